/*
 * Loads a level or menu from one or more map files into entities, decorations, colliders, paths
 * and wave data, builds a spatial grid over the map's bounds, and then drives the per-frame update
 * and paint of whatever lies near the camera. One instance is kept in a static field, next to
 * static lookup tables (entities by name, waves, spawn points) and camera-derived rects that other
 * classes read directly. The expected order is createInstance, initializePolygonMap,
 * allEntitiesCreated, then update before paint on every frame, because update rebuilds the draw
 * lists, camera rects and cell-id arrays that paint, the collision helpers and the target queries
 * rely on. Entity blocks are parsed into key/value dictionaries; types this class does not build
 * itself are handed to a PolygonMapEntityCreator callback. Teardown is split between
 * _deallocateClass for the instance and _deallocateStatic for the shared tables.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.GameMode;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.CinematicManager;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.decorations.DecorationAnimation;
import com.taltavik.gamemanager.decorations.DecorationAnimationMoving;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.gamemanager.decorations.DecorationTimelineFX;
import com.taltavik.gamemanager.decorations.DecorationTimelineFXMoving;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.newgameproject.AdditiveObjectManager;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.CustomVFX;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.Wave;
import com.taltavik.newgameproject.WaveManager;
import com.taltavik.newgameproject.WaveManagerSpawnPoint;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.enemies.EnemyCustomAnim;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.GUIDecoImages;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.customDecorations.DecoAnimCharacterSkin;
import com.taltavik.newgameproject.menu.customDecorations.DecoAnimPlayerClip;
import com.taltavik.newgameproject.menu.customDecorations.DecorationImagePlayerInfo;
import com.taltavik.newgameproject.menu.customDecorations.DecorationImageRecommendedGun;
import com.taltavik.newgameproject.menu.customDecorations.DecorationImageSelectionPanel;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextCrateCost;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextCrateNumber;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextInGameRank;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextItemInfo;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextLootCrateRemainingTime;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextPlayerInfo;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextPlayerStaminaNum;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextRCOfSelectedItem;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextStaminaCompletionTime;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextStaminaStatus;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextUnlockInfo;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextWeaponParts;
import com.taltavik.newgameproject.menu.customDecorations.GUIButtonScrollable;
import com.taltavik.newgameproject.menu.customDecorations.LevelSelectAreaImage;
import com.taltavik.newgameproject.menu.customDecorations.LowGadgetIndicator;
import com.taltavik.newgameproject.menu.customDecorations.VeryLowIndicator;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarUpgradable;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.BinaryFileReader;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.FileReader;
import com.taltavik.platform.HashSet;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LinkedList;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;
import com.taltavik.platform.StringFileReader;

import java.util.Collections;
import java.util.ListIterator;
import java.util.Set;

/**
 * Held as a singleton: the constructor is private, and createInstance replaces the static instance
 * without deallocating the previous one, so callers that switch maps must run _deallocateClass or
 * _deallocateStatic themselves first.
 */
public class PolygonMap {

    private static final int MINUS_ONE = -1;
    /**
     * Set by createInstance and cleared by removeInstance, _initStatic and _deallocateStatic;
     * getInstance returns null until createInstance has run.
     */
    private static PolygonMap instance;
    /**
     * Recreated both by _initStatic and by initVariables, so every map load starts with an empty
     * list; _deallocateStatic deallocates each element before dropping it.
     */
    public static ArrayList<GUIDataBarUpgradable> guiDataBarUpgradableList = null;
    /**
     * Key under which loadEntitiesToLoadList stores the source map file path in every parsed
     * entity dictionary, so later creation code can resolve resources relative to that file.
     */
    public static final String MAP_PATH = "mapPath";
    /**
     * The map type decides where entities go: in TYPE_GAMEPLAY most decorations go to
     * decorationObjects and are drawn through the grid, while other types put them straight into
     * entities; only gameplay maps update particles and get additive managers, and TYPE_POWERUPS
     * skips bitmap package loading.
     */
    public static final int TYPE_MENU = 100;
    public static final int TYPE_GAMEPLAY = 101;
    public static final int TYPE_POWERUPS = 102;
    public static DictionaryKeyValue<String, BulletSpawner> BulletSpawnerNameTable;
    /**
     * Camera rect scaled to 0.97 on every update, so it is slightly smaller than the visible area.
     */
    public static Rect playerBulletRemoveRect;
    /**
     * Offset added to touch coordinates in checkForButtonCollision and used as the paint origin in
     * paintEntitesInGUIMap; _initStatic gives it a fixed starting value.
     */
    public static Point refStartPointForGUI;
    public String[] filePath;
    public LinkedList<Entity> entities;
    public LinkedList<GUIButtonAbstract> buttonList;
    /**
     * Top-left of dimension once createMapInfo has run; paint code subtracts it from world
     * positions to get screen positions.
     */
    public Point mapPositionInWorldCordinates;
    public Point mapPositionInWorldCordinatesLastFrame;
    /**
     * Starts as a huge default rect in initVariables and is replaced by the MAPINFO block; the
     * grid spans this rect and decorations outside it are skipped in setUpEntitiesMetaInfo.
     */
    public Rect dimension;
    /**
     * The four static rects are rebuilt from the camera at the start of each update: updateRect is
     * scaled 1.8, soundRect 1.01 times its matched scale, objectRemoveRect 1.2 (1.3 in the saviour
     * game mode), and paintRect 1.1.
     */
    public static Rect updateRect;
    public static Rect soundRect;
    public static Rect objectRemoveRect;
    public static Rect paintRect;
    public ArrayList<GUIButtonScrollable> scrollableButtons;


    public ArrayList<GameObject> gameObjects;
    public ArrayList<Enemy> enemyList;
    /**
     * Entities to be drawn this frame, sorted by draw order
     */
    public ArrayList<Entity> entitesToBeDrawn;
    /**
     * List containing all decoration entities
     */
    public ArrayList<Entity> decorationObjects;
    /**
     * Allocated in initVariables and emptied at the start of each update.
     */
    private ArrayList<Entity> entititesInGUIMap;
    /**
     * Global entities, drawn without sorting
     */
    public ArrayList<Entity> globalEntitiesToBeDrawn;

    /**
     * Entities drawn after the bullets
     */
    public ArrayList<Entity> entitiesToBeDrawAfterBullets;

    
    /**
     * Filled by addToGUIEntityList on non-gameplay maps and by addGameObjectToDrawOnGUI;
     * updateOnGUI updates these entities and paintOnGUI or paintEntitesInGUIMap draws them,
     * separately from the main paint pass.
     */
    public ArrayList<Entity> entitiesToDrawOnGUI;
    /**
     * All collision polygons of the map
     */
    public ArrayList<CollisionPoly> collisions;
    public ArrayList<StaticLight> lights;
    /**
     * Keyed by file name with no folder and no extension; filled from the texture array in
     * populateInformation and lazily by readTexture, and disposed in _deallocateClass.
     */
    public DictionaryKeyValue<String, Bitmap> textures;
    /**
     * Cache keyed by the raw name passed to readSkeletonResources, so entities that name the same
     * skeleton share one loaded resource.
     */
    public DictionaryKeyValue<String, SkeletonResources> skeletonResourcesList;
    public DictionaryKeyValue<String, GameFont> fontsList;
    /**
     * Keyed by path name; a later PATH block with the same name replaces the earlier one.
     */
    public DictionaryKeyValue<String, PathWay> pathWayList;
    /**
     * Stored without its dot, for example ".png" becomes "png", because readTexture joins it with
     * its own ".".
     */
    public String textureExtension;
    public String mapDataFolderName;
    /**
     * Built in setUpEntitiesMetaInfo from dimension, so it is null until the map has loaded at
     * least one entity block.
     */
    public Grid mapGrid; // Grid which holds the Entites & Collision polys for faster access.
    public MessageQueue messageQueue;
    public static DictionaryKeyValue<String, GameObject> spawnPointsOfWaveManager;
    /**
     * The three cell-id arrays are refreshed from mapGrid on each update; they may hold ids
     * outside the grid, which is why most readers range-check each id before calling getCell.
     */
    public static int[] paintRectCells;
    public static int[] screenCells;
    public static int[] updateRectCells;
    /**
     * Indexed by UID modulo the array length (10000); -1 marks a free slot. UIDs that are equal
     * modulo 10000 share a slot, and while it holds a value a second entity mapping to it is not
     * added to the list in that frame.
     */
    public int[] directAddresingDrawingSet; //Contains the UID's of objects that have already been inserted into the toBeDrawn list to avoid duplication.
    public int[] directAddresingDrawingSetGlobal; //Contains the UID's of objects that have already been inserted into the global toBeDrawn list to avoid duplication.
    public Set<Integer> entitiesInsertedInDrawingList;
    public Set<Integer> globalEntitiesInsertedInDrawingList;
    public int type;
    /**
     * Reset to zero at the start of every update.
     */
    public int savedSkeletonUpdates;
    /**
     * Per-update record of decoration animation UIDs already updated; an animation spanning
     * several grid cells would otherwise be updated once per cell. Cleared right after the cell
     * loop.
     */
    public DictionaryKeyValue<Integer, Integer> updatedDecoAnims = new DictionaryKeyValue<>();
    /**
     * Static name-to-entity table shared with other classes; put overwrites, so when two blocks
     * share a name only the last created entity is reachable by name.
     */
    public static DictionaryKeyValue<String, Entity> entityNameTable;
    public static DictionaryKeyValue<String, GameObject> entitiesToSpawnInWave;
    public static DictionaryKeyValue<String, Wave> wavesList;
    /**
     * Holds entity names, not references; resetKeepAliveEntities looks each name up in
     * entityNameTable again.
     */
    private HashSet<String> keepAliveEntityList;
    private HashSet<Switch_v2> switchList;
    /**
     * Set to false at the start of each load; while true, createDecorationImage drops images whose
     * z position is 18 or more.
     */
    private boolean forceRemoveForeGroundImages;
    /**
     * Replaced by the MAPINFO block's parsed attributes; loadEntities reads levelType,
     * cashMultiplier and xpMultiplier from it.
     */
    public DictionaryKeyValue<String, String> mapInfoAttributes = new DictionaryKeyValue<>();
    public static GUIButtonAbstract guiButtonPressed;

    /**
     * Receives the message of the last exception caught while reading map data, textures or fonts.
     */
    public static String errorMessage;
    /**
     * Re-entrancy guard for _deallocateClass: a nested call while deallocation is running returns
     * at once.
     */
    boolean blockDeallocation = false;
    /**
     * Overwritten by each isCollision call with the list of the cell it looked at, so its contents
     * belong to the most recent query.
     */
    private DictionaryKeyValue<Integer, CollisionPoly> collisionsInCell;
    /**
     * These counters are zeroed by resetQuickshopConditionalVariables, which runs after a map
     * loads and at the start of every paintOnGUI.
     */
    public static int enemiesInScreen, chasersInScreen, targettedBulletsInScreen;
    public static float combinedHpOfEnemiesInScreen;
    public static int enemyBulletsInScreen;
    public static int coinsInScreen;


    private PolygonMap() {

    }

    /**
     * Releases the shared static state: removes all bitmap packages, calls _deallocateClass on
     * each non-null value of the static tables, rects and GUI bar list, nulls them, and finally
     * deallocates the instance. Every step checks for null, so it can run twice; afterwards
     * _initStatic or a new map load must recreate the tables before use.
     */
    public static void _deallocateStatic() {
        Bitmap.removeAllPackages();

        if (entityNameTable != null) {
            Iterator<String> itr = entityNameTable.getIterator();
            while (itr.moveNext()) {
                if (entityNameTable.get(itr.currentElement()) != null)
                    entityNameTable.get(itr.currentElement())._deallocateClass();
            }
            entityNameTable.clear();
        }
        entityNameTable = null;
        if (wavesList != null) {
            Iterator<String> itr = wavesList.getIterator();
            while (itr.moveNext()) {
                if (wavesList.get(itr.currentElement()) != null)
                    wavesList.get(itr.currentElement())._deallocateClass();
            }

            wavesList.clear();
        }
        wavesList = null;
        if (entitiesToSpawnInWave != null) {
            Iterator<String> itr = entitiesToSpawnInWave.getIterator();
            while (itr.moveNext()) {
                if (entitiesToSpawnInWave.get(itr.currentElement()) != null)
                    entitiesToSpawnInWave.get(itr.currentElement())._deallocateClass();
            }
            entitiesToSpawnInWave.clear();
        }

        entitiesToSpawnInWave = null;

        if (spawnPointsOfWaveManager != null) {
            Iterator<String> itr = spawnPointsOfWaveManager.getIterator();
            while (itr.moveNext()) {
                if (spawnPointsOfWaveManager.get(itr.currentElement()) != null)
                    spawnPointsOfWaveManager.get(itr.currentElement())._deallocateClass();
            }
            spawnPointsOfWaveManager.clear();
        }

        spawnPointsOfWaveManager = null;

        if (updateRect != null)
            updateRect._deallocateClass();
        updateRect = null;

        if (soundRect != null)
            soundRect._deallocateClass();
        soundRect = null;

        if (objectRemoveRect != null)
            objectRemoveRect._deallocateClass();
        objectRemoveRect = null;

        if (playerBulletRemoveRect != null)
            playerBulletRemoveRect._deallocateClass();
        playerBulletRemoveRect = null;

        if (paintRect != null)
            paintRect._deallocateClass();
        paintRect = null;

        screenCells = null;
        updateRectCells = null;
        paintRectCells = null;
        if (guiButtonPressed != null)
            guiButtonPressed._deallocateClass();
        guiButtonPressed = null;

        if (guiDataBarUpgradableList != null) {
            for (int i = 0; i < guiDataBarUpgradableList.size(); i++) {
                if (guiDataBarUpgradableList.elementAt(i) != null)
                    guiDataBarUpgradableList.elementAt(i)._deallocateClass();
            }
            guiDataBarUpgradableList.removeAllElements();
        }
        guiDataBarUpgradableList = null;
        if (instance != null)
            instance._deallocateClass();
        instance = null;
    }

