/*
 * Stand-in: the engine's sprite that steps through the tiles of a tiled region (headless engine
 * replacement, see README). Frame durations must match the frames played; a loop count of -1
 * repeats forever, 0 plays once, n plays n + 1 times; the listener hears the end.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int[] mFrames;
	private long mAnimationDuration;
	private float mAnimationProgress;
	private int mLoopsLeft;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.getTextureRegion().setCurrentTileIndex(pTileIndex);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	/* Every tile of the region, each shown for pFrameDuration ms. */

	public void animate(final long pFrameDuration) {
		this.animate(pFrameDuration, true);
	}

	public void animate(final long pFrameDuration, final boolean pLoop) {
		this.animate(pFrameDuration, pLoop, null);
	}

	public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[this.getTextureRegion().getTileCount()];
		java.util.Arrays.fill(durations, pFrameDuration);
		this.animate(durations, 0, durations.length - 1, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/* Tiles 0 to durations - 1, or first to last. */

	public void animate(final long[] pFrameDurations) {
		this.animate(pFrameDurations, true);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		this.animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
			final int pLoopCount, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[Math.max(0, pLastTileIndex - pFirstTileIndex + 1)];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoopCount, pAnimationListener);
	}

	/* An explicit sequence of tiles. */

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	private void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pFrames.length || pFrames.length == 0) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as the frames played ("
					+ pFrameDurations.length + " durations for " + pFrames.length + " frames).");
		}
		long total = 0;
		for (long duration : pFrameDurations) {
			total += duration;
		}
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mAnimationDuration = total;
		this.mAnimationProgress = 0;
		this.mLoopsLeft = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFrames[0]);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mAnimationProgress += pSecondsElapsed * 1000;
		while (this.mAnimationProgress >= this.mAnimationDuration) {
			if (this.mLoopsLeft == LOOP_CONTINUOUS && this.mAnimationDuration > 0) {
				this.mAnimationProgress -= this.mAnimationDuration;
			} else if (this.mLoopsLeft > 0 && this.mAnimationDuration > 0) {
				this.mLoopsLeft--;
				this.mAnimationProgress -= this.mAnimationDuration;
			} else {
				this.mAnimationRunning = false;
				this.setCurrentTileIndex(this.mFrames[this.mFrames.length - 1]);
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
		}
		long frameEnd = 0;
		for (int i = 0; i < this.mFrames.length; i++) {
			frameEnd += this.mFrameDurations[i];
			if (this.mAnimationProgress < frameEnd) {
				this.setCurrentTileIndex(this.mFrames[i]);
				break;
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
