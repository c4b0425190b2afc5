/*
 * Runs the in-game quick shop overlay, which is drawn with a Spine skeleton and holds seven gadget
 * entries tied to named bones of that skeleton. Each frame, the update methods refresh every
 * entry's stock and price and then advance the animation and its collision shapes. While the shop
 * is open, paintQuickShop draws prices, stock badges and wallet balances. Taps from the HUD, or
 * calls to the add methods, reach an entry's onPressed. That method either activates a gadget
 * already owned, starts a purchase, or shows an insufficient-funds dialog. The static itemSelected
 * and purchaseCurrencyCode record the last pressed entry so the ad callbacks can find it.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.customGuiOBjects.DialogBoxView;
import com.taltavik.newgameproject.hud.HUDSlots;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

/**
 * Passes itself to SpineSkeleton as the animation listener, so the skeleton's event and completion
 * callbacks below drive showCross and closing.
 */
public class QuickShop implements AnimationEventListener, AdEventListener {

    public static final float SCALE = .3f;
    public static final int SCALE_CROSS = 2;
    /**
     * Dialog ids passed to showOptionsDialog; onPressed picks the cash id for currency code 1 and
     * the gold id for currency code 0.
     */
    public static final int DIALOG_BOX_ID_NO_CASH = 103202;
    public static final int DIALOG_BOX_ID_NO_GOLD = 103203;
    public static final int DIALOG_BOX_ID_BUY_QUICK_PACK = 103203;
    /**
     * Animation ids come from PlatformService.getHashCode of the animation names, so they can be
     * compared with the ids the skeleton passes back in the listener callbacks.
     */
    public static final int ADRENALINE_PRESS = PlatformService.getHashCode("_adrenaline_press");
    public static final int AIRSTRIKE_PRESS = PlatformService.getHashCode("_airstrike_press");
    public static final int BULLETS_PRESS = PlatformService.getHashCode("_bullets_press");
    public static final int LIFE__PRESS = PlatformService.getHashCode("_life_Press");
    public static final int SHOP = PlatformService.getHashCode("shop");
    public static final int SHOP_IN = PlatformService.getHashCode("_shop_in");
    public static final int SHOP_PRESS = PlatformService.getHashCode("_shop_press");
    public static final int MG_DRONE_PRESS = PlatformService.getHashCode("_MGDrone_press");
    public static final int CHASER_PRESS = PlatformService.getHashCode("_chaserDrone_press");
    public static final int HEAVY_PRESS = PlatformService.getHashCode("_heavyDrone_press");
    /**
     * Holds the ID of the last entry pressed, including any InGame suffix; onAdShownEvent calls
     * equals on it, so a press must happen before any ad reward arrives.
     */
    public static String itemSelected;
    public static int purchaseCurrencyCode;
    /**
     * Never assigned here; it must be set before painting with showCross true, because every price
     * and balance string is measured and drawn with it.
     */
    public static GameFont font;

    /**
     * Keyed by each entry's bounding-box name; the add methods look entries up by these same
     * literal keys, so renaming one side breaks the other.
     */
    DictionaryKeyValue<String, ItemsBonePositionPrice> listOfItems = new DictionaryKeyValue<>();
    public boolean isShopOpen;
    /**
     * Becomes true only when animation event 111 fires and is cleared on close, so prices and
     * balances appear only after that point in the open animation.
     */
    private boolean showCross;
    public SpineSkeleton animation;
    public CollisionSpine collisionSpine;
    /**
     * World positions of these two bones are the centres for the cash and gold balance text.
     */
    private Bone rcDisplayBone;
    private Bone pcDisplayBone;

    /**
     * Guards _deallocateClass against re-entry while it runs; it is reset at the end, so a later
     * call runs the teardown again.
     */
    boolean blockDeallocation = false;

    public static void _deallocateStatic() {

    }

    /**
     * Order matters here: bitmaps load before the skeleton is built, and the skeleton must exist
     * before initializeValues, because each entry constructor looks up its bones on it. The three
     * frame updates plus the collision update settle the SHOP pose and bounding boxes before the
     * first paint.
     */
    public QuickShop() {

        BitmapCacher.loadQuickShop();
        this.animation = new SpineSkeleton(this, BitmapCacher.quickShopResources);
        this.collisionSpine = new CollisionSpine(this.animation.skeleton);
        rcDisplayBone = this.animation.skeleton.findBone("cash");
        pcDisplayBone = this.animation.skeleton.findBone("gold");
        initializeValues();
        animation.setAnimation(SHOP, false);
        this.animation.updateFrame();
        this.animation.updateFrame();
        this.animation.updateFrame();
        collisionSpine.update();
        animation.skeleton.setPosition(GameManager.screenWidth * .95f, GameManager.screenHeight * .5f);
        // This replaces the x set on the line above, so the skeleton ends at the screen centre.
        animation.skeleton.setPosition(GameManager.screenWidth * .5f, GameManager.screenHeight * .5f);
    }

