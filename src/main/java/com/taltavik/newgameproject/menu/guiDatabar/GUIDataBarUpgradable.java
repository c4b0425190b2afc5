/*
 * Bar tied to one attribute index of a shop item, showing the current value and a preview of its
 * next upgrade. The reference key is either "item|attribute" or just "attribute"; in the second
 * form the bar follows whichever item is selected in GUIData. Each update eases two fractions,
 * current and after-upgrade. Painting draws the upgrade fill under the current fill, so the
 * upgrade gain shows past the current level. External events re-select the item, hide the bar when
 * the item lacks the attribute, and format the label as "current+gain" with unit suffixes. Every
 * instance adds itself to a shared list in PolygonMap so the static setter can reach it.
 */
package com.taltavik.newgameproject.menu.guiDatabar;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.platform.Bitmap;

import java.util.Locale;

public class GUIDataBarUpgradable extends GUIDataBarAbstract {


    /**
     * Hides the parent's field of the same name, so each class level guards its own deallocation
     * body.
     */
    boolean blockDeallocation = false;
    private boolean showNextUpgradeValue;

    /**
     * Defaults to 0 until onCreatedAllObjects parses the reference key.
     */
    private int refrencingAttribute;
    private String referencingItem;
    /**
     * True for the single-part key form. In that form the item is re-read from the current
     * selection on every external event.
     */
    boolean refersCurrentItem;

    private Bitmap upgradeValueFillImage;
    float displayedCurrentValue;
    float valueManipulator;

    public GUIDataBarUpgradable(EntityMapInfo e) {
        super(e);
        // Slot 3 is read here because the parent constructor has already taken slots 0 to 2.
        this.upgradeValueFillImage = e.texture[3];
        downScaleTexture(upgradeValueFillImage);

        // Registration in the shared list is what lets the static setShowNextUpgradeValue find
        // this bar.
        PolygonMap.guiDataBarUpgradableList.addElement(this);
    }


    /**
     * @param mask        mask of the item
     * @param attribIndex attribute index
     */
    public static void setShowNextUpgradeValue(String mask, int attribIndex) {
        // Flags every registered bar whose attribute index matches, whatever item it refers to.
        if (PolygonMap.guiDataBarUpgradableList == null) {
            return;
        }
        for (int i = 0; i < PolygonMap.guiDataBarUpgradableList.size(); i++) {
            if (PolygonMap.guiDataBarUpgradableList.elementAt(i).refrencingAttribute == attribIndex) {
                PolygonMap.guiDataBarUpgradableList.elementAt(i).setShowNextUpgradeValue(true);
            }
        }
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        // The fourth bitmap is released here; the parent then releases the other three.
        if (upgradeValueFillImage != null) {
            upgradeValueFillImage.dispose();
        }
        upgradeValueFillImage = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // With an empty key, the attribute stays 0 and no item is set.
        if (referenceData == null || referenceData.equals("")) return;

        // Example: "sword|2" gives item "sword" and attribute 2, while "3" gives attribute 3 on
        // the selected item. A non-numeric index makes Integer.parseInt throw
        // NumberFormatException.
        String[] refAtt = Utility.split(referenceData, "\\|");
        if (refAtt.length == 1) {
            if (refAtt[0].equals("")) {
                return;
            }
            this.refrencingAttribute = Integer.parseInt(refAtt[0]);
            this.refersCurrentItem = true;
        } else {
            this.refrencingAttribute = Integer.parseInt(refAtt[1]);
            this.referencingItem = refAtt[0];
        }
    }

    @Override
    public void setAttributes(EntityMapInfo e) {
        super.setAttributes(e);

    }

    @Override
    protected void updateGUIEntity() {
        // Same steps as the parent but without the calOnlyOnce check. The upgrade preview is
        // computed after the current fill because it reuses the "added" value set there.
        if (hideCondition != null) {
            for (int i = 0; i < hideCondition.length; i++) {
                this.hide = GUIData.getData(null, hideCondition[i]);
                if (hide) break;
            }
        }
        valueCurrent = getCurrentValue();
        maxValue = getMaxValue();
        if (valueCurrent == -1) {
            valueCurrent = getMaxValue();
        }
        calculateCurrentFillPercentage();

        // Equals the current value unless this bar's attribute is the one selected in GUIData.
        valueAfterUpgrade = getUpgradeValue();
        calculateUpgradeFillPercentage();
    }

