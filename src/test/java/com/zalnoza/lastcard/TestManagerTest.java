/*
 * Checks that TestManager's random nickname always comes from the male or female first-name lists.
 * Twenty draws cover several random picks.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertTrue;

import com.googlecode.pelrino.people.FemaleNameGenerator;
import com.googlecode.pelrino.people.MaleNameGenerator;

import java.util.Arrays;

import org.junit.Test;

public class TestManagerTest {

	@Test
	public void theNicknameIsAFirstName() {
		for (int i = 0; i < 20; i++) {
			String name = TestManager.getRandomNickname();
			assertTrue(name, Arrays.asList(MaleNameGenerator.NAMES).contains(name)
					|| Arrays.asList(FemaleNameGenerator.NAMES).contains(name));
		}
	}
}
