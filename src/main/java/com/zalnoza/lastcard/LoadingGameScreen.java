package com.zalnoza.lastcard;

/**
 * Holds the resolution policy of the engine options; CardSprite and Hand read its scale.
 */
public class LoadingGameScreen {

	/**
	 * 800 by 480, the same size as the camera of the engine options.
	 */
	public static CustomRatioResolutionPolicy policy = new CustomRatioResolutionPolicy(800, 480);

}
