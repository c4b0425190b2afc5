/*
 * A machine gun whose shooting sound switches between a normal and a critical variant to match
 * each shot. getInstance fetches the player's copy from PlayerSupplies by the number 22, and
 * create builds a fresh one with a 200-round clip and Spine loading. After the parent shoot runs,
 * and only while rounds remain, the sound is replaced just when a shot's critical state differs
 * from the one before. That comparison relies on wasPrevBulletCritical carrying over between
 * calls.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.Sound;

public class MachineGun5 extends MachineGun {

    /**
     * Critical state of the last shot that played a sound. It starts false, which matches the
     * normal sound 210 set in the constructor.
     */
    private boolean wasPrevBulletCritical;

    public MachineGun5(int id, String name, int clipSize, String imgPath, String shellID) {
        super(id, name, clipSize, imgPath, shellID, LOADING_TYPE_SPINE);
        setGunAttributesValueFromJSON("machineGun5");
        shootSound = SoundManager.get(210);
        chargeColor1 = new ColorRGBA(255, 0, 0, 255);
        chargeColor2 = new ColorRGBA(97, 0, 0, 255);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player, 22);
    }

    public static Gun create() {
        return new MachineGun5(22, "MachineGun5", 200, "Images/GameObjects/Player/guns/animated/MachineGun/", null);
    }

    /**
     * Re-entry guard: if the parent's teardown calls back into this override, the nested call
     * returns at once instead of running the teardown again.
     */
    boolean blockDeallocation = false;
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void shoot(float angle, int dir, float x, float y, float damageMultiplier) {
        super.shoot(angle, dir, x, y, damageMultiplier);
        if(remainingBullets > 0){
            boolean isThisBulletCritical = isCriticalBullet();
            // Swapping only on a change keeps stopAllSounds from cutting off every shot. Example:
            // normal, normal, critical stops and swaps once, on the third shot.
            if(isThisBulletCritical != wasPrevBulletCritical){
                stopAllSounds();
                shootSound = getShootSound(isThisBulletCritical);
            }
            playShootSound();
            wasPrevBulletCritical = isThisBulletCritical;
        }
    }

    private Sound getShootSound(boolean isThisBulletCritical) {
        if(isThisBulletCritical) {
            return SoundManager.get(2101);
        }
        return SoundManager.get(210);
    }

    public static void _deallocateStatic() {

    }

    public static void _initStatic() {

    }
}
