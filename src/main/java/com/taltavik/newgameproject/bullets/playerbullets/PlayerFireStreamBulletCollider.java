/*
 * Damage volume of the fire stream: PlayerFireStreamBulletAnimation spawns each one at the nozzle
 * with a unit direction, and it moves along it at movementSpeed and flags itself for removal after
 * removeTimer (0.9). Its collision box is the axis-aligned extent of a WIDTH by HEIGHT rectangle
 * turned by the travel angle, recomputed in updateCollision, and the map bounds follow that box.
 * damagedObject is cleared every 0.5 so a target that stays inside is hit again. Instances come
 * from the static pool and return to it in onDestroy.
 */
package com.taltavik.newgameproject.bullets.playerbullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;

public class PlayerFireStreamBulletCollider extends Bullet {
    public static final float HEIGHT = 100;
    public static final float WIDTH = 200;
    private Timer removeTimer;
    public static ObjectPool pool;

    private Timer resetTimer;

    /**
     * UID of the most recently generated collider, shared by all instances.
     */
    public static int currentID;

    public PlayerFireStreamBulletCollider() {
        super(Constants.Bullet.FIRE_GUN_BULLET, Constants.Bullet.TYPE_PLAYER_BULLET);
        this.collision = new CollisionAABB(this);
        this.collision.setCollisionLayer("playerBullet");
        gunType = 13;
        removeTimer = new Timer(0.9f);
        resetTimer = new Timer(0.5f);
        movementSpeed = 17;
    }

    public static PlayerFireStreamBulletCollider generateFireGunBullet(BulletData data) {
        PlayerFireStreamBulletCollider bullet = (PlayerFireStreamBulletCollider) pool.newObject(PlayerFireStreamBulletCollider.class);
        if (bullet == null) {
            Bullet.showBulletPoolEmptyMsg("PlayerFireStreamBulletCollider");
            return null;
        }
        // Recorded before initialize, so it holds this UID even while the instance is being
        // filled.
        currentID = bullet.UID;
        bullet.initialize(data);
        PolygonMap.getInstance().addToEntityList(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);

        return bullet;
    }

    public void initialize(BulletData data) {
        initialize();
        readBulletData(data);
        this.maxHP = this.currentHP = data.maxHP;
        setRemove(false);
        // Provisional 200 by 200 bounds; updateObjectBounds below replaces them with the collision
        // box.
        this.left = this.position.x - 100;
        this.right = this.position.x + 100;
        this.top = this.position.y - 100;
        this.bottom = this.position.y + 100;

        // Horizontal travel gives 0 or 180 directly; otherwise the angle is taken from (x, -y), so
        // velocity (0, -1) gives the same angle as aim rotation 90.
        if (velocity.y == 0f) {
            angle = velocity.x > 0 ? 0 : 180;
        } else {
            angle = Utility.getInverseTan(velocity.x, -velocity.y);
        }

        damagedObject.clear();
        // A 100 by 100 box until the first updateCollision sizes it from the angle.
        this.collision.collisionAABB.update(100, 100);
        updateObjectBounds();
        removeTimer.activate();
        resetTimer.activate();

        postInitialize(data);
    }

    @Override
    public void updateAnimation() {

    }

    @Override
    protected void updateCollision() {
        // axis-aligned extent of the WIDTH x HEIGHT box rotated by angle
        float ang = angle;
        // Worked values: angle 0 gives 200 wide and 100 high, angle 90 gives 100 wide and 200
        // high, angle 45 gives about 212 by 212.
        float width = WIDTH * Math.abs(Utility.getCos(ang)) + HEIGHT * Math.abs(Utility.getSin(ang));
        float height = HEIGHT * Math.abs(Utility.getCos(ang)) + WIDTH * Math.abs(Utility.getSin(ang));
        this.collision.collisionAABB.update(Math.abs(width), Math.abs(height));
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        // Paints the collision box and bounds rather than a sprite.
        this.collision.paint(polygonSpriteBatch, cameraPos);
        this.drawBounds(polygonSpriteBatch, cameraPos);
    }

    @Override
    public void updateBullet() {
        // Deactivated so removal is flagged once.
        if (removeTimer.update(deltaTime)) {
            removeTimer.deactivate();
            setRemove(true);
        }
        if (resetTimer.update(deltaTime)) {
            this.damagedObject.clear();
        }
        BulletUtils.translate(this, movementSpeed);

    }

    @Override
    public void onCollisionBullet(GameObject obj) {

    }

    @Override
    public void onCollisionFirstHit(GameObject obj) {

    }

    @Override
    public void onObstacleCollision(GameObject obj) {

    }

    @Override
    public void updateObjectBounds() {
        // Map bounds follow the current collision box.
        this.left = this.collision.getLeft();
        this.right = this.collision.getRight();
        this.top = this.collision.getTop();
        this.bottom = this.collision.getBottom();
    }

    @Override
    public void onBulletDie() {

    }

    @Override
    public void onGroundCollision(Collision obj) {

    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the instance goes back to the pool; initialize starts it
        // again on reuse.
        if (removeTimer.isActive()) removeTimer.deactivate();
        pool.reclaimObject(this);
    }
}
