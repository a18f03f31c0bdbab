/*
 * Checks GameLayer end to end on Robolectric. It tests that each level's data rows become Box2D
 * bodies and joints, that motors, sprites and rods follow the data and the world, and that taps
 * remove only tap-away blocks, even after a two-finger pan. It also covers what happens to fallen
 * bodies and balls, and the win flow with its saved progress and dialog buttons. Helpers turn
 * logical level points into window points and find dynamic bodies by their BodyInfo kind.
 */
package org.pelvovik;

import static org.cocos2d.types.CGPoint.ccp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.pelvovik.common.Macros.LOGICAL_TO_REAL_X;
import static org.pelvovik.common.Macros.LOGICAL_TO_REAL_Y;
import static org.pelvovik.common.Macros.WORLD_TO_REAL;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.pelvovik.common.GameSetting;
import org.pelvovik.userDef.BodyInfo;
import org.pelvovik.userDef.b2QueryCallback;

public class LevelTest extends GameTest {
	/** A logical level point (y down from the top) on the window, with the layer's offset. */
	private static CGPoint at(GameLayer game, float x, float y) {
		// Level y runs down from the top, so 320 - y flips it to the window's upward y. The
		// layer's position is added because panning moves the layer. Example on a 480x320 window
		// with no offset: (240, 130) gives (240, 190).
		return ccp(game.getPosition().x + LOGICAL_TO_REAL_X(x), game.getPosition().y + LOGICAL_TO_REAL_Y(320 - y));
	}

	/** The first moving body of that kind. */
	private static Body moving(GameLayer game, int kind) {
		// The body type is tested before the cast, so only dynamic bodies have their user data
		// read.
		for (Body body : bodies(game))
			if (body.getType() == BodyType.DynamicBody && ((BodyInfo) body.getUserData()).kind == kind)
				return body;
		return null;
	}

	private static Body ball(GameLayer game) {
		return moving(game, 0);
	}

	@Test
	public void everyLevelBuildsItsBodiesAndJoints() {
		start();
		// One GameLayer is reused for all 12 levels, and the counts are checked for each level, so
		// each initLevel call must leave only that level's bodies and joints.
		GameLayer game = new GameLayer();
		Set<Integer> kinds = new HashSet<>();
		for (int level = 1; level <= 12; level++) {
			game.initLevel(level);
			int objects = 0, joints = 0;
			for (Object[] row : game.objLevelInfo) {
				int kind = (Integer) row[0];
				kinds.add(kind);
				// The test expects one body per row of kinds 0 to 3, none for -1 or 4, and one
				// joint per row of kind 6 or above. Example, level 1: five body rows, six bodies
				// expected, no joints.
				if (kind >= 0 && kind <= 3)
					objects++;
				else if (kind >= 6)
					joints++;
			}
			assertEquals("level " + level, objects + 1, game.m_world.getBodyCount());
			assertEquals("level " + level, joints, game.m_world.getJointCount());
		}
		// Every kind used in the data appears in at least one level, so no kind goes untested.
		assertEquals(Set.of(-1, 0, 1, 2, 3, 4, 6, 7, 8, 9), kinds);
	}

	@Test
	public void motorsTurnAtTheSpeedOfColumnsThreeAndFour() {
		GameLayer game = open(5);
		Array<Joint> joints = new Array<>();
		game.m_world.getJoints(joints);
		// In level 5 the first joint comes from the row { 8, 140, 200, 2, 5 }.
		RevoluteJoint motor = (RevoluteJoint) joints.get(0);
		assertTrue(motor.isMotorEnabled());
		// Columns 3 and 4 give 2 × 5 × π / 10 = π ≈ 3.1416 radians per second.
		assertEquals(2f * 5f * Math.PI / 10, motor.getMotorSpeed(), 0.001);
	}

