/*
 * Loads a map into the shared PolygonMap singleton, advances that map, the camera and collision
 * detection each frame, and routes pointer presses, drags and releases to GUI buttons found by
 * hit-testing the map. The no-argument loadMap must run after construction with a map path. It
 * makes sure atlases exist, builds the map, starts CameraController on it with an EmptyObject to
 * follow, and then calls enterScreen. The pressed button is held in the static
 * PolygonMap.guiButtonPressed across press, drag and release. prevPressedPosition carries the last
 * pointer x between these events to drive the parent view's scrolling row, and the empty methods
 * are hooks for subclasses.
 */
package com.taltavik.newgameproject.menu.viewMenuAndScreens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EmptyObject;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;

public class GuiScreens implements AnimationEventListener {
    public int ID;
    public GUIGameView parentView;
    public EmptyObject followObject;
    public String[] mapPath;
    public Rect currentCamera;
    ButtonAction onExit;
    /**
     * Reentry guard: while _deallocateClass runs, a nested call that reaches back to this object
     * returns at once instead of recursing.
     */
    boolean blockDeallocation = false;
    /**
     * Last pointer x seen on press or drag, used as the origin of the next drag delta; it is set
     * to 0 on release.
     */
    int prevPressedPosition;

    public GuiScreens(int ID, GUIGameView parentView) {
        this.ID = ID;
        this.parentView = parentView;
        currentCamera = new Rect();
    }

    public GuiScreens(int ID, String[] mapPopularChar, GUIGameView parentView) {
        this.ID = ID;
        mapPath = mapPopularChar;
        this.parentView = parentView;
        currentCamera = new Rect();
    }

    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (currentCamera != null) currentCamera._deallocateClass();
        currentCamera = null;
        // This tears down the owning view as well, not just this screen's own objects.
        if (parentView != null) parentView._deallocateClass();
        parentView = null;
        if (followObject != null) followObject._deallocateClass();
        followObject = null;

        onExit = null;


