/*
 * Turns keyboard, controller button, stick and POV events into the game key codes that GameManager
 * receives through keyPressed, keyReleased and onBackKey. Keys and buttons bound in a
 * KeyboardMapping or XboxMapping go to that mapping, which reports actions back through
 * actionPressed and actionReleased; there the outputs table turns each action into a fixed game
 * key. Unbound keyboard keys go through a hard-coded switch instead. A static GUI flag, shared by
 * every instance, turns controller input into menu navigation: A and BACK become Enter and back,
 * the POV sends one tap per event, and the stick is sampled into fields that update later turns
 * into repeating taps. While either mapping is recording a rebind, most paths are held back or end
 * the recording, and setListener must come before any input because most paths call gameManager.
 */
package com.taltavik.platform.inputmapping;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.platform.DictionaryKeyValue;

public class InputToGameMapper implements MappingListener {

    public static boolean bypass = true;

    /**
     * Holds the same value as the -999 literal that gui_horizKey and gui_verticalKey use to mean
     * no stick direction on that axis.
     */
    public static final int DONT_CARE = -999;
    /**
     * Number of update calls a held stick direction waits between repeated taps; the counter must
     * exceed it, so with 30 a held direction repeats every 31 updates.
     */
    public static final int PULSE_THRESHOLD = 30;
    /**
     * Static, so setGUIMode switches every instance at once; update, buttonDown, buttonUp,
     * axisMoved and povMoved check it to decide whether controller input is menu navigation or
     * goes to controllerMapping.
     */
    private static boolean isGUIMode = false;
    /**
     * Game key for the current stick direction on each axis as last computed by updateAxisKeys, or
     * -999 when the stick is inside the dead zone on that axis.
     */
    private int gui_horizKey;
    private int gui_verticalKey;
    /**
     * Directions from the previous updateAxisKeys call, compared with the new ones to detect a
     * fresh push; they hold 0 before the first call.
     */
    private int gui_oldHorizKey;
    private int gui_oldVerticalKey;
    /**
     * Player number from the latest axis event seen in GUI mode; pulse sends stick taps under this
     * number, and it stays null until such an event arrives.
     */
    private Integer userNumber;
    /**
     * Raw stick values stored by updateAxisValues; nothing acts on them until update runs
     * updateAxisKeys.
     */
    private float gui_horizontalAxisValue;
    private float gui_verticalAxisValue;
    /**
     * Starts at the threshold so the very first update in GUI mode raises it to 31 and taps at
     * once if a direction is already held.
     */
    private int gui_pulseCounter = PULSE_THRESHOLD;
    private InputDeviceMappingAbstract controllerMapping;
    private InputDeviceMappingAbstract keyboardMapping;
    private GameManager gameManager;
    /**
     * Fixed table from action to the game key code GameManager receives; it is filled only in the
     * constructor, so rebinding changes which device input triggers an action but never the key
     * sent for it.
     */
    private DictionaryKeyValue<AG2Action, Integer> outputs = new DictionaryKeyValue<AG2Action, Integer>();


    /**
     * Affects all instances; turning GUI mode off leaves the stored stick values and pulse counter
     * as they are, so they are picked up again when it is turned back on.
     */
    public static void setGUIMode(boolean guiMode) {
        isGUIMode = guiMode;
    }

    /**
     * Fills outputs before creating the mappings, then registers this object as listener on both,
     * so the action events they raise come back through actionPressed and actionReleased.
     */
    public InputToGameMapper() {
        outputs.put(AG2Action.DOWN, Constants.Input.DOWNKEY);
        outputs.put(AG2Action.UP, Constants.Input.UPKEY);
        outputs.put(AG2Action.LEFT, Constants.Input.LEFTKEY);
        outputs.put(AG2Action.RIGHT, Constants.Input.RIGHTKEY);
        outputs.put(AG2Action.SHOOT, Constants.Input.A);
        outputs.put(AG2Action.JUMP, Constants.Input.SPACEBAR);
        outputs.put(AG2Action.THROW, Constants.Input.F);
        outputs.put(AG2Action.STOP_PLAYER, Constants.Input.LEFT_SHIFT);
        outputs.put(AG2Action.CHARGE_GUN, Constants.Input.LEFT_CTRL);
        outputs.put(AG2Action.CYCLE_GUNS, Constants.Input.Z);
        outputs.put(AG2Action.PAUSE, Constants.Input.ESCAPE);

        controllerMapping = new XboxMapping();
        controllerMapping.setListener(this);

        keyboardMapping = new KeyboardMapping();
        keyboardMapping.setListener(this);
    }

