/*
 * Places one or more GUI objects as a row in the credits list. setPositionY moves every object to
 * the new y while keeping its x, paint draws them all, and containsPoint hit-tests them in array
 * order.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;

public class CreditsFloatingButton extends CreditComponent {
    GUIObject[] guiObjects;

    float marginBottom = 5f;
    boolean blockDeallocation = false;

    public CreditsFloatingButton(GUIObject guiObject) {
        guiObjects = new GUIObject[1];
        guiObjects[0] = guiObject;
    }

    public CreditsFloatingButton(GUIObject[] guiObjects) {
        this.guiObjects = guiObjects;
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        // Only the reference is dropped; the GUI objects themselves are not deallocated here.
        guiObjects = null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    public void setPositionY(float y) {
        this.top = y;
        for (GUIObject object : guiObjects) {
            object.setPosition(object.getX(), (int) y);
        }

        // Only the first object's height counts, plus the 5-unit margin, so the array needs at
        // least one element.
        this.bottom = y + guiObjects[0].height + marginBottom;
    }

    public void paint(PolygonSpriteBatch pbg) {
        for (GUIObject object : guiObjects) {
            object.paint(pbg);
        }
    }

    public int containsPoint(int x, int y) {
        for (GUIObject object : guiObjects) {
            if (object.containsPoint(x, y)) {
                return object.getID();
            }
        }
        // -999 means no object contains the point; otherwise the first hit in array order wins.
        return -999;
    }

    public static void _deallocateStatic(){}
}
