/*
 * Keeps one shared registry of selectable buttons and the current selection, so menus can be
 * driven by direction keys and a select key. Buttons enter through the addButton overloads,
 * including bounding boxes read from a Spine skeleton's default skin. keyReleased hands direction
 * keys to changeSelectedButton, which picks the nearest button in that direction, and
 * setNewSelectedButton moves the highlight and pointer onto it. update advances a sine pulse that
 * paint uses to size the selection corners. backup and restore park the list and selection while
 * another set of buttons temporarily takes their place; nearly all state is static, so instance
 * methods act on it too.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.StreetRacer.ViewLevelSelect;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GUIObjectAnimated;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectArea;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LinkedList;

import java.util.ListIterator;

public class ButtonSelector {

    /**
     * Created lazily by every addButton overload and by changeSelectedButton, and set to null
     * again by _deallocateClass.
     */
    public static ArrayList<SelectableButton> buttonsList;
    /**
     * Filled by backup and emptied by restore once its entries are copied back into buttonsList.
     */
    public static ArrayList<SelectableButton> backupList = new ArrayList<>();


    /**
     * While true, keyPressed, keyReleased, mouseMoved, update and paint return at once, and
     * getSelectedButton reports null.
     */
    private static boolean isDisabled;

    public static SelectableButton selectedButton;
    /**
     * Pulse phase in degrees, advanced by SCALING_SPEED on each update and reset to 0 whenever a
     * new button is selected.
     */
    static float scalingAngle = 0;
    final public static int SCALING_SPEED = 5;
    /**
     * Pulse amplitude as a fraction of the button size: an offset of 1 draws the corners at 1.1
     * times the width, and -1 draws them at 0.9 times.
     */
    final public static float SCALE_LIMIT = 0.1f;
    /**
     * Set from Utility.getSin(scalingAngle) in update and read by paint.
     */
    public static float currentScaleOffset = 0;

    /**
     * update deactivates this timer once its own update returns true.
     */
    private static Timer ignoreMouseMoveTimer = new Timer(0.1f);

    /**
     * Buttons flagged isBlackLayer by the LinkedList addButton overload; while one is on screen
     * and not ignored, navigation reaches only buttons drawn above it.
     */
    private static ArrayList<SelectableButton> blackLayer;

    public SelectableButton backedUpSelectedButton;
    /**
     * Captured by backup and selected again by restore.
     */
    public static SelectableButton selectionBeforeBackup;
    /**
     * True from backup until the next restore; restore does nothing while it is false.
     */
    public static boolean backed = false;


    /**
     * Clears only the selection; the button list, backups and black layer stay as they are.
     */
    public static void _deallocateStatic() {
        selectedButton = null;

    }

    // direction keys: 114..117, compared by the angle from the current node to sb
    private static boolean isButtonInTheDirectionOf(SelectableButton sb, SelectableButton node, int direction) {
        try {


            // With no current node, angles are measured from the screen centre, so the first key
            // press with nothing selected searches outward from the middle.
            float x = GameManager.screenWidth / 2;
            float y = GameManager.screenHeight / 2;
            float angle = -1;

            if (node != null) {
                x = node.getScreenPosX();
                y = node.getScreenPosY();
            }
            //if same sb return
            if (node == sb)
                return false;


            // The four 90-degree sectors share no angle, so a candidate can count for at most one
            // direction.
            switch (direction) {
                case 114:
                    angle = Utility.wrapAngle((float) Utility.getAngleOfLineWithHorizontal(x, y, sb.getScreenPosX(), sb.getScreenPosY()));
                    // For example, an angle of 90 counts for 114, while exactly 135 falls to 116
                    // because this sector's upper bound is open.
                    if (angle >= 45 && angle < 135)
                        return true;
                    break;

                case 115:
                    angle = Utility.wrapAngle((float) Utility.getAngleOfLineWithHorizontal(x, y, sb.getScreenPosX(), sb.getScreenPosY()));
                    if (angle >= 225 && angle < 315) {
                        return true;
                    }

                    break;

                case 116:
                    angle = Utility.wrapAngle((float) Utility.getAngleOfLineWithHorizontal(x, y, sb.getScreenPosX(), sb.getScreenPosY()));

                    if (angle >= 135 && angle < 225) {
                        return true;
                    }
                    break;
                case 117:
                    angle = Utility.wrapAngle((float) Utility.getAngleOfLineWithHorizontal(x, y, sb.getScreenPosX(), sb.getScreenPosY()));
                    // This sector is open at 45 and closed at 315, so an angle of exactly 315
                    // falls inside it.
                    if (angle < 45 || angle >= 315) {
                        return true;
                    }
                    break;

            }
        } catch (Exception e) {
        }


        // Unknown direction codes and any exception thrown inside the try, such as from a null sb,
        // both end here and report false.
        return false;
    }

    public static boolean isInsideScreen(SelectableButton button) {

        // Views with ID 505 or 12121 treat every button as on screen.
        if (GameManager.currentView != null && (GameManager.currentView.ID == 505 || GameManager.currentView.ID == 12121))
            return true;

        float x = button.getScreenPosX();
        float y = button.getScreenPosY();

        // A 10-pixel margin is allowed on each side, so a button centred at x = -5 still counts as
        // inside.
        return (x > -10 && x < GameManager.screenWidth + 10 && y > -10 && y < GameManager.screenHeight + 10);


    }


    /**
     * True as soon as any one element is on screen; an empty list gives false.
     */
    public static boolean isInsideScreen(ArrayList<SelectableButton> blackList1) {

        for (int i = 0; i < blackList1.size(); i++) {
            if (isInsideScreen(blackList1.elementAt(i)))
                return true;
        }

        return false;
    }

    /**
     * Copies the entries of list rather than the list itself, so later changes to buttonsList
     * leave the backup alone; a null list yields an empty backup.
     */
    public static void backup(ArrayList<SelectableButton> list) {
        try {
            Debug.print(backupList.size() + "\t" + (buttonsList != null ? buttonsList.size() : 0));
            backupList.removeAllElements();
            if (list == null) list = new ArrayList<>();
            for (Iterator<SelectableButton> it = list.getIterator(); it.moveNext();) {
                backupList.addElement(it.currentElement());
            }
            Debug.print(backupList.size() + "\t" + (buttonsList != null ? buttonsList.size() : 0));

            ButtonSelector.backed = true;
            // The current selection is stored alongside the list so restore can reselect it.
            selectionBeforeBackup = selectedButton;
        } catch (Exception e) {
        }
    }


    /**
     * Set during _deallocateClass so a nested call returns at once instead of tearing the same
     * state down twice.
     */
    boolean blockDeallocation = false;

    /**
     * Although this is an instance method, it clears static state shared by every caller. The next
     * addButton recreates buttonsList, and update checks the timer for null. selectedButton is
     * left in place.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        blackLayer = null;


        if (buttonsList != null)
            buttonsList.removeAllElements();
        buttonsList = null;

        if (ignoreMouseMoveTimer != null)
            ignoreMouseMoveTimer._deallocateClass();
        ignoreMouseMoveTimer = null;

        blockDeallocation = false;
    }


    public static ArrayList<SelectableButton> getButtonsList() {
        return buttonsList;
    }

    /**
     * @param node
     */
    private static void setNewSelectedButton(SelectableButton node) {
        // The old selection is dropped before any check, so passing null leaves nothing selected,
        // and passing the current button deselects it and selects it again, restarting the pulse.
        deselectPrevButton();


        if (node == null)
            return;

        if (selectedButton == node)
            return;


        selectedButton = node;

        if (selectedButton != null) {

            selectedButton.buttonSelected(true);
            // The scale multiplier and pulse angle are reset so the highlight starts at its base
            // size, and the pointer jumps to the button's centre.
            selectedButton.setScaleMultiplier(1);

            ButtonSelector.scalingAngle = 0;
            GameManager.setPointerPos(selectedButton.getScreenPosX(), selectedButton.getScreenPosY());

        }
    }

    /**
     * Tells the old button it lost selection before forgetting it; removeAllBtns clears the field
     * without this call.
     */
    public static void deselectPrevButton() {
        if (selectedButton != null) {
            selectedButton.buttonSelected(false);//reset the previous button
            selectedButton = null;
        }
    }

    /**
     * Buttons reporting shouldRemove are kept out of buttonsList, but the on-screen check and
     * black-layer collection still run for every button. Each on-screen button is selected in
     * turn, so the last on-screen one in the list ends up selected.
     */
    public void addButton(LinkedList<GUIButtonAbstract> buttons) {
        if (buttonsList == null) {
            buttonsList = new ArrayList<SelectableButton>();
        }
        for (ListIterator<GUIButtonAbstract> it = buttons.getIterator(); it.hasNext(); ) {
            GUIButtonAbstract button = it.next();
            if (!button.shouldRemove())
                buttonsList.addElement(button);
            if (ButtonSelector.isInsideScreen(button))
                setNewSelectedButton(button);


            if (button.isBlackLayer()) {
                if (blackLayer == null)
                    blackLayer = new ArrayList<SelectableButton>();
                blackLayer.addElement(button);
            }
        }
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public static void enable() {
        isDisabled = false;
    }

    public void disable() {
        isDisabled = true;
    }


    /**
     * Registers the button without changing the current selection.
     */
    public static void addButton(GUIObject newButton) {
        if (buttonsList == null) {

            buttonsList = new ArrayList<SelectableButton>();
        }
        buttonsList.addElement(newButton);

    }

    public void addButton(GUIButtonAbstract newButton) {
        if (buttonsList == null) {
            buttonsList = new ArrayList<SelectableButton>();
        }
        buttonsList.addElement(newButton);
    }

    public static void addButton(SelectableButton newButton, boolean setAsSelected) {
        if (buttonsList == null) {

            buttonsList = new ArrayList<SelectableButton>();
        }
        buttonsList.addElement(newButton);
        if (setAsSelected)
            setNewSelectedButton(newButton);
    }

    /**
     * Selects the first element, so an empty array throws once the loop is done.
     */
    public static void addButton(DialogBoxButton[] buttons) {
        if (buttonsList == null) {

            buttonsList = new ArrayList<SelectableButton>();
        }
        for (int i = 0; i < buttons.length; i++) {
            buttonsList.addElement(buttons[i]);
        }
        setNewSelectedButton(buttons[0]);

    }

    /**
     * Only the select key acts here, by pressing the button; its release comes later through
     * keyReleased, so a full press spans two calls.
     */
    public static void keyPressed(int key) {
        if (isDisabled)
            return;
        if (selectedButton == null)
            return;
        if (GameManager.playerTouched)
            return;

        // 118: select key
        if (key == 118) {
            selectedButton.press();
        }
    }

    /**
     * Any pointer movement drops the keyboard selection so the highlight does not linger under a
     * mouse user.
     */
    public void mouseMoved(int screenX, int screenY) {
        if (isDisabled || GameManager.playerTouched) return;


        deselectPrevButton();

    }

    /**
     * Moves both the cursor and the pointer onto the button. Passing null clears the selection,
     * because setNewSelectedButton deselects first, and prints a debug message.
     */
    public static void forceSetSelectableButton(SelectableButton button) {
        setNewSelectedButton(button);//reset the previous button

        if (button != null) {
            GameManager.setCursorPosition(selectedButton.getScreenPosX(), selectedButton.getScreenPosY());
            GameManager.setPointerPos(selectedButton.getScreenPosX(), selectedButton.getScreenPosY());
        } else
            Debug.print("forceSetSelectableButton null");


    }

    /**
     * The name comes from toString for LevelSelectArea, from the name field for other Entity types
     * and from getName for SpineBoxButton. LevelSelectArea is tested first, before the Entity
     * branch. Other types have no name and never match; the first match is returned.
     */
    public static SelectableButton getButtonByName(String name) {
        ArrayList<SelectableButton> list = getButtonsList();
        if (list == null)
            return null;


        for (Iterator<SelectableButton> it = list.getIterator(); it.moveNext(); ) {
            SelectableButton node = it.currentElement();
            String nodeName = null;

            if (node instanceof LevelSelectArea)
                nodeName = node.toString();
            else if (node instanceof Entity)
                nodeName = ((Entity) node).name;
            else if (node instanceof SpineBoxButton)
                nodeName = ((SpineBoxButton) node).getName();

            if (name.equals(nodeName)) {
                return node;
            }


        }
        return null;
    }


    public static void forceSetSelectableButton(String buttonName) {
        forceSetSelectableButton(getButtonByName(buttonName));
    }

    /*
     * triggered when key released
     * @param key
     */
    public static void keyReleased(int key) {

        // Direction keys act on release, and the cursor then follows the new selection.
        if (isDisabled || GameManager.playerTouched)
            return;

        // 114..117: direction keys, 118: select key
        switch (key) {
            case 116:
            case 117:
            case 114:
            case 115:
                changeSelectedButton(key);
                if(selectedButton!=null)
                GameManager.setCursorPosition(selectedButton.getScreenPosX(), selectedButton.getScreenPosY());

                break;
            case 118:
                if (selectedButton != null)
                    selectedButton.release();
                break;

            default:
                break;
        }
    }

    /**
     * Picks the closest button inside the direction's sector. From a selection at (100,100),
     * candidates in the sector at (100,160) and (100,300) lie 60 and 200 away, so the first wins.
     * If none qualify, selectedNode keeps the current button and it is reselected. An exception
     * aborts the change.
     */
    public static void changeSelectedButton(int direction) {

        try {

        if (buttonsList == null)
            buttonsList = new ArrayList<SelectableButton>();
        Iterator<SelectableButton> it = buttonsList.getIterator();
        SelectableButton selectedNode = selectedButton;

        Point a = new Point(), b = new Point();
        float minDist = Float.MAX_VALUE;

        while (it.moveNext()) {

            SelectableButton sb = it.currentElement();
            // on the level select view, keys 114/115 step through the levels by id
            if (GameManager.currentView instanceof ViewLevelSelect && (direction == 114 || direction == 115) && ButtonSelector.selectedButton instanceof GUIObjectAnimated) {
                int selectedButtonID = ((GUIObjectAnimated) ButtonSelector.selectedButton).levelID;
                int newId = selectedButtonID + 1;
                if (115 == direction)
                    newId = selectedButtonID - 1;
                for (int i = 0; i < buttonsList.getLength(); i++) {
                    if (buttonsList.elementAt(i) instanceof GUIObjectAnimated && ((GUIObjectAnimated) buttonsList.elementAt(i)).getID() == newId)
                        selectedNode = buttonsList.elementAt(i);


                }
                continue;
            } else if (GameManager.currentView instanceof ViewLevelSelect && direction == 116) {
                selectedNode = GameManager.currentView.forceSelect();
                continue;
            }
            // A candidate must lie in the sector, be on screen and sit above any active black
            // layer.
            if (isButtonInTheDirectionOf(sb, ButtonSelector.selectedButton, direction) && ButtonSelector.isInsideScreen(sb) && isAboveBlackLayer(sb)) {


                float dist;
                // Distance is measured from the same reference point that isButtonInTheDirectionOf
                // used, the screen centre when nothing is selected.
                if (ButtonSelector.selectedButton != null) {

                    a.x = ButtonSelector.selectedButton.getScreenPosX();
                    a.y = ButtonSelector.selectedButton.getScreenPosY();
                } else {
                    a.x = GameManager.screenWidth / 2;
                    a.y = GameManager.screenHeight / 2;

                }

                b.x = sb.getScreenPosX();
                b.y = sb.getScreenPosY();


                dist = Utility.getDistanceBetweenTwoPoints(b, a);

                // The strict comparison means that on equal distances the earlier button in the
                // list is kept.
                if (dist < minDist) {
                    selectedNode = sb;
                    minDist = dist;
                }

            }
        }





            setNewSelectedButton(selectedNode);


        }catch(Exception e){

        }
    }

    /**
     * Passes every button when there is no black layer, when all its entries are ignored or when
     * none is on screen; otherwise only GUI-painted buttons whose Z exceeds the layer's Z pass.
     */
    private static boolean isAboveBlackLayer(SelectableButton sb) {
        if (blackLayer == null || blackLayerIgnore() || !isInsideScreen(blackLayer))
            return true;

        return sb.isOnPaintGUI() ? (sb.getPositionZ() > blackLayerZ()) : false;
    }

    /**
     * Uses the first on-screen entry; the fallback 0 is not reached from isAboveBlackLayer, which
     * already checked that one is on screen.
     */
    private static double blackLayerZ() {

        for (int i = 0; i < blackLayer.size(); i++) {
            if (isInsideScreen(blackLayer.elementAt(i)))
                return blackLayer.elementAt(i).getPositionZ();
        }

        return 0;
    }

    /**
     * True only when every entry ignores itself, which includes an empty layer.
     */
    private static boolean blackLayerIgnore() {

        for (int i = 0; i < blackLayer.size(); i++) {
            if (!blackLayer.elementAt(i).ignore())
                return false;
        }

        return true;
    }

    /**
     * Bounds are strict, so a position exactly on an edge of the rectangle counts as outside.
     */
    public boolean isPositionInsideRect(Rect inputRect, SelectableButton node) {

        if (node.getScreenPosX() > inputRect.getLeft() && node.getScreenPosX() < inputRect.getRight() && node.getScreenPosY() > inputRect.getTop() && node.getScreenPosY() < inputRect.getBottom()) {
            return true;
        }
        return false;
    }


    public SelectableButton getSelectedButton() {
        if (isDisabled)
            return null;

        return selectedButton;
    }


    /**
     * Adds every element in order with no duplicate check and no selection change.
     */
    public static void addButton(ArrayList<? extends SelectableButton> areas) {
        if (buttonsList == null) {
            buttonsList = new ArrayList<SelectableButton>();
        }
        for (int i = 0; i < areas.size(); i++)
            buttonsList.addElement(((SelectableButton) areas.elementAt(i)));
    }

    public static void removeBtn(SelectableButton newButton) {
        if (buttonsList == null)
            return;
        buttonsList.removeElement(newButton);
    }

    /**
     * Removes every entry whose name matches through the iterator while walking the list; unlike
     * getButtonByName, LevelSelectArea is not matched through toString here.
     */
    public static void removeBtn(String buttonName) {
        if (buttonsList == null)
            return;
        ArrayList<SelectableButton> list = getButtonsList();
        if (list == null)
            return;
        for (Iterator<SelectableButton> it = list.getIterator(); it.moveNext(); ) {
            SelectableButton node = it.currentElement();
            String nodeName = null;
            if (node instanceof Entity)
                nodeName = ((Entity) node).name;
            else if (node instanceof SpineBoxButton)
                nodeName = ((SpineBoxButton) node).getName();

            if (buttonName.equals(nodeName)) {
                it.removeCurrentElement();
            }
        }


    }

    public void removeBtn(ArrayList<String> btnsToremove) {
        if (buttonsList == null)
            return;

        for (int i = 0; i < btnsToremove.size(); i++)
            removeBtn(btnsToremove.elementAt(i));
    }

    /**
     * Each bounding-box attachment in the default skin becomes a SpineBoxButton, added only if the
     * list does not already contain one it treats as equal. With setAsSelected, each visible,
     * non-ignored box is selected in turn, so the last one wins.
     */
    public static void addButton(CollisionSpine cs, boolean setAsSelected) {
        if (buttonsList == null) {
            buttonsList = new ArrayList<SelectableButton>();
        }
        for (Slot slot : cs.getSkeleton().getSlots()) for (Attachment attachment : defaultSkinAttachments(cs.getSkeleton(), slot)) {
            if (attachment instanceof BoundingBoxAttachment) {
                SpineBoxButton bba = new SpineBoxButton(cs.getSkeleton(), slot, (BoundingBoxAttachment) attachment);
                if (!buttonsList.contains(bba))
                    buttonsList.addElement(bba);
                if (setAsSelected && !bba.ignore()&&isInsideScreen(bba))
                    setNewSelectedButton(bba);

            }
        }
    }

    /**
     * The pulse moves 5 degrees per call and wraps to 1 after passing 360, so 360 stays and the
     * next call's 365 becomes 1, giving roughly 72 calls per cycle.
     */
    public static void update() {
        if (isDisabled || GameManager.playerTouched)
            return;

        if(ButtonSelector.selectedButton!=null) {
            GameManager.setPointerPos(selectedButton.getScreenPosX(), selectedButton.getScreenPosY());
            scalingAngle += SCALING_SPEED;

            if (scalingAngle > 360)
                scalingAngle = 1;
            currentScaleOffset = Utility.getSin(scalingAngle);
        }


        try {
            if (ignoreMouseMoveTimer != null && ignoreMouseMoveTimer.update())
                ignoreMouseMoveTimer.deactivate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void paint(PolygonSpriteBatch g) {
        if (isDisabled || GameManager.playerTouched)
            return;

        // The corner box is the button size times 1 + 0.1 times the pulse offset, for example 100
        // wide drawn at 105 when the offset is 0.5.
        if(ButtonSelector.selectedButton!=null)
        Bitmap.drawSelectionCorners(g, ButtonSelector.selectedButton.getScreenPosX(), ButtonSelector.selectedButton.getScreenPosY(), ButtonSelector.selectedButton.getSelectableButtonWidth() * (1 + SCALE_LIMIT * currentScaleOffset), ButtonSelector.selectedButton.getSelectableButtonHeight() * (1 + SCALE_LIMIT * currentScaleOffset));

    }

    /**
     * May return null when no black-layer button has been added.
     */
    public ArrayList<SelectableButton> getBLackLayers() {
        return blackLayer;
    }

    /**
     * Unlike the static CollisionSpine overload, this neither checks for duplicates nor changes
     * the selection.
     */
    public void addButton_alt(CollisionSpine cs) {
        if (buttonsList == null) {
            buttonsList = new ArrayList<SelectableButton>();
        }
        for (Slot slot : cs.getSkeleton().getSlots()) for (Attachment attachment : defaultSkinAttachments(cs.getSkeleton(), slot)) {
            if (attachment instanceof BoundingBoxAttachment) {
                buttonsList.addElement(new SpineBoxButton(cs.getSkeleton(), slot, (BoundingBoxAttachment) attachment));

            }
        }
    }

    /**
     * Clears the selection field directly, without notifying the button as deselectPrevButton
     * does.
     */
    public static void removeAllBtns() {
        if(buttonsList!=null)
        buttonsList.removeAllElements();
        selectedButton=null;
    }



    /**
     * Replaces the current buttons with the backed-up ones, then reselects what was selected when
     * backup ran.
     */
    public static void restore() {
        if(!backed)
            return;
        removeAllBtns();
        backed = false;
        for (Iterator<SelectableButton> it = backupList.getIterator(); it.moveNext(); ) {
            buttonsList.addElement(it.currentElement());
        }

        if(selectionBeforeBackup!=null){
            forceSetSelectableButton(selectionBeforeBackup);

        }
        // Emptied here so the next backup starts from nothing.
        backupList.removeAllElements();

    }

    /**
     * Only the skeleton's default skin is searched, so attachments that exist only in other skins
     * never become buttons.
     */
    private static Array<Attachment> defaultSkinAttachments(Skeleton skeleton, Slot slot) {
        Array<Attachment> attachments = new Array<>();
        skeleton.getData().getDefaultSkin().findAttachmentsForSlot(slot.getData().getIndex(), attachments);
        return attachments;
    }

    /**
     * Builds new SpineBoxButton objects for the lookup, so an entry is removed only when the list
     * treats it as matching one of these new objects.
     */
    public static void removeButton(Skeleton skeleton) {
        if (buttonsList == null)
            return;
        for (Slot slot : skeleton.getSlots()) for (Attachment attachment : defaultSkinAttachments(skeleton, slot)) {
            if (attachment instanceof BoundingBoxAttachment) {
                buttonsList.removeElement(new SpineBoxButton(skeleton, slot, (BoundingBoxAttachment) attachment));

            }
        }
    }
}
