package org.pelvovik.common;

/** The range of a slider's value. */
public class Limit {
	public final float min, max;

	private Limit(float min, float max) {
		this.min = min;
		this.max = max;
	}

	public static Limit make(float min, float max) {
		return new Limit(min, max);
	}
}
