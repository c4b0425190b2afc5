/*
 * Shows four player skins as Spine skeletons that loop a run animation, spaced in a row centred on
 * the screen. The constructor builds the slots. It then makes this screen the only libGDX
 * controller listener and creates an InputDevice for the keyboard and for each controller already
 * present. controllerDeviceTable and allDevices are kept in step as controllers connect and
 * disconnect. Each frame, updateScreen advances the skeletons and paintScreenGUI draws them.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class ScreenCharSelect extends Screen implements ControllerListener {
    /**
     * Hash of the animation name, computed once and started looping on every slot.
     */
    public static final int ANIM = PlatformService.getHashCode("run");

    /**
     * Fixed at four slots, one per skin path; the layout loop in the constructor is driven by this
     * length.
     */
    private CharacterSlot[] charSlots = new CharacterSlot[4];
    /**
     * Maps each controller to its InputDevice, so a disconnect can find which device to drop from
     * allDevices.
     */
    private DictionaryKeyValue<Controller, InputDevice> controllerDeviceTable;
    private ArrayList<InputDevice> allDevices;

    private InputDevice keyboardDevice;

    public ScreenCharSelect(int id, GameView gameView) {
        super(id, gameView);
        charSlots[0] = new CharacterSlot("Images/GameObjects/Player/Skin/max/deco");
        charSlots[1] = new CharacterSlot("Images/GameObjects/Player/Skin/mona/deco");
        charSlots[2] = new CharacterSlot("Images/GameObjects/Player/Skin/dwarfSteamPunk/deco");
        charSlots[3] = new CharacterSlot("Images/GameObjects/Player/Skin/john/deco");

        float slotSize = 100;
        float padding = 20;
        // Starts at W/2 - 330, because 20/2 + 100*3 + 20 = 330. With W = 1280, the slots land at x
        // = 310, 530, 750 and 970, whose midpoint is 640, the screen centre.
        float startPosX = GameManager.screenWidth / 2 - padding / 2 - slotSize * (charSlots.length - 1) - padding;
        float startPosY = GameManager.screenHeight / 2;


        for (int i = 0; i < charSlots.length; i++) {
            charSlots[i].setPosition(startPosX, startPosY);
            // Each step is 2*100 + 20 = 220 pixels.
            startPosX += 2 * slotSize + padding;
        }

        controllerDeviceTable = new DictionaryKeyValue<Controller, InputDevice>();
        allDevices = new ArrayList<InputDevice>();
        // The keyboard goes into allDevices before any controller, so it is always the first
        // entry.
        keyboardDevice = new InputDevice(true);
        allDevices.addElement(keyboardDevice);

        // Removes every listener registered before, so connect and disconnect events reach only
        // this screen.
        Controllers.clearListeners();
        Controllers.addListener(this);
        // Controllers already plugged in get their devices here; controllers added later arrive
        // through connected().
        Array<com.badlogic.gdx.controllers.Controller> controllers = Controllers.getControllers();
        for (int i = 0; i < controllers.size; i++) {
            InputDevice device = new InputDevice(controllers.get(i));
            controllerDeviceTable.put(controllers.get(i), device);
            allDevices.addElement(device);
        }


    }

    @Override
    public void connected(Controller controller) {
        InputDevice device = new InputDevice(controller);
        controllerDeviceTable.put(controller, device);
        allDevices.addElement(device);
    }

    @Override
    public void disconnected(Controller controller) {
        // The device is looked up before its key leaves the table; in the reverse order the lookup
        // would find nothing to remove.
        allDevices.removeElement(controllerDeviceTable.get(controller));
        controllerDeviceTable.remove(controller);
    }

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        // Returning false marks the button, axis and other events as not handled, so libGDX passes
        // them on to any other listener.
        return false;
    }

    @Override
    public boolean buttonUp(Controller controller, int buttonCode) {
        return false;
    }

    @Override
    public boolean axisMoved(Controller controller, int axisCode, float value) {
        return false;
    }

    @Override
    public boolean povMoved(Controller controller, int povCode, PovDirection value) {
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
    public void updateScreen() {
        for (int i = 0; i < charSlots.length; i++) {
            // Advances each skeleton's animation once per frame.
            charSlots[i].update();
        }
    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        // Slots are drawn in the GUI pass; paintScreen draws nothing.
        for (int i = 0; i < charSlots.length; i++) {
            charSlots[i].paint(g);
        }
    }

    @Override
    public void handleSwipe(int swipeType, int direction) {
    }

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void deallocate() {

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
    public void keyPressed(int keyCode) {

    }

    @Override
    public void keyReleased(int keyCode) {

    }

    @Override
    public void keyRepeated(int keyCode) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void initScreen() {

    }

    @Override
    public void userInputReceived(String text) {

    }

    @Override
    public void userSelectionReceived(int id, int index, String[] values) {

    }


    /**
     * One selectable skin: its skeleton, the point it stands on and its per-slot user fields.
     */
    private class CharacterSlot {
        private Point position = new Point();
        private SpineSkeleton spineSkeleton;
        private ArrayList<Integer> currentUserSlotTemporary;
        private int currentUserSlotOccupied;

        public CharacterSlot(String resourcePath) {
            // Loads the skeleton from the skin's deco path, passing 0.3f to SkeletonResources and
            // no owner object.
            spineSkeleton = new SpineSkeleton(null, loadPlayerLandSkeleton(resourcePath));
            // The skeleton takes the point's starting value until setPosition moves it.
            spineSkeleton.skeleton.setX(position.x);
            spineSkeleton.skeleton.setY(position.y);
            spineSkeleton.setAnimation(ANIM, true);
            currentUserSlotTemporary = new ArrayList<Integer>();
            // The slot starts with an empty temporary list and -1 in currentUserSlotOccupied.
            currentUserSlotOccupied = -1;
        }

        private SkeletonResources loadPlayerLandSkeleton(String resourcePath) {
            return new SkeletonResources(resourcePath, 0.3f);
        }

        public void update() {
            spineSkeleton.updateFrame();
        }

        public void paint(PolygonSpriteBatch g) {
            SpineSkeleton.paint(g, spineSkeleton.skeleton);
        }

        public void setPosition(float x, float y) {
            // Stores the point and then moves the skeleton, so the two always match.
            position.set(x, y);
            spineSkeleton.skeleton.setX(position.x);
            spineSkeleton.skeleton.setY(position.y);
        }
    }
}
