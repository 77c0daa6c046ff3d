/* Stand-in: the engine's picture that paints over another one (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Takes the size of the picture it decorates; nothing is painted, since nothing renders. */
public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	private final IBitmapTextureAtlasSource mSource;

	protected BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pSource) {
		this.mSource = pSource;
	}

	public int getWidth() {
		return this.mSource.getWidth();
	}

	public int getHeight() {
		return this.mSource.getHeight();
	}

	public static class TextureAtlasSourceDecoratorOptions {
		public static final TextureAtlasSourceDecoratorOptions DEFAULT = new TextureAtlasSourceDecoratorOptions();
	}
}
