/*
 * Base for full-screen transition animations. The public init, update, paint and dispose methods
 * wrap abstract hooks that subclasses fill in, and setCurrentState stores one of the four STATE
 * constants and then reports it to stateChanged. After dispose, the disposed flag turns update and
 * paint into no-ops; init does not clear it, so a subclass's initSub has to.
 */
package com.taltavik.newgameproject.screenanimation;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class ScreenAnim
{
    public static final int STATE_GROWING = 0;
    public static final int STATE_GROWN = 1;
    public static final int STATE_SHRINKING = 2;
    public static final int STATE_SHRINKED = 3;

    protected int currentState;
    protected boolean disposed;

    boolean blockDeallocation = false;
    /**
     * The guard is kept so subclasses can call this last in their own guarded teardown.
     */
    public void _deallocateClass()
    {
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation = true;

        blockDeallocation = false;
    }

    public static void _deallocateStatic()
    {

    }
    public void init()
    {
        initSub();
    }

    public void update()
    {
        if(disposed)
            return;
        updateSub();
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch)
    {
        if(disposed)
            return;
        paintSub(polygonSpriteBatch);
    }

    public int getCurrentState()
    {
        return currentState;
    }

    public void setCurrentState(int state)
    {
        this.currentState = state;
        stateChanged(state);
    }

    protected abstract void initSub();

    protected abstract void updateSub();

    protected abstract void paintSub(PolygonSpriteBatch polygonSpriteBatch);

    protected abstract void stateChanged(int state);

    public void dispose()
    {
        // disposeSub runs before the flag is set, so the subclass releases its resources while the
        // object still counts as live.
        disposeSub();
        disposed = true;
    }

    protected abstract void disposeSub();
}
