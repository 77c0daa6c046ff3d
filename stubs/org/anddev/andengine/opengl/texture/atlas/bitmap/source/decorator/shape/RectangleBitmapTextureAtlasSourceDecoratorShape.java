/* Stand-in: the engine's rectangle outline for picture decorators (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape;

public class RectangleBitmapTextureAtlasSourceDecoratorShape {
}
