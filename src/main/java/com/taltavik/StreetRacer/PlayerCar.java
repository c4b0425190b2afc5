/*
 * Drives the player's car in a pseudo-3D road racer. update runs once per tick: it moves the
 * road-relative lateral position, changes speed, rolls the 2D camera on curves, tests the current
 * and next two road segments for hits with AI cars and collectibles, and sets engine sound pitch
 * and volume. paint picks a steering pose from the arrow keys and the segment curve, swaps between
 * flat and downhill clip sets, and draws the skeleton at a projected screen height. Pose changes
 * follow a state machine: setTargetAnim takes one step per call, and
 * animationStateCompleteOfSkeleton moves a finished transition clip to its resting pose. paint
 * stores screen coordinates in the inherited position, and update later reads them for collisions.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.SoundEventListener;
import com.taltavik.platform.SpineSkeleton;

/**
 * Receives skeleton completion callbacks, which advance the steering pose chain, and sound
 * callbacks, which are ignored.
 */
public class PlayerCar extends Entity implements AnimationEventListener, SoundEventListener {
    /**
     * Screen-pixel thresholds for a hit. An AI car or collectible counts only when its top is
     * within 75 of the car's top and its posX is within 170 of the car's screen x.
     */
    public static final int xRangeForCollision = 170, yRangeForCollision = 75;
    /**
     * maxSpeed is 200 * 1.75 = 350 and offRoadLimit is 350 / 3, about 116.7. update passes accel,
     * breaking and offRoadDecel to RaceUtil.accelarate.
     */
    private static final float maxHorizontallyPlayerOnRoad = 3, dt = 1, maxSpeed = 200 * 1.75f, accel = 1f, decel = -2f, breaking = -4f, offRoadDecel = -10f, offRoadLimit = maxSpeed / 3, laneChangeTimeAtMaxSpeed = 1f;
    /**
     * Kept in [0, maxSpeed] by the clamp at the end of update. Divided by maxSpeed, it scales the
     * lateral step, the outward curve push, and the engine pitch and volume.
     */
    public float speed = 0f;
    /**
     * Scales the outward push on curves and is part of the test that decides whether the camera
     * rolls.
     */
    private float outwardDragForce = 2.5f;
    /**
     * Hides Entity's position. x is the lateral offset on the road, clamped to [-1.3, 1.3], and
     * the car is off road when |x| > 1. z is the car's distance ahead of the camera, reset every
     * update.
     */
    Point position = new Point();

    /**
     * Integer hashes of skeleton animation names, compared against animation.currentState. Every
     * flat clip used for steering has a downHill twin with the same role.
     */
    private static class playerAnimations {
        /**
         * straight and downhill_straight are the neutral poses that steering starts from and
         * returns to.
         */
        public static final int stand = PlatformService.getHashCode("stand"), ignition = PlatformService.getHashCode("pickUp"), straight = PlatformService.getHashCode("straight"), downhill_straight = PlatformService.getHashCode("downHill_straight");
        /**
         * low, soft, mid and hard are the resting left poses. Each X_to_Y clip is a one-shot
         * transition between two neighbouring poses, and low_to_straight leads back to straight.
         */
        public static final int left_low = PlatformService.getHashCode("straight_leftLow"),
                left_low_to_soft = PlatformService.getHashCode("straight_leftLowToLeftSoft"),
                left_soft = PlatformService.getHashCode("straight_leftSoft"),
                left_soft_to_mid = PlatformService.getHashCode("straight_leftSoftToLeftMid"),
                left_mid = PlatformService.getHashCode("straight_leftMid"),
                left_mid_to_hard = PlatformService.getHashCode("straight_leftMidToLeftHard"),
                left_hard = PlatformService.getHashCode("straight_leftHard"),
                left_hard_to_mid = PlatformService.getHashCode("straight_leftHardToLeftMid"),
                left_mid_to_soft = PlatformService.getHashCode("straight_leftMidToLeftSoft"),
                left_soft_to_low = PlatformService.getHashCode("straight_leftSoftToLeftLow"),
                left_low_to_straight = PlatformService.getHashCode("straight_leftLowToStraight");

        /**
         * Right-side mirror of the left set, with the same resting poses and transitions.
         */
        public static final int right_low = PlatformService.getHashCode("straight_rightLow"),
                right_low_to_soft = PlatformService.getHashCode("straight_rightLowToRightSoft"),
                right_soft = PlatformService.getHashCode("straight_rightSoft"),
                right_soft_to_mid = PlatformService.getHashCode("straight_rightSoftToRightMid"),
                right_mid = PlatformService.getHashCode("straight_rightMid"),
                right_mid_to_hard = PlatformService.getHashCode("straight_rightMidToRightHard"),
                right_hard = PlatformService.getHashCode("straight_rightHard"),
                right_hard_to_mid = PlatformService.getHashCode("straight_rightHardToRightMid"),
                right_mid_to_soft = PlatformService.getHashCode("straight_rightMidToRightSoft"),
                right_soft_to_low = PlatformService.getHashCode("straight_rightSoftToRightLow"),
                right_low_to_straight = PlatformService.getHashCode("straight_rightLowToStraight");

