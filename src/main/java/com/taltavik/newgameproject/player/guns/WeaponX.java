/*
 * Fires one WeaponXBullet per shoot call along the aim angle, uses one round each time, and plays
 * a charged or normal sound depending on the player. The constructor registers both sound ids with
 * SoundManager before shoot can play them. reset and onPickUp refill the clip from clipSize.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.WeaponXBullet;
import com.taltavik.newgameproject.player.Player;

public class WeaponX extends Gun {

    private WeaponX(int type, String name, int clipSize, String imagePath, String hudImagePath) {
        super(type, name, clipSize, imagePath, hudImagePath,LOADING_TYPE_SPINE);
        this.type = 5;
        setGunAttributesValueFromJSON("weaponX");
        SoundManager.add(224, "audio/player/guns/SpecialGuns/weaponX.ogg");
        SoundManager.add(2241, "audio/player/guns/SpecialGuns/weaponX_CR.ogg");

        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(255, 155, 0, 255);
    }

    public static Gun create() {
        return new WeaponX(7, "WeaponX", 100, "Images/GameObjects/Player/guns/animated/WeaponX/", null);
    }

    public static Gun getInstance(Player player)
    {
        return PlayerSupplies.getGun(player, 7);
    }

    boolean blockDeallocation = false;

    public static void _initStatic() {

    }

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
        if (remainingBullets > 0) {
            // The aim direction is (cos, -sin) of the angle, and the sprite rotation is the angle
            // turned by 180 and wrapped back into range by wrapAngle.
            float bulletAimDirX = Utility.getCos(angle);
            float bulletAimDirY = -Utility.getSin(angle);

            float bulletScale = 1.0f;
            float bulletRotation = Utility.wrapAngle(angle + 180);

            boolean isCriticalBullet = isCriticalBullet();
            float xOffset = 0.0f;
            // Vertical shots shift the spawn point sideways by five times weaponOffsetX, mirrored
            // between up and down: angle 90 with weaponOffsetX 1 gives xOffset -5, and angle 270
            // gives +5. Horizontal shots at 0 or 180 are raised by 5 instead, and other angles get
            // no offset.
            if (angle == 90.0f) {
                xOffset = -weaponOffsetX * 5;
            } else if (angle == 270.0f) {
                xOffset = weaponOffsetX * 5;
            }
            float yOffset = 0.0f;
            if (angle == 0.0f || angle == 180.0f) {
                yOffset = -5.0f;
            }
            bulletData.setBulletdata(spawnX + xOffset, spawnY + yOffset, bulletAimDirX, bulletAimDirY, bulletScale, bulletScale, bulletRotation, (isCriticalBullet ? criticalDamage : damage) * damageMultiplier, isCriticalBullet, player.drawOrder + 1.0f);
            WeaponXBullet.generateWeaponXBullet(bulletData);
            // Once remainingBullets reaches 0, shoot does nothing until reset refills it.
            remainingBullets--;
            // Ids 2241 and 224 are the two sounds registered in the constructor.
            if (player.isCharged()) SoundManager.play(2241, false);
            else SoundManager.play(224, false);
        }
    }


    public void reset() {
        remainingBullets = clipSize;
    }


    @Override
    public void onPickUp() {
        // The clip is refilled only while carrying is false; otherwise the current
        // remainingBullets is kept.
        if (!carrying) {
            reset();
        }
    }

    @Override
    public void onSwitchIn(Gun switchingAwayFromGun) {
    }

    @Override
    public void onSwitchout(Gun switchingToNewGun) {
    }
}
