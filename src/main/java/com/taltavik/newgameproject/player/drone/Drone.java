/*
 * Holds the shared state and helpers for player drones: the owning player, one reusable
 * BulletData, ammo counters and the death explosions. Each subclass supplies its skeleton through
 * loadDroneResource, which the constructor calls. New drones are registered with
 * addDroneToEntityList so the map updates and draws them. The base also handles facing, the ammo
 * HUD (an icon plus drawString text that subclasses may replace), integer config reads and setting
 * up death explosions from ConfigrationAttributes.
 */
package com.taltavik.newgameproject.player.drone;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.DieExplosions;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public abstract class Drone extends GameObject {
    Player player;
    /**
     * One instance per drone, refilled before each shot instead of being recreated.
     */
    BulletData bulletData;
    /**
     * Starting ammo, restored by refillAmmo.
     */
    protected int maxBullets;
    protected int remainingBullets;
    protected DieExplosions dieExplosions;
    /**
     * Reentry guard for this class's _deallocateClass; subclasses declare their own.
     */
    boolean blockDeallocation = false;

    public Drone(Player player, int id, float x, float y) {
        super(id);
        this.player = player;
        position = new Point(x, y);
        // Called while the subclass is still being constructed, so overrides run before subclass
        // field initializers and may only use static data.
        loadDroneResource();
        isDrone = true;
        velocity = new Point();
        bulletData = new BulletData();
    }

    protected abstract void loadDroneResource();

    /**
     * Attaches the drone to the player and places it one draw-order step above the player. It then
     * adds the drone to the map's entities and gameObjects lists and registers it with
     * EntityCreatorAlphaGuns2 under droneID.
     */
    public static void addDroneToEntityList(Player player, Drone drone, String droneID) {
        player.addDrone(drone);
        drone.drawOrder = player.drawOrder + 1;
        PolygonMap.getInstance().entities.addElement(drone);
        PolygonMap.getInstance().gameObjects.addElement(drone);
        EntityCreatorAlphaGuns2.addToList(PolygonMap.getInstance(), drone, droneID, null);
    }

    public static void _deallocateStatic() {
    }


    @Override
    public void _deallocateClass() {
        // Stops reentry when teardown of a referenced object calls back into this drone.
        if(blockDeallocation) return;
        blockDeallocation = true;

        if(dieExplosions!= null) dieExplosions._deallocateClass();
        dieExplosions = null;

        if(player != null) player._deallocateClass();
        player = null;

        if(bulletData != null) bulletData._deallocateClass();
        bulletData = null;
        super._deallocateClass();

        blockDeallocation = false;

    }

    /**
     * Integer.parseInt throws NumberFormatException when the key is missing or the value is not an
     * integer.
     */
    public int readConfigInt(ConfigrationAttributes configrationAttributes, String key) {
        return Integer.parseInt(configrationAttributes.config.get(key));
    }

    public void facePlayer() {
        facingDirection = player.facingDirection;
    }

    public void faceTarget(Entity target) {
        // Faces -1 when the target is left of the drone, otherwise 1, including when it is
        // directly above or below.
        facingDirection = target.position.x < position.x ? -1 : 1;
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    /**
     * The ammo icon sits 30 left of and 100 above the drone's position, centred vertically on that
     * line; the text starts 5 past the icon's right edge.
     */
    protected void drawAmmo(PolygonSpriteBatch polyBatch, Point cameraPoint) {
        float x = position.x - 30;
        float y = position.y - 100;
        Bitmap.drawBitmap(polyBatch, BitmapCacher.bulletImg, x - cameraPoint.x, y - cameraPoint.y - BitmapCacher.bulletImg.getHeight() / 2);
        drawString(polyBatch, cameraPoint, y, (x + BitmapCacher.bulletImg.getWidth() + 5));
    }

    public void drawString(PolygonSpriteBatch polyBatch, Point cameraPoint, float y, float x) {
        // Shows the count, or "EMPTY" at zero or below.
        HUDManager.font.drawString(remainingBullets > 0 ? "" + remainingBullets : "EMPTY", polyBatch, x - cameraPoint.x, y - cameraPoint.y - HUDManager.font.fontHeight / 2 - 5, 255, 255, 255, 255, 1.5f);
    }

    protected void readDieBlastAndFireBurn(ConfigrationAttributes configrationAttributes) {
        Array<Bone> bones = animation.skeletonAnimation.skeleton.getBones();
        // The bones are read before this check; with a null config, dieExplosions is never built.
        if (configrationAttributes == null) return;
        // Random blast names come from the comma-separated config value, or from two defaults, and
        // each is hashed to an effect id.
        String[] randomBlastsStr = configrationAttributes.randomBlasts != null ? Utility.split(configrationAttributes.randomBlasts, ",") : new String[]{"smallBlast", "inAirExplosionBIG"};
        int[] randomBlasts = new int[randomBlastsStr.length];
        for (int i = 0; i < randomBlasts.length; i++) {
            randomBlasts[i] = PlatformService.getHashCode(randomBlastsStr[i]);
        }

        // A missing bigBlast falls back to VFX.SMALL_BLAST, and a dieBlastTime of 0 falls back to
        // 0.2.
        int bigBlast = configrationAttributes.bigBlast != null ? PlatformService.getHashCode(configrationAttributes.bigBlast) : VFX.SMALL_BLAST;
        float dieBlastTime = configrationAttributes.dieBlastTime != 0 ? configrationAttributes.dieBlastTime : 0.2f;

        dieExplosions = new DieExplosions(this, randomBlasts, bigBlast, dieBlastTime, bones);
    }


    public void autoMove(float deltaMultiplier) {
        // Moves only horizontally, by deltaMultiplier times the frame's deltaTime.
        position.x += deltaMultiplier * deltaTime;
    }


    public void refillAmmo() {
        remainingBullets = maxBullets;
    }

    public abstract void enable();

    public abstract void disable();

    public boolean ignoreTargets() {
        // Drones skip targets while the camera is under manual control; the chaser drones use this
        // to stop shooting.
        return CameraController.isManualControl();
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
