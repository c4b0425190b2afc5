/*
 * Drives camera shake from a Spine skeleton. Each frame, the change in one bone's world rotation
 * and position is applied to an `OrthographicCamera`, and its world scale sets the zoom. Skeleton
 * events named big, medium or small list comma-separated animation names, which map to priority
 * levels so that a weaker shake cannot interrupt a stronger one. `shakeCamera` starts an
 * animation, `update` applies the per-frame deltas, and the completion callback replays the
 * animation until the loop count is reached. The static `isShaking` flag is also read by
 * `Camera2D` to decide where scale changes go.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.EventData;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class CamShakeSpine implements AnimationEventListener {
    private SpineSkeleton spineSkeleton;
    private Bone rotateBone;
    private int currentAnimPriorityLevel;
    private DictionaryKeyValue<Integer, Integer> animationPriorityTable;
    private int currentLoopCount;
    private int maxLoopCount;
    private float prevBoneX, prevBoneY;
    private float previousRotation;
    private float baseScale;
    public static boolean isShaking = false;

    public CamShakeSpine() {
        // The skeleton is centred on the screen and updated once, so the bone's world values are
        // valid before the first shake reads them.
        SkeletonResources skeletonResources = new SkeletonResources("Images/cameraShake", 1);
        spineSkeleton = new SpineSkeleton(this, skeletonResources);
        rotateBone = spineSkeleton.skeleton.findBone("cameraBone");
        spineSkeleton.skeleton.setX(GameManager.screenWidth / 2);
        spineSkeleton.skeleton.setY(GameManager.screenHeight / 2);
        spineSkeleton.skeleton.update(1f);
        animationPriorityTable = new DictionaryKeyValue<>();
        setAnimationPriorityTable(animationPriorityTable);
    }

    /**
     * Example: an event named medium whose string is "a,b" maps the hashes of "a" and "b" to level
     * 2. Events with any other name are skipped.
     */
    private void setAnimationPriorityTable(DictionaryKeyValue<Integer, Integer> animationPriorityTable) {
        for (EventData eventData : spineSkeleton.skeleton.getData().getEvents()) {
            int priorityLevel = getPriorityLevel(eventData.getName());
            if (priorityLevel == -1) continue;
            String s = eventData.getString();
            String[] s1 = Utility.split(s, ",");
            for (int i = 0; i < s1.length; i++) {
                animationPriorityTable.put(PlatformService.getHashCode(s1[i]), priorityLevel);
            }
        }
    }

    private int getPriorityLevel(String priority) {
        switch (priority) {
            case "big":
                return 3;
            case "medium":
                return 2;

            case "small":
                return 1;

            default:
                return -1;
        }
    }

    public void shakeCamera(int animation, int maxLoopCount, OrthographicCamera orthoCamera, float baseScale,String camShakeCauseDebugStr) {
        // A loop count of 0 does not start anything. It sets the current count to the stored
        // maximum, so the next completion callback pushes the count past it and ends the running
        // shake.
        if (maxLoopCount == 0) {
            currentLoopCount = this.maxLoopCount;
            return;
        }

        // Animations not listed in any priority event count as level 1.
        int level = animationPriorityTable.get(animation, 1);
        // Only a strictly lower level is rejected. For example, a small shake (1) is dropped while
        // a big one (3) runs, but an equal or higher level restarts the shake.
        if (isShaking && currentAnimPriorityLevel > level) return;

        isShaking = true;
        // The bone's current world values become the baseline, so the first update measures only
        // motion caused by the new animation.
        prevBoneX = rotateBone.getWorldX();
        prevBoneY = rotateBone.getWorldY();
        previousRotation = rotateBone.getWorldRotationX();
        spineSkeleton.setAnimation(animation, false);

        currentAnimPriorityLevel = level;
        this.maxLoopCount = maxLoopCount;
        currentLoopCount = 0;
        setBaseScale(baseScale);
        // These fields only feed debug output on the gameplay view.
        ViewGameplay.camShakeAnimDebugTimer.activate();
        ViewGameplay.camShakeAnimDebugStr = PlatformService.getString(animation);
        ViewGameplay.camShakeLoop = this.maxLoopCount;
        ViewGameplay.camShakeCauseDebugStr = camShakeCauseDebugStr;
    }

    public void update(OrthographicCamera orthoCamera) {
        if (isShaking) {
            spineSkeleton.updateFrame();
            float currentRotation = rotateBone.getWorldRotationX();
            // Only the change since the last frame is applied, with the sign reversed, so the
            // camera turns against the bone's motion.
            orthoCamera.rotate(previousRotation - currentRotation);
            previousRotation = currentRotation;
            // Zoom is set absolutely each frame. For example, a base of 1 and a bone scale of 1.1
            // give `setScale_Direct(1.1)`, which is zoom 1/1.1.
            GameManager.camera2D.setScale_Direct(baseScale * rotateBone.getWorldScaleX());
            float currX = rotateBone.getWorldX();
            float currY = rotateBone.getWorldY();
            float dX = prevBoneX - currX;
            float dY = prevBoneY - currY;
            // large jumps are skipped rather than applied to the camera
            if (!(Math.abs(dX) > 20) && !(Math.abs(dY) > 20)) {
                orthoCamera.translate(dX, dY);
            }
            // The baseline advances even when a jump was skipped, so the next frame measures from
            // the new bone position.
            prevBoneX = currX;
            prevBoneY = currY;
        }
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, final float time, String event) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
        // Each completed play counts as one loop. Below the maximum, the animation is set again
        // and the remaining count is shown in the debug output.
        currentLoopCount++;

        // if loop has ended
        if (currentLoopCount >= maxLoopCount) {
            isShaking = false;
        } else {
            ViewGameplay.camShakeLoop = maxLoopCount - currentLoopCount;
            spineSkeleton.setAnimation(trackIndex, false);
        }
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int skeletonAnimationID) {

    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
    }
}
