/*
 * Stand-in for the engine's bitmap font (headless engine replacement, see README). No glyphs are
 * rendered; text is measured from the font size with fixed advance widths close to a plain sans font.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

public class Font {
	private static final String NARROW = "iljtfrI.,:;!|'`()[]{} ";
	private static final String WIDE = "mwMW@%";

	private final ITexture mTexture;
	private final float mSize;

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public int getLineHeight() {
		return (int) Math.ceil(this.mSize * 1.17f);
	}

	/** The width of one line of text. */
	public int getStringWidth(final String pText) {
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			final char c = pText.charAt(i);
			if (NARROW.indexOf(c) >= 0) {
				width += 0.32f;
			} else if (WIDE.indexOf(c) >= 0) {
				width += 0.9f;
			} else if (Character.isUpperCase(c) || Character.isDigit(c)) {
				width += 0.68f;
			} else {
				width += 0.58f;
			}
		}
		return Math.round(width * this.mSize);
	}
}
