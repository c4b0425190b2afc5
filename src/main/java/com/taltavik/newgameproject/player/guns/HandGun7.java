/*
 * Defines a pistol variant exposed as one lazily created shared instance. getInstance builds it
 * with type 44, clip size 200 and the hg07 image paths, and the constructor reads the handGun7
 * JSON attributes and registers sound 207. _deallocateStatic deallocates the instance and clears
 * the reference; _initStatic clears the reference only. Either way, the following getInstance
 * constructs a new gun. Shooting goes through Pistol, then plays 207.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.newgameproject.SoundManager;

public class HandGun7 extends Pistol {
    private static Gun instance;
    /**
     * While the superclass teardown runs this flag is set, so a nested _deallocateClass call
     * returns straight away.
     */
    boolean blockDeallocation = false;

    public HandGun7(int type, String name, int clipSize, String imgPath, String spinePath)
    {
        super(type, name, clipSize, imgPath, spinePath, Gun.LOADING_TYPE_BITMAP);
        setGunAttributesValueFromJSON("handGun7");
        SoundManager.add(207,"audio/player/guns/handGuns/handGun2.ogg");
    }
    //Special Functions ************************************************************************************************************


    public static void _deallocateStatic()
    {
        if(instance != null) {
            instance._deallocateClass();
        }

        // Always cleared, so the next getInstance is guaranteed to build a new gun.
        instance = null;
    }

    public void _deallocateClass()
    {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        super._deallocateClass();



        blockDeallocation = false;
    }

    public static void _initStatic()
    {
        instance = null;
    }
    //*************************************************************************************************************


    //returns the shared gun, creating it on first use.
    public static Gun getInstance(){
        if (instance == null) {
            instance = new HandGun7(44, "HandGun7", 200, "guns/handGun/hg07", "guns/handGun/hg07");
        }
        return instance;
    }


    //see Super Class
    public void shoot(float angle, int playerDir, float xOfBulletAndParticles, float yOfBulletAndParticles ,float dmgModifier){
        // Pistol fires first. The 207 sound then plays on every call, including when there is no
        // ammo left.
        super.shoot(angle, playerDir, xOfBulletAndParticles, yOfBulletAndParticles,dmgModifier);
        /* Sound */
        SoundManager.play(207,false);
        if(remainingBullets ==0)
        {

        }else  if(remainingBullets < 0)
        {
        }

    }
}
