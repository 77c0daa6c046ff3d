/*
 * Four int constants numbered 0 to 3, one per button name.
 */
package com.rennolix.granniac.game.util;

public interface P10 {
	int BUTTON_BACK_ID = 0;
	int BUTTON_EXIT_ID = 1;
	int BUTTON_MUSIC_ON_ID = 2;
	int BUTTON_SOUND_ON_ID = 3;
}
