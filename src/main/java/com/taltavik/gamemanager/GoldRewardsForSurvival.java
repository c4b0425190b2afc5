/*
 * Decoration shown only in game modes that are not side missions, story or boss rush; it is hidden
 * when no mode is set. Each update re-applies the hidden state to its direct children. Its
 * overrides make it always count as on screen and always updated, while its own paintEntity and
 * paintOnGUI draw nothing.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.GameMode;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;

public class GoldRewardsForSurvival extends DecorationImage {

    public GoldRewardsForSurvival(EntityMapInfo mapInfo) {
        super(mapInfo);
    }

    @Override
    public void update() {
        // With no current game mode it stays hidden.
        if (LevelInfo.currentGameMode == null) {
            this.hide = true;
        } else {
            if (LevelInfo.currentGameMode.isSideMission) { //Hide on side Missions
                this.hide = true;
            } else if (LevelInfo.currentGameMode.id == GameMode.GAME_MODE_STORY) {
                this.hide = true;
            } else if (LevelInfo.currentGameMode.id == GameMode.GAME_MODE_BOSS_RUSH) {
                this.hide = true;
            } else {
                this.hide = false;
            }
        }
        //Hide all children
        hideChilderen(hide);
    }

    private void hideChilderen(boolean hide) {
        // Only direct children are set; deeper descendants keep their own hide flag.
        if (childrenList != null) {
            for (int i = 0; i < childrenList.size(); i++) {
                Entity child = childrenList.elementAt(i);
                child.hide = hide;
            }
        }
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPosTopLeft) {
        super.update();
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect camRect) {
        // Always inside the camera rect, so culling never drops it and the update can keep the
        // children's visibility in step.
        return true;
    }

    @Override
    public boolean isPositionInsideRect(Rect camRect) {
        return true;
    }

    @Override
    public boolean shouldUpdateObject(Rect camRect) {
        return true;
    }

    @Override
    public void paintEntity(PolygonSpriteBatch spriteBatch, Point cameraPosTopLeft) {

    }

    @Override
    public void paintOnGUI(PolygonSpriteBatch spriteBatch) {

    }
}
