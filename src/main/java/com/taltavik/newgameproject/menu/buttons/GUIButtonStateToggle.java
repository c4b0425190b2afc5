/*
 * A state that flips between on and off on each release instead of springing back. After each flip
 * it runs the "on" actions or the "off" actions read from the state's JSON entry. When the entry
 * has "checkCondition", every updateState call re-reads isOn from GUIData, so the shown state
 * follows that condition rather than the last click. The same JSON file is parsed twice: once by
 * populateActionsFromJson during the superclass constructor, and again here for the extra keys.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.platform.Bitmap;

public class GUIButtonStateToggle extends GUIButtonState {

    boolean blockDeallocation = false;
    
    /**
     * These fields have no initializers because populateActionsFromJson fills them during the
     * superclass constructor. An initializer would run afterwards and erase them.
     */
    public ButtonAction[] actionsOn, actionOff;
    boolean restrictOff;
    String checkCondtion;

    public GUIButtonStateToggle(String picOne, String picTwo, String onTextString, String offTextString, String stateName, String actionJsonVal, EntityMapInfo entityMapInfo, GUIButtonMultiState guiButtonMultiState) {
        super(picOne, picTwo, onTextString, offTextString, stateName, actionJsonVal, guiButtonMultiState);
        JsonReader reader = new JsonReader();
        // Unlike the base class, this constructor requires a non-null path and an entry for
        // stateName. Otherwise parsing or get(stateName) fails.
        JsonValue obj = reader.parse(Gdx.files.internal(actionJsonVal));
        if (obj.get(stateName).has("checkCondition"))
            checkCondtion = obj.get(stateName).getString("checkCondition");

        // True when the key is present, whatever value it holds.
        restrictOff = obj.get(stateName).has("restrictOff");
    }

    

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
    
        actionsOn = null;
        actionOff = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }


    @Override
    public void updateState(GUIButtonAbstract guiButtonAbstract) {
        super.updateState(guiButtonAbstract);
        // Overrides any toggled value each update, and writes the chosen bitmap straight into the
        // owning button.
        if (checkCondtion != null) {
            isOn = GUIData.getData(guiButtonAbstract, checkCondtion);
            guiButtonAbstract.currentImage = setVisualState(isOn);
            setTextAccordingToState();

        }
    }

    @Override
    public void onPressedEvent(int xPos, int yPos, int id, GUIButtonAbstract guiButtonAbstract) {
        // A press does not change isOn. It only re-applies the current look to the owning button.
        setVisualState(isOn);
        setTextAccordingToState();
        guiButtonAbstract.currentImage = currentImage;
    }

    @Override
    public void onReleasedEvent(GUIButtonAbstract guiButtonAbstract) {

        // isOn flips first, so doAction picks the list for the new state. Switching on runs
        // actionsOn.
        isOn = !isOn;
        setVisualState(isOn);
        setTextAccordingToState();
        resetButtonWithoutAction(guiButtonAbstract);
        doAction(guiButtonAbstract);
        guiButtonAbstract.currentImage = currentImage;
    }


    @Override
    public Bitmap resetButtonWithoutAction(GUIButtonAbstract guiButtonAbstract) {
        return currentImage;
    }

    @Override
    public void doAction(GUIButtonAbstract guiButtonAbstract) {
        // A state with no "off" list does nothing when switched off.
        ButtonAction action[] = (isOn ? actionsOn : actionOff);

        if (action == null)
            return;

        for (int i = 0; i < action.length; i++) {
            action[i].execute(PolygonMap.getInstance(), guiButtonAbstract);
        }
    }

    @Override
    public void populateActionsFromJson(String path, GUIButtonMultiState guiButtonMultiState) {
        if (path != null) {
            JsonValue obj = new JsonReader().parse(Gdx.files.internal(path));
            JsonValue actionObj = obj.get(stateName);
            if (actionObj != null) {
                actionsOn = setUpActionsList(actionObj.get("on"), guiButtonMultiState);
                actionOff = setUpActionsList(actionObj.get("off"), guiButtonMultiState);
            }
        }
    }
}
