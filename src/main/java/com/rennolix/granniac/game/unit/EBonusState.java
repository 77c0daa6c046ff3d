/*
 * The states a bonus can be in: stopped, active or paused.
 */
package com.rennolix.granniac.game.unit;

public enum EBonusState {
	STOPPED, ACTIVE, PAUSED;
}
