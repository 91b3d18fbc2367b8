package com.fenrovo.opengl;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something the engine draws at x, y, z with one of the planes it holds for the sprite's class.
 */
public class Sprite {
	public OpenGLEngine engine;
	public Plane plane;
	public float x, y, z;

	public void registerEngine(OpenGLEngine engine) {
		this.engine = engine;
	}

	/**
	 * Takes one of the planes the engine holds under this sprite's class.
	 */
	public void generateRandomPlane() {
		List<Plane> planes = engine.drawables.get(getClass());
		// With no planes held for the class, plane stays as it was, which may be null.
		if (!planes.isEmpty()) plane = planes.get(engine.rand.nextInt(planes.size()));
	}

	public void draw(GL10 gl) {
		// Push and pop keep this translation from carrying into the next sprite.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		plane.draw(gl);
		gl.glPopMatrix();
	}
}
