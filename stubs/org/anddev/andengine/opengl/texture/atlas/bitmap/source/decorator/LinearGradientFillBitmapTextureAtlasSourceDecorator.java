/* Stand-in: the engine's gradient fill over a picture (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;

public class LinearGradientFillBitmapTextureAtlasSourceDecorator extends BaseBitmapTextureAtlasSourceDecorator {
	/**
	 * Shape, colours, direction and options are ignored here, unlike AndEngine's decorator, which
	 * paints a gradient over its source.
	 */
	public LinearGradientFillBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pSource,
			final RectangleBitmapTextureAtlasSourceDecoratorShape pShape, final int pFromColor, final int pToColor,
			final LinearGradientDirection pDirection, final TextureAtlasSourceDecoratorOptions pOptions) {
		super(pSource);
	}

	public enum LinearGradientDirection {
		LEFT_TO_RIGHT, TOP_TO_BOTTOM
	}
}
