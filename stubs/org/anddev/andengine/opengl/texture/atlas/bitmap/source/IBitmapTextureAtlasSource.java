/* Stand-in: the engine's contract of a picture placed into an atlas (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getWidth();

	int getHeight();
}
