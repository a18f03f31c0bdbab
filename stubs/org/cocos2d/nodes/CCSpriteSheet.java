// Stand-in for the cocos2d Android engine: a node whose sprites share one texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	private final CCTexture2D texture;

	private CCSpriteSheet(String filepath) {
		texture = new CCTexture2D(filepath);
	}

	public static CCSpriteSheet spriteSheet(String filepath) {
		return new CCSpriteSheet(filepath);
	}

	public static CCSpriteSheet spriteSheet(String filepath, int capacity) {
		return new CCSpriteSheet(filepath);
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
