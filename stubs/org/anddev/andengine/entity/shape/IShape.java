/* Stand-in: the engine's sized, touchable node contract (headless engine replacement, see README). */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IShape extends IEntity, Scene.ITouchArea {
	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	void setSize(float pWidth, float pHeight);

	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
}
