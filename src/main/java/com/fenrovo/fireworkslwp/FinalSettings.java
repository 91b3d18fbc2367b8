/*
 * Adds the fireworks and snow options to the landscape settings. loadCustom reads each option from
 * SharedPreferences under a fixed key, and saveCustom writes it back under the same key.
 * loadDefaults resets only the snow count. The fields are public so that the settings activity can
 * read and change them directly through the engine's settings object before asking for a save.
 */
package com.fenrovo.fireworkslwp;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.landscapewallpaper.LandscapeSettings;
import com.fenrovo.opengl.App;

public class FinalSettings extends LandscapeSettings {
	public String cityFilePath;
	public int backgroundDistance,
			flashIntensity, trailLength, rocketCount, explosionParticleCount, city,
			snowCount, explosionParticleSize, snowFlakeSize;
	public boolean sound;

	public FinalSettings(Context context) {
		super(context);
	}

	@Override
	public void loadCustom(SharedPreferences prefs) {
		// The superclass loads its own fields first, so the base and subclass settings both come
		// from the same preferences object in one pass.
		super.loadCustom(prefs);

		// Some defaults come from integer resources through App.context, so App.context must be
		// set before this runs. Flash intensity (20), particle size (5), snowflake size (33) and
		// background distance (75) use literal defaults instead.
		trailLength = prefs.getInt("trail_length", App.context.getResources()
				.getInteger(R.integer.TrailLengthDefault));
		rocketCount = prefs.getInt("rocket_count", App.context.getResources()
				.getInteger(R.integer.RocketCountDefault));
		explosionParticleCount = prefs.getInt("explosion_particle_count",
				App.context.getResources().getInteger(
						R.integer.ExplosionParticleCountDefault));
		// With no saved city, the background defaults to New York, and an empty path means no
		// downloaded file has been chosen.
		city = prefs.getInt("city", FinalHelper.CITY_NEW_YORK);
		cityFilePath = prefs.getString("city_file_path", "");
		flashIntensity = prefs.getInt("flash_intensity", 20);
		snowCount = prefs.getInt("snow_count", App.context.getResources()
				.getInteger(R.integer.SnowCountDefault));
		explosionParticleSize = prefs.getInt("explosion_particle_size", 5);
		snowFlakeSize = prefs.getInt("snowflake_size", 33);
		backgroundDistance = prefs.getInt("background_distance", 75);
		sound = prefs.getBoolean("sound", false);
	}

	@Override
	public void saveCustom(SharedPreferences.Editor editor) {
		super.saveCustom(editor);

		// Each key must match the one read in loadCustom exactly. If a key is misspelled on either
		// side, that value quietly falls back to its default on the next load.
		editor.putInt("city", city);
		editor.putString("city_file_path", cityFilePath);
		editor.putInt("snow_count", snowCount);
		editor.putInt("flash_intensity", flashIntensity);
		editor.putInt("rocket_count", rocketCount);
		editor.putInt("trail_length", trailLength);
		editor.putInt("explosion_particle_count", explosionParticleCount);
		editor.putInt("explosion_particle_size", explosionParticleSize);
		editor.putInt("snowflake_size", snowFlakeSize);
		editor.putInt("background_distance", backgroundDistance);
		editor.putBoolean("sound", sound);
	}

	@Override
	public void loadDefaults() {
		super.loadDefaults();
		// Only snowCount gets a subclass default here. Every other field keeps whatever value it
		// held before loadDefaults was called.
		snowCount = App.context.getResources()
				.getInteger(R.integer.SnowCountDefault);
	}
}
