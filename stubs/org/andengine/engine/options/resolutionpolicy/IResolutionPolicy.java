/* Stand-in for the AndEngine engine: decides the game view's size from the measure specs. No GL, no drawing. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {

	void onMeasure(Callback pResolutionPolicyCallback, int pWidthMeasureSpec, int pHeightMeasureSpec);

	public interface Callback {
		void onResolutionChanged(int pWidth, int pHeight);
	}
}
