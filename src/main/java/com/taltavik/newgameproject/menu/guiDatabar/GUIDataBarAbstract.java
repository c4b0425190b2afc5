/*
 * Abstract GUI bar built from three bitmaps (frame, base and fill) that shows a value relative to
 * a maximum, both read from GUIData through the reference key. On each GUI update, updateGUIEntity
 * sets hide from the pipe-separated hide conditions. It then reads the current and maximum values
 * and eases the fill fraction toward current divided by max. Subclasses draw using that fraction.
 * onCreatedAllObjects parses the conditions after every object exists, and external events refresh
 * the optional text label.
 */
package com.taltavik.newgameproject.menu.guiDatabar;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIEntity;
import com.taltavik.platform.Bitmap;
import com.taltavik.newgameproject.Constants;

public abstract class GUIDataBarAbstract extends GUIEntity {


    /**
     * Stops the parent's deallocation from re-entering this body. Subclasses declare their own
     * flag.
     */
    boolean blockDeallocation = false;

    protected Bitmap currentValueFillImage;
    protected Bitmap baseImage;
    protected Bitmap frameImage;

    /**
     * The *Target* fields hold the exact fraction for this update. The other pair holds the eased
     * fraction that is actually drawn.
     */
    protected float fillTargetPercentUpdateVal, fillTargetPercentCurrentVal;
    protected float fillPercentUpdateValue, fillPercentCurrentValue;

    protected float valueCurrent, valueAfterUpgrade, maxValue;

    public DecorationText decorationText;
    public String[] hideCondition;
    /**
     * When true, updateGUIEntity returns immediately, so hide and the fill stay as they were.
     */
    public boolean calOnlyOnce;

    /**
     * Set for stamina bars, which snap straight to their target instead of easing.
     */
    protected boolean dontShowLerp;

    public GUIDataBarAbstract(EntityMapInfo e) {
        super(e);
        // The reference key is set before setAttributes and before the stamina check, and that
        // check calls contains on it, so a missing "data" attribute cannot get past this point.
        setReferenceData(e.attributes.get("data"));
        setAttributes(e);
        if (referenceData.contains("stamina")) {
            dontShowLerp = true;
        }
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        // The text and the three bitmaps are released and nulled before the parent cleanup runs.
        if (decorationText != null) {
            decorationText._deallocateClass();
        }
        decorationText = null;

        if (currentValueFillImage != null) {
            currentValueFillImage.dispose();
        }
        currentValueFillImage = null;

        if (frameImage != null) {
            frameImage.dispose();
        }
        frameImage = null;

        if (baseImage != null) {
            baseImage.dispose();
        }
        baseImage = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    public float getMaxValue() {
        return GUIData.maxValue(referenceData, -999);
    }

    public float getCurrentValue() {
        if (referenceData == null) return 0;//referenceData may not have been set
        return GUIData.getCurrentValue(referenceData, -999, this);
    }

    public void setReferenceData(String referenceData) {
        this.referenceData = referenceData;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        String conditionAtt = entityMapInfo.attributes.get("hideCondition");
        if (conditionAtt != null) {
            // Splits the attribute on the pipe character, so "a|b" becomes two conditions that
            // updateGUIEntity checks in order.
            hideCondition = Utility.split(conditionAtt, "\\|");
        }

        // On paid builds, stamina bars are hidden for good. With hideCondition null,
        // updateGUIEntity never writes hide again, so it stays true.
        if (Game.isPaid && (this.referenceData.contains("stamina") || this.referenceData.contains("Stamina"))) {
            this.hideCondition = null;
            this.hide = true;
        }
    }

    @Override
    public void updateObjectBounds() {
        // Bounds are the map-defined offsets (left, top, right, bottom) added to the current
        // position.
        this.left = position.x + entityMapInfo.bounds[0];
        this.top = position.y + entityMapInfo.bounds[1];
        this.right = position.x + entityMapInfo.bounds[2];
        this.bottom = position.y + entityMapInfo.bounds[3];
    }

    @Override
    public void onGUIExternalEvent(int eventId) {
        super.onGUIExternalEvent(eventId);
        // Only text-refresh and data-change events rewrite the label. A current value of -1, which
        // prints as "-1.0" from a float, is shown as a backtick character.
        if (eventId == Constants.GUIEvents.UPDATE_TEXTS || eventId == Constants.GUIEvents.GUI_DATA_ITEM_CHANGE) {
            if (decorationText != null) {
                String text = "" + getCurrentValue();
                if (text.equals("-1") || text.equals("-1.0")) {
                    text = "`";
                }
                decorationText.setText(text);
            }
        }
    }

    @Override
    public boolean shouldUpdateObject(Rect camRect) {
        if (isGUIEntity) {

            // GUI entities update only when strictly inside the screen, measured from the GUI
            // reference point. A position exactly on an edge (0 or the screen size) returns false.
            if (position.x - PolygonMap.refStartPointForGUI.x >= GameManager.screenWidth ||
                    position.x - PolygonMap.refStartPointForGUI.x <= 0 ||
                    position.y - PolygonMap.refStartPointForGUI.y >= GameManager.screenHeight ||
                    position.y - PolygonMap.refStartPointForGUI.y <= 0) {
                return false;
            }
            return true;
        }

        // World-space entities need their x strictly inside the camera's horizontal range and
        // their vertical bounds overlapping the camera.
        if (position.x > camRect.left
                && position.x < camRect.right
                && top < camRect.bottom
                && bottom > camRect.top) {
            return true;
        }
        return false;
    }

    @Override
    protected void updateGUIEntity() {
        if (calOnlyOnce) return;

        // The loop stops at the first true condition. As a result, hide ends up as the OR of all
        // conditions, and it is false when every condition is false.
        if (hideCondition != null) {
            for (int i = 0; i < hideCondition.length; i++) {
                this.hide = GUIData.getData(null, hideCondition[i]);
                if (hide) break;
            }
        }
        valueCurrent = getCurrentValue();
        maxValue = getMaxValue();
        // A current value of -1 is drawn as a full bar by using the maximum in its place.
        if (valueCurrent == -1) {
            valueCurrent = getMaxValue();
        }
        calculateCurrentFillPercentage();
    }

    public void calculateCurrentFillPercentage() {
        // A zero maximum would divide by zero, so the previous fill is kept unchanged.
        if (maxValue == 0) return;
        // Example: current 30 and max 60 give a target of 0.5.
        fillTargetPercentCurrentVal = valueCurrent / maxValue;
        // The drawn fraction moves toward the target with factor 0.05 each update instead of
        // jumping.
        fillPercentCurrentValue = Utility.lerp(fillPercentCurrentValue, fillTargetPercentCurrentVal, 0.05f);
        // Stamina bars and Fire TV builds skip the easing and show the target at once.
        if (dontShowLerp || Game.isFireTvBuild) {
            fillPercentCurrentValue = fillTargetPercentCurrentVal;
        }
    }

    public void setAttributes(EntityMapInfo e) {
        // Texture order from the map entry: slot 0 is the frame, 1 the base, 2 the current-value
        // fill. Each one goes through downScaleTexture.
        frameImage = e.texture[0];
        baseImage = e.texture[1];
        currentValueFillImage = e.texture[2];
        downScaleTexture(frameImage);
        downScaleTexture(baseImage);
        downScaleTexture(currentValueFillImage);
    }

    @Override
    public void animationEvent(int eventId, float eventTime, String eventName) {
    }

    @Override
    public void animationStateComplete(int stateId) {
    }

}
