/*
 * Records Spine skeleton positions and scales into a text buffer at a reduced rate and saves them,
 * with a header, to a local file. init resets all state. In each game frame, beginFrame must run
 * before that frame's record calls, since both test the same frame counter and only beginFrame
 * writes the frame# line that groups the object entries after it. write puts one header block per
 * skeleton seen in front of the data and overwrites record.rec.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.StringBuilder;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class GameplayRecorder {
    public static boolean isRecording = false;
    /**
     * Keyed by hashCode, so each skeleton is listed once in the header, however many frames it
     * appears in.
     */
    private static DictionaryKeyValue<Integer, Object> dict_hash_vs_object = new DictionaryKeyValue<Integer, Object>();
    private static StringBuilder toWriteString = new StringBuilder("#data\n");
    private static int frameCounter = 0;
    /**
     * At 10 the sampling step is 60 / 10 = 6, so frames 6, 12, 18 and so on are kept.
     */
    private static final int RECORDING_FPS = 10;

    private static final String BOUNDS_SYMBOL = "bounds:";
    private static final String POS_SYMBOL = "pos:";
    private static final String SCALE_SYMBOL = "scale:";
    private static final String NEWLINE_SYMBOL = "\n";
    private static final String AT_SYMBOL = "@";
    private static final String COMMA_SYMBOL = ",";
    private static final String FRAME_SYMBOL = "frame#";

    public static void init() {
        isRecording = true;
        dict_hash_vs_object = new DictionaryKeyValue<>();
        toWriteString = new StringBuilder("#data\n");
        frameCounter = 0;
    }

    public static void beginFrame() {
        frameCounter++;
        // frameCounter is raised before the test, so the first sampled frame is 6, not 0.
        if (frameCounter % (60 / RECORDING_FPS) != 0) {
            return;
        }
        toWriteString.append(FRAME_SYMBOL).append(frameCounter).append(NEWLINE_SYMBOL);
    }

    public static void record(Skeleton skeleton, Point camPos)
    {
        if (frameCounter % (60 / RECORDING_FPS) != 0) {
            return;
        }
        // A new hash is stored the first time it is seen, and the skeleton object is kept so write
        // can read its name later.
        if (dict_hash_vs_object.get(skeleton.hashCode()) == null)
        {
            addNewObject(skeleton);
        }
        recordHashcode(skeleton);
        recordPosition(skeleton, camPos);
        recordScale(skeleton);
    }

    public static void write() {
        String header = "#header\n";
        header += "fps:" + RECORDING_FPS + "\n";
        // Each entry becomes an @hash line, a path line taken from the skeleton data name and a
        // jsonScale line, the three-line shape the player view parses.
        Iterator iterator = dict_hash_vs_object.getIterator();
        while (iterator.moveNext()) {
            Object obj = ((DictionaryKeyValue) dict_hash_vs_object).get(iterator.currentElement());
            if (obj instanceof Skeleton)
            {
                Skeleton skeleton = (Skeleton) obj;
                header += "@" + skeleton.hashCode() + "\n";
                header += "path:" + skeleton.getData().getName() + "\n";
                // spine-libgdx keeps no load scale with the skeleton data: skeletons are noted at 1.
                header += "jsonScale:" + 1f + "\n";
            }
        }
        String output = header + toWriteString.toString();
        System.out.println(output);
        // The false flag replaces any earlier recording; the same text also goes to standard
        // output.
        Gdx.files.local("record.rec").writeString(output, false);
    }

    private static void recordHashcode(Skeleton skeleton) {
        toWriteString.append(AT_SYMBOL).append(skeleton.hashCode()).append(NEWLINE_SYMBOL);
    }

    private static void recordPosition(Skeleton skeleton, Point camPos) {
        // Position is stored relative to the camera and cut to int: skeleton x 530.7 with camera x
        // 500 records 30.
        toWriteString.append(POS_SYMBOL)
                .append((int) (skeleton.getX() - camPos.x))
                .append(COMMA_SYMBOL)
                .append((int) ((skeleton.getY() - camPos.y)))
                .append(NEWLINE_SYMBOL);
    }

    private static void recordScale(Skeleton skeleton) {
        toWriteString.append(SCALE_SYMBOL)
                .append(skeleton.getRootBone().getScaleX())
                .append(COMMA_SYMBOL)
                .append(skeleton.getRootBone().getScaleY())
                .append(NEWLINE_SYMBOL);
    }

    private static void recordBounds(Skeleton skeleton) {
        toWriteString.append(BOUNDS_SYMBOL);
        SkeletonBounds skeletonBounds = new SkeletonBounds();
        skeletonBounds.update(skeleton, true);
        Array<FloatArray> polygons = skeletonBounds.getPolygons();
        for (int i = 0; i < polygons.size; i++) {
            FloatArray bound = polygons.get(i);
            for (int j = 0; j < bound.size; j++) {
                float point = bound.items[j];
                toWriteString.append((int) point).append(COMMA_SYMBOL);
            }
        }
        toWriteString.append(NEWLINE_SYMBOL);
    }

    private static void addNewObject(Skeleton skeleton)
    {
        dict_hash_vs_object.put(skeleton.hashCode(), skeleton);
    }
}
