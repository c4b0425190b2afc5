/*
 * Counts down a time budget in milliseconds as a game object; NodeConfiguration creates one from a
 * node's "timer" property. It starts inactive and visible, start and stop toggle isActive, and
 * each active update subtracts one 60 fps frame. Once the time falls under PANIC_TIME the panic
 * flag stays set. When a dial skeleton is present, update advances it and makes the dial bone
 * follow the watch bone. paintOnGUI draws the remaining whole seconds.
 */
package com.taltavik.gamemanager.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.Bitmap;

public class SecretLevelTimer extends GameObject {

    /**
     * Milliseconds, so panic starts when under 9 seconds remain.
     */
    public static final int PANIC_TIME = 9000;
    private static final float offsetY = 0;

    private SkeletonAnimation dialAnimation;
    public Bone dialRootBone;
    public Bone watchRootBone;
    public float totalTime;
    public float remainingTime;
    private float timeCount;

    private boolean isVisible;
    private int seconds;
    private int minutes;
    private boolean isActive;
    private boolean panicOn;
    private float endTime;
    boolean blockDeallocation = false;
    Point mapPositionInWorldCordinates = new Point(0, 0, 0);

    public SecretLevelTimer(int time)
    {
        super(Constants.ID_TIMER_SECRET_AREA);
        position = new Point(750, 100);
        totalTime = time;
        // start does not reset this, so stopping and starting again resumes from where it stopped.
        remainingTime = totalTime;
        isActive=false;
        panicOn=false;
        isVisible=true;

    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        // Guards against re-entry while the animation and the superclass are released.
        blockDeallocation = true;
        this.dialRootBone = null;
        this.watchRootBone = null;
        if (dialAnimation != null) {
            dialAnimation.deallocate();
        }
        dialAnimation = null;

        super._deallocateClass();
        blockDeallocation = false;


    }


    @Override
    public void update() {

        if(!isActive){
            return;
        }
        // one frame at 60 fps, in milliseconds
        remainingTime = (float) (remainingTime - 16.666);
        // Example: a 30000 ms timer after 60 active updates holds about 29000 ms. panicOn is never
        // cleared afterwards.
        if(remainingTime < PANIC_TIME){
            panicOn=true;
        }
        // Without a dial skeleton only the countdown runs; paintOnGUI shows it as text.
        if (dialAnimation == null) return;
        dialAnimation.updateFrame();


        if(panicOn){
            updatePanicAnimation();
        }

        // Copies the watch bone's scale, rotation and world position; y is negated to flip between
        // the two vertical conventions.
        dialRootBone.setScale(watchRootBone.getScaleX(), watchRootBone.getScaleY());
        dialRootBone.setRotation(watchRootBone.getRotation());
        dialRootBone.setPosition(watchRootBone.getWorldX(), -watchRootBone.getWorldY() - offsetY);

        }

    private void updatePanicAnimation() {
        // Advances the inherited animation rather than the dial skeleton.
        animation.updateFrame();
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {

    }

    @Override
    public void paintOnGUI(PolygonSpriteBatch polygonSpriteBatch) {
        if(!isVisible){
            return;
        }
        // Truncates toward zero and is not clamped, so 8999 shows 8, -500 shows 0, and -1500 shows
        // -1.
        Bitmap.drawString(polygonSpriteBatch,"Time : "+(int)(remainingTime/1000),650,200);
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void initialize() {

    }


    @Override
    public void deallocate() {

    }

    @Override
    public void animationStateComplete(int state) {

    }

    @Override
    public void animationEvent(int TrackIndex, float triggerTime, String msg) {

    }

    @Override
    public boolean shouldUpdateObject(Rect cullRect) {
        // Updated regardless of the cull rectangle, so the countdown keeps running off screen.
        return true;
    }


    public void start(){
        isActive=true;
    }

    public float getRemainingTime(){
        return remainingTime;
    }

    public void stop(){
      isActive=false;
    }

    public void setVisible(boolean visible){

        isVisible=visible;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void onExternalEvent(int eventId, Entity sender) {

    }
}
