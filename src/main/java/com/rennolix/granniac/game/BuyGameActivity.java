/*
 * Shows a buy screen: a landscape 800 by 480 scene with a background and a touchable button. Both
 * images are loaded from an asset folder chosen by the localized language string. AndEngine calls
 * onLoadEngine, onLoadResources and onLoadScene in that order, so the regions exist before the
 * sprites use them. Touching the button opens the buy address from GameConfig and finishes the
 * activity, and onStop then ends the whole process.
 */
package com.rennolix.granniac.game;

import android.content.Intent;
import android.net.Uri;

import com.rennolix.granniac.game.util.Eyyam;
import com.rennolix.granniac.game.util.Localization;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class BuyGameActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener {

	TextureRegion background, button;

	@Override
	protected void onStop() {
		super.onStop();
		Eyyam.log("Force leave.");
		// Any stop, including pressing home, ends the process here rather than leaving it in the
		// background.
		System.runFinalizersOnExit(true);
		System.exit(0);
	}
	
	
	@Override
	public Engine onLoadEngine() {
		RatioResolutionPolicy ratioResolutionPolicy = new RatioResolutionPolicy(800, 480);
		Camera camera = new Camera(0, 0, 800, 480);
		EngineOptions options = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, ratioResolutionPolicy, camera);
		options.getRenderOptions().disableExtensionVertexBufferObjects();
		return new Engine(options);
	}

	@Override
	public void onLoadResources() {
		// Both images share one 1024-square atlas. The button sits at y 486, so the background,
		// which starts at y 3, must be at most 483 pixels tall to avoid overlapping it.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		String language = Localization.getString(R.string.language);
		background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "buy-"+ language+"/background.jpg", 3, 3);
		button = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, "buy-"+ language+"/button.png", 3, 486);
		getTextureManager().loadTexture(atlas);
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();
		Sprite bgSprite = new Sprite(0, 0, this.background.deepCopy());
		scene.attachChild(bgSprite);
		
		// The button is the only registered touch area, so onAreaTouched only receives touches on
		// it.
		Sprite buttonSprite = new Sprite(220, 350, this.button.deepCopy());
		scene.attachChild(buttonSprite);
		scene.registerTouchArea(buttonSprite);
		scene.setOnAreaTouchListener(this);
		
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Reacts to the press on the button, then closes this screen.
		if (pSceneTouchEvent.isActionDown()) {
			startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(GameConfig.getInstance().getAddressBuy())));
			finish();
		}
		// Returning true marks every touch on the button as handled, including moves and releases.
		return true;
	}
}
