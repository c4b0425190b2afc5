/*
 * Drives a polygon decoration that can travel along a path, rotate in several modes, follow the
 * camera, carry players standing on its platform collision and play a positional sound. Each frame
 * update() records the old position, applies camera following, then rotates, moves along the path,
 * drags standing players, shifts the platform collision by the frame's delta and checks sound and
 * screen-entry events, in that order. The cinematic hooks split this into a before-step that
 * records old position and rotation and an after-step that finishes movement. Switch events can
 * change speed, angles, direction, reset position and sound playback at runtime.
 */
package com.taltavik.gamemanager.decorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.camera.CameraEventListerner;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;

public class DecorationPolygonMoving extends DecorationPolygon implements CameraEventListerner {
    private static final String FOLLOW_CAMERA = "followCamera";
    public boolean staticX;
    public boolean staticY;
    public float angularVelocity;
    public int startAngle;
    public int destinationAngle;
    public float stopAngleInterVals;
    public float resetRot;
    public CollisionPoly platformCollision;
    /**
     * Position and rotation restored by resetEntity; the posX and posY switch attributes write
     * here rather than to position.
     */
    public Point resetPoint = new Point();
    public boolean isTrain;
    public boolean dontRotateWithParent;
    /**
     * Reentry guard for _deallocateClass while the superclass tears down.
     */
    boolean blockDeallocation = false;
    boolean isBgScrollingWater;
    private int maxAngle;
    private boolean stopAtMaxAngle;
    /**
     * Rotation at the start of this frame's rotation step; applySpeedToEachPlayer uses rotation
     * minus this to turn riders with the platform.
     */
    private float preRotation;
    private float decoPolyMoveX, decoPolyMoveY;
    private int pathType;
    private int rotateType;
    private Timer stopRotationTimer;
    private int stopForSec;
    /**
     * Position before this frame's movement; platform collision and riders are shifted by position
     * minus these values, so they must be captured before any movement.
     */
    private float oldPosX, oldPosY;

    private int playType;
    private int stopType;
    private int soundID;
    private int soundLoopCount;
    /**
     * Loop count -1 is passed to SoundManager.play as a looping request.
     */
    private Timer playDelayTimer; // null if no delay

    private float soundVolume;
    private float soundPitch;
    /**
     * Handle of the last started sound instance; -1 until playSound has run once.
     */
    private long soundInstanceID = -1;
    /**
     * Counts frames so the sound volume is refreshed only every 31st frame.
     */
    private int frameCounter;
    /**
     * Set when a sound was stopped because it went inaudible or the entity slept, so a looping
     * sound can be restarted later.
     */
    boolean soundAutoSwitchedOff;

    private int PLAY_TYPE_SCREEN_ENTER = 1, PLAY_TYPE_SWITCH = 2;
    private int STOP_TYPE_SCREEN_EXIT = 1, STOP_TYPE_SWITCH = 2;
    /**
     * Last known result of the paint-rect test, used to fire enter and exit events only on a
     * change.
     */
    private boolean isInsideScreen;

    private boolean followCamera;
    private boolean followCameraX;
    private boolean followCameraY;
    /**
     * Offset from camera center to this decoration, captured once and scaled with camera size so
     * the decoration keeps its relative place while the camera zooms.
     */
    private float originalDistanceX;
    private float originalDistanceY;
    /**
     * Camera width at capture time; 0 means the follow values have not been captured yet.
     */
    private float camOriginalWd;
    private float camOriginalHt;


    public DecorationPolygonMoving(EntityMapInfo mapInfo) {
        super(mapInfo);
        ID = Constants.ID_DECORATION_POLYGON_MOVING;
        isInsideScreen = false;

        setSoundAttributes(mapInfo);

        // Registers with CameraController only when followCamera is set at construction; the
        // string switch handler later toggles the flag but does not register.
        followCamera = Boolean.parseBoolean(mapInfo.attributes.get(FOLLOW_CAMERA, "false"));
        if (followCamera) {
            followCameraX = Boolean.parseBoolean(mapInfo.attributes.get("followCameraX", "true"));
            followCameraY = Boolean.parseBoolean(mapInfo.attributes.get("followCameraY", "true"));

            CameraController.addEventListener(this);
        }
    }

