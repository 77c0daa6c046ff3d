/* Stand-in: the engine's texture contract (headless engine replacement, see README). */
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
