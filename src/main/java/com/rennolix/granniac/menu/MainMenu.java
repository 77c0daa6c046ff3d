/*
 * Builds the animated main menu scene: layered looping sprites, a score readout that alternates
 * between two values, and clickable items for start, options, a dashboard and, depending on
 * GameConfig, share and rate. Each item gets its EMenuItem ordinal as its ID, which the base Menu
 * turns back into the enum before calling onSelectItem here. An OptionsMenu is created at the end
 * of the constructor and kept as a child. Listener and enabled changes made on this menu are
 * forwarded to it, so a single listener hears clicks from both menus.
 */
package com.rennolix.granniac.menu;

import javax.microedition.khronos.opengles.GL10;

import com.rennolix.andengine.ext.ChangeableTickerText;
import com.rennolix.andengine.ext.GradualScaleMenuItemDecorator;
import com.rennolix.andengine.ext.LocatedSpriteMenuItem;
import com.rennolix.granniac.game.GameConfig;
import com.rennolix.granniac.game.R;
import com.rennolix.granniac.game.achievement.AchievementManager;
import com.rennolix.granniac.game.util.DataSaver;
import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Localization;
import com.rennolix.granniac.game.util.Util;
import com.openfeint.api.ui.Dashboard;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseExponentialInOut;

public class MainMenu extends Menu {

	OptionsMenu optionsMenu;
	Engine engine;
	DataSaver dataSaver;
	/**
	 * Shows the best and last score in turn; updateScore keeps rewriting it through a chain of
	 * delay modifiers.
	 */
	ChangeableTickerText displayText;

