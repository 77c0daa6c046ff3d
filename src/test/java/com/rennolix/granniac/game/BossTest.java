/*
 * Robolectric tests of boss fights, built on helpers that summon a boss and tap its parts.
 * bringBoss makes the BOSS period fire at once, restores it, then waits for the gauge and a 1.5
 * zoom, so each fight starts fully set up. A part tapped while still costs score and gauge, and a
 * part tapped while animating dies. The tests cover a win, a loss by an empty gauge, and five wins
 * in a row, after which the boss index wraps to 0.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.environment.EPeriodUpdateHandlerType;
import com.rennolix.granniac.game.environment.EnvironmentManager;
import com.rennolix.granniac.game.environment.PeriodUpdateHandler;
import com.rennolix.granniac.game.unit.Boss;
import com.rennolix.granniac.game.unit.BossPart;
import com.rennolix.granniac.game.util.InternalScore;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A boss arrives on its period; tapping its parts while they animate wins, an empty gauge loses. */
@RunWith(RobolectricTestRunner.class)
public class BossTest {
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	/** Lets the BOSS period run out now and waits until the boss has flown in and the gauge shows. */
	static Boss bringBoss(final GameDriver<GameActivity> game) throws Exception {
		final EnvironmentManager environment = game.activity.environmentManager;
		final PeriodUpdateHandler periods = environment.getPeriodUpdateHandler();
		// 0.01 s makes the BOSS period run out almost at once.
		periods.setPeriod(EPeriodUpdateHandlerType.BOSS, 0.01f);
		game.waitUntil(() -> environment.getBoss() != null, 2);
		// Restored to 75 once the boss exists, so the shortened period does not stay in place for
		// the next boss.
		periods.setPeriod(EPeriodUpdateHandlerType.BOSS, 75);
		game.waitUntil(() -> GameActivity.gauge.isVisible(), 3);
		game.waitUntil(() -> ((ZoomCamera) game.engine().getCamera()).getZoomFactor() == 1.5f, 2);
		return environment.getBoss();
	}

	static void tapPart(final GameDriver<GameActivity> game, final BossPart part) throws Exception {
		// Taps go in screen space while the camera is zoomed, so the part's scene centre is
		// converted to camera coordinates first.
		final float[] center = part.getSceneCenterCoordinates();
		final float[] screen = game.engine().getCamera().convertSceneToCameraCoordinates(center[0], center[1]);
		game.tap(screen[0], screen[1]);
	}

	/** Taps each part as soon as it animates, until none is alive. */
	static void win(final GameDriver<GameActivity> game, final Boss boss) throws Exception {
		while (boss.getAliveGozlerCount() > 0) {
			// A one-element array lets the lambda store the part it finds, since a lambda can only
			// capture effectively final locals.
			final BossPart[] animating = { null };
			game.waitUntil(() -> {
				for (int i = 0; i < boss.getGozlerSize(); i++) {
					// When several parts animate, the last in order is tapped.
					if (boss.getGoz(i).getStatus() == BossPart.STATUS_ALIVE && boss.getGoz(i).isAnimationRunning()) {
						animating[0] = boss.getGoz(i);
					}
				}
				return animating[0] != null;
			}, 5);
			tapPart(game, animating[0]);
			// A tap on an animating part must kill it at once, or the loop would never end.
			assertEquals(BossPart.STATUS_DEAD, animating[0].getStatus());
		}
	}

	@Test
	public void aFightIsWonByTappingEveryPartWhileItAnimates() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final EnvironmentManager environment = game.activity.environmentManager;
		final PeriodUpdateHandler periods = environment.getPeriodUpdateHandler();
		final Boss boss = bringBoss(game);

		assertTrue(environment.getHero().isBossActive());
		assertFalse(periods.isEnabled(EPeriodUpdateHandlerType.BONUS));
		assertTrue(periods.isEnabled(EPeriodUpdateHandlerType.BOSS_DECREASE_GAUGE));
		assertEquals(100f, GameActivity.gauge.getValue(), 1f);
		assertNotNull("the info text came in", game.activity.bossInfoText);

		final BossPart first = boss.getGoz(0);
		// Waiting for the part to stop makes the tap a miss.
		game.waitUntil(() -> !first.isAnimationRunning(), 5);
		tapPart(game, first);
		assertEquals("a still part is a miss", BossPart.STATUS_ALIVE, first.getStatus());
		// One miss costs 10 points and takes the gauge from 100 to below 91.
		assertEquals(-10, InternalScore.getInstance().getScoreBossFight());
		assertTrue(GameActivity.gauge.getValue() < 91);

		win(game, boss);
		// Each kill gives 20, so the total is 20 per part minus the 10 lost on the miss; for
		// example, 4 parts give 70.
		assertEquals(-10 + 20 * boss.getGozlerSize(), InternalScore.getInstance().getScoreBossFight());
		assertEquals(1, DataHolder.getInstance().get("BOSS_0"));
		assertFalse(environment.getHero().isBossActive());
		game.waitUntil(() -> environment.getBoss() == null, 3);
		// Winning moves the boss index from 0 to 1.
		assertEquals(1, environment.getCurrentBossIndex());
		assertTrue(periods.isEnabled(EPeriodUpdateHandlerType.BONUS));
		assertFalse(periods.isEnabled(EPeriodUpdateHandlerType.BOSS_DECREASE_GAUGE));
		assertFalse(GameActivity.gauge.isVisible());
	}

	@Test
	public void aFightIsLostWhenTheGaugeRunsEmpty() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final EnvironmentManager environment = game.activity.environmentManager;
		final Boss boss = bringBoss(game);

		// Misses are repeated until the gauge is empty, each one waiting for the first part to be
		// still.
		while (GameActivity.gauge.getValue() > 0) {
			final BossPart part = boss.getGoz(0);
			game.waitUntil(() -> !part.isAnimationRunning(), 5);
			tapPart(game, part);
		}
		game.frames(2);
		assertTrue("the hero falls in panic", environment.isPanic());
		assertFalse(environment.getHero().isBossActive());
		assertFalse(GameActivity.gauge.isVisible());
		assertEquals(0, DataHolder.getInstance().get("BOSS_0"));
		// Allows up to 20 s for the hero to fall out; after that the static gauge is expected to
		// be null.
		game.waitUntil(() -> environment.getHero() == null, 20);
		game.frames(2);
		assertNull(GameActivity.gauge);
	}

	@Test
	public void theFiveBossesComeInTurnAndTheIndexWrapsToTheFirst() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final EnvironmentManager environment = game.activity.environmentManager;
		// Five wins in a row, each raising BOSS_ plus that boss's index to 1; after the fifth win
		// the index is back at 0.
		for (int index = 0; index < 5; index++) {
			assertEquals(index, environment.getCurrentBossIndex());
			win(game, bringBoss(game));
			game.waitUntil(() -> environment.getBoss() == null, 3);
			assertEquals(1, DataHolder.getInstance().get("BOSS_" + index));
		}
		assertEquals(0, environment.getCurrentBossIndex());
	}
}
