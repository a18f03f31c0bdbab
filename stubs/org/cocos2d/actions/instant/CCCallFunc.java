// Stand-in for the cocos2d Android engine: calls a public no-argument method of the target by name.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCCallFunc extends CCFiniteTimeAction {
	private final Object callee;
	private final String selector;

	private CCCallFunc(Object target, String selector) {
		super(0);
		callee = target;
		this.selector = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	protected void update(float t) {
		try {
			callee.getClass().getMethod(selector).invoke(callee);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
