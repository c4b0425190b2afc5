package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.Player;

/**
 * Store gun "smg4": a machine gun firing PlayerMachineGunBullets from the machine-gun pool
 * (GunAndMeleeItems.initializePool), with its stats from the store data.
 */
public class Smg4 extends MachineGun {

    boolean blockDeallocation = false;

    public Smg4(int id, String name, int clipSize, String imgPath, String shellID) {
        super(id, name, clipSize, imgPath, shellID, LOADING_TYPE_SPINE);
        setGunAttributesValueFromJSON("smg4");
        shootSound = SoundManager.get(210);
        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(97, 0, 0, 255);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 14);
    }

    public static Gun create() {
        // Id 14 must match the id getInstance passes to PlayerSupplies.getGun.
        return new Smg4(14, "Smg4", 200, "Images/GameObjects/Player/guns/animated/Smg4/", null);
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void shoot(float angle, int dir, float x, float y, float damageMultiplier) {
        super.shoot(angle, dir, x, y, damageMultiplier);
        // An empty clip has already played the empty sound in MachineGun.
        if (remainingBullets > 0) {
            playShootSound();
        }
    }

    public static void _deallocateStatic() {

    }

    public static void _initStatic() {

    }
}
