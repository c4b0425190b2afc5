/*
 * A type-3 launcher kept as one lazily built instance with id 38, a 100-round clip and bitmap
 * loading. Its constructor registers sound 223, which each shot plays. shoot spends a round before
 * spawning the Rocket. After that, sound 204 plays whenever the count is zero, even on calls that
 * fired nothing. _deallocateStatic tears the instance down and clears it, so the next getInstance
 * builds a new one.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.Rocket;

public class RocketLauncher2 extends Gun {

    private static Gun instance;
    /**
     * Re-entry guard against the parent's teardown calling back in.
     */
    boolean blockDeallocation = false;

    private RocketLauncher2(int id, String name, int clipSize, String imgPath, String shellImgPath) {
        super(id, name, clipSize, imgPath, shellImgPath, LOADING_TYPE_BITMAP);
        type = 3;
        setGunAttributesValueFromJSON("rocketLauncher2");
        SoundManager.add(223, "audio/player/guns/SpecialGuns/rocketLauncher2.ogg");
    }

    public static Gun getInstance() {
        if (instance == null) instance = new RocketLauncher2(38, "RocketLauncher2", 100, "guns/specialGun/SG_rocket_launcher2", null);
        return instance;
    }

    public static void _initStatic() {
        instance = null;
    }

    public static void _deallocateStatic() {
        if (instance != null) instance._deallocateClass();
        instance = null;
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void shoot(float angle, int dir, float x, float y, float damageMultiplier) {
        if (remainingBullets > 0) {
            remainingBullets--;
            float cos = Utility.getCos(angle);
            float sin = -Utility.getSin(angle);
            // The rocket's angle is the firing angle turned by 180, so 30 gives 210, while cos and
            // sin use the firing angle.
            float rocketAngle = Utility.wrapAngle(angle + 180);
            boolean critical = isCriticalBullet();
            int xOffset = 0, yOffset = 0;
            // The tests use exact float equality. At 90 with dir 1, dir becomes -1 and the rocket
            // starts at x - 10; at 270 with dir 1, it starts at x + 10.
            if (angle == 90) {
                dir = -dir;
                xOffset = 10 * dir;
            } else if (angle == 270) {
                xOffset = 10 * dir;
            }
            // Shots at exactly 0 or 180 start at y - 10.
            if ((angle == 0) || (angle == 180)) {
                yOffset = -10;
            }

            float damage = critical ? criticalDamage : this.damage;
            bulletData.setBulletdata(x + xOffset, y + yOffset, cos, sin, 1, 1, rocketAngle, damage * damageMultiplier, critical, player.drawOrder + 1);
            Rocket.generateRocket(bulletData);
            SoundManager.play(223, false);
        }
        // Runs outside the firing branch: the 100th call fires, drops the count to 0 and plays 223
        // then 204, and each later call plays only 204.
        if (remainingBullets == 0)
            SoundManager.play(204, false);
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
