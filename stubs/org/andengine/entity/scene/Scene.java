/* Stand-in for the AndEngine engine: the root entity, with background, child scene, touch areas and touch dispatch. No GL, no drawing. */
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final List<IEntity> mTouchAreas = new CopyOnWriteArrayList<IEntity>();
	private SpriteBackground mBackground;
	private Scene mChildScene;
	private boolean mChildSceneModalTouch;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public SpriteBackground getBackground() {
		return mBackground;
	}

	public void setBackground(SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	// Nothing is drawn, so there is nothing to switch off.
	public void setBackgroundEnabled(boolean pEnabled) {
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	/**
	 * The draw and update flags are dropped; AndEngine keeps and uses them.
	 */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	public void registerTouchArea(IEntity pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(IEntity pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	/**
	 * The child scene gets the touch first; a modal one keeps it. Then the touch areas whose
	 * bounds hold the point, last registered first, until one returns true; then the listener.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene child = mChildScene;
		if (child != null) {
			if (child.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (mChildSceneModalTouch) {
				return false;
			}
		}
		// A copy: handlers change the touch areas.
		IEntity[] areas = mTouchAreas.toArray(new IEntity[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			float[] local = toLocal(areas[i], pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (local[0] >= 0 && local[0] <= areas[i].getWidth() && local[1] >= 0 && local[1] <= areas[i].getHeight()
					&& areas[i].onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	// Scene point to the entity's own coordinates (origin at its lower-left corner), through the
	// parents' positions and their scales around their centres.
	private static float[] toLocal(IEntity pEntity, float pX, float pY) {
		// Rotation is left out because the stub keeps none; AndEngine's conversion includes it.
		float[] p = pEntity.getParent() == null ? new float[] { pX, pY } : toLocal(pEntity.getParent(), pX, pY);
		p[0] = (p[0] - pEntity.getX()) / pEntity.getScaleX() + pEntity.getWidth() / 2;
		p[1] = (p[1] - pEntity.getY()) / pEntity.getScaleY() + pEntity.getHeight() / 2;
		return p;
	}
}
