/*
 * Base class for every object placed on a game map. It reads its starting state from an
 * EntityMapInfo attribute dictionary and then runs a fixed lifecycle: create, createdAllObjects
 * once every map object exists, wakeUp and sleep, one updateEntity call per frame, destroy, and
 * finally deallocation. Entities form a parent/child tree, and each frame a parent passes its
 * change in position and rotation on to its children. Spine animation events, cinematic callbacks
 * and switch events are handled here first and then passed to subclass hooks. Other entities are
 * resolved by name through the shared PolygonMap.entityNameTable, and large health bars are shared
 * with ViewGameplay through its static slots.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.cinematic.CinematicEventListener;
import com.taltavik.gamemanager.cinematic.EntityTimeLineManager;
import com.taltavik.gamemanager.cinematic.timeLine.AudioCinematicTimeline;
import com.taltavik.gamemanager.cinematic.timeLine.CinematicTimeLine;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectEventListener;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.gamemanager.permanence.SpinePermanenceParticle;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.HealthBar;
import com.taltavik.newgameproject.Parachute;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.PowerUps;
import com.taltavik.newgameproject.SpriteVFX;
import com.taltavik.newgameproject.Trail;
import com.taltavik.newgameproject.TrailJsonData;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.Wave;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineEventData;
import com.taltavik.platform.SkeletonRenderer;

/**
 * Implements three listener interfaces so that Spine skeletons, cinematics and particle effects
 * can call back into the entity directly. Subclasses must supply paint, update, delayedUpdate,
 * resetEntity, animationStateComplete and animationEvent.
 */
public abstract class Entity implements AnimationEventListener, CinematicEventListener, ParticleEffectEventListener
{
    /**
     * Values for cinematicUpdateType, read in cinematicUpdateEntity. The field's default of -1
     * matches neither value, so in that case only the timeline itself advances during a cinematic.
     */
    public static final int CINEMATIC_UPDATE_TYPE_ANIMATION_AND_COLLISION = 0;
    public static final int CINEMATIC_UPDATE_TYPE_PHYSICS_WITH_CINEMATIC = 1;

    /**
     * lastFrameUpdated is set true by wakeUp and false by sleep, and is read back through
     * wasUpdatedLastFrame.
     */
    public boolean hide,targetable, isCinematicPlaying, isEnemy, isBullet, isPlatform, hideUpdateAndPaint, isGlobalEntity, lastFrameUpdated, isInsideSoundRect, isInDecoList, moveWithPlayer, isSelected, isAdditiveAnim, isDrone, enemyNotNormalSpawn, showWarningLine, isOnGround, keepAlive;
    private boolean AfterDieVFXTriggered;
    /**
     * Shared counter behind UID. Every constructor path goes through the no-argument constructor,
     * which takes the current value and then increments it, so each instance created in a run gets
     * a different number.
     */
    private static int nextUID = 0;
    /**
     * Bounding box edges in world space, written by subclasses. The overlap and containment checks
     * in this class treat top as the smaller y and bottom as the larger.
     */
    public float top, bottom, left, right, currentHP, maxHP;
    public int type, updateCounter, ID, order_in_wave, pathType = 0; //0 loop, 1 pingPong, 2 once
    public int[] cellID;
    public float drawOrder,rotation = 0,movementSpeed, oldRotation, oldX, oldY,damage;
    public boolean isDisabled;
    public String name,parentNameFromMap;
    public ArrayList<EntityLifecycleListener> listenerList = new ArrayList<EntityLifecycleListener>();
    public CollisionPoly belowCollisionPoly, sideCollisionPoly, aboveCollisionPoly ;
    public GameObject gameObject;
    public Animation animation;
    public Bullet bullet;
    public Enemy enemy;
    public Bone parentBone;
    public ArrayList<String> childrenName;
    public ArrayList<Entity> childrenList;
    public EntityTimeLineManager currentEntityTimeLineManager;
    /**
     * Timeline managers keyed by cinematic UID. addCinematicData fills it, onCinematicStarted
     * looks entries up in it, and removeFromCinematicTimeLines empties it.
     */
    public DictionaryKeyValue<Integer, EntityTimeLineManager> entityTimeLineManagerCollection = new DictionaryKeyValue<Integer, EntityTimeLineManager>();
    public EntityMapInfo entityMapInfo;
    public EntityMapInfo storedEntityMapInfo;
    public Entity parent;
    public float volume = 1.0f;
    public float maxVolume = 1.0f;
    public DictionaryKeyValue<Integer, Long> soundIDInstanceTable = new DictionaryKeyValue<Integer, Long>();
    public DictionaryKeyValue<Integer, Long> ALLsoundIDInstanceTable= new DictionaryKeyValue<Integer, Long>();
    public float prevKeyFrameVolume = 1.0f;
    public float xpMultiplier = 1.0f;
    /**
     * Re-entry guard for _deallocateClass. That method recurses into the parent and the children,
     * which point back to this entity, so without the guard the recursion would cycle.
     */
    boolean blockDeallocation = false;
    /**
     * -1 means no cinematic update type was set. The map constructor and resetEntityVariables
     * overwrite it from the cinematicUpdateType attribute.
     */
    private int cinematicUpdateType = -1;
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;
    /**
     * delayedUpdate runs on every Nth updateEntity call. With the value 1 it runs every frame, and
     * with 3 it runs when the counter reaches 3, then 6, and so on.
     */
    private int delayedUpdateFactor = 1;
    public int framesToSkip = 0;
    public final int UID;
    public Integer UIDInteger;
    public Point position, velocity;
    public boolean isAcidBody;
    public float damageTakenMultiplier = 1.0f;
    public Point setUpScale;
    public Point setUpRotation;
    public Color tintColor;
    public boolean doesEnvironmentalDamage, doesShockDamage , showTimelineVFX;
    /**
     * Holds at most one live VFX per "animName/boneName" key. When a new spawn event arrives for
     * the same key, the previous effect is stopped or removed. destroy walks this table to shut
     * down everything still attached.
     */
    private DictionaryKeyValue<String, Entity> vfxFromSpineEventsTable;
    /**
     * Filled by the parse methods in createdAllObjects. Each key is the token that follows the
     * first comma in a Spine event string, and each value is the entity named in the map
     * attribute.
     */
    public DictionaryKeyValue <String, Switch_v2> switchesToActivateOnAnimEvent;
    public DictionaryKeyValue<String, BulletSpawner> bulletSpawnerToActivateOnAnimEvent;
    public float deltaTime;
    /**
     * VFX entities attached to skeleton slots through addSlotChild; each such entity also has its
     * slotParent field set.
     */
    private ArrayList<Entity> slotChildrenList;
    public ArrayList<String> entityProperiesDebug;
    private boolean useVolumeScaling;
    private boolean createVFXFromSpine;
    /**
     * Read through shouldRemove. It is set by the removeForSteam attribute and by destroy or a
     * replaced spine VFX, and it is cleared again by resetEntityVariables.
     */
    private boolean remove;
    public  String[] spawnPointsFromWave;
    public Wave parentWave;
    public Entity[] tutsEntitiesToDraw;
    public Bone targetBoneChaserBullet;

    public boolean killBulletsOnDie;
    public HealthBar healthBar;
    public boolean isGUIEntity;
    public boolean canGivePowerUp;

    public PathWay pathWay;
    public float FollowPlayerXLerp;
    private Slot slotParent;
    public boolean shouldSnapOnEdgeVertex;
    public boolean FollowPlayerX;
    public boolean SpawnAtPlayerX;
    public boolean SpawnAtPlayerY;

    /**
     * Every other constructor path runs this one first, so each entity has a UID, non-null
     * position and velocity Points, empty event tables and a sentinel parent.
     */
    public Entity() {
        this.UID = nextUID++;
        this.UIDInteger = UID;
        position = new Point();
        velocity = new Point();
        damageTakenMultiplier = 1;

        // The parent gets a sentinel instead of null, so methods such as isAncestor,
        // breakFromParent and checkForParentBone can dereference parent without a null check. A
        // parent whose ID is -1 is treated as having no parent.
        setParentInvalid();
        setUpScale = new Point(1, 1, 1);
        setUpRotation = new Point();
        tintColor = new Color(1,1,1,1);
        vfxFromSpineEventsTable = new DictionaryKeyValue<String, Entity>();
        switchesToActivateOnAnimEvent = new DictionaryKeyValue<String, Switch_v2>();
        bulletSpawnerToActivateOnAnimEvent = new DictionaryKeyValue<String, BulletSpawner>();
        // Stays 1 until the first updateEntity call replaces it with the world delta time.
        deltaTime = 1;
        slotChildrenList = new ArrayList<Entity>();
        entityProperiesDebug = new ArrayList<String>();
        useVolumeScaling = true;
        createVFXFromSpine = true;
        showTimelineVFX (true);


    }

