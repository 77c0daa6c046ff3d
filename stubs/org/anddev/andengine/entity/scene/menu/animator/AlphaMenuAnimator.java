/* Stand-in: the engine's menu animator that fades the items in where they stand (headless engine replacement, see README). */
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class AlphaMenuAnimator implements IMenuAnimator {
	private static final float DURATION = 1.0f;
	private final IEaseFunction mEaseFunction;

	public AlphaMenuAnimator(final IEaseFunction pEaseFunction) {
		this.mEaseFunction = pEaseFunction;
	}

	/**
	 * The engine's animator also centres the items in a column here; this stub leaves every
	 * position untouched.
	 */
	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
		for (IMenuItem menuItem : pMenuItems) {
			menuItem.setAlpha(0);
		}
	}

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
		for (IMenuItem menuItem : pMenuItems) {
			final AlphaModifier alphaModifier = new AlphaModifier(DURATION, 0, 1, this.mEaseFunction);
			alphaModifier.setRemoveWhenFinished(false);
			menuItem.registerEntityModifier(alphaModifier);
		}
	}
}
