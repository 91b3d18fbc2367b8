package com.fenrovo.glwallpaper;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenrovo.landscapewallpaper.LandscapeSettings;
import com.fenrovo.landscapewallpaper.R;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of a wallpaper's settings screen: a live preview of the engine above the controls, which
 * subclasses look up in initControls and fill in setValues.
 */
public class GLWallpaperActivity extends Activity {
	public Class<? extends GLWallpaperEngine> engineClass;
	public Class<? extends OpenGLSettings> settingsClass;
	public String fullVersionURL;
	// when the controls were last set from the settings; spinner selections right after are
	// the spinner's own
	public long activityStartTime;
	public Handler handler;
	public GLWallpaperEngine engine;
	public GLSurfaceView glview;
	// name_version.extension of a downloaded image
	private static final Pattern VERSIONED = Pattern.compile("(.*)_(\\d+)(\\..*)");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setContentView(R.layout.main);
		glview = (GLSurfaceView) findViewById(R.id.glview);
		GLWallpaperEngine engine;
		try {
			// A subclass sets engineClass before calling super.onCreate. A null or uninstantiable
			// class ends up as IllegalStateException.
			engine = engineClass.newInstance();
		} catch (Exception ex) {
			throw new IllegalStateException("cannot create " + engineClass, ex);
		}
		// start comes before setRenderer. The GL thread that setRenderer starts therefore never
		// renders an unstarted engine.
		engine.start(this);
		registerEngine(engine);
		glview.setRenderer(engine);
		initControls();
		setValues();
	}

	@Override
	protected void onPause() {
		super.onPause();
		glview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glview.onResume();
	}

	public void registerEngine(GLWallpaperEngine engine) {
		this.engine = engine;
	}

	public void initControls() {
	}

	public void setValues() {
	}

	public void saveSettings() {
		engine.settings.save();
	}

	/**
	 * Shows the section when it is hidden and hides it when it is shown; the button's mark follows.
	 */
	public void expandCollapse(Button button, LinearLayout section) {
		// GONE and INVISIBLE both count as hidden, so either one expands the section.
		boolean expand = section.getVisibility() != View.VISIBLE;
		section.setVisibility(expand ? View.VISIBLE : View.GONE);
		button.setCompoundDrawablesWithIntrinsicBounds(
				expand ? R.drawable.expanded : R.drawable.collapsed, 0, 0, 0);
	}

	public void cbTrueColorClick(View v) {
		((LandscapeSettings) engine.settings).trueColor = ((CheckBox) v).isChecked();
		saveSettings();
	}

	public void downloadComplete(Image image) {
	}

	/**
	 * Deletes the downloaded files that are older versions of fileName: kiev_02.png replaces
	 * kiev_01.png.
	 */
	public void cleanPreviousVersions(String fileName) {
		Matcher wanted = VERSIONED.matcher(fileName);
		// A name without _digits.extension deletes nothing.
		if (!wanted.matches()) return;
		for (String f : fileList()) {
			Matcher m = VERSIONED.matcher(f);
			// Same base and extension with a lower number. The base is greedy, so a_1_2.png has
			// base a_1 and version 2. Versions compare as ints, so kiev_9.png is older than
			// kiev_10.png. A version too long for an int throws NumberFormatException.
			if (m.matches() && m.group(1).equals(wanted.group(1)) && m.group(3).equals(wanted.group(3))
					&& Integer.parseInt(m.group(2)) < Integer.parseInt(wanted.group(2))) {
				deleteFile(f);
			}
		}
	}

	public String[] getStringArray(int[] ids) {
		String[] strings = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			strings[i] = getString(ids[i]);
		}
		return strings;
	}

	public String getTimeString(int progress) {
		return String.valueOf(progress);
	}

	/**
	 * A control is available when it is shown, that is when its setting is not locked.
	 */
	public boolean isAvailable(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	/**
	 * Fetches image.downloadUrl into the files dir as image.filePath, then hands the image to
	 * downloadComplete on the main thread. A failed download leaves no file and changes nothing.
	 */
	public class DownloadImageTask extends AsyncTask<Image, Void, Image> {
		@Override
		protected Image doInBackground(Image... images) {
			Image image = images[0];
			File file = getFileStreamPath(image.filePath);
			// Written under .part and renamed at the end, so a partial download never stands under
			// the final name.
			File part = new File(file.getPath() + ".part");
			try (InputStream in = new URL(image.downloadUrl).openStream();
					OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} catch (Exception ex) {
				Log.w("wallpaper", "download failed: " + image.downloadUrl, ex);
				part.delete();
				return null;
			}
			// If the rename fails, null is returned, so downloadComplete is not called.
			return part.renameTo(file) ? image : null;
		}

		@Override
		protected void onPostExecute(Image image) {
			// null means the download failed.
			if (image != null) downloadComplete(image);
		}
	}
}
