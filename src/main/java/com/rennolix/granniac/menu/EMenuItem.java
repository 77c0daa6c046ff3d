/*
 * Identifies menu buttons; these menus give NA.ordinal() to all their items.
 */
package com.rennolix.granniac.menu;

public enum EMenuItem {
	NA, START, OPTIONS, QUIT, HELP, CREDITS, BACK, HELP_BACK, CREDITS_BACK, RESUME, RESTART, MAIN_MENU, ACHIEVEMENTS, SOUND, MUSIC, ACHIEVEMENTS_BACK, OPEN_FEINT, RESET_DATA, SHARE, RATE_US, SELECT_LANGUAGE
}
