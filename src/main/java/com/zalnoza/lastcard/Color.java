package com.zalnoza.lastcard;

/**
 * The colors of a card.
 * 
 */
public enum Color {
	CLUB, HEART, SPADE, DIAMOND, BLACK, RED;
	/**
	 * Scratch counter shared by every user of the constant, since enum values are singletons;
	 * Hand.getBestColor resets it before counting.
	 */
	public int count;

	private Color(){
		count = 0;
	}
}
