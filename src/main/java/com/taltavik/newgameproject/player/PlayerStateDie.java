/*
 * Death state. Before the switch, the manager calls setAttackingObject, which provides the
 * attacker, the die type and the death-collider flag. On entry the state zeroes HP, removes the
 * parachute, picks a death animation, stops or knocks back the player, may lock the camera and
 * logs analytics. Each update advances a 1.2-second timer; when it fires, the player is hidden and
 * respawned, and a machine gun drone is recreated. getTransitionState always returns null, so this
 * state never picks its own successor.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.newgameproject.player.drone.MachineGunDrone;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class PlayerStateDie extends PlayerStateMoveAbstract {
    private Entity attackingObj;
    /**
     * The die type is compared with 3, which forces the DIE animation, and with 2, which selects
     * the shock variants.
     */
    private int playerDieType;
    private boolean isDeadFromDeathCollider;
    private Timer waitTimer;
    private boolean isSoundPlayed;

    public PlayerStateDie(Player player, PlayerStateManager stateManager) {
        super(player, stateManager);
        ID = PlayerState.ID_DIE;
        // The timer counts player.deltaTime until 1.2 seconds have passed and then triggers the
        // respawn.
        waitTimer = new Timer(1.2f);
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (attackingObj != null) {
            attackingObj._deallocateClass();
        }
        attackingObj = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void enterState(PlayerState prevState) {
        isSoundPlayed = false;
        player.currentHP = 0;

        setAnimation();
        if (player.parachute != null) {
            player.breakParachute();
            player.respawnWithParachute = true;
        }

        targetVelX = 0;
        player.velocity.x = 0;
        // The velocity lerp speed is set to a quarter of the normal speed: 0.2 / 4 = 0.05.
        velXChangePercent = ORIGINAL_VEL_X_LERP_SPEED / 4f;

        // Knockback applies only when the DIE animation was chosen. The player moves in the
        // attacker's direction at DIE_SPEED, faces back toward where the hit came from, and has a
        // target velocity of 0.
        if (player.animation.currentState == player.playerConstants.DIE) {
            player.movingDirection = getMoveDirOfObj(attackingObj);
            player.facingDirection = -player.movingDirection;
            player.velocity.x = Player.DIE_SPEED;
            targetVelX = 0;
        }

        // The camera is locked only for a death-collider death when the camera is not already
        // locked. forcedCameraLock records that this lock came from the player.
        if (isDeadFromDeathCollider && !CameraController.checkCameraIsLocked()) {
            player.forcedCameraLock = true;
            CameraController.stopCameraMovement();
        }

        dieAnalytics();

    }

    private void dieAnalytics() {
        try {
            // Any failure while building or sending the event is caught and only printed, so dying
            // never fails because of analytics.
            DictionaryKeyValue data = new DictionaryKeyValue();
            data.put("lives", "" + PlayerProfile.getLives());
            if (LevelInfo.getCurrentLevel() != null)
                data.put("level", "" + LevelInfo.getCurrentLevel().getDisplayName());
            data.put("unlockedLevel", LevelInfo.getLastLevelUnlockedId());
            data.put("playerPosition", player.position);

            AnalyticsManager.logEvent("PlayerDie", data, false);

        } catch (Exception e) {
            try {
                Debug.print("Error while logging event");
            } catch (Exception e2) {
                Debug.print("Error While Creating Analytics Die Event");
            }
        }

    }

    /**
     * With no attacker, the player is pushed opposite to where it faces. A bullet pushes by the
     * sign of its x velocity. Any other attacker is cast to GameObject and its movingDirection is
     * used, so a non-bullet Entity that is not a GameObject throws ClassCastException.
     */
    private int getMoveDirOfObj(Entity obj) {
        if (obj == null) {
            return -player.facingDirection;
        }
        if (obj.isBullet) {
            return Utility.getSign(obj.velocity.x);
        } else {
            return ((GameObject) obj).movingDirection;
        }
    }

    protected void setAnimation() {

        player.removeMeleeAttachment();

        boolean isJumping = false;
        if (player.isJumpAnimation()) {
            isJumping = true;
            player.applyJumpToLandOffset();
        }

        // Selection order: type 3 always gives DIE, any attacker gives a random pick, type 2
        // without an attacker gives a random shock variant, and everything else gives DIE_2.
        if (playerDieType == 3) {
            player.animation.setState(player.playerConstants.DIE, false, 1);

        } else if (attackingObj != null) {
            setAnimationRandomly();
        } else if (playerDieType == 2) {
            if (PlatformService.nextInt(2) == 1) {
                player.animation.setState(player.playerConstants.DIE_SHOCK, false, 1);
            } else {
                player.animation.setState(player.playerConstants.DIE_SHOCK_2, false, 1);
            }
        } else {
            player.animation.setState(player.playerConstants.DIE_2, false, 1);
        }

        // After a mid-jump death, the jump-to-land offset has already been applied. The new
        // animation is then advanced two frames and the collision is refreshed, so the collider
        // follows the new pose.
        if (isJumping) {
            player.animation.updateFrame();
            player.animation.updateFrame();
            player.collision.update();

        }


    }


    /**
     * It is a 50/50 pick: DIE_2 or DIE_SHOCK_2 on one side, DIE or DIE_SHOCK on the other, with
     * type 2 selecting the shock variant.
     */
    private void setAnimationRandomly() {
        if (PlatformService.nextInt(2) == 1) {
            if (playerDieType == 2) {
                player.animation.setState(player.playerConstants.DIE_SHOCK_2, false, 1);
            } else {
                player.animation.setState(player.playerConstants.DIE_2, false, 1);
            }
        } else {
            if (playerDieType == 2) {
                player.animation.setState(player.playerConstants.DIE_SHOCK, false, 1);
            } else {
                player.animation.setState(player.playerConstants.DIE, false, 1);
            }

        }

    }

    public PlayerState updateState() {

        if (waitTimer.update(player.deltaTime)) {
            // Deactivating the timer makes the respawn run once per death.
            waitTimer.deactivate();
            player.hide = true;
            player.respawn(Respawner.getSpawnPointInfo(player));

            //Recreate the machine gun drone for the respawned player
            Drone droneToRespawn = MachineGunDrone.createMachineGunDrone(player);
            if (droneToRespawn != null) {
                MachineGunDrone drone = ((MachineGunDrone) droneToRespawn);

                // The drone is recreated with a 150-bullet cap. If creation returns null, the
                // player has no drone.
                drone.setMaxBullets(150);
            }

            player.animation.updateFrame();
        }

        return getTransitionState();
    }

    public PlayerState getTransitionState() {
        return null;
    }

    public void exitState(PlayerState newState) {
        attackingObj = null;
    }

    public void animComplete(int animId) {

    }

    public void animEvent(int event, float frameNo, String eventName) {

        // Event 169 plays one sound drawn from nextInt(361, 363). isSoundPlayed is reset in
        // enterState, so this happens at most once per death.
        if (event == 169 && !isSoundPlayed) {
            isSoundPlayed = true;
            SoundManager.play(PlatformService.nextInt(361, 363), false);
        }
    }

    public void setAttackingObject(Entity obj, int type, boolean isDeadFromDeathCollider) {
        attackingObj = obj;
        playerDieType = type;
        this.isDeadFromDeathCollider = isDeadFromDeathCollider;
    }

    /**
     * This override and the next are empty, so left and right input and the target-velocity reset
     * do nothing in this state.
     */
    public void setDirAndVelocityX_OnInput() {

    }

    public void setTargetVelocityX_withoutPlayerInput() {

    }
}
