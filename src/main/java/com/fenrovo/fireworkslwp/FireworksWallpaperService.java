/*
 * Runs the fireworks live wallpaper: each engine it creates renders a new FinalEngine.
 */
package com.fenrovo.fireworkslwp;

import com.fenrovo.glwallpaper.GLWallpaperService;

/**
 * The fireworks live wallpaper.
 */
public class FireworksWallpaperService extends GLWallpaperService {
	@Override
	public void onCreate() {
		this.engineClass = FinalEngine.class;
		super.onCreate();
	}
}
