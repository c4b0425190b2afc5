/*
 * Maps Xbox controller buttons, stick and trigger axes and D-pad directions to game actions, and
 * forwards presses and releases to the inherited listener. Button codes are map keys as they
 * arrive, while axis and POV events are first turned into AxisInput states whose IDs (8000–8020)
 * act as keys. Pressing a state also releases the actions of its linked opposite states. This is
 * how a stick returning to center ends a held direction. While recording, the next suitable input
 * is bound to the pending action through record instead of being dispatched, and store writes the
 * resulting map through Storage.
 */
package com.taltavik.platform.inputmapping;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;
import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.Storage;

public class XboxMapping extends InputDeviceMappingAbstract
{
    public static final float AXIS_THRESHOLD_STICKS = 0.5f;
    public static final float AXIS_THRESHOLD_TRIGGER = 0.5f;

    /**
     * Prefix of the Storage keys written by store, one key per action.
     */
    private static final String storagePrefix = "xboxMap_";

    /**
     * Keyed by input ID, so each input triggers at most one action, while one action may own
     * several inputs.
     */
    private DictionaryKeyValue<Integer, AG2Action> actionToInputMap;
    /**
     * Built once by setDefaults and read again by resetMapping; note that two actions, CHARGE_GUN
     * and STOP_PLAYER, each get both a bumper and a trigger.
     */
    private final DictionaryKeyValue<Integer, AG2Action> defaults;

    private boolean isRecording;
    private AG2Action actionToRecord;
    private GUIButtonToggle recordingBtn;

    /**
     * Map key that receives the action displaced by record; there is a single such slot, so a
     * second displacement overwrites the first.
     */
    private static final int MISSING = -999;

    public XboxMapping()
    {
        super();

        type = 2;

        actionToInputMap = new DictionaryKeyValue<Integer, AG2Action>();
        defaults = new DictionaryKeyValue<Integer, AG2Action>();
        // setDefaults must run before searchStorage, which copies from the defaults map; swapping
        // them would leave the mapping empty.
        setDefaults();

        searchStorage();

        // Opposite links live on the shared enum constants, so they are global and survive across
        // instances; repeating them in later constructors adds no duplicates because setOpposites
        // checks contains first.
        AxisInput.DPAD_LEFT.setOpposites(AxisInput.DPAD_RIGHT);
        AxisInput.DPAD_UP.setOpposites(AxisInput.DPAD_DOWN);
        // Entering the D-pad center releases all four directions, and each direction in turn
        // releases the center.
        AxisInput.DPAD_CENTER.setOpposites(AxisInput.DPAD_RIGHT, AxisInput.DPAD_DOWN, AxisInput.DPAD_LEFT, AxisInput.DPAD_UP);
        AxisInput.LEFT_STICK_LEFT.setOpposites(AxisInput.LEFT_STICK_RIGHT);
        AxisInput.LEFT_STICK_UP.setOpposites(AxisInput.LEFT_STICK_DOWN);
        AxisInput.LEFT_STICK_HORIZ_CENTER.setOpposites(AxisInput.LEFT_STICK_LEFT, AxisInput.LEFT_STICK_RIGHT);
        AxisInput.LEFT_STICK_VERT_CENTER.setOpposites(AxisInput.LEFT_STICK_UP, AxisInput.LEFT_STICK_DOWN);
        AxisInput.RIGHT_STICK_RIGHT.setOpposites(AxisInput.RIGHT_STICK_LEFT);
        AxisInput.RIGHT_STICK_UP.setOpposites(AxisInput.RIGHT_STICK_DOWN);
        AxisInput.RIGHT_STICK_HORIZ_CENTER.setOpposites(AxisInput.RIGHT_STICK_LEFT, AxisInput.RIGHT_STICK_RIGHT);
        AxisInput.RIGHT_STICK_VERT_CENTER.setOpposites(AxisInput.RIGHT_STICK_UP, AxisInput.RIGHT_STICK_DOWN);
        AxisInput.LEFT_TRIGGER_PRESSED.setOpposites(AxisInput.LEFT_TRIGGER_RELEASED);
        // Written in reverse order from the left trigger, but the link is symmetric, so the effect
        // is the same.
        AxisInput.RIGHT_TRIGGER_RELEASED.setOpposites(AxisInput.RIGHT_TRIGGER_PRESSED);
    }

