/* Stand-in for the AndEngine engine: places images from assets or files on an atlas and returns their regions. No GL, no drawing. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	// The image is not decoded: its region reaches from (x, y) to the atlas's far corner.
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY) {
		return createTiledFromAsset(pAtlas, pContext, pAssetPath, pTextureX, pTextureY, 1, 1);
	}

	// Opens the asset, so a missing one fails as on a device.
	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		try {
			pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + pAssetPath, e);
		}
		return new TiledTextureRegion(pAtlas, pTextureX, pTextureY, pAtlas.getWidth() - pTextureX,
				pAtlas.getHeight() - pTextureY, pTileColumns, pTileRows);
	}

	public static TextureRegion createFromSource(BitmapTextureAtlas pAtlas, FileBitmapTextureAtlasSource pSource,
			int pTextureX, int pTextureY) {
		// The file is not read: at (100, 0) on a 512×256 atlas the region is 412×256, not the
		// image's size.
		return new TextureRegion(pAtlas, pTextureX, pTextureY, pAtlas.getWidth() - pTextureX, pAtlas.getHeight() - pTextureY);
	}
}
