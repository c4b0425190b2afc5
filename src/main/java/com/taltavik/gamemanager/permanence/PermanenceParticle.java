/*
 * Base for particles that stay in the level after spawning. Subclasses draw instances from one
 * shared ObjectPool and call initialize with a bitmap and launch values; update then moves each
 * particle through three states. In flight it gets gravity and ground contact from GameObjectUtils
 * and bounces. Once a bounce is too weak it turns toward a flat resting angle, and once close
 * enough it sleeps, only drifting with the surface and checking for removal. onDestroy resets the
 * object and returns it to the pool.
 */
package com.taltavik.gamemanager.permanence;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public abstract class PermanenceParticle extends GameObject {
    public static final int THRESHOLD_REST_VELOCITY_Y = 2;

    /**
     * Shared by all subclasses; initPool must run before any generate, and later calls leave an
     * existing pool alone.
     */
    public static ObjectPool pool;

    public static int MAX_SHELL_POOL_SIZE = 15;
    public static int MAX_BLOOD_SPLATTER_POOL_SIZE = 15;
    public static int MAX_SPINE_PARTICLE_POOL_SIZE = 50;

    public float restitution;
    public float friction;
    public boolean startResting, isSleeping;
    public boolean isRegionRotated; // true if using rotated texture region, e.g TextureAtlas.AtlasRegion with rotate true
    public Bitmap bitmap;
    public float angularVel;
    public float offsetZ;

    public float restAngleStart, restAngleEnd, restSpeed;

    /**
     * Horizontal speed taken from the ground polygon last touched and added in every move, so
     * resting and sleeping particles keep sliding with that surface.
     */
    private float surfaceVelocity;

    public PermanenceParticle() {
        super(355);
        bitmap = new Bitmap();
        bitmap.path = "created_by_PermanenceParticle.java";
        bitmap.sprite = new Sprite();
    }

    public static void initPool() {
        if (pool != null) return;
        try {
            pool = new ObjectPool();
            pool.addToPool(SpinePermanenceParticle.class, MAX_SPINE_PARTICLE_POOL_SIZE + 1);
            pool.addToPool(PlayerBulletShell.class, MAX_SHELL_POOL_SIZE + 1);
            pool.addToPool(BloodSplatter.class, MAX_BLOOD_SPLATTER_POOL_SIZE + 1);
        } catch (Exception e) {
            Debug.print("Error creating bulletPool for PermanenceParticle");
            e.printStackTrace();
        }
    }

    /**
     * Clears both rest flags and picks a fresh depth offset between -20 and 20, so a reused pooled
     * object starts over in flight with gravity 1 and a vertical cap of 20.
     */
    public void initialize(Bitmap bitmap, float rotation, float scaleX, float scaleY, float posX, float posY,
                           float velX, float velY, float vel, float restitution, float friction, float drawOrder) {
        this.bitmap = bitmap;
        this.drawOrder = drawOrder;

        position.set(posX, posY, 0);
        velocity.y = velY;
        velocity.x = velX;

        gravity = 1.0f;
        maxVelocityY = 20.0f;
        this.rotation = rotation;
        setScale(scaleX, scaleY);
        this.angularVel = vel;

        this.restitution = restitution;
        this.friction = friction;

        startResting = false;
        isSleeping = false;
        offsetZ = PlatformService.nextFloat(-20.0f, 20.0f);
    }

    public void onDestroy() {
        reset();
        pool.reclaimObject(this);
    }

    @Override
    public void update() {

        if (isSleeping) {
            move();
            checkForRemove();
            return;
        }

        // restSpeed grows by 0.1 each frame and is used as the lerp factor from restAngleStart.
        // Once within 20 degrees of restAngleEnd, the angle snaps and the particle sleeps.
        if (startResting) {
            move();

            rotation = Utility.lerpAngle(restAngleStart, restAngleEnd, restSpeed);
            restSpeed += 0.1F;
            if (Math.abs(rotation - restAngleEnd) < 20F) {
                rotation = restAngleEnd;
                isSleeping = true;
            }
            return;
        }


        GameObjectUtils.applyGravity(gameObject);
        CollisionPoly groundPoly = GameObjectUtils.setOnGroundAndRotateAccordingToGroundNoRotate(gameObject, CollisionPoly.IGNORE_BULLET_COLLIDER);
        // Detaching every frame before re-attaching below means the particle follows only the
        // decoration that owns the ground it touches now.
        breakFromParent();

        if (groundPoly!=null) {
            surfaceVelocity = groundPoly.playerSlidingSpeed;
            if (groundPoly.ownerDecoration!=null)
                groundPoly.ownerDecoration.addChild(this);
        }
        this.rotation += angularVel * deltaTime;
        move();
        // Eases z ten percent of the way toward offsetZ each frame.
        position.z = Utility.lerp(position.z, offsetZ, 0.1f);

        if (isOnGround) {
            // With velocity.y 10 and restitution 0.6 the new value is -6, above the threshold of
            // 2. The particle leaves the ground, and friction 0.5 cuts an x speed of 5 to 2.5.
            // With velocity.y 3 the result -1.8 is not above 2, so it starts resting instead.
            velocity.y = -velocity.y * restitution;
            if (Math.abs(velocity.y) > THRESHOLD_REST_VELOCITY_Y) {
                isOnGround = false;
                velocity.x -= velocity.x * friction;
                this.rotation = Utility.getInverseTan(velocity.y, velocity.x) + angularVel * deltaTime;
            } else {
                startResting = true;
                velocity.x = 0;
                restAngleStart = Utility.wrapAngle(rotation);
                restSpeed = angularVel * 0.01f;

                // Picks the nearer flat orientation. Unrotated regions settle at 0 or 180, so a
                // start of 100 gives 180; rotated atlas regions settle at 90 or 270.
                if (!isRegionRotated) {
                    if (restAngleStart < 90.0f || restAngleStart > 270.0f) {
                        restAngleEnd = 0.0f;
                    } else {
                        restAngleEnd = 180.0f;
                    }
                } else {
                    if (restAngleStart > 0.0f && restAngleStart < 180.0f) {
                        restAngleEnd = 90.0f;
                    } else {
                        restAngleEnd = 270.0f;
                    }
                }
            }
        }
    }

    /**
     * Never changes y.
     */
    private void move() {
        position.x += (velocity.x + surfaceVelocity) * deltaTime;
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point camera) {
        Bitmap.drawBitmap(g, bitmap, position.x - camera.x - bitmap.getWidth() / 2, position.y - camera.y - bitmap.getHeight() / 2 + offsetZ, bitmap.getWidth() / 2, bitmap.getHeight() / 2, rotation, getScaleX(), getScaleY());
    }

    public void checkForRemove() {
    }

    @Override
    public void updateObjectBounds() {
        // Bounds use the unscaled bitmap size.
        left = position.x - bitmap.getWidth()/2;
        right = position.x + bitmap.getWidth()/2;
        top = position.y - bitmap.getHeight()/2;
        bottom = position.y + bitmap.getHeight()/2;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void reset() {
        breakFromParent();
        setRemove(false);
        setScale(1.0f);
        bitmap.image = null;
        position.set(0.0f, 0.0f);
        velocity.y = 0;
        velocity.x = 0;
        gravity = 0;
        maxVelocityY = 0;
        drawOrder = 0;
        angularVel = 0;
        surfaceVelocity=0;
    }

    @Override
    public void animationEvent(int p, float time, String e) {

    }

    @Override
    public void animationStateComplete(int trackIdx) {

    }

    @Override
    public boolean onCollision(GameObject gameObject){return false;}
    @Override
    public void resetGameObject(){}
}
