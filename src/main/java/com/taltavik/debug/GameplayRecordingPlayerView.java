/*
 * Replays a recording file as a game view. The constructor parses the whole file into per-frame
 * object lists, makes itself the current view and remembers the view it replaced. Header lines up
 * to #data give the fps and, for each recorded hash, a path and scale used to load one Spine
 * skeleton; data lines then fill FrameData entries in order. Each paint call advances a paint
 * counter, maps it to a recorded frame and draws a marker, an optional label and the skeleton for
 * every object in that frame. When the frames run out, paint hands the screen back through stop.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineSkeleton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;

public class GameplayRecordingPlayerView extends GameView {

    /**
     * Holds one entry per frame# line, in file order; paint indexes it directly by the computed
     * frame index.
     */
    private ArrayList<FrameData> frames = new ArrayList<>();
    private int frameCounter;
    private int RECORDING_FPS;
    /**
     * Objects whose name resolves to P1 get a larger green point with a label; any other name
     * falls back to RecordedObjectSkin.DEFAULT_SKIN.
     */
    final Map<String, RecordedObjectSkin> skins = new HashMap<String, RecordedObjectSkin>() {{
        put("P1", new RecordedObjectSkin(ColorRGBA.Green, 10, ColorRGBA.White, 1.0f, true));
    }};
    private GameView previousViewToRestore;

    /**
     * The new view is not stored here because its constructor already makes itself
     * GameManager.currentView; cancelling the dialog leaves the current view unchanged.
     */
    public static void load() {
        JFileChooser fc = new JFileChooser();
        int dialog = fc.showOpenDialog(null);
        if (dialog == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fc.getSelectedFile();
            new GameplayRecordingPlayerView(selectedFile);
        }
    }

    public GameplayRecordingPlayerView(File recordedFile) {
        DictionaryKeyValue<Integer, ObjectHeaderData> hash_vs_headerData = new DictionaryKeyValue<>();
        // Backslashes are turned into forward slashes before the path is handed to the libgdx file
        // handle.
        String[] lines = Gdx.files.internal(recordedFile.getAbsolutePath().replace("\\", "/")).readString().split("\n");
        int i = 0;
        // i is declared outside the loop so the data loop below resumes at the #data line, which
        // matches none of its prefixes and is skipped.
        for (; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.equals("#data"))
                break;

            // A header entry spans three lines: @hash, then path:value, then jsonScale:value. i is
            // advanced twice to consume them, so their order must not change.
            if (line.startsWith("@")) {
                String hashcodeStr = line.split("@")[1];
                line = lines[++i].trim();
                String path = line.split(":")[1];
                line = lines[++i].trim();
                String scaleStr = line.split(":")[1];
                ObjectHeaderData objectHeaderData = new ObjectHeaderData();
                objectHeaderData.hashcode = Integer.parseInt(hashcodeStr);
                objectHeaderData.path = path;
                objectHeaderData.jsonScale = Float.parseFloat(scaleStr);
                // The skeleton resources are given the folder part of the path, everything before
                // the last slash: chars/P1 for chars/P1/skeleton.skel.
                objectHeaderData.spineSkeleton = new SpineSkeleton(null, new SkeletonResources(objectHeaderData.path.substring(0, objectHeaderData.path.lastIndexOf("/")), objectHeaderData.jsonScale));
                hash_vs_headerData.put(objectHeaderData.hashcode, objectHeaderData);
            } else if (line.startsWith("fps")) {
                // RECORDING_FPS stays 0 unless an fps line appears, and paint then stops playback.
                RECORDING_FPS = Integer.parseInt(line.split(":")[1]);
            }
        }
        FrameData frameData = null;
        ObjectFrameData objectFrameData = null;
        for (; i < lines.length; i++) {
            String line = lines[i].trim();
            // Reading stops at the first blank line, so anything after one is ignored.
            if (line.equals(""))
                break;

            if (line.startsWith("frame#")) {
                frames.addElement(new FrameData());
                frameData = frames.elementAt(frames.size() - 1);
                continue;
            } else if (line.startsWith("@")) {
                // Object lines attach to the most recent frame#, so the data must start with a
                // frame line; the hash is looked up in the header, and an unknown hash leaves
                // headerData null.
                frameData.objectList.addElement((objectFrameData = new ObjectFrameData()));
                String hash = line.split("@")[1];
                objectFrameData.headerData = hash_vs_headerData.get(Integer.parseInt(hash));
            } else if (line.startsWith("pos:")) {
                String xy = line.split(":")[1];
                objectFrameData.position = new Point(Utility.parseVector(xy));
            } else if (line.startsWith("scale:")) {
                String xy = line.split(":")[1];
                objectFrameData.scale = new Point(Utility.parseVector(xy));
            } else if (line.startsWith("bounds:")) {
                // A bounds line with nothing after the colon splits into one element and is
                // skipped, leaving bounds null.
                String[] split = line.split(":");
                if (split.length > 1) {
                    String coords = line.split(":")[1];
                    objectFrameData.bounds = Utility.parseVector(coords);
                }
            }
        }
        // The current view is saved before switching so that stop can restore it.
        previousViewToRestore = GameManager.currentView;
        GameManager.currentView = this;
    }

    public void stop() {
        GameManager.currentView = previousViewToRestore;
    }

    @Override
    public void paint(PolygonSpriteBatch g, float interpolationFactor) {
        Bitmap.clearScreen();
        frameCounter++;
        ObjectFrameData objectFrameData = null;
        // The recorded frame index is frameCounter * fps / 60. At fps 10, paints 1 to 5 show
        // frame 0 and paint 13 shows frame 2. Playback stops once the index passes the last frame.
        int frameIndex = (int) ((long) frameCounter * RECORDING_FPS / 60);
        if (RECORDING_FPS <= 0 || frameIndex >= frames.size()) {
            stop();
            return;
        }
        FrameData frameData = frames.elementAt(frameIndex);
        for (int i = 0; i < frameData.objectList.size(); i++) {
            objectFrameData = frameData.objectList.elementAt(i);
            Point position = objectFrameData.position;
            Point scale = objectFrameData.scale;
            String path = objectFrameData.headerData.path;
            // The name used for the skin lookup is the last folder of the path:
            // chars/P1/skeleton.skel becomes chars/P1 and then P1.
            path = path.replace("/skeleton.skel", "");
            String objectName = path.substring(path.lastIndexOf("/") + 1);
            RecordedObjectSkin recordedObjectSkin = RecordedObjectSkin.DEFAULT_SKIN;
            if (skins.get(objectName) != null) {
                recordedObjectSkin = skins.get(objectName);
            }
            if (recordedObjectSkin.showText)
                Bitmap.drawString(g, objectName, position.x, position.y, recordedObjectSkin.textColor, recordedObjectSkin.textScale);
            Bitmap.fillColor(g, position.x, position.y, recordedObjectSkin.pointSize, recordedObjectSkin.pointSize, recordedObjectSkin.pointColor);
            // The header's shared skeleton is moved and scaled to the recorded values on each
            // paint, so it shows this frame's position and scale.
            objectFrameData.headerData.spineSkeleton.skeleton.setX(position.x);
            objectFrameData.headerData.spineSkeleton.skeleton.setY(position.y);
            objectFrameData.headerData.spineSkeleton.skeleton.getRootBone().setScale(scale.x, scale.y);
            objectFrameData.headerData.spineSkeleton.updateFrame();
            SpineSkeleton.paint(g, objectFrameData.headerData.spineSkeleton.skeleton);
        }
    }

    @Override
    public void handleSwipe(int direction, int numberOfFingers) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {

    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {

    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {

    }

    @Override
    public void keyPressed(int keyCode, int keyChar) {

    }

    @Override
    public void keyReleased(int keyCode, int keyChar) {

    }

    @Override
    public void keyRepeated(int keyCode, int keyChar) {

    }

    @Override
    public void userSelectionReceived(int requestId, int choice, String[] buttonTexts) {

    }

    @Override
    public void userInputReceived(int requestId, String userInput) {

    }

    @Override
    public void update() {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }
}
