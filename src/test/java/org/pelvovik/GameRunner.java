package org.pelvovik;

import java.util.concurrent.TimeUnit;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game as a phone does and prints each screen that it shows, with the music playing:
 * mvn test -Dtest=GameRunner. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {
	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String shown = "";
		for (int tenths = 1; tenths <= 50; tenths++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			CCScene scene = CCDirector.sharedDirector().getRunningScene();
			if (scene == null || scene.getChildren().isEmpty())
				continue;
			SoundEngine sound = SoundEngine.sharedEngine();
			String screen = scene.getChildren().get(0).getClass().getSimpleName() + ", music: "
					+ (sound.music == 0 ? "none" : activity.getResources().getResourceEntryName(sound.music)
							+ (sound.looping ? " (looping)" : ""));
			if (!screen.equals(shown))
				System.out.printf("%.1f s: %s%n", tenths / 10f, shown = screen);
		}
	}
}
