/*
 * Enemy animation states; each name is the last segment of that state's image path.
 */
package com.rennolix.granniac.game.unit;

public enum EEnemyState {

	FLY("durma"), CAUGHT("tirsi"), DYING("olme");
	final String name;

	private EEnemyState(String pName) {
		this.name = pName;
	}

	public String getName() {
		return this.name;
	}
}
