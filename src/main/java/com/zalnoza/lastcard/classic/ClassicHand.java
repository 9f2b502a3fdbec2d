package com.zalnoza.lastcard.classic;

import com.zalnoza.lastcard.Card;
import com.zalnoza.lastcard.CardSprite;
import com.zalnoza.lastcard.Hand;
import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.Value;

// MAIN PARTS OF GAMEPLAY LOGIC IN THIS FILE
public class ClassicHand extends Hand
{
	public ClassicHand()
	{
		super();
	}
	
	/**
	 * An empty table accepts any card. With missiles pending, only a missile card matching the
	 * table value or color is valid. Otherwise an ace always fits, a card on an ace must match the
	 * asked color, and anything else must match value or color.
	 */
	@Override
	public boolean isValidMove(Card card)
	{
		if (LastcardScreen.colorOnTable == null && LastcardScreen.valueOnTable == null)
			// Return valid
			return true;
		else
		{
			// Missles exist on table
			if (pendingMissles > 0)
				return card.getMissleWeight() > 0 && (card.mValue == LastcardScreen.valueOnTable || card.mColor == LastcardScreen.colorOnTable);
			else
				// Ace
				if (card.mValue == Value.ACE)
					return true;
				else
				{
					// If last played card is ACE then it must come by same color as last color asking
					if (LastcardScreen.valueOnTable == Value.ACE)
					{
						if (card.mColor == LastcardScreen.colorOnTable)
							return true;
						else
							return false;
					}
					else if (LastcardScreen.valueOnTable == card.mValue || LastcardScreen.colorOnTable == card.mColor)
						return true;
					
					// other-wise card does not match
					return false;
				}
		}
	}
	
	/**
	 * Returns the valid card with the highest Value ordinal. On a tie the earliest card in sprites
	 * is kept. Returns null when nothing is playable.
	 */
	@Override
	public CardSprite getBestCard()
	{
		hasPendingTopUp = false;
		// 1. Check only cards that are possible to play on table
		// 2. Order those cards by value
		// Choose the best value card from those
		CardSprite highestCard = null;
		// Get highest playable card of this hand
		for (int i = 0; i < sprites.size(); i+=1)
		{
			CardSprite s = sprites.get(i);
			
			if (highestCard == null)
			{
				if (isValidMove(s.card))
					highestCard = s;
			}
			else
			{
				if (isValidMove(s.card))
				{
					int valueIndex = s.card.mValue.ordinal();
					// Choose card with higher value
					if (valueIndex > highestCard.card.mValue.ordinal())
						highestCard = s;
				}
			}
		}
		
		return highestCard;
	}

	@Override
	public boolean hasValidMove()
	{
		return getBestCard() != null;
	}

	@Override
	public void play(CardSprite s)
	{
		
	}
}
