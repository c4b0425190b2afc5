/*
 * Puts a drone beside the primary player that fires player bullets for a limited time, then flies
 * off and removes itself. initialize reads offsets, follow speeds and duration from the entity's
 * own attributes, falling back to the shared booster config, then places the drone and creates its
 * bullet spawner. Each update moves the drone and spawner toward a fixed offset from the player.
 * When the drone timer runs out or stopBooster is called, the spawner is flagged for removal, a
 * side-specific exit animation plays and following stops. When that animation completes the drone
 * removes itself, and onDestroy tells the HUD. Whether the drone is the left or right one depends
 * on ID.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class DroneBooster extends BoosterParent {
    /**
     * Shared by all drones: it is created only once, with the first drone's "DroneTimer" duration,
     * and each later drone only re-activates it.
     */
    public static Timer DroneTimerStatic;
    private float LerpX;

    private float LerpY;
    private BulletSpawner bulletSpawner;
    private ConfigrationAttributes configrationAttributes;
    private Timer DroneTimer;
    private float LeftOffsetX;
    private float LeftOffsetY;
    private float RightOffsetX;
    private float RightOffsetY;
    /**
     * Once true, update stops moving the drone and spawner toward the player; it is set both by
     * timer expiry and by stopBooster.
     */
    private boolean removeFromPlayer;


    /**
     * entityMapInfo is assigned before initialize because readConfigValue reads the entity's
     * attributes from it.
     */
    DroneBooster(int id, EntityMapInfo eMapInfo) {
        super(id,eMapInfo);
        entityMapInfo = eMapInfo;
        initialize();
    }

    @Override
    public void stopBooster() {
        // Does the same as the timer-expiry branch in update. Because the timer is now inactive,
        // every later update takes update's last branch until the exit animation finishes. The
        // left drone plays "exit_right" and the right drone plays "exit_left".
        DroneTimer.deactivate();
        bulletSpawner.setRemove(true);
        if (ID == Constants.DRONE_LEFT_BOOSTER) {
            animation.skeletonAnimation.setAnimation("exit_right", false);
        } else if (ID == Constants.DRONE_RIGHT_BOOSTER) {
            animation.skeletonAnimation.setAnimation("exit_left", false);
        }

        removeFromPlayer = true;
    }

    @Override
    public void initialize() {
        // This must be set before the first readConfigValue call, because it supplies the fallback
        // values.
        configrationAttributes = BitmapCacher.BoosterConfigrationAttributes;
        animation = new SkeletonAnimation(this, BitmapCacher.DroneResourse);
        animation.skeletonAnimation.setAnimation("idle", true);
        collision = new CollisionAABB(this);
        collision.collisionAABB.shrinkPercentX = 0;
        collision.collisionAABB.shrinkPercentY = 0;
        collision.setCollisionLayer("playerLayer");

        LeftOffsetX = readConfigValue("LeftOffsetX");
        RightOffsetX = readConfigValue("RightOffsetX");
        LeftOffsetY = readConfigValue("LeftOffsetY");
        RightOffsetY = readConfigValue("RightOffsetY");
        LerpX = readConfigValue("MovementLerpX");
        LerpY = readConfigValue("MovementLerpY");
        // The per-drone countdown starts at creation, so the drone's lifetime begins when the
        // booster is built.
        DroneTimer = new Timer(readConfigValue("DroneTimer"));
        DroneTimer.activate();
        if(DroneTimerStatic==null){
            DroneTimerStatic = new Timer(readConfigValue("DroneTimer"));
        }
        DroneTimerStatic.activate();
        Player player = ViewGameplay.playerQuery.getPrimaryPlayer();

        // The first spot is the player position plus one collision width and one collision height.
        // update then eases the drone from there to its side offset. This must happen before
        // CreateBulletSpawner, which places the spawner from this position.
        position.x = player.position.x + player.collision.getWidth();
        position.y = player.position.y + player.collision.getHeight();
        CreateBulletSpawner();
    }


    /**
     * Builds the spawner's map entry as string key/value pairs, the same form map data uses, then
     * adds the firing attributes. It then constructs the spawner, registers it with the map and
     * activates it. The start point is the drone position plus the side offset. For example, x 100
     * with LeftOffsetX -50 gives 50. An ID that is neither left nor right keeps the drone position
     * unchanged.
     */
    private void CreateBulletSpawner(){
        EntityMapInfo eMapInfo = new EntityMapInfo();
        float offsetX = position.x;
        float offsetY = position.y;

        if (ID==Constants.DRONE_LEFT_BOOSTER) { // Left
            offsetX = position.x +LeftOffsetX;
            offsetY = position.y + LeftOffsetY;
        } else if (ID==Constants.DRONE_RIGHT_BOOSTER) {//Right
            offsetX = position.x +RightOffsetX;
            offsetY = position.y + RightOffsetY;
        }
        DictionaryKeyValue<String,String> dkv = new DictionaryKeyValue();
        // A random integer is appended to the fixed prefix so that spawners from separate drones
        // get different names.
        dkv.put("name","BulletSpawnerDynamicVariant_Drone"+ PlatformService.nextInt());
        dkv.put("position","("+offsetX+", "+offsetY+" , 9.0)");
        dkv.put("type","gameObject");
        dkv.put("mapPath",EntityMapInfo.latestMapPath);
        dkv.put("attributes","");
        dkv.put("scale","("+0.3f+", "+0.3f+", "+0.3f+")");
        dkv.put("rotation","(0, 0, 270)");
        dkv.put("bounds","(-12.5, -12.5, 12.5, 12.5)");
        eMapInfo.populateData(PolygonMap.getInstance(),dkv);

        DictionaryKeyValue<String,String> attributes = new DictionaryKeyValue<>();
        // Links the spawner to this drone by its name and to the drone skeleton's "shoot" bone.
        attributes.put("parent",name);
        attributes.put("activate","true");
        attributes.put("angleRange","90");
        attributes.put("animation","playerBullet11");
        attributes.put("bulletDamage","2");
        attributes.put("bulletSpeedRange","35");
        attributes.put("isAdditiveAnim","false");
        attributes.put("parentBone","shoot");
        attributes.put("playerBullets","true");
        attributes.put("spawnInterval","0.1");
        attributes.put("simultaneousBullets","2");
        attributes.put("offsetXGap","50");
        attributes.put("offsetXNoOfBullets","2");
        eMapInfo.attributes = attributes;
        bulletSpawner = new BulletSpawner(eMapInfo);
        PolygonMap.getInstance().addToEntityList(bulletSpawner);
        bulletSpawner.createdAllObjects();
        bulletSpawner.activateSpawner();
    }


    /**
     * The entity's own attribute wins, and the shared config value for the same key is the
     * default. A value that is not a valid float makes Float.parseFloat throw
     * NumberFormatException.
     */
    private float readConfigValue(String key) {
        return Float.parseFloat(entityMapInfo.attributes.get(key, configrationAttributes.config.get(key)));
    }

    @Override
    public void update() {
        animation.updateFrame();
        collision.update();
        if (!removeFromPlayer) {
            Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
            if (ID==Constants.DRONE_LEFT_BOOSTER) { // Left
                // Each frame moves a fixed fraction of the remaining gap; it is not scaled by
                // frame time. For example, x 100, target 200 and LerpX 0.1 give 110.
                position.x = MathUtils.lerp(position.x, player.position.x + LeftOffsetX, LerpX);
                position.y = MathUtils.lerp(position.y, player.position.y + LeftOffsetY, LerpY);
                // Bullet spawner
                bulletSpawner.position.x = MathUtils.lerp(position.x, player.position.x + LeftOffsetX, LerpX);
                // The spawner's x and y are eased again from the drone position already moved this
                // frame, so the spawner stays one step ahead. With the numbers above, the drone
                // goes to 110 and the spawner to 119.
                bulletSpawner.position.y = MathUtils.lerp(position.y, player.position.y + LeftOffsetY, LerpY);
            } else if (ID==Constants.DRONE_RIGHT_BOOSTER) {//Right
                position.x = MathUtils.lerp(position.x, player.position.x + RightOffsetX, LerpX);
                position.y = MathUtils.lerp(position.y, player.position.y + RightOffsetY, LerpY);
                // Bullet spawner
                bulletSpawner.position.x = MathUtils.lerp(position.x, player.position.x + RightOffsetX, LerpX);
                bulletSpawner.position.y = MathUtils.lerp(position.y, player.position.y + RightOffsetY, LerpY);
            }

        }

        // Expiry runs only once because the timer is deactivated at once. After that, the else
        // branch re-flags the spawner for removal and calls stopOverlay on every frame until the
        // exit animation removes the drone.
        if (DroneTimer.isActive() && DroneTimer.update()) {
            DroneTimer.deactivate();
            bulletSpawner.setRemove(true);
            if (ID==Constants.DRONE_LEFT_BOOSTER) { // Left
                animation.skeletonAnimation.setAnimation("exit_right", false);
            } else if (ID==Constants.DRONE_RIGHT_BOOSTER) {
                animation.skeletonAnimation.setAnimation("exit_left", false);
            }
            removeFromPlayer = true;
        } else if(!DroneTimer.isActive()){
            bulletSpawner.setRemove(true);
            ViewGameplay.getInstance().stopOverlay();
        }

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void updateObjectBounds() {
        // The box is centred on position, and top lies at the smaller y. For example, width 40 at
        // x 100 gives left 80 and right 120.
        left = position.x - collision.getWidth() / 2f;
        right = position.x + collision.getWidth() / 2f;
        top = position.y - collision.getHeight() / 2f;
        bottom = position.y + collision.getHeight() / 2f;
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition) {
        // The root bone is set to -90 before every paint, which overrides any rotation the
        // animation gives it.
        animation.skeletonAnimation.skeleton.getRootBone().setRotation(-90);
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPosition);
        collision.paint(polygonSpriteBatch, cameraPosition);

    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }


    @Override
    public void resetGameObject() {

    }

    @Override
    public void animationStateComplete(int animState) {
        // Both exit animations end the drone. The numeric state is turned into its name through
        // PlatformService.getString before comparing.
        if(PlatformService.getString(animState).equals("exit_right")) {
            setRemove(true);
        } else if(PlatformService.getString(animState).equals("exit_left")) {
            setRemove(true);
        }
    }



    @Override
    public void animationEvent(int event, float trackTime, String eventName) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The HUD is told that the "drone" booster has stopped after the base cleanup runs.
        HUDManager.onBoosterStopped("drone");
    }
}
