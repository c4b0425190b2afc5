/*
 * Runs the control-settings screen drawn over gameplay: a Spine skeleton offers two control
 * presets and a custom-position option, and taps are matched to its bounding boxes to start press
 * animations. The real work happens in animationStateComplete once an animation ends: the presets
 * store controllerPreference 3 or 2 and leave, while the custom option switches into
 * adjustPosition mode. In that mode touches go to ControllerManager and Back saves the layout.
 * enter must run before updates and paints, since it rebuilds the skeleton, collision and buttons
 * through initScreen and starts the intro; the static enteredFromPauseScreen flag decides whether
 * leaving returns to the pause screen.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;

public class ScreenAdjustControll extends Screen {

    /**
     * Read by enter and by the exit paths to choose the pause variant; exit resets it to false.
     */
    public static boolean enteredFromPauseScreen;
    public static boolean isInGUIVIEW;
    /**
     * Skeleton resources shared by all instances, taken from BitmapCacher on each initScreen and
     * disposed only in _deallocateStatic.
     */
    private static SkeletonResources resources;
    private GUIObject resetButton, backButton;
    private SpineSkeleton animation;
    private CollisionSpine collision;
    /**
     * World position of the bone for the current preset, refreshed on each update and used to
     * place the current-controller bitmap while idle.
     */
    private Point currentControllerBitmapPos;
    /**
     * True while on-screen controls are being placed; ControllerManager's drawing then replaces
     * the skeleton and touches are routed to it.
     */
    public boolean adjustPosition;
    boolean blockDeallocation = false;

    public ScreenAdjustControll(int id, GameView gameView) {
        super(id, gameView);
        initScreen();
    }

    public static void _initStatic() {
        enteredFromPauseScreen = false;
        isInGUIVIEW = false;
        resources = null;
    }

    public static void _deallocateStatic() {
        if (resources != null) resources.dispose();
        resources = null;
    }

    @Override
    public void _deallocateClass() {
        // A nested call made while cleanup is running stops here.
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (resetButton != null) resetButton._deallocateClass();
        resetButton = null;
        if (backButton != null) backButton._deallocateClass();
        backButton = null;
        if (animation != null) animation._deallocateClass();
        animation = null;
        if (collision != null) collision._deallocateClass();
        collision = null;
        if (currentControllerBitmapPos != null) currentControllerBitmapPos._deallocateClass();
        currentControllerBitmapPos = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    private GUIObject createResetButton() {
        return GUIObject.getSimpleBitmapGUIObject(1,
                (int) (GameManager.screenWidth * 0.1f), (int) (GameManager.screenHeight * 0.1f),
                BitmapCacher.resetButton);

    }

    private GUIObject createBackButton() {
        return GUIObject.getSimpleBitmapGUIObject(1,
                (int) (GameManager.screenWidth * 0.9f), (int) (GameManager.screenHeight * 0.1f),
                BitmapCacher.backButton);

    }

    @Override
    public void animationStateComplete(int trackIndex) {
        // Both intro variants settle into the idle animation once they finish.
        if (trackIndex == Constants.pauseAnimConstants.CONTROL_IN || trackIndex == Constants.pauseAnimConstants.CONTROL_PAUSE_IN) {
            animation.setAnimation(Constants.pauseAnimConstants.CONTROL_IDLE, -1);
        }
        if (trackIndex == Constants.pauseAnimConstants.CONTROL_OUT) {
            // When the exit animation finishes, a GUIGameView returns to its main map screen, or
            // the gameplay screen is cleared when the current view's ID is 500.
            if (GameManager.currentView.ID != 500) {
                ((GUIGameView) GameManager.currentView).setMainGUIMapScreen();
            } else {
                ViewGameplay.setScreen(null);
            }
        } else if (trackIndex == Constants.pauseAnimConstants.CONTROLBUTTON_1_PRESS) {
            // Button 1 stores preference 3, which updateScreen maps to bone rcINRButton1; button 2
            // stores 2, which maps to rcINRButton2.
            PlayerProfile.controllerPreference = 3;
            PlayerProfile.saveControllerPreference();
            if (!enteredFromPauseScreen) {
                animation.setAnimation(Constants.pauseAnimConstants.CONTROL_OUT, 1);
            } else {
                ScreenPause.hasEnteredFromControlSelect = true;
                ViewGameplay.setScreen(ViewGameplay.pauseScreen);
            }
        } else if (trackIndex == Constants.pauseAnimConstants.CONTROLBUTTON_2_PRESS) {
            PlayerProfile.controllerPreference = 2;
            PlayerProfile.saveControllerPreference();
            if (GameManager.currentView != null && GameManager.currentView instanceof GUIGameView) {

            }
            if (!enteredFromPauseScreen) {
                animation.setAnimation(Constants.pauseAnimConstants.CONTROL_OUT, 1);
            } else {
                ScreenPause.hasEnteredFromControlSelect = true;
                ViewGameplay.setScreen(ViewGameplay.pauseScreen);
            }
        } else if (trackIndex == Constants.pauseAnimConstants.CONTROL_CHANGE_POSITION_PRESS) {
            // The custom option takes effect only after its press animation: Back is shown and the
            // shoot and jump controls enter setting mode.
            adjustPosition = true;
            backButton.visible = true;
            ControllerManager.enable();
            ControllerManager.setShootControlSettingMode();
            ControllerManager.setJumpControlSettingMode();
        }
    }

    @Override
    public void initScreen() {

        resetButton = createResetButton();
        backButton = createBackButton();

        // Keeps the loaded pause skeleton in the static field so _deallocateStatic can dispose it
        // later.
        BitmapCacher.loadPauseScreenSkeleton();
        resources = BitmapCacher.pauseSkeleton;

        animation = new SpineSkeleton(this, resources);
        collision = new CollisionSpine(animation.skeleton);
    }

    @Override
    public void updateScreen() {
        // Recentered every frame from the current screen size.
        animation.skeleton.setX(GameManager.screenWidth / 2);
        animation.skeleton.setY(GameManager.screenHeight / 2);

        animation.updateFrame();
        collision.update();
        // A new Point is created on each update from the chosen preset's bone world position.
        if (PlayerProfile.controllerPreference == 3) {
            currentControllerBitmapPos = new Point(animation.skeleton.findBone("rcINRButton1").getWorldX(), animation.skeleton.findBone("rcINRButton1").getWorldY());
        } else {
            currentControllerBitmapPos = new Point(animation.skeleton.findBone("rcINRButton2").getWorldX(), animation.skeleton.findBone("rcINRButton2").getWorldY());
        }

    }

    @Override
    public void paintScreen(PolygonSpriteBatch plygonSpriteBatch) {
        // Gameplay is still drawn underneath, and this screen only adds GUI on top.
        ViewGameplay.getInstance().paintGamePlay(plygonSpriteBatch);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch polyBatch) {

        // The darkening overlay is drawn only when the current view's ID is not 500.
        if (GameManager.currentView.ID != 500) {
            Bitmap.drawBitmap(polyBatch, BitmapCacher.transparentScreen, 0, 0, 0, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
        }
        if (!adjustPosition) {
            SpineSkeleton.paint(polyBatch, animation.skeleton);
            // The current-controller bitmap is placed relative to the bone point only during the
            // idle animation.
            if (animation.currentAnimation == Constants.pauseAnimConstants.CONTROL_IDLE) {
                Bitmap.drawBitmap(polyBatch, BitmapCacher.currentControllerBitmap, (int) currentControllerBitmapPos.x - 130, (int) currentControllerBitmapPos.y - 280, 0f, 0, 0, 1, 1);
            }
        } else {
            ControllerManager.paint(polyBatch);
            resetButton.paint(polyBatch);
        }
        backButton.paint(polyBatch);

    }

    @Override
    public void enter() {
        // Every entry rebuilds the buttons, skeleton and collision before choosing the intro
        // animation.
        initScreen();
        if (ScreenAdjustControll.enteredFromPauseScreen) {
            animation.setAnimation(Constants.pauseAnimConstants.CONTROL_PAUSE_IN, 1);
        } else {
            animation.setAnimation(Constants.pauseAnimConstants.CONTROL_IN, 1);
        }
        // Back stays hidden until custom-position mode is entered.
        backButton.visible = false;
        // Advances the new animation four frames right away, before the first updateScreen call.
        animation.updateFrame();
        animation.updateFrame();
        animation.updateFrame();
        animation.updateFrame();

    }

    @Override
    public void exit() {
        // Clears both static flags so the next entry defaults to the non-pause path.
        enteredFromPauseScreen = false;
        isInGUIVIEW = false;
    }

    @Override
    public void pointerPressed(int pointerId, int _x, int _y) {
        // Back does one of three things: it leaves adjust mode and saves the layout, returns to
        // the pause screen, or plays the exit animation that leaves the screen when it completes.
        if (backButton.containsPoint(_x, _y)) {
            SoundManager.play(Constants.SOUND.BACK_BUTTON, false);
            if (adjustPosition) {
                adjustPosition = false;
                backButton.visible = false;
                ControllerManager.saveControlSettings();
            } else if (enteredFromPauseScreen) {
                ScreenPause.hasEnteredFromControlSelect = true;
                ViewGameplay.setScreen(ViewGameplay.pauseScreen);

            } else {
                animation.setAnimation(Constants.pauseAnimConstants.CONTROL_OUT, 1);
            }
        }
        // In adjust mode every press goes to ControllerManager and the skeleton's boxes are not
        // tested.
        if (adjustPosition) {
            ControllerManager.pointerPressed(pointerId, _x, _y);
            if (resetButton.containsPoint(_x, _y)) {
                ControllerManager.resetPositions();
                SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            }
            return;
        }

        // Bound names are matched by substring, so any box whose name contains button1Bound,
        // button2Bound or customBound triggers that option.
        String boundName = collision.getCollidedBoundingBox(_x, _y);
        if (boundName.contains("button1Bound")) {
            animation.setAnimation(Constants.pauseAnimConstants.CONTROLBUTTON_1_PRESS, 1);

        } else if (boundName.contains("button2Bound")) {
            animation.setAnimation(Constants.pauseAnimConstants.CONTROLBUTTON_2_PRESS, 1);

        } else if (boundName.contains("customBound")) {
            animation.setAnimation(Constants.pauseAnimConstants.CONTROL_CHANGE_POSITION_PRESS, 1);

        }

    }

    @Override
    public void pointerReleased(int pointerId, int _x, int _y) {
        // Releases, like drags, reach ControllerManager only in adjust mode.
        if (adjustPosition) {
            ControllerManager.pointerReleased(pointerId, _x, _y);
        }
    }

    @Override
    public void userSelectionReceived(int requestId, int selectedIndex, String[] options) {

    }

    @Override
    public void pointerDragged(int pointerId, int _x, int _y) {
        if (adjustPosition) {
            ControllerManager.pointerDragged(pointerId, _x, _y);
        }
    }

    @Override
    public void keyPressed(int keyCode) {

    }

    @Override
    public void keyReleased(int keyCode2) {

    }

    @Override
    public void keyRepeated(int key) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {
        // The two buttons are released first, and Deallocator then handles the remaining fields.
        resetButton.deallocate();
        backButton.deallocate();
        Deallocator.disposeFields(this, null, false);
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }

    @Override
    public void userInputReceived(String text) {

    }

    @Override
    public void handleSwipe(int swipeDirection, int xVelocity) {

    }

    @Override
    public void onBackKey() {

    }

}
