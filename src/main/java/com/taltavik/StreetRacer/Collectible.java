/*
 * Draws an animated coin on a road segment and handles its pickup. paint places it across the road
 * by offsetX and scales it by the segment's projection. It skips the coin when the segment is
 * nearer than the camera depth and crops the part below the segment's clip line. It stores posX
 * and top for other code to read. The coin animation advances only inside paint. onCollected plays
 * the coin sound and tells the map.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.Bitmap;

public class Collectible {

    //collectible attributes
    float offsetX = -1;


    private float shadowClipInPixels;

    public float posX;
    public float top;

    private FrameAnimation coinAnim;

    public Collectible(float offsetX, float shadowClipInPixels) {
        this.offsetX = offsetX;
        this.shadowClipInPixels = shadowClipInPixels;

        coinAnim = new FrameAnimation(null);
        coinAnim.addState(BitmapCacherRacingGame.coinAnim, 500);
    }

    public void paint(PolygonSpriteBatch g, RoadSegment segment) {
        float clipY = segment.clip;
        float scale = segment.nearEdge.scale;
        // offsetX is measured in half projected road widths; e.g. offsetX 1 shifts the coin by
        // scale × roadWidth × screenWidth / 2.
        float screenX = segment.nearEdge.screen.x + offsetX * scale * RaceUtil.roadWidth * GameManager.screenWidth / 2;
        float screenY = segment.nearEdge.screen.y;
        float scaleWS = GameManager.screenWidth / 2f * scale * (RaceUtil.roadWidth * 1f / 3 / 80);
        if (segment.nearEdge.camera.z < StreetRacerCamera.cameraDepth) return;
        int flip = 0;
        // Positive when the segment's base lies below the clip line. Only values of zero or more
        // are drawn, and the source height is cut by this distance over the draw scale, e.g. 10
        // pixels at draw scale 2 removes 5 source rows.
        float collectibleDistance = screenY - clipY;
        if (collectibleDistance != 0) {
            flip = (collectibleDistance < 0) ? -1 : (collectibleDistance == 0) ? 0 : 1;
        }
        coinAnim.updateFrame();
        Bitmap img = coinAnim.spriteFrames[coinAnim.currentState][coinAnim.currentFrame].bitmap;

        posX = screenX;
        top = screenY - img.getHeight() * scaleWS * 0.5f;

        // Drawn only when the coin's top, after subtracting its shadow band, is above the clip
        // line.
        if (screenY - img.getHeight() * scaleWS * 0.5f + shadowClipInPixels * scaleWS * 0.5f < clipY && collectibleDistance >= 0)
            Bitmap.drawBitmap(g, img, screenX - img.getWidth() / 2f, screenY - (img.getHeight()) , 0, 0, img.getWidth(), img.getHeight() - collectibleDistance / (scaleWS * 0.5f), 255, 255, 255, 255, img.getWidth() / 2f, img.getHeight(), 0, scaleWS * 0.5f, scaleWS * 0.5f);

    }

    public void onCollected() {
        SoundManager.play(Constants.SOUND.COIN_COLLECTED, 1, false);
        StreetRacerMap.getInstance().onCoinCollected();
    }

    public void dispose() {

    }

}
