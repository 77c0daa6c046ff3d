package com.rennolix.granniac.game.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences stored under one name. Values put here are read back at once but reach storage only
 * when save is called. Absent keys read as null, 0 or the given default.
 */
public class DataSaver {
	SharedPreferences preferences;
	HashMap<String, Object> values;

	/**
	 * With clearOnStart every stored value is wiped before anything is read.
	 */
	public DataSaver(Context context, String name, boolean clearOnStart) {
		this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.values = new HashMap<String, Object>(this.preferences.getAll());
		if (clearOnStart) {
			clear();
			save();
		}
	}

	public String getString(String key) {
		Object value = this.values.get(key);
		return value instanceof String ? (String) value : null;
	}

	public int getInt(String key) {
		Object value = this.values.get(key);
		return value instanceof Integer ? (Integer) value : 0;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Object value = this.values.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	public void putString(String key, String value) {
		this.values.put(key, value);
	}

	public void putInt(String key, int value) {
		this.values.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		this.values.put(key, value);
	}

	/**
	 * Drops every value. Storage is wiped at the next save.
	 */
	public void clear() {
		this.values.clear();
	}

	/**
	 * Writes the current values out, replacing everything stored before.
	 */
	public void save() {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.clear();
		for (Map.Entry<String, Object> entry : this.values.entrySet()) {
			if (entry.getValue() instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) entry.getValue());
			} else if (entry.getValue() instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
			} else if (entry.getValue() instanceof String) {
				editor.putString(entry.getKey(), (String) entry.getValue());
			}
		}
		editor.commit();
	}
}
