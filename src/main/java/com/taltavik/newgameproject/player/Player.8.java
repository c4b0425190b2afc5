package com.taltavik.newgameproject.player;

import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.LaserBooster;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

/**
 * Player game object that also receives controller input. Holds the bones bullets leave from while
 * jumping and the flags that steer which bone is used.
 */
public class Player extends GameObject implements ControllerListener {
    private Bone shootBoneGatlingJump;
    public PlayerConstants playerConstants;
    public PlayerStateManager stateManager;
    public Point movementTargetPosition;

    public Bone jumpShootBoneUp;
    public Bone jumpShootBoneSide;
    public Bone jumpShootBoneDown;

    public float standCollision_distToBottom;
    public float distanceFromCenterToPlayerFeet;

    // auto-movement properties
    private boolean autoMoveOnlyInAir;
    public float autoMoveVelocity;

    private Entity movingEntity;
    public boolean hide;
    /**
     * Shared by all players. respawn(SpawnPointInfo) extends it by 5.
     */
    public static float HURT_BLINK_TIME;
    private FireVFX fireEffectVFX;

    /**
     * Cleared by respawn(), which then resumes camera movement.
     */
    public boolean forcedCameraLock;

    public boolean keepLookingDown;
    public boolean keepLookingUp;
    public boolean isUpPressed;
    public boolean isDownPressed;
    public boolean isLeftPressed;
    public boolean isRightPressed;
    protected boolean isOnClimbableObject;

    Point healthPos;

    /**
     * Drops the finished effect; _id is not checked.
     */
    @Override
    public void onFireVFXComplete(FireVFX fireVFX, int _id) {
        fireEffectVFX = null;
    }

    public void setAutoMoveVelocity(float velocity, boolean onlyInAir) {
        autoMoveVelocity = velocity;
        autoMoveOnlyInAir = onlyInAir;
    }


    /**
     * Shifts y by the gap between the stand collision bottom and the feet. For example, 60 - 45 =
     * 15 lowers y by 15. A larger feet distance gives a negative offset and raises y instead.
     */
    public void applyJumpToLandOffset() {
        float offset = standCollision_distToBottom - distanceFromCenterToPlayerFeet;
        this.position.y -= offset;
    }

    public void forceShoot() {
        shoot(getBulletBoneForForceShoot());
    }

    /**
     * Picks the bone a forced shot leaves from. Order matters: up with an upward-shoot animation
     * wins, then down with a downward one, then land animations, gatling jump, plain jump, and
     * finally the look flags. Any other case falls back to jumpShootBoneSide.
     */
    public Bone getBulletBoneForForceShoot() {
        Bone targetBone;
        if (isUpPressed && isShootUpwardAnim()) {
            targetBone = jumpShootBoneUp;
        } else if (isDownPressed && isShootDownwardAnim()) {
            targetBone = jumpShootBoneDown;
        } else if (isLandAnimations()) {
            // fire gun
            if (PlayerInventory.getCurrentGun(this).type == 13) {
                targetBone = getFireGunBulletBone();
            } else {
                targetBone = getRightHandBulletBone();
            }
        } else if (isGatlingJumpAnimation()) {
            // gatling gun
            if (PlayerInventory.getCurrentGun(this).type == 7) {
                targetBone = shootBoneGatlingJump;
            } else {
                targetBone = getRightHandBulletBone();
            }
        } else if (isJumpAnimation()) {
            // Up or down combined with left or right picks the diagonal bone. Left or right alone
            // picks the side bone.
            boolean isMovementButtonPressed = isRightPressed || isLeftPressed;
            if (isUpPressed) {
                targetBone = (isMovementButtonPressed) ? getJumpShootBoneUpSide() : jumpShootBoneUp;
            } else if (isDownPressed) {
                targetBone = (isMovementButtonPressed) ? getJumpShootBoneDownSide() : jumpShootBoneDown;
            } else if (isMovementButtonPressed) {
                targetBone = jumpShootBoneSide;
            } else if (keepLookingDown && (isShootDownwardAnim() || isJumpAnimation())) {
                targetBone = jumpShootBoneDown;
            } else if (keepLookingUp && (isShootUpwardAnim() || isJumpAnimation())) {
                targetBone = jumpShootBoneUp;
            } else {
                targetBone = jumpShootBoneSide;
            }
        } else if (keepLookingDown && (isShootDownwardAnim() || isJumpAnimation())) {
            targetBone = jumpShootBoneDown;
        } else if (keepLookingUp && (isShootUpwardAnim() || isJumpAnimation())) {
            targetBone = jumpShootBoneUp;
        } else {
            targetBone = jumpShootBoneSide;
        }
        return targetBone;
    }

    private boolean isLandAnimations() {
        return ((animation.currentState == playerConstants.LAND) ||
                (animation.currentState == playerConstants.LAND_SHOOT_UP) ||
                (animation.currentState == playerConstants.LAND_SHOOT_DOWN) ||
                (animation.currentState == playerConstants.LAND_SHOOT_RUN));
    }

