// Stand-in for the cocos2d Android engine: shows the frames of an animation in turn on a sprite.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCFiniteTimeAction {
	private final List<CCSpriteFrame> frames;
	private final boolean restoreOriginalFrame;
	private CCSpriteFrame originalFrame;

	private CCAnimate(CCAnimation animation, boolean restore) {
		super(animation.getFrames().size() * animation.getDelay());
		frames = animation.getFrames();
		restoreOriginalFrame = restore;
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation, true);
	}

	public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(animation, restoreOriginalFrame);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		originalFrame = ((CCSprite) node).displayedFrame();
	}

	@Override
	protected void update(float t) {
		CCSprite sprite = (CCSprite) target;
		if (t >= 1 && restoreOriginalFrame)
			sprite.setDisplayFrame(originalFrame);
		else
			sprite.setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
