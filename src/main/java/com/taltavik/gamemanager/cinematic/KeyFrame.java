/*
 * Plain data record for one keyframe of a cinematic timeline. Each timeline type reads only its
 * own group of fields, and teardown unloads any sounds the key holds.
 */
package com.taltavik.gamemanager.cinematic;

import com.taltavik.gamemanager.PolygonFace;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.Sound;

public class KeyFrame {
    /**
     * Values for interPolation; ColorCinematicTimeLine acts on LINEAR and CONSTANT.
     */
    public static final int LINEAR = 0;
    public static final int CONSTANT = 1;
    public static final int BEZIER = 2;
    public static void _deallocateStatic() {
    }

    boolean blockDeallocation = false;

    /**
     * Unloads every sound in soundToPlay before clearing it; blockDeallocation stops a nested call
     * from re-entering while teardown runs.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        actionParameters = null;
        faces = null;
        if (soundToPlay != null) {
            Iterator<String> it = soundToPlay.getIterator();
            while (it.moveNext()) {
                String key = it.currentElement();
                if (soundToPlay.get(key) != null) {
                    soundToPlay.get(key).unload();
                }
            }
            soundToPlay.clear();
        }
        soundToPlay = null;
        blockDeallocation = false;
    }

    /**
     * Frame the key sits at; timelines sort by it and fire discrete events on the frame before it.
     */
    public int frameNumber;
    public String animationState;
    public int animationCode;
    public boolean force;
    public int loopCount;

    //=== Location Keyframe Data ===//
    public float x, y, z;                 // Translation Position (X, Y, Z)
    //=== Rotation Keyframe Data ===//
    public float rotation;
    //=== Color Keyframe Data ===//
    public float r, g, b;                 // Tint color (R, G, B)
    public float a;                       // Alpha (A)

    //=== Sound Keyframe Data ===//
    public String soundAction;
    public DictionaryKeyValue<String, Sound> soundToPlay;
    public String soundName;
    /**
     * Key under which an entity records the playing instance ID, and under which SoundManager
     * looks the sound up.
     */
    public int soundHash;
    public float volume, pan, pitch;
    public String[] actionParameters;
    /**
     * A value of -1 makes AudioCinematicTimeline play the sound looped.
     */
    public int soundLoopCount;

    //====== Vertex Animation Data =====//
    public PolygonFace[] faces;       //Vertex Data

    //====== Custom Action Data =====//
    public String action;

    //====== Interpolation Data =====//
    public int index;
    public int interPolation;
    public float[][] bezierHandles;

    public KeyFrame(int frameNumber) {
        this.frameNumber = frameNumber;
    }
}
