/*
 * Builds and tears down the game's moving objects: the hero, enemies, bonuses, clouds and stars.
 * Every object except the hero comes from the shared static pool controller, is attached to a
 * scene and gets a horizontal move modifier whose finish callback calls the matching destroy
 * method. Each destroy method queues its work on the engine's update thread, then clears modifiers
 * and handlers, detaches the object and hands it back to the same pool it came from. A pooled
 * object therefore cycles obtain, attach, animate, destroy, recycle, and the destroy step must
 * recycle into the matching pool.
 */
package com.rennolix.granniac.game.unit;

import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class UnitFactory {

    /**
     * One pool controller shared by every factory method, so objects recycled here are the ones
     * handed out again.
     */
    static final PoolController POOL_CONTROLLER = new PoolController(500, 50, 200, 200);
    
	public static Hero createHero(final Engine engine,final Scene scene){
		// The hero gets its own deep copy of the shared hero region, so texture changes on it do
		// not touch the shared one.
		Hero hero=new Hero(0, -1440, ImageHandler.getInstance().getTiledImage("hero").deepCopy());
		hero.setScale(1.25f);
		scene.attachChild(hero);
		return hero;
	}

	/**
	 * The hero is not pooled; it is only killed on the update thread.
	 */
	public static void destroyHero(final Engine engine,final Hero hero){
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				hero.die();
			}
		});
	}

	/**
	 * Enemies start at a random x between 400 and 2666.6665. Move time scales by x/2666.6665, so
	 * distant enemies get proportionally more time; for example, an enemy at x 1333.33 gets half
	 * the drawn duration. All are typed as CLOCK.
	 */
	public static ArrayList<OpponentUnit> generateEnemies(final Engine engine,final Scene gameScene,int enemyTypeCount,int enemyCount){
		ArrayList<OpponentUnit> enemies=new ArrayList<OpponentUnit>();
		for(int i=0;i<enemyCount;i++){
			final Enemy enemy=POOL_CONTROLLER.getEnemyPool().obtainPoolItem();
			enemy.setPosition(Util.getRandom(400.0f, 2666.6665f),Util.getRandom(Util.LINE_ENEMY_TOP,Util.LINE_ENEMY_BOTTOM));
			enemy.setType(EEnemyType.CLOCK);
			enemy.changeImage(EEnemyState.FLY);
			gameScene.attachChild(enemy);
			// The horizontal move and the vertical bob run in parallel. Finishing the move, which
			// ends just off the left edge at -width, recycles the enemy.
			enemy.registerEntityModifier(new ParallelEntityModifier(new MoveXModifier(Util.getRandom(Util.ENEMY_MOVE_DURATION_MIN_SEC,Util.ENEMY_MOVE_DURATION_MAX_SEC)*(enemy.getX()/2666.6665f),enemy.getX(),-enemy.getWidth(),new IEntityModifier.IEntityModifierListener() {
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					destroyEnemy(engine, enemy);
				}
			}),new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Resetting the sequence when it finishes makes the 10-unit up-and-down bob
					// repeat until the enemy is destroyed.
					pModifier.reset();
				}
			}, new MoveYModifier(Util.ENEMY_SIN_DURATION, enemy.getY(), enemy.getY() + 10.0f,EaseSineInOut.getInstance()),new MoveYModifier(Util.ENEMY_SIN_DURATION, enemy.getY() + 10.0f, enemy.getY(),EaseSineInOut.getInstance()))));
			enemies.add(enemy);
		}
		return enemies;
	}
	
	public static Enemy generateEnemy(final Engine engine,int enemyTypeCount){
		return generateEnemy(engine, enemyTypeCount, false);
	}

	/**
	 * With enemyUpper set, y is re-rolled within the upper band; otherwise the pooled enemy keeps
	 * its current y. The type is drawn as a random index from 0 to enemyTypeCount into the enemy
	 * type values.
	 */
	public static Enemy generateEnemy(final Engine engine,int enemyTypeCount,boolean enemyUpper){
		final Enemy enemy=POOL_CONTROLLER.getEnemyPool().obtainPoolItem();
		if(enemyUpper)
			enemy.setPosition(enemy.getX(), Util.getRandom(Util.LINE_ENEMY_UPPER_TOP,Util.LINE_ENEMY_UPPER_BOTTOM));
		enemy.setType(EEnemyType.values()[Util.getRandom(0, enemyTypeCount)]);
		enemy.changeImage(EEnemyState.FLY);
		engine.getScene().attachChild(enemy);
		// The move always starts at x 2666.6665, whatever x the pooled enemy had, and ends one
		// tile width off the left edge.
		enemy.registerEntityModifier(new MoveXModifier(Util.getRandom(Util.ENEMY_MOVE_DURATION_MIN_SEC,Util.ENEMY_MOVE_DURATION_MAX_SEC),2666.6665f,-enemy.getTextureRegion().getTileWidth(),new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				destroyEnemy(engine, enemy);
			}
		}));
		// The bob is registered as a separate modifier. Its end points come from the y read now,
		// and resetting it on finish keeps it looping.
		enemy.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pModifier.reset();
			}
		}, new MoveYModifier(Util.ENEMY_SIN_DURATION, enemy.getY(), enemy.getY() + Util.ENEMY_SIN_DISTANCE,EaseSineInOut.getInstance()),new MoveYModifier(Util.ENEMY_SIN_DURATION, enemy.getY() + Util.ENEMY_SIN_DISTANCE, enemy.getY(),EaseSineInOut.getInstance())));
		return enemy;
	}
	
	
	/**
	 * The teardown is queued onto the update thread. die strips modifiers and detaches the enemy,
	 * its image is restored to the default, and only then is it returned to the enemy pool.
	 */
	public static void destroyEnemy(final Engine engine,final Enemy enemy){
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				enemy.die();
				enemy.resetImageToDefault();
				POOL_CONTROLLER.getEnemyPool().recyclePoolItem(enemy);
			}
		});
		
	}
	
	public static Bonus generateBonus(final Engine engine){
		final Bonus bonus=POOL_CONTROLLER.getBonusPool().obtainPoolItem();
		engine.getScene().attachChild(bonus);
		// The bonus moves from 2666.6665 to 933.33325 beyond one tile width off the left edge over
		// 10 to 14 seconds, then is destroyed.
		bonus.registerEntityModifier(new MoveXModifier(Util.getRandom(10.0f,14.0f),2666.6665f,-bonus.getTextureRegion().getTileWidth()-933.33325f,new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				destroyBonus(engine, bonus);
			}
		}));
		return bonus;
		
	}
	
	public static void destroyBonus(final Engine engine,final Bonus bonus){
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				bonus.die();
				POOL_CONTROLLER.getBonusPool().recyclePoolItem(bonus);
			}
		});
		
	}
	
	public static Sprite generateCloud(final Engine engine){
		final Sprite sprite=POOL_CONTROLLER.getCloudPool().obtainPoolItem();
		// A random coin flip puts the cloud on either the lowest or the highest cloud layer.
		boolean samePlane=Util.getRandom(0, 2)==0;
		sprite.setZIndex(samePlane?Util.Z_CLOUDS_MIN:Util.Z_CLOUDS_MAX);
		engine.getScene().attachChild(sprite);
		// The cloud drifts left to 933.33325 beyond its scaled width off screen while rising 200
		// units.
		sprite.registerEntityModifier(new MoveModifier(Util.getRandom(Util.CLOUD_SPEED_MIN,Util.CLOUD_SPEED_MAX),2666.6665f,-sprite.getWidthScaled()-933.33325f,sprite.getY(),sprite.getY()-200.0f,new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				destroyCloud(engine, sprite);
			}
		}));
		return sprite;
	}
	
	/**
	 * Plain sprites have no die method, so the same teardown steps are done by hand before
	 * recycling.
	 */
	public static void destroyCloud(final Engine engine,final Sprite cloud){
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				cloud.clearEntityModifiers();
				cloud.clearUpdateHandlers();
				cloud.detachSelf();
				POOL_CONTROLLER.getCloudPool().recyclePoolItem(cloud);
			}
		});
	}
	
	public static AnimatedSprite generateStar(final Engine engine){
		final AnimatedSprite star=POOL_CONTROLLER.getStarPool().obtainPoolItem();
		engine.getScene().attachChild(star);
		star.setZIndex(Util.Z_STARS);
		// The star moves from its current x to 50 units beyond its scaled width off the left edge.
		star.registerEntityModifier(new MoveXModifier(Util.getRandom(Util.STAR_SPEED_MIN,Util.STAR_SPEED_MAX),star.getX(),-star.getWidthScaled()-50,new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				// The two-frame twinkle starts when the move starts, with a random frame duration
				// from 100 to 500 shared by both frames.
				star.animate(Util.createFrameDurationsArray(2, Util.getRandom(100, 500)));
			}
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				destroyStar(engine, star);
			}
		}));
		return star;
	}
	
	/**
	 * Same manual teardown as for clouds, but the star goes back to the star pool.
	 */
	public static void destroyStar(final Engine engine,final AnimatedSprite star){
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				star.clearEntityModifiers();
				star.clearUpdateHandlers();
				star.detachSelf();
				POOL_CONTROLLER.getStarPool().recyclePoolItem(star);
			}
		});
	}
	
}
