/*
 * Produces the player's short-lived shotgun blast. generateShotGunBullet takes a pooled instance,
 * and initialize scales it by range, picks the normal or critical animation and VFX, attaches it
 * to the player and spawns a particle effect on its "vfx" bone. The blast does not move by itself:
 * update skips movement and removal checks and only runs the terrain check, the animation and the
 * collision. The blast ends when its animation state completes and calls killBullet, and onDestroy
 * then returns it to the pool. Resources load on every construction, while the CSV is read once
 * per class.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class ShotGunBullet extends Bullet {
    public static ConfigrationAttributes config = null;
    public static ObjectPool pool = null;

    boolean blockDeallocation = false;
    private VFXData vfxData, criticalVfxData;

    public ShotGunBullet() {
        super(Constants.Bullet.SHOT_GUN, Constants.Bullet.TYPE_PLAYER_BULLET);
        // Has to run before the SkeletonAnimation below reads shotGunBulletRes.
        BitmapCacher.loadShotGunBulletResources();
        readConfigFile();
        setCommomConfigValues(config);
        animation = new SkeletonAnimation(this, BitmapCacher.shotGunBulletRes);

        if (animation.skeletonAnimation != null)
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");

        gunType = 3;

        // Both VFX descriptions are parsed once per instance, from the config keys "anim" and
        // "criticalAnim", and reused on every shot.
        vfxData = VFXData.parse(config.config.get("anim"));
        criticalVfxData = VFXData.parse(config.config.get("criticalAnim"));
    }

    public static void _deallocateStatic() {
        if (config != null)
            config._deallocateClass();
        config = null;

        if (pool != null) {
            Object[] allObjects = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objs = (ArrayList) allObjects[i];
                for (int j = 0; j < objs.size(); j++) {
                    if (objs.elementAt(j) != null)
                        ((ShotGunBullet) objs.elementAt(j))._deallocateClass();
                }
                objs.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        config = null;
        pool = null;
    }

    public static ShotGunBullet generateShotGunBullet(BulletData data) {
        ShotGunBullet bullet = (ShotGunBullet) pool.newObject(ShotGunBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("ShotGunBullet");
            return null;
        }

        bullet.initialize(data);
        PolygonMap.getInstance().addToEntityList(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);
        return bullet;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    private void readConfigFile() {
        if (ShotGunBullet.config == null)
            ShotGunBullet.config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/ShotGun.csv");
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point pointDebugPolygon) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, pointDebugPolygon);
    }

    @Override
    protected void updateWithSimpleObject() {
    }

    @Override
    protected void updateCollision() {
        collision.update();
    }

    @Override
    public void update() {
        // The movement and simple-object steps are empty here. The animation frame advances before
        // the collision update so the box follows the current pose, and checkForRemove is empty,
        // so update itself never removes the blast.
        updateBullet();
        updateWithSimpleObject();
        checkForTerrain();
        animation.updateFrame();
        updateCollision();
        checkForRemove();
    }

    @Override
    public void updateBullet() {

    }

    @Override
    public void animationEvent(int trackId, float totalDuration, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {
        // Ties the blast's lifetime to its animation: the bullet is killed when the track
        // completes.
        killBullet();
    }

    /**
     * Sets up the properties of the shotgun bullet based on the provided {@code BulletData}.
     * Adjusts the scale, animation state, and rotation, and initializes the collision object.
     * @param data The {@code BulletData} object containing information to initialize the shotgun bullet.
     */
    public void initialize(BulletData data) {

        // Reset object state
        initialize();

        // Set range and scale
        this.range = data.range;
        readBulletData(data);
        // Scale is derived from this.range after readBulletData. For example, a range of 2 gives a
        // scale of 7 on both axes.
        setScale(this.range * 3.5f, this.range * 3.5f);

        // Set impact VFX and animation state based on critical hit
        bulletImpactVFX = isCritical ? data.criticalImpactVFX : data.impactVFX;
        // Critical shots use the critical impact VFX and animation; all other shots use the normal
        // pair.
        int animationState = isCritical ? data.criticalAnimationState : data.animationState;

        // Initialize animation to setup pose and set state
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(animationState, true, 1);

        // Adjust flip and scale based on rotation
        animation.skeletonAnimation.skeleton.setFlipX(this.rotation == 180);
        if (this.rotation == 180) {
            this.rotation = 0;
        }
        // Only the X scale is copied onto the root bone.
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(this.getScaleX());

        // Set HP and speed
        this.currentHP = this.maxHP = config.maxHP;
        this.movementSpeed = config.speed;

        setRemove(false);
        this.damagedObject.clear();

        // Update animation and collision
        animation.updateFrame();
        // A new collision is built on every initialize and updated before updateObjectBounds,
        // because that override reads the collision's edges.
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        collision.update();
        updateObjectBounds();
        collision.setCollisionLayer("playerBullet");
        // Attaches the blast to the player as a child.
        player.addChild(this);

        // Add VFX (Visual Effects) for the bullet
        Bone vfxBone = animation.skeletonAnimation.skeleton.findBone("vfx");
        // The effect spawns at the "vfx" bone's world position, and the bone is passed along with
        // it; a critical shot uses criticalVfxData.
        ParticleFX vfx = (ParticleFX) VFXData.createVFX(
                isCritical ? criticalVfxData: vfxData,
                vfxBone.getWorldX(),
                vfxBone.getWorldY(),
                false,
                1,
                0,
                1,
                false,
                this,
                true,
                vfxBone
        );

        // Adjust VFX emitter angle
        if(vfx != null) {
            // Uses data.rotation rather than this.rotation, which may have been reset to 0 above.
            // A rotation of 0 gives 90, and a rotation of 180 gives -90.
            vfx.setEmitterAngle(-data.rotation + 90);
        }

        postInitialize(data);
    }

    @Override
    public void checkForRemove() {

    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    @Override
    protected void onDamageObject(float damage, GameObject obj) {

    }

    @Override
    public void takeDamage(Entity e1, float bulletHP) {

    }

    @Override
    public void onExternalEvent(int eventId, Entity obs) {

    }

    @Override
    public void onObstacleCollision(GameObject obs) {

    }

    @Override
    public void onCollisionFirstHit(GameObject collider) {

    }

    @Override
    public void updateObjectBounds() {
        // Bounds are copied from the collision, so collision must already exist; initialize
        // creates it before calling this.
        left = collision.getLeft();
        right = collision.getRight();
        top = collision.getTop();
        bottom = collision.getBottom();
    }

    @Override
    public void onGroundCollision(Collision intersect) {
    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void onCollisionBullet(GameObject gameObject) {

    }
}
