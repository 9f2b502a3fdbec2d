/*
 * A scene whose highestZ counter only grows, so each attached child and each fanned or played card
 * lands above earlier ones. It also fans out table cards, clears itself with every deck card's
 * sprite, and removes entities on the update thread.
 */
package com.zalnoza.lastcard;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;

public class CustomScene extends Scene {

	public int highestZ = 0;

	public CustomScene() {

		super();
		highestZ = 0;
	}

	@Override
	public void attachChild(IEntity pEntity) {
		super.attachChild(pEntity);
		pEntity.setZIndex(++highestZ);
	}

	/**
	 * Fans the table cards out over the table so each can be seen, the top card last and on top.
	 */
	public void spreadCardsOnTable() {
		ArrayList<CardSprite> cards = LastcardScreen.theme.table.spriteList;
		// Step is 480 over the gaps between cards, capped at 82: 5 cards give 82, 10 give about
		// 53, and one card avoids a zero divisor.
		float step = Math.min(82, 480f / Math.max(1, cards.size() - 1));
		for (int i = 0; i < cards.size(); i++) {
			CardSprite s = cards.get(i);
			s.setRotation(0);
			s.animate(60 + i * step, 240, 0.5f, false);
			s.container.setZIndex(++highestZ);
		}
		sortChildren();
	}
	public void clearScene(){
		this.detachChildren();
		this.clearChildScene();
		this.clearEntityModifiers();
		this.clearTouchAreas();
		this.clearUpdateHandlers();
		
		if (LastcardScreen.deck != null) {
			for (Card c : LastcardScreen.deck.cardList) {
				CardSprite s = CommonGameFunctions
						.getCardSprite(c, 0, 0);
				s.detachSelf();
				if (s.container != null) {
					s.container.detachSelf();
				}
			}
		}
		
	}

	/**
	 * Unlike highestZ, this reads the largest current z-index among direct children, 0 when there
	 * are none.
	 */
	public int getHighestZ() {
		int highestZ = 0;
		for (IEntity e : this.mChildren) {
			if (e.getZIndex() > highestZ) {
				highestZ = e.getZIndex();
			}
		}
		return highestZ;
	}

	public void removeEntity(final IEntity entity) {
		LastcardScreen.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					LastcardScreen.scene.unregisterTouchArea(entity);
					LastcardScreen.scene.detachChild(entity);
				} catch (Exception e) {
					Utils.log("Exception while removing entity");
				}
			}
		});

	}
}
