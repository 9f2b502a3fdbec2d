/*
 * Sprite for the card table. Releasing a touch on it ends the local player's turn and hands it to
 * DROID, but only while it is MYTURN and the local hand has no pending play.
 */
package com.zalnoza.lastcard;

import com.zalnoza.lastcard.classic.ClassicGameFunctions;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public class TableSprite extends Sprite {

	public static boolean flashTable = false;
	
	public ArrayList<CardSprite> spriteList = new ArrayList<CardSprite>();

	public TableSprite(float pX, float pY, TextureRegion textureRegion) {
		super(pX, pY, textureRegion, LastcardScreen.vertexBufferObjectManager);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Acting only on ACTION_UP makes one tap trigger once, not on down and move as well.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			if(!ClassicGameFunctions.localHand.hasPendingPlay){
				if(LastcardScreen.turn == Turn.MYTURN){
					LastcardScreen.toggleTurn(Turn.DROID, false);
				}
			}
		}
		
		// Returns true for every touch event, so AndEngine treats each touch as handled.
		return true;
	}

}
