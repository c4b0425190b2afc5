package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.SkeletonAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.SlowMoVisuals;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.collisions.CollisionSpineAABB;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.spawnpoints.Respawner;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.BombSite;
import com.taltavik.newgameproject.DecorationTruck;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.BulletData;
import com.taltavik.newgameproject.hud.HUDHelpPrompts;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.inputmapping.AG2Action;

import java.lang.reflect.Array;

public class Player extends GameObject implements ControllerListener {
    public static float ADRENALINE_TIME;
    public static float BLINK_COUNTER_TIME;
    public static float HURT_BLINK_TIME;
    public static float SKIP_COLLIDER_TIME;
    private float THROW_COOLDOWN_TIME_s;
    private Slot[] adrenalineGlowSlots;
    public Timer adrenalineTimer;
    private boolean altFirePressed;
    private boolean altFireRestricted;
    public Timer blinkCounter;
    public Timer blinkDuration;
    private Point bloodImpactKnifeGuyPt;
    public BombSite bombSiteToDefuse;
    public boolean canActivateSwitch;
    public boolean canDefuseBomb;
    private Timer chargeRestIimer;
    private float currentChargePercent;
    public float distanceFromCenterToPlayerFeet;
    public ArrayList<Point> droneLocalTargetPositions;
    public ArrayList<Drone> drones;
    private FireVFX fireEffectVFX;
    public int front;
    private Attachment glowAttachment;
    private BulletData grenadeBulletData;
    private SkeletonAttachment gunSkeletonAttachment;
    private Bitmap health;
    public int hitsTaken;
    public boolean hoverboardFollowing;
    private AG2Action[] inputActionToForce;
    public Timer intervalBetweenBossDieAndVictoryState;
    public boolean isDownPressed;
    public boolean isJumpPressed;
    public boolean isLeftPressed;
    protected boolean isOnClimbableObject;
    public boolean isRightPressed;
    public boolean isShootPressed;
    public boolean isStopPressed;
    public boolean isThrowPressed;
    public boolean isUpPressed;
    public Point oldPosition;
    public float[][] pastPositions;
    public PlayerGhost[] playerGhost;
    private GameObject playerGroundPlatform;
    private boolean playerPressingShootKey;
    public int playerType;
    public int rear;
    public Bone rootBone;
    public boolean shootPressedInPrevFrame;
    public Timer shootTimeIntervalTimer;
    private Timer skipColliderTimer;
    public SlowMoVisuals slowMoVisuals;
    public PlayerStateManager stateManager;
    public Switch_v2 switchToActivate;
    private Bone targetBone;
    public Point targetPoint;
    public Timer throwTimer;
    public HoverBoard touchedHoverBoard;
    protected int bodyColliderIndex;
    protected ArrayList<Point> collPos;
    private ColorRGBA chargingTintCurrentColour;
    private ColorRGBA chargingTintTargetCOlour;
    private Timer hitDetectTimer;
    public PlayerConstants playerConstants;
    Point healthPos;

    private void initAnimObj() {
        this.animation = new SkeletonAnimation(this, BitmapCacher.playerSkeletonMax);
        // There are two ghosts, with alpha 0.3 and 0.5. Clearing the listeners first leaves the
        // ghosts as the only set-state listeners on the skeleton.
        this.playerGhost = new PlayerGhost[2];
        this.playerGhost[0] = new PlayerGhost(16, new Color(1.0f, 0.0f, 0.0f, 0.3f));
        this.playerGhost[1] = new PlayerGhost(8, new Color(1.0f, 0.0f, 0.0f, 0.5f));
        this.animation.skeletonAnimation.clearSetStateListeneres();
        this.animation.skeletonAnimation.setSetStateListener(this.playerGhost[0]);
        this.animation.skeletonAnimation.setSetStateListener(this.playerGhost[1]);
        this.gunSkeletonAttachment = new SkeletonAttachment("skelly");
        this.health = new Bitmap("Images/GUI/GamePlayView/HUD/health.png");
        // The health position starts from the player's position at creation.
        this.healthPos = new Point(this.position.x, this.position.y);
    }

