/*
 * Drives a bomb site that falls under gravity and runs a plant-to-explosion sequence through its
 * animation states. A BOMB_PLANT event sets the shared static bombPlanted flag and plays
 * BLINK_LOOP. Completion callbacks then chain BLINK, DESTROY, removal, a BOMB_BLAST event to all
 * players and the game-over screen. A defuse event instead plays DEFUSED and returns to IDLE.
 * Animation events on tracks 60 and 70 start and finish the DieExplosions blasts. The
 * configuration CSV is loaded once into a static field shared by all instances.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class BombSite extends GameObject {
    private int BLINK_LOOP;
    protected DieExplosions dieExplosions;
    /**
     * Shared by all bomb sites. It is true from a BOMB_PLANT event until a defuse or explosion,
     * and each constructor resets it to false.
     */
    public static boolean bombPlanted;
    public static Entity currentlyTryingToPlant;
    public static ConfigrationAttributes configrationAttributes;
    /**
     * Set while _deallocateClass runs, so a call that re-enters it returns at once instead of
     * deallocating twice.
     */
    boolean blockDeallocation = false;
    public static void _deallocateStatic() {
        if (currentlyTryingToPlant != null)
            currentlyTryingToPlant._deallocateClass();
        currentlyTryingToPlant = null;

        if (configrationAttributes != null)
            configrationAttributes._deallocateClass();
        configrationAttributes = null;
    }

    public static void _initStatic() {
        configrationAttributes = null;
        currentlyTryingToPlant = null;
        bombPlanted = false;
    }

    public static void loadConstantsFromConfig() {
        // Later constructors reuse the already loaded attributes until _deallocateStatic or
        // _initStatic clears them.
        if (configrationAttributes != null)
            return;

        configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/BombSite.csv");
    }


    public BombSite(EntityMapInfo mapInfo) {
        super(Constants.ObjectID.BOMB_SITE, mapInfo);
        BitmapCacher.loadBombSite();
        BombSite.loadConstantsFromConfig();
        setAttributes(mapInfo);
        animation = new SkeletonAnimation(this, BitmapCacher.bombSiteResources);
        bombPlanted = false;
        animation.setState(Constants.BOMB.IDLE, false, -1);
        collision = new CollisionAABB(this);
        collision.setCollisionLayer("layerPowerUp");
        readDieBlastAndFireBurn(configrationAttributes);
    }

    public void _deallocateClass() {
        if(blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (dieExplosions != null)
            dieExplosions._deallocateClass();
        dieExplosions = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    private void setAttributes(EntityMapInfo mapInfo) {
        this.gravity = (mapInfo.attributes.containsKey("gravity")) ? Float.parseFloat(mapInfo.attributes.get("gravity")) : configrationAttributes.gravity;
        this.maxVelocityY = (mapInfo.attributes.containsKey("maxDownwardVelocity")) ? Float.parseFloat(mapInfo.attributes.get("maxDownwardVelocity")) : configrationAttributes.maxDownwardVelocity;
        // A map attribute blinkLoop overrides the config value. The value is parsed as a float and
        // truncated, so 2.9 gives 2.
        this.BLINK_LOOP = (int) readConfigValue("blinkLoop");
        platform_canBeSkipped = true;
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean onCollision(GameObject collidedWith) {
        return false;
    }

    private float readConfigValue(String key) {
        return Float.parseFloat(entityMapInfo.attributes.get(key, configrationAttributes.config.get(key)));
    }

    protected void readDieBlastAndFireBurn(ConfigrationAttributes constants) {
        Array<Bone> bones = this.animation.skeletonAnimation.skeleton.getBones();

        if (constants != null) {

            //Explosions
            String[] list = (constants.randomBlasts != null ? Utility.split(constants.randomBlasts, ",") : new String[]{"smallBlast", "inAirExplosionBIG"});
            int[] listHashCode = new int[list.length];
            for (int i = 0; i < listHashCode.length; i++) {
                listHashCode[i] = PlatformService.getHashCode(list[i]);
            }

            int bigBlast = (constants.bigBlast != null ? PlatformService.getHashCode(constants.bigBlast) : VFX.SMALL_BLAST);
            // A missing bigBlast falls back to VFX.SMALL_BLAST, and a dieBlastTime of 0 falls back
            // to 0.2.
            float delayTime = (constants.dieBlastTime != 0 ? constants.dieBlastTime : 0.2f);

            dieExplosions = new DieExplosions(this, listHashCode, bigBlast, delayTime, bones);
        }
    }

    @Override
    public void update() {
        GameObjectUtils.applyGravity(this);
        GameObjectUtils.setOnGround(this);

        if (dieExplosions != null) {
            dieExplosions.update();
        }

        animation.updateFrame();
        collision.update();
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton, point);
        collision.paint(polygonSpriteBatch, point);
    }

    @Override
    public void animationStateComplete(int stateID) {
        // BLINK_LOOP ends after the count set in bombPlanted, then BLINK plays once and explode
        // starts DESTROY. Only DESTROY's completion removes the site and ends the game.
        if (stateID == Constants.BOMB.BLINK_LOOP) {
            animation.setState(Constants.BOMB.BLINK, false, 1);
        } else if (stateID == Constants.BOMB.BLINK) {
            explode();
        } else if (stateID == Constants.BOMB.DESTROY) {
            setRemove(true);
            ViewGameplay.playerQuery.onExternalEventToAll(Constants.ExternalEvents.BOMB_BLAST, this);
            ViewGameplay.getInstance().setGameOverScreen();
        } else if (stateID == Constants.BOMB.DEFUSED) {
            animation.setState(Constants.BOMB.IDLE, false, -1);
        }
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
        // Track index 60 starts the random blasts. Index 70 stops them and fires the single big
        // blast.
        if (trackIndex == 60) {
            dieExplosions.startRandomBlast();
        } else if (trackIndex == 70) {
            dieExplosions.endRandomBlast();
            dieExplosions.bigBlast();
        }
    }

    @Override
    public void onExternalEvent(int eventId, Entity eventSender) {
        // Base handling runs first. Only BOMB_PLANT and the player defuse action are handled here;
        // other IDs fall through.
        super.onExternalEvent(eventId, eventSender);

        switch (eventId) {
            case Constants.ExternalEvents.BOMB_PLANT:
                bombPlanted();
                break;
            case Constants.ExternalEvents.EVENT_PLAYER_DEFUSE_ACTION:
                defuse();
                break;
        }
    }

    private void defuse() {
        bombPlanted = false;
        animation.setState(Constants.BOMB.DEFUSED, false, 1);
    }

    private void explode() {
        animation.setState(Constants.BOMB.DESTROY, false, 1);
        bombPlanted = false;
    }

    private void bombPlanted() {
        bombPlanted = true;
        // Clears the pending planter because planting has completed.
        currentlyTryingToPlant = null;
        animation.setState(Constants.BOMB.BLINK_LOOP, false, BLINK_LOOP);
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void resetGameObject() {

    }
}
