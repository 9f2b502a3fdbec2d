/*
 * A touchable sprite tied to one Color. In the classic game, releasing a touch on it while the
 * local hand has a pending ask and it is the local turn passes its color to
 * CommonGameFunctions.showAskers, clears the pending ask and hands the turn to Turn.DROID. It can
 * also be slid to a new place with a bouncing move.
 */
package com.zalnoza.lastcard;

import com.zalnoza.lastcard.classic.ClassicGameFunctions;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class Asker extends Sprite {

	public Color color;
	/**
	 * These hold the construction position; animate does not update them.
	 */
	public float x, y;

	public Asker(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion, Color color) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				LastcardScreen.vertexBufferObjectManager);
		this.color = color;
		x = pX;
		y = pY;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch(LastcardScreen.screen){
		case CLASSIC:
			if (ClassicGameFunctions.localHand.hasPendingAsk
					&& LastcardScreen.turn == Turn.MYTURN) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					CommonGameFunctions.showAskers(this.color);
					ClassicGameFunctions.localHand.hasPendingAsk = false;
					LastcardScreen.toggleTurn(Turn.DROID, false);
				}
			}
		}
		// Returns true for every touch on any screen, so the event counts as handled whether or
		// not it acted.
		return true;
	}

	public void animate(float x, float y, float duration) {
		this.registerEntityModifier(new MoveModifier(duration, this.getX(),
				this.getY(), x, y, EaseBounceOut.getInstance()));
	}

}