    /**
     * Releases owned colliders, point and timers, then the superclass; the flag makes a nested
     * call during super._deallocateClass return immediately, and it is cleared afterwards so the
     * object can be deallocated again later.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        if (platformCollision != null) platformCollision._deallocateClass();
        platformCollision = null;
        if (resetPoint != null) resetPoint._deallocateClass();
        resetPoint = null;
        if (stopRotationTimer != null) stopRotationTimer._deallocateClass();
        stopRotationTimer = null;
        if (playDelayTimer != null) playDelayTimer._deallocateClass();
        playDelayTimer = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Sound setup only runs when the map gives a soundPath; otherwise soundID stays 0 and the play
     * types stay 0, so neither screen events nor playSoundEvent from screen entry trigger
     * anything.
     */
    private void setSoundAttributes(EntityMapInfo mapInfo) {
        String soundFilePath = mapInfo.attributes.get("soundPath");
        if (soundFilePath == null) return;     // no sound path

        soundID = PlatformService.getHashCode(soundFilePath);
        SoundManager.add(soundID, soundFilePath);

        // Any value other than "enterScreen" or "exitScreen" falls back to switch-driven play or
        // stop.
        playType = mapInfo.attributes.get("soundPlayType", "switch").equals("enterScreen") ? PLAY_TYPE_SCREEN_ENTER : PLAY_TYPE_SWITCH;
        stopType = mapInfo.attributes.get("soundStopType", "switch").equals("exitScreen") ? STOP_TYPE_SCREEN_EXIT : STOP_TYPE_SWITCH;
        soundLoopCount = Integer.parseInt(mapInfo.attributes.get("soundLoopCount", "1"));
        soundVolume = Float.parseFloat(mapInfo.attributes.get("soundVolume", "1"));
        soundPitch = Float.parseFloat(mapInfo.attributes.get("soundPitch", "0"));

        // A delay timer is only created for a nonzero delay; playSoundEvent then arms it instead
        // of playing at once.
        float playDelayTime = Float.parseFloat(mapInfo.attributes.get("soundPlayDelayTime", "0"));
        if (playDelayTime != 0) {
            playDelayTimer = new Timer(playDelayTime);
        }
    }

    public void setOldPos(float oldX, float oldY) {
        oldPosX = oldX;
        oldPosY = oldY;
    }

    @Override
    public void resetEntity() {
        // Called before position changes so the old values used for deltas reflect the pre-reset
        // state.
        saveOldParameters();
        rotation = resetRot;
        position.x = resetPoint.x;
        position.y = resetPoint.y;

        if (platformCollision != null) platformCollision.setPosition(position.x, position.y);
        // Path state is re-seeded from the restored position.
        if (pathWay != null) pathWay.setInitialAttributes(this, -1);

        updateChildren();
    }

    @Override
    public void update() {
        // Must run before super.update and all movement so that updatePlatformCollision and
        // applySpeedToEachPlayer see the full frame delta.
        oldPosX = position.x;
        oldPosY = position.y;

        super.update();
        if (followCamera) {
            // Camera following is suspended while the camera is under manual control, and the
            // first automatic frame captures the reference offsets. Example: captured width 800,
            // center x 500, position 300 gives distance 200; if width becomes 1000 the ratio is
            // 1.25, distance 250, and with center 600 the position becomes 350.
            if (!CameraController.isManualControl()) {
                setInitialValues();
                if (followCameraX) {
                    float widthRatio = CameraController.getCameraRectWidth() / camOriginalWd;//calculate ratio by which camera rect width has changed
                    float distanceXWithRatio = originalDistanceX * widthRatio;
                    position.x = CameraController.getCameraCenterX() - distanceXWithRatio;
                }
                if (followCameraY) {
                    float heightRatio = CameraController.getCameraRectHeight() / camOriginalHt;//calculate ratio by which camera rect height has changed
                    float distanceYWidth = originalDistanceY * heightRatio;
                    position.y = CameraController.getCameraCenterY() - distanceYWidth;
                }
            }
        }
        // Order matters: rotation first so preRotation and rotation are final before riders are
        // moved, then path movement, then riders, then the collider catches up with the new
        // position and rotation.
        rotateWhileFollowing();
        followPath();
        applySpeedToPlayer();
        updatePlatformCollision();
        checkForSoundEvent();
        checkForScreenEvents();
    }

    /**
     * Values are captured lazily on the first camera-follow frame and never again, since the zero
     * test fails once they are set.
     */
    private void setInitialValues() {
        if (camOriginalHt == 0) {
            camOriginalHt = CameraController.getCameraRectHeight();
            originalDistanceY = CameraController.getCameraCenterY() - position.y;
        }
        if (camOriginalWd == 0) {
            camOriginalWd = CameraController.getCameraRectWidth();
            originalDistanceX = CameraController.getCameraCenterX() - position.x;
        }
    }

    /**
     * The delay timer plays the sound once when it fires and is deactivated until playSoundEvent
     * arms it again.
     */
    private void checkForSoundEvent() {
        if (playDelayTimer != null) {
            if (playDelayTimer.update(deltaTime)) {
                playDelayTimer.deactivate();
                playSound();
            }
        }

        // Volume work only happens once a sound instance has been started.
        if (soundInstanceID != -1) {
            frameCounter++;
            if (frameCounter > 30) {
                updateSoundVolume();
                frameCounter = 0;
            }

            // Only looping sounds are restarted; one-shot sounds stopped for inaudibility stay
            // off.
            if (soundAutoSwitchedOff && soundLoopCount == -1) {
                // turn looping sound back on once it is audible again
                if (volume * soundVolume > 0) {
                    playSoundEvent();
                    soundAutoSwitchedOff = false;
                }
            }
        }

    }

