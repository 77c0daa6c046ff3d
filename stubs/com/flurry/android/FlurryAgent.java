/*
 * Stand-in for the analytics service (see README "Stand-ins"; the served package lacks
 * onStartSession(Context, String)): nothing is sent; sessions and events are logged.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "Flurry";
	private static String versionName;

	private FlurryAgent() {
	}

	public static void setVersionName(final String version) {
		versionName = version;
	}

	public static void onStartSession(final Context context, final String apiKey) {
		Log.d(TAG, "Session started, version " + versionName);
	}

	public static void onEndSession(final Context context) {
		Log.d(TAG, "Session ended");
	}

	public static void logEvent(final String eventId) {
		Log.d(TAG, "Event: " + eventId);
	}
}
