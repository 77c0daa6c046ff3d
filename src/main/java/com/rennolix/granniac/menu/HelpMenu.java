/*
 * Shows a help screen made of a background item and one text item built from seven localized tips.
 * Each tip is wrapped to the camera width by getNormalizedText, and blank lines separate them. An
 * update handler scrolls the text upward while the menu is enabled and untouched. onAreaTouched
 * lets a finger drag the text, pausing the scroll through touchStartY, and a press released
 * without a drag closes the menu. The constructor calls init() once to place both items, and
 * calling init() again restarts the text at y 120.
 */
package com.rennolix.granniac.menu;

import android.opengl.GLES10;

import com.rennolix.granniac.game.R;
import com.rennolix.granniac.game.util.FontHolder;
import com.rennolix.granniac.game.util.IdleHandler;
import com.rennolix.granniac.game.util.ImageHandler;
import com.rennolix.granniac.game.util.Localization;
import com.rennolix.granniac.game.util.Util;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class HelpMenu extends Menu {
	final SpriteMenuItem helpBackSprite;
	final IMenuItem helpText;

	
	/**
	 * During a touch it holds the finger's offset from the text's top, which is negative when the
	 * finger is above it.
	 */
	float touchOffsetY = -1;
	/**
	 * The finger's y at the press. Any negative value means no touch is in progress.
	 */
	float touchStartY = -1;
	/**
	 * Set once the finger strays more than 10 px from the press in either direction. A release
	 * with it still false counts as a tap and closes the menu.
	 */
	boolean touchMoved = false;
	
	

	public HelpMenu(final Engine engine) {
		super(engine);

		this.setBackgroundEnabled(false);
		
		helpBackSprite = new SpriteMenuItem(EMenuItem.NA.ordinal(), ImageHandler.getInstance().getImage("menu/options/subback"));
		addMenuItem(helpBackSprite);
		Font font = FontHolder.getInstance().getFont("medium");
		String text = getNormalizedText(font, "- "+Localization.getString(R.string.wait_for_the_right_time), Util.CAMERA_WIDTH) + "\n\n"
					+ getNormalizedText(font, "- "+Localization.getString(R.string.tap_on_screen_to_catch_the_enemies), Util.CAMERA_WIDTH) + "\n\n"
					+ getNormalizedText(font, "- "+Localization.getString(R.string.hold_on_screen_to_ride_the_enemies_and_to_get_an_extended_screen_view), Util.CAMERA_WIDTH) + "\n\n"
					+ getNormalizedText(font, "- "+Localization.getString(R.string.follow_the_instructions_for_boss_fights), Util.CAMERA_WIDTH) + "\n\n"
					+ getNormalizedText(font, "- "+Localization.getString(R.string.unlock_different_achievements), Util.CAMERA_WIDTH) + "\n\n"
					+ getNormalizedText(	font,	"- "+Localization.getString(R.string.you_can_submit_your_scores_via_openfeint_and_see_your_ranking_among_other_players), Util.CAMERA_WIDTH) + "\n\n" 
					+ getNormalizedText(font, "- "+Localization.getString(R.string.try_not_to_fall), Util.CAMERA_WIDTH);
		helpText = new TextMenuItem(EMenuItem.NA.ordinal(), font,text);
		
		// Scrolls the help text upwards while not touched, wrapping around at the top
		helpText.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				// Puts the text's top at the camera's bottom edge so it scrolls in again from
				// below.
				helpText.setPosition(helpText.getX(),Util.CAMERA_HEIGHT);
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Auto-scroll stops while a touch is active (touchStartY >= 0) or the menu is
				// disabled.
				if (enabled ){
					if (touchStartY < 0) {	
						// Moves up 20 px per second; for example, 0.5 s of elapsed time lifts it
						// by 10 px.
						helpText.setPosition(helpText.getX(),helpText.getY() - 20*pSecondsElapsed);
						// Wraps only when the whole text is above the screen, that is, when its
						// top is higher than minus its height.
						if (helpText.getY() < -helpText.getHeight()){
							reset();
						}
					}
				}
			}
		});
		
		addMenuItem(helpText);
		
		this.setMenuAnimator(new DirectMenuAnimator());
		this.buildAnimations();
		this.setOnAreaTouchTraversalFrontToBack();
		
		init();
	}

	/**
	 * Greedy word wrap. It splits on spaces and fills a line until the next word would push the
	 * measured width past pTextWidth, then starts a new line with that word. For example, with
	 * width 100 and words "aa" and "bb" measuring 60 each, "aabb" measures 120, so "aa" is flushed
	 * and the result is "aa\nbb". Text without any space is returned unchanged.
	 */
	public static String getNormalizedText(Font font, String ptext, final float pTextWidth) {
		if (ptext.contains(" ")) {
			String[] words = ptext.split(" ");
			
			StringBuilder ret = new StringBuilder();
			StringBuilder trying = new StringBuilder();
			for (int i = 0; i < words.length; i++) {
				float trythis = font.getStringWidth(trying + words[i]);
				if (trythis > pTextWidth) {
					ret.append(trying).append('\n');
					trying = new StringBuilder();
				}
				if (trying.length() == 0) {
					trying.append(words[i]);
				} else {
					trying.append(' ').append(words[i]);
				}

				// The last line is never flushed by the width test, so it is appended here.
				if (i == words.length - 1) {
					ret.append(trying);
				}
			}
			ptext = ret.toString();
		}
		return ptext;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (enabled){
			// Any touch while enabled counts as activity for IdleHandler.
			IdleHandler.getInstance().reset();
			if(pSceneTouchEvent.isActionDown()) {
				touchOffsetY = pSceneTouchEvent.getY() - helpText.getY();
				touchStartY = pSceneTouchEvent.getY();
				touchMoved = false;
			} 
			else if(pSceneTouchEvent.isActionMove()) {
				float newTopY = pSceneTouchEvent.getY() - touchOffsetY;
				// The finger's travel since the press tells a drag from a tap.
				if (pSceneTouchEvent.getY() - touchStartY < -10 || pSceneTouchEvent.getY() - touchStartY > 10){
					touchMoved = true;
				}
				// newTopY is the new text top (finger y - offset); it is then clamped so the top
				// never goes below 480.
				helpText.setPosition(helpText.getX(),newTopY);
				if (helpText.getY() > Util.CAMERA_HEIGHT){
					helpText.setPosition(helpText.getX(),Util.CAMERA_HEIGHT);
				}
				
			}else{
				// Any event other than down or move ends the touch. The -1 sentinels let the
				// auto-scroll resume, and a press that never dragged closes the menu.
				touchOffsetY = -1;
				touchStartY = -1;
				if (!touchMoved){
					closeMenuScene();	
				}
			}
			// Returning true consumes the event; when the menu is disabled, returning false leaves
			// the event to other areas.
			return true;
		
		}else{
			return false;
		}
	}
	
	@Override
	public void onSelectItem(ButtonClickedCallback buttonClickedCallback, EMenuItem menuItemType, IMenuItem menuItem) {
		buttonClickedCallback.clickButtonFinished();
	}

	public void init() {
		helpBackSprite.setPosition(0,0);
		
		helpText.reset();
		// Positioned after the reset call, so the text always starts with its top at y 120.
		helpText.setPosition(0,120);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending.
		helpText.setBlendFunction(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
}
