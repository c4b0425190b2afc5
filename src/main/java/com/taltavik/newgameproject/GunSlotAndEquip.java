/*
 * Keeps the player's loadout in static lists: one primary gun slot, one pistol slot and one melee
 * id. It keeps the store's equipped flags in step through InformationCenter equip and unequip
 * calls. _initStatic or init must run before the other calls, since every accessor reads the lists
 * directly. Items are routed by store type (1 primary, 7 pistol, anything else melee) and can be
 * saved to Storage; init reads back only the saved melee. setArmoryAccordingToGameMode rebuilds
 * the loadout, price multipliers and lives from a JSON file per game mode.
 * addGunsToPlayerInventorySlots then hands the slots to PlayerInventory, and the power checks
 * compare equipped items with the mode's or level's needs.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.player.guns.Smg4;
import com.taltavik.newgameproject.shop.GunAndMeleeItems;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class GunSlotAndEquip {

    /**
     * Each gun list keeps the length init gives it; slots are emptied by writing null instead of
     * removing, so slot indexes stay valid.
     */
    private static ArrayList<Gun> primaryGunsList ;  // to contain primary gun objects that are attached to player's arsenat.
    private static ArrayList<Gun> pistolGunsList  ;  // to contain pistol gun objects that are attached to player's arsenat.
    /**
     * Holds at most one id, because addEquipAndSaveMeleeInStorage clears the list before adding.
     */
    private static ArrayList<String> meleeSlots;       // id of the melee weapon in the single melee slot (index 0).

    /**
     * Creates empty lists, so the getters return null or their default names until init adds the
     * slots.
     */
    public static void _initStatic(){
        primaryGunsList = new ArrayList<>();
        pistolGunsList = new ArrayList<>() ;
        meleeSlots = new ArrayList<>();
    }

    /**
     * Reads index 0 with no size check, so it relies on init or addEquipAndSaveMeleeInStorage
     * having added the melee entry.
     */
    public static String getMeleeInSlots(){
        return meleeSlots.elementAt(0);
    }

    /**
     * unequipAllSlots has to run before the lists are replaced, because it reads the old slots to
     * clear their equipped flags in the store.
     */
    public static void init(){

        // unequipping the items of the previous slots.
        GunSlotAndEquip.unequipAllSlots();

        primaryGunsList = new ArrayList<>() ;  // to contain primary gun objects that are attached to player's arsenat.
        pistolGunsList = new ArrayList<>() ;   // to contain pistol gun objects that are attached to player's arsenat.
        meleeSlots = new ArrayList<>();    //to contain melee object that is attached to player's arsenat.

        // One null placeholder per list gives a single slot; the setters replace elements in place
        // and never grow a list, so these loops set how many slots exist.
        for (int i = 0; i < 1; i++) {
            primaryGunsList.addElement(null);
        }

        for (int i = 0; i < 1; i++) {
            pistolGunsList.addElement(null);
        }

        //by default player has knife as melee weapon.
        meleeSlots.addElement(Storage.readData("savedMeleeGunList1", "knife"));
    }

    public static void addGunToPrimaryToList(String storeGun, int index, boolean savedInStorage){
        addGunToTheList(storeGun, index, primaryGunsList, savedInStorage);
    }

    /**
     * The index argument is not used: the pistol goes into slot 0.
     */
    public static void addGunToPistolToList(String storeGun, int index, boolean savedInStorage){
        addGunToTheList(storeGun, 0, pistolGunsList, savedInStorage);
    }

    /**
     * Looks up the gun instance, refuses duplicates, unequips whatever held the slot, places the
     * new gun (optionally persisting it), then marks it equipped. Re-adding a gun already in this
     * list changes nothing and leaves equip flags alone.
     */
    private static void addGunToTheList(String storeGunId, int index, ArrayList<Gun> listObj, boolean savedInStorage) {

        Gun gun = GunAndMeleeItems.getGunInstance(storeGunId);

        //a gun already on play cannot be equipped again, so return.
        if(listObj.contains(gun)) return;

        Gun gunPreviousInSlot = listObj.elementAt(index);

        // The displaced gun loses its equipped flag before the new one gets it.
        if(gunPreviousInSlot != null){
            removeItemFromList(listObj, index);
            GunSlotAndEquip.unequipArmory(gunPreviousInSlot.storeGunId);
        }

        //remove the previous item on the slot.
        removeItemFromList(listObj, index);

        //add the gun to list.
        addToTheList(index, listObj, gun, savedInStorage);

        equipArmory(storeGunId);
    }

    /**
     * The storage key follows the item type: type 1 uses the primary key, every other type the
     * pistol key.
     */
    private static void addToTheList(int index, ArrayList<Gun> listObj, Gun gun, boolean savedInStorage) {
        String storageListId;

        if(InformationCenter.getItemType(gun.storeGunId) == 1 ){
            storageListId = "savedPrimaryGunList1";
        }
        else{
            storageListId = "savedPistolGun1";
        }

        //remove item from the list if any and then replace it with the new one.
        removeItemFromList(listObj, index);
        // After removeItemFromList the slot holds null; removing and inserting at the same index
        // swaps in the gun while keeping the list length unchanged.
        listObj.removeElementAt(index);
        listObj.insertElementAt(index, gun);

        if(!savedInStorage)
            return;

        // The saved value is a comma-separated id list in which only the entry at index is
        // replaced. Example: saved entries x and y with index 0 and gun z are joined back as z,y;
        // the separator is skipped after the last entry, so there is no trailing comma.
        String[] savedDataIdArray = Utility.split(Storage.readData(storageListId, " , "), ",");
        savedDataIdArray[index] = gun.storeGunId ;
        //Save data in storage to set gun at that index as when game is relaunched.
        String saveString = "";
        for (int i = 0; i < savedDataIdArray.length; i++) {
            String gunId =  savedDataIdArray[i];
            saveString += gunId;
            if(i != savedDataIdArray.length  -1){
                saveString += ",";
            }
        }
        //save the gun in list to storage.
        Storage.saveData(storageListId, saveString);
    }

    //This function marks the item as equipped.
    private static void equipArmory(String gunId){
        InformationCenter.equipItem(gunId);
    }

    //This function marks the item as unequipped.
    public static void unequipArmory(String gunId){
        InformationCenter.unequipItem(gunId);
    }

    /**
     * Returns null both for an empty slot and for a slot number past the list end, so callers
     * cannot tell the two apart.
     */
    public static Gun getGunInList(ArrayList<Gun> listObj, int slotNo){
        if(listObj.size() <= slotNo)
            return null;
        return listObj.elementAt(slotNo);
    }

    public static Gun getGunPrimaryInList(int slotNo){
        if(primaryGunsList.size() <= slotNo)
            return null;
        return primaryGunsList.elementAt(slotNo);
    }

    public static Gun getGunPistolInList(int slotNo){
        if(pistolGunsList.size() <= slotNo)
            return null;
        return pistolGunsList.elementAt(slotNo);
    }

    /**
     * The image is looked up by the gun's store id; a missing or empty slot gives null.
     */
    public static Bitmap getImageOfGunInPrimaryList(int slot) {
        if(primaryGunsList.size() <= slot)
            return null;
        Gun gun = GunSlotAndEquip.getGunInList(primaryGunsList, slot);
        if(gun != null){
            return GUIData.getStoreItemImage(gun.storeGunId);
        }else
            return null;
    }

    public static Bitmap getImageOfGunInPistolList(int slot) {
        if(pistolGunsList.size() <= slot)
            return null;
        Gun gun = GunSlotAndEquip.getGunInList(pistolGunsList, slot);
        if(gun != null){
            return GUIData.getStoreItemImage(gun.storeGunId);
        }else
            return null;
    }

    /**
     * Falls back to the label Primary Gun for a missing or empty slot, while the pistol version
     * falls back to an empty string.
     */
    public static String getNameOfGunInPrimaryList(int index) {
        if(primaryGunsList.size() <= index)
            return "Primary Gun";
        Gun gun = GunSlotAndEquip.getGunInList(primaryGunsList, index);
        if(gun != null){
            return InformationCenter.getNameAndTypeComboName(gun.storeGunId);
        }else
            return "Primary Gun";
    }

    public static String getNameOfGunInPistolList(int index) {
        if(pistolGunsList.size() <= index)
            return "";
        Gun gun = GunSlotAndEquip.getGunInList(pistolGunsList, index);
        if(gun != null){
            return InformationCenter.getNameAndTypeComboName(gun.storeGunId);
        }else
            return "";
    }


    /**
     * Dispatches on store item type: 1 is a primary gun, 7 a pistol, and any other type is treated
     * as melee.
     */
    public static void addGunToTheList(String itemId, int slot, boolean savedInStorage) {

        int type = InformationCenter.getItemType(itemId);

        if(type == 1){
            //a normal primary gun.
            GunSlotAndEquip.addGunToPrimaryToList(itemId, slot, savedInStorage);

        }else if(type == 7){
            //a pistol
            GunSlotAndEquip.addGunToPistolToList(itemId, slot, savedInStorage);

        }else{
            //melee weapon
            //since melee has single slot, will ignore the index value of item.
            InformationCenter.unequipItem(PlayerInventory.getCurrentMeleeWeapon(ViewGameplay.playerQuery.getPrimaryPlayer()));
            // Both ids are unequipped because the slot changes here while the player's weapon only
            // changes when addMeleeWeapon runs, so the two can differ.
            if(meleeSlots != null && meleeSlots.elementAt(0) != null)
                InformationCenter.unequipItem(meleeSlots.elementAt(0));
            addEquipAndSaveMeleeInStorage(itemId, savedInStorage);
        }
    }

    /**
     * For melee, only the primary player's current melee weapon loses its equipped flag; the melee
     * slot id itself stays.
     */
    public static void removeAndUnequipGun(String storeGunId, int slot) {
        int type = InformationCenter.getItemType(storeGunId);

        if(type == 1){
            //a normal primary gun.
            removeGunFromSlotAndUnequip(primaryGunsList, slot, storeGunId);

        }else if(type == 7){
            //a pistol
            removeGunFromSlotAndUnequip(pistolGunsList, slot, storeGunId);

        }else{
            //melee weapon.
            InformationCenter.unequipItem(PlayerInventory.getCurrentMeleeWeapon(ViewGameplay.playerQuery.getPrimaryPlayer()));
        }
    }

    /**
     * Same dispatch as the slot version, but the gun's slot is found by searching the list for its
     * instance.
     */
    public static void removeAndUnequipGun(String storeGunId) {
        int type = InformationCenter.getItemType(storeGunId);

        if(type == 1){
            //a normal primary gun.
            removeGunFromSlotAndUnequip(primaryGunsList, storeGunId);

        }else if(type == 7){
            //a pistol
            removeGunFromSlotAndUnequip(pistolGunsList, storeGunId);

        }else{
            //melee weapon.
            InformationCenter.unequipItem(PlayerInventory.getCurrentMeleeWeapon(ViewGameplay.playerQuery.getPrimaryPlayer()));
        }
    }

    private static void removeGunFromSlotAndUnequip(ArrayList<Gun> listObj, String storeGunId) {

        Gun gun = GunAndMeleeItems.getGunInstance(storeGunId);

        // An id with no gun instance leaves the lists and equip flags unchanged.
        if(gun == null){
            return;
        }
        removeItemFromList(listObj, listObj.getIndex(gun));
        InformationCenter.unequipItem(storeGunId);
    }

    /**
     * Clears the slot and unequips the gun that was in it, which need not be the requested
     * storeGunId.
     */
    private static void removeGunFromSlotAndUnequip(ArrayList<Gun> listObj, int slot, String storeGunId) {

        // Example: slot 0 holds gun A and B is requested; if B sits elsewhere in this list, slot 0
        // is kept, but if B is not in the list at all, slot 0 is still cleared and A is
        // unequipped.
        Gun gun = listObj.elementAt(slot);

        //the requested gun is in another slot, so this slot is left as it is.
        if(gun != null && listObj.contains(GunAndMeleeItems.getGunInstance(storeGunId)) && !storeGunId.equals(gun.storeGunId)){
            return;
        }

        removeItemFromList(listObj, slot);

        if(gun != null)
            unequipArmory(gun.storeGunId);
    }

    /**
     * Overwrites the slot with null instead of shrinking the list, so indexes and length stay
     * fixed.
     */
    private static void removeItemFromList(ArrayList<Gun> listObj, int slot) {
        //remove the previous item on the slot.
        listObj.removeElementAt(slot);
        listObj.insertElementAt(slot, null);
    }


    /**
     * Walks the primary slots from last to first and stops at the first filled one, prepares the
     * pool of every filled pistol slot, and applies the melee slot last.
     */
    public static void addGunsToPlayerInventorySlots() {

        for (int i = primaryGunsList.size() - 1; i >= 0; i--) {
            if(primaryGunsList.elementAt(i) != null){
                Gun primaryGun = GunAndMeleeItems.getGunInstance(primaryGunsList.elementAt(i).storeGunId);

                // The pool is prepared for the slotted gun's id, while the weapon handed to the
                // inventory is the Smg4 instance.
                GunAndMeleeItems.initializePool(primaryGun.storeGunId);

                //will equip one primary gun so that at least one primary gun reaches inventory.
                PlayerInventory.addPrimaryGun(Smg4.getInstance(null), null);

                break;  //The one gun equiped is enough for now!
            }
        }

        for (int i = 0; i < pistolGunsList.size(); i++) {
            if(pistolGunsList.elementAt(i) != null){
                Gun pistolGun = GunAndMeleeItems.getGunInstance(pistolGunsList.elementAt(i).storeGunId);

                GunAndMeleeItems.initializePool(pistolGun.storeGunId);
            }
        }

        addMeleeWeapon();
    }

    /**
     * Applies the id in the melee slot to the primary player; slot 0 must already be filled.
     */
    public static void addMeleeWeapon() {
        PlayerInventory.setCurrentMeleeWeapon(meleeSlots.elementAt(0), ViewGameplay.playerQuery.getPrimaryPlayer());
    }

    /**
     * The list is cleared first so the slot holds a single id. Only saved ids come back through
     * init on the next launch; unsaved ones last until init replaces the list.
     */
    public static void addEquipAndSaveMeleeInStorage(String itemId, boolean savedInStorage) {

        meleeSlots.removeAllElements();
        meleeSlots.addElement(itemId);

        InformationCenter.equipItem(itemId);

        if(savedInStorage){
            Storage.saveData("savedMeleeGunList1", itemId);
        }
    }


    /**
     * Mode 1001 and side missions skip the JSON and only reset survival settings; other modes read
     * the object named after the mode from jsonFiles/armoriesInDifferentModes.json.
     */
    public static void setArmoryAccordingToGameMode(int gameModeId){

        if(gameModeId == 1001 || LevelInfo.getGameMode(gameModeId).isSideMission){
            LevelInfo.resetAllSurvivalSettings();
            return;
        }

        JsonReader jsonreader = new JsonReader();
        JsonValue rootJSON = jsonreader.parse(Gdx.files.internal("jsonFiles/armoriesInDifferentModes.json"));

        JsonValue armoryJsonObj = rootJSON.get(LevelInfo.getNameOfGameMode(gameModeId));

        // Modes 1004, 1008 and 1009 get their guns through resetAllForMercenary; every other mode
        // rebuilds the slots through init, which first unequips the previous loadout.
        if(gameModeId != 1004 && gameModeId != 1008 && gameModeId != 1009) {
            JsonValue primaryGunArray = armoryJsonObj.get("primaryGun");
            JsonValue pistolGunArray = armoryJsonObj.get("pistolGun");

            //Defining primary weapons and melee.
            GunSlotAndEquip.init();

            for (int i = 0; i < primaryGunArray.size; i++) {
                // Gun ids are the key names of the array's children, not their values, and are
                // slotted without saving, so the stored loadout is kept.
                String gunName = primaryGunArray.get(i).name;
                GunSlotAndEquip.addGunToTheList(gunName, i, false);
            }

            for (int i = 0; i < pistolGunArray.size; i++) {
                String pistolName = pistolGunArray.get(i).name;
                GunSlotAndEquip.addGunToTheList(pistolName, i, false);
            }
        }else{
            LevelInfo.resetAllForMercenary();
        }

        //melee weapon slot for game mode.
        JsonValue meleeGunArray = armoryJsonObj.get("melee");
        String currMeleeId = meleeGunArray.get(0).name;
        GunSlotAndEquip.addEquipAndSaveMeleeInStorage(currMeleeId, false);

       //reseting gadget slots for the game mode.
        PlayerInventory.resetGadgetSlots(ViewGameplay.playerQuery.getPrimaryPlayer());

        //========================================================

        JsonValue priceMultipliersObj = armoryJsonObj.get("priceMultipliers");

        // Each multiplier is stored as a string and parsed with Float.parseFloat, which throws
        // NumberFormatException on a malformed value.
        InformationCenter.setPriceMulitplier("airstrike", Float.parseFloat( priceMultipliersObj.getString("airstrike") ));
        InformationCenter.setPriceMulitplier("adrenaline", Float.parseFloat( priceMultipliersObj.getString("adrenaline") ));
        InformationCenter.setPriceMulitplier(StoreConstants.Gadgets.ID_LIFE,         Float.parseFloat( priceMultipliersObj.getString(StoreConstants.Gadgets.ID_LIFE         )));
        InformationCenter.setPriceMulitplier(StoreConstants.Gadgets.ID_BULLETS,      Float.parseFloat( priceMultipliersObj.getString(StoreConstants.Gadgets.ID_BULLETS      )));

        InformationCenter.setPriceMulitplier("machineGunDrone",    Float.parseFloat( priceMultipliersObj.getString("machineGunDrone" )));
        InformationCenter.setPriceMulitplier("chaserDrone",         Float.parseFloat( priceMultipliersObj.getString("chaserDrone"     )));
        InformationCenter.setPriceMulitplier("heavyDrone",          Float.parseFloat( priceMultipliersObj.getString("heavyDrone"      )));


        // Lives are set without touching storage, then copied back through getLives into the
        // current mode's defaultLife.
        PlayerProfile.setCurrentNoOfLivesWithoutStorage(Integer.parseInt(armoryJsonObj.getString("defaultLives")));

        LevelInfo.currentGameMode.defaultLife = PlayerProfile.getLives();
    }

    //Returns the storage id of a gadget, suffixed with the current game mode id.
    public static String getStringId(String gadgetId) {
        // An unmatched gadget keeps this empty base, so the result is then empty or only the mode
        // suffix.
        String stringId = "";

        // Matching uses the hash alone, so any id whose hash equals one of the constants maps to
        // that gadget's key.
        int ID = PlatformService.getHashCode(gadgetId);

        if(ID == StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE){
            stringId = "current_adrenaline";

        }else if(ID == StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE){
            stringId = "current_airstrike";

        }else if(ID == StoreConstants.Gadgets.MachineGunDrone.ID_HASHCODE){
            stringId = "current_MachineGunDrone";

        }else if(ID == StoreConstants.Gadgets.ChaserDrone.ID_HASHCODE){
            stringId = "current_ChaserDrone";

        }else if(ID == StoreConstants.Gadgets.HeavyDrone.ID_HASHCODE){
            stringId = "current_HeavyDrone";
        }

        // Example: airstrike in mode 1004 gives current_airstrike_1004, while in mode 1001 or with
        // no current mode it stays current_airstrike.
        if(LevelInfo.currentGameMode != null && 1001 != LevelInfo.currentGameMode.id){
            stringId += "_" + LevelInfo.currentGameMode.id;
        }

        return stringId;
    }

    /**
     * Clears the store's equipped flag for every filled slot but leaves the lists as they are; the
     * null check covers the state before any list has been created.
     */
    public static void unequipAllSlots() {

        if(GunSlotAndEquip.primaryGunsList == null)
            return;

        for (int i = 0; i < GunSlotAndEquip.primaryGunsList.size(); i++) {
            if(GunSlotAndEquip.primaryGunsList.elementAt(i) != null)
                unequipArmory(GunSlotAndEquip.primaryGunsList.elementAt(i).storeGunId);
        }

        for (int i = 0; i < GunSlotAndEquip.pistolGunsList.size(); i++) {
            if(GunSlotAndEquip.pistolGunsList.elementAt(i) != null)
                unequipArmory(GunSlotAndEquip.pistolGunsList.elementAt(i).storeGunId);
        }

        for (int i = 0; i < GunSlotAndEquip.meleeSlots.size(); i++) {
            if(GunSlotAndEquip.meleeSlots.elementAt(i) != null)
                unequipArmory(GunSlotAndEquip.meleeSlots.elementAt(i));
        }

    }

    //This function checks the power of gun and returns appropriate state of it.  veryLow, low or ok.
    public static String checkIfPowerOfGunOrMeleeIsLow(String itemId) {
        // Checks type 7 first, then type 1, and treats any other type as melee.
        String status = "ok";

        float gunPower = InformationCenter.calculateAndGetPower(itemId);
        float gamePower;

        // The needed power comes from the current level in mode 1001, from the selected side
        // mission's referencing mission, or else from the current game mode; currentGameMode is
        // read with no null check.
        if(InformationCenter.getItemType(itemId) == 7){
            if(1001 == LevelInfo.currentGameMode.id)
                gamePower = LevelInfo.getCurrentLevel().pistolPowerNeed;
            else if(LevelInfo.currentGameMode.isSideMission){
               gamePower = AreaInfo.selectedMisson.referencingMission.powerPistol;
            }
            else gamePower = LevelInfo.currentGameMode.pistolPowerNeed;
        }
        else if(InformationCenter.getItemType(itemId) == 1){
            if(1001 == LevelInfo.currentGameMode.id)
                gamePower = LevelInfo.getCurrentLevel().riflePowerNeeded;
            else if(LevelInfo.currentGameMode.isSideMission) {
                gamePower = AreaInfo.selectedMisson.referencingMission.powerRiffle1;
            }
            else gamePower = LevelInfo.currentGameMode.riflePowerNeeded;
        }else{
            if(1001 == LevelInfo.currentGameMode.id)
                gamePower = LevelInfo.getCurrentLevel().meleePowerNeed;
            else if(LevelInfo.currentGameMode.isSideMission) {
                gamePower = AreaInfo.selectedMisson.referencingMission.powerMelee;
            }
            else gamePower = LevelInfo.currentGameMode.meleePowerNeed;
        }

        // Example: a need of 160 marks power up to 100 as veryLow, above that up to about 145.45
        // as low, and anything higher as ok.
        if(gunPower <= (gamePower/1.6f))
            status = "veryLow";
        else if(gunPower <= (gamePower/1.1))
            status = "low";

        return status;
    }

    //function returns id of the first equipped gun or melee whose power is "veryLow", or null.
    public static String getLowestPowerGadgets(){
        // Checks primary slots 0 and 1, pistol slot 0, then the melee id, and returns the first
        // veryLow hit. With the single primary slot init creates, slot 1 lies past the list end,
        // returns null and is skipped.
        String idOfGunWithLowPower = null;

        if( getGunPrimaryInList(0) != null && (checkIfPowerOfGunOrMeleeIsLow(getGunPrimaryInList(0).storeGunId).equals("veryLow")) )
            return getGunPrimaryInList(0).storeGunId;

        if( getGunPrimaryInList(1) != null && (checkIfPowerOfGunOrMeleeIsLow(getGunPrimaryInList(1).storeGunId).equals("veryLow")) )
            return getGunPrimaryInList(1).storeGunId;

        if( getGunPistolInList(0) != null && (checkIfPowerOfGunOrMeleeIsLow(getGunPistolInList(0).storeGunId).equals("veryLow")) )
            return getGunPistolInList(0).storeGunId;

        if( getMeleeInSlots() != null && (checkIfPowerOfGunOrMeleeIsLow(getMeleeInSlots()).equals("veryLow")) )
            return getMeleeInSlots();

        return idOfGunWithLowPower;
    }

    public static void onGameLaunch(){
    }
}
