/*
 * Moves the x and y of every face vertex of an entity toward the matching vertex in the next key
 * frame's faces. Vertex data is read in groups of five floats, with x and y at offsets 0 and 1.
 * Constant mode (1) snaps on the frame before the key, linear mode (0) steps by the remaining
 * distance over the frames left, and any other mode changes nothing.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonFace;

public class VertexCinematicTimeLine extends CinematicTimeLine {

    public VertexCinematicTimeLine() {
        timeLineType = TimeLineType.VERTEX;
    }

    public void apply(Entity entity, int currentFrame) {
        PolygonFace[] faces = entity.getFaces();
        // If the faces are missing, an error is reported and nothing is changed.
        if (faces == null) {
            GameError.throwError("FACES NOT FOUND FOR actor " + entity.name);
            return;
        }

        for (int i = 0; i < faces.length; i++) {
            for (int index = 0; index < faces[i].vertices.length; index += 5) {
                switch (interpolation) {
                    case 1: // constant
                        if (currentFrame == nextKeyFrame.frameNumber - 1) {
                            // The key's faces are indexed with the same i and index, so the key
                            // must hold the same faces in the same order and with the same vertex
                            // count.
                            faces[i].setVertexForIndex(index, nextKeyFrame.faces[i].vertices[index + 0], nextKeyFrame.faces[i].vertices[index + 1]);
                        }
                        break;
                    case 0: // linear
                        float xOld = faces[i].vertices[index + 0];
                        float yOld = faces[i].vertices[index + 1];

                        // With x at 4, a key x of 10 at frame 6 and the current frame at 4, the
                        // step is 6/2 = 3, giving 7; frame 5 then moves the last 3.
                        float diffX = (nextKeyFrame.faces[i].vertices[index + 0] - xOld) / Math.abs(nextKeyFrame.frameNumber - currentFrame);
                        float diffY = (nextKeyFrame.faces[i].vertices[index + 1] - yOld) / Math.abs(nextKeyFrame.frameNumber - currentFrame);

                        faces[i].setVertexForIndex(index, xOld + diffX, yOld + diffY);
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
