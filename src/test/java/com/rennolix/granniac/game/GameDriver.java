package com.rennolix.granniac.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives an activity as the player and Android do: started with window focus, the main looper run in
 * 1/60 s frames (in real time too while background loading runs), touches on the render view in
 * 800x480 screen coordinates, and keys.
 */
final class GameDriver<T extends Activity> {
	final ActivityController<T> controller;
	final T activity;

	private GameDriver(final ActivityController<T> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	static <T extends Activity> GameDriver<T> start(final Class<T> activityClass) {
		return start(activityClass, new Intent());
	}

	static <T extends Activity> GameDriver<T> start(final Class<T> activityClass, final Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), activityClass);
		return new GameDriver<T>(Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true));
	}

	/** Starts GameActivity and waits for its main menu. */
	static GameDriver<GameActivity> startToMenu() throws Exception {
		final GameDriver<GameActivity> game = start(GameActivity.class);
		game.waitForLoading(() -> game.activity.menu != null && game.engine().getScene() == game.activity.menu);
		return game;
	}

	/** Runs frames until background loading has brought the condition about; gives up after 60 s of real time. */
	void waitForLoading(final Callable<Boolean> condition) throws Exception {
		final long deadline = System.currentTimeMillis() + 60000;
		while (!condition.call() && System.currentTimeMillis() < deadline) {
			this.frames(1);
			Thread.sleep(2);
		}
		assertTrue("loading did not finish", condition.call());
	}

	/** Puts the process-wide configuration back to what a plain start has. */
	static void resetConfig() {
		final GameConfig config = GameConfig.getInstance();
		config.setMode(GameConfig.EGameMode.FULL);
		config.setAdType(GameConfig.EAdType.INNERACTIVE);
		config.setAddressRate("market://details?id=com.rennolix.granniac");
		config.setClearDataOnStart(false);
	}

	Engine engine() {
		return ((BaseGameActivity) this.activity).getEngine();
	}

	void frames(final int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
				Thread.sleep(17);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i % 3 == 0 ? 16 : 17));
		}
	}

	void seconds(final float seconds) throws InterruptedException {
		this.frames(Math.round(seconds * 60));
	}

	/** Runs frames until the condition holds; fails after the given seconds of game time. */
	void waitUntil(final Callable<Boolean> condition, final float maxSeconds) throws Exception {
		for (int frame = 0; frame < maxSeconds * 60; frame++) {
			if (condition.call()) {
				return;
			}
			this.frames(1);
		}
		assertTrue("condition not met within " + maxSeconds + " s", condition.call());
	}

	void touch(final int action, final float x, final float y) {
		assertTrue("a finger touches the 800x480 screen only, not " + x + "," + y, x >= 0 && x < 800 && y >= 0 && y < 480);
		final View view = this.activity.findViewById(R.id.granniac_renderSurfaceView) != null
				? this.activity.findViewById(R.id.granniac_renderSurfaceView)
				: this.activity.getWindow().getDecorView();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f,
				y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(final float x, final float y) throws InterruptedException {
		this.touch(MotionEvent.ACTION_DOWN, x, y);
		this.frames(1);
		this.touch(MotionEvent.ACTION_UP, x, y);
		this.frames(1);
	}

	void key(final int keyCode) throws InterruptedException {
		this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		this.frames(1);
	}
}
