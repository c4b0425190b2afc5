package com.taltavik.gamemanager;

import com.taltavik.newgameproject.menu.SelectableButton;

/**
 * A position or direction: x and y in map space, z the draw order. As a SelectableButton it is a
 * plain screen spot: the selector points at (x + offsetX, y + offsetY) and frames btnWidth by
 * btnHeight; the screen that registered it handles the pointer events.
 */
public class Point implements SelectableButton {
    public float x, y, z;
    public float offsetX, offsetY, btnWidth, btnHeight;
    float scaleMultiplier = 1;
    boolean blockDeallocation = false;

    /**
     * One shared instance: callers read it as the origin and must not change it.
     */
    public static final Point Zero = new Point();

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Point(Point point) {
        set(point);
    }

    /**
     * Takes as many of x, y and z as the array holds.
     */
    public Point(float[] xyz) {
        x = xyz[0];
        if (xyz.length > 1) y = xyz[1];
        if (xyz.length > 2) z = xyz[2];
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Point point) {
        set(point.x, point.y, point.z);
    }

    /**
     * Takes the other point's x and y; z (the draw order) stays.
     */
    public void castFrom(Point point) {
        set(point.x, point.y);
    }

    /**
     * Adds the other point in place and returns this one.
     */
    public Point add(Point point) {
        set(x + point.x, y + point.y, z + point.z);
        return this;
    }

    public void setZero() {
        set(0, 0);
    }

    public boolean isZero() {
        return x == 0 && y == 0;
    }

    /**
     * The flag stops re-entrant calls. Nothing is released here.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;

        blockDeallocation = true;

        blockDeallocation = false;
    }

    /**
     * With centerOnPoint the selection sits on (x, y); else (x, y) is its top left corner.
     */
    public void setBtnDimensions(float width, float height, boolean centerOnPoint) {
        btnWidth = width;
        btnHeight = height;
        offsetX = centerOnPoint ? 0 : width / 2;
        offsetY = centerOnPoint ? 0 : height / 2;
    }

    public float getScreenPosX() {
        return x + offsetX;
    }

    public float getScreenPosY() {
        return y + offsetY;
    }

    public float getPositionZ() {
        return z;
    }

    public float getSelectableButtonWidth() {
        return btnWidth * scaleMultiplier;
    }

    public float getSelectableButtonHeight() {
        return btnHeight * scaleMultiplier;
    }

    public boolean isOnPaintGUI() {
        return true;
    }

    public void buttonSelected(boolean selected) {
        scaleMultiplier = 1;
    }

    public void setScaleMultiplier(float multiplier) {
        scaleMultiplier = multiplier;
    }

    public boolean isBlackLayer() {
        return false;
    }

    public boolean ignore() {
        return false;
    }

    public void press() {
    }

    public void release() {
    }

    @Override
    public String toString() {
        return x + ", " + y;
    }
}
