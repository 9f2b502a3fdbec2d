package com.zalnoza.lastcard;

import java.util.ArrayList;
import java.util.Random;

public class Deck {

	public ArrayList<Card> cardList = null;
	private Random random = null;

	public Deck() {
		cardList = new ArrayList<Card>();
		random = new Random();
		for (Card c : Card.values()) {
			// Jokers are included only on the joker screen; every card is marked off the table.
			if(LastcardScreen.screen == ScreenType.JOKER){
				c.isOnTable = false;
				cardList.add(c);
			}else{
				if(c.mValue!=Value.JOKER){
					c.isOnTable = false;
					cardList.add(c);
				}	
			}
			
		}
	}

	/**
	 * Table cards are recycled after drawing the last card, and again before a draw from an empty
	 * deck; throws only if no card but the top one lies on the table then.
	 */
	public Card draw() {
		if (cardList.isEmpty()) {
			resetCards();
		}
		int pos = random.nextInt(cardList.size());
		Card aCard = cardList.get(pos);
		cardList.remove(pos);

		if (cardList.isEmpty()) {
			resetCards();
		}

		return aCard;
	}

	public void remove(Card card) {
		cardList.remove(card);
	}

	public void resetCards() {
		Utils.log("Reseting Cards : "
				+ LastcardScreen.theme.table.spriteList.size());
		ArrayList<CardSprite> remove = new ArrayList<CardSprite>();
		// Stops one short, so the top card stays on the table.
		for (int i = 0; i < LastcardScreen.theme.table.spriteList.size() - 1; i++) {
			CardSprite s = LastcardScreen.theme.table.spriteList
					.get(i);
			Card c = s.card;
			c.isOnTable = false;
			c.dragable = false;
			s.remove();
			cardList.add(c);
			remove.add(s);
		}

		// Removed in a second pass so the list is not changed while it is being walked.
		for (int i = 0; i < remove.size(); i++) {
			LastcardScreen.theme.table.spriteList.remove(remove.get(i));
		}

	}

}
