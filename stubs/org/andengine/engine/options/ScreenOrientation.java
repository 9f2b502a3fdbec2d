/* Stand-in for the AndEngine engine: the screen orientation option. No GL, no drawing. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only one value; AndEngine's enum also has sensor and portrait values.
	 */
	LANDSCAPE_FIXED
}
