/*
 * Tracks each player's guns, gadget counts and purchased gun-attachment art through static methods
 * that find the right Inventory by player number. A null player, and the first player created, use
 * one shared default Inventory, while each later player gets a fresh one. Gadget counts are stored
 * as hash-keyed totals and written to Storage on every change, so the next launch restores them.
 * Guns live in three single-entry slots, and equipping runs through the Inventory's switch and
 * pick-up logic, which calls the gun's switch hooks before telling the player. _initStatic must
 * run before any other method, because it creates the table and the default Inventory.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.GunSlotAndEquip;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.hud.HUDHelpPrompts;
import com.taltavik.newgameproject.player.drone.ChaserDrone;
import com.taltavik.newgameproject.player.drone.Drone;
import com.taltavik.newgameproject.player.drone.HeavyDrone;
import com.taltavik.newgameproject.player.drone.MachineGunDrone;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.player.guns.MachineGun5;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LinkedDictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class PlayerInventory {


    public static final int NO_OF_PRIMARY_GUNS_ALLOWED = 1;
    public static final int NO_OF_PISTOL_GUNS_ALLOWED = 1;

    /**
     * Disposed and cleared by deallocate; nothing in this class ever assigns it, so
     * getMeleeAttachment returns whatever it was last set to, or null.
     */
    private static Bitmap playerMeleeBitmap;


    /**
     * Keyed by gun ID; filled by loadPurchasedGunBitmap with a skeleton animation built from the
     * gun's first attachment name.
     */
    public static DictionaryKeyValue<Integer, PowerUpAnimation> purchasedGunAttachment1 = new DictionaryKeyValue<Integer, PowerUpAnimation>();
    /**
     * Keyed by gun ID; holds the bitmap for the gun's second attachment, loaded from the player
     * image folder.
     */
    public static DictionaryKeyValue<Integer, Bitmap> purchasedGunAttachment2 = new DictionaryKeyValue<Integer, Bitmap>();

    /**
     * Maps player number to that player's Inventory; onPlayerCreated fills it.
     */
    private static DictionaryKeyValue<Integer, Inventory> playerInventoryTable;
    private static Inventory defaultPlayerInventory;

    /**
     * Makes addTemporaryGun show the change-gun prompt at most once, because nothing in this class
     * sets it back to false.
     */
    private static boolean setOnce;

    public static void _initStatic() {
        playerInventoryTable = new DictionaryKeyValue<>();
        defaultPlayerInventory = new Inventory();
    }

    /**
     * Only resets the shared default Inventory, so it touches the null player and the first
     * created player but not other players' inventories.
     */
    public static void onGameLaunch() {
        defaultPlayerInventory.onGameLaunch();
        initializeGadgetsSlot(null);
    }

    public static void resetGadgetSlots(Player player) {
        PlayerInventory.getInventory(player).gadgetSlots.clear();
    }

    /**
     * Clears the gadget map first, so stored counts replace the in-memory ones instead of adding
     * to them. Each count defaults to "1" when nothing is stored, and each add writes the total
     * back. For example, a stored "3" for adrenaline gives a slot of 3, which is then saved as
     * "3". Reads always use the unsuffixed keys, even when saveGadgetNumberInStorage appends a
     * mode id.
     */
    public static void initializeGadgetsSlot(Player player) {
        resetGadgetSlots(player);

        addAdrenaline(Integer.parseInt(Storage.readData("current_adrenaline", "1")), true, player);
        addChaserDrone(Integer.parseInt(Storage.readData("current_ChaserDrone", "1")), true, player);
        addHeavyDrone(Integer.parseInt(Storage.readData("current_HeavyDrone", "1")), false, player);
        addMachineGunDrone(Integer.parseInt(Storage.readData("current_MachineGunDrone", "1")), true, player);
        addAirStrikes(Integer.parseInt(Storage.readData("current_airstrike", "1")), true, player);
    }

    /**
     * Adding zero creates a zero-count entry without changing any amount, so the adrenaline and
     * airstrike buttons always have a key to look up.
     */
    private static void makeSureGadgetSlotIsNotEmpty(Player player) {
        //Adrenaline and airstrike entries should always be there
        if (PlayerInventory.getAmountOfGadget(StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE, player) == 0) {
            PlayerInventory.addAdrenaline(0, true, player);
        }
        if (PlayerInventory.getAmountOfGadget(StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE, player) == 0) {
            PlayerInventory.addAirStrikes(0, true, player);
        }
    }

    /**
     * Passing null clears only the default Inventory's gun slots.
     */
    public static void onLevelLaunch() {
        clearAllSlots(null);
    }

    public static boolean isCritical() {
        return false;
    }

    private static void loadPurchasedBitmap(Gun g)
    {
        loadPurchasedGunBitmap(g.ID, g.attachment1,g.attachment2);
    }

    /**
     * Iterates the slot's gun IDs and registers the attachment art for each gun.
     */
    public static void loadPurchasedGunBitmap(DictionaryKeyValue<Integer, Gun> slot) {
        Iterator<Integer> i = slot.getIterator();
        while (i.moveNext()) {
            Gun g = slot.get(i.currentElement());
            loadPurchasedBitmap(g);
        }
    }

    /**
     * A null attachment name skips that table, and an existing entry for the same gun ID is
     * overwritten. Each call builds new resources, so calling it again for a gun replaces the
     * earlier objects without disposing them.
     */
    public static void loadPurchasedGunBitmap(int key, String a1, String a2) {
        if (a1 != null)
            purchasedGunAttachment1.put(key, new PowerUpAnimation(new SkeletonResources(a1,0.13f)));
        if (a2 != null)
            purchasedGunAttachment2.put(key, new Bitmap("Images/GameObjects/Player/" + a2));
    }
    public static void loadPurchasedMeleeBitmap(Player player)
    {
    }


    /**
     * The first player reuses the default Inventory, so it shares state with the null-player
     * calls. Every later player gets a new Inventory with MachineGun5 as its default and primary
     * gun. That player loads gadgets from Storage only in game mode 1001, but always gets
     * adrenaline and airstrike entries. The order matters: the table entry must exist before
     * clearAllSlots and the gun setters run, because they look the inventory up by player number.
     */
    public static void onPlayerCreated(Player player)
    {
        if (playerInventoryTable.size() == 0)
        {
            playerInventoryTable.put(player.playerNumber, defaultPlayerInventory);
        }
        else
        {
            Inventory inventory = new Inventory();
            inventory.onGameLaunch();
            playerInventoryTable.put(player.playerNumber, inventory);
            clearAllSlots(player);
            Gun.setAsDefaultGun(MachineGun5.getInstance(player), player);
            addPrimaryGun(getDefaultGun(player), player);
            GunSlotAndEquip.addMeleeWeapon();
            if (LevelInfo.currentGameMode != null && LevelInfo.currentGameMode.id == 1001)
            {
                initializeGadgetsSlot(player);
            }
            makeSureGadgetSlotIsNotEmpty(player);
        }

        getInventory(player);
        loadPurchasedMeleeBitmap(player);

    }

    /*
     Cycles the gun from slot 1 > slot2> slot3
     */
    public static void cycleSlots(Player player) {
        getInventory(player).cycleSlots(player);
    }

    /**
     * Runs the current gun's death hook, resets the default gun and equips it. This relies on the
     * default gun being set and on switchGun finding a non-null current gun.
     */
    public static void onPlayerDie(Player player)
    {
        Inventory inventory = getInventory(player);
        if (inventory.currentGun != null)
        {
            inventory.currentGun.onPlayerDie();
        }
        Gun defualtGun = getDefaultGun(player);
        defualtGun.reset();
        switchGun(defualtGun, player);
    }

    public static void switchGun(Gun gun, Player player)
    {
        getInventory(player).switchGun(gun, player);
    }

    public static Gun getGun(DictionaryKeyValue<Integer, Gun> slot, Player player) {
        return PlayerInventory.getInventory(player).getGun(slot);
    }

    public static void pickUpGun(Gun gun, Player player) {
        PlayerInventory.getInventory(player).pickUpGun(gun, player);
    }

    public static void addAirStrikes(int num,boolean multi, Player player) {
        addToPlayerGadgetSlot("airstrike", num, multi, player);
    }

    public static void addAdrenaline(int num,boolean multi,  Player player) {
        addToPlayerGadgetSlot("adrenaline", num, multi, player);
    }

    public static void addChaserDrone(int num,boolean multi,  Player player) {
        addToPlayerGadgetSlot("chaserDrone", num, multi, player);
    }

    public static void addMachineGunDrone(int num,boolean multi,  Player player) {
        addToPlayerGadgetSlot("machineGunDrone", num, multi, player);
    }

    public static void addHeavyDrone(int num,boolean multi,  Player player) {
        addToPlayerGadgetSlot("heavyDrone", num, multi, player);
    }

    /**
     * Gadgets are keyed by the platform hash code of their name, so the string and int overloads
     * reach the same entry.
     */
    public static void addToPlayerGadgetSlot(String gadget, int num, boolean multi, Player player) {
        addToPlayerGadgetSlot(PlatformService.getHashCode(gadget), num, multi, player);
    }

    /**
     * Adds num to the existing count, treating a missing entry as 0, then persists the new total.
     * For example, 2 stored plus num 3 saves "5", and num 0 only makes sure the entry exists.
     */
    public static void addToPlayerGadgetSlot(int gadget, int num, boolean multi, Player player) {
        LinkedDictionaryKeyValue<Integer, Integer> g = PlayerInventory.getGadgetSlots(player);
        int total = ((g.containsKey(gadget)) ? g.get(gadget) : 0) + num;
        PlayerInventory.getGadgetSlots(player).put(gadget, total);
        saveGadgetNumberInStorage(gadget, total);
    }


    /**
     * Picks the Storage key from the gadget hash. Outside mode 1001 and outside side missions, it
     * appends "_" and the mode id, so mode 7 saves airstrikes under "current_airstrike_7" while
     * other modes share the plain key.
     */
    private static void saveGadgetNumberInStorage(int gadget, int total) {
        String amount = total + "", key = null;

        if (gadget == StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE) {
            key = "current_adrenaline";
        } else if (gadget == StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE) {
            key = "current_airstrike";
        } else if (gadget == StoreConstants.Gadgets.MachineGunDrone.ID_HASHCODE) {
            key = "current_MachineGunDrone";
        } else if (gadget == StoreConstants.Gadgets.ChaserDrone.ID_HASHCODE) {
            key = "current_ChaserDrone";
        } else if (gadget == StoreConstants.Gadgets.HeavyDrone.ID_HASHCODE) {
            key = "current_HeavyDrone";
        }

        if (LevelInfo.currentGameMode != null && 1001 != LevelInfo.currentGameMode.id && !LevelInfo.currentGameMode.isSideMission)
            key += "_" + LevelInfo.currentGameMode.id;
        Storage.saveData(key, amount);
    }

    public static int getAmountOfGadget(String gadget, Player player) {
        return getAmountOfGadget(PlatformService.getHashCode(gadget), player);
    }

    /**
     * Returns 0 when the gadget has no entry, so a missing gadget and an empty one look the same
     * to callers.
     */
    public static int getAmountOfGadget(int gadget, Player player) {
        if (PlayerInventory.getGadgetSlots(player).containsKey(gadget))
        {
            return PlayerInventory.getGadgetSlots(player).get(gadget);
        }
        return 0;
    }

    /**
     * True only when an entry exists and holds at least the amount asked for; an amount of 0 still
     * needs the entry to exist.
     */
    public static boolean canPlayerUseGadget(int gadget, int amount, Player player) {
        return PlayerInventory.getGadgetSlots(player).containsKey(gadget) && PlayerInventory.getGadgetSlots(player).get(gadget) >= amount;
    }

    public static void addPrimaryGun(Gun g, Player player) {
        PlayerInventory.getInventory(player).addPrimaryGun(g);
    }

    public static void addPistolGun(Gun g) {
    }


    /**
     * The gun argument is not stored; the method only shows the one-time change-gun help prompt
     * while the prologue has not been played.
     */
    public static void addTemporaryGun(Gun g) {
        if (!PlayerProfile.isProloguePlayed && !setOnce) {
            HUDHelpPrompts.activateChangeGun();
            setOnce = true;
        }
    }

    /**
     * Matches by gun ID rather than by object, so any Gun with the same ID counts as present.
     */
    public static boolean isGunInSlot(Gun gun, DictionaryKeyValue<Integer, Gun> slot) {
        return slot.containsKey(gun.ID);
    }


    //disposes the attachment bitmaps and clears the tables
    public static void deallocate() {
        if (purchasedGunAttachment1 != null) {
            Iterator<Integer> i = purchasedGunAttachment1.getIterator();
            while (i.moveNext()) {
                purchasedGunAttachment1._deallocateClass();
                i.removeCurrentElement();
            }
            purchasedGunAttachment1.clear();
        }

        if (purchasedGunAttachment2 != null) {
            Iterator<Integer> i = purchasedGunAttachment2.getIterator();
            while (i.moveNext()) {
                purchasedGunAttachment2.get(i.currentElement()).dispose();
                i.removeCurrentElement();
            }
            purchasedGunAttachment2.clear();
        }

        if (playerMeleeBitmap != null) playerMeleeBitmap.dispose();
        playerMeleeBitmap = null;


    }



    public static PowerUpAnimation getGunAttachment1(int key) {
        return purchasedGunAttachment1.get(key);
    }

    public static Bitmap getGunAttachment2(int key) {
        return purchasedGunAttachment2.get(key);
    }

    public static Bitmap getMeleeAttachment() {
        return playerMeleeBitmap;
    }

    /**
     * Holds the name of the melee weapon rather than a gun object.
     */
    public static String getCurrentMeleeWeapon(Player player) {
        return getInventory(player).currentMeleeWeapon;
    }

    /**
     * Saves to the same Storage key for every player, so the last player to set a weapon decides
     * the stored value.
     */
    public static void setCurrentMeleeWeapon(String currentMeleeWeapon, Player player) {
        getInventory(player).currentMeleeWeapon = currentMeleeWeapon;
        Storage.saveData("savedMeleeGunList1", currentMeleeWeapon);
    }

    /**
     * A null player maps to the shared default Inventory; otherwise the lookup uses the player
     * number that onPlayerCreated registered.
     */
    private static Inventory getInventory(Player player) {
        if (player == null) {
            return defaultPlayerInventory;
        }
        return playerInventoryTable.get(player.playerNumber);
    }

    public static void clearAllSlots(Player player)
    {
        getInventory(player).clearAllSlots();
    }


    public static Gun getCurrentGun(Player player) {
        return getInventory(player).currentGun;
    }

    public static void setCurrentGun(Gun currentGun, Player player) {
        getInventory(player).currentGun = currentGun;
    }

    public static Gun getDefaultGun(Player player) {
        return getInventory(player).defaultGun;
    }

    public static void setDefaultGun(Gun defaultGun, Player player) {
        getInventory(player).defaultGun = defaultGun;
    }


    public static LinkedDictionaryKeyValue<Integer, Integer> getGadgetSlots(Player player) {
        return getInventory(player).gadgetSlots;
    }

    public static void setGadgetSlots(LinkedDictionaryKeyValue<Integer, Integer> gadgetSlots, Player player) {
        getInventory(player).gadgetSlots = gadgetSlots;
    }

    /**
     * With stock above zero, it counts the activation toward the utility-pack event, which fires
     * when the total reaches exactly 12. It then tries the gadget and takes one off the stock only
     * when the gadget really starts. The remaining amount is stored even when nothing was used.
     * With no stock, it opens a purchase instead, except in the prologue of mode 1001. Drones and
     * airstrikes are created for the primary player, not the player passed in.
     */
    public static void activateGadget(int id, Player player) {
        int value = getInventory(player).gadgetSlots.containsKey(id) ? getInventory(player).gadgetSlots.get(id) : 0;
        if (value > 0) {
            PlayerProfile.totalGadgetsPurchased++;
            Storage.saveData("total_gadgets_purchased", PlayerProfile.totalGadgetsPurchased + "");
            if (PlayerProfile.totalGadgetsPurchased == 12) {
                SidePacksManager.triggerEventForActivation("EVENT_UTILITY_PACK");
            }
            if (id == StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE) {
                if (player.activateAdrenaline()) {
                    value--;
                }
            } else if (id == StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE) {
                long currentTime = PlatformService.currentTimeMillis();

                // The airstrike fires in the gameplay view when more than AIRSTRIKE_USAGE_INTERVAL
                // ms have passed, or when it has never been used (time 0). The timestamp below is
                // updated even when nothing fires. So with last use at 10000 ms, a press at 11000
                // does nothing and moves the window to start at 11000.
                if ((GameManager.currentView.ID == Constants.VIEW_GAMEPLAY && currentTime - getInventory(player).lastUsedAirstrikeTime > AIRSTRIKE_USAGE_INTERVAL) ||
                        getInventory(player).lastUsedAirstrikeTime == 0) {

                    EntityCreatorAlphaGuns2.addElementEntityList(PolygonMap.getInstance(), new AirStrikePlane(ViewGameplay.playerQuery.getPrimaryPlayer()), null);

                    value--;

                }
                getInventory(player).lastUsedAirstrikeTime = currentTime;
            } else if (id == StoreConstants.Gadgets.ChaserDrone.ID_HASHCODE) {
                if (ChaserDrone.createChaserDrone(ViewGameplay.playerQuery.getPrimaryPlayer())) {
                    value--;
                }
            } else if (id == StoreConstants.Gadgets.MachineGunDrone.ID_HASHCODE) {
                Drone mgDrone = MachineGunDrone.createMachineGunDrone(ViewGameplay.playerQuery.getPrimaryPlayer());
                if (mgDrone != null) {
                    value--;
                }
            } else if (id == StoreConstants.Gadgets.HeavyDrone.ID_HASHCODE) {
                if (HeavyDrone.createHeavyDrone(ViewGameplay.playerQuery.getPrimaryPlayer())) {
                    value--;
                }
            }
            getInventory(player).gadgetSlots.put(id, value);
            saveGadgetNumberInStorage(id, value);
        } else {
            if (LevelInfo.currentGameMode.id == 1001 && LevelInfo.getCurrentLevel().getID() == Level.PROLOGUE) {
            } else {
                String name = PlatformService.getString(id);
                // Life, adrenaline and airstrike are bought through their "InGame" store entries;
                // other gadgets use their plain names.
                if (name.equals(StoreConstants.Gadgets.ID_LIFE) || name.equals("adrenaline") || name.equals("airstrike")) {
                    name += "InGame";
                }
                ShopManagerV2.purchaseWithBuildTime(name, 100, 0);
            }
        }
    }

    /**
     * Minimum gap in milliseconds between airstrikes, compared against
     * PlatformService.currentTimeMillis differences.
     */
    public static final int AIRSTRIKE_USAGE_INTERVAL = 1300;

    public static void setLastUsedAirstrikeTime(long lastUsedAirstrikeTime, Player player) {
        getInventory(player).lastUsedAirstrikeTime = lastUsedAirstrikeTime;
    }

    public static LinkedDictionaryKeyValue<Integer, Gun> getSlot1(Player player) {
        return getInventory(player).slot1;
    }

    public static void setSlot1(LinkedDictionaryKeyValue<Integer, Gun> slot1, Player player) {
        getInventory(player).slot1 = slot1;
    }

    public static LinkedDictionaryKeyValue<Integer, Gun> getSlot2(Player player) {
        return getInventory(player).slot2;
    }

    public static void setSlot2(LinkedDictionaryKeyValue<Integer, Gun> slot2, Player player) {
        getInventory(player).slot2 = slot2;
    }

    public static LinkedDictionaryKeyValue<Integer, Gun> getSlot3(Player player) {
        return getInventory(player).slot3;
    }

    public static void setSlot3(LinkedDictionaryKeyValue<Integer, Gun> slot3, Player player) {
        getInventory(player).slot3 = slot3;
    }

    public static float getLastUsedAirstrikeTime(Player player)
    {
        return getInventory(player).lastUsedAirstrikeTime;
    }

    public static void setToSlot1(Player player)
    {
        getInventory(player).setToSlot1(player);
    }

    public static void setToSlot2(Player player)
    {
        getInventory(player).setToSlot2(player);
    }

    public static void setToSlot3(Player player)
    {
        getInventory(player).setToSlot3(player);
    }

    /**
     * Per-player state: three gun slots, the equipped and default guns, gadget counts and melee
     * choice. The static methods above only reach it through getInventory.
     */
    static class Inventory {
        public Gun currentGun = null;
        public Gun defaultGun = null;

        // slots will have only capacity of 1
        public LinkedDictionaryKeyValue<Integer, Gun> slot1 = new LinkedDictionaryKeyValue<>();
        public LinkedDictionaryKeyValue<Integer, Gun> slot2 = new LinkedDictionaryKeyValue<>();
        public LinkedDictionaryKeyValue<Integer, Gun> slot3 = new LinkedDictionaryKeyValue<>();

        public ArrayList<String> meleeSlot = new ArrayList<>();
        /**
         * Milliseconds from PlatformService.currentTimeMillis; 0 means no airstrike yet, which
         * lets the first one bypass the interval check.
         */
        public long lastUsedAirstrikeTime;


        public ArrayList<Gun> gunSequnceInGui = new ArrayList<>();

        /**
         * Gadget name hash mapped to the remaining count.
         */
        public LinkedDictionaryKeyValue<Integer, Integer> gadgetSlots = new LinkedDictionaryKeyValue<>();

        public String currentMeleeWeapon;

        public Inventory() {
        }

        /**
         * Replaces the slot and gadget maps with new ones instead of clearing them, so maps handed
         * out earlier through the getters are no longer the inventory's.
         */
        void onGameLaunch() {
            slot1 = new LinkedDictionaryKeyValue<>();
            slot2 = new LinkedDictionaryKeyValue<>();
            slot3 = new LinkedDictionaryKeyValue<>();

            gadgetSlots = new LinkedDictionaryKeyValue<>();
        }

        void clearAllSlots() {
            slot2.clear();
            slot1.clear();
            slot3.clear();
        }

        /**
         * Returns the gun under the first key the iterator yields, which is the only gun when the
         * slot holds one entry.
         */
        public Gun getGun(DictionaryKeyValue<Integer, Gun> slot) {
            Iterator<Integer> i = slot.getIterator();
            i.moveNext();
            return slot.get(i.currentElement());
        }

        public void setToSlot1(Player player)
        {
            if (slot3.size() == 0) {
                if (slot2.size() != 0) {
                    switchGun((Gun) slot2.getAllValues()[0], player);
                }
            } else {
                switchGun((Gun) slot3.getAllValues()[0], player);
            }
        }

        public void setToSlot2(Player player)
        {
            if (slot3.size() == 0) {
                if (slot2.size() != 0) {
                    switchGun((Gun) slot1.getAllValues()[0], player);
                }
            }else
            {
                switchGun((Gun) slot2.getAllValues()[0], player);
            }
        }

        public void setToSlot3(Player player)
        {
            if (slot3.size() == 0) {
                if (slot2.size() != 0) {
                    switchGun((Gun) slot1.getAllValues()[0], player);
                }
            }else {
                switchGun((Gun) slot1.getAllValues()[0], player);
            }
        }

        /*
         Cycles the gun from slot 1 > slot2> slot3
         */
        public void cycleSlots(Player player) {
            // Copies slot1's guns in reverse order into gs. The checks below run in sequence, and
            // a later match overwrites an earlier choice. The current gun in slot1 leads to slot2
            // then slot3, the gun in slot2 leads to slot3, and the gun in slot3 leads back to
            // slot1, or to slot2 if slot1 is empty. If nothing is chosen, it falls back to slot1's
            // gun.
            Object[] temp = slot1.getAllValues();

            Gun[] gs = new Gun[temp.length];

            for (int i = temp.length - 1; i >= 0; i--) {
                gs[temp.length - i - 1] = (Gun) temp[i];
            }
            Gun gun = null;
            if (gs.length > 0 && gs[0] != null && gs[0].equals(currentGun)) //it was in slot 1
            {
                if (gs.length == 2)
                    gun = gs[1];
                if (gun == null)
                    gun = getGun(slot2);
                if (gun == null)
                    gun = getGun(slot3);
            } else if (gs.length > 0 && gs[0] == null)
            {
                gun = getGun(slot2);
                if (gun == null)
                    gun = getGun(slot3);
            }
            if (gs.length == 2 && gs[1] != null && gs[1].equals(currentGun)) //it was in slot 1
            {
                gun = getGun(slot2);
                if (gun == null)
                    gun = getGun(slot3);
            } else if (getGun(slot2) != null && getGun(slot2).equals(currentGun)) // it was in slot 2
            {
                gun = getGun(slot3);
            }
            if (getGun(slot3) != null && getGun(slot3).equals(currentGun)) // it was in slot 3
            {
                if (gs.length > 0)
                {
                    gun = gs[0];
                } else {
                    gun = getGun(slot2);
                }
            }

            if (gun == null) {
                gun = getGun(slot1);
            }

            switchGun(gun, player);
        }

        /**
         * Dereferences currentGun, so a gun must already be equipped. Each gun's hook receives the
         * other gun: the outgoing gun's onSwitchout gets the incoming one and the incoming gun's
         * onSwitchIn gets the outgoing one, both before the swap. The switch sound plays only for
         * players that are not GUI entities.
         */
        public void switchGun(Gun gun, Player player) {
            currentGun.stopAllSounds();
            currentGun.isEquiped = false;
            currentGun.onSwitchout(gun);
            gun.onSwitchIn(currentGun);
            currentGun = null;

            currentGun = gun;
            currentGun.isEquiped = true;
            if (!player.isGUIEntity) {
                SoundManager.play(155, false);
            }
            player.changeGun(currentGun);
        }

        /**
         * At the limit of one primary gun, it evicts the first key before inserting, so slot1
         * always ends up holding just the new gun.
         */
        public void addPrimaryGun(Gun gun) {
            if (slot1.size() >= NO_OF_PRIMARY_GUNS_ALLOWED) {
                Iterator<Integer> i = slot1.getIterator();
                i.moveNext();
                slot1.remove(i.currentElement());
            }
            slot1.put(gun.ID, gun);
        }

        /**
         * A gun already in any slot only gets re-equipped. A new gun fills slot2, then slot3. When
         * both are full, it replaces whichever slot holds the current gun, checking slot1 first,
         * which also wins when slot1 holds the default gun.
         */
        public void pickUpGun(Gun g, Player player) {
            g.onPickUp();
            if (player != null)
            {
                player.changeGun(g);
            }


            if (slot1.containsKey(g.ID) || slot2.containsKey(g.ID) || slot3.containsKey(g.ID)) {
            } else {
                if (slot2.size() == 0) {
                    slot2.put(g.ID, g);
                } else if (slot3.size() == 0) {
                    slot3.put(g.ID, g);
                } else {
                    // Reads currentGun.ID and defaultGun.ID, so both must be set once slots 2 and
                    // 3 are full.
                    if (slot1.containsKey(currentGun.ID) || slot1.containsKey(defaultGun.ID)) {
                        slot1.clear();
                        slot1.put(g.ID, g);
                    } else if (slot2.containsKey(currentGun.ID)) {
                        slot2.clear();
                        slot2.put(g.ID, g);

                    } else if (slot3.containsKey(currentGun.ID)) {
                        slot3.clear();
                        slot3.put(g.ID, g);
                    }
                }
            }


            // Unlike switchGun, this tolerates a null current gun and does not call onSwitchIn on
            // the new gun. It also does not play the switch sound.
            if (currentGun != null) {
                currentGun.onSwitchout(g);
                currentGun.stopAllSounds();
                currentGun.isEquiped = false;
                currentGun = null;
            }
            currentGun = g;
            // Reloads the gun's stats from its store id each time it is picked up, so upgrades
            // take effect on pick-up.
            currentGun.setGunAttributesValueFromJSON(currentGun.storeGunId);
            currentGun.isEquiped = true;
        }


    }
}
