/*
 * Draws the label as a TextBox of the configured width, created once the font loads. Drawing
 * places the box by offset fractions of the scaled bitmap.
 */
package com.taltavik.localization;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.TextBox;
import com.taltavik.platform.Bitmap;

public class TextBoxOnBitmap extends StringOnBitmap {

    TextBox textBox;
    int width = 80;
    int height = 80;

    public TextBoxOnBitmap(JsonValue jv) {
        super(jv);
        // getInt without a default needs "width" to be present; the 80 set above is always
        // overwritten.
        width = jv.getInt("width");
    }

    @Override
    public void loadGameFont() {
        super.loadGameFont();
        // Built with the scale from the JSON only. Locale overrides apply, but the caller's draw
        // scale does not.
        textBox = new TextBox(gameFont, width, 1000, stringToDraw, scale1);
        textBox.setTextAlignmentHorizontal(3);
        textBox.setTextAlignmentVertical(3);

    }

    @Override
    public void draw(PolygonSpriteBatch polygonSpriteBatch, Bitmap bitmap, float x, float y, float sX, float sY) {
        // Neither the pivot, the growth shift, restrictScaleTo nor the fitting loop of the base
        // draw applies here.
        textBox.paint(polygonSpriteBatch, x + (bitmap.getWidth() * sX * offsetX), y + (bitmap.getHeight() * sY * offsetY));
    }
}
