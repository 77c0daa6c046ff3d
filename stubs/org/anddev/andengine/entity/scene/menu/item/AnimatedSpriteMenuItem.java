/* Stand-in: the engine's animated menu item (headless engine replacement, see README). */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSpriteMenuItem extends AnimatedSprite implements IMenuItem {
	private final int mID;

	public AnimatedSpriteMenuItem(final int pID, final TiledTextureRegion pTiledTextureRegion) {
		super(0, 0, pTiledTextureRegion);
		this.mID = pID;
	}

	public int getID() {
		return this.mID;
	}

	/**
	 * Does nothing, unlike the engine, which shows tile 1.
	 */
	public void onSelected() {
	}

	public void onUnselected() {
	}
}
