/*
 * Shows a dialog asking the player to restart the game, using the Activity stored by initialize,
 * which must run before any restart call. Confirming dismisses the dialog, schedules a relaunch of
 * the activity's own intent half a second later through AlarmManager, then ends the process;
 * cancelling dismisses it and closes the given MenuScene when one was passed.
 */
package com.rennolix.granniac.game.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rennolix.granniac.game.R;

import org.anddev.andengine.entity.scene.menu.MenuScene;

public class Restarter {
	private Restarter() {
	}

	/**
	 * Set only by initialize; every dialog, string lookup and relaunch intent in restart is taken
	 * from it.
	 */
	static Activity activity;

	public static void initialize(Activity act) {
		activity = act;
	}

	public static void restart() {
		// Same dialog, with no menu scene to close on cancel.
		restart(null);
	}

	public static void restart(final MenuScene scene) {
		AlertDialog.Builder dialogueBuilder = new AlertDialog.Builder(activity);

		AlertDialog restartDialogue = dialogueBuilder.create();
		restartDialogue.setTitle(activity.getString(R.string.restart_game));
		restartDialogue
				.setMessage(activity
						.getString(R.string.please_restart_the_game));
		restartDialogue.setButton(activity.getString(R.string.restart_game),
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						PendingIntent pendingIntent = PendingIntent
								.getActivity(
										activity.getBaseContext(),
										0,
										new Intent(activity.getIntent()),
										activity.getIntent().getFlags());
						AlarmManager alarmManager = (AlarmManager) activity
								.getSystemService(Context.ALARM_SERVICE);
						// The alarm must be set before System.exit(2), since nothing after exit
						// runs; RTC with the current time plus 500 fires the relaunch 500 ms after
						// the click.
						alarmManager.set(AlarmManager.RTC,
								System.currentTimeMillis() + 500,
								pendingIntent);
						System.exit(2);
					}
				});
		restartDialogue.setButton2(activity.getString(R.string.cancel),
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (scene != null)
							scene.closeMenuScene();
					}
				});
		restartDialogue.show();
	}
}
