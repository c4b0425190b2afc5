/*
 * Plays the Spine animation named by the sceneName attribute, drawn and advanced only while
 * isActive is true. Only TutorialPanel.setTutorial sets it; the external event 12 clears it. The
 * name is stored as its hash code; if setting that state throws, the airStrike animation plays
 * instead. Each completed animation restarts the same state with loop count -1.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.screens.ScreenTutorial;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class TutorialScene extends GameObject {
    /**
     * Numbers instances so each gets a distinct name, e.g. TutorialScene0, then TutorialScene1;
     * _initStatic resets it to 0.
     */
    private static int counter = 0;
    public int sceneName;
    boolean isActive;
    boolean blockDeallocation = false;

    public TutorialScene(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.ID_TUTORIAL_SCENE, entityMapInfo);

        this.name = "TutorialScene" + counter++;

		BitmapCacher.loadTutorialScene();

        initialize();

        updateObjectBounds();
    }

    public static void _deallocateStatic() {
    }

    public static void _initStatic() {
        counter = 0;
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void deallocate() {
    }

    public void initialize() {
        animation = new SkeletonAnimation(this, BitmapCacher.tutorialScene);
        // Scales the whole skeleton by the map object's first scale component.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(entityMapInfo.scale[0]);

        // Loop count for the first play of the scene animation, 3 by default.
        int minLoop = Integer.parseInt(entityMapInfo.attributes.get("minLoopCount","3"));
        sceneName = PlatformService.getHashCode(entityMapInfo.attributes.get("sceneName", "airStrike"));
        try {
            animation.setState(sceneName, false, minLoop);
        }catch (Exception e){
            // Fallback when setting the named state throws, for example when the skeleton has no
            // such animation.
            animation.setState(PlatformService.getHashCode("airStrike"), false, minLoop);
        }
        collision = new CollisionAABB(this);
    }

    public void resetGameObject() {
    }

    public boolean dontShow() {
        return false;
    }

    public boolean onCollision(GameObject obj) {
        return false;
    }

    @Override
    public void onExternalEvent(int eventId, Entity sender) {
        // event 12 hides the scene
        if (eventId == 12){
            // Relies on ScreenTutorial.tutorialPanel, which TutorialPanel.setTutorial sets before
            // showing the scene; the scene is removed only once that panel's count limit is
            // reached.
            setRemove(ScreenTutorial.tutorialPanel.activationCountExceeded());
            isActive = false;
        }
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }

    public void update() {
        // While inactive, neither the animation nor the collision box advances.
        if (isActive == false) return;
        animation.updateFrame();
        collision.update();
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        if (dontShow()) {
            return;
        }
        if (!isActive) {
            return;
        }
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);

    }
    @Override
    public void delayedUpdate() {
    }

    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        if (Debug.showCollisionsAndPath) {
            collision.paint(polygonSpriteBatch, cameraOffset);
        }

    }

    public void animationStateComplete(int trackId) {
        // Whichever track completed, the scene animation is restarted with loop count -1.
        animation.setState(sceneName, true, -1);
    }

}
