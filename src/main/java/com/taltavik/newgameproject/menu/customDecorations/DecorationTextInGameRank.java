/*
 * Fills in a level label once, after all GUI objects exist. The value comes from the parent's
 * "levelName" attribute, parsed as an integer level ID, and is either the level's display name or
 * the letter for its in-game rank.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.InGameRankCalculater;
import com.taltavik.newgameproject.menu.SideMissionSpots;

public class DecorationTextInGameRank extends DecorationText {

    public DecorationTextInGameRank(EntityMapInfo bodyData) {
        super(bodyData);

    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();

        // A "data" attribute containing "levelName" selects the name; anything else, including no
        // attribute, selects the rank letter. Both paths need a parent whose "levelName" is an
        // integer.
        if(entityMapInfo.attributes.get("data", "").contains("levelName"))
        {
            if(parent != null && parent instanceof SideMissionSpots)
            {
                // Under a SideMissionSpots parent the text is left as it was loaded.
                return;
            }

            setText(LevelInfo.getLevelByLevelID(Integer.parseInt(parent.entityMapInfo.attributes.get("levelName"))).getDisplayName());
        }
        else
        {
            setText(InGameRankCalculater.getRankLetter(LevelInfo.getLevelByLevelID(Integer.parseInt(parent.entityMapInfo.attributes.get("levelName"))).inGameRank));
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        super.paint(polygonSpriteBatch, point);
    }

}
