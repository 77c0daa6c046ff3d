/*
 * Checks, without an engine or device, the single-instance score, counter and configuration
 * objects and two plain helpers. The helpers are the period timer, which fires listeners once
 * enough update time has built up, and the box collision test. Each test drives one object through
 * a short scripted sequence and compares the returned values with worked numbers. The score and
 * counter singletons are emptied before each test and the configuration is reset after it, so
 * values set in one test do not leak into the next.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.environment.EPeriodUpdateHandlerType;
import com.rennolix.granniac.game.environment.PeriodUpdateHandler;
import com.rennolix.granniac.game.util.CollisionChecker;
import com.rennolix.granniac.game.util.InternalScore;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The plain rules the run rests on: timing, collisions, scoring, counters and configuration. */
public class RulesTest {
	@Before
	public void clearSingletons() {
		InternalScore.getInstance().reset();
		DataHolder.getInstance().clear();
	}

	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	@Test
	public void periodsFireOncePerUpdateKeepTheRemainderAndFreezeWhenDisabled() {
		final PeriodUpdateHandler handler = new PeriodUpdateHandler();
		final List<EPeriodUpdateHandlerType> fired = new ArrayList<EPeriodUpdateHandlerType>();
		handler.addPeriodUpdateHandlerListener(fired::add);
		for (EPeriodUpdateHandlerType type : EPeriodUpdateHandlerType.values()) {
			// Only the ENEMY timer stays on, so every entry in fired comes from it. Its period is
			// 0.5, as the final reset shows.
			handler.setEnabled(type, type == EPeriodUpdateHandlerType.ENEMY);
		}

		// 0.4 is below the 0.5 period, so nothing fires. Adding 0.3 reaches 0.7, which gives one
		// firing, and the 0.2 beyond the period is kept rather than dropped.
		handler.onUpdate(0.4f);
		assertTrue(fired.isEmpty());
		handler.onUpdate(0.3f);
		assertEquals(1, fired.size());
		assertEquals(0.2f, handler.getTime(EPeriodUpdateHandlerType.ENEMY), 1e-4f);
		// 0.2 + 1.4 = 1.6 covers three periods, yet only one firing is counted.
		handler.onUpdate(1.4f);
		assertEquals("at most once per update", 2, fired.size());

		// Disabling one type stops its clock from building up. The master switch below silences
		// every type, even those that are still enabled.
		handler.setEnabled(EPeriodUpdateHandlerType.ENEMY, false);
		final float frozen = handler.getTime(EPeriodUpdateHandlerType.ENEMY);
		handler.onUpdate(5);
		assertEquals(frozen, handler.getTime(EPeriodUpdateHandlerType.ENEMY), 0);
		handler.setEnabled(EPeriodUpdateHandlerType.ENEMY, true);
		handler.setEnabled(false);
		handler.onUpdate(5);
		assertEquals("the master switch stops every timer", 2, fired.size());

		handler.setEnabled(true);
		// With a period of 10 and a cleared clock, 5 seconds is not enough to fire. The
		// parameterless reset then restores the default period of 0.5.
		handler.setPeriod(EPeriodUpdateHandlerType.ENEMY, 10);
		handler.reset(EPeriodUpdateHandlerType.ENEMY);
		handler.onUpdate(5);
		assertEquals(2, fired.size());
		handler.reset();
		assertEquals(0.5f, handler.getPeriod(EPeriodUpdateHandlerType.ENEMY), 0);
	}

