/* Stand-in: the engine's heads-up display, a camera scene over the world scene (headless engine replacement, see README). */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

/** Gets its camera when it is set on one; it is updated and touched before the world scene. */
public class HUD extends CameraScene {
	public HUD() {
		super(null);
	}
}
