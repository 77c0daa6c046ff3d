/* Stand-in: the engine's text that can change up to a fixed length (headless engine replacement, see README). */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

/** Characters past the capacity given at creation are cut off, as the engine shows only that many. */
public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final int pCharactersMaximum) {
		super(pX, pY, pFont, cut(pText, pCharactersMaximum));
		this.mCharactersMaximum = pCharactersMaximum;
	}

	private static String cut(final String pText, final int pCharactersMaximum) {
		return pText.length() > pCharactersMaximum ? pText.substring(0, pCharactersMaximum) : pText;
	}

	public void setText(final String pText) {
		this.updateText(cut(pText, this.mCharactersMaximum));
	}
}