    public Entity(EntityMapInfo entityMapInfo) {
        this();
        this.entityMapInfo= entityMapInfo;
        // initDrawOrder needs entityMapInfo.position. Any exception it throws is printed and
        // ignored, which leaves drawOrder at 0.
        try {
            initDrawOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // At this point the stored info and the live info refer to the same object.
        // resetEntityVariables later reads from storedEntityMapInfo.
        this.storedEntityMapInfo = entityMapInfo;
        this.name = entityMapInfo.name;
        setPosition(entityMapInfo.position);
        this.rotation = entityMapInfo.rotation[2];

        // The two-argument setScale leaves scaleZ untouched, so it keeps its default of 1.
        setScale(entityMapInfo.scale[0],entityMapInfo.scale[1]);

        // When steamScaleY is present it overrides only the Y scale; X keeps the map value just
        // set.
        if(entityMapInfo.attributes.containsKey("steamScaleY")){
            setScale(getScaleX(),Float.parseFloat(entityMapInfo.attributes.get("steamScaleY")));
        }

        // Replaces the velocity Point that the no-argument constructor created.
        velocity = new Point(0, 0);

        damageTakenMultiplier = 1;
        setTintFromMapInfo(entityMapInfo);

        setParentName(entityMapInfo.attributes);
        // The health bar is built after setPosition, so it receives the Point that position now
        // refers to.
        this.healthBar = getHealthBar(entityMapInfo);

        setPathAttributes(entityMapInfo);
        setVolumeAttribute(entityMapInfo);
        setCinematicUpdateType(entityMapInfo);
        setSpawnPosition(entityMapInfo);
        setFollowPlayerX(entityMapInfo);

        // Any casing of "true" in mapEntityData makes this a GUI entity. A missing mapEntityData
        // or key gives false.
        isGUIEntity = entityMapInfo.mapEntityData != null && entityMapInfo.mapEntityData.get("isGUIEntity", "false").equalsIgnoreCase("true");

        if (entityMapInfo.attributes.containsKey("removeForSteam")) {
            setRemove(true);
        }

        if (entityMapInfo.attributes.containsKey("givePowerUp")) {
            canGivePowerUp = true;
        }

    }

    /**
     * Linear falloff between two coordinates, clamped to 0 and 1. With from=100, to=300 and
     * value=200 the result is 1-(100/200)=0.5. A value of 100 gives 1, and anything at or past 300
     * gives 0.
     */
    public static float getVolumeFactor(float from, float to, float value) {
        return Utility.clamp(0, 1, 1 - (value - from) / (to - from));
    }

    /**
     * Only entities whose game object has a collision take part in the spatial grid cells.
     */
    public boolean shouldAddGameObjectToCell() {
        return gameObject != null && gameObject.collision != null;
    }

    public void setTintFromMapInfo(EntityMapInfo entityMapInfo) {
        // The tint array is read in R, G, B, A order.
        tintColor= ((new Color(entityMapInfo.tintColor[0], entityMapInfo.tintColor[1], entityMapInfo.tintColor[2], entityMapInfo.tintColor[3])));
    }

    /**
     * The event string must contain at least one comma; the second comma-separated token is the
     * lookup key. For example, with switchToActivate set to "open-door1", the event
     * "switchEvent,open" activates the entity named door1.
     */
    private void switchAnimEvent(String event){
        String[] animEventSplitArray= event.split(",");
        String switchName=animEventSplitArray[1];
        Switch_v2 switchToTrigger = switchesToActivateOnAnimEvent.get(switchName);
        if (switchToTrigger != null)
            switchToTrigger.activate();
    }

    /**
     * Tears down owned objects recursively, including the parent, the children, the path, the wave
     * and the health bar. Every reference is nulled afterwards, so the entity cannot be used after
     * this call.
     */
    public void _deallocateClass() {

        if (blockDeallocation)
            return;
        // The flag is set before any recursion, so when a parent or child calls back into this
        // entity, the call returns at once.
        blockDeallocation = true;
        if (entityMapInfo != null)
            entityMapInfo._deallocateClass();
        entityMapInfo = null;
        if (storedEntityMapInfo != null)
            storedEntityMapInfo._deallocateClass();
        storedEntityMapInfo = null;

        if (switchesToActivateOnAnimEvent != null) {
            Iterator<String> it1 = switchesToActivateOnAnimEvent.getIterator();
            while (it1.moveNext()) {
                if (switchesToActivateOnAnimEvent.get(it1.currentElement()) != null)
                    switchesToActivateOnAnimEvent.get(it1.currentElement())._deallocateClass();
            }
            switchesToActivateOnAnimEvent.clear();
        }
        switchesToActivateOnAnimEvent = null;

        if (bulletSpawnerToActivateOnAnimEvent != null) {
            Iterator<String> it1 = bulletSpawnerToActivateOnAnimEvent.getIterator();
            while (it1.moveNext()) {
                if (bulletSpawnerToActivateOnAnimEvent.get(it1.currentElement()) != null)
                    bulletSpawnerToActivateOnAnimEvent.get(it1.currentElement())._deallocateClass();
            }
            bulletSpawnerToActivateOnAnimEvent.clear();
        }
        bulletSpawnerToActivateOnAnimEvent = null;

        if (gameObject != null)
            gameObject._deallocateClass();
        gameObject = null;

        if (position != null)
            position._deallocateClass();
        position = null;
        if (velocity != null)
            velocity._deallocateClass();
        velocity = null;

        if (enemy != null)
            enemy._deallocateClass();
        enemy = null;

        if (bullet != null)
            bullet._deallocateClass();
        bullet = null;

        tintColor = null;

        if (pathWay != null) {
            pathWay._deallocateClass();
        }
        pathWay = null;
        // Reaches up to the parent. The parent then walks its children, this entity among them,
        // which the guard stops.
        if (parent != null)
            parent._deallocateClass();
        parent = null;

        if (childrenList != null) {
            for (int i = 0; i < childrenList.size(); i++) {
                if (childrenList.elementAt(i) != null)
                    childrenList.elementAt(i)._deallocateClass();
            }
            childrenList.removeAllElements();
        }
        childrenList = null;

        if (childrenName != null)
            childrenName.removeAllElements();
        childrenName = null;
        cellID = null;

        if(listenerList != null){
            listenerList.removeAllElements();
        }

        listenerList = null;

        if(currentEntityTimeLineManager != null) {
            currentEntityTimeLineManager._deallocateClass();
        }
        currentEntityTimeLineManager = null;

        if(setUpRotation != null){
            setUpRotation._deallocateClass();
        }
        setUpRotation = null;

        if(setUpScale != null){
            setUpScale._deallocateClass();
        }
        setUpScale = null;
        spawnPointsFromWave = null;
        if(parentWave != null) {
            parentWave._deallocateClass();
        }
        parentWave = null;
        targetBoneChaserBullet =null;

        if(healthBar != null){
            healthBar._deallocateClass();
        }
        healthBar = null;
        // Releasing the flag at the end lets a later call on this object run again.
        blockDeallocation = false;
    }

    public void resetHP(float hp) {
        currentHP = hp;
        maxHP = hp;
    }

    public void setVolumeAttribute(EntityMapInfo entityMapInfo) {
        // maxVolume keeps its current value when the attribute is absent. useVolumeScaling
        // defaults to true.
        maxVolume = entityMapInfo.attributes.containsKey("maxVolume") ? Float.parseFloat(entityMapInfo.attributes.get("maxVolume")) : maxVolume;
        useVolumeScaling = Boolean.parseBoolean(entityMapInfo.attributes.get("useVolumeScaling", "true"));
    }

    public HealthBar getHealthBar(EntityMapInfo entityMapInfo) {
        // The showHPBar value is passed to HealthBar as its type string. bossBar defaults to off
        // and fadeOut to on, and the method returns null when the attribute is missing.
        if(entityMapInfo.attributes.containsKey("showHPBar")) {
            HealthBar hpBar = new HealthBar(this,entityMapInfo.attributes.get("showHPBar"),this.position);
            if(entityMapInfo.attributes.get("bossBar","false").equals("true")) {
                hpBar.bossBar = true;
            }

            if(entityMapInfo.attributes.get("fadeOutBar","true").equals("true")) {
                hpBar.fadeOut = true;
            }

            return hpBar;
        }
        return null;
    }

    /**
     * Needs entityMapInfo to be set. The entity is added to the PolygonMap keep-alive list only
     * when the attribute parses as true.
     */
    protected void setKeepAlive() {
        keepAlive = Boolean.parseBoolean(entityMapInfo.attributes.get("keepAlive", "false"));
        if(keepAlive) {
            PolygonMap.getInstance().addToKeepAliveList(this);
        }
    }
    public void giveHealthBar(String healthBarConst, Bone parentBone){
        this.healthBar = new HealthBar(this,healthBarConst,this.position,parentBone);
    }

    public void setCinematicUpdateType(EntityMapInfo entityMapInfo) {
        // An absent attribute resets the type to -1. An unrecognized value matches no branch and
        // leaves the current type unchanged.
        final String cinematicUpdateType = entityMapInfo.attributes.get("cinematicUpdateType", null);
        if (cinematicUpdateType == null) {
            setCinematicUpdateType(-1);
        } else if (cinematicUpdateType.equalsIgnoreCase("updateAnimationAndCollision")) {
            setCinematicUpdateType(CINEMATIC_UPDATE_TYPE_ANIMATION_AND_COLLISION);
        } else if (cinematicUpdateType.equalsIgnoreCase("updatePhysics")) {
            setCinematicUpdateType(CINEMATIC_UPDATE_TYPE_PHYSICS_WITH_CINEMATIC);
        }
    }

    /**
     * For both axes a missing attribute means false. Values other than true or false, in any
     * casing, leave the field as it was.
     */
    public void setSpawnPosition(EntityMapInfo entityMapInfo){
        final String spawnAtPlayerXValue = entityMapInfo.attributes.get("spawnAtPlayerX", null);
        if (spawnAtPlayerXValue == null)
            SpawnAtPlayerX = false;
        else if (spawnAtPlayerXValue.equalsIgnoreCase("true"))
            SpawnAtPlayerX = true;
        else if (spawnAtPlayerXValue.equalsIgnoreCase("false"))
            SpawnAtPlayerX = false;

        final String spawnAtPlayerYValue = entityMapInfo.attributes.get("spawnAtPlayerY", null);
        if (spawnAtPlayerYValue == null)
            SpawnAtPlayerY = false;
        else if (spawnAtPlayerYValue.equalsIgnoreCase("true"))
            SpawnAtPlayerY = true;
        else if (spawnAtPlayerYValue.equalsIgnoreCase("false"))
            SpawnAtPlayerY = false;
        
    }

    /**
     * When following is enabled, the lerp factor comes from followPlayerXLerp and falls back to
     * 0.5 if the attribute is missing or cannot be parsed as a float.
     */
    public void setFollowPlayerX(EntityMapInfo entityMapInfo){
        final String FollowPlayerXValue = entityMapInfo.attributes.get("followPlayerX", null);
        if (FollowPlayerXValue == null)
            FollowPlayerX = false;
        else if (FollowPlayerXValue.equalsIgnoreCase("true")){
            FollowPlayerX = true;
            String FollowPlayerXLerpVal = entityMapInfo.attributes.get("followPlayerXLerp", null);
            if(FollowPlayerXLerpVal != null) {
                try {
                    FollowPlayerXLerp = Float.parseFloat(FollowPlayerXLerpVal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    FollowPlayerXLerp = 0.5f;
                }
            } else {
                FollowPlayerXLerp =  0.5f;
            }
        }
        else if (FollowPlayerXValue.equalsIgnoreCase("false"))
            FollowPlayerX = false;

    }

    public void setCinematicUpdateType(int cinematicUpdateType) {
        this.cinematicUpdateType = cinematicUpdateType;
    }

    /**
     * "loop" and unrecognized values assign nothing, so pathType keeps its current value; it
     * starts at 0 from the field initializer.
     */
    private void setPathAttributes(EntityMapInfo entityMapInfo) {
        shouldSnapOnEdgeVertex = entityMapInfo.attributes.containsKey("snapToEdge");

        String pathType;
        if (entityMapInfo.attributes.containsKey("pathType")) {
            pathType = entityMapInfo.attributes.get("pathType");
        } else {
            pathType = "loop";
        }
        if (pathType.equalsIgnoreCase("pingPong")) {
            this.pathType = PathWay.FOLLOW_PATH_PING_PONG;
        } else if (pathType.equalsIgnoreCase("once")) {
            this.pathType = PathWay.FOLLOW_ONCE;
        }
    }

    /**
     * Replaces the Point object instead of writing into the existing one, so any holder of the
     * previous Point keeps the old object.
     */
    public void setPosition(float[] position) {
        this.position = new Point(position);
    }

    public void setParentInvalid() {
        this.parent = InvalidEntity.getInstance();
    }

    public void initDrawOrder() {
        // Builds the integer part of z, a dot and the UID as a string, then parses it back. With
        // z=5.7 and UID=12 the string is "5.12", giving 5.12, so the map layer sets the integer
        // part and UID breaks ties within that layer.
        this.drawOrder = Float.parseFloat((int) entityMapInfo.position[2] + "." + UID);
    }

    /**
     * The subclass hook runs before lifecycle listeners are notified, so listeners see a fully
     * created entity.
     */
    public final void create() {

        onCreate();
        notifyOnCreate();
    }

    /**
     * Must run only after every map entity exists, because the steps below resolve names through
     * PolygonMap.entityNameTable and read the parent's skeleton. Bounds are refreshed last.
     */
    public final void createdAllObjects() {
        Debug.print("onCreatedAllObjects call for: " + this);
        onCreatedAllObjects();
        parseSwitchesToActivateOnAnimEvent();
        parseBulletSpawnersToActivateOnAnimEvent();
        checkForParentBone();
        updateObjectBounds();
    }

    /**
     * Binds to a bone only when none is set yet, the parent has an animation and the parentBone
     * attribute exists. A bone name missing from the parent's skeleton throws a RuntimeException.
     */
    private void checkForParentBone() {
        if (parentBone == null) {
            if (parent.animation != null) {
                if (entityMapInfo != null) {
                    if (entityMapInfo.attributes != null) {
                        if (entityMapInfo.attributes.containsKey("parentBone")) {
                            String parentBoneName = String.valueOf(entityMapInfo.attributes.get("parentBone"));
                            parentBone = parent.animation.skeletonAnimation.skeleton.findBone(parentBoneName);
                            if (parentBone == null) {
                                throw new RuntimeException("Parent Bone not found: " + parentBoneName + " in parent: " + parent);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    private void parseBulletSpawnersToActivateOnAnimEvent(){
        if (entityMapInfo != null) {
            if (entityMapInfo.attributes != null) {
                // The attribute format is "eventKey-spawnerName" pairs separated by commas; "---"
                // is the default that means none. Each lookup result is stored as returned, and
                // bulletSpawnerAnimEvent skips null values.
                String bulletsToSpawn = entityMapInfo.attributes.get("bulletSpawnerToActivate", "---");
                switch(bulletsToSpawn) {
                    case "---":
                        break;
                    default:
                        String[] bulletaNamesArray = bulletsToSpawn.split(",");
                        for(String bulletName : bulletaNamesArray) {
                            String[] animEvents = bulletName.split("-");
                            bulletSpawnerToActivateOnAnimEvent.put(animEvents[0], ((BulletSpawner)PolygonMap.entityNameTable.get(animEvents[1])));
                        }
                        break;
                }
            }
        }
    }

    private void parseSwitchesToActivateOnAnimEvent() {
        if (entityMapInfo != null) {
            if (entityMapInfo.attributes != null) {
                // Same "eventKey-entityName" comma-separated format as the bullet spawner
                // attribute, with values cast to Switch_v2.
                String switchsToTrigger = entityMapInfo.attributes.get("switchToActivate", "---");
                switch(switchsToTrigger) {
                    case "---":
                        break;
                    default:
                        String[] switchNamesSplitedArray = switchsToTrigger.split(",");
                        for(String switchName : switchNamesSplitedArray) {
                            String[] animEventAndSwitchName= switchName.split("-");
                            switchesToActivateOnAnimEvent.put(animEventAndSwitchName[0], ((Switch_v2)PolygonMap.entityNameTable.get(animEventAndSwitchName[1])));
                        }
                        break;
                }
            }
        }
    }


    /**
     * Only small health bars appear on wake. Other bar types stay hidden until an "hpBarVisible"
     * switch event with data "true" calls displayHealthBar.
     */
    public final void wakeUp() {

        lastFrameUpdated = true;
        onAwake();

        if(healthBar != null) {
            if(healthBar.hpBarType == Constants.SHOW_HP_BAR.SMALL_TYPE) {

                displayHealthBar();
            }
        }
    }

    /**
     * Large bar types are handed to a static ViewGameplay slot and the local field is cleared.
     * From then on, updateHealthBars and checkForRemoveBigHealthBar find the bar by matching this
     * entity's UID.
     */
    private void displayHealthBar() {
        healthBar.setHPBarInScreen();
        if(healthBar.hpBarType == Constants.SHOW_HP_BAR.BIG_TYPE) {

            ViewGameplay.rightSideHeathBar = healthBar;
            healthBar = null;
        } else if(healthBar.hpBarType == Constants.SHOW_HP_BAR.BIG_TYPE_LEFT) {
            ViewGameplay.leftSideHealthBar = healthBar;
            healthBar = null;
        }
    }


    public final void sleep() {
        lastFrameUpdated = false;
        onSleep();
    }

    /**
     * The order matters. Slot links are cut first, then spine-spawned VFX are wound down, sounds
     * are stopped, the subclass hook runs, the big health bar is released if the entity is dead,
     * listeners are notified and cleared, and finally the entity leaves all cinematics.
     */
    public final void destroy() {
        disconnectFromSlotParent();
        disconnectSlotChildren();

        Iterator<String> it = vfxFromSpineEventsTable.getIterator();

        while (it.moveNext()) {
            String key = it.currentElement();
            Entity entity = vfxFromSpineEventsTable.get(key);
            // Particles stop emitting and remove themselves once the emission finishes. A sprite
            // VFX is removed at once only when it loops forever (loopCount -1), so a finite sprite
            // plays out. Anything else is removed.
            if (entity.ID == Constants.ObjectID.ID_PARTICLE_VFX) {
                ParticleFX particleFX = (ParticleFX) entity;
                particleFX.stopEmission();
                particleFX.setRemoveOnEmissionComplete();
            } else if (entity.ID == Constants.ObjectID.ID_SPRITE_VFX) {
                if (((SpriteVFX) entity).loopCount == -1) {
                    entity.setRemove(true);
                }
            } else {
                entity.setRemove(true);
            }
        }

        stopSpineSounds();
        onDestroy();
        checkForRemoveBigHealthBar();
        notifyOnDestroy();
        removeFromCinematicTimeLines();

    }

    /**
     * A big bar slot is cleared only when this entity is dead and owns the bar, so a living
     * entity's bar survives destroy.
     */
    private void checkForRemoveBigHealthBar() {
        if(currentHP<=0 && ViewGameplay.rightSideHeathBar != null && ViewGameplay.rightSideHeathBar.entity.UID == this.UID) {
            ViewGameplay.rightSideHeathBar = null;
        }
        if(currentHP<=0 && ViewGameplay. leftSideHealthBar != null && ViewGameplay.leftSideHealthBar.entity.UID == this.UID) {
            ViewGameplay.leftSideHealthBar = null;
        }
    }

    /**
     * Detaches this actor from every registered cinematic and empties the collection through the
     * iterator as it goes. It then drops the current timeline so cinematicUpdateEntity stops
     * running.
     */
    public void removeFromCinematicTimeLines() {
        Iterator<Integer> keys = entityTimeLineManagerCollection.getIterator();
        while (keys.moveNext()) {
            entityTimeLineManagerCollection.get(keys.currentElement()).cinematic.removeActor(this);
            keys.removeCurrentElement();
        }
        if (currentEntityTimeLineManager != null) {
            isCinematicPlaying = false;
            currentEntityTimeLineManager = null;
        }
    }

    protected void onCreate() {
        createBubblesObj();
    }

    protected void onCreatedAllObjects() {

        if (entityMapInfo != null) {
            if (entityMapInfo.attributes != null) {
                try {
                    String entitiesToDraw;
                    entitiesToDraw = entityMapInfo.attributes.get("entitiesToDrawForTuts");
                    if (entitiesToDraw != null) {
                        // The names are separated by "|", which is escaped because it is passed as
                        // a pattern, so "a|b" yields two entries. A name not found in the table
                        // leaves a null slot in the array.
                        String[] entityNamesStringArray = Utility.split(entitiesToDraw, "\\|");
                        tutsEntitiesToDraw = new Entity[entityNamesStringArray.length];
                        for (int i = 0; i < entityNamesStringArray.length; i++) {
                            tutsEntitiesToDraw[i] = PolygonMap.entityNameTable.get(entityNamesStringArray[i]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onAwake() {
    }

    protected void onSleep() {
        // Sleeping silences both the skeleton's sounds and any sounds from the active cinematic
        // timelines.
        stopSoundsOnSleep();
    }

    public void stopSoundsOnSleep() {
        stopSpineSounds();
        stopCinematicTimeLineSounds();
    }

    public void onDestroy() {
        resetAnimations();
    }

    public boolean wasUpdatedLastFrame() {
        return lastFrameUpdated;
    }

    public void setVolume() {
        // Volume is set only once the camera exists. The base version simply applies maxVolume.
        if (CameraController.isInitialized()) {
                setVolumeRelativeToCamera();
        }
    }

    public final void updateEntity() {
        // Selected entities are frozen completely, with no update, children or health bar work.
        if (isSelected) return;

        setDeltaTime(ViewGameplay.getWorldDeltaTime());

        // The previous position and rotation must be captured before update moves the entity,
        // because updateChildren computes the children's deltas from them. Saving them afterwards
        // would give zero deltas.
        saveOldParameters();

        setVolume();

        if (isCinematicPlaying) {
            cinematicUpdateEntity();
        } else {
            update();
        }

        // Example with delayedUpdateFactor 3: the counter reaches 1, 2, 3, and at 3 it resets to 0
        // and delayedUpdate runs. A factor below 1 is never equal to the counter after the
        // increment, so delayedUpdate would never run.
        updateCounter++;
        if (updateCounter == delayedUpdateFactor) {
            updateCounter = 0;
            delayedUpdate();
        }
        updateChildren();
        updateHealthBars();
        checkForPowerUp();
    }

    protected void checkForPowerUp() {}

    private void updateHealthBars() {
        // The bar kept on the entity takes priority. Otherwise a big bar that was moved into a
        // ViewGameplay slot is updated if its entity UID matches this one.
        if(healthBar != null) {
            healthBar.update();
        } else if(ViewGameplay.rightSideHeathBar != null && ViewGameplay.rightSideHeathBar.entity.UID == this.UID) {
            ViewGameplay.rightSideHeathBar.update();
        }else if(ViewGameplay.leftSideHealthBar != null && ViewGameplay.leftSideHealthBar.entity.UID == this.UID) {
            ViewGameplay.leftSideHealthBar.update();
        }

        checkForRemoveBigHealthBar();
    }

    /**
     * Forwards the delta to the skeleton as well, so animations advance at world speed.
     */
    public void setDeltaTime(float deltaTime) {
        this.deltaTime = deltaTime;

        if (animation != null) {
            if (animation.skeletonAnimation != null) {
                animation.skeletonAnimation.setDeltaTime(this.deltaTime);
            }
        }
    }

    public void setVolumeRelativeToCamera() {
            volume = maxVolume;
    }

    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    /**
     * On the far side of the camera centre, volume falls from 1 at the camera's bottom edge to 0
     * at the sound rect's bottom edge, measured at the entity's top. Otherwise it is measured from
     * the camera's top edge to the sound rect's top at the entity's bottom.
     */
    private float getCameraScaledVolumeY() {
        return position.y > CameraController.getCameraCenterY()
                ? getVolumeFactor(CameraController.getCameraRectBottom(), PolygonMap.soundRect.getBottom(), getTopWithParallax())
                : getVolumeFactor(CameraController.getCameraRectY(), PolygonMap.soundRect.getY(), getBottomWithParallax());
    }

    /**
     * Entities right of the camera centre fade between the camera's right edge and the sound
     * rect's right edge, measured at their left edge. Others fade between the camera centre x and
     * the sound rect's left x, measured at their right edge.
     */
    private float getCameraScaledVolumeX() {
        return position.x > CameraController.getCameraCenterX()
                ? getVolumeFactor(CameraController.getCameraRectRight(), PolygonMap.soundRect.getRight(), getLeftWithParallax())
                : getVolumeFactor(CameraController.getCameraCenterX(), PolygonMap.soundRect.getX(), getRightWithParallax());
    }


    /**
     * Without a current timeline manager, only the before-hook runs. With the
     * animation-and-collision type, the frame and collision advance but no gameplay update runs.
     * With the physics type, the full update runs after the timeline.
     */
    public final void cinematicUpdateEntity() {
        updateBeforeCinematicTimeLineUpdate();
        if (currentEntityTimeLineManager != null) {
            currentEntityTimeLineManager.update();
            if (cinematicUpdateType == CINEMATIC_UPDATE_TYPE_ANIMATION_AND_COLLISION) {
                if (animation != null) {
                    animation.updateFrame();
                }
                if (gameObject != null) {
                    if (gameObject.collision != null) {
                        gameObject.collision.update();
                    }
                }
            } else if (cinematicUpdateType == CINEMATIC_UPDATE_TYPE_PHYSICS_WITH_CINEMATIC) {
                update();
            }
            updateAfterCinematicTimeLineUpdate();
        }
    }

    public void updateBeforeCinematicTimeLineUpdate() {
    }

    public void updateAfterCinematicTimeLineUpdate() {
    }

    public void cachePaint(PolygonSpriteBatch pbg) {
    }

    public void paintFromCache(PolygonSpriteBatch pbg, Point cameraPos) {

    }
    /**
     * The property list is rebuilt each frame. Entities attached to a Spine slot are not painted
     * here; addSlotChild registers them with SkeletonRenderer instead.
     */
    public void paintEntity(PolygonSpriteBatch pbg, Point cameraPos) {
        entityProperiesDebug.removeAllElements();
        if( slotParent == null){
            paintFromSlot(pbg,cameraPos);
        }
        if(Debug.showEntityProperties){
            if(gameObject!= null) {
                if(maxHP != 0) {
                    entityProperiesDebug.addElement("HP: " + currentHP + " / " + maxHP);
                }
                if(damage != 0) {
                    entityProperiesDebug.addElement("dmg: " + damage);
                }
            }
            if (animation != null && animation.skeletonAnimation != null) {
                String anim = PlatformService.getString(animation.currentState);

                if(anim != null)
                    entityProperiesDebug.addElement("anim: " + anim);
            }
        }
    }

    public void paintFromSlot(PolygonSpriteBatch pbg, Point cameraPos) {
        // Static lights use the blend (GL_DST_COLOR, GL_ONE), which adds source times destination
        // to the destination and so only brightens what is already drawn. Everything else uses
        // standard alpha blending.
        if (ID == Constants.ID_STATIC_LIGHT) {
            pbg.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE);
        } else {
            pbg.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // When the debug hide flag is on, only entities without a game object that are not VFX,
        // additive VFX or particles are still drawn.
        if (!Debug.hideGameObjects || (gameObject == null && !(this instanceof VFX) && !(this instanceof AdditiveVFX)&& !(this instanceof ParticleFX))) {
            paint(pbg, cameraPos);
            paintHealthBar(pbg, cameraPos);
        }
    }



    public void paintHealthBar(PolygonSpriteBatch pbg, Point cameraPos) {
        if(healthBar != null) {
            healthBar.paint(pbg,cameraPos);
        }
    }

    public abstract void paint(PolygonSpriteBatch pbg, Point cameraPos);

    public void paintTrail(PolygonSpriteBatch pbg, Point cameraPos) {
    }

    public final void entityPaintDebug(PolygonSpriteBatch pbg, Point cameraPos) {
        paintDebug(pbg, cameraPos);
        if (isSelected) {
            // Draws a translucent green box over the bounds at alpha 150 of 255. Abs is used so
            // width and height stay positive.
            Bitmap.fillColor(pbg, left - cameraPos.x, top - cameraPos.y, Math.abs(left - right), Math.abs(top - bottom), 0, 255, 0, 150);
        }
    }

    protected void paintDebug(PolygonSpriteBatch pbg, Point cameraPos) {
    }

    public void paintOnGUI(PolygonSpriteBatch pbg) {
    }

    public void drawBoundsWithParallax(PolygonSpriteBatch pbg, Point cameraPos) {
    }

    public void drawPosition(PolygonSpriteBatch pbg, Point cameraPos) {
        if (Debug.enabled)
            Bitmap.drawPoint(pbg, position, cameraPos);//Draw point
    }

    public abstract void delayedUpdate();

    public abstract void update();

    public abstract void resetEntity();

    public void resetAnimations(){
    }

    public void deallocate() {
    }

    public void deallocateGameObject() {
    }

    public void onEdgeComplete(float vertexX, float vertexY) {
        // Snaps to the exact vertex only when the snapToEdge attribute was present, so accumulated
        // path drift does not carry over to the next edge.
        if (shouldSnapOnEdgeVertex) {
            position.x = vertexX;
            position.y = vertexY;
        }
    }

    public void onPathEndReached() {
        if (childrenList != null) {
            for (int i = 0; i < childrenList.size(); i++) {
                childrenList.elementAt(i).onPathEndReached();
            }
        }
    }

    public boolean isPositionInsideRect(Rect r) {

        // The bounds are exclusive, so a point lying exactly on an edge counts as outside. The
        // test assumes the rect's top is the smaller y.
        return position.x > r.getLeft() && position.x < r.getRight() && position.y > r.getTop() && position.y < r.getBottom();
    }

    public void setParentName(DictionaryKeyValue<String, String> attributes) {
        if (attributes.containsKey("parent")) {
            parentNameFromMap = attributes.get("parent");
        }
    }

    public void addChild(Entity e) {
        // Refuses a child that is already an ancestor of this entity, which would create a loop in
        // the tree.
        if (isAncestor(e)) {
            return;
        }
        if (childrenList == null) {
            childrenList = new ArrayList<Entity>();
            childrenName = new ArrayList<String>();
        }
        // Only a real parent (ID not -1) is detached first, so a child still holding the sentinel
        // is simply adopted.
        if (e.parent != null) {
            if (e.parent.ID != -1) {

                e.breakFromParent();
            }
        }
        // childrenList and childrenName are kept in parallel; removeChild removes from both.
        childrenList.addElement(e);
        childrenName.addElement(e.name);
        e.parent = this;
    }

    public void saveOldParameters() {
        oldX = position.x;
        oldY = position.y;
        oldRotation = rotation;
    }

    /**
     * First moves by the parent's translation, then rotates about the parent's current position
     * using sin and cos computed once by the parent. The grid cell is refreshed because the
     * position changed, and the child's own children are updated last.
     */
    public void updateFromParent(float parentDx, float parentDy, float parentDRotation, float sin, float cos) {
        // Saving here gives the child's own children this child's movement as their delta. Because
        // rotation is not changed here, they receive a position change but a zero rotation delta.
        saveOldParameters();

        position.x += parentDx;
        position.y += parentDy;

        float rotatedX = Utility.getRotatedPointX(parent.position.x, parent.position.y, position.x, position.y, sin, cos);
        float rotatedY = Utility.getRotatedPointY(parent.position.x, parent.position.y, position.x, position.y, sin, cos);
        float dx = rotatedX - position.x;
        float dy = rotatedY - position.y;

        position.x += dx;
        position.y += dy;

        if (PolygonMap.getInstance() != null && gameObject != null) {
            PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
        }

        updateChildren();
    }

    public void updateFromParentEmpty() {
    }

    public void updateChildren() {
        if (childrenList == null) return;

        float parentDx = position.x - oldX;
        float parentDy = position.y - oldY;
        float parentDRotation = rotation - oldRotation;

        // Nothing is propagated when the entity did not move or turn, which also skips the
        // trigonometry.
        if (parentDx != 0 || parentDRotation != 0 || parentDy != 0) {

            final float sin = Utility.getSin(parentDRotation);
            final float cos = Utility.getCos(parentDRotation);
            for (int i = 0; i < childrenList.size(); i++) {
                childrenList.elementAt(i).updateFromParent(parentDx, parentDy, parentDRotation, sin, cos);
            }
        }
    }

    public void removeChild(Entity e) {

        if (childrenList != null) {
            childrenList.removeElement(e);
            childrenName.removeElement(e.name);
        }
        // The entity gets the sentinel parent even if it was not in this list.
        e.setParentInvalid();
    }

    public void removeChildrenOnSelfRemove() {
        if (childrenList != null) {
            // Iterates backwards because breakFromParent removes the child from this same list
            // during the loop. Children that go with their parent are only flagged for removal;
            // the others are detached.
            for (int i = childrenList.size() - 1; i >= 0; i--) {
                Entity child = childrenList.elementAt(i);
                if (child.removeWithParent()) {
                    child.setRemove(true);
                }else{
                    child.breakFromParent();
                }
            }

            childrenList.removeAllElements();
            childrenName.removeAllElements();
            childrenList = null;
            childrenName = null;
        }
        // Finally this entity leaves its own parent. With the sentinel parent, the call goes to
        // the sentinel's removeChild.
        breakFromParent();
    }

    public boolean removeWithParent() {
        return true;
    }

    public void breakFromParent() {
        parent.removeChild(this);
    }

    public boolean isAncestor(Entity child) {
        // Walks up the parent chain until it reaches an entity whose parent has ID -1, and returns
        // true if the candidate appears anywhere on that chain.
        if (parent.ID == -1) {
            return false;
        }
        if (parent.equals(child)) {

            Debug.print("CAN NOT ADD CHILD : CHILD IS PARENT  ", Debug.WARNING);
            return true;
        }
        return parent.isAncestor(child);
    }

    public void drawBounds(PolygonSpriteBatch pbg, Point cameraPos) {
        if (Debug.showGrid) {
            Bitmap.drawLine(pbg, left - cameraPos.x, top - cameraPos.y, left - cameraPos.x, bottom - cameraPos.y, 3, 255, 255, 0, 255);
            Bitmap.drawLine(pbg, right - cameraPos.x, top - cameraPos.y, right - cameraPos.x, bottom - cameraPos.y, 3, 255, 150, 0, 255);
            Bitmap.drawLine(pbg, right - cameraPos.x, top - cameraPos.y, left - cameraPos.x, top - cameraPos.y, 3, 64, 224, 208, 255);
            Bitmap.drawLine(pbg, right - cameraPos.x, bottom - cameraPos.y, left - cameraPos.x, bottom - cameraPos.y, 3, 0, 0, 255, 255);
        }
    }

    public void drawBoundsDirectly(PolygonSpriteBatch pbg, Point cameraPos) {
        Bitmap.drawLine(pbg, left - cameraPos.x, top - cameraPos.y, left - cameraPos.x, bottom - cameraPos.y, 3, 255, 255, 0, 255);
        Bitmap.drawLine(pbg, right - cameraPos.x, top - cameraPos.y, right - cameraPos.x, bottom - cameraPos.y, 3, 255, 150, 0, 255);
        Bitmap.drawLine(pbg, right - cameraPos.x, top - cameraPos.y, left - cameraPos.x, top - cameraPos.y, 3, 64, 224, 208, 255);
        Bitmap.drawLine(pbg, right - cameraPos.x, bottom - cameraPos.y, left - cameraPos.x, bottom - cameraPos.y, 3, 0, 0, 255, 255);
    }

    public String toString() {
        // Produces "[ClassName :: name]" for logs and error messages.
        return "[" + getClass().getSimpleName() + " :: " + name + "]";
    }

    public void removeAllChildren() {
        if (childrenList != null) {
            // Backwards for the same reason as in removeChildrenOnSelfRemove: each breakFromParent
            // shrinks the list.
            for (int i = childrenList.size() - 1; i >= 0; i--) {
                Entity e = childrenList.elementAt(i);
                e.breakFromParent();
            }
            childrenList.removeAllElements();
        }
    }

    public void reset() {

        resetEntity();
    }

    /**
     * Restores the map-defined state for reuse: transforms and tint are zeroed first, and then,
     * when a stored map info exists, name, position, rotation, scale, tint, health bar, path,
     * volume and cinematic settings are re-read from it. The speed attribute, default 0, is read
     * only here. The tree link is rebuilt last.
     */
    public void resetEntityVariables() {
        position.setZero();
        velocity.setZero();
        damageTakenMultiplier = 1;

        setUpScale.set(1, 1, 1);
        setUpRotation.setZero();
        tintColor.set(1, 1, 1, 1);
        setRemove(false);
        if (storedEntityMapInfo != null) {
            entityMapInfo.set(storedEntityMapInfo);
            initDrawOrder();
            name = storedEntityMapInfo.name;
            setPosition(storedEntityMapInfo.position);
            rotation = storedEntityMapInfo.rotation[2];
            setScale(storedEntityMapInfo.scale[0], storedEntityMapInfo.scale[1]);

            tintColor.set(storedEntityMapInfo.tintColor[0], storedEntityMapInfo.tintColor[1], storedEntityMapInfo.tintColor[2], storedEntityMapInfo.tintColor[3]);
            setParentName(storedEntityMapInfo.attributes);

            healthBar = getHealthBar(storedEntityMapInfo);
            setPathAttributes(storedEntityMapInfo);
            setVolumeAttribute(storedEntityMapInfo);
            setCinematicUpdateType(storedEntityMapInfo);

            isGUIEntity = storedEntityMapInfo.mapEntityData != null && Boolean.parseBoolean(storedEntityMapInfo.mapEntityData.get("isGUIEntity", "false"));
            movementSpeed = Float.parseFloat(storedEntityMapInfo.attributes.get("speed", "0"));
        }
        resetParent();
    }

    private void resetParent() {

        // A real parent is left first, so the entity is not listed twice after it is re-added.
        if (parent.ID != -1) {
            parent.removeChild(this);
        }
        setParent();
    }

    private void setParent() {
        // Looks the parent up by its map name. If the name is missing, the sentinel is used, and
        // the entity is added as the sentinel's child.
        parent = PolygonMap.entityNameTable.get(parentNameFromMap, InvalidEntity.getInstance());
        parent.addChild(this);
    }

    public void showRelations(PolygonSpriteBatch pbg, Point cameraPos) {
        if (childrenList != null) {
            for (int i = 0; i < childrenList.size(); i++) {
                Entity e = childrenList.elementAt(i);
                // Each relation line is split at the midpoint: green from the parent to the
                // middle, orange from the middle to the child.
                float x = (position.x + e.position.x) / 2f - cameraPos.x;
                float y = (position.y + e.position.y) / 2f - cameraPos.y;
                Bitmap.drawLine(pbg, position.x - cameraPos.x, position.y - cameraPos.y, x, y, 3, 0, 255, 0, 255);
                Bitmap.drawLine(pbg, x, y, e.position.x - cameraPos.x, e.position.y - cameraPos.y, 3, 255, 165, 0, 255);
            }
        }
    }

    public void onPathCreate(PathWay pathway) {

        Debug.print("Created Path with name " + pathway.name);
    }

    /**
     * Built-in properties are applied first, and then the subclass hook always runs with the same
     * arguments.
     */
    public final void entitySwitchEvent(Switch_v2 sw, String property, float value) {

        if (property.equalsIgnoreCase("positionX")) {
            position.x = value;
        } else if (property.equalsIgnoreCase("positionY")) {
            // The switch value is negated, so positionY 200 places the entity at y -200.
            position.y = -value;
        } else if (property.equalsIgnoreCase("reset")) {

            // A reset value of exactly -999 cancels the reset and also skips the subclass hook.
            if (value == -999.0f)
                return;
            reset();
        } else if(property.equalsIgnoreCase("HP")) {
            setHPFromSwitch(value);
        }

        onSwitchEvent(sw, property, value);
    }

    protected void onSwitchEvent(Switch_v2 sw, String property, float value) {
        Debug.print("===", Debug.WARNING);
        Debug.print("Switch event called for: " + name + ", but has not been implemented", Debug.WARNING);
        Debug.print("Switch: " + sw + ", Attribute: " + property + ", value: " + value, Debug.WARNING);
        Debug.print("===", Debug.WARNING);
    }

    public abstract void animationStateComplete(int trackNumber);

    /**
     * Unlike the float overload, only unrecognized properties reach the subclass hook.
     */
    public final void entitySwitchEvent(Switch_v2 sw, String property, String data) {
        switch (property) {
            case "changePath":
                PathWay.switchPath(this, data, -1);
                break;
            case "changeDirection":
                pathWay.changeDirection(data);
                break;
            case "changePathType":
                // Maps names to pathType codes: "loop" is 0 and "once" is 2, while "pingPong" and
                // any other text are 1.
                switch (data) {
                    case "loop":
                        changePathType(0);
                        break;
                    case "once":
                        changePathType(2);
                        break;
                    case "pingPong":
                    default:
                        changePathType(1);
                        break;

                }

                break;
            case "breakFromParent":
                breakFromParent();
                break;

            case "setParent":
                Entity newParent = PolygonMap.entityNameTable.get(data);
                newParent.addChild(this);
                break;
            case "setChild":
                Entity child = PolygonMap.entityNameTable.get(data);
                this.addChild(child);
                break;
            case "hpBarVisible":
                // Only "true" is acted on, and only for bars that are not the small type, because
                // small bars are already shown in wakeUp.
                switch (data)
                {
                    case "true":
                        if(healthBar != null)
                        {
                            if(healthBar.hpBarType != Constants.SHOW_HP_BAR.SMALL_TYPE)
                            {
                                displayHealthBar();
                            }
                        }
                        break;

                }
                break;
            default:
                onSwitchEvent(sw, property, data);
        }
    }

    protected void onSwitchEvent(Switch_v2 sw, String property, String data) {
        Debug.print("===", Debug.WARNING);
        Debug.print("Switch event called for: " + name + ", but has not been implemented", Debug.WARNING);
        Debug.print("Switch: " + sw + ", Attribute: " + property + ", value: " + data, Debug.WARNING);
        Debug.print("===", Debug.WARNING);
    }

    public abstract void animationEvent(int trackIndex, float time, String eventName);

    public void onPressedEventForTutorial(int x, int y, int id) {
    }

    public void onReleasedEventForTutorial(int x, int y, int id) {
    }


    public int getUID() {
        return UID;
    }

    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
        this.scaleZ = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getScaleZ() {
        return this.scaleZ;
    }

    public float getDelayedUpdateFactor() {
        return delayedUpdateFactor;
    }

    /**
     * Values below 1 stop delayedUpdate from ever running, because the counter is incremented
     * before it is compared.
     */
    public void callDelayedUpdateEvery(int delayedUpdateFactor) {
        this.delayedUpdateFactor = delayedUpdateFactor;
    }

    public void registerForlifecycleListener(EntityLifecycleListener listener) {
        listenerList.addElement(listener);
    }

    public void unregisterForlifecycleListener(EntityLifecycleListener listener) {
        listenerList.removeElement(listener);
    }

    /**
     * Listeners are cleared after notification, so an entity that is reset and reused must
     * register its listeners again.
     */
    private void notifyOnDestroy() {
        for (int i = 0; i < listenerList.size(); i++) {
            EntityLifecycleListener listener = listenerList.elementAt(i);
            listener.onDestroy(this);
        }
        listenerList.removeAllElements();
    }

    private void notifyOnCreate() {

        for (int i = 0; i < listenerList.size(); i++) {
            EntityLifecycleListener listener = listenerList.elementAt(i);
            listener.onCreate(this);
        }
    }

    public void notifyEvent(int eventId, Object[] data) {

        for (int i = 0; i < listenerList.size(); i++) {
            EntityLifecycleListener listener = listenerList.elementAt(i);
            listener.onEvent(eventId, this, data);
        }
    }

    public void onExternalEvent(int eventId, Entity sender) {

    }

    public void onGUIExternalEvent(int guiEventId) {

    }

    /**
     * A different cinematic that is still running on this entity is deactivated first. The manager
     * for the new cinematic must already be registered under its UID through addCinematicData,
     * because it is reset without a null check.
     */
    @Override
    public final void onCinematicStarted(Cinematic cinematic) {
        if (currentEntityTimeLineManager != null) {
            if (currentEntityTimeLineManager.cinematic.UID != cinematic.UID) {
                Debug.print("Deactivating Cinematic: " + currentEntityTimeLineManager.cinematic + " in  " + this + " because of: " + cinematic.name);
                currentEntityTimeLineManager.cinematic.deactivate();
            }
        }
        currentEntityTimeLineManager = entityTimeLineManagerCollection.get(cinematic.getUID());
        isCinematicPlaying = true;
        currentEntityTimeLineManager.reset();


        onCinematicStartEvent(cinematic);
    }

    /**
     * Needs a current timeline manager, because the event is tagged with that manager's cinematic.
     */
    @Override
    public final void onCinematicAction(String action, String[] data) {

        Debug.print("Cinematic Event in " + name + " action " + action);
        onCinematicEvent(action, data, currentEntityTimeLineManager.cinematic);
    }

    public void onCinematicStartEvent(Cinematic cinematic) {
    }

    /**
     * When the cinematic names a triggering entity, the whole event goes to that entity and
     * nothing happens here. Otherwise data[1] holds the name of the other entity in the parent and
     * child actions.
     */
    public void onCinematicEvent(String action, String[] data, Cinematic cinematic) {
        Entity e;
        if (cinematic.triggedByEntity != null) {
            e = PolygonMap.entityNameTable.get(cinematic.triggedByEntity);
            e.onCinematicEvent(action, data, cinematic);
            return;
        }
        switch (action) {
            case "hide":
                hide = true;
                break;
            case "unHide":
                hide = false;
                break;
            case "breakFromParent":
                breakFromParent();
                break;

            case "setParent":
                e = PolygonMap.entityNameTable.get(data[1]);
                e.addChild(this);
                break;

            case "setChild":
                e = PolygonMap.entityNameTable.get(data[1]);
                this.addChild(e);
                break;
        }
    }

    /**
     * Clears the current timeline only when the finishing cinematic is the current one, so a
     * cinematic deactivated earlier cannot end a newer one.
     */
    @Override
    public final void onCinematicFinished(Cinematic cinematic) {
        if (currentEntityTimeLineManager != null) {
            if (currentEntityTimeLineManager.cinematic.UID == cinematic.UID) {
                currentEntityTimeLineManager = null;
                isCinematicPlaying = false;
                onCinematicFinishEvent(cinematic);
            }
        }

    }
    public void onCinematicTimeLineApplied(CinematicTimeLine cinematicTimeLine, float currentTime, Cinematic parentCinematic) {

    }
    public void onCinematicFinishEvent(Cinematic cinematic) {
        if (cinematic.triggedByEntity != null) {
            Entity e = PolygonMap.entityNameTable.get(cinematic.triggedByEntity);
            e.onCinematicFinishEvent(cinematic);
        }
    }


    /**
     * The id should be the cinematic's UID, because onCinematicStarted looks the manager up with
     * cinematic.getUID().
     */
    public void addCinematicData(int id, EntityTimeLineManager entityTimeLineManager) {

        entityTimeLineManager.setEntity(this);
        entityTimeLineManagerCollection.put(id, entityTimeLineManager);
    }

    @Override
    public final void onCinematicReversed(Cinematic cinematic) {
        // The timeline is reversed only while it is playing; the subclass hook runs in either
        // case.
        if (isCinematicPlaying) {
            currentEntityTimeLineManager.reverse();
        }
        cinematicReversed(cinematic);
    }

    public void cinematicReversed(Cinematic cinematic) {

    }

    /**
     * Leaving type 2 ("once") resets the path's initial velocity so the path can move again;
     * pathWay must be set in that case.
     */
    public void changePathType(int type) {

        int prevType = this.pathType;
        this.pathType = type;
        if (prevType == 2) {
            pathWay.setInitialVelocity();
        }
    }

    public void onVFXEvent(VFX vfx, int id, float frame, String event) {

    }

    public void onVFXComplete(VFX vfx, int id) {

    }

    public void onAdditiveVFXEvent(AdditiveVFX vfx, int id, float frame, String event) {

    }

    public void onAdditiveVFXComplete(AdditiveVFX vfx, int id) {

    }

    public void onSpriteVFXComplete(SpriteVFX vfx, int id) {

    }

    public void onEntityMapInfoUpdate() {

    }

    /**
     * The base versions return plain bounds; these getters feed the camera-relative volume
     * falloff.
     */
    public float getLeftWithParallax() {
        return left;
    }

    public float getRightWithParallax() {
        return right;
    }

    public float getTopWithParallax() {
        return top;
    }

    public float getBottomWithParallax() {
        return bottom;
    }

    public void clearCollisions() {

    }

    public static void _deallocateStatic() {

    }

    public void stopSpineSounds() {

        if (animation != null) {
            if (animation.skeletonAnimation != null) {

                animation.skeletonAnimation.stopAllSounds();
            }
        }
    }

    public void printCurrentlyLoopingSounds() {

        printTimeLineLoopingSounds();
        printSkeletonSounds();
        printDecoPolySounds();
    }

    protected void printSkeletonSounds() {

    }

    protected void printDecoPolySounds() {

    }

    private void printTimeLineLoopingSounds() {

        if (currentEntityTimeLineManager != null) {
            Iterator<CinematicTimeLine> it = currentEntityTimeLineManager.timeLineList.getIterator();
            while (it.moveNext()) {
                CinematicTimeLine cinematicTimeLine = it.currentElement();
                if (cinematicTimeLine instanceof AudioCinematicTimeline) {
                    ((AudioCinematicTimeline) cinematicTimeLine).printSounds(this);
                }
            }
        }
    }


    public boolean shouldRemove() {
        return remove;
    }

    public void setRemove(boolean d) {
                remove = d;
    }


    public void showTimelineVFX(boolean flag) {
        showTimelineVFX =flag;
    }
    private void stopCinematicTimeLineSounds() {
        if(currentEntityTimeLineManager != null) {
            Iterator<CinematicTimeLine> it = currentEntityTimeLineManager.timeLineList.getIterator();
            while(it.moveNext()) {
                CinematicTimeLine cinematicTimeLine = it.currentElement();
                cinematicTimeLine.stopSounds(this);
            }
        }
    }

    /**
     * Subclass cleanup runs first, and only then are this object's fields handed to
     * Deallocator.disposeFields.
     */
    public final void deallocateEntity() {
        deallocate();
        deallocateGameObject();

        Deallocator.disposeFields(this, null, false);
    }

    public void addChildren(ArrayList<Entity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            addChild(entities.elementAt(i));
        }
    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackNumber) {
        animationStateComplete(trackNumber);
    }

    /**
     * The order is: spawning or stopping VFX, permanence particles, switches, bullet spawners,
     * trails on track 75, and finally the subclass hook. Switch and spawner events are recognized
     * by substring, so one event string can trigger both.
     */
    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String event) {
        checkForVfxCreationEvents2(trackIndex, time, event);
        checkForPermenanceEvents(time, event);
        if (event.contains("switchEvent")) {
            switchAnimEvent(event);
        }
        if (event.contains("bulletSpawnerEvent")) {
            bulletSpawnerAnimEvent(event);
        }
        if (trackIndex == 75 && event != null && Trail.trailJsonDataTable != null) {
            // Trail definitions are keyed by the hash of the event name, so the event name alone
            // selects which trail spawns at the entity's position.
            int eventHash = PlatformService.getHashCode(event);
            TrailJsonData trailJsonData = Trail.trailJsonDataTable.get(eventHash);
            if (trailJsonData != null) {
                Trail.createMultiTrail(trailJsonData, position.x, position.y, false, null, this);
            }
        }
        animationEvent(trackIndex, time, event);
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int state) {
    }

    private void checkForPermenanceEvents(float time, String event) {
        // The time argument must equal 26 exactly; any other value does nothing.
        if (time == 26) {
            SpinePermanenceParticle.generate(this, animation.skeletonAnimation, event);
        }
    }

    private void checkForVfxCreationEvents2(int trackIndex,float time, String event){
        // Spine event data is keyed by the event's time value, and only the SPAWN_VFX and STOP_VFX
        // commands are handled. Spawning also requires createVFXFromSpine.
        SpineEventData spineEventData = animation.skeletonAnimation.spineEventDataTable.get(time);
        if(createVFXFromSpine && spineEventData!= null && spineEventData.command == SpineEventData.Command.SPAWN_VFX){
            if(animation != null){
                if(animation.skeletonAnimation != null){
                    Debug.print2("Received Particle Start Event: | "+this+"| "+event+" | anim: "+PlatformService.getString(animation.currentState));
                    String boneName = spineEventData.boneName;
                    int drawOrder = spineEventData.drawOrder;
                    int loopCont= spineEventData.loopCount;
                    VFXData vfxData = spineEventData.vfxData;
                    String animName= spineEventData.animName;
                    Entity entityVFX = null;
                    Bone bone;

                    // After the first successful spawn sets the flag, later events with a negative
                    // loop count are ignored for the rest of this entity's life, since no code
                    // here clears the flag.
                    if(AfterDieVFXTriggered && spineEventData.loopCount<0)
                        return;

                    Slot slot = null;
                    if(spineEventData.drawOrderSlot != null){
                        slot = animation.skeletonAnimation.skeleton.findSlot(spineEventData.drawOrderSlot);
                    }

                    bone = animation.skeletonAnimation.skeleton.findBone(boneName);
                    // A bone name missing from the skeleton is reported through GameError and
                    // nothing is spawned.
                    if(bone == null){
                        GameError.throwError("Bone missing: "+boneName+" from: "+animation.skeletonAnimation.path+" in: "+this+" | anim: "+PlatformService.getString(animation.currentState), 1);
                        return;//no bone named existing on current skeletal animation
                    }

                    float angle = spineEventData.rotation;
                    // The bone's world rotation replaces the fixed angle, plus 180 when flipRot is
                    // set and the skeleton is not flipped. For example, a bone at 30 degrees gives
                    // 210, and timeline particles add another 90, giving 300.
                    if(spineEventData.useBoneRot){
                        angle = bone.getWorldRotationX();
                        if(spineEventData.flipRot && !animation.skeletonAnimation.skeleton.getFlipX())
                            angle += 180;
                    }

                    // Only the first matching kind spawns, checked in this order: trail, timeline
                    // particle, additive Spine, normal Spine, then sprite.
                    if (vfxData.trailState != -999) {
                        entityVFX = VFXData.createVFX(vfxData, position, false, -1,angle,bone.getScaleX(),false,this,true, bone, spineEventData.jsonData);
                        if(entityVFX != null){
                            Trail trail =(Trail)entityVFX;
                            // Layered above the owner by the event's draw order plus a random
                            // fraction. With owner 5.12, event order 2 and a random 37, the result
                            // is 7.49, which keeps effects from the same event from sharing an
                            // exact draw order.
                            trail.drawOrder = drawOrder + this.drawOrder;
                            trail.drawOrder += PlatformService.nextInt(10,99) / 100f;
                        }
                    }else if(vfxData.timelineFX !=null){
                        if(spineEventData.useBoneRot)
                            angle += 90;
                        entityVFX = VFXData.createVFX(vfxData, position, false, -1, angle, bone.getScaleX(),false,this, true, bone);
                        if(entityVFX != null){
                            ParticleFX particle =(ParticleFX)entityVFX;
                            if(spineEventData.overrideRotation){
                                particle.setEmitterAngle(angle);
                            }
                            particle.setRemoveOnEmissionComplete();
                            particle.drawOrder = drawOrder + this.drawOrder;
                            particle.drawOrder += PlatformService.nextInt(10,99) / 100f;
                            vfxCreated(particle);
                        }
                    }else if(vfxData.spineAdditiveVFX != 0){
                        entityVFX =  VFXData.createVFX(vfxData, position, false, loopCont, angle, bone.getScaleX(),false,this, true, bone);
                        if(entityVFX != null){
                            entityVFX.drawOrder = drawOrder + this.drawOrder;
                            entityVFX.drawOrder += PlatformService.nextInt(10,99) / 100f;
                        }
                    }else if(vfxData.spineNormalVFX != 0){
                        entityVFX =  VFXData.createVFX(vfxData, position, false, loopCont, angle, bone.getScaleX(),false,this, true, bone);
                        if(entityVFX != null){
                            entityVFX.drawOrder = drawOrder + this.drawOrder;
                            entityVFX.drawOrder += PlatformService.nextInt(10,99) / 100f;
                        }
                    }else if(vfxData.spriteName != null){
                        entityVFX =  VFXData.createVFX(vfxData, position, false, loopCont, angle, bone.getScaleX(),false,this, false, bone);
                        if(entityVFX != null){
                            entityVFX.drawOrder = drawOrder + this.drawOrder;
                            entityVFX.drawOrder += PlatformService.nextInt(10,99) / 100f;
                        }
                    }

                    // The previous effect under the same anim and bone key is wound down by kind:
                    // particles finish their emission, trails stop emitting, and anything else is
                    // removed. The new effect then takes the key.
                    if(entityVFX != null){
                        Entity prevEntity = vfxFromSpineEventsTable.get(animName+"/"+boneName);
                        if(prevEntity != null) {
                            if(prevEntity.ID == Constants.ObjectID.ID_PARTICLE_VFX) {
                                ParticleFX particleFX = (ParticleFX)prevEntity;
                                particleFX.stopEmission();
                                particleFX.setRemoveOnEmissionComplete();
                            } else if(prevEntity.ID == Constants.ObjectID.TRAIL){
                                Trail trail = (Trail) prevEntity;
                                trail.stopEmission();
                            } else {
                                prevEntity.setRemove(true);
                            }
                        }

                        vfxFromSpineEventsTable.put(animName+"/"+boneName, entityVFX);
                        if(slot != null){
                            addSlotChild(slot, entityVFX);
                        }
                        AfterDieVFXTriggered = true;
                    }
                }
            }
        } else if (spineEventData!= null &&  spineEventData.command == SpineEventData.Command.STOP_VFX) {

            if(animation != null){
                if(animation.skeletonAnimation != null){
                    Debug.print("Received Particle Stop Event: "+this+": "+event);
                    String animName= spineEventData.animName;
                    String boneName = spineEventData.boneName;
                    Entity prevEntity = vfxFromSpineEventsTable.get(animName+"/"+boneName);
                    if(prevEntity != null) {
                        // A particle only stops emitting when particle effects are loaded;
                        // otherwise the entity is removed. The table entry stays until the next
                        // spawn replaces it.
                        if(prevEntity.ID == Constants.ObjectID.ID_PARTICLE_VFX && Game.loadParticleEffects) {
                            ParticleFX particleFX = (ParticleFX)prevEntity;
                            particleFX.stopEmission();
                        } else {
                            prevEntity.setRemove(true);
                        }
                    }
                    
                }
            }
        }
    }

    /**
     * Registers the VFX with the slot in SkeletonRenderer and also records the slot on the VFX,
     * which makes paintEntity skip drawing it directly.
     */
    private void addSlotChild(Slot slot, Entity entityVFX) {
        SkeletonRenderer.addChildEntity(slot, entityVFX);
        entityVFX.slotParent = slot;
        slotChildrenList.addElement(entityVFX);
    }

    private void disconnectSlotChildren() {

    }

    public void disconnectFromSlotParent() {

    }

    protected void createBubblesObj() {

    }

    private void bulletSpawnerAnimEvent(String event){
        // Uses the same comma rule as switchAnimEvent, with the same keys as the
        // bulletSpawnerToActivate attribute.
        String[] animEventSplitArray= event.split(",");
        String bulletSpawnerName=animEventSplitArray[1];
        BulletSpawner bulletSpawnerToTrigger = bulletSpawnerToActivateOnAnimEvent.get(bulletSpawnerName);
        if (bulletSpawnerToTrigger != null)
            bulletSpawnerToTrigger.activateSpawner();
    }

    /**
     * The finished effect is killed and then returned to ParticleEffectManager.
     */
    @Override
    public void particleEffectComplete(ParticleEffect particleEffect) {
        particleEffect.kill();
        ParticleEffectManager.destroy(particleEffect);
    }

    @Override
    public void particleEffectEmissionComplete(ParticleEffect particleEffect) {

    }

    public void onFireVFXEvent(FireVFX fireVFX, int id, float frame, String event) {

    }

    public void onFireVFXComplete(FireVFX fireVFX, int id) {

    }

    public boolean shouldUpdateObject(Rect updateRect) {
        return true;
    }

    public boolean shouldUpdateGridCell() {
        return true;
    }

    protected void givePowerUp() {
        // Every power-up setting has a default, so an entity that only sets givePowerUp still
        // spawns a flying-off, timer-removed PowerUpChaserGun.
        String jumpHeight = entityMapInfo.attributes.get("powerUpJumpHeight", "12");
        String powerUpName = entityMapInfo.attributes.get("powerUpName", "PowerUpChaserGun");
        String isFlying = entityMapInfo.attributes.get("powerUpIsFlying", "false");
        String moveInScreen = entityMapInfo.attributes.get("powerUpMoveInScreen", "false");

        // A random integer suffix keeps the generated name distinct from the map's named entities.
        String powerUpEntityName =  powerUpName+"."+ PlatformService.nextInt();
        EntityMapInfo powerUpEntityInfo = new EntityMapInfo();
        DictionaryKeyValue<String, String> powerUpAttributes = new DictionaryKeyValue<String, String>();
        // z is the entity's z plus 2, so initDrawOrder gives the power-up an integer draw layer
        // two higher than its source.
        powerUpEntityInfo.populateData(powerUpEntityName,new float[]{position.x, position.y, position.z + 2}, new float[3], new float[]{1,1,1}, new float[]{1,1,1,1}, powerUpAttributes);
        powerUpEntityInfo.attributes.put("hasBox", "false");
        powerUpEntityInfo.attributes.put("removeOnTimer", "true");
        powerUpEntityInfo.attributes.put("isFlying", isFlying);
        powerUpEntityInfo.attributes.put("jumpHeight", jumpHeight);
        powerUpEntityInfo.attributes.put("moveInScreen", moveInScreen);
        PowerUps powerUpEntity = new PowerUps(powerUpEntityInfo);

        EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), powerUpEntity, powerUpEntityInfo.name, powerUpAttributes);
    }

    public void setHPFromSwitch(float value) {
        this.maxHP = value;
        this.currentHP = value;
    }

    protected boolean areObjectBoundsInsideRect_forSound(Rect rect) {
        isInsideSoundRect = areObjectBoundsInsideRect(rect);
        return isInsideSoundRect;
    }

    public static void upScaleTexture(Bitmap bm) {

        // Applies only on gameplay maps, where it doubles the sprite size through
        // downScaleTexture.
        if(PolygonMap.getInstance().type != PolygonMap.TYPE_GAMEPLAY)
            return;
        downScaleTexture(bm,2);
    }

    public static void downScaleTexture(Bitmap bm) {
    }

    public static void downScaleTexture(Bitmap bm, float scale) {
        // Each bitmap is resized once, guarded by its downscaled flag.
        if(!bm.downscaled) {
            float bmW = bm.getWidth();
            float bmH = bm.getHeight();

            float bmW2 = 2 * bmW / 3.0f;

            // Records 0.4 when two-thirds of the width is not a whole number. Width 300 gives 200
            // and 0, while width 100 gives 66.67 and 0.4. Below width 2, the integer part is 0,
            // the remainder is NaN, NaN is not equal to 0, and the result is 0.4.
            bm.downscaleLoss = bmW2%(int) bmW2 != 0 ? 0.4f : 0.0f;

            bm.sprite.setSize(bmW*scale,bmH*scale);
            bm.downscaled = true;
        }
    }

    public void turnOffSpineVFXCreation() {
        this.createVFXFromSpine = false;
    }

    public void turnOnSpineVFXCreation() {
        this.createVFXFromSpine = true;
    }

    public float getHeightForTutorial() {
        return getTutorialHeightOffset();
    }

    public float getWidthForTutorial() {
        return 0;
    }

    public float getTutorialHeightOffset() {
        return 0;
    }

    public float getTutorialWidthOffset() {
        return 0;
    }

    public boolean isCollisionWith(Collision c) {
        return false;
    }

    public void setFacing(int i) {
    }

    public PolygonFace[] getFaces() {
        return null;
    }

    public void updateObjectBounds() {
    }

    public void updateAnimAndCollOnReset() {
    }

    public void vfxCreated(ParticleFX vfx ) {
    }

    /**
     * Draws each entity resolved from entitiesToDrawForTuts, in list order; the array must hold no
     * null slots.
     */
    public void paintForTutorialGUI(PolygonSpriteBatch pbg, Point cameraPos) {
        if (tutsEntitiesToDraw != null) {
            for (int i = 0; i < tutsEntitiesToDraw.length; i++) {
                tutsEntitiesToDraw[i].paint(pbg, cameraPos);
            }
        }
    }

    public void paintForTutorialGUIOnPaint(PolygonSpriteBatch pbg, Point cameraPos) {
        if (tutsEntitiesToDraw != null) {
            for (int i = 0; i < tutsEntitiesToDraw.length; i++) {
                tutsEntitiesToDraw[i].paint(pbg, cameraPos);
            }
        }
    }

    public boolean areaBoundsInside(GameObject go) {
        // Strict overlap test between this entity's bounds and a game object's bounds, with top as
        // the smaller y. Boxes that only touch at an edge do not count.
        return top < go.bottom && bottom > go.top && left < go.right && right > go.left;
    }

    public void createParachuteObject() {
        Entity parachute;
        float gravity = Float.parseFloat(entityMapInfo.attributes.get("parachuteGravity", "0"));
        float maxDownwardVelocity = Float.parseFloat(entityMapInfo.attributes.get("parachuteMaxDownwardVelocity", "0"));
        // The parachute gets a copy of this entity's map info under a random "parachute.N" name.
        EntityMapInfo newEntityMapInfo = new EntityMapInfo(entityMapInfo);
        newEntityMapInfo.name = "parachute." + PlatformService.nextInt(111,555);

        // This entity's parent attribute now names the parachute, while the copied parent
        // attribute is removed from the parachute's info so the parachute does not take over the
        // original parent.
        entityMapInfo.attributes.put("parent", newEntityMapInfo.name);
        newEntityMapInfo.attributes.put("activeWithChild", entityMapInfo.name);
        newEntityMapInfo.attributes.remove("parent");

        // Gravity and the velocity cap are forwarded only when non-zero, so a zero means the
        // Parachute keeps its own defaults.
        if(gravity != 0) {
            newEntityMapInfo.attributes.put("gravity", ""+gravity);
        }

        if(maxDownwardVelocity != 0) {
            newEntityMapInfo.attributes.put("maxDownwardVelocity", ""+maxDownwardVelocity);
        }

        // z is set to drawOrder minus 1. With drawOrder 5.12 that is 4.12, which initDrawOrder
        // truncates to layer 4, one below the carried entity.
        newEntityMapInfo.position = new float[] {
                position.x,
                position.y,
                drawOrder - 1
        };

        parachute = new Parachute(newEntityMapInfo);
        // The parachute adopts this entity as its child, so parent-delta propagation carries the
        // entity along as the parachute moves. Its game object is cleared before it is added to
        // the map list under this entity's name and attributes.
        parachute.addChild(this);
        parachute.gameObject = null;
        EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance() ,parachute, entityMapInfo.name, entityMapInfo.attributes);
    }

}
