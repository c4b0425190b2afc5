/*
 * Vertical camera shake that flips direction on a timer tick, with amplitude fading toward zero
 * over the set duration. The net offset is tracked so it can be undone when the shake ends.
 * `shakeCamera` starts a shake or extends the running one, and `update` must be called each frame
 * for any steps to happen.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.taltavik.platform.PlatformService;

public class CamTranslateShake {
    private int shakeDirection_on_update = -1;
    private float totalTranslated_on_update = 0;
    private boolean doShakeOnUpdate;
    private Timer sleepTimer_shakeOnUpdate;
    private long shakeStartTime;
    private int timeMilliSec;
    private float shakeForceInPixels;
    private int sleepTimeBetweenShakesInMilliSec;
    public static boolean isShaking;

    public void shakeCamera(int timeMilliSec, float shakeForceInPixels, int sleepTimeBetweenShakesInMilliSec, OrthographicCamera orthoCamera) {
        this.timeMilliSec = timeMilliSec;
        this.shakeForceInPixels = shakeForceInPixels;
        this.sleepTimeBetweenShakesInMilliSec = sleepTimeBetweenShakesInMilliSec;
        
        // A running shake is extended, not restarted: the sleep timer is reset, the duration
        // restarts from now with the new force, and the offset accumulated so far is kept.
        if (isShaking) {
            continueShakeOnUpdate();
            shakeStartTime = PlatformService.currentTimeMillis();
        } else {
            isShaking = true;
            shakeStartTime = PlatformService.currentTimeMillis();
            // The first move is half the force in negative y. The same amount seeds the total at
            // the end of `startShakeOnUpdate`, so the final undo includes it.
            translate_without_cam_update(0, -this.shakeForceInPixels / 2f, orthoCamera);
             startShakeOnUpdate();
        }
    }

    private void startShakeOnUpdate() {
        doShakeOnUpdate = true;
        shakeDirection_on_update = -1;
        if (sleepTimer_shakeOnUpdate == null) {
            // The timer takes seconds. For example, 50 ms becomes 0.05.
            sleepTimer_shakeOnUpdate = new Timer(sleepTimeBetweenShakesInMilliSec / 1000f);
        } else {
            sleepTimer_shakeOnUpdate.reInitialize(sleepTimeBetweenShakesInMilliSec / 1000f);
        }
        sleepTimer_shakeOnUpdate.activate();
        totalTranslated_on_update = 0;
        totalTranslated_on_update += -shakeForceInPixels / 2f;
    }

    // -------shake on update ----------

    private void shakeOnUpdate(OrthographicCamera orthoCamera) {
        // A step happens only on frames where the timer's update returns true, not on every frame.
        if (sleepTimer_shakeOnUpdate.update()) {
            int currentTimeMilli = (int) (PlatformService.currentTimeMillis() - shakeStartTime);
            if (currentTimeMilli < timeMilliSec) {
                // The direction starts at -1, so the first step goes +1, and each step after that
                // alternates.
                shakeDirection_on_update *= -1;
                float scalar = (float) currentTimeMilli / timeMilliSec;
                // Amplitude goes from the full force toward 0 as the elapsed fraction rises. The
                // value is rounded to two decimals, for example 7.4567 → 745.67 → 746 → 7.46.
                float translateValue = Math.round(shakeDirection_on_update * Utility.lerp(shakeForceInPixels, 0, scalar) * 100) / 100f;
                totalTranslated_on_update += translateValue;
                translate_without_cam_update(0, translateValue, orthoCamera);
            } else {
                // Undoing the whole total returns the camera to its pre-shake position. This
                // translate also refreshes the camera matrices.
                translate(0, -totalTranslated_on_update, orthoCamera);
                sleepTimer_shakeOnUpdate.deactivate();
                doShakeOnUpdate = false;
                isShaking = false;
            }
        }
    }

    private void continueShakeOnUpdate() {
        if (sleepTimer_shakeOnUpdate.isActive()) {
            sleepTimer_shakeOnUpdate.resetTime(sleepTimeBetweenShakesInMilliSec / 1000f);
        } else {
            sleepTimer_shakeOnUpdate.reInitialize(sleepTimeBetweenShakesInMilliSec / 1000f);
            sleepTimer_shakeOnUpdate.activate();
        }
    }

    public void translate(float x, float y, OrthographicCamera orthoCamera) {
        orthoCamera.translate(x, y);
        orthoCamera.update(false);
    }

    /**
     * Leaves the matrices stale. `Camera2D.update` calls `orthoCamera.update` at the start of each
     * frame, which picks up the change.
     */
    public void translate_without_cam_update(float x, float y, OrthographicCamera orthoCamera) {
        orthoCamera.translate(x, y);
    }

    public void update(OrthographicCamera orthoCamera) {
        if (doShakeOnUpdate) {
            shakeOnUpdate(orthoCamera);
        }
    }

    public void stopShaking() {

    }
}
