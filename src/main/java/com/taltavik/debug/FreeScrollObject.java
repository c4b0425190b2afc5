/*
 * A debug game object that moves a point around the world from arrow-key state and paints
 * crosshair markers there. The key handlers are static and only set four static flags, so every
 * instance reads the same keys; update then moves position by velocity once per call. paint turns
 * world position into screen position by subtracting the view point. The object reports itself as
 * always in bounds and always due for update, so it is never culled.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.Bitmap;

public class FreeScrollObject extends GameObject {

    /**
     * With this constructor velocity is zero, so update leaves the position where it is.
     */
    public FreeScrollObject() {
        super(-1);
        position = new Point(0, 0);
        velocity = new Point(0, 0);
    }

    /**
     * Each update call moves the point 80 units in the pressed direction: from (0,0) with up held,
     * position.y becomes -80, then -160.
     */
    public FreeScrollObject(float x, float y) {
        super(-1);
        position = new Point(x, y);
        velocity = new Point(80, 80);
    }

    /**
     * These are static, so key state is shared by all instances and lasts until the matching
     * keyReleased call; key codes other than the four constants are ignored.
     */
    private static boolean isRightKeyPressed;
    private static boolean isLeftKeyPressed;
    private static boolean isUpKeyPressed;
    private static boolean isDownKeyPressed;

    public static void keyPressed(int keyCode) {
        if (keyCode == Constants.Input.UPKEY)
            isUpKeyPressed = true;
        else if (keyCode == Constants.Input.DOWNKEY)
            isDownKeyPressed = true;
        else if (keyCode == Constants.Input.RIGHTKEY)
            isRightKeyPressed = true;
        else if (keyCode == Constants.Input.LEFTKEY)
            isLeftKeyPressed = true;
    }

    public static void keyReleased(int keyCode) {
        if (keyCode == Constants.Input.UPKEY)
            isUpKeyPressed = false;
        else if (keyCode == Constants.Input.DOWNKEY)
            isDownKeyPressed = false;
        else if (keyCode == Constants.Input.RIGHTKEY)
            isRightKeyPressed = false;
        else if (keyCode == Constants.Input.LEFTKEY)
            isLeftKeyPressed = false;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void update() {

        // Only one direction is applied per call, in the order up, down, left, right, so holding
        // up and right together moves only up; up lowers y.
        if (isUpKeyPressed)
            position.y -= velocity.y;
        else if (isDownKeyPressed)
            position.y += velocity.y;
        else if (isLeftKeyPressed)
            position.x -= velocity.x;
        else if (isRightKeyPressed)
            position.x += velocity.y;
    }

    /**
     * Returning true ignores updateRect, so the object is updated whatever area the camera covers.
     */
    @Override
    public boolean shouldUpdateObject(Rect updateRect) {
        return true;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch g, Point viewPointAtZeroDepth) {

        // These two bars form a cross near position: the 45-long horizontal bar starts 20 to the
        // left and the vertical bar starts 20 above.
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x - 20, position.y - viewPointAtZeroDepth.y, 45, 5, 255, 255, 255, 255);
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x, position.y - viewPointAtZeroDepth.y - 20, 5, 45, 255, 255, 255, 255);

        // The following pairs draw white marks around the four corners of a square reaching 150
        // units from position on each side.
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x - 150, position.y - viewPointAtZeroDepth.y - 150, 5, 45, 255, 255, 255, 255);
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x - 150, position.y - viewPointAtZeroDepth.y - 150, 45, 5, 255, 255, 255, 255);

        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x + 150, position.y - viewPointAtZeroDepth.y + 150, 5, -45, 255, 255, 255, 255);
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x + 150 - 40, position.y - viewPointAtZeroDepth.y + 150, 45, 5, 255, 255, 255, 255);

        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x - 150, position.y - viewPointAtZeroDepth.y + 150, 5, -45, 255, 255, 255, 255);
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x - 150, position.y - viewPointAtZeroDepth.y + 150, 45, 5, 255, 255, 255, 255);

        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x + 150, (position.y - viewPointAtZeroDepth.y - 150 + 50), 5, -45, 255, 255, 255, 255);
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x + 150 - 40, position.y - viewPointAtZeroDepth.y - 150 + 5, 45, 5, 255, 255, 255, 255);

        // The blue 5x5 dot is drawn last so it sits on top of the cross at the exact position.
        Bitmap.fillColor(g, position.x - viewPointAtZeroDepth.x, position.y - viewPointAtZeroDepth.y, 5, 5, 0, 0, 255, 255);
    }

    @Override
    public boolean onCollision(GameObject otherObject) {
        return false;
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    @Override
    public void onExternalEvent(int eventID, Entity sourceEntity) {

    }

    @Override
    public void animationEvent(int trackIndex, float loopCount, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void deallocate() {

    }

    public static void _deallocateStatic() {

    }

    boolean blockDeallocation = false;

    /**
     * blockDeallocation stops a nested call made during super._deallocateClass from running the
     * teardown a second time; it is cleared afterwards so a later call works again.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }
}
