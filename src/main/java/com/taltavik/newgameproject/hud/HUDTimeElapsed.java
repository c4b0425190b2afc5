/*
 * Draws a "Time Elapsed" or "Time Remaining" line centred on a point, using the score manager's
 * running time in seconds. The three-argument constructor switches to countdown mode against
 * maxTimeInSec. timeUP() compares that limit with the current time.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.shop.Time;

import java.io.IOException;

public class HUDTimeElapsed {
    Point pos;
    GameFont font;
    /**
     * Guards against re-entry, so nested calls to _deallocateClass return at once.
     */
    boolean blockDeallocation = false;
    private boolean reverseTimer;
    int maxTimeInSec;

    public HUDTimeElapsed(float x, float y) {
        try {
            // If the font fails to load, the stack trace is printed and font stays null.
            font = new GameFont("fonts/hudFont/font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        pos = new Point(x, y);
    }
    /**
     * Countdown mode: the displayed value is maxTimeInSec minus the elapsed seconds.
     */
    public HUDTimeElapsed(float x, float y, int maxTimeInSec) {
        reverseTimer = true;
        this.maxTimeInSec = maxTimeInSec;
        try {
            font = new GameFont("fonts/hudFont/font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        pos = new Point(x, y);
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
        if (reverseTimer) {
            // Subtracting half the string width centres the text on pos.x.
            font.drawString("Time Remaining - " + Time.getTimeString_MMSS_WithoutSpace(maxTimeInSec - ScoreManager.getCurrentTimeInSec()), polygonSpriteBatch, pos.x - font.stringWidth("Time Remaining - " + Time.getTimeString_MMSS_WithoutSpace(maxTimeInSec - ScoreManager.getCurrentTimeInSec())) / 2, pos.y);
        } else {
            font.drawString("Time Elapsed - " + Time.getTimeString_MMSS_WithoutSpace(ScoreManager.getCurrentTimeInSec()), polygonSpriteBatch, pos.x - font.stringWidth("Time Elapsed - " + Time.getTimeString_MMSS_WithoutSpace(ScoreManager.getCurrentTimeInSec())) / 2, pos.y);
        }
    }

    /**
     * Frees only the font. pos stays allocated, unlike in _deallocateClass.
     */
    public void deallocate() {
        if (font != null) {
            font.dispose();
        }
        font = null;
    }

    public boolean timeUP() {
        // True once the elapsed seconds reach or pass maxTimeInSec. For example, with a limit of
        // 120 it becomes true at 120.
        return (maxTimeInSec - ScoreManager.getCurrentTimeInSec() <= 0);
    }
}
