/*
 * Runs a configurable Spine-skeleton enemy. The constructor loads the skeleton and reads each
 * setting from the instance's map attributes, falling back to a shared CSV config. From these it
 * sets the collision layer, velocity plan, die animations, trails, animation mixing and an
 * optional off-screen warning indicator. Each frame, updateEnemy moves the enemy (along a parent
 * bone, bouncing inside camera limits, or easing toward a target velocity), turns target bones
 * toward the player, advances animation, trails and collision, and flags removal once the enemy
 * has appeared and then left the removal rect. Damage filters, switch events and
 * animation-completion chains decide immunity, which animation plays next and what death produces,
 * such as coins, power-ups or an activated spawner.
 */
package com.taltavik.newgameproject.enemies;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BlendMode;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.Coin;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.ExplosionFrame;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.SmokeTrailVFX;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.BitmapTrail;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.bullets.BulletTrailMetaData;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class EnemyCustomAnim extends Enemy {

    /**
     * Bounds used by generateCoins: the coin count is drawn with PlatformService.nextInt(COIN_MIN,
     * COIN_MAX), and each coin is offset on both axes by a value drawn from -COIN_SCATTER to
     * COIN_SCATTER.
     */
    public static final int COIN_MIN = 1;
    public static final int COIN_MAX = 2;
    public static final int COIN_SCATTER = 100;
    /**
     * Filled by SetTrailEffect from the comma-separated trailEffect setting: the second entry is
     * the animation name, the third is TrailBoneAmount and the fourth is TrailLength.
     */
    public String TrailAnimationName;
    public int TrailLength;
    public int TrailBoneAmount;
    public SkeletonResources skeletonResources;
    /**
     * Gates paintTrail. It is cleared on every path that flags the enemy for removal and at the
     * start of the death handling.
     */
    public boolean trailActive;
    public static float index;
    /**
     * Shared by all instances. A constructor loads it when it is null. _deallocateClass disposes
     * it and sets it to null, so the next instance constructed loads it again.
     */
    private static Bitmap laserImage;
    //sniper

    private int[] dieAnimations;
    /**
     * Parallel to nextAnimations: entry i holds the hash of an animation name, and
     * nextAnimations[i] holds the "name*loopCount" string to play when that animation completes.
     */
    private int[] completedAnimations;
    private String[] nextAnimations;
    /**
     * The next three arrays have the same length as this one and are indexed in step with it. They
     * are null unless rotateTargetBone found at least one targetBone bone, and
     * enemyAnimationStateCompleted sets this array to null once a die animation finishes.
     */
    private Bone[] aimRotateBones;
    private float[] aimRotateBonesCurrentRotation;
    private float[] aimRotateBonesTargetRotation;
    private float[] aimRotateBonesLerp;
    private boolean ignorePlayerBullet;
    private boolean ignoreEnemyBullet;
    private boolean hurtEnemyAndPlayer;
    private float explosiveDamage;
    private boolean targetPlayer;
    private boolean dashPlayer;
    private boolean removeBulletSpawnerOnDie;
    private boolean ignoreParentBoneScale;
    private boolean shakeOnHurt;
    private boolean shakeOnHurtBig;
    private boolean ignoreDamageFromParent;
    private boolean showWarningIndicator;
    /**
     * A null value makes the warning indicator loop forever. Otherwise the value is parsed as an
     * integer loop count.
     */
    private String WarningLoopCount;
    private BitmapTrail trail1;

    private float vfxBoundsMultiplier;
    private boolean moveInScreen;
    private float moveInScreenLeftLimit;
    private float moveInScreenRightLimit;
    private float moveInScreenTopLimit;
    private float moveInScreenBottomLimit;
    private boolean inheritRotationFromParentBone;
    private boolean remainAfterDying;
    private boolean rotateTargetBone;
    private boolean killAllEnemiesOnDie;
    /**
     * Makes updateAnimation re-initialise the trails only on its first call.
     */
    private boolean firstAnimUpdateCalled = false;
    private BulletTrailMetaData metaData1;
    private SpineSkeleton warningIndicator;
    private float destroyRadius;
    private boolean shouldMoveWithVelocity;
    /**
     * Set to the current position at the start of each visible paint before parallax offsets are
     * added, so it never carries the offset itself.
     */
    private Point originalPosition;
    /**
     * While true, a screen limit reverses the velocity only if the enemy is still heading outward,
     * so an enemy that spawns outside the limits can fly in. The first reversal clears it.
     */
    boolean checkMoveInScreenWithVelocity;
    float orignalLeft;
    float orignalRight;
    float orignalTop;
    float orignalBottom;
    private float width;
    private float height;
    private boolean lockX;
    private boolean lockY;
    /**
     * Set while _deallocateClass is tearing down, so a nested call made during teardown returns at
     * once.
     */
    boolean blockDeallocation = false;

    /**
     * One step of a velocity plan: the target velocity, the Timer duration the step lasts, and the
     * lerp factor used to ease toward it.
     */
    class VelocitySet {
        float vx;
        float vy;
        float time;
        float lerp;
    }

    /**
     * Null when velocityX holds a single value. Otherwise moveWithVelocity walks through it, using
     * velocitySetTimer and velocitySetListIndex.
     */
    private ArrayList<VelocitySet> velocitySetList;
    private Timer velocitySetTimer;
    private int velocitySetListIndex;
    private boolean resetRotationOnDie;
    private int[] trailVFXAnimNames;
    private Timer trailVFXTimer;
    private Bone trailBone;
    private BitmapTrail trail2;
    private BulletTrailMetaData metaData2;
    private VFXData dieVFXType;
    private boolean showAtBottom;
    /**
     * Fraction of the remaining gap to targetVelocity that velocity closes on each
     * moveWithVelocity call.
     */
    private float velocityLerp;
    /**
     * Equal to -z/1000 for map depths with |z| above 20, and 0 otherwise. paint uses it to shift
     * the skeleton relative to the camera centre.
     */
    private float parallaxMultiplier;
    private String entitiesToTintStr;
    private Enemy[] enemiesToTint;
    /**
     * Sign of the map x scale. A value of -1 flips the skeleton and adds 180 degrees to angles
     * aimed at the player.
     */
    private int facingDir;
    /**
     * Lets a dashPlayer enemy pick its direction only once, during the first visible paint, and
     * keep it afterwards.
     */
    private boolean targetted;
    /**
     * Goal that velocity eases toward. Screen limits and velocity-plan steps change it.
     */
    private Point targetVelocity;
    private boolean isSniper;
    /**
     * Stays 0 if parsing fails. In that case updateEnemy never forces a targetBone rotation.
     */
    private float FixedTargetBoneRotation;
    private Timer outOfScreenRemovalTimer;
    private boolean appearedInScreen;
    private BulletSpawner bulletSpawnerToActivateOnDie;
    private boolean takeCritDmgOnly;
    public static ConfigrationAttributes configrationAttributes;
    String[] hideCondition;


    /**
     * The steps run in dependency order. The config must load before readAttributes reads it. The
     * skeleton must exist before collision, bones and bounds are built. readAttributes must run
     * before the collision layer is chosen, because it sets hurtEnemyAndPlayer.
     */
    public EnemyCustomAnim(SkeletonResources resources, EntityMapInfo ei) {
        super(432, ei);
        loadConstantsFromConfig();
        BitmapCacher.loadPowerUps();
        // Copied before the skeleton is loaded. From then on, paint overwrites it each frame.
        originalPosition = new Point(position);
        loadSkeletonAndSetAnimation(resources);
        targetBoneChaserBullet = animation.skeletonAnimation.skeleton.findBone("boundingbox");
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        readAttributes(ei.attributes);
        // True only when the skeleton data has the after-die animation. In that case a finished
        // die animation switches to it instead of removing the enemy; see
        // enemyAnimationStateCompleted.
        remainAfterDying = animation.skeletonAnimation.skeleton.getData().findAnimation(PlatformService.getString(Constants.EXPLOSIVE_OBJECT.AFTER_DIE)) != null;
        // Enemies that hurt both sides go on the environmentalDamage layer. All others use
        // enemyLayer.
        if (hurtEnemyAndPlayer) {
            collision.setCollisionLayer("environmentalDamage");
        } else
            collision.setCollisionLayer("enemyLayer");
        initializeValues(resources, ei);

        // The indicator skeleton exists only when showWarningIndicator is set. paintSpine and
        // updateAnimation use it only while that flag stays true.
        if (showWarningIndicator) {
            warningIndicator = new SpineSkeleton(null, BitmapCacher.warningSkeletonResources);
            if (WarningLoopCount == null)
                warningIndicator.setAnimation("missileIndicator", true);
            else
                warningIndicator.setAnimation("missileIndicator", Integer.parseInt(WarningLoopCount));
        }
        // One frame update and one collision update here give the skeleton a pose and the
        // collision valid bounds before the first game update.
        animation.updateFrame();
        collision.update();

        String hc = ei.attributes.get("hideCondition");
        // Entries are separated by pipes. The bar is escaped because split takes a regular
        // expression.
        if (hc != null) this.hideCondition = Utility.split(hc, "\\|");

        if (ei.attributes.containsKey("mixing"))
            setMixing(ei.attributes.get("mixing"));
        // Runs after readAttributes and initializeValues, once the enemy's own fields are set.
        initialiseCommonVariablesAfterCreationOFEnemy(configrationAttributes);

        this.setBlastOnDie = true;
        // The x scale's sign becomes the facing direction. initializeValues has already applied
        // the absolute scale.
        facingDir = Utility.getSign(ei.scale[0]);
        targetVelocity = new Point();
        // targetVelocity starts equal to the configured velocity, so easing has no effect until a
        // plan step or a screen limit changes the target.
        targetVelocity.set(velocity);

        // Needs both the skeleton and the rotateTargetBoneLerp setting, so it runs after both are
        // ready.
        if (rotateTargetBone) {
            findTargetBones();
        }
        // appearedInScreen cannot become true until this timer has finished. An enemy that
        // overlaps the paint rect at spawn is therefore not counted as appeared straight away.
        outOfScreenRemovalTimer = new Timer(0.5f);
        outOfScreenRemovalTimer.activate();

        if (laserImage == null) {
            laserImage = new Bitmap("Images/lasers/anticipations/ray.png");
            laserImage.setWrap(1, 0);
        }
        // Top is computed as y minus half the height, so y grows downward. A negative vy means the
        // enemy moves up, and paintSpine then pins its indicator to the lower half of the screen.
        if (velocity.y < 0 && showWarningIndicator)
            showAtBottom = true;
    }

    /**
     * The CSV is parsed once and shared as a static by every instance. Later calls return at once.
     */
    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null)
            return;
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/enemies/EnemyCustomAnim.csv");
    }

    /**
     * Collects every bone whose name contains "targetBone". rotateTargetBoneLerp is either one
     * number for all bones (for example "0.1") or comma-separated "bone-lerp" pairs (for example
     * "gunA-0.2,gunB-0.05"). The loop stops at the first entry without a dash, and -999 marks that
     * no shared value was found.
     */
    private void findTargetBones() {
        ArrayList<Bone> targetBones = new ArrayList<>();
        for (Bone bone : animation.skeletonAnimation.skeleton.getBones()) {
            if (bone.getData().getName().contains("targetBone")) targetBones.addElement(bone);
        }

        // With no matching bones, aimRotateBones stays null and updateEnemy skips rotateAimBone.
        if (targetBones.size() < 1) return;
        DictionaryKeyValue<String, Float> bonesWithDifferentLerp = new DictionaryKeyValue<>();
        String s = readConfigString("rotateTargetBoneLerp");
        float lerp = -999;
        String[] bones = s.split(",");
        for (String b : bones) {
            String[] boneSplits = b.split("-");
            if (boneSplits.length == 1) {
                lerp = Float.parseFloat(boneSplits[0]);
                break;
            }
            bonesWithDifferentLerp.put(boneSplits[0], Float.parseFloat(boneSplits[1]));
        }
        aimRotateBones = new Bone[targetBones.size()];
        aimRotateBonesCurrentRotation = new float[aimRotateBones.length];
        aimRotateBonesTargetRotation = new float[aimRotateBones.length];
        aimRotateBonesLerp = new float[aimRotateBones.length];
        for (int i = 0; i < aimRotateBones.length; i++) {
            aimRotateBones[i] = targetBones.elementAt(i);
            if(lerp == -999) aimRotateBonesLerp[i] = bonesWithDifferentLerp.get(aimRotateBones[i].getData().getName());
            else aimRotateBonesLerp[i] = lerp;
        }
    }

    /**
     * For each aim bone, finds the angle to the player and the bone's current angle (its negated,
     * wrapped world rotation). It then takes the wrapped difference between a lerp toward the
     * target and the current angle, reverses it when the skeleton is flipped, and adds it to the
     * bone's local rotation. If lerpAngle moves linearly, a current angle of 10, a target of 50
     * and a lerp of 0.1 turn the bone by 4 degrees this frame.
     */
    @Override
    public void rotateAimBone() {
        for (int i = 0; i < aimRotateBones.length; i++) {
            aimRotateBonesTargetRotation[i] = EnemyUtils.getAngleToPlayer(enemy, aimRotateBones[i]);
            aimRotateBonesCurrentRotation[i] = Utility.wrapAngle(-aimRotateBones[i].getWorldRotationX());
            float turnAngle = Utility.wrapAngle(Utility.lerpAngle(aimRotateBonesCurrentRotation[i], aimRotateBonesTargetRotation[i], aimRotateBonesLerp[i]) - aimRotateBonesCurrentRotation[i]) * (animation.skeletonAnimation.skeleton.getFlipX() ? -1 : 1);
            aimRotateBones[i].setRotation(aimRotateBones[i].getRotation() + turnAngle);
        }
    }

    /**
     * Any exception from building the skeleton is printed and swallowed. The constructor then
     * carries on with whatever animation holds.
     */
    public void loadSkeletonAndSetAnimation(SkeletonResources resources) {
        skeletonResources = resources;
        try {
            animation = new SkeletonAnimation(this, new SpineSkeleton(this, resources));
            animation.skeletonAnimation.path = resources.resourcePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the parent's translation first. It then rotates the result around the parent's
     * position using the parent's cos and sin, applies the displacement that rotation produced,
     * and adds the parent's angle. saveOldParameters runs first so the saved values are the ones
     * from before the move.
     */
    @Override
    public void updateFromParent(float moveX, float moveY, float angle, float parentCos, float parentSin) {
        saveOldParameters();
        position.x += moveX;
        position.y += moveY;

        float px = Utility.getRotatedPointX(parent.position.x, parent.position.y, position.x, position.y, parentCos, parentSin);
        float py = Utility.getRotatedPointY(parent.position.x, parent.position.y, position.x, position.y, parentCos, parentSin);

        moveX = px - position.x;
        moveY = py - position.y;

        position.x += moveX;
        position.y += moveY;
        rotation += angle;

        // Re-registers the enemy in the map grid cell for its new position, so grid queries find
        // it where it now is.
        if (PolygonMap.getInstance() != null && gameObject != null) {
            PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
        }

        // update your children
        updateChildren();
    }

    /**
     * Runs once every map entity exists, so names in enemyToTint and dieBulletSpawnerToActivate
     * can be resolved through entityNameTable.
     */
    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        if (entitiesToTintStr != null) {
            String[] enemyNames = entitiesToTintStr.split(",");
            enemiesToTint = new Enemy[enemyNames.length];
            for (int i = 0; i < enemyNames.length; i++) {
                String name = enemyNames[i];
                Entity entityFound = PolygonMap.entityNameTable.get(name);
                enemiesToTint[i] = (Enemy) entityFound;
            }
        }

        String name = readConfigString("dieBulletSpawnerToActivate");
        // The literal string "null" in the config means no spawner is activated on death.
        if (!name.equals("null"))
            bulletSpawnerToActivateOnDie = (BulletSpawner) PolygonMap.entityNameTable.get(name);
    }

    /**
     * A per-instance map attribute overrides the CSV default with the same key. For example, if
     * the map sets velocityX to "50", that value is parsed instead of the CSV column.
     */
    private float readConfigValue(String str) {
        return Float.parseFloat(entityMapInfo.attributes.get(str, configrationAttributes.config.get(str)));
    }
    private String readConfigString(String str) {
        return entityMapInfo.attributes.get(str, configrationAttributes.config.get(str));
    }
    /*"key, value"
     add any key value pair and use it to set its parameters and instance variables*/
    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        maxHP = attributes.containsKey("HP") ? Float.parseFloat(attributes.get("HP")) : configrationAttributes.maxHP;
        currentHP = maxHP;

        // Any non-zero acidicBodyDamage turns on contact damage. A boss later overrides this with
        // a damage of 12.
        damage=readConfigValue("acidicBodyDamage");
       if(damage != 0) isAcidBody = true;
       showWarningLine = Boolean.parseBoolean(readConfigString("showWarningLine"));
        isSolidBody = Boolean.parseBoolean(readConfigString("isSolidBody"));
        movementSpeed = attributes.containsKey("speed") ? Float.parseFloat(attributes.get("speed")) : configrationAttributes.speed;

        // A comma in velocityX means a velocity plan. With velocityX "100,0", velocityY "0,50",
        // velocityTimer "1,2" and velocityLerp "0.1,0.2", step 0 sets velocity to (100,0) and
        // starts a timer of 1, and moveWithVelocity later switches to (0,50). Every list needs at
        // least as many entries as velocityX.
        String s = readConfigString("velocityX");
        if (s.contains(",")) {
            String[] vx = s.split(",");
            String[] vy = readConfigString("velocityY").split(",");
            String[] timers = readConfigString("velocityTimer").split(",");
            String[] lerps = readConfigString("velocityLerp").split(",");

            velocitySetList = new ArrayList<>(vx.length);
            for (int i = 0; i < vx.length; i++) {
                VelocitySet vs = new VelocitySet();
                vs.vx = Float.parseFloat(vx[i]);
                vs.vy = Float.parseFloat(vy[i]);
                vs.time = Float.parseFloat(timers[i]);
                vs.lerp = Float.parseFloat(lerps[i]);
                velocitySetList.addElement(vs);
            }
            velocitySetListIndex = 0;
            velocity.x = velocitySetList.elementAt(velocitySetListIndex).vx;
            velocity.y = velocitySetList.elementAt(velocitySetListIndex).vy;
            velocityLerp = velocitySetList.elementAt(velocitySetListIndex).lerp;
            velocitySetTimer = new Timer(velocitySetList.elementAt(velocitySetListIndex).time);
            velocitySetTimer.activate();
        } else {
            velocity.x = Float.parseFloat(readConfigString("velocityX"));
            velocity.y = Float.parseFloat(readConfigString("velocityY"));
            velocityLerp = Float.parseFloat(readConfigString("velocityLerp"));
        }



        isImmune = Boolean.parseBoolean(readConfigString("isImmune"));
        isSniper = Boolean.parseBoolean(readConfigString("isSniper"));
        inheritRotationFromParentBone = !Boolean.parseBoolean(readConfigString("dontRotateWithParentBone"));
        ignorePlayerBullet = Boolean.parseBoolean(readConfigString("ignoreBullet")) || Boolean.parseBoolean(readConfigString("ignoreBullets"));
        ignoreEnemyBullet = Boolean.parseBoolean(readConfigString("ignoreEnemyBullet"));
        hurtEnemyAndPlayer = Boolean.parseBoolean(readConfigString("hurtEnemyAndPlayer"));
        explosiveDamage = Float.parseFloat(readConfigString("explosiveDamage"));
        targetPlayer = Boolean.parseBoolean(readConfigString("targetPlayer"));
        dashPlayer = Boolean.parseBoolean(readConfigString("dashPlayer"));
        ignoreParentBoneScale = Boolean.parseBoolean(readConfigString("ignoreParentBoneScale"));
        removeBulletSpawnerOnDie = Boolean.parseBoolean(readConfigString("removeBulletSpawnerOnDie"));
        shakeOnHurt = Boolean.parseBoolean(readConfigString("shakeOnHurt"));
        shakeOnHurtBig = Boolean.parseBoolean(readConfigString("shakeOnHurtBig"));
        ignoreDamageFromParent = Boolean.parseBoolean(readConfigString("ignoreDamageFromParent"));
        resetRotationOnDie = Boolean.parseBoolean(readConfigString("resetRotationOnDie"));
        showWarningIndicator = Boolean.parseBoolean(readConfigString("showWarningIndicator"));
        isBosstrue = Boolean.parseBoolean(readConfigString("isBoss"));
        WarningLoopCount = readConfigString("WarningLoopCount");
        vfxBoundsMultiplier = Float.parseFloat(readConfigString("vfxBoundsMultiplier"));
        moveInScreen = Boolean.parseBoolean(readConfigString("moveInScreen"));
        rotateTargetBone = Boolean.parseBoolean(readConfigString("rotateTargetBone"));
        // Enemies with zero velocity, and dash enemies, do not use moveWithVelocity. Dash enemies
        // move by their own branch in updateEnemy.
        shouldMoveWithVelocity = (velocity.x == 0 && velocity.y == 0) ? false : !dashPlayer;
        killAllEnemiesOnDie = Boolean.parseBoolean(readConfigString("killAllEnemiesOnDie"));
        destroyRadius = Float.parseFloat(readConfigString("enemyDestroyRadius"));

        // Bosses always get acid contact damage of 12, whatever the config says.
        if (isBosstrue) {
            damage = 12;
            isAcidBody = true;
        }
        // Parse errors are only printed when Debug.enabled is set. The field then keeps its
        // default of 0.
        try {
            FixedTargetBoneRotation = readConfigValue("fixedTargetBoneRotation");
        } catch (Exception e) {
            if (Debug.enabled)
                e.printStackTrace();
        }

        // The limits are fractions of the camera size measured inward from each edge.
        // checkMoveInScreenLimits turns them into world coordinates every frame.
        if (moveInScreen) {
            checkMoveInScreenWithVelocity = true;
            moveInScreenLeftLimit = readConfigValue("moveInScreenLeftLimit");
            moveInScreenRightLimit = readConfigValue("moveInScreenRightLimit");
            moveInScreenTopLimit = readConfigValue("moveInScreenTopLimit");
            moveInScreenBottomLimit = readConfigValue("moveInScreenBottomLimit");
        }

        dieAnimations = null;

        takeCritDmgOnly = Boolean.parseBoolean(readConfigString("critDmgOnly"));

        // The value "-1" means the enemy has no die animation. Names are stored as hashes so
        // isDieAnim can compare them with animation state ids.
        String s1 = readConfigString("dieAnimation");
        if (!s1.equals("-1")) {
            String[] str = s1.split(",");
            dieAnimations = new int[str.length];
            for (int i = 0; i < dieAnimations.length; i++) {
                dieAnimations[i] = PlatformService.getHashCode(str[i]);
            }
        }

        hide = !Boolean.parseBoolean(readConfigString("visible"));
        dieVFXType = VFXData.parse(readConfigString("dieVFXType"));

        // The next-animation chain is read only from map attributes, never from the CSV.
        checkForNextAnimations(entityMapInfo.attributes.get("nextAnim"));
        if (entityMapInfo.attributes.containsKey("enemyToTint"))
            entitiesToTintStr = readConfigString("enemyToTint");

        // A null trailEffect value leaves the enemy without trails.
        SetTrailEffect(readConfigString("trailEffect"));

    }

    /**
     * The format is "boneA-boneB,animName,boneAmount,length", for example "jetL-jetR,smoke,2,10",
     * which builds one BitmapTrail per named bone. "fireTrail", or a single bone name, still sets
     * the fields and trailActive but creates no BitmapTrail.
     */
    private void SetTrailEffect(String vfxTrailData) {
        if(vfxTrailData != null) {
            BitmapCacher.loadTrailSkeleton();
            trailActive = true;
            String[] vfxTrial = vfxTrailData.split(",");
            String[] bone = vfxTrial[0].split("-");
            TrailAnimationName = vfxTrial[1];
            TrailBoneAmount = Integer.parseInt(vfxTrial[2]);
            TrailLength = Integer.parseInt(vfxTrial[3]);
            if(!TrailAnimationName.equals("fireTrail")) {
                if(bone.length == 2) {
                    trail1 = new BitmapTrail();
                    trail2 = new BitmapTrail();
                    metaData1 = new BulletTrailMetaData(TrailAnimationName, this, 3, 0, animation.skeletonAnimation.skeleton.findBone(bone[0]), 6, 150);
                    metaData2 = new BulletTrailMetaData(TrailAnimationName, this, 3, 0, animation.skeletonAnimation.skeleton.findBone(bone[1]), 6, 150);

                    trail1.initialize(metaData1, this);
                    trail2.initialize(metaData2, this);
                }
            }
        }
    }

    /**
     * Crit-only enemies do not shake on ordinary hits. Others shake only when shakeOnHurt is set
     * and they are not immune, with shakeOnHurtBig choosing the larger shake.
     */
    @Override
    public void checkForShakeHurt(Entity attacker) {
        if (takeCritDmgOnly && !isCriticalBullet(attacker)) return;

        if (shakeOnHurt && !isImmune) {
            if (shakeOnHurtBig)
                startShakeHurt(attacker, Constants.ANIM_SHAKE_HURT_BIG);
            else
                startShakeHurt(attacker);
        }
    }

    private boolean isCriticalBullet(Entity attacker) {
        return attacker != null && attacker.bullet != null && attacker.bullet.isCritical;
    }

    /**
     * Moves first, then checks the limits, so a limit crossed this frame reverses the target
     * velocity within the same frame.
     */
    private void moveInScreen() {
        moveWithVelocity();
        checkMoveInScreenLimits();
    }

    /**
     * Builds an inner rectangle inset from the camera by the configured fractions. With camera x
     * at 0, a width of 1000 and both side limits at 0.1, it spans x 100 to 900. At x 950 with a
     * target vx of 200, the target becomes -200. When the vertical target speed is below the
     * player's fly-up speed, the position is also snapped to the limit.
     */
    private void checkMoveInScreenLimits() {
        float right = CameraController.getCameraRectRight() - CameraController.getCameraRectWidth() * moveInScreenRightLimit;
        float left = CameraController.getCameraRectX() + CameraController.getCameraRectWidth() * moveInScreenLeftLimit;
        float top = CameraController.getCameraRectY() + CameraController.getCameraRectHeight() * moveInScreenTopLimit;
        float bottom = CameraController.getCameraRectBottom() - CameraController.getCameraRectHeight() * moveInScreenBottomLimit;
        boolean slowMoving = Math.abs(targetVelocity.y) < Math.abs(Player.FLY_UPWARD_VELOCITY);
        if (position.x > right && (!checkMoveInScreenWithVelocity || targetVelocity.x > 0)) {
            targetVelocity.x = -Math.abs(targetVelocity.x);
            checkMoveInScreenWithVelocity = false;
        } else if (position.x < left && (!checkMoveInScreenWithVelocity || targetVelocity.x < 0)) {
            targetVelocity.x = Math.abs(targetVelocity.x);
            checkMoveInScreenWithVelocity = false;
        }

        if (position.y > bottom && (!checkMoveInScreenWithVelocity || targetVelocity.y > 0)) {
            targetVelocity.y = -Math.abs(targetVelocity.y);
            if (slowMoving) position.y = bottom;
            checkMoveInScreenWithVelocity = false;
        } else if (position.y < top && (!checkMoveInScreenWithVelocity || targetVelocity.y < 0)) {
            targetVelocity.y = Math.abs(targetVelocity.y);
            if (slowMoving) position.y = top;
            checkMoveInScreenWithVelocity = false;
        }
    }

    // Format: "completedAnim,nextAnim*loopCount|..."
    private void checkForNextAnimations(String nextAnim) {
        if (nextAnim == null) return;

        String[] arr = nextAnim.split("\\|");
        completedAnimations = new int[arr.length];
        nextAnimations = new String[arr.length];

        for (int i = 0; i < arr.length; i++) {
            String[] arr2 = arr[i].split(",");
            completedAnimations[i] = PlatformService.getHashCode(arr2[0]);
            nextAnimations[i] = arr2[1];
        }
    }

    /**
     * Entries are pipe-separated "from,to,seconds". An "all,seconds" entry sets every pair and
     * stops processing. In "idle,attack,0.2|all,0.1", the all entry overwrites the 0.2. Any other
     * shape raises a GameError naming this enemy.
     */
    private void setMixing(String mixingTime) {
        String[] mixinTimes = mixingTime.split("\\|");

        for (int i = 0; i < mixinTimes.length; i++) {
            String[] times = mixinTimes[i].split(",");
            if (times.length == 3) {
                animation.skeletonAnimation.setMixingTime(times[0], times[1], Float.parseFloat(times[2]));
            } else if (times.length == 2 && times[0].equals("all")) {
                allMixing(times[1]);
                return;
            } else {
                GameError.throwError("Error in Mixing: " + name);
            }
        }
    }

    /**
     * Sets the mix time for every ordered pair of animations, including each animation with
     * itself. n animations give n×n calls.
     */
    private void allMixing(String mixingTime) {
        float mix = Float.parseFloat(mixingTime);

        Array<Animation> animations = animation.skeletonAnimation.skeleton.getData().getAnimations();
        for (int i = 0; i < animations.size; i++) {
            Animation animation1 = animations.get(i);
            for (int j = 0; j < animations.size; j++) {
                Animation animation2 = animations.get(j);
                animation.skeletonAnimation.setMixingTime(animation1, animation2, mix);
            }
        }
    }

    /**
     * Scale is applied as an absolute value because facingDir carries the sign. Only the exact
     * string "true" locks parallax on an axis.
     */
    private void initializeValues(SkeletonResources resources, EntityMapInfo ei) {
        setScale(Math.abs(ei.scale[0]), Math.abs(ei.scale[1]));
        lockX = ei.attributes.get("lockX", "false").equals("true") ? true : false;
        lockY = ei.attributes.get("lockY", "false").equals("true") ? true : false;
        setState(resources, ei);
        Array<Slot> slots1 = animation.skeletonAnimation.skeleton.getSlots();
        for (int i = 0; i < slots1.size; i++) {
            // One slot with additive blending is enough to mark the whole animation as additive.
            if (slots1.get(i).getData().getBlendMode() == BlendMode.additive) {
                isAdditiveAnim = true;
                break;
            }
        }
        width = animation.getWidth();
        height = animation.getHeight();
        // The base bounds are the map position plus or minus half the animation size times the
        // absolute scale. The orignal values keep these unwidened copies.
        left = orignalLeft = ei.position[0] - width / 2 * Math.abs(ei.scale[0]);
        right = orignalRight = ei.position[0] + width / 2 * Math.abs(ei.scale[0]);
        top = orignalTop = ei.position[1] - height / 2 * Math.abs(ei.scale[1]);
        bottom = orignalBottom = ei.position[1] + height / 2 * Math.abs(ei.scale[1]);

        if (ei.attributes.containsKey("moveWithPlayer")) {
            ei.position[2] = Float.parseFloat(ei.attributes.get("moveWithPlayer"));
            position.z = ei.position[2];
        }
        //Bounds update using moveWithPlayer property
        if (Math.abs(ei.position[2]) <= 1000) {
            left -= (Math.abs(ei.position[2]) / (1000 - Math.abs(ei.position[2]))) * ((GameManager.screenWidth * 2.2f) + (animation.getWidth() * getScaleX())) / 2.0f;
            right += (Math.abs(ei.position[2]) / (1000 - Math.abs(ei.position[2]))) * ((GameManager.screenWidth * 2.2f) + (animation.getWidth() * getScaleX())) / 2.0f;
            top -= (Math.abs(ei.position[2]) / (1000 - Math.abs(ei.position[2]))) * ((GameManager.screenHeight * 2.2f) + (animation.getHeight() * getScaleY())) / 2.0f;
            bottom += (Math.abs(ei.position[2]) / (1000 - Math.abs(ei.position[2]))) * ((GameManager.screenHeight * 2.2f) + (animation.getHeight() * getScaleY())) / 2.0f;
        }

        //set values for parallax movement
        if (Math.abs(ei.position[2]) > 20.0f) {
            parallaxMultiplier = -ei.position[2] / 1000.0f;
        } else {
            parallaxMultiplier = 0.0f;
        }
    }

    /**
     * Plays animToSet, or "default" when the attribute is missing. Names containing "plane" pass a
     * direction argument of 1 and all others pass -1. An unknown name falls back to "default", and
     * if that is missing too, the current state stays.
     */
    public void setState(SkeletonResources resources, EntityMapInfo ei) {
        String animToSet = ei.attributes.get("animToSet", "default");
        int dir = animToSet.contains("plane") ? 1 : -1;
        try {
            animation.setState(PlatformService.getHashCode(animToSet), false, dir);
        } catch (IllegalArgumentException e) {
            try {
                animation.setState(PlatformService.getHashCode("default"), false, dir);
            } catch (IllegalArgumentException e1) {
                // no default animation either; keep the current state
            }
        }
    }

    @Override
    public void vfxCreated(ParticleFX vfx) {
        // Scales a created effect's bounds by the configured multiplier.
        if (vfx != null)
            vfx.boundsMultiplier = vfxBoundsMultiplier;
    }

    /**
     * Handles death. It may damage nearby non-boss EnemyCustomAnim instances within destroyRadius
     * by 999, move and fire the linked spawner, and silence audio for a boss. An enemy outside the
     * paint rect is removed at once, with no coins or die animation. Otherwise a random die
     * animation plays and removal waits for it to complete.
     */
    @Override
    public void playVFXAndRemoveOnDie() {
        if (killAllEnemiesOnDie) {
            ArrayList<GameObject> enemiesInScreen = PolygonMap.getInstance().getEnemiesInScreen();
            for (int i = 0; i < enemiesInScreen.size(); i++) {
                GameObject g = enemiesInScreen.elementAt(i);
                if (g instanceof EnemyCustomAnim) {
                    EnemyCustomAnim e = (EnemyCustomAnim) g;
                    if (e.isBosstrue) continue;
                    if (Utility.getDistanceBetweenTwoPoints(position, e.position) <= destroyRadius) {
                        e.takeDamageEnemy(this, 999.0f);
                    }
                }
            }
        }
        if (bulletSpawnerToActivateOnDie != null) {
            // The spawner is moved to the death position before activation, so its output starts
            // where the enemy died.
            bulletSpawnerToActivateOnDie.position.castFrom(this.position);
            bulletSpawnerToActivateOnDie.activateImmediately(name);
        }
        if (isBosstrue) {
            MusicManager.stopMusic();
            SoundManager.stopAll();
            // A dead boss stops colliding while its die animation plays.
            collision.setCollisionLayer("ignoreCollisions");
        }
        trailActive = false;
        if(!Utility.isEntityInsideRect(this, PolygonMap.paintRect)) {
            trailActive = false;
            setRemove(true);
            return;
        }
        if (dieAnimations != null) {
            if (resetRotationOnDie) {
                rotation = 0;
            }
            int index = dieAnimations[PlatformService.nextInt(dieAnimations.length)];
            animation.setState(index, false, 1);
            generateCoins();
            healthBar = null;
            if (canGivePowerUp)
                givePowerUp();
            Iterator<Entity> it;
            // Only children with the bullet spawner ID are affected, and only when
            // removeBulletSpawnerOnDie is set. Each is deactivated and flagged for removal.
            if ((childrenList != null) && removeBulletSpawnerOnDie) {
                it = childrenList.getIterator();
                while (it.moveNext()) {
                    Entity ent = it.currentElement();
                    if (ent.ID == Constants.ObjectID.ID_BULLET_SPAWNER) {
                        BulletSpawner bulletSpawner = (BulletSpawner) ent;
                        bulletSpawner.deactivateSpawner();
                        trailActive = false;
                        bulletSpawner.setRemove(true);
                    }
                }
            }



        } else {
            trailActive = false;
            setRemove(true);
        }
    }

    /**
     * Each coin is placed at a random offset around the position. Coins that createCoin returns as
     * null are skipped. The rest get a drawOrder five above the enemy's.
     */
    private void generateCoins() {
        int coins = PlatformService.nextInt(EnemyCustomAnim.COIN_MIN, EnemyCustomAnim.COIN_MAX);
        for (int i = 0; i < coins; i++) {
            float rx = PlatformService.nextInt(-COIN_SCATTER, COIN_SCATTER);
            float ry = PlatformService.nextInt(-COIN_SCATTER, COIN_SCATTER);
            Coin coin = Coin.createCoin(position.x + rx, position.y + ry);
            if (coin != null) coin.drawOrder = drawOrder + 5;
        }
    }

    /**
     * Passes the hit tint on to every linked enemy, so they flash together with this one.
     */
    @Override
    protected void setTintColor(Entity attacker) {
        super.setTintColor(attacker);
        if (enemiesToTint != null) {
            for (int i = 0; i < enemiesToTint.length; i++) {
                enemiesToTint[i].setTintColor(attacker);
            }
        }
    }

    /**
     * Damage is filtered in order. Immune enemies ignore everything. Hits from the parent can be
     * ignored. Crit-only enemies notify a non-critical bullet through event 12 and ignore it.
     * Bullets of type 2 and type 1 are dropped when ignoreEnemyBullet or ignorePlayerBullet is
     * set. Attackers that are not bullets skip the bullet checks.
     */
    @Override
    public void takeDamageEnemy(Entity attacker, float damage) {
        if (!isImmune) {
            if (ignoreDamageFromParent) {
                if (attacker != null && parent != null && attacker.UID == parent.UID)
                    return;
            }
            if (attacker != null && attacker.isBullet && attacker.bullet != null) {
                if (takeCritDmgOnly && !attacker.bullet.isCritical) {
                    attacker.onExternalEvent(12, this);
                    return;
                }

                if (ignoreEnemyBullet && attacker.bullet.type == 2)
                    return;
                else if (ignorePlayerBullet && attacker.bullet.type == 1)
                    return;
            }
            super.takeDamageEnemy(attacker, damage);
        }

    }

    /**
     * Event frame 56 turns immunity on and 57 turns it off, whatever the event name. Events whose
     * name contains "trailEffect" are not passed to super. Frame 6969 treats the event name as a
     * "name*loops" animation to switch to.
     */
    @Override
    public void animationEvent(int frame, float loopCount, String eventName) {
        if (frame == 56)
            isImmune = true;
        else if (frame == 57)
            isImmune = false;

        if (!eventName.contains("trailEffect")) {
            super.animationEvent(frame, loopCount, eventName);
            if (frame == 6969) {
                animationChangeEvent(eventName);
            }
        }
    }

   public void animationChangeEvent(String name){
       parseAnimToSet(name);
    }

    /**
     * Numeric switch values: 1 means visible or immune, and any other value means hidden or not
     * immune. "explode" spawns an explosion frame only for enemies that hurt both sides, and
     * always deals 999 damage to this enemy.
     */
    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String property, float value) {

        if (property.equalsIgnoreCase("visible")) {
            hide = value == 1 ? false : true;
        } else if (property.equalsIgnoreCase("speed")) {
            movementSpeed = value;
        } else if (property.equalsIgnoreCase("isImmune")) {
            isImmune = value == 1 ? true : false;
        } else if (property.equalsIgnoreCase("takeDamage")) {
            takeDamage(this, value);
        } else if (property.equalsIgnoreCase("explode")) {
            if (hurtEnemyAndPlayer)
                new ExplosionFrame().createExplosionFrame(position, animation.getWidth(), animation.getHeight(), "playerExplosion", explosiveDamage, dieVFXType, 1.0f);
            takeDamage(this, 999.0f);
        }
    }

    /**
     * A cinematic timeline may change the transform, so scale and flip are re-applied to the root
     * bone and collision and tint are refreshed.
     */
    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        super.updateAfterCinematicTimeLineUpdate();
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        animation.skeletonAnimation.skeleton.setFlipX(facingDir == -1);
        if (collision != null) {
            collision.update();
        }
        updateTintColour();
    }

    @Override
    protected void updateTintColour() {
        // When tintTimer finishes, the tint returns to the map's tint, or to white when there is
        // none, and ignoreTintTimer starts.
        if (ignoreTintTimer.update(deltaTime)) {
            ignoreTintTimer.deactivate();
        }
        updateSlotImpactAttachmentTimer();

        if (tintTimer.update(deltaTime)) {
            tintTimer.deactivate();
            if (entityMapInfo != null && entityMapInfo.tintColor != null) {
                tintColor.set(entityMapInfo.tintColor[0], entityMapInfo.tintColor[1], entityMapInfo.tintColor[2], entityMapInfo.tintColor[3]);
            } else {
                tintColor.set(1f, 1f, 1f, 1f);
            }

            ignoreTintTimer.activate();
        }
    }

    /**
     * Only stores the direction. updateAnimation and updateAfterCinematicTimeLineUpdate apply it
     * to the skeleton flip.
     */
    @Override
    public void setFacing(int i) {
        facingDir = i;
    }

    /**
     * String switch values. "defaultAnim" only rewrites the stored attribute, which later setState
     * calls read. "animToSet" is ignored while a die animation plays, so a switch cannot interrupt
     * death. "ignoreBullets" affects only player bullets.
     */
    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String property, String value) {
        if (property.equalsIgnoreCase("visible")) {
            hide = value.equalsIgnoreCase("true") ? false : true;
        } else if (property.equalsIgnoreCase("defaultAnim")) {
            this.entityMapInfo.attributes.put("animToSet", value);
        } else if (property.equals("animToSet")) {
            if (isDieAnim(animation.currentState))
                return;
            parseAnimToSet(value);
        } else if (property.equalsIgnoreCase("isImmune")) {
            isImmune = Boolean.parseBoolean(value);
        } else if (property.equalsIgnoreCase("ignoreBullets")) {
            ignorePlayerBullet = Boolean.parseBoolean(value);
        } else if (property.equalsIgnoreCase("explode")) {
            takeDamage(this, 999.0f);
        }
    }

    /**
     * Linear scan of the hashed die animation ids. It returns false when no die animation is
     * configured.
     */
    private boolean isDieAnim(int id) {
        if (dieAnimations == null) return false;
        for (int i = 0; i < dieAnimations.length; i++) {
            if (id == dieAnimations[i])
                return true;
        }
        return false;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    protected void paintEnemy(PolygonSpriteBatch polygonSpriteBatch, Point point) {

    }

    /**
     * Frees trails and their metadata first, then the animation, resources, position copy and
     * collision, and finally super. blockDeallocation stays true from before the animation is
     * freed until super returns, so a nested call stops early. The static laserImage is released
     * here too, for every instance.
     */
    @Override
    public void _deallocateClass() {
        if(blockDeallocation) return;

        if(laserImage != null) {
            laserImage.dispose();
        }
        laserImage = null;
        if(trail1 != null) {
            trail1.deallocate();
        }
        trail1 = null;
        if(metaData1 != null) {
            metaData1.deallocate();
        }
        metaData1= null;
        if(metaData2 != null) {
            metaData2.deallocate();
        }
        metaData2= null;
        if(trail2 != null) {
            trail2.deallocate();
        }
        trail2 = null;
        blockDeallocation = true;
        if(animation != null) {
            animation.deallocate();
        }
        animation = null;
        if(skeletonResources != null) {
            skeletonResources.dispose();
        }
        skeletonResources = null;

        if(originalPosition != null) {
            originalPosition._deallocateClass();
        }
       originalPosition = null;
        if (collision != null) {
            collision._deallocateClass();
        }
        collision = null;

        super._deallocateClass();
        blockDeallocation = false;

    }

    public static void _deallocateStatic() {

    }

    @Override
    public void resetEntity() {

    }

    /**
     * A dashPlayer enemy aims once, on its first visible paint. It points at the player and turns
     * the angle into a unit velocity (cos, -sin), negating the sine because y grows downward.
     */
    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        if (!hide && dashPlayer && !targetted) {
            rotation = EnemyUtils.getAngleToPlayer(this, rootBone);
            rotation = facingDir == -1 ? rotation + 180 : rotation;
            velocity.x = Utility.getCos(rotation);
            velocity.y = -Utility.getSin(rotation);
            targetted = true;
        }
        // A sniper draws a repeating laser from its first aim bone toward the primary player, as
        // long as the distance between them and at the angle of the line joining them.
        if (isSniper && laserImage != null && !hide && aimRotateBones != null && aimRotateBones[0] != null) {
            Bitmap.drawRepeatingBitmap(polygonSpriteBatch, laserImage, aimRotateBones[0].getWorldX(), aimRotateBones[0].getWorldY() - laserImage.getHeight() / 2, -1, -1,
                    (int) Utility.getDistanceBetweenTwoPoints(this.position, ViewGameplay.playerQuery.getPrimaryPlayer().position), 25, 0, laserImage.getHeight() / 2, (float) Utility.getAngleOfLineWithHorizontal(this.position, ViewGameplay.playerQuery.getPrimaryPlayer().position), 1, 1, point);
        }

        if (!hide) {
            // Only visible enemies are added to the shared on-screen count and combined HP.
            PolygonMap.enemiesInScreen += 1;
            PolygonMap.combinedHpOfEnemiesInScreen += currentHP;

            originalPosition.x = position.x;
            originalPosition.y = position.y;

            // Offsets the skeleton relative to the camera centre. With the centre at 500, x at 700
            // and a multiplier of -0.2, parallaxX is 40 and the skeleton is drawn at 740. A locked
            // axis gets no offset.
            float parallaxX = -((originalPosition.x - CameraController.getCameraCenterX()) * (lockX ? 0 : parallaxMultiplier));
            float parallaxY = -((originalPosition.y - CameraController.getCameraCenterY()) * (lockY ? 0 : parallaxMultiplier));

            animation.skeletonAnimation.skeleton.setX(originalPosition.x + parallaxX);
            animation.skeletonAnimation.skeleton.setY(originalPosition.y + parallaxY);

            paintSpine(polygonSpriteBatch, point);
            drawBounds(polygonSpriteBatch, point);
            if (pathWay != null) {
                pathWay.paint(polygonSpriteBatch, point);
            }
        }
        // Queues this enemy with the bullet manager, which then calls paintTrail.
        if (trail1 != null || trail2 != null) {
            CustomBulletManager.getInstance().addToTrailDrawList(this);
        }
        if (Debug.enabled && killAllEnemiesOnDie) {
            Bitmap.drawCircle(polygonSpriteBatch, new Vector2(position.x, position.y), destroyRadius, 5, 200, 255, 255, 255, 255);
        }
        if (Debug.showEntityProperties) {
            entityProperiesDebug.addElement("hurtEnemiesAndPlayer: " + hurtEnemyAndPlayer);
        }
    }

    /**
     * While the indicator is enabled and the real bounds are off screen, it draws the indicator
     * clamped inside the camera, inset by 10% (with a camera left of 0 and a width of 1000, x
     * stays between 100 and 900). With showAtBottom, the top limit moves to 20% of the height
     * below the centre. Once the enemy is on screen, the indicator is turned off for good.
     */
    private void paintSpine(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        if (showWarningIndicator && !super.areObjectBoundsInsideRect(PolygonMap.paintRect)) {
            float x = this.position.x;
            float y = this.position.y;
            float l = CameraController.getCameraRectLeft() + CameraController.getCameraRectWidth() * 0.1f;
            float r = CameraController.getCameraRectRight() - CameraController.getCameraRectWidth() * 0.1f;
            float t = CameraController.getCameraRectTop() + CameraController.getCameraRectHeight() * 0.1f;
            t = showAtBottom ? CameraController.getCameraCenterY() + CameraController.getCameraRectHeight() * 0.2f : t;
            float b = CameraController.getCameraRectBottom() - CameraController.getCameraRectHeight() * 0.1f;
            x = Utility.clamp(l, r, x);
            y = Utility.clamp(t, b, y);
            warningIndicator.skeleton.setPosition(x, y);
            SpineSkeleton.paint(polygonSpriteBatch, warningIndicator.skeleton, point);
        } else {
            showWarningIndicator = false;
            EnemyUtils.paintSkeleton(this, polygonSpriteBatch, point);
        }
    }

    /**
     * While the indicator is pending, this reports the enemy as inside the paint rect. paintSpine,
     * updateAnimation and checkForRemove call super's version to get the real answer.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        if (showWarningIndicator && rect.ID == PolygonMap.paintRect.ID) return true;
        return super.areObjectBoundsInsideRect(rect);
    }

    // Update loop

    @Override
    protected void updateEnemy() {
        if (pathWay != null)
            followPath();

        if (aimRotateBones != null) {
            rotateAimBone();
        }
        checkForRemove();
        if (trailVFXTimer != null && trailVFXTimer.update()) {
            createTrailVFX();
        }

        // Following a parent bone copies its world position and, unless disabled, its rotation and
        // scale. Velocity movement is then skipped.
        if (parentBone != null) {
            position.x = parentBone.getWorldX();
            position.y = parentBone.getWorldY();

            if (inheritRotationFromParentBone) rotation = parentBone.getRotation();

            if (!ignoreParentBoneScale)
                setScale(parentBone.getScaleX(), parentBone.getScaleY());
        } else if (moveInScreen) {
            moveInScreen();
        } else if (shouldMoveWithVelocity)
            moveWithVelocity();

        // Dash movement adds velocity times movementSpeed (10 when the speed is 0) each frame,
        // with no deltaTime. A non-dash mover eases its rotation 15% toward its heading. The
        // radians-to-degrees factor is negated and 90 is subtracted, so a velocity of (0,100)
        // gives a target of -180.
        if (targetPlayer) {
            rotation = EnemyUtils.getAngleToPlayer(this, rootBone);
            rotation = facingDir == -1 ? rotation + 180 : rotation;
        } else if ((velocity.x != 0 || velocity.y != 0) && !moveInScreen) {
            if (dashPlayer && targetted) {
                position.x += velocity.x * (movementSpeed == 0.0f ? 10 : movementSpeed);
                position.y += velocity.y * (movementSpeed == 0.0f ? 10 : movementSpeed);
            } else if (!dashPlayer) {
                float targetAngle = MathUtils.atan2(velocity.y, velocity.x) * -57.295776f - 90;
                rotation = Utility.lerpAngle(rotation, targetAngle, 0.15f);
                rotation = Utility.wrapAngle(rotation);
            }
        }

        if (FollowPlayerX)
            setPosition(new float[]{MathUtils.lerp(position.x, ViewGameplay.playerQuery.getPrimaryPlayer().position.x, FollowPlayerXLerp), position.y});

        updateAnimation();
        // Immune enemies, or enemies that ignore player bullets, are excluded from targeting.
        this.targetable = isImmune || ignorePlayerBullet ? false : true;
        try {
            // A missing targetBone makes findBone return null. The resulting exception is printed
            // and swallowed.
            if (FixedTargetBoneRotation != 0 && !rotateTargetBone) {
                animation.skeletonAnimation.skeleton.findBone("targetBone").setRotation(FixedTargetBoneRotation);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    private void createTrailVFX() {
        SmokeTrailVFX.createVFX(trailVFXAnimNames[PlatformService.nextInt(trailVFXAnimNames.length)], this.trailBone, false, 1, this);

    }
    /**
     * The enemy counts as appeared only after the spawn timer has finished and its real bounds
     * have overlapped the paint rect. After that, leaving the removal rect flags removal, but a
     * child is kept while its parent is still inside.
     */
    private void checkForRemove() {
        if (outOfScreenRemovalTimer.update()) {
            outOfScreenRemovalTimer.deactivate();
        }
        if (!appearedInScreen && super.areObjectBoundsInsideRect(PolygonMap.paintRect) && !outOfScreenRemovalTimer.isActive()) {
            appearedInScreen = true;
        }
        if (appearedInScreen && !Utility.isEntityInsideRect(this, PolygonMap.objectRemoveRect)) {
            if (parent != null) {
                if (!Utility.isEntityInsideRect(parent, PolygonMap.objectRemoveRect)) {
                    trailActive = false;
                    setRemove(true);
                }
            } else {
                trailActive = false;
                setRemove(true);
            }
        }
    }

    /**
     * Position advances by the current velocity before velocity eases toward the target, so a
     * change shows up on the next frame. With a lerp of 0.1 and a target of 100, velocity goes 10,
     * 19, 27.1. When a plan step's timer fires, the next step loads. After the last step the timer
     * is stopped and the final target stays.
     */
    private void moveWithVelocity() {
        position.x += velocity.x * deltaTime;
        position.y += velocity.y * deltaTime;
        velocity.x = Utility.lerp(velocity.x, targetVelocity.x, velocityLerp);
        velocity.y = Utility.lerp(velocity.y, targetVelocity.y, velocityLerp);
        if (velocitySetList != null) {
            if (velocitySetTimer.update()) {
                velocitySetListIndex++;
                if (velocitySetList.size() == velocitySetListIndex) {
                    velocitySetTimer.deactivate();
                } else {
                    targetVelocity.x = velocitySetList.elementAt(velocitySetListIndex).vx;
                    targetVelocity.y = velocitySetList.elementAt(velocitySetListIndex).vy;
                    velocityLerp = velocitySetList.elementAt(velocitySetListIndex).lerp;
                    velocitySetTimer.reInitialize(velocitySetList.elementAt(velocitySetListIndex).time);
                    velocitySetTimer.activate();
                }
            }
        }
    }

    /**
     * The root bone's scale and flip are set before updateFrame so the new pose uses them.
     * Collision is updated afterwards so it matches that pose.
     */
    public void updateAnimation() {
        animation.skeletonAnimation.skeleton.getRootBone().setScaleX(getScaleX());
        animation.skeletonAnimation.skeleton.getRootBone().setScaleY(getScaleY());
        animation.skeletonAnimation.skeleton.setFlipX(facingDir == -1);
        animation.updateFrame();
        if (collision != null) {
            collision.update();
        }

        if (showWarningIndicator && !super.areObjectBoundsInsideRect(PolygonMap.paintRect)) {
            warningIndicator.updateFrame();
        }

        // Trails are initialised again on the first update, after the skeleton has been posed.
        // They start with a lerp of 0.15 that decreases by 0.009.
        if (!firstAnimUpdateCalled) {
            firstAnimUpdateCalled = true;
            if (trail1 != null) {
                trail1.initialize(metaData1, this);
                trail1.startingLerp = 0.15f;
                trail1.lerpDecrementFactor = 0.009f;

            }
            if (trail2 != null) {
                trail2.initialize(metaData2, this);
                trail2.startingLerp = 0.15f;
                trail2.lerpDecrementFactor = 0.009f;

            }
        }
        if (trail1 != null)
            trail1.update();
        if (trail2 != null)
            trail2.update();

    }

    @Override
    protected void onCollisionEnemy(GameObject other) {
        // Contact with another enemy sends it event 10, with this enemy as the source.
        if (other.isEnemy) other.onExternalEvent(10, this);
    }

    /**
     * A completed animation that is listed in the chain starts its follow-up. A completed die
     * animation either switches to the after-die animation and drops collision (only when that
     * animation exists and moveInScreen is off), or detaches from the parent and flags removal.
     * Either way, aiming stops.
     */
    @Override
    public void enemyAnimationStateCompleted(int animId) {
        int completedAnimIndex = getCompletedAnimationIndex(animId);
        if (completedAnimIndex != -1) parseAnimToSet(nextAnimations[completedAnimIndex]);
        if (isDieAnim(animId)) {
            if (remainAfterDying && !moveInScreen){
                collision = null;

                animation.setState(Constants.EXPLOSIVE_OBJECT.AFTER_DIE, false, -1);
            } else {
                breakFromParent();
                trailActive = false;
                setRemove(true);
            }
            aimRotateBones = null;
        }
    }

    /**
     * Expects "name*loops". The loops part is parsed as an integer and passed as setState's third
     * argument. Names containing "entry" get two immediate frame updates, so the new pose shows
     * straight away.
     */
    private void parseAnimToSet(String value) {
        String[] anim = value.split("\\*");
        animation.setState(PlatformService.getHashCode(anim[0]), true, Integer.parseInt(anim[1]));
        if (value.contains("entry")) {
            animation.updateFrame();
            animation.updateFrame();
        }
    }

    /**
     * Returns the chain index for a completed animation hash, or -1 when nothing follows it or no
     * chain exists.
     */
    private int getCompletedAnimationIndex(int key) {
        for (int i = 0; completedAnimations != null && i < completedAnimations.length; i++) {
            if (completedAnimations[i] == key)
                return i;
        }
        return -1;
    }

    /**
     * The bounds are the collision box padded by 20 on each side. Once collision is gone (after a
     * remaining death), they fall back to the animation size centred on the position.
     */
    @Override
    public void updateObjectBounds() {
        if (collision!= null) {
            this.left = collision.getLeft() - 20;
            this.right = collision.getRight() + 20;
            this.top = collision.getTop() - 20;
            this.bottom = collision.getBottom() + 20;
        } else if (animation != null) {
            this.left = position.x - animation.getWidth() / 2 - 20;
            this.right = position.x + animation.getWidth() / 2 + 20;
            this.top = position.y - animation.getHeight() / 2 - 20;
            this.bottom = position.y + animation.getHeight() / 2 + 20;
        }
    }

    /**
     * A point counts as inside only when the bounding box it hits is named "boundingbox". It
     * returns false once collision has been cleared.
     */
    public boolean containsPoint(int x, int y) {
        if (collision != null) {
            String s = collision.collisionSpine.getCollidedBoundingBox(x, y);
            if (s.equalsIgnoreCase("boundingbox")) return true;
            else return false;
        }
        return false;
    }

    @Override
    public void paintTrail(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        // Trails are drawn only while trailActive is set, so dead or removed enemies stop drawing
        // them even though the trail objects still exist.
        if(trailActive) {
            if (trail1 != null) trail1.paint(polygonSpriteBatch, point);
            if (trail2 != null) trail2.paint(polygonSpriteBatch, point);
        }
    }
}
