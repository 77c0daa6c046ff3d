/*
 * Central store of static settings for the game: preference key names, screen size, timing, speed,
 * score and layering numbers, and per-boss layout tables. It also holds small helpers that draw
 * random numbers and build the frame-duration and frame-index arrays that AndEngine's
 * AnimatedSprite.animate takes. Static fields are set in text order when the class first loads.
 * The boss tables are parallel arrays indexed by boss number 0 to 4.
 */
package com.rennolix.granniac.game.util;

import com.rennolix.granniac.game.R;

import java.util.Arrays;
import java.util.Random;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Util {

	/**
	 * String keys are kept as shared constants so that every reader and writer of a stored value
	 * uses the same spelling.
	 */
	public static final String MUSIC = "__music";
	public static final String SOUND = "__sound";
	public static final String LAST_SCORE = "__last_score";
	public static final String BEST_SCORE = "__best_score";
	public static final String LANGUAGE = "__language";

	/**
	 * Several LINE_ values below are multiples of CAMERA_HEIGHT, so changing it moves those lines
	 * too.
	 */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;

	// enemy
	public static final float ENEMY_GENERATION_PERIOD_SEC = 0.5f;
	public static final float ENEMY_UPPER_GENERATION_PERIOD_SEC = 3.0f;
	public static final float ENEMY_SPEED_DIE_SEC = 0.7f;
	public static final float ENEMY_MOVE_DURATION_MIN_SEC = 10.0f;
	public static final float ENEMY_MOVE_DURATION_MAX_SEC = 14.0f;
	public static final float ENEMY_SIN_DISTANCE = 50.0f;
	public static final float ENEMY_SIN_DURATION = 1.0f;
	public static final int ENEMY_INITIAL_TYPE_COUNT = 2;
	public static final int ENEMY_TYPE_CHANGE_PERIOD_SEC = 75;

	/**
	 * Scores are plain ints; SCORE_BOSS_PART_FAILURE is the only negative one, so it lowers a
	 * total when added.
	 */
	public static final int SCORE_ENEMY = 10;

	// boss
	public static final float BOSS_GENERATION_PERIOD_SEC = 75.0f;
	public static final float BOSS_SPEED_IN_SEC = 1.0f;
	public static final float BOSS_SPEED_OUT_SEC = 1.0f;
	public static final float BOSS_MOVEMENT_PERIOD = 0.5f;
	public static final float BOSS_GAUGE_PERIOD = 0.2f;
	public static final float BOSS_ANIMATE_PERIOD_SEC_MIN = 1;
	public static final float BOSS_ANIMATE_PERIOD_SEC_MAX = 3;
	public static final long BOSS_ANIMATED_AREA_ANIMATE_SPEED_MS = 150;

	public static final int SCORE_BOSS = 100;
	public static final int SCORE_BOSS_PART = 20;
	public static final int SCORE_BOSS_PART_FAILURE = -10;

	// stars
	public static final float STAR_GENERATION_PERIOD = 0.4f;
	public static final float STAR_SPEED_MIN = 20.0f;
	public static final float STAR_SPEED_MAX = 16.0f;

	// clouds
	public static final float CLOUD_GENERATION_PERIOD = 0.08f;
	public static final float CLOUD_SPEED_MIN = 1.0f;
	public static final float CLOUD_SPEED_MAX = 1.75f;

	// weapon
	public static final float WEAPON_DISTANCE = 200.0f;
	public static final float WEAPON_WIDTH = 5.0f;
	public static final float WEAPON_MOVE_DURATION = 0.1f;
	public static final float WEAPON_RETURN_DURATION = 0.6f;

	// hero
	public static final float HERO_JUMP_VELOCITY = 2000.0f;
	public static final float HERO_MAX_FALL_VELOCITY = 500.0f;
	public static final float HERO_MAX_FALL_VELOCITY_WITH_BOSS = 0.0f;
	public static final float HERO_GRAVITY = 250.0f;
	public static final float HERO_JUMP_GRAVITY = 1350.0f;
	public static final float HERO_JUMP_DURATION_SEC = 0.7f;

	public static final float BONUS_GENERATION_PERIOD_SEC = 2.0f;
	public static final float BONUS_WEAPON_DISTANCE = 600.0f;

	public static final int FOOL_SCORE = 1000;

	/**
	 * Layer values run from Z_GRADIENT 10 up to Z_KOSAN_AMCA 90, and the cloud range 40 to 80
	 * overlaps enemies, bonus, boss and hero, so clouds can fall between those layers.
	 */
	public static final int Z_BACKGROUNDS = 30;
	public static final int Z_ENEMIES = 50;
	public static final int Z_BONUS = 50;
	public static final int Z_BOSS = 60;
	public static final int Z_HERO = 70;

	public static final int Z_CLOUDS_MIN = 40;
	public static final int Z_CLOUDS_MAX = 80;

	public static final int Z_STARS = 20;
	public static final int Z_GRADIENT = 10;
	public static final int Z_KOSAN_AMCA = 90;

	public static final int SCORE_DISTANCE = 2;

	/**
	 * The float and int versions hold the same value 4 for float and integer arithmetic; keep them
	 * equal when changing either.
	 */
	public static final float BACKGROUND_MULTIPLAYER = 4f;
	public static final int BACKGROUND_MULTIPLAYER_ATLAS = 4;

	// zoom
	public static final float ZOOM_FACTOR_NORMAL = 0.8f;
	public static final float ZOOM_FACTOR_BOSS = 1.5f;
	public static final float ZOOM_FACTOR_MIDDLE = 0.8f;
	public static final float ZOOM_FACTOR_BOTTOM = 0.3f;

	public static final float SPECIAL_EFFECT_HERO_VELOCITY = 200.0f;

	/** Y coordinate of the line indicates bottom tap leaves space to move character to bottom */
	public static final float LINE_BONUS_BOTTOM = CAMERA_HEIGHT * -1;

	/** Y coordinate of the line indicates top tap leaves space to move character to top */
	public static final float LINE_BONUS_TOP = (-5f) * CAMERA_HEIGHT;

	/** Y coordinate of the line indicates bottom tap leaves space to move character to bottom */
	public static final float LINE_ENEMY_BOTTOM = CAMERA_HEIGHT * -1;

	/** Y coordinate of the line indicates top tap leaves space to move character to top */
	public static final float LINE_ENEMY_TOP = (-5f) * CAMERA_HEIGHT;
	/**
	 * With CAMERA_HEIGHT 480 this upper band runs from y -2400 to y -3840, starting exactly where
	 * the enemy band ending at LINE_ENEMY_TOP stops.
	 */
	public static final float LINE_ENEMY_UPPER_BOTTOM = LINE_ENEMY_TOP;
	public static final float LINE_ENEMY_UPPER_TOP = (-8f) * CAMERA_HEIGHT;

	/** Y coordinate of the line indicates panic sprite */
	public static final float LINE_PANIC = LINE_ENEMY_BOTTOM + CAMERA_HEIGHT / 2;

	public static final float LINE_PUF = 160.0f;

	/**
	 * Eleven frames of 140 ms each, so one pass takes 1540 ms.
	 */
	public static final long MENU_ANIMATION_START[] = createFrameDurationsArray(11, 140);

	/**
	 * nextFloat is in [0, 1), so the result lies in [min, max); for example min 10, max 14 and a
	 * draw of 0.5 give 12. If min exceeds max it still works, giving a value in (max, min].
	 */
	static public float getRandom(float min, float max) {
		return RANDOM.nextFloat() * (max - min) + min;
	}

	/**
	 * The result lies in [min, max), so max itself is never returned; for example (40, 80) gives
	 * 40 to 79. Random.nextInt throws IllegalArgumentException unless max is greater than min.
	 */
	static public int getRandom(int min, int max) {
		return RANDOM.nextInt(max - min) + min;
	}

	/**
	 * Every frame gets the same duration; imageFrameNum 0 gives an empty array and a negative
	 * count throws NegativeArraySizeException.
	 */
	static public long[] createFrameDurationsArray(int imageFrameNum, long timeInMs) {
		long[] arr = new long[imageFrameNum];
		Arrays.fill(arr, timeInMs);
		return arr;
	}

	/** The middle frame is held three times as long as the others. */
	static public long[] createBossPartFrameDurationsArray(int imageFrameNum, long timeInMs) {
		// The middle index is imageFrameNum / 2 with integer division: 5 frames of 100 ms give
		// {100, 100, 300, 100, 100}, and 4 frames give {100, 100, 300, 100}, so even counts
		// stretch the later of the two centre frames.
		long[] arr = new long[imageFrameNum];

		for (int i = 0; i < imageFrameNum; i++) {
			if (i == imageFrameNum / 2)
				arr[i] = timeInMs * 3;
			else
				arr[i] = timeInMs;
		}
		return arr;
	}

	/** Frame indices running forward to the last frame and back again: 0, 1, ..., n-1, ..., 1, 0. */
	static public int[] createRollingFrameSequenceArray(int imageFrameNum) {
		// The last frame appears once, so the length is 2n - 1; for n = 3 the loop counts up to 2
		// for i below 3, then down, giving {0, 1, 2, 1, 0}. n = 1 gives {0}, and n = 0 makes the
		// length -1 and throws NegativeArraySizeException.
		int frameNum = imageFrameNum * 2 - 1;
		// Starting at -1 lets the first increment produce index 0.
		int frameCurrent = -1;
		int[] sequence = new int[frameNum];

		for (int i = 0; i < frameNum; i++) {
			if (i < imageFrameNum) {
				frameCurrent++;
			} else {
				frameCurrent--;
			}
			sequence[i] = frameCurrent;

		}
		return sequence;
	}

	/**
	 * Passes a null listener, so no callback is registered.
	 */
	static public void animate(AnimatedSprite target, int spriteStartIndex, long[] frameDurations, int loopCount) {
		animate(target, spriteStartIndex, frameDurations, loopCount, null);
	}

	static public void animate(AnimatedSprite target, int spriteStartIndex, long[] frameDurations, int loopCount,
			AnimatedSprite.IAnimationListener listener) {
		// The frame range is derived from the duration array's length: start 12 with a two-entry
		// array plays frames 12 and 13. The array length and the start index must therefore fit
		// within the sprite's frame count.
		target.animate(frameDurations, spriteStartIndex, spriteStartIndex + frameDurations.length - 1, loopCount,
				listener);
	}

	/**
	 * Static fields initialise in text order, so this Random is null until this line runs; an
	 * initializer placed above it that calls getRandom would throw NullPointerException.
	 */
	private static final Random RANDOM = new Random();

	/**
	 * When an offset is passed to animate with the duration array of the same name, it marks the
	 * first frame. For example, HERO_OFFSET_FORWARD 14 with thirteen frames covers 14 to 26, and
	 * HERO_OFFSET_THROW 28 with three frames covers 28 to 30.
	 */
	static public final int HERO_OFFSET_START_FORWARD = 12;
	static public final int HERO_OFFSET_FORWARD = 14;
	static public final int HERO_OFFSET_JUMP = 10;
	static public final int HERO_OFFSET_PULL = 31;
	static public final int HERO_OFFSET_THROW = 28;
	static public final int HERO_OFFSET_PANIC = 33;
	static public final int HERO_OFFSET_MENU_FLY = 15;
	static public final int HERO_OFFSET_MENU_SLEEP = 0;

	/**
	 * Parallel to HERO_ANIMATION_KILL: the three variants start at 0, 3 and 6 with 3, 3 and 4
	 * frames, so together they cover frames 0 to 9 without gaps.
	 */
	static public final int HERO_OFFSET_KILL[] = { 0, 3, 6 };
	static public final long HERO_ANIMATION_KILL[][] = { createFrameDurationsArray(3, 30),
			createFrameDurationsArray(3, 35), createFrameDurationsArray(4, 30), };

	static public final long HERO_ANIMATION_JUMP[] = createFrameDurationsArray(3, 100);
	static public final long HERO_ANIMATION_START_FORWARD[] = createFrameDurationsArray(2, 100);
	static public final long HERO_ANIMATION_FORWARD[] = createFrameDurationsArray(13, 100);
	static public final long HERO_ANIMATION_THROW[] = createFrameDurationsArray(3, 100);
	static public final long HERO_ANIMATION_PULL[] = createFrameDurationsArray(2, 300);
	static public final long HERO_ANIMATION_PANIC[] = createFrameDurationsArray(3, 100);
	static public final long HERO_ANIMATION_MENU_SLEEP[] = createFrameDurationsArray(15, 100);
	static public final long HERO_ANIMATION_MENU_FLY[] = createFrameDurationsArray(4, 100);

	/**
	 * The per-boss data is named by boss number, and the entries for one boss must stay the same
	 * length: types, angles and positions have 6 entries for bosses 3 and 4 and 5 for the others.
	 */
	static private final int BOSS_4_PART_TYPES[] = { 0, 0, 0, 0, 0, 0 };
	static private final int BOSS_4_PART_ANGLES[] = { 0, 0, 0, 0, 0, 0 };
	/**
	 * These offsets are non-final but are read only while the position arrays are built, so
	 * changing them later does not move any part. Each part position has the offset subtracted,
	 * for example {40 - 57, 33 - 50} = {-17, -17}.
	 */
	static private int BOSS_4_OFFSET_X = 57;
	static private int BOSS_4_OFFSET_Y = 50;
	static private final int BOSS_4_PART_POSITIONS[][] = { { 40 - BOSS_4_OFFSET_X, 33 - BOSS_4_OFFSET_Y },
			{ 155 - BOSS_4_OFFSET_X, 10 - BOSS_4_OFFSET_Y }, { 244 - BOSS_4_OFFSET_X, 62 - BOSS_4_OFFSET_Y },
			{ 251 - BOSS_4_OFFSET_X, 163 - BOSS_4_OFFSET_Y }, { 115 - BOSS_4_OFFSET_X, 235 - BOSS_4_OFFSET_Y },
			{ 0 - BOSS_4_OFFSET_X, 150 - BOSS_4_OFFSET_Y }, };

	static private final int BOSS_4_ANIMATED_AREA_TYPES[] = { 0 };
	static private final int BOSS_4_ANIMATED_AREA_POSITIONS[][] = { { 122 - BOSS_4_OFFSET_X, 107 - BOSS_4_OFFSET_Y }, };

	static private final int BOSS_0_INFO_TEXT = R.string.tap_the_birds_when_they_appear;

	static private final int BOSS_3_PART_TYPES[] = { 1, 1, 1, 1, 1, 1 };
	static private final int BOSS_3_PART_ANGLES[] = { -52, -1, 15, 43, 45, -52 };
	static private int BOSS_3_OFFSET_X = 26;
	static private int BOSS_3_OFFSET_Y = 0;
	/**
	 * Like the offsets, these multipliers only affect the positions computed at class load; with
	 * both at 1 they simply add the literal shifts.
	 */
	static float bokX = 1;
	static float bokY = 1;
	/**
	 * Float arithmetic is truncated by the int casts; for example the second part gives x =
	 * (int)(74 - 26 + 30) - 3 = 75 and y = (int)(5 - 0 - 31) = -26.
	 */
	static private final int BOSS_3_PART_POSITIONS[][] = { { 3 - BOSS_3_OFFSET_X - 4, (int) (16 - BOSS_3_OFFSET_Y - bokY * 26) },
			{ (int) (74 - BOSS_3_OFFSET_X + bokX * 30) - 3, (int) (5 - BOSS_3_OFFSET_Y - bokY * 31) },
			{ (int) (146 - BOSS_3_OFFSET_X + bokX * 54) + 4, (int) (9 - BOSS_3_OFFSET_Y - bokY * 34) },
			{ (int) (212 - BOSS_3_OFFSET_X + bokX * 86) + 5, (int) (15 - BOSS_3_OFFSET_Y - bokY * 20) - 5 },
			{ (int) (201 - BOSS_3_OFFSET_X + bokX * 84) + 5, (int) (100 - BOSS_3_OFFSET_Y + bokY * 12) - 5 },
			{ (int) (13 - BOSS_3_OFFSET_X + -9 * bokX), (int) (99 - BOSS_3_OFFSET_Y + 13 * bokY) }, };

	static private final int BOSS_3_ANIMATED_AREA_TYPES[] = { 1 };
	static private final int BOSS_3_ANIMATED_AREA_POSITIONS[][] = { { 155 - BOSS_3_OFFSET_X - 13, 184 - BOSS_3_OFFSET_Y - 2 }, };

	static private final int BOSS_1_INFO_TEXT = R.string.tap_the_cats_when_they_wake_up;

	static private final int BOSS_2_PART_TYPES[] = { 2, 3, 4, 5, 6 };
	static private final int BOSS_2_PART_ANGLES[] = { 0, 0, 0, 0, 0 };
	static private int BOSS_2_OFFSET_X = 0;
	static private int BOSS_2_OFFSET_Y = 76;
	static private final int BOSS_2_PART_POSITIONS[][] = { { 8 - BOSS_2_OFFSET_X, 57 - BOSS_2_OFFSET_Y }, { 122 - BOSS_2_OFFSET_X, 0 - BOSS_2_OFFSET_Y },
			{ 209 - BOSS_2_OFFSET_X, 49 - BOSS_2_OFFSET_Y }, { 178 - BOSS_2_OFFSET_X, 190 - BOSS_2_OFFSET_Y }, { 35 - BOSS_2_OFFSET_X, 185 - BOSS_2_OFFSET_Y }, };

	/**
	 * Empty arrays mean this boss has no animated areas, which is different from leaving the entry
	 * null.
	 */
	static private final int BOSS_2_ANIMATED_AREA_TYPES[] = {};
	static private final int BOSS_2_ANIMATED_AREA_POSITIONS[][] = {};

	static private final int BOSS_2_INFO_TEXT = R.string.tap_the_demons_when_they_appear;

	static private final int BOSS_1_PART_TYPES[] = { 8, 9, 10, 11, 12 };
	static private final int BOSS_1_PART_ANGLES[] = { 0, 0, 0, 0, 0 };
	static private int BOSS_1_OFFSET_X = 200;
	static private int BOSS_1_OFFSET_Y = 150;
	static private final int BOSS_1_PART_POSITIONS[][] = { { 147 - BOSS_1_OFFSET_X, 77 - BOSS_1_OFFSET_Y }, { 269 - BOSS_1_OFFSET_X, 212 - BOSS_1_OFFSET_Y },
			{ 309 - BOSS_1_OFFSET_X, 0 - BOSS_1_OFFSET_Y }, { 0 - BOSS_1_OFFSET_X, 139 - BOSS_1_OFFSET_Y }, { 0 - BOSS_1_OFFSET_X, 0 - BOSS_1_OFFSET_Y }, };

	static private final int BOSS_1_ANIMATED_AREA_TYPES[] = {};
	static private final int BOSS_1_ANIMATED_AREA_POSITIONS[][] = {};

	static private final int BOSS_3_INFO_TEXT = R.string.tap_to_break_the_lightbulbs_when_they_light_up;

	static private final int BOSS_0_PART_TYPES[] = { 13, 14, 15, 16, 17 };
	static private final int BOSS_0_PART_ANGLES[] = { 0, 0, 0, 0, 0 };
	static private int BOSS_0_OFFSET_X = 0;
	static private int BOSS_0_OFFSET_Y = 0;
	static private final int BOSS_0_PART_POSITIONS[][] = { { 115 - BOSS_0_OFFSET_X, 0 - BOSS_0_OFFSET_Y }, { 53 - BOSS_0_OFFSET_X, 52 - BOSS_0_OFFSET_Y },
			{ 175 - BOSS_0_OFFSET_X, 51 - BOSS_0_OFFSET_Y }, { 0 - BOSS_0_OFFSET_X, 133 - BOSS_0_OFFSET_Y }, { 228 - BOSS_0_OFFSET_X, 138 - BOSS_0_OFFSET_Y }, };

	static private final int BOSS_0_ANIMATED_AREA_TYPES[] = { 2 };
	/**
	 * The offsets for this boss are both zero, so these raw coordinates match the offset style of
	 * the others.
	 */
	static private final int BOSS_0_ANIMATED_AREA_POSITIONS[][] = { { 126, 113 }, };

	static private final int BOSS_4_INFO_TEXT = R.string.tap_to_poke_the_eyes_when_they_open;

	/**
	 * Each table below is indexed by boss number 0 to 4, and their lengths match BOSS_TOTAL_COUNT.
	 * Adding a boss means extending every one of them and the count together.
	 */
	static public final int BOSS_INFO_TEXTS[] = { BOSS_0_INFO_TEXT, BOSS_1_INFO_TEXT, BOSS_2_INFO_TEXT, BOSS_3_INFO_TEXT, BOSS_4_INFO_TEXT, };

	static public final int BOSS_PART_TYPES[][] = { BOSS_0_PART_TYPES, BOSS_1_PART_TYPES, BOSS_2_PART_TYPES, BOSS_3_PART_TYPES, BOSS_4_PART_TYPES, };

	static public final int BOSS_PART_POSITIONS[][][] = { BOSS_0_PART_POSITIONS, BOSS_1_PART_POSITIONS, BOSS_2_PART_POSITIONS, BOSS_3_PART_POSITIONS, BOSS_4_PART_POSITIONS, };

	static public final int BOSS_PART_ANGLES[][] = { BOSS_0_PART_ANGLES, BOSS_1_PART_ANGLES, BOSS_2_PART_ANGLES, BOSS_3_PART_ANGLES, BOSS_4_PART_ANGLES, };

	static public final int BOSS_ANIMATED_AREA_TYPES[][] = { BOSS_0_ANIMATED_AREA_TYPES, BOSS_1_ANIMATED_AREA_TYPES, BOSS_2_ANIMATED_AREA_TYPES, BOSS_3_ANIMATED_AREA_TYPES,
			BOSS_4_ANIMATED_AREA_TYPES, };

	static public final int BOSS_ANIMATED_AREA_POSITIONS[][][] = { BOSS_0_ANIMATED_AREA_POSITIONS, BOSS_1_ANIMATED_AREA_POSITIONS, BOSS_2_ANIMATED_AREA_POSITIONS,
			BOSS_3_ANIMATED_AREA_POSITIONS, BOSS_4_ANIMATED_AREA_POSITIONS, };

	/**
	 * Five entries per boss: the first array falls from 410 to 320 while the gauge speeds rise
	 * from 0.1 to 0.3 as the boss index grows.
	 */
	static public final long BOSS_PART_SPEEDS_TOTAL[] = { 410, 390, 360, 340, 320, };
	static public final float BOSS_GAUGE_SPEEDS[] = { 0.1f, 0.15f, 0.2f, 0.25f, 0.3f, };

	/**
	 * Four frame indices paired with four 100 ms durations, so both arrays must stay the same
	 * length; the sequence returns through frame 1 instead of jumping from 2 back to 0.
	 */
	static public final int ANIMATION_ANGEL_SEQUENCE[] = { 0, 1, 2, 1 };
	static public final long ANIMATION_ANGEL_DURATION[] = createFrameDurationsArray(4, 100);

	/**
	 * Must equal the length of each BOSS_* per-boss table above.
	 */
	static public final int BOSS_TOTAL_COUNT = 5;

}
