/*
 * Initializes OpenFeint once per process, before any activity starts, using settings built from
 * the four static strings. The delegate is an empty anonymous subclass, so no callbacks are
 * customized.
 */
package com.rennolix.granniac.game;

import android.app.Application;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;

public class GameApplication extends Application {
	static final String gameID = "YOUR_OPENFEINT_GAME_ID";
	static final String gameKey = "YOUR_OPENFEINT_GAME_KEY";
	static final String gameSecret = "YOUR_OPENFEINT_GAME_SECRET";
	static final String gameName = "Granniac";

	@Override
	public void onCreate() {
		super.onCreate();
		final OpenFeintSettings settings = new OpenFeintSettings(gameName, gameKey, gameSecret, gameID);
		OpenFeint.initialize(this, settings, new OpenFeintDelegate() {
		});
	}
}
