/* Stand-in: the engine's contract for animating a menu's items in (headless engine replacement, see README). */
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public interface IMenuAnimator {
	/** Puts the items where the animation starts. */
	void prepareAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight);

	/** Registers modifiers that bring the items to where they were placed; they replay when the items reset. */
	void buildAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight);
}
