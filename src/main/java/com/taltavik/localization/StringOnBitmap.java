/*
 * Holds one text label read from a JSON entry and draws it over a bitmap, with its scale and
 * position derived from the bitmap's size and the caller's scale. The constructor fills every
 * setting from optional keys, some with per-locale variants. loadGameFont must run before draw,
 * because draw uses gameFont unchecked. Fonts are shared through the path-keyed cache in
 * StringsOnBitmapManager.
 */
package com.taltavik.localization;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.platform.Bitmap;

import java.io.IOException;

public class StringOnBitmap {
    GameFont gameFont;
    String stringToDraw;
    String gameFontPath;
    public float extraScaleForBitmap = 0.0f;
    float scale1;
    protected float restrictScaleTo = -999;
    protected float pivotPointX = 0.5f;
    protected float pivotPointY = 0.5f;
    float offsetX = 0.5f;
    float offsetY = 0.5f;
    protected boolean ignoreScaleBelowOne;
    protected boolean scaleDownAccordingToBitmap = false;
    public boolean hideButtonForNonEnglish = false;

    public StringOnBitmap(JsonValue jv) {
        stringToDraw = jv.getString("string");
        if (jv.has("offsetX")) {
            offsetX = jv.getFloat("offsetX");
        }
        if (jv.has("offsetY")) {
            offsetY = jv.getFloat("offsetY");
        }
        if (jv.has("gameFontPath")) {
            gameFontPath = jv.getString("gameFontPath");
        }
        if (jv.has("scale")) {
            scale1 = jv.getFloat("scale");
        }
        // Read after the generic "scale", so a key for the current locale name overrides it.
        if (jv.has("scale_" + LocalizationManager.getCurrentLocale().name())) {
            scale1 = jv.getFloat("scale_" + LocalizationManager.getCurrentLocale().name());
        }
        if (jv.has("restrictScaleTo")) {
            restrictScaleTo = jv.getFloat("restrictScaleTo");
        }
        if (jv.has("pivotX")) {
            pivotPointX = jv.getFloat("pivotX");
        }

        if (jv.has("pivotY")) {
            pivotPointY = jv.getFloat("pivotY");
        }
        // Only the key's presence matters here; its value is never read, so a false value still
        // turns the flag on.
        if (jv.has("ignoreScaleBelowOne")) {
            ignoreScaleBelowOne = true;
        }
        if (jv.has("scaleDownAccordingToBitmap")) {
            scaleDownAccordingToBitmap = true;
        }
        if (jv.has("hideForNonEnglish")) {
            hideButtonForNonEnglish = true;
        }
        if (jv.has("extraScaleForBitmap_" + LocalizationManager.getCurrentLocale().name())) {
            extraScaleForBitmap = jv.getFloat("extraScaleForBitmap_" + LocalizationManager.getCurrentLocale().name());
        }

    }

    public void loadGameFont() {

        try {
            // Labels with the same font path share one GameFont; on a miss it is loaded once and
            // cached. If loading throws, the error is printed and gameFont stays null.
            this.gameFont = StringsOnBitmapManager.gameFontManger.get(gameFontPath);
            if (this.gameFont == null) {
                this.gameFont = new GameFont(gameFontPath);
                StringsOnBitmapManager.gameFontManger.put(gameFontPath, gameFont);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void draw(PolygonSpriteBatch polygonSpriteBatch, Bitmap bitmap, float x, float y, float scale, float scaleY) {
        // The caller's scale adds its excess over 1 to the configured scale. Example: scale1 1.2
        // and scale 1.5 give 1.7. With ignoreScaleBelowOne and scale 0.8, the result stays 1.2
        // instead of 1.0.
        float finalScale = scale1;
        finalScale += scale - 1;
        if (ignoreScaleBelowOne && scale <= 1) {
            finalScale = scale1;
        }
        // -999 marks "no cap".
        if (restrictScaleTo != -999 && finalScale > restrictScaleTo) {
            finalScale = restrictScaleTo;
        }

        if (scaleDownAccordingToBitmap) {
            // Shrinks the scale in steps of 0.01 until the text, padded with four spaces, fits
            // within the bitmap's scaled width.
            while ((gameFont.stringWidth(stringToDraw + "    ") * finalScale) > (bitmap.getWidth() * scale)) {
                finalScale -= 0.01f;
            }
        }
        // X shifts left by half the width the scale adds, then moves right by offsetX of the
        // scaled width, then back by pivotX of the text width. Example: width 100, scale 1.2,
        // offsetX 0.5, text width 40, finalScale 1, pivot 0.5 give x - 10 + 60 - 20 = x + 30. Y
        // follows the same steps.
        gameFont.drawString(stringToDraw, polygonSpriteBatch, x - bitmap.getWidth() * (scale - 1) / 2f + offsetX * bitmap.getWidth() * scale - gameFont.stringWidth(stringToDraw) * finalScale * pivotPointX, y - bitmap.getHeight() * (scaleY - 1) / 2f + offsetY * bitmap.getHeight() * scaleY - gameFont.stringHeight() * finalScale * pivotPointY, 255, 255, 255, 255, finalScale, finalScale);

    }
}
