/* Stand-in: the regions of a texture pack by id (headless engine replacement, see README). */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TexturePackerTextureRegion> mRegions = new HashMap<Integer, TexturePackerTextureRegion>();

	void put(final int pID, final TexturePackerTextureRegion pRegion) {
		this.mRegions.put(pID, pRegion);
	}

	/** An unknown id gives null. */
	public TexturePackerTextureRegion get(final int pID) {
		return this.mRegions.get(pID);
	}
}
