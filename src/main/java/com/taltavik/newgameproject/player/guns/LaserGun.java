/*
 * Drives a continuous laser beam. The beam is created once, then kept alive and updated on each
 * shoot call instead of spawning a new bullet every time. emittingBullet holds the live Laser:
 * shoot refreshes it with new bulletData, and onSwitchout turns it off when the player changes
 * guns. The shooting sound tracks the critical state. When that state flips, isSoundResetRequired
 * stops the current sound and swaps between the critical sound 2011 and the normal sound 201.
 * create builds a gun with id 5 and clip 50000, and getInstance fetches the player's id-5 gun from
 * PlayerSupplies.
 */
package com.taltavik.newgameproject.player.guns;

import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.playerbullets.Laser;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.Sound;

public class LaserGun extends Gun{

    /**
     * The live beam owned by this gun. It is null until the first shot fired with ammo.
     */
    public Laser emittingBullet;
    /**
     * Critical state of the previous shot. isSoundResetRequired compares it with the current state
     * to decide whether to swap sounds.
     */
    private boolean wasPrevBulletCritical;
    boolean blockDeallocation = false;
    public LaserGun(int gunType,String name,int clipSize, String imgPath, String spinePath) {
        super(gunType, name, clipSize, imgPath, spinePath, Gun.LOADING_TYPE_SPINE);
        this.type = 6;
        setGunAttributesValueFromJSON("laserGun");
        SoundManager.add(2011, "audio/player/guns/alienGuns/laserGun_CR.ogg");
        chargeColor1 = new ColorRGBA(0,176,255,255);
        chargeColor2  = new ColorRGBA( 0, 10, 255,255);
    }

    public static Gun create() {
        return new LaserGun(5, "LaserGun", 50000, "Images/GameObjects/Player/guns/animated/LaserGun/", null);
    }

    public static Gun getInstance(Player player) {
        return PlayerSupplies.getGun(player,5);
    }

    public static void _deallocateStatic()
    {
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
    }

    //see Super Class
    public void onSwitchIn(Gun oldGun) {

    }

    //see Super Class
    public void onSwitchout(Gun newGun) {
        if(emittingBullet != null) {
            emittingBullet.turnLaserOff();
        }
    }

    //see Super Class
    public void shoot(float angle, int playerDir, float xOfBulletAndParticles, float yOfBulletAndParticles ,float dmgModifier){
        // The beam direction is axis-aligned: 90 gives (0, -1), 270 gives (0, 1), and any other
        // angle follows playerDir, giving for example (-1, 0) when playerDir is -1.
        Point pVelocity = new Point();
        if (angle == 90){
            pVelocity.x = 0;
            pVelocity.y = -1;
        }
        else if (angle == 270){
            pVelocity.x = 0;
            pVelocity.y = 1;
        }
        else{
            pVelocity.x = playerDir;
            pVelocity.y = 0;
        }

        if (remainingBullets > 0) {
            /* limbo-Bullet */
            boolean isCrit = isCriticalBullet();
            float damage = isCrit ? criticalDamage : this.damage;
            // remainingBullets is only checked here, never decremented. The beam is drawn one
            // above the player's draw order.
            bulletData.setBulletdata(xOfBulletAndParticles, yOfBulletAndParticles, pVelocity.x, pVelocity.y, 1, 1, angle, damage*dmgModifier,isCrit,player.drawOrder + 1.0f);
            
            if(emittingBullet != null) {
                emittingBullet.refresh(bulletData, false);
                // restart the sound only when the critical state has changed
                if(isSoundResetRequired())
                    playShootSound();
            } else{
                emittingBullet = Laser.generateBullet(bulletData, false);
                emittingBullet.gunOrigin = this;
                // A sound that is still playing is kept. Otherwise the sound that matches this
                // shot's critical state is chosen before playing.
                if(shootSound == null || !shootSound.isPlaying(shootSoundInstance))
                    shootSound = getShootSound(isCrit);
                playShootSound();
            }
            wasPrevBulletCritical = isCriticalBullet();
        }
    }

    private Sound getShootSound(boolean isCritical) {
        return isCritical ? SoundManager.get(2011) : SoundManager.get(201);
    }

    private boolean isSoundResetRequired() {
        boolean isCrit =  isCriticalBullet();
        if(isCrit != wasPrevBulletCritical)
        {
            // The old sound is stopped before the swap, so the normal and critical sounds never
            // overlap.
            stopShootSound();
            shootSound = getShootSound(isCrit);
            return true;
        }
        return false;
    }

    //see Super Class
    public void reset()
    {
        this.remainingBullets=clipSize;
    }
    public void onPickUp() {
        if(!carrying)reset();
    }


}
