/*
 * Lays out one group of five coin physics bodies in a pattern placed far to the right and decides
 * how many of the five are shown. The coins array is split by the temp argument into groups of
 * five: 0 uses indices 0–4, 1 uses 5–9 and 2 uses 10–14, so group 2 needs at least fifteen
 * entries. randomCoins draws a coin count and a vertical start, computes a horizontal start, and
 * hands these to one of the pattern methods. Each pattern method moves bodies with setTransform in
 * meters, keeping an angle read from a body, and randomCoins then hides the trailing coins of the
 * group.
 */
package com.obviro.LostBat;

import com.badlogic.gdx.math.Vector2;

import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.util.Vector2Pool;

public class RandomCoins {
	public void random() {

	}

	/**
	 * Runs one placement round for group temp. Values other than 0, 1 or 2 match no branch, so
	 * nothing is moved or shown. After the call, the number of visible coins in the group equals
	 * nocoin. For example, a draw of 3 in group 1 first makes all of coins 5–9 visible, then hides
	 * 8 and 9, leaving 5, 6 and 7.
	 */
	public void randomCoins(int temp, CoinSprite[] coins, float SCREEN_HEIGHT,
			float SCREEN_WIDTH, float treewidth, float grassheight) {
		float startY;
		/*
		 * output number between 5 to 1
		 */
		int nocoin = (int) (Math.random() * 5) + 1;

		// Every coin of the group is shown first, so coins hidden in an earlier round come back.
		// The visibility block at the end then hides the ones beyond the drawn count.
		if (temp == 0) {
			for (int k = 0; k < 5; k++) {
				if (coins[k].isVisible() == false) {
					coins[k].setVisible(true);
				}
			}
		}

		if (temp == 1) {
			for (int k = 5; k < 10; k++) {
				if (coins[k].isVisible() == false) {
					coins[k].setVisible(true);
				}
			}
		}
		if (temp == 2) {
			for (int k = 10; k < 15; k++) {
				if (coins[k].isVisible() == false) {
					coins[k].setVisible(true);
				}
			}
		}

		// Width and height are read from coins[0], so every group is laid out with that coin's
		// size.
		float coinw = coins[0].getWidth();
		// startY is a random pixel value in [0, SCREEN_HEIGHT − (3 coin heights + grassheight)).
		// For example, a 480 px screen, 30 px coins and 60 px grass give a range of 0 to 330. That
		// leaves three coin heights plus the grass height of room beyond the largest start.
		startY = (float) (Math.random() * (SCREEN_HEIGHT - (coins[0]
				.getHeight() * 3 + grassheight)));
		// The horizontal start is one and a half screen widths plus treewidth. With an 800 px
		// screen and 100 px trees it is 1300, so the first coin's left edge is 500 px beyond x =
		// 800.
		float coin_hgap = SCREEN_WIDTH / 2 + SCREEN_WIDTH + treewidth;
		/*
		 * Display coins randomly based on number gen.
		 */
		if (temp == 0) {
			// For group 0, a draw of 2 or 5 calls no layout method, so the bodies stay where the
			// previous round left them.
			if (nocoin == 1) {
				randomCoins1(coinw, startY, coin_hgap, coins);
			}
			if (nocoin == 3) {
				randomCoins3(coinw, startY, coin_hgap, temp, coins);
			}
			if (nocoin == 4) {
				randomCoins4(coinw, startY, coin_hgap, temp, coins);
			}
		}
		// Group 1 uses the flat row of randomCoins2 for draws 1 to 3 and the shifted row of
		// randomCoins4 for 4. A draw of 5 leaves the previous positions.
		if (temp == 1) {
			if (nocoin == 1) {
				randomCoins2(coinw, startY, coin_hgap, temp, coins);
			}
			if (nocoin == 2) {
				randomCoins2(coinw, startY, coin_hgap, temp, coins);
			}
			if (nocoin == 3) {
				randomCoins2(coinw, startY, coin_hgap, temp, coins);
			}
			if (nocoin == 4) {
				randomCoins4(coinw, startY, coin_hgap, temp, coins);
			}
		}
		// Group 2 uses randomCoins_Level2, which lays a flat row for temp 2, for draws 1 to 4. A
		// draw of 5 again moves nothing.
		if (temp == 2) {
			if (nocoin == 1) {
				randomCoins_Level2(startY, coin_hgap, temp, coins);
			}
			if (nocoin == 2) {
				randomCoins_Level2(startY, coin_hgap, temp, coins);
			}
			if (nocoin == 3) {
				randomCoins_Level2(startY, coin_hgap, temp, coins);
			}
			if (nocoin == 4) {
				randomCoins_Level2(startY, coin_hgap, temp, coins);
			}
		}
		/*
		 * set visible flags
		 */
		if (temp == 0) {
			// The first coin of each group is never hidden here. A draw of 5 matches no branch, so
			// all five stay visible from the loop above, and each lower draw hides one more coin
			// from the end of the group.
			if (nocoin == 4) {
				coins[1].setVisible(true);
				coins[2].setVisible(true);
				coins[3].setVisible(true);
				coins[4].setVisible(false);
			} else if (nocoin == 3) {
				coins[1].setVisible(true);
				coins[2].setVisible(true);
				coins[3].setVisible(false);
				coins[4].setVisible(false);
			} else if (nocoin == 2) {
				coins[1].setVisible(true);
				coins[2].setVisible(false);
				coins[3].setVisible(false);
				coins[4].setVisible(false);
			} else if (nocoin == 1) {
				coins[1].setVisible(false);
				coins[2].setVisible(false);
				coins[3].setVisible(false);
				coins[4].setVisible(false);
			}

		}
		// Same count rule for group 1, offset by five, so coins[5] always stays visible.
		if (temp == 1) {
			if (nocoin == 4) {
				coins[6].setVisible(true);
				coins[7].setVisible(true);
				coins[8].setVisible(true);
				coins[9].setVisible(false);
			} else if (nocoin == 3) {
				coins[6].setVisible(true);
				coins[7].setVisible(true);
				coins[8].setVisible(false);
				coins[9].setVisible(false);
			} else if (nocoin == 2) {
				coins[6].setVisible(true);
				coins[7].setVisible(false);
				coins[8].setVisible(false);
				coins[9].setVisible(false);
			} else if (nocoin == 1) {
				coins[6].setVisible(false);
				coins[7].setVisible(false);
				coins[8].setVisible(false);
				coins[9].setVisible(false);
			}
		}
		// Same count rule for group 2, so coins[10] always stays visible.
		if (temp == 2) {
			if (nocoin == 4) {
				coins[11].setVisible(true);
				coins[12].setVisible(true);
				coins[13].setVisible(true);
				coins[14].setVisible(false);
			} else if (nocoin == 3) {
				coins[11].setVisible(true);
				coins[12].setVisible(true);
				coins[13].setVisible(false);
				coins[14].setVisible(false);
			} else if (nocoin == 2) {
				coins[11].setVisible(true);
				coins[12].setVisible(false);
				coins[13].setVisible(false);
				coins[14].setVisible(false);
			} else if (nocoin == 1) {
				coins[11].setVisible(false);
				coins[12].setVisible(false);
				coins[13].setVisible(false);
				coins[14].setVisible(false);
			}
		}
	}

