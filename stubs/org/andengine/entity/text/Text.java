/* Stand-in for the AndEngine engine: a line of text in a font; its size comes from the text and the font size. No GL, no drawing. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {

	private final Font mFont;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	/**
	 * Text longer than the maximum is taken here; AndEngine throws.
	 */
	public void setText(CharSequence pText) {
		mText = pText;
		setWidth(pText.length() * mFont.getLineHeight() * 0.6f);
		setHeight(mFont.getLineHeight());
	}
}
