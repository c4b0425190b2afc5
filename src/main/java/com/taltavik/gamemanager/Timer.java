/*
 * Counts frames toward a duration given in seconds, assuming 60 frames per second. A timer counts
 * only after activate and while not paused; each update adds its factor to noOfTicks and, once the
 * count exceeds the duration, returns true and wraps to zero, so it rings repeatedly. For example
 * Timer(1) holds 60 frames and, updated once per frame, first returns true on the 61st update.
 */
package com.taltavik.gamemanager;

public class Timer
{
    private float noOfTicks;
    private float TOTAL_DURATION_FRAMES;
    private boolean _isActive;
    private boolean pause;

    boolean blockDeallocation = false;

    public Timer(float durationInSeconds)
    {
        init(durationInSeconds);
    }

    public int getNoOfTicks() {
        return (int)noOfTicks;
    }


    /**
     * Does all the processing required to deallocate the object. Use to deallocate the object immediately
     * instead of waiting for garbage collection.
     */
    public void _deallocateClass()
    {
        if(blockDeallocation)
            return;

        blockDeallocation = true;

        blockDeallocation = false;
    }

    public void reInitialize(float durationInSeconds)
    {
        init(durationInSeconds);
    }

    public Timer(float durationInSeconds, boolean activateTimer) {
        init(durationInSeconds);
        if (activateTimer)
            this.activate();
    }

    public void resetTime(float durationInSeconds) {
        // Unlike init, keeps the elapsed ticks, so shortening the duration below them makes the
        // next active update ring.
        this.TOTAL_DURATION_FRAMES = durationInSeconds * 60; //FrameRate
    }

    private void init(float durationInSeconds) {
        this.TOTAL_DURATION_FRAMES = durationInSeconds * 60; //FrameRate
        reset();
    }

    public boolean update() {
        return update(1.0f);
    }

    public boolean update(float multiplicationFactor) {
        if (_isActive && !pause) {
            noOfTicks += multiplicationFactor;
            if (noOfTicks > TOTAL_DURATION_FRAMES) {
                reset();
                return true;
            }
        }
        return false;
    }

    public void activate() {
        this.activate(false);
    }

    public void activate(boolean startTimerAtEnd) {
        this._isActive = true;
        reset();
        if(startTimerAtEnd){
            // Sets the ticks to the truncated duration, so with factor 1 the next update always
            // rings: a 90-frame duration gives 90, then 91 exceeds 90.
            this.noOfTicks = (int)TOTAL_DURATION_FRAMES;
        }
    }
    public void deactivate() {
        _isActive = false;
        reset();
    }

    private void reset() {
        noOfTicks = 0;
    }

    public void ringOnNextFrame() {
    }
    public int getCurrentTimeInSeconds() {
        // Truncates toward zero, so 90 ticks give 1 second.
        return (int)(noOfTicks / 60);    //frame rate
    }

    public float getCurrentTimeInSeconds_returnFloat() {
        return (noOfTicks / 60f);    //frame rate
    }

    public boolean isActive() {
        return _isActive;
    }

    public static float framesToSec(float frames) {
        return frames / 60f;
    }

    public static float framesToTime(int frames) {
        return frames / 60f;
    }

    public void setTime(float timeInSeconds) {
        // Stored as whole frames, so 1.51 seconds becomes 90 ticks.
        noOfTicks = (int)(timeInSeconds * 60);
    }

    public float getMaxTime() {
        return TOTAL_DURATION_FRAMES / 60;
    }

    public float getMaxFrames() {
        return TOTAL_DURATION_FRAMES;
    }

    /**
     * Does all the processing required to deallocate the object. Use to deallocate the object immediately
     * instead of waiting for garbage collection.
     */
    public static void _deallocateStatic()
    {

    }

    public void resume() {
        pause = false;
    }

    public void pause() {
        pause = true;
    }

    public void decreaseTime(float timeInSeconds) {
        // There is no floor at zero, so a large decrease leaves negative ticks and delays the next
        // ring.
        noOfTicks -= (int)(timeInSeconds * 60);
    }
}
