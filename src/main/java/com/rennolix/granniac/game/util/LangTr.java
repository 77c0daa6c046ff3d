/*
 * Gives the same 43 names the same region indices as LangEn, 0 to 42 in the same order, so either
 * set of names resolves the text regions of a language atlas identically. A change to one list has
 * to be made to the other to keep them interchangeable.
 */
package com.rennolix.granniac.game.util;

public interface LangTr {
	/**
	 * Indices are consecutive from 0; the last, YES_ID at 42, means a language atlas needs at
	 * least 43 regions for every name to resolve.
	 */
	final static int ACHIEVEMENT_MENU_ID = 0;
	final static int ACHIEVEMENT_TITLE_ID = 1;
	final static int ACHIEVEMENTS_ID = 2;
	final static int ACILIS_MAKINE_BASMA_ID = 3;
	final static int ACILIS_NINE_SALINGACI_MENU_ID = 4;
	final static int BOSSFIGHTS_ID = 5;
	final static int BUTTON_ACHIEVEMENTS_BALON_GOREVLER_ID = 6;
	final static int BUTTON_BACK_GERI_ID = 7;
	final static int BUTTON_CREDITS_BALON_OYUNU_YAPANLAR_ID = 8;
	final static int BUTTON_EXIT_ID = 9;
	final static int BUTTON_HELP_BALON_YARDIM_ID = 10;
	final static int BUTTON_MUSIC_OFF_MUZIK_KAPALI_ID = 11;
	final static int BUTTON_MUSIC_ON_MUZIK_ACIK_ID = 12;
	final static int BUTTON_SOUND_ON_SES_ACIK_ID = 13;
	final static int BUTTON_SOUND_SES_KAPALI_ID = 14;
	final static int CATCHTHEENEMY_ID = 15;
	final static int DISTANCE__2__ID = 16;
	final static int DISTANCE_ID = 17;
	final static int ENEMYKILL_ID = 18;
	final static int HEIGHT_ID = 19;
	final static int HIGHESTSCORE_ID = 20;
	final static int HOLD_ID = 21;
	final static int LANGUAGE_ID = 22;
	final static int LOADING_ID = 23;
	final static int MENU_ID = 24;
	final static int MOREGAMES_ID = 25;
	final static int NEW_ID = 26;
	final static int NO_ID = 27;
	final static int PAUSE_ID = 28;
	final static int PAUSE_ACH_ID = 29;
	final static int PAUSE_EXIT_ID = 30;
	final static int PAUSE_MM_ID = 31;
	final static int PAUSE_RESTART_ID = 32;
	final static int PAUSE_RESUME_ID = 33;
	final static int QUIT__2__ID = 34;
	final static int QUIT_ID = 35;
	final static int RESETALL_ID = 36;
	final static int RESTART_ID = 37;
	final static int RIDETHEENEMIES_ID = 38;
	final static int SCORE__2__ID = 39;
	final static int SCORE_ID = 40;
	final static int TAP_ID = 41;
	final static int YES_ID = 42;
}
