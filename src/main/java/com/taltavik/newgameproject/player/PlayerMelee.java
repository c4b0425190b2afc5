/*
 * Builds a melee weapon's stats and attachment for a weapon name. The constructor reads damage,
 * critical chance and critical damage from InformationCenter and turns critical damage into an
 * absolute amount. It then sets how the attachment is loaded and whether the weapon deals shock
 * damage from a fixed list of names.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.Bitmap;

/**
 * Only the knife uses a spine attachment; the other named weapons use bitmap paths. The
 * constructor never loads a bitmap, so bitmap stays null unless something assigns it.
 */
public class PlayerMelee {
    boolean blockDeallocation = false;
    public float damage;
    public float criticalChance;
    public float criticalDamage;
    public int loadingType;
    public String attachment;
    public Bitmap bitmap;
    /**
     * Set to true only for studRod.
     */
    public boolean doesShockDamage;


    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        // The bitmap is disposed before the reference is dropped, so the weapon releases its
        // texture if one was assigned.
        if (bitmap != null) bitmap.dispose();
        bitmap = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    /**
     * Attribute 0 is damage, 1 is critical chance and 2 is critical damage; each is parsed with
     * Float.parseFloat, which throws if the stored string is not a number. For example, damage 40
     * with a stored critical damage of 150 becomes 40 * 1.5 = 60.
     */
    public PlayerMelee(String name) {
        // With no game mode, or mode id 1001, the weapon uses its value at the current level; any
        // other mode uses the level-0 value.
        if(LevelInfo.currentGameMode == null || LevelInfo.currentGameMode.id == 1001)
        {
            this.damage = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(0, name));
            this.criticalChance = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(1, name));
            this.criticalDamage = Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(2, name));
        }
        else
        {
            this.damage = Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(0, name, 0));
            this.criticalChance = Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(1, name, 0));
            this.criticalDamage = Float.parseFloat(InformationCenter.getValueOfAttributeAtALevel(2, name, 0));
        }

        // the stored critical damage is a percentage of the base damage
        criticalDamage = damage * (criticalDamage / 100.0f);
        // A name not in this chain leaves loadingType at 0, attachment null and doesShockDamage
        // false.
        if (name.equals("knife")) {
            this.loadingType = Gun.LOADING_TYPE_SPINE;
            this.attachment = "militaryKnife";
            this.bitmap = null;
            this.doesShockDamage = false;
        } else if (name.equals("bat")) {
            this.loadingType = Gun.LOADING_TYPE_BITMAP;
            this.attachment = "guns/melee/bat";
            this.doesShockDamage = false;
        } else if (name.equals("crowbar")) {
            this.loadingType = Gun.LOADING_TYPE_BITMAP;
            this.attachment = "guns/melee/crowbar";
            this.doesShockDamage = false;
        } else if (name.equals("karambit")) {
            this.loadingType = Gun.LOADING_TYPE_BITMAP;
            this.attachment = "guns/melee/karambit";
            this.doesShockDamage = false;
        } else if (name.equals("machete")) {
            this.loadingType = Gun.LOADING_TYPE_BITMAP;
            this.attachment = "guns/melee/machete";
            this.doesShockDamage = false;
        } else if (name.equals("sword")) {
            this.loadingType = Gun.LOADING_TYPE_BITMAP;
            this.attachment = "guns/melee/sword";
            this.doesShockDamage = false;
        } else if (name.equals("studRod")) {
            this.loadingType = Gun.LOADING_TYPE_BITMAP;
            this.attachment = "guns/melee/studRod";
            this.doesShockDamage = true;
        }
    }
}
