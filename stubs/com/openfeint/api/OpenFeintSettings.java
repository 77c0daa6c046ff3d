/* Stand-in for the leaderboard service's settings (see README "Stand-ins"). */
package com.openfeint.api;

public class OpenFeintSettings {
	final String name;

	public OpenFeintSettings(final String name, final String key, final String secret, final String id) {
		this.name = name;
	}
}
