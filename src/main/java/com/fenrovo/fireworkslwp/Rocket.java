/*
 * Simulates one firework as a pool of point particles and draws them as OpenGL ES point sprites.
 * fire() picks colours, blink settings, power and a straight flight path toward a target found
 * through the host's getX/getY. tick() then moves the lone head particle until life runs out,
 * calls explode() to scatter every particle, and calls fire() again once all particles have burned
 * out, so each Rocket relaunches itself. sort() orders particles by depth, and
 * transferPointsToBuffers() packs position, colour and size into direct buffers that draw() hands
 * to GL.
 */
package com.fenrovo.fireworkslwp;

import android.graphics.Color;

import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Texture;
import com.kaleghis.game.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Rocket {
	/**
	 * ARGB palette; fire() picks the start and end colours from it by uniform random index.
	 */
	public static final int[] color_options=new int[]{
			0xFFFFFF44, // yellow
			0xFFFF5544, // red
			0xFF00FF22, // green
			0xFF00FFFF, // cyan
			0xFF5555FF, // light blue
			0xFF2288FF, // blue
			0xFFFF44FF, // magenta
			0xFFFF4488, // pink
			0xFFFF9988, // salmon
			0xFF00FF88, // spring green
			0xFF8833FF  // purple
			};
	public Particle[] particles;
	public FinalEngine host;
	public float particleSize;
	public float x,y,z;
	public boolean dead;
	public float power;
	public boolean exploding;
	public float life;
	public float xDir,yDir,zDir;
	public int startColor;
	public int endColor;
	public Texture texture=null;
	public int blinkColor1;
	public int blinkColor2;
	public int blinkInterval1;
	public int blinkInterval2;
	public Plane light;
	public int lightLife;
	public int lightDuration=3;
	public int streamId;
	private float[] vertices;
	private float[] sizes;
	private float[] colors;
	public Random rand=new Random();
	
	class Point implements Comparable<Point> {
		float x,y,z,realZ;
		float red;
		float green;
		float blue;
		float alpha;
		float radius;
		float angle;
		float speed;
		public float xDir;
		public float yDir;
		public float zDir;
		@Override
		public int compareTo(Point that){
			if (this.realZ<that.realZ){
				return 1;
			}else if (this.realZ>that.realZ){
				return -1;
			}else{
				return 0;
			}
		}
	}
	/**
	 * lightDuration is a tenth of the host's flashIntensity, truncated to int, so an intensity of
	 * 35 gives a 3-tick flash; fire() runs last so the rocket launches at once.
	 */
	public Rocket(FinalEngine hoster,int count){
		host=hoster;
		lightDuration=(int) (.1f*host.s.flashIntensity);
		particles=new Particle[0];
		setParticleCount(count);
		fire();
	}
	private FloatBuffer vertexBuffer;
	private FloatBuffer sizeBuffer;
	private FloatBuffer colorBuffer;
	/**
	 * Reallocates only when the count changes, so the same count keeps the existing particles and
	 * buffers; new particles get a random z in (-100, 0], a randomly negated y and a speed between
	 * -.015 and -.01.
	 */
	public void setParticleCount(int count){
		synchronized(this){
			if (particles==null || particles.length!=count){
				particles=new Particle[count];
				vertices=new float[3*count];
				sizes=new float[count];
				colors=new float[4*count];
				for (int i=0;i<count;i++){
					particles[i]=new Particle();
					particles[i].z=rand.nextFloat()*-100;
					if (rand.nextBoolean()){
						particles[i].y=-particles[i].y;
					}
					particles[i].speed=-.005f*rand.nextFloat()-.01f;
				}
				// From the doc:  Buffer : You must ensure that the buffer that you pass into this method is direct and in the native byte order
				ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
				vbb.order(ByteOrder.nativeOrder());
				vertexBuffer = vbb.asFloatBuffer();
				vertexBuffer.put(vertices);
				vertexBuffer.position(0); // move to top
				
				vbb = ByteBuffer.allocateDirect(sizes.length * 4);
				vbb.order(ByteOrder.nativeOrder());
				sizeBuffer = vbb.asFloatBuffer();
				sizeBuffer.put(sizes);
				sizeBuffer.position(0); // move to top
				
				vbb = ByteBuffer.allocateDirect(colors.length * 4);
				vbb.order(ByteOrder.nativeOrder());
				colorBuffer = vbb.asFloatBuffer();
				colorBuffer.put(colors);
				colorBuffer.position(0); // move to top
			}
		}
	}
	/**
	 * Stops the launch sound stream only when streamId is positive, and starts the flash countdown
	 * through lightLife.
	 */
	public void explode(){
		host.playSound(host.explosion,power);
		if (streamId>0){
			host.stopSound(streamId);
		}
		exploding=true;
		lightLife=lightDuration;
		boolean blink=false;
		for (Particle p : particles){
			p.x=x;
			p.y=y;
			p.z=z;
			// pick a random direction inside a sphere of radius .5
			do{
				p.xDir=rand.nextFloat()-.5f;
				p.yDir=rand.nextFloat()-.5f;
				p.zDir=rand.nextFloat()-.5f;
			}while (p.xDir*p.xDir+p.yDir*p.yDir+p.zDir*p.zDir>.25);
			// The direction is scaled by power, then offset by the rocket's own velocity so the
			// burst keeps drifting along the flight path; power .5 gives a spread of at most .25
			// per tick.
			p.xDir*=power;
			p.yDir*=power;
			p.zDir*=power;
			p.xDir+=xDir;
			p.yDir+=yDir;
			p.zDir+=zDir;
			p.speed=1;
			p.gravity=0;
			p.blinkColor1=blinkColor1;
			p.blinkColor2=blinkColor2;
			// Each particle gets a random phase in 1..blinkInterval1 (1..60 with the values from
			// fire()), so blinking particles flash out of step.
			if (blinkInterval1>0){
				p.blinkInterval1=1+rand.nextInt(blinkInterval1);
				blink=true;
			}
			p.blinkInterval2=0;
			// Each particle burns for 100 to 210 ticks.
			p.life=100+110.0f*rand.nextFloat();
			
		}
		if (blink){
			host.playSound(host.clutter,power);
		}
		// Particle 0's life doubles as a 20-tick flash timer that transferPointsToBuffers() reads
		// to blend colours from a warm white.
		if (particles.length>0){
			particles[0].life=20;
		}
	}
	public void setTexture(Texture tex){
		texture=tex;
	}
	
	/**
	 * dead starts true and is cleared by any particle with life of 1 or more; when none remain,
	 * fire() relaunches the rocket.
	 */
	public void tick(){
		synchronized(this){
			if (exploding){
				dead=true;
				if (lightLife>0){
					lightLife--;
				}
				for (Particle p : particles){
					if (p.life<1){
						continue;
					}
					dead=false;
					// Speed decays 2% per tick, and gravity jumps to .05 on the first tick, then
					// grows by .0001 per tick, so it reaches about .0599 after 100 ticks.
					p.speed*=.98f;
					p.gravity=Math.max(.05f,p.gravity+.0001f);
					p.x+=p.speed*p.xDir;
					p.y+=p.speed*p.yDir-p.gravity;
					p.z+=p.speed*p.zDir;
					p.life--;
					// Alternates two countdowns: while blinkInterval1 runs the particle shows
					// blinkColor1; when it hits zero the blinkInterval2 phase (blinkColor2)
					// starts, and then the first reloads.
					if (p.blinkInterval1==0){
						p.blinkInterval2--;
						if (p.blinkInterval2==0){
							p.blinkInterval1=this.blinkInterval1;
						}
					}else{
						p.blinkInterval1--;
						if (p.blinkInterval1==0){
							p.blinkInterval2=blinkInterval2;
						}
					}
				}
				if (dead){
					fire();
				}
			}else{
				// In flight only particle 0 tracks the head, and pinning its life at 100 keeps it
				// visible and at full brightness.
				life--;
				if (life<1){
					explode();
				}else if (particles!=null && particles.length>0){
					x=x+xDir;
					y=y+yDir;
					z=z+zDir;
					particles[0].x=x;
					particles[0].y=y;
					particles[0].y=y;
					particles[0].z=z;
					particles[0].life=100;
				}
			}
		}
	}
	/**
	 * z falls in (-50, -40]; a second colour pick happens for 39 of 100 draws, and blinking is
	 * chosen for 19 of 100.
	 */
	public void fire(){ // reset
		z=-rand.nextFloat()*10-40;
		startColor=color_options[rand.nextInt(color_options.length)];
		endColor=startColor;
		if (rand.nextInt(100)>60){
			endColor=color_options[rand.nextInt(color_options.length)]; // sometimes change color
		}
		if (rand.nextInt(100)>80){
			blinkInterval1=60;
			blinkInterval2=5;
			blinkColor1=0x0;
			switch (rand.nextInt(3)){
			case 0:
				blinkColor2=0xFFFFFFFF;
				break;
			case 1:
				blinkColor2=0xFFFFFF55;
				break;
			case 2:
				blinkColor2=0xFFFFBB66;
				break;
			}			
		}else{
			blinkInterval1=0;
			blinkInterval2=0;
		}
		// xStartFraction and xEndFraction are screen fractions passed to host.getX. The launch
		// point lies in .33..66, and the end point lies within ±.33 of it.
		float xStartFraction=rand.nextFloat()*.33f+.33f;
		// The end fraction can fall outside 0..1, down to 0 or up to .99.
		float xEndFraction=rand.nextFloat()*.66f-.33f+xStartFraction;
		x=host.getX(xStartFraction,z,0);
		y=.4f*z;
		// Flight lasts 120 to 170 ticks, and dividing by life makes the head arrive when life runs
		// out; a 30-unit x distance over 150 ticks gives xDir .2.
		life=120+rand.nextFloat()*50;
		exploding=false;
		// Burst power is .3 to .75, or .2 to .7 for blinking rockets.
		power=.45f*rand.nextFloat()+.3f;
		if (blinkInterval1>0){
			power=.5f*rand.nextFloat()+.2f;
		}
		float xEnd=host.getX(xEndFraction, z, 0);
		float yEnd=host.getY(rand.nextFloat()*.4f+.5f ,z,0);
		xDir=(xEnd-x)/life;
		yDir=(yEnd-y)/life;
		// Cleared so that explode() has no stream to stop unless one is set after launch.
		streamId=0;
	}
	/**
	 * Coord replace makes each point sprite show the whole texture. transferPointsToBuffers() runs
	 * after the pointers are set, and because the pointers name the same buffers, glDrawArrays
	 * reads the refreshed data, one point per particle.
	 */
	public void draw(GL10 gl){
		if (particles.length>0){
			gl.glFrontFace(GL11.GL_CCW);
			if (texture!=null){
				gl.glEnable(GL11.GL_TEXTURE_2D);
				gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.buffer);           
				((GL11)gl).glTexEnvi(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, GL11.GL_TRUE);
				gl.glEnable(GL11.GL_POINT_SPRITE_OES);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
			}
			gl.glEnable(GL10.GL_POINT_SMOOTH);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glEnableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
			((GL11)gl).glPointSizePointerOES(GL10.GL_FLOAT, 0, this.sizeBuffer);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
			
			transferPointsToBuffers();
			gl.glDrawArrays(GL10.GL_POINTS, 0, this.vertices.length/3);		
			// Each enabled state is turned off again so later drawing starts from plain GL state.
			gl.glDisable(GL10.GL_POINT_SMOOTH);
			gl.glDisable(GL11.GL_TEXTURE_2D);
			gl.glDisable(GL11.GL_POINT_SPRITE_OES);
			
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			gl.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
				
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_BUFFER_BINDING_OES);
			gl.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
		}
	}
	/**
	 * realZ is each particle's depth along the camera's viewing axis, which the third column of
	 * the modelview rotation (mat[2], mat[6], mat[10]) supplies; Arrays.sort then relies on
	 * Particle's own ordering.
	 */
	public void sort(GL10 gl){
		float[] mat=new float[16];
		((GL11)gl).glGetFloatv(GL11.GL_MODELVIEW_MATRIX, mat, 0);
		float xPov=mat[12];
		float yPov=mat[12];
		float zPov=mat[14];
		// Rotate the vector (0,0,1) with the inverse of the rotation matrix of the camera. Transposing is inverting the rotation.
		float correctionX = -mat[2 ];
 		float correctionY = -mat[6 ];
		float correctionZ = -mat[10];
 		// Calculate the correction factor for this axis
 		float newConst = -(correctionX*xPov + correctionY*yPov + correctionZ*zPov); 
		synchronized(this){
			for (Particle p : particles){
				p.realZ=p.x*correctionX+p.y*correctionY+p.z*correctionZ+newConst;
			}
			Arrays.sort(particles);
			transferPointsToBuffers();
		}
	}

	/**
	 * Colour fades from startColor to endColor as life drops from 160 to 0, so at life 80 it is
	 * halfway. Brightness is min(100, life)/100, so life 50 gives .5. RGB is premultiplied by
	 * brightness, and alpha equals brightness.
	 */
	public void transferPointsToBuffers() {
		for (int i=0;i<particles.length;i++){
			vertices[3*(i+0)]=particles[i].x;
			vertices[3*(i+0)+1]=particles[i].y;
			vertices[3*(i+0)+2]=particles[i].z;
			int color;
			float brightness;
			if (blinkInterval1==0){
				color=Util.colorTransition(startColor,endColor,1-Math.min(160,particles[i].life)/160f);
				if (exploding && particles[0].life>0){
					color=Util.colorTransition(0xFFFFEE99,color,1-particles[0].life/20f);
				}
				brightness=Math.min(100, this.particles[i].life)*1f/100;
			}else{
				if (particles[i].blinkInterval1>0){
					color=blinkColor1;
					brightness=Color.alpha(color)/255f;
				}else{
					color=blinkColor2;
					brightness=Color.alpha(color)/255f;
				}
			}
			// Burned-out particles get all-zero colour, so they draw as nothing; a rocket in
			// flight is drawn in the warm white.
			if (particles[i].life<1){
				colors[4*i+0]=0f;
				colors[4*i+1]=0f;
				colors[4*i+2]=0f;
				colors[4*i+3]=0f;
			}else{
				if (!exploding){
					color=0xFFFFEE99;
				}
				colors[4*i+0]=Color.red(color)*1f/255.0f*brightness;
				colors[4*i+1]=Color.green(color)*1f/255.0f*brightness;
				colors[4*i+2]=Color.blue(color)*1f/255.0f*brightness;
				colors[4*i+3]=brightness;
			}
			// Size grows from half of particleSize at life 200 or more to 1.5 times particleSize
			// at life 0, scaled by host density; life 100 gives exactly particleSize.
			sizes[i]=(.5f*particleSize+particleSize*(1-Math.min(200, this.particles[i].life)/200f))*host.density;
			if (blinkInterval1>0 && exploding){
				sizes[i]+=4;
			}
		}
		// Rewind, put, rewind leaves each buffer positioned at 0, where GL starts reading.
		vertexBuffer.position(0);
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		colorBuffer.position(0);
		colorBuffer.put(colors);
		colorBuffer.position(0);

		sizeBuffer.position(0);
		sizeBuffer.put(sizes);
		sizeBuffer.position(0);
	}
}
