/*
 * Robolectric tests of achievements, driving the game through GameDriver and reading counters from
 * the DataHolder singleton. Some start the activity to the menu and check HUD popups and what
 * survives a restart or a data wipe. One builds an AchievementManager by hand and steps through
 * its listener callbacks. The singletons are shared across tests, so several tests clear or reset
 * them, and resetConfig runs after each test.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennolix.granniac.game.achievement.Achievement;
import com.rennolix.granniac.game.achievement.AchievementManager;
import com.rennolix.granniac.game.achievement.IAchievementManagerListener;
import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.unit.EBonusType;
import com.rennolix.granniac.game.unit.EEnemyType;
import com.rennolix.granniac.game.unit.Enemy;
import com.rennolix.granniac.game.util.AchievementLoader;
import com.rennolix.granniac.game.util.IdleHandler;
import com.rennolix.granniac.game.util.InternalScore;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Counters, achievements and their popups, and what is saved across starts. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	/**
	 * Runs after each test, so config set in one test, such as clearing data on start, does not
	 * leak into the next.
	 */
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	@Test
	public void reachedAchievementsPopUpOneAfterTheOtherAndStayReachedAfterARestart() throws Exception {
		GameDriver<GameActivity> game = GameDriver.startToMenu();
		final HUD hud = game.engine().getCamera().getHUD();
		// This one jump passes the targets behind both popups checked below; waiting 1.1 s lets
		// the first popup appear.
		DataHolder.getInstance().set("KILL", 10);
		game.seconds(1.1f);
		assertTrue(MenuTest.showsText(hud, "First Blood"));
		assertFalse("one popup at a time", MenuTest.showsText(hud, "Getting Used to It"));
		// Four seconds later the first popup is gone and the queued one has taken its place.
		game.seconds(4);
		assertFalse(MenuTest.showsText(hud, "First Blood"));
		assertTrue("the next one follows", MenuTest.showsText(hud, "Getting Used to It"));

		// The restart reloads saved data, so KILL is still 10 and both achievements count as
		// reached without showing again.
		game = MenuTest.restart(game);
		assertEquals(10, DataHolder.getInstance().get("KILL"));
		game.seconds(1.1f);
		assertFalse("no popup for what was reached before", MenuTest.showsText(game.engine().getCamera().getHUD(),
				"Getting Used to It"));
	}

	@Test
	public void theQueueShowsOneAtATimeAndAResetMakesAllReachableAgain() {
		// Cleared here and again at the end, so these counters start at zero and leave nothing
		// behind for other tests.
		DataHolder.getInstance().clear();
		final AchievementManager manager = new AchievementManager();
		manager.add(new Achievement(1, "KILL", 1), new Achievement(2, "KILL", 10), new Achievement(3, "TAP", 1));
		DataHolder.getInstance().set("TAP", 5);
		// TAP is already 5, so achievement 3 is reached here before any listener is attached,
		// which is why no popup follows.
		manager.checkAllDataAfterFirstLoad();
		assertEquals("already reached, without a popup", 1, manager.getAccomplishedCount());

		final List<Achievement.ShowAchievementCallback> shown = new ArrayList<Achievement.ShowAchievementCallback>();
		final List<String> heard = new ArrayList<String>();
		manager.addAchievementManagerListener(new IAchievementManagerListener() {
			public void accomplished(final Achievement achievement) {
				heard.add("accomplished " + achievement.getId());
			}

			public void show(final Achievement.ShowAchievementCallback callback, final Achievement achievement) {
				heard.add("show " + achievement.getId());
				shown.add(callback);
			}
		});
		// KILL 10 passes both KILL targets. Both are reported accomplished at once, but only one
		// show request goes out until its callback finishes.
		manager.checkData("KILL", 10);
		assertEquals(2, heard.stream().filter(line -> line.startsWith("accomplished")).count());
		assertEquals(1, shown.size());
		assertEquals(3, manager.getAccomplishedCount());
		// Finishing the first popup releases the second.
		shown.get(0).showAchievementFinished();
		assertEquals(2, shown.size());
		shown.get(1).showAchievementFinished();
		assertTrue(manager.isAchievementAccomplished(manager.get(2)));

		// After reset, all three achievements count as unaccomplished again.
		manager.reset();
		assertEquals(0, manager.getAccomplishedCount());
		assertEquals(3, manager.getUnaccomplishedCount());
		DataHolder.getInstance().clear();
	}

	@Test
	public void timeCountsEachMinuteAndIdleAMinuteWithoutATouch() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		// Reset so that idle time left over from earlier work does not count.
		IdleHandler.getInstance().reset();
		// 40 s, a tap, then 40 s more: 80 s passes, so TIME reaches 1, but no 60 s stretch passes
		// without a touch, so IDLE stays 0.
		game.seconds(40);
		game.tap(400, 300);
		game.seconds(40);
		assertEquals(1, DataHolder.getInstance().get("TIME"));
		assertEquals("the touch started the minute over", 0, DataHolder.getInstance().get("IDLE"));
		game.tap(550, 170);
		// 61 s with no touch: IDLE becomes 1, and TIME, now at 141 s in all, becomes 2.
		game.seconds(61);
		assertEquals(1, DataHolder.getInstance().get("IDLE"));
		assertEquals(2, DataHolder.getInstance().get("TIME"));
	}

	@Test
	public void clearingDataOnStartWipesWhatWasSaved() throws Exception {
		// Written straight into the game's save file before the game starts, so the wipe has
		// something to remove.
		RuntimeEnvironment.getApplication().getSharedPreferences("titan_default_save_area", 0).edit()
				.putInt("__best_score", 500).putInt("KILL", 3).commit();
		GameConfig.getInstance().setClearDataOnStart(true);
		GameDriver.startToMenu();
		assertEquals(0, InternalScore.getInstance().getBest());
		assertEquals(0, DataHolder.getInstance().get("KILL"));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("titan_default_save_area", 0).getAll()
				.isEmpty());
	}

	/** Whether the counter has reached every achievement of that type, of which there must be one. */
	static boolean reached(final String type) {
		// Stays false when no achievement has the type, so an unknown type reads as not reached
		// instead of trivially reached.
		boolean any = false;
		for (Achievement achievement : AchievementLoader.getAchievements()) {
			if (achievement.getType().equals(type)) {
				any = true;
				if (DataHolder.getInstance().get(type) < achievement.getTargetValue()) {
					return false;
				}
			}
		}
		return any;
	}

	@Test
	public void theKillTypeAndBonusTypeCountersMeetTheirAchievements() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		RunTest.catchAndKill(game, RunTest.find(game, Enemy.class, enemy -> enemy.getType() == EEnemyType.CLOCK));
		// Two kills of the same type still count as one type in KILL_TYPE.
		RunTest.catchAndKill(game, RunTest.find(game, Enemy.class, enemy -> enemy.getType() == EEnemyType.CLOCK));
		assertEquals("one enemy type killed", 1, DataHolder.getInstance().get("KILL_TYPE"));

		for (EBonusType type : EBonusType.values()) {
			DataHolder.getInstance().increase("BONUS_" + type.ordinal());
		}
		// The test expects BONUS_TYPE to stay unreached after the per-type counters alone, and to
		// be reached once BONUS itself changes and two frames pass.
		assertFalse(reached("BONUS_TYPE"));
		DataHolder.getInstance().increase("BONUS");
		game.frames(2);
		assertTrue("every bonus type caught", reached("BONUS_TYPE"));
	}
}
