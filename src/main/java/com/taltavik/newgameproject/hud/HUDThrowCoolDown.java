/*
 * Draws the grenade-throw cooldown indicator from the primary player's throw timer. update()
 * fetches the player and turns the timer's progress into a sweep angle, and paint() uses both.
 * update() must therefore run before paint(): until then player is null and nothing is drawn.
 * While the timer is active, the icon, a tinted arc and the frame are drawn twice, once at the
 * fixed HUD spot and once small near the player. Otherwise only the icon and frame are drawn,
 * fully opaque, at the HUD spot.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;

public class HUDThrowCoolDown {

    private Bitmap throwCooldown;
    private Bitmap throwIcon;
    private Bitmap throwFrame;
    private static final int X = 10;
    private static final int Y = 150;
    /**
     * Static, so every instance shares one angle, and the last update() call sets it.
     */
    private static float hpArcTheta;
    private Player player;

    public HUDThrowCoolDown() {
        throwCooldown = new Bitmap("Images/GUI/GamePlayView/HUD/circle.png");
        throwIcon = new Bitmap("Images/GUI/GamePlayView/HUD/throwIcon.png");
        throwFrame = new Bitmap("Images/GUI/GamePlayView/HUD/throwFrame.png");
    }

    public void update(){
        player = ViewGameplay.playerQuery.getPrimaryPlayer();
        float maxFrames = player.throwTimer.getMaxFrames();
        // maxFrames is a float, so the division is not integer division. For example, 30 ticks of
        // 120 gives (1 - 0.25) * 360 = 270, so the arc shrinks from a full 360 toward 0 as ticks
        // accumulate.
        hpArcTheta = ((1 - (player.throwTimer.getNoOfTicks() / maxFrames)) * 360);
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        if(player == null) return;
        if(player.throwTimer.isActive()) {
            showRefillingGrenade(polygonSpriteBatch, X, Y, 1.0f);
            // Converts a world point offset from the player to screen space, so the small copy
            // follows the player on screen.
            showRefillingGrenade(polygonSpriteBatch, (int) Utility.getScreenCoOrdinateX(player.position.x - 80), (int) Utility.getScreenCoOrdinateY(player.position.y - 260), 0.35f);
        } else {
            Bitmap.drawBitmap(polygonSpriteBatch, throwIcon, X, Y, 255, 255, 255, 255);
            Bitmap.drawBitmap(polygonSpriteBatch, throwFrame, X, Y, 255, 255, 255, 255);
        }
    }

    private void showRefillingGrenade(PolygonSpriteBatch polygonSpriteBatch, int x, int y, float scale) {
        // Icon and frame are drawn at alpha 150 and rotate about their centres, so the arc drawn
        // between them stands out.
        Bitmap.drawBitmap(polygonSpriteBatch, throwIcon, (float) x, (float) y, throwIcon.getWidth() / 2, throwIcon.getHeight() / 2, 0, scale, scale, 255, 255, 255, 150);
        Bitmap.drawBitmap(polygonSpriteBatch, throwCooldown, x, y, hpArcTheta, 90, scale, scale, 255, 195, 5, 255);
        Bitmap.drawBitmap(polygonSpriteBatch, throwFrame, (float) x, (float) y, throwFrame.getWidth() / 2, throwFrame.getHeight() / 2, 0, scale, scale, 255, 255, 255, 150);
    }
}
