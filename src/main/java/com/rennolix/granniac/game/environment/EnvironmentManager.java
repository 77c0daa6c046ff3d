/*
 * Runs the game world each frame: it scrolls the background layers, turns the hero's progress into
 * distance and altitude stats, eases the zoom camera, and decides panic, ground impact and game
 * over from the hero's height. Spawning and boss timing come from the PeriodUpdateHandler given to
 * setPeriodUpdateHandler, whose callbacks add opponents and start boss fights through createBoss.
 * A fight goes from createBoss to allEyesDestroyed, kickBoss and destroyBoss, which turns the
 * spawn periods back on and moves currentBossIndex to the next boss. Kills go through killAndJump,
 * reached from a hero listener, from setTapAlive or from onUpdate, and throwWeapon is what first
 * hooks an opponent. Registered IEnvironmentListeners receive every visual effect and the
 * game-over event. createHero and setPeriodUpdateHandler must both run before onUpdate has a hero
 * to process, because that branch uses the handler directly.
 */
package com.rennolix.granniac.game.environment;

import android.graphics.Color;

import com.rennolix.granniac.game.GameActivity;
import com.rennolix.granniac.game.GameConfig;
import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.unit.Bonus;
import com.rennolix.granniac.game.unit.Boss;
import com.rennolix.granniac.game.unit.BossPart;
import com.rennolix.granniac.game.unit.EBonusType;
import com.rennolix.granniac.game.unit.EEnemyState;
import com.rennolix.granniac.game.unit.EEnemyType;
import com.rennolix.granniac.game.unit.Enemy;
import com.rennolix.granniac.game.unit.Hero;
import com.rennolix.granniac.game.unit.HeroAdapter;
import com.rennolix.granniac.game.unit.IBonusListener;
import com.rennolix.granniac.game.unit.OpponentUnit;
import com.rennolix.granniac.game.unit.Unit;
import com.rennolix.granniac.game.unit.UnitFactory;
import com.rennolix.granniac.game.util.CollisionChecker;
import com.rennolix.granniac.game.util.Eyyam;
import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.game.util.SoundPlayer;
import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveByModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;

/**
 * The engine calls onUpdate every frame. The other public methods are called from input handling
 * and from the period handler's callbacks.
 */
public class EnvironmentManager implements IUpdateHandler {

	/**
	 * Every notification is sent to each listener in the order it was registered.
	 */
	ArrayList<IEnvironmentListener> environmentListeners;

	PeriodUpdateHandler periodUpdateHandler;
	LayerManager layerManager;

	/**
	 * This animated unit starts at (0, 167) with its own deep copy of the tiled image. Its image,
	 * its child sprite and its position all change when the hero hits the ground.
	 */
	Unit kosanAmca;


	Hero hero;
	ArrayList<OpponentUnit> opponents;
	Engine engine;
	/**
	 * Grows by one on every kill started in killAndJump and is saved as KILL_SESSION each time.
	 */
	int killCount;
	/**
	 * Picks the boss image names, the gauge drain rate and the part animation speeds. destroyBoss
	 * cycles it through 0 to 4.
	 */
	int currentBossIndex;
	Scene fixedScene;
	/**
	 * False while the boss is flying in and again once its eyes are destroyed. While it is true,
	 * BOSS_MOVEMENT jitter is allowed and the per-frame zoom easing in onUpdate is skipped.
	 */
	boolean bossMovedInside;
	float bossZoomFactor;
	int height;
	/**
	 * Counts frames spent without an active boss, not world units.
	 */
	int distance;
	/**
	 * Becomes true only after the kosanAmca exit move finishes during game over.
	 */
	boolean amcaPufState;
	/**
	 * Set when the hero falls past LINE_PANIC or the boss gauge runs out. Cleared by a kill or
	 * when the hero starts falling. While true, the BOSS period stays off.
	 */
	boolean panic;
	/**
	 * True from the start of a kill until the jump animation after it ends. This blocks
	 * setTapAlive from starting a second kill.
	 */
	boolean killing;
	boolean tapped;
	boolean tapAlive;
	float targetZoomFactor;
	/**
	 * How many enemy types the factory may choose from. ENEMY_CHANGE raises it up to the size of
	 * EEnemyType.
	 */
	int enemyTypeCount;


	GradientLayerManager gradLayerManager;

	/**
	 * Null when no fight is running. New enemies and bonuses are spawned hidden while it is set.
	 */
	Boss boss;

	/**
	 * Starts from the stored ALTITUDE_SESSION value, so onUpdate writes a new altitude only when
	 * it beats that record.
	 */
	int maxHeight;

	/**
	 * Only builds state. Backgrounds, the hero, enemies and the period handler are set up later by
	 * separate calls.
	 */
	public EnvironmentManager(Engine engine, Scene fixedScene) {
		this.engine = engine;
		enemyTypeCount=Util.ENEMY_INITIAL_TYPE_COUNT;
		bossZoomFactor=Util.ZOOM_FACTOR_BOSS;
		environmentListeners = new ArrayList<
				IEnvironmentListener>(0);

		layerManager = new LayerManager();
		gradLayerManager = new GradientLayerManager(engine);

		opponents = new ArrayList<OpponentUnit>();

		kosanAmca = new Unit(0, 167, ImageHandler.getInstance()
				.getTiledImage("enemy/amca-kosma").deepCopy());

		this.fixedScene = fixedScene;

		killCount = 0;
		currentBossIndex = 0;
		bossMovedInside = false;
		amcaPufState = false;
		killing = false;
		tapped = false;
		targetZoomFactor=Util.ZOOM_FACTOR_NORMAL;
		this.maxHeight= DataHolder.getInstance().get("ALTITUDE_SESSION");
	}

	/**
	 * Replaces the opponents list with a new batch from the factory, dropping any units the old
	 * list held.
	 */
	public void generateEnemies(final Scene gameScene) {
		opponents = UnitFactory.generateEnemies(engine, gameScene,
				enemyTypeCount, 30);
	}

