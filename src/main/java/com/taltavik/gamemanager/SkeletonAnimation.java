/*
 * Wraps a Spine skeleton as an Animation for one entity. Each constructor builds or takes a
 * SpineSkeleton, caches its root bone, makes the entity its event listener and reads a local box
 * from the skeleton's "boundingbox" slot. On each frame, updateFrame copies the entity's position
 * to the skeleton and its rotation to the root bone, then advances the skeleton. setState starts
 * animations by hashed state ID and forwards each change to the skeleton's set-state listeners.
 * updateSetupRect moves the stored local box to world space, and deallocate disposes the skeleton
 * and its resources.
 */
package com.taltavik.gamemanager;

import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;

public class SkeletonAnimation extends Animation
{
    /**
     * Box size from setDimensions; it stays 0 when the skeleton has no bounding box.
     */
    int width;
    int height;
    Bone rootBone;
    int i;

    /**
     * Box edges in skeleton-local space, kept so updateSetupRect can rebuild setUpBounds from any
     * offset; top holds the smallest Y and bottom the largest.
     */
    private float setUpTop_local, setUpBottom_local;
    private float setUpRight_local, setUpLeft_local;

    public SkeletonAnimation(Entity entity, SpineSkeleton skeleton)
    {
        skeletonAnimation = skeleton;
        rootBone = skeletonAnimation.skeleton.getRootBone();
        setEntity(entity);
        setDimensions();
    }

    public SkeletonAnimation(Entity entity, SkeletonResources sr, boolean twoColorTint)
    {
        this(entity, new SpineSkeleton(entity, sr, twoColorTint));
    }

    public SkeletonAnimation(Entity entity, String atlasFile, String jsonFile, float scale)
    {
        this(entity, new SpineSkeleton(atlasFile, jsonFile, scale,entity));
    }

    public SkeletonAnimation(Entity entity, SkeletonResources resources)
    {
        this(entity, new SpineSkeleton(entity, resources));
    }

    boolean blockDeallocation = false;

    public void _deallocateClass() {
        // A call made while super._deallocateClass is running returns at once, so the teardown
        // runs once per outer call.
        if (blockDeallocation) return;
        blockDeallocation = true;
        rootBone = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public void setEntity(Entity e)
    {
        entity = e;
        if(entity != null)
        {
            // Spine events for this skeleton go to the entity, and updateFrame then puts the
            // skeleton at the entity's pose right away.
            this.skeletonAnimation.setEventListener(entity);
            updateFrame();
        }
    }

    private void setDimensions()
    {
        // A fresh Rect is set even when no box exists, so setUpBounds is not null after
        // construction.
        setUpBounds = new Rect();
        if(skeletonAnimation.skeleton.findSlot("boundingbox")==null || skeletonAnimation.skeleton.getAttachment("boundingbox", "boundingbox") == null)
            return;

        float[] vertices = ((BoundingBoxAttachment)skeletonAnimation.skeleton.getAttachment("boundingbox", "boundingbox")).getVertices();

        float maxX = vertices[0];
        float minX = vertices[0];
        float maxY = vertices[1];
        float minY = vertices[1];

        // Vertices are flat x,y pairs, and the loop widens the extremes from the second pair on.
        // E.g. [-10,0, 10,20, 0,-5] gives X -10..10 and Y -5..20, so width 20 and height 25.
        for(int i=2; i<vertices.length-1; i+=2)
        {
            if(vertices[i] > maxX)
                maxX = vertices[i];
            if(vertices[i] < minX)
                minX = vertices[i];
            if(vertices[i+1] > maxY)
                maxY = vertices[i+1];
            if(vertices[i+1] < minY)
                minY = vertices[i+1];
        }
        // The cast truncates toward zero, so a box 20.7 wide reports width 20.
        width =(int)( maxX - minX);
        height = (int) (maxY - minY);

        setUpLeft_local = minX;
        setUpRight_local = maxX;
        setUpTop_local = minY;
        setUpBottom_local = maxY;

        setUpBounds.set(setUpLeft_local, setUpTop_local, setUpRight_local - setUpLeft_local, setUpBottom_local - setUpTop_local);
    }

    public void setState(int newState, boolean restartSameAnimation, int totalCyclesToComplete)
    {
        // The same state restarts only when asked, and a different state always starts. E.g.
        // currentState 3, newState 3 and restart false skip the call but still store 3.
        if((currentState == newState && restartSameAnimation) || currentState != newState)
        {
            skeletonAnimation.setAnimation(newState, totalCyclesToComplete);

            if(skeletonAnimation.getSetStateListeners() != null)
            {
                Iterator<SetStateListener> iterator = skeletonAnimation.getSetStateListeners().getIterator();
                while(iterator.moveNext())
                    iterator.currentElement().setState(newState, restartSameAnimation, totalCyclesToComplete);
            }

            this.totalCyclesToComplete = totalCyclesToComplete;
        }
        currentState = newState;
    }

    public void setTotalCyclesToComplete(int totalCyclesToComplete)
    {
        this.totalCyclesToComplete = totalCyclesToComplete;
        // Kept in both places so this object and the skeleton use the same cycle count.
        skeletonAnimation.totalCyclesToComplete = totalCyclesToComplete;
    }

    public void updateFrame()
    {
        updateFrame(entity.position.x, entity.position.y, entity.rotation);
    }

    public void updateFrame(int framesToSkip)
    {
        updateFrame(entity.position.x, entity.position.y, entity.rotation, framesToSkip);
    }

    public void updateFrame(boolean pause)
    {
        updateFrame(entity.position.x, entity.position.y, entity.rotation);
    }

    public void updateFrame(float positionX, float positionY, float rotation)
    {
        skeletonAnimation.skeleton.setX(positionX);
        skeletonAnimation.skeleton.setY(positionY);
        rootBone.setRotation(rotation);
        // Uses the entity's own framesToSkip, so entity must be set before this overload runs.
        skeletonAnimation.updateFrame(entity.framesToSkip);
    }

    public void updateFrame(float positionX, float positionY, float rotation, int framesToSkip)
    {
        skeletonAnimation.skeleton.setX(positionX);
        skeletonAnimation.skeleton.setY(positionY);
        rootBone.setRotation(rotation);
        skeletonAnimation.updateFrame(framesToSkip);
    }

    public void deallocate()
    {
        if(skeletonAnimation != null)
        {
            // Resources are disposed before the skeleton, and then both references are cleared.
            if(skeletonAnimation.skeletonResourcesRef != null)
                skeletonAnimation.skeletonResourcesRef.dispose();

            skeletonAnimation.dispose();
        }
        skeletonAnimation = null;
        entity = null;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void updateSetupRect(float left, float top)
    {
		if(setUpBounds == null)
			return;

        setUpBounds.setEmpty();

        // Shifts the local box by the offset (local left -10 with left 100 gives 90), then applies
        // the root bone's current scale before bounds are recomputed.
        setUpBounds._setX(setUpLeft_local + left);
        setUpBounds.setRight(setUpRight_local + left);
        setUpBounds._setY(setUpTop_local + top);
        setUpBounds.setBottom(setUpBottom_local + top);

        setUpBounds._setScale(rootBone.getScaleX(), rootBone.getScaleY());
        setUpBounds.updateBounds();
    }

    public static void _deallocateStatic()
    {

    }
}
