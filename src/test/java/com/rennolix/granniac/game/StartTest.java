/*
 * Starts the game activity from scratch and follows the asset load until the main menu appears. It
 * checks the load progress reported to image load listeners, the progress bar and the menu music.
 * It also checks that the default mode adds no ad banner.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.rennolix.granniac.game.unit.IImageLoadListener;
import com.rennolix.granniac.game.util.ImageLoader;
import com.rennolix.granniac.game.util.MusicPlayer;
import com.rennolix.granniac.menu.MainMenu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	@Test
	public void startLoadsAssetsInTheBackgroundThenShowsTheMainMenu() throws Exception {
		// Load ratios arrive from the background loading thread, so a copy-on-write list collects
		// them while the test thread reads it.
		final List<Float> ratios = new CopyOnWriteArrayList<Float>();
		final IImageLoadListener recorder = ratios::add;
		ImageLoader.addImageLoadListener(recorder);
		try {
			final GameDriver<GameActivity> game = GameDriver.start(GameActivity.class);
			assertNull("the logo scene comes first", game.engine().getScene().getUserData());
			final float[] widestBar = { 0 };
			// The bar's widest scale is taken at every poll, because the check comes only after
			// the menu has replaced the loading screen.
			game.waitForLoading(() -> {
				widestBar[0] = Math.max(widestBar[0], game.activity.loadingProgressBar.getScaleX());
				return game.engine().getScene() == game.activity.menu;
			});

			// The last reported ratio of 1 means every image was loaded.
			assertEquals(1f, ratios.get(ratios.size() - 1), 0f);
			assertTrue("the progress bar filled while loading", widestBar[0] > 0);
			assertTrue(game.engine().getScene() instanceof MainMenu);
			assertTrue("menu music plays", MusicPlayer.getInstance().isPlaying());
			assertNull("FULL mode leaves the ad layout alone", game.activity.adLayout);
			assertEquals(0, ((FrameLayout) game.activity.findViewById(R.id.granniac_ad_layout)).getChildCount());
		} finally {
			// The listener is registered statically, so it is removed even on failure to keep it
			// out of other tests.
			ImageLoader.removeImageLoadListener(recorder);
		}
	}
}
