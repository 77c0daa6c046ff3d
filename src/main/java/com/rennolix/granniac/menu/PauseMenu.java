/*
 * Builds the in-game pause overlay: a background sprite carrying restart, resume, main-menu and
 * quit buttons along the bottom edge plus an achievements button, each with a caption sprite
 * attached. open() pauses the music, freezes the running scene's children and attaches this menu
 * as a child scene, then calls init() to reset every direct child to zero alpha. closeMenuScene()
 * reverses those steps and restarts the game music. Clicks reach onSelectItem, which plays the
 * press animation for animated buttons before acting; only RESUME acts here, and sprite items then
 * call clickButtonFinished on the supplied callback.
 */
package com.rennolix.granniac.menu;

import com.rennolix.andengine.ext.LocatedAnimatedSpriteMenuItem;
import com.rennolix.andengine.ext.LocatedSpriteMenuItem;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.MusicPlayer;
import com.rennolix.granniac.game.util.Util;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.animator.AlphaMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public class PauseMenu extends Menu implements MenuScene.IOnMenuItemClickListener {

	/**
	 * Kept so open() and closeMenuScene() can reach whichever scene is current when they run.
	 */
	Engine engine;
	  
	public PauseMenu(Engine engine) {
		super(engine);
		this.engine = engine;
		setUserData("PauseMenu");

		setBackgroundEnabled(false);

		// The full-screen background is itself a menu item with the NA ordinal, so selecting it
		// falls through to the default branch in onSelectItem and does nothing but call the
		// callback.
		IMenuItem bgSprite = new LocatedSpriteMenuItem(
				EMenuItem.NA.ordinal(), 0, 0, ImageHandler.getInstance()
						.getImage("menu/pause/pause").deepCopy());
		// Standard alpha blending lets the transparent pixels of the image show the frozen game
		// scene underneath.
		bgSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addMenuItem(bgSprite);

        Sprite pauseText = new Sprite(130,
                30,
                ImageHandler.getInstance()
                        .getImage("text/pause").deepCopy());
        bgSprite.attachChild(pauseText);

        TiledTextureRegion resumeTextureRegion = ImageHandler.getInstance().getTiledImage("menu/pause/resume").deepCopy();
		// y is the camera height minus one tile's height minus 15, so the button's bottom sits 15
		// px above the screen bottom; tile height is used because a tiled region holds several
		// frames. With x values 125, 290, 440 and 605 the order from left is restart, resume, main
		// menu, quit.
		IMenuItem resume = new LocatedAnimatedSpriteMenuItem(
				EMenuItem.RESUME.ordinal(), 290, Util.CAMERA_HEIGHT - resumeTextureRegion.getTileHeight() - 15,
                resumeTextureRegion);
		      resume.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addMenuItem(resume);

        TextureRegion resumeTextTextureRegion = ImageHandler.getInstance().getImage("text/pause_resume").deepCopy();
        // Child coordinates are relative to the button, so this centres the caption horizontally
        // and puts its bottom 2 px above the button's bottom.
        Sprite resumeText = new Sprite((resume.getWidth() - resumeTextTextureRegion.getWidth()) / 2f,
                resume.getHeight() - resumeTextTextureRegion.getHeight() - 2,
                resumeTextTextureRegion);
        resume.attachChild(resumeText);

        TiledTextureRegion restartTextureRegion = ImageHandler.getInstance().getTiledImage("menu/pause/restart").deepCopy();
		IMenuItem restart = new LocatedAnimatedSpriteMenuItem(
				EMenuItem.RESTART.ordinal(), 125, Util.CAMERA_HEIGHT - restartTextureRegion.getTileHeight() - 15,
                restartTextureRegion);
        restart.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addMenuItem(restart);


        TextureRegion restartTextTextureRegion = ImageHandler.getInstance().getImage("text/pause_restart").deepCopy();
        // The same centring as the resume caption, shifted a further 5 px left.
        Sprite restartText = new Sprite((restart.getWidth() - restartTextTextureRegion.getWidth()) / 2f - 5,
                restart.getHeight() - restartTextTextureRegion.getHeight() - 2,
                restartTextTextureRegion);
        restart.attachChild(restartText);


        TiledTextureRegion mainMenuTextureRegion = ImageHandler.getInstance().getTiledImage("menu/pause/mainmenu").deepCopy();
		IMenuItem mainMenu = new LocatedAnimatedSpriteMenuItem(
				EMenuItem.MAIN_MENU.ordinal(), 440, Util.CAMERA_HEIGHT - mainMenuTextureRegion.getTileHeight() - 15,
                mainMenuTextureRegion);
        mainMenu.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addMenuItem(mainMenu);

        TextureRegion mainMenuTextTextureRegion = ImageHandler.getInstance().getImage("text/pause_mm").deepCopy();
        Sprite mainMenuText = new Sprite((mainMenu.getWidth() - mainMenuTextTextureRegion.getWidth()) / 2f,
                mainMenu.getHeight() - mainMenuTextTextureRegion.getHeight() - 2,
                mainMenuTextTextureRegion);
        mainMenu.attachChild(mainMenuText);

        TiledTextureRegion exitTextureRegion = ImageHandler.getInstance().getTiledImage("menu/pause/exit").deepCopy();
		IMenuItem exit = new LocatedAnimatedSpriteMenuItem(
			EMenuItem.QUIT.ordinal(), 605, Util.CAMERA_HEIGHT - exitTextureRegion.getTileHeight() - 15,
			exitTextureRegion);
		exit.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		addMenuItem(exit);

        TextureRegion exitTextTextureRegion = ImageHandler.getInstance().getImage("text/pause_exit").deepCopy();
        Sprite exitText = new Sprite((exit.getWidth() - exitTextTextureRegion.getWidth()) / 2f,
                exit.getHeight() - exitTextTextureRegion.getHeight() - 2,
                exitTextTextureRegion);
        exit.attachChild(exitText);

        TextureRegion achievementsTextureRegion = ImageHandler.getInstance().getImage("menu/pause/achievements").deepCopy();
        // Only this sprite is a menu item; the backdrop and caption below are attached to the
        // background sprite, so they are drawn but never selected.
        IMenuItem achievements = new LocatedSpriteMenuItem(
                EMenuItem.ACHIEVEMENTS.ordinal(), 550, 70,
                achievementsTextureRegion);
        achievements.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        addMenuItem(achievements);

        TextureRegion achievementsBgTextureRegion = ImageHandler.getInstance().getImage("menu/pause/achievements_bg").deepCopy();
        Sprite achievementsBg = new Sprite(495,
        		                                   30,
        		                                   achievementsBgTextureRegion);
        achievementsBg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        bgSprite.attachChild(achievementsBg);


        TextureRegion achievementsTextTextureRegion = ImageHandler.getInstance().getImage(
        		"text/pause_achievements").deepCopy();
        // Centred within the achievements backdrop, nudged 3 px left and placed 5 px from its top.
        Sprite achievementsText = new Sprite((achievementsBg.getWidth() - achievementsTextTextureRegion.getWidth()) / 2f - 3,
        		                                   5,
        		                                   achievementsTextTextureRegion);
        achievementsText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        achievementsBg.attachChild(achievementsText);

		setMenuAnimator(new AlphaMenuAnimator(EaseQuadOut.getInstance()));

		buildAnimations();

		// Touch areas are tested from front to back, so a touch on a button reaches that button
		// before the full-screen background item added first.
		setOnAreaTouchTraversalFrontToBack();

		// Runs once here so every item starts at zero alpha even before the first open().
		init();
	}

	public void open() {
		MusicPlayer.getInstance().pause();
		// Stops updates to the game scene's children while paused; closeMenuScene() turns them
		// back on.
		engine.getScene().setChildrenIgnoreUpdate(true);
		// Draw is not modal, so the game stays visible behind the overlay, while update and touch
		// are modal and stay with this menu.
		engine.getScene().setChildScene(this, false, true, true);
		// Repeated on every open so a menu shown before starts again from zero alpha.
		init();
	}

	public void closeMenuScene() {
		super.closeMenuScene();
		// The child scene is cleared on the engine's current scene after the superclass has closed
		// the menu.
		engine.getScene().clearChildScene();
		engine.getScene().setChildrenIgnoreUpdate(false);
		MusicPlayer.getInstance().playGame();
	}

	public void init() {
		// Only direct children are reset; captions attached to buttons are not visited by this
		// loop.
		for (int i=0; i<getChildCount(); i++) {
			getChild(i).reset();
			getChild(i).setAlpha(0);
		}
	}

	
	 //   Method that is called when a selection is made
	@Override
    public void onSelectItem(final ButtonClickedCallback buttonClickedCallback,
	                         final EMenuItem menuItemType,
	                         final IMenuItem menuItem) {
	    if (menuItem instanceof AnimatedSprite) {
	    	AnimatedSprite animatedSprite = (AnimatedSprite)menuItem;
	    	// Plays the frames once, 100 ms each, without looping; the listener runs only after
	    	// the last frame.
	    	animatedSprite.animate(100, false,
	    		           new AnimatedSprite.IAnimationListener() {
	                           public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
	                   		    // Returns the button to its first frame so it looks unpressed next
	                   		    // time the menu opens.
	                   		    pAnimatedSprite.setCurrentTileIndex(0);
	                   		    
	                   		    // Only RESUME is handled locally, closing the menu before the
	                   		    // callback fires; every other item type does nothing here.
	                   		    switch (menuItemType) {
	                   		    case RESUME:
	                   		    	closeMenuScene();
	                   		    	break;
	                   		    default:
	                   		    	break;
	                   		    }	                    	   
	                    	        	                        
	                    	       // The callback is deferred until the animation ends, so it
	                    	       // fires after the press animation has finished.
	                    	       buttonClickedCallback.clickButtonFinished();
	                           }
	            });
	    } else if (menuItem instanceof Sprite) {
	    	 // Plain sprite items have no animation, so the same handling runs at once.
	    	 switch (menuItemType) {
    		    case RESUME:
    		    	closeMenuScene();
    		    	break;
    		    default:
    		    	break;
    		 }	                    	   	                        	       
	    	 buttonClickedCallback.clickButtonFinished();
	    }		
	}
}
