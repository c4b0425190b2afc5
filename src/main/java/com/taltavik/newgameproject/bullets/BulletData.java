package com.taltavik.newgameproject.bullets;

import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;

/**
 * Holder of per-bullet settings. setBulletdata and setDebrisData overwrite only their own fields,
 * so a reused instance keeps every other value from earlier use.
 */
public class BulletData {

    /**
     * FALSE is 2, not 0, so an int field still at its default 0 reads as neither TRUE nor FALSE.
     */
    public static final int FALSE = 2;
    public static final int TRUE = 1;

    public float positionX;
    public float positionY;
    public Point centerPosition;
    public float scaleX;
    public float scaleY;
    public float velocityX;
    public float velocityY;
    public float rotation;
    public float gravityOverride;
    public int grenadePathType;
    public float initialForceTimeInMilli;
    public float initialForceSpeed;
    public boolean isHeavyBullet;
    public boolean applyGravity;
    public float range;
    public float radius; // horizontal radius of an orbiting (magnetic) bullet
    public float startAngle;// Angle to move from initial center point.Used for a few bullet types
    public float targetX;//Trgeting in case of grenade
    public float targetY;//Targeting in case of grenade
    public boolean isChaser;
    public float chasingTimer;
    public float moveStrightTimer;
    public boolean useFlipY;
    public boolean killBulletOnPlayerCollision = true;
    public int isDestroyable;
    public float bulletLifeTime;//In Miliseconds
    public float movementSpeed;
    public float drawOrder;

    //camera shake data
    public int camShakeTimeMS;
    public int camShakeSleepTimeMS;
    public int camShakeForce;
    public boolean isAdditiveAnim;
    public float damage;
    public boolean isCritical;
    public boolean isPlayerBullet;
    public boolean takeCritDmgOnly;
    public float maxHP;
    public String trailParticleEffect;
    public String trailCriticalParticleEffect;
    public VFXData muzzleVfxData;
    public String waterTrailParticleEffect;
    public String waterTrailCriticalParticleEffect;

    public int impactVFX; //explosion type of vfx
    public int criticalImpactVFX; //explosion type of vfx for critical
    public String TrailAnimationName;
    public VFXData impactVfxData;
    public VFXData waterImpactVfxData;
    public VFXData criticalImpactVfxData;
    public VFXData waterCriticalImpactVfxData;
    public int animationState;
    public int criticalAnimationState;
    public int[] impactCamShakeAnim;
    public int max_num_collisions;


    public int TrailLength; // No Of points to Keep
    public int TrailBoneAmount; // Which Bone Used
    public Bone[] Trailbones;//bone from entity
    public Bone parentBone;
    public boolean inheritRotationFromParentBone;//bullet would not keep rotating as parent bone roate. if false
    public Entity owner; // entity who made the bullet
    public boolean trailActive;
    public ArrayList<Integer> explosionSound;
    public Player player;
    boolean blockDeallocation = false;

    public BulletData() {
    }

    public void setBulletdata(float pX, float pY, float pVX, float pVY, float scaleX, float scaleY, float pAngle, float DamagePoints, boolean pIsCrit, float pDrawOrderZ) {
        this.positionX = pX;
        this.positionY = pY;
        this.rotation = pAngle;
        this.damage = DamagePoints;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.velocityX = pVX; // init the directions
        this.velocityY = pVY;
        this.isCritical = pIsCrit;
        this.drawOrder = pDrawOrderZ;
    }

    /**
     * Debris setup leaves damage, criticality and draw order unchanged.
     */
    public void setDebrisData(float pX, float pY, float pVX, float pVY, float scaleX, float scaleY, float pAngle) {
        this.positionX = pX;
        this.positionY = pY;
        this.velocityX = pVX; // init the directions
        this.velocityY = pVY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = pAngle;
    }

    /**
     * blockDeallocation stops re-entry if deallocating owner or centerPosition leads back here. It
     * is cleared at the end so the object can be deallocated again later.
     */
    public void _deallocateClass(){
        if (blockDeallocation) return;
        blockDeallocation = true;
        // The null assignment is outside the if and runs every time.
        if (owner != null)  owner._deallocateClass(); owner = null;
        if (centerPosition != null)  centerPosition._deallocateClass(); centerPosition = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic(){
    }
}
