/*
 * A singleton debug overlay that gathers diagnostic data from static calls made anywhere in the
 * game and draws it each frame. The static add methods store key/value pairs in dictionaries or
 * append to lists. Most of them return early when Debug is disabled, and all of them return early
 * when the instance exists but is not activated. paintGUI stacks the performance, gameplay/help,
 * cinematic and sound sections vertically, then draws toasts and a timed full-screen flash, and
 * clears most sections, so callers must re-add values every frame. All state is static and shared
 * between the collectors and the one instance.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LinkedDictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

import java.io.IOException;

public class DebugScreenDisplay extends DebugView {


    /**
     * Set by flashScreen and read in paintGUI, which clears it once the duration has passed.
     */
    static private boolean isFlashScreen = false;
    private static long flashScreenStartTime;
    private static int flashScreenDuration;
    private static ColorRGBA flashScreenColor;
    /**
     * Running sum of per-frame FPS samples and their count, turned into paintFps about once per
     * second by paintFPSandSmiley.
     */
    public static int addedTimes = 0;
    public static int paintFpsAverage = 0;
    public static int paintFps = 0;
    public static int entitiesCount = 0;
    public static int particleEffectUpdates = 0;
    public static int skeletonUpdates = 0;
    /**
     * Drawn and then emptied by paint, so each queued drawable appears for exactly one frame.
     */
    public static ArrayList<DebugDrawable> debugDrawList = new ArrayList<>();
    public static ArrayList<Entity> entityUpdatedList = new ArrayList<>();
    public static ArrayList<Entity> entityPaintedList = new ArrayList<>();
    public static ArrayList<String> collisionsList = new ArrayList<>();
    public static boolean showPerformanceStats;
    public static boolean showGameplayAttributes;
    public static boolean showCinematicAttributes;
    public static boolean showFPS;
    public static boolean showSounds;
    public static String buildInfo;
    public static int totalParticleCount = 0;
    /**
     * Emptied only by clearSkeletonAttributes.
     */
    private static ArrayList<AnimationEventListener> skeletonList = new ArrayList<>();
    /**
     * Because these are keyed stores, putting the same key again replaces its value, so each key
     * shows as a single row.
     */
    private static DictionaryKeyValue<Object, Object> helpTips = new LinkedDictionaryKeyValue<>();
    private static DictionaryKeyValue<Object, Object> gameplayStats = new LinkedDictionaryKeyValue<>();
    private static DictionaryKeyValue<Object, Object> perfStats = new LinkedDictionaryKeyValue<>();
    private static DictionaryKeyValue<Object, Object> cinematicStats = new LinkedDictionaryKeyValue<>();
    private static DictionaryKeyValue<Object, Object> soundStats = new LinkedDictionaryKeyValue<>();
    private static ArrayList<ToastMessage> toasts = new ArrayList<>();

    /**
     * Toggled in keyPressed; while true, update prints the lists each time restTimer fires.
     */
    private static boolean showList = false;

    private static DebugScreenDisplay instance = null;
    private long lastTime;
    private long lastTimeFpsUpdate = 0;

    /**
     * Until the first call, instance is null, so the add methods' activation check passes and data
     * is still collected.
     */
    public static DebugScreenDisplay getInstance() {
        if (instance == null)
            instance = new DebugScreenDisplay();
        return instance;
    }

    Bitmap sadSmiley = new Bitmap("/donotdelete/sad.png");
    Bitmap happySmiely = new Bitmap("/donotdelete/happy.png");


    /**
     * If the file cannot be read, buildInfo keeps its previous value, which is initially null, and
     * paintGUI then skips the "SVN Rev" row.
     */
    private DebugScreenDisplay() {
        try {
            buildInfo = LoadResources.loadFileAsString("/buildInfo.txt");
        } catch (IOException | GdxRuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike most collectors here, this one checks only activation and not Debug.enabled.
     */
    public static void addGameplayStat(Object key, Object value) {
        if (instance != null && !instance.isActivated) {
            return;
        }
        gameplayStats.put(key, value);
    }

    public static void addHelpTips(Object key, Object value) {
        if (!Debug.enabled) {
            return;
        }
        if (instance != null && !instance.isActivated) {
            return;
        }
        helpTips.put(key, value);
    }

    public static void addCinematicStat(Object key, Object value) {
        if (!Debug.enabled) {
            return;
        }
        if (instance != null && !instance.isActivated) {
            return;
        }
        cinematicStats.put(key, value);
    }

    /**
     * With an empty array, checkForIgnoreSounds always returns false.
     */
    private static String[] ignoreSounds = {};

    /**
     * The key must be a String; any other type throws ClassCastException on the cast.
     */
    private static boolean checkForIgnoreSounds(Object key) {
        String name = (String) key;
        for (int i = 0; i < ignoreSounds.length; i++) {
            if (name.contains(ignoreSounds[i])) {
                return true;
            }
        }
        return false;
    }

    public static void addSoundStat(Object key, Object value) {
        if (!Debug.enabled) {
            return;
        }
        if (instance != null && !instance.isActivated) {
            return;
        }
        if (checkForIgnoreSounds(key)) {
            return;
        }
        soundStats.put(key, value);
    }

    /**
     * Removes the entry whatever the Debug or activation state; sound rows otherwise persist while
     * showSounds is on.
     */
    public static void clearSoundStat(Object key) {
        if (soundStats != null) {
            soundStats.remove(key);
        }
    }

    /**
     * paintGUI also calls this every frame for its own built-in rows, so the check applies to
     * those too.
     */
    public static void addPerformanceStat(Object key, Object value) {
        if (instance != null && !instance.isActivated) {
            return;
        }
        perfStats.put(key, value);
    }

    /**
     * The cap uses 0.7 of a line per toast against 90% of the screen. For example, with a string
     * height of 20 and screen height 720, the limit is 648 and each toast counts 14. A call at
     * size 46 (644) is accepted, but one at size 47 (658) is dropped, so at most 47 toasts are
     * queued.
     */
    public static void showToast(String toast, int duration) {
        if (!Debug.enabled) {
            return;
        }

        int messageHeight = Bitmap.getStringHeight();
        if ((toasts.size() * 0.7f * messageHeight) > (GameManager.screenHeight * 0.9f)) {
            return;
        }
        toasts.addElement(new ToastMessage(toast, duration));
    }

    /**
     * This has no Debug check, but the flash is drawn after paintGUI's Debug.enabled return, so
     * nothing shows when debugging is off. Calling it again restarts the timing with the new
     * color.
     */
    public static void flashScreen(int r, int g, int b, int a, int duration) {
        isFlashScreen = true;
        flashScreenDuration = duration;
        flashScreenStartTime = PlatformService.currentTimeMillis();
        flashScreenColor = new ColorRGBA(r, g, b, a);
    }

    public static void addToCollisionList(GameObject go_1, GameObject go_2) {
        if (!Debug.enabled) {
            return;
        }
        if (instance != null && !instance.isActivated) {
            return;
        }
        // Objects without a name are labelled as class name, underscore and UID, e.g. "Enemy_42".
        String name1;
        String name2;
        if (go_1.name != null) {
            name1 = go_1.name;
        } else {
            name1 = go_1.getClass().getSimpleName() + "_" + go_1.UID;
        }
        if (go_2.name != null) {
            name2 = go_2.name;
        } else {
            name2 = go_2.getClass().getSimpleName() + "_" + go_2.UID;
        }
        String message = "GO_1: " + name1 + " <-> " + "GO_2: " + name2;
        collisionsList.addElement(message);
    }

    public static void addToEntitiesPaintedList(Entity entity) {
        if (!Debug.enabled) {
            return;
        }
        if (instance != null && !instance.isActivated) {
            return;
        }
        // The painted list skips duplicates, while the updated list below appends every call.
        if (!entityPaintedList.contains(entity)) {
            entityPaintedList.addElement(entity);
        }
    }

    public static void addToEntityUpdatedList(Entity entity) {
        if (!Debug.enabled) {
            return;
        }
        if (instance != null && !instance.isActivated) {
            return;
        }
        entityUpdatedList.addElement(entity);
    }

    public static void addToSkeletonList(AnimationEventListener skeleton) {
        if (!Debug.enabled) {
            return;
        }
        if (instance != null && !instance.isActivated) {
            return;
        }
        skeletonList.addElement(skeleton);
    }

    public static void clearSkeletonAttributes() {
        skeletonUpdates = 0;
        skeletonList.removeAllElements();
    }

    @Override
    public void handleSwipe(int direction, int lastPointerPressedTime) {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, float dt) {


        // Each drawable supplies its own texture and a vertex array whose full length is passed as
        // the count.
        for (int i = 0; i < debugDrawList.size(); i++) {
            DebugDrawable drawable = debugDrawList.elementAt(i);
            polygonSpriteBatch.draw(drawable.texture, drawable.vertices, 0, drawable.vertices.length);
        }
        debugDrawList.removeAllElements();
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void update() {

        // Printing here is throttled by restTimer; keyPressed prints immediately when the list is
        // switched on.
        if (showList) {
            if (restTimer.update()) {
                printLists();
            }
        }

    }

    private void printLists() {

        Debug.print("Skeletons Updated(" + skeletonList.size() + ") : " + skeletonList);
        Debug.print("Entities Updated(" + entityUpdatedList.size() + ") : " + entityUpdatedList);
        Debug.print("Entities Painted(" + entityPaintedList.size() + ") : ");
        for (int i = 0; i < entityPaintedList.size(); i++) {
            Entity entity = entityPaintedList.elementAt(i);
            // When the entity has no name, the class name appears twice, e.g. "Player : Player
            // (L:..., R:..., T:..., B:...)".
            String name = ((entity.name != null) ? (entity.name) : (entity.getClass().getSimpleName()));
            name = entity.getClass().getSimpleName() + " : " + name + " (L:" + entity.left + ", R:" + entity.right + ", T:" + entity.top + ", B:" + entity.bottom + ")";
            Debug.print(name);
        }

        Debug.print("Collisions Done(" + collisionsList.size() + ") : ");
        for (int i = 0; i < collisionsList.size(); i++) {
            Debug.print(collisionsList.elementAt(i));
        }
    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // Runs before the stats so the FPS line occupies row 0, and the stat rows below start one
        // line lower.
        paintFPSandSmiley(spriteBatch);
        if (buildInfo != null) {
            addPerformanceStat("SVN Rev", buildInfo);
        }
        addPerformanceStat("Entities updated", entitiesCount);
        addPerformanceStat("Skeleton  updates", skeletonUpdates);
        addPerformanceStat("ParticleEffect updates",particleEffectUpdates);
        addPerformanceStat("Total Particle Count",totalParticleCount);
        // Dividing by 1048576 (2^20) converts bytes to whole megabytes, truncating. For example,
        // 256 MB total and 100 MB free gives "156/256 mb".
        addPerformanceStat("Heap", (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576 + "/" + Runtime.getRuntime().totalMemory() / 1048576 + " mb");
        // vertical offset below the performance stats, used by the following sections
        float yOffset = 0;
        int yPadding = 1;
        if (showPerformanceStats) {
            int i = 0;

            Object[] keys = perfStats.getAllKeys();

            while (i < keys.length) {
                String s = keys[i] + ": " + perfStats.get(keys[i]);
                // The pre-increment makes rows 1-based. With padding 1 and height 20, the first
                // row sits at y=21 and the third at y=63. yOffset ends at the bottom of the last
                // performance row, and the later sections stack below it.
                Bitmap.drawString(spriteBatch, s, 0, (yPadding + Bitmap.getStringHeight()) * (++i), 255, 0, 0, 255, 0.8f);
                yOffset = (yPadding + Bitmap.getStringHeight()) * i;

                // The index is i-1 because i was already incremented in the drawString call. These
                // two keys need String values that parse as floats; above 100 for pixel fill or 50
                // for texture fill shows the sad icon, raised 5 pixels to line up with the text.
                if (((String) keys[i - 1]).startsWith("pixel_fill")) {
                    if (Float.parseFloat((String) perfStats.get(keys[i - 1])) > 100) {
                        Bitmap.drawBitmap(spriteBatch, sadSmiley, 270, i * (yPadding + Bitmap.getStringHeight()) - 5);
                    } else {
                        Bitmap.drawBitmap(spriteBatch, happySmiely, 270, i * (yPadding + Bitmap.getStringHeight()) - 5);
                    }
                } else if (((String) keys[i - 1]).startsWith("texture_fill")) {
                    if (Float.parseFloat((String) perfStats.get(keys[i - 1])) > 50) {
                        Bitmap.drawBitmap(spriteBatch, sadSmiley, 270, i * (yPadding + Bitmap.getStringHeight()) - 5);
                    } else {
                        Bitmap.drawBitmap(spriteBatch, happySmiely, 270, i * (yPadding + Bitmap.getStringHeight()) - 5);
                    }
                }
            }
            // When the section is hidden these entries are not cleared here; the built-in rows
            // simply overwrite the same keys on the next frame.
            perfStats.clear();
        } else {
            yOffset = 0;
        }

        // Gameplay rows and help tips start at the same yOffset, so they share rows: stats are
        // drawn left-aligned and tips right-aligned by their string width.
        if (showGameplayAttributes) {
            int i = 0;
            Object[] keys = gameplayStats.getAllKeys();
            while (i < keys.length) {
                String s = keys[i] + ": " + gameplayStats.get(keys[i]);
                Bitmap.drawString(spriteBatch, s, 0, yOffset + (yPadding + Bitmap.getStringHeight()) * (++i), 255, 0, 0, 255, 0.8f);

            }

            gameplayStats.clear();
            i = 0;
            Object[] helpKeys = helpTips.getAllKeys();

            while (i < helpKeys.length) {
                String s = helpKeys[i] + "";
                Bitmap.drawString(spriteBatch, s, GameManager.screenWidth - Bitmap.font.stringWidth(helpKeys[i] + ""), yOffset + (yPadding + Bitmap.getStringHeight()) * (++i), 255, 0, 0, 255, 0.8f);

            }
            helpTips.clear();

        }

        // Everything below, including toasts and the flash, is skipped when Debug is disabled,
        // though the sections above were already drawn.
        if (!Debug.enabled) {
            return;
        }
        if (showCinematicAttributes) {
            int i = 0;

            Object[] keys = cinematicStats.getAllKeys();

            while (i < keys.length) {
                String s = keys[i] + ": " + cinematicStats.get(keys[i]);
                // Cinematic rows also start at yOffset, so they overlap the gameplay rows when
                // both sections are shown.
                Bitmap.drawString(spriteBatch, s, 0, yOffset + (yPadding + Bitmap.getStringHeight()) * (++i), 255, 0, 0, 255, 0.5f);
            }

            cinematicStats.clear();
        }

        // Sound rows are not cleared while shown, so they persist until clearSoundStat removes
        // them; while hidden, they are cleared every frame.
        if (showSounds) {
            int i = 0;

            Object[] keys = soundStats.getAllKeys();

            while (i < keys.length) {
                String s = keys[i] + ": " + soundStats.get(keys[i]);
                Bitmap.drawString(spriteBatch, s, 0, yOffset + (yPadding + Bitmap.getStringHeight()) * (++i), 255, 0, 0, 255, 0.5f);
            }

        } else {
            soundStats.clear();
        }

        for (int i = 0; i < toasts.size(); i++) {
            // The toast's index is passed so it can place itself. A toast returns true when it is
            // finished, and i-- keeps the loop from skipping the element that shifts into its
            // slot.
            if (toasts.elementAt(i).paint(spriteBatch, i)) {
                toasts.removeElementAt(i);
                i--;
            }
        }

        if (isFlashScreen) {
            if (PlatformService.currentTimeMillis() - flashScreenStartTime < flashScreenDuration) {
                Bitmap.fillColor(spriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, flashScreenColor.R,
                        flashScreenColor.G, flashScreenColor.B, flashScreenColor.A);
            } else {
                isFlashScreen = false;
            }
        }

    }

    /**
     * The averaging runs even when showFPS is off, so paintFps stays current. Each sample is 1000
     * divided by the frame time, truncated to int by the compound assignment. For example, 16 ms
     * gives 62, and about 62 such samples per second average to 62.
     */
    public void paintFPSandSmiley(PolygonSpriteBatch spriteBatch) {
        long currentTime = System.currentTimeMillis();
        if (currentTime != this.lastTime) {
            paintFpsAverage += (1000f / (float) (currentTime - this.lastTime));
            addedTimes++;
        }
        this.lastTime = currentTime;
        // The average is published only after more than 1000 ms since the last publish, and then
        // the accumulators reset.
        if ((currentTime - lastTimeFpsUpdate) > 1000) {
            paintFps = paintFpsAverage / addedTimes;
            paintFpsAverage = 0;
            addedTimes = 0;
            lastTimeFpsUpdate = currentTime;
        }

        if(!showFPS){
            return;
        }

        Bitmap.drawString(spriteBatch, "fps: " + paintFps, 0, 0, 255, 0, 0, 255);
        // Below 55 FPS the sad icon is drawn at x=90; otherwise the happy one.
        if (paintFps < 55) {
            Bitmap.drawBitmap(spriteBatch, sadSmiley, 90, 0);
        } else {
            Bitmap.drawBitmap(spriteBatch, happySmiely, 90, 0);
        }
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
    public void onActivate(String data) {

    }

    @Override
    public void keyRepeated(int keyCode, int repetition) {

    }

    @Override
    public void userSelectionReceived(int id, int selIndex, String[] msg) {

    }

    @Override
    public void userInputReceived(int id, String msg) {

    }


    @Override
    public void onDeactivate(String data) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {

    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {

    }

    @Override
    public void keyPressed(int keyCode, int modifier) {
        // key 158 toggles periodic printing of the debug lists
        if (keyCode == Constants.Input.I) {
            showList = !showList;
        }
        // Any key press while the list mode is on prints the lists at once and reactivates
        // restTimer, not just the toggle key.
        if (showList) {
            printLists();
            restTimer.activate();
        }
    }

    /**
     * Activated in keyPressed and polled in update to repeat printLists while showList is true.
     */
    private Timer restTimer = new Timer(5);



    @Override
    public void pointerDragged(int x, int y, int pointer) {

    }

    @Override
    public void keyReleased(int keyCode, int modifier) {

    }

    @Override
    public void deallocate() {

    }


}
