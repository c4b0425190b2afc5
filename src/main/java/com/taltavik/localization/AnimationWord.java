/*
 * Holds one localized text label read from a JSON node and draws it over a Spine slot, following
 * the bone's position, scale and rotation. The constructor reads text lines, font paths, scales,
 * pivots, offsets, tint and background settings. loadGameFont must then run, since draw returns
 * without drawing while gameFont is null. Fonts are shared by path through
 * StringsOnBitmapManager.gameFontManger. Line i is drawn with font i and scale i, so both lists
 * need at least as many entries as there are lines.
 */
package com.taltavik.localization;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;

import java.io.IOException;
import java.util.Arrays;

public class AnimationWord {
    public GameFont[] gameFont;
    public boolean considerOnlyForNonEnglish = false;
    /**
     * Lines of the label, split on newline, drawn one after another with a running vertical
     * offset.
     */
    String[] stringToDraw;
    String[] gameFontPath;

    /**
     * Fraction of the scaled string width the text is moved left of its anchor; 0.5 centers the
     * text on the bone.
     */
    private float pivotX = 0.5F;
    private float pivotY = 0.5F;

    /**
     * Multiplied by the scaled string width and passed to drawString together with the bone
     * rotation.
     */
    private float rotationPivotForFont = 0.0F;
    private float rotationPivotForBitmap = 0.0F;

    /**
     * Four integers from the haveBg attribute, passed to Bitmap.fillColor to draw a band behind
     * each line.
     */
    private int[] haveBg;
    private float[] originalScale;
    private String bitmapPath;
    public Color tint;

    public float scaleBitmap = 1.0F;
    private float offsetY;
    private float offsetX;
    Bitmap bitmap;
    private boolean useOld;
    public boolean hideAttachment; //to hide the slot attachment on top of which this String display


    public AnimationWord(JsonValue animationWordNode) {
        offsetY = 0.0F;

        if(animationWordNode.has("string")) {
            stringToDraw = animationWordNode.getString("string").split("\n");
        }

        if(animationWordNode.has("gameFontPath")) {
            gameFontPath = animationWordNode.getString("gameFontPath").split(",");
        }


        // Needs at least four comma-separated values. Extra values are ignored, and fewer than
        // four throws an ArrayIndexOutOfBoundsException.
        if(animationWordNode.has("haveBg")){
            haveBg = new int[4];
            String[] haveBgVal = null;
            if(animationWordNode.has("haveBg")) haveBgVal = animationWordNode.getString("haveBg").split(",");
            for (int i = 0; i < 4; i++) {
                haveBg[i] = Integer.parseInt(haveBgVal[i]);
            }
        }

        if(animationWordNode.has("scale")){
            String[] scale = animationWordNode.getString("scale").split(",");
            originalScale = new float[scale.length];
            for (int i = 0; i < scale.length; i++) {
                originalScale[i] = Float.parseFloat(scale[i]);
            }
        }

        // Without a scale attribute every line gets 1.0. At least one entry is made even when
        // there is no text.
        if(originalScale == null) {
            originalScale = new float[stringToDraw != null ? Math.max(1, stringToDraw.length) : 1];
            Arrays.fill(originalScale, 1F);
        }

        //Localized scale for each language
        if(animationWordNode.has("scale_"+LocalizationManager.getCurrentLocale().name())){
            // The key is built from the locale in effect at construction, such as scale_french,
            // and replaces the generic scale. A later locale change does not re-read it.
            String[] scale = animationWordNode.getString("scale_"+LocalizationManager.getCurrentLocale().name()).split(",");
            originalScale = new float[scale.length];
            for (int i = 0; i < scale.length; i++) {
                originalScale[i] = Float.parseFloat(scale[i]);
            }
        }

        // The key's presence alone enables this; its value is not read.
        if(animationWordNode.has("ConsiderOnlyForNonEnglish")){
            considerOnlyForNonEnglish = true;
        }


        if(animationWordNode.has("pivotX")) {
            pivotX = animationWordNode.getFloat("pivotX");
        }
        if(animationWordNode.has("rotationPivotForFont")){
            rotationPivotForFont = animationWordNode.getFloat("rotationPivotForFont");
        }
        if(animationWordNode.has("rotationPivotForBitmap")){
            rotationPivotForBitmap = animationWordNode.getFloat("rotationPivotForBitmap");
        }

        if(animationWordNode.has("bitmap")){
            bitmapPath = animationWordNode.getString("bitmap");

            if(bitmapPath.contains("Images/greenBaseButtons.png"))
                useOld = true;
        }

        offsetX = animationWordNode.has("offsetX") ? animationWordNode.getFloat("offsetX") : 0.0F;
        offsetY = animationWordNode.has("offsetY") ? animationWordNode.getFloat("offsetY") : 0.0F;

        String[] tintVal = null;
        if(animationWordNode.has("tint"))	tintVal = animationWordNode.getString("tint").split(",");
        float[] tintValInt = null;
        // Values are parsed as integers and passed straight to Color. With fewer than four values
        // the missing channels stay 0, and more than four throws. draw later multiplies each
        // channel by 255.
        if (tintVal != null) {
            tintValInt = new float[4];
            for (int j = 0; j < tintVal.length; j++) {
                tintValInt[j] = Integer.parseInt(tintVal[j]);
            }
            tint = new Color(tintValInt[0], tintValInt[1], tintValInt[2], tintValInt[3]);
        }

        if(animationWordNode.has("scaleBitmap"))
            scaleBitmap = animationWordNode.getFloat("scaleBitmap");

        if(animationWordNode.has("hideAttachment"))
            hideAttachment = true;

        // The language is checked only here: for English with considerOnlyForNonEnglish set, the
        // attachment is not hidden.
        if(considerOnlyForNonEnglish && Game.isLanguageEnglish) hideAttachment = false;
    }

