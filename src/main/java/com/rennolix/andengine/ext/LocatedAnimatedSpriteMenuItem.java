/*
 * An animated sprite that works as a menu item. It is sized to one tile of its tiled texture
 * region, placed at the given position, and carries a fixed id for getID; its selection callbacks
 * do nothing.
 */
package com.rennolix.andengine.ext;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LocatedAnimatedSpriteMenuItem extends AnimatedSprite implements IMenuItem {
	final int id;
 
	public LocatedAnimatedSpriteMenuItem(final int pID, final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		this.id = pID;
	}

	public int getID() {
		return this.id;
	}

	public void onSelected() {

	}

	public void onUnselected() {

	}
}
