/*
 * Turns a key string and its attribute text from a button definition into a ButtonAction object
 * that runs later on a click. getAction compares the key against a fixed set of names and builds
 * the matching subclass, handing it the attribute text to parse in its own constructor. Callers
 * keep the returned object and call execute with the map and the clicked button each time the
 * action fires. Any key that matches none of the names still yields an action, built as a
 * CustomAction from both the key and the text.
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.menu.buttons.ButtonActionToggleButton;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;

public abstract class ButtonAction{
	
	/**
	 * Runs the action for one click; subclasses read the clicked button's referencing fields as
	 * they need them, and some ignore it entirely.
	 */
	abstract public void execute(PolygonMap ___pm,GUIButtonAbstract button);
	/**
	 * The first name that matches wins, and matching is exact and case-sensitive; str must be
	 * non-null because str.equals is called on it first.
	 */
	public static ButtonAction getAction(String str,String attributetext,GUIButtonAbstract button)
	{
		if(str.equals("playCinematic"))
		{
			return new ButtonActionPlayCinematic(attributetext);
		}
		else if(str.equals("purchase"))
		{
			return new ButtonActionStartBuild(attributetext);
		}
		else if(str.equals("changeView"))
		{
			return new ButtonActionChangeView(attributetext);
		}
		else if(str.equals("equip"))
		{
			return new ButtonActionEquip(attributetext);
		}
		else if(str.equals("unequip"))
		{
			return new ButtonActionUnEquip(attributetext);
		}
		else if(str.equals("changeButtonAction"))
		{
			return new ButtonActionChangeButtonAction(attributetext);
		}
		else if(str.equals("askUser"))
		{
			return new ButtonActionAskUser(attributetext);
		}
		else if(str.equals("toggleButtons"))
		{
			// The next key builds this same class with the same text, so any difference between
			// the two keys must come from the attribute text itself.
			return new ButtonActionToggleButton(attributetext);
		}
		else if(str.equals("activateWhenOthersOff"))
		{
			return new ButtonActionToggleButton(attributetext);
		}
		else if(str.equals("setParent"))
		{
			return new ButtonActionSetParent(attributetext);
		}
		else if(str.equals("breakFromParent"))
		{
			return new ButtonActionBreakParent(attributetext);
		}
		else if(str.equals("removeAllChildren"))
		{
			return new RemoveAllChildren(attributetext);
		}
		else if(str.equals("purchaseButtonClick"))
		{
			// This is the only branch that passes the button to the constructor, which reads it at
			// build time to set its hide flag.
			return new ButtonActionOnPurchaseCllick(attributetext,button);
		}
		else if(str.equals("triggerGlobalAction"))
		{
			return new ButtonActionTriggerGUIGlobalAction(attributetext);
		}
		else if(str.equals("showMessage"))
		{
			return new ButtonActionShowMessage(attributetext);
		}
		else if(str.equals("spiltBuyButton"))
		{
			return new ShowBuyButtonsOfAllAvaibleCurrency(attributetext);
		}
		else if(str.equals("playSound"))
		{
			return new ButtonActionPlaySound(attributetext);
		}
		else if(str.equals("exitCurrentViewAndSetView"))
		{
			return new ExitCurrentViewAndChangeView(attributetext);
		}
		else if(str.equals("insufficientCredits"))
		{
			return new ButtonActionInsuffientCreditsMessage(attributetext);
		}
		else if(str.equals("stopClick"))
		{
			return new StopClickOfButton(attributetext);
		}
		else if(str.equals("mappingButton"))
		{
			return new MappingButton(attributetext);
		}
		else if(str.equals("allowClickDisableAction"))
		{
			return new ButtonActionAllowClickButDisableAction(attributetext);
		}
		else if(str.equals("hide"))
		{
			return new ButtonActionHideElement(attributetext);
		}else if(str.equals("unhide"))
		{
			return new ButtonActionUnHideElement(attributetext);
		}
		else if(str.equals("pausePlayerTutsSwitch"))
		{
			return new ButttonActionPausePlayerTuts(attributetext);
		}
		else if(str.equals("openCrate"))
		{
			return new ButtonActionOpenCrate(attributetext);
		}
		else
		{
			return new CustomAction(str,attributetext); // any unknown key becomes a custom action
		}
	}

}
