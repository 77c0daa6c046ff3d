/*
 * Builds a vertically scrollable list of achievement rows under a header that holds the
 * accomplished count and a menu button, which closes the scene. Each row shows an icon, a
 * background tile, a name, a description and a right-aligned progress label. Only the first row is
 * ever moved directly, either by dragging or by an eased snap-back, and checkPositions then stacks
 * each later row under the one before it. init re-reads AchievementManager and DataHolder and
 * rewrites the tiles and texts built in the constructor, finding them through the fixed child
 * order of each row.
 */
package com.rennolix.granniac.menu;

import com.flurry.android.FlurryAgent;
import com.rennolix.andengine.ext.RectangleMenuItem;
import com.rennolix.granniac.game.GameConfig;
import com.rennolix.granniac.game.R;
import com.rennolix.granniac.game.achievement.Achievement;
import com.rennolix.granniac.game.achievement.AchievementManager;
import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.IdleHandler;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Localization;
import com.rennolix.granniac.game.util.Util;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Scrollable list of achievement rows under a title bar with a menu button. The rows are
 * backgroundSprite's first children, and the title and menu sprite come after them. onAreaTouched,
 * checkPositions and init find the rows by these child indices.
 */
public class AchievementsMenu extends Menu {

	/**
	 * Resting y of the first row; a release that leaves the first row lower than this bounces it
	 * back here.
	 */
	private static final int ACHIEVEMENTS_TOP = 100;
	private static final int SIDE_OFFSET = 10;
	private static final int TEXT_OFFSET = 10;
	/**
	 * Finger y minus the first row's y at the press, so the row follows the finger without
	 * jumping; set back to -1 on release.
	 */
	float touchOffsetY = -1;
	AchievementManager achievementManager;
	Font font;

	SpriteMenuItem backgroundSprite;
	/**
	 * The same rows as backgroundSprite's first children, in the order of
	 * achievementManager.getAll(); init walks this array.
	 */
	RectangleMenuItem[] achievementRectangles;
	Sprite titleSprite;
	/**
	 * Header label showing accomplished / total, rewritten and right-aligned again by init.
	 */
	ChangeableText achievementCountText;