    /**
     * Creates a fresh instance and makes it current; the old one, if any, is neither deallocated
     * nor returned.
     */
    public static PolygonMap createInstance() {
        instance = new PolygonMap();
        return instance;
    }

    public static PolygonMap getInstance() {
        return instance;
    }

    /**
     * Drops the static reference only; the old instance's resources stay allocated unless
     * _deallocateClass was called first.
     */
    public static void removeInstance() {
        instance = null;
    }

    /**
     * Resets the statics to their starting state: tables and rects null, a new empty GUI bar list,
     * and a fixed refStartPointForGUI.
     */
    public static void _initStatic() {
        entityNameTable = null;
        wavesList = null;
        entitiesToSpawnInWave = null;
        spawnPointsOfWaveManager = null;
        updateRect = null;
        soundRect = null;
        objectRemoveRect = null;
        playerBulletRemoveRect = null;
        paintRect = null;
        errorMessage = null;
        screenCells = null;
        updateRectCells = null;
        paintRectCells = null;
        guiButtonPressed = null;
        guiDataBarUpgradableList = new ArrayList<GUIDataBarUpgradable>();
        refStartPointForGUI = new Point(-2713, -737,0);
        instance = null;
    }

    /**
     * Frees this map's resources: disposes textures, fonts and skeletons, calls _deallocateClass
     * on the elements of the collider, game object, GUI, enemy, decoration, path, scrollable
     * button, cell collision and GUI-map lists, then nulls the fields. Static tables are left for
     * _deallocateStatic. The guard is cleared at the end, so a later call runs again.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (textures != null) {
            Iterator<String> itr = textures.getIterator();
            while (itr.moveNext()) {
                if (textures.get(itr.currentElement()) != null)
                    textures.get(itr.currentElement()).dispose();
            }
            textures.clear();
        }
        textures = null;

        if (fontsList != null) {
            Iterator<String> itr = fontsList.getIterator();
            while (itr.moveNext()) {
                if (fontsList.get(itr.currentElement()) != null)
                    fontsList.get(itr.currentElement()).dispose();
            }
            fontsList.clear();
        }
        fontsList = null;

        if (skeletonResourcesList != null) {
            Iterator<String> itr = skeletonResourcesList.getIterator();
            while (itr.moveNext()) {
                if (skeletonResourcesList.get(itr.currentElement()) != null)
                    skeletonResourcesList.get(itr.currentElement()).dispose();
            }
            skeletonResourcesList.clear();
        }
        skeletonResourcesList = null;

        // Entities here are released without _deallocateClass; some of them also sit in
        // decorationObjects or gameObjects, which deallocate their elements below.
        entities = null;

        buttonList = null;

        if (collisions != null) {
            for (int i = 0; i < collisions.size(); i++) {
                if (collisions.elementAt(i) != null)
                    collisions.elementAt(i)._deallocateClass();
            }
            collisions.removeAllElements();
        }
        collisions = null;

        if (lights != null) {
            lights.removeAllElements();
        }
        lights = null;

        if (gameObjects != null) {
            for (int i = 0; i < gameObjects.size(); i++) {
                if (gameObjects.elementAt(i) != null)
                    gameObjects.elementAt(i)._deallocateClass();
            }
            gameObjects.removeAllElements();
        }
        gameObjects = null;

        if (entitiesToDrawOnGUI != null) {
            for (int i = 0; i < entitiesToDrawOnGUI.size(); i++) {
                if (entitiesToDrawOnGUI.elementAt(i) != null)
                    entitiesToDrawOnGUI.elementAt(i)._deallocateClass();
            }
            entitiesToDrawOnGUI.removeAllElements();
        }
        entitiesToDrawOnGUI = null;

        if (enemyList != null) {
            for (int i = 0; i < enemyList.size(); i++) {
                if (enemyList.elementAt(i) != null)
                    enemyList.elementAt(i)._deallocateClass();
            }
            enemyList.removeAllElements();
        }
        enemyList = null;

        if (decorationObjects != null) {
            for (int i = 0; i < decorationObjects.size(); i++) {
                if (decorationObjects.elementAt(i) != null)
                    decorationObjects.elementAt(i)._deallocateClass();
            }
            decorationObjects.removeAllElements();
        }
        decorationObjects = null;


        entitesToBeDrawn = null;

        if (pathWayList != null) {
            Iterator<String> itr = pathWayList.getIterator();
            while (itr.moveNext()) {
                if (pathWayList.get(itr.currentElement()) != null)
                    pathWayList.get(itr.currentElement())._deallocateClass();
            }
            pathWayList.clear();
        }
        pathWayList = null;

        if (mapPositionInWorldCordinates != null)
            mapPositionInWorldCordinates._deallocateClass();
        mapPositionInWorldCordinates = null;


        if (mapPositionInWorldCordinatesLastFrame != null)
            mapPositionInWorldCordinatesLastFrame._deallocateClass();
        mapPositionInWorldCordinatesLastFrame = null;


        if (dimension != null)
            dimension._deallocateClass();
        dimension = null;

        mapInfoAttributes = null;


        if (mapGrid != null)
            mapGrid._deallocateClass();
        mapGrid = null;

        if (messageQueue != null)
            messageQueue._deallocateClass();
        messageQueue = null;

        if (scrollableButtons != null) {
            for (int i = 0; i < scrollableButtons.size(); i++) {
                if (scrollableButtons.elementAt(i) != null)
                    scrollableButtons.elementAt(i)._deallocateClass();
            }
            scrollableButtons.removeAllElements();
        }
        scrollableButtons = null;


        entitiesInsertedInDrawingList = null; // nothing to deallocate in HashSet


        if (collisionsInCell != null) {
            Iterator<Integer> itr = collisionsInCell.getIterator();
            while (itr.moveNext()) {
                if (collisionsInCell.get(itr.currentElement()) != null)
                    collisionsInCell.get(itr.currentElement())._deallocateClass();
            }
            collisionsInCell.clear();
        }
        collisionsInCell = null;

        if (entititesInGUIMap != null) {
            for (int i = 0; i < entititesInGUIMap.size(); i++) {
                if (entititesInGUIMap.elementAt(i) != null)
                    entititesInGUIMap.elementAt(i)._deallocateClass();
            }
            entititesInGUIMap.removeAllElements();
        }
        entititesInGUIMap = null;

        blockDeallocation = false;
    }

    public void deallocate(boolean clearAll) {
    }


    /**
     * Allocates the containers used while loading a map.
     */
    private void initVariables() {

        switchList = new HashSet<Switch_v2>();
        entititesInGUIMap = new ArrayList<Entity>();
        guiDataBarUpgradableList = new ArrayList<GUIDataBarUpgradable>();
        textures = new DictionaryKeyValue<String, Bitmap>();
        fontsList = new DictionaryKeyValue<String, GameFont>();
        skeletonResourcesList = new DictionaryKeyValue<String, SkeletonResources>();
        entities = new LinkedList<Entity>();
        decorationObjects = new ArrayList<Entity>();
        collisions = new ArrayList<CollisionPoly>();
        buttonList = new LinkedList<GUIButtonAbstract>();
        lights = new ArrayList<StaticLight>();
        gameObjects = new ArrayList<GameObject>();
        entitesToBeDrawn = new ArrayList<Entity>();
        globalEntitiesToBeDrawn = new ArrayList<Entity>();
        entitiesToBeDrawAfterBullets = new ArrayList<>();
        entitiesToDrawOnGUI = new ArrayList<Entity>();
        entitiesInsertedInDrawingList = new java.util.HashSet<Integer>();
        enemyList = new ArrayList<Enemy>();
        entityNameTable = new DictionaryKeyValue<String, Entity>();
        entitiesToSpawnInWave = new DictionaryKeyValue<String, GameObject>();
        wavesList = new DictionaryKeyValue<String, Wave>();
        spawnPointsOfWaveManager = new DictionaryKeyValue<>();
        pathWayList = new DictionaryKeyValue<String, PathWay>();
        keepAliveEntityList = new HashSet<String>();
        CinematicManager.init();
        mapPositionInWorldCordinates = new Point(0, 0);
        mapPositionInWorldCordinatesLastFrame = new Point(0, 0);
        // Placeholder bounds until the MAPINFO block sets the real ones in createMapInfo.
        dimension = new Rect(-9999999, -9999999, 9999999, 9999999);
        updateRect = new Rect();
        soundRect = new Rect();
        objectRemoveRect = new Rect();
        playerBulletRemoveRect = new Rect();
        paintRect = new Rect();
        paintRect.setID(Rect.PAINT_RECT);
        scrollableButtons = new ArrayList<GUIButtonScrollable>();
        tempTable_randomTarget = new DictionaryKeyValue<>();
        tempList_randomTarget_UIDs = new ArrayList<>();
        if (Game.loadParticleEffects) {
            String[] particleFolders = {"Images/GameObjects/particleEffects/blood/",
                    "Images/GameObjects/particleEffects/decoSmokeAndSpark/",
                    "Images/GameObjects/particleEffects/explosions/",
                    "Images/GameObjects/particleEffects/fire/",
                    "Images/GameObjects/particleEffects/trail/"};
        } else {
            String[] particleFolders = {"Images/GameObjects/particleEffects/test/"};
        }
    }

    /**
     * Loads the map files and creates their entities.
     *
     * @param type TYPE_MENU, TYPE_GAMEPLAY or TYPE_POWERUPS
     */
    public void initializePolygonMap(int type, String[] filePath, Bitmap[] texture, String textureExtension, String mapDataFolderName, PolygonMapEntityCreator callBackForExtraParameters) {

        forceRemoveForeGroundImages = false;
        this.type = type;
        this.filePath = new String[filePath.length];
        boolean[] guiMapArrayList = new boolean[this.filePath.length];
        for (int i = 0; i < filePath.length; ++i) {
            if (filePath[i].startsWith("/")) {
                filePath[i] = filePath[i].substring(1);
            }
            // A path may carry a suffix after "|": "Maps/menu/a.map|gui" keeps "Maps/menu/a.map"
            // as the path and marks every block from that file as a GUI entity; the suffix text
            // itself is not read.
            String[] result = Utility.split(filePath[i], "\\|");
            this.filePath[i] = result[0];
            if (result.length > 1)
                guiMapArrayList[i] = true;
            if (type != TYPE_POWERUPS) {
                // The package lives next to the map file: "Maps/l1/level.map" loads
                // "Maps/l1/package", or "Maps/l1/gameData" with runtime packing. The path must
                // contain a "/", since lastIndexOf returning -1 makes substring throw.
                if (Bitmap.disableRuntimePacking) {
                    Bitmap.loadPackage(this.filePath[i].substring(0, this.filePath[i].lastIndexOf("/")) + "/package");
                } else {
                    Bitmap.loadRuntimePackage(this.filePath[i].substring(0, this.filePath[i].lastIndexOf("/")) + "/gameData");
                }
            }
        }
        // Runs after package loading and before parsing, so the containers that parsing and entity
        // creation fill exist.
        initVariables();
        ArrayList<DictionaryKeyValue<String, String>> entitiesToLoadList = loadEntitiesToLoadList(this.filePath, guiMapArrayList);
        if (entitiesToLoadList.size() == 0)
            return;
        populateInformation(entitiesToLoadList, texture, textureExtension, mapDataFolderName, callBackForExtraParameters);
        resetQuickshopConditionalVariables();
    }

    /**
     * Registers the given textures by bare file name ("Images/ui/atlas.png" becomes "atlas"),
     * stores the extension without its dot, creates all entities, links them and builds the grid,
     * then creates the message queue.
     */
    private void populateInformation(ArrayList<DictionaryKeyValue<String, String>> entitiesToLoadList, Bitmap[] textures, String textureExtension, String mapDataFolderName, PolygonMapEntityCreator callBackForExtraParameters) {

        if (textures != null) {
            Bitmap texture;
            for (int i = 0; i < textures.length; ++i) {
                texture = textures[i];
                String folderName = texture.path.substring(texture.path.lastIndexOf("/") + 1);
                folderName = folderName.replace(".png", "");
                this.textures.put(folderName, texture);
            }

        }
        this.textureExtension = textureExtension.replace(".", "");
        this.mapDataFolderName = mapDataFolderName;

        loadEntities(callBackForExtraParameters, entitiesToLoadList);
        setUpEntitiesMetaInfo();
        messageQueue = new MessageQueue();
    }

