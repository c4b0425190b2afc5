/*
 * Plays a full-screen red Spine animation as a chain of enter clip, middle clip and exit clip,
 * then hides itself. show() makes it visible and starts the enter clip, and also shakes the camera
 * for the player-hurt type. From then on the skeleton's completion callbacks drive each next step
 * through animationStateCompleteOfSkeleton, and stop() jumps straight to the exit clip. update()
 * advances frames only while visible. paint() draws only while visible, when debug hiding is off
 * and the camera is not under manual control.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class ScreenRedEffect implements AnimationEventListener {

    public SpineSkeleton spineSkeleton;
    public int type;
    public static final int TYPE_LOW_HP = 101;
    public static final int TYPE_PLAYER_HURT = 102;
    public ScreenRedEffect(int type) {
        BitmapCacher.loadRedScreenEffect();
        spineSkeleton = new SpineSkeleton(this, BitmapCacher.redScreenSkeletonResources);
        spineSkeleton.skeleton.setPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
        // Height over width of the real display picks the horizontal stretch. For example,
        // 1080x2400 gives 2.22, which is above 2.11, so the root bone gets x scale 1.3. Since
        // update() rotates the root bone by 90 degrees, this local x scale runs along the screen's
        // height.
        float aspectRatio = ((float) Gdx.app.getGraphics().getHeight() / (float) Gdx.app.getGraphics().getWidth());
        // wider stretch for taller screens
        if(aspectRatio > 2.11f) {
            spineSkeleton.skeleton.getRootBone().setScale(1.3f,1);
        }else if(aspectRatio > 2.0f) {
            spineSkeleton.skeleton.getRootBone().setScale(1.25f,1);
        }else if(aspectRatio > 1.78f) {
            spineSkeleton.skeleton.getRootBone().setScale(1.20f,1);
        }else {
            spineSkeleton.skeleton.getRootBone().setScale(1.05f, 1);
        }
        this.type = type;
        // The int hashes of the clip names are compared against the value the skeleton passes to
        // animationStateCompleteOfSkeleton.
        ENTER_ANIM = PlatformService.getHashCode("hp_enter");
        MIDDLE_ANIM = PlatformService.getHashCode("hp_loop");
        EXIT_ANIM = PlatformService.getHashCode("hp_exit");
    }
    /**
     * These are declared after the constructor but assigned inside it, so they are set before any
     * callback can arrive.
     */
    private int ENTER_ANIM, MIDDLE_ANIM, EXIT_ANIM;

    private void setEnterAnimation() {
        // The enter clip is played with count 1, and its completion moves the chain to the middle
        // clip.
        spineSkeleton.setAnimation(ENTER_ANIM, 1);
    }


    public void update() {
        if (visible) {
            spineSkeleton.updateFrame();
            // The 90 degree root rotation is set again after every frame advance, so anything the
            // animation does to the root's rotation is overridden before painting.
            spineSkeleton.skeleton.getRootBone().setRotation(90);

        }
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        if (visible && !Debug.hideGameObjects && !CameraController.isManualControl()) {
            SpineSkeleton.paint(polygonSpriteBatch, spineSkeleton.skeleton);
        }
    }

    /**
     * Starts false, becomes true only in show(), and returns to false only through the final
     * branch of the completion callback.
     */
    private boolean visible;

    /**
     * The completion of the enter animation starts the middle loop, the completion of the middle
     * loop starts the exit animation, and the completion of the exit animation hides the effect.
     */
    public void animationStateCompleteOfSkeleton(int i) {
        // Any hash other than the enter or middle clip falls to the hiding branch, not only
        // EXIT_ANIM.
        if (i == ENTER_ANIM) {
            setMiddleAnimations();
        } else if (i == MIDDLE_ANIM) {
            setEndAnimation();
        } else {
            visible = false;
        }
    }

    /**
     * Skips whatever remains of the enter or middle clip, and visibility clears once the exit clip
     * completes.
     */
    public void stop() {
        setEndAnimation();
    }

    private void setEndAnimation() {
        spineSkeleton.setAnimation(EXIT_ANIM, 1);
    }

    private void setMiddleAnimations() {
        // Low HP passes -1 while every other type passes 1, so only non-low-HP effects are given a
        // single middle play before exit.
        if (type == TYPE_LOW_HP) spineSkeleton.setAnimation(MIDDLE_ANIM, -1);
        else spineSkeleton.setAnimation(MIDDLE_ANIM, 1);
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int animationHash) {

    }

    public void show() {
        if (type == TYPE_PLAYER_HURT)
            CameraController.shakeTranslateCamera(300, 30f, 30);
        visible = true;
        setEnterAnimation();
    }

    @Override
    public void animationEventOfSkeleton(int count, float deltaTime, String event) {
    }
}
