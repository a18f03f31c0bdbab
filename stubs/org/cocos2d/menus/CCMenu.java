// Stand-in for the cocos2d Android engine: a touch-enabled layer of menu items. A press inside an
// item selects it; the release inside the same item activates it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private static final float PADDING = 5;
	private CCMenuItem selectedItem;

	private CCMenu() {
		isTouchEnabled_ = true;
	}

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** Items from top to bottom, centred on the menu's origin. */
	public void alignItemsVertically(float padding) {
		float height = -padding;
		for (CCNode item : getChildren())
			height += item.getContentSize().height + padding;
		float y = height / 2;
		for (CCNode item : getChildren()) {
			item.setPosition(0, y - item.getContentSize().height / 2);
			y -= item.getContentSize().height + padding;
		}
	}

	/** Items from left to right, centred on the menu's origin. */
	public void alignItemsHorizontally(float padding) {
		float width = -padding;
		for (CCNode item : getChildren())
			width += item.getContentSize().width + padding;
		float x = -width / 2;
		for (CCNode item : getChildren()) {
			item.setPosition(x + item.getContentSize().width / 2, 0);
			x += item.getContentSize().width + padding;
		}
	}

	/** Rows from top to bottom, columns[r] items in row r, each row centred. */
	public void alignItemsInColumns(int[] columns) {
		float height = -PADDING;
		for (int row = 0, i = 0; row < columns.length; i += columns[row++])
			height += rowSize(i, columns[row]).height + PADDING;
		float y = height / 2;
		for (int row = 0, i = 0; row < columns.length; i += columns[row++]) {
			CGSize size = rowSize(i, columns[row]);
			float x = -size.width / 2;
			for (CCNode item : getChildren().subList(i, i + columns[row])) {
				item.setPosition(x + item.getContentSize().width / 2, y - size.height / 2);
				x += item.getContentSize().width + PADDING;
			}
			y -= size.height + PADDING;
		}
	}

	private CGSize rowSize(int first, int count) {
		CGSize size = CGSize.make(-PADDING, 0);
		for (CCNode item : getChildren().subList(first, first + count)) {
			size.width += item.getContentSize().width + PADDING;
			size.height = Math.max(size.height, item.getContentSize().height);
		}
		return size;
	}

	private CCMenuItem itemAt(MotionEvent event) {
		CGPoint p = convertToNodeSpace(
				CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		for (CCNode item : getChildren()) {
			CGSize size = item.getContentSize();
			if (Math.abs(p.x - item.getPosition().x) <= size.width / 2
					&& Math.abs(p.y - item.getPosition().y) <= size.height / 2)
				return (CCMenuItem) item;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemAt(event);
		return selectedItem != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		if (item != null && item == itemAt(event))
			item.activate();
		return item != null;
	}
}
