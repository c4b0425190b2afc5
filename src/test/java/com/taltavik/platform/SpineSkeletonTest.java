/*
 * Drives SpineSkeleton frame by frame on a hand-built SkeletonData and records the callbacks it
 * makes on an AnimationEventListener. The SkeletonData has one root bone and two empty half-second
 * animations. The tests check when completion and interruption are reported, and that asking for
 * an unknown animation keeps the current one on track 0. The class-level setup constructs a
 * GameGDX before any skeleton exists, and teardown clears GameGDX.instance after the last test.
 */
package com.taltavik.platform;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.SkeletonData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SpineSkeletonTest {
    /**
     * Keeps the animation hashes handed to the complete and interrupted callbacks, in call order;
     * the event callback is ignored.
     */
    static class Listener implements AnimationEventListener {
        final java.util.ArrayList<Integer> completed = new java.util.ArrayList<>();
        final java.util.ArrayList<Integer> interruptedBy = new java.util.ArrayList<>();

        public void animationStateCompleteOfSkeleton(int animationState) {
            completed.add(animationState);
        }

        public void animationInterruptedOfSkeleton(int trackIndex, int animationState) {
            interruptedBy.add(animationState);
        }

        public void animationEventOfSkeleton(int eventInt, float time, String eventString) {
        }
    }

    @BeforeClass
    public static void setUp() {
        // The new object is dropped at once: it is built only for what its construction does.
        new GameGDX(null);
    }

    @AfterClass
    public static void tearDown() {
        GameGDX.instance = null;
    }

    private static SpineSkeleton skeleton(Listener listener) {
        SkeletonData data = new SkeletonData();
        data.getBones().add(new BoneData(0, "root", null));
        // Half a second each: 30 updates of 1/60 s.
        data.getAnimations().add(new Animation("jump", new Array<Animation.Timeline>(), 0.5f));
        data.getAnimations().add(new Animation("idle", new Array<Animation.Timeline>(), 0.5f));
        return new SpineSkeleton(listener, null, data);
    }

    private static void update(SpineSkeleton skeleton, int frames) {
        for (int i = 0; i < frames; i++) skeleton.updateFrame();
    }

    @Test
    public void anAnimationOfTwoCyclesIsReportedCompleteOnceAfterTheSecond() {
        Listener listener = new Listener();
        SpineSkeleton skeleton = skeleton(listener);
        // The listener receives the hash of the name, not the name, so the expectation is computed
        // the same way.
        int jump = PlatformService.getHashCode("jump");

        skeleton.setAnimation("jump", 2);
        // 45 frames is 1.5 cycles, inside the 1 s that two cycles take, so nothing may be complete
        // yet.
        update(skeleton, 45);
        assertEquals(0, listener.completed.size());
        // This brings the total to 105 frames, past the 60 that two cycles need; exactly one jump
        // entry must be recorded, so completion is not reported again on later frames.
        update(skeleton, 60);
        assertEquals(java.util.Arrays.asList(jump), listener.completed);

        // A looping animation never completes; switching tells the listener which one follows.
        skeleton.setAnimation("idle", true);
        update(skeleton, 120);
        assertEquals(1, listener.completed.size());
        // Index 1 is the second interruption recorded, the one caused by switching to idle; the
        // first is not checked here.
        assertEquals(PlatformService.getHashCode("idle"), (int) listener.interruptedBy.get(1));
    }

    @Test
    public void anAnimationTheSkeletonLacksLeavesTheCurrentOnePlaying() {
        Listener listener = new Listener();
        SpineSkeleton skeleton = skeleton(listener);
        skeleton.setAnimation("jump", true);

        // fly is not one of the skeleton's two animations.
        skeleton.setAnimation("fly", 1);

        // Reads track 0 of the skeleton's Spine AnimationState directly.
        assertEquals("jump", skeleton.state.getCurrent(0).getAnimation().getName());
    }
}
