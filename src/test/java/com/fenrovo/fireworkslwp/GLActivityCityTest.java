/*
 * Drives GLActivity's city choice under Robolectric: a spinner selection or setBackground stores
 * the city, the engine adopts it on its next drawn frame, a locked downloadable city only raises a
 * toast, and an unlocked one is fetched from a local HTTP server and replaces an older file of
 * that city.
 */
package com.fenrovo.fireworkslwp;

import static com.fenrovo.fireworkslwp.GLActivityScreenTest.*;
import static org.junit.Assert.*;

import com.fenrovo.glwallpaper.GLWallpaperActivity;
import com.fenrovo.opengl.Image;
import com.fenrovo.stubs.StandInGL;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GLActivityCityTest {
	// downloads the screen starts are kept here and never run: their URL is the store's
	List<Runnable> queued = new ArrayList<>();

	GLActivity openQueuing() {
		// Every AsyncTask started from now on is added to queued instead of being run.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		return open();
	}

	/** The widths of the textures uploaded by the frames since the last clear. */
	static List<Object> uploads(StandInGL rec) {
		List<Object> widths = new ArrayList<>();
		// args[3] of glTexImage2D is the texture's width.
		for (StandInGL.Call c : rec.calls("glTexImage2D")) widths.add(c.args[3]);
		return widths;
	}

	@Test
	public void spinnerChoosesBundledCitiesOnly() {
		GLActivity a = openQueuing();
		GL10 gl = run(a.e, true, 1);
		StandInGL rec = StandInGL.of(gl);
		a.spnCity.setSelection(1);
		idle(0);
		assertEquals(FinalHelper.CITY_NEW_YORK, a.e.s.city);
		idle(700);
		a.spnCity.setSelection(2);
		idle(0);
		assertEquals(FinalHelper.CITY_LONDON, stored(a).city);
		// The choice is stored at once, but the engine's city changes only when a frame is drawn,
		// and that frame uploads two 256-wide textures.
		assertEquals(FinalHelper.CITY_NEW_YORK, a.e.city);
		rec.clear();
		draw(a.e, gl, 1);
		assertEquals(FinalHelper.CITY_LONDON, a.e.city);
		assertEquals(Arrays.asList(256, 256), uploads(rec));
		// Positions 0 and 5 are header rows and must change nothing, not even raise a toast.
		for (int header : new int[] {0, 5}) {
			a.spnCity.setSelection(header);
			idle(0);
		}
		assertNull(ShadowToast.getLatestToast());
		a.spnCity.setSelection(6);
		idle(0);
		assertEquals(a.getString(R.string.lockedDownloadableContent), ShadowToast.getTextOfLatestToast());
		assertEquals(FinalHelper.CITY_LONDON, stored(a).city);
		// A locked downloadable city must start no download and write no file.
		assertTrue(queued.isEmpty());
		assertEquals(0, a.fileList().length);
	}

	@Test
	public void unlockedDownloadReplacesTheOlderVersionAndBecomesTheCity() throws Exception {
		GLActivity a = openQueuing();
		a.e.s.unlockSettings = true;
		GL10 gl = run(a.e, true, 1);
		StandInGL rec = StandInGL.of(gl);
		for (String f : new String[] {"kiev_01.png", "kiev_01.jpg", "berlin_01.png", "kiev_10.png"})
			a.openFileOutput(f, 0).close();
		a.setBackground(FinalHelper.CITY_KIEV);
		assertEquals(1, queued.size());
		assertEquals(FinalHelper.CITY_NEW_YORK, a.e.s.city);
		String[] left = a.fileList();
		Arrays.sort(left);
		// Choosing Kiev removes kiev_01.png but keeps the jpg, another city's file and
		// kiev_10.png, and queues one download while the city stays New York.
		assertArrayEquals(new String[] {"berlin_01.png", "kiev_01.jpg", "kiev_10.png"}, left);

		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/sun.png"));
		// Port 0 lets the system pick a free port; the server handles only /kiev_02.png, answering
		// with the bytes of sun.png.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/kiev_02.png", x -> {
			x.sendResponseHeaders(200, png.length);
			x.getResponseBody().write(png);
			x.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// From here each task's background work runs at once on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			Image paris = a.e.h.getBackgroundImageFromId(FinalHelper.CITY_PARIS);
			paris.downloadUrl = base + paris.filePath;
			a.new DownloadImageTask().execute(paris);
			idle(0);
			// The Paris download is expected to leave the city and the three files unchanged.
			assertEquals(FinalHelper.CITY_NEW_YORK, a.e.s.city);
			assertEquals(3, a.fileList().length);

			Image kiev = a.e.h.getBackgroundImageFromId(FinalHelper.CITY_KIEV);
			kiev.downloadUrl = base + kiev.filePath;
			a.new DownloadImageTask().execute(kiev);
			idle(0);
		} finally {
			server.stop(0);
		}
		assertEquals(FinalHelper.CITY_KIEV, stored(a).city);
		rec.clear();
		draw(a.e, gl, 1);
		assertEquals(FinalHelper.CITY_KIEV, a.e.city);
		// The download becomes the stored city, and the next frame uploads textures 64 pixels
		// wide.
		assertEquals(Arrays.asList(64, 64), uploads(rec));

		a.setBackground(FinalHelper.CITY_LONDON);
		a.setBackground(FinalHelper.CITY_KIEV);
		assertEquals(FinalHelper.CITY_KIEV, stored(a).city);
		// Choosing Kiev again once its file exists queues no further download.
		assertEquals(1, queued.size());
	}
}