        /**
         * Downhill twins of the left clips. paint swaps to these while the current segment dropped
         * by more than 12 from the previous one.
         */
        public static final int downHill_left_low = PlatformService.getHashCode("downHill_leftLow"),
                downHill_left_low_to_soft = PlatformService.getHashCode("downHill_leftLowToLeftSoft"),
                downHill_left_soft = PlatformService.getHashCode("downHill_leftSoft"),
                downHill_left_soft_to_mid = PlatformService.getHashCode("downHill_leftSoftToLeftMid"),
                downHill_left_mid = PlatformService.getHashCode("downHill_leftMid"),
                downHill_left_mid_to_hard = PlatformService.getHashCode("downHill_leftMidToLeftHard"),
                downHill_left_hard = PlatformService.getHashCode("downHill_leftHard"),
                downHill_left_hard_to_mid = PlatformService.getHashCode("downHill_leftHardToLeftMid"),
                downHill_left_mid_to_soft = PlatformService.getHashCode("downHill_leftMidToLeftSoft"),
                downHill_left_soft_to_low = PlatformService.getHashCode("downHill_leftSoftToLeftLow"),
                downHill_left_low_to_straight = PlatformService.getHashCode("downHill_leftLowToStraight");


        /**
         * Downhill twins of the right clips.
         */
        public static final int downHill_right_low = PlatformService.getHashCode("downHill_rightLow"),
                downHill_right_low_to_soft = PlatformService.getHashCode("downHill_rightLowToRightSoft"),
                downHill_right_soft = PlatformService.getHashCode("downHill_rightSoft"),
                downHill_right_soft_to_mid = PlatformService.getHashCode("downHill_rightSoftToRightMid"),
                downHill_right_mid = PlatformService.getHashCode("downHill_rightMid"),
                downHill_right_mid_to_hard = PlatformService.getHashCode("downHill_rightMidToRightHard"),
                downHill_right_hard = PlatformService.getHashCode("downHill_rightHard"),
                downHill_right_hard_to_mid = PlatformService.getHashCode("downHill_rightHardToRightMid"),
                downHill_right_mid_to_soft = PlatformService.getHashCode("downHill_rightMidToRightSoft"),
                downHill_right_soft_to_low = PlatformService.getHashCode("downHill_rightSoftToRightLow"),
                downHill_right_low_to_straight = PlatformService.getHashCode("downHill_rightLowToStraight");
    }

    /**
     * Holds the current clip id (currentState) and the playback state that every pose helper reads
     * and changes.
     */
    private SkeletonAnimation animation;
    private Sound carPickUpSound, carLoopSound;
    /**
     * Returned by startEngineSound. setEngineSoundVolume uses it on every update to reach the
     * looping engine instance.
     */
    private long carLoopSoundInstanceID;
    /**
     * Segment that paint saw last. It is null before the first paint and lets paint recompute the
     * downhill flag only on entering a new segment.
     */
    private RoadSegment prevSegment;

    /**
     * Loads the skeleton for the chosen car skin and starts in straight with cycle count -1, the
     * count used for resting poses. Transitions use 1.
     */
    public PlayerCar() {
        SkeletonResources r = new SkeletonResources("Images//Player/" + PlayerData.playerCarSkin, 1.0f);
        animation = new SkeletonAnimation(this, r);

        animation.setState(playerAnimations.straight, false, -1);

        carPickUpSound = SoundManager.get(Constants.SOUND.CAR_PICK_UP);
        carLoopSound = SoundManager.get(Constants.SOUND.CAR_LOOP);

        // On night levels the colour is scaled to (86, 138, 251) / 255, about (0.34, 0.54, 0.98),
        // giving a blue cast. On day levels white leaves the skeleton's colours unchanged.
        if (LevelInfo.isNightLevel(LevelInfo.getCurrentLevel().getID())) {
            tintColor.r = 86.0f / 255;
            tintColor.g = 138.0f / 255;
            tintColor.b = 251.0f / 255;
        } else {
            tintColor.r = 1;
            tintColor.g = 1;
            tintColor.b = 1;
        }
    }

    /**
     * Starts the looping engine sound and keeps its instance id. setEngineSoundVolume relies on
     * that id, so call this before the car is updated.
     */
    public void startEngineSound() {
        carLoopSoundInstanceID = SoundManager.play(Constants.SOUND.CAR_LOOP, true);
    }

    /**
     * Chooses the steering target, applies the slope clip set, then draws. Because it runs every
     * frame, repeated setTargetAnim calls walk the pose chain one step at a time.
     */
    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        // Track distance of the car is the camera's z plus the car's z offset from the camera, the
        // same sum update uses.
        float curTrackDist = StreetRacerMap.getInstance().cameraZPosition + position.z;
        RoadSegment playerSegment = RoadSegmentManager.getInstance().getSegmentAtZ(curTrackDist);

        // Fraction from RaceUtil.percentRemaining for this distance. Below it blends the segment's
        // near and far camera-space y.
        float percent = RaceUtil.percentRemaining(StreetRacerMap.getInstance().cameraZPosition + position.z, RaceUtil.roadLength);

