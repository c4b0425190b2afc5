/*
 * Swaps the entity that stands for a player between a player on foot and a ride while keeping its
 * player number, position, drones and place in the map lists. The request methods only record a
 * change type and the outgoing player in one shared TransferInfo, and the swap itself runs on the
 * next update(), which then clears the record. Each swap calls saveInfo on the outgoing player,
 * builds or reuses the replacement, and hands the saved state over with transfer. Because there is
 * a single record, a second request made before update() overwrites the first.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SlowMoVisuals;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.newgameproject.player.rides.PlayerAircraft;
import com.taltavik.newgameproject.player.rides.PlayerSubmarine;
import com.taltavik.newgameproject.player.rides.PlayerTank;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class PlayerManager {

    /**
     * Guards _deallocateClass against re-entry while it is already running.
     */
    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        transferInfo = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }


    /**
     * Holds everything carried from the outgoing player to its replacement; the public fields
     * newGameObj, carryOverMapInfo, spawnPos, switchesToActivateOnAnimEvent and isShootPressed are
     * never set inside this file, so callers fill them through getTransferInfo.
     */
    public class TransferInfo {
        /**
         * These three values are the only ones update() acts on; the field's default of 0 and the
         * -1 set by clear() match no case, so nothing happens until a request is made.
         */
        public static final int CHANGE_TYPE_BECOME_NEW_VEHICLE = 1;
        public static final int CHANGE_TYPE_BACK_TO_VEHICLE = 2;
        public static final int CHANGE_TYPE_BACK_TO_PLAYER = 3;
        public boolean respawnImmediately;
        public Point spawnPos;
        /**
         * List positions of the outgoing player, captured in saveInfo so the replacement can be
         * removed or inserted at the same slot in the entity and game-object lists.
         */
        private int indexEntities;
        private int indexGameObjects;
        private int number;
        private boolean isTrapPlayerX;
        private boolean isTrapPlayerY;
        private int playerType;
        private Point position;
        private int faceDirection;
        public float drawOrder;
        public Entity newGameObj;
        public Player playerToTransfer;
        public int playerVehicleType;
        public boolean playerDied;
        public EntityMapInfo carryOverMapInfo;
        public ArrayList<Drone> drones;
        private ArrayList<Entity> childrenList;
        private Entity parent;
        private SlowMoVisuals slowMoVisuals;
        private int changeType;
        public DictionaryKeyValue<String, Switch_v2> switchesToActivateOnAnimEvent;
        public boolean isShootPressed;

        /**
         * Must run before any of the create methods, because they remove the outgoing player using
         * the indexes captured here.
         */
        public void saveInfo() {
            number = playerToTransfer.playerNumber;
            indexEntities = PolygonMap.getInstance().entities.getIndex(playerToTransfer);
            indexGameObjects = PolygonMap.getInstance().gameObjects.getIndex(playerToTransfer);
            isTrapPlayerX = playerToTransfer.isPlayerTrappedInScreenX();
            isTrapPlayerY = playerToTransfer.isPlayerTrappedInScreenY();

            playerType = playerToTransfer.playerType;
            drawOrder = playerToTransfer.drawOrder;
            slowMoVisuals = playerToTransfer.slowMoVisuals;

            // Position is copied into a new Point, so later movement of the outgoing player does
            // not change the saved value.
            this.position = new Point(playerToTransfer.position);
            this.faceDirection = playerToTransfer.facingDirection;
            drones = new ArrayList<>();

            parent = playerToTransfer.parent;
            if (playerToTransfer.childrenList != null) childrenList = new ArrayList<>(playerToTransfer.childrenList);
            // Drones are copied into this record before removeAllDroneFromList empties the old
            // player's list, so they survive the swap and are reattached in transfer.
            for (int i = 0; i < playerToTransfer.drones.size(); i++) {
                Drone drone = playerToTransfer.drones.elementAt(i);
                drones.addElement(drone);
            }
            playerToTransfer.removeAllDroneFromList();

        }

        public void transfer(Player gameObject) {
            gameObject.playerNumber = this.number;
            gameObject.drawOrder = this.drawOrder;
            // An explicit spawnPos wins over the saved position; for example, a spawnPos of (300,
            // 120) places the new player there even if the old one stood at (50, 80).
            if (spawnPos == null) {
                gameObject.position.castFrom(this.position);
            } else {
                gameObject.position.castFrom(this.spawnPos);
            }
            gameObject.facingDirection = faceDirection;
            gameObject.setPlayerTrapInScreenX(this.isTrapPlayerX);
            gameObject.setPlayerTrapInScreenY(this.isTrapPlayerY);
            gameObject.gameObject = gameObject;
            gameObject.playerType = this.playerType;
            gameObject.parent = parent;
            if (childrenList != null) gameObject.addChildren(childrenList);
            // Each saved drone is pointed at the new player, and the contains check keeps a drone
            // from being added twice if the new player already lists it.
            for (int i = 0; i < transferInfo.drones.size(); i++) {
                Drone drone = transferInfo.drones.elementAt(i);
                drone.setPlayer(gameObject);
                if (!gameObject.drones.contains(drone)) {
                    gameObject.addDrone(drone);
                }
            }
            gameObject.slowMoVisuals = slowMoVisuals;
            gameObject.slowMoVisuals.setFollowEntity(gameObject);
            gameObject.isShootPressed = isShootPressed;
            // The create methods disable the controller during the swap; binding the listener to
            // the new player and enabling it again here restores input on the replacement.
            ControllerManager.setListener(gameObject, gameObject.playerNumber);
            ControllerManager.enable();


        }

        /**
         * Reuses the existing ride in newGameObj as the player instead of building one; it takes
         * the ride's own facing rather than the saved one, and newGameObj must be a Player or the
         * cast fails.
         */
        public Player setVehicleToPlayer() {
            this.faceDirection = newGameObj.gameObject.facingDirection;


            PolygonMap.getInstance().removeEntityFromGrid(playerToTransfer);
            // The two lists are separate, so removing from one does not shift the saved index of
            // the other.
            PolygonMap.getInstance().entities.removeElementAt(indexEntities);
            PolygonMap.getInstance().gameObjects.removeElementAt(indexGameObjects);
            Player toTransfer = (Player) newGameObj;
            // The replacement takes the outgoing player's slot in playerQuery under the same
            // player number.
            ViewGameplay.playerQuery.remove(playerToTransfer);
            ViewGameplay.playerQuery.addPlayer(toTransfer, playerToTransfer.playerNumber);

            ControllerManager.disable(toTransfer.playerNumber);

            return toTransfer;

        }

        /**
         * Builds a fresh on-foot player, applies carryOverMapInfo only when it is present, and
         * moves the camera to it only if the camera was following the outgoing player, matched by
         * UID.
         */
        public Player createPlayerObject() {
            Player player = new Player(carryOverMapInfo);
            ViewGameplay.playerQuery.remove(playerToTransfer);
            ViewGameplay.playerQuery.addPlayer(player, playerToTransfer.playerNumber);


            if (carryOverMapInfo != null) {
                player.initPlayerAttributes(carryOverMapInfo, false);
            }
            ControllerManager.disable(player.playerNumber);

            Entity e = CameraController.getFollowObject();
            if (e instanceof Player) {
                Player val = (Player) e;
                if (val.UID == playerToTransfer.UID) {
                    CameraController.setFollowObject(player);

                }
            }
            return player;
        }

        /**
         * Builds a ride from the enemy in newGameObj: a tank when its ID passes isTankID,
         * otherwise a submarine when it passes isSubmarineID, otherwise an aircraft. Only the tank
         * receives the enemy's map info and tutorial flag.
         */
        public Player createNewVehicleObject() {
            PolygonMap.getInstance().removeEntityFromGrid(playerToTransfer);
            PolygonMap.getInstance().entities.removeElementAt(indexEntities);
            PolygonMap.getInstance().gameObjects.removeElementAt(indexGameObjects);
            this.faceDirection = newGameObj.enemy.facingDirection;
            int playerRideDirection = newGameObj.enemy.playerRideDirection;
            BulletData bulletData = newGameObj.enemy.bulletData;
            EntityMapInfo entityMapInfo = newGameObj.enemy.entityMapInfo;
            Player player = PlayerTank.isTankID(newGameObj.ID) ? new PlayerTank(newGameObj.ID, playerRideDirection, bulletData, entityMapInfo) : PlayerSubmarine.isSubmarineID(newGameObj.ID) ? new PlayerSubmarine(newGameObj.ID, playerRideDirection, bulletData) : new PlayerAircraft(newGameObj.ID, playerRideDirection, bulletData);
            ViewGameplay.playerQuery.remove(playerToTransfer);
            ViewGameplay.playerQuery.addPlayer(player, playerToTransfer.playerNumber);

            if (player instanceof PlayerTank) ((PlayerTank) player).showTutorial = newGameObj.enemy.showTutorial;
            // The ride copies the horizontal scale of the entity it replaces.
            player.setScale(newGameObj.getScaleX());
            ControllerManager.disable(player.playerNumber);

            Entity e = CameraController.getFollowObject();
            if (e instanceof Player) {
                Player val = (Player) e;
                if (val.UID == playerToTransfer.UID) {
                    CameraController.setFollowObject(player);

                }
            }

            return player;
        }

        /**
         * number, parent and slowMoVisuals are left as they are; saveInfo overwrites all of them
         * before the next swap uses them.
         */
        public void clear() {
            indexEntities = -1;
            indexGameObjects = -1;
            isTrapPlayerX = false;
            isTrapPlayerY = false;
            playerType = -1;
            position = null;
            drawOrder = -1;
            faceDirection = -1;
            newGameObj = null;
            playerVehicleType = -1;
            playerDied = false;
            respawnImmediately = false;
            carryOverMapInfo = null;
            spawnPos = null;
            changeType = -1;
            drones = null;
            childrenList = null;
            playerToTransfer = null;
            switchesToActivateOnAnimEvent = null;
            isShootPressed = false;
        }
    }

    private TransferInfo transferInfo = new TransferInfo();

    /**
     * Runs at most one pending swap per call, then clears the record so the same swap is not
     * repeated on the next frame.
     */
    public void update() {
        switch (transferInfo.changeType) {

            case TransferInfo.CHANGE_TYPE_BACK_TO_PLAYER:
                _changeBackToPlayer();
                transferInfo.clear();
                break;
            case TransferInfo.CHANGE_TYPE_BACK_TO_VEHICLE:
                _changeBackToVehicle();
                transferInfo.clear();
                break;
            case TransferInfo.CHANGE_TYPE_BECOME_NEW_VEHICLE:
                _changeToNewVehicle();
                transferInfo.clear();
                break;
        }
    }


    /**
     * saveInfo runs first so the outgoing ride's exit hook sees a record whose drones are already
     * detached. The new player is then set up, put into its default state and added to the map
     * lists before its own exit hook runs.
     */
    private void _changeBackToPlayer() {
        transferInfo.saveInfo();


        transferInfo.playerToTransfer.onPlayerVehicleExit(transferInfo);
        Player player = transferInfo.createPlayerObject();
        transferInfo.transfer(player);
        player.animation.updateFrame();
        player.collision.update();
        player.stateManager.setDefaultState();
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), ((Entity) player), null);
        player.onPlayerVehicleExit(transferInfo);
    }

    /**
     * The ride entity is marked for removal, and the new vehicle player is reinserted at the
     * outgoing player's saved indexes, so it keeps that player's position in both lists.
     */
    protected void _changeToNewVehicle() {
        transferInfo.newGameObj.setRemove(true);
        transferInfo.playerToTransfer.onPlayerVehicleEnter();
        transferInfo.saveInfo();
        Player player = transferInfo.createNewVehicleObject();
        transferInfo.transfer(player);
        player.onPlayerVehicleEnter();
        player.switchesToActivateOnAnimEvent = transferInfo.switchesToActivateOnAnimEvent;
        player.animation.updateFrame();
        player.collision.update();
        // These inserts rely on the removals in createNewVehicleObject having used the same
        // indexes just before.
        PolygonMap.getInstance().entities.addElementAt(transferInfo.indexEntities, player);
        PolygonMap.getInstance().gameObjects.insertElementAt(transferInfo.indexGameObjects, player);
    }

    /**
     * Unlike the other swaps, no new object is created or inserted here: the existing ride becomes
     * the player, then is put into its initial vehicle mode.
     */
    protected void _changeBackToVehicle() {
        transferInfo.playerToTransfer.onPlayerVehicleEnter();
        transferInfo.saveInfo();
        Player player = transferInfo.setVehicleToPlayer();
        transferInfo.transfer(player);
        player.onPlayerVehicleEnter();
        player.animation.updateFrame();
        player.collision.update();
        player.initVehicleInitialMode();


    }


    public void changeBackToPlayer(Player toTransfer) {
        transferInfo.changeType = TransferInfo.CHANGE_TYPE_BACK_TO_PLAYER;
        transferInfo.playerToTransfer = toTransfer;
    }

    /**
     * Ignored while the player is already in a vehicle, so an already queued change is not
     * overwritten by this request.
     */
    public void createVehicleAndEnter(Player toTransfer) {
        if (toTransfer.isInVehicle()) return;
        transferInfo.changeType = TransferInfo.CHANGE_TYPE_BECOME_NEW_VEHICLE;
        transferInfo.playerToTransfer = toTransfer;
    }

    public void enterVehicle(Player toTransfer) {
        if (toTransfer.isInVehicle()) return;
        transferInfo.changeType = TransferInfo.CHANGE_TYPE_BACK_TO_VEHICLE;
        transferInfo.playerToTransfer = toTransfer;
    }

    public TransferInfo getTransferInfo() {
        return transferInfo;
    }
}
