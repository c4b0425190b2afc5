/*
 * Boots the game over its first few render frames and then runs a fixed 16 ms update step followed
 * by a layered draw pass each frame. It also routes keyboard, mouse, touch, gamepad and window
 * events into the game manager, the input mapper and the debug editor. The constructor publishes
 * the instance and the vibration queue. render() then advances gameInitCounter through
 * initializeExtensionAndGdx until initGdx has created the sprite batch, shaders, game manager and
 * mapper, which the input handlers depend on. While runningLoadingScreen is set, a separate thread
 * drives gameManager.update() and Update() skips the game, mapper and vibration updates. Static
 * fields such as instance, mapper and isLatestInputKeyboardMouse are shared with the rest of the
 * program.
 */
package com.taltavik.platform;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.debug.DebugInGameObjectSpawner;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.DebugScreenRecorder;
import com.taltavik.debug.GameplayRecorder;
import com.taltavik.gamemanager.CamShakeSpine;
import com.taltavik.gamemanager.CamTranslateShake;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.StaticInitializer;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.inputmapping.UserToInputMapper;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.util.Random;

/**
 * initGdx registers this object both as the libGDX input processor and as a controller listener,
 * so every event method below runs on it.
 */
public class GameGDX extends ApplicationAdapter implements InputProcessor, ControllerListener, RIWindowListener {
    public static final int WINDOW_WIDTH = 1280;
    public static final int WINDOW_HEIGHT = 720;
    public static final boolean revertLoading = true;
    public static UserToInputMapper mapper;
    public static GameVibrationQueue gameVibrationQueue;
    /**
     * Reset to zero at the start of each Draw and reported as a multiple of getWidth()*getHeight()
     * pixels; for example, 1,843,200 counted pixels is reported as 2.000 screens.
     */
    public static double pixelDrawCount = 0;
    public static double textureFillCount = 0;
    /**
     * Initialization step index read by initializeExtensionAndGdx; rendering proper starts only
     * once it reaches 6.
     */
    public static int gameInitCounter = 0;
    public static boolean isGameStarted = false;
    /**
     * Set true by key and mouse-move events and false by every controller event; touch events
     * leave it unchanged.
     */
    public static boolean isLatestInputKeyboardMouse;
    /**
     * Recorded in initGdx as the thread that runs render().
     */
    public static long uiThreadID;
    public static boolean isAmazonTV;
    public static GameGDX instance;
    public static int differenceHeightViewportsPerSide;
    /**
     * Length of one update step in milliseconds; 16 ms gives about 62.5 updates per second.
     */
    public final int SINGLE_FRAME_TIME = 16;
    private final int RATEME_FIRST_PROMPT = 2;
    private final int RATEME_SECOND_PROMPT = 10;
    public Thread LoadingThread;
    public boolean isSecondaryMultitouchEnabled = false;
    private AxisListener axisListener;
    public Random random = new Random();
    /**
     * Volatile because the loading thread polls it while the render thread and other callers
     * change it.
     */
    public volatile boolean runningLoadingScreen = false;
    public MyGesture myGesture;
    /**
     * Each value selects a case in Draw: 1 is the world 2D pass, 3 the 3D pass and 2 the GUI pass,
     * so with this order the GUI is painted last, on top.
     */
    public int[] renderOrder = {1, 3, 2};
    boolean isTaskComplete = false;
    boolean isInBackground = false;
    /**
     * Nanoseconds between the two most recent render() calls, used as the denominator in overHead.
     */
    long frameCall = 1;
    public GameManager gameManager;
    public SkeletonRenderer<PolygonSpriteBatch> skeletonRenderer;
    public int deviceWidth;
    public int deviceHeight;
    public PolygonSpriteBatch polygonSpriteBatch;
    public ModelBatch modelBatch;
    int overHeadFrames = 0;
    int objectDrawCalls;
    /**
     * The same array is refilled and returned by every getAccelerometerReadings call, so callers
     * see it change on the next call.
     */
    float[] readings = new float[3];
    public boolean lockTouchInput;
    //Platform specific features are provided through this object
    public PlatformUtilities platformUtilities;
    long lastFrameTime;
    int selection = -1;
    String userInput;
    long previous;
    /**
     * Milliseconds of game time not yet consumed by Update steps; previous is the millisecond
     * timestamp of the last render.
     */
    long lag;
    Vector2 tempVec2 = new Vector2();
    long headStart;
    long headEnd;
    float overHeads;
    float average;
    /**
     * These hold the cameras' own combined Matrix4 objects, so in-place updates of those matrices
     * are seen without fetching them again.
     */
    private Matrix4 combinedProjectionMatrix1;
    private Matrix4 combinedProjectionMatrix2;
    private Runnable[] runnables = null;
    /**
     * Value of lag before this frame's update steps consumed it, exposed through getLag.
     */
    private long lagBackup;
    /**
     * Incremented by each startLoadingThread call and used in the thread name; reset to 0 by
     * initGdx and when a loading thread ends.
     */
    private int id;