    /**
     * Does nothing outside GUI mode. Inside it the counter grows by one per call, updateAxisKeys
     * may force it past the threshold for a new direction, and a tap fires once it exceeds
     * PULSE_THRESHOLD. Example: pushing up from rest taps in the same call (counter forced to 31),
     * the counter resets to 0, and while up is held the next tap fires on the 31st following call.
     */
    public void update() {
        if (isGUIMode) {
            gui_pulseCounter++;
            updateAxisKeys();
            if (gui_pulseCounter > PULSE_THRESHOLD) {
                pulse();
                gui_pulseCounter = 0;
            }
        }
    }

    /**
     * Sends a press immediately followed by a release, so the menu sees a single tap. Vertical
     * wins when the stick is diagonal; with both axes in the dead zone nothing is sent.
     */
    private void pulse() {
        if (gui_verticalKey != -999) {
            gameManager.keyPressed(gui_verticalKey, userNumber);
            gameManager.keyReleased(gui_verticalKey, userNumber);
        } else if (gui_horizKey != -999) {
            gameManager.keyPressed(gui_horizKey, userNumber);
            gameManager.keyReleased(gui_horizKey, userNumber);
        }
    }

    /**
     * Turns the stored axis values into at most one key per axis with a dead zone of 0.5: a
     * vertical value of 0.8 gives UPKEY, -0.8 gives DOWNKEY, and exactly 0.5 gives none because
     * the test is strict. Positive vertical counts as up here.
     */
    private void updateAxisKeys() {
        gui_verticalKey = -999;
        gui_horizKey = -999;
        if (gui_verticalAxisValue > .5f) {
            gui_verticalKey = Constants.Input.UPKEY;
        } else if (gui_verticalAxisValue < -.5f) {
            gui_verticalKey = Constants.Input.DOWNKEY;
        }

        if (gui_horizontalAxisValue > .5f) {
            gui_horizKey = Constants.Input.RIGHTKEY;
        } else if (gui_horizontalAxisValue < -.5f) {
            gui_horizKey = Constants.Input.LEFTKEY;
        }

        // a newly pressed direction pulses immediately
        if (gui_horizKey != -999 && gui_horizKey != gui_oldHorizKey) {
            // Forcing the counter to 31 makes the threshold check in update fire in this same
            // call, because update increments the counter before calling here and checks it after.
            gui_pulseCounter = PULSE_THRESHOLD + 1;
        }
        if (gui_verticalKey != -999 && gui_verticalKey != gui_oldVerticalKey) {
            gui_pulseCounter = PULSE_THRESHOLD + 1;
        }
        // Saving -999 when the stick recentres lets the next push in the same direction count as
        // new and tap at once; switching straight from up to down also counts as new.
        gui_oldHorizKey = gui_horizKey;
        gui_oldVerticalKey = gui_verticalKey;
    }

    /**
     * Called by either mapping when an input bound to an action goes down; the action is looked up
     * in outputs, so a rebound key still reaches GameManager as the default game key for that
     * action.
     */
    @Override
    public void actionPressed(AG2Action action, int userNumber) {
        gameManager.keyPressed(outputs.get(action), userNumber);
    }

    /**
     * Release counterpart of actionPressed; both read the same unchanging outputs table, so a
     * press and its release carry the same game key.
     */
    @Override
    public void actionReleased(AG2Action action, int userNumber) {
        gameManager.keyReleased(outputs.get(action), userNumber);
    }

    /**
     * Order matters: Esc or Enter first cancels a keyboard rebind, then any key release ends a
     * controller rebind, then Escape acts as back, and only then is the key routed. An Escape
     * release therefore never reaches keyboardMapping or the bypass switch.
     */
    public void keyUp(int keycode, int userNumber) {
        if (keyboardMapping.isRecording() && (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.ENTER)) {
            keyboardMapping.stopRecording(); //cancel recording on pressing the Esc or Enter button
            return;
        }

        if (controllerMapping.isRecording()) {
            controllerMapping.stopRecording();
            return;
        }

        if (keycode == Input.Keys.ESCAPE) { //Escape should back.. not record
            gameManager.onBackKey();
            return;
        }

        // Keys with a binding in the keyboard mapping go to it; all others go to the raw switch,
        // so a bound key is never also sent as its raw code.
        AG2Action value = keyboardMapping.getMapping().get(keycode);
        if (value == null) {
            KeyUp_BypassMapper(keycode, userNumber);
        } else {
            keyboardMapping.keyUp(keycode, userNumber);
        }
    }

