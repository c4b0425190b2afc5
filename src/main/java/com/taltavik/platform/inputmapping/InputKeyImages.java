/*
 * Builds and releases two static lookup tables that map input codes to button images loaded from
 * one shared keys directory. loadArrowKeyImages fills the keyboard table and loadControllerImages
 * fills the controller table; each call replaces its table with a fresh dictionary. deallocate
 * disposes every bitmap in whichever tables exist and sets both fields back to null, so the tables
 * have to be loaded again before any lookup.
 */
package com.taltavik.platform.inputmapping;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class InputKeyImages {
    /**
     * Keyboard key code to key image; null until loadArrowKeyImages runs and again after
     * deallocate.
     */
    public static DictionaryKeyValue<Integer, Bitmap> keyboardImages;

    /**
     * Controller button or axis-direction ID to image; null until loadControllerImages runs and
     * again after deallocate.
     */
    public static DictionaryKeyValue<Integer, Bitmap> controllerImages;
    /**
     * Although this is an instance method, it works on the shared static tables. Each bitmap is
     * disposed through a key lookup while iterating, and only then is the table cleared, because
     * clearing first would leave nothing to dispose. The null checks make a second call, or a call
     * before loading, do nothing.
     */
    public void deallocate() {
        if(controllerImages !=null){
            Iterator<Integer> iterator = controllerImages.getIterator();
            while(iterator.moveNext()){
                Integer key = iterator.currentElement();
                controllerImages.get(key).dispose();
            }
            controllerImages.clear();
            controllerImages = null;
        }
        if(keyboardImages !=null){
            Iterator<Integer> iterator = keyboardImages.getIterator();
            while(iterator.moveNext()){
                Integer key = iterator.currentElement();
                keyboardImages.get(key).dispose();
            }
            keyboardImages.clear();
            keyboardImages = null;
        }

    }

    public static void loadControllerImages(){
        // Every controller image sits under the XboxKeys subfolder of this directory, so each
        // entry is the directory plus a relative file name.
        String directoryPath = "Images/GUI/GamePlayView/tutorialImages/keys/";
        String fileName;
        controllerImages = new DictionaryKeyValue<>();


        // The face buttons and bumpers are keyed by XboxConstants values, while stick, D-pad and
        // trigger directions are keyed by the ID of an XboxMapping.AxisInput entry, so one table
        // holds both kinds of input.
        fileName = "XboxKeys/A.png";
        controllerImages.put(XboxConstants.A, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/B.png";
        controllerImages.put(XboxConstants.B, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/X.png";
        controllerImages.put(XboxConstants.X, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/Y.png";
        controllerImages.put(XboxConstants.Y, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/LS-Left.png";
        controllerImages.put(XboxMapping.AxisInput.LEFT_STICK_LEFT.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/LS-Right.png";
        controllerImages.put(XboxMapping.AxisInput.LEFT_STICK_RIGHT.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/LS-Up.png";
        controllerImages.put(XboxMapping.AxisInput.LEFT_STICK_UP.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/LS-Down.png";
        controllerImages.put(XboxMapping.AxisInput.LEFT_STICK_DOWN.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/RS-Left.png";
        controllerImages.put(XboxMapping.AxisInput.RIGHT_STICK_LEFT.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/RS-Right.png";
        controllerImages.put(XboxMapping.AxisInput.RIGHT_STICK_RIGHT.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/RS-Up.png";
        controllerImages.put(XboxMapping.AxisInput.RIGHT_STICK_UP.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/RS-Down.png";
        controllerImages.put(XboxMapping.AxisInput.RIGHT_STICK_DOWN.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/D-Left.png";
        controllerImages.put(XboxMapping.AxisInput.DPAD_LEFT.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/D-Right.png";
        controllerImages.put(XboxMapping.AxisInput.DPAD_RIGHT.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/D-Up.png";
        controllerImages.put(XboxMapping.AxisInput.DPAD_UP.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/D-Down.png";
        controllerImages.put(XboxMapping.AxisInput.DPAD_DOWN.ID, new Bitmap(directoryPath + fileName));

        fileName = "XboxKeys/RT.png";
        // Triggers are keyed only by their pressed axis entries, so a lookup for any other trigger
        // state finds no image.
        controllerImages.put(XboxMapping.AxisInput.RIGHT_TRIGGER_PRESSED.ID, new Bitmap(directoryPath + fileName));


        fileName = "XboxKeys/LT.png";
        controllerImages.put(XboxMapping.AxisInput.LEFT_TRIGGER_PRESSED.ID, new Bitmap(directoryPath + fileName));


        fileName = "XboxKeys/LB.png";
        controllerImages.put(XboxConstants.L_BUMPER, new Bitmap(directoryPath + fileName));


        fileName = "XboxKeys/RB.png";
        controllerImages.put(XboxConstants.R_BUMPER, new Bitmap(directoryPath + fileName));

    }

    public static void loadArrowKeyImages() {
        // A new dictionary is created on every call, before any put, so entries from an earlier
        // load are not kept in the new table.
        keyboardImages = new DictionaryKeyValue<>();
        String directoryPath = "Images/GUI/GamePlayView/tutorialImages/keys/";
        String fileName;


        // The arrow images use keys 19 to 22 out of file order: down is 20, left 21, right 22 and
        // up 19.
        fileName = "arrowKeys/downArrow.png";
        keyboardImages.put(20, new Bitmap(directoryPath + fileName));

        fileName = "arrowKeys/leftArrow.png";
        keyboardImages.put(21, new Bitmap(directoryPath + fileName));

        fileName = "arrowKeys/rightArrow.png";
        keyboardImages.put(22, new Bitmap(directoryPath + fileName));

        fileName = "arrowKeys/upArrow.png";
        keyboardImages.put(19, new Bitmap(directoryPath + fileName));

        fileName = "alphabets/";
        // Both counters advance together, so the letter and the key code stay in step. For
        // example, i = 65 casts to 'A' and is stored under key 29, and i = 90 gives 'Z' under key
        // 54.
        for (int i = 65, j = 29; i <= 90; i++, j++) {
            keyboardImages.put(j, new Bitmap(directoryPath + fileName + (char) i + ".png"));
        }

        fileName = "functionKeys/";
        // Stores F1 through F12 under keys 244 to 255. For example, i = 1 with j = 244 loads
        // functionKeys/F1.png.
        for (int i = 1, j = 244; i <= 12; i++, j++) {
            keyboardImages.put(j, new Bitmap(directoryPath + fileName + "F" + i + ".png"));
        }

        fileName = "numPad/";
        // Chars 48 to 57 cast to the digits '0' to '9', so numPad/0.png through numPad/9.png land
        // on keys 144 to 153.
        for (int i = 48, j = 144; i <= 57; i++, j++) {
            keyboardImages.put(j, new Bitmap(directoryPath + fileName + (char) i + ".png"));
        }
        // fileName still holds numPad/ here, so the asterisk and plus images are read from that
        // folder as well.
        keyboardImages.put(17, new Bitmap(directoryPath + fileName + "numpad_asterisk" + ".png"));
        keyboardImages.put(81, new Bitmap(directoryPath + fileName + "numpad_plus" + ".png"));

        // Setting the subfolder to empty makes these editing and modifier key images load straight
        // from the keys directory.
        fileName = "";
        keyboardImages.put(67, new Bitmap(directoryPath + fileName + "backspace" + ".png"));
        keyboardImages.put(129, new Bitmap(directoryPath + fileName + "CtrlLeft" + ".png"));
        keyboardImages.put(59, new Bitmap(directoryPath + fileName + "ShiftLeft" + ".png"));
        keyboardImages.put(130, new Bitmap(directoryPath + fileName + "CtrlRight" + ".png"));
        keyboardImages.put(60, new Bitmap(directoryPath + fileName + "ShiftRight" + ".png"));
        keyboardImages.put(57, new Bitmap(directoryPath + fileName + "AltLeft" + ".png"));
        keyboardImages.put(58, new Bitmap(directoryPath + fileName + "AltRight" + ".png"));
        keyboardImages.put(112, new Bitmap(directoryPath + fileName + "Delete" + ".png"));
        keyboardImages.put(132, new Bitmap(directoryPath + fileName + "End" + ".png"));
        keyboardImages.put(3, new Bitmap(directoryPath + fileName + "Home" + ".png"));
        keyboardImages.put(133, new Bitmap(directoryPath + fileName + "Insert" + ".png"));
        keyboardImages.put(93, new Bitmap(directoryPath + fileName + "Page_Down" + ".png"));
        keyboardImages.put(92, new Bitmap(directoryPath + fileName + "Page_Up" + ".png"));
        keyboardImages.put(62, new Bitmap(directoryPath + fileName + "spacebar" + ".png"));
        keyboardImages.put(61, new Bitmap(directoryPath + fileName + "Tab" + ".png"));

        fileName = "punctuations/";
        // This repeats the digit file names from the numpad loop but reads them from punctuations/
        // and stores them under keys 7 to 16, which are separate from the numpad keys 144 to 153.
        for (int i = 48, j = 7; i <= 57; i++, j++) {
            keyboardImages.put(j, new Bitmap(directoryPath + fileName + (char) i + ".png"));
        }
        // These punctuation keys, like every key in this method, differ from each other, so no put
        // replaces an image stored earlier in the same load.
        keyboardImages.put(70, new Bitmap(directoryPath + fileName + "Equals" + ".png"));
        keyboardImages.put(56, new Bitmap(directoryPath + fileName + "Period" + ".png"));
        keyboardImages.put(55, new Bitmap(directoryPath + fileName + "Comma" + ".png"));
        keyboardImages.put(74, new Bitmap(directoryPath + fileName + "Semicolon" + ".png"));
        keyboardImages.put(75, new Bitmap(directoryPath + fileName + "Apostrophe" + ".png"));
        keyboardImages.put(69, new Bitmap(directoryPath + fileName + "Minus" + ".png"));
        keyboardImages.put(76, new Bitmap(directoryPath + fileName + "Slash" + ".png"));
        keyboardImages.put(73, new Bitmap(directoryPath + fileName + "Backslash" + ".png"));
        keyboardImages.put(68, new Bitmap(directoryPath + fileName + "Grave" + ".png"));
        keyboardImages.put(71, new Bitmap(directoryPath + fileName + "LeftBracket" + ".png"));
        keyboardImages.put(72, new Bitmap(directoryPath + fileName + "RightBracket" + ".png"));

    }
}
