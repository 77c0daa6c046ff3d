/* Stand-in: the engine's text; sized by measuring it with its font (headless engine replacement, see README). */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, measureWidth(pFont, pText), measureHeight(pFont, pText));
		this.mFont = pFont;
		this.mText = pText;
	}

	private static float measureWidth(final Font pFont, final String pText) {
		int width = 0;
		for (String line : pText.split("\n", -1)) {
			width = Math.max(width, pFont.getStringWidth(line));
		}
		return width;
	}

	/**
	 * Unlike the engine, which adds the font's line gap between lines, this sums only line
	 * heights.
	 */
	private static float measureHeight(final Font pFont, final String pText) {
		return pFont.getLineHeight() * pText.split("\n", -1).length;
	}

	public String getText() {
		return this.mText;
	}

	protected void updateText(final String pText) {
		this.mText = pText;
		this.setSize(measureWidth(this.mFont, pText), measureHeight(this.mFont, pText));
	}
}
