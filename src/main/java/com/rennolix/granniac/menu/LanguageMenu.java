/*
 * Lets the player pick the game language from two text items, English and Türkçe, each carrying
 * its language code as user data. Selecting either one stores that code under "__language" through
 * the DataSaver, saves it, and then restarts through Restarter. The constructor calls init(),
 * which lays out the background and both items.
 */
package com.rennolix.granniac.menu;

import com.rennolix.granniac.game.util.DataSaver;
import com.rennolix.granniac.game.util.Eyyam;
import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Restarter;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.opengl.font.Font;

public class LanguageMenu extends Menu {
	
	SpriteMenuItem backgroundSprite;
	final IMenuItem english;
	final IMenuItem turkce;
	DataSaver dataSaver;
	Engine engine;
	
	public LanguageMenu(final Engine engine,final DataSaver dataSaver) {
		super(engine);
		
		this.engine = engine;
		this.dataSaver = dataSaver;
		this.setUserData( "LanguageMenu");

		this.setBackgroundEnabled(false);
		
		backgroundSprite = new SpriteMenuItem(EMenuItem.NA.ordinal(), ImageHandler.getInstance().getImage("menu/options/subback").deepCopy());
		addMenuItem(backgroundSprite);
		
		final Font font = FontHolder.getInstance().getFont("yikes");
		// The item ids are CREDITS_BACK and HELP_BACK, and those are the types onSelectItem's
		// switch matches to recognise these two items.
		english = new TextMenuItem(EMenuItem.CREDITS_BACK.ordinal(), font,"English");
		english.setUserData( "en");
		addMenuItem(english);

		turkce = new TextMenuItem(EMenuItem.HELP_BACK.ordinal(), font,"Türkçe");
		turkce.setUserData( "tr");
		addMenuItem(turkce);

		this.setMenuAnimator(new DirectMenuAnimator());
		this.buildAnimations();
		this.setOnAreaTouchTraversalFrontToBack();
		
		init();
	}
	

	@Override
	public void onSelectItem(ButtonClickedCallback buttonClickedCallback, EMenuItem menuItemType, IMenuItem menuItem) {
		// When the menu is disabled, the selection is ignored and the callback is never told the
		// click finished.
		if (enabled){
			switch (menuItemType) {
				// The language items carry their language code as user data
				case HELP_BACK:
				case CREDITS_BACK:{
					String languageToLoad = (String) menuItem.getUserData();
					dataSaver.putString("__language", languageToLoad);
					// Saved before the restart so the chosen code is already stored when
					// Restarter.restart runs.
					dataSaver.save();
					Eyyam.log("Language is set to: "+languageToLoad);
				
					Restarter.restart(this);
					break;
				}
				default:
					break;
			}
			buttonClickedCallback.clickButtonFinished();
		}
	}



	public void init() {
		backgroundSprite.setPosition(-1,-1);
		
		english.setPosition(350,150);
		// The colour is reset to opaque white each time init runs.
		english.setColor(1f, 1f, 1f,1f);
		
		turkce.setPosition(350,250);
		turkce.setColor(1f, 1f, 1f,1f);
		
	}
	
}
