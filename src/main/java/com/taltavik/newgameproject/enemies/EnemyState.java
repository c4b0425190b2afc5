/*
 * Numeric state identifiers shared by enemy types, plus a base state class that binds each state
 * to the Enemy it drives. Subclasses pass one of these constants and their owning enemy to the
 * constructor, which stores them in ID and enemy, so other enemy code can recognise a state by its
 * ID. Tearing a state down also tears down its enemy, and a flag keeps the two deallocations from
 * re-entering each other.
 */
package com.taltavik.newgameproject.enemies;

/**
 * Extend this class to create a state and use it in the Enemy
 */
public abstract class EnemyState extends State {
    /**
     * Values are grouped loosely and are not contiguous (7, 8, 9 then 11, plus outliers such as
     * 315, 555 or 2800), so code must compare against the named constants rather than ranges or
     * order; every value here is distinct, and a new constant must not reuse one.
     */
    public static final int STATE_PATROL = 7;
    public static final int STATE_ATTACK = 8;
    public static final int STATE_HURT = 9;

    public static final int STATE_DIE_NORMAL = 11;
    public static final int STATE_DIE_FIRE = 12;
    public static final int STATE_DIE_SHOCK = 13;
    public static final int STATE_DIE_KNOCK_BACK = 14;
    public static final int STATE_DIE_SLOW = 15;

    public static final int STATE_THROW_GRENADE = 16;
    public static final int STATE_KNIFE_ATTACK = 17;
    public static final int STATE_SHIELD_ATTACK = 18;
    public static final int STATE_SHIELD_PATROL = 19;
    public static final int STATE_SHIELD_GONE = 20;
    public static final int STATE_SHIELD_STAND = 21;
    public static final int STATE_SHOOT_BULLET = 22;
    public static final int STATE_CHASE = 23;
    public static final int STATE_WAITING = 24;
    public static final int STATE_TANK_DIE = 25;
    public static final int STATE_PLAYER_RIDE = 26;
    public static final int STATE_JUMP_PATROL = 27;
    public static final int STATE_FLY_PATROL = 34;
    public static final int STATE_FLY_SHOOT = 28;
    public static final int STATE_FLY_BOT1_PATROL = 29;
    public static final int STATE_FLY_BOT2_PATROL = 30;
    public static final int STATE_SHOOT_CHASER = 31;
    public static final int STATE_SHOOT_AIR_TARGET = 32;
    public static final int STATE_FLIP = 33;
    public static final int STATE_FLY_ATTACK = 35;


    public static final int STATE_HELI_CHASE_PLAYER = 2300;
    public static final int STATE_SHOOT_GRENADE = 315;
    public static final int STATE_SHIELD_KNIFE_ATTACK = 1900;
    public static final int STATE_FLY_SHOOT_BOT_2 = 2800;


    //Swim states
    public static final int STATE_SWIM_PATROL = 1;
    public static final int STATE_SWIM_ATTACK = 2;
    public static final int STATE_SWIM_HURT = 3;
    public static final int STATE_SWIM_IDLE = 4;
    public static final int STATE_SWIM_KNIFE_ATTACK = 5;
    public static final int STATE_SWIM_DIE = 6;
    public static final int STATE_SWIM_GRENADE_ATTACK = 555;

    //Heli states
    public static final int STATE_HELI_ATTACK_BOMB = 120;
    public static final int STATE_HELI_ATTACK_MACHINE = 121;
    public static final int STATE_HELI_DIE = 122;
    public static final int STATE_HELI_IDLE = 123;
    public static final int STATE_HELI_TARGET_MACHINE = 124;
    public static final int STATE_FLY_PLAYER_RIDE = 125;

    //Jetpack states
    public static final int STATE_JETPACK_PATROL = 126;
    public static final int STATE_JETPACK_ATTACK = 127;
    public static final int STATE_JETPACK_HURT = 128;
    public static final int STATE_JETPACK_IDLE = 129;
    public static final int STATE_JETPACK_KNIFE_ATTACK = 130;
    public static final int STATE_JETPACK_THROW_GRENADE = 131;
    public static final int STATE_JETPACK_DIE_NORMAL = 132;

    public static final int STATE_TRUCK_BIKE_STAGE_PATROL = 777;

    //Submarine states
    public static final int STATE_SUBMARINE_ATTACK = 133;
    public static final int STATE_SUBMARINE_MOVE = 134;
    public static final int STATE_SUBMARINE_DIE = 135;
    public static final int STATE_SUBMARINE_PLAYER_RIDE = 136;
    public static final int STATE_CRAWL = 137;

    public static final int STATE_JETPACK_FOLLOW_PATH_AND_PLANT_BOMB = 138;
    public static final int STATE_ENTER = 36;
    public static final int STATE_DIE_BRUTAL = 37;
    public static final int STATE_IN_SCREEN = 237;

    /**
     * Owning enemy; it is set to null during deallocation, so a state must not be used after
     * _deallocateClass.
     */
    public Enemy enemy;
    /**
     * Reentrancy guard, set while _deallocateClass runs, so a nested call (such as one reached
     * back through enemy._deallocateClass()) returns at once instead of recursing.
     */
    boolean blockDeallocation = false;
    public EnemyState(int ID, Enemy enemy) {
        this.ID = ID;
        this.enemy = enemy;
    }

    public static void _deallocateStatic(){

    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        // The enemy is deallocated before the reference is dropped and before the base State
        // cleanup; if the enemy in turn deallocates its states, this state's guard stops the loop.
        if(enemy != null){
            enemy._deallocateClass();
        }
        enemy = null;
        super._deallocateClass();
        blockDeallocation = false;
    }
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
