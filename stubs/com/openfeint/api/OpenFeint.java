/*
 * Stand-in for the leaderboard service (see README "Stand-ins"): no server is reached; it only
 * keeps whether it was initialised.
 */
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

public class OpenFeint {
	static OpenFeintSettings settings;

	private OpenFeint() {
	}

	public static void initialize(final Context context, final OpenFeintSettings openFeintSettings,
			final OpenFeintDelegate delegate) {
		settings = openFeintSettings;
		Log.i("OpenFeint", "Initialized for " + openFeintSettings.name);
	}

	public static boolean isInitialized() {
		return settings != null;
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onExit() {
	}
}
