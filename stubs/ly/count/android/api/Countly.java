/* Stand-in for the Countly analytics client: writes each event to the Android log and sends nothing. */
package ly.count.android.api;

import android.util.Log;

import java.util.Map;

public class Countly {

	private static final Countly instance = new Countly();

	public static Countly sharedInstance() {
		return instance;
	}

	public void recordEvent(String key) {
		Log.i("Countly", key);
	}

	public void recordEvent(String key, Map<String, String> segmentation, int count, double sum) {
		Log.i("Countly", key + " " + segmentation + " count " + count + " sum " + sum);
	}
}
