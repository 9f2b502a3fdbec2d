/*
 * Turns touches anywhere on the given scene into horizontal scrolling of the theme items managed
 * by ThemeFunctions: touch events feed a scroll detector, whose callbacks drag the current item
 * and, on release, choose which position to show. The item's X recorded when a scroll starts is
 * the reference for measuring the swipe.
 */
package com.zalnoza.lastcard.themes;

import com.zalnoza.lastcard.Utils;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite that turns scene swipes into scrolling between themes
 */
public class Thumbnail extends Sprite implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener {

	private SurfaceScrollDetector scrollDetector;
	private float initialX;

	public Thumbnail(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject, Scene scene) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject);
		
		scrollDetector = new SurfaceScrollDetector(this);
		// Makes this sprite the scene's touch listener, so swipes are seen even outside the
		// sprite's own bounds.
		scene.setOnSceneTouchListener(this);
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		initialX = ThemeFunctions.getCurrentScrollItem().getX();
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		Utils.log("onScroll");
		ThemeFunctions.applyMoveAction(pDistanceX);
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		float finalX = ThemeFunctions.getCurrentScrollItem().getX();
		// Example: the item starts at 200 and ends at 120, so the offset is -80; that passes the
		// threshold and is negative, so the next position is current + 1, while an offset of 30
		// keeps the current position.
		float offset = finalX - initialX;
		Utils.log("Offset: " + offset);
		int nextPos = ThemeFunctions.currentPosition;
		// Only a swipe longer than 50 px moves to the neighbouring item
		if (Math.abs(offset) > 50.0F) {
			if (offset < 0) {
				nextPos = ThemeFunctions.currentPosition + 1;
			} else {
				nextPos = ThemeFunctions.currentPosition - 1;
			}
		}
		ThemeFunctions.show(nextPos, offset, true);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		// Returning false reports the event as not consumed by this listener.
		return false;
	}
}
