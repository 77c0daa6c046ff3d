/*
 * Ten int constants 0 to 9; each BUTTON_X_KOYUN_ID directly follows its BUTTON_X_ID, e.g. HELP 5
 * and 6.
 */
package com.rennolix.granniac.game.util;

public interface P5 {
	int ACILIS_ELEKTRIK_ID = 0;
	int BUTTON_ACHIEVEMENTS_ID = 1;
	int BUTTON_ACHIEVEMENTS_KOYUN_ID = 2;
	int BUTTON_CREDITS_ID = 3;
	int BUTTON_CREDITS_KOYUN_ID = 4;
	int BUTTON_HELP_ID = 5;
	int BUTTON_HELP_KOYUN_ID = 6;
	int BUTTON_MUSIC_OFF_ID = 7;
	int BUTTON_SOUND_OFF_ID = 8;
	int HELP_ID = 9;
}
