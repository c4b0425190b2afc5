/*
 * Holds display strings set once when the class initialises: four are looked up through
 * LocalizationManager, two of them with a trailing space added, while Purchsed, Equipped and
 * Player are fixed text.
 */
package com.taltavik.newgameproject;

import com.taltavik.localization.LocalizationManager;

public class GameStrings {
	public static String Victory             =LocalizationManager.getLocalizedText("VICTORY");
	public static String CoinsCollected      =LocalizationManager.getLocalizedText("Coins Collected") + " ";
	public static String Defeated            =LocalizationManager.getLocalizedText("DEFEATED");
	public static String Purchsed            ="Purchased";
	public static String Equipped            ="Equipped";
	public static String Player              ="";
	public static String EnemiesKilled       =LocalizationManager.getLocalizedText("Enemies Killed") + " ";

}
