/*
 * Runs a pooled player bullet that flies straight for a configured time after spawning and then
 * steers toward an enemy target. generateHomingBullet takes an instance from the shared static
 * pool, resets it through initialize and adds it to the map's entity and game-object lists.
 * onDestroy returns the instance to that pool. Each frame, updateBullet moves the bullet along its
 * heading, either straight or by steering at the current target. delayedUpdate replaces a target
 * whose HP has run out. The config and pool are static and shared by all instances: the first
 * constructor loads the config, and _deallocateStatic releases both.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.InvalidEntity;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;

public class HomingBullet extends Bullet {
    /**
     * Turn rate passed to BulletUtils.chaseTarget; initialize sets it per shot from config, with a
     * separate value for critical shots.
     */
    private float angularVelocity;
    /**
     * UIDs that the retargeting search skips; delayedUpdate clears it and adds only the UID of the
     * target that just died, so that entity is not picked again right away.
     */
    private ArrayList<Integer> excludeList = new ArrayList<>();

    /**
     * Current homing target; initialize and delayedUpdate fall back to the InvalidEntity
     * placeholder instead of null, so updateBullet can read its fields without a null check.
     */
    private Entity target;

    /**
     * Optional lifetime, created only when the configured value is nonzero; it counts down only
     * while the bullet is chasing a valid target.
     */
    private Timer bulletLifeTimer;

    /**
     * Shared config for every instance, loaded once from Homing.csv by the first constructor and
     * released by _deallocateStatic.
     */
    public static ConfigrationAttributes config;

    /**
     * Time after spawn during which the bullet ignores its target and moves only along its initial
     * velocity.
     */
    private Timer moveStraightTimer;

    /**
     * Shared instance pool; it must be assigned before generateHomingBullet is called, because
     * that method uses it directly.
     */
    public static ObjectPool pool;

    public HomingBullet() {
        super(Constants.Bullet.HOMING, Constants.Bullet.TYPE_PLAYER_BULLET);

        // The config must be loaded before setCommomConfigValues and before the straight-flight
        // timer below reads configInitialMoveStraightTime.
        readConfigFile();
        setCommomConfigValues(config);
        this.collision = new CollisionAABB(this);

        excludeList = new ArrayList<>();
        this.target = InvalidEntity.getInstance();
        this.gunType = 12;
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);

        // The impact bone is looked up only when the skeleton loaded; otherwise impactVFXBone is
        // not set.
        if(animation.skeletonAnimation != null){
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }

        moveStraightTimer = new Timer(config.configInitialMoveStraightTime);
    }

    /**
     * Releases the shared config, then every non-null pooled instance in each of the pool's
     * category lists, then the pool itself; both statics end up null, so the next constructor
     * reloads the config.
     */
    public static void _deallocateStatic() {

        if (config != null) config._deallocateClass();
        config = null;

        if (pool != null) {
            Object[] byCategoryList = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<HomingBullet> list = (ArrayList<HomingBullet>) byCategoryList[i];
                for (int j = 0; j < list.size(); j++) {
                    if (list.elementAt(j) != null) list.elementAt(j)._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Resets the statics so the next constructor reloads the config; the pool has to be assigned
     * again before any bullet is generated.
     */
    public static void _initStatic() {
        config = null;
        pool = null;
    }

    /**
     * Returns null after showing a message when the pool has no free instance, so callers must
     * check the result before using it.
     */
    public static HomingBullet generateHomingBullet(BulletData bulletData) {
        HomingBullet bullet = (HomingBullet) pool.newObject(HomingBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("HomingBullet");
            return null;
        }

        bullet.initialize(bulletData);
        PolygonMap.getInstance().entities.addElement(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);

        return bullet;
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        // Re-entrancy guard: if the base teardown calls back into this method, the nested call
        // returns at once; the flag is cleared at the end so a later call still works.
        if (blockDeallocation) return;
        blockDeallocation = true;

        if(target != null)target._deallocateClass();
        target = null;

        if (moveStraightTimer != null) moveStraightTimer._deallocateClass();
        moveStraightTimer = null;

        if (bulletLifeTimer != null) bulletLifeTimer._deallocateClass();
        bulletLifeTimer = null;

        if (excludeList != null) excludeList.removeAllElements();
        excludeList = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    private void readConfigFile() {
        if (config == null) {
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/Homing.csv");
        }
    }

    public void paintBullet(PolygonSpriteBatch polyBatch, Point cPoint) {

        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cPoint);
    }

    @Override
    public void updateBullet() {
        // When the timer fires it is deactivated, which ends the straight phase until initialize
        // arms the timer again.
        if (moveStraightTimer.update(deltaTime)) {
            moveStraightTimer.deactivate();
        }

        if (moveStraightTimer.isActive()) {
            BulletUtils.translate(this);
            return;
        }

        // A dead or untargetable target means no steering: the heading is rebuilt as a unit vector
        // from rotation with x mirrored, e.g. rotation 0 gives velocity (-1, 0).
        if (target.currentHP <= 0 || !target.targetable) {
            // no valid target: keep flying along the current heading
            velocity.x = -Utility.getCos(rotation);
            velocity.y = Utility.getSin(rotation);

            BulletUtils.translate(this);
        } else {
            // The lifetime only counts down in this chasing branch, and killBullet runs on the
            // frame it fires.
            if (bulletLifeTimer != null) {
                if (bulletLifeTimer.update(deltaTime)) {
                    killBullet();
                }
            }

            // After steering, the root bone scale is applied again so the skeleton keeps the
            // bullet's scale.
            BulletUtils.chaseTarget(this, target, angularVelocity);
            animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        }
    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void delayedUpdate() {
        // Critical shots pick a random targetable enemy and others the nearest enemy within 2000
        // of position, both excluding the dead target's UID; a null result falls back to the
        // placeholder.
        if (target.currentHP <= 0) {
            excludeList.removeAllElements();
            excludeList.addElement(target.UID);
            if (isCritical) {
                target = PolygonMap.getInstance().getRandomTargetableEnemy(excludeList);
            } else {
                target = PolygonMap.getInstance().getNearestEnemy(position, 2000.0F, excludeList);
            }

            if (target == null) {
                target = InvalidEntity.getInstance();
            }
        }
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polyBatch, Point cPoint) {
        // A white line from the target to the bullet in camera-relative coordinates, plus the
        // current rotation as text.
        if (target != null)
            Bitmap.drawLine(polyBatch, target.position.x - cPoint.x, target.position.y - cPoint.y, position.x - cPoint.x, position.y - cPoint.y, 1, 255, 255, 255, 255);

        Bitmap.drawString(polyBatch, "" + rotation, position, cPoint);
    }


    public void initialize(BulletData bulletData) {
        initialize();
        // isChaser is forced on in the caller's BulletData before readBulletData reads it in.
        bulletData.isChaser = true;
        readBulletData(bulletData);

        int animationState;
        // The animation choice uses the isCritical field as it stands after readBulletData, while
        // speed and turn rate below read bulletData.isCritical directly.
        if (isCritical) {
            animationState = bulletData.criticalAnimationState;
        } else {
            animationState = bulletData.animationState;
        }

        animation.setState(animationState, true, -1);
        animation.updateFrame();

        // HP starts equal to damage; onDamageObject later copies the remaining HP back into
        // damage.
        currentHP = damage;
        maxHP = currentHP;

        movementSpeed = bulletData.isCritical ? config.chargedSpeed : config.speed;
        // Only non-critical shots re-arm the straight-flight timer here with the configured
        // duration.
        if (bulletData.isCritical) {
            angularVelocity = config.criticalAngularVelocity;
        } else {
            angularVelocity = config.angularVelocity;
            moveStraightTimer.reInitialize(config.configInitialMoveStraightTime);
            moveStraightTimer.activate();
        }

        // A configured lifetime of zero means no lifetime timer is created for this shot.
        if (config.bulletLifeTimer != 0) {
            bulletLifeTimer = new Timer(config.bulletLifeTimer);
            bulletLifeTimer.activate();
        }

        setScale(bulletData.scaleX, bulletData.scaleY);

        // Start with the placeholder target; delayedUpdate is where a real enemy is chosen.
        this.target = InvalidEntity.getInstance();;
        this.setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        hide = false;
        // Each reuse gets a new zero-offset AABB on the playerBullet layer in place of the one the
        // constructor made.
        collision = new CollisionAABB(this, 0, 0);
        collision.setCollisionLayer("playerBullet");

        postInitialize(bulletData);

        this.owner = bulletData.owner;

        // The critical straight-flight duration of 0.25 is set last, after postInitialize.
        if (bulletData.isCritical) {
            moveStraightTimer.reInitialize(0.25F);
        }
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int i, float v, String s) {

    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void onPlayedBloodEffect() {

    }

    @Override
    public void onObstacleCollision(GameObject gameObject) {

    }

    @Override
    public void checkForTerrain() {
        // Looks one velocity step ahead, e.g. position (100, 50) with velocity (-1, 0) tests (99,
        // 50).
        float newX = position.x + velocity.x;
        float newY = position.y + velocity.y;
        // Death colliders are always ignored, and enemy-bullet-ignoring colliders are also ignored
        // when type equals 2.
        int traitsToIgnore = CollisionPoly.DEATH_COLLIDER | (type == 2 ? CollisionPoly.IGNORE_ENEMY_BULLET_COLLIDER : 0);
        CollisionPoly polys = PolygonMap.getInstance().isCollision(newX, newY, traitsToIgnore);
        if (polys != null) {
            // Only polygons that do not ignore bullets and have forceChaserHammerCollision set
            // kill the bullet; the bullet flies through all other terrain.
            if (!polys.ignoreBullets && polys.forceChaserHammerCollision) {
                killBullet();
            }
        }
    }

    @Override
    protected void onDamageObject(float originalHpToreduce, GameObject go) {
        super.onDamageObject(originalHpToreduce, go);
        // Whatever HP the base handling leaves becomes the damage of the next hit, e.g. if
        // currentHP is left at 10, the next hit deals 10.
        damage = currentHP;
    }

    //callback
    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onCollisionFirstHit(GameObject gameObject) {

    }

    @Override
    public void onCollisionBullet(GameObject gameObject) {

    }

}
