/*
 * Models the 54 playing cards as enum constants, one for each of 13 values in four suits plus two
 * jokers, each bound to a fixed Value and Color. Drawing code takes a card's cell in the fronts
 * texture from the ordinals of those two, and game logic reads its weight, its draw penalty and
 * whether it is a seven. Each constant also carries mutable flags, so a card's display and table
 * state is global and is shared by every deck and hand.
 */
package com.zalnoza.lastcard;

/**
 * The cards of the deck: one for each value of each suit, and two jokers.
 */
public enum Card {
	ACE_CLUB(Value.ACE, Color.CLUB), TWO_CLUB(Value.TWO, Color.CLUB), THREE_CLUB(Value.THREE, Color.CLUB), FOUR_CLUB(Value.FOUR, Color.CLUB), FIVE_CLUB(Value.FIVE, Color.CLUB), SIX_CLUB(Value.SIX, Color.CLUB), SEVEN_CLUB(Value.SEVEN, Color.CLUB), EIGHT_CLUB(Value.EIGHT, Color.CLUB), NINE_CLUB(Value.NINE, Color.CLUB), TEN_CLUB(Value.TEN, Color.CLUB), JACK_CLUB(Value.JACK, Color.CLUB), QUEEN_CLUB(Value.QUEEN, Color.CLUB), KING_CLUB(Value.KING, Color.CLUB),
	ACE_HEART(Value.ACE, Color.HEART), TWO_HEART(Value.TWO, Color.HEART), THREE_HEART(Value.THREE, Color.HEART), FOUR_HEART(Value.FOUR, Color.HEART), FIVE_HEART(Value.FIVE, Color.HEART), SIX_HEART(Value.SIX, Color.HEART), SEVEN_HEART(Value.SEVEN, Color.HEART), EIGHT_HEART(Value.EIGHT, Color.HEART), NINE_HEART(Value.NINE, Color.HEART), TEN_HEART(Value.TEN, Color.HEART), JACK_HEART(Value.JACK, Color.HEART), QUEEN_HEART(Value.QUEEN, Color.HEART), KING_HEART(Value.KING, Color.HEART),
	ACE_SPADE(Value.ACE, Color.SPADE), TWO_SPADE(Value.TWO, Color.SPADE), THREE_SPADE(Value.THREE, Color.SPADE), FOUR_SPADE(Value.FOUR, Color.SPADE), FIVE_SPADE(Value.FIVE, Color.SPADE), SIX_SPADE(Value.SIX, Color.SPADE), SEVEN_SPADE(Value.SEVEN, Color.SPADE), EIGHT_SPADE(Value.EIGHT, Color.SPADE), NINE_SPADE(Value.NINE, Color.SPADE), TEN_SPADE(Value.TEN, Color.SPADE), JACK_SPADE(Value.JACK, Color.SPADE), QUEEN_SPADE(Value.QUEEN, Color.SPADE), KING_SPADE(Value.KING, Color.SPADE),
	ACE_DIAMOND(Value.ACE, Color.DIAMOND), TWO_DIAMOND(Value.TWO, Color.DIAMOND), THREE_DIAMOND(Value.THREE, Color.DIAMOND), FOUR_DIAMOND(Value.FOUR, Color.DIAMOND), FIVE_DIAMOND(Value.FIVE, Color.DIAMOND), SIX_DIAMOND(Value.SIX, Color.DIAMOND), SEVEN_DIAMOND(Value.SEVEN, Color.DIAMOND), EIGHT_DIAMOND(Value.EIGHT, Color.DIAMOND), NINE_DIAMOND(Value.NINE, Color.DIAMOND), TEN_DIAMOND(Value.TEN, Color.DIAMOND), JACK_DIAMOND(Value.JACK, Color.DIAMOND), QUEEN_DIAMOND(Value.QUEEN, Color.DIAMOND), KING_DIAMOND(Value.KING, Color.DIAMOND),
	JOKER_BLACK(Value.JOKER, Color.BLACK), JOKER_RED(Value.JOKER, Color.RED);

	public final Value mValue;
	public final Color mColor;
	/**
	 * As fields of enum constants, these flags exist once per card for the whole process and keep
	 * their values from one game to the next unless something resets them.
	 */
	public boolean show = false, dragable = false, isOnTable = false;

	private Card(Value value, Color color) {
		mValue = value;
		mColor = color;
	}

	/**
	 * Cells of 80x110 in fronts.png: a column per value, a row per suit; the jokers share the
	 * first two rows.
	 */
	public int getTexturePositionX() {
		// Ace is column 0 at x 0, king column 12 at x 960, and a joker column 13 at x 1040.
		return mValue.ordinal() * 80;
	}

	public int getTexturePositionY() {
		// The modulo folds a Color ordinal of 4 or more back into rows 0 to 3; any other row is
		// the ordinal times 110.
		return (mColor.ordinal() % 4) * 110;
	}

	public int getWeight() {
		// Following the order of Value, ace weighs 1, ten 10, king 13 and joker 14.
		return mValue.ordinal() + 1;
	}

	/**
	 * The cards the next player must draw.
	 */
	public int getMissleWeight() {
		switch (mValue) {
		case TWO:
			return 2;
		case JOKER:
			return 5;
		default:
			return 0;
		}
	}

	/**
	 * A cutter, a seven, does not count in a hand's total.
	 */
	public boolean isCutter() {
		return mValue == Value.SEVEN;
	}
}
