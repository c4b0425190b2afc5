/*
 * Answers the questions that menu and shop widgets ask through string keys, and holds the shop's
 * asset caches. getData turns a button's data key into a boolean from the player profile, build
 * flags, the selected item or the current view. getCurrentValue, getUpgradeValue and maxValue give
 * numbers to data bars. Skeletons and bitmaps for store items are loaded on demand into two static
 * dictionaries and kept there until deallocate or _deallocateStatic dispose them. The selected
 * item set through setCurrentItemSelected is shared state that several getData keys read, so it
 * must be set before those widgets are evaluated.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectScreen;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarAbstract;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewControlsMapping;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerRankInfo;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.gpgs.GPGS;

public class GUIData {
    /**
     * Skeleton cache keyed by store item id. Entries are added by loadStoreItemSkeleton and
     * disposed when the cache is released; a null dictionary is read as "not loaded yet" by
     * loadAllShopAssest.
     */
    public static DictionaryKeyValue<String, SkeletonResources> allShopSkeletonResources = null;
    /**
     * Bitmap cache keyed by the id used to build the file path, which may carry the "India" suffix
     * added in getStoreItemImage.
     */
    public static DictionaryKeyValue<String, Bitmap> allShopImages = null;
    public static int getSlotNumber = 0;
    private static String currentItemSelected = null;
    /**
     * -999 means "nothing selected", the same sentinel that getCurrentValue and maxValue test for
     * the item type.
     */
    private static int currentAttributeSelected = -999;

    /**
     * Disposes every non-null cached skeleton and bitmap before clearing, then sets both
     * dictionaries to null so the loaders rebuild them on their next call.
     */
    public static void _deallocateStatic(){

        if (allShopSkeletonResources != null) {
            Iterator<String> itr = allShopSkeletonResources.getIterator();
            while(itr.moveNext()){
                if(allShopSkeletonResources.get(itr.currentElement())!=null) {
                    allShopSkeletonResources.get(itr.currentElement()).dispose();
                }
            }
            allShopSkeletonResources.clear();
        }
        allShopSkeletonResources = null;
        if (allShopImages != null) {
            Iterator<String> itr = allShopImages.getIterator();
            while(itr.moveNext()){
                if(allShopImages.get(itr.currentElement())!=null) {
                    allShopImages.get(itr.currentElement()).dispose();
                }
            }

            allShopImages.clear();
        }
        allShopImages = null;
    }

    /**
     * Resets all static state. Unlike the deallocation methods it leaves both caches as empty,
     * non-null dictionaries and disposes nothing that was held before.
     */
    public static void _initStatic(){
        allShopSkeletonResources = null;
        allShopImages = null;
        getSlotNumber = 0;
        currentItemSelected = null;
        currentAttributeSelected = -999;
        allShopSkeletonResources = new DictionaryKeyValue<>();
        allShopImages = new DictionaryKeyValue<>();
    }
    boolean blockDeallocation = false;

    public static int getCurrentAttributeSelected() {
        return currentAttributeSelected;
    }

    public static void setCurrentAttributeSelected(int currentAttributeSelected) {
        GUIData.currentAttributeSelected = currentAttributeSelected;
    }

    public static String getCurrentItemSelected() {
        return currentItemSelected;
    }

    public static void setCurrentItemSelected(String currentItemSelected) {
        GUIData.currentItemSelected = currentItemSelected;
    }

    /**
     * Checks run in source order and the first match returns. Some use equals, some
     * equalsIgnoreCase and some contains, so a contains key matches anywhere inside a longer
     * string. A null key and any unmatched key both give true.
     */
    public static boolean getData(GUIButtonAbstract buttonAbstract, String data) {
        if(data == null)
            return true;
        if (data.equals("soundStatus"))
            return PlayerProfile.isSFXEnabled();
        if(data.equalsIgnoreCase("isPaidBuild") || data.equalsIgnoreCase("isPadBuild")){
            return Game.isPaid;
        }
        if(data.equalsIgnoreCase("isNotPaidBuild")){
            return !Game.isPaid;
        }
        if(data.equals("noCommonLootCrates")){
            return PlayerProfile.getNoOfCommonLootCrates() <= 0;
        }
        if(data.equals("hasCommonLootCrates")){
            return PlayerProfile.getNoOfCommonLootCrates() > 0;
        }
        if(data.equals("noRareLootCrates")){
            return PlayerProfile.getNoOfRareLootCrates() <= 0;
        }
        if(data.equals("hasRareLootCrates")){
            return PlayerProfile.getNoOfRareLootCrates() > 0;
        }
        if(data.equals("noLegendaryLootCrates")){
            return PlayerProfile.getNoOfLegendaryLootCrates() <= 0;
        }
        if(data.equals("hasLegendaryLootCrates")){
            return PlayerProfile.getNoOfLegendaryLootCrates() > 0;
        }
        // These item keys give false when nothing is selected or InformationCenter does not know
        // the id, except isAvailableInChest, which gives true in that case.
        if(data.equals("itemUnlocked")){
            return (getCurrentItemSelected() != null && InformationCenter.hasItem(getCurrentItemSelected())) ? InformationCenter.isItemUnlocked(getCurrentItemSelected()) : false;
        }
        if(data.equals("itemlocked")){
            return (getCurrentItemSelected() != null && InformationCenter.hasItem(getCurrentItemSelected()))? !InformationCenter.isItemUnlocked(getCurrentItemSelected()) : false;
        }
        if(data.equals("isItemPurchased")){
            return (getCurrentItemSelected() != null && InformationCenter.hasItem(getCurrentItemSelected())) ? InformationCenter.isItemPurchased(getCurrentItemSelected()) : false;
        }
        if(data.equals("isAvailableInChest")){
            return (getCurrentItemSelected() != null && InformationCenter.hasItem(getCurrentItemSelected()))? InformationCenter.getItem(getCurrentItemSelected()).subType.equalsIgnoreCase("") : true;
        }
        // A social reward counts as done once any value is stored under its key, whatever that
        // value is.
        if (data.equalsIgnoreCase("youtubeLikeDone")){
            return Storage.readData(StoreConstants.FreePremiumCurrency.YOUTUBE_LIKE, null) == null? false:true;
        }
        if (data.equalsIgnoreCase("facebookLikeDone")){
            return   Storage.readData(StoreConstants.FreePremiumCurrency.FACEBOOK_LIKE, null) == null? false:true;
        }
        if (data.equalsIgnoreCase("twitterLikeDone")){
            return Storage.readData(StoreConstants.FreePremiumCurrency.TWITTER_LIKE,null) == null? false:true;
        }
        // True only when lives exceed 2. For example, 2 lives gives false and 3 gives true.
        if (data.equalsIgnoreCase("lowLife")){
            return PlayerProfile.getLives() <= 2 ? false : true;
        }
        // Build flags are fixed constants here and do not depend on the running platform.
        if (data.equals("isSteamBuild")) {
            return true;
        }
        if (data.equals("isAmazonBuild")) {
            return false;
        }
        if (data.equals("isNotSteamBuild")) {
            return false;
        }
        if (data.equals("isAndroidBuild")) {
            return true;
        }
        if (data.equals("isAndroid")) {
            return !PlatformService.isIOS();
        }

        // These rank gates return true while the rank is below the threshold. For example, rank 2
        // makes isSurvivalUnlocked true and rank 3 makes it false.
        if (data.equals("isSurvivalUnlocked")) {
            return PlayerProfile.currentRank < 3? true : false;
        }
        if (data.equals("isTimeTrialLocked")) {
            return PlayerProfile.currentRank < 5? true : false;
        }
        if (data.equals("isLegendaryCrateLocked")) {
            return isLegendaryCrateLocked();
        }
        if (data.equals("isRareCrateLocked")) {
            return isRareCrateLocked();
        }
        if (data.equals("ispurchased")) {
            return true;
        }
        if (data.equals("lessThan1GbRam")) {
            return PlatformService.isLessThan1Gb();
        }
        // Compares the area shown in level select, so area 1 or area 9 gives true.
        if (data.equals("hideOnLevel1")) {
            return LevelSelectScreen.currentArea != 1 ? false : true;
        }
        if (data.equals("hideOnLastLevel")) {
            return LevelSelectScreen.currentArea != 9 ? false : true;
        }
        // Expects "checkCount|<id>" and passes the part after the first '|' to the limit check.
        if(data.contains("checkCount")){
            String values[] = Utility.split(data, "\\|");
            return InformationCenter.checkIfMaxLimitHasReached(values[1]);
        }
        if(data.contains("isBossRushUnlocked")){
            return PlayerProfile.currentRank < 5? true : false;
        }
        if(data.contains("isNoCrateAvailable")){
            return PlayerProfile.getNoOfCommonLootCrates() <= 0 && PlayerProfile.getNoOfRareLootCrates() <= 0 && PlayerProfile.getNoOfLegendaryLootCrates() <= 0;
        }

        if(data.equals("isNotPurchased")){
            return  getCurrentItemSelected() != null ?!InformationCenter.isItemPurchased(getCurrentItemSelected()):true;
        }
        if(data.equals("musicStatus")){
            return PlayerProfile.isMusicEnabled();
        }
        if(data.equals("vibrationStatus")){
            return PlayerProfile.isIsVibrateEnabled();
        }
        // Uses the button's own referencingItem rather than the shared selected item, and gives
        // false when that field is null or empty.
        if (data.contains("isEquipped")) {
            if(buttonAbstract.referencingItem != null && !buttonAbstract.referencingItem.equals(""))
                return  InformationCenter.isItemEquiped(buttonAbstract.referencingItem);
            else
                return  false;
        }

        if(data.equals("gpgs")){
            return GPGS.isConnected();
        }

        // Expects "checkView>ViewName" and gives true when that view is current. With no current
        // view it gives false, while showOnlyInView below gives true.
        if(data.contains("checkView")){
            if (GameManager.currentView != null) {
                String viewName = Utility.split(data, ">")[1];

                return Constants.GET_VIEW_ID(viewName) == GameManager.currentView.ID;
            }else{
                return false;
            }
        }
        if(data.contains("showOnlyInView")){
            if (GameManager.currentView != null) {
                String viewName = Utility.split(data, ">")[1];

                return Constants.GET_VIEW_ID(viewName) != GameManager.currentView.ID;
            }else{
                return true;
            }
        }
        // A stamina of 0 still counts as having stamina because the test is >= 0.
        if(data.equals("hasStaminaOrEneryDrink")){
            return PlayerProfile.getNoOfEnergyDrinks() > 0 || PlayerProfile.getCurrentStamina() >= 0;
        }
        if(data.equals("hasNoStaminaAndEnergyDrink")){
            return PlayerProfile.getNoOfEnergyDrinks() <= 0 && PlayerProfile.getCurrentStamina() < 0;
        }
        // Mapping type 2 is the controller layout and 1 is the keyboard layout.
        if(data.equals("mappingTypeController")){
            return ViewControlsMapping.currentMappingType == 2;
        }

        if(data.equals("mappingTypeKeyboard")){
            return ViewControlsMapping.currentMappingType == 1;
        }

        if(data.equals("mappingTypeController")){
            return ViewControlsMapping.currentMappingType == 1;
        }
        if(data.equals("windowedMode")){
            return !PlatformService.isFullscreen();
        }
        // Matched case-insensitively anywhere in the key and always gives false.
        if(data.toLowerCase().contains("AG2Action".toLowerCase())){
                return false;
        }
        if(data.toLowerCase().contains("isSelectedItemLocked".toLowerCase())){
            if(getCurrentItemSelected() == null){
                return false;
            }
            else{
                return !InformationCenter.isItemUnlocked(getCurrentItemSelected());
            }
        }

        return true;
    }

    public static boolean isLegendaryCrateLocked() {
        return PlayerProfile.currentRank < 6;
    }


    public static boolean isRareCrateLocked() {
        return PlayerProfile.currentRank < 4;
    }



    /**
     * With a real item type, the value is the attribute's current-level value parsed as a float,
     * or 0 when the attribute is missing or does not parse. With -999, referencingAttribute names
     * a profile value instead, so it must not be null on that path.
     */
    public static float getCurrentValue(String referencingAttribute, int referencingItemType, GUIDataBarAbstract parent) {
        if (referencingItemType != -999) {
            if (referencingAttribute != null && referencingAttribute != "" && InformationCenter.hasAttributeIndex(referencingAttribute, referencingItemType)) {
                try {
                    return Float.parseFloat(InformationCenter.getCurrentLevelValueOfAttribute(referencingItemType, referencingAttribute));
                }catch (Exception e){
                    return 0;
                }
            } else
                return 0;
        } else {
            // "stamina|5" gives 1 when current stamina is at least 5, otherwise 0. contains is
            // case-sensitive, so "levelStaminaBlock" (capital S) does not match here and reaches
            // the next branch.
            if (referencingAttribute.contains("stamina")) {

                int stamina = Integer.parseInt(Utility.split(referencingAttribute, "\\|")[1]);
                if (PlayerProfile.getCurrentStamina() >= stamina) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (referencingAttribute.contains("levelStaminaBlock")) {

                int stamina = Integer.parseInt(Utility.split(referencingAttribute, "\\|")[1]);
                // Reads area, gameMode and levelName from the map attributes of the data bar's
                // owner, so parent and parent.parent must be non-null on this path.
                if(parent.parent.name.contains("sideMission")){
                    int missionStamina = AreaInfo.getMissionStamina(Integer.parseInt(parent.parent.entityMapInfo.attributes.get("area")), Integer.parseInt(parent.parent.entityMapInfo.attributes.get("gameMode")));
                    if(missionStamina >= stamina){
                        return 1;
                    }

                }else {
                    // If the level id does not parse or the level lookup throws, the block shows
                    // as 0.
                    int s;
                    try {
                        s = LevelInfo.getLevelByLevelID(Integer.parseInt(parent.parent.entityMapInfo.attributes.get("levelName"))).getStaminaRequired();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                    if (s >= stamina) {
                        return 1;
                    }
                }
                return 0;
            }else if(referencingAttribute.equals("playerRank")){
                return PlayerProfile.currentRank;
            }else if(referencingAttribute.equals("soundMultiplier")){
                return PlayerProfile.getSfxVolumeMultiplier();
            }else if(referencingAttribute.equals("musicMultiplier")){
                return PlayerProfile.getMusicVolumeMultiplier();
            }else if(referencingAttribute.equals("xp")){
                // At max rank, rank + 1 exceeds the maximum, so this returns the XP required for
                // the current rank. maxValue returns the same number there, which keeps the bar
                // full.
                return PlayerProfile.currentRank + 1 > PlayerRankInfo.getMaxRank() ? PlayerRankInfo.getXPRequired(PlayerProfile.currentRank): PlayerProfile.currentXP;
            }
            return 0;
        }
    }

    /**
     * Unlike getCurrentValue, this does not check for -999 before asking InformationCenter about
     * the attribute.
     */
    public static float getUpgradeValue(String referencingAttribute, int referencingItemType) {
        if (referencingAttribute != null && InformationCenter.hasAttributeIndex(referencingAttribute, referencingItemType)) {
            if (referencingItemType != -999) {
                String nextLevelValue = InformationCenter.getNextLevelValueOfAttribute(referencingItemType, referencingAttribute);
                // At max level, the current value is returned so the bar shows no gain. The null
                // parent is fine because that path never reads it when the item type is not -999.
                if (nextLevelValue.equals("MaxUpgradeReached"))
                    return getCurrentValue(referencingAttribute, referencingItemType, null);
                return Float.parseFloat(nextLevelValue);
            }

        }
        return 0;
    }

    /**
     * For profile attributes the maximum is 1 for on/off and volume values. Any unmatched
     * attribute also gets 1, so a bar never divides by 0.
     */
    public static float maxValue(String referencingAttribute, int referencingItemType) {

        if (referencingItemType != -999) {
            if (referencingAttribute != null && InformationCenter.hasAttributeIndex(referencingAttribute, referencingItemType))
                return InformationCenter.getMaxValueForComparisionOfAll( referencingItemType,referencingAttribute);
            else
                return 0;
        } else {
            if (referencingAttribute.equals("stamina")) {
                return 1;

            }else if(referencingAttribute.equals("playerRank")){
                return PlayerRankInfo.getMaxRank();
            }else if(referencingAttribute.equals("soundMultiplier")){
                return 1;
            }else if(referencingAttribute.equals("musicMultiplier")){
                return 1;
            }else if(referencingAttribute.equals("xp")){
                // Below max rank the bar spans the XP needed for the next rank, for example from
                // currentXP up to getXPRequired(currentRank + 1).
                return PlayerProfile.currentRank + 1 > PlayerRankInfo.getMaxRank() ? PlayerRankInfo.getXPRequired(PlayerProfile.currentRank): PlayerRankInfo.getXPRequired(PlayerProfile.currentRank+1);
            }
            return 1;
        }
    }

    /**
     * Any id containing "Gun" maps to the fixed id "wideGun", any id containing "Character" maps
     * to the equipped skin, and anything else gives null.
     */
    public static String getCurrentReferencingItem(String referencingItem) {

        if (referencingItem.contains("Gun")) {
            return "wideGun";
        } else if (referencingItem.contains("Character")) {
            return PlayerProfile.getCurrentSkin();
        }
        return null;
    }

    /**
     * Runs once per cache lifetime, because it returns while the skeleton dictionary exists.
     * Deallocation sets it back to null so a later call loads again.
     */
    public static void loadAllShopAssest() {

        if (allShopSkeletonResources != null) {
            return;
        }
        allShopSkeletonResources = new DictionaryKeyValue<>();
        // The string keys select item-id groups from StoreConstants, and each group is loaded the
        // same way.
        String allSkins[] = StoreConstants.typeAndItemIdsInIt.get("7");
        loadSkeletonsFromArray(allSkins);

        String allGuns[] = StoreConstants.typeAndItemIdsInIt.get("1");
        loadSkeletonsFromArray(allGuns);

        String allWepons[] = StoreConstants.typeAndItemIdsInIt.get("8");
        loadSkeletonsFromArray(allWepons);

        String allPacks[] = StoreConstants.typeAndItemIdsInIt.get("9ignoreX");
        loadSkeletonsFromArray(allPacks);

    }

    /**
     * Returns null when there is no gun list or no gun for the player; otherwise returns the image
     * keyed by the gun's store id.
     */
    public static Bitmap getGunImageInSlot(DictionaryKeyValue<Integer, Gun> Guns, Player player) {
        if (Guns == null)
            return null;
        Gun gun = PlayerInventory.getGun(Guns, player);
        if (gun == null)
            return null;
        return getStoreItemImage(gun.storeGunId );
    }

    /**
     * Items marked coming soon are skipped. A failure on one item is printed and the loop goes on
     * with the rest.
     */
    private static void loadSkeletonsFromArray(String allGuns[]) {
        for (int i = 0; i < allGuns.length; i++) {
            try {
                if (!InformationCenter.isComingSoon(allGuns[i]))
                    getSkeletonResourseForId(allGuns[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns an empty string rather than null when the player has no gun.
     */
    public static String getGunNameInSlot(DictionaryKeyValue<Integer, Gun> Guns, Player player) {
        Gun gun = PlayerInventory.getGun(Guns, player);
        if (gun == null)
            return "";
        return  InformationCenter.getNameAndTypeComboName(gun.storeGunId);
    }

    private static SkeletonResources getSkeletonResourseForId(String id) {
        float scale = getScale(id);

        return loadStoreItemSkeleton(scale, id);
    }

    /**
     * Type 0 gets 0.5, types 7, 1, 9 and 8 get 0.45, and every other type gets 0.35. For example,
     * a type-1 item loads at 0.45 scale.
     */
    public static float getScale(String id) {
        int type = InformationCenter.getItemType(id);
        float scale;
        if (type == 0)
            scale = 0.5f;
        else if (type == 7 || type == 1 || type == 9 || type == 8)
            scale = 0.45f;
        else
            scale = 0.35f;
        return scale;
    }

    /**
     * Looks first in the map's skeleton list, keyed by folder path, then in the shop cache, keyed
     * by id. Only when both miss does it load from disk.
     */
    public static SkeletonResources loadStoreItemSkeleton(float scale, String id) {
        String path = "Images/GUI/storeItemAssets/animations/" + id + "/";



        if (PolygonMap.getInstance() != null && PolygonMap.getInstance().skeletonResourcesList.containsKey(path)) {
            return PolygonMap.getInstance().skeletonResourcesList.get(path);
        } else {
            if (allShopSkeletonResources != null && allShopSkeletonResources.get(id) != null) {
                return allShopSkeletonResources.get(id);
            }
        }
        // If the atlas fails to load, the error is printed and loading carries on with a null
        // atlas.
        TextureAtlas atlas = null;
        try {
            atlas = Bitmap.loadTextuerAtlas(path + "/skeleton.atlas");
        } catch (Exception e) {
            e.printStackTrace();
            atlas = null;
        }
        SkeletonBinary binaryHandler = new SkeletonBinary(atlas);
        binaryHandler.setScale(scale);
        SkeletonData skeletonData = binaryHandler.readSkeletonData(Gdx.files.internal(path + "skeleton.skel"));
        SkeletonResources skeletonResources = new SkeletonResources(atlas, skeletonData);
        if (allShopSkeletonResources == null) {
            allShopSkeletonResources = new DictionaryKeyValue<>();

        }
        // The new entry is stored under the id, not the path, so the next lookup hits the shop
        // cache.
        allShopSkeletonResources.put(id, skeletonResources);
        return skeletonResources;
    }

    /**
     * Returns the cached bitmap when there is one; otherwise loads it from the store images
     * folder.
     */
    public static Bitmap getStoreItemImage(String id) {

        if(id != null && InformationCenter.hasItem(id)){
            // Items of type 2 or 3 flagged as Indian packs use a separate image. The suffixed id
            // becomes both the cache key and the file name.
            if((InformationCenter.getItemType(id) == 2 || InformationCenter.getItemType(id) == 3)
                    &&  InformationCenter.getItem(id).isIndianPack){
                id = id+"India";
            }
        }
        if (allShopImages != null && allShopImages.containsKey(id)) {
            return allShopImages.get(id);
        }
        if (allShopImages == null) {
            allShopImages = new DictionaryKeyValue<>();
        }
        // A failed load is printed and nothing is cached, so a later call tries again.
        try {
            Bitmap b = new Bitmap("Images/GUI/storeItemAssets/images/" + id);
            allShopImages.put(id, b);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike _deallocateStatic, this calls dispose on every entry without a null check, and it
     * also unloads the weapon-select bitmaps held by BitmapCacher.
     */
    public static void deallocate() {
        if (allShopSkeletonResources != null) {
            Iterator<String> itr = allShopSkeletonResources.getIterator();
            while(itr.moveNext()){
                allShopSkeletonResources.get(itr.currentElement()).dispose();
            }

            allShopSkeletonResources.clear();
            allShopSkeletonResources = null;
        }
        if (allShopImages != null) {
            Iterator<String> itr = allShopImages.getIterator();
            while(itr.moveNext()){
                allShopImages.get(itr.currentElement()).dispose();
            }
            allShopImages.clear();
            allShopImages = null;
        }
        BitmapCacher.unloadWeaponSelect();
    }

    /**
     * The flag is set and cleared around an empty body, so repeated calls have no effect.
     */
    public void _deallocateClass() {
        if(blockDeallocation)return;
        blockDeallocation=true;


        blockDeallocation=false;
    }
}
