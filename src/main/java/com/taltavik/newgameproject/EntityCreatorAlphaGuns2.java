/*
 * Turns map records (key/value dictionaries loaded with a PolygonMap) into game entities and
 * registers them in that map's shared tables. Each create method first parses its record into an
 * EntityMapInfo, then picks a concrete class by checking the case-folded object name or type for
 * substrings in a fixed order, so an earlier, broader match wins over a later one. Most results
 * are returned and then added to the entity list, the name table and, when they have one, the
 * collision list; a few branches register their object themselves and return null so the caller
 * adds nothing more. Wave-spawned objects are parked in PolygonMap.entitiesToSpawnInWave instead
 * of the active lists. After the map creates a decoration polygon, onEntityCreatedEvent may swap
 * it for a moving variant.
 */
package com.taltavik.newgameproject;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GlobalObject;
import com.taltavik.gamemanager.HelpText;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.PolygonMapEntityCreator;
import com.taltavik.gamemanager.SlowMoDrawOrder;
import com.taltavik.gamemanager.StaticLight;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraAutoScroll;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.cinematic.CinematicManager;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.gamemanager.decorations.DecorationPolygonMoving;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.gamemanager.sound.MusicNode;
import com.taltavik.gamemanager.sound.SoundNode;
import com.taltavik.gamemanager.spawnpoints.SafePoint;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.bullets.enemybullets.CustomBullet;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.enemies.SniperMarker;
import com.taltavik.newgameproject.enemies.SniperMarkerCreator;
import com.taltavik.newgameproject.menu.DailyPackDisplay;
import com.taltavik.newgameproject.menu.GlobalGUIAction;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectArea;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectScreen;
import com.taltavik.newgameproject.menu.MenuLootCrateDisplay;
import com.taltavik.newgameproject.menu.MenuSkillDisplay;
import com.taltavik.newgameproject.menu.SideMissionSpots;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAnimated;
import com.taltavik.newgameproject.menu.buttons.GUIButtonMultiState;
import com.taltavik.newgameproject.menu.buttons.GUIButtonNormal;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.menu.buttons.ShopCategoriesButton;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarNonUpgradable;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarUpgradable;
import com.taltavik.newgameproject.menu.multiStateButtons.EquipButton;
import com.taltavik.newgameproject.menu.multiStateButtons.GUIButtonPurchaseAndUnlock;
import com.taltavik.newgameproject.menu.multiStateButtons.GUIButtonUpgrades;
import com.taltavik.newgameproject.menu.multiStateButtons.UpgradeConfirmationButton;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ScrollingButtonParent;
import com.taltavik.newgameproject.player.ExplosiveObject;
import com.taltavik.newgameproject.player.HoverBoard;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

public class EntityCreatorAlphaGuns2 implements PolygonMapEntityCreator {
    int randomno =0;
    /**
     * Registers an entity in three places: the name table, where a duplicate name replaces the
     * earlier entry; the entity list; and, when the entity carries a gameObject, the collision
     * list.
     */
    public static void addToList(PolygonMap pm, Entity e , String name, DictionaryKeyValue<String, String> attributes) {
        pm.entityNameTable.put(name,e);
        pm.entities.addElement(e);
        if(e.gameObject != null){
            pm.gameObjects.addElement(e.gameObject);
        }
    }

    /**
     * Adds to the entity list, and to the name table only when a name is given, so unnamed helpers
     * such as generated visuals can still be updated without being looked up.
     */
    public static void addElementEntityList(PolygonMap pm, Entity e,String name) {
        pm.entities.addElement(e);
        if(name!=null)
            pm.entityNameTable.put(name,e);
    }

    /**
     * Enemy-side bullets go into the manager's bullet list rather than the map's entity list; a
     * name still makes them findable through the shared name table.
     */
    public static void addElementToCustomBulletList(CustomBulletManager customBulletManager, CustomBullet e,String name) {
        customBulletManager.getCustomBullets().addElement(e);
        if(name!=null)
            PolygonMap.entityNameTable.put(name,e);
    }

    public static void addElementCollisionList(PolygonMap pm, GameObject e) {
        pm.gameObjects.addElement(e);
    }

