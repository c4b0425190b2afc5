/*
 * A pop-up over the game-over screen that lets the player refill stamina before restarting.
 * paintGUI draws a dimmed screen and a panel with the current stamina bar, the recharge timer, and
 * buttons to use an energy drink, watch an ad for stamina (unpaid builds only) or close. Using a
 * drink lets ScreenGameOver restart only once PlayerProfile holds the stamina the current level or
 * side mission needs. show and remove add the view to, and take it from, the GUI list of
 * GameManager.currentView, and the two deallocate methods dispose the loaded bitmaps.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GuiSubGameView;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.StaminaRecharger;
import com.taltavik.newgameproject.screens.ScreenGameOver;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class GameOverStaminaPopUp extends GuiSubGameView {
	Bitmap panelBitmap;
	Bitmap closeButtonOff;
	Bitmap closeButtonOn;
	Bitmap rechargeButtonOff;
	Bitmap recharButtonOn;
	Bitmap adImage;
	Bitmap backGroundBitmap;
	private GUIObject closeButton;
	private GUIObject rechargeButton;
	private GUIObject addButton;

	/**
	 * Re-entry guard for _deallocateClass while its teardown is running.
	 */
	boolean blockDeallocation = false;
	/**
	 * Draw scale for the panel in paintGUI.
	 */
	private float scale = 1.5f;
	GameFont font = Game.font2;

	public GameOverStaminaPopUp() {
		panelBitmap = new Bitmap("Images/GUI/gameOverPopUp/rechargePanel");
		closeButtonOff = new Bitmap("Images/GUI/gameOverPopUp/close");
		closeButtonOn = new Bitmap("Images/GUI/gameOverPopUp/closePressed");
		rechargeButtonOff = new Bitmap("Images/GUI/gameOverPopUp/energyButton");
		recharButtonOn = new Bitmap("Images/GUI/gameOverPopUp/energyButton_Pressed");
		// The ad image exists only in unpaid builds, as paintGUI and deallocate expect.
		if (!Game.isPaid) adImage = new Bitmap("Images/GUI/gameOverPopUp/ad");

		// The close button sits up and to the right of screen centre by 0.7 of the panel size; all
		// three buttons are built with the same ID.
		closeButton = GUIObject.getToggleBitmapGUIObject(2223,
				(int) (GameManager.screenWidth / 2 + panelBitmap.getWidth() * 0.7f),
				(int) (GameManager.screenHeight / 2 - panelBitmap.getHeight() * 0.7f),
				new Bitmap[]{closeButtonOff, closeButtonOn});
		rechargeButton = GUIObject.getToggleBitmapGUIObject(2223,
				(int) (GameManager.screenWidth * 0.4f), (int) (GameManager.screenHeight * 0.6f),
				new Bitmap[]{rechargeButtonOff, recharButtonOn}, 1.5f);
		// Shares the recharge button's bitmaps, placed at 60% of the width instead of 40%;
		// paintGUI draws it only in unpaid builds.
		addButton = GUIObject.getToggleBitmapGUIObject(2223,
				(int) (GameManager.screenWidth * 0.6f), (int) (GameManager.screenHeight * 0.6f),
				new Bitmap[]{rechargeButtonOff, recharButtonOn}, 1.5f);
	}

	public static String getStaminaBarString() {
		return getStaminaString(PlayerProfile.getCurrentStamina());
	}

	/**
	 * Builds an 11-character bar of "^ " then nine slots, the first noOfBars as '#' and the rest
	 * as '*'; for 3 bars it is "^ ###******". Paid builds get an empty string.
	 */
	public static String getStaminaString(int noOfBars) {
		if (Game.isPaid)
			return "";

		StringBuilder test = new StringBuilder("^ ");
		for (int i = 2; i < 3 + 9 ; i++) {
			test.append("*");
		}

		// Slot k sits at index k + 1 after the two-character prefix, hence the start at 2; zero or
		// negative counts leave every slot as '*'.
		for (int i = 2; i < noOfBars +2; i++) {
			test = test.replace(i, i + 1, "#");
		}

		return test.toString();
	}

	public static String getReqStaminaBarString() {
		return getStaminaString(getStaminaRequired());
	}

	/**
	 * Side missions cost the selected mission's staminaCost; any other mode costs what the current
	 * level requires.
	 */
	private static int getStaminaRequired() {
		if (LevelInfo.currentGameMode.isSideMission)
			return AreaInfo.selectedMisson.referencingMission.staminaCost;
		return LevelInfo.getCurrentLevel().getStaminaRequired();
	}

	public static String getWatchAdStaminaString() {
		// Always yields three '#' characters, drawn after "x" as the ad reward label.
		StringBuilder test = new StringBuilder("");
		for (int i = 0; i <= 2; i++) {
			test.append("#");
		}

		return test.toString();
	}

	@Override
	public void _deallocateClass() {
		if (blockDeallocation)
			return;
		// Set before disposing so that a call back into this method during teardown returns at
		// once, and cleared at the end so a later call can run again.
		blockDeallocation = true;


		// Each reference is nulled after disposal, so a second call finds nothing left to dispose.
		if (closeButtonOff != null) {
			closeButtonOff.dispose();
		}
		closeButtonOff = null;
		if (closeButtonOn != null) {
			closeButtonOn.dispose();
		}
		closeButtonOn = null;
		if (rechargeButtonOff != null) {
			rechargeButtonOff.dispose();
		}
		rechargeButtonOff = null;
		if (recharButtonOn != null) {
			recharButtonOn.dispose();
		}
		recharButtonOn = null;

		if (adImage != null)
			adImage.dispose();
		adImage = null;

		if (backGroundBitmap != null)
			backGroundBitmap.dispose();
		backGroundBitmap = null;
		if (panelBitmap != null)
			panelBitmap.dispose();
		panelBitmap = null;

		// Unlike deallocate, this also tears down the three GUI objects and the background bitmap.
		if (closeButton != null)
			closeButton._deallocateClass();
		closeButton = null;

		if (rechargeButton != null)
			rechargeButton._deallocateClass();
		rechargeButton = null;

		if (addButton != null)
			addButton._deallocateClass();
		addButton = null;

		blockDeallocation = false;
	}

	public static void _deallocateStatic() {
	}

	/**
	 * Unlike _deallocateClass, this does not null-check the panel and button bitmaps, so they must
	 * be loaded. The font is Game.font2, which other views share, so it is only let go.
	 * backGroundBitmap and the GUI objects are left alone.
	 */
	@Override
	public void deallocate() {
		panelBitmap.dispose();
		font = null;
		closeButtonOff.dispose();
		closeButtonOn.dispose();
		rechargeButtonOff.dispose();
		recharButtonOn.dispose();
		panelBitmap = null;
		closeButtonOff = null;
		closeButtonOn = null;
		rechargeButtonOff = null;
		recharButtonOn = null;
		if (adImage != null)
			adImage.dispose();
		adImage = null;
	}

	public void show() {
        // Adds the view only if none with this ID is listed yet, so repeated calls do not stack
        // copies.
        if(!isShowing())
		GameManager.currentView.addToList(this);
	}

    public boolean isShowing() {
        ArrayList<GuiSubGameView> guiList = GameManager.currentView.getGuiList();

        for (int i = 0; i < guiList.size(); i++) {
            GuiSubGameView guiSubGameView = guiList.elementAt(i);
            // Matches by ID rather than identity, so any listed view sharing this ID counts as
            // showing.
            if (guiSubGameView.ID == this.ID)
                return true;
        }

        return false;
    }

	public void remove() {
		GameManager.currentView.removeFromList(this);
	}

	@Override
	public void handleSwipe(int direction, int distance) {
	}

	@Override
	public boolean pointerPressedGuiView(int ID, int x, int y) {
		// Cleared on every press, so restart stays blocked unless this press brings stamina up to
		// the requirement.
		ScreenGameOver.canRestartLevel = false;
		if (rechargeButton.containsPoint(x, y)) {
			rechargeButton.toggle();
			// Uses a drink, then restarts only if stamina now covers the requirement; the press is
			// consumed either way, and the pop-up stays open when stamina is still short.
			PlayerProfile.useEnergyDrink(null);
			if(PlayerProfile.hasStamina(getStaminaRequired()))
			{
				remove();
				ScreenGameOver.canRestart();
				ScreenGameOver.canRestartLevel =true;
			}
			return true;
		}
		if (addButton.containsPoint(x, y)) {
			addButton.toggle();
			// Requests an ad tagged with the stamina reward and a source label; the pop-up stays
			// open.
			Game.showAd(StoreConstants.RewardsOnAdReturn.stamina, "GameOverStamina");
			return true;
		}
		if (closeButton.containsPoint(x, y)) {
			remove();
			// The close button is not toggled on press or on release.
			ScreenGameOver.restartPressed =false;
			return true;
		}
		return false;
	}

	@Override
	public void pointerDragged(int ID, int x, int y) {
	}

	@Override
	public boolean pointerReleasedGuiView(int ID, int x, int y) {
		// Toggles back the button that pointerPressedGuiView toggled on press.
		if (addButton.containsPoint(x, y)) {
			addButton.toggle();
			return true;
		}
		if (rechargeButton.containsPoint(x, y)) {
			rechargeButton.toggle();
			return true;
		}
		return false;
	}

	@Override
	public void userSelectionReceived(int ID, int selection, String[] values) {

	}

	@Override
	public void userInputReceived(int ID, String value) {

	}

	@Override
	public void updateSubViews() {

	}

	@Override
	public void update() {

	}

	@Override
	public void paint(PolygonSpriteBatch PolygonSpriteBatch, float alpha) {

	}

	@Override
	public void paint3D(ModelBatch modelBatch) {

	}

	@Override
	public void paintGUISubViews(PolygonSpriteBatch PolygonSpriteBatch) {

	}

	@Override
	public void paintGUI(PolygonSpriteBatch PolygonSpriteBatch) {
		// Dims the whole screen behind the panel.
		Bitmap.drawBitmap(PolygonSpriteBatch, BitmapCacher.transparentScreen, 0, 0, 0, 0, 0,
				GameManager.screenWidth, GameManager.screenHeight);
		// Centres the panel's unscaled size on screen and passes half its width and height as the
		// origin for the 1.5 scale.
		Bitmap.drawBitmap(PolygonSpriteBatch, panelBitmap, GameManager.screenWidth / 2
				- panelBitmap.getWidth() / 2, GameManager.screenHeight / 2
				- panelBitmap.getHeight() / 2, panelBitmap.getWidth() / 2,
				panelBitmap.getHeight() / 2, 0, scale, scale);
		// Below maximum stamina the heading reads as recharging; at maximum it shows the finished
		// text.
		if(PlayerProfile.getCurrentStamina()<PlayerProfile.MAX_STAMINA	)


			font.drawString(PolygonSpriteBatch,
					"RECHARGING..." , (int) (GameManager.screenWidth *.38f),
					(int) (GameManager.screenHeight / 2 - panelBitmap.getHeight() * 0.6f),0.7f);

		else
			font.drawString(PolygonSpriteBatch,
					"RECHARED" , (int) (GameManager.screenWidth *.38f),
					(int) (GameManager.screenHeight / 2 - panelBitmap.getHeight() * 0.6f),0.7f);
		font.drawString(PolygonSpriteBatch, GameOverStaminaPopUp.getStaminaBarString(),
				(int) (GameManager.screenWidth * .35f), (int) (GameManager.screenHeight / 2
						- panelBitmap.getHeight() * 0.4f),1.0f);

		// While below maximum, shows the time until the next stamina block from StaminaRecharger.
		if(PlayerProfile.getCurrentStamina()<PlayerProfile.MAX_STAMINA)
			font.drawString(PolygonSpriteBatch,"Next block in "+ StaminaRecharger.getStringOfRemaingTimeForNextBar(),
					GameManager.screenWidth *.35f,
					GameManager.screenHeight *.47f, 0.5f);
		else
			font.drawString(PolygonSpriteBatch,"FULLY RECHARGED",
					GameManager.screenWidth *.35f,
					GameManager.screenHeight *.47f, 0.5f);
		rechargeButton.paint(PolygonSpriteBatch);
		if (!Game.isPaid) {
			addButton.paint(PolygonSpriteBatch);
		}
		closeButton.paint(PolygonSpriteBatch);
		// Shows the drink count next to the recharge button, or a buy label when none are left.
		if (PlayerProfile.getNoOfEnergyDrinks() > 0) {
			font.drawString(PolygonSpriteBatch, "x" + PlayerProfile.getNoOfEnergyDrinks(),
					GameManager.screenWidth * .39f,
					GameManager.screenHeight * 0.6f, 0.65f);
		}else
		{
			font.drawString(PolygonSpriteBatch, "Buy",
					GameManager.screenWidth * .39f,
					GameManager.screenHeight * 0.6f, 0.65f);
		}

		// Ad labels and the ad image are drawn only in unpaid builds, the only case in which the
		// constructor loads adImage.
		if (!Game.isPaid) {
			font.drawString(PolygonSpriteBatch, "x" + getWatchAdStaminaString(),
					GameManager.screenWidth * .59f, 0.545f * GameManager.screenHeight, 0.60f);
			font.drawString(PolygonSpriteBatch, "FREE", GameManager.screenWidth * .59f, 0.58f * GameManager.screenHeight, 0.5f);
			Bitmap.drawBitmap(PolygonSpriteBatch, adImage,
					GameManager.screenWidth * .59f, 0.61f * GameManager.screenHeight,
					adImage.getWidth() / 2, adImage.getHeight() / 2, 0, 1.0f, 1.0f);
		}
	}

	@Override
	public void keyPressed(int id, int repeats) {

	}

	@Override
	public boolean keyPressedGuiView(int id) {
		return false;
	}

	@Override
	public void keyRepeated(int id, int repeats) {

	}

	@Override
	public void keyReleased(int id, int repeats) {

	}

	@Override
	public boolean keyReleasedGuiView(int id) {
		return false;
	}

	@Override
	public void mouseMovedGuiView(int x, int y) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void onBackKey() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void pointerPressed(int pointerId, int x, int y) {

	}

	@Override
	public void pointerReleased(int pointerId, int x, int y) {

	}
}
