/*
 * A sprite at the given position that serves as a menu item with a fixed id returned by getID. Its
 * selection callbacks do nothing.
 */
package com.rennolix.andengine.ext;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LocatedSpriteMenuItem extends Sprite implements IMenuItem {
	final int id;

	public LocatedSpriteMenuItem(final int pID, final float x,final  float y,final  TextureRegion pTextureRegion) {
		super(x, y, pTextureRegion);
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
