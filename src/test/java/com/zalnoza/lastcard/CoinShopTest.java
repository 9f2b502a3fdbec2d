/*
 * Opens the coin shop from the main menu and checks that a package adds coins only when IabHelper
 * reports its purchase as paid.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnoza.lastcard.iap.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class CoinShopTest {

	@Test
	public void anUnpaidPackageAddsNoCoins() {
		TestSupport.start();
		TestSupport.tap(45, 365);
		assertEquals(ScreenType.COINSHOP, LastcardScreen.screen);
		// No paid purchase was set up, so the tap leaves the balance and its label at 0.
		TestSupport.tap(140, 250);
		assertEquals(0, Utils.getCoins());
		assertTrue(TestSupport.texts().contains("0"));
	}

	@Test
	public void aPaidPackageAddsItsCoins() {
		TestSupport.start();
		TestSupport.tap(45, 365);
		// The three packages, left to right, and the balance after each.
		float[] xs = { 140, 400, 660 };
		// The balances add up, so the three packages give 5,000, 25,000 and 50,000 coins.
		String[] shown = { "5,000", "30,000", "80,000" };
		for (int i = 0; i < xs.length; i++) {
			IabHelper.setNextPurchasePaid();
			TestSupport.tap(xs[i], 250);
			assertTrue(TestSupport.texts().contains(shown[i]));
		}
		assertEquals(80000, Utils.getCoins());
	}
}
