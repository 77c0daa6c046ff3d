package com.rennolix.granniac.game.unit;

/**
 * Receives loading progress through ratioChanged, as a percentage value.
 */
public interface IImageLoadListener {
	public void ratioChanged(float progressPercent);
}
