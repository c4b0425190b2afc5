/*
 * Shows the end-of-race results screen. A Spine skeleton animates in, and the lap times, fastest
 * lap and coin count are drawn at the world positions of named bones, over the gameplay map and
 * confetti, which keep updating. On enter the screen picks the fastest lap, marks the level
 * completed, unlocks the next level, logs analytics and may raise a five-star rating dialog. Input
 * goes either to that dialog (stars, then submit) or, once the entry animation has ended, to the
 * skeleton's "resume_box" box, which plays "nextClick". When that animation completes, play moves
 * to the next level or to the credits.
 */
package com.taltavik.StreetRacer.Screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.StreetRacer.BurstingConfettiGenerator;
import com.taltavik.StreetRacer.FallingConfettiGenerator;
import com.taltavik.StreetRacer.StreetRacerMap;
import com.taltavik.StreetRacer.ViewLevelSelect;
import com.taltavik.StreetRacer.ViewStreetRacerNew;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.io.IOException;

public class ScreenLevelClear extends Screen{
	
	/**
	 * lapTimes key of the quickest lap, found in enter. It stays 0 when there are no laps, and
	 * then the best-lap text is drawn only if key 0 has a value.
	 */
	private int fastestLapIndex;
	private String bestLapTime = "";
	private SkeletonResources resources;
	private SpineSkeleton animation;
	
	private CollisionSpine collision;
	
	/**
	 * Bones "lap1" to "lap5" that position each lap's text. paintScreenGUI indexes this array by
	 * lap, so TotalLaps must not exceed five.
	 */
	private Bone lapBones[];
	
	private GameFont font;
	
	private Bone raceTimeBone;
	private Bone collectedCoin;
		
	/**
	 * When true, taps and the button selector go to the stars and the submit button instead of the
	 * skeleton's bounding boxes.
	 */
	private boolean showRateMyAppDialog;	
	private Point dialogueBasePoint;
	/**
	 * Each star point holds the star's left x and its vertical centre y, which is the frame
	 * isPressed tests against.
	 */
	private Point startPoint1;
	private Point startPoint2;
	private Point startPoint3;
	private Point startPoint4;
	private Point startPoint5;
	private GUIObject submit;
	private Point submitButtonPoint;
	
	/**
	 * Set when submit is pressed; cleared again when a zero rating is submitted.
	 */
	private boolean submitClicked;
	/**
	 * Number of stars chosen. showRateMe fills every star whose position is at or below this
	 * value.
	 */
	private int rating;
	
	/**
	 * Two-second timer, created fresh on each enter.
	 */
	private Timer actionOnRating;
	
