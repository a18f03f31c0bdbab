package org.pelvovik.common;

/**
 * The data of the 12 levels, one row an object. Column 0 is the kind, as GameLayer.initLevel reads
 * it; coordinates are on the logical 480x320 screen with y measured down from the top.
 * -1 x, y: layer offset; 0 x, y: the ball; 1, 2 x, y, w, h, degrees, static, typ: a block (typ 4
 * can be tapped away); 3 x, y, r, static, typ: a wheel; 4 x, y: the target; 6 x, y: a pin;
 * 7 x1, y1, x2, y2: a rod; 8, 9 x, y, p1, p2: a motor pin.
 */
public class DataManager {
	private static final Object[][][] LEVELS = {
		{ // 1
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 0, 240f, 100f },
			{ 2, 240f, 130f, 100f, 20f, 0f, true, 4 },
			{ 4, 240f, 280f },
		},
	};

	private Object[][] objectData;

	public void createLevels(int level) {
		objectData = LEVELS[level - 1];
	}

	public Object[][] getObjectData() {
		return objectData;
	}
}
