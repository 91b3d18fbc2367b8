package com.fenrovo.opengl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The planes an engine holds, kept by the sprite class that draws them.
 */
public class Drawables {
	private final Map<Class<?>, List<Plane>> planes = new HashMap<Class<?>, List<Plane>>();

	public synchronized void add(Class<?> spriteClass, Plane plane) {
		get(spriteClass).add(plane);
	}

	/**
	 * An unseen class gets a new empty list that is stored, so callers can add to or read the
	 * returned list directly.
	 */
	public synchronized List<Plane> get(Class<?> spriteClass) {
		List<Plane> l = planes.get(spriteClass);
		if (l == null) {
			l = new ArrayList<Plane>();
			planes.put(spriteClass, l);
		}
		return l;
	}

	/**
	 * Releases the textures of the class's planes and forgets them.
	 */
	public synchronized void clear(GL10 gl, Class<?> spriteClass) {
		List<Plane> l = get(spriteClass);
		for (Plane p : l) {
			// Deletes one texture per plane, so the GL context must be current on this thread.
			gl.glDeleteTextures(1, new int[] {p.texture.textureId}, 0);
		}
		l.clear();
	}
}