    boolean blockDeallocation = false;

    /**
     * Drops the listener, the pending action and the recording button, but leaves both maps as
     * they are.
     */
    public void _deallocateClass()
    {
        // Guards against a nested call while deallocation is under way, such as one reaching back
        // through recordingBtn; the flag is cleared at the end so a later call runs again.
        if (blockDeallocation) return;
        blockDeallocation = true;

        listener = null;

        actionToRecord = null;
        if (recordingBtn != null)
            recordingBtn._deallocateClass();
        recordingBtn = null;

        blockDeallocation = false;
    }

    public void setDefaults()
    {
        defaults.put(AxisInput.LEFT_STICK_DOWN.ID, AG2Action.DOWN);
        defaults.put(AxisInput.LEFT_STICK_UP.ID, AG2Action.UP);
        defaults.put(AxisInput.LEFT_STICK_LEFT.ID, AG2Action.LEFT);
        defaults.put(AxisInput.LEFT_STICK_RIGHT.ID, AG2Action.RIGHT);
        defaults.put(XboxConstants.X, AG2Action.SHOOT);
        defaults.put(XboxConstants.A, AG2Action.JUMP);
        defaults.put(XboxConstants.B, AG2Action.CYCLE_GUNS);
        defaults.put(XboxConstants.Y, AG2Action.THROW);
        defaults.put(XboxConstants.R_BUMPER, AG2Action.STOP_PLAYER);
        defaults.put(XboxConstants.L_BUMPER, AG2Action.CHARGE_GUN);
        defaults.put(AxisInput.LEFT_TRIGGER_PRESSED.ID, AG2Action.CHARGE_GUN);
        defaults.put(AxisInput.RIGHT_TRIGGER_PRESSED.ID, AG2Action.STOP_PLAYER);
        defaults.put(XboxConstants.START, AG2Action.PAUSE);
    }

    /**
     * Fills the current mapping with the default inputs of every action
     */
    private void searchStorage()
    {
        // Despite its name this method does not read Storage; it rebuilds the current map from
        // defaults in the order of the action enum.
        AG2Action[] allActions = AG2Action.values();
        for (int i = 0; i < allActions.length; i++)
        {
            AG2Action action = allActions[i];

            if (containsAction(defaults, action))
            {
                ArrayList<Integer> defaultValues = getInput(defaults, action);
                for (int i2 = 0; i2 < defaultValues.size(); i2++)
                {
                    Integer k = defaultValues.elementAt(i2);
                    actionToInputMap.put(k, action);
                }
            }
        }
    }

    /**
     * Collects every key bound to the action by scanning all keys, so its cost grows with the map
     * size; an unmapped action yields an empty list.
     */
    private ArrayList<Integer> getInput(DictionaryKeyValue<Integer, AG2Action> map, AG2Action action)
    {
        ArrayList<Integer> result = new ArrayList<Integer>();

        Object[] keySet = map.getAllKeys();
        for (int i = 0; i < keySet.length; i++)
        {
            Integer key = (Integer)keySet[i];
            AG2Action currentAction = map.get(key);
            if (currentAction == action)
                result.addElement(key);
        }

        return result;
    }

   private boolean containsAction(DictionaryKeyValue<Integer, AG2Action> map, AG2Action action)
   {
       Object[] keySet = map.getAllKeys();
       for (int i = 0; i < keySet.length; i++)
       {
           Integer key = (Integer)keySet[i];
           AG2Action currentAction = map.get(key);
           if (currentAction == action)
               return true;
       }

       return false;
   }


