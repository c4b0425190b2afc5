/*
 * Abstract base for one cinematic track: it holds the keyframe array and a cursor pair,
 * previousKeyFrame and nextKeyFrame. The caller steps the cursor with
 * changeToNextFrameAndCheckForTimelineEnd, and subclasses act on the entity in apply and point the
 * cursor at the first key in reset. Stepping moves by each key's index, so the array must be
 * sorted first. The playing direction is 1 for forward and -1 for backward throughout.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.cinematic.KeyFrame;

public abstract class CinematicTimeLine {
    public static void _deallocateStatic() {
    }

    boolean blockDeallocation = false;

    /**
     * Deallocates only the two cursor keyframes; the array reference is dropped without
     * deallocating its other keys.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        keyFramesList = null;
        if (previousKeyFrame != null) previousKeyFrame._deallocateClass();
        previousKeyFrame = null;
        if (nextKeyFrame != null) nextKeyFrame._deallocateClass();
        nextKeyFrame = null;
        timeLineType = null;
        blockDeallocation = false;
    }

    public int maxFrame;
    public int interpolation = 0;
    public KeyFrame[] keyFramesList;
    public KeyFrame nextKeyFrame, previousKeyFrame;
    public TimeLineType timeLineType;

    public CinematicTimeLine() {
    }

    /**
     * Direction -1 starts at the last key; any other value defers to the subclass reset.
     */
    public void reset(int playDirection) {
        if (playDirection == -1) {
            nextKeyFrame = keyFramesList[keyFramesList.length - 1];
        } else {
            reset();
        }
    }

    /**
     * Swap sort by ascending frameNumber; each swap writes both keys' new positions into index.
     */
    public void sortKeyFramesList() {
        if (keyFramesList == null)
            return;
        for (int i = 0; i < keyFramesList.length; i++) {
            for (int j = i + 1; j < keyFramesList.length; j++) {
                if (keyFramesList[i].frameNumber >= keyFramesList[j].frameNumber) {
                    KeyFrame kf = keyFramesList[i];
                    keyFramesList[i] = keyFramesList[j];
                    keyFramesList[j] = kf;

                    keyFramesList[i].index = i;
                    keyFramesList[j].index = j;
                }
            }
        }
    }

    /**
     * Multiplying both sides by the direction flips the test for backward play: direction -1,
     * frame 5 and next key 8 give -5 >= -8, so the cursor advances. Returns false once the cursor
     * sits on the last key in the playing direction, and raises a GameError when neighbouring keys
     * share a frame.
     */
    public boolean changeToNextFrameAndCheckForTimelineEnd(int frameNumber, int playingDirection, Cinematic cinematic, Entity gameObject) {

        if ((frameNumber * playingDirection) >= (nextKeyFrame.frameNumber * playingDirection)) {

            if (playingDirection == 1 && nextKeyFrame.index == keyFramesList.length - 1 || playingDirection == -1 && nextKeyFrame.index == 0) {
                return false;
            }

            previousKeyFrame = nextKeyFrame;

            // The segment's interpolation comes from the key being left.
            interpolation = previousKeyFrame.interPolation;

            nextKeyFrame = keyFramesList[(nextKeyFrame.index + playingDirection)];

            if (nextKeyFrame != null && previousKeyFrame != null) {
                int transformTime = nextKeyFrame.frameNumber - previousKeyFrame.frameNumber;
                if (transformTime == 0) {
                    GameError.throwError("Key at same Index in cinematic " + cinematic.name + " for " + gameObject.name + " at " + nextKeyFrame.frameNumber + " : " + this.getClass().getSimpleName());
                }
            }
        }

        return true;
    }

    public abstract void reset();

    public abstract void apply(Entity e, int frameNumber);

    public void reverse() {
        KeyFrame temp = nextKeyFrame;
        nextKeyFrame = previousKeyFrame;
        previousKeyFrame = temp;
    }

    /**
     * Evaluates a cubic Bezier on the Y values with Bernstein weights; at t 0.5 the weights are
     * 0.125, 0.375, 0.375 and 0.125.
     */
    public float calculateBezierPoint(float t, float p0X, float p0Y, float h0X, float h0Y, float h1X, float h1Y, float p1X, float p1Y) {
        float u = 1 - t;
        float tt = t * t;
        float uu = u * u;
        float uuu = uu * u;
        float ttt = tt * t;

        float p = uuu * p0Y; // first term
        p += 3 * uu * t * h0Y; // second term
        p += 3 * u * tt * h1Y; // third term
        p += ttt * p1Y; // fourth term
        return p;
    }

    public enum TimeLineType {
        ANIMATION,
        AUDIO,
        ACTION,
        COLOR,
        LOCATION,
        ROTATION,
        SCALE,
        UV,
        VERTEX,
    }

    public void stopSounds(Entity gameObject) {
    }
}
