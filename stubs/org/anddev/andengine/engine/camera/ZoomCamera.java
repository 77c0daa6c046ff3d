/*
 * Stand-in for the engine's zooming camera with bounds (headless engine replacement, see README).
 * A zoom factor above 1 shows less of the world, below 1 more. With bounds enabled the shown part is
 * kept inside them, or centred on them when it is larger.
 */
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {
	private float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}

	public void setBounds(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		this.mBoundsMinX = pMinX;
		this.mBoundsMaxX = pMaxX;
		this.mBoundsMinY = pMinY;
		this.mBoundsMaxY = pMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	private void ensureInBounds() {
		if (this.mBoundsEnabled) {
			this.mCenterX = keepInside(this.mCenterX, this.getWidth(), this.mBoundsMinX, this.mBoundsMaxX);
			this.mCenterY = keepInside(this.mCenterY, this.getHeight(), this.mBoundsMinY, this.mBoundsMaxY);
		}
	}

	private static float keepInside(final float pCenter, final float pSize, final float pMin, final float pMax) {
		if (pMax - pMin <= pSize) {
			return pMin + (pMax - pMin) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