    /**
     * Display names for bindings come from the mapping objects rather than from this class.
     */
    public String getControllerKey(AG2Action action) {
        return controllerMapping.getKeyName(action);
    }

    public String getKeyboardKey(AG2Action action) {
        return keyboardMapping.getKeyName(action);
    }

    /**
     * Each reset and save method here acts on only one device's mapping.
     */
    public void resetKeyboardMappingToDefault() {
        keyboardMapping.resetMapping();
    }

    public void resetControllerMappingToDefault() {
        controllerMapping.resetMapping();
    }

    public void saveKeyboarMappingToStorage() {
        keyboardMapping.saveToStorage();
    }

    public void saveControllerMappingToStorage() {
        controllerMapping.saveToStorage();
    }

    /**
     * Unlike keyUp, Escape is not special here unless a keyboard rebind is running. A controller
     * rebind swallows every key press instead of ending; the matching release in keyUp is what
     * ends it.
     */
    public void keyDown(int keycode, int userNumber) {
        if (keyboardMapping.isRecording() && (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.ENTER)) {
            keyboardMapping.stopRecording(); //cancel recording on pressing the Esc or Enter button
            return;
        }

        if (controllerMapping.isRecording()) return; //dont execute any keys during recording

        AG2Action value = keyboardMapping.getMapping().get(keycode);
        if (value == null) {
            KeyDown_BypassMapper(keycode, userNumber);
        } else {
            keyboardMapping.keyDown(keycode, userNumber);
        }
    }

    /**
     * Must be called before input arrives or update runs in GUI mode, since most paths call
     * gameManager.
     */
    public void setListener(GameManager gm) {
        gameManager = gm;
    }


    /**
     * In GUI mode only the A button does anything, sending an Enter press; other buttons are
     * dropped. Outside it, presses are withheld from controllerMapping while a keyboard rebind is
     * active; that rebind is ended by the release in buttonUp.
     */
    public void buttonDown(Controller controller, int buttonCode, Integer userNumber) {

        if (isGUIMode) {
            if (buttonCode == XboxConstants.A) {
                gameManager.keyPressed(Constants.Input.ENTER, userNumber);
            }
            return;
        }

        if (!keyboardMapping.isRecording()) {
            controllerMapping.buttonDown(controller, buttonCode, userNumber);
        }
    }

    /**
     * A running controller rebind gets the release first, even in GUI mode. BACK then goes to
     * onBackKey in both modes, and in GUI mode A sends the Enter release that pairs with
     * buttonDown. Outside GUI mode any other release ends a keyboard rebind before anything is
     * forwarded.
     */
    public void buttonUp(Controller controller, int buttonCode, Integer userNumber) {
        if (controllerMapping.isRecording()) {
            controllerMapping.buttonUp(controller, buttonCode, userNumber);
            return;
        }
        if (isGUIMode) {
            if (buttonCode == XboxConstants.A) {
                gameManager.keyReleased(Constants.Input.ENTER, userNumber);
            }
            if (buttonCode == XboxConstants.BACK){
                gameManager.onBackKey();
            }
            return;
        }
        if (buttonCode == XboxConstants.BACK) {
            gameManager.onBackKey();
            return;
        }
        if (keyboardMapping.isRecording()) {
            keyboardMapping.stopRecording();
            return;
        }
        controllerMapping.buttonUp(controller, buttonCode, userNumber);
    }

    /**
     * Starts only keyboard rebinding; the toggle button is passed to keyboardMapping along with
     * the action to bind.
     */
    public void startRecording(AG2Action actionDesired, GUIButtonToggle button) {
        keyboardMapping.startRecording(actionDesired, button);
    }

    /**
     * In GUI mode stick motion only updates the stored values and produces taps later in update.
     * Otherwise it is ignored during a keyboard rebind, rather than ending it as a POV move does.
     */
    public void axisMoved(Controller controller, int axisCode, float value, Integer userNumber) {
        if (isGUIMode) {
            updateAxisValues(axisCode, value, userNumber);
            return;
        }
        if (keyboardMapping.isRecording()) return;

        controllerMapping.axisMoved(controller, axisCode, value, userNumber);
    }

