/*
 * Plays frame-based sprite animations: each state holds an array of frames and a matching array of
 * per-frame display times. addState appends a state by filling the last free slot or growing both
 * arrays by one, and setState picks a state and restarts its frame and timer. updateFrame is
 * called repeatedly to step frames on wall-clock time scaled by the entity's deltaTime, counting
 * completed cycles and telling the entity when the count reaches zero. The size and offset getters
 * read the frame at currentState and currentFrame, so at least one state must be added first.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;

public class FrameAnimation extends Animation {
    public int[][] stateAnimationTime;
    public long animationFrameStartTime;
    boolean blockDeallocation = false;

    /**
     * Each array starts with one null slot, which the first addState fills without growing. A
     * count of -1 makes the animation keep cycling, because each finished cycle moves the count
     * further from zero.
     */
    public FrameAnimation(Entity e) {
        spriteFrames = new SpriteFrame[1][];
        stateAnimationTime = new int[1][];
        animationFrameStartTime = System.currentTimeMillis();
        totalCyclesToComplete = -1;
        entity = e;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        // The guard makes a nested call, made while super._deallocateClass runs, return at once.
        if (blockDeallocation) return;
        blockDeallocation = true;

        stateAnimationTime = null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void addState(Bitmap[] bitmap, int animationTime) {
        // The arrays grow only when the last slot is taken. The first call fills index 0, and the
        // second grows both arrays to length 2 and fills index 1. Both arrays are stretched
        // together so their indexes stay parallel.
        if (spriteFrames[spriteFrames.length - 1] != null) {
            spriteFrames = Utility.stretchArray(spriteFrames, 1);
            stateAnimationTime = Utility.stretchArray(stateAnimationTime, 1);
        }
        spriteFrames[spriteFrames.length - 1] = getSpriteFrames(bitmap);
        int[] times = new int[bitmap.length];
        for (int i = 0; i < bitmap.length; i++) {
            // The total time is split evenly with integer division, so 1000 ms over 3 bitmaps
            // gives 333 each and the remainder is dropped. An empty array skips the loop, so it
            // never divides by zero.
            times[i] = animationTime / bitmap.length;
        }
        stateAnimationTime[stateAnimationTime.length - 1] = times;
    }

    /**
     * Each bitmap becomes a frame that covers the whole image with a zero offset.
     */
    private SpriteFrame[] getSpriteFrames(Bitmap[] bitmap) {
        SpriteFrame[] frames = new SpriteFrame[bitmap.length];
        for (int i = 0; i < bitmap.length; i++) {
            frames[i] = new SpriteFrame();
            frames[i].bitmap = bitmap[i];
            frames[i].fx = 0;
            frames[i].fy = 0;
            frames[i].width = bitmap[i].getWidth();
            frames[i].height = bitmap[i].getHeight();
        }
        return frames;
    }

    @Override
    public void addState(SpriteFrame[] spriteFrames, int animationTime) {
        // Uses the same growth rule as the Bitmap overload. The this. prefix tells the field apart
        // from the parameter of the same name.
        if (this.spriteFrames[this.spriteFrames.length - 1] != null) {
            this.spriteFrames = Utility.stretchArray(this.spriteFrames, 1);
            stateAnimationTime = Utility.stretchArray(stateAnimationTime, 1);
        }
        this.spriteFrames[this.spriteFrames.length - 1] = spriteFrames;
        int[] times = new int[spriteFrames.length];
        for (int i = 0; i < spriteFrames.length; i++) {
            times[i] = animationTime / spriteFrames.length;
        }
        stateAnimationTime[stateAnimationTime.length - 1] = times;
    }

    @Override
    public void setState(int state, boolean forceRefresh, int repeatCounts) {
        // This reduces to forceRefresh or a change of state. Picking the current state again
        // without forceRefresh keeps the frame, the timer and the cycle count, and ignores
        // repeatCounts.
        if ((currentState == state && forceRefresh) || currentState != state) {
            currentFrame = 0;
            totalCyclesToComplete = repeatCounts;
            animationFrameStartTime = System.currentTimeMillis();
        }
        currentState = state;
    }

    @Override
    public void setTotalCyclesToComplete(int count) {
        this.totalCyclesToComplete = count;
    }

    @Override
    public void updateFrame() {
        if (totalCyclesToComplete == 0) return;

        long now = System.currentTimeMillis();
        float deltaTime = 1; // set default
        if (entity != null) deltaTime = entity.deltaTime;
        // A time of -1 holds the frame. Otherwise the threshold is the time divided by deltaTime,
        // so a 100 ms frame with deltaTime 2 advances after 50 ms. At most one frame advances per
        // call, however much time has passed.
        if (stateAnimationTime[currentState][currentFrame] != -1 && now - animationFrameStartTime > (stateAnimationTime[currentState][currentFrame]) * (1 / deltaTime)) {
            currentFrame++;
            animationFrameStartTime = now;
            // The callback fires only when the count hits exactly zero. The check at the top then
            // stops updates until setState or setTotalCyclesToComplete sets a nonzero count.
            if (currentFrame >= spriteFrames[currentState].length) {
                currentFrame = 0;
                totalCyclesToComplete--;
                if (entity != null && totalCyclesToComplete == 0) {
                    entity.animationStateComplete(currentState);
                }
            }
        }
    }

    @Override
    public void updateFrame(boolean forceUpdate) {
        // Both overloads ignore their argument.
        updateFrame();
    }

    @Override
    public void updateFrame(int num) {
        updateFrame();
    }

    @Override
    public void deallocate() {
        // Unlike _deallocateClass, this skips the guard. Afterwards the size and offset getters
        // throw NullPointerException.
        spriteFrames = null;
        entity = null;
        stateAnimationTime = null;
    }

    @Override
    public int getWidth() {
        return spriteFrames[currentState][currentFrame].width;
    }

    @Override
    public int getHeight() {
        return spriteFrames[currentState][currentFrame].height;
    }

    public int getOffsetX() {
        return spriteFrames[currentState][currentFrame].fx;
    }

    public int getOffsetY() {
        return spriteFrames[currentState][currentFrame].fy;
    }
}
