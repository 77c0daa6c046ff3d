/* Stand-in: the engine's GL state helpers; no-ops, since nothing renders (headless engine replacement, see README). */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	private GLHelper() {
	}

	public static void enableDither(final GL10 pGL) {
	}

	public static void enableTextures(final GL10 pGL) {
	}

	public static void enableTexCoordArray(final GL10 pGL) {
	}
}
