/*
 * Central debug hub for the game: it keeps a static registry of DebugView objects keyed by their
 * label strings, forwards update, paint, key, pointer, swipe and dialog callbacks to every
 * registered view whose isActivated is set, and holds many static cheat and overlay flags read
 * elsewhere. initStatics and then initialize must run first; until initialize sets isInitialized,
 * most registration and dispatch methods return early. Each label can be switched through
 * toggleDebugActivation, queried through isDebugActivated and persisted under a "debug_" key in
 * Storage, and initialize replays the stored states at startup. Logging goes through print
 * overloads that tag the text by type, filter it with the currentFilter bit mask and hand it to
 * DebugLogger.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Decoratror.DebugDecorator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.camera.CamNode;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.screens.DebugConfigView;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * State is static; the single instance from getInstance only carries _deallocateClass, the GUI
 * painting method and the input forwarding methods.
 */
public class Debug {
    /**
     * Master switch: while false, update, paint and input forwarding and all printing stop, though
     * paintGUI still draws the screen display view. Key 9, setDebugMode, the Top Level Debug label
     * and initialize change it.
     */
    public static boolean enabled;
    private static boolean isInitialized = false;

    private static Debug instance;
    public static boolean showCollisionsAndPath = false, showGrid = false, disableLights = false, hideGameObjects = false, highDamage = false;
    public static boolean takeLog = false, infiniteHP, infiniteLives, infiniteJumps, showEntityNames, showEntityProperties, showTransperantDecoration, infiniteAmmo, showSpawnPoints, showKeyboard;
    /**
     * Registry of views by label; getInstance replaces it with an empty dictionary when it first
     * creates the instance.
     */
    private static DictionaryKeyValue<String, DebugView> debugChildren = new DictionaryKeyValue<>();
    /**
     * Snapshot of debugChildren's keys, refreshed after every add or remove so the dispatch loops
     * iterate the current set; null until the first registration and again after
     * _deallocateStatic.
     */
    private static Object[] keys;
    /**
     * Bit mask tested against a message type in print; initStatics sets it to 255.
     */
    public static short currentFilter;
    public static boolean boneFlag = true;

    /**
     * Each type is a single bit so currentFilter can pass any combination: with currentFilter 5
     * (INFO | ERROR), a WARNING message gives 5 & 2 = 0 and is dropped.
     */
    public static final short INFO = 1 << 0;
    public static final short WARNING = 1 << 1; //2
    public static final short ERROR = 1 << 2;  //4
    public static final short CAMERA = 1 << 3; //8

    public static final short SOUND = 1 << 5; //32


    /**
     * Bit value 16, between CAMERA and SOUND. NONE is 0, so a NONE message never passes the
     * filter.
     */
    public static final short FILE_WARNING = 1 << 4;
    public static final short NONE = 0;

    public static final short ENGINE = 1 << 6; //64
    public static final short AD_MANAGER = 1 << 7; //128

    /**
     * ANSI terminal escape sequences: FONT_ values set the foreground colour, HIGHLIGHT_ values
     * the background, and NO_COLOR_AND_HIGHLIGHT resets both; they travel as the colour arguments
     * of print to DebugLogger.printConsole.
     */
    public static final String FONT_BLACK = "\033[30m";
    public static final String FONT_BLUE = "\033[34m";
    public static final String FONT_CYAN = "\033[36m";
    public static final String FONT_GREEN = "\033[32m";
    public static final String FONT_PURPLE = "\033[35m";
    public static final String FONT_RED = "\033[31m";
    public static final String FONT_WHITE = "\033[37m";
    public static final String FONT_YELLOW = "\033[33m";

    public static final String HIGHLIGHT_BLACK = "\033[40m";
    public static final String HIGHLIGHT_BLUE = "\033[44m";
    public static final String HIGHLIGHT_CYAN = "\033[46m";
    public static final String HIGHLIGHT_GREEN = "\033[42m";
    public static final String HIGHLIGHT_PURPLE = "\033[45m";
    public static final String HIGHLIGHT_RED = "\033[41m";
    public static final String HIGHLIGHT_WHITE = "\033[47m";
    public static final String HIGHLIGHT_YELLOW = "\033[43m";

