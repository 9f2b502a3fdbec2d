/* Stand-in for the AndEngine engine: the entity interface of the scene graph. No GL, no drawing. */
package org.andengine.entity;

import org.andengine.input.touch.TouchEvent;

public interface IEntity {
	IEntity getParent();
	void setParent(IEntity pEntity);
	boolean hasParent();
	boolean detachChild(IEntity pEntity);
	boolean detachSelf();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	int getZIndex();
	void setZIndex(int pZIndex);
	float getX();
	float getY();
	void setX(float pX);
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	float getAlpha();
	boolean isVisible();
	int getTag();
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
