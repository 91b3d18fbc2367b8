/*
 * Uploads a bitmap as a texture and draws it as a quad of a given world size, centred on the
 * current matrix's origin and tinted by color.
 */
package com.fenrovo.opengl;

import android.graphics.Bitmap;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad centred on the origin of the current matrix.
 */
public class Plane {
	public Texture texture;
	public float origWidth, origHeight;
	public float width, height;
	public float[] color = {1, 1, 1, 1};
	private FloatBuffer vertices;

	public Plane(GL10 gl, Bitmap bitmap, float width, float height, int repeatX, int repeatY) {
		this(gl, bitmap, width, height, repeatX, repeatY, true);
	}

	/**
	 * With powerOfTwo the bitmap is first scaled to power-of-two sides, which GL ES 1 textures
	 * need.
	 */
	public Plane(GL10 gl, Bitmap bitmap, float width, float height, int repeatX, int repeatY,
			boolean powerOfTwo) {
		Bitmap b = bitmap;
		if (powerOfTwo) {
			// Each side is rounded up on its own, so a 100 by 300 bitmap becomes 128 by 512, while
			// 1 stays 1.
			int w = powerOfTwo(bitmap.getWidth()), h = powerOfTwo(bitmap.getHeight());
			if (w != bitmap.getWidth() || h != bitmap.getHeight())
				b = Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		texture = new Texture(gl, b, repeatX, repeatY);
		// Only the scaled copy is recycled; the caller's bitmap stays usable.
		if (b != bitmap) b.recycle();
		// origWidth and origHeight keep the constructor's size, while setSize can later change
		// width and height.
		origWidth = width;
		origHeight = height;
		setSize(width, height);
	}

	private static int powerOfTwo(int n) {
		int p = 1;
		while (p < n) p <<= 1;
		return p;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		float w = width / 2, h = height / 2;
		// The corners run bottom left, bottom right, top left, top right, the order Texture.buffer
		// uses, so each corner meets its texture coordinate.
		vertices = Texture.floatBuffer(new float[] {
				-w, -h, 0,
				w, -h, 0,
				-w, h, 0,
				w, h, 0 });
	}

	public void setColor(float[] rgba) {
		setColor(rgba[0], rgba[1], rgba[2], rgba[3]);
	}

	public void setColor(float r, float g, float b, float a) {
		// A fresh array, so an array passed to setColor(float[]) is not kept and later changes to
		// it don't tint the plane.
		color = new float[] {r, g, b, a};
	}

	public void draw(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.buffer);
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// Resets the colour so that later GL drawing is not tinted by this plane.
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
