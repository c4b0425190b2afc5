/*
 * Manages pooled, short-lived sprite effects. initVFXPool builds a shared pool of 20 instances and
 * lookup tables keyed by the platform hash of a formatted sprite path. loadSpriteFrame caches the
 * frames for a path. Each createVFX overload takes a free instance, sets it up through the private
 * initialize and adds it to the PolygonMap entity list, which then drives update and paint. When
 * the animation state finishes, the caller is notified and the effect flags itself for removal,
 * and onDestroy returns it to the pool. initVFXPool must run before loadSpriteFrame or createVFX,
 * because pool and spriteFramesLoaded start out null.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.bullets.Bullet;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

public class SpriteVFX extends GameObject {
    /**
     * Null until initVFXPool runs, and set back to null by _deallocateStatic and
     * deallocateVFXPool; createVFX dereferences it directly, so it throws until the pool is built
     * again.
     */
    public static ObjectPool pool = null;
    /**
     * Filled lazily by loadSpriteFrame. initialize reads it for every new effect, so a type whose
     * path was never loaded gets null frames.
     */
    public static DictionaryKeyValue<Integer, SpriteFrame[]> spriteFramesLoaded = null;
    /**
     * Default animation time per path hash, used by getAnimationTime only when the caller passes
     * -1.
     */
    public static DictionaryKeyValue<Integer, Integer> animTime = null;
    /**
     * Only the presence of a key matters: it makes initialize keep the requested rotation, and a
     * missing key gives a random one.
     */
    public static DictionaryKeyValue<Integer, Integer> regularRotation = null;
    /**
     * Multiplier applied to the requested scale in initialize; a missing key means 1.
     */
    public static DictionaryKeyValue<Integer, Float> scaleTable = null;
    /**
     * Per-sprite position offsets. They are created eagerly rather than in initVFXPool, and
     * _deallocateStatic never clears them.
     */
    private static DictionaryKeyValue<Integer, Integer> offsetArrY = new DictionaryKeyValue<Integer, Integer>();
    private static DictionaryKeyValue<Integer, Integer> offsetArrX = new DictionaryKeyValue<Integer, Integer>();
    public boolean isImpVFX = false;
    public int loopCount;
    /**
     * Re-entrancy guard for _deallocateClass, set for the duration of one deallocation.
     */
    boolean blockDeallocation = false;
    /**
     * Read every frame in update when moveWithBone is true, so it must be non-null in that case.
     */
    private Bone bone;
    private boolean moveWithBone;
    private float offset;
    private float offsetX;
    private float offsetY;
    /**
     * Told when the animation completes, and deallocated together with this effect in
     * _deallocateClass.
     */
    private Entity caller;
    private boolean flipX;

    /**
     * The pool calls this constructor; the no-argument initialize does nothing, and real setup
     * happens in the private overload each time an instance is reused.
     */
    public SpriteVFX() {
        super(Constants.ObjectID.ID_SPRITE_VFX);
        initialize();
    }

    /**
     * Walks every per-class list in the pool, deallocates each non-null element and empties the
     * list, then releases the pool and clears the frame cache. The animTime, rotation, scale and
     * offset tables are left as they are.
     */
    public static void _deallocateStatic() {
        if (pool != null) {
            Object[] pooledArrays = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList arr = (ArrayList) pooledArrays[i];
                for (int j = 0; j < arr.size(); j++) {
                    if (arr.elementAt(j) != null) {
                        ((SpriteVFX) arr.elementAt(j))._deallocateClass();
                    }
                }
                arr.removeAllElements();
            }
            pool._deallocateClass();
        }
        if (spriteFramesLoaded != null)
            spriteFramesLoaded.clear();

        pool = null;
    }

    public static void initVFXPool() {
        try {
            // The null check makes repeated calls no-ops, so the tables are only rebuilt after the
            // pool has been released.
            if (pool == null) {
                pool = new ObjectPool();
                pool.addToPool(SpriteVFX.class, 20);

                spriteFramesLoaded = new DictionaryKeyValue<Integer, SpriteFrame[]>();
                animTime = new DictionaryKeyValue<Integer, Integer>();
                regularRotation = new DictionaryKeyValue<Integer, Integer>();
                scaleTable = new DictionaryKeyValue<Integer, Float>();
                // Keys use the same correctFormat-then-hash transformation as loadSpriteFrame, so
                // the type passed to createVFX must be hashed this way too.
                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/smallBlast/smallBlast")), 700);
                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/smallBlast/smallBlast1")), 700);
                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/smallBlast/smallBlast2")), 700);
                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/smallBlast/smallBlast3")), 700);

                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/medium/medium1")), 700);
                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/medium/medium2")), 700);
                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/medium/medium3")), 700);

                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/big/big1")), 700);

                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/gaint/gaint1")), 700);

                animTime.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/fire_smoke/fire_smoke")), 700);
                offsetArrX.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/fire_smoke/fire_smoke")), 0);
                offsetArrY.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/fire_smoke/fire_smoke")), -55);

                regularRotation.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/gaint/gaint1")), 1);
                regularRotation.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/fire_smoke/fire_smoke")), 1);
                scaleTable.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/medium/medium1")), 1f);
                scaleTable.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/medium/medium2")), 1f);
                scaleTable.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/medium/medium3")), 1f);
                scaleTable.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/big/big1")), 1f);
                scaleTable.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/gaint/gaint1")), 1f);
                scaleTable.put(PlatformService.getHashCode(Utility.correctFormat("Images/Sprites/fire_smoke/fire_smoke")), 1f);

            }
        } catch (Exception e) {
            Debug.print("Error creating VFX Pool");
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the bullet pool helper and, unlike _deallocateStatic, leaves the frame cache
     * and tables untouched.
     */
    public static void deallocateVFXPool() {
        Bullet.deallocatePool(pool, SpriteVFX.class);
        pool = null;
    }

    /**
     * Returns null when the pool has no free object. The caller must be non-null, because its
     * drawOrder is read here. The effect is then registered with the map so that it is updated and
     * painted.
     */
    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, float rotation, float scale, boolean flipX,
                                      float colorR, float colorG, float colorB, float colorA, Bone bone, Entity caller, int animTime) {
        SpriteVFX vfx = (SpriteVFX) pool.newObject(SpriteVFX.class);
        if (vfx == null) {
            Debug.print("Sprite Pool Empty");
            return null;
        }
        vfx.initialize(type, x, y, moveWithBone, loopCount, rotation, scale, flipX, colorR, colorG, colorB, colorA, bone, caller, animTime, caller.drawOrder);
        vfx.gameObject = null;
        PolygonMap.getInstance().addToEntityList(vfx);
        return vfx;
    }

    /**
     * Takes drawOrder explicitly and never dereferences caller, so a null caller is accepted here;
     * the completion and deallocation paths check caller for null.
     */
    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, float rotation, float scale,
                                      boolean flipX, float colorR, float colorG, float colorB, float colorA, Bone bone, Entity caller, int animTime, float drawOrder) {
        SpriteVFX vfx = (SpriteVFX) pool.newObject(SpriteVFX.class);
        if (vfx == null) {
            Debug.print("Sprite Pool Empty");
            return null;
        }
        vfx.initialize(type, x, y, moveWithBone, loopCount, rotation, scale, flipX, colorR, colorG, colorB, colorA, bone, caller, animTime, drawOrder);
        vfx.gameObject = null;
        PolygonMap.getInstance().addToEntityList(vfx);
        return vfx;
    }

    /**
     * Passes no bone and an animTime of -1, so the timing comes from the animTime table.
     */
    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, float rotation, float scale,
                                      boolean flipX, float colorR, float colorG, float colorB, float colorA, Entity caller) {
        return createVFX(type, x, y, moveWithBone, loopCount, rotation, scale, flipX, colorR, colorG, colorB, colorA, null, caller, -1);
    }

    public static SpriteVFX createVFX(int type, float x, float y, int loopCount, Entity caller) {
        return createVFX(type, x, y, false, loopCount, 0, 1, false, 1, 1, 1, 1, caller);

    }

    public static SpriteVFX createVFX(int type, float x, float y, int loopCount, float scale, Entity caller) {
        return createVFX(type, x, y, false, loopCount, 0, scale, false, 1, 1, 1, 1, caller);

    }

    public static SpriteVFX createVFX(int type, Point pos, boolean moveWithBone, int loopCount, Entity caller) {
        return createVFX(type, pos.x, pos.y, moveWithBone, loopCount, 0, 1, false, 1, 1, 1, 1, caller);

    }

    public static SpriteVFX createVFX(int type, Point pos, boolean moveWithBone, int loopCount, float rotation, float scale, Entity caller) {
        return createVFX(type, pos.x, pos.y, moveWithBone, loopCount, rotation, scale, false, 1, 1, 1, 1, caller);
    }

    public static SpriteVFX createVFX(int type, Point pos, boolean moveWithBone, int loopCount, float rotation, float scale,
                                      boolean flipX, Entity caller) {
        return createVFX(type, pos.x, pos.y, moveWithBone, loopCount, rotation, scale, flipX, 1, 1, 1, 1, caller);
    }

    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, float rotation, float scale, boolean flipX, Entity caller) {
        return createVFX(type, x, y, moveWithBone, loopCount, rotation, scale, flipX, 1, 1, 1, 1, caller);
    }

    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, Entity caller) {
        return createVFX(type, x, y, moveWithBone, loopCount, 0, 1, false, 1, 1, 1, 1, caller);
    }

    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, float rotation, float scale, Entity caller) {
        return createVFX(type, x, y, moveWithBone, loopCount, rotation, scale, false, 1, 1, 1, 1, caller);
    }

    /**
     * Converts 0–255 channels to 0–1 floats; for example, 255 becomes 1.0 and 128 becomes about
     * 0.502.
     */
    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, float rotation, float scale, int colorR, int colorG, int colorB, int colorA, Entity caller) {
        return createVFX(type, x, y, moveWithBone, loopCount, rotation, scale, false, colorR / 255f, colorG / 255f, colorB / 255f, colorA / 255f, caller);
    }

    public static SpriteVFX createVFX(int type, float x, float y, boolean moveWithBone, int loopCount, float rotation, float scale, Color color, Entity caller) {
        return createVFX(type, x, y, moveWithBone, loopCount, rotation, scale, false, color.r, color.g, color.b, color.a, caller);
    }

    /**
     * Position arguments are 0 because initialize places the effect at the bone's world position
     * plus the sprite's offset.
     */
    public static SpriteVFX createVFX(int type, Bone bone, boolean moveWithBone, int loopCount, Entity caller) {
        return createVFX(type, 0, 0, moveWithBone, loopCount, 0, 1, false, 1, 1, 1, 1, bone, caller, -1);
    }

    public static SpriteVFX createVFX(int type, Bone bone, boolean moveWithBone, int loopCount, boolean flipX, Entity caller) {
        return createVFX(type, 0, 0, moveWithBone, loopCount, 0, 1, flipX, 1, 1, 1, 1, bone, caller, -1);
    }

    public static SpriteVFX createVFX(int type, Bone bone, boolean moveWithBone, int loopCount, float scale, Entity caller) {
        return createVFX(type, 0, 0, moveWithBone, loopCount, 0, scale, false, 1, 1, 1, 1, bone, caller, -1);
    }

    public static SpriteVFX createVFX(int type, Bone bone, boolean moveWithBone, int loopCount, Entity caller, int animTime) {
        return createVFX(type, 0, 0, moveWithBone, loopCount, 0, 1, false, 1, 1, 1, 1, bone, caller, animTime);
    }

    /**
     * Skips the load when the cache does not exist yet or already holds this path. On IOException
     * the error is printed and nothing is stored, so a later call retries.
     */
    public static void loadSpriteFrame(String path) {
        path = Utility.correctFormat(path);
        int pathHashCode = PlatformService.getHashCode(path);
        if (spriteFramesLoaded != null && spriteFramesLoaded.get(pathHashCode) == null) {
            try {
                spriteFramesLoaded.put(pathHashCode, SpriteFrame.extractSpriteFrames(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deallocates the class safely, prevents recursion due to caller deallocate next referenced GameObject that calls back to the deallocate
     * function again causing recursion on the unset members
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        // The flag is cleared again at the end, so a pooled instance can be deallocated again on a
        // later reuse.
        blockDeallocation = true;
        if (caller != null)
            caller._deallocateClass();
        caller = null;
        bone = null;
        if (animation != null)
            animation.deallocate();
        animation = null;
        if (animation != null)
            animation.deallocate();
        animation = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * Example: fire_smoke requested at (100, 200) with no bone gets offsets (0, -55) and lands at
     * (100, 145).
     */
    private void initialize(int spritePathHashCode, float x, float y, boolean moveWithBone, int loopCount, float rotation,
                            float scale, boolean flipX, float colorR, float colorG, float colorB, float colorA, Bone bone, Entity caller, int animTime, float drawOrder) {

        if (bone != null) {
            position.x = bone.getWorldX() + getOffsetX(spritePathHashCode);
            position.y = bone.getWorldY() + getOffsetY(spritePathHashCode);
        } else {
            position.x = getOffsetX(spritePathHashCode) + x;
            position.y = getOffsetY(spritePathHashCode) + y;
        }

        velocity.set(0, 0);
        this.moveWithBone = moveWithBone;
        this.bone = bone;
        type = spritePathHashCode;
        // A rotation in regularRotation keeps the requested angle; any other type gets
        // PlatformService.nextInt(360).
        Integer rotationOffset = regularRotation.get((Integer) spritePathHashCode);
        if (rotationOffset != null)
            this.rotation = rotation;
        else
            this.rotation = PlatformService.nextInt(360);

        // Example: a requested scale of 2 with a table entry of 1f gives setScale(2).
        Float scaleTable = SpriteVFX.scaleTable.get((Integer) spritePathHashCode);
        float scaleOffset = 1f;
        if (scaleTable != null)
            scaleOffset = scaleTable;
        setScale(scale * scaleOffset);
        this.flipX = flipX;
        this.caller = caller;
        this.drawOrder = drawOrder;
        SpriteFrame[] loadedFrames = spriteFramesLoaded.get(spritePathHashCode);
        // Missing frames are only reported; setup continues and the null array is still handed to
        // the animation.
        if (loadedFrames == null)
            Debug.print("SPRITE NOT LOADED: " + PlatformService.getString(spritePathHashCode));
        animation = new FrameAnimation(this);
        int animationTime = getAnimationTime(spritePathHashCode, animTime);
        animation.addState(loadedFrames, animationTime);
        // Starts state 0 with the requested loop count; animationStateComplete fires when that
        // state finishes.
        animation.setState(0, true, loopCount);
        tintColor.set(colorR, colorG, colorB, colorA);
        updateObjectBounds();
        setVolume();
        setRemove(false);

        // The effect is marked as GUI whenever the current view is neither gameplay nor gun try.
        isGUIEntity = GameManager.currentView.ID != Constants.VIEW_GAMEPLAY && GameManager.currentView.ID != Constants.VIEW_GUN_TRY;

        this.loopCount = loopCount;
    }

    private float getOffsetY(int spritePathHashCode) {

        if (offsetArrY != null && offsetArrY.get((Integer) spritePathHashCode) != null)
            return offsetArrY.get((Integer) spritePathHashCode);

        return 0;
    }

    private float getOffsetX(int spritePathHashCode) {

        if (offsetArrX != null && offsetArrX.get((Integer) spritePathHashCode) != null)
            return offsetArrX.get((Integer) spritePathHashCode);

        return 0;
    }

    /**
     * With -1, the hash is looked up in the animTime table. A missing key unboxes null and throws,
     * and the lookup is then retried with "Images/Sprites/" prefixed to the string behind the
     * hash. If both lookups fail, -1 is returned. Any other value, such as 500, is returned as
     * given.
     */
    private int getAnimationTime(int spritePathHashCode, int animTime) {
        if (animTime == -1) {
            try {
                return SpriteVFX.animTime.get((Integer) spritePathHashCode);
            } catch (Exception e) {
                try {
                    return SpriteVFX.animTime.get(PlatformService.getHashCode("Images/Sprites/" + PlatformService.getString(spritePathHashCode))).intValue();
                } catch (Exception e1) {
                    e.printStackTrace();
                }
            }
        } else
            return animTime;
        return animTime;
    }

    /**
     * Always true, so the effect keeps updating even off-screen.
     */
    @Override
    public boolean shouldUpdateObject(Rect polygonMapRect) {
        return true;
    }

    public void initialize() {

    }

    @Override
    public boolean shouldAddGameObjectToCell() {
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
        // The bone position overwrites the previous position before velocity is applied, so with
        // moveWithBone set, the accumulated offset resets each frame.
        if (moveWithBone) {
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();
        }
        // Only the x component of velocity is integrated here; y changes only through the
        // adjustment below.
        position.x += velocity.x * deltaTime;
        animation.updateFrame();


        // Subtracts SimpleObject's saved velocity on both axes whenever that instance exists.
        if (SimpleObject.getInstance() != null) {
            position.x -= SimpleObject.getInstance().savedVelocity.x * deltaTime;
            position.y -= SimpleObject.getInstance().savedVelocity.y * deltaTime;
        }

    }

    public void setVelocity(float x, float y) {
        this.velocity.x = x;
        this.velocity.y = y;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point cameraPoint) {

        // The sprite is centred on position. For example, with x 300, width 64 and camera x 100,
        // it is drawn at 300 - 32 - 100 = 168, pivoting at half size. The rotation is negated for
        // the draw call.
        Bitmap.drawSpriteRotateScale(polyBatch, animation.spriteFrames[animation.currentState][animation.currentFrame],
                position.x - animation.getWidth() / 2 - cameraPoint.x, position.y - animation.getHeight() / 2 - cameraPoint.y, animation.getWidth() / 2,
                animation.getHeight() / 2, getScaleX(), getScaleY(), -rotation);
        // In debug mode, the frame's bitmap path is drawn at the sprite's top-left corner.
        if (Debug.enabled) {
            Bitmap.drawString(polyBatch, animation.spriteFrames[animation.currentState][animation.currentFrame].bitmap.path,
                    position.x - animation.getWidth() / 2 - cameraPoint.x, position.y - animation.getHeight() / 2 - cameraPoint.y);
        }
    }

    @Override
    public boolean onCollision(GameObject obj) {
        return false;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    @Override
    public void animationStateComplete(int state) {
        // The caller is notified before the removal flag is set, so it still sees a live effect.
        if (caller != null) {
            caller.onSpriteVFXComplete(this, state);
        }

        removeVFX();
    }

    private void removeVFX() {
        setRemove(true);
    }

    @Override
    public boolean shouldRemove() {
        return super.shouldRemove();
    }

    @Override
    public void animationEvent(int state, float trackTime, String eventName) {

    }

    @Override
    public void updateObjectBounds() {
        // Fixed 20×20 box around position, regardless of sprite size or scale.
        left = position.x - 10;
        right = position.x + 10;
        top = position.y - 10;
        bottom = position.y + 10;
    }

    @Override
    public void onDestroy() {
        // Returns this instance to the shared pool for reuse by createVFX.
        pool.reclaimObject(this);
    }

    @Override
    protected boolean areObjectBoundsInsideRect_forSound(Rect camera) {
        // Sound counts as in view only when the centre point lies inside the camera rect.
        return camera.isPointInside(position);
    }
}