    @Override
    public void resetMapping()
    {
        // Clearing first drops custom bindings and any MISSING entry, so after the loop only
        // default keys remain.
        actionToInputMap.clear();

        AG2Action[] allActions = AG2Action.values();
        for (int i = 0; i < allActions.length; i++)
        {
            AG2Action action = allActions[i];

            if (containsAction(defaults, action))
            {
                ArrayList<Integer> defaultValues = getInput(defaults, action);
                for (int i2 = 0; i2 < defaultValues.size(); i2++)
                {
                    Integer k = defaultValues.elementAt(i2);
                    actionToInputMap.put(k, action);
                }
            }

        }

        return;
    }

    @Override
    public void copyMap(DictionaryKeyValue<Integer, AG2Action> mapCopy)
    {
        // Replaces the whole mapping with the given entries; the keys are shared, not rebuilt.
        actionToInputMap.clear();

        Iterator<Integer> keys = mapCopy.getIterator();
        while (keys.moveNext())
        {
            Integer k = keys.currentElement();
            actionToInputMap.put(k, mapCopy.get(k));
        }

        return;
    }

    @Override
    public DictionaryKeyValue<Integer, AG2Action> getMapping()
    {
        // Returns the live map, so changes made by the caller alter dispatch directly.
        return actionToInputMap;
    }

    @Override
    public void saveToStorage()
    {
        store();
    }

    private void store()
    {
        AG2Action[] allActions = AG2Action.values();

        for (int i = 0; i < allActions.length; i++)
        {
            AG2Action action = allActions[i];

            // An action with inputs is saved as its IDs joined by commas in getAllKeys order, for
            // example "8017" alone for a single trigger binding; an action without inputs is saved
            // as the literal text "null".
            if (containsAction(actionToInputMap, action))
            {
                ArrayList<Integer> inputs = getInput(actionToInputMap, action);
                String inputString = "";

                for (int i2 = 0; i2 < inputs.size(); i2++)
                {
                    if (i2 > 0) inputString += ",";

                    Integer k = inputs.elementAt(i2);
                    inputString += k;
                }

                // The key is the prefix joined to the action's string form; an action displaced by
                // record still owns the MISSING key, so -999 is written among its inputs.
                Storage.saveData(storagePrefix + allActions[i], inputString);
            } else
            {
                Storage.saveData(storagePrefix + allActions[i], "null");
            }
        }
    }

    @Override
    public void record(int inputID, AG2Action btn)
    {
        Debug.print("Mapping " + btn + " to " + inputID);
        // If another action already owned this input, it is parked under MISSING before being
        // overwritten, so containsAction still finds it.
        AG2Action current = actionToInputMap.get(inputID);
        if (current != null)
            actionToInputMap.put(MISSING, current);

        actionToInputMap.put(inputID, btn);
    }


    @Override
    public void keyUp(int keyCode, int keyFlags)
    {
        // Any keyboard key, pressed or released, cancels a controller recording without binding
        // anything.
        if (isRecording)
            stopRecording();
    }

    @Override
    public void keyDown(int keyCode, int keyFlags)
    {
        if (isRecording)
            stopRecording();
    }

    @Override
    public void buttonDown(Controller controller, int buttonCode, Integer playerNum)
    {
        // Presses are ignored while recording because binding happens on release in buttonUp.
        if (isRecording) return;

        if (actionToInputMap.containsKey(buttonCode))
        {
            AG2Action action = actionToInputMap.get(buttonCode);
            listener.actionPressed(action, playerNum);
        }
    }

