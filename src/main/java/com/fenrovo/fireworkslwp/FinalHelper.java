/*
 * Lists the selectable background images and maps ids and list positions to them; each lookup
 * rebuilds the list and delegates to the base helper. Entries are ordered for display, so list
 * position and id do not match: Berlin (5) follows Moscow (4) and comes before Kiev (10).
 */
package com.fenrovo.fireworkslwp;

import android.content.Context;
import android.widget.Spinner;

import com.fenrovo.landscapewallpaper.LandscapeHelper;
import com.fenrovo.opengl.Image;

public class FinalHelper extends LandscapeHelper {
	/**
	 * Background ids stored in settings; FinalEngine falls back to CITY_NEW_YORK when a background
	 * fails to load.
	 */
	public static final int CITY_STOCKHOLM       = 1;
	public static final int CITY_LONDON          = 2;
	public static final int CITY_NEW_YORK        = 3;
	public static final int CITY_MOSCOW          = 4;
	public static final int CITY_BERLIN          = 5;
	public static final int SEORAKSHAN_NATIONAL_PARK = 6;
	public static final int CITY_PRAGUE          = 7;
	public static final int CITY_PARIS           = 8;
	public static final int CITY_TORONTO         = 9;
	public static final int CITY_KIEV            = 10;
	public static final int CITY_SEATTLE         = 11;
	public static final int CITY_WASHINGTONDC    = 12;
	
	public FinalHelper(Context context) {
		super(context);
	}
	
	public Image[] getBackgroundImages() {
		// A new array is built on every call. The two entries with id -1, image -2 and zero size
		// carry the bundled and downloadable labels. Bundled cities reference drawables and
		// downloadable ones a file name; all use width 1 and height 1 except Washington DC at 0.5,
		// which halves its plane height in loadCity.
		return new Image[] {
			// bundled:
			new Image(-1,                       R.string.bundled,      -2,                      0.0f, 0.0f, -200.0f),
			new Image(CITY_STOCKHOLM,           R.string.stockholm,    R.drawable.landscape,    1.0f, 1.0f, -200.0f),
			new Image(CITY_LONDON,              R.string.london,       R.drawable.london,       1.0f, 1.0f, -200.0f),
			new Image(CITY_NEW_YORK,            R.string.newYork,      R.drawable.manhattan,    1.0f, 1.0f, -200.0f),
			new Image(CITY_MOSCOW,              R.string.moscow,       R.drawable.moscow,       1.0f, 1.0f, -200.0f),
			// downloadable:
			new Image(-1,                       R.string.downloadable, -2,                      0.0f, 0.0f, -200.0f),
			new Image(CITY_BERLIN,              R.string.berlin,       "berlin_01.png",         1.0f, 1.0f, -200.0f),
			new Image(CITY_KIEV,                R.string.kiev,         "kiev_02.png",           1.0f, 1.0f, -200.0f),
			new Image(CITY_PARIS,               R.string.paris,        "paris_01.png",          1.0f, 1.0f, -200.0f),
			new Image(CITY_PRAGUE,              R.string.prague,       "prague_02.png",         1.0f, 1.0f, -200.0f),
			new Image(CITY_SEATTLE,             R.string.seattle,      "winter-seattle_02.png", 1.0f, 1.0f, -200.0f),
			new Image(SEORAKSHAN_NATIONAL_PARK, R.string.seoraksan,    "seoraksan_01.png",      1.0f, 1.0f, -200.0f),
			new Image(CITY_TORONTO,             R.string.toronto,      "toronto_03.png",        1.0f, 1.0f, -200.0f),
			new Image(CITY_WASHINGTONDC,        R.string.washingtondc, "washingtondc_01.png",   1.0f, 0.5f, -200.0f),
		};
	}
	
	public Image getBackgroundImageFromId(int id) {
		// Looks up by id, the number loadCity passes in from the settings.
		return getImageFromId(id, getBackgroundImages());
	}
	
	public Image getBackgroundImageFromIndex(int index) {
		// Looks up by position in the array above, where the label entries also occupy positions.
		return getImageFromIndex(index, getBackgroundImages());
	}
	
	public void setBackgroundSelection(Spinner cSelect, int selectedId) {
		setImageSelection(selectedId, cSelect, getBackgroundImages());
	}
	
	public String[] getBackgroundStrings() {
		return getImageStrings(getBackgroundImages());
	}
}
