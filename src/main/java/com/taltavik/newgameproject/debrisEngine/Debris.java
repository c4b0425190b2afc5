/*
 * A pooled image that falls under fixed gravity until it lands on a ground polygon, then stops and
 * removes itself once its timer runs out. initDebrisPool creates one shared pool of 100 instances
 * if none exists. generate takes an instance, loads its image, copies position, velocity, scale
 * and rotation from a BulletData, and registers it with the map. Each update moves the piece
 * horizontally, applies gravity and snaps it to the ground. onDestroy returns it to the pool.
 */
package com.taltavik.newgameproject.debrisEngine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class Debris extends GameObject {
    public static ObjectPool pool;
    private Bitmap image;
    private Timer removeTimer;

    public Debris() {
        super(555);
        this.name = this.getClass().getSimpleName() + this.getUID();
        // The duration given here is replaced by reInitialize(5.0f) every time generate reuses the
        // instance.
        removeTimer = new Timer(2.0f);
    }

    public static void _deallocateStatic() {
        if (pool != null) {
            Object[] allItems = pool.objects.getAllValues();
            for (int c = 0; c < pool.objects.size(); c++) {
                ArrayList debrisList = (ArrayList) allItems[c];
                for (int i = 0; i < debrisList.size(); i++) {
                    if (debrisList.elementAt(i) != null) {
                        ((Debris) debrisList.elementAt(i))._deallocateClass();
                    }
                }
                debrisList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void _initStatic() {
        pool = null;
    }

    /**
     * Package-private and guarded by the null check, so every DebrisManager shares one pool.
     */
    static void initDebrisPool() {
        if (pool == null) {
            try {
                pool = new ObjectPool();
                pool.addToPool(Debris.class, 100);
            } catch (Exception e) {
                Debug.print("Error creating Debris Pool");
                e.printStackTrace();
            }
        }
    }

    public static Debris generate(String imagePath, BulletData data) {

        // When the pool is empty, only a warning is logged and null is returned to the caller.
        Debris debris = (Debris) pool.newObject(Debris.class);
        if (debris == null) {
            Debug.print("Debris Pool Empty", Debug.WARNING);
        } else {

            debris.initialize(imagePath, data);
            EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), debris,debris.name,null);
        }

        return debris;
    }

    private void initialize(String imagePath, BulletData readBulletData) {
        // A new Bitmap is loaded on every generate with packing turned off; the previous mode is
        // restored straight after so that later loads are not affected.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        image = new Bitmap(imagePath);
        Bitmap.revertToPreviousPackingMode();
        // The timer is restarted on each reuse, so the piece always gets a full countdown once it
        // lands.
        removeTimer.reInitialize(5.0f);
        removeTimer.activate();
        isOnGround = false;
        this.setRemove(false);
        readDebrisData(readBulletData);
    }

    private void readDebrisData(BulletData data) {
        // These fall limits are fixed here and are not taken from the BulletData.
        maxVelocityY = 10.0f;
        gravity = 0.2f;
        this.position.set(data.positionX, data.positionY);
        this.velocity.set(data.velocityX, data.velocityY);
        this.setScale(data.scaleX, data.scaleY);
        this.rotation = data.rotation;

    }

    @Override
    public void update() {
        GameObjectUtils.updateXposition(this);
        GameObjectUtils.applyGravity(this);
        setOnGround();
        // The timer only advances on frames spent on the ground, and velocity is zeroed on each
        // such frame, so a landed piece stays put until it is removed.
        if (isOnGround) {
            velocity.setZero();
            if (removeTimer.update(deltaTime)) {
                removeTimer.deactivate();
                this.setRemove(true);
            }
        }
    }

    public void setOnGround() {
        float x = this.position.x;
        // The ground probe sits half the image height away from the centre, at the edge of the
        // piece that meets the ground.
        float y = this.position.y + this.image.getHeight() / 2;
        CollisionPoly poly = PolygonMap.getInstance().isCollision(x, y, this.belowCollisionPoly);
        if (poly != null) {
            float[] groundYPositions = poly.getPointsOfIntersectionY(x);
            // Of all the places the polygon crosses column x, the one closest to the probe is
            // chosen. With a height of 20 and a crossing at 100.4, position.y becomes ceil(90.4) =
            // 91.
            float highestGroundPoint = Utility.getClosestValueFromArray(groundYPositions, y);
            this.position.y = (float) Math.ceil(highestGroundPoint - image.getHeight() / 2);
            this.isOnGround = true;
            // The polygon that was hit is kept and passed back into isCollision on the next frame.
            belowCollisionPoly = poly;
        } else {
            this.isOnGround = false;
        }
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    @Override
    public void initialize() {

    }


    @Override
    public void resetGameObject() {

    }

    @Override
    public boolean onCollision(GameObject obstacle) {
        return false;
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPos) {
        Bitmap.drawBitmap(spriteBatch, this.image, this.position.x, this.position.y, this.rotation, getScaleX(), getScaleY(), cameraPos);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {

    }

    @Override
    public void animationStateComplete(int animReference) {

    }

    @Override
    public void delayedUpdate() {

    }
}
