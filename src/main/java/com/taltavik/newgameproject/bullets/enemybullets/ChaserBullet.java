/*
 * Drives a homing projectile that is taken from a shared static pool, set up from a BulletData
 * plus values read once from a CSV config, and returned to the pool in onDestroy. Each frame
 * moveBullet first pushes it straight along its rotation, then steers it toward its target; if a
 * chase time was given it switches to a random screen point afterwards and dies when that second
 * timer runs out. delayedUpdate keeps the target current: player-fired bullets move on to the
 * nearest other enemy once theirs dies, and enemy bullets follow the player field. Collision,
 * impact VFX and removal checks are handled by the overrides below.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Animation;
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
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class ChaserBullet extends Bullet {
    /**
     * Shared by every instance; the constructor loads it through loadConstantsFromConfig, so it is
     * read from the CSV only once until _deallocateStatic clears it.
     */
    public static ConfigrationAttributes configAttributes = null;
    public static ObjectPool pool = null;
    /**
     * Turn rate passed to BulletUtils.chaseTarget; taken from the config on each initialize.
     */
    private float angularVelocity;
    /**
     * Keeps the normal-blend animation so initialize can switch back to it after a bullet reused
     * from the pool had used additiveAnimation.
     */
    private Animation nonVFXAnim;
    private VFXData blastVFX;
    private Timer moveStraightTimer;
    private BulletData bulletData;
    Entity target; // can be a player
    Timer bulletLifeTimer;
    Timer chaseTimer;
    Timer randomTargetTimer; //after chase timer completed, it'll chase this position
    Point randomTargetPoint; //random point chased after the chase timer completes
    private String waterTrail = "timelineFX/waterTrail/enemyChaser";
    int currentTime;



    public static void _initStatic() {
        configAttributes = null;
        pool = null;
    }

    /**
     * Walks every list held by the pool, tears down each pooled ChaserBullet and empties the list
     * before the pool itself is released.
     */
    public static void _deallocateStatic() {
        if (configAttributes != null) configAttributes._deallocateClass();
        configAttributes = null;
        if (pool != null) {
            Object[] values = (pool.objects.getAllValues());
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<GameObject> objArray = (ArrayList) values[i];
                for (int s = 0; s < objArray.size(); s++) {
                    if (objArray.elementAt(s) != null)
                        (((ChaserBullet) objArray.elementAt(s)))._deallocateClass();
                }
                objArray.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Returns null and shows a message when the pool has no free object; otherwise the bullet is
     * set up and registered for entity and collision updates before it is returned.
     */
    public static ChaserBullet generateBullet(BulletData data) {
        ChaserBullet bullet = (ChaserBullet) pool.newObject(ChaserBullet.class);
        if (bullet == null) {
            showBulletPoolEmptyMsg("ChaserBullet");
            return null;
        }
        bullet.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    public static void loadConstantsFromConfig() {
        if (configAttributes == null)
            configAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/BulletChaser.csv");
    }



    public ChaserBullet() {
        super(Constants.Bullet.BULLET_CHASER, Constants.Bullet.TYPE_ENEMY_BULLET);
        loadConstantsFromConfig();
        setCommomConfigValues(configAttributes);
        additiveAnimation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        nonVFXAnim = animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);

        targetable = true;
        excludeList = new ArrayList<>();

        blastVFX = VFXData.parse("timelineFX/air/enemyChaserImpact");
    }
    /**
     * Cruise speed kept apart from movementSpeed, which the initial push overwrites each frame and
     * moveBullet later restores from here.
     */
    float SPEED = 2;
    /**
     * Defaults used when the BulletData gives no push time or speed.
     */
    int INITIAL_FORCE_TIME_MS = 300;
    int INITIAL_FORCE_SPEED = 10;
    ArrayList<Integer> excludeList = new ArrayList<>();
    boolean blockDeallocation = false;

    public void _deallocateClass() {
        // A nested call on the same object while teardown is running returns at once instead of
        // releasing the members twice.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (nonVFXAnim != null) nonVFXAnim._deallocateClass();
        nonVFXAnim = null;
        if (moveStraightTimer != null) moveStraightTimer._deallocateClass();
        moveStraightTimer = null;
        if (bulletData != null) bulletData._deallocateClass();
        bulletData = null;
        if (target != null) target._deallocateClass();
        target = null;
        if (chaseTimer != null) chaseTimer._deallocateClass();
        chaseTimer = null;
        if (excludeList != null) excludeList.removeAllElements();
        excludeList = null;
        if (randomTargetPoint != null) randomTargetPoint._deallocateClass();
        randomTargetPoint = null;
        if (randomTargetTimer != null) randomTargetTimer._deallocateClass();
        randomTargetTimer = null;
        if (bulletLifeTimer != null) bulletLifeTimer._deallocateClass();
        bulletLifeTimer = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData data) {
        // Picks a random player for this shot before the base initialize and readBulletData run.
        data.player = ViewGameplay.playerQuery.getRandomPlayer();
        initialize();
        data.isChaser = true;
        readBulletData(data);
        currentTime = 0;
        bulletData = data;
        this.owner = data.owner;
        if (data.isAdditiveAnim) {
            animation = additiveAnimation;
            isAdditiveAnim = true;
        } else {
            animation = nonVFXAnim;
            isAdditiveAnim = false;
        }
        // Pooled instances keep the pose of their last use, so the skeleton is reset before a new
        // state is set.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        // An explicit state wins; human owners of weight type 1 get ROCKET_16, or its water
        // variant when the primary player is of type 2, other human owners get ROCKET_6, and
        // non-human owners get ENEMY_CHASER.
        if (data.animationState != 0) {
            animation.setState(data.animationState, false, -1);
        } else if (owner.enemy.isHuman) {
            if(owner.enemy.humanWeightType == 1) {
                if(ViewGameplay.playerQuery.getPrimaryPlayer().playerType == 2)
                    animation.setState(Constants.BulletState.ROCKET_16_WATER, false, -1);
                else
                    animation.setState(Constants.BulletState.ROCKET_16, false, -1);
            } else {
                animation.setState(Constants.BulletState.ROCKET_6, false, -1);
            }
        } else {
            animation.setState(Constants.BulletState.ENEMY_CHASER, false, -1);
        }
        bulletImpactVFX = data.impactVFX;
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        // A maxHP of 0 in the data means use the config value; speed falls back to the config only
        // when the data speed is 0 or negative.
        this.currentHP = data.maxHP == 0 ? configAttributes.maxHP : data.maxHP;
        maxHP = currentHP;
        this.movementSpeed = data.movementSpeed > 0 ? data.movementSpeed : configAttributes.speed;
        SPEED = movementSpeed;
        angularVelocity = configAttributes.angularVelocity;
        if (configAttributes.bulletLifeTimer != 0) {
            bulletLifeTimer = new Timer(configAttributes.bulletLifeTimer);
            bulletLifeTimer.activate();
        }

        // The push speed falls back to the default only when it is exactly 0, so a negative value
        // is kept, while the push time needs to be above 0 to be used.
        bulletData.initialForceSpeed = data.initialForceSpeed != 0 ? data.initialForceSpeed : INITIAL_FORCE_SPEED;
        bulletData.initialForceTimeInMilli = data.initialForceTimeInMilli > 0 ? data.initialForceTimeInMilli : INITIAL_FORCE_TIME_MS;


        // With no chase time the chase timer stays null and moveBullet chases the target for the
        // bullet's whole life.
        if (data.chasingTimer > 0) {
            chaseTimer = new Timer(data.chasingTimer);
            chaseTimer.activate();
        } else {
            chaseTimer = null;
        }

        moveStraightTimer = data.moveStrightTimer > 0 ? new Timer(data.moveStrightTimer) : new Timer(configAttributes.configInitialMoveStraightTime);
        moveStraightTimer.activate();

        // Created here but only activated once the chase timer completes.
        randomTargetTimer = new Timer(PlatformService.nextInt(1, 12));

        setRemove(false);
        hide = false;
        damagedObject.clear();
        updateObjectBounds();

        // Built again on each use because onBulletDie sets collision to null.
        collision = new CollisionSpineAABB(this.animation.skeletonAnimation.skeleton, this);
        // Player-fired bullets start with no real target and pick one in delayedUpdate; enemy
        // bullets aim at the player and choose their collision layer by whether the config lets
        // them be destroyed.
        if (data.isPlayerBullet) {
            excludeList.removeAllElements();
            target = InvalidEntity.getInstance();
            type = 1;
            collision.setCollisionLayer("playerBullet");
        } else {
            type = 2;
            target = player;

            isDestroyable = configAttributes.isDestroyable;
            if (isDestroyable)
                collision.setCollisionLayer("enemyBulletDestroyable");
            else
                collision.setCollisionLayer("enemyBulletNonDestroyable");
        }
        postInitialize(data);

    }


    @Override
    public void delayedUpdate() {
        if (bulletData.isPlayerBullet) {
            // Only the dead target's UID is excluded, so the search within 2000 units can find any
            // other enemy; if none is found the placeholder InvalidEntity is used.
            if (target.currentHP <= 0) {
                excludeList.removeAllElements();
                excludeList.addElement(target.UID);
                target = PolygonMap.getInstance().getNearestEnemy(position, 2000, excludeList);
                if (target == null) {
                    target = InvalidEntity.getInstance();
                }
            }
        } else target = player;
    }


    @Override
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void updateBullet() {
        moveBullet();
    }


    private void moveBullet() {
        // Time is counted in fixed 16 ms steps per call, not from deltaTime: with the default 300
        // ms the calls at 16 through 288 push, which is 18 calls, and the 19th call at 304 starts
        // chasing.
        currentTime += 16;
        if(currentTime < bulletData.initialForceTimeInMilli){
            movementSpeed = bulletData.initialForceSpeed;
            position.x += -movementSpeed * Utility.getCos(rotation) * deltaTime;
            position.y += movementSpeed * Utility.getSin(rotation) * deltaTime;
            return;
        }

        movementSpeed = SPEED;
        // With the target dead the bullet keeps flying straight along its current rotation; the
        // chase and life timers are not updated on this path.
        if (target.currentHP <= 0) {
            velocity.x = -Utility.getCos(rotation);
            velocity.y = Utility.getSin(rotation);

            BulletUtils.translate(this);
            return;
        }


        // The chase timer's expiry picks a random screen point and starts the random-target timer,
        // so the bullet turns from the target to that point.
        if (chaseTimer != null && chaseTimer.isActive()) {
            if (chaseTimer.update(deltaTime) == true) {
                randomTargetPoint = Utility.getRandomPointInScreen();
                chaseTimer.deactivate();
                randomTargetTimer.activate();
            }
            BulletUtils.chaseTarget(this, target, angularVelocity);
        } else if (randomTargetTimer.isActive()) {
            // When this timer completes the bullet is killed, but it still steers toward the point
            // in the same frame.
            if (randomTargetTimer.update(deltaTime) == true) {
                randomTargetTimer.deactivate();
                killBullet();
            }
            BulletUtils.chaseTarget(this, randomTargetPoint, angularVelocity);
        } else {
            BulletUtils.chaseTarget(this, target, angularVelocity);
        }
        // The life timer is only counted after the initial push and while the target is alive,
        // because both earlier paths return before this point.
        if (bulletLifeTimer != null) {
            if (bulletLifeTimer.update(deltaTime)) {
                killBullet();
            }
        }
    }

    @Override
    public boolean onCollision(GameObject obj2) {
        if (!avoidCollison) {
            // A player that is ninja-jumping or whose body collider is not touched takes no
            // damage; onCollisionBullet then decides whether the bullet dies.
            if ((obj2.ID == Constants.ID_PLAYER) && (ViewGameplay.playerQuery.isNinjaJumping(obj2) || !ViewGameplay.playerQuery.isBodyColliderTouched(obj2))) { // invincibility for ninja player
                onCollisionBullet(obj2);
                return false;
            }

            damageObject(obj2);
            onCollisionFirstHit(obj2);
        }
        // Also runs after a damaging hit; the method returns false on every path.
        onCollisionBullet(obj2);
        return false;
    }


    @Override
    public void onCollisionFirstHit(GameObject obj2) {

    }

    @Override
    public void onCollisionBullet(GameObject obj2) {
        if (obj2.ID == Constants.ID_PLAYER) {
            // Only a hit on a ninja-jumping player whose body collider is touched kills the bullet
            // here.
            if (ViewGameplay.playerQuery.isNinjaJumping(obj2) && ViewGameplay.playerQuery.isBodyColliderTouched(obj2)) {
                killBullet();
            }
        }
    }

    @Override
    public void onObstacleCollision(GameObject obj2) {

    }

    @Override
    public void onGroundCollision(Collision colPoint) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void onVFXComplete(VFX vfx, int trackIndex) {

    }

    @Override
    public void onBulletDie() {

        collision = null;
        hide = true;

        // The default blast is shown only when no other impact effect is set and the bullet is
        // inside the object removal rectangle.
        if (bulletImpactVFX == 0 && impactVFXData == null && Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
            VFXData.createVFX(blastVFX, position, false, 1, 0f, 1, false, this,false, null);
        }
    }


    @Override
    public void checkForRemove() {
        // Bullets owned by the dancing semi-boss skip the removal check, and likewise the terrain
        // check below.
        if (bulletData.owner.ID != Constants.ObjectID.ENEMY_SEMI_BOSS_DANCING_BOT)
            super.checkForRemove();
    }

    @Override
    public void checkForTerrain() {
        if (bulletData.owner.ID != Constants.ObjectID.ENEMY_SEMI_BOSS_DANCING_BOT)
            super.checkForTerrain();
    }

    @Override
    public void onDestroy() {
        // Returns this instance to the shared pool so generateBullet can hand it out again.
        ChaserBullet.pool.reclaimObject(this);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polyBatch, Point cameraPoint) {

    }


}