	@Test
	public void spritesFollowTheirBodiesAndRodsAreDrawn() {
		GameLayer game = open(4);
		// Half a second of stepping lets the ball swing on its rod before positions are compared.
		idle(500);
		for (Body body : bodies(game)) {
			if (body.getUserData() == null)
				continue;
			CCNode sprite = ((BodyInfo) body.getUserData()).sprite;
			assertEquals(WORLD_TO_REAL(body.getPosition()).y, sprite.getPosition().y, 0.01);
		}
		List<float[]> lines = new ArrayList<>();
		// A proxy GL10 keeps the first four floats of each glVertexPointer buffer, x1 y1 x2 y2 of
		// a line, and ignores every other call.
		game.draw((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glVertexPointer")) {
						float[] line = new float[4];
						((FloatBuffer) args[3]).get(line);
						lines.add(line);
					}
					return null;
				}));
		// Level 4 has one rod row, so only one line is drawn, and its second end (y at index 3)
		// must follow the ball to within a pixel.
		assertEquals(1, lines.size());
		assertEquals(WORLD_TO_REAL(ball(game).getPosition()).y, lines.get(0)[3], 1);
	}

	@Test
	public void aTapRemovesOnlyATypeFourBlock() {
		GameLayer game = open(2);
		int bodies = bodies(game).size(), sprites = all(CCNode.class).size();
		// These taps hit the loose block at (400, 280) with typ 1, an empty spot, and the floor
		// with typ 0. None of them may remove a body.
		tap(at(game, 400, 280));
		tap(at(game, 100, 100));
		tap(at(game, 240, 305));
		assertEquals(bodies, bodies(game).size());
		// (240, 90) is the typ 4 block, so one body and one node go.
		tap(at(game, 240, 90));
		assertEquals(bodies - 1, bodies(game).size());
		assertEquals(sprites - 1, all(CCNode.class).size());
	}

	@Test
	public void twoFingersPanTheLevelAndATapStillFindsTheBlock() {
		GameLayer game = open(1);
		CGPoint a = at(game, 100, 100), b = at(game, 150, 100), by = ccp(30, 20);
		touch(MotionEvent.ACTION_DOWN, a);
		// The second finger arrives as a pointer-down at index 1. Moving both fingers by (30, 20)
		// must shift the layer by exactly that much.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, a, b);
		touch(MotionEvent.ACTION_MOVE, CGPoint.ccpAdd(a, by), CGPoint.ccpAdd(b, by));
		assertEquals(by.x, game.getPosition().x, 0.01);
		assertEquals(by.y, game.getPosition().y, 0.01);
		int bodies = bodies(game).size();
		// at adds the new layer offset, so this tap still lands on the block at (240, 130).
		tap(at(game, 240, 130));
		assertEquals(bodies - 1, bodies(game).size());
	}

	@Test
	public void aFallenBodyIsDestroyedAndAFallenBallRestartsTheLevel() {
		GameLayer game = open(2);
		int bodies = bodies(game).size();
		Body box = moving(game, 1);
		CCNode sprite = ((BodyInfo) box.getUserData()).sprite;
		// A y below 0 in world metres counts as fallen. On the next step the body is destroyed and
		// its sprite is detached.
		box.setTransform(box.getPosition().x, -5, 0);
		idle(50);
		assertEquals(bodies - 1, bodies(game).size());
		assertNull(sprite.parent_);

		Object world = game.m_world;
		// A fallen ball rebuilds the level instead: a new world with the starting body count.
		ball(game).setTransform(10, -5, 0);
		idle(50);
		assertNotSame(world, game.m_world);
		assertEquals(bodies, bodies(game).size());
	}

	@Test
	public void reachingTheTargetWinsAndOpensTheNextLevel() {
		GameLayer game = open(1);
		// Set before the win, so the effect must be played at this saved volume rather than the
		// default.
		GameSetting.putValue("EFFECT_VOLUME", 0.3f);
		tap(at(game, 240, 130));
		// Three seconds let the ball drop into the cup once the block under it is gone.
		idle(3000);
		assertEquals(R.raw.jg_win, SoundEngine.sharedEngine().lastEffect);
		assertEquals(0.3f, SoundEngine.sharedEngine().effectsVolume, 0.001);
		assertEquals(0, SoundEngine.sharedEngine().music);
		assertNull(screen().getChildByTag(11));
		assertNull(screen().getChildByTag(12));
		// Winning level 1 raises CLEAR_LEVEL to 1.
		assertEquals(1, GameSetting.getIntValue("CLEAR_LEVEL", 0));
		float y = ball(game).getPosition().y;
		idle(500);
		// The ball's y must not change at all after the win, so the world is expected to stop
		// stepping.
		assertEquals(y, ball(game).getPosition().y, 0);

		List<CCMenuItem> buttons = all(CCMenuItem.class);
		// The second-to-last button opens the next level with a new GameLayer and restarts the
		// music.
		tap(buttons.get(buttons.size() - 2));
		assertEquals(2, GameSetting.getIntValue("CURRENT_LEVEL", 0));
		assertNotSame(game, ((GameStateLayer) screen()).m_gameLayer);
		assertEquals(R.raw.bgm, SoundEngine.sharedEngine().music);
	}

	@Test
	public void clearLevelOnlyMovesForward() {
		GameLayer game = open(1);
		GameSetting.putValue("CLEAR_LEVEL", 3);
		// CLEAR_LEVEL is already 3, so a win on level 1 must not lower it.
		game.spriteDone();
		assertEquals(3, GameSetting.getIntValue("CLEAR_LEVEL", 0));
	}

	@Test
	public void theWinDialogRetriesOrGoesToTheLevels() {
		GameLayer game = open(12);
		game.spriteDone();
		List<CCMenuItem> buttons = all(CCMenuItem.class);
		// The last button retries the same level, 12.
		tap(buttons.get(buttons.size() - 1));
		assertEquals(12, GameSetting.getIntValue("CURRENT_LEVEL", 0));
		assertTrue(screen() instanceof GameStateLayer);

		game = ((GameStateLayer) screen()).m_gameLayer;
		game.spriteDone();
		buttons = all(CCMenuItem.class);
		tap(buttons.get(buttons.size() - 2));
		assertTrue(screen() instanceof SelectLevel);

		game = open(3);
		game.spriteDone();
		buttons = all(CCMenuItem.class);
		// The third-to-last button also leads to level selection. Level 4 then opens only because
		// the win on level 3 raised CLEAR_LEVEL from 2 to 3.
		tap(buttons.get(buttons.size() - 3));
		assertTrue(screen() instanceof SelectLevel);
		tap(all(CCMenuItem.class).get(3));
		assertEquals(4, GameSetting.getIntValue("CURRENT_LEVEL", 0));
	}

	@Test
	public void theQueryKeepsOneFixtureInFindOnceModeAndTwoOtherwise() {
		GameLayer game = open(1);
		Array<Fixture> fixtures = new Array<>();
		game.m_world.getFixtures(fixtures);
		// In find-once mode, reportFixture returns false, which ends the Box2D query, after the
		// first fixture and leaves slot 1 empty.
		b2QueryCallback once = new b2QueryCallback(null, true);
		assertFalse(once.reportFixture(fixtures.get(0)));
		assertNull(once.m_fixture[1]);
		b2QueryCallback more = new b2QueryCallback(null, false);
		// Otherwise it returns true for the first fixture and false for the second, keeping both,
		// in slots 0 and 1.
		assertTrue(more.reportFixture(fixtures.get(0)));
		assertFalse(more.reportFixture(fixtures.get(1)));
		assertSame(fixtures.get(1), more.m_fixture[1]);
		assertNotNull(more.m_fixture[0]);
	}
}
