/*
 * Shows one dynamic in-app purchase pack: a Spine animation with a price and a countdown drawn on
 * its bones, which can be minimized to a tappable icon and reopened. Assets load on the render
 * thread after construction, and only then does the constructor's task set the product to SHOWING.
 * DynamicConfigClient calls update and paint each frame and forwards touches to onPointerPressed,
 * which starts a purchase, reopens the pack or minimizes it. Purchases run on a separate thread
 * and end in onPaymentEvent, which fulfils the product's outputs. Several flags are static and
 * shared by every pack.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.taltavik.StreetRacer.FullFillManager;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PromoAnimationManager_Client;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.riextensions.iap.IAP;
import com.taltavik.riextensions.iap.IAPPurchase;
import com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP.DynamicIAPProduct;

public class DynamicIAPClient implements AnimationEventListener {

    /**
     * atOnce makes paint register the pack's collision area with ButtonSelector once per showing.
     * dynamicPackShowing is true while a pack is drawn full size.
     */
    public static boolean atOnce = true, dynamicPackShowing, first = true;
    /**
     * Set by each constructor, so it refers to the most recently created pack.
     */
    public static DynamicIAPClient instance;
    public GUIObject icon;
    public DynamicIAPProduct product;
    public SpineSkeleton spineSkeleton;
    private int IAPResponse;
    private Bone priceBone;
    private Bone timeBone;
    private String priceString, timeString;
    private CollisionSpine collisionSpine;
    /**
     * scale is the root bone's current scale, eased toward endScale. endScale is 0 after
     * minimizing and product.scale while showing.
     */
    private float scale = 0, priceScale, timeScale, endScale = 0;
    private GameFont gameFont;
    private IAPPurchase iapPurchase;
    /**
     * alreadyHidden is set when a minimized icon is reopened while the native ad list has a first
     * entry. It is cleared once such an entry is seen again while the pack is not drawn.
     * doNotPaintTimeString is set by getTimeString.
     */
    private boolean alreadyHidden, doNotPaintTimeString;

    DynamicIAPClient(DynamicIAPProduct product) {
        instance = this;
        dynamicPackShowing = false;
        this.product = product;
        // Loading reads files and creates textures, so it is posted to the libGDX render thread.
        // Until it runs, the skeleton, bones and font are null. A load failure is printed and the
        // product state is left as it was.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    loadIAPAssets();
                    spineSkeleton.updateFrame();
                    product.productState = DynamicIAPProduct.State.SHOWING;
                    atOnce = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    protected void paint(PolygonSpriteBatch spriteBatch) {
        try {
            if (product.productState == DynamicIAPProduct.State.SHOWING) {
                dynamicPackShowing = true;
                // Covers the whole screen with a fill before the skeleton is drawn on top.
                Bitmap.fillColor(spriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 210);
                SpineSkeleton.paint(spriteBatch, spineSkeleton.skeleton);
                try {

                    // Text is centred on the bone: x = boneX − priceScale·width/2. For example, a
                    // string of width 100 at priceScale 0.8 on a bone at x 400 starts at 360.
                    // Errors here, such as a missing bone or font, are ignored so the rest still
                    // draws.
                    gameFont.drawString(spriteBatch, priceString, priceBone.getWorldX() - ((priceScale * (gameFont.stringWidth(priceString)) / 2f)), priceBone.getWorldY() - ((priceScale * (gameFont.stringHeight())) / 2f), priceScale);
                } catch (Exception e) {
                }
                if (timeBone != null) {
                    // Recomputed each frame from expireTme. Unlike the price, this position also
                    // adds the product's posX and posY.
                    timeString = getTimeString(product.expireTme);
                    if (!doNotPaintTimeString)
                        gameFont.drawString(spriteBatch, timeString, timeBone.getWorldX() + product.posX - ((timeScale * (gameFont.stringWidth(timeString)) / 2f)), timeBone.getWorldY() + product.posY - ((timeScale * (gameFont.stringHeight())) / 2f), timeScale);
                }
                // Runs once per showing; the minimized branch sets atOnce again, so the next
                // reopening registers the button again.
                if (atOnce) {
                    instance.setButtonSelector();
                    atOnce = false;
                }
            } else if (product.productState == DynamicIAPProduct.State.MINIMIZED && product.checkIconSpot()) {

                dynamicPackShowing = false;
                icon.setScale(product.scale);
                // The icon position is looked up per spot in the product's maps, keyed by the spot
                // DynamicConfigClient last saw.
                icon.setPosition((Float) product.iconPOSX.get(DynamicConfigClient.getCurrentSpot()), (Float) product.iconPOSY.get(DynamicConfigClient.getCurrentSpot()));
                icon.paint(spriteBatch);
                if (!atOnce)
                    atOnce = true;
            } else {
                atOnce = false;
                dynamicPackShowing = false;
                if (alreadyHidden && PromoAnimationManager_Client.instance.nativeAdList != null && !PromoAnimationManager_Client.instance.nativeAdList.isEmpty() && PromoAnimationManager_Client.instance.nativeAdList.get(0) != null) {

                    alreadyHidden = false;
                }
            }
        } catch (Exception e) {
            // Any error while drawing is logged, and the pack counts as not showing for that
            // frame.
            dynamicPackShowing = false;
            if (alreadyHidden && PromoAnimationManager_Client.instance.nativeAdList != null && !PromoAnimationManager_Client.instance.nativeAdList.isEmpty() && PromoAnimationManager_Client.instance.nativeAdList.get(0) != null) {
                alreadyHidden = false;
            }

            System.out.println("IAP paint exception " + e.getMessage());

            e.printStackTrace();
        }
    }

    protected void update() {
        if (product.productState == DynamicIAPProduct.State.SHOWING) {
            // Eases the root bone's scale toward endScale by a factor of 0.1 per frame, so an
            // opened pack grows in over several frames. Collision is updated after the frame so
            // taps match the drawn size.
            scale = Utility.lerp(scale, endScale, 0.1f);
            spineSkeleton.skeleton.getRootBone().setScale(scale);
            spineSkeleton.updateFrame();
            collisionSpine.update();
        }
    }

    public boolean onPointerPressed(int x, int y) {
        // There are three outcomes. A tap on the shown pack starts the purchase. A tap on the icon
        // of a minimized pack reopens it. Any other tap while the pack is open closes it to its
        // icon. Collision and icon are null-checked because asset loading may not have run or may
        // have failed.
        if ((collisionSpine != null) && (collisionSpine.isCollisionWithPoint(x, y)) && (product.productState == DynamicIAPProduct.State.SHOWING)) {
            product.setSpotState(DynamicIAPProduct.State.SHOWN);
            makePayment(product.product_ID, "");
            return true;
        } else if ((icon != null && icon.containsPoint(x, y)) && product.productState == DynamicIAPProduct.State.MINIMIZED) {
            if (!alreadyHidden && PromoAnimationManager_Client.instance.nativeAdList != null && !PromoAnimationManager_Client.instance.nativeAdList.isEmpty() && PromoAnimationManager_Client.instance.nativeAdList.get(0) != null)
                alreadyHidden = true;
            setButtonSelector();
            atOnce = true;
            // Restoring the target scale lets update grow the pack again.
            endScale = product.scale;
            product.productState = DynamicIAPProduct.State.SHOWING;
            dynamicPackShowing = true;

            return true;
        } else if (endScale != 0 && product.productState == DynamicIAPProduct.State.SHOWING) {
            product.setSpotState(DynamicIAPProduct.State.SHOWN);
            // Order matters: the view's own selector is rebuilt first, then minimizeToIcon adds
            // the icon button on top of it.
            ButtonSelector.removeAllBtns();
            GameManager.currentView.setSelector();
            minimizeToIcon();
            exit();
            return true;
        }
        return false;
    }

    public static void _initStatic() {
    }

    public static void exit() {

    }


    public void setButtonSelector() {
        // Replaces every selectable button with this pack's collision area.
        ButtonSelector.removeAllBtns();
        ButtonSelector.addButton(collisionSpine, true);
    }

    private void minimizeToIcon() {
        endScale = 0;
        product.productState = DynamicIAPProduct.State.MINIMIZED;
        ButtonSelector.addButton(icon, false);
    }


    private String getTimeString(long timeInMillis) {
        // With fewer than 5 launches left it shows the remaining chances; for example, 3 gives
        // "Chances left : 2", and doNotPaintTimeString is left as it was. With 1000 or more, the
        // countdown is hidden; otherwise it is shown.
        if (product.max_launchCount < 5) {
            return "Chances left : " + (product.max_launchCount - 1);
        } else if (product.max_launchCount >= 1_000) {
            doNotPaintTimeString = true;
        } else {
            doNotPaintTimeString = false;
        }
        // Example: 93,784,000 ms is 93,784 s, which gives 26 h, 3 min and 4 s, so days is 1 and
        // the result is 1D:2H. 3,725,000 ms gives 1h:2m, and 0 ms gives Last Chance.
        int totalSeconds = (int) (timeInMillis / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - (hours * 3600)) / 60;
        int seconds = totalSeconds - ((hours * 3600) + (minutes * 60));
        int days = hours / 24;
        if (days == 0) {
            if (hours == 0) {
                if (minutes == 0) {
                    if (seconds > 0) {
                        return seconds + "s";
                    } else {
                        return "Last Chance";
                    }

                }
                return minutes + "m:" + seconds + "s";
            }

            return hours + "h:" + minutes + "m";
        } else {
            return days + "D:" + (hours % 24) + "H";
        }


    }

    private void makePayment(String productID, String payload) {
        try {
            // The purchase call and its result handling run on a new thread, so the frame loop
            // keeps running while it waits. The view's selector is rebuilt on that thread
            // afterwards.
            Thread IAPThread = new Thread(new Runnable() {
                public void run() {
                    iapPurchase = IAP.purchaseProduct(productID, payload);
                    if (iapPurchase == null) {

                        Debug.print("iapPurchase null ");
                    }

                    IAPResponse = IAP.getReponseCode();
                    Debug.print(" IAPResponse = " + IAPResponse);
                    onPaymentEvent(iapPurchase, IAPResponse);
                    try {
                        GameManager.currentView.setSelector();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            IAPThread.start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onPaymentEvent(IAPPurchase iapPurchase, int iapResponse) {
        // Only response codes 101 and 103 act; any other code leaves the product and storage
        // unchanged. 101 consumes the purchase, marks the product PURCHASED so DynamicConfigClient
        // drops it, fulfils its outputs and saves Dynamic_ plus the product ID as true. 103 only
        // fulfils and completes, without consuming, saving or changing the state.
        switch (iapResponse) {
            case 101:
                try {
                    // A failed consume is only printed; fulfilment still follows.
                    IAP.consume(iapPurchase);

                } catch (Exception i) {
                    i.printStackTrace();
                }
                product.productState = DynamicIAPProduct.State.PURCHASED;
                FullFillManager.fullFillProductViaDynamicIAP(product.outputIDS);
                product.onPurchaseComplete();
                com.taltavik.riextensions.utilities.Utility.saveData("Dynamic_" + product.product_ID, "true");
                product.productState = DynamicIAPProduct.State.PURCHASED;
                dynamicPackShowing = false;
                break;
            case 103:
                FullFillManager.fullFillProductViaDynamicIAP(product.outputIDS);
                product.onPurchaseComplete();
                break;
        }

    }

    private void loadIAPAssets() {
        Integer check = 0;
        // Forced disposal is switched off while assets load. It is switched back on at the end,
        // and also before a failed binary load is rethrown.
        ListsToDisposeLists.shouldStartForceDisposal = false;
        Point productPos = new Point();
        Point iconPOS = new Point();
        productPos.x = product.posX;
        productPos.y = product.posY;
        // The starting icon position comes from the entries for spot 0, and falls back to 0 when
        // they are absent.
        if (product.iconPOSX.get(check) != null) {
            iconPOS.x = (Float) product.iconPOSX.get(check);

        } else {
            iconPOS.x = 0;
        }
        if (product.iconPOSY.get(check) != null) {
            iconPOS.y = (Float) product.iconPOSY.get(check);
        } else {
            iconPOS.y = 0;
        }

        endScale = product.scale;
        timeScale = product.timeScale;
        priceScale = product.priceScale;

        TextureAtlas ta = new TextureAtlas(new FileHandle(product.atlasFile));
        // A JSON skeleton is used when that file exists, otherwise the binary skel file. Both are
        // scaled by import_scale.
        if (product.jsonFile != null && product.jsonFile.exists()) {
            SkeletonJson json = new SkeletonJson(ta);
            json.setScale(product.import_scale);
            SkeletonData jsonData = json.readSkeletonData(new FileHandle(product.jsonFile));
            spineSkeleton = new SpineSkeleton(this, ta, jsonData);
        } else {
            try {
                SkeletonBinary binary = new SkeletonBinary(ta);
                binary.setScale(product.import_scale);
                SkeletonData skeletonData = binary.readSkeletonData(new FileHandle(product.skelFile));
                spineSkeleton = new SpineSkeleton(this, ta, skeletonData);
            } catch (Exception e) {
                e.printStackTrace();
                ListsToDisposeLists.shouldStartForceDisposal = true;
                throw new RuntimeException(e);
            }

        }
        spineSkeleton.setListener(this);
        spineSkeleton.skeleton.setPosition(productPos.x, productPos.y);
        spineSkeleton.setAnimation(product.animation, true);
        // findBone returns null for an unknown name. paint checks timeBone for null and ignores
        // errors from a missing price bone.
        priceBone = spineSkeleton.skeleton.findBone(product.priceBone);
        timeBone = spineSkeleton.skeleton.findBone(product.timeBone);
        collisionSpine = new CollisionSpine(spineSkeleton.skeleton);
        // skip any leading currency symbol so the price starts at its first digit
        int start = 0;
        for (int i = 0; i < product.productPrice.length(); i++) {
            char c = product.productPrice.charAt(i);
            if (Character.isDigit(c)) {
                start = i;
                break;
            }
        }
        // If there is no digit at all, start stays 0 and the whole price is kept. For example,
        // $4.99 becomes 4.99.
        product.productPrice = product.productPrice.substring(start, product.productPrice.length());
        // A currency of one space is replaced by USD, so the price then reads USD:4.99.
        if (product.productCurrency.equalsIgnoreCase(" ")) {
            product.productCurrency = "USD";
        }
        priceString = product.productCurrency.trim() + ":" + product.productPrice.trim();
        timeString = getTimeString(product.expireTme);
        try {
            // A font failure is printed and leaves gameFont null, which paint tolerates for the
            // price.
            gameFont = new GameFont("fonts/2/font");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bitmap bitmap = new Bitmap();
            bitmap.image = new Texture(new FileHandle(product.iconFile));
            bitmap.sprite = new Sprite(bitmap.image, 0, 0,
                    bitmap.image.getWidth(), bitmap.image.getHeight());
            // The icon sprite is flipped vertically before being wrapped as a GUI object. Failure
            // leaves icon null, which onPointerPressed checks.
            bitmap.sprite.flip(false, true);
            icon = GUIObject.getSimpleBitmapGUIObject(1, (int) iconPOS.x, (int) iconPOS.y, bitmap);
            icon.setScale(product.iconScale);
            icon.setPosition(iconPOS.x, iconPOS.y);

        } catch (Exception e) {
            e.printStackTrace();

        }
        ListsToDisposeLists.shouldStartForceDisposal = true;

    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {

    }

    /**
     * Returns the product only while it is minimized and checkIconSpot passes; otherwise it
     * returns null.
     */
    public DynamicIAPProduct getProduct() {
        if (product.productState == DynamicIAPProduct.State.MINIMIZED && product.checkIconSpot()) {
            return product;
        } else {
            return null;
        }
    }

    /**
     * Returns the product in every state; the argument is not used.
     */
    public DynamicIAPProduct getProduct(boolean returnProduct) {
        return product;
    }


}
