package com.fenrovo.landscapewallpaper;

import com.fenrovo.fireworkslwp.Particle;
import com.fenrovo.opengl.OpenGLEngine;
import com.fenrovo.opengl.Texture;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Snow flakes falling in depth, drawn as point sprites. The ground is a plane seen in
 * perspective: the nearest flakes land at the bottom of the screen, the farthest at groundFactor
 * of its height.
 */
public class Snow {
    /**
     * Flakes live at z from -NEAR to -FAR.
     */
    public static final float NEAR = 3, FAR = 30;
    // how far the flakes reach beyond the screen's sides, in screen widths, so scrolling finds
    // flakes there
    static final float MARGIN = 0.5f;
    // world units the flakes move for a scroll across all of the launcher's screens
    static final float SCROLL = 4;

    public OpenGLEngine engine;
    public Texture texture;
    public float groundFactor;
    public float size;
    public float[] farColor, nearColor;
    public Particle[] points = new Particle[0];
    private float lastOffset;
    private float[] vertices = new float[0], sizes = new float[0], colors = new float[0];
    private FloatBuffer vertexBuffer, sizeBuffer, colorBuffer;

    public Snow(OpenGLEngine engine) {
        this.engine = engine;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public synchronized void setParticleCount(int count) {
        // A negative count gives no flakes. Existing flakes keep their place, and those beyond the
        // count are dropped.
        Particle[] flakes = new Particle[Math.max(0, count)];
        for (int i = 0; i < flakes.length; i++) {
            if (i < points.length) {
                flakes[i] = points[i];
            } else {
                flakes[i] = new Particle();
                // new flakes start anywhere between the ground and the top
                spawn(flakes[i], engine.rand.nextFloat());
            }
        }
        // The arrays and buffers are replaced along with points. Because both methods are
        // synchronized, draw never sees new points with old buffers.
        vertices = new float[flakes.length * 3];
        sizes = new float[flakes.length];
        colors = new float[flakes.length * 4];
        vertexBuffer = Texture.floatBuffer(vertices);
        sizeBuffer = Texture.floatBuffer(sizes);
        colorBuffer = Texture.floatBuffer(colors);
        points = flakes;
    }

    private void spawn(Particle p, float height) {
        // Depth is uniform between -3 and -30.
        p.z = -(NEAR + engine.rand.nextFloat() * (FAR - NEAR));
        // x spans from -0.5 to 1.5 screen widths at the flake's depth.
        p.x = engine.getX(-MARGIN + engine.rand.nextFloat() * (1 + 2 * MARGIN), p.z, 0);
        float ground = ground(p.z);
        // A height of 0 places the flake on its ground and 1 at its top.
        p.y = ground + (top(p.z) - ground) * height;
        p.speed = 0.02f + engine.rand.nextFloat() * 0.03f;
        p.xDir = (engine.rand.nextFloat() - 0.5f) * 0.01f;
    }

    /**
     * The world y where a flake at depth z lands.
     */
    private float ground(float z) {
        float depth = (-z - NEAR) / (FAR - NEAR);
        return engine.getY(groundFactor * depth, z, 0);
    }

    private float top(float z) {
        // 0.2 above the top edge, so respawned flakes come into view from above.
        return engine.getY(1, z, 0) + 0.2f;
    }

    public synchronized void tick() {
        for (Particle p : points) {
            p.y -= p.speed;
            p.x += p.xDir;
            // A flake below its ground starts again at the top, with a new depth, speed and drift.
            if (p.y < ground(p.z)) {
                spawn(p, 1);
            } else {
                // keep the flakes within the margins at their depth, entering on the other side
                float left = engine.getX(-MARGIN, p.z, 0), width = engine.getX(1 + MARGIN, p.z, 0) - left;
                // The double modulo keeps the result in 0..width even left of the margin. For
                // example, width 10 and an offset of -2 give 8.
                p.x = left + ((p.x - left) % width + width) % width;
            }
        }
    }

    public synchronized void draw(GL10 gl) {
        if (points.length == 0 || farColor == null || nearColor == null) return;
        for (int i = 0; i < points.length; i++) {
            Particle p = points[i];
            vertices[3 * i] = p.x;
            vertices[3 * i + 1] = p.y;
            vertices[3 * i + 2] = p.z;
            float far = (-p.z - NEAR) / (FAR - NEAR);
            for (int c = 0; c < 4; c++) colors[4 * i + c] = nearColor[c] + (farColor[c] - nearColor[c]) * far;
            // The farthest flakes are 30% of the size of the nearest. density scales the size with
            // the screen.
            sizes[i] = size * engine.density * (1 - 0.7f * far);
        }
        // position(0) after put, so GL reads the buffer from its start.
        vertexBuffer.put(vertices).position(0);
        sizeBuffer.put(sizes).position(0);
        colorBuffer.put(colors).position(0);

        if (texture != null) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture.buffer);
            ((GL11) gl).glTexEnvi(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, GL11.GL_TRUE);
            gl.glEnable(GL11.GL_POINT_SPRITE_OES);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        }
        gl.glEnable(GL10.GL_POINT_SMOOTH);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glEnableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
        ((GL11) gl).glPointSizePointerOES(GL10.GL_FLOAT, 0, sizeBuffer);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        gl.glDrawArrays(GL10.GL_POINTS, 0, points.length);
        // Everything enabled for the flakes is turned off again, so later draws do not inherit
        // point sprites or arrays.
        gl.glDisable(GL10.GL_POINT_SMOOTH);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisable(GL11.GL_POINT_SPRITE_OES);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * Follows the launcher's scroll (0 first screen, 1 last): every flake moves by the same world
     * distance, so nearer flakes move farther across the screen.
     */
    public synchronized void offset(float x) {
        // A rising offset moves flakes left. Scrolling from the first screen to the last moves
        // each flake by -4 world units.
        float dx = (lastOffset - x) * SCROLL;
        lastOffset = x;
        for (Particle p : points) p.x += dx;
    }
}