    /**
     * Applies the entity's current volume times the configured sound volume; when that product
     * reaches 0 or less the sound is stopped rather than left playing silently.
     */
    private void updateSoundVolume() {
        Sound sound = SoundManager.get(soundID);
        if (sound.isPlaying(soundInstanceID)) {
            sound.setVolume(soundInstanceID, volume * soundVolume);

            // turn off sound while it is inaudible
            if (volume * soundVolume <= 0) {
                stopSound();
                soundAutoSwitchedOff = true;
            }
        }
    }

    /**
     * Edge-triggered: onScreenEnter and onScreenExit fire once per change of visibility against
     * PolygonMap.paintRect, not every frame.
     */
    private void checkForScreenEvents() {
        if (isInsideScreen) {
            // if inside earlier and not inside now -> trigger onScreenExit
            if (!areObjectBoundsInsideRect(PolygonMap.paintRect)) {
                onScreenExit();
                isInsideScreen = false;
            }
        } else {
            // if not inside earlier and is inside now  -> trigger onScreenEnter
            if (areObjectBoundsInsideRect(PolygonMap.paintRect)) {
                onScreenEnter();
                isInsideScreen = true;
            }
        }
    }

    private void onScreenEnter() {
        if (playType == PLAY_TYPE_SCREEN_ENTER) playSoundEvent();
    }

    private void onScreenExit() {
        if (stopType == STOP_TYPE_SCREEN_EXIT) stopSound();
    }

    /**
     * Moves by velocity times frame time, so speed units are per second of deltaTime. Example: vX
     * 1.2 with deltaTime 0.5 moves 0.6.
     */
    public void movePoly(float vX, float vY) {
        position.x += vX * deltaTime;
        position.y += vY * deltaTime;
        updateBounds();
    }

    /**
     * Recomputes the axis-aligned box; bounds holds offsets from position as left, top, right,
     * bottom at indices 0, 1, 2, 3.
     */
    private void updateBounds() {
        if (position == null || bounds == null) {
            Debug.print("nullPointer: " + this + ", pos: " + position + ", bounds: " + bounds, Debug.INFO);
        }

        // With no bounds array a 200 by 200 box centered on position is used.
        if (bounds == null) {
            left = position.x - 100;
            right = position.x + 100;
            top = position.y - 100;
            bottom = position.y + 100;
        } else {
            left = position.x + bounds[0];
            right = position.x + bounds[2];
            top = position.y + bounds[1];
            bottom = position.y + bounds[3];
        }

        // When a platform collider exists its extent replaces the computed box.
        if (platformCollision != null) {
            left = platformCollision.left;
            right = platformCollision.right;
            top = platformCollision.top;
            bottom = platformCollision.bottom;
        }
    }

    /**
     * Stored before any rotation change so the rotation delta for this frame can be applied to
     * riders.
     */
    private void rotateWhileFollowing() {
        preRotation = rotation;
        // 1: ping-pong, 2: once, 4: along the path, otherwise endless loop
        if (rotateType == 1) {
            rotatePingPong();
        } else if (rotateType == 2) {
            rotateOnce();
        } else if (rotateType == 4 && pathWay != null) {
            rotateAccordingToPath();
        } else {
            rotateLoop();
        }
    }

    /**
     * Marks the sound as auto switched off so a looping sound can be restarted by
     * checkForSoundEvent once the entity is audible again.
     */
    @Override
    public void stopSoundsOnSleep() {
        super.stopSoundsOnSleep();
        if (SoundManager.isPlaying(soundID, soundInstanceID)) {
            stopSound();
            soundAutoSwitchedOff = true;
        }
    }

    /**
     * Requires setStopRotationTimer to have been called, since the timer is used without a null
     * check. While the timer is active and the wrapped angle lies within one step past a multiple
     * of stopAngleInterVals, rotation holds until the timer update returns true. Example: interval
     * 90, velocity 2, angle 181 gives 181 % 90 = 1, which is under 2, so it pauses.
     */
    private void rotateLoop() {

        float angle = Utility.wrapAngle(rotation);
        if (stopRotationTimer.isActive() && (angle % stopAngleInterVals < Math.abs(angularVelocity)))
            if (!stopRotationTimer.update(deltaTime))
                return;
        rotation += angularVelocity;
    }

