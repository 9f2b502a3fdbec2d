/*
 * Tests theme download and the customize carousel. serve writes a JSON theme list and image files
 * into TestSupport.themeFolder, which ThemeServer serves over HTTP. runService runs
 * ThemeDownloadService once through Robolectric. names reads the stored external themes as "name
 * coins". store saves a theme and its thumbnail directly, skipping the download, for the carousel
 * and expiry tests.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalnoza.lastcard.themes.Theme;
import com.zalnoza.lastcard.themes.ThemeDownloadService;
import com.zalnoza.lastcard.themes.ThemeFunctions;
import com.zalnoza.lastcard.themes.ThemeResourceType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class ThemesTest {

	/** Serves the list of themes and, when files is true, their images (id+1 and id+2 bytes). */
	private static void serve(boolean files, int... ids) throws Exception {
		// Theme 5's files are at /t5/theme.png, which ThemeServer maps to
		// themeFolder/t5/theme.png.
		String base = "http://127.0.0.1:" + TestSupport.themeServer.getPort() + "/t";
		StringBuilder list = new StringBuilder("[");
		for (int id : ids) {
			// The declared sizes match the bytes written below. For id 5: theme 6 bytes, thumbnail
			// 7, cost "500".
			list.append(list.length() > 1 ? "," : "").append("{\"Advert\":{\"id\":" + id + ",\"title\":\"T" + id
					+ "\",\"color\":\"#112233\",\"startDate\":\"2000-01-01\",\"endDate\":\"2999-01-01\",\"cost\":\"" + id * 100
					+ "\",\"themeFile\":\"" + base + id + "/theme.png\",\"thumbNail\":\"" + base + id + "/thumbnail.png\""
					+ ",\"themeFileSize\":" + (id + 1) + ",\"thumbnailSize\":" + (id + 2) + "}}");
			if (files) {
				write(new File(TestSupport.themeFolder, "t" + id + "/theme.png"), new byte[id + 1]);
				write(new File(TestSupport.themeFolder, "t" + id + "/thumbnail.png"), new byte[id + 2]);
			}
		}
		// ThemeServer maps the request for /api/adverts/ to this file.
		write(new File(TestSupport.themeFolder, "api/adverts"), (list + "]").getBytes());
	}

	private static void write(File f, byte[] bytes) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes);
	}

	private static void runService() {
		// Creates the service and delivers one start command (flags 0, start id 1).
		Robolectric.buildService(ThemeDownloadService.class, new Intent()).create().startCommand(0, 1);
	}

	private static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Theme t : ThemeFunctions.getThemes(ThemeResourceType.EXTERNAL))
			names.add(t.name + " " + t.coins);
		return names;
	}

	@Test
	public void downloadsTheListedThemesAndTheNextMenuShowsThePopUp() throws Exception {
		TestSupport.start();
		serve(true, 5, 9);
		runService();
		TestSupport.await(Utils::newThemesAvailable);
		assertEquals(List.of("T5 500", "T9 900"), names());
		String dir = ThemeFunctions.getThemesDir(LastcardScreen.gs);
		// The download folder is named title_id; 6 is 5+1, the size served for T5's theme.
		assertEquals(6, new File(dir + "T5_5/theme.png").length());
		// 11 is 9+2, T9's thumbnail size.
		assertEquals(11, new File(dir + "T9_9/thumbnail.png").length());
		MainMenuFunctions.showMainMenu();
		assertTrue(TestSupport.texts().containsAll(List.of("New cool themes available\nCustomize your Last Card.", "Choose a theme.")));
		// Child 1 of the pop-up is the one that opens CUSTOMIZE; going there clears the new-themes
		// flag.
		TestSupport.tap(CommonGameFunctions.popUpOverlay.getChildByIndex(1));
		assertEquals(ScreenType.CUSTOMIZE, LastcardScreen.screen);
		assertFalse(Utils.newThemesAvailable());
	}

	@Test
	public void aBadEntryOrAFailedDownloadSkipsOnlyThatTheme() throws Exception {
		TestSupport.start();
		serve(true, 5, 9);
		// Without T5's thumbnail the server answers 404 for it.
		new File(TestSupport.themeFolder, "t5/thumbnail.png").delete();
		File list = new File(TestSupport.themeFolder, "api/adverts");
		// Prepends an entry with only an id: no title, files or sizes.
		write(list, new String(Files.readAllBytes(list.toPath())).replace("[", "[{\"Advert\":{\"id\":2}},").getBytes());
		runService();
		TestSupport.await(Utils::newThemesAvailable);
		// Neither the bare entry nor the theme whose download failed is stored; T9 is.
		assertEquals(List.of("T9 900"), names());
	}

	/** A stored external theme with a thumbnail, from 2000 to the end date. */
	private static Theme store(int id, String end) throws Exception {
		Theme t = new Theme();
		t.id = id;
		t.name = "T" + id;
		t.fontColor = "#112233";
		t.startDateString = "2000-01-01";
		t.endDateString = end;
		t.coins = 500;
		// The thumbnail is written under the theme's own path so the carousel can find it.
		t.assetPath = t.getFilePath();
		write(new File(t.assetPath, "thumbnail.png"), new byte[3]);
		t.save();
		return t;
	}

	private static void showThemes(int coins) throws Exception {
		TestSupport.start();
		store(3, "2999-01-01");
		// Adding the difference sets the balance to exactly coins; for example 800 - 0 gives 800.
		Utils.incrementCoins(coins - Utils.getCoins());
		// Starts the carousel at position 0, where stored T3 comes first.
		ThemeFunctions.currentPosition = 0;
		TestSupport.tap(625, 120);
		assertEquals(ScreenType.CUSTOMIZE, LastcardScreen.screen);
		assertTrue(TestSupport.texts().containsAll(List.of("T3", "500")));
	}

	@Test
	public void carouselShowsStoredAndBuiltInThemesBuysAndSelects() throws Exception {
		showThemes(800);
		TestSupport.tap(400, 50);
		// 800 - 500 for T3 leaves 300, and T3's id is recorded as bought.
		assertEquals(300, Utils.getCoins());
		assertEquals("[3]", Utils.getPurchases().toString());
		// Each right tap moves one theme on: T3, then Default, then Space.
		for (String name : List.of("Default", "Space")) {
			TestSupport.tap(710, 180);
			assertTrue(TestSupport.texts().contains(name));
		}
		// On a built-in theme, the same button selects it instead of buying.
		TestSupport.tap(400, 50);
		assertEquals("Space", ThemeFunctions.getActiveTheme().name);
		assertEquals("space", LastcardScreen.theme.assetPath);
		TestSupport.await(() -> "Space theme applied".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.tap(710, 180);
		assertTrue(TestSupport.texts().contains("New Zealand"));
	}

	@Test
	public void tooFewCoinsShowsThePopUpAndSpendsNothing() throws Exception {
		showThemes(499);
		// 499 is one short of T3's 500, so the buy is refused.
		TestSupport.tap(400, 50);
		assertTrue(TestSupport.texts().contains("You have insufficient coins\n     to buy this theme."));
		assertEquals(499, Utils.getCoins());
		assertEquals("[]", Utils.getPurchases().toString());
		// Child 1 of this pop-up leads to the coin shop.
		TestSupport.tap(CommonGameFunctions.popUpOverlay.getChildByIndex(1));
		assertEquals(ScreenType.COINSHOP, LastcardScreen.screen);
	}

	@Test
	public void aThemeWithoutAThumbnailIsLeftOutOfTheCarousel() throws Exception {
		TestSupport.start();
		// T3 keeps its stored record but loses its thumbnail.
		new File(store(3, "2999-01-01").assetPath, "thumbnail.png").delete();
		store(4, "2999-01-01");
		ThemeFunctions.currentPosition = 0;
		TestSupport.tap(625, 120);
		assertTrue(TestSupport.texts().contains("T4"));
		assertFalse(TestSupport.texts().contains("T3"));
	}

	@Test
	public void anExpiredThemeIsDeletedUnlessBought() throws Exception {
		TestSupport.start();
		Theme gone = store(3, "2001-01-01");
		store(4, "2001-01-01").buy();
		// Both end dates have passed; only the bought T4 remains listed.
		assertEquals(List.of("T4 500"), names());
		// The unbought theme's folder is deleted along with its record.
		assertFalse(new File(gone.assetPath).exists());
	}

	@Test
	public void filesAlreadyThereAtTheRightSizesAreNotDownloadedAgain() throws Exception {
		TestSupport.start();
		// The images are not served: only skipping the download saves the theme.
		serve(false, 5);
		String dir = ThemeFunctions.getThemesDir(LastcardScreen.gs) + "T5_5/";
		// 6 and 7 bytes match the served sizes 5+1 and 5+2, so the service keeps these files.
		write(new File(dir + "theme.png"), new byte[6]);
		write(new File(dir + "thumbnail.png"), new byte[7]);
		// Also creates the database before the service's thread opens it.
		assertEquals(List.of(), names());
		runService();
		// The service's thread stores T5 later, so the test polls for it.
		TestSupport.await(() -> names().size() == 1);
	}
}
