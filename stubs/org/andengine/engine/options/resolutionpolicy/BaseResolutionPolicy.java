/* Stand-in for the AndEngine engine: base of the resolution policies. No GL, no drawing. */
package org.andengine.engine.options.resolutionpolicy;

import android.view.View;

public abstract class BaseResolutionPolicy implements IResolutionPolicy {

	protected static void throwOnNotMeasureSpecEXACTLY(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		if (View.MeasureSpec.getMode(pWidthMeasureSpec) != View.MeasureSpec.EXACTLY
				|| View.MeasureSpec.getMode(pHeightMeasureSpec) != View.MeasureSpec.EXACTLY) {
			throw new IllegalStateException("This resolution policy needs MeasureSpec.EXACTLY for width and height");
		}
	}
}
