/* Stand-in for the AndEngine engine: the scroll detector fed the scene's touches. No GL, no drawing. */
package org.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {

	/**
	 * Uses scene coordinates; AndEngine's uses raw surface ones.
	 */
	public SurfaceScrollDetector(IScrollDetectorListener pListener) {
		super(pListener);
	}
}
