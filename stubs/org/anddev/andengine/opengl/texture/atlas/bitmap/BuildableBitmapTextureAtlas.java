/* Stand-in: the engine's atlas whose sources are placed by a builder (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<TextureRegion> mRegions = new ArrayList<TextureRegion>();

	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	/** Keeps a source whose region gets its place when the atlas is built. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final TextureRegion pRegion) {
		this.mSources.add(pSource);
		this.mRegions.add(pRegion);
	}

	public void build(final ITextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureBuilder)
			throws ITextureBuilder.TextureAtlasSourcePackingException {
		final int[][] places = pTextureBuilder.pack(this, this.mSources);
		for (int i = 0; i < places.length; i++) {
			this.mRegions.get(i).setTexturePosition(places[i][0], places[i][1]);
		}
		this.mSources.clear();
		this.mRegions.clear();
	}
}
