/*
 * Draws a roadside decoration bitmap standing on a road segment. The constructor loads the bitmap
 * by its lower-cased name and takes an extra size factor from a static table. paint projects the
 * sprite from the segment's near edge and culls it when it is off screen, behind the clip line or
 * under 10 pixels tall. It draws the sprite centred when offsetX is 0, flipped to the left of the
 * anchor when offsetX is negative, and extending right when offsetX is positive. Each drawn sprite
 * increments StreetRacerMap.decoSpritesDrawnLastFrame.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

public class DecoSprite {
    float offsetX = -1;


    private float shadowClipInPixels;

    /**
     * Always replaced by the lower-cased constructor argument.
     */
    String imageName = "cactus4";
    private Bitmap decoBitmap;
    private float importScale;

    /**
     * Extra scale per image name; names not listed use 1.
     */
    private static final DictionaryKeyValue<String, Float> scalesDKV = new DictionaryKeyValue<>();

    static {
        scalesDKV.put("jungleTree_1", 1.6666666f);
        scalesDKV.put("jungleTree_2", 1.6666666f);
        scalesDKV.put("jungleTree_3", 1.6666666f);
        scalesDKV.put("jungleTree_4", 1.6666666f);
        scalesDKV.put("jungleTree_5", 1.6666666f);
        scalesDKV.put("jungleTree_6", 1.6666666f);
        scalesDKV.put("jungleTree_7", 1.6666666f);
        scalesDKV.put("jungleTree_8", 1.6666666f);
        scalesDKV.put("jungleTree_Night_1", 1.6666666f);
        scalesDKV.put("jungleTree_Night_2", 1.6666666f);
        scalesDKV.put("jungleTree_Night_3", 1.6666666f);
        scalesDKV.put("jungleTree_Night_4", 1.6666666f);
        scalesDKV.put("jungleTree_Night_5", 1.6666666f);
        scalesDKV.put("jungleTree_Night_6", 1.6666666f);
        scalesDKV.put("highwayTree1", 2.0f);
        scalesDKV.put("highwayTree2", 2.0f);
        scalesDKV.put("highwayTree3", 2.0f);
        scalesDKV.put("highwayTree4", 2.0f);
        scalesDKV.put("bush_1", 2.0f);
        scalesDKV.put("bush_2", 2.0f);
        scalesDKV.put("bush_3", 2.0f);
        scalesDKV.put("bush_4", 2.0f);
        scalesDKV.put("bush_5", 2.0f);
        scalesDKV.put("bush_6", 2.0f);
        scalesDKV.put("bushNight_1", 2.0f);
        scalesDKV.put("bushNight_2", 2.0f);
        scalesDKV.put("bushNight_3", 2.0f);
        scalesDKV.put("bushNight_4", 2.0f);
        scalesDKV.put("bushNight_5", 2.0f);
        scalesDKV.put("bushNight_6", 2.0f);
        scalesDKV.put("highwayMountain_1", 1.6666666f);
        scalesDKV.put("highwayMountain_2", 1.6666666f);
        scalesDKV.put("highwayMountain_3", 1.6666666f);
        scalesDKV.put("highwayMountain_4", 1.6666666f);
        scalesDKV.put("highwayNight_Mountain_1", 1.6666666f);
        scalesDKV.put("highwayNight_Mountain_2", 1.6666666f);
        scalesDKV.put("highwayNight_Mountain_3", 1.6666666f);
        scalesDKV.put("highwayNight_Mountain_4", 1.6666666f);
        scalesDKV.put("building_tree1", 1.6666666f);
        scalesDKV.put("building_tree2", 1.6666666f);
    }

    public DecoSprite(String imageName, float offsetX, float shadowClipInPixels) {
        this.offsetX = offsetX;


        this.imageName = imageName.toLowerCase();
        decoBitmap = BitmapCacherRacingGame.getDecoImage(this.imageName + ".png");
        this.shadowClipInPixels = shadowClipInPixels;
        try {
            // Looks up the argument as given, not the lower-cased copy, so keys must match the
            // caller's case; an exception from the lookup also falls back to 1.
            if (scalesDKV.containsKey(imageName)) importScale = scalesDKV.get(imageName);
            else importScale = 1;
        } catch (Exception e) {
            importScale = 1;
        }
    }


    public void paint(PolygonSpriteBatch g, RoadSegment segment) {

        float clipY = segment.clip;
        float scale = segment.nearEdge.scale;
        // offsetX counts half projected road widths from segment.nearEdge.screen.x.
        float screenX = segment.nearEdge.screen.x + offsetX * scale * RaceUtil.roadWidth * GameManager.screenWidth / 2;
        float screenY = segment.nearEdge.screen.y;
        // World-to-screen factor screenWidth/2 × scale × roadWidth/240; with example values 800,
        // 0.001 and 2400 it is 4.
        float scaleWS = GameManager.screenWidth / 2f * scale * (RaceUtil.roadWidth * 1f / 3 / 80);
        if (segment.nearEdge.camera.z < StreetRacerCamera.cameraDepth) return;

        // Anchors more than 62.8 pixels past either side of the screen, or outside its height, are
        // skipped.
        if (screenX < -62.8f)
            return;
        if (screenX > GameManager.screenWidth + 62.8f)
            return;
        if (screenY < 0)
            return;
        if (screenY > GameManager.screenHeight)
            return;
        // Drawn only if the sprite's top, after subtracting its shadow band, is above the
        // segment's clip line.
        if (screenY - decoBitmap.getHeight() * (scaleWS * importScale) + shadowClipInPixels * (scaleWS * importScale) < segment.clip) {
            // Sprites under 10 screen pixels tall are skipped; e.g. a 400-pixel bitmap at factor
            // 0.02 is 8 pixels and is dropped.
            if ((scaleWS * importScale) * decoBitmap.getHeight() < 10)
                return;

            // Positive when the anchor lies below the clip line. The draw converts this distance
            // back to source pixels by dividing by the draw scale, then trims that many rows from
            // the bitmap's height.
            float decoDistance = screenY - clipY;
            if (decoDistance >= 0) {
                // Counted only when a draw actually happens.
                StreetRacerMap.decoSpritesDrawnLastFrame++;
                if (offsetX == 0) {

                    // Centre decorations pivot on the bitmap's bottom centre and keep the shadow
                    // band.
                    Bitmap.drawBitmap(g, decoBitmap, screenX - (decoBitmap.getWidth()) / 2f, screenY - (decoBitmap.getHeight()) , 0, 0, decoBitmap.getWidth(), decoBitmap.getHeight() - 1 / (importScale * scaleWS) * decoDistance, 255, 255, 255, 255, decoBitmap.getWidth() / 2f, decoBitmap.getHeight(), 0, scaleWS * importScale, scaleWS * importScale);

                } else if (offsetX < 0) { //left decorations

                    // Left decorations flip horizontally through a negative x scale with a
                    // bottom-left pivot. They start shadowClipInPixels (scaled) left of screenX,
                    // move down by the same scaled amount, and drop that many source rows from the
                    // bottom.
                    Bitmap.drawBitmap(g, decoBitmap, screenX - shadowClipInPixels * (scaleWS * importScale), (screenY - decoBitmap.getHeight())+ shadowClipInPixels * (scaleWS * importScale), 0, 0, decoBitmap.getWidth(), decoBitmap.getHeight() - 1 / (importScale * scaleWS) * decoDistance - shadowClipInPixels, 255, 255, 255, 255, 0, decoBitmap.getHeight(), 0, -(scaleWS * importScale), scaleWS * importScale);

                } else { // Right decorations
                    // Right decorations match the left case without the flip, shifted right
                    // instead of left.
                    Bitmap.drawBitmap(g, decoBitmap, screenX + shadowClipInPixels * (scaleWS * importScale), (screenY - decoBitmap.getHeight())+ shadowClipInPixels * (scaleWS * importScale), 0, 0, decoBitmap.getWidth(), decoBitmap.getHeight() - 1 / (importScale * scaleWS) * decoDistance - shadowClipInPixels, 255, 255, 255, 255, 0, decoBitmap.getHeight(), 0, (scaleWS * importScale), scaleWS * importScale);
                }
            }

        }

    }


    public void dispose() {

    }

}
