/*
 * Stand-in for the engine's SVG extension (headless engine replacement, see README): the SVG asset
 * is read and checked, and its region gets the render size asked for; nothing is rasterised.
 */
package org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SVGBitmapTextureAtlasTextureRegionFactory {
	private SVGBitmapTextureAtlasTextureRegionFactory() {
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas,
			final Context pContext, final String pAssetPath, final int pWidth, final int pHeight) {
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				final Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				if (!scanner.hasNext() || !scanner.next().contains("<svg")) {
					throw new IllegalArgumentException("Not an SVG: " + pAssetPath);
				}
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading SVG asset: " + pAssetPath, e);
		}
		final TextureRegion region = new TextureRegion(pTextureAtlas, 0, 0, pWidth, pHeight);
		pTextureAtlas.addTextureAtlasSource(new EmptyBitmapTextureAtlasSource(pWidth, pHeight), region);
		return region;
	}
}