	@Test
	public void boxesThatTouchCollideAndAGapDoesNot() {
		// The left box spans x 10..30. A box starting at 30 shares its edge and counts as
		// touching, and one at 31 leaves a 1-unit gap. A box at y 21 clears the 0..20 span.
		// Offsets add to positions: 0 + 100 gives y 100..120 against 21 + 80 = 101, so those
		// overlap. An x offset of 25 moves the left box to 35..55, clear of 0..4.
		final Rectangle left = new Rectangle(10, 0, 20, 20);
		assertTrue(CollisionChecker.checkCollision(left, 0, 0, new Rectangle(30, 0, 20, 20), 0, 0));
		assertFalse(CollisionChecker.checkCollision(left, 0, 0, new Rectangle(31, 0, 20, 20), 0, 0));
		assertFalse(CollisionChecker.checkCollision(left, 0, 0, new Rectangle(10, 21, 20, 20), 0, 0));
		assertTrue("offsets move the boxes", CollisionChecker.checkCollision(left, 0, 100, new Rectangle(10, 21, 20, 20), 0, 80));
		assertFalse(CollisionChecker.checkCollision(left, 25, 0, new Rectangle(0, 0, 4, 20), 0, 0));
	}

	@Test
	public void anActiveBonusHalvesEveryGainAndAResetEndsIt() {
		final InternalScore score = InternalScore.getInstance();
		score.setBest(500);
		// Each increase returns the amount actually added. With the bonus on, gains are halved by
		// integer division: 5 gives 2, 1 gives 0 and -10 gives -5, so the total is 10 + 2 + 0 - 5
		// = 7.
		assertEquals(10, score.increaseScoreEnemies(10));
		score.setBonusActive(true);
		assertEquals(2, score.increaseScoreDistance(5));
		assertEquals(0, score.increaseScoreBossFight(1));
		assertEquals(-5, score.increaseScoreBossFight(-10));
		assertEquals(7, score.getScoreTotal());
		score.reset();
		assertEquals(0, score.getScoreTotal());
		// After reset the bonus is off again, so 4 is added whole.
		assertEquals(4, score.increaseScoreDistance(4));
		assertEquals("the best score survives a reset", 500, score.getBest());
	}

	@Test
	public void countersReportChangesAndKeepTheLargestWhenAsked() {
		final DataHolder data = DataHolder.getInstance();
		final List<String> changes = new ArrayList<String>();
		// Each event is recorded as type:old>new, so the expected list shows which calls changed a
		// value.
		data.addDataListener((type, oldValue, newValue) -> changes.add(type + ":" + oldValue + ">" + newValue));
		try {
			// set returns the previous value. Setting 5 again returns 5 and records nothing. With
			// the keep-largest flag, 3 is refused because 5 is bigger; without the flag, 3
			// replaces 5.
			assertEquals(0, data.set("A", 5));
			assertEquals(5, data.set("A", 5));
			assertEquals(5, data.set("A", 3, true));
			assertEquals(5, data.get("A"));
			assertEquals(5, data.set("A", 3));
			// increase also returns the old value: B goes from 0 to 1 by default, then from 1 to 5
			// with a delta of 4. An unknown name reads as 0.
			assertEquals(0, data.increase("B"));
			assertEquals(1, data.increase("B", 4));
			assertEquals(0, data.get("missing"));
			assertEquals("[A:0>5, A:5>3, B:0>1, B:1>5]", changes.toString());
			try {
				data.increase("B", 0);
				// AssertionError is not an IllegalArgumentException, so it escapes the catch and
				// fails the test if no exception came.
				throw new AssertionError("a zero delta is refused");
			} catch (final IllegalArgumentException expected) {
			}
		} finally {
			// The counters are emptied even when an assertion fails, so the values set here do not
			// reach the next test.
			data.clear();
		}
	}

	@Test
	public void theVersionCarriesTheModeSuffix() {
		final GameConfig config = GameConfig.getInstance();
		// The default mode reports the bare version and the store address without a suffix. AD
		// appends a and DEMO appends d, and the reset after the test restores the mode.
		assertEquals("1.1", config.getVersion());
		assertEquals("market://details?id=com.rennolix.granniac", config.getAddressRate());
		config.setMode(GameConfig.EGameMode.AD);
		assertEquals("1.1a", config.getVersion());
		config.setMode(GameConfig.EGameMode.DEMO);
		assertEquals("1.1d", config.getVersion());
	}
}
