/*
 * Keeps four AndEngine pools, for enemies, bonuses, clouds and stars, so these sprites are reused
 * instead of rebuilt. A pool builds a new item only when it is empty. On every obtain it resets
 * the item's position to a fixed x and a random y before handing it out, and enemies and bonuses
 * are also made visible again. Callers get the pools through the getters and must give items back
 * to them for reuse.
 */
package com.rennolix.granniac.game.unit;

import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Util;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class PoolController {
	GenericPool<Enemy> enemyPool;
	GenericPool<Bonus> bonusPool;
	GenericPool<Sprite> cloudPool;
	GenericPool<AnimatedSprite> starPool;

	/**
	 * Each size is passed to its GenericPool as that pool's initial size.
	 */
	public PoolController(int enemyPoolSize, int bonusPoolSize,
			int cloudPoolSize, int starPoolSize) {
		enemyPool = new GenericPool<Enemy>(enemyPoolSize) {
			@Override
			protected Enemy onAllocatePoolItem() {
				TiledTextureRegion enemyTextureRegion = ImageHandler
						.getInstance().getTiledImage("enemy/saat-durma").deepCopy();
				// Every enemy built here is of type CLOCK with its own copy of the texture, and
				// its y is random between the enemy lines.
				Enemy enemy = new Enemy(2666.6665f,
						Util.getRandom(Util.LINE_ENEMY_TOP, Util.LINE_ENEMY_BOTTOM),
						enemyTextureRegion, EEnemyType.CLOCK);
				return enemy;
			}

			@Override
			public synchronized Enemy obtainPoolItem() {
				Enemy enemy = super.obtainPoolItem();
				// A reused enemy may still carry modifiers or update handlers from its last use,
				// such as the follow handler from a catch, so these are cleared before it is
				// repositioned.
				enemy.clearEntityModifiers();
				enemy.clearUpdateHandlers();
				enemy.setPosition(2666.6665f, Util
						.getRandom(Util.LINE_ENEMY_TOP, Util.LINE_ENEMY_BOTTOM));
				enemy.setVisible(true);
				return enemy;
			}
		};

		bonusPool = new GenericPool<Bonus>(bonusPoolSize) {
			@Override
			protected Bonus onAllocatePoolItem() {
				Bonus bonus = new Bonus(
						800f,
						Util.getRandom(Util.LINE_BONUS_TOP, Util.LINE_BONUS_BOTTOM));
				return bonus;
			}

			@Override
			public synchronized Bonus obtainPoolItem() {
				Bonus bonus = super.obtainPoolItem();
				bonus.setPosition(800f, Util
						.getRandom(Util.LINE_BONUS_TOP, Util.LINE_BONUS_BOTTOM));
				// A type is picked at random from EBonusType on every obtain, whatever the bonus
				// was before.
				bonus.setType(EBonusType.values()[Util.getRandom(0,
						EBonusType.values().length)]);
				bonus.setVisible(true);
				return bonus;
			}
		};

		cloudPool = new GenericPool<Sprite>(cloudPoolSize) {
			@Override
			protected Sprite onAllocatePoolItem() {
				TextureRegion cloudTextureRegion = ImageHandler.getInstance()
						.getImage("cloud").deepCopy();
				Sprite cloud = new Sprite(800f,
						Util.getRandom(250, 6000) * -1, cloudTextureRegion);
				cloud.setBlendFunction(GL10.GL_SRC_ALPHA,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
				// Alpha is drawn once at allocation, so a reused cloud keeps its earlier alpha.
				// The alpha blend function makes that alpha show.
				cloud.setAlpha(Util.getRandom(0.3f, 1f));
				return cloud;
			}

			@Override
			public synchronized Sprite obtainPoolItem() {
				Sprite cloud = super.obtainPoolItem();
				// Obtain only repositions clouds and stars; their visibility and modifiers stay as
				// the caller left them.
				cloud.setPosition(2666.6665f,
						Util.getRandom(250, 6000) * -1);
				return cloud;
			}
		};

		starPool = new GenericPool<AnimatedSprite>(starPoolSize) {
			@Override
			protected AnimatedSprite onAllocatePoolItem() {
				TiledTextureRegion starTextureRegion = ImageHandler
						.getInstance().getTiledImage("star").deepCopy();
				// y is a random factor between 3 and 8 times 480, negated, which puts it between
				// -1440 and -3840.
				AnimatedSprite star = new AnimatedSprite(
						2666.6665f,
						-Util.getRandom(3f, 8f) * 480f,
						starTextureRegion);
				return star;
			}

			@Override
			public synchronized AnimatedSprite obtainPoolItem() {
				AnimatedSprite star = super.obtainPoolItem();
				star.setPosition(
						2666.6665f,
						-Util.getRandom(3f, 8f) * 480f);
				return star;
			}
		};
	}

	public GenericPool<Enemy> getEnemyPool() {
		return enemyPool;
	}

	public GenericPool<Bonus> getBonusPool() {
		return bonusPool;
	}

	public GenericPool<Sprite> getCloudPool() {
		return cloudPool;
	}

	public GenericPool<AnimatedSprite> getStarPool() {
		return starPool;
	}
}
