/*
 * Creates a short-lived rectangular damage zone, such as an explosion's blast.
 * createExplosionFrame sets up this same instance and registers it in the current PolygonMap's
 * entity and collision lists, so calling it again reuses the object. The frame sets position,
 * damage and layer, may spawn a VFX, and centres an axis-aligned box on the position. Every
 * collider it touches receives a TAKE_DAMAGE event, and update removes the frame once updateCount
 * times deltaTime passes framesToStayAlive.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.collisions.CollisionAABB;

public class ExplosionFrame extends GameObject{
    private Entity vfx;
    private int updateCount;
    /**
     * Compared against updateCount multiplied by deltaTime, not against the raw update count.
     */
    private float framesToStayAlive;
    boolean blockDeallocation = false;

    public ExplosionFrame(){
        super(Constants.ObjectID.ID_EXPLOSION_FRAME);
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        if(vfx!=null){
            vfx._deallocateClass();
        }
        vfx = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    private void getExplosionFrame(Point position, float w, float h, float diameter, String collisionLayer, float damage, VFXData vfxData, float scale) {
        this.position = position;
        this.damage = damage;

        // A zero width or height falls back to 100, which is what the diameter overload relies on
        // when no VFX sizing applies.
        if(w==0)w = 100;
        if(h==0)h = 100;

        // The draw order is taken from the z of the position.
        this.drawOrder = position.z;
        if(vfxData != null)
            vfx = VFXData.createVFX(vfxData, position, false, 1, 0, scale, false,  this, false,null);
        else
            vfx = null;
        collision = new CollisionAABB(this);
        collision.setCollisionLayer(collisionLayer);
        //with a diameter and a vfx, the damage bounds are scaled from the vfx size instead of w and h
        if(diameter!=0 && vfx != null){
            if(vfxData.timelineFX != null) {
                w = diameter * 100 * scale;
                h=w;
            }
            else {
                w = vfx.animation.getWidth() * scale * diameter;
                h = vfx.animation.getHeight() * scale * diameter;
            }
        }

        ((CollisionAABB)this.collision).left =  (int) (position.x - w/2);
        ((CollisionAABB)this.collision).right =  (int) (position.x + w/2);
        ((CollisionAABB)this.collision).top =  (int) (position.y-h/2);
        ((CollisionAABB)this.collision).bottom =  (int) (position.y + h/2);
        // The removal flag is cleared because a reused frame may still be marked removed from its
        // last explosion. The box is cast to int, so x 500 with width 120 gives left 440 and right
        // 560.
        setRemove(false);
        // Sets the lifetime to 3, measured against updateCount × deltaTime.
        setFramesToStayAlive(3);
    }


    private ExplosionFrame createExplosionFrame(Point position, float w, float h, float diameter, String collisionLayer, float damage, VFXData vfxData, float scale)
    {
        getExplosionFrame(position, w, h, diameter, collisionLayer, damage, vfxData, scale);
        // Being in the collision list is what makes onCollision deliver damage.
        EntityCreatorAlphaGuns2.addtoEntityAndCollisionList(PolygonMap.getInstance(), this, null);
        return this;
    }

    public ExplosionFrame createExplosionFrame(Point position, float w, float h, String collisionLayer, float damage, VFXData vfxData, float scale) {
        // Passing diameter 0 makes the given width and height define the box.
        return createExplosionFrame(position, w, h, 0,collisionLayer, damage, vfxData, scale);
    }

    public ExplosionFrame createExplosionFrame(Point position, float diameter, String collisionLayer, float damage, VFXData vfxData, float scale) {
        // Passing width and height 0 means the box comes from the VFX size, or is 100×100 if no
        // VFX sizing applies.
        return createExplosionFrame(position, 0, 0, diameter,collisionLayer, damage, vfxData, scale);
    }

    public void resetGameObject() {

    }

    public boolean onCollision(GameObject collider) {
        // Returns false after sending the damage event to the collider.
        collider.onExternalEvent(Constants.ExternalEvents.TAKE_DAMAGE,this);
        return false;
    }

    public void update() {
        updateCount++;
        // A frame whose collision is null is removed at once, and the counter resets so a reused
        // frame starts its lifetime again from zero.
        if (updateCount * deltaTime > framesToStayAlive || collision==null ) {
            updateCount = 0;
            setRemove(true);
        }
    }

    public void delayedUpdate(){

    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPoint) {
        if (collision != null) {

            collision.paint(polygonSpriteBatch, cameraPoint);
        }
    }

    public void setFramesToStayAlive(float framesToStayAlive) {
        this.framesToStayAlive = framesToStayAlive;
    }

    public void initialize() {

    }

    @Override
    public void animationEvent(int eventIndex, float trackTime,String animName){

    }

    public void animationStateComplete(int trackID) {
    }
}
