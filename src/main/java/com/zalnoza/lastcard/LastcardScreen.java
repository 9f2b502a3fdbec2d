package com.zalnoza.lastcard;

import android.view.KeyEvent;

import com.zalnoza.lastcard.classic.ClassicGameFunctions;
import com.zalnoza.lastcard.iap.PurchaseFunctions;
import com.zalnoza.lastcard.themes.Theme;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.json.JSONArray;

/**
 * The activity the app starts with; its statics hold the state every screen shares.
 */
public class LastcardScreen extends SimpleBaseGameActivity {

	public static LastcardScreen gs;
	public static CustomScene scene;
	public static Scene pauseScene;
	public static VertexBufferObjectManager vertexBufferObjectManager;
	public static FontManager fontManager;
	public static Theme theme;
	public static ScreenType screen;
	public static Turn turn;
	public static Deck deck;
	public static Color colorOnTable;
	public static Value valueOnTable;
	public static JSONArray purchases;
	public static Text pointsText;
	public static boolean gameOver, gamePaused, askersShowing, isActivityVisible, dialogShowing;

	public static LastcardScreen getInstance() {
		return gs;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Set in the first engine callback, so getInstance works in everything that runs after it.
		gs = this;
		// 800x480 is the coordinate space every screen's positions are written in.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, LoadingGameScreen.policy, new Camera(0, 0, 800, 480));
	}

	@Override
	protected void onCreateResources() {
		vertexBufferObjectManager = getVertexBufferObjectManager();
		// Textures first: they create the font manager that loadFonts needs.
		ResourceManager.loadTextures(getEngine(), this);
		ResourceManager.loadSounds(getEngine(), this);
		ResourceManager.loadFonts(getEngine(), this);
		PurchaseFunctions.initializeIAP(this);
	}

	@Override
	protected Scene onCreateScene() {
		scene = new CustomScene();
		MainMenuFunctions.showMainMenu();
		return scene;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityVisible = true;
		dialogShowing = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityVisible = false;
	}

	/**
	 * Back leads to the main menu, and from the main menu out of the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (screen == ScreenType.MAIN_MENU)
			finish();
		else
			MainMenuFunctions.showMainMenu();
		return true;
	}

	/**
	 * A sound that failed to load is skipped.
	 */
	public static void playSound(Sound sound) {
		if (sound != null)
			sound.play();
	}

	/**
	 * Moves the turn markers to the hand whose turn it is and lets the phone play its turn.
	 * No turn is sent to another player, so notify has nothing to do.
	 */
	public static void toggleTurn(Turn newTurn, boolean notify) {
		turn = newTurn;
		boolean myTurn = newTurn == Turn.MYTURN;
		// Both markers stay at x 610. The active one moves to the y of the hand whose turn it is,
		// the other to the opposing hand.
		theme.activeTurnSprite.setPosition(610, myTurn ? ClassicGameFunctions.localHand.y : ClassicGameFunctions.droidHand.y);
		theme.inactiveTurnSprite.setPosition(610, myTurn ? ClassicGameFunctions.droidHand.y : ClassicGameFunctions.localHand.y);
		// At game over the markers still move, but no one is set to play.
		if (gameOver)
			return;
		// The phone plays on its own thread and never blocks the caller. Tests find these threads
		// by their stack to wait for them.
		if (newTurn == Turn.DROID) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ClassicGameFunctions.droidHand.play();
				}
			}).start();
		} else if (myTurn && Constants.SIMULATION_ENABLED) {
			// With simulation on, the local hand also plays itself on a thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					ClassicGameFunctions.localHand.simulatePlay();
				}
			}).start();
		}
	}

	/**
	 * Only the local hand's points are shown; other hands still add up theirs. A negative amount
	 * lowers the total.
	 */
	public static void updatePoints(int points, Hand hand) {
		hand.points += points;
		if (hand.isLocal)
			pointsText.setText(Integer.toString(hand.points));
	}
}
