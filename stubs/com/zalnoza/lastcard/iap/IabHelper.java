/* Stand-in for the Play billing helper: no store and no key; it answers unpaid (setup succeeds,
 * the inventory is empty, a purchase fails) unless a test calls setNextPurchasePaid(). */
package com.zalnoza.lastcard.iap;

import android.app.Activity;
import android.content.Context;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static boolean nextPurchasePaid = false;

	/** For tests only: the next purchase flow succeeds. */
	public static void setNextPurchasePaid() {
		nextPurchasePaid = true;
	}

	public IabHelper(Context context, String key) {
	}

	/**
	 * Answers at once on the caller's thread, unlike the Play helper, which answers after binding
	 * its service.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true), new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		boolean paid = nextPurchasePaid;
		nextPurchasePaid = false;
		listener.onIabPurchaseFinished(new IabResult(paid), paid ? new Purchase(sku, payload) : null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(true));
	}
}
