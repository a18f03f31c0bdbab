// Stand-in for the cocos2d Android engine: an action that runs on a node for a duration; update
// gets the fraction of it that has passed.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCFiniteTimeAction {
	protected CCNode target;
	protected final float duration;
	private float elapsed;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	protected void update(float t) {
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	public CCFiniteTimeAction reverse() {
		throw new UnsupportedOperationException();
	}
}
