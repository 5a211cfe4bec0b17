/*
 * Holds two double fields and compares them by exact value, with a truncated-sum hash and
 * bracketed text, plus a static longitude wrapper.
 */
package com.github.davidmoten.grumpy.core;

public class Position {

	// Wraps a longitude into the range [-180, 180].
	public static double a(double lon) {
		// Negative inputs are mirrored through the positive case: a(-190) = -a(190) = -(190 - 360)
		// = 170, and a(540) = 540 - 2*360 = -180.
		if (lon < 0)
			return -a(Math.abs(lon));
		else if (lon > 180)
			return lon - (Math.round(Math.floor((lon + 180) / 360)) * 360L);
		else
			return lon;
	}

	private double a;
	private double b;

	@Override
	public final boolean equals(Object obj) {
		if (obj != null && obj instanceof Position) {
			Position other = (Position) obj;
			if (other.a == a && other.b == b)
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// The cast truncates the sum toward zero, so fields of 1.5 and 1.6 hash to 3.
		return (int) (a + b);
	}

	@Override
	public final String toString() {
		return "[" + a + "," + b + "]";
	}

}