    /**
     * The entity itself is cast and added as the collision object, so callers must pass something
     * that is a GameObject or the cast throws ClassCastException.
     */
    public static void addtoEntityAndCollisionList(PolygonMap pm, Entity e,String name) {
        addElementEntityList(pm, e,name);
        addElementCollisionList(pm, (GameObject) e);
    }

    /**
     * Performs the same two registrations as addtoEntityAndCollisionList.
     */
    public static void addtoEntityAndCollisionListForWave(PolygonMap pm, Entity e,String name) {
        addElementEntityList(pm, e,name);
        addElementCollisionList(pm, (GameObject) e);
    }

    /**
     * Player bullets go into the singleton manager's player list, not the map's entity list.
     */
    public static void addToPlayerCustomBulletList(PolygonMap pm, CustomBullet e, String name) {
        CustomBulletManager.getInstance().getPlayerCustomBullets().addElement(e);
        if(name!=null)
            pm.entityNameTable.put(name,e);
    }


    /**
     * Builds an in-memory map record for an object spawned during play and sends it through the
     * same createGameObject path as objects read from the map file. Rotation, scale and 60x60
     * bounds are fixed; the z coordinate is always 15.
     */
    public void createGameObjectOnRuntime(PolygonMap pm,String s,float x, float y){
        // With x = 10 and y = 20, this gives "10.0,20.0,15", which is wrapped in parentheses below
        // to form the position field.
        String pos = x + "," + y + "," + 15;
        DictionaryKeyValue<String,String> data= new DictionaryKeyValue<>();
        data.put("name",s);
        data.put("rotation","(0,0,0");
        data.put("bounds","(-30,-30,30,30)");
        data.put("scale","(1,1,1");
        // When the name is a CSV path, each key/value pair in the file becomes "key=value;", and
        // the trailing semicolon is cut off. For example, hp=5 and speed=2 become "hp=5;speed=2".
        if(s.endsWith(".csv")){
            DictionaryKeyValue<String,String> obj = LoadResources.loadCSVFile(s);
            String attributes = "";
            Iterator<String> iterator = obj.getIterator();
            while(iterator.moveNext()){
                attributes+=iterator.currentElement() + "=" + obj.get(iterator.currentElement()) +";";
            }
            data.put("attributes",attributes.substring(0,attributes.length()-1));
        }else{
            data.put("attributes","");
        }
        data.put("position", "(" + pos + ")");
        data.put("type", "gameObject");
        createGameObject(pm,data);

    }

    @Override
    public void createGameObject(PolygonMap pm, DictionaryKeyValue<String, String> data) {
        EntityMapInfo mapObjectInfo = new EntityMapInfo();
        mapObjectInfo.populateData(pm, data);
        if (mapObjectInfo.lowEnd)
            return;
        createGameObject(pm, mapObjectInfo);
    }

    @Override
    public void createGUIEntity(PolygonMap pm, DictionaryKeyValue<String, String> data, String type) {
        EntityMapInfo mapObjectInfo = new EntityMapInfo();
        // The type is compared with the upper-cased literal, so the caller is expected to pass an
        // upper-case type. Only animated buttons are parsed with the skeleton-animation reader,
        // because they need decoAnimPath for their resources.
        if (!type.equals("GUI_Button_Animated".toUpperCase()))
            mapObjectInfo.populateData(pm, data);
        else
            mapObjectInfo.populateDataForDecoAnim(pm, data);

        Entity entity= getGUIEntity(pm,mapObjectInfo,type);
        // Every button is also added to the map's buttonList, in addition to the general lists
        // below.
        if (entity instanceof GUIButtonAbstract){
            GUIButtonAbstract button = (GUIButtonAbstract) entity;
            pm.buttonList.addElement(button);
        }
        // Registration happens before create(), so the entity can already be found by name while
        // it creates itself. An unmatched type gives null and is skipped.
        if (entity != null) {
            addToList(pm, entity, mapObjectInfo.name,mapObjectInfo.attributes);
            entity.create();
        }
    }



