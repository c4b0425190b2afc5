/*
 * Keeps one static on-screen cursor that directional key presses and releases steer. keyPressed
 * and keyReleased set per-direction flags. update moves the position by a fixed step for each held
 * direction and clamps it inside the screen, and paint draws selectorBitmap there when isShown is
 * true. Nothing moves until initialize creates the position, and selectorBitmap must be assigned
 * by then because update reads its size.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.Bitmap;

public class Selector {

	public static boolean isShown=false;
	private static int SELECTOR_SPEED;
	public static Bitmap selectorBitmap;
	private static boolean upPress;
	private static boolean downPress;
	private static boolean rightPress;
	private static boolean leftPress;
	public static Point position;

	boolean blockDeallocation = false;

	public Selector() {
	}

	public static void initialize() {
		// The cursor moves 5 pixels per update for each held direction; opposite keys cancel each
		// other and two perpendicular keys move it diagonally.
		SELECTOR_SPEED = 5;
		position = new Point(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
	}

	public static void reset() {
		// Does nothing before initialize; otherwise it clears the held keys and recentres the
		// cursor.
		if (position != null) {
			upPress = false;
			downPress = false;
			leftPress = false;
			rightPress = false;

			position.x = GameManager.screenWidth / 2;
			position.y = GameManager.screenHeight / 2;
		}
	}

	public static void paint(PolygonSpriteBatch g) {
		if (selectorBitmap != null && position != null) {
			if(isShown){
				Bitmap.drawBitmap(g, selectorBitmap, position.x, position.y);
			}
		}
	}

	public static void update() {
		if (position != null) {//null until initialize() is called
			if (rightPress) {
				position.x += SELECTOR_SPEED;
			}
			if (upPress) {
				position.y -= SELECTOR_SPEED;
			}
			if (leftPress) {
				position.x -= SELECTOR_SPEED;
			}
			if (downPress) {
				position.y += SELECTOR_SPEED;
			}
			// Keeps the whole bitmap on screen; e.g. screenWidth 800 and a bitmap width of 32
			// limit x to between 0 and 768.
			position.x = (int) Utility.clamp(0, GameManager.screenWidth - (selectorBitmap.getWidth()), position.x);
			position.y = (int) Utility.clamp(0, GameManager.screenHeight - (selectorBitmap.getHeight()), position.y);
		}
	}

	public static void keyPressed(int keyCode) {
		switch (keyCode) {
		case Constants.Input.LEFTKEY: // left
			leftPress = true;
			break;
		case Constants.Input.RIGHTKEY: // right
			rightPress = true;
			break;
		case Constants.Input.UPKEY: // up
			upPress = true;
			break;
		case Constants.Input.DOWNKEY: // down
			downPress = true;
			break;
		default:
			break;
		}
	}

	public static void keyReleased(int keyCode) {
		switch (keyCode) {
		case Constants.Input.LEFTKEY: // left
			leftPress = false;
			break;
		case Constants.Input.RIGHTKEY: // right
			rightPress = false;
			break;
		case Constants.Input.UPKEY: // up
			upPress = false;
			break;
		case Constants.Input.DOWNKEY: // down
			downPress = false;
			break;
		default:
			break;
		}
	}

	public void _deallocateClass() {
		if (blockDeallocation) {
			return;
		}
		blockDeallocation = true;


		blockDeallocation = false;
	}
	public static void _deallocateStatic() {

	}
}
