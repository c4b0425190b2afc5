/*
 * Visible flame of the fire gun: a particle effect pinned to the player's gun bone that follows
 * the aim every update and, on a timer, spawns PlayerFireStreamBulletCollider instances that carry
 * the damage. It does no collision or terrain checks of its own. refresh keeps it alive; when
 * removeTimer runs out it detaches from its FireGun, stops emitting and fades its sound towards
 * zero. It is removed when particleEffectComplete is reported or when it leaves
 * playerBulletRemoveRect. The config and particle names are static, loaded by the first instance
 * and shared by all.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.guns.FireGun;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Sound;

public class PlayerFireStreamBulletAnimation extends Bullet {
    /**
     * Particle names come from the config keys anim and criticalAnim, set once in readConfigFile.
     */
    private static String PARTICLE_NAME;
    private static String CRITICAL_PARTICLE_NAME;
    public static ConfigrationAttributes config;
    /**
     * Lifetime of the stream (0.4); refresh restarts it and its expiry stops emission.
     */
    private Timer removeTimer;
    /**
     * Fires every 0.1 and clears damagedObject so the same target can be hit again.
     */
    private Timer resetDamagedObjectsTimer;
    /**
     * Interval (0.3) between collider spawns.
     */
    private Timer generateFireCollidersTimer;
    private FireGun connectedGun;
    public static ObjectPool pool;
    private ParticleFX fireVFX;
    boolean blockDeallocation = false;
    private Sound shootSound;
    /**
     * Instance id returned by SoundManager.play; -1 means no instance was started and shootSound
     * stays null.
     */
    private long shootSoundInstanceID;
    private float currentVolume;
    /**
     * currentVolume is moved toward this each update: 1 while firing, 0 once emission stops.
     */
    private int targetVolume;

    /**
     * One BulletData reused for every collider spawn and overwritten before each one.
     */
    private BulletData fireParticlesBulletData;

    public PlayerFireStreamBulletAnimation() {
        super(Constants.Bullet.FIRE_STREAM_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);
        isAdditiveAnim = false;
        // Config must be loaded before setCommomConfigValues reads it; only the first construction
        // loads the file.
        readConfigFile();
        setCommomConfigValues(config);
        // Same gunType the collider class sets.
        gunType = 13;
        removeTimer = new Timer(0.4f);
        resetDamagedObjectsTimer = new Timer(0.1f);
        generateFireCollidersTimer = new Timer(0.3f);
        fireParticlesBulletData = new BulletData();
    }

    public static void _deallocateStatic() {
        // Config is freed and nulled so the next constructed instance reloads the file.
        if (config != null)
            config._deallocateClass();
        config = null;
        if (pool != null) {
            Object[] drawOrder = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<PlayerFireStreamBulletAnimation> bulletPlayerBullets = (ArrayList<PlayerFireStreamBulletAnimation>) drawOrder[i];
                for (int j = 0; j < bulletPlayerBullets.size(); j++) {
                    if (bulletPlayerBullets.elementAt(j) != null) {
                        bulletPlayerBullets.elementAt(j)._deallocateClass();
                    }
                }
                bulletPlayerBullets.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        config = null;
        pool = null;
    }

    public static PlayerFireStreamBulletAnimation generateFireStreamBullet(BulletData data) {
        PlayerFireStreamBulletAnimation bullet = (PlayerFireStreamBulletAnimation) pool.newObject(PlayerFireStreamBulletAnimation.class);
        if (bullet == null) {
            Bullet.showBulletPoolEmptyMsg("PlayerFireStreamBulletAnimation");
            return null;
        }
        bullet.initialize(data);
        // Added to the entity list and gameObjects only, unlike PlayerCustomBullet, which also
        // enters the collision list.
        PolygonMap.getInstance().addToEntityList(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);

        return bullet;
    }

    public void initialize(BulletData data) {
        initialize();
        this.player = data.player;
        // The caller's spawn position is overwritten with the gun bone's world position before
        // readBulletData reads it.
        data.positionX = player.getFireGunBulletBone().getWorldX();
        data.positionY = player.getFireGunBulletBone().getWorldY();
        readBulletData(data);
        int animState = isCritical ? data.criticalAnimationState : data.animationState;

        bulletImpactVFX = isCritical ? data.criticalImpactVFX : data.impactVFX;
        fireVFX = ParticleFX.createVFX(data.isCritical ? CRITICAL_PARTICLE_NAME : PARTICLE_NAME, data.positionX, data.positionY, true, 1, 0, 1f, false, 255,
                255, 255,
                255, player.getFireGunBulletBone(), this, false, false, false);
        // Emitter angle is 90 minus rotation: rotation 0 gives 90, rotation 90 gives 0;
        // updateBullet repeats this each update.
        fireVFX.setEmitterAngle(-rotation + 90);
        // HP and speed come from the shared config, not from data.
        this.maxHP = this.currentHP = config.maxHP;
        this.movementSpeed = config.speed;
        setRemove(false);
        // A 20 by 20 box around the position, the same box updateObjectBounds makes.
        this.left = this.position.x - 10;
        this.right = this.position.x + 10;
        this.top = this.position.y - 10;
        this.bottom = this.position.y + 10;
        damagedObject.clear();
        updateObjectBounds();
        removeTimer.activate();
        resetDamagedObjectsTimer.activate();
        generateFireCollidersTimer.activate(true);

        postInitialize(data);

        shootSound = null;
        // Critical and normal shots use different sound ids; a started sound begins at volume 0.1
        // and climbs toward 1 in updateBullet.
        shootSoundInstanceID = getShootSoundInstanceID(isCritical);
        if (shootSoundInstanceID != -1) {
            shootSound = getShootSound(isCritical);
            currentVolume = 0.1f;
            targetVolume = 1;
            shootSound.setVolume(shootSoundInstanceID, currentVolume);
        }
    }

    private Sound getShootSound(boolean isCritical) {
        if (isCritical) {
            return SoundManager.get(2191);
        } else {
            return SoundManager.get(219);
        }
    }

    private long getShootSoundInstanceID(boolean isCritical) {
        if (isCritical) {
            return SoundManager.play(2191, true);
        } else {
            return SoundManager.play(219, true);
        }
    }

    /**
     * Restarts the lifetime; the spawn timer is only reactivated when stopped, so a running spawn
     * interval keeps its timing.
     */
    public void refresh() {
        removeTimer.activate();
        if (!generateFireCollidersTimer.isActive()) {
            generateFireCollidersTimer.activate();
        }
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void updateAnimation() {

    }

    @Override
    protected void updateCollision() {

    }

    @Override
    public void checkForTerrain() {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        fireVFX.paint(polygonSpriteBatch, cameraPos);
    }

    @Override
    public void updateBullet() {
        Bone followerBone;
        // During the jump animation the force-shoot bone is followed instead of the fire gun bone.
        if (player.isJumpAnimation()) {
            followerBone = player.getBulletBoneForForceShoot();
        } else {
            followerBone = player.getFireGunBulletBone();
        }
        this.position.x = followerBone.getWorldX();
        this.position.y = followerBone.getWorldY();
        this.rotation = player.getShootAngle();
        fireVFX.setBone(followerBone);
        fireVFX.setEmitterAngle(-rotation + 90);
        fireVFX.update();

        // Deactivated after firing so the stop runs once per expiry.
        if (removeTimer.update(deltaTime)) {
            stopEmissionAndDisconnectFromGun();
            removeTimer.deactivate();
        }

        if (generateFireCollidersTimer.update(deltaTime)) {
            // Unit direction of the aim with the sine negated; the collider turns it back with
            // getInverseTan(x, -y), so rotation 0 gives velocity (1, 0) and collider angle 0.
            final float c = Utility.getCos(rotation);
            final float s = -Utility.getSin(rotation);

            fireParticlesBulletData.positionX = position.x;
            fireParticlesBulletData.positionY = position.y;
            fireParticlesBulletData.velocityX = c;
            fireParticlesBulletData.velocityY = s;
            fireParticlesBulletData.maxHP = maxHP;
            // Colliders are drawn one layer above the flame.
            fireParticlesBulletData.drawOrder = drawOrder + 1;
            fireParticlesBulletData.damage = damage;
            fireParticlesBulletData.isCritical = isCritical;
            
            // The spawn timer keeps firing after the stream stops, but no collider is made once
            // removeTimer is inactive.
            if (removeTimer.isActive()) {
                PlayerFireStreamBulletCollider.generateFireGunBullet(fireParticlesBulletData);
            }
        }

        if (resetDamagedObjectsTimer.update(deltaTime)) {
            this.damagedObject.clear();
        }

        if (shootSound != null) {
            // Volume eases a tenth of the way toward targetVolume per update, giving a fade in
            // after start and a fade out after stop.
            currentVolume = Utility.lerp(currentVolume, targetVolume, 0.1f);
            shootSound.setVolume(shootSoundInstanceID, currentVolume);
        }
    }

    public void setConnectedGun(FireGun fireGun) {
        this.connectedGun = fireGun;
    }

    @Override
    public void checkForRemove() {
        // Leaving the remove rect stops the sound and marks the impact as played before
        // killBullet.
        if (!Utility.isEntityInsideRect(this, PolygonMap.playerBulletRemoveRect)) {
            if (shootSound != null) shootSound.stop(shootSoundInstanceID);
            this.isImpactPlayed = true;
            killBullet();
        }
    }

    @Override
    public void onGroundCollision(Collision obj) {

    }

    @Override
    public void onCollisionBullet(GameObject obj) {

    }

    @Override
    public void onCollisionFirstHit(GameObject obj) {

    }

    public void stopEmissionAndDisconnectFromGun() {
        // Acts only while a gun is connected, so a second call does nothing; both links are
        // cleared and the effect is set to be removed once its emission completes.
        if (connectedGun != null) {
            connectedGun.setConnectedBullet(null);
            setConnectedGun(null);
            fireVFX.stopEmission();
            fireVFX.setRemoveOnEmissionComplete();
            targetVolume = 0;
        }
    }

    @Override
    public void playImpactVFX() {
        // Zero means no impact effect; the effect is drawn at 0.4 of the bullet's X scale.
        if(bulletImpactVFX != 0) {
            AdditiveVFX.createAdditiveVFX(bulletImpactVFX, getImpactVFXPos(), false, 1, rotation, getScaleX() * 0.4f, false, this);
        }
    }

    @Override
    public void particleEffectComplete(ParticleEffect effect) {
        // End of the particle effect stops the sound and flags this bullet for removal.
        if (shootSound != null) shootSound.stop(shootSoundInstanceID);
        setRemove(true);
    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void onObstacleCollision(GameObject obj) {

    }

    @Override
    public void updateObjectBounds() {
        this.left = this.position.x - 10;
        this.right = this.position.x + 10;
        this.top = this.position.y - 10;
        this.bottom = this.position.y + 10;
    }

    @Override
    public void onDestroy() {
        // If the lifetime was still running, emission is stopped so the gun no longer points at
        // this reclaimed instance.
        pool.reclaimObject(this);
        if (removeTimer.isActive()) {
            stopEmissionAndDisconnectFromGun();
            removeTimer.deactivate();
        }
    }

    private void readConfigFile() {
        // Both particle names are parsed through VFXData once, when the config is first loaded.
        if (config == null) {
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/FireGun.csv");
            PARTICLE_NAME = config.config.get("anim");
            CRITICAL_PARTICLE_NAME = config.config.get("criticalAnim");
            VFXData.parse(PARTICLE_NAME, 3);
            VFXData.parse(CRITICAL_PARTICLE_NAME, 3);
        }
    }
}
