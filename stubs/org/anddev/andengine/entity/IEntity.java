/* Stand-in: the engine's scene-graph node contract (headless engine replacement, see README). */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getScaleX();

	void setScale(float pScale);

	void setScale(float pScaleX, float pScaleY);

	float getAlpha();

	void setAlpha(float pAlpha);

	boolean isVisible();

	void setVisible(boolean pVisible);

	int getZIndex();

	Object getUserData();

	void setUserData(Object pUserData);

	IEntity getParent();

	void setParent(IEntity pParent);

	int getChildCount();

	IEntity getChild(int pIndex);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	float getInitialX();

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	void clearUpdateHandlers();

	/** Applies this entity's own position, rotation and scale to a point given in its own space. */
	float[] convertLocalToParentCoordinates(float pX, float pY);

	/** The inverse of convertLocalToParentCoordinates. */
	float[] convertParentToLocalCoordinates(float pX, float pY);

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	float[] getSceneCenterCoordinates();

	public interface IEntityMatcher {
		boolean matches(IEntity pEntity);
	}
}
