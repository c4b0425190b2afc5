/*
 * Marks a respawn point and tells Respawner about it, either when the player touches it or when it
 * first comes on screen. In respawn-area mode it sets a respawn rectangle instead of a point. The
 * map attributes read in the constructor choose the activation mode and whether the point follows
 * the camera. A follower keeps its offset from the camera center scaled to the camera's current
 * size, both in update and after a camera teleport. isNotYetSet makes the on-screen activation
 * happen at most once per instance.
 */
package com.taltavik.gamemanager.spawnpoints;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.camera.CameraEventListerner;
import com.taltavik.gamemanager.collisions.CollisionBlender;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.Bitmap;

public class SafePoint extends GameObject implements CameraEventListerner
{
    /**
     * Used both as the map attribute key read at construction and as the switch listener string
     * handled in onSwitchEvent.
     */
    private static final String FOLLOW_CAMERA = "followCamera";

    public boolean isBossSceneWithVFX;
    private final String TOUCH = "touch";
    private final String SCREEN_ENTER = "enterScreen";
    /**
     * Decides whether the point is set by touch in onCollision or by entering the screen in
     * update. Substring checks in isValidActivationTypeForUpdate compare against it.
     */
    private String currentActivationType;
    private boolean followCamera;
    private final String RESPAWN_AREA = "respawnArea";
    /**
     * Offsets from the camera center to this point, recorded the first time follow mode updates.
     * After that they are scaled by the camera's size ratio.
     */
    private float originalDistanceX;
    private float originalDistanceY;
    private float camOriginalWd;
    private float camOriginalHt;

    /**
     * Attributes are read before the collision shape exists, so a follower registers with
     * CameraController before collision is created. Setting gameObject to this is what lets
     * updateFromParent re-register in the map grid.
     */
    public SafePoint(EntityMapInfo ei) {
        super(-1, ei);
        this.readAttributes(ei);
        collision = new CollisionBlender(this, ei.bounds);
        collision.setCollisionLayer("layerPowerUp");
        gameObject = this;
    }

