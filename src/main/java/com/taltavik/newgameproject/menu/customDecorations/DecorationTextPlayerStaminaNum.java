/*
 * Each update writes the player's current stamina number straight into the text field before the
 * base update runs. This is skipped while hideUpdateAndPaint is set.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.player.PlayerProfile;

public class DecorationTextPlayerStaminaNum extends DecorationText {

    public DecorationTextPlayerStaminaNum(EntityMapInfo bodyData) {
        super(bodyData);

    }

    @Override
    public void update() {
        if(hideUpdateAndPaint)return;

        text = ""+PlayerProfile.currentStamina;

        super.update();
    }
}
