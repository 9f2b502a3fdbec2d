/*
 * Builds and holds, in static fields, the shared textures, card sprites, suit askers, sounds and
 * fonts that other code reads directly. loadTextures reads images under gfx/ into atlases, cuts
 * named regions from them by pixel rectangle, uploads the atlases, then creates the FontManager
 * and loads the active theme. loadFonts reads that FontManager, so it must run after loadTextures.
 * loadSounds reads six clips from sfx/ and does not depend on the other two methods. Every field
 * except DEFAULT_FONT starts null and is filled by these methods.
 */
package com.zalnoza.lastcard;

import android.content.Context;

import com.zalnoza.lastcard.themes.ThemeFunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * All members are static, so every caller shares one set of resources and each load call
 * overwrites what an earlier call stored.
 */
public class ResourceManager
{
	/**
	 * Regions below are set by loadTextures, each as a pixel rectangle on one of atlasA to atlasD.
	 */
	public static ITextureRegion arrowTextureRegion;
	
	public static ITextureRegion bottomBarTextureRegion;
	public static ITextureRegion buyButtonTextureRegion;
	
	public static ITextureRegion buyCoinsTextureRegion;
	public static ITextureRegion buyTextureRegion;
	
	public static ITextureRegion clubTextureRegion;
	public static ITextureRegion closeButtonTextureRegion;
	public static ITextureRegion coinPackageCostTextureRegion1;
	public static ITextureRegion coinPackageCostTextureRegion2;
	
	public static ITextureRegion coinPackageCostTextureRegion3;
	public static ITextureRegion coinPackageIconTextureRegion1;
	public static ITextureRegion coinPackageIconTextureRegion2;
	
	public static ITextureRegion coinPackageIconTextureRegion3;
	public static ITextureRegion coinsBackgroundTextureRegion;
	public static ITextureRegion coinTextureRegion;
	
	public static ITextureRegion costBackgroundTextureRegion;
	public static ITextureRegion currentThemeTitleBackground;
	public static ITextureRegion diamondsTextureRegion;
	public static ITextureRegion facebookLikeTextureRegion;
	public static ITextureRegion genericBackgroundTextureRegion;
	
	public static ITextureRegion heartsTextureRegion;
	public static ITextureRegion helpTextureRegion;
	public static ITextureRegion helpTitleTextureRegion;
	public static ITextureRegion leaderboardsBackgroundTextureRegion;
	public static ITextureRegion leaderboardsTextureRegion;
	public static ITextureRegion leaderboardsTitleTextureRegion;
	
	public static ITextureRegion leaderboardTopTitleTextureRegion;
	public static ITextureRegion lockTextureRegion;
	public static ITextureRegion logoTextureRegion;
	public static ITextureRegion mainMenuBackgroundTextureRegion;
	public static ITextureRegion mainMenuCoinIconTextureRegion;
	
	public static ITextureRegion okButtonTextureRegion;
	public static ITextureRegion overlayTextureRegion;
	public static ITextureRegion overlayTextureRegionLight;
	
	public static ITextureRegion pauseIconTextureRegion;
	public static ITextureRegion pauseMainMenuTextureRegion;
	public static ITextureRegion pauseMenuNewGameTextureRegion;
	public static ITextureRegion pauseRestartTextureRegion;
	public static ITextureRegion pauseResumeTextureRegion;
	public static ITextureRegion pauseShareTextureRegion;
	public static ITextureRegion popUpOverlayTextureRegion;
	public static ITextureRegion redArrowTextureRegion;
	
	public static ITextureRegion selectTextureRegion;
	public static ITextureRegion shopBottomTextureRegion;
	public static ITextureRegion shopTitleTextureRegion;
	public static ITextureRegion spadesTextureRegion;
	public static ITextureRegion starsTextureRegion;
	
	public static ITextureRegion themesBackgroundTextureRegion;
	public static ITextureRegion themesIconTextureRegion;
	public static ITextureRegion themesTitleTextureRegion;
	public static ITextureRegion top10TitleTextureRegion;
	public static ITextureRegion top10TopTitleTextureRegion;
	public static ITextureRegion topBarTextureRegion;
	public static ITextureRegion whiteUnderlayTextureRegion;
	public static ITextureRegion winBackgroundTextureRegion;
	public static ITextureRegion wordBubbleTextureRegion;
	
	public static ITextureRegion classicTextureRegion;
	
	/**
	 * Frames of loading.png, split as one column by twelve rows, giving twelve frames.
	 */
	public static TiledTextureRegion loadingTextureRegion;
	
