/* Stand-in for the leaderboard service's callbacks to the app (see README "Stand-ins"); the app overrides none. */
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
