/*
 * Loads a Spine skeleton and its texture atlas from a folder and rewrites the skeleton's events
 * into lookup tables. load reads the atlas and the binary or JSON skeleton. parseEvents then walks
 * the events of each animation, builds a SpineEventData for recognised sound, particle and
 * slow-motion events, stores it under a new float key and writes that key back into the event.
 * Code holding the event can therefore find its parsed data by the event's float value. Hashes of
 * looping sound starts are also grouped by exit behaviour, and _deallocateClass and dispose
 * release the atlas.
 */
package com.taltavik.gamemanager.decorations;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineEventData;

public class SkeletonResources {
    public TextureAtlas textureAtlas;
    public SkeletonData skeletonData;
    /**
     * Exit behaviour ID -> sound path hashes of looping 'sound start' events
     * <ol>
     *     <li>stopOnAnimChange -> behaviour ID: 1</li>
     *     <li>continuePlaying : behaviour ID: 2</li>
     * </ol>
     */
    public DictionaryKeyValue<Integer, int[]> soundExitBehaviourTable;
    public DictionaryKeyValue<Float, SpineEventData> spineEventDataTable; //key is event id, value is the parsed Spine event data

    public String resourcePath;
    /**
     * Set while _deallocateClass runs, so a re-entrant call during disposal returns at once.
     */
    boolean blockDeallocation = false;

    public void _deallocateClass() {
        if (blockDeallocation){
            return;
        }
        blockDeallocation = true;
        if(textureAtlas != null) textureAtlas.dispose();
        textureAtlas = null;
        skeletonData = null;
        // Unlike dispose, this also drops both event tables.
        soundExitBehaviourTable = null;
        spineEventDataTable = null;
        blockDeallocation = false;
    }

    public SkeletonResources()
    {
    }

    /**
     * Wraps already loaded resources; the event tables are built at once from skeletonData, so it
     * has to be non-null.
     */
    public SkeletonResources(TextureAtlas textureAtlas, SkeletonData skeletonData)
    {
        this.textureAtlas = textureAtlas;
        this.skeletonData = skeletonData;
        parseEvents(this.resourcePath);
    }

    public SkeletonResources(String skeletonFolderLocation, float scale)
    {
        // Uses the binary .skel format.
        this.load(skeletonFolderLocation, scale ,false);
    }

    public SkeletonResources(String skeletonFolderLocation, float scale, boolean isJson)
    {
        this.load(skeletonFolderLocation, scale ,isJson);
    }

    private void load(String skeletonFolderLocation, float scale, boolean isJson)
    {
        // Guarantees the trailing slash so "skeleton" is appended as a file name, e.g.
        // "units/hero" becomes "units/hero/skeleton".
        if (!skeletonFolderLocation.endsWith("/")){
            skeletonFolderLocation += "/";
        }

        // A zero scale would multiply every skeleton coordinate to zero, so it is reported through
        // GameError.
        if(scale == 0)
        {
            GameError.throwError("Scale is 0 for skeleton :"+skeletonFolderLocation,1);
        }

        // Base path without extension, shared by the .atlas and .skel or .json files and later
        // stored as resourcePath.
        final String pathSuffix = skeletonFolderLocation + "skeleton";
        textureAtlas = Bitmap.loadTextuerAtlas(pathSuffix + ".atlas");

        // Only paths containing "GameObjects" call revertToPreviousPackingMode after the atlas
        // load.
        if(pathSuffix.contains("GameObjects")) {
            Bitmap.revertToPreviousPackingMode();
        }
        if(isJson)
        {
            SkeletonJson json = new SkeletonJson(textureAtlas);
            json.setScale(scale);
            // When checkBundle returns true, load returns here, leaving skeletonData, both event
            // tables and resourcePath unset.
            if (AssetsBundleManager.checkBundle(pathSuffix + ".json")) return;
            skeletonData = json.readSkeletonData(AssetsBundleManager.checkAndReturnFileHandle(pathSuffix + ".json"));
            // The file path becomes the data's name, which parseEvents later passes to
            // getVFXStartEvent.
            skeletonData.setName(pathSuffix + ".json");
        }
        else
        {
            SkeletonBinary binary = new SkeletonBinary(textureAtlas);
            binary.setScale(scale);
            if (AssetsBundleManager.checkBundle(pathSuffix + ".skel")) return;
            skeletonData = binary.readSkeletonData(AssetsBundleManager.checkAndReturnFileHandle(pathSuffix + ".skel"));
            skeletonData.setName(pathSuffix + ".skel");
        }

        // Events are parsed only after skeletonData is read, because parseEvents walks its
        // animations.
        parseEvents(pathSuffix);
        setResourcePath(pathSuffix);
    }