    @Override
    public void buttonUp(Controller controller, int buttonCode, Integer playerNum)
    {
        if (isRecording)
        {
            //Start and Back are never recorded as inputs
            if (buttonCode != XboxConstants.BACK && buttonCode != XboxConstants.START)
                record(buttonCode, actionToRecord);
            stopRecording();
            return;
        }

        if (actionToInputMap.containsKey(buttonCode))
        {
            AG2Action action = actionToInputMap.get(buttonCode);
            listener.actionReleased(action, playerNum);
        }
    }


    @Override
    public void axisMoved(Controller controller, int axisCode, float value, Integer playerNum)
    {
        // Axis codes outside 0–5 give null and are dropped before the recording check.
        AxisInput newInput = translateAxis(controller, axisCode, value);
        if (newInput == null) return;

        if (isRecording)
        {
            // Center and release states have ignoreMapping set, so a stick falling back to center
            // does not end recording; it stays active until a real direction or trigger press
            // occurs.
            if (!newInput.ignoreMapping)
            {
                record(newInput.ID, actionToRecord);
                stopRecording();
            }

            return;
        }

        // The pressed flag is written here but not read when releases are sent below, so opposites
        // get actionReleased whether or not they were held.
        newInput.pressed = true;

        if (actionToInputMap.containsKey(newInput.ID))
        {
            AG2Action action = actionToInputMap.get(newInput.ID);
            listener.actionPressed(action, playerNum);
        }

        // Example: axis 0 at 0.8 gives LEFT_STICK_RIGHT (8001), which sends actionPressed(RIGHT);
        // its opposites LEFT_STICK_LEFT (8000) and LEFT_STICK_HORIZ_CENTER (8004) follow, and only
        // 8000 is mapped, so actionReleased(LEFT) is sent. A later value of 0.2 gives the center
        // state, which releases both LEFT and RIGHT.
        ArrayList<AxisInput> oppInputs = newInput.oppositeInputs;
        for (int i = 0; i < oppInputs.size(); i++)
        {
            oppInputs.elementAt(i).pressed = false;
            if (actionToInputMap.containsKey(oppInputs.elementAt(i).ID))
            {
                AG2Action action = actionToInputMap.get(oppInputs.elementAt(i).ID);
                listener.actionReleased(action, playerNum);
            }
        }
    }

    @Override
    public void povMoved(Controller controller, int povCode, PovDirection direction, Integer playerNum)
    {
        // All eight directions and center are handled; diagonals fall to the vertical direction,
        // so northEast acts as up.
        AxisInput newInput = translatePov(controller, povCode, direction);

        if (isRecording)
        {
            if (!newInput.ignoreMapping)
            {
                record(newInput.ID, actionToRecord);
                stopRecording();
            }

            return;
        }

        newInput.pressed = true;


        if (actionToInputMap.containsKey(newInput.ID))
        {
            AG2Action action = actionToInputMap.get(newInput.ID);
            listener.actionPressed(action, playerNum);
        }

        // Follows the same release pattern as axisMoved; moving from up to center, for example,
        // releases the action bound to D-Up.
        ArrayList<AxisInput> oppInputs = newInput.oppositeInputs;
        for (int i = 0; i < oppInputs.size(); i++)
        {
            oppInputs.elementAt(i).pressed = false;
            if (actionToInputMap.containsKey(oppInputs.elementAt(i).ID))
            {
                AG2Action action = actionToInputMap.get(oppInputs.elementAt(i).ID);
                listener.actionReleased(action, playerNum);
            }
        }

    }

    /**
     * Only the action is cleared on stop; the button reference is kept until _deallocateClass.
     */
    @Override
    public void startRecording(AG2Action actionToRecord, GUIButtonToggle button)
    {
        isRecording = true;
        this.actionToRecord = actionToRecord;
        this.recordingBtn = button;
    }

    @Override
    public void stopRecording()
    {
        isRecording = false;
        actionToRecord = null;
    }

    @Override
    public boolean isRecording()
    {
        return isRecording;
    }

