/*
 * Callback through which a menu scene reports which item type was pressed.
 */
package com.rennolix.granniac.menu;

import org.anddev.andengine.entity.scene.menu.MenuScene;

public interface IMenuListener {
	void buttonPressed(MenuScene scene, EMenuItem menuItemType);
}
