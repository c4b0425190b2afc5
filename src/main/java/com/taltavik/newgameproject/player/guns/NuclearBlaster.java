/*
 * An alien-type gun that fires NuclearBlasterBullet shots from a 200-round clip; getInstance
 * fetches the player's copy from PlayerSupplies by the number 48. The constructor loads attributes
 * from the "nuclearBlaster" entry and registers sounds 202 and 2021. shoot chooses between those
 * two sounds by whether the player is charged. Each shot fills the shared bulletData, spawns one
 * bullet, then spends one round, and an empty clip makes shoot do nothing. reset refills the clip,
 * and onPickUp calls it only when the gun is not already being carried.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.NuclearBlasterBullet;
import com.taltavik.newgameproject.player.Player;

public class NuclearBlaster extends Gun {

    /**
     * Re-entry guard: a nested _deallocateClass call during the parent's teardown returns at once.
     */
    boolean blockDeallocation = false;

    public NuclearBlaster(int id, String name, int clipSize, String imgPath, String shellImgPath) {
        super(id, name, clipSize, imgPath, shellImgPath, LOADING_TYPE_SPINE);
        type = 5;  //its Alien gun
        this.setGunAttributesValueFromJSON("nuclearBlaster");
        SoundManager.add(202, "audio/player/guns/alienGuns/plasmaGun.ogg");
        SoundManager.add(2021, "audio/player/guns/alienGuns/plasmaGun_CR.ogg");
        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(255, 155, 0, 255);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 48);
    }

    public static Gun create() {
        return new NuclearBlaster(48, "NuclearBlaster", 200, "Images/GameObjects/Player/guns/animated/NuclearBlaster/", null);
    }

    public static void _initStatic() {

    }

    public static void _deallocateStatic() {

    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void shoot(float angle, int dir, float x, float y, float damageMultiplier) {
        if (remainingBullets > 0) {
            float cos = Utility.getCos(angle);
            float sin = -Utility.getSin(angle);
            boolean critical = isCriticalBullet();
            // Critical shots take criticalDamage instead of damage, and the multiplier scales
            // either one. For example, a critical damage of 10 at a multiplier of 1.5 gives 15.
            float damage = critical ? criticalDamage : this.damage;
            bulletData.setBulletdata(x, y, cos, sin, 1f, 1f, angle, damage * damageMultiplier, critical, player.drawOrder + 1);
            NuclearBlasterBullet.generateBullet(bulletData);
            // The round is spent after the bullet spawns, so the 200th call empties the clip and
            // the 201st fires nothing.
            remainingBullets--;
            if (player.isCharged())
                SoundManager.play(2021, false);
            else
                SoundManager.play(202, false);
        }
    }

    public void reset() {
        remainingBullets = clipSize;
    }

    public void onPickUp() {
        if (!carrying)
            reset();
    }

    @Override
    public void onSwitchIn(Gun previousGun) {

    }

    @Override
    public void onSwitchout(Gun previousGun) {

    }
}
