/* Stand-in: a loaded texture pack, its texture and its regions (headless engine replacement, see README). */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;

public class TexturePack {
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mLibrary;

	TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pLibrary) {
		this.mTexture = pTexture;
		this.mLibrary = pLibrary;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return this.mLibrary;
	}
}