    @Override
    public void onGUIExternalEvent(int eventId) {
        // For type-9 items, the part of the selected id before the first "X" is used, so "abcX2"
        // gives "abc".
        if (refersCurrentItem) {
            if (InformationCenter.getItemType(GUIData.getCurrentItemSelected()) == 9) {
                referencingItem = Utility.split(GUIData.getCurrentItemSelected(), "X")[0];
            } else {
                referencingItem = GUIData.getCurrentItemSelected();
            }
        }
        // Runs for every event id, since this override does not filter events or call the parent.
        this.hide = false == InformationCenter.hasAttributeIndex(referencingItem, refrencingAttribute);
        if (decorationText != null) {
            String text = "" + getCurrentValue();
            if (text.equals("-1") || text.equals("-1.0")) {
                text = "`";
            } else if (!hide && InformationCenter.canUpgrade(referencingItem, refrencingAttribute) && GUIData.getCurrentAttributeSelected() == refrencingAttribute || (ItemBuilder.building(referencingItem, refrencingAttribute))) {
                float current = InformationCenter.addExtraMulitplierForDisplayInDamage(referencingItem, refrencingAttribute) * getCurrentValue();
                // The gain is the multiplier times (upgrade − current). Multiplying by 100 and
                // dividing by 100 leaves it unchanged. Example: current 10, upgrade 12, multiplier
                // 1 gives "10+2".
                float upgrade = InformationCenter.addExtraMulitplierForDisplayInDamage(referencingItem, refrencingAttribute) * ((GUIData.getUpgradeValue(referencingItem, refrencingAttribute) - getCurrentValue()) * 100) / 100;
                if (InformationCenter.getItemType(referencingItem) == 1 && refrencingAttribute == 2) {
                    // For type 1 and attribute 2 the current value stays a float and the gain is
                    // rounded to two decimals with a US locale, so 1.5 and 0.333 give "1.5+0.33".
                    text = "" + current + "+" + Float.parseFloat(String.format(Locale.US, "%.2f", upgrade));
                } else {
                    if (addPercentSign()) {
                        // The other formats cast values to int, which truncates them, so 12.9
                        // shows as 12.
                        text = "" + (int) current + "%+" + (int) upgrade + "%";
                    } else if (referencingItem.equals("adrenaline") && refrencingAttribute == 1) {
                        text = "" + (int) current + "sec +" + (int) upgrade + " sec";
                    } else {
                        text = "" + (int) current + "+" + (int) upgrade;
                    }
                }
            } else {
                // Mirrors the branch above without the gain part.
                float current = InformationCenter.addExtraMulitplierForDisplayInDamage(referencingItem, refrencingAttribute) * getCurrentValue();
                if (InformationCenter.getItemType(referencingItem) == 1 && refrencingAttribute == 2) {
                    text = "" + current;
                } else {
                    if (addPercentSign()) {
                        text = "" + (int) current + "%";
                    } else if (referencingItem.equals("adrenaline") && refrencingAttribute == 1) {
                        text = "" + (int) current + "sec";
                    } else {
                        text = "" + (int) current;
                    }
                }
            }
            decorationText.setText(text);
            decorationText.setHideText(hide);
        }
    }

    /**
     * Percent units apply to attributes 3 and 4 for types 1 and 7, to attributes 1 and 2 for type
     * 8, and to attributes 1 and 2 for the "airstrike" item.
     */
    private boolean addPercentSign() {
        if (InformationCenter.getItemType(referencingItem) == 1 || InformationCenter.getItemType(referencingItem) == 7) {
            return refrencingAttribute == 3 || refrencingAttribute == 4;
        } else if (InformationCenter.getItemType(referencingItem) == 8) {
            return refrencingAttribute == 1 || refrencingAttribute == 2;
        } else if (referencingItem.equals("airstrike")) {
            return refrencingAttribute == 1 || refrencingAttribute == 2;
        } else {
            return false;
        }
    }

    private String getCurrentValueWithMultiplier() {
        // Truncates the current value to int before applying the multiplier.
        return "" + (InformationCenter.addExtraMulitplierForDisplayInDamage(referencingItem, refrencingAttribute) * ((int) getCurrentValue()));
    }

    private float getUpgradeValue() {
        if (GUIData.getCurrentAttributeSelected() == refrencingAttribute) {
            return GUIData.getUpgradeValue(referencingItem, refrencingAttribute);
        } else {
            return getCurrentValue();
        }
    }

    @Override
    public float getMaxValue() {
        // Both getters are keyed by item and attribute index, not by the raw reference key the
        // parent uses.
        return GUIData.maxValue(referencingItem, refrencingAttribute);
    }

