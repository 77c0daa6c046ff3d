/*
 * Launches the game through the ad and demo starter activities and checks what each mode changes.
 * That covers the version suffix, the store address, the banner's visibility across menus and
 * play, and the demo's end after two boss fights. launch starts the starter, takes the intent it
 * fired, starts GameActivity with that intent and waits for the main menu. The runs themselves
 * reuse the RunTest and BossTest helpers.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennolix.granniac.menu.GameOverMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad and demo versions, started from their own launchers. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	/** Starts the launcher and then the game activity it asks for, as Android does. */
	static GameDriver<GameActivity> launch(final Class<? extends Activity> launcher) throws Exception {
		final GameDriver<? extends Activity> starter = GameDriver.start(launcher);
		// The starter closes itself right after asking for the game activity, so that request is
		// the next started intent.
		assertTrue(starter.activity.isFinishing());
		final Intent next = shadowOf(starter.activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		final GameDriver<GameActivity> game = GameDriver.start(GameActivity.class, next);
		// Before the menu is shown, the banner layout is either absent or hidden; a null layout is
		// treated as hidden.
		assertEquals(View.INVISIBLE, game.activity.adLayout == null ? View.INVISIBLE
				: game.activity.adLayout.getVisibility());
		game.waitForLoading(() -> game.engine().getScene() == game.activity.menu);
		return game;
	}

	@Test
	public void theAdVersionShowsItsBannerWithTheMenusAndHidesItInPlay() throws Exception {
		final GameDriver<GameActivity> game = launch(com.rennolix.granniac.ad.StarterActivity.class);
		assertEquals(GameConfig.EGameMode.AD, GameConfig.getInstance().getMode());
		assertEquals("1.1a", GameConfig.getInstance().getVersion());
		// AD mode adds the ad package suffix to the store address and a to the version.
		assertEquals("market://details?id=com.rennolix.granniac.ad", GameConfig.getInstance().getAddressRate());
		final FrameLayout adLayout = (FrameLayout) game.activity.findViewById(R.id.granniac_ad_layout);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		// The one child is the banner view put into the layout by the banner service.
		assertEquals(1, adLayout.getChildCount());

		RunTest.startRun(game);
		// The banner is hidden as soon as play begins and shown again with the game over menu.
		assertEquals(View.INVISIBLE, adLayout.getVisibility());
		game.waitUntil(() -> game.activity.gameScene.getChildScene() instanceof GameOverMenu, 30);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
	}

	@Test
	public void withTapjoyTheBannerComesFromTapjoyAndMoreGamesShowsAFeaturedApp() throws Exception {
		// The ad type is set before launch, since the banner is placed while the game activity
		// starts.
		GameConfig.getInstance().setAdType(GameConfig.EAdType.TAPJOY);
		final GameDriver<GameActivity> game = launch(com.rennolix.granniac.ad.StarterActivity.class);
		final FrameLayout adLayout = (FrameLayout) game.activity.findViewById(R.id.granniac_ad_layout);
		assertEquals("Tapjoy ad", ((TextView) adLayout.getChildAt(0)).getText().toString());

		// Back and the wait bring up the screen whose button at (400, 395) is tapped. 1.5 seconds
		// later the activity is finishing and the MORE_GAMES achievement counts as reached.
		game.key(KeyEvent.KEYCODE_BACK);
		game.seconds(1.2f);
		game.tap(400, 395);
		game.seconds(1.5f);
		assertTrue("a featured app is shown, then the game ends", game.activity.isFinishing());
		assertTrue(AchievementTest.reached("MORE_GAMES"));
	}

	@Test
	public void theDemoEndsAfterTheSecondBossWithTheBuyScreen() throws Exception {
		final GameDriver<GameActivity> game = launch(com.rennolix.granniac.demo.StarterActivity.class);
		assertEquals(GameConfig.EGameMode.DEMO, GameConfig.getInstance().getMode());
		assertNull("the demo shows no banner", game.activity.adLayout);
		RunTest.startRun(game);

		BossTest.win(game, BossTest.bringBoss(game));
		// The first boss must be gone before the second is brought. Winning the first leaves the
		// game running, while the second win finishes the activity and starts BuyGameActivity.
		game.waitUntil(() -> game.activity.environmentManager.getBoss() == null, 3);
		assertFalse(game.activity.isFinishing());
		BossTest.win(game, BossTest.bringBoss(game));
		assertTrue(game.activity.isFinishing());
		final Intent buy = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(BuyGameActivity.class.getName(), buy.getComponent().getClassName());

		final GameDriver<BuyGameActivity> buyScreen = GameDriver.start(BuyGameActivity.class, buy);
		buyScreen.frames(2);
		// A tap on the background starts nothing. Only the tap at (400, 400) opens the store entry
		// for the address without the ad suffix and closes the buy screen.
		buyScreen.tap(100, 100);
		assertNull("the background does nothing", shadowOf(buyScreen.activity).getNextStartedActivity());
		buyScreen.tap(400, 400);
		final Intent store = shadowOf(buyScreen.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.rennolix.granniac", store.getDataString());
		assertTrue(buyScreen.activity.isFinishing());
	}
}
