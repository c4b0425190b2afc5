/*
 * Implements a pooled player hand grenade that arcs under gravity, detonates on terrain contact,
 * and removes itself only after its blast animation finishes. generateHandGrenade pulls an
 * instance from the static pool, resets it with initialize (including whether the map is a water
 * map) and adds it to the map lists. checkForTerrain probes for a collider one velocity step
 * ahead. A hit sets isOnGround and calls killBullet, which spawns a blast VFX chosen by the
 * water/land, ground/air and critical flags, freezes the grenade and starts the blast animation.
 * animationStateComplete then calls the base killBullet, and onDestroy returns the instance to the
 * pool.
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
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class PlayerHandGrenade extends Bullet {

    static {
        blastAnim = PlatformService.getHashCode("playerGrenadeDie");
        blastAnimCR = PlatformService.getHashCode("playerGrenadeDie_CR");
    }

    public static final float CHARGE_DRAIN = 25;
    /**
     * The eight scales and the eight VFXData fields below pair one-to-one and are filled once by
     * readConfigFile. getVFXData and getVFXDataScale pick matching entries.
     */
    private static float groundHitBlastLandScale;
    private static float airBlastLandScale;
    private static float groundHitBlastCriticalLandScale;
    private static float airBlastCriticalLandScale;
    private static float groundHitBlastWaterScale;
    private static float airBlastWaterScale;
    private static float groundHitBlastCriticalWaterScale;
    private static float airBlastCriticalWaterScale;
    /**
     * Hashed animation ids that initialize uses for the normal and critical flight states.
     */
    private static int grenadeAnimationName;
    private static int grenadeCriticalAnimationName;
    public static ObjectPool pool;
    public static ConfigrationAttributes config;
    private static int blastAnim;
    private static int blastAnimCR;
    private static VFXData groundHitBlastLand;
    private static VFXData airBlastLand;
    private static VFXData groundHitBlastCriticalLand;
    private static VFXData airBlastCriticalLand;
    private static VFXData groundHitBlastWater;
    private static VFXData groundHitBlastCriticalWater;
    private static VFXData airBlastWater;
    private static VFXData airBlastCriticalWater;

    /**
     * Re-entry guard for _deallocateClass. It is true only while the superclass teardown runs.
     */
    boolean blockDeallocation = false;

    /**
     * Set from isWaterMap on each initialize. It selects the water or land set of blast effects
     * and scales.
     */
    private boolean isWaterLevel = false;

    /**
     * Pool constructor. Config is loaded before setCommomConfigValues reads it, and the collider
     * is a CollisionSpine built directly from the skeleton.
     */
    public PlayerHandGrenade() {
        super(Constants.Bullet.HAND_GRENADE, Constants.Bullet.TYPE_PLAYER_BULLET);
        readConfigFile();
        setCommomConfigValues(config);

        animation = new SkeletonAnimation(this, BitmapCacher.playerBulletResource);
        if (animation.skeletonAnimation != null) {
            impactVFXBone = animation.skeletonAnimation.skeleton.findBone("bloodBone");
        }

        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        collision.setCollisionLayer("playerBullet");
        gunType = 11;
    }

    private PlayerHandGrenade(float posX, float posY, Point newV) {
        super(Constants.Bullet.HAND_GRENADE, Constants.Bullet.TYPE_PLAYER_BULLET, posX, posY);
        velocity = new Point(newV);
        readConfigFile();
        setCommomConfigValues(config);
    }

    /**
     * Frees the config, then each non-null pooled object (cast to this class), empties every list,
     * and frees the pool. Nulling both fields forces a reload on the next construction.
     */
    public static void _deallocateStatic(){
        if(config != null){
            config._deallocateClass();
        }
        config = null;
        if(pool != null){
            Object[]keyValue  = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList<GameObject> list  = ((ArrayList<GameObject>)(keyValue[i]));
                for (int j = 0; j < list.size(); j++) {
                    if(list.elementAt(j) != null){
                        ((PlayerHandGrenade)list.elementAt(j))._deallocateClass();
                    }
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }
    public static void _initStatic() {
        config = null;
        pool = null;
    }

    /**
     * Generates a hand grenade from the given bullet data
     *
     * @param bulletData data the grenade is initialized from
     * @param isWaterMap whether or not it is generated inside water-map
     */
    public static PlayerHandGrenade generateHandGrenade(BulletData bulletData, boolean isWaterMap) {
        // pool must be assigned before this call. The method returns null, after reporting, when
        // the pool has no free instance.
        PlayerHandGrenade bullet = (PlayerHandGrenade) pool.newObject(PlayerHandGrenade.class);

        if (bullet == null) {
            showBulletPoolEmptyMsg("PlayerHandGrenade");
            return null;
        }

        bullet.initialize(bulletData, isWaterMap);
        PolygonMap.getInstance().entities.addElement(bullet);
        PolygonMap.getInstance().gameObjects.addElement(bullet);
        return bullet;
    }

    /**
     * Float.parseFloat throws NumberFormatException if the stored text is not a number, so every
     * scale key read through here must hold a numeric value.
     */
    private static float readConfigValue(String parent, String child) {
        return Float.parseFloat(config.config.get(parent, child));
    }

    private static float readConfigValue(String key) {
        return Float.parseFloat(config.config.get(key));
    }

    private static String readConfigString(String parent, String child) {
        return config.config.get(parent, child);
    }

    private static String readConfigString(String key) {
        return config.config.get(key);
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * The first instance loads the CSV and everything derived from it: eight blast VFX
     * descriptions, their eight scales and the two flight animation hashes. All later instances
     * reuse these statics, and getVFXData and getVFXDataScale read them.
     */
    private void readConfigFile() {
        if(config == null){
            config = new ConfigrationAttributes("Configs/GameObjects/Bullets/PlayerBullets/PlayerHandGrenade.csv");
            groundHitBlastLand = VFXData.parse(readConfigString("groundHitBlastLand"));
            groundHitBlastCriticalLand = VFXData.parse(readConfigString("groundHitBlastCriticalLand"));
            airBlastLand = VFXData.parse(readConfigString("airBlastLand"));
            airBlastCriticalLand = VFXData.parse(readConfigString("airBlastCriticalLand"));
            groundHitBlastWater = VFXData.parse(readConfigString("groundHitBlastWater"));
            groundHitBlastCriticalWater = VFXData.parse(readConfigString("groundHitBlastCriticalWater"));
            airBlastWater = VFXData.parse(readConfigString("airBlastWater"));
            airBlastCriticalWater = VFXData.parse(readConfigString("airBlastCriticalWater"));

            groundHitBlastLandScale = readConfigValue("groundHitBlastLandScale");
            groundHitBlastCriticalLandScale = readConfigValue("groundHitBlastCriticalLandScale");
            airBlastLandScale = readConfigValue("airBlastLandScale");
            airBlastCriticalLandScale = readConfigValue("airBlastCriticalLandScale");
            groundHitBlastWaterScale = readConfigValue("groundHitBlastWaterScale");
            groundHitBlastCriticalWaterScale = readConfigValue("groundHitBlastCriticalWaterScale");
            airBlastWaterScale = readConfigValue("airBlastWaterScale");
            airBlastCriticalWaterScale = readConfigValue("airBlastCriticalWaterScale");

            grenadeAnimationName = PlatformService.getHashCode(readConfigString("grenadeAnimationName", "playerGrenade"));
            grenadeCriticalAnimationName = PlatformService.getHashCode(readConfigString("grenadeCriticalAnimationName", "playerGrenade"));
        }
    }

    @Override
    public  void paintBullet(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPos);
    }


    @Override
    public void updateBullet() {
        moveBullet();
        setRotation();
    }

    @Override
    public void checkForTerrain() {
        // The lookahead adds the raw velocity without deltaTime. For example, position (100,50)
        // with velocity (4,-3) probes (104,47).
        float tempX = position.x + velocity.x;
        float tempY = position.y + velocity.y;
        // DEATH_COLLIDER is always in the mask. IGNORE_ENEMY_BULLET_COLLIDER is added only when
        // this.type equals 2; the local gunType shadows the field.
        int layer_mask = CollisionPoly.DEATH_COLLIDER;
        int gunType = this.type;
        if (gunType == 2) {
            layer_mask |= CollisionPoly.IGNORE_ENEMY_BULLET_COLLIDER;
        }
        CollisionPoly collision = PolygonMap.getInstance().isCollision(tempX, tempY, layer_mask);

        // A collider marked IGNORE_PLAYER_BULLETS is discarded unless it also sets
        // obstructPlayerHandGrenade. Such a collider stops grenades while other player shots pass.
        if (collision != null && ignorePlayerBullets(collision) && !collision.obstructPlayerHandGrenade) {
            collision = null;
        }


        // Colliders with ignoreBullets never stop the grenade. With ignoreRisingBullets the
        // grenade passes while isRising() is true and detonates only on the way down. isOnGround
        // is set before killBullet so the ground-hit effect is chosen.
        if (collision != null && !collision.ignoreBullets) {
            if (collision.ignoreRisingBullets) {
                if (!isRising()) {
                    isOnGround = true;
                    killBullet();
                }
            } else {
                isOnGround = true;
                killBullet();
            }
        }
    }

    @Override
    public void killBullet() {
        // Acts only when neither blast animation is current, so repeated terrain hits do not spawn
        // a second effect. This override does not remove the bullet itself.
        if (animation.currentState != PlayerHandGrenade.blastAnim && animation.currentState != PlayerHandGrenade.blastAnimCR) {
            // The effect and its scale come from getVFXData and getVFXDataScale, which read
            // isOnGround, so isOnGround must be set before this call.
            VFXData.createVFX(getVFXData(), position.x, position.y, false, -1, 0f, getVFXDataScale(), false, this, false, null);

            animation.setState(isCritical ? PlayerHandGrenade.blastAnimCR : PlayerHandGrenade.blastAnim, true, 1);

            // Zero velocity and gravity pin the grenade where it exploded while the blast
            // animation plays.
            velocity.x = 0;
            velocity.y = 0;
            gravity = 0;
        }
    }

    /**
     * True when the IGNORE_PLAYER_BULLETS bit is set in the collider's property mask.
     */
    private boolean ignorePlayerBullets(CollisionPoly poly) {
        return (poly.colliderProperties & CollisionPoly.IGNORE_PLAYER_BULLETS) != 0;
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }

    @Override
    public void onCollisionBullet(GameObject g) {

    }

    @Override
    public void onObstacleCollision(GameObject g) {
    }

    @Override
    public void onGroundCollision(Collision ground) {
    }

    @Override
    public void onCollisionFirstHit(GameObject g) {

    }

    /**
     * Flight rotation is always 0, unlike the velocity-aligned angle used by the grenade bullet.
     */
    private void setRotation() {
        rotation = 0;
    }

    /**
     * X decays toward 0 by deltaTime * 0.1 per update, and y gains gravity * deltaTime. After
     * killBullet, both velocity and gravity are 0, so the position stops changing.
     */
    private void moveBullet() {
        position.x += velocity.x * deltaTime;
        velocity.x = tendToZero(velocity.x, deltaTime * 0.1f);
        position.y += velocity.y * deltaTime;
        velocity.y += gravity * deltaTime;
    }

    private float tendToZero(float n, float step) {
        n = Utility.approach(n, 0, step);

        return n;
    }

    @Override
    public void onBulletDie() {
        if (!Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
            return;
        }
    }

    @Override
    public void animationStateComplete(int stateToCheck) {
        // The base removal happens here, and only when a normal or critical blast animation
        // completes.
        if (stateToCheck == PlayerHandGrenade.blastAnim || stateToCheck == PlayerHandGrenade.blastAnimCR) {
            super.killBullet();
        }
    }

    @Override
    public void checkForRemove() {
        // Leaving updateRect flags the grenade for removal directly, with no blast effect or
        // animation.
        if (!Utility.isEntityInsideRect(this, PolygonMap.updateRect)) {
            setRemove(true);
        }
    }

    @Override
    public void onDestroy() {
        pool.reclaimObject(this);
    }

    /**
     * Resets a pooled grenade. Damage comes from config.criticalDamage or config.damage and
     * overrides whatever readBulletData left; HP is then set equal to it.
     */
    public void initialize(BulletData bulletData, boolean isWaterMap) {
        initialize();
        readBulletData(bulletData);
        animation.skeletonAnimation.skeleton.setToSetupPose();
        this.isWaterLevel = isWaterMap;
        damage = isCritical ? config.criticalDamage : config.damage;
        int stateToSet = isCritical ? PlayerHandGrenade.grenadeCriticalAnimationName : PlayerHandGrenade.grenadeAnimationName;
        animation.setState(stateToSet, true, -1);
        animation.updateFrame();
        maxHP = currentHP = damage;
        gravity = config.gravity; //GRAVITY_FALLING
        movementSpeed = 1f;
        velocity = new Point(bulletData.velocityX, bulletData.velocityY);
        setRemove(false);
        damagedObject.clear();
        updateObjectBounds();
        collision.update();
        collision.setCollisionLayer("playerBullet");
        animation.skeletonAnimation.skeleton.setFlipX(true);
        // Cleared so a reused grenade starts airborne. Otherwise a previous ground hit would make
        // its next blast use the ground-hit effect.
        isOnGround = false;
        postInitialize(bulletData);
    }

    @Override
    public void onPlayedBloodEffect() {

    }

    /**
     * Chooses among eight blast effects: water or land by isWaterLevel, ground or air by
     * isOnGround, then critical or not. For example, land, airborne and critical returns
     * airBlastCriticalLand.
     */
    public VFXData getVFXData() {
        if (isWaterLevel) {
            if (isOnGround)
                return isCritical ? PlayerHandGrenade.groundHitBlastCriticalWater : PlayerHandGrenade.groundHitBlastWater;
            return isCritical ? PlayerHandGrenade.airBlastCriticalWater : PlayerHandGrenade.airBlastWater;
        } else {
            if (isOnGround) {
                return isCritical ? PlayerHandGrenade.groundHitBlastCriticalLand : PlayerHandGrenade.groundHitBlastLand;
            }
            return isCritical ? PlayerHandGrenade.airBlastCriticalLand : PlayerHandGrenade.airBlastLand;
        }
    }

    /**
     * Mirrors getVFXData branch for branch, so each effect gets its own scale. For example, water,
     * on ground and not critical returns groundHitBlastWaterScale.
     */
    public float getVFXDataScale() {
        if (isWaterLevel) {
            if (isOnGround)
                return isCritical ? PlayerHandGrenade.groundHitBlastCriticalWaterScale : PlayerHandGrenade.groundHitBlastWaterScale;
            return isCritical ? PlayerHandGrenade.airBlastCriticalWaterScale : PlayerHandGrenade.airBlastWaterScale;
        } else {
            if (isOnGround) {
                return isCritical ? PlayerHandGrenade.groundHitBlastCriticalLandScale : PlayerHandGrenade.groundHitBlastLandScale;
            }
            return isCritical ? PlayerHandGrenade.airBlastCriticalLandScale : PlayerHandGrenade.airBlastLandScale;
        }
    }


}
