/*
 * Holds, loads and releases the racing game's shared images in static fields. loadGeneralBitmaps
 * must run before getDecoImage. It loads only the deco files that the caller's list names, keyed
 * by lowercased file name, and also loads the coin frames, HUD and tutorial skeletons, and turn
 * icons. loadSkyAndBGForLevel replaces the sky and background for each level, falling back to
 * default images when the level has none. deallocateStatic disposes and nulls the fields, and its
 * null checks let it run before loading or more than once.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.Gdx;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

public class BitmapCacherRacingGame {
    private static DictionaryKeyValue<String, Bitmap> decoImages;
    public static SpriteFrame[] coinAnim;
    public static SkeletonResources countDownResource = null;
    public static Bitmap sky;
    public static Bitmap moutain;
    public static SkeletonResources hudAnim;
    public static SkeletonResources tutorialAnim;
    public static Bitmap leftON;
    public static Bitmap rightON;
    public static Bitmap leftToolTip;
    public static Bitmap rightToolTip;
    public static void loadGeneralBitmaps(ArrayList<String> decoImagesList){
        /*
            Load common images which remain in the whole game
         */

        decoImages = new DictionaryKeyValue<>();
        // Matched as whole path strings from recursivelyIterateFiles, so decoImagesList entries
        // must use that same form.
        ArrayList<String> decoImagesFileNames = new ArrayList<>();
        BitmapCacher.recursivelyIterateFiles("Images/decoImages", decoImagesFileNames, false);
        for (int i = 0; i < decoImagesFileNames.size(); i++) {
            if (decoImagesList.contains(decoImagesFileNames.elementAt(i))) {
                // The key is the last path part in lowercase: "Images/decoImages/Tree" is stored
                // as "tree", so lookups must use lowercase names.
                String[] nameWithPath = decoImagesFileNames.elementAt(i).split("/");
                String name = nameWithPath[(nameWithPath.length - 1)].toLowerCase();
                 decoImages.put(name, new Bitmap(decoImagesFileNames.elementAt(i)));
            }
        }

        // On IOException the trace is printed and coinAnim keeps its earlier value; loading of the
        // HUD images goes on.
        try {
            coinAnim = SpriteFrame.extractReverseSpriteFrames("Images/Sprites/coinSprites/coin");

        } catch (IOException e) {
            e.printStackTrace();
        }

        hudAnim = new SkeletonResources("Images/HUD", 1);
        tutorialAnim = new SkeletonResources("Images/HUD/tutorial", 1);
        leftON   = new Bitmap("Images/HUD/leftTurn");
        rightON = new Bitmap("Images/HUD/rightTurn");
        leftToolTip   = new Bitmap("Images/HUD/left");
        rightToolTip = new Bitmap("Images/HUD/right");
    }

    public static void loadSkyAndBGForLevel(String levelID) {
        // Runtime packing is switched off while the two level images load, then switched back on.
        Bitmap.disableRuntimePacking = true;
        // Example: levelID "3" checks "Images/roadAssets/3/sky.png" first.
        if(Gdx.files.internal("Images/roadAssets/"+levelID+"/sky.png").exists()){
            sky =  new Bitmap("Images/roadAssets/"+levelID+"/sky.png");
        }else {
            sky = new Bitmap("Images/sky");
        }
        if(Gdx.files.internal("Images/roadAssets/"+levelID+"/bg.png").exists()){
            moutain =  new Bitmap("Images/roadAssets/"+levelID+"/bg.png");
        }else {
            moutain = new Bitmap("Images/bg.png");
        }
        Bitmap.disableRuntimePacking = false;
    }

    public static Bitmap getDecoImage(String key) {
        // Throws NullPointerException if loadGeneralBitmaps has not run or deallocateStatic has
        // cleared the map.
        return decoImages.get(key);
    }

    public static void deallocateStatic() {
        /**
         * Obtain each animation and bitmap corresponding to each object type and deallocates it all
         */
        if (decoImages != null) {
            // Each cached image is disposed, then the map is cleared and dropped.
            Object[] keys = decoImages.getAllKeys();
            for (int i = 0; i < keys.length; i++) {
                decoImages.get((String) keys[i]).dispose();
            }
            decoImages.clear();
            decoImages = null;
        }

        // Each field is nulled after disposal, so a second call skips it.
        if(sky != null){
            sky.dispose();
            sky = null;
        }
        if(moutain != null){
            moutain.dispose();
            moutain = null;
        }

        if(coinAnim != null){
            SpriteFrame.dispose(coinAnim);
            coinAnim = null;
        }
        if(leftON != null){
            leftON.dispose();
            leftON = null;
        }
        if(rightON != null){
            rightON.dispose();
            rightON = null;
        }
        if(rightToolTip != null){
            rightToolTip.dispose();
            rightToolTip = null;
        }
        if(leftToolTip != null){
            leftToolTip.dispose();
            leftToolTip = null;
        }
    }
}
