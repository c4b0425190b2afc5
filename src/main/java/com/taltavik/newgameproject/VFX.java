/*
 * Pooled Spine visual effects: createVFX takes a VFX from a shared ObjectPool, sets its position,
 * tint, scale, flip and animation state, and adds it to the PolygonMap entity list. Each frame
 * update can pin the effect to a bone, moves it by its horizontal velocity and by the negated
 * saved velocity of SimpleObject, then advances the animation. When the animation completes, the
 * calling entity is notified and the effect is flagged for removal; onDestroy then returns it to
 * the pool. The pool must be built with initVFXPool before any createVFX call and is torn down by
 * either static deallocation method.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.Color;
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

public class VFX extends GameObject {
    /**
     * Shared pool of VFX instances; null until initVFXPool runs and again after either
     * deallocation method.
     */
    public static ObjectPool pool;

    /**
     * Spine animation built once per pooled object in initialize() and reused on every createVFX,
     * so it is never rebuilt between uses.
     */
    private SkeletonAnimation vfxAnimation;
    /**
     * Entity that receives completion and event callbacks; its drawOrder also sets this effect's
     * drawOrder.
     */
    private Entity caller;
    /**
     * Bone whose world position seeds the start position and, when moveWithBone is set, is
     * followed every frame.
     */
    private Bone bone;

    private float offset;
    /**
     * Applied to the skeleton on each update, not only at creation.
     */
    private boolean flipX;
    private boolean moveWithBone;

    /**
     * Stored by initialize for code that reads this public flag.
     */
    public boolean isImpVFX = false;

    /**
     * Animation state keys, each the PlatformService hash of a state name, passed as the type
     * argument of createVFX.
     */
    public static final int BLOOD_SMALL_GUY_1 = PlatformService.getHashCode("blood_smallGuy1");
    public static final int BLOOD_SMALL_GUY_2 = PlatformService.getHashCode("blood_smallGuy2");
    public static final int PLAYER_IN = PlatformService.getHashCode("in");
    public static final int PLAYER_OUT = PlatformService.getHashCode("out");
    public static final int GO = PlatformService.getHashCode("go");
    public static final int BLOOD_BIG = PlatformService.getHashCode("blood_big");
    public static final int BLOOD_SPLASH_BIG = PlatformService.getHashCode("blood_splash_big");
    public static final int BULLET_HEAVY_GUN_1 = PlatformService.getHashCode("bullet_heavyGun_1");
    public static final int BULLET_HEAVY_GUN_2 = PlatformService.getHashCode("bullet_heavyGun_2");
    public static final int BULLET_HEAVY_GUN_3 = PlatformService.getHashCode("bullet_heavyGun_3");
    public static final int BULLET_HEAVY_GUN_4 = PlatformService.getHashCode("bullet_heavyGun_4");

    public static final int BULLET_MACHINE_GUN_1 = PlatformService.getHashCode("bullet_machineGun_1");
    public static final int BULLET_MACHINE_GUN_2 = PlatformService.getHashCode("bullet_machineGun_2");
    public static final int BULLET_MACHINE_GUN_3 = PlatformService.getHashCode("bullet_machineGun_3");
    public static final int BULLET_MACHINE_GUN_4 = PlatformService.getHashCode("bullet_machineGun_4");

    public static final int BULLET_PISTOL_GUN_1 = PlatformService.getHashCode("bullet_pistolGun_1");
    public static final int BULLET_PISTOL_GUN_2 = PlatformService.getHashCode("bullet_pistolGun_2");
    public static final int BULLET_PISTOL_GUN_3 = PlatformService.getHashCode("bullet_pistolGun_3");
    public static final int BULLET_PISTOL_GUN_4 = PlatformService.getHashCode("bullet_pistolGun_4");

    public static final int GRENADE = PlatformService.getHashCode("grenade");
    public static final int GROUND_EXPLOSION = PlatformService.getHashCode("groundExplosion");

    public static final int IN_AIR_EXPLOSION = PlatformService.getHashCode("inAirExplosionBIG");
    public static final int LAUNCHER_EXPLOSION = PlatformService.getHashCode("launcherExplosion");

    public static final int NORMAL_EXPLOSION_1 = PlatformService.getHashCode("normalExplosion1");
    public static final int SMALL_BLAST = PlatformService.getHashCode("smallBlast");
    public static final int SMOKEY = PlatformService.getHashCode("smokey");
    public static final int GRENADE_2 = PlatformService.getHashCode("grenade2");
    public static final int PLAYER_JUMP_STAND = PlatformService.getHashCode("playerJumpStand");
    public static final int PLAYER_JUMP_FORWARD = PlatformService.getHashCode("playerJumpForward");

    public static final int PLAYER_LAND = PlatformService.getHashCode("playerLand");
    public static final int POD_LAND = PlatformService.getHashCode("podLand");
    public static final int PLAYER_RUN_1 = PlatformService.getHashCode("playerRunParticle1");
    public static final int PLAYER_RUN_2 = PlatformService.getHashCode("playerRunParticle2");
    public static final int PLAYER_RUN_3 = PlatformService.getHashCode("playerRunParticle3");
    public static final int PLAYER_RUN_4 = PlatformService.getHashCode("playerRunParticle4");
    public static final int PLAYER_RUN_5 = PlatformService.getHashCode("playerRunParticle5");
    public static final int SMASHER_IMPACT = PlatformService.getHashCode("smasher_Impact");
    public static final int SMOKEY_1 = PlatformService.getHashCode("smokey1");

    /**
     * Unlike the keys around them, these two are not final and can be reassigned.
     */
    public static int SPAWN_EFFECT_X =PlatformService.getHashCode("ray_vertical");
    public static int SPAWN_EFFECT_Y =PlatformService.getHashCode("ray_horizontal");

    public static final int BLOOD_BIG_GUY = PlatformService.getHashCode("blood_bigGuy");
    public static final int BLOOD_FAT_GUY = PlatformService.getHashCode("blood_fatGuy");

    /**
     * Deallocates each VFX held in the pool's lists, empties each list, then deallocates the pool
     * itself and clears the static reference; with no pool it only sets pool to null.
     */
    public static void _deallocateStatic() {
        if (pool != null) {
            Object[] objects = pool.objects.getAllValues();

            // The loop bound is the pool's own size rather than the array length, and each element
            // is cast to a list of VFX instances.
            for (int o = 0; o < pool.objects.size(); o++) {
                ArrayList objList = (ArrayList) objects[o];

                for (int i = 0; i < objList.size(); i++) {
                    // Null slots are skipped so a partly filled list does not throw.
                    if (objList.elementAt(i) != null) {
                        ((VFX) objList.elementAt(i))._deallocateClass();
                    }
                }
                objList.removeAllElements();
            }

            pool._deallocateClass();
        }
        pool = null;
    }

    /**
     * Initializes the VFX Object Pool
     */
    public static void initVFXPool() {
        // Pre-creates 20 instances; if construction throws, the error is logged and the pool may
        // stay unusable, so later createVFX calls will fail.
        try {
            pool = new ObjectPool();
            pool.addToPool(VFX.class, 20);
        } catch (Exception e) {
            Debug.print("Error creating VFX Pool");
            e.printStackTrace();
        }
    }

    /**
     * Hands the pool to Bullet's shared pool teardown, then drops the static reference so
     * createVFX cannot reach the old pool.
     */
    public static void deallocateVFXPool() {
        Bullet.deallocatePool(pool, VFX.class);
        pool = null;
    }

    /**
     * Takes a VFX from the pool and adds it to the entity list
     *
     * @param type status code
     * @param xPos position to render VFX
     * @param yPos position to render VFX
     * @param moveWithBone Should VFX move with bone
     * @param trackIndex spine tracks
     * @param rotation
     * @param scale
     * @param flip flip the vfx X axis
     * @param r color - r
     * @param g color - g
     * @param b color - b
     * @param a color - a
     * @param bone attach the VFX with this bone
     * @param caller0 who called this vfx, used to give out callbacks
     */
    public static VFX createVFX(int type, float xPos, float yPos, boolean moveWithBone, int trackIndex, float rotation, float scale, boolean flip, float r, float g , float b, float a, Bone bone, Entity caller0, boolean addToGrid, boolean isImpVFX) {
        // newObject gives null once all pooled instances are in use; callers of every overload
        // must then handle a null result.
        VFX vfx = (VFX) pool.newObject(VFX.class);
        if (vfx == null) {
            Debug.print("VFX Pool Empty");
            return null;
        }
        // The effect is fully configured before it is added to the entity list, so it is never
        // listed in a half-set state.
        vfx.initialize(type, xPos, yPos, moveWithBone, trackIndex, rotation, scale, flip, r, g, b, a, bone, caller0, addToGrid, isImpVFX);
        // Clears gameObject on the instance, which may be left over from its previous use in the
        // pool.
        vfx.gameObject = null;
        PolygonMap.getInstance().addToEntityList(vfx);
        return vfx;

    }

    /**
     * Convenience form with no bone, added to the grid and not flagged as an important effect.
     */
    public static VFX createVFX(int type, float xPos, float yPos, boolean moveWithBone, int trackIndex, float rotation, float scale, boolean flip, float r, float g , float b, float a, Entity caller0) {
        return createVFX(type, xPos, yPos, moveWithBone, trackIndex, rotation, scale, flip, r, g, b, a, null, caller0, true, false);
    }

    /**
     * Creates VFX at the given position with default rotation, scale and color
     *
     * @param statusCode status code
     * @param xPos VFX position
     * @param yPos VFX position
     * @param trackIndex spine track
     * @param entity owner of the VFX on which it will get callbacks
     * @return VFX object
     */
    public static VFX createVFX(int statusCode, float xPos, float yPos, int trackIndex, Entity entity) {
        // Defaults: no bone following, rotation 0, scale 1, no flip and white opaque tint
        // (1,1,1,1).
        return createVFX(statusCode, xPos, yPos, false, trackIndex, 0, 1, false, 1, 1, 1, 1, entity);
    }

    public static VFX createVFX(int statusCode, float xPos, float yPos, int trackIndex, float scale, Entity entity) {
        return createVFX(statusCode, xPos, yPos, false, trackIndex, 0, scale, false, 1, 1, 1, 1, entity);
    }

    /**
     * The saveWithBone flag fills the moveWithBone slot, but no bone is passed, so it should stay
     * false unless update is given a bone some other way.
     */
    public static VFX createVFX(int statusCode, Point origin, boolean saveWithBone, int trackIndex, Entity entity) {
        return createVFX(statusCode, origin.x, origin.y, saveWithBone, trackIndex, 0, 1, false, 1, 1, 1, 1, entity);
    }

    public static VFX createVFX(int statusCode, Point origin, boolean saveWithBone, int trackIndex, float rotation, float scale, Entity entity) {
        return createVFX(statusCode, origin.x, origin.y, saveWithBone, trackIndex, rotation, scale, false, 1, 1, 1, 1, entity);
    }

    public static VFX createVFX(int statusCode, Point origin, boolean saveWithBone, int trackIndex, float rotation, float scale, boolean flip, Entity entity) {
        return createVFX(statusCode, origin.x, origin.y, saveWithBone, trackIndex, rotation, scale, flip, 1, 1, 1, 1, entity);
    }

    public static VFX createVFX(int statusCode, float xPos, float yPos, boolean moveWithBone, int trackIndex, float rotation, float scale, boolean flip, Entity entity) {
        return createVFX(statusCode, xPos, yPos, moveWithBone, trackIndex, rotation, scale, flip, 1, 1, 1, 1, entity);
    }

    public static VFX createVFX(int statusCode, float xPos, float yPos, boolean moveWithBone, int trackIndex, Entity entity) {
        return createVFX(statusCode, xPos, yPos, moveWithBone, trackIndex, 0, 1, false, 1, 1, 1, 1, entity);
    }

    public static VFX createVFX(int statusCode, float xPos, float yPos, boolean moveWithBone, int trackIndex, float rotation, float scale, Entity entity) {
        return createVFX(statusCode, xPos, yPos, moveWithBone, trackIndex, rotation, scale, false, 1, 1, 1, 1, entity);
    }

    /**
     * Takes 0 to 255 channels and divides each by 255f; for example r = 128 becomes about 0.502
     * and a = 255 becomes 1.0.
     */
    public static VFX createVFX(int statusCode, float xPos, float yPos, boolean moveWithBone, int trackIndex, float rotation, float scale, int r, int g, int b, int a, Entity entity) {
        return createVFX(statusCode, xPos, yPos, moveWithBone, trackIndex, rotation, scale, false, r/ 255f, g/ 255f, b/255f, a/255f, entity);
    }

    public static VFX createVFX(int statusCode, float xPos, float yPos, boolean moveWithBone, int trackIndex, float rotation, float scale, Color color, Entity entity) {
        return createVFX(statusCode, xPos, yPos, moveWithBone, trackIndex, rotation, scale, false, color.r, color.g, color.b, color.a, entity);
    }

    /**
     * Returns VFX with origin set at the bones position
     */
    public static VFX createVFX(int statusCode, Bone bone, boolean saveToGameObject, int trackIndex, Entity entity) {
        // Position 0,0 is a placeholder only: initialize replaces it with the bone's world
        // position whenever a bone is given.
        return createVFX(statusCode, 0, 0, saveToGameObject, trackIndex, 0, 1, false, 1, 1, 1, 1, bone, entity, true, false);
    }

    /**
     * Same as the bone form above but with a caller-chosen horizontal flip.
     */
    public static VFX createVFX(int statusCode, Bone bone, boolean saveToGameObject, int trackIndex, boolean flip, Entity entity) {
        return createVFX(statusCode, 0, 0, saveToGameObject, trackIndex, 0, 1, flip, 1, 1, 1, 1, bone, entity, true, false);
    }

    public static VFX createVFX(int statusCode, Bone bone, boolean saveToGameObject, int trackIndex, float scale, Entity entity) {
        return createVFX(statusCode, 0, 0, saveToGameObject, trackIndex, 0, scale, false, 1, 1, 1, 1, bone, entity, true, false);
    }

    /**
     * Only this bone overload lets the caller set isImpVFX; the others pass false.
     */
    public static VFX createVFX(int statusCode, Bone bone, boolean saveToGameObject, int trackIndex, Entity entity, boolean isImpvfx) {
        return createVFX(statusCode, 0, 0, saveToGameObject, trackIndex, 0, 1, false, 1, 1, 1, 1, bone, entity, true, isImpvfx);
    }

    @Override
    public void _deallocateClass() {
        // Setting the flag before the caller is deallocated means any nested call that reaches
        // this object again returns here at once instead of recursing.
        if (blockDeallocation)
            return;

        blockDeallocation = true;

        // Deallocates the caller entity as well, not just the reference to it.
        if (caller != null)
            caller._deallocateClass();

        caller = null;
        bone = null;

        if (vfxAnimation != null) {
            vfxAnimation.deallocate();
        }
        vfxAnimation = null;

        super._deallocateClass();
        // Cleared again so the same pooled instance can be deallocated on a later cycle.
        blockDeallocation = false;
    }

    boolean blockDeallocation = false;

    /**
     * Wraps in the Spine Animation refered by {@link VFX#vfxAnimation} for the given state index from file we're loading.
     *
     * @param statusCode state index of the VFX in the Spine file
     * @param xPos position to render VFX
     * @param yPos position to render VFX
     * @param moveWithBone Should VFX move with bone
     * @param trackIndex spine tracks
     * @param rotation global rotation of the VFX
     * @param scale
     * @param flip flip the VFX along x axis
     * @param bone attach the VFX with this bone
     * @param caller who called this vfx, used to give out callbacks
     */
    private void initialize(int statusCode, float xPos, float yPos, boolean moveWithBone, int trackIndex, float rotation, float scale, boolean flip,float r,float g,float b,float a, Bone bone, Entity caller, boolean addToDrawArray, boolean isImpVFX ) {
        // A bone takes priority: xPos and yPos are ignored whenever a bone is given.
        if (bone != null) {
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();
        } else {
            position.x = xPos;
            position.y = yPos;
        }
        // Velocity is zeroed because pooled instances keep the velocity from their previous use.
        velocity.set(0, 0);
        this.moveWithBone = moveWithBone;
        this.bone = bone;
        this.type = statusCode;


        setScale(scale);
        this.rotation = rotation;
        this.flipX = flip;


        this.caller = caller;
        // caller is dereferenced here, so it must not be null; the +1 draws the effect just above
        // its caller.
        this.drawOrder = caller.drawOrder+1f;
        animation = vfxAnimation;
        // Resets the skeleton to its setup pose so bones changed by the previous animation on this
        // pooled object do not carry over.
        animation.skeletonAnimation.skeleton.setToSetupPose();
        vfxAnimation.setState(statusCode, true , trackIndex);
        tintColor.set(r,g,b,a);
        // The tint is kept in tintColor and also pushed onto the skeleton so it draws with the
        // requested colour and alpha.
        animation.skeletonAnimation.skeleton.setColor(tintColor);
        updateObjectBounds();

        setVolume();
        // The frame is advanced twice before the effect is first drawn.
        animation.updateFrame();
        animation.updateFrame();
        // Clears the remove flag left set by the previous removal of this pooled instance.
        setRemove(false);
        // The effect counts as a GUI entity in every view except gameplay and gun try.
        isGUIEntity = ((GameManager.currentView.ID == Constants.VIEW_GAMEPLAY) || (GameManager.currentView.ID == Constants.VIEW_GUN_TRY)) ? false: true;
    }


    public VFX() {
        super(Constants.ObjectID.ID_VFX);
        // Builds the animation once at construction, since the pool constructs instances ahead of
        // use.
        initialize();
    }

    @Override
    public void initialize() {
        vfxAnimation = new SkeletonAnimation(this, BitmapCacher.VFXResource);

    }

    @Override
    public void deallocate() {
        // Only the caller reference is dropped; the animation stays for reuse.
        caller = null;
    }

    @Override
    public void resetGameObject() {
        velocity.set(0, 0);
    }

    @Override
    public void update() {
        // bone must be non-null whenever moveWithBone is true, or this throws.
        if (moveWithBone) {
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();
        }

        // Only the x component of velocity is applied; velocity.y has no effect here.
        position.x += velocity.x * deltaTime;
        animation.skeletonAnimation.skeleton.setFlipX(this.flipX);
        // Scale and flip are reapplied to the root bone every frame, so later setScale calls take
        // effect on the next update.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(getScaleX(), getScaleY());
        animation.updateFrame();
        // Shifts the effect against SimpleObject's saved velocity; for example savedVelocity.x =
        // 100 and deltaTime = 0.016 moves it 1.6 units left. This runs after any bone pinning, so
        // it offsets that frame's bone position too.
        if(SimpleObject.getInstance() != null) {
            position.x -=(SimpleObject.getInstance().savedVelocity.x*deltaTime);
            position.y -=(SimpleObject.getInstance().savedVelocity.y*deltaTime);
        }
    }

    public void setVelocity(float x, float y) {
        this.velocity.x = x;
        this.velocity.y = y;
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point renderPoint) {
        SpineSkeleton.paint(polyBatch, animation.skeletonAnimation.skeleton, renderPoint);
    }


    @Override
    public void animationStateComplete(int trackIndex) {
        if (caller != null) {
            caller.onVFXComplete(this, trackIndex);
        }
        removeVFX();
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
        if (caller != null)
            caller.onVFXEvent(this, trackIndex, time, eventName);
    }

    private void removeVFX() {
        setRemove(true);
    }

    @Override
    public boolean shouldRemove() {
        return super.shouldRemove();
    }

    @Override
    public void updateObjectBounds() {
        // Bounds are a fixed 20 by 20 box centred on the position, whatever the scale or artwork
        // size.
        left = position.x - 10;
        right = position.x + 10;

        top = position.y - 10;
        bottom = position.y + 10;
    }

    @Override
    public void onDestroy() {
        // Returns the instance to the shared pool so a later createVFX can reuse it.
        pool.reclaimObject(this);
    }

    @Override
    public boolean onCollision(GameObject otherGameObjectObj) {
        return false;
    }

    @Override
    public boolean shouldAddGameObjectToCell() {
        // Effects are kept out of the spatial grid cells.
        return false;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public boolean shouldUpdateObject(Rect camera) {
        // Always updated, even when off camera, so animations still reach completion and return to
        // the pool.
        return true;
    }

    @Override
    protected boolean areObjectBoundsInsideRect_forSound(Rect camera){
        // For sound, only the position point is tested against the camera, not the bounds box.
        return camera.isPointInside(position);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect camera) {
        // Always treated as visible for drawing.
        return true;
    }
}