    public void loadGameFont() {
        if(gameFontPath != null) {
            // A font found in the shared cache is reused; otherwise it is created and stored under
            // its path. An IOException for one path is printed, leaves that entry null, and the
            // loop moves on to the next path.
            gameFont = new GameFont[gameFontPath.length];
            try {
                for(int i = 0; i < gameFontPath.length; i++) {
                    try {
                        gameFont[i] = StringsOnBitmapManager.gameFontManger.get(gameFontPath[i]);

                        if(gameFont[i] == null) {
                            gameFont[i] = new GameFont(gameFontPath[i]);
                            StringsOnBitmapManager.gameFontManger.put(gameFontPath[i], gameFont[i]);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void draw(PolygonSpriteBatch ps, Skeleton skeleton
            , Bone bone, RegionAttachment attachment, Point cameraOffset, Slot slot) {
        // Labels marked considerOnlyForNonEnglish draw nothing while English is active.
        if(Game.isLanguageEnglish && considerOnlyForNonEnglish) return;

        // An explicit tint takes priority over the slot's color.
        Color color = tint;
        if(color == null) color = slot.getColor();
        if(gameFont == null) return;
        //If found then draw this string.

        int length = stringToDraw.length;
        float yOffset = 0;
        for (int i = 0; i < length; i++) {

            // Bone scale is added, not multiplied. Example: originalScale 0.8 with a bone world
            // scale of 1.5 gives 0.8 + 0.5 = 1.3.
            float diff = (bone.getWorldScaleX() - 1f);
            float scaleX = originalScale[i] + diff;
            diff = (bone.getWorldScaleY() - 1f);
            float scaleY = originalScale[i] + diff;

            // The background band spans the full screen width, starting half a screen left of the
            // anchor. It is four times the scaled line height tall and centered vertically on the
            // line.
            if(haveBg!=null){
                Bitmap.fillColor(ps,bone.getWorldX() + attachment.getX() - cameraOffset.x - GameManager.screenWidth/2,
                        bone.getWorldY() - attachment.getY() - cameraOffset.y - gameFont[i].stringHeight()*scaleY/2*4 + yOffset + offsetY
                        ,GameManager.screenWidth
                        ,gameFont[i].stringHeight()*scaleY*4
                        ,haveBg[0],haveBg[1],haveBg[2],haveBg[3]);
            }

            // x moves left by pivotX of the scaled width, plus offsetX; y is lowered by half the
            // scaled line height. The last three arguments are the rotation-pivot width, the
            // scaled line height and the bone's rotation.
            gameFont[i].drawString(stringToDraw[i], ps, bone.getWorldX() + attachment.getX() - cameraOffset.x - (gameFont[i].stringWidth(stringToDraw[i]) * scaleX) * pivotX + offsetX,
                    (bone.getWorldY() - attachment.getY() - cameraOffset.y - gameFont[i].stringHeight() * scaleY / 2f) + yOffset + offsetY, (int)(color.r * 255f), (int)(color.g * 255f), (int)(color.b * 255f), (int)(color.a * 255f), scaleX, scaleY, (gameFont[i].stringWidth(stringToDraw[i]) * scaleX * rotationPivotForFont), gameFont[i].stringHeight()*scaleY, bone.getRotation());

            // Each following line shifts by the previous line's scaled height. For example, lines
            // of height 20 at scale 1.5 start 30 apart.
            yOffset = yOffset + gameFont[i].stringHeight() * scaleY;
        }




    }

}