	/**
	 * Paints a 256x256 texture with a top-to-bottom gradient from color1 to color2 and loads it
	 * into the texture manager. It returns a sprite stretched to 800x2400 at y -1920. Dithering is
	 * turned on at draw time to soften the banding that stretching a small gradient causes.
	 */
	public Sprite getGradientSprite(final int color1, final int color2) {
		final BitmapTextureAtlas backgroundGradientTexture = new BitmapTextureAtlas(
				256, 256, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		final EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(
				256, 256);
		final LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
				bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(),
				color1, color2,
				LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM,
				BaseBitmapTextureAtlasSourceDecorator.TextureAtlasSourceDecoratorOptions.DEFAULT);
		final TextureRegion backgroundGradientTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(backgroundGradientTexture, gradientSource, 0,
						0);
		engine.getTextureManager().loadTexture(backgroundGradientTexture);
		return new Sprite(0, -1920f,
				800f, 2400f,
				backgroundGradientTextureRegion) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
	}

	/**
	 * Each entry holds two RGB triples for the top and bottom colour of one strip. Strip i is 600
	 * high and placed at y = i*600 - 2285, so strip 0 sits at -2285 and strip 3 at -485, stacking
	 * the strips edge to edge.
	 */
	private GradientLayerList generateGradient(int[][][] colors) {
		final GradientLayerList gradLayerList = new GradientLayerList();
		for (int i = 0; i < colors.length; i++) {
			final Sprite sprite = getGradientSprite(Color.rgb(colors[i][0][0],
					colors[i][0][1], colors[i][0][2]), Color.rgb(
					colors[i][1][0], colors[i][1][1], colors[i][1][2]));
			sprite.setSize(2666.6665f, 200 * 3);
			sprite.setPosition(0, i * 200 * 3 - 1920 - 365);
			gradLayerList.add(sprite);
		}
		return gradLayerList;
	}

	public void generateGradientBackground(Scene scene) {
		// Each band ends on the colour the next band starts with, so the strips join without a
		// visible seam.
		final int[][][] colors = new int[][][] { { { 11, 83, 128 },
				{ 18, 114, 153 } }, { { 18, 114, 153 }, { 66, 155, 190 } },
				{ { 66, 155, 190 }, { 135, 195, 219 } },
				{ { 135, 195, 219 }, { 226, 189, 155 } }, };
		this.gradLayerManager.add(generateGradient(colors), scene);
	}