    protected void setCollision() {
        this.collision = new CollisionSpineAABB(this.animation.skeletonAnimation.skeleton, this);
        // The index is looked up by the collider name "boundingbox". The isBodyColliderTouched
        // checks and the truck push-back depend on it.
        this.bodyColliderIndex = this.collision.collisionSpineAABB.getIndexOfCollider("boundingbox");
    }

    public void initialize() {
        this.bloodImpactKnifeGuyPt = new Point();
        this.targetPoint = new Point();
        // The static times must be assigned before initialize. Each Timer takes its duration here.
        this.blinkDuration = new Timer(HURT_BLINK_TIME);
        this.blinkCounter = new Timer(BLINK_COUNTER_TIME);
        this.adrenalineTimer = new Timer(ADRENALINE_TIME);
        this.skipColliderTimer = new Timer(SKIP_COLLIDER_TIME);
        this.intervalBetweenBossDieAndVictoryState = new Timer(1.0f);
        this.shootTimeIntervalTimer = new Timer(0.0f);
        this.droneLocalTargetPositions = new ArrayList<>();
        this.drones = new ArrayList<>();
        this.oldPosition = new Point(this.position);
        // This holds 100 past positions, each an {x, y} pair.
        this.pastPositions = (float[][]) Array.newInstance(float.class, new int[]{100, 2});
        this.throwTimer = new Timer(this.THROW_COOLDOWN_TIME_s);
        this.chargeRestIimer = new Timer(1.0f);
        this.grenadeBulletData = new BulletData();
        this.currentChargePercent = 100.0f;
    }

    private void setPastPositions() {
        float[][] positions = this.pastPositions;
        // The newest entry goes in the last slot (front 99) and rear starts at 0. The current
        // position seeds that slot.
        this.front = positions.length - 1;
        this.rear = 0;
        positions[this.front][0] = this.position.x;
        this.pastPositions[this.front][1] = this.position.y;
    }

    private void setDroneLocalTargetPosition() {
        int i;
        // Player type 2 keeps drones 50 units lower than the others. For a type other than 2, the
        // targets are (-50,-130), (-200,-130) and (100,-130). For type 2 they are the same x
        // values at y -80.
        if (this.playerType != 2) {
            i = -50;
        } else {
            i = 0;
        }
        // The list is cleared first, so repeated calls do not stack up duplicate targets.
        this.droneLocalTargetPositions.removeAllElements();
        ArrayList<Point> arrayList = this.droneLocalTargetPositions;
        float f2 = (float) i;
        arrayList.addElement(new Point(-50.0f, f2 - 80.0f));
        this.droneLocalTargetPositions.addElement(new Point(-200.0f, f2 - 80.0f));
        this.droneLocalTargetPositions.addElement(new Point(100.0f, f2 - 80.0f));
    }

    public void deallocateGameObject() {
        // animation may be null if setup never ran. Respawner.deallocate runs after the base class
        // has released its own fields.
        if (this.animation != null) {
            this.animation.deallocate();
        }
        this.collision = null;
        this.adrenalineGlowSlots = null;
        this.glowAttachment = null;
        super.deallocateGameObject();
        Respawner.deallocate(this);
    }

    public boolean onCollision(GameObject gameObject) {
        if (gameObject.isEnemy && !gameObject.enemy.ignoreKnife && isPlayerFacingObj(gameObject)) {
            gameObject.enemy.isEnemyInDie();
        }
        checkForEnemyVehiclesCollision(gameObject);
        // true when the player's feet are above the top of the object
        boolean z = this.position.y + this.distanceFromCenterToPlayerFeet < gameObject.collision.getTop() + this.maxVelocityY + 5.0f;
        // This is a separate if, so the switch check runs alongside the ID chain below. The method
        // always returns false.
        if (gameObject.ID == 9992) {
            onCollision_Switchv2(gameObject);
        }
        if (gameObject.ID == 350) {
            onCollision_Bomb(gameObject, z);
        } else if (gameObject.ID == 310 && isBodyColliderTouched()) {
            onCollision_HoverBoard(gameObject);
        } else if (gameObject.ID == 9001 && isBodyColliderTouched()) {
            onCollision_DecoTruck(gameObject);
        } else if (gameObject.ID == 425 && isBodyColliderTouched() && this.fireEffectVFX == null) {
            this.fireEffectVFX = FireVFX.createFireVFX(FireVFX.FIRE_SMALL, this.targetBone, true, 1, this);
        }
        return false;
    }

