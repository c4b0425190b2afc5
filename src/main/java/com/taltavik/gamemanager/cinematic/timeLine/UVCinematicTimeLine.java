/*
 * Animates the texture coordinates of every face of an entity toward the matching face of the next
 * key frame. Face vertex data is read in groups of five floats, with u and v at offsets 3 and 4,
 * so the next key must hold faces in the same order and with the same layout. Only the constant
 * (1) and linear (0) modes are handled; any other mode leaves the coordinates unchanged.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonFace;

public class UVCinematicTimeLine extends CinematicTimeLine {

    public UVCinematicTimeLine() {
        timeLineType = TimeLineType.UV;
    }

    public void apply(Entity entity, int currentFrame) {
        PolygonFace[] faces = entity.getFaces();
        // If the entity has no faces, an error is reported and the method returns before changing
        // anything.
        if (faces == null) {
            GameError.throwError("FACES NOT FOUND FOR actor " + entity.name);
            return;
        }

        float deltaTime = entity.deltaTime;
        // The linear step is scaled by the entity's frame time multiplied by the play speed of its
        // timeline manager.
        float deltaTimeWithScale = deltaTime * entity.currentEntityTimeLineManager.playSpeedScale;
        for (int i = 0; i < faces.length; i++) {
            for (int index = 0; index < faces[i].vertices.length; index += 5) {
                switch (interpolation) {
                    case 1: // constant
                        if (currentFrame == nextKeyFrame.frameNumber - 1) {
                            // When the entity moves with the player, only u is snapped and v keeps
                            // its current value.
                            if (entity.moveWithPlayer)
                                faces[i].setUVForIndex(index, nextKeyFrame.faces[i].vertices[index + 3], faces[i].vertices[index + 4]);
                            else
                                faces[i].setUVForIndex(index, nextKeyFrame.faces[i].vertices[index + 3], nextKeyFrame.faces[i].vertices[index + 4]);
                        }
                        break;
                    case 0: // linear

                        float uOld = faces[i].vertices[index + 3];
                        float vOld = faces[i].vertices[index + 4];

                        // As in the other timelines, the step is the remaining distance divided by
                        // the frames left, and the time scaling below is applied after that.
                        float diffU = (nextKeyFrame.faces[i].vertices[index + 3] - uOld) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                        float diffV = (nextKeyFrame.faces[i].vertices[index + 4] - vOld) / (Math.abs(nextKeyFrame.frameNumber - currentFrame));

                        // Frames -1 and 1800 take the unscaled step, while every other frame
                        // multiplies it by deltaTimeWithScale; for example, a step of 0.2 with a
                        // deltaTime of 0.5 and a speed of 1 becomes 0.1.
                        if (currentFrame != -1 && currentFrame != 1800) {
                            diffU *= deltaTimeWithScale;
                            diffV *= deltaTimeWithScale;
                        }
                        faces[i].setUVForIndex(index, uOld + diffU, vOld + diffV);
                        break;
                }
            }
        }
    }

    @Override
    public void reset() {
        nextKeyFrame = keyFramesList[0];
    }

}
