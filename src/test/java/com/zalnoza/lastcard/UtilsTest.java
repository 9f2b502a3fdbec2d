/*
 * Checks Utils: reversible string encryption, the coin balance, and parsing server leaderboard
 * JSON into Player objects.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class UtilsTest {

	@Test
	public void encryptionCoinsAndPlayersFollowTheirRules() throws Exception {
		TestSupport.start();
		String plain = "com.zalnoza.lastcard.starter5000";
		String cipher = Utils.getEncrypted(plain);
		assertNotEquals(plain, cipher);
		// The cipher is printable text, so it can be stored in preferences and sent in JSON.
		assertTrue(cipher.matches("\\p{Print}+"));
		// Encryption is deterministic: the same input gives the same cipher.
		assertEquals(cipher, Utils.getEncrypted(plain));
		assertEquals(plain, Utils.getDecrypted(cipher));

		// A fresh start holds no coins.
		assertEquals(0, Utils.getCoins());
		Utils.incrementCoins(5000);
		Utils.incrementCoins(-1200);
		// 5000 - 1200 gives 3800.
		assertEquals(3800, Utils.getCoins());

		// Each element's rank, points and nickname fill one Player, in array order.
		ArrayList<Player> players = Utils.getPlayersFromJSON(new JSONArray(
				"[{\"rank\":1,\"points\":900,\"nickname\":\"ann\"},{\"rank\":2,\"points\":450,\"nickname\":\"bob\"}]"));
		assertEquals(2, players.size());
		Player second = players.get(1);
		assertEquals(2, second.rank);
		assertEquals(450, second.points);
		assertEquals("bob", second.nickname);
	}
}
