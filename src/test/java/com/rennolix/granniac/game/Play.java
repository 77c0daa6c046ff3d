/*
 * Runs the game outside a device as a scripted session. It starts a launcher activity, reads
 * commands line by line from the file named by the play.input property, and prints what happens. A
 * frame follows every command. Each frame advances the main looper, prints any new alert dialog,
 * and follows the intents the current activity started, so a launcher that opens another of the
 * app's activities hands over to it. The controller and activity fields track the activity being
 * driven; once activity is null the run ends.
 */
package com.rennolix.granniac.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start of the game under Robolectric (see README): starts a launcher as Android would, drives
 * the main looper in 1/60 s frames and plays the commands of an input file. Not a test: the test
 * includes do not match it, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * A frame is 16.67 ms; the part left over after whole milliseconds is carried in frameDebt.
	 */
	private static final float FRAME_MS = 1000f / 60;

	private ActivityController<? extends Activity> controller;
	private Activity activity;
	private Class<? extends Activity> launcher;
	/**
	 * The fraction of a millisecond not yet given to the looper, kept below 1 after each frame.
	 */
	private float frameDebt;
	/**
	 * The last alert dialog printed. It keeps a dialog from being printed every frame, and it is
	 * the dialog the dialog command presses.
	 */
	private AlertDialog lastDialog;

	@Test
	public void play() throws Exception {
		// Robolectric's log goes to standard output, so the game's log lines appear between the
		// commands.
		ShadowLog.stream = System.out;
		GameConfig.getInstance().setDebug(true);
		// The launcher class comes from play.launcher and defaults to GameActivity; asSubclass
		// fails at once if the named class is not an Activity.
		this.launcher = Class.forName(System.getProperty("play.launcher", GameActivity.class.getName()))
				.asSubclass(Activity.class);
		start(this.launcher, new Intent());

		final BufferedReader input = new BufferedReader(new FileReader(System.getProperty("play.input")));
		// Reading stops at the end of input, or once no activity is left to drive.
		for (String line = input.readLine(); line != null && this.activity != null; line = input.readLine()) {
			final String[] words = line.trim().split("\\s+");
			// A blank line splits into one empty word, and a line starting with # is a comment;
			// both are skipped without a frame.
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (words[0]) {
			case "wait":
				// Seconds become frames at 60 a second, rounded: wait 1.5 gives 90 frames.
				frames(Math.round(Float.parseFloat(words[1]) * 60));
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, words);
				// Down and up are a frame apart, so the engine sees them as separate events.
				frames(1);
				touch(MotionEvent.ACTION_UP, words);
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN, words);
				break;
			case "move":
				touch(MotionEvent.ACTION_MOVE, words);
				break;
			case "up":
				touch(MotionEvent.ACTION_UP, words);
				break;
			case "key":
				// Any key name other than MENU, ignoring case, is sent as BACK.
				final int code = words[1].equalsIgnoreCase("MENU") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK;
				this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "dialog":
				pressDialogButton(words[1]);
				break;
			case "restart":
				// Ends the current activity and starts the launcher again in the same process.
				finish("restarted");
				start(this.launcher, new Intent());
				break;
			case "screen":
				printScreen();
				break;
			default:
				System.out.println("Unknown command: " + line);
			}
			// One more frame after every command lets the input take effect before the next line
			// is read.
			frames(1);
		}
		input.close();
		// Ending the last activity runs its pause, stop and destroy, as leaving the game would.
		if (this.activity != null) {
			finish("run over");
		}
	}

	private void start(final Class<? extends Activity> activityClass, final Intent intent) {
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), activityClass);
		System.out.println("Starting " + activityClass.getName());
		// setup() runs create, start and resume; window focus is then given, as on a device.
		this.controller = Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true);
		this.activity = this.controller.get();
		// An activity that starts another during its own startup is handed over here, before any
		// frame runs.
		followActivities();
	}

	/** Stops and destroys the current activity as Android does; a stop that ends the process is left out. */
	private void finish(final String why) {
		System.out.println(this.activity.getClass().getSimpleName() + " ends (" + why + ")");
		// This activity ends the process in its onStop, so it is only paused; clearing activity
		// below then stops the run loop.
		if (this.activity instanceof BuyGameActivity) {
			System.out.println("(its onStop ends the process by design, so the run stops here)");
			this.controller.pause();
		} else {
			this.controller.pause().stop().destroy();
		}
		this.activity = null;
	}

	/** Starts the app's own activities that were asked for, prints other intents, ends finished ones. */
	private void followActivities() {
		// Reads the intents the current activity has queued. Other intents are printed and the
		// loop reads the next. The first of the app's own activities is started, and that ends the
		// loop.
		while (this.activity != null) {
			final Intent next = shadowOf(this.activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(this.activity.getPackageName())) {
				final Class<? extends Activity> nextClass;
				try {
					nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				} catch (final ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				// An activity that finished itself is destroyed; one still open is only stopped,
				// as on a device when another activity covers it.
				if (this.activity.isFinishing()) {
					finish("finished");
				} else {
					this.controller.pause().stop();
				}
				start(nextClass, next);
				return;
			} else if (next != null) {
				printIntent(next);
			} else {
				// With no intents left, an activity that called finish is ended; activity becomes
				// null and the run stops.
				if (this.activity.isFinishing()) {
					finish("finished");
				}
				return;
			}
		}
	}

	private static void printIntent(final Intent intent) {
		System.out.println("Intent: action=" + intent.getAction() + " data=" + intent.getDataString()
				+ " type=" + intent.getType() + " extras=" + bundleToString(intent.getExtras()));
	}

	private static String bundleToString(final Bundle bundle) {
		if (bundle == null) {
			return "{}";
		}
		final StringBuilder text = new StringBuilder("{");
		for (String key : bundle.keySet()) {
			final Object value = bundle.get(key);
			// A comma goes before every key except the first, judged by the builder holding more
			// than the opening brace. A nested Intent, such as a chooser carries, is printed with
			// its own extras.
			text.append(text.length() > 1 ? ", " : "").append(key).append('=')
					.append(value instanceof Intent ? "Intent(action=" + ((Intent) value).getAction() + " type="
							+ ((Intent) value).getType() + " extras=" + bundleToString(((Intent) value).getExtras())
							+ ")" : value);
		}
		return text.append('}').toString();
	}

	/** Advances the main looper frame by frame; while background work runs, frames take real time too. */
	private void frames(final int count) throws InterruptedException {
		// Stops early if a frame has ended the activity.
		for (int i = 0; i < count && this.activity != null; i++) {
			this.frameDebt += FRAME_MS;
			// Each frame gets whole milliseconds, 16 or 17, and the remainder carries over, so
			// looper time keeps pace with 60 frames a second.
			final long millis = (long) this.frameDebt;
			this.frameDebt -= millis;
			// While an AsyncTask runs, the frame also takes real time, so background loading can
			// progress before the looper runs.
			if (((ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
				Thread.sleep(millis);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
			// Dialogs and started activities are checked after every frame, so each is noticed in
			// the frame it appears.
			showDialog();
			followActivities();
		}
	}

	private void touch(final int action, final String[] words) {
		final View view = this.activity.findViewById(R.id.granniac_renderSurfaceView) != null
				? this.activity.findViewById(R.id.granniac_renderSurfaceView)
				: this.activity.getWindow().getDecorView();
		// Coordinates are given for an 800x480 screen and scaled to the view's size; a view not
		// yet laid out takes them unscaled.
		final float x = Float.parseFloat(words[1]) * (view.getWidth() > 0 ? view.getWidth() / 800f : 1);
		final float y = Float.parseFloat(words[2]) * (view.getHeight() > 0 ? view.getHeight() / 480f : 1);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void showDialog() {
		final android.app.Dialog latest = ShadowDialog.getLatestDialog();
		// Prints only a showing alert dialog that differs from the last one printed.
		if (latest instanceof AlertDialog && latest != this.lastDialog && latest.isShowing()) {
			this.lastDialog = (AlertDialog) latest;
			final StringBuilder buttons = new StringBuilder();
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
					AlertDialog.BUTTON_NEGATIVE }) {
				final Button button = this.lastDialog.getButton(which);
				// Hidden buttons are left out of the printed list.
				if (button != null && button.getVisibility() == View.VISIBLE) {
					buttons.append(" [").append(button.getText()).append(']');
				}
			}
			System.out.println("Dialog: " + shadowOf(this.lastDialog).getTitle() + " - "
					+ shadowOf(this.lastDialog).getMessage() + buttons);
		}
	}

	/** Presses the shown dialog's button whose text matches, or positive, neutral or negative. */
	private void pressDialogButton(final String name) {
		// Only the last printed dialog can be pressed, and only while it still shows.
		if (this.lastDialog == null || !this.lastDialog.isShowing()) {
			System.out.println("No dialog is shown.");
			return;
		}
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
				AlertDialog.BUTTON_NEGATIVE }) {
			final Button button = this.lastDialog.getButton(which);
			final String role = which == AlertDialog.BUTTON_POSITIVE ? "positive"
					: which == AlertDialog.BUTTON_NEUTRAL ? "neutral" : "negative";
			// Matches the role name, or the button text with spaces as underscores, ignoring case:
			// "dialog Not_now" presses a button reading "Not now".
			if (button != null && (name.equalsIgnoreCase(role)
					|| button.getText().toString().replace(' ', '_').equalsIgnoreCase(name))) {
				button.performClick();
				return;
			}
		}
		System.out.println("The dialog has no button " + name);
	}

	private void printScreen() {
		// Activities without the game engine have no scene to print.
		if (!(this.activity instanceof BaseGameActivity)) {
			System.out.println("Screen: " + this.activity.getClass().getSimpleName() + " (no engine)");
			return;
		}
		final BaseGameActivity game = (BaseGameActivity) this.activity;
		final View adLayout = this.activity.findViewById(R.id.granniac_ad_layout);
		if (adLayout != null) {
			// The ad layout is reported only when present, with its child count.
			System.out.println("Ad layout: " + (adLayout.getVisibility() == View.VISIBLE ? "visible" : "hidden")
					+ ", " + ((android.view.ViewGroup) adLayout).getChildCount() + " view(s)");
		}
		printScene("Scene", game.getEngine().getScene(), "");
		final HUD hud = game.getEngine().getCamera().getHUD();
		if (hud != null) {
			printScene("HUD", hud, "");
		}
	}

	private static void printScene(final String label, final Scene scene, final String indent) {
		if (scene == null) {
			System.out.println(indent + label + ": none");
			return;
		}
		System.out.println(indent + label + " " + kind(scene) + " userData=" + scene.getUserData());
		for (int i = 0; i < scene.getChildCount(); i++) {
			printEntity(scene.getChild(i), indent + "  ");
		}
		// A child scene, such as an open menu, is printed nested under its parent's entities.
		if (scene.hasChildScene()) {
			printScene("Child scene", scene.getChildScene(), indent + "  ");
		}
	}

	private static void printEntity(final IEntity entity, final String indent) {
		// Hidden entities and everything under them are skipped.
		if (!entity.isVisible()) {
			return;
		}
		// The position is the entity's local origin in scene coordinates, rounded.
		final float[] position = entity.convertLocalToSceneCoordinates(0, 0);
		final StringBuilder line = new StringBuilder(indent).append(kind(entity)).append(" at ")
				.append(Math.round(position[0])).append(',').append(Math.round(position[1]));
		if (entity instanceof IShape) {
			line.append(" size ").append(Math.round(((IShape) entity).getWidthScaled())).append('x')
					.append(Math.round(((IShape) entity).getHeightScaled()));
		}
		if (entity.getAlpha() < 1) {
			line.append(String.format(" alpha %.2f", entity.getAlpha()));
		}
		if (entity instanceof Text) {
			line.append(" \"").append(((Text) entity).getText().replace("\n", "\\n")).append('"');
		}
		if (entity instanceof AnimatedSprite) {
			line.append(" tile ").append(((AnimatedSprite) entity).getCurrentTileIndex());
		}
		// User data that is a Scene is left out of the line.
		if (entity.getUserData() != null && !(entity.getUserData() instanceof Scene)) {
			line.append(" userData=").append(entity.getUserData());
		}
		System.out.println(line);
		for (int i = 0; i < entity.getChildCount(); i++) {
			printEntity(entity.getChild(i), indent + "  ");
		}
	}

	private static String kind(final Object object) {
		Class<?> type = object.getClass();
		// Anonymous classes have an empty simple name, so the first named superclass is shown
		// instead.
		while (type.getSimpleName().isEmpty()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}
}
