/*
 * Stand-in for the engine's smooth camera (headless engine replacement, see README): setCenter and
 * setZoomFactor set targets that the camera moves to on every update, at most at the given speeds;
 * the direct setters jump there at once.
 */
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private final float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight,
			final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	public void setZoomFactorDirect(final float pZoomFactor) {
		super.setZoomFactor(pZoomFactor);
		this.mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float zoom = step(this.getZoomFactor(), this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed);
		if (zoom != this.getZoomFactor()) {
			super.setZoomFactor(zoom);
		}
		super.setCenter(step(this.getCenterX(), this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed),
				step(this.getCenterY(), this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
	}

	private static float step(final float pCurrent, final float pTarget, final float pMaxStep) {
		final float difference = pTarget - pCurrent;
		return Math.abs(difference) <= pMaxStep ? pTarget : pCurrent + Math.signum(difference) * pMaxStep;
	}
}
