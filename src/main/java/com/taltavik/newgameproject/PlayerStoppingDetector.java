/*
 * Shows a direction pointer when the camera has stayed within 1000 units horizontally for 10
 * seconds of world time while horizontal scrolling is unlocked. update does nothing under manual
 * camera control or before the controller is initialized. It first watches lock transitions:
 * unlocking samples the camera centre and starts the timer, while locking stops the timer and
 * hides the pointer. It then compares the current centre to the sample, advancing the timer while
 * the camera stays close and resampling when it moves away.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.views.ViewGameplay;

public class PlayerStoppingDetector
{

    private static final float DISTANCE_THRESHOLD = 1000f;

    private DirectionPointer directionPointer;

    private float sampledCameraCenterX;

    private boolean isCamLocked_prevFrame = false;

    private Timer waitTimer;

    private static final float WAIT_TIME_seconds = 10f;


    public PlayerStoppingDetector()
    {
        waitTimer = new Timer(WAIT_TIME_seconds);
    }

    public void update()
    {
        if (CameraController.isManualControl() || !CameraController.isInitialized())     return;

        checkForCamLocks();
        checkForPlayerStoppage();
    }

    private void checkForCamLocks()
    {
        // A node counts as locked only when lockScrollX equals 1.
        boolean currFrame_isCamLocked = CameraController.getCurrentNode().nodeConfiguration.lockScrollX == 1;

        if (isCamLocked_prevFrame && !currFrame_isCamLocked)          onCamUnlocked();
        else if (!isCamLocked_prevFrame && currFrame_isCamLocked)     onCamLocked();

        isCamLocked_prevFrame = currFrame_isCamLocked;
    }

    private void onCamLocked()
    {
        waitTimer.deactivate();
        if (null != directionPointer)   directionPointer.deactivate();
    }

    private void onCamUnlocked()
    {
        sampleCurrentPosition();
        waitTimer.activate();
    }

    private void sampleCurrentPosition()
    {
        sampledCameraCenterX = CameraController.getCameraCenterX();
    }

    /**
     * With a sample at x 2000, a centre at 2600 (distance 600) keeps the timer running, while 3100
     * (distance 1100) resamples. When the timer reports expiry, the pointer is shown and the
     * sample is refreshed, so the next wait measures from here.
     */
    private void checkForPlayerStoppage()
    {
        float currDistance    = Math.abs(CameraController.getCameraCenterX() - sampledCameraCenterX);

        if (currDistance < DISTANCE_THRESHOLD)
        {
            if (waitTimer.update(ViewGameplay.getWorldDeltaTime()))
            {
                setDirectionPointer();
                sampleCurrentPosition();
            }
        }
        else
        {
            sampleCurrentPosition();
            // Restart the wait on movement; a stopped timer stays off.
            if (waitTimer.isActive())       waitTimer.activate();
        }
    }

    private void setDirectionPointer()
    {
        // Created once at the camera centre with the players' highest draw order and added to the
        // entity list; later calls reuse it and move it back to the camera centre only when it has
        // left the paint rectangle.
        if (null == directionPointer)
        {
            directionPointer = new DirectionPointer(CameraController.getCameraCenterX(),
                                                    CameraController.getCameraCenterY(),
                                                    ViewGameplay.playerQuery.getMaxDrawOrder());
            PolygonMap.getInstance().addToEntityList(directionPointer);
        }
        else if (!directionPointer.areObjectBoundsInsideRect(PolygonMap.paintRect))
        {
            directionPointer.position.set(CameraController.getCameraCenterX(),
                                          CameraController.getCameraCenterY());
        }

        if (!directionPointer.isActive())
        {
            directionPointer.activate();
        }
    }

}