	/**
	 * Places coins 0–4 whatever temp is, so it lays out group 0 only, which is how randomCoins
	 * uses it. Coins go to x slots in the order 3, 1, 0, 2, 4, with 0, 1, 2, 1 and 0 coin heights
	 * subtracted from y. After a draw of 3, coins 0, 1 and 2 stay visible: the three middle slots,
	 * including the two-height peak.
	 */
	public void randomCoins3(float coinw, float startY, float coin_hgap,
			int temp, CoinSprite[] coins) {
		// The arch stands up to three coin heights above startY; moving startY down by that much
		// keeps it on screen, in the room randomCoins leaves below startY.
		startY = startY + coins[0].getHeight() * 3;
		// The angle read from coins[0] is passed to every setTransform call in this method.
		float angle = coins[0].coinsbody.getAngle();
		// Box2D takes body positions in meters, so each x is the slot's left edge plus half the
		// coin width, divided by the library's pixel-to-meter ratio. For a 32 px coin at coin_hgap
		// 1300 and a ratio of 32, x is (1300 + 16) / 32 = 41.125.
		Vector2 v1 = Vector2Pool.obtain(
				(coin_hgap + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				(startY - coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[3].coinsbody.setTransform(v1, angle);
		Vector2Pool.recycle(v1);
		Vector2 v2 = Vector2Pool.obtain(
				(coin_hgap + coinw + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				(startY - coins[0].getHeight() - coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[1].coinsbody.setTransform(v2, angle);
		Vector2 v3 = Vector2Pool
				.obtain((coin_hgap + coinw * 2 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY - coins[0].getHeight() * 2
								- coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[0].coinsbody.setTransform(v3, angle);
		Vector2 v4 = Vector2Pool
				.obtain((coin_hgap + coinw * 3 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY - coins[0].getHeight() - coins[0].getHeight()
								/ 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[2].coinsbody.setTransform(v4, angle);
		Vector2 v5 = Vector2Pool
				.obtain((coin_hgap + coinw * 4 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY - coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[4].coinsbody.setTransform(v5, angle);
	}

	/**
	 * Lays the chosen group in a straight row, two coin widths further right and with y reduced by
	 * two coin heights, stepping by the width of coins[0]. The coinw argument is not read.
	 */
	public void randomCoins4(float coinw, float startY, float coin_hgap,
			int temp, CoinSprite[] coins) {
		float angle;
		// startY may be as small as 0, so rows placed here can start up to two coin heights below
		// y = 0.
		startY = startY - coins[0].getHeight() * 2;
		coin_hgap = coin_hgap + coins[0].getWidth() * 2;
		// Unlike the other pattern methods, this one reads each coin's own angle and size inside
		// the loop. A temp outside 0–2 moves nothing.
		if (temp == 1) {
			for (int i = 5; i < 10; i++) {
				angle = coins[i].coinsbody.getAngle();
				Vector2 v1 = Vector2Pool.obtain(
						(coin_hgap + coins[i].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY + coins[i].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				coins[i].coinsbody.setTransform(v1, angle);
				Vector2Pool.recycle(v1);
				// Advancing coin_hgap after each body gives left edges at start, start + w, start
				// + 2w, and so on. With w = 32 and coin_hgap 1300, the start becomes 1364 and the
				// five centers fall at 1380, 1412, 1444, 1476 and 1508 px.
				coin_hgap = coin_hgap + coins[0].getWidth();
			}
		} else if (temp == 0) {
			for (int i = 0; i < 5; i++) {
				angle = coins[i].coinsbody.getAngle();
				Vector2 v1 = Vector2Pool.obtain(
						(coin_hgap + coins[i].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY + coins[i].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				coins[i].coinsbody.setTransform(v1, angle);
				Vector2Pool.recycle(v1);
				coin_hgap = coin_hgap + coins[0].getWidth();
			}
		} else if (temp == 2) {
			for (int i = 10; i < 15; i++) {
				angle = coins[i].coinsbody.getAngle();
				Vector2 v1 = Vector2Pool.obtain(
						(coin_hgap + coins[i].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY + coins[i].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				coins[i].coinsbody.setTransform(v1, angle);
				Vector2Pool.recycle(v1);
				coin_hgap = coin_hgap + coins[0].getWidth();
			}
		}
	}

	/**
	 * Places coins 0–4 only, so it serves group 0. It adds 0, 1, 2, 1 and 0 coin heights to
	 * startY, putting the middle coin two heights from the ends. It is used for a draw of 1, after
	 * which only coins[0], in the first slot, stays visible.
	 */
	public void randomCoins1(float coinw, float startY, float coin_hgap,
			CoinSprite[] coins) {
		float angle = coins[0].coinsbody.getAngle();
		Vector2 v1 = Vector2Pool.obtain(
				(coin_hgap + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				(startY + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[0].coinsbody.setTransform(v1, angle);
		Vector2Pool.recycle(v1);
		Vector2 v2 = Vector2Pool.obtain(
				(coin_hgap + coinw + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				(startY + coins[0].getHeight() + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[1].coinsbody.setTransform(v2, angle);
		Vector2 v3 = Vector2Pool
				.obtain((coin_hgap + coinw * 2 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY + coins[0].getHeight() * 2
								+ coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[2].coinsbody.setTransform(v3, angle);
		Vector2 v4 = Vector2Pool
				.obtain((coin_hgap + coinw * 3 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY + coins[0].getHeight() + coins[0].getHeight()
								/ 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[3].coinsbody.setTransform(v4, angle);
		Vector2 v5 = Vector2Pool
				.obtain((coin_hgap + coinw * 4 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(startY + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[4].coinsbody.setTransform(v5, angle);

	}

	/**
	 * Places coins 5–9 in five consecutive slots on one y, each centered half its own height from
	 * startY. temp is not read, so this always lays out group 1.
	 */
	public void randomCoins2(float coinw, float startY, float coin_hgap,
			int temp, CoinSprite[] coins) {

		// coins[5]'s angle is applied to all five bodies of the group.
		float angle = coins[5].coinsbody.getAngle();
		Vector2 v1 = Vector2Pool.obtain(
				(coin_hgap + coins[5].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				(startY + coins[5].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[5].coinsbody.setTransform(v1, angle);
		Vector2Pool.recycle(v1);
		Vector2 v2 = Vector2Pool.obtain((coin_hgap + coinw
				+ coins[6].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				(startY + coins[6].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[6].coinsbody.setTransform(v2, angle);
		Vector2 v3 = Vector2Pool.obtain((coin_hgap + coinw * 2
				+ coins[7].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (startY + coins[7].getHeight()
				/ 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[7].coinsbody.setTransform(v3, angle);
		Vector2 v4 = Vector2Pool.obtain((coin_hgap + coinw * 3
				+ coins[8].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (startY + coins[8].getHeight()
				/ 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[8].coinsbody.setTransform(v4, angle);
		Vector2 v5 = Vector2Pool.obtain((coin_hgap + coinw * 4
				+ coins[9].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (startY + coins[9].getHeight()
				/ 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		coins[9].coinsbody.setTransform(v5, angle);

	}

	/**
	 * Shows all five coins of the group, then lays them out: group 0 gets the 0, 1, 2, 1, 0
	 * coin-height pattern and groups 1 and 2 get a flat row. randomCoins calls it only with temp
	 * 2, and its count rule then trims the visibility set here.
	 */
	public void randomCoins_Level2(float startY, float coin_hgap, int temp,
			CoinSprite[] coins) {
		float angle, startY1;
		// Spacing uses the width of coins[0] for every group. The half-size centering in groups 1
		// and 2 uses each coin's own size.
		float coinw = coins[0].getWidth();
		if (temp == 0) {
			for (int i = 0; i < 5; i++) {
				coins[i].setVisible(true);
			}
			angle = coins[0].coinsbody.getAngle();

			Vector2 v1 = Vector2Pool.obtain(
					(coin_hgap + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[0].coinsbody.setTransform(v1, angle);
			Vector2Pool.recycle(v1);

			// startY1 holds the per-coin y, while startY itself stays unchanged, so the last coin
			// returns to the starting height.
			startY1 = startY + coins[0].getHeight();
			Vector2 v2 = Vector2Pool.obtain(
					(coin_hgap + coinw + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY1 + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[1].coinsbody.setTransform(v2, angle);

			startY1 = startY + coins[0].getHeight() * 2;
			Vector2 v3 = Vector2Pool
					.obtain((coin_hgap + coinw * 2 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
							(startY1 + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[2].coinsbody.setTransform(v3, angle);

			startY1 = startY + coins[0].getHeight();
			Vector2 v4 = Vector2Pool.obtain(
					(coin_hgap + coinw * 3 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY1 + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[3].coinsbody.setTransform(v4, angle);

			Vector2 v5 = Vector2Pool.obtain(
					(coin_hgap + coinw * 4 + coins[0].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[0].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[4].coinsbody.setTransform(v5, angle);

		}
		// Group 2 is a flat row at startY, the layout randomCoins relies on for every draw from 1
		// to 4 in that group.
		if (temp == 2) {
			for (int i = 10; i < 15; i++) {
				coins[i].setVisible(true);
			}
			angle = coins[10].coinsbody.getAngle();

			Vector2 v11 = Vector2Pool.obtain(
					(coin_hgap + coins[10].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[10].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[10].coinsbody.setTransform(v11, angle);
			Vector2Pool.recycle(v11);

			Vector2 v21 = Vector2Pool.obtain((coin_hgap + coinw
					+ coins[11].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[11].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[11].coinsbody.setTransform(v21, angle);

			Vector2 v31 = Vector2Pool.obtain((coin_hgap + coinw * 2
					+ coins[12].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (startY + coins[12]
					.getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[12].coinsbody.setTransform(v31, angle);

			Vector2 v41 = Vector2Pool.obtain((coin_hgap + coinw * 3
					+ coins[13].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (startY + coins[13]
					.getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[13].coinsbody.setTransform(v41, angle);

			Vector2 v51 = Vector2Pool.obtain((coin_hgap + coinw * 4
					+ coins[14].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (startY + coins[14]
					.getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[14].coinsbody.setTransform(v51, angle);
		}
		// Group 1 gets the same flat row as randomCoins2, with visibility set first.
		if (temp == 1) {
			for (int i = 5; i < 10; i++) {
				coins[i].setVisible(true);
			}
			angle = coins[5].coinsbody.getAngle();

			Vector2 v11 = Vector2Pool.obtain(
					(coin_hgap + coins[5].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[5].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[5].coinsbody.setTransform(v11, angle);
			Vector2Pool.recycle(v11);

			Vector2 v21 = Vector2Pool.obtain((coin_hgap + coinw
					+ coins[6].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[6].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[6].coinsbody.setTransform(v21, angle);

			Vector2 v31 = Vector2Pool.obtain((coin_hgap + coinw * 2
					+ coins[7].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[7].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[7].coinsbody.setTransform(v31, angle);

			Vector2 v41 = Vector2Pool.obtain((coin_hgap + coinw * 3
					+ coins[8].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[8].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[8].coinsbody.setTransform(v41, angle);

			Vector2 v51 = Vector2Pool.obtain((coin_hgap + coinw * 4
					+ coins[9].getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					(startY + coins[9].getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			coins[9].coinsbody.setTransform(v51, angle);
		}
	}
}
