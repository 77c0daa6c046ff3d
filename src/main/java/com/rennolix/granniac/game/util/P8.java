/*
 * Holds one int constant, ACILIS_NINE_SANDALYE2_ID, equal to 0.
 */
package com.rennolix.granniac.game.util;

public interface P8 {
	int ACILIS_NINE_SANDALYE2_ID = 0;
}
