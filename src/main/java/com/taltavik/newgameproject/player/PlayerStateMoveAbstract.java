/*
 * Base class for horizontal movement. Each update resets the target velocity, sets it again from
 * left or right input, eases the current speed toward it and moves the player along its moving
 * direction. updateState always returns null, so subclasses decide any transition.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.gamemanager.Utility;

public abstract class PlayerStateMoveAbstract extends PlayerState
{
    public static final float ORIGINAL_VEL_X_LERP_SPEED = 0.2f;
    public float targetVelX;
    /**
     * This is the fraction of the remaining gap between current and target velocity closed per
     * update. It is a field, so subclasses such as the die state can slow the easing.
     */
    public float velXChangePercent = ORIGINAL_VEL_X_LERP_SPEED;
    boolean blockDeallocation = false;

    public PlayerStateMoveAbstract(Player player_,PlayerStateManager stateManager_)
    {
        super(player_, stateManager_);
    }

    public void _deallocateClass()
    {
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    public PlayerState updateState()
    {
        setTargetVelocityX_withoutPlayerInput();

        setDirAndVelocityX_OnInput();


        move();

        return null;
    }

    protected void setDirAndVelocityX_OnInput()
    {
        // Both checks run in sequence, so when left and right are both held, right is processed
        // last and its direction wins.
        if(player.isLeftPressed)
        {
            player.facingDirection = -1;
            player.movingDirection = -1;
            setTargetVelocityX_onInput();
        }
        if(player.isRightPressed)
        {
            player.facingDirection = 1;
            player.movingDirection = 1;
            setTargetVelocityX_onInput();
        }
    }


    public void setTargetVelocityX_withoutPlayerInput()
    {
        targetVelX=0;
    }

    protected void move()
    {
        // Holding stop forces deceleration toward 0 even while a direction is held.
        if(player.isStopPressed)
            player.velocity.x=graduallyChangeCurrentVelX(0);
        else
            player.velocity.x=graduallyChangeCurrentVelX(targetVelX);


        // velocity.x is a speed magnitude, and movingDirection supplies the sign. For example,
        // speed 5, direction -1 and deltaTime 0.016 move x by -0.08.
        player.position.x+=player.velocity.x * player.movingDirection *player.deltaTime;
    }


    public float graduallyChangeCurrentVelX(float targetVel)
    {
        // A target of 0 uses lerpToZero. Any other target lerps toward it, and both use
        // velXChangePercent.
        if(targetVel==0) //decelerating
            return Utility.lerpToZero(player.velocity.x, velXChangePercent);
        else //accelerating
            return Utility.lerp(player.velocity.x, targetVel, velXChangePercent);
    }

    public void setTargetVelocityX_onInput()
    {
        // The target velocity is RUN_SPEED, scaled by Utility.getCos of the current ground slope,
        // then by the gatling factor.
        targetVelX=Player.RUN_SPEED *Utility.getCos(player.currentGroundSlope)*getGatlingFactor();
    }

    public float getGatlingFactor()
    {
        // gun type 7 is the gatling gun
        boolean isGatlingGun=PlayerInventory.getCurrentGun(player).type==7;
        // Any gun other than the gatling gun gets a factor of 1, so its running speed is
        // unchanged.
        float factor=isGatlingGun?player.gatlingSpeedMultiplier:1f;

        return factor;
    }

    public static void _deallocateStatic()
    {
    }

}
