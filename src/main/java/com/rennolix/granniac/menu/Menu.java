/*
 * Base for menu scenes. It registers itself as its own click handler and turns each clicked item's
 * ID into an EMenuItem, which it hands to the subclass's onSelectItem together with a callback.
 * Registered listeners hear of a press only when the subclass calls that callback, and nothing
 * happens while the menu is disabled.
 */
package com.rennolix.granniac.menu;

import com.rennolix.granniac.game.util.IdleHandler;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public abstract class Menu extends MenuScene implements
		MenuScene.IOnMenuItemClickListener {

	boolean enabled = true;
	/**
	 * Listeners are notified in insertion order. The list keeps duplicates, so a listener added
	 * twice is called twice, and remove drops only one copy.
	 */
	ArrayList<IMenuListener> menuListeners = new ArrayList<IMenuListener>();

	public Menu(Engine engine) {
		super(engine.getCamera());
		 setOnMenuItemClickListener(this);
	}

	/* Listeners */
	public void addMenuListener(IMenuListener menuListener) {
		menuListeners.add(menuListener);
	}

	public void removeMenuListener(IMenuListener menuListener) {
		menuListeners.remove(menuListener);
	}

	public void clearMenuListeners() {
		menuListeners.clear();
	}

	/* Enabled */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

	}

	/* Callback for button clicking handling. */
	public interface ButtonClickedCallback {
		void clickButtonFinished();
	}

	@Override
	public final boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, float pMenuItemLocalX,
			float pMenuItemLocalY) {

		if (enabled) {
			// IDs are EMenuItem ordinals. A negative ID is passed over, and returning false
			// reports the click as unhandled.
			if (pMenuItem.getID() >= 0) {
				// Each accepted click counts as activity for the idle handler.
				IdleHandler.getInstance().reset();
				// A non-negative ID must be below the number of EMenuItem constants, or this
				// lookup throws.
				final EMenuItem menuItem = EMenuItem.values()[pMenuItem.getID()];
				// Listeners are told which item was pressed only when the subclass finishes its
				// own handling and invokes this callback.
				ButtonClickedCallback buttonClickedCallback = new ButtonClickedCallback() {
					@Override
					public void clickButtonFinished() {
						for (IMenuListener menuListener : menuListeners)
							menuListener.buttonPressed(pMenuScene, menuItem);

					}
				};
				onSelectItem(buttonClickedCallback, menuItem, pMenuItem);

				return true;
			} else 
				return false;
		} else
			return false;

	}

	public abstract void onSelectItem(
			ButtonClickedCallback buttonClickedCallback,
			EMenuItem menuItemType, IMenuItem menuItem);
}