    /**
     * Reentrancy guard: any call to _deallocateClass made while the superclass teardown runs
     * returns at once. The flag is then cleared, so a later call goes through.
     */
    boolean blockDeallocation = false;
    @Override
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    private void readAttributes(EntityMapInfo ei) {
        // Touch is the default activation. The presence of a respawnArea attribute overrides any
        // activation value, whatever respawnArea is set to.
        currentActivationType = ei.attributes.containsKey("activation") ? ei.attributes.get("activation") : TOUCH;
        if(ei.attributes.containsKey(RESPAWN_AREA)) {
            currentActivationType = RESPAWN_AREA;
        }
        // True only when the attribute exists and parses as true; Boolean.parseBoolean gives false
        // for any other text.
        isBossSceneWithVFX = ei.attributes.containsKey("isBossSceneWithVFX") && Boolean.parseBoolean(ei.attributes.get("isBossSceneWithVFX"));
        followCamera = Boolean.parseBoolean(ei.attributes.get(FOLLOW_CAMERA, "false"));
        // Only points with followCamera set at construction register as camera event listeners.
        if(followCamera){
            CameraController.addEventListener(this);
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void onAwake() {

    }

    public static void _deallocateStatic() {

    }

    @Override
    public boolean onCollision(GameObject obj) {
        // A touch-activated point becomes the respawn target on every player collision, and
        // returning true reports the collision as handled.
        if (obj.ID == Constants.ID_PLAYER && isValidActivationTypeForUpdate(TOUCH)) {
            Respawner.lastKnownSafePoint = this;
            return true;
        }
        return false;
    }

    @Override
    public void update() {

        //In follow camera mode, keep the same scaled distance from the camera center
        if(followCamera && !CameraController.isManualControl()) {
            // The first call records the camera size and offset; later calls change nothing.
            // Example: a recorded width of 800 and a distance of 100, with the camera widened to
            // 1200, gives a ratio of 1.5. The distance becomes 150 and x is set to centerX - 150.
            // Skipped while the camera is under manual control.
            setInitialValues();
            float c_w_ratio = CameraController.getCameraRectWidth()/camOriginalWd;
            float new_dist_x = originalDistanceX*c_w_ratio;
            position.x = CameraController.getCameraCenterX() - new_dist_x;

            float c_h_ratio = CameraController.getCameraRectHeight()/camOriginalHt;
            float new_dist_y = originalDistanceY*c_h_ratio;
            position.y = CameraController.getCameraCenterY() - new_dist_y;
        }
        collision.update();
        // Screen-enter and respawn-area points act on the first update in which the entity lies
        // inside PolygonMap.paintRect. isNotYetSet is private and only cleared here, so this fires
        // at most once.
        if(Utility.isEntityInsideRect(this, PolygonMap.paintRect) && (isValidActivationTypeForUpdate(SCREEN_ENTER) || isValidActivationTypeForUpdate(RESPAWN_AREA)) && isNotYetSet){
            isNotYetSet = false;
            if(currentActivationType.equals(RESPAWN_AREA)){
                // The collision shape is refreshed again before its width and height are read.
                collision.update();
                // The rect is centered on position. Example: position (500, 300) with a 200x100
                // shape gives a rect at (400, 250) sized 200x100.
                Respawner.setRespawnRect(new Rect(position.x - collision.getWidth()/2, position.y - collision.getHeight()/2,collision.getWidth(), collision.getHeight()));
            } else {
                // Screen-enter points become the last known safe point instead.
                Respawner.lastKnownSafePoint = this;
            }
        }
    }
    private boolean isNotYetSet = true;

    @Override
    protected void onSwitchEvent(Switch_v2 theSwitch, String listenerString, String type) {
        // Only the followCamera listener string is handled. A type of "true" enables following and
        // any other value disables it.
        switch (listenerString) {
            case FOLLOW_CAMERA:
                followCamera = type.equals("true");
                break;
        }
    }

    @Override
    public void resetGameObject() {

    }

    private void setInitialValues() {
        // Zero means the value has not been recorded yet, so height and width are each captured
        // once. If the camera reports size 0 at that moment, the capture is tried again on the
        // next call.
        if(camOriginalHt ==0){
            camOriginalHt = CameraController.getCameraRectHeight();
            originalDistanceY = CameraController.getCameraCenterY() - position.y;
        }
        if(camOriginalWd ==0){
            camOriginalWd = CameraController.getCameraRectWidth();
            originalDistanceX = CameraController.getCameraCenterX() - position.x;
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point cameraOffset) {
        // Painting is delegated to the collision shape only.
        collision.paint(polyBatch, cameraOffset);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch ex, Point cameraOffset) {
        if (Respawner.lastKnownSafePoint != null) {
            // Labels only the instance that is the current Respawner.lastKnownSafePoint, matched
            // by UID.
            if (this.getUID() == Respawner.lastKnownSafePoint.getUID()) {
                Bitmap.drawString(ex, "LastKnownSafePoint", position, cameraOffset);
            }
        }
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void deallocate() {

    }

    /**
     * This function returns true if the bounds of the object are inside the
     * passed rectangle else returns false.
     *
     * @param rect The rectangle to check against
     *
     * @return If bounds are inside the passed rectangle
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return super.areObjectBoundsInsideRect(rect);
    }

    /**
     * This function will update the bounds of the GameObject. It will be called
     * if position values of GameObject changes and hence bound needs to be
     * updated
     */
    @Override
    public void updateObjectBounds() {
        super.updateObjectBounds();
    }
    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

    /**
     * Moves with the parent, applies the parent's rotation and re-registers
     * this object in the map grid.
     */
    @Override
    public void updateFromParent(float deltaX, float deltaY, float deltaZ, float scaleX, float scaleY) {
        saveOldParameters();

        position.x += deltaX;
        position.y += deltaY;

        //Position After Rotation
        float newX = Utility.getRotatedPointX(((Entity) parent).position.x, ((Entity) parent).position.y, position.x, position.y, scaleX, scaleY);
        float newY = Utility.getRotatedPointY(((Entity) parent).position.x, ((Entity) parent).position.y, position.x, position.y, scaleX, scaleY);

        //Position Difference
        float parentDeltaX = newX - position.x;
        float parentDeltaY = newY - position.y;
        position.x += parentDeltaX;
        position.y += parentDeltaY;

        //Updating Grid
        if (PolygonMap.getInstance() != null) {
            if (gameObject != null) {
                PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
            }
        }

        // Children are updated last, after position is final.
        updateChildren();
    }

    @Override
    public void animationEvent(int trackIndex, float time, String value) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    /**
     * Substring check: returns true when the passed activation name contains
     * currentActivationType. For example, "enterScreen" matches a current type of "enterScreen".
     */
    private boolean isValidActivationTypeForUpdate(String eventContains) {
        if (eventContains.contains(currentActivationType)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTeleportEnded() {
        // Runs only for followers whose camera size has been recorded (both values nonzero). It
        // repeats the scaling from update, so the point lands at the same relative spot after the
        // camera jumps.
        if(followCamera && camOriginalWd != 0 && camOriginalHt != 0){
            float c_w_ratio = CameraController.getCameraRectWidth()/camOriginalWd;
            float new_dist_x = originalDistanceX*c_w_ratio;
            if (position == null) {
                position = new Point();
            }
            position.x = CameraController.getCameraCenterX() - new_dist_x;

            float c_h_ratio = CameraController.getCameraRectHeight()/camOriginalHt;
            float new_dist_y = originalDistanceY*c_h_ratio;
            position.y = CameraController.getCameraCenterY() - new_dist_y;

            // Bounds become a fixed 100x100 box centered on the new position.
            top = position.y - 50;
            bottom = position.y + 50;
            right = position.x + 50;
            left = position.x - 50;
        }
    }
}
