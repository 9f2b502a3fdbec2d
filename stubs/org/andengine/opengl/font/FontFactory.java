/* Stand-in for the AndEngine engine: makes fonts from a typeface or a font asset. No GL, no drawing. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth,
			int pTextureHeight, Typeface pTypeface, float pSize, int pColor) {
		return new Font(pSize);
	}

	// Loads the typeface, so a missing font asset fails here.
	public static Font createFromAsset(FontManager pFontManager, BitmapTextureAtlas pTexture, AssetManager pAssetManager,
			String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath);
		return new Font(pSize);
	}
}
