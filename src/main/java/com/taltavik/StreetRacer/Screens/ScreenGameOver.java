/*
 * Shows the level-failed overlay on top of a race that keeps running. Each frame it centers a
 * Spine skeleton, advances its animation and hit boxes, and lets the race simulation keep going
 * underneath. It then dims the map behind the skeleton and writes each lap's label and time at
 * bones named lap1 to lap5. On enter it logs a Level_Fail analytics event and hands its hit boxes
 * to ButtonSelector. A press on "resume_box" releases statics and reloads the gameplay view.
 */
package com.taltavik.StreetRacer.Screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.StreetRacer.StreetRacerMap;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.io.IOException;

public class ScreenGameOver extends Screen {

    private SkeletonResources resources;
    private SpineSkeleton animation;
    private CollisionSpine collision;
    private Bone[] lapBones;
    private GameFont font;

    public ScreenGameOver(int ID, GameView view) {
        super(ID, view);
        this.name = "ScreenGameOver";
        resources = new SkeletonResources("Images/GUIStreetRacer/levelFailed", 1.0f);
        animation = new SpineSkeleton(this, resources);
        // The enter track starts here; animationStateComplete swaps in the looping idle track once
        // it finishes.
        animation.setAnimation(PlatformService.getHashCode("levelFailedEnter"), 1);
        // Built on the same skeleton, so the hit boxes move with the animation, provided update()
        // runs after each frame advance.
        collision = new CollisionSpine(animation.skeleton);

        // Lap anchor bones are looked up once by name ("lap1" to "lap5"); paintScreenGUI reads
        // their world position and scale every frame, indexed by lap number minus one.
        lapBones = new Bone[5];
        for (int i = 0; i < lapBones.length; i++) {
            lapBones[i] = animation.skeleton.findBone("lap" + (i + 1));
        }

        // An IOException while loading the font is only printed, so construction still completes.
        try {
            font = new GameFont("Images/font/levelClear_white/fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initScreen() {

    }

    @Override
    public void updateScreen() {
        // Re-centering every frame keeps the skeleton in the middle even if the screen size
        // changes.
        animation.skeleton.setPosition(GameManager.screenWidth / 2.0f, GameManager.screenHeight / 2.0f);
        animation.updateFrame();
        collision.update();
        // The race keeps simulating behind this overlay through the view's static gameplay update.
        ViewStreetRacerNew.updateGameplay();
    }

    @Override
    public void paintScreen(PolygonSpriteBatch bitmapPOX) {
        StreetRacerMap.getInstance().paint(bitmapPOX);
    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch bitmapPOX) {
        // Semi-transparent black (alpha 200 of 255) reaching 20% past each edge; on a 1280-wide
        // screen it spans x from -256 to 1536 (width 1792).
        Bitmap.fillColor(bitmapPOX, -GameManager.screenWidth * 0.2f, -GameManager.screenHeight * 0.2f, GameManager.screenWidth * 1.4f, GameManager.screenHeight * 1.4f, 0, 0, 0, 200);
        SpineSkeleton.paint(bitmapPOX, animation.skeleton);

        // Lap i is drawn at bone lap(i+1). The label is centered on the bone by subtracting half
        // its width and height, and scaled by the bone's x scale.
        for (int i = 0, totalLaps = StreetRacerMap.getInstance().TotalLaps; i < totalLaps; i++) {
            String lapName = "LAP " + (i + 1);
            font.drawString(bitmapPOX, lapName, lapBones[i].getWorldX() - font.stringWidth(lapName) / 2.0f, lapBones[i].getWorldY() - font.stringHeight() / 2.0f, lapBones[i].getScaleX());

            String lapTime;
            // lapTimes is keyed by the 1-based lap number; a lap with no entry shows "DID NOT
            // COMPLETE".
            if (StreetRacerMap.getInstance().lapTimes.get((i + 1)) != null) {
                lapTime = StreetRacerMap.getInstance().lapTimes.get((i + 1));
            } else {
                lapTime = "DID NOT COMPLETE";
            }
            // The time is centered 250 units right of the lap bone, in the colour (251, 211, 112)
            // fully opaque, and scaled by the bone's x and y scale.
            font.drawString(lapTime, bitmapPOX, 250.0f + (lapBones[i].getWorldX() - font.stringWidth(lapTime) / 2.0f), lapBones[i].getWorldY() - font.stringHeight() / 2.0f, 251, 211, 112, 255, lapBones[i].getScaleX(), lapBones[i].getScaleY());
        }
    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        // Touch coordinates are tested against the skeleton's bounding boxes, and the hit box is
        // identified by its name.
        String event = collision.getCollidedBoundingBox(x, y);
        if (event.equals("resume_box")) {
            // Statics are released before the gameplay view is requested again, so the restarted
            // race begins from fresh state.
            DeallocateStatic._deallocateAllStatics();
            Game.changeView(Constants.VIEW_GAMEPLAY);
        }
    }

    @Override
    public void pointerReleased(int pointerId, int x, int y) {

    }

    @Override
    public void pointerDragged(int pointerId, int x, int y) {
    }

    @Override
    public void handleSwipe(int x, int y) {
    }

    @Override
    public void deallocate() {
        resources.dispose();
        animation.dispose();
        font.dispose();
    }

    @Override
    public void keyPressed(int key) {

    }

    @Override
    public void keyReleased(int key) {

    }

    @Override
    public void keyRepeated(int key) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void userInputReceived(String input) {

    }

    @Override
    public void animationStateComplete(int trackId) {
        super.animationStateComplete(trackId);
        // super runs first; only completion of the enter track triggers the idle loop (-1).
        if (trackId == PlatformService.getHashCode("levelFailedEnter")) {
            animation.setAnimation(PlatformService.getHashCode("levelFailedIdle"), -1);
        }
    }

    @Override
    public void userSelectionReceived(int type, int selectionId, String[] btnsList) {

    }

    @Override
    public void enter() {
        // Analytics failures are caught and only logged, so the button setup below still runs.
        try {
            DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
            dictionaryKeyValue.put("lives", "" + PlayerProfile.getLives());
            dictionaryKeyValue.put("currency", "" + ScoreManager.getTotalCoins());
            dictionaryKeyValue.put("level", "" + LevelInfo.getCurrentLevel().getDisplayName());
            dictionaryKeyValue.put("unlockedLevel", LevelInfo.getLastLevelUnlockedId());
            AnalyticsManager.logEvent("Level_Fail", dictionaryKeyValue, false);
        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");
        }

        // Any earlier buttons are cleared, this screen's hit boxes are registered, and
        // "resume_box" is made the selected button.
        ButtonSelector.removeAllBtns();
        ButtonSelector.addButton(collision, true);
        ButtonSelector.forceSetSelectableButton("resume_box");
    }

    @Override
    public void exit() {

    }
}
