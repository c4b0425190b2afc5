/*
 * Lazily built single grenade launcher that fires grenade bullets along one of five fixed
 * trajectories, chosen from the aim angle. The constructor sets type 3 before loading store
 * attributes, so the base interval lookup returns PISTOL_SHOOT_TIME. It then registers the firing
 * sound under id 220 and reads throw tuning from the shared gun config. shoot fills the inherited
 * bulletData and hands it to PlayerGrenadeBullet.generateGrenade. A vertical throw also keeps its
 * computed velocity in a field, which _deallocateClass releases before the base releases
 * bulletData.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.PlayerGrenadeBullet;
import com.taltavik.newgameproject.player.Player;

public class GrenadeLauncher extends Gun {
    private static Gun instance = null;
    /**
     * This flag is separate from Gun's flag of the same name and guards only this class's teardown
     * against re-entry.
     */
    boolean blockDeallocation = false;

    private GrenadeLauncher(int ID, String name, int clipSize, String attachment, String attachment2) {
        super(ID, name, clipSize, attachment, attachment2, LOADING_TYPE_BITMAP);
        this.type = 3;
        // Store values replace the clip size the base read from config, and refill
        // remainingBullets to that size.
        setGunAttributesValueFromJSON("grenadeLauncher");
        SoundManager.add(220, "audio/player/guns/SpecialGuns/grenadeLauncher.ogg");
        readAttributes();
    }

    public static void _deallocateStatic() {
        // Tears the instance down and clears it, so the next getInstance builds a fresh one.
        if (instance != null) instance._deallocateClass();
        instance = null;
    }

    public static void _initStatic() {
        instance = null;
    }

    public static Gun getInstance() {
        // Clip size 100 only seeds the base's config default; the store clip size loaded in the
        // constructor replaces it.
        if (instance == null)
            instance = new GrenadeLauncher(11, "GrenadeLauncher", 100, "guns/specialGun/SG_grenadelauncher", null);
        return instance;
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (velocity != null) {
            velocity._deallocateClass();
        }
        velocity = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    //throw grenade
    private float heightVerticalShoot;
    private float rangeVerticalShoot;
    private float horizontalShootSpeed;
    private float maxHorizontalShootSpeed;
    private Point velocity;

    private void readAttributes() {
        // A missing key falls back to its string default; for example, no "height" entry gives
        // 600. These keys carry no gun prefix and are read from the config table that every gun
        // shares.
        heightVerticalShoot = readConfigValue("height", "600");
        rangeVerticalShoot = readConfigValue("range", "100");
        horizontalShootSpeed = readConfigValue("minSpeed", "25");
        maxHorizontalShootSpeed = readConfigValue("maxSpeed", "50");
    }

    private float readConfigValue(String key, String defaultValue) {
        // A non-numeric config entry makes Float.parseFloat throw during construction.
        return Float.parseFloat(config.get(key, defaultValue));
    }

    @Override
    public void shoot(float angle, int facingDirection, float x, float y, float dmgMultiplier) {
        if (remainingBullets > 0) {
            // Direction comes from the player, not from the facingDirection argument; 1 gives base
            // angle 0 and any other value gives 180.
            int direction = player.facingDirection;

            // Ammo is spent before the bullet is set up, so the last shot brings the count to 0
            // and triggers the empty sound below in the same call.
            --remainingBullets;

            float finalAngle;
            boolean critical = isCriticalBullet();

            if (direction == 1) {
                finalAngle = 0;
            } else {
                finalAngle = 180;
            }

            if (angle == 0 || angle == 180) {
                // The horizontal throw moves at minSpeed (default 25), signed by direction, with
                // no vertical component.
                bulletData.setBulletdata(x, y, horizontalShootSpeed * direction, 0, 1, 1, finalAngle, (critical ? criticalDamage : damage) * dmgMultiplier, critical, player.drawOrder + 1);
            } else if (angle == Player.getDiagonalUpRightBulletAngle() || angle == Player.getDiagonalUpLeftBulletAngle()) {
                //diagonal up
                float velX = (Utility.getCos(Player.getDiagonalUpRightBulletAngle()) * direction);
                float velY = -Utility.getSin(Player.getDiagonalUpRightBulletAngle());

                // Both diagonal-up angles take their components from the up-right angle, mirrored
                // in x by direction; the speed scale is 20 here and 12 for the downward diagonal.
                bulletData.setBulletdata(x, y, velX * 20, velY * 20, 1, 1, angle, (critical ? criticalDamage : damage) * dmgMultiplier, critical, player.drawOrder + 1);
            } else if (angle == Player.getDiagonalDownRightBulletAngle() || angle == Player.getDiagonalDownLeftBulletAngle()) {
                //diagonal down
                float velX = (Utility.getCos(Player.getDiagonalDownRightBulletAngle()) * direction);
                float velY = -Utility.getSin(Player.getDiagonalDownRightBulletAngle());

                bulletData.setBulletdata(x, y, velX * 12, velY * 12, 1, 1, angle, (critical ? criticalDamage : damage) * dmgMultiplier, critical, player.drawOrder + 1);
            } else if (angle == 90) {
                //vertical up
                velocity = Utility.getProjectileFromHeightAndRange(heightVerticalShoot, rangeVerticalShoot, 0.3f);
                // Utility solves a lob reaching height (default 600) over range (default 100); x
                // is mirrored by direction and the sprite keeps the horizontal base angle.
                bulletData.setBulletdata(x, y, velocity.x * direction, velocity.y, 1, 1, finalAngle, (critical ? criticalDamage : damage) * dmgMultiplier, critical, player.drawOrder + 1);
            } else {
                // Any other angle drops the grenade with y velocity 10, no x velocity and angle 0.
                bulletData.setBulletdata(x, y, 0, 10, 1, 1, 0, (critical ? criticalDamage : damage) * dmgMultiplier, critical, player.drawOrder + 1);
            }

            PlayerGrenadeBullet.generateGrenade(bulletData);
            SoundManager.play(220, false);
        }
        // This check also runs when shoot is called on an already empty clip, so each such press
        // plays sound 204 again.
        if (remainingBullets == 0)
            SoundManager.play(204, false);
    }

    @Override
    public void reset() {
        remainingBullets = clipSize;
    }

    @Override
    public void onPickUp() {
        // The gun refills only on a fresh pick-up; a pick-up while already carrying keeps the
        // current count.
        if (!carrying)
            reset();
    }

    @Override
    public void onSwitchIn(Gun prevGun) {

    }

    @Override
    public void onSwitchout(Gun prevGun) {

    }
}