	/**
	 * File name only; loadFonts passes it to the FontManager after pointing FontFactory at fonts/.
	 */
	public static final String DEFAULT_FONT = "HVD_Comic_Serif_Pro.otf";
	
	/**
	 * One CardSprite per Card value, keyed by the card, replaced by a new map of new sprites on
	 * every loadTextures call.
	 */
	public static HashMap<Card, CardSprite> cardFronts;
	
	public static Sound cardDrawSound;
	public static Sound cardOnTableSound;
	
	/**
	 * The four suit askers, in the order hearts, clubs, spades, diamonds.
	 */
	public static ArrayList<Asker> askers;
	
	/**
	 * Six help pages in file order: index i holds help/(i+1).png, so index 0 is help/1.png.
	 */
	public static ArrayList<ITextureRegion> helpTextures;
	
	/**
	 * Fonts set by loadFonts, all built from DEFAULT_FONT in different sizes and colours.
	 */
	public static Font pauseMenuTitleFont;
	
	public static Font white30Bold;
	
	public static Font titleFont;
	
	public static Font helpFont;
	
	public static Font mainMenuNicknameFont;
	
	public static Font mainMenuPointsFont;
	
	public static Font mainMenuPlayedFont;
	
	public static Font mainMenuWonFont;
	
	public static Font mainMenuLostFont;
	
	public static Font leaderBoardListFont;
	
	public static Font coinShopCoinsFont;
	
	/**
	 * Set by loadSounds in the order menu selection, invalid, card draw, card on table, win, lose;
	 * a clip stays null if it or any clip before it in that order throws.
	 */
	public static Sound menuSelectionSound;
	public static Sound invalidSound;
	public static Sound youWinSound;
	public static Sound youLooseSound;
	
	/**
	 * Built once by loadTextures and shared by every user of this field.
	 */
	public static Sprite whiteUnderlaySprite;
	
	/**
	 * Atlases A to D are 1024 by 1024 and hold a.png to d.png; loading is 130 by 480 and fronts is
	 * 1204 by 480.
	 */
	public static BitmapTextureAtlas atlasA;
	public static BitmapTextureAtlas atlasB;
	public static BitmapTextureAtlas atlasC;
	public static BitmapTextureAtlas atlasD;
	public static BitmapTextureAtlas loading;
	public static BitmapTextureAtlas fronts;
	
	/**
	 * Must run before loadFonts, because it creates LastcardScreen.fontManager near its end.
	 */
	public static void loadTextures(Engine engine, Context context)
	{
		// The base path is global to the factory, so each asset name below, such as "a.png",
		// resolves to gfx/a.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		loading = new BitmapTextureAtlas(engine.getTextureManager(), 130, 480, TextureOptions.BILINEAR);
		// Reads through LastcardScreen.getInstance() as its context instead of the context
		// argument.
		loadingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(loading, LastcardScreen.getInstance(), "loading.png", 0, 0, 1, 12);
		
		atlasA = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// The whole image is placed at 0,0 and the returned region is discarded; named regions are
		// cut from this atlas later by extractFromTexture, so their rectangles must stay inside
		// 1024 by 1024.
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasA, context, "a.png", 0, 0);
		
