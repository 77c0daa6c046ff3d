/*
 * Plays whole runs through GameDriver on a Robolectric activity, touching the screen at fixed
 * coordinates and advancing frames or simulated seconds between checks. startRun taps START, waits
 * for the loading scene to report ready and taps again to launch the hero. find, park and
 * catchAndKill pick an opponent from the game scene, move it into the hero's reach and throw at
 * it, and other test classes use them too. The tests assert what the player would see and what is
 * stored afterwards: camera zoom, HUD text, counters, saved scores and the menu that follows.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.unit.EEnemyType;
import com.rennolix.granniac.game.unit.Enemy;
import com.rennolix.granniac.game.unit.Hero;
import com.rennolix.granniac.game.unit.OpponentUnit;
import com.rennolix.granniac.game.util.CollisionChecker;
import com.rennolix.granniac.game.util.Gauge;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.game.util.MusicPlayer;
import com.rennolix.granniac.menu.AchievementsMenu;
import com.rennolix.granniac.menu.GameOverMenu;
import com.rennolix.granniac.menu.MainMenu;

import java.util.function.Predicate;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A run from START through play to game over, as the player does it. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
	/**
	 * Runs change shared configuration, so it is restored after every test.
	 */
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	/** Taps START, waits for the session and taps again to launch the hero. */
	static GameDriver<GameActivity> startRun() throws Exception {
		return startRun(GameDriver.startToMenu());
	}

	static GameDriver<GameActivity> startRun(final GameDriver<GameActivity> game) throws Exception {
		// The second tap, at the screen centre, launches the hero, and the single frame lets that
		// launch be processed.
		game.tap(530, 170);
		game.waitForLoading(() -> "LoadingScene-Ready".equals(game.engine().getScene().getUserData()));
		game.tap(400, 240);
		game.frames(1);
		return game;
	}

	/** The first unit of the game scene that the filter accepts, once one is there. */
	static <T> T find(final GameDriver<GameActivity> game, final Class<T> kind, final Predicate<T> filter)
			throws Exception {
		// A one-element array lets the lambda store the match. The found[0] == null test stops the
		// loop at the first hit, hidden units are skipped, and waitUntil gives up after its limit
		// of 10.
		final Object[] found = { null };
		// Units removed on the update thread are gone after a frame.
		game.frames(1);
		game.waitUntil(() -> {
			for (int i = 0; i < game.activity.gameScene.getChildCount() && found[0] == null; i++) {
				final IEntity child = game.activity.gameScene.getChild(i);
				if (kind.isInstance(child) && child.isVisible() && filter.test(kind.cast(child))) {
					found[0] = child;
				}
			}
			return found[0] != null;
		}, 10);
		return kind.cast(found[0]);
	}

	/**
	 * Takes a flying opponent out of its path and parks it inside the hero's reach; any other opponent
	 * near that reach is parked far below, so the throw meets this one.
	 */
	static <T extends OpponentUnit> T park(final GameDriver<GameActivity> game, final T opponent) {
		final Hero hero = game.activity.environmentManager.getHero();
		final Rectangle reach = hero.getCollisionRectangle();
		// The band is the hero's reach stretched 150 above and 150 below, so opponents close to
		// the reach are moved as well as those already overlapping it.
		final Rectangle nearReach = new Rectangle(reach.getX(), reach.getY() - 150, reach.getWidth(),
				reach.getHeight() + 300);
		for (int i = 0; i < game.activity.gameScene.getChildCount(); i++) {
			final IEntity child = game.activity.gameScene.getChild(i);
			if (child instanceof OpponentUnit && child != opponent && CollisionChecker.checkCollision(nearReach,
					hero.getX(), hero.getY(), ((OpponentUnit) child).getCollisionRectangle(), child.getX(), child.getY())) {
				// Clearing the modifiers takes the opponent off its path, so the new position it
				// is given stays in place.
				child.clearEntityModifiers();
				child.setPosition(child.getX(), 2000);
			}
		}
		opponent.clearEntityModifiers();
		// The opponent is placed 150 ahead of the hero and 40 lower, inside the reach the throw
		// covers.
		opponent.setPosition(hero.getX() + 150, hero.getY() + 40);
		return opponent;
	}

	static Enemy parkEnemyInReach(final GameDriver<GameActivity> game) throws Exception {
		return park(game, find(game, Enemy.class, enemy -> enemy.getType() == EEnemyType.CLOCK));
	}

	/** Throws at the parked opponent and waits until it has been ridden, killed and jumped off. */
	static void catchAndKill(final GameDriver<GameActivity> game, final OpponentUnit opponent) throws Exception {
		final Hero hero = game.activity.environmentManager.getHero();
		park(game, opponent);
		game.tap(400, 240);
		// The first wait sees the catch; the second waits until the hero has let go, which comes
		// after the kill.
		game.waitUntil(() -> hero.getCaughtOpponent() == opponent, 2);
		game.waitUntil(() -> hero.getCaughtOpponent() == null, 3);
	}

	@Test
	public void startBuildsTheSessionAndTheNextTapLaunchesTheHero() throws Exception {
		final GameDriver<GameActivity> game = startRun();

		assertEquals("GameScene", game.engine().getScene().getUserData());
		assertEquals("FixedScene", game.activity.gameScene.getChildScene().getUserData());
		final Hero hero = game.activity.environmentManager.getHero();
		final float launchY = hero.getY();
		// Screen y grows downwards, so rising more than 300 in half a second means y drops by more
		// than 300.
		game.seconds(0.5f);
		assertTrue("the hero is launched upwards", hero.getY() < launchY - 300);
		assertTrue(game.activity.environmentManager.getPeriodUpdateHandler().isEnabled());
		assertTrue("game music plays", MusicPlayer.getInstance().isPlaying());
		assertTrue(game.activity.environmentManager.getDistance() > 0);
		assertTrue(InternalScore.getInstance().getScoreDistance() > 0);
	}

	@Test
	public void pressMoveAndReleaseOnTheReadyLoadingScreenStartTheRunOnce() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		game.tap(530, 170);
		game.waitForLoading(() -> "LoadingScene-Ready".equals(game.engine().getScene().getUserData()));
		// Gauges are counted before the start, so the check below can show that exactly one was
		// added.
		final int gauges = countGauges(game);
		// A device's engine hands touches to the scene on its update thread, so the start posted to
		// the UI thread runs only after all three.
		final Thread updateThread = new Thread(() -> {
			for (int action : new int[] { TouchEvent.ACTION_DOWN, TouchEvent.ACTION_MOVE, TouchEvent.ACTION_UP }) {
				game.engine().getScene().onSceneTouchEvent(new TouchEvent(400, 240, action));
			}
		});
		// join makes sure all three events have been handed over before the frames run the posted
		// start.
		updateThread.start();
		updateThread.join();
		// Two frames give the start on the UI thread time to swap in the game scene.
		game.frames(2);
		assertEquals("GameScene", game.engine().getScene().getUserData());
		assertEquals("one start adds one gauge", gauges + 1, countGauges(game));
	}

	private static int countGauges(final GameDriver<GameActivity> game) {
		int count = 0;
		for (int i = 0; i < game.activity.fixedScene.getChildCount(); i++) {
			count += game.activity.fixedScene.getChild(i) instanceof Gauge ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aCaughtEnemyIsRiddenWhileHeldAndKilledOnRelease() throws Exception {
		final GameDriver<GameActivity> game = startRun();
		final Hero hero = game.activity.environmentManager.getHero();
		final ZoomCamera camera = (ZoomCamera) game.engine().getCamera();
		final Enemy enemy = parkEnemyInReach(game);

		// Holding the press throws and keeps the hero on the caught enemy; the release below ends
		// the ride with the kill.
		game.touch(MotionEvent.ACTION_DOWN, 400, 240);
		game.waitUntil(hero::isOnOpponent, 2);
		assertEquals(enemy, hero.getCaughtOpponent());
		game.seconds(1.5f);
		// A zoom factor below 0.6 means more of the scene is shown.
		assertTrue("holding while riding widens the view", camera.getZoomFactor() < 0.6f);

		game.touch(MotionEvent.ACTION_UP, 400, 240);
		game.waitUntil(() -> hero.getCaughtOpponent() == null, 2);
		// One clock enemy is worth 10 points and counts once, both in the KILL counter and in the
		// environment's kill count.
		assertEquals(10, InternalScore.getInstance().getScoreEnemies());
		assertEquals(1, DataHolder.getInstance().get("KILL"));
		assertEquals(1, game.activity.environmentManager.getKillCount());
		assertTrue("the score pops on the HUD", hudHasText(game, "10"));
		// The jump is measured from where the hero is at the moment of release.
		final float jumpY = hero.getY();
		game.seconds(0.5f);
		assertTrue("the kill ends in a jump", hero.getY() < jumpY - 200);
		game.seconds(1);
		assertFalse("the score pop is removed once it has flown", hudHasText(game, "10"));
	}

	@Test
	public void aFallWithoutTapsEndsInTheGameOverMenuWithTheScoresSaved() throws Exception {
		final GameDriver<GameActivity> game = startRun();

		// No taps follow the launch, so the hero falls; the wait allows up to 30 for the game over
		// menu.
		game.waitUntil(() -> game.activity.gameScene.getChildScene() instanceof GameOverMenu, 30);
		final int score = InternalScore.getInstance().getScoreTotal();
		assertTrue(score > 0);
		assertNull("the hero is gone", game.activity.environmentManager.getHero());
		assertFalse(game.activity.environmentManager.getPeriodUpdateHandler().isEnabled());
		// Both saved slots hold the run's total.
		assertEquals(score, game.activity.dataSaver.getInt("__last_score"));
		assertEquals(score, game.activity.dataSaver.getInt("__best_score"));
		assertEquals(1, DataHolder.getInstance().get("FALL"));
		assertEquals(1, DataHolder.getInstance().get("JUST_WATCH"));
		assertEquals("the best score reached the leaderboard", 1, DataHolder.getInstance().get("SUBMIT"));
		assertNull(GameActivity.gauge);

		// After pausing and stopping, the best score is read back from shared preferences; -1
		// would show it missing.
		game.controller.pause().stop();
		assertEquals(score, game.activity.getSharedPreferences("titan_default_save_area", 0).getInt("__best_score", -1));
	}

	@Test
	public void theGameOverMenuListsAchievementsAndGoesBackToTheMenu() throws Exception {
		final GameDriver<GameActivity> game = startRun();
		// 10000 extra points push the total to five digits, to check that the whole score and the
		// pts suffix fit on the menu.
		InternalScore.getInstance().increaseScoreDistance(10000);
		game.waitUntil(() -> game.activity.gameScene.getChildScene() instanceof GameOverMenu, 30);
		final GameOverMenu gameOver = (GameOverMenu) game.activity.gameScene.getChildScene();
		game.seconds(1);
		assertTrue("five digits and the suffix show whole",
				MenuTest.showsText(gameOver, InternalScore.getInstance().getScoreTotal() + " pts"));

		// (670, 120) opens the achievements list and (717, 44) closes it again.
		game.tap(670, 120);
		assertTrue("the list opens over it", gameOver.getChildScene() instanceof AchievementsMenu);
		game.tap(717, 44);
		assertNull(gameOver.getChildScene());

		// The best score is read before leaving, because the main menu ticker checked below must
		// show this value.
		final int best = InternalScore.getInstance().getBest();
		// (110, 435) leaves the game over menu. After two frames the main menu is the scene and
		// the environment manager has been dropped.
		game.tap(110, 435);
		game.frames(2);
		assertTrue(game.engine().getScene() instanceof MainMenu);
		assertNull(game.activity.environmentManager);
		assertTrue("the ticker shows the new best", MenuTest.showsText(game.activity.menu, "Best score: " + best));
	}

	static boolean hudHasText(final GameDriver<GameActivity> game, final String text) {
		// Only Text children whose text equals the string exactly count, so a HUD showing 100 does
		// not match 10.
		final org.anddev.andengine.engine.camera.hud.HUD hud = game.engine().getCamera().getHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChild(i) instanceof Text && text.equals(((Text) hud.getChild(i)).getText())) {
				return true;
			}
		}
		return false;
	}
}