	public AchievementsMenu(Engine pEngine, AchievementManager achievementManager) {
		super(pEngine);
		this.achievementManager = achievementManager;
		this.font = FontHolder.getInstance().getFont("yikes");
		super.setUserData("AchievementsMenu");

		setBackgroundEnabled(false);

		// The nested 1x1 rectangles hang off the scene, not backgroundSprite, so they do not shift
		// the row indices.
		Rectangle fixPoint = new Rectangle(0, 0, 1, 1);
		fixPoint.setAlpha(0.1f);
		attachChild(fixPoint);

		Rectangle fixPoint2 = new Rectangle(0, 0, 1, 1);
		fixPoint2.setAlpha(0.1f);
		fixPoint.attachChild(fixPoint2);

		Rectangle fixPoint3 = new Rectangle(0, 0, 1, 1);
		fixPoint3.setAlpha(0.1f);
		fixPoint2.attachChild(fixPoint3);

		Rectangle fixPoint4 = new Rectangle(0, 0, 1, 1);
		fixPoint4.setAlpha(0.1f);
		fixPoint3.attachChild(fixPoint4);

		backgroundSprite = new SpriteMenuItem(EMenuItem.NA.ordinal(), ImageHandler.getInstance()
				.getImage("menu/options/subback"));
		addMenuItem(backgroundSprite);

		int i = 0;

		ArrayList<Achievement> achievementList = achievementManager.getAll();
		achievementRectangles = new RectangleMenuItem[achievementList.size()];

		// Each row gets its children in a fixed order that init reads by index: 0 icon, 1
		// background tile, 2 name, 3 description, 4 progress label.
		for (Achievement achievement : achievementList) {

			TiledTextureRegion icon = ImageHandler.getInstance().getTiledImage("achievements/icon")
					.deepCopy();

			// Rows are one icon tile high and stacked from ACHIEVEMENTS_TOP, with a 10 px margin
			// on each side; with 80 px tiles, for example, the third row (i = 2) starts at y =
			// 260.
			achievementRectangles[i] = new RectangleMenuItem(EMenuItem.NA.ordinal(), SIDE_OFFSET,
					ACHIEVEMENTS_TOP + i * icon.getTileHeight(), Util.CAMERA_WIDTH
							- (SIDE_OFFSET * 2), icon.getTileHeight());
			achievementRectangles[i].setUserData(achievement);

			AnimatedSprite iconSprite;
			achievementRectangles[i].attachChild(iconSprite = new AnimatedSprite(0,
					(achievementRectangles[i].getHeight() - icon.getTileHeight()) / 2, icon));

			TiledTextureRegion bg = ImageHandler.getInstance()
					.getTiledImage("achievements/bg").deepCopy();

			AnimatedSprite bgSprite;
			achievementRectangles[i].attachChild(bgSprite = new AnimatedSprite(icon
					.getTileWidth(),
					(achievementRectangles[i].getHeight() - bg.getTileHeight()) / 2, bg));

			// Tile 1 marks an accomplished achievement; otherwise both sprites keep their first
			// tile.
			if (achievementManager.isAchievementAccomplished(achievement)) {
				iconSprite.setCurrentTileIndex(1);
				bgSprite.setCurrentTileIndex(1);
			}

			Text achievementName = new Text(icon.getTileWidth() + TEXT_OFFSET, SIDE_OFFSET, font,
					achievement.getName());
			achievementRectangles[i].attachChild(achievementName);

			// The description sits at the row's bottom, one line height plus TEXT_OFFSET above the
			// row's lower edge.
			achievementRectangles[i].attachChild(new Text(icon.getTileWidth() + TEXT_OFFSET,
					achievementRectangles[i].getHeight() - font.getLineHeight() - TEXT_OFFSET, font,
					achievement.getDescription()));

			// The label reads completed once the stored value reaches the target, reads not
			// completed for single-step targets, and otherwise shows a fraction, e.g. value 3 with
			// target 10 gives "3 / 10".
			int value = DataHolder.getInstance().get(achievement.getType());
			int target = achievement.getTargetValue();
			String text;
			if (value >= target) {
				text = Localization.getString(R.string.completed);
			} else if (target == 1) {
				text = Localization.getString(R.string.not_completed);
			} else {
				text = value + " / " + target;
			}
			// Right-aligned by subtracting the text width from the row width; the capacity of 15
			// bounds what init can later put here with setText.
			achievementRectangles[i].attachChild(new ChangeableText(achievementRectangles[i]
					.getWidth()
					- font.getStringWidth(text) - TEXT_OFFSET, SIDE_OFFSET, font, text, 15));

			backgroundSprite.attachChild(achievementRectangles[i]);

			i++;

		}

		TextureRegion titleTextureRegion = ImageHandler.getInstance().getImage(
				"achievements/title").deepCopy();
		// The title bar sits near the top-left corner, above the rows' starting y.
		titleSprite = new Sprite(9, -1, titleTextureRegion);
		titleSprite.setZIndex(10);

		backgroundSprite.attachChild(titleSprite);

		TextureRegion achievementsTextTextureRegion = ImageHandler.getInstance().getImage(
				"text/ach_title").deepCopy();

		Sprite achievementsText = new Sprite(140,
				(titleSprite.getHeight() - achievementsTextTextureRegion.getHeight()) / 2,
				achievementsTextTextureRegion);

		titleSprite.attachChild(achievementsText);

		// Total is accomplished plus unaccomplished, e.g. 4 and 8 give "4 / 12".
		String achievementCount = achievementManager.getAccomplishedCount() + " / "
				+ (achievementManager.getAccomplishedCount()
						+ achievementManager.getUnaccomplishedCount());

		// The capacity of 15 characters, as for the rows, leaves room for the count to grow.
		achievementCountText = new ChangeableText(titleSprite.getWidth() - font.getStringWidth(achievementCount)
				- TEXT_OFFSET, titleSprite.getHeight() - font.getLineHeight() - 3, font, achievementCount, 15);

		titleSprite.attachChild(achievementCountText);

		TextureRegion menuTextureRegion = ImageHandler.getInstance().getImage(
				"achievements/menu").deepCopy();
		// The menu button sits right of the title and overlaps it by 2 px.
		Sprite menuSprite = new Sprite(
				titleSprite.getX() + titleSprite.getWidth() - 2,
				-1, menuTextureRegion);
		menuSprite.setZIndex(10);
		menuSprite.setUserData("menuButton");

		backgroundSprite.attachChild(menuSprite);
		// Registered as its own touch area so onAreaTouched can recognise it by its user data.
		registerTouchArea(menuSprite);

		TextureRegion menuTextTextureRegion = ImageHandler.getInstance().getImage("text/ach_menu")
				.deepCopy();

		Sprite menuText = new Sprite(
				(menuSprite.getWidth() - menuTextTextureRegion.getWidth()) / 2,
				(menuSprite.getHeight() - menuTextTextureRegion.getHeight()) / 2,
				menuTextTextureRegion);
		menuSprite.attachChild(menuText);

		// Touch areas are tested from the front-most entity backwards.
		setOnAreaTouchTraversalFrontToBack();
		setMenuAnimator(new DirectMenuAnimator());
		buildAnimations();
	}

