/*
 * A panel background whose height follows the attribute count of the item selected in GUIData. Its
 * y scale is (attributes + 2) / 7, with x held at 1.02. Bounds are recomputed around the position
 * using the absolute scale.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.shop.InformationCenter;

public class DecorationImageSelectionPanel extends DecorationImage {
    public DecorationImageSelectionPanel(EntityMapInfo eme) {
        super(eme);
        // Pivot x is half the width and pivot y is 0, so scaling acts about that point.
        pivotPoint.x = width / 2f;
        pivotPoint.y = 0;
    }

    @Override
    public void update() {
        super.update();
        // Dividing by 7f keeps the result fractional. Example: 3 attributes give 5/7 ≈ 0.714, and
        // 5 give exactly 1.0.
        setScale(1.02f, (InformationCenter.getNoOfAttributesInItem(GUIData.getCurrentItemSelected()) + 2) / 7f);
    }

    @Override
    public void updateObjectBounds() {
        // Bounds are centred on position regardless of the pivot, and abs keeps left < right and
        // top < bottom under a negative scale. The original bounds receive the same values.
        this.left = orignalLeft = position.x - (width / 2f * Math.abs(getScaleX()));
        this.right = orignalRight = position.x + (width / 2f * Math.abs(getScaleX()));
        this.top = orignalTop = position.y - (height / 2f * Math.abs(getScaleY()));
        this.bottom = orignalBottom = position.y + (height / 2f * Math.abs(getScaleY()));
    }

    @Override
    public void updateBeforeCinematicTimeLineUpdate() {
        super.updateBeforeCinematicTimeLineUpdate();

        // Same scaling as update, but skipped when no item is selected.
        if (GUIData.getCurrentItemSelected() != null) {
            setScale(1.02f, (InformationCenter.getNoOfAttributesInItem(GUIData.getCurrentItemSelected()) + 2) / 7f);
        }
    }
}
