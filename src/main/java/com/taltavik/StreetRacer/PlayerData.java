/*
 * Keeps the chosen car skin, per-car info and the full-game purchase flag. onGameLaunch builds the
 * list of six car ids, reads the stored skin (defaulting to the first id), creates a CarInfo for
 * each id and loads the purchase flag from storage. saveFullGamePurchased sets the flag and
 * optionally persists it; revokeBuyFullGame clears it only when storage does not record a
 * purchase.
 */
package com.taltavik.StreetRacer;

import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.Storage;

public class PlayerData {
	public static String playerCarSkin;
	public static String KEY_STORAGE_PLAYER = "PLAYER_CURRENT_SKIN";
	public static ArrayList<String> characters;
	/**
	 * The map is keyed by car id and is filled by onGameLaunch.
	 */
	public static DictionaryKeyValue<String ,CarInfo> carInfo=new DictionaryKeyValue<>();


	public static void onGameLaunch() {
		FullFillManager.init();
		characters = new ArrayList<String>();
		characters.addAllElements(new String[]{IAPManager.CAR_GREEN,IAPManager.CAR_COOPER_SR,IAPManager.CAR_ESCORT_SR,IAPManager.CAR_A6_SR,IAPManager.CAR_TAGANI_SR,IAPManager.CAR_ZONTIAC_SR});
		playerCarSkin = Storage.readData(KEY_STORAGE_PLAYER, characters.elementAt(0));

		for (int i=0;i<characters.getLength();i++ ){
			carInfo.put(characters.elementAt(i),new CarInfo(characters.elementAt(i)));
		}
		Game.isFullGamePurchased=Boolean.parseBoolean(Storage.readData(IAPManager.FULL_GAME_PURCHASE, "false"));
	}



	public static void saveFullGamePurchased(boolean shouldSkipSaveLocally) {
		Game.isFullGamePurchased = true;
		// Passing true updates only the in-memory flag and leaves storage untouched.
		if (!shouldSkipSaveLocally) {
			Storage.saveData(IAPManager.FULL_GAME_PURCHASE, "true");

		}
	}

	public static void revokeBuyFullGame(){
		if (!Boolean.parseBoolean(Storage.readData(IAPManager.FULL_GAME_PURCHASE, "false"))) {
			Game.isFullGamePurchased = false;
		}

	}

}
