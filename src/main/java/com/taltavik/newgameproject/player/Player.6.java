package com.taltavik.newgameproject.player;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.SkeletonAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LaserBooster;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.ShieldBooster;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.screens.ScreenLevelClear;
import com.taltavik.newgameproject.screens.ScreenSaveME;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Player extends GameObject implements ControllerListener  {
    public float distanceFromCenterToPlayerFeet;
    public float gravityFactor;
    public int playerType;

    public static final int currentGunIdleAnim = PlatformService.getHashCode("animation2");

    //JUMP
    public int MAX_INPUT_JUMP_ALLOWED;
    public int inputJumpCount; //Used for limiting the number of jumps allowed


    //SHOOT
    public boolean isShootPressed;
    public Timer shootTimeIntervalTimer;

    //IMMUNITY ON HURT
    public static float HURT_BLINK_TIME;
    public Timer blinkDuration;
    public Timer blinkCounter;

    //DELEGATES
    public PlayerStateManager stateManager;

    //ADRENALINE
    public Timer adrenalineTimer;
    public boolean isAdrenalineActive;
    private Slot[] adrenalineGlowSlots;
    private Attachment glowAttachment;

    //VEHICLE BOARD/EXIT
    public Entity availableRide;

    protected boolean ignoreTerrainCollisions;
    protected boolean isOnClimbableObject;

    //GRENADE THROW
    boolean isGrenadeThrown;

    public PlayerConstants playerConstants; //A constants pack source

    public boolean canKnifeAttack;

    //Keeps a reference to the currently colliding ground. (if any)
    protected CollisionPoly playerGroundCollider;

    protected ArrayList<Point> collPos;

    public boolean hide;

    public boolean hasHammerGunCurrently;
    private SkeletonAttachment gunSkeletonAttachment;

    //GUN SLOTS
    private Slot gatlingGunSlot;
    private Slot heavyWeaponsSlot;
    public Slot heavyWeaponsSlot3;

    //CHARGED GUN
    private PowerUpAnimation chargedGunAnim;
    private PowerUpAnimation currentGunSkeleton;

    //SAVE ME
    private int saveMePromptIndex;

    public boolean isFallAnimation() {
        return animation.currentState == playerConstants.FALL_SHOOT_DOWN
                || animation.currentState == playerConstants.FALL_SHOOT_UP
                || animation.currentState == playerConstants.FALL_SHOOT
                || animation.currentState == playerConstants.FALL;
    }

    public void inputShoot() {
        // No shot during a jump animation. Gun type 13 fires from the fire-gun bone and every
        // other type from the right hand.
        if (!isJumpAnimation())
            shoot(PlayerInventory.getCurrentGun(this).type == 13 ? getFireGunBulletBone() : getRightHandBulletBone());
    }

    public void stop() {
        velocity.x = 0;
    }

    private void jump()
    {
        if (isCinematicPlaying)
            return;

        // A nearby ride turns the jump input into boarding. The jump limit is bypassed by
        // Debug.infiniteJumps, and the count is not incremented here.
        if (availableRide != null)
            changeToVehicle(availableRide);
        else if (inputJumpCount < MAX_INPUT_JUMP_ALLOWED || Debug.infiniteJumps) {
            this.stateManager.setJumpState();
        }

    }

    public void resetJumpCount() {
        inputJumpCount = 0;
    }

    //Animation event from skeletonAnimation
    @Override
    public void animationStateComplete(int name) {

        // "exit" is matched case-insensitively. "entry" and "tutorial" only need to appear in the
        // name.
        if (PlatformService.getString(name).equalsIgnoreCase("exit")) {
            ScreenLevelClear.currentPhase = 1;
            MusicManager.stopMusic();
            ViewGameplay.getInstance().setBoosterVariables();
            ViewGameplay.getInstance().setLevelClearScreenWithDelay();
        }
        else if (PlatformService.getString(name).contains("entry") || PlatformService.getString(name).contains("tutorial")) {
            Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
            if(player.childrenList != null)
            {
                Iterator<Entity> it = ((Player)player).childrenList.getIterator();
                while (it.moveNext())
                {
                    Entity child = it.currentElement();
                    if(child != null)
                    {
                        if(child.ID == 353)
                        {
                            // Children with ID 353 are started only when their timer is idle, the
                            // laser booster is off and a parent bone is set.
                            if(!((BulletSpawner)child).timer.isActive() && !LaserBooster.isActive && ((BulletSpawner)child).parentBone != null) {
                                ((BulletSpawner) child).activateSpawner();
                            }
                        }
                    }
                }
            }
            animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("idle"), true);
        }
        // The state manager is notified after the special cases in every branch.
        if (stateManager != null)
            stateManager.animComplete(name);
    }


    @Override
    public void animationEvent(int name, float time, String eventName) {
        if (eventName.contains("playerExit")) {

            AdditiveVFX.createAdditiveVFX(PlatformService.getHashCode("playerExit"), position.x, position.y,true, 1, 0, 1f, false, 1.0f, 1.0f,
                    1.0f, 1.0f, 1, this, true,  animation.skeletonAnimation.skeleton.findBone("body"));

            return;
        }
        else if (eventName.contains("saveMe")) {

            // Defaults of 100, not rewarded and showing the screen are used when there is no
            // save-me JSON or a lookup throws. Keys in the JSON are one more than the level ID.
            int saveMeCost = 100;
            boolean rewarded = false;
            boolean showNextScreen = true;
            if (Game.saveMeJSON != null)
                try {
                    JSONObject saveMeOfThisLevel = (JSONObject) Game.saveMeJSON.get("" + (LevelInfo.getCurrentLevel().getID() + 1));
                    JSONArray costs = saveMeOfThisLevel.getJSONArray("cost");
                    int maxShow = costs.length();
                    if (saveMeOfThisLevel.has("rewarded")) {
                        JSONArray rewardeds = saveMeOfThisLevel.getJSONArray("rewarded");
                        // An index past the end of "rewarded" reuses its last entry, so the final
                        // flag applies to every later prompt.
                        if (saveMePromptIndex < rewardeds.length()) {
                            rewarded = rewardeds.getInt(saveMePromptIndex) == 1;
                        }else
                        {
                            rewarded = rewardeds.getInt(rewardeds.length()-1) == 1;
                        }
                    }

                    // maxShow defaults to the number of costs. For example, with costs [100, 200,
                    // 300] and no maxShow, prompts 0, 1 and 2 cost 100, 200 and 300, and prompt 3
                    // goes to game over at cost 300.
                    if (saveMeOfThisLevel.has("maxShow"))
                        maxShow = saveMeOfThisLevel.getInt("maxShow");

                    if (maxShow <= saveMePromptIndex) {
                        showNextScreen = false;
                        saveMeCost = costs.getInt(costs.length() - 1);
                    } else {
                        // A maxShow larger than the cost list keeps offering the last cost.
                        if (saveMePromptIndex < costs.length()) {
                            saveMeCost = costs.getInt(saveMePromptIndex);
                        } else {
                            saveMeCost = costs.getInt(costs.length() - 1);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            ScreenSaveME.setSaveMeCost(saveMeCost, rewarded);
            // The prompt index only advances when the save-me screen is actually shown, so each
            // level death uses the next entry.
            if(showNextScreen) {
                saveMePromptIndex++;
                ViewGameplay.setScreen(ViewGameplay.saveMeScreen);
            }
            else
                ViewGameplay.setScreen(ViewGameplay.gameOverScreen);
            return;
        } else if(name == 47) {
            setGunInDefaultHand(PlayerInventory.getCurrentGun(this));
            heavyWeaponsSlot3.setAttachment(null);
            isGrenadeThrown = true;

        } else
        {
            stateManager.animEvent(name, time, eventName);
        }
    }

    protected void checkTerrainAbove()
    {
        if(ignoreTerrainCollisions)
            return;

        float xNew  = position.x;
        // The probe sits at the top of the collider shifted by this frame's vertical velocity, so
        // a ceiling is caught before the player passes into it.
        float yNew = position.y - getDistanceFromCenterToTopCollider() + velocity.y;
        float skeletonWidth = 0;
        // The side probes sit at 37% of half the collider width. For example, a width of 100 gives
        // an offset of 18.5.
        skeletonWidth = (float) ((this.collision.getWidth() / 2.0f) * 0.37f);

        CollisionPoly hitPlatformCollider = PolygonMap.getInstance().isCollision(xNew, yNew, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        // Type 2 probes the leading side first and only tries the trailing side if that misses.
        // Both points are recorded in collPos either way.
        if (playerType == 2) {
            hitPlatformCollider = PolygonMap.getInstance().isCollision(xNew + movingDirection * skeletonWidth, yNew, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            collPos.addElement(new Point(xNew + skeletonWidth, yNew));
            if(hitPlatformCollider == null)
                hitPlatformCollider = PolygonMap.getInstance().isCollision(xNew - movingDirection * skeletonWidth, yNew, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            collPos.addElement(new Point(xNew - skeletonWidth, yNew));
        }
        else
        {
            collPos.addElement(new Point(xNew, yNew));
        }

        // Only solid ceilings snap the player. Hurt-only colliders fall through to the branch
        // below and damage the player without blocking.
        if (hitPlatformCollider != null && !hitPlatformCollider.igoreTopAndSideCollision && !hitPlatformCollider.isInvisibleWallCollider && !hitPlatformCollider.skipCollider
                && !hitPlatformCollider.ignorePlayer && !hitPlatformCollider.isDeathCollider && !hitPlatformCollider.isHurtNoCollisionCollider && !hitPlatformCollider.ignoreTopCollision) {

            float[] collPtArr = hitPlatformCollider.getPointsOfIntersectionY(hitPlatformCollider.collisionX);

            float height = Utility.getClosestValueFromArray(collPtArr, yNew);
            // Snaps the player so the collider top rests on the nearest intersection below the
            // ceiling.
            position.y = height + getDistanceFromCenterToTopCollider();

            // Type 2 keeps its vertical velocity after touching a ceiling. Other types stop.
            if(playerType != 2) {
                velocity.y = 0;
            }
            if (hitPlatformCollider.isHurtCollider) {
                // State 2 is used for shock damage and state 1 otherwise, as in takeDamage.
                int changeState = 1;
                if (hitPlatformCollider.doesShockDamage) {
                    changeState = 2;
                }
                hurt(null, hitPlatformCollider.damage, changeState);

            }

        }
        else if(hitPlatformCollider!= null && hitPlatformCollider.isHurtNoCollisionCollider)
        {
            int changeState = 1;
            if (hitPlatformCollider.doesShockDamage) {
                changeState = 2;
            }
            hurt(null, hitPlatformCollider.damage, changeState);

        }
    }

    /**
     * Skipped while grounded or climbing. gravityFactor scales both the velocity increase and the
     * position step. For example, with gravity 10, factor 0.5 and delta 1, velocity rises by 5 and
     * position moves by velocity times 0.5. The clamp tests the unscaled velocity.
     */
    protected void applyGravity(float deltaTime) {
        if (!isOnGround && !isOnClimbableObject) {
            velocity.y += (gravity * gravityFactor*  deltaTime);
            if (velocity.y > maxVelocityY) {
                velocity.y = maxVelocityY;
            }
            position.y += (velocity.y * gravityFactor * deltaTime);
        }
    }

    @Override
    public void takeDamage(Entity perpetrator, float damage) {
        // A null shield timer counts as no shield. perpetrator is read here, so it must not be
        // null on this path.
        if(ShieldBooster.ShieldTimer == null || !ShieldBooster.ShieldTimer.isActive()) {
            hurt(perpetrator, damage, perpetrator.doesShockDamage ? 2 : 1);
            playImpactForEnemyBullet(perpetrator);
        }
    }

    //VFX Pool
    private Point bloodImpactKnifeGuyPt;
    private Bone bloodBone;
    //VFX
    private final VFXData bloodVFX;

    /**
     * Bullets produce their own blood effect. Knife guys spawn blood at the blood bone, emitting
     * at 180 when the attacker is to the right and at 0 otherwise.
     */
    protected void playImpactForEnemyBullet(Entity perpetrator) {
        if(perpetrator != null && perpetrator.isBullet )
        {
            perpetrator.bullet.onPlayerCollision(bloodVFX);

        } else if(perpetrator != null && Enemy.isKnifeGuy(perpetrator.ID)) {
            {
                boolean isLeftSide = false;
                if(perpetrator.position.x > this.position.x) {
                    isLeftSide = true;
                }
                bloodImpactKnifeGuyPt.set(bloodBone.getWorldX(), bloodBone.getWorldY());
                Entity particle = VFXData.createVFX(bloodVFX,bloodImpactKnifeGuyPt.x,bloodImpactKnifeGuyPt.y, false,1,0, 0.7f, false, this,false,null);
                if(particle != null)
                {
                    ((ParticleFX)particle).animation.timelineFXAnimation.setEmissionAngle(isLeftSide ? 180 : 0);
                }

            }
        }
    }
    /**
     * This overload skips the shield check and the impact effect.
     */
    public void takeDamage(float damage)
    {
        hurt(null, damage, 1);
    }

    public boolean doKnifeAttack() {
        return isShootPressed && canKnifeAttack;
    }

    public boolean isShooting() {
        return isShootPressed && isShootAnimation();
    }

    protected boolean isShootAnimation() {
        return animation.currentState == playerConstants.FALL_SHOOT || animation.currentState == playerConstants.STAND_SHOOT ||
                animation.currentState == playerConstants.RUN_SHOOT || animation.currentState == playerConstants.LIE_SHOOT ||
                animation.currentState == playerConstants.UP_SHOOT || animation.currentState == playerConstants.STAND_LOOK_DOWN_SHOOT||
                animation.currentState == playerConstants.SKY_FLY_SHOOT||
                animation.currentState == playerConstants.SKY_MOVE_AHEAD_SHOOT ||
                animation.currentState == playerConstants.SKY_MOVE_BEHIND_SHOOT ||
                animation.currentState == playerConstants.WATER_FLOAT_SHOOT || animation.currentState == playerConstants.WATER_SWIM_SHOOT
                || animation.currentState == playerConstants.FALL_SHOOT_DOWN || animation.currentState == playerConstants.FALL_SHOOT_UP  ||
                animation.currentState == playerConstants.LAND_SHOOT_UP	|| animation.currentState == playerConstants.LAND_SHOOT_DOWN ||
                animation.currentState == playerConstants.LAND || (isShootPressed && isJumpAnimation());

    }

    public boolean isKnifeAttackAnimation() {
        return animation.currentState == playerConstants.STAND_KNIFE_ATTACK_1 ||
                animation.currentState == playerConstants.STAND_KNIFE_ATTACK_2 || animation.currentState == playerConstants.LIE_KNIFE  ||
                animation.currentState == playerConstants.FALL_KNIFE_ATTACK || animation.currentState == playerConstants.SKY_KNIFE_ATTACK ||
                animation.currentState == playerConstants.WATER_KNIFE_ATTACk;
    }

    public void onPlayerVehicleExit(PlayerManager.TransferInfo transferableInfo)
    {
        // Camera following is handed back from the object with ID 100 to the player.
        if (CameraController.getFollowObject().ID == 100)
            CameraController.setFollowObject(this);

        // Order matters here. The state is reset and the feet distance recomputed before respawn
        // uses them, then the frame and collision are refreshed at the new position.
        if (transferableInfo.respawnImmediately)
        {
            this.stateManager.setDefaultState();
            distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
            this.respawn(Respawner.getSpawnPointInfo(this));
            animation.updateFrame();
            this.collision.update();
            hide = true;
            // HP stored by onPlayerVehicleEnter is restored here. When the player died in the
            // vehicle, the HP is not restored and the vehicle is drawn just above the player.
            currentHP = PlayerProfile.tempPlayerHP;
        }
        else {
            activateBlinking();
            changeGun(PlayerInventory.getCurrentGun(this));
            if (transferableInfo.playerDied) {
                die(null, 3, true, false);
                transferableInfo.newGameObj.drawOrder = drawOrder+1;
            } else {
                setVehicleOutState(transferableInfo.playerVehicleType, transferableInfo.newGameObj);
                currentHP = PlayerProfile.tempPlayerHP;
            }
        }

        // The low-HP warning shows below 2 HP and is stopped otherwise.
        if( currentHP < 2)
            ViewGameplay.getInstance().screenPlayerLowHP.show();
        else
            ViewGameplay.getInstance().screenPlayerLowHP.stop();
    }

    public void onPlayerVehicleEnter()
    {
        // HP is saved so onPlayerVehicleExit can restore it.
        PlayerProfile.tempPlayerHP = currentHP;
        Gun gun = PlayerInventory.getCurrentGun(this);
        gun.onSwitchout(null);
    }


    public void activateBlinking()
    {
        activateBlinking(HURT_BLINK_TIME);
    }
    /**
     * Immunity lasts as long as the blink timer. blinkCounter is activated without being
     * reinitialized.
     */
    public void activateBlinking(float timeInSeconds)
    {
        isImmune = true; //Immmune set TRUE!!!!
        blinkDuration.reInitialize(timeInSeconds);
        blinkDuration.activate();
        blinkCounter.activate();
    }

    /**
     * Returns false and changes nothing if adrenaline is already running.
     */
    public boolean activateAdrenaline()
    {
        if(isAdrenalineActive)
            return false;

        activateAdrenalineAttachments(glowAttachment);
        adrenalineTimer.activate();
        isAdrenalineActive = true;
        isImmune = true; //Immmune set TRUE!!!!
        return true;
    }

    private void activateAdrenalineAttachments(Attachment attachment)
    {
        for(Slot adrenalineGlowSlot : adrenalineGlowSlots)
        {
            if(adrenalineGlowSlot != null)
            {
                adrenalineGlowSlot.setAttachment(attachment);
            }
        }
    }


    private void tintAdrenalineSlots(ColorRGBA tintColor)
    {
        for(Slot adrenalineGlowSlot : adrenalineGlowSlots)
        {
            if(adrenalineGlowSlot != null)
            {
                // Channels from 0 to 255 are scaled to 0 to 1, and alpha is forced to 1.
                adrenalineGlowSlot.getColor().set(((float)tintColor.R) / 255f, ((float)tintColor.G) / 255f , ((float)tintColor.B) / 255f, 1f);
            }
        }
    }

    protected void updateAdrenalineTimer()
    {
        if(adrenalineTimer.update(deltaTime))
        {
            deactivateAdrenaline();
        }

        //Warning blink shortly before adrenaline ends
        if(adrenalineTimer.isActive() && !isBlinkActive() && adrenalineTimer.getNoOfTicks() > adrenalineTimer.getMaxFrames() - 180)
        {
            activateBlinking(3);
        }


    }

    private void deactivateAdrenaline()
    {
        adrenalineTimer.deactivate();
        isAdrenalineActive = false;
        deactivateAdrenalineAttachments();
        // Immunity is cleared directly here, whatever the blink timer is doing.
        isImmune = false; //Immmune set FALSE!!!!
    }

    private void deactivateAdrenalineAttachments()
    {
        for(Slot adrenalineGlowSlot : adrenalineGlowSlots)
        {
            if(adrenalineGlowSlot != null)
                adrenalineGlowSlot.setAttachment(null);
        }
    }



    public void setInvincibility()
    {
        activateBlinking();
    }
    private void resetGunOnRespawn() {
        PlayerInventory.clearAllSlots(this);
        PlayerInventory.addPrimaryGun(PlayerInventory.getDefaultGun(this),this);
        PlayerInventory.switchGun(PlayerInventory.getDefaultGun(this),this);
    }

    /**
     * Refills at most one gun, the first below clip size, and then stops. Returns false when every
     * gun is full or there are none.
     */
    private boolean fillAmmoForOneGunInSlot(DictionaryKeyValue<Integer, Gun> allGunSlot) {
        boolean ammoFilledUp = false;
        Iterator<Integer> it = allGunSlot.getIterator();
        while (it.moveNext())
        {
            Gun curGun = allGunSlot.get(it.currentElement());
            if(curGun.remainingBullets < curGun.clipSize) {
                curGun.reset();
                ammoFilledUp = true;
                break;
            }
        }
        return ammoFilledUp;
    }

    public void addLife()
    {
        PlayerProfile.addPlayerLife(1);
    }

    public void addLife(int count)
    {
        PlayerProfile.addPlayerLife(count);
    }

    public boolean isBlinkActive() {
        return blinkDuration.isActive();
    }

    protected void resetGroundCollider() {
        // The player is removed from the collider's standing list before the reference is dropped,
        // so the collider stops tracking it.
        if(playerGroundCollider != null) {
            playerGroundCollider.playersStandingOn.removeElement(this);
            playerGroundCollider = null;
        }
    }
    private float chargeDrainRate;
    /**
     * The gun animation set is swapped first so resetCurrentAnimation remaps the current state
     * onto the new gun.
     */
    public void changeGun(Gun gun) {
        if (stateManager != null) {
            stateManager.onChangeGunEvent();
        }
        switch (gun.type) {
            case 2:
                playerConstants.setMachineGunAnims();
                shootTimeIntervalTimer.reInitialize(0.1f);
                chargeDrainRate = 2.0f;
                break;
            case 3:
                playerConstants.setHeavyGunAnims();
                shootTimeIntervalTimer.reInitialize(0.2f);
                chargeDrainRate = 10.0f;
                break;
            case 5:
                playerConstants.setSuperHeavyGunAnims();
                shootTimeIntervalTimer.reInitialize(0.5f);
                chargeDrainRate = 25.0f;
                break;
            case 6:
                playerConstants.setLaserGunAnims();
                shootTimeIntervalTimer.reInitialize(0.05f);
                chargeDrainRate = 2.0f;
                break;
            case 7:
                playerConstants.setGatlingGunAnims();
                shootTimeIntervalTimer.reInitialize(0.04f);
                chargeDrainRate = 1.5f;
                break;

            // The default case leaves chargeDrainRate at its previous value.
            default:
                playerConstants.setPistolAnims();
                shootTimeIntervalTimer.reInitialize(0.2f);
                break;
        }
        resetCurrentAnimation();
        setGunInDefaultHand(gun);
        // The flag depends on this object's ID, not on the gun.
        this.hasHammerGunCurrently = this.ID == 4;
    }


    private void setGunInDefaultHand(Gun gun) {
        if(gun.loadingType == Gun.LOADING_TYPE_SPINE) {
            setGunAttachmentsFromSpine(gun);
        }else
            setGunAttachmentsFromBitmap(gun);
    }

    private void resetCurrentAnimation() {
        if (PlayerInventory.getCurrentGun(this) == null)
            return;

        // -1 means the current state has no mapping for this gun, so the animation is left
        // unchanged. The cycle count carries over to the new state.
        int currentAnim = playerConstants.GunAnimRelation_2.getAnimation(animation.currentState,
                PlayerInventory.getCurrentGun(this).type, PlayerInventory.getCurrentGun(this).ID);

        if (currentAnim != -1) {
            int totalCyclesToComplete = animation.skeletonAnimation.totalCyclesToComplete;
            animation.setState(currentAnim, false, totalCyclesToComplete);
        }
    }

    public void setGunAttachmentsFromBitmap(Gun gun) {
        initWeaponAttachmentsToTransparentPixels();
        setAnimatedAttachment(gun, gun.type == 7 ? gatlingGunSlot : heavyWeaponsSlot);
    }

    private void setChargedGunAnimation() {
        // Type 7 never shows the charged animation.
        if (PlayerInventory.getCurrentGun(this).type == 7)
            return;
        initWeaponAttachmentsToTransparentPixels();
        Slot slot = heavyWeaponsSlot;
        currentGunSkeleton = chargedGunAnim;
        currentGunSkeleton.setAnimation(currentGunIdleAnim, true);
        currentGunSkeleton.setUpdateWorldTransform(false);
        gunSkeletonAttachment.setSkeleton(currentGunSkeleton.getSkeleton());

        slot.setAttachment(gunSkeletonAttachment);
    }
}
