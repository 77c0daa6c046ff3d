/*
 * Thirty-two int constants numbered 0 to 31 without gaps; as interface fields they are implicitly
 * public, static and final.
 */
package com.rennolix.granniac.game.util;

public interface P14 {
	int ARMADILLO_OLME_ID = 0;
	int BALIK_OLME_ID = 1;
	int BOSS_0_FLY_ID = 2;
	int BOSS_1_FLY_ID = 3;
	int BOSS_2_FLY_ID = 4;
	int BOSS_3_FLY_ID = 5;
	int BOSS_4_FLY_ID = 6;
	int BOSS_ANIMATE_0_ID = 7;
	int BOSS_ANIMATE_1_ID = 8;
	int BOSS_ANIMATE_2_ID = 9;
	/**
	 * Each boss part's DEAD id comes right before its plain id, e.g. BOSS_PART_3_DEAD_ID 16 and
	 * BOSS_PART_3_ID 17; parts 8 to 17 are numbered in P15.
	 */
	int BOSS_PART_0_DEAD_ID = 10;
	int BOSS_PART_0_ID = 11;
	int BOSS_PART_1_DEAD_ID = 12;
	int BOSS_PART_1_ID = 13;
	int BOSS_PART_2_DEAD_ID = 14;
	int BOSS_PART_2_ID = 15;
	int BOSS_PART_3_DEAD_ID = 16;
	int BOSS_PART_3_ID = 17;
	int BOSS_PART_4_DEAD_ID = 18;
	int BOSS_PART_4_ID = 19;
	int BOSS_PART_5_DEAD_ID = 20;
	int BOSS_PART_5_ID = 21;
	int BOSS_PART_6_DEAD_ID = 22;
	int BOSS_PART_6_ID = 23;
	int BOSS_PART_7_DEAD_ID = 24;
	int BOSS_PART_7_ID = 25;
	int DOMAT_OLME_ID = 26;
	int GUS_OLME_ID = 27;
	int KABAK_OLME_ID = 28;
	int SAAT_OLME_ID = 29;
	int SINEK_OLME_ID = 30;
	int SOBA_OLME_ID = 31;
}
