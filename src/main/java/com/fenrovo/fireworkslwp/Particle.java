/*
 * Holds one particle's position, motion, life and blink values; compareTo sorts larger realZ
 * first.
 */
package com.fenrovo.fireworkslwp;

public class Particle implements Comparable<Particle>{
	public float x, y, z, realZ, xDir, yDir, zDir, gravity, speed, life;
	public int blinkInterval1, blinkInterval2, blinkColor1, blinkColor2;

	@Override
	public int compareTo(Particle p) {
		if (realZ < p.realZ)
			return 1;
		else if (realZ > p.realZ)
			return -1;
		return 0;
	}

}
