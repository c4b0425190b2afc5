/*
 * Animates a top bar and a bottom bar whose Y positions step toward their destinations by SPEED
 * per update while growing, then wait on a halt timer before switching to the grown state.
 * Entering the grown state swaps each bar's origin and destination, so shrinking runs the same
 * clamped stepping in reverse until both bars are back where they began. Positions are reset or
 * swapped only inside stateChanged, so every state move has to go through setCurrentState.
 */
package com.taltavik.newgameproject.screenanimation;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;

public class ScreenAnimImageDoor extends ScreenAnim
{
    private static final float SPEED = 6;
    private float topImageYOrigin;
    private float topImageYDest;
    private float topImageYCurrent;
    private float bottomImageYOrigin;
    private float bottomImageYDest;
    private float bottomImageYCurrent;
    private Timer haltTime;

    public ScreenAnimImageDoor()
    {
        // super.init runs initSub, which enters the growing state through stateChanged and creates
        // the timer; the direct assignment below restates that state without calling stateChanged
        // again.
        super.init();
        currentState = STATE_GROWING;
    }

    boolean blockDeallocation = false;
    public void _deallocateClass()
    {
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation = true;

        if(haltTime!=null){
            haltTime._deallocateClass();
        }
        haltTime = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic()
    {

    }

    protected void initSub()
    {
        setCurrentState(STATE_GROWING);
        disposed = false;
        haltTime = new Timer(0.5f);
        haltTime.activate();
    }

    /**
     * bottomImageYDest is not assigned here, so it keeps its previous value, which is 0 on the
     * first run. topImageYOrigin likewise stays 0 until a swap, which puts the top bar at its
     * destination from the start.
     */
    private void initValues()
    {

        topImageYDest = 0;
        topImageYCurrent = topImageYOrigin;

        bottomImageYOrigin = GameManager.screenHeight;
        bottomImageYCurrent = bottomImageYOrigin;
    }

    protected void updateSub()
    {
        int state = getCurrentState();
        switch (state)
        {
            case STATE_GROWING:
                topImageYCurrent += SPEED;
                topImageYCurrent = topImageYCurrent > topImageYDest ? topImageYDest : topImageYCurrent;

                // Example on a 720-high screen: the bottom bar starts at 720 and drops 6 per
                // update, reaching its destination 0 after 120 updates. The clamps stop either bar
                // from overshooting.
                bottomImageYCurrent -= SPEED;
                bottomImageYCurrent = bottomImageYCurrent < bottomImageYDest ? bottomImageYDest: bottomImageYCurrent;

                if(topImageYCurrent == topImageYDest && bottomImageYCurrent == bottomImageYDest)
                {
                    // The halt timer is only updated once both bars have arrived, so the pause
                    // starts at arrival.
                    if(haltTime.update())
                        setCurrentState(STATE_GROWN);
                }
                break;
            case STATE_GROWN:
                break;
            case STATE_SHRINKING:
                topImageYCurrent -= SPEED;
                topImageYCurrent = topImageYCurrent < topImageYDest ? topImageYDest : topImageYCurrent;

                bottomImageYCurrent += SPEED;
                bottomImageYCurrent = bottomImageYCurrent > bottomImageYDest ? bottomImageYDest : bottomImageYCurrent;

                if(topImageYCurrent == topImageYDest && bottomImageYCurrent == bottomImageYDest)
                    setCurrentState(STATE_SHRINKED);
                break;
            case STATE_SHRINKED:
                break;
        }
    }

    protected void paintSub(PolygonSpriteBatch p)
    {
        applySmoothing(topImageYOrigin, topImageYDest, topImageYCurrent);
        applySmoothing(bottomImageYOrigin, bottomImageYDest, bottomImageYCurrent);
    }

    /**
     * Orders origin and destination into min and max, then returns min plus smoothstep2 of current
     * over that range, multiplied by the span.
     */
    private float applySmoothing(float origin, float destination, float current)
    {
        float min = origin < destination ? origin : destination;
        float max = min == origin ? destination : origin;

        float diff = max - min;
        return min + (Utility.smoothstep2(min, max, current) * diff);
    }

    protected void stateChanged(int state)
    {
        switch (state)
        {
            case ScreenAnim.STATE_GROWING:
                initValues();
                break;
            case ScreenAnim.STATE_GROWN:
                // Origin and destination of both bars are swapped.
                switchOriginAndDestValues();
                break;
            case ScreenAnim.STATE_SHRINKING:
                break;
            case ScreenAnim.STATE_SHRINKED:
                break;
        }
    }

    private void switchOriginAndDestValues() {
        // TeleportNode sets GROWN again after the animation has reached it; swapping only while
        // both bars sit at their destinations keeps that second call from undoing the swap.
        if (topImageYCurrent != topImageYDest || bottomImageYCurrent != bottomImageYDest) return;
        // On the first run the bottom bar goes from origin 720 and destination 0 to origin 0 and
        // destination 720 (on a 720-high screen). Shrinking's += SPEED then walks it back down to
        // the screen edge.
        float topTemp = topImageYOrigin;
        topImageYOrigin = topImageYDest;
        topImageYDest = topTemp;
        float bottomTemp = bottomImageYOrigin;
        bottomImageYOrigin = bottomImageYDest;
        bottomImageYDest = bottomTemp;
    }

    protected void disposeSub()
    {

    }
}
