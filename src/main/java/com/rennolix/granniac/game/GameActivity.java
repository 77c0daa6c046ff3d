/*
 * Runs the whole game on an AndEngine layout activity: it builds the engine and a logo scene with
 * a progress bar, loads the remaining assets through an async callback, then shows the main menu.
 * START fades to a help/loading scene while the game scene, its fixed overlay scene and the
 * managers are built, and a touch on the ready loading scene starts play. Scene user-data strings
 * ("LoadingScene", "LoadingScene-Ready", "GameScene", "FixedScene", "GameOverMenu") act as shared
 * state that the touch, key and lifecycle handlers test to decide what to do. Counters, scores and
 * preferences flow through DataHolder and DataSaver, and a data listener writes each changed
 * counter back to the save area. Ending or restarting a run nulls the per-run objects, so the next
 * loadGame rebuilds them from scratch.
 */
package com.rennolix.granniac.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.inneractive.api.ads.InneractiveAd;
import com.rennolix.granniac.game.achievement.Achievement;
import com.rennolix.granniac.game.achievement.AchievementManager;
import com.rennolix.granniac.game.achievement.IAchievementManagerListener;
import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.achievement.data.IDataListener;
import com.rennolix.granniac.game.environment.EPeriodUpdateHandlerType;
import com.rennolix.granniac.game.environment.EnvironmentAdapter;
import com.rennolix.granniac.game.environment.EnvironmentManager;
import com.rennolix.granniac.game.environment.IEnvironmentListener;
import com.rennolix.granniac.game.environment.PeriodUpdateHandler;
import com.rennolix.granniac.game.specialeffect.SpecialEffectManager;
import com.rennolix.granniac.game.unit.Bonus;
import com.rennolix.granniac.game.unit.EBonusType;
import com.rennolix.granniac.game.unit.Hero;
import com.rennolix.granniac.game.unit.HeroAdapter;
import com.rennolix.granniac.game.unit.IImageLoadListener;
import com.rennolix.granniac.game.unit.OpponentUnit;
import com.rennolix.granniac.game.util.AchievementLoader;
import com.rennolix.granniac.game.util.AppRater;
import com.rennolix.granniac.game.util.AsyncTaskLoader;
import com.rennolix.granniac.game.util.DataSaver;
import com.rennolix.granniac.game.util.Eyyam;
import com.rennolix.granniac.game.util.Fader;
import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.Gauge;
import com.rennolix.granniac.game.util.GranniacHUD;
import com.rennolix.granniac.game.util.IAsyncCallback;
import com.rennolix.granniac.game.util.IHUDListener;
import com.rennolix.granniac.game.util.IdleHandler;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.ImageLoader;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.game.util.Localization;
import com.rennolix.granniac.game.util.MusicPlayer;
import com.rennolix.granniac.game.util.Restarter;
import com.rennolix.granniac.game.util.SoundPlayer;
import com.rennolix.granniac.game.util.Util;
import com.rennolix.granniac.menu.EMenuItem;
import com.rennolix.granniac.menu.GameOverMenu;
import com.rennolix.granniac.menu.IMenuListener;
import com.rennolix.granniac.menu.MainMenu;
import com.rennolix.granniac.menu.PauseMenu;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;

import java.util.Collection;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCircularInOut;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

/**
 * Implements the scene touch listener itself, so the menu, loading and game scenes all send their
 * touches to onSceneTouchEvent.
 */
public class GameActivity extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener {
	/* Resources */
	TextureRegion loadingTextureRegion;

	/* Scenes,Managers and Menus */
	public Scene fixedScene;
	/**
	 * World scene of the current run; null from endGame or restartGame until loadGame builds the
	 * next one.
	 */
	Scene gameScene;
	/**
	 * Per-run manager, created in loadGame's work callback and nulled on end or restart;
	 * onSceneTouchEvent and the fixed scene's updater check it for null before use.
	 */
	EnvironmentManager environmentManager;
	SpecialEffectManager specialEffectManager;
	/**
	 * Exists only once a run has been loaded, which is why onPause and onWindowFocusChanged check
	 * it for null before opening it.
	 */
	PauseMenu pauseMenu;
	GameOverMenu gameOverMenu;
	/**
	 * Built once in onAssetsLoaded and kept across runs; endGame switches back to it.
	 */
	MainMenu menu;

	/* Game-play related */
	public static Gauge gauge;
	/**
	 * Recreated for each boss by createBossEffect and attached to the fixed overlay scene.
	 */
	Text bossInfoText;
	/**
	 * Timer panel of the latest timed bonus; replaced on each new timed bonus and hidden when a
	 * bonus ends or a boss appears.
	 */
	Sprite bonusRectangle;
	/**
	 * Filled from the left by scaling X from 0 up to the load ratio that ImageLoader reports.
	 */
	Rectangle loadingProgressBar;

	/* Preferences */
	DataSaver dataSaver;

