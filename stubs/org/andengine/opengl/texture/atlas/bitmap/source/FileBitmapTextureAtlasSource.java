/* Stand-in for the AndEngine engine: an image file to place on a texture atlas. No GL, no drawing. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;

public class FileBitmapTextureAtlasSource {

	public static FileBitmapTextureAtlasSource create(File pFile) {
		return new FileBitmapTextureAtlasSource();
	}
}
