/*
 * A single lazily built gun whose shoot spends one round per call, spawns an AlienGunBullet along
 * the given angle and plays sound 203; an empty clip plays sound 205 instead. reset refills to the
 * clip size, and onPickUp refills only when the gun is not already carried. _deallocateStatic
 * tears down the shared instance so the next getInstance builds a new one.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.AlienGunBullet;

public class AlienGun extends Gun {

    private static Gun instance;
    boolean blockDeallocation = false;

    public AlienGun(int id, String name, int clipSize, String gunUrl, String pickUpUrl) {
        super(id, name, clipSize, gunUrl, pickUpUrl, LOADING_TYPE_BITMAP);

        type = 2;

        setGunAttributesValueFromJSON("alienGun");

        SoundManager.add(203, "audio/player/guns/alienGuns/protonGun.ogg");
    }

    public static void _deallocateStatic() {
        if (instance != null) {
            instance._deallocateClass();
        }
        instance = null;
    }

    public static void _initStatic() {
        instance = null;
    }

    public static Gun getInstance() {
        if (instance == null) {
            // Id 16 with a 100-round clip; the gun and pickup images use the same path.
            instance = new AlienGun(16, "AlienGun", 100, "guns/alienGun/AG_protongun", "guns/alienGun/AG_protongun");
        }
        return instance;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;

    }

    @Override
    public void shoot(float angle, int direction, float x, float y, float driftAngle) {
        // If bullets left then reduce and send the bullet data to the handling bullet

        if (remainingBullets > 0) {
            remainingBullets--;

            float xDirection = Utility.getCos(angle);
            float yDirection = -Utility.getSin(angle);

            boolean isCritical = isCriticalBullet();
            // Critical is rolled once per shot, and the chosen damage is scaled by driftAngle:
            // damage 10 with driftAngle 1.5 gives 15. The sprite rotation is the angle plus 180.
            bulletData.setBulletdata(x, y, xDirection, yDirection, 1, 1, angle + 180, (isCritical ? criticalDamage : damage) * driftAngle, isCritical, player.drawOrder + 1);
            AlienGunBullet.generateBullet(bulletData);
            SoundManager.play(203, false);
        } else if (remainingBullets == 0) {
            SoundManager.play(205, false);
        }

    }

    @Override
    public void reset() {
        remainingBullets = clipSize;
    }

    @Override
    public void onPickUp() {
        if (!carrying)
            reset();
    }

    @Override
    public void onSwitchIn(Gun oldGun) {

    }

    @Override
    public void onSwitchout(Gun newGun) {

    }
}
