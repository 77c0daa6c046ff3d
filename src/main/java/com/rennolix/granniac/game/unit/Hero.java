/*
 * Runs the player character. A PhysicsHandler applies gravity, and the hero throws a weapon sprite
 * out and pulls it back along a line of zincir sprites. When catchOpponent is called, the caught
 * unit is pinned below the hero until jump releases it. start must run after construction: it
 * applies gravity and registers the per-frame update that places the links and caps fall speed.
 * throwWeapon, catchOpponent and jump share caughtOpponent, onOpponent, weaponActive and the
 * physics handler's state, and they report to IHeroListener objects. Catch and miss streaks are
 * counted here and written to DataHolder.
 */
package com.rennolix.granniac.game.unit;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.util.Eyyam;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.SoundPlayer;
import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveByModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public class Hero extends Unit {
	
	boolean bossAlive=false;

	/**
	 * Listeners are called in insertion order. Nothing stops the same listener being added twice,
	 * and such a listener is then called twice per event.
	 */
	ArrayList<IHeroListener> heroListeners = new ArrayList<IHeroListener>();
	PhysicsHandler physicsHandler;
	/**
	 * Line from the weapon's start point to the weapon's centre. The zincir sprites are its
	 * children and it is shown and hidden together with the weapon, so hiding it hides the links
	 * too.
	 */
	Line stringNeAminimZincir;
	Unit weapon;
	Sprite[] zincir;

	/**
	 * Weapon's resting position in hero coordinates, fixed at construction. catchOpponent puts the
	 * weapon back here after a catch.
	 */
	final float weaponStartX;
	final float weaponStartY;

	float heroGravity;
	float jumpSpeed;
	float jumpDuration;
	boolean fallLimit;
	float weaponThrowDuration;
	float weaponPullDuration;
	float weaponThrowDistance;
	/**
	 * True only from the start to the end of the outward throw move; catchOpponent and jump also
	 * clear it.
	 */
	boolean weaponActive;
	float maxFallVelocity;
	/**
	 * Set by catchOpponent and cleared by jump. The pull animation's end and the end of the jump's
	 * rise both check it to choose what happens next.
	 */
	OpponentUnit caughtOpponent;
	/**
	 * Becomes true when the catch slide ends and false on jump. While it is true, throwWeapon does
	 * nothing.
	 */
	boolean onOpponent;
	/**
	 * While true, setHeroGravity ignores new values, and jump leaves the physics handler's enabled
	 * state and gravity untouched.
	 */
	boolean bossActive;
	Bonus bonus;

	float posYBossCame;
	
	/**
	 * A 1x1, nearly transparent rectangle attached to the hero, 100 units below its vertical
	 * middle, so it moves with the hero. getChaseEntity hands it out.
	 */
	Rectangle chaseEntity;

	public void setBossActive(boolean bossActive) {
		this.bossActive = bossActive;
	}

	public boolean isBossActive() {
		return bossActive;
	}

	public void setBossAlive(boolean bossAlive) {
		this.bossAlive = bossAlive;
	}

	public boolean isBossAlive() {
		return bossAlive;
	}

	public void setPosYBossCame(float posYBossCame) {
		this.posYBossCame = posYBossCame;
	}

	public float getPosYBossCame() {
		return posYBossCame;
	}

	public IEntity getChaseEntity() {
		return chaseEntity;
	}

	/**
	 * Builds the weapon, the 15 zincir sprites and the hidden line, sizes the collision rectangle
	 * from the throw distance and registers the physics handler. Gravity is only stored here and
	 * is not applied until start.
	 */
	public Hero(int x, int y, TiledTextureRegion tiledTextureRegion) {
		super(x, y, tiledTextureRegion);
		this.setZIndex(Util.Z_HERO);
		heroGravity = Util.HERO_GRAVITY;

		weaponThrowDuration = Util.WEAPON_MOVE_DURATION;
		weaponPullDuration = Util.WEAPON_RETURN_DURATION;
		weaponThrowDistance = Util.WEAPON_DISTANCE;

		maxFallVelocity = Util.HERO_MAX_FALL_VELOCITY;
		jumpSpeed = Util.HERO_JUMP_VELOCITY;

		fallLimit = true;
		bossActive = false;

		chaseEntity = new Rectangle(0, getHeight() / 2 + 100, 1, 1);
		chaseEntity.setAlpha(0.1f);
		this.attachChild(chaseEntity);

		// Example: a 100x120 tile puts the weapon's start at (75, 70) in hero coordinates.
		weaponStartX = tiledTextureRegion.getTileWidth() / 2 + 25;
		weaponStartY = tiledTextureRegion.getTileHeight() / 2 + 10;

		weapon = new Unit(weaponStartX, weaponStartY, ImageHandler.getInstance()
				.getTiledImage("hero/pompa").deepCopy());

		// The per-frame update divides the weapon's travel by this count, so changing it changes
		// the spacing between links.
		zincir = new Sprite[15];

		stringNeAminimZincir = new Line(0, 0, 0, 0, 5);
		stringNeAminimZincir.setColor(0, 0, 1, 0);
		stringNeAminimZincir.setVisible(false);
		attachChild(stringNeAminimZincir);

		for (int i = 0; i < zincir.length; i++) {
			zincir[i] = new Sprite(0, 0, ImageHandler.getInstance()
					.getImage("hero/zincir").deepCopy());
			stringNeAminimZincir.attachChild(zincir[i]);
		}

		weapon.setVisible(false);
		attachChild(weapon);

		// The collision rectangle starts at the weapon and covers the whole throw. Its width is
		// throw distance plus weapon width plus 30, e.g. 300 + 50 + 30 = 380, and its height is
		// the weapon's.
		collisionRectangle.setPosition(getWeapon().getX(), getWeapon().getY());
		collisionRectangle.setSize(
				getWeaponThrowDistance()
						+ getWeapon().getWidthScaled() + 30, getWeapon()
						.getHeightScaled());
		
		physicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(physicsHandler);
	}

	boolean flyWithEnemy = false;

	public void setFlyWithEnemy(boolean flyWithEnemy) {
		this.flyWithEnemy = flyWithEnemy;
	}

	public boolean isFlyWithEnemy() {
		return flyWithEnemy;
	}

	public void addHeroListener(IHeroListener heroListener) {
		heroListeners.add(heroListener);
	}

	public void removeHeroListener(IHeroListener heroListener) {
		heroListeners.remove(heroListener);
	}

	public boolean isOnOpponent() {
		return onOpponent;
	}

	public void setOnOpponent(boolean onOpponent) {
		this.onOpponent = onOpponent;
	}

	public Unit getWeapon() {
		return weapon;
	}

	public void setWeaponActive(boolean weaponActive) {
		this.weaponActive = weaponActive;
	}

	public boolean isWeaponActive() {
		return weaponActive;
	}

	public Bonus getBonus() {
		return bonus;
	}

	/**
	 * The previous bonus is cleared out before it is replaced. Passing null clears the current
	 * bonus and leaves none.
	 */
	public void setBonus(Bonus bonus) {
		if (this.bonus != null) {
			this.bonus.clearOut();
		}
		this.bonus = bonus;
	}

	public float getJumpSpeed() {
		return jumpSpeed;
	}

	public void setJumpSpeed(float jumpSpeed) {
		this.jumpSpeed = jumpSpeed;
	}

	public float getWeaponThrowDuration() {
		return weaponThrowDuration;
	}

	public void setWeaponThrowDuration(float weaponThrowDuration) {
		this.weaponThrowDuration = weaponThrowDuration;
	}

	public float getWeaponPullDuration() {
		return weaponPullDuration;
	}

	public void setWeaponPullDuration(float weaponPullDuration) {
		this.weaponPullDuration = weaponPullDuration;
	}

	public float getWeaponThrowDistance() {
		return weaponThrowDistance;
	}

	public void setWeaponThrowDistance(float weaponThrowDistance) {
		this.weaponThrowDistance = weaponThrowDistance;
		// Keeps the collision rectangle's width in step with the new reach.
		updateWeaponCollisionRectangle();
	}

	public boolean isFallLimit() {
		return fallLimit;
	}

	public void setFallLimit(boolean fallLimit) {
		this.fallLimit = fallLimit;
	}

	public float getMaxFallVelocity() {
		return maxFallVelocity;
	}

	public void setMaxFallVelocity(float maxFallVelocity) {
		this.maxFallVelocity = maxFallVelocity;
	}

	public float getHeroGravity() {
		return heroGravity;
	}

	/**
	 * Recomputes the width only; the height set in the constructor is kept.
	 */
	public void updateWeaponCollisionRectangle() {
		collisionRectangle.setSize(
				weaponThrowDistance + getWeapon().getWidthScaled() + 30,
				collisionRectangle.getHeight());
	}

	/**
	 * During a boss phase the call is ignored entirely, so the new value is not remembered for
	 * later either.
	 */
	public void setHeroGravity(float heroGravity) {
		if (!bossActive) {
			this.heroGravity = heroGravity;
			physicsHandler.setAccelerationY(this.heroGravity);
		}
	}

	/**
	 * Call once after construction: it applies the stored gravity and adds the per-frame handler.
	 * Each further call adds another handler.
	 */
	public void start() {
		physicsHandler.setAccelerationY(heroGravity);
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Each frame the line's ends are set to the weapon's start point and the weapon's
				// centre, so the line follows the weapon through throw, pull and catch.
				stringNeAminimZincir.setPosition(weaponStartX, weaponStartY,
						weapon.getX() + weapon.getWidth() / 2,
						weapon.getY() + weapon.getHeight() / 2);

				// Spread the chain links evenly along the way to the weapon
				float startX = 0;
				float startY = 0;
				float finishX = weapon.getX() - weapon.getInitialX();
				float finishY = weapon.getY() + weapon.getHeight() / 2
						- weapon.getInitialY();

				// Example: with the weapon 150 right of its initial x, the 15 links sit 10 apart,
				// from 0 to 140. The links are children of the line, so these offsets are measured
				// from the line's position.
				float offsetX = finishX / zincir.length;
				float offsetY = finishY / zincir.length;

				for (int i = 0; i < zincir.length; i++) {
					zincir[i].setPosition(startX + (i * offsetX), startY
							+ (i * offsetY));
				}

				// Positive Y velocity is downward. With fallLimit on, falling speed is capped at
				// maxFallVelocity every frame, while rising speed is never limited.
				if (fallLimit && physicsHandler.getVelocityY() > maxFallVelocity) {
					physicsHandler.setVelocityY(maxFallVelocity);
				}
			}
		});
	}

	/**
	 * A throw starts only when the weapon is hidden, meaning no earlier throw is still out, and
	 * the hero is not standing on an opponent. The weapon moves out by weaponThrowDistance with
	 * EaseQuadIn, then back by the same amount over weaponPullDuration.
	 */
	public void throwWeapon() {
		if (!weapon.isVisible() && !onOpponent) {
			SoundPlayer.getInstance().play(SoundPlayer.ESound.PUMP_THROW);
			DataHolder.getInstance().increase("THROW");
			stringNeAminimZincir.setVisible(true);
			weapon.setVisible(true);

			weapon.registerEntityModifier(new SequenceEntityModifier(
					new MoveXModifier(weaponThrowDuration, weapon.getX(),
							weapon.getX() + weaponThrowDistance,
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// Marks the outward phase and starts the throw animation with
									// it.
									weaponActive = true;
									Util.animate(Hero.this, Util.HERO_OFFSET_THROW,
											Util.HERO_ANIMATION_THROW, 0);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									weaponActive = false;

									// When the pull animation ends, the hero holds the kill frame
									// for the caught opponent's kill type if a catch has happened;
									// otherwise it switches to the forward animation.
									Util.animate(Hero.this, Util.HERO_OFFSET_PULL,
											Util.HERO_ANIMATION_PULL, 0, new AnimatedSprite.IAnimationListener() {
												@Override
												public void onAnimationEnd(
														AnimatedSprite pAnimatedSprite) {
													if (caughtOpponent != null) {
														stopAnimation(Util.HERO_OFFSET_KILL[caughtOpponent
																.getKillType().ordinal()]);
													} else {
														Util.animate(
																Hero.this, Util.HERO_OFFSET_FORWARD,
																Util.HERO_ANIMATION_FORWARD,
																-1);
													}
												}
											});
								}
							}, EaseQuadIn.getInstance()),
					new MoveByModifier(weaponPullDuration,
							-weaponThrowDistance, 0,
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// Reached only when the pull completes. catchOpponent clears
									// the weapon's modifiers first, so a catch never counts as a
									// miss. A miss adds to the miss streak and ends the catch
									// streak.
									SoundPlayer.getInstance().play(SoundPlayer.ESound.PUMP_MISSED);
									miss++;
									DataHolder.getInstance().set("MISS_SESSION", miss, true);
									perfectKill = 0;
									weapon.setVisible(false);
									stringNeAminimZincir.setVisible(false);
								}
							})));
		}
	}

	public OpponentUnit getCaughtOpponent() {
		return caughtOpponent;
	}

	/**
	 * perfectKill counts catches in a row and miss counts misses in a row; each one resets the
	 * other.
	 */
	int perfectKill;
	int miss;
	
	/**
	 * Stops the hero and slides the opponent below it over 0.6 seconds with an elastic ease, while
	 * the weapon follows the opponent. When the slide ends, the opponent is pinned to the hero
	 * every frame until jump clears its update handlers.
	 */
	public void catchOpponent(final OpponentUnit opponentUnit) {
		SoundPlayer.getInstance().play(SoundPlayer.ESound.ENEMY_CATCH);
		perfectKill++;
		DataHolder.getInstance().set("PERFECT_KILL_SESSION", perfectKill, true);
		miss = 0;
		
		weaponActive = false;

		caughtOpponent = opponentUnit;
		// Vertical speed is zeroed and physics disabled so the hero holds still during the slide.
		// With flyWithEnemy, gravity is also set to zero and physics stays off after the slide.
		physicsHandler.setVelocityY(0);
		if (flyWithEnemy) {
			physicsHandler.setAccelerationY(0);
		}
		physicsHandler.setEnabled(false);

		opponentUnit.setZIndex(Util.Z_HERO + 1);
		// Clearing the opponent's own modifiers stops its previous movement, so the slide is its
		// only motion.
		opponentUnit.clearEntityModifiers();

		float tempX;
		float tempY;
		// Centres the opponent horizontally under the hero: hero width 100 and opponent width 60
		// give x 20, with y equal to the hero's height. Enemy types then add their own offsets,
		// and other opponents shift by -30 and -10.
		tempX = (getWidth() - opponentUnit.getWidth()) / 2;
		tempY = getHeight();

		if (opponentUnit instanceof Enemy) {
			tempX += ((Enemy) opponentUnit).getType()
					.getCaughtPositionOffsetX();
			tempY += ((Enemy) opponentUnit).getType()
					.getCaughtPositionOffsetY();
		} else {
			tempX -= 30;
			tempY -= 10;
		}
		final float offsetX = tempX;
		final float offsetY = tempY;

		// The slide target uses the hero's position at this moment; the handler added when the
		// slide ends uses the hero's position on every frame.
		float toX = getX() + offsetX;
		float toY = getY() + offsetY;

		opponentUnit.registerEntityModifier(new MoveModifier(0.6f, opponentUnit
				.getX(), toX, opponentUnit.getY(), toY,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						opponentUnit.registerUpdateHandler(new IUpdateHandler() {

							@Override
							public void reset() {
							}

							@Override
							public void onUpdate(float pSecondsElapsed) {
								opponentUnit.setPosition(getX() + offsetX,
										getY() + offsetY);
							}
						});

						weapon.setVisible(false);
						stringNeAminimZincir.setVisible(false);

						// Clearing the weapon's update handlers ends the follow handler registered
						// below, and the weapon returns to its start point.
						weapon.clearUpdateHandlers();
						weapon.setPosition(weaponStartX, weaponStartY);

						if (!flyWithEnemy) {
							physicsHandler.setEnabled(true);
						}
						stopAnimation(Util.HERO_OFFSET_KILL[opponentUnit.getKillType().ordinal()]);
						onOpponent = true;
						reachedTop = false;
						for (IHeroListener heroListener : heroListeners) {
							heroListener.getOnOpponent(opponentUnit);
						}
					}
				}, EaseElasticOut.getInstance()));

		// Cancels the throw sequence, so neither the pull nor the miss bookkeeping runs.
		weapon.clearEntityModifiers();
		// Weapon's vertical offset from the opponent at the moment of contact, kept while the
		// weapon follows it. Horizontally, the weapon's left edge sits 20 less than the weapon's
		// width to the left of the opponent's x.
		final float touchPos = weapon.getY() - opponentUnit.getY();
		weapon.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				weapon.setPosition(opponentUnit.getX() - weapon.getWidth() + 20,
						opponentUnit.getY() + touchPos);
			}
		});

		if (opponentUnit instanceof Enemy) {
			((Enemy) opponentUnit).changeImage(EEnemyState.CAUGHT);
		}
	}

	boolean reachedTop;

	/**
	 * Releases any caught opponent, and a caught Bonus starts being consumed. Over one second the
	 * hero rises by jumpSpeed/3 with EaseQuadOut (600 gives 200 units), while drifting 70 right in
	 * that second and back 70 over the next two. jumpStarted fires at once; fallingStarted fires
	 * when the rise ends.
	 */
	public void jump() {
		Eyyam.log("Jump called.");
		SoundPlayer.getInstance().play(SoundPlayer.ESound.JUMP);
		weaponActive = false;

		if (caughtOpponent != null) {
			// Removing its update handlers stops the opponent from following the hero.
			caughtOpponent.clearUpdateHandlers();
			if (caughtOpponent instanceof Bonus) {
				((Bonus) caughtOpponent).startConsumption();
			}
			caughtOpponent = null;
		}

		if (!bossActive) {
			physicsHandler.setEnabled(true);
		}

		registerEntityModifier(new ParallelEntityModifier(
				new SequenceEntityModifier(new MoveByModifier(1, 70, 0),
						new MoveByModifier(2, -70, 0)), new MoveYModifier(1,
						getY(), getY() - jumpSpeed / 3,
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								// If a new catch happened during the rise, the fall setup is
								// skipped so the hero stays held by the catch.
								if (caughtOpponent == null) {
									if (!bossActive) {
										// Restoring gravity here matters after a catch with
										// flyWithEnemy, which set the acceleration to zero.
										physicsHandler.setVelocity(0);
										physicsHandler
												.setAccelerationY(heroGravity);
									}
									Util.animate(
											Hero.this, Util.HERO_OFFSET_START_FORWARD,
											Util.HERO_ANIMATION_START_FORWARD,
											0, new AnimatedSprite.IAnimationListener() {
												@Override
												public void onAnimationEnd(
														AnimatedSprite pAnimatedSprite) {
													Util.animate(Hero.this, Util.HERO_OFFSET_FORWARD,
															Util.HERO_ANIMATION_FORWARD, -1);
													// reachedTop becomes true only after the
													// start-forward animation ends, and catchOpponent
													// resets it.
													reachedTop = true;
												}
											});
									for (IHeroListener heroListener : heroListeners) {
										heroListener.fallingStarted();
									}
								}
							}
						}, EaseQuadOut.getInstance())));
		// onOpponent is cleared at once, so throwWeapon works again during the rise.
		onOpponent = false;

		for (IHeroListener heroListener : heroListeners) {
			heroListener.jumpStarted();
		}
	}

	public PhysicsHandler getPhysicsHandler() {
		return physicsHandler;
	}

	public Line getStringNeAminimZincir() {
		return stringNeAminimZincir;
	}

	public int getPerfectKill() {
		return perfectKill;
	}

	public void setPerfectKill(int perfectKill) {
		this.perfectKill = perfectKill;
	}

	public int getMiss() {
		return miss;
	}

	public void setMiss(int miss) {
		this.miss = miss;
	}
}
