package com.fenrovo.glwallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.fenrovo.landscapewallpaper.LandscapeSettings;

/**
 * The live wallpaper: each of its engines creates a GLWallpaperEngine of engineClass, started with
 * the service as context, and renders it through a GLSurfaceView bound to the wallpaper's surface.
 */
public class GLWallpaperService extends WallpaperService {
	public Class<? extends GLWallpaperEngine> engineClass;

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		public GLWallpaperEngine engine;
		public WallpaperGLSurfaceView glSurfaceView;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			try {
				// The service's subclass sets engineClass before super.onCreate. A null class ends
				// up as IllegalStateException.
				engine = engineClass.newInstance();
			} catch (Exception ex) {
				throw new IllegalStateException("cannot create " + engineClass, ex);
			}
			engine.start(GLWallpaperService.this);
			// Built after super.onCreate, so getSurfaceHolder already has the wallpaper's holder
			// when the view registers with it.
			glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
			// 8 bits per colour and alpha with a 16-bit depth buffer. GLSurfaceView takes a config
			// chooser only before setRenderer.
			if (engine.settings instanceof LandscapeSettings && ((LandscapeSettings) engine.settings).trueColor) {
				glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			}
			glSurfaceView.setRenderer(engine);
		}

		/**
		 * Becoming visible again reloads the settings, which the settings screen may have changed.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				// Loaded before onResume, so the first frame after resuming uses the saved values.
				engine.settings.load();
				glSurfaceView.onResume();
			} else {
				glSurfaceView.onPause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// Offsets run 0..1 across the launcher's screens.
			engine.setOffset(xOffset, yOffset);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Detaching tells GLSurfaceView to end its GL thread.
			glSurfaceView.onDetachedFromWindow();
		}

		/**
		 * A GLSurfaceView that draws on the wallpaper's surface instead of a window of its own: it
		 * registers itself as a callback of that surface's holder, which tells it of the surface's
		 * creation, size and end.
		 */
		public class WallpaperGLSurfaceView extends GLSurfaceView {
			public WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			@Override
			public void onDetachedFromWindow() {
				super.onDetachedFromWindow();
			}
		}
	}
}