    /**
     * Disposes the animation and collision shapes and drops the bone references, leaving the
     * object unusable until it is built again.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (this.collisionSpine != null) this.collisionSpine._deallocateClass();
        this.collisionSpine = null;

        this.pcDisplayBone = null;

        if (this.animation != null) this.animation.dispose();
        this.animation = null;

        this.rcDisplayBone = null;
        blockDeallocation = false;
    }

    /**
     * Arguments are, in order: bounding-box key, cross bone, amount bone, name used as ID, gadget
     * hash, instant-use flag, notification bone, and ad limit. Bullets and life pass false for
     * instant use, so onPressed never activates them directly and always takes the purchase path.
     */
    private void initializeValues() {
        ItemsBonePositionPrice adrenaline = new ItemsBonePositionPrice(
                "adrenaline",
                "adrenaline",
                "bone5",
                "adrenaline",
                StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE,
                true,
                "bone6",
                2
        );

        ItemsBonePositionPrice airStrike = new ItemsBonePositionPrice(
                "airstrike",
                "airstrike",
                "bone4",
                "airstrike",
                StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE,
                true,
                "bone9",
                2
        );

        ItemsBonePositionPrice bullets = new ItemsBonePositionPrice(
                "bullets",
                "bullets",
                "bone3",
                StoreConstants.Gadgets.ID_BULLETS,
                -999,
                false,
                "bone10",
                2
        );

        // Life's ad limit is 0, so nofAdShow < maxNoOfAdToShow is never true for it, and an
        // unaffordable press goes straight to the second dialog branch.
        ItemsBonePositionPrice life = new ItemsBonePositionPrice(
                "life",
                "life",
                "bone2",
                StoreConstants.Gadgets.ID_LIFE,
                -999,
                false,
                "bone15",
                0
        );

        ItemsBonePositionPrice mgDrone = new ItemsBonePositionPrice(
                "mgDrone",
                "MGDrone",
                "bone12",
                "machineGunDrone",
                StoreConstants.Gadgets.MachineGunDrone.ID_HASHCODE,
                true,
                "bone13",
                2
        );

        ItemsBonePositionPrice chaseDrone = new ItemsBonePositionPrice(
                "chaserdrone",
                "chaserDrone",
                "bone7",
                "chaserDrone",
                StoreConstants.Gadgets.ChaserDrone.ID_HASHCODE,
                true,
                "bone11",
                2
        );

        ItemsBonePositionPrice hevyDrone = new ItemsBonePositionPrice(
                "energydrone",
                "heavyDrone",
                "bone8",
                "heavyDrone",
                StoreConstants.Gadgets.HeavyDrone.ID_HASHCODE,
                true,
                "bone14",
                2
        );

        // Keys are unique, so all seven entries are kept.
        listOfItems.put(adrenaline.boundingboxName, adrenaline);
        listOfItems.put(airStrike.boundingboxName, airStrike);
        listOfItems.put(bullets.boundingboxName, bullets);
        listOfItems.put(life.boundingboxName, life);
        listOfItems.put(mgDrone.boundingboxName, mgDrone);
        listOfItems.put(chaseDrone.boundingboxName, chaseDrone);
        listOfItems.put(hevyDrone.boundingboxName, hevyDrone);
    }

    /**
     * Entries refresh before the animation advances, so this frame's prices and stock match what
     * paint draws. Paid builds clear the frame2 attachment on every frame.
     */
    public void updateQuickShop() {
        Iterator<String> iterator = listOfItems.getIterator();
        while (iterator.moveNext()) {
            listOfItems.get(iterator.currentElement()).update();
        }
        this.animation.updateFrame();
        this.collisionSpine.update();
        if (Game.isPaid) {
            this.animation.skeleton.setAttachment("frame2", null);
        }
    }

