package com.fenrovo.fireworkslwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovo.glwallpaper.GLWallpaperService;
import com.fenrovo.stubs.StandInGL;

import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine: Robolectric starts the settings screen and the live wallpaper
 * as Android would, this class plays Android's GL thread for the wallpaper's renderer on the
 * stand-in GL, prints what the screen shows and what the frames did, and saves the screen as
 * target/settings-screen.png. Run it with
 * mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class StartExample {
	static final int FRAMES = 600;

	@Test
	public void start() throws Exception {
		GLActivity screen = Robolectric.buildActivity(GLActivity.class).setup().get();
		// the two closed sections opened, as a user would
		screen.btnSkyTimeLightSettings.performClick();
		screen.btnMoonSunSettings.performClick();
		// Runs the work the clicks posted, and the layout, so print sees both sections opened.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Settings screen (city: " + screen.spnCity.getSelectedItem() + ")");
		print(screen.findViewById(android.R.id.content));

		FireworksWallpaperService service = Robolectric.buildService(FireworksWallpaperService.class)
				.create().get();
		GLWallpaperService.GLEngine wallpaper = (GLWallpaperService.GLEngine) service.onCreateEngine();
		// onCreate has to come first: onVisibilityChanged uses the engine and the GLSurfaceView
		// that onCreate makes.
		wallpaper.onCreate(wallpaper.getSurfaceHolder());
		wallpaper.onVisibilityChanged(true);
		FinalEngine e = (FinalEngine) wallpaper.engine;

		// Android's GL thread: a new surface, its size, then one onDrawFrame per frame
		GL10 gl = StandInGL.create(true);
		StandInGL rec = StandInGL.of(gl);
		// Same order as Android's GL thread. onSurfaceCreated clears initialized, so the following
		// onSurfaceChanged runs init with the 1080x1920 aspect.
		e.onSurfaceCreated(gl, null);
		e.onSurfaceChanged(gl, 1080, 1920);
		// Each rocket counts as fired once at the start. Any rocket that stops exploding during a
		// frame has fired again.
		int fired = e.rockets.length, exploded = 0;
		for (int f = 0; f < FRAMES; f++) {
			// Snapshot taken before the frame, because onDrawFrame changes exploding in place.
			// Comparing before and after counts each change once.
			boolean[] was = new boolean[e.rockets.length];
			for (int i = 0; i < was.length; i++) was[i] = e.rockets[i].exploding;
			e.onDrawFrame(gl);
			for (int i = 0; i < was.length; i++) {
				if (!was[i] && e.rockets[i].exploding) exploded++;
				if (was[i] && !e.rockets[i].exploding) fired++;
			}
		}
		System.out.println("Wallpaper, " + FRAMES + " frames at 1080x1920 on the stand-in GL");
		System.out.println("  rockets: " + e.rockets.length + ", fired " + fired + ", exploded " + exploded);
		System.out.println("  city: " + screen.getString(e.h.getBackgroundImageFromId(e.city).nameId)
				+ ", sprites " + e.sprites.size() + ", snow flakes " + e.snowFlakes.points.length);
		System.out.println("  GL calls: " + rec.calls().size() + ", glDrawArrays " + rec.count("glDrawArrays")
				+ ", trail framebuffer binds " + rec.count("glBindFramebufferOES")
				+ ", live textures " + rec.liveTextures().size());

		View root = screen.getWindow().getDecorView();
		// Sized from the decor view's laid-out size, which follows the w400dp-h1600dp qualifier.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream("target/settings-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/settings-screen.png (" + shot.getWidth() + "x"
				+ shot.getHeight() + ")");
		wallpaper.onDestroy();
	}

	/** The texts of the shown labels, check boxes and buttons, top to bottom. */
	static void print(View v) {
		// A hidden view prints nothing, and neither do its children, so a closed section prints
		// none of its controls.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String mark = v instanceof android.widget.CheckBox
					? (((android.widget.CheckBox) v).isChecked() ? "[x] " : "[ ] ") : "";
			System.out.println("  " + mark + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
