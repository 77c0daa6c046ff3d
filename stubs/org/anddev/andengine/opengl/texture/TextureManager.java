/* Stand-in: the engine's register of loaded textures (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TextureManager {
	private final Set<ITexture> mTexturesLoaded = new CopyOnWriteArraySet<ITexture>();

	/** Returns false when the texture was loaded already. */
	public boolean loadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	/** Returns false when the texture was not loaded. */
	public boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}
}
