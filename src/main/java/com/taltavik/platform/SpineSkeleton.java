/*
 * Wraps a Spine skeleton and its animation state, plays animations chosen by name hash with a
 * cycle count, and turns Spine events into camera shakes, vibration, slow motion, sound playback
 * or listener callbacks. Each constructor builds the Skeleton, AnimationStateData and
 * AnimationState and registers a state listener whose complete and event callbacks feed Complete
 * and Event. setAnimation must run before the time and frame accessors, which throw when track 0
 * is empty. Each tick, updateFrame advances and applies the state, reports a finished cycle count
 * to the listener, and every 31st call adjusts tracked sound volumes. Sound instance ids live in
 * soundIDInstanceTable, keyed by sound path hash and shared by the event, interrupt, volume and
 * stop paths.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SetStateListener;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.ViewOptimization;
import com.taltavik.newgameproject.views.ViewGameplay;

import java.util.WeakHashMap;

public class SpineSkeleton {
    /**
     * Re-entry guard for _deallocateClass: it is set true while that method runs and cleared
     * before it returns.
     */
    boolean blockDeallocation = false;

    boolean isLoaded = false;
    public static boolean disableKeyIssue;
    public TextureAtlas atlas;
    public Skeleton skeleton;
    public AnimationStateData stateData;
    public AnimationState state;
    /**
     * Cleared by setAnimation and set by Complete once the requested number of cycles has played.
     */
    public boolean _isOnLastFrame;
    /**
     * Kept non-negative by setTimeScale and multiplied into every state update; the constructors
     * start it at 1.
     */
    private float timeScale;
    /**
     * A second multiplier for the state update, stored as given with no sign check.
     */
    private float deltaTime;
    public String path;
    /**
     * interrupted reads key 1 as the list of sound hashes to stop whenever the current animation
     * changes.
     */
    private DictionaryKeyValue<Integer, int[]> soundExitBehaviourTable;
    /**
     * Keyed by an event's float value; soundEvents and slowMotionEvent look up their command here.
     */
    public DictionaryKeyValue<Float, SpineEventData> spineEventDataTable;
    public SkeletonResources skeletonResourcesRef;
    /**
     * Created only by the SkeletonResources constructor, and only when an exit-behaviour table
     * exists; while it is null every sound path is skipped.
     */
    public DictionaryKeyValue<Integer, Long> soundIDInstanceTable;
    private ArrayList<SetStateListener> setStateListener;
    public boolean doUpdateWorldTransform;
    private AnimationEventListener animationEventListener;
    /**
     * Set inside Complete, which runs during state.update, and consumed by updateFrame after the
     * state is applied, so the listener hears about it once per finished run.
     */
    public boolean animationComplete;
    /**
     * -1 means loop with no end; any other value is how many times the current animation plays
     * before completion is reported.
     */
    public int totalCyclesToComplete;
    public int currentAnimation;
    private int currentCycle;
    /**
     * Filled only when the event listener is an Entity; it supplies the volume factor and the
     * on-screen bounds check for camera shakes.
     */
    private Entity entity;
    String latestAnim;
    private boolean allowCamShake;
    String fName;

    public SkeletonJson json;

    /**
     * Counts updates between sound volume passes; reset to 0 once it passes 30.
     */
    int frameCounter = 0;
    /**
     * Used by updateFrame(int) to skip state advances between real updates.
     */
    int skipCounter;
    /**
     * Static, so it is shared by every instance; each constructor re-reads it from
     * GameGDX.instance.
     */
    static SkeletonRenderer skeletonRenderer = GameGDX.instance.skeletonRenderer;

    public static void _deallocateStatic() {
    }

    /**
     * Weak keys let a cache entry go once its SkeletonData is no longer reachable elsewhere.
     */
    private static final WeakHashMap<SkeletonData, IntMap<Animation>> animationsByHash = new WeakHashMap<SkeletonData, IntMap<Animation>>();

    /**
     * The animation whose name has the given PlatformService hash code, or null.
     */
    public static Animation findAnimation(SkeletonData skeletonData, int nameHash) {
        // The map for a SkeletonData is built on its first lookup by hashing every animation name.
        // If two names share a hash, the later put wins. A hash with no animation returns null.
        IntMap<Animation> animations = animationsByHash.get(skeletonData);
        if (animations == null) {
            animations = new IntMap<Animation>();
            for (Animation animation : skeletonData.getAnimations())
                animations.put(PlatformService.getHashCode(animation.getName()), animation);
            animationsByHash.put(skeletonData, animations);
        }
        return animations.get(nameHash);
    }

    public static void paint(PolygonSpriteBatch polySpriteBatch, Skeleton skeleton, Point point, boolean z) {
        // While this flag is set, every paint overload draws nothing.
        if (ViewOptimization.stopAnimationPaint) {
            return;
        }
        skeletonRenderer.draw(polySpriteBatch, skeleton, point, z);
    }

    public static void paint(PolygonSpriteBatch polySpriteBatch, Skeleton skeleton, Entity entity) {
        if (ViewOptimization.stopAnimationPaint) {
            return;
        }

        // Draws through the renderer's per-entity cached path instead of the point-based draw.
        skeletonRenderer.cacheDraw(polySpriteBatch, skeleton, entity);
    }

    public static void paint(PolygonSpriteBatch polySpriteBatch, Skeleton skeleton, Point point) {
        paint(polySpriteBatch, skeleton, point, false);
    }

    public static void paint(PolygonSpriteBatch polySpriteBatch, Skeleton skeleton) {
        paint(polySpriteBatch, skeleton, Point.Zero, false);
    }

    public static void paint(PolygonSpriteBatch polySpriteBatch, Skeleton skeleton, boolean z) {
        paint(polySpriteBatch, skeleton, Point.Zero, z);
    }

    public static void paintcache(PolygonSpriteBatch polySpriteBatch, Skeleton skeleton, Entity entity) {
        paint(polySpriteBatch, skeleton, entity);
    }

    /**
     * Clearing the static renderer affects all instances until a constructor assigns it again.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        skeletonRenderer = null;
        soundIDInstanceTable = null;
        blockDeallocation = false;
    }

    public void deallocate() {
    }

    public SpineSkeleton(AnimationEventListener animationEventListener, SkeletonResources skeletonResources) {
        // Delegates the skeleton and state setup first, then copies the resource tables; the sound
        // table is sized to match the exit-behaviour table.
        this(animationEventListener, skeletonResources.textureAtlas, skeletonResources.skeletonData);
        path = skeletonResources.resourcePath;
        soundExitBehaviourTable = skeletonResources.soundExitBehaviourTable;
        spineEventDataTable = skeletonResources.spineEventDataTable;
        skeletonResourcesRef = skeletonResources;
        if (soundExitBehaviourTable != null) {
            soundIDInstanceTable = new DictionaryKeyValue<Integer, Long>(soundExitBehaviourTable.size());
        }
    }

    public SpineSkeleton(AnimationEventListener animationEventListener, SkeletonResources skeletonResources, boolean z) {
        this(animationEventListener, skeletonResources);
        // Only Fire TV builds with z set go on to strip colour timelines.
        if (!Game.isFireTvBuild) {
            return;
        }
        if (z) {
            Array<Animation> arr = skeleton.getData().getAnimations();
            for (int i = 0; i < arr.size; i++) {
                Array<Animation.Timeline> timelines = arr.get(i).getTimelines();
                // Walks the list backwards so removeIndex does not shift timelines that have not
                // yet been checked.
                for (int t = timelines.size - 1; t >= 0; t--) {
                    if (timelines.get(t) instanceof Animation.ColorTimeline) timelines.removeIndex(t);
                }
            }
        }
    }

    public SpineSkeleton(AnimationEventListener animationEventListener, TextureAtlas textureAtlas, SkeletonData skeletonData) {
        skeletonRenderer = GameGDX.instance.skeletonRenderer;
        this.atlas = textureAtlas;
        // Every instance gets its own Skeleton pose, built over the given SkeletonData.
        skeleton = new Skeleton(skeletonData);
        skeleton.setFlipY(true);
        stateData = new AnimationStateData(skeleton.getData());
        state = new AnimationState(stateData);
        // Only event and complete do work: they forward the track index and event to Event, and
        // the finished animation's name hash to Complete.
        state.addListener(new AnimationState.AnimationStateListener() {
            @Override
            public void event(AnimationState.TrackEntry trackEntry, com.esotericsoftware.spine.Event event) {
                Event(trackEntry.getTrackIndex(), event);
            }

            @Override
            public void complete(AnimationState.TrackEntry trackEntry) {
                Complete(PlatformService.getHashCode(trackEntry.getAnimation().getName()), -99);
            }

            @Override
            public void interrupt(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void start(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void end(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void dispose(AnimationState.TrackEntry trackEntry) {
            }
        });
        timeScale = 1.0f;
        deltaTime = 1.0f;
        setEventListener(animationEventListener);
        allowCamShake = true;
        doUpdateWorldTransform = true;
    }

    public SpineSkeleton(String str, String str2, float f, AnimationEventListener animationEventListener) {
        // Strips one trailing and then one leading slash. For example, "/chars/hero/" with a null
        // str2 becomes path "chars/hero" and fName "hero", and the code loads
        // "chars/hero/hero.atlas" and "chars/hero/hero.json".
        str = str.endsWith("/") ? str.substring(0, str.length() - 1) : str;
        str = str.startsWith("/") ? str.substring(1) : str;
        path = str;
        if (str2 == null) {
            if (str.lastIndexOf("/") == -1) {
                str2 = str;
            } else {
                str2 = str.substring(str.lastIndexOf("/") + 1);
            }
        }
        fName = str2;
        skeletonRenderer = GameGDX.instance.skeletonRenderer;
        atlas = Bitmap.loadTextuerAtlas(str + "/" + fName + ".atlas");
        json = new SkeletonJson(atlas);
        // The scale is applied while the JSON is read, so it is built into the bone and attachment
        // data of this skeleton.
        json.setScale(f);
        skeleton = new Skeleton(json.readSkeletonData(Gdx.files.internal(str + "/" + fName + ".json")));
        skeleton.setFlipY(true);
        stateData = new AnimationStateData(skeleton.getData());
        state = new AnimationState(stateData);
        state.addListener(new AnimationState.AnimationStateListener() {

            @Override
            public void dispose(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void interrupt(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void complete(AnimationState.TrackEntry trackEntry) {
                Complete(PlatformService.getHashCode(trackEntry.getAnimation().getName()), -99);
            }

            @Override
            public void end(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void start(AnimationState.TrackEntry trackEntry) {
            }

            @Override
            public void event(AnimationState.TrackEntry trackEntry, com.esotericsoftware.spine.Event event) {
                Event(trackEntry.getTrackIndex(), event);
            }
        });
        timeScale = 1.0f;
        deltaTime = 1.0f;
        setEventListener(animationEventListener);
        allowCamShake = true;
        doUpdateWorldTransform = true;
    }

    /**
     * A null or non-Entity listener leaves any earlier entity in place, so volume and bounds still
     * follow the previous Entity.
     */
    public void setEventListener(AnimationEventListener animationEventListener) {
        this.animationEventListener = animationEventListener;
        if (this.animationEventListener != null) {
            this.latestAnim = this.animationEventListener.getClass().getSimpleName();
            if (animationEventListener instanceof Entity) {
                this.entity = (Entity) animationEventListener;
                return;
            }
        }
    }

    /**
     * The list is created on first use and accepts the same listener more than once.
     */
    public void setSetStateListener(SetStateListener setStateListener) {
        if (this.setStateListener == null) {
            this.setStateListener = new ArrayList<SetStateListener>();
        }
        this.setStateListener.addElement(setStateListener);
    }

    public void clearSetStateListeneres() {
        if (this.setStateListener != null) {
            this.setStateListener.removeAllElements();
        }
    }

    public ArrayList<SetStateListener> getSetStateListeners() {
        return this.setStateListener;
    }

    /**
     * Disposes the shared resources and the atlas, then drops the state, data, skeleton and JSON
     * references, so no update or time call may follow.
     */
    public void dispose() {
        if (this.skeletonResourcesRef != null) {
            this.skeletonResourcesRef.dispose();
        }
        if (this.atlas != null) {
            this.atlas.dispose();
        }

        this.state = null;
        this.stateData = null;
        this.skeleton = null;
        this.json = null;
        this.atlas = null;
    }

    /**
     * Counts completions of the current animation only, and never when it is looping. With
     * totalCyclesToComplete 3, the first two completions replay it with loop off (cycle 1, then 2)
     * and the third marks it complete. With 1, the first completion marks it complete. With 0, the
     * count goes past the total and neither branch runs.
     */
    public void Complete(int i, int paramInt) {
        if (this.totalCyclesToComplete != -1 && i == this.currentAnimation) {
            this.currentCycle += 1;
            if (this.currentCycle < this.totalCyclesToComplete) {
                this.state.setAnimation(0, findAnimation(this.skeleton.getData(), this.currentAnimation), false);
            } else if (this.currentCycle == this.totalCyclesToComplete) {
                this.animationComplete = true;
                this._isOnLastFrame = true;
            }
        }
    }

    /**
     * Dispatches on the event's float value. 783 and 786 shake the camera, 784 and 785 are
     * consumed with no action, and 787 vibrates using the comma-split string. Any other value goes
     * to the sound handlers, then slow motion, and only if neither consumes it, to the listener
     * along with the event's int and string.
     */
    public void Event(int paramInt, com.esotericsoftware.spine.Event paramEvent) {
        float f = paramEvent.getFloat();
        if (f == 783.0f || f == 786.0f) {
            if (this.allowCamShake) {
                // With no entity the shake always runs; otherwise it runs only while the entity's
                // bounds lie inside PolygonMap.paintRect.
                if (this.entity == null) {
                    camShake(paramEvent);

                } else if (this.entity.areObjectBoundsInsideRect(PolygonMap.paintRect)) {
                    camShake(paramEvent);

                }
            }
        } else if (f == 784.0f) {
        } else {
            if (f == 785.0f) {
            } else if (f == 787.0f) {
                Game.vibrate(Utility.split(paramEvent.getString(), ","));
            } else if (!soundEvents(f) && !slowMotionEvent(f) && this.animationEventListener != null) {
                this.animationEventListener.animationEventOfSkeleton(paramEvent.getInt(), f, paramEvent.getString());
            }
        }
    }

    private void camShake(com.esotericsoftware.spine.Event paramEvent) {
        // The entity and animation description is built only when debugging is on; otherwise null
        // is passed.
        String logErrorInfo = null;
        if (Debug.enabled) {
            logErrorInfo = this.entity + ", anim: " +PlatformService.getString(currentAnimation);
        }
        parseSpineCamShake(paramEvent.getString(), logErrorInfo);
    }

    private void parseSpineCamShake(String cameraShakeParams, String logErrorInfo) {
        //Standard camShake
        String[] shakeConstants = Utility.split(cameraShakeParams, ",");
        // A single shake name randomly switches to its "2" variant
        int constant = shakeConstants.length == 1
                ? PlatformService.getHashCode(PlatformService.nextBool() ? shakeConstants[0] + "2" : shakeConstants[0])
                : PlatformService.getHashCode(shakeConstants[PlatformService.nextInt(shakeConstants.length)]);
        // For "a,b,c" one of the three names is picked uniformly; for a single "x" either "x" or
        // "x2" is hashed.
        CameraController.spineShake(constant, logErrorInfo);
    }

    /**
     * Consumes the event only for a START_SLOW_MOTION entry: it ends the player's current
     * slow-motion visuals, then sets player and world delta times with a lerp time. A key of 0 and
     * any other command return false, so the event can reach the listener.
     */
    private boolean slowMotionEvent(float f) {
        if (!(this.spineEventDataTable == null || f == 0.0f || !this.spineEventDataTable.containsKey(f))) {
            SpineEventData spineEventData = this.spineEventDataTable.get(f);
            if (spineEventData.command == SpineEventData.Command.START_SLOW_MOTION) {
                ViewGameplay.playerQuery.forceEndSlowMoVisuals();
                ViewGameplay.setDeltaTime(spineEventData.playerDeltaTime, spineEventData.restOfWorldDeltaTime, spineEventData.lerpTimeInSec);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the event is handled as sound. STOP_SOUND stops the tracked instance for
     * that hash and drops it, and it counts as handled even if nothing was playing. A one-shot
     * PLAY_SOUND is scaled by the entity volume and its id replaces any earlier id for the same
     * hash. Other commands return false.
     */
    private boolean soundEvents(float f) {
        if (!(this.soundExitBehaviourTable == null || this.soundIDInstanceTable == null || this.spineEventDataTable == null || f == 0.0f || !this.spineEventDataTable.containsKey(f))) {
            SpineEventData spineEventData = this.spineEventDataTable.get(f);
            SpineEventData.Command command = spineEventData.command;
            SpineEventData.Command stopSound = SpineEventData.Command.STOP_SOUND;
            if (command == stopSound) {
                int hash = spineEventData.soundPathHash;
                Long l = this.soundIDInstanceTable.get(hash);
                if (l != null) {
                    SoundManager.stop(hash, l.longValue());
                    this.soundIDInstanceTable.remove(hash);
                }
                return true;
            }
            float volume = spineEventData.volume;
            // A loopCount of -1 marks a looping sound; any other count takes this one-shot branch.
            if (spineEventData.command == SpineEventData.Command.PLAY_SOUND && spineEventData.loopCount != -1) {
                int hash2 = spineEventData.soundPathHash;
                Entity entity2 = this.entity;
                long playSoundOnEvent = SoundManager.playSoundOnEvent(hash2, entity2 != null ? volume * entity2.volume : volume, false, "ONCE SPINE SOUND from " + this.entity + ", path: ");
                if (playSoundOnEvent != -1) {
                    this.soundIDInstanceTable.put(hash2, playSoundOnEvent);
                }
                return true;
            } else if (spineEventData.command == SpineEventData.Command.PLAY_SOUND && spineEventData.loopCount == -1) {
                int hash3 = spineEventData.soundPathHash;
                Long l2 = this.soundIDInstanceTable.get(hash3);
                // A looping sound that is already playing is not started twice.
                if (l2 != null && SoundManager.isPlaying(hash3, l2)) {
                    return true;
                }
                Entity entity3 = this.entity;
                long playSoundOnEvent2 = SoundManager.playSoundOnEvent(hash3, entity3 == null ? volume : entity3.volume * volume, true, null);
                Sound sound = SoundManager.get(hash3);
                if (sound != null) {
                    // The maximum is the event's own volume, not scaled by the entity.
                    sound.setMaxVolume(playSoundOnEvent2, volume);
                }
                // An id of -1 means playback did not start, so nothing is recorded.
                if (playSoundOnEvent2 != -1) {
                    this.soundIDInstanceTable.put(hash3, playSoundOnEvent2);
                }
                return true;
            }
        }
        return false;
    }

    public void setMixingTime(String str, String str2, float f) {
        this.stateData.setMix(str, str2, f);
    }

    public void setMixingTime(Animation animation, Animation animation2, float f) {
        this.stateData.setMix(animation, animation2, f);
    }

    /**
     * Both hashes must name animations of this skeleton; setMixingTimeSafely checks this before
     * mixing.
     */
    public void setMixingTime(int i, int i2, float f) {
        Animation findAnimation = findAnimation(this.stateData.getSkeletonData(), i);
        Animation findAnimation2 = findAnimation(this.stateData.getSkeletonData(), i2);
        this.stateData.setMix(findAnimation, findAnimation2, f);
    }

    public void setDefaultMixingTime(float f) {
        this.stateData.setDefaultMix(f);
    }

    /**
     * Does nothing if either hash has no animation. Otherwise it sets the mix here and repeats it
     * on every registered SetStateListener.
     */
    public void setMixingTimeSafely(int i, int i2, float f) {
        Animation findAnimation = findAnimation(this.stateData.getSkeletonData(), i);
        if (findAnimation != null) {
            Animation findAnimation2 = findAnimation(this.stateData.getSkeletonData(), i2);
            if (findAnimation2 != null) {
                this.stateData.setMix(findAnimation, findAnimation2, f);
                if (getSetStateListeners() != null) {
                    Iterator<SetStateListener> it = getSetStateListeners().getIterator();
                    while (it.moveNext()) {
                        it.currentElement().setMix(findAnimation, findAnimation2, f);
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when either animation is missing, to tell that case apart from a real mix
     * duration.
     */
    public float getMix(int i, int j) {
        Animation findAnimation = findAnimation(this.stateData.getSkeletonData(), i);
        if (findAnimation == null) {
            return -1.0f;
        }
        Animation findAnimation2 = findAnimation(this.stateData.getSkeletonData(), j);
        if (findAnimation2 == null) {
            return -1.0f;
        }
        return this.stateData.getMix(findAnimation, findAnimation2);
    }

    public void setAnimation(String str, boolean z) {
        setAnimation(PlatformService.getHashCode(str), z);
    }

    /**
     * true maps to -1 (loop with no end) and false to 1 (play once).
     */
    public void setAnimation(int i, boolean z) {
        setAnimation(i, z ? -1 : 1);
    }

    public void setAnimation(String str, int i) {
        setAnimation(PlatformService.getHashCode(str), i);
    }

    public void setAnimation(int i, int i2) {
        // interrupted runs before the fields change, so exit sounds stop and the listener hears
        // the old and new hashes. Setting the same animation again skips this but still restarts
        // it at cycle 0.
        if (this.currentAnimation != i) {
            interrupted(this.currentAnimation, i);
        }
        this.currentAnimation = i;
        this.totalCyclesToComplete = i2;
        this.currentCycle = 0;
        try {
            this._isOnLastFrame = false;
            // Loops on the track only when the cycle count is -1. Counted cycles replay through
            // Complete instead.
            this.state.setAnimation(0, findAnimation(this.skeleton.getData(), this.currentAnimation), i2 == -1);
        } catch (IllegalArgumentException e) {
            // A hash with no animation is caught here and reported with its name, the entity and
            // the skeleton path; the counters above are already reset.
            Debug.print("ANIM: " + PlatformService.getString(i) + " NOT FOUND IN entity: " + this.entity + " , skeleton path: " + this.path);
        }
    }

    private void interrupted(int i, int i2) {
        if (this.soundExitBehaviourTable != null && this.soundIDInstanceTable != null) {
            // Key 1 lists the sounds that must not outlive an animation change; each tracked
            // instance is stopped and removed.
            int[] iArr = this.soundExitBehaviourTable.get(1);
            for (int i3 = 0; i3 < iArr.length; i3++) {
                Long l = this.soundIDInstanceTable.get(iArr[i3]);
                if (l != null) {
                    SoundManager.stop(iArr[i3], l.longValue());
                    this.soundIDInstanceTable.remove(iArr[i3]);
                }
            }
        }
        if (this.animationEventListener != null) {
            this.animationEventListener.animationInterruptedOfSkeleton(i, i2);
        }
    }

    /**
     * Converts frame f of an f2-frame animation into track time. For example, frame 15 of 30 on a
     * 2-second animation sets time 1.0.
     */
    public void setFrame(float f, float f2) {
        AnimationState.TrackEntry current = this.state.getCurrent(0);
        if (current != null) {
            setTime((f * current.getAnimationEnd()) / f2, current);
            return;
        }
        throw new RuntimeException("Set animation needs to be called before setting frame");
    }

    private void setTime(float f, AnimationState.TrackEntry trackEntry) {
        trackEntry.setTrackTime(f);
    }

    public float getTime() {
        AnimationState.TrackEntry current = this.state.getCurrent(0);
        if (current != null) {
            // Animation time rather than track time, so for a looping track it falls within the
            // animation's span.
            return current.getAnimationTime();
        }
        throw new RuntimeException("Set animation needs to be called before getting time");
    }

    public void setTime(float f) {
        AnimationState.TrackEntry current = this.state.getCurrent(0);
        if (current != null) {
            setTime(f, current);
            return;
        }
        throw new RuntimeException("Set animation needs to be called before setting time");
    }

    public float getEndTime() {
        AnimationState.TrackEntry current = this.state.getCurrent(0);
        if (current != null) {
            return current.getAnimationEnd();
        }
        throw new RuntimeException("Set animation needs to be called before getting time");
    }

    /**
     * Inverse of setFrame: time 1.0 on a 2-second animation with f 30 gives frame 15.
     */
    public float getCurrentFrame(float f) {
        AnimationState.TrackEntry current = this.state.getCurrent(0);
        if (current != null) {
            return (getTime() * f) / current.getAnimationEnd();
        }
        throw new RuntimeException("Set animation needs to be called before setting frame");
    }

    public void updateFrame() {
        // While this flag is set, the pose, state, completion and sound volumes all stay frozen.
        if (ViewOptimization.stopAnimationUpdate) {
            return;
        }
        if (this.doUpdateWorldTransform) {
            // World transforms are computed before this call's state is applied, so bone world
            // positions reflect the pose from the previous update.
            this.skeleton.updateWorldTransform();
        }
        updateState();
        applyState();
        if (Debug.enabled ) {
            ++DebugScreenDisplay.skeletonUpdates;
            DebugScreenDisplay.addToSkeletonList(this.animationEventListener);
        }
        if (this.animationComplete) {
            this.animationComplete = false;
            if (this.animationEventListener != null) {
                this.animationEventListener.animationStateCompleteOfSkeleton(this.currentAnimation);
            }
        }

        // Starting from 0, the counter reaches 31 on the 31st call, so volumes are updated on
        // every 31st call.
        frameCounter++;
        if (frameCounter > 30) {
            updateSoundVolume();
            frameCounter = 0;
        }
    }

    public void updateState() {
        // A fixed 1/60-second step scaled by both multipliers. Time scale 2 with delta time 0.5
        // advances the same 1/60 s as 1 and 1.
        this.state.update(timeScale * 0.016666668f * deltaTime);
    }

    /**
     * Runs only with an entity. Entries whose sound has stopped are dropped; the rest get the
     * entity's current volume. Entries whose Sound lookup is null stay as they are.
     */
    private void updateSoundVolume() {
        if (soundIDInstanceTable != null && entity != null) {
            Iterator<Integer> keyIterator = soundIDInstanceTable.getIterator();
            while (keyIterator.moveNext()) {
                int soundHash = keyIterator.currentElement();
                long id = soundIDInstanceTable.get(soundHash);
                Sound sound = SoundManager.get(soundHash);
                float volume = entity.volume;

                // Drop sounds that have finished; follow the entity's volume for the rest.
                if(sound != null && !sound.isPlaying(id)) {
                    keyIterator.removeCurrentElement();
                } else {
                    if(sound != null) sound.setVolume(id, volume);
                }

            }
        }
    }

    /**
     * The world transform updates on every call, but the state advances only once skipCounter
     * reaches frames. With frames 2, that is every third call, each advancing the usual single
     * step. This overload ignores stopAnimationUpdate, and its sound counter counts only advancing
     * calls.
     */
    public void updateFrame(int frames) {
        this.skeleton.updateWorldTransform();
        if (this.skipCounter >= frames) {
            this.skipCounter = 0;
            updateState();
            applyState();

            if (Debug.enabled ) {
                ++DebugScreenDisplay.skeletonUpdates;
                DebugScreenDisplay.addToSkeletonList(this.animationEventListener);
            }

            if (this.animationComplete) {
                this.animationComplete = false;
                if (this.animationEventListener != null) {
                    this.animationEventListener.animationStateCompleteOfSkeleton(this.currentAnimation);
                }
            }
            frameCounter++;
            if (frameCounter > 30) {
                updateSoundVolume();
                frameCounter = 0;
            }
        } else {
            this.skipCounter++;
        }
    }

    public void applyState() {
        this.state.apply(this.skeleton);
    }

    public void setListener(AnimationEventListener animationEventListener) {
        setEventListener(animationEventListener);
    }

    public float getTimeScale() {
        return this.timeScale;
    }

    public void setTimeScale(float f) {
        // The absolute value turns -2 into 2, so this cannot make the animation run backwards.
        this.timeScale = Math.abs(f);
    }

    public void setDeltaTime(float f) {
        this.deltaTime = f;
    }

    public String getCurrentAnim() {
        return PlatformService.getString(this.currentAnimation);
    }

    public void stopAllSounds() {
        if (this.soundIDInstanceTable != null) {
            // Removal goes through the iterator so the table can change while it is being walked.
            Iterator<Integer> keyIterator = soundIDInstanceTable.getIterator();
            while (keyIterator.moveNext()) {
                Integer soundPathHash = keyIterator.currentElement();
                Long id = this.soundIDInstanceTable.get(soundPathHash);
                if (id != null) {
                    SoundManager.stop(soundPathHash, id);
                    keyIterator.removeCurrentElement();
                }
            }
        }
    }

    /**
     * Logs only the tracked instances that are still playing.
     */
    public void printCurrentlyLoopingSounds() {
        if (this.soundIDInstanceTable != null) {
            Iterator<Integer> keyIterator = soundIDInstanceTable.getIterator();
            while (keyIterator.moveNext()) {
                Integer soundPathHash = keyIterator.currentElement();
                Sound sound = SoundManager.get(soundPathHash);
                Long id = this.soundIDInstanceTable.get(soundPathHash);
                if ((id != null) && (sound != null) && (sound.isPlaying(id)))
                    Debug.print("LOOPED SPINE SOUND from " + entity + ", path: " + sound.path, Debug.SOUND);
            }
        }
    }

    /**
     * Stops Event from shaking the camera for this instance; every constructor turns it on.
     */
    public void turnOffCamShake() {
        this.allowCamShake = false;
    }
}
