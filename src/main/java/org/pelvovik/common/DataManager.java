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
		{ // 1: drop into the cup
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 1, 205f, 280f, 10f, 40f, 0f, true, 1 },
			{ 1, 275f, 280f, 10f, 40f, 0f, true, 1 },
			{ 2, 240f, 130f, 80f, 20f, 0f, true, 4 },
			{ 0, 240f, 98f },
			{ 4, 240f, 278f },
		},
		{ // 2: two floors, past two pegs
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 1, 205f, 280f, 10f, 40f, 0f, true, 1 },
			{ 1, 275f, 280f, 10f, 40f, 0f, true, 1 },
			{ 3, 180f, 200f, 15f, true, 1 },
			{ 3, 300f, 200f, 15f, true, 2 },
			{ 2, 240f, 90f, 60f, 20f, 0f, true, 4 },
			{ 2, 240f, 170f, 60f, 20f, 0f, true, 4 },
			{ 2, 400f, 280f, 40f, 40f, 0f, false, 1 },
			{ 0, 240f, 58f },
			{ 4, 240f, 278f },
		},
		{ // 3: a trapdoor on a pin
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 1, 215f, 280f, 10f, 40f, 0f, true, 1 },
			{ 1, 285f, 280f, 10f, 40f, 0f, true, 1 },
			{ 2, 250f, 130f, 100f, 10f, 0f, false, 2 },
			{ 6, 205f, 130f },
			{ 2, 290f, 145f, 20f, 20f, 0f, true, 4 },
			{ 0, 260f, 103f },
			{ 4, 250f, 278f },
		},
		{ // 4: the ball hangs on a rod
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 1, 205f, 280f, 10f, 40f, 0f, true, 1 },
			{ 1, 275f, 280f, 10f, 40f, 0f, true, 1 },
			{ 2, 240f, 80f, 60f, 20f, 0f, true, 4 },
			{ 0, 240f, 150f },
			{ 7, 240f, 85f, 240f, 150f },
			{ 4, 240f, 278f },
		},
		{ // 5: wheels carry the ball to the right
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 1, 225f, 280f, 10f, 40f, 0f, true, 1 },
			{ 1, 285f, 280f, 10f, 40f, 0f, true, 1 },
			{ 3, 140f, 200f, 15f, false, 0 },
			{ 8, 140f, 200f, 2f, 5f },
			{ 3, 172f, 210f, 15f, false, 0 },
			{ 8, 172f, 210f, 2f, 5f },
			{ 3, 204f, 220f, 15f, false, 0 },
			{ 8, 204f, 220f, 2f, 5f },
			{ 2, 140f, 130f, 60f, 20f, 0f, true, 4 },
			{ 0, 140f, 98f },
			{ 4, 255f, 278f },
		},
		{ // 6: wheels carry the ball to the left
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 1, 195f, 280f, 10f, 40f, 0f, true, 1 },
			{ 1, 255f, 280f, 10f, 40f, 0f, true, 1 },
			{ 3, 340f, 200f, 15f, false, 2 },
			{ 9, 340f, 200f, -2f, 5f },
			{ 3, 308f, 210f, 15f, false, 2 },
			{ 9, 308f, 210f, -2f, 5f },
			{ 3, 276f, 220f, 15f, false, 2 },
			{ 9, 276f, 220f, -2f, 5f },
			{ 2, 340f, 130f, 60f, 20f, 0f, true, 4 },
			{ 0, 340f, 98f },
			{ 4, 225f, 278f },
		},
		{ // 7: down a ramp, the layer shifted right
			{ -1, 40f, 0f },
			{ 1, 240f, 310f, 480f, 20f, 0f, true, 0 },
			{ 1, 265f, 280f, 10f, 40f, 0f, true, 1 },
			{ 1, 335f, 280f, 10f, 40f, 0f, true, 5 },
			{ 1, 200f, 200f, 120f, 10f, -20f, true, 3 },
			{ 2, 160f, 130f, 60f, 20f, 0f, true, 4 },
			{ 0, 160f, 98f },
			{ 4, 300f, 278f },
		},
		{ // 8: through the pegs into the funnel
			{ 1, 190f, 270f, 120f, 10f, -25f, true, 3 },
			{ 1, 290f, 270f, 120f, 10f, 25f, true, 3 },
			{ 3, 230f, 170f, 12f, true, 0 },
			{ 3, 270f, 200f, 12f, true, 1 },
			{ 3, 200f, 210f, 12f, true, 3 },
			{ 2, 240f, 100f, 60f, 20f, 0f, true, 4 },
			{ 0, 240f, 68f },
			{ 4, 240f, 265f },
		},
		{ // 9: two flaps on pins
			{ 1, 190f, 270f, 120f, 10f, -25f, true, 3 },
			{ 1, 290f, 270f, 120f, 10f, 25f, true, 3 },
			{ 2, 204f, 130f, 68f, 10f, 0f, false, 2 },
			{ 6, 175f, 130f },
			{ 2, 276f, 130f, 68f, 10f, 0f, false, 2 },
			{ 6, 305f, 130f },
			{ 2, 240f, 145f, 20f, 20f, 0f, true, 4 },
			{ 0, 240f, 103f },
			{ 4, 240f, 265f },
		},
		{ // 10: the ball hangs on two rods
			{ 1, 190f, 270f, 120f, 10f, -25f, true, 3 },
			{ 1, 290f, 270f, 120f, 10f, 25f, true, 3 },
			{ 2, 240f, 80f, 100f, 20f, 0f, true, 4 },
			{ 0, 240f, 150f },
			{ 7, 200f, 80f, 235f, 150f },
			{ 7, 280f, 80f, 245f, 150f },
			{ 4, 240f, 265f },
		},
		{ // 11: past a turning paddle
			{ 1, 190f, 270f, 120f, 10f, -25f, true, 3 },
			{ 1, 290f, 270f, 120f, 10f, 25f, true, 3 },
			{ 1, 380f, 150f, 80f, 10f, 0f, true, 1 },
			{ 2, 380f, 130f, 30f, 30f, 0f, false, 5 },
			{ 2, 150f, 150f, 80f, 10f, 0f, false, 0 },
			{ 8, 150f, 150f, 1f, 5f },
			{ 2, 240f, 100f, 60f, 20f, 0f, true, 4 },
			{ 0, 240f, 68f },
			{ 4, 240f, 265f },
		},
		{ // 12: three floors, a wheel, a rod and a shifted layer
			{ -1, 0f, -10f },
			{ 1, 190f, 270f, 120f, 10f, -25f, true, 3 },
			{ 1, 290f, 270f, 120f, 10f, 25f, true, 3 },
			{ 1, 240f, 70f, 60f, 20f, 0f, true, 4 },
			{ 2, 240f, 120f, 60f, 20f, 0f, true, 4 },
			{ 1, 240f, 170f, 60f, 20f, 0f, true, 4 },
			{ 3, 360f, 200f, 20f, false, 3 },
			{ 9, 360f, 200f, -1f, 5f },
			{ 1, 100f, 60f, 40f, 20f, 0f, true, 1 },
			{ 2, 100f, 150f, 30f, 30f, 0f, false, 3 },
			{ 7, 100f, 60f, 100f, 150f },
			{ 0, 240f, 38f },
			{ 4, 240f, 265f },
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