    private void onCollision_DecoTruck(GameObject gameObject) {
        Bone bone;
        // Moving up (negative y) skips the truck, so the player is not snapped onto it while
        // jumping through from below.
        if (this.velocity.y < 0.0f) {
            return;
        }
        DecorationTruck decorationTruck = (DecorationTruck) gameObject;
        Collision bodyCollider = this.collision.collisionSpineAABB.getCollider(this.bodyColliderIndex);
        Collision truckHeadCollider = decorationTruck.collision.collisionSpineAABB.getCollider(decorationTruck.headColliderIndex);
        boolean truckBodyTouched = decorationTruck.isTruckBodyTouched();
        if (truckBodyTouched && bodyCollider.getRight() > truckHeadCollider.getLeft()) {
            // This puts the player's centre half its width left of the head's left edge, so the
            // body stops flush against the head.
            this.position.x = truckHeadCollider.getLeft() - (this.animation.getWidth() / 2);
        }
        if (truckBodyTouched) {
            bone = decorationTruck.bodyBone;
        } else {
            bone = decorationTruck.headBone;
        }
        if (this.position.y + this.distanceFromCenterToPlayerFeet > bone.getWorldY()) {
            // The feet end 10 units below the bone. velocity.y of 1 then keeps a slight downward
            // push while standing.
            this.position.y = (bone.getWorldY() - this.distanceFromCenterToPlayerFeet) + 10.0f;
            this.isOnClimbableObject = true;
            this.isOnGround = true;
            this.velocity.y = 1.0f;
            resetJumpCount();
        }
    }

    private void onCollision_HoverBoard(GameObject gameObject) {
        // Only the first board touched is latched. It is drawn one step behind the player.
        if (this.touchedHoverBoard == null) {
            this.touchedHoverBoard = (HoverBoard) gameObject;
            this.touchedHoverBoard.isActive = true;
            HoverBoard hoverBoard = this.touchedHoverBoard;
            hoverBoard.drawOrder = this.drawOrder - 1.0f;
            this.hoverboardFollowing = true;
        }
        // The player attaches only while falling (positive y velocity), never while rising.
        if (this.velocity.y > 0.0f && ViewGameplay.playerQuery.isBodyColliderTouched(this)) {
            this.touchedHoverBoard.attach(this);
            this.isOnClimbableObject = true;
            this.isOnGround = true;
            this.velocity.y = 1.0f;
            resetJumpCount();
        }
    }

    public void detachHoverBoard() {
        HoverBoard hoverBoard = this.touchedHoverBoard;
        // This is safe to call with no board attached. It always clears the follow flag.
        if (hoverBoard != null) {
            hoverBoard.isActive = false;
        }
        this.hoverboardFollowing = false;
        this.touchedHoverBoard = null;
    }

    private void onCollisionFromTop_BombSite(GameObject gameObject, Collision collision) {
        float[] calculatingIntersection = calculatingIntersection(collision);
        if (calculatingIntersection != null) {
            float f = this.position.y + this.distanceFromCenterToPlayerFeet;
            // Since y grows downward, the least intersection y is the topmost surface under the
            // player's x.
            float leastValueFromArray = Utility.getLeastValueFromArray(calculatingIntersection);
            // The player snaps only when the feet are within 20 units of that surface. The
            // explosion version uses 15 units and a 6-unit offset, and records no ground platform.
            if (Math.abs(leastValueFromArray - f) < 20.0f) {
                if (this.velocity.y < 0.0f) {
                    return;
                }
                this.position.y = (leastValueFromArray - this.distanceFromCenterToPlayerFeet) + 3.0f;
                this.isOnClimbableObject = true;
                this.isOnGround = true;
                this.velocity.y = 1.0f;
                resetJumpCount();
                this.playerGroundPlatform = gameObject;
            }
        }
    }

