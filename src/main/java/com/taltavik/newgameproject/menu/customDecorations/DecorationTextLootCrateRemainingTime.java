/*
 * Each update shows the remaining time from the common or rare crate builder, chosen by the
 * "refdata" attribute, before the base update runs.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.player.CommonLootCrateBuilder;
import com.taltavik.newgameproject.player.RareLootCrateBuilder;

public class DecorationTextLootCrateRemainingTime extends DecorationText {

    private final String crate;

    public DecorationTextLootCrateRemainingTime(EntityMapInfo bodyData) {
        super(bodyData);

        // Missing refdata means a common crate. Any value other than "commonCrate" or "rareCrate"
        // shows an empty string.
        crate = bodyData.attributes.get("refdata","commonCrate");
    }

    @Override
    public void update() {
        if(hideUpdateAndPaint)return;

        String s = crate.equals("commonCrate")?CommonLootCrateBuilder.getStringOfRemaingTime():
                (crate.equals("rareCrate")? RareLootCrateBuilder.getStringOfRemaingTime():"");

        setText(s);

        super.update();
    }
}
