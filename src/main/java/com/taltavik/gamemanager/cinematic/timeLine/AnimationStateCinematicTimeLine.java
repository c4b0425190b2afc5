/*
 * Timeline that switches the entity's GameObject animation state, using the key's animation code,
 * force flag and loop count, on the frame before each key; a key at 10 fires at frame 9.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;

public class AnimationStateCinematicTimeLine extends CinematicTimeLine{

    public AnimationStateCinematicTimeLine() {
        timeLineType = TimeLineType.ANIMATION;
    }

    @Override
    public void apply(Entity e, int frameNumber){
        if( (frameNumber) ==  (nextKeyFrame.frameNumber-1)){
            ((GameObject) e.gameObject).animation.setState(nextKeyFrame.animationCode, nextKeyFrame.force, nextKeyFrame.loopCount);
        }
    }

    @Override
    public void reset() {
        nextKeyFrame = keyFramesList[0];
    }
}
