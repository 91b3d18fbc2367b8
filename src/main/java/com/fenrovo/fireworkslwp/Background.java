/*
 * Background sprite that recomputes its depth, size and height from the engine's settings every
 * frame, then draws its plane tinted with the engine's foreground color using premultiplied-alpha
 * blending.
 */
package com.fenrovo.fireworkslwp;

import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class Background extends Sprite
{
	public FinalEngine e;
	public float offset = 0;
	
	public Background(OpenGLEngine engine) {
		e = (FinalEngine)engine;
		registerEngine(engine);
	}

	@Override
	public void draw(GL10 gl) {
		init();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		plane.setColor(e.fgColor);
		super.draw(gl);
	}	
	
	/*
	 * calculates z, size and y coordinate of this sprite from the current settings
	 */
	public void init() {
		// init z
		z = e.bgStartDistance + (e.s.backgroundDistance / 100.0f) *
				(e.bgMaxDistance-e.bgStartDistance);
		// Example: with the default distances, backgroundDistance 50 gives 100 + 0.5 * 100 = 150,
		// stored as -150.
		z = -z;
		
		plane.setSize(e.bgFillDistance*e.aspect*0.415f*2*plane.origWidth, 
					  e.bgFillDistance*e.aspect*0.415f*2*plane.origHeight);
		
		y = engine.getY(e.horizonLevel, z, plane);
	}
}