    /**
     * Reads each map as text if the ".map" file exists, otherwise the ".bin" file of the same
     * name. Lines between a "=====###=====" line and a "=====***=====" line form one block, parsed
     * as "key:value" pairs; lines outside blocks are ignored. A single try covers all files, so an
     * error in one file stops the remaining files but returns the blocks collected so far.
     */
    private ArrayList<DictionaryKeyValue<String, String>> loadEntitiesToLoadList(String[] filePath1, boolean[] guiMapArrayList) {
        FileReader fr = null;
        // A block may hold at most 100 lines; a longer block overflows blockLines, and the
        // exception is caught below.
        int maxCount = 100;
        int index = 0;
        ArrayList<DictionaryKeyValue<String, String>> entitiesToLoadList = new ArrayList<>();
        try {
            for (int i = 0; i < filePath1.length; i++) {
                Debug.print("loadEntitiesToLoadList : " + filePath1[i]);
                if (LoadResources.isFileExists(filePath1[i])) {
                    Debug.print("Loading..." + filePath1[i], Debug.ENGINE);
                    fr = new StringFileReader(filePath1[i]);
                } else {
                    Debug.print("Loading..." + filePath1[i].replace(".map", ".bin"), Debug.ENGINE);
                    fr = new BinaryFileReader(filePath1[i].replace(".map", ".bin"));
                }
                while (true) {
                    String data = fr.readLine();
                    if (data == null) {
                        Debug.print("closing Reader");
                        fr.close();
                        break;
                    }
                    if (!data.trim().equals("")) {
                        if (data.trim().equals("=====###=====")) { // checks if a new entity is found
                            String blockLines[] = new String[maxCount];
                            index = 0;
                            while (true) {
                                // If the file ends inside a block, readLine returns null and the
                                // trim call throws, which ends loading through the catch.
                                String blockLine = fr.readLine();
                                if (blockLine.trim().equals("=====***=====")) {
                                    String[] entityLines = new String[index];
                                    System.arraycopy(blockLines, 0, entityLines, 0, index);
                                    DictionaryKeyValue<String, String> parseDictionary = Utility.parseDictionary(
                                            entityLines, ":");
                                    parseDictionary.put(PolygonMap.MAP_PATH, filePath1[i]);
                                    entitiesToLoadList.addElement(parseDictionary);

                                    // Added after the dictionary is appended, which still works
                                    // because the list holds the same dictionary object.
                                    if (guiMapArrayList[i]) {
                                        parseDictionary.put("isGUIEntity", "true");
                                    }

                                    break;
                                } else {
                                    blockLines[index] = blockLine;
                                    index++;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Logs the trace, closes the current reader and records the message in errorMessage;
            // the caller only sees fewer blocks.
            StackTraceElement[] stackTrace = ex.getStackTrace();
            Debug.print("EXCEPTION CAUGHT: " + ex.getMessage());
            for (int i = 0; i < stackTrace.length; i++) {
                Debug.print(stackTrace[i] + "");
            }
            if (fr != null) {
                try {
                    Debug.print("closing Reader");
                    fr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            errorMessage = ex.getMessage();
            ex.printStackTrace();
        }
        Debug.print("loadEntitiesToLoadList size : " + entitiesToLoadList.size());

        return entitiesToLoadList;
    }

    /**
     * Creates the first MAPINFO block before any other and removes it from the list, so dimension
     * and mapInfoAttributes are set before other entities are created and it is not created twice.
     * Level type and reward multipliers are then applied, and the rest of the blocks are created
     * in file order. Every block must have a "type" key.
     */
    private void loadEntities(PolygonMapEntityCreator callBackForExtraParameters, ArrayList<DictionaryKeyValue<String, String>> entitiesToLoadList) {
        for (int i = 0; i < entitiesToLoadList.size(); ++i) {
            if (entitiesToLoadList.elementAt(i).get("type").trim().toUpperCase().equals("MAPINFO")) {
                createEntity(callBackForExtraParameters, entitiesToLoadList.elementAt(i));
                entitiesToLoadList.removeElementAt(i);
                break;
            }
        }

        // "air" maps to the aerial level type, "water" to water, and any other value to land; with
        // no levelType attribute LevelInfo.levelType keeps its previous value.
        if (mapInfoAttributes != null && mapInfoAttributes.get("levelType") != null)
            if (mapInfoAttributes.get("levelType").equalsIgnoreCase("air")) {
                LevelInfo.levelType = Constants.AERIAL_LEVEL;
            } else if (mapInfoAttributes.get("levelType").equalsIgnoreCase("water")) {
                LevelInfo.levelType = Constants.WATER_LEVEL;
            } else {
                LevelInfo.levelType = Constants.LAND_LEVEL;
            }

        // Side missions take their multipliers from the selected mission; otherwise the map
        // attributes are used, defaulting to a cash multiplier of 5 and an XP multiplier of 1 when
        // absent.
        if (LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.isSideMission) {
            ComboManager.setCashMulitplier(AreaInfo.selectedMisson.cashMultiplier);
            ComboManager.setXpMultiplier(AreaInfo.selectedMisson.xpMultiplierOfArea);
        } else {
            ComboManager.setCashMulitplier(Float.parseFloat(mapInfoAttributes.get("cashMultiplier", "5")));
            ComboManager.setXpMultiplier(Float.parseFloat(mapInfoAttributes.get("xpMultiplier", "1")));
        }
        for (int i = 0; i < entitiesToLoadList.size(); ++i) {
            createEntity(callBackForExtraParameters, entitiesToLoadList.elementAt(i));
        }
    }

    /**
     * Resolves the links between objects (parents and children, paths, colliders, waves and spawn
     * points) and then builds the grid. Decorations are added to cells and the cells finalised
     * before colliders and game objects are added. Decorations whose bounds fall outside dimension
     * are logged and left out of the grid, so they are not drawn through the cell pass in update.
     */
    private void setUpEntitiesMetaInfo() {
        ChildParentManager.createInitialChildParentRelation(entities, PolygonMap.entityNameTable, decorationObjects, entitiesToSpawnInWave);
        PathWay.setPathEntityRelation(pathWayList);
        CollisionPoly.setColliderEntityRelation(collisions);
        CinematicManager.onAllObjectCreated();
        WaveManager.setWavesAndWaveManagerRelation(wavesList);
        WaveManager.setWavesManagerSpawnPointRelation(spawnPointsOfWaveManager);
        Wave.setWavesAndWaveObjectRelation(entitiesToSpawnInWave);
        mapGrid = new Grid(dimension.getLeft(), dimension.getTop(), dimension.getWidth(), dimension.getHeight());
        for (int i = 0; i < decorationObjects.size(); i++) {
            if (decorationObjects.elementAt(i).areObjectBoundsInsideRect(dimension)) {
                mapGrid.addDecorationEntityToCell(decorationObjects.elementAt(i));
            } else {
                Debug.print(" Ignoring  " + decorationObjects.elementAt(i).name, Debug.INFO, "\u001b[30m", "\u001b[46m");
            }
        }
        for (int i = 0; i < mapGrid.grid.length; i++) {
            mapGrid.grid[i].finalizeArrayList();
        }
        for (int i = 0; i < collisions.size(); i++) {
            mapGrid.addColliderToCell(collisions.elementAt(i));
        }
        for (int i = 0; i < gameObjects.size(); i++) {
            if (gameObjects.elementAt(i).ID == Constants.ID_DECORATION_POLYGON_MOVING) {
                Debug.print("This is Wrong");
            }
            gameObjects.elementAt(i).updateObjectBounds();
            // Each game object points its gameObject field at itself; update, the grid removal
            // code and the target queries use a non-null gameObject to treat an entity as a game
            // object.
            gameObjects.elementAt(i).gameObject = gameObjects.elementAt(i);
            mapGrid.addGameObjectToCell(gameObjects.elementAt(i));
        }

        // Both draw-slot arrays get 10000 slots set to -1, meaning free; addToDrawList and
        // addToNonSortingDrawList index them by UID modulo this length.
        directAddresingDrawingSet = new int[10000]; // Number of unique elements possible
        for (int i = 0; i < directAddresingDrawingSet.length; i++)
            directAddresingDrawingSet[i] = -1;
        globalEntitiesInsertedInDrawingList = new java.util.HashSet<>();
        directAddresingDrawingSetGlobal = new int[10000]; // Number of unique elements possible
        for (int i = 0; i < directAddresingDrawingSetGlobal.length; i++)
            directAddresingDrawingSetGlobal[i] = -1;
    }

    /**
     * Runs after all map objects exist: notifies entities, decorations and waves, then
     * DecorationPolygon. An exception from one entity is caught so the rest still get the call,
     * but decorations and waves are not guarded. Gameplay maps with entities then get additive
     * managers, but only when none exist yet, which stops a second call from adding duplicates.
     */
    public void allEntitiesCreated() {
        for (int i = 0; i < entities.size(); i++) {
            try {
                entities.elementAt(i).createdAllObjects();
            } catch (Exception e) {
                if (Debug.enabled)
                    e.printStackTrace();
            }
        }
        for (int i = 0; i < decorationObjects.size(); i++) {
            decorationObjects.elementAt(i).createdAllObjects();
        }

        Iterator<String> iterator = wavesList.getIterator();
        while (iterator.moveNext()) {
            String wave = iterator.currentElement();
            wavesList.get(wave).createdAllObjects();
        }
        DecorationPolygon.onAllEntitiesCreated();

        if (entities.size() != 0 && type == TYPE_GAMEPLAY) {

            if (AdditiveObjectManager.additiveObjectManagerList.size() == 0) {
                createAdditiveVFXManager();
            }
        }
    }

    /**
     * Adds two AdditiveObjectManager entities at a player's position, with draw orders one below
     * and one above the players' highest draw order, so after sorting one is painted behind the
     * player and one in front. A player must exist when this runs.
     */
    private void createAdditiveVFXManager() {
        EntityMapInfo obj = new EntityMapInfo();
        obj.rotation = new float[3];
        obj.scale = new float[]{1, 1, 1};
        obj.tintColor = new float[]{255, 255, 255, 255};
        obj.attributes = new DictionaryKeyValue<>();

        // create additive so that it falls behind player
        obj.position = new float[]{ViewGameplay.playerQuery.getAnyPlayerPosition().x,
                ViewGameplay.playerQuery.getAnyPlayerPosition().y,
                ViewGameplay.playerQuery.getMaxDrawOrder()-1};

        AdditiveObjectManager objManager = new AdditiveObjectManager(obj);
        PolygonMap.getInstance().entities.addElement(objManager);

        //create additive so that it falls above player
        obj.position = new float[]{ViewGameplay.playerQuery.getAnyPlayerPosition().x,
                ViewGameplay.playerQuery.getAnyPlayerPosition().y,
                ViewGameplay.playerQuery.getMaxDrawOrder()+1};

        objManager = new AdditiveObjectManager(obj);
        PolygonMap.getInstance().entities.addElement(objManager);
    }

    /**
     * Builds one entity from a parsed block, dispatching on the upper-cased "type" value; any
     * block with a "lowEndDevice" key is skipped. Decoration images, animations, texts, polygons
     * and lights are built here, created and reported to the callback; colliders, paths and map
     * info are handled here; game objects, waves, spawn points, camera and cinematic nodes and
     * unknown types go to the callback. With a null callback those delegated blocks create
     * nothing.
     */
    private void createEntity(PolygonMapEntityCreator callBackForExtraParameters, DictionaryKeyValue<String, String> dataCollection) {
        String type = dataCollection.get("type").trim().toUpperCase();
        Debug.print("createEntity:: type:" + type + ", name:" + dataCollection.get("name"));

        if (dataCollection.containsKey("lowEndDevice")) {
            return;
        }
        Entity entity = null;
        switch (type) {
            case "DECORATIONIMAGE":
                // createDecorationImage returns null for filtered images, so create and the
                // callback are skipped for them.
                entity = createDecorationImage( dataCollection);
                if (entity == null) {
                    return;
                }
                entity.create();
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.onEntityCreatedEvent(this, entity);
                break;
            case "DECORATIONANIMATION":
                entity = createDecorationAnimation( dataCollection);
                entity.create();
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.onEntityCreatedEvent(this, entity);
                break;
            case "DECORATIONTEXT":
                entity = createDecorationText( dataCollection);
                entity.create();
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.onEntityCreatedEvent(this, entity);
                break;
            case "COLLIDER":
                CollisionPoly collision = createCollider( dataCollection);
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.onColliderCreatedEvent(collision, dataCollection);
                break;
            case "GAMEOBJECT":
            case "WAVE_MANAGER":
            case "WAVE":
            case "SPAWNPOINT":
            case "SPAWNPOINTPLAYER":
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.createGameObject(this, dataCollection);
                break;
            case "MAPINFO":
                createMapInfo( dataCollection);
                break;
            case "CAMNODE":
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.createCustomObject(this, dataCollection, type);
                break;
            case "CINEMATICNODE":
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.createCustomObject(this, dataCollection, type);
                break;
            case "CAMRECT":
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.createCustomObject(this, dataCollection, type);
                break;
            case "PATH":
                // Paths go only into pathWayList and are linked to entities later in
                // setUpEntitiesMetaInfo.
                PathWay path = new PathWay(dataCollection);
                pathWayList.put(path.name, path);
                break;
            case "DECORATIONPOLYGON":
                Utility.parseDictionary(Utility.splitCustom(dataCollection.get("attributes"), ";"), "=");
                entity = createDecorationPolygon(dataCollection);
                if (entity == null) {
                    return;
                }
                entity.create();
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.onEntityCreatedEvent(this, entity);
                break;

            case "STATICLIGHT":
                entity = createStaticLight(dataCollection);
                entity.create();
                if (callBackForExtraParameters != null)
                    callBackForExtraParameters.onEntityCreatedEvent(this, entity);
                break;

            // Unrecognised types whose name contains "GUI" go to createGUIEntity; the others go to
            // createCustomObject with the type string.
            default:
                if (type.contains("GUI")) {
                    if (callBackForExtraParameters != null)
                        callBackForExtraParameters.createGUIEntity(this, dataCollection, type);
                } else {
                    if (callBackForExtraParameters != null)
                        callBackForExtraParameters.createCustomObject(this, dataCollection, type);
                }
                break;
        }
    }



    /**
     * Picks a specialised text class from the "data" attribute, falling back to a plain
     * DecorationText. Outside gameplay the text joins entities and is updated directly; in
     * gameplay it goes to decorationObjects and is drawn through the grid. It is registered by
     * name either way.
     */
    private DecorationText createDecorationText(DictionaryKeyValue<String, String> objectData) {
        EntityMapInfo createInfo = new EntityMapInfo();
        createInfo.populateData(this, objectData);

        String name = createInfo.name;

        DecorationText decoText = getCustomDecoText(createInfo);

        if (decoText == null) {
            decoText = new DecorationText(createInfo);
        }

        if (type != TYPE_GAMEPLAY) {
            entities.addElement(decoText);
        } else {
            decorationObjects.addElement(decoText);
        }
        entityNameTable.put(name, decoText);
        return decoText;
    }

    /**
     * Checks the "data" attribute in a fixed order: exact names first, then "itemRC" ignoring
     * case, then substring tests. Order matters for overlapping values: "playerInfoItemInfo"
     * yields DecorationTextPlayerInfo because that test runs first, and "levelNameTitle" yields
     * DecorationTextInGameRank. A missing attribute reads as "" and matches nothing, returning
     * null.
     */
    private DecorationText getCustomDecoText(EntityMapInfo createInfo) {
        String data = createInfo.attributes.get("data", "");

        if (data.equals("staminaStatusText")) {
            return new DecorationTextStaminaStatus(createInfo);
        }
        if (data.equals("noOfStaminaText")) {
            return new DecorationTextPlayerStaminaNum(createInfo);
        }
        if (data.equals("weaponPartOfSelectedItem")) {
            return new DecorationTextWeaponParts(createInfo);
        }
        if (data.equals("staminaBarCompletionTime")) {
            return new DecorationTextStaminaCompletionTime(createInfo);
        }
        if (data.equals("lootCrateRemainingTime")) {
            return new DecorationTextLootCrateRemainingTime(createInfo);
        }
        if (data.equals("crateCost")) {
            return new DecorationTextCrateCost(createInfo);
        }
        if (data.equals("crateNumber")) {
            return new DecorationTextCrateNumber(createInfo);
        }
        if (data.toUpperCase().equals("itemRC".toUpperCase())) {
            return new DecorationTextRCOfSelectedItem(createInfo);
        }
        if (data.contains("playerInfo")){
        	return new DecorationTextPlayerInfo(createInfo);
        }
        if (data.contains("itemInfo")){
        	return new DecorationTextItemInfo(createInfo);
        }

        if (data.contains("unlockRankInfo") || data.contains("itemPriceAndUnlockRank")
                || data.contains("itemPriceAndPurchaseInfo") || data.contains("itemSpeedBuild")) {
            return new DecorationTextUnlockInfo(createInfo);
        }

        if( data.contains( "inGameRank") || data.contains( "levelName") ) {
            return new DecorationTextInGameRank(createInfo);
        }


        return null;
    }

    /**
     * Per-frame step: clears the draw lists, rebuilds the camera rects and cell arrays, updates
     * entities inside updateRect, removes those marked for removal, collects visible entities,
     * updates bullets and cinematics, updates and collects decorations from grid cells, sorts by
     * drawOrder, then either splits GUI entities off or updates particles. paint reads what this
     * leaves behind.
     */
    public void update() {

        if (Debug.enabled) {
            DebugScreenDisplay.entitiesCount = 0;
            DebugScreenDisplay.entityUpdatedList.removeAllElements();
            DebugScreenDisplay.entityPaintedList.removeAllElements();
        }

        entitesToBeDrawn.removeAllElements();
        globalEntitiesToBeDrawn.removeAllElements();
        entitiesToBeDrawAfterBullets.removeAllElements();
        entititesInGUIMap.removeAllElements();
        savedSkeletonUpdates = 0;
        Entity obj = null;

        // With no camera the frame is abandoned after the lists were emptied, so paint draws no
        // entities for this frame.
        if (CameraController.camera == null) {
            PlatformService.reportError("CamNull ", new NullPointerException());
            return;
        }
        CameraController.getCameraRect(updateRect);
        CameraController.matchScaleBeforeManualControl(updateRect);
       // updateRect gets a fixed scale of 1.8, whereas soundRect multiplies its matched scale: a
       // matched scale of 1.0 becomes 1.01.
       updateRect.setScale(1.8f, 1.8f);

        CameraController.getCameraRect(soundRect);
        CameraController.matchScaleBeforeManualControl(soundRect);
        soundRect.setScale(soundRect.getScaleX() * 1.01f, soundRect.getScaleY() * 1.01f);

        CameraController.getCameraRect(objectRemoveRect);
        CameraController.matchScaleBeforeManualControl(objectRemoveRect);
        if(LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.id == GameMode.GAME_MODE_SAVIOUR) {
            objectRemoveRect.setScale(1.3f, 1.3f);
        }else{
            objectRemoveRect.setScale(1.2f, 1.2f);
        }
        CameraController.getCameraRect(playerBulletRemoveRect);
        CameraController.matchScaleBeforeManualControl(playerBulletRemoveRect);
        playerBulletRemoveRect.setScale( .97f);
        // paintRect skips matchScaleBeforeManualControl, unlike the other rects.
        CameraController.getCameraRect(paintRect);
        paintRect.setScale( 1.1f, 1.1f);
        screenCells = mapGrid.getScreenCells();
        // The update cells are computed with the X scale for both axes.
        updateRectCells = mapGrid.getCameraScreenCellsAccordingToScale(updateRect.getScaleX(), updateRect.getScaleX());
        paintRectCells = mapGrid.getCameraScreenCellsAccordingToScale(paintRect.getScaleX(), paintRect.getScaleY());
        // While the entity editor is open, the update and paint rects are replaced by the exact
        // screen bounds in world coordinates, and both use the same cells. The scale is the ratio
        // of that screen width to the rect's current width.
        if (DebugEntityEditor.controlShown) {

            float left = Utility.getWorldCoOrdinateX(0);
            float right = Utility.getWorldCoOrdinateX(GameManager.screenWidth);
            float top = Utility.getWorldCoOrdinateY(0);
            float bottom = Utility.getWorldCoOrdinateY(GameManager.screenHeight);
            float changeScale = (right - left) / updateRect.getWidth();
            updateRect.setScale(changeScale);
            paintRect.setScale((right - left) / paintRect.getWidth());
            updateRect.left = left;
            updateRect.right = right;
            updateRect.top = top;
            updateRect.bottom = bottom;

            paintRect.left = left;
            paintRect.right = right;
            paintRect.top = top;
            paintRect.bottom = bottom;
            int[] cellIDsForSpecifiedRect2 = mapGrid.getCellIDForPolygon(left, right, top, bottom);
            updateRectCells = cellIDsForSpecifiedRect2;
            cellIDsForSpecifiedRect2 = mapGrid.getCellIDForPolygon(left, right, top, bottom);
            paintRectCells = cellIDsForSpecifiedRect2;
        }

        WaveManagerSpawnPoint.staticUpdate();
        // Iteration goes through a wrapper so the current element can be removed in the loop; the
        // list stays in safe mode until the end of update.
        Iterator<Entity> itr = new com.taltavik.platform.Iterator<Entity>(entities.getIterator());
        entities.setSafeModeON();
        globalEntitiesGridOperations = 0;
        while (itr.moveNext()) {
            obj = itr.currentElement();

            if (obj == null)
                continue;
            try {
                if (obj.isGlobalEntity == false) {
                    // Freeing this entity's slot at the start of its visit lets addToDrawList
                    // accept it again this frame; the index must match the UID modulo expression
                    // used in addToDrawList.
                    directAddresingDrawingSet[(obj.UID % directAddresingDrawingSet.length)] = -1;
                } else {
                    directAddresingDrawingSetGlobal[(obj.UID % directAddresingDrawingSetGlobal.length)] = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Active branch: the entity is inside updateRect and not disabled. An entity returning
            // from the inactive branch is woken up first.
            if (obj.shouldUpdateObject(updateRect) && (!obj.isDisabled)) {
                if (!obj.wasUpdatedLastFrame()) {
                    obj.wakeUp();
                }

                // The entity leaves its current cells before updating, so it can be put back at
                // its new position further down.
                removeEntityFromUpdateCells(obj);
                // Publish builds update without a catch. Test builds catch and report exceptions
                // so one entity cannot stop the loop, and while the editor is open they update
                // only CustomVFX entities.
                if (Game.isPublishBuild) {
                    if (!DebugEntityEditor.controlShown) { // update in  publish only when editor is not opened
                        obj.updateEntity();
                    }
                } else {
                    try {
                        if (!DebugEntityEditor.controlShown) { // update in testing when editor is not opened
                            obj.updateEntity();
                        } else { // update in testing when editor is opened
                            if (obj instanceof CustomVFX) {
                                obj.updateEntity();
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        PlatformService.reportError("EntityException", e);
                    }
                }


                if (Debug.enabled) {
                    DebugScreenDisplay.entitiesCount += 1;
                    DebugScreenDisplay.addToEntityUpdatedList(obj);
                }
                // Removal order is destroy, drop from the entity list, then detach children and
                // drop the paired game object. The grid cells are cleared last.
                if (obj.shouldRemove()) {
                    obj.destroy();
                    itr.removeCurrentElement();
                    if (obj.gameObject != null) {
                        obj.gameObject.removeChildrenOnSelfRemove();
                        gameObjects.removeElement(obj.gameObject);
                    }
                    // shouldRemove is already true here, so removeEntityFromUpdateCells clears
                    // every cell whatever shouldUpdateGridCell says.
                    removeEntityFromUpdateCells(obj);
                } else {
                    // Only entities whose bounds lie inside paintRect are drawn; global entities
                    // go to the unsorted list painted after the sorted one.
                    if (obj.areObjectBoundsInsideRect(paintRect)) {
                        if (obj.isGlobalEntity == false) {
                            addToDrawList(obj);
                        } else {
                            addToNonSortingDrawList(obj);
                        }
                    }


                    // Bounds are refreshed after the paint test, so the grid re-insertion below
                    // uses the new bounds; only game objects are put back into cells.
                    obj.updateObjectBounds();

                    if (obj.gameObject != null)
                        mapGrid.addGameObjectToCell(obj);
                }
            } else {
                // Inactive branch: entities outside updateRect or disabled are not updated or
                // drawn; they may still be removed, and one that ran last frame is put to sleep.
                if (obj.shouldRemove()) {
                    obj.destroy();
                    itr.removeCurrentElement();
                    if (obj.gameObject != null) {
                        obj.gameObject.removeChildrenOnSelfRemove();
                        gameObjects.removeElement(obj.gameObject);
                    }
                    removeEntityFromUpdateCells(obj);
                } else {
                    if (obj.wasUpdatedLastFrame()) {
                        obj.sleep();
                    }
                    obj.updateObjectBounds();
                }
            }
        }

        // Bullets update after entities, so they see this frame's entity state.
        CustomBulletManager.getInstance().update();

        // Cinematics pause while the editor is open.
        if(!DebugEntityEditor.controlShown) {
            CinematicManager.update();
        }

        //update brute decoration animation
        for (int i : updateRectCells) {
            // Cell ids outside the grid are skipped; camera cells can fall beyond the map's edge.
            if (i < 0 || i > mapGrid.grid.length - 1)
                continue;
            GridCell gridCell = mapGrid.getCell(i);
            //DecoAnim
            for (int j = 0; j < gridCell.getDecorartionAnimArrayLength(); j++) {
                Entity deco = gridCell.getDecoAnimAtIndex(j);
                deco.updateObjectBounds();
                if (deco.areObjectBoundsInsideRect(updateRect)) {
                    // An animation in several cells is updated once, thanks to the UID record
                    // cleared after this loop.
                    if (updatedDecoAnims.get(deco.getUID()) == null) {
                        updatedDecoAnims.put(deco.getUID(), 1);
                        deco.updateEntity();
                    }
                }
            }

        }
        updatedDecoAnims.clear();

        // Decorations in gameplay maps are not in entities, so the loop above never freed their
        // draw slots; without this reset a decoration drawn last frame would keep its slot and
        // never be added again.
        for (int i = 0; i < decorationObjects.size(); i++) {
            Entity deco = decorationObjects.elementAt(i);
            directAddresingDrawingSet[(deco.UID % directAddresingDrawingSet.length)] = -1;
        }

        //Populate toDrawList with grid cell entities 
        int[] paintCellsArr = paintRectCells;
        // Decorations come from the paint cells and are drawn only if their bounds lie inside
        // paintRect; draw slots stop one that spans several cells from being added twice.
        for (int u = 0; u < paintCellsArr.length; u++) {
            int i = paintCellsArr[u];
            if (i < 0 || i > mapGrid.grid.length - 1)
                continue;
            GridCell gridCell = mapGrid.getCell(i);

            for (int j = 0; j < gridCell.getDecorartionArrayLength(); j++) {
                obj = gridCell.getDecoEntityAtIndex(j);
                if (obj.areObjectBoundsInsideRect(paintRect))
                    addToDrawList(obj);
            }

        }
        // Only the main list is sorted; global entities keep their insertion order.
        sortToBeDrawnArray();
        entities.setSafeModeOFF();
        updateSize = this.entitesToBeDrawn.size();
        // On non-gameplay maps GUI entities are moved out of the draw list into
        // entitiesToDrawOnGUI; gameplay maps update particles instead.
        if (type != TYPE_GAMEPLAY) {
            addToGUIEntityList();
        } else {
            ParticleEffectManager.update();
        }

    }

    public static void resetQuickshopConditionalVariables() {
        coinsInScreen = 0;
        enemiesInScreen = 0;
        combinedHpOfEnemiesInScreen = 0;
        enemyBulletsInScreen = 0;
        chasersInScreen = 0;
        targettedBulletsInScreen = 0;
    }

    /**
     * Adds an entity once per frame using its draw slot: UID 10005 uses slot 5, and if slot 5
     * already holds a UID this frame, for example 5, the entity is not added.
     */
    public void addToDrawList(Entity obj) {
        if (directAddresingDrawingSet[(obj.UID % directAddresingDrawingSet.length)] == -1) {
            entitesToBeDrawn.addElement(obj);
            directAddresingDrawingSet[(obj.UID % directAddresingDrawingSet.length)] = obj.UID;
            if (Debug.enabled) {
                DebugScreenDisplay.addToEntitiesPaintedList(obj);
            }
        }
    }

    /**
     * Same slot check as addToDrawList, on the global slots and list.
     */
    private void addToNonSortingDrawList(Entity obj) {
        if (directAddresingDrawingSetGlobal[(obj.UID % directAddresingDrawingSetGlobal.length)] == -1) {
            globalEntitiesToBeDrawn.addElement(obj);
            directAddresingDrawingSetGlobal[(obj.UID % directAddresingDrawingSetGlobal.length)] = obj.UID;
            if (Debug.enabled) {
                DebugScreenDisplay.addToEntitiesPaintedList(obj);
            }
        }
    }

    /**
     * Reset at the start of each update and counted up for every cell operation on a global
     * entity.
     */
    int globalEntitiesGridOperations = 0;

    /**
     * For each cell the entity is in, and only while it needs a grid update or is being removed,
     * drops it from that cell's explosion-frame, enemy, game object and targetable lists. A cell
     * id outside the grid marks a non-player entity for removal and returns at once, so cells
     * after that id are not visited.
     */
    public void removeEntityFromUpdateCells(Entity objectToRemove) {

        if (objectToRemove.cellID != null) {
            for (int i = 0; i < objectToRemove.cellID.length; i++) {
                if (objectToRemove.shouldUpdateGridCell() || objectToRemove.shouldRemove()) {
                    if (objectToRemove.isGlobalEntity) {
                        globalEntitiesGridOperations++;
                    }
                    if (objectToRemove.cellID[i] < 0 || objectToRemove.cellID[i] > mapGrid.grid.length - 1) {
                        if (objectToRemove.ID != Constants.ID_PLAYER) {
                            objectToRemove.setRemove(true);
                        }
                        return;
                    }
                    if (objectToRemove.ID == Constants.ObjectID.ID_EXPLOSION_FRAME) {
                        mapGrid.getCell(objectToRemove.cellID[i]).getExplosionFramesList().remove(objectToRemove.UIDInteger);
                    }
                    if (objectToRemove.isEnemy)
                        mapGrid.getCell(objectToRemove.cellID[i]).getEnemiesInCell().removeElement(objectToRemove);
                    if (objectToRemove.gameObject != null) {
                        mapGrid.getCell(objectToRemove.cellID[i]).getGameObjectList().remove(objectToRemove.UIDInteger);
                        mapGrid.getCell(objectToRemove.cellID[i]).getTargetableObjectsList().remove(objectToRemove.UIDInteger);
                    }
                }
            }
        }
    }

    /**
     * Moves GUI entities from entitesToBeDrawn into entitiesToDrawOnGUI; the index is stepped back
     * after each removal so the element shifted into that position is not skipped.
     */
    public void addToGUIEntityList() {
        entitiesToDrawOnGUI.removeAllElements();
        for (int i = 0; i < entitesToBeDrawn.size(); i++) {
            Entity obj = entitesToBeDrawn.elementAt(i);
            if (obj.isGUIEntity) {
                entitiesToDrawOnGUI.addElement(obj);
                entitesToBeDrawn.removeElement(obj);
                i--;
            }
        }
    }

    int updateSize = 0, paintSize = 0;

    /**
     * Draw order: the sorted list, the global list, bullets, the after-bullets list from cache,
     * debug overlays and rects, the grid when enabled, then colliders. Entities marked for removal
     * after update are skipped, and positions are drawn relative to mapPositionInWorldCordinates.
     */
    public void paint(PolygonSpriteBatch g) {
        if (Debug.enabled) {
            DebugScreenDisplay.addPerformanceStat("total entities", "" + entities.size());
            if (type == TYPE_GAMEPLAY)
                if (LevelInfo.getCurrentLevel() != null)
                    DebugScreenDisplay.addGameplayStat("map ", LevelInfo.getCurrentLevel().getName());
        }
        int k = 0;
        paintSize = entitesToBeDrawn.size() + globalEntitiesToBeDrawn.size();

        for (k = 0; k < entitesToBeDrawn.size(); k++) {
            Entity obj = entitesToBeDrawn.elementAt(k);

            if (!obj.shouldRemove()) {

                obj.paintEntity(g, mapPositionInWorldCordinates);

                if (Debug.enabled && !DebugEntityEditor.controlShown) {
                    obj.entityPaintDebug(g, mapPositionInWorldCordinates);
                }

                if (Debug.enabled && Debug.showEntityProperties) {
                    Iterator<String> iterator = obj.entityProperiesDebug.getIterator();
                    float paintX = obj.position.x - mapPositionInWorldCordinates.x;
                    // Property lines start 100 units above the entity and move 25 units up each:
                    // for y 500 and a map y of 0 they land at 400, 375, 350.
                    float paintY = obj.position.y - mapPositionInWorldCordinates.y - 100;
                    while (iterator.moveNext()) {
                        Bitmap.drawString(g, iterator.currentElement(), paintX, paintY, 0.9f);
                        paintY -= 25;
                    }
                }
                // Names depend on Debug.showEntityNames alone, not on Debug.enabled.
                if (Debug.showEntityNames) {
                    if (obj.name != null && obj.position != null)
                        Bitmap.drawString(g, obj.name, obj.position.x, obj.position.y, mapPositionInWorldCordinates);
                }
            }
        }
        for (int e = 0; e < globalEntitiesToBeDrawn.size(); e++) {
            Entity obj = globalEntitiesToBeDrawn.elementAt(e);

            if (!obj.shouldRemove()) {
                obj.paintEntity(g, mapPositionInWorldCordinates);

                if (Debug.enabled && !DebugEntityEditor.controlShown) {
                    obj.entityPaintDebug(g, mapPositionInWorldCordinates);
                }

                if (Debug.enabled && Debug.showEntityProperties) {
                    Iterator<String> iterator = obj.entityProperiesDebug.getIterator();
                    float paintX = obj.position.x - mapPositionInWorldCordinates.x;
                    float paintY = obj.position.y - mapPositionInWorldCordinates.y - 100;
                    while (iterator.moveNext()) {
                        Bitmap.drawString(g, iterator.currentElement(), paintX, paintY, 0.9f);
                        paintY -= 25;
                    }
                }
                if (Debug.showEntityNames) {
                    if (obj.name != null && obj.position != null) {
                            Bitmap.drawString(g, obj.name, obj.position.x, obj.position.y, mapPositionInWorldCordinates);
                    }
                }
            }
        }

        CustomBulletManager.getInstance().paint(g);

        for (k = 0; k < entitiesToBeDrawAfterBullets.size(); k++) {
            Entity obj = entitiesToBeDrawAfterBullets.elementAt(k);

            if (!obj.shouldRemove()) {
                // Entities in this list are painted from cache rather than through paintEntity.
                obj.paintFromCache(g, mapPositionInWorldCordinates);
                if (Debug.enabled && !DebugEntityEditor.controlShown) {
                    obj.entityPaintDebug(g, mapPositionInWorldCordinates);
                }
            }
        }

        if(Debug.enabled) {
            CinematicManager.paint(g, mapPositionInWorldCordinates);
            CinematicManager.paintDebug(g, mapPositionInWorldCordinates);
        }

        if (Debug.enabled && !DebugEntityEditor.controlShown) {
            updateRect.paintWithName(g, "updateRect", mapPositionInWorldCordinates, 0, 255, 0, 255, CameraController.lineWidth);
            soundRect.paintWithName(g, "soundRect", mapPositionInWorldCordinates, 0, 255, 255, 255, CameraController.lineWidth);
            paintRect.paintWithName(g, "paintRect", mapPositionInWorldCordinates, 0, 255, 0, 255, CameraController.lineWidth);
            objectRemoveRect.paintWithName(g, "objectRemoveRect", mapPositionInWorldCordinates, 255, 0, 0, 255, CameraController.lineWidth);
            playerBulletRemoveRect.paintWithName(g, "bulletRemoveRect", mapPositionInWorldCordinates, 255, 0, 0, 255, CameraController.lineWidth);
        }

        if (Debug.showGrid) {
            mapGrid.paint(g, mapPositionInWorldCordinates);
        }
        paintCollisions(g);
    }

    public void paintCollisions(PolygonSpriteBatch g) {
        int size = collisions.size();
        for (int i = 0; i < size; i++) {
            CollisionPoly collisionEntity = collisions.elementAt(i);
            collisionEntity.paint(g, mapPositionInWorldCordinates);
        }
    }

    /**
     * Returns the collider with the highest priority that contains the given point, or null.
     */
    public CollisionPoly isCollision(float objectWorldX, float objectWorldY) {
        int cellID = mapGrid.getCellForPoint(objectWorldX, objectWorldY);
        CollisionPoly collidedCollider = null;
        if (cellID >= 0 && cellID <= mapGrid.grid.length - 1) { // check if that cell has collider or not...
            collisionsInCell = mapGrid.getCell(cellID).getCollisionList();
            Iterator<Integer> itr = collisionsInCell.getIterator();
            while (itr.moveNext()) {
                CollisionPoly colliderEntity = collisionsInCell.get(itr.currentElement());
                if (colliderEntity.isCollision(objectWorldX, objectWorldY)) {
                    // Storing the collision X & Y states.
                    colliderEntity.collisionX = objectWorldX;
                    colliderEntity.collisionY = objectWorldY;
                    if (collidedCollider == null || colliderEntity.getPriority() > collidedCollider.getPriority()) {
                        collidedCollider = colliderEntity;
                    }
                    continue;
                }
            }
        }
        return collidedCollider;
    }


    /**
     * The last collider is tested first and returned if it still contains the point, even when a
     * higher-priority collider in the cell also does.
     */
    public CollisionPoly isCollision(float objectWorldX, float objectWorldY, CollisionPoly lastCollisionPoly) {

        if (lastCollisionPoly != null) {
            if (lastCollisionPoly.isCollision(objectWorldX, objectWorldY)) {
                lastCollisionPoly.collisionX = objectWorldX;
                lastCollisionPoly.collisionY = objectWorldY;
                return lastCollisionPoly;
            }
        }
        int cellID = mapGrid.getCellForPoint(objectWorldX, objectWorldY);
        CollisionPoly collidedCollider = null;
        if (cellID >= 0 && cellID <= mapGrid.grid.length - 1) { // check if that cell has collider or not...
            collisionsInCell = mapGrid.getCell(cellID).getCollisionList();
            Iterator<Integer> itr = collisionsInCell.getIterator();
            while (itr.moveNext()) {
                CollisionPoly colliderEntity = collisionsInCell.get(itr.currentElement());
                if (colliderEntity.isCollision(objectWorldX, objectWorldY)) {
                    // Storing the collision X & Y states.
                    colliderEntity.collisionX = objectWorldX;
                    colliderEntity.collisionY = objectWorldY;
                    if (collidedCollider == null || colliderEntity.getPriority() > collidedCollider.getPriority()) {
                        collidedCollider = colliderEntity;
                    }
                    continue;
                }
            }
        }
        return collidedCollider;
    }

    /**
     * Returns the cell's own collider list rather than a copy, or null when the point is outside
     * the grid.
     */
    public DictionaryKeyValue<Integer, CollisionPoly> getCollisionsInCellList(float objectWorldX, float objectWorldY) {
        int cellID = mapGrid.getCellForPoint(objectWorldX, objectWorldY);
        if (cellID >= 0 && cellID <= mapGrid.grid.length - 1) {
            return mapGrid.getCell(cellID).getCollisionList();
        }
        return null;

    }

    /**
     * Colliders sharing any bit with the mask are skipped: properties 0b0101 with mask 0b0100 are
     * skipped, while mask 0b0010 lets them be tested.
     */
    public CollisionPoly isCollision(float objectWorldX, float objectWorldY, int colliderMask) {
        int cellID = mapGrid.getCellForPoint(objectWorldX, objectWorldY);
        CollisionPoly collidedCollider = null;
        if (cellID >= 0 && cellID <= mapGrid.grid.length - 1) { // check if that cell has collider or not...
            collisionsInCell = mapGrid.getCell(cellID).getCollisionList();
            Iterator<Integer> itr = collisionsInCell.getIterator();
            while (itr.moveNext()) {
                CollisionPoly colliderEntity = collisionsInCell.get(itr.currentElement());

                if ((colliderEntity.colliderProperties & colliderMask) != 0) {
                    continue;
                }

                if (colliderEntity.isCollision(objectWorldX, objectWorldY)) {
                    // Storing the collision X & Y states.
                    colliderEntity.collisionX = objectWorldX;
                    colliderEntity.collisionY = objectWorldY;

                    if (collidedCollider == null || colliderEntity.getPriority() > collidedCollider.getPriority()) {
                        collidedCollider = colliderEntity;
                    }
                    continue;

                }
            }
        }
        return collidedCollider;
    }

    /**
     * Combines the last-collider shortcut with the mask; the mask is not applied to
     * lastCollisionPoly.
     */
    public CollisionPoly isCollision(float objectWorldX, float objectWorldY, int colliderMask, CollisionPoly lastCollisionPoly) {
        if (lastCollisionPoly != null) {
            if (lastCollisionPoly.isCollision(objectWorldX, objectWorldY)) {
                lastCollisionPoly.collisionX = objectWorldX;
                lastCollisionPoly.collisionY = objectWorldY;
                return lastCollisionPoly;
            }
        }
        int cellID = mapGrid.getCellForPoint(objectWorldX, objectWorldY);
        CollisionPoly collidedCollider = null;
        if (cellID >= 0 && cellID <= mapGrid.grid.length - 1) { // check if that cell has collider or not...
            collisionsInCell = mapGrid.getCell(cellID).getCollisionList();
            Iterator<Integer> itr = collisionsInCell.getIterator();
            while (itr.moveNext()) {
                CollisionPoly colliderEntity = collisionsInCell.get(itr.currentElement());

                if ((colliderEntity.colliderProperties & colliderMask) != 0) {
                    continue;
                }

                if (colliderEntity.isCollision(objectWorldX, objectWorldY)) {
                    // Storing the collision X & Y states.
                    colliderEntity.collisionX = objectWorldX;
                    colliderEntity.collisionY = objectWorldY;

                    if (collidedCollider == null || colliderEntity.getPriority() > collidedCollider.getPriority()) {
                        collidedCollider = colliderEntity;
                    }
                    continue;

                }
            }
        }
        return collidedCollider;
    }

    /**
     * Search for the Collider with  the matching name
     */
    public CollisionPoly byName(String name) {
        CollisionPoly collisionEntity = null;
        int size = collisions.size();
        for (int i = 0; i < size; i++) {
            collisionEntity = collisions.elementAt(i);
            if (collisionEntity.name.equals(name)) {
                return collisionEntity;
            }
        }
        return null;
    }

    /**
     * Looks up each kept-alive name; a missing entity raises a GameError and the loop goes on.
     * Enemies go through respawnEntity, other entities are reset, and then every registered switch
     * is reset.
     */
    public void resetKeepAliveEntities() {
        Iterator<String> itr = keepAliveEntityList.getIterator();
        while (itr.moveNext()) {
            Entity entity = entityNameTable.get(itr.currentElement());
            if (entity == null) {
                GameError.throwError("Entity " + itr.currentElement() + " is Null");
                continue;
            }
            if (entity.isEnemy) {
                respawnEntity(entity);
                continue;
            }

            entity.reset();
        }

        Iterator<Switch_v2> itr1 = switchList.getIterator();
        while (itr1.moveNext()) {
            itr1.currentElement().reset();
        }

    }

    public void addMessageQueue(String newMessage, int messageShowingState, Point startPoint, Point endPoint, int numOfTimesToBlink, int showTime, int fontID) {
        messageQueue.addMessage(newMessage, messageShowingState, startPoint, endPoint, numOfTimesToBlink, showTime, fontID, 1);
    }

    public void addMessageQueue(String newMessage, int messageShowingState, Point startPoint, Point endPoint, int numOfTimesToBlink, int showTime, int fontID, float scale) {
        messageQueue.addMessage(newMessage, messageShowingState, startPoint, endPoint, numOfTimesToBlink, showTime, fontID, scale);
    }

    /**
     * Resets the entity; unless it belongs to a wave, it is re-added through
     * EntityCreatorAlphaGuns2 and placed in the grid. Wave members are only reset.
     */
    public void respawnEntity(Entity obj) {
        obj.reset();
        if( !obj.entityMapInfo.attributes.containsKey("parentWave") ) {
            EntityCreatorAlphaGuns2.addToList(this, obj, obj.name, obj.entityMapInfo.attributes);
            addToGrid(obj);
        }
    }

    public void addToGrid(Entity obj) {
        obj.updateObjectBounds();
        if (obj.gameObject != null)
            mapGrid.addGameObjectToCell(obj);
    }

    /**
     * A set of names, so adding the same name twice keeps one entry.
     */
    public void addToKeepAliveList(Entity entity) {
        keepAliveEntityList.addElement(entity.name);
    }

    public void addToSwitchList(Switch_v2 swtch) {
        switchList.addElement(swtch);
    }

    public void removeFromKeepAliveList(Entity e1) {
        keepAliveEntityList.removeElement(e1.name);
    }

    public void clearKeepAliveEntities() {

        if (keepAliveEntityList != null) {
            keepAliveEntityList.clearSet();
        }
    }


    // we can have same resources i.e. same texture for multiple object and so to prevent loading same resource again again we have this method
    public SkeletonResources readSkeletonResources(String name, String skeletonPath) {
        String exactName = name;
        if (name.startsWith("/")) {
            exactName = name.substring(1, name.length() - 1);
        }
        if (exactName.endsWith("/")) {
            exactName = exactName.substring(0, (exactName.length() - 2));
        }
        try {
            SkeletonResources tempSkeletonData = skeletonResourcesList.get(name);
            if (tempSkeletonData == null) {
                tempSkeletonData = new SkeletonResources();
                tempSkeletonData = loadDecoSkeleton(tempSkeletonData, name, skeletonPath);
                skeletonResourcesList.put(name, tempSkeletonData);
                tempSkeletonData.setResourcePath(name);
            }
            return tempSkeletonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the path from the map file's folder: skeletonPath "Maps/l1/level.map", folder "data"
     * and name "tree" give "Maps/l1/data/tree".
     */
    private SkeletonResources loadDecoSkeleton(SkeletonResources skeletonResources, String name, String skeletonPath) {
        Debug.print("Loading: " + name);
        String basePathFolder = skeletonPath.substring(0, skeletonPath.lastIndexOf('/')) + "/" + this.mapDataFolderName;
        skeletonPath = basePathFolder + "/" + name;
        return new SkeletonResources(skeletonPath, 1);
    }

    /**
     * Returns the cached texture for name, or loads it from the map's data folder. If the ".png"
     * path is found in a package or on disk, the bare name is used and wrap is set to 2,2;
     * otherwise ".textureExtension" is appended and wrap is 1,1. Both cases cache under the bare
     * name. An uncached texture needs a non-null skeletonPath; failures are recorded in
     * errorMessage and return null.
     */
    public Bitmap readTexture(String name, String skeletonPath) {
        String packagePath = "";
        if (skeletonPath != null) {
            if (Bitmap.directoryMapping.containsKey(skeletonPath.substring(0, skeletonPath.lastIndexOf('/')) + "/" + mapDataFolderName + "/" + name + ".png")) {
                packagePath = Bitmap.directoryMapping.get(skeletonPath.substring(0, skeletonPath.lastIndexOf('/')) + "/" + mapDataFolderName + "/" + name + ".png");
            } else {
                packagePath = skeletonPath.substring(0, skeletonPath.lastIndexOf('/')) + "/" + this.mapDataFolderName + "/" + name + ".png";
            }
        }
        Bitmap bitmap = null;

        try {
            bitmap = textures.get(name);
            if (bitmap == null) {
                boolean fileExists = false;
                if (Bitmap.packageContainsBitmap(packagePath) || LoadResources.isFileExists(packagePath)) {

                } else {
                    name = name + "." + textureExtension;
                    fileExists = true;
                }
                bitmap = new Bitmap(skeletonPath.substring(0, skeletonPath.lastIndexOf('/')) +
                        "/" + mapDataFolderName + "/" + name);

                if (fileExists)
                    bitmap.setWrap(1, 1);
                else
                    bitmap.setWrap(2, 2);

                textures.put(name.replace(("." + textureExtension), ""), bitmap);
            }
        } catch (Exception ex) {
            Debug.print("================= exception message: " + ex.getMessage());
            ex.printStackTrace();
            errorMessage = ex.getMessage();
        }
        return bitmap;
    }

    /**
     * Cached by name and loaded from the data folder next to filePath; on failure the message is
     * recorded and null is returned.
     */
    public GameFont readFont(String name, String filePath) {
        GameFont font = null;
        try {
            font = fontsList.get(name);
            if (font == null) {
                font = new GameFont(filePath.substring(0, filePath.lastIndexOf('/')) + "/" + this.mapDataFolderName + "/" + name);
                fontsList.put(name, font);
            }

        } catch (Exception ex) {
            Debug.print("================= exception message: " + ex.getMessage());
            errorMessage = ex.getMessage();
        }
        return font;
    }


    /**
     * World bounds come from the entity position plus the offsets in worldBounds: position (100,
     * 50) and bounds (-10, -20, 30, 40) give left 90, top 30, right 130, bottom 90. Vertices are
     * ordered by the edge list, and possibleSnapProbs is set when the shape fails the projection
     * check.
     */
    private CollisionPoly createCollision(String polygonEntityName, float[] entityBounds,
                                          float[] worldBounds, float[][] vertices, float[][] maskEdges, DictionaryKeyValue<String, String> attribute) {

        float[][] arrangedVertices = Utility.arrangeInOrder(vertices, maskEdges);
        float left = entityBounds[0] + worldBounds[0];
        float top = entityBounds[1] + worldBounds[1];
        float right = entityBounds[0] + worldBounds[2];
        float bottom = entityBounds[1] + worldBounds[3];

        CollisionPoly collisionEntity;
        collisionEntity = new CollisionPoly(polygonEntityName, entityBounds, arrangedVertices, left, right, top, bottom, attribute);
        if (Utility.checkPolygonForMultipleProjections(collisionEntity, 15) == false) {
            Debug.print("Collision poly " + polygonEntityName + " may cause problems in collision detection due to it's complex shape");
        }
        collisionEntity.possibleSnapProbs = !Utility.checkPolygonForMultipleProjections(collisionEntity, 15);
        collisions.addElement(collisionEntity);
        return collisionEntity;
    }

    /**
     * Sets the map bounds to the vertices' bounding box shifted by position: position (1000, 500)
     * with vertices (-50, -20), (200, -20), (200, 300) gives left 950, top 480, width 250, height
     * 320. At least one vertex is needed.
     */
    private void createMapInfo(DictionaryKeyValue<String, String> dataCollection) {
        String name = dataCollection.get("name");
        float[] position = Utility.parseVector(dataCollection.get("position"));
        float[][] vertices = Utility.parseVectors(Utility.splitCustom(dataCollection.get("vertices"), "),("));
        DictionaryKeyValue<String, String> attribute = Utility.parseDictionary(Utility.splitCustom(dataCollection.get("attributes"), ";"), "=");

        float minX = vertices[0][0];
        float maxX = vertices[0][0];

        for (int i = 1; i < vertices.length; i++) {
            if (vertices[i][0] < minX) {
                minX = vertices[i][0];
            }
            if (vertices[i][0] > maxX) {
                maxX = vertices[i][0];
            }
        }

        float minY = vertices[0][1];
        float maxY = vertices[0][1];

        for (int i = 1; i < vertices.length; i++) {
            if (vertices[i][1] < minY) {
                minY = vertices[i][1];
            }
            if (vertices[i][1] > maxY) {
                maxY = vertices[i][1];
            }

        }

        dimension = new Rect(position[0] + minX, position[1] + minY, maxX - minX, maxY - minY);
        mapPositionInWorldCordinates.x = dimension.getLeft();
        mapPositionInWorldCordinates.y = dimension.getTop();
        mapInfoAttributes = attribute;
    }

    /**
     * Reads the name, position, bounds, vertices, edges and attributes keys of a collider block; a
     * missing key fails inside the parse helpers.
     */
    private CollisionPoly createCollider( DictionaryKeyValue<String, String> entityCreateData ) {

        String entityName = entityCreateData.get("name");
        float[] position = Utility.parseVector(entityCreateData.get("position"));
        float[] worldBounds = Utility.parseVector(entityCreateData.get("bounds"));
        float[][] vertices = Utility.parseVectors(Utility.splitCustom(entityCreateData.get("vertices"), "),("));
        float[][] maskEdges = Utility.parseVectors(Utility.splitCustom(entityCreateData.get("edges"), "),("));
        DictionaryKeyValue<String, String> attribute = Utility.parseDictionary(Utility.splitCustom(entityCreateData.get("attributes"), ";"), "=");
        return createCollision(entityName, position, worldBounds, vertices, maskEdges, attribute);
    }

    /**
     * Blocks with an isTimelineFX attribute become timeline effects. Otherwise a custom animation
     * is tried first and returned as is, without joining any list or entityNameTable. "moving"
     * subtypes join both entities and decorationObjects; the others go to decorationObjects in
     * gameplay and to entities elsewhere.
     */
    public Entity createDecorationAnimation( DictionaryKeyValue<String, String> dataCollection) {
        EntityMapInfo createInfo = new EntityMapInfo();
        createInfo.populateDataForDecoAnim(this, dataCollection);

        if (createInfo.attributes.get("isTimelineFX") != null) {
            return createDecorationTimelineFX(createInfo);
        }

        String name = dataCollection.get("name");
        Debug.print("createDecorationAnimation: " + name);
        SkeletonResources skeletonData = readSkeletonResources(createInfo.decoAnimPath, createInfo.mapPath);
        DecorationAnimation decoAnimation = getCustomDecoAnim(skeletonData, createInfo);

        if(decoAnimation == null) {
            String subType = createInfo.attributes.get("subType", "---");
            if (subType.toLowerCase().equals("moving")) {
                decoAnimation = new DecorationAnimationMoving(skeletonData, createInfo);
                entities.addElement(decoAnimation);
                decorationObjects.addElement(decoAnimation);
            } else {
                decoAnimation = new DecorationAnimation(skeletonData, createInfo);
                if (type == TYPE_GAMEPLAY) {
                    decorationObjects.addElement(decoAnimation);
                } else {
                    entities.addElement(decoAnimation);
                }
            }
            entityNameTable.put(name, decoAnimation);
        }
        return decoAnimation;
    }

    /**
     * Same routing as createDecorationAnimation: moving effects join both lists, others are placed
     * by map type, and all are registered by name.
     */
    public Entity createDecorationTimelineFX(EntityMapInfo createInfo) {
        String name = createInfo.name;
        Debug.print("createDecorationTimelineFX: " + name);

        DecorationTimelineFX decoAnimation = null;

        String subType = createInfo.attributes.get("subType", "---");
        if (subType.toLowerCase().equals("moving")) {
            decoAnimation = new DecorationTimelineFXMoving(createInfo);
            entities.addElement(decoAnimation);
            decorationObjects.addElement(decoAnimation);
        } else {
            decoAnimation = new DecorationTimelineFX(createInfo);
            if (type == TYPE_GAMEPLAY) {
                decorationObjects.addElement(decoAnimation);
            } else {
                entities.addElement(decoAnimation);
            }
        }
        entityNameTable.put(name, decoAnimation);
        return decoAnimation;
    }


    /**
     * "playerSkin" gives a character skin animation and "victoryClipPose" a clip animation unless
     * Game.isFireTvBuild is set; other values, and no "data" attribute, give null so the caller
     * builds a default.
     */
    public DecorationAnimation getCustomDecoAnim(SkeletonResources skeletonData, EntityMapInfo obj) {
        if (obj.attributes.get("data") == null)
            return null;
        if (obj.attributes.get("data", "").equals("playerSkin")) {
            return new DecoAnimCharacterSkin(skeletonData, obj);
        }

        if (obj.attributes.get("data").equals("victoryClipPose")) {
            if (Game.isFireTvBuild) {
                return null;
            } else
                return new DecoAnimPlayerClip(skeletonData, obj);
        }
        return null;
    }

    public Entity createEnemyCustomAnimation( DictionaryKeyValue<String, String> dataCollection) {
        Debug.print("createEnemyCustomAnimation: " + dataCollection.get("name"));
        EntityMapInfo createInfo = new EntityMapInfo();
        createInfo.populateDataForDecoAnim(this, dataCollection);
        SkeletonResources skeletonData = readSkeletonResources(createInfo.decoAnimPath, createInfo.mapPath);
        EnemyCustomAnim enemyCustom = getEnemyCustomAnim(skeletonData, createInfo);
        String subType = createInfo.attributes.get("subType", "---").toLowerCase();
        if (enemyCustom == null) {
            enemyCustom = new EnemyCustomAnim(skeletonData, createInfo);
        }
        return enemyCustom;
    }


    /**
     * Both special values return a plain EnemyCustomAnim, and the caller builds one when this
     * returns null, so createEnemyCustomAnimation returns an EnemyCustomAnim in every case. The
     * result is not added to any list here.
     */
    public EnemyCustomAnim getEnemyCustomAnim(SkeletonResources skeletonData, EntityMapInfo obj) {
        if (obj.attributes.get("data") == null)
            return null;
        if (obj.attributes.get("data", "").equals("playerSkin")) {
            return new EnemyCustomAnim(skeletonData, obj);
        }

        if (obj.attributes.get("data").equals("victoryClipPose")) {
            if (Game.isFireTvBuild) {
                return null;
            } else
                return new EnemyCustomAnim(skeletonData, obj);
        }
        return null;
    }


    /**
     * Filters out images for low-end devices, for foreground removal, cloud images on the
     * level-select screen when Game.isFireTvBuild is set, and by storage conditions, returning
     * null for them. It then builds a custom, GUI or plain image, registers it by name and files
     * it according to map type.
     */
    public DecorationImage createDecorationImage( DictionaryKeyValue<String, String> dataCollection) {
        if (type == TYPE_GAMEPLAY)
            Bitmap.setCurrentPackingMode(Bitmap.Packing.DEFAULT);

        String name = dataCollection.get("name");
        EntityMapInfo imageInfo = new EntityMapInfo();
        imageInfo.populateData(this, dataCollection);


        if (Game.isFireTvBuild) {
            if (imageInfo.mapPath.contains("LevelSelectScreen") && name.contains("cloud")) {
                return null;
            }
        }

        if (imageInfo.lowEnd || (forceRemoveForeGroundImages && imageInfo.position[2] >= 18)) {
            return null;
        }

        // conditional showing
        if (imageInfo.attributes.containsKey("showWhen")) {
            String key = imageInfo.attributes.get("showWhen");
            String valueFromStorage = Storage.readData(key, null);
            if (valueFromStorage == null) {
                Debug.print(name + " not initializing because storage doesn't have the key " + key);
                return null;
            }
        }
        if (imageInfo.attributes.containsKey("hideWhen")) {
            String key = imageInfo.attributes.get("hideWhen");
            String valueFromStorage = Storage.readData(key, null);
            if (valueFromStorage != null) {
                Debug.print(name + " not initializing because storage have the key " + key);
                return null;
            }
        }

        // isGUIEntity comes from the "|" suffix on the map path, so images from such files become
        // GUIDecoImages.
        DecorationImage decoImage = getCustomDecoImage(imageInfo);
        if (decoImage == null)
            if (!imageInfo.mapEntityData.containsKey("isGUIEntity")) {
                decoImage = new DecorationImage(imageInfo);
            } else {
                decoImage = new GUIDecoImages(imageInfo);
            }
        entityNameTable.put(name, decoImage);

        // Outside gameplay, images go to entities unless they come from a LevelSelectScreen map
        // and lack "panel" in their name: "cloud3" there goes to decorationObjects, "panelA" to
        // entities. In gameplay all images go to decorationObjects.
        if (type != TYPE_GAMEPLAY && (!imageInfo.mapPath.contains("LevelSelectScreen")||name.contains("panel"))) {
            entities.addElement(decoImage);
        } else {
            decorationObjects.addElement(decoImage);
        }
        Bitmap.revertToPreviousPackingMode();
        return decoImage;
    }

    /**
     * Tried in order, with name tests before "data" tests, so the first match wins; for example a
     * name containing "GoldRewardsForSurvival" wins over any data value. No match returns null.
     */
    private DecorationImage getCustomDecoImage(EntityMapInfo info) {

        if (info.name.contains("TextBoxForSideMissions")) {
            return new TextShowingPlayerSideMission(info);
        }

        if (info.name.contains("GoldRewardsForSurvival")) {
            return new GoldRewardsForSurvival(info);
        }

        if (info.attributes.get("data", "").contains("playerInfo")||info.attributes.get("data", "").contains("itemInfo")) {
            return new DecorationImagePlayerInfo(info);
        }

        if(info.attributes.get("data", "").contains("adDownload")) {
            return new DecorationImageADDOWNLOAD(info);
        }
        if(info.attributes.get("data", "").contains("selectionPanel")) {
            return new DecorationImageSelectionPanel(info);
        }
        if(info.name.contains("panel") && info.attributes.containsKey("levelName")){

            return new LevelSelectAreaImage(info);
        }
        if( info.attributes.containsKey("data") && info.attributes.get("data").contains("recommeded") ) {
            return new DecorationImageRecommendedGun(info);
        }
        if( info.attributes.containsKey("data") && info.attributes.get("data").contains("veryLow") ) {
            return new VeryLowIndicator(info);
        }

        if( info.attributes.containsKey("data") && info.attributes.get("data").contains("low") ) {
            return new LowGadgetIndicator(info);
        }
		else
            return null;

    }

    /**
     * The first type check reads the field; inside the block the local type holds the subtype.
     * Moving polygons join only entities and are not registered by name; the others are registered
     * and added to decorationObjects.
     */
    public DecorationPolygon createDecorationPolygon(DictionaryKeyValue<String, String> dataCollection) {
        if (type == TYPE_GAMEPLAY)
            Bitmap.setCurrentPackingMode(Bitmap.Packing.DEFAULT);
        String name = dataCollection.get("name");

        EntityMapInfo createInfo = new EntityMapInfo();
        createInfo.populateDataDecoPoly(this, dataCollection);

        DecorationPolygon decoPoly = new DecorationPolygon(createInfo);

        if (createInfo.attributes != null) {
            String type = createInfo.attributes.get("subType");
            if (type != null && type.equalsIgnoreCase("moving")) {
                entities.addElement(decoPoly);
                return decoPoly;
            }
        }

        entityNameTable.put(name, decoPoly);
        decorationObjects.addElement(decoPoly);
        Bitmap.revertToPreviousPackingMode();
        return decoPoly;
    }

    /**
     * Lights go to decorationObjects and the name table whatever the map type, so they are drawn
     * through the grid.
     */
    private StaticLight createStaticLight(DictionaryKeyValue<String, String> dataCollection) {

        EntityMapInfo createInfo = new EntityMapInfo();
        createInfo.populateDataDecoPoly(this, dataCollection);

        StaticLight light = new StaticLight(createInfo);
        decorationObjects.addElement(light);

        entityNameTable.put(createInfo.name, light);
        return light;
    }

    /**
     * Moves the entity out of entities, so update no longer touches it; updateOnGUI drives it from
     * then on.
     */
    public void addGameObjectToDrawOnGUI(Entity entity) {
        entitiesToDrawOnGUI.addElement(entity);
        entities.removeElement(entity);
    }

    /**
     * Updates the message queue and each GUI entity; removed entities are dropped from the list,
     * the index stepped back, and their grid cells cleared directly, without the range check used
     * in removeEntityFromUpdateCells.
     */
    public void updateOnGUI() {
        messageQueue.update();
        for (int i = 0; i < entitiesToDrawOnGUI.size(); i++) {
            Entity helperObject = entitiesToDrawOnGUI.elementAt(i);
            helperObject.updateEntity();
            if (helperObject.shouldRemove()) {
                entitiesToDrawOnGUI.removeElementAt(i);
                i--;
                if (helperObject.cellID != null) {
                    for (int j = 0; j < helperObject.cellID.length; j++) {
                        mapGrid.getCell(helperObject.cellID[j]).getGameObjectList().remove(helperObject.UIDInteger);
                        mapGrid.getCell(helperObject.cellID[j]).getTargetableObjectsList().remove(helperObject.UIDInteger);
                    }
                }
            }
        }
    }

    /**
     * Paints GUI-list entities with refStartPointForGUI as origin instead of the map position.
     */
    public void paintEntitesInGUIMap(PolygonSpriteBatch g) {
        Entity helperObject;
        boolean removeSalesbutton = false;
        for (int i = 0; i < entitiesToDrawOnGUI.size(); i++) {
            helperObject = entitiesToDrawOnGUI.elementAt(i);
            if (helperObject.ID == 1007)
                removeSalesbutton = true;
            else
                removeSalesbutton = false;
            helperObject.paint(g, refStartPointForGUI);
        }

    }

    /**
     * The on-screen counters are zeroed before each entity's paintOnGUI runs, then messages are
     * drawn on top.
     */
    public void paintOnGUI(PolygonSpriteBatch g) {
        resetQuickshopConditionalVariables();
        for (int i = 0; i < entitiesToDrawOnGUI.size(); i++) {
            entitiesToDrawOnGUI.elementAt(i).paintOnGUI(g);
        }
        messageQueue.paint(g);
    }

    /**
     * Sorts the entites to be drawn according to their zDepth
     */
    private void sortToBeDrawnArray() {
        // quickSort reads the middle element, so an empty list is skipped. The sort is by
        // drawOrder, ascending and not stable, so entities with equal drawOrder may swap places
        // between frames.
        if (entitesToBeDrawn.size() > 0) {
            quickSort(0, entitesToBeDrawn.size() - 1, entitesToBeDrawn);
        }
    }

    /**
     * Stable ascending sort by drawOrder: larger elements shift right until the held one fits, so
     * [3, 1, 2] becomes [1, 2, 3] and equal values keep their order.
     */
    public void insertionSort(LinkedList<Entity> entitesToBeDrawn) {
        int size = entitesToBeDrawn.size();
        for (int i = 1; i < size; i++) {
            Entity temp = entitesToBeDrawn.elementAt(i);
            int j = i - 1;
            while ((j >= 0) && (entitesToBeDrawn.elementAt(j).drawOrder > temp.drawOrder)) {
                entitesToBeDrawn.setElementAt(j + 1, entitesToBeDrawn.elementAt(j));
                j = j - 1;
            }
            entitesToBeDrawn.setElementAt(j + 1, temp);
        }
    }

    /**
     * Sorts according to the draw order of the entities
     *
     * @param lo       starting index of the range
     * @param hi       ending index of the range
     * @param entities list to be sorted
     */

    public void quickSort(int lo, int hi, ArrayList<Entity> entities) {
        //  Worst   ~(N*N)/2    Best    NlgN    Average    NlgN
        int i = lo, j = hi;
        // The pivot is held by reference, so swaps during partition do not change the value
        // compared against.
        Entity middleObject = entities.elementAt(lo + (hi - lo) / 2);

        //  partition
        while (i <= j) {
            while (entities.elementAt(i).drawOrder < middleObject.drawOrder) {
                i++;
            }
            while (entities.elementAt(j).drawOrder > middleObject.drawOrder) {
                j--;
            }
            if (i <= j) {
                swapEntites(i, j, entities);
                i++;
                j--;
            }
        }

        //  recursion
        if (lo < j) {
            quickSort(lo, j, entities);
        }

        if (i < hi) {
            quickSort(i, hi, entities);
        }
    }

    /**
     * Swaps in the list's backing arrayList so the change shows through the ArrayList wrapper.
     */
    private void swapEntites(int i, int j, ArrayList<Entity> entities) {
        Collections.swap(entities.arrayList, i, j);
    }

    /**
     * Removes the entity only from each cell's game object list, not from the targetable list; an
     * invalid cell id is logged and skipped. cellID must be non-null.
     */
    public void removeEntityFromGrid(Entity obj) {
        for (int i = 0; i < obj.cellID.length; ++i) {
            try {
                mapGrid.getCell(obj.cellID[i]).getGameObjectList().remove(obj.UIDInteger);
            } catch (IndexOutOfBoundsException ex) {
                Debug.print("IndexOutOfBoundsException Caught : Removing " + obj.name + " from " + obj.cellID[i], Debug.ERROR);
                ex.printStackTrace();
            }
        }
    }

    public void getGameObjectPlatformsInScreen(ArrayList<GameObject> listToStoreGameObjects) {
    }

    /**
     * Scans the screen cells for EnemyCustomAnim objects with HP above zero whose left or right
     * edge lies horizontally within the camera rect; vertical position is not checked. With the
     * camera at 0..1000, an enemy spanning -50..40 is included, one spanning -50..1100 is not. The
     * contains check stops one enemy from being added once per cell.
     */
    public ArrayList<GameObject> getEnemiesInScreen() {
        ArrayList<GameObject> gameobjectEnemiesInScreen = new ArrayList<>();

        for (int i = 0; i < screenCells.length; i++) {
            DictionaryKeyValue<Integer, GameObject> temp = mapGrid.getCell(screenCells[i]).getTargetableObjectsList();
            Iterator<Integer> itr = temp.getIterator();
            while (itr.moveNext()) {
                Integer itrkey = itr.currentElement();
                GameObject gameobject = temp.get(itrkey);
                if (gameobject instanceof EnemyCustomAnim) {
                    if (!gameobjectEnemiesInScreen.contains(gameobject)) {
                        boolean rectXInScreen = gameobject.left >= CameraController.getCameraRectX() && gameobject.left <= CameraController.getCameraRectRight();
                        boolean rectWInScreen = gameobject.right  >= CameraController.getCameraRectX() && gameobject.right <= CameraController.getCameraRectRight();
                        if (rectXInScreen || rectWInScreen) {
                            if (gameobject.currentHP > 0)
                                gameobjectEnemiesInScreen.addElement(temp.get(itrkey));
                        }
                    }
                }
            }
        }
        return gameobjectEnemiesInScreen;
    }

    /**
     * Same as getEnemiesInScreen, but the given object is left out.
     */
    public ArrayList<GameObject> getEnemiesInScreen( GameObject excludeObject) {
        ArrayList<GameObject> gameobjectEnemiesInScreen = new ArrayList<>();

        for (int i = 0; i < screenCells.length; i++) {
            DictionaryKeyValue<Integer, GameObject> temp = mapGrid.getCell(screenCells[i]).getTargetableObjectsList();
            Iterator<Integer> itr = temp.getIterator();
            while (itr.moveNext()) {
                Integer itrkey = itr.currentElement();
                GameObject gameobject = temp.get(itrkey);
                if (gameobject instanceof EnemyCustomAnim) {
                    if (!gameobjectEnemiesInScreen.contains(gameobject)) {
                        boolean rectXInScreen = gameobject.left >= CameraController.getCameraRectX() && gameobject.left <= CameraController.getCameraRectRight();
                        boolean rectWInScreen = gameobject.right  >= CameraController.getCameraRectX() && gameobject.right <= CameraController.getCameraRectRight();
                        if (rectXInScreen || rectWInScreen) {
                            if (gameobject.currentHP > 0)
                                if(!gameobject.equals(excludeObject))
                                    gameobjectEnemiesInScreen.addElement(temp.get(itrkey));
                        }
                    }
                }
            }
        }
        return gameobjectEnemiesInScreen;
    }

    /**
     * Nearest on-screen, living EnemyCustomAnim by straight-line distance from source, skipping
     * source itself and anything in excludedObjects; null when none qualifies.
     */
    public GameObject getNearestEnemy(GameObject source, ArrayList<GameObject> excludedObjects) {
        ArrayList<GameObject> visitedEnemies = new ArrayList<>();
        float minDistance = Float.MAX_VALUE;
        GameObject nearestEnemy = null;

        for (int i = 0; i < screenCells.length; i++) {
            DictionaryKeyValue<Integer, GameObject> temp = mapGrid.getCell(screenCells[i]).getTargetableObjectsList();
            Iterator<Integer> itr = temp.getIterator();
            while (itr.moveNext()) {
                GameObject gameobject = temp.get(itr.currentElement());
                if (gameobject instanceof EnemyCustomAnim) {
                    if (!visitedEnemies.contains(gameobject)) {
                        boolean rectXInScreen = gameobject.left >= CameraController.getCameraRectX() && gameobject.left <= CameraController.getCameraRectRight();
                        boolean rectWInScreen = gameobject.right  >= CameraController.getCameraRectX() && gameobject.right <= CameraController.getCameraRectRight();
                        if ((rectXInScreen || rectWInScreen) && gameobject.currentHP > 0 && !gameobject.equals(source)
                                && (excludedObjects == null || !excludedObjects.contains(gameobject))) {
                            float distance = Utility.getDistanceBetweenTwoPoints(source.position, gameobject.position);
                            if (distance < minDistance) {
                                nearestEnemy = gameobject;
                                minDistance = distance;
                            }
                        }
                    }
                }
            }
        }
        return nearestEnemy;
    }

    /**
     * Returns the bullet manager's list as is, without filtering by updateRect.
     */
    public ArrayList<CustomBullet> getBulletsInUpdateRect() {
        return CustomBulletManager.getInstance().getCustomBullets();
    }

    /**
     * Collects targetable objects in the update cells whose position lies inside paintRect. There
     * is no duplicate check, so an object listed in more than one searched cell appears more than
     * once.
     */
    public ArrayList getTargetablesInScreen() {
        int[] cellsToSearch = updateRectCells;

        ArrayList<GameObject> targetable = new ArrayList<>();
        for( int x = 0; x < cellsToSearch.length; x++ ) {
            if( cellsToSearch[ x ] >= 0 && cellsToSearch[ x ] < mapGrid.grid.length ) {
                DictionaryKeyValue<Integer, GameObject> targetableList = mapGrid.getCell( cellsToSearch[ x ] ).getTargetableObjectsList();
                Iterator<Integer> it = targetableList.getIterator();
                while( it.moveNext() ) {
                    GameObject object = targetableList.get( it.currentElement() );
                    if( object.targetable && object.isPositionInsideRect( paintRect ) ) {
                        targetable.addElement(object);
                    }
                }
            }
        }

        return targetable;
    }

    /**
     * Compares squared distances against range squared, and the test is strict: with range 100 the
     * limit is 10000, and an object 60 across and 80 down gives exactly 10000, so it is left out.
     * Candidates must be targetable, inside paintRect, not immune, alive and absent from the
     * excluded UIDs.
     */
    public GameObject getNearestEnemy( Point position, float range, ArrayList<Integer> exludedUIDs ) {
        int[] cellsToSearch = updateRectCells;
        float minPlayerRange = Float.MAX_VALUE;
        GameObject minRangeGameObject = null;

        for( int x = 0; x < cellsToSearch.length; x++ ) {
            if( cellsToSearch[ x ] >= 0 && cellsToSearch[ x ] < mapGrid.grid.length ) {
                DictionaryKeyValue<Integer, GameObject> enemyList = mapGrid.getCell( cellsToSearch[ x ] ).getTargetableObjectsList();
                Iterator<Integer> it = enemyList.getIterator();
                while( it.moveNext() ) {
                    GameObject object = enemyList.get( it.currentElement() );
                    if( object.targetable && object.isPositionInsideRect( paintRect ) && object.isImmune == false ) {
                        if (exludedUIDs != null) {
                            int g;
                            for (g = 0; g < exludedUIDs.size(); g++) {
                                if (object.getUID() == exludedUIDs.elementAt(g)) {
                                    break;
                                }
                            }
                            if (g < exludedUIDs.size()) {
                                continue;
                            }
                        }
                        float d = Utility.getSquareDistanceBetweenTwoPoints( position, object.position );
                        if( object.gameObject.currentHP > 0 && d < range*range && d < minPlayerRange ) {
                            minPlayerRange = d;
                            minRangeGameObject = object;
                        }
                    }
                }
            }
        }
        return minRangeGameObject;
    }

    /**
     * Same search as getNearestEnemy with the extra requirement that the object is an enemy.
     */
    public GameObject getNearestEnemyForCustomBulllet( Point position, float range, ArrayList<Integer> exludedUIDs ) {
        int[] cellsToSearch = updateRectCells;
        float minPlayerRange = Float.MAX_VALUE;
        GameObject minRangeGameObject = null;

        for( int x = 0; x < cellsToSearch.length; x++ ) {
            if( cellsToSearch[ x ] >= 0 && cellsToSearch[ x ] < mapGrid.grid.length ) {
                DictionaryKeyValue<Integer, GameObject> enemyList = mapGrid.getCell( cellsToSearch[ x ] ).getTargetableObjectsList();
                Iterator<Integer> it = enemyList.getIterator();
                while( it.moveNext() ) {
                    GameObject object = enemyList.get( it.currentElement() );
                    if( object.targetable && object.isPositionInsideRect( paintRect ) && object.isImmune == false && object.isEnemy == true ) {
                        if (exludedUIDs != null) {
                            int g;
                            for (g = 0; g < exludedUIDs.size(); g++) {
                                if (object.getUID() == exludedUIDs.elementAt(g)) {
                                    break;
                                }
                            }
                            if (g < exludedUIDs.size()) {
                                continue;
                            }
                        }
                        float d = Utility.getSquareDistanceBetweenTwoPoints( position, object.position );
                        if( object.gameObject.currentHP > 0 && d < range*range && d < minPlayerRange ) {
                            minPlayerRange = d;
                            minRangeGameObject = object;
                        }
                    }
                }
            }
        }
        return minRangeGameObject;
    }
    /**
     * Scratch containers reused by getRandomTargetableEnemy to avoid allocating per call; created
     * in initVariables.
     */
    private DictionaryKeyValue<Integer, GameObject> tempTable_randomTarget;
    private ArrayList<Integer> tempList_randomTarget_UIDs;
    /**
     * Collects targetable objects inside paintRect from the update cells, once per UID, then picks
     * one of them at random. Returns null when none is found or all are excluded.
     */
    public GameObject getRandomTargetableEnemy( ArrayList<Integer> exludedUIDs ) {
        int[] cellsToSearch = updateRectCells;

        tempTable_randomTarget.clear();
        tempList_randomTarget_UIDs.removeAllElements();
        for( int x = 0; x < cellsToSearch.length; x++ ) {
            if( cellsToSearch[ x ] >= 0 && cellsToSearch[ x ] < mapGrid.grid.length ) {
                DictionaryKeyValue<Integer, GameObject> enemyList = mapGrid.getCell( cellsToSearch[ x ] ).getTargetableObjectsList();
                Iterator<Integer> it = enemyList.getIterator();
                while( it.moveNext() ) {
                    GameObject object = enemyList.get( it.currentElement() );
                    if( object.targetable && object.isPositionInsideRect( paintRect ) ) {
                        if (exludedUIDs != null) {
                            int g;
                            for (g = 0; g < exludedUIDs.size(); g++) {
                                if (object.getUID() == exludedUIDs.elementAt(g)) {
                                    break;
                                }
                            }
                            if (g < exludedUIDs.size()) {
                                continue;
                            }
                        }
                        if (!tempTable_randomTarget.containsKey(object.UID)) {
                            tempTable_randomTarget.put(object.UID, object.gameObject);
                            tempList_randomTarget_UIDs.addElement(object.UID);
                        }
                    }
                }
            }
        }

        if(tempTable_randomTarget.size() == 0) return null;

        int randomIndex = PlatformService.nextInt(tempList_randomTarget_UIDs.size());
        Integer randomUID = tempList_randomTarget_UIDs.elementAt(randomIndex);

        return tempTable_randomTarget.get(randomUID);
    }

    /**
     * Searches the cells' game object lists rather than the targetable lists, skips entities with
     * no gameObject, and returns the closest living one strictly within range, using squared
     * distances.
     */
    public GameObject getNearestObject( Point position, float range, ArrayList<Integer> exludedUIDs ) {
        int[] cellsToSearch = updateRectCells;
        float minPlayerRange = Float.MAX_VALUE;
        GameObject minRangeGameObject = null;

        for( int x = 0; x < cellsToSearch.length; x++ ) {
            if( cellsToSearch[ x ] >= 0 && cellsToSearch[ x ] < mapGrid.grid.length ) {
                DictionaryKeyValue<Integer, Entity> enemyList = mapGrid.getCell( cellsToSearch[ x ] ).getGameObjectList();
                Iterator<Integer> it = enemyList.getIterator();
                while( it.moveNext() ) {
                    Entity p0 = enemyList.get(it.currentElement());
                    if (exludedUIDs != null) {
                        int g;
                        for (g = 0; g < exludedUIDs.size(); g++) {
                            if (p0.getUID() == exludedUIDs.elementAt(g)) {
                                break;
                            }
                        }
                        if (g < exludedUIDs.size()) {
                            continue;
                        }
                    }
                    if(p0.gameObject == null)
                        continue;
                    
                    float d = Utility.getSquareDistanceBetweenTwoPoints( position, p0.position );
                    if( p0.gameObject.currentHP > 0 && d < range*range && d < minPlayerRange ) {
                        minPlayerRange = d;
                        minRangeGameObject = p0.gameObject;
                    }
                }
            }
        }
        return minRangeGameObject;
    }

    /**
     * Shifts the touch into GUI coordinates, then hit-tests every button. Buttons without a
     * collider are skipped unless their ID is one of three listed values. A hit replaces a
     * selection that has a collider only when its z is strictly greater: a selection at z 5
     * survives a hit at z 5 but is replaced by one at z 6. A selection without a collider is
     * replaced by any later hit.
     */
    public GUIButtonAbstract checkForButtonCollision(int touchX, int touchY) {
        if( buttonList == null ) {
            return null;
        }
        GUIButtonAbstract selectedButton = null;
        touchX += refStartPointForGUI.x;
        touchY += refStartPointForGUI.y;
        Iterator<GUIButtonAbstract> itr = new Iterator<GUIButtonAbstract>(buttonList.getIterator());
        while (itr.moveNext()) {
            GUIButtonAbstract button = itr.currentElement();
            if( button.collider == null ){
                if( button.ID != 1006 && button.ID != 1007 && button.ID != 1009 )
                    continue;

            }

            if (!button.checkIfPositionIsInsideButton(touchX, touchY)) {
                continue;
            }
            // a button only replaces a selected button with a collider if it lies above it
            if ( selectedButton != null && selectedButton.collider != null ){
                if ( button.collider != null ){
                    if ( !(button.collider.position[2] > selectedButton.collider.position[2]) ){
                        continue;
                    }
                }
                else{
                    if ( !(button.position.z > selectedButton.collider.position[2]) ){
                        continue;
                    }
                }
            }
            selectedButton = button;
        }
        return selectedButton;
    }

    public GameObject getNearestHazard( Point position, float range, ArrayList<Integer> exludedUIDs ) {
        int[] cellsToSearch = updateRectCells;

        return null;
    }


    public void printEntitiesList() {
        Iterator<Entity> itr = new com.taltavik.platform.Iterator<Entity>(entities.getIterator());
        while (itr.moveNext()) {
            Debug.print(itr.currentElement() + "");
        }
    }

    /**
     * Forwards the event to every entity still in entities, so entities moved to the GUI list do
     * not receive it, and then to the tutorial game if one exists.
     */
    public void triggerGUIIExternalEvent(int type) {
        if( entities == null ){
            return;
        }
        Iterator<Entity> itr = new com.taltavik.platform.Iterator<Entity>(entities.getIterator());
        while (itr.moveNext()) {
            Entity obj = itr.currentElement();
            if (obj != null)
                obj.onGUIExternalEvent(type);
        }
        if( GUIGameView.tutorailGame != null ){
            GUIGameView.tutorailGame.onGUIExternalEvent(type);
        }
    }

    /**
     * Logs looping sounds for entities and decorations, then the sound system's own list.
     */
    public void printCurrentlyPlayingSounds() {
        Debug.print("======CurrentlyLoopingSounds=======", Debug.SOUND);

        ListIterator<Entity> itr = entities.getIterator();
        while (itr.hasNext()) {
            Entity entity = itr.next();
            entity.printCurrentlyLoopingSounds();
        }

        Iterator<Entity> decoItr = decorationObjects.getIterator();
        while (decoItr.moveNext()) {
            Entity entity = decoItr.currentElement();
            entity.printCurrentlyLoopingSounds();
        }
        Sound.printCurrentSounds();
        Debug.print("***********************************", Debug.SOUND);
    }

    /**
     * Before setUpEntitiesMetaInfo builds the grid, mapGrid is null and the entity only joins the
     * list.
     */
    public void addToEntityList(Entity entity) {
        entities.addElement(entity);
        if (mapGrid != null)
            mapGrid.addGameObjectToCell(entity);
    }

    public Rect getDimensionRect() {
        return dimension;
    }
}
