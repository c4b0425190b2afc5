/*
 * Shows a single goal line centred on a point. The text is worked out once in the constructor from
 * the current game mode. Side missions use the referenced mission's goal. Three mode ids each show
 * a stored best wave under their own key. Any other mode gets an empty string, and setGoal() can
 * replace the text later.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.platform.Storage;

import java.io.IOException;

public class HudGoalInfo {
    String goal;
    Point pos;
    GameFont font;
    boolean blockDeallocation = false;
    public HudGoalInfo(float x, float y) {
        try {
            font = new GameFont("fonts/hudFont/font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        pos = new Point(x, y);
        // Computed only here, so later changes to the mode or stored best wave are not shown
        // unless setGoal is called.
        goal = getGoal();
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (font != null) {
            font.dispose();
        }

        font = null;
        if (pos != null) {
            pos._deallocateClass();
        }
        pos = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        // Subtracting half the string width centres the goal on pos.x.
        font.drawString(goal, polygonSpriteBatch, pos.x - font.stringWidth(goal) / 2, pos.y);
    }

    public void deallocate() {
        if (font != null) {
            font.dispose();
        }
        font = null;
    }

    public String getGoal() {
        if (LevelInfo.currentGameMode.isSideMission) {
            return AreaInfo.selectedMisson.referencingMission.getGoal();
        } else {
            if(LevelInfo.currentGameMode.id == 1004) {

                // The stored value defaults to "0" when absent. Integer.parseInt throws
                // NumberFormatException if the stored text is not an integer.
                return "Best Wave: " + Integer.parseInt(Storage.readData("BestWave_Mercenary", "0"));

            } else if(LevelInfo.currentGameMode.id == 1002) {
                return "Best Wave: " + Integer.parseInt(Storage.readData("BestWave", "0"));
            }
            else if(LevelInfo.currentGameMode.id == 1009) {
                return "Best Wave: " + Integer.parseInt(Storage.readData("BestWave_TimeTrial", "0"));
            } else return "";
        }
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }
}
