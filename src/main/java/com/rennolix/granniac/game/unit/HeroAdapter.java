/*
 * Empty IHeroListener, so a listener can override only the hero events it needs.
 */
package com.rennolix.granniac.game.unit;

public class HeroAdapter implements IHeroListener {

	@Override
	public void getOnOpponent(OpponentUnit opponent) {

	}

	@Override
	public void jumpStarted() {
	}

	@Override
	public void fallingStarted() {
	}

}