    @Override
    public float getCurrentValue() {
        return GUIData.getCurrentValue(referencingItem, refrencingAttribute, this);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        if (hide) {
            return;
        }
        Bitmap.drawBitmap(polygonSpriteBatch, baseImage, position.x - cameraOffset.x - baseImage.getWidth() / 2, position.y - cameraOffset.y - baseImage.getHeight() / 2, baseImage.getWidth() / 2, baseImage.getHeight() / 2, rotation, getScaleX(), getScaleY());
        // The upgrade fill is drawn before the current fill, so only the part of it beyond the
        // current level stays visible. It uses the same downscale correction as the current fill.
        float scaleX = (fillPercentUpdateValue * baseImage.getWidth() / upgradeValueFillImage.getWidth() * getScaleX());
        float updateDamageScaleX = (scaleX * upgradeValueFillImage.getWidth() * 2 / 3 - (upgradeValueFillImage.downscaleLoss * scaleX * 2 / 3)) / (scaleX * upgradeValueFillImage.getWidth() * 2 / 3);
        Bitmap.drawBitmap(polygonSpriteBatch, upgradeValueFillImage,
                position.x - cameraOffset.x - baseImage.getWidth() / 2 * getScaleX(),
                position.y - cameraOffset.y - upgradeValueFillImage.getHeight() / 2 * getScaleY(),
                0,
                0,
                rotation,
                scaleX * updateDamageScaleX, getScaleY());

        float scaleX2 = (fillPercentCurrentValue * baseImage.getWidth() / currentValueFillImage.getWidth() * getScaleX());
        float currentDamageScaleX = (scaleX2 * currentValueFillImage.getWidth() * 2 / 3 - (currentValueFillImage.downscaleLoss * scaleX2 * 2 / 3)) / (scaleX2 * currentValueFillImage.getWidth() * 2 / 3);
        Bitmap.drawBitmap(polygonSpriteBatch, currentValueFillImage,
                position.x - cameraOffset.x - baseImage.getWidth() / 2 * getScaleX(),
                position.y - cameraOffset.y - currentValueFillImage.getHeight() / 2 * getScaleY(),
                0,
                0,
                rotation, scaleX2 * currentDamageScaleX, getScaleY());


        Bitmap.drawBitmap(polygonSpriteBatch, frameImage, position.x - cameraOffset.x - frameImage.getWidth() / 2, position.y - cameraOffset.y - frameImage.getHeight() / 2, frameImage.getWidth() / 2, frameImage.getHeight() / 2, rotation, getScaleX(), getScaleY());

    }

    private void calculateUpgradeFillPercentage() {
        // When the current value reads -1, maxValue becomes -1 before the division. The field
        // keeps that value until the next update reads it again.
        if (maxValue == 0) return;
        if (getCurrentValue() == -1) {
            maxValue = -1;
        }
        // Adds the same display offset that calculateCurrentFillPercentage stored in this update,
        // so both fills are shifted alike.
        fillTargetPercentUpdateVal = valueAfterUpgrade / maxValue + added;
        fillPercentUpdateValue = Utility.lerp(fillPercentUpdateValue, fillTargetPercentUpdateVal, 0.05f);
    }

    /**
     * Display offset from InformationCenter, set each time calculateCurrentFillPercentage runs.
     */
    public float added;

    public void calculateCurrentFillPercentage() {
        if (maxValue == 0) return;
        // Target is the raw ratio plus the display offset. Example: ratio 0.4 with offset 0.1
        // gives 0.5.
        fillTargetPercentCurrentVal = (valueCurrent / maxValue) + InformationCenter.getManipulationValueForDisplay(referencingItem, refrencingAttribute, getMaxValue(), (valueCurrent / maxValue));
        added = InformationCenter.getManipulationValueForDisplay(referencingItem, refrencingAttribute, getMaxValue(), (valueCurrent / maxValue));
        fillPercentCurrentValue = Utility.lerp(fillPercentCurrentValue, fillTargetPercentCurrentVal, 0.05f);


        // The eased value jumps to 1 once it passes 0.99, so a full bar is drawn completely full.
        if (fillPercentCurrentValue > 0.99) {
            fillPercentCurrentValue = 1;
        }

        // Unlike the parent, this snaps only when both flags are set, that is, for stamina bars on
        // Fire TV builds.
        if (dontShowLerp && Game.isFireTvBuild) {
            fillPercentCurrentValue = fillTargetPercentCurrentVal;
        }
    }

    public void setShowNextUpgradeValue(boolean showNextUpgradeValue) {

        this.showNextUpgradeValue = showNextUpgradeValue;
    }
}
