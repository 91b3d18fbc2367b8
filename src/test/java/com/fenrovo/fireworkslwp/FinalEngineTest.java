/*
 * Runs FinalEngine frame by frame against the GL from StandInGL, which records every call, and
 * checks rocket flight, screen placement, framebuffer trails, background loading, flash timing,
 * settings changes and the screen-fraction mapping. Helpers count texture binds and rocket draws
 * in the recorded calls and project world points to the screen.
 */
package com.fenrovo.fireworkslwp;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.Matrix;

import com.fenrovo.opengl.Sprite;
import com.fenrovo.stubs.StandInGL;
import com.kaleghis.game.Util;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalEngineTest {
	Context c = RuntimeEnvironment.getApplication();
	GL10 gl;
	StandInGL rec;
	FinalEngine e;

	/**
	 * Each call builds a new GL, recorder and engine, so no state carries over from an earlier
	 * run; fbo is passed on to StandInGL.create.
	 */
	void run(boolean fbo, int w, int h) {
		gl = StandInGL.create(fbo);
		rec = StandInGL.of(gl);
		e = new FinalEngine();
		e.start(c);
		e.onSurfaceCreated(gl, null);
		e.onSurfaceChanged(gl, w, h);
	}

	void frames(int n) {
		while (n-- > 0) e.onDrawFrame(gl);
	}

	/**
	 * Uses the same perspective that setSize sets, so the visible screen spans -1 to 1 on both
	 * axes of the result.
	 */
	float[] ndc(float x, float y, float z) {
		float[] p = new float[16], v = new float[4];
		Matrix.perspectiveM(p, 0, 45, e.width / (float) e.height, 1, 1000);
		Matrix.multiplyMV(v, 0, p, 0, new float[] {x, y, z, 1}, 0);
		return new float[] {v[0] / v[3], v[1] / v[3]};
	}

	int binds(int texture) {
		int n = 0;
		for (StandInGL.Call k : rec.calls("glBindTexture")) if ((Integer) k.args[1] == texture) n++;
		return n;
	}

	/**
	 * A rocket draw is a GL_POINTS draw whose vertex count equals rocket 0's particle count, so
	 * every rocket must share that count.
	 */
	int rocketDraws() {
		int n = 0;
		for (StandInGL.Call k : rec.calls("glDrawArrays"))
			if ((Integer) k.args[0] == GL10.GL_POINTS && (Integer) k.args[2] == e.rockets[0].particles.length) n++;
		return n;
	}

	@Test
	public void rocketClimbsExplodesAndFiresAgain() {
		run(true, 1080, 1920);
		Rocket r = e.rockets[0];
		int bursts = 0, launches = 0;
		// Stops at the first relaunch: within 600 frames the rocket must climb, burst exactly once
		// and relaunch.
		for (int f = 0; f < 600 && launches == 0; f++) {
			boolean was = r.exploding;
			float y = r.y;
			frames(1);
			if (!was && !r.exploding) assertTrue(r.y > y);
			if (!was && r.exploding) {
				bursts++;
				assertTrue(r.life < 1);
				for (Particle p : r.particles) assertEquals(r.y, p.y, 0);
			}
			if (was && !r.exploding) {
				launches++;
				int moved = 0;
				for (Particle p : r.particles) {
					assertTrue(p.life < 1);
					// After relaunch at least one particle must lie more than 0.5 from the
					// rocket's x, showing the burst has spread.
					if (Math.abs(p.x - r.x) > .5f) moved++;
				}
				assertTrue(moved > 0);
			}
		}
		assertEquals(1, bursts);
		assertEquals(1, launches);
	}

	@Test
	public void launchAndBurstLieOnScreenTallAndWide() {
		for (int[] size : new int[][] {{1080, 1920}, {1920, 1080}}) {
			run(true, size[0], size[1]);
			Rocket[] rs = e.rockets;
			boolean[] was = new boolean[rs.length];
			int bursts = 0, launches = 0;
			// f of -1 checks every rocket's starting position; later frames check a rocket only
			// when its exploding flag has changed.
			for (int f = -1; f < 500; f++) {
				for (int i = 0; i < rs.length; i++) {
					Rocket r = rs[i];
					if (f >= 0 && was[i] == r.exploding) continue;
					float[] n = ndc(r.x, r.y, r.z);
					if (r.exploding) {
						bursts++;
						// A burst may lie anywhere across the width, and from just below the
						// middle up to 0.81 in device coordinates.
						assertTrue(Math.abs(n[0]) <= 1 && n[1] > -.05f && n[1] <= .81f);
					} else {
						launches++;
						// A launch must start in the middle third of the width and within the
						// bottom 5 percent of the height.
						assertTrue(Math.abs(n[0]) <= .34f && n[1] < -.9f && n[1] > -1);
					}
				}
				for (int i = 0; i < rs.length; i++) was[i] = rs[i].exploding;
				frames(1);
			}
			assertTrue(bursts >= rs.length && launches >= 2 * rs.length);
		}
	}

	@Test
	public void trailsUseTheFramebuffersOnlyWhenTheyCan() {
		run(true, 1080, 1920);
		int[] target = new int[3];
		for (int i = 0; i < 3; i++) {
			rec.clear();
			frames(1);
			List<StandInGL.Call> k = rec.calls(), bind = rec.calls("glBindFramebufferOES");
			// Each frame must bind the engine's framebuffer first and leave framebuffer 0 bound at
			// its end.
			assertEquals(e.myFBO.get(0), bind.get(0).args[1]);
			assertEquals(0, rec.boundFramebuffer());
			target[i] = (Integer) rec.calls("glFramebufferTexture2DOES").get(0).args[3];
			int shown = 0;
			// From the last framebuffer bind on, the texture just rendered into must be bound
			// exactly once.
			for (StandInGL.Call x : k.subList(k.lastIndexOf(bind.get(1)), k.size()))
				if (x.name.equals("glBindTexture") && (Integer) x.args[1] == target[i]) shown++;
			assertEquals(1, shown);
			assertEquals(e.rockets.length, rocketDraws());
		}
		// The targets alternate: frames 0 and 1 use buff1 and buff2 between them, and frame 2 is
		// back on frame 0's texture.
		assertEquals(e.buff1.texture.textureId + e.buff2.texture.textureId, target[0] + target[1]);
		assertNotEquals(target[0], target[1]);
		assertEquals(target[0], target[2]);
		// With a trail length of 0, and again after run(false), rockets must be drawn with no
		// framebuffer bind at all.
		e.s.trailLength = 0;
		drawnStraight();
		run(false, 1080, 1920);
		drawnStraight();
	}

	void drawnStraight() {
		rec.clear();
		frames(1);
		assertEquals(0, rec.count("glBindFramebufferOES"));
		assertEquals(e.rockets.length, rocketDraws());
	}

	/**
	 * Tracks the last bound texture and returns the pixel buffer, args[8], of the first
	 * glTexImage2D made while that texture was bound, or null if there is none.
	 */
	ByteBuffer pixels(int texture) {
		int bound = 0;
		for (StandInGL.Call k : rec.calls()) {
			if (k.name.equals("glBindTexture")) bound = (Integer) k.args[1];
			if (k.name.equals("glTexImage2D") && bound == texture) return (ByteBuffer) k.args[8];
		}
		return null;
	}

	void assertCity(Bitmap b) {
		ByteBuffer want = ByteBuffer.allocateDirect(b.getByteCount()).order(ByteOrder.nativeOrder());
		b.copyPixelsToBuffer(want);
		want.rewind();
		frames(1);
		assertEquals(2, e.sprites.size());
		assertNotSame(e.sprites.get(0).getClass(), e.sprites.get(1).getClass());
		for (Sprite s : e.sprites) {
			int t = s.plane.texture.textureId;
			assertTrue(rec.liveTextures().contains(t));
			// ByteBuffer equality compares the remaining bytes, so want is rewound first and each
			// sprite's upload must match the source bitmap byte for byte.
			assertEquals(want, pixels(t));
		}
	}

	Bitmap res(int id) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inScaled = false;
		return BitmapFactory.decodeResource(c.getResources(), id, o);
	}

	@Test
	public void cityLoadsOncePerChange() throws Exception {
		run(true, 1080, 1920);
		assertCity(res(R.drawable.manhattan));
		int live = rec.liveTextures().size();
		e.s.city = FinalHelper.CITY_LONDON;
		assertCity(res(R.drawable.london));
		e.s.city = FinalHelper.CITY_MOSCOW;
		assertCity(res(R.drawable.moscow));
		// The live texture count must not grow across city changes, so each change has to delete
		// the textures it replaces.
		assertEquals(live, rec.liveTextures().size());

		Bitmap own = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		own.eraseColor(0xFF336699);
		try (FileOutputStream o = c.openFileOutput("own.png", 0)) {
			own.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		e.s.imagePath = "own.png";
		assertCity(own);
		// The 64 by 32 file is expected to give a background plane of origHeight 0.5, that is 32
		// over 64.
		assertEquals(.5f, e.drawables.get(Background.class).get(0).origHeight, 0);

		e.s.imagePath = "";
		e.s.city = FinalHelper.CITY_BERLIN;
		assertCity(res(R.drawable.manhattan));
		// With imagePath emptied, choosing Berlin is expected to fall back to New York and the
		// Manhattan image.
		assertEquals(FinalHelper.CITY_NEW_YORK, e.s.city);
		assertEquals(live, rec.liveTextures().size());
	}

	@Test
	public void flashLastsWhileLightLifeAndNeverAtIntensityZero() {
		run(true, 1080, 1920);
		e.s.flashIntensity = 70;
		e.s.rocketCount = 1;
		frames(1);
		Rocket r = e.rockets[0];
		int light = e.explosionLight.texture.textureId, lit = 0;
		r.life = 1;
		for (int f = 0; f < 20; f++) {
			rec.clear();
			frames(1);
			if (binds(light) > 0) lit++;
		}
		// With life reset to 1, the light texture must be bound on exactly 7 of the 20 frames.
		assertEquals(7, lit);
		e.s.flashIntensity = 0;
		r.exploding = false;
		r.life = 1;
		rec.clear();
		frames(1);
		// With intensity 0 a new burst still sets lightLife to 7, but the light must never be
		// drawn.
		assertTrue(r.exploding && r.lightLife == 7);
		assertEquals(0, binds(light));
	}

	@Test
	public void settingsLoadAtStartAndChangesTakeEffectNextFrame() {
		c.getSharedPreferences(c.getString(R.string.sharedPrefs), 0).edit()
				.putInt("rocket_count", 3).putInt("explosion_particle_count", 7).commit();
		run(true, 1080, 1920);
		assertEquals(3, e.rockets.length);
		assertEquals(7, e.rockets[0].particles.length);
		Rocket[] before = e.rockets;
		e.s.explosionParticleCount = 9;
		e.s.explosionParticleSize = 8;
		e.s.snowCount = 40;
		e.s.snowFlakeSize = 50;
		rec.clear();
		frames(1);
		// Changing particle settings must not rebuild the rocket array, yet the next frame draws
		// with them; a snowFlakeSize of 50 is expected to come out as 25.
		assertSame(before, e.rockets);
		assertEquals(3, rocketDraws());
		for (Rocket r : e.rockets) assertEquals(8, r.particleSize, 0);
		assertEquals(40, e.snowFlakes.points.length);
		assertEquals(25, e.snowFlakes.size, 0);
		e.s.rocketCount = 5;
		rec.clear();
		frames(1);
		assertEquals(5, rocketDraws());
	}

	@Test
	public void screenFractionsMapToTheViewAtAnyDepth() {
		run(true, 1080, 1920);
		for (float z : new float[] {-10, -45, -150}) {
			float[] mid = ndc(e.getX(.5f, z, 0), e.getY(.5f, z, 0), z),
					low = ndc(e.getX(0, z, 0), e.getY(0, z, 0), z),
					high = ndc(e.getX(1, z, 0), e.getY(1, z, 0), z);
			// At every depth, fraction 0.5 maps to the centre, 0 to the bottom left corner and 1
			// to the top right, and a size of 6 raises y by 3.
			assertArrayEquals(new float[] {0, 0}, mid, 1e-5f);
			assertArrayEquals(new float[] {-1, -1}, low, 1e-5f);
			assertArrayEquals(new float[] {1, 1}, high, 1e-5f);
			assertEquals(e.getY(.2f, z, 0) + 3, e.getY(.2f, z, 6), 1e-4f);
		}
	}

	@Test
	public void colorTransitionRunsChannelByChannel() {
		assertEquals(0xFE0000C8, Util.colorTransition(0xFE0000C8, 0x0064C800, 0));
		// Halfway, alpha 254 to 0 gives 127, red 0 to 100 gives 50, green 0 to 200 gives 100 and
		// blue 200 to 0 gives 100, which is 0x7F326464.
		assertEquals(0x7F326464, Util.colorTransition(0xFE0000C8, 0x0064C800, .5f));
		assertEquals(0x0064C800, Util.colorTransition(0xFE0000C8, 0x0064C800, 1));
	}
}
