/*
 * Starts a classic game by building the player's and the computer's hands as shared static fields,
 * dealing cards to both and choosing the first turn at random.
 */
package com.zalnoza.lastcard.classic;

import com.zalnoza.lastcard.CommonGameFunctions;
import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.Turn;

import ly.count.android.api.Countly;

public class ClassicGameFunctions
{
	public static ClassicLocalHand localHand;
	public static ClassicDroidHand droidHand;
	
	
	public static void newGame()
	{
		Countly.sharedInstance().recordEvent("CLASSICGAME");
		
		localHand = new ClassicLocalHand();
		localHand.y = 60;
		localHand.isLocal = true;
		
		droidHand = new ClassicDroidHand();
		droidHand.y = 420;
		droidHand.isLocal = false;
		
		CommonGameFunctions.distributeCards(localHand, droidHand);
		
		// Math.random() is below 0.5 half the time, so each side is equally likely to start.
		LastcardScreen.toggleTurn(Math.random() < 0.5 ? Turn.MYTURN : Turn.DROID, false);
	}
	
	
	
}
