/*
 * Runs pooled particle trails: each Trail is an emitter that moves by its own velocity and gravity
 * or follows a Spine bone, and on every spawn-timer tick starts a one-shot sprite animation in the
 * next free slot of a fixed ring, pinned where the emitter was. loadTrailJsonTable parses
 * templates into TrailJsonData, createSingleTrail draws random values from their ranges, and
 * createTrail takes an instance from the static pool, sets it up, calls initialize and registers
 * it with PolygonMap. initTrailPool must run first, or creation returns null. Once emission stops
 * and every slot finishes, the trail flags itself for removal and onDestroy returns it to the
 * pool.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ObjectPool;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Timer;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class Trail extends GameObject {


    /**
     * Defaults used by the short createTrail overload; DEFAULT_INTERVAL is one spawn every 0.01
     * timer units.
     */
    public static final int DEFAULT_NO_OF_PARTICLES = 40;
    public static final float DEFAULT_GRAVITY = 1.5f;
    public static final float DEFAULT_INTERVAL = 1f / 100f;
    public static final int DEFAULT_MAX_VELOCITY_Y = 500;
    public static final int DEFAULT_ANIMATION_TIME = 300;
    /**
     * Null until initTrailPool succeeds and again after _deallocateStatic.
     */
    public static ObjectPool pool;
    /**
     * Loaded once and keyed by PlatformService.getHashCode of each template's JSON entry name.
     */
    public static DictionaryKeyValue<Integer, TrailJsonData> trailJsonDataTable;
    public int animationTime;
    /**
     * Spawn point of each slot, copied at emission, so a particle stays where it was dropped while
     * the emitter moves on.
     */
    private Point[] positions;
    /**
     * True means the slot is free and is neither updated nor drawn; false means its animation is
     * playing.
     */
    private boolean[] isComplete;
    private FrameAnimation[] frameAnimations;
    private Timer timer;
    private float spawnInterval;
    private int state;
    /**
     * Ring cursor: the next slot update tries to emit into.
     */
    private int latestIndex;
    private Entity caller;
    private int noOfParticles;
    private Bone bone;
    private boolean moveWithBone;


    /**
     * The table load is a no-op once loaded; this timer is re-armed with the trail's own interval
     * in initialize.
     */
    public Trail() {
        super(Constants.ObjectID.TRAIL);
        loadTrailJsonTable("jsonFiles/trailTemplates.json");
        timer = new Timer(DEFAULT_INTERVAL);

    }

    // Index of the animation state added in setUpArrays: 0 = explosion arm, 1 = trail
    public static int getState(String state) {
        // Any file name other than "trail" selects state 0.
        if (state.equals("trail"))
            return 1;
        return 0;
    }

    /**
     * Asks for 25 pooled Trail instances; a failure only prints and leaves no usable instances.
     */
    public static void initTrailPool() {
        try {
            pool = new ObjectPool();
            pool.addToPool(Trail.class, 25);
        } catch (Exception e) {
            Debug.print("Error creating Trail Pool");
            e.printStackTrace();
        }
    }

    /**
     * Releases every pooled trail and empties the pool lists, then clears the template table so
     * the next load re-reads the JSON.
     */
    public static void _deallocateStatic() {
        if (pool != null) {
            Object[] data = pool.objects.getAllValues();
            for (int i = 0; i < pool.objects.size(); i++) {
                ArrayList list = ((ArrayList) data[i]);
                for (int j = 0; j < list.size(); j++) {
                    if (list.elementAt(j) != null)
                        ((Trail) list.elementAt(j))._deallocateClass();
                }
                list.removeAllElements();
            }
            pool._deallocateClass();
        }
        pool = null;
        trailJsonDataTable = null;
    }

    public static void deallocateVFXPool() {
        pool = null;
    }

    public static void createMultiTrail(TrailJsonData data, float x, float y, boolean moveWithBone, Bone b, Entity caller) {
        // The maximum is passed as max+1, as for particle count and animation time below.
        int noOfTrails = PlatformService.nextInt(data.noOfTrailsMin, data.noOfTrailsMax+1);
        for (int i = 0; i < noOfTrails; i++) createSingleTrail(data, x, y, moveWithBone, b, caller);
    }

    public static Trail createSingleTrail(TrailJsonData data, float x, float y, boolean moveWithBone, Bone b, Entity caller) {
        float hSpeed = PlatformService.nextFloat(data.horizontalSpeedMin, data.horizontalSpeedMax);
        // Negated so a positive upward speed from the template becomes a negative y velocity,
        // matching the -10..-17 of the short overload.
        float vSpeed = -PlatformService.nextFloat(data.upwardVelocityMin, data.upwardVelocityMax);
        float scale = PlatformService.nextFloat(data.scaleMin, data.scaleMax);
        float interval = PlatformService.nextFloat(data.intervalMin, data.intervalMax);
        float gravity = PlatformService.nextFloat(data.gravityMin, data.gravityMax);
        float maxVelocity = PlatformService.nextFloat(data.maxVelocityMin, data.maxVelocityMax);
        int nParticles = PlatformService.nextInt(data.noOfParticlesMin, data.noOfParticlesMax +1);
        int animationTime = PlatformService.nextInt(data.animationTimeMin, data.animationTimeMax +1);
        Trail t = createTrail(data.state, nParticles, x, y, hSpeed, vSpeed, gravity, maxVelocity, interval, animationTime, moveWithBone, scale, b, caller);
        // The additive flag is set after initialize; paint reads it on every frame.
        if (t != null) t.isAdditiveAnim = data.useAdditive;
        return t;
    }

    public static Trail createTrail(int state, int nParticles, float x, float y, boolean moveWithBone, float scale, Bone b, Entity caller) {
        // Random horizontal speed 3..7 and vertical speed -10..-17, with default gravity, cap,
        // interval and animation time.
        return createTrail(state, nParticles, x, y, PlatformService.nextFloat(3, 7), PlatformService.nextFloat(-10, -17), DEFAULT_GRAVITY, DEFAULT_MAX_VELOCITY_Y, DEFAULT_INTERVAL, DEFAULT_ANIMATION_TIME, moveWithBone, scale, b, caller);
    }

    public static Trail createTrail(int state, int nParticles, float x, float y, float vx, float vy,  float gravity, float maxVelocity, float interval, int animationTime, boolean moveWithBone, float scale, Bone b, Entity caller) {
        if (Trail.pool == null) return null;

        Trail TrailParticle = (Trail) pool.newObject(Trail.class);
        if (TrailParticle == null) {
            Debug.print("Trail Pool Empty");
            return null;
        }

        TrailParticle.animationTime = animationTime;
        TrailParticle.noOfParticles = nParticles;
        TrailParticle.state = state;
        TrailParticle.caller = caller;
        TrailParticle.moveWithBone = moveWithBone;
        TrailParticle.bone = b;
        TrailParticle.position.set(x, y);
        // Random left or right; update multiplies velocity.x by this, so velocity.x is kept as a
        // non-negative speed.
        TrailParticle.movingDirection = (PlatformService.nextBool()) ? 1 : -1;
        TrailParticle.spawnInterval = interval;
        TrailParticle.gravity = gravity;
        TrailParticle.maxVelocityY = maxVelocity;
        TrailParticle.velocity.set(vx, vy);
        TrailParticle.setScale(scale);
        // Must come after the fields above: setUpArrays sizes the slots by noOfParticles and uses
        // animationTime, the timer takes spawnInterval, and drawOrder comes from caller.
        TrailParticle.initialize();
        TrailParticle.gameObject = null;
        TrailParticle.setRemove(false);
        // Registering it is what makes update and paint run for the trail.
        PolygonMap.getInstance().addToEntityList(TrailParticle);
        return TrailParticle;
    }

    public static void loadTrailJsonTable(String filePath) {

        // Later calls return here and ignore their filePath.
        if (trailJsonDataTable != null) return;

        // Gdx internal paths are relative, so a leading slash is dropped.
        if (filePath.startsWith("/")) filePath = filePath.substring(1);

        FileHandle handle = Gdx.files.internal(filePath);
        // A missing file leaves the table null, so a later call tries again.
        if (!handle.exists()) return;
        trailJsonDataTable = new DictionaryKeyValue<>();

        JsonReader jsonReader = new JsonReader();
        JsonValue baseJson = jsonReader.parse(handle);

        // Each top-level child is one template; every key read below must be present, and values
        // are taken as strings and parsed, so quoted or plain numbers both work.
        for (int i = 0; i < baseJson.size; i++) {
            TrailJsonData data = new TrailJsonData();

            JsonValue trailObj = baseJson.get(i);

            String name = trailObj.name;

            int state = getState(trailObj.get("file").asString());
            // Boolean.parseBoolean yields false for anything but "true", ignoring case.
            boolean isAdditive = Boolean.parseBoolean(trailObj.get("additive").asString());

            JsonValue interval = trailObj.get("interval");
            float intervalMin = Float.parseFloat(interval.get("min").asString());
            float intervalMax = Float.parseFloat(interval.get("max").asString());

            JsonValue gravity = trailObj.get("gravity");
            float gravityMin = Float.parseFloat(gravity.get("min").asString());
            float gravityMax = Float.parseFloat(gravity.get("max").asString());

            JsonValue maxVelocity = trailObj.get("maxVelocity");
            float maxVelocityMin = Float.parseFloat(maxVelocity.get("min").asString());
            float maxVelocityMax = Float.parseFloat(maxVelocity.get("max").asString());

            JsonValue noOfTrails = trailObj.get("noOfTrails");
            int noOfTrailsMin = Integer.parseInt(noOfTrails.get("min").asString());
            int noOfTrailsMax = Integer.parseInt(noOfTrails.get("max").asString());

            JsonValue horizontalSpeed = trailObj.get("horizontalSpeed");
            float hSpeedMin = Float.parseFloat(horizontalSpeed.get("min").asString());
            float hSpeedMax = Float.parseFloat(horizontalSpeed.get("max").asString());

            JsonValue upwardVel = trailObj.get("upwardVelocity");
            float vSpeedMin = Float.parseFloat(upwardVel.get("min").asString());
            float vSpeedMax = Float.parseFloat(upwardVel.get("max").asString());

            JsonValue scale = trailObj.get("scale");
            float scaleMin = Float.parseFloat(scale.get("min").asString());
            float scaleMax = Float.parseFloat(scale.get("max").asString());

            JsonValue particles = trailObj.get("noOfParticles");
            int tMin = Integer.parseInt(particles.get("min").asString());
            int tMax = Integer.parseInt(particles.get("max").asString());

            JsonValue aniTime = trailObj.get("animationTime");
            int atMin = Integer.parseInt(aniTime.get("min").asString());
            int atMax = Integer.parseInt(aniTime.get("max").asString());


            data.state = state;
            data.intervalMin = intervalMin;
            data.intervalMax = intervalMax;
            data.gravityMin = gravityMin;
            data.gravityMax = gravityMax;
            data.maxVelocityMin = maxVelocityMin;
            data.maxVelocityMax = maxVelocityMax;
            data.noOfTrailsMin = noOfTrailsMin;
            data.noOfTrailsMax = noOfTrailsMax;
            data.horizontalSpeedMin = hSpeedMin;
            data.horizontalSpeedMax = hSpeedMax;
            data.upwardVelocityMin = vSpeedMin;
            data.upwardVelocityMax = vSpeedMax;
            data.scaleMin = scaleMin;
            data.scaleMax = scaleMax;
            data.useAdditive = isAdditive;

            data.noOfParticlesMin = tMin;
            data.noOfParticlesMax = tMax;
            data.animationTimeMin = atMin;
            data.animationTimeMax = atMax;

            trailJsonDataTable.put(PlatformService.getHashCode(name), data);
        }
    }

    /**
     * Runs on every initialize, building fresh arrays sized to this trail's particle count.
     */
    private void setUpArrays() {
        frameAnimations = new FrameAnimation[noOfParticles];
        for (int i = 0; i < frameAnimations.length; i++) {
            int particleIndex =  i;
            // The anonymous GameObject only listens for completion, routing it into this trail's
            // slot flag; its other callbacks do nothing.
            frameAnimations[i] = new FrameAnimation(new GameObject(-1) {

                private int index = particleIndex;

                @Override
                public void animationEvent(int trackIndex, float loopCount, String name) { }

                @Override
                public void animationEventOfSkeleton(int entryIndex, float loopCount, String eventName) { }

                @Override
                public void animationStateComplete(int index) {
                    Trail.this.isComplete[particleIndex] = true;
                }

                @Override
                public void animationStateCompleteOfSkeleton(int i) { }

                @Override
                public void delayedUpdate() { }

                @Override
                public void initialize() { }

                @Override
                public boolean onCollision(GameObject gameObject) {
                    return false;
                }

                @Override
                public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) { }

                @Override
                public void resetGameObject() { }

                @Override
                public void update() { }
            });
            // The order of these two calls gives the state indices that getState returns.
            frameAnimations[i].addState(BitmapCacher.explosionArmSprites, animationTime);
            frameAnimations[i].addState(BitmapCacher.trailSprites, animationTime);
        }


        positions = new Point[noOfParticles];
        for (int i = 0; i < positions.length; i++)
            positions[i] = new Point();


        // All slots start free, so nothing is drawn until the timer emits.
        isComplete = new boolean[noOfParticles];
        for (int i = 0; i < isComplete.length; i++)
            isComplete[i] = true;
    }

    @Override
    public void initialize() {
        setUpArrays();
        timer.reInitialize(spawnInterval);
        timer.activate(true);
        latestIndex = 0;
        if (caller != null) drawOrder = caller.drawOrder;
    }

    @Override
    public void update() {
        // While the spawn timer is still active the trail is never removed; stopEmission must be
        // called first.
        boolean allComplete = true;
        if (!timer.isActive()) {
            for (int i = 0; i < isComplete.length; i++) {
                if (!isComplete[i]) allComplete = false;
            }
            if (allComplete) {
                this.setRemove(true);
                return;
            }
        }

        // Emission stops only when the emitter is outside the paint rectangle and its y velocity
        // is positive.
        if (!this.isPositionInsideRect(PolygonMap.paintRect)) {
            if (velocity.y > 0)
                stopEmission();
        }

        // Bone mode ignores velocity and gravity, and needs a non-null bone.
        if (moveWithBone) {
            position.x = bone.getWorldX();
            position.y = bone.getWorldY();

        } else {
            position.x += velocity.x * this.movingDirection;
            // Speed decays by 0.01 per update and is clamped at 0: a speed of 5 reaches 0 after
            // 500 updates.
            velocity.x -= (0.01f);
            if (velocity.x <= 0) this.velocity.x = 0;
            GameObjectUtils.applyGravity(this);
        }

        // If the slot under the cursor is still animating, the tick emits nothing, so
        // noOfParticles caps the live particles.
        if (timer.update() && isComplete[latestIndex]) {
            isComplete[latestIndex] = false;
            positions[latestIndex].castFrom(position);
            frameAnimations[latestIndex].setState(state, true, 1);
            ++latestIndex;
            // With 40 slots, emission after slot 39 wraps to slot 0.
            if (latestIndex == frameAnimations.length)
                latestIndex = 0;
        }


        for (int i = 0; i < frameAnimations.length; i++) {
            if (isComplete[i])
                continue;
            frameAnimations[i].updateFrame();
        }

    }

    @Override
    public void paint(PolygonSpriteBatch batch, Point cameraOffset) {
        // Additive trails are handed to AdditiveObjectManager instead of drawing now.
        if (isAdditiveAnim) AdditiveObjectManager.addToList(1, this);
        else paintFrames(batch, cameraOffset);
    }

    private void paintFrames(PolygonSpriteBatch batch, Point cameraOffset) {
        for (int i = 0; i < frameAnimations.length; i++) {
            if (isComplete[i]) continue;
            FrameAnimation f = frameAnimations[i];
            // Centres the current frame on the slot's spawn point, pivots at its middle with no
            // rotation, and uses the emitter's scale.
            Bitmap.drawSprite(batch, f.spriteFrames[f.currentState][f.currentFrame], positions[i].x - (f.getWidth() / 2), positions[i].y - (f.getHeight() / 2), f.getWidth() / 2, f.getHeight() / 2, 0, this.getScaleX(), this.getScaleY(), cameraOffset);
        }
        if (Debug.enabled)
            Bitmap.drawPoint(batch, this.position.x, this.position.y, cameraOffset);
    }

    public void paintAdditiveDirect(PolygonSpriteBatch batch, Point p) {
        // Keeps the source blend factor but sets the destination to GL_ONE, so frames add their
        // colour to what is beneath.
        batch.setBlendFunction(batch.getBlendSrcFunc(), GL20.GL_ONE);
        paintFrames(batch,p);
    }
    
    @Override
    public void animationEvent(int trackIndex, float loopCount, String name) { }

    @Override
    public void animationStateComplete(int index) { }

    @Override
    public boolean areObjectBoundsInsideRect(Rect paintRect) {
        // Always true, so bounds culling never skips the trail; its only paint-rect check is in
        // update.
        return true;
    }

    @Override
    public void delayedUpdate() { }


    /**
     * Re-activates the timer, so this also restarts emission after stopEmission.
     */
    public void setSpawnInterval(float spawnInterval) {
        timer.reInitialize(spawnInterval);
        timer.activate(true);
    }

    public void stopEmission() {
        timer.deactivate();
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void onDestroy() {
        // The arrays stay in place until the next initialize replaces them.
        pool.reclaimObject(this);
    }

    @Override
    public void resetGameObject() { }
}
