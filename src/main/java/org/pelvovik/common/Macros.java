/*
 * Converts between three spaces: logical 480x320 layout units, real window pixels scaled
 * separately on each axis, and Box2D world metres of PTM_RATIO real pixels each. It also wraps
 * layers in new scenes for the director. initialize stores the window size and scales in static
 * fields that the conversions read, so it must run once before any of them.
 */
package org.pelvovik.common;

import com.badlogic.gdx.math.Vector2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * The game is laid out on a logical 480x320 screen and scaled to the real window. Box2D works in
 * metres of PTM_RATIO real pixels each.
 */
public class Macros {
	public static final float LOGICAL_WIDTH = 480f, LOGICAL_HEIGHT = 320f;
	public static final float PTM_RATIO = 32f;

	public static CGSize m_szWindow;
	public static float m_szScale_X, m_szScale_Y;
	public static CGPoint m_ptCenter;

	/**
	 * Until this runs, m_szWindow and m_ptCenter are null and both scales are 0.
	 */
	public static void initialize(CGSize window) {
		m_szWindow = window;
		// Example: an 800x480 window gives a scale of 800/480 ≈ 1.667 on x and 480/320 = 1.5 on y.
		m_szScale_X = window.width / LOGICAL_WIDTH;
		m_szScale_Y = window.height / LOGICAL_HEIGHT;
		m_ptCenter = CGPoint.ccp(window.width / 2, window.height / 2);
	}

	public static float LOGICAL_TO_REAL_X(float x) {
		return x * m_szScale_X;
	}

	public static float LOGICAL_TO_REAL_Y(float y) {
		return y * m_szScale_Y;
	}

	public static CGSize LOGICAL_TO_REAL(CGSize size) {
		return CGSize.make(LOGICAL_TO_REAL_X(size.width), LOGICAL_TO_REAL_Y(size.height));
	}

	public static void POSITION_NODE(CCNode node, float x, float y) {
		node.setPosition(LOGICAL_TO_REAL_X(x), LOGICAL_TO_REAL_Y(y));
	}

	/** Places the node at a fraction of the window's width and height. */
	public static void POSITION_NODE_RATIO(CCNode node, float rx, float ry) {
		// Uses the real window size, so 0.5, 0.5 is the centre on any screen.
		node.setPosition(m_szWindow.width * rx, m_szWindow.height * ry);
	}

	public static void CORRECT_SCALE(CCNode node) {
		node.setScaleX(m_szScale_X);
		node.setScaleY(m_szScale_Y);
	}

	public static void LOCATE_NODE(CCNode node, float x, float y) {
		POSITION_NODE(node, x, y);
		CORRECT_SCALE(node);
	}

	public static void LOCATE_NODE(CCNode parent, CCNode node, float x, float y) {
		LOCATE_NODE(node, x, y);
		parent.addChild(node);
	}

	public static void LOCATE_NODE_RATIO(CCNode node, float rx, float ry) {
		POSITION_NODE_RATIO(node, rx, ry);
		CORRECT_SCALE(node);
	}

	/**
	 * Example: on a 960x640 window, logical x 240 becomes 480 real pixels, which is 480 / 32 = 15
	 * metres.
	 */
	public static float LOGICAL_TO_WORLD_X(float x) {
		return LOGICAL_TO_REAL_X(x) / PTM_RATIO;
	}

	public static float LOGICAL_TO_WORLD_Y(float y) {
		return LOGICAL_TO_REAL_Y(y) / PTM_RATIO;
	}

	/**
	 * No window scale is applied, so the result is in real pixels, not logical units.
	 */
	public static CGPoint WORLD_TO_REAL(Vector2 v) {
		return CGPoint.ccp(v.x * PTM_RATIO, v.y * PTM_RATIO);
	}

	public static Vector2 REAL_TO_WORLD(CGPoint p) {
		return new Vector2(p.x / PTM_RATIO, p.y / PTM_RATIO);
	}

	/** Runs a new scene holding the new layer in place of the old layer's scene. */
	public static void REPLACE_LAYER(CCLayer oldLayer, CCLayer newLayer) {
		// The new layer gets a fresh scene of its own, which replaces the running scene at once.
		CCDirector.sharedDirector().replaceScene(sceneOf(newLayer));
	}

	public static void REPLACE_LAYER_WITH_FADE(CCLayer oldLayer, CCLayer newLayer, float duration,
			ccColor3B color) {
		// Same as REPLACE_LAYER, except the change fades through the colour over duration seconds.
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(duration, sceneOf(newLayer), color));
	}

	private static CCScene sceneOf(CCLayer layer) {
		CCScene scene = CCScene.node();
		scene.addChild(layer);
		return scene;
	}
}
