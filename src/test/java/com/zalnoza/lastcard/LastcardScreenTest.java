/*
 * Checks the activity's first screen and the back key. The first test writes the saved statistics
 * to preferences before start, so the main menu reads them as it builds.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class LastcardScreenTest {

	@Test
	public void startsOnTheMainMenuWithTheStatistics() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
				.putString("nickname", "ann").putInt("pointstotal", 120).putInt("playedLocaltotal", 7)
				.putInt("wonLocaltotal", 4).commit();
		TestSupport.start();
		assertEquals(ScreenType.MAIN_MENU, LastcardScreen.screen);
		// 800 wide at 800dp gives a horizontal scale of 1.
		assertEquals(1f, LoadingGameScreen.policy.scaleX, 0.001f);
		// 800x600 is taller than 5:3, so the height is trimmed to 480.
		assertEquals(0.8f, LoadingGameScreen.policy.scaleY, 0.01f);
		// "3" matches 7 played less 4 won.
		assertTrue(TestSupport.texts().containsAll(Arrays.asList("ann", "120", "7", "4", "3")));
	}

	@Test
	public void backLeadsToTheMainMenu() {
		LastcardScreen screen = TestSupport.start();
		HelpFunctions.showHelp();
		// Back from help returns to the main menu; a second back from the main menu finishes the
		// activity.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ScreenType.MAIN_MENU, LastcardScreen.screen);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
