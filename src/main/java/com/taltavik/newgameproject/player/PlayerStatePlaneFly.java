/*
 * A player movement state in which the player only rises. On entry it loops the idle animation and
 * pins the movement target to the player's current position. Each move step raises the target by a
 * fixed upward velocity and puts the position on it. The state never picks its own exit, because
 * its transition check returns null, so only the parent updateState can yield a next state. On
 * exit, player type 1 gets its gravity factor set back to 1.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.PlatformService;

public class PlayerStatePlaneFly extends PlayerStateMoveAbstract {
    /**
     * Hash of the "idle" animation name, computed once for the class.
     */
    private static int IDLE = PlatformService.getHashCode("idle");

    private int speedRot;
    boolean blockDeallocation = false;

    public boolean isKnifeAttacking;

    public PlayerStatePlaneFly(Player player, PlayerStateManager parentManager) {
        super(player, parentManager);
        ID = PlayerState.ID_PLANE_FLY;
    }

    @Override
    public void _deallocateClass() {
        // Guards against re-entry while the superclass teardown runs.
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void enterState(PlayerState prevState) {
        player.animation.setState(IDLE, false, -1);
        // Copying the position into the target makes the first move step start from where the
        // player is now, not from an old target.
        player.movementTargetPosition.x = player.position.x;
        player.movementTargetPosition.y = player.position.y;
        isKnifeAttacking = false;
    }

    @Override
    public PlayerState updateState() {
        PlayerState state;
        // The base movement update runs first and its result wins. getTransitionState here always
        // returns null, so only the base can change the state.
        state = super.updateState();
        if(state !=null) return state;

        state = getTransitionState();
        if (state != null) return state;
        return null;
    }

    @Override
    public PlayerState getTransitionState() {
        return null;
    }

    @Override
    public void exitState(PlayerState nextState) {
        if (player.playerType == 1)
            player.gravityFactor = 1;
    }

    @Override
    public void animEvent(int trackIndex, float normalizedTrackTime, String name) {
    }


    @Override
    public void animComplete(int fromAnimationHashcode) {
    }


    @Override
    protected void move() {
        // The target climbs by FLY_UPWARD_VELOCITY on each move call, so the rise per second
        // depends on how often move is called.
        player.movementTargetPosition.y += Player.FLY_UPWARD_VELOCITY;

        // A factor of 1 moves the position all the way to the target on each step, given the usual
        // a + (b - a) * t form of lerp. For example, y 100 with a target of 105 becomes 105.
        player.position.x = Utility.lerp(player.position.x, player.movementTargetPosition.x, 1);
        player.position.y = Utility.lerp(player.position.y, player.movementTargetPosition.y, 1);
    }

    @Override
    public void setTargetVelocityX_onInput() {
    }

    @Override
    protected void setDirAndVelocityX_OnInput() {
    }
}
