/*
 * Builds the wallpaper service, creates its GL engine and checks that the wrapped FinalEngine uses
 * the service as context and that the surface holder's only callback is the GL surface view.
 * Settings changed through a GLActivity reach the running wallpaper only after it becomes visible
 * again. Offset changes pass straight to the engine.
 */
package com.fenrovo.fireworkslwp;

import static com.fenrovo.fireworkslwp.GLActivityScreenTest.*;
import static org.junit.Assert.*;

import com.android.internal.view.BaseSurfaceHolder;
import com.fenrovo.glwallpaper.GLWallpaperService;

import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	@Test
	public void wallpaperRunsFinalEngineWithWhatTheScreenSaved() {
		FireworksWallpaperService service = Robolectric.buildService(FireworksWallpaperService.class)
				.create().get();
		GLWallpaperService.GLEngine we = (GLWallpaperService.GLEngine) service.onCreateEngine();
		we.onCreate(we.getSurfaceHolder());
		FinalEngine e = (FinalEngine) we.engine;
		assertSame(service, e.context);
		List<?> surfaceCallbacks = Arrays.asList(((BaseSurfaceHolder) we.getSurfaceHolder()).getCallbacks());
		assertEquals(Arrays.asList(we.glSurfaceView), surfaceCallbacks);
		GL10 gl = run(e, true, 1);
		assertEquals(8, e.rockets.length);

		GLActivity a = open();
		slide(a.sbRocketCount, 20);
		a.setBackground(FinalHelper.CITY_MOSCOW);
		// While hidden, a drawn frame still has the old 8 rockets; the new count and city appear
		// on the first frame after it becomes visible.
		we.onVisibilityChanged(false);
		draw(e, gl, 1);
		assertEquals(8, e.rockets.length);
		we.onVisibilityChanged(true);
		draw(e, gl, 1);
		assertEquals(20, e.rockets.length);
		assertEquals(FinalHelper.CITY_MOSCOW, e.city);

		// The arguments are x offset, y offset, x step, y step, x pixels and y pixels, as in
		// WallpaperService.Engine.
		we.onOffsetsChanged(0.75f, 0, 0.25f, 0, -360, 0);
		assertEquals(0.75f, e.xOffset, 0);
		we.onDestroy();
	}
}
