/*
 * An opponent whose looks and kill rule come from its EEnemyType. It keeps the region it was built
 * with so that resetImageToDefault can undo changeImage. changeImage loads the image for the type
 * and state, sets the type's collision box, and restarts the animation for every state except
 * DYING.
 */
package com.rennolix.granniac.game.unit;

import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Util;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Enemy extends OpponentUnit {

	EEnemyType type;
	TiledTextureRegion defaultTextureRegion;

	public Enemy(float x, float y,
			final TiledTextureRegion tiledTextureRegion, EEnemyType type) {

		super(x, y, tiledTextureRegion);
		
		// Kept because changeImage replaces the texture region, and resetImageToDefault needs this
		// one to restore it.
		defaultTextureRegion = tiledTextureRegion;
		setType(type);
		setZIndex(Util.Z_ENEMIES);
	}

	@Override
	public EEnemyKillType getKillType() {
		return type.getKillType();
	}

	public TiledTextureRegion getDefaultTextureRegion() {
		return defaultTextureRegion;
	}

	public void resetImageToDefault() {
		this.setTextureRegion(defaultTextureRegion);
		
	}

	public EEnemyType getType() {
		return type;
	}

	public void setType(EEnemyType type) {
		this.type = type;
	}

	public void changeImage(EEnemyState state) {

		this.setTextureRegion(ImageHandler.getInstance()
				.getTiledImage("enemy/" + type.getName() + "-" + state.getName()).deepCopy());

		this.setCollisionRectangle(type.getCollisionRectangle());
		
		// A flying CLOCK uses fixed 450 ms and 150 ms frames instead of the table value. Other
		// non-dying states loop with one duration for every tile. DYING gets its image but no
		// animate call here.
		if (type == EEnemyType.CLOCK && state == EEnemyState.FLY) { // clock's fly state frame longer than its pair's.
			this.animate(new long[] { 450, 150 });
		} else if (state != EEnemyState.DYING) {
			this.animate(Util.createFrameDurationsArray(this
					.getTextureRegion().getTileCount(), this.type
					.getFrameDuration(state)), true);
		}
	}
}
