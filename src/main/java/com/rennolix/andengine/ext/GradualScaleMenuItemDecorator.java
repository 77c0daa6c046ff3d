/*
 * Decorates a menu item so that selecting and unselecting it animate its scale over a fixed
 * duration instead of jumping. The wrapped item starts at the unselected scale. Each callback
 * clears the running modifiers and starts a new scale animation from the current scale, so an
 * interrupted animation continues from where it stopped.
 */
package com.rennolix.andengine.ext;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.BaseMenuItemDecorator;

public class GradualScaleMenuItemDecorator extends BaseMenuItemDecorator {
	private final float mSelectedScale;
	private final float mUnselectedScale;
	private final float mDuration;

	public GradualScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale, float pDuration) {
		super(pMenuItem);
		this.mSelectedScale = pSelectedScale;
		this.mUnselectedScale = pUnselectedScale;
		this.mDuration = pDuration;
		pMenuItem.setScale(pUnselectedScale);
	}

	@Override
	public void onMenuItemSelected(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();
		// The duration stays fixed, so scaling from 1.1 to 1.2 takes as long as scaling from 1.0
		// to 1.2.
		this.registerEntityModifier(new ScaleModifier(this.mDuration,this.getScaleX(), this.mSelectedScale));
	}

	@Override
	public void onMenuItemUnselected(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();
		this.registerEntityModifier(new ScaleModifier(this.mDuration,this.getScaleX(), this.mUnselectedScale));
	}

	@Override
	public void onMenuItemReset(final IMenuItem pMenuItem) {
		this.clearEntityModifiers();
		if(this.getScaleX()!= this.mUnselectedScale)
			this.registerEntityModifier(new ScaleModifier(this.mDuration,this.getScaleX(), this.mUnselectedScale));
	}
}
