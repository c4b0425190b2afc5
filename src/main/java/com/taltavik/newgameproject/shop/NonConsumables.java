/*
 * A shop item that cannot be used up. It is unlocked as soon as it is built and unlocked again on
 * restore. Buying the "removeAds" item turns on Game.disableAds. In paid builds its cost entry at
 * index 2 is set to zero.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.newgameproject.Game;

public class NonConsumables extends Information
{
	public NonConsumables(String ID, int TYPE)
	{
		super(ID, TYPE);
		//Non consumables will always be on
		unlock();
	}
	public void restore()
	{
		unlock();

		// restore goes through purchase so that its side effects, such as disabling ads, are
		// applied again.
		purchase();
	}

	@Override
	public void populateInformationFromJSON(JsonValue val, int TYPE, JsonValue root)
	{
		super.populateInformationFromJSON(val, TYPE, root);

		if(Game.isPaid)
		{
			// This check ignores case, but the check in purchase does not.
			if(ID.equalsIgnoreCase("removeAds"))
			{
				buildCost.costList[2] = 0;
			}
		}
	}
	public void purchase()
	{
		super.purchase();

		if(ID.equals("removeAds"))
		{
			Game.disableAds = true;
		}
	}
}
