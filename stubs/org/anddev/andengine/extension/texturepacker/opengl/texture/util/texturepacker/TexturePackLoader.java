/*
 * Stand-in for the engine's texture-pack loader (headless engine replacement, see README). It reads
 * the stand-in's own plain XML pack format:
 *
 *   <texturepack image="p1.png">
 *       <region id="0" x="0" y="0" width="768" height="768"/>
 *   </texturepack>
 *
 * The texture takes the size of the named image asset; every region must lie inside it.
 */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TexturePackLoader {
	public TexturePackLoader(final Context pContext) {
	}

	public TexturePack loadFromAsset(final Context pContext, final String pAssetPath) throws TexturePackParseException {
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			final Element root;
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				in.close();
			}
			final int[] size = BitmapTextureAtlasTextureRegionFactory.readImageSize(pContext, root.getAttribute("image"));
			// Filtering and premultiplied alpha are fixed here, while the engine's loader takes
			// the texture options from attributes of the pack's texture element.
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(size[0], size[1],
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = root.getElementsByTagName("region");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				final int x = Integer.parseInt(region.getAttribute("x"));
				final int y = Integer.parseInt(region.getAttribute("y"));
				final int width = Integer.parseInt(region.getAttribute("width"));
				final int height = Integer.parseInt(region.getAttribute("height"));
				texture.checkBounds(x, y, width, height);
				library.put(Integer.parseInt(region.getAttribute("id")),
						new TexturePackerTextureRegion(texture, x, y, width, height));
			}
			return new TexturePack(texture, library);
		} catch (final Exception e) {
			throw new TexturePackParseException("Failed loading texture pack: " + pAssetPath, e);
		}
	}
}
