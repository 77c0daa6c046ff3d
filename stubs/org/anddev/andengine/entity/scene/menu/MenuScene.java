/*
 * Stand-in for the engine's menu scene (headless engine replacement, see README). Items are touch
 * areas: a press or move selects the item under the finger, lifting it clicks that item. Closing the
 * menu leaves its parent scene and resets it, so its animator plays again the next time it opens.
 */
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene implements Scene.IOnAreaTouchListener {
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuAnimator mMenuAnimator = new DirectMenuAnimator();
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		super(pCamera);
		this.setOnAreaTouchListener(this);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public void setMenuAnimator(final IMenuAnimator pMenuAnimator) {
		this.mMenuAnimator = pMenuAnimator;
	}

	public void buildAnimations() {
		this.prepareAnimations();
		this.mMenuAnimator.buildAnimations(this.mMenuItems, this.mCamera.getWidthRaw(), this.mCamera.getHeightRaw());
	}

	private void prepareAnimations() {
		this.mMenuAnimator.prepareAnimations(this.mMenuItems, this.mCamera.getWidthRaw(), this.mCamera.getHeightRaw());
	}

	public void closeMenuScene() {
		this.back();
	}

	@Override
	public void back() {
		super.back();
		this.reset();
	}

	@Override
	public void reset() {
		super.reset();
		this.prepareAnimations();
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (!handled && this.mSelectedMenuItem != null) {
			this.mSelectedMenuItem.onUnselected();
			this.mSelectedMenuItem = null;
		}
		return handled;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
		case TouchEvent.ACTION_MOVE:
			if (this.mSelectedMenuItem != null && this.mSelectedMenuItem != menuItem) {
				this.mSelectedMenuItem.onUnselected();
			}
			this.mSelectedMenuItem = menuItem;
			menuItem.onSelected();
			break;
		case TouchEvent.ACTION_UP:
			if (this.mOnMenuItemClickListener != null) {
				final boolean handled = this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem,
						pTouchAreaLocalX, pTouchAreaLocalY);
				menuItem.onUnselected();
				this.mSelectedMenuItem = null;
				return handled;
			}
			break;
		// Any other action unselects the item here, while the engine unselects only on
		// ACTION_CANCEL and leaves other actions alone.
		default:
			menuItem.onUnselected();
			this.mSelectedMenuItem = null;
			break;
		}
		return true;
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
				float pMenuItemLocalY);
	}
}
