// Stand-in for the cocos2d Android engine: a node of the scene graph, with its children (by z
// order, with tags), transform, actions and scheduled methods. Nothing is rendered.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	public CCNode parent_;
	private final List<CCNode> children = new ArrayList<>();
	private final List<CCFiniteTimeAction> actions = new ArrayList<>();
	private final List<Method> scheduled = new ArrayList<>();
	private int zOrder, tag = -1;
	private CGPoint position = CGPoint.ccp(0, 0);
	private float scaleX = 1, scaleY = 1, rotation;
	private CGSize contentSize = CGSize.make(0, 0);

	public void addChild(CCNode child) {
		addChild(child, 0, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent_ = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	/**
	 * The cleanup flag is ignored, so the removed child keeps its actions and scheduled methods,
	 * whereas cocos2d stops them when cleanup is true.
	 */
	public void removeChildByTag(int tag, boolean cleanup) {
		CCNode child = getChildByTag(tag);
		if (child != null)
			child.removeSelf();
	}

	/**
	 * The cleanup flag is ignored here too.
	 */
	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : children)
			child.parent_ = null;
		children.clear();
	}

	public void removeSelf() {
		if (parent_ != null)
			parent_.children.remove(this);
		parent_ = null;
	}

	public void runAction(CCFiniteTimeAction action) {
		actions.add(action);
		action.start(this);
	}

	/** Calls the public method of that name, taking the frame's float dt, on every frame. */
	public void schedule(String selector) {
		try {
			scheduled.add(getClass().getMethod(selector, float.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void unschedule(String selector) {
		scheduled.removeIf(m -> m.getName().equals(selector));
	}

	/** One frame of this node's actions and scheduled methods. */
	void tick(float dt) {
		for (CCFiniteTimeAction action : new ArrayList<>(actions)) {
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
		for (Method m : new ArrayList<>(scheduled)) {
			if (!scheduled.contains(m))
				continue;
			try {
				m.invoke(this, dt);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void visit(GL10 gl) {
		// Draws this node before all its children, whereas cocos2d draws children of negative z
		// first.
		draw(gl);
		for (CCNode child : new ArrayList<>(children))
			child.visit(gl);
	}

	public void draw(GL10 gl) {
	}

	public CGPoint convertToNodeSpace(CGPoint p) {
		if (parent_ != null)
			p = parent_.convertToNodeSpace(p);
		// Undoes only position and scale; cocos2d's conversion also undoes rotation.
		return CGPoint.ccp((p.x - position.x) / scaleX, (p.y - position.y) / scaleY);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setContentSize(CGSize size) {
		contentSize = size;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}
}
