/*
 * Runs the crate-opening view. A static open*Crate call records the view being left, stores the
 * crate rarity in static state and switches to view 525. initScreens then generates a crate of
 * that rarity, removes one such crate from the player profile, collects weapons whose parts are
 * now complete and builds the crate, card and gun-unlocked screens. Once loading completes the
 * crate screen is entered, and startFlash plays an additive animation whose event switches to the
 * card screen. Update, paint and input calls go to whichever screen is current, and
 * goBackToLootCrateSelect leaves for a view chosen by the crate's rarity.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.LootCrateMainMapScreen;
import com.taltavik.newgameproject.views.OpenCrateScreen;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;

import java.io.IOException;

public class ViewOpenCrate extends GUIGameView implements AnimationEventListener {

    /**
     * ID of the view that was active when a crate was opened; goBackToLootCrateSelect checks it to
     * decide whether to pop the view stack.
     */
    public static int prevViewID;
    /**
     * Static so the open*Crate methods can set it before the view is built; initScreens and
     * startFlash read it.
     */
    private static LootCrate.CrateRarity crateRarity;
    public GameFont whiteFont;
    public LootCrate lootCrate;
    Screen currentScreen;
    Screen lootCrateScreen;
    Screen cardOpeningScreen;
    Screen gunUnlockedByPartsScreen;
    /**
     * When set, plays sound 153 once after 0.2 seconds of updates and is then cleared.
     */
    private static Timer playSoundTimer;
    /**
     * Stays true while _deallocateClass runs, so a nested call returns at once instead of tearing
     * everything down twice.
     */
    boolean blockDeallocation = false;
    /**
     * IDs of part-based weapons that are complete after this crate, held without duplicates and
     * filled in initScreens.
     */
    private ArrayList<String> unlockedWeapons;

    //Animation for open crate
    private boolean additive = false;
    /**
     * Flash skeleton created in onLoadingComplete. The additive flag is true only while its
     * animation plays and gates both its update and its drawing.
     */
    private SpineSkeleton additiveEffect;


    public ViewOpenCrate() {
        super(525);
    }

    /**
     * savePrevView runs before Game.changeView so prevViewID holds the view being left. Unlike the
     * rare and common paths, this one sets no visited flag.
     */
    public static void openLegendaryCrate(boolean needAudio) {
        savePrevView();
        crateRarity = LootCrate.CrateRarity.Legendary;
        Game.changeView(525);

        checkForSoundPlay(needAudio);
    }

    public static void savePrevView() {
        prevViewID = GameManager.currentView.ID;

    }

    /**
     * Also records, in the profile and in storage, that a rare crate has been entered.
     */
    public static void openRareCrate(boolean needAudio) {
        savePrevView();

        crateRarity = LootCrate.CrateRarity.Rare;
        PlayerProfile.hasPlayerEnteredCrateForRareCrate = true;
        Storage.saveData("hasPlayerVistedCrateRare", "true");
        Game.changeView(525);
        checkForSoundPlay(needAudio);
    }

    /**
     * With needAudio false, a 0.2-second timer is armed so updateCurrentView later plays sound
     * 153. With needAudio true, the timer is cleared and this view plays no delayed sound.
     */
    public static void checkForSoundPlay(boolean needAudio) {
        if (!needAudio) {
            playSoundTimer = new Timer(.2f);
            playSoundTimer.activate();
        } else {
            playSoundTimer = null;
        }
    }

    public static void openCommonCrate(boolean needAudio) {
        savePrevView();

        crateRarity = LootCrate.CrateRarity.Common;
        PlayerProfile.hasPlayerEnteredCrateForCommon = true;
        Storage.saveData("hasPlayerVistedCrate", "true");
        Game.changeView(525);
        checkForSoundPlay(needAudio);
    }

    @Override
    public void _deallocateClass() {
        // Each screen is deallocated and nulled, and the font and skeleton are disposed. The flag
        // is reset only after super finishes, so a later deallocation can run again.
        if (blockDeallocation) return;
        blockDeallocation = true;
        lootCrate = null;
        if (whiteFont != null) {
            whiteFont.dispose();
        }
        whiteFont = null;
        if (currentScreen != null) {
            currentScreen._deallocateClass();
        }
        currentScreen = null;
        if (lootCrateScreen != null) {
            lootCrateScreen._deallocateClass();
        }
        lootCrateScreen = null;
        if (cardOpeningScreen != null) {
            cardOpeningScreen._deallocateClass();
        }
        cardOpeningScreen = null;
        if (gunUnlockedByPartsScreen != null) {
            gunUnlockedByPartsScreen._deallocateClass();
        }
        gunUnlockedByPartsScreen = null;
        if (additiveEffect!=null)
        additiveEffect.dispose();
        additiveEffect =null;
        if (unlockedWeapons != null) {
            unlockedWeapons.removeAllElements();
        }
        unlockedWeapons = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void initScreens() {
        // A font load failure is only printed, leaving whiteFont null.
        try {
            whiteFont = new GameFont("fonts/white/White");
        } catch (IOException e) {
            e.printStackTrace();
        }

        unlockedWeapons = new ArrayList<>();

        // Requires crateRarity to have been set by an open*Crate call. Each opening removes one
        // crate of that rarity from the profile.
        lootCrate = LootCrate.generateLootCrate(crateRarity);
        checkForUnlockedWeapons(lootCrate);

        if (crateRarity == LootCrate.CrateRarity.Legendary) {
            PlayerProfile.decreaseLegendaryLootCrate(1);
        } else if (crateRarity == LootCrate.CrateRarity.Rare) {
            PlayerProfile.decreaseRareLootCrate(1);
        } else if (crateRarity == LootCrate.CrateRarity.Common) {
            PlayerProfile.decreaseCommonLootCrate(1);
        }

        // Each screen receives its own ID (2013, or 2024 to 2026) together with this view.
        mainMapScreen = new LootCrateMainMapScreen(2013, Constants.GUI_VIEW_INITIAL_SETTINGS.getStringOfMaps(ID), this);
        lootCrateScreen = new OpenCrateScreen(2024, this);
        cardOpeningScreen = new OpenCardScreen(2025, this);
        gunUnlockedByPartsScreen = new GunUnlockedByPartsScreen(2026, this);
    }

    /**
     * A weapon qualifies when the item has an InformationCenter entry, is divided into parts, and
     * its currentParts equals maxParts.
     */
    private void checkForUnlockedWeapons(LootCrate lootCrate) {
        for (int i = 0; i < lootCrate.items.length; i++) {
            LootCrate.Item item = lootCrate.items[i];
            if (InformationCenter.hasItem(item.itemID)) {
                Information itemData = InformationCenter.getItem(item.itemID);
                if (itemData.isDividedIntoParts()) {
                    if (itemData.currentParts == itemData.maxParts) {
                        this.unlockWeapon(itemData);
                    }
                }
            }
        }
    }


    private void unlockWeapon(Information itemData) {
        // Skips IDs already recorded, so a weapon that appears in several crate items is listed
        // once.
        if (unlockedWeapons.contains(itemData.ID)) {
            return;
        } else {
            unlockedWeapons.addElement(itemData.ID);
        }
    }

    /**
     * Exits the previous screen before entering the new one; setCardScreen and
     * setGunUnlockedByPartsScreen follow the same order.
     */
    private void setLootCrateScreen() {
        if (currentScreen != null) {
            currentScreen.exit();
        }
        lootCrateScreen.enter();
        currentScreen = lootCrateScreen;
    }


    @Override
    public void onLoadingComplete() {
        super.onLoadingComplete();
        // Enters the crate screen only after both screens are initialised. The flash skeleton is
        // created here with this view as its animation listener, so startFlash needs loading to
        // have completed.
        lootCrateScreen.initScreen();
        cardOpeningScreen.initScreen();
        setLootCrateScreen();

        BitmapCacher.loadAdditiveVFX(false);
        additiveEffect = new SpineSkeleton(this, BitmapCacher.AdditiveVFXResource);
    }

    private void setCardScreen() {
        if (currentScreen != null) {
            currentScreen.exit();
        }
        cardOpeningScreen.enter();
        currentScreen = cardOpeningScreen;
    }

    /**
     * Passes the collected weapon IDs to the gun screen through its two-argument enter, then makes
     * the plain enter call.
     */
    public void setGunUnlockedByPartsScreen() {
        if (currentScreen != null) {
            currentScreen.exit();
        }

        ((GunUnlockedByPartsScreen) gunUnlockedByPartsScreen).enter((String[]) unlockedWeapons.toStringArray(), this);
        gunUnlockedByPartsScreen.enter();
        currentScreen = gunUnlockedByPartsScreen;
    }

    @Override
    public void updateCurrentView() {
        buttonSelector = null;
        // updateCurrentView and the paint and input methods use currentScreen without a null
        // check, so they rely on onLoadingComplete having entered a screen.
        currentScreen.update();

        if (additive) {
            additiveEffect.updateFrame();
        }

        // Counts down the delay armed by checkForSoundPlay and plays the sound exactly once.
        if (playSoundTimer != null) {
            if (playSoundTimer.update()) {
                SoundManager.play(153, false);
                playSoundTimer = null;
            }
        }

    }

    @Override
    public void initializePolygonMapScreen() {
        super.initializePolygonMapScreen();
        PolygonMap.refStartPointForGUI = new Point(CameraController.getCameraRectX(), CameraController.getCameraRectY());
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, float gameTime) {
        super.paint(polyBatch, gameTime);
        currentScreen.paintScreen(polyBatch);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch polyBatch) {
        super.paintGUI(polyBatch);
        currentScreen.paintScreenGUI(polyBatch);

        if (additive) {
            // Saves the batch blend functions before drawing the skeleton in additive mode and
            // restores them afterwards, so PlayerProfile.paintGUI draws with the earlier blending.
            int srcFunc = polyBatch.getBlendSrcFunc();
            int dstFunc = polyBatch.getBlendDstFunc();

            SpineSkeleton.paint(polyBatch, additiveEffect.skeleton, true);
            polyBatch.setBlendFunction(srcFunc, dstFunc);
        }

        PlayerProfile.paintGUI(polyBatch);
    }


    @Override
    public void pointerPressed(int x, int y, int pointerId) {
        super.pointerPressed(x, y, pointerId);
        currentScreen.pointerPressed(x, y, pointerId);
    }

    @Override
    public void pointerDragged(int x, int y, int pointerId) {
        super.pointerDragged(x, y, pointerId);
        currentScreen.pointerDragged(x, y, pointerId);
    }

    @Override
    public void pointerReleased(int x, int y, int pointerId) {
        super.pointerReleased(x, y, pointerId);
        currentScreen.pointerReleased(x, y, pointerId);
    }


    @Override
    public void keyRepeated(int keyCode, int character) {
        super.keyRepeated(keyCode, character);
        currentScreen.keyRepeated(keyCode);
    }

    @Override
    public void keyPressed(int keyCode, int character) {
        super.keyPressed(keyCode, character);
        currentScreen.keyPressed(keyCode);
    }

    @Override
    public void keyReleased(int keyCode, int character) {
        super.keyReleased(keyCode, character);
        currentScreen.keyReleased(keyCode);
    }


    @Override
    public void deallocate() {
        super.deallocate();
    }

    /**
     * Legendary crates use the VIP_BOX animation and all other rarities use BOX, played once at
     * three times scale at the given point. Setting additive starts its updates and drawing.
     */
    public void startFlash(float x, float y) {
        additive = true;
        if (crateRarity == LootCrate.CrateRarity.Legendary)
            additiveEffect.setAnimation(AdditiveVFX.VIP_BOX, false);
        else
            additiveEffect.setAnimation(AdditiveVFX.BOX, false);

        additiveEffect.skeleton.getRootBone().setScale(3.0f);
        additiveEffect.skeleton.setX(x);
        additiveEffect.skeleton.setY(y);

    }


    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
        // Ends the flash, so updateCurrentView and paintGUI stop handling the skeleton.
        additive = false;
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String eventName) {
        // Any event from the flash animation switches to the card screen; the event name is not
        // checked.
        setCardScreen();
    }

    public boolean gunsUnlocked() {
        return unlockedWeapons.size() > 0;
    }

    /**
     * The destination view comes from the crate's rarity. If the crate was opened from view 526,
     * 527, 528 or 529, one entry is also popped from StackOfViewsEntered after the switch.
     */
    public void goBackToLootCrateSelect() {
        Game.changeView(getViewBasedOnRarity(lootCrate));

        if (prevViewID == 526 || prevViewID == 527 || prevViewID == 529
                || prevViewID == 528) {
            StackOfViewsEntered.pop();
        }
    }

    @Override
    public void mouseMoved(int x, int y) {
        if (currentScreen != null) {
            currentScreen.mouseMoved(x, y);
        }
    }

    public int getViewBasedOnRarity(LootCrate lootCrate) {
        // Common maps to 527, Rare to 529 and Legendary to 528; any other rarity falls through to
        // -1.
        switch (lootCrate.rarity) {


            case Common:
                return 527;

            case Rare:
                return 529;

            case Legendary:
                return 528;

            default:

        }
        return -1;
    }
}
