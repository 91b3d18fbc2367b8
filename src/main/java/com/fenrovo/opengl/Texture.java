package com.fenrovo.opengl;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A bitmap uploaded as a GL texture. buffer holds the texture coordinates of a quad in triangle
 * strip order (bottom left, bottom right, top left, top right), repeating the image repeatX by
 * repeatY times.
 */
public class Texture {
	public int textureId;
	public FloatBuffer buffer;

	public Texture(GL10 gl, Bitmap bitmap, int repeatX, int repeatY) {
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				repeatX > 1 ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				repeatY > 1 ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);

		// GL reads RGBA bytes, which is how an ARGB_8888 bitmap keeps its pixels.
		Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap
				: bitmap.copy(Bitmap.Config.ARGB_8888, false);
		// A direct buffer in native order, since GL reads native memory. For ARGB_8888,
		// getByteCount is width * height * 4.
		ByteBuffer pixels = ByteBuffer.allocateDirect(rgba.getByteCount()).order(ByteOrder.nativeOrder());
		rgba.copyPixelsToBuffer(pixels);
		// copyPixelsToBuffer advances the position; rewinding lets GL read from the first pixel.
		pixels.position(0);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, rgba.getWidth(), rgba.getHeight(), 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		// Frees only the converted copy, never the caller's bitmap.
		if (rgba != bitmap) rgba.recycle();

		// bitmap rows run top down, so the top of the quad takes v 0
		buffer = floatBuffer(new float[] {
				0, repeatY,
				repeatX, repeatY,
				0, 0,
				repeatX, 0 });
	}

	public static FloatBuffer floatBuffer(float[] values) {
		// 4 bytes per float.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		b.put(values);
		b.position(0);
		return b;
	}
}
