/* Stand-in: the engine's modifier base (headless engine replacement, see README). */
package org.anddev.andengine.util.modifier;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts on its first update (listeners hear onModifierStarted), advances with the elapsed time and
 * finishes once complete (listeners hear onModifierFinished). A listener may reset the modifier to
 * run it again.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	protected final float mDuration;
	protected float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;
	private final CopyOnWriteArrayList<IModifierListener<T>> mListeners = new CopyOnWriteArrayList<IModifierListener<T>>();

	protected BaseModifier(final float pDuration, final IModifierListener<T> pListener) {
		this.mDuration = pDuration;
		if (pListener != null) {
			this.mListeners.add(pListener);
		}
	}

	/** Called on the first update, before the listeners hear of the start. */
	protected void onInitialize(final T pItem) {
	}

	/** Moves on by at most pSeconds, applies the new state and returns the seconds used. */
	protected abstract float onAdvance(float pSeconds, T pItem);

	protected abstract boolean isComplete();

	protected void onReset() {
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onInitialize(pItem);
			for (IModifierListener<T> listener : this.mListeners) {
				listener.onModifierStarted(this, pItem);
			}
		}
		final float used = this.onAdvance(pSecondsElapsed, pItem);
		if (this.isComplete() && !this.mFinished) {
			this.mFinished = true;
			for (IModifierListener<T> listener : this.mListeners) {
				listener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
		this.mSecondsElapsed = 0;
		this.onReset();
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		this.mListeners.add(pModifierListener);
	}
}
