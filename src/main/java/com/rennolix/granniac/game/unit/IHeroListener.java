/*
 * Callbacks Hero invokes when a catch slide ends, when a jump starts and when falling starts.
 */
package com.rennolix.granniac.game.unit;

public interface IHeroListener {
	public void getOnOpponent(OpponentUnit opponent);
	public void jumpStarted();
	public void fallingStarted();
}
