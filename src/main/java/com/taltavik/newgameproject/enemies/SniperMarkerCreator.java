/*
 * An invisible spawner that, while active, creates a limited number of type 1 SniperMarkers around
 * the player at randomized intervals. loadConfig parses the count and the list of candidate
 * intervals, initialize builds the interval pool and starts the first countdown, and update spawns
 * a new marker each time the timer expires. An activate switch or cinematic event turns it on and
 * refills the count, so a wave can be replayed.
 */
package com.taltavik.newgameproject.enemies;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;

public class SniperMarkerCreator extends GameObject {

    /**
     * Countdown to the next marker; it is reinitialised with a freshly drawn interval each time it
     * expires.
     */
    private Timer bombTimer;
    private NumberPool<Float> intervalRange;

    /**
     * maxCount keeps the configured total so that missileCount, which counts down per marker, can
     * be refilled on activation.
     */
    private int maxCount, missileCount;
    private float bombInterval;
    private Float[] range;
    private boolean isActivated;

    public static ConfigrationAttributes configrationAttributes ;

    boolean blockDeallocation = false;

    public SniperMarkerCreator(EntityMapInfo entityMapInfo) {
        super(336,entityMapInfo);
        loadConfig();
        initialize();
        calculateBounds(entityMapInfo);
    }

    public static void _deallocateStatic(){
        if (configrationAttributes != null){
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
    }

    public static void _initStatic(){
        configrationAttributes = null;
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        intervalRange = null;
        range = null;
        if(bombTimer!=null)bombTimer._deallocateClass();
        bombTimer = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void resetGameObject() {

    }

    private void calculateBounds(EntityMapInfo entityMapInfo) {
        left = position.x + entityMapInfo.bounds[0];
        right = position.x + entityMapInfo.bounds[2];
        top = position.y + entityMapInfo.bounds[1];
        bottom = position.y + entityMapInfo.bounds[3];
    }

    public void loadConfig() {

        if (configrationAttributes == null){
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Bullets/EnemyBullets/SniperMarkerMissile.csv");
        }

        missileCount = entityMapInfo.attributes.containsKey("count") ? Integer.parseInt(entityMapInfo.attributes.get("count")) : configrationAttributes.count;

        maxCount = missileCount;
        // Comma-separated candidate intervals; Java's Float.parseFloat accepts the trailing f, so
        // the default yields 1, 2.5 and 0.5.
        String rangeStr = entityMapInfo.attributes.get("timeInterval", "1f,2.5f,0.5f");

        String[] strings = Utility.split(rangeStr, ",");
        range = new Float[strings.length];
        for (int i = 0; i < range.length; i++) {
            range[i] = Float.parseFloat(strings[i]);
        }

    }

    @Override
    public void update() {
        if(!isActivated) return;
        // Once missileCount reaches zero the timer stops advancing, so spawning resumes only after
        // an activate event refills the count.
        if(missileCount==0) return;
        if (bombTimer.update(deltaTime)) {
            // A new interval is drawn from the pool on every expiry, so gaps between markers vary;
            // with the default list each gap is 1, 2.5 or 0.5 in deltaTime's units.
            bombInterval = intervalRange.getRandomElement();
            bombTimer.activate();
            bombTimer.reInitialize(bombInterval);
            createMarker();
        }
    }


    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {

    }

    @Override
    public void initialize() {
        // Needs range from loadConfig, which the constructor runs first.
        intervalRange = new NumberPool<>(range);
        bombInterval = intervalRange.getRandomElement();
        bombTimer = new Timer(bombInterval);
        bombTimer.activate();
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void animationStateComplete(int stateId) {

    }

    private void createMarker(){
        // The marker reuses this creator's entityMapInfo, so HP, damage, speed and the placement
        // ranges set on the creator configure every marker it spawns; EntityCreatorAlphaGuns2
        // registers it with the map.
        Entity entity = new SniperMarker(1,entityMapInfo);
        EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), entity, entity.entityMapInfo.name, entity.entityMapInfo.attributes);
        // With a count of 3, three markers are spawned and update then idles.
        missileCount--;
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
            isActivated = scale == 1;
            // The count is refilled even when scale is not 1, but spawning still waits for
            // isActivated.
            missileCount = maxCount;
        }
    }

    @Override
    public void onCinematicEvent(String eventName, String[] parameters, Cinematic cinematic) {
        super.onCinematicEvent(eventName,parameters,cinematic);
        if (eventName.equals("activate")) {
            isActivated = true;
            missileCount = maxCount;
        } else if (eventName.equals("deactivate")) {
            // Deactivating leaves missileCount as it is; only activation refills it.
            isActivated = false;
        }
    }
}
