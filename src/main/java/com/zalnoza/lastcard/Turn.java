package com.zalnoza.lastcard;

/**
 * Constants to represent the current turn
 */
public enum Turn {
	/**
	 * Is it the machine turn right now?
	 */
	DROID,
	/**
	 * Used to represent that the player has the turn
	 */
	MYTURN,
	/**
	 * Used to represent that it is the remote players turn
	 */
	REMOTEPLAYER
}
