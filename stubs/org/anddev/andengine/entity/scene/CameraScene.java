/*
 * Stand-in for the engine's camera-fixed scene (headless engine replacement, see README): its
 * entities stand in screen coordinates of the camera, whatever the camera shows of the world, so
 * touches are moved from scene to camera coordinates first (once, for the outermost camera scene).
 */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.getParentScene() instanceof CameraScene) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		final float sceneX = pSceneTouchEvent.getX();
		final float sceneY = pSceneTouchEvent.getY();
		final float[] cameraPoint = this.mCamera.convertSceneToCameraCoordinates(sceneX, sceneY);
		pSceneTouchEvent.set(cameraPoint[0], cameraPoint[1]);
		try {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} finally {
			pSceneTouchEvent.set(sceneX, sceneY);
		}
	}
}
