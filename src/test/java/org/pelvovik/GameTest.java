package org.pelvovik;

import static org.cocos2d.types.CGPoint.ccp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.runner.RunWith;
import org.pelvovik.common.GameSetting;
import org.pelvovik.common.Macros;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Runs the game through MainActivity and touches its view as a finger does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<MainActivity> controller;

	void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Starts the game and waits past the splash. */
	void start() {
		launch();
		idle(1500);
	}

	/** Opens a level from the level selection, with the levels before it cleared. */
	GameLayer open(int level) {
		start();
		GameSetting.putValue("CLEAR_LEVEL", level - 1);
		tap(all(CCMenuItem.class).get(0));
		tap(all(CCMenuItem.class).get(level - 1));
		return ((GameStateLayer) screen()).m_gameLayer;
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static CCNode screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** The nodes of that type in the running scene, in the order they are drawn. */
	static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(CCDirector.sharedDirector().getRunningScene(), type, found);
		return found;
	}

	private static <T> void collect(CCNode node, Class<T> type, List<T> found) {
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode child : node.getChildren())
			collect(child, type, found);
	}

	static List<Body> bodies(GameLayer game) {
		Array<Body> bodies = new Array<>();
		game.m_world.getBodies(bodies);
		List<Body> list = new ArrayList<>();
		bodies.forEach(list::add);
		return list;
	}

	/** Where the node stands in the window. */
	static CGPoint onScreen(CCNode node) {
		CGPoint p = node.getPosition();
		for (CCNode n = node.parent_; n != null; n = n.parent_)
			p = ccp(n.getPosition().x + p.x * n.getScaleX(), n.getPosition().y + p.y * n.getScaleY());
		return p;
	}

	/** A touch event at window points, y up, handed to the game's view. */
	void touch(int action, CGPoint... points) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i].x;
			coords[i].y = Macros.m_szWindow.height - points[i].y;
		}
		long now = SystemClock.uptimeMillis();
		((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(
				MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	void tap(CGPoint p) {
		touch(MotionEvent.ACTION_DOWN, p);
		touch(MotionEvent.ACTION_UP, p);
		idle(50);
	}

	void tap(CCNode node) {
		tap(onScreen(node));
	}
}
