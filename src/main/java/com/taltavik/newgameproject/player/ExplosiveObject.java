/*
 * A breakable map object that falls under gravity and flashes a tint when hit. It explodes at zero
 * HP, or on a switch or cinematic "explode" event, by playing a blast animation and spawning a
 * damaging explosion area. The constructor order matters: config defaults are loaded before
 * attributes read them, and the type picks the shared skeleton resource before initialize builds
 * animation and collision from it. Skeleton resources are cached per type in a static map that
 * deallocateList disposes. HP thresholds can fire named switches, which are resolved only once
 * every map object exists. After the blast, the object either stays on an after-die animation or
 * removes itself.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.ExplosionFrame;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.PlatformService;

public class ExplosiveObject extends GameObject {
    private static final String EXPLODE = "explode";
    private static ConfigrationAttributes configrationAttributes;
    /**
     * Caches one loaded skeleton per type string so every instance of the same type shares it. It
     * is nulled by deallocateList and recreated on demand by readSkeletonResources.
     */
    private static DictionaryKeyValue<String, SkeletonResources> skeletonResourceList = new DictionaryKeyValue<>();
    /**
     * Set while _deallocateClass runs so a re-entrant call returns at once instead of releasing
     * twice.
     */
    boolean blockDeallocation = false;
    private boolean isExploding;
    private boolean remainAfterExploding;
    private float explosionScale;
    private Timer tintTimer;
    private int explosionWidth;
    private int explosionHeight;
    private boolean ignorePlayerBullet;
    private boolean ignoreEnemy;
    private VFXData vfxType;
    private String explosiveObjType;
    private boolean ignoreEnemyBullets;
    private boolean breakFromParentOnExplode;
    private boolean allowClimbing;
    private boolean flipX;
    private boolean flipY;
    /**
     * Maps each HP threshold to the switch it fires. The list below keeps the thresholds in
     * attribute order, because takeDamage walks the list from the front and stops at the first
     * threshold still below current HP. Thresholds must therefore be listed from highest to
     * lowest.
     */
    private DictionaryKeyValue<Float, Switch_v2> hpSwitchesToActivate;
    private ArrayList<Float> hpValuesToActivateSwitch;
    private ExplosionFrame explosionFrame;

    public ExplosiveObject(int ID, EntityMapInfo entityMapInfo) {
        super(ID, entityMapInfo);
        loadConstantsFromConfig();
        // A negative map scale on an axis mirrors the skeleton on that axis; update applies the
        // flip every frame.
        flipX = Utility.getSign(entityMapInfo.scale[0]) == -1;
        flipY = Utility.getSign(entityMapInfo.scale[1]) == -1;
        readAttributes(entityMapInfo.attributes);
        // Must run before initialize, which builds the animation from the
        // BitmapCacher.explosiveObject value set here.
        loadExplosiveObject();
        initialize();
        explosionFrame = new ExplosionFrame();
    }


    /**
     * Recreates the map if deallocateList nulled it. Then it returns the cached resource for the
     * type, or loads it from the type's image folder at the explosive object scale and caches it.
     */
    private static SkeletonResources readSkeletonResources(String type) {
        if (skeletonResourceList == null) {
            skeletonResourceList = new DictionaryKeyValue<>();
        }

        SkeletonResources sk = skeletonResourceList.get(type);
        if (sk == null) {
            sk = new SkeletonResources("Images/GameObjects/ExplosiveObject/" + type, BitmapCacher.explosiveObjectScale);
            skeletonResourceList.put(type, sk);
        }
        return sk;
    }

    /**
     * Clears the shared config so the next constructor reloads the CSV, and starts an empty
     * skeleton cache.
     */
    public static void _initStatic() {
        configrationAttributes = null;
        skeletonResourceList = new DictionaryKeyValue<>();
    }

    public static void _deallocateStatic() {
        if (configrationAttributes != null) configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    /**
     * Disposes every cached skeleton and drops the map. The next readSkeletonResources call starts
     * a fresh cache.
     */
    public static void deallocateList() {
        if (skeletonResourceList == null) return;

        Iterator<String> it = skeletonResourceList.getIterator();
        while (it.moveNext()) {
            skeletonResourceList.get(it.currentElement()).dispose();
        }
        if (skeletonResourceList != null) skeletonResourceList.clear();
        skeletonResourceList = null;
    }

    /**
     * Releases the explosion frame and tint timer this instance owns before the base cleanup, and
     * resets the guard afterwards so a later cleanup can run again.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (explosionFrame != null) explosionFrame._deallocateClass();
        explosionFrame = null;
        if (tintTimer != null) tintTimer._deallocateClass();
        tintTimer = null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    /**
     * The attribute is a comma list of "hp-switchName" pairs, e.g. "50-DoorSwitch,20-AlarmSwitch"
     * gives thresholds 50 and 20. Each name is looked up in the map's entity name table and cast
     * to Switch_v2. A pair without a hyphen or with a non-numeric HP throws while parsing.
     */
    private void parseHPSwitches() {
        String hpSwitchData = entityMapInfo.attributes.get("hpSwitchToActivate");
        if (hpSwitchData != null) {
            hpValuesToActivateSwitch = new ArrayList<>();
            hpSwitchesToActivate = new DictionaryKeyValue<>();
            String[] hpSwitchesArray = hpSwitchData.split(",");
            for (String s : hpSwitchesArray) {
                String[] hpSwitch = s.split("-");
                float hpValue = Float.parseFloat(hpSwitch[0]);
                Switch_v2 switchV2 = (Switch_v2) PolygonMap.entityNameTable.get(hpSwitch[1]);
                hpSwitchesToActivate.put(hpValue, switchV2);
                hpValuesToActivateSwitch.addElement(hpValue);
            }
        }
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // Deferred to this point because the switches are found by name, which needs every map
        // object created first.
        parseHPSwitches();

    }

    private void loadExplosiveObject() {
        String type = explosiveObjType;
        if (type == null) {
            // Type is taken from the object name, after the first 't' and before any '.'
            String skin;
            // If the name has no 't', indexOf returns -1 and the substring starts at 0. For
            // example, "Box.1" gives "Box" and "ExplosiveObjectBarrel" gives "Barrel".
            if (name.contains(".")) {
                skin = name.substring(name.indexOf('t') + 1, name.indexOf('.'));
            } else {
                skin = name.substring(name.indexOf('t') + 1);
            }
            // An empty result, such as a name ending in its first 't', falls back to the "Barrel2"
            // skin.
            if (skin.isEmpty()) skin = "Barrel2";
            type = skin;
        }
        BitmapCacher.explosiveObject = readSkeletonResources(type);
    }

    private void loadConstantsFromConfig() {
        // The CSV is read once and shared by all instances until _initStatic or _deallocateStatic
        // clears it.
        if (configrationAttributes == null) {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Player/ExplosiveObject.csv");
        }

    }

    /**
     * Each numeric attribute falls back to the config value turned into a string, so a value that
     * is present but malformed throws NumberFormatException.
     */
    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        // One "HP" value sets both the starting and the maximum HP.
        currentHP = maxHP = Float.parseFloat(attributes.get("HP", "" + configrationAttributes.maxHP));
        damage = Float.parseFloat(attributes.get("damage", "" + configrationAttributes.damage));
        explosionScale = Float.parseFloat(attributes.get("explosionScale", "" + configrationAttributes.explosionScale));
        maxVelocityY = Float.parseFloat(attributes.get("maxDownwardVelocity", "" + configrationAttributes.maxDownwardVelocity));
        gravity = Float.parseFloat(attributes.get("gravity", "" + configrationAttributes.gravity));
        // Boolean.parseBoolean returns true only for "true" in any case and false for a missing
        // key. Either spelling of the key turns on ignoring player bullets.
        ignorePlayerBullet = Boolean.parseBoolean(attributes.get("ignoreBullet")) || Boolean.parseBoolean(attributes.get("ignoreBullets"));
        // A width of 0, the final default, makes explode use the fixed-size explosion instead of a
        // width and height.
        explosionWidth = Integer.parseInt(attributes.get("explosionWidth", configrationAttributes.config.get("explosionWidth", "0")));
        explosionHeight = Integer.parseInt(attributes.get("explosionHeight", configrationAttributes.config.get("explosionHeight", "0")));
        ignoreEnemy = Boolean.parseBoolean(attributes.get("ignoreEnemy", configrationAttributes.config.get("ignoreEnemy", "false")));
        vfxType = VFXData.parse(attributes.get("vfxType", configrationAttributes.config.get("vfxType", "spine/inAirExplosionBIG")));
        if (attributes.containsKey("type")) explosiveObjType = attributes.get("type");
        // The hurt tint lasts 0.032 s; tintColourHurt restores the map tint when it runs out.
        tintTimer = new Timer(0.032f);
        ignoreEnemyBullets = Boolean.parseBoolean(attributes.get("ignoreEnemyBullets", "false"));
        breakFromParentOnExplode = Boolean.parseBoolean(attributes.get("breakFromParentOnExplode", "false"));
        allowClimbing = Boolean.parseBoolean(attributes.get("allowClimbing", "false"));
        isImmune = Boolean.parseBoolean(attributes.get("isImmune", "false"));
    }

    @Override
    public void initialize() {
        animation = new SkeletonAnimation(this, BitmapCacher.explosiveObject);
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.skeletonAnimation.skeleton.getRootBone().setRotation(rotation);
        // Climbable objects collide against the skeleton's own shapes. Others get a 10 by 10 box
        // scaled by the map scale.
        if (allowClimbing) {
            collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
        } else {
            collision = new CollisionAABB(this, 10, 10);
            collision.collisionAABB.setScale(getScaleX(), getScaleY());
        }

        collision.setCollisionLayer("explosiveObject");
        // At a rotation of ±90 the box's width and height are swapped so it matches the turned
        // sprite. The box is updated first so the values swapped are current. This only happens
        // for box collision.
        if (rotation == 90 || rotation == -90) {
            if (collision.collisionAABB != null) {
                collision.update();
                float width = collision.getWidth();
                collision.collisionAABB.setWidth(collision.getHeight());
                collision.collisionAABB.setHeight(width);
            }
        }
        animation.setState(Constants.EXPLOSIVE_OBJECT.IDLE, false, -1);
        animation.updateFrame();
        collision.update();

        // True only if the skeleton defines an after-die animation; animationStateComplete uses it
        // to choose between staying and being removed.
        remainAfterExploding = animation.skeletonAnimation.skeleton.getData().findAnimation(PlatformService.getString(Constants.EXPLOSIVE_OBJECT.AFTER_DIE)) != null;

    }

    /**
     * Never blocks movement by returning true. Instead the player is restricted, enemies other
     * than the giant robo boss are pushed out unless ignoreEnemy is set, and another explosive
     * object stacks this one on it.
     */
    @Override
    public boolean onCollision(GameObject other) {
        if (other.ID == Constants.ID_PLAYER) {
            ((Player) other).restrictPlayer_ExplosiveObj(this);
        }
        if (other.ID == Constants.ObjectID.ID_EXPLOSIVE_OBJECT) onSelfCollision(other);
        if (other.isEnemy && !ignoreEnemy && other.ID != Constants.ObjectID.ENEMY_BOSS_GIANT_ROBO) {
            restrictEnemy(other);
        }
        return false;
    }

    private void onSelfCollision(GameObject other) {
        // Y grows downward, so this only applies when this object is above the other. It sits the
        // object on top, overlapping by 2 px so it stays grounded: heights 40 and 60 with the
        // other at y 300 give 300 - 20 - 30 + 2 = 252.
        if (position.y < other.position.y) {
            velocity.y = 0;
            isOnGround = true;
            position.y = other.position.y - collision.getHeight() / 2 - other.collision.getHeight() / 2 + 2;
        }
    }

    private void restrictEnemy(GameObject other) {
        // Puts the enemy's edge against this object's edge on the side it came from, then reverses
        // its moving and facing direction. With this object at x 100 and width 40, an enemy of
        // width 20 at x 105 gets direction -1 and moves to 100 + 10 + 20 = 130.
        float direction = other.position.x > position.x ? -1 : 1;
        other.position.x = position.x - (other.collision.getWidth() / 2) * direction - (collision.getWidth() / 2) * direction;
        other.movingDirection *= -1;
        other.facingDirection *= -1;
    }

    private void setTintColor() {
        // While the timer runs, further hits do not restart it, so the flash length stays fixed.
        if (tintTimer.isActive()) return;
        if (tintColor != null) tintColor.set(Enemy.TINT_COLOR);
        tintTimer.activate();
    }

    private void tintColourHurt() {
        if (tintTimer.update(deltaTime)) {
            tintTimer.deactivate();
            tintColor.set(entityMapInfo.tintColor[0], entityMapInfo.tintColor[1], entityMapInfo.tintColor[2], entityMapInfo.tintColor[3]);
        }
    }

    public void updateObjectBounds() {
        // The horizontal half-extent is twice the scaled animation width, while the vertical
        // half-extent equals the scaled height.
        left = position.x - animation.getWidth() * getScaleX() * 2;
        right = position.x + animation.getWidth() * getScaleX() * 2;
        top = position.y - animation.getHeight() * getScaleY() * 1;
        bottom = position.y + animation.getHeight() * getScaleY() * 1;
    }

    @Override
    public void update() {
        tintColourHurt();
        // Gravity is skipped when it is zero or once collision has been dropped after an explosion
        // that leaves remains.
        if (gravity != 0 && collision != null) {
            GameObjectUtils.checkForGroundAndApplyGravity(this);
        }
        animation.skeletonAnimation.skeleton.setFlipX(flipX);
        // flipY is passed negated, unlike flipX.
        animation.skeletonAnimation.skeleton.setFlipY(!flipY);
        animation.updateFrame();
        if (collision != null) collision.update();
        // The object cannot be targeted while immune, while ignoring player bullets, or while its
        // collision box has zero width and height.
        targetable = !(isImmune || ignorePlayerBullet || collisionIsZero());
    }

    private boolean collisionIsZero() {
        return collision != null && collision.getWidth() == 0 && collision.getHeight() == 0;
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point cameraOffset) {
        // The tint is reapplied every frame, so the hurt colour and its reset both show without
        // extra calls.
        animation.skeletonAnimation.skeleton.setColor(tintColor);
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, cameraOffset);
        if (collision != null) collision.paint(polyBatch, cameraOffset);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polyBatch, Point cameraOffset) {
        drawBounds(polyBatch, cameraOffset);
        drawPosition(polyBatch, cameraOffset);
    }

    @Override
    protected void checkForPowerUp() {

    }

    @Override
    protected void onSwitchEvent(Switch_v2 _switch, String event, String value) {
        // A value must be exactly "true" to explode. The two flag events take any string through
        // parseBoolean, and unknown events are ignored.
        switch (event) {
            case EXPLODE:
                if (value.equals("true")) explode();
                break;
            case "ignoreBullets":
                ignorePlayerBullet = Boolean.parseBoolean(value);
                break;
            case "isImmune":
                isImmune = Boolean.parseBoolean(value);
                break;
        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 _switch, String event, float on) {
        // Float events count only the value 1 as on.
        switch (event) {
            case EXPLODE:
                if (on == 1) explode();
                break;
            case "ignoreBullets":
                ignorePlayerBullet = on == 1;
                break;
            case "isImmune":
                isImmune = on == 1;
                break;
        }
    }

    @Override
    public void onCinematicEvent(String eventName, String[] data, Cinematic source) {
        switch (eventName) {
            // The cinematic event explodes without conditions and ignores its data.
            case EXPLODE:
                explode();
                break;
        }
    }

    @Override
    public void takeDamage(Entity other, float damage) {
        // The checks run in order. An immune object bounces bullets with external event 12. Enemy
        // bullets never deal damage, and are notified only when not ignored. Player bullets are
        // dropped silently when ignored.
        if (isImmune && other != null && other.isBullet) {
            other.onExternalEvent(12, this);
            return;
        }
        if (other.isBullet && (isEnemyBullet(other))) {
            if (!ignoreEnemyBullets) {
                other.bullet.onExternalEvent(12, this);
            }
            return;
        }

        if (ignorePlayerBullet && (isPlayerBullet(other))) {
            return;
        }
        SoundManager.play(229, volume, false);
        // The damage is the attacker's damage times its multiplier: damage 10 at 1.5 against HP 30
        // leaves 15.
        currentHP -= other.damage * other.damageTakenMultiplier;
        // Only the first drop to zero or below explodes. Later hits just lower HP, because
        // isExploding skips both the explosion and the tint.
        if (!isExploding) {
            if (currentHP <= 0) explode();
            else {
                setTintColor();
            }
        }

        // Thresholds that HP has reached fire their switch and are removed, so each fires once. HP
        // falling from 60 to 15 with thresholds 50 and 20 fires both in one hit. The loop stops at
        // the first threshold still below HP.
        if (hpValuesToActivateSwitch != null) {
            for (Iterator<Float> it = hpValuesToActivateSwitch.getIterator(); it.moveNext(); ) {
                Float hpValue = it.currentElement();
                if (currentHP <= hpValue) {
                    Switch_v2 _switch = hpSwitchesToActivate.get(hpValue);
                    _switch.activate();
                    it.removeCurrentElement();
                } else break;
            }
        }
    }


    private boolean isPlayerBullet(Entity other) {
        return (other != null && other.bullet != null && other.bullet.type == 1);
    }

    private boolean isEnemyBullet(Entity other) {
        return (other != null && other.bullet != null && other.bullet.type == 2);
    }

    private void explode() {
        // The guard makes every later trigger (switch, cinematic, damage) a no-op after the first
        // explosion.
        if (isExploding) return;
        animation.setState(Constants.EXPLOSIVE_OBJECT.BLAST, false, 1);
        if (explosionWidth != 0)
            explosionFrame.createExplosionFrame(position, explosionWidth, explosionHeight, "playerExplosion", damage, vfxType, explosionScale);
        else
            explosionFrame.createExplosionFrame(position, 0.8f, "playerExplosion", damage, vfxType, explosionScale);
        // After the blast starts, HP is zero and the collision layer ignores everything, so the
        // object no longer blocks. The parent receives event 10, and a power-up is given only if
        // allowed.
        currentHP = 0;
        collision.setCollisionLayer("ignoreCollisions");
        parent.onExternalEvent(10, this);
        if (breakFromParentOnExplode) breakFromParent();
        isExploding = true;
        if (canGivePowerUp) {
            givePowerUp();
        }
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void animationEvent(int trackIndex, float loopCount, String eventName) {
    }

    @Override
    public void animationStateComplete(int state) {
        // When remains are kept, collision is dropped, which also stops gravity and collision
        // painting, and the after-die animation plays. Otherwise the object detaches and is
        // flagged for removal.
        if (state == Constants.EXPLOSIVE_OBJECT.BLAST) {
            if (remainAfterExploding) {
                collision = null;
                animation.setState(Constants.EXPLOSIVE_OBJECT.AFTER_DIE, false, -1);
            } else {
                breakFromParent();
                setRemove(true);
            }
        }
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void resetGameObject() {

    }
}