    private boolean isGatlingJumpAnimation() {
        return ((animation.currentState == playerConstants.JUMP_SHOOT_GATLING) ||
                (animation.currentState == playerConstants.JUMP_GATLING));
    }


    /**
     * Also stops the low-HP screen effect, so it does not keep running after HP is restored.
     */
    @Override
    public void resetHP(float damage) {
        super.resetHP(damage);
        ViewGameplay.getInstance().screenPlayerLowHP.stop();
    }

    public void respawn(Respawner.SpawnPointInfo respawnInfo) {
        // HP is refilled before choosing how to respawn.
        resetHP(maxHP);
        movingEntity = respawnInfo.entity;
        // Respawns straight onto the entity only when there is one, SimpleObject exists and its
        // saved horizontal velocity is nonzero. Otherwise the entry VFX path is used, and
        // respawn() runs later, from onAdditiveVFXComplete.
        boolean isOnFastMovingEntity = (movingEntity != null && SimpleObject.getInstance() != null && SimpleObject.getInstance().savedVelocity.x != 0);
        if (isOnFastMovingEntity) {
            respawnOnFastMovingEntity(movingEntity);
        } else {
            // Blinks 5 longer than a normal hurt blink.
            activateBlinking(HURT_BLINK_TIME + 5);
            hide = false;
            // Starts the VFX at the camera's horizontal centre and bottom edge.
            respawnWithVfx(CameraController.getCameraCenterX(), CameraController.getCameraRectBottom());
        }
    }

    /**
     * respawn() then moves the player to the camera-based target, so this position only holds
     * until that call. The same applies to respawnWithDropPod.
     */
    private void respawnOnFastMovingEntity(Entity entity) {
        position.castFrom(entity.position);
        Debug.print("Respawn Pos = " + position.x + "  " + position.y);
        hide = false;
        respawn();
    }

    public void respawnWithDropPod(float x, float y) {
        this.position.x = x;
        this.position.y = y;
        Debug.print("Respawn Pos = " + position.x + "  " + position.y);
        hide = false;
        respawn();
    }

    /**
     * Places the player and starts the respawn VFX at the feet, y +
     * distanceFromCenterToPlayerFeet. respawn() is not called here; it follows when RESPAWN_VFX
     * reports completion.
     */
    public void respawnWithVfx(float x, float y) {
        this.position.x = x;
        this.position.y = y;

        ((Player) ViewGameplay.playerQuery.getPrimaryPlayer()).animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("entry"), false);
        AdditiveVFX.createAdditiveVFX(AdditiveVFX.RESPAWN_VFX, position.x, position.y + distanceFromCenterToPlayerFeet, false, 1, this.rotation, 3f, this);

