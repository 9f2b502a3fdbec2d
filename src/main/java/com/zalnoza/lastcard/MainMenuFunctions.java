/*
 * Builds the main menu scene and its account-stats labels, and shows a pop-up when new themes are
 * available. showMainMenu records MAIN_MENU as the current screen and uploads statistics. It then
 * attaches a background, tap buttons and the coin count, and calls refreshAccountInfo for the
 * stats labels. Each menu button dims when pressed, and on release restores itself, plays the
 * selection sound and opens another screen. The five label fields persist between calls so
 * refreshAccountInfo can detach old labels before attaching new ones. showNewThemesAvailable fills
 * the shared pop-up overlay and then shows it.
 */
package com.zalnoza.lastcard;

import static com.zalnoza.lastcard.CommonGameFunctions.hidePopUpOverlay;
import static com.zalnoza.lastcard.CommonGameFunctions.initializePopUpOverlay;
import static com.zalnoza.lastcard.CommonGameFunctions.loadTop10Boards;
import static com.zalnoza.lastcard.CommonGameFunctions.newGame;
import static com.zalnoza.lastcard.CommonGameFunctions.popUpOverlay;
import static com.zalnoza.lastcard.CommonGameFunctions.showLeaderboardsMenuScreen;
import static com.zalnoza.lastcard.CommonGameFunctions.showPopUpOverlay;
import static com.zalnoza.lastcard.CommonGameFunctions.showThemesTip;
import static com.zalnoza.lastcard.LastcardScreen.gs;
import static com.zalnoza.lastcard.LastcardScreen.playSound;
import static com.zalnoza.lastcard.LastcardScreen.scene;
import static com.zalnoza.lastcard.LastcardScreen.screen;
import static com.zalnoza.lastcard.LastcardScreen.vertexBufferObjectManager;
import static com.zalnoza.lastcard.Utils.tipShown;
import static com.zalnoza.lastcard.iap.PurchaseFunctions.showCoinsMenu;
import static com.zalnoza.lastcard.themes.ThemeFunctions.showThemes;

import android.content.Intent;

