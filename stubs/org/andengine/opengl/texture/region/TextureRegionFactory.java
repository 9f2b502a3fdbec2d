/* Stand-in for the AndEngine engine: cuts regions from a texture atlas. No GL, no drawing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegionFactory {

	public static TextureRegion extractFromTexture(BitmapTextureAtlas pTexture) {
		return extractFromTexture(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
	}

	public static TextureRegion extractFromTexture(BitmapTextureAtlas pTexture, int pTextureX, int pTextureY, int pWidth, int pHeight) {
		return new TextureRegion(pTexture, pTextureX, pTextureY, pWidth, pHeight);
	}
}
