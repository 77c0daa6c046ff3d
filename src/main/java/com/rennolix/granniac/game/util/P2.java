/*
 * Thirty-eight int constants numbered 0 to 37 with no gaps or repeats; being interface fields,
 * they are implicitly public, static and final compile-time constants, so they can serve as switch
 * labels.
 */
package com.rennolix.granniac.game.util;

public interface P2 {
	int ACHIEVEMENT_ICON_ID = 0;
	int ACHIEVEMENT_MENU_ID = 1;
	int ACHIEVEMENT_TITLE_ID = 2;
	int ACHIEVEMENTS__2__ID = 3;
	int ACHIEVEMENTS_ID = 4;
	int ANGEL1_ID = 5;
	int ANGEL2_ID = 6;
	int ANGELBOARD_ID = 7;
	int ARACIZGI_ID = 8;
	int BONUS_ID = 9;
	int BUTTO_ID = 10;
	int CLOUD_ID = 11;
	int DIS_ID = 12;
	int EVIL1_ID = 13;
	int EVIL2_ID = 14;
	int EVILBOARD_ID = 15;
	int EXIT_ID = 16;
	int HELP_LOADING_ID = 17;
	int KEDI_ID = 18;
	int MM_ID = 19;
	int MOREGAMES_ID = 20;
	int NO_ID = 21;
	int OPENFEINT_ID = 22;
	int PARTICLE_STAR_ID = 23;
	int PARTICLE_ID = 24;
	int PAUSE_ID = 25;
	int PAUSE_ATTACHMENTS_ID = 26;
	int POMPA_ID = 27;
	int QUIT_ID = 28;
	int RAIN_ID = 29;
	int RATE_ID = 30;
	int RESUME_ID = 31;
	int SHARE_ID = 32;
	int STAR_ID = 33;
	int TIME_BG_ID = 34;
	int YES_ID = 35;
	int ZINCIR_ID = 36;
	int ZOPA_ID = 37;
}
