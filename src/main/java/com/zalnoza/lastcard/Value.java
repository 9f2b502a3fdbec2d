package com.zalnoza.lastcard;

/**
 * The values of a card, in rank order.
 */
public enum Value {
	/**
	 * Card takes its texture column and weight from these ordinals, so this order must hold.
	 */
	ACE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, JOKER
}
