/*
 * Runs one wave of spawns: it holds a list of map entities and releases them one at a time, each
 * after a random delay, either in order_in_wave order or in random order drawn from a NumberPool.
 * The static setWavesAndWaveObjectRelation links entities to waves through their parentWave
 * attribute and sorts sequence waves; waveManager must be assigned before startWave. Then update()
 * drives spawning each frame, while events 606 and 607 keep the spawned and alive counts. Once
 * every object has been spawned and, if required, killed, the wave removes itself or resets for a
 * loop, and asks its WaveManager to start the next wave.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.ChildParentManager;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.EntityLifecycleListener;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.PathWay;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class Wave extends GameObject implements EntityLifecycleListener {

    /**
     * Shared by all waves and loaded once from the Wave CSV; readAttributes falls back to it for
     * any attribute a wave does not set.
     */
    public static ConfigrationAttributes configrationAttributes;
    public int waveNo;
    /**
     * isSequance spawns waveObjects in list order (sorted by order_in_wave); otherwise indices are
     * drawn at random from numberPoolObjects.
     */
    boolean isActive, isSequance;
    /**
     * objectCount counts spawned objects, including the first one from startWave, and
     * remaningObjects is always recomputed as totalObjects - objectCount.
     */
    int remaningObjects, objectCount;
    /**
     * objectsAlive goes up on event 606 and down on 607. It is only compared with
     * objectsAllowedSimulataneously when limitSpawnedObjects is set.
     */
    int totalObjects, objectsAlive, objectsAllowedSimulataneously;
    public float timeForNextWave;
    /**
     * Two strings, min and max seconds, split on "-" from text such as "2-5"; both parts are
     * parsed on every spawn, so the value must have two parts.
     */
    private String[] intervalBetweenTwoObjects;
    public WaveManager waveManager;
    /**
     * A new Timer is built after each spawn, and its expiry triggers the next spawn in updateWave.
     */
    Timer timeBetweenTwoObjects;
    NumberPool<Integer> numberPoolObjects;
    int objectIndex;
    /**
     * Moves with objectsAlive on 606 and 607; areAllEnemiesDead treats zero or less as every
     * spawned entity being gone.
     */
    int counterToStartNewWave;
    private boolean countAsSurvivalWave;
    private boolean waitForEnemiesToDie;
    private ArrayList<Switch_v2> waveEndSwitches;
    boolean limitSpawnedObjects = false;
    public ArrayList<Entity> waveObjects;
    /**
     * Set for the length of _deallocateClass so a nested call during teardown returns at once
     * instead of releasing the same members twice.
     */
    boolean blockDeallocation = false;
    //map<vfx UID,entity>
    private DictionaryKeyValue<Integer, Entity> objectsToAddOnVFXComplete;

    public Wave(EntityMapInfo entityMapInfo) {
        super(-1, entityMapInfo);
        // Must run before readAttributes, which reads defaults from configrationAttributes.
        loadConstantsFromConfig();
        objectsToAddOnVFXComplete = new DictionaryKeyValue<>();
        readAttributes(entityMapInfo.attributes);
        waveObjects = new ArrayList<>();
        registerForlifecycleListener(this);
    }

    public static void _deallocateStatic() {
        // Releases the shared config and nulls it, so the next loadConstantsFromConfig reads the
        // CSV again.
        if (configrationAttributes != null)
            configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    public static void _initStatic() {
        configrationAttributes = null;
    }

    /**
     * Takes a dictionary of entities and reads each one's parentWave attribute. When that name is
     * in PolygonMap.wavesList, the entity joins that wave, gets its order_in_wave and has
     * createdAllObjects called. Entities with no matching wave still get spawn locations and scale
     * from setAttributes, but join no wave.
     */
    public static void setWavesAndWaveObjectRelation(DictionaryKeyValue dictionaryKeyValue) {
        Object[] key = dictionaryKeyValue.getAllKeys();
        for (int i = 0; i < key.length; i++) {
            Entity entity = (Entity) dictionaryKeyValue.get(key[i]);
            String parent = setAttributes(entity);
            Wave parentWave = PolygonMap.wavesList.get(parent);
            if (parentWave != null) {
                parentWave.addWaveObjects(entity);
                setOrderInWave(entity);
                entity.createdAllObjects();
            }
        }

        // Sorting comes only after every entity is linked, because each order_in_wave is checked
        // against the final list size.
        Iterator<String> iterator = PolygonMap.wavesList.getIterator();
        while (iterator.moveNext()) {
            if (PolygonMap.wavesList.get(iterator.currentElement()).isSequance)
                PolygonMap.wavesList.get(iterator.currentElement()).sortAccordingToOrderInWave();
        }
    }

    private static void setOrderInWave(Entity entity) {
        // A missing order_in_wave defaults to 0; text that is not an integer makes parseInt throw.
        entity.order_in_wave = Integer.parseInt(entity.entityMapInfo.attributes.get("order_in_wave", "0"));
    }

    private static String setAttributes(Entity entity) {
        String parentWave = entity.entityMapInfo.attributes.get("parentWave");
        // spawnlocations is a comma list of spawn point names, matched later in
        // getRandomSpawnPositionObject without regard to case.
        entity.spawnPointsFromWave = Utility.split(entity.entityMapInfo.attributes.get("spawnlocations"), ",");
        if (entity.entityMapInfo.attributes.get("scale") != null) {
            entity.setScale(Float.parseFloat(entity.entityMapInfo.attributes.get("scale")));
        }
        return parentWave;
    }


    public static void loadConstantsFromConfig() {
        if (configrationAttributes != null) return;
        // Loads only when no config is cached, so every wave shares one instance.
        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/Wave.csv");
    }

    @Override
    public void _deallocateClass() {
        // Returns at once when a deallocation is already running for this wave.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (waveManager != null) {
            waveManager._deallocateClass();
        }
        waveManager = null;
        if (timeBetweenTwoObjects != null) {
            timeBetweenTwoObjects._deallocateClass();
        }
        timeBetweenTwoObjects = null;
        numberPoolObjects = null;
        if (waveEndSwitches != null) {
            for (int i = 0; i < waveEndSwitches.size(); i++) {
                if (waveEndSwitches.elementAt(i) != null) {
                    waveEndSwitches.elementAt(i)._deallocateClass();
                }
            }
            waveEndSwitches.removeAllElements();
        }
        waveEndSwitches = null;

        // Own members are released before the superclass teardown; the flag is cleared only after
        // it so the whole sequence is guarded.
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // waveEndSwitch is a comma list of entity names, resolved through
        // PolygonMap.entityNameTable once all map objects exist, and kept in listed order for
        // activateWaveEndSwitches.
        if (entityMapInfo.attributes.containsKey("waveEndSwitch")) {
            waveEndSwitches = new ArrayList<>();
            String[] switchIds = Utility.split(entityMapInfo.attributes.get("waveEndSwitch"), ",");
            for (int i = 0; i < switchIds.length; i++) {
                Switch_v2 switchs = (Switch_v2) PolygonMap.entityNameTable.get(switchIds[i]);
                waveEndSwitches.addElement(switchs);
            }
        }
    }

    public void addWaveObjects(Entity entity) {
        waveObjects.addElement(entity);
    }

    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
        this.intervalBetweenTwoObjects = Utility.split(
                attributes.containsKey("intervalBetweenTwoObjects") ? attributes.get(
                        "intervalBetweenTwoObjects")
                        : configrationAttributes.intervalObjects
                , "-");


        this.isSequance = attributes.containsKey("isSequence")
                ? Boolean.parseBoolean(attributes.get("isSequence"))
                : configrationAttributes.isSequance;
        // Only the key's presence counts: any value, even "false", makes this a survival wave.
        countAsSurvivalWave = attributes.containsKey("countAsSurvivalWave");

        // Defaults to true, so the wave waits for its spawned entities to die unless the map sets
        // "false".
        waitForEnemiesToDie = Boolean.parseBoolean(attributes.get("waitForEnemiesToDie", "true"));

        // Caps how many spawned entities may be alive at once; onSwitchEvent can also set this at
        // run time.
        if (attributes.containsKey("limitSpawnedEnemies")) {
            limitSpawnedObjects = true;
            objectsAllowedSimulataneously = Integer.parseInt(attributes.get("limitSpawnedEnemies"));
        }
    }

    /**
     * Starts the wave and spawns the first object at once. objectCount is raised before that
     * spawn, so with 5 objects it becomes 1 and remaningObjects 4, and updateWave spawns the other
     * four on the timer. The next-wave timer is created here from timeForNextWave, when the wave
     * starts rather than when it ends.
     */
    public void startWave() {
        if (countAsSurvivalWave) {
            HUDManager.showWaveCount();
        }
        totalObjects = waveObjects.size();
        if (!isSequance) {
            // The index pool is needed only in random mode; sequence mode walks objectIndex from
            // 0.
            createNumberPool();
        }
        objectCount++;
        remaningObjects = totalObjects - objectCount;
        isActive = true;
        waveManager.createTimerForNextWave(timeForNextWave);
        createObject();
    }

    /**
     * Puts each entity into the slot given by its order_in_wave, so orders 2, 0, 1 give the list
     * [order 0, order 1, order 2]. Orders must be distinct and lie in 0..size-1: a taken slot
     * throws a RuntimeException, and an index out of range is caught and reported through
     * GameError.throwError.
     */
    private void sortAccordingToOrderInWave() {
        Entity[] orderedObjects = new Entity[waveObjects.size()];
        for (int i = 0; i < waveObjects.size(); i++) {
            Entity entity = waveObjects.elementAt(i);
            try {
                if (orderedObjects[entity.order_in_wave] != null) {
                    throw new RuntimeException("Order In Wave slot is not empty: " + entity + ", " + name + ", order:"
                            + entity.order_in_wave);
                }
                orderedObjects[entity.order_in_wave] = entity;
            } catch (ArrayIndexOutOfBoundsException e) {
                GameError.throwError(name + ": invalid order_in_wave: " + entity.order_in_wave + ", " + entity.name);
            }
        }
        waveObjects.removeAllElements();
        for (Entity entity : orderedObjects) {
            waveObjects.addElement(entity);
        }
    }

    /**
     * Builds the pool 0..n-1 from which createObject draws random indices into waveObjects.
     */
    private void createNumberPool() {
        Integer[] indices = new Integer[waveObjects.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = i;
        }
        numberPoolObjects = new NumberPool<>(indices);
    }


    @Override
    public void initialize() {
    }

    @Override
    public void delayedUpdate() {
    }

    @Override
    public void update() {
        if (isActive) {
            // A wave with a single object has remaningObjects 0 right after startWave, so it goes
            // straight to the end checks in resetWaveForOnlyOneEnemy.
            if (waveObjects.size() == 1) {
                resetWaveForOnlyOneEnemy();
            } else {
                updateWave();
            }
        }
    }

    /**
     * Spawns the next object when the interval timer fires. While the alive limit is reached the
     * timer is not updated, so the countdown pauses: with a limit of 3 and 3 alive, nothing
     * advances until a 607 event lowers objectsAlive. When nothing is left to spawn, the end
     * conditions are checked every frame.
     */
    private void updateWave() {
        if (remaningObjects > 0) {
            if (!limitSpawnedObjects || objectsAlive < objectsAllowedSimulataneously) {
                if (timeBetweenTwoObjects != null) {
                    if (timeBetweenTwoObjects.update(deltaTime)) {
                        timeBetweenTwoObjects.deactivate();
                        nextObject();
                    }
                }
            }
        } else {
            resetWave();
        }
    }

    /**
     * Three ways to end, each needing every object spawned. A non-looping wave whose enemies are
     * done removes itself. A looping wave whose enemies are done resets for reuse. A looping
     * manager with only one wave resets without waiting for enemies. If none holds, nothing
     * happens and the check repeats next frame.
     */
    private void resetWave() {
        if (allObjectsCompleted() && !waveManager.isLoop && areAllEnemiesDead()) {
            setRemove(true);
            deactivateTimerAndStartNewWave();
        } else if (allObjectsCompleted() && waveManager.isLoop && areAllEnemiesDead()) {
            resetEntity();
            deactivateTimerAndStartNewWave();
        } else if (allObjectsCompleted() && waveManager.isLoop && waveManager.waves.size() == 1) {
            resetEntity();
            deactivateTimerAndStartNewWave();
        }
    }

    private boolean areAllEnemiesDead() {
        // True when the wave does not wait for deaths, or when more or as many 607 events have
        // come as 606 events.
        return !waitForEnemiesToDie || counterToStartNewWave <= 0;
    }

    private void deactivateTimerAndStartNewWave() {
        if (timeBetweenTwoObjects != null)
            timeBetweenTwoObjects.deactivate();

        // A survival wave adds one to the completed-wave count. In a side mission, if that count
        // completes the level, every player is put into the victory state and the method returns
        // early, so no switches fire and no new wave starts.
        if (countAsSurvivalWave) {
            PlayerProfile.incrementWavesCompleted();
            if (LevelInfo.currentGameMode.isSideMission) {
                if (AreaInfo.checkLevelCompletion(PlayerProfile.getWavesCompleted())) {
                    Iterator<Player> iterator = ViewGameplay.playerQuery.getAllPlayers().getIterator();
                    while (iterator.moveNext()) {
                        iterator.currentElement().stateManager.setVictoryState();
                    }
                    return;
                }
            }
            HUDManager.showWaveComplete(waveManager.timeBetweenTwoWaves.getMaxTime());
        }
        // Wave-end switches fire before the manager is asked for the next wave.
        activateWaveEndSwitches();
        waveManager.startNewWave();
    }

    private void activateWaveEndSwitches() {
        if (waveEndSwitches == null) return;
        Iterator<Switch_v2> iterator = waveEndSwitches.getIterator();
        while (iterator.moveNext())
            iterator.currentElement().activate();
    }

    /**
     * Moves to the next slot and recomputes what is left: with 5 objects, the fourth call here
     * makes objectCount 5 and remaningObjects 0.
     */
    private void nextObject() {
        objectIndex++;
        objectCount++;
        remaningObjects = totalObjects - objectCount;
        createObject();
    }

    /**
     * Clears spawn progress and stops update() until startWave runs again. The alive counters are
     * kept, so entities still alive from the last run still count.
     */
    @Override
    public void resetEntity() {
        totalObjects = 0;
        remaningObjects = 0;
        objectIndex = 0;
        objectCount = 0;
        isActive = false;
        if (timeBetweenTwoObjects != null)
            timeBetweenTwoObjects.deactivate();
    }

    /**
     * Replaces every wave entity except platforms and switches with a fresh one built by
     * waveManager.creator from its storedEntityMapInfo, at the same index, and registers it by
     * name. A second pass then links parents and reapplies attributes; it runs only after every
     * entity is replaced, so parent lookups find the new instances. Path relations are rebuilt
     * last.
     */
    public void resetAllGameObjects() {
        for (int i = 0; i < waveObjects.size(); i++) {
            Entity gameObject = waveObjects.elementAt(i);
            if (((Constants.isPlaformID(gameObject.ID) || gameObject.ID == Constants.ID_SWITCH))) {
                continue;
            }
            EntityMapInfo entityMapInfo = gameObject.storedEntityMapInfo;
            waveObjects.removeElementAt(i);
            gameObject = waveManager.creator.getGameObject(PolygonMap.getInstance(), entityMapInfo);
            waveObjects.insertElementAt(i, gameObject);
            PolygonMap.entityNameTable.put(gameObject.name, gameObject);
        }

        for (int i = 0; i < waveObjects.size(); i++) {
            Entity gameObject = waveObjects.elementAt(i);
            if (((Constants.isPlaformID(gameObject.ID) || gameObject.ID == Constants.ID_SWITCH)))
                continue;

            ChildParentManager.searchForParentAndAdd(gameObject);
            gameObject.createdAllObjects();
            setAttributes(gameObject);
            setOrderInWave(gameObject);
        }

        PathWay.setPathEntityRelation(PolygonMap.getInstance().pathWayList, waveObjects);
    }

    /**
     * The entity being spawned, read by getRandomSpawnPositionObject and
     * checkForSpecialEntitiesAndAddToList during the same createObject call.
     */
    Entity currentGameEntity;

    /**
     * In sequence mode the entity at objectIndex is spawned and the method returns; the code after
     * that block is the random-order path. HP grows with the manager's loop count: maxHP 100,
     * loopcount 2 and hpMultiplyerPercent 50 give 100 + 2 * 100 * 0.5 = 200.
     */
    private void createObject() {
        if (isSequance && objectIndex < waveObjects.size()) {
            this.currentGameEntity = waveObjects.elementAt(objectIndex);

            currentGameEntity.maxHP = currentGameEntity.maxHP + (waveManager.loopcount * currentGameEntity.maxHP * ((waveManager.hpMultiplyerPercent / 100.0f)));

            if (LevelInfo.currentGameMode.isSideMission) {
                if (currentGameEntity.isEnemy) {
                    // In side missions enemies also take the selected area's HP multiplier before
                    // their HP is reset.
                    currentGameEntity.maxHP *= AreaInfo.selectedMisson.hpMultiplierForArea;
                    currentGameEntity.resetHP(currentGameEntity.maxHP);
                }
            }

            currentGameEntity.currentHP = currentGameEntity.maxHP;
            currentGameEntity.setRemove(false);
            currentGameEntity.parentWave = this;
            if (currentGameEntity.enemy != null)
                currentGameEntity.enemy.enemyNotNormalSpawn = true;
            // 606: entity spawned by a wave
            currentGameEntity.onExternalEvent(606, currentGameEntity);
            GameObject randomPositionObject = getRandomSpawnPositionObject();
            // newPosition is the spawn object's own Point. Its x and y are saved here and restored
            // once the entity is placed, so the spawn object keeps its position.
            Point newPosition = randomPositionObject.position;
            float savedX = newPosition.x, savedY = newPosition.y;


            // Only one axis follows the player. A spawn point at (100, 50) with the player at x
            // 300 places the entity at (300, 50), and the point itself then goes back to (100,
            // 50).
            if (currentGameEntity.SpawnAtPlayerX) {
                Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
                newPosition.x = player.position.x;
            } else if (currentGameEntity.SpawnAtPlayerY) {
                Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
                newPosition.y = player.position.y;
            }

            // if entity is parachute then it spawn with parachute
            if (currentGameEntity.entityMapInfo.attributes.get("spawnWithParachute") != null) {
                // The entity takes the spawn position before its parachute is created, and
                // parachuting enemies get their off-screen death timer reset to 10.
                this.currentGameEntity.position.castFrom(newPosition);
                currentGameEntity.createParachuteObject();

                if (currentGameEntity.enemy != null)
                    currentGameEntity.enemy.enemyOutSideScreenDieTimer.reInitialize(10f);

            } else if (currentGameEntity.ID != Constants.ID_SWITCH) {
                this.currentGameEntity.position.castFrom(newPosition);
            }
            newPosition.x = savedX;
            newPosition.y = savedY;

            if (currentGameEntity.enemy != null)
                currentGameEntity.enemy.facePlayerWithoutFlipAnim();

            // Event 604 passes the WaveManager to the spawned entity.
            currentGameEntity.onExternalEvent(604
                    , this.waveManager);

            if (currentGameEntity.pathWay != null)
                currentGameEntity.pathWay.resetInitialAttributes(currentGameEntity, -1);

            // The delay before the next spawn is drawn between the configured min and max, for
            // example between 2 and 5 seconds for "2-5".
            timeBetweenTwoObjects = new Timer(PlatformService.nextFloat(
                    Float.parseFloat(intervalBetweenTwoObjects[0])
                    , Float.parseFloat(intervalBetweenTwoObjects[1])
            ));

            timeBetweenTwoObjects.activate();
            // May spawn again at once, or end the wave, when the spawned entry is a switch.
            checkForSpecialEntitiesAndAddToList();
            return;
        }

        // Nothing is spawned once more objects have been counted than the list holds.
        if (objectCount > waveObjects.size()) return;
        objectIndex = numberPoolObjects.getRandomElement();
        this.currentGameEntity = waveObjects.elementAt(objectIndex);
        currentGameEntity.maxHP = currentGameEntity.maxHP + (waveManager.loopcount * currentGameEntity.maxHP * ((waveManager.hpMultiplyerPercent / 100.0f)));

        currentGameEntity.currentHP = currentGameEntity.maxHP;
        if (LevelInfo.currentGameMode.isSideMission) {
            if (currentGameEntity.isEnemy) {
                currentGameEntity.maxHP *= AreaInfo.selectedMisson.hpMultiplierForArea;
                currentGameEntity.resetHP(currentGameEntity.maxHP);
            }
        }
        currentGameEntity.setRemove(false);
        currentGameEntity.parentWave = this;
        if (currentGameEntity.enemy != null) {
            currentGameEntity.enemy.enemyNotNormalSpawn = true;
            currentGameEntity.enemy.facePlayerWithoutFlipAnim();
        }
        // Event 606 sent to the entity with itself as sender; it is through this event that the
        // wave's counters are raised.
        currentGameEntity.onExternalEvent(606, currentGameEntity);

        GameObject randomPositionObject = getRandomSpawnPositionObject();
        Point newPosition = randomPositionObject.position;
        float savedX = newPosition.x, savedY = newPosition.y;

        if (currentGameEntity.SpawnAtPlayerX) {
            Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
            newPosition.x = player.position.x;
        } else if (currentGameEntity.SpawnAtPlayerY) {
            Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
            newPosition.y = player.position.y;
        }

        if (currentGameEntity.entityMapInfo.attributes.get("spawnWithParachute") != null) {
            this.currentGameEntity.position.castFrom(newPosition);
            this.currentGameEntity.createParachuteObject();

            if (currentGameEntity.enemy != null)
                currentGameEntity.enemy.enemyOutSideScreenDieTimer.reInitialize(10f);

        } else if (currentGameEntity.ID != Constants.ID_SWITCH) {
            this.currentGameEntity.position.castFrom(newPosition);
        }
        newPosition.x = savedX;
        newPosition.y = savedY;

        currentGameEntity.onExternalEvent(604
                , this.waveManager);
        if (currentGameEntity.pathWay != null)
            currentGameEntity.pathWay.resetInitialAttributes(currentGameEntity, -1);

        timeBetweenTwoObjects = new Timer(PlatformService.nextFloat(
                Float.parseFloat(intervalBetweenTwoObjects[0])
                , Float.parseFloat(intervalBetweenTwoObjects[1])
        ));
        timeBetweenTwoObjects.activate();

        checkForSpecialEntitiesAndAddToList();
    }

    /**
     * Switch entries are never added to the map: the next object spawns at once (on a new timer)
     * or the end checks run. Several switches in a row therefore spawn in the same frame through
     * nextObject and createObject. Entities with ID 44 are not added here either. The rest are
     * added to the map now, or after a warning VFX when needed.
     */
    private void checkForSpecialEntitiesAndAddToList() {
        // if game Object is respawn marker
        if (currentGameEntity.ID == Constants.ID_SWITCH) {
            if (remaningObjects > 0) {
                timeBetweenTwoObjects.deactivate();
                nextObject();
            } else if (remaningObjects <= 0) {
                resetWave();
            }
        } else if (currentGameEntity.ID != 44) {
            VFX vfx = null;
            // Only custom-anim enemies with showWarningLine that spawn at the player's x or y get
            // the warning effect, placed on the entity's axis and centered on the screen along the
            // other axis.
            if (currentGameEntity.ID == Constants.ObjectID.ENEMY_CUSTOM_ANIM && currentGameEntity.showWarningLine) {
                if (currentGameEntity.SpawnAtPlayerX) {
                    vfx = VFX.createVFX(VFX.SPAWN_EFFECT_X, currentGameEntity.position.x, Utility.getWorldCoOrdinateY(GameManager.screenHeight / 2f),
                            120, 5, this);
                } else if (currentGameEntity.SpawnAtPlayerY) {
                    vfx = VFX.createVFX(VFX.SPAWN_EFFECT_Y, Utility.getWorldCoOrdinateX(GameManager.screenWidth / 2f), currentGameEntity.position.y,
                            120, 5, this);
                }
            }

            if (vfx != null) {
                System.out.println("Adding TO list = " + vfx.UID + " currentGameEntity " + currentGameEntity);

                // The entity waits in the map until onVFXComplete reports this VFX UID.
                objectsToAddOnVFXComplete.put(vfx.UID, currentGameEntity);
            } else {
                EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), currentGameEntity, entityMapInfo.name, entityMapInfo.attributes);
            }
        }
    }

    /**
     * Same three endings as resetWave, but without allObjectsCompleted, because a one-object wave
     * has spawned everything as soon as startWave returns.
     */
    private void resetWaveForOnlyOneEnemy() {
        if (remaningObjects <= 0) {
            if (!waveManager.isLoop && areAllEnemiesDead()) {
                setRemove(true);
                deactivateTimerAndStartNewWave();
            } else if (waveManager.isLoop && areAllEnemiesDead()) {
                resetEntity();
                deactivateTimerAndStartNewWave();
            } else if (waveManager.isLoop && waveManager.waves.size() == 1) {
                resetEntity();
                deactivateTimerAndStartNewWave();
            }
        }
    }

    /**
     * The candidates are active manager spawn points whose names match the entity's
     * spawnlocations, ignoring case; a name listed twice adds its point twice and doubles its
     * chance. Entities spawning at the player's x take the candidate nearest the player in x;
     * others take a random one. With no match, all active spawn points are used, nearest in x or y
     * as the entity asks. With no active point at all, the WaveManager itself is the spawn
     * position.
     */
    public GameObject getRandomSpawnPositionObject() {
        ArrayList<WaveManagerSpawnPoint> spawnPoints = new ArrayList<>();
        String[] spawnPointNames = currentGameEntity.spawnPointsFromWave;
        for (int i = 0; i < spawnPointNames.length; i++) {
            String spawnPointName = spawnPointNames[i];
            for (int j = 0; j < this.waveManager.spawnPoints.size(); j++) {
                WaveManagerSpawnPoint spawnPoint = this.waveManager.spawnPoints.elementAt(j);
                if (spawnPoint.isActive && spawnPoint.name.equalsIgnoreCase(spawnPointName)) {
                    spawnPoints.addElement(spawnPoint);
                }
            }
        }

        if (spawnPoints.size() > 0) {

            if (currentGameEntity.SpawnAtPlayerX) {
                int closestIndex = -1;
                // The nearest search starts at 9999, so the random pick is used only when every
                // candidate is 9999 or more away.
                float minDistance = 9999.f;
                for (int i = 0; i < spawnPoints.size(); i++) {
                    WaveManagerSpawnPoint spawnPoint = spawnPoints.elementAt(i);

                    float tempDistance = Math.abs(ViewGameplay.playerQuery.getPrimaryPlayer().position.x - spawnPoint.position.x);
                    if (tempDistance < minDistance) {
                        minDistance = tempDistance;
                        closestIndex = i;

                    }
                }
                if (closestIndex >= 0) {
                    return spawnPoints.elementAt(closestIndex);
                } else {
                    return spawnPoints.elementAt(PlatformService.nextInt(spawnPoints.size()));
                }
            } else {
                return spawnPoints.elementAt(PlatformService.nextInt(spawnPoints.size()));
            }
        } else {
            // Requires a non-null first entry before falling back to all active spawn points.
            if (this.waveManager.spawnPoints.size() > 0 && this.waveManager.spawnPoints.elementAt(0) != null) {
                ArrayList<WaveManagerSpawnPoint> sp = new ArrayList<>();
                for (int i = 0; i < this.waveManager.spawnPoints.size(); i++) {
                    if (this.waveManager.spawnPoints.elementAt(i).isActive) {
                        sp.addElement(this.waveManager.spawnPoints.elementAt(i));
                    }
                }
                if (sp.size() == 0) {
                    return this.waveManager;
                }

                if (currentGameEntity.SpawnAtPlayerX) {
                    int closestIndex = -1;
                    float minDistance = 9999.f;
                    for (int i = 0; i < sp.size(); i++) {
                        WaveManagerSpawnPoint spawnPoint = sp.elementAt(i);

                        float tempDistance = Math.abs(ViewGameplay.playerQuery.getPrimaryPlayer().position.x - spawnPoint.position.x);
                        if (tempDistance < minDistance) {
                            minDistance = tempDistance;
                            closestIndex = i;

                        }
                    }
                    if (closestIndex >= 0) {
                        return sp.elementAt(closestIndex);
                    } else {
                        return sp.elementAt(PlatformService.nextInt(sp.size()));
                    }
                } else if (currentGameEntity.SpawnAtPlayerY) {

                    int closestIndex = -1;
                    float minDistance = 9999.f;
                    for (int i = 0; i < sp.size(); i++) {
                        WaveManagerSpawnPoint spawnPoint = sp.elementAt(i);

                        float tempDistance = Math.abs(ViewGameplay.playerQuery.getPrimaryPlayer().position.y - spawnPoint.position.y);
                        if (tempDistance < minDistance) {
                            minDistance = tempDistance;
                            closestIndex = i;

                        }
                    }
                    if (closestIndex >= 0) {
                        return sp.elementAt(closestIndex);
                    } else {
                        return sp.elementAt(PlatformService.nextInt(sp.size()));
                    }


                } else {
                    return sp.elementAt(PlatformService.nextInt(sp.size()));
                }
            } else {
                return this.waveManager; // If no spawnpoints found than spawn from wave manager.
            }
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        // Draws nothing; in debug mode an active wave reports its alive counter as a gameplay
        // stat.
        if (!Debug.enabled) return;
        if (isActive && Debug.enabled)
            DebugScreenDisplay.addGameplayStat(this, counterToStartNewWave);
    }

    @Override
    protected void onSwitchEvent(Switch_v2 switchObject, String attribute, float value) {
        // A switch can set or change the alive limit during play; the float value is truncated, so
        // 2.7 allows 2.
        if (attribute.equals("limitSpawnedEnemies")) {
            limitSpawnedObjects = true;
            objectsAllowedSimulataneously = (int) value;
        }
    }

    @Override
    public void onCreate(Entity gameObject) {

    }

    @Override
    public void onDestroy(Entity gameObject) {


    }

    @Override
    public void onEvent(int eventType, Entity entity, Object[] prms) {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void onAwake() {

    }

    @Override
    public boolean shouldUpdateObject(Rect bound) {
        return true;
    }

    @Override
    public boolean shouldUpdateGridCell() {
        return false;
    }


    @Override
    public boolean onCollision(GameObject collider) {
        return false;
    }


    /**
     * Answers from the manager's active state, not from geometry, so the camera bounds do not
     * matter while the manager runs.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraBound) {
        return waveManager.isActive;
    }


    @Override
    public boolean shouldAddGameObjectToCell() {
        return false;
    }

    public boolean allObjectsCompleted() {
        // objectCount includes the object spawned in startWave, so a 5-object wave is complete
        // once 5 spawns are counted.
        return waveObjects != null && objectCount >= waveObjects.size();
    }

    @Override
    public void onExternalEvent(int eventType, Entity sender) {
        super.onExternalEvent(eventType, sender);
        // 606: an entity of this wave spawned, 607: an entity of this wave died
        if (eventType == 606) {
            counterToStartNewWave++;
            objectsAlive++;
        } else if (eventType == 607) {
            counterToStartNewWave--;
            objectsAlive--;
        }
    }


    /**
     * Only marks the wave for removal; the next wave is not started.
     */
    public void forceFinish() {
        setRemove(true);
    }


    /**
     * Stops update() from spawning or checking the end, while the counters and timers keep their
     * state so resume continues from the same point.
     */
    public void pause() {
        isActive = false;
    }

    public void resume() {
        isActive = true;
    }

    /**
     * Takes every wave entity out of the map's entity list and out of each grid cell it is listed
     * in, by UID, then resets it. A cell index outside the grid marks the entity for removal and
     * stops its cell loop, but the reset still runs.
     */
    public void removeAllGameObjectsFromEntityList() {
        for (int i = 0; i < waveObjects.size(); i++) {
            Entity gameObject = waveObjects.elementAt(i);

            PolygonMap.getInstance().entities.removeElement(gameObject);

            if (gameObject.cellID != null) {
                for (int j = 0; j < gameObject.cellID.length; j++) {
                    if (gameObject.cellID[j] < 0 || gameObject.cellID[j] > PolygonMap.getInstance().mapGrid.grid.length - 1) {
                        gameObject.setRemove(true);
                        break;
                    }
                    PolygonMap.getInstance().mapGrid.getCell(gameObject.cellID[j]).getGameObjectList().remove(gameObject.UID);
                }
            }
            gameObject.reset();
            gameObject.updateAnimAndCollOnReset();
            gameObject.updateObjectBounds();
        }
    }

    @Override
    public void onVFXComplete(VFX vfx, int vfxName) {
        System.out.println("VFX oomplete = " + vfx.UID + " anim " + PlatformService.getString(vfxName));
        super.onVFXComplete(vfx, vfxName);
        // Only entities held back by checkForSpecialEntitiesAndAddToList are found here; other VFX
        // UIDs give null and add nothing.
        Entity entity = objectsToAddOnVFXComplete.get(vfx.UID);

        if (entity != null) {
            EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), entity,
                    entityMapInfo.name, entityMapInfo.attributes);
        }
    }

    @Override
    public void animationEvent(int index, float time, String eventName) {
    }

    @Override
    public void animationStateComplete(int stateIndex) {
    }
}
