/*
 * Base class for debug overlays, which are game views that can be switched on and off. activate
 * and deactivate are final, so the flag is always set before the subclass hook runs, and
 * toggleActivation picks between them based on isActivated.
 */
package com.taltavik.debug;

import com.taltavik.gamemanager.GameView;

public abstract class DebugView extends GameView {
    public boolean isActivated = false;
    boolean blockDeallocation;

    public DebugView() {
        blockDeallocation = false;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        blockDeallocation = false;
    }

    public final void activate(String message) {
        isActivated = true;

        onActivate(message);
    }

    public final void deactivate(String message) {
        isActivated = false;

        onDeactivate(message);
    }

    public void toggleActivation(String message) {
        if (isActivated) deactivate(message);
        else activate(message);
    }

    public abstract void onActivate(String message);

    public abstract void onDeactivate(String message);

    public static void _deallocateStatic() {

    }
}
