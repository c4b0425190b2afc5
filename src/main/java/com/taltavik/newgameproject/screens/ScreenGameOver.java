/*
 * Runs the game-over screen: a Spine skeleton with text laid out at named bones, a second skeleton
 * for the defeat star, and hit boxes that start short animations whose end triggers the real
 * action. Pressing the resume box charges stamina through canRestart. The next updateScreen then
 * plays the restart animation, and animationStateComplete restarts the level when that animation
 * ends. The quit box leads the same way to the level-select view, and the watch-ads box leads to a
 * rewarded ad that doubles the collected coins. The static flags restartPressed and
 * canRestartLevel carry restart state from the static entry point to the per-frame update, and
 * enter resets both each time the screen is shown.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.StreetRacer.StreetRacerMap;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.GameOverStaminaPopUp;
import com.taltavik.newgameproject.GameStrings;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.PowerUps;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;
import com.taltavik.platform.inputmapping.InputToGameMapper;

public class ScreenGameOver extends Screen {


    private GameFont tipsFont;
    public GameOverStaminaPopUp	gameOverStaminaPopUp;
    private TipMessage informativeTips;
    /**
     * Set to Game.font2 in initScreen and used for every label except the defeat caption.
     */
    public static GameFont gameOverFont;
    Bitmap armoryBitmap;
    private SpineSkeleton animation;
    CollisionSpine collision;
    /**
     * Guards the stamina charge in canRestart: only the first restart request after the
     * constructor, initScreen or enter costs stamina.
     */
    public static boolean restartPressed = false;
    /**
     * Re-entrancy guard for _deallocateClass, set while it runs and cleared at its end.
     */
    boolean blockDeallocation=false;
    /**
     * One-shot signal from canRestart to updateScreen, which turns it into the restart animation
     * and clears it; userSelectionReceived also clears it.
     */
    public static boolean canRestartLevel = false;
    private SkeletonResources resources;
    private boolean once;

    private CollisionSpine VictoryCollision;
    private SpineSkeleton VictorySpineSkeleton;
    private AdEventListener adEventListener;


    /**
     * The same hash starts the press animation in pointerPressed and is matched when that
     * animation ends in animationStateComplete.
     */
    private int  WactchAdsAnim =  PlatformService.getHashCode("watchAdsClick") ;

    /**
     * Text scale for the translated labels: 0.9 when the game language is not English, otherwise
     * 1.
     */
    float scale=1f;

    /**
     * Set by the rewarded-ad callback; once true, updateScreen moves the Double Coins button's
     * bone away on every frame.
     */
    private boolean addWatched;


    public ScreenGameOver(int id, GameView v) {

        super(id, v, "ScreenGameOver");
        restartPressed = false;
        gameOverStaminaPopUp = new GameOverStaminaPopUp();
        SoundManager.loadGameOverScreenSounds();
        initScreen();
        tipsFont=Game.font2;
        // Tips sit near the left edge and 90% of the way down; on a 1280x720 screen that is x 12,
        // y 648.
        informativeTips = TipMessage.getInformativeTipsGameOver(tipsFont, (int) (GameManager.screenWidth * 0.01f), (int) (GameManager.screenHeight * 0.90f));
        informativeTips.appendString = "Tip : ";
        buttonSelector=new ButtonSelector();
        // Only the main skeleton's hit boxes are registered for key selection; the defeat-star
        // skeleton's collision is not added.
        buttonSelector.addButton(collision,true);

       if(!Game.isLanguageEnglish){
           scale=0.9f;
       }
    }

    public static void canRestart() {
        // Repeated presses before restartPressed is reset charge the level's stamina cost only
        // once, though each press raises the restart signal again.
        if (!restartPressed) PlayerProfile.useStamina(LevelInfo.getCurrentLevel().getStaminaRequired());
        canRestartLevel = true;
        restartPressed = true;

    }

    public static void setGUIDataOfLowPowerGun() {
        if (GunSlotAndEquip.getGunPrimaryInList(0) == null) return;
        GUIData.setCurrentItemSelected(PlayerInventory.getGun(PlayerInventory.getSlot1(ViewGameplay.playerQuery.getPrimaryPlayer()), ViewGameplay.playerQuery.getPrimaryPlayer()).storeGunId);

    }

    /**
     * Each resource is released and its field nulled, so a later call skips it; the guard stops a
     * nested call from repeating the work while this one runs.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (gameOverStaminaPopUp != null) gameOverStaminaPopUp._deallocateClass();
        gameOverStaminaPopUp = null;
        if (collision != null) collision._deallocateClass();
        collision = null;
        if (armoryBitmap != null) armoryBitmap.dispose();
        armoryBitmap = null;
        if (informativeTips != null) informativeTips._deallocateClass();
        informativeTips = null;
        if(resources!=null) resources.dispose();
        resources=null;
        if (animation != null) animation.dispose();
        animation = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void initScreen() {
        restartPressed = false;
        // Skeleton resources are loaded only when missing, so a repeated initScreen reuses them.
        if(resources==null)  resources=new SkeletonResources("Images/GUI/GameOverScreen/",1f);
        animation = new SpineSkeleton(this, resources);
        collision = new CollisionSpine(animation.skeleton);
        animation.setAnimation(Constants.gameOverAnimation.GAME_OVER, true);
        animation.skeleton.setX(GameManager.screenWidth / 2);
        animation.skeleton.setY(GameManager.screenHeight / 2);

        BitmapCacher.backPanel = new Bitmap("Images/GUI/LevelClearScreen/SCREEN");

        gameOverFont=Game.font2;
        // The skeleton is stepped here, before victoryBone's world position is read below.
        animation.updateFrame();
        animation.updateFrame();
        animation.updateFrame();
        animation.updateFrame();

        Bone bone = animation.skeleton.findBone("victoryBone");

         VictorySpineSkeleton = new SpineSkeleton(this , BitmapCacher.VictorySkel);
         // The star skeleton is placed at victoryBone's position only here; updateScreen
         // re-centres the main skeleton each frame but never moves this one.
         VictorySpineSkeleton.skeleton.setPosition(bone.getWorldX() ,bone.getWorldY());
         VictoryCollision = new CollisionSpine(VictorySpineSkeleton.skeleton);


         adEventListener = new AdEventListener() {
            @Override
            public void rewardUserEvent() {

                // With 50 coins collected, the message reads You earned 50 extra Coins, using
                // localized text around the number.
                PlatformService.showMessageBox(1,"Congratulations",LocalizationManager.getLocalizedText("You earned")+" "+ScoreManager.getCoinsCollected() +" "+LocalizationManager.getLocalizedText("extra Coins")+".");

                 // The collected coins are added to the total before the collected count is
                 // doubled; for example, 50 collected and 200 total become 100 collected and 250
                 // total.
                 ScoreManager.setTotalCoins(ScoreManager.getTotalCoins()+ScoreManager.getCoinsCollected());
                ScoreManager.setCoinsCollected(  ScoreManager.getCoinsCollected() *2);

                // This reports the already doubled figure, 100 in that example.
                ScoreManager.fireAnalyticsForCurrencySource("gameOver_doubleCoins", ScoreManager.getCoinsCollected(), LevelInfo.getCurrentLevel().getDisplayName());

                addWatched=true;


            }

            @Override
            public void shownEvent() {

            }

            @Override
            public void noAdDownloadedEvent() {


            }

            @Override
            public void noInternetEvent() {

            }
        };

    }

    public void updateScreen() {

        // after the reward ad was watched, move the "Double Coins" button off screen
        if(addWatched){
            animation.skeleton.findBone("watchAdsBone").setPosition(1000 , 1000);
        }


        if(buttonSelector!=null)buttonSelector.update();
        // The level restarts only when this animation completes, in animationStateComplete.
        if (canRestartLevel) {
            animation.setAnimation(Constants.gameOverAnimation.RESTART, 1);
            canRestartLevel = false;
        }
        // Re-centred every frame so the layout follows screen size changes.
        animation.skeleton.setX(GameManager.screenWidth / 2);
        animation.skeleton.setY(GameManager.screenHeight / 2);
        collision.update();
        animation.updateFrame();
         VictorySpineSkeleton.updateFrame();
         VictoryCollision.update();

        // Before the prologue is played, the upgrade image is cleared every frame; enter also
        // removes that button from the selector.
        if(!PlayerProfile.isProloguePlayed)animation.skeleton.setAttachment("upgrade" , null);


    }

    @Override
    public void paintScreen(PolygonSpriteBatch pbd) {

        // Only the race map is drawn in the world pass; all game-over content is drawn in
        // paintScreenGUI.
        StreetRacerMap.getInstance().paint(pbd);

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch pbd) {
        // The star skeleton is painted after the main one, then the selector, then the text, so
        // later items appear on top.
        SpineSkeleton.paint(pbd, animation.skeleton);
          SpineSkeleton.paint(pbd ,  VictorySpineSkeleton.skeleton);

        if(buttonSelector!=null)buttonSelector.paint(pbd);
        // Each value is centred on its bone by shifting it left by half its width and down by half
        // the font height.
        String stringCurrentObjective = "" + LevelInfo.getCurrentLevel().getName().replace("Mission" , LocalizationManager.getLocalizedText("Mission"));
        Bone bone = animation.skeleton.findBone("currentLevel");
        gameOverFont.drawString(stringCurrentObjective, pbd, bone.getWorldX() - (gameOverFont.stringWidth(stringCurrentObjective) / 2.0f),  bone.getWorldY() - (gameOverFont.stringHeight() / 2.0f));

        stringCurrentObjective = "" + ScoreManager.getCoinsCollected();
         bone = animation.skeleton.findBone("score");
        gameOverFont.drawString(stringCurrentObjective, pbd, bone.getWorldX() - (gameOverFont.stringWidth(stringCurrentObjective) / 2.0f ),  bone.getWorldY() - (gameOverFont.stringHeight() / 2.0f));


        stringCurrentObjective = GameStrings.CoinsCollected;
        bone = animation.skeleton.findBone("score_text");
        // Scaled labels use width and height times scale and move 10 pixels further left; a label
        // 100 wide at scale 0.9 starts 55 pixels left of the bone.
        gameOverFont.drawString(pbd, stringCurrentObjective, bone.getWorldX() - (gameOverFont.stringWidth(stringCurrentObjective)*scale / 2.0f)  -10 , bone.getWorldY() - (gameOverFont.stringHeight() * scale/ 2.0f) , scale);



        stringCurrentObjective = "" + (int)ScoreManager.getEnemiesKilledExcludingBosses();
        bone = animation.skeleton.findBone("destroyed");
        gameOverFont.drawString(stringCurrentObjective, pbd, bone.getWorldX() -    (gameOverFont.stringWidth(stringCurrentObjective) / 2.0f),   bone.getWorldY() - (gameOverFont.stringHeight() / 2.0f));



        Bone BReward = animation.skeleton.findBone("watchAdsBone");
        // The label is drawn at the bone's current world position, so after a reward it follows
        // the moved watchAdsBone.
        gameOverFont.drawString(pbd,  "Double Coins", BReward.getWorldX() - (gameOverFont.stringWidth("Double Coins")*scale / 2.0f),   BReward.getWorldY() - (gameOverFont.stringHeight()*scale / 2.0f) , scale);




        stringCurrentObjective = GameStrings.EnemiesKilled;
        bone = animation.skeleton.findBone("enemiesKilled");
        gameOverFont.drawString(pbd, stringCurrentObjective, bone.getWorldX() - (gameOverFont.stringWidth(stringCurrentObjective)*scale / 2.0f)  -10 , bone.getWorldY() - (gameOverFont.stringHeight() * scale/ 2.0f) , scale);


        stringCurrentObjective =  GameStrings.Defeated;

        bone = VictorySpineSkeleton.skeleton.findBone("defeated");
        // The defeat caption uses Game.font at a fixed 0.8 scale, regardless of the language
        // scale.
        Game.font.drawString(pbd, stringCurrentObjective, bone.getWorldX() - (Game.font.stringWidth(stringCurrentObjective)*0.8f / 2.0f) , bone.getWorldY() - (Game.font.stringHeight() * 0.8f/ 2.0f) , 0.8f);



    }

    @Override
    public void enter() {
        PowerUps.variant = 1;
        InputToGameMapper.setGUIMode(true);
        restartPressed = false;
        canRestartLevel = false;
        PlayerProfile.resetLives();
        SoundManager.stopAll();
        MusicManager.stopMusicWithFadeOut();
        SoundManager.play(Constants.SOUND.GUI_GAME_OVER, false);
        animation.setAnimation(Constants.gameOverAnimation.GAME_OVER, -1);
        // The area must be a numeric string, since Integer.parseInt throws otherwise; the prologue
        // level skips this check.
        if (LevelInfo.getCurrentLevel().getID() != Level.PROLOGUE) SidePacksManager.checkAfterGameOver(Integer.parseInt(LevelInfo.getCurrentLevel().getArea()));

        // The upgrade box boundingbox3 is selectable only after the prologue; otherwise it is
        // dropped and the selection starts on boundingbox1.
        if (PlayerProfile.isProloguePlayed) buttonSelector.forceSetSelectableButton("boundingbox3");
          else{
            buttonSelector.removeBtn("boundingbox3");
            buttonSelector.forceSetSelectableButton("boundingbox1");
        }

        VictorySpineSkeleton.setAnimation(PlatformService.getHashCode("defeatStarIdle") , true);

    }

    public void exit() {

    }

    public void handleSwipe(int swipe, int direction) {

    }

    public void keyPressed(int keyCode) {

        if(buttonSelector!=null){
            buttonSelector.keyPressed(keyCode);
            // Key code 118 is turned into a pointer press at the selected button's screen
            // position, so the same hit-box handling runs as for a touch.
            if(keyCode==118){
                if(buttonSelector.getSelectedButton()!=null)pointerPressed(0,(int)buttonSelector.getSelectedButton().getScreenPosX(),(int)buttonSelector.getSelectedButton().getScreenPosY());
            }
        }

    }

    public void keyReleased(int keyCode) {
        if(buttonSelector!=null){
            buttonSelector.keyReleased(keyCode);
            // The matching release goes through pointerReleased at the same position.
            if(keyCode==118){
               if(buttonSelector.getSelectedButton()!=null)pointerReleased(0,(int)buttonSelector.getSelectedButton().getScreenPosX(),(int)buttonSelector.getSelectedButton().getScreenPosY());
            }
        }
    }

    public void mouseMoved(int x, int y) {
        if(buttonSelector!=null)buttonSelector.mouseMoved(x,y);
    }

    public void keyRepeated(int keyCode) {
    }

    public void pointerDragged(int pointer, int x, int y) {

    }

    public void pointerPressed(int pointer, int x, int y) {

        // The boxes are checked one after another; each press only starts an animation or the
        // restart signal, and the action follows later.
        String hit = collision.getCollidedBoundingBox(x, y);
        if (hit.equals("resume_box")) {
            canRestart();
        }
        if (hit.equals("LevelSelect_box")) {
            animation.setAnimation(Constants.gameOverAnimation.QUIT, 1);
        }
        if (hit.equals("watchAds_box")) {
            animation.setAnimation(WactchAdsAnim, 1);
        }

    }

    public void pointerReleased(int pointer, int x, int y) {

        String hit = collision.getCollidedBoundingBox(x, y);
        // The upgrade box restarts the level at once on release, unlike resume, which waits for an
        // animation to finish.
        if(PlayerProfile.isProloguePlayed){
            if (hit.equals("boundingbox3")) {
                SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
                animation.skeleton.setAttachment("upgradePressed" , "upgradePressed");
                ViewGameplay.restartLevel(true);
            }
            }


    }

    public void pause() {

    }

    public void resume() {

    }

    public void deallocate() {
        // The popup is released first, and the remaining fields are then handed to
        // Deallocator.disposeFields.
        gameOverStaminaPopUp.deallocate();
        Deallocator.disposeFields(this, null, false);
    }

    public void userSelectionReceived(int instanceId, int buttonIndex, String[] optional) {
        // Any dialog answer cancels a pending restart signal before updateScreen can act on it.
        canRestartLevel = false;
        if (instanceId == 2006) {
            if (buttonIndex == 0) {
                ShopManagerV2.instantPurchase("CashPack2", 100, 2);
                return;
            }
        }


    }

    public void userInputReceived(String text) {

    }

    public void onBackKey() {

    }

    private void quit() {
        Game.changeView(Constants.VIEW_LEVEL_SELECT);
        // Bullets are disposed after the view change, as is also done after a restart.
        CustomBulletManager.getInstance().dispose();
    }

    @Override
    public void animationStateComplete(int animationId) {

        // The ad is requested only once the press animation finishes; returning here skips the
        // star and restart handling.
        if(animationId == WactchAdsAnim){

            Game.showAd("DoubleEarnedReward" , adEventListener , "GameOverScrn-DoubleEarnedReward");
            return;
        }


        {

            if(once){
                once = false;
                // Reads the stored star count for the level, defaulting to 0; a stored 2 plays the
                // 2Star animation once.
                VictorySpineSkeleton.setAnimation(PlatformService.getHashCode(Integer.parseInt(Storage.readData("LevelStarInfo_LevelCurrent"+LevelInfo.getCurrentLevel().getID() , "0")) + "Star") , false);
            }
            else
                VictorySpineSkeleton.setAnimation(PlatformService.getHashCode("defeatStarIdle") , true);


        }


        // Completion of the restart or quit animation is what performs the action started in
        // pointerPressed or canRestart.
        if (animationId == Constants.gameOverAnimation.RESTART) {
            ViewGameplay.restartLevel(false);
            CustomBulletManager.getInstance().dispose();
        } else if (animationId == Constants.gameOverAnimation.QUIT) {
            quit();

        }
    }


}
