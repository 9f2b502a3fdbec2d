/*
 * Checks that the help screen's arrows move one page at a time and stop at the first and last
 * pages. visiblePages reads the visible page by matching sprite textures against
 * ResourceManager.helpTextures.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class HelpTest {

	@Test
	public void theArrowsTurnThePagesBetweenTheFirstAndTheLast() {
		TestSupport.start();
		TestSupport.tap(755, 365);
		assertEquals(ScreenType.HELP, LastcardScreen.screen);
		assertEquals(List.of(0), visiblePages());
		// The left arrow on page 0 does nothing.
		TestSupport.tap(45, 200);
		assertEquals(List.of(0), visiblePages());
		for (int i = 1; i <= 6; i++)
			TestSupport.tap(755, 200);
		// Six taps from page 0 would reach page 6 if there were one, so the page stays at 5, the
		// last.
		assertEquals(List.of(5), visiblePages());
		TestSupport.tap(45, 200);
		assertEquals(List.of(4), visiblePages());
	}

	/** The numbers of the help pages shown. */
	private static List<Integer> visiblePages() {
		List<Integer> shown = new ArrayList<Integer>();
		for (int i = 0; i < LastcardScreen.scene.getChildCount(); i++) {
			IEntity e = LastcardScreen.scene.getChildByIndex(i);
			if (e instanceof Sprite && e.isVisible()) {
				// Sprites whose texture is not a help page, such as the arrows, give -1 and are
				// skipped.
				int page = ResourceManager.helpTextures.indexOf(((Sprite) e).getTextureRegion());
				if (page >= 0)
					shown.add(page);
			}
		}
		return shown;
	}
}
