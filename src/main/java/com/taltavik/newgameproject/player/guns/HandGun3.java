/*
 * Defines a pistol variant that is kept as one lazily created shared instance. getInstance builds
 * it on the first call with type 35, clip size -1 and the hg03 image paths, and the constructor
 * loads its attributes from the handGun3 JSON entry. _deallocateStatic tears that instance down
 * and forgets it, while _initStatic only forgets it, so in both cases the next getInstance builds
 * a new gun. Firing is left to Pistol.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.newgameproject.SoundManager;

public class HandGun3 extends Pistol {
    private static Gun instance;
    /**
     * Re-entry guard that stays set while the superclass teardown runs, so a nested call back into
     * this override returns at once.
     */
    boolean blockDeallocation = false;

    HandGun3(int type, String name, int clipSize, String imgPath, String spinePath)
    {
        super(type, name, clipSize, imgPath, spinePath, Gun.LOADING_TYPE_BITMAP);
        setGunAttributesValueFromJSON("handGun3");
    }
    //Special Functions ************************************************************************************************************


    public static void _deallocateStatic()
    {
        if(instance != null){
            instance._deallocateClass();
        }
        // The reference is cleared even when it was already null, so the next getInstance always
        // constructs a fresh gun.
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
            instance = new HandGun3(35, "HandGun3", -1, "guns/handGun/hg03", "guns/handGun/hg03");
        }
        return instance;
    }


    //see Super Class
    public void shoot(float angle, int playerDir, float xOfBulletAndParticles, float yOfBulletAndParticles ,float dmgModifier){
        // Pistol does the actual firing. Sound 206 is then played on every call, whatever ammo is
        // left.
        super.shoot(angle, playerDir, xOfBulletAndParticles, yOfBulletAndParticles,dmgModifier);
        /* Sound */
        SoundManager.play(206,false);
        if(remainingBullets ==0)
        {

        }else  if(remainingBullets < 0)
        {
        }

    }
}
