/*
 * Drives a continuous beam weapon. The first shoot call creates one Laser, and each later call
 * refreshes that same Laser with a new position, direction and damage instead of spawning another.
 * The shot sound depends on whether the bullet is critical, and wasPrevBulletCritical carries that
 * status between calls so the sound can be swapped when it flips. onSwitchout turns the beam off
 * but keeps the reference, so shooting again refreshes the old Laser.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.Laser;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.Sound;

public class ThunderGun extends Gun {
    public Laser emittingBullet;
    /**
     * Critical status stored at the end of each shoot call; the next call compares against it to
     * decide whether the shot sound must be swapped.
     */
    private boolean wasPrevBulletCritical;

    ThunderGun(int type, String name, int clipSize, String imagePath, String hudImagePath) {
        super(type, name, clipSize, imagePath, hudImagePath, LOADING_TYPE_SPINE);
        this.type = 6;
        setGunAttributesValueFromJSON("thunderGun");

        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(255, 155, 0, 255);
    }

    public static Gun create() {
        return new ThunderGun(6, "ThunderGun", 50000, "Images/GameObjects/Player/guns/animated/ThunderGun/", null);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 6);
    }

    boolean blockDeallocation = false;

    public static void _initStatic() {

    }

    /**
     * The flag stops re-entry if the superclass teardown calls back into this method, and it is
     * cleared afterwards so a later teardown still runs.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void shoot(float angle, int weaponOffsetX, float spawnX, float spawnY, float damageMultiplier) {

        Point direction = new Point();
        // Straight up (90) and straight down (270) give a vertical unit direction, with negative y
        // for up. Any other angle fires horizontally with x taken from weaponOffsetX; for example,
        // angle 0 with weaponOffsetX 1 gives (1, 0).
        if (angle == 90.0f) {
            direction.x = 0;
            direction.y = -1;
        } else if (angle == 270.0f) {
            direction.x = 0;
            direction.y = +1;
        } else {
            direction.x = weaponOffsetX;
            direction.y = 0;
        }

        if (remainingBullets > 0) {
            boolean isCriticalBullet = isCriticalBullet();
            bulletData.setBulletdata(spawnX, spawnY, direction.x, direction.y, 1, 1, angle, (isCriticalBullet ? criticalDamage : damage) * damageMultiplier, isCriticalBullet, player.drawOrder + 1.0f);
            // An existing beam is refreshed in place, and the sound restarts only when
            // isSoundResetRequired has stopped and replaced it because the critical status
            // changed.
            if (emittingBullet != null) {
                emittingBullet.refresh(bulletData, true);
                if (isSoundResetRequired()) {
                    playShootSound();
                }
            } else {
                emittingBullet = Laser.generateBullet(bulletData, true);
                emittingBullet.gunOrigin = this;
                // A new sound is picked only when none is still playing, so a sound left running
                // from an earlier beam is reused.
                if (shootSound == null || !shootSound.isPlaying(shootSoundInstance)) {
                    shootSound = getShootSound(isCriticalBullet);
                }
                playShootSound();
            }
            wasPrevBulletCritical = isCriticalBullet();
        }
    }

    private Sound getShootSound(boolean isCriticalBullet) {
        if (isCriticalBullet) {
            return SoundManager.get(2311);
        } else {
            return SoundManager.get(231);

        }
    }

    /**
     * Has side effects: when the status differs from the previous shot it stops the current sound
     * and loads the matching one, leaving the caller to play it.
     */
    private boolean isSoundResetRequired() {
        boolean isCritical = isCriticalBullet();
        if (isCritical != wasPrevBulletCritical) {
            stopShootSound();
            shootSound = getShootSound(isCritical);
            return true;
        }
        return false;
    }

    public void reset() {
        remainingBullets = clipSize;
    }


    @Override
    public void onPickUp() {
        if (!carrying) {
            reset();
        }
    }

    @Override
    public void onSwitchout(Gun switchingToNewGun) {
        // The Laser reference is kept after turning it off, so the next shoot takes the refresh
        // path rather than generating a new beam.
        if (emittingBullet != null) emittingBullet.turnLaserOff();
    }

    @Override
    public void onSwitchIn(Gun switchingAwayFromGun) {


    }


}
