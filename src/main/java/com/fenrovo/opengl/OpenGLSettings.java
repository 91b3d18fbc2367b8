/*
 * Loads and saves settings through the shared preferences file named prefsName; load fills in
 * defaults first so that stored values override them, and save hands an editor to saveCustom
 * before committing it.
 */
package com.fenrovo.opengl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in shared preferences. Subclasses extend loadDefaults, loadCustom and saveCustom.
 */
public class OpenGLSettings {
	public Context context;
	public String prefsName;

	public OpenGLSettings(Context context, String prefsName) {
		this.context = context;
		this.prefsName = prefsName;
	}

	public SharedPreferences getPrefs() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public void load() {
		loadDefaults();
		loadCustom(getPrefs());
	}

	public void save() {
		SharedPreferences.Editor editor = getPrefs().edit();
		saveCustom(editor);
		// commit writes the values synchronously before save returns.
		editor.commit();
	}

	public void loadDefaults() {
	}

	public void loadCustom(SharedPreferences prefs) {
	}

	public void saveCustom(SharedPreferences.Editor editor) {
	}
}