    /**
     * Same steps as updateQuickShop.
     */
    public void updateQuickShop2() {
        Iterator<String> iterator = listOfItems.getIterator();
        while (iterator.moveNext()) {
            listOfItems.get(iterator.currentElement()).update();
        }
        this.animation.updateFrame();
        this.collisionSpine.update();
        if (Game.isPaid) {
            this.animation.skeleton.setAttachment("frame2", null);
        }
    }

    /**
     * Nothing draws before the prologue is played or while the shop is closed. The order is
     * skeleton, collision shapes at the origin, entries, then balances on top.
     */
    public void paintQuickShop(PolygonSpriteBatch polygonSpriteBatch) {
        if (!PlayerProfile.isProloguePlayed) {
            return;
        }
        if (!isShopOpen) {
            return;
        }
        SpineSkeleton.paint(polygonSpriteBatch, animation.skeleton);
        this.collisionSpine.paint(polygonSpriteBatch, Point.Zero);
        Iterator<String> iterator = listOfItems.getIterator();
        while (iterator.moveNext()) {
            listOfItems.get(iterator.currentElement()).paint(polygonSpriteBatch);
        }
        if (showCross) {

            // Text is centred on the bone: x = boneX - width * SCALE / 2, so a 100-unit-wide
            // string starts 15 units left of the bone. The cash balance uses currency 1 with no
            // symbol.
            font.drawString(polygonSpriteBatch, " " + Utility.addKiloMillionSuffix((int) PlayerWallet.getCredits(1)), rcDisplayBone.getWorldX() -  font.stringWidth(" " + Utility.addKiloMillionSuffix((int) PlayerWallet.getCredits(1))) * SCALE / 2, rcDisplayBone.getWorldY() - font.stringHeight()  * SCALE / 2, SCALE);
            if (!Game.isPaid) {
                // The gold balance, currency 0, is prefixed with the gold symbol and is left out
                // in paid builds.
                font.drawString(polygonSpriteBatch, GameFont.SYMBOL_GOLD + " " + Utility.addKiloMillionSuffix((int) PlayerWallet.getCredits(0)), pcDisplayBone.getWorldX() - font.stringWidth(GameFont.SYMBOL_GOLD + " " + Utility.addKiloMillionSuffix((int) PlayerWallet.getCredits(0))) * SCALE / 2, pcDisplayBone.getWorldY() - font.stringHeight()  * SCALE / 2, SCALE);
            }
        }
    }

    /**
     * A rewarded ad counts against the ad allowance of the currently selected item.
     */
    @Override
    public void rewardUserEvent() {
        onAdShownEvent();
    }

    @Override
    public void animationEventOfSkeleton(int animationId, float duration, String eventString) {
        // Only animation id 111 reveals the prices; no other event sets showCross.
        if (animationId == 111) {
            showCross = true;
        }
    }

    @Override
    public void animationInterruptedOfSkeleton(int animationId, int loopCount) {
    }

    @Override
    public void animationStateCompleteOfSkeleton(int animationID) {
        // When the open, close or idle shop animation finishes, the shop stays in its state.
        // Completion of any other animation on this skeleton closes the shop.
        if (animationID != SHOP_PRESS && animationID != SHOP_IN && animationID != SHOP) {
            closeShop();
        }
    }

    @Override
    public void noInternetEvent() {

    }

    /**
     * Increments the counter of every entry whose ID matches itemSelected. Because IDs carry the
     * InGame suffix, the match depends on the game mode when the entries were built.
     */
    public void onAdShownEvent() {
        Iterator<String> iterator = listOfItems.getIterator();
        while (iterator.moveNext()) {
            if (itemSelected.equals(listOfItems.get(iterator.currentElement()).ID)) {
                listOfItems.get(iterator.currentElement()).nofAdShow++;
            }
        }
    }

    @Override
    public void noAdDownloadedEvent() {

    }

    @Override
    public void shownEvent() {

    }

    public void pointerPressed(int x, int y) {

    }

    /**
     * Disposes without nulling the references, so neither update nor paint may run on this
     * instance afterwards.
     */
    public void deallocate() {
        if(animation != null)animation.dispose();
        if (collisionSpine != null) collisionSpine.deallocate();
    }

    /**
     * Toggles the shop. Opening first switches the gameplay screen state and hides the HUD gadget
     * slots; closeShop reverses both.
     */
    public void quickShopPressed() {
        SoundManager.play(157, false);
        if (isShopOpen) {
            closeShop();
        } else {
            ViewGameplay.setQuickShopScreenSteam();
            HUDSlots.hideGadgetsSlots = true;
            openShop();
        }
    }

