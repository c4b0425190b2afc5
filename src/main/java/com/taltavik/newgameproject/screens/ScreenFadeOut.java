/*
 * Ends a level. The map keeps being painted with no overlay during a short freeze, then a black
 * overlay fades in over it. Once the overlay is fully black, the level is recorded as completed
 * and the game switches to the story view. setFreezeAndFadeOut disables all controllers and
 * selects this screen on the gameplay view. enter arms freezeTimer, and each updateScreen call
 * advances first the freeze, then the fade.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.newgameproject.Constants;

public class ScreenFadeOut extends Screen
{
	/**
	 * FREEZE_TIME_BEFORE_FADING sizes the freeze timer, and FADE_OUT_SPEED is the alpha added per
	 * update during the fade.
	 */
	public static final int FREEZE_TIME_BEFORE_FADING = 2;
	public static final int FADE_OUT_SPEED = 2;
	private ViewGameplay viewGameplay;
	/**
	 * Re-entry guard so that a nested call back into _deallocateClass returns at once.
	 */
	boolean blockDeallocation = false;

	private int fadingAlpha;
	private Timer freezeTimer;
	private boolean fadeOutScreen;

	public ScreenFadeOut(int id, GameView v)
	{
		super(id,  v);
		viewGameplay = (ViewGameplay)v;
	}

	public static void setFreezeAndFadeOut()
	{
		ControllerManager.disableAll();
		ViewGameplay.setScreen(ViewGameplay.fadeOutScreen);
	}


	@Override
	public void _deallocateClass()
	{
		if(blockDeallocation)
			return;
		blockDeallocation = true;
		if(viewGameplay != null)
			viewGameplay._deallocateClass();
		viewGameplay = null;
		if(freezeTimer != null)
			freezeTimer._deallocateClass();
		freezeTimer = null;
		super._deallocateClass();
		blockDeallocation = false;
	}

	@Override
	public void handleSwipe(int points,int dir)
	{

	}

	@Override
	public void initScreen() {

	}

	@Override
	public void updateScreen()
	{
		updateFadeOutScreen();
	}

	private void updateFadeOutScreen() {

        // The update on which the freeze finishes starts the fade at alpha 0 rather than stepping
        // it, so the overlay first appears fully transparent.
        if (freezeTimer.update()) {
            freezeTimer.deactivate();
            fadeOutScreen = true;
            fadingAlpha = 0;
        } else if (fadeOutScreen) {
            // The end check comes before the step. From 0 in steps of 2 the alpha reaches 254,
            // then 256 clamped to 255 after 128 updates, and the level change happens on the
            // update after that.
            if (fadingAlpha == 255) {
                // Marks the level done, sets the level to 1 and calls unlock1Level before handing
                // over to the story view. The return skips the alpha step once the view has
                // changed.
                LevelInfo.getCurrentLevel().setLevelCompleted(true);
                LevelInfo.setLevel(1);
                LevelInfo.unlock1Level();
                Game.changeView(Constants.VIEW_STORY_VIEW);
                return;
            }

            fadingAlpha += FADE_OUT_SPEED;
            if (fadingAlpha > 255) {
                fadingAlpha = 255;
            }
        }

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
	public void keyPressed(int keyCode) {

	}

	@Override
	public void keyReleased(int keyCode) {

	}

	@Override
	public void pointerPressed(int x, int y, int id) {

	}

	@Override
	public void pointerDragged(int x, int y, int id) {

	}

	@Override
	public void pointerReleased(int x, int y, int id) {

	}

	@Override
	public void keyRepeated(int keyCode) {

	}

	@Override
	public void paintScreen(PolygonSpriteBatch g) {
		// The map is painted on every frame, both during the freeze and under the fading overlay.
		PolygonMap.getInstance().paint(g);
	}

	@Override
	public void animationStateComplete(int animState)
	{

	}

	@Override
	public void paintScreenGUI(PolygonSpriteBatch g) {
		// No overlay is drawn during the freeze, so the map shows uncovered until the fade starts.
		if(fadeOutScreen){
			Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, fadingAlpha);
		}
	}
	
	@Override
	public void enter() {
		freezeTimer = null;
		fadeOutScreen = false;
        // Each entry creates a new timer and clears fadeOutScreen, so re-entering the screen
        // restarts from the freeze.
        freezeTimer = new Timer(FREEZE_TIME_BEFORE_FADING);
        freezeTimer.activate();
	}

	@Override
	public void exit() {

	}

	@Override
	public void deallocate()
	{
		Deallocator.disposeFields(this,null,false);
	}

	public static void _deallocateStatic()
	{
	}

	@Override
	public void userInputReceived(String str) {

	}

	@Override
	public void userSelectionReceived(int id, int btnIndex, String[] btns) {

	}

}
