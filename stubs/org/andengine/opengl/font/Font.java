/* Stand-in for the AndEngine engine: a font of a given size. No GL, no drawing. */
package org.andengine.opengl.font;

public class Font {

	private final float mSize;

	Font(float pSize) {
		mSize = pSize;
	}

	public float getLineHeight() {
		return mSize;
	}

	// No texture to upload.
	public void load() {
	}

	// No glyphs to render.
	public void prepareLetters(char... pCharacters) {
	}
}
