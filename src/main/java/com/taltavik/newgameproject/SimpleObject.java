/*
 * A game object with a blender collision shape that either drifts by its own velocity or, when its
 * followCamera attribute is true, stays pinned relative to the camera centre. While pinned, its
 * offset is scaled with the camera's current size. Switch events set the x or y speed, copy the x
 * speed to every player's auto-move velocity, or zero the speeds. The spawn-entity constructor
 * stores the newest instance in a static field, which getInstance returns and the static reset
 * methods clear. Camera-following objects register as camera listeners so onTeleportEnded can
 * re-pin them with the offsets captured on their first free-camera update.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.camera.CameraEventListerner;
import com.taltavik.gamemanager.collisions.CollisionBlender;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Iterator;

public class SimpleObject extends GameObject implements CameraEventListerner {

    private static final String FOLLOW_CAMERA = "followCamera";
    /**
     * Set only by the spawn-entity constructor, so it holds the most recently spawned map object.
     */
    private static SimpleObject instance;
    /**
     * Guards against re-entering _deallocateClass while a deallocation is already running.
     */
    boolean blockDeallocation = false;
    /**
     * Remembers the first speed set on each axis after that axis was zero, and removeSpeed resets
     * it.
     */
    public Point savedVelocity;
    /**
     * Offsets from the camera centre to the object, captured once on the first update with a free
     * camera.
     */
    private float originalDistanceX;
    private float originalDistanceY;
    /**
     * Camera size at capture time, where zero means not captured yet.
     */
    private float camOriginalHt;
    private float camOriginalWd;
    private boolean followCamera;

    /**
     * Sets only the position; velocity, savedVelocity and collision are left as GameObject leaves
     * them, and the static instance is not changed.
     */
    public SimpleObject(float position_x, float position_y) {

        super(Constants.ObjectID.SIMPLE_OBJECT);
        position = new Point(position_x, position_y);

    }

    public SimpleObject(EntityMapInfo spawnEntity) {

        super(Constants.ObjectID.SIMPLE_OBJECT, spawnEntity);

        velocity = new Point(0, 0);
        savedVelocity = new Point(0, 0);
        movementSpeed = 0.0f;

        instance = this;

        // A missing attribute defaults to false, and any text other than "true" in any letter case
        // is also false.
        followCamera = Boolean.parseBoolean(spawnEntity.attributes.get(FOLLOW_CAMERA, "false"));
        collision = new CollisionBlender(this, spawnEntity.bounds);

        // Only camera-following objects register, so only they receive onTeleportEnded.
        if (followCamera)
            CameraController.addEventListener(this);

    }

    public static void _initStatic() {
        instance = null;
    }

    public static void _deallocateStatic() {
        // Releases the stored instance before dropping the reference.
        if (instance != null) instance._deallocateClass();
        instance = null;
    }

    public static SimpleObject getInstance() {
        return instance;
    }

    public static void deleteInstance() {
        instance = null;
    }

    @Override
    public void _deallocateClass() {
        // A nested call during deallocation returns at once, so the body runs a single time per
        // outer call.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (savedVelocity != null) savedVelocity._deallocateClass();
        savedVelocity = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void update() {

        if (followCamera) {
            if (!CameraController.isManualControl()) {
                // Captures the reference offsets on the first frame the camera is not under manual
                // control.
                setInitialValues();
                float newWidth = CameraController.getCameraRectWidth();
                float newHeight = CameraController.getCameraRectHeight();

                // The offset scales with camera zoom. For example, an offset of 100 captured at
                // width 800 becomes 150 at width 1200, so x ends up 150 left of the camera centre.
                float newDistX = originalDistanceX * (newWidth / camOriginalWd);
                position.x = CameraController.getCameraCenterX() - newDistX;

                float newDistY = originalDistanceY * (newHeight / camOriginalHt);
                position.y = CameraController.getCameraCenterY() - newDistY;
            }
        } else {
            // Free objects move by velocity scaled by the frame time.
            position.x +=velocity.x * deltaTime;
            position.y +=velocity.y * deltaTime;
        }

        // Collision is refreshed in both modes, after the position changes.
        collision.update();
    }

    private void setInitialValues() {

        // Zero is the not-yet-captured marker, so a camera size of exactly 0 would make the
        // capture repeat on the next frame.
        if (camOriginalHt == 0) {
            camOriginalHt = CameraController.getCameraRectHeight();
            originalDistanceY = CameraController.getCameraCenterY() - position.y;
        }
        if (camOriginalWd == 0) {
            camOriginalWd = CameraController.getCameraRectWidth();
            originalDistanceX = CameraController.getCameraCenterX() - position.x;
        }
    }

    @Override
    public void updateObjectBounds() {
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        collision.paint(polygonSpriteBatch, point);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        // Always reported as inside, so camera culling never skips this object.
        return true;
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        // The object is updated every frame regardless of where the camera is.
        return true;
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        drawPosition(polygonSpriteBatch, point);
        // Debug text shows "moving" whenever either velocity component is non-zero.
        drawString(polygonSpriteBatch, "simpleObj:" + (velocity.isZero() ? "stopped" : "moving"), 0, point);
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onCollision(GameObject dynamicObject) {
        return false;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 s, String result, float value) {
        // speedX sets the object's x speed and pushes the same value to every player's auto-move
        // velocity. The saved copy only takes the value when it was zero.
        if (result.equals("speedX")) {
            velocity.x = value;
            if (savedVelocity.x == 0) savedVelocity.x = value;

            com.taltavik.platform.List<Player> players = ViewGameplay.playerQuery.getAllPlayers();
            Iterator<Player> it = players.getIterator();
            while(it.moveNext()) {
                Player p = it.currentElement();
                p.setAutoMoveVelocity(velocity.x, false);
            }
        }
        // speedY changes only this object's y speed, and players are not touched.
        if (result.equals("speedY")) {
            velocity.y = value;
            if (savedVelocity.y == 0) savedVelocity.y = value;
        }
        // Zeroing both means the next speedX or speedY event is recorded in savedVelocity again.
        if (result.equals("removeSpeed")) {
            velocity.setZero();
            savedVelocity.setZero();
        }
    }

    @Override
    public void animationStateComplete(int currentAnimIndex) {

    }

    @Override
    public void animationEvent(int i, float v, String s) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void onTeleportEnded() {
        if (!followCamera) return;
        // Without captured offsets there is nothing to scale from, so a teleport before the first
        // free-camera update leaves the position unchanged.
        if (camOriginalWd == 0 || camOriginalHt == 0) return;
        float newWidth = CameraController.getCameraRectWidth();
        float newHeight = CameraController.getCameraRectHeight();

        // This uses the same zoom scaling as update(), applied at once so the object is already in
        // place right after the teleport.
        float newDistX = originalDistanceX * (newWidth / camOriginalWd);
        if (position == null) {
            position = new Point();
        }
        position.x = CameraController.getCameraCenterX() - newDistX;

        float newDistY = originalDistanceY * (newHeight / camOriginalHt);
        position.y = CameraController.getCameraCenterY() - newDistY;

        // updateObjectBounds is empty, so the bounds are set here directly as a 100 by 100 box
        // centred on the new position.
        top = position.y - 50;
        bottom = position.y + 50;
        right = position.x + 50;
        left = position.x - 50;
    }

    public void followPath() {

    }
}
