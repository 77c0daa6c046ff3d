/*
 * Two int constants: ACILIS_ARKAPLAN_ID is 0, MENU_ARKAPLAN_ID is 1.
 */
package com.rennolix.granniac.game.util;

public interface P11 {
	int ACILIS_ARKAPLAN_ID = 0;
	int MENU_ARKAPLAN_ID = 1;
}