    /**
     * isShopOpen must be set before painting can happen, since paintQuickShop returns early while
     * it is false.
     */
    public void openShop() {
        isShopOpen = true;
        animation.setAnimation(SHOP_PRESS, false);
    }

    /**
     * Resets showCross so the next opening hides prices until event 111 fires again, then plays
     * SHOP_IN, which does not trigger another close on completion.
     */
    private void closeShop() {
        ViewGameplay.setScreen(null);
        HUDSlots.hideGadgetsSlots = false;
        isShopOpen = false;
        showCross = false;
        animation.setAnimation(SHOP_IN, false);
        if (Game.isFireTvBuild) {
            ViewGameplay.setScreen(null);
        }
    }

    public void userSelectionReceived(int tag, int key) {

    }

    /**
     * The int id is turned into a string and, in mode 1001 or side missions, given the same InGame
     * suffix the entries use, so it matches their IDs. Gold entries get the gold symbol as a
     * prefix, and an owned item returns its "Free" text. It returns "0" when nothing matches.
     */
    public String getPriceString(int itemId) {
        String id = PlatformService.getString(itemId);
        if (LevelInfo.currentGameMode.id == 1001 || LevelInfo.currentGameMode.isSideMission) {
            id = id + "InGame";
        }
        Iterator<String> iterator = listOfItems.getIterator();
        while (iterator.moveNext()) {
            if (id.equals(listOfItems.get(iterator.currentElement()).ID)) {
                return ((listOfItems.get(iterator.currentElement()).purchaseCurrencyCode == 0) ? GameFont.SYMBOL_GOLD : "") + listOfItems.get(iterator.currentElement()).price;
            }
        }
        return "0";
    }

    /**
     * Uses the same ID matching as getPriceString and presses every matching entry; an unknown id
     * does nothing.
     */
    public void onClickOnHudItem(int itemID) {

        String id = PlatformService.getString(itemID);
        if (LevelInfo.currentGameMode.id == 1001 || LevelInfo.currentGameMode.isSideMission) {
            id = id + "InGame";
        }
        Iterator<String> iterator = listOfItems.getIterator();
        while (iterator.moveNext()) {
            if (id.equals(listOfItems.get(iterator.currentElement()).ID)) {
                listOfItems.get(iterator.currentElement()).onPressed();
            }
        }
    }

    /**
     * These keys must equal the bounding-box names given in initializeValues.
     */
    public void addLife() {
        listOfItems.get("life").onPressed();
    }

    public void addMGDrone() {
        listOfItems.get("mgDrone").onPressed();
    }

    public void addChaserDrone() {
        listOfItems.get("chaserdrone").onPressed();
    }

    public void addHeavyDrone() {
        listOfItems.get("energydrone").onPressed();
    }

    public void addBullets() {
        listOfItems.get("bullets").onPressed();
    }

    /**
     * Holds one gadget's bones, its suffixed and plain IDs, its cached price text, its stock, its
     * currency and its ad allowance; it reads the outer class's animation, showCross and
     * isShopOpen.
     */
    public class ItemsBonePositionPrice {
        Bone crossPosBone;
        Bone amountPosBone;
        Bone notificationBone;
        String boundingboxName;
        /**
         * Carries the InGame suffix in mode 1001 or side missions; it is used for pricing,
         * purchase and limit messages.
         */
        String ID;
        /**
         * Stays unsuffixed and is used for inventory amounts and the max-limit check.
         */
        String plainID;
        boolean alreadyInUse;
        String price;
        boolean restrictBuy;
        String kiloMiliPrice = "";
        int amount;
        int hashcodeID;
        boolean considerInstantBuyAndUse;
        final int maxNoOfAdToShow;
        private int nofAdShow;
        /**
         * 0 means gold and is shown with the gold symbol; any other value uses the cash dialog and
         * no symbol.
         */
        private int purchaseCurrencyCode = 0;

