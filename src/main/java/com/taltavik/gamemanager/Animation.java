/*
 * Base for an animated object that can hold a grid of sprite frames, a Spine skeleton or a 3D
 * model, along with an owning entity. Subclasses supply frame advance, state changes, size and
 * cycle count. The shared `_deallocateClass` releases whichever of these resources are present.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Model3D;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.SpriteFrame;

public abstract class Animation {
    public SpriteFrame[][] spriteFrames;
    public int currentState;
    public SpineSkeleton skeletonAnimation;
    public Model3D model3D;

    public int currentFrame;
    public Rect setUpBounds;
    public TimelineFXAnimation timelineFXAnimation;
    public Entity entity;
    public int totalCyclesToComplete;
    /**
     * Set only while `_deallocateClass` runs, so a nested call during that teardown returns at
     * once instead of disposing the same objects twice.
     */
    boolean blockDeallocation = false;

    public abstract void updateFrame();
    public abstract void setState(int state,boolean selfRemove , int level);
    public abstract void deallocate();

    public abstract int getWidth();
    public abstract int getHeight();
    public abstract void setTotalCyclesToComplete(int count);


    /**
     * Order is entity first, then sprite frames, skeleton and model. Each field is nulled whether
     * or not it held anything, so a second call later finds nothing to dispose.
     */
    public void _deallocateClass() {
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation = true;
        if(entity !=null){
            entity._deallocateClass();
        }
        entity = null;
        if (spriteFrames != null){
            SpriteFrame.dispose(spriteFrames);
        }
        spriteFrames=null;
        if(skeletonAnimation !=null) {
            skeletonAnimation.dispose();
        }
        skeletonAnimation=null;
        if(model3D !=null) {
            model3D._deallocateClass();
        }
        model3D=null;
        blockDeallocation = false;
    }
    public void updateFrame(boolean skip) {}
    public void updateFrame(int hitTrigger) {}
    public void addState(SpriteFrame[] anim, int id) {}
    public void addState(Bitmap[] anim, int id) {}

    public void updateFrame2() {
        updateFrame();
    }

    /**
     * Empty by default. Subclasses that keep `setUpBounds` in step with a position can override
     * it.
     */
    public void updateSetupRect(float i, float i1) {

    }

    public static void _deallocateStatic()
    {

    }
}
