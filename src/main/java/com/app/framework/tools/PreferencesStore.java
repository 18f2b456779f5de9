/*
 * Base for typed settings stores backed by the app's default SharedPreferences. The constructor
 * loads every stored entry into the values map. The put methods update that map and write through
 * at once with commit(). flush() rewrites all supported map entries through a single editor, while
 * the get methods read SharedPreferences directly rather than the map.
 */
package com.app.framework.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public abstract class PreferencesStore {

	protected SharedPreferences	preferences	= null;
	protected HashMap<String, Object>	values		= new HashMap<String, Object>();
	private boolean			autoCommit	= true;

	/**
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public PreferencesStore(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Replaces the empty map from the field initializer with the entries already stored, so
		// flush also writes back values that existed before this instance was created.
		values = (HashMap<String, Object>) preferences.getAll();
	}

	protected final void flush() {
		final SharedPreferences.Editor editor = preferences.edit();
		// Only String, Integer, Long, Boolean and Float values are written. Entries of any other
		// type, such as the string sets getAll can return, are skipped silently.
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() instanceof String) {
				editor.putString(entry.getKey(), (String) entry.getValue());
			} else if (entry.getValue() instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) entry.getValue());
			} else if (entry.getValue() instanceof Long) {
				editor.putLong(entry.getKey(), (Long) entry.getValue());
			} else if (entry.getValue() instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
			} else if (entry.getValue() instanceof Float) {
				editor.putFloat(entry.getKey(), (Float) entry.getValue());
			}
		}
		// commit writes to storage synchronously on the calling thread.
		editor.commit();
	}

	protected final void remove(String key) {
		// The key is dropped from both the map and the stored preferences, so a later flush cannot
		// write it back.
		values.remove(key);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	protected final void putInt(String key, Integer value) {
		// autoCommit is private and never changed here, so every put writes through immediately.
		// The map is updated first in either case.
		boolean commit = autoCommit;
		values.put(key, value);
		if (commit) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	protected final void putString(String key, String value) {
		boolean commit = autoCommit;
		values.put(key, value);
		if (commit) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	protected final void putLong(String key, Long value) {
		boolean commit = autoCommit;
		values.put(key, value);
		if (commit) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	protected final void putBoolean(String key, Boolean value) {
		boolean commit = autoCommit;
		values.put(key, value);
		if (commit) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	protected final int getInt(String key, Integer defaultValue) {
		// defaultValue is unboxed to a primitive here, so passing null throws a
		// NullPointerException. The same holds for the other getters.
		return preferences.getInt(key, defaultValue);
	}

	protected final String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	protected final long getLong(String key, Long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	protected final boolean getBoolean(String key, Boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
}
