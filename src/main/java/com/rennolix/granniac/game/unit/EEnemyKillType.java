/*
 * How an enemy is killed, read by Enemy.getKillType from the enemy's type.
 */
package com.rennolix.granniac.game.unit;

public enum EEnemyKillType {

	CLOCK, HIT, SPRAY

}
