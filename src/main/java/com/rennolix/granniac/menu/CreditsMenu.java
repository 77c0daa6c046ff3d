/*
 * Shows eight credit images that scroll up the screen in a loop, and closes the scene when tapped.
 * The first image drives the scroll by moving up 100 px per second, and each later image places
 * itself every frame 30 px below the one before it. When the last image has left the top of the
 * screen, every image is reset, so the loop starts again from below the screen. Dragging moves the
 * first image and pauses the auto-scroll; a release after no more than 10 px of travel closes the
 * scene.
 */
package com.rennolix.granniac.menu;

import com.rennolix.andengine.ext.LocatedSpriteMenuItem;
import com.rennolix.granniac.game.util.IdleHandler;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Util;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CreditsMenu extends Menu {

	/**
	 * Finger y minus the first image's y at the press, so a drag moves the list without jumping.
	 */
	float touchOffsetY = -1;
	/**
	 * The finger's y at the press. Any negative value means no touch is in progress.
	 */
	float touchStartY = -1;
	/**
	 * Set once the finger travels more than 10 px from the press; a release while it is still
	 * false counts as a tap.
	 */
	boolean touchMoved = false;
	Engine engine;

	SpriteMenuItem backgroundSprite;
	LocatedSpriteMenuItem[] people;

	public CreditsMenu(Engine pEngine) {
		super(pEngine);
		engine = pEngine;
		super.setUserData("CreditsMenu");

		setBackgroundEnabled(false);

		backgroundSprite = new SpriteMenuItem(EMenuItem.NA.ordinal(), ImageHandler.getInstance()
				.getImage("menu/options/subback").deepCopy());
		addMenuItem(backgroundSprite);

		final int PEOPLE_OFFSET = 30;
		// Eight entries, loaded from the images numbered 1 to 8.
		people = new LocatedSpriteMenuItem[8];
		for (int i = 0; i < people.length; i++) {

			final int index = i;

			TextureRegion textureRegion = ImageHandler.getInstance().getImage(
					"menu/options/credits/people" + (index + 1)).deepCopy();
			// Centred horizontally; entry 0 starts at the screen's bottom edge, and each later
			// entry starts 30 px under the one before it.
			people[index] = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(),
					(Util.CAMERA_WIDTH - textureRegion.getWidth()) / 2,
					index == 0 ? Util.CAMERA_HEIGHT : people[index - 1].getY()
							+ people[index - 1].getHeight() + PEOPLE_OFFSET, textureRegion);

			if (index == 0) {
				people[0].registerUpdateHandler(new IUpdateHandler() {

					public void reset() {
						// Puts the first image back just below the screen.
						people[0].setPosition(people[index].getX(),
								Util.CAMERA_HEIGHT);
					}

					public void onUpdate(float pSecondsElapsed) {
						// Auto-scroll runs at 100 px per second and pauses while disabled or while
						// a finger is down (touchStartY >= 0).
						if (!enabled || touchStartY >= 0) {
							return;
						}
						people[0].setPosition(people[0].getX(),
								people[0].getY() - 100 * pSecondsElapsed);
					}
				});
			} else {
				people[index].registerUpdateHandler(new IUpdateHandler() {

					public void reset() {
						// Puts the entry directly under the previous one; the next onUpdate adds
						// the 30 px gap.
						people[index].setPosition(people[index].getX(),
								people[index - 1].getY() + people[index - 1].getHeight());
					}

					public void onUpdate(float pSecondsElapsed) {
						people[index].setPosition(people[index].getX(),
								people[index - 1].getY() + people[index - 1].getHeight() + PEOPLE_OFFSET);
						// Restart the scroll once the last entry has left the screen
						if (index == people.length - 1
								&& people[index].getY() + people[index].getHeight() < 0) {
							for (LocatedSpriteMenuItem entity : people) {
								entity.reset();
							}
						}
					}
				});
			}
			addMenuItem(people[i]);
		}

		setMenuAnimator(new DirectMenuAnimator());
		buildAnimations();
		setOnAreaTouchTraversalFrontToBack();
		// Places every image at its start position before the menu is first shown.
		init();
	}

	@Override
	public void onSelectItem(ButtonClickedCallback pCallback, EMenuItem menuItemType, IMenuItem pItem) {
		pCallback.clickButtonFinished();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!enabled)
			return false;

		IdleHandler.getInstance().reset();

		if (pSceneTouchEvent.isActionDown()) {
			touchOffsetY = pSceneTouchEvent.getY() - people[0].getY();
			touchStartY = pSceneTouchEvent.getY();
			touchMoved = false;
		} else if (pSceneTouchEvent.isActionMove()) {
			float newTopY = pSceneTouchEvent.getY() - touchOffsetY;
			// The finger's travel since the press tells a drag from a tap.
			if (pSceneTouchEvent.getY() - touchStartY < -10 || pSceneTouchEvent.getY() - touchStartY > 10) {
				touchMoved = true;
			}

			people[0].setPosition(people[0].getX(), newTopY);
			// Keeps the list from being dragged down past its start below the screen.
			if (people[0].getY() > Util.CAMERA_HEIGHT) {
				people[0].setPosition(people[0].getX(), Util.CAMERA_HEIGHT);
			}
		} else {
			// Ends the touch, which lets the auto-scroll resume on the next frame.
			touchOffsetY = -1;
			touchStartY = -1;
			if (!touchMoved) {
				closeMenuScene();
			}
		}

		return true;
	}

	public void init() {
		// Resets every entry so the scroll restarts from below the screen.
		backgroundSprite.setPosition(0, 0);
		for (LocatedSpriteMenuItem entity : people) {
			entity.reset();
		}
	}


}
