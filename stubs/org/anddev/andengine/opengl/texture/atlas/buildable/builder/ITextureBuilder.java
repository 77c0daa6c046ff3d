/* Stand-in: the engine's contract for placing sources in a buildable atlas (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;

public interface ITextureBuilder<T, A extends ITexture> {
	/** Returns the x, y place of every source, in order, or throws when they do not fit. */
	int[][] pack(A pTextureAtlas, List<? extends T> pSources) throws TextureAtlasSourcePackingException;

	public static class TextureAtlasSourcePackingException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
