/*
 * Draws effects into a game scene from plain sprites: a pool of fading hero copies, rain drops
 * pinned to the camera view, bursts of particles at a point, and a translucent rectangle behind
 * the boss. The trail and rain create methods build their sprites once, attach them hidden and
 * register a scene handler. That handler does its per-frame work only while the matching enable
 * flag is set. Each create method must run before its enable call, because enableRain walks the
 * rain array. Particles and a replaced boss backdrop are detached on the update thread.
 */
package com.rennolix.granniac.game.specialeffect;

import com.rennolix.granniac.game.environment.EnvironmentManager;
import com.rennolix.granniac.game.unit.Boss;
import com.rennolix.granniac.game.unit.Hero;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Util;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

/**
 * Effects of one game session, made of plain sprites: fading copies trailing the jumping hero, rain
 * falling over the view, the dirt thrown up by a kill and the dark backdrop of a boss fight.
 */
public class SpecialEffectManager {

	/**
	 * At one copy every 0.1 s and a 0.5 s fade, five copies cover a whole fade before a slot is
	 * reused.
	 */
	static final int TRAIL_COUNT = 5;
	static final int RAIN_COUNT = 30;
	static final int DIG_COUNT = 12;
	/**
	 * Scene units per second. The rain handler divides it by the camera height to advance a 0 to 1
	 * fraction; with a 480-high view a drop crosses in about 0.53 s.
	 */
	static final float RAIN_SPEED = 900f;

	Engine engine;
	Hero hero;

	AnimatedSprite[] trail;
	/**
	 * Slot of the trail pool to reuse next; it wraps modulo the pool size.
	 */
	int nextTrail;
	boolean heroEffect;

	/**
	 * rainX and rainY hold each drop's place as a 0 to 1 fraction of the camera's width and
	 * height, not as scene coordinates, so the drops stay in view as the camera moves.
	 */
	Sprite[] rain;
	float[] rainX;
	float[] rainY;
	boolean rainEnabled;

	/**
	 * Null until the first createBossEffect; each later call replaces it.
	 */
	Rectangle bossEffect;

	public SpecialEffectManager(Engine engine, Hero hero) {
		this.engine = engine;
		this.hero = hero;
	}

