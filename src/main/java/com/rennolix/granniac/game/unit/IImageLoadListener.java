package com.rennolix.granniac.game.unit;

/**
 * Receives loading progress through ratioChanged, as a ratio from 0 to 1.
 */
public interface IImageLoadListener {
	public void ratioChanged(float ratio);
}
