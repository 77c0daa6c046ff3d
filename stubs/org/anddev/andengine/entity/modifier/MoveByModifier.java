/* Stand-in: the engine's relative move modifier (headless engine replacement, see README). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Adds its share of the offset on every update, so it combines with other movement. */
public class MoveByModifier extends SpanEntityModifier {
	private final float mX;
	private final float mY;
	private float mShareApplied;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(final float pDuration, final float pX, final float pY, final IEntityModifierListener pListener) {
		super(pDuration, new float[0], new float[0], pListener, null);
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	protected void onInitialize(final IEntity pItem) {
		this.mShareApplied = 0;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		final float share = this.getEasedShare();
		final float delta = share - this.mShareApplied;
		this.mShareApplied = share;
		pItem.setPosition(pItem.getX() + this.mX * delta, pItem.getY() + this.mY * delta);
	}
}