	/* UI elements */
	ImageView loadingImageView;
	/**
	 * Only looked up in AD mode; setAdVisible skips the call while it is null.
	 */
	FrameLayout adLayout;

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.granniac_renderSurfaceView;
	}

	/**
	 * Changes an Android view, so callers on the update thread wrap it in runOnUiThread.
	 */
	protected void setAdVisible(final boolean visible) {
		if (this.adLayout != null) {
			this.adLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		// The cover image sits in front of the render surface; it starts hidden here, onPause
		// shows it and onResumeGame hides it once frames run again.
		this.loadingImageView = (ImageView) findViewById(R.id.granniac_loadingImageView);
		this.loadingImageView.bringToFront();
		this.loadingImageView.setVisibility(View.INVISIBLE);

		if (GameConfig.getInstance().getMode() == GameConfig.EGameMode.AD) {
			this.adLayout = (FrameLayout) findViewById(R.id.granniac_ad_layout);
			// Banner layout wraps its content and is pinned to the top centre of the screen.
			FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
							| Gravity.CENTER_HORIZONTAL);

			switch (GameConfig.getInstance().getAdType()) {
			case INNERACTIVE:
				Eyyam.log("Inneractive");
				// The live app id is used only when ads are active; otherwise the test id is sent.
				String appId = GameConfig.getInstance().isAdActive() ? "YOUR_INNERACTIVE_APP_ID"
						: "Android_IA_Test";
				InneractiveAd.displayAd(this, this.adLayout, appId,
						InneractiveAd.IaAdType.Banner, 120);
				adLayoutParams.width = this.adLayout.getLayoutParams().width;
				break;
			case TAPJOY:
				Eyyam.log("Tapjoy");
				TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID",
						"YOUR_TAPJOY_SECRET_KEY");
				// The display ad arrives through a callback; the view swap inside is posted to the
				// UI thread because Android views may only be changed there.
				TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(
						new TapjoyDisplayAdNotifier() {
							public void getDisplayAdResponseFailed(
									final String error) {
								Eyyam.log("Tapjoy ad receive failed. ERROR: "
										+ error);
							}

							public void getDisplayAdResponse(final View adView) {
								Eyyam.log("Tapjoy ad received.");

								GameActivity.this.runOnUiThread(new Runnable() {

									public void run() {
										// Removing old views first keeps just the newest ad in the
										// layout.
										GameActivity.this.adLayout
												.removeAllViews();
										GameActivity.this.adLayout
												.addView(adView);
										GameActivity.this.adLayout
												.invalidate();
									}
								});
							}
						});
				break;
			}

			this.adLayout.setLayoutParams(adLayoutParams);
			this.adLayout.bringToFront();

			// Banners stay hidden through loading; onAssetsLoaded shows them together with the
			// main menu.
			setAdVisible(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session is opened here and closed in onStop, both only when the config
		// enables it.
		if (GameConfig.getInstance().isFlurry()) {
			FlurryAgent.setVersionName(GameConfig.getInstance().getVersion());
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
	}

	@Override
	public void onStop() {
		if (GameConfig.getInstance().isFlurry())
			FlurryAgent.onEndSession(this);
		// Saves the save area every time the activity stops, so counters written by the data
		// listener persist across process death.
		this.dataSaver.save();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Config-gated like onPause and onResume, which forward to the same service.
		if (GameConfig.getInstance().isOpenFeint()) {
			OpenFeint.onExit();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (GameConfig.getInstance().isOpenFeint()) {
			OpenFeint.onPause();
		}
		try {
			// Any null along the engine-to-scene chain falls into the empty catch, so a pause
			// before any scene exists simply skips this step.
			final String sceneName = (String) this.mEngine.getScene()
					.getUserData();
			if (this.pauseMenu != null && sceneName != null) {
				// Only an active run is paused automatically; menu and loading scenes are left as
				// they are.
				if (sceneName.equals("GameScene")) {
					this.pauseMenu.open();
				}
			}
		} catch (NullPointerException nex) {
		}
		// Music is unloaded on every pause and loaded again in onResume through the engine's music
		// manager.
		MusicPlayer.getInstance().unload();

		// Shows the cover image over the surface while the activity is away.
		this.loadingImageView.setVisibility(View.VISIBLE);
		this.loadingImageView.refreshDrawableState();

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (GameConfig.getInstance().isOpenFeint()) {
			OpenFeint.onResume();
		}

		// Refreshes the menu's score display on return, since a run may have changed the best
		// score.
		if (this.menu != null) {
			this.menu.updateScore();
		}

		MusicPlayer.getInstance().load(this.getMusicManager(), this);

		// Menu music restarts only when the menu is the current scene; game music is started by
		// startGame.
		if (this.mEngine.getScene() != null
				&& this.mEngine.getScene().equals(this.menu)) {
			MusicPlayer.getInstance().playMenu();
		}
	}

	@Override
	public void onResumeGame() {
		// One-shot handler: on the first engine update after resuming it hides the cover image
		// through the UI thread and unregisters itself, so the image stays up until a frame
		// actually runs.
		this.mEngine.registerUpdateHandler(new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(final float pSecondsElapsed) {
				GameActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						GameActivity.this.loadingImageView
								.setVisibility(View.INVISIBLE);
					}
				});

				GameActivity.this.mEngine.unregisterUpdateHandler(this);
			}
		});
	}

	public Engine onLoadEngine() {

		// Localization has to be initialized before changeLocale is called a few lines down.
		Eyyam.setLoggingEnabled(GameConfig.getInstance().isDebug());
		Localization.initialize(this, this);
		Restarter.initialize(this);

		// Opens the save area; the config flag decides whether it is wiped on start.
		this.dataSaver = new DataSaver(this, "titan_default_save_area",
				GameConfig.getInstance().isClearDataOnStart());

		Eyyam.log("Loading language...");
		// A stored language switches the locale; a null result leaves the locale untouched.
		String languageToLoad = this.dataSaver.getString("__language");

		if (languageToLoad != null) {
			Eyyam.log("Detected Language: " + languageToLoad);
			Localization.changeLocale(languageToLoad);
		}

		Eyyam.log("Loading engine...");
		final RatioResolutionPolicy ratioResolutionPolicy = new RatioResolutionPolicy(
				Util.CAMERA_WIDTH, Util.CAMERA_HEIGHT);

		// The camera starts with its top-left at (0, -960), which is why onLoadScene shifts the
		// logo up by 960. X chase speed is capped at 500, Y is effectively uncapped and zoom may
		// change by 0.6 per second.
		SmoothCamera followCam = new SmoothCamera(0, -960, Util.CAMERA_WIDTH, Util.CAMERA_HEIGHT, 500f,
				Integer.MAX_VALUE, 0.6f);
		// Bounds allow x from 0 to 2666.6665 and y up to 480 with no lower limit, so the camera
		// can follow the hero upward without end.
		followCam.setBounds(0, 2666.6665f, -Float.MAX_VALUE, 480f);
		followCam.setBoundsEnabled(true);

		// Fullscreen landscape; the ratio policy keeps the camera's aspect when scaling to the
		// screen.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				ratioResolutionPolicy, followCam);

		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		final Engine engine = new Engine(engineOptions);

		Eyyam.log("Loading engine is completed.");
		return engine;
	}

	public void onLoadResources() {
		Eyyam.log("Loading logo screen resources...");

		// The logo is placed at the origin of a 256x256 atlas and loaded before the logo scene
		// uses it.
		BitmapTextureAtlas logoTextureAtlas = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameActivity.this.loadingTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(logoTextureAtlas, GameActivity.this,
						"rennolix.png", 0, 0);

		GameActivity.this.getTextureManager().loadTexture(logoTextureAtlas);

		BitmapTextureAtlas smallFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Five fonts are registered in FontHolder under the keys small, medium, display, yikes and
		// yikes2; all later code fetches them by these keys.
		Font smallFont = FontFactory.create(smallFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.NORMAL), 18, true, Color.WHITE);
		FontHolder.getInstance().loadFont(this.getTextureManager(),
				this.getFontManager(), "small", smallFont);

		BitmapTextureAtlas mediumFontTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font mediumFont = FontFactory
				.create(mediumFontTexture, Typeface.createFromAsset(
						this.getAssets(), "fonts/babie.ttf"), 48, true,
						Color.WHITE);
		FontHolder.getInstance().loadFont(this.getTextureManager(),
				this.getFontManager(), "medium", mediumFont);

		BitmapTextureAtlas displayFontTexture = new BitmapTextureAtlas(256,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font displayFont = FontFactory.create(displayFontTexture, Typeface
				.createFromAsset(this.getAssets(), "fonts/mainMenuDisplay.ttf"),
				24, true, Color.WHITE);
		// The display font is given an explicit character set, so only those glyphs are passed for
		// it.
		FontHolder.getInstance().loadFont(this.getTextureManager(),
				this.getFontManager(), "display", displayFont,
				"BESTCORLA: 1234567890".toCharArray());

		BitmapTextureAtlas yikesFontTexture = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Stroke font at size 30: white fill with a 3-pixel black outline; yikes2 below reuses the
		// same typeface at size 20 without a stroke.
		Font yikesFont = FontFactory.createStroke(yikesFontTexture, Typeface
				.createFromAsset(this.getAssets(), "fonts/yikes.ttf"), 30,
				true, Color.WHITE, 3.0f, Color.BLACK);
		FontHolder.getInstance().loadFont(this.getTextureManager(),
				this.getFontManager(), "yikes", yikesFont);

		BitmapTextureAtlas yikes2FontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font yikes2Font = FontFactory.create(yikes2FontTexture, Typeface
				.createFromAsset(this.getAssets(), "fonts/yikes.ttf"), 20,
				true, Color.WHITE);
		FontHolder.getInstance().loadFont(this.getTextureManager(),
				this.getFontManager(), "yikes2", yikes2Font);

		Eyyam.log("Loading logo screen resources is completed.");
	}

	public Scene onLoadScene() {
		Eyyam.log("Loading logo scene...");

		// Fonts are preloaded before the first scene is built so text can be created from them
		// later.
		FontHolder.getInstance().preloadFonts();

		final Scene scene = new Scene();

		// Logo centred in the camera view; the -960 on Y matches the camera's starting position.
		Sprite rennolix = new Sprite((Util.CAMERA_WIDTH - this.loadingTextureRegion
				.getWidth()) / 2, (Util.CAMERA_HEIGHT - this.loadingTextureRegion
				.getHeight()) / 2 - 960, this.loadingTextureRegion);
		// The bar sits 1 pixel inside the logo's edges and is attached first, so the logo draws
		// over it; scale centre X 0 with scale X 0 makes it start empty and grow from the left
		// edge.
		this.loadingProgressBar = new Rectangle(rennolix.getX() + 1,
				rennolix.getY() + 1, rennolix.getWidth() - 2,
				rennolix.getHeight() - 2);
		this.loadingProgressBar.setColor(1f, 1f, 1f);
		this.loadingProgressBar.setScaleCenterX(0);
		this.loadingProgressBar.setScaleX(0);
		scene.attachChild(this.loadingProgressBar);
		scene.attachChild(rennolix);

		Eyyam.log("Loading logo scene is completed.");
		return scene;
	}

	public void onLoadComplete() {
		// workToDo loads sounds and textures; onComplete then builds the HUD, achievements and
		// menu, which need those assets.
		IAsyncCallback asyncCallback = new IAsyncCallback() {
			public void workToDo() {
				GameActivity.this.onLoadAssets();

			}

			public void onComplete() {
				GameActivity.this.onAssetsLoaded();
			}
		};

		AsyncTaskLoader asyncTaskLoader = new AsyncTaskLoader();
		Eyyam.log("Executing async task...");
		asyncTaskLoader.execute(asyncCallback);
	}

	public void onLoadAssets() {
		Eyyam.log("Loading game resources...");

		Eyyam.log("Loading sound files...");
		SoundPlayer.getInstance().load(this.getSoundManager(), this);
		Eyyam.log("Loading sound files is completed.");

		Eyyam.log("Loading image files...");

		// Each ratio report drives a 0.3 s scale from the bar's current width to the new ratio,
		// keeping Y at 1 and scaling about the left edge; a ratio of 0.5 leaves the bar half the
		// logo's width.
		ImageLoader.addImageLoadListener(new IImageLoadListener() {

			public void ratioChanged(float ratio) {
				// Clearing first stops overlapping reports from stacking scale modifiers on the
				// bar.
				GameActivity.this.loadingProgressBar.clearEntityModifiers();
				GameActivity.this.loadingProgressBar
						.registerEntityModifier(new ScaleAtModifier(0.3f,
								GameActivity.this.loadingProgressBar
										.getScaleX(), ratio, 1, 1, 0, 0,
								EaseCircularInOut.getInstance()));
			}
		});

		ImageLoader.loadTextures(this, this.mEngine);

		Eyyam.log("Loading image files is completed.");
		Eyyam.log("Loading game resources is completed.");
	}

	public void onAssetsLoaded() {
		// The stored best is loaded before the menu is built and reads it.
		InternalScore.getInstance().setBest(
				this.dataSaver.getInt("__best_score"));

		final GranniacHUD hud = new GranniacHUD(FontHolder.getInstance()
				.getFont("medium"));
		// Exit-dialog results arrive here after quitGame has frozen the current scene and disabled
		// the menu.
		hud.addHUDListener(new IHUDListener() {

			@Override
			public void onDialogResult(final byte dialogResult) {
				// Every dialog result first undoes the freeze that quitGame applied. Result NO
				// stops there and play continues.
				GameActivity.this.menu.setEnabled(true);
				final Scene scene = GameActivity.this.mEngine.getScene();
				scene.setChildrenIgnoreUpdate(false);
				scene.setIgnoreUpdate(false);

				if (scene.getChildScene() != null) {
					scene.getChildScene().setChildrenIgnoreUpdate(false);
					scene.getChildScene().setIgnoreUpdate(false);
				}

				if (dialogResult != IHUDListener.NO) {
					// Leaving is deferred by a one-shot 0.2 s engine timer instead of happening
					// inside the dialog callback.
					GameActivity.this.mEngine
							.registerUpdateHandler(new TimerHandler(
									0.2f,
									false,
									new ITimerCallback() {

										@Override
										public void onTimePassed(
												final TimerHandler pTimerHandler) {
											// YES quits right away, MORE_GAMES shows a featured app before quitting
											switch (dialogResult) {
											case IHUDListener.YES:
												GameActivity.this.finish();
												break;
											case IHUDListener.MORE_GAMES:
												// The press is counted for achievements; the
												// activity finishes only once a featured app is
												// received, so a failed request leaves the game
												// running.
												DataHolder.getInstance().increase("MORE_GAMES");
												TapjoyConnect
														.getTapjoyConnectInstance()
														.getFeaturedApp(
																new TapjoyFeaturedAppNotifier() {

																	public void getFeaturedAppResponseFailed(
																			final String error) {
																		Eyyam.log("Tapjoy featured app receive failed. ERROR: "
																				+ error);
																	}

																	public void getFeaturedAppResponse(
																			final TapjoyFeaturedAppObject featuredAppObject) {
																		Eyyam.log("Tapjoy featured app received.");
																		TapjoyConnect
																				.getTapjoyConnectInstance()
																				.showFeaturedAppFullScreenAd();

																		GameActivity.this
																				.finish();
																	}
																});

												break;
											}
										}
									}));
				}
			}
		});
		GameActivity.this.mEngine.getCamera().setHUD(hud);

		// Repeating 60 s timer: adds one to the TIME counter for each minute the engine runs.
		this.mEngine.registerUpdateHandler(new TimerHandler(60, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						DataHolder.getInstance().increase("TIME");
					}
				}));

		// The idle handler runs every frame; touches and key presses reset it.
		this.mEngine.registerUpdateHandler(IdleHandler.getInstance());

		Eyyam.log("Loading achievement system...");
		// The achievement manager must exist before the main menu, which takes it as a constructor
		// argument.
		final AchievementManager achievementManager = prepareAchievementSystem(hud);
		Eyyam.log("Loading achievement system is completed.");

		Eyyam.log("Loading menus...");

		this.menu = new MainMenu(this.mEngine, achievementManager,
				this.dataSaver);
		// Touches the menu leaves unhandled still restart the idle timer.
		this.menu.setOnSceneTouchListener(this);
		// Main-menu buttons each play the menu sound before acting.
		this.menu.addMenuListener(new IMenuListener() {

			@Override
			public void buttonPressed(final MenuScene scene,
					final EMenuItem menuItem) {
				Eyyam.log(menuItem.name() + " pressed.");
				SoundPlayer.getInstance().play(SoundPlayer.ESound.MENU);
				switch (menuItem) {
				case START:
					if (GameConfig.getInstance().isFlurry()) {
						FlurryAgent.logEvent("Game started");
					}
					// Fades the menu out over 0.2 s; the fade's completion posts loadGame to the
					// update thread.
					new Fader(GameActivity.this.mEngine,
							GameActivity.this.menu, new Fader.ISceneFaderListener() {

								@Override
								public void fadeCompleted() {
									GameActivity.this.runOnUpdateThread(new Runnable() {

										@Override
										public void run() {
											loadGame();
										}
									});
								}
							}).fadeOut(0.2f);
					break;
				case OPTIONS:
					GameActivity.this.menu.updateSoundItems();
					break;
				case QUIT:
					GameActivity.this.quitGame(scene);
					break;
				case SOUND:
					// Flips sound and stores the new state under __sound, which onAssetsLoaded
					// reads on the next start.
					SoundPlayer.getInstance().setEnabled(
							!SoundPlayer.getInstance().isEnabled());
					GameActivity.this.dataSaver.putBoolean("__sound",
							SoundPlayer.getInstance().isEnabled());
					GameActivity.this.menu.updateSoundItems();
					break;
				case MUSIC:
					// Decides by whether music is playing now, not by the enabled flag, and stores
					// the result under __music.
					if (MusicPlayer.getInstance().isPlaying()) {
						MusicPlayer.getInstance().setEnabled(false);
						GameActivity.this.dataSaver.putBoolean("__music",
								false);
					} else {
						MusicPlayer.getInstance().setEnabled(true);
						MusicPlayer.getInstance().playMenu();
						GameActivity.this.dataSaver.putBoolean("__music",
								true);
					}
					GameActivity.this.menu.updateSoundItems();
					break;
				case RESET_DATA:
					// Confirmation dialog; only its reset button changes anything, cancel just
					// dismisses.
					final AlertDialog alertDialog = new AlertDialog.Builder(
							GameActivity.this).create();
					alertDialog
							.setTitle(GameActivity.this.getString(R.string.reset_all));
					alertDialog
							.setMessage(GameActivity.this.getString(R.string.are_you_sure));

					alertDialog.setButton(
							GameActivity.this.getString(R.string.reset_all),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Clears counters, achievements, the current and best score,
									// then the save area, and saves at once so the wipe is kept.
									DataHolder.getInstance().clear();
									achievementManager.reset();
									InternalScore.getInstance().reset();
									InternalScore.getInstance().setBest(0);
									GameActivity.this.menu.updateScore();
									GameActivity.this.dataSaver.clear();
									GameActivity.this.dataSaver.save();
									dialog.dismiss();
								}
							});
					alertDialog.setButton2(
							GameActivity.this.getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertDialog.show();
					break;

				case SHARE:
					// Plain-text share intent shown through the system chooser with the app name
					// as subject.
					final Intent sharingIntent = new Intent(
							Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent
							.putExtra(
									Intent.EXTRA_SUBJECT,
									GameActivity.this
											.getString(R.string.app_name));
					sharingIntent.putExtra(Intent.EXTRA_TEXT,
							GameActivity.this.getString(R.string.share_desc));
					startActivity(Intent.createChooser(sharingIntent,
							GameActivity.this.getString(R.string.share_title)));
					break;

				case RATE_US:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(GameConfig.getInstance().getAddressRate())));
					break;
				}
			}
		});

		// The menu becomes the scene; banners are shown only here and at game over.
		this.mEngine.setScene(this.menu);

		if (GameConfig.getInstance().getMode() == GameConfig.EGameMode.AD) {
			setAdVisible(true);
		}

		// Stored music and sound flags default to on when they are absent.
		MusicPlayer.getInstance().setEnabled(
				this.dataSaver.getBoolean("__music", true));
		MusicPlayer.getInstance().playMenu();

		SoundPlayer.getInstance().setEnabled(
				this.dataSaver.getBoolean("__sound", true));
		this.menu.updateSoundItems();

		AppRater.initialize(this);
	}

	public void loadGame() {
		// loadGame is posted to the update thread by both of its callers, so the banner change is
		// sent to the UI thread.
		if (GameConfig.getInstance().getMode() == GameConfig.EGameMode.AD) {
			this.runOnUiThread(new Runnable() {
				public void run() {
					setAdVisible(false);
				}
			});
		}

		// Cast is to SmoothCamera because onLoadEngine builds that camera type.
		final SmoothCamera camera = (SmoothCamera) this.mEngine.getCamera();

		final Scene loadingScene = new Scene();
		// Plain "LoadingScene" means still loading; onComplete switches it to "LoadingScene-Ready"
		// and the next touch starts play.
		loadingScene.setUserData("LoadingScene");

		// Loading Scene
		final Sprite help = new Sprite(0, 0, ImageHandler.getInstance()
				.getImage("help").deepCopy());
		loadingScene.attachChild(help);

		final TextureRegion tapTextureRegion = ImageHandler.getInstance()
				.getImage("text/tap").deepCopy();
		// Labels are right-aligned to x = 200 and x = 630 by subtracting their widths; a 120-wide
		// tap label, for example, starts at x = 80.
		final Sprite tap = new Sprite(200 - tapTextureRegion.getWidth(), 40,
				tapTextureRegion);
		help.attachChild(tap);

		final TextureRegion holdTextureRegion = ImageHandler.getInstance()
				.getImage("text/hold").deepCopy();
		final Sprite hold = new Sprite(630 - holdTextureRegion.getWidth(), 40,
				holdTextureRegion);
		help.attachChild(hold);

		final Sprite tapDesc = new Sprite(40, 390, ImageHandler.getInstance()
				.getImage("text/tap_desc").deepCopy());
		help.attachChild(tapDesc);

		final Sprite holdDesc = new Sprite(440, 340, ImageHandler.getInstance()
				.getImage("text/hold_desc").deepCopy());
		help.attachChild(holdDesc);

		final TextureRegion help_loadingTextureRegion = ImageHandler
				.getInstance().getImage("help_loading").deepCopy();
		// Loading banner centred horizontally at the top; its text is centred inside it 10 pixels
		// down.
		final Sprite helpLoading = new Sprite(
				(Util.CAMERA_WIDTH - help_loadingTextureRegion.getWidth()) / 2,
				0, help_loadingTextureRegion);
		loadingScene.attachChild(helpLoading);

		final TextureRegion help_loadingTextTextureRegion = ImageHandler
				.getInstance().getImage("text/loading").deepCopy();
		final Sprite helpLoadingText = new Sprite(
				(helpLoading.getWidth() - help_loadingTextTextureRegion
						.getWidth()) / 2f, 10,
				help_loadingTextTextureRegion);
		helpLoading.attachChild(helpLoadingText);

		// Touches here go to onSceneTouchEvent, which waits for the ready state before starting
		// the game.
		loadingScene.setOnSceneTouchListener(this);

		// The camera may still carry a run's position and zoom, so it is reset to centre (400,
		// 240) at zoom 1 before the loading scene is shown.
		camera.setCenter(400f, 240f);
		camera.setZoomFactorDirect(1f);
		this.mEngine.setScene(loadingScene);

		Eyyam.log("Loading game...");
		IAsyncCallback asyncCallback = new IAsyncCallback() {
			public void workToDo() {
				Eyyam.log("Creating fixed scene...");
				// Order matters: the fixed scene and its listener come first because
				// EnvironmentManager is built on it, and prepareGameScene registers its listener
				// on that manager.
				GameActivity.this.fixedScene = new Scene();
				IEnvironmentListener listener = prepareFixedScene(GameActivity.this.fixedScene);
				Eyyam.log("Creating fixed scene is completed.");

				Eyyam.log("Loading environment manager...");
				GameActivity.this.environmentManager = new EnvironmentManager(
						GameActivity.this.mEngine,
						GameActivity.this.fixedScene);
				GameActivity.this.environmentManager
						.addEnvironmentListener(listener);
				Eyyam.log("Loading environment manager is completed.");

				Eyyam.log("Creating game scene...");
				GameActivity.this.gameScene = prepareGameScene();
				Eyyam.log("Creating game scene is completed.");

				Eyyam.log("Generating enemies...");
				GameActivity.this.environmentManager
						.generateEnemies(GameActivity.this.gameScene);
				Eyyam.log("Generating enemies is completed.");

				Eyyam.log("Generating background layers...");
				GameActivity.this.environmentManager
						.generateBackgroundLayers(GameActivity.this.gameScene);
				Eyyam.log("Generating background layers is completed.");

				Eyyam.log("Generating gradient background...");
				GameActivity.this.environmentManager
						.generateGradientBackground(GameActivity.this.gameScene);
				Eyyam.log("Generating gradient background is completed.");

				// The overlay is a non-modal child, so the game scene keeps drawing, updating and
				// taking touches beneath it.
				GameActivity.this.gameScene.setChildScene(
						GameActivity.this.fixedScene, false, false, false);
				GameActivity.this.gameScene.setOnSceneTouchListener(GameActivity.this);
				GameActivity.this.environmentManager.createHero(GameActivity.this.gameScene);
				// The hero is frozen here and only released at the end of startGame.
				GameActivity.this.environmentManager.getHero().setIgnoreUpdate(
						true);

				// The handler is registered disabled, and startGame enables it; the loop below
				// turns on the seven listed types and turns off every other type.
				PeriodUpdateHandler periodUpdateHandler = new PeriodUpdateHandler();
				periodUpdateHandler.setEnabled(false);
				GameActivity.this.environmentManager
						.setPeriodUpdateHandler(periodUpdateHandler);
				GameActivity.this.gameScene
						.registerUpdateHandler(periodUpdateHandler);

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
					}
				}

				Eyyam.log("Creating special effects...");
				GameActivity.this.specialEffectManager = new SpecialEffectManager(
						GameActivity.this.mEngine,
						GameActivity.this.environmentManager.getHero());
				// Trailing-hero and rain effects are built now; rain is switched on and off by the
				// RAIN bonus listener below.
				GameActivity.this.specialEffectManager.createTrailingHero(GameActivity.this.gameScene);
				GameActivity.this.specialEffectManager.createRain(GameActivity.this.gameScene);

				GameActivity.this.environmentManager
						.addEnvironmentListener(new EnvironmentAdapter() {
							@Override
							public void bonusApplied(final Bonus bonus) {
								switch (bonus.getType()) {
								case RAIN:
									GameActivity.this.specialEffectManager
											.enableRain(true);
									break;
								}
							}

							@Override
							public void bonusDisabled(final Bonus bonus) {
								switch (bonus.getType()) {
								case RAIN:
									GameActivity.this.specialEffectManager
											.enableRain(false);
									break;
								}
								// Any bonus ending, not only rain, hides the bonus timer panel.
								GameActivity.this.bonusRectangle
										.setVisible(false);
							}
						});

				GameActivity.this.environmentManager.getHero().addHeroListener(
						new HeroAdapter() {

							// The hero effect is on while the hero rises and turned off once it
							// starts falling.
							@Override
							public void jumpStarted() {
								GameActivity.this.specialEffectManager
										.enableHeroEffect(true);
							}

							@Override
							public void fallingStarted() {
								GameActivity.this.specialEffectManager
										.enableHeroEffect(false);
							}
						});

				Eyyam.log("Creating special effects is completed.");

				// One listener serves both the pause menu and the game-over menu.
				IMenuListener menuListener = new IMenuListener() {
					@Override
					public void buttonPressed(final MenuScene scene,
							final EMenuItem menuItem) {

						SoundPlayer.getInstance().play(SoundPlayer.ESound.BLEEP);
						switch (menuItem) {
						case QUIT:
							GameActivity.this.quitGame(scene);
							break;
						case RESUME:
							// Setting the overlay as the child replaces the pause menu child,
							// which resumes play.
							GameActivity.this.gameScene.setChildScene(
									GameActivity.this.fixedScene, false, false,
									false);
							break;
						case RESTART:
							if (GameConfig.getInstance().isFlurry()) {
								FlurryAgent.logEvent("Game restarted");
							}
							GameActivity.this.restartGame();
							break;
						case MAIN_MENU:
							GameActivity.this.endGame();
							break;

						case ACHIEVEMENTS:
							GameActivity.this.menu.getAchievementsMenu().init();
							// The achievements menu is stacked on the pressed menu with modal
							// touch, so touches don't reach the menu under it.
							scene.setChildScene(GameActivity.this.menu
									.getAchievementsMenu(), false, false, true);
							break;
						}
					}
				};

				GameActivity.this.pauseMenu = new PauseMenu(
						GameActivity.this.mEngine);
				GameActivity.this.pauseMenu.addMenuListener(menuListener);
				GameActivity.this.gameOverMenu = new GameOverMenu(
						GameActivity.this.mEngine);
				GameActivity.this.gameOverMenu.addMenuListener(menuListener);

				Eyyam.log("Loading menus is completed.");

				// The last step of the work slides the loading banner up by its own height over
				// 0.3 s; onComplete then marks the scene ready.
				helpLoading.registerEntityModifier(new MoveYModifier(0.3f,
						helpLoading.getY(),
						helpLoading.getY() - helpLoading.getHeight(),
						EaseQuadIn.getInstance()));
			}

			@Override
			public void onComplete() {
				loadingScene.setUserData("LoadingScene-Ready");
			}
		};

		AsyncTaskLoader asyncTaskLoader = new AsyncTaskLoader();
		Eyyam.log("Executing async task...");
		asyncTaskLoader.execute(asyncCallback);
	}

	private void startGame() {
		Eyyam.log("Begin Start Game");

		// Score starts from zero for every run.
		InternalScore.getInstance().reset();

		final ZoomCamera camera = (ZoomCamera) GameActivity.this.mEngine
				.getCamera();
		// Bounds on and chasing the hero's chase entity; endGame and restartGame undo both.
		camera.setBoundsEnabled(true);
		camera.setChaseEntity(GameActivity.this.environmentManager.getHero()
				.getChaseEntity());

		// The scene stays frozen while it is set up and is released only after setScene.
		GameActivity.this.gameScene.setIgnoreUpdate(true);
		GameActivity.this.gameScene.setChildrenIgnoreUpdate(true);

		MusicPlayer.getInstance().playGame();

		Hero hero = GameActivity.this.environmentManager.getHero();
		hero.start();
		// The launch jump uses 4000, then the normal HERO_JUMP_VELOCITY is restored for later
		// jumps; moving jump() after the reset would launch at normal speed.
		hero.setJumpSpeed(4000f);
		hero.jump();
		hero.setJumpSpeed(Util.HERO_JUMP_VELOCITY);

		GameActivity.this.environmentManager.getPeriodUpdateHandler()
				.setEnabled(true);
		// A fresh gauge per run: value 100, hidden, 300x20 at (250, 0) on the overlay.
		GameActivity.gauge = new Gauge(250, 0, null, this.mEngine);
		GameActivity.gauge.setValue(100);
		GameActivity.gauge.setVisible(false);
		GameActivity.gauge.setSize(300, 20);
		GameActivity.this.fixedScene.attachChild(gauge);

		GameActivity.this.gameScene.registerUpdateHandler(new IUpdateHandler() {
			// Counter starts at -1 so the very first update sorts; after that children are
			// re-sorted on every tenth update (1st, 11th, 21st...).
			int i = -1;

			public void reset() {
			}

			public void onUpdate(final float pSecondsElapsed) {
				i = (i + 1) % 10;
				if (i == 0) {
					GameActivity.this.gameScene.sortChildren();
				}
			}
		});

		// The environment manager is updated as part of the game scene from here on.
		GameActivity.this.gameScene
				.registerUpdateHandler(GameActivity.this.environmentManager);

		Eyyam.log("Changing scene");
		GameActivity.this.mEngine.setScene(GameActivity.this.gameScene);
		GameActivity.this.gameScene.setIgnoreUpdate(false);
		GameActivity.this.gameScene.setChildrenIgnoreUpdate(false);
		GameActivity.this.environmentManager.getHero().setIgnoreUpdate(false);

		SoundPlayer.getInstance().play(SoundPlayer.ESound.GRAN_LAUNCH);

		Eyyam.log("End Start Game");
	}

	private void endGame() {
		ZoomCamera camera = (ZoomCamera) GameActivity.this.mEngine.getCamera();
		camera.setBoundsEnabled(false);
		camera.setChaseEntity(null);

		// Saves, refreshes the menu score and switches music, then drops every per-run object so
		// the next START rebuilds them in loadGame.
		this.dataSaver.save();
		this.menu.updateScore();
		MusicPlayer.getInstance().playMenu();
		GameActivity.this.mEngine.setScene(GameActivity.this.menu);
		InternalScore.getInstance().reset();

		GameActivity.this.gameScene = null;
		GameActivity.this.environmentManager = null;
		GameActivity.this.specialEffectManager = null;
		GameActivity.this.pauseMenu = null;
		GameActivity.this.gameOverMenu = null;

		GameActivity.this.fixedScene = null;
	}

	private void restartGame() {
		ZoomCamera camera = (ZoomCamera) GameActivity.this.mEngine.getCamera();
		camera.setBoundsEnabled(false);
		camera.setChaseEntity(null);
		// The old scene is frozen before its references are dropped; a fresh run is then built by
		// loadGame on the update thread.
		GameActivity.this.gameScene.setIgnoreUpdate(true);
		GameActivity.this.gameScene.setChildrenIgnoreUpdate(true);

		InternalScore.getInstance().reset();

		GameActivity.this.gameScene = null;
		GameActivity.this.environmentManager = null;
		GameActivity.this.specialEffectManager = null;
		GameActivity.this.pauseMenu = null;
		GameActivity.this.gameOverMenu = null;

		GameActivity.this.fixedScene = null;

		this.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				loadGame();
			}
		});
	}

	private boolean quitGame(final Scene scene) {
		final GranniacHUD hud = (GranniacHUD) this.mEngine.getCamera().getHUD();
		// Returns whether the HUD actually shows the exit dialog; only then is anything frozen,
		// and onDialogResult undoes the freeze.
		final boolean dialogShown = hud.confirmExit();

		if (dialogShown) {
			// A BACK while the dialog is out leaves the menu as it is.
			GameActivity.this.menu.setEnabled(false);

			// Moves the overlay to the camera's top-left in world units: centreX - width / zoom /
			// 2. With width 800, centre x 1000 and zoom 2 that gives x = 800.
			if (this.fixedScene != null) {
				ZoomCamera camera = (ZoomCamera) this.mEngine.getCamera();
				this.fixedScene
						.setPosition(camera.getCenterX() - Util.CAMERA_WIDTH
								/ camera.getZoomFactor() / 2, camera
								.getCenterY()
								- Util.CAMERA_HEIGHT
								/ camera.getZoomFactor() / 2);
			}

			// Freezing both the scene and its children stops play while the dialog is shown.
			scene.setChildrenIgnoreUpdate(true);
			scene.setIgnoreUpdate(true);
		}
		return dialogShown;
	}

	private IEnvironmentListener prepareFixedScene(final Scene fixedScene) {
		// The "FixedScene" user data lets onKeyDown tell the overlay apart from menu child scenes.
		fixedScene.setUserData("FixedScene");
		// Scale centre at the top-left, so scaling keeps that corner on the position set each
		// frame.
		fixedScene.setScaleCenter(0f, 0f);

		fixedScene.setBackgroundEnabled(false);

		GameActivity.gauge = new Gauge(250, 0, null, this.mEngine);
		GameActivity.gauge.setValue(100);
		GameActivity.gauge.setVisible(false);
		GameActivity.gauge.setSize(300, 20);
		fixedScene.attachChild(gauge);

		final Font yikes2Font = FontHolder.getInstance().getFont("yikes2");

		final Sprite distanceLabel = new Sprite(0, 0, ImageHandler.getInstance()
				.getImage("text/distance").deepCopy());
		fixedScene.attachChild(distanceLabel);

		// ChangeableText capacities are fixed at creation: 5 characters for distance, 3 for
		// height, 6 for score.
		final ChangeableText distanceText = new ChangeableText(
				distanceLabel.getWidth(), 0, yikes2Font, "00000",
				"00000".length());
		fixedScene.attachChild(distanceText);

		final Sprite heightLabel = new Sprite(0, distanceLabel.getHeight(),
				ImageHandler.getInstance().getImage("text/height").deepCopy());
		fixedScene.attachChild(heightLabel);

		final ChangeableText heightText = new ChangeableText(heightLabel.getWidth(),
				distanceLabel.getHeight(), yikes2Font, "000", "000".length());
		fixedScene.attachChild(heightText);

		final TextureRegion scoreTextureRegion = ImageHandler.getInstance()
				.getImage("text/score").deepCopy();
		final Sprite scoreImage = new Sprite(Util.CAMERA_WIDTH
				- scoreTextureRegion.getWidth() - 30, 0, scoreTextureRegion);
		fixedScene.attachChild(scoreImage);

		final ChangeableText scoreText = new ChangeableText(scoreImage.getX()
				+ (scoreImage.getWidth() - yikes2Font.getStringWidth("0")) / 2f,
				scoreImage.getHeight(), yikes2Font, "0", "000000".length());
		// Centres the score text under the score image: x = imageX + imageWidth / 2 - textWidth /
		// 2.
		scoreText.setPosition(
				scoreImage.getX() + scoreImage.getWidthScaled() / 2
						- scoreText.getWidthScaled() / 2, scoreText.getY());
		fixedScene.attachChild(scoreText);

		final TextureRegion pauseTextureRegion = ImageHandler.getInstance()
				.getImage("pause").deepCopy();
		final Sprite pause = new Sprite(10, Util.CAMERA_HEIGHT
				- pauseTextureRegion.getHeight() - 10, pauseTextureRegion);
		fixedScene.attachChild(pause);

		// The pause sprite is the touch area registered here; touching it opens the pause menu.
		fixedScene.setOnAreaTouchListener(new Scene.IOnAreaTouchListener() {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final Scene.ITouchArea pTouchArea,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				GameActivity.this.pauseMenu.open();
				return true;
			}
		});
		fixedScene.setOnAreaTouchTraversalFrontToBack();
		fixedScene.registerTouchArea(pause);

		// Every frame while a hero exists, the overlay follows the camera and refreshes distance,
		// height and score.
		fixedScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (GameActivity.this.environmentManager != null) {
					Hero hero = GameActivity.this.environmentManager.getHero();
					if (hero != null) {
						ZoomCamera camera = (ZoomCamera) GameActivity.this.mEngine
								.getCamera();
						// Same top-left calculation as in quitGame, so the overlay stays fixed on
						// screen while the camera chases and zooms.
						fixedScene
								.setPosition(camera.getCenterX()
										- Util.CAMERA_WIDTH
										/ camera.getZoomFactor() / 2, camera
										.getCenterY()
										- Util.CAMERA_HEIGHT
										/ camera.getZoomFactor() / 2);

						distanceText.setText(Integer
								.toString(GameActivity.this.environmentManager
										.getDistance()));
						heightText.setText(Integer
								.toString(GameActivity.this.environmentManager
										.getHeight()));
						final String score = Integer.toString(InternalScore
								.getInstance().getScoreTotal());
						scoreText.setText(score);
						// The score is re-centred each frame because its width changes with the
						// number of digits.
						scoreText.setPosition(
								scoreImage.getX() + scoreImage.getWidthScaled()
										/ 2 - scoreText.getWidthScaled() / 2,
								scoreText.getY());
					}

				}
			}
		});
		Eyyam.log("Loading fixed scene is completed.");

		return new EnvironmentAdapter() {

			// Score texts that have played out are removed on the update thread.
			@Override
			public void detachChild(final Text pText) {
				GameActivity.this.runOnUpdateThread(new Runnable() {
					public void run() {
						pText.detachSelf();
					}
				});
			}

			@Override
			public void scoreReached() {
				/* Effect text */
				ScaleModifier textScale1 = new ScaleModifier(0.2f, 1f, 2f,
						new IEntityModifier.IEntityModifierListener() {
							ScaleModifier textScale2 = new ScaleModifier(0.3f, 2f,
									1f);

							@Override
							public void onModifierStarted(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
								scoreText.registerEntityModifier(textScale2);
							}
						});
				// Scale centre is the middle of the current text's width and line height, so the
				// pulse grows in place.
				scoreText.setScaleCenterX(yikes2Font
						.getStringWidth(scoreText.getText()) / 2);
				scoreText.setScaleCenterY(yikes2Font.getLineHeight() / 2);
				scoreText.registerEntityModifier(textScale1);
			}

			@Override
			public void createDigEffect(float posX, float posY,
					boolean randomColored, float red, float green, float blue,
					String image) {
				GameActivity.this.specialEffectManager.createDig(posX, posY,
						randomColored, red, green, blue, image);
			}

			// Demo ending opens the purchase activity and closes the game.
			public void activateDemoEnding() {
				startActivity(new Intent(GameActivity.this,
						BuyGameActivity.class));
				GameActivity.this.finish();
			}
		};
	}

	private AchievementManager prepareAchievementSystem(final HUD hud) {
		final AchievementManager achievementManager = new AchievementManager();
		achievementManager
				.addAchievementManagerListener(new IAchievementManagerListener() {
					@Override
					public void accomplished(final Achievement achievement) {
						Eyyam.log("Achievement accomplished. (ID: "
								+ achievement.getId() + " - Name: "
								+ achievement.getName() + ")");
					}

					@Override
					public void show(
							final Achievement.ShowAchievementCallback achievementShownCallback,
							final Achievement achievement) {
						final Font font = FontHolder.getInstance().getFont(
								"small");

						TextureRegion evilBoard = ImageHandler.getInstance()
								.getImage("evilboard").deepCopy();
						TiledTextureRegion leftEvil = ImageHandler.getInstance()
								.getTiledImage("evil2").deepCopy();
						TiledTextureRegion rightEvil = ImageHandler.getInstance()
								.getTiledImage("evil1").deepCopy();

						// The popup is one evil tile, the board and a second evil tile side by
						// side. Widths 64+300+64 = 428 centre it at x = 186.
						final int width = leftEvil.getTileWidth()
								+ evilBoard.getWidth()
								+ rightEvil.getTileWidth();
						// toY is the Y at which the board's bottom meets the screen's bottom.
						final int toY = Util.CAMERA_HEIGHT - evilBoard.getHeight();

						// The popup starts centred horizontally just below the screen, at y =
						// CAMERA_HEIGHT.
						final Entity entity = new Entity((Util.CAMERA_WIDTH - width) / 2,
								Util.CAMERA_HEIGHT);
						final AnimatedSprite leftEvilSprite = new AnimatedSprite(
								0, (evilBoard.getHeight() - leftEvil
										.getTileHeight()) / 2, leftEvil);
						leftEvilSprite.animate(Util.ANIMATION_ANGEL_DURATION,
								Util.ANIMATION_ANGEL_SEQUENCE, -1);
						entity.attachChild(leftEvilSprite);

						final AnimatedSprite rightEvilSprite = new AnimatedSprite(
								width - rightEvil.getTileWidth(),
								(evilBoard.getHeight() - rightEvil.getTileHeight()) / 2,
								rightEvil);
						rightEvilSprite.animate(Util.ANIMATION_ANGEL_DURATION,
								Util.ANIMATION_ANGEL_SEQUENCE, -1);
						entity.attachChild(rightEvilSprite);

						final Sprite boardSprite = new Sprite(
								leftEvilSprite.getWidth(), 0, evilBoard);
						// Highest z-index among the popup's children.
						boardSprite.setZIndex(Integer.MAX_VALUE);
						entity.attachChild(boardSprite);

						if (achievement.getName() != null) {
							// Name centred on the board at y 22; the description below it sits one
							// line height plus 23 down.
							final Text nameText = new Text(
									(boardSprite.getWidth() - font
											.getStringWidth(achievement
													.getName())) / 2, 22,
									font, achievement.getName());
							nameText.setColor(0f, 0f, 0f);
							boardSprite.attachChild(nameText);
						}

						if (achievement.getDescription() != null) {
							final Text descText = new Text(
									(boardSprite.getWidth() - font
											.getStringWidth(achievement
													.getDescription())) / 2,
									font.getLineHeight() + 23, font,
									achievement.getDescription());
							descText.setColor(0f, 0f, 0f);
							boardSprite.attachChild(descText);
						}

						hud.attachChild(entity);
						// Popup rises over 1 s, stays 3 s and drops out over 1 s; when done it is
						// detached on the update thread and the manager is told the showing has
						// finished.
						entity.registerEntityModifier(new SequenceEntityModifier(
								new IEntityModifier.IEntityModifierListener() {
									@Override
									public void onModifierStarted(
											final IModifier<IEntity> pModifier,
											final IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											final IModifier<IEntity> pModifier,
											final IEntity pItem) {
										GameActivity.this
												.runOnUpdateThread(new Runnable() {
													public void run() {
														hud.detachChild(entity);
														achievementShownCallback
																.showAchievementFinished();
													}
												});
									}
								}, new MoveYModifier(1, Util.CAMERA_HEIGHT, toY),
								new DelayModifier(3),
								new MoveYModifier(1, toY, Util.CAMERA_HEIGHT)));

					}
				});

		// Counters are cleared and seeded from the save area before the data listener is added, so
		// seeding doesn't write anything back.
		achievementManager.add(AchievementLoader.getAchievements());
		DataHolder.getInstance().clear();
		Collection<Achievement> achievements = achievementManager.getAll();
		for (Achievement achievement : achievements) {
			DataHolder.getInstance().set(achievement.getType(),
					this.dataSaver.getInt(achievement.getType()));
		}
		// Checks achievements once against the seeded values.
		achievementManager.checkAllDataAfterFirstLoad();

		DataHolder.getInstance().addDataListener(new IDataListener() {

			@Override
			public void dataChanged(final String type, final int oldValue,
					final int newValue) {
				// Every change is written to the save area under the same key.
				GameActivity.this.dataSaver.putInt(type, newValue);

				GameActivity.this.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						achievementManager.checkData(type, newValue);
						// Marks BONUS_TYPE once every bonus type has been collected
						if (type.equals("BONUS")) {
							if (DataHolder.getInstance().get("BONUS_TYPE") != 1) {
								boolean finished = true;
								for (EBonusType bonusType : EBonusType.values()) {
									// Keys are "BONUS_" plus the type's ordinal, e.g. "BONUS_2"
									// for the third type; one zero count means not finished.
									int num = DataHolder.getInstance().get(
											"BONUS_" + bonusType.ordinal());
									if (num == 0) {
										finished = false;
										break;
									}
								}
								if (finished) {
									DataHolder.getInstance().set("BONUS_TYPE",
											1);
								}
							}
						}
					}
				});
			}
		});

		return achievementManager;
	}

	private Scene prepareGameScene() {
		final Scene scene = new Scene();
		scene.setUserData("GameScene");
		// Background colour components given as fractions from 0 to 1.
		scene.setBackground(new ColorBackground(0.043137256f, 0.3254902f,
				0.5019608f));

		this.environmentManager.addEnvironmentListener(new EnvironmentAdapter() {

			@Override
			public void gameOver() {
				if (GameConfig.getInstance().getMode() == GameConfig.EGameMode.AD) {
					GameActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							setAdVisible(true);
						}
					});
				}

				// Counters for achievements: one fall, total distance, and per-session distance,
				// altitude and kills.
				DataHolder.getInstance().increase("FALL");
				DataHolder.getInstance().increase("DISTANCE",
						GameActivity.this.environmentManager.getDistance());
				DataHolder.getInstance().set("DISTANCE_SESSION",
						GameActivity.this.environmentManager.getDistance(),
						true);
				DataHolder.getInstance().set("ALTITUDE_SESSION",
						GameActivity.this.environmentManager.getHeight(), true);
				DataHolder.getInstance().set("KILL_SESSION",
						GameActivity.this.environmentManager.getKillCount(),
						true);

				// A run with no tap at all counts as JUST_WATCH.
				if (!GameActivity.this.environmentManager.isTapped()) {
					DataHolder.getInstance().increase("JUST_WATCH", 1);
				}
				GameActivity.this.specialEffectManager.enableHeroEffect(false);

				// Score bookkeeping: with a stored best of 120, a new score of 150 becomes the
				// best and is submitted; a new score of 90 keeps 120 as the best.
				int newScore = InternalScore.getInstance().getScoreTotal();
				int bestScore = GameActivity.this.dataSaver
						.getInt("__best_score");
				int lastScore = GameActivity.this.dataSaver
						.getInt("__last_score");

				DataHolder.getInstance().set("SCORE_SESSION", newScore, true);

				if (newScore < Util.FOOL_SCORE) {
					DataHolder.getInstance().increase("LITTLE_SCORE");
				}

				// Equal to the previous run's score counts FALL_SAME; the new score then becomes
				// the stored last score.
				if (lastScore == newScore) {
					DataHolder.getInstance().increase("FALL_SAME");
				}

				GameActivity.this.dataSaver.putInt("__last_score", newScore);

				if (bestScore < newScore) {
					GameActivity.this.dataSaver.putInt("__best_score",
							newScore);
					InternalScore.getInstance().setBest(newScore);
					bestScore = newScore;
				}

				// The leaderboard receives the best score, not this run's score; each successful
				// submit counts SUBMIT.
				if (GameConfig.getInstance().isOpenFeint()) {
					Score score = new Score(bestScore, null);
					Leaderboard leaderboard = new Leaderboard(
							"YOUR_LEADERBOARD_ID");
					score.submitTo(leaderboard, new Score.SubmitToCB() {
						public void onSuccess(final boolean newHighScore) {
							DataHolder.getInstance().increase("SUBMIT");
						}
					});
				}

				// Gauge removal and the game-over menu run on the update thread; the gauge is
				// nulled and startGame creates a new one.
				GameActivity.this.runOnUpdateThread(new Runnable() {
					public void run() {
						GameActivity.gauge.detachSelf();
						GameActivity.gauge = null;

						GameActivity.this.gameOverMenu.open();
						SoundPlayer.getInstance().play(SoundPlayer.ESound.GAME_OVER);
					}
				});
				Eyyam.log("Game over.");
			}

			@Override
			public void enableBossEffect(final boolean enable) {
				GameActivity.this.specialEffectManager.enableBossEffect(enable);
			}

			@Override
			public void createBossEffect() {
				GameActivity.this.specialEffectManager.createBossEffect(scene,
						GameActivity.this.environmentManager);

				// Boss text is picked from BOSS_INFO_TEXTS by the current boss index and
				// localized.
				GameActivity.this.bossInfoText = new Text(0, 0,
						FontHolder.getInstance().getFont("yikes"),
						Localization
								.getString(Util.BOSS_INFO_TEXTS[GameActivity.this.environmentManager
										.getCurrentBossIndex()]));
				// Centred on x = 400 and placed just above the top edge.
				GameActivity.this.bossInfoText.setPosition(400f
						- GameActivity.this.bossInfoText.getWidth() / 2, 0
						- GameActivity.this.bossInfoText.getHeight());
				GameActivity.this.fixedScene.attachChild(bossInfoText);

				// Moves in over 1 s to vertical centre 240, waits 2 s, then drops below the screen
				// over 1 s.
				MoveYModifier bossInfoMoveIn = new MoveYModifier(
						1,
						GameActivity.this.bossInfoText.getY(),
						240f
								- GameActivity.this.bossInfoText.getHeight()
								/ 2, EaseQuadOut.getInstance());
				DelayModifier bossInfoWait = new DelayModifier(2);
				MoveYModifier bossInfoMoveOut = new MoveYModifier(
						1,
						240f
								- GameActivity.this.bossInfoText.getHeight()
								/ 2, Util.CAMERA_HEIGHT
								+ GameActivity.this.bossInfoText.getHeight(),
						EaseQuadIn.getInstance());
				SequenceEntityModifier bossInfoSeqModifier = new SequenceEntityModifier(
						bossInfoMoveIn, bossInfoWait, bossInfoMoveOut);
				GameActivity.this.bossInfoText
						.registerEntityModifier(bossInfoSeqModifier);

				if (GameActivity.this.bonusRectangle != null)
					GameActivity.this.bonusRectangle.setVisible(false);
			}

			@Override
			public void heroDisappear() {
				GameActivity.this.specialEffectManager.enableHeroEffect(false);
			}

			@Override
			public void createBonusEffect(OpponentUnit pOpponentUnit) {
				final Bonus bonus = (Bonus) pOpponentUnit;

				// Only bonuses with a positive duration get the timer panel; every bonus gets the
				// angel banner below.
				if (bonus.getType().getDuration() > 0) {
					// The panel appears near the hero's centre (40 to its left) at y 260 on the
					// overlay.
					GameActivity.this.bonusRectangle = new Sprite(
							GameActivity.this.environmentManager.getHero()
									.getX()
									+ GameActivity.this.environmentManager
											.getHero().getWidthScaled() / 2
									- 40,
							260,
							ImageHandler.getInstance().getImage("time_bg")
									.deepCopy());

					GameActivity.this.fixedScene
							.attachChild(GameActivity.this.bonusRectangle);

					/* Time Bonus Appear Text */
					final FadeInModifier bonusRectFadeIn = new FadeInModifier(
							0.3f);
					// After a 0.3 s fade-in it moves over 1 s to the bottom-right corner of the
					// view.
					final MoveModifier bonusMoveModifier = new MoveModifier(
							1,
							bonusRectangle.getX(),
							Util.CAMERA_WIDTH
									- GameActivity.this.bonusRectangle
											.getWidth(),
							GameActivity.this.bonusRectangle.getY(),
							Util.CAMERA_HEIGHT
									- GameActivity.this.bonusRectangle
											.getHeight(),
							EaseCubicInOut.getInstance());
					GameActivity.this.bonusRectangle
							.registerEntityModifier(new SequenceEntityModifier(
									bonusRectFadeIn, bonusMoveModifier));

					final Font font = FontHolder.getInstance().getFont(
							"medium");

					// Capacity 5 matches the "00.00" sample used to centre the text.
					final ChangeableText remainingTime = new ChangeableText(
							((GameActivity.this.bonusRectangle.getWidth() - font
									.getStringWidth("00.00")) / 2),
							(GameActivity.this.bonusRectangle.getHeight() - font
									.getLineHeight()) / 2, font, Float
									.toString(bonus.getTimeLeft()), 5);

					GameActivity.this.bonusRectangle.attachChild(remainingTime);
					// Repeating 0.1 s timer refreshes the remaining time shown on the panel.
					GameActivity.this.fixedScene
							.registerUpdateHandler(new TimerHandler(0.1f, true,
									new ITimerCallback() {
										@Override
										public void onTimePassed(
												final TimerHandler pTimerHandler) {
											remainingTime.setText(Float
													.toString(bonus
															.getTimeLeft()));
										}
									}));
				}

				final Font font = FontHolder.getInstance().getFont("small");

				TextureRegion angelBoard = ImageHandler.getInstance()
						.getImage("angelboard").deepCopy();
				TiledTextureRegion angel1 = ImageHandler.getInstance()
						.getTiledImage("angel2").deepCopy();
				TiledTextureRegion angel2 = ImageHandler.getInstance()
						.getTiledImage("angel1").deepCopy();

				// Banner width is angel tile plus board plus angel tile, centred horizontally.
				final int width = angel1.getTileWidth()
						+ angelBoard.getWidth() + angel2.getTileWidth();
				// The banner starts exactly its board's height above the top edge.
				final int fromY = -angelBoard.getHeight();

				final Entity entity = new Entity((Util.CAMERA_WIDTH - width) / 2, fromY);
				final AnimatedSprite angel1Sprite = new AnimatedSprite(0, 0,
						angel1);
				angel1Sprite.animate(Util.ANIMATION_ANGEL_DURATION,
						Util.ANIMATION_ANGEL_SEQUENCE, -1);
				entity.attachChild(angel1Sprite);

				final AnimatedSprite angel2Sprite = new AnimatedSprite(width
						- angel2.getTileWidth(), 0, angel2);
				angel2Sprite.animate(Util.ANIMATION_ANGEL_DURATION,
						Util.ANIMATION_ANGEL_SEQUENCE, -1);
				entity.attachChild(angel2Sprite);

				final Sprite boardSprite = new Sprite(angel1Sprite.getWidth(),
						0, angelBoard);
				boardSprite.setZIndex(Integer.MAX_VALUE);
				entity.attachChild(boardSprite);

				final String name = bonus.getType().getName();
				final Text nameText = new Text(
						(boardSprite.getWidth() - font.getStringWidth(name)) / 2,
						(boardSprite.getHeight() - font.getLineHeight()) / 2,
						font, name);
				nameText.setColor(0f, 0f, 0f);
				boardSprite.attachChild(nameText);

				GameActivity.this.mEngine.getCamera().getHUD()
						.attachChild(entity);
				// Drops in over 1 s, stays 2 s, and rises back out over 1 s.
				entity.registerEntityModifier(new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
								// Once it has risen out, the banner is removed from the HUD
								// on the update thread.
								GameActivity.this.runOnUpdateThread(new Runnable() {
									public void run() {
										entity.detachSelf();
									}
								});
							}
						}, new MoveYModifier(1, fromY, 0), new DelayModifier(2),
						new MoveYModifier(1, 0, fromY)));
			}

			@Override
			public void bonusDisabled(Bonus bonus) {
				// A disabled bonus hides the timer panel here too.
				GameActivity.this.bonusRectangle.setVisible(false);
			}
		});

		Eyyam.log("Loading game scene is completed.");

		return scene;
	}

	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean handled = false;

		// Any touch resets the idle timer, even one that is ignored below.
		IdleHandler.getInstance().reset();

		// Touches reach the scene logic only while the HUD has no area touch listener of its own.
		if (!this.mEngine.getCamera().getHUD().hasOnAreaTouchListener()) {

			if (pScene.getUserData() != null
					&& pScene.getUserData().equals("LoadingScene-Ready")) {
				// Later touches before the start runs find the scene no longer ready.
				pScene.setUserData("LoadingScene");
				// Starting is posted to the UI thread; the handler reports the touch as handled.
				this.runOnUiThread(new Runnable() {
					public void run() {
						startGame();
					}
				});
				handled = true;
			} else if (this.environmentManager != null) {
				Hero hero = this.environmentManager.getHero();
				if (hero != null) {
					if (pScene.getUserData() != null
							&& pScene.getUserData().equals("GameScene")
							&& !pScene.getUserData().equals("LoadingScene")) {

						switch (pSceneTouchEvent.getAction()) {
						// A press counts only while the weapon isn't visible: it marks the run as
						// tapped, counts TAP, throws the weapon unless a boss is present or panic
						// is on, and keeps the tap alive.
						case TouchEvent.ACTION_DOWN:
							if (!hero.getWeapon().isVisible()) {
								this.environmentManager.setTapped(true);
								DataHolder.getInstance().increase("TAP", 1);
								if (GameActivity.this.environmentManager
										.getBoss() == null
										&& !GameActivity.this.environmentManager
												.isPanic())
									this.environmentManager.throwWeapon();
								this.environmentManager.setTapAlive(true);
								handled = true;
							}
							break;
						// Release ends the held tap.
						case TouchEvent.ACTION_UP:
							this.environmentManager.setTapAlive(false);
							handled = true;
							break;
						}
					}
				}
			}
		}

		return handled;
	}

	private void closeLeafChildScene(final Scene scene) {
		// Walks down to the deepest child scene and closes that one: menu scenes close themselves,
		// other scenes go back.
		if (scene.hasChildScene()) {
			closeLeafChildScene(scene.getChildScene());
		} else if (scene instanceof MenuScene) {
			((MenuScene) scene).closeMenuScene();
		} else {
			scene.back();
		}
	}

	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean handled = true;

		IdleHandler.getInstance().reset();
		Scene scene = this.mEngine.getScene();

		// Scenes without user data get the default key handling.
		if (scene.getUserData() == null) {
			handled = super.onKeyDown(pKeyCode, pEvent);
		} else {

			// A child scene other than the game-over menu or the overlay is closed by any key, and
			// the key counts as handled.
			if (scene.hasChildScene()) {
				String userData = (String) scene.getChildScene().getUserData();
				boolean isGameOverMenuOrFixedScene = userData
						.equals("GameOverMenu")
						|| userData.equals("FixedScene");
				if (!isGameOverMenuOrFixedScene) {
					closeLeafChildScene(scene);
					// A closed pause menu puts the overlay back, as RESUME does.
					if (scene == this.gameScene && !scene.hasChildScene()) {
						scene.setChildScene(this.fixedScene, false, false, false);
					}
					return handled;
				}
			}

			boolean isGameScene = scene.getUserData().equals("GameScene");
			// MENU in the game scene opens pause when the scene runs freely with no child, or when
			// its child isn't the game-over menu.
			if (isGameScene && pKeyCode == KeyEvent.KEYCODE_MENU
					&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				if (!scene.isChildrenIgnoreUpdate() && !scene.hasChildScene()
						|| scene.hasChildScene()
						&& !scene.getChildScene().getUserData()
								.equals("GameOverMenu")) {
					this.pauseMenu.open();
				}
			} else if (pKeyCode == KeyEvent.KEYCODE_BACK
					&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				handled = quitGame(scene);
			} else {
				// Other keys are left unhandled.
				handled = false;
			}
		}

		return handled;
	}

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);

		// On any focus change during a run the pause menu is opened, and the cover image is shown
		// until onResumeGame hides it.
		final String sceneName = (String) this.mEngine.getScene()
				.getUserData();
		if (this.pauseMenu != null && sceneName != null) {
			if (sceneName.equals("GameScene")) {
				try {
					this.pauseMenu.open();
				} catch (NullPointerException nex) {
				}
			}
		}

		this.loadingImageView.setVisibility(View.VISIBLE);
		this.loadingImageView.refreshDrawableState();
	}

}
