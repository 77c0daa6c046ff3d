/*
 * Stand-in: the engine's factory of regions from image assets and sources (headless engine
 * replacement, see README). An asset region takes the size of its image, read from the asset.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/** The width and height of an image asset, read without decoding its pixels. */
	public static int[] readImageSize(final Context pContext, final String pAssetPath) {
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, options);
				if (options.outWidth <= 0 || options.outHeight <= 0) {
					throw new IllegalArgumentException("Not an image: " + pAssetPath);
				}
				return new int[] { options.outWidth, options.outHeight };
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readImageSize(pContext, pAssetPath);
		pTextureAtlas.checkBounds(pTexturePositionX, pTexturePositionY, size[0], size[1]);
		return new TextureRegion(pTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TextureRegion createFromSource(final BitmapTextureAtlas pTextureAtlas,
			final IBitmapTextureAtlasSource pSource, final int pTexturePositionX, final int pTexturePositionY) {
		pTextureAtlas.checkBounds(pTexturePositionX, pTexturePositionY, pSource.getWidth(), pSource.getHeight());
		return new TextureRegion(pTextureAtlas, pTexturePositionX, pTexturePositionY, pSource.getWidth(),
				pSource.getHeight());
	}
}
