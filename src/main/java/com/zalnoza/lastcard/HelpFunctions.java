/*
 * Builds the help screen on the shared scene and pages through the help textures with two arrows.
 * showHelp clears the scene, stacks every page sprite at the same spot, adds the two arrows and
 * then shows page 0. Each arrow's handler calls turnPage, which moves to a neighbouring page
 * through showPage. The static page index and page list are the state these calls share.
 */
package com.zalnoza.lastcard;

import java.util.ArrayList;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * The help screen: the help pages one at a time, with arrows to turn them.
 */
public class HelpFunctions {

	/**
	 * The arrow handlers read this when touched, not when built, so each tap moves one page from
	 * wherever the screen is now.
	 */
	static int page = 0;
	private static ArrayList<Sprite> pages;

	public static void showHelp() {
		LastcardScreen.scene.clearScene();
		LastcardScreen.screen = ScreenType.HELP;

		Sprite background = new Sprite(400, 240, ResourceManager.genericBackgroundTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.setBackground(new SpriteBackground(background));

		Sprite title = new Sprite(400, 420, ResourceManager.helpTitleTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(title);
		title.setScale(0.75f);

		// A fresh list is made on every call, so only the sprites of this visit are paged.
		pages = new ArrayList<Sprite>();
		for (int i = 0; i < ResourceManager.helpTextures.size(); i++) {
			Sprite s = new Sprite(400, 200, ResourceManager.helpTextures.get(i), LastcardScreen.vertexBufferObjectManager);
			LastcardScreen.scene.attachChild(s);
			pages.add(s);
		}

		Sprite previous = new Sprite(45, 200, ResourceManager.arrowTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return turnPage(this, pSceneTouchEvent, page - 1);
			}
		};
		previous.setFlippedHorizontal(true);
		LastcardScreen.scene.attachChild(previous);
		LastcardScreen.scene.registerTouchArea(previous);

		Sprite next = new Sprite(755, 200, ResourceManager.arrowTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return turnPage(this, pSceneTouchEvent, page + 1);
			}
		};
		LastcardScreen.scene.attachChild(next);
		LastcardScreen.scene.registerTouchArea(next);

		// Without this call every page would show at once, stacked at the same position.
		showPage(0);
	}

	private static boolean turnPage(Sprite arrow, TouchEvent pSceneTouchEvent, int newPage) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			arrow.setAlpha(0.5f);
			break;
		case TouchEvent.ACTION_UP:
			arrow.setAlpha(1.0f);
			LastcardScreen.playSound(ResourceManager.menuSelectionSound);
			// The first and the last page stay put.
			if (newPage >= 0 && newPage < pages.size())
				showPage(newPage);
			break;
		}
		// Returns true for every action, moves included, so the arrow takes the touch; with 3
		// pages, a tap on next at page 2 asks for page 3, which the range check drops.
		return true;
	}

	private static void showPage(int newPage) {
		page = newPage;
		for (int i = 0; i < pages.size(); i++)
			pages.get(i).setVisible(i == page);
	}
}
