/*
 * Routes each frame and each input event from the platform layer to the active GameView
 * (currentView) and to the GUI views stacked in its guiViews list, then usually passes the same
 * event to the Debug singleton. The platform calls update, paint, paintGUI and paint3D every
 * frame, and forwards lifecycle, key, pointer, swipe, dialog-answer and controller events. Each
 * entry point checks its own slot in antiCrashFlags: when the slot is set, the same routing runs
 * inside a try that logs and reports any Throwable instead of letting it escape. Shared static
 * state covers the current view, device-id collection, launch count and the ad flag. The
 * constructor must run before startGame, and startGame must run before anything that reads
 * pointerPoint, such as setPointerPos or the keys that simulate pointer presses.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.dynamicConfig.DynamicConfigClient;
import com.taltavik.newgameproject.dynamicConfig.DynamicIAPClient;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.screens.DebugConfigView;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.ui.Video.CinematicVideoView;

/**
 * A single object is kept in instance. Most state is static so callers reach it without that
 * reference, while frame timing and pointerPoint live on the object itself.
 */
public class GameManager {

    /// <summary>
    /// Define Main Flow of the Application Here.
    /// </summary>



    public static Camera2D camera2D;
    public static int screenWidth;
    public static  int screenHeight;
    /**
     * Set by the constructor from a probe with the click sound, and reset to 1 by initStatics.
     */
    public static int maxSoundSupported;
    public static boolean soundMixing;
    /**
     * Count of launches including the current one. It stays 0 until startGame reads it from
     * storage and increments it.
     */
    public static  int LaunchCount;
    /**
     * Starts true and is cleared only by startGame on the first launch, when LaunchCount is 1;
     * nothing here sets it back.
     */
    public static boolean showAd = true;

    public static final int PAINT_ORDER_NORMAL = 1;
    public static final int PAINT_ORDER_GUI = 2;
    public static final int PAINT_ORDER_3D = 3;

    public static GameManager instance;
    /**
     * The view that receives all routed calls. When it is null, most entry points only log, and
     * paint clears the screen to black.
     */
    public static GameView currentView;
    public static  int loadingViewID;
    public static String UUID;
    /**
     * Collects digits from key codes and pointer coordinates in processUUID until it passes 13
     * characters, then seeds generateUUID.
     */
    public static String bufferStrUUID;
    /**
     * The constructor loads this from whether storage already holds a "UUID" entry, so a device
     * that saved an id earlier never collects input again.
     */
    public static boolean isUUIDObtained = false;
    public static boolean playerTouched = true;
    public static boolean isRemote = false;
    public static boolean isController = false;


    /**
     * Indexes into antiCrashFlags, one per entry point. The array size of 17 covers indexes 0
     * through 16.
     */
    public static final int CRASH_FLAG_UPDATE = 0;
    public static final int CRASH_FLAG_PAINT = 1;
    public static final int CRASH_FLAG_PAINT_GUI = 2;
    public static final int CRASH_FLAG_PAINT_3D = 3;
    public static final int CRASH_FLAG_PAUSE = 4;
    public static final int CRASH_FLAG_RESUME = 5;
    public static final int CRASH_FLAG_KEY_PRESSED = 6;
    public static final int CRASH_FLAG_KEY_RELEASED = 7;
    public static final int CRASH_FLAG_KEY_REPEATED = 8;
    public static final int CRASH_FLAG_POINTER_PRESSED = 9;
    public static final int CRASH_FLAG_POINTER_RELEASED = 10;
    public static final int CRASH_FLAG_POINTER_DRAGGED = 11;
    public static final int CRASH_FLAG_HANDLE_SWIPE = 12;
    public static final int CRASH_FLAG_ON_BACK_KEY = 13;
    public static final int CRASH_FLAG_USER_INPUT = 14;
    public static final int CRASH_FLAG_USER_SELECTION = 15;
    public static final int CRASH_FLAG_CHANGE_VIEW = 16;

    /**
     * Java starts every slot at false, so each entry point takes its unguarded branch, where
     * exceptions propagate, until its slot is set to true.
     */
    static boolean[] antiCrashFlags = new boolean[17];


    /**
     * Start stamp in nanoseconds, shared by update and paint. Each overwrites it when it starts,
     * so each duration is measured from its own start.
     */
    long lastFrameTime;
    /**
     * Last update duration in microseconds; between timer firings it keeps its previous value.
     */
    long ft;

    /**
     * Throttles the measurements. Update recomputes ft only when this timer's update returns true,
     * and paint recomputes pt only while its tick count is 0.
     */
    Timer updateTimeCalculationTimer = new Timer(2.0f);

    /// <summary>
    /// This method is called to initialize static members mostly.
    /// </summary>
    public GameManager() {
        // All steps run in one try, so a step that throws skips the rest. Because instance is
        // assigned first, it is set even when a later step fails.
        try {
            instance = this;
            camera2D = new Camera2D();            
            maxSoundSupported = Sound.maxSoundSupported("/audio/click.wav");
            soundMixing = PlatformService.isSoundMixingSupported();
            // If a stored UUID from an earlier run exists, processUUID never collects input.
            isUUIDObtained = Storage.readData("UUID", null) != null;
            updateTimeCalculationTimer.activate();
        } catch (Throwable th) {
            Debug.printThrowable("GameManager->constructor", th);
            PlatformService.reportError("GameManager->constructor", th);
        }

    }