    /**
     * Aims rotation along the current path velocity: straight vertical motion targets 90 or -90,
     * otherwise the inverse tangent of the absolute slope is taken and negated when both
     * components share a sign.
     */
    private void rotateAccordingToPath() {
        float angularTargetToReach = 0;
        if (velocity.x == 0) {
            if (velocity.y <= 0) {
                angularTargetToReach = 90;
            } else {
                angularTargetToReach = -90;
            }
        } else
            angularTargetToReach = Utility.getInverseTan(Math.abs(velocity.y / velocity.x));

        if (velocity.x != 0) {
            if (velocity.x * velocity.y > 0) {
                angularTargetToReach *= -1;
            }
            // Moving the target by 360 when it is more than 180 away keeps the interpolation from
            // swinging the long way round.
            if (Math.abs(rotation - angularTargetToReach) > 180) {
                angularTargetToReach -= 360;
            }
        }
        // Eases toward the target with a 0.05 factor each frame instead of snapping.
        rotation = Utility.lerp(rotation, angularTargetToReach, 0.05f);
    }

    /**
     * Rotates one way until it reaches destinationAngle or, when a maxAngle switch was set, passes
     * maxAngle, then sets angularVelocity to 0 so later frames add nothing.
     */
    private void rotateOnce() {
        float angle = Utility.wrapAngle(rotation);
        if (stopRotationTimer.isActive() && (angle % stopAngleInterVals < Math.abs(angularVelocity)))
            if (!stopRotationTimer.update(deltaTime))
                return;

        rotation += angularVelocity;
        angle = Utility.wrapAngle(rotation);

        // once maxAngle is passed, clamp to it and stop rotating
        if (stopAtMaxAngle && ((rotation <= maxAngle && angularVelocity < 0) || (rotation > maxAngle && angularVelocity > 0))) {

            rotation = maxAngle;
            angularVelocity = 0;
        }

        // Stops when within one step of the destination on the circle, since exact equality may be
        // stepped over.
        if (Utility.getCircularDistance(angle, destinationAngle) < Math.abs(angularVelocity)) {
            angularVelocity = 0;
        }
    }

    /**
     * A nonzero stop time selects the variant that pauses at interval angles and uses a tolerance
     * test for turning around.
     */
    private void rotatePingPong() {

        if (stopForSec != 0)
            pingPongFlippingRotation();
        else
            pingPongNormalRotation();
    }

    /**
     * On arriving within one step of the destination the two end angles swap, with the new start
     * taken as the current truncated angle, and the direction reverses.
     */
    private void pingPongFlippingRotation() {
        float angle = Utility.wrapAngle(rotation);
        if (stopRotationTimer.isActive() && (angle % stopAngleInterVals < Math.abs(angularVelocity)))
            if (!stopRotationTimer.update(deltaTime))
                return;
        rotation += angularVelocity;
        angle = Utility.wrapAngle(rotation);
        if (Utility.getCircularDistance(angle, destinationAngle) < Math.abs(angularVelocity)) {
            destinationAngle = this.startAngle;
            this.startAngle = (int) angle;
            angularVelocity *= -1;
        }
    }

    /**
     * Turns around only when the truncated wrapped angle equals destinationAngle exactly. Example:
     * start 0, destination 90, velocity 1: at 90 the destination becomes 0, start becomes 90 and
     * velocity becomes -1.
     */
    private void pingPongNormalRotation() {

        rotation += angularVelocity;
        int angle = (int) Utility.wrapAngle(rotation);
        if (angle == destinationAngle) {
            destinationAngle = startAngle;
            this.startAngle = angle;
            angularVelocity *= -1;
        }
    }

    /**
     * Shifts the collider by this frame's movement and then re-rotates it about position, so
     * oldPosX and oldPosY must already hold the pre-move values.
     */
    public void updatePlatformCollision() {
        if (platformCollision != null) {
            platformCollision.shiftPosition((position.x - oldPosX), (position.y - oldPosY));
            platformCollision.rotate(position, rotation);
        }
    }

    /**
     * Places the collider directly, without the rotation step the no-argument version performs.
     */
    public void updatePlatformCollision(float x, float y) {
        if (platformCollision != null) {
            platformCollision.setPosition(x, y);
        }
    }

    /**
     * Links the collider back to this decoration and marks it as moving; moveEnemy defaults to
     * true when the map does not set it.
     */
    public void setPlatformCollider(CollisionPoly col) {
        platformCollision = col;
        platformCollision.ownerDecoration = this;
        platformCollision.isMovingCollision = true;
        platformCollision.colliderProperties |= CollisionPoly.MOVING_COLLISION_POLY;
        platformCollision.moveEnemy = Boolean.parseBoolean(entityMapInfo.attributes.get("moveEnemy", "true"));
    }

    /**
     * Path logic may replace velocity before the move is applied; without a path the existing
     * velocity keeps being applied.
     */
    private void followPath() {
        if (pathWay != null)
            velocity = pathWay.update(position, velocity, movementSpeed, pathType);

        updatingPosition();
    }

