/*
 * Builds an in-game debug panel: a small Debug button that, when tapped, opens a full-screen
 * overlay of toggle buttons, one per named debug feature, plus Close, Run GC, Select All, Clear
 * All and Enter Code. Each toggle's stateIndex (0 or 1) is pushed to Debug by
 * checkButtonStateAndActivateDebugs, which activates and saves each feature by its label. The same
 * states are packed into a hexadecimal code shown at the bottom, and a typed code can restore a
 * whole setup. The constructor calls initScreen, and the input and paint handlers use the buttons
 * without null checks, so they must not run after _deallocateClass has cleared them.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.debug.DebugView;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class DebugConfigView extends DebugView {
    /**
     * Static, so the open or closed state is shared by every instance; while false only debugBtn
     * is painted and releases are ignored.
     */
    public static boolean showConfig = false;
    private GUIObject clearAllBtn;
    private GUIObject selectAllBtn;
    private GUIObject runGCButton;
    private GUIObject enterCodeBtn;
    private GUIObject nextButton;
    private GUIObject previousButton;
    private ArrayList<GUIObject> buttons;
    /**
     * Hex code of the current toggle states, recomputed by refreshCodeString after every change
     * and drawn beside the Enter Code button.
     */
    private String codeStr;
    /**
     * Set in initScreen to 10% and 89% of screen height, these are the Y positions of the two
     * yellow lines that frame the toggle grid.
     */
    private float topLineY;
    private float bottomLineY;
    private boolean nextPage;
    private GUIObject debugBtn;
    private GUIObject closeButton;
    /**
     * Re-entrancy guard for _deallocateClass, set while it runs so that a nested call back into it
     * returns at once.
     */
    boolean blockDeallocation = false;

    public DebugConfigView() {
        initScreen();
    }

    public static void _initStatic() {
        showConfig = false;
    }

    public static void _deallocateStatic() {
    }

    public void deallocate() {
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {
    }

    @Override
    public void paint(PolygonSpriteBatch polybatch, float alpha) {
    }

    @Override
    public void userInputReceived(int requestId, String input) {
        // 123 is the request id that the Enter Code button passes to PlatformService.getUserInput,
        // so only replies to that prompt are applied; a null or empty reply leaves every state
        // unchanged.
        if (requestId == 123) {
            if (input == null || input.equals("")) {
                return;
            } else {
                applyCode(input.trim());
            }

        }
    }

    @Override
    public void userSelectionReceived(int requestId, int selectedIndex, String[] options) {

    }

    @Override
    public void handleSwipe(int horizontalAmount, int verticalAmount) {
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
        // While the entity editor's controls are shown, taps are left to the editor.
        if (DebugEntityEditor.controlShown) return;
        // Opening the panel re-applies every toggle's current state through Debug.
        if (!showConfig && debugBtn.containsPoint(x, y)) {
            showConfig = true;
            checkButtonStateAndActivateDebugs();
        }
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
    }

    @Override
    public void pointerReleased(int pointer, int x, int y) {
        if (DebugEntityEditor.controlShown) return;
        if (!showConfig) {
            return;
        }

        // Close returns before any other check, so a release on it never toggles anything else.
        if (closeButton.containsPoint(x, y)) {
            showConfig = false;
            return;
        }
        if (runGCButton.containsPoint(x, y)) {
            System.gc();
        }

        // Every toggle whose bounds contain the point is flipped, and after each flip the whole
        // state set is re-applied and the code is recomputed.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.elementAt(i).containsPoint(x, y)) {
                buttons.elementAt(i).toggle();

                checkButtonStateAndActivateDebugs();
                refreshCodeString();
            }

        }
        if (selectAllBtn.containsPoint(x, y)) {
            selectAll();
            checkButtonStateAndActivateDebugs();
            refreshCodeString();
        } else if (clearAllBtn.containsPoint(x, y)) {
            clearAll();
            checkButtonStateAndActivateDebugs();
            refreshCodeString();
        }
        // The typed reply arrives later through userInputReceived with the same id, 123.
        if (enterCodeBtn.containsPoint(x, y)) {
            PlatformService.getUserInput(123, "Enter Code");
        }


    }

    @Override
    public void keyPressed(int scanCode, int keyModifier) {
    }

    @Override
    public void keyReleased(int scanCode, int keyModifier) {
    }

    @Override
    public void keyRepeated(int scanCode, int keyModifier) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void onActivate(String prevId) {
    }

    @Override
    public void onDeactivate(String nextId) {
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void update() {
    }

    @Override
    public void _deallocateClass() {
        // A nested call made while cleanup is running stops here.
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (debugBtn != null) debugBtn._deallocateClass();
        debugBtn = null;
        if (closeButton != null) closeButton._deallocateClass();
        closeButton = null;
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.elementAt(i) != null) buttons.elementAt(i)._deallocateClass();
            }
            // Each element is deallocated before the list is emptied and dropped.
            buttons.removeAllElements();
        }
        buttons = null;
        if (clearAllBtn != null) clearAllBtn._deallocateClass();
        clearAllBtn = null;
        if (selectAllBtn != null) selectAllBtn._deallocateClass();
        selectAllBtn = null;
        if (runGCButton != null) runGCButton._deallocateClass();
        runGCButton = null;
        if (enterCodeBtn != null) enterCodeBtn._deallocateClass();
        enterCodeBtn = null;
        if (nextButton != null) nextButton._deallocateClass();
        nextButton = null;
        if (previousButton != null) previousButton._deallocateClass();
        previousButton = null;

        // The parent cleanup runs after this class has released its own GUI objects, and the flag
        // is then cleared so a later call can run again.
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void initScreen() {
        // Positioned at 50% of screen width and 10% of screen height.
        debugBtn = GUIObject.getStringGUIObject(ID, "Debug (9)",
                (int) (GameManager.screenWidth * 0.5f),
                (int) (GameManager.screenHeight * 0.1f),
                Bitmap.font.stringWidth("Debug (9)0") + 10, Bitmap.font.stringHeight() + 10);
        bottomLineY = GameManager.screenHeight * 0.89f;
        topLineY = GameManager.screenHeight * 0.1f;
        closeButton = createButton("Close", 0.8f, 0.94f);
        runGCButton = createButton("Run GC", 0.1f, 0.94f);
        clearAllBtn = createButton("Clear All", 0.4f, 0.05f);
        selectAllBtn = createButton("Select All", 0.6f, 0.05f);
        enterCodeBtn = createButton("Enter Code", 0.8f, 0.05f);
        nextButton = createButton("Next", 0.9f, 0.8f);
        previousButton = createButton("Previous", 0.2f, 0.8f);
        buttons = new ArrayList<>();
        // List order is part of the code format: in generateCode and applyCode, button i is the
        // bit right after the sentinel plus i, so inserting or reordering entries changes what
        // existing codes mean. The toggles sit in three columns at 20%, 50% and 80% of screen
        // width, with rows about 7% of the height apart.
        buttons.addElement(createDebugButton("Top Level Debug (9)", 0.2f, 0.14f));
        buttons.addElement(createDebugButton("Free Scroller", 0.2f, 0.21000001f));
        buttons.addElement(createDebugButton("Gestures", 0.2f, 0.28f));
        buttons.addElement(createDebugButton("Logger", 0.2f, 0.35f));
        buttons.addElement(createDebugButton("Relation Viewer (P)", 0.2f, 0.42f));
        buttons.addElement(createDebugButton("Ruler", 0.2f, 0.48999998f));
        buttons.addElement(createDebugButton("Infinite HP", 0.2f, 0.56f));
        buttons.addElement(createDebugButton("Entity names", 0.2f, 0.63f));
        buttons.addElement(createDebugButton("FPS", 0.2f, 0.7f));
        buttons.addElement(createDebugButton("Entity Selector", 0.2f, 0.77f));
        buttons.addElement(createDebugButton("Spawn Points", 0.2f, 0.84f));

        buttons.addElement(createDebugButton("Display Gameplay Attributes", 0.5f, 0.14f));
        buttons.addElement(createDebugButton("Display Performance Attributes", 0.5f, 0.21000001f));
        buttons.addElement(createDebugButton("Screen Recorder", 0.5f, 0.28f));
        buttons.addElement(createDebugButton("Collisions And Paths (C)", 0.5f, 0.35f));
        buttons.addElement(createDebugButton("Speed Controller", 0.5f, 0.42f));
        buttons.addElement(createDebugButton("Show Grid (G)", 0.5f, 0.48999998f));
        buttons.addElement(createDebugButton("Decoration Transparent", 0.5f, 0.56f));
        buttons.addElement(createDebugButton("Bitmap debug", 0.5f, 0.63f));
        buttons.addElement(createDebugButton("Infinite Jumps", 0.5f, 0.70f));
        buttons.addElement(createDebugButton("Infinite Ammo", 0.5f, 0.77f));
        buttons.addElement(createDebugButton("Sounds", 0.5f, 0.84f));

        buttons.addElement(createDebugButton("Infinite Lives", 0.8f, 0.14f));
        buttons.addElement(createDebugButton("High Damage", 0.8f, 0.21000001f));
        buttons.addElement(createDebugButton("Entity Editor", 0.8f, 0.28f));
        buttons.addElement(createDebugButton("Hide GameObjects", 0.8f, 0.35f));
        buttons.addElement(createDebugButton("Show Entity Properties", 0.8f, 0.42f));
        buttons.addElement(createDebugButton("Display Cinematic Attributes", 0.8f, 0.48999998f));



        // Seeds each toggle from Debug's current activation for its label, so reopening the panel
        // shows what is already on; the labels are the keys Debug uses.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.elementAt(i).stateIndex = Debug.isDebugActivated(buttons.elementAt(i).strName) ? 1 : 0;


        }

        refreshCodeString();


    }

    private GUIObject createButton(String strName, float gx, float gy) {
        // Width is the label width plus 10 pixels of padding, and height is the font height plus
        // 10; gx and gy are fractions of the screen size that give the position.
        int w = (Bitmap.font.stringWidth(strName) + 10);
        return GUIObject.getStringGUIObject(ID, strName, (int) (GameManager.screenWidth * gx),
                (int) (GameManager.screenHeight * gy),
                w, Bitmap.font.stringHeight() + 10, 1.0f);

    }

    private GUIObject createDebugButton(String strName, float gx, float gy) {
        // Same as createButton except for the final argument, 0.8f instead of 1.0f.
        int w = (Bitmap.font.stringWidth(strName) + 10);
        return GUIObject.getStringGUIObject(ID, strName, (int) (GameManager.screenWidth * gx),
                (int) (GameManager.screenHeight * gy),
                w, Bitmap.font.stringHeight() + 10, 0.8f);

    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // On platforms other than Android, nothing is drawn while the entity editor's controls are
        // shown.
        if (!PlatformService.isAndroid() && DebugEntityEditor.controlShown) return;
        if (!showConfig) {
            debugBtn.paint(spriteBatch);
            return;
        }
        // Translucent black overlay (alpha 100, against 255 for the lines) covering the whole
        // screen behind the panel.
        Bitmap.fillColor(spriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 100);
        Bitmap.fillColor(spriteBatch, 0f, topLineY, GameManager.screenWidth, 2f, 255, 255, 0, 255);
        Bitmap.fillColor(spriteBatch, 0f, bottomLineY, GameManager.screenWidth, 2f, 255, 255, 0, 255);
        closeButton.paint(spriteBatch);
        runGCButton.paint(spriteBatch);

        paintPage(spriteBatch);
        selectAllBtn.paint(spriteBatch);
        clearAllBtn.paint(spriteBatch);
        // Centers the code text on 20% of screen width and 5% of screen height.
        Bitmap.drawString(spriteBatch, "Code: " + codeStr, GameManager.screenWidth * 0.2f - Bitmap.font.stringWidth("Code: " + codeStr) / 2,
                GameManager.screenHeight * 0.05f - Bitmap.font.stringHeight() / 2);
        enterCodeBtn.paint(spriteBatch);


    }

    private void paintPage(PolygonSpriteBatch spriteBatch) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.elementAt(i).paint(spriteBatch);

        }
    }

    private void selectAll() {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.elementAt(i).stateIndex = 1;
        }
    }

    private void clearAll() {
        for (int i = 0; i < buttons.size(); i++) {
            GUIObject obj = buttons.elementAt(i);
            // Matched by label, the top-level debug toggle is the only one Clear All leaves as it
            // is, so renaming it in initScreen makes Clear All turn it off too.
            if (!obj.strName.equals("Top Level Debug (9)")) {
                obj.stateIndex = 0;
            }
        }
    }

    private String generateCode() {
        // Slot 0 holds a constant 1 as a sentinel ahead of one slot per button, so the code always
        // has a leading 1 bit and leading cleared toggles are kept.
        int[] intArr = new int[buttons.size() + 1];
        intArr[0] = 1;
        for (int i = 0; i < buttons.size(); i++) {
            intArr[i + 1] = buttons.elementAt(i).stateIndex;
        }
        long hashNo = 0;
        int index = 0;
        // Reads the array as a binary number with the first slot most significant: the last button
        // is worth 2^0 and the sentinel 2^size. With the 28 buttons built in initScreen and only
        // Top Level Debug on, the value is 2^28 + 2^27 = 0x18000000, giving the code "18000000";
        // with all toggles off, the code is "10000000".
        for (int i = intArr.length - 1; i >= 0; i--) {
            hashNo += intArr[i] * Math.pow(2, index);
            index++;
        }
        String code = Long.toHexString(hashNo);
        return code;
    }

    private void applyCode(String code) {
        // Non-hex text, or a value that does not fit in an int, is ignored.
        int dec;
        try {
            dec = Integer.parseInt(code, 16);
        } catch (NumberFormatException e) {
            return;
        }
        // toBinaryString drops leading zeros, so character 0 is the sentinel and character i is
        // the state of button i-1; "18000000" yields "11" followed by 27 zeros, which turns on the
        // first button only. Buttons beyond the end of a shorter string keep their current state.
        String s = Integer.toBinaryString(dec);
        for (int i = 1; i < s.length() && i <= buttons.size(); i++) {
            char c = s.charAt(i);
            buttons.elementAt(i - 1).stateIndex = Integer.parseInt("" + c);

        }
        // Applies the decoded states to Debug and regenerates the code from the buttons.
        checkButtonStateAndActivateDebugs();
        refreshCodeString();

    }

    private void refreshCodeString() {
        codeStr = generateCode();
    }

    /**
     * Called after every state change: a stateIndex of 1 activates the labelled feature and any
     * other value deactivates it, and each result is also saved through Debug.
     */
    public void checkButtonStateAndActivateDebugs() {
        for (int i = 0; i < buttons.size(); i++) {
            GUIObject obj = buttons.elementAt(i);
            boolean toggle = (obj.stateIndex == 1);
            Debug.toggleDebugActivation(obj.strName, toggle);
            Debug.saveDebugStateInStorage(obj.strName, toggle);
        }
    }
}