    @Override
    public String getKeyName(AG2Action action)
    {
        String keyName = "";

        // Returns an empty string for an unmapped action; otherwise one display name per input,
        // joined by commas.
        boolean hasValue = containsAction(actionToInputMap, action);

        if (hasValue)
        {
            ArrayList<Integer> inputID = getInput(actionToInputMap, action);

            keyName = "";

            for (int i = 0; i < inputID.size(); i++)
            {
                if (i > 0) keyName += ",";
                Integer k = inputID.elementAt(i);
                // A null name means the ID is not a known button, so the AxisInput display strings
                // are searched for a matching ID instead.
                String buttonName = XboxConstants.toString(k.intValue());
                if (buttonName != null)
                    keyName += buttonName;
                else
                {
                    AxisInput[] allInputs = AxisInput.values();
                    for (int i2 = 0; i2 < allInputs.length; i2++)
                    {
                        if (k.intValue() == allInputs[i2].ID)
                        {
                            keyName += allInputs[i2].keyString;
                        }
                    }
                }
            }
        }

        return keyName;
    }

    public AxisInput translateAxis(Controller controller, int axisCode, float value)
    {
        // Thresholds are strict, so a value of exactly 0.5 or -0.5 counts as center.
        if (axisCode == 1)
        {
            //positive values are treated as up
            if (value > AXIS_THRESHOLD_STICKS)
                return AxisInput.LEFT_STICK_UP;

            else if (value < -AXIS_THRESHOLD_STICKS)
                return AxisInput.LEFT_STICK_DOWN;

                //center position
            else
                return AxisInput.LEFT_STICK_VERT_CENTER;
        } else if (axisCode == 0)
        {
            //right
            if (value > AXIS_THRESHOLD_STICKS)
                return AxisInput.LEFT_STICK_RIGHT;

                //left
            else if (value < -AXIS_THRESHOLD_STICKS)
                return AxisInput.LEFT_STICK_LEFT;

                //center position
            else
                return AxisInput.LEFT_STICK_HORIZ_CENTER;
        } else if (axisCode == 3)
        {
            //positive values are treated as up
            if (value > AXIS_THRESHOLD_STICKS)
                return AxisInput.RIGHT_STICK_UP;

            else if (value < -AXIS_THRESHOLD_STICKS)
                return AxisInput.RIGHT_STICK_DOWN;

                //center position
            else
                return AxisInput.RIGHT_STICK_VERT_CENTER;
        } else if (axisCode == 2)
        {
            //right
            if (value > AXIS_THRESHOLD_STICKS)
                return AxisInput.RIGHT_STICK_RIGHT;

                //left
            else if (value < -AXIS_THRESHOLD_STICKS)
                return AxisInput.RIGHT_STICK_LEFT;

                //center position
            else
                return AxisInput.RIGHT_STICK_HORIZ_CENTER;
        } else if (axisCode == 4)
        {
            // Anything at or below the threshold, negative values included, counts as released;
            // releasing the trigger yields LEFT_TRIGGER_RELEASED, whose opposite link then
            // releases CHARGE_GUN under the default mapping.
            if (value > AXIS_THRESHOLD_TRIGGER)
                return AxisInput.LEFT_TRIGGER_PRESSED;
            else
                return AxisInput.LEFT_TRIGGER_RELEASED;
        } else if (axisCode == 5)
        {
            if (value > AXIS_THRESHOLD_TRIGGER)
                return AxisInput.RIGHT_TRIGGER_PRESSED;
            else
                return AxisInput.RIGHT_TRIGGER_RELEASED;
        } else
            return null;
    }

    public AxisInput translatePov(Controller controller, int axisCode, PovDirection direction)
    {
        if (direction == PovDirection.north || direction == PovDirection.northWest || direction == PovDirection.northEast)
            return AxisInput.DPAD_UP;
        else if (direction == PovDirection.south || direction == PovDirection.southEast || direction == PovDirection.southWest)
            return AxisInput.DPAD_DOWN;
        else if (direction == PovDirection.west)
            return AxisInput.DPAD_LEFT;
        else if (direction == PovDirection.east)
            return AxisInput.DPAD_RIGHT;
        else if (direction == PovDirection.center)
            return AxisInput.DPAD_CENTER;

        return null;
    }