    public void onCollision_Switchv2(GameObject gameObject) {
        if (isBodyColliderTouched()) {
            Switch_v2 switch_v2 = (Switch_v2) gameObject;
            switch_v2.onExternalEvent(603, this);
            if (switch_v2.needsPlayerAction() && !isLieDownAnim()) {
                this.canActivateSwitch = true;
                this.switchToActivate = switch_v2;
                ControllerManager.setShootSwitchActionButton();
            }
        }
    }

    public void onCollision_Bomb(GameObject gameObject, boolean z) {
        if (!isBodyColliderTouched()) {
            return;
        }
        // If the player is not landing from above, or the site ignores the player, the site can
        // only offer defusing, and only while a bomb is planted. Otherwise the player stands on
        // it.
        if (!z || gameObject.platform_ignorePlayer) {
            BombSite bombSite = (BombSite) gameObject;
            if (BombSite.bombPlanted) {
                this.canDefuseBomb = true;
                this.bombSiteToDefuse = bombSite;
                ControllerManager.setShootSwitchActionButton();
                return;
            }
            return;
        }
        onCollisionFromTop_BombSite(gameObject, gameObject.collision);
    }

    private void onCollision_Explosion(GameObject gameObject, CollisionSpine collisionSpine) {
        if (collisionSpine == null) {
            return;
        }
        float[] calculatingIntersection = calculatingIntersection(collisionSpine);
        if (calculatingIntersection != null) {
            float f = this.position.y + this.distanceFromCenterToPlayerFeet;
            float leastValueFromArray = Utility.getLeastValueFromArray(calculatingIntersection);
            if (Math.abs(leastValueFromArray - f) < 15.0f) {
                if (this.velocity.y < 0.0f) {
                    return;
                }
                this.position.y = (leastValueFromArray - this.distanceFromCenterToPlayerFeet) + 6.0f;
                this.isOnClimbableObject = true;
                this.isOnGround = true;
                this.velocity.y = 1.0f;
                resetJumpCount();
            }
        }
    }

    private float[] calculatingIntersection(Collision collision) {
        return collision.getPointsOfIntersectionY(this.position.x);
    }

    public void buttonPressed(AG2Action action) {
        // While a forced-action list is set, every other press is dropped. The first listed action
        // that arrives clears the list and is then handled normally.
        AG2Action[] forcedActions = this.inputActionToForce;
        if (forcedActions != null) {
            if (!isForcedAction(action)) {
                return;
            }
            setInputActionToForce((AG2Action[]) null);
        }
        switch (action) {
            case RIGHT:
                this.isRightPressed = true;
                return;
            case LEFT:
                this.isLeftPressed = true;
                return;
            case UP:
                this.isUpPressed = true;
                return;
            case DOWN:
                this.isDownPressed = true;
                return;
            case SHOOT:
                this.isShootPressed = true;
                this.playerPressingShootKey = true;
                return;
            case JUMP:
                inputJump();
                this.isJumpPressed = true;
                return;
            case THROW:
                inputThrow();
                this.isThrowPressed = true;
                return;
            case STOP_PLAYER:
                this.isStopPressed = true;
                return;
            case CHARGE_GUN:
                // altFirePressed latches, so repeated press events do not replay the sound and
                // glow. Alt fire starts only if it is unrestricted and charge is above zero.
                if (!this.altFirePressed) {
                    this.altFirePressed = true;
                    if (!this.altFireRestricted && this.currentChargePercent > 0.0f) {
                        onAltFireOn();
                        return;
                    }
                    return;
                }
                return;
            case SELECT_GUN_1:
                PlayerInventory.setToSlot1(this);
                return;
            case SELECT_GUN_2:
                PlayerInventory.setToSlot2(this);
                return;
            case SELECT_GUN_3:
                PlayerInventory.setToSlot3(this);
                return;
            default:
                return;
        }
    }

    private boolean isForcedAction(AG2Action action) {
        int i = 0;
        while (true) {
            AG2Action[] forcedActions = this.inputActionToForce;
            // With an empty forced list this returns false, so every press is blocked until the
            // list is replaced.
            if (i >= forcedActions.length) {
                return false;
            }
            if (forcedActions[i] == action) {
                return true;
            }
            i++;
        }
    }