    /**
     * Each accepted event uses one key, so keys run 2000, 2001, 2002 and so on across all
     * animations in order. Events whose string contains "trailEffect", or whose factory returns
     * null, are skipped and keep their original values.
     */
    private void parseEvents(String skeletonPathSuffix) {
        soundExitBehaviourTable = new DictionaryKeyValue<>();
        spineEventDataTable = new DictionaryKeyValue<>();
        int[] soundStartEventListStopAnim = new int[0];
        int[] soundStartEventListContPlay = new int[0];
        Array animations = skeletonData.getAnimations();
        // parsed events get their float value replaced by a unique key starting here
        float eventKey = 2000.0F;
        for (int i = 0; i < animations.size; i++) {
           
            Animation anim = (Animation) animations.get(i);
            Array timelines = anim.getTimelines();
            for (int j = 0; j < timelines.size; j++) {
                if(timelines.get(j) instanceof Animation.EventTimeline){
					
                    Animation.EventTimeline event = (Animation.EventTimeline) timelines.get(j);

                    for (int k = 0; k < event.getEvents().length; k++) {

                        Event timelineEvent = event.getEvents()[k];
                        if(timelineEvent.getString().contains("trailEffect")){
                            continue;
                        }
                        SpineEventData spineEventData = null;

                        // Sound and slow-motion events are matched on the float value, particle
                        // events on the int value.
                        if (timelineEvent.getFloat() == Constants.SOUND.ANIM_EVENT_PLAY) {

                            //returns {id, soundPath, exitBehaviour}
							String[] events = Utility.splitCustom(timelineEvent.getString(), "|");

							spineEventData = SpineEventData.getSoundPlayEvent(events, skeletonPathSuffix, anim);
                            if(spineEventData == null) continue;

                            if(spineEventData.loopCount == -1){

                                // Only events with loopCount -1 are filed by exit behaviour. The
                                // third split field picks the list, and text other than the two
                                // known names leaves the hash unfiled.
                                int exitbehaviour = parseExitBehaviour(events[2].trim());
                                if (exitbehaviour == 1) {
                                    soundStartEventListStopAnim = Utility.stretchArray(soundStartEventListStopAnim, 1);
                                    soundStartEventListStopAnim[soundStartEventListStopAnim.length - 1] = spineEventData.soundPathHash;
                                } else if (exitbehaviour == 2) {
                                    soundStartEventListContPlay = Utility.stretchArray(soundStartEventListContPlay, 1);
                                    soundStartEventListContPlay[soundStartEventListContPlay.length - 1] = spineEventData.soundPathHash;
                                }
                            }
                            spineEventDataTable.put(eventKey, spineEventData);
                            timelineEvent.setFloat(eventKey);
                            eventKey++;

                        }
                        else if (timelineEvent.getFloat() == Constants.SOUND.ANIM_EVENT_STOP) {
                            spineEventData =  SpineEventData.getSoundStopEvent(timelineEvent.getString().trim());
                            if(spineEventData == null) continue;

                            spineEventDataTable.put(eventKey, spineEventData);
                            timelineEvent.setFloat(eventKey);
                            eventKey++;
                        }
                        else if (timelineEvent.getInt() == Constants.ParticleEffect.START_EVENT) {

                            String eventStartingvfx = timelineEvent.getString().trim();
                            Debug.print("parsing: particle start event: " + eventStartingvfx + ", anim: " + anim + ", path: " + skeletonPathSuffix);
                            spineEventData = SpineEventData.getVFXStartEvent(Utility.split(eventStartingvfx, ","), skeletonPathSuffix, anim, skeletonData.getName());
                            if(spineEventData == null) continue;
                            spineEventDataTable.put(eventKey, spineEventData);
                            timelineEvent.setFloat(eventKey);
                            eventKey++;

                        }
                        else if (timelineEvent.getInt() == Constants.ParticleEffect.STOP_EVENT) {

                            spineEventData = SpineEventData.getVFXStopEvent(Utility.split(timelineEvent.getString().trim(), ","));
                            if(spineEventData == null) continue;
                            spineEventDataTable.put(eventKey, spineEventData);
                            timelineEvent.setFloat(eventKey);
                            eventKey++;

                        }

                        else if (timelineEvent.getFloat() == Constants.SlowMotion.START_EVENT) {
                            // Slow-motion parameters are split on '-', while particle events split
                            // on ','.
                            String splitText[] = Utility.split(timelineEvent.getString().trim(), "-");

                            spineEventData = SpineEventData.getSlowMotionStartEvent(splitText);
                            if(spineEventData == null) continue;
                            spineEventDataTable.put(eventKey, spineEventData);
                            timelineEvent.setFloat(eventKey);
                            eventKey++;
                        }
                    }
                }
            }
        }

        // Both keys are always present, holding empty arrays when no looping sound of that
        // behaviour exists.
        soundExitBehaviourTable.put(1, soundStartEventListStopAnim);
        soundExitBehaviourTable.put(2, soundStartEventListContPlay);
    }

    /**
     * Releases the atlas and skeleton data but keeps the event tables and ignores
     * blockDeallocation.
     */
    public void dispose()
    {
        if(textureAtlas != null) textureAtlas.dispose();
        textureAtlas = null;
        skeletonData = null;
    }

    /**
     * Maps the exit behaviour text to the table keys 1 and 2, or to -1 for anything else; the
     * match is case-sensitive.
     */
    private int parseExitBehaviour(String exitBehaviour)
    {
        if (exitBehaviour.equals("stopOnAnimChange"))
            return 1;
        else if (exitBehaviour.equals("continuePlaying"))
            return 2;
        else return -1;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public static void _deallocateStatic()
    {
        
    }
}
