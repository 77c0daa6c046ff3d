/*
 * Builds a quit confirmation dialog with yes and no buttons, plus a more-games button when the
 * game config is ad mode with Tapjoy, and parks it just above the top of the screen. confirmExit
 * slides it down to the vertical centre and makes the buttons touchable. The first press on any
 * button pulses that button and slides the dialog back up. When the slide ends, the button's byte
 * code from its user data is passed to every registered IHUDListener. A resting y of exactly
 * -totalheight marks the dialog as hidden and ready to show again.
 */
package com.rennolix.granniac.game.util;

import com.rennolix.granniac.game.GameConfig;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticIn;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class GranniacHUD extends HUD implements Scene.IOnAreaTouchListener {

	/**
	 * Listeners are notified in the order they were added. Duplicates are kept, and each entry is
	 * called once.
	 */
	ArrayList<IHUDListener> hudListeners = new ArrayList<IHUDListener>();
	
	Sprite dialogBack;
	Sprite yesButton;
	Sprite noButton;
	
	/**
	 * This is the dialog height plus, when present, the more-games button and its 10-pixel gap. It
	 * is used both as the hidden offset and for centring.
	 */
	float totalheight;
	Sprite moreGamesButton;

	public GranniacHUD(Font font) {	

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
		
		TextureRegion dialogBackTextureRegion = ImageHandler.getInstance().getImage("quit");
		// The dialog is centred horizontally. Its starting y is replaced below once totalheight is
		// known.
		dialogBack = new Sprite((Util.CAMERA_WIDTH-dialogBackTextureRegion.getWidth())/2, -dialogBackTextureRegion.getHeight(), dialogBackTextureRegion) ;
		
		TextureRegion quitTextTextureRegion = ImageHandler.getInstance().getImage("text/quit");
		Sprite quitText = new Sprite((dialogBack.getWidth()-quitTextTextureRegion.getWidth())/2, 15, quitTextTextureRegion);
		dialogBack.attachChild(quitText);
		
		TextureRegion yesTextureRegion = ImageHandler.getInstance().getImage("yes");
		// Yes is centred in the left half of the dialog and no in the right half, both 10 pixels
		// above the bottom edge. For a 400-wide dialog and a 100-wide button, x is 50 and 250. The
		// no button's x uses the yes width, so the two buttons are taken to be equally wide.
		yesButton = new Sprite((dialogBackTextureRegion.getWidth()/2-yesTextureRegion.getWidth())/2, dialogBackTextureRegion.getHeight()-yesTextureRegion.getHeight()-10, yesTextureRegion);
		// User data carries the code handed to listeners. The byte is boxed to Byte here and
		// unboxed in onAreaTouched.
		yesButton.setUserData(IHUDListener.YES);
		dialogBack.attachChild(yesButton);
		
		TextureRegion yesTextTextureRegion = ImageHandler.getInstance().getImage("text/yes");
		Sprite yesText = new Sprite((yesTextureRegion.getWidth()-yesTextTextureRegion.getWidth())/2, (yesTextureRegion.getHeight()-yesTextTextureRegion.getHeight())/2, yesTextTextureRegion);
		yesButton.attachChild(yesText);
		
		TextureRegion noTextureRegion = ImageHandler.getInstance().getImage("no");
		noButton = new Sprite((dialogBackTextureRegion.getWidth()*3/2-yesTextureRegion.getWidth())/2, dialogBackTextureRegion.getHeight()-yesTextureRegion.getHeight()-10, noTextureRegion);
		noButton.setUserData(IHUDListener.NO);
		dialogBack.attachChild(noButton);
		
		TextureRegion noTextTextureRegion = ImageHandler.getInstance().getImage("text/no");
		Sprite noText = new Sprite((noTextureRegion.getWidth()-noTextTextureRegion.getWidth())/2, (noTextureRegion.getHeight()-noTextTextureRegion.getHeight())/2, noTextTextureRegion);
		noButton.attachChild(noText);
	
		this.totalheight = dialogBack.getHeight();
		
		if(GameConfig.getInstance().getMode() == GameConfig.EGameMode.AD && GameConfig.getInstance().getAdType() == GameConfig.EAdType.TAPJOY){
			TextureRegion moreGamesTextureRegion = ImageHandler.getInstance().getImage("moregames");
			// This button sits 10 pixels below the dialog's bottom edge, outside the dialog image,
			// which is why totalheight grows.
			moreGamesButton = new Sprite(0, dialogBackTextureRegion.getHeight()+10, moreGamesTextureRegion);
			moreGamesButton.setUserData(IHUDListener.MORE_GAMES);
			dialogBack.attachChild(moreGamesButton);
			
			TextureRegion moreGamesTextTextureRegion = ImageHandler.getInstance().getImage("text/moregames");
			Sprite moreGamesText = new Sprite((moreGamesTextureRegion.getWidth()-moreGamesTextTextureRegion.getWidth())/2, (moreGamesTextureRegion.getHeight()-moreGamesTextTextureRegion.getHeight())/2, moreGamesTextTextureRegion);
			moreGamesButton.attachChild(moreGamesText);
			
			totalheight = totalheight + moreGamesButton.getHeight()+10;
		}
		
		// This moves the whole dialog fully above the screen, including a more-games button
		// hanging below it.
		dialogBack.setPosition(dialogBack.getX(), -totalheight);
		
		attachChild(dialogBack);
	}

	public void addHUDListener(IHUDListener hudListener) {
		this.hudListeners.add(hudListener);
	}

	public void removeHUDListener(IHUDListener hudListener) {
		this.hudListeners.remove(hudListener);
	}

	public void clearHUDListeners() {
		this.hudListeners.clear();
	}
	
	/**
	 * The dialog can be shown only from its exact hidden y. The return value tells the caller
	 * whether the slide started.
	 */
	public boolean confirmExit(){
		// Dialog is already shown or moving
		if(dialogBack.getY() != -totalheight)
			return false;
		
		// The HUD takes over touch handling here; onAreaTouched clears it again once the dialog
		// has left.
		setOnAreaTouchListener(this);
		// This is a one-second elastic slide to (CAMERA_HEIGHT - totalheight)/2, for example y 140
		// for a 480-high screen and a 200-high dialog. The buttons become touchable as soon as the
		// slide starts.
		dialogBack.registerEntityModifier(new MoveYModifier(1, -totalheight, (Util.CAMERA_HEIGHT-totalheight)/2, 
				new IEntityModifier.IEntityModifierListener() {
						
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
							registerTouchArea(yesButton);
							registerTouchArea(noButton);
							// This repeats the constructor's config test, because moreGamesButton
							// exists only when that test was true.
							if(GameConfig.getInstance().getMode() == GameConfig.EGameMode.AD && GameConfig.getInstance().getAdType() == GameConfig.EAdType.TAPJOY)
								registerTouchArea(moreGamesButton);
						}
						
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
					},
					EaseElasticOut.getInstance()));
		return true;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean result = false;
		// Any touch event on a registered area restarts the idle timer, not only a press.
		IdleHandler.getInstance().reset();
		
		// Only the press acts. The move and release of the same touch fall through and return
		// false.
		if (pSceneTouchEvent.isActionDown()) {
			final IEntity pressedEntity = (IEntity) pTouchArea;
			
			// The pressed button scales to 1.2 and back over 0.2 seconds.
			IEntityModifier buttonEffect = new SequenceEntityModifier(new ScaleModifier(0.1f, 1.0f, 1.2f),  new ScaleModifier(0.1f, 1.2f, 1.0f));
			pressedEntity.registerEntityModifier(buttonEffect);
			
			// The dialog slides back from the centre to -totalheight, restoring the position that
			// confirmExit checks for.
			dialogBack.registerEntityModifier(new MoveYModifier(1, (Util.CAMERA_HEIGHT-totalheight)/2, -totalheight, 
				new IEntityModifier.IEntityModifierListener() {
					
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						// Unregistering at the start of the slide stops a second press from
						// queuing another slide and another result.
						unregisterTouchArea(yesButton);
						unregisterTouchArea(noButton);
						
						if(GameConfig.getInstance().getMode() == GameConfig.EGameMode.AD && GameConfig.getInstance().getAdType() == GameConfig.EAdType.TAPJOY)
							unregisterTouchArea(moreGamesButton);
					}
					
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						
						// Listeners get the result only once the dialog is out of view.
						for (IHUDListener hudListener : hudListeners)
							hudListener.onDialogResult((Byte)pressedEntity.getUserData());
						setOnAreaTouchListener(null);
						
					}
				},
				EaseElasticIn.getInstance()));
			result = true;
		}
		return result;
	}

}
