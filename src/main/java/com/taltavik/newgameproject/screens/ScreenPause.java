/*
 * Runs the in-race pause menu: entering pauses music and sounds, and the race map is painted under
 * a dimmed overlay with a Spine skeleton menu whose labels are placed on named bones. Taps, and
 * key presses turned into taps, hit-test the skeleton's bounding boxes; each button records an
 * action in actionOnAnimationComplete and starts a press animation. animationStateComplete reacts
 * when an animation ends, either acting at once or setting exitAnimationCompleted. Once that flag
 * is set, updateScreen stops animating and calls onExitAnimComplete every frame, which resumes
 * play, restarts, quits or opens the purchase view according to the recorded action.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.StreetRacer.StreetRacerMap;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.ScreenPauseRestart;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.InputToGameMapper;

import java.io.IOException;

public class ScreenPause extends Screen {
    /**
     * Action codes kept in actionOnAnimationComplete; onExitAnimComplete compares against them,
     * and a value matching none of them, such as -999, makes it do nothing.
     */
    public static final int ACTION_QUIT = 1;
    public static final int ACTION_RESUME = 2;
    public static final int ACTION_RESTART = 3;
    public static final int ACTION_BUY_LIFE = 4;
    public static final int ACTION_BUY_BULLETS = 5;
    private static final int ACTION_EXIT_TO_CASH_PURCHASE_SCREEN = 6;
    public static Gun gunToRefill;
    private static final int MUSIC = 49;
    private static final int HELP = 89;
    private static final int SOUND = 59;
    /**
     * When true, initScreen plays CONTROL_PAUSE_OUT instead of PAUSE_ENTER; exit() sets it back to
     * false.
     */
    public static boolean hasEnteredFromControlSelect ;
    private static ScreenPauseRestart popUpStamina;
    /**
     * Re-entry guard for _deallocateClass, so a nested call made while it runs returns at once.
     */
    boolean blockDeallocation = false;
    public static String DISPLAY_NAME = null;
    private GameFont gameFont;
    private GameFont font;
    private SpineSkeleton animation;
    Slot VIBRATION;
    Slot CONTROLS;
    Slot controlsBound;
    Slot vibrationBound;
    CollisionSpine collision;
    private Slot goldForAdSlot;
    /**
     * Set when a button is released, then read after the exit animation finishes, so the choice
     * outlives the animation.
     */
    private int actionOnAnimationComplete;
    /**
     * Set by animationStateComplete when QUIT_PRESS or PAUSE_EXIT ends; enter() clears it so an
     * earlier exit is not acted on again.
     */
    private boolean exitAnimationCompleted;
    private Slot adHourGlassSlot;
    private Slot goldShowSlot;
    public Bone missionName;
    public Slot adSlot;
    public Attachment downloadingAd;
    public Attachment downloadedAd;
    public boolean isShopPanelOpen;
    Bone pcBone;
    Bone rcBone;
    public boolean leaderBoardOpen;
    /**
     * Counts frames waited before a restart or quit view change; it is only incremented here.
     */
    private int delayCounter;
    private GUIObject music;
    private GUIObject sound;
    private GUIObject help;
    private boolean hideShopForPrologue;

    /**
     * Releases the static gun and stamina popup before dropping the references, so neither is left
     * holding its resources.
     */
    public static void _deallocateStatic() {
        if (gunToRefill != null) gunToRefill._deallocateClass();
        gunToRefill = null;
        if (popUpStamina != null) popUpStamina._deallocateClass();
        popUpStamina = null;
    }

    public static void _initStatic(){
        DISPLAY_NAME = null;
        hasEnteredFromControlSelect = false;
        gunToRefill = null;

    }

    /**
     * Undoes enter(): turns GUI mode off, clears the racer view's screen so the race draws and
     * runs again, and resumes the sounds and music that enter() paused.
     */
    public static void resumeGameplay() {
        InputToGameMapper.setGUIMode(false);
        ViewStreetRacerNew.setScreen(null);
        Debug.print("--------------------on exit Anim complete");
        SoundManager.resumeAllSounds();
        MusicManager.resumeMusic();
    }

    /**
     * A side mission uses the stamina cost of the mission selected in the area menu; any other
     * mode asks the current level.
     */
    private static int getStaminaReqrd() {
        if (LevelInfo.currentGameMode.isSideMission) {
            return AreaInfo.selectedMisson.referencingMission.staminaCost;
        } else {
            return LevelInfo.getCurrentLevel().getStaminaRequired();
        }
    }

    /**
     * Does nothing unless a stamina popup exists. Otherwise it clears the current view's GUI list,
     * charges the stamina for the run, and starts PAUSE_EXIT on the gameplay view's pause screen,
     * so the usual exit-animation path finishes the job.
     */
    public static void onEnergyDrinkPurchased() {
        if (popUpStamina == null) return;
        GameManager.currentView.getGuiList().removeAllElements();
        PlayerProfile.useStamina(getStaminaReqrd());
        ((ScreenPause) ViewGameplay.pauseScreen).animation.setAnimation(Constants.pauseAnimConstants.PAUSE_EXIT, 1);
    }

    /**
     * Walks the dictionary in iterator order and returns the first gun whose remainingBullets is
     * below clipSize. For example, 3 of 10 qualifies and 10 of 10 does not. Returns null when
     * every gun is full or the dictionary is empty.
     */
    private static Gun searchForEmptyGunStoreID(DictionaryKeyValue<Integer, Gun> gunStoreID) {
        for (Iterator<Integer> iterator = gunStoreID.getIterator(); iterator.moveNext(); ) {
            Gun gun = gunStoreID.get(iterator.currentElement());
            if (gun.remainingBullets < gun.clipSize) return gun;
        }
        return null;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        // Only references are dropped for slots, bones and attachments; the collision helper and
        // skeleton are deallocated or disposed first because they hold resources.
        missionName = null;
        adSlot = null;
        downloadingAd = null;
        downloadedAd = null;

        if (collision != null) collision._deallocateClass();
        collision = null;
        pcBone = null;
        rcBone = null;

        if (animation != null) animation.dispose();
        animation = null;

        goldForAdSlot = null;
        adHourGlassSlot = null;
        super._deallocateClass();
        // Cleared at the end so a later, separate deallocation can run again.
        blockDeallocation = false;
    }

    public ScreenPause(int viewID, GameView gameView) {
        super(viewID, gameView, "ScreenPause");
        // The skeleton and collision are built before the font is loaded. If loading throws
        // IOException, the stack trace is printed and construction goes on.
        initScreen();
        try {
            this.font = new GameFont("Images/font/levelClear_white/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initScreen() {
        BitmapCacher.loadPauseScreenSkeleton();
        // The skeleton must exist before CollisionSpine, which reads its bounding boxes.
        animation = new SpineSkeleton(this, BitmapCacher.pauseSkeleton);
        collision = new CollisionSpine((animation.skeleton));
        // Falls back to the shared Game.font2 only when no font has been set yet, so a font
        // already assigned is kept.
        if (gameFont == null){
            gameFont = Game.font2;
        }
        popUpStamina = null;
        // The entry animation plays once (count 1); coming back from control select uses the
        // CONTROL_PAUSE_OUT transition instead of the normal entry.
        if(!hasEnteredFromControlSelect){
            animation.setAnimation(Constants.pauseAnimConstants.PAUSE_ENTER, 1);
        }else {
            animation.setAnimation(Constants.pauseAnimConstants.CONTROL_PAUSE_OUT, 1);
        }
    }

    public void initButtonSelector() {
        buttonSelector = new ButtonSelector();
        // Registers every bounding box of the skeleton, then strips the ones this menu does not
        // use: freePCBound, PCBound and rcBound always, and shopBound only when
        // hideShopForPrologue is set.
        ButtonSelector.addButton(collision, true);
        ArrayList<SelectableButton> btnList = ButtonSelector.getButtonsList();
        for (int i = 0; i < btnList.size(); i++) {
            SelectableButton button = btnList.elementAt(i);
            if (button instanceof BoundingBoxAttachment) {
                BoundingBoxAttachment box = (BoundingBoxAttachment) button;
                if (box.getName().equals("freePCBound") || (box.getName().equals("PCBound")) || (box.getName().equals("rcBound")) || (hideShopForPrologue && box.getName().equals("shopBound"))) {
                    ButtonSelector.removeBtn(button);
                }
            }
        }

        // GUI objects are added after the skeleton boxes and only when they exist, so null entries
        // never reach the selector.
        if (music != null) ButtonSelector.addButton(music);
        if (sound != null) ButtonSelector.addButton(sound);
        if (help != null) ButtonSelector.addButton(help);

    }

    @Override
    public void updateScreen() {
        // Selector input is updated even after the exit animation has finished, before the early
        // return below.
        if(buttonSelector != null){
            ButtonSelector.update();
        }
        // Once the exit animation is done, the skeleton is no longer moved or advanced; each frame
        // goes to onExitAnimComplete until a view change happens.
        if (exitAnimationCompleted) {
            onExitAnimComplete();
            return;
        }
        // Re-centres the skeleton every frame, so bone world positions used for labels and
        // hit-testing follow the current screen size.
        animation.skeleton.setX(GameManager.screenWidth / 2);
        animation.skeleton.setY(GameManager.screenHeight / 2);
        collision.update();
        animation.updateFrame();
        // Attachments are refreshed every frame, so the icons show the profile settings even when
        // they change elsewhere.
        setSoundttachment();
        setMusicAttachment();
        setControlAttachment();
        setVibrationAttachment();
        // Paid builds drop the pcBound button again on every frame.
        if (Game.isPaid) ButtonSelector.removeBtn("pcBound");
        boolean isAmazonTV = GameGDX.isAmazonTV;

    }

    private void onExitAnimComplete() {
        if (actionOnAnimationComplete == ACTION_RESUME) {
            // The ACTION_RESTART and ACTION_QUIT branches below return while delayCounter is 0 or
            // 1 and act on the third call (counter 2), so the view changes two frames after the
            // exit animation ends.
            resumeGameplay();
        } else if (actionOnAnimationComplete == ACTION_RESTART) {
            // wait a couple of frames before switching views
            if (delayCounter++ < 2) return;
            Game.changeView(Constants.VIEW_GAMEPLAY);
        } else if (actionOnAnimationComplete == ACTION_QUIT) {
            if (delayCounter++ < 2) return;
            // Quitting takes the coins collected in this run back out of the total. For example,
            // 500 total with 40 collected leaves 460.
            ScoreManager.setTotalCoins(ScoreManager.getTotalCoins() - ScoreManager.getCoinsCollected());
            Game.isPaused = false;
            Game.changeView(Constants.VIEW_Car_SELECT);
        } else if (actionOnAnimationComplete == ACTION_EXIT_TO_CASH_PURCHASE_SCREEN) {
            Game.isPaused = false;
            Game.changeView(Constants.VIEW_RC_PURCHASE);

            // The view stack is cleared after switching to the purchase view.
            StackOfViewsEntered.clear();
        }
    }

    @Override
    public void paintScreen(PolygonSpriteBatch polygonSpriteBatch) {
        StreetRacerMap.getInstance().paint(polygonSpriteBatch);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch polygonSpriteBatch) {
        // Fills black at alpha 100 over a rectangle from -20% to +120% of the screen in each axis,
        // so the dimming covers the screen edges.
        Bitmap.fillColor(polygonSpriteBatch, -GameManager.screenWidth * .2F, -GameManager.screenHeight * .2F, GameManager.screenWidth * 1.4f, GameManager.screenHeight * 1.4F, 0, 0, 0, 100);
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeleton);
        Bone restartBone = animation.skeleton.findBone("restart");
        float textSCale = 1.8f;
        float xPos, yPos;
        // Each label is centred on its bone: half the scaled text width and height are taken off
        // the bone position. For example, a 40-pixel-wide "Exit" at scale 1.8 starts 36 pixels
        // left of the bone.
        xPos = restartBone.getWorldX() - font.stringWidth("Restart") / 2.0f * textSCale;
        yPos = restartBone.getWorldY() - font.stringHeight() / 2.0f * textSCale;
        font.drawString(polygonSpriteBatch, "Restart", xPos, yPos, textSCale);
        Bone resumeBone = animation.skeleton.findBone("resume");
        textSCale = 1.8f;
        xPos = resumeBone.getWorldX() - font.stringWidth("Resume") / 2.0f * textSCale;
        yPos = resumeBone.getWorldY() - font.stringHeight() / 2.0f * textSCale;
        font.drawString(polygonSpriteBatch, "Resume", xPos, yPos, textSCale);
        Bone exitBone = animation.skeleton.findBone("exit");
        textSCale = 1.8f;
        xPos = exitBone.getWorldX() - font.stringWidth("Exit") / 2.0f * textSCale;
        yPos = exitBone.getWorldY() - font.stringHeight() / 2.0f * textSCale;
        font.drawString(polygonSpriteBatch, "Exit", xPos, yPos, textSCale);
        // Level IDs count from zero, so ID 0 is shown as "Level 1"; this label uses the smaller
        // scale of 1.5.
        String missionText = "Level " + (LevelInfo.getCurrentLevel().getID() + 1);
        float scale = 1.5f;
        Bone missionNameBone = animation.skeleton.findBone("missionName");
        font.drawString(polygonSpriteBatch, missionText, (missionNameBone.getWorldX()) - (font.stringWidth(missionText) / 2.0f) * scale, (missionNameBone.getWorldY()) - (font.stringHeight()) / 2.0f * scale, scale);
    }

    @Override
    public void enter() {
        // Music and sounds are paused, not stopped, so resumeGameplay can carry them on from the
        // same point.
        MusicManager.pauseMusic();
        SoundManager.pauseAllSounds();
        animation.setAnimation(Constants.pauseAnimConstants.PAUSE_ENTER, 1);
        exitAnimationCompleted = false;
        // Rebuilds the selectable list from the skeleton boxes and starts with resume_box
        // selected.
        ButtonSelector.removeAllBtns();
        ButtonSelector.addButton(collision, true);
        Game.isPaused = true;
        ButtonSelector.forceSetSelectableButton("resume_box");
        // Clears the racer view's left and right press flags when the pause opens.
        ViewStreetRacerNew.leftPresse = false;
        ViewStreetRacerNew.rightPressed = false;
    }

    public void setMusicAttachment() {
        if (PlayerProfile.isMusicEnabled()) {
            animation.skeleton.setAttachment("music", "MUSIC");
        } else {
            animation.skeleton.setAttachment("music", "MUSIC_off");
        }
        // Besides the music icon, this also syncs the state index of the music and sound GUI
        // objects: 1 when the setting is off, 0 when it is on.
        if (music != null) music.stateIndex = !PlayerProfile.isMusicEnabled() ? 1 : 0;

        if (sound != null) sound.stateIndex = !PlayerProfile.isSFXEnabled() ? 1 : 0;

    }

    public void setSoundttachment() {
        if (PlayerProfile.isSFXEnabled()) {
            animation.skeleton.setAttachment("sound", "SOUND");
        } else {
            animation.skeleton.setAttachment("sound", "SOUND_off");
        }
    }

    public void setControlAttachment() {
    }

    public void setVibrationAttachment() {
        if (PlayerProfile.isVibrateEnabled) {
            animation.skeleton.setAttachment("vibration", "VIBRATION");
        } else {
            animation.skeleton.setAttachment("vibration", "VIBRATION_off");
        }
    }

    @Override
    public void exit() {
        ButtonSelector.removeAllBtns();
        Game.isPaused = false;
        // Resets the panel flags and hasEnteredFromControlSelect, so the next initScreen plays the
        // normal PAUSE_ENTER animation.
        isControlPress = false;
        isSettingOn = false;
        hasEnteredFromControlSelect = false;

    }

    @Override
    public void keyRepeated(int keyCode) {
    }

    @Override
    public void keyPressed(int keyCode) {
        // Key code 122 is ignored completely and never reaches the selector.
        if (keyCode == 122) return;
        if(buttonSelector != null){
            ButtonSelector.keyPressed(keyCode);
            // For key code 118, a pointer press is replayed at the selected button's screen
            // position, turning the key into a tap on that button.
            if (keyCode == 118) {
                if(buttonSelector.getSelectedButton() != null) {
                    pointerPressed(0,(int)buttonSelector.getSelectedButton().getScreenPosX(), (int)buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if(buttonSelector != null){
            ButtonSelector.keyReleased(keyCode);
            // On release of key code 118, pointerReleased is replayed at the selected button's
            // position. That hit-tests the same point, so the selected button's action runs as if
            // tapped.
            if (keyCode == 118) {
                if(buttonSelector.getSelectedButton() != null) {
                    pointerReleased(0,(int)buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
    }

    @Override
    public void pointerDragged(int pointer, int x, int y) {
    }

    @Override
    public void pointerPressed(int pointer, int x, int y) {
    }

    @Override
    public void handleSwipe(int direction, int mouseTime) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void mouseMoved(int x, int y) {
        if(buttonSelector != null){
            buttonSelector.mouseMoved(x, y);
        }
    }

    @Override
    public void animationStateComplete(int stateIndex) {
        // RESUME_PRESS goes on to the countdown animation, and the game resumes only when the
        // RESUME state completes. RESTART_PRESS changes view straight away, without the frame
        // delay used in onExitAnimComplete.
        if (stateIndex == Constants.pauseAnimConstants.RESUME_PRESS) {
            animation.setAnimation(PlatformService.getHashCode("countdown"), false);
        } else if (stateIndex == Constants.pauseAnimConstants.QUIT_PRESS) {
            exitAnimationCompleted = true;
        } else if (stateIndex == Constants.pauseAnimConstants.PAUSE_EXIT) {
            exitAnimationCompleted = true;
        } else if (stateIndex == Constants.pauseAnimConstants.RESUME) {
            resumeGameplay();
        } else if (stateIndex == Constants.pauseAnimConstants.RESTART_PRESS) {
            Game.changeView(Constants.VIEW_GAMEPLAY);
        } else if (stateIndex == Constants.pauseAnimConstants.SETTING_IDLE_MUSIC_OFF || stateIndex == Constants.pauseAnimConstants.SETTING_IDLE_MUSIC_ON) {
            PlayerProfile.enableMusic(!PlayerProfile.isMusicEnabled());
            setMusicAttachment();
            MusicManager.stopMusic();
            setSettingIdleAnim();

        } else if (stateIndex == Constants.pauseAnimConstants.SETTING_IDLE_SOUND_OFF || stateIndex == Constants.pauseAnimConstants.SETTING_IDLE_SOUND_ON) {

            PlayerProfile.enableSFX(!PlayerProfile.isSFXEnabled());
            setSoundttachment();
            SoundManager.stopAll();
            setSettingIdleAnim();
        } else if (stateIndex == Constants.pauseAnimConstants.SETTING_IDLE_VIBRATION_OFF || stateIndex == Constants.pauseAnimConstants.SETTING_IDLE_VIBRATION_ON) {
            PlayerProfile.enableVibration(!PlayerProfile.isVibrateEnabled);
            setVibrationAttachment();
            setSettingIdleAnim();

        }
    }

    @Override
    public void userSelectionReceived(int requestCode, int information, String[] shortMessage) {
        // Request 2006 records the purchase-screen action before playing the exit. Request 1 with
        // information 0 plays the exit using whatever action was recorded earlier; any other
        // information sets -999, which matches no action, and returns to the idle loop.
        if (requestCode == 2006) {
            actionOnAnimationComplete = ACTION_EXIT_TO_CASH_PURCHASE_SCREEN;
            animation.setAnimation(Constants.pauseAnimConstants.PAUSE_EXIT, 1);
        } else if (requestCode == 1) {
            if (information == 0) {
                animation.setAnimation(Constants.pauseAnimConstants.PAUSE_EXIT, 1);
            } else {
                actionOnAnimationComplete = -999;
                setPauseIdleAnimation();
            }
        } else if (requestCode == 3) {
            if (information == 0) {
                // Stamina is charged only when there is a current level or the mode is a side
                // mission, and then the pause exits.
                if(LevelInfo.getCurrentLevel() != null || LevelInfo.currentGameMode.isSideMission) PlayerProfile.useStamina(getStaminaReqrd());
                animation.setAnimation(Constants.pauseAnimConstants.PAUSE_EXIT, 1);
            } else {
                actionOnAnimationComplete = -999;
                setPauseIdleAnimation();
            }
        } else if (requestCode == 4) {
            if (information == 0) {
                // Buys a life at 100 unless the store's limit is reached; otherwise a message
                // built from the store's limit and plural name is shown.
                if (!InformationCenter.checkIfMaxLimitHasReached(StoreConstants.Gadgets.ID_LIFE)) {
                    ShopManagerV2.instantPurchase(StoreConstants.Gadgets.ID_LIFE + "InGame", 100, 0);
                } else {
                    PlatformService.showMessageBox("Sorry.", "Maximum " + InformationCenter.getMaxNumberAllowed(StoreConstants.Gadgets.ID_LIFE + "InGame") + " " + InformationCenter.getPluralDisplayName(StoreConstants.Gadgets.ID_LIFE+"InGame") + " allowed.");
                }
            }
        } else if (requestCode == 5) {
            if (information == 0) {
                ShopManagerV2.instantPurchase(StoreConstants.Gadgets.ID_BULLETS, 100, 1);
            }
        }
    }

    @Override
    public void userInputReceived(String inputString) {
    }

    boolean isSettingOn;
    boolean isControlPress;

    @Override
    public void pointerReleased(int pointer, int x, int y) {


        String buttonName = collision.getCollidedBoundingBox(x,y);
        // Resume, restart and exit close the settings, leaderboard and shop flags, record the
        // action, and play the press animation; the action itself runs when that animation
        // completes.
        if (buttonName.equals("resume_box")) {
            isSettingOn = false;
            leaderBoardOpen = false;
            isShopPanelOpen = false;
            actionOnAnimationComplete = ACTION_RESUME;
            animation.setAnimation(Constants.pauseAnimConstants.RESUME_PRESS, 1);
        } else if (buttonName.equals("restart_box")) {
            isSettingOn = false;
            leaderBoardOpen = false;
            isShopPanelOpen = false;
            actionOnAnimationComplete = ACTION_RESTART;
            animation.setAnimation(Constants.pauseAnimConstants.RESTART_PRESS, 1);
        } else if (buttonName.equals("exit_box")) {
            isSettingOn = false;
            leaderBoardOpen = false;
            isShopPanelOpen = false;
            actionOnAnimationComplete = ACTION_QUIT;
            animation.setAnimation(Constants.pauseAnimConstants.QUIT_PRESS, 1);
        } else if (buttonName.equals("sound_box")) {
            // The animation played is the one for the new state, so enabled sound plays
            // SETTING_IDLE_SOUND_OFF; animationStateComplete then flips the preference.
            if (PlayerProfile.isSFXEnabled()) {
                animation.setAnimation(Constants.pauseAnimConstants.SETTING_IDLE_SOUND_OFF, 1);

            } else {
                animation.setAnimation(Constants.pauseAnimConstants.SETTING_IDLE_SOUND_ON, 1);
            }
        } else if (buttonName.equals("music_box")) {
            if (PlayerProfile.isMusicEnabled()) {
                animation.setAnimation(Constants.pauseAnimConstants.SETTING_IDLE_MUSIC_OFF, 1);
            } else {
                animation.setAnimation(Constants.pauseAnimConstants.SETTING_IDLE_MUSIC_ON, 1);
            }
        } else if (buttonName.equals("vibration_box")) {
            if (PlayerProfile.isVibrateEnabled) {
                animation.setAnimation(Constants.pauseAnimConstants.SETTING_IDLE_VIBRATION_OFF, 1);
            } else {
                animation.setAnimation(Constants.pauseAnimConstants.SETTING_IDLE_VIBRATION_ON, 1);
            }
        }
    }


    @Override
    public void onBackKey() {
        // Back is ignored while the countdown plays, so the resume press cannot restart during it;
        // otherwise it acts like tapping Resume.
        if (animation.currentAnimation != PlatformService.getHashCode("countdown")) {
            isSettingOn = false;
            leaderBoardOpen = false;
            isShopPanelOpen = false;
            actionOnAnimationComplete = ACTION_RESUME;
            animation.setAnimation(Constants.pauseAnimConstants.RESUME_PRESS, 1);
        }
    }

    @Override
    public void deallocate() {
        animation.dispose();
        font.dispose();
    }

    /**
     * The panel helpers pair a one-shot transition (count 1) with the matching open flag, and
     * their idle counterparts loop with count -1.
     */
    private void setSettingOnAnim() {
        isSettingOn = true;
        animation.setAnimation(Constants.pauseAnimConstants.SETTING_ON, 1);
    }

    private void setSettingIdleAnim() {
        animation.setAnimation(Constants.pauseAnimConstants.SETTING_IDLE, -1);
    }

    private void setSettingOffAnim() {
        animation.setAnimation(Constants.pauseAnimConstants.SETTING_OFF, 1);
        isSettingOn = false;
    }

    private void setShopOnAnim() {
        isShopPanelOpen = true;
        animation.setAnimation(Constants.pauseAnimConstants.SHOP_ON, 1);
    }

    private void setShopIdleAnim() {
        animation.setAnimation(Constants.pauseAnimConstants.SHOP_IDLE, -1);
    }

    private void setShopOffAnim() {
        animation.setAnimation(Constants.pauseAnimConstants.SHOP_OFF, 1);
        isShopPanelOpen = false;
    }

    private void setLeaderButtonOnAnim() {
        leaderBoardOpen = true;
        animation.setAnimation(Constants.pauseAnimConstants.LEADER_BUTTON_ON, 1);
    }

    private void setLeaderButtonIdleAnim() {
        animation.setAnimation(Constants.pauseAnimConstants.LEADER_BUTTON_IDLE, -1);
    }

    private void setLeaderButtonOffAnim() {
        animation.setAnimation(Constants.pauseAnimConstants.LEADER_BUTTON_OFF, 1);
        leaderBoardOpen = false;
    }

    /**
     * Loops the main pause idle; used when a confirmation is declined, so the menu stays open.
     */
    private void setPauseIdleAnimation() {
        animation.setAnimation(Constants.pauseAnimConstants.PAUSE_IDLE, -1);
    }



}
