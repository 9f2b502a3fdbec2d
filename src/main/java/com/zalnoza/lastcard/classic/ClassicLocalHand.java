/*
 * Handles the player's card in the classic mode. It plays the card, scores points, passes missiles
 * to the computer's hand, and then either opens the colour prompt after an Ace or sets the table
 * card and the next turn. simulatePlay makes the same move automatically, or draws when no card
 * fits.
 */
package com.zalnoza.lastcard.classic;

import com.zalnoza.lastcard.Card;
import com.zalnoza.lastcard.CardSprite;
import com.zalnoza.lastcard.CommonGameFunctions;
import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.Turn;
import com.zalnoza.lastcard.Value;

public class ClassicLocalHand extends ClassicHand
{
	@Override
	public void play(CardSprite s)
	{			
		this.playCard(s);
		if (!LastcardScreen.gameOver)
		{
			// Scores the current TEN streak before it changes: playing TEN, TEN, then a seven
			// scores 0, then 1, then 2, and the seven resets the multiplier to 0.
			LastcardScreen.updatePoints(multiplier, this);
			Card card = s.card;
			hasPendingPlay = false;
			// Pass pending missiles on to the opponent
			if (card.getMissleWeight() > 0)
			{
				LastcardScreen.updatePoints(card.getMissleWeight(), this);
				ClassicGameFunctions.droidHand.pendingMissles = card.getMissleWeight()  + pendingMissles;
				this.pendingMissles = 0;
			}
			
			// Ace
			if (card.mValue == Value.ACE)
			{
				LastcardScreen.updatePoints(1, this);
				// After an Ace this method leaves the table card and the turn as they were and
				// only sets hasPendingAsk for the colour prompt.
				hasPendingAsk = true;
				CommonGameFunctions.showAskers(null);
			}
			else
			{
				if (card.mValue == Value.TEN)
				{
					multiplier +=1;
					// A TEN keeps the turn with the player and raises the multiplier for the next
					// card.
					LastcardScreen.toggleTurn(Turn.MYTURN, false);
				}
				else
				{
					multiplier = 0;
					LastcardScreen.toggleTurn(Turn.DROID, false);
				}
					
				LastcardScreen.colorOnTable = card.mColor;
				LastcardScreen.valueOnTable = card.mValue;
			}
		}
	}
	
	// TODO: choose rational one such as directions leading towards best pattern possible
	public void simulatePlay()
	{
		CardSprite s = getBestCard();
		if (s == null)
		{
			this.pick(Turn.MYTURN, Turn.DROID, true, false);
			return;
		}
		else
			play(s);
	}
}