        // Steering counts only when exactly one key is held; both keys or neither select straight.
        // Left bands on |curve| are below 15, 15 to 30, 30 to 60, and 60 or more. For example, a
        // curve of -40 gives |40| and so left_mid.
        if (ViewStreetRacerNew.leftPresse && !ViewStreetRacerNew.rightPressed) {
            if (Math.abs(playerSegment.curve) < 15) {
                setTargetAnim(playerAnimations.left_low);
            } else if (Math.abs(playerSegment.curve) >= 15 && Math.abs(playerSegment.curve) < 30) {
                setTargetAnim(playerAnimations.left_soft);
            } else if (Math.abs(playerSegment.curve) >= 30 && Math.abs(playerSegment.curve) < (60)) {
                setTargetAnim(playerAnimations.left_mid);
            } else if (Math.abs(playerSegment.curve) >= (60)) {
                setTargetAnim(playerAnimations.left_hard);
            }
        } else if (ViewStreetRacerNew.rightPressed && !ViewStreetRacerNew.leftPresse) {
            // The first right band ends at 10 instead of 15, so a curve of 12 selects right_soft
            // when steering right but left_low when steering left.
            if (Math.abs(playerSegment.curve) < 10) {
                setTargetAnim(playerAnimations.right_low);
            } else if (Math.abs(playerSegment.curve) >= 10 && Math.abs(playerSegment.curve) < 30) {
                setTargetAnim(playerAnimations.right_soft);
            } else if (Math.abs(playerSegment.curve) >= 30 && Math.abs(playerSegment.curve) < (60)) {
                setTargetAnim(playerAnimations.right_mid);
            } else if (Math.abs(playerSegment.curve) >= (60)) {
                setTargetAnim(playerAnimations.right_hard);
            }
        } else {
            setTargetAnim(playerAnimations.straight);
        }

        // The downhill flag is decided once per segment and then held for the rest of that
        // segment.
        if (prevSegment == null || playerSegment != prevSegment) {
            // Cleared first, so a flat or rising segment returns to the flat clip set.
            useDownhillAnimation = false;

            // On the first paint there is no previous segment, so the flat set is used.
            if (prevSegment != null) {
                // Downhill needs the previous near edge higher by more than 12 in height.
                // For example, 100 then 80 gives 20, which counts. 100 then 95 gives 5, which does
                // not.
                if (prevSegment.nearEdge.world.y > playerSegment.nearEdge.world.y && prevSegment.nearEdge.world.y - playerSegment.nearEdge.world.y > 12) {
                    useDownhillAnimation = true;
                }
            }
            prevSegment = playerSegment;
        }

        // Runs after setTargetAnim, so whatever clip that call set is moved into the matching set.
        // A clip already in the wanted set is left alone.
        if (useDownhillAnimation) {
            setDownhillAnimation();
        } else {
            setStraightAnimation();
        }

        float slopedHeight = playerSegment.nearEdge.world.y;

        // Projects the segment's camera-space y to the screen. Since update sets position.z to
        // cameraHeight * cameraDepth, cameraDepth / position.z is 1 / cameraHeight. For example,
        // with screenHeight 720, cameraHeight 1000 and an interpolated y of -1000, height = 360 -
        // (-1 * 360) = 720.
        float height = GameManager.screenHeight / 2.0f - (StreetRacerCamera.cameraDepth / position.z * RaceUtil.interpolate(playerSegment.nearEdge.camera.y,
                playerSegment.farEdge.camera.y, percent) * GameManager.screenHeight / 2.0f);

        // The car is always drawn at the horizontal screen centre, so position.x plays no part in
        // drawing.
        float x = GameManager.screenWidth / 2.0f;
        float y = height;

