/*
 * Runs a pooled, data-driven projectile that can serve as an enemy or a player bullet.
 * generateBullet takes an instance from the static pool and calls initialize(BulletData), which
 * picks the skeleton, collision shape, collision layer, lifetime and trail. Each frame, update
 * moves the bullet by following a parent bone, by straight or gravity motion, or by homing as a
 * chaser. For most animation states it then lets only the first bullet of that state step the
 * shared skeleton, and the rest draw the cached mesh through paintFromCache. onDestroy returns the
 * instance and its trails to their pools, and the static pool and spine table must exist before
 * generateBullet or initialize run.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Animation;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.InvalidEntity;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.bullets.BitmapTrail;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletTrailMetaData;
import com.taltavik.newgameproject.bullets.BulletTrailPool;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class CustomBullet extends Bullet {

    /**
     * Shared by every instance and loaded once, lazily, by loadConstantsFromConfig; it supplies
     * the chaser turn rates and the common values given to setCommomConfigValues.
     */
    public static ConfigrationAttributes configAttributes;
    /**
     * Shared pool that generateBullet draws from and onDestroy returns to; it is null after
     * _initStatic and _deallocateStatic, so it must be assigned before generateBullet is called.
     */
    public static ObjectPool pool;
    /**
     * Maps animation-state hashes to a flag; any non-null entry makes initialize use a
     * CollisionSpineAABB instead of a fixed 65x65 box. initialize reads it without a null check,
     * so initSpineCollisionTable must run first.
     */
    public static DictionaryKeyValue<Integer, Integer> needExactCollisionFromSpineTable;
    /**
     * State hashes compared against bulletData.animationState; bullets in these states step their
     * own skeleton rather than sharing one.
     */
    public static final int SAW_LEFT = PlatformService.getHashCode("saw_left");
    public static final int SAW_RIGHT = PlatformService.getHashCode("saw_right");
    public static final int BULLET_11 = PlatformService.getHashCode("enemyBullet11");

    /**
     * Scratch buffer reused by paintFromCache for every bullet; each cached slot copied into it
     * must hold no more than 100 floats, which is 20 vertices of 5 floats.
     */
    private static float[] vertices = new float[100];
    /**
     * Re-entry guard for _deallocateClass: a nested call made while the first is running returns
     * at once.
     */
    boolean blockDeallocation = false;

    /**
     * Bullets in this state get dontApplyTimeLines set, which is passed to each
     * animation.updateFrame call.
     */
    int hashForenergyBall3 = PlatformService.getHashCode("energyBall3");

    private BulletData bulletData;
    private Timer bulletLifeTimer;
    public boolean dontApplyTimeLines;

    private BulletTrailMetaData metaData;
    private BitmapTrail trail;
    /**
     * Set once the first trailEffect event is handled, so later events are ignored until onDestroy
     * clears it.
     */
    private boolean trailActive;
    public boolean applyGravity = false;
    /**
     * Player bullets get one trail per trail bone here, while enemy bullets use the single trail
     * field.
     */
    private ArrayList<BitmapTrail> playerBulletTrails = new ArrayList<>();
    float rotationLastFrame = 0.0F;
    /**
     * Keeps the non-additive skeleton so initialize can switch animation back after a previous use
     * chose additiveAnimation.
     */
    private Animation nonVFXAnim;
    /**
     * Reused list of UIDs that delayedUpdate excludes from the nearest-enemy search.
     */
    private ArrayList<Integer> excludeList;

    /**
     * Scratch point that saves the real position while the shared skeleton is stepped at the
     * origin.
     */
    Point oldPos = new Point();
    /**
     * Homing phase timer; when it expires, the bullet turns toward a random screen point.
     */
    private Timer chaseTimer;
    private Point chaserRandomTargetPoint;
    /**
     * Timer for the random-point phase; when it expires, the bullet is killed.
     */
    private Timer chaserRandomTargetTimer;

    private float chaserAngularVelocity;
    private Entity chaserTarget;
    private int chaserCurrentTime;

    /**
     * Copied from bulletData.useFlipY; when true, the skeleton flips by horizontal direction each
     * frame.
     */
    private boolean doFlipY = true;

    /**
     * Both skeleton animations are built once per pooled object and reused on every initialize.
     * The config is loaded before setCommomConfigValues reads it.
     */
    public CustomBullet() {
        super(Constants.Bullet.ENEMY_CUSTOM_BULLET, Constants.Bullet.TYPE_ENEMY_BULLET);
        additiveAnimation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource, true);
        nonVFXAnim = animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource, true);
        loadConstantsFromConfig();
        excludeList = new ArrayList<>();
        setCommomConfigValues(configAttributes);
    }

    /**
     * Clears the pool and the collision table but keeps configAttributes, so the CSV is not read
     * again.
     */
    public static void _initStatic() {
        pool = null;
        needExactCollisionFromSpineTable = null;
    }

    /**
     * Walks every list held by the pool, deallocates each non-null bullet and empties the list,
     * then releases the pool itself.
     */
    public static void _deallocateStatic() {
        if (pool != null) {
            Object[] values = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList arrayList = (ArrayList) values[i];
                for (int j = 0; j < arrayList.size(); j++) {
                    if(arrayList.elementAt(j) != null) {
                        ((CustomBullet) arrayList.elementAt(j))._deallocateClass();
                    }
                }
                arrayList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void loadConstantsFromConfig() {
        if (configAttributes == null) {
            configAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/CustomBullet.csv");
        }

    }

    /**
     * Returns null when the pool has no free bullet. Otherwise it initializes the bullet and
     * registers it with the enemy list in CustomBulletManager or the player list in PolygonMap,
     * depending on the isPlayerBullet flag that initialize just set.
     */
    public static CustomBullet generateBullet(BulletData data) {
        CustomBullet b = (CustomBullet) (pool.newObject(CustomBullet.class));
        if (b == null) {
            Bullet.showBulletPoolEmptyMsg("CustomBullet");
            return null;
        }
        b.initialize(data);
        if (!b.isPlayerBullet)
            EntityCreatorAlphaGuns2.addElementToCustomBulletList(CustomBulletManager.getInstance(), b, null);
        else
            EntityCreatorAlphaGuns2.addToPlayerCustomBulletList(PolygonMap.getInstance(), b, null);
        return b;
    }

    /**
     * Registers the states whose collision must follow the spine skeleton's bounds; each value is
     * 1 and only the presence of the key matters.
     */
    public static void initSpineCollisionTable() {
        needExactCollisionFromSpineTable = new DictionaryKeyValue<>();
        needExactCollisionFromSpineTable.put(PlatformService.getHashCode("playerBullet5"), 1);
        needExactCollisionFromSpineTable.put(SAW_RIGHT, 1);
        needExactCollisionFromSpineTable.put(SAW_LEFT, 1);
        needExactCollisionFromSpineTable.put(PlatformService.getHashCode("playerBullet57"), 1);
        needExactCollisionFromSpineTable.put(PlatformService.getHashCode("playerBullet58"), 1);
        needExactCollisionFromSpineTable.put(PlatformService.getHashCode("playerBullet56"), 1);
    }

    /**
     * Releases the non-VFX skeleton before the base class cleanup; the guard stops a nested call
     * from releasing it twice.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (nonVFXAnim != null) {
            nonVFXAnim._deallocateClass();
        }
        nonVFXAnim = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Resets a pooled bullet from data, and the order matters. The chaser setup writes defaults
     * that later steps read, animation must be chosen before the bone lookup, setup pose and
     * setState, and currentState must be set before the collision table lookup.
     */
    public void initialize(BulletData data) {
        initialize();
        bulletData = data;
        doFlipY = bulletData.useFlipY;
        if (bulletData.isChaser) {
            initializeChaser(bulletData);
        }
        // A lifetime of zero still creates a timer, while only a negative value means the bullet
        // never expires by time.
        if (bulletData.bulletLifeTime >= 0) {
            bulletLifeTimer = new Timer(bulletData.bulletLifeTime);
            bulletLifeTimer.activate();
        } else {
            bulletLifeTimer = null;
        }
        if (bulletData.isAdditiveAnim) {
            animation = additiveAnimation;
            isAdditiveAnim = true;
        } else {
            animation = nonVFXAnim;
            isAdditiveAnim = false;
        }
        if(animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        animation.skeletonAnimation.skeleton.setToSetupPose();
        readBulletData(bulletData);
        movementSpeed = bulletData.movementSpeed;
        temp_movementSpeed = movementSpeed;
        owner = bulletData.owner;
        currentHP = bulletData.maxHP;
        animation.setState(bulletData.animationState, false, -1);
        bulletImpactVFX = bulletData.impactVFX;
        maxHP = currentHP;
        // dontApplyTimeLines is true only for the energyBall3 state.
        dontApplyTimeLines = bulletData.animationState == hashForenergyBall3;
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
        applyGravity = bulletData.applyGravity;
        // A value of 0 keeps the isDestroyable value already held, 1 makes the bullet destroyable,
        // and any other value makes it non-destroyable.
        if (bulletData.isDestroyable != 0)
            isDestroyable = bulletData.isDestroyable == 1;
        maxVelocityY = 10;

        // The velocity left by the calls above is scaled by movementSpeed; for example (0.6, 0.8)
        // at speed 5 becomes (3, 4).
        velocity.x *= movementSpeed;
        velocity.y *= movementSpeed;
        setRemove(false);
        hide = false;
        damagedObject.clear();
        isPlayerBullet = bulletData.isPlayerBullet;
        // currentState was just set by setState, so the shape follows the requested animation
        // state.
        if (needExactCollisionFromSpineTable.get(animation.currentState) != null) {
            collision = new CollisionSpineAABB(animation.skeletonAnimation.skeleton, this);
        } else {
            collision = new CollisionAABB(this, 65, 65);
        }
        updateObjectBounds();
        type = 2;
        // Non-destroyable bullets also stop being targetable, so chasers and target searches can
        // skip them.
        if(isDestroyable)
            collision.setCollisionLayer("enemyBulletDestroyable");
        else {
            targetable = false;
            collision.setCollisionLayer("enemyBulletNonDestroyable");
        }
        // When per-frame flipping is off, the skeleton stays flipped in Y for its whole life; when
        // it is on, checkForFlipY_preUpdate overrides this value every frame.
        animation.skeletonAnimation.skeleton.setFlipY(!doFlipY);
        postInitialize(bulletData);
        // Player bullets, both saw states, enemyBullet69 and enemyBullet11 step their own
        // skeleton, and all other states use the shared cached update.
        sharedUpdateDisabled = isPlayerBullet || bulletData.animationState == SAW_LEFT || bulletData.animationState == SAW_RIGHT || bulletData.animationState == PlatformService.getHashCode("enemyBullet69") || bulletData.animationState == BULLET_11;

        if (!isPlayerBullet) {
            // Trail metadata is stored per state by an earlier bullet's trailEffect event, so the
            // first bullets of a state may start without a trail.
            metaData = CustomBulletManager.getInstance().bulletTrailAnimationHash.get(bulletData.animationState);
            if (metaData != null) {
                trail = BulletTrailPool.createBitmapTrail(metaData, this);
            }
        }
    }

    /**
     * Writes its defaults back into bulletData: a speed of 0 becomes 10 and a time of 0 or less
     * becomes 300 ms. The random-point timer is created inactive and only starts when the chase
     * timer expires.
     */
    private void initializeChaser(BulletData bulletData) {
        chaserCurrentTime = 0;
        targetable = true;
        bulletData.initialForceSpeed = (bulletData.initialForceSpeed != 0) ? bulletData.initialForceSpeed : INITIAL_FORCE_SPEED;
        bulletData.initialForceTimeInMilli = (bulletData.initialForceTimeInMilli > 0) ? bulletData.initialForceTimeInMilli : INITIAL_FORCE_TIME_MS;
        temp_movementSpeed = bulletData.movementSpeed;
        chaserAngularVelocity = configAttributes.angularVelocity;
        if (bulletData.chasingTimer > 0) {
            chaseTimer = new Timer(bulletData.chasingTimer);
            chaseTimer.activate();
        } else {
            chaseTimer = null;
        }
        chaserRandomTargetTimer = new Timer(PlatformService.nextInt(1, 12));
        chaserTarget = ViewGameplay.playerQuery.getPrimaryPlayer();
    }

    /**
     * A bullet bound to a parent bone copies the bone's world position, and the negated bone
     * rotation when asked; it never moves on its own. Otherwise gravity is applied before the
     * translate step.
     */
    @Override
    public void updateBullet() {
        if (bulletData.parentBone != null) {
            position.x = bulletData.parentBone.getWorldX();
            position.y = bulletData.parentBone.getWorldY();
            if (bulletData.inheritRotationFromParentBone) {
                rotation = -bulletData.parentBone.getRotation();
            }
        } else {
            if (applyGravity) {
                applyGravity();
            }
            BulletUtils.translate(bullet, 1);
        }
    }

    private int INITIAL_FORCE_TIME_MS = 300;
    private int INITIAL_FORCE_SPEED = 10;
    private float temp_movementSpeed;

    /**
     * Runs per frame in this order: screen counters, trails, movement, base update, flip-in,
     * skeleton step or cache reuse, flip-out, collision, removal check, then the lifetime timer.
     */
    @Override
    public void update() {
        if (bulletData != null) {
            if (bulletData.isChaser && !bulletData.isPlayerBullet)
                PolygonMap.chasersInScreen++;
            if (bulletData.owner instanceof BulletSpawner) {
                if (((BulletSpawner) bulletData.owner).targetPlayer)
                    PolygonMap.targettedBulletsInScreen++;
            }
        }
        if (trail != null)
            trail.update();

        for (int i = 0; i < playerBulletTrails.size(); i++) {
            playerBulletTrails.elementAt(i).update();
        }
        if (bulletData.isChaser) {
            chaseTarget();
        } else {
            updateBullet();
        }
        updateWithSimpleObject();
        // The pre and post flip steps work as a pair. With velocity.x at 0 or above, flipY is
        // false, so rotation is negated for the skeleton step and restored after it. With
        // velocity.x below 0, rotation is left unchanged.
        checkForFlipY_preUpdate();
        CustomBulletManager m = CustomBulletManager.getInstance();

        if (!sharedUpdateDisabled) {
            // The first bullet of a state updates the shared skeleton at the origin; the rest reuse its cached mesh
            if (!m.updatedAnimationHash.containsKey(animation.currentState)) {

                // Zeroing position and rotation keeps the shared mesh in local space, so
                // paintFromCache can later offset and rotate it for each bullet.
                oldPos.castFrom(position);
                position.castFrom(Point.Zero);

                float r = rotation;
                rotation = 0;

                // This bullet is recorded as the state's updater before stepping, so other bullets
                // of the same state this frame take the cache branch.
                m.updatedAnimationHash.put(animation.currentState, this);
                animation.updateFrame(dontApplyTimeLines);

                rotation = r;
                position.castFrom(oldPos);
            } else {
                if (Debug.enabled) {
                    DebugScreenDisplay.addPerformanceStat("SavedSkeletonUpdates", ++PolygonMap.getInstance().savedSkeletonUpdates);
                }
                // Picks up trail metadata that another bullet of the same state registered after
                // this one was initialized.
                if (trail == null) {
                    metaData = CustomBulletManager.getInstance().bulletTrailAnimationHash.get(bulletData.animationState);
                    if (metaData != null) {
                        trail = BulletTrailPool.createBitmapTrail(metaData, this);
                    }
                }
            }
        } else
            animation.updateFrame(dontApplyTimeLines);


        checkForFlipY_postUpdate();

        updateCollision();
        checkForRemove();

        // When the lifetime timer expires, it is deactivated so the kill happens only once.
        if (bulletLifeTimer != null && bulletLifeTimer.update(deltaTime)) {
            bulletLifeTimer.deactivate();
            killBullet();
        }
    }

    /**
     * Clears flipY when moving right or straight up or down, and in that case negates rotation for
     * the coming skeleton step.
     */
    private void checkForFlipY_preUpdate() {
        if (doFlipY) {
            boolean flipY = (velocity.x < 0);
            animation.skeletonAnimation.skeleton.setFlipY(flipY);
            if (!flipY) {
                rotation = -rotation;
            }
        }
    }

    /**
     * Undoes the negation from checkForFlipY_preUpdate whenever the skeleton ended the step
     * unflipped.
     */
    private void checkForFlipY_postUpdate() {
        if (doFlipY) {
            if (!animation.skeletonAnimation.skeleton.getFlipY()) {
                rotation = -rotation;
            }
        }
    }

    @Override
    public void updateObjectBounds() {

        super.updateObjectBounds();
    }

    /**
     * Draws the bullet's own skeleton directly, then its bounds, and its collision shape only in
     * debug mode.
     */
    @Override
    public void paintBullet(PolygonSpriteBatch ps, Point cameraPoint) {
        SpineSkeleton.paint(ps, animation.skeletonAnimation.skeleton, cameraPoint);
        drawBounds(ps, cameraPoint);
        if (Debug.enabled) {
            collision.paint(ps, cameraPoint);
        }
    }

    @Override
    public void onGroundCollision(Collision bottomTile) {
    }

    @Override
    public void onCollisionBullet(GameObject bullet) {
    }

    /**
     * For shared states, draws each draw-order slot from the mesh cached for this state, skipping
     * empty slots. Each vertex is moved to this bullet's position, rotated about it and shifted by
     * the camera. For example, a cached vertex (10, 0) at position (100, 50) with rotation 0 and
     * camera (20, 0) lands at (90, 50).
     */
    @Override
    public void paintFromCache(PolygonSpriteBatch p, Point cameraPoint) {
        if (!sharedUpdateDisabled) {
            Array drawOrder = animation.skeletonAnimation.skeleton.getDrawOrder();
            DictionaryKeyValue verticesMap = CustomBulletManager.getInstance().updatedAnimationHashVerts.get(animation.currentState);
            DictionaryKeyValue trianglesMap = CustomBulletManager.getInstance().updatedAnimationHashTraingles.get(animation.currentState);
            DictionaryKeyValue textureMap = CustomBulletManager.getInstance().updatedAnimationHashTexture.get(animation.currentState);
            for (int i = 0, len = drawOrder.size; i < len; ++i) {
                float[] tempVertices = (float[]) verticesMap.get(i);
                if (tempVertices == null)
                    continue;
                short[] tempTraingles = (short[]) trianglesMap.get(i);
                System.arraycopy(tempVertices, 0, vertices, 0, tempVertices.length);

                // Vertices are 5 floats apart and only the first two of each, x and y, are
                // transformed; the remaining floats are passed to draw as cached.
                for (int k = 0, len2 = vertices.length; k < len2; k += 5) {
                    float vertexX = vertices[k] + position.x;
                    float vertexY = vertices[k + 1] + position.y;
                    vertices[k] = -cameraPoint.x + Utility.getRotatedScaledPointX(position.x, position.y, vertexX, vertexY, rotation, 1, 1);
                    vertices[k + 1] = -cameraPoint.y + Utility.getRotatedScaledPointY(position.x, position.y, vertexX, vertexY, rotation, 1, 1);
                }
                p.draw(((Texture) textureMap.get(i)), vertices, 0, tempVertices.length, tempTraingles, 0, tempTraingles.length);
            }
        } else {
            SpineSkeleton.paint(p, animation.skeletonAnimation.skeleton, cameraPoint);
        }
        if (Debug.enabled) {
            collision.paint(p, cameraPoint);
        }
    }

    @Override
    public void onCollisionFirstHit(GameObject b) {
    }

    @Override
    public void onObstacleCollision(GameObject attacker) {
    }

    @Override
    public void animationStateComplete(int stateHash) {
    }

    /**
     * Paints the enemy trail, if any, and then every per-bone player trail.
     */
    @Override
    public void paintTrail(PolygonSpriteBatch p, Point cameraPoint) {
        if (trail != null)
            trail.paint(p, cameraPoint);
        for (int i = 0; i < playerBulletTrails.size(); i++) {
            playerBulletTrails.elementAt(i).paint(p, cameraPoint);
        }
    }

    /**
     * Drops the collision shape and hides the bullet; the object itself is returned to the pool
     * later in onDestroy.
     */
    @Override
    public void onBulletDie() {
        collision = null;
        hide = true;


    }

    /**
     * Only enemy bullets pass their skeleton to SpineSkeleton.paintcache; player bullets skip it.
     */
    @Override
    public void cachePaint(PolygonSpriteBatch p) {
        if (!isPlayerBullet) {
            SpineSkeleton.paintcache(p, animation.skeletonAnimation.skeleton, this);
        }
    }

    /**
     * Tokens 1 and 2 are required. For example, "trailEffect,tip-tail,glow,40,12,1" gives two
     * bones, animation glow, width 40 times scaleX, length 12 and drawOrder plus 1. With fewer
     * than five tokens, the width is half the animation width times scaleX and the length is
     * unchanged.
     */
    @Override
    public void animationEvent(int trackIndex, float loopCount, String event) {
        // Event format: trailEffect,bone1-bone2-...,trailAnimation[,width,trailLength[,drawOrderOffset]]
        if (event.contains("trailEffect")) {

            if (!trailActive) {
                String tokens[] = event.split(",");
                bulletData.TrailAnimationName = tokens[2];
                String boneNames[] = (tokens[1].split("-"));
                bulletData.Trailbones = new Bone[boneNames.length];

                for (int i = 0; i < bulletData.Trailbones.length; i++) {
                    bulletData.Trailbones[i] = animation.skeletonAnimation.skeleton.findBone(boneNames[i]);
                }
                int width = (int) (animation.getWidth() / 2 * getScaleX());
                if (tokens.length >= 5) {
                    width = (int) (Integer.parseInt(tokens[3]) * getScaleX());
                    bulletData.TrailLength = Integer.parseInt(tokens[4]);
                }
                trailActive = true;
                if (tokens.length > 5)
                    bulletData.drawOrder = bulletData.drawOrder + Integer.parseInt(tokens[5]);

                // Enemy trail metadata gets 5 points for chasers and 2 otherwise.
                int maxPoints = 5;
                if (!(bulletData.isChaser))
                    maxPoints = 2;
                // Enemy trails share one metadata entry per state, which is created or
                // reinitialized here; the trail itself is built later in initialize or update.
                // Player trails are built right away, one per bone, with a length of 8 when
                // TrailLength is 0.
                if (!bulletData.isPlayerBullet) {
                    BulletTrailMetaData metaData = CustomBulletManager.getInstance().bulletTrailAnimationHash.get(bulletData.animationState);
                    if (metaData == null) {
                        metaData = new BulletTrailMetaData(bulletData.TrailAnimationName, this, maxPoints, maxPoints, null, width, 255);
                        CustomBulletManager.getInstance().bulletTrailAnimationHash.put(bulletData.animationState, metaData);
                    } else {
                        metaData.reinit(bulletData.TrailAnimationName, this, maxPoints, maxPoints, null, width, 255);
                        CustomBulletManager.getInstance().bulletTrailAnimationHash.put(bulletData.animationState, metaData);
                    }
                } else {
                    int maxpointvalue = bulletData.TrailLength;
                    if (maxpointvalue == 0)
                        maxpointvalue = 8;

                    for (int i = 0; i < bulletData.Trailbones.length; i++) {
                        BitmapTrail newTrail = BulletTrailPool.createBitmapTrail(new BulletTrailMetaData(bulletData.TrailAnimationName, this, maxpointvalue, 0, bulletData.Trailbones[i], width, 255), this);
                        if (newTrail != null) {
                            if (playerBulletTrails == null)
                                playerBulletTrails = new ArrayList<>();
                            playerBulletTrails.addElement(newTrail);
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the bullet to the pool and reclaims its enemy trail and every player trail.
     * trailActive is cleared so the next use can handle trailEffect again.
     */
    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
        if (trail != null) {
            BulletTrailPool.reclaimObject(trail);
            trail = null;
        }
        for (int i = 0; i < playerBulletTrails.size(); i++) {
            BulletTrailPool.reclaimObject(playerBulletTrails.elementAt(i));
        }
        playerBulletTrails.removeAllElements();
        trailActive = false;

    }


    @Override
    public String toString() {
        return super.toString() + " owner [" + owner.getClass().getSimpleName() + "]";
    }

    /**
     * Turns an initialized bullet into a player bullet. Chasers switch to the player turn rate and
     * get delayedUpdate scheduled every 30, and the target starts as InvalidEntity so retargeting
     * relies on its currentHP check.
     */
    public void setPlayerType() {
        collision.setCollisionLayer("playerBullet");
        type = 1;
        if (bulletData.isChaser) {
            chaserAngularVelocity = configAttributes.playerChaserAngularVelocity;
            callDelayedUpdateEvery(30);
        }
        chaserTarget = InvalidEntity.getInstance();
        targetable = false;
    }
    /**
     * Only player bullets (type 1) retarget, and only after the current target's HP drops to 0 or
     * below. The search uses a 4000 radius and excludes the dead target and the primary player; if
     * nothing is found, InvalidEntity is used.
     */
    @Override
    public void delayedUpdate() {
        if (type == 1) {
            if (chaserTarget.currentHP <= 0) {
                excludeList.removeAllElements();
                excludeList.addElement(chaserTarget.UID);
                excludeList.addElement(ViewGameplay.playerQuery.getPrimaryPlayer().UID);
                chaserTarget = PolygonMap.getInstance().getNearestEnemyForCustomBulllet(position, 4000, excludeList);
                if (chaserTarget == null) {
                    chaserTarget = InvalidEntity.getInstance();
                }
            }
        }
    }

    /**
     * The int += truncates deltaTime*16. For example, at deltaTime 1 it gains 16 per call, so with
     * the default 300 ms the first 18 calls, reaching 288, push straight along rotation at the
     * initial speed, and the 19th call, reaching 304, starts steering.
     */
    private void chaseTarget() {
        chaserCurrentTime += (deltaTime*16);
        if (chaserCurrentTime < bulletData.initialForceTimeInMilli) {
            movementSpeed = bulletData.initialForceSpeed; // -> speed changed at start
            position.x += (-1 * movementSpeed * Utility.getCos(rotation)) * deltaTime;
            position.y += movementSpeed * Utility.getSin(rotation) * deltaTime;
            return;
        }else
            movementSpeed = temp_movementSpeed;  // -> set normal speed
            // A dead or untargetable target makes the bullet fly straight along its current
            // rotation at normal speed.
            if (chaserTarget.currentHP <= 0 || !chaserTarget.targetable) {
                velocity.x = -Utility.getCos(rotation);
                velocity.y = Utility.getSin(rotation);
                BulletUtils.translate(this);
            }
            else if (chaseTimer != null && chaseTimer.isActive()) {

                if (chaseTimer.update(deltaTime)) {
                    chaserRandomTargetPoint = Utility.getRandomPointInScreen();
                    chaseTimer.deactivate();
                    chaserRandomTargetTimer.activate();
                }
                BulletUtils.chaseTarget(this, chaserTarget, chaserAngularVelocity);

            } else {
                // Heads to the random point until that timer expires and kills the bullet. With no
                // chase timer, the random timer never starts, so the bullet homes on its target
                // with no end.
                if (chaserRandomTargetTimer.isActive()) {
                    if (chaserRandomTargetTimer.update(deltaTime)) {
                        chaserRandomTargetTimer.deactivate();
                        killBullet();
                    }
                    BulletUtils.chaseTarget(this, chaserRandomTargetPoint, chaserAngularVelocity);
                } else {
                    BulletUtils.chaseTarget(this, chaserTarget, chaserAngularVelocity);
                }
            }
    }

    /**
     * Debug drawing shows only the collision shape.
     */
    @Override
    protected void paintDebug(PolygonSpriteBatch ps, Point cameraPoint) {
        collision.paint(ps, cameraPoint);
    }

    /**
     * Marks the bullet as global on every check, before the base class decides whether it updates
     * against the camera bounds.
     */
    @Override
    public boolean shouldUpdateObject(Rect camBounds) {
        isGlobalEntity = true;
        return super.shouldUpdateObject(camBounds);
    }
}