        /**
         * In mode 1001 or side missions, only adrenaline and bullets pay in cash and the rest keep
         * gold. Outside those modes everything starts as cash. Paid builds force cash whatever
         * came before.
         */
        public ItemsBonePositionPrice(String boundingboxName, String crossPosBoneName, String amountPosBoneName, String Name, int hashcodeID, boolean considerInstantBuyAndUse, String notificatioBoneName, int maxNoOfAd) {
            this.boundingboxName = boundingboxName;
            this.crossPosBone = animation.skeleton.findBone(crossPosBoneName);
            this.amountPosBone = animation.skeleton.findBone(amountPosBoneName);
            this.notificationBone = animation.skeleton.findBone(notificatioBoneName);
            this.ID = Name;
            this.plainID = Name;
            if (LevelInfo.currentGameMode.id == 1001 || LevelInfo.currentGameMode.isSideMission) {
                this.ID += "InGame";
            }
            this.hashcodeID = hashcodeID;
            // setCost runs while amount is still 0, so the first price is never "Free". update
            // calls setAmount first, so later prices follow the stock.
            setCost();
            setAmount();
            this.considerInstantBuyAndUse = considerInstantBuyAndUse;
            maxNoOfAdToShow = maxNoOfAd;
            if ((1001 == LevelInfo.currentGameMode.id) || (LevelInfo.currentGameMode.isSideMission)) {
                if (plainID.equals("adrenaline") || plainID.equals(StoreConstants.Gadgets.ID_BULLETS))
                    purchaseCurrencyCode = 1;
            } else {
                purchaseCurrencyCode = 1;
            }
            if (ID == "chaserDrone" || ID == "heavyDrone") {
                purchaseCurrencyCode = 0;
            }

            if(Game.isPaid ){
                purchaseCurrencyCode = 1;
            }
            // In those modes the counter starts at its limit; for mgDrone, with limit 2, it starts
            // at 2, so the first dialog branch is skipped.
            if ((1001 == LevelInfo.currentGameMode.id) || (LevelInfo.currentGameMode.isSideMission)) {
                nofAdShow = maxNoOfAdToShow;
            }
        }

        public void update() {
            setAmount();
            setCost();
            restrictBuy();
        }

        private void restrictBuy() {
        }

        private void setAmount() {
            amount = PlayerInventory.getAmountOfGadget(plainID, ViewGameplay.playerQuery.getPrimaryPlayer());
        }

        /**
         * kiloMiliPrice is derived while price is still numeric, so parseInt succeeds. Only
         * afterwards may price be replaced with "Free" when stock is above 0.
         */
        private void setCost() {
            String ID_s = ID;
            price = "" + (int) InformationCenter.getPrice(ID_s, 100, purchaseCurrencyCode);
            kiloMiliPrice = Utility.addKiloMillionSuffix(Integer.parseInt(price));
            if (amount > 0) {
                price = "Free";
            }
        }

