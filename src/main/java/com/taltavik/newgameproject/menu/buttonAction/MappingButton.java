/*
 * Starts recording a new input binding for the action named by the clicked toggle button's
 * referenceData. It then turns the mapper's GUI mode off and shows a key prompt on the button. The
 * constructor ignores its argument.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.inputmapping.AG2Action;
import com.taltavik.platform.inputmapping.InputToGameMapper;

public class MappingButton extends ButtonAction {

    public MappingButton(String modeData) {


    }

    @Override
    public void execute(PolygonMap buttonPanel, GUIButtonAbstract guiButtonAbstract) {
        GameGDX.mapper.startRecording(AG2Action.parseAction(guiButtonAbstract.referenceData), (GUIButtonToggle) guiButtonAbstract);
        InputToGameMapper.setGUIMode(false);

        guiButtonAbstract.onText.setText("Press Any Key");

    }

}
