/*
 * Axis-aligned rectangle whose stored x, y, width and height are unscaled, while every getter
 * applies scaleX and scaleY about the rectangle's centre. Each public setter stores its value and
 * then calls updateBounds, which refreshes the public left, top, right and bottom fields from the
 * scaled getters. Those fields are therefore a cache that is current only after such a call. The
 * underscore setters write raw fields without refreshing, so a batch of them must end with
 * updateBounds, as setEmpty and cast do. The paint methods draw the scaled outline with Bitmap,
 * optionally shifted by a camera position.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;

public class Rect {
    boolean blockDeallocation = false;
    public int ID;
    public static final int PAINT_RECT = 1001;
    private float x;
    private float y;
    private float width;
    private float height;
    public float left;
    public float top;
    public float right;
    public float bottom;

    private float scaleX = 1;
    private float scaleY = 1;
    public static final Rect Empty = new Rect(0f, 0f, 0f, 0f);

    /**
     * The flag makes a re-entrant call return at once; nothing is released in between.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;


        blockDeallocation = false;
    }

    public Rect() {
        setX(0);
        setY(0);
        setWidth(0);
        setHeight(0);
    }


    public Rect(float x, float y, float width, float height) {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }


    public float getLeft() {
        return getX();
    }

    /**
     * @param x x coordinate of point to test
     * @param y y coordinate of point to test
     * @return true if point given by the x and y coordinate are inside this rect, false otherwise.
     */
    public boolean isPositionInsideRect(float x, float y) {
        // Comparisons are strict, so a point lying exactly on an edge, such as x equal to
        // getRight(), counts as outside.
        return (x > getLeft() && x < getRight() && y > getTop() && y < getBottom());
    }


    public float getRight() {
        return (getX() + getWidth());
    }

    public float getBottom() {
        return (getY() + getHeight());
    }


    /**
     * Adds the gap between the requested and the current right edge to the width and leaves x
     * alone; e.g. x 10, width 20, scale 1, setRight(50) gives width 20 + (50 - 30) = 40.
     */
    public void setRight(float right) {
        setWidth(getWidth() + (right - getRight()));
    }

    /**
     * The parameter is a bottom coordinate, not a height; the height grows or shrinks by the gap
     * to the current bottom, as in setRight.
     */
    public void setBottom(float height) {
        setHeight(getHeight() + (height - getBottom()));
    }

    public float getTop() {
        return getY();
    }

    public void set(float x, float y, float width, float height) {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    /**
     * Writes the raw fields and then refreshes the bounds once; the scale is kept, which has no
     * effect because every size becomes zero.
     */
    public void setEmpty() {
        _setX(0);
        _setY(0);
        _setWidth(0);
        _setHeight(0);
        updateBounds();
    }

    public boolean isEmpty() {
        // Compares the scaled sizes and requires both to be zero, so a 0 by 5 strip is not empty.
        return getWidth() == 0 && getHeight() == 0;
    }
    public String toString() {
        return "(x=" + getX() + ", y=" + getY() + ", w=" + getWidth() + ", h=" + getHeight();
    }

    public static void _deallocateStatic() {

    }
    public void scale(float sx, float sy) {
        setScaleX(sx);
        setScaleY(sy);
    }


    public void paint(PolygonSpriteBatch g, Point camPos) {

        // Casts to int before subtracting the camera offset and draws with thickness 15; the
        // camera-less overload below uses thickness 3.
        Bitmap.drawBorder(g, (int) getX() - camPos.x, (int) getY() - camPos.y, (int) (getWidth()), (int) (getHeight()), 255, 0, 255, 255, 15);
    }

    public void paint(PolygonSpriteBatch g) {

        Bitmap.drawBorder(g, (int) (getX()), (int) (getY()), (int) (getWidth()), (int) (getHeight()), 255, 0, 255, 255, 3);
    }

    public void paint(PolygonSpriteBatch g, Point camPos, int r, int gl, int b) {
        Bitmap.drawBorder(g, (int) getX() - camPos.x, (int) getY() - camPos.y, (int) (getWidth()), (int) (getHeight()), r, gl, b, 255, 15);
    }

    public void paintWithName(PolygonSpriteBatch g, String name, Point camPos, int r, int gl, int b, int a, float thickness) {
        Bitmap.drawBorder(g, (int) getX() - camPos.x, (int) getY() - camPos.y, (int) (getWidth()), (int) (getHeight()), r, gl, b, a, (int) (thickness));
        // The label sits 3 percent of the scaled width and height inside the top-left corner.
        Bitmap.drawString(g, "" + name, (int) getX() + getWidth() * 0.03f - camPos.x, (getY() + getHeight() * 0.03f - camPos.y), r, gl, b, a);
    }


    public float getHeight() {
        // The scaled height equals height times scaleY; e.g. height 40 with scaleY 1.5 gives 40 +
        // 0.5 * 40 = 60.
        float h = height;
        h += (getScaleY() - 1) * h;
        return h;
    }

    public void setHeight(float height) {
        this.height = height;
        updateBounds();
    }


    public float getX() {
        // Shifts left by half the growth so that scaling keeps the centre fixed: x 10, width 20,
        // scaleX 2 gives getX 10 - 10 * 1 = 0 and getWidth 40, so the centre stays at 20.
        float xx = x;
        xx -= ((width / 2) * (getScaleX() - 1));
        return xx;
    }


    public void setX(float x) {
        this.x = x;
        updateBounds();
    }


    public float getY() {
        float yy = y;
        yy -= ((height / 2) * (getScaleY() - 1));
        return yy;
    }


    public void setY(float y) {
        this.y = y;
        updateBounds();
    }


    public float getWidth() {
        float w = width;
        w += (getScaleX() - 1) * w;
        return w;
    }


    public void setWidth(float width) {
        this.width = width;
        updateBounds();
    }

    public void setScale(float sx, float sy) {
        setScaleX(sx);
        setScaleY(sy);
    }


    public float getScaleX() {
        return scaleX;
    }


    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        updateBounds();
    }


    public float getScaleY() {
        return scaleY;
    }


    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        updateBounds();
    }


    public void modify(float x, float y, float width, float height) {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    public Rect clone() {
        // Copies the scaled geometry into a fresh rectangle with scale 1, so the clone covers the
        // same area but no longer carries a scale.
        Rect r = new Rect();
        r.setX(getX());
        r.setY(getY());
        r.setWidth(getWidth());
        r.setHeight(getHeight());
        return r;
    }

    public float getCenterX() {
        return (getLeft() + getRight()) / 2;
    }

    public float getCenterY() {
        return (getTop() + getBottom()) / 2;
    }

    public void cast(Rect b) {
        // Copies the raw fields and the scale, unlike clone, so the copy reacts to later scale
        // changes as the source would; bounds are refreshed once at the end.
        _setX(b.x);
        _setY(b.y);
        _setWidth(b.width);
        _setHeight(b.height);

        _setScale(b.getScaleX(), b.getScaleY());
        updateBounds();
    }

    public void _setX(float x) {
        this.x = x;
    }

    public void _setY(float y) {
        this.y = y;
    }

    public void _setWidth(float width) {
        this.width = width;
    }

    public void _setHeight(float height) {
        this.height = height;
    }

    public void _setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }


    public void scaleAboutPoint(Point p, float factor) {
        // Maps the top-left corner, the right edge and the bottom edge about p through Utility
        // with zero rotation.
        float X0 = Utility.getRotatedScaledPointX(p.x, p.y, getX(), getY(), 0, factor, factor);
        float Y0 = Utility.getRotatedScaledPointY(p.x, p.y, getX(), getY(), 0, factor, factor);
        float X1 = Utility.getRotatedScaledPointX(p.x, p.y, getRight(), getY(), 0, factor, factor);
        float Y1 = Utility.getRotatedScaledPointY(p.x, p.y, getX(), getBottom(), 0, factor, factor);
        // Must run before setX and setY, which read the width and height fields already multiplied
        // by factor in order to centre the new box on the transformed span.
        setWidth(width * factor);
        setHeight(height * factor);
        setX((X0 + X1 - width) / 2);
        setY((Y0 + Y1 - height) / 2);
    }

    public boolean isPointInside(Point p) {
        return (p.x > getLeft() && p.x < getRight() && p.y > getTop() && p.y < getBottom());
    }

    public boolean isPointInside(float _x, float _y) {
        return (_x > getLeft() && _x < getRight() && _y > getTop() && _y < getBottom());
    }

    public void updateBounds() {
        left = getLeft();
        right = getRight();
        top = getTop();
        bottom = getBottom();


    }

    public void setID(int ID) {
        this.ID = ID;
    }
    public void setScale(float s)
    {
        setScale(s,s);
    }
    public void setCenter(int cx,int cy)
    {
        // Uses half the unscaled size; with any scale the scaled centre still lands at cx, cy,
        // because getX and getY shift about the stored centre.
        float w=width/2;
        float h=height/2;
        setX(cx-w);
        setY(cy-h);
    }
}
