/*
 * Holds a single int constant, KOMPLE_NINE2_ID, equal to 0.
 */
package com.rennolix.granniac.game.util;

public interface P1 {
	int KOMPLE_NINE2_ID = 0;
}