	/**
	 * Every 0.1 s while the effect is on, a copy of the hero's current frame is left behind; it drifts
	 * back and fades out in half a second.
	 */
	public void createTrailingHero(final Scene scene) {
		trail = new AnimatedSprite[TRAIL_COUNT];
		for (int i = 0; i < trail.length; i++) {
			// In AndEngine the current tile lives in the TiledTextureRegion, so each copy needs
			// its own region for its frame to differ from the hero's.
			trail[i] = new AnimatedSprite(0, 0, ImageHandler.getInstance()
					.getTiledImage("hero").deepCopy());
			trail[i].setScale(hero.getScaleX());
			// One below the hero, so the copies sit behind it.
			trail[i].setZIndex(hero.getZIndex() - 1);
			trail[i].setVisible(false);
			scene.attachChild(trail[i]);
		}
		scene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// The timer keeps firing while the effect is off and simply returns, so
						// copies already shown finish their fade.
						if (!heroEffect) {
							return;
						}
						// Round-robin over the pool. The oldest copy is taken and its running fade
						// is cleared, so a copy still fading restarts instead of carrying two
						// modifiers.
						final AnimatedSprite copy = trail[nextTrail];
						nextTrail = (nextTrail + 1) % trail.length;
						copy.clearEntityModifiers();
						copy.setPosition(hero.getX(), hero.getY());
						copy.setCurrentTileIndex(hero.getCurrentTileIndex());
						copy.setVisible(true);
						// Over 0.5 s the alpha goes from 0.5 to 0 while the copy moves left by
						// half of SPECIAL_EFFECT_HERO_VELOCITY. The copy then stays visible at
						// alpha 0 until it is reused.
						copy.registerEntityModifier(new ParallelEntityModifier(
								new AlphaModifier(0.5f, 0.5f, 0f),
								new MoveXModifier(0.5f, copy.getX(), copy.getX()
										- Util.SPECIAL_EFFECT_HERO_VELOCITY / 2)));
					}
				}));
	}

	public void enableHeroEffect(boolean enable) {
		heroEffect = enable;
	}

	/**
	 * Rain drops keep their place in the view while the camera moves, and fall through it from top to
	 * bottom over and over while rain is on.
	 */
	public void createRain(final Scene scene) {
		rain = new Sprite[RAIN_COUNT];
		rainX = new float[RAIN_COUNT];
		rainY = new float[RAIN_COUNT];
		for (int i = 0; i < rain.length; i++) {
			rain[i] = new Sprite(0, 0, ImageHandler.getInstance()
					.getImage("rain").deepCopy());
			rain[i].setZIndex(Util.Z_KOSAN_AMCA + 1);
			rain[i].setVisible(false);
			// Random starting fractions spread the drops over the whole view instead of one row.
			rainX[i] = Util.getRandom(0f, 1f);
			rainY[i] = Util.getRandom(0f, 1f);
			scene.attachChild(rain[i]);
		}
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!rainEnabled) {
					return;
				}
				final Camera camera = engine.getCamera();
				for (int i = 0; i < rain.length; i++) {
					// Example: at 60 frames a second with a height of 480, each frame adds 900 ×
					// (1/60) / 480 ≈ 0.031.
					rainY[i] += RAIN_SPEED * pSecondsElapsed / camera.getHeight();
					if (rainY[i] > 1) {
						// Subtracting 1 instead of resetting to 0 keeps the overshoot, so the
						// drops stay spread out. A new column is picked on each pass.
						rainY[i] -= 1;
						rainX[i] = Util.getRandom(0f, 1f);
					}
					// The fractions are turned back into scene coordinates from the camera's
					// top-left corner every frame.
					rain[i].setPosition(camera.getMinX() + rainX[i]
							* camera.getWidth(), camera.getMinY() + rainY[i]
							* camera.getHeight());
				}
			}
		});
	}

	public void enableRain(boolean enable) {
		rainEnabled = enable;
		// Visibility follows the flag at once. Since the handler moves drops only while enabled,
		// they resume where they stopped.
		for (Sprite drop : rain) {
			drop.setVisible(enable);
		}
	}

	/**
	 * Particles of the named image burst from the point and fade; each is removed when done.
	 */
	public void createDig(float posX, float posY, boolean randomColored,
			float red, float green, float blue, String image) {
		// Particles go into the engine's current scene, not into a scene passed in.
		final Scene scene = engine.getScene();
		// Each burst adds DIG_COUNT new sprites, each with its own region copy; they are not
		// pooled.
		for (int i = 0; i < DIG_COUNT; i++) {
			final Sprite particle = new Sprite(posX, posY, ImageHandler
					.getInstance().getImage(image).deepCopy());
			// With randomColored set, the red, green and blue arguments are ignored.
			if (randomColored) {
				particle.setColor(Util.getRandom(0f, 1f), Util.getRandom(0f, 1f),
						Util.getRandom(0f, 1f));
			} else {
				particle.setColor(red, green, blue);
			}
			particle.setZIndex(Util.Z_KOSAN_AMCA + 1);
			// Both children last 0.6 s, so the listener fires once the particle is fully faded.
			particle.registerEntityModifier(new ParallelEntityModifier(
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,
								IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							// The detach is posted to the update thread rather than done inside
							// the modifier callback, which runs during the entity's own update.
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									particle.detachSelf();
								}
							});
						}
					}, new MoveModifier(0.6f, posX, posX
							+ Util.getRandom(-100f, 100f), posY, posY
							- Util.getRandom(20f, 150f), EaseQuadOut.getInstance()),
					new AlphaModifier(0.6f, 1f, 0f)));
			scene.attachChild(particle);
		}
	}

	/**
	 * A dark backdrop around the boss, behind it; shown while the fight is on.
	 */
	public void createBossEffect(final Scene scene,
			final EnvironmentManager environmentManager) {
		// An earlier backdrop is detached later on the update thread, but the field is overwritten
		// now, so only the new one is tracked.
		if (bossEffect != null) {
			final Rectangle oldEffect = bossEffect;
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					oldEffect.detachSelf();
				}
			});
		}
		final Boss boss = environmentManager.getBoss();
		// The top is the boss centre minus 1600, half of the 3200 height, so the rectangle is
		// centred vertically on the boss's height at this call.
		bossEffect = new Rectangle(0, boss.getY() + boss.getHeight() / 2
				- 1600f, 2666.6665f, 3200f);
		bossEffect.setColor(0.1f, 0f, 0.15f, 0.5f);
		// One below Z_BOSS, so it sits behind the boss.
		bossEffect.setZIndex(Util.Z_BOSS - 1);
		bossEffect.setVisible(false);
		scene.attachChild(bossEffect);
	}

	public void enableBossEffect(boolean enable) {
		// Does nothing before the first createBossEffect.
		if (bossEffect != null) {
			bossEffect.setVisible(enable);
		}
	}
}
