/*
 * Holds the landscape's user settings and reads and writes them as shared-preference keys. Each
 * override calls its base first and then handles the landscape fields. loadDefaults takes the
 * unlock and lock flags from bool resources. loadCustom reads each setting under its key with a
 * resource default, and saveCustom writes the same keys back. A key spelled differently in the two
 * lists would come back as its default after every save, so they must stay in step.
 */
package com.fenrovo.landscapewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fenrovo.opengl.OpenGLSettings;

/**
 * Settings of the landscape: sky, time and light, sun, moon, stars, clouds and birds, kept in
 * shared preferences. unlockSettings and the locked flags come from the build's bool resources
 * only and are never saved.
 */
public class LandscapeSettings extends OpenGLSettings {
    /**
     * Times are ms of the day, and timeOfDay -1 makes LandscapeEngine follow the real clock.
     * drawSky divides nightLight and nightSkyColor by 100 as percentages, and drawClouds clamps
     * cloudModels to an index of CLOUD_MODELS.
     */
    public int birdCount, cloudSpeed, cloudModels, nightLight, nightSkyColor, starCount, moonSize,
            moonVertical, moonHorizontal, sunSpinSpeed, timeOfDay, sunRise, sunSet,
            birdHuntShots, birdHuntHits, birdHuntKills, birdHuntDirectKills;
    /**
     * LandscapeEngine compares parallaxMode with its own copy on each frame, so a change reaches a
     * running engine through checkChangedSettings.
     */
    public boolean sun, twinklingStars, shootingStars, silhouette, trueColor, lowClouds,
            highClouds, gpsPosition, parallaxMode, birdHuntMode;
    public String imagePath = "";
    public boolean unlockSettings;
    /**
     * Only loadDefaults fills these, and saveCustom never writes them, so every load resets them
     * to the build's resources.
     */
    public boolean lockedBirdCount, lockedBirdHuntMode, lockedCloudModels, lockedCloudSpeed,
            lockedGpsPosition, lockedHighClouds, lockedLowClouds, lockedMoonHorizontal,
            lockedMoonSize, lockedMoonVertical, lockedNightLight, lockedNightSkyColor,
            lockedShootingStars, lockedShowSun, lockedSilhouette, lockedStarCount, lockedSunrise,
            lockedSunset, lockedTwinklingStars;

    public LandscapeSettings(Context context) {
        // The name of the preferences file comes from the sharedPrefs string resource.
        super(context, context.getString(R.string.sharedPrefs));
    }

    @Override
    public void loadDefaults() {
        // Base defaults come first; the flags below are reread from resources on every call, so no
        // stored value can change them.
        super.loadDefaults();
        Resources r = context.getResources();
        unlockSettings = r.getBoolean(R.bool.UnlockSettings);
        lockedBirdCount = r.getBoolean(R.bool.LockedBirdCount);
        lockedBirdHuntMode = r.getBoolean(R.bool.LockedBirdHuntMode);
        lockedCloudModels = r.getBoolean(R.bool.LockedCloudModels);
        lockedCloudSpeed = r.getBoolean(R.bool.LockedCloudSpeed);
        lockedGpsPosition = r.getBoolean(R.bool.LockedGpsPosition);
        lockedHighClouds = r.getBoolean(R.bool.LockedHighClouds);
        lockedLowClouds = r.getBoolean(R.bool.LockedLowClouds);
        lockedMoonHorizontal = r.getBoolean(R.bool.LockedMoonHorizontal);
        lockedMoonSize = r.getBoolean(R.bool.LockedMoonSize);
        lockedMoonVertical = r.getBoolean(R.bool.LockedMoonVertical);
        lockedNightLight = r.getBoolean(R.bool.LockedNightLight);
        lockedNightSkyColor = r.getBoolean(R.bool.LockedNightSkyColor);
        lockedShootingStars = r.getBoolean(R.bool.LockedShootingStars);
        lockedShowSun = r.getBoolean(R.bool.LockedShowSun);
        lockedSilhouette = r.getBoolean(R.bool.LockedSilhouette);
        lockedStarCount = r.getBoolean(R.bool.LockedStarCount);
        lockedSunrise = r.getBoolean(R.bool.LockedSunrise);
        lockedSunset = r.getBoolean(R.bool.LockedSunset);
        lockedTwinklingStars = r.getBoolean(R.bool.LockedTwinklingStars);
    }

