/*
 * Holds the promo-animation state as static fields and drives it in stages. init waits for
 * registration, reads the promo JSON saved under promo_action_json, fills the ten fixed PromoSpot
 * entries from its "spots" list, and records global click actions and named animation events. The
 * game reports screen changes through onSpotChanged, which sets the shared spot field, and clicks
 * through onPromoClicked, which runs that spot's actions, the global actions or a web-view script.
 * Web-view promos are loaded, shown, moved and triggered through PromoAdView.instance on the UI
 * thread, and a PromoAdEventListener hears when init finishes and when a view loads. initStatics
 * must run before init because the message lists start out null.
 */
package com.taltavik.riextensions.admanager.promoanims;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.ui.webView.implementations.PromoAdView;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoAnimationManager {

    /**
     * init polls this flag and waits while it is true; initStatics sets it true and
     * registerPromoAction sets it false once the JSON is saved.
     */
    public static boolean signatureChange = true;
    /**
     * Spot picked by the last onSpotChanged, or null when nothing should show; onPromoClicked and
     * PromoClickActions read it.
     */
    public static PromoSpot spot;

    /**
     * list containing actions for promo
     */
    protected static JSONArray actions;
    /**
     * spots containing each spot in game
     */
    public static PromoSpot[] PROMO_SPOTS;
    /**
     * Offset into PROMO_SPOTS of the initialized spot last selected; -1 means none, so the next
     * onSpotChanged for any offset is not treated as a repeat.
     */
    protected static int currentSpot;
    protected static int newSpot;

    public static String dirPath;

    /**
     * Returns the promo content directory path.
     *
     * @param dirName sub directory name for promo contents.
     * @return promo contents directory path.
     */
    public static String getDirPath(String dirName) {
        // Android's getDir creates the private app directory if needed, so the returned path
        // exists after the call; init and unregisterPromoAction both use the "promoAnim"
        // directory.
        return ((Context) ExtensionManager.context).getDir(dirName, Context.MODE_PRIVATE).getPath();
    }

    /**
     * Reinitialises the static fields.
     */
    public static void initStatics() {
        // Setting the flag true makes the next init wait for a registration before reading the
        // JSON.
        signatureChange(true);
        actions = null;
        PROMO_SPOTS = null;
        spot = null;
        currentSpot = -1;
        newSpot = -1;
        // Both lists have no initializer, so the add calls in init and registerPromoAction only
        // work after this has run.
        debugMessages = new ArrayList();
        errorMessages = new ArrayList();
    }

    /**
     * Maps each event's eventName to its actions array; initAnimationEvents replaces it with a new
     * map on every successful init.
     */
    public static HashMap<String, JSONArray> animationEvents;

    public static boolean isDebug = false;
    public static ArrayList<String> debugMessages,errorMessages;

    /**
     * Sleeps for seconds, so it blocks its caller's thread. Order of work: wait for registration,
     * stop if no JSON is stored or the cached notification's launch count has expired, build spots
     * when the stored JSON is already registered, make sure it is registered, then load global
     * actions and animation events and notify the listener.
     */
    public static void init() {
        // Waits at most ten one-second sleeps: 10000 drops by 1000 each pass, so the loop ends
        // after 10 s even if signatureChange stays true.
        int timer = 10000;
        try {
            while (signatureChange && timer > 0) {
                timer -= 1000;
                Utility.sleepThread(1000);
            }

            // The default passed here is the string "null", so a missing key and a stored "null"
            // both end init without touching spots.
            if(Utility.readData("promo_action_json", "null").equals("null")){
                if(isDebug)
                    errorMessages.add("PROMO JSON NULL");
                d("PROMO_ACTION_JSON is null");
                return;
            }
            debugMessages.add("PROMO JSON-> " + ExtensionManager.serverFeedbackJSON);
            JSONObject promoObj = new JSONObject(Utility.readData("promo_action_json", null));
            JSONObject notification = new JSONObject(PushMessageManager.getCachedNotification());
            // When the launch count is expired, init returns before dirPath, spots, actions or the
            // listener are set, and currentSpot keeps its value.
            if(PushMessageManager.isLaunchCountExpired(notification,false)){
                if(isDebug)
                    debugMessages.add("LAUNCH COUNT EXPIRED");
                d("launch count is expired");
                return;
            }
            dirPath = getDirPath("promoAnim");
            if (promoObj.has("promo_action_isregistered")) {
                // Sleeps 30 steps of 100 ms, so i prints as 3000 before the spots are built.
                int sleepTime = 3000;
                int i = 0;
                for (; i < sleepTime; i += 100) {
                    Debug.print("ABC >> Sleep Thread");
                    Utility.sleepThread(100);
                }
                Debug.print("ABC >> " + i);
                //if it has been registered, initialize spots
                initSpots(promoObj);
            }
            // Registers the promo JSON until the registered flag is present
            while (!promoObj.has("promo_action_isregistered")) {
                d("Promo action not registered");
                // registerPromoAction puts the flag into this same object, so the loop ends after
                // one pass unless the put throws. Spots are not built on this path: a JSON first
                // registered here gets its spots only on a later init that reads the flagged copy.
                registerPromoAction(promoObj);
                Utility.sleepThread(500);
            }
            // A missing top-level actions array throws here, which skips the animation events and
            // the listener call.
            actions = promoObj.getJSONArray("actions");
            initAnimationEvents(promoObj);
            // With no listener set this call throws, which the catch below absorbs; either way it
            // comes after actions and events are in place.
            promoAdEventListener.onPromoInitialized();
        } catch (Exception e) {
            debugMessages.add("PromoAnimationManager->Exception occured" + e.getStackTrace().toString());
            d("Some exception occured while initializing");
            e.printStackTrace();
        }
        // Runs after normal completion or a caught exception, but not after the early returns
        // above.
        currentSpot = -1;
    }

    /**
     * Each event's actions are passed to doActions with true once here and then kept by name. An
     * exception stops the loop, so events before the failing entry stay in the map and later ones
     * are not added.
     */
    private static void initAnimationEvents(JSONObject promoObj) {
        animationEvents = new HashMap<String, JSONArray>();
        if (!promoObj.has("promo_animation_events"))
            return;
        try {
            JSONArray reference = promoObj.getJSONArray("promo_animation_events");
            for (int j = 0; j < reference.length(); j++) {
                JSONObject data = reference.getJSONObject(j);
                JSONArray actions = data.getJSONArray("actions");
                PushMessageManager.doActions(actions, true);
                animationEvents.put(data.getString("eventName"), actions);
            }
        } catch (Exception e) {
            if (isDebug) {
                errorMessages.add("Exception in animationEvents" + e.getStackTrace().toString());
            }
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the ten fixed spots, then copies settings from each JSON entry whose name matches
     * one. Each entry is parsed in its own try, so a malformed entry is logged and skipped; names
     * matching no fixed spot are ignored, and a repeated name overwrites the earlier one. A
     * missing "spots" array throws to init.
     */
    protected static void initSpots(JSONObject promoObj) throws JSONException {
        JSONArray spotList = promoObj.getJSONArray("spots");
        // Array order sets the offsets onSpotChanged takes: 0 is menu, 3 is level_loading, 9 is
        // gameplay. Reordering changes which spot each offset from the game selects.
        PROMO_SPOTS = new PromoSpot[]{
                new PromoSpot("menu", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("level_select", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("character_select", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("level_loading", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("level_pause", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("level_complete", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("level_over", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("help", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("credits", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null),
                new PromoSpot("gameplay", false, null, 0, 0, 0, 1, 1, null, 0, 0, 0, 0, 0, null)
        };
        for (int i = 0; i < spotList.length(); i++) {
            String spotName = null;
            try {
                JSONObject curr = spotList.getJSONObject(i);
                String name = curr.getString("name");
                spotName = name;
                String animation = curr.getString("animation");
                DictionaryKeyValue fileNameExtensionMapping = new DictionaryKeyValue();
                // The value is comma-separated key:value pairs with each side trimmed: " a.png : b
                // , c.png:d" maps a.png to b and c.png to d. A pair without a colon throws and
                // skips the whole entry.
                if (curr.has("echoExtensions")) {
                    String[] extensionNames;
                    String extensionData = curr.getString("echoExtensions");
                    if (extensionData != null && !extensionData.equalsIgnoreCase("null"))
                        extensionNames = extensionData.split(",");
                    else
                        extensionNames = null;

                    if (extensionNames != null)
                        for (int j = 0; j < extensionNames.length; j++) {
                            extensionData = extensionNames[j];
                            String parsedSting[] = extensionData.split(":");
                            fileNameExtensionMapping.put(parsedSting[0].trim(), parsedSting[1].trim());
                        }
                }
                String isNativeAd = "false";
                String adType = null;
                // The presence of isNativeAd sets adType to native_ad, but a type key read below
                // replaces it.
                if (curr.has("isNativeAd")) {
                    isNativeAd = curr.getString("isNativeAd");
                    adType = "native_ad";
                }
                JSONArray actions = null;
                if (curr.has("actions")) {
                    actions = curr.getJSONArray("actions");
                }
                String url = null;
                if (curr.has("promo_url")) {
                    url = curr.getString("promo_url");
                }
                if (curr.has("type")) {
                    adType = curr.getString("type");
                }
                String adBone = null;
                if (curr.has("adBone")) {
                    adBone = curr.getString("adBone");
                }
                int adBoneRotation = 0;
                if (curr.has("adBoneRotation")) {
                    adBoneRotation = Integer.parseInt(curr.getString("adBoneRotation"));
                }
                int adWidth = 0;
                int adHeight = 0;
                // "320,50" gives adWidth 320 and adHeight 50; an empty or "null" value keeps both
                // at 0, and a value with only one number throws and skips the entry.
                if (curr.has("adDimensions")) {
                    String currStr = curr.getString("adDimensions");
                    if (currStr != null && !currStr.equalsIgnoreCase("") && !currStr.equalsIgnoreCase("null")) {
                        adWidth = Integer.parseInt(currStr.split(",")[0]);
                        adHeight = Integer.parseInt(currStr.split(",")[1]);
                    }
                }
                int adLoops = 0;
                if (curr.has("adLoops")) {
                    adLoops = Integer.parseInt(curr.getString("adLoops"));
                }
                int buttonWidth = 0;
                int buttonHeight = 0;
                if (curr.has("buttonDimensions")) {
                    String currStr = curr.getString("buttonDimensions");
                    if (currStr != null && !currStr.equalsIgnoreCase("null")) {
                        buttonWidth = Integer.parseInt(currStr.split(",")[0]);
                        buttonHeight = Integer.parseInt(currStr.split(",")[1]);
                    }
                }
                // Defaults are opaque white and size 25. Color.parseColor accepts forms such as
                // "#RRGGBB" and "#AARRGGBB"; an unparsable value throws and skips the entry.
                int buttonFontColor = 0xFFFFFFFF;
                if (curr.has("buttonFontColor")) {
                    if (!curr.getString("buttonFontColor").equalsIgnoreCase("null"))
                        buttonFontColor = Color.parseColor(curr.getString("buttonFontColor").toUpperCase());
                }
                int buttonFontSize = 25;
                if (curr.has("buttonFontSize")) {
                    if (!curr.getString("buttonFontSize").equalsIgnoreCase("null"))
                        buttonFontSize = Integer.parseInt(curr.getString("buttonFontSize"));
                }
                String buttonBone = null;
                if (curr.has("buttonBone") && !curr.getString("buttonBone").equalsIgnoreCase("null")) {
                    buttonBone = curr.getString("buttonBone");
                }

                String videoAnimation = null;
                if (curr.has("videoAnimation") && (curr.getString("videoAnimation") != null) && !curr.getString("videoAnimation").equalsIgnoreCase("null")) {
                    videoAnimation = curr.getString("videoAnimation");
                }
                // Defaults used when the key is absent or "null": closeButton becomes boundingbox2
                // and file_id becomes promoAnim.
                String closeButton = "boundingbox2";
                if (curr.has("closeButton") && !curr.getString("closeButton").equalsIgnoreCase("null")) {
                    closeButton = curr.getString("closeButton");
                }
                String file_id = "promoAnim";
                if (curr.has("file_id") && !curr.getString("file_id").equalsIgnoreCase("null")) {
                    file_id = curr.getString("file_id");
                }
                // The spot's own value wins; without it the top-level import_scale is required,
                // and its absence throws and skips the entry. files falls back to the top level
                // the same way.
                float import_scale = 1;
                if (curr.has("import_scale")) {
                    import_scale = Float.parseFloat(curr.getString("import_scale"));
                } else {
                    JSONObject obj = promoObj;
                    import_scale = Float.parseFloat(obj.getString("import_scale"));
                }
                JSONArray files = null;
                if (curr.has("files")) {
                    files = curr.getJSONArray("files");
                } else {
                    files = promoObj.getJSONArray("files");
                }
                // position, rotation and scale are required; each pair is "x,y", so "100,200"
                // gives posX 100 and posY 200, and "0.5,0.5" gives half scale on both axes.
                String val = curr.getString("position");
                int posX = Integer.parseInt(val.split(",")[0]);
                int posY = Integer.parseInt(val.split(",")[1]);
                int rotationVal = Integer.parseInt(curr.getString("rotation"));
                val = curr.getString("scale");
                float scaleX = Float.parseFloat(val.split(",")[0]);
                float scaleY = Float.parseFloat(val.split(",")[1]);
                d("Spot to be loaded (" + name + "," + animation + ", " + posX + ", " + posY + ", " + rotationVal + ", " + scaleX + ", " + scaleY + ")");
                for (int j = 0; j < PROMO_SPOTS.length; j++) {
                    PromoSpot spot = PROMO_SPOTS[j];
                    if (spot.spotID.equals(name)) {
                        spot.file_id = file_id;
                        // A false result returns from initSpots itself, so entries after this one
                        // are not processed, spots filled earlier keep their values, and this spot
                        // keeps the file_id just set.
                        if (!spot.initializeFiles(files, adType, fileNameExtensionMapping)) return;
                        spot.fileNameExtensionMapping = fileNameExtensionMapping;

                        spot.actions = actions;
                        spot.importScale = import_scale;
                        spot.animation = animation;
                        spot.positionX = posX;
                        spot.positionY = posY;
                        spot.rotation = rotationVal;
                        spot.scaleX = scaleX;
                        spot.scaleY = scaleY;
                        spot.isNativeAd = Boolean.parseBoolean(isNativeAd);
                        spot.adBone = adBone;
                        spot.adWidth = adWidth;
                        spot.adHeight = adHeight;
                        spot.adBoneRotation = adBoneRotation;
                        spot.adLoops = adLoops;
                        spot.buttonHeight = buttonHeight;
                        spot.buttonWidth = buttonWidth;
                        spot.buttonBone = buttonBone;
                        spot.videoAnimation = videoAnimation;
                        spot.closeButton = closeButton;
                        spot.promoUrl = url;
                        // Button size is stored only when both sides are nonzero, while font
                        // colour and size are always stored.
                        if (buttonWidth != 0 && buttonHeight != 0) {
                            spot.buttonAttributes.put("buttonWidth", buttonWidth);
                            spot.buttonAttributes.put("buttonHeight", buttonHeight);
                        }
                        spot.buttonAttributes.put("buttonFontColor", buttonFontColor);
                        spot.buttonAttributes.put("buttonFontSize", buttonFontSize);
                        // With neither isNativeAd nor type present, the constructor's adType
                        // stays. Unknown type strings fall to PROMO_ANIM. Only web_view marks the
                        // spot initialized here; the other cases leave isInitialized unchanged.
                        if (adType != null) {
                            switch (adType) {
                                case "native_ad":
                                    spot.adType = PromoSpot.AdType.NATIVE_AD;
                                    break;
                                case "popUp":
                                    spot.adType = PromoSpot.AdType.WEB_VIEW;
                                    break;
                                case "web_view":
                                    spot.adType = PromoSpot.AdType.TRANSPARENT_WEB_VIEW;
                                    spot.isInitialized = true;
                                    break;
                                case "promo_anim":
                                default:
                                    spot.adType = PromoSpot.AdType.PROMO_ANIM;
                                    break;
                            }
                        }
                        d("Spot loaded " + spot);
                    }
                }
            } catch (Exception e) {
                if (isDebug) {
                    errorMessages.add("Exception in Spot " + (spotName != null ? spotName : "#" + i) + "-->" + Log.getStackTraceString(e));
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * newOffset indexes PROMO_SPOTS, so it must be -1 or 0 to 9; other values throw. Before
     * initSpots runs, spot is cleared. Repeating the current offset becomes -1 and leaves spot
     * untouched. Otherwise spot is set, and kept only for a WEB_VIEW spot or one with an
     * animation.
     */
    public static void onSpotChanged(int newOffset) {
        if (PROMO_SPOTS == null) {
            spot = null;
            return;
        }
        if (currentSpot == newOffset) {
            newOffset = -1;
        }

        switch (newOffset) {
            case -1:
                break;
            default:
                spot = PROMO_SPOTS[newOffset];
                // currentSpot only moves for initialized spots, so an uninitialized spot is
                // handled again on each call rather than being seen as a repeat.
                if (spot.isInitialized) {
                    currentSpot = newOffset;
                }
                if (spot.adType == PromoSpot.AdType.WEB_VIEW || spot.animation != null) {
                } else {
                    newSpot = -1;
                    spot = null;
                }

        }
    }

    /**
     * Order of choice: a transparent web view runs its script through PromoAdView, else the spot's
     * own non-empty actions, else the global actions from init. Nothing happens when spot is null.
     */
    public static void onPromoClicked() {

        if (spot != null) {
            if (spot.adType == PromoSpot.AdType.TRANSPARENT_WEB_VIEW) {
                openURLOnSelector();
            } else if (spot.actions != null && spot.actions.length() > 0) {
                PromoClickActions(spot.actions);
            } else if (actions != null && actions.length() > 0) {
                PromoClickActions(actions);
            }
        }
    }

    /**
     * doActions runs with false on a new thread so the caller is not blocked; the click impression
     * is sent only if doActions returns without throwing.
     */
    private static void PromoClickActions(final JSONArray actions) {
        final PromoSpot clickedSpot = spot;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PushMessageManager.doActions(actions, false);
                    // The spot is taken at click time, before the thread starts, so the
                    // impression names the clicked spot. If that spot is null, doActions has
                    // already run and the exception is caught here.
                    PushMessageManager.promoClickImpression(actions,clickedSpot.animation,clickedSpot.file_id,clickedSpot.spotID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public interface PromoAdEventListener {
        void onPromoInitialized();

        void onPromoAdViewLoaded(String url);
    }

    public static PromoAdEventListener promoAdEventListener;

    /**
     * The listener is set on the UI thread before the view check, so it is replaced even when no
     * PromoAdView exists; onPromoAdViewLoaded fires right after loadPromoAdView returns.
     */
    public static void loadPromoView(final String spotID, final String url, final PromoAdEventListener listener) {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                setPromoAdEventListener(listener);
                if (PromoAdView.instance != null) {
                    PromoAdView.instance.loadPromoAdView(spotID,url);
                    if (promoAdEventListener != null) {
                        promoAdEventListener.onPromoAdViewLoaded(url);
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread; with no PromoAdView instance nothing happens, and exceptions from
     * showPromoAd are caught and printed.
     */
    public static void showPromoView(final float posX, final float posY, final float width, final float height, final float rotation) {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PromoAdView.instance != null) {
                        PromoAdView.instance.showPromoAd(posX, posY, width, height, rotation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void openURLOnSelector() {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PromoAdView.instance != null) {
                        PromoAdView.instance.openJavascript();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void updatePromoView(final float posX, final float posY) {
        Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (PromoAdView.instance != null) {
                    PromoAdView.instance.updateAdView(posX, posY);
                }
            }
        });
    }

    /**
     * Clears the old directory and stored JSON first, then saves this object with
     * promo_action_isregistered set to "true" and ends init's wait. If the put or save throws, the
     * earlier removal still stands, so nothing is stored under promo_action_json.
     */
    public static void registerPromoAction(JSONObject promoObj) {
        unregisterPromoAction(promoObj);

        // Now register.
        d("Registering promoAction " + promoObj);
        try {
            promoObj.put("promo_action_isregistered", "true");
            Utility.saveData("promo_action_json", promoObj.toString());
            signatureChange = false;
            debugMessages.add("PROMO JSON REGISTERED");
        } catch (Exception e) {
            if (isDebug) {
                errorMessages.add("<<PromoAnimationManager>> Exception while Registering" + e.getStackTrace().toString());
            }
            e.printStackTrace();
        }
    }

    /**
     * Deletes the whole promoAnim directory and the stored JSON, and resets both offsets to -1;
     * errors are only printed and, in debug, recorded.
     */
    public static void unregisterPromoAction(JSONObject promoObj) {
        try {
            Utility.deleteRecursive(new File(getDirPath("promoAnim")));
            Utility.removeData("promo_action_json");
            currentSpot = -1;
            newSpot = -1;
        } catch (Exception e) {
            if (isDebug) {
                errorMessages.add("<<PromoAnimationManager>> Exception while Registering" + e.getStackTrace().toString());
            }
            e.printStackTrace();
        }
    }

    public static void signatureChange(boolean status) {
        signatureChange = status;
    }

    public static void d(String string) {
        Debug.print("PromoAnimationManager.java >>> " + string);
    }

    /**
     * Linear search by spotID that returns null when no spot matches. PROMO_SPOTS is null until
     * initSpots runs, so calling this earlier throws.
     */
    public static PromoSpot getPromoSpot(String spotID) {
        for(int i=0;i<PROMO_SPOTS.length;i++) {
            if (PROMO_SPOTS[i].spotID.equals(spotID)) {
                return PROMO_SPOTS[i];
            }
        }
        return null;
    }

    public static void setPromoAdEventListener(PromoAdEventListener promoAdEventListener) {
        PromoAnimationManager.promoAdEventListener = promoAdEventListener;
    }

    /**
     * Clears only when the same object is passed, so a caller holding an older listener cannot
     * remove a newer one.
     */
    public static void removePromoAdEventListener(PromoAdEventListener promoAdEventListener) {
        if (PromoAnimationManager.promoAdEventListener == promoAdEventListener) {
            PromoAnimationManager.promoAdEventListener = null;
        }
    }
}