    /**
     * Displacement per frame is movementSpeed times velocity times deltaTime. Example: speed 2,
     * velocity (0.6, 0.8), deltaTime 0.5 moves by (0.6, 0.8).
     */
    private void updatingPosition() {
        decoPolyMoveX = movementSpeed * velocity.x;
        decoPolyMoveY = movementSpeed * velocity.y;
        movePoly(decoPolyMoveX, decoPolyMoveY);
    }

    public void setRotationType(int rotateType) {
        this.rotateType = rotateType;
    }

    public void setMovementSpeed(float movementSpeed) {
        this.movementSpeed = movementSpeed;
    }

    /**
     * Angles are truncated to whole numbers, which pingPongNormalRotation relies on for its exact
     * comparison.
     */
    public void setRotationParameters(float startAngle, float destinationAngle, float angularVelocity) {
        this.startAngle = (int) startAngle;
        this.destinationAngle = (int) destinationAngle;
        this.angularVelocity = angularVelocity;
    }

    /**
     * Creates and starts the timer that the rotate methods read; a value of 0 still creates a
     * timer and keeps ping-pong in the non-pausing variant.
     */
    public void setStopRotationTimer(int stopRotationTimeForSec) {
        stopForSec = stopRotationTimeForSec;
        stopRotationTimer = new Timer(stopForSec);
        stopRotationTimer.activate();
    }

    /**
     * Carries this child along with its parent: translate by the parent's delta, with staticX or
     * staticY zeroing that axis, then rotate the result about the parent's position using the
     * supplied cos and sin. Trains are skipped entirely.
     */
    @Override
    public void updateFromParent(float parentDx, float parentDy, float parentAngleChange, float cosVal, float sinVal) {
        if (isTrain) return;

        float incVectorX = parentDx;
        float incVectorY = parentDy;
        if (staticX) incVectorX = 0;
        if (staticY) incVectorY = 0;

        saveOldParameters();

        position.x += incVectorX;
        position.y += incVectorY;

        float newX = Utility.getRotatedPointX(((Entity) parent).position.x, ((Entity) parent).position.y, position.x, position.y, cosVal, sinVal);
        float newY = Utility.getRotatedPointY(((Entity) parent).position.x, ((Entity) parent).position.y, position.x, position.y, cosVal, sinVal);
        position.x = newX;
        position.y = newY;

        // The net change after both translation and rotation is applied to the current and
        // original bounds and to the collider.
        float dx = position.x - oldX;
        float dy = position.y - oldY;
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
        orignalLeft += dx;
        orignalRight += dx;
        orignalTop += dy;
        orignalBottom += dy;

        if (platformCollision != null)
            platformCollision.shiftPosition(dx, dy);

        // A child that does not rotate with its parent still orbits the parent's position; only
        // its own rotation is left unchanged.
        if (dontRotateWithParent)
            parentAngleChange = 0;
        rotation += parentAngleChange;

        if (platformCollision != null)
            platformCollision.rotate(position, rotation);

        applyParentChangesToPlayer(dx, dy, parentAngleChange);
        updateChildren();

        // Re-registers in the map grid because the position may have moved into another cell.
        if (PolygonMap.getInstance() != null && gameObject != null)
            PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
    }

    /**
     * Moves every player standing on the platform collision by the platform's translation and
     * rotation change this frame.
     */
    private void applySpeedToPlayer() {
        if (platformCollision != null && platformCollision.playersStandingOn.size() > 0) {
            Iterator<Player> iteratorPlayers = platformCollision.playersStandingOn.getIterator();
            while (iteratorPlayers.moveNext()) {
                applySpeedToEachPlayer(iteratorPlayers.currentElement());
            }
        }
    }

    private void applySpeedToEachPlayer(Player player) {

        // Skips the player when the platform's y moved by more than the player's maxVelocityY this
        // frame.
        if (position.y - oldPosY > player.maxVelocityY) return;

        // The player's point half a collision height from its position is shifted by the platform
        // delta, rotated about the platform position by rotation minus preRotation, then converted
        // back. Example: platform moves 3 in x with no rotation, so the player moves 3 in x.
        float oldPlayerX = player.position.x + (position.x - oldPosX);
        float oldPlayerY = player.position.y + (position.y - oldPosY) + player.collision.getHeight() / 2;
        float newPlayerX = Utility.getRotatedPointX(position.x, position.y, oldPlayerX, oldPlayerY, rotation - preRotation);
        float newPlayerY = Utility.getRotatedPointY(position.x, position.y, oldPlayerX, oldPlayerY, rotation - preRotation);
        player.setPosition(newPlayerX, newPlayerY - player.collision.getHeight() / 2);
    }

    private void applyParentChangesToPlayer(float parentDx, float parentDy, float angleDiff) {
        if (platformCollision != null && platformCollision.playersStandingOn.size() > 0) {
            Iterator<Player> iteratorPlayers = platformCollision.playersStandingOn.getIterator();
            while (iteratorPlayers.moveNext()) {
                applyParentChangesToEachPlayer(iteratorPlayers.currentElement(), parentDx, parentDy, angleDiff);
            }
        }
    }

