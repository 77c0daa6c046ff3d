/*
 * Declares one callback, expired, which takes no arguments and returns nothing.
 */
package com.rennolix.granniac.game.unit;

public interface IBonusListener {
	public void expired();
}
