/* Stand-in for the AndEngine engine: a scene graph node (x, y is its centre, measured from the parent's lower-left corner). No GL, no drawing. */
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;

public class Entity implements IEntity {

	// Copy-on-write, so worker threads may change the children while another thread walks them.
	protected final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private IEntity mParent;
	private float mX, mY, mWidth, mHeight, mScaleX = 1, mScaleY = 1, mAlpha = 1;
	private boolean mVisible = true;
	private int mZIndex, mTag;

	public Entity() {
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public IEntity getParent() {
		return mParent;
	}

	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("The entity already has a parent");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public boolean detachSelf() {
		IEntity parent = mParent;
		return parent != null && parent.detachChild(this);
	}

	public void detachChildren() {
		for (IEntity e : mChildren) {
			detachChild(e);
		}
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	// Stable: children with the same z-index keep their attach order.
	public void sortChildren() {
		mChildren.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
	}

	/**
	 * pImmediate is ignored and the sort runs now; AndEngine, given false, only marks the sort for
	 * the next update.
	 */
	public void sortChildren(boolean pImmediate) {
		sortChildren();
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		setScale(pScale, pScale);
	}

	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	// Rotation only changes drawing, and nothing is drawn.
	public void setRotation(float pRotation) {
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int pTag) {
		mTag = pTag;
	}

	// No time passes: the modifier sets its end values and tells its listener at once.
	public void registerEntityModifier(IEntityModifier pModifier) {
		pModifier.apply(this);
	}

	/**
	 * Modifiers finish when registered, so none is running; AndEngine removes running ones before
	 * they finish.
	 */
	public void clearEntityModifiers() {
	}

	public void clearUpdateHandlers() {
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