		atlasB = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasB, context, "b.png", 0, 0);
		
		atlasC = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasC, context, "c.png", 0, 0);
		
		atlasD = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasD, context, "d.png", 0, 0);
		
		// Every card rectangle cut below must fit inside this 1204 by 480 atlas.
		fronts = new BitmapTextureAtlas(engine.getTextureManager(), 1204, 480, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(fronts, context, "fronts.png", 0, 0);
		
		// A fresh map per call, so sprites from an earlier call are no longer reachable here.
		cardFronts = new HashMap<Card, CardSprite >();
		
		// Each card takes an 80 by 110 rectangle at the position the Card itself reports, so
		// moving a card on the sheet means changing Card, not this loop.
		for (Card card : Card.values())
		{
			TextureRegion cardTextureRegion = TextureRegionFactory.extractFromTexture(fronts, card.getTexturePositionX(), card.getTexturePositionY(), 80, 110);
			cardFronts.put(card, new CardSprite(0, 0, cardTextureRegion, card));
		}
		
		helpTextures = new ArrayList<ITextureRegion>();
		
		// Each help page gets its own 640 by 280 atlas, loaded at once inside the loop; only the
		// 635 by 275 region is kept, leaving 5 pixels unused at the right and bottom.
		for (int i = 0; i < 6; i++) {
			BitmapTextureAtlas helpAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 640, 280, TextureOptions.BILINEAR);
			// Adds 1 because the files are numbered from 1: the loop reads help/1.png through
			// help/6.png.
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpAtlas, context, "help/" + (i + 1) + ".png", 0, 0);
			TextureRegion textureRegion = TextureRegionFactory.extractFromTexture(helpAtlas, 0, 0, 635, 275);
			helpTextures.add(textureRegion);
			helpAtlas.load();
		}
		
		// The four suit icons form a 2 by 2 block in atlasA, with columns at x 277 and 359 and
		// rows at y 643 and 739; the askers below reuse these regions.
		heartsTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 277, 643, 72, 68);
		clubTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 359, 643, 74, 68);
		spadesTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 277, 739, 72, 70);
		diamondsTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 359, 739, 73, 70);
		
		
		askers = new ArrayList<Asker>();
		// The asker size repeats the size of its suit region. Clubs is given width 73, one less
		// than its 74 pixel region, and diamonds 73 matches its region.
		Asker heartsAsker = new Asker(645, 288, 72, 68, heartsTextureRegion, Color.HEART);
		askers.add(heartsAsker);
		Asker clubAsker = new Asker(728, 288, 73, 68, clubTextureRegion, Color.CLUB);
		askers.add(clubAsker);
		Asker spadesAsker = new Asker(645, 190, 72, 70, spadesTextureRegion, Color.SPADE);
		askers.add(spadesAsker);
		Asker diamondsAsker = new Asker(728, 190, 73, 70, diamondsTextureRegion, Color.DIAMOND);
		askers.add(diamondsAsker);
		
		logoTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 437, 674, 302, 103);
		
		// Full-screen backgrounds are 800 by 480, the same size as the top bar and themes
		// background cut from atlasD.
		mainMenuBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 0, 0, 800, 480);
		genericBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(atlasC, 0, 0, 800, 480);
		leaderboardsBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(atlasC, 9, 488, 654, 311);
		
		classicTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 0, 490, 242, 233);
		
		leaderboardsTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 894, 0, 93, 92);
		helpTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 802, 0, 93, 92);
		wordBubbleTextureRegion = TextureRegionFactory.extractFromTexture(atlasC, 843, 963, 176, 60);
		overlayTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 959, 850, 48, 25);
		popUpOverlayTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 821, 619, 198, 127);
		
		overlayTextureRegionLight = TextureRegionFactory.extractFromTexture(atlasC, 22, 812, 613, 27);
		
		whiteUnderlayTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 661, 633, 68, 60);
		// Starts at x -400, left of the 0 to 800 range the backgrounds span, and is drawn 220 by
		// 220 although its region is only 68 by 60, so the image is stretched.
		whiteUnderlaySprite = new Sprite(-400, 240, 220, 220, whiteUnderlayTextureRegion, LastcardScreen.vertexBufferObjectManager);
		
		pauseMenuNewGameTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 0, 825, 232, 53);
		pauseMainMenuTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 239, 827, 233, 53);
		pauseResumeTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 0, 885, 233, 54);
		pauseRestartTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 0, 767, 231, 52);
		pauseShareTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 239, 884, 233, 54);
		pauseIconTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 823, 750, 194, 241);
		
		winBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 0, 0, 684, 386);
		starsTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 484, 0, 413, 284);
		
		facebookLikeTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 742, 670, 243, 46);
		
		leaderboardTopTitleTextureRegion = TextureRegionFactory.extractFromTexture(atlasC, 663, 670, 356, 124);
		top10TopTitleTextureRegion = TextureRegionFactory.extractFromTexture(atlasC, 664, 541, 356, 123);
		
		leaderboardsTitleTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 277, 563, 343, 65);
		top10TitleTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 278, 493, 343, 63);
		
		bottomBarTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 0, 882, 800, 113);
		topBarTextureRegion = TextureRegionFactory.extractFromTexture(atlasD, 0, 0, 800, 480);
		
		helpTitleTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 652, 504, 355, 121);
		
		arrowTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 813, 106, 74, 75);
		redArrowTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 820, 304, 60, 60);
		
		themesTitleTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 662, 896, 357, 122);
		themesBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(atlasD, 0, 544, 800, 480);
		
		themesIconTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 809, 197, 93, 94);
		selectTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 906, 106, 75, 76);
		buyTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 908, 207, 72, 74);
		lockTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 888, 292, 123, 138);
		
		currentThemeTitleBackground = TextureRegionFactory.extractFromTexture(atlasA, 444, 632, 140, 36);
		costBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 0, 949, 128, 47);
		okButtonTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 134, 949, 194, 43);
		buyButtonTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 333, 949, 194, 43);
		closeButtonTextureRegion = TextureRegionFactory.extractFromTexture(atlasA, 824, 367, 45, 47);
		
		mainMenuCoinIconTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 386, 501, 65, 64);
		coinsBackgroundTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 390, 565, 60, 25);
		coinTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 650, 598, 92, 92);
		
		shopTitleTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 0, 468, 359, 123);
		
		// The three coin packages pair by suffix: icons sit side by side in row 601 at x 0, 216
		// and 432, and cost labels stack at x 772 with y 5, 82 and 158.
		coinPackageIconTextureRegion1 = TextureRegionFactory.extractFromTexture(atlasB, 0, 601, 211, 152);
		coinPackageIconTextureRegion2 = TextureRegionFactory.extractFromTexture(atlasB, 216, 601, 210, 152);
		coinPackageIconTextureRegion3 = TextureRegionFactory.extractFromTexture(atlasB, 432, 601, 209, 152);
		
		coinPackageCostTextureRegion1 = TextureRegionFactory.extractFromTexture(atlasB, 772, 5, 242, 61);
		coinPackageCostTextureRegion2 = TextureRegionFactory.extractFromTexture(atlasB, 772, 82, 242, 61);
		coinPackageCostTextureRegion3 = TextureRegionFactory.extractFromTexture(atlasB, 772, 158, 242, 61);
		
		shopBottomTextureRegion = TextureRegionFactory.extractFromTexture(atlasB, 0, 783, 800, 92);
		
		// Extraction above only records rectangles, so regions can be cut before the atlases are
		// loaded; load hands each atlas to the engine's texture manager.
		atlasA.load();
		atlasB.load();
		atlasC.load();
		atlasD.load();
		loading.load();
		fronts.load();
		
		// Load custom fonts
		
		LastcardScreen.fontManager = new FontManager(engine, context);
		
		// Theme resources load last, after the shared atlases and the font manager exist.
		LastcardScreen.theme = ThemeFunctions.getActiveTheme();
		LastcardScreen.theme.loadResources();
	}
	
	/**
	 * All six clips share one try block, so an exception stops the remaining loads; it is only
	 * logged, never rethrown, so the caller gets no signal.
	 */
	public static void loadSounds(Engine engine, Context context) {
		SoundFactory.setAssetBasePath("sfx/");
		
		try {
			menuSelectionSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "menu_selection.ogg");
			invalidSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "invalid.ogg");
			cardDrawSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "draw_card.ogg");
			cardOnTableSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "card_placed_on_deck.ogg");
			youWinSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "applause.ogg");
			youLooseSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "disappointment.ogg");
		}
		catch (IllegalStateException e)
		{
			Utils.log("IllegalStateException while loading sound " + e.getMessage());
		}
		catch (IOException e)
		{
			Utils.log("IOException while loading sound " + e.getMessage());
		}
	}
	
	public static void loadFonts(Engine engine, Context context)
	{
		// Points FontFactory at fonts/ so DEFAULT_FONT resolves there; each getFont call takes a
		// size, a hex colour, a flag and the font file, for example size 20 in #fff300 for
		// mainMenuPointsFont.
		FontFactory.setAssetBasePath("fonts/");
		white30Bold = LastcardScreen.fontManager.getFont(30.f, "#FFFFFF", false, DEFAULT_FONT);
		mainMenuNicknameFont = LastcardScreen.fontManager.getFont(30.f, "#ffffff", true, DEFAULT_FONT);
		mainMenuPointsFont = LastcardScreen.fontManager.getFont(20.f, "#fff300", false, DEFAULT_FONT);
		mainMenuPlayedFont = LastcardScreen.fontManager.getFont(20.f, "#a0a0a0", false, DEFAULT_FONT);
		mainMenuWonFont = LastcardScreen.fontManager.getFont(20.f, "#00ff0a", false, DEFAULT_FONT);
		mainMenuLostFont = LastcardScreen.fontManager.getFont(20.f, "#ff0000", false, DEFAULT_FONT);
		helpFont = LastcardScreen.fontManager.getFont(11.f, "#FFFFFF", false, DEFAULT_FONT);
		titleFont = LastcardScreen.fontManager.getFont(36.f, "#df010f", false, DEFAULT_FONT);
		leaderBoardListFont = LastcardScreen.fontManager.getFont(20.f, "#ffffff", true, DEFAULT_FONT);
		// Uses getFontLarge instead of getFont for this size-100 title font.
		pauseMenuTitleFont = LastcardScreen.fontManager.getFontLarge(100.f, "#ffffff", true, DEFAULT_FONT);
		coinShopCoinsFont = LastcardScreen.fontManager.getFont(40.f, "#c23030", false, DEFAULT_FONT);
	}
}
