/*
 * Enumerates the kinds of screen, from the main menu to the coin shop.
 */
package com.zalnoza.lastcard;

public enum ScreenType
{
	MAIN_MENU,
	CLASSIC,
	JOKER,
	MULTIPLAYER,
	ABOUT,
	HELP,
	LEADERBOARDS,
	STATISTICS,
	CUSTOMIZE,
	INITIALIZATION,
	NETWORK_MENU,
	TOPTEN,
	COINSHOP;
}
