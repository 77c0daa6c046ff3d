/*
 * Keeps a static Context for string lookups and a ContextWrapper for switching the app language.
 * initialize must run before getString or changeLocale, otherwise the null fields throw
 * NullPointerException; changeLocale sets the default Locale and updates the base context's
 * resource configuration.
 */
package com.rennolix.granniac.game.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Localization {

	static ContextWrapper contextWrapper;
	static Context context;
	/**
	 * Sadece kendi icinde olacak
	 */
	private Localization() {

	}

	public static void initialize(ContextWrapper p_contextWrapper, 	Context p_context) {
		contextWrapper = p_contextWrapper;
		context = p_context;

	}

	public static String getString(int p_ID) {

		return context.getString(p_ID);

	}

	public static void changeLocale(String p_language) {

		Locale locale = new Locale(p_language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		Resources res = contextWrapper.getBaseContext().getResources();
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
	
}
