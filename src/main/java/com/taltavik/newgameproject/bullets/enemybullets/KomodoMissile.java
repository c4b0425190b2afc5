/*
 * Pooled enemy missile that flies in on its initial velocity, then locks onto a point near a
 * player and finishes its run in a horizontal dash. `generateBullet` takes an instance from the
 * static pool, resets it through `initialize` and registers it with the map. Each frame
 * `updateBullet` checks whether the missile has crossed a line inside the camera rectangle. The
 * first time it has, `lockTarget` fixes a target height and steers vertically; once level with
 * that height it flies left at full speed. Configuration and pool are static, shared by every
 * instance and reset by `_initStatic` / `_deallocateStatic`.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.BulletUtils;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;

public class KomodoMissile extends Bullet {

    public static ConfigrationAttributes configrationAttributes;
    public static ObjectPool pool;
    /**
     * Re-entry guard: a nested `_deallocateClass` call made while `super._deallocateClass` is
     * still running returns at once instead of releasing the object twice.
     */
    boolean blockDeallocation = false;
    private Player playerToTarget;
    private boolean targetHead;
    /**
     * Target height chosen by `lockTarget`; 0 means no target is locked yet, so `initialize`
     * resets it to 0 for each reuse from the pool.
     */
    private float playerPosY;
    private VFXData blastVFX;

    public KomodoMissile() {
        super(Constants.Bullet.ENEMY_KOMODO_MISSILE, Constants.Bullet.TYPE_ENEMY_BULLET);
        // The configuration must be loaded before `setCommomConfigValues` reads it; it is parsed
        // only for the first instance.
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this, 0, 0);
        // Parsed once per instance and reused by `onBulletDie` each time this pooled missile dies.
        blastVFX = VFXData.parse("timelineFX/air/enemyChaserImpact");
    }

    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
    }


    /**
     * Each pooled missile in every list of the pool is released, then the lists are emptied and
     * the pool itself released. Both statics end as null, so the next construction reloads the
     * CSV.
     */
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;

        if (pool != null) {
            Object[] arr = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objectList = (ArrayList) arr[i];
                for (int j = 0; j < objectList.size(); j++) {
                    if (objectList.elementAt(j) != null) {
                        ((KomodoMissile) objectList.elementAt(j))._deallocateClass();
                    }
                }
                objectList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static KomodoMissile generateBullet(BulletData data, boolean targetHead, Player player) {
        KomodoMissile bullet;
        // `pool` must already be assigned. A null result means the pool is exhausted; callers then
        // receive null and no missile is spawned.
        bullet = (KomodoMissile) pool.newObject(KomodoMissile.class);
        if (bullet == null) {
            Bullet.showBulletPoolEmptyMsg("KomodoMissile");
            return null;
        }
        bullet.initialize(data, targetHead, player);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }

    public static void loadConstantsFromConfig() {
        // Lazy load: once loaded, the CSV is not read again until a static reset sets the field
        // back to null.
        if (configrationAttributes == null)
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/KomodoMissile.csv");
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initialize(BulletData data, boolean targetHead, Player playerToTarget) {
        initialize();
        readBulletData(data);

        this.playerToTarget = playerToTarget;
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.ROCKET_10, false, -1);
        animation.updateFrame();
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());

        currentHP = configrationAttributes.maxHP;
        maxHP = currentHP;
        movementSpeed = configrationAttributes.speed;
        gravity = configrationAttributes.gravity;
        // Only the x component is scaled, and by half the configured speed: an x velocity of -1
        // with speed 8 becomes -4, so the missile approaches at half speed before its final dash.
        velocity.x *= movementSpeed / 2;
        playerPosY = 0;

        this.targetHead = targetHead;

        setRemove(false);
        hide = false;
        damagedObject.clear();
        updateObjectBounds();

        // This layer is set on every launch, so the missile is never destroyable by shots
        // regardless of the data passed in.
        collision.setCollisionLayer("enemyBulletNonDestroyable");
        postInitialize(data);
    }

    @Override
    public void paintBullet(PolygonSpriteBatch gl, Point cameraOffset) {
        SpineSkeleton.paint(gl, animation.skeletonAnimation.skeleton, cameraOffset);
    }

    @Override
    public void updateBullet() {
        // The trigger line lies 40% of the camera width left of its right edge. With right edge
        // 1000 and width 800 the line is at 680, so steering starts once x drops below 680.
        if (position.x < CameraController.getCameraRectRight() - CameraController.getCameraRectWidth() * 0.4f) {
            lockTarget();
            // The tolerance equals the vertical speed set in `lockTarget`. When within it,
            // vertical motion stops and the missile turns into a leftward dash at the full
            // configured speed.
            if (Math.abs(position.y - playerPosY) <= gravity) {
                velocity.y = 0;
                velocity.x = -movementSpeed;
            }
        }
        BulletUtils.translate(bullet, 1.0f);
    }

    private void lockTarget() {
        if (playerPosY == 0) {
            // A head shot subtracts 30% of the player's collision height from the player's y,
            // otherwise it adds 30%. For y 400 and height 100 this gives 370 or 430.
            playerPosY = targetHead ? playerToTarget.position.y - playerToTarget.collision.getHeight() * 0.3f : playerToTarget.position.y + playerToTarget.collision.getHeight() * 0.3f;
            // The target is fixed here and not updated afterwards. Horizontal motion halts so the
            // missile only moves vertically, at `gravity` units per step, until it is level with
            // the target.
            velocity.y = playerPosY > position.y ? gravity : -gravity;
            velocity.x = 0;
        }
    }

    @Override
    public void onBulletDie() {
        // The generic blast is used only when no other impact effect is configured. It is spawned
        // only while the missile is inside the map's object-remove rectangle.
        if (bulletImpactVFX == 0 && impactVFXData == null) {
            if (Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
                VFXData.createVFX(blastVFX, position, false, 1, 0, 1, false, this, false, null);
            }
        }
        hide = true;
    }

    @Override
    public void onDestroy() {
        // Returns this instance to the static pool so a later `generateBullet` can reuse it.
        pool.reclaimObject(this);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void onGroundCollision(Collision collision) {

    }

    @Override
    public void onObstacleCollision(GameObject other) {

    }

    @Override
    public void onCollisionBullet(GameObject other) {

    }

    @Override
    public void onCollisionFirstHit(GameObject other) {

    }
}
