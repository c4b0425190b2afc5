/*
 * Placeholder state with ID -1. It starts the RUN animation on entry, never transitions and
 * ignores animation events. The manager passes it as the previous state when the first state is
 * entered and no current state exists.
 */
package com.taltavik.newgameproject.player;

public class PlayerStateEmpty extends PlayerState {
    /**
     * This field hides the base guard, so the guard in _deallocateClass is separate from the one
     * in PlayerState.
     */
    boolean blockDeallocation = false;

    public PlayerStateEmpty(Player player, PlayerStateManager stateManager) {
        super(player, stateManager);
        ID = PlayerState.ID_EMPTY;
    }

    public void enterState(PlayerState prevState) {
        player.animation.setState(player.playerConstants.RUN, false, -1);
    }

    public PlayerState updateState() {
        return getTransitionState();
    }

    public PlayerState getTransitionState() {
        return null;
    }

    public void exitState(PlayerState newState) {

    }

    public void animComplete(int animId) {

    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    public void animEvent(int event, float frameNo, String eventName) {

    }
}