    @Override
    public void loadCustom(SharedPreferences prefs) {
        super.loadCustom(prefs);
        Resources r = context.getResources();
        // Each getInt falls back to an integer resource, so a key that was never saved takes the
        // build's default.
        birdCount = prefs.getInt("bird_count", r.getInteger(R.integer.BirdCountDefault));
        cloudSpeed = prefs.getInt("cloud_speed", r.getInteger(R.integer.CloudSpeedDefault));
        cloudModels = prefs.getInt("cloud_models", r.getInteger(R.integer.CloudModelsDefault));
        nightLight = prefs.getInt("night_light", r.getInteger(R.integer.NightLightDefault));
        nightSkyColor = prefs.getInt("night_sky_color", r.getInteger(R.integer.NightSkyColorDefault));
        starCount = prefs.getInt("star_count", r.getInteger(R.integer.StarCountDefault));
        moonSize = prefs.getInt("moon_size", r.getInteger(R.integer.MoonSizeDefault));
        moonVertical = prefs.getInt("moon_vertical", r.getInteger(R.integer.MoonVerticalDefault));
        moonHorizontal = prefs.getInt("moon_horizontal", r.getInteger(R.integer.MoonHorizontalDefault));
        // The default of 10 is fixed here, not a resource. tick adds sunSpinSpeed times 0.05
        // degrees per frame, so 10 turns the sun 0.5 degrees a frame, a full turn in 720 frames.
        sunSpinSpeed = prefs.getInt("sun_spin_speed", 10);
        // -1 switches the engine to the real clock; any other value is a fixed ms of the day to
        // show.
        timeOfDay = prefs.getInt("time_of_day", r.getInteger(R.integer.TimeOfDayDefault));
        // LandscapeEngine takes the day's length with floorMod, so a sunset before sunrise still
        // works: rise 72000000 and set 14400000 give floorMod(-57600000, 86400000) = 28800000,
        // eight hours.
        sunRise = prefs.getInt("sunrise", r.getInteger(R.integer.SunriseDefault));
        sunSet = prefs.getInt("sunset", r.getInteger(R.integer.SunsetDefault));
        // The bird hunt counters start at zero rather than at a resource default.
        birdHuntShots = prefs.getInt("bird_hunt_shots", 0);
        birdHuntHits = prefs.getInt("bird_hunt_hits", 0);
        birdHuntKills = prefs.getInt("bird_hunt_kills", 0);
        birdHuntDirectKills = prefs.getInt("bird_hunt_direct_kills", 0);
        sun = prefs.getBoolean("sun", r.getBoolean(R.bool.ShowSunDefault));
        twinklingStars = prefs.getBoolean("twinkling_stars", r.getBoolean(R.bool.TwinklingStarsDefault));
        shootingStars = prefs.getBoolean("shooting_stars", r.getBoolean(R.bool.ShootingStarsDefault));
        silhouette = prefs.getBoolean("silhouette", r.getBoolean(R.bool.SilhouetteDefault));
        // GLWallpaperService checks trueColor only in GLEngine.onCreate, where it asks for 8 bits
        // per channel, so a change reaches the wallpaper with its next engine.
        trueColor = prefs.getBoolean("true_color", r.getBoolean(R.bool.TrueColorDefault));
        lowClouds = prefs.getBoolean("low_clouds", r.getBoolean(R.bool.LowCloudsDefault));
        highClouds = prefs.getBoolean("high_clouds", r.getBoolean(R.bool.HighCloudsDefault));
        gpsPosition = prefs.getBoolean("gps_position", r.getBoolean(R.bool.GpsPositionDefault));
        parallaxMode = prefs.getBoolean("parallax_mode", r.getBoolean(R.bool.ParallaxModeDefault));
        birdHuntMode = prefs.getBoolean("bird_hunt_mode", r.getBoolean(R.bool.BirdHuntModeDefault));
        imagePath = prefs.getString("image_path", "");
    }

    @Override
    public void saveCustom(SharedPreferences.Editor editor) {
        // Base fields come first; the keys must match loadCustom's spelling exactly, or a saved
        // value is read back as its default.
        super.saveCustom(editor);
        editor.putInt("bird_count", birdCount);
        editor.putInt("cloud_speed", cloudSpeed);
        editor.putInt("cloud_models", cloudModels);
        editor.putInt("night_light", nightLight);
        editor.putInt("night_sky_color", nightSkyColor);
        editor.putInt("star_count", starCount);
        editor.putInt("moon_size", moonSize);
        editor.putInt("moon_vertical", moonVertical);
        editor.putInt("moon_horizontal", moonHorizontal);
        editor.putInt("sun_spin_speed", sunSpinSpeed);
        editor.putInt("time_of_day", timeOfDay);
        editor.putInt("sunrise", sunRise);
        editor.putInt("sunset", sunSet);
        editor.putInt("bird_hunt_shots", birdHuntShots);
        editor.putInt("bird_hunt_hits", birdHuntHits);
        editor.putInt("bird_hunt_kills", birdHuntKills);
        editor.putInt("bird_hunt_direct_kills", birdHuntDirectKills);
        editor.putBoolean("sun", sun);
        editor.putBoolean("twinkling_stars", twinklingStars);
        editor.putBoolean("shooting_stars", shootingStars);
        editor.putBoolean("silhouette", silhouette);
        editor.putBoolean("true_color", trueColor);
        editor.putBoolean("low_clouds", lowClouds);
        editor.putBoolean("high_clouds", highClouds);
        editor.putBoolean("gps_position", gpsPosition);
        editor.putBoolean("parallax_mode", parallaxMode);
        editor.putBoolean("bird_hunt_mode", birdHuntMode);
        editor.putString("image_path", imagePath);
    }
}
