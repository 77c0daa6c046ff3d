/* Stand-in: the engine's font factory (headless engine replacement, see README). */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	private FontFactory() {
	}

	public static Font create(final BitmapTextureAtlas pTextureAtlas, final Typeface pTypeface, final float pSize,
			final boolean pAntiAlias, final int pColor) {
		return new Font(pTextureAtlas, pTypeface, pSize, pAntiAlias, pColor);
	}

	/** The outline is not drawn, since nothing renders; the font measures as the plain one. */
	public static Font createStroke(final BitmapTextureAtlas pTextureAtlas, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth,
			final int pStrokeColor) {
		return new Font(pTextureAtlas, pTypeface, pSize, pAntiAlias, pColor);
	}
}
