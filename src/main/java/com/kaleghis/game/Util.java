package com.kaleghis.game;

import android.graphics.Color;

/**
 * Small helpers shared by the game and wallpaper code.
 */
public class Util {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The ARGB colour f of the way from one colour to another, channel by channel: f 0 gives from,
	 * f 1 gives to.
	 */
	public static int colorTransition(int from, int to, float f) {
		return Color.argb(
				channel(Color.alpha(from), Color.alpha(to), f),
				channel(Color.red(from), Color.red(to), f),
				channel(Color.green(from), Color.green(to), f),
				channel(Color.blue(from), Color.blue(to), f));
	}

	private static int channel(int from, int to, float f) {
		// e.g. alpha 254 to 0 at f 0.5 gives 127.
		return Math.round(from + (to - from) * f);
	}
}
