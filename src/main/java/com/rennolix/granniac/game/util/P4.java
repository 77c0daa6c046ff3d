/*
 * Nine int constants: CREDITS_n_ID equals n minus 1 for n 1 to 8, and YAZI2_ID is 8.
 */
package com.rennolix.granniac.game.util;

public interface P4 {
	int CREDITS_1_ID = 0;
	int CREDITS_2_ID = 1;
	int CREDITS_3_ID = 2;
	int CREDITS_4_ID = 3;
	int CREDITS_5_ID = 4;
	int CREDITS_6_ID = 5;
	int CREDITS_7_ID = 6;
	int CREDITS_8_ID = 7;
	int YAZI2_ID = 8;
}
