package com.fenrovo.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of an OpenGL ES 1 scene. The camera sits at the origin looking down negative z with a
 * vertical field of 45 degrees, so at depth z the screen spans |z| * tan(22.5) up and down from
 * its middle.
 */
public class OpenGLEngine {
	/**
	 * tan(22.5 degrees), half of the 45 degree field set in setSize; change both together.
	 */
	public static final float TAN_HALF_FOV = 0.41421357f;

	public Context context;
	public Random rand = new Random();
	public float density = 1, aspect = 1;
	public int width, height;
	// the light on the foreground, rgba
	public float[] fgColor = {1, 1, 1, 1};
	public boolean initialized, benchmark;
	public Drawables drawables = new Drawables();
	public List<Sprite> sprites = new ArrayList<Sprite>();
	public OpenGLSettings settings;
	public float xOffset, yOffset;
	private int frames;
	private long framesSince;

	public void start(Context context) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		if (settings != null) settings.load();
	}

	public void registerSettings(OpenGLSettings settings) {
		this.settings = settings;
	}

	/**
	 * Runs once per GL context.
	 */
	public void init(GL10 gl) {
		initialized = true;
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glShadeModel(GL10.GL_SMOOTH);
	}

	public void setSize(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		// e.g. 1080 by 1920 gives 0.5625.
		aspect = width / (float) height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Near plane 1 and far 1000: only objects between z -1 and -1000 show.
		GLU.gluPerspective(gl, 45.0f, aspect, 1.0f, 1000.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Sets up the camera for the frame.
	 */
	public void drawInit(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
	}

	public void draw(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		if (benchmark) {
			frames++;
			long now = SystemClock.uptimeMillis();
			if (now - framesSince >= 1000) {
				// Skips the first window, which starts from 0 rather than a real time. 90 frames
				// over 1500 ms logs 60 fps.
				if (framesSince > 0) Log.d("opengl", frames * 1000 / (now - framesSince) + " fps");
				framesSince = now;
				frames = 0;
			}
		}
	}

	public void tick() {
	}

	public void checkChangedSettings(GL10 gl) {
	}

	public void setOffset(float xOffset, float yOffset) {
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	/**
	 * The world x at depth z of a fraction of the screen's width (0 left edge, 1 right edge), moved
	 * by half of size so that an object of that width starts at the fraction.
	 */
	public float getX(float fraction, float z, float size) {
		// e.g. at z -10 and aspect 0.5625, fraction 1 gives 10 * 0.414 * 0.5625, about 2.33, plus
		// size / 2.
		return (fraction * 2 - 1) * -z * TAN_HALF_FOV * aspect + size / 2;
	}

	/**
	 * The world y at depth z of a fraction of the screen's height (0 bottom, 1 top), moved by half
	 * of size so that an object of that height stands on the fraction.
	 */
	public float getY(float fraction, float z, float size) {
		// e.g. at z -10, fraction 0 gives -4.14 + size / 2, so the object's bottom edge sits on
		// the screen's bottom.
		return (fraction * 2 - 1) * -z * TAN_HALF_FOV + size / 2;
	}

	public float getY(float fraction, float z, Plane plane) {
		return getY(fraction, z, plane.height);
	}

	public Bitmap loadBitmap(int resId) {
		return loadBitmap(resId, 0, Bitmap.Config.ARGB_8888);
	}

	/**
	 * maxSize above 0 scales a larger bitmap down to fit; 0 or less keeps its size.
	 */
	public Bitmap loadBitmap(int resId, int maxSize, Bitmap.Config config) {
		// A resource that fails to decode passes through fit as null.
		return fit(BitmapFactory.decodeResource(context.getResources(), resId, decodeOptions(config)),
				maxSize);
	}

	/**
	 * A file in the app's files dir, or at an absolute path; null when it can't be read.
	 */
	public Bitmap loadBitmap(String file, int maxSize, Bitmap.Config config) {
		String path = path(file);
		// A missing path or a directory gives null without any decode.
		if (!new File(path).isFile()) return null;
		return fit(BitmapFactory.decodeFile(path, decodeOptions(config)), maxSize);
	}

	/**
	 * Reads only the bounds of the file.
	 */
	public BitmapFactory.Options getOptions(String file, Bitmap.Config config) {
		BitmapFactory.Options o = decodeOptions(config);
		o.inJustDecodeBounds = true;
		// With inJustDecodeBounds no bitmap is returned; the size lands in outWidth and outHeight.
		BitmapFactory.decodeFile(path(file), o);
		return o;
	}

	private String path(String file) {
		File f = new File(file);
		// A relative name such as "own.png" resolves under the app's files dir.
		return (f.isAbsolute() ? f : context.getFileStreamPath(file)).getPath();
	}

	private static BitmapFactory.Options decodeOptions(Bitmap.Config config) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Keeps the resource's pixel size instead of scaling it for screen density.
		o.inScaled = false;
		o.inPreferredConfig = config;
		return o;
	}

	private static Bitmap fit(Bitmap b, int maxSize) {
		// Null, maxSize 0 or less, or a bitmap already within maxSize comes back as the same
		// object.
		if (b == null || maxSize <= 0 || Math.max(b.getWidth(), b.getHeight()) <= maxSize) return b;
		// e.g. 2048 by 1024 with maxSize 512: f 0.25 gives 512 by 256. No side drops below 1.
		float f = maxSize / (float) Math.max(b.getWidth(), b.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * f)),
				Math.max(1, Math.round(b.getHeight() * f)), true);
		// The input bitmap is recycled, so callers must not use it once a scaled one is returned.
		b.recycle();
		return scaled;
	}

	public void clearTexture(GL10 gl, int textureId) {
		gl.glDeleteTextures(1, new int[] {textureId}, 0);
	}

	public void clearTexture(GL10 gl, Texture texture) {
		clearTexture(gl, texture.textureId);
	}

	/**
	 * Removes the sprites of exactly that class.
	 */
	public void removeSprites(Class<?> spriteClass) {
		// Takes the same lock as drawSprites, so the list can't change during a draw.
		synchronized (this) {
			Iterator<Sprite> i = sprites.iterator();
			while (i.hasNext()) {
				// Compares classes exactly, so sprites of subclasses stay.
				if (i.next().getClass() == spriteClass) i.remove();
			}
		}
	}

	public void drawSprites(GL10 gl) {
		synchronized (this) {
			for (Sprite s : sprites) {
				s.draw(gl);
			}
		}
	}
}
