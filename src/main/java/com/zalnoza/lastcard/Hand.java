package com.zalnoza.lastcard;

import com.zalnoza.lastcard.classic.ClassicGameFunctions;

import java.util.ArrayList;

public abstract class Hand {
	public ArrayList<CardSprite> sprites;
	/**
	 * pendingMissles counts the cards to draw on the next pick; 0 means draw one.
	 */
	public int x, y, pendingMissles = 0, multiplier;
	public boolean hasPendingAsk = false;
	public boolean hasPendingPlay = false;
	public boolean hasPendingTopUp = false;
	public boolean isLocal = false;
	public int points = 0;

	public Hand() {
		multiplier = 0;
		sprites = new ArrayList<CardSprite>();
	}

	public abstract boolean hasValidMove();

	/**
	 * Takes the card and adds it to the hand. Reorganizes the cards, if
	 * animate is true
	 * 
	 * @param c
	 * @param animate
	 */
	public void take(Card c, boolean animate) {
		CardSprite s = CommonGameFunctions
				.getCardSprite(c, 480, 240);
		// Hidden until reorganizeCards lays the hand out and shows it.
		s.setVisible(false);
		sprites.add(s);
		s.attach();
		if (animate)
			reorganizeCards(0.5f);
	}

	/**
	 * Removes the CardSprite from the hand and reorganizes the hand.
	 * 
	 * @param sprite
	 *            The CardSprite to be removed.
	 */
	public void remove(CardSprite sprite) {
		sprites.remove(sprite);
		reorganizeCards(0.5f);
	}

	/**
	 * Picks up a card from the deck.
	 * 
	 * @param show
	 *            True if the card should be visible to all.
	 */
	public void pick(final Turn myTurn, final Turn opponentTurn,
			final boolean show, final boolean notify) {
		final Hand hand = this;
		// Draws on a worker thread so the 200 ms pause between cards does not block the caller.
		new Thread(new Runnable() {

			@Override
			public void run() {
				int count = (hand.pendingMissles == 0) ? 1 : hand.pendingMissles;
				for (int i = 0; i < count; i++) {
					Card c = LastcardScreen.deck.draw();
					c.show = show;
					c.dragable = show;
					hand.take(c, true);
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						Utils.log("Error sleeping Thread");
					}
				}
				// The penalty is cleared and the turn passed only after all cards are drawn.
				hand.pendingMissles = 0;
				LastcardScreen.toggleTurn(opponentTurn, notify);
				hand.hasPendingPlay = false;
			}
		}).start();
	}

	/**
	 * True if the given card can be played.
	 * 
	 * @param c
	 *            The card to be played.
	 */
	public abstract boolean isValidMove(Card c);

	/**
	 * Returns the card that will cause as little damage as possible if not
	 * played.
	 */
	public abstract CardSprite getBestCard();
	
	/**
	 * Plays the card.
	 */
	public abstract void play(CardSprite s);

	/**
	 * Returns the total weight of the hand.
	 */
	public int getCount() {
		int count = 0;
		for (CardSprite s : sprites) {
			if (!s.card.isCutter()) {
				count += s.card.getWeight();
			}
		}
		return count;
	}

	/**
	 * Returns the most dominant color in the hand.
	 */
	public Color getBestColor() {
		// Returns null for an empty hand.
		if (sprites.isEmpty()) {
			return null;
		} else if (sprites.size() == 1) {
			return sprites.get(0).card.mColor;
		} else {
			Color color = Color.HEART;
			int maxCount = 0;
			ArrayList<Color> colors = new ArrayList<Color>();
			for (Color c : Color.values()) {
				c.count = 0;
				colors.add(c.ordinal(), c);
			}
			for (int i = 0; i < sprites.size(); i++) {
				Card card = sprites.get(i).card;
				Color c = colors.get(card.mColor.ordinal());
				// Aces, twos and jokers add one each; other cards add their weight plus one.
				if (card.mValue != Value.ACE && card.mValue != Value.TWO && card.mValue != Value.JOKER) {
					c.count = c.count + card.getWeight();
				}
				c.count++;
			}
			for (int i = 0; i < colors.size(); i++) {
				Color c = colors.get(i);
				// Strict comparison keeps the earliest color in enum order on ties; HEART is
				// returned only if every count is 0.
				if (c.count > maxCount) {
					color = c;
					maxCount = c.count;
				}
			}
			return color;
		}
	}

	/**
	 * Reorganizes the cards in the hand.
	 * 
	 * @param duration
	 *            The duration of the animation.
	 */
	public void reorganizeCards(float duration) {
		float margin = 2 * LoadingGameScreen.policy.scaleX;
		// The row is as wide as seven cards; more cards squeeze the step, e.g. 14 cards get
		// half-width steps.
		float totalWidth = (7 * (80 + margin)) - margin;
		int count = this.sprites.size();
		float x = 50, step = totalWidth / count;
		if (count <= 7) {
			float newWidth = (count * (80 + margin)) - margin;
			// Up to seven cards are centred within the row at full card spacing.
			float startPoint = ((totalWidth - newWidth) / 2);
			x += startPoint;
			step = 80 + margin;
		}
		for (int i = 0; i < count; i++) {
			CardSprite sprite = sprites.get(i);
			sprite.setVisible(true);
			sprite.setZIndex(i);

			sprite.animate(x, y, duration, false);
			sprite.initialX = x;
			sprite.initialY = y;
			sprite.card.dragable = sprite.card.show;
			x = x + step;
		}
		LastcardScreen.playSound(ResourceManager.cardDrawSound);
	}

	public void playCard(CardSprite s) {
		Card card = s.card;
		if (card.mValue != Value.ACE && LastcardScreen.askersShowing) {
			CommonGameFunctions.hideAskers();
		}
		CardSprite sprite;
		// A hidden card is replaced by a new face-up sprite at the same spot before moving to the
		// table.
		if (!card.show) {
			card.show = true;
			sprite = CommonGameFunctions.getCardSprite(card,
					s.container.getX(), s.container.getY());
			sprite.setVisible(true);
			sprite.attach();
			s.remove();
		}else{
			sprite = s;
		}
		this.remove(s);
		LastcardScreen.theme.table.spriteList.add(sprite);
		card.isOnTable = true;
		sprite.setRotation((int) (Math.random() * 360));
		sprite.animate(250, 240, 0.5f, true);
		// Raises the played card above everything already on the scene.
		sprite.container.setZIndex(++LastcardScreen.scene.highestZ);
		LastcardScreen.playSound(ResourceManager.cardOnTableSound);
		try {
			LastcardScreen.scene.sortChildren();
		} catch (Exception e) {
			Utils.log("Error sorting children");
		}
		if (this.sprites.size() == 0) {
			// Game over is set right away so touches stop; the status check waits one second so
			// the last card settles.
			LastcardScreen.gameOver = true;
			final Hand hand = this;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Utils.log("Erro sleeping");
					}
					hand.checkGameStatus(card);

				}
			}).start();
		}
	}

	public void checkGameStatus(final Card card) {
		Hand myHand = null;
		switch (LastcardScreen.screen) {
		case CLASSIC:
		default:
			myHand = ClassicGameFunctions.localHand;
			break;
		}

		// Only classic hands exist, so the game over counts whatever screen shows by now.
		if (this.sprites.size() == 0) {
			if (isLocal)
				LastcardScreen.updatePoints(5, this);
			CommonGameFunctions.showGameOver(isLocal, myHand.points);
		}
	}
}
