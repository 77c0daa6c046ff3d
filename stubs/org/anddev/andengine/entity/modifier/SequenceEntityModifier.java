/* Stand-in: the engine's modifier running others one after another (headless engine replacement, see README). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	/**
	 * An empty list here gives duration 0 and counts as complete at once, while the engine's
	 * constructor throws IllegalArgumentException for it.
	 */
	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		super(totalDuration(pModifiers), pListener);
		this.mModifiers = pModifiers;
	}

	private static float totalDuration(final IEntityModifier[] pModifiers) {
		float sum = 0;
		for (IEntityModifier modifier : pModifiers) {
			sum += modifier.getDuration();
		}
		return sum;
	}

	@Override
	protected float onAdvance(final float pSeconds, final IEntity pItem) {
		float left = pSeconds;
		while (this.mIndex < this.mModifiers.length) {
			final IEntityModifier current = this.mModifiers[this.mIndex];
			left -= current.onUpdate(left, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mIndex++;
		}
		return pSeconds - left;
	}

	@Override
	protected boolean isComplete() {
		return this.mIndex >= this.mModifiers.length;
	}

	@Override
	protected void onReset() {
		this.mIndex = 0;
		for (IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
