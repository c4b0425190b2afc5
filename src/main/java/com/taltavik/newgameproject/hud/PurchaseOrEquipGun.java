/*
 * Wraps a single image button showing the current level's default recommended rifle. It is placed
 * at 10% of screen width and half its height, and paint() and pointerPress() forward to it.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.GUIData;

public class PurchaseOrEquipGun {

    GUIObject purchaseButton;
    boolean blockDeallocation = false;
    public PurchaseOrEquipGun() {
        // The first argument, 1000, is passed as the GUI object's id.
        purchaseButton = GUIObject.getSimpleBitmapGUIObject(1000, GameManager.screenWidth * 0.10f, GameManager.screenHeight * 0.5f, GUIData.getStoreItemImage(LevelInfo.getCurrentLevel().defaultRecommendedRifle1));
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (purchaseButton != null) {
            purchaseButton._deallocateClass();
        }

        purchaseButton = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public void pointerPress(int x, int y) {
        // Passes the press to the button's containsPoint. This method returns nothing to its
        // caller.
        purchaseButton.containsPoint(x, y);
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        purchaseButton.paint(polygonSpriteBatch);
    }
}
