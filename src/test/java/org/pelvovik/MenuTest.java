/*
 * Drives the menus with real touches. It checks that the main menu's buttons slide in and open
 * level selection and settings, and that levels are locked by CLEAR_LEVEL. It also checks that the
 * volume sliders save on drag end and restore their knobs, that the in-game restart and menu
 * buttons work, and that the clouds drift out and back.
 */
package org.pelvovik;

import static org.cocos2d.types.CGPoint.ccp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.pelvovik.common.Macros.LOGICAL_TO_REAL_X;
import static org.pelvovik.common.Macros.LOGICAL_TO_REAL_Y;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.pelvovik.common.DataManager;
import org.pelvovik.common.GameSetting;
import org.pelvovik.common.SliderPaddle;
import org.pelvovik.userDef.CloudSprite;

public class MenuTest extends GameTest {
	@Test
	public void menuButtonsHopInThenPlayAndOptionsOpenTheirScreens() {
		launch();
		// At 1.4 s the menu is still sliding in from the right of logical x 400. By 3.4 s it rests
		// at logical x 320.
		idle(1400);
		CCMenu menu = all(CCMenu.class).get(0);
		assertTrue(menu.getPosition().x > LOGICAL_TO_REAL_X(400));
		idle(2000);
		assertEquals(LOGICAL_TO_REAL_X(320), menu.getPosition().x, 0.01);
		tap(all(CCMenuItem.class).get(0));
		assertTrue(screen() instanceof SelectLevel);
		// Item 12 comes after the twelve level buttons and leads back to the main menu.
		tap(all(CCMenuItem.class).get(12));
		assertTrue(screen() instanceof MenuLayer);
		tap(all(CCMenuItem.class).get(1));
		assertTrue(screen() instanceof SettingLayer);
	}

	/**
	 * The game layer must hold the very same level array that DataManager gives, not a copy, and
	 * label tag 11 must read "Level n".
	 */
	private void assertOpens(int level) {
		tap(all(CCMenuItem.class).get(level - 1));
		assertEquals(level, GameSetting.getIntValue("CURRENT_LEVEL", 0));
		assertEquals("Level " + level, ((CCLabel) screen().getChildByTag(11)).getString());
		DataManager levels = new DataManager();
		levels.createLevels(level);
		assertSame(levels.getObjectData(), ((GameStateLayer) screen()).m_gameLayer.objLevelInfo);
	}

	private void assertLocked(int level) {
		tap(all(CCMenuItem.class).get(level - 1));
		assertTrue(screen() instanceof SelectLevel);
	}

	@Test
	public void onlyClearedLevelsAndTheNextOneAreOpen() {
		start();
		tap(all(CCMenuItem.class).get(0));
		// With nothing cleared, only level 1 is open, so tapping level 2 stays on the selection
		// screen.
		assertLocked(2);
		GameSetting.putValue("CLEAR_LEVEL", 2);
		// Going back and in again builds a new selection screen, which reads CLEAR_LEVEL 2: level
		// 3 opens and level 4 stays locked.
		tap(all(CCMenuItem.class).get(12));
		tap(all(CCMenuItem.class).get(0));
		assertLocked(4);
		assertOpens(3);
	}

	/** Drags the slider's knob by a fraction of its bar, checking the value while the finger moves. */
	private float drag(SliderPaddle slider, float by, String key) {
		// Child 1 is the knob and child 0 the bar. The test takes the bar image as 200 units wide,
		// so by is a fraction of the scaled bar.
		CGPoint from = onScreen(slider.getChildren().get(1));
		CGPoint to = ccp(from.x + by * 200 * slider.getChildren().get(0).getScaleX(), from.y);
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_MOVE, to);
		// While the finger moves, only the move callback has run, so nothing is saved yet and the
		// default -1 comes back.
		assertEquals(-1, GameSetting.getFloatValue(key, -1), 0);
		touch(MotionEvent.ACTION_UP, to);
		return GameSetting.getFloatValue(key, -1);
	}

	private static float knobValue(SliderPaddle slider) {
		List<CCNode> parts = slider.getChildren();
		// This inverts the knob placement for a 0 to 1 range. Example: a knob at x 0 reads 0.5,
		// and one a quarter bar to the right reads 0.75.
		return parts.get(1).getPosition().x / (200 * parts.get(0).getScaleX()) + 0.5f;
	}

	@Test
	public void slidersSetTheVolumesAndSaveThemWhenTheDragEnds() {
		start();
		tap(all(CCMenuItem.class).get(1));
		SettingLayer settings = (SettingLayer) screen();
		assertEquals(0.5f, knobValue(settings.m_slideMusicVolumn), 0.001);
		// Music starts at 0.5, and dragging a quarter of the bar to the right gives 0.75, which is
		// both saved and applied to the engine.
		assertEquals(0.75f, drag(settings.m_slideMusicVolumn, 0.25f, "BGM_VOLUME"), 0.001);
		assertEquals(0.75f, SoundEngine.sharedEngine().musicVolume, 0.001);
		// Effects start at 0.5, and dragging 0.3 of the bar to the left gives 0.2.
		assertEquals(0.2f, drag(settings.m_slideEffectVolumn, -0.3f, "EFFECT_VOLUME"), 0.001);
		assertEquals(0.2f, SoundEngine.sharedEngine().effectsVolume, 0.001);

		// Forcing the volume to 1 shows that returning to the menu reapplies the saved 0.75 when
		// the music starts.
		SoundEngine.sharedEngine().setSoundVolume(1);
		tap(all(CCMenuItem.class).get(0));
		assertTrue(screen() instanceof MenuLayer);
		assertEquals(R.raw.bgm, SoundEngine.sharedEngine().music);
		assertEquals(0.75f, SoundEngine.sharedEngine().musicVolume, 0.001);
		tap(all(CCMenuItem.class).get(1));
		// A new settings screen places both knobs from the saved volumes.
		assertEquals(0.75f, knobValue(((SettingLayer) screen()).m_slideMusicVolumn), 0.001);
		assertEquals(0.2f, knobValue(((SettingLayer) screen()).m_slideEffectVolumn), 0.001);
	}

	@Test
	public void restartRebuildsTheLevelAndMenuGoesBack() {
		GameLayer game = open(1);
		int bodies = bodies(game).size();
		// Logical (240, 130) with no layer offset is the tap-away block in level 1, so one body
		// goes.
		tap(ccp(LOGICAL_TO_REAL_X(240), LOGICAL_TO_REAL_Y(320 - 130)));
		assertEquals(bodies - 1, bodies(game).size());
		tap(all(CCMenuItem.class).get(0));
		assertEquals(bodies, bodies(game).size());
		// The music is stopped first, so its restart on the menu screen comes from the menu
		// button.
		SoundEngine.sharedEngine().stopSound();
		tap(all(CCMenuItem.class).get(1));
		assertTrue(screen() instanceof MenuLayer);
		assertEquals(R.raw.bgm, SoundEngine.sharedEngine().music);
	}

	@Test
	public void cloudsDriftOutAndBack() {
		start();
		tap(all(CCMenuItem.class).get(0));
		CloudSprite cloud = all(CloudSprite.class).get(1);
		// Cloud 1 travels 480 + 280 logical units out in 12 seconds and then back, and both ends
		// are checked to within 1 % of that distance.
		float x = cloud.getPosition().x, out = LOGICAL_TO_REAL_X(480 + 280);
		idle(12000);
		assertEquals(x + out, cloud.getPosition().x, out * 0.01);
		idle(12000);
		assertEquals(x, cloud.getPosition().x, out * 0.01);
	}
}
