package org.pelvovik.common;

import org.cocos2d.types.ccColor3B;

public class Def {
	/** The 12 level buttons stand in three rows of four. */
	public static final int[] alignLevel = { 4, 4, 4 };

	public static final ccColor3B labelColor = new ccColor3B(40, 40, 120);

	/** Tags of the game layer's sprite sheets and of the target sprite. */
	public enum TagAct {
		kTagSprCircle, kTagSprBox, kTagSprPlayer, kTagSprTarget, kTagRecycle
	}

	public enum BODY_KIND {
		BODY_PLAYER, BODY_WALL, BODY_OBJECT
	}
}
