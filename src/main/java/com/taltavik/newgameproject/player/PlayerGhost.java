/*
 * Replays a player's recorded pose, animation state and torso rotation after a fixed number of
 * frames, drawn as a tinted skeleton. Callers record each frame by calling setState and
 * rotateTorsoBone and then submitNewValues, all of which write into the ring-buffer slot at
 * inputPointer. update reads slots at outputPointer once the delay has elapsed and applies them to
 * the skeleton. activate clears the buffer and starts playback, and update deactivates the ghost
 * again once world delta time returns to exactly 1.0f.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SetStateListener;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.PlatformService;

public class PlayerGhost extends GameObject implements SetStateListener {
    private boolean isActive;

    /**
     * One recorded frame; stateToSet of -1 marks a frame that carries no animation state change.
     */
    class PlayerAnimFrameInfo {
        float deltaTime;
        boolean force;
        int cyclesToComplete;
        int stateToSet;
        float x;
        float y;
        float rotation;
        float torsoBoneRot;
        boolean flipX;

        public void clear() {
            x = 0;
            y = 0;
            rotation = 0;
            flipX = false;
            deltaTime = 1;
            stateToSet = -1;
            force = false;
            cyclesToComplete = -1;
        }
    }

    private PlayerAnimFrameInfo[] frameBuffer;
    private int inputPointer;
    private int outputPointer;
    private int currentFrame;
    private final int frameDelay; // in frame
    private final Bone torsoBone;

    public PlayerGhost(int frameDelay, Color color) {
        super(-1);
        this.animation = new SkeletonAnimation(this, BitmapCacher.playerSkeletonMax);
        // The ring holds two slots more than the delay, so frameDelay 3 gives 5 slots.
        frameBuffer = new PlayerAnimFrameInfo[frameDelay + 2];
        for (int i = 0; i < frameBuffer.length; i++) {
            frameBuffer[i] = new PlayerAnimFrameInfo();
        }

        inputPointer = 0;
        outputPointer = 0;
        this.frameDelay = frameDelay;
        this.tintColor = color;
        torsoBone = animation.skeletonAnimation.skeleton.findBone("torso1");
    }

    @Override
    public void update() {
        if (!isActive) return;
        // Playback only runs while world time is scaled; it resumes only after another activate.
        if (ViewGameplay.getWorldDeltaTime() == 1.0f) {
            deactivate();
            return;
        }
        // The warm-up counts from 0. With frameDelay 3, updates one to four raise currentFrame to
        // 4, and the fifth update plays the first slot.
        if (currentFrame > frameDelay) {
            PlayerAnimFrameInfo frameToUse = frameBuffer[outputPointer];

            applyValuesToGhost(frameToUse);
            // The slot is reset after use, so if it is not rewritten it later replays as a frame
            // with deltaTime 1 and no state change.
            frameToUse.clear();

            outputPointer++;
            if (outputPointer >= frameBuffer.length) {
                outputPointer = 0;
            }

        } else {
            currentFrame++;
        }
        // The animation still advances during warm-up, although no recorded values are applied
        // yet.
        animation.updateFrame();
    }

    @Override
    public void initialize() {

    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point point) {
        if (!isActive) return;
        if (tintColor != null) {
            animation.skeletonAnimation.skeleton.setColor(tintColor);
        }
        SpineSkeleton.paint(spriteBatch, animation.skeletonAnimation.skeleton, point, false);
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public boolean onCollision(GameObject collider) {
        return false;
    }

    @Override
    public void resetGameObject() {

    }

    private void applyValuesToGhost(PlayerAnimFrameInfo frame) {

        position.x = frame.x;
        position.y = frame.y;
        rotation = frame.rotation;
        animation.skeletonAnimation.skeleton.setFlipX(frame.flipX);
        setDeltaTime(frame.deltaTime);

        // A slot without a recorded setState leaves the current animation running.
        if (frame.stateToSet != -1) {
            animation.setState(frame.stateToSet, frame.force, frame.cyclesToComplete);
        }

        torsoBone.setRotation(frame.torsoBoneRot );
    }

    /**
     * Applies values at once without the buffer, always forcing the state with -1 loops and
     * advancing the animation by one frame.
     */
    public void applyValuesToGhost(float x, float y, float rotation, boolean flipX, float deltaTime, int stateToSet) {
        position.x = x;
        position.y = y;
        this.rotation = rotation;
        animation.skeletonAnimation.skeleton.setFlipX(flipX);
        setDeltaTime(deltaTime);
        animation.setState(stateToSet, true, -1);
        animation.updateFrame();
    }

    /**
     * Fills the current slot and then moves to the next. Any setState or rotateTorsoBone values
     * for this frame must be written before this call, or they fall into the next slot. The
     * pointer wraps to 0 without checking outputPointer.
     */
    public void submitNewValues(float x, float y, float rotation, boolean flipX, float deltaTime) {

        frameBuffer[inputPointer].x = x;
        frameBuffer[inputPointer].y = y;
        frameBuffer[inputPointer].rotation = rotation;
        frameBuffer[inputPointer].flipX = flipX;
        frameBuffer[inputPointer].deltaTime = deltaTime;

        inputPointer++;

        if (inputPointer >= frameBuffer.length) {
            inputPointer = 0;
        }

    }

    @Override
    public void setState(int stateIndex, boolean force, int loops) {

        frameBuffer[inputPointer].stateToSet = stateIndex;
        frameBuffer[inputPointer].force = force;
        frameBuffer[inputPointer].cyclesToComplete = loops;

    }

    @Override
    public void setMix(Animation from, Animation to, float durationBetweenAnimation) {
        // Mixing is applied right away rather than delayed, keyed by hashes of the two animation
        // names.
        animation.skeletonAnimation.setMixingTimeSafely(PlatformService.getHashCode(from.getName()), PlatformService.getHashCode(to.getName()), durationBetweenAnimation);
    }

    /**
     * Resetting every slot and both pointers restarts playback with the full warm-up delay.
     */
    public void activate() {
        for (int i = 0; i < frameBuffer.length; i++) {
            frameBuffer[i].clear();
        }
        isActive = true;
        currentFrame = 0;
        outputPointer = 0;
        inputPointer = 0;

    }

    public void deactivate() {
        isActive = false;
    }

    public void rotateTorsoBone(float tourorBoneAngle) {
        // Writes to the slot that the next submitNewValues will fill.
        frameBuffer[inputPointer].torsoBoneRot = tourorBoneAngle;
    }

    @Override
    public void animationEvent(int trackIndex, float normalizedStartTime, String label) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }
}
