/*
 * Drawing style for a replayed object's marker: point colour and size, label colour and scale, and
 * whether a label shows.
 */
package com.taltavik.debug;

import com.esotericsoftware.spine.Skeleton;
import com.taltavik.gamemanager.ColorRGBA;

class RecordedObjectSkin {
    /**
     * Used for any object name without its own entry: a red 5-unit point with no label.
     */
    static RecordedObjectSkin DEFAULT_SKIN = new RecordedObjectSkin(ColorRGBA.Red, 5, ColorRGBA.White, 1.0f, false);

    ColorRGBA pointColor;
    int pointSize;
    ColorRGBA textColor;
    float textScale;
    boolean showText;
    Skeleton skeleton;

    public RecordedObjectSkin(ColorRGBA pointColor, int pointSize, ColorRGBA textColor, float textScale, boolean isShowText) {
        this.pointColor = pointColor;
        this.pointSize = pointSize;
        this.textColor = textColor;
        this.textScale = textScale;
        this.showText = isShowText;
    }
}
