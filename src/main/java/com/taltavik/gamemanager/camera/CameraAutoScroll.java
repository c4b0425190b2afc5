/*
 * A map entity that the camera follows for auto-scrolling, moving itself each frame while active
 * and being followed by CameraController. Switch events activate it, set its reset position and
 * change its velocity. When active it moves along pathWay if one is set, otherwise by raw
 * velocity, and at path end the camera goes back to the primary player. resetGameObject returns it
 * to the start position and starts resetAfterCheckPoint, and update turns scrolling back on once
 * that timer finishes.
 */
package com.taltavik.gamemanager.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

/**
 * Camera follow target that scrolls the view when activated.
 */
public class CameraAutoScroll extends GameObject {
    /**
     * Runs only after a checkpoint reset; when it finishes, update sets isActive again.
     */
    private Timer resetAfterCheckPoint;
    //delay before scrolling resumes after a checkpoint reset
    private float restTime;
    /**
     * Position restored by resetGameObject; set in initialize and then overridable through posX
     * and posY switch events.
     */
    private float startPosX;
    private float startPosY;
    private boolean isActive;
    /**
     * Re-entrancy guard so a nested _deallocateClass call returns at once instead of releasing
     * twice.
     */
    boolean blockDeallocation = false;

    /**
     * readAtttributes runs after initialize, so its timer, built from timeInterval, replaces the
     * one initialize creates while restTime is still 0.
     */
    public CameraAutoScroll(EntityMapInfo mapInfo) {
        super(Constants.ID_CAMERA_AUTO_SCROLL, mapInfo);
        initialize();
        readAtttributes(mapInfo.attributes);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if(resetAfterCheckPoint != null)
        {
            resetAfterCheckPoint._deallocateClass();
        }
        resetAfterCheckPoint = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void deallocate() {

    }

    private void readAtttributes(DictionaryKeyValue<String, String> attributes) {
        movementSpeed = Float.parseFloat(attributes.get("speed", "6"));
        // With no scale attribute the camera's current scale is passed back, leaving it unchanged.
        GameManager.camera2D.setCamScale(Float.parseFloat(attributes.get("scale", "" + GameManager.camera2D.getScale())));
        restTime = Float.parseFloat(entityMapInfo.attributes.get("timeInterval", "3"));
        resetAfterCheckPoint = new Timer( restTime);
        this.isActive = Boolean.parseBoolean(attributes.get("isActive", "false"));
        velocity.x = Float.parseFloat(entityMapInfo.attributes.get("velocityX", "1"));
        velocity.y = Float.parseFloat(entityMapInfo.attributes.get("velocityY", "1"));

    }

    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String data, float value) {
        // activate, posX and posY are matched without regard to case, and only when value is
        // nonzero and scrolling is not already on does activation snap to the camera centre.
        if(data.equalsIgnoreCase("activate"))
        {
            if(value != 0 && !isActive)
            {
                setCameraForMapScrolling();
                isActive = true;
            }
        }
        else if(data.equalsIgnoreCase("posX"))
        {
            startPosX = value;
        }
        else if(data.equalsIgnoreCase("posY"))
        {
            // Stored negated, so a posY of 100 resets the object to y = -100.
            startPosY = -value;
        }

        // Checked outside the chain above and with exact case, so velocityX and velocityY match
        // only in that spelling.
        if(data.equals("velocityX"))
        {
            this.velocity.x = value;
        }
        if(data.equals("velocityY"))
        {
            this.velocity.y = value;
        }

    }

    @Override
    public void initialize() {
        startPosX = position.x;
        startPosY = position.y;
        velocity = new Point(1,1);
        pathType = 2;
        CameraController.setFollowObject(this);
        resetAfterCheckPoint = new Timer( restTime);
    }

    @Override
    public void update() {
        // isActive is checked first so update is never called on an idle timer.
        if(resetAfterCheckPoint.isActive() && resetAfterCheckPoint.update()){
            isActive = true;
            resetAfterCheckPoint.deactivate();
        }
        if(isActive) {
            CameraController.setFollowObject(this);
            if (pathWay != null) {
                followPath();
            } else {
                // Without a path the velocity is added once per frame, unscaled by movementSpeed
                // or deltaTime: the default (1,1) moves one unit per axis each frame.
                position.x += velocity.x;
                position.y += velocity.y;
            }
        }
    }

    @Override
    public void delayedUpdate() {

    }

    private void followPath() {
        // The path returns the new direction, which is then scaled by movementSpeed and deltaTime.
        velocity = pathWay.update(position, velocity, movementSpeed, pathType);
        position.x += velocity.x * movementSpeed * deltaTime;
        position.y += velocity.y * movementSpeed * deltaTime;
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraTranslation) {
        if(Debug.enabled)
        {
            Bitmap.fillColor(polygonSpriteBatch,  position.x - cameraTranslation.x, position.y - cameraTranslation.y, 5, 5, 0, 0, 255, 255);
            Bitmap.drawString(polygonSpriteBatch,"autoScroll: " + isActive , position.x - cameraTranslation.x, position.y - cameraTranslation.y, 255, 0, 0, 255);
            if(pathWay != null)
                pathWay.paint(polygonSpriteBatch,cameraTranslation);
        }
    }

    @Override
    public boolean onCollision(GameObject thatObject) {
        return false;
    }

    /**
     * Always reports being inside, whatever the rect.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    @Override
    public void onPathEndReached() {
//        at the end of the path, hand the camera back to the player
        CameraController.setFollowObject(ViewGameplay.playerQuery.getPrimaryPlayer());
    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void resetGameObject()
    {
        this.isActive = false;
        this.position.x = startPosX;
        this.position.y = startPosY;
        if(this.pathWay != null)
            this.pathWay.setInitialAttributes(this,-1);
        // Activating the timer before setCameraForMapScrolling makes its isActive check skip
        // recentring, so the restored start position is kept.
        resetAfterCheckPoint.activate();
        setCameraForMapScrolling();
    }

    /**
     * Snaps to the camera centre only when no reset timer is running, then restarts any path from
     * here and makes this the follow target.
     */
    private void setCameraForMapScrolling() {
        if(!resetAfterCheckPoint.isActive())
        {
            position.x = CameraController.getCameraCenterX() ;
            position.y = CameraController.getCameraCenterY() ;
        }
//        Position Of this camera object should always be correctly placed
        if(this.pathWay != null)
            this.pathWay.setInitialAttributes(this,-1);
        CameraController.setFollowObject(this);
    }

}
