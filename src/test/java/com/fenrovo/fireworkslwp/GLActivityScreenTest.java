/*
 * Drives GLActivity, the settings screen with a live preview, under Robolectric, and holds static
 * helpers that the other test classes import. The helpers open the screen, feed its engine frames
 * on a StandInGL the way the GL thread would, move a slider as a finished drag, read back what was
 * persisted, and advance the main looper. The tests check that sliders, check boxes and spinners
 * are stored and reach the engine, and that values the screen's limits or locks forbid are refused
 * with a toast.
 */
package com.fenrovo.fireworkslwp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.stubs.StandInGL;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GLActivityScreenTest {
	static GLActivity open() {
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its views and preview engine exist on return.
		return Robolectric.buildActivity(GLActivity.class).setup().get();
	}

	/** Plays Android's GL thread: a new surface, its size, then frames. */
	static GL10 run(GLWallpaperEngine e, boolean fbo, int frames) {
		// fbo decides whether the GL's extension string lists GL_OES_framebuffer_object, which the
		// trail tests depend on.
		GL10 gl = StandInGL.create(fbo);
		e.onSurfaceCreated(gl, null);
		e.onSurfaceChanged(gl, 480, 800);
		draw(e, gl, frames);
		return gl;
	}

	static void draw(GLWallpaperEngine e, GL10 gl, int frames) {
		for (int i = 0; i < frames; i++) e.onDrawFrame(gl);
	}

	static void slide(SeekBar sb, int value) {
		sb.setProgress(value);
		// setProgress alone fires only onProgressChanged; calling onStopTrackingTouch as well
		// makes the change look like the end of a user's drag.
		shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
	}

	static FinalSettings stored(Context c) {
		// A new instance loaded from storage shows only what was saved, not the values the screen
		// holds in memory.
		FinalSettings s = new FinalSettings(c);
		s.load();
		return s;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void opensWithPreviewAndSectionsShowingStoredValues() {
		FinalSettings s = stored(RuntimeEnvironment.getApplication());
		s.rocketCount = 12;
		s.city = FinalHelper.CITY_LONDON;
		s.save();
		GLActivity a = open();
		assertTrue(a.glview.isShown());
		assertEquals("Rocket count: 12", a.txtRocketCount.getText().toString());
		assertEquals("Trail length: 60", a.txtTrailLength.getText().toString());
		assertEquals("London", a.spnCity.getSelectedItem());
		assertEquals(View.VISIBLE, a.llMainSettings.getVisibility());
		assertEquals(View.GONE, a.llSkyTimeLightSettings.getVisibility());
		assertEquals(View.GONE, a.llMoonSunSettings.getVisibility());
		// Each section button toggles its section: the two closed sections open and the main one,
		// open at start, closes.
		a.btnSkyTimeLightSettings.performClick();
		a.btnMoonSunSettings.performClick();
		a.btnMainSettings.performClick();
		assertTrue(a.sbSunrise.isShown() && a.sbSunSpinSpeed.isShown());
		assertFalse(a.sbRocketCount.isShown());
	}

	@Test
	public void fireworksSlidersKeepTheParticleLimitAndReachTheEngine() {
		GLActivity a = open();
		GL10 gl = run(a.e, true, 1);
		StandInGL rec = StandInGL.of(gl);
		// Refused with a toast, the slider returns to its previous value of 8 and the engine keeps
		// 8 rockets.
		slide(a.sbRocketCount, 50);
		assertEquals(a.getString(R.string.maxParticlesMessage), ShadowToast.getTextOfLatestToast());
		assertEquals(8, a.sbRocketCount.getProgress());
		assertEquals(8, a.e.rockets.length);
		slide(a.sbRocketCount, 20);
		// With 20 rockets, 250 particles each is refused and the slider returns to 100, while 249
		// is accepted below.
		slide(a.sbExplosionParticleCount, 250);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(100, a.sbExplosionParticleCount.getProgress());
		slide(a.sbExplosionParticleCount, 249);
		slide(a.sbExplosionParticleSize, 12);
		slide(a.sbFlashIntensity, 0);
		slide(a.sbBackgroundDistance, 50);
		slide(a.sbSnowCount, 300);
		assertTrue(rec.count("glBindFramebufferOES") > 0);
		// A frame before this bound a framebuffer; once trail length is 0, a new frame binds none.
		slide(a.sbTrailLength, 0);
		assertEquals("No trails", a.txtTrailLength.getText().toString());
		assertEquals("No flashes", a.txtFlashIntensity.getText().toString());
		rec.clear();
		draw(a.e, gl, 1);
		assertEquals(0, rec.count("glBindFramebufferOES"));
		assertEquals(-150, a.e.sprites.get(0).z, 0.01);
		Rocket r = a.e.rockets[19];
		assertEquals(249, r.particles.length);
		assertEquals(12, r.particleSize, 0);
		assertEquals(0, r.lightDuration);
		FinalSettings s = stored(a);
		assertArrayEquals(new int[] {20, 249, 12, 0, 0, 50, 300}, new int[] {s.rocketCount,
				s.explosionParticleCount, s.explosionParticleSize, s.trailLength, s.flashIntensity,
				s.backgroundDistance, s.snowCount});
	}

	@Test
	public void soundIsStoredAndGatesVolumeKeysAndExplosions() {
		GLActivity a = open();
		AudioManager am = a.getSystemService(AudioManager.class);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		GL10 gl = run(a.e, true, 180);
		// With sound off the volume key is not consumed and the stream stays at 5; after the check
		// box it is consumed and raises the volume to 6.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(shadowOf(a.e.sp).wasResourcePlayed(R.raw.explosion1));
		a.cbSound.performClick();
		assertTrue(stored(a).sound);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		slide(a.sbRocketCount, 9);
		// These 180 frames with sound on must play the explosion sample that the first 180 frames
		// did not.
		draw(a.e, gl, 180);
		assertTrue(shadowOf(a.e.sp).wasResourcePlayed(R.raw.explosion1));
	}

	@Test
	public void skyTimeAndLightSettingsAreStoredOrRefused() {
		GLActivity a = open();
		CheckBox realTime = a.findViewById(R.id.cbRealTime);
		realTime.performClick();
		// Real time disables the time slider and stores -1 as the time of day.
		assertFalse(a.sbTimeOfDay.isEnabled());
		assertEquals(2, a.e.clock);
		assertEquals(-1, stored(a).timeOfDay);
		realTime.performClick();
		int time = a.e.s.timeOfDay;
		// 3600000 ms is one hour; the move is refused with the lockedTimeOfDay toast, and both the
		// stored value and the slider keep the previous time.
		slide(a.sbTimeOfDay, 3600000);
		assertEquals(a.getString(R.string.lockedTimeOfDay), ShadowToast.getTextOfLatestToast());
		assertEquals(time, stored(a).timeOfDay);
		assertEquals(time, a.sbTimeOfDay.getProgress());
		// Neither a late sunrise (70000000 ms, about 19.4 hours) nor an early sunset (1000 ms) may
		// put sunrise at or after sunset.
		slide(a.sbSunrise, 70000000);
		assertTrue(a.e.s.sunRise < a.e.s.sunSet);
		slide(a.sbSunset, 1000);
		assertTrue(a.e.s.sunRise < a.e.s.sunSet);
		slide(a.sbCloudSpeed, 40);
		slide(a.sbNightLight, 50);
		slide(a.sbNightSkyColor, 60);
		slide(a.sbSunSpinSpeed, 70);
		for (int id : new int[] {R.id.cbSun, R.id.cbLowClouds, R.id.cbHighClouds, R.id.cbTrueColor})
			a.findViewById(id).performClick();
		idle(700);
		a.spnCloudModels.setSelection(1);
		idle(0);
		FinalSettings s = stored(a);
		assertArrayEquals(new int[] {40, 50, 60, 70, 1}, new int[] {s.cloudSpeed, s.nightLight,
				s.nightSkyColor, s.sunSpinSpeed, s.cloudModels});
		assertTrue(!s.sun && !s.lowClouds && !s.highClouds && s.trueColor);
		for (View v : new View[] {a.sbBirdCount, a.cbSilhouette, a.sbStarCount, a.sbMoonSize})
			assertEquals(View.GONE, v.getVisibility());
		assertEquals(View.VISIBLE, a.sbCloudSpeed.getVisibility());
	}

	@Test
	public void glWithoutFramebufferDisablesTrails() {
		GLActivity a = open();
		StandInGL rec = StandInGL.of(run(a.e, false, 5));
		// Runs work queued on the main looper before the trail slider is checked.
		idle(0);
		assertFalse(a.sbTrailLength.isEnabled());
		assertEquals(a.getString(R.string.trailsNotSupported), a.txtTrailLength.getText().toString());
		assertEquals(0, rec.count("glBindFramebufferOES"));
		GLActivity b = open();
		run(b.e, true, 1);
		idle(0);
		assertTrue(b.sbTrailLength.isEnabled());
	}
}
