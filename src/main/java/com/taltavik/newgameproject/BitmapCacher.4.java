package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.SpriteFrame;

import java.io.IOException;

/**
 * Static holder for shared images, fonts, frames and skeletons. Most loaders check for null first,
 * so calling them again costs nothing. Unload methods only clear the fields.
 */
public class BitmapCacher {
    static Bitmap hpBarBg;
    public static Bitmap hpSmallFill;
    public static Bitmap hpSmallFrame;
    public static Bitmap lockBitmap;
    public static GameFont hudFont;
    public static Bitmap noAdBItmap;
    public static SkeletonResources watchResource;
    public static Bitmap quitButtonOn;
    public static Bitmap quitButtonOff;
    public static Bitmap restartButtonOn;
    public static Bitmap restartButtonOff;
    public static Bitmap hpSmallBar;
    public static SpriteFrame[] confettiSquareBlue;
    public static SpriteFrame[] confettiSquareGreen;
    public static SpriteFrame[] confettiSquarePink;
    public static SpriteFrame[] confettiSquareOrange;
    public static SpriteFrame[] confettiSquareRed;
    public static SpriteFrame[] confettiCircleOrange;
    public static SpriteFrame[] confettiCircleRed;
    public static SpriteFrame[] confettiCircleYellow;
    public static SpriteFrame[] confettiGroup1;
    public static SpriteFrame[] confettiSparkle;
    public static SpriteFrame[] burstingConfetti1;
    public static SpriteFrame[] burstingConfetti2;
    public static SpriteFrame[] burstingConfetti3;
    private static float watchScale;
    public static SkeletonResources countDownResource;

    // Pause Screen
    public static SkeletonResources pauseSkeleton;
    public static SkeletonResources tutorialPanel;
    private static float tutorialSceneScale, tutorialPanelScale;
    public static SkeletonResources tutorialScene;
    public static Bitmap gameOver, gameOverScreenBackPanel,backgroundGameOverScreen;
    public static Bitmap emptyStar,filledStar,dialogueBase, submit, submitPressed,timeBitmap;
    public static Bitmap usdCurrencyBitmap,rcCurrencyBitmap,pcCurrencyBitmap;

    public static Bitmap bulletImg;
    public static Bitmap bubble;

    public static DictionaryKeyValue<String, FrameAnimation> laserAnimations;
    public static DictionaryKeyValue<String, Bitmap> laserAnticipations;

