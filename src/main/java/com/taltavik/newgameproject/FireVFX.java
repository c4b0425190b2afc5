/*
 * Pooled Spine animation effect placed at a point or on a bone and tied to a caller entity. Every
 * createFireVFX overload funnels into the full one, which takes an object from the static pool,
 * configures it through the private initialize, and adds it to PolygonMap's entity list;
 * initFireVFXPool must therefore run first. Each update can follow the bone, then applies flip and
 * scale before advancing the animation. paint hands the object to AdditiveObjectManager under its
 * VFXManagerIndex instead of drawing. Completion and animation events go to the caller; completion
 * also marks the object for removal, and onDestroy returns it to the pool.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

public class FireVFX extends GameObject {
    public static ObjectPool pool;

    /**
     * Animation state ids, hashed from the state names with PlatformService.getHashCode and passed
     * as the id argument of createFireVFX.
     */
    public static final int FIRE_SMOKE_BIG = PlatformService.getHashCode("fireSmoke_big");
    public static final int FIRE_SMOKE_SMALL = PlatformService.getHashCode("fireSmoke_small");
    public static final int FIRE_BIG = PlatformService.getHashCode("fire_big");
    public static final int FIRE_SMALL = PlatformService.getHashCode("fire_small");
    public static final int FIRE_BIG_END = PlatformService.getHashCode("fire_big_end");
    public static final int FIRE_BIG_LOOP = PlatformService.getHashCode("fire_big_loop");
    public static final int FIRE_BIG_START = PlatformService.getHashCode("fire_big_start");

    private Bone bone;
    private boolean moveWithBone = false;
    private boolean flipX;
    private Entity caller;
    /**
     * Key under which paint registers this object with AdditiveObjectManager; the overloads that
     * don't take it pass 1.
     */
    private int VFXManagerIndex;
    /**
     * Set while _deallocateClass runs, so a nested call on the same object returns at once.
     */
    boolean blockDeallocation = false;

    public FireVFX() {
        super(Constants.ObjectID.ID_FIRE_VFX);
        // The skeleton animation is built once per pooled object and reused by every later
        // initialize.
        animation = new SkeletonAnimation(this, BitmapCacher.FireVFXResource);
    }

    public static void _initStatic() {
        pool = null;
    }

    /**
     * Walks every list of pooled objects, deallocates each FireVFX in it, and empties the list
     * before deallocating the pool itself.
     */
    public static void _deallocateStatic() {
        if (pool != null) {
            Object[] keys = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList list = (ArrayList) keys[i];
                for (int j = 0; j < list.size(); j++) {
                    if (list.elementAt(j) == null) continue;
                    FireVFX.class.cast(list.elementAt(j))._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
    }

    public static void initFireVFXPool() {
        try {
            pool = new ObjectPool();
            // Registers FireVFX in the new pool with a count of 10; a failure here is only
            // printed.
            pool.addToPool(FireVFX.class, 10);
        } catch (Exception e) {
            Debug.print("Error creating Fire VFX Pool");
            e.printStackTrace();
        }
    }

    /**
     * Alternative teardown that delegates to Bullet.deallocatePool and then drops the static
     * reference.
     */
    public static void deallocatePool() {
        Bullet.deallocatePool(pool, FireVFX.class);
        pool = null;
    }

    public static FireVFX createFireVFX(int id, float x, float y, boolean moveWithBone, int trackIndex, float rot, float scale, boolean fx, float r, float g, float b, float a, int VFXManagerIndex, Bone bone, Entity caller) {
        FireVFX fire = (FireVFX) pool.newObject(FireVFX.class);

        // An exhausted pool yields null; GameError.throwError is called, and null is returned if
        // that call doesn't throw.
        if (fire == null) {
            GameError.throwError("Fire VFX Pool is Empty");
            return null;
        }

        // The fx argument is passed on as flipX.
        fire.initialize(id, x, y, moveWithBone, trackIndex, rot, scale, fx, r, g, b, a, VFXManagerIndex, bone, caller);
        PolygonMap.getInstance().entities.addElement(fire);
        return fire;
    }

    public static FireVFX createFireVFX(int id, float x, float y, int trackIndex, Entity caller) {
        // The shorter overloads fill in rotation 0, scale 1, no flip, an opaque white tint,
        // VFXManagerIndex 1 and no bone, except where they take a value for one of these.
        return createFireVFX(id, x, y, false, trackIndex, 0, 1, false, 1f, 1f, 1f, 1f, 1, null, caller);
    }

    public static FireVFX createFireVFX(int id, float x, float y, int trackIndex, int VFXManagerIndex, Entity caller) {
        return createFireVFX(id, x, y, false, trackIndex, 0, 1, false, 1f, 1f, 1f, 1f, VFXManagerIndex, null, caller);
    }

    public static FireVFX createFireVFX(int id, Point position, boolean moveWithBone, int trackIndex, Entity caller) {
        return createFireVFX(id, position.x, position.y, moveWithBone, trackIndex, 0, 1, false, 1f, 1f, 1f, 1f, 1, null, caller);
    }

    public static FireVFX createFireVFX(int id, Bone bone, boolean moveWithBone, int trackIndex, Entity caller) {
        // The x and y of 0 are placeholders, because initialize reads the bone's world position
        // whenever a bone is given.
        return createFireVFX(id, 0, 0, moveWithBone, trackIndex, 0, 1, false, 1f, 1f, 1f, 1f, 1, bone, caller);
    }

    public static FireVFX createFireVFX(int id, Point position, boolean moveWithBone, int trackIndex, float rot, float scale, Entity caller) {
        return createFireVFX(id, position.x, position.y, moveWithBone, trackIndex, rot, scale, false, 1f, 1f, 1f, 1f, 1, null, caller);
    }

    public static FireVFX createFireVFX(int id, Point position, boolean moveWithBone, int trackIndex, float rot, float scale, boolean flipX, Entity caller) {
        return createFireVFX(id, position.x, position.y, moveWithBone, trackIndex, rot, scale, flipX, 1f, 1f, 1f, 1f, 1, null, caller);
    }

    public static FireVFX createFireVFX(int id, float x, float y, boolean moveWithBone, int trackIndex, Entity caller) {
        return createFireVFX(id, x, y, moveWithBone, trackIndex, 0, 1, false, 1f, 1f, 1f, 1f, 1, null, caller);
    }

    public static FireVFX createFireVFX(int id, float x, float y, boolean moveWithBone, int trackIndex, float rot, float scale, Entity caller) {
        return createFireVFX(id, x, y, moveWithBone, trackIndex, rot, scale, false, 1f, 1f, 1f, 1f, 1, null, caller);
    }

    /**
     * Takes trackIndex before moveWithBone, unlike the other overloads, and colour channels from 0
     * to 255: 255 becomes 1.0 and 128 becomes about 0.502.
     */
    public static FireVFX createFireVFX(int id, float x, float y, int trackIndex, boolean moveWithBone, float rot, float scale, int r, int g, int b, int a, Entity caller) {
        return createFireVFX(id, x, y, moveWithBone, trackIndex, rot, scale, false, ((float) r / 255), ((float) g / 255), ((float) b / 255), ((float) a / 255), 1, null, caller);

    }

    public static FireVFX createFireVFX(int id, float x, float y, boolean moveWithBone, int trackIndex, float rot, float scale, Color color, Entity caller) {
        // The Color's float channels are passed as they are, since they are already in the 0 to 1
        // range.
        return createFireVFX(id, x, y, moveWithBone, trackIndex, rot, scale, false, color.r, color.g, color.b, color.a, 1, null, caller);
    }

    @Override
    public void _deallocateClass() {

        if (blockDeallocation) return;
        blockDeallocation = true;

        // The caller is deallocated together with this effect.
        if (caller != null) caller._deallocateClass();
        caller = null;

        bone = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void deallocate() {

        // Releases the animation and collision and drops the caller reference, but unlike
        // _deallocateClass it doesn't deallocate the caller itself.
        if (animation != null) animation.deallocate();
        if (collision != null) collision.deallocate();
        caller = null;
    }

    private void initialize(int id, float x, float y, boolean moveWithBone, int trackIndex, float rot, float scale, boolean flipX, float r, float g, float b, float a, int VFXManagerIndex, Bone bone, Entity caller) {

        // A bone takes precedence over x and y for the starting position.
        if (bone != null) {
            this.position.x = bone.getWorldX();
            this.position.y = bone.getWorldY();
        } else {
            this.position.x = x;
            this.position.y = y;
        }
        this.moveWithBone = moveWithBone;
        animation.setState(id, true, trackIndex);
        this.rotation = rot;
        setScale(scale);
        this.flipX = flipX;
        // A new Color is made on each initialize and handed to the skeleton as its tint.
        tintColor = new Color(r, g, b, a);
        animation.skeletonAnimation.skeleton.setColor(tintColor);
        this.bone = bone;
        this.caller = caller;
        // caller must be non-null here, because its draw order is read; the effect draws one level
        // above it.
        this.drawOrder = caller.drawOrder + 1;
        this.VFXManagerIndex = VFXManagerIndex;
        animation.updateFrame();
        animation.updateFrame();
        setRemove(false);
    }

    @Override
    public void update() {
        // With moveWithBone set, bone must be non-null, since its world position is read every
        // frame.
        if (moveWithBone) {
            this.position.x = bone.getWorldX();
            this.position.y = bone.getWorldY();
        }

        // Flip and root-bone scale are reapplied every frame before the animation advances.
        animation.skeletonAnimation.skeleton.setFlipX(flipX);
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
    }

    @Override
    public boolean shouldUpdateObject(Rect rect) {  // If return true then Update is called else deoesn't perform any processing.
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        // Counts as inside any tested rectangle, so bounds never exclude it.
        return true;
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPosition) {
        // This call draws nothing itself; it only registers the object with AdditiveObjectManager
        // under VFXManagerIndex.
        AdditiveObjectManager.addToList(VFXManagerIndex, this);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void animationStateComplete(int trackIndex) {
        // The caller is notified before the effect is marked for removal.
        if (caller != null) caller.onFireVFXComplete(this, trackIndex);
        removeFireVFX();
    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {
        if (caller != null) caller.onFireVFXEvent(this, trackIndex, time, event);
    }

    void removeFireVFX() {
        setRemove(true);
    }

    @Override
    public void onDestroy() {
        // Returns the object to the static pool, where createFireVFX can hand it out again.
        pool.reclaimObject(this);
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void delayedUpdate() {

    }
}
