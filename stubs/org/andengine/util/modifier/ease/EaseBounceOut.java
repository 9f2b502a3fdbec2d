/* Stand-in for the AndEngine engine: the bounce-out easing; no time passes, so it changes nothing. No GL, no drawing. */
package org.andengine.util.modifier.ease;

/**
 * Unlike AndEngine's class, it implements no IEaseFunction.
 */
public class EaseBounceOut {

	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}
}