        // The tint is reapplied on every paint, right before drawing.
        animation.skeletonAnimation.skeleton.setColor(tintColor);
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeletonAnimation.skeleton);

        // These screen coordinates are read by update's collision tests, so those tests use values
        // from the most recent paint. y is lifted by the full animation height.
        super.position.x = (int) (x);
        super.position.y = (int) (y - animation.getHeight());
    }

    private boolean useDownhillAnimation;

    /**
     * Swaps the current flat clip for its downhill twin through setAnimWithFrameTime. This keeps
     * the relative playback time and the remaining cycle count, so a one-shot transition stays
     * one-shot and still ends in animationStateCompleteOfSkeleton.
     */
    private void setDownhillAnimation() {
        if (animation.currentState == playerAnimations.straight) {
            setAnimWithFrameTime(playerAnimations.downhill_straight, animation.totalCyclesToComplete);
        }

        if (animation.currentState == playerAnimations.left_low) {
            setAnimWithFrameTime(playerAnimations.downHill_left_low, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_low_to_soft) {
            setAnimWithFrameTime(playerAnimations.downHill_left_low_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_soft) {
            setAnimWithFrameTime(playerAnimations.downHill_left_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_soft_to_mid) {
            setAnimWithFrameTime(playerAnimations.downHill_left_soft_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_mid) {
            setAnimWithFrameTime(playerAnimations.downHill_left_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_mid_to_hard) {
            setAnimWithFrameTime(playerAnimations.downHill_left_mid_to_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_hard) {
            setAnimWithFrameTime(playerAnimations.downHill_left_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_hard_to_mid) {
            setAnimWithFrameTime(playerAnimations.downHill_left_hard_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_mid_to_soft) {
            setAnimWithFrameTime(playerAnimations.downHill_left_mid_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_soft_to_low) {
            setAnimWithFrameTime(playerAnimations.downHill_left_soft_to_low, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.left_low_to_straight) {
            setAnimWithFrameTime(playerAnimations.downHill_left_low_to_straight, animation.totalCyclesToComplete);
        }

        if (animation.currentState == playerAnimations.right_low) {
            setAnimWithFrameTime(playerAnimations.downHill_right_low, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_low_to_soft) {
            setAnimWithFrameTime(playerAnimations.downHill_right_low_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_soft) {
            setAnimWithFrameTime(playerAnimations.downHill_right_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_soft_to_mid) {
            setAnimWithFrameTime(playerAnimations.downHill_right_soft_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_mid) {
            setAnimWithFrameTime(playerAnimations.downHill_right_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_mid_to_hard) {
            setAnimWithFrameTime(playerAnimations.downHill_right_mid_to_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_hard) {
            setAnimWithFrameTime(playerAnimations.downHill_right_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_hard_to_mid) {
            setAnimWithFrameTime(playerAnimations.downHill_right_hard_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_mid_to_soft) {
            setAnimWithFrameTime(playerAnimations.downHill_right_mid_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_soft_to_low) {
            setAnimWithFrameTime(playerAnimations.downHill_right_soft_to_low, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.right_low_to_straight) {
            setAnimWithFrameTime(playerAnimations.downHill_right_low_to_straight, animation.totalCyclesToComplete);
        }
    }

    /**
     * Reverse of setDownhillAnimation. It maps a downhill clip back to its flat twin, keeping
     * playback progress and cycle count.
     */
    private void setStraightAnimation() {
        if (animation.currentState == playerAnimations.downhill_straight) {
            setAnimWithFrameTime(playerAnimations.straight, animation.totalCyclesToComplete);
        }

        if (animation.currentState == playerAnimations.downHill_left_low) {
            setAnimWithFrameTime(playerAnimations.left_low, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_low_to_soft) {
            setAnimWithFrameTime(playerAnimations.left_low_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_soft) {
            setAnimWithFrameTime(playerAnimations.left_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_soft_to_mid) {
            setAnimWithFrameTime(playerAnimations.left_soft_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_mid) {
            setAnimWithFrameTime(playerAnimations.left_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_mid_to_hard) {
            setAnimWithFrameTime(playerAnimations.left_mid_to_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_hard) {
            setAnimWithFrameTime(playerAnimations.left_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_hard_to_mid) {
            setAnimWithFrameTime(playerAnimations.left_hard_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_mid_to_soft) {
            setAnimWithFrameTime(playerAnimations.left_mid_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_left_soft_to_low) {
            setAnimWithFrameTime(playerAnimations.left_soft_to_low, animation.totalCyclesToComplete);
        }


        if (animation.currentState == playerAnimations.downHill_right_low) {
            setAnimWithFrameTime(playerAnimations.right_low, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_low_to_soft) {
            setAnimWithFrameTime(playerAnimations.right_low_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_soft) {
            setAnimWithFrameTime(playerAnimations.right_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_soft_to_mid) {
            setAnimWithFrameTime(playerAnimations.right_soft_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_mid) {
            setAnimWithFrameTime(playerAnimations.right_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_mid_to_hard) {
            setAnimWithFrameTime(playerAnimations.right_mid_to_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_hard) {
            setAnimWithFrameTime(playerAnimations.right_hard, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_hard_to_mid) {
            setAnimWithFrameTime(playerAnimations.right_hard_to_mid, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_mid_to_soft) {
            setAnimWithFrameTime(playerAnimations.right_mid_to_soft, animation.totalCyclesToComplete);
        }
        if (animation.currentState == playerAnimations.downHill_right_soft_to_low) {
            setAnimWithFrameTime(playerAnimations.right_soft_to_low, animation.totalCyclesToComplete);
        }
    }

    /**
     * Camera roll state. The roll target grows linearly up to maxCamRotation at |curve| =
     * maxCurve. For example, a curve of 45 gives a target of -10 * 45 / 90 = -5.
     */
    float currentCamRotation = 0.0f, maxCamRotation = 10.0f, maxCurve = 90.0f;
    /**
     * Eased toward the current segment's curve on each update.
     */
    float targetCurve = 0.0f;

    /**
     * Fixed-step simulation tick. Every lateral and speed change here assumes 1/60 per call,
     * whatever the real frame time.
     */
    @Override
    public void update() {

        // Advances the skeleton clip before any movement is computed.
        animation.updateFrame();

        // A local dt that hides the class constant of 1. Every per-tick step below uses 1/60.
        final float dt = 1 / 60.0f;

        // z is recomputed from the camera on each tick, so the car keeps a fixed distance ahead of
        // the camera.
        position.z = StreetRacerCamera.cameraHeight * StreetRacerCamera.cameraDepth;

        RoadSegment playerSegment = RoadSegmentManager.getInstance().getSegmentAtZ(StreetRacerMap.getInstance().cameraZPosition + position.z);
        // internalSpeed runs from 0 to 1. At full speed dx = 2 / 60, about 0.033 per tick, so
        // steering from the centre to the road edge at x = 1 takes 30 ticks.
        float internalSpeed = (speed / maxSpeed);
        float dx = internalSpeed * 2 * dt;
        float percent = RaceUtil.percentRemaining(StreetRacerMap.getInstance().cameraZPosition + position.z, RaceUtil.roadLength);
        // Holding both keys moves the car neither way; those keys brake instead, below.
        if (ViewStreetRacerNew.leftPresse && !ViewStreetRacerNew.rightPressed) {
            this.position.x -= dx;
        } else if (ViewStreetRacerNew.rightPressed && !ViewStreetRacerNew.leftPresse) {
            this.position.x += dx;
        }
        // The blend factor is curve / holdCurve, taken from the segment.
        targetCurve = Utility.lerp(targetCurve, playerSegment.curve, (playerSegment.curve / playerSegment.holdCurve));

        // outwardDragForce is a nonzero constant, so this test is true only when both speed and
        // curve are nonzero. A stopped car or a straight segment takes the else branch and eases
        // the roll back to 0 by 6% per tick.
        if ((outwardDragForce / 60.0f) * internalSpeed * playerSegment.curve / 60.0f != 0) {
            // The target roll leans against the curve's sign and is scaled by |curve| / 90. The
            // blend grows with curve / holdCurve and with percent.
            currentCamRotation = RaceUtil.interpolate(currentCamRotation,
                    -Math.signum(playerSegment.curve) * (maxCamRotation * Math.abs(playerSegment.curve / maxCurve)),
                    (playerSegment.curve / playerSegment.holdCurve) * percent);
            GameManager.camera2D.setRotation(currentCamRotation);
        } else {
            currentCamRotation = RaceUtil.interpolate(currentCamRotation, 0.0f, 0.06f);
            GameManager.camera2D.setRotation(currentCamRotation);
        }

        // curves push the car outwards
        if (ViewStreetRacerNew.currentScreen == null) {
            // Runs only while no overlay screen is set. The push is internalSpeed * (2.5 / 60) *
            // curve / 60, against the curve's sign. Steering gives internalSpeed * 2 / 60 and both
            // scale with speed, so holding the key beats the push only while 2.5 * curve < 120,
            // that is |curve| < 48. At curve 60 and full speed, the push of 0.042 per tick exceeds
            // the steering step of 0.033.
            this.position.x -= (internalSpeed) * ((outwardDragForce / 60.0f) * playerSegment.curve / 60);
        }

        // No throttle input exists: the car accelerates on every tick unless both keys are held,
        // which applies breaking.
        if (ViewStreetRacerNew.leftPresse && ViewStreetRacerNew.rightPressed) {
            speed = RaceUtil.accelarate(speed, breaking, accel);
        } else {
            speed = RaceUtil.accelarate(speed, accel, accel);
        }

        // Off road (|x| > 1) the extra deceleration applies only above offRoadLimit, about 116.7.
        // Below that limit only the normal acceleration above acts.
        if (this.position.x < -1.0f || this.position.x > 1.0f) {
            if (speed > offRoadLimit) {
                speed = RaceUtil.accelarate(speed, offRoadDecel, accel);
            }
        }

        // x may go 0.3 past each road edge, and speed stays between 0 and 350.
        position.x = RaceUtil.limit(position.x, -1.3f, 1.3f);
        speed = RaceUtil.limit(speed, 0, maxSpeed);


        // Reports live values to the debug overlay on each tick.
        DebugScreenDisplay.addGameplayStat("Speed", speed);
        DebugScreenDisplay.addGameplayStat("MaxSpeed", maxSpeed);


        // Checks the player's segment and the two after it, at offsets 0, 1 and 2 from
        // getSegmentAtOffset.
        for (int i = 0; i < 3; i++) {

            RoadSegment snp = RoadSegmentManager.getInstance().getSegmentAtOffset(playerSegment, i);

            //For AI Cars
            for (int i1 = 0; i1 < snp.carsInSegment.getLength(); i1++) {

                // The car's top is the stored screen y minus half the animation height. paint has
                // already subtracted the full height from that y.
                float playerCarTop = super.position.y - this.animation.getHeight() / 2.0f;

                AICar enemy = snp.carsInSegment.elementAt(i1);
                float enemyCarTop = enemy.top;
                // On a hit the enemy is told to ignore collisions for a while, so one contact
                // slows the car once instead of on every tick of overlap. Dividing by 3 turns 300
                // into 100.
                if (!enemy.ignoreCollision()) {
                    if (Math.abs(playerCarTop - enemyCarTop) < yRangeForCollision) {
                        if (Math.abs(super.position.x - enemy.posX) < xRangeForCollision) {
                            enemy.ignoreCollisionForSomeTime();
                            SoundManager.play(Constants.SOUND.CAR_COLLISION, 1.0f, false);
                            speed /= 3;
                        }
                    }
                }
            }
            //For Every Collectible in Segment
            for (int i1 = 0; i1 < snp.collectibleInSegment.getLength(); i1++) {
                // Collectibles have no cooldown. Any that overlap are collected and removed at
                // once.
                float playerCarTop = super.position.y - this.animation.getHeight() / 2.0f;

                Collectible c = snp.collectibleInSegment.elementAt(i1);
                float collectibleTop = c.top;

                if (Math.abs(playerCarTop - collectibleTop) < yRangeForCollision) {
                    if (Math.abs(super.position.x - c.posX) < xRangeForCollision) {
                        c.onCollected();
                        snp.collectibleInSegment.removeElement(c);
                        // Steps the index back after removal, so the same index is tested again
                        // against whatever removeElement leaves there.
                        i1--;
                    }
                }
            }
        }

        // Engine pitch and volume follow the speed just computed.
        setEngineSoundVolume();

    }

    /**
     * Advances only the clip, with no movement, speed, collision or sound changes.
     */
    public void updateAnimationFromCoundDownScreen() {
        animation.updateFrame();
    }

    /**
     * Pitch and volume are both speed / maxSpeed. For example, 175 gives 0.5, and a stopped car
     * sets volume 0.
     */
    private void setEngineSoundVolume() {
        carLoopSound.setPitch(carLoopSoundInstanceID, speed / (maxSpeed));
        carLoopSound.setVolume(carLoopSoundInstanceID, speed / (maxSpeed));
    }

    /**
     * No reset: speed, position and pose keep their values.
     */
    @Override
    public void resetEntity() {

    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void onSoundComplete(Sound sound, long soundInstanceId) {

    }

    /**
     * This two-argument variant draws nothing; all drawing happens in paint(PolygonSpriteBatch).
     */
    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point drawPoint) {

    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String event) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }

    /**
     * Fired when a clip finishes. A finished transition moves to the resting pose it leads to,
     * looping with -1. The left and right chains are checked separately, and a finished resting
     * pose matches neither. The new pose is always the flat clip, even after a downhill
     * transition, and the next paint's setDownhillAnimation swaps it back while the downhill flag
     * holds.
     */
    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
        if (isLeftLowToSoft()) {
            setAnimWithFrameTime(playerAnimations.left_soft, -1);
        }
        else if (isLeftSoftToMid()) {
            setAnimWithFrameTime(playerAnimations.left_mid, -1);
        }
        else if (isLeftMidToHard()) {
            setAnimWithFrameTime(playerAnimations.left_hard, -1);
        }
        else if (isLeftHardToMid()) {
            setAnimWithFrameTime(playerAnimations.left_mid, -1);
        }
        else if (isLeftMidToSoft()) {
            setAnimWithFrameTime(playerAnimations.left_soft, -1);
        }
        else if (isLeftSoftToLow()) {
            setAnimWithFrameTime(playerAnimations.left_low, -1);
        }
        else if (isLeftLowToStraight()) {
            setAnimWithFrameTime(playerAnimations.straight, -1);
        }

        if (isRightLowToSoft()) {
            setAnimWithFrameTime(playerAnimations.right_soft, -1);
        }
        else if (isRightSoftToMid()) {
            setAnimWithFrameTime(playerAnimations.right_mid, -1);
        }
        else if (isRightMidToHard()) {
            setAnimWithFrameTime(playerAnimations.right_hard, -1);
        }
        else if (isRightHardToMid()) {
            setAnimWithFrameTime(playerAnimations.right_mid, -1);
        }
        else if (isRightMidToSoft()) {
            setAnimWithFrameTime(playerAnimations.right_soft, -1);
        }
        else if (isRightSoftToLow()) {
            setAnimWithFrameTime(playerAnimations.right_low, -1);
        }
        else if (isRightLowToStraight()) {
            setAnimWithFrameTime(playerAnimations.straight, -1);
        }


    }


    // switches state while keeping the relative playback position of the previous animation
    public void setAnimWithFrameTime(int currentState, int cyclesToComplete) {
        float totalTime = animation.skeletonAnimation.getEndTime();
        float timePassed = animation.skeletonAnimation.getTime();

        animation.setState(currentState, false, cyclesToComplete);

        float toatalTimeOfCurrentState = animation.skeletonAnimation.getEndTime();
        animation.skeletonAnimation.setTime(timePassed * (toatalTimeOfCurrentState / totalTime));

    }

    /**
     * Last pose requested through setTargetAnim and returned by getTargetAnim.
     */
    private int targetAnim;

    /**
     * Takes at most one step toward the target. A resting pose steps on at once, but while a
     * transition clip plays no branch matches, so it finishes first and the completion handler
     * sets the next resting pose. Going from straight to left_hard passes through left_low,
     * left_low_to_soft, left_soft, left_soft_to_mid, left_mid, left_mid_to_hard and left_hard. A
     * pose already equal to the target matches nothing and stays.
     */
    public void setTargetAnim(int targetAnim) {

        this.targetAnim = targetAnim;
        // A pose on the opposite side recurses with straight to unwind it first. This also
        // overwrites targetAnim with straight until the next call.
        if (targetAnim == playerAnimations.left_low) {
            if (rightAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                // Only a left_low target plays left_low with -1 as a resting loop. The higher
                // targets start it with one cycle, as a step.
                animation.setState(playerAnimations.left_low, false, -1);
            }
            else if(isLeftSoftAnim()){
                animation.setState(playerAnimations.left_soft_to_low,false,1);
            }
            else if(isLeftMid()){
                animation.setState(playerAnimations.left_mid_to_soft,false, 1);
            }
            else if(isLeftHard()){
                animation.setState(playerAnimations.left_hard_to_mid,false,1);
            }
        } else if (targetAnim == playerAnimations.left_soft) {
            if (rightAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                animation.setState(playerAnimations.left_low, false, 1);
            } else if (isLeftLow()) {
                animation.setState(playerAnimations.left_low_to_soft, false, 1);
            }
            else if(isLeftMid()){
                animation.setState(playerAnimations.left_mid_to_soft,false, 1);
            }
            else if(isLeftHard()){
                animation.setState(playerAnimations.left_hard_to_mid,false,1);
            }
        } else if (targetAnim == playerAnimations.left_mid) {
            if (rightAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                animation.setState(playerAnimations.left_low, false, 1);
            } else if (isLeftLow()) {
                animation.setState(playerAnimations.left_low_to_soft, false, 1);
            }
            else if(isLeftSoftAnim()){
                animation.setState(playerAnimations.left_soft_to_mid,false,1);
            }
            else if(isLeftHard()){
                animation.setState(playerAnimations.left_hard_to_mid,false,1);
            }
        } else if (targetAnim == playerAnimations.left_hard) {
            if (rightAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                animation.setState(playerAnimations.left_low, false, 1);
            } else if (isLeftLow()) {
                animation.setState(playerAnimations.left_low_to_soft, false, 1);
            }
            else if(isLeftSoftAnim()){
                animation.setState(playerAnimations.left_soft_to_mid,false,1);
            }
            else if(isLeftMid()){
                animation.setState(playerAnimations.left_mid_to_hard,false,1);
            }
        } else if (targetAnim == playerAnimations.right_low) {
            if (isLeftAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                animation.setState(playerAnimations.right_low, false, -1);
            }
            else if(isRightSoft()){
                animation.setState(playerAnimations.right_soft_to_low,false,1);
            }
            else if(isRightMid()){
                animation.setState(playerAnimations.right_mid_to_soft,false,1);
            }
            else if(isRightHard()){
                animation.setState(playerAnimations.right_hard_to_mid,false,1);
            }
        } else if (targetAnim == playerAnimations.right_soft) {
            if (isLeftAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                animation.setState(playerAnimations.right_low, false, 1);
            } else if (isRightLow()) {
                animation.setState(playerAnimations.right_low_to_soft, false, 1);
            }
            else if(isRightMid()){
                animation.setState(playerAnimations.right_mid_to_soft,false,1);
            }
            else if(isRightHard()){
                animation.setState(playerAnimations.right_hard_to_mid,false,1);
            }
        } else if (targetAnim == playerAnimations.right_mid) {
            if (isLeftAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                animation.setState(playerAnimations.right_low, false, 1);
            } else if (isRightLow()) {
                animation.setState(playerAnimations.right_low_to_soft, false, 1);
            }
            else if(isRightSoft()){
                animation.setState(playerAnimations.right_soft_to_mid,false,1);
            }
            else if(isRightHard()){
                animation.setState(playerAnimations.right_hard_to_mid,false,1);
            }
        } else if (targetAnim == playerAnimations.right_hard) {
            if (isLeftAnim()) {
                setTargetAnim(playerAnimations.straight);
            } else if (isStraightAnim()) {
                animation.setState(playerAnimations.right_low, false, 1);
            } else if (isRightLow()) {
                animation.setState(playerAnimations.right_low_to_soft, false, 1);
            }
            else if(isRightSoft()){
                animation.setState(playerAnimations.right_soft_to_mid,false,1);
            }
            else if(isRightMid()){
                animation.setState(playerAnimations.right_mid_to_hard,false,1);
            }
        } else if (targetAnim == playerAnimations.straight) {
            if (isLeftLow()) {
                animation.setState(playerAnimations.left_low_to_straight,false,1);
            }
            else if(isLeftSoftAnim()){
                animation.setState(playerAnimations.left_soft_to_low,false,1);
            }
            else if(isLeftMid()){
                animation.setState(playerAnimations.left_mid_to_soft,false,1);
            }
            else if(isLeftHard()){
                animation.setState(playerAnimations.left_hard_to_mid,false,1);
            }

            if (isRightLow()) {
                animation.setState(playerAnimations.right_low_to_straight,false,1);
            }
            else if(isRightSoft()){
                animation.setState(playerAnimations.right_soft_to_low,false,1);
            }
            else if(isRightMid()){
                animation.setState(playerAnimations.right_mid_to_soft,false,1);
            }
            else if(isRightHard()){
                animation.setState(playerAnimations.right_hard_to_mid,false,1);
            }
        }
    }

    /**
     * True for every left clip, flat or downhill, except the low_to_straight transitions. So
     * during a left low_to_straight clip, a right target matches no branch and waits for that clip
     * to finish.
     */
    private boolean isLeftAnim() {
        return this.animation.currentState == (playerAnimations.left_low) ||
                this.animation.currentState == (playerAnimations.left_low_to_soft) ||
                this.animation.currentState == (playerAnimations.left_soft) ||
                this.animation.currentState == (playerAnimations.left_soft_to_mid) ||
                this.animation.currentState == (playerAnimations.left_mid) ||
                this.animation.currentState == (playerAnimations.left_mid_to_hard) ||
                this.animation.currentState == (playerAnimations.left_hard) ||
                this.animation.currentState == (playerAnimations.left_hard_to_mid) ||
                this.animation.currentState == (playerAnimations.left_mid_to_soft) ||
                this.animation.currentState == (playerAnimations.left_soft_to_low) ||
                animation.currentState == (playerAnimations.downHill_left_low) ||
                this.animation.currentState == (playerAnimations.downHill_left_low_to_soft) ||
                this.animation.currentState == (playerAnimations.downHill_left_soft) ||
                this.animation.currentState == (playerAnimations.downHill_left_soft_to_mid) ||
                this.animation.currentState == (playerAnimations.downHill_left_mid) ||
                this.animation.currentState == (playerAnimations.downHill_left_mid_to_hard) ||
                this.animation.currentState == (playerAnimations.downHill_left_hard) ||
                this.animation.currentState == (playerAnimations.downHill_left_hard_to_mid) ||
                this.animation.currentState == (playerAnimations.downHill_left_mid_to_soft) ||
                this.animation.currentState == (playerAnimations.downHill_left_soft_to_low);
    }

    /**
     * Right-side counterpart of isLeftAnim, again excluding the low_to_straight transitions.
     */
    private boolean rightAnim() {
        return this.animation.currentState == (playerAnimations.right_low) ||
                this.animation.currentState == (playerAnimations.right_low_to_soft) ||
                this.animation.currentState == (playerAnimations.right_soft) ||
                this.animation.currentState == (playerAnimations.right_soft_to_mid) ||
                this.animation.currentState == (playerAnimations.right_mid) ||
                this.animation.currentState == (playerAnimations.right_mid_to_hard) ||
                this.animation.currentState == (playerAnimations.right_hard) ||
                this.animation.currentState == (playerAnimations.right_hard_to_mid) ||
                this.animation.currentState == (playerAnimations.right_mid_to_soft) ||
                this.animation.currentState == (playerAnimations.right_soft_to_low) ||
                this.animation.currentState == (playerAnimations.downHill_right_low) ||
                this.animation.currentState == (playerAnimations.downHill_right_low_to_soft) ||
                this.animation.currentState == (playerAnimations.downHill_right_soft) ||
                this.animation.currentState == (playerAnimations.downHill_right_soft_to_mid) ||
                this.animation.currentState == (playerAnimations.downHill_right_mid) ||
                this.animation.currentState == (playerAnimations.downHill_right_mid_to_hard) ||
                this.animation.currentState == (playerAnimations.downHill_right_hard) ||
                this.animation.currentState == (playerAnimations.downHill_right_hard_to_mid) ||
                this.animation.currentState == (playerAnimations.downHill_right_mid_to_soft) ||
                this.animation.currentState == (playerAnimations.downHill_right_soft_to_low);

    }

    /**
     * Reports straight right after an opposite-side unwind, even though the key still points the
     * other way.
     */
    public int getTargetAnim() {
        return this.targetAnim;
    }

    /**
     * Each single-pose helper matches both the flat clip and its downhill twin, so setTargetAnim
     * and the completion handler step the same way on any slope.
     */
    private boolean isRightLow() {
        return this.animation.currentState == (playerAnimations.right_low) ||
                this.animation.currentState == playerAnimations.downHill_right_low;
    }

    private boolean isRightSoft() {
        return this.animation.currentState == (playerAnimations.right_soft) ||
                this.animation.currentState == playerAnimations.downHill_right_soft;
    }

    private boolean isRightMid() {
        return this.animation.currentState == (playerAnimations.right_mid) ||
                this.animation.currentState == playerAnimations.downHill_right_mid;
    }

    private boolean isRightHard() {
        return this.animation.currentState == (playerAnimations.right_hard) ||
                this.animation.currentState == playerAnimations.downHill_right_hard;
    }


    /**
     * The transition helpers let the completion handler recognise a finished transition in either
     * clip set.
     */
    private boolean isRightLowToSoft() {
        return this.animation.currentState == (playerAnimations.right_low_to_soft) ||
                this.animation.currentState == playerAnimations.downHill_right_low_to_soft;
    }

    private boolean isRightSoftToMid() {
        return this.animation.currentState == (playerAnimations.right_soft_to_mid) ||
                this.animation.currentState == playerAnimations.downHill_right_soft_to_mid;
    }

    private boolean isRightMidToHard() {
        return this.animation.currentState == (playerAnimations.right_mid_to_hard) ||
                this.animation.currentState == playerAnimations.downHill_right_mid_to_hard;
    }

    private boolean isRightHardToMid() {
        return this.animation.currentState == (playerAnimations.right_hard_to_mid) ||
                this.animation.currentState == playerAnimations.downHill_right_hard_to_mid;
    }

    private boolean isRightMidToSoft() {
        return this.animation.currentState == (playerAnimations.right_mid_to_soft) ||
                this.animation.currentState == playerAnimations.downHill_right_mid_to_soft;
    }

    private boolean isRightSoftToLow() {
        return this.animation.currentState == (playerAnimations.right_soft_to_low) ||
                this.animation.currentState == playerAnimations.downHill_right_soft_to_low;
    }

    /**
     * Left resting pose helpers. The state machine tests these to choose the next step.
     */
    private boolean isLeftLow() {
        return this.animation.currentState == (playerAnimations.left_low) ||
                this.animation.currentState == playerAnimations.downHill_left_low;
    }

    private boolean isLeftSoftAnim() {
        return this.animation.currentState == (playerAnimations.left_soft) ||
                this.animation.currentState == playerAnimations.downHill_left_soft;
    }

    private boolean isLeftMid() {
        return this.animation.currentState == (playerAnimations.left_mid) ||
                this.animation.currentState == playerAnimations.downHill_left_mid;
    }

    private boolean isLeftHard() {
        return this.animation.currentState == (playerAnimations.left_hard) ||
                this.animation.currentState == playerAnimations.downHill_left_hard;
    }

    private boolean isLeftLowToSoft() {
        return this.animation.currentState == (playerAnimations.left_low_to_soft) ||
                this.animation.currentState == playerAnimations.downHill_left_low_to_soft;
    }

    private boolean isLeftSoftToMid() {
        return this.animation.currentState == (playerAnimations.left_soft_to_mid) ||
                this.animation.currentState == playerAnimations.downHill_left_soft_to_mid;
    }

    private boolean isLeftMidToHard() {
        return this.animation.currentState == (playerAnimations.left_mid_to_hard) ||
                this.animation.currentState == playerAnimations.downHill_left_mid_to_hard;
    }

    private boolean isLeftHardToMid() {
        return this.animation.currentState == (playerAnimations.left_hard_to_mid) ||
                this.animation.currentState == playerAnimations.downHill_left_hard_to_mid;
    }

    private boolean isLeftMidToSoft() {
        return this.animation.currentState == (playerAnimations.left_mid_to_soft) ||
                this.animation.currentState == playerAnimations.downHill_left_mid_to_soft;
    }

    private boolean isLeftSoftToLow() {
        return this.animation.currentState == (playerAnimations.left_soft_to_low) ||
                this.animation.currentState == playerAnimations.downHill_left_soft_to_low;
    }

    /**
     * Neutral pose in either set. Steering away from it always starts with the low pose of that
     * side.
     */
    private boolean isStraightAnim() {
        return this.animation.currentState == (playerAnimations.straight) ||
                this.animation.currentState == playerAnimations.downhill_straight;
    }

    /**
     * Used only by the completion handler, which turns a finished return transition into straight.
     */
    private boolean isRightLowToStraight() {
        return this.animation.currentState == (playerAnimations.right_low_to_straight)||
                this.animation.currentState == playerAnimations.downHill_right_low_to_straight;
    }

    private boolean isLeftLowToStraight() {
        return this.animation.currentState == (playerAnimations.left_low_to_straight) ||
                this.animation.currentState == playerAnimations.downHill_left_low_to_straight;
    }
}
