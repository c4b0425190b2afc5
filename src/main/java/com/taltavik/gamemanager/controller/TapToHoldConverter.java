/*
 * Forwards presses and releases of one action from a controller to its listener, and turns rapid
 * repeated tapping into one held press. Once more than three presses are counted, releases are
 * swallowed. When update finds the timer's update returning true, it sends a single release if
 * tapping was detected and resets the count.
 */
package com.taltavik.gamemanager.controller;

import com.taltavik.gamemanager.Timer;
import com.taltavik.platform.inputmapping.AG2Action;

public class TapToHoldConverter
{
    private static final int NO_OF_TAPS_THRESHOLD = 3;
    private Controller controller;
    private AG2Action actionID;
    private int currentTap;
    private Timer tapTimeIntervalThreshold;
    private boolean tappingDetected;
    boolean blockDeallocation = false;

    public TapToHoldConverter(Controller buttonController, AG2Action controllerActionID)
    {
        controller = buttonController;
        actionID = controllerActionID;

        tapTimeIntervalThreshold = new Timer(500.0f / 1000.0f); //Time Interval to detect if Button is tapped
    }
    /**
     * Guarded like Controller's teardown, since each calls the other's _deallocateClass.
     */
    public void _deallocateClass(){

        if (blockDeallocation) return;
        blockDeallocation = true;

        if(controller !=null){
            controller._deallocateClass();
        }
        controller = null;
        actionID = null;
        if(tapTimeIntervalThreshold !=null){
            tapTimeIntervalThreshold._deallocateClass();
        }
        tapTimeIntervalThreshold = null;

        blockDeallocation = false;

    }
    public static void _deallocateStatic(){

    }


    public void buttonPressed()
    {
        if(controller == null || controller.listener == null) return;

        controller.listener.buttonPressed(actionID);

        currentTap++;

        if (tapTimeIntervalThreshold != null)
        {
            tapTimeIntervalThreshold.activate();
        }

        // Example: the fourth press takes currentTap from 3 to 4, above the threshold of 3, so
        // that press's release and later ones are withheld until update resets.
        if (currentTap > NO_OF_TAPS_THRESHOLD)
        {
            tappingDetected = true;
        }
    }

    public void buttonReleased()
    {
        if(controller == null || controller.listener == null) return;

        if(!tappingDetected)
        {
            if(controller == null || controller.listener == null) return;

            controller.listener.buttonReleased(actionID);
        }
    }

    public void update()
    {
        // Only this timer path clears the count, so taps are counted across releases until then.
        if (tapTimeIntervalThreshold.update())
        {
            if (tappingDetected)
            {
                controller.listener.buttonReleased(actionID);
            }
            reset();
        }
    }

    private void reset()
    {
        tapTimeIntervalThreshold.deactivate();
        currentTap = 0;
        tappingDetected = false;
    }
}
