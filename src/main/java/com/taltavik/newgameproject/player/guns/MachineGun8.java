/*
 * A machine gun kept as one lazily built instance with id 41, a 200-round clip and bitmap loading.
 * The constructor registers sound 210 before fetching it, so the get that follows finds it.
 * _deallocateStatic tears the instance down and clears it, so the next getInstance builds a new
 * one. shoot adds the shot sound on top of the parent's firing, and only while the count stays
 * above zero.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.newgameproject.SoundManager;

public class MachineGun8 extends MachineGun {
    private static Gun instance;

    public MachineGun8(int id, String name, int clipSize, String imgPath, String shellID) {
        super(id, name, clipSize, imgPath, shellID, LOADING_TYPE_BITMAP);
        setGunAttributesValueFromJSON("machineGun8");
        SoundManager.add(210, "audio/player/guns/machineGun/machineGun3.ogg");
        shootSound = SoundManager.get(210);
    }

    public static Gun getInstance() {
        if (instance == null)
            instance = new MachineGun8(41, "MachineGun8", 200, "guns/machineGun/MG_08", null);
        return instance;
    }

    public static void _initStatic() {
        instance = null;
    }

    public static void _deallocateStatic() {
        if (instance != null)
            instance._deallocateClass();
        instance = null;
    }

    /**
     * Re-entry guard against the parent's teardown calling back in.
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
        if(remainingBullets == 0)
            return;

        if(remainingBullets>0)
            playShootSound();
    }
}
