/*
 * Connects the dynamic config manager to the game screen. It registers itself as the manager's
 * listener, collects DynamicIAPClient packs as the manager reports them ready, and drives their
 * update, drawing and touch handling each frame. All of its state is static, so init must run
 * before paint or onPointerPressed, and it resets everything. paint calls update first, which
 * reads the current view's spot, clears the visible list when the spot changes or is -1, and drops
 * packs whose product is PURCHASED. Purchases restored from the cloud go straight to
 * FullFillManager.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.StreetRacer.FullFillManager;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.RemoteConfigRepository;
import com.taltavik.riextensions.pushmessage.dynamicConfig.DynamicConfigManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP.DynamicIAPProduct;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.util.ArrayList;
import java.util.Iterator;

public class DynamicConfigClient extends DynamicConfigManager implements DynamicConfigManager.DynamicConfigListener {
    public static String currentSpot;
    /**
     * Packs visible for the current spot. The list is cleared on every spot change and filled by
     * onDynamicIAPReady.
     */
    public static ArrayList<DynamicIAPClient> dynamicIAP = new ArrayList<>();
    /**
     * Clients prepared with activate set, keyed by product ID. Each time the manager reports that
     * product ready again, the stored client is added to dynamicIAP.
     */
    private static DictionaryKeyValue dynamicIAPList = new DictionaryKeyValue();
    private static boolean pointerPressed = false;
    /**
     * The last spot seen by update; -1 means none.
     */
    private static  int spot = -1;


    private DynamicConfigClient() {

    }

    public static void init() {
        debug = true;
        dynamicIAP = new ArrayList<>();
        dynamicIAPList = new DictionaryKeyValue();
        currentSpot = null;
        pointerPressed = false;
        spot = -1;
        // A private instance becomes the listener, so the callbacks below run on it while all data
        // stays static.
        setDynamicConfigListener(new DynamicConfigClient());
    }

    public static void paint(PolygonSpriteBatch polygonSpriteBatch) {
        update();

        if (!dynamicIAP.isEmpty()) {
            for (DynamicIAPClient d : dynamicIAP) d.paint(polygonSpriteBatch);
        }
    }

    public static void update() {
        int spotUpdate = GameManager.currentView.getDynamicConfigSpot();

        // A spot of -1 means the view shows no packs, so the manager's spot is reset and the list
        // emptied.
        if (spotUpdate != -1) {
            if (spot != spotUpdate) {
                spot = spotUpdate;
                dynamicIAP.clear();
            }
            // Packs are only advanced when the manager accepts the spot. The iterator is needed to
            // remove PURCHASED packs while looping over the list.
            if (DynamicConfigManager.onSpotChanged(spotUpdate) != -1) {
                if (!dynamicIAP.isEmpty()) {
                    Iterator<DynamicIAPClient> iterator = dynamicIAP.iterator();
                    while (iterator.hasNext()) {
                        DynamicIAPClient d = iterator.next();
                        d.update();
                        if (d.getProduct(true) != null) {
                            if (d.getProduct(true).productState == DynamicIAPProduct.State.PURCHASED) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        } else {
            DynamicConfigManager.currentSpot = -1;
            dynamicIAP.clear();

        }

    }

    public static boolean onPointerPressed(int x, int y) {
        boolean injected = false;

        // Every client in the list receives the same press, and the result is true if any of them
        // handled it.
        if (!pointerPressed) {
            if (RemoteConfigRepository.showDynamic && isEnabled) {
                for (DynamicIAPClient iap : dynamicIAP) {
                    pointerPressed = true;
                    boolean pressed = iap.onPointerPressed(x, y);
                    if (pressed) injected = true;
                }
            }
        }

        pointerPressed = false;
        return injected;
    }


    public static int getCurrentSpot() {
        return spot;
    }

    // This client is the listener, not one of the spot evaluators added with addListeners, so it
    // registers and evaluates no spots itself.
    @Override
    public void registerSpot(DictionaryKeyValue spotList, String name) {
    }

    @Override
    public void evaluateSpot(String spot) {
    }


    @Override
    public void onDynamicIAPReady(DynamicIAPProduct product, boolean activate) {

        try {

            // There are three cases. A product already stored by ID is shown again from that
            // stored client. A new product without activate is created and shown at once. A new
            // product with activate is only created and stored for a later call.
            if (dynamicIAPList.containsKey(product.product_ID)) {
                DynamicIAPClient clientReference = (DynamicIAPClient) dynamicIAPList.get(product.product_ID);
                dynamicIAP.add(clientReference);
            } else if (!activate && !dynamicIAPList.containsKey(product.product_ID)) {
                DynamicIAPClient client = new DynamicIAPClient(product);
                dynamicIAP.add(client);
            } else {
                DynamicIAPClient client = new DynamicIAPClient(product);
                dynamicIAPList.put(product.product_ID, client);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDynamicIAPCloud(DictionaryKeyValue cloudList) {

        System.out.println("OnDynamicIAPCloud>> inside callback");

        // Every value must be a DictionaryKeyValue. The list is built before fulfilment starts, so
        // a bad cast stops all fulfilment from this call.
        Object[] listOfValues = cloudList.getAllValues();
        ArrayList<DictionaryKeyValue> products = new ArrayList<>();
        for (int i = 0; i < listOfValues.length; i++) {
            products.add((DictionaryKeyValue) listOfValues[i]);
        }
        for(DictionaryKeyValue purchasedProducts:products){
            FullFillManager.fullFillProductViaDynamicIAP(purchasedProducts);
        }
    }

    @Override
    public void onDynamicIAPInitialized() {

    }

    public static void d(String message) {
        Debug.print("<<DynamicConfigClient>> " + message);
    }


}
