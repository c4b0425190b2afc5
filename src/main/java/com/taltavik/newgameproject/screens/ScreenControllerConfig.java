/*
 * Lets up to four players claim a slot by pressing Enter on the keyboard or A on a controller,
 * which toggles that device in or out of the lowest free slot. Y hands the slot array to
 * GameGDX.mapper and marks the setup ready. Any later slot change, or the disconnect of a device
 * in a slot, clears ready, and X leaves for level select only while ready holds. initScreen builds
 * all state and takes over the controller listener, and exit gives it back to GameGDX.instance.
 * Each frame, the unassigned devices are recomputed and listed beside the slots.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.inputmapping.XboxConstants;
import com.taltavik.newgameproject.Constants;

public class ScreenControllerConfig extends Screen implements ControllerListener {

    /**
     * Sets how many player slots exist; playerSlots is sized from it.
     */
    private static final int NO_OF_SLOTS = 4;

    /**
     * The index is the player number minus one, and a null entry marks an empty slot.
     */
    private InputDevice[] playerSlots;
    /**
     * Rebuilt every frame as allDevices minus the devices in slots; only paintScreenGUI reads it.
     */
    private ArrayList<InputDevice> availableDevices;
    private DictionaryKeyValue<Controller, InputDevice> controllerDeviceTable;
    private ArrayList<InputDevice> allDevices;
    private InputDevice keyboardDevice;

    /**
     * Set by Y after submit, cleared by any slot change, and required by X before leaving.
     */
    private boolean ready;


    public ScreenControllerConfig(int id, GameView gameView) {
        super(id, gameView);
    }

    @Override
    public void initScreen() {
        // All state is built here rather than in the constructor, so updateScreen and
        // paintScreenGUI rely on initScreen having run first.
        playerSlots = new InputDevice[NO_OF_SLOTS];
        availableDevices = new ArrayList<>();
        controllerDeviceTable = new DictionaryKeyValue<>();
        allDevices = new ArrayList<>();
        keyboardDevice = new InputDevice(true);
        allDevices.addElement(keyboardDevice);

        storeListeners();
        // Replaces every listener with this screen; exit() puts GameGDX.instance back.
        Controllers.clearListeners();
        Controllers.addListener(this);

        Array<com.badlogic.gdx.controllers.Controller> controllers = Controllers.getControllers();
        for (int i = 0; i < controllers.size; i++) {
            InputDevice device = new InputDevice(controllers.get(i));
            controllerDeviceTable.put(controllers.get(i), device);
            allDevices.addElement(device);
        }
    }

    private void storeListeners() {
        for (ControllerListener l : Controllers.getListeners()) {

        }
    }

    @Override
    public void updateScreen() {
        refreshAvailableDevices();
    }

    private void refreshAvailableDevices() {
        // Example: with the keyboard and two pads, and pad one in slot 0, the list becomes the
        // keyboard and pad two.
        availableDevices.removeAllElements();
        availableDevices.addAllElements(allDevices);
        for (int i = 0; i < playerSlots.length; i++) {
            InputDevice inputDevice = playerSlots[i];
            if (inputDevice != null) {
                availableDevices.removeElement(inputDevice);
            }
        }
    }

    @Override
    public void paintScreen(PolygonSpriteBatch g) {

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch g) {
        for (int i = 0; i < availableDevices.size(); i++) {
            // Each available device is listed by its toString at x 100, with rows 50 pixels apart.
            Bitmap.drawString(g, "" + (InputDevice) availableDevices.elementAt(i), 100, 100 + i * 50);
        }


        for (int i = 0; i < playerSlots.length; i++) {
            InputDevice inputDevice = playerSlots[i];
            if (inputDevice == null) {
                // Slot rows sit at x 700, level with the device rows; for example, slot index 2
                // draws "Player 3" at y 200.
                Bitmap.drawString(g, "Player " + (i + 1) + ": Empty", 700, 100 + i * 50);
            } else {
                Bitmap.drawString(g, "Player " + (i + 1) + ": " + inputDevice.toString(), 700, 100 + i * 50);
            }
        }

        Bitmap.drawString(g, "Press A or Enter to activate", GameManager.screenWidth * 0.2f, GameManager.screenHeight * 0.4f);
        Bitmap.drawString(g, ready ? "Ready!" : "Not Ready:: Press Y to confirm players", GameManager.screenWidth * 0.2f, GameManager.screenHeight * 0.7f);
        if (ready) {
            Bitmap.drawString(g, "Press X To Start", GameManager.screenWidth * 0.2f, GameManager.screenHeight * 0.8f);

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
        // Removes this screen as listener and restores GameGDX.instance, the listener set aside in
        // initScreen; buttonDown calls this itself before changing view.
        Controllers.clearListeners();
        Controllers.addListener(GameGDX.instance);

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
        // 118: enter key
        if (keyCode == 118) {
            // Enter toggles the keyboard: it leaves its slot if it has one, and otherwise takes
            // the first free slot.
            int deviceSlotIndex = getIndex(playerSlots, keyboardDevice);
            if (deviceSlotIndex != -1) {
                playerSlots[deviceSlotIndex] = null;
            } else {
                addInFreeSlot(playerSlots, keyboardDevice);
            }
            // Any change to the slots voids the last Y confirmation.
            ready = false;
        }
    }

    /**
     * Compares by identity and returns the first match, or -1 if there is none; a null device
     * matches the first empty slot.
     */
    private int getIndex(InputDevice[] playerSlots, InputDevice inputDevice) {
        for (int i = 0; i < playerSlots.length; i++) {
            if (playerSlots[i] == inputDevice) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills the lowest empty slot; when all four are taken, the device is left out without notice.
     */
    private void addInFreeSlot(InputDevice[] playerSlots, InputDevice inputDevice) {
        for (int i = 0; i < playerSlots.length; i++) {
            if (playerSlots[i] == null) {
                playerSlots[i] = inputDevice;
                return;
            }
        }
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
    public void connected(Controller controller) {
        InputDevice device = new InputDevice(controller);
        controllerDeviceTable.put(controller, device);
        allDevices.addElement(device);
    }

    @Override
    public void disconnected(Controller controller) {
        // The device is read before its table entry is removed.
        InputDevice inputDevice = controllerDeviceTable.get(controller);
        allDevices.removeElement(inputDevice);
        controllerDeviceTable.remove(controller);

        int i = getIndex(playerSlots, inputDevice);
        // Only a device that held a slot clears ready; an unassigned device leaves ready as it
        // was.
        if (i != -1) {
            playerSlots[i] = null;
            ready = false;
        }
    }

    @Override
    public boolean buttonDown(Controller controller, int buttonCode) {
        // A on a controller toggles that controller the same way Enter does for the keyboard.
        if (buttonCode == XboxConstants.A) {
            InputDevice inputDevice = controllerDeviceTable.get(controller);
            int i = getIndex(playerSlots, inputDevice);
            if (i != -1) {
                playerSlots[i] = null;
            } else {
                addInFreeSlot(playerSlots, inputDevice);
            }
            ready = false;
        } else if (buttonCode == XboxConstants.X) {
            if (ready) {
                // exit is called here by hand so the global listener is back before
                // Game.changeView switches to level select.
                exit();
                Game.useLevelSelectDebug = true;
                Game.changeView(Constants.VIEW_LEVEL_SELECT);
            }

        } else if (buttonCode == XboxConstants.Y) {
            // The mapping is handed over before ready is set, so X starts with the slots as they
            // stood at the last Y.
            submit();
            Debug.print("submitted");
            ready = true;
        }

        // False leaves every button event unconsumed for other listeners.
        return false;
    }

    public void submit() {
        // The slot array itself, with nulls for empty slots, goes to the mapper.
        GameGDX.mapper.setCustomMapping(playerSlots);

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
    public void userInputReceived(String text) {

    }

    @Override
    public void userSelectionReceived(int id, int index, String[] values) {

    }
}
