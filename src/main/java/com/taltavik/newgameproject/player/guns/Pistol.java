/*
 * Abstract base for pistols of type 1. shoot spawns one pistol bullet on every call, and the round
 * count drops only while it is above zero, so it never goes negative. reset refills the clip, and
 * onPickUp does so only when the gun is not already being carried.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.bullets.playerbullets.PistolBullet;

public abstract class Pistol extends Gun {
    public Pistol(int id, String name, int clipSize, String imgPath, String shellImgPath, int loadingType) {
        super(id, name, clipSize, imgPath, shellImgPath, loadingType);
        type = 1;
    }

    public void shoot(float angle, int dir, float x, float y, float damageMultiplier) {
        if (remainingBullets > 0) remainingBullets--;

        float cos = Utility.getCos(angle);
        float sin = -Utility.getSin(angle);
        // The angle is turned only after cos and sin are taken, so the flight direction uses the
        // original angle and only the bullet's own angle is turned. For example, 30 becomes 210.
        angle = Utility.wrapAngle(angle + 180);
        boolean critical = isCriticalBullet();
        float damage = critical ? criticalDamage : this.damage;
        bulletData.setBulletdata(x, y, cos, sin, 1f, 1f, angle, damage * damageMultiplier, critical, player.drawOrder + 1);
        PistolBullet.generatePistolBullet(bulletData);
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