    /**
     * Chooses the GUI class by substring match on the upper-cased type. The animated check must
     * come before the plain "GUI_Button" check, because "GUI_BUTTON_ANIMATED" also contains
     * "GUI_BUTTON". Any type that reaches no branch returns null.
     */
    private Entity getGUIEntity(PolygonMap pm,EntityMapInfo mapObjectInfo,String type){
        Entity gui = null;
        // Stores the directory part of the map path so the GUI entity can resolve its own assets.
        // For example, "maps/menu/shop.map" gives "maps/menu".
        mapObjectInfo.attributes.put("mapDataPath",mapObjectInfo.mapPath.substring(0,mapObjectInfo.mapPath.lastIndexOf("/")));
        if (type.toUpperCase().contains("GUI_Button_Animated".toUpperCase())) {
            SkeletonResources resource = PolygonMap.getInstance().readSkeletonResources(mapObjectInfo.decoAnimPath, mapObjectInfo.mapPath);
            // An animated button that has a shopCategory attribute becomes a shop-category button;
            // otherwise it becomes a generic animated button. Both use the same skeleton
            // resources.
            if(mapObjectInfo.attributes.containsKey("shopCategory")){
                gui = new ShopCategoriesButton(resource,mapObjectInfo,2,Constants.ButtonTypes.GUI_BUTTON_ANIMATED);
            }else{
                gui = new GUIButtonAnimated(resource,mapObjectInfo,2,Constants.ButtonTypes.GUI_BUTTON_ANIMATED);
            }
        }else if(type.toUpperCase().contains("GUI_Button".toUpperCase())){
            gui = new GUIButtonNormal(mapObjectInfo,1,Constants.ButtonTypes.GUI_BUTTON_NORMAL);
        }else if (type.toUpperCase().contains("GUI_Toggle_Button".toUpperCase())){
            gui = new GUIButtonToggle(mapObjectInfo,1, Constants.ButtonTypes.GUI_BUTTON_TOGGLE);
        }else if(type.toUpperCase().contains("GUI_Text")){

        }else if (type.toUpperCase().contains("GUI_MultiStateButton".toUpperCase())){
            // A multistate button with no subType falls back to the generic class. An unrecognised
            // subType leaves gui null, so nothing is registered.
            String subType=mapObjectInfo.attributes.get("subType",null);
                if (subType == null)
                   gui = new GUIButtonMultiState(mapObjectInfo,1,Constants.ButtonTypes.GUI_BUTTON_MULTISTATE);
                else if (subType.equals("upgrades")) {
                    gui = new GUIButtonUpgrades(mapObjectInfo,1,Constants.ButtonTypes.GUI_BUTTON_UPGRADES);

                } else if (subType.equals("confirmationButton")) {
                    gui = new UpgradeConfirmationButton(mapObjectInfo,1,Constants.ButtonTypes.GUI_BUTTON_CONFIRMATION);
                } else if (subType.equals("purchaseAndUnlock")) {
                    gui = new GUIButtonPurchaseAndUnlock(mapObjectInfo,1,1004);
                }else if (subType.equals("equip")) {
                    gui = new EquipButton(mapObjectInfo,1,Constants.ButtonTypes.GUI_BUTTON_EQUIP);
                }
            }else if (type.toUpperCase().contains("GUI_Button_Animated")){

            } else if (type.toUpperCase().contains("GUI_Toggle_Button_Animated")){

            }else if (type.toUpperCase().contains("GUI_Bar".toUpperCase())) {
                // A bar that has three or fewer textures is built as non-upgradable; more textures
                // select the upgradable bar.
                if (mapObjectInfo.texture.length <=3){
                    gui = new GUIDataBarNonUpgradable(mapObjectInfo);
                }else{
                    gui = new GUIDataBarUpgradable(mapObjectInfo);
                }
            }


        return gui;
    }



    /**
     * Objects tagged with a parentWave attribute are only named and queued for their wave; they do
     * not join the entity or collision lists until the wave spawns them. Everything else is
     * registered right away.
     */
    private void createGameObject(PolygonMap pm, EntityMapInfo mapObjectInfo) {
        Entity entity = getGameObject(pm,mapObjectInfo);
        // A switch is already registered by createSwitch.
        if (entity == null || entity instanceof Switch_v2)
            return;
        if(entity.entityMapInfo.attributes.containsKey("parentWave")) {
            pm.entityNameTable.put(entity.entityMapInfo.name, entity);
            PolygonMap.entitiesToSpawnInWave.put(entity.entityMapInfo.name, entity.gameObject);
        }else
             addToList(pm, entity,mapObjectInfo.name,mapObjectInfo.attributes);
    }

