package com.fenrovo.landscapewallpaper;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.opengl.OpenGLSettings;

import javax.microedition.khronos.opengles.GL10;

/**
 * Engine of a landscape wallpaper: sky, sun and clouds following the time of day.
 */
public class LandscapeEngine extends GLWallpaperEngine {
    public static final int CLOCK_STATIC = 1;
    public static final int CLOCK_REAL = 2;
    // low and high cloud layer of each cloud model, in the order of LandscapeHelper.getCloudStrings
    public static final int[][] CLOUD_MODELS = {
            {R.drawable.cloudslow, R.drawable.cloudshigh1},
            {R.drawable.clouds2, R.drawable.cloudshigh2}};

    public LandscapeSettings s;
    public LandscapeHelper h;
    public float horizonLevel;
    public boolean parallaxMode;
    public boolean enableLandscapeDraw = true;
    // 1 static time (the stored timeOfDay), 2 real time
    public int clock = CLOCK_STATIC;
    // time of day in ms, what the scene shows
    public long timer;

    @Override
    public void registerSettings(OpenGLSettings settings) {
        s = (LandscapeSettings) settings;
        super.registerSettings(settings);
    }

    public void registerHelper(LandscapeHelper helper) {
        h = helper;
    }

    public void setParallaxMode() {
        parallaxMode = s.parallaxMode;
    }

    public void drawSky(GL10 gl) {
    }

    public void drawSun(GL10 gl) {
    }

    public void drawClouds(GL10 gl) {
    }

    public void checkLocation() {
    }
}
