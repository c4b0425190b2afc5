package com.taltavik.newgameproject.player;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugFreeScroller;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.controller.ControllerListener;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.BombSite;
import com.taltavik.newgameproject.BulletSpawner;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.FireVFX;
import com.taltavik.newgameproject.LaserBooster;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SimpleObject;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class Player extends GameObject implements ControllerListener {
    public static final int currentGunShootingAnim = PlatformService.getHashCode("animation3");
    public static final int currentGunIdleAnim = PlatformService.getHashCode("animation2");
    public static float FLY_UPWARD_VELOCITY;
    public boolean hide;
    public int MAX_INPUT_JUMP_ALLOWED;
    private GameObject playerGroundPlatform;
    public PlayerStateManager stateManager;
    public Switch_v2 switchToActivate;
    public boolean canActivateSwitch;
    public BombSite bombSiteToDefuse;
    public boolean canDefuseBomb;
    public HoverBoard touchedHoverBoard;
    public boolean canKnifeAttack;
    public float currentGroundSlope;
    public Timer blinkCounter;
    public Timer blinkDuration;
    public int playerNumber;
    public float[][] pastPositions;
    public boolean isAdrenalineActive;
    public boolean isShootPressed;
    public boolean shootPressedInPrevFrame;
    public Point targetPoint;
    public boolean hasHammerGunCurrently;
    public boolean isAutoMove;
    public int playerType;
    public PlayerConstants playerConstants;
    public float autoMoveVelocity;

    public boolean antiGrav;
    public boolean isNinjaJumping;
    public Timer afterDeathTimer;
    public Timer throwTimer;
    public Entity availableRide;
    public Timer intervalBetweenBossDieAndVictoryState;
    public Timer shootTimeIntervalTimer;
    public float distanceFromCenterToPlayerFeet;
    protected int bodyColliderIndex;
    protected boolean isOnClimbableObject; // if player is on rope or pillar
    protected boolean ignoreTerrainCollisions; //to ignore ground up and side collisions for some time
    protected boolean stopMovementForRide;
    protected ArrayList<Point> collPos;
    public Point movementTargetPosition;
    private boolean autoMoveOnlyInAir;
    private Entity movingEntity;
    protected CollisionPoly playerGroundCollider;
    private int respawnFrameCount;
    private FireVFX fireEffectVFX;
    private CollisionPoly currentSkippedCollider;
    private GameObject currentSkippedPlatform;
    private Timer skipColliderTimer;
    private float currentChargePercent;
    private Timer chargeRestIimer;
    private boolean altFirePressed;
    private boolean altFireRestricted;
    private Bone targetBone;
    private PowerUpAnimation currentGunSkeleton;
    public int rear;
    public int front;

    /**
     * Switches the gun skeleton between its shooting and idle loops only when the shoot state
     * changes, so a running loop is not restarted every frame. Only gun type 7 swaps animations,
     * but every gun skeleton is still updated.
     */
    private void updateCurrentGunSkeleton() {
        if (currentGunSkeleton != null) {
            if (PlayerInventory.getCurrentGun(this).type == 7) {
                if (isShootPressed) {
                    if (currentGunSkeleton.getCurrentAnimation() != currentGunShootingAnim) {
                        currentGunSkeleton.setAnimation(currentGunShootingAnim, true);
                        currentGunSkeleton.setUpdateWorldTransform(false);
                    }
                } else {
                    if (currentGunSkeleton.getCurrentAnimation() != currentGunIdleAnim) {
                        currentGunSkeleton.setAnimation(currentGunIdleAnim, true);
                        currentGunSkeleton.setUpdateWorldTransform(false);
                    }
                }
            }
            currentGunSkeleton.updateEntity();
        }
    }

    private void updateGunCharge() {
        // The whole charge meter is frozen while the rest timer runs. Otherwise it gains
        // 0.09259259 per update, so filling from 0 to 100 takes about 1080 updates.
        if (!chargeRestIimer.isActive()){
            currentChargePercent =  currentChargePercent + 0.09259259f;
            // Strictly greater than 100, so a meter already clamped at 100 crosses again on its
            // next increment. Alt fire starts only on that crossing, and only if shoot and alt
            // fire are both held. Reaching full is the only place the restriction is lifted.
            if (currentChargePercent > 100) {
                if (isShootPressed && altFirePressed) {
                    onAltFireOn();
                }
                altFireRestricted = false;
                currentChargePercent = 100f;
            }
            // Draining happens after the gain in the same update, so the net loss is 0.1 per
            // update: a full meter empties in about 1000 updates. Draining needs only alt fire
            // held, not shoot.
            if (altFirePressed && !altFireRestricted) {
                currentChargePercent = currentChargePercent - 0.19259259f;
                if (currentChargePercent < 0)
                    currentChargePercent = 0;
            }
        }
    }

    public boolean isAltFireRestricted() {
        return altFireRestricted;
    }

    public float getCurrentChargerPercent() {
        return currentChargePercent;
    }

    private boolean releasingCharge() {
        return altFirePressed && currentChargePercent > 0 && isShootPressed && !altFireRestricted;
    }
    public boolean chargeDraining(){
        return altFirePressed && currentChargePercent > 0 && !altFireRestricted;
    }

    @Override
    public boolean diagonalsNeeded() {
        return isDiagonalShootingEnabled();
    }

    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        sendShootStopEvent();
        updateDrones();
    }

    private void applySkills() {
        // Refilling to 100 on every call is what keeps ammo unlimited; the count is never allowed
        // to run down.
        if (Debug.infiniteAmmo || isGUIView() || SkillsTracker.infiniteAmmo.isCurrentlyActive()) {
            PlayerInventory.getCurrentGun(this).remainingBullets = 100;
        }
        MAX_INPUT_JUMP_ALLOWED = 2;
    }

    private void respawnOnFastMovingRespawnPoint() {
        if (movingEntity == null) {
            return;
        }
        // The player is pinned to the moving respawn entity for calls 1 to 4. The fifth call
        // releases it and clears the entity, so later calls do nothing.
        respawnFrameCount++;
        if (respawnFrameCount < 5) {
            position.castFrom(movingEntity.position);
        } else {
            respawnFrameCount = 0;
            movingEntity = null;
        }
    }

    private void sendShootStopEvent() {
        if (!isShootPressed) {
            PlayerInventory.getCurrentGun(this).stopShootSound();
        }
    }

    protected void scrollingLevelUpdate() {
        if (isAutoMove) {
            // With autoMoveOnlyInAir set, the push applies only while airborne; without it, the
            // push applies always.
            if (autoMoveOnlyInAir && !isOnGround) {
                position.x += autoMoveVelocity * deltaTime;
                autoMoveDrones(autoMoveVelocity);
            } else if (!autoMoveOnlyInAir) {
                position.x += autoMoveVelocity * deltaTime;
                autoMoveDrones(autoMoveVelocity);
            }
        }

        // While standing on ground in a non-aerial level, the SimpleObject's saved velocity is
        // subtracted, so ground contact cancels that drift.
        if (isOnGround && !LevelInfo.isAerialLevel() && !isOnClimbableObject && SimpleObject.getInstance()!=null) {
            position.x -= SimpleObject.getInstance().savedVelocity.x * deltaTime;
            position.y -= SimpleObject.getInstance().savedVelocity.y * deltaTime;
        }
    }

    private void sendShootEventsToState() {
        if (canKnifeAttack || !hasHammerGunCurrently) return;
        // Edge detection on the shoot button: a press event on the first held frame, a release
        // event on the first free frame, and a plain update otherwise.
        if (isShootPressed && !shootPressedInPrevFrame) {
            stateManager.currentState.hammerGunShootPressedEvent();

        } else if (!isShootPressed && shootPressedInPrevFrame) {
            stateManager.currentState.hammerGunShootReleasedEvent();

        } else {
            stateManager.currentState.hammerGunNonEventUpdate();
        }
    }

    private void updateFireEffect() {
        if (fireEffectVFX != null) {
            fireEffectVFX.position.x = position.x;
            // Raises the fire effect by 40% of its own height above the player position, e.g. 100
            // px tall gives 40 px.
            fireEffectVFX.position.y = position.y - fireEffectVFX.animation.getHeight() * 0.40f;
        }
    }

    protected void checkTrapInScreen() {
        if (isInDieState()) {
            return;
        }
        if (!DebugFreeScroller.getInstance().showTestObject) {
            if (isPlayerTrappedInScreenX()) {
                // Keeps the movement target inside the camera rectangle with a margin of width /
                // 2.5 horizontally and collision height / 2.5 vertically, e.g. a 100 px wide
                // animation leaves a 40 px margin.
                if (movementTargetPosition.x > CameraController.getCameraRectRight() - animation.getWidth() / 2.5f)
                    movementTargetPosition.x = CameraController.getCameraRectRight() - animation.getWidth() / 2.5f;

                else if (movementTargetPosition.x < CameraController.getCameraRectX() + animation.getWidth() / 2.5f)
                    movementTargetPosition.x = CameraController.getCameraRectX() + animation.getWidth() / 2.5f;
            }
            if (isPlayerTrappedInScreenY()) {
                if (movementTargetPosition.y > CameraController.getCameraRectBottom() - collision.getHeight() / 2.5f)
                    movementTargetPosition.y = CameraController.getCameraRectBottom() - collision.getHeight() / 2.5f;

                else if (movementTargetPosition.y < CameraController.getCameraRectY() + collision.getHeight() / 2.5f)
                    movementTargetPosition.y = CameraController.getCameraRectY() + collision.getHeight() / 2.5f;
            }
        }
    }

    protected void saveInPastPositions() {
        // Both indices advance together, so the gap between rear and front stays fixed and rear
        // trails the newest entry by that many saves. An empty pastPositions array makes the
        // modulo throw.
        rear = (rear + 1) % pastPositions.length;
        front = (front + 1) % pastPositions.length;
        pastPositions[front][0] = position.x;
        pastPositions[front][1] = position.y;
    }

    public void updateTimers() {

        updateBlinkTimer();
        updateSkipColliderTImer();
        updateShootTimer();
        updateSetVictoryStateTimer();
        updateAdrenalineTimer();
        updateThrowTimer();
        updateChargeTimer();
        // The game-over screen is requested once, when the timer fires, and the timer is then
        // switched off.
        if (afterDeathTimer.update(deltaTime)) {
            afterDeathTimer.deactivate();
            ViewGameplay.getInstance().setGameOverScreen();
        }
    }
    private void updateChargeTimer(){
        if(chargeRestIimer.update(deltaTime)){
            chargeRestIimer.deactivate();
        }
    }

    private void updateThrowTimer() {
        if (throwTimer.update(deltaTime)) {
            throwTimer.deactivate();
        }
    }

    protected void updateSetVictoryStateTimer() {
        if (intervalBetweenBossDieAndVictoryState.update(deltaTime)) {
            setLevelClearAfterTimer();
            intervalBetweenBossDieAndVictoryState.deactivate();
        }
    }

    protected void setLevelClearAfterTimer() {
        MusicManager.stopMusic();
        BulletSpawner.StopAllBulletSpawners();
        velocity.y = 0;
        SoundManager.play(Constants.SOUND.Victory, 1, false);
        animation.skeletonAnimation.setAnimation(PlatformService.getHashCode("exit"), false);
        ControllerManager.disable(playerNumber);
        ViewGameplay.playerQuery.getPrimaryPlayer().collision.setCollisionLayer("ignoreCollisions");
        ViewGameplay.BossDied = true;
        if (LaserBooster.isActive && LaserBooster.instance != null) {
            LaserBooster.instance.stopBooster();
        }
        Player firstPlayer = ViewGameplay.playerQuery.getPrimaryPlayer();
        if (firstPlayer.childrenList != null) {
            Iterator<Entity> iterator = firstPlayer.childrenList.getIterator();
            while (iterator.moveNext()) {
                Entity e = iterator.currentElement();
                // Children with ID 353 are cast to BulletSpawner, and their laser beams are
                // removed along with the level-clear shutdown.
                if (e != null && e.ID == 353) {
                    BulletSpawner bulletSpawner = ((BulletSpawner) e);
                    if (bulletSpawner.laserBeam != null) {
                        bulletSpawner.laserBeam.setRemove(true);
                    }
                }
            }
        }

    }

    protected void updateShootTimer() {
        if (shootTimeIntervalTimer.update(deltaTime)) {
            shootTimeIntervalTimer.deactivate();
        }
    }

    protected void updateSkipColliderTImer() {
        if (skipColliderTimer.update(deltaTime)) {
            // The timer is deactivated only when a collider or platform was actually skipped; with
            // neither set it keeps running.
            if (currentSkippedCollider != null) {
                skipColliderTimer.deactivate();
                currentSkippedCollider.skipCollider = false;
                currentSkippedCollider = null;
            }

            if (currentSkippedPlatform != null) {
                skipColliderTimer.deactivate();
                currentSkippedPlatform.platform_ignorePlayer = false;
                currentSkippedPlatform = null;
            }
        }
    }

    protected void updateBlinkTimer() {
        // Every tick of blinkCounter toggles visibility, until blinkDuration expires and
        // stopBlinking restores it.
        if (blinkCounter.update(deltaTime))
            hide = !hide;

        if (blinkDuration.update(deltaTime))
            stopBlinking();
    }

    protected void stopBlinking() {
        blinkCounter.deactivate();
        blinkDuration.deactivate();
        hide = false;
        // Immunity granted by blinking is kept while adrenaline is active.
        if (!isAdrenalineActive)
            isImmune = false;
    }

    public void setTargetPoint() {
        targetPoint.x = targetBone.getWorldX();
        targetPoint.y = targetBone.getWorldY();
    }

    protected void resetCollisionFlags() {
        // These flags are cleared so they hold only if collisions set them again afterwards.
        switchToActivate = null;
        bombSiteToDefuse = null;

        //this condition ensure that there is a single setShootNormalMode if we are using both canActivateSwitch and canDefuseBomb
        if (canActivateSwitch || canDefuseBomb)
            ControllerManager.setShootNormalMode();

        canActivateSwitch = canDefuseBomb = false;
        touchedHoverBoard = null;
        isOnClimbableObject = false;
        canKnifeAttack = false;
        if (playerGroundPlatform != null) {
            playerGroundPlatform = null;
        }
        // The previous jump mode is restored only when a ride had been available.
        if (availableRide != null)
            ControllerManager.setPreviousJumpMode();
        availableRide = null;
    }

    protected void checkTerrainSide() {
        if (ignoreTerrainCollisions || isLieDownAnim()) return;

        // The result of the rear-side check is discarded. It can still push the player out of a
        // wall behind and apply hurt damage.
        checkTerrainSide(-movingDirection);
        canMoveForward = checkTerrainSide(movingDirection);

        if (!canMoveForward || stopMovementForRide) {
            stop();
        }
        stopMovementForRide = false;
    }

    /*
     *   calculates width and height based on collision
     *   add velocity to collider
     *   check for isCollision
     *   returns false if there is a collision with the side we're checking, else true
     *
     * */
    private boolean checkTerrainSide(float direction) {
        CollisionPoly collision;
        Collision collider = this.collision.collisionSpineAABB.getCollider(bodyColliderIndex);
        float colliderWidth = collider.getWidth();
        // colliderHeight is half the collider height, and the probe starts at the collider's
        // vertical middle.
        float colliderHeight = (collider.getBottom() - collider.getTop()) / 2;
        // The probe sits on the leading edge of the collider, shifted by one frame of velocity, so
        // walls are met before overlapping.
        float playerX = position.x + (colliderWidth / 2) * direction;
        playerX += velocity.x * direction;
        float playerY = collider.getTop() + colliderHeight;
        playerY += velocity.y;
        collision = PolygonMap.getInstance().isCollision(playerX, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        // Types 2 and 3 and lying poses use one probe at mid-height. Other players also probe 0.8
        // half-heights above and 0.55 below, stopping at the first hit.
        if (playerType == 2 || playerType == 3 || isLieDownAnim()) {
            collision = PolygonMap.getInstance().isCollision(playerX, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
        } else {
            if (collision == null) {
                collision = PolygonMap.getInstance().isCollision(playerX, playerY - colliderHeight * 0.8f, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            }
            collPos.addElement(new Point(playerX, playerY - colliderHeight * 0.8f));

            if (collision == null) {
                collision = PolygonMap.getInstance().isCollision(playerX, playerY + colliderHeight * 0.55f, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            }
            collPos.addElement(new Point(playerX, playerY + colliderHeight * 0.55f));
        }

        collPos.addElement(new Point(playerX, playerY));

        if (collision != null && !collision.igoreTopAndSideCollision && !collision.ignorePlayer && !collision.skipCollider) {
            if (!collision.isDeathCollider && !collision.isHurtNoCollisionCollider) {
                float closestCollisionX = Utility.getClosestValueFromArray(collision.getPointsOfIntersectionX(collision.collisionY), position.x);
                if ((position.x + (colliderWidth / 2) * direction) * direction > direction * closestCollisionX) {// dot product and checking if collision is on the side and not behind
                    // Snaps the player so the collider edge rests exactly on the nearest
                    // intersection. Returning false marks this side as blocked.
                    position.x = closestCollisionX - (colliderWidth / 2) * direction;
                    if (collision.isHurtCollider) {
                        int damageType = collision.doesShockDamage ? 2 : 1;
                        hurt(null, collision.damage, damageType);
                    }
                    return false;
                }
                return true;
            } else {
                if (collision.isHurtNoCollisionCollider) {
                    int damageType = collision.doesShockDamage ? 2 : 1;
                    hurt(null, collision.damage, damageType);
                }
            }
        }
        return true;
    }

    private boolean isLieDownAnim() {
        if (animation.currentState == playerConstants.LIE || animation.currentState == playerConstants.LIE_KNIFE || animation.currentState == playerConstants.LIE_HURT || animation.currentState == playerConstants.LIE_SHOOT)
            return true;

        return false;
    }

    protected float getCollisionWidth() {
        return collision.collisionSpineAABB.getCollider(bodyColliderIndex).getWidth();
    }

    protected void checkTerrainBelow() {
        // The previous ground collider is released before any early return, so a climbing or
        // ignoring player is never left attached.
        resetGroundCollider();
        if (isOnClimbableObject || ignoreTerrainCollisions) {
            return;
        }

        currentGroundSlope = 0;
        final float playerX = position.x;
        // Probes at the feet one frame ahead. Under anti-gravity the probe stays at the feet
        // without velocity.
        float playerY = position.y + distanceFromCenterToPlayerFeet + velocity.y;
        if(antiGrav){
            playerY = position.y + distanceFromCenterToPlayerFeet;
        }
        // Type 2 probes two feet, each 0.37 of the half width from the center, ahead first and
        // then behind in the moving direction.
        final float distanceBetweenFeet = (this.collision.getWidth()/2) *0.37f;
        CollisionPoly collision = PolygonMap.getInstance().isCollision(position.x, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);

        if (playerType != 2) {
            collPos.addElement(new Point(playerX, playerY));
        } else {
            collision = PolygonMap.getInstance().isCollision(playerX + distanceBetweenFeet * movingDirection, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            collPos.addElement(new Point(playerX + distanceBetweenFeet, playerY));
            if (collision == null) {
                collision = PolygonMap.getInstance().isCollision(playerX - distanceBetweenFeet * movingDirection, playerY, CollisionPoly.IGNORE_PLAYER_COLLIDER);
            }
            collPos.addElement(new Point(playerX - distanceBetweenFeet, playerY));
        }

        // Ground is accepted only while falling (velocity.y > 0), except for type 2, which lands
        // at any vertical speed.
        if (collision == null || (velocity.y <= 0 && playerType != 2) || collision.skipCollider) {
            isOnGround = false;
            return;
        }

        if(collision.playerSlidingSpeed!=0){
            position.x+=collision.playerSlidingSpeed;
        }

        if (collision.isDeathCollider) {
            int damageType = !collision.doesShockDamage ? 1 : 2;
            die(null, damageType, true, true);
            return;

        } else if (collision.isHurtNoCollisionCollider) {
            isOnGround = false;
            int damageType = !collision.doesShockDamage ? 1 : 2;
            hurt(null, collision.damage, damageType);
            return;
        }

        setOnGround(collision, playerY);
        resetJumpCount();

        // A small downward speed keeps the next frame's probe below the feet, so the player stays
        // attached on slopes and edges.
        if (playerType != 2)
            velocity.y = 6f;

        isOnGround = true;

        if (collision.isHurtCollider) {
            int damageType = collision.doesShockDamage ? 2 : 1;
            hurt(null, collision.damage, damageType);
        }
        // Under anti-gravity the player is snapped and its jumps are reset, yet it is still
        // treated as airborne.
        if(antiGrav)
            isOnGround = false;
    }

    public float calculateDistFromCenterToBottomCollider() {
        return collision.collisionSpineAABB.getCollider(bodyColliderIndex).getBottom() - position.y;
    }

    protected float getDistanceFromCenterToTopCollider() {
        float topCollider = collision.collisionSpineAABB.getCollider(bodyColliderIndex).getTop();
        return position.y - topCollider;
    }

    /*
     *  first Element:  Y-Coordinate
     *  second Element: angle of the edge in degrees
     * */
    protected void setOnGround(CollisionPoly collision, float playerY) {
        // The list alternates Y values and edge angles, so closestIndex must land on a Y entry and
        // closestIndex + 1 holds its angle.
        float[] list = collision.getPointsOfIntersectionYAndAngleOfEdge(collision.collisionX);
        int closestIndex = Utility.getClosestValueFromArray_alternate(list, playerY);
        float collisionY = list[closestIndex];
        collPos.addElement(new Point(collision.collisionX, collisionY));

        float newRotation = -list[closestIndex + 1];
        // An edge angle of 90 is treated as flat. Other angles are mirrored by moving direction.
        newRotation = newRotation == 90 ? 0 : newRotation * movingDirection;

        // Keeps the new angle on the same side of the circle as the current rotation, e.g. 350
        // against a current 10 becomes -10.
        if (Math.abs(rotation - newRotation) > 180) {
            newRotation = newRotation - 360;
        }

        // Slopes steeper than 70 degrees are not stood on.
        if (Math.abs(newRotation) > 70) {
            isOnGround = false;
            return;
        }
        collision.playersStandingOn.addElement(this);
        playerGroundCollider = collision;

        // Rounded up to a whole pixel. Aerial levels hold the player FLY_UPWARD_VELOCITY higher.
        position.y = (float) Math.ceil((LevelInfo.isAerialLevel()) ? (collisionY - distanceFromCenterToPlayerFeet - FLY_UPWARD_VELOCITY) : (collisionY - distanceFromCenterToPlayerFeet));
        currentGroundSlope = newRotation;
    }

    public void die(Entity e, int damageType, boolean directDamage, boolean force) {
        // Direct damage ignores immunity and ninja jumping; indirect deaths are blocked by either.
        if (!directDamage && (isImmune || isNinjaJumping)) return;
        stateManager.setDieState(e, damageType, force);
    }

    public boolean isInDieState() {
        return stateManager != null && stateManager.isInDieState();
    }

    public void hurt() {
        if (isImmune || isNinjaJumping)
            return;
        hurt(null, 1, 1);
    }
}