    public static final String NO_COLOR_AND_HIGHLIGHT = "\033[0m";

    /**
     * Labels serve three roles: key of a view in debugChildren, branch selector in
     * toggleDebugActivation and isDebugActivated, and suffix of the Storage key. The letter in
     * brackets matches a keyPressed shortcut for Top Level Debug, Show Grid and Collisions And
     * Paths.
     */
    public static final String STR_TOP_LEVEL_DEBUG = "Top Level Debug (9)", STR_GRID = "Show Grid (G)", STR_COLLISIONS_AND_PATHS = "Collisions And Paths (C)", STR_RELATION_VIEWER = "Relation Viewer (P)", STR_FREE_SCROLLER = "Free Scroller", STR_LOGGER = "Logger", STR_LOGGER_CLIENT = "LoggerClient", STR_RULER = "Ruler", STR_SCREEN_RECORDER = "Screen Recorder", STR_ENTITY_SELECTOR = "Entity Selector", STR_ENTITY_EDITOR = "Entity Editor", STR_GESTURES = "Gestures", STR_SCREEN_DISPLAY = "Display All Attributes", STR_SCREEN_DISPLAY_PERF = "Display Performance Attributes", STR_SCREEN_DISPLAY_GAMEPLAY = "Display Gameplay Attributes", STR_SCREEN_DISPLAY_CINEMATIC = "Display Cinematic Attributes", STR_SPEED_CONTROLLER = "Speed Controller", STR_MAKE_DECORATION_TRANSPARENT = "Decoration Transparent", STR_INFINITE_HP = "Infinite HP", STR_INFINITE_LIVES = "Infinite Lives", STR_BITMAP_DEBUG = "Bitmap debug", STR_DECORATOR = "Decorator", STR_ENTITY_NAME = "Entity names", STR_INFINITE_JUMPS = "Infinite Jumps", STR_HIDE_GAMEOBJECTS = "Hide GameObjects", STR_ENTITY_PROPERTIES = "Show Entity Properties", STR_INFINITE_AMMO = "Infinite Ammo", STR_SHOW_SOUND_EVENTS = "Sounds", STR_SHOW_SPAWN_POINTS = "Spawn Points", STR_HIGH_DAMAGE = "High Damage", STR_KEYBOARD = "Keyboard";
    public static final String STR_FPS = "FPS";
    public static final boolean paintAllDecorations = false;

    /**
     * Guard used by _deallocateClass against a nested call.
     */
    boolean blockDeallocation = false;

    private Debug() {
    }

    /**
     * Drops the singleton and the key snapshot; debugChildren stays until the next getInstance
     * replaces it.
     */
    public static void _deallocateStatic() {
        if (instance != null) instance._deallocateClass();
        instance = null;
        keys = null;
    }

    /**
     * Labels whose state initialize restores from Storage, in this order. Labels absent here, such
     * as Entity Selector, Entity Editor, Decorator and Display Cinematic Attributes, are not
     * restored.
     */
    public static final String[] debugStrings = {STR_FREE_SCROLLER, STR_GESTURES, STR_LOGGER, STR_RELATION_VIEWER, STR_RULER, STR_SCREEN_DISPLAY, STR_SCREEN_DISPLAY_PERF, STR_SCREEN_DISPLAY_GAMEPLAY, STR_SCREEN_RECORDER, STR_COLLISIONS_AND_PATHS, STR_GRID, STR_SPEED_CONTROLLER, STR_TOP_LEVEL_DEBUG, STR_MAKE_DECORATION_TRANSPARENT, STR_INFINITE_HP, STR_INFINITE_LIVES, STR_BITMAP_DEBUG, STR_ENTITY_NAME, STR_INFINITE_JUMPS, STR_HIDE_GAMEOBJECTS, STR_ENTITY_PROPERTIES, STR_FPS, STR_INFINITE_AMMO, STR_SHOW_SOUND_EVENTS, STR_SHOW_SPAWN_POINTS, STR_HIGH_DAMAGE, STR_KEYBOARD};

