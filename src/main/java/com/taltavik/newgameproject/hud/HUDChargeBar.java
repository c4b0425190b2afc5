/*
 * Draws a frame-and-fill bar in two ways: as a charge bar whose fill follows the primary player's
 * charge percent, and as an HP bar whose alpha fades through shared static state. update must run
 * each frame before painting. It reads the player from ViewGameplay.playerQuery, moves the shown
 * charge toward the player's value and eases the HP bar alpha. paint draws only the HP bar, and
 * callers draw the charge bar with paintChargingBar.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;

public class HUDChargeBar {


    private static final int Fade_Alpha = 100;
    private static final float LEFT_X = 70;
    private static final float TOP_Y = 14.5f;
    private static final float HURT_SEC = 2.0f;

    /**
     * Public static, so other code can set it. Each new instance resets it to Fade_Alpha, and
     * update restores that value when hurtTimer expires.
     */
    public static int healthAlpha;
    private int healthAlphaFinal;
    public static Timer hurtTimer;
    private Player  player;
    /**
     * Shown charge in percent. The constructor starts it at 100 and update moves it toward the
     * player's value, so it lags behind changes.
     */
    private float currentCharge = 0;
    private Bitmap frame;
    private Bitmap fill;
    private GameFont font;

    public HUDChargeBar(){
        font = HUDManager.font;
        currentCharge = 100;
        frame = new Bitmap("Images/GUI/GamePlayView/HUD/frame.png");
        fill = new Bitmap("Images/GUI/GamePlayView/HUD/fillBar.png");
        healthAlpha = Fade_Alpha;
        hurtTimer = new Timer(HURT_SEC);
    }

    public void update() {
        player = ViewGameplay.playerQuery.getPrimaryPlayer();
        float target = player.getCurrentChargerPercent();
        // Step passed to Utility.approach on each update: 0.5 normally and 5 when the gap is over
        // 20, so large jumps catch up fast. With 100 shown and a target of 70 the step is 5; with
        // a target of 90 it is 0.5.
        float ap = 0.5f;
        if (Math.abs(target - currentCharge) > 20) {
            ap = 5f;
        }

        currentCharge = Utility.approach(currentCharge, target, ap);

        if (hurtTimer.isActive() && hurtTimer.update()) {
            healthAlpha = Fade_Alpha;
        }
        // Eases the applied alpha 5% of the way toward healthAlpha on each update, truncated to
        // int. Going from 0 toward 100 it reads 5, then 9.
        healthAlphaFinal = (int) MathUtils.lerp((float) healthAlphaFinal, (float) healthAlpha, 0.05f);

    }


    public void paintChargingBar(PolygonSpriteBatch pbp,boolean isLocked,float xPos,float yPos,boolean inLevelBoosterBelowHUD,float scale)
    {
        // Share of the fill bitmap's width to draw; a charge of 40 draws 40% of the fill.
        float percentage = currentCharge/100f;
        int tempRed = 255;
        int tempGreen = 255;
        int tempBlue = 255;
        // Locked bars are tinted mid-grey (128) instead of white.
        if(isLocked)
        {
            tempRed = 128;
            tempGreen = 128;
            tempBlue = 128;
        }

        float a = 1f;


        Bitmap.drawBitmap(pbp,fill,xPos,yPos,0f,0f,fill.getWidth()*percentage,fill.getHeight(),tempRed,tempGreen,tempBlue,255,0,0,0,scale*a,scale*a);
        Bitmap.drawBitmap(pbp,frame,xPos,yPos,0f,0,0f,scale*a,scale*a);

        if(inLevelBoosterBelowHUD) {
            // The cast truncates, so 99.7 shows as "99".
            String text = "" + (int) (currentCharge);
            float textScale = scale * 0.3f;
            float textW = font.stringWidth(text) * textScale;
            float textH = font.fontHeight * textScale;

            float textPosX = xPos + (frame.getWidth() * scale) / 2 - textW / 2;
            float textPosY = yPos + (frame.getHeight() * scale) / 2 - textH / 2;

            int rValue = 48;
            int gValue = 217;
            int bValue = 255;
            font.drawString(text, pbp, textPosX, textPosY, rValue, gValue, bValue, 255, textScale);
        }
    }

    private void paintHP(PolygonSpriteBatch pbp) {

        float currentPercent = 0;

        // The primary player's HP fraction, used to crop the width of the fill.
        currentPercent = ViewGameplay.playerQuery.getPrimaryPlayer().currentHP/ViewGameplay.playerQuery.getPrimaryPlayer().maxHP;
        Bitmap.drawBitmap(pbp, frame, 0, GameGDX.differenceHeightViewportsPerSide + TOP_Y, 0, 0, frame.getWidth(), (frame.getHeight()), 255, 255, 255, healthAlphaFinal, frame.getWidth() / 2, frame.getHeight()/ 2, 0, 1f, 1f);

        // The fill sits 9 units right of the frame and is centred vertically within the frame's
        // height.
        Bitmap.drawBitmap(pbp, fill, 9, GameGDX.differenceHeightViewportsPerSide + TOP_Y + ((frame.getHeight() - fill.getHeight())/2f), 0, 0, (fill.getWidth()) * currentPercent, fill.getHeight(), 255, 255, 255, healthAlphaFinal, fill.getWidth() / 2, fill.getHeight()/ 2, 0, 1f, 1f);

    }

    public void paint(PolygonSpriteBatch pbp) {

        // Only the HP bar is drawn here; the charge bar needs paintChargingBar.
        paintHP(pbp);
    }

    /**
     * Disposes the frame and fill bitmaps and drops the references.
     */
    public void _deallocateClass() {
        player = null;
        currentCharge = 0;
        {
            if (frame != null) frame.dispose();
            frame = null;
        }

        {
            if (fill != null) fill.dispose();
            fill = null;
        }

        font = null;
    }
}
