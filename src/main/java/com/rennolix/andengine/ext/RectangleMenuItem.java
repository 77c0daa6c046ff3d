/*
 * A plain rectangle of the given position and size used as a menu item, identified by the id that
 * getID returns. Its selection callbacks are empty.
 */
package com.rennolix.andengine.ext;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public class RectangleMenuItem extends Rectangle implements IMenuItem {
	int id;
 
	public RectangleMenuItem(int id, final float pX, final float pY, final float pWidth, final float pHeight){
		super(pX, pY, pWidth, pHeight);
		this.id = id;
	}
	
	public int getID() {
		return id;
	}

	public void onSelected() {

	}

	public void onUnselected() {

	}

}
