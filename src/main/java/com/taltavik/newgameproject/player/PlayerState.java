/*
 * Base class for the player's states, driven by PlayerStateManager. The manager calls exit on the
 * old state and enter on the new one, and calls update each frame. Update returns the state to
 * switch to, or null to stay. The final wrappers delegate to the abstract hooks, while the
 * gun-change and hammer-gun hooks do nothing unless a subclass overrides them.
 */
package com.taltavik.newgameproject.player;

public abstract class PlayerState {

    /**
     * These IDs are the keys of the manager's state directory and are compared against
     * currentState.ID for its guards.
     */
    public static final int ID_EMPTY = -1;
    public static final int ID_DIE = 8;
    public static final int ID_HURT = 15;
    public static final int ID_VICTORY = 24;
    public static final int ID_PLANE_FLY = 121;

    public final Player player;
    public final PlayerStateManager stateManager;
    public int ID;
    /**
     * Re-entrancy guard for _deallocateClass. Each subclass in this package declares its own field
     * of the same name, which hides this one.
     */
    boolean blockDeallocation = false;

    public PlayerState(Player player, PlayerStateManager stateManager) {
        this.player = player;
        this.stateManager = stateManager;
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        blockDeallocation = false;
    }

    public final void enter(PlayerState prevState) {
        enterState(prevState);
    }

    public abstract void enterState(PlayerState prevState);

    public final PlayerState update() {
        return updateState();
    }

    public abstract PlayerState updateState();

    public final void exit(PlayerState newState) {
        exitState(newState);
    }

    public abstract void exitState(PlayerState newState);

    public abstract void animEvent(int eventType, float animationTime, String eventName);

    public abstract void animComplete(int stateId);

    public abstract PlayerState getTransitionState();

    //Called when the gun is changed
    public void onChangeGun() {

    }

    public void hammerGunNonEventUpdate() {
    }

    public void hammerGunShootPressedEvent() {
    }

    public void hammerGunShootReleasedEvent() {
    }


    public static void _deallocateStatic() {
    }

    public static void _initStatic() {
    }
}