    /**
     * Lazy singleton. Creating the instance also replaces debugChildren, so views registered
     * before this first call are discarded with the old map.
     */
    public static Debug getInstance() {
        if (instance == null) {
            instance = new Debug();
            debugChildren = new DictionaryKeyValue<>();
        }
        return instance;
    }

    /**
     * isInitialized is set first because every add and activate call below returns early while it
     * is false.
     */
    public static void initialize() {
        isInitialized = true;
        addAndActivateView(STR_SPEED_CONTROLLER, DebugSpeedController.getInstance());
        addAndActivateView(STR_SCREEN_DISPLAY, DebugScreenDisplay.getInstance());

        addDebug(STR_GESTURES, DebugGesturesDetector.getInstance());
        addAndActivateView(STR_LOGGER, DebugLogger.getInstance());

        addAndActivateView(STR_RULER, DebugRuler.getInstance());
        addDebug(STR_RELATION_VIEWER, DebugEntityRelation.getInstance());
        addAndActivateView(STR_FREE_SCROLLER, DebugFreeScroller.getInstance());
        addAndActivateView(STR_SCREEN_RECORDER, DebugScreenRecorder.getInstance());

        addDebug(STR_ENTITY_SELECTOR, DebugEntitySelector.getInstance());

        // The entity editor is registered only on desktop; toggleDebugActivation and
        // isDebugActivated apply the same check.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
            addDebug(STR_ENTITY_EDITOR, DebugEntityEditor.getInstance());

        addDebug(STR_DECORATOR, DebugDecorator.getInstance());

        DebugLogger.setStackTrace(true);

        // Replays stored states over the defaults just set: a view activated above is deactivated
        // again if its stored value is false, and a missing entry reads as false.
        for (int i = 0; i < debugStrings.length; i++) {
            boolean activation = readDebugStateFromStorage(debugStrings[i]);
            toggleDebugActivation(debugStrings[i], activation);
        }
        // Runs after the loop, so debugging ends enabled whatever the stored Top Level Debug value
        // was.
        setDebugMode(true);
        // Added after the replay and its key is not in debugStrings, so the config view stays
        // active regardless of storage.
        addAndActivateView("DebugConfigView", new DebugConfigView());

        // Forces the logger back on even if the replay turned it off.
        activateView(STR_LOGGER);
    }

    public static void setDebugMode(boolean flag) {
        enabled = flag;
    }

    public static void toggleGrid() {
        showGrid = !showGrid;
    }

    public static void toggleCollisionAndPath() {
        setShowCollisionsAndPath(!showCollisionsAndPath);
    }

    public static void setShowCollisionsAndPath(boolean show) {
        showCollisionsAndPath = show;
    }

    /**
     * Registers, then activates with empty data, so the view is already in the map when its
     * activate runs.
     */
    public static void addAndActivateView(String key, DebugView view) {
        if (!isInitialized) return;
        addDebug(key, view);
        view.activate("");
    }


    /**
     * A duplicate key only prints a notice; the new view then overwrites the old one.
     */
    public static void addDebug(String key, DebugView view) {
        if (!isInitialized) return;
        if (debugChildren.containsKey(key)) Debug.print("Debug With Name " + key + " already exists");
        debugChildren.put(key, view);
        keys = debugChildren.getAllKeys();
    }

    public static void adDebug(String name) {

    }

    /**
     * Deactivates the removed view so it is not left active outside the registry; an unknown key
     * just refreshes keys.
     */
    public static void removeDebug(String key) {
        if (!isInitialized) return;
        DebugView view = debugChildren.remove(key);
        if (view != null) view.deactivate("");
        keys = debugChildren.getAllKeys();
    }

    /**
     * Visits views in the order of the key snapshot and updates only activated ones.
     */
    public static void updateDebugs() {
        if (!isInitialized) return;
        if (!enabled) return;

        for (int i = 0; i < keys.length; i++) {
            // Keys come back as Object, so appending "" turns each into the String the map lookup
            // uses.
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.update();
        }
    }

