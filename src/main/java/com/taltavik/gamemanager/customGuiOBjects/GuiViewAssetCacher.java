/*
 * Holds the shared dialog art, the button sound and the font as static fields for DialogBoxView
 * and its subclass. loadDialogBoxAssets must run before any dialog is built, because the dialog
 * constructor reads the font and nine-patches from here. dispose frees the textures and images
 * afterwards.
 */
package com.taltavik.gamemanager.customGuiOBjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.Bitmap;

public class GuiViewAssetCacher {

    static NinePatch bgPatch, buttonPatch, buttonPatchGREEN;
    static Texture ninePatchBgTexture, ninePatchButtonTexture, ninePatchButtonTextureGREEN;
    static NinePatchDrawable ninePatchBg, ninePatchButton,ninePatchButtonGreen;
    public static Bitmap cross,cashImage,goldImage;
    public static GameFont gameFont;

    /**
     * Each NinePatch takes the texture's left, right, top and bottom stretch margins, and each
     * drawable wraps its patch for tinting and drawing. gameFont is copied from Game.font2, so
     * that must be set first.
     */
    public static void loadDialogBoxAssets() {
        SoundManager.add(157,"audio/gui/buttonForward.ogg");

        ninePatchBgTexture = new Texture("Images/boxpatch_9v3.png");
        bgPatch = new NinePatch(ninePatchBgTexture, 182, 203, 90, 105);

        ninePatchButtonTexture = new Texture("Images/buttonpatch.9.png");
        buttonPatch = new NinePatch(ninePatchButtonTexture, 23, 24, 20, 19);

        ninePatchButtonTextureGREEN = new Texture("Images/buttonpatchGreen.9.png");
        buttonPatchGREEN = new NinePatch(ninePatchButtonTextureGREEN, 23, 24, 20, 19);

        cross = new Bitmap("Images/close.png");



        ninePatchBg = new NinePatchDrawable(bgPatch);
        ninePatchButton = new NinePatchDrawable(buttonPatch);
        ninePatchButtonGreen = new NinePatchDrawable(buttonPatchGREEN);

        gameFont=Game.font2;

    }

    /**
     * cashImage and goldImage aren't loaded in loadDialogBoxAssets, so they must be set elsewhere
     * before this runs, or the dispose calls throw.
     */
    public static void dispose() {
        cashImage.dispose();
        goldImage.dispose();
        cashImage = null;
        goldImage = null;
        cross.dispose();
        cross = null;
        ninePatchBgTexture.dispose();
        ninePatchBgTexture = null;
        ninePatchButtonTexture.dispose();
        ninePatchButtonTexture = null;
        ninePatchButtonTextureGREEN.dispose();
        ninePatchButtonTextureGREEN = null;
        buttonPatch = null;
        bgPatch = null;
        ninePatchBg = null;
        ninePatchButton = null;
    }
    /**
     * Resets only bgPatch and ninePatchButton to null and leaves the other cached assets
     * untouched.
     */
    public static void initStatic(){
        bgPatch = null;
        ninePatchButton = null;
    }


}
