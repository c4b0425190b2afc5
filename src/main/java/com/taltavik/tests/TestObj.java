/*
 * Exercises a Spine skeleton animation as a game object. The constructor loads the skeleton from
 * "tests/new" at scale .3, looks up two bones and a slot, flips the skeleton on x, starts ANIM_A
 * without the true flag, and initializes HUDManager. Each update advances the HUD, then, unless
 * stop is set, recolors the weak spot slot and advances the animation frame. paint draws the
 * skeleton, the current state name, two angle lines, the pointer dot and the HUD.
 * animationStateComplete chains the named states B to C to D to A.
 */
package com.taltavik.tests;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class TestObj extends GameObject {
    private float pointerX;
    private float pointerY;
    boolean stop = false;
    float baseRot;

    /**
     * Looked up once in the constructor and recolored on every update that is not stopped.
     */
    private final Slot slot1;
    private final Bone shootBone;
    /**
     * Angles used by drawLine; each one draws a line from angleCalcPt, one screen width long.
     */
    float targetAngle_w;
    private float currentBoneAngle_w;
    public static final String ANIM_A = "hpRegerationPart2Loop";
    public static final String ANIM_B = "parachute_shoot_multi_1";
    public static final String ANIM_C = "parachute_shoot_multi_2";
    public static final String ANIM_D = "parachute_shoot_multi_3";

    public TestObj(float x, float y)
    {
        super(-1);
        position = new Point (x, y);
        velocity = new Point();
        SkeletonResources skeletonResources;
        {
            skeletonResources = new SkeletonResources("tests/new", .3f);
        }
        animation = new SkeletonAnimation(this, skeletonResources);
        rotatorBone = animation.skeletonAnimation.skeleton.findBone("fireBone");
        shootBone = animation.skeletonAnimation.skeleton.findBone("shoot");
        slot1 = animation.skeletonAnimation.skeleton.findSlot("weakSpot");
        animation.setState(PlatformService.getHashCode(ANIM_A), false, 1);
        targetAngle_w = 0;
        animation.skeletonAnimation.skeleton.setFlipX(true);

        HUDManager.init();
    }

    @Override
    public void _deallocateClass()
    {
        // Re-entry guard held for the whole teardown; it is cleared at the end so a later call is
        // not blocked.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        rotatorBone = null;
        // The null check matters because a previous deallocation has already set angleCalcPt to
        // null.
        if(angleCalcPt != null) angleCalcPt._deallocateClass();
        angleCalcPt = null;

        super._deallocateClass();
        blockDeallocation = false;
    }
    public static void _deallocateStatic(){
    }

    @Override
    public void initialize() {

    }

    @Override
    public void resetGameObject() {

    }


    @Override
    public void deallocate() {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void update() {

        HUDManager.update();
        // HUDManager still updates while stopped; only the slot color and the animation frame
        // freeze.
        if (stop) return;
        // Flicker the weak spot slot between red and white
        if  (PlatformService.nextInt()%2 == 0) slot1.getColor().set(Color.RED);
        else slot1.getColor().set(1,1,1,1);

        animation.updateFrame();
    }
    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPoint){

        // The skeleton is drawn at Point.Zero whatever cameraPoint is, while the text and the
        // lines use cameraPoint.
        SpineSkeleton.paint(g, animation.skeletonAnimation.skeleton, Point.Zero);
        drawString(g, "anim "+ PlatformService.getString(animation.currentState), -100,cameraPoint);
        drawLine(g, cameraPoint, angleCalcPt);
        Bitmap.drawPoint(g, pointerX, pointerY);
        HUDManager.paint(g);
    }

    private void drawLine(PolygonSpriteBatch g, Point cameraPoint, Point angleCalcPt) {
        Bitmap.drawLineAtAnAngle(g, angleCalcPt.x, angleCalcPt.y, targetAngle_w, GameManager.screenWidth,cameraPoint, 255, 255, 0);
        Bitmap.drawLineAtAnAngle(g, angleCalcPt.x, angleCalcPt.y, currentBoneAngle_w, GameManager.screenWidth,cameraPoint, 255, 0, 255);
    }

    public void setFrame()
    {
    }

    @Override
    public boolean onCollision(GameObject obj) {
        return false;
    }

    @Override
    public void animationEvent(int trackIndex, float fr, String eventData) {
    }

    @Override
    public void animationStateComplete(int trackIndex) {
        // trackIndex is compared with the hash codes of the state names, so the caller must pass
        // the hashed state id.
        if (trackIndex == PlatformService.getHashCode(ANIM_A))
        {
            animation.setState(PlatformService.getHashCode(ANIM_A), true, 1);
        }
        else if (trackIndex == PlatformService.getHashCode(ANIM_B))
        {
            // ANIM_C is the only state started with 4 as the third argument; all others use 1.
            animation.setState(PlatformService.getHashCode(ANIM_C), false, 4);
        }
        else if (trackIndex == PlatformService.getHashCode(ANIM_C))
        {
            animation.setState(PlatformService.getHashCode(ANIM_D), false, 1);
        }
        else if (trackIndex == PlatformService.getHashCode(ANIM_D))
        {
            animation.setState(PlatformService.getHashCode(ANIM_A), false, 1);
        }
    }
    /**
     * Stores the pointer for the dot drawn in paint and clears stop, which resumes the animation
     * and the recoloring.
     */
    public void pointer(int x, int y)
    {
        this.pointerX = x;
        this.pointerY = y;
        stop = false;
    }

    /**
     * Origin of both angle lines; starts as a default Point.
     */
    Point angleCalcPt = new Point();
    boolean blockDeallocation  =false;
    Bone rotatorBone;
}
