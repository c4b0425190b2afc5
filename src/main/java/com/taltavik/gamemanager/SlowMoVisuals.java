/*
 * Plays a timed slow-motion overlay that follows another entity. startSlowMo shows it and plays
 * the start animation once, and when that completes the loop animation runs. Once
 * slowMoTimer.update() returns true, or forceEndAnim is called, the end animation plays, and its
 * completion hides the overlay. While visible, update keeps the overlay on the followed entity,
 * and paint queues it on SlowMoDrawOrder.instance with a countdown text instead of drawing it
 * directly.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;

public class SlowMoVisuals extends Entity
{
    /**
     * endSlowMo passes these to ViewGameplay.setDeltaTime with a middle argument of 1.0.
     */
    public static final float PLAYER_SLOW_DELTA_TIME = 1.0f;
    private static final float REST_OF_WORLD_SLOW_DELTA_TIME = 0.0f;
    private static final float SLOW_MO_TIME_SEC = 4;

    /**
     * State IDs are hashes of the animation names, compared against currentState and the index
     * passed to animationStateComplete.
     */
    private int ENTER_ANIM;
    private int MIDDLE_ANIM;
    private int EXIT_ANIM;
    private boolean restoreNormalTimeOnEnd;
    private boolean visible;
    private Timer slowMoTimer;
    private Entity followEntity;
    /**
     * One object is reused and refilled on every visible paint.
     */
    private SlowMoDrawInfo slowMoDrawInfo;

    public void setFollowEntity(Entity followEntity)
    {
        this.followEntity = followEntity;
    }

    public SlowMoVisuals(Entity followEntity)
    {
        BitmapCacher.loadTimeSlowEffect();
        setFollowEntity(followEntity);

        // Loads the animation
        animation = new SkeletonAnimation(this, BitmapCacher.timeSlowSkeletonResources);

        // Animation names
        ENTER_ANIM = PlatformService.getHashCode("start");
        MIDDLE_ANIM = PlatformService.getHashCode("loop");
        EXIT_ANIM = PlatformService.getHashCode("end");

        slowMoTimer = new Timer(SLOW_MO_TIME_SEC);
        slowMoDrawInfo = new SlowMoDrawInfo();
    }

    private void setEnterAnimation()
    {
        animation.setState(ENTER_ANIM, true, 1);
    }

    public void update()
    {
        // Checked before visibility, so the timer can trigger the end animation while hidden.
        if(slowMoTimer.update())
        {
            setEndAnimation();
            slowMoTimer.deactivate();
        }

        if(!visible)
            return;

        else
        {
            // The position is copied only while visible, so followEntity must be set before
            // startSlowMo.
            position.set(followEntity.position);
            animation.updateFrame();
        }
    }

    public void setEndAnimation()
    {
        SoundManager.stop(383);
        SoundManager.play(384, false);
        restoreNormalTimeOnEnd = true;
        animation.setState(EXIT_ANIM, false, 1);
        animation.skeletonAnimation.stopAllSounds();
    }

    public void forceEndAnim(boolean noSlowMoDeltaTime)
    {
        // Does nothing unless shown; the caller chooses restoreNormalTimeOnEnd, and no end sound
        // is played.
        if (!visible) return;
        restoreNormalTimeOnEnd = noSlowMoDeltaTime;
        animation.setState(EXIT_ANIM, false, 1);
        slowMoTimer.deactivate();
        SoundManager.stop(383);
    }

    private void setMiddleAnimations()
    {
        SoundManager.play(383,true);
        // Passes a cycle count of -1, where the start and end animations pass 1.
        animation.setState(MIDDLE_ANIM, false, -1);
        animation.skeletonAnimation.stopAllSounds();
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition)
    {
        if(visible)
        {
            // Shows the remaining seconds to two places, e.g. max 4 and current 1.25 give "slowMo:
            // 2.75".
            String s = "slowMo: "+Utility.roundNumber((slowMoTimer.getMaxTime()-slowMoTimer.getCurrentTimeInSeconds_returnFloat()), 2);
            slowMoDrawInfo.text = s;
            slowMoDrawInfo.animation = animation;
            // The countdown text is hidden once the end animation starts.
            slowMoDrawInfo.showText = animation.currentState == ENTER_ANIM || animation.currentState == MIDDLE_ANIM;
            if (SlowMoDrawOrder.instance != null)
                SlowMoDrawOrder.instance.addToDrawList(slowMoDrawInfo);
        }
    }

    public void animationStateComplete(int trackIndex)
    {
        if(trackIndex == ENTER_ANIM)
        {
            setMiddleAnimations();
        }
        else if(trackIndex == EXIT_ANIM)
        {
            visible = false;
        }
    }

    public void animationEvent(int trackIndex, float time, String eventName)
    {
        if(trackIndex == 101)
        {
            if (restoreNormalTimeOnEnd)
            {

            }
            else
            {

            }
        }
    }

    // Called to end Slow-mo and restore normal time
    private void endSlowMo()
    {
		ViewGameplay.setDeltaTime(PLAYER_SLOW_DELTA_TIME,1.0f,REST_OF_WORLD_SLOW_DELTA_TIME);
    }

    // Called to activate Slow-mo
    public void startSlowMo()
    {
        // Calling again while visible does not restart the start animation.
        if(!visible)
        {
            visible = true;
            setEnterAnimation();
        }
    }

    public void delayedUpdate()
    {

    }

    protected void onSwitchEvent(Switch_v2 s, String eventType, float eventValue)
    {
        switch(eventType)
        {
            case "drawOrder":
                position.z = drawOrder = eventValue;
                break;
        }
    }

    protected void onSwitchEvent(Switch_v2 s, String eventType, String value) {

    }

    public void resetEntity()
    {

    }

    public boolean shouldUpdateObject(Rect drawBone1StartScreenRect)
    {
        return true;
    }

    public boolean areObjectBoundsInsideRect(Rect drawBone1StartScreenRect)
    {
        return true;
    }
}
