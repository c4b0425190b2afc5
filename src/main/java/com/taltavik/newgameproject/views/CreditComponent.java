/*
 * Abstract base for credit-list entries, each holding a top and a bottom that setPositionY fills
 * in. The default add does nothing and getAboutComponent returns null, so leaf entries need only
 * layout and paint.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class CreditComponent {
    public float top;
    public float bottom;

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {


    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public void add(CreditComponent creditComponent) {
    }

    CreditComponent getAboutComponent(int index) {
        return null;
    }

    public abstract void setPositionY(float y);

    public abstract void paint(PolygonSpriteBatch pbg);
}
