// Stand-in for the cocos2d Android engine: angle conversions.
package org.cocos2d.config;

public class ccMacros {
	public static float CC_DEGREES_TO_RADIANS(float degrees) {
		return degrees * (float) Math.PI / 180f;
	}

	public static float CC_RADIANS_TO_DEGREES(float radians) {
		return radians * 180f / (float) Math.PI;
	}
}
