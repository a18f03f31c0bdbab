/*
 * A single shared instance plays looping music and one-shot effects through cocos2d's SoundEngine,
 * using the activity as context. Each play first reapplies the volume saved in GameSetting, 0.5
 * when none is saved, so a change saved by the settings screen is heard on the next play.
 */
package org.pelvovik.common;

import android.content.Context;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/** Music and effects at the volumes saved by the setting screen. */
public class SoundManager {
	private static final SoundManager manager = new SoundManager();

	public static SoundManager sharedSoundManager() {
		return manager;
	}

	private static Context app() {
		return CCDirector.sharedDirector().getActivity();
	}

	/** Loops the raw resource at the saved BGM_VOLUME. */
	public void playMusic(int resId) {
		setMusicVolume(GameSetting.getFloatValue("BGM_VOLUME", 0.5f));
		SoundEngine.sharedEngine().playSound(app(), resId, true);
	}

	public void stopMusic() {
		SoundEngine.sharedEngine().stopSound();
	}

	public void playEffect(int resId) {
		setEffectVolume(GameSetting.getFloatValue("EFFECT_VOLUME", 0.5f));
		SoundEngine.sharedEngine().playEffect(app(), resId);
	}

	/**
	 * Only sets the engine's volume; saving it under BGM_VOLUME is up to the caller.
	 */
	public void setMusicVolume(float volume) {
		SoundEngine.sharedEngine().setSoundVolume(volume);
	}

	public void setEffectVolume(float volume) {
		SoundEngine.sharedEngine().setEffectsVolume(volume);
	}
}
