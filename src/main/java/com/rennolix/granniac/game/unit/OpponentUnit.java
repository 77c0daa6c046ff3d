/*
 * Base for units the Hero can catch. Each subclass reports a kill type, and its ordinal selects
 * the Hero's kill animation frame.
 */
package com.rennolix.granniac.game.unit;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class OpponentUnit extends Unit {

	public OpponentUnit(float x, float y, TiledTextureRegion tiledTextureRegion) {
		super(x, y, tiledTextureRegion);
	}
	
	public abstract EEnemyKillType getKillType();
}
