/*
 * Drives a pooled bomb dropped by the player's air strike. generateAirStrikeBomb takes an instance
 * from the static pool, and initialize resets it from a BulletData. It then registers the bomb
 * with the map, whose update loop moves it in a straight line each frame. It checks terrain only
 * after a short grace timer has run out. Each object the bomb overlaps is damaged at most once,
 * because AirStrikePlane holds a shared map of objects already hit. onDestroy hands the bomb back
 * to the pool for reuse.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.AirStrikePlane;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class AirStrikeBomb extends Bullet {
    /**
     * Grace period in seconds after each spawn during which checkForTerrain skips terrain tests,
     * so the bomb is not killed by geometry it starts inside or next to.
     */
    private static final float COLLISION_IGNORE_TIME = 0.22f;
    /**
     * Loaded lazily by the first constructed instance and shared by every bomb; _initStatic and
     * _deallocateStatic reset it to null.
     */
    public static ConfigrationAttributes config;
    /**
     * Must be assigned before generateAirStrikeBomb is called; _initStatic leaves it null.
     */
    public static ObjectPool pool;
    private Timer collisionTimer;
    /**
     * Re-entry guard: set while teardown runs so that a nested call to _deallocateClass returns at
     * once instead of freeing twice.
     */
    boolean blockDeallocation = false;

    public AirStrikeBomb() {
        super(Constants.Bullet.AIR_STRIKE_BOMB, Constants.Bullet.TYPE_PLAYER_BULLET);
        // readConfigFile must run before setCommomConfigValues, because it is what makes the
        // shared config non-null on first construction.
        this.readConfigFile();
        this.setCommomConfigValues(config);
        this.animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        if (this.animation.skeletonAnimation != null)
            this.impactVFXBone = this.animation.skeletonAnimation.skeleton.findBone("bloodBone");
        this.collision = new CollisionSpineAABB(this.animation.skeletonAnimation.skeleton, this);
        this.collision.setCollisionLayer("playerBullet");
        this.collisionTimer = new Timer(COLLISION_IGNORE_TIME);
        this.gunType = 312;
    }

    public static void _initStatic(){
        config = null;
        pool = null;
    }

    /**
     * Frees the shared config, then walks every instance list in the pool, deallocating each
     * non-null bomb and emptying the list, and only then frees the pool itself.
     */
    public static void _deallocateStatic() {
        if (config != null)
            config._deallocateClass();
        config = null;
        if (pool != null) {
            Object[] temp = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList list = (ArrayList) temp[i];
                for (int j = 0; j < list.size(); j++) {
                    if (list.elementAt(j) != null)
                        ((AirStrikeBomb) list.elementAt(j))._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Returns null when the pool has no free bomb, after showing a message, so callers must check
     * the result; otherwise the bomb is reset first and then added to both map lists.
     */
    public static AirStrikeBomb generateAirStrikeBomb(BulletData bulletData) {
        AirStrikeBomb airStrikeBomb =  (AirStrikeBomb) pool.newObject(AirStrikeBomb.class);
        if (airStrikeBomb == null) {
            showBulletPoolEmptyMsg("AirStrikeBomb");
            return null;
        }
        airStrikeBomb.initialize(bulletData);

        PolygonMap.getInstance().entities.addElement(airStrikeBomb);
        PolygonMap.getInstance().gameObjects.addElement(airStrikeBomb);
        return airStrikeBomb;
    }

    @Override
    public void _deallocateClass() {
        if (this.blockDeallocation) {
            return;
        }
        this.blockDeallocation = true;
        if (this.collisionTimer != null) collisionTimer._deallocateClass();
        collisionTimer = null;
        super._deallocateClass();
        this.blockDeallocation = false;
    }

    private void readConfigFile() {
        if (config == null)
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/AirStrikeBomb.csv");
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch, this.animation.skeletonAnimation.skeleton, point);
    }

    @Override
    public void updateBullet() {
        this.position.y += this.velocity.y * movementSpeed * deltaTime;
        this.position.x += this.velocity.x * movementSpeed * deltaTime;
    }

    /**
     * Until the grace timer runs out, each call only advances the timer and deactivates it on the
     * frame it finishes. After that, the point one velocity step ahead (velocity not scaled by
     * speed or deltaTime) is probed against the map's polygons.
     */
    @Override
    public void checkForTerrain() {
        if (collisionTimer.isActive()) {
            boolean collisionTimerFinished = collisionTimer.update(deltaTime);
            if (collisionTimerFinished) {
                collisionTimer.deactivate();
            }
            return;
        }

        float posX = position.x + velocity.x;
        float posY = position.y + velocity.y;
        int colliderFlag = CollisionPoly.DEATH_COLLIDER;
        if (type == 2)
            colliderFlag = colliderFlag | CollisionPoly.IGNORE_ENEMY_BULLET_COLLIDER;
        CollisionPoly cPoly = PolygonMap.getInstance().isCollision(posX, posY, colliderFlag);
        // Polygons flagged to ignore player bullets still stop this bomb if they set
        // obstructAirStrikeBomb; otherwise the hit is dropped.
        if (cPoly != null && ignorePlayerBullets(cPoly)) {
            if (!cPoly.obstructAirStrikeBomb)
                cPoly = null;
        }
        if (cPoly != null && !cPoly.ignoreBullets) {
            // A polygon that ignores rising bullets stops the bomb only while it is not rising;
            // any other qualifying polygon grounds and kills it at once.
            if (cPoly.ignoreRisingBullets) {
                if (!this.isRising()) {
                    isOnGround = true;
                    killBullet();
                }
            } else {
                isOnGround = true;
                killBullet();
            }
        }
    }

    private boolean ignorePlayerBullets(CollisionPoly poly) {
        return (poly.colliderProperties & CollisionPoly.IGNORE_PLAYER_BULLETS) != 0;
    }

    @Override
    public void onCollisionBullet(GameObject object) {

    }

    @Override
    public void onCollisionFirstHit(GameObject object) {

    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void onObstacleCollision(GameObject object) {

    }

    /**
     * The first overlap with an object records its UID in the shared AirStrikePlane map and
     * applies damage. Later overlaps from this or any other bomb using that map do nothing while
     * the UID stays recorded.
     */
    @Override
    public boolean onCollision(GameObject object) {
        if (AirStrikePlane.airStrikeDamagedObjects.get(object.getUID()) == null) {
            AirStrikePlane.airStrikeDamagedObjects.put(object.getUID(), object);
            damageObject(object);
        }
        return false;
    }

    @Override
    public void onBulletDie() {
        setRemove(true);
    }

    @Override
    public void animationEvent(int loop, float trackTime, String name) {}

    @Override
    public void animationStateComplete(int animState) {}

    /**
     * Always true, so the bomb counts as inside any rect it is tested against.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    /**
     * Always true, so the bomb keeps updating even when outside the given rect.
     */
    @Override
    public boolean shouldUpdateObject(Rect rect) {
        return true;
    }

    /**
     * Defers to the base removal check only after position.y exceeds the camera rect's bottom by
     * more than 300 units. For example, with the bottom at 1000, a bomb at y 1250 stays and one at
     * y 1301 is checked.
     */
    @Override
    public void checkForRemove() {
        if (this.position.y > CameraController.getCameraRectBottom() + 300) {
            super.checkForRemove();
        }
    }

    /**
     * Resets a pooled bomb for reuse; every field the previous use changed is reassigned here
     * before postInitialize.
     */
    public void initialize(BulletData bulletData) {
        initialize();
        readBulletData(bulletData);
        this.animation.skeletonAnimation.skeleton.setToSetupPose();

        // isCritical is read after readBulletData, so the critical animation follows the incoming
        // data.
        int animationState = this.isCritical ? Constants.BulletState.AIR_STRIKE_BOMB_CRIT : Constants.BulletState.AIR_STRIKE_BOMB;
        this.animation.setState(animationState, true, -1);
        this.animation.updateFrame();

        this.animation.skeletonAnimation.skeleton.getRootBone().setScale(bulletData.scaleX, bulletData.scaleY);

        // Initializing the common variables
        this.maxHP = this.currentHP = config.maxHP;
        this.movementSpeed = config.speed;
        this.gravity = config.gravity;
        this.maxVelocityY = config.maxDownwardVelocity;
        // Writes 180 minus the bomb's rotation into the caller's bulletData before postInitialize
        // receives it; a rotation of 30 stores 150.
        bulletData.rotation = 180.0f - this.rotation;

        // Tying up some loose strings
        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        this.collision.update();
        this.collision.setCollisionLayer("playerBullet");

        // terrain collisions are ignored until this timer runs out
        collisionTimer.reInitialize(COLLISION_IGNORE_TIME);
        collisionTimer.activate();

        postInitialize(bulletData);
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }
}
