/* Stand-in: the engine's modifier running others side by side (headless engine replacement, see README). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public class ParallelEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	/**
	 * An empty list here gives duration 0 and counts as complete at once, while the engine's
	 * constructor throws IllegalArgumentException for it.
	 */
	public ParallelEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		super(longestDuration(pModifiers), pListener);
		this.mModifiers = pModifiers;
	}

	private static float longestDuration(final IEntityModifier[] pModifiers) {
		float max = 0;
		for (IEntityModifier modifier : pModifiers) {
			max = Math.max(max, modifier.getDuration());
		}
		return max;
	}

	@Override
	protected float onAdvance(final float pSeconds, final IEntity pItem) {
		float used = 0;
		for (IEntityModifier modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSeconds, pItem));
		}
		return used;
	}

	@Override
	protected boolean isComplete() {
		for (IEntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onReset() {
		for (IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