    /**
     * Axis code 1 is read as vertical and 0 as horizontal; any other axis code still updates
     * userNumber but changes no stored value.
     */
    private void updateAxisValues(int axisCode, float value, Integer userNumber) {
        if (axisCode == 1) {
            gui_verticalAxisValue = value;
        }
        if (axisCode == 0) {
            gui_horizontalAxisValue = value;
        }
        this.userNumber = userNumber;
    }

    /**
     * GUI mode turns the hat into direct taps; outside it, a POV move during a keyboard rebind
     * ends that rebind and is not forwarded.
     */
    public void povMoved(Controller controller, int povCode, PovDirection value, Integer userNumber) {

        if (isGUIMode) {
            actOnPOV(value, userNumber);
            return;
        }
        if (keyboardMapping.isRecording()) {
            keyboardMapping.stopRecording();
            return;
        }

        controllerMapping.povMoved(controller, povCode, value, userNumber);
    }

    /**
     * Sends one tap per call with no repeat, unlike the stick. Diagonals count as up or down, so
     * northEast taps UPKEY only, while left and right need a pure west or east; center sends
     * nothing.
     */
    public void actOnPOV(PovDirection povCode, Integer userNumber) {
        if (povCode == PovDirection.north || povCode == PovDirection.northWest || povCode == PovDirection.northEast) {
            gameManager.keyPressed(Constants.Input.UPKEY, userNumber);
            gameManager.keyReleased(Constants.Input.UPKEY, userNumber);
        }
        if (povCode == PovDirection.south || povCode == PovDirection.southEast || povCode == PovDirection.southWest) {
            gameManager.keyPressed(Constants.Input.DOWNKEY, userNumber);
            gameManager.keyReleased(Constants.Input.DOWNKEY, userNumber);
        }
        if (povCode == PovDirection.west) {
            gameManager.keyPressed(Constants.Input.LEFTKEY, userNumber);
            gameManager.keyReleased(Constants.Input.LEFTKEY, userNumber);
        }
        if (povCode == PovDirection.east) {
            gameManager.keyPressed(Constants.Input.RIGHTKEY, userNumber);
            gameManager.keyReleased(Constants.Input.RIGHTKEY, userNumber);
        }
    }

    /**
     * Ends a rebind on both devices, whichever one is running.
     */
    public void stopRecording() {
        controllerMapping.stopRecording();
        keyboardMapping.stopRecording();
    }

    /**
     * True while either device is rebinding, the condition that blocks or reroutes input in the
     * callbacks above.
     */
    public boolean isRecording() {
        return controllerMapping.isRecording() || keyboardMapping.isRecording();
    }

    public void copyMappingToController(DictionaryKeyValue<AG2Action, Integer> outputsCopy) {

    }

    public void copyMappingToKeyboard(DictionaryKeyValue<AG2Action, Integer> outputsCopy) {

    }

    public DictionaryKeyValue<Integer, AG2Action> getControllerMapping() {
        return null;
    }

    public DictionaryKeyValue<Integer, AG2Action> getKeyboardMapping() {
        return null;
    }

