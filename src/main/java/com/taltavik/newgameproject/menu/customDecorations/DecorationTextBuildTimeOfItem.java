/*
 * A text decoration that shows an item's build time from InformationCenter, prefixed with "Time ".
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.shop.InformationCenter;

public class DecorationTextBuildTimeOfItem extends DecorationText {
    public DecorationTextBuildTimeOfItem(EntityMapInfo e) {
        super(e);
    }


    /**
     * Overload that passes the item key, count and level to the build time lookup and writes the
     * text field directly.
     */
    public void setText(String key, int count, int level) {
        this.text = "Time " + InformationCenter.getBuildTime(key, count, level);
    }
}
