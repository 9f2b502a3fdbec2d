/* Stand-in for the AndEngine engine: a texture rectangle cut into equal tiles; its size is one tile's. No GL, no drawing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {

	public TiledTextureRegion(BitmapTextureAtlas pTexture, float pTextureX, float pTextureY, float pTextureWidth,
			float pTextureHeight, int pTileColumns, int pTileRows) {
		super(pTexture, pTextureX, pTextureY, pTextureWidth / pTileColumns, pTextureHeight / pTileRows);
	}
}