    private void onAltFireOn() {
        activateAdrenalineAttachments(this.glowAttachment);
        SoundManager.play(1551, false);
        if (PlayerInventory.getCurrentGun(this).type != 6) {
            int i = PlayerInventory.getCurrentGun(this).ID;
        }
        // Type 3 guns switch to critical anims while alt fire is on. onAltFireOff restores the
        // heavy gun anims.
        if (PlayerInventory.getCurrentGun(this).type == 3) {
            this.playerConstants.setCriticalAnims();
        }
    }

    private void onAltFireOff() {
        SoundManager.play(1552, false);
        deactivateAdrenalineAttachments();
        if (PlayerInventory.getCurrentGun(this).type == 3) {
            this.playerConstants.setHeavyGunAnims();
        }
    }

    public void startSlowMo() {
        if (this.slowMoVisuals != null) {
            float deltaTime = this.deltaTime;
        }
    }

    public void buttonReleased(AG2Action action) {
        // While a forced-action list is set, every release, including pause and gun cycling, is
        // ignored.
        if (this.inputActionToForce == null) {
            switch (action) {
                case RIGHT:
                    this.isRightPressed = false;
                    return;
                case LEFT:
                    this.isLeftPressed = false;
                    return;
                case UP:
                    this.isUpPressed = false;
                    return;
                case DOWN:
                    this.isDownPressed = false;
                    return;
                case SHOOT:
                    this.isShootPressed = false;
                    this.playerPressingShootKey = false;
                    return;
                case JUMP:
                    this.isJumpPressed = false;
                    return;
                case THROW:
                    this.isThrowPressed = false;
                    return;
                case STOP_PLAYER:
                    this.isStopPressed = false;
                    return;
                case CHARGE_GUN:
                    // Alt fire is turned off under the same conditions that allowed it to turn on.
                    if (this.altFirePressed && !this.altFireRestricted && this.currentChargePercent > 0.0f) {
                        onAltFireOff();
                    }
                    this.altFirePressed = false;
                    return;
                case CYCLE_GUNS:
                    HUDHelpPrompts.deactivateChangeGun();
                    PlayerInventory.cycleSlots(this);
                    return;
                case PAUSE:
                    ViewGameplay.getInstance().onBackKey();
                    return;
                default:
                    return;
            }
        }
    }

    public void inputThrow() {
        // The throw is ignored while the cooldown timer is running.
        if (!this.throwTimer.isActive()) {
            this.stateManager.throwBomb();
        }
    }

    public void activateThrowTimer() {
        this.throwTimer.activate();
    }

    public boolean doThrowAttack() {
        return this.isThrowPressed && !this.throwTimer.isActive();
    }

    protected boolean isSwitchAnim() {
        return this.animation.currentState == this.playerConstants.SWITCH_ACTIVATE;
    }

    public void resetAllButtons() {
        buttonReleased(AG2Action.RIGHT);
        buttonReleased(AG2Action.LEFT);
        buttonReleased(AG2Action.UP);
        buttonReleased(AG2Action.DOWN);
        buttonReleased(AG2Action.SHOOT);
        buttonReleased(AG2Action.JUMP);
        buttonReleased(AG2Action.THROW);
        buttonReleased(AG2Action.STOP_PLAYER);
        buttonReleased(AG2Action.CHARGE_GUN);
        // buttonReleased does nothing while forced actions are set. These direct assignments still
        // clear every flag in that case.
        this.isRightPressed = false;
        this.isLeftPressed = false;
        this.isUpPressed = false;
        this.isDownPressed = false;
        this.isShootPressed = false;
        this.isJumpPressed = false;
        this.playerPressingShootKey = false;
        this.isThrowPressed = false;
        this.isStopPressed = false;
        this.altFirePressed = false;
    }

    public boolean isFlipTriggered() {
        // This is true when the held direction is opposite to the way the player faces.
        return (this.isLeftPressed && this.facingDirection == 1) || (this.isRightPressed && this.facingDirection == -1);
    }

