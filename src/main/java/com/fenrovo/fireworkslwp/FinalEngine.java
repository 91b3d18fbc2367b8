/*
 * Fireworks wallpaper engine built on the landscape engine. start registers settings, helper and
 * sounds; init loads the shared textures, snow and rockets and probes framebuffer support; setSize
 * lazily creates the trail buffers. Each tick advances snow and rockets. Each draw paints sky,
 * sun, clouds and rocket flashes, then blinking rockets, then either the framebuffer trail pass or
 * a plain rocket pass, and finally sprites and snow. checkChangedSettings brings the rocket array,
 * particle counts, snow and city background into line with the current settings, and the rocket
 * array is iterated and replaced inside synchronized(this) blocks.
 */
package com.fenrovo.fireworkslwp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.fenrovo.landscapewallpaper.LandscapeEngine;
import com.fenrovo.landscapewallpaper.Snow;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLSettings;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Texture;
import com.kaleghis.game.Util;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public class FinalEngine extends LandscapeEngine {
	public static final int TYPE_FIREWORKS      = 1;
	public static final int TYPE_WINTERCITIES   = 2;
	public FinalSettings s;
	public FinalHelper h;
	
	// FIREWORKS
	public Rocket[] rockets;
	public Texture rocketParticle;
	public Plane explosionLight;
	public Plane landscape;
	/**
	 * Trail render targets: trans is a plane built from a black bitmap, while buff1 and buff2 are
	 * bufferSize-square textures used as alternating framebuffer attachments.
	 */
	public Plane trans, buff1, buff2;
	/**
	 * Holds the single framebuffer name generated in init.
	 */
	public IntBuffer myFBO;
	/**
	 * frameBufferOES is true only when the extension is listed and generating the framebuffer did
	 * not throw; firstBufferDrawn is read only by drawTrailsEXPERIMENTAL, to clear its buffer
	 * once.
	 */
	public boolean frameBufferOES, firstBufferDrawn;
	/**
	 * Ping-pong flag for drawTrails: false renders into buff1 and fades buff2 into it, true does
	 * the reverse, and it flips on every call.
	 */
	public boolean second;
	/**
	 * Either 512 or 1024, fixed by the first setSize call that creates the buffers.
	 */
	public int bufferSize;

	public Snow snowFlakes;
	
	/**
	 * SoundPool for short effects; explosion and clutter hold the sample ids it returned.
	 */
	public SoundPool sp;
	public int explosion, clutter, whistle;
	
	/**
	 * Id and path of the background currently loaded; checkChangedSettings compares them with the
	 * settings to decide when to reload.
	 */
	public int city;
	/**
	 * Background depth runs from bgStartDistance at backgroundDistance 0 to bgMaxDistance at 100;
	 * bgFillDistance scales the background plane size.
	 */
	public int bgStartDistance = 100;
	public int bgMaxDistance = 200;
	public int bgFillDistance = 200;
	public String imagePath = "";

	@Override
	public void start(Context context) {
		s = new FinalSettings(context);
		registerSettings(s);
		h = new FinalHelper(context);
		registerHelper(h);

		// Allows up to five simultaneous streams on the music audio stream.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
      	explosion = sp.load(context, R.raw.explosion1, 0);
      	clutter = sp.load(context, R.raw.clutter, 0);
		
		horizonLevel = 0.0f;
		super.start(context);
	}

	@Override
	public void setParallaxMode() {
		super.setParallaxMode();
		// Parallax mode moves the horizon slightly below 0; otherwise it stays at 0.
		if (parallaxMode) {
			horizonLevel = -0.001f;
		} else {
			horizonLevel = 0;
		}
	}

	@Override
	public void registerSettings(OpenGLSettings settings) {
		// Keeps s pointing at the registered settings as FinalSettings before passing them to the
		// base class; an argument of another type throws ClassCastException.
		s = (FinalSettings)settings;
		super.registerSettings(settings);
	}

	@Override
	public void init(GL10 gl) {
		// Returns early once initialized is set, so repeated calls do not reload textures or
		// recreate rockets.
		if (initialized) {
			return;
		}
		super.init(gl);

		// Frees a texture left from an earlier load before replacing it.
		if (rocketParticle != null) clearTexture(gl, rocketParticle.textureId);
		Log.d("fireworks", "loading snowflake...");
		Bitmap particleBmp = loadBitmap(R.drawable.snowflake);
		rocketParticle = new Texture(gl, particleBmp, 1, 1);
		// init snow
		snowFlakes = new Snow(this);
		snowFlakes.setTexture(rocketParticle);
		snowFlakes.groundFactor = 0.45f;
		particleBmp.recycle();
		
      	if (explosionLight != null) clearTexture(gl, explosionLight.texture);
      	particleBmp.recycle();
      	Bitmap particleBmp2 = loadBitmap(R.drawable.light);
      	explosionLight = new Plane(gl, particleBmp2, 20.0f, 20.0f, 1, 1);
      	particleBmp2.recycle();
		
		// Every rocket shares the snowflake texture and a single light plane and takes its count,
		// particle count and size from the settings; setRocketCount repeats this under the lock.
		rockets = new Rocket[s.rocketCount];
		for (int i = 0; i < rockets.length; i++) {
			rockets[i] = new Rocket(this, s.explosionParticleCount);
			rockets[i].texture = rocketParticle;
			rockets[i].light = explosionLight;
			rockets[i].particleSize = s.explosionParticleSize;
		}
		
        // Trails need the OES framebuffer extension; any exception while generating the
        // framebuffer turns them off.
        frameBufferOES = gl.glGetString(GL10.GL_EXTENSIONS).contains("GL_OES_framebuffer_object");
        if (frameBufferOES) {
        	try {
	        	myFBO = IntBuffer.allocate(1);
	        	GL11ExtensionPack fbo = (GL11ExtensionPack)gl;
	        	fbo.glGenFramebuffersOES(1, myFBO);
        	} catch (Exception ex) {
        		frameBufferOES = false;
        	}
        }
        // Without framebuffers, the activity is told to disable trails through its handler, so the
        // call runs on the handler's thread rather than here.
        if (!frameBufferOES && context instanceof GLActivity) {
        	final GLActivity a = (GLActivity)context;
        	a.handler.post(new Runnable() {
				@Override
				public void run() {
					a.disableTrails();
				}
        	});
        }
	}
	
	@Override
	public void drawInit(GL10 gl) {
		super.drawInit(gl);
	}
	
	@Override
	public void tick() {
		super.tick();
		snowFlakes.tick();
		
		synchronized (this) {
			// Rockets are advanced under the lock, so setRocketCount cannot swap the array in the
			// middle of the loop.
			for (Rocket r : rockets) {
				r.tick();
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		enableLandscapeDraw = false;
		benchmark = true;
		// Normal drawing
		super.draw(gl);
		// After super.draw, the sky, sun and clouds are drawn explicitly, then blending is set to
		// premultiplied alpha for everything that follows.
		drawInit(gl);
		drawSky(gl);
		drawSun(gl);
		drawClouds(gl);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Flash glow per exploding rocket: with ratio = lightLife / lightDuration, the plane grows
		// with power * (1 - ratio), while its gray level and alpha equal the ratio. Example: power
		// 1, lightLife 5 of 10 and flashIntensity 30 give size 0.5 * 30 + 20 = 35 and color 0.5.
		if (s.flashIntensity > 0) {
			synchronized (this) {
				for (Rocket r : rockets) {
					if (r.exploding && r.lightLife > 0) {
						gl.glPushMatrix();
						gl.glTranslatef(r.x, r.y, r.z);
						float intensity = r.power*(1.0f-((float)r.lightLife / r.lightDuration));
						float f = (float)r.lightLife / r.lightDuration;
						r.light.setSize(intensity*s.flashIntensity + s.flashIntensity/1.5f,
								intensity*s.flashIntensity + s.flashIntensity/1.5f);
						r.light.setColor(f, f, f, f);
						r.light.draw(gl);
						gl.glPopMatrix();
					}
				}
			}
		}
		
		// draw blinking exploding rockets directly,
		// they are left out of the trail buffer
		synchronized (this) {
			for (Rocket r : rockets) {
				if (r.exploding && r.blinkInterval1 > 0) {
					gl.glPushMatrix();
					r.draw(gl);
					gl.glPopMatrix();
				}
			}
		}

		// draw trails (Framebuffer)
		if (s.trailLength > 0 && frameBufferOES) {
			drawTrails(gl);
		} else {
			// draw current frame only, without feedback of older frames
			synchronized (this) {
				for (Rocket r : rockets) {
					// Selects non-exploding rockets and exploding ones with blinkInterval1 equal
					// to 0, which the blinking pass above did not draw.
					if (!r.exploding || r.blinkInterval1 == 0) {
						gl.glPushMatrix();
						r.draw(gl);
						gl.glPopMatrix();
					}
				}
			}
		}
		// Sprites, including the city backgrounds, and then snow are drawn after all rockets, so
		// they appear on top of them.
		drawSprites(gl);
		gl.glPushMatrix();
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Snow is tinted with the foreground color at every depth.
		snowFlakes.farColor = fgColor;
		snowFlakes.nearColor = fgColor;
		snowFlakes.draw(gl);
		gl.glPopMatrix();
	}
	
	@Override
	public void checkChangedSettings(GL10 gl) {
		super.checkChangedSettings(gl);
		// rockets
		if (rockets != null && s.rocketCount != rockets.length) {
			// Rockets are rebuilt only when the configured count differs from the array length.
			setRocketCount(s.rocketCount);
		}
		// particles
		if (rockets != null && rockets.length > 0 && rockets[0].particles.length != s.explosionParticleCount) {
			// The particle count is checked on the first rocket only; the setter then resizes each
			// rocket that differs.
			setExplosionParticleCount(s.explosionParticleCount);
		}
		// particle size
		if (rockets != null) { 
			// Size is cheap to assign, so it is pushed on every call.
			setExplosionParticleSize(s.explosionParticleSize);
		}
		// snow count
		if (snowFlakes != null && snowFlakes.points.length != s.snowCount) {
			snowFlakes.setParticleCount(s.snowCount);
		}
		// snowflake size
		if (snowFlakes != null) {
			// Maps the size setting linearly: 100 gives 50 and 40 gives 20.
			snowFlakes.size = s.snowFlakeSize/100.0f*50.0f;
		}
		// check city
		if (!imagePath.equals(s.imagePath)) {
			// remove old city
			loadCity(gl);
		}
		// A changed city id also triggers a reload, even when the path is unchanged.
		if (city != s.city) {
			// remove old city
			loadCity(gl);
		}
	}

	public void loadCity(GL10 gl) {
		// Records the requested id and path first, so a failed load is not retried on every
		// settings check unless the fallback below changes the settings.
		city = s.city;
		imagePath = s.imagePath;
		// Drops the drawables registered under both background classes before adding replacements.
		drawables.clear(gl, Background.class);
		drawables.clear(gl, BackgroundSolid.class);
		Image bgImage;
		if (!imagePath.equals("")) {
			// A custom image gets id 1000, width 1 and a height equal to its pixel height over its
			// pixel width; for example, 1200x600 gives 0.5.
			BitmapFactory.Options o = getOptions(imagePath, Bitmap.Config.ARGB_4444);
			bgImage = new Image(1000, -1, 
					imagePath, 
					1.0f, o.outHeight/(float)o.outWidth, -200.0f);
		} else {
			bgImage = h.getBackgroundImageFromId(s.city);
		}
		Bitmap b = null;
		if (bgImage != null) {
			// Bundled images load from a positive resource id; other images load from their file
			// path.
			if (Util.isEmpty(bgImage.filePath)) {
				if (bgImage.resourceId > 0)
					b = loadBitmap(bgImage.resourceId, -2, bgImage.config);
			} else {
				b = loadBitmap(bgImage.filePath, -2, bgImage.config);
			}
			if (b != null) {
				// Both planes come from the same bitmap, and the solid one is half as tall; the
				// bitmap is recycled once both are created.
				drawables.add(Background.class, new Plane(gl, b, bgImage.width, bgImage.height, 1, 1));
				drawables.add(BackgroundSolid.class, new Plane(gl, b, bgImage.width, bgImage.height*0.5f, 1, 1));
				b.recycle();
				city = s.city;
				initBackground();
			} else {
				// If decoding fails, the settings fall back to New York with no path, which
				// normally differs from the recorded values, so the next settings check reloads.
				s.city = FinalHelper.CITY_NEW_YORK;
				s.imagePath = "";
			}
		}
	}

	public void initBackground() {
		// Removes the previous background sprites before adding new ones.
		removeSprites(Background.class);
		removeSprites(BackgroundSolid.class);
		Background city = new Background(this);
		city.generateRandomPlane();
		city.init();
		BackgroundSolid citySolid = new BackgroundSolid(this);
		citySolid.generateRandomPlane();
		citySolid.init();

		// Added under the same engine lock that guards rocket access.
		synchronized (this) {
			sprites.add(city);
			sprites.add(citySolid);
		}
	}
	
	public void setRocketCount(int rocketCount) {
		synchronized (this) {
			// The existing rocket state is discarded; each new rocket copies the shared texture,
			// light plane and particle settings.
			rockets = new Rocket[rocketCount];
			for (int i = 0; i < rockets.length; i++) {
				rockets[i] = new Rocket(this, s.explosionParticleCount);
				rockets[i].texture = rocketParticle;
				rockets[i].light = explosionLight;
				rockets[i].particleSize = s.explosionParticleSize;
			}
		}
	}

	@Override
	public void setSize(GL10 gl, int w, int h) {
		super.setSize(gl, w, h);
		// Buffers are created once, so later size changes keep the first bufferSize; if
		// framebuffers are unsupported, buff1 stays null and each call checks again.
		if (buff1 == null) {
			// lazy init
	        if (Math.max(w, h) > 512) {
	        	bufferSize = 1024;
		    } else {
		    	bufferSize = 512;
		    }
	        // Buffers appear only after init has set frameBufferOES.
	        if (frameBufferOES) {
				// transparency plane
	        	Bitmap b = loadBitmap(R.drawable.black);
		        trans = new Plane(gl, b, 8.3f*aspect,8.3f, 1,1);
		        b.recycle();
				b = Bitmap.createBitmap(bufferSize, bufferSize, Bitmap.Config.ARGB_8888);
		        buff1 = new Plane(gl, b, 8.3f*aspect, 8.3f, 1, 1, false);
		        b.recycle();
				b = Bitmap.createBitmap(bufferSize, bufferSize, Bitmap.Config.ARGB_8888);
		        buff2 = new Plane(gl, b, 8.3f*aspect, 8.3f, 1, 1, false);
		        b.recycle();
	        }
		}
	}
	
	public void setExplosionParticleCount(int explosionParticleCount) {
		if (rockets != null) {
			synchronized (this) {
				for (Rocket r : rockets) {
					// Only rockets whose particle array length differs are resized; null entries
					// are skipped.
					if (r != null && r.particles.length != explosionParticleCount) {
						r.setParticleCount(explosionParticleCount);
					}
				}
			}
		}
	}

	public void setExplosionParticleSize(int explosionParticleSize) {
		if (rockets != null) {
			synchronized (this) {
				for (Rocket r : rockets) {
					if (r != null) {
						r.particleSize = explosionParticleSize;
					}
				}
			}
		}
	}
	
	/**
	 * Single-buffer trail variant: it renders into buff1 only, clears it on first use, darkens the
	 * old content by drawing trans with a subtractive blend at alpha 0.95, adds the rockets, then
	 * draws buff1 to the screen.
	 */
	public void drawTrailsEXPERIMENTAL(GL10 gl) {
		if (!frameBufferOES || buff1 == null || buff2 == null) return;
	    // Render to cFrameBufferObject  (change render target)
		GL11ExtensionPack fbo = (GL11ExtensionPack)gl;
		fbo.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, myFBO.get(0));
        fbo.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES, GL10.GL_TEXTURE_2D, buff1.texture.textureId, 0);
		gl.glViewport(0, 0, bufferSize, bufferSize);
		if (!firstBufferDrawn) {
			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			firstBufferDrawn = true;
		}
		
		// fade out old content
		gl.glPushMatrix();
		// draw black square to set alpha channel
		float z = -10.02f;
		gl.glTranslatef(0.0f, 0.0f, z);
		
		fbo.glBlendEquation(GL11ExtensionPack.GL_FUNC_SUBTRACT);
		trans.setColor(1,1,1,0.95f);
		trans.draw(gl);
		gl.glPopMatrix();
        // Subtract mode is reset to add right after the fade, otherwise every later draw would
        // subtract.
        fbo.glBlendEquation(GL11ExtensionPack.GL_FUNC_ADD);

		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_DST_ALPHA);
			
		// redraw
		synchronized (this) {
				for (Rocket r : rockets) {
					if (!r.exploding || r.blinkInterval1 == 0) {
						gl.glPushMatrix();
						r.draw(gl);
						gl.glPopMatrix();
					}
				}
		}
		
		// render to screen
        fbo.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, 0);

		gl.glViewport(0, 0, width, height);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glPushMatrix();
		gl.glTranslatef(0.0f, 0.0f, -10.0f);
		
		// render cFrameBufferObject to screen
		buff1.draw(gl);
		gl.glPopMatrix();
	}
	
	public void drawTrails(GL10 gl) {
		// Does nothing until init has found framebuffer support and setSize has created both
		// buffers.
		if (!frameBufferOES || buff1 == null || buff2 == null) return;
		gl.glPushMatrix();
		gl.glLoadIdentity();
		GL11ExtensionPack fbo = (GL11ExtensionPack)gl;
		fbo.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, myFBO.get(0));
		// Attaches the buffer chosen by second as the render target; the other buffer holds the
		// previous frame.
		if (second) {
			fbo.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES, GL10.GL_TEXTURE_2D, buff2.texture.textureId, 0);
		} else {
			fbo.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES, GL10.GL_TEXTURE_2D, buff1.texture.textureId, 0);
		}
		// The viewport matches the square texture while rendering off screen and is restored to
		// the screen size afterwards.
		gl.glViewport(0, 0, bufferSize, bufferSize);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
		gl.glTranslatef(0.0f, 0.0f, -10.02f);
		// copy the previous frame faded, the longer the trail the less fading
		float opaque = 0.6f + 0.4f*(Math.min(s.trailLength, 93)/100.0f);
	    // Example: trailLength 50 gives alpha 0.6 + 0.4 * 0.5 = 0.8, and any length above 93 gives
	    // 0.972; the alpha test passes only alpha above 0.1 during the copy.
	    gl.glAlphaFunc(GL10.GL_GREATER, 0.1f);
		// Trace: when second is false, the pass renders into buff1, copies buff2 and sets second
		// to true; the screen pass then draws buff1, the buffer just rendered.
		if (second) {
	    	buff1.setColor(1.0f, 1.0f, 1.0f, opaque);
	    	buff1.draw(gl);
	    	second = false;
		} else {
	    	buff2.setColor(1.0f, 1.0f, 1.0f, opaque);
	    	buff2.draw(gl);
	    	second = true;
		}
		gl.glAlphaFunc(GL10.GL_ALWAYS, 0.0f);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		synchronized (this) {
				for (Rocket r : rockets) {
					if (!r.exploding || r.blinkInterval1 == 0) {
						// Each rocket starts from identity instead of using a push and pop per
						// rocket.
						gl.glLoadIdentity();
						r.draw(gl);
					}
				}
		}
		// render to screen
        fbo.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, 0);

		gl.glViewport(0, 0, width, height);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Pops the identity pushed at the start, then draws the freshly rendered buffer on screen
		// at z -10.
		gl.glPopMatrix();
		gl.glPushMatrix();
		// render cFrameBufferObject to screen
		gl.glTranslatef(0.0f, 0.0f, -10.0f);
		if (second) 
			buff1.draw(gl);
		else
			buff2.draw(gl);
		gl.glPopMatrix();
	}
	
	public void setTrailLength(int trailLength) {
		// Only stores the value; draw reads it every frame.
		s.trailLength = trailLength;
	}
	
	public void setFlashIntensity(int flashIntensity) {
		s.flashIntensity = flashIntensity;
		if (rockets != null) {
			synchronized (this) {
				for (int i = 0, ii = rockets.length; i < ii; i++) {
					// Example: intensity 50 gives lightDuration 7, and any value below 7 gives 0.
					rockets[i].lightDuration = (int)(flashIntensity/7.0f);
				}
			}
		}
	}

	@Override
	public void setOffset(float x, float y) {
		super.setOffset(x, y);
		if (snowFlakes != null) snowFlakes.offset(x);
	}

	public void playSound(MediaPlayer whistle) {
		if (s.sound) {
			// Rewinds first, so repeated triggers restart the sample from the beginning.
			whistle.seekTo(0);
			whistle.start();
		}
	}
	
	public int playSound(int soundId, float pitch) {
		// the pitch argument is ignored, a random rate is used instead
		if (s.sound) {
			// Playback rate is random in [0.5, 1.5); returns the SoundPool stream id, or 0 when
			// sound is off.
			return sp.play(soundId, 1, 1, 0, 0, 0.5f+rand.nextFloat());
		}
		return 0;
	}
	
	public void stopSound(int soundId) {
		if (s.sound) {
			try {
				// Any failure while stopping is printed and ignored.
				sp.stop(soundId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
