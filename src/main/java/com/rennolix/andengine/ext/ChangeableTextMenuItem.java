/*
 * A positioned, changeable text that works as a menu item and carries a caller-chosen integer id,
 * which getID reports. Its selection callbacks do nothing, so any visible response to selection
 * must come from elsewhere.
 */
package com.rennolix.andengine.ext;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableTextMenuItem extends ChangeableText implements IMenuItem{
	int id;
 
	public ChangeableTextMenuItem(int id, final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont, pText);
		this.id = id;
	}
	
	public ChangeableTextMenuItem(int id, final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pCharactersMaximum);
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