    /**
     * Same as applySpeedToEachPlayer but with the parent-induced delta and angle change, and with
     * no vertical speed limit.
     */
    private void applyParentChangesToEachPlayer(Player player, float dx, float dy, float angleChange) {
        float oldPlayerX = player.position.x + dx;
        float oldPlayerY = player.position.y + dy + player.collision.getHeight() / 2;
        float newPlayerX = Utility.getRotatedPointX(position.x, position.y, oldPlayerX, oldPlayerY, angleChange);
        float newPlayerY = Utility.getRotatedPointY(position.x, position.y, oldPlayerX, oldPlayerY, angleChange);
        player.setPosition(newPlayerX, newPlayerY - player.collision.getHeight() / 2);
    }

    /**
     * Cos and sin are cached before super.paint so drawing uses this frame's rotation.
     */
    public void paint(PolygonSpriteBatch polyBatch, Point mapPosition) {
        cachedCos = Utility.getCos(rotation);
        cachedSin = Utility.getSin(rotation);

        // Once UV scrolling has started, high-precision rendering is requested every paint.
        if (isBgScrollingWater)
            GameGDX.instance.requestHighpRendering();

        super.paint(polyBatch, mapPosition);
        drawBounds(polyBatch, mapPosition);

        if (pathWay != null)
            pathWay.paint(polyBatch, mapPosition);
    }


    /**
     * Updates if the parent (when its ID is not -1) should update, if the path's box overlaps the
     * paint rect, if the running cinematic is in view, or if the superclass test passes.
     */
    public boolean shouldUpdateObject(Rect paintRect) {

        boolean parentPaintingCheck = false;

        if (parent.ID != -1) {
            parentPaintingCheck = parent.shouldUpdateObject(paintRect);
        }
        if (parentPaintingCheck) return true;

        boolean pathVisible = false;
        if (!parentPaintingCheck && pathWay != null) {
            pathVisible = isPathInMap(paintRect);
        }
        if (parentPaintingCheck) return true;

        boolean cinematicInMap = false;
        if (currentEntityTimeLineManager != null) {
            cinematicInMap = currentEntityTimeLineManager.cinematic.shouldUpdateObject(paintRect);
        }
        if (cinematicInMap) return true;

        return parentPaintingCheck || pathVisible || cinematicInMap || super.shouldUpdateObject(paintRect);
    }

    /**
     * Overlap test with the path box, using left plus width as the rect's right edge.
     */
    private boolean isPathInMap(Rect paintRect) {
        return pathWay.left < paintRect.getLeft() + paintRect.getWidth() && pathWay.right > paintRect.getLeft() && pathWay.top < paintRect.getBottom() && pathWay.bottom > paintRect.getTop();
    }

    private boolean isDecorationInRect(Rect rect) {
        return left < rect.getRight() && right > rect.getLeft() && top < rect.getBottom() && bottom > rect.getTop();
    }



    public void setPathType(int type) {
        pathType = type;
    }

    /**
     * Requires pathWay to be set. For path type 2 starting at or beyond the last point, the path
     * direction is reversed and velocity aimed at the previous point so movement begins backwards.
     */
    public void initialize() {
        if (pathWay.sourceIndex >= pathWay.path.length - 1 && pathType == 2) {
            pathWay.direction = -1;
            pathWay.destinationIndex = pathWay.sourceIndex + pathWay.direction;
            velocity = Utility.getDirectionVector(position, new Point(pathWay.path[pathWay.destinationIndex][0], pathWay.path[pathWay.destinationIndex][1]));
            pathWay.initialDestinationIndex = pathWay.destinationIndex;
        }
    }

    /**
     * Records position and rotation before the cinematic moves this object, so the after-step can
     * compute the deltas for riders and the collider.
     */
    @Override
    public void updateBeforeCinematicTimeLineUpdate() {
        oldPosX = position.x;
        oldPosY = position.y;
        preRotation = rotation;
    }

