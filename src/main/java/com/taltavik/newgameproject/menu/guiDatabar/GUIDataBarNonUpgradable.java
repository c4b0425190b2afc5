/*
 * Draws a single-value bar in three layers: the base, then the fill cropped to the eased fraction
 * computed by the parent, then the frame on top. On paid builds, stamina bars are also hidden at
 * construction, before onCreatedAllObjects runs.
 */
package com.taltavik.newgameproject.menu.guiDatabar;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;

public class GUIDataBarNonUpgradable extends GUIDataBarAbstract{
    public GUIDataBarNonUpgradable(EntityMapInfo e) {
        super(e);
        if(Game.isPaid && (this.referenceData.contains("stamina") || this.referenceData.contains("Stamina") )) {
            this.hide = true;
        }
    }

    @Override
    public void paintGUIEntity(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        if (hide) {
            return;
        }
        Bitmap.drawBitmap(polygonSpriteBatch, baseImage, position.x - cameraOffset.x - baseImage.getWidth()/2, position.y - cameraOffset.y - baseImage.getHeight()/2,  baseImage.getWidth()/2, baseImage.getHeight()/2, rotation, getScaleX(), getScaleY());

        // Fill width as a share of the base width. Example: fraction 0.5, base 200 wide, fill
        // image 100 wide, scale 1 gives scaleX 1.0, which draws 100 pixels, half the base.
        float scaleX = fillPercentCurrentValue * baseImage.getWidth() / currentValueFillImage.getWidth() * getScaleX();
        // Algebraically this is (fill width − downscaleLoss) / fill width; the 2/3 factors and
        // scaleX cancel. Example: width 100 and loss 4 give 0.96, which trims the fill by the
        // width lost in downscaling.
        float currentDamageScaleX = (scaleX * currentValueFillImage.getWidth() * 2 / 3 - (currentValueFillImage.downscaleLoss * scaleX * 2 / 3)) / (scaleX * currentValueFillImage.getWidth() * 2 / 3);
        // The fill is drawn from the base's left edge with origin 0,0, so it grows to the right as
        // the fraction rises.
        Bitmap.drawBitmapNoCastingToInt(polygonSpriteBatch, currentValueFillImage,
                position.x - cameraOffset.x - baseImage.getWidth()/2 * getScaleX(),
                position.y - cameraOffset.y - currentValueFillImage.getHeight()/2 * getScaleY(),
                0,
                0,
                rotation, scaleX * currentDamageScaleX, getScaleY());

        // The frame is drawn last so it covers the edges of the fill.
        Bitmap.drawBitmap(polygonSpriteBatch, frameImage, position.x - cameraOffset.x - frameImage.getWidth()/2, position.y - cameraOffset.y - frameImage.getHeight()/2, frameImage.getWidth()/2, frameImage.getHeight()/2, rotation, getScaleX(), getScaleY());

    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch, Point cameraOffset) {
        super.paintDebug(polygonSpriteBatch,cameraOffset);
    }
}
