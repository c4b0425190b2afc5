/*
 * A target marker that appears on or near the player, plays a lock-on animation and, when that
 * animation finishes, launches a missile from the paint rectangle. The constructor loads shared
 * CSV defaults and per-entity map overrides, and initialize then uses the resulting ranges to
 * place the marker, so loadConfig must run first. Type 1 markers, as spawned by
 * SniperMarkerCreator, sit at a random offset from the closest player and start active; other
 * types sit at their map position and wait for an activate switch or cinematic event. While
 * inactive the marker neither animates nor paints, so its lock-on never completes and it never
 * fires.
 */
package com.taltavik.newgameproject.enemies;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.bullets.enemybullets.SniperMarkerMissile;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class SniperMarker extends GameObject {

    /**
     * Offsets from the player bound where a type 1 marker is placed; loadConfig sets them.
     */
    private float leftRange, rightRange;
    private float topRange, bottomRange;

    public float explosionScale;

    /**
     * Shared by every marker and loaded lazily from the missile CSV on the first construction;
     * _initStatic and _deallocateStatic clear it.
     */
    public static ConfigrationAttributes configrationAttributes ;
    public boolean isActivated;

    boolean blockDeallocation = false;
     public SniperMarker(int type, EntityMapInfo entityMapInfo) {
        super(315, entityMapInfo);
        this.type = type;
        animation = new SkeletonAnimation(this, BitmapCacher.enemyBulletResource);
        loadConfig();
        initialize();
        Bullet.initSniperMarkerMissilePool();
    }

    public static void _initStatic(){
        configrationAttributes = null;
    }

    public static void _deallocateStatic(){
        if (configrationAttributes != null){
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void resetGameObject() {

    }

    public void loadConfig() {

        if (configrationAttributes == null){
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/SniperMarkerMissile.csv");
        }

        // Each attribute on the map entity overrides the matching CSV value; a non-numeric map
        // value makes the parse throw NumberFormatException.
        maxHP = currentHP = entityMapInfo.attributes.containsKey("HP") ? Integer.parseInt(entityMapInfo.attributes.get("HP")) : configrationAttributes.maxHP;
        damage = entityMapInfo.attributes.containsKey("damage") ? Float.parseFloat(entityMapInfo.attributes.get("damage")) : configrationAttributes.damage;
        movementSpeed = entityMapInfo.attributes.containsKey("speed") ? Float.parseFloat(entityMapInfo.attributes.get("speed")) : configrationAttributes.speed;
        range = entityMapInfo.attributes.containsKey("range") ? Float.parseFloat(entityMapInfo.attributes.get("range")) : configrationAttributes.range;
        rangeY = entityMapInfo.attributes.containsKey("rangeY") ? Float.parseFloat(entityMapInfo.attributes.get("rangeY")) : configrationAttributes.rangeY;
        explosionScale = entityMapInfo.attributes.containsKey("explosionScale") ? Float.parseFloat(entityMapInfo.attributes.get("explosionScale")) : configrationAttributes.explosionScale;

        // Horizontal bounds default to symmetric ±range and vertical ones to ±rangeY; for example,
        // range 300 gives leftRange -300 and rightRange 300.
        leftRange = Float.parseFloat(entityMapInfo.attributes.get("leftRange", "" + -range));
        rightRange = Float.parseFloat(entityMapInfo.attributes.get("rightRange", "" + range));
        topRange = Float.parseFloat(entityMapInfo.attributes.get("topRange", "" + -rangeY));
        bottomRange = Float.parseFloat(entityMapInfo.attributes.get("bottomRange", "" + rangeY));

        // Equal bounds are pulled apart by one, so the two limits later passed to
        // PlatformService.nextInt always differ; for example, both 0 become -1 and 0.
        if (leftRange == rightRange) {
            leftRange = leftRange - 1;
        }
        if (topRange == bottomRange) {
            topRange = topRange - 1;
        }

    }


    @Override
    public void update() {
        // Not advancing the animation while inactive also holds back the TARGET_LOCK completion
        // that triggers shoot.
        if(!isActivated) return;
        animation.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        if(!isActivated) return;
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    private void setAnim(){
        // The skeleton root is scaled to a third of the object's horizontal scale before the
        // lock-on state starts playing.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX()/3);
        animation.setState(Constants.BulletState.TARGET_LOCK, true, 1);

    }

    @Override
    public void initialize() {
        if(type == 1){
            Player player = ViewGameplay.playerQuery.getClosestPlayer(position);
            // Offsets are truncated to int before the random pick; for example, a leftRange of
            // -300.7 becomes -300.
            this.position.x = player.position.x + PlatformService.nextInt((int)leftRange,(int)rightRange);
            this.position.y = player.position.y + PlatformService.nextInt((int)topRange,(int)bottomRange);
            isActivated = true;
        } else{
            // Markers that are not type 1 keep the default inactive flag until a switch or
            // cinematic enables them.
            position.x = entityMapInfo.position[0];
            position.y = entityMapInfo.position[1];
        }
        setAnim();
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void animationStateComplete(int stateId) {
        // Only completion of the TARGET_LOCK state fires, so each completion launches one missile.
        if(stateId == Constants.BulletState.TARGET_LOCK) shoot();
    }

    private void shoot(){
        BulletData bulletData = new BulletData();


        // The start position set here is replaced just below by a random x across the paint
        // rectangle's left-to-right span at its y coordinate; velocity and damage come from this
        // marker.
        bulletData.setBulletdata(
                PolygonMap.paintRect.getRight(),PolygonMap.paintRect.getY(),
                velocity.x,velocity.y,
                2f, 2f, 0, damage, false, drawOrder+1
        );
        bulletData.positionX = PlatformService.nextInt((int)PolygonMap.paintRect.left, (int)PolygonMap.paintRect.right);
        bulletData.positionY = PolygonMap.paintRect.getY();
        // The missile takes this marker's movementSpeed and maxHP, so the speed and HP attributes
        // configure the missile rather than the marker.
        SniperMarkerMissile.generateMissile(bulletData,this,movementSpeed,maxHP);
    }

    @Override
    public void animationEvent(int i, float v, String s) {

    }

    @Override
    public boolean onCollision(GameObject b) {
        return false;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String id, float scale) {
        if (id.equals("activate")) {
            // A scale of 1 activates the marker, and any other scale deactivates it.
            isActivated = scale == 1;
        }
    }

    @Override
    public void onCinematicEvent(String eventName, String[] parameters, Cinematic cinematic) {
        super.onCinematicEvent(eventName,parameters,cinematic);
        if (eventName.equals("activate")) {
            isActivated = true;
        } else if (eventName.equals("deactivate")) {
            isActivated = false;
        }
    }
}
