package com.rennolix.granniac.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennolix.granniac.game.GameActivity;
import com.rennolix.granniac.game.GameConfig;

/**
 * Launcher for the demo build. It sets the mode, starts the game and leaves no screen of its own.
 */
public class StarterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set the mode parameters
		GameConfig.getInstance().setMode(GameConfig.EGameMode.DEMO);
		// Set before GameActivity starts so the game reads the demo-mode values.
		GameConfig.getInstance().setAddressRate("market://details?id=com.rennolix.granniac.demo");

		//start the game with these parameters
		Intent intent = new Intent(this.getApplicationContext(), GameActivity.class);
		startActivity(intent);
		// Closes this launcher so Back does not return to an empty screen.
		finish();
	}
}
