/*
 * Builds one Level per JSON level entry and checks the player's equipped weapons against level
 * power needs. createLevel runs the private constructor with the ID, then setAttributes copies and
 * parses the JSON fields. It then sets the unlock state from LevelInfo and overrides the map scale
 * for two area and mission pairs. The static hasPlayerSelectWeaponsAccordingToPower reads the
 * current game mode or current level from LevelInfo and the equipped slots from GunSlotAndEquip.
 * Most fields are public, and setUnLocked is the only setter that guards its write.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.newgameproject.shop.Cost;
import com.taltavik.newgameproject.shop.InformationCenter;

public class Level {

    public static  int PROLOGUE;

    public int inGameRank;
    private String name, displayName, episode, area, mission;
    private int staminaRequired = 1;
    private MODE mode;
    private boolean isLevelCompleted, isUnLocked;
    public boolean isComingSoon;
    public boolean isBossMission,isFinalMissonOfArea;
    private int ID;
    private String path;
    public int riflePowerNeeded, pistolPowerNeed, meleePowerNeed;
    public String defaultRecommendedMelee, defaultRecommendedPistol, defaultRecommendedRifle1, defaultRecommendedRifle2;
    public String bestMeleefromInventory, bestPistolFromInventory, bestRifle1FromInventory, bestRifle2FromInventory;
    /**
     * setAttributes fills one slot per levelGold entry, so a fifth entry would throw
     * ArrayIndexOutOfBoundsException, and slots with no entry stay 0.
     */
    public int[] goldValues=new int[4];
    public int areaInteger;
    /**
     * Starts at 2, may be replaced by updateRectScale from the JSON, and is then overridden again
     * by createLevel for two area and mission pairs.
     */
    public float mapScale = 2f;
    public boolean forceRemoveFrontImages;

    /**
     * Private, so instances come only from createLevel.
     */
    private Level(int ID) {
        this.ID = ID;
    }

    public static Level createLevel(int levelId, JsonValue jsonValue) {
        Level l = new Level(levelId);
        setAttributes(jsonValue, l);
        // The field is assigned directly, so the coming-soon guard in setUnLocked does not apply
        // here.
        l.isUnLocked = !LevelInfo.isLevelGreaterThanLastLevelUnlocked(l.ID);
        if (!Game.isPublishBuild) {
            l.isUnLocked = true;
        }
        // Area and mission are compared as their JSON text, so "05" would not match "5". Because
        // this runs after setAttributes, it replaces any updateRectScale value for these two
        // levels.
        if (l.getArea().equalsIgnoreCase("2") && l.getMission().equalsIgnoreCase("5")){
            l.mapScale = 1.5f;
        }else if (l.getArea().equalsIgnoreCase("3") && l.getMission().equalsIgnoreCase("1")){
            l.mapScale = 1.5f;
        }

        return l;
    }

    private static void setAttributes(JsonValue jsonValue, Level l) {
        l.name = jsonValue.getString("name");
        l.displayName = jsonValue.getString("displayName");
        l.episode = "1";
        l.area = jsonValue.getString("area");
        // Throws NumberFormatException if area is not an integer. Area "5" or higher marks the
        // level as coming soon.
        l.areaInteger = Integer.parseInt(l.area);

        if (l.areaInteger >= 5) {
            l.isComingSoon = true;
        }

        l.mission = jsonValue.getString("Mission");
        l.mode = MODE.NORMAL;
        // The value is stored in the JSON as a string and parsed. Paid builds then force it to 0.
        l.staminaRequired = Integer.parseInt(jsonValue.getString("staminaRequired"));
        if(Game.isPaid){
            l.staminaRequired=0;
        }

        if (jsonValue.has("updateRectScale")){
            l.mapScale = Float.parseFloat(jsonValue.getString("updateRectScale"));

        }

        l.riflePowerNeeded = Integer.parseInt(jsonValue.getString("riflePower"));

        // Only the presence of the key matters; its value is never read.
        l.forceRemoveFrontImages = jsonValue.has("removeDeco");

        l.pistolPowerNeed = Integer.parseInt(jsonValue.getString("pistolPower"));
        l.meleePowerNeed = Integer.parseInt(jsonValue.getString("meleePower"));

        l.defaultRecommendedMelee = jsonValue.getString("meleeRecommended");
        l.defaultRecommendedPistol = jsonValue.getString("pistolRecommended");
        l.defaultRecommendedRifle1 = jsonValue.getString("rifleRecommended1");
        l.defaultRecommendedRifle2 = jsonValue.getString("rifleRecommended2");

        // Boolean.parseBoolean gives true only for "true" in any case; any other text gives false.
        l.isBossMission = Boolean.parseBoolean(jsonValue.getString("isBossLevel"));
        l.isFinalMissonOfArea = Boolean.parseBoolean(jsonValue.getString("lastMission"));

        // Runs after the fields above are assigned, so the level passed in already carries its
        // area, mission and other values.
        l.path = LevelInfo.getLevelMapPath(l);
        JsonValue arr = jsonValue.get("levelGold");
        for(int i=0;i<arr.size;i++){
            l.goldValues[i]=Integer.parseInt(arr.getString(i));
            if (Game.isPaid)
            {
                // In paid builds each gold value is converted through Cost and cast back to int.
                l.goldValues[i] = (int) Cost.getConverterCostForPremium(l.goldValues[i]);
            }
        }

    }


    /**
     * Returns true if any equipped weapon is judged under-powered, otherwise false. In the two
     * numeric branches a weapon is low when its power is at most the need divided by 1.6: a need
     * of 160 gives a threshold of 100, so power 100 counts as low. The second primary is checked
     * only while secondPrimaryGunSlot is not purchased and slot 1 holds a gun.
     */
    static public boolean hasPlayerSelectWeaponsAccordingToPower(){
        Level map = LevelInfo.getCurrentLevel();

        //to avoid crash if no gun in slot
        if(GunSlotAndEquip.getGunPrimaryInList(0)==null){
            return true;
        }
        // Game mode ids 1004 and 1008 take their power needs from the game mode instead of the
        // level.
        if ((1004 == LevelInfo.currentGameMode.id) || (1008 == LevelInfo.currentGameMode.id)) {
            if (InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId) <= LevelInfo.currentGameMode.riflePowerNeeded / 1.6f || (!InformationCenter.isItemPurchased("secondPrimaryGunSlot") && GunSlotAndEquip.getGunPrimaryInList(1) != null && InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId) <= LevelInfo.currentGameMode.riflePowerNeeded / 1.6f)
                    || InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPistolInList(0).storeGunId) <= LevelInfo.currentGameMode.pistolPowerNeed / 1.6f || InformationCenter.calculateAndGetPower(GunSlotAndEquip.getMeleeInSlots()) <= LevelInfo.currentGameMode.meleePowerNeed / 1.6f) {
                return true;
            } else {
                return false;
            }
        } else if (LevelInfo.currentGameMode.isSideMission) {
            // Side missions use GunSlotAndEquip's check instead of the 1.6 ratio; any result other
            // than "ok" counts as low.
            if (!GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId).equals("ok") || (!InformationCenter.isItemPurchased("secondPrimaryGunSlot") && GunSlotAndEquip.getGunPrimaryInList(1) != null && !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId).equals("ok")) || !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getGunPistolInList(0).storeGunId).equals("ok") || !GunSlotAndEquip.checkIfPowerOfGunOrMeleeIsLow(GunSlotAndEquip.getMeleeInSlots()).equals("ok")) {
                return true;
            } else {
                return false;
            }
        } else {
            // This null check is reached only in the branch that reads the level's needs; the two
            // branches above never read the level.
            if (map == null) {
                return false;
            }
            if (InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPrimaryInList(0).storeGunId) <= map.riflePowerNeeded / 1.6f || (!InformationCenter.isItemPurchased("secondPrimaryGunSlot") && GunSlotAndEquip.getGunPrimaryInList(1) != null && InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPrimaryInList(1).storeGunId) <= map.riflePowerNeeded / 1.6f)
                    || InformationCenter.calculateAndGetPower(GunSlotAndEquip.getGunPistolInList(0).storeGunId) <= map.pistolPowerNeed / 1.6f || InformationCenter.calculateAndGetPower(GunSlotAndEquip.getMeleeInSlots()) <= map.meleePowerNeed / 1.6f) {
                return true;
            } else {
                return false;
            }
        }
    }

    public int getStaminaRequired() {
        return this.staminaRequired;
    }

    public void setStaminaRequired(int staminaRequired) {
        this.staminaRequired = staminaRequired;
    }

    public boolean isLevelCompleted() {
        return this.isLevelCompleted;
    }

    public void setLevelCompleted(boolean levelCompleted) {
        this.isLevelCompleted = levelCompleted;
    }

    public boolean isUnLocked() {
        return this.isUnLocked;
    }

    public void setUnLocked(boolean isUnlocked) {
        // A coming-soon level keeps its current unlock state whatever value is passed.
        if (isComingSoon) {
            return;
        }
        this.isUnLocked = isUnlocked;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEpisode() {
        return this.episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMission() {
        return this.mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public boolean isWaterLevel() {
        return false;
    }

    @Override
    public String toString() {
        // Gives, for example, "1-" followed by the display name, since setAttributes always sets
        // episode to "1".
        return episode + "-"  + this.getDisplayName();
    }

    /**
     * NORMAL is the only value, and setAttributes assigns it to every level.
     */
    public enum MODE {NORMAL}
}
