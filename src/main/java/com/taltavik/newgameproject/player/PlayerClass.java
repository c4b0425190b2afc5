/*
 * Holds a player's class modifiers, each starting at 1 or false. The constructor ignores its
 * argument, so every instance starts with these defaults.
 */
package com.taltavik.newgameproject.player;

public class PlayerClass {
    boolean blockDeallocation = false;

    public float health = 1;
    public float damageMultiplier = 1;
    public float criticalChance = 1;
    public float moneyRewardMultiplier = 1;
    public boolean isNinjaJumpPurchased = false;

    public PlayerClass(String value) {

    }

    public static void _deallocateStatic() {

    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        blockDeallocation = false;
    }

}
