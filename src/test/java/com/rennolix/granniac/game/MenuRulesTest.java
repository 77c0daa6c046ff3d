/*
 * Checks the menu rules the screens depend on: which item presses reach listeners, and how the
 * options screen passes listeners and its enabled state to the submenu it opens. It also checks
 * how help text is wrapped to a width and where keys go. One test builds a bare Menu on an 800x480
 * engine with no activity. The others start the real game with GameDriver and tap in screen
 * coordinates.
 */
package com.rennolix.granniac.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.rennolix.andengine.ext.RectangleMenuItem;
import com.rennolix.granniac.game.util.GranniacHUD;
import com.rennolix.granniac.menu.EMenuItem;
import com.rennolix.granniac.menu.GameOverMenu;
import com.rennolix.granniac.menu.HelpMenu;
import com.rennolix.granniac.menu.IMenuListener;
import com.rennolix.granniac.menu.Menu;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the menus rest on. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
	@After
	public void resetConfig() {
		GameDriver.resetConfig();
	}

	/**
	 * Sends a down and then an up at the same scene point, the pair a click is made of. The events
	 * go straight to the scene, so no view scaling is involved.
	 */
	private static void click(final Menu menu, final float x, final float y) {
		menu.onSceneTouchEvent(new TouchEvent(x, y, TouchEvent.ACTION_DOWN));
		menu.onSceneTouchEvent(new TouchEvent(x, y, TouchEvent.ACTION_UP));
	}

	@Test
	public void anItemIsReportedOnlyWhileTheMenuIsEnabledAndWhenItsIdIsNotNegative() {
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(800, 480), new Camera(0, 0, 800, 480)));
		// Finishes the click callback at once, so each accepted click reaches the listeners within
		// the click itself.
		final Menu menu = new Menu(engine) {
			@Override
			public void onSelectItem(final ButtonClickedCallback callback, final EMenuItem type, final IMenuItem item) {
				callback.clickButtonFinished();
			}
		};
		menu.addMenuItem(new RectangleMenuItem(EMenuItem.START.ordinal(), 0, 0, 100, 100));
		// Id -1 is outside EMenuItem's ordinals, so a click on this item at x 250 must report
		// nothing.
		menu.addMenuItem(new RectangleMenuItem(-1, 200, 0, 100, 100));
		final List<EMenuItem> pressed = new ArrayList<EMenuItem>();
		menu.addMenuListener((scene, item) -> pressed.add(item));

		click(menu, 50, 50);
		click(menu, 250, 50);
		// Once the menu is disabled, the same click on START is dropped and the list keeps its one
		// entry.
		menu.setEnabled(false);
		click(menu, 50, 50);
		assertEquals("[START]", pressed.toString());
	}

	@Test
	public void optionsPassListenersAndTheEnabledStateToTheirSubmenus() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		final List<EMenuItem> pressed = new ArrayList<EMenuItem>();
		final IMenuListener recorder = (scene, item) -> pressed.add(item);
		game.activity.menu.addMenuListener(recorder);
		final Scene options = MenuTest.openOptions(game);
		// Taps the help button of the options screen; the centre tap that follows closes help
		// again.
		game.tap(135, 140);
		final HelpMenu help = (HelpMenu) options.getChildScene();
		game.tap(400, 240);
		assertEquals("[OPTIONS, HELP]", pressed.toString());

		game.activity.menu.setEnabled(false);
		assertFalse(help.isEnabled());
		game.tap(135, 140);
		assertNull("a disabled options menu opens nothing", options.getChildScene());
		game.activity.menu.setEnabled(true);
		game.activity.menu.removeMenuListener(recorder);
		// With the recorder removed, these two taps open and close help but add nothing, so the
		// count stays at 2.
		game.tap(135, 140);
		game.tap(400, 240);
		assertEquals(2, pressed.size());
	}

	@Test
	public void helpTextWrapsAtWordsAndKeepsLongWordsWhole() {
		// The middle case takes its width from this same font, so it holds whatever the glyph
		// widths turn out to be.
		final Font font = new Font(null, null, 10, true, 0);
		assertEquals("nospace", HelpMenu.getNormalizedText(font, "nospace", 10));
		final String wrapped = HelpMenu.getNormalizedText(font, "aaaa bbbb cccc dd", font.getStringWidth("aaaa bbbb"));
		assertEquals("aaaa bbbb\ncccc dd", wrapped);
		// A word wider than 30 gets a line of its own rather than being split.
		assertEquals("a\nwordtoolongforthis\nb", HelpMenu.getNormalizedText(font, "a wordtoolongforthis b", 30));
	}

	@Test
	public void keysGoToTheOpenChildOrToTheSceneItsUserDataNames() throws Exception {
		final GameDriver<GameActivity> game = GameDriver.startToMenu();
		MenuTest.openOptions(game);
		// MENU stands for any key other than BACK here.
		game.key(KeyEvent.KEYCODE_MENU);
		assertNull("any key closes the options", game.activity.menu.getChildScene());

		final GameDriver<GameActivity> run = RunTest.startRun(game);
		// Waits up to 30 s of game time for the run to end in the game-over menu with no input.
		run.waitUntil(() -> run.activity.gameScene.getChildScene() instanceof GameOverMenu, 30);
		run.key(KeyEvent.KEYCODE_MENU);
		assertTrue("no pause over the game-over menu", run.activity.gameScene.getChildScene() instanceof GameOverMenu);
		// BACK over the game-over menu brings up the quit question, which shows as the HUD taking
		// area touches.
		run.key(KeyEvent.KEYCODE_BACK);
		assertTrue("BACK asks to quit", ((GranniacHUD) run.engine().getCamera().getHUD()).hasOnAreaTouchListener());
	}
}
