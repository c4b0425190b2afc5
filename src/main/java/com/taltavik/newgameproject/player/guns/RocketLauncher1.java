/*
 * A type-3 launcher that fires one Rocket per call from a 100-round clip. The private constructor
 * is reached through create, and getInstance fetches the player's copy from PlayerSupplies by the
 * number 8. shoot nudges the spawn point for a few exact angles, turns the rocket's sprite angle
 * half around, fills the shared bulletData and spends a round. It then plays a charged or plain
 * sound, and it does nothing once the clip is empty. reset refills the clip, and onPickUp does so
 * only when the gun is not already being carried.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.Rocket;
import com.taltavik.newgameproject.player.Player;

public class RocketLauncher1 extends Gun {

    /**
     * Re-entry guard against the parent's teardown calling back in.
     */
    boolean blockDeallocation = false;

    private RocketLauncher1(int id, String name, int clipSize, String imgPath, String shellImgPath) {
        super(id, name, clipSize, imgPath, shellImgPath, LOADING_TYPE_SPINE);
        type = 3;
        setGunAttributesValueFromJSON("rocketLauncher1");
        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(255, 155, 0, 255);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 8);
    }

    public static Gun create() {
        return new RocketLauncher1(8, "RocketLauncher1", 100, "Images/GameObjects/Player/guns/animated/RocketLauncher/", null);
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
            // Cos and sin keep the firing angle, while the rocket's angle is turned by 180. For
            // example, 30 becomes 210.
            float rocketAngle = Utility.wrapAngle(angle + 180);
            boolean critical = isCriticalBullet();
            int xOffset = 0, yOffset = 0;
            // The tests use exact float equality, so 89.9 gets no x offset. At 90 with dir 1, dir
            // flips to -1 and the rocket starts at x - 10. At 270 with dir 1, it starts at x + 10.
            if (angle == 90) {
                dir = -dir;
                xOffset = 10 * dir;
            } else if (angle == 270) {
                xOffset = 10 * dir;
            }
            // Shots at exactly 0 or 180 start at y - 10; any other angle keeps y.
            if ((angle == 0) || (angle == 180)) {
                yOffset = -10;
            }

            float damage = critical ? criticalDamage : this.damage;
            bulletData.setBulletdata(x + xOffset, y + yOffset, cos, sin, 1, 1, rocketAngle, damage * damageMultiplier, critical, player.drawOrder + 1);
            Rocket.generateRocket(bulletData);
            remainingBullets--;
            // Charged shots play 2221 and others play 222; neither id is registered in this class.
            if (player.isCharged())
                SoundManager.play(2221, false);
            else
                SoundManager.play(222, false);
        }
    }

    public void reset() {
        remainingBullets = clipSize;
    }

    public void onPickUp() {
        if (!carrying)
            reset();
    }

    public static void _initStatic() {

    }

    public static void _deallocateStatic() {

    }

    @Override
    public void onSwitchIn(Gun previousGun) {

    }

    @Override
    public void onSwitchout(Gun previousGun) {

    }
}