        /**
         * Stores this entry's ID and currency into the statics first, so dialog and ad callbacks
         * refer to this press even when it returns early.
         */
        public void onPressed() {

            itemSelected = ID;
            QuickShop.purchaseCurrencyCode = this.purchaseCurrencyCode;

            // Bullets are refused, with a toast, when there is no gun to refill.
            if (itemSelected.contains(StoreConstants.Gadgets.ID_BULLETS)) {
                if (ScreenPause.gunToRefill == null) {
                    SoundManager.play(152, false);
                    com.taltavik.riextensions.utilities.Utility.showToast("Ammo Full!", 4000);
                    return;
                }
            } else if (ID.contains("airstrike") && !(PlatformService.currentTimeMillis() - PlayerInventory.getLastUsedAirstrikeTime(ViewGameplay.playerQuery.getPrimaryPlayer()) > 1300.0F)) {
                // An airstrike used shortly before is still running
                if (!(PlayerInventory.getLastUsedAirstrikeTime(ViewGameplay.playerQuery.getPrimaryPlayer()) == 0)) {
                    // A previous use gives a non-zero time. For example, if it was used 1000 ms
                    // ago, then 1000 > 1300 is false, so the press is rejected.
                    SoundManager.play(152, false);
                    return;
                }
            }
            // The buy is restricted: unless the item is already in use or affordable, a dialog
            // follows, and the method always returns without buying.
            if (restrictBuy) {
                SoundManager.play(152, false);
                if (!alreadyInUse && !PlayerWallet.canSpend(InformationCenter.getPrice(ID, 100, purchaseCurrencyCode), purchaseCurrencyCode)) {
                    // Below the ad limit, the dialog is shown and the cross of the first GUI
                    // element is made visible; this cast requires that element to be a
                    // DialogBoxView.
                    if (nofAdShow < maxNoOfAdToShow) {
                        int dialogType = DIALOG_BOX_ID_NO_GOLD;
                        String msg = "";
                        if (purchaseCurrencyCode == 0) {
                            msg = GameFont.SYMBOL_GOLD;
                        } else {
                            dialogType = DIALOG_BOX_ID_NO_CASH;
                        }
                        PlatformService.showOptionsDialog(dialogType, "Insufficient Cash.", "You do not have sufficient " + msg, new String[]{"OK"});
                        ((DialogBoxView) GameManager.currentView.getGuiList().elementAt(0)).cross.visible = true;
                    } else {
                        // Once the ad limit is used up, the dialog appears only after the
                        // prologue; before it, the press only plays a sound.
                        if (!PlayerProfile.isProloguePlayed) {
                            SoundManager.play(152, false);
                            return;
                        }

                        int dialogType = DIALOG_BOX_ID_NO_GOLD;
                        String msg = "";
                        if (purchaseCurrencyCode == 0) {
                            msg = GameFont.SYMBOL_GOLD;
                        } else {
                            dialogType = DIALOG_BOX_ID_NO_CASH;
                        }
                        PlatformService.showOptionsDialog(dialogType, "Insufficient Cash.", "You do not have sufficient " + msg, new String[]{"OK"});
                    }
                }
                return;
            } else if (considerInstantBuyAndUse && PlayerInventory.getAmountOfGadget(plainID, ViewGameplay.playerQuery.getPrimaryPlayer()) > 0) {
                SoundManager.play(153, false);
                PlayerInventory.activateGadget(hashcodeID, ViewGameplay.playerQuery.getPrimaryPlayer());
            } else {
                // When the wallet can't cover the price, a sound plays, but the purchase call
                // below still follows unless the maximum count is reached.
                if (!PlayerWallet.canSpend(InformationCenter.getPrice(ID, 100, purchaseCurrencyCode), purchaseCurrencyCode)) {
                    SoundManager.play(152, false);
                }

                // The limit check uses plainID, while the purchase and the message use the
                // suffixed ID.
                if (InformationCenter.checkIfMaxLimitHasReached(plainID) == false) {
                    ShopManagerV2.purchaseWithBuildTime(ID, 100, purchaseCurrencyCode);
                } else {
                    PlatformService.showMessageBox("Sorry.", "Maximum " + InformationCenter.getMaxNumberAllowed(ID) + " " + InformationCenter.getPluralDisplayName(ID) + " allowed.");
                }
            }
        }

        /**
         * Nothing is drawn until event 111 sets showCross, and then only while the shop is open.
         */
        public void paint(PolygonSpriteBatch polygonSpriteBatch) {
            if (!showCross) {
                return;
            }
            if (isShopOpen) {
                String currencySymbol = "";
                if (purchaseCurrencyCode == 0) {
                    currencySymbol = GameFont.SYMBOL_GOLD;
                } else {
                    currencySymbol = "";
                }
                // Owned items show "Free". Otherwise the shortened price is shown, prefixed with
                // the gold symbol when the currency is 0.
                if (price.equals("Free")) {
                    font.drawString(polygonSpriteBatch, currencySymbol + " " + price, amountPosBone.getWorldX() - font.stringWidth(" " + price) * SCALE / 2, amountPosBone.getWorldY() - font.stringHeight() * SCALE / 2, SCALE);
                } else {
                    font.drawString(polygonSpriteBatch, currencySymbol + kiloMiliPrice, amountPosBone.getWorldX() - font.stringWidth(" " + kiloMiliPrice) * SCALE / 2, amountPosBone.getWorldY() - font.stringHeight() * SCALE / 2, SCALE);
                }

                boolean isRestricted = restrictBuy;
                // A badge with the stock count, as "x" followed by the shortened amount, is
                // centred on the notification bone only when stock is above 0.
                if (amount > 0) {
                    Bitmap.drawBitmap(polygonSpriteBatch, BitmapCacher.notificatioBase, notificationBone.getWorldX() - BitmapCacher.notificatioBase.getWidth() / 2, notificationBone.getWorldY() - BitmapCacher.notificatioBase.getHeight() / 2);
                    font.drawString(polygonSpriteBatch, "x " + Utility.addKiloMillionSuffix(amount), notificationBone.getWorldX() - font.stringWidth("x " + Utility.addKiloMillionSuffix(amount)) * SCALE / 2, notificationBone.getWorldY() - font.stringHeight() * SCALE / 2, SCALE);
                }
            }
        }
    }
}
