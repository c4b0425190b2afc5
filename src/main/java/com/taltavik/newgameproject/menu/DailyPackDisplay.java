/*
 * Keeps the ids of the player's active daily packs, fetched from InformationCenter, and draws one
 * row per pack stacked downward from the object's world position. getClaimRect gives each row's
 * button in world space and is shared by pointerPress, which moves a screen tap into world space
 * and claims the matching pack, and by paint, which subtracts the camera position to draw it. The
 * id list is fetched again after each successful claim. The font is loaded on the first paint that
 * has rows and freed in _deallocateClass.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.shop.DailyPackInformation;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.Bitmap;

import java.io.IOException;

/**
 * Menu map object ("menu_dailyPackDisplay") listing the daily packs the player has bought. Each
 * row, stacked down from the object's position, shows the reward waiting and a CLAIM button, or
 * the time until the next reward; a tap on CLAIM pays that pack's reward.
 */
public class DailyPackDisplay extends GameObject {

    /**
     * World units; rows repeat every ROW_HEIGHT + ROW_GAP = 80 units.
     */
    static final float ROW_WIDTH = 360;
    static final float ROW_HEIGHT = 70;
    static final float ROW_GAP = 10;

    /**
     * Starts empty, so paint and pointerPress see no rows until refreshPacks fills it.
     */
    String[] activePacks = new String[0];
    private GameFont font;
    /**
     * Set while _deallocateClass runs so a call made during its own cleanup returns at once.
     */
    boolean blockDeallocation = false;

    /**
     * Packs are listed when the menu map is built (a pack bought elsewhere shows on the next
     * visit) and again after each claim.
     */
    public DailyPackDisplay(EntityMapInfo mapInfo) {
        super(-1, mapInfo);
        refreshPacks();
    }

    void refreshPacks() {
        activePacks = InformationCenter.getActiveDailyPacks();
    }

    /**
     * World rectangle of the claim button of row i.
     */
    Rect getClaimRect(int i) {
        // Row i starts i*80 below the position, so row 2 is at position.y + 160. The button begins
        // 60% across and 15% down and is 126 by 49: at 216 and 10.5 from the row's corner.
        float top = position.y + i * (ROW_HEIGHT + ROW_GAP);
        return new Rect(position.x + ROW_WIDTH * 0.6f, top + ROW_HEIGHT * 0.15f, ROW_WIDTH * 0.35f, ROW_HEIGHT * 0.7f);
    }

    /**
     * Screen coordinates are turned into world coordinates by adding the map position. Only a pack
     * with a reward waiting can be claimed.
     */
    public void pointerPress(int x, int y) {
        // Adds the map's world offset, the reverse of the camera subtraction in paint.
        float wx = x + PolygonMap.getInstance().mapPositionInWorldCordinates.x;
        float wy = y + PolygonMap.getInstance().mapPositionInWorldCordinates.y;
        // Only the first row whose button holds the tap is handled; returning right away also
        // stops the loop from running over the list refreshPacks may have replaced.
        for (int i = 0; i < activePacks.length; i++) {
            if (getClaimRect(i).isPositionInsideRect(wx, wy)) {
                DailyPackInformation pack = (DailyPackInformation) InformationCenter.getItem(activePacks[i]);
                // A tap on a button with no reward waiting is still taken and plays sound 152
                // instead of claiming.
                if (pack.hasRewardToClaim) {
                    InformationCenter.claimDailyPack(activePacks[i]);
                    SoundManager.play(153, false);
                    refreshPacks();
                } else {
                    SoundManager.play(152, false);
                }
                return;
            }
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void paint(PolygonSpriteBatch batch, Point cameraPos) {
        // While no pack is active nothing is drawn and no font is loaded.
        if (activePacks.length == 0) return;
        if (font == null) {
            try {
                font = new GameFont("fonts/white/White");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        float scale = 0.6f;
        for (int i = 0; i < activePacks.length; i++) {
            DailyPackInformation pack = (DailyPackInformation) InformationCenter.getItem(activePacks[i]);
            float x = position.x - cameraPos.x;
            // Same row spacing as getClaimRect, shifted from world to screen by the camera
            // position.
            float y = position.y + i * (ROW_HEIGHT + ROW_GAP) - cameraPos.y;
            Bitmap.fillColor(batch, (int) x, (int) y, (int) ROW_WIDTH, (int) ROW_HEIGHT, 20, 40, 80, 220);
            // The pack id is shown when the pack has no display name.
            String name = pack.displayName != null ? pack.displayName : activePacks[i];
            font.drawString(batch, name, x + 10, y + ROW_HEIGHT / 2 - font.stringHeight() * scale / 2, scale);
            Rect claim = getClaimRect(i);
            float bx = claim.left - cameraPos.x;
            float by = claim.top - cameraPos.y;
            String label;
            // Green with the reward amount when claimable, otherwise grey with InformationCenter's
            // remaining-time text.
            if (pack.hasRewardToClaim) {
                Bitmap.fillColor(batch, (int) bx, (int) by, (int) (claim.right - claim.left), (int) (claim.bottom - claim.top), 40, 160, 60, 255);
                label = "CLAIM " + InformationCenter.getAmountString(activePacks[i]);
            } else {
                Bitmap.fillColor(batch, (int) bx, (int) by, (int) (claim.right - claim.left), (int) (claim.bottom - claim.top), 100, 100, 100, 255);
                label = InformationCenter.getTimeRemaing(activePacks[i]);
            }
            // The label starts 6 units inside the button and is centred on its height.
            font.drawString(batch, label, bx + 6, by + (claim.bottom - claim.top) / 2 - font.stringHeight() * scale / 2, scale);
        }
    }

    @Override
    public void _deallocateClass() {
        // Returns at once when reached again during its own cleanup; the flag is cleared at the
        // end so a later call can run.
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (font != null) font.dispose();
        font = null;
        activePacks = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void animationEvent(int trackIndex, float time, String eventName) {
    }

    @Override
    public void animationStateComplete(int trackIndex) {
    }

    @Override
    public void delayedUpdate() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean onCollision(GameObject collider) {
        return false;
    }

    @Override
    public void resetGameObject() {
    }

    /**
     * Both checks answer true whatever the camera rectangle, so rows are never culled by bounds.
     */
    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraRect) {
        return true;
    }

    @Override
    public boolean shouldUpdateObject(Rect cameraRect) {
        return true;
    }
}
