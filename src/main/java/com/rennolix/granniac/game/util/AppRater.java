/*
 * Shows a rate-the-game dialog, counting starts in a private preferences file. initialize returns
 * early for builds that are not rateable, or once the done flag is set. From the third counted
 * start on, it shows the dialog on every call. Rating or declining sets done; Later leaves it
 * unset, so the next start asks again.
 */
package com.rennolix.granniac.game.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.rennolix.granniac.game.GameConfig;
import com.rennolix.granniac.game.R;

/**
 * Asks the player to rate the game. Only rateable builds ask, from the third start on, once per
 * start, until the player rates the game or declines.
 */
public class AppRater {
	static final int STARTS_BEFORE_PROMPT = 3;

	private AppRater() {
	}

	public static void initialize(final Activity activity) {
		if (!GameConfig.getInstance().isRateable()) {
			return;
		}
		final SharedPreferences preferences = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (preferences.getBoolean("done", false)) {
			return;
		}
		final int starts = preferences.getInt("starts", 0) + 1;
		// Committed before the check, so the count grows even on starts without a prompt. For
		// example, the first start stores 1 and returns, and the third stores 3 and prompts.
		preferences.edit().putInt("starts", starts).commit();
		if (starts < STARTS_BEFORE_PROMPT) {
			return;
		}

		new AlertDialog.Builder(activity).setTitle(R.string.rate_title).setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean("done", true).commit();
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameConfig
								.getInstance().getAddressRate())));
					}
				}).setNeutralButton(R.string.rate_later, null)
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean("done", true).commit();
					}
				}).show();
	}
}
