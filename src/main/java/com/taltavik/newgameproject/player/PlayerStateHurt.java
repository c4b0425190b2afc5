/*
 * Hurt state. The manager first calls setObj to supply the attacker and the hurt type. On entry
 * the state plays a hurt animation chosen by that type and the player type, shakes the camera and
 * plays a sound. Each update keeps any parachute in position. When an animation completes, the
 * next update switches to the plane-fly state, and exit clears the attacker.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SoundManager;

public class PlayerStateHurt extends PlayerState {
    /**
     * These are the hurt type codes passed to setObj; only HURT_TYPE_SHOCK is tested here.
     */
    public static final int HURT_TYPE_NORMAL = 1;
    public static final int HURT_TYPE_SHOCK = 2;
    public static final int HURT_TYPE_VEHICLE = 3;
    public Entity hurtObj;
    private int prevStateID;
    private boolean isHurtAnimComplete;
    private int hurtType;
    boolean blockDeallocation = false;

    public PlayerStateHurt(Player player, PlayerStateManager stateManager) {
        super(player, stateManager);
        ID = PlayerState.ID_HURT;
    }

    public void enterState(PlayerState prevState) {
        prevStateID = prevState.ID;

        setAnim();

        // The flag is cleared on every entry, so a completion left over from an earlier hurt
        // cannot end this one at once.
        isHurtAnimComplete = false;
    }

    protected void setAnim() {
        // Shock takes priority over player type. Player type 3 gives SKY_HURT, type 2 gives
        // WATER_FLOAT_HURT, and type 1 gives FALL_HURT only while not on the ground. For example,
        // a type 1 player hit in the air with HURT_TYPE_NORMAL gets FALL_HURT.
        if (hurtType == PlayerStateHurt.HURT_TYPE_SHOCK) {
            player.animation.setState(player.playerConstants.SHOCK_HURT, false, 1);
        } else if (player.playerType == 3) {
            player.animation.setState(player.playerConstants.SKY_HURT, false, 1);
        } else if (player.playerType == 2) {
            player.animation.setState(player.playerConstants.WATER_FLOAT_HURT, false, 1);
        } else if (player.playerType == 1 && !player.isOnGround) {
            player.animation.setState(player.playerConstants.FALL_HURT, false, 1);
        } else {
            player.animation.setState(player.playerConstants.HURT, false, 1);
        }

        // The shake's debug label is only built when Debug is enabled.
        String debugText = Debug.enabled ? "Player Hurt" : null;

        CameraController.spineShake(Constants.CAM_SHAKE.HURT, 1, debugText);
        SoundManager.play(363, false);
    }

    public PlayerState updateState() {
        if (player.parachute != null) {
            player.setParachutePosition();
        }
        return getTransitionState();
    }

    public PlayerState getTransitionState() {
        if (isHurtAnimComplete) {
            return stateManager.getState(PlayerState.ID_PLANE_FLY);
        }
        return null;
    }

    public void exitState(PlayerState newState) {
        hurtObj = null;
    }

    /**
     * Any animation completion counts, whatever the animId.
     */
    public void animComplete(int animId) {
        isHurtAnimComplete = true;
    }

    public void animEvent(int event, float frameNo, String eventName) {

    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (hurtObj != null) {
            hurtObj._deallocateClass();
        }
        hurtObj = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void setObj(Entity obj, int type) {
        hurtObj = obj;
        hurtType = type;
    }
}
