/*
 * Drives the shared camera and the letterbox bars for a map-placed or bone-attached camera object.
 * Its bounds come either from the map bounds offset from its position or, once a parent bone is
 * set, from a screen-sized rectangle centred on that bone. Switch or cinematic events turn manual
 * control on or off. While it holds control, each update eases the camera rectangle edge by edge
 * toward those bounds and grows the bars toward their configured limits; otherwise the bars shrink
 * back. It registers itself as ViewGameplay.letterBoxObject, which keeps it updating until the
 * bars have faded and it clears that reference.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;

public class CameraObject extends GameObject {

    /**
     * Set only by this object's manualControlOn and cleared by manualControlOff; the camera is
     * driven only while both this and CameraController's manual flag are true.
     */
    private boolean assumedManualControl;
    /**
     * Reused every frame to pass the eased rectangle to CameraController.setCamera; it is first
     * sized from the bounds computed in the constructor.
     */
    Rect cameraRect;
    /**
     * Re-entrancy guard so a nested call back into _deallocateClass during the base-class teardown
     * returns at once.
     */
    boolean blockDeallocation = false;

    /**
     * Easing factor applied to each camera edge per update; switch and cinematic events can change
     * it.
     */
    private float lerp;
    private float defaultLerp;
    /**
     * emptyRect receives the current camera rect each frame, oldRect the rect saved when manual
     * control starts, and camDimensionsReadOnly is cast from the last rect sent to the camera.
     */
    Rect emptyRect = new Rect();
    Rect oldRect = new Rect();
    Rect camDimensionsReadOnly = new Rect();

    /**
     * Limits are fractions of the screen size, so the default top limit of 0.07 on a
     * 1080-pixel-high screen gives a bar about 75.6 pixels tall; the current values ease toward
     * the limits or toward zero.
     */
    private float letterBoxLimitLeft, letterBoxLimitRight, letterBoxLimitTop, letterBoxLimitBottom, letterBoxCurrentLeft, letterBoxCurrentRight, letterBoxCurrentTop, letterBoxCurrentBottom , letterBoxLerpSpeed;
    /**
     * Bar alpha on a 0 to 255 scale, eased alongside the bar sizes.
     */
    private float letterBoxsCurrentAlpha = 0;

    public CameraObject(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.CAMERA_OBJECT, entityMapInfo);

        lerp = 0.1f;
        // Kept so a lerp event with the value "default" can restore the starting value.
        defaultLerp = lerp;

        setScale(1, 1);
        // Bounds must be computed first because cameraRect is built from them, with width right -
        // left and height bottom - top.
        calculateBounds(entityMapInfo);
        cameraRect = new Rect(left, top, right - left, bottom - top);

        // Parsed with Float.parseFloat, so a non-numeric attribute throws NumberFormatException;
        // the side limits default to zero, which means no side bars.
        letterBoxLimitLeft = Float.parseFloat(entityMapInfo.attributes.get("letterBoxLeft", "0.00"));
        letterBoxLimitRight = Float.parseFloat(entityMapInfo.attributes.get("letterBoxRight", "0.00"));
        letterBoxLimitTop = Float.parseFloat(entityMapInfo.attributes.get("letterBoxTop", "0.07"));
        letterBoxLimitBottom = Float.parseFloat(entityMapInfo.attributes.get("letterBoxBottom", "0.07"));
        letterBoxLerpSpeed = Float.parseFloat(entityMapInfo.attributes.get("letterBoxLerpSpeed", "0.05"));
    }

    /**
     * The guard is set for the duration of teardown and cleared afterward so a later call can run
     * again.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        // cameraRect is nulled after release, so a repeated call skips it.
        if (cameraRect != null)
            cameraRect._deallocateClass();
        cameraRect = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void updateFromParent(float position_x, float position_y, float rotation, float scaleX, float scaleY) {
        // With a bone parent, zero is passed on as the position because update takes the position
        // from the bone's world coordinates instead.
        if (parentBone != null) {
            position_x = 0;
            position_y = 0;
        }

        super.updateFromParent(position_x, position_y, rotation, scaleX, scaleY);
    }

    /**
     * Scale is reset to 1 and the bounds recomputed once every map object exists.
     */
    protected void onCreatedAllObjects() {
        setScale(1, 1);
        calculateBounds(entityMapInfo);
    }

    /**
     * With a bone, the rect is one screen in size around the position: screenWidth 1920,
     * position.x 1000 and scaleX 1 give left 40 and right 1960. Without one, bounds holds left,
     * top, right and bottom offsets: position.x 500, bounds[0] -200 and scaleX 2 give left 100.
     */
    private void calculateBounds(EntityMapInfo entityMapInfo) {
        float scaleX = getScaleX();
        float scaleY = getScaleY();

        if (parentBone != null) {
            left = position.x - GameManager.screenWidth / 2 * scaleX;
            right = position.x + GameManager.screenWidth / 2 * scaleX;
            top = position.y - GameManager.screenHeight / 2 * scaleY;
            bottom = position.y + GameManager.screenHeight / 2 * scaleY;
        } else {
            left = position.x + entityMapInfo.bounds[0] * scaleX;
            right = position.x + entityMapInfo.bounds[2] * scaleX;
            top = position.y + entityMapInfo.bounds[1] * scaleY;
            bottom = position.y + entityMapInfo.bounds[3] * scaleY;
        }
    }

    /**
     * Event names are matched as substrings in this order, so a name containing "manualControlOn"
     * is never treated as a lerp event; the float is used as the new lerp as is.
     */
    protected void onSwitchEvent(Switch_v2 collider, String event, float lerp) {
        if (event.contains("manualControlOn"))
            manualControlOn();
        else if (event.contains("manualControlOff"))
            manualControlOff();
        else if (event.contains("lerp"))
            this.lerp = lerp;
    }


    /**
     * The current camera rect is saved before taking control so manualControlOff can put it back.
     */
    private void manualControlOn() {
        lockPlayers();
        CameraController.getCameraRect(oldRect);
        CameraController.setManualControl(true);
        // Registering here makes shouldUpdateObject keep this object updating until
        // lerpletterBoxsToDefaults releases the reference.
        ViewGameplay.letterBoxObject = this;
        assumedManualControl = true;

    }

    private void lockPlayers() {
        ViewGameplay.playerQuery.lockAll();
    }

    /**
     * The value "default" restores defaultLerp; any other non-numeric value makes parseFloat
     * throw. "setParentBone" needs an exact match and a non-null parent with an animated skeleton,
     * and the bone is looked up by name in that skeleton.
     */
    protected void onSwitchEvent(Switch_v2 collider, String event, String primaryParamValue) {
        if (event.contains("manualControlOn"))
            manualControlOn();
        else if (event.contains("manualControlOff"))
            manualControlOff();
        else if (event.contains("lerp")) {
            if (primaryParamValue.equalsIgnoreCase("default"))
                lerp = defaultLerp;
            else
                lerp = Float.parseFloat(primaryParamValue);
        }else if(event.equals("setParentBone")){
            parentBone = parent.animation.skeletonAnimation.skeleton.findBone(primaryParamValue);
        }


    }

    /**
     * Returns early during a cinematic; updateAfterCinematicTimeLineUpdate performs the same
     * camera step then.
     */
    public void update() {
        if (isCinematicPlaying)
            return;

        // Bone position, scale and rotation are copied before calculateBounds so the bounds follow
        // the bone on this frame.
        if (parentBone != null) {
            position.x = parentBone.getWorldX();
            position.y = parentBone.getWorldY();
            setScale(parentBone.getScaleX(), parentBone.getScaleY());
            rotation = parentBone.getRotation();
        }

        calculateBounds(entityMapInfo);

        if (CameraController.isManualControl() && assumedManualControl) {
            // move the camera with Camera Object if set
            GameManager.camera2D.setRotation(-rotation);

            // Each edge is eased separately from the current camera edge toward this object's
            // edge, so position and size both converge.
            CameraController.getCameraRect(emptyRect);
            float nx = Utility.lerp(emptyRect.left, left, lerp);
            float lx = Utility.lerp(emptyRect.right, right, lerp);
            float topY = Utility.lerp(emptyRect.top, top, lerp);
            float bottomY = Utility.lerp(emptyRect.bottom, bottom, lerp);

            // The rect is rebuilt from the eased edges, with width lx - nx and height bottomY -
            // topY.
            cameraRect.setX(nx);
            cameraRect.setY(topY);
            cameraRect.setWidth(lx - nx);
            cameraRect.setHeight(bottomY - topY);
            CameraController.setCamera(cameraRect);
            camDimensionsReadOnly.cast(cameraRect);
            // The bars grow only while this object is actually driving the camera.
            lerpletterBoxsToMaxLimits();
        } else {
            lerpletterBoxsToDefaults();
        }
    }

    /**
     * Alpha eases at 1.5 times the bar speed, so the default 0.05 gives 0.075 for alpha.
     */
    private void lerpletterBoxsToMaxLimits()
    {

        letterBoxCurrentLeft = Utility.lerp(letterBoxCurrentLeft, letterBoxLimitLeft, letterBoxLerpSpeed);
        letterBoxCurrentRight = Utility.lerp(letterBoxCurrentRight, letterBoxLimitRight, letterBoxLerpSpeed);
        letterBoxCurrentBottom = Utility.lerp(letterBoxCurrentBottom, letterBoxLimitBottom, letterBoxLerpSpeed);
        letterBoxCurrentTop = Utility.lerp(letterBoxCurrentTop, letterBoxLimitTop, letterBoxLerpSpeed);
        letterBoxsCurrentAlpha = Utility.lerp(letterBoxsCurrentAlpha, 255, letterBoxLerpSpeed * 1.5f);

    }


    /**
     * The global reference is released only when all four bars are at or below 0.01 and it still
     * points at this object by UID, so another camera object that registered later is left in
     * place.
     */
    private void lerpletterBoxsToDefaults() {
        letterBoxCurrentLeft = Utility.lerp(letterBoxCurrentLeft, 0, letterBoxLerpSpeed);
        letterBoxCurrentRight = Utility.lerp(letterBoxCurrentRight, 0, letterBoxLerpSpeed);
        letterBoxCurrentTop = Utility.lerp(letterBoxCurrentTop, 0, letterBoxLerpSpeed);
        letterBoxCurrentBottom = Utility.lerp(letterBoxCurrentBottom, 0, letterBoxLerpSpeed);
        letterBoxsCurrentAlpha = Utility.lerp(letterBoxsCurrentAlpha, 0, letterBoxLerpSpeed * 1.5f);
        if (letterBoxCurrentLeft <= 0.01f && letterBoxCurrentRight <= 0.01f && letterBoxCurrentTop <= 0.01f && letterBoxCurrentBottom <= 0.01f
                && ViewGameplay.letterBoxObject != null && ViewGameplay.letterBoxObject.getUID() == UID) {
            ViewGameplay.letterBoxObject = null;
        }
    }


    /**
     * Draws a label at the bone's world position shifted into screen space by the camera point.
     */
    private void drawBone(PolygonSpriteBatch ex, Bone bone, String str, Point camera) {
        Bitmap.drawString(ex, str, bone.getWorldX() - camera.x, bone.getWorldY() - camera.y, Point.Zero);
    }

    /**
     * Outlines the computed bounds with four lines, then draws cameraRect with its name.
     */
    protected void paintDebug(PolygonSpriteBatch ex, Point camera) {
        Bitmap.drawLine(ex,left - camera.x, top - camera.y, left - camera.x, bottom - camera.y, 3, 255, 255, 0, 255);
        Bitmap.drawLine(ex,left - camera.x, top - camera.y, right - camera.x, top - camera.y, 3, 255, 255, 0, 255);
        Bitmap.drawLine(ex,left - camera.x, bottom - camera.y, right - camera.x, bottom - camera.y, 3, 255, 255, 0, 255);
        Bitmap.drawLine(ex,right - camera.x, bottom - camera.y, right - camera.x, top - camera.y, 3, 255, 255, 0, 255);

        cameraRect.paintWithName(ex,"CameraObject ",camera, 255, 0, 0, 255, 6);
    }


    public void paint(PolygonSpriteBatch ex, Point camera) {
    }

    /**
     * Alpha is forced to 255 here, so the bars draw at full alpha whatever the eased value was.
     * Each bar reaches 100 pixels past the screen edge: a left fraction of 0.1 on a 1920-wide
     * screen fills from -100 to 192, and a fraction of 0 ends exactly at 0.
     */
    public void paintOnGUI(PolygonSpriteBatch ex) {
        letterBoxsCurrentAlpha = 255;
        Bitmap.fillColor(ex,-100 , -100, GameManager.screenWidth * letterBoxCurrentLeft + 100, GameManager.screenHeight + 100, 0, 0, 0, (int)letterBoxsCurrentAlpha);
        Bitmap.fillColor(ex,GameManager.screenWidth - GameManager.screenWidth * letterBoxCurrentRight, -100, GameManager.screenWidth * letterBoxCurrentRight + 100, GameManager.screenHeight + 200, 0, 0, 0, (int)letterBoxsCurrentAlpha);
        Bitmap.fillColor(ex,-100, -100, GameManager.screenWidth + 200, GameManager.screenHeight * letterBoxCurrentTop + 100, 0, 0, 0, (int)letterBoxsCurrentAlpha);
        Bitmap.fillColor(ex,-100, GameManager.screenHeight - GameManager.screenHeight * letterBoxCurrentBottom, GameManager.screenWidth + 200, GameManager.screenHeight * letterBoxCurrentBottom + 100, 0, 0, 0, (int)letterBoxsCurrentAlpha);
        Bitmap.drawString(ex,"SKIP (6)", GameManager.screenWidth * 0.1f, GameManager.screenHeight * 0.9f);
    }

    /**
     * Lerp events read primaryParam[1], so the array needs at least two elements; "default" and
     * numeric parsing behave as in the string switch event.
     */
    public void onCinematicEvent(String eventName, String[] primaryParam, Cinematic cinematic) {
        if (eventName.contains("manualControlOn"))
            manualControlOn();
        else if (eventName.contains("manualControlOff"))
            manualControlOff();
        else if (eventName.contains("lerp")) {
            if (primaryParam[1].equalsIgnoreCase("default"))
                lerp = defaultLerp;
            else
                lerp = Float.parseFloat(primaryParam[1]);
        }
    }

    /**
     * While registered as the letterbox object it updates even off screen, so the bars can finish
     * fading out.
     */
    public boolean shouldUpdateObject(Rect scrBounds) {
        if (ViewGameplay.letterBoxObject != null && ViewGameplay.letterBoxObject.UID == UID)
            return true;
        return super.shouldUpdateObject(scrBounds);
    }

    /**
     * The saved rect is restored only if this object turned manual control on; the players
     * are unlocked either way.
     */
    private void manualControlOff() {
        if (assumedManualControl) {
            CameraController.setCamera(oldRect);
            CameraController.setManualControl(false);
        }
        assumedManualControl = false;
        GameManager.openShutter();
        ViewGameplay.playerQuery.unlockAll();
    }

    /**
     * Clearing the bone makes calculateBounds fall back to the map bounds.
     */
    public void breakFromParent() {
        super.breakFromParent();
        parentBone = null;
    }

    /**
     * Always returns false, so this object does not react to collisions.
     */
    public boolean onCollision(GameObject obj2) {
        return false;
    }

    public boolean removeWithParent() {
        return false;
    }

    @Override
    public void animationStateComplete(int trackIndex) {
    }

    @Override
    public void initialize() {

    }

    @Override
    public void updateObjectBounds() {
        // Recomputes bounds with the same bone or map rules used by update.
        calculateBounds(entityMapInfo);
    }

    @Override
    public void animationEvent(int trackIndex, float animTime, String eventName) {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void onCinematicStartEvent(Cinematic cinematic) {
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void updateBeforeCinematicTimeLineUpdate() {


    }

    /**
     * Repeats update's camera and letterbox step without the bone copy, keeping the camera easing
     * while update returns early during a cinematic.
     */
    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        calculateBounds(entityMapInfo);
        if (CameraController.isManualControl() && assumedManualControl) {
            // move the camera with Camera Object if set
            GameManager.camera2D.setRotation(-rotation);

            CameraController.getCameraRect(emptyRect);
            float nx = Utility.lerp(emptyRect.left, left, lerp);
            float lx = Utility.lerp(emptyRect.right, right, lerp);
            float topY = Utility.lerp(emptyRect.top, top, lerp);
            float bottomY = Utility.lerp(emptyRect.bottom, bottom, lerp);

            cameraRect.setX(nx);
            cameraRect.setY(topY);
            cameraRect.setWidth(lx - nx);
            cameraRect.setHeight(bottomY - topY);
            CameraController.setCamera(cameraRect);
            camDimensionsReadOnly.cast(cameraRect);
            lerpletterBoxsToMaxLimits();
        } else {
            lerpletterBoxsToDefaults();

        }
    }
}