    public static void closeShutter(int shutterType) {
        // Closing marks the shutter shown and stops every sound through SoundManager. openShutter
        // only clears the flag and restarts nothing.
        GameManager.shutterShown = true;
        SoundManager.stopAll();
    }

    public static boolean shutterShown;

    public static void openShutter() {
        GameManager.shutterShown = false;
    }

    public static final int SHUTTER_TASK_RESTART_GAMEPLAY = 1;
    public static final int SHUTTER_TASK_SKIP_CINEMATIC = 2;

    /**
     * This method is called to initialize for the next game.
     */
    public static void initStatics() {
        // Resets the statics a fresh start expects. The UUID buffer goes back to an empty string,
        // so processUUID begins a new count toward its 13-character limit.
        instance = null;
        soundMixing = false;
        maxSoundSupported = 1;
        currentView = null;
        isUUIDObtained = false;
        UUID = bufferStrUUID = "";

    }

    //The model batch is always created on the UI thread
    public static void setup3DMode() {
        // Gdx.app.postRunnable defers creation to the libGDX render thread. When this is called
        // from another thread, modelBatch is still unset on return; a caller already on the UI
        // thread gets it immediately.
        if (Thread.currentThread().getId() != GameGDX.uiThreadID) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    GameGDX.instance.modelBatch = new ModelBatch();
                }
            });
        } else {
            GameGDX.instance.modelBatch = new ModelBatch();
        }
    }

    //Define paint order of 2D-normal and 2D-GUI and 3d
    public static void setupPaintOrder(int[] paintOrder) {
        // The caller's array is stored by reference, so changing its entries later changes the
        // render order.
        GameGDX.instance.renderOrder = paintOrder;
    }

    //Generate unique id for device
    public static void generateUUID() {
        // PlatformService derives the id from the collected buffer. Saving it under "UUID" lets
        // the next constructor see it and skip collection.
        UUID = PlatformService.getUUID(bufferStrUUID);
        isUUIDObtained = true;
        Storage.saveData("UUID", UUID);
    }

    public static int getPointerX() {
        // Returns the platform's live pointer position. pointerPoint, which the select keys use,
        // is a separate value set through setPointerPos.
        return GameGDX.instance.getPointerX();
    }

    public static int getPointerY() {
        return GameGDX.instance.getPointerY();
    }

    public static void setCustomCursor(String path) {
       // The image is read from internal assets, and its top-left pixel (0, 0) is the click
       // hotspot.
       final Pixmap pixmap = new Pixmap(Gdx.files.internal(path));
       final Cursor cursor = Gdx.graphics.newCursor(pixmap, 0, 0);
       pixmap.dispose();
        Gdx.graphics.setCursor(cursor);
    }


    /// <summary>
    /// This method is called to perform "calc" part of game.
    /// </summary>
    public void update() {
        if (antiCrashFlags[CRASH_FLAG_UPDATE]) {
            try {
                lastFrameTime = getNanoTime();
                if (currentView != null) {
                    // Updates run from the top GUI view (last index) down to index 0. The base
                    // view updates only when the GUI list is empty, so an open GUI view freezes
                    // the view under it.
                    for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                        currentView.guiViews.elementAt(i).updateView();
                    }
                    if (currentView.guiViews.size() <= 0) {
                        currentView.updateView();
                    }
                } else {
                    Debug.print("Game.update:->currentCanvas null", Debug.ENGINE);
                }

                // Converts nanoseconds to microseconds: for example, 2,500,000 ns elapsed divided
                // by 1000 gives 2500.
                if (updateTimeCalculationTimer.update()) {
                    ft = (getNanoTime() - lastFrameTime) / 1000L;
                }
                // ButtonSelector and the debug updates run after the views on every frame, even
                // when currentView is null.
                ButtonSelector.update();
                Debug.updateDebugs();

            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_UPDATE", th);
                PlatformService.reportError("GAME_MANAGER_UPDATE", th);
            }
        } else {
            lastFrameTime = getNanoTime();
            if (currentView != null) {
                for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                    currentView.guiViews.elementAt(i).updateView();
                }
                if (currentView.guiViews.size() <= 0) {
                    currentView.updateView();
                }
            } else {
                Debug.print("Game.update:->currentCanvas null", Debug.ENGINE);
            }

            if (updateTimeCalculationTimer.update()) {
                ft = (getNanoTime() - lastFrameTime) / 1000L;
            }
            ButtonSelector.update();
            Debug.updateDebugs();

        }
    }

    public long getNanoTime(){
        return System.nanoTime();
    }


    /**
     * Last paint duration in microseconds, written only while the timer has zero ticks.
     */
    long pt;
    /**
     * This method is called to perform "draw" part of game.
     *
     * @param g - the batch to be used for drawing.
     */
    public void paint(PolygonSpriteBatch g, float deltaTime) {
        if (antiCrashFlags[CRASH_FLAG_PAINT]) {
            try {
                lastFrameTime = getNanoTime();
                if (currentView != null) {
                    // The screen is cleared once, then the base view paints, then the GUI views
                    // paint in index order. A later entry therefore draws over earlier ones, and
                    // the base view sits at the bottom.
                    Bitmap.clearScreen();
                    currentView.paint(g, deltaTime);
                    for (int i = 0; i < currentView.guiViews.size(); i++) {
                        if (currentView.guiViews.elementAt(i) != null) {
                            currentView.guiViews.elementAt(i).paint(g, deltaTime);
                        }
                    }
                } else {
                    Debug.print("Game.paint:->currentCanvas null", Debug.ENGINE);
                    // With no view, the screen is cleared to black so nothing from earlier frames
                    // stays visible.
                    Bitmap.setClearScreenColor(ColorRGBA.Black);
                    Bitmap.clearScreen();
                }
                if (updateTimeCalculationTimer.getNoOfTicks() == 0) {
                    pt = (getNanoTime() - lastFrameTime) / 1000L;
                }
                if (DebugScreenDisplay.showPerformanceStats) {
                    // The render-call count is reported only when performance stats are on, while
                    // the three timing stats below are added every frame.
                    DebugScreenDisplay.addPerformanceStat("rc", GameGDX.instance.polygonSpriteBatch.renderCalls);
                }

                DebugScreenDisplay.addPerformanceStat("UpdateTime us", ft);
                DebugScreenDisplay.addPerformanceStat("PaintTime us", pt);
                // Because + evaluates left to right, pt and ft are added as numbers before the
                // string is joined: pt 3000 and ft 2000 give "5000 / 16666".
                DebugScreenDisplay.addPerformanceStat("TotalFrameTime us", pt + ft + " / 16666");
                Debug.paintDebugs(g);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_PAINT", th);
                PlatformService.reportError("GAME_MANAGER_PAINT", th);
            }
        } else {
            lastFrameTime = getNanoTime();
            if (currentView != null) {
                Bitmap.clearScreen();
                if (currentView != null) {
                    currentView.paint(g, deltaTime);
                }
                for (int i = 0; i < currentView.guiViews.size(); i++) {
                    if (currentView.guiViews.elementAt(i) != null) {
                        currentView.guiViews.elementAt(i).paint(g, deltaTime);
                    }
                }
            } else {
                Debug.print("Game.paint:->currentCanvas null", Debug.ENGINE);
                Bitmap.setClearScreenColor(ColorRGBA.Black);
                Bitmap.clearScreen();
            }
            if (updateTimeCalculationTimer.getNoOfTicks() == 0) {
                pt = (getNanoTime() - lastFrameTime) / 1000L;
            }
            if (DebugScreenDisplay.showPerformanceStats) {
                DebugScreenDisplay.addPerformanceStat("rc", GameGDX.instance.polygonSpriteBatch.renderCalls);
            }
            DebugScreenDisplay.addPerformanceStat("UpdateTime us", ft);
            DebugScreenDisplay.addPerformanceStat("PaintTime us", pt);
            DebugScreenDisplay.addPerformanceStat("TotalFrameTime us", pt + ft + " / 16666");
            Debug.paintDebugs(g);
        }
    }

    public void paintGUI(PolygonSpriteBatch g) {
        if (antiCrashFlags[CRASH_FLAG_PAINT_GUI]) {
            try {
                // Painting order is the base view's GUI, then each GUI view in index order, then
                // the button selector. The promo and dynamic-config overlays paint only when
                // Game.isPaid is false, and their exceptions are caught and printed separately so
                // the rest of the pass continues.
                if (currentView != null) {
                    currentView.paintGUI(g);
                    for (int i = 0; i < currentView.guiViews.size(); i++) {
                        currentView.guiViews.elementAt(i).paintGUI(g);
                    }
                    ButtonSelector.paint(g);
                    try{
                        if(!Game.isPaid){
                            PromoAnimationManager_Client.instance.paint(g);
                            DynamicConfigClient.paint(g);
                        }
                    }catch(Exception e){e.printStackTrace();}
                    
                    if (DebugScreenDisplay.showPerformanceStats) {
                        DebugScreenDisplay.addPerformanceStat("rc_gui", GameGDX.instance.polygonSpriteBatch.renderCalls);
                    }
                } else {
                    Debug.print("Game.paintGUI:->currentCanvas null", Debug.ENGINE);
                    // With no view and debugging off, this returns before the debug GUI; with
                    // debugging on, the debug overlay still paints.
                    if (!Debug.enabled) {
                        return;
                    }
                }
                Debug.getInstance().paintGUI(g);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_PAINT_GUI", th);
                PlatformService.reportError("GAME_MANAGER_PAINT_GUI", th);
            }
        } else {

            if (currentView != null) {
                currentView.paintGUI(g);

                for (int i = 0; i < currentView.guiViews.size(); i++) {
                    currentView.guiViews.elementAt(i).paintGUI(g);
                }
                // In this branch ButtonSelector paints after the overlays and inside the same
                // inner try, so an exception from an overlay skips it for that frame; the guarded
                // branch paints it before the overlays.
                try{
                    if(!Game.isPaid){
                        PromoAnimationManager_Client.instance.paint(g);
                        DynamicConfigClient.paint(g);
                    }
                    ButtonSelector.paint(g);
                }catch(Exception e){e.printStackTrace();}
                if (DebugScreenDisplay.showPerformanceStats) {
                    DebugScreenDisplay.addPerformanceStat("rc_gui", GameGDX.instance.polygonSpriteBatch.renderCalls);
                }
            } else {
                Debug.print("Game.paintGUI:->currentCanvas null", Debug.ENGINE);
                if (!Debug.enabled) {
                    return;
                }
            }
            Debug.getInstance().paintGUI(g);
        }
    }

    public void paint3D(ModelBatch g) {
        if (antiCrashFlags[CRASH_FLAG_PAINT_3D]) {
            try {
                if (currentView != null) {
                    currentView.paint3D(g);
                } else {
                    Debug.print("Game.paint3D:->currentCanvas null", Debug.ENGINE);
                }
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_PAINT_3D", th);
                PlatformService.reportError("GAME_MANAGER_PAINT_3D", th);
            }
        } else {
            if (currentView != null) {
                currentView.paint3D(g);
            } else {
                Debug.print("Game.paint3D:->currentCanvas null", Debug.ENGINE);
            }
        }
    }

    /**
     * Master volume saved by pauseSounds and restored by resumeSounds. A pause must come first;
     * otherwise the field's default 0 is restored.
     */
    float tempVolumeOnPause;

    private void pauseSounds() {
        tempVolumeOnPause = Game.MASTER_VOLUME;
        Game.MASTER_VOLUME = 0;
        MusicManager.setVolume(0.0f);
        // For the gameplay and gun-try views only the volumes are zeroed. For every other view,
        // music and sounds are also paused through their managers.
        if(currentView.ID!=Constants.VIEW_GAMEPLAY && currentView.ID!=Constants.VIEW_GUN_TRY){
            MusicManager.pauseMusic();
            SoundManager.pauseAllSounds();            
        }        
    }

    private void resumeSounds() {
        Game.MASTER_VOLUME=tempVolumeOnPause;
        MusicManager.resetVolume();
        if(currentView.ID!=Constants.VIEW_GAMEPLAY && currentView.ID!=Constants.VIEW_GUN_TRY){
            // Music and effects resume only if the player profile has them enabled, so a muted
            // setting survives a pause and resume.
            if(PlayerProfile.isMusicEnabled()){MusicManager.resumeMusic();}
            if(PlayerProfile.isSFXEnabled()){SoundManager.resumeAllSounds();}
        }            
    }

    /// <summary>
    /// This method is called to pause the execution of game.
    /// </summary>
    public void pause() {
        if (antiCrashFlags[CRASH_FLAG_PAUSE]) {
            try {
                if (currentView != null) {
                    // The null check above matters because pauseSounds reads currentView.ID. The
                    // view pauses before sound is muted, and resume keeps the same order.
                    currentView.pause();
                    pauseSounds();
                } else {
                    Debug.print("Game.pause:->currentCanvas null", Debug.ENGINE);
                }
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_PAUSE", th);
                PlatformService.reportError("GAME_MANAGER_PAUSE", th);
            }
        } else {
            if (currentView != null) {
                currentView.pause();
                pauseSounds();
            } else {
                Debug.print("Game.pause:->currentCanvas null", Debug.ENGINE);
            }
        }
    }

    /// <summary>
    /// This method is called to resume execution of the application.
    /// </summary>
    public void resume() {
        if (antiCrashFlags[CRASH_FLAG_RESUME]) {
            try {
                if (currentView != null) {
                    currentView.resume();
                    resumeSounds();
                } else {
                    Debug.print("Game.resume:->currentCanvas null", Debug.ENGINE);
                }
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_RESUME", th);
                PlatformService.reportError("GAME_MANAGER_RESUME", th);
            }
        } else {
            if (currentView != null) {
                currentView.resume();
                resumeSounds();
            } else {
                Debug.print("Game.resume:->currentCanvas null", Debug.ENGINE);
            }
        }
    }

    /// <summary>
    /// Passes the key code of key pressed to the current view.
    /// </summary>
    /// <param name="k">Key code of key pressed.</param>
    public void keyPressed(int k, int userKeyCode) {
        // Key code 178 writes the atlases to disk, but only while Debug.enabled is true; the key
        // still goes through the normal routing below.
        if (k == 178) {
            if (Debug.enabled) {
                Bitmap.writeAtlasesToDisk();
            }
        }
        if (antiCrashFlags[CRASH_FLAG_KEY_PRESSED]) {
            try {
                if (currentView != null) {
                    // The view sees the key before ButtonSelector, and then some codes are turned
                    // into synthetic pointer events.
                    currentView.keyPressed(k, userKeyCode);
                    ButtonSelector.keyPressed(k);

                    // Codes 23, 108, 118, 150 and 161 become a pointer press at pointerPoint, and
                    // keyReleased sends the matching release. pointerPoint must therefore already
                    // exist from startGame.
                    if (k == 23 || k == 108 || k == 118) {
                        pointerPressed(0, (int) pointerPoint.x, (int) pointerPoint.y);
                    } else if (k == Constants.Input.BACKSPACE || k == Constants.Input.ESCAPE) { //back

                        // Back goes to the top GUI view if there is one, otherwise to the base
                        // view. keyReleased later calls onBackKey for the same key, which routes
                        // it again.
                        if (currentView.guiViews.size() > 0) {
                            // Only the topmost GUI view receives the back key, once per press.
                            currentView.guiViews.elementAt(currentView.guiViews.size() - 1).onBackKey();

                        } else {
                            currentView.onBackKey();
                        }
                    } else if(k==150 || k==161){
                        pointerPressed(0, (int) pointerPoint.x, (int) pointerPoint.y);
                    }
                } else {
                    Debug.print("Game.keyPressed:->currentCanvas null", Debug.ENGINE);
                }

                // The key code is passed as both coordinates, so code 66 appends "6666" to the
                // UUID buffer.
                processUUID(k, k);
                Debug.getInstance().keyPressed(k, userKeyCode);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_KEY_PRESSED", th);
                PlatformService.reportError("GAME_MANAGER_KEY_PRESSED", th);
            }
        } else {
            if (currentView != null) {
                currentView.keyPressed(k, userKeyCode);
                ButtonSelector.keyPressed(k);
                if (k == 23 || k == 108 || k == 118) { //select at the pointer
                    pointerPressed(0, (int) pointerPoint.x, (int) pointerPoint.y);
                } else if (k == Constants.Input.BACKSPACE || k == Constants.Input.ESCAPE) { //back

                    if (currentView.guiViews.size() > 0) {
                        currentView.guiViews.elementAt(currentView.guiViews.size() - 1).onBackKey();

                    } else {
                        currentView.onBackKey();
                    }
                } else if(k==150 || k==161){
                    pointerPressed(0, (int) pointerPoint.x, (int) pointerPoint.y);
                }
            } else {
                Debug.print("Game.keyPressed:->currentCanvas null", Debug.ENGINE);
            }

            //Generate UUID for device
            processUUID(k, k);
            Debug.getInstance().keyPressed(k, userKeyCode);
        }
    }

    /**
     * Position used for key-driven presses and releases. It is null until startGame creates it and
     * is moved through setPointerPos.
     */
    public Point pointerPoint;

    /// <summary>
    /// Passes the key code of key released to the current view.
    /// </summary>
    /// <param name="k">Key code of key released.</param>
    public void keyReleased(int k, int userKeyCode) {
        if (antiCrashFlags[CRASH_FLAG_KEY_RELEASED]) {
            try {
                if (currentView != null) {
                    // ButtonSelector sees the release before the view, the reverse of the order in
                    // keyPressed.
                    ButtonSelector.keyReleased(k);
                    currentView.keyReleased(k, userKeyCode);
                    if (k == 23 || k == 108 || k == 118 || k == 150 || k == 161) { //select at the pointer
                        pointerReleased(0, (int) pointerPoint.x, (int) pointerPoint.y);
                    }
                } else {
                    Debug.print("Game.keyReleased:->currentCanvas null", Debug.ENGINE);
                }
                Debug.getInstance().keyReleased(k, userKeyCode);
            } catch (Exception ex) {
                Debug.printException("GameManager->keyReleased", ex);
                PlatformService.reportError("GameManager->keyReleased", ex);
            }
        } else {
            // Both branches are identical and catch only Exception, so an Error propagates either
            // way.
            try {
                if (currentView != null) {

                    ButtonSelector.keyReleased(k);

                    currentView.keyReleased(k, userKeyCode);

                    if (k == 23 || k == 108 || k == 118 || k == 150 || k == 161) { //select at the pointer
                        pointerReleased(0, (int) pointerPoint.x, (int) pointerPoint.y);
                    }
                } else {
                    Debug.print("Game.keyReleased:->currentCanvas null", Debug.ENGINE);
                }
                Debug.getInstance().keyReleased(k, userKeyCode);
            } catch (Exception ex) {
                Debug.printException("GameManager->keyReleased", ex);
                PlatformService.reportError("GameManager->keyReleased", ex);
            }
        }

        // This sits outside the try, so the back key still reaches onBackKey even if the routing
        // above threw.
        if (k == Constants.Input.BACKSPACE || k == Constants.Input.ESCAPE) { //back
            onBackKey();
        }
    }

    /// <summary>
    /// Passes the key code of key repeated to the current view.
    /// </summary>
    /// <param name="k">Key code of key repeated.</param>
    public void keyRepeated(int k, int userKeyCode) {
        // Repeats go only to the base view; GUI views and Debug never see them.
        if (antiCrashFlags[CRASH_FLAG_KEY_REPEATED]) {
            try {
                if (currentView != null) {
                    currentView.keyRepeated(k, userKeyCode);
                } else {
                    Debug.print("Game.keyRepeated:->currentCanvas null", Debug.ENGINE);
                }
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_KEY_REPEATED", th);
                PlatformService.reportError("GAME_MANAGER_KEY_REPEATED", th);
            }
        } else {
            if (currentView != null) {
                currentView.keyRepeated(k, userKeyCode);
            } else {
                Debug.print("Game.keyRepeated:->currentCanvas null", Debug.ENGINE);
            }
        }
    }

    /**
     * Passes the drag event to the current view.
     *
     * @param x - x-coordinate during drag.
     * @param y - y-coordinate during drag.
     */
    public void pointerDragged(int pointer, int x, int y) {
        if (antiCrashFlags[CRASH_FLAG_POINTER_DRAGGED]) {
            try {
                // While the debug config view is showing with Debug.enabled true, drags are
                // withheld from the views, but Debug still gets them.
                if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {
                    if (currentView.guiViews.size() > 0) {
                        // Every GUI view gets the drag, topmost first, and none of them can stop
                        // it from reaching the others.
                        for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                            currentView.guiViews.elementAt(i).pointerDragged(pointer, x, y);
                        }
                    } else {
                        currentView.pointerDragged(pointer, x, y);
                    }
                } else {
                    Debug.print("Game.pointerDragged:->currentCanvas null", Debug.ENGINE);
                }
                Debug.getInstance().pointerDragged(pointer, x, y);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_POINTER_DRAGGED", th);
                PlatformService.reportError("GAME_MANAGER_POINTER_DRAGGED", th);
            }
        } else {

            if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {
                if (currentView.guiViews.size() > 0) {
                    for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                        currentView.guiViews.elementAt(i).pointerDragged(pointer, x, y);
                    }
                } else {
                    currentView.pointerDragged(pointer, x, y);
                }
            } else {
                Debug.print("Game.pointerDragged:->currentCanvas null", Debug.ENGINE);
            }
            Debug.getInstance().pointerDragged(pointer, x, y);
        }
    }

    /**
     * Passes the press event to the current view.
     *
     * @param x - x-coordinate of where event occurred.
     * @param y - y-coordinate of where event occurred.
     */
    public void pointerPressed(int pointer, int x, int y) {
        if (antiCrashFlags[CRASH_FLAG_POINTER_PRESSED]) {
            try {
                // A playing cinematic video swallows the press entirely, so no view, UUID
                // collection or Debug sees it.
                if (CinematicVideoView.isVideoPlaying())
                    return;

                boolean ignoreEvent = false;


                // When Game.isPaid is false, dynamic-config content and then the promo animations
                // get the press first. If either consumes it, the method ends and UUID collection
                // and Debug are skipped.
                if (!Game.isPaid) {                    
                    if (DynamicConfigClient.onPointerPressed(x, y)) {
                        return;
                    }
                    ignoreEvent = PromoAnimationManager_Client.instance.onPointerPressed(x, y);
                    if (ignoreEvent) {
                        return;
                    }
                }


                if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {
                    // With GUI views open, the press goes to them and never reaches the base view;
                    // with none open, the base view gets it.
                    if (currentView.guiViews.size() > 0) {
                        for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                            if (currentView.guiViews.elementAt(currentView.guiViews.size() - 1).pointerPressedGuiView(pointer, x, y)) {
                                break;
                            }
                        }
                    } else {
                        currentView.pointerPressed(pointer, x, y);
                    }
                } else {
                    Debug.print("Game.pointerPressed:->currentCanvas null", Debug.ENGINE);
                }

                //Generate UUID for device
                processUUID(x, y);
                Debug.getInstance().pointerPressed(pointer, x, y);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_POINTER_PRESSED", th);
                PlatformService.reportError("GAME_MANAGER_POINTER_PRESSED", th);
            }
        } else {

            if (CinematicVideoView.isVideoPlaying())
                return;

            boolean ignoreEvent = false;
            if (!Game.isPaid) {                
                if (DynamicConfigClient.onPointerPressed(x, y)) {
                    return;
                }
                ignoreEvent = PromoAnimationManager_Client.instance.onPointerPressed(x, y);

                if (ignoreEvent) {
                    return;
                }
            }

            if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {
                if (currentView.guiViews.size() > 0) {

                    for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                        if (currentView.guiViews.elementAt(currentView.guiViews.size() - 1).pointerPressedGuiView(pointer, x, y)) {
                            break;
                        }
                    }
                } else {
                    currentView.pointerPressed(pointer, x, y);
                }
            } else {
                Debug.print("Game.pointerPressed:->currentCanvas null", Debug.ENGINE);
            }

            //Generate UUID for device
            processUUID(x, y);
            Debug.getInstance().pointerPressed(pointer, x, y);
        }


    }

    /**
     * Passes the release event to the current view.
     *
     * @param x - x-coordinate of where event occurred.
     * @param y - y-coordinate of where event occurred.
     */
    public void pointerReleased(int pointer, int x, int y) {
        // Releases follow the same routing as presses, including the debug-config check, but there
        // is no video or promo gate and no UUID collection.
        if (antiCrashFlags[CRASH_FLAG_POINTER_RELEASED]) {
            try {
                if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {
                    if (currentView.guiViews.size() > 0) {
                        for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                            if (currentView.guiViews.elementAt(currentView.guiViews.size() - 1).pointerReleasedGuiView(pointer, x, y)) {
                                break;
                            }
                        }
                    } else {
                        currentView.pointerReleased(pointer, x, y);
                    }
                } else {
                    Debug.print("Game.pointerReleased:->currentCanvas null", Debug.ENGINE);
                }

                Debug.getInstance().pointerReleased(pointer, x, y);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_POINTER_RELEASED", th);
                PlatformService.reportError("GAME_MANAGER_POINTER_RELEASED", th);
            }
        } else {
            if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {
                if (currentView.guiViews.size() > 0) {
                    for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                        if (currentView.guiViews.elementAt(currentView.guiViews.size() - 1).pointerReleasedGuiView(pointer, x, y)) {
                            break;
                        }
                    }
                } else {
                    currentView.pointerReleased(pointer, x, y);
                }
            } else {
                Debug.print("Game.pointerReleased:->currentCanvas null", Debug.ENGINE);
            }

            Debug.getInstance().pointerReleased(pointer, x, y);
        }
    }


    /**
     * Passes the swipe event to the current view.
     */
    public void handleSwipe(int velx, int vely) {
        if (antiCrashFlags[CRASH_FLAG_HANDLE_SWIPE]) {
            try {
                if (currentView != null) {


                    // Every GUI view receives the swipe, topmost first, and the debug-config check
                    // used by pointer events is not applied here.
                    if (currentView.guiViews.size() > 0) {
                        for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                            currentView.guiViews.elementAt(i).handleSwipe(velx, vely);
                        }

                    } else {
                        currentView.handleSwipe(velx, vely);
                    }
                } else {
                    Debug.print("Game.handleSwipe:->currentCanvas null", Debug.ENGINE);
                }

                Debug.getInstance().handleSwipe(velx, vely);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_HANDLE_SWIPE", th);
                PlatformService.reportError("GAME_MANAGER_HANDLE_SWIPE", th);
            }
        } else {
            if (currentView != null) {


                if (currentView.guiViews.size() > 0) {
                    for (int i = currentView.guiViews.size() - 1; i >= 0; i--) {
                        currentView.guiViews.elementAt(i).handleSwipe(velx, vely);
                    }

                } else {
                    currentView.handleSwipe(velx, vely);
                }
            } else {
                Debug.print("Game.handleSwipe:->currentCanvas null", Debug.ENGINE);
            }

            Debug.getInstance().handleSwipe(velx, vely);
        }


    }

    /**
     * Passes the back key event to the current view.
     */
    public void onBackKey() {
        if (antiCrashFlags[CRASH_FLAG_ON_BACK_KEY]) {
            try {
                // Only the top GUI view gets back. Without GUI views, the base view gets it unless
                // a dynamic IAP pack is showing, in which case no view receives it.
                if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {

                    if (currentView.guiViews.size() > 0) {
                        if (currentView.guiViews.size() - 1 >= 0) {
                            currentView.guiViews.elementAt(currentView.guiViews.size() - 1).onBackKey();
                        }
                    } else {
                        if (!DynamicIAPClient.dynamicPackShowing)
                            currentView.onBackKey();
                    }

                } else {
                    Debug.print("Game.onBackKey:->currentCanvas null", Debug.ENGINE);
                }

                // Debug always sees back as an ESCAPE press, even when the views were skipped.
                Debug.getInstance().keyPressed(Constants.Input.ESCAPE, 0);

            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_BACK_KEY", th);
                PlatformService.reportError("GAME_MANAGER_BACK_KEY", th);
            }
        } else {
            if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {

                if (currentView.guiViews.size() > 0) {
                    if (currentView.guiViews.size() - 1 >= 0) {
                        currentView.guiViews.elementAt(currentView.guiViews.size() - 1).onBackKey();
                    }
                } else {
                    if (!DynamicIAPClient.dynamicPackShowing)
                        currentView.onBackKey();
                }

            } else {
                Debug.print("Game.onBackKey:->currentCanvas null", Debug.ENGINE);
            }

            Debug.getInstance().keyPressed(Constants.Input.ESCAPE, 0);
        }

    }

    /**
     * Passes user input to the current view.
     */
    public void userInputReceived(int inputId, String input) {
        // Text input goes only to the base view and Debug, not to GUI views.
        if (antiCrashFlags[CRASH_FLAG_USER_INPUT]) {
            try {
                if (currentView != null) {
                    currentView.userInputReceived(inputId, input);
                } else {
                    Debug.print("Game.onBackKey:->currentCanvas null", Debug.ENGINE);
                }

                Debug.getInstance().userInputReceived(inputId, input);
            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_USER_INPUT", th);
                PlatformService.reportError("GAME_MANAGER_USER_INPUT", th);
            }
        } else {
            if (currentView != null) {
                currentView.userInputReceived(inputId, input);
            } else {
                Debug.print("Game.onBackKey:->currentCanvas null", Debug.ENGINE);
            }

            Debug.getInstance().userInputReceived(inputId, input);
        }
    }

    /**
     * Passes user selection to the current view.
     */
    public void userSelectionReceived(int decisionId, int selectedOption, String componentValues[]) {
        if (antiCrashFlags[CRASH_FLAG_USER_SELECTION]) {
            try {
                // Decision 2006 names a button in componentValues[0], which is looked up in
                // PolygonMap.entityNameTable and cast to GUIButtonAbstract. The array must have at
                // least one entry, and that entry must map to a GUIButtonAbstract or to nothing.
                if (decisionId == 2006) {
                    String componentName = componentValues[0];
                    GUIButtonAbstract returnedGUIBtn = (GUIButtonAbstract) (PolygonMap.entityNameTable.get(componentName));

                    if (returnedGUIBtn != null) {
                        returnedGUIBtn.onDialogueBoxAnswered();
                    }

                    // Option 1 ends here after the button is notified, so neither the shop nor
                    // Debug is told; any other option goes on to ShopManagerV2.
                    if (selectedOption == 1) {
                        return;
                    }
                    ShopManagerV2.OnInSufficientCreditsInputRecieved(decisionId, componentValues);
                } else if (decisionId == Constants.ID_NEW_PACK_GOLDEN_FRUIT) {
                    // Option 0 starts a purchase of the item named in componentValues[0]; any
                    // other option clears the shop's pending item listener.
                    if (selectedOption == 0) {
                        InformationCenter.purchase(componentValues[0], 100, 2, 1);
                    } else {
                        ShopManagerV2.resetPendingItemListener();
                    }
                } else if (currentView != null) {
                    currentView.userSelectionReceived(decisionId, selectedOption, componentValues);
                } else {
                    Debug.print("Game.onBackKey:->currentCanvas null", Debug.ENGINE);
                }
                Debug.getInstance().userSelectionReceived(decisionId, selectedOption);

            } catch (Throwable th) {
                Debug.printThrowable("GAME_MANAGER_USER_SELECTION", th);
                PlatformService.reportError("GAME_MANAGER_USER_SELECTION", th);
            }
        } else {

            if (decisionId == 2006) {
                String componentName = componentValues[0];
                GUIButtonAbstract returnedGUIBtn = (GUIButtonAbstract) (PolygonMap.entityNameTable.get(componentName));

                if (returnedGUIBtn != null) {
                    returnedGUIBtn.onDialogueBoxAnswered();
                }

                if (selectedOption == 1) {
                    return;
                }
                ShopManagerV2.OnInSufficientCreditsInputRecieved(decisionId, componentValues);
            } else if (decisionId == Constants.ID_NEW_PACK_GOLDEN_FRUIT) {
                if (selectedOption == 0) {
                    InformationCenter.purchase(componentValues[0], 100, 2, 1);
                } else {
                    ShopManagerV2.resetPendingItemListener();
                }
            } else if (currentView != null) {
                currentView.userSelectionReceived(decisionId, selectedOption, componentValues);
            } else {
                Debug.print("Game.onBackKey:->currentCanvas null", Debug.ENGINE);
            }

            Debug.getInstance().userSelectionReceived(decisionId, selectedOption);
        }
    }



    //Method to generate unique id of device
    public void processUUID(int x, int y) {
        // Digits accumulate while no id is obtained, and the length is checked after each append.
        // A press at (120, 45) adds "12045" and key 66 adds "6666", giving 9 characters. A further
        // press at (300, 200) brings it to 15, past 13, so generateUUID runs and later calls
        // append nothing.
        if (!isUUIDObtained) {
            bufferStrUUID = bufferStrUUID + x + y;
        }
        if (!isUUIDObtained && bufferStrUUID.length() > 13) {
            generateUUID();
        }
    }

    /**
     * Must run after the constructor, because it writes through instance.
     */
    public void startGame() {

        PromoAnimationManager_Client.init();

        instance.pointerPoint = new Point();

        // A first run seeds "0" so the parse below always finds a number. The count is then
        // incremented and saved, so a stored "4" becomes 5.
        if (Storage.readData("launchCount", null) == null) {
            Storage.saveData("launchCount", "0");
        }

        int lc = Integer.parseInt(Storage.readData("launchCount", "0")) + 1;
        Storage.saveData("launchCount", "" + lc);

        LaunchCount = lc;

        // Ads are turned off only on the very first launch.
        if (LaunchCount == 1) {
            showAd = false;
        }

        // Game setup and the platform wake-up module start only after the launch count is saved.
        Game.startGame();

        GameGDX.instance.wakeupModule_Init();
    }

    public static void setPointerPos(float x, float y) {
        // Needs pointerPoint from startGame. The int cast drops fractions, so 12.7 becomes 12.
        GameManager.instance.pointerPoint.x = (int)x;
        GameManager.instance.pointerPoint.y = (int)y;
    }

    //Does nothing on this platform
    public static void setCursorPosition(float x,float y){
    }

    /**
     * Only the base view is told, and the controller argument is not passed on.
     */
    public void controllerDisconnected(Controller controller) {      
        if (currentView != null) {
            currentView.controllerDisconnected();
        }
    }

    public void mouseMoved(int x,int y) {

        // When GUI views are open, only the top one gets mouse moves; otherwise the base view
        // does. The debug-config check applies, and Debug gets nothing.
        if (currentView != null && (!Debug.enabled || !DebugConfigView.showConfig)) {                
            if (currentView.guiViews.size() > 0) {
                currentView.guiViews.elementAt(currentView.guiViews.size() - 1).mouseMovedGuiView(x, y);
            }else {
                currentView.mouseMoved(x, y);
            }
        }
    }
}
