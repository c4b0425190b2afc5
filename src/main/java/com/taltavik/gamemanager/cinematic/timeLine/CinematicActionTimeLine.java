/*
 * Timeline that passes each key's action name and parameters to the entity's onCinematicAction on
 * the frame just before the key's frame number.
 */
package com.taltavik.gamemanager.cinematic.timeLine;

import com.taltavik.gamemanager.Entity;

public class CinematicActionTimeLine extends CinematicTimeLine{
    public CinematicActionTimeLine(){
        super.timeLineType = TimeLineType.ACTION;
    }

    @Override
    public void apply(Entity e, int frameNumber) {
        if((frameNumber) == (nextKeyFrame.frameNumber-1)){
            e.onCinematicAction(nextKeyFrame.action, nextKeyFrame.actionParameters);
        }
    }

    @Override
    public void reset() {
        nextKeyFrame = keyFramesList[0];
    }
}
