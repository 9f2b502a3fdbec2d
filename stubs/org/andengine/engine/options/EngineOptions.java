/* Stand-in for the AndEngine engine: the options the game activity starts the engine with. No GL, no drawing. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

	private final IResolutionPolicy mResolutionPolicy;

	/**
	 * Only the policy is kept; AndEngine's options keep every argument.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy,
			Camera pCamera) {
		mResolutionPolicy = pResolutionPolicy;
	}

	public IResolutionPolicy getResolutionPolicy() {
		return mResolutionPolicy;
	}
}
