/*
 * An enemy-type game object that plays a Spine VFX animation or a particle effect, built from map
 * attributes with defaults from a shared CSV config. The constructor runs loadConstantsFromConfig,
 * readAttributes, initialize and then updateObjectBounds, and each step relies on the fields the
 * one before it set. activate and deactivate switch drawing, updating, the damage collision layer,
 * particle emission and looped sounds. They are driven by map attributes, switch events and
 * cinematic events. Each frame the object can follow a parent bone, a formation bone or a path. It
 * asks to be removed once its position lies inside a polygon flagged isKillVFX.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.SpineSkeleton;

public class CustomVFX extends Enemy {
    /**
     * Shared by every instance: loaded lazily by the first instance and released by
     * _deallocateStatic.
     */
    public static ConfigrationAttributes configrationAttributes;
    private String animationString;
    private int loopCount;
    private boolean isActivated;
    private boolean isSpawnedByEnemy;
    private boolean inheritRotationFromParentBone;
    private boolean ignoreParentBoneScale;
    private boolean isTimelineFX;
    private boolean soundLooping;
    private int soundFrameCounter;
    private ParticleEffect particleEffect;
    private CollisionAABB particleEffectCollisionAABB;
    private boolean alwaysUpdate;
    /**
     * Maps a sound ID to the playing instance ID of each looping sound started by startSound, so
     * the sound can be re-volumed or stopped later.
     */
    private DictionaryKeyValue<Integer, Long> soundIDInstanceTable=new DictionaryKeyValue<>();
    private Bone formationBone;

    public CustomVFX(EntityMapInfo p_entityMapInfo, Bone formationBone) {
        this(p_entityMapInfo);
        // Assigned only after the delegated constructor has run, so formationBone is still null
        // during initialize.
        this.formationBone = formationBone;
    }

    public CustomVFX(EntityMapInfo p_entityMapInfo) {
        super(Constants.ObjectID.ENEMY_CUSTOM_VFX, p_entityMapInfo);
        ignoreKnife = true;
        // Must come before readAttributes, whose per-attribute defaults are read from
        // configrationAttributes.
        loadConstantsFromConfig();
        readAttributes(p_entityMapInfo.attributes);
        initialize();
        // Runs after initialize because the bounds depend on whether setCollision built a
        // collision.
        updateObjectBounds();
        doesShockDamage = true;
        targetable = false;

    }

    public static void _initStatic() {
        configrationAttributes = null;
    }

    public static void _deallocateStatic() {
        if(configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
    }

    /**
     * Re-entry guard: a second call made while this object's deallocation is in progress, for
     * example through super, returns at once.
     */
    boolean blockDeallocation=false;
    @Override
    public void _deallocateClass() {
        if(blockDeallocation){
            return;
        }
        blockDeallocation =true;

        formationBone = null;
        super._deallocateClass();
        blockDeallocation =false;
    }

    public void loadConstantsFromConfig() {
        if (configrationAttributes == null) {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/enemies/CustomVFX.csv");
        }
    }

    private void readAttributes(DictionaryKeyValue<String, String> attributes) {

        // Each numeric value comes from the map attribute if present, else from the CSV default
        // turned into a string, so both sources go through the same parse.
        maxHP = Float.parseFloat(entityMapInfo.attributes.get("HP", "" + configrationAttributes.maxHP));
        currentHP = maxHP;

        damage = Float.parseFloat(entityMapInfo.attributes.get("damage", "" + configrationAttributes.damage));

        gravity = Float.parseFloat(entityMapInfo.attributes.get("gravity", "" + configrationAttributes.gravity));

        maxVelocityY = Float.parseFloat(entityMapInfo.attributes.get("maxDownwardVelocity", "" + configrationAttributes.maxDownwardVelocity));

        damageTakenMultiplier = Float.parseFloat(entityMapInfo.attributes.get("damageMultiplier", "" + configrationAttributes.damageMultiplier));

        movementSpeed = Float.parseFloat(entityMapInfo.attributes.get("speed", "" + configrationAttributes.speed));

        isAdditiveAnim = Boolean.parseBoolean(entityMapInfo.attributes.get("isAdditiveAnim", "true"));
        isTimelineFX = Boolean.parseBoolean(entityMapInfo.attributes.get("isTimelineFX", "false"));
        // -1 is the default loop count and is passed as-is to animation.setState and
        // ParticleEffectManager.create.
        loopCount = Integer.parseInt(entityMapInfo.attributes.get("loopCount", "-1"));
        // Compared with equals, so only the exact lowercase "true" activates; "True" leaves the
        // object inactive, unlike the parseBoolean attributes.
        isActivated = attributes.get("activate", "true").equals("true");

        animationString = attributes.get("animationName", "energyBall1");

        isSpawnedByEnemy = Boolean.parseBoolean(attributes.get("isSpawnedByEnemy", "false"));
        // Inverted: the map stores dontRotateWithParentBone, so the default "false" means rotation
        // is inherited.
        inheritRotationFromParentBone = !Boolean.parseBoolean(attributes.get("dontRotateWithParentBone", "false"));
        ignoreParentBoneScale = Boolean.parseBoolean(attributes.get("ignoreParentBoneScale", "false"));
        setSoundLooping(Boolean.parseBoolean(attributes.get("soundLooping", "false")));
        alwaysUpdate = Boolean.parseBoolean(attributes.get("alwaysUpdate", "false"));
    }

    @Override
    protected void onAwake() {
        super.onAwake();
    }

    @Override
    protected void onSleep() {
        super.onSleep();
    }

    @Override
    public void initialize() {
        // Timeline FX use a particle effect and no skeleton, so animation stays null and every
        // later use null-checks it.
        if (isTimelineFX) {
            animation = null;
            if (Game.loadParticleEffects) {
                String folderName = "Images/GameObjects/particleEffects/" + animationString + "/";
                try {
                    particleEffect = ParticleEffectManager.create(folderName, animationString, position.x, position.y, rotation, loopCount, getScaleX(), getScaleY(), null, false, this);
                } catch (RuntimeException e) {
                    try {
                        Debug.print("CustomVFX Effect Missing: " + animationString + " From  " + name, Debug.ERROR);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            if (isAdditiveAnim) {
                animation = new SkeletonAnimation(this, BitmapCacher.AdditiveVFXResource);
            } else {
                animation = new SkeletonAnimation(this, BitmapCacher.VFXResource);
            }
        }

        setRootBone();

        if (rootBone != null)
            rootBone.setScale(getScaleX(), getScaleY());

        setAnim();
        // Must follow setAnim so the collision is built from a skeleton already set to the chosen
        // animation.
        setCollision();
        if (isActivated) activate();
        else deactivate();
    }

    @Override
    protected void setKeepAlive()
    {
        // Defaults to true, so a VFX is registered in the keep-alive list unless the map says
        // otherwise.
        keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive", "true"));

        if(keepAlive){   PolygonMap.getInstance().addToKeepAliveList(this);  }
    }
    private void setAnim() {
        // Does nothing for timeline FX, where animation is null.
        if (animation != null) {
            animation.setState(PlatformService.getHashCode(animationString), true, loopCount);
        }
    }

    private void setCollision() {
        // Collision exists only for damaging skeleton VFX. Particle effects and zero-damage VFX
        // get none and therefore take their bounds from updateObjectBounds' other cases.
        if (damage != 0 && !isTimelineFX) {
            if (isSpawnedByEnemy) {
                collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
                collision.setCollisionLayer("enemyExplosion");
                // The frame is updated before collision.update so the collider shapes match the
                // posed skeleton from the first frame.
                animation.updateFrame();
                collision.update();
            } else {
                collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
                collision.setCollisionLayer("environmentalDamage");
                animation.updateFrame();
                collision.update();
            }
        } else {
            collision = null;
        }
    }

    @Override
    protected void paintEnemy(PolygonSpriteBatch polygonSpriteBatch, Point cameraPos) {
        // Inactive VFX draw nothing, including their collision and bounds boxes.
        if (!isActivated) return;

        if (animation != null) SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, cameraPos, false);
        if (collision != null) collision.paint(polygonSpriteBatch, cameraPos);
        if (particleEffectCollisionAABB != null) particleEffectCollisionAABB.paint(polygonSpriteBatch, cameraPos);
        if (pathWay != null) pathWay.paint(polygonSpriteBatch, cameraPos);
        if (isTimelineFX && particleEffect != null) particleEffect.paint(polygonSpriteBatch, cameraPos);
    }

    @Override
    public void updateFromParent(float prevPX, float prevPY, float rotation, float cosOfAngle, float sinOfAngle) {
        // When attached to a parent bone, updateEnemy positions the object from the bone instead.
        if (parentBone != null) return;

        saveOldParameters();
        position.x += prevPX;
        position.y += prevPY;
        // The position, already moved by the parent's translation, is rotated about the parent's
        // position by the given angle. Adding dx and dy is the same as setting position to (x1,
        // y1).
        float x1 = Utility.getRotatedPointX(parent.position.x, parent.position.y, position.x, position.y, cosOfAngle, sinOfAngle);
        float y1 = Utility.getRotatedPointY(parent.position.x, parent.position.y, position.x, position.y, cosOfAngle, sinOfAngle);
        float dx = x1 - position.x;
        float dy = y1 - position.y;
        position.x += dx;
        position.y += dy;
        this.rotation += rotation;
        // Re-registers the object in the map grid cell for its new position.
        if (PolygonMap.getInstance() != null && this.gameObject != null) PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);

        updateChildren();
    }

    @Override
    protected void updateEnemy() {
        if (!this.isActivated) return;

        if (this.parentBone != null) {
            this.position.x = this.parentBone.getWorldX();
            this.position.y = this.parentBone.getWorldY();
            if(inheritRotationFromParentBone)
                rotation = this.parentBone.getRotation();
            // Scale follows the bone unless ignoreParentBoneScale is set;
            // updateAfterCinematicTimeLineUpdate applies the bone scale regardless.
            if(!ignoreParentBoneScale)
                setScale(this.parentBone.getScaleX(),this.parentBone.getScaleY());
        }

        // The emitter is placed here, before the formation bone override below, so it gets the
        // parent-bone position or the position left from the previous frame.
        if(particleEffect != null) particleEffect.setEmitter(position.x, position.y);

        if(formationBone != null){
            position.x = formationBone.getWorldX();
            position.y = formationBone.getWorldY();
        }

        if(pathWay != null) followPath();

        checkForCollider();

        if (animation != null) animation.updateFrame();
        if (collision != null) collision.update();
        if(isTimelineFX && particleEffect != null) {
            particleEffect.update();
            soundFrameCounter++;
            // The counter reaches 31 before the check passes, so volumes are refreshed on every
            // 31st update while a timeline effect runs.
            if(soundFrameCounter > 30) {
                updateSoundVolume();
                soundFrameCounter = 0;
            }
        }
    }

    private void checkForCollider() {
        float positionX = position.x;
        float positionY = position.y;
        CollisionPoly polygon = PolygonMap.getInstance().isCollision(positionX, positionY, belowCollisionPoly);
        // Removal is only requested through setRemove; this update still runs to its end.
        if (polygon != null && polygon.isKillVFX ) {
            setRemove(true);
        }
    }

    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        if(this.parentBone != null){
            this.position.x = this.parentBone.getWorldX();
            this.position.y = this.parentBone.getWorldY();
            if(inheritRotationFromParentBone)
                rotation = this.parentBone.getRotation();
            setScale(this.parentBone.getScaleX(),this.parentBone.getScaleY());
        }
        super.updateAfterCinematicTimeLineUpdate();
    }

    @Override
    public void checkForShakeHurt(Entity attacker) {
    }

    @Override
    protected void firstUpdateOfEnemy() {
        // Stops enemyOutSideScreenDieTimer on the first update, so this object is not removed by
        // that timer.
        enemyOutSideScreenDieTimer.deactivate();
    }

    @Override
    protected void onCollisionEnemy(GameObject gameObject) {
        // Every non-bullet object touching the collision gets TAKE_DAMAGE with this VFX as the
        // source.
        if (!gameObject.isBullet) {
            gameObject.onExternalEvent(Constants.ExternalEvents.TAKE_DAMAGE, this);
        }
    }

    @Override
    public void updateObjectBounds() {
        // The particle box is used once it is non-zero, clamped to 800 units per axis. For
        // example, a box spanning x 0 to 1000 with position.x 500 gives left 100 and right 900.
        if(particleEffectCollisionAABB!=null && !particleEffectCollisionAABB.isZero()) {
            left = particleEffectCollisionAABB.getLeft();
            right = particleEffectCollisionAABB.getRight();
            top = particleEffectCollisionAABB.getTop();
            bottom = particleEffectCollisionAABB.getBottom();

            if(right - left > 800) {
                left = position.x - 400;
                right = position.x + 400;
            }
            if(bottom - top > 800) {
                top = position.y - 400;
                bottom = position.y + 400;
            }
        }
        else if (collision == null) {
            left = position.x - 100;
            right = position.x + 100;
            top = position.y - 100;
            bottom = position.y + 100;
        } else {
            left = collision.getLeft();
            right = collision.getRight();
            top = collision.getTop();
            bottom = collision.getBottom();
        }
    }

    @Override
    public void onCinematicEvent(String name, String[] args, Cinematic cinematic) {
        if(name.equalsIgnoreCase("activate"))activate();
        else if(name.equalsIgnoreCase("deactivate"))deactivate();
    }

    @Override
    public boolean shouldUpdateObject(Rect screenRect) {
        // An active always-update VFX skips the screen-rect culling of the base class; an inactive
        // one falls back to it.
        if (alwaysUpdate && isActivated) return true;
        return super.shouldUpdateObject(screenRect);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        if (alwaysUpdate && isActivated) return true;
        else return super.areObjectBoundsInsideRect(rect);
    }

    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String key, float value) {
        // Any value other than 1 calls setRemove(false), which clears a pending removal.
        if (key.equalsIgnoreCase("remove"))
            setRemove((value == 1));
        else if (key.equalsIgnoreCase("activate")) {
            // Values other than 1 and 0 are ignored.
            if (value == 1) activate();
            else if (value == 0) deactivate();
        }
    }

    @Override
    protected void onSwitchEvent(Switch_v2 aSwitch, String key, String value) {
        if (key.equals("animToSet")) {
            // The value has the form name*loops. For example, "burst*3" sets animation "burst"
            // with loop count 3, and "burst" alone gives -1. A non-integer after the asterisk
            // throws NumberFormatException. It has no visible effect on timeline FX, whose
            // particle effect is not rebuilt.
            String[] a = value.split("\\*");
            int loopCount = -1;
            String animName = a[0];
            if (a.length == 1) loopCount = -1;
            else loopCount = Integer.parseInt(a[1]);
            animationString = animName;
            this.loopCount = loopCount;
            setAnim();
        }
    }

    private void deactivate() {
        isActivated = false;
        // The collision is kept but moved to a layer that collides with nothing, so activate can
        // restore the damaging layer without rebuilding it.
        if (collision != null) collision.setCollisionLayer("ignoreCollisions");
        if(isTimelineFX && particleEffect != null) {
            particleEffect.stopEmission();
            stopSound();
        }
        if(this.animation != null && this.animation.skeletonAnimation!= null) {
            this.animation.skeletonAnimation.stopAllSounds();
        }
    }

    private void activate() {
        // Restarts the animation on each activation, so re-activating replays it from its set
        // state.
        setAnim();
        isActivated = true;
        if (collision != null){
            if(isSpawnedByEnemy)
                collision.setCollisionLayer("enemyExplosion");
            else
                collision.setCollisionLayer("environmentalDamage");
        }
        if(isTimelineFX && particleEffect != null) {
            particleEffect.start();
            // A fresh box is shared with the particle effect through its collisionAABB field.
            // updateObjectBounds uses it only once it is non-zero.
            particleEffectCollisionAABB = new CollisionAABB(null);
            particleEffect.collisionAABB = particleEffectCollisionAABB;
            // Existing looped sounds are stopped first, because startSound's put would overwrite a
            // table entry and lose the old instance ID, leaving that sound playing.
            stopSound();
            startSound();
        }
    }

    @Override
    public void onExternalEvent(int eventType, Entity entity) {
        if (eventType != Constants.ExternalEvents.BOSS_DEAD_KILL_SPAWN) {
            super.onExternalEvent(eventType, entity);
        } else if (spawner != null && entity.UID == spawner.UID) {
            deactivate();
            setRemove(true);
        }
    }

    @Override
    public void takeDamageEnemy(Entity bullet, float damage) {
        // No HP is ever deducted; a bullet of type 2 is sent FORCE_DIE, and any other bullet is
        // ignored.
        if(bullet.type == 2)	bullet.onExternalEvent(Constants.ExternalEvents.FORCE_DIE, this);
    }

    @Override
    public void particleEffectComplete(ParticleEffect particleEffect) {
    }

    @Override
    public void particleEffectEmissionComplete(ParticleEffect particleEffect)
    {
        // When emission finishes, the effect is handed back to the manager for destruction.
        ParticleEffectManager.destroy(particleEffect);
    }

    private void updateSoundVolume() {
        Iterator<Integer> iterator =  soundIDInstanceTable.getIterator();
        while (iterator.moveNext()) {
            Integer key =  iterator.currentElement();
            Long value = soundIDInstanceTable.get(key);
            Sound s =SoundManager.get(key);
            // With volume at or below zero, each tracked looping sound is stopped and its entry
            // removed while iterating. Entries whose Sound lookup returns null are kept unchanged.
            if(volume <=0) {
                stopSound(key,value);
                iterator.removeCurrentElement();
            }
            else if(s!=null)
                s.setVolume(value,volume);
        }
    }

    /**
     * Stops and removes every tracked looping sound, leaving the table empty.
     */
    private void stopSound() {
        Iterator<Integer> iterator =  soundIDInstanceTable.getIterator();
        while (iterator.moveNext()) {
            Integer key =  iterator.currentElement();
            Long value = soundIDInstanceTable.get(key);
            stopSound(key,value);
            iterator.removeCurrentElement();
        }
    }

    private void stopSound(Integer key,Long value)
    {
        SoundManager.stop(key,value);
    }

    private void startSound() {
        Integer[][] soundIDs = particleEffect.soundIDs;
        if(soundIDs!=null) {
            // One bundle is picked by PlatformService.nextInt and every sound in it is played.
            Integer[] soundBundle = soundIDs[PlatformService.nextInt(soundIDs.length)];
            for (int i = 0; i < soundBundle.length; i++) {
                Integer soundId =  soundBundle[i];
                long id = SoundManager.play(soundId, this.volume, this.soundLooping);
                // Only looping sounds that started (ID other than -1) are tracked, since only they
                // are stopped or re-volumed later. A sound ID repeated in a bundle keeps only its
                // last instance ID.
                if (id != -1 && this.soundLooping)
                    soundIDInstanceTable.put(soundId,id);
            }
        }
    }

    public void setSoundLooping(boolean enabled)
    {
        this.soundLooping = enabled;
    }

    @Override
    public void enemyAnimationStateCompleted(int completedAnimation)
    {

    }
}
