/*
 * Pooled Spine-animated smoke effect. initVFXPool fills a static pool with 20 instances; createVFX
 * takes one, places it at a bone or a given point, sets its animation state, tint and a draw order
 * just above its caller, and adds it to the map's entity list. Each update follows the bone if
 * asked to, advances the animation and subtracts SimpleObject's saved velocity. When an animation
 * state completes, the effect marks itself for removal, and onDestroy returns it to the pool.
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
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class SmokeTrailVFX extends GameObject
{
    public boolean isImpVFX = false;
    private Bone bone;
    private boolean flipX;
    private Entity caller;
    private boolean moveWithBone;
    public static final int PLAYER_IN = PlatformService.getHashCode("in");
    public static final int PLAYER_RUN_1 = PlatformService.getHashCode("trail1");
    /**
     * Stays null until initVFXPool runs, and is set back to null by both deallocation methods.
     */
    public static ObjectPool pool;

    public SmokeTrailVFX()
    {
        super(Constants.ObjectID.ID_SMOKE_VFX);
        animation = new SkeletonAnimation(this, BitmapCacher.SmokeVFXResources);
        initialize();
    }

    public static void _deallocateStatic()
    {
        if (pool != null)
        {
            // Each stored value is a list of pooled instances; every non-null element is released
            // and the list is cleared before the pool itself is released.
            Object[] allValues = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++)
            {
                ArrayList list = (ArrayList) allValues[i];
                for (int j = 0; j < list.size(); j++)
                {
                    if (list.elementAt(j) != null)
                    {
                        ((SmokeTrailVFX) list.elementAt(j))._deallocateClass();
                    }
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void initVFXPool()
    {
        try{
            pool = new ObjectPool();
            pool.addToPool(SmokeTrailVFX.class, 20);
        }
        catch (Exception e)
        {
            Debug.print("Error creating Smoke Pool");
            e.printStackTrace();
        }
    }

    public static void deallocateVFXPool()
    {
        Bullet.deallocatePool(pool,SmokeTrailVFX.class);
        pool = null;
    }


    public static SmokeTrailVFX createVFX(int animID, float x, float y, boolean isMovingWithBone,int stateIndex, float rotation, float scale, boolean flipX, float  r, float  g, float  b, float  a, Bone bone, Entity caller, boolean isInGUIEntity, boolean accountForCollectables) {

        // Returns null when the pool has no free instance, so callers must check the result.
        SmokeTrailVFX smokeParticle = (SmokeTrailVFX) pool.newObject(SmokeTrailVFX.class);
        if (smokeParticle == null)
        {
            Debug.print("SmokeVFX Pool Empty");
            return null;
        }
        smokeParticle.initialize(animID, x, y, isMovingWithBone, stateIndex, rotation, scale, flipX, r, g, b, a, bone, caller, isInGUIEntity, accountForCollectables);
        smokeParticle.gameObject = null;
        // Registered anew each time it is taken from the pool, since removal takes it out of the
        // entity list.
        PolygonMap.getInstance().addToEntityList(smokeParticle);
        return smokeParticle;
    }

    public static SmokeTrailVFX createVFX(int  animID, Bone bone, boolean isMovingWithBone,int stateIndex, Entity caller) {

        // Bone-positioned shortcut: no rotation, scale 1, opaque white tint, isInGUIEntity true
        // and accountForCollectables false.
        return createVFX(animID, 0, 0,isMovingWithBone,stateIndex, 0, 1.0f, false, 1.0f, 1.0f, 1.0f, 1.0f, bone,caller, true, false);
    }

    boolean blockDeallocation=false;
    public void _deallocateClass()
    {
        // Guards against reentry: if caller._deallocateClass leads back here, the nested call
        // returns at once.
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation=true;
        if(caller!=null)
        {
            caller._deallocateClass();
        }
        caller=null;
        bone=null;
        super._deallocateClass();
        blockDeallocation=false;
    }

    private void initialize(int type, float x, float y,  boolean moveWithBone, int stateIndex, float rotation, float scale, boolean flipX, float  r, float  g, float  b, float  a, Bone bone, Entity caller, boolean isInGUIEntity, boolean accountForCollectables) {
        // A bone's world position takes priority over x and y.
        if (bone != null) {
            this.position.x = bone.getWorldX();
            this.position.y = bone.getWorldY();
        } else {
            this.position.x = x;
            this.position.y = y;
        }

        this.velocity.set(0, 0);
        this.moveWithBone = moveWithBone;
        this. bone = bone;
        this.type = type;
        this.setScale(scale);
        this.rotation = rotation;
        this.flipX = flipX;
        this.caller=caller;
        // caller must not be null. The effect is drawn one layer above it.
        this.drawOrder = caller.drawOrder + 1;
        // Resets the skeleton so that poses from an earlier pooled use do not carry over.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        animation.setState(type, true,stateIndex);
        this.tintColor.set( r,  g, b, a);
        this.animation.skeletonAnimation.skeleton.setColor(this.tintColor);
        this.updateObjectBounds();
        setVolume();
        animation.updateFrame();
        animation.updateFrame();
        // Clears the removal flag set when the instance was last used.
        this.setRemove(false);
        // The effect counts as GUI unless the current view is gameplay or gun try.
        this.isGUIEntity = GameManager.currentView.ID != Constants.VIEW_GAMEPLAY && GameManager.currentView.ID != Constants.VIEW_GUN_TRY;
    }

    public void deallocate() {
        caller = null;
    }

    public void resetGameObject() {
        velocity.set(0,0);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void delayedUpdate() {

    }

    public void update()
    {
        if(moveWithBone)
        {
            // The bone must be non-null whenever moveWithBone is true.
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();
        }
        // Only horizontal velocity is applied, and initialize sets velocity to zero.
        position.x +=velocity.x * deltaTime;
        animation.skeletonAnimation.skeleton.setFlipX(flipX);
        // The object's scale is pushed to the skeleton's root bone each frame, because setScale
        // alone does not resize the drawn skeleton.
        this.animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();

        // Moves the effect opposite to SimpleObject's saved velocity, scaled by deltaTime.
        if (SimpleObject.getInstance() != null) {
            this.position.x -= (SimpleObject.getInstance().savedVelocity.x * deltaTime);
            this.position.y -= (SimpleObject.getInstance().savedVelocity.y * deltaTime);
        }
    }

    public void paint(PolygonSpriteBatch polyBatch, Point cameraPos)
    {
        SpineSkeleton.paint(polyBatch,this.animation.skeletonAnimation.skeleton,cameraPos);
    }

    @Override
    public void animationEvent(int trackID, float actionTime, String eventName) {

    }


    @Override
    public void animationStateComplete(int trackID) {
        // Finishing any track ends the effect.
        removeVFX();
    }


    private void removeVFX() {
        this.setRemove(true);
    }

    @Override
    public boolean shouldRemove()
    {
        return super.shouldRemove();
    }

    @Override
    public boolean shouldAddGameObjectToCell() {
        // The effect is never placed in the map grid.
        return false;
    }

    public void updateObjectBounds() {
        left = position.x - 10;
        right = position.x + 10;
        top = position.y - 10;
        bottom = position.y + 10;
    }

    public boolean onCollision(GameObject collider) {
        return false;
    }

    public boolean shouldUpdateObject(Rect camera)
    {
        // Updated every frame regardless of the camera.
        return true;
    }
    @Override
    public void onDestroy()
    {
        // Makes the instance available to createVFX again.
        pool.reclaimObject(this);
    }

    public boolean areObjectBoundsInsideRect(Rect camera)
    {
        // Always treated as on screen for drawing.
        return true;
    }
    protected boolean areObjectBoundsInsideRect_forSound(Rect camera) {
        // Sound culling checks only the position point, not the bounds box.
        return camera.isPointInside(position);
    }

}
