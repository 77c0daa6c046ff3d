/* Stand-in: the engine's register of loaded fonts (headless engine replacement, see README). */
package org.anddev.andengine.opengl.font;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FontManager {
	private final Set<Font> mFontsLoaded = new CopyOnWriteArraySet<Font>();

	public void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}
}
