/* Stand-in for the leaderboard service's dashboard screen; opening it is logged (see README "Stand-ins"). */
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	private Dashboard() {
	}

	public static void open() {
		Log.i("OpenFeint", "Dashboard opened");
	}
}
