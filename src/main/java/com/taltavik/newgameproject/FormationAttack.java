/*
 * Plays a Spine formation animation and, once triggered, spawns one CustomVFX child on each
 * skeleton bone whose name contains "energyBall", adding each child to the map's entity and
 * collision lists. A wave-manager creation event or an "activate" switch signal starts it. From
 * then on update grows the scale toward 1, moves the object by its velocity, and runs a timer that
 * marks it for removal. Skeleton resources are cached per formation name in a static dictionary
 * shared by every instance, and deallocateThis disposes them. paint draws nothing, so all visible
 * output comes from the skeleton's child effects.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class FormationAttack extends GameObject {
    /**
     * Hashed key of the skeleton state that initialize starts.
     */
    private static final int ANIMATION = PlatformService.getHashCode("animation");
    /**
     * Shared cache keyed by formation name. deallocateThis nulls it, and readSkeletonResources
     * rebuilds it lazily.
     */
    private static DictionaryKeyValue<String, SkeletonResources> skeletonResourceList = new DictionaryKeyValue<>();
    private float animationSpeed;
    /**
     * Filled by setAttachBones during createObjects and null before that, which is why paintDebug
     * checks for null.
     */
    private Array<Bone> attachBones;
    private String formationName;
    private boolean isActive;
    private String objectAnim;
    /**
     * Created in createObjects, so setObjectsScale may only be called after the objects have been
     * spawned.
     */
    private ArrayList<CustomVFX> objects;
    private boolean removeOnOwnerDie;
    private float removeTime;
    private Timer removeTimer;
    private Enemy spawner;
    /**
     * Set while _deallocateClass runs so that a nested call to it returns at once.
     */
    boolean blockDeallocation = false;


    /**
     * readAttributes must come first because initialize reads removeTime, formationName and
     * animationSpeed.
     */
    public FormationAttack(EntityMapInfo entityMapInfo) {
        super(Constants.ObjectID.ID_FORMATION_ATTACK, entityMapInfo);
        readAttributes(entityMapInfo.attributes);
        initialize();
        updateObjectBounds();
        isBullet = true;
    }

    public static void _initStatic() {
        skeletonResourceList = new DictionaryKeyValue<>();
    }

    public static void _deallocateStatic() {

    }

    /**
     * Disposes every cached skeleton resource and then drops the dictionary, so the next
     * readSkeletonResources call starts with an empty cache.
     */
    public static void deallocateThis() {
        if (skeletonResourceList == null) return;

        Iterator it = skeletonResourceList.getIterator();
        while (it.moveNext()) {
            skeletonResourceList.get((String) it.currentElement()).dispose();
        }

        if (skeletonResourceList != null) {
            skeletonResourceList.clear();
        }

        skeletonResourceList = null;
    }


    @Override
    protected void onCreatedAllObjects() {
        // The spawner is looked up by name only after all map objects exist, so the named entity
        // can already be found in entityNameTable.
        String spawnerName = entityMapInfo.attributes.get("spawner");
        if (spawnerName != null) {
            spawner = (Enemy) PolygonMap.entityNameTable.get(spawnerName);
        }
    }

    @Override
    public HealthBar getHealthBar(EntityMapInfo entityMapInfo) {
        return null;
    }

    @Override
    public void _deallocateClass() {
        // Cleared at the end, so a later, separate deallocation still proceeds.
        if (blockDeallocation) return;
        blockDeallocation = true;

        attachBones = null;
        objects = null;
        if (removeTimer != null) removeTimer._deallocateClass();
        removeTimer = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        // Each value is parsed from its attribute or its default. parseFloat throws on malformed
        // text, and parseBoolean gives false for anything other than "true" in any letter case.
        this.velocity.x = Float.parseFloat(attributes.get("speedX", "0"));
        this.velocity.y = Float.parseFloat(attributes.get("speedY", "0"));
        this.formationName = attributes.get("formationName", "star");
        this.objectAnim = attributes.get("objectAnim", "energyBall9");
        this.animationSpeed = Float.parseFloat(attributes.get("animationSpeed", "1"));
        this.removeTime = Float.parseFloat(attributes.get("removeTime", "300"));
        this.removeOnOwnerDie = Boolean.parseBoolean(attributes.get("removeOnOwnerDie", "true"));
    }

    @Override
    public void initialize() {
        // Built here but only activated in createObjects, so the lifetime counts from spawning,
        // not from placement.
        this.removeTimer = new Timer(removeTime);
        this.animation = new SkeletonAnimation(this, readSkeletonResources(this.formationName));
        this.animation.setState(ANIMATION, false, -1);
        this.animation.skeletonAnimation.setTimeScale(this.animationSpeed);
        // Scaling the root bone moves the attach bones as well, so the spawned effects follow the
        // formation's scale.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        this.animation.updateFrame();

    }

    private SkeletonResources readSkeletonResources(String name) {
        if (skeletonResourceList == null) {
            skeletonResourceList = new DictionaryKeyValue<>();
        }


        SkeletonResources skeletonResources = skeletonResourceList.get(name);
        if (skeletonResources == null) {
            // Each formation name is loaded from disk only once. Later instances reuse the cached
            // SkeletonResources.
            skeletonResources = new SkeletonResources("Images/GameObjects/FormationAttack/" + name, BitmapCacher.formationAttackScale);
            skeletonResourceList.put(name, skeletonResources);
        }

        return skeletonResources;
    }

    public void createObjects() {
        isActive = true;
        setAttachBones();
        objects = new ArrayList<>();


        for (int i = 0; i < attachBones.size; i++) {

            // Writes into this object's own attribute map on every iteration, because the
            // CustomVFX constructor takes its animation from that map.
            entityMapInfo.attributes.put("animationName", objectAnim);
            CustomVFX vfx = new CustomVFX(entityMapInfo, attachBones.get(i));

            // Adds a random fraction to the draw order, for example 37 gives +0.37, so the
            // children sort around the formation in a random order relative to one another.
            vfx.drawOrder = this.drawOrder +PlatformService.nextInt(0,100)/100f;
            // For example, i = 3 gives "CustomVFX.003" and i = 12 gives "CustomVFX.0012".
            vfx.name = "CustomVFX.00" + i;
            vfx.spawner = this.spawner;
            EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), vfx, vfx.name);
            objects.addElement(vfx);

            this.addChild(vfx);
        }
        // Removal countdown starts only now that the children exist.
        this.removeTimer.activate();

    }

    public void setObjectsScale(float scale) {
        int len = objects.size();
        for (int i = 0; i < len; i++) {
            CustomVFX vfx = objects.elementAt(i);
            vfx.setScale(scale);
        }
    }

    /**
     * In Spine, Bone.toString returns the bone's name, so this keeps every bone whose name
     * contains "energyBall", in skeleton order.
     */
    private void setAttachBones() {
        Array<Bone> allBones = animation.skeletonAnimation.skeleton.getBones();
        attachBones = new Array<>();

        for (int i = 0; i < allBones.size; i++) {
            String boneName = allBones.get(i).toString();
            if (boneName.contains("energyBall")) {
                attachBones.add(allBones.get(i));
            }
        }


    }

    @Override
    public boolean onCollision(GameObject otherGameObject) {
        return false;
    }

    @Override
    public void onExternalEvent(int eventId, Entity sender) {
        switch (eventId) {
            case Constants.ExternalEvents.EVENT_CREATED_IN_WAVE_MANAGER:
                createObjects();
                break;
            case Constants.ExternalEvents.OWNER_DEAD:
                if (removeOnOwnerDie) {
                    this.setRemove(true);
                }
                break;
            case Constants.ExternalEvents.EVENT_COUNTABLE_OBJECT_CREATION_WAVE:
                parentWave.onExternalEvent(Constants.ExternalEvents.EVENT_COUNTABLE_OBJECT_CREATION_WAVE, parentWave);
                break;
            case Constants.ExternalEvents.EVENT_COUNTABLE_OBJECT_DESTROY_WAVE:
                parentWave.onExternalEvent(Constants.ExternalEvents.EVENT_COUNTABLE_OBJECT_DESTROY_WAVE, parentWave);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (this.parentWave != null) {
            // Routed through onExternalEvent so that the parent wave hears about the destruction,
            // but only when a wave exists.
            this.onExternalEvent(Constants.ExternalEvents.EVENT_COUNTABLE_OBJECT_DESTROY_WAVE, this);
        }
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void update() {
        if (isActive) {
            // Deactivating after expiry keeps the removal from being requested again on later
            // frames.
            if (this.removeTimer.update(deltaTime)) {
                this.setRemove(true);
                this.removeTimer.deactivate();
            }

            // Grows by a fixed 0.01 per update, whatever deltaTime is. Starting at 0.5 takes 50
            // updates, and the object stays put until its scale reaches 1.
            if (getScaleX() < 1) {
                this.setScale(getScaleX() + 0.01f);
            } else {
                this.position.x += this.velocity.x * deltaTime;
                this.position.y += this.velocity.y * deltaTime;
            }
            this.animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());


        }
        // Runs even while inactive, so the formation animates before its objects spawn.
        animation.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPosition) {

    }


    @Override
    public void delayedUpdate() {

    }

    @Override
    protected void paintDebug(PolygonSpriteBatch spriteBatch, Point cameraPosition) {
        if (Debug.showCollisionsAndPath) {
            for (int i = 0; attachBones != null && i < attachBones.size; i++) {

                // Draws a 20×20 yellow square centred on each attach bone in screen space.
                Bitmap.fillColor(spriteBatch, (int) (attachBones.get(i).getWorldX()) - cameraPosition.x - 10f, (int) (attachBones.get(i).getWorldY()) - cameraPosition.y - 10f, 20f, 20f, 255, 255, 0, 255);
            }

        }

        if (Debug.showEntityProperties) {
            entityProperiesDebug.addElement("animSpeed: " + this.animation.skeletonAnimation.getTimeScale());
        }
        drawBounds(spriteBatch, cameraPosition);
    }

    @Override
    protected void onSwitchEvent(Switch_v2 switchObject, String signal, float value) {
        // Only an "activate" signal with value exactly 1 spawns the objects.
        if (signal.equals("activate") && value == 1) {
            this.createObjects();
        }
    }

    @Override
    public void animationEvent(int trackIndex, float eventTime, String eventName) {
    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void deallocate() {

    }


}
