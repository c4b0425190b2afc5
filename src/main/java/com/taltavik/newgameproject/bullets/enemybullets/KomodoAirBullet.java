/*
 * A pooled enemy air bullet that flies at a configured speed until it is past the top of the
 * painted area, then parks at a random x inside the camera view, waits a configured time and drops
 * back down at half speed. The speed, HP and wait time come from a CSV config shared by all
 * instances; each instance keeps its own timer. A static flag alternates successive park positions
 * between a left band and a middle band of the camera width. When it dies inside the object-remove
 * rectangle without a configured impact effect, it spawns its own blast effect. generateBullet and
 * onDestroy take instances from and return them to the shared pool.
 */
package com.taltavik.newgameproject.bullets.enemybullets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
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
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class KomodoAirBullet extends Bullet {

    public static ConfigrationAttributes configrationAttributes;
    /**
     * Shared by all instances and flipped on every park, so consecutive placements alternate
     * bands; _initStatic resets it to false.
     */
    private static boolean flag;
    public static ObjectPool pool;
    /**
     * Read from the config's "waitTime" entry in loadConstantsFromConfig; the constructor uses it
     * to create waitTimer.
     */
    private float waitingTime;
    private Timer waitTimer;
    /**
     * Blast effect spawned by onBulletDie when no impact effect is set.
     */
    private VFXData blastVFX;

    public KomodoAirBullet() {
        super(Constants.Bullet.ENEMY_KOMODO_AIR_BULLET, Constants.Bullet.TYPE_ENEMY_BULLET);
        // Must run before the Timer is created, because it sets waitingTime.
        loadConstantsFromConfig();
        setCommomConfigValues(configrationAttributes);

        waitTimer = new Timer(waitingTime);

        animation = new SkeletonAnimation(this , BitmapCacher.enemyBulletResource);
        if (animation.skeletonAnimation != null) {
            // The "bloodBone" bone is stored as impactVFXBone only when a skeleton animation
            // exists.
            this.impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }
        collision = new CollisionAABB(this, 0,0);

        // Parsed once per instance and reused on every death of that pooled bullet.
        blastVFX = VFXData.parse("timelineFX/air/enemyChaserImpact");
    }


    public static void _initStatic() {
        configrationAttributes = null;
        pool = null;
        flag = false;
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
        if (pool != null) {
            // Every pooled list is walked, each non-null bullet deallocated (which also frees its
            // timer) and the list cleared before the pool goes.
            Object objects[] = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<GameObject> boss = (ArrayList<GameObject>) objects[i];
                for (int j = 0; j < boss.size(); j++) {
                    if (boss.elementAt(j) != null)
                        ((KomodoAirBullet) boss.elementAt(j))._deallocateClass();
                }
                boss.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static KomodoAirBullet generateBullet(BulletData data) {
        // A null result means the pool had no free instance; a message is shown and null returned.
        KomodoAirBullet bullet = (KomodoAirBullet) pool.newObject(KomodoAirBullet.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("KomodoAirBullet");
            return null;
        }
        bullet.initialize(data);
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), bullet, null);
        return bullet;
    }
    boolean blockDeallocation = false;
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        // The timer is owned by this instance, so it is released and cleared before the base
        // teardown.
        if (waitTimer != null) {
            waitTimer._deallocateClass();
        }
        waitTimer = null;
        super._deallocateClass();


        blockDeallocation = false;
    }

    /**
     * An instance method, unlike the static loader in similar bullets, because besides loading the
     * shared config once it also sets this instance's waitingTime.
     */
    public void loadConstantsFromConfig() {
        if (configrationAttributes == null) {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/KomodoAirBullet.csv");
        }
        // Runs on every construction; a "waitTime" value that is not a number makes
        // Float.parseFloat throw a NumberFormatException.
        waitingTime = Float.parseFloat(configrationAttributes.config.get("waitTime"));
    }


    public void initialize(BulletData data) {
        super.initialize();
        readBulletData(data);
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(Constants.BulletState.ROCKET_7, false, -1);
        animation.updateFrame();
        // The root bone takes the bullet's scale so the drawing matches getScaleX and getScaleY.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        currentHP = configrationAttributes.maxHP;
        maxHP = currentHP;
        // The data velocity is multiplied by the configured speed; for example, data velocity (0,
        // -1) and speed 600 give (0, -600).
        movementSpeed = configrationAttributes.speed;
        velocity.x *= movementSpeed;
        velocity.y *= movementSpeed;
        // A recycled bullet restarts its wait with the configured duration.
        waitTimer.reInitialize(waitingTime);
        setRemove(false);

        hide = false;
        damagedObject.clear();
        updateObjectBounds();
        // Always the non-destroyable enemy layer, whatever the data says.
        collision.setCollisionLayer("enemyBulletNonDestroyable");
        postInitialize(data);
    }

    @Override
    public void updateBullet() {
        // Once above the screen, park at a new x position and wait before dropping down
        if (position.y < PolygonMap.paintRect.top - animation.getHeight() * 0.75d) {
            // Takes back one frame's vertical travel before velocity is zeroed, then places and
            // turns the bullet for its drop.
            position.y -= velocity.y * deltaTime;
            velocity.y = velocity.x = 0;
            position.x = setPositionX();
            rotation = 90;
            waitTimer.activate();

        }
        // When the wait ends, the bullet falls with positive y velocity at half the configured
        // speed; speed 600 gives 300.
        if (waitTimer.update(deltaTime)) {
            velocity.y = movementSpeed / 2f;
            waitTimer.deactivate();
        }
        // Moves by the current velocity, which is zero while it is parked.
        BulletUtils.translate(bullet, 1.0f);

    }

    /**
     * Chooses a random x within the camera rectangle. With camera x 1000 and width 800, the first
     * band is 1040 to 1320 and the second is 1320 to 1560.
     */
    private float setPositionX() {
        flag = !flag;
        return flag ? PlatformService.nextInt((int) (CameraController.getCameraRectX() + CameraController.getCameraRectWidth() * 5f / 100f), (int) (CameraController.getCameraRectX() + CameraController.getCameraRectWidth() * 40f / 100f))
                : PlatformService.nextInt((int) (CameraController.getCameraRectX() + CameraController.getCameraRectWidth() * 40f / 100f), (int) (CameraController.getCameraRectX() + CameraController.getCameraRectWidth() * 70f / 100f));
    }

    @Override
    public void onObstacleCollision(GameObject gameObject) {



    }

    @Override
    public void onGroundCollision(Collision dir) {


    }

    @Override
    public void onBulletDie() {
        // A blast spawns only when neither an impact effect id nor impactVFXData is set.
        if (bulletImpactVFX == 0 && impactVFXData == null) {
            //Spawn VFX
            if(Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)){
                VFXData.createVFX(blastVFX, position, false, 1, 0, 1f, false, this, false, null);
            }
        }
        // The bullet is hidden whether or not a blast was spawned.
        hide = true;
    }

    @Override
    public void onCollisionFirstHit(GameObject gameObject) {

    }

    @Override
    public void onCollisionBullet(GameObject bullet) {



    }

    @Override
    public void animationEvent(int trackIndex, float time, String caseToExecute) {


    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void paintBullet(PolygonSpriteBatch pbatch, Point cPoint) {
        SpineSkeleton.paint(pbatch, animation.skeletonAnimation.skeleton, cPoint);


    }

    @Override
    public void onDestroy() {
        // Returns the instance to the shared pool for reuse.
        pool.reclaimObject(this);
    }

}
