/*
 * A scrolling store-entry button. It draws a Spine decoration, a looping star animation, the
 * product name, price and icon, and for some item types a total line and a "popular" badge. A
 * click becomes either an ad request or a purchase confirmation. The fonts and the badge bitmap
 * are static and shared by all instances: the constructor loads them when absent and
 * _deallocateStatic disposes them. enter binds the button to a product id, pulling description,
 * price text and display name from InformationCenter and building the single "askUser" action.
 * Painting places text and icon from the world positions and scale of three bones in the
 * decoration skeleton, so layout follows its animation.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.customDecorations.GUIButtonScrollable;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

public class IAPGUIButtonScrollable extends GUIButtonScrollable {
    /**
     * Uniform scale applied to the decoration and multiplied into the icon scale when painting.
     */
    public static final float SCALE_X = 0.85f;
    private static GameFont gameFont, priceFont;
    public static Bitmap popular;
    float scaleForPopular = 0.8f;
    String symbol;
    boolean blockDeallocation = false;
    private boolean showPopular;
    private Bitmap itemBitmap;
    private String productDescription, displayName, productPrice;
    private float nameFontScale = 0.9f;
    protected SpineSkeleton starsSkeleton;
    private Bone priceBone;
    private Bone nameBone;
    private Bone scalingBone;
    private boolean isProductPurchased;
    private Bitmap noAdBitmap;

    public IAPGUIButtonScrollable(SkeletonResources skeltonResources, EntityMapInfo entityMapInfo, int stage, int layer) {
        super(skeltonResources, entityMapInfo, stage, layer);
        // Prices are looked up with attribute 100 and currency code 0.
        referencingAttribute = 100;
        referencingCurrencyCode = 0;
        // One-slot action array filled by enter; doAction runs only this exact array.
        action = new ButtonAction[1];
        // Registers the button under its name in the shared entity table.
        PolygonMap.entityNameTable.put(name, this);
        isAdditive = false;
        if (popular == null) {
            popular = new Bitmap("Images/GUI/popular");
        }

        // Loads the fonts only when none exist. In paid builds the price shares the name font
        // object, which _deallocateStatic must handle to avoid a double dispose. A load failure is
        // printed and leaves the fonts null.
        if (gameFont == null) {
            try {
                gameFont = new GameFont("fonts/IAPPrice/font");

                if (Game.isPaid) {
                    priceFont = gameFont;
                } else {
                    priceFont = new GameFont("fonts/IAPPrice/priceFont");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (starsSkeleton == null) {
            // Creates the looping star animation at half scale.
            starsSkeleton = new SpineSkeleton(this, new SkeletonResources("Images/GUI/storeItemAssets/stars", 0.5f));
        }

        starsSkeleton.setAnimation("stars", true);

        decorationAnimation.setScale(SCALE_X, SCALE_X);

        // The "button", "bone" and "main" bones anchor the price text, the name text and the icon
        // scale during painting.
        priceBone = decorationAnimation.animation.skeletonAnimation.skeleton.findBone("button");
        nameBone = decorationAnimation.animation.skeletonAnimation.skeleton.findBone("bone");
        scalingBone = decorationAnimation.animation.skeletonAnimation.skeleton.findBone("main");

        // Uses the shared cached bitmap; _deallocateClass checks identity so it does not dispose
        // it.
        noAdBitmap = BitmapCacher.noAdBItmap;
    }

    public static void _initStatic() {
        // Drops the font references without disposing them, so the next constructor loads fresh
        // fonts.
        gameFont = null;
        priceFont = null;
    }

    public static void _deallocateStatic() {
        if (gameFont != null) {
            gameFont.dispose();
        }
        // priceFont may be the same object as gameFont, so it is cleared first and the shared font
        // is disposed once.
        if (priceFont == gameFont) {
            priceFont = null;
        }
        gameFont = null;

        if (priceFont != null) {
            priceFont.dispose();
        }
        priceFont = null;

        if (popular != null) {
            popular.dispose();
        }
        popular = null;
    }

    @Override
    public boolean checkIfPositionIsInsideButton(float x, float y) {
        // A hit counts only when the decoration reports the box named "boundingBox", ignoring
        // case.
        if (decorationAnimation.collision.getCollidedBoundingBox(x, y).equalsIgnoreCase("boundingBox")) {
            return true;
        }
        return false;
    }

    @Override
    public void updateButton() {
        super.updateButton();
        // Collision boxes are refreshed each update so hit tests follow the animation, and the
        // stars follow the decoration's position.
        decorationAnimation.collision.update();
        starsSkeleton.skeleton.setPosition(decorationAnimation.position.x, decorationAnimation.position.y);
        starsSkeleton.updateFrame();
    }

    public void enter(String item, int pageScrollIndex, JsonValue itemJson) {
        super.enter(item, pageScrollIndex, itemJson);
        decorationAnimation.justHidePaint = false;
        referencingItem = item;
        itemBitmap = GUIData.getStoreItemImage(referencingItem);

        productDescription = InformationCenter.getProductDescription(referencingItem);
        // Strips "Cash" and "cash" and replaces "Gold" with the gold symbol, e.g. "500 Gold"
        // becomes "500 " followed by the symbol.
        productDescription = productDescription.replace("Cash", "");
        productDescription = productDescription.replace("cash", "");
        productDescription = productDescription.replace("Gold", GameFont.SYMBOL_GOLD);
        InformationCenter.getIAPCurrecyCode(referencingItem);

        String ADCurrencySymbol = GameFont.SYMBOL_GOLD;

        // Paid builds drop the fractional part of the price, e.g. 49.9 is shown as 49; other
        // builds show the value as returned.
        if (Game.isPaid) {
            productPrice = ADCurrencySymbol + " " + (int) (InformationCenter.getPrice(referencingItem, referencingAttribute, referencingCurrencyCode));
        } else {
            productPrice = ADCurrencySymbol + " " + InformationCenter.getPrice(referencingItem, referencingAttribute, referencingCurrencyCode);
        }
        // Price text containing "-1" becomes "Free", and an owned item shows "Purchased" whatever
        // its price.
        if (productPrice.contains("-1")) {
            productPrice = "Free";
        }
        if (InformationCenter.isItemPurchased(referencingItem)) {
            productPrice = "Purchased";
        }


        displayName = InformationCenter.getDisplayName(item);

        // The askUser argument holds '^'-separated fields: a number, a title, the message with
        // description and price, and the follow-up "purchase>normalPurchase". The word itemName
        // stays in the text as written.
        action[0] = ButtonAction.getAction("askUser", "2005^Purchase itemName?^" + productDescription + "\n\nDo you wish to purchase itemName?\nCost: " + productPrice + ".^purchase" + ">normalPurchase", this);
        showPopular = false;
        // Only the product id "CashPack5" gets the badge.
        if (referencingItem.equals("CashPack5") || referencingItem.equals("CashPack5")) {
            showPopular = true;
        }
    }

    @Override
    public void updateObjectBounds() {
        // Bounds are the animation size scaled around position, e.g. width 200 at scaleX 0.85
        // gives left = x - 85 and right = x + 85.
        left = position.x - decorationAnimation.animation.getWidth() * getScaleX() / 2;
        right = position.x + decorationAnimation.animation.getWidth() * getScaleX() / 2;
        top = position.y - decorationAnimation.animation.getHeight() * getScaleY() / 2;
        bottom = position.y + decorationAnimation.animation.getHeight() * getScaleY() / 2;
    }

    @Override
    public void onGUIExternalEvent(int message) {
        super.onGUIExternalEvent(message);
        // Refreshes the price label after any external event once the item is owned.
        if (InformationCenter.isItemPurchased(referencingItem)) {
            productPrice = "Purchased";
        }
    }

    public void paintGUIEntity(PolygonSpriteBatch batch, Point cameraOffset) {

        decorationAnimation.paint(batch, cameraOffset);

        // Icon scale follows the animated X scale of the "main" bone, e.g. 1.1 times 0.85 gives
        // 0.935.
        scale = scalingBone.getScaleX() * SCALE_X;

        SpineSkeleton.paint(batch, starsSkeleton.skeleton, cameraOffset);
        // The name is centred on the "bone" bone, shifted by one space width and offset by half
        // the scaled line height.
        gameFont.drawString(batch, displayName, nameBone.getWorldX() - cameraOffset.x - IAPGUIButtonScrollable.gameFont.stringWidth(displayName) / 2 + IAPGUIButtonScrollable.gameFont.stringWidth(" "), nameBone.getWorldY() - cameraOffset.y - gameFont.stringHeight() / 2 * nameFontScale, nameFontScale);
        // The price is centred on the "button" bone, using gameFont for its width and height even
        // though priceFont draws it.
        priceFont.drawString(productPrice, batch, priceBone.getWorldX() - cameraOffset.x - IAPGUIButtonScrollable.gameFont.stringWidth(productPrice) / 2, priceBone.getWorldY() - cameraOffset.y - IAPGUIButtonScrollable.gameFont.stringHeight() / 2);
        {
            // Ad products show the no-ad bitmap while no video ad is available. Every icon is
            // placed 0.4 of its scaled width left of position and vertically centred.
            if (referencingItem != null && (referencingItem.equals(("WatchAdCash")) || (referencingItem.equals("WatchAdGold")))) {
                if (Game.isVideoAdAvailable()) {
                    Bitmap.drawBitmap(batch, itemBitmap, position.x - cameraOffset.x - (itemBitmap.getWidth() * scale) * 0.4f, position.y - cameraOffset.y - (itemBitmap.getHeight() * scale) / 2, 0, 0, 0, scale, scale, 255);
                } else {
                    Bitmap.drawBitmap(batch, noAdBitmap, position.x - cameraOffset.x - (noAdBitmap.getWidth() * scale) * 0.4f, position.y - cameraOffset.y - (noAdBitmap.getHeight() * scale) / 2, 0, 0, 0, scale, scale, 255);
                }
            } else {
                Bitmap.drawBitmap(batch, itemBitmap, position.x - cameraOffset.x - (itemBitmap.getWidth() * scale) * 0.4f, position.y - cameraOffset.y - (itemBitmap.getHeight() * scale) / 2, 0, 0, 0, scale, scale, 255);
            }
        }
        if (referencingItem != null) {
            // Item types 3 and 2 show a total line: type 3 with no symbol, type 2 with the gold
            // symbol. The level-0 attribute value must parse as an integer before it is shortened
            // with a suffix. The line sits 0.65 of the animation height from the name bone.
            if (InformationCenter.getItemType(referencingItem) == 3 || InformationCenter.getItemType(referencingItem) == 2) {
                if (InformationCenter.getItemType(referencingItem) == 3) {
                    symbol = "";
                } else {
                    symbol = GameFont.SYMBOL_GOLD;
                }
                if (showPopular) {
                    // The badge is drawn at fixed 0.8 scale, 1.5 scaled widths left of position.
                    Bitmap.drawBitmap(batch, popular, position.x - cameraOffset.x - (popular.getWidth() * scaleForPopular) * 1.5f, position.y - cameraOffset.y - (popular.getHeight() * scaleForPopular), 0, 0, 0, scaleForPopular, scaleForPopular);
                }
                String amount = "Total = " + symbol + " " + Utility.addKiloMillionSuffix(Integer.parseInt(InformationCenter.getCurrentLevelValueOfAttribute(0, referencingItem)));
                gameFont.drawString(batch, amount, priceBone.getWorldX() - gameFont.stringWidth(amount) / 2 * nameFontScale - cameraOffset.x, nameBone.getWorldY() + decorationAnimation.animation.getHeight() * .65f - cameraOffset.y - gameFont.stringHeight() / 2 * nameFontScale, nameFontScale);
            }
        }
    }

    @Override
    public void _deallocateClass() {
        // Guard so a nested call during super._deallocateClass returns at once; reset afterwards.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (starsSkeleton != null) {
            starsSkeleton.dispose();
        }
        starsSkeleton = null;
        // The shared cached no-ad bitmap is never disposed here, only a separate one.
        if (noAdBitmap != null && noAdBitmap != BitmapCacher.noAdBItmap) {
            noAdBitmap.dispose();
        }
        noAdBitmap = null;
        itemBitmap = null;
        priceBone = null;
        scalingBone = null;
        nameBone = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void doAction(ButtonAction[] action) {
        if (action == null) {
            return;
        }
        // Ad products skip the action list and purchase checks: they play the forward sound and
        // request an ad tagged "CashBuy" or "GoldBuy". Any non-null array triggers this.
        if (referencingItem.equals("WatchAdCash")) {
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            Game.showAd(referencingItem, "CashBuy");
            return;
        } else if (referencingItem.equals("WatchAdGold")) {
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            Game.showAd(referencingItem, "GoldBuy");
            return;
        }
        // Array equals is identity, so only the button's own action array gets past this check.
        if (action.equals(this.action)) {
            if (!InformationCenter.isItemPurchased(referencingItem)) {
                // Paid builds check the wallet in the given currency first; other builds go
                // straight to the confirmation action.
                if (Game.isPaid && !PlayerWallet.canSpend(InformationCenter.getPrice(referencingItem, referencingAttribute, referencingCurrencyCode), referencingCurrencyCode)) {
                    PlatformService.showMessageBox("Insufficient Currency", "You don't have sufficient currency to purchase this product");
                    return;
                }
                for (int i = 0; i < action.length; i++) {
                    action[i].execute(PolygonMap.getInstance(), this);
                }
            } else {
                PlatformService.showMessageBox("Already Purchased", "You have already purchased " + "this product");
            }
        }
    }

    @Override
    public void animationStateComplete(int state) {
        // Only delegates to the parent.
        super.animationStateComplete(state);
    }
}
