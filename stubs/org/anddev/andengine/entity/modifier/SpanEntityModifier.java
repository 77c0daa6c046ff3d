/* Stand-in: base of the engine's timed entity modifiers (headless engine replacement, see README). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Moves values from their start to their end over the duration, shaped by the ease curve. */
public abstract class SpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final float[] mFrom;
	private final float[] mTo;
	private final IEaseFunction mEase;
	private final float[] mValues;

	protected SpanEntityModifier(final float pDuration, final float[] pFrom, final float[] pTo,
			final IEntityModifierListener pListener, final IEaseFunction pEase) {
		super(pDuration, pListener);
		this.mFrom = pFrom;
		this.mTo = pTo;
		this.mEase = pEase == null ? EaseLinear.getInstance() : pEase;
		this.mValues = new float[pFrom.length];
	}

	protected abstract void onSetValues(IEntity pItem, float[] pValues);

	/** The eased share of the change applied so far (0..1). */
	protected float getEasedShare() {
		return this.mDuration <= 0 ? 1 : this.mEase.getPercentage(Math.min(1, this.mSecondsElapsed / this.mDuration));
	}

	@Override
	protected float onAdvance(final float pSeconds, final IEntity pItem) {
		final float used = Math.max(0, Math.min(pSeconds, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += used;
		final float share = this.getEasedShare();
		for (int i = 0; i < this.mValues.length; i++) {
			this.mValues[i] = this.mFrom[i] + (this.mTo[i] - this.mFrom[i]) * share;
		}
		this.onSetValues(pItem, this.mValues);
		return used;
	}

	@Override
	protected boolean isComplete() {
		return this.mSecondsElapsed >= this.mDuration;
	}
}
