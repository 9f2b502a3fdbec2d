package com.zalnoza.lastcard;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

/**
 * A list of rows, one per player, that scrolls up and down when the scene is dragged.
 */
public class VerticalScroller extends Entity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener {

	/**
	 * 0 while at rest, 1 while being dragged.
	 */
	public int state = 0;
	/**
	 * initialY is the reset position and also the bound that scrolling cannot go below.
	 */
	private final float initialY, rowHeight;
	private SurfaceScrollDetector scrollDetector;

	public VerticalScroller(float pX, float pY, float pWidth, float pHeight, float rowHeight, Scene scene) {
		super(pX, pY, pWidth, pHeight);
		this.initialY = pY;
		this.rowHeight = rowHeight;
		scrollDetector = new SurfaceScrollDetector(this);
		// The scene has a single touch listener, and this call replaces any set before.
		scene.setOnSceneTouchListener(this);
	}

	public void clearAll() {
		detachChildren();
		setY(initialY);
	}

	/**
	 * Rows go down from the middle of the scroller; with no player the empty text shows instead.
	 */
	public void addPlayers(ArrayList<Player> players, String emptyText) {
		// Row 0 sits half a row below the middle, and each later row is rowHeight lower. With
		// height 300 and rows of 40, rows sit at y 130, 90, 50.
		float top = getHeight() / 2 - rowHeight / 2;
		if (players.isEmpty()) {
			attachChild(new Text(getWidth() / 2, top, ResourceManager.leaderBoardListFont, emptyText, LastcardScreen.vertexBufferObjectManager));
		}
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			float y = top - i * rowHeight;
			attachChild(new Text(60, y, ResourceManager.leaderBoardListFont, Integer.toString(p.rank), LastcardScreen.vertexBufferObjectManager));
			attachChild(new Text(getWidth() / 2, y, ResourceManager.leaderBoardListFont, p.nickname, LastcardScreen.vertexBufferObjectManager));
			attachChild(new Text(getWidth() - 60, y, ResourceManager.leaderBoardListFont, Integer.toString(p.points), LastcardScreen.vertexBufferObjectManager));
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		// Returning false leaves the event to the scene's other touch handling.
		return false;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		state = 1;
	}

	/**
	 * Keeps the rows between the first one at the top and the last one in view.
	 */
	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		// Each player adds three Texts, so childCount / 3 counts rows, and the first three rows
		// need no scroll. With 10 players and rows of 50, Y ranges from initialY to initialY +
		// 350.
		float lowest = initialY + Math.max(0, getChildCount() / 3 - 3) * rowHeight;
		setY(Math.max(initialY, Math.min(lowest, getY() + pDistanceY)));
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		state = 0;
	}
}
