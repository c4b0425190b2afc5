/*
 * Draws a map text string with a GameFont, anchored so that the entity position keeps the same
 * relative place inside the text as it had inside the map bounds. The bounds come from offsets in
 * the map data, calculateTopAndSideOffsetPercent turns the position into fractions of those
 * bounds, and paint applies the fractions to the measured string size. onCreatedAllObjects links
 * the text to a named owner entity, takes its value from a GUIDataBarAbstract owner, and parses
 * hide conditions that update re-checks every call.
 */
package com.taltavik.gamemanager.decorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarAbstract;
import com.taltavik.newgameproject.shop.Cost;

public class DecorationText extends Entity {
    /**
     * Fractions from 0 to 1 of the bounds lying left of and above position; 0.5 centres the text
     * on position.
     */
    public float topOffsetPercent;
    public float leftOffsetPercent;
    public GameFont gameFont;
    public String text;
    public int textTintR = 255, textTintG = 255, textTintB = 255, textTintA = 255;
    public Entity belongsTo;
    public String[] hideCondition;

    /**
     * Set only by setText, so text given by the constructors is always drawn as a single line.
     */
    boolean isMulitLine;
    public String muliLines[];
    boolean blockDeallocation = false;

    public DecorationText(EntityMapInfo entityMapInfo) {
        super(entityMapInfo);
        gameFont = entityMapInfo.gameFont;
        text = entityMapInfo.attributes.get("text", "No Text From Map");
        // Bounds must be set before the offset fractions are computed from them.
        updateObjectBounds();

        calculateTopAndSideOffsetPercent();
        if(Game.isPaid)
        {
            // Paid price conversion: spaces are removed and the final character dropped, and the
            // rest must parse as an integer, otherwise Integer.parseInt throws. Example: "5000 |"
            // gives 5000, which becomes the premium cost followed by the gold symbol.
            if(text.contains("|") && text.replace(" ", "").length() > 1)
            {
                int gemsCost = (int) Cost.getConverterCostForPremium(Integer.parseInt(text.replace(" ", "").substring(0, text.replace(" ", "").length() - 1)));
                text =  gemsCost + GameFont.SYMBOL_GOLD ;// "5000|";
            }
            text = text.replace("|", GameFont.SYMBOL_GOLD);
        }
    }
    /**
     * Copies bounds from another text instead of using the map offsets, and applies no paid
     * conversion.
     */
    public DecorationText(EntityMapInfo entityMapInfo,DecorationText decorationText) {
        super(entityMapInfo);
        gameFont = entityMapInfo.gameFont;
        text = entityMapInfo.attributes.get("text", "No Text From Map");
        left=decorationText.left;
        top=decorationText.top;
        right=decorationText.right;
        bottom=decorationText.bottom;

        calculateTopAndSideOffsetPercent();
    }
    /**
     * Disposes the font and also deallocates the owning entity; the guard flag stops re-entry
     * while that runs.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (gameFont != null)
            gameFont.dispose();
        gameFont = null;

        if (belongsTo != null)
            belongsTo._deallocateClass();
        belongsTo = null;

        muliLines = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void updateObjectBounds() {
        left = position.x + entityMapInfo.bounds[0];
        top = position.y + entityMapInfo.bounds[1];
        right = position.x + entityMapInfo.bounds[2];
        bottom = position.y + entityMapInfo.bounds[3];
    }

    private void calculateTopAndSideOffsetPercent() {
        // Example: left 100, right 300 and position.x 150 give leftOffsetPercent 50/200 = 0.25.
        // Gaps under 0.1 snap to 0 so that left-aligned text starts exactly at position.
        float totalWidth = Math.abs(left - right);
        float spaceToLeft = Math.abs(left - position.x);
        if (spaceToLeft < 0.1) spaceToLeft = 0;
        leftOffsetPercent = spaceToLeft / totalWidth;

        float totalHeight = Math.abs(top - bottom);
        float spaceToTop = Math.abs(top - position.y);
        topOffsetPercent = spaceToTop / totalHeight;
    }

    @Override
    public void resetEntity() {
    }

    public void delayedUpdate() {
    }

    public void update() {
        // Conditions are checked in order and the first true one ends the loop. If none is true,
        // the text is shown.
        if (hideCondition != null)
        {
            for(int i = 0; i < hideCondition.length; i++)
            {
                hide = (boolean) GUIData.getData(null, hideCondition[i]);
                if(hide)
                {
                    break;
                }
            }
        }
    }

    @Override
    public boolean shouldUpdateObject(Rect camera) {
        // GUI text ignores the camera. Its position relative to refStartPointForGUI must be
        // strictly inside the screen on both axes.
        if (isGUIEntity) {
            return !(!(position.x - PolygonMap.refStartPointForGUI.x< GameManager.screenWidth)||!(position.x-PolygonMap.refStartPointForGUI.x>0)||!(position.y - PolygonMap.refStartPointForGUI.y < GameManager.screenHeight)||!(position.y - PolygonMap.refStartPointForGUI.y > 0));
        } else {
            // World text needs position.x strictly inside the camera horizontally, while only the
            // vertical bounds need to overlap it.
            return !(!(position.x > camera.left) || !(position.x < camera.right) || !(top < camera.bottom) || !(bottom > camera.top));
        }
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect camera) {
        return shouldUpdateObject(camera);
    }

    public void paint(PolygonSpriteBatch polyBatch, Point point) {
        if (hide)
            return;
        // Each line's width is measured separately, so every line keeps its own alignment; line i
        // moves down by i × 1.5 × the scaled font height.
        if (isMulitLine) {
            for (int i = 0; i < muliLines.length; i++) {
                gameFont.drawString(muliLines[i], polyBatch, position.x - (gameFont.stringWidth(muliLines[i]) * getScaleX() * leftOffsetPercent) - point.x, position.y - (topOffsetPercent * gameFont.stringHeight() * getScaleY()) + (i * 1.5f * gameFont.stringHeight() * getScaleY()) - point.y, textTintR, textTintG, textTintB, textTintA, getScaleX(), getScaleY());
            }
        } else {
            gameFont.drawString(text, polyBatch, position.x - (gameFont.stringWidth(text) * getScaleX() * leftOffsetPercent) - point.x, position.y - (topOffsetPercent * gameFont.stringHeight() * getScaleY()) - point.y, textTintR, textTintG, textTintB, textTintA, getScaleX(), getScaleY());
        }
    }

    public boolean isHideText() {
        return hide;
    }

    public void setHideText(boolean hideText) {
        this.hide = hideText;
        // The hide state passes to the owner only when the owner's ID equals 348.
        if (belongsTo != null && belongsTo.ID == 348) {
            belongsTo.hide = hideText;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes empty. An unchanged text returns early and keeps the current line split.
        if (text == null) {
            text = "";
        }
        if (this.text.equals(text)) {
            return;
        }
        this.text = text;
        // The literal is a backslash followed by 'n', not a newline character.
        if (text.contains("\\n")) {
            isMulitLine = true;
            muliLines = Utility.splitCustom(text, "\\n");
        } else {
            isMulitLine = false;
            muliLines = null;
        }
    }

    @Override
    protected void onCreatedAllObjects()
    {
        super.onCreatedAllObjects();
            // Runs after all entities exist, so the name lookup can find the owner. A
            // GUIDataBarAbstract owner gets this text registered on it and shows its current
            // value.
            if (entityMapInfo.attributes.containsKey("belongsTo")) {
                this.belongsTo = PolygonMap.entityNameTable.get(entityMapInfo.attributes.get("belongsTo"));

                if (belongsTo instanceof GUIDataBarAbstract) {
                    GUIDataBarAbstract GUIDataBarAbstract = (GUIDataBarAbstract) belongsTo;
                    GUIDataBarAbstract.decorationText = this;
                    setText("" + GUIDataBarAbstract.getCurrentValue());
                }
            }

            String hideVal = entityMapInfo.attributes.get("hideCondition");
            if(hideVal!=null){
                hideCondition = Utility.split(hideVal, "\\|");
            }

            // When Game.isPaid is set, stamina-related text is hidden permanently: clearing
            // hideCondition stops update from resetting hide.
            if(Game.isPaid) {
                if (entityMapInfo.attributes.containsKey("isStaminaRelated")) {
                    hideCondition = null;
                    hide = true;
                }
            }
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void animationEvent(int trackIndex, float time, String event) {
    }
    @Override
    public void animationStateComplete(int trackIndex) {
    }


}