    protected void onCreate() {
        super.onCreate();
    }

    public void update() {
        // The hit count resets each time hitDetectTimer fires.
        if (this.hitDetectTimer.update()) {
            this.hitsTaken = 0;
        }
        updateCurrentGunSkeleton();
        if (this.collPos.size() > 0) {
            this.collPos.removeAllElements();
        }
        if (Debug.showSpawnPoints) {
            Respawner.getSpawnPointInfo(this);
        }
        scrollingLevelUpdate();
        checkForCameraDeath();
        checkTrapInScreen();
        // The state manager runs before the flip and animation frame, so state changes made this
        // frame show in this frame's pose.
        this.stateManager.update();
        sendShootEventsToState();
        this.animation.skeletonAnimation.skeleton.setFlipX(this.facingDirection == -1);
        setTargetPoint();
        if (this.rootBone != null) {
            this.rootBone.setScaleX(getScaleX());
            this.rootBone.setScaleY(getScaleY());
        }
        // The frame must be computed after the flip and root scale are set. The ghosts and
        // collider below read the result.
        this.animation.updateFrame();
        int i = 0;
        while (true) {
            PlayerGhost[] ghosts = this.playerGhost;
            if (i >= ghosts.length) {
                break;
            }
            // Ghosts receive this frame's position and flip after the skeleton is updated, so each
            // trail matches the pose just drawn.
            ghosts[i].submitNewValues(this.position.x, this.position.y, this.rotation, this.animation.skeletonAnimation.skeleton.getFlipX(), this.deltaTime);
            this.playerGhost[i].update();
            i++;
        }
        // Colliders update after the animation so they follow the new bone positions.
        this.collision.update();
        updateTimers();
        resetCollisionFlags();
        updateDrones();
        saveInPastPositions();
        updateGunCharge();
        // This is measured after the collider update, and onCollision uses it until the next
        // frame.
        this.distanceFromCenterToPlayerFeet = calculateDistFromCenterToBottomCollider();
        // This is stored last, so sendShootEventsToState above still sees the previous frame's
        // value.
        this.shootPressedInPrevFrame = this.isShootPressed;
        respawnOnFastMovingRespawnPoint();
    }

    private void lerpChargingTintColours() {
        ColorRGBA chargeColor1 = PlayerInventory.getCurrentGun(this).chargeColor1;
        ColorRGBA chargeColor2 = PlayerInventory.getCurrentGun(this).chargeColor2;
        // The tint runs only while alt fire is actually on and the current gun defines both charge
        // colours. Each channel moves toward the target with a step of 40.
        if (this.altFirePressed && this.currentChargePercent > 0.0f && !this.altFireRestricted && chargeColor1 != null && chargeColor2 != null) {
            ColorRGBA currentR = this.chargingTintCurrentColour;
            currentR.R = (short) ((int) Utility.approach((float) currentR.R, (float) this.chargingTintTargetCOlour.R, 40.0f));
            ColorRGBA currentG = this.chargingTintCurrentColour;
            currentG.G = (short) ((int) Utility.approach((float) currentG.G, (float) this.chargingTintTargetCOlour.G, 40.0f));
            ColorRGBA currentB = this.chargingTintCurrentColour;
            currentB.B = (short) ((int) Utility.approach((float) currentB.B, (float) this.chargingTintTargetCOlour.B, 40.0f));
            ColorRGBA currentA = this.chargingTintCurrentColour;
            currentA.A = (short) ((int) Utility.approach((float) currentA.A, (float) this.chargingTintTargetCOlour.A, 40.0f));
            // once the target is reached, swap the target between the two charge colours
            if (this.chargingTintCurrentColour.isEqual(this.chargingTintTargetCOlour)) {
                if (this.chargingTintTargetCOlour.isEqual(chargeColor1)) {
                    this.chargingTintTargetCOlour.set(chargeColor2);
                } else {
                    this.chargingTintTargetCOlour.set(chargeColor1);
                }
            }
            tintAdrenalineSlots(this.chargingTintCurrentColour);
        }
    }
}
