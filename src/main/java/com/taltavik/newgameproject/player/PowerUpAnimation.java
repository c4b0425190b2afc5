/*
 * A standalone Spine skeleton entity that shows a power-up animation. The constructor builds the
 * skeleton animation from the given resources and looks up the optional "fire" and "bullet" bones.
 * Callers place and scale it with set and choose animations by name or hash; each frame, update
 * advances the skeleton and paint draws it relative to the camera. When a fire bone exists,
 * playFireVFX attaches a particle effect to it, which onDestroy stops.
 */
package com.taltavik.newgameproject.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.ParticleFX;
import com.taltavik.newgameproject.VFXData;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class PowerUpAnimation extends Entity {

    /**
     * Public so callers can read the bone's transform. It is null when the skeleton has no
     * "bullet" bone, because Spine's findBone returns null for an unknown name.
     */
    public final Bone bulletBone;
    private final Bone fireBone;
    private VFXData fireVFXData;
    private ParticleFX fireVFX;

    public PowerUpAnimation(SkeletonResources sr) {
        animation = new SkeletonAnimation(this, sr);
        this.fireBone = this.animation.skeletonAnimation.skeleton.findBone("fire");
        // The effect data is parsed only when the fire bone exists; otherwise fireVFXData stays
        // null.
        if (fireBone != null) { fireVFXData = VFXData.parse("timelineFX/charge/fireGunDeco"); }
        this.bulletBone = this.animation.skeletonAnimation.skeleton.findBone("bullet");
    }

    @Override
    public void update() {
        this.animation.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch batch, Point cameraPosition) {
        SpineSkeleton.paint(batch, animation.skeletonAnimation.skeleton, cameraPosition);
    }

    @Override
    public void animationStateComplete(int trackIndex) {
    }

    @Override
    public void animationEvent(int trackIndex, float normalizedTrackTime, String alternateId) {
    }

    @Override
    public void delayedUpdate() {
    }

    @Override
    public void resetEntity() {
    }

    public void set(float x, float y, float scale) {
        position.set(x, y);
        // The scale goes on the root bone, so the whole skeleton scales around it, while the
        // position is set on the entity itself.
        this.animation.skeletonAnimation.skeleton.getRootBone().setScale(scale);
    }

    public void setAnimation(String animationName, boolean loop) {
        // loop maps to -1 and a single play to 1, the same last-argument convention the player
        // states use.
        this.animation.setState(PlatformService.getHashCode(animationName), false, loop ? -1 : 1);
    }

    public void setUpdateWorldTransform(boolean updateWorldTransform) {
        this.animation.skeletonAnimation.doUpdateWorldTransform = updateWorldTransform;
    }

    public void setAnimation(int animationHashcode, boolean loop) {
        this.animation.setState(animationHashcode, false, loop ? -1 : 1);
    }

    public Skeleton getSkeleton() {
        return this.animation.skeletonAnimation.skeleton;
    }

    public int getCurrentAnimation(){
        return this.animation.currentState;
    }

    public void playFireVFX() {
        // Each call keeps only the newest effect in fireVFX, and that is the one onDestroy stops.
        fireVFX = (ParticleFX) VFXData.createVFX(fireVFXData, position, true,-1, 0.0f, 1f, false, this, true, fireBone);
    }

    @Override
    public void onDestroy() {
        if (fireVFX != null) {
            fireVFX.setRemoveOnEmissionComplete();
            fireVFX.stopEmission();
            // Clearing the field makes a second onDestroy do nothing.
            fireVFX = null;
        }
    }
}
