/*
 * Four int constants numbered 0 to 3, ACHIEVEMENT_BG_ID first.
 */
package com.rennolix.granniac.game.util;

public interface P6 {
	int ACHIEVEMENT_BG_ID = 0;
	int ACILIS_LAMBA01_ID = 1;
	int ACILIS_MAKINE2_ID = 2;
	int ACILIS_PANEL_ID = 3;
}
