package org.pelvovik.common;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * A horizontal slider: a knob dragged along a bar. While the knob is dragged the first callback
 * gets the value on each move, and the second gets it when the drag ends. Both are public methods
 * of the target taking one float.
 */
public class SliderPaddle extends CCLayer {
	private final CCSprite bar, knob;
	private final Limit limit;
	private Object target;
	private String selector, selectorEnded;
	private float value;
	private boolean dragging;

	private SliderPaddle(String barFile, String knobFile, Limit limit) {
		this.limit = limit;
		bar = CCSprite.sprite(barFile);
		knob = CCSprite.sprite(knobFile);
		Macros.CORRECT_SCALE(bar);
		Macros.CORRECT_SCALE(knob);
		addChild(bar);
		addChild(knob);
		setIsTouchEnabled(true);
		setValue(limit.min);
	}

	public static SliderPaddle make(String barFile, String knobFile, Limit limit) {
		return new SliderPaddle(barFile, knobFile, limit);
	}

	public void setCallback(Object target, String selector, String selectorEnded) {
		this.target = target;
		this.selector = selector;
		this.selectorEnded = selectorEnded;
	}

	private float barWidth() {
		return bar.getContentSize().width * bar.getScaleX();
	}

	/** Places the knob on the bar at the value. */
	public void setValue(float v) {
		value = v;
		knob.setPosition(barWidth() * ((v - limit.min) / (limit.max - limit.min) - 0.5f), 0);
	}

	private CGPoint touchPoint(MotionEvent event) {
		return convertToNodeSpace(
				CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
	}

	private void call(String method) {
		try {
			target.getClass().getMethod(method, float.class).invoke(target, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint p = touchPoint(event);
		dragging = Math.abs(p.x - knob.getPosition().x) <= knob.getContentSize().width * knob.getScaleX() / 2
				&& Math.abs(p.y) <= knob.getContentSize().height * knob.getScaleY() / 2;
		return dragging;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!dragging)
			return false;
		float fraction = touchPoint(event).x / barWidth() + 0.5f;
		setValue(limit.min + Math.max(0, Math.min(1, fraction)) * (limit.max - limit.min));
		call(selector);
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!dragging)
			return false;
		dragging = false;
		call(selectorEnded);
		return true;
	}
}