    // translates raw key codes without a keyboard mapping into game key codes
    private void KeyUp_BypassMapper(int keycode, int userNumber) {
        // Each case sends the release for one raw key code: 7 to 16 give KEYNUM_0 to KEYNUM_9, 19
        // to 22 the four arrows, 29 to 54 letters, and the rest modifier and editing keys. A code
        // without a case is dropped with no call to GameManager.
        switch (keycode) {
            case 7:
                gameManager.keyReleased(Constants.Input.KEYNUM_0, userNumber);
                break;
            case 8:
                gameManager.keyReleased(Constants.Input.KEYNUM_1, userNumber);
                break;
            case 9:
                gameManager.keyReleased(Constants.Input.KEYNUM_2, userNumber);
                break;
            case 10:
                gameManager.keyReleased(Constants.Input.KEYNUM_3, userNumber);
                break;
            case 11:
                gameManager.keyReleased(Constants.Input.KEYNUM_4, userNumber);
                break;
            case 12:
                gameManager.keyReleased(Constants.Input.KEYNUM_5, userNumber);
                break;
            case 13:
                gameManager.keyReleased(Constants.Input.KEYNUM_6, userNumber);
                break;
            case 14:
                gameManager.keyReleased(Constants.Input.KEYNUM_7, userNumber);
                break;
            case 15:
                gameManager.keyReleased(Constants.Input.KEYNUM_8, userNumber);
                break;
            case 16:
                gameManager.keyReleased(Constants.Input.KEYNUM_9, userNumber);
                break;

            case 19:
                gameManager.keyReleased(Constants.Input.UPKEY, userNumber);
                break;
            case 20:
                gameManager.keyReleased(Constants.Input.DOWNKEY, userNumber);
                break;
            case 21:
                gameManager.keyReleased(Constants.Input.LEFTKEY, userNumber);
                break;
            case 22:
                gameManager.keyReleased(Constants.Input.RIGHTKEY, userNumber);
                break;

            case 29:
                gameManager.keyReleased(Constants.Input.A, userNumber);
                break;
            case 30:
                gameManager.keyReleased(Constants.Input.B, userNumber);
                break;
            case 31:
                gameManager.keyReleased(Constants.Input.C, userNumber);
                break;
            case 32:
                gameManager.keyReleased(Constants.Input.D, userNumber);
                break;
            case 33:
                gameManager.keyReleased(Constants.Input.E, userNumber);
                break;
            case 34:
                gameManager.keyReleased(Constants.Input.F, userNumber);
                break;
            case 35:
                gameManager.keyReleased(Constants.Input.G, userNumber);
                break;
            case 36:
                gameManager.keyReleased(Constants.Input.H, userNumber);
                break;
            case 37:
                gameManager.keyReleased(Constants.Input.I, userNumber);
                break;
            case 38:
                gameManager.keyReleased(Constants.Input.J, userNumber);
                break;
            case 39:
                gameManager.keyReleased(Constants.Input.K, userNumber);
                break;
            case 40:
                gameManager.keyReleased(Constants.Input.L, userNumber);
                break;
            case 41:
                gameManager.keyReleased(Constants.Input.M, userNumber);
                break;
            case 42:
                gameManager.keyReleased(Constants.Input.N, userNumber);
                break;

            case 44:
                gameManager.keyReleased(Constants.Input.P, userNumber);
                break;
            case 45:
                gameManager.keyReleased(Constants.Input.Q, userNumber);
                break;
            case 46:
                gameManager.keyReleased(Constants.Input.R, userNumber);
                break;
            case 47:
                gameManager.keyReleased(Constants.Input.S, userNumber);
                break;
            case 48:
                gameManager.keyReleased(Constants.Input.T, userNumber);
                break;
            case 49:
                gameManager.keyReleased(Constants.Input.U, userNumber);
                break;

            case 51:
                gameManager.keyReleased(Constants.Input.W, userNumber);
                break;
            case 52:
                gameManager.keyReleased(Constants.Input.X, userNumber);
                break;
            case 53:
                gameManager.keyReleased(Constants.Input.Y, userNumber);
                break;
            case 54:
                gameManager.keyReleased(Constants.Input.Z, userNumber);
                break;

            // Some of these outputs also appear in outputs, so an unbound Shift still reaches
            // GameManager as the same LEFT_SHIFT code that STOP_PLAYER produces.
            case 59:
                gameManager.keyReleased(Constants.Input.LEFT_SHIFT, userNumber);
                break;
            case 61:
                gameManager.keyReleased(Constants.Input.TAB, userNumber);
                break;
            case 62:
                gameManager.keyReleased(Constants.Input.SPACEBAR, userNumber);
                break;
            case 66:
                gameManager.keyReleased(Constants.Input.ENTER, userNumber);
                break;
            case 67:
                gameManager.keyReleased(Constants.Input.BACKSPACE, userNumber);
                break;
            case 92:
                gameManager.keyReleased(Constants.Input.PAGE_UP, userNumber);
                break;
            case 93:
                gameManager.keyReleased(Constants.Input.PAGE_DOWN, userNumber);
                break;
            case 112:
                gameManager.keyReleased(Constants.Input.DEL, userNumber);
                break;
            case 129:
                gameManager.keyReleased(Constants.Input.LEFT_CTRL, userNumber);
                break;
        }
    }

