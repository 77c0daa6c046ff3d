/* Stand-in: the engine's menu animator that shows the items at once (headless engine replacement, see README). */
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public class DirectMenuAnimator implements IMenuAnimator {
	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
	}

	@Override
	public void buildAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
	}
}
