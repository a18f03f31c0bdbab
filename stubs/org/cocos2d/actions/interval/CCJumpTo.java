// Stand-in for the cocos2d Android engine: moves a node to a point over its duration in a number
// of hops of a given height.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCJumpTo extends CCFiniteTimeAction {
	private final CGPoint end;
	private final float height;
	private final int jumps;
	private CGPoint startPosition;

	private CCJumpTo(float duration, CGPoint end, float height, int jumps) {
		super(duration);
		this.end = end;
		this.height = height;
		this.jumps = jumps;
	}

	public static CCJumpTo action_3(float duration, CGPoint pos, float height, int jumps) {
		return new CCJumpTo(duration, pos, height, jumps);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		startPosition = node.getPosition();
	}

	@Override
	protected void update(float t) {
		float hop = t * jumps % 1f;
		target.setPosition(startPosition.x + (end.x - startPosition.x) * t,
				startPosition.y + (end.y - startPosition.y) * t + height * 4 * hop * (1 - hop));
	}
}