	public MainMenu(final Engine engine,
			AchievementManager achievementManager, final DataSaver dataSaver) {
		super(engine);
		this.engine = engine;
		this.dataSaver = dataSaver;

		// The enabled flag is inherited from Menu. While it is false, clicks are ignored both in
		// the base click handler and in onSelectItem.
		enabled = true;

		this.setUserData("MainMenu");
		this.setBackgroundEnabled(false);

		final Font displayFont = FontHolder.getInstance().getFont("display");

		Sprite background = new Sprite(-1, -1, ImageHandler.getInstance()
				.getImage("menu/bg"));
		// Standard alpha blending, so transparent pixels show the layers behind. The same pair is
		// set on each sprite and menu item below.
		background.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(background);

		displayText = new ChangeableTickerText(250, 40, displayFont,
				"                    ", 10);

		// Sets the first score line and starts the alternating cycle. This only needs displayText
		// to exist, not to be attached yet.
		updateScore();

		// Attached to the background rather than the scene, so its 250,40 position is relative to
		// the background sprite.
		background.attachChild(displayText);

		AnimatedSprite electricity = new AnimatedSprite(315, 137,
				ImageHandler.getInstance().getTiledImage("menu/electricity"));

		electricity.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		attachChild(electricity);

		electricity.animate(100);

		final AnimatedSprite door = new AnimatedSprite(-20, 60,
				ImageHandler.getInstance().getTiledImage("menu/door"));

		door.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		door.setScaleCenter(0, 0);
		door.setScale(1.25f);

		attachChild(door);

		long[] frames = Util.createFrameDurationsArray(23, 100);

		// The door's durations are overridden after creation: the first entry holds for 4000 ms
		// and entries 10 to 12 for 300 ms each.
		frames[0] = 4000;
		frames[10] = 300;
		frames[11] = 300;
		frames[12] = 300;

		// A loop count of -1 makes AndEngine repeat the sequence continuously.
		door.animate(frames, Util.createRollingFrameSequenceArray(12), -1);

		AnimatedSprite panel = new AnimatedSprite(140, 100, ImageHandler
				.getInstance().getTiledImage("menu/panel"));
		panel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(panel);

		panel.animate(100);

		AnimatedSprite lamp = new AnimatedSprite(100, 0, ImageHandler
				.getInstance().getTiledImage("menu/lamp"));

		lamp.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		attachChild(lamp);

		AnimatedSprite gran = new AnimatedSprite(50, 150, ImageHandler
				.getInstance().getTiledImage("menu/gran"));
		gran.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(gran);

		// Fourteen durations for frames 0 through 13, looping.
		gran.animate(Util.createFrameDurationsArray(14, 100), 0, 13, true);

		AnimatedSprite light = new AnimatedSprite(270, 180,
				ImageHandler.getInstance().getTiledImage("menu/light"));

		light.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		light.setScale(1.5f);
		attachChild(light);
		light.animate(50);

		AnimatedSpriteMenuItem start = new AnimatedSpriteMenuItem(
				EMenuItem.START.ordinal(), ImageHandler.getInstance()
						.getTiledImage("menu/start"));
		// Plays every entry of MENU_ANIMATION_START, from index 0 to its last, looping.
		start.animate(Util.MENU_ANIMATION_START, 0,
				Util.MENU_ANIMATION_START.length - 1, true);

		// The decorator, not the raw sprite, is added, positioned and scaled. The label below is
		// attached to it so it moves and scales with the button.
		final IMenuItem menuStart = new GradualScaleMenuItemDecorator(start,
				2.0f, 1.5f, 0.1f);
		menuStart.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		menuStart.setPosition(450, 100);
		menuStart.setScale(1.7f);

		addMenuItem(menuStart);

		Sprite startText = new Sprite(65, 110, ImageHandler.getInstance()
				.getImage("text/makine_basma"));

		menuStart.attachChild(startText);

		// Uses a deep copy of the lamp region because an AndEngine tiled region carries the
		// current tile index. Sharing it would tie this lamp's frame to the first lamp's.
		AnimatedSprite lamp2 = new AnimatedSprite(450, 0, ImageHandler
				.getInstance().getTiledImage("menu/lamp").deepCopy());

		lamp2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Two frames, 800 ms on the first and 100 ms on the second, looping.
		lamp2.animate(new long[] { 800, 100 }, true);
		attachChild(lamp2);

		// A y of CAMERA_HEIGHT minus the image height puts the foreground flush with the bottom
		// edge.
		final Sprite foreground = new Sprite(0, Util.CAMERA_HEIGHT
				- ImageHandler.getInstance().getImage("menu/fg").getHeight(),
				ImageHandler.getInstance().getImage("menu/fg"));
		foreground.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(foreground);

		TiledTextureRegion nameTexture = ImageHandler.getInstance()
				.getTiledImage("menu/options/granname");

		// Centred horizontally by half the leftover width, with 1.3 tile heights between its top
		// and the bottom edge. Scaling uses the sprite's centre by default, so the centring holds
		// at scale 2.
		AnimatedSprite name = new AnimatedSprite((Util.CAMERA_WIDTH - nameTexture
				.getTileWidth()) / 2, Util.CAMERA_HEIGHT - nameTexture.getTileHeight() * 1.3f,
				nameTexture);
		name.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		name.setScale(2.0f);
		attachChild(name);

		long[] timing = Util.createFrameDurationsArray(12, 50);
		// Twelve 50 ms frames, with the first held for 3000 ms, so the title rests on frame 0
		// between runs.
		timing[0] = 3000;

		name.animate(timing);
		TiledTextureRegion mouseTexture = ImageHandler.getInstance()
				.getTiledImage("menu/mouse");
		// Starts at x = CAMERA_WIDTH, just past the right edge, and is aligned with the bottom.
		AnimatedSprite mouse = new AnimatedSprite(Util.CAMERA_WIDTH,
				Util.CAMERA_HEIGHT - mouseTexture.getTileHeight(), mouseTexture);

		mouse.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		attachChild(mouse);
		mouse.animate(50);
		// Each run waits 7 s, then eases the mouse over 2 s from the right edge to minus its tile
		// width, which is fully off the left side.
		mouse.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Resetting the finished sequence restarts it from the delay, so the
						// crossing repeats every 9 s.
						pModifier.reset();
					}
				}, new DelayModifier(7), new MoveXModifier(2, Util.CAMERA_WIDTH,
						-mouseTexture.getTileWidth(),
						EaseExponentialInOut.getInstance())));

		AnimatedSpriteMenuItem options = new AnimatedSpriteMenuItem(
				EMenuItem.OPTIONS.ordinal(), ImageHandler.getInstance()
						.getTiledImage("menu/options"));

		final IMenuItem menuOptions = new GradualScaleMenuItemDecorator(
				options, 1.5f, 1.0f, 0.1f);
		menuOptions.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Pins the options button to the top-right corner, using the undecorated sprite's width.
		menuOptions.setPosition(Util.CAMERA_WIDTH - options.getWidth(), 0);

		options.animate(Util.createFrameDurationsArray(19, 100),
				Util.createRollingFrameSequenceArray(10), -1);

		addMenuItem(menuOptions);

		TextureRegion textMenuTex = ImageHandler.getInstance().getImage(
				"text/salla_menu");

		// Centres the label horizontally over the options sprite, 5 px below its top.
		Sprite text = new Sprite((options.getWidth() - textMenuTex.getWidth())
				/ 2, 5, textMenuTex);
		options.attachChild(text);

		// Small buttons stack down the left edge at x 16 and y 16, 80 and 144, a 64 px step. Share
		// and rate keep their fixed slots, so a missing one leaves a gap in the column.
		LocatedSpriteMenuItem openFeint = new LocatedSpriteMenuItem(
				EMenuItem.OPEN_FEINT.ordinal(), 16, 16, ImageHandler
						.getInstance().getImage("menu/openfeint"));

		final IMenuItem menuOpenFeint = new GradualScaleMenuItemDecorator(
				openFeint, 1.2f, 1.0f, 0.2f);

		menuOpenFeint.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		addMenuItem(menuOpenFeint);

		if (GameConfig.getInstance().isShareable()) {
			LocatedSpriteMenuItem share = new LocatedSpriteMenuItem(
					EMenuItem.SHARE.ordinal(), 16, 80, ImageHandler
							.getInstance().getImage("menu/share"));

			final IMenuItem menuShare = new GradualScaleMenuItemDecorator(share,
					1.2f, 1.0f, 0.2f);
			menuShare.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			addMenuItem(menuShare);
		}

		if (GameConfig.getInstance().isRateable()) {
			LocatedSpriteMenuItem rateUs = new LocatedSpriteMenuItem(
					EMenuItem.RATE_US.ordinal(), 16, 144, ImageHandler
							.getInstance().getImage("menu/rate"));

			final IMenuItem menuRateUs = new GradualScaleMenuItemDecorator(
					rateUs, 1.2f, 1.0f, 0.2f);
			menuRateUs.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			addMenuItem(menuRateUs);
		}

		// Touch areas are tested front to back, so the topmost item receives a touch first.
		setOnAreaTouchTraversalFrontToBack();
		// Built last. The forwarding overrides below use optionsMenu, so adding listeners and
		// changing enabled must happen after construction.
		optionsMenu = new OptionsMenu(engine, achievementManager, dataSaver);
	}

	@Override
	public void addMenuListener(IMenuListener menuListener) {
		// Adding a listener here also adds it to optionsMenu, so it receives that menu's button
		// presses too.
		super.addMenuListener(menuListener);
		optionsMenu.addMenuListener(menuListener);
	}

	@Override
	public void removeMenuListener(IMenuListener menuListener) {
		super.removeMenuListener(menuListener);
		optionsMenu.removeMenuListener(menuListener);
	}

	@Override
	public void clearMenuListeners() {
		super.clearMenuListeners();
		optionsMenu.clearMenuListeners();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Keeps the enabled flags of both menus in step.
		optionsMenu.setEnabled(enabled);
	}

	@Override
	public void onSelectItem(final ButtonClickedCallback buttonClickedCallback,
			EMenuItem menuItemType, IMenuItem menuItem) {

		// A disabled menu does nothing, and the callback is skipped, so no listener is told of the
		// click.
		if (enabled) {
			switch (menuItemType) {
			case OPTIONS:
				// Modal for touch only: the main menu keeps drawing and updating behind the
				// options menu, but touches stop at the child scene.
				this.setChildScene(optionsMenu, false, false, true);
				break;
			case OPEN_FEINT:
				Dashboard.open();
				break;
			default:
				break;
			}
			// Reached for every item type, including START, SHARE and RATE_US, which this method
			// leaves entirely to the listeners.
			buttonClickedCallback.clickButtonFinished();
		}
	}

	public AchievementsMenu getAchievementsMenu() {
		return optionsMenu.getAchievementsMenu();
	}

	public void updateSoundItems() {
		optionsMenu.updateSoundStates();
	}

	/* Alternates the best and last score every five seconds. */
	public void updateScore() {
		// Shows the best score in red for 5 s, then the last score in white for 5 s, then calls
		// itself, giving a 10 s cycle. Scores are reread from dataSaver on each pass, so new
		// results appear. The text uses GL_ONE as the source factor, unlike the sprites'
		// SRC_ALPHA.
		displayText.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		displayText.setText(Localization.getString(R.string.best_score) + ": "
				+ dataSaver.getInt("__best_score"));
		displayText.setColor(1, 0, 0);
		
		displayText.registerEntityModifier(new DelayModifier(5,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						displayText.setBlendFunction(GL10.GL_ONE,
								GL10.GL_ONE_MINUS_SRC_ALPHA);
						displayText.setText(Localization
								.getString(R.string.last_score)
								+ ": "
								+ dataSaver.getInt("__last_score"));
						displayText.setColor(1, 1, 1);
						displayText.registerEntityModifier(new DelayModifier(5,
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
										// Restarts the cycle at the best-score step by registering
										// a fresh DelayModifier on displayText.
										updateScore();

									}
								}));
					}
				}));
	}
}