    /**
     * World-space pass: active views paint with 1 as second argument, then, when a PolygonMap
     * exists, the camera controller paints using the map's world position.
     */
    public static void paintDebugs(PolygonSpriteBatch polygonSpriteBatch) {
        if (!isInitialized) return;
        if (!enabled) return;
        for (int i = 0; i < Debug.keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.paint(polygonSpriteBatch, 1);
        }

        if (enabled && PolygonMap.getInstance() != null) {
            CameraController.paint(polygonSpriteBatch, PolygonMap.getInstance().mapPositionInWorldCordinates);
        }
    }


    /**
     * Both loops route through the two-argument activate and deactivate with empty data.
     */
    public static void activateAllViews() {
        for (int i = 0; i < keys.length; i++) {
            activateView(keys[i] + "", "");
        }
    }

    public static void deactivateAllViews() {
        for (int i = 0; i < keys.length; i++) {
            deactivateView(keys[i] + "", "");
        }
    }

    public static void activateView(String key) {
        if (!isInitialized) return;
        activateView(key, "");
    }

    public static void deactivateView(String key) {
        if (!isInitialized) return;
        deactivateView(key, "");
    }

    /**
     * An unknown key is ignored.
     */
    public static void activateView(String key, String data) {
        if (!isInitialized) return;
        DebugView debugView = debugChildren.get(key);
        if (debugView != null) debugView.activate(data);
    }

    public static void deactivateView(String key, String data) {
        if (!isInitialized) return;
        debugChildren.get(key).deactivate(data);
    }

    /**
     * blockDeallocation makes a nested call return at once; the flag is cleared again before
     * returning.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;


        blockDeallocation = false;
    }

    /**
     * Must run before initialize, see getInstance. 255 sets the low eight bits, which covers every
     * type from INFO (1) to AD_MANAGER (128).
     */
    public static void initStatics() {
        getInstance();
        currentFilter = 255; // all filter flags
    }

    /**
     * No print(String, short) overload exists, so this resolves to print(Object, short), which
     * converts to a String and reaches the four-argument print with empty colours.
     */
    public static void print(String valueToPrint) {
        print(valueToPrint, INFO);
    }

    /**
     * Starts at index 2 to skip the frames of getStackTrace and this method itself, so the listing
     * begins at the caller; each frame is printed as INFO.
     */
    public static void printWithStacktrace(String valueToPrint) {
        print(valueToPrint, INFO);
        StackTraceElement stackTraceElements[] = Thread.currentThread().getStackTrace();
        for (int i = 2; i < stackTraceElements.length; i++) {
            print(stackTraceElements[i].toString());
        }
    }

    public static void print2(String valueToPrint) {
    }


    public static void print(int valueToPrint, short type) {
        print(valueToPrint + "", type);
    }

    public static void print(float valueToPrint, short type) {
        print(valueToPrint + "", type);
    }

    public static void print(double valueToPrint, short type) {
        print(valueToPrint + "", type);
    }

    public static void print(Object valueToPrint, short type) {
        print(valueToPrint + "", type, "", "");

    }

    public static void print(Object valueToPrint, short type, String fontColor, String highlight) {
        print(valueToPrint + "", type);
    }

    /**
     * All printing ends here. Example: a SOUND message (32) with currentFilter 255 gives 255 & 32
     * = 32, so it is printed with the prefix "[SOUND] ".
     */
    public static void print(String valueToPrint, short type, String fontColor, String highlight) {
        if (!enabled) return;

        if ((currentFilter & type) != 0) {
            valueToPrint = getFilterString(type) + valueToPrint;

            DebugLogger.getInstance().printConsole(valueToPrint, fontColor, highlight);
        }
    }

    /**
     * Maps a single-bit type to its bracketed prefix; NONE and values not listed give null.
     */
    private static String getFilterString(short type) {
        switch (type) {
            case INFO:
                return "[INFO] ";
            case WARNING:
                return "[WARNING] ";
            case ERROR:
                return "[ERROR] ";
            case NONE:
                return null;
            case CAMERA:
                return "[CAMERA] ";
            case FILE_WARNING:
                return "[FILE SIZE WARNING] ";
            case ENGINE:
                return "[ENGINE] ";
            case AD_MANAGER:
                return "[AD_MANAGER] ";
            case SOUND:
                return "[SOUND] ";
        }
        return null;
    }