	public void generateBackgroundLayers(final Scene gameScene) {
		// 0: duration 1: zIndex 2: scale (optional) 3: y position (optional)
		final float[][] layerRows = new float[][] { { 4, 91 }, { 8, 32 },
				{ 12, 31 }, { 30, 30, 2 }, { 50, 29, 2, -50 },
				{ 100, 28, 2, -600 } };
		// Builds the rows from last to first, so bg5 is added to layerManager first and bg0 last.
		// Each row gets its own LayerList with that row's duration.
		for (int i = layerRows.length - 1; i >= 0; i--) {
			final LayerList layerList = new LayerList(layerRows[i][0], engine,
					gameScene);
			TextureRegion backgroundTextureRegion = ImageHandler.getInstance()
					.getImage("bg" + i);
			Layer layer = new Layer(0,
					Util.CAMERA_HEIGHT
							- backgroundTextureRegion.getHeight(),
					backgroundTextureRegion, 300000);
			// Rows shorter than three values throw here and keep the default scale. For example,
			// {4, 91} keeps scale 1 and the bottom-aligned position.
			try {
				layer.setScale(layerRows[i][2]);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
			// Only the last two rows have a fourth value. The others keep y = CAMERA_HEIGHT minus
			// the image height.
			try {
				layer.setPosition(0, layerRows[i][3]);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
			layer.setZIndex((int) layerRows[i][1]);
			layerList.add(layer);
			layerManager.add(layerList);
		}

		// Raises the first layer of the list at index 3 by a further 100 after its row position
		// has been applied.
		Layer buluturBg = layerManager.get(3).get(0);
		buluturBg.setPosition(0, buluturBg.getY() - 100);
		// Attaches the layers and kosanAmca only after all rows are built. kosanAmca gets its own
		// z index and loops at 50 ms per frame.
		gameScene.attachChild(layerManager);
		gameScene.attachChild(kosanAmca);
		kosanAmca.setZIndex(Util.Z_KOSAN_AMCA);
		kosanAmca.animate(50);
	}

	public boolean isTapAlive() {
		return tapAlive;
	}

	public void setTapAlive(boolean tapAlive) {
		// A kill starts only when tapAlive goes from true to false while the hero rides an
		// opponent and no kill is running. The field is set first because killAndJump does nothing
		// while tapAlive is still true.
		if (this.tapAlive && !tapAlive && hero.isOnOpponent() && !killing) {
			this.tapAlive = tapAlive;
			killAndJump(hero.getCaughtOpponent());
		} else
			this.tapAlive = tapAlive;
	}

	public void addEnvironmentListener(IEnvironmentListener environmentListener) {
		environmentListeners.add(environmentListener);
	}

	public void removeEnvironmentListener(
			IEnvironmentListener environmentListener) {
		environmentListeners.remove(environmentListener);
	}

	public void clearEnvironmentListeners() {
		environmentListeners.clear();
	}

	public boolean isTapped() {
		return tapped;
	}

	public void setTapped(boolean tapped) {
		this.tapped = tapped;
	}

	public int getKillCount() {
		return killCount;
	}

	public Boss getBoss() {
		return boss;
	}

	public void setBoss(Boss boss) {
		this.boss = boss;
	}

	public int getCurrentBossIndex() {
		return currentBossIndex;
	}

	public int getHeight() {
		return height;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public Hero getHero() {
		return hero;
	}

	public PeriodUpdateHandler getPeriodUpdateHandler() {
		return periodUpdateHandler;
	}

	public void setPeriodUpdateHandler(
			PeriodUpdateHandler periodUpdateHandler) {
		this.periodUpdateHandler = periodUpdateHandler;

		// Clears earlier listeners so that installing a handler again does not add a second set of
		// spawn callbacks.
		this.periodUpdateHandler.clearPeriodUpdateHandlerListeners();
		this.periodUpdateHandler
				.addPeriodUpdateHandlerListener(new IPeriodUpdateHandlerListener() {

					@Override
					public void periodOver(EPeriodUpdateHandlerType type) {

						switch (type) {
						case BOSS:

							// The BOSS period turns into a fight with whichever boss
							// currentBossIndex points at.
							createBoss(currentBossIndex);
							break;
						// Spawns during a fight are added hidden. allEyesDestroyed later shows
						// every unit in opponents again.
						case ENEMY: {
							final Enemy enemy = UnitFactory.generateEnemy(
									engine, enemyTypeCount);
							opponents.add(enemy);
							enemy.setVisible(boss == null);
							break;
						}
						case BONUS: {
							Bonus bonus = UnitFactory.generateBonus(engine);
							opponents.add(bonus);
							bonus.setVisible(boss == null);
							break;
						}
						case CLOUD:
							UnitFactory.generateCloud(engine);
							break;
						case STAR:
							UnitFactory.generateStar(engine);
							break;
						// Does nothing until the fly-in has finished. After that, every period
						// moves the boss over 0.5 s toward its recorded location plus small random
						// offsets, so it hovers around one spot.
						case BOSS_MOVEMENT:
							if (bossMovedInside) {
								final MoveModifier moveModifier = new MoveModifier(
										0.5f,
										boss.getX(),
										boss.getLastLocationX()
												+ Util.getRandom(-10, 11),
										boss.getY(), boss.getLastLocationY()
												+ Util.getRandom(-5, 6));
								boss.registerEntityModifier(moveModifier);
							}
							break;
						case ENEMY_CHANGE:
							if (enemyTypeCount < EEnemyType.values().length)
								enemyTypeCount++;
							break;
						// Sets a new random period after each part animation, so the eye
						// animations come at irregular times.
						case BOSS_ANIMATE:
							animateBossPart();
							periodUpdateHandler
									.setPeriod(
											EPeriodUpdateHandlerType.BOSS_ANIMATE,
											Util.getRandom(Util.BOSS_ANIMATE_PERIOD_SEC_MIN, Util.BOSS_ANIMATE_PERIOD_SEC_MAX));
							break;
						// Takes the current boss's rate off the gauge each period. onUpdate treats
						// a gauge at exactly 0 as a lost fight.
						case BOSS_DECREASE_GAUGE:
							GameActivity.gauge
									.setValue(GameActivity.gauge.getValue()
											- Util.BOSS_GAUGE_SPEEDS[currentBossIndex]);
							break;
						case ENEMY_UPPER:
							final Enemy enemyUpper = UnitFactory.generateEnemy(
									engine, enemyTypeCount, true);
							opponents.add(enemyUpper);
							enemyUpper.setVisible(boss == null);
							break;
						default:
							break;
						}
					}
				});
	}

	public boolean isPanic() {
		return panic;
	}

	public void createHero(Scene gameScene) {
		this.hero = UnitFactory.createHero(engine, gameScene);
		// Riding onto an opponent starts a kill straight away, and a new fall clears panic.
		hero.addHeroListener(new HeroAdapter() {

			@Override
			public void getOnOpponent(final OpponentUnit opponent) {
				Eyyam.log("Get on opponent.");
				killAndJump(opponent);
			}

			@Override
			public void fallingStarted() {
				panic = false;
			}

		});
		// Starts the forward animation looping without end (-1).
		Util.animate(hero, Util.HERO_OFFSET_FORWARD,
				Util.HERO_ANIMATION_FORWARD, -1);
	}

	public void createBoss(final int bossIndex) {
		// Stops new bosses, bonuses and enemy-type growth during the fight and turns on every
		// other period, including the boss-only ones.
		for (EPeriodUpdateHandlerType type : EPeriodUpdateHandlerType.values()) {
			switch (type) {
			case BOSS:
			case BONUS:
			case ENEMY_CHANGE:
				periodUpdateHandler.setEnabled(type, false);
				break;
			default:
				periodUpdateHandler.setEnabled(type, true);
				break;
			}
		}

		// Listeners hear that the active bonus is ending before it is removed, and any ridden
		// opponent is killed before the hero fades out.
		if (hero.getBonus() != null) {
			for (IEnvironmentListener environmentListener : environmentListeners) {
				environmentListener.bonusDisabled(hero.getBonus());
			}
		}
		hero.setBonus(null);
		if (hero.isOnOpponent()) {
			killAndJump(hero.getCaughtOpponent());
		}
		FadeOutModifier fadeModifier = new FadeOutModifier(0.3f);
		hero.registerEntityModifier(fadeModifier);

		for (IEnvironmentListener environmentListener : environmentListeners) {
			environmentListener.heroDisappear();
		}

		// Turns off physics so the hero stays where the boss arrives, and records that height with
		// setPosYBossCame.
		hero.setMaxFallVelocity(Util.HERO_MAX_FALL_VELOCITY_WITH_BOSS);
		hero.setFallLimit(true);
		hero.setBossActive(true);
		hero.setPosYBossCame(hero.getY());
		hero.getPhysicsHandler().setEnabled(false);
		bossMovedInside = false;

		TiledTextureRegion tiledTextureRegion = ImageHandler.getInstance()
				.getTiledImage("enemy/boss-" + bossIndex + "-fly").deepCopy();
		// Starts the boss just past the right edge of the screen, centred vertically on the hero
		// at heroY + (heroHeight - bossHeight) / 2. For example, a 100-tall hero and a 300-tall
		// boss put the boss 100 above the hero's y.
		boss = new Boss(Util.CAMERA_WIDTH, hero.getY()
				- tiledTextureRegion.getTileHeight(), tiledTextureRegion);

		boss.setPosition(boss.getX(),
				hero.getY() + (hero.getHeight() - boss.getHeight()) / 2);
		// The boss and each part are touch areas. This and the traversal order set at the end
		// decide which one gets a tap first.
		engine.getScene().registerTouchArea(boss);
		boss.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		final ZoomCamera camera = (ZoomCamera) engine.getCamera();
		for (IEnvironmentListener environmentListener : environmentListeners) {
			environmentListener.createBossEffect();
		}
		// Hides every opponent for the duration of the fight.
		for (final OpponentUnit opponent : opponents) {
			opponent.setVisible(false);
		}
		boss.setListener(new Boss.BossListener() {
			@Override
			public void allEyesDestroyed() {
				SoundPlayer.getInstance().play(SoundPlayer.ESound.BOSS_WIN);
				for (final OpponentUnit opponent : opponents) {
					opponent.setVisible(true);
				}

				// Gives the hero back physics, visibility and normal camera chasing, and hides the
				// gauge.
				hero.getPhysicsHandler().setEnabled(true);
				hero.setBossActive(false);
				hero.setBossAlive(false);

				FadeInModifier fadeModifier = new FadeInModifier(0.3f);
				hero.registerEntityModifier(fadeModifier);
				for (IEnvironmentListener environmentListener : environmentListeners) {
					environmentListener.heroAppear();
				}

				GameActivity.gauge.setVisible(false);

				camera.setZoomFactor(Util.ZOOM_FACTOR_NORMAL);
				camera.setChaseEntity(hero.getChaseEntity());

				// The jump speed is doubled for this one jump and then restored. The boss flies
				// off through kickBoss.
				kickBoss();
				hero.setJumpSpeed(Util.HERO_JUMP_VELOCITY * 2);
				hero.jump();
				hero.setJumpSpeed(Util.HERO_JUMP_VELOCITY);
				bossMovedInside = false;

				// In demo mode, winning against boss index 1 triggers the demo ending.
				if (GameConfig.getInstance().getMode() == GameConfig.EGameMode.DEMO
						&& bossIndex == 1) {
					for (IEnvironmentListener environmentListener : environmentListeners) {
						environmentListener.activateDemoEnding();
					}
				}
			}

			@Override
			public void detachText(final Text text) {
				for (IEnvironmentListener environmentListener : environmentListeners) {
					environmentListener.detachChild(text);
				}
			}

			@Override
			public int getBossIndex() {
				return bossIndex;
			}

		});
		boss.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// While the boss is connected to the hero, it is re-centred on the hero's y every
				// frame, following it during the fly-in.
				if (boss != null && boss.isConnectedToHero()) {
					boss.setPosition(
							boss.getX(),
							hero.getY()
									+ (hero.getHeight() - boss.getHeight())
									/ 2);
				}
			}
		});

		// Slides the boss from the right edge to x 400. Only when the slide ends does the camera
		// stop chasing the hero, zoom to the boss factor and centre on the boss. The boss also
		// detaches from the hero, marks itself as inside and shows a full gauge.
		MoveXModifier moveModifier = new MoveXModifier(Util.BOSS_SPEED_IN_SEC,
				Util.CAMERA_WIDTH,
				400f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						camera.setZoomFactor(bossZoomFactor);
						camera.setChaseEntity(null);
						boss.setLastLocation();
						camera.setCenter(boss.getX() + boss.getWidthScaled()
								/ 2, boss.getY() + boss.getHeightScaled()
								/ 2);
						bossMovedInside = true;
						boss.setConnectedToHero(false);
						GameActivity.gauge.setVisible(true);
						GameActivity.gauge
								.setValue(100f);
					}
				});
		boss.registerEntityModifier(moveModifier);
		engine.getScene().attachChild(boss);

		// Adds the looping decorative animations listed for this boss in Util's tables.
		for (int i = 0; i < Util.BOSS_ANIMATED_AREA_TYPES[bossIndex].length; i++) {
			final AnimatedSprite bossAnimatedArea = new AnimatedSprite(
					Util.BOSS_ANIMATED_AREA_POSITIONS[bossIndex][i][0],
					Util.BOSS_ANIMATED_AREA_POSITIONS[bossIndex][i][1],
					ImageHandler
							.getInstance()
							.getTiledImage(
									"enemy/boss-animate-"
											+ Util.BOSS_ANIMATED_AREA_TYPES[bossIndex][i])
							.deepCopy());
			final int tileCount = bossAnimatedArea.getTextureRegion()
					.getTileCount();
			// The durations array has tileCount*2-1 entries (7 for 4 tiles), matching the rolling
			// sequence built from the same tile count.
			bossAnimatedArea.animate(
					Util.createFrameDurationsArray(tileCount * 2 - 1, Util.BOSS_ANIMATED_AREA_ANIMATE_SPEED_MS),
					Util.createRollingFrameSequenceArray(tileCount), -1);
			bossAnimatedArea.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			boss.attachChild(bossAnimatedArea);
		}
		// Each part gets the shared gauge. It is added to the boss's part list, attached as a
		// child and registered for touch.
		for (int i = 0; i < Util.BOSS_PART_TYPES[bossIndex].length; i++) {
			final BossPart bossPart = new BossPart(
					Util.BOSS_PART_POSITIONS[bossIndex][i][0],
					Util.BOSS_PART_POSITIONS[bossIndex][i][1], ImageHandler
							.getInstance()
							.getTiledImage(
									"enemy/boss-part-"
											+ Util.BOSS_PART_TYPES[bossIndex][i])
							.deepCopy(), Util.BOSS_PART_TYPES[bossIndex][i],
					GameActivity.gauge);
			bossPart.setListener(new BossPart.BossPartListener() {
				@Override
				public void detachText(final Text text) {
					for (IEnvironmentListener environmentListener : environmentListeners) {
						environmentListener.detachChild(text);
					}
				}

				@Override
				public void flashScreen() {
					SoundPlayer.getInstance().play(
							SoundPlayer.ESound.BOSS_MISSED);
					// Shows a white full-screen rectangle with additive blending that fades from 1
					// to 0 in 0.25 s on the fixed scene.
					final Rectangle whiteFullScreen = new Rectangle(0, 0,
							Util.CAMERA_WIDTH,
							Util.CAMERA_HEIGHT);
					whiteFullScreen.setColor(1, 1, 1);
					whiteFullScreen.setBlendFunction(GL10.GL_SRC_ALPHA,
							GL10.GL_ONE);
					AlphaModifier alphaModifier = new AlphaModifier(0.25f, 1f,
							0f, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// The detach runs on the update thread so the scene is not
									// changed while the modifier is still being processed.
									engine.runOnUpdateThread(new Runnable() {
										@Override
										public void run() {
											whiteFullScreen.detachSelf();
										}
									});
								}
							});
					fixedScene.attachChild(whiteFullScreen);
					whiteFullScreen.registerEntityModifier(alphaModifier);
				}
			});
			bossPart.setRotation(Util.BOSS_PART_ANGLES[bossIndex][i]);
			bossPart.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			boss.addGoz(bossPart);
			boss.attachChild(bossPart);
			engine.getScene().registerTouchArea(bossPart);
		}
		// Boss 2 has one more overlay made from its own fly image at the boss origin.
		if (bossIndex == 2) {
			final AnimatedSprite extraPart = new AnimatedSprite(0, 0,
					ImageHandler.getInstance().getTiledImage("enemy/boss-2-fly")
							.deepCopy());
			boss.attachChild(extraPart);
		}
		// Schedules the first part animation. Later ones are rescheduled from the BOSS_ANIMATE
		// callback.
		periodUpdateHandler.setPeriod(EPeriodUpdateHandlerType.BOSS_ANIMATE,
				Util.getRandom(Util.BOSS_ANIMATE_PERIOD_SEC_MIN, Util.BOSS_ANIMATE_PERIOD_SEC_MAX));
		for (IEnvironmentListener environmentListener : environmentListeners) {
			environmentListener.enableBossEffect(true);
		}
		// Parts are registered after the boss, so front-to-back traversal tests them before the
		// boss body.
		engine.getScene().setOnAreaTouchTraversalFrontToBack();
	}

	public void destroyBoss() {
		// Runs on the update thread so the boss is removed between frames.
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The exact reverse of createBoss: spawn periods on, boss-only periods off.
				for (EPeriodUpdateHandlerType type : EPeriodUpdateHandlerType
						.values()) {
					switch (type) {
					case BOSS:
					case ENEMY:
					case BONUS:
					case CLOUD:
					case STAR:
					case ENEMY_CHANGE:
					case ENEMY_UPPER:
						periodUpdateHandler.setEnabled(type, true);
						break;
					default:
						periodUpdateHandler.setEnabled(type, false);
						break;
					}
				}
				boss.die();
				// After boss 4, the index goes back to 0.
				currentBossIndex = currentBossIndex == 4 ? 0
						: currentBossIndex + 1;
				// Clearing boss makes new spawns visible again and stops the gauge check in
				// onUpdate.
				boss = null;
				for (IEnvironmentListener environmentListener : environmentListeners) {
					environmentListener.enableBossEffect(false);
				}
			}

		});
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {

		// Layers scroll every frame, even before the hero exists.
		layerManager.onUpdate(pSecondsElapsed);

		if (hero != null) {
			if (!hero.isBossActive()) {
				// Distance and score grow once per frame whenever no fight is active. The session
				// distance is saved every 100 frames.
				distance++;
				InternalScore.getInstance().increaseScoreDistance(Util.SCORE_DISTANCE);
				if (distance % 100 == 0)
					DataHolder.getInstance().set(
							"DISTANCE_SESSION", distance, true);
			}

			// The cast applies before the negation, so the pixels above CAMERA_HEIGHT are
			// truncated and then divided by 20. For example, y = CAMERA_HEIGHT - 401.5 gives 401 /
			// 20 = 20. Below that line the result is clamped to 0.
			height = Math.max(
					-(int) (hero.getY() - Util.CAMERA_HEIGHT)
							/ 20, 0);

			if (height > maxHeight) {
				maxHeight = height;
				DataHolder.getInstance().set(
						"ALTITUDE_SESSION", height, true);
			}

			// A fight is lost when the gauge reaches 0 while a boss exists. Setting panic makes
			// this run only once per fall.
			if (GameActivity.gauge != null && !panic
					&& GameActivity.gauge.getValue() == 0.0f && boss != null) {
				if (hero.isOnOpponent())
					killAndJump(hero.getCaughtOpponent());

				// Drops the hero out of the fight with strong gravity (20000) and a 2500 fall cap.
				// It fades the hero in, pulls it toward x 300 and returns the camera to normal
				// zoom and chasing.
				hero.getPhysicsHandler().setEnabled(true);
				GameActivity.gauge.setVisible(false);
				hero.setBossActive(false);
				panic = true;

				FadeInModifier fadeModifier = new FadeInModifier(1f);
				hero.registerEntityModifier(fadeModifier);
				MoveXModifier heroFallXModifier = new MoveXModifier(1,
						hero.getX(), 300f);
				hero.registerEntityModifier(heroFallXModifier);
				ZoomCamera camera = (ZoomCamera) engine.getCamera();
				camera.setZoomFactor(Util.ZOOM_FACTOR_NORMAL);
				camera.setChaseEntity(hero.getChaseEntity());
				boss.setConnectedToHero(false);
				Util.animate(hero, Util.HERO_OFFSET_PANIC,
						Util.HERO_ANIMATION_PANIC, -1);
				hero.setFallLimit(true);
				hero.setMaxFallVelocity(2500f);
				hero.setHeroGravity(20000f);
				SoundPlayer.getInstance().play(SoundPlayer.ESound.BOSS_LOSE);
			}
			// Ground contact at LINE_PUF. During a fight the hero is snapped back to the boss's y
			// instead of ending the game.
			if (hero.isVisible()
					&& hero.getY() > Util.LINE_PUF) {
				hero.setBossAlive(false);
				if (hero != null && hero.isBossActive()) {
					hero.setPosition(hero.getX(), boss.getY());
				} else {
					SoundPlayer.getInstance().play(
							SoundPlayer.ESound.HIT_THE_GROUND);
					hero.setVisible(false);
					// Plays a one-shot puff on kosanAmca. When it ends, the image is swapped,
					// child 1 is hidden and kosanAmca slides to the screen's right edge, divided
					// by zoom so it leaves the view at any zoom.
					TiledTextureRegion puf = ImageHandler.getInstance()
							.getTiledImage("enemy/amca-puf").deepCopy();
					AnimatedSprite pufSprite = new AnimatedSprite(
							250f,
							100f, puf);

					kosanAmca.attachChild(pufSprite);
					pufSprite.animate(75, false,
							new AnimatedSprite.IAnimationListener() {
								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
									kosanAmca.setTextureRegion(ImageHandler
											.getInstance()
											.getTiledImage(
													"enemy/amca-kosma-nineli")
											.deepCopy());
									kosanAmca.getChild(1)
											.setVisible(false);
									MoveXModifier amcaEkrandanCik = new MoveXModifier(
											0.4f,
											kosanAmca.getX(),
											Util.CAMERA_WIDTH
													/ ((ZoomCamera) engine
															.getCamera())
															.getZoomFactor(),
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
													// Game over happens only after the slide finishes.
													// The hero is destroyed and spawning stops. Any
													// bonus is cleared, its listeners removed and the
													// listeners told about it, then gameOver is sent.
													amcaPufState = true;
													UnitFactory
															.destroyHero(
																	engine,
																	hero);
													periodUpdateHandler
															.setEnabled(false);

													if (hero.getBonus() != null) {
														for (IEnvironmentListener environmentListener : environmentListeners) {
															environmentListener
																	.bonusDisabled(hero
																			.getBonus());
														}
														hero.getBonus()
																.clearOut();
														hero.getBonus()
																.clearBonusListeners();
													}
													for (IEnvironmentListener environmentListener : environmentListeners) {
														environmentListener
																.gameOver();
													}
													// After this, onUpdate skips all hero logic until a
													// new hero is created.
													hero = null;
												}
											});
									kosanAmca.registerEntityModifier(amcaEkrandanCik);
								}
							});
				}

			} else if (hero.getY() > -480f
					&& hero.getCaughtOpponent() != null) {
				// Releases a held tap once the hero is below y -480 with an opponent caught, which
				// forces the kill if the tap was still alive.
				setTapAlive(false);
			} else if (!panic
					&& hero.getY() > Util.LINE_PANIC) {
				// Past LINE_PANIC outside a fight, spawning stops and the hero falls with gentler
				// limits (gravity 500, cap 1500) than in the gauge-loss case.
				if (hero != null && hero.isBossActive()) {
					hero.setPosition(hero.getX(), boss.getY());
				} else {
					periodUpdateHandler.setEnabled(false);
					panic = true;
					MoveXModifier heroFallXModifier = new MoveXModifier(1,
							hero.getX(), 300f);
					hero.registerEntityModifier(heroFallXModifier);
					Util.animate(hero, Util.HERO_OFFSET_PANIC,
							Util.HERO_ANIMATION_PANIC, -1);
					hero.setFallLimit(true);
					hero.setMaxFallVelocity(1500f);
					hero.setHeroGravity(500f);
					SoundPlayer.getInstance().play(
							SoundPlayer.ESound.PANIC);
				}

			} else if ((!hero.isWeaponActive()
					|| opponents.isEmpty() || hero.getCaughtOpponent() != null)
					&& hero.getY() <= 480f) {
				// Spawning resumes at or above y 480 when the weapon is idle, nothing is left to
				// catch, or an opponent is already held.
				if (!periodUpdateHandler.isEnabled()) {
					periodUpdateHandler.setEnabled(true);
				}
			}
			ZoomCamera camera = (ZoomCamera) engine.getCamera();
			// Zooms out faster (0.006 per frame) than it zooms in (0.003), within a 0.016 dead
			// band. With a target of 1.0, a zoom of 1.05 steps to 1.044 and stops once it is at or
			// below 1.016.
			if (!bossMovedInside) {
				float currentZoomFactor = camera.getZoomFactor();
				// The closer bottom zoom is used only while riding an opponent with the tap held.
				if (hero != null && (!hero.isOnOpponent() || !isTapAlive()))
					targetZoomFactor = Util.ZOOM_FACTOR_NORMAL;
				else
					targetZoomFactor = Util.ZOOM_FACTOR_BOTTOM;

				if (currentZoomFactor > targetZoomFactor + 0.016) {
					currentZoomFactor -= 0.006f;
				} else if (currentZoomFactor < targetZoomFactor - 0.016)
					currentZoomFactor += 0.003f;
				camera.setZoomFactor(currentZoomFactor);
			}
			// Scales the fixed scene by the inverse of the zoom, so it keeps the same size on
			// screen. A zoom of 0.8 gives a scale of 1.25.
			fixedScene.setScale(1.0f / camera.getZoomFactor());

			if (hero != null) {
				// Bosses cannot start during panic, and the BOSS period is turned back on whenever
				// no fight is active.
				if (panic) {
					periodUpdateHandler
							.setEnabled(EPeriodUpdateHandlerType.BOSS, false);
				} else {
					if (!hero.isBossActive()) {
						periodUpdateHandler.setEnabled(
								EPeriodUpdateHandlerType.BOSS, true);
					}
				}
				// Holds the hero at the spot where the kill started until the jump animation after
				// the kill ends.
				if (animationKillRunning)
					hero.setPosition(animationKillStartX, animationKillStartY);

			}
		}
	}

	private void animateBossPart() {
		// Without this return, the retry below would keep drawing indices when no parts are left
		// alive.
		if (boss.getAliveGozlerCount() == 0)
			return;
		// The random index is drawn from 0 to getGozlerSize(), the size of the boss's part list.
		final int animateIndex = Util.getRandom(0, boss.getGozlerSize());
		final BossPart gozToAnimate = boss.getGoz(animateIndex);

		// a part with status 0 is not animated, another one is picked instead
		if (gozToAnimate.getStatus() != 0) {
			final int tileCount = gozToAnimate.getTextureRegion()
					.getTileCount();
			// Each frame gets the boss's total time divided by the tile count, for example 800
			// over 4 tiles gives 200. The animation plays once (0 loops).
			gozToAnimate
					.animate(
							Util.createBossPartFrameDurationsArray(
									tileCount * 2 - 1,
									Util.BOSS_PART_SPEEDS_TOTAL[currentBossIndex]
											/ tileCount),
							Util.createRollingFrameSequenceArray(tileCount), 0);
		} else {
			// Draws again until it picks a part whose status is not 0.
			animateBossPart();
		}
	}

	/**
	 * Set by killAndJump and read by onUpdate to pin the hero in place during the kill.
	 */
	float animationKillStartX = 0;
	float animationKillStartY = 0;
	boolean animationKillRunning = false;

	private void killAndJump(final OpponentUnit opponent) {

		// A kill starts only after the tap has been released.
		if (!tapAlive) {
			// With the FLY_WITH_ENEMY bonus, gravity and fall speed are zero during the kill so
			// the hero hovers. They are restored when the opponent is flung away.
			if (hero.getBonus() != null
					&& hero.getBonus().getType() == EBonusType.FLY_WITH_ENEMY) {
				hero.setFallLimit(true);
				hero.setMaxFallVelocity(0);
				hero.setHeroGravity(0);
			}
			panic = false;
			killing = true;
			// The opponent's kill type picks both the hero offset and the animation, from parallel
			// Util arrays.
			final int killType = opponent.getKillType().ordinal();

			DataHolder.getInstance().increase("KILL");
			killCount++;
			DataHolder.getInstance().set("KILL_SESSION",
					killCount, true);

			animationKillStartX = hero.getX();
			animationKillStartY = hero.getY();
			animationKillRunning = true;

			// Three steps run in sequence: the kill animation, then the jump animation, then the
			// opponent being flung.
			Util.animate(hero, Util.HERO_OFFSET_KILL[killType],
					Util.HERO_ANIMATION_KILL[killType], 0,
					new AnimatedSprite.IAnimationListener() {
						@Override
						public void onAnimationEnd(
								AnimatedSprite pAnimatedSprite) {
							Util.animate(hero, Util.HERO_OFFSET_JUMP,
									Util.HERO_ANIMATION_JUMP, 0,
									new AnimatedSprite.IAnimationListener() {
										@Override
										public void onAnimationEnd(
												AnimatedSprite pAnimatedSprite) {
											animationKillRunning = false;
											// Flings the opponent left by six times its width and
											// down by its height over 0.7 s.
											MoveByModifier moveByModifier = new MoveByModifier(
													0.7f, -opponent.getWidth()
															* 6,
													opponent.getHeight(),
													new IEntityModifier.IEntityModifierListener() {
														@Override
														public void onModifierStarted(
																IModifier<IEntity> pModifier,
																IEntity pItem) {
															// Checks for null because the hero may already have
															// been destroyed at game over.
															if (hero != null) {

																if (hero.getBonus() != null
																		&& hero.getBonus()
																				.getType() == EBonusType.FLY_WITH_ENEMY) {
																	hero.setFallLimit(true);
																	hero.setMaxFallVelocity(Util.HERO_MAX_FALL_VELOCITY);
																	hero.setHeroGravity(Util.HERO_GRAVITY);
																}
																if (opponent instanceof Enemy) {
																	// The score is (type ordinal + 1) * SCORE_ENEMY. For
																	// example, ordinal 2 gives three times the base
																	// value. The text starts at twice its size, 30 px
																	// right of the hero, at y 150 on the HUD.
																	final Text score = new Text(
																			0,
																			0,
																			FontHolder
																					.getInstance()
																					.getFont(
																							"yikes"),
																			Integer.toString(InternalScore
																					.getInstance()
																					.increaseScoreEnemies(
																							(((Enemy) opponent)
																									.getType()
																									.ordinal() + 1) * Util.SCORE_ENEMY)));
																	score.setColor(
																			0, 1,
																			0);
																	score.setScale(2);
																	score.setBlendFunction(
																			GL10.GL_SRC_ALPHA,
																			GL10.GL_ONE);

																	score.setPosition(
																			hero.getX()
																					+ 30,
																			150);

																	engine.getCamera()
																			.getHUD()
																			.attachChild(
																					score);
																	// Flies the score to (725, 20) with a cubic ease-out
																	// over 1 s. The move's end asks the listeners to
																	// detach the text.
																	MoveModifier scoreMove = new MoveModifier(
																			1,
																			score.getX(),
																			649 + 76,
																			score.getY(),
																			15 + 5,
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
																					for (IEnvironmentListener environmentListener : environmentListeners) {
																						environmentListener
																								.detachChild(score);
																					}

																				}

																			},
																			EaseCubicOut
																					.getInstance());
																	// The fade ends after 0.8 s, before the 1 s move
																	// does, and tells the listeners the score was
																	// reached.
																	AlphaModifier scoreDisappear = new AlphaModifier(
																			0.8f,
																			1,
																			0,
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

																					for (IEnvironmentListener environmentListener : environmentListeners) {
																						environmentListener
																								.scoreReached();
																					}
																				}

																			});
																	ScaleModifier scoreScale = new ScaleModifier(
																			1,
																			2,
																			0.5f);
																	// Move, fade and a shrink from 2 to 0.5 all run
																	// together.
																	score.registerEntityModifier(new ParallelEntityModifier(
																			scoreMove,
																			scoreDisappear,
																			scoreScale));
																} else if (opponent instanceof Bonus) {
																	// Bonus pickups count per type and in total, and
																	// mark a bonus as active for scoring.
																	SoundPlayer.getInstance()
																			.play(SoundPlayer.ESound.BONUS);
																	DataHolder
																			.getInstance()
																			.increase(
																					"BONUS_"
																							+ ((Bonus) opponent)
																									.getType()
																									.ordinal());
																	DataHolder
																			.getInstance()
																			.increase(
																					"BONUS");
																	InternalScore
																			.getInstance()
																			.setBonusActive(
																					true);
																}

																hero.jump();

																// The dig effect is placed 120 px right of the hero
																// at y 175. Enemies and bonuses each use their own
																// particle image and settings.
																if (opponent instanceof Enemy) {
																	for (IEnvironmentListener environmentListener : environmentListeners) {
																		environmentListener
																				.createDigEffect(
																						hero.getX()
																								+ 120f,
																						175f,
																						false,
																						1,
																						1,
																						1,
																						"particle");
																	}
																} else if (opponent instanceof Bonus) {
																	for (IEnvironmentListener environmentListener : environmentListeners) {
																		environmentListener
																				.createDigEffect(
																						hero.getX()
																								+ 120f,
																						175f,
																						true,
																						0,
																						0,
																						0,
																						"particle-star");
																	}
																}

															}

														}

														@Override
														public void onModifierFinished(
																IModifier<IEntity> pModifier,
																IEntity pItem) {
															// Only enemies are destroyed here. A bonus stays
															// alive as the hero's active bonus until it expires
															// or is replaced.
															opponents.remove(opponent);
															if (opponent instanceof Enemy) {
																UnitFactory
																		.destroyEnemy(
																				engine,
																				(Enemy) opponent);
															}
														}
													});
											// The fling starts while the code below handles the
											// bonus or the enemy state.
											opponent.registerEntityModifier(moveByModifier);
											if (!(opponent instanceof Enemy)) {
												// A newly taken bonus replaces the current one. The
												// old bonus is cleared, reported, removed from
												// opponents and destroyed first.
												if (hero.getBonus() != null) {
													hero.getBonus().clearOut();
													for (IEnvironmentListener environmentListener : environmentListeners) {
														environmentListener
																.bonusDisabled(hero
																		.getBonus());
													}
													opponents.remove(hero
															.getBonus());
													UnitFactory
															.destroyBonus(
																	engine,
																	hero.getBonus());
												}

												final Bonus bonus = (Bonus) opponent;
												hero.setBonus(bonus);
												for (IEnvironmentListener environmentListener : environmentListeners) {
													environmentListener
															.createBonusEffect(opponent);
												}

												// When the bonus expires, listeners are told, the
												// hero's bonus is cleared if the hero still exists,
												// and the bonus is removed and destroyed.
												bonus.addBonusListener(new IBonusListener() {
													@Override
													public void expired() {
														for (IEnvironmentListener environmentListener : environmentListeners) {
															environmentListener
																	.bonusDisabled(hero
																			.getBonus());
														}
														if (hero != null)
															hero.setBonus(null);
														opponents
																.remove(bonus);
														UnitFactory
																.destroyBonus(
																		engine,
																		bonus);
													}
												});
												// apply receives this manager and the hero, and
												// listeners are told after it returns.
												bonus.apply(
														EnvironmentManager.this,
														hero);
												for (IEnvironmentListener environmentListener : environmentListeners) {
													environmentListener
															.bonusApplied(bonus);
												}
											} else {
												// Enemies switch to their dying image and add one to
												// a stat named after their type.
												final Enemy enemy = (Enemy) opponent;
												enemy.changeImage(EEnemyState.DYING);
												int oldValue = DataHolder
														.getInstance()
														.increase(
																enemy.getType()
																		.name(),
																1);
												// When the type's counter returns 0, KILL_TYPE grows
												// by one.
												if (oldValue == 0)
													DataHolder.getInstance()
															.increase(
																	"KILL_TYPE",
																	1);
											}

											// Cleared when the jump animation ends, not when the
											// fling ends, so another kill can start while the
											// opponent is still flying off.
											killing = false;
										}
									});
						}
					});
		}
	}

	public void kickBoss() {
		// Counts a win against this boss and restores the hero's normal fall limit.
		DataHolder.getInstance().increase(
				"BOSS_" + currentBossIndex);
		hero.setMaxFallVelocity(Util.HERO_MAX_FALL_VELOCITY);
		hero.setFallLimit(true);

		// Moves the boss toward x 2666.6665 and down, so x 400 moves 2266.6665 to the right.
		// destroyBoss runs when the move ends.
		boss.registerEntityModifier(new MoveByModifier(Util.BOSS_SPEED_OUT_SEC,
				2666.6665f - boss.getX(), 1599.9999f
						- boss.getHeight() / 4, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						destroyBoss();
					}
				}));
	}

	@Override
	public void reset() {
	}

	public void throwWeapon() {

		// Nothing happens while the weapon is still out or while the hero is riding an opponent.
		if (!hero.getWeapon().isVisible() && !hero.isOnOpponent()) {
			SoundPlayer.getInstance().play(SoundPlayer.ESound.PUMP_THROW);
			DataHolder.getInstance().increase("THROW");
			// Values 0 to 3 each pick a weapon image. Only "hero/dis" is animated.
			final int randomWeapon = Util.getRandom(0, 4);

			switch (randomWeapon) {
			case 0:
				hero.getWeapon().setTextureRegion(
						ImageHandler.getInstance().getTiledImage("hero/pompa"));
				break;
			case 1:
				hero.getWeapon().setTextureRegion(
						ImageHandler.getInstance().getTiledImage("hero/kedi"));
				break;
			case 2:
				hero.getWeapon().setTextureRegion(
						ImageHandler.getInstance().getTiledImage("hero/dis"));
				hero.getWeapon().animate(50);
				break;
			case 3:
				hero.getWeapon().setTextureRegion(
						ImageHandler.getInstance().getTiledImage("hero/zopa"));
				break;
			}
			// The collision rectangle is updated after the texture change, so the check below uses
			// the new weapon's size.
			hero.updateWeaponCollisionRectangle();
			hero.getStringNeAminimZincir().setVisible(true);
			hero.getWeapon().setVisible(true);

			// The throw (ease-in, quickening) runs first, then the pull back over the same
			// distance.
			SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
					new MoveXModifier(hero.getWeaponThrowDuration(), hero
							.getWeapon().getX(),
							hero.getWeapon().getX()
									+ hero.getWeaponThrowDistance(),
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									hero.setWeaponActive(true);

									// Collision is tested once, when the throw starts. The first
									// colliding opponent in list order is caught.
									for (final OpponentUnit opponent : opponents) {
										if (CollisionChecker.checkCollision(
												hero.getCollisionRectangle(),
												hero.getX(), hero.getY(),
												opponent.getCollisionRectangle(),
												opponent.getX(), opponent.getY())) {
											hero.catchOpponent(opponent);
											break;
										}
									}
									Util.animate(hero,
											Util.HERO_OFFSET_THROW,
											Util.HERO_ANIMATION_THROW, 0);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// After the pull animation, a caught opponent leaves the hero
									// stopped on the matching kill frame. Otherwise the forward
									// loop resumes.
									hero.setWeaponActive(false);
									Util.animate(hero,
											Util.HERO_OFFSET_PULL,
											Util.HERO_ANIMATION_PULL, 0,
											new AnimatedSprite.IAnimationListener() {
												@Override
												public void onAnimationEnd(
														AnimatedSprite pAnimatedSprite) {
													if (hero.getCaughtOpponent() != null) {
														hero.stopAnimation(Util.HERO_OFFSET_KILL[hero
																.getCaughtOpponent()
																.getKillType()
																.ordinal()]);
													} else
														Util.animate(hero,
																Util.HERO_OFFSET_FORWARD,
																Util.HERO_ANIMATION_FORWARD,
																-1);
												}
											});
								}
							}, EaseQuadIn.getInstance()),
					new MoveByModifier(hero.getWeaponPullDuration(),
							-hero.getWeaponThrowDistance(), 0,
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
									// When the pull back ends, the miss count goes up,
									// MISS_SESSION is saved and the perfect-kill count resets. The
									// weapon and its string are hidden, which allows the next
									// throw.
									SoundPlayer.getInstance().play(
											SoundPlayer.ESound.PUMP_MISSED);
									hero.setMiss(hero.getMiss() + 1);
									DataHolder.getInstance().set(
											"MISS_SESSION",
											hero.getMiss(), true);
									hero.setPerfectKill(0);
									hero.getWeapon().setVisible(false);
									hero.getStringNeAminimZincir()
											.setVisible(false);
								}
							}));

			hero.getWeapon()
					.registerEntityModifier(sequenceEntityModifier);
		}

	}
}
