/*
 * Launches the game and checks, by idle time, that the splash gives way to the menu with looping
 * music, and that a paused activity freezes both game and sound.
 */
package org.pelvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void splashThenMenuWithLoopingMusic() {
		launch();
		idle(900);
		assertTrue(screen() instanceof Splash);
		idle(500);
		assertTrue(screen() instanceof MenuLayer);
		assertEquals(R.raw.bgm, SoundEngine.sharedEngine().music);
		assertTrue(SoundEngine.sharedEngine().looping);
	}

	@Test
	public void pausingTheActivityPausesGameAndSound() {
		launch();
		controller.pause();
		assertTrue(SoundEngine.sharedEngine().paused);
		// This is longer than the 1400 ms after which the first test sees the menu, yet the splash
		// stays while paused.
		idle(3000);
		assertTrue(screen() instanceof Splash);
		controller.resume();
		assertFalse(SoundEngine.sharedEngine().paused);
		idle(1500);
		assertTrue(screen() instanceof MenuLayer);
	}
}
