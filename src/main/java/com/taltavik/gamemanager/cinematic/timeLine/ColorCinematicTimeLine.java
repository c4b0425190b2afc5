/*
 * Timeline that drives the entity's tint color toward each key's RGBA, either gradually or in one
 * step.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.cinematic.KeyFrame;

public class ColorCinematicTimeLine extends CinematicTimeLine{
    public ColorCinematicTimeLine(){
        super.timeLineType = TimeLineType.COLOR;
    }

    @Override
    public void apply(Entity e, int frameNumber) {
        // LINEAR moves each channel by the remaining difference divided by the frames left before
        // the next key, so the channel lands on the key value. For a key at 10, red 0.2 heading
        // for 1.0 at frame 6 steps by 0.8 / 4 = 0.2 to 0.4, then by 0.6 / 3 = 0.2. CONSTANT sets
        // the key color on the frame before the key, and any other value changes nothing.
        switch (interpolation) {
            case KeyFrame.LINEAR:	//linear
                int prevTime = nextKeyFrame.frameNumber;
                float startPoseRed = e.tintColor.r, goalPoseRed = nextKeyFrame.r, posRed;
                float startPoseGreen = e.tintColor.g, goalPoseGreen = nextKeyFrame.g, posGreen;
                float startPoseBlue = e.tintColor.b, goalPoseBlue = nextKeyFrame.b, posBlue;
                float startPoseAlpha = e.tintColor.a, goalPoseAlpha = nextKeyFrame.a, posAlpha;

                posRed = (float) (goalPoseRed - startPoseRed) / ((float) Math.abs(prevTime - frameNumber));
                posGreen = (float) (goalPoseGreen - startPoseGreen) / ((float) Math.abs(prevTime - frameNumber));
                posBlue = (float) (goalPoseBlue - startPoseBlue) / ((float) Math.abs(prevTime - frameNumber));
                posAlpha = (float) (goalPoseAlpha - startPoseAlpha) / ((float) Math.abs(prevTime - frameNumber));

                e.tintColor.r += posRed;
                e.tintColor.g += posGreen;
                e.tintColor.b += posBlue;
                e.tintColor.a += posAlpha;
                break;
            case KeyFrame.CONSTANT:
                if ((frameNumber) == (nextKeyFrame.frameNumber-1)) {
                    e.tintColor.r = nextKeyFrame.r;
                    e.tintColor.g = nextKeyFrame.g;
                    e.tintColor.b = nextKeyFrame.b;
                    e.tintColor.a = nextKeyFrame.a;
                }
                break;
        }
    }

    @Override
    public void reset() {
        nextKeyFrame = keyFramesList[0];
    }

}
