/*
 * Abstract contract for a GameView that also owns GUI sub-views. Subclasses supply the update,
 * painting, key, pointer and mouse-move handling, and the key and pointer handlers return a
 * boolean result.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class GuiSubGameView extends GameView{
    public abstract void updateSubViews();

    public abstract void paintGUISubViews(PolygonSpriteBatch g);

    public abstract boolean keyPressedGuiView(int keyCode);
    public abstract boolean keyReleasedGuiView(int keyCode);

    public abstract boolean pointerPressedGuiView(int x, int y, int pointerid);
    public abstract boolean pointerReleasedGuiView(int x, int y, int pointerid);
    public abstract void mouseMovedGuiView(int mX, int mY);
}
