/*
 * Builds and loads fonts through the engine given at construction, reading font assets from the
 * fonts/ folder. Each call makes a new font on a fresh texture: 256x256 for getFont, 768x768 for
 * getFontLarge, while getFont(size, color) uses the default system typeface instead of an asset.
 * Every font is loaded and has lowercase letters and digits prepared before it is returned.
 */
package com.zalnoza.lastcard;

import android.content.Context;
import android.graphics.Typeface;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontManager {

	private Engine mEngine;
	private Context context;

	public FontManager(Engine engine, Context context) {
		this.mEngine = engine;
		this.context = context;
	}

	public Font getFont(float size, String color, boolean bold, String fontName) {

		FontFactory.setAssetBasePath("fonts/");

		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(
				mEngine.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Color goes through android.graphics.Color.parseColor, so it takes forms such as #RRGGBB
		// and throws on text it cannot parse.
		Font mFont = FontFactory.createFromAsset(mEngine.getFontManager(),
				mFontTexture, context.getAssets(), fontName, size, true,
				android.graphics.Color.parseColor(color));

		mFont.load();
		mFont.prepareLetters("abcdefghijklmnopqrstuvwxyz1234567890".toCharArray());

		return mFont;

	}

	public Font getFont(float size, String color) {

		FontFactory.setAssetBasePath("fonts/");
		Font mFont = FontFactory.create(mEngine.getFontManager(),
				mEngine.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.NORMAL), size,
				android.graphics.Color.parseColor(color));

		mFont.load();
		mFont.prepareLetters("abcdefghijklmnopqrstuvwxyz1234567890".toCharArray());

		return mFont;

	}
	
	/**
	 * Same as the asset-based getFont but on a 768x768 texture, leaving room for larger sizes.
	 */
	public Font getFontLarge(float size, String color, boolean bold, String fontName) {

		FontFactory.setAssetBasePath("fonts/");

		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(
				mEngine.getTextureManager(), 768, 768,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		Font mFont = FontFactory.createFromAsset(mEngine.getFontManager(),
				mFontTexture, context.getAssets(), fontName, size, true,
				android.graphics.Color.parseColor(color));

		mFont.load();
		mFont.prepareLetters("abcdefghijklmnopqrstuvwxyz1234567890".toCharArray());

		return mFont;

	}

}