	@Override
	public void onSelectItem(ButtonClickedCallback pCallback, EMenuItem menuItemType, IMenuItem pItem) {
		pCallback.clickButtonFinished();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returning false while disabled leaves the touch unhandled.
		if (!enabled)
			return false;

		// Any touch on the menu resets the idle timer.
		IdleHandler.getInstance().reset();

		// Only a release on the menu button closes the scene; a press or drag over it falls
		// through to scrolling.
		if (pSceneTouchEvent.isActionUp() && pTouchArea instanceof Sprite) {
			String userData = (String) ((Sprite) pTouchArea).getUserData();
			if (userData != null && userData.equals("menuButton")) {
				closeMenuScene();
				return true;
			}
		}

		final RectangleMenuItem firstEntity = ((RectangleMenuItem) backgroundSprite.getChild(0));
		// The title and menu sprite are the last two children, so the child at count - 3 is the
		// last row.
		final RectangleMenuItem lastEntity = ((RectangleMenuItem) backgroundSprite.getChild(backgroundSprite.getChildCount() - 3));

		if (pSceneTouchEvent.isActionDown()) {
			// Stops a snap-back in progress so the finger takes over the row.
			firstEntity.clearEntityModifiers();
			firstEntity.clearUpdateHandlers();
			touchOffsetY = pSceneTouchEvent.getY() - firstEntity.getY();
		} else if (pSceneTouchEvent.isActionMove()) {
			// Moves only the first row, then restacks the others beneath it.
			firstEntity.setPosition(firstEntity.getX(), pSceneTouchEvent.getY() - touchOffsetY);
			checkPositions(firstEntity);
		} else {
			// Any other action, such as a release, ends the drag and may start a 0.7 s bounce that
			// brings the list back inside its bounds.
			touchOffsetY = -1;
			// Pulled down past the top: the first row bounces back to ACHIEVEMENTS_TOP.
			if (firstEntity.getY() > ACHIEVEMENTS_TOP) {

				firstEntity.registerEntityModifier(new MoveYModifier(0.7f, firstEntity.getY(),
						ACHIEVEMENTS_TOP, new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								// The per-frame restacking ends with the move, and one last call
								// aligns the rows at the final position.
								firstEntity.clearUpdateHandlers();
								checkPositions(firstEntity);
							}
						}, EaseBounceOut.getInstance()));

				// While the modifier runs it moves only the first row, so the other rows are
				// restacked every frame.
				firstEntity.registerUpdateHandler(new IUpdateHandler() {

					public void reset() { }

					public void onUpdate(float pSecondsElapsed) {
						checkPositions(firstEntity);
					}
				});
			} else if (lastEntity.getY() + lastEntity.getHeight() < Util.CAMERA_HEIGHT) {
				// Scrolled up too far: the gap between the last row's bottom and the screen bottom
				// is added to the first row, e.g. a last row ending 40 px above the bottom moves
				// the list 40 px down.
				final float distance = Util.CAMERA_HEIGHT - lastEntity.getY()
						- lastEntity.getHeight();
				firstEntity.registerEntityModifier(new MoveYModifier(0.7f, firstEntity.getY(),
						firstEntity.getY() + distance, new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								firstEntity.clearUpdateHandlers();
								checkPositions(firstEntity);
							}
						}, EaseBounceOut.getInstance()));

				firstEntity.registerUpdateHandler(new IUpdateHandler() {

					public void reset() {
					}

					public void onUpdate(float pSecondsElapsed) {
						checkPositions(firstEntity);
					}
				});
			}
		}

		return true;
	}

	private void checkPositions(Rectangle firstEntity) {
		// Runs from row 1 to the last row and stops before the title and menu sprite, so the whole
		// list follows the first row.
		for (int i = 1; i < (backgroundSprite.getChildCount() - 2); i++) {
			RectangleMenuItem previousEntity = (RectangleMenuItem) backgroundSprite.getChild(i - 1);
			RectangleMenuItem entity = (RectangleMenuItem) backgroundSprite.getChild(i);
			entity.setPosition(entity.getX(), previousEntity.getY() + previousEntity.getHeight());
		}
	}

	public void init() {
		// The opening is logged to Flurry only when the config enables it.
		if (GameConfig.getInstance().isFlurry()) {
			FlurryAgent.logEvent("Achievements opened");
		}

		for (RectangleMenuItem achievementRectangle : achievementRectangles) {
			// Sets the row rectangle's own alpha to 0 and tints the name text (child 2) yellow.
			achievementRectangle.setAlpha(0.0f);
			achievementRectangle.getChild(2).setColor(252/255f, 232/255f, 12/255f);
			Achievement achievement = (Achievement) achievementRectangle.getUserData();
			// Unlike the constructor, both branches set the tile, so a row whose state changed in
			// either direction is redrawn.
			if (achievementManager.isAchievementAccomplished(achievement)) {
				((AnimatedSprite) achievementRectangle.getChild(0)).setCurrentTileIndex(1);
				((AnimatedSprite) achievementRectangle.getChild(1)).setCurrentTileIndex(1);
			} else {
				((AnimatedSprite) achievementRectangle.getChild(0)).setCurrentTileIndex(0);
				((AnimatedSprite) achievementRectangle.getChild(1)).setCurrentTileIndex(0);
			}

			int value = DataHolder.getInstance().get(achievement.getType());
			int target = achievement.getTargetValue();
			String text;
			if (value >= target) {
				text = Localization.getString(R.string.completed);
			} else if (target == 1) {
				text = Localization.getString(R.string.not_completed);
			} else {
				text = value + " / " + target;
			}
			
			// Child 4 is the progress label; it is right-aligned again because the new text may
			// differ in width.
			ChangeableText textEntity = (ChangeableText) achievementRectangle.getChild(4);
			
			textEntity.setText(text);
			textEntity.setPosition(achievementRectangle
					.getWidth()
					- font.getStringWidth(text) - TEXT_OFFSET, textEntity.getY());

		}

		// The header count is recomputed in the same way as in the constructor.
		String achievementCount = achievementManager.getAccomplishedCount() + " / "
				+ (achievementManager.getAccomplishedCount()
						+ achievementManager.getUnaccomplishedCount());

		achievementCountText.setText(achievementCount);
		achievementCountText.setPosition(titleSprite.getWidth() - font.getStringWidth(achievementCount)
				- TEXT_OFFSET, titleSprite.getHeight() - font.getLineHeight() - 3);
	}

}