    /**
     * Prints a framed block: header, tag, exception text, then one line per stack frame, all as
     * ERROR, so they appear only when enabled and the ERROR bit is in currentFilter.
     */
    public static void printException(String tag, Exception e) {
        Debug.print("=========================Exception==============================", ERROR, FONT_GREEN, HIGHLIGHT_RED);
        Debug.print("TAG:\t" + tag, ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        Debug.print("EXCEPTION:\t" + e, ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        Debug.print("STACK_TRACE:\t", ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        StackTraceElement[] ex = e.getStackTrace();
        for (int i = 0; i < ex.length; i++) {
            Debug.print(ex[i] + "", ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        }
        Debug.print("====================================================================", ERROR, FONT_GREEN, HIGHLIGHT_RED);
    }

    /**
     * Same layout as printException, for any Throwable.
     */
    public static void printThrowable(String tag, Throwable t) {
        Debug.print("=========================THROWABLE==============================", ERROR, FONT_GREEN, HIGHLIGHT_RED);
        Debug.print("TAG:\t" + tag, ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        Debug.print("THROWABLE:\t" + t, ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        Debug.print("STACK_TRACE:\t", ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        StackTraceElement[] ex = t.getStackTrace();
        for (int i = 0; i < ex.length; i++) {
            Debug.print(ex[i] + "", ERROR, FONT_GREEN, NO_COLOR_AND_HIGHLIGHT);
        }
        Debug.print("====================================================================", ERROR, FONT_GREEN, HIGHLIGHT_RED);
    }


    /**
     * Stored under "debug_" plus the label, e.g. "debug_Show Grid (G)". Absent keys default to
     * "false"; parseBoolean yields true only for "true", ignoring case.
     */
    public static boolean readDebugStateFromStorage(String str) {
        String debugStr = "debug_" + str;
        String readState = Storage.readData(debugStr, "false");
        return Boolean.parseBoolean(readState);
    }

    /**
     * Writes "true" or "false", the form readDebugStateFromStorage parses.
     */
    public static void saveDebugStateInStorage(String str, boolean state) {
        String debugStr = "debug_" + str;
        Storage.saveData(debugStr, state + "");
    }

    /**
     * Applies one label's state. View-backed labels go through activateView and deactivateView and
     * need the view registered by initialize; the rest set static flags here or in
     * DebugScreenDisplay and Bitmap. An unknown label does nothing.
     */
    public static void toggleDebugActivation(String str, boolean isActivate) {
        if (str.equals(STR_COLLISIONS_AND_PATHS)) {
            setShowCollisionsAndPath(isActivate);

        } else if (str.equals(STR_GRID)) {
            Debug.showGrid = isActivate;

        } else if (str.equals(STR_RELATION_VIEWER)) {
            if (!isActivate) deactivateView(STR_RELATION_VIEWER);
            else activateView(STR_RELATION_VIEWER);
        } else if (str.equals(STR_FREE_SCROLLER)) {
            if (!isActivate) deactivateView(STR_FREE_SCROLLER);
            else activateView(STR_FREE_SCROLLER);
        } else if (str.equals(STR_LOGGER)) {
            if (!isActivate) deactivateView(STR_LOGGER);
            else activateView(STR_LOGGER);
        } else if (str.equals(STR_ENTITY_SELECTOR)) {
            if (!isActivate) deactivateView(STR_ENTITY_SELECTOR);
            else activateView(STR_ENTITY_SELECTOR);
        } else if (str.equals(STR_ENTITY_EDITOR)) {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                if (!isActivate) deactivateView(STR_ENTITY_EDITOR);
                else activateView(STR_ENTITY_EDITOR);
            }
        } else if (str.equals(STR_GESTURES)) {
            if (!isActivate) deactivateView(STR_GESTURES);
            else activateView(STR_GESTURES);
        } else if (str.equals(STR_RULER)) {
            if (!isActivate) deactivateView(STR_RULER);
            else activateView(STR_RULER);

        } else if (str.equals(STR_SCREEN_RECORDER)) {
            if (!isActivate) deactivateView(STR_SCREEN_RECORDER);
            else activateView(STR_SCREEN_RECORDER);
        } else if (str.equals(STR_SPEED_CONTROLLER)) {
            if (!isActivate) deactivateView(STR_SPEED_CONTROLLER);
            else activateView(STR_SPEED_CONTROLLER);
        } else if (str.equals(STR_SCREEN_DISPLAY_PERF)) {
            DebugScreenDisplay.showPerformanceStats = isActivate;
        } else if (str.equals(STR_SCREEN_DISPLAY_GAMEPLAY)) {
            DebugScreenDisplay.showGameplayAttributes = isActivate;
        } else if (str.equals(STR_SCREEN_DISPLAY_CINEMATIC)) {
            DebugScreenDisplay.showCinematicAttributes = isActivate;
        } else if (str.equals(STR_TOP_LEVEL_DEBUG)) {
            // Same effect as setDebugMode.
            enabled = isActivate;
        } else if (str.equals(Debug.STR_MAKE_DECORATION_TRANSPARENT)) {
            showTransperantDecoration = isActivate;
        } else if (str.equals(STR_INFINITE_HP)) {
            infiniteHP = isActivate;

        } else if (str.equals(STR_INFINITE_LIVES)) {
            infiniteLives = isActivate;
        } else if (str.equals(STR_INFINITE_AMMO)) {
            infiniteAmmo = isActivate;
        } else if (str.equals(STR_BITMAP_DEBUG)) {
            Bitmap.setDebugMode(isActivate);
        } else if (str.equals(STR_ENTITY_NAME)) {
            showEntityNames = isActivate;
        } else if (str.equals(STR_ENTITY_PROPERTIES)) {
            showEntityProperties = isActivate;
        } else if (str.equals(STR_FPS)) {
            DebugScreenDisplay.showFPS = isActivate;
        } else if (str.equals(STR_INFINITE_JUMPS)) {
            infiniteJumps = isActivate;
        } else if (str.equals(STR_HIDE_GAMEOBJECTS)) {
            hideGameObjects = isActivate;
        } else if (str.equals(STR_SHOW_SOUND_EVENTS)) {
            DebugScreenDisplay.showSounds = isActivate;
        } else if (str.equals(STR_SHOW_SPAWN_POINTS)) {
            showSpawnPoints = isActivate;
        } else if (str.equals(STR_HIGH_DAMAGE)) {
            highDamage = isActivate;
        } else if (str.equals(STR_KEYBOARD)) {
            showKeyboard = isActivate;
            // Besides the flag, shows or hides the on-screen keyboard through libGDX input.
            Gdx.input.setOnscreenKeyboardVisible(showKeyboard);
        }
    }

    /**
     * Read-side mirror of toggleDebugActivation. View-backed labels read isActivated from each
     * view's singleton, not from debugChildren; an unknown label logs a WARNING and returns false.
     */
    public static boolean isDebugActivated(String str) {
        if (str.equals(STR_COLLISIONS_AND_PATHS)) {
            return showCollisionsAndPath;
        } else if (str.equals(STR_GRID)) {
            return showGrid;
        } else if (str.equals(STR_RELATION_VIEWER)) {
            return DebugEntityRelation.getInstance().isActivated;
        } else if (str.equals(STR_FREE_SCROLLER)) {
            return DebugFreeScroller.getInstance().isActivated;
        } else if (str.equals(STR_LOGGER)) {
            return DebugLogger.getInstance().isActivated;
        } else if (str.equals(STR_ENTITY_SELECTOR)) {
            return DebugEntitySelector.getInstance().isActivated;
        } else if (str.equals(STR_ENTITY_EDITOR)) {
            // Non-desktop builds never register the editor, so it reports false without touching
            // its singleton.
            if (Gdx.app.getType() != Application.ApplicationType.Desktop)
                return false;
            return DebugEntityEditor.getInstance().isActivated;
        } else if (str.equals(STR_GESTURES)) {
            return DebugGesturesDetector.getInstance().isActivated;
        } else if (str.equals(STR_RULER)) {
            return DebugRuler.getInstance().isActivated;
        } else if (str.equals(STR_SCREEN_RECORDER)) {
            return DebugScreenRecorder.getInstance().isActivated;
        } else if (str.equals(STR_SPEED_CONTROLLER)) {
            return DebugSpeedController.getInstance().isActivated;
        } else if (str.equals(STR_SCREEN_DISPLAY_PERF)) {
            return DebugScreenDisplay.showPerformanceStats;
        } else if (str.equals(STR_SCREEN_DISPLAY_GAMEPLAY)) {
            return DebugScreenDisplay.showGameplayAttributes;
        } else if (str.equals(STR_SCREEN_DISPLAY_CINEMATIC)) {
            return DebugScreenDisplay.showCinematicAttributes;
        } else if (str.equals(STR_TOP_LEVEL_DEBUG)) {
            return enabled;
        } else if (str.equals(Debug.STR_MAKE_DECORATION_TRANSPARENT)) {
            return showTransperantDecoration;
        } else if (str.equals(STR_INFINITE_HP)) {
            return infiniteHP;
        } else if (str.equals(STR_INFINITE_LIVES)) {
            return infiniteLives;
        } else if (str.equals(STR_INFINITE_AMMO)) {
            return infiniteAmmo;
        } else if (str.equals(STR_BITMAP_DEBUG)) {
            return Bitmap.isDebugMode;
        } else if (str.equals(STR_ENTITY_NAME)) {
            return showEntityNames;
        } else if (str.equals(STR_ENTITY_PROPERTIES)) {
            return showEntityProperties;
        } else if (str.equals(STR_INFINITE_JUMPS)) {
            return infiniteJumps;
        } else if (str.equals(STR_HIDE_GAMEOBJECTS)) {
            return hideGameObjects;
        } else if (str.equals(STR_FPS)) {
            return DebugScreenDisplay.showFPS;
        } else if (str.equals(STR_SHOW_SOUND_EVENTS)) {
            return DebugScreenDisplay.showSounds;
        } else if (str.equals(STR_SHOW_SPAWN_POINTS)) {
            return showSpawnPoints;
        } else if (str.equals(STR_HIGH_DAMAGE)) {
            return highDamage;
        } else if (str.equals(STR_KEYBOARD)) {
            return showKeyboard;
        }
        Debug.print("Debug.isDebugActivated - str not found: " + str, Debug.WARNING);
        return false;
    }


    /**
     * Screen to world: divide by the camera scale and add the camera rectangle's x. Example: scale
     * 2, screenX 100 and camera x 300 give 300 + 50 = 350.
     */
    public static float getWorldX(float screenX) {
        float scale = GameManager.camera2D.getScale();
        float delta = screenX * 1 / scale;
        return CameraController.getCameraRectX() + delta;
    }

    /**
     * Same conversion on the vertical axis.
     */
    public static float getWorldY(float screenY) {
        float scale = GameManager.camera2D.getScale();
        float delta = screenY * 1 / scale;
        return CameraController.getCameraRectY() + delta;
    }

    /**
     * Screen-space pass. With debugging disabled only the screen display view may draw, so it
     * stays visible while other overlays are hidden.
     */
    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {
        if (!isInitialized) return;
        if (!enabled) {
            DebugView debugView = debugChildren.get(STR_SCREEN_DISPLAY);
            if (debugView != null && debugView.isActivated) debugView.paintGUI(polygonSpriteBatch);
            return;
        }

        for (int i = 0; i < keys.length; i++) {
            // Skipped here so the recorder paints once, after the rest.
            if (STR_SCREEN_RECORDER.equals(keys[i])) continue;
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) {
                view.paintGUI(polygonSpriteBatch);
            }
        }

        // PAINT SCREEN RECORDER LAST, AFTER ALL OTHER DEBUG VIEWS
        DebugView view = debugChildren.get(STR_SCREEN_RECORDER);
        if (view.isActivated) {
            view.paintGUI(polygonSpriteBatch);
        }
    }

    /**
     * For debug purpose Only
     *
     * @param keyCode
     * @param characterCode
     */
    public void keyPressed(int keyCode, int characterCode) {
        if (!isInitialized) return;
        // Checked before the enabled guard so key 9 can turn debugging back on.
        if (keyCode == Constants.Input.KEYNUM_9) enabled = !enabled;
        if (!enabled) return;

        switch (keyCode) {
            case Constants.Input.L:
                disableLights = !disableLights;
                break;

            case Constants.Input.G:
                toggleGrid();
                break;
            case Constants.Input.H:
                hideGameObjects = !hideGameObjects;
                break;
            case Constants.Input.X:
                Bitmap.setDebugMode(!Bitmap.isDebugMode);
                break;
            case Constants.Input.W:

                // Restart only in the gameplay view while the entity editor's controls are hidden:
                // bullets are disposed, the level restarts and the editor's dict is cleared.
                if (GameManager.currentView.ID == Constants.VIEW_GAMEPLAY) {
                    if (DebugEntityEditor.controlShown == false) {
                        CustomBulletManager.getInstance().dispose();
                        ViewGameplay.restartLevel(false);
                        DebugEntityEditor.dict.clear();
                    }
                }
                break;
            case Constants.Input.P:
                break;
            case Constants.Input.R:
                break;
            case Constants.Input.T:
                // Negates each lock value on both the config and the nodeConfiguration, so
                // pressing T twice restores them. The byte cast keeps -128 as -128.
                CamNode camNode = CameraController.getCurrentNode();
                camNode.config.lockScrollX = (byte) (-camNode.config.lockScrollX);
                camNode.nodeConfiguration.lockScrollX = (byte) (-camNode.nodeConfiguration.lockScrollX);
                camNode.config.lockScrollY = (byte) (-camNode.config.lockScrollY);
                camNode.nodeConfiguration.lockScrollY = (byte) (-camNode.nodeConfiguration.lockScrollY);

                // Player locks are released too, when a player query exists.
                if (ViewGameplay.playerQuery != null) {
                    ViewGameplay.playerQuery.unlockAll();
                }
                break;
            case Constants.Input.C:
                toggleCollisionAndPath();
                break;
        }
        // After the shortcuts, the key reaches the camera controller and then every active view.
        CameraController.keyPressed(keyCode);
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.keyPressed(keyCode, characterCode);
        }
    }

    /**
     * Release events are forwarded only when enabled, camera controller first.
     */
    public void keyReleased(int keyCode, int characterCode) {
        if (!isInitialized) return;
        if (!enabled) return;
        CameraController.keyReleased(keyCode);
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.keyReleased(keyCode, characterCode);
        }
    }

    /**
     * Pointer coordinates pass through unchanged; each active view gets the event in key order.
     */
    public void pointerPressed(int x, int y, int correspondingFinger) {
        if (!isInitialized) return;
        if (!enabled) return;
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.pointerPressed(x, y, correspondingFinger);
        }
    }

    public void pointerReleased(int x, int y, int correspondingFinger) {
        if (!isInitialized) return;
        if (!enabled) return;
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.pointerReleased(x, y, correspondingFinger);
        }
    }

    public void pointerDragged(int x, int y, int correspondingFinger) {
        if (!isInitialized) return;
        if (!enabled) return;
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.pointerDragged(x, y, correspondingFinger);
        }
    }

    public void handleSwipe(int swipeType, int correspondingFinger) {
        if (!isInitialized) return;
        if (!enabled) return;
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.handleSwipe(swipeType, correspondingFinger);
        }
    }

    public void userInputReceived(int requestCode, String inputData) {
        if (!isInitialized) return;
        if (!enabled) return;
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.userInputReceived(requestCode, inputData);
        }
    }

    /**
     * Views receive null as the third argument.
     */
    public void userSelectionReceived(int requestCode, int selectIndex) {
        if (!isInitialized) return;
        if (!enabled) return;
        for (int i = 0; i < keys.length; i++) {
            DebugView view = debugChildren.get(keys[i] + "");
            if (view.isActivated) view.userSelectionReceived(requestCode, selectIndex, null);
        }
    }


}