	/**
	 * Loads the level-clear skeleton and starts "levelClearEnter" with a count of 1. The idle
	 * animation is later set with -1. Lap, race-time and coin bones are looked up once here.
	 */
	public ScreenLevelClear(int ID, GameView parent) {
		super(ID, parent);
		name = "ScreenLevelClear";
		resources = new SkeletonResources("Images/GUIStreetRacer/LevelClearScreen", 1.0f);
		
		animation = new SpineSkeleton(this, resources);
		animation.setAnimation(PlatformService.getHashCode("levelClearEnter"), 1);
		collision = new CollisionSpine(animation.skeleton);
		
		lapBones = new Bone[5];
		for(int i = 0; i < lapBones.length; i++)
			lapBones[i] = animation.skeleton.findBone("lap" + (i + 1));
		
		// A font load failure is only printed; construction carries on.
		try {
			font = new GameFont("Images/font/levelClear_white/fonts");
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		raceTimeBone = animation.skeleton.findBone("raceTime");
		collectedCoin = animation.skeleton.findBone("collectedCoin");
	}
	
	/**
	 * Centres the button horizontally and places it on the dialog base's lower edge, at screen
	 * centre plus half the base's height. It needs BitmapCacher.dialogueBase loaded first, which
	 * enter does before calling it. The returned toggle switches between the normal and the
	 * pressed bitmap.
	 */
	private GUIObject createSubmitButton(){
		submitButtonPoint = new Point(GameManager.screenWidth / 2, GameManager.screenHeight / 2 + BitmapCacher.dialogueBase.getHeight() / 2);
		
		int sx = (int)submitButtonPoint.x, sy = (int)submitButtonPoint.y;
		
		BitmapCacher.submit = new Bitmap("Images/GUI/viewLevelSelect/rateUs/submit.png");
		
		BitmapCacher.submitPressed = new Bitmap("Images/GUI/viewLevelSelect/rateUs/submitPressed.png");
		
		return GUIObject.getToggleBitmapGUIObject(1, sx, sy, new Bitmap[] { BitmapCacher.submit, BitmapCacher.submitPressed });
	}
	
	@Override
	public void initScreen() {		
	}
	
	/**
	 * Re-centres the skeleton every frame, updates collision after the new pose so the hit boxes
	 * match it, and keeps the race simulation running behind the screen.
	 */
	@Override
	public void updateScreen() {
		FallingConfettiGenerator.getInstance().update();
		BurstingConfettiGenerator.getInstance().update();
		animation.skeleton.setPosition(GameManager.screenWidth / 2.0f, GameManager.screenHeight / 2.0f);
		animation.updateFrame();
		collision.update();
		ViewStreetRacerNew.updateGameplay();
	}
	
	@Override
	public void paintScreen(PolygonSpriteBatch g) {
		StreetRacerMap.getInstance().paint(g);
	}
	
	/**
	 * The dim layer starts 20% off screen and spans 1.4 times each dimension. For a 1000-pixel
	 * width it runs from -200 to 1200, covering every edge.
	 */
	@Override
	public void paintScreenGUI(PolygonSpriteBatch g) {
		Bitmap.fillColor(g, -GameManager.screenWidth * 0.20f, -GameManager.screenHeight * 0.20f, GameManager.screenWidth * 1.4f, 1.4f * GameManager.screenHeight, 0, 0, 0, 200);
		
		SpineSkeleton.paint(g, animation.skeleton);
		int laps = StreetRacerMap.getInstance().TotalLaps;
		// lapTimes keys start at 1, so lap index 0 reads key 1. A lap with no recorded time gets
		// its label but no time.
		for(int lap = 0; lap < laps; lap++){
			String lapStr = "LAP " + (lap + 1);
			font.drawString(g, lapStr, lapBones[lap].getWorldX() - font.stringWidth(lapStr) / 2.0f, lapBones[lap].getWorldY() - font.stringHeight() / 2.0f,  lapBones[lap].getScaleX());
			
			if(StreetRacerMap.getInstance().lapTimes.get(lap + 1) != null){
				String time = StreetRacerMap.getInstance().lapTimes.get(lap + 1);
				// The time is drawn 250 px right of the label's centre, in the gold colour 251,
				// 211, 112, scaled by the bone.
				font.drawString(time, g, 250.0f + (lapBones[lap].getWorldX() - font.stringWidth(time) / 2.0f), lapBones[lap].getWorldY() - font.stringHeight() / 2.0f,251, 211, 112, 255,  lapBones[lap].getScaleX(), lapBones[lap].getScaleY());
			}
		}
		// Best-lap label and time are drawn only when a time exists under the key chosen in enter.
		// The time sits 350 px right of the label.
		if(StreetRacerMap.getInstance().lapTimes.get(fastestLapIndex) != null){
			font.drawString(g, "BEST LAP TIME", raceTimeBone.getWorldX() - font.stringWidth("BEST LAP TIME") / 2.0f, raceTimeBone.getWorldY() - font.stringHeight() / 2.0f, raceTimeBone.getScaleX());
			
			String time = StreetRacerMap.getInstance().lapTimes.get(fastestLapIndex);
			font.drawString(time, g, raceTimeBone.getWorldX() - font.stringWidth(time) / 2.0f + 350.0f, raceTimeBone.getWorldY() - font.stringHeight() / 2.0f,251, 211, 112, 255,  raceTimeBone.getScaleX(), raceTimeBone.getScaleY());
		}
		
		// The coin count is placed 350 px right of the collectedCoin bone, in white.
		String coin = "" + StreetRacerMap.getInstance().getCoinsCollectedString();
		font.drawString(coin, g, collectedCoin.getWorldX() - font.stringWidth(coin) / 2.0f + 350.0f, collectedCoin.getWorldY() - font.stringHeight() / 2.0f,255, 255, 255, 255,  collectedCoin.getScaleX(), collectedCoin.getScaleY());
		
		
		
		FallingConfettiGenerator.getInstance().paintGUI(g);
		// The rating dialog adds a second black layer over the whole screen before the dialog is
		// drawn.
		if(showRateMyAppDialog){
			Bitmap.fillColor(g, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 200);
			showRateMe(g);
		}		
	}
	
	/**
	 * Draws the dialog base centred on dialogueBasePoint, then five stars. For example, a rating
	 * of 3 fills stars 1 to 3 and leaves 4 and 5 empty.
	 */
	private void showRateMe(PolygonSpriteBatch g){
		Bitmap.drawBitmap(g, BitmapCacher.dialogueBase, 
						  dialogueBasePoint.x - BitmapCacher.dialogueBase.getWidth() / 2,
						  dialogueBasePoint.y - BitmapCacher.dialogueBase.getHeight() / 2);
		
		if(rating > 0)
			Bitmap.drawBitmap(g, BitmapCacher.filledStar, startPoint1.x, startPoint1.y);
		else
			Bitmap.drawBitmap(g, BitmapCacher.emptyStar, startPoint1.x, startPoint1.y);
		
		if(rating > 1)
			Bitmap.drawBitmap(g, BitmapCacher.filledStar, startPoint2.x, startPoint2.y);
		else
			Bitmap.drawBitmap(g, BitmapCacher.emptyStar, startPoint2.x, startPoint2.y);

		if(rating > 2)
			Bitmap.drawBitmap(g, BitmapCacher.filledStar, startPoint3.x, startPoint3.y);
		else
			Bitmap.drawBitmap(g, BitmapCacher.emptyStar, startPoint3.x, startPoint3.y);
		
		if(rating > 3)
			Bitmap.drawBitmap(g, BitmapCacher.filledStar, startPoint4.x, startPoint4.y);
		else
			Bitmap.drawBitmap(g, BitmapCacher.emptyStar, startPoint4.x, startPoint4.y);
		
		if(rating > 4)
			Bitmap.drawBitmap(g, BitmapCacher.filledStar, startPoint5.x, startPoint4.y);
		else
			Bitmap.drawBitmap(g, BitmapCacher.emptyStar, startPoint5.x, startPoint5.y);
		
		submit.paint(g);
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
	public void pointerDragged(int id, int x, int y) {
	}
	
	/**
	 * Only closes the dialog; the other submit handling lives in pointerReleased.
	 */
	private void onSubmitPressed(){
		showRateMyAppDialog = false;
	}
		
	private boolean readPromptCountForRateMe;
	
	/**
	 * Assets must load first, because createSubmitButton and the star layout below read the sizes
	 * of dialogueBase and filledStar.
	 */
	@Override
	public void enter() {
		BitmapCacher.loadLevelClearAssests();
		
		submit = createSubmitButton();
		
		Object laps[] = StreetRacerMap.getInstance().lapTimes.getAllKeys();
		
		fastestLapIndex = 0;
		
		// The dialog needs platform permission and a level number (ID + 1) at or above
		// Game.rateMeLevel. With rateMeLevel 3 it can show from ID 2 onward. Each showing adds one
		// to the stored prompt count. A non-numeric stored count is printed and the count is not
		// saved.
		showRateMyAppDialog = PlatformService.showRateAppDialog() && (LevelInfo.getCurrentLevel().getID() + 1 >= Game.rateMeLevel);
		if(showRateMyAppDialog) {
			try {
				int i = Integer.parseInt(Storage.readData("rateAppPrompt", "0")) + 1;
				Storage.saveData("rateAppPrompt", ("" + i));
				readPromptCountForRateMe = true;
			}catch(NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		// The sentinels start at Integer.MAX_VALUE, so the first lap always wins. Each stored time
		// must have three numeric fields separated by colons (hours, minutes, seconds). Because of
		// the <=, a tie goes to the later lap. For example, 0:1:30 then 0:1:25 gives
		// fastestLapIndex 2.
		int h = Integer.MAX_VALUE, m = Integer.MAX_VALUE, s = Integer.MAX_VALUE;
		for(int i = 0; i < laps.length; i++){
			String time[] = StreetRacerMap.getInstance().lapTimes.get((Integer)laps[i]).split(":");
			int hours = Integer.parseInt(time[0]);
			int minutes = Integer.parseInt(time[1]);
			int seconds = Integer.parseInt(time[2]);
			
			// compare lap times field by field, most significant first
			if(hours < h || (hours == h && (minutes < m || (minutes == m && seconds <= s)))){
				fastestLapIndex = i + 1;
				h = hours;
				m = minutes;
				s = seconds;
			}
		}
		
		// Starts the clear sound and both confetti effects, which updateScreen and paintScreenGUI
		// then keep running.
		SoundManager.play(Constants.SOUND.LEVEL_CLEAR, false);
		
		BurstingConfettiGenerator.getInstance().setAnimation(0);
		BurstingConfettiGenerator.getInstance().playConfetti(true);
		FallingConfettiGenerator.getInstance().playConfetti(true);
		
		// The next level is unlocked only when this is not the last of the TOTAL_LEVEL_COUNT
		// levels.
		LevelInfo.getCurrentLevel().setLevelCompleted(true);
		if (LevelInfo.getCurrentLevel().getID() < ViewLevelSelect.TOTAL_LEVEL_COUNT - 1) {
			LevelInfo.unlockNextLevel();
		}
		
		/** ANALYTIC FOR LEVEL CLEAR */
		try {
		DictionaryKeyValue levelClearParam = new DictionaryKeyValue();
		levelClearParam.put("lives", ""+PlayerProfile.getLives());
		levelClearParam.put("currency", ""+ScoreManager.getTotalCoins());
		levelClearParam.put("level", ""+LevelInfo.getCurrentLevel().getDisplayName());
		levelClearParam.put("unlockedLevel", LevelInfo.getLastLevelUnlockedId());
		AnalyticsManager.logEvent("Level_Clear", levelClearParam, false);
		} catch (Exception e) {
			Debug.print("Error While Creating Analytics Level clear Event");
		}
		
		// Star row sits at 55% of screen height. It starts 40% of the dialog width left of centre
		// plus 20, with stars one star-width apart. With a 1000-pixel screen, a 500-pixel base and
		// 60-pixel stars, the x values are 320, 380, 440, 500 and 560.
		dialogueBasePoint = new Point(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
		float y = GameManager.screenHeight * 0.55f;
		float x = GameManager.screenWidth * 0.50f - BitmapCacher.dialogueBase.getWidth() * 0.4f;
		startPoint1 = new Point(x + 20, y);
		startPoint2 = new Point(x + BitmapCacher.filledStar.getWidth() + 20, y);
		startPoint3 = new Point(x + BitmapCacher.filledStar.getWidth() * 2 + 20, y);
		startPoint4 = new Point(x + BitmapCacher.filledStar.getWidth() * 3 + 20, y);
		startPoint5 = new Point(x + BitmapCacher.filledStar.getWidth() * 4 + 20, y);
		
		actionOnRating = new Timer(2.0f);
		setSelector();		
	}	
	
	/**
	 * Registers what the button selector can focus. Without the dialog that is the skeleton's
	 * collision, with "resume_box" focused. With the dialog, each star gets a hit size and scale
	 * from the star's width, then the stars and submit are added. Called again after submit so
	 * focus returns to the skeleton.
	 */
	public void setSelector(){
		if(!showRateMyAppDialog){
			ButtonSelector.addButton(collision, false);
			ButtonSelector.forceSetSelectableButton("resume_box");
		}
		else
		{
			startPoint1.offsetX = BitmapCacher.filledStar.getWidth() / 2;
			startPoint2.offsetX = BitmapCacher.filledStar.getWidth() / 2;
			startPoint3.offsetX = BitmapCacher.filledStar.getWidth() / 2;
			startPoint4.offsetX = BitmapCacher.filledStar.getWidth() / 2;
			startPoint5.offsetX = BitmapCacher.filledStar.getWidth() / 2;
			
			
			startPoint1.offsetY = BitmapCacher.filledStar.getWidth() / 2;
			startPoint2.offsetY = BitmapCacher.filledStar.getWidth() / 2;
			startPoint3.offsetY = BitmapCacher.filledStar.getWidth() / 2;
			startPoint4.offsetY = BitmapCacher.filledStar.getWidth() / 2;
			startPoint5.offsetY = BitmapCacher.filledStar.getWidth() / 2;
			
			startPoint1.btnWidth = BitmapCacher.filledStar.getWidth() / 2;
			startPoint2.btnWidth = BitmapCacher.filledStar.getWidth() / 2;
			startPoint3.btnWidth = BitmapCacher.filledStar.getWidth() / 2;
			startPoint4.btnWidth = BitmapCacher.filledStar.getWidth() / 2;
			startPoint5.btnWidth = BitmapCacher.filledStar.getWidth() / 2;
			
			startPoint1.btnHeight = BitmapCacher.filledStar.getWidth() / 2;
			startPoint2.btnHeight = BitmapCacher.filledStar.getWidth() / 2;
			startPoint3.btnHeight = BitmapCacher.filledStar.getWidth() / 2;
			startPoint4.btnHeight = BitmapCacher.filledStar.getWidth() / 2;
			startPoint5.btnHeight = BitmapCacher.filledStar.getWidth() / 2;
			
			startPoint1.setScaleMultiplier(BitmapCacher.filledStar.getWidth());
			startPoint2.setScaleMultiplier(BitmapCacher.filledStar.getWidth());
			startPoint3.setScaleMultiplier(BitmapCacher.filledStar.getWidth());
			startPoint4.setScaleMultiplier(BitmapCacher.filledStar.getWidth());
			startPoint5.setScaleMultiplier(BitmapCacher.filledStar.getWidth());
			
			ButtonSelector.addButton(startPoint1, false);
			ButtonSelector.addButton(startPoint2, false);
			ButtonSelector.addButton(startPoint3, false);
			ButtonSelector.addButton(startPoint4, false);
			ButtonSelector.addButton(startPoint5, true);
			ButtonSelector.addButton(submit, false);
		}
	}
	
	/**
	 * Stores the chosen star count and plays a click; nothing is submitted until the button is
	 * released.
	 */
	private void onRating(int rating){
		
		this.rating = rating;
		Game.playClickSound();
	}
	
	@Override
	public void exit() {
	}
	
	/**
	 * Hit test using strict bounds: x across the bitmap width from point.x, and y half a height
	 * either side of point.y. Touches exactly on an edge do not count.
	 */
	private boolean isPressed(int x, int y, Point point, Bitmap bitmap){		
		if(x > point.x && x < point.x + bitmap.getWidth()){
			if(y > point.y - bitmap.getHeight() / 2 && y < point.y + bitmap.getHeight() / 2){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * While the dialog shows, the first matching star wins, then submit. Otherwise taps are
	 * ignored until "levelClearEnter" finishes, and a hit on "resume_box" starts the "nextClick"
	 * animation.
	 */
	@Override
	public void pointerPressed(int id, int x, int y) {
		if (showRateMyAppDialog) {
			if(isPressed(x, y, startPoint1, BitmapCacher.filledStar))
				onRating(1);
			else if(isPressed(x, y, startPoint2, BitmapCacher.filledStar))
				onRating(2);
			else if(isPressed(x, y, startPoint3, BitmapCacher.filledStar))
				onRating(3);
			else if(isPressed(x, y, startPoint4, BitmapCacher.filledStar))
				onRating(4);
			else if(isPressed(x, y, startPoint5, BitmapCacher.filledStar))
				onRating(5);		
			else if(submit.containsPoint(x, y)){
				Game.playClickSound();
				submit.toggle();
				submitClicked = true;
			}
		}
		else{
			if(animation.currentAnimation == PlatformService.getHashCode("levelClearEnter"))
				return;
			
			String key = collision.getCollidedBoundingBox(x, y);
			if(key.equals("resume_box")){
				Debug.adDebug("NEXT CLICKED!");
				animation.setAnimation(PlatformService.getHashCode("nextClick"), 1);
			}
		}
	}
	
	/**
	 * A release over submit logs the rating, stores "rated", closes the dialog and re-registers
	 * the selector before acting on the rating.
	 */
	@Override
	public void pointerReleased(int id, int x, int y) {
		
		if(showRateMyAppDialog && submit.containsPoint(x, y)){
			try {
				DictionaryKeyValue rateApp = new DictionaryKeyValue();
				rateApp.put("UserRating", ""+this.rating);
				rateApp.put("currency", ScoreManager.getTotalCoins());
				// The level is added to the event only when the current view is gameplay.
				if(GameManager.currentView != null && GameManager.currentView.ID == Constants.VIEW_GAMEPLAY)
					rateApp.put("level", ""+LevelInfo.getCurrentLevel().getDisplayName());
				rateApp.put("promptCount", Storage.readData("rateAppPrompt", "1"));
				rateApp.put("unlockedLevel", LevelInfo.getLastLevelUnlockedId());
				AnalyticsManager.logEvent("RateApp", rateApp, false);
			} catch (Exception e) {
				Debug.print("Error while logging event");
			}
			
			Storage.saveData("rateApp", "rated");
			showRateMyAppDialog = false;
			setSelector();
			
			
			// Rating 0 only closes the dialog. Ratings 1 to 4 fall through to the bad-rating event
			// and a thank-you box. Rating 5 opens the platform's app rating.
			switch (this.rating) {
			case 0:onSubmitPressed(); submitClicked = false; break;
			case 1:
			case 2:
			case 3:
			case 4:badRatingAnalytic();
			PlatformService.showMessageBox("Street Racer", "Thank you for rating.");
				break;
			case 5:
				GameGDX.instance.platformUtilities.rateApp();
				onSubmitPressed();
				break;
			}	
		}
	}
	
	/**
	 * Logs the low rating with level, coins and last unlocked level; any failure is caught and
	 * printed.
	 */
	private void badRatingAnalytic() {
		try {
			DictionaryKeyValue rateApp = new DictionaryKeyValue();
			rateApp.put("UserRating", ""+this.rating);
			rateApp.put("level", ""+LevelInfo.getCurrentLevel().getDisplayName());
			rateApp.put("currency", ScoreManager.getTotalCoins());
			rateApp.put("unlockedLevel", LevelInfo.getLastLevelUnlockedId());
			AnalyticsManager.logEvent("BadRating", rateApp, false);
			} catch (Exception e) {
				Debug.print("Error while logging event");
			}
	}

	@Override
	public void handleSwipe(int swipeX, int swipeY) {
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

	/**
	 * Releases the skeleton resources, the animation and the font loaded in the constructor.
	 */
	@Override
	public void deallocate() {
		resources._deallocateClass();
		animation.dispose();
		font.dispose();
	}
	
	@Override
	public void userInputReceived(String input) {
	}
	
	/**
	 * For selector 555, option 0 starts the full-game purchase. Any other option turns on an ad
	 * and returns to level select.
	 */
	@Override
	public void userSelectionReceived(int selectorIdentifier, int optionsSelected, String[] optionsText) {
		
		if(selectorIdentifier == 555){
			if(optionsSelected == 0)
				IAPManager.purchaseProduct(IAPManager.FULL_GAME_PURCHASE, null);
			else{
				GameManager.showAd = true;
				Game.changeView(Constants.VIEW_LEVEL_SELECT);
			}
		}		
	}
	
	/**
	 * When the entry animation ends, the looping idle starts. When "nextClick" ends, the last
	 * level sets its star from the kill ratio and opens the credits; any other level advances.
	 */
	@Override
	public void animationStateComplete(int animationId) {
		Debug.adDebug("animationStateComplete");
		super.animationStateComplete(animationId);
		if(animationId == PlatformService.getHashCode("levelClearEnter")){
			Debug.adDebug("animationStateComplete: levelClearEnter");
			animation.setAnimation(PlatformService.getHashCode("levelClearIdle"), -1);
		}else if(animationId == PlatformService.getHashCode("nextClick")){
			Debug.adDebug("animationStateComplete: nextClick");
			if(LevelInfo.getCurrentLevel().getID() >= ViewLevelSelect.TOTAL_LEVEL_COUNT - 1){
				Debug.adDebug("setStarForLevelVIEW_CREDITS");
				LevelInfo.setStarForLevel((ScoreManager.getEnemiesKilledExcludingBosses() / ScoreManager.getTotalEnemySpawned()) * 100.0f);
				Game.changeView(Constants.VIEW_CREDITS);
			}else{
				startNextLevel();
			}
		}
	}
	
	/**
	 * Static, so it can be called without this screen. It relies on
	 * ViewStreetRacerNew.levelClearScreen holding a ScreenLevelClear. It also adds the race's
	 * coins to the total and requests an ad.
	 */
	public static void startNextLevel(){
		Debug.adDebug("setNextLevel");
		setNextLevel();
		ScoreManager.addToTotalCoins();
		GameManager.showAd = true;
	}
	
	/**
	 * Clears the dialog flag on the shared screen and releases all static data (errors are printed
	 * and skipped). It then marks the level complete, selects the next level and opens the
	 * car-select view.
	 */
	private static void setNextLevel(){
		((ScreenLevelClear)ViewStreetRacerNew.levelClearScreen).showRateMyAppDialog = false;
		try {
			DeallocateStatic._deallocateAllStatics();
		} catch (Exception e) {
			Debug.adDebug("exception,,,,,,");
			e.printStackTrace();
		}
		Debug.adDebug("setLevelCompleted,,,,,,");
		LevelInfo.getCurrentLevel().setLevelCompleted(true);
		Debug.adDebug("setLevel,");
		LevelInfo.setLevel(LevelInfo.getNextLevel().getID());
		Debug.adDebug("view change:VIEW_GAMEPLAY ");
		Game.changeView(Constants.VIEW_Car_SELECT);
	}

}