        // The flag is cleared at the end, so a later call runs the full teardown again.
        blockDeallocation = false;
    }

    public void loadMap(String[] maps) {
        PolygonMap polygonMap = PolygonMap.getInstance();
        // Creates the singleton only when none exists yet, so a map already registered is reused
        // and re-initialised.
        if (polygonMap == null) polygonMap = PolygonMap.createInstance();
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        polygonMap.initializePolygonMap(100, maps, null, ".tex", "gameData", new EntityCreatorAlphaGuns2());
        polygonMap.allEntitiesCreated();
        // The camera is initialised only after the map and its entities exist, because it is
        // handed the finished map.
        CameraController.init(polygonMap);
        // The follow target starts at the current camera centre, so the camera is not pulled
        // anywhere until the object moves.
        followObject = new EmptyObject(CameraController.getCameraCenterX(), CameraController.getCameraCenterY());
        CameraController.setFollowObject(followObject);
    }


    public void update() {
        // Order per frame: map entities, camera, a copy of the camera rectangle into
        // currentCamera, collisions, and last the subclass hook updateMenuScreen.
        PolygonMap.getInstance().update();
        CameraController.update();
        CameraController.getCameraRect(currentCamera);
        CollisionManager.detectCollision();
        updateMenuScreen();

    }


    public void updateMenuScreen() {

    }

    public void paint(PolygonSpriteBatch g) {
        PolygonMap.getInstance().paint(g);

    }

    public void loadMap() {
        if (Bitmap.isPixMapEmpty()) //Atlases not loaded yet
            Bitmap.initializeAtlasesOnUIThread();
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        loadMap(mapPath);
        // The packing mode is set again after loading so it stays NONE whatever the map load left
        // behind.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        // Every parent view except ID 524 marks the camera as serving a GUI view; parentView must
        // be non-null here.
        CameraController.isForGUIView = parentView.ID != 524;
        enterScreen();
    }

    public void enterScreen() {

    }


    private void checkPointerPressForGuiButtons(int pointer, int x, int y) {
        if (parentView != null && parentView.scrollingButtonManager != null) {
            // Records the press x only when the parent view has a scrolling row, so the first drag
            // measures from here.
            prevPressedPosition = x;
        }
        GUIButtonAbstract button = PolygonMap.getInstance().checkForButtonCollision(x, y);
        if (button != null) {
            // The hit button becomes the global pressed button, which the drag and release
            // handlers later compare against.
            PolygonMap.guiButtonPressed = button;
            button.isButtonPressed = true;
            button.onPressedEvent(pointer, x, y);
        }

    }

    public boolean pointerReleased(int pointer, int x, int y) {
        // With no map loaded, nothing is hit-tested and the release reports false.
        if (PolygonMap.getInstance() == null) return false;

        return checkPointerReleaseForGuiButtons(pointer, x, y);
    }

    public void pointerDragged(int pointer, int x, int y) {
        if (PolygonMap.getInstance() == null) return;
        checkPointerDragForGuiButton(pointer, x, y);
    }

    public void pointerPressed(int pointer, int x, int y) {
        if (PolygonMap.getInstance() == null) return;
        checkPointerPressForGuiButtons(pointer, x, y);
    }


    public void onBackKey() {

    }

    public void keyPressed(int keycode) {

    }

    public void keyReleased(int keycode) {

    }

    public void keyRepeated(int keycode) {

    }

    public void handleSwipe(int swipeDirection, int swipeAxis) {

    }

    public void mouseMoved(int x, int y) {

    }

    public void userInputReceived(String inputString) {

    }

    /**
     * Returns true only when the release lands on the same button that was pressed. Example: press
     * on A and release on A sends A its release event and returns true. Press on A and release on
     * B or on empty space sends no release event; if A has ID 1002 it is reset without action.
     * This method neither resets other IDs nor clears guiButtonPressed.
     */
    private boolean checkPointerReleaseForGuiButtons(int pointer, int x, int y) {
        if (parentView != null && parentView.scrollingButtonManager != null) {
            prevPressedPosition = 0;

        }

        GUIButtonAbstract button = PolygonMap.getInstance().checkForButtonCollision(x, y);

        if (button != null && PolygonMap.guiButtonPressed != null && PolygonMap.guiButtonPressed == button) {
            button.isButtonPressed = false;
            button.onReleasedEvent(pointer, x, y);
            return true;
        } else {
            if (PolygonMap.guiButtonPressed != null) {
                if (PolygonMap.guiButtonPressed.ID == 1002) PolygonMap.guiButtonPressed.resetButtonWithoutAction();
            }

        }

        return false;
    }


    private void checkPointerDragForGuiButton(int pointer, int x, int y) {
        if (parentView.scrollingButtonManager != null) {
            // Views accepted by checkIfViewIDIsInViewGun get no drag scrolling at all.
            if (Constants.checkIfViewIDIsInViewGun(GameManager.currentView.ID)) return;
            // The drag delta is scaled by the row's speed. Example: prev x 100, now 130,
            // movementSpeed 10 gives scrollToPosition(300, false), and prev becomes 130.
            parentView.scrollingButtonManager.scrollingButtonParent.scrollToPosition((x - prevPressedPosition) * parentView.scrollingButtonManager.scrollingButtonParent.movementSpeed, false);
            prevPressedPosition = x;
        }
        GUIButtonAbstract button = PolygonMap.getInstance().checkForButtonCollision(x, y);
        if (button != null) {
            button.onDraggedEvent(pointer, x, y);
        }
        if (PolygonMap.guiButtonPressed != null) {
            // Pointer coordinates are screen-relative, so the GUI reference point is added to get
            // map coordinates for the inside-button test.
            Point camPoint = PolygonMap.refStartPointForGUI;
            float realX = camPoint.x + x;
            float realY = camPoint.y + y;
            if (PolygonMap.guiButtonPressed != null) {
                // Dragging off the pressed button cancels it without firing, except for ID 1002.
                // Staying inside re-sends the press event on every drag while the button is still
                // flagged as pressed.
                if (!PolygonMap.guiButtonPressed.checkIfPositionIsInsideButton(realX, realY) && PolygonMap.guiButtonPressed.ID != 1002) {
                    PolygonMap.guiButtonPressed.resetButtonWithoutAction();
                } else {
                    if (PolygonMap.guiButtonPressed.isButtonPressed) {
                        if (PolygonMap.guiButtonPressed.ID != 1002) {
                            PolygonMap.guiButtonPressed.onPressedEvent(pointer, x, y);
                        }

                    }
                }
            }
        }
    }

    public void paintGUI(PolygonSpriteBatch g) {
        PolygonMap.getInstance().paintEntitesInGUIMap(g);
    }

    public void deallocate(boolean deallocateButtonManager) {
        // The scrolling manager is freed only when asked, so a caller can keep it alive across
        // screens.
        if (parentView.scrollingButtonManager != null && deallocateButtonManager) {
            parentView.scrollingButtonManager.deallocate();
        }
        CameraController.isForLevelSelectView = false;
        // Field disposal is left to Deallocator, which is given this object.
        Deallocator.disposeFields(this, null, false);
    }

    @Override
    public String toString() {
        return "GuiScreens: " + ID;
    }

    public void resume() {

    }

    public void pause() {

    }

    public void exit() {

    }

    public void enter() {

    }

    public void animationEvent(int trackIndex, float time, String name) {

    }

    public void animationStateComplete(int trackIndex) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

    }

    /**
     * Skeleton callbacks forward to the plain overridable hooks; interruption is ignored.
     */
    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
        animationStateComplete(trackIndex);
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String name) {
        animationEvent(trackIndex, time, name);
    }

    public static void _deallocateStatic() {
    }
}
