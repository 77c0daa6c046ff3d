/* Stand-in: the engine's plain colour background; nothing is drawn (headless engine replacement, see README). */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
