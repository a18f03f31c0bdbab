/*
 * Reads and writes ints and floats in a private preferences file named "GameSetting", reached
 * through the director's activity, so the director must be attached before any call. Writes use
 * apply, which saves in the background.
 */
package org.pelvovik.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

/** Progress and volumes, kept in the app's preferences so that they outlive a restart. */
public class GameSetting {
	private static SharedPreferences preferences() {
		return CCDirector.sharedDirector().getActivity().getSharedPreferences("GameSetting",
				Context.MODE_PRIVATE);
	}

	public static int getIntValue(String key, int defaultValue) {
		return preferences().getInt(key, defaultValue);
	}

	public static float getFloatValue(String key, float defaultValue) {
		return preferences().getFloat(key, defaultValue);
	}

	public static void putValue(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public static void putValue(String key, float value) {
		preferences().edit().putFloat(key, value).apply();
	}
}
