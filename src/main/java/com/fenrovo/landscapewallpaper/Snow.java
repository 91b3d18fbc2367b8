package com.fenrovo.landscapewallpaper;

import com.fenrovo.fireworkslwp.Particle;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * Snow flakes falling in depth, drawn as point sprites.
 */
public class Snow {
    public OpenGLEngine engine;
    public Texture texture;
    public float groundFactor;
    public float size;
    public float[] farColor, nearColor;
    public Particle[] points = new Particle[0];

    public Snow(OpenGLEngine engine) {
        this.engine = engine;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setParticleCount(int count) {
    }

    public void tick() {
    }

    public void draw(GL10 gl) {
    }

    public void offset(float x) {
    }
}