        Debug.print("Respawn Pos = " + position.x + "  " + position.y);
    }

    @Override
    public void onAdditiveVFXComplete(AdditiveVFX additiveVFX, int _id) {
        // Completion of any other VFX id does not respawn.
        if (_id == AdditiveVFX.RESPAWN_VFX) {
            respawn();
        }
    }

    /**
     * Puts the player back into play: releases a forced camera lock, resets the state, restarts
     * attached bullet spawners, refills HP and moves to a point derived from the camera.
     */
    public void respawn() {
        // The lock is cleared before the camera resumes, so a later respawn does not resume it
        // again.
        if (forcedCameraLock) {
            forcedCameraLock = false;
            CameraController.resumeCameraMovement();
        }
        ((Player) ViewGameplay.playerQuery.getPrimaryPlayer()).animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("entry"), false);

        activateBlinking();
        stateManager.setDefaultState();

        Player primaryPlayer = ViewGameplay.playerQuery.getPrimaryPlayer();
        // With no children, no spawner is restarted.
        if (primaryPlayer.childrenList != null) {
            Iterator<Entity> iterator = primaryPlayer.childrenList.getIterator();
            while (iterator.moveNext()) {
                Entity child = iterator.currentElement();
                // 353: bullet spawner attached to the player
                if (child != null && child.ID == 353) {
                    BulletSpawner bulletSpawner = (BulletSpawner) child;
                    // A spawner whose timer is already running is left alone. None restart while
                    // LaserBooster is active, and spawners without a parent bone are skipped.
                    if (!bulletSpawner.timer.isActive() && !LaserBooster.isActive) {
                        if (bulletSpawner.parentBone != null) {
                            bulletSpawner.activateSpawner();
                        }
                    }
                }
            }
        }


        ((Player) ViewGameplay.playerQuery.getPrimaryPlayer()).animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("entry"), false);

        currentHP = maxHP;
        // Target is the camera centre, shifted vertically by 30% of the camera height. For
        // example, centre y 400 and height 600 give y = 580.
        movementTargetPosition.x = CameraController.getCameraCenterX();
        movementTargetPosition.y = CameraController.getCameraCenterY() + CameraController.getCameraRectHeight() * 0.3f;

        // Position and healthPos start from the same point.
        position.set(movementTargetPosition);
        healthPos.set(movementTargetPosition);
    }

    /**
     * Spine crossfade durations, in seconds, between animation states. Each call sets one
     * direction only. A to B and B to A are separate entries and may differ.
     */
    private void setAnimationMixing() {
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.STAND_FLIP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND_FLIP, playerConstants.STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND_FLIP, playerConstants.RUN, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.RUN, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.STAND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND_SHOOT, playerConstants.STAND, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.JUMP_START, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.JUMP_GATLING, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.JUMP_START_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.DEFUSE_BOMB_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.DEFUSE_BOMB_STAND, playerConstants.STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.STAND, playerConstants.UP_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.UP_STAND, playerConstants.STAND, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.IDLE_HEAVY_GUN_1, playerConstants.STAND, 0.1f);


        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.STAND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.RUN_SHOOT, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.RUN, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.STAND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.STAND_SHOOT, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.RUN_FLIP, 0.1f);
        // Leaving RUN_FLIP blends over 0.3, slower than the 0.1 used to enter it.
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_FLIP, playerConstants.RUN, 0.3f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.DEFUSE_BOMB_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.DEFUSE_BOMB_STAND, playerConstants.RUN, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN, playerConstants.UP_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.UP_STAND, playerConstants.RUN, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.RUN_SHOOT, playerConstants.UP_STAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.UP_STAND, playerConstants.RUN_SHOOT, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND, playerConstants.STAND, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_RUN, playerConstants.RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_RUN, playerConstants.RUN_SHOOT, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_RUN, playerConstants.STAND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND, playerConstants.STAND_SHOOT, 0.3f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_SHOOT_UP, playerConstants.UP_SHOOT, 0.3f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.LAND_SHOOT_DOWN, playerConstants.STAND_LOOK_DOWN_SHOOT, 0.3f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP, playerConstants.LAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP, playerConstants.LAND_RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START, playerConstants.JUMP_LOOP, 0.1f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP_NINJA, playerConstants.LAND, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_LOOP_NINJA, playerConstants.LAND_RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_START_NINJA, playerConstants.JUMP_LOOP_NINJA, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL_SHOOT, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL_SHOOT_UP, 0.1f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.JUMP_GATLING, playerConstants.FALL_SHOOT_DOWN, 0.1f);

        // Falling and fall-shooting swap with the shortest blend in the table, 0.06.
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.FALL, playerConstants.FALL_SHOOT, 0.06f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.FALL_SHOOT, playerConstants.FALL, 0.06f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_TANK, playerConstants.STAND, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_PLANE, playerConstants.STAND, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_TANK, playerConstants.RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_PLANE, playerConstants.RUN, 0.15f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.VEHICLE_EXIT_PLANE, playerConstants.RUN_SHOOT, 0.15f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT, playerConstants.WATER_SWIM, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM, playerConstants.WATER_FLOAT, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM_SHOOT, playerConstants.WATER_FLOAT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT, playerConstants.WATER_SWIM_SHOOT, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM, playerConstants.WATER_FLIP, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLIP, playerConstants.WATER_SWIM, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLIP, playerConstants.WATER_SWIM_SHOOT, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SWITCH_ACTIVATE, playerConstants.STAND, 0.25f);

        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM, playerConstants.WATER_SWIM_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_SWIM_SHOOT, playerConstants.WATER_SWIM, 0.25f);


        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY, playerConstants.SKY_MOVE_AHEAD, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD, playerConstants.SKY_FLY, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY, playerConstants.SKY_MOVE_BEHIND, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND, playerConstants.SKY_FLY, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD, playerConstants.SKY_MOVE_BEHIND, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND, playerConstants.SKY_MOVE_AHEAD, 0.2f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_AHEAD_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_BEHIND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD_SHOOT, playerConstants.SKY_MOVE_BEHIND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND_SHOOT, playerConstants.SKY_MOVE_AHEAD_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_AHEAD_SHOOT, playerConstants.SKY_FLY_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_AHEAD_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_MOVE_BEHIND_SHOOT, playerConstants.SKY_FLY_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_MOVE_BEHIND_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY_SHOOT, playerConstants.SKY_FLY, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.SKY_FLY, playerConstants.SKY_FLY_SHOOT, 0.25f);


        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT, playerConstants.WATER_FLOAT_SHOOT, 0.25f);
        animation.skeletonAnimation.setMixingTimeSafely(playerConstants.WATER_FLOAT_SHOOT, playerConstants.WATER_FLOAT, 0.25f);

    }

    /**
     * The jump button is hidden on water and aerial levels, except while in a vehicle.
     */
    public boolean hideJumpButton() {
        return (LevelInfo.isWaterLevel() || LevelInfo.isAerialLevel()) && !isInVehicle();
    }

    public boolean isOnClimbableObject() {
        return isOnClimbableObject;
    }


}