    private void KeyDown_BypassMapper(int keycode, int userNumber) {

        // Must keep the same cases as KeyUp_BypassMapper; otherwise a raw key could reach
        // GameManager as pressed with no matching release, or the reverse.
        switch (keycode) {
            case 7:
                gameManager.keyPressed(Constants.Input.KEYNUM_0, userNumber);
                break;
            case 8:
                gameManager.keyPressed(Constants.Input.KEYNUM_1, userNumber);
                break;
            case 9:
                gameManager.keyPressed(Constants.Input.KEYNUM_2, userNumber);
                break;
            case 10:
                gameManager.keyPressed(Constants.Input.KEYNUM_3, userNumber);
                break;
            case 11:
                gameManager.keyPressed(Constants.Input.KEYNUM_4, userNumber);
                break;
            case 12:
                gameManager.keyPressed(Constants.Input.KEYNUM_5, userNumber);
                break;
            case 13:
                gameManager.keyPressed(Constants.Input.KEYNUM_6, userNumber);
                break;
            case 14:
                gameManager.keyPressed(Constants.Input.KEYNUM_7, userNumber);
                break;
            case 15:
                gameManager.keyPressed(Constants.Input.KEYNUM_8, userNumber);
                break;
            case 16:
                gameManager.keyPressed(Constants.Input.KEYNUM_9, userNumber);
                break;

            case 19:
                gameManager.keyPressed(Constants.Input.UPKEY, userNumber);
                break;
            case 20:
                gameManager.keyPressed(Constants.Input.DOWNKEY, userNumber);
                break;
            case 21:
                gameManager.keyPressed(Constants.Input.LEFTKEY, userNumber);
                break;
            case 22:
                gameManager.keyPressed(Constants.Input.RIGHTKEY, userNumber);
                break;

            case 29:
                gameManager.keyPressed(Constants.Input.A, userNumber);
                break;
            case 30:
                gameManager.keyPressed(Constants.Input.B, userNumber);
                break;
            case 31:
                gameManager.keyPressed(Constants.Input.C, userNumber);
                break;
            case 32:
                gameManager.keyPressed(Constants.Input.D, userNumber);
                break;
            case 33:
                gameManager.keyPressed(Constants.Input.E, userNumber);
                break;
            case 34:
                gameManager.keyPressed(Constants.Input.F, userNumber);
                break;
            case 35:
                gameManager.keyPressed(Constants.Input.G, userNumber);
                break;
            case 36:
                gameManager.keyPressed(Constants.Input.H, userNumber);
                break;
            case 37:
                gameManager.keyPressed(Constants.Input.I, userNumber);
                break;
            case 38:
                gameManager.keyPressed(Constants.Input.J, userNumber);
                break;
            case 39:
                gameManager.keyPressed(Constants.Input.K, userNumber);
                break;
            case 40:
                gameManager.keyPressed(Constants.Input.L, userNumber);
                break;
            case 41:
                gameManager.keyPressed(Constants.Input.M, userNumber);
                break;
            case 42:
                gameManager.keyPressed(Constants.Input.N, userNumber);
                break;

            case 44:
                gameManager.keyPressed(Constants.Input.P, userNumber);
                break;
            case 45:
                gameManager.keyPressed(Constants.Input.Q, userNumber);
                break;
            case 46:
                gameManager.keyPressed(Constants.Input.R, userNumber);
                break;
            case 47:
                gameManager.keyPressed(Constants.Input.S, userNumber);
                break;
            case 48:
                gameManager.keyPressed(Constants.Input.T, userNumber);
                break;
            case 49:
                gameManager.keyPressed(Constants.Input.U, userNumber);
                break;

            case 51:
                gameManager.keyPressed(Constants.Input.W, userNumber);
                break;
            case 52:
                gameManager.keyPressed(Constants.Input.X, userNumber);
                break;
            case 53:
                gameManager.keyPressed(Constants.Input.Y, userNumber);
                break;
            case 54:
                gameManager.keyPressed(Constants.Input.Z, userNumber);
                break;

            case 59:
                gameManager.keyPressed(Constants.Input.LEFT_SHIFT, userNumber);
                break;
            case 61:
                gameManager.keyPressed(Constants.Input.TAB, userNumber);
                break;
            case 62:
                gameManager.keyPressed(Constants.Input.SPACEBAR, userNumber);
                break;
            case 66:
                gameManager.keyPressed(Constants.Input.ENTER, userNumber);
                break;
            case 67:
                gameManager.keyPressed(Constants.Input.BACKSPACE, userNumber);
                break;
            case 92:
                gameManager.keyPressed(Constants.Input.PAGE_UP, userNumber);
                break;
            case 93:
                gameManager.keyPressed(Constants.Input.PAGE_DOWN, userNumber);
                break;
            case 112:
                gameManager.keyPressed(Constants.Input.DEL, userNumber);
                break;
            case 129:
                gameManager.keyPressed(Constants.Input.LEFT_CTRL, userNumber);
                break;
        }
    }

}
