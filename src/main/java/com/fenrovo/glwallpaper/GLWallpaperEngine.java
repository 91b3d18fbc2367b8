package com.fenrovo.glwallpaper;

import android.opengl.GLSurfaceView;

import com.fenrovo.opengl.OpenGLEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine a wallpaper or a settings preview renders. As a GLSurfaceView's renderer it sets up
 * each new GL context, follows the surface's size and runs one frame per onDrawFrame.
 */
public class GLWallpaperEngine extends OpenGLEngine implements GLSurfaceView.Renderer {
	public int type;

	/**
	 * Clearing initialized makes the next onSurfaceChanged run init again for the new context.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// a new context has none of the old textures
		initialized = false;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// init waits for the size: what it places on the screen needs the surface's aspect
		if (!initialized) {
			// For example, 1080x1920 gives 0.5625. Later size changes reach the engine only
			// through setSize.
			aspect = width / (float) height;
			init(gl);
		}
		setSize(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Changed settings apply before tick, so this frame's tick and draw already use them.
		checkChangedSettings(gl);
		tick();
		draw(gl);
	}
}
