/*
 * Lazily built single handgun on top of Pistol, using bitmap loading, with the "guns/handGun/hg02"
 * path for both attachments and stats from the "handGun2" store entry. shoot runs Pistol's shot
 * and then plays sound 206 on every call. The static reset methods clear the instance, so
 * getInstance rebuilds it.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.newgameproject.SoundManager;

public class HandGun2 extends Pistol {

    //Singleton
    private static Gun instance = null;
    boolean blockDeallocation = false;

    HandGun2(int ID, String name, int clipSize, String attachment, String attachment2) {
        super(ID, name, clipSize, attachment, attachment2,LOADING_TYPE_BITMAP);
        setGunAttributesValueFromJSON("handGun2");
    }

    public static void _deallocateStatic() {
        if (instance != null) instance._deallocateClass();
        instance = null;
    }

    public static void _initStatic() {
        instance = null;
    }

    public static Gun getInstance() {
        // ID 34; clip -1 is replaced by the store data loaded in the constructor.
        if (instance == null)
            instance = new HandGun2(34, "HandGun2", -1, "guns/handGun/hg02", "guns/handGun/hg02");
        return instance;
    }

    public void _deallocateClass() {
        // The base gun releases bulletData.
        if (blockDeallocation) return;
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void shoot(float angle, int facingDirection, float x, float y, float dmgMultiplier) {
        super.shoot(angle, facingDirection, x, y, dmgMultiplier);
        SoundManager.play(206,false);
    }

}
