// Stand-in for the cocos2d Android engine: a sprite showing a rectangle of a texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect rect;

	public CCSprite(String filepath) {
		// Makes a new texture each time, unlike cocos2d, whose sprites of one file share a texture
		// from its texture cache.
		this(new CCTexture2D(filepath), null);
	}

	private CCSprite(CCTexture2D texture, CGRect rect) {
		setDisplayFrame(CCSpriteFrame.frame(texture, rect != null ? rect
				: CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height),
				CGPoint.ccp(0, 0)));
	}

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	public static CCSprite sprite(CCTexture2D texture, CGRect rect) {
		return new CCSprite(texture, rect);
	}

	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect) {
		return new CCSprite(sheet.getTexture(), rect);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CCSpriteFrame displayedFrame() {
		return CCSpriteFrame.frame(texture, rect, CGPoint.ccp(0, 0));
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		texture = frame.getTexture();
		rect = frame.getRect();
		setContentSize(rect.size);
	}
}
