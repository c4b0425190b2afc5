/*
 * Entity that plays a TimelineFX particle effect at a point or attached to a Spine bone, spawned
 * on behalf of a caller entity. createVFX copies the caller's volume, initializes position, scale,
 * rotation, tint and draw order, loads the effect from its directory and can add the entity to the
 * polygon map. Each update follows the bone if asked, advances x by velocity, feeds the emitter
 * position and steps the effect, removing the entity if no animation exists. Bounds come from a
 * collision box the effect itself fills. When emission completes, the event is forwarded to the
 * caller's game object and can trigger removal. A static pool pre-creates 75 instances, and
 * onDestroy returns objects to it.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.TimelineFXAnimation;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.ArrayList;

public class ParticleFX extends GameObject {

    public float boundsMultiplier = 1;
    public boolean isImpVFX = false;
    public String animName;

    public static ObjectPool pool;

    private Bone bone;

    private boolean moveWithBone;

    private Entity caller;

     public ParticleFX() {

        super(Constants.ObjectID.ID_PARTICLE_VFX);
        initialize();
    }
    private CollisionAABB particleEffectCollisionAABB;
    boolean blockDeallocation = false;
    /**
     * Walks every list in the pool's dictionary, deallocating each non-null effect and emptying
     * the list, then releases the pool itself.
     */
    public static void _deallocateStatic() {
        if (pool != null) {
            Object[] list = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList objectList = (ArrayList) list[i];
                for (int j = 0; j < objectList.size(); j++) {
                    if (objectList.elementAt(j) != null) {
                        ((ParticleFX) objectList.elementAt(j))._deallocateClass();
                    }
                }
                objectList.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void initVFXPool() {
        // Any failure is printed and swallowed; pool keeps whatever was assigned before the
        // exception.
        try {
            pool = new ObjectPool();
            pool.addToPool(ParticleFX.class, 75);
        } catch (Exception e) {
            Debug.print("Error creating VFX Pool");
            e.printStackTrace();
        }
    }

    public static void deallocateVFXPool() {

        Bullet.deallocatePool(pool, ParticleFX.class);
        pool = null;
    }

    /**
     * Without a caller, volume defaults to 1.0. The instance is inserted into the polygon map's
     * entity list only when addToList is set; otherwise the caller must keep and update it.
     */
    public static ParticleFX createVFX(String animName, float x, float y, boolean moveWithBone, int animationEndBehaviour, float rot, float scale, boolean limitObjectToScreen, float r, float g, float b, float a, Bone bone, Entity caller, boolean removeOnEmissionComplete, boolean isCommon, boolean addToList) {
        ParticleFX particleFX = new ParticleFX();
        float volume = 1.0f;
        if (caller != null) {
            volume = caller.volume;
        }
        particleFX.volume = volume;

        particleFX.initialize(animName, x, y, moveWithBone, animationEndBehaviour, rot, scale, limitObjectToScreen, r, g, b, a, bone, caller, removeOnEmissionComplete, isCommon);
        particleFX.gameObject = null;
        if (addToList) PolygonMap.getInstance().addToEntityList(particleFX);
        return particleFX;
    }

    @Override
    public void _deallocateClass() {
        // Re-entrancy guard: deallocating the caller may reach this object again, and the flag
        // makes that nested call return.
        if(blockDeallocation)   return;
        blockDeallocation = true;

        if (caller != null) caller._deallocateClass();
        caller = null;
        bone = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void setBone(Bone bone) {
        this.bone = bone;
    }

    @Override
    public String toString() {
        return "[" + (getClass().getSimpleName()) + " :: " + name + ": " + animName + "]";

    }

    private boolean removeOnEmissionComplete;


    private void initialize(String animName, float x, float y, boolean moveWithBone, int animationEndBehaviour, float rot, float scale, boolean limitObjectToScreen, float r, float g, float b, float a, Bone bone, Entity caller, boolean removeOnEmissionComplete, boolean isCommon) {

        // A supplied bone overrides the x and y arguments as the starting position.
        if (bone != null) {
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();
        } else {
            position.x = x;
            position.y = y;
        }
        velocity.set(0, 0);
        this.moveWithBone = moveWithBone;
        this.bone = bone;
        setScale(scale);
        rotation = rot;
        this.caller = caller;
        // Draws one step above the caller; this line dereferences caller, so initialize needs a
        // non-null caller.
        drawOrder = caller.drawOrder + 1;

        this.animName = animName;

        // The effect is looked up by name as a folder under the particle effects directory, for
        // example "spark" resolves to Images/GameObjects/particleEffects/spark/.
        String directory = "Images/GameObjects/particleEffects/" + animName + "/";

        try {
            animation = new TimelineFXAnimation(directory, animName, this);
            animation.timelineFXAnimation.start();
            // The effect writes its extent into this box, and updateObjectBounds reads it back.
            particleEffectCollisionAABB = new CollisionAABB(null);
            ((TimelineFXAnimation) animation).timelineFXAnimation.setCollisionAABB(particleEffectCollisionAABB);
        } catch (RuntimeException e) {
            try {
                Debug.print("ParticleFX Effect Missing: " + animName + " From  " + caller, Debug.ERROR);
            } catch (Exception dde) {
                dde.printStackTrace();
            }
        }

        tintColor.set(r, g, b, a);
        updateObjectBounds();
        setVolume();

        setRemove(false);

        // Marks the effect as GUI-level whenever it is spawned outside the gameplay and gun-try
        // views.
        isGUIEntity = GameManager.currentView.ID != Constants.VIEW_GAMEPLAY && GameManager.currentView.ID != Constants.VIEW_GUN_TRY;
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }


    @Override
    public void deallocate() {

        caller = null;

    }

    @Override
    public void resetGameObject() {
        velocity.set(0, 0);
    }

    @Override
    public void update() {
        // Bone following needs a bone; the bone position replaces any velocity motion from earlier
        // frames.
        if (moveWithBone) {
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();
        }
        // Only horizontal velocity is applied here; velocity.y set through setVelocity has no
        // effect in this method.
        position.x += velocity.x * deltaTime;


        if (animation != null) {
            ((TimelineFXAnimation) animation).timelineFXAnimation.setEmitterPosition(position.x, position.y);
            animation.updateFrame();
        } else {
            setRemove(true);
        }

        // This shift happens after the emitter was positioned, so the emitter uses the unshifted
        // position for this frame.
        if (SimpleObject.getInstance() != null) {
            position.x -= SimpleObject.getInstance().savedVelocity.x * deltaTime;
            position.y -= SimpleObject.getInstance().savedVelocity.y * deltaTime;
        }
    }

    public void setVelocity(float vx, float vy) {
        velocity.x = vx;
        velocity.y = vy;
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPosition) {
        // The caller can hide its effects by clearing showTimelineVFX.
        if ((caller != null && !caller.showTimelineVFX)) return;
        if (animation != null && ((TimelineFXAnimation) animation).timelineFXAnimation != null) ((TimelineFXAnimation) animation).timelineFXAnimation.paint(g, cameraPosition);
        if (particleEffectCollisionAABB != null)
            particleEffectCollisionAABB.paint(g, cameraPosition);

    }

    @Override
    public void setRemove(boolean remove) {
        super.setRemove(remove);
    }

    @Override
    public void particleEffectComplete(ParticleEffect particleEffect) {
        super.particleEffectComplete(particleEffect);

        // Removal and forwarding both happen; forwarding reads caller.gameObject, so a caller is
        // required here too.
        if (removeOnEmissionComplete) {
            removeVFX();
        }
        if(caller.gameObject != null){
            caller.gameObject.particleEffectComplete(particleEffect);
        }

    }

    @Override
    public void animationEvent(int trackIndex, float trackTime, String matchString) {
    }

    @Override
    public void animationStateComplete(int trackIndex) {
    }

    private void removeVFX() {
        setRemove(true);
    }

    @Override
    public void delayedUpdate() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void updateObjectBounds() {
        // An all-zero box means the effect has not reported an extent yet, so a small fallback
        // square is used.
        if (particleEffectCollisionAABB != null && !particleEffectCollisionAABB.isZero()) {

            left = particleEffectCollisionAABB.getLeft();
            right = particleEffectCollisionAABB.getRight();
            top = particleEffectCollisionAABB.getTop();
            bottom = particleEffectCollisionAABB.getBottom();

            // clamp oversized effect bounds around the emitter position
            if (right - left > 800) {
                left = position.x - 400;
                right = position.x + 400;
            }

            if (bottom - top > 800) {
                top = position.y - 400;
                bottom = position.y + 400;
            }
        } else {
            // Fallback square of 20 times boundsMultiplier; with multiplier 2 it spans 20 on each
            // side of position.
            left = position.x - 10 * boundsMultiplier;
            right = position.x + 10 * boundsMultiplier;
            top = position.y - 10 * boundsMultiplier;
            bottom = position.y + 10 * boundsMultiplier;
        }
    }

    @Override
    public void onDestroy() {
        // Returns this instance to the static pool, which must still exist.
        pool.reclaimObject(this);
    }

    @Override
    protected boolean areObjectBoundsInsideRect_forSound(Rect camera) {
        // For sound, only the emitter point has to be inside the camera rectangle, not the whole
        // bounds.
        return camera.isPointInside(position);
    }

    public void stopEmission() {
        if (animation != null && ((TimelineFXAnimation) animation).timelineFXAnimation != null)
            ((TimelineFXAnimation) animation).timelineFXAnimation.stopEmission();
    }


    public void setRemoveOnEmissionComplete() {
        removeOnEmissionComplete = true;
    }

    public void setParticleRotation(float rot) {
        if (animation != null && ((TimelineFXAnimation) animation).timelineFXAnimation != null)
            ((TimelineFXAnimation) animation).timelineFXAnimation.setGlobalRotation(rot);
    }
    public void setEmitterAngle(float rot) {
        if (animation != null && ((TimelineFXAnimation) animation).timelineFXAnimation != null)
            ((TimelineFXAnimation) animation).timelineFXAnimation.setEmissionAngle(rot);
    }
}
