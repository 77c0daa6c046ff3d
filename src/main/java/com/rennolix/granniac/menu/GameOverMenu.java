/*
 * Shows the end-of-run results screen. A background menu item carries, as children, the score
 * labels, five score texts read from InternalScore, an achievements button and restart, main-menu
 * and quit buttons, so every position below is relative to that background. The constructor fills
 * the texts once. open() rewrites them from InternalScore and then attaches this menu as the
 * running scene's child scene, and closeMenuScene() detaches it again. onSelectItem does no
 * per-item work and only reports the click as finished.
 */
package com.rennolix.granniac.menu;

import com.rennolix.andengine.ext.ChangeableTextMenuItem;
import com.rennolix.andengine.ext.GradualScaleMenuItemDecorator;
import com.rennolix.andengine.ext.LocatedSpriteMenuItem;
import com.rennolix.granniac.game.R;
import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.game.util.Localization;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

public class GameOverMenu extends Menu implements MenuScene.IOnMenuItemClickListener{
	
	/**
	 * Character capacity of each score text, fixed when the text is created. Later setText values,
	 * including the pts suffix, must fit in it: 15 holds any int score and the longest suffix
	 * (" puan").
	 */
	private static final int MAX_TEXT_SIZE = 15;
	ChangeableText distanceValue;
	ChangeableTextMenuItem enemiesValue;
	ChangeableTextMenuItem bossFightsValue;
	ChangeableTextMenuItem totalScoreValue;
	ChangeableTextMenuItem bestScoreValue;
	
	IMenuItem restart;
	IMenuItem mainMenu;
	IMenuItem quit;
	/**
	 * Kept so open() and closeMenuScene() can reach the engine's current scene.
	 */
	Engine engine;
	
	public GameOverMenu(final Engine engine) {
		super(engine);
		this.engine = engine;
		this.setUserData( "GameOverMenu");

		setBackgroundEnabled(false);
			
		// Four 1x1 rectangles at alpha 0.1, each attached to the one before, so they form a nested
		// chain under this scene.
		Rectangle rect1 = new Rectangle(0,0,1,1);
		rect1.setAlpha(0.1f);
		attachChild(rect1);
		
		Rectangle rect2 = new Rectangle(0,0,1,1);
		rect2.setAlpha(0.1f);
		rect1.attachChild(rect2);
		Rectangle rect3 = new Rectangle(0,0,1,1);
		rect3.setAlpha(0.1f);
		rect2.attachChild(rect3);
		Rectangle rect4 = new Rectangle(0,0,1,1);
		rect4.setAlpha(0.1f);
		rect3.attachChild(rect4);
		
		
		Font font = FontHolder.getInstance().getFont("yikes");
		// The suffix goes only on the three per-category values; the total and best scores are
		// shown as bare numbers.
		String pts = " "+Localization.getString(R.string.pts);
		
		// The background's region also sets the button layout below: its height places restart,
		// menu and quit near the bottom edge.
		final TextureRegion bgTextureRegion = ImageHandler.getInstance().getImage("gameover/back").deepCopy();
		// Only the background is added as a menu item. Everything else is attached to it, so
		// moving it moves the whole panel.
		LocatedSpriteMenuItem bg = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(), 0, 0, bgTextureRegion);
		addMenuItem(bg);
		
