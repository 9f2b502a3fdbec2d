/*
 * A card drawn as a sprite at a fixed offset inside its own container Entity, which is what gets
 * placed, scaled, moved and z-ordered. attach puts the pair on the shared scene, remove schedules
 * both off it, and animate slides the container. Touches drive the classic game: releasing a table
 * card spreads the table, a cardless sprite draws from the deck, and a draggable card is dragged
 * and then played or snapped back.
 */
package com.zalnoza.lastcard;

import com.zalnoza.lastcard.classic.ClassicGameFunctions;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;

public class CardSprite extends Sprite {
	public Card card;
	public Entity container;
	public int initialZIndex;
	/**
	 * Where the container snaps back after a drop that the local hand rejects.
	 */
	public float initialX = 0, initialY = 0;
	
	/**
	 *
	 * @param pX xCoord of the card sprite.
	 * @param pY yCoord of the card sprite.
	 * @param pTextureRegion The texture region of the card.
	 * @param c the {@link Card} of the card sprite.
	 */
	public CardSprite(float pX, float pY, TextureRegion pTextureRegion, Card c) {
		super(40, 55, 80, 110, pTextureRegion,
				LastcardScreen.vertexBufferObjectManager);
		this.card = c;
		// The int casts drop fractions, so a pX of 12.7 yields 12.0.
		this.initialX = (int)pX;
		this.initialY = (int)pY;
		setTag(1);
		this.container = new Entity(initialX, initialY, 80, 110);
	}

	public void attach() {
		if (!this.hasParent()) {
			this.container.attachChild(this);
		}
		this.container.setScale(LoadingGameScreen.policy.scaleX, LoadingGameScreen.policy.scaleY);
		// Detaching first leaves the container with a single parent; re-adding it to the
		// CustomScene then gives it a new highest z-index.
		if (this.container.hasParent()) {
			this.container.detachSelf();
		}
		LastcardScreen.scene.attachChild(this.container);
		LastcardScreen.scene.registerTouchArea(this);
	}

	public void remove() {
		LastcardScreen.scene.removeEntity(this);
		LastcardScreen.scene.removeEntity(this.container);
	}

	public void animate(float x, float y, float duration, boolean ease) {
		final Entity ref = this.container;
		// Clearing pending modifiers keeps an earlier move from fighting this one; the move starts
		// from wherever the container is now.
		ref.clearEntityModifiers();
		ref.registerEntityModifier(new MoveModifier(duration, ref.getX(),
				ref.getY(), x, y, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Jiggle the card by a small random offset once it lands
						if (ease) {
							// Each axis shifts by up to 20 units, negative or positive with equal
							// odds, over 0.2 seconds.
							double x = (Math.random() * 20);
							double y = (Math.random() * 20);
							double signX = Math.random();
							double signY = Math.random();
							if (signX <= .5) {
								x = ref.getX() - x;
							} else {
								x = x + ref.getX();
							}
							if (signY <= .5) {
								y = ref.getY() - y;
							} else {
								y = y + ref.getY();
							}
							ref.registerEntityModifier(new MoveModifier(0.2f,
									ref.getX(), ref.getY(), (float) x,
									(float) y));
						}
					}
				}));
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Touches do nothing while the game is over or paused, yet are still reported as handled.
		if (!LastcardScreen.gameOver && !LastcardScreen.gamePaused) {
			if (card != null && card.isOnTable == true
					&& pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				LastcardScreen.scene.spreadCardsOnTable();
			} else {
				switch (LastcardScreen.screen) {
				case CLASSIC:
					Utils.log("card touched");
					if (ClassicGameFunctions.localHand.hasPendingAsk) {
						LastcardScreen.playSound(ResourceManager.invalidSound);

					} else {
						if (card == null) {
							// A sprite without a card draws from the deck only while a play is
							// pending; otherwise the touch is refused with a sound.
							if (ClassicGameFunctions.localHand.hasPendingPlay) {
								switch (pSceneTouchEvent.getAction()) {
								case TouchEvent.ACTION_DOWN:
									this.setAlpha(0.5f);
									break;
								case TouchEvent.ACTION_UP:
									this.setAlpha(1f);
									ClassicGameFunctions.localHand.pick(Turn.MYTURN,
											Turn.DROID, true, false);
									break;
								}
							} else {
								LastcardScreen.playSound(ResourceManager.invalidSound);
							}
						} else if (card.dragable && LastcardScreen.turn == Turn.MYTURN) {
							switch (pSceneTouchEvent.getAction()) {
							case TouchEvent.ACTION_DOWN:
								initialZIndex = this.container.getZIndex();
								this.container
										.setZIndex(ClassicGameFunctions.localHand.sprites
												.size() + 1);
								this.setScale(1.25f);
								break;
							case TouchEvent.ACTION_MOVE:
								// The card follows the finger until it is released.
								this.container.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
								break;
							case TouchEvent.ACTION_UP:
								this.setScale(1.0f);
								this.container.setZIndex(initialZIndex);
								// An accepted card is made undraggable before play; a rejected one
								// keeps its flag and returns to initialX and initialY.
								if (ClassicGameFunctions.localHand.isValidMove(card)) {
									card.dragable = false;
									ClassicGameFunctions.localHand.play(this);
								} else {
									LastcardScreen
											.playSound(ResourceManager.invalidSound);
									this.container.setPosition(initialX, initialY);
								}
								break;
							}
						} else {
							Utils.log("Card not draggable or not my turn. Turn " + LastcardScreen.turn + " Draggable " + card.dragable);
						}
					}
					break;
				}
			}
		}
		return true;
	}
}
