/*
 * Shows the three items from the view's loot crate as cards spaced across the middle of the
 * screen. Each pointer release goes to every card until all of them report fully opened; after
 * that, any release leaves the screen. It goes to the gun-unlock flow if guns were unlocked, and
 * otherwise back to crate selection. Key presses move a ButtonSelector over the cards, and key 118
 * is turned into pointer events at the selected card's position. initScreen must run before update
 * and paint, because card stays null until then.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.views.LootCard;
import com.taltavik.platform.GameGDX;

public class OpenCardScreen extends Screen
{
	public ViewOpenCrate		viewOpenCrate;
	LootCard[] card;
	/**
	 * Guards teardown against re-entry: while it is true, nested _deallocateClass calls return at
	 * once, and it is reset once teardown finishes.
	 */
	boolean blockDeallocation = false;
	private String touchStrBefore;
	private float touchStrScaleBefore;
	private float touchStrWidthBefore;
	private String touchStrAfter;
	private float touchStrScaleAfter;
	private float touchStrWidthAfter;

	public OpenCardScreen(int id, ViewOpenCrate gameView)
	{
		super(id, gameView);

		viewOpenCrate = gameView;
		touchStrBefore = "Touch To Open";
		touchStrBefore = "Press To Open";
		touchStrScaleBefore = 2f;
		// The scaled width is computed once so the prompt can be centred later. For example, a
		// width of 100 at scale 2 gives 200, so on a 1280-wide screen x = 640 - 100 = 540.
		touchStrWidthBefore = viewOpenCrate.whiteFont.stringWidth(touchStrBefore) * touchStrScaleBefore;

		touchStrAfter = "Touch To Continue";
		if(GameGDX.isAmazonTV){
			touchStrAfter = "Press To Open";
		}

		touchStrAfter = "Press To Continue";
		touchStrScaleAfter = 2f;
		touchStrWidthAfter = viewOpenCrate.whiteFont.stringWidth(touchStrAfter) * touchStrScaleAfter;
	}

	@Override
	public void _deallocateClass()
	{
		if(blockDeallocation) return;
		blockDeallocation = true;

		if(viewOpenCrate!=null)
		{
			viewOpenCrate._deallocateClass();
			viewOpenCrate = null;
		}

		card = null;

		super._deallocateClass();
		blockDeallocation =  false;
	}

	public static void _deallocateStatic(){

	}

	@Override
	public void deallocate(){

	}

	@Override
	public void initScreen()
	{
		card = new LootCard[3];

		// Cards sit 300 px left of centre, at centre, and 300 px right of centre, at half screen
		// height. This needs items to have at least three entries.
		card[0] = new LootCard( 1, GameManager.screenWidth/2 - 300, GameManager.screenHeight/2, viewOpenCrate.lootCrate.items[0], this);
		card[1] = new LootCard( 1, GameManager.screenWidth/2, GameManager.screenHeight/2, viewOpenCrate.lootCrate.items[1], this);
		card[2] = new LootCard( 1, GameManager.screenWidth/2 + 300, GameManager.screenHeight/2, viewOpenCrate.lootCrate.items[2], this);
		// The selector is built here and not in the constructor, so the key handlers do nothing
		// until initScreen has run.
		buttonSelector = new ButtonSelector();

		buttonSelector.addButton(card[0], true);
		buttonSelector.addButton(card[1], false);
		buttonSelector.addButton(card[2], false);
	}

	@Override
	public void updateScreen()
	{
		if(buttonSelector != null)
		{
			buttonSelector.update();
		}

		for(int i = 0; i < card.length; ++i)
		{
			card[i].update();
		}
	}

	@Override
	public void pointerPressed(int id, int x, int y)
	{

	}

	@Override
	public void pointerDragged(int id, int x, int y)
	{

	}

	@Override
	public void paintScreenGUI(PolygonSpriteBatch g)
	{
		for(int i = 0; i < card.length; ++i)
		{
			card[i].paint(g, PolygonMap.getInstance().mapPositionInWorldCordinates);
		}

		// The prompt switches to the "continue" text only when allCardsOpen is true for this
		// frame.
		if(allCardsOpen())
		{
			// The text is centred horizontally at 80% of the screen height and raised by half the
			// font height.
			viewOpenCrate.whiteFont.drawString(touchStrAfter, g, GameManager.screenWidth/2 - touchStrWidthAfter/2, GameManager.screenHeight * 0.8f - viewOpenCrate.whiteFont.fontHeight/2, 255, 255, 255, 255, touchStrScaleAfter);
		}
		else
		{
			viewOpenCrate.whiteFont.drawString(touchStrBefore, g, GameManager.screenWidth/2 - touchStrWidthBefore/2, GameManager.screenHeight * 0.8f - viewOpenCrate.whiteFont.fontHeight/2, 255, 255, 255, 255, touchStrScaleBefore);
		}

		if(buttonSelector != null)
		{
			buttonSelector.paint(g);
		}

		paintAdditive(g);
	}

	public void paintAdditive(PolygonSpriteBatch g)
	{
		// Saves the batch's blend functions before the cards' additive pass and puts them back
		// after it, so drawing that follows uses the earlier blending.
		int src = g.getBlendSrcFunc();
		int dst = g.getBlendDstFunc();

		for(int i = 0; i < card.length; ++i)
		{
			card[i].paintAdditive(g, PolygonMap.getInstance().mapPositionInWorldCordinates);
		}

		g.setBlendFunction(src, dst);
	}

	@Override
	public void paintScreen(PolygonSpriteBatch g)
	{

	}

	@Override
	public void pointerReleased(int id, int x, int y)
	{
		// Once every card is open, a release anywhere on the screen moves on. The coordinates are
		// not checked.
		if(allCardsOpen())
		{
			if(viewOpenCrate.gunsUnlocked())
			{
				viewOpenCrate.setGunUnlockedByPartsScreen();
			}
			else
			{
				viewOpenCrate.goBackToLootCrateSelect();
			}
		}
		else
		{
			for(int i = 0; i < card.length; ++i)
			{
				// While any card is still closed, every card receives the release.
				card[i].pointerReleased(id, x, y);
			}
		}
	}

	/**
	 * Returns true only if every card reports completely opened. An empty array would also give
	 * true.
	 */
	private boolean allCardsOpen()
	{
		for(int i = 0; i < card.length; ++i)
		{
			if(!card[i].isCompletelyOpened())
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	@Override
	public void exit()
	{

	}

	@Override
	public void enter()
	{

	}

	@Override
	public void onBackKey()
	{

	}

	@Override
	public void keyPressed(int keyCode)
	{
		if(buttonSelector != null)
		{
			buttonSelector.keyPressed(keyCode);
			//Key Pushed is 'confirm'
			if(keyCode == 118 && buttonSelector.getSelectedButton() != null)
			{
				// Turns the selected card's screen position into integer pointer coordinates so
				// that keyboard input goes through the touch handlers. pointerPressed here has an
				// empty body, so only the matching release in keyReleased has an effect.
				pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
			}
		}
	}

	@Override
	public void keyReleased(int keyCode)
	{
		if(buttonSelector != null)
		{
			buttonSelector.keyReleased(keyCode);
			if(keyCode == 118 && buttonSelector.getSelectedButton() != null)
			{
				// The release reaches pointerReleased above. If every card is open, that moves the
				// screen on; otherwise it is passed to every card.
				pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(), (int) buttonSelector.getSelectedButton().getScreenPosY());
			}
		}
	}

	@Override
	public void keyRepeated(int keyCode)
	{

	}

	@Override
	public void userInputReceived(String enteredText){

	}

	@Override
	public void userSelectionReceived(int id, int optionSelected, String[] params)
	{

	}

	@Override
	public void handleSwipe(int dx, int dy)
	{

	}
}
