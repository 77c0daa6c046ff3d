/*
 * Draws a horizontal bar for a percentage as a stack of child entities: a red outline that blinks
 * when the value is low, a black background, a gradient fill, and a black cover that grows from
 * the right edge to hide the empty part. setSize builds the children and the blink loop. setValue
 * moves and resizes only the cover and toggles the outline. setColor(int) swaps in a new fill
 * texture. The base sprite copies the "yes" region from ImageHandler, so that image must be
 * registered before a Gauge is built.
 */
package com.rennolix.granniac.game.util;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.modifier.IModifier;

public class Gauge extends Sprite {

	private Rectangle backGroundRectangle;

	private Rectangle foreGroundRectangle;
	/**
	 * Width that the fill and cover span: the gauge width minus two, truncated to a whole number,
	 * so a one-pixel black border stays on each side. For a width of 200 it is 198.
	 */
	private float foreGroundRectangleMaxWidth;

	private Sprite gradientSprite;

	/**
	 * These are the colours for the left and right ends of the gradient. They are read only when a
	 * new fill texture is built.
	 */
	private int gradientColor1 = 0xFFFFFF00;
	private int gradientColor2 = 0xFFFF0000;

	private float value = 0.0f;

	private Rectangle outerRectangle;
	private final Engine engine;

	public Gauge(float pX, float pY, TextureRegion textureRegion, Engine engine) {
		super(pX, pY, ImageHandler.getInstance().getImage("yes").deepCopy());
		this.engine = engine;
		// The value is set before setSize because setSize sizes the cover and sets the outline's
		// visibility from it.
		value = 100.0f;
		
		setSize(200, 20);
	}

	@Override
	public void setSize(float width, float height) {
		this.backGroundRectangle = new Rectangle(0.0f, 0.0f, width, height);
		// The outline reaches 5 pixels past each edge. For a 200 by 20 gauge it sits at -5,-5 and
		// is 210 by 30.
		this.outerRectangle = new Rectangle(-5.0f, -5.0f, 10.0f + width, 10.0f + height);
		this.outerRectangle.setColor(1.0f, 0.0f, 0.0f);
		// Shown only at 25 or less, as setValue does.
		this.outerRectangle.setVisible(this.value <= 25f);

		this.foreGroundRectangleMaxWidth = (int) (width - 2.0f);
		// The cover width is (100 - value)/100 * maxWidth, and its x is width - 1 - coverWidth.
		// With width 200 and value 40 the cover is 118.8 wide at x 80.2, so it hides the fill from
		// there to x 199.
		this.foreGroundRectangle = new Rectangle(width - 1.0f - (100.0f - this.value) / 100.0f * this.foreGroundRectangleMaxWidth, 1.0f, (100.0f - this.value) / 100.0f * this.foreGroundRectangleMaxWidth, height - 2);

		// This must run after the cover exists, because the gradient sprite takes its height from
		// the cover.
		this.gradientSprite = this.getGradientSprite(this.gradientColor1, this.gradientColor2);

		this.backGroundRectangle.setColor(0.0f, 0.0f, 0.0f);
		this.foreGroundRectangle.setColor(0, 0, 0);

		// Attach order is draw order: the outline, then the black background, then the gradient,
		// with the cover on top.
		this.attachChild(this.outerRectangle);
		this.attachChild(this.backGroundRectangle);
		this.attachChild(this.gradientSprite);
		this.attachChild(this.foreGroundRectangle);
		
		final FadeOutModifier gaugeFadeOut = new FadeOutModifier(0.5f);
		final FadeInModifier gaugeFadeIn = new FadeInModifier(0.5f);
		
		final SequenceEntityModifier gaugeFadeModifier = new SequenceEntityModifier(gaugeFadeOut, gaugeFadeIn);
		
		// Restarts the fade sequence so the outer frame keeps blinking
		final IEntityModifier.IEntityModifierListener sequenceListener = new IEntityModifier.IEntityModifierListener() {
			
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				gaugeFadeModifier.reset();
				
			}
		};
		gaugeFadeModifier.addModifierListener(sequenceListener);
		
		
		// Any earlier fade on the outline is dropped before the looping fade is registered. The
		// loop keeps running even while the outline is hidden.
		this.outerRectangle.clearEntityModifiers();
		this.outerRectangle.registerEntityModifier(gaugeFadeModifier);
		
		// The parent size is set last; setValue reads getWidth and getHeight from it.
		super.setSize(width, height);
	}

	/**
	 * Both gradient ends get one colour, so the fill becomes solid.
	 */
	public void setColor(int color) {
		this.gradientColor1 = color;
		this.gradientColor2 = color;
		// The old fill is replaced and its texture unloaded. The cover goes back on top.
		this.detachChild(this.gradientSprite);
		this.engine.getTextureManager().unloadTexture(this.gradientSprite.getTextureRegion().getTexture());
		this.gradientSprite = this.getGradientSprite(this.gradientColor1, this.gradientColor2);
		this.attachChild(this.gradientSprite);
		this.detachChild(this.foreGroundRectangle);
		this.attachChild(this.foreGroundRectangle);
	}

	/**
	 * This only stores the two colours. They show on the next fill built by setSize, not by this
	 * call, and a later setColor(int) overwrites both.
	 */
	public void setColor(int color1, int color2) {
		this.gradientColor1 = color1;
		this.gradientColor2 = color2;
	}

	/**
	 * Only the lower end is clamped: any value of 0 or less is stored as 0. The cover is rebuilt
	 * from the stored value and the gauge's current size. At 100 its width is 0 and it sits at x
	 * width-1.
	 */
	public void setValue(float value) {
		
		if(value <= 0.0f)
			this.value = 0.0f;
		else
			this.value = value;
		this.foreGroundRectangle.setPosition(this.getWidth() - 1.0f - (100.0f - this.value) / 100.0f * this.foreGroundRectangleMaxWidth, 1.0f);
		this.foreGroundRectangle.setSize((100.0f - this.value) / 100.0f * this.foreGroundRectangleMaxWidth, this.getHeight() - 2.0f);
	
		// This test uses the raw argument. For negative input it gives the same result as the
		// clamped value would.
		if(value <= 25f)
			outerRectangle.setVisible(true);
		else if (value > 25f)
			outerRectangle.setVisible(false);
	}

	public float getValue() {
		return this.value;
	}

	/**
	 * Each call creates and loads a new 256 by 256 atlas filled with a left-to-right gradient,
	 * then stretches it into a sprite at (1,1) that is maxWidth wide and as tall as the cover.
	 * setColor(int) unloads the previous atlas before calling this again.
	 */
	public Sprite getGradientSprite(int color1, int color2) {
		final BitmapTextureAtlas gradientTexture = new BitmapTextureAtlas(256, 256, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(256, 256);
		LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(), color1, color2, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.LEFT_TO_RIGHT, BaseBitmapTextureAtlasSourceDecorator.TextureAtlasSourceDecoratorOptions.DEFAULT);
		final TextureRegion gradientTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(gradientTexture, gradientSource, 0, 0);
		this.engine.getTextureManager().loadTexture(gradientTexture);

		Sprite sprite = new Sprite(1.0f, 1.0f, this.foreGroundRectangleMaxWidth, this.foreGroundRectangle.getHeight(), gradientTextureRegion) {
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableTextures(pGL);
				GLHelper.enableTexCoordArray(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		return sprite;
	}
}
