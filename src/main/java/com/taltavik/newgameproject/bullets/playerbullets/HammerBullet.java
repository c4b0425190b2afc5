/*
 * Hammer projectile that either orbits a center point as a protecting shield or flies straight,
 * and that can be switched from orbiting to a chasing attack. Instances come from a static pool
 * through generateHammerBullet, which runs initialize and registers the bullet with the
 * PolygonMap. initialize picks the mode: a center position in the BulletData makes the bullet
 * protecting, and the player flag picks its collision layer and draw order. updateBullet grows the
 * orbit radius and rotates the bullet until attack() is called. After that, the bullet moves along
 * a velocity aimed at a random target. onDestroy detaches player bullets from the HammerGun's
 * protectingBullets list before returning them to the pool.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Animation;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.player.guns.HammerGun;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class HammerBullet extends Bullet {

    /**
     * Loaded once from the CSV and shared by all instances. Loading it also sets
     * criticalAngularVelocity.
     */
    public static ConfigrationAttributes config;

    public static ObjectPool pool;

    /**
     * For protecting bullets this is the same Point object passed in BulletData.centerPosition.
     * Player bullets write bone coordinates into it on each update, which changes that object too.
     */
    private Point centerPoint;
    /**
     * Grows by 12 per orbiting update up to maxRadius, and initialize resets it to 0.
     */
    private float currentRadius = 0.0f;
    private float maxRadius;
    private float angularVelocity;
    /**
     * true when hammer job is attack, not protect
     */
    private boolean shouldAttack;

    /**
     * Shared across instances. In this class it is only cleared, by resetTargetList and the static
     * hooks.
     */
    private static ArrayList<Integer> markedEnemyList = new ArrayList<>();

    private GameObject target;
    private boolean isPlayerBullet;

    /**
     * Set by initialize when BulletData carries a center position; false means plain straight
     * flight.
     */
    public boolean isProtectingBullet;

    /**
     * Re-entry guard for _deallocateClass, so a nested call made during teardown returns at once.
     */
    boolean blockDeallocation = false;
    /**
     * Keeps the non-additive animation so initialize can switch back to it from additiveAnimation.
     */
    private Animation nonVFXAnim;


    public HammerBullet() {
        super(Constants.Bullet.HAMMER, Constants.Bullet.TYPE_PLAYER_BULLET);
        readConfigFile();
        setCommomConfigValues(config);
        this.gunType = 4;
        additiveAnimation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
        // Starts on the non-additive animation; initialize chooses again for each shot.
        animation = nonVFXAnim = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
    }

    /**
     * Frees the config, every pooled instance and the pool, then clears markedEnemyList and drops
     * it. _initStatic must run before the class is used again, because resetTargetList needs the
     * list.
     */
    public static void _deallocateStatic() {
        if (config != null)
            config._deallocateClass();
        config = null;
        if (pool != null) {
            Object[] allValues = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList temp = (ArrayList) allValues[i];
                for (int j = 0; j < temp.size(); j++) {
                    if (temp.elementAt(j) != null) {
                        ((HammerBullet) temp.elementAt(j))._deallocateClass();
                    }
                }
                temp.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;

        if (markedEnemyList != null)
            markedEnemyList.removeAllElements();
        markedEnemyList = null;
    }

    public static void _initStatic() {
        config = null;
        pool = null;
        markedEnemyList = new ArrayList<>();
    }

    /**
     * Shows the pool-empty message and returns null when the pool has no free instance.
     */
    public static HammerBullet generateHammerBullet(BulletData data) {
        HammerBullet p = (HammerBullet) pool.newObject(HammerBullet.class);

        if (p == null) {
            Bullet.showBulletPoolEmptyMsg("HammerBullet");
            return null;
        }

        p.initialize(data);
        PolygonMap.getInstance().entities.addElement(p);
        PolygonMap.getInstance().gameObjects.addElement(p);
        return p;
    }

    public static void resetTargetList(){
        markedEnemyList.removeAllElements();
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        if(centerPoint != null)
            centerPoint._deallocateClass();
        centerPoint = null;
        if(target != null)
            target._deallocateClass();
        target = null;
        if(nonVFXAnim != null)
            nonVFXAnim._deallocateClass();
        nonVFXAnim = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    private void readConfigFile() {
        if (config == null) {
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/Hammer.csv");
            // Parsed only when the config is first loaded, so the static value stays fixed until
            // the config is dropped.
            criticalAngularVelocity = Float.parseFloat(config.config.get("chargedAngularVelocity"));
        }
    }

    public static float criticalAngularVelocity;

    @Override
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void animationStateComplete(int state) {

    }

    @Override
    public void animationEvent(int state, float val1, String val2) {

    }

    @Override
    public void updateBullet() {
        // Reassigned from the config on every update, so the halving does not accumulate.
        if(isGUIEntity)
            maxRadius = config.radius / 2.0f;

        // While the player is in a vehicle, a player bullet is frozen: no movement, animation or
        // collision update.
        if (isPlayerBullet && player.isInVehicle())
            return;

        if (isProtectingBullet) {
            if (!shouldAttack) {
                // With maxRadius 50, the radius runs 12, 24, 36 and 48, and is capped at 50 on the
                // fifth update.
                currentRadius += 12;
                if (isPlayerBullet) {
                    // Player shields follow the hammer gun bone; enemy shields keep the center
                    // they were given.
                    centerPoint.x = player.hammerGunShootBone.getWorldX();
                    centerPoint.y = player.hammerGunShootBone.getWorldY();
                }
                currentRadius = (currentRadius > maxRadius) ? maxRadius : currentRadius;
                BulletUtils.rotateAroundPoint(this, centerPoint, currentRadius, angularVelocity);
                // Each full turn clears damagedObject so the same targets can be hit again, and
                // the angle is wrapped back by 360.
                if (angle > 360) {
                    damagedObject.clear();
                    angle -= 360;
                }
            } else {
                // A player bullet launched with no target flies outward along its current orbit
                // angle. Its velocity is rebuilt on each update with length 5.
                if (target == null && isPlayerBullet) {
                    velocity.y = Utility.getSin(angle) * 5;
                    velocity.x = Utility.getCos(angle) * 5;
                }
                BulletUtils.translate(this);
            }
        } else {
            BulletUtils.translate(this);
        }

        animation.updateFrame();

        collision.update();
    }

    @Override
    public void checkForTerrain() {
        // Straight-flying bullets use the base terrain check.
        if (!isProtectingBullet) {
            super.checkForTerrain();
        } else {
            // Probes one full velocity step ahead, without scaling by deltaTime.
            float newX = position.x + velocity.x;
            float newY = position.y + velocity.y;
            // Bullets of type 2 also test the enemy-bullet-ignore collider flag; other types test
            // death colliders only.
            CollisionPoly poly = PolygonMap.getInstance().isCollision(newX, newY, (this.type == 2) ? CollisionPoly.DEATH_COLLIDER | CollisionPoly.IGNORE_ENEMY_BULLET_COLLIDER : CollisionPoly.DEATH_COLLIDER);
            // Only polygons flagged forceChaserHammerCollision stop an orbiting hammer.
            if (poly != null && !poly.ignoreBullets && poly.forceChaserHammerCollision) {
                killBullet();
            }
        }
    }

    @Override
    public void checkForRemove() {
        // Enemy shields that are still orbiting never reach the base removal check. Player
        // bullets, attacking bullets and straight bullets do.
        if (isPlayerBullet || shouldAttack || !isProtectingBullet) {
            super.checkForRemove();
        }
    }

    @Override
    public void onObstacleCollision(GameObject obj) {

    }

    @Override
    public void onGroundCollision(Collision col) {

    }

    @Override
    public void onCollisionFirstHit(GameObject gameObject) {

    }

    @Override
    public void onCollisionBullet(GameObject gameObject) {

    }

    @Override
    public void onBulletDie() {
        // Removal is flagged only when the bullet has actually run out of HP.
        if (currentHP <= 0) {
            setRemove(true);
        }
    }

    @Override
    public void takeDamage(Entity damagingEntity, float damage) {
        // Hits from entities with a platform ID deal no damage.
        if (damagingEntity != null && Constants.isPlaformID(damagingEntity.ID)) {
            return;
        }
        // HP starts equal to the bullet's damage (see initialize), so a hit at least that large
        // kills it.
        currentHP -= damage;
        if (currentHP <= 0) {
            killBullet();
        }
    }

    @Override
    public void onDestroy() {
        if (isPlayerBullet) {
            ((HammerGun) HammerGun.getInstance(player)).protectingBullets.removeElement(this);
            pool.reclaimObject(this);
        } else {
            if (shouldAttack) {
                pool.reclaimObject(this);
            } else {
                pool.reclaimObject(this);
            }
        }
    }

    public void initialize(BulletData data) {
        // readConfigFile reloads the config here if it was dropped after construction, before
        // setCommomConfigValues reads it.
        initialize();
        readConfigFile();
        setCommomConfigValues(config);
        readBulletData(data);

        // A center position selects orbit mode. The position becomes a new Point built from that
        // center, with a new velocity Point and the start angle.
        if (data.centerPosition != null) {
            this.position = new Point(data.centerPosition);
            this.velocity = new Point();
            this.angle = data.startAngle;
            isProtectingBullet = true;
        } else {
            isProtectingBullet = false;
        }

        // The chosen animation also decides which skeleton supplies impactVFXBone and the
        // collision box built below.
        if (data.isAdditiveAnim) {
            this.animation = additiveAnimation;
            if (animation.skeletonAnimation != null)
                this.impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
            isAdditiveAnim = true;
        } else {
            this.animation = nonVFXAnim;
            if (animation.skeletonAnimation != null)
                impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
            this.isAdditiveAnim = false;
        }


        // Null for straight bullets, which never read it because they skip the orbit branch.
        centerPoint = data.centerPosition;
        maxRadius = config.radius;

        // Critical shots orbit at the charged angular velocity that was read along with the
        // config.
        angularVelocity = (isCritical) ? criticalAngularVelocity : config.angularVelocity;
        angle = data.startAngle;

        animation.skeletonAnimation.skeleton.setToSetupPose();
        int currentAnimationState = (isCritical) ? data.criticalAnimationState : data.animationState;
        int currentImpactVFX = (isCritical) ? data.criticalImpactVFX : data.impactVFX;

        // The chosen state for this shot is set to loop.
        animation.setState(currentAnimationState, true, -1);
        animation.updateFrame();
        bulletImpactVFX = currentImpactVFX;

        // Replaces velocity with a new Point built from the current one.
        this.velocity = new Point(this.velocity);

        // HP is tied to damage, which is what takeDamage later subtracts from.
        maxHP = currentHP = this.damage;

        // Speed follows data.isCritical, while the other critical choices in this method follow
        // isCritical.
        this.movementSpeed = data.isCritical ? config.chargedSpeed : config.speed;

        setRemove(false);

        damagedObject.clear();
        updateObjectBounds();
        // A new collision box is built on each initialize from the selected skeleton, which is why
        // the layer is set again below.
        collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);

        // Player bullets get type 1 and draw just above the player. Enemy bullets take their layer
        // from isDestroyable and their draw order from the data.
        if (data.isPlayerBullet) {
            isPlayerBullet = true;
            this.type = 1;
            collision.setCollisionLayer("playerBullet");
            this.drawOrder = player.drawOrder + 1;
        } else {
            if (isDestroyable) {
                collision.setCollisionLayer("enemyBulletDestroyable");
                this.drawOrder = data.drawOrder;
            } else {
                collision.setCollisionLayer("enemyBulletNonDestroyable");
                this.drawOrder = data.drawOrder;
            }
        }
        if (!data.isPlayerBullet) {
            isPlayerBullet = false;
        }

        // Attack state is cleared before postInitialize, so a reused instance starts orbiting from
        // radius 0 with no target.
        shouldAttack = false;
        this.target = null;
        currentRadius = 0;

        postInitialize(data);
    }

    /**
     * Calling this again after the first switch has no effect.
     */
    public void attack() {
        if (shouldAttack) {
            return;
        }
        shouldAttack = true;

        if (isPlayerBullet) {
            ArrayList<GameObject> allActiveTarget = PolygonMap.getInstance().getTargetablesInScreen();
            // Indices 0 to n-1 of the on-screen targetables feed a NumberPool, which draws one at
            // random; three targets give index 0, 1 or 2.
            Integer[] index = new Integer[allActiveTarget.size()];

            //Assigning element
            for (int i = 0; i < allActiveTarget.size(); i++) {
                index[i] = i;
            }
            NumberPool<Integer> numberPool = new NumberPool<>(index);
            if (index.length > 0) {
                this.target = allActiveTarget.elementAt(numberPool.getRandomElement());
            } else {
                // With nothing on screen, the bullet gets speed 15 and no velocity here.
                // updateBullet then steers it along its orbit angle.
                this.target = null;
                this.movementSpeed = 15;
            }
            if (target != null) {
                if (target.targetBoneChaserBullet == null) {
                    this.movementSpeed = config.speed + 25;
                    // Aims at the target's position, or at the world position of its
                    // targetBoneChaserBullet bone when it has one, with coordinates truncated to
                    // int. The speed is the config speed plus 25.
                    this.velocity.x = getUnitVectorX((int) target.position.x, (int) target.position.y);
                    this.velocity.y = getUnitVectorY((int) target.position.x, (int) target.position.y);
                } else {
                        this.movementSpeed = config.speed + 25;
                        int worldX = (int) target.targetBoneChaserBullet.getWorldX();
                        int worldY = (int) target.targetBoneChaserBullet.getWorldY();
                        this.velocity.x = getUnitVectorX(worldX, worldY);
                        this.velocity.y = getUnitVectorY(worldX, worldY);
                }
            }
        } else {
            // Enemy hammers aim at a random player at speed 10.
            GameObject gameObject = ViewGameplay.playerQuery.getRandomPlayer();
            this.movementSpeed = 10;
            this.velocity.x = getUnitVectorX((int) gameObject.position.x, (int) gameObject.position.y);
            this.velocity.y = getUnitVectorY((int) gameObject.position.x, (int) gameObject.position.y);
        }
    }

    private float getUnitVectorX(int xPoint, int yPoint) {
        // Gives the x part of the unit vector toward the point: from (0,0) to (3,4) this is 0.6,
        // and getUnitVectorY gives 0.8. If the point equals the position, 0/0 makes the result
        // NaN.
        return (float) ((xPoint - this.position.x) / Math.sqrt(((xPoint - this.position.x) * (xPoint - this.position.x)) + ((yPoint - this.position.y) * (yPoint - this.position.y))));
    }

    private float getUnitVectorY(int xPoint, int yPoint) {
        return (float) ((yPoint - this.position.y) / Math.sqrt(((xPoint - this.position.x) * (xPoint - this.position.x)) + ((yPoint - this.position.y) * (yPoint - this.position.y))));
    }
}
