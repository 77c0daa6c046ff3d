/* Stand-in: the engine's menu animator that slides the items in from the left (headless engine replacement, see README). */
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class SlideMenuAnimator implements IMenuAnimator {
	private static final float DURATION = 1.0f;
	private final IEaseFunction mEaseFunction;

	public SlideMenuAnimator(final IEaseFunction pEaseFunction) {
		this.mEaseFunction = pEaseFunction;
	}

	/**
	 * The engine also centres items in a column; this stub keeps each item's y and starts one
	 * camera width left.
	 */
	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
		for (IMenuItem menuItem : pMenuItems) {
			menuItem.setPosition(menuItem.getInitialX() - pCameraWidth, menuItem.getY());
		}
	}

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
		for (IMenuItem menuItem : pMenuItems) {
			final MoveXModifier moveModifier = new MoveXModifier(DURATION, menuItem.getInitialX() - pCameraWidth,
					menuItem.getInitialX(), this.mEaseFunction);
			moveModifier.setRemoveWhenFinished(false);
			menuItem.registerEntityModifier(moveModifier);
		}
	}
}
