/*
 * Moves an entity's position toward the timeline's next key frame, one step per call, using the
 * inherited interpolation field: 1 snaps, 0 steps linearly, and 2 follows a bezier segment between
 * the previous and next key frames. Each call starts from the entity's current position, so the
 * results build frame by frame and rely on apply running on every consecutive frame. Nothing here
 * advances the key frames; reset only rewinds nextKeyFrame to the first entry of keyFramesList.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.gamemanager.Entity;

public class LocationCinematicTimeLine extends CinematicTimeLine {

    public LocationCinematicTimeLine() {
        timeLineType = TimeLineType.LOCATION;
    }

    public void apply(Entity entity, int currentFrame) {
        switch (interpolation) {
            case 1: // constant
                // Constant mode writes the key's values once, on the frame just before the key's
                // frame number; on every other frame the entity keeps its current position.
                // drawOrder is set from z so that depth and draw order stay together.
                if (currentFrame == nextKeyFrame.frameNumber - 1) {
                    entity.position.x = nextKeyFrame.x;
                    entity.position.y = nextKeyFrame.y;
                    entity.position.z = nextKeyFrame.z;
                    entity.drawOrder = entity.position.z;
                }
                break;
            case 0: // linear
                float srcX = entity.position.x;
                float srcY = entity.position.y;
                float srcZ = entity.position.z;
                // The remaining distance is divided by the frames left, so the key value is
                // reached at the key frame: with x at 0 and a key x of 10 at frame 5, frame 3
                // gives a step of 5 to reach 5, and frame 4 gives (10-5)/1 to reach 10.
                float diffX = (nextKeyFrame.x - srcX) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                float diffY = (nextKeyFrame.y - srcY) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                float diffZ = (nextKeyFrame.z - srcZ) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                entity.position.x += diffX;
                entity.position.y += diffY;
                entity.position.z += diffZ;
                entity.drawOrder = entity.position.z;
                break;
            case 2: // bezier
                // This mode needs a previous key at a different frame, because otherwise the
                // denominator of t would be zero; without one the position is left unchanged.
                if (previousKeyFrame != null && previousKeyFrame.frameNumber != nextKeyFrame.frameNumber) {
                    float xOld = entity.position.x;
                    float yOld = entity.position.y;
                    // t is the fraction of the segment that has elapsed: with the previous key at
                    // 10, the next key at 20 and the current frame at 15, t is 0.5.
                    float t = (float) (currentFrame - previousKeyFrame.frameNumber)
                            / (nextKeyFrame.frameNumber - previousKeyFrame.frameNumber);
                    // The curve runs from (previous frame, previous value) to (next frame, next
                    // value), using the previous key's handle entries 2 and 3 and the next key's
                    // entries 0 and 1. Row 0 of bezierHandles holds the x handles and row 1 the y
                    // handles. The old value is subtracted here and added back below, so the net
                    // effect sets the position to the curve value.
                    float diffXBezier = calculateBezierPoint(t, previousKeyFrame.frameNumber, previousKeyFrame.x, previousKeyFrame.bezierHandles[0][2],
                            previousKeyFrame.bezierHandles[0][3], nextKeyFrame.bezierHandles[0][0], nextKeyFrame.bezierHandles[0][1], nextKeyFrame.frameNumber,
                            nextKeyFrame.x) - xOld;
                    float diffYBezier = calculateBezierPoint(t, previousKeyFrame.frameNumber, previousKeyFrame.y, previousKeyFrame.bezierHandles[1][2],
                            previousKeyFrame.bezierHandles[1][3], nextKeyFrame.bezierHandles[1][0], nextKeyFrame.bezierHandles[1][1], nextKeyFrame.frameNumber,
                            nextKeyFrame.y) - yOld;

                    // Only x and y follow the curve, so z and drawOrder keep their values in this
                    // mode.
                    entity.position.x += diffXBezier;
                    entity.position.y += diffYBezier;
                }
                break;
        }
    }

    @Override
    public void reset() {
        // Rewinds to the first key so that a replay starts from the beginning; previousKeyFrame is
        // left as it was.
        nextKeyFrame = keyFramesList[0];

    }
}
