/*
 * Screen-space GUI element whose static factory makes it one of four kinds: an invisible area, a
 * single bitmap, a toggle that cycles through bitmaps, or a text label. x and y mark the centre.
 * setPosition derives the left/right/top/bottom hit box from width, height, scale and
 * scaleCollider, and containsPoint tests pointer coordinates against that box. paint draws
 * according to the kind at scale times selectedBtnScaleMultiplier, which the SelectableButton
 * methods adjust for menu selection. The hit box is computed only in setPosition, so a later
 * change of scale or size needs another setPosition call.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GUIObjectEventListener;

public class GUIObject implements SelectableButton {

    private short ObjectType;
    protected float x;
    protected float y;

    protected float left;
    protected float right;
    protected float top;
    protected float bottom;
    protected GUIObjectEventListener eventListener;
    protected int ID;
    public int width;
    public int height;
    public Bitmap[] bitmaps;
    public int stateIndex;
    public boolean visible;
    /**
     * Kind codes stored in ObjectType. Transparent is 0, so an object whose kind was never set
     * counts as transparent.
     */
    private static final int SIMPLE_BITMAP_OBJECT = 1;
    private static final int TOGGLE_BITMAP_OBJECT = 2;
    private static final int STRING_OBJECT = 3;
    private static final int TRANSPARENT_BITMAP_OBJECT = 0;
    public float scale = 1;
    public float scaleCollider = 1;
    public String strName;
    public float selectedBtnScaleMultiplier = 1f; //used by menu buttons
    boolean wasPressed;
    boolean blockDeallocation;

    /**
     * ObjectType stays 0 and visible stays false until a factory sets them.
     */
    protected GUIObject(int ID) {
        blockDeallocation = false;
        this.ID = ID;
        this.eventListener = null;
    }

    public static GUIObject getStringGUIObject(int ID, String str, int x, int y, int width, int height) {
        return getStringGUIObject(ID, str, x, y, width, height, 1);
    }

    public static GUIObject getStringGUIObject(int ID, String str, int x, int y, int width, int height, float scale) {

        GUIObject guiObject = new GUIObject(ID);
        guiObject.scale = scale;
        // Width and height are stored already multiplied by scale and truncated to int.
        guiObject.width = (int) (width * scale);
        guiObject.height = (int) (height * scale);
        // setPosition runs after scale and size are set, because the hit box is built from them.
        guiObject.setPosition(x, y);
        guiObject.ObjectType = STRING_OBJECT;
        guiObject.visible = true;
        guiObject.strName = str;
        return guiObject;
    }

    /**
     * With visible false, paint draws nothing for this kind.
     */
    public static GUIObject getTransparentGUIObject(int ID, float horizontalPos, float verticalPos, float width, float height) {

        GUIObject guiObject = new GUIObject(ID);
        guiObject.width = (int) width;
        guiObject.height = (int) height;

        guiObject.setPosition(horizontalPos, verticalPos);

        guiObject.ObjectType = TRANSPARENT_BITMAP_OBJECT;
        guiObject.visible = false;

        return guiObject;
    }

    public static GUIObject getSimpleBitmapGUIObject(int ID, float horizontalPos, float verticalPos, Bitmap bitmap, float width, float height) {
        // Reuses the transparent factory for size and hit box, then turns the object into a
        // visible object with one bitmap.
        GUIObject obj = GUIObject.getTransparentGUIObject(ID, horizontalPos, verticalPos, width, height);

        obj.bitmaps = new Bitmap[]{bitmap};
        obj.stateIndex = 0;
        obj.ObjectType = SIMPLE_BITMAP_OBJECT;
        obj.visible = true;

        return obj;
    }

    public static GUIObject getSimpleBitmapGUIObject(int ID, float horizontalPos, float verticalPos, Bitmap bitmap) {

        // Takes its size from the bitmap's pixel dimensions.
        return getSimpleBitmapGUIObject(ID, horizontalPos, verticalPos, bitmap, bitmap.getWidth(), bitmap.getHeight());
    }

    public static GUIObject getToggleBitmapGUIObject(int id, int x, int y, Bitmap[] bitmaps, float width, float height) {
        // The null bitmap only reuses the size and position setup; the bitmaps array is replaced
        // right after.
        GUIObject obj = getSimpleBitmapGUIObject(id, x, y, null, width, height);

        obj.bitmaps = bitmaps;
        obj.stateIndex = 0;
        obj.ObjectType = TOGGLE_BITMAP_OBJECT;

        return obj;
    }

    public static GUIObject getToggleBitmapGUIObject(int id, float x, float y, Bitmap[] bitmaps) {
        // Float coordinates are truncated to int. The size comes from the first bitmap, so the
        // array must not be empty.
        GUIObject obj = getToggleBitmapGUIObject(id, (int) x, (int) y, bitmaps, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        obj.scale = 1;
        return obj;
    }

    public static GUIObject getToggleBitmapGUIObject(int id, int x, int y, Bitmap[] bitmaps, float scale) {
        // Scale is set after setPosition ran, so setPosition is called again to give the hit box
        // the scaled size.
        GUIObject obj = getToggleBitmapGUIObject(id, x, y, bitmaps, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        obj.scale = scale;
        obj.setPosition(obj.getX(), obj.getY());
        return obj;
    }

    public static GUIObject getToggleBitmapGUIObject(int id, String str, int x, int y, Bitmap[] bitmaps, float scale, float scaleCollider) {

        // Both multipliers are set before setPosition runs again. A 100x40 bitmap with scale 1.5
        // and scaleCollider 0.8 gets a hit box 120 wide and 48 tall around the centre.
        GUIObject obj = getToggleBitmapGUIObject(id, x, y, bitmaps, bitmaps[0].getWidth(), bitmaps[0].getHeight());
        obj.scale = scale;
        obj.strName = str;
        obj.scaleCollider = scaleCollider;
        obj.setPosition(obj.getX(), obj.getY());

        return obj;
    }

    /**
     * Disposes each bitmap and drops the listener. blockDeallocation turns a nested call into a
     * no-op.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.length; i++) {
                bitmaps[i].dispose();
            }
        }
        bitmaps = null;
        eventListener = null;

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public void update() {
    }

    public void paint(PolygonSpriteBatch batch) {
        // Draws at full alpha, 255.
        paint(batch, 255);
        paintBorder(batch);

    }

    public void paint(PolygonSpriteBatch batch, float alpha) {
        // Transparent or hidden objects return before any drawing.
        if (ObjectType == TRANSPARENT_BITMAP_OBJECT || !visible) return;
        if (ObjectType == STRING_OBJECT) {
            drawStringButton(batch);
        } else {
            // The bitmap for the current stateIndex is offset by half its size from the truncated
            // x and y, so it is centred on the object's position.
            Bitmap.drawBitmap(batch,
                    bitmaps[stateIndex],
                    (int) x - (bitmaps[stateIndex].getWidth() / 2),
                    (int) y - (bitmaps[stateIndex].getHeight() / 2),
                    bitmaps[stateIndex].getWidth() / 2,
                    bitmaps[stateIndex].getHeight() / 2,
                    0,
                    scale * selectedBtnScaleMultiplier,
                    scale * selectedBtnScaleMultiplier, alpha);

            paintBorder(batch);
        }
    }

    private void drawStringButton(PolygonSpriteBatch batch) {

        // For text labels, stateIndex 1 marks the selected state, shown as a green fill of the hit
        // box behind the text.
        if (stateIndex > 0) {
            Bitmap.fillColor(batch, left, top, right - left, bottom - top, 0, 255, 0, 255);
        }
        float stringWidth = Bitmap.font.stringWidth(strName);
        float stringHeight = Bitmap.font.stringHeight();
        // The text is drawn at scale squared and centred with the same factor. At scale 2 the font
        // is drawn at 4, shifted left by stringWidth times 4 over 2.
        Bitmap.drawString(batch, strName, x - (stringWidth * scale * scale) / 2.0f, y - (stringHeight * scale * scale) / 2.0f, scale * scale);

        // Text labels always get a red outline of the hit box, while paintBorder draws one only
        // when Debug.enabled is set.
        Bitmap.drawLine(batch, left, top, right, top, 1, 255, 0, 0, 255);
        Bitmap.drawLine(batch, right, top, right, bottom, 1, 255, 0, 0, 255);
        Bitmap.drawLine(batch, left, top, left, bottom, 1, 255, 0, 0, 255);
        Bitmap.drawLine(batch, left, bottom, right, bottom, 1, 255, 0, 0, 255);

    }

    public void paintBorder(PolygonSpriteBatch batch) {
        if (Debug.enabled) {
            Bitmap.drawBorder(batch, left, top, Math.abs(left - right), Math.abs(top - bottom), 255, 0, 0, 255, 1);
        }
    }

    public void toggle() {
        // Text labels flip between 0 and 1. Toggle bitmaps cycle through every bitmap and wrap, so
        // three bitmaps go 0, 1, 2, 0. Other kinds are unchanged.
        if (ObjectType == STRING_OBJECT) {
            stateIndex++;
            if (stateIndex > 1) {
                stateIndex = 0;
            }
        }

        if (ObjectType != TOGGLE_BITMAP_OBJECT) return;
        stateIndex++;
        if (stateIndex >= bitmaps.length) {
            stateIndex = 0;
        }
    }

    public boolean containsPoint(int pointerX, int pointerY) {
        if (!visible) return false;

        // The comparisons are strict, so a point exactly on an edge counts as outside.
        if (pointerX > left && pointerX < right &&
                pointerY > top && pointerY < bottom) {
            return true;
        }
        return false;
    }

    public int getID() {
        return ID;
    }

    /**
     * Unlike _deallocateClass, this swallows any exception from dispose and leaves the listener in
     * place.
     */
    public void deallocate() {
        try {
            if (bitmaps != null) {
                for (int i = 0; i < bitmaps.length; i++) {
                    bitmaps[i].dispose();
                }
            }
        } catch (Exception e) {
        }
        bitmaps = null;
    }

    public void press() {
    }

    public void release() {
    }

    public void setPosition(float horizontalPos, float verticalPos) {
        x = horizontalPos;
        y = verticalPos;

        // Each half extent is size × scale × scaleCollider / 2. Width 80, scale 1 and
        // scaleCollider 0.5 at x = 200 give left 180 and right 220.
        left = x - width * scale * scaleCollider / 2.0f;
        right = x + width * scale * scaleCollider / 2.0f;
        top = y - height * scale * scaleCollider / 2.0f;
        bottom = y + height * scaleCollider * scale / 2.0f;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public String toString() {
        return super.toString() + " ID : " + ID;
    }

    public void setGUIObjectListener(GUIObjectEventListener listener) {
        eventListener = listener;
    }

    public float getPositionZ() {
        return 0;
    }

    public float getScreenPosX() {
        return x;
    }

    public float getScreenPosY() {
        return y;
    }

    @Override
    public boolean ignore() {
        // Returns true whenever the object is hidden.
        return !visible;
    }

    @Override
    public void setScaleMultiplier(float scale) {
        selectedBtnScaleMultiplier = scale;
    }

    @Override
    public boolean isBlackLayer() {
        return false;
    }

    @Override
    public void buttonSelected(boolean selected) {
        // Resets the multiplier to 1 whatever the selected argument is.
        selectedBtnScaleMultiplier = 1;
    }

    @Override
    public boolean isOnPaintGUI() {
        return true;
    }

    @Override
    public float getSelectableButtonWidth() {
        // This measures the hit box, so it includes scale and scaleCollider.
        return getRight() - getLeft();
    }

    @Override
    public float getSelectableButtonHeight() {
        return getBottom() - getTop();
    }

    /**
     * Changes only scale; the hit box keeps its old size until setPosition runs.
     */
    public void setScale(float fontScale) {
        this.scale = fontScale;
    }
}
