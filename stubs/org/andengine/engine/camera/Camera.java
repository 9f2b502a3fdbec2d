/* Stand-in for the AndEngine engine: the view rectangle of the scene; nothing is drawn through it. No GL, no drawing. */
package org.andengine.engine.camera;

public class Camera {

	/**
	 * The bounds are dropped; AndEngine's Camera keeps them.
	 */
	public Camera(float pX, float pY, float pWidth, float pHeight) {
	}
}
