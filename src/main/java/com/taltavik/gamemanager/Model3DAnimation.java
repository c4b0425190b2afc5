/*
 * Plays a 3D model as an Animation for a game object. The constructor loads the model and measures
 * its bounding box once, and getWidth and getHeight later read that box. setState turns a state
 * number into an animation name through PlatformService.getString. updateFrame places and scales
 * the model at the entity each frame, advances it and reports finished cycles back to the entity.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.taltavik.platform.Model3D;
import com.taltavik.platform.PlatformService;

public class Model3DAnimation extends Animation {

    BoundingBox boundingBox;
    boolean blockDeallocation = false;
    public Model3DAnimation(GameObject gameObject,String modelFile){
        this.entity = gameObject;
        model3D=new Model3D(modelFile,gameObject);
        boundingBox =new BoundingBox();
        model3D.modelInstance.calculateBoundingBox(boundingBox);
    }
    public static void _deallocateStatic()
    {

    }
    @Override
    public void _deallocateClass()
    {
        if (blockDeallocation)
            return;

        blockDeallocation = true;
        boundingBox=null;
        super._deallocateClass();
        blockDeallocation = false;
    }
    @Override
    public void setState(int newState, boolean forceTheState, int totalCyclesToComplete) {
        // The animation restarts only when the state changes or when the same state is forced;
        // otherwise only currentState is assigned.
        if (super.currentState == newState && forceTheState || super.currentState != newState){
            model3D.setAnimation(PlatformService.getString(newState),totalCyclesToComplete);
            super.totalCyclesToComplete=totalCyclesToComplete;
        }
        super.currentState=newState;
    }

    @Override
    public void setTotalCyclesToComplete(int cycles) {
        super.totalCyclesToComplete=cycles;
    }

    @Override
    public void updateFrame() {
        model3D.modelInstance.transform.setToTranslation(entity.position.x, entity.position.y, entity.position.z);
        model3D.modelInstance.transform.rotate(0,0,1,0);
        model3D.modelInstance.transform.scale(entity.getScaleX(),entity.getScaleY(),entity.getScaleZ());

        if (model3D.update()) {
            // A totalCyclesToComplete of -1 suppresses the completion callback.
            if (totalCyclesToComplete>-1)
                entity.animationStateComplete(currentState);
        }
    }

    @Override
    public void deallocate() {
        model3D=null;
    }

    @Override
    public int getWidth() {
        // The cast truncates, so a box 2.9 wide reports 2.
        return (int) boundingBox.getWidth();
    }

    @Override
    public int getHeight() {
        return (int) boundingBox.getHeight();
    }
}
