/*
 * Sets an entity's scale from the x and y values of the key frames: the sign of the key's x picks
 * the facing, and the magnitudes become the scale. The interpolation field chooses between
 * snapping just before a key (1), a linear step each frame (0) and a bezier segment (2). Each call
 * builds on the entity's current values, so it has to run on every frame.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Utility;

public class ScaleCinematicTimeLine extends CinematicTimeLine {

    public ScaleCinematicTimeLine() {
        timeLineType = TimeLineType.SCALE;
    }

    public void apply(Entity entity, int currentFrame) {
        switch (interpolation) {
            case 1: // constant
                if (currentFrame == nextKeyFrame.frameNumber - 1) {
                    // Facing comes from the sign of the key's x through Utility.getSignNonZero,
                    // and setScale always receives non-negative values, so a negative key x
                    // mirrors the entity rather than giving it a negative scale.
                    entity.setFacing(Utility.getSignNonZero(nextKeyFrame.x));
                    entity.setScale(Math.abs(nextKeyFrame.x), Math.abs(nextKeyFrame.y));
                }
                break;
            case 0: // linear
                float scaleX = entity.getScaleX();
                float scaleY = entity.getScaleY();
                // The step works on magnitudes so that a change of facing does not count as
                // distance: with the current scale at 1 and a key of -3 at frame 10, frame 8 gives
                // (3-1)/2 = 1, for a new scale of 2.
                float diffScaleX = (Math.abs(nextKeyFrame.x) - Math.abs(scaleX)) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                float diffScaleY = (Math.abs(nextKeyFrame.y) - Math.abs(scaleY)) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                entity.setFacing(Utility.getSignNonZero(nextKeyFrame.x));
                entity.setScale(Math.abs(scaleX + diffScaleX), Math.abs(scaleY + diffScaleY));

                break;
            case 2: // bezier
                // This branch is skipped unless there is a previous key at a different frame,
                // since t would otherwise divide by zero.
                if (previousKeyFrame != null && previousKeyFrame.frameNumber != nextKeyFrame.frameNumber) {
                    float xOld = entity.position.x;
                    float yOld = entity.position.y;
                    float t = (float) (currentFrame - previousKeyFrame.frameNumber)
                            / (nextKeyFrame.frameNumber - previousKeyFrame.frameNumber);
                    float diffXBezier = calculateBezierPoint(t, previousKeyFrame.frameNumber, previousKeyFrame.x, previousKeyFrame.bezierHandles[0][2],
                            previousKeyFrame.bezierHandles[0][3], nextKeyFrame.bezierHandles[0][0], nextKeyFrame.bezierHandles[0][1], nextKeyFrame.frameNumber,
                            nextKeyFrame.x) - xOld;
                    float diffYBezier = calculateBezierPoint(t, previousKeyFrame.frameNumber, previousKeyFrame.y, previousKeyFrame.bezierHandles[1][2],
                            previousKeyFrame.bezierHandles[1][3], nextKeyFrame.bezierHandles[1][0], nextKeyFrame.bezierHandles[1][1], nextKeyFrame.frameNumber,
                            nextKeyFrame.y) - yOld;
                    // As in the other modes, facing follows the sign of the next key's x, and the
                    // new values pass through Math.abs before reaching setScale.
                    entity.setFacing(Utility.getSignNonZero(nextKeyFrame.x));
                    entity.setScale(Math.abs(xOld + diffXBezier), Math.abs(yOld + diffYBezier));
                }
        }
    }

    public void reset() {
        // Rewinds to the first key; previousKeyFrame keeps whatever it held before.
        nextKeyFrame = keyFramesList[0];
    }
}
