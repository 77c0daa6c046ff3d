/* Stand-in: the engine's velocity and acceleration mover (headless engine replacement, see README). */
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
	private final IEntity mEntity;
	private boolean mEnabled = true;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationY;

	public PhysicsHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	public boolean isEnabled() {
		return this.mEnabled;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocityY(final float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	public void setVelocity(final float pVelocity) {
		this.mVelocityX = pVelocity;
		this.mVelocityY = pVelocity;
	}

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mEnabled) {
			this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
			// Unlike the engine's handler, which moves the entity only when a velocity is
			// non-zero, this calls setPosition on every enabled update, even at rest.
			this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed,
					this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mVelocityX = 0;
		this.mVelocityY = 0;
		this.mAccelerationY = 0;
	}
}