		LocatedSpriteMenuItem distanceLabel = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(), 50, 40, ImageHandler.getInstance().getImage("text/distance2").deepCopy());
		bg.attachChild(distanceLabel);		
		// These are build-time values from InternalScore; open() overwrites every score text
		// before the menu is shown through it.
		distanceValue = new ChangeableText(250, 40, font, InternalScore.getInstance().getScoreDistance()+pts,MAX_TEXT_SIZE);
		bg.attachChild(distanceValue);
		
		// Labels share distanceLabel's x (50), values share the column at x 250, and rows step down
		// by 40 px.
		LocatedSpriteMenuItem enemiesLabel = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(), distanceLabel.getX(), 80, ImageHandler.getInstance().getImage("text/enemieskilled").deepCopy());
		bg.attachChild(enemiesLabel);		
		enemiesValue = new ChangeableTextMenuItem(EMenuItem.NA.ordinal(), 250, 80, font, InternalScore.getInstance().getScoreEnemies()+pts,MAX_TEXT_SIZE);
		bg.attachChild(enemiesValue);
		
		LocatedSpriteMenuItem bossFightsLabel = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(), distanceLabel.getX(), 120, ImageHandler.getInstance().getImage("text/bossfights").deepCopy());
		bg.attachChild(bossFightsLabel);		
		bossFightsValue = new ChangeableTextMenuItem(EMenuItem.NA.ordinal(), 250, 120, font, InternalScore.getInstance().getScoreBossFight()+pts,MAX_TEXT_SIZE);
		bg.attachChild(bossFightsValue);
		
		LocatedSpriteMenuItem separatorLine = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(), 30, 160, ImageHandler.getInstance().getImage("gameover/line").deepCopy());
		bg.attachChild(separatorLine);

		LocatedSpriteMenuItem totalScoreLabel = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(), distanceLabel.getX(), 180, ImageHandler.getInstance().getImage("text/score2").deepCopy());
		bg.attachChild(totalScoreLabel);		
		totalScoreValue = new ChangeableTextMenuItem(EMenuItem.NA.ordinal(), 250, 180, font, Integer.toString(InternalScore.getInstance().getScoreTotal()),MAX_TEXT_SIZE);
		// The colour components are written in the 0–255 range and divided by 255 because setColor
		// takes floats from 0 to 1.
		totalScoreValue.setColor(252/255f, 232/255f, 12/255f);
		bg.attachChild(totalScoreValue);
		
		LocatedSpriteMenuItem bestScoreLabel = new LocatedSpriteMenuItem(EMenuItem.NA.ordinal(), distanceLabel.getX(), 225, ImageHandler.getInstance().getImage("text/highestscore").deepCopy());
		bg.attachChild(bestScoreLabel);
		
		bestScoreValue = new ChangeableTextMenuItem(EMenuItem.NA.ordinal(), 250, 220, font, Integer.toString(InternalScore.getInstance().getBest()),MAX_TEXT_SIZE);
		// Scaling around the text's top-left corner shrinks it to 70% while its left edge stays on
		// the x 250 column. With the default centre, the left edge would move right as the text
		// shrinks.
		bestScoreValue.setScaleCenter(0, 0);
		bestScoreValue.setScale(0.7f);
		bg.attachChild(bestScoreValue);
			
		final TextureRegion achievementsTextTextureRegion = ImageHandler.getInstance().getImage("text/achievements").deepCopy();		
		// Right-aligned with a 20 px margin: x = background width - label width - 20. For example,
		// an 800 px background and a 200 px label give x 580. y is 20 from the top.
		final Sprite achievementsText = new Sprite(bg.getWidth() - achievementsTextTextureRegion.getWidth() - 20, 20, achievementsTextTextureRegion);
		bg.attachChild(achievementsText);
		
		final TextureRegion achievementsTextureRegion = ImageHandler.getInstance().getImage("gameover/achievements").deepCopy();				
		// The icon is centred under the label: x = label x + (label width - icon width)/2, and y
		// is the label's bottom. For example, a 200 px label at x 580 with a 100 px icon puts the
		// icon at x 630.
		final IMenuItem achievements = new GradualScaleMenuItemDecorator(new LocatedSpriteMenuItem(EMenuItem.ACHIEVEMENTS.ordinal(),  achievementsText.getX()
						+ (achievementsText.getWidth() - achievementsTextureRegion.getWidth())/2, achievementsText.getY()
						+ achievementsText.getHeight(), achievementsTextureRegion), 
						1.2f, 
						1.0f, 
						0.2f);
		bg.attachChild(achievements);
		// The buttons are attached to bg rather than added through addMenuItem, so each needs its
		// own touch-area registration to receive touches.
		registerTouchArea(achievements);
		

		final TextureRegion restartTextureRegion = ImageHandler.getInstance().getImage("text/restart").deepCopy();		
		// Horizontally centred on the background, 130 px above its bottom edge.
		restart = new GradualScaleMenuItemDecorator(new LocatedSpriteMenuItem(EMenuItem.RESTART.ordinal(), (bgTextureRegion.getWidth() - restartTextureRegion.getWidth())/2, 
				bgTextureRegion.getHeight() - 130,
						restartTextureRegion),1.2f, 1.0f, 0.1f);
		bg.attachChild(restart);
		registerTouchArea(restart);
		
	
		final TextureRegion mainMenuTextureRegion = ImageHandler.getInstance().getImage("text/menu").deepCopy();		
		// Bottom-left corner with a 20 px margin on both axes; quit below mirrors it in the
		// bottom-right corner.
		mainMenu = new GradualScaleMenuItemDecorator(new LocatedSpriteMenuItem(EMenuItem.MAIN_MENU.ordinal(), 20,
				bgTextureRegion.getHeight() - mainMenuTextureRegion.getHeight() - 20,
						mainMenuTextureRegion),1.2f, 1.0f, 0.2f);
		bg.attachChild(mainMenu);
		registerTouchArea(mainMenu);
		
		final TextureRegion quitTextureRegion = ImageHandler.getInstance().getImage("text/quit2").deepCopy();		
		quit = new GradualScaleMenuItemDecorator(new LocatedSpriteMenuItem(EMenuItem.QUIT.ordinal(), 
				bg.getWidth() - quitTextureRegion.getWidth()- 20,
				bgTextureRegion.getHeight() - quitTextureRegion.getHeight() - 20,
				quitTextureRegion),1.2f, 1.0f, 0.2f);
		bg.attachChild(quit);
		registerTouchArea(quit);

		
		// Touches are offered to the frontmost area first, so a button drawn over the background
		// gets a tap before the background item does.
		setOnAreaTouchTraversalFrontToBack();
		setMenuAnimator(new SlideMenuAnimator(EaseBounceOut.getInstance()));
		// Comes after setMenuAnimator so the animations are built for the slide animator.
		buildAnimations();
		
	}
	
	/**
	 * Call once the run's scores are final. Each text is rebuilt from InternalScore, then the menu
	 * becomes the current scene's child scene. The flags (modal draw false, modal update false,
	 * modal touch true) keep the game drawing and updating behind the menu while only the menu
	 * receives touches.
	 */
	public void open(){
		String pts = " "+Localization.getString(R.string.pts);
		distanceValue.setText(InternalScore.getInstance().getScoreDistance()+pts);
		enemiesValue.setText(InternalScore.getInstance().getScoreEnemies()+pts);
		bossFightsValue.setText(InternalScore.getInstance().getScoreBossFight()+pts);
		totalScoreValue.setText(Integer.toString(InternalScore.getInstance().getScoreTotal()));
		bestScoreValue.setText(Integer.toString(InternalScore.getInstance().getBest()));

		engine.getScene().setChildScene(this, false, false, true);		
	}
	
	@Override
	public void closeMenuScene() {
		super.closeMenuScene();
		engine.getScene().clearChildScene();
	}
	
	@Override
	public void onSelectItem(ButtonClickedCallback buttonClickedCallback, EMenuItem menuItemType, IMenuItem menuItem) {
		buttonClickedCallback.clickButtonFinished();
	}
	
}
