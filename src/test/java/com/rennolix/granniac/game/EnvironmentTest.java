/*
 * Plays short runs of the game through GameDriver and checks EnvironmentManager from outside. Each
 * test starts a run with RunTest and drives it with taps and frames. It then reads the hero and
 * the counters kept in DataHolder and InternalScore. The process-wide configuration is put back
 * after each test, so the next test starts from a plain setup.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.environment.EnvironmentManager;
import com.rennolix.granniac.game.unit.Hero;
import com.rennolix.granniac.game.util.InternalScore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EnvironmentManager's branches as a run meets them: a miss, a panic fall, a kill forced low down. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	@Test
	public void aPullBackWithNoCatchIsAMissThatEndsTheStreak() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final Hero hero = game.activity.environmentManager.getHero();
		// Seeds a streak of three so the miss can be seen to reset it to zero.
		hero.setPerfectKill(3);

		game.tap(20, 20);
		assertTrue("the weapon flies", hero.getWeapon().isVisible());
		assertEquals(1, DataHolder.getInstance().get("THROW"));
		game.tap(20, 20);
		assertEquals("no second throw while one is in flight", 1, DataHolder.getInstance().get("THROW"));
		// Sixty frames pass; by then the test expects the weapon to be back and the miss to be
		// counted.
		game.seconds(1);

		assertFalse(hero.getWeapon().isVisible());
		assertEquals(1, hero.getMiss());
		assertEquals(1, DataHolder.getInstance().get("MISS_SESSION"));
		assertEquals(0, hero.getPerfectKill());
	}

	@Test
	public void fallingLowStartsThePanicThatStopsSpawning() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final EnvironmentManager environment = game.activity.environmentManager;

		// Waits up to 20 s of game time, 1200 frames, for the hero to fall low enough to panic,
		// with no input at all.
		game.waitUntil(environment::isPanic, 20);
		assertTrue(environment.getHero().getY() > -240);
		assertFalse(environment.getPeriodUpdateHandler().isEnabled());
		game.tap(400, 240);
		assertFalse("no throw during the panic", environment.getHero().getWeapon().isVisible());
	}

	@Test
	public void anEnemyStillHeldNearTheGroundIsKilled() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final Hero hero = game.activity.environmentManager.getHero();
		RunTest.parkEnemyInReach(game);
		game.touch(MotionEvent.ACTION_DOWN, 400, 240);
		game.waitUntil(hero::isOnOpponent, 2);

		// Moves the hero, still holding the enemy, straight down to y -400 so the next frames take
		// the low-kill branch.
		hero.setPosition(hero.getX(), -400);
		game.frames(2);
		game.waitUntil(() -> hero.getCaughtOpponent() == null, 2);
		// Ten points is the enemy score the test expects for this one kill.
		assertEquals(10, InternalScore.getInstance().getScoreEnemies());
		assertFalse(game.activity.environmentManager.isTapAlive());
	}
}
