/*
 * Draws the racing heads-up display and runs a three-step steering tutorial on top of it, with all
 * state kept in static fields. init must run before any other method, because it loads the HUD and
 * tutorial Spine skeletons, looks up the bones whose world positions anchor every label and
 * button, and creates the font, the pause button and the turn buttons. Each frame, update
 * re-centres both skeletons, moves the buttons onto their bones and checks three delay timers; a
 * timer that fires pauses the game and starts a tutorial animation. isPausePressed, fed with touch
 * coordinates, records which screen half was touched, resumes the game when the matching steering
 * input is held, arms the next timer, and only then reports a hit on the pause button.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;

import java.io.IOException;

public class HUDManager implements AnimationEventListener{
    private static SpineSkeleton hudAnimation ;
    private static Bone lap,lapTime,goal,bestTime,coins,speed;
    private static Point goalPosition;
    private static GameFont hudFont;
    private static Bitmap pauseBitmap;
    public static GUIObject pauseButton;
    private static Bone pauseButtonBone;

    private static SpineSkeleton tutorialAnimation;
    private static Bone leftTurn, rightTurn;
    public static boolean isTutorialShown;
    private static boolean isLeftPressedOnce, rightPressedOnce;

    private static Timer rightDelayTimer = new Timer(5.0f);
    private static Timer leftDelayTimer = new Timer(5.0f);
    private static Timer breakDelayTimer = new Timer(5.0f);

    private static GUIObject leftTurnButton,rightTurnButton;


    public static void init() {
        // The instance only serves as the AnimationEventListener handed to both skeletons; the
        // statics hold all the real state.
        HUDManager hudManager = new HUDManager();

        hudAnimation = new SpineSkeleton(hudManager,BitmapCacherRacingGame.hudAnim);
        tutorialAnimation = new SpineSkeleton(hudManager,BitmapCacherRacingGame.tutorialAnim);

        // Spine's findBone returns null for an unknown name; of the paint methods, only paintLap
        // checks its bone for null.
        lap = hudAnimation.skeleton.findBone("lap");
        lapTime = hudAnimation.skeleton.findBone("lapTime");
        goal = hudAnimation.skeleton.findBone("goal");
        bestTime = hudAnimation.skeleton.findBone("bestTime");
        coins = hudAnimation.skeleton.findBone("coins");
        speed = hudAnimation.skeleton.findBone("speed");

        pauseButtonBone = hudAnimation.skeleton.findBone("pauseButton");

        hudAnimation.setAnimation(PlatformService.getHashCode("idle"),true);
        // If loading fails, only the stack trace is printed and hudFont stays unset, so every text
        // draw below depends on this load succeeding.
        try {
            hudFont = new GameFont("Images/HUD/font/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        pauseBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/pause.png");

        // The bitmap is scaled by 1.5, and the button starts half a scaled width in from the right
        // edge and down from the top, plus the viewport offset. For example, a 64 px bitmap gives
        // 96 px, so x = screenWidth - 48. update later moves it onto pauseButtonBone.
        pauseButton = GUIObject.getSimpleBitmapGUIObject(Constants.ID_BUTTON_PAUSE,
                (GameManager.screenWidth - ((pauseBitmap.getWidth())*1.5f)/2),
                (((pauseBitmap.getWidth())*1.5f)/2)+GameGDX.differenceHeightViewportsPerSide,
                pauseBitmap,pauseBitmap.getWidth()*1.5f,pauseBitmap.getHeight()*1.5f);

        // The skeleton is centred and a frame is computed here so that the goal bone has valid
        // world coordinates for goalPosition on the next lines.
        hudAnimation.skeleton.setPosition(GameManager.screenWidth/2f,GameManager.screenHeight/2f);
        hudAnimation.updateFrame();

        // goalPosition starts left of the goal bone by half the width of the stopped goal-time
        // text, at 10% of screen height; paint then eases it toward the bone, so the goal time
        // slides into place.
        goalPosition = new Point(goal.getWorldX()-hudFont.stringWidth(""+StreetRacerMap.getInstance().getGoalTimeStopped())/2f,GameManager.screenHeight*0.1f);

        tutorialAnimation.setAnimation(PlatformService.getHashCode("blank"),true);
        leftTurn = tutorialAnimation.skeleton.findBone("leftTurn");
        rightTurn = tutorialAnimation.skeleton.findBone("rightTurn");

        rightDelayTimer = new Timer(5.0f);
        leftDelayTimer = new Timer(5.0f);
        breakDelayTimer = new Timer(5.0f);

        // The flag is stored as the string "true" or "false" and defaults to not shown.
        isTutorialShown = Boolean.parseBoolean(Storage.readData("isTutorialShown", "false"));

        // Both toggle states use the same bitmap at 0.75 scale; the 0,0 position is replaced every
        // update by the tutorial bone positions.
        leftTurnButton = GUIObject.getToggleBitmapGUIObject(99,0,0,
                new Bitmap[]{BitmapCacherRacingGame.leftON,BitmapCacherRacingGame.leftON},0.75f);

        rightTurnButton = GUIObject.getToggleBitmapGUIObject(99,0,0,
                new Bitmap[]{BitmapCacherRacingGame.rightON,BitmapCacherRacingGame.rightON},0.75f);


        // The statics outlive a race, so the per-side touch flags are reset on each init while the
        // tutorial is still pending.
        if (!isTutorialShown){
            rightPressedOnce = false;
            isLeftPressedOnce = false;
        }

    }

    public static void paint(PolygonSpriteBatch g) {

        // The translucent black overlay (alpha 100) reaches 20% past every screen edge; a width of
        // 1280 gives x = -256 and a fill width of 1792.
        if (Game.isPaused)
            Bitmap.fillColor(g,-GameManager.screenWidth*0.2f,-GameManager.screenHeight*0.2f,GameManager.screenWidth*1.4f,GameManager.screenHeight*1.4f,0,0,0,100);

        // The tutorial is painted first, so the HUD skeleton and all the text are drawn over it.
        SpineSkeleton.paint(g,tutorialAnimation.skeleton);

        SpineSkeleton.paint(g,hudAnimation.skeleton);

        // Every value is centred on its bone: the origin is half the string width and half the
        // font height, and the scale follows the bone's scaleX.
        String lapString = ""+StreetRacerMap.getInstance().getLapString();
        hudFont.drawStringWithOrigin(lapString,g ,lap.getWorldX(),lap.getWorldY(),lap.getScaleX(),hudFont.stringWidth(lapString)/2,hudFont.fontHeight/2f,255);

        String speedString = ""+(int)ViewStreetRacerNew.playerCar.speed+" Kmp";
        hudFont.drawStringWithOrigin(speedString,g,speed.getWorldX(),speed.getWorldY(),speed.getScaleX(),hudFont.stringWidth(speedString)/2,hudFont.fontHeight/2f,255);

        String lapTimeString = ""+StreetRacerMap.getInstance().getLapTime();
        hudFont.drawStringWithOrigin(lapTimeString,g, lapTime.getWorldX(),lapTime.getWorldY(),lapTime.getScaleX(),hudFont.stringWidth(lapTimeString)/2,hudFont.fontHeight/2f,255);

        String goalTimeString = ""+StreetRacerMap.getInstance().getGoalTime();
        // A lerp factor of 0.06 per paint covers 6% of the remaining gap each frame; 100 px away
        // becomes 94 px after one frame.
        goalPosition.x = Utility.lerp(goalPosition.x,goal.getWorldX(),0.06f);
        goalPosition.y = Utility.lerp(goalPosition.y,goal.getWorldY(),0.06f);
        // When the actual goal time is under 30, the text is drawn in red (255,0,0,255); otherwise
        // the default colour is used.
        if (StreetRacerMap.getInstance().getGoalTimeActual()<30){
            hudFont.drawStringWithOrigin(goalTimeString,g,goalPosition.x,goalPosition.y,goal.getScaleX(),hudFont.stringWidth(goalTimeString)/2,hudFont.fontHeight/2f,255,0,0,255);
        }else {
            hudFont.drawStringWithOrigin(goalTimeString,g,goalPosition.x,goalPosition.y,goal.getScaleX(),hudFont.stringWidth(goalTimeString)/2,hudFont.fontHeight/2f,255);
        }

        String bT = ""+StreetRacerMap.getInstance().getBestTime();
        hudFont.drawStringWithOrigin(bT,g,bestTime.getWorldX(),bestTime.getWorldY(),bestTime.getScaleX(),hudFont.stringWidth(bT)/2,hudFont.fontHeight/2f,255);

        String coinsString = ""+StreetRacerMap.getInstance().getCoinsCollectedString();
        hudFont.drawStringWithOrigin(coinsString, g, coins.getWorldX(),coins.getWorldY(),coins.getScaleX(),hudFont.stringWidth(coinsString)/2,hudFont.fontHeight/2f,255);


        pauseButton.paint(g);


        // The turn buttons and tooltips are hidden while paused and on TV.
        if (!Game.isPaused && !Game.isTv){
            // Turn buttons fade while steering once the tutorial is done
            if ((ViewStreetRacerNew.rightPressed || ViewStreetRacerNew.leftPresse) && isTutorialShown) {
                // After the tutorial is complete, the buttons are drawn at alpha 20 while either
                // side is held, and at full alpha otherwise.
                leftTurnButton.paint(g,20);
                rightTurnButton.paint(g,20);
            }else {
                if (!isTutorialShown) {
                    // While the tutorial is pending, each tooltip stays above its turn bone until
                    // isPausePressed records a touch on that side of the screen.
                    if (!isLeftPressedOnce) {
                        Bitmap.drawBitmap(g,BitmapCacherRacingGame.leftToolTip,leftTurn.getWorldX()- BitmapCacherRacingGame.leftToolTip.getWidth()/2f +5,leftTurn.getWorldY()+BitmapCacherRacingGame.leftToolTip.getHeight()-5);
                    }
                    if (!rightPressedOnce){
                        Bitmap.drawBitmap(g,BitmapCacherRacingGame.rightToolTip,rightTurn.getWorldX()- BitmapCacherRacingGame.rightToolTip.getWidth()/2f-25,rightTurn.getWorldY()+BitmapCacherRacingGame.rightToolTip.getHeight()-5);
                    }
                }

                leftTurnButton.paint(g,255);
                rightTurnButton.paint(g,255);
            }
        }
    }

    public static void paintGoal(PolygonSpriteBatch g) {
        // update runs first so that the bone positions are current for this frame.
        update();
        String goalTimeString = ""+StreetRacerMap.getInstance().getGoalTimeStopped();
        String goalText = "Finish Level In";
        // The label's y uses goalPosition before the lines below snap it to the bone, so it sits
        // 1.5 text heights above the previous position.
        hudFont.drawStringWithOrigin(goalText,g,goal.getWorldX()-75,goalPosition.y-hudFont.stringHeight()*1.5f,lap.getScaleX(),hudFont.stringWidth(goalText)/2,hudFont.fontHeight/2f,255);

        goalPosition.x = goal.getWorldX();
        goalPosition.y = goal.getWorldY();
        hudFont.drawStringWithOrigin(goalTimeString,g,goalPosition.x,goalPosition.y,goal.getScaleX(),hudFont.stringWidth(goalTimeString)/2,hudFont.fontHeight/2f,255);
    }

    public static void paintFinalLap(PolygonSpriteBatch g,int timer) {
        String lapTimeString = ""+"Final LAP";
        // The timer argument is passed as the alpha that the other draws fix at 255, so the caller
        // can fade the text; the text sits at 35% of screen height.
        hudFont.drawStringWithOrigin(lapTimeString,g, GameManager.screenWidth /2f - (hudFont.stringWidth(lapTimeString)/2f), GameManager.screenHeight*0.35f - (hudFont.stringHeight()/2f),lap.getScaleX(),hudFont.stringWidth(lapTimeString)/2,hudFont.fontHeight/2f,timer);
    }

    /**
     * Draws the last lap time at 45% of screen height, with timer again used as alpha, and skips
     * drawing when the lapTime bone is missing.
     */
    public static void paintLap(PolygonSpriteBatch g,int timer) {
        String lapTimeString = ""+"Lap Time : "+StreetRacerMap.getInstance().getLastLapTime();

        if (lapTime!=null) {
            hudFont.drawStringWithOrigin(lapTimeString, g, GameManager.screenWidth / 2f - (hudFont.stringWidth(lapTimeString) / 2f), GameManager.screenHeight * 0.45f, lapTime.getScaleX(), hudFont.stringWidth(lapTimeString) / 2, hudFont.fontHeight / 2f, timer);
        }
    }

    public static void update(){
        // The pause button follows its bone, so animating the HUD skeleton moves the touch area as
        // well.
        pauseButton.setPosition(pauseButtonBone.getWorldX(),pauseButtonBone.getWorldY());
        pauseButton.update();

        hudAnimation.skeleton.setPosition(GameManager.screenWidth/2f,GameManager.screenHeight/2f);
        hudAnimation.updateFrame();

        tutorialAnimation.skeleton.setPosition(GameManager.screenWidth/2f,GameManager.screenHeight/2f);
        tutorialAnimation.updateFrame();

        // Each timer, when its update reports true, pauses the game and loops its tutorial
        // animation, then deactivates so that it fires once per activation.
        if (rightDelayTimer.update()){
            Game.isPaused = true;
            tutorialAnimation.setAnimation(PlatformService.getHashCode("rightTurn"),true);
            rightDelayTimer.deactivate();
        }
        if (leftDelayTimer.update()){
            Game.isPaused = true;
            tutorialAnimation.setAnimation(PlatformService.getHashCode("leftTurn"),true);
            leftDelayTimer.deactivate();
        }
        if (breakDelayTimer.update()){
            Game.isPaused = true;
            tutorialAnimation.setAnimation(PlatformService.getHashCode("break"),true);
            breakDelayTimer.deactivate();
        }

        // The turn buttons follow the tutorial bones, which the tutorial animations can move.
        leftTurnButton.setPosition(leftTurn.getWorldX(),leftTurn.getWorldY());
        rightTurnButton.setPosition(rightTurn.getWorldX(),rightTurn.getWorldY());
    }

    public static void deallocate() {
        tutorialAnimation.deallocate();
        hudAnimation.deallocate();
        hudFont.dispose();
    }

    /**
     * Touches on the right half (x > screenWidth/2, e.g. 900 on a 1280 width) count as right and
     * all others as left; once both sides are seen, the tutorial is saved as shown.
     */
    public static boolean isPausePressed(int x,int y) {
        boolean isPausePressed = false;
        if (x>GameManager.screenWidth/2f){
            rightPressedOnce = true;
        }else {
            isLeftPressedOnce = true;
        }

        if (rightPressedOnce && isLeftPressedOnce){
            Storage.saveData("isTutorialShown","true");
            isTutorialShown = true;
        }

        // The steps chain as right turn, then left turn, then brake with both sides held. Each
        // completed step resumes the game, blanks the animation and arms the next timer, and
        // returns false so that the touch never counts as a pause.
        if (tutorialAnimation.currentAnimation == PlatformService.getHashCode("rightTurn") && ViewStreetRacerNew.rightPressed){
            Game.isPaused = false;
            tutorialAnimation.setAnimation(PlatformService.getHashCode("blank"),true);
            leftDelayTimer.activate();
            return  false;
        }
        if (tutorialAnimation.currentAnimation == PlatformService.getHashCode("leftTurn") && ViewStreetRacerNew.leftPresse){
            Game.isPaused = false;
            tutorialAnimation.setAnimation(PlatformService.getHashCode("blank"),true);
            breakDelayTimer.activate();
            return  false;
        }
        if (tutorialAnimation.currentAnimation == PlatformService.getHashCode("break") && ViewStreetRacerNew.leftPresse && ViewStreetRacerNew.rightPressed){
            Game.isPaused = false;
            tutorialAnimation.setAnimation(PlatformService.getHashCode("blank"),true);
            Storage.saveData("isTutorialShown","true");
            isTutorialShown = true;
            return  false;
        }

        // While paused, a touch is never reported as a pause press.
        if (Game.isPaused){
            return false;
        }
        if ((pauseButton != null)) {
            if (pauseButton.containsPoint(x, y)) {
                isPausePressed = true;
            } else {
                isPausePressed = false;
            }
        }
        return  isPausePressed;
    }

    public static void startTutorialTimers(){

    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float animTime, String b) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int animationCount) {

    }
}