import com.zalnoza.lastcard.themes.ThemeDownloadService;
import com.zalnoza.lastcard.themes.ThemeFunctions;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MainMenuFunctions {

	/**
	 * Labels from the last refreshAccountInfo call; null until it first runs, and replaced rather
	 * than updated on each refresh.
	 */
	private static Text nicknameText, playedText, pointsText, wonText, lostText;

	public static void showMainMenu() {
		LastcardScreen.scene.clearScene();
		// Shared field that other code reads to know which screen is active; it is set before any
		// menu entity is attached.
		screen = ScreenType.MAIN_MENU;

		// Statistics are pushed on every visit to the menu, before anything is drawn; what is sent
		// is decided in Statistics.
		Statistics.upload();

		Sprite background = new Sprite(
				400,
				240,
				ResourceManager.mainMenuBackgroundTextureRegion,
				LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.setBackground(new SpriteBackground(background));

		Sprite coinsIcon = new Sprite(
				45,
				365,
				ResourceManager.mainMenuCoinIconTextureRegion,
				LastcardScreen.vertexBufferObjectManager){
			// Returns true for every action, so the touch is consumed here. ACTION_DOWN only dims
			// the icon to half alpha, and the coins menu opens on ACTION_UP.
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					LastcardScreen.playSound(ResourceManager.menuSelectionSound);
					showCoinsMenu();
					break;
				}
				return true;
			}
		};
		LastcardScreen.scene.attachChild(coinsIcon);
		LastcardScreen.scene.registerTouchArea(coinsIcon);

		// Second touch target with the same handler as the coin icon, so tapping either the icon
		// or the counter background opens the coins menu.
		Sprite coinsBg = new Sprite(
				45,
				300,
				ResourceManager.coinsBackgroundTextureRegion,
				LastcardScreen.vertexBufferObjectManager){
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					LastcardScreen.playSound(ResourceManager.menuSelectionSound);
					showCoinsMenu();
					break;
				}
				return true;
			}
		};
		LastcardScreen.scene.attachChild(coinsBg);
		LastcardScreen.scene.registerTouchArea(coinsBg);
		// Enlarged 1.5 times so it backs the coin count text placed at the same (45, 300) point.
		coinsBg.setScale(1.5f);

		// Attached after coinsBg, so it is drawn on top of it. %,d groups digits by the default
		// locale; for example, 12345 becomes 12,345 where the separator is a comma.
		Text t = new Text(
				45, 
				300, 
				ResourceManager.leaderBoardListFont, 
				String.format("%,d", Utils.getCoins()), 
				LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(t);

		Sprite classic = new Sprite(
				400,
				170,
				ResourceManager.classicTextureRegion,
				LastcardScreen.vertexBufferObjectManager){
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					LastcardScreen.playSound(ResourceManager.menuSelectionSound);
					// Starts a CLASSIC game through the shared newGame routine.
					newGame(ScreenType.CLASSIC);
					break;
				}
				return true;
			}
		};
		LastcardScreen.scene.attachChild(classic);
		LastcardScreen.scene.registerTouchArea(classic);
		classic.setScale(0.75f);

		Sprite leaderboards = new Sprite(
				175,
				120,
				ResourceManager.leaderboardsTextureRegion,
				LastcardScreen.vertexBufferObjectManager){
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					LastcardScreen.playSound(ResourceManager.menuSelectionSound);
					// Shows the leaderboards screen first, then calls loadTop10Boards with null.
					// The server's TOP_10_RESULTS reply, handled in
					// NetworkFunctions.processMessage, later calls it with the received array.
					showLeaderboardsMenuScreen();
					loadTop10Boards(null);
					break;
				}
				return true;
			}
		};
		LastcardScreen.scene.attachChild(leaderboards);
		LastcardScreen.scene.registerTouchArea(leaderboards);

		Sprite help = new Sprite(
				755,
				365,
				ResourceManager.helpTextureRegion,
				LastcardScreen.vertexBufferObjectManager){
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					LastcardScreen.playSound(ResourceManager.menuSelectionSound);
					HelpFunctions.showHelp();
					break;
				}
				return true;
			}
		};
		LastcardScreen.scene.attachChild(help);
		LastcardScreen.scene.registerTouchArea(help);
		help.setScale(0.7f);

		Sprite themes = new Sprite(
				625,
				120,
				ResourceManager.themesIconTextureRegion,
				LastcardScreen.vertexBufferObjectManager){
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					LastcardScreen.playSound(ResourceManager.menuSelectionSound);
					ThemeFunctions.showThemes();
					break;
				}
				return true;
			}
		};
		LastcardScreen.scene.attachChild(themes);
		LastcardScreen.scene.registerTouchArea(themes);

		// This constructor also takes a width and height, stretching the light overlay to 300 by
		// 50 behind the nickname label that refreshAccountInfo places at the same point.
		Sprite nicknameBg = new Sprite(
				400,
				45,
				300,
				50,
				ResourceManager.overlayTextureRegionLight,
				LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(nicknameBg);

		// Runs after nicknameBg is attached, so the nickname label is drawn over its background.
		refreshAccountInfo();

		// The themes tip appears only while tipShown reports the select_a_theme key as not yet
		// shown.
		if(!tipShown("select_a_theme"))
			showThemesTip();

		// ThemeDownloadService is started on every visit to the menu. The check below reads Utils
		// at once and does not wait for the service.
		gs.startService(new Intent(gs, ThemeDownloadService.class));
		
		if(Utils.newThemesAvailable()){
			Utils.log("New themes available");
			showNewThemesAvailable();
		}
		else
			Utils.log("No new themes available");
	}
	
	public static void test() {
	}

	/**
	 * Redraws the stats on the current scene. Any label still attached is removed first, then all
	 * five are rebuilt from Statistics, so two calls leave one set of labels, not two. The null
	 * checks cover the first call, and hasParent skips labels already detached.
	 */
	public static void refreshAccountInfo(){
		Utils.log("Refreshing account ifo");


		if(nicknameText != null && nicknameText.hasParent())
			scene.removeEntity(nicknameText);
		if(pointsText != null && pointsText.hasParent())
			scene.removeEntity(pointsText);
		if(playedText != null && playedText.hasParent())
			scene.removeEntity(playedText);
		if(lostText != null && lostText.hasParent())
			scene.removeEntity(lostText);
		if(wonText != null && wonText.hasParent())
			scene.removeEntity(wonText);

		String nickname = Statistics.getNickname();
		// Points are read under the total key. All four numbers are shown as plain integers,
		// without the digit grouping used for coins.
		int points = Statistics.getPoints("total");
		int played = Statistics.getGamesPlayed();
		int won = Statistics.getGamesWon();
		int lost = Statistics.getGamesLost();

		// Placed at the same (400, 45) point as nicknameBg.
		nicknameText = new Text(
				400, 
				45, 
				ResourceManager.mainMenuNicknameFont, 
				nickname, 
				vertexBufferObjectManager);
		scene.attachChild(nicknameText);

		playedText = new Text(
				105, 
				461, 
				ResourceManager.mainMenuPlayedFont, 
				Integer.toString(played), 
				vertexBufferObjectManager);
		scene.attachChild(playedText);
		scene.registerTouchArea(playedText);

		pointsText = new Text(
				90, 
				434, 
				ResourceManager.mainMenuPointsFont, 
				Integer.toString(points),
				vertexBufferObjectManager);
		scene.attachChild(pointsText);
		scene.registerTouchArea(pointsText);

		wonText = new Text(
				760, 
				464, 
				ResourceManager.mainMenuWonFont, 
				Integer.toString(won),
				vertexBufferObjectManager);
		scene.attachChild(wonText);
		scene.registerTouchArea(wonText);

		lostText = new Text(
				760, 
				434, 
				ResourceManager.mainMenuLostFont, 
				Integer.toString(lost),
				vertexBufferObjectManager);
		scene.attachChild(lostText);
		scene.registerTouchArea(lostText);
	}
	
	/**
	 * Fills the shared pop-up overlay with a close button, an OK button and two lines of text,
	 * then shows it. Both buttons save the new-themes status as false before acting, so the notice
	 * is cleared whichever one is tapped.
	 */
	public static void showNewThemesAvailable(){

		initializePopUpOverlay(400, 240, 400, 240);

		// Children of popUpOverlay are positioned in the overlay's own coordinates, not the
		// scene's.
		Sprite close = new Sprite(
				390, 
				220, 
				ResourceManager.closeButtonTextureRegion,
				vertexBufferObjectManager){
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					playSound(ResourceManager.menuSelectionSound);
					Utils.saveNewThemesStatus(false);
					// Close only dismisses the overlay, while OK below goes straight to
					// showThemes.
					hidePopUpOverlay();
					break;
				}
				return true;
			}
		};
		popUpOverlay.attachChild(close);
		// The button is drawn as an overlay child, but its touch area is registered on the scene,
		// where touches are dispatched.
		scene.registerTouchArea(close);
		close.setScale(0.75f);

		Sprite ok = new Sprite(
				300,
				40,
				ResourceManager.okButtonTextureRegion,
				vertexBufferObjectManager){
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setAlpha(0.5f);
					break;
				case TouchEvent.ACTION_UP:
					setAlpha(1.0f);
					playSound(ResourceManager.menuSelectionSound);
					Utils.saveNewThemesStatus(false);
					showThemes();
					break;
				}
				return true;
			}
		};
		popUpOverlay.attachChild(ok);
		scene.registerTouchArea(ok);
		ok.setScale(0.75f);

		Text t = new Text(
				200,
				150,
				ResourceManager.leaderBoardListFont,
				"New cool themes available\nCustomize your Last Card.",
				vertexBufferObjectManager);
		popUpOverlay.attachChild(t);

		Text t1 = new Text(
				200,
				90,
				ResourceManager.leaderBoardListFont,
				"Choose a theme.",
				vertexBufferObjectManager);
		popUpOverlay.attachChild(t1);

		// Called last, after all contents are attached.
		showPopUpOverlay();
	}
}