    /**
     * Maps an object name to an entity using case-insensitive substring tests. The order of the
     * tests matters. "DamagingObject" is tested before "Enemy", so "EnemyDamagingObject1" becomes
     * an EnemyDamagingObject. "SpawnPointPlayer" is tested before the player branch.
     * "Wave_Manager" and "waveCounter" are tested before the generic "wave". Branches that
     * register their own object return null.
     */
    public Entity getGameObject(PolygonMap pm,EntityMapInfo mapObjectInfo) {
        Entity entity = null;

        if (mapObjectInfo.name.toUpperCase().contains("EmptyObject".toUpperCase())) {
            entity = new EmptyObject(mapObjectInfo);

        }else if (mapObjectInfo.name.toUpperCase().contains("BulletSpawner".toUpperCase())) {
            entity = new BulletSpawner(mapObjectInfo);

        }else if (mapObjectInfo.name.toUpperCase().contains("checkPoint".toUpperCase())) {
            entity = new Checkpoint(mapObjectInfo);

        }else if (mapObjectInfo.name.toUpperCase().contains("dailyPackDisplay".toUpperCase())) {
            entity = new DailyPackDisplay(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("menuLootCrateDisplay".toUpperCase())) {
            entity = new MenuLootCrateDisplay(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("smallHealthBar".toUpperCase())) {
           entity=new SmallHealthBar(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("skillDisplayObject".toUpperCase())){
            entity=new MenuSkillDisplay(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("sideMissionSpot".toUpperCase())){
            // Side-mission spots are also collected in the level-select screen's static list, in
            // addition to the normal registration done by the caller.
            entity =new SideMissionSpots(mapObjectInfo);
            entity.name=mapObjectInfo.name;
            LevelSelectScreen.sideMissionSpotsArrayList.addElement((SideMissionSpots) entity);
        }else if (mapObjectInfo.name.toUpperCase().contains("SpawnPointPlayer".toUpperCase())) {
            entity = new SafePoint(mapObjectInfo);

        }else if (mapObjectInfo.name.toUpperCase().contains("scrollObjectParent".toUpperCase())) {
            entity = new ScrollingButtonParent(mapObjectInfo);

        }else if (mapObjectInfo.name.toUpperCase().contains("guiGlobalAction".toUpperCase())) {
            entity= new GlobalGUIAction(mapObjectInfo);
        } else if (mapObjectInfo.name.toUpperCase().contains("CustomVFX".toUpperCase())) {
            entity= new CustomVFX(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("DamagingObject".toUpperCase())) {
            entity= new EnemyDamagingObject(mapObjectInfo);
          }else if (mapObjectInfo.name.toUpperCase().contains("Enemy".toUpperCase())) {
            entity = createEnemyObject(pm, mapObjectInfo);
        } else if ((mapObjectInfo.name.toUpperCase().contains("player".toUpperCase()) && !mapObjectInfo.name.toUpperCase().contains("spawnPoint".toUpperCase()))) {
            Debug.print("player found");

            // Maps whose first file path contains "playerGuns" skip creating the player entirely.
            if(pm.filePath[0].contains("playerGuns"))
                return null;

            // The loop runs once (i = 0), so exactly one player is built and it gets number 1.
            for (int i = 0; i < 1; i++) {
                // The setup steps run in a fixed order: create, reset, attribute initialisation
                // from the record, then draw order. Only after that is the player numbered,
                // registered and bound to its controller.
                Player p = new Player(mapObjectInfo);
                p.create();
                p.reset();
                p.initPlayerAttributes(mapObjectInfo,true);
                p.initDrawOrder();
                p.setNumber(i + 1);
                // The slow-motion visuals are registered as a separate entity under a randomly
                // suffixed name, so that several instances cannot collide in the name table.
                addElementEntityList(PolygonMap.getInstance(), p.slowMoVisuals, "slowMoVisuals."+PlatformService.nextInt());
                ViewGameplay.playerQuery.addPlayer(p);
                addtoEntityAndCollisionList(pm, p, mapObjectInfo.name);
                ControllerManager.setListener(p, p.playerNumber);
                // On the first launch, in the level with ID 0, the primary player starts with the
                // "tutorial" animation. In every other case it starts with "entry".
                if(GameManager.LaunchCount == 1 && LevelInfo.getCurrentLevel().getID() == 0) {
                    ViewGameplay.playerQuery.getPrimaryPlayer().animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("tutorial"), false);

                    Player primaryPlayer = ViewGameplay.playerQuery.getPrimaryPlayer();

                    if(primaryPlayer.childrenList != null){
                        Iterator<Entity> it = primaryPlayer.childrenList.getIterator();

                        while(it.moveNext()){
                                Entity element = it.currentElement();
                            // Among the player's children, only bullet spawners that are idle,
                            // attached to a bone, and not blocked by an active laser booster are
                            // started.
                            if(element != null && element.ID == Constants.ObjectID.ID_BULLET_SPAWNER){
                                BulletSpawner spawner = (BulletSpawner)element;

                                if(!spawner.timer.isActive() && !LaserBooster.isActive && spawner.parentBone != null){
                                    spawner.activateSpawner();
                                }
                            }
                        }
                    }
                }
                else{
                    ViewGameplay.playerQuery.getPrimaryPlayer().animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("entry"), false);

                }

                // Four frame updates advance the chosen animation four frames before the player is
                // first drawn.
                ViewGameplay.playerQuery.getPrimaryPlayer().animation.updateFrame();
                ViewGameplay.playerQuery.getPrimaryPlayer().animation.updateFrame();
                ViewGameplay.playerQuery.getPrimaryPlayer().animation.updateFrame();
                ViewGameplay.playerQuery.getPrimaryPlayer().animation.updateFrame();

            }
        }else if (mapObjectInfo.name.toUpperCase().contains("Wave_Manager".toUpperCase())) {
            // The wave manager is created, registered, and added to the collision list here;
            // entity stays null, so the caller does not add it a second time.
            WaveManager waveManager = new WaveManager(mapObjectInfo);
            waveManager.create();
            addElementEntityList(pm, waveManager,mapObjectInfo.name);
            pm.gameObjects.addElement(waveManager);
        }else if (mapObjectInfo.name.toUpperCase().contains("AdditiveObjectManager".toUpperCase())) {
            entity = new AdditiveObjectManager(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("FormationAttack".toUpperCase())) {
            // On Fire TV builds no formation attack is created, and the object is skipped.
            if(!Game.isFireTvBuild)
                entity = new FormationAttack(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("GlobalObject".toUpperCase())) {
            entity=GlobalObject.getInstance(mapObjectInfo);

        }else if (mapObjectInfo.name.toUpperCase().contains("directionPointer".toUpperCase())) {
            entity = new DirectionPointer(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("bombSite".toUpperCase())) {
            entity = new BombSite(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("slowMoDrawOrder".toUpperCase())) {
            entity = new SlowMoDrawOrder(mapObjectInfo);
        }else if (mapObjectInfo.name.toUpperCase().contains("waveCounter".toUpperCase())) {

        }else if (mapObjectInfo.name.toUpperCase().contains("wave".toUpperCase())) {
                 // A wave is stored only in the map's wave table under its name; it is not an
                 // entity and is not returned.
                 Wave wave = new Wave(mapObjectInfo);
                 PolygonMap.wavesList.put(mapObjectInfo.name,wave);
        }else if (mapObjectInfo.name.toUpperCase().contains("SpawnPoint".toUpperCase()) && !mapObjectInfo.name.toUpperCase().contains("player".toUpperCase())) {
            // Non-player spawn points are added to the entity list and to the wave manager's
            // spawn-point table, and they return null.
            WaveManagerSpawnPoint waveSpawnPoint = new WaveManagerSpawnPoint(mapObjectInfo);
            addElementEntityList(pm, waveSpawnPoint,mapObjectInfo.name);
            PolygonMap.spawnPointsOfWaveManager.put(mapObjectInfo.name,waveSpawnPoint);
        }else if (PowerUps.isPowerUp(mapObjectInfo.name)) {
            entity = new PowerUps(mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("SimpleObject".toUpperCase())){
            entity= new SimpleObject(mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("TutorialMessage".toUpperCase())){
            entity= new TutorialMessage(mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("CameraObject".toUpperCase())){
            entity= new CameraObject(mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("HoverBoard".toUpperCase())){
            entity= new HoverBoard(mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("HelpText".toUpperCase())){
            entity=new HelpText(mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("SniperMarkerCreator".toUpperCase())){
                entity = new SniperMarkerCreator(mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("SniperMarkerSingle".toUpperCase())){
                entity = new SniperMarker(2,mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("RewardBasket".toUpperCase())){
            entity = new RewardBasket(Constants.ObjectID.ID_REWARD_BASKET,mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("ExplosiveObject".toUpperCase())){
            entity = new ExplosiveObject(Constants.ObjectID.ID_EXPLOSIVE_OBJECT,mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains("DecorationTruck".toUpperCase())){
            entity = new DecorationTruck(mapObjectInfo);
            } else if (mapObjectInfo.name.toUpperCase().contains("Switch".toUpperCase())) {
            // createSwitch registers the switch itself; the caller then sees a Switch_v2 and
            // stops.
            entity = createSwitch(pm, mapObjectInfo);
        }else if(mapObjectInfo.name.toUpperCase().contains(("CameraAutoScroll").toUpperCase())){
            entity = new CameraAutoScroll(mapObjectInfo);
        } else if (mapObjectInfo.name.toUpperCase().contains(("BubbleGenerator").toUpperCase())) {
            entity = new BubbleGenerator(mapObjectInfo);
        } else if (mapObjectInfo.name.toUpperCase().contains(("parachute").toUpperCase())) {
            // Parachutes and object spawners register themselves and return null. Object spawners
            // skip the name table.
            Parachute parachute = new Parachute(mapObjectInfo);
            addElementEntityList(pm,parachute,mapObjectInfo.name);
            pm.gameObjects.addElement(parachute);
        } else if (mapObjectInfo.name.toUpperCase().contains(("ObjectSpawner").toUpperCase())) {
            ObjectSpawner objectSpawner = new ObjectSpawner(mapObjectInfo);
            pm.entities.addElement(objectSpawner);
            pm.gameObjects.addElement(objectSpawner);
        } else if (mapObjectInfo.name.toUpperCase().contains(("TutorialPanel").toUpperCase())) {
            entity = new TutorialPanel(mapObjectInfo);
        }
        return entity;
    }



    /**
     * Only names containing "enemyCustomAnim" produce an enemy, built by the map from the raw
     * entity data. Such an enemy is created and added to the enemy list here, and the caller then
     * adds it to the general lists. Any other enemy name yields null.
     */
    private Entity createEnemyObject(PolygonMap pm, EntityMapInfo mapObjectInfo) {
        Entity entity = null;
        if (mapObjectInfo.name.toUpperCase().contains("enemyCustomAnim".toUpperCase())) {
            entity = PolygonMap.getInstance().createEnemyCustomAnimation(mapObjectInfo.mapEntityData);
        }
        if (entity != null) {
            entity.create();
            pm.enemyList.addElement((Enemy) entity);
            return entity;
        }else
            return null;
    }



    @Override
    public void createCustomObject(PolygonMap pm, DictionaryKeyValue<String, String> data, String type) {
        EntityMapInfo reader = new EntityMapInfo();
        reader.populateData(pm, data);
        String name = reader.name.toUpperCase();
        String entityName = reader.name;
        if (name.contains("cameraBound".toUpperCase())) {

        } else if (name.contains("testConvex".toUpperCase())) {
            Utility.isClockWise(Utility.arrangeInOrder(Utility.parseVectors(Utility.splitCustom(data.get("vertices"), "),(")),
                    Utility.parseVectors(Utility.splitCustom(data.get("edges"), "),("))));

        } else if (name.contains("levelAnimation".toUpperCase())) {
            Utility.parseVector(data.get("scale"));

        }else if(name.contains("levelSelectArea".toUpperCase())){
            // The area's bounds are stored relative to the object's position and converted to
            // world coordinates here. For example, bounds (-50,-20,50,20) at position (100,200)
            // give x1 = 50, y1 = 180, x2 = 150, y2 = 220.
            float[] tempBound = Utility.parseVector(data.get("bounds"));

            float x1 = tempBound[0] + reader.position[0];
            float y1 = tempBound[1] + reader.position[1];
            float x2 = tempBound[2] + reader.position[0];
            float y2 = tempBound[3] + reader.position[1];


            // The levelID attribute must parse as an integer; otherwise Integer.parseInt throws.
            int levelID = Integer.parseInt(reader.attributes.get("levelID"));
            // The constructor takes both x values first, then both y values, which differs from
            // the order of the bounds array.
            LevelSelectArea levelSelectArea = new LevelSelectArea(reader,levelID,x1,x2,y1,y2);
             LevelSelectScreen.levelsTouchableArea.addElement(levelSelectArea);
            // Unlike the other branches, this one stores the area in the name table under the
            // upper-cased name.
            PolygonMap.entityNameTable.put(name,levelSelectArea);


        }

        else if (reader.customObjType.equalsIgnoreCase("CAMNODE")) {
            if (name.contains("TeleportNode".toUpperCase()))
                CameraController.addTeleportNode(reader.position, data);
            else if (name.contains("LevelSelectNode".toUpperCase()))
                CameraController.addLevelSelectNode(reader.position, data);
            else
                CameraController.addCamNode(reader.position, data);
        } else if (reader.customObjType.equalsIgnoreCase("CAMRECT")) {
            CameraController.createCameraRect(reader.position, data);
        } else if (name.contains("Switch".toUpperCase())) {
            createSwitch(pm, reader);
        }else if (Utility.isEqual(type, "soundNode")) {
            addElementEntityList(pm, new SoundNode(reader),entityName);
        } else if (Utility.isEqual(type, "musicNode")) {
            addElementEntityList(pm, new MusicNode(reader),entityName);
        } else if (type.equalsIgnoreCase("cinematicNode") || name.contains("Animation_Node".toUpperCase()) || name.contains("Cinematic_Node".toUpperCase())) {
            Cinematic cinematic = new Cinematic(entityName, reader.position, reader.bounds, reader.attributes,pm, reader);
            CinematicManager.addCinematic(cinematic);
            PolygonMap.entityNameTable.put(entityName,cinematic);

        }
    }

    /**
     * Every switch is added to the active lists. A switch that has a parentWave attribute is also
     * queued for its wave. onCreate runs only after registration, so the switch can be looked up
     * by name while it sets itself up.
     */
    private Entity createSwitch(PolygonMap pm, EntityMapInfo reader) {
        Switch_v2 sw = new Switch_v2(reader);
        if(sw.entityMapInfo.attributes.containsKey("parentWave")) {
            addToList(pm, sw,reader.name,reader.attributes);
            PolygonMap.entitiesToSpawnInWave.put(sw.entityMapInfo.name, sw.gameObject);
        }else
            addToList(pm, sw,reader.name,reader.attributes);
        sw.onCreate();
        return sw;
    }

    @Override
    public void onEntityCreatedEvent(PolygonMap pm, Entity entity) {
        Entity e = entity;
        if (e instanceof StaticLight) {

        } else if (e instanceof DecorationPolygon) {
            DecorationPolygon poly = (DecorationPolygon) e;
            String subType = poly.entityMapInfo.attributes.get("subType");
            if (subType != null)
                if (subType.equalsIgnoreCase("moving")) {
                    loadMovingDecoPoly(pm, poly);
                }


        }
    }

    /**
     * Replaces a static decoration polygon with a DecorationPolygonMoving that copies its geometry
     * and placement. The old polygon is removed from the entity list and its name-table entry is
     * overwritten. The angularVelocity attribute has no default and must be present, because
     * Float.parseFloat throws on null.
     */
    private void loadMovingDecoPoly(PolygonMap pm, DecorationPolygon obj) {
        String startAngleStr = obj.entityMapInfo.attributes.get("startAngle", "0");
        String destinationAngleStr = obj.entityMapInfo.attributes.get("destinationAngle", "360");
        String angularVelocityStr = obj.entityMapInfo.attributes.get("angularVelocity");
        String rotationType = obj.entityMapInfo.attributes.get("rotationType");
        String speedStr = obj.entityMapInfo.attributes.get("speed", "0");
        String pathTypeStr = obj.entityMapInfo.attributes.get("pathType", "loop");
        String stopTimerTimeStr = obj.entityMapInfo.attributes.get("stopTimer", "0");
        String stopOnAngleStr = obj.entityMapInfo.attributes.get("stopDivisions", "1");


        DecorationPolygonMoving newObj = new DecorationPolygonMoving(obj.entityMapInfo);
        newObj.name = obj.name;
        // The position object is shared, not copied, so the reset point and the old position are
        // taken from its current values.
        newObj.position = obj.position;
        newObj.resetPoint.x = newObj.position.x;
        newObj.resetPoint.y = newObj.position.y;
        newObj.setOldPos(newObj.position.x, newObj.position.y);
        newObj.bounds = obj.bounds;
        newObj.faces = obj.faces;
        newObj.parallaxMultiplier = obj.parallaxMultiplier;
        newObj.rotation = obj.rotation;
        newObj.lockX = obj.entityMapInfo.attributes.get("lockX", "false").equals("true");

        if (obj.entityMapInfo.attributes.containsKey("dontRotateWithParent"))
            newObj.dontRotateWithParent = true;


        newObj.lockY = obj.entityMapInfo.attributes.get("lockY", "false").equals("true");
        newObj.staticX = obj.entityMapInfo.attributes.get("staticX", "false").equals("true");
        newObj.staticY = obj.entityMapInfo.attributes.get("staticY", "false").equals("true");


        newObj.left = obj.left;
        newObj.right = obj.right;
        newObj.bottom = obj.bottom;
        newObj.top = obj.top;
        pm.entities.removeElement(obj);
        pm.entities.addElement(newObj);
        pm.entityNameTable.put(newObj.name, newObj);
        newObj.setParentName(obj.entityMapInfo.attributes);
        // Rotation parameters must be set before the interval below is computed, because that
        // computation reads destinationAngle and startAngle back from the object.
        newObj.setRotationParameters(Float.parseFloat(startAngleStr), Float.parseFloat(destinationAngleStr), Float.parseFloat(angularVelocityStr));
        newObj.setStopRotationTimer(Integer.parseInt(stopTimerTimeStr));
        int stopOnAngle = Integer.parseInt(stopOnAngleStr);
        // The rotation range is split into stopDivisions equal steps. For example, start 0,
        // destination 360 and 4 divisions give 90-degree intervals. Because the division is done
        // in float, a value of 0 gives Infinity, or NaN when the two angles are equal, instead of
        // throwing.
        newObj.stopAngleInterVals = (float) Math.abs(newObj.destinationAngle - newObj.startAngle) / stopOnAngle;
        newObj.setMovementSpeed(Float.parseFloat(speedStr));

        // path types: 1 = ping-pong, 2 = once
        if (pathTypeStr.equalsIgnoreCase("pingPong")) {
            newObj.setPathType(1);
        } else if (pathTypeStr.equalsIgnoreCase("once")) {
            newObj.setPathType(2);
        }

        // rotation types: 1 = ping-pong, 2 = once, 3 = loop, 4 = follow path
        if (rotationType != null) {
            if (rotationType.equalsIgnoreCase("once")) {
                newObj.setRotationType(2);
            } else if (rotationType.equalsIgnoreCase("pingPong"))
                newObj.setRotationType(1);
            else if (rotationType.equalsIgnoreCase("loop"))
                newObj.setRotationType(3);
            else if (rotationType.equalsIgnoreCase("path"))
                newObj.setRotationType(4);
        } else
            newObj.setRotationParameters(0, 0, 0);

        PolygonMap.entityNameTable.put(newObj.name, newObj);
        // create() runs last, after every parameter and the parent name have been set on the new
        // object.
        newObj.create();

    }


    @Override
    public void onColliderCreatedEvent(CollisionPoly colliderPoly,DictionaryKeyValue<String,String> attributes) {

    }
}