    public static void _deallocateStatic()
    {
    }

    /**
     * Each state of a stick, trigger or D-pad has an ID used as a map key, a display string, a
     * flag that blocks recording, and a list of opposite states released when it becomes active.
     */
    public enum AxisInput
    {
        LEFT_STICK_LEFT(8000, "LS-Left"),
        LEFT_STICK_RIGHT(8001, "LS-Right"),
        LEFT_STICK_UP(8002, "LS-Up"),
        LEFT_STICK_DOWN(8003, "LS-Down"),

        /**
         * The boolean form marks states that record skips and that only serve to release their
         * opposites.
         */
        LEFT_STICK_HORIZ_CENTER(8004, true, "LS-Center1"),
        LEFT_STICK_VERT_CENTER(8005, true, "LS-Center2"),

        RIGHT_STICK_LEFT(8006, "RS-Left"),
        RIGHT_STICK_RIGHT(8007, "RS-Right"),
        RIGHT_STICK_UP(8008, "RS-Up"),
        RIGHT_STICK_DOWN(8009, "RS-Down"),

        RIGHT_STICK_HORIZ_CENTER(8010, true, "RS-Center1"),
        RIGHT_STICK_VERT_CENTER(8011, true, "RS-Center2"),

        DPAD_RIGHT(8012, "D-Right"),
        DPAD_LEFT(8013, "D-Left"),
        DPAD_UP(8014, "D-Up"),
        DPAD_DOWN(8015, "D-Down"),

        DPAD_CENTER(8016, true, "D-Center"),

        LEFT_TRIGGER_PRESSED(8017, "LT"),
        RIGHT_TRIGGER_PRESSED(8018, "RT"),

        RIGHT_TRIGGER_RELEASED(8019, true, "RT-Release"),
        LEFT_TRIGGER_RELEASED(8020, true, "LT-Release");


        int ID;
        boolean pressed;
        boolean ignoreMapping;
        ArrayList<AxisInput> oppositeInputs;

        String keyString;

        private AxisInput(int ID, boolean ignoreMapping, String keyString)
        {
            this.ID = ID;
            oppositeInputs = new ArrayList<AxisInput>();

            this.ignoreMapping = ignoreMapping;
            this.keyString = keyString;
        }

        private AxisInput(int ID, String keyString)
        {
            this(ID, false, keyString);
        }

        /**
         * Reverse lookup from the display string to the ID, with -1 when nothing matches.
         */
        public static int getID(String keyString)
        {
            AxisInput[] all = AxisInput.values();
            for (int i = 0; i < all.length; i++)
            {
                AxisInput cur = all[i];
                if (cur.keyString.equals(keyString))
                    return cur.ID;
            }
            return -1;
        }

        /**
         * Links both directions at once and skips entries already present, so repeated calls are
         * harmless.
         */
        public void setOpposites(AxisInput input)
        {
            if (!oppositeInputs.contains(input))
                oppositeInputs.addElement(input);
            if (!input.oppositeInputs.contains(this))
                input.oppositeInputs.addElement(this);
        }

        public void setOpposites(ArrayList<AxisInput> opposites)
        {
            for (int i = 0; i < opposites.size(); i++)
            {
                setOpposites(opposites.elementAt(i));
            }
        }

        public void setOpposites(AxisInput... opposites)
        {
            for (int i = 0; i < opposites.length; i++)
            {
                setOpposites(opposites[i]);
            }
        }

        @Override
        public String toString()
        {
            // Returns the display string, so string joins and debug output show, for example,
            // "LS-Left" instead of the constant name.
            return keyString;
        }
    }
}
