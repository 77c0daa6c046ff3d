/*
 * Twenty-one int constants 0 to 20: BACK_ID is 0, then a DEAD id and plain id per boss part 8 to
 * 17, DEAD first, with parts 10 to 17 before 8 and 9.
 */
package com.rennolix.granniac.game.util;

public interface P15 {
	int BACK_ID = 0;
	int BOSS_PART_10_DEAD_ID = 1;
	int BOSS_PART_10_ID = 2;
	int BOSS_PART_11_DEAD_ID = 3;
	int BOSS_PART_11_ID = 4;
	int BOSS_PART_12_DEAD_ID = 5;
	int BOSS_PART_12_ID = 6;
	int BOSS_PART_13_DEAD_ID = 7;
	int BOSS_PART_13_ID = 8;
	int BOSS_PART_14_DEAD_ID = 9;
	int BOSS_PART_14_ID = 10;
	int BOSS_PART_15_DEAD_ID = 11;
	int BOSS_PART_15_ID = 12;
	int BOSS_PART_16_DEAD_ID = 13;
	int BOSS_PART_16_ID = 14;
	int BOSS_PART_17_DEAD_ID = 15;
	int BOSS_PART_17_ID = 16;
	int BOSS_PART_8_DEAD_ID = 17;
	int BOSS_PART_8_ID = 18;
	int BOSS_PART_9_DEAD_ID = 19;
	int BOSS_PART_9_ID = 20;
}