    public GameGDX(PlatformUtilities platformUtilities) {
        instance = this;
        this.platformUtilities = platformUtilities;
        // Created here rather than in initGdx so the queue exists before the staged initialization
        // runs.
        gameVibrationQueue = new GameVibrationQueue();
    }

    private static ShaderProgram defaultShaderProgram;
    private static ShaderProgram highPrecisionShaderProgram;

    public enum shaderPrecsions {
        mediump,
        highp
    }

    public shaderPrecsions currentShaderPrecision = shaderPrecsions.mediump;

    /**
     * Swaps the batch to the highp copy of the default shader. Draw switches back to the default
     * at its start, so a request made while painting lasts for the rest of that frame, while one
     * made during Update is undone before anything is drawn. Needs polygonSpriteBatch, so it can
     * only be called after initGdx.
     */
    public void requestHighpRendering(){
        if (currentShaderPrecision != shaderPrecsions.highp) {
            currentShaderPrecision = shaderPrecsions.highp;
            polygonSpriteBatch.setShader(highPrecisionShaderProgram);
        }
    }

    @Override
    public void create() {
        //Initialization is done step by step over the following frames,
        //driven by this counter
        gameInitCounter = 0;
    }

    /**
     * Returns true while the current frame is used up by initialization. Counter 0 moves to 1, and
     * 1 moves to 2 after initExtension. At 2 it returns true without advancing, so rendering is
     * held there until the public counter is changed elsewhere. Step 3 increments twice around
     * initGdx, moving from 3 straight to 5, so the 4 branch is not reached on this path. Step 5
     * applies the current window size to the new viewports and moves to 6. From then on the method
     * returns false.
     */
    private boolean initializeExtensionAndGdx() {
        //check if one of those are incomplete
        if (gameInitCounter < 6) {
            if (gameInitCounter == 0) {
                gameInitCounter++;
                return true;
            }else if (gameInitCounter == 1) {
                gameInitCounter++;
                //initialize extension
                platformUtilities.initExtension();
            } else if (gameInitCounter == 2 || gameInitCounter == 4) {
            } else if (gameInitCounter == 3) {
                gameInitCounter++;
                initGdx();
                gameInitCounter++;
                return true;
            }else if (gameInitCounter == 5) {
                gameInitCounter++;
                resize(Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Initialize GDX stuff: input, sprite batch and shaders, spine animation renderer and the game manager.
     */
    private void initGdx() {
        // id is reset so loading thread names count from 1 again.
        id = 0;
        uiThreadID = Thread.currentThread().getId();
        Controllers.addListener(this);
        Gdx.input.setInputProcessor(this);
        polygonSpriteBatch = new PolygonSpriteBatch();
        // On the first run defaultShaderProgram is still null, and libGDX's setShader(null) keeps
        // the batch's built-in shader; reading it back stores that shader for later switches.
        polygonSpriteBatch.setShader(defaultShaderProgram);
        defaultShaderProgram = polygonSpriteBatch.getShader();
        // The high-precision shader reuses the default sources unchanged, except that every
        // "mediump" in the fragment source is replaced by "highp".
        highPrecisionShaderProgram = new ShaderProgram(polygonSpriteBatch.getShader().getVertexShaderSource(), (polygonSpriteBatch.getShader().getFragmentShaderSource().replace("mediump", "highp")));

        skeletonRenderer = new SkeletonRenderer<>();
        skeletonRenderer.setPremultipliedAlpha(false);
        // The game manager works in the fixed 1280x720 virtual size, not the device size.
        GameManager.screenWidth = getWidth();
        GameManager.screenHeight = getHeight();
        StaticInitializer.init();

        gameManager = new GameManager();
        mapper = new UserToInputMapper(gameManager);

        combinedProjectionMatrix1 = GameManager.camera2D.orthoCamera.combined;
        combinedProjectionMatrix2 = GameManager.camera2D.orthoCamera2.combined;
        gameManager.startGame();
        isGameStarted = true;
        setCustomCursor();
    }

    private void setCustomCursor(){
        Cursor cursor;
        Pixmap originalPixmap = new Pixmap(Gdx.files.internal("cursor.png"));
        // The hotspot (0,0) makes the image's top-left pixel the click point.
        cursor = Gdx.graphics.newCursor(originalPixmap, 0, 0);
        originalPixmap.dispose();
        Gdx.graphics.setCursor(cursor);
    }

    @Override
    public void resize(int width, int height) {
        // Before initGdx there are no viewports to update; deviceWidth and deviceHeight are still
        // recorded so getPointerX and getPointerY can scale.
        if (gameManager != null) {
            GameManager.camera2D.viewport.update(width, height, true);
            GameManager.camera2D.viewport2.update(width, height, true);
        }
        deviceWidth = width;
        deviceHeight = height;
    }

    @Override
    public void render() {
        //The first frames are spent on step by step initialization
        if(initializeExtensionAndGdx()){
            return;
        }
        platformUtilities.invalidateGameView();
        // Measured before the busy wait below, so it covers the full interval between render
        // calls.
        frameCall = getNanoTime() - lastFrameTime;
        lastFrameTime = getNanoTime();
        long current = System.currentTimeMillis();

        //Wait until at least one frame time has passed
        while (current - previous < SINGLE_FRAME_TIME) {
            current = System.currentTimeMillis();
        }

        long elapsed = current - previous;
        previous = current;

        // Gaps longer than 80 ms, such as the first frame, when previous is 0, or a resume from
        // background, count as a single step. For example, a 200 ms gap runs one Update, not
        // twelve.
        if (elapsed > 80) {
            elapsed = SINGLE_FRAME_TIME;
        }

        lag += elapsed;

        lagBackup = lag;

        headStart = getNanoTime();

        // Runs as many fixed steps as the accumulated lag allows. A remainder of 4 ms or less is
        // dropped after any step. With lag 35, two updates run and the 3 ms left is snapped to 0.
        // With lag 21, one update runs and 5 ms carries over to the next frame.
        while (lag >= SINGLE_FRAME_TIME) {
            Update();
            lag -= SINGLE_FRAME_TIME;

            if (lag <= 4) {
                lag = 0;
            }
        }

        Draw();

        headEnd = getNanoTime();
        // Passes the share of the frame interval spent updating and drawing, excluding the busy
        // wait; for example, 8 ms of work in a 16 ms interval gives 0.5.
        overHead((headEnd - headStart) / (float) frameCall);
    }

    public long getNanoTime() {
        return System.nanoTime();
    }

    //called by render
    void overHead(double timeConsumed) {
        // Accumulates 60 samples and then stores their mean in average, so average changes only
        // once every 60 frames.
        overHeads += timeConsumed;
        overHeadFrames++;
        if (overHeadFrames == 60) {
            average = overHeads / overHeadFrames;
            overHeads = 0;
            overHeadFrames = 0;
        }
    }

    //called by render()
    void Update() {
        // These debug counters are cleared on every update step, not once per frame.
        DebugScreenDisplay.particleEffectUpdates = 0;
        DebugScreenDisplay.totalParticleCount = 0;
        // While a loading thread is driving gameManager.update(), the render thread skips the
        // game, mapper and vibration updates, but gesture processing below still runs.
        if(!runningLoadingScreen){
            mapper.update();
            gameManager.update();
            gameVibrationQueue.update();
        }
        if(myGesture!=null) {
            myGesture.process();
        }
    }

    //called by render
    void Draw() {
        if (GameplayRecorder.isRecording) {
            GameplayRecorder.beginFrame();
        }

        // Each frame starts on the default mediump shader.
        if(currentShaderPrecision == shaderPrecsions.highp){
            polygonSpriteBatch.setShader(defaultShaderProgram);
            currentShaderPrecision = shaderPrecsions.mediump;
        }

        pixelDrawCount = 0;
        textureFillCount = 0;
        objectDrawCalls = 0;
        Bitmap.drawOrder = 0;

        for (int j = 0, size1 = renderOrder.length; j < size1; j++) {
            switch (renderOrder[j]) {
                case 1: // 2D Render Logic
                {
                    // The world camera is recomputed only while a shake is active.
                    if (CamTranslateShake.isShaking || CamShakeSpine.isShaking) {// Shake
                        GameManager.camera2D.update();
                    }
                    polygonSpriteBatch.begin();
                    polygonSpriteBatch.setProjectionMatrix(combinedProjectionMatrix1);
                    gameManager.paint(polygonSpriteBatch, 0);
                    polygonSpriteBatch.end();
                }
                break;
                case 2: // 2D Render Logic for GUI
                {
                    polygonSpriteBatch.begin();
                    polygonSpriteBatch.setProjectionMatrix(combinedProjectionMatrix2);

                    gameManager.paintGUI(polygonSpriteBatch); // draw gui dependent on screen dimension

                    gameVibrationQueue.paint(polygonSpriteBatch); //for vibrationProgressbar

                    if (CamTranslateShake.isShaking || CamShakeSpine.isShaking) {// Shake
                        GameManager.camera2D.paint(polygonSpriteBatch);
                    }
                    polygonSpriteBatch.end();
                }
                break;
                case 3: // 3D Render Logic
                {
                    // The 3D pass runs only when modelBatch has been assigned.
                    if (modelBatch != null) {
                        modelBatch.begin(GameManager.camera2D.orthoCamera);
                        // Clearing depth first means 3D models are depth-tested only against each
                        // other, not against leftover depth values.
                        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
                        gameManager.paint3D(modelBatch);
                        modelBatch.end();
                        if (DebugScreenDisplay.showPerformanceStats) {
                            DebugScreenDisplay.addPerformanceStat("rc_3D", objectDrawCalls);
                        }
                    }

                }
                break;
            }
        }

        if (DebugScreenDisplay.showPerformanceStats) {
            // Fill counts are divided by the 1280x720 virtual pixel count.
            DebugScreenDisplay.addPerformanceStat("pixel_fill (screens)", String.format("%.3f", pixelDrawCount / (getWidth() * getHeight())));
            DebugScreenDisplay.addPerformanceStat("texture_fill (screens)", String.format("%.3f", textureFillCount / (getWidth() * getHeight())));
            if (DebugScreenRecorder.isRecordingVideo()) {
                DebugScreenRecorder.getInstance().paintGUI(polygonSpriteBatch);
            }
            polygonSpriteBatch.begin();
            polygonSpriteBatch.setProjectionMatrix(combinedProjectionMatrix2);
            polygonSpriteBatch.end();

        }
    }

    @Override
    public void pause() {
        isInBackground = true;

        // pause and resume can arrive before initGdx has created the game manager, so both check
        // for null.
        if (gameManager != null) {
            gameManager.pause();
        }

    }

    @Override
    public void resume() {
        isInBackground = false;
        if (gameManager != null) {
            gameManager.resume();
        }
    }


    public void exit() {
        AnalyticsManager.endSession();
        PlatformService.sleepThread(100);

        Gdx.app.exit();
    }

    /**
     * When the device has no accelerometer, a warning is logged and an error is reported as well
     * as returning false.
     */
    boolean isAccelerometerAvailable() {
        boolean present = Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer);
        if (!present) {
            Debug.print("Accelerometer not available in your device", Debug.WARNING);
            PlatformService.reportError("GameGDX->startAccelerometer", new Exception("no accelerometer found"));
        }

        return present;
    }

    public float[] getAccelerometerReadings() {
        // libGDX reports acceleration in m/s², so dividing by 10 gives roughly units of gravity;
        // for example, a device lying flat reads a Z of about 9.8, which becomes 0.98.
        readings[0] = Gdx.input.getAccelerometerX() / 10f;
        readings[1] = Gdx.input.getAccelerometerY() / 10f;
        readings[2] = Gdx.input.getAccelerometerZ() / 10f;

        return readings;
    }

    boolean rateMyApp() {

        // Paid builds never prompt.
        if (Game.isPaid) { //if the app is paid then no rate my app to be displayed
            return false;
        }
        String rateClicked = Storage.readData("rateApp", "NA");

        // Any stored value other than the default "NA" means the prompt is not shown again.
        // Otherwise it is shown on launch counts listed as keys, or on every launch after the
        // threshold. For example, with a threshold of 10, launch 11 prompts and launch 10 prompts
        // only if it is listed.
        if (!rateClicked.equals("NA")) {
            return false;
        } else if (Game.launchCountsToShowRateMe.containsKey(ExtensionManager.lauchCount)) {
            return true;
        } else if (Game.showRateMeOnEveryLaunchCountAfter < ExtensionManager.lauchCount) {
            return true;
        }
        return false;
    }

    public String getAppName() {
        return platformUtilities.getAppName();
    }

    public String getAppVersion() {
        return platformUtilities.getAppVersion();
    }

    public void userInputReceived(int tag, String data) {
        gameManager.userInputReceived(tag, data);
    }

    public void userSelectionReceived(int tag, int index, String[] data) {
        // An index of -111 is dropped without reaching the game manager.
        if (index == -111)
            return;

        gameManager.userSelectionReceived(tag, index, data);
    }

    void getUserInput(int tag, String title) {
        platformUtilities.getUserInput(tag, title);
    }

    void showFeedbackForm() {
        platformUtilities.showFeedbackForm();
    }

    public void startLoadingThread() {

        id++;
        // The flag is set even when a thread already exists, so an existing thread keeps looping
        // while it stays true.
        runningLoadingScreen = true;

        if (LoadingThread != null) {
            Debug.print("Loading Thread Already Active for this instance !!");
        } else {
            LoadingThread = new Thread(id + "_" + System.currentTimeMillis()) {
                public void run() {
                    try {
                        // Calls gameManager.update() back to back with no pause for as long as the
                        // flag is set.
                        while (runningLoadingScreen) {
                            // A thread that is no longer the one referenced by LoadingThread stops
                            // instead of updating.
                            if (Thread.currentThread().getId() == LoadingThread.getId()) {
                                System.out.println("Loading Thread " + Thread.currentThread().getName() + " is Running ");
                                gameManager.update();
                            } else {
                                Debug.print("ID does not match with current loading" + LoadingThread.getName() + " thread, Breaking " + Thread.currentThread().getName());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("Exit Loading Thread Inturrupted " + Thread.currentThread().getName());
                        // On an exception, both the flag and the thread field are cleared, so a
                        // later call can start a new thread.
                        runningLoadingScreen = false;
                        LoadingThread = null;
                    }
                    System.out.println("Exiting, Work is done..." + Thread.currentThread().getName());
                    // Reached after either a normal or an exceptional exit.
                    id = 0;
                }
            };
            LoadingThread.start();
        }
    }

    @Override
    public boolean keyDown(final int keycode) {
        isLatestInputKeyboardMouse = true;
        //keys other than back and volume reset player touch
        if (keycode != Input.Keys.BACK && keycode != Input.Keys.VOLUME_UP && keycode != Input.Keys.VOLUME_DOWN)
            GameManager.playerTouched = false;

        //toggle fullscreen
        if (keycode == Input.Keys.F11) {
            if (Gdx.graphics.supportsDisplayModeChange()) {
                if (!Gdx.graphics.isFullscreen()) {
                    Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode(Gdx.graphics.getMonitor()));
                } else {
                    // Leaving fullscreen always restores a 1280x720 window, whatever size the
                    // window had before.
                    Gdx.graphics.setWindowedMode(getWidth(), getHeight());
                }

            }
        }

        // mapper is created in initGdx, so key events must not arrive before initialization.
        mapper.keyDown(keycode);

        if (Debug.enabled && !PlatformService.isAndroid()) {
            DebugEntityEditor.getInstance().keyPressed(keycode, 0);
        }
        // Returning true marks the key as consumed.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        isLatestInputKeyboardMouse = true;

        mapper.keyUp(keycode);
        if (Debug.enabled && !PlatformService.isAndroid()) {
            DebugEntityEditor.getInstance().keyReleased(keycode, 0);
        }

        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        GameManager.playerTouched = true;

        // Screen coordinates are unprojected through the GUI viewport and then truncated to ints.
        // For example, if that viewport maps 1280x720 onto a 2560x1440 window with no bars, a tap
        // at x 1280 gives x 640. tempVec2 is reused, so nothing is allocated per event.
        tempVec2 = GameManager.camera2D.viewport2.unproject(tempVec2.set(screenX, screenY));
        int x = (int) tempVec2.x;
        int y = (int) tempVec2.y;
        gameManager.pointerPressed(pointer, x, y);
        if (myGesture != null) {
            // The gesture is started before its first point is added; on release the last point is
            // added before touchRelease.
            myGesture.touchStart(pointer);
            myGesture.addPoint(pointer, x, y);
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        tempVec2 = GameManager.camera2D.viewport2.unproject(tempVec2.set(screenX, screenY));
        int x = (int) tempVec2.x;
        int y = (int) tempVec2.y;
        gameManager.pointerReleased(pointer, x, y);
        if (myGesture!=null) {
            myGesture.addPoint(pointer, x, y);
            myGesture.touchRelease(pointer);
        }

        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        tempVec2 = GameManager.camera2D.viewport2.unproject(tempVec2.set(screenX, screenY));
        int x = (int) tempVec2.x;
        int y = (int) tempVec2.y;
        gameManager.pointerDragged(pointer, x, y);
        if (myGesture != null) {
            myGesture.addPoint(pointer, x, y);
        }
        return true;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        isLatestInputKeyboardMouse = true;
        if (gameManager != null) {
            // Mouse positions are passed as raw screen coordinates, not unprojected like touches,
            // and the event is not consumed.
            gameManager.mouseMoved(x, y);
        }

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        if(DebugEntityEditor.controlShown){
            // A fractional scroll is truncated, so 0.5 becomes 0.
            DebugEntityEditor.onMouseScroll((int) amountY);
            return true;
        }
        return false;
    }

    @Override
    public void connected(Controller controller) {
    }

    @Override
    public void disconnected(Controller controller) {
        if (gameManager != null) {
            gameManager.controllerDisconnected(controller);
        }
    }

    @Override
    public void dispose() {
        Gdx.app.exit();
    }


    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        // Controller handlers return false, which in libGDX lets the event continue to any other
        // registered controller listeners.
        isLatestInputKeyboardMouse = false;
        mapper.buttonDown(controller, buttonCode);
        return false;
    }

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {
        isLatestInputKeyboardMouse = false;
        mapper.buttonUp(controller, buttonCode);
        return false;
    }

    @Override
    public boolean axisMoved(Controller controller, int axisCode, float value) {
        isLatestInputKeyboardMouse = false;

        // While an axis listener is set, it receives axis events instead of the mapper, not as
        // well as it.
        if (axisListener != null) {
            axisListener.axisMoved(controller, axisCode, value);
        } else {
            mapper.axisMoved(controller, axisCode, value);
        }
        return false;
    }

    @Override
    public boolean povMoved(Controller controller, int povCode, PovDirection value) {
        isLatestInputKeyboardMouse = false;
        mapper.povMoved(controller, povCode, value);
        return false;
    }

    @Override
    public boolean xSliderMoved(Controller controller, int sliderCode, boolean value) {
        return false;
    }

    @Override
    public boolean ySliderMoved(Controller controller, int sliderCode, boolean value) {
        return false;
    }

    @Override
    public boolean accelerometerMoved(Controller controller, int accelerometerCode, Vector3 value) {
        return false;
    }


    @Override
    public void onFileDropped(String[] paths){
        // Dropped files go to the entity editor when its controls are shown, and to the object
        // spawner otherwise.
        if(DebugEntityEditor.controlShown) {
            DebugEntityEditor.onFileDropped(paths);
        }else {
            DebugInGameObjectSpawner.createGameObject(paths);
        }
    }

    /**
     * Returns the fixed virtual width, not the window width; getHeight does the same for height.
     */
    public int getWidth() {
        return WINDOW_WIDTH;
    }

    public int getHeight() {
        return WINDOW_HEIGHT;
    }

    public int getPointerX() {
        // Scales the raw pointer from device pixels to the virtual size; for example, on a
        // 1920-wide window, pointer x 960 becomes 960*1280/1920 = 640. deviceWidth must already
        // have been set by resize.
        return (int) ((float) Gdx.input.getX() * getWidth() / deviceWidth);
    }

    public int getPointerY() {
        return (int) ((float) Gdx.input.getY() * getHeight() / deviceHeight);
    }
    public void onRecentAppsPressed() {
    }

    public void onHomePressed() {
        if(GameManager.currentView == null){
            return;
        }
        //report to analytics where the home button was pressed
        try {
            DictionaryKeyValue eventData = new DictionaryKeyValue();
            // A view with an empty name is reported by its ID.
            eventData.put("place", GameManager.currentView.viewName.equals("") ? "" + GameManager.currentView.ID : GameManager.currentView.viewName);
            AnalyticsManager.logEvent("HomePressed",eventData,false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setAxisListener(AxisListener listener){
        axisListener = listener;
    }

    public void removeAxisListener(AxisListener listener){
        // Clears whatever listener is set, regardless of the argument passed.
        axisListener = null;
    }

    /**
     * Reports lag as it was before this frame's update steps consumed it.
     */
    public long getLag() {
        return lagBackup;
    }

    public static void initStatics(){};
    void errorQuit(String error){

    };

    public void wakeupModule_Init(){
        platformUtilities.wakeupModule_Init();
    }

}
