/*
 * Player bullet that moves under gravity, rebounds off floors through its animation and reflects
 * off walls. Instances come from a shared static pool through generateBouncyBullet, which runs
 * initialize and registers the bullet with the PolygonMap; onDestroy returns it to the pool. Each
 * update moves the bullet vertically first and then horizontally, testing the map before each
 * move. A floor hit starts the bounce animation. Its events 1 and 2 park the velocity in temp and
 * then restore it pointing upward, and finishing the bounce state goes back to the idle loop.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class BouncyBullet extends Bullet {



    /**
     * Counts wall reflections since initialize. The bullet is killed once this passes
     * MAX_WALL_HITS, so the sixth wall hit ends it.
     */
    private int currentHorizontalHits = 0;

    /**
     * Loaded from the CSV by the first instance constructed and shared by all instances.
     * _initStatic and _deallocateStatic set it back to null.
     */
    public static ConfigrationAttributes config;
    public static ObjectPool pool;

    private static final int MAX_WALL_HITS = 5;

    private int idleAnim;
    private int bounceAnim;

    /**
     * Re-entry guard for _deallocateClass, so a nested call made during teardown returns at once.
     */
    boolean blockDeallocation = false;
    /**
     * Holds the velocity parked by animation event 1 until event 2 restores it.
     */
    private Point temp;



    public BouncyBullet() {
        super(Constants.Bullet.BOUNCY_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);
        // The shared config must be loaded before setCommomConfigValues reads it.
        readConfigFile();
        setCommomConfigValues(config);
        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        // The bone is looked up only when the skeleton loaded; otherwise impactVFXBone is left as
        // it was.
        if (animation.skeletonAnimation != null)
            this.impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        collision = new CollisionAABB(this, 0, 0);
        collision.setCollisionLayer("playerBullet");
        this.gunType = 15;

        temp = new Point();
    }

    public static void _initStatic() {
        config = null;
        pool = null;
    }

    /**
     * Frees the shared config, then every pooled instance bucket by bucket, then the pool itself.
     * The pool is left null afterwards, so generateBouncyBullet cannot run until the pool is set
     * again.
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
                        ((BouncyBullet) temp.elementAt(j))._deallocateClass();
                    }
                }
                temp.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static BouncyBullet generateBouncyBullet(BulletData data) {
        // When no instance is free, this shows the pool-empty message and returns null, which
        // callers must handle.
        BouncyBullet p = (BouncyBullet) pool.newObject(BouncyBullet.class);
        if (p == null) {
            Bullet.showBulletPoolEmptyMsg("BouncyBullet");
            return null;
        }
        p.initialize(data);
        // The bullet joins the map lists only after initialize, so the map never holds a
        // half-set-up instance.
        PolygonMap.getInstance().entities.addElement(p);
        PolygonMap.getInstance().gameObjects.addElement(p);
        return p;
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        if(temp != null)
            temp._deallocateClass();
        temp = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    private void readConfigFile() {
        if (config == null)
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/Bouncy.csv");
    }

    @Override
    public void paintBullet(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    @Override
    public void checkForTerrain() {
    }

    @Override
    public void updateBullet() {
        // Vertical movement runs first, so the horizontal probe uses a y already snapped to a
        // floor or ceiling.
        collisionCheckY();
        collisionCheckX();
    }

    private void collisionCheckY() {
        PolygonMap map = PolygonMap.getInstance();
        // A negative y velocity is treated as upward, so the probe uses the top edge; otherwise it
        // uses the bottom edge.
        boolean top = this.velocity.y < 0;
        float yCheckPoint;

        if (top) {
            yCheckPoint = this.top + this.velocity.y * deltaTime;
        } else {
            yCheckPoint = this.bottom + this.velocity.y * deltaTime;
        }

        CollisionPoly poly = map.isCollision(this.position.x, yCheckPoint);
        if (poly != null && !poly.ignoreBullets) {
            float[] intersections = poly.getPointsOfIntersectionY(poly.collisionX);
            float intersectionPoint;

            // Of the polygon's crossing heights at the hit x, the one nearest the probe is used,
            // and the bullet is placed half its height away from it. For example, falling onto a
            // crossing at 100 with height 20 puts position.y at 90, while a ceiling at 100 gives
            // 110.
            intersectionPoint = Utility.getClosestValueFromArray(intersections, yCheckPoint);
            this.position.y = intersectionPoint - (this.collision.getHeight() / 2) * (top ? -1 : 1);

            if (top) {
                // A ceiling hit replaces the upward speed with a small downward one, so gravity
                // takes over from the next update.
                this.velocity.y = deltaTime * 2;
            } else {
                // A floor hit moves the bullet no further, and gravity is skipped. The bounce
                // animation's events supply the rebound velocity.
                animation.setState(bounceAnim, false, 1);
            }
        } else {
            applyGravity();
            this.position.y += this.velocity.y * deltaTime;
        }
    }

    @Override
    public void applyGravity() {
        // Downward speed grows by gravity each update and is capped at maxVelocityY.
        this.velocity.y += gravity * deltaTime;

        if (this.velocity.y > maxVelocityY) {
            this.velocity.y = maxVelocityY;
        }
    }


    private void collisionCheckX() {
        PolygonMap map = PolygonMap.getInstance();
        // A zero x velocity counts as leftward.
        int direction = (this.velocity.x * deltaTime) > 0 ? 1 : -1;
        // Probes the leading edge after this update's step, at the current y.
        CollisionPoly poly = map.isCollision(this.position.x + (this.collision.getWidth() / 2) * direction + this.velocity.x * deltaTime, this.position.y);

        if (poly != null && !poly.ignoreBullets) {
            // On a wall hit the x velocity is reversed, and the bullet does not move horizontally
            // this update.
            this.velocity.x = -this.velocity.x;
            currentHorizontalHits++;
            if (currentHorizontalHits > MAX_WALL_HITS) {
                killBullet();
            }
        } else {
            this.position.x += this.velocity.x * deltaTime;
        }
    }

    @Override
    public void onCollisionBullet(GameObject gameObject) {

    }

    @Override
    public void onObstacleCollision(GameObject obj) {

    }

    @Override
    protected void onDamageObject(float damage, GameObject obj) {
        // Only non-human enemies trigger this sound; other targets stay silent here.
        if (obj.isEnemy) {
            if (!obj.enemy.isHuman) {
                SoundManager.play(229, volume, false);
            }
        }
    }

    @Override
    public void onGroundCollision(Collision col) {

    }

    @Override
    public void onCollisionFirstHit(GameObject gameObject) {

    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void animationStateComplete(int state) {
        // The bounce plays once, and completing it returns the bullet to the looping idle state.
        if (state == bounceAnim) {
            animation.setState(idleAnim, false, -1);
        }
    }

    @Override
    public void animationEvent(int event, float time, String stringValue) {
        // Event 1 freezes the bullet and keeps its velocity in temp.
        if (event == 1) {
            temp.castFrom(velocity);
            velocity.setZero();
        }
        if (event == 2) {
            velocity.castFrom(temp);
            // The restored x speed is raised to at least movementSpeed, keeping its sign: -3 with
            // a speed of 8 becomes -8. The y speed becomes upward with at least maxVelocityY
            // magnitude: 3 with a cap of 10 becomes -10.
            velocity.x = Math.abs(velocity.x) < movementSpeed ? Utility.getSignNonZero(velocity.x) * movementSpeed : velocity.x;
            velocity.y = -(velocity.y < maxVelocityY ? maxVelocityY : velocity.y);
        }
    }

    public void initialize(BulletData data) {

        initialize();

        readBulletData(data);

        // Pooled instances are reused, so the skeleton is reset before the animations for this
        // shot are chosen.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        idleAnim = isCritical ? Constants.BulletState.BOUNCY_BULLET_IDLE_ANIM_CRIT : Constants.BulletState.BOUNCY_BULLET_IDLE_ANIM;
        bounceAnim = isCritical ? Constants.BulletState.BOUNCY_BULLET_BOUNCE_ANIM_CRIT : Constants.BulletState.BOUNCY_BULLET_BOUNCE_ANIM;
        bulletImpactVFX = isCritical ? data.criticalImpactVFX : data.impactVFX;

        animation.setState(idleAnim, false, -1);
        animation.updateFrame();
        // Per-shot values come from the shared config and overwrite anything left from a previous
        // use.
        maxHP = currentHP = config.maxHP;
        currentHorizontalHits = 0;
        movementSpeed = config.speed;
        gravity = config.gravity;
        maxVelocityY = config.maxDownwardVelocity;
        setRemove(false);

        // Scales the x velocity present after readBulletData by the configured speed.
        velocity.x *= movementSpeed;

        damagedObject.clear();
        updateObjectBounds();
        collision.update();
        collision.setCollisionLayer("playerBullet");
        postInitialize(data);

        // Applied after postInitialize: for a GUI player, horizontal speed drops to 70% and
        // gravity triples.
        if (player.isGUIEntity) {
            velocity.x *= 0.7f;
            gravity *= 3;
        }
    }

    @Override
    public void onDestroy() {
        // Returns the instance to the shared pool so generateBouncyBullet can hand it out again.
        pool.reclaimObject(this);
    }

}
