/*
 * Builds the gun with id 9 from the "shotGun5" JSON attributes, and each trigger call fires at
 * most one bullet. create makes the instance and getInstance fetches the player's copy through
 * PlayerSupplies by that same id. shoot fills the shared bulletData record, hands it to
 * ShotGunBullet and spends a round. reset and onPickUp refill the clip to clipSize.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.ShotGunBullet;
import com.taltavik.newgameproject.player.Player;

/**
 * Store gun "shotGun5": each shot is one short-range ShotGunBullet blast held at the muzzle,
 * sized by the gun's range (GunAndMeleeItems.initializePool sets up its pool).
 */
public class ShotGun5 extends Gun {

    /**
     * Guard against re-entry: while true, further _deallocateClass calls on this gun return at
     * once.
     */
    boolean blockDeallocation = false;

    private ShotGun5(int id, String name, int clipSize, String imgPath, String shellImgPath) {
        super(id, name, clipSize, imgPath, shellImgPath, LOADING_TYPE_SPINE);
        type = 3;
        setGunAttributesValueFromJSON("shotGun5");
        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(255, 155, 0, 255);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 9);
    }

    public static Gun create() {
        // Id 9 must match the id getInstance passes to PlayerSupplies.getGun.
        return new ShotGun5(9, "ShotGun5", 100, "Images/GameObjects/Player/guns/animated/ShotGun/", null);
    }

    public void _deallocateClass() {
        // A nested call made while super._deallocateClass runs returns here. The flag is cleared
        // afterwards so that a later deallocation can run again.
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void shoot(float angle, int dir, float x, float y, float damageMultiplier) {
        // With an empty clip no bullet spawns and only the empty sound plays.
        if (remainingBullets > 0) {
            // The critical roll is made once, so the damage chosen and the critical flag passed to
            // the bullet always agree.
            boolean critical = isCriticalBullet();
            // The blast is drawn along the aim: ShotGunBullet mirrors a shot at 180 degrees.
            bulletData.setBulletdata(x, y, Utility.getCos(angle), -Utility.getSin(angle), 1, 1, Utility.wrapAngle(angle),
                    (critical ? criticalDamage : damage) * damageMultiplier, critical, player.drawOrder + 1);
            // setBulletdata takes no range, so the range is written into the shared record before
            // the bullet is generated from it.
            bulletData.range = range;
            ShotGunBullet.generateShotGunBullet(bulletData);
            // Every shot spends exactly one round, charged or not.
            remainingBullets--;
            // The sound depends on whether the player is charged at the moment of the shot.
            SoundManager.play(player.isCharged() ? 2251 : 225, false);
        } else {
            SoundManager.play(205, false);
        }
    }

    public void reset() {
        remainingBullets = clipSize;
    }

    @Override
    public void onPickUp() {
        // The clip refills only if the gun was not already carried, so picking up a gun you
        // already hold keeps its current round count.
        if (!carrying) {
            reset();
        }
    }

    @Override
    public void onSwitchIn(Gun prevGun) {
    }

    @Override
    public void onSwitchout(Gun newGun) {
    }

    public static void _deallocateStatic() {

    }

    public static void _initStatic() {

    }
}
