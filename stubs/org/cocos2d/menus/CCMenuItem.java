// Stand-in for the cocos2d Android engine: a menu item; activating it calls its target's public
// method selector(Object sender). An item with no target does nothing.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object targetCallback;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		targetCallback = target;
		this.selector = selector;
	}

	public void activate() {
		if (targetCallback == null)
			return;
		try {
			targetCallback.getClass().getMethod(selector, Object.class).invoke(targetCallback, this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
