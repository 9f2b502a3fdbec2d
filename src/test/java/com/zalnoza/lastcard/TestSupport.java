package com.zalnoza.lastcard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnoza.lastcard.server.GameServer;
import com.zalnoza.lastcard.server.ThemeServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;

/**
 * Starts the app as Android does, with the stand-in servers on loopback, and touches its scene as
 * a finger would.
 */
public class TestSupport {

	public static GameServer gameServer;
	public static ThemeServer themeServer;
	/** The theme server's files: the list is the file api/adverts. */
	public static File themeFolder;

	/** Each test gets new servers; the settings keep pointing at them. */
	public static LastcardScreen start() {
		try {
			if (gameServer != null) {
				// The last test's app must not reconnect when its server goes.
				LastcardScreen.isActivityVisible = false;
				gameServer.stop();
				themeServer.stop();
			}
			// The first start binds a free port (0); later ones bind the port the setting already
			// names.
			gameServer = new GameServer(port("lastcard.websocket.url"));
			gameServer.start();
			themeFolder = Files.createTempDirectory("themes").toFile();
			themeServer = new ThemeServer(port("lastcard.themes.url"), themeFolder);
			themeServer.start();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// Set once the servers are started, as getPort() gives the bound port only then.
		System.setProperty("lastcard.websocket.url", "ws://127.0.0.1:" + gameServer.getPort() + "/");
		System.setProperty("lastcard.themes.url", "http://127.0.0.1:" + themeServer.getPort() + "/api/adverts/");
		// These statics outlive the last test's activity; they are cleared so the new one starts
		// with no connection or queue.
		NetworkFunctions.isConnected = false;
		NetworkFunctions.isConnecting = false;
		NetworkFunctions.messageQueue = null;
		// setup() takes the activity through create, start and resume, as a launch does.
		return Robolectric.buildActivity(LastcardScreen.class).setup().get();
	}

	private static int port(String setting) {
		String url = System.getProperty(setting);
		return url == null ? 0 : URI.create(url).getPort();
	}

	/** The texts on the scene and on its entities, in attach order. */
	public static List<String> texts() {
		return texts(LastcardScreen.scene);
	}

	public static List<String> texts(IEntity e) {
		List<String> found = new ArrayList<String>();
		if (e instanceof Text)
			found.add(((Text) e).getText().toString());
		for (int i = 0; i < e.getChildCount(); i++)
			found.addAll(texts(e.getChildByIndex(i)));
		return found;
	}

	public static float sceneX(IEntity e) {
		IEntity p = e.getParent();
		// A child's x counts from its parent's left edge, and the parent's own x is its centre. A
		// parent at 400, 200 wide, with a child at 150 puts the child at 450.
		return p == null ? e.getX() : sceneX(p) + (e.getX() - p.getWidth() / 2) * p.getScaleX();
	}

	public static float sceneY(IEntity e) {
		IEntity p = e.getParent();
		return p == null ? e.getY() : sceneY(p) + (e.getY() - p.getHeight() / 2) * p.getScaleY();
	}

	/** A finger down and up on the entity's centre. */
	public static void tap(IEntity e) {
		tap(sceneX(e), sceneY(e));
	}

	public static void tap(float x, float y) {
		touch(x, y, TouchEvent.ACTION_DOWN);
		touch(x, y, TouchEvent.ACTION_UP);
	}

	public static void touch(float x, float y, int action) {
		LastcardScreen.scene.onSceneTouchEvent(TouchEvent.obtain(x, y, action));
	}

	/** Waits up to ten seconds for the condition, running the main looper meanwhile. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Idling runs what other threads posted to the main looper; the sleep gives them time
			// to post.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
