/*
 * Runs the computer player's turn in the classic mode. After a short pause it plays the highest
 * playable card, or draws when none fits. It then passes any missiles to the player's hand,
 * updates the table card unless an Ace asks for a colour, and chooses whose turn is next.
 */
package com.zalnoza.lastcard.classic;

import com.zalnoza.lastcard.Card;
import com.zalnoza.lastcard.CardSprite;
import com.zalnoza.lastcard.CommonGameFunctions;
import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.Turn;
import com.zalnoza.lastcard.Utils;
import com.zalnoza.lastcard.Value;

public class ClassicDroidHand extends ClassicHand
{
	public void play()
	{
		// Ends the player's TEN streak, because ClassicLocalHand.play scores points using this
		// multiplier.
		ClassicGameFunctions.localHand.multiplier = 0;
		
		try {
			// Blocks the calling thread for half a second before the move is made.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Utils.log("Error sleeping");
		}

		CardSprite s = getBestCard();
		if (s == null)
		{
			this.pick(Turn.DROID, Turn.MYTURN, false, false);
			return;
		}
		else
		{
			this.playCard(s);
			Card card = s.card;
			if (!LastcardScreen.gameOver)
			{
				// Pass pending missiles on to the opponent
				if (card.getMissleWeight() > 0)
				{
					// Missiles stack: a card of weight 2 played while this hand holds 3 leaves the
					// player facing 5, and this hand's own count is then cleared.
					ClassicGameFunctions.localHand.pendingMissles = card.getMissleWeight() + pendingMissles;
					this.pendingMissles = 0;
				}
				
				// Ace
				if (card.mValue == Value.ACE)
					CommonGameFunctions.showAskers(getBestColor());
				else
				{
					LastcardScreen.colorOnTable = card.mColor;
					LastcardScreen.valueOnTable = card.mValue;
				}
				
				// A TEN gives the turn back to this hand; any other card passes it to the player.
				if (card.mValue == Value.TEN)
					LastcardScreen.toggleTurn(Turn.DROID, false);
				else
				{
					LastcardScreen.toggleTurn(Turn.MYTURN, false);
				}
					
				
				ClassicGameFunctions.localHand.hasPendingPlay = true;
			}
		}
	}
}