    /**
     * Finishes the frame after the cinematic: path move, riders and collider, in the same order as
     * update.
     */
    @Override
    public void updateAfterCinematicTimeLineUpdate() {
        followPath();
        applySpeedToPlayer();
        updatePlatformCollision();
        /*
         * moving the textures UV if moveWithPlayer
         */
        if (moveWithPlayer) {
            if (currentEntityTimeLineManager != null) {
                if (currentEntityTimeLineManager.isUVTimelineExist && currentEntityTimeLineManager.currentFrame != 0) {
                    isBgScrollingWater = true;
                    PolygonMap map = PolygonMap.getInstance();
                    float speef = (float) (map.mapPositionInWorldCordinates.y - map.mapPositionInWorldCordinatesLastFrame.y) / 512;
                    for (int i = 0; i < faces.length; i++) {
                        for (int j = 0; j < faces[i].vertices.length; j += 5) {
                            float offSetY = faces[i].vertices[j + 4];
                            if (currentEntityTimeLineManager.currentFrame != -1 && currentEntityTimeLineManager.currentFrame != 1800)
                                faces[i].vertices[j + 4] = offSetY + speef;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateObjectBounds() {
        this.updateBounds();
    }


    /**
     * Only followCamera is handled here; any other string attribute goes to the superclass.
     */
    @Override
    protected void onSwitchEvent(Switch_v2 sw, String attributeName, String value) {
        switch (attributeName) {
            case FOLLOW_CAMERA:
                followCamera = value.equals("true");
                break;
            default:
                super.onSwitchEvent(sw, attributeName, value);
        }
    }

    /**
     * Each attribute name is tested independently and case-insensitively, so one call acts on at
     * most one branch per matching name.
     */
    @Override
    public void onSwitchEvent(Switch_v2 sw, String name, float value) {
        if (name.equalsIgnoreCase("speed")) {
            movementSpeed = value;
        }
        if (name.equalsIgnoreCase("angularVelocity")) {
            angularVelocity = value;
        }
        if (name.equalsIgnoreCase("sweepAngle")) {
            destinationAngle = (int) value;
        }
        // Setting maxAngle also makes it the destination and enables the clamp in rotateOnce; a
        // value of -999 is ignored.
        if (name.equalsIgnoreCase("maxAngle")) {
            if (value != -999) {
                stopAtMaxAngle = true;
                maxAngle = (int) value;
                destinationAngle = maxAngle;
            }
        }

        if (name.equalsIgnoreCase("reverseDirection") || name.equalsIgnoreCase("changeDirection")) {
            if (velocity != null && pathWay != null)
                velocity = pathWay.changeDirection();
        }

        // Only 1 or -1 are accepted; any other value is reported through GameError.throwError
        // before the direction call.
        if (name.equalsIgnoreCase("direction")) {
            if (velocity != null && pathWay != null) {
                int dir = (int) value;
                if (Math.abs(dir) != 1) {
                    GameError.throwError(sw.name + " is setting direction of " + this.name + " as " + dir + ". Can either be 1 or -1", 1);
                }
                pathWay.changeDirection(dir);
            }
        }
        // Dereferences platformCollision without a check, so this attribute needs a collider to be
        // set.
        if (name.equalsIgnoreCase("ignoreEnemy")) {
            if (value != -999) {
                platformCollision.ignoreEnemy = true;
            }
        }

        // When the same switch also carries a posY rule, the save and refresh steps are left to
        // the posY branch so they run once with both coordinates set.
        if (name.equalsIgnoreCase("posX")) {
            if (value != -999f) {
                boolean updateShakeXSwitchRule = true;
                for (int i = 0; i < sw.getRules().length; i++) {
                    if (sw.getRules()[i].getAttribute().equals("posY")) {
                        updateShakeXSwitchRule = false;
                    }
                }

                if (updateShakeXSwitchRule)
                    saveOldParameters();

                resetPoint.x = value;

                if (updateShakeXSwitchRule) {
                    updateChildren();
                    if (pathWay != null) pathWay.setInitialAttributes(this, -1);
                    if (platformCollision != null) updatePlatformCollision();
                }
            }
        }
        if (name.equalsIgnoreCase("posY")) {
            if (value != -999f) {
                saveOldParameters();
                // The y value is stored negated.
                resetPoint.y = -value;

                updateChildren();
                if (pathWay != null) pathWay.setInitialAttributes(this, -1);
                if (platformCollision != null) updatePlatformCollision();
            }
        }

        // A value of 0 stops the sound and clears the auto switched off flag so it is not
        // restarted automatically; any other value starts it, with delay if one is configured.
        if (name.equalsIgnoreCase("playSound")) {
            if (value == 0) {
                stopSound();
                soundAutoSwitchedOff = false;
            } else {
                playSoundEvent();
            }
        }

        if (pathWay != null) {
            // Only handled when a path exists; pathWay.resetPath repositions, then children and
            // collider are refreshed.
            if (name.equalsIgnoreCase("changePos")) {
                if (value != -999f) {
                    saveOldParameters();
                    pathWay.resetPath();

                    updateChildren();
                    if (platformCollision != null) updatePlatformCollision();
                }
            }
        }
    }

    private void stopSound() {
        SoundManager.stop(soundID, soundInstanceID);
    }

    private void playSoundEvent() {
        if (playDelayTimer != null)
            playDelayTimer.activate();
        else
            playSound();
    }

    /**
     * Starts a new instance only when the current one is not playing, so repeated calls do not
     * stack sounds, and keeps the new handle for stopping and volume updates.
     */
    private void playSound() {
        Sound sound = SoundManager.get(soundID);
        if (!sound.isPlaying(soundInstanceID)) {
            String path = "ONCE DECOPOLY SOUND from " + this + ", path: ";
            soundInstanceID = SoundManager.play(soundID, volume * soundVolume, soundLoopCount == -1, path);
        }
    }

    /**
     * Delegates to the platform collider, which must be set.
     */
    @Override
    public boolean isCollisionWith(Collision other) {
        return platformCollision.isCollisionWithOther(other);
    }

    /**
     * Debug drawing of the bounds box shifted by the parallax offset, only when Debug.showGrid is
     * on.
     */
    @Override
    public void drawBoundsWithParallax(PolygonSpriteBatch polyBatch, Point point) {
        float updateRectDiffX = (PolygonMap.updateRect.getCenterX() - position.x);
        float parallaxX = (updateRectDiffX) * ((lockX) ? 0 : parallaxMultiplier);

        float updateRectDiffY = (PolygonMap.updateRect.getCenterY() - position.y);
        float parallaxY = ((lockY) ? 0 : parallaxMultiplier) * (updateRectDiffY);

        if (Debug.showGrid) {
            Bitmap.drawLine(polyBatch, left + parallaxX - point.x, top + parallaxY - point.y, left + parallaxX - point.x, bottom + parallaxY - point.y, 3, 255, 255, 0, 255); //yellow
            Bitmap.drawLine(polyBatch, right + parallaxX - point.x, top + parallaxY - point.y, right + parallaxX - point.x, bottom + parallaxY - point.y, 3, 255, 150, 0, 255); //orange
            Bitmap.drawLine(polyBatch, right + parallaxX - point.x, top + parallaxY - point.y, left + parallaxX - point.x, top + parallaxY - point.y, 3, 64, 224, 208, 255);   //Turquoise
            Bitmap.drawLine(polyBatch, right + parallaxX - point.x, bottom + parallaxY - point.y, left + parallaxX - point.x, bottom + parallaxY - point.y, 3, 0, 0, 255, 255); //Blue
        }
    }

    /**
     * Parallax offset is the update rect's center minus position, times parallaxMultiplier, or
     * zero when the axis is locked. Example: center x 1000, position 800, multiplier 0.5 gives
     * left plus 100.
     */
    public float getLeftWithParallax() {
        float updateRectDiffX = (PolygonMap.updateRect.getCenterX() - position.x);
        float parallaxX = (updateRectDiffX) * ((lockX) ? 0 : parallaxMultiplier);
        return left + parallaxX;
    }

    public float getRightWithParallax() {
        float updateRectDiffX = (PolygonMap.updateRect.getCenterX() - position.x);
        float parallaxX = (updateRectDiffX) * ((lockX) ? 0 : parallaxMultiplier);
        return right + parallaxX;
    }

    public float getTopWithParallax() {
        float updateRectDiffY = (PolygonMap.updateRect.getCenterY() - position.y);
        float parallaxY = (updateRectDiffY) * ((lockY) ? 0 : parallaxMultiplier);
        return top + parallaxY;
    }


    public float getBottomWithParallax() {
        float updateRectDiffY = (PolygonMap.updateRect.getCenterY() - position.y);
        float parallaxY = (updateRectDiffY) * ((lockY) ? 0 : parallaxMultiplier);
        return bottom + parallaxY;
    }

    @Override
    public void onPathEndReached() {
        super.onPathEndReached();
    }

    /**
     * Logs only when a started instance is still playing.
     */
    @Override
    protected void printDecoPolySounds() {
        if (soundInstanceID != -1) {
            Sound sound = SoundManager.get(soundID);
            if (sound != null && sound.isPlaying(soundInstanceID)) {
                Debug.print("LOOP DECOPOLY SOUND from " + this + ", path: " + sound.path, Debug.SOUND);
            }
        }
    }

    /**
     * After a teleport, re-places the decoration relative to the new camera center using the
     * captured offsets scaled by the current camera size; does nothing until setInitialValues has
     * captured nonzero sizes.
     */
    @Override
    public void onTeleportEnded() {
        if(followCamera && camOriginalWd != 0 && camOriginalHt != 0){
            float widthRatio = CameraController.getCameraRectWidth() / camOriginalWd;//calculate ratio by which camera rect width has changed
            float distanceXWithRatio = originalDistanceX * widthRatio;
            if(position == null)position = new Point();
            if (followCameraX) {
                position.x = CameraController.getCameraCenterX() - distanceXWithRatio;
            }
            float heightRatio = CameraController.getCameraRectHeight() / camOriginalHt;//calculate ratio by which camera rect height has changed
            float distanceYWidth = originalDistanceY * heightRatio;
            if (followCameraY) {
                position.y = CameraController.getCameraCenterY() - distanceYWidth;
            }
            updateBounds();
        }
    }

    public static void _deallocateStatic() {
    }

}
