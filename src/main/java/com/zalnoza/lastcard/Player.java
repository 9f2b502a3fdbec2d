/*
 * Plain data holder for a player's rank, points and nickname.
 */
package com.zalnoza.lastcard;

public class Player {
	public int rank, points;
	public String nickname;
}