    /**
     * Runs once: the null check on laserAnimations makes later calls do nothing. Animation keys
     * are file names without extension, and anticipation keys keep it. For example,
     * "Images/lasers/animated/red/beam.png" becomes key "beam", and
     * "Images/lasers/anticipations/beam.png" becomes key "beam.png".
     */
    public static void loadLaserAssets()
    {
        if(laserAnimations==null)
        {
            laserAnimations = new DictionaryKeyValue<>();
            // Maps a laser file name (no extension) to its frame speed as a string.
            DictionaryKeyValue<String, String> laserAnimSpeeds = LoadResources.loadCSVFile("Configs/GameObjects/Bullets/laserAnimSpeeds.csv");

            ArrayList<String> paths = new ArrayList<>();
            // Passing true strips ".png", so each entry is a base path for extractSpriteFrames and
            // also gives the map key.
            recursivelyIterateFiles("Images/lasers/animated", paths, true);
            for (int i = 0; i < paths.size(); i++) {
                // A new animation for each file. If extracting its frames throws IOException, it
                // is never added to the map.
                FrameAnimation laserAnim = new FrameAnimation(null);
                try {
                    SpriteFrame[] frames = SpriteFrame.extractSpriteFrames(paths.elementAt(i));
                    for (int j = 0; j < frames.length; j++) {
                        frames[j].bitmap.setWrap(1, 0);
                    }
                    String[] temp = paths.elementAt(i).split("/");
                    // Used when the CSV has no row for this name. A non-numeric value throws
                    // NumberFormatException, which the IOException catch does not handle.
                    int speed = 150;
                    if (laserAnimSpeeds.get(temp[temp.length - 1]) != null) {
                        speed = Integer.parseInt(laserAnimSpeeds.get(temp[temp.length - 1]));
                    }
                    laserAnim.addState(frames, speed);
                    // Files with the same name in different subfolders map to the same key.
                    laserAnimations.put(temp[temp.length - 1], laserAnim);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            laserAnticipations = new DictionaryKeyValue<>();
            ArrayList<String> list = new ArrayList<>();
            // Passing false keeps full paths with ".png", because these are loaded directly as
            // single bitmaps.
            recursivelyIterateFiles("Images/lasers/anticipations", list, false);
            for (int i = 0; i < list.size(); i++) {
                String[] temp = list.elementAt(i).split("/");
                laserAnticipations.put(temp[temp.length - 1], new Bitmap(list.elementAt(i)));
            }
        }
    }

    /**
     * An extracted bundle directory is used instead of the built-in assets when it exists. The
     * whole directory is chosen; files from the two sources are never mixed.
     */
    public static boolean recursivelyIterateFiles(String path, ArrayList<String> paths, boolean ignoreExtension) {
        boolean isEmpty = false;
        FileHandle handle;
        if (Gdx.files.local("assets_bundles_extracted/" + path).exists()) {
            handle = Gdx.files.local("assets_bundles_extracted/" + path);
            getHandles(handle, paths, ignoreExtension);
        } else {
            handle = Gdx.files.internal(path);
            getHandles(handle, paths, ignoreExtension);
        }
        return isEmpty;
    }

    /**
     * Depth-first walk that adds only files whose extension contains "png". An empty directory
     * adds nothing.
     */
    public static void getHandles(FileHandle handle, ArrayList<String> paths, boolean ignoreExtension) {

        FileHandle[] lst = handle.list();

        for (FileHandle file : lst)
        {
            if (file.isDirectory())
            {
                getHandles(file,paths, ignoreExtension);
            }
            else
            {
                if(file.extension().contains("png"))
                {
                    if (ignoreExtension)
                        paths.addElement(file.pathWithoutExtension());
                    else
                        paths.addElement(file.path());
                }
            }
        }
    }
    public static void loadLockBitmap() {
        if (lockBitmap == null)
            lockBitmap = new Bitmap("Images/Menu/locked.png");
    }
    public static void loadWeaponSelect() {
        // Not null-guarded: each call fetches the four images again.
        usdCurrencyBitmap =GUIData.getStoreItemImage("USD");
        rcCurrencyBitmap =GUIData.getStoreItemImage("RC");
        pcCurrencyBitmap =GUIData.getStoreItemImage("PC");
        timeBitmap =GUIData.getStoreItemImage("time");
    }
    public static void unloadWeaponSelect(){
        // Only drops the references. Nothing is disposed here.
        usdCurrencyBitmap=null;
        rcCurrencyBitmap=null;
        pcCurrencyBitmap=null;
        timeBitmap=null;
    }
    public static void loadGeneralBitmapsForGUI() {
        loadTrail();
        loadNoAdBitmap();
        loadBullets(true);
        loadVFX(true);
        loadAdditiveVFX(true);
        loadFireVFX();
        loadDirection();
        // NONE applies only to the bullet image. The revert must stay paired with it so later
        // loads use the previous mode.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        bulletImg = new Bitmap("Images/GameObjects/Player/Drones/bullet.png");
        Bitmap.revertToPreviousPackingMode();
    }

    public static void loadGeneralBitmaps() {
        loadBullets(false);
        loadVFX(false);
        loadAdditiveVFX(false);
        loadSmokeVFX(false);
        loadBoosters();
        bubble =new Bitmap("Images/bubbles.png");
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        Bitmap.revertToPreviousPackingMode();

    }
    public static void loadCountdown() {
        if (countDownResource == null)
            countDownResource = new SkeletonResources("Images/GUIStreetRacer/Countdown/", 1.0f);
    }

    /**
     * If loading throws, the exception is printed and watchResource stays null, so the next call
     * tries again.
     */
    public static void loadWatch()
    {
        if(watchResource == null)
        {
            try
            {
                watchResource = new SkeletonResources("Images/GameObjects/Watch/",watchScale);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    public static void loadHUDFont(){
        // The mode is switched even when the font is already loaded. The revert sits outside the
        // try, so it also runs after an IOException.
        Bitmap.setCurrentPackingMode(Bitmap.Packing.NONE);
        try {

            if(hudFont ==null)
                hudFont=new GameFont("fonts/white/White");

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap.revertToPreviousPackingMode();
    }
    public static void loadNoAdBitmap(){
        if(noAdBItmap==null)
            noAdBItmap = new Bitmap("Images/GUI/NoAds.png");
    }
    public static void loadRestartAndQuitButtons(){
        if(restartButtonOn == null)
            restartButtonOn = new Bitmap("Images/GUI/GameOverScreen/restartButtonOn.png");
        if(restartButtonOff == null)
            restartButtonOff = new Bitmap("Images/GUI/GameOverScreen/restartButtonOff.png");
        if(quitButtonOn == null)
            quitButtonOn = new Bitmap("Images/GUI/GameOverScreen/quitButtonOn.png");
        if(quitButtonOff == null)
            quitButtonOff = new Bitmap("Images/GUI/GameOverScreen/quitButtonOff.png");
    }
    public static void loadHealthBar() {
        if (hpBarBg == null) {
            hpSmallBar = new Bitmap("Images/GUI/HealthBar/SmallNormal/smallBar.png");
            hpSmallFill = new Bitmap("Images/GUI/HealthBar/SmallNormal/smallFill.png");
            hpSmallFrame = new Bitmap("Images/GUI/HealthBar/SmallNormal/smallBar_outline.png");
        }
    }
    public static void loadFallingConfetti(){
        // The package is loaded on every call, even when all frames are already cached.
        Bitmap.loadPackage("Images/GUIStreetRacer/fallingConfetti/package");
        // If one extraction throws, the ones after it are skipped and stay null. A later call
        // retries only the null ones.
        try {
            if(confettiCircleOrange==null)
                confettiCircleOrange=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/circle/orange/orange");
            if(confettiCircleRed==null)
                confettiCircleRed=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/circle/red/red");
            if(confettiCircleYellow==null)
                confettiCircleYellow=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/circle/yellow/yellow");
            if(confettiSquareBlue==null)
                confettiSquareBlue=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/blue/blue");
            if(confettiSquareGreen==null)
                confettiSquareGreen=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/green/green");
            if(confettiSquarePink==null)
                confettiSquarePink=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/pink/pink");
            if(confettiSquareOrange==null)
                confettiSquareOrange=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/orange/orange");
            if(confettiSquareRed==null)
                confettiSquareRed=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/square/red/red");
            if(confettiGroup1==null)
                confettiGroup1=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/group/group");
            if(confettiSparkle==null)
                confettiSparkle=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/fallingConfetti/sparkle/sparkle");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void loadConfetti(){
        // Only the first set is checked. If set 2 or 3 fails after set 1 loads, later calls will
        // not retry them.
        if(burstingConfetti1==null){
            try {
                burstingConfetti1=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/burstConfetti/1");
                burstingConfetti2=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/burstConfetti/2");
                burstingConfetti3=SpriteFrame.extractSpriteFrames("Images/GUIStreetRacer/burstConfetti/3");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static void loadLevelClearAssests(){
        if(emptyStar==null)
            emptyStar=new Bitmap("Images/GUI/viewLevelSelect/rateUs/reviewEmpty.png");
        if(filledStar==null)
            filledStar=new Bitmap("Images/GUI/viewLevelSelect/rateUs/reviewFull.png");
        if(dialogueBase==null)
            dialogueBase=new Bitmap("Images/GUI/viewLevelSelect/rateUs/base.png");
        // submitPressed is loaded together with submit and depends on submit's null check.
        if(submit==null){
            submit=new Bitmap("Images/GUI/viewLevelSelect/rateUs/submit.png");
            submitPressed=new Bitmap("Images/GUI/viewLevelSelect/rateUs/submitPressed.png");
        }


    }
    /**
     * Not null-guarded: each call creates all three bitmaps again.
     */
    public static void loadGameOverScreenAssests(){

        backgroundGameOverScreen=new Bitmap("Images/GUI/background");
        gameOverScreenBackPanel= new Bitmap("Images/GUI/GameOverScreen/SCREEN");
        gameOver= new Bitmap("Images/GUI/GameOverScreen/gameOver");

    }
    /**
     * Clears the references so the next load creates fresh bitmaps.
     */
    public static void unloadGameOverScreenAssests(){
        backgroundGameOverScreen=null;
        gameOverScreenBackPanel=null;
        gameOver=null;
    }
    public static void loadTutorialScene(){
        if(tutorialScene==null)
            tutorialScene = new SkeletonResources("Images/GUI/Tutorial/Scene/",tutorialSceneScale);
    }
    public static void loadTutorialPanel(){
        if(tutorialPanel==null)
            tutorialPanel = new SkeletonResources("Images/GUI/Tutorial/Panel/",tutorialPanelScale);
    }
    public static void loadPauseScreenSkeleton(){
        if(pauseSkeleton==null){
            pauseSkeleton=new SkeletonResources("Images/GUI/PauseScreen/skeleton/",1f);
        }
    }

}
