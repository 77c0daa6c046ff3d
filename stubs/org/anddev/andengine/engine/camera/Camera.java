/*
 * Stand-in for the engine's camera (headless engine replacement, see README): the part of the world
 * shown on the screen, kept as a centre and a size. It can chase an entity and carries the HUD,
 * which it updates.
 */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;

public class Camera {
	private final float mWidthRaw;
	private final float mHeightRaw;
	protected float mCenterX;
	protected float mCenterY;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidthRaw = pWidth;
		this.mHeightRaw = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	/** The screen size in camera units, whatever the zoom. */
	public float getWidthRaw() {
		return this.mWidthRaw;
	}

	public float getHeightRaw() {
		return this.mHeightRaw;
	}

	/** The size of the part of the world shown. */
	public float getWidth() {
		return this.mWidthRaw;
	}

	public float getHeight() {
		return this.mHeightRaw;
	}

	public float getMinX() {
		return this.mCenterX - this.getWidth() / 2;
	}

	public float getMinY() {
		return this.mCenterY - this.getHeight() / 2;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}

	/** A world point as a point of the screen, in camera units. */
	public float[] convertSceneToCameraCoordinates(final float pX, final float pY) {
		return new float[] { (pX - this.getMinX()) * this.mWidthRaw / this.getWidth(),
				(pY - this.getMinY()) * this.mHeightRaw / this.getHeight() };
	}

	/** A share of the screen (0..1 each way) as a world point. */
	public float[] convertSurfaceToSceneCoordinates(final float pShareX, final float pShareY) {
		return new float[] { this.getMinX() + pShareX * this.getWidth(), this.getMinY() + pShareY * this.getHeight() };
	}
}
