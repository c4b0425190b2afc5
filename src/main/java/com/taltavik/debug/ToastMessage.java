/*
 * A timed message drawn centred near the bottom of the screen that fades out. paint returns true
 * once its time is up, so the caller can drop it.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

class ToastMessage
{
    private long startTimeMillis;
    private String message;
    private int timeMS;
    private int x, y;
    public static final float SCALE = 0.7f;
    private int opacity;

    public ToastMessage(String message, int timeMS)
    {
        super();
        this.message = message;
        this.timeMS = timeMS;
        startTimeMillis = PlatformService.currentTimeMillis();
        x = (int) (GameManager.screenWidth / 2 - Bitmap.getStringWidth(message) / 2 * SCALE);
        y = (int) (GameManager.screenHeight - Bitmap.getStringHeight() * 2 * SCALE);
        opacity = 255;
    }

    public boolean paint(PolygonSpriteBatch g, int line)
    {
        long timePassedSinceStart = PlatformService.currentTimeMillis() - startTimeMillis;
        if(timePassedSinceStart > timeMS)// toast has expired
            return true;
        // line shifts the text up by one scaled text height per step, so stacked toasts do not
        // overlap.
        Bitmap.drawString(g, message, x, y - (line * Bitmap.getStringHeight() * SCALE), 0, 255, 0, opacity, SCALE, 0f, 0, 0);
        // Opacity falls linearly and is set after drawing, so it applies to the next paint: at 250
        // of 1000 ms it becomes 191.
        opacity = (int) (255 * (1 - ((float) timePassedSinceStart / timeMS)));
        return false;
    }
}
