/*
 * Draws and handles taps on menu buttons for the three loot crate rarities. Each button shows its
 * crate image and how many crates of that rarity the player owns. The buttons live in one static
 * list: update positions them, paint draws them relative to the camera, and pointerReleased
 * converts a tap into world coordinates and runs the first button hit, which switches to that
 * rarity's view. init must run before update or paint, because neither checks for a null list.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

import java.io.IOException;

public class MenuLootCrateButtonManager {

	private static ArrayList<MenuLootCrateButton> lootCrateButtonArrayList;

	private static GameFont font;

	/**
	 * One button whose pos is in world coordinates. The crate count is read once, when the button
	 * is built, and only changes if the button is recreated.
	 */
	static class MenuLootCrateButton {
		private GameFont font;

		public Bitmap bitmap;
		public Point pos;

		private float offsety;
		private int numbers;
		private int textTintR;
		private int textTintG;
		private int textTintB;
		private LootCrate.CrateRarity rarity;

		MenuLootCrateButton(LootCrate.CrateRarity rarity, float x, float y, GameFont font, int number) {
			this.rarity = rarity;
			this.bitmap = new Bitmap("Images/GUI/Menu/" + rarity.getID(rarity));
			// Spaces buttons by their index; with a 100-pixel-tall image, button 2 is offset by
			// 240 in y from the position passed to update.
			offsety = (bitmap.getHeight() + 20) * number;
			this.pos = new Point(x, y);
			numbers = getNumber(rarity);
			this.font = font;
			setTint(rarity);

		}

		public void deallocate() {
			if (bitmap != null) {
				bitmap.dispose();
				bitmap = null;
			}

			if (font != null) {
				font.dispose();
				font = null;
			}
		}

		/**
		 * Sets the RGB tint of the count text for each rarity.
		 */
		private void setTint(LootCrate.CrateRarity rarity) {
			switch (rarity) {
			case Common:
				textTintR = 255;
				textTintG = 255;
				textTintB = 255;
				break;
			case Rare:
				textTintR = 5;
				textTintG = 220;
				textTintB = 237;
				break;
			case Legendary:
				textTintR = 232;
				textTintG = 199;
				textTintB = 0;
				break;
			}

		}

		void update(float x, float y) {
			// The offset from the constructor is re-applied on every update, so all buttons move
			// together.
			pos.set(x, y + offsety);
		}

		void paint(PolygonSpriteBatch spriteBatch, Point cameraPos) {

			// Converts the world position to screen space by subtracting the camera; the image is
			// centred on pos.
			float x = pos.x - cameraPos.x;
			float y = pos.y - cameraPos.y;

			Bitmap.drawBitmap(spriteBatch, bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2);

		}

		void drawNumber(PolygonSpriteBatch spriteBatch, Point cameraPos) {

			float x = pos.x - cameraPos.x;
			float y = pos.y - cameraPos.y;

			// The count is drawn toward the image's corner, 0.4 of its size from the centre, in
			// the rarity tint at half scale.
			font.drawString("x" + numbers, spriteBatch, x + bitmap.getWidth() * 0.4f, y + bitmap.getHeight() * 0.4f,
					textTintR, textTintG, textTintB, 255, 0.5f);
		}

		int getNumber(LootCrate.CrateRarity rarity) {

			switch (rarity) {
			case Common:
				return PlayerProfile.getNoOfCommonLootCrates();

			case Rare:
				return PlayerProfile.getNoOfRareLootCrates();

			case Legendary:
				return PlayerProfile.getNoOfLegendaryLootCrates();

			}

			// Returns -1 for a rarity that has no count getter.
			return -1;

		}

		/**
		 * Uses strict bounds around the centred image, so a tap exactly on an edge misses.
		 * Coordinates must be in world space, as pointerReleased supplies them.
		 */
		public boolean isPressed(float x, float y) {

			float left = pos.x - bitmap.getWidth() / 2;
			float right = pos.x + bitmap.getWidth() / 2;
			float top = pos.y - bitmap.getHeight() / 2;
			float bottom = pos.y + bitmap.getHeight() / 2;

			if (x > left && x < right && y > top && y < bottom)
				return true;

			return false;
		}

		public void execute() {

			// Each rarity opens its own game view.
			switch (rarity) {
			case Common:

				Game.changeView(527);
				break;

			case Rare:
				Game.changeView(529);
				break;

			case Legendary:
				Game.changeView(528);
				break;

			}

		}

	}

	public static void init(float surfaceWidth, float surfaceHeight) {
		try {
			// A font load failure is only printed, which leaves font null.
			font = new GameFont("fonts/white/White");
		} catch (IOException e) {
			e.printStackTrace();
		}
		lootCrateButtonArrayList = new ArrayList<MenuLootCrateButton>();

	}

	public static void update(float x, float y) {
		for (int i = 0; i < lootCrateButtonArrayList.size(); i++) {
			lootCrateButtonArrayList.elementAt(i).update(x, y);
		}
	}

	public static void paint(PolygonSpriteBatch spriteBatch, Point cameraPos) {

		// All images are drawn first, then all counts, so no image covers another button's count.
		for (int i = 0; i < lootCrateButtonArrayList.size(); i++) {
			lootCrateButtonArrayList.elementAt(i).paint(spriteBatch, cameraPos);
		}

		for (int i = 0; i < lootCrateButtonArrayList.size(); i++) {
			lootCrateButtonArrayList.elementAt(i).drawNumber(spriteBatch, cameraPos);
		}
	}

	public static void pointerPressed(int id, int x, int y) {
	}

	public static void pointerReleased(int id, int x, int y) {
		// Without a map instance there is no world offset, so taps are ignored.
		if (PolygonMap.getInstance() == null)
			return;

		// Converts screen to world coordinates by adding the map position, to match the
		// world-space pos used by isPressed.
		x += PolygonMap.getInstance().mapPositionInWorldCordinates.x;
		y += PolygonMap.getInstance().mapPositionInWorldCordinates.y;

		if (lootCrateButtonArrayList != null) {
			for (int i = 0; i < lootCrateButtonArrayList.size(); i++) {

				// Only the first button hit runs.
				if (lootCrateButtonArrayList.elementAt(i).isPressed(x, y)) {
					lootCrateButtonArrayList.elementAt(i).execute();
					return;
				}

			}
		}
		return;

	}

	public static void deallocate() {

		// Frees each button's bitmap and font before dropping the list.
		if (lootCrateButtonArrayList != null) {
			for (int i = 0; i < lootCrateButtonArrayList.size(); i++) {
				lootCrateButtonArrayList.elementAt(i).deallocate();
			}

			lootCrateButtonArrayList = null;
		}

		if (font != null) {
			font.dispose();
		}
		font = null;

	}

	public static void _deallocateStatic() {
		if (lootCrateButtonArrayList != null)
			lootCrateButtonArrayList.removeAllElements();
		lootCrateButtonArrayList = null;
		if (font != null)
			font.dispose();
		font = null;

	}

	public void _deallocateClass() {
	}

}
