/*
 * Drives an entity's rotation from the timeline's key frames, taking the angle from each key's z
 * value. It uses the same three modes as the position timeline: 1 snaps just before the key frame,
 * 0 steps linearly, and 2 follows a bezier segment.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.gamemanager.Entity;

public class RotationCinematicTimeLine extends CinematicTimeLine {

    public RotationCinematicTimeLine() {
        timeLineType = TimeLineType.ROTATION;
    }

    public void apply(Entity entity, int currentFrame) {
        switch (interpolation) {
            case 1: // constant
                if (currentFrame == nextKeyFrame.frameNumber - 1) {
                    entity.rotation = nextKeyFrame.z;
                }
                break;
            case 0: // linear
                float srcRot = entity.rotation;
                // Each step is the remaining angle divided by the frames left, so the rotation
                // lands on the key value at the key's frame; going from 0 toward 90 with 3 frames
                // left moves 30.
                float diffZ = (nextKeyFrame.z - srcRot) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                entity.rotation += diffZ;
                break;
            case 2: // bezier
                if (previousKeyFrame != null && previousKeyFrame.frameNumber != nextKeyFrame.frameNumber) {
                    float rotation = entity.rotation;
                    // t is the fraction elapsed between the previous and next key, and the curve
                    // uses handle row 0 for the angle.
                    float t = (float) (currentFrame - previousKeyFrame.frameNumber) / (nextKeyFrame.frameNumber - previousKeyFrame.frameNumber);
                    float diffBezier = calculateBezierPoint(t, previousKeyFrame.frameNumber, previousKeyFrame.z, previousKeyFrame.bezierHandles[0][2],
                            previousKeyFrame.bezierHandles[0][3], nextKeyFrame.bezierHandles[0][0], nextKeyFrame.bezierHandles[0][1], nextKeyFrame.frameNumber,
                            nextKeyFrame.z) - rotation;
                    entity.rotation += diffBezier;
                }
                break;
        }
    }

    @Override
    public void reset() {
        nextKeyFrame = keyFramesList[0];
        // Clearing previousKeyFrame turns off bezier mode until a previous key is set again,
        // because that branch requires a non-null previous key.
        previousKeyFrame = null;
    }
}
