// Stand-in for the cocos2d Android engine: the sound engine. It plays nothing and keeps only its
// state: the music resource, whether it loops or is paused, the volumes and the last effect. Each
// raw resource is opened, so that a missing one fails.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;

public class SoundEngine {
	private static final SoundEngine engine = new SoundEngine();

	public int music, lastEffect;
	public boolean looping, paused;
	public float musicVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		return engine;
	}

	private static void open(Context app, int resId) {
		try {
			app.getResources().openRawResource(resId).close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void playSound(Context app, int resId, boolean loop) {
		open(app, resId);
		music = resId;
		looping = loop;
	}

	public void stopSound() {
		music = 0;
	}

	public void pauseSound() {
		paused = true;
	}

	public void resumeSound() {
		paused = false;
	}

	public void setSoundVolume(float volume) {
		musicVolume = volume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public void playEffect(Context app, int resId) {
		open(app, resId);
		lastEffect = resId;
	}
}
