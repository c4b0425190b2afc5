/*
 * Shows one player, loadout, wallet or level statistic, chosen by the part of the "data" attribute
 * after ">". The key is stored once, and setTextAccordingToData turns it into text by reading
 * PlayerProfile, GunSlotAndEquip, PlayerWallet, PlayerInventory and LevelInfo. It runs in the
 * constructor, on every update, and on the UPDATE_TEXTS and GUI_DATA_ITEM_CHANGE events. Some keys
 * also show or hide child decorations, so those children follow the same data.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.InGameRankCalculater;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerRankInfo;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.Constants;

public class DecorationTextPlayerInfo extends DecorationText {

    String referenceData;
    /**
     * Re-entry guard: a nested _deallocateClass call made while one is running returns at once.
     */
    boolean blockDeallocation = false;

    public DecorationTextPlayerInfo(EntityMapInfo mapInfo) {
        super(mapInfo);

        referenceData = mapInfo.attributes.get("data");

        if(referenceData != null) {
            // A "data" value must contain ">" when present; for example, "hud>RC" keeps "RC".
            referenceData = Utility.split(referenceData, ">")[1];
            setTextAccordingToData(referenceData);
        }
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)return;
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public void setTextAccordingToData(String data)
    {
        // Keys are matched in order, mostly by equals, so a key that matches no branch leaves the
        // text unchanged. noOfEnergyDrink and the goldRank keys match by contains instead.
        if(data == null) return;
        if(data.equals("currentSkin")){
            setText(InformationCenter.getDisplayName(PlayerProfile.getCurrentSkin()));
        }
        else if(data.equals("currentPrimaryGun")){
            setText(GunSlotAndEquip.getNameOfGunInPrimaryList(0));
        }
        else if(data.equals("currentPrimaryGun1")){
            setText(GunSlotAndEquip.getNameOfGunInPrimaryList(0));
        }
        else if(data.equals("currentPrimaryGun2")){
            setText(GunSlotAndEquip.getNameOfGunInPrimaryList(1));
        }
        else if(data.equals("saviorBestWave")){

            // A best wave of 0 counts as no record and shows ": ?". Otherwise the wave is shown
            // directly, so a best wave of 12 shows ": 12".
            if(PlayerProfile.bestWaveSavior == 0) {
                setText(": ?");
            }
            else {
                setText(": "+PlayerProfile.bestWaveSavior);
            }
        }
        else if(data.equals("saviorBestRank")){
            if(PlayerProfile.bestWaveSavior == 0) {
                setText(": ?");
            }
            else {
                // The rank branches turn the same best wave into a rank through getRank, and then
                // into its letter.
                setText(": "+InGameRankCalculater.getRankLetter(InGameRankCalculater.getRank(PlayerProfile.bestWaveSavior)));
            }
        }
        else if(data.equals("timeattackBestWave")){

            // The timeattack and timeTrial keys both read bestWaveTimeTrial.
            if(PlayerProfile.bestWaveTimeTrial == 0) {
                setText(": ?");
            }
            else {
                setText(": "+PlayerProfile.bestWaveTimeTrial);
            }
        }
        else if(data.equals("timeattackBestRank")){
            if(PlayerProfile.bestWaveTimeTrial == 0) {
                setText(": ?");
            }
            else {
                setText(": "+InGameRankCalculater.getRankLetter(InGameRankCalculater.getRank(PlayerProfile.bestWaveTimeTrial)));
            }
        }
        else if(data.equals("bossRushBestWave")){

            if(PlayerProfile.bestWaveBossRush == 0) {
                setText(": ?");
            }
            else {
                setText(": "+PlayerProfile.bestWaveBossRush);
            }
        }
        else if(data.equals("bossRushBestRank")){
            if(PlayerProfile.bestWaveBossRush == 0) {
                setText(": ?");
            }
            else {
                setText(": "+InGameRankCalculater.getRankLetter(InGameRankCalculater.getRank(PlayerProfile.bestWaveBossRush)));
            }
        }
        else if(data.equals("mercenaryBestWave")){

            if(PlayerProfile.bestWaveMercenary == 0) {
                setText(": ?");
            }
            else {
                setText(": "+PlayerProfile.bestWaveMercenary);
            }
        }
        else if(data.equals("timeTrialBestWave")){
            if(PlayerProfile.bestWaveTimeTrial == 0) {
                setText(": ?");
            }
            else {
                setText(": "+PlayerProfile.bestWaveTimeTrial);
            }
        }

        else if(data.equals("mercenaryBestRank")){
            if(PlayerProfile.bestWaveMercenary == 0) {
                setText(": ?");
            }
            else {
                setText(": "+InGameRankCalculater.getRankLetter(InGameRankCalculater.getRank(PlayerProfile.bestWaveMercenary)));
            }
        }
        else if(data.equals("timeTrialBestRank")){
            if(PlayerProfile.bestWaveTimeTrial == 0) {
                setText(": ?");
            }
            else {
                setText(": "+InGameRankCalculater.getRankLetter(InGameRankCalculater.getRank(PlayerProfile.bestWaveTimeTrial)));
            }
        }
        else if(data.equals("currentMelee")){
            setText(InformationCenter.getDisplayName(GunSlotAndEquip.getMeleeInSlots()));
        }
        else if(data.equals("currentPrimaryGun1")){
            setText(GunSlotAndEquip.getNameOfGunInPrimaryList(0));
        }
        else if(data.equals("currentPrimaryGun2")){
            setText(GunSlotAndEquip.getNameOfGunInPrimaryList(1));
        }
        else if(data.equals("currentPistol")){
            setText(GunSlotAndEquip.getNameOfGunInPistolList(0));
        }
        else if(data.equals("currentMeleePower")){
            setText(InformationCenter.calculateAndGetPower(GunSlotAndEquip.getMeleeInSlots())+"");
        }
        else if(data.equals("currentPrimaryGun1Power")){
            // An empty slot clears the power text instead of calling calculateAndGetPower.
            if(GunSlotAndEquip.getGunPrimaryInList(0) == null) {
                setText("");
            }
            else {
                setText(InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId) + "");
            }
        }
        else if(data.equals("currentPrimaryGun2Power")){
            if(GunSlotAndEquip.getGunPrimaryInList(1) == null) {
                setText("");
                // The first child is hidden while the second primary slot is empty and shown again
                // once a gun is equipped. For this, childrenList needs at least one element when
                // it is present.
                if(childrenList != null)childrenList.elementAt(0).hide = true;
            }
            else {
                setText(InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId) + "");
                if(childrenList != null)childrenList.elementAt(0).hide = false;
            }
        }
        else if(data.equals("currentPistolPower")){
            if(GunSlotAndEquip.getGunPistolInList(0) == null) {
                setText("");
            }
            else {
                setText(InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPistolInList(0).storeGunId) + "");
            }
        }
        else if(data.equals("currentRank")){
            setText(""+ PlayerProfile.currentRank);
        }
        else if(data.contains("noOfEnergyDrink")){
            // With no drinks and stamina not at MAX_STAMINA the label shows "Buy". Otherwise it
            // shows the count, for example "x3".
            if(PlayerProfile.getNoOfEnergyDrinks() == 0 && PlayerProfile.currentStamina != PlayerProfile.MAX_STAMINA)
                setText("Buy");
            else
                setText("x" + PlayerProfile.getNoOfEnergyDrinks());
        }
        else if(data.equals("RC")){
            // Credits are truncated to int before addKiloMillionSuffix formats them; wallet index
            // 1 feeds RC and index 0 feeds PC.
            setText(Utility.addKiloMillionSuffix((int)PlayerWallet.getCredits(1)));
        }
        else if(data.equals("PC")){
            setText(Utility.addKiloMillionSuffix((int)PlayerWallet.getCredits(0)));
        }
        else if(data.equals("airstrikeCount")){
            // Under game mode id 1001 the count is shown against the allowed maximum, for example
            // "2/3"; other modes show the count alone.
            if(1001 == LevelInfo.currentGameMode.id)
                setText(PlayerInventory.getAmountOfGadget("airstrike", ViewGameplay.playerQuery.getPrimaryPlayer())+"/"+InformationCenter.getMaxNumberAllowed("airstrike"));
            else
                setText(""+PlayerInventory.getAmountOfGadget("airstrike", ViewGameplay.playerQuery.getPrimaryPlayer()));
        }
        else if(data.equals("adrenalineCount")){
            if(1001 == LevelInfo.currentGameMode.id)
                setText(PlayerInventory.getAmountOfGadget("adrenaline", ViewGameplay.playerQuery.getPrimaryPlayer())+"/"+InformationCenter.getMaxNumberAllowed("adrenaline"));
            else
                setText(""+ PlayerInventory.getAmountOfGadget("adrenaline", ViewGameplay.playerQuery.getPrimaryPlayer()));
        }
        else if(data.equals("gameMode")) {
            setText(LevelInfo.currentGameMode.displayName);
        }
        else if(data.equals("lifes")) {
            setText("x"+PlayerProfile.getLives());
        }
        else if(data.equals("currentRankName")) {
            setText(PlayerRankInfo.getName(PlayerProfile.currentRank));
        }
        else if(data.equals("currentLevel")) {
            // The text is cleared when there is no mode or no view, or when the view ID is 508. A
            // mode other than 1001 shows its name in upper case. Mode 1001 shows "MISSION " plus
            // the level name, and leaves the text as it was when no level is current.
            if(LevelInfo.currentGameMode != null && GameManager.currentView != null && GameManager.currentView.ID != 508){
                if (LevelInfo.currentGameMode.id != 1001)
                    setText(LevelInfo.currentGameMode.displayName.toUpperCase());
                else
                {
                    if (LevelInfo.getCurrentLevel() != null)
                        setText("MISSION " + LevelInfo.getCurrentLevel().getDisplayName());
                }
            }
            else
                setText("");
        }
        else if(data.contains("goldRank")) {
            // hide is reset to false on each call, so the label shows again once a level exists.
            // With no current level the text keeps its old value but is hidden.
            hide = false;
            if(LevelInfo.getCurrentLevel() == null){
                hide = true;
            }
            else if(data.contains("goldRankSP")){
                setText(LevelInfo.getCurrentLevel().goldValues[0] + " " + GameFont.SYMBOL_GOLD);
            }
            else if(data.contains("goldRankS")){
                setText(LevelInfo.getCurrentLevel().goldValues[1] + " " + GameFont.SYMBOL_GOLD);
            }
            else if(data.contains("goldRankAP")){
                setText(LevelInfo.getCurrentLevel().goldValues[2] + " " + GameFont.SYMBOL_GOLD);
            }
            else if(data.contains("goldRankA")){
                setText(LevelInfo.getCurrentLevel().goldValues[3] + " " + GameFont.SYMBOL_GOLD);
            }

            // Every child copies this label's hide state, so the children appear and disappear
            // with it.
            if(childrenList != null) {
                for (int i = 0; i < childrenList.size(); i++)
                    childrenList.elementAt(i).hide = hide;
            }
        }
    }

    @Override
    public void update(){
        if(hideUpdateAndPaint)return;
        super.update();

        // The text is re-evaluated every frame, so values such as wallet credits and gadget counts
        // stay current even without events.
        setTextAccordingToData(referenceData);

    }

    @Override
    public void onGUIExternalEvent(int eventID) {
        super.onGUIExternalEvent(eventID);

        if(eventID == Constants.GUIEvents.UPDATE_TEXTS || eventID == Constants.GUIEvents.GUI_DATA_ITEM_CHANGE)
        {
            setTextAccordingToData(referenceData);
        }
    }

    public static void _deallocateStatic(){

    }
}
