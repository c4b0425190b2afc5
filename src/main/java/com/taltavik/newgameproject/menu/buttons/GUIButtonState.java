/*
 * One state of a multi-state button. It holds an on/off bitmap pair, on/off text decorations and a
 * ButtonAction list read from a JSON file under its state name. The owning button forwards press,
 * release and reset calls: a press switches to the on bitmap and text, a release runs the actions,
 * and a reset returns to off. Instances are built either from image paths, in which case they own
 * their bitmaps, or by copying another state, in which case they share its bitmaps and actions and
 * rebuild the text decorations at an offset.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.customDecorations.DecorationTextUnlockInfo;
import com.taltavik.platform.Bitmap;

public class GUIButtonState {

    public Bitmap currentImage;
    public String stateName;
    public Bitmap onBitmap, offBitmap;
    public DecorationText onText, offText;
    public String onTextString, offTextString;

    public String actionJsonVal;
    
    public ButtonAction actions[];
    boolean blockDeallocation = false;
    boolean isOn;
    /**
     * True for copies. _deallocateClass then skips disposing bitmaps, because the source state
     * owns them.
     */
    private boolean sharesBitmaps = false;

    /**
     * Copy constructor. Bitmaps and the actions array are shared with the source by reference, so
     * deallocating the copy leaves the bitmaps to the source to dispose.
     */
    public GUIButtonState(GUIButtonState guiButtonState, float posX, float poxY, GUIButtonMultiState guiButtonMultiState, int currencyCode) {
        offBitmap = guiButtonState.offBitmap;
        onBitmap = guiButtonState.onBitmap;
        stateName = guiButtonState.stateName;
        sharesBitmaps = true;

        // Both bitmaps are the source's objects, so downScaleTexture is applied to them again
        // here.
        if (offBitmap != null)
            Entity.downScaleTexture(offBitmap);

        if (onBitmap != null)
            Entity.downScaleTexture(onBitmap);

        // Unlock-info texts are rebuilt from the source's map info, shifted by posX and poxY,
        // linked to the multi-state button and added as its children. Plain DecorationText copies
        // are neither shifted nor added as children.
        if (guiButtonState.onText != null) {
            if (guiButtonState.onText instanceof DecorationTextUnlockInfo) {
                onText = new DecorationTextUnlockInfo(guiButtonState.onText.entityMapInfo);
                onText.position.x += posX;
                onText.position.y += poxY;
                onText.isGUIEntity = true;
                ((DecorationTextUnlockInfo) onText).guiButtonAbstract = guiButtonMultiState;
                ((DecorationTextUnlockInfo) onText).data = ((DecorationTextUnlockInfo) guiButtonState.onText).data;
                ((DecorationTextUnlockInfo) onText).currencyCode = currencyCode;
                guiButtonMultiState.addChild(onText);
                Debug.print(onText.position + " ON TEXT POS");
            } else
                onText = new DecorationText(guiButtonState.onText.entityMapInfo);
        }

        if (guiButtonState.offText != null) {
            if (guiButtonState.offText instanceof DecorationTextUnlockInfo) {

                offText = new DecorationTextUnlockInfo(guiButtonState.offText.entityMapInfo);
                offText.position.x += posX;
                offText.position.y += poxY;
                offText.isGUIEntity = true;
                ((DecorationTextUnlockInfo) offText).guiButtonAbstract = guiButtonMultiState;
                ((DecorationTextUnlockInfo) offText).resetCurrencyCode(currencyCode);
                ((DecorationTextUnlockInfo) offText).data = ((DecorationTextUnlockInfo) guiButtonState.offText).data;
                guiButtonMultiState.addChild(offText);
                Debug.print(offText.position + " OFF TEXT POS");
            } else
                offText = new DecorationText(guiButtonState.offText.entityMapInfo);
        }
        this.onBitmap = guiButtonState.onBitmap;
        this.offBitmap = guiButtonState.offBitmap;

        onTextString = guiButtonState.onTextString;
        offTextString = guiButtonState.offTextString;

        actionJsonVal = guiButtonState.actionJsonVal;
        // Shares the source's array, so changing an element affects both states.
        this.actions = guiButtonState.actions;

    }

    public GUIButtonState(String picOne, String picTwo, String onTextString, String offTextString, String stateName, String actionJsonVal, GUIButtonMultiState guiButtonMultiState) {
        // picTwo is the off image and picOne the on image. Each path is cut to what follows the
        // last "gameData/", so "a/gameData/ui/b.png" becomes "ui/b.png", and the map path loses
        // its ".map" suffix. A map path without ".map" makes substring throw.
        offBitmap = PolygonMap.getInstance().readTexture(picTwo.substring(picTwo.lastIndexOf("gameData/") + 9), guiButtonMultiState.entityMapInfo.mapPath.substring(0, guiButtonMultiState.entityMapInfo.mapPath.lastIndexOf(".map")));
        onBitmap = PolygonMap.getInstance().readTexture(picOne.substring(picOne.lastIndexOf("gameData/") + 9), guiButtonMultiState.entityMapInfo.mapPath.substring(0, guiButtonMultiState.entityMapInfo.mapPath.lastIndexOf(".map")));

        if (offBitmap != null)
            Entity.downScaleTexture(offBitmap);

        if (onBitmap != null)
            Entity.downScaleTexture(onBitmap);
        this.stateName = stateName;
        this.onTextString = onTextString;
        this.offTextString = offTextString;
        this.actionJsonVal = actionJsonVal;
        // stateName must be assigned before this call, since the JSON lookup is keyed by it. The
        // call can dispatch to a subclass override before that subclass's constructor body runs.
        populateActionsFromJson(actionJsonVal, guiButtonMultiState);

        isOn = false;
        setVisualState(isOn);
    }

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        // Text decorations are always deallocated, even for copies, because each state creates its
        // own.
        if (onText != null)
            onText._deallocateClass();
        onText = null;
        if (offText != null)
            offText._deallocateClass();
        offText = null;

        if (currentImage != null && !sharesBitmaps)
            currentImage.dispose();
        currentImage = null;
        if (onBitmap != null && !sharesBitmaps)
            onBitmap.dispose();
        onBitmap = null;
        if (offBitmap != null && !sharesBitmaps)
            offBitmap.dispose();
        offBitmap = null;

        actions = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public void setCurrencyCodeOfText(int currencyCode) {
        if (onText != null) {
            if (onText instanceof DecorationTextUnlockInfo) {
                ((DecorationTextUnlockInfo) onText).resetCurrencyCode(currencyCode);
            }
        }

        if (offText != null) {
            if (offText instanceof DecorationTextUnlockInfo) {
                ((DecorationTextUnlockInfo) offText).resetCurrencyCode(currencyCode);
            }
        }
    }

    public void updateState(GUIButtonAbstract guiButtonAbstract) {
        if (onText != null)
            onText.update();
        if (offText != null)
            offText.update();
    }

    /**
     * Reads the object stored under stateName and builds actions from its "on" list only. A
     * missing entry leaves actions null, so doAction does nothing.
     */
    public void populateActionsFromJson(String path, GUIButtonMultiState guiButtonMultiState) {

        if (path != null) {
            JsonValue obj = new JsonReader().parse(Gdx.files.internal(path));
            JsonValue actionObj = obj.get(stateName);
            if (actionObj != null)
                actions = setUpActionsList(actionObj.get("on"), guiButtonMultiState);
        }
    }

    public Bitmap resetButtonWithoutAction(GUIButtonAbstract guiButtonAbstract) {
        isOn = false;

        setVisualState(isOn);
        // Always returns the off bitmap, after hiding the on text and showing the off text.
        setTextAccordingToState();

        return currentImage;
    }

    public void initialText() {
        // Both texts come from the global entity name table, and a name not found leaves the field
        // null.
        onText = (DecorationText) (PolygonMap.entityNameTable.get(onTextString));
        offText = (DecorationText) (PolygonMap.entityNameTable.get(offTextString));


        if (onText != null)
            onText.setRemove(true);
        if (offText != null)
            offText.setRemove(true);

        // The on text takes the off text's offsets so both labels occupy the same spot when they
        // swap.
        if (onText != null && offText != null) {
            onText.topOffsetPercent = offText.topOffsetPercent;
            onText.leftOffsetPercent = offText.leftOffsetPercent;
        }
    }

    public void hideOnText(boolean hide) {
        if (onText != null)
            onText.setHideText(hide);
    }

    public void doAction(GUIButtonAbstract guiButtonAbstract) {
        if (actions == null)
            return;

        for (int i = 0; i < actions.length; i++) {
            actions[i].execute(PolygonMap.getInstance(), guiButtonAbstract);
        }
    }

    public void hideOffText(boolean hide) {
        if (offText != null)
            offText.setHideText(hide);
    }

    public void setTextAccordingToState() {
        hideOnText(!isOn);
        hideOffText(isOn);
    }

    /**
     * Each entry's name is split on '|' and its first part selects the action type, while the
     * entry's string value is passed as the action's argument. For example, an entry named
     * "type|x" with value "v" becomes getAction("type", "v", ...).
     */
    public ButtonAction[] setUpActionsList(JsonValue actionVal, GUIButtonMultiState guiButtonMultiState) {
        if (actionVal == null)
            return null;
        ButtonAction[] actions = new ButtonAction[actionVal.size];
        for (int i = 0; i < actionVal.size; i++) {
            String[] split = Utility.split(actionVal.get(i).name, "\\|");
            actions[i] = ButtonAction.getAction(split[0], actionVal.getString(i), guiButtonMultiState);
        }
        return actions;
    }

    public void onPressedEvent(int xPos, int yPos, int id, GUIButtonAbstract guiButtonAbstract) {
        isOn = true;
        setVisualState(isOn);
        setTextAccordingToState();
    }

    /**
     * Release only runs the actions and leaves the pressed look in place. The owner restores it
     * through resetButtonWithoutAction.
     */
    public void onReleasedEvent(GUIButtonAbstract guiButtonAbstract) {
        doAction(guiButtonAbstract);
    }

    public Bitmap setVisualState(boolean on) {
        // Updates currentImage as well as returning it, so callers can assign the result straight
        // to the button.
        currentImage = on ? onBitmap : offBitmap;
        return currentImage;
    }
}
