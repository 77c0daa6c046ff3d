/* Stand-in: the engine's waiting modifier (headless engine replacement, see README). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class DelayModifier extends SpanEntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, new float[0], new float[0], pListener, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
	}
}
