/*
 * Plays the game's menus through GameDriver as a player would: taps at 800x480 screen points,
 * keys, and runs of frames long enough for each menu animation to finish before the next step.
 * Several tests stop the activity and start a fresh one with restart, to check what a new start
 * still sees. The helpers that open the options screen and search an entity tree for text are
 * reused by the other menu tests. The default locale is put back after each test together with the
 * configuration, since the language test starts the app in another language.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.unit.Hero;
import com.rennolix.granniac.game.util.GranniacHUD;
import com.rennolix.granniac.game.util.InternalScore;
import com.rennolix.granniac.game.util.MusicPlayer;
import com.rennolix.granniac.game.util.SoundPlayer;
import com.rennolix.granniac.menu.AchievementsMenu;
import com.rennolix.granniac.menu.CreditsMenu;
import com.rennolix.granniac.menu.HelpMenu;
import com.rennolix.granniac.menu.LanguageMenu;
import com.rennolix.granniac.menu.OptionsMenu;
import com.rennolix.granniac.menu.PauseMenu;

import java.util.Locale;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The pause menu, the exit dialog, the options and the main menu's side buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Captured when the test object is made, before the test runs, so that resetConfig can restore
	 * it.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void resetConfig() {
		GameDriver.resetConfig();
		Locale.setDefault(this.locale);
	}

	/**
	 * Taps the options button at the top right and waits 0.6 s, 36 frames, for it to open. Returns
	 * the main menu's child scene, which is null if nothing opened.
	 */
	static Scene openOptions(final GameDriver<GameActivity> game) throws Exception {
		game.tap(735, 75);
		game.seconds(0.6f);
		return game.activity.menu.getChildScene();
	}

	/** Whether some text of the entity's tree starts with the given words. */
	static boolean showsText(final IEntity entity, final String start) {
		// Hidden texts do not count, but the search still looks into the children of a hidden
		// entity.
		if (entity.isVisible() && entity instanceof Text && ((Text) entity).getText().startsWith(start)) {
			return true;
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			if (showsText(entity.getChild(i), start)) {
				return true;
			}
		}
		return false;
	}

	static GameDriver<GameActivity> restart(final GameDriver<GameActivity> game) throws Exception {
		// Takes the activity fully down first, so the fresh start goes through create again.
		game.controller.pause().stop().destroy();
		return GameDriver.startToMenu();
	}

	@Test
	public void thePauseMenuStopsThePlayUntilItIsClosed() throws Exception {
		final GameDriver<GameActivity> game = RunTest.startRun();
		final Hero hero = game.activity.environmentManager.getHero();

		// The pause button sits at the bottom left.
		game.tap(42, 438);
		assertTrue(game.activity.gameScene.getChildScene() instanceof PauseMenu);
		// Y is read after the pause, so one second of frames can show that it does not change.
		final float frozenY = hero.getY();
		game.seconds(1);
		assertEquals("the game stands still", frozenY, hero.getY(), 0);
		game.tap(360, 415);
		game.seconds(1);
		assertSame("RESUME puts the overlay back", game.activity.fixedScene, game.activity.gameScene.getChildScene());
		assertTrue(hero.getY() != frozenY);

		game.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.activity.gameScene.getChildScene() instanceof PauseMenu);
		game.key(KeyEvent.KEYCODE_BACK);
		assertSame("any key closes it", game.activity.fixedScene, game.activity.gameScene.getChildScene());

		// Pausing through the controller is Android's onPause, as when the user leaves the app.
		game.controller.pause();
		assertTrue("leaving the app pauses", game.activity.gameScene.getChildScene() instanceof PauseMenu);
		game.controller.resume();
		// QUIT on the pause menu. The test then waits for the quit question, answers No at
		// 500,350, and taps RESTART at 195,415.
		game.tap(675, 415);
		game.seconds(0.7f);
		assertTrue("QUIT asks to quit", game.engine().getCamera().getHUD().hasOnAreaTouchListener());
		game.seconds(0.6f);
		game.tap(500, 350);
		game.seconds(1.5f);
		game.tap(195, 415);
		game.seconds(1);
		// The scene's user data is a string naming the scene; a new session begins with a loading
		// scene.
		assertTrue("RESTART builds a new session", ((String) game.engine().getScene().getUserData()).startsWith("LoadingScene"));
	}

	@Test
	public void theExitDialogGoesOnWithNoAndFinishesWithYes() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		final GranniacHUD hud = (GranniacHUD) game.engine().getCamera().getHUD();

		// BACK on the main menu asks to quit: the HUD takes area touches and the menu is disabled
		// while the question is up.
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(hud.hasOnAreaTouchListener());
		assertFalse(game.activity.menu.isEnabled());
		game.seconds(0.5f);
		game.key(KeyEvent.KEYCODE_BACK);
		assertFalse("a second BACK while it moves does nothing", game.activity.menu.isEnabled());
		game.seconds(1);
		// 500,350 is the No button; the 1.5 s wait lets the question move away before the checks.
		game.tap(500, 350);
		game.seconds(1.5f);
		assertFalse(hud.hasOnAreaTouchListener());
		assertTrue(game.activity.menu.isEnabled());
		assertFalse(game.activity.isFinishing());

		game.key(KeyEvent.KEYCODE_BACK);
		game.seconds(1.2f);
		// 300,350 is the Yes button, which finishes the activity.
		game.tap(300, 350);
		game.seconds(1.5f);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void soundAndMusicToggleAndStayAsSetAfterARestart() throws Exception {
		GameDriver<GameActivity> game = GameDriver.startToMenu();
		openOptions(game);

		// The sound toggle is at 530,320 and the music toggle at 250,235.
		game.tap(530, 320);
		assertFalse(SoundPlayer.getInstance().isEnabled());
		game.tap(250, 235);
		assertFalse(MusicPlayer.getInstance().isPlaying());
		final OptionsMenu options = (OptionsMenu) game.activity.menu.getChildScene();
		assertEquals("the off items show", 2, countVisibleOffItems(options));

		// Both settings stay off across a full stop and a fresh start.
		game = restart(game);
		assertFalse(SoundPlayer.getInstance().isEnabled());
		assertFalse(MusicPlayer.getInstance().isPlaying());
		openOptions(game);
		game.tap(250, 235);
		assertTrue(MusicPlayer.getInstance().isPlaying());
	}

	/**
	 * Counts the off indicators: visible children at x 490 or x 210, leaving out animated sprites.
	 */
	private static int countVisibleOffItems(final OptionsMenu options) {
		int count = 0;
		for (int i = 0; i < options.getChildCount(); i++) {
			final IEntity item = options.getChild(i);
			if (item.isVisible() && (item.getX() == 490 || item.getX() == 210)
					&& !(item instanceof org.anddev.andengine.entity.sprite.AnimatedSprite)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void helpScrollsByItselfFollowsADragAndClosesOnATap() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		final Scene options = openOptions(game);
		game.tap(135, 140);
		final HelpMenu help = (HelpMenu) options.getChildScene();
		// Child 1 of the help scene is the scrolling text; it starts at y 120.
		final IEntity text = help.getChild(1);
		assertEquals(120, text.getY(), 1);
		game.seconds(1);
		assertEquals("20 px a second", 100, text.getY(), 1);

		// A drag of 50 screen px upward moves the text by the same 50, from 100 to 50, so it
		// follows the finger one to one.
		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		game.touch(MotionEvent.ACTION_MOVE, 400, 250);
		assertEquals(50, text.getY(), 1);
		game.touch(MotionEvent.ACTION_UP, 400, 250);
		assertSame("a drag does not close it", help, options.getChildScene());
		// A still tap at the centre closes help.
		game.tap(400, 240);
		assertNull(options.getChildScene());
	}

	@Test
	public void creditsRollAndCloseOnATap() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		final Scene options = openOptions(game);
		// The credits button; opening credits raises the CREDITS counter to 1.
		game.tap(625, 110);
		final CreditsMenu credits = (CreditsMenu) options.getChildScene();
		assertEquals(1, DataHolder.getInstance().get("CREDITS"));
		final IEntity first = credits.getChild(1);
		// The first line starts at the bottom edge, y 480.
		assertEquals(480, first.getY(), 3);
		game.seconds(1);
		assertEquals("100 px a second", 380, first.getY(), 2);
		// The second line sits 150 px below the first.
		assertEquals("the next follows 30 px behind", first.getY() + 150, credits.getChild(2).getY(), 1);
		// After 17 s in all, the first line is expected back on screen below the top edge.
		game.seconds(16);
		assertTrue("the roll starts over once the last has left", first.getY() > 0);
		game.tap(400, 240);
		assertNull(options.getChildScene());
	}

	@Test
	public void aFingerAboveHelpOrCreditsHoldsThemAndATapThatJittersClosesThem() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		final Scene options = openOptions(game);
		// Runs the same steps for help at 135,140 and for credits at 625,110.
		for (final float[] button : new float[][] { { 135, 140 }, { 625, 110 } }) {
			game.tap(button[0], button[1]);
			game.seconds(0.5f);
			final IEntity top = options.getChildScene().getChild(1);
			final float y = top.getY();
			// A finger held near the top edge, with no move, keeps the scroll still for the whole
			// second.
			game.touch(MotionEvent.ACTION_DOWN, 400, 20);
			game.seconds(1);
			assertEquals("the held finger stops the scroll", y, top.getY(), 1);
			// A 3 px move before lifting still counts as a tap and closes the screen.
			game.touch(MotionEvent.ACTION_MOVE, 400, 23);
			game.touch(MotionEvent.ACTION_UP, 400, 23);
			game.frames(1);
			assertNull("a tap that jitters closes it", options.getChildScene());
		}
	}

	@Test
	public void achievementsListTheirProgressAndScrollBack() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		// The counters are set before the achievements screen is built, and the listed progress
		// reflects them, such as 3 / 10.
		DataHolder.getInstance().set("KILL", 3);
		DataHolder.getInstance().set("TAP", 1);
		game.frames(1);
		final Scene options = openOptions(game);
		game.tap(385, 80);
		final AchievementsMenu achievements = (AchievementsMenu) options.getChildScene();
		assertTrue(showsText(achievements, "3 / 10"));
		assertTrue(showsText(achievements, "Not completed"));
		assertTrue(showsText(achievements, "Completed"));
		assertTrue(showsText(achievements, "2 / 63"));

		// Child 1 of the achievements screen holds the rows; the first row rests at y 100, as the
		// final check shows.
		final IEntity firstRow = achievements.getChild(1).getChild(0);
		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		// Dragging 100 px down moves the rows by 100: the first row goes to 200 and the second to
		// 290, so rows are 90 px apart.
		game.touch(MotionEvent.ACTION_MOVE, 400, 400);
		assertEquals(200, firstRow.getY(), 1);
		assertEquals(290, achievements.getChild(1).getChild(1).getY(), 1);
		game.touch(MotionEvent.ACTION_UP, 400, 400);
		// After release the list goes back within one second, with the first row again at 100.
		game.seconds(1);
		assertEquals("it bounces back", 100, firstRow.getY(), 1);
		// The close button at the top right.
		game.tap(717, 44);
		assertNull(options.getChildScene());
	}

	@Test
	public void resetAllWipesCountersAndScoresOnceConfirmed() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		// The best score is put both in saved data and in InternalScore, so the reset has to clear
		// both.
		game.activity.dataSaver.putInt("__best_score", 1234);
		InternalScore.getInstance().setBest(1234);
		DataHolder.getInstance().set("KILL", 12);
		openOptions(game);

		// The reset button at the top left opens a confirmation dialog; answering NEGATIVE leaves
		// KILL at 12.
		game.tap(80, 25);
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		game.frames(1);
		assertEquals(12, DataHolder.getInstance().get("KILL"));
		game.tap(80, 25);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.frames(1);

		assertEquals(0, DataHolder.getInstance().get("KILL"));
		assertEquals(0, InternalScore.getInstance().getBest());
		// After the positive answer, the save area named here holds no entries at all.
		assertEquals(0, game.activity.getSharedPreferences("titan_default_save_area", 0).getAll().size());
	}

	@Test
	public void aChosenLanguageIsSavedAndAppliedAtTheNextStart() throws Exception {
		GameDriver<GameActivity> game = GameDriver.startToMenu();
		final Scene options = openOptions(game);
		// The language button is at the top right. The tap at 400,268 picks "tr", which is saved
		// at once, before the dialog is answered.
		game.tap(720, 25);
		assertTrue(options.getChildScene() instanceof LanguageMenu);
		game.tap(400, 268);
		assertEquals("tr", game.activity.getSharedPreferences("titan_default_save_area", 0).getString("__language", null));
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Declining the dialog keeps the saved choice and still closes the language menu.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		game.frames(1);
		assertNull("cancel closes the language menu", options.getChildScene());

		game = restart(game);
		// The fresh start uses the saved language, so the menu's best-score label shows in that
		// language.
		assertEquals("tr", game.activity.getString(R.string.language));
		assertTrue(showsText(game.activity.menu, "En iyi skor"));
	}

	@Test
	public void sideButtonsOpenTheDashboardShareAndRate() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		// The log is cleared so that the first entry under the tag is the one this tap writes.
		ShadowLog.clear();
		// The side buttons run down the left edge, 64 px apart: dashboard, share, then rate.
		game.tap(40, 40);
		assertEquals("Dashboard opened", ShadowLog.getLogsForTag("OpenFeint").get(0).msg);

		game.tap(40, 104);
		final Intent chooser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(game.activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(game.activity.getString(R.string.share_desc), share.getStringExtra(Intent.EXTRA_TEXT));

		game.tap(40, 168);
		final Intent rate = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate button opens the same address that resetConfig sets.
		assertEquals("market://details?id=com.rennolix.granniac", rate.getDataString());
	}

	@Test
	public void theRatingPromptComesFromTheThirdStartAndOffersTheRateAddress() throws Exception {
		// Three starts in all: none on the second start, a prompt on the third.
		GameDriver<GameActivity> game = GameDriver.startToMenu();
		game = restart(game);
		assertNull(ShadowDialog.getLatestDialog());
		game = restart(game);
		final AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(prompt);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.frames(1);
		assertEquals("market://details?id=com.rennolix.granniac",
				shadowOf(game.activity).getNextStartedActivity().getDataString());
		game = restart(game);
		// After rating, a fourth start shows no new dialog, so the latest dialog is still the same
		// prompt.
		assertSame("no prompt once rated", prompt, ShadowDialog.getLatestDialog());
	}
}
