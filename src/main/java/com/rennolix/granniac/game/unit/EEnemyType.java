/*
 * Per-kind enemy data: a name used in image paths, per-state frame durations, a kill type, a
 * collision box and offsets for the caught position. Enemy.changeImage joins this name with an
 * EEnemyState name to load an image, installs the collision box and picks the frame duration for
 * the state.
 */
package com.rennolix.granniac.game.unit;

import org.anddev.andengine.entity.primitive.Rectangle;

public enum EEnemyType {

	/**
	 * Each Rectangle is x, y, width, height. CLOCK's box, for example, starts at (10, 10) and is
	 * 100 by 100. There is one instance per kind, and that instance is handed to every enemy of
	 * the kind.
	 */
	CLOCK("saat", new long[] { 150, 100 }, EEnemyKillType.CLOCK,
			new Rectangle(10, 10, 100, 100), -33, -25), FLY("sinek", new long[] {
			100, 100 }, EEnemyKillType.SPRAY, new Rectangle(70, 20, 110, 85),
			-30, -30), STOVE("soba", new long[] { 100, 100 },
			EEnemyKillType.HIT, new Rectangle(10, 20, 110, 90), -10, -35), FISH(
			"balik", new long[] { 100, 100 }, EEnemyKillType.HIT, new Rectangle(
					10, 15, 180, 90), -20, -30), TOMATO("domat", new long[] {
			100, 100 }, EEnemyKillType.HIT, new Rectangle(10, 10, 120, 105), -5,
			-30), BIRD("gus",
			new long[] { 100, 100 }, EEnemyKillType.HIT, new Rectangle(35, 15,
					95, 85), -25, -30), PUMPKIN("kabak",
			new long[] { 100, 100 }, EEnemyKillType.HIT, new Rectangle(10, 10,
					110, 100), -30, -15), ARMADILLO("armadillo", new long[] {
			100, 100 }, EEnemyKillType.HIT, new Rectangle(25, 15, 120, 90), -35,
			-15);
			
	final String name;
	/**
	 * Indexed by EEnemyState ordinal. The two entries cover FLY (0) and CAUGHT (1), so CLOCK's
	 * caught frames last 100.
	 */
	final long[] frameDuration;
	final EEnemyKillType killType;
	final Rectangle collisionRectangle;
	final float caughtPositionOffsetX;
	final float caughtPositionOffsetY;

	private EEnemyType(String name, long[] frameDurationsPerState,
			EEnemyKillType killType, Rectangle collisionRectangle,
			float caughtPositionOffsetX, float caughtPositionOffsetY) {
		this.name = name;
		this.frameDuration = frameDurationsPerState;
		this.killType = killType;
		this.collisionRectangle = collisionRectangle;

		this.caughtPositionOffsetX = caughtPositionOffsetX;
		this.caughtPositionOffsetY = caughtPositionOffsetY;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Enemy.changeImage calls this only for states other than DYING, which matches the two
	 * entries.
	 */
	public long getFrameDuration(EEnemyState state) {
		return this.frameDuration[state.ordinal()];
	}

	public EEnemyKillType getKillType() {
		return killType;
	}

	public Rectangle getCollisionRectangle() {
		return collisionRectangle;
	}

	public float getCaughtPositionOffsetX() {
		return caughtPositionOffsetX;
	}

	public float getCaughtPositionOffsetY() {
		return caughtPositionOffsetY;
	}

}
