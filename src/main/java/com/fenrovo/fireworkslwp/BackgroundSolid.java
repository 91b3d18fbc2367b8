/*
 * Second background sprite built like Background, but placed one unit further back, positioned
 * vertically against level 0 instead of the horizon, and drawn with the modelview reset to
 * identity.
 */
package com.fenrovo.fireworkslwp;

import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundSolid extends Sprite
{
	public FinalEngine e;
	public float offset = 0;
	
	public BackgroundSolid(OpenGLEngine engine) {
		e = (FinalEngine)engine;
		registerEngine(engine);
	}

	@Override
	public void draw(GL10 gl) {
		init();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		plane.setColor(e.fgColor);
		// Push, identity and pop keep the current transform off this sprite and restore it for the
		// draws that follow.
		gl.glPushMatrix();
		gl.glLoadIdentity();
		super.draw(gl);
		gl.glPopMatrix();
	}	
	
	/*
	 * calculates z, size and y coordinate of this sprite from the current settings
	 */
	public void init() {
		// init z
		z = e.bgStartDistance + (e.s.backgroundDistance / 100.0f) *
				(e.bgMaxDistance-e.bgStartDistance);
		z = -z - 1;
		
		plane.setSize(e.bgFillDistance*e.aspect*0.415f*2*plane.origWidth, 
					  e.bgFillDistance*e.aspect*0.415f*2*plane.origHeight);
		
		y = engine.getY(0.0f, z, plane);
	}
}
