/* Stand-in: the engine's menu item contract (headless engine replacement, see README). */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.shape.IShape;

public interface IMenuItem extends IShape {
	int getID();

	void onSelected();

	void onUnselected();
}
