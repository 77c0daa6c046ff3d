/* Stand-in: the engine's texture atlas; it keeps its size only (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	/** A source placed at (pX, pY) must lie inside the atlas. */
	public void checkBounds(final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException("Supplied source of " + pWidth + "x" + pHeight + " at " + pX + ","
					+ pY + " exceeds the bounds of the " + this.mWidth + "x" + this.mHeight + " atlas.");
		}
	}
}
