/* Stand-in: the engine's atlas packer (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Places the sources left to right in rows, with the given spacing between neighbours. */
public class BlackPawnTextureBuilder<T extends IBitmapTextureAtlasSource, A extends ITexture> implements ITextureBuilder<T, A> {
	private final int mSpacing;

	public BlackPawnTextureBuilder(final int pSpacing) {
		this.mSpacing = pSpacing;
	}

	/**
	 * Sources are laid in rows in list order here, unlike AndEngine's builder, which places them
	 * by splitting free space in a binary tree.
	 */
	@Override
	public int[][] pack(final A pTextureAtlas, final List<? extends T> pSources)
			throws TextureAtlasSourcePackingException {
		final int[][] places = new int[pSources.size()][];
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < places.length; i++) {
			final T source = pSources.get(i);
			if (x > 0 && x + source.getWidth() > pTextureAtlas.getWidth()) {
				x = 0;
				y += rowHeight + this.mSpacing;
				rowHeight = 0;
			}
			if (x + source.getWidth() > pTextureAtlas.getWidth() || y + source.getHeight() > pTextureAtlas.getHeight()) {
				throw new TextureAtlasSourcePackingException("Source " + source.getWidth() + "x" + source.getHeight()
						+ " does not fit the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
			places[i] = new int[] { x, y };
			x += source.getWidth() + this.mSpacing;
			rowHeight = Math.max(rowHeight, source.getHeight());
		}
		return places;
	}
}
