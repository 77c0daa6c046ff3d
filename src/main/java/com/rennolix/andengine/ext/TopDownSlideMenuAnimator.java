/*
 * Slides menu items down into place from one camera height above. prepareAnimations must run first
 * and lifts each item by the camera height. buildAnimations then moves each item from its current
 * Y back down by the same amount over half a second, using the chosen easing, which is linear by
 * default.
 */
package com.rennolix.andengine.ext;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class TopDownSlideMenuAnimator implements IMenuAnimator {
	private static final float DURATION = 0.5f;
	final IEaseFunction easeFunction;

	public TopDownSlideMenuAnimator() {
		this(EaseLinear.getInstance());
	}

	public TopDownSlideMenuAnimator(final IEaseFunction pEaseFunction) {
		this.easeFunction = pEaseFunction;
	}

	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		for(int i = 0; i < pMenuItems.size(); i++) {
			final IMenuItem menuItem = pMenuItems.get(i);
			menuItem.setPosition(menuItem.getX(), menuItem.getY() - pCameraHeight);
		}
	}

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth, final float pCameraHeight) {
		for(int i = 0; i < pMenuItems.size(); i++) {
			final IMenuItem menuItem = pMenuItems.get(i);

			// With a 480-high camera, an item laid out at y 200 is lifted to -280 and slides back
			// to 200. Without the earlier lift it would end 480 lower.
			final MoveYModifier moveModifier = new MoveYModifier(DURATION, menuItem.getY(), menuItem.getY() + pCameraHeight, easeFunction);
			moveModifier.setRemoveWhenFinished(false);
			menuItem.registerEntityModifier(moveModifier);
		}
	}
}
