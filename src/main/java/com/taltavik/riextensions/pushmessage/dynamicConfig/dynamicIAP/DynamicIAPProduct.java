/*
 * Builds one dynamic in-app purchase offer from a JSON config and tracks where and when it may be
 * shown. The constructor parses attributes first, then fetches or copies the asset files, then
 * reads the optional icon block. Each step reads fields the earlier one set: the files step uses
 * asset_id and the icon step uses the parsed spot list. After construction, checkProductSpot must
 * run first for a screen, because it stores currentSpot. checkIconSpot, setSpotState and
 * checkState all compare against that stored spot. Spot display state lives in currentState for
 * plain spots and in the single fcfsSpotState for a first-come-first-served group.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.dynamicIAP;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicIAPProduct {
    /**
     * Maps "spot" to the plain spot names, "fcfs" to one first-come-first-served group, and
     * "icon_spot" to the icon's spot names; each value is a String array.
     */
    public DictionaryKeyValue spots;
    public float scale; //main scale
    /**
     * Per plain spot name, the State of this offer at that spot; every parsed plain spot starts at
     * IDLE.
     */
    public DictionaryKeyValue currentState;
    public float import_scale; //main import scale
    public float priceScale;
    public String priceBone;
    /**
     * Whole product JSON; loadIAPAttributes reads expiry, delay and launch settings from its top
     * level rather than from the attributes object.
     */
    JSONObject iapJson;
    public String product_ID;
    /**
     * Spot last passed to checkProductSpot; the other state methods compare against it, so they
     * give false or no change until it is set.
     */
    private String currentSpot;
    public File atlasFile;
    public File skelFile;
    public File jsonFile;
    public File pngFile;
    public File iconFile;
    public String animation;
    public float posX;
    public float posY;
    public float iconScale;
    /**
     * Icon x position keyed by the integer spot index from loadIAPIcon; -1 is the key when no
     * listed spot name has matched yet.
     */
    public DictionaryKeyValue iconPOSX;
    public DictionaryKeyValue iconPOSY;
    public float icon_import_scale;
    public String productName;
    public String productPrice;
    public String productCurrency;
    public int delay, max_launchCount;
    public boolean removeOnPurchase = false;
    public String condition_ID;
    public String outputIDString;
    public DictionaryKeyValue outputIDS = new DictionaryKeyValue();
    boolean isLastChanceEligible;
    boolean stayAlive = false;
    /**
     * One state shared by every spot in the fcfs group, so showing at one member marks the whole
     * group.
     */
    public State fcfsSpotState;
    /**
     * Milliseconds left until expiry at construction time, not an absolute timestamp; zero when
     * the config has no expire_time.
     */
    public long expireTme;
    public String asset_id;
    public String timeBone;
    public float timeScale;
    public DisplayType displayType = DisplayType.POPUP;
    public State productState;
    public String duplicateProductId = "";

    public enum DisplayType {
        POPUP, SCREEN
    }

    /**
     * Serves both as the per-spot display state and as the overall productState.
     */
    public enum State {
        IDLE, ENABLED, SHOWN, PURCHASED, SHOWING,MINIMIZED;
    }


    /**
     * Only a JSONException from the outer calls is caught, and it skips every step after the
     * failing one. For example, a missing "files" array leaves the icon unloaded.
     */
    public DynamicIAPProduct(JSONObject productJSON, String productID) {
        spots = new DictionaryKeyValue();
        this.product_ID = productID;
        DynamicIAPManager.d("Product ID to be displayed" + productID);
        iapJson = productJSON;
        currentState = new DictionaryKeyValue();
        iconPOSX = new DictionaryKeyValue();
        iconPOSY = new DictionaryKeyValue();
        fcfsSpotState = State.IDLE;
        productState = State.IDLE;

        try {
            JSONObject attributes = productJSON.getJSONObject("attributes");
            loadIAPAttributes(attributes);
            JSONArray filesArray = productJSON.getJSONArray("files");
            loadIAPFiles(filesArray);
            if (productJSON.has("icon")) {
                JSONObject iconJSON = productJSON.getJSONObject("icon");
                loadIAPIcon(iconJSON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The nested try means a missing required key such as "animation" stops every later attribute,
     * asset_id included, without affecting the outer constructor.
     */
    private void loadIAPAttributes(JSONObject attributes) {
        if (product_ID != null) {
            {
                try {
                    if (iapJson.has("expire_time")) {
                        long currentTime = System.currentTimeMillis();
                        // For example, an expire_time of 1000000 read at a current time of 400000
                        // stores 600000.
                        expireTme = iapJson.getLong("expire_time") - currentTime;
                    }
                    if (iapJson.has("delay")) {
                        delay = Integer.parseInt(iapJson.getString("delay"));
                    }
                    if (iapJson.has("maximum_launch_count")) {
                        max_launchCount = Integer.parseInt(iapJson.getString("maximum_launch_count"));
                    }
                    if (iapJson.has("removeOnPurchase")) {
                        removeOnPurchase = iapJson.getBoolean("removeOnPurchase");
                    }
                    animation = attributes.getString("animation");
                    if (attributes.has("last_chance")) {
                        isLastChanceEligible = Boolean.parseBoolean(attributes.getString("last_chance"));
                    }

                    if (attributes.has("spot")) {
                        JSONArray spotArray = attributes.getJSONArray("spot");
                        if (spotArray != null) {
                            // Sized to every entry, while only plain spots are written into it
                            // from index 0 upward.
                            String[] normalSpot = new String[spotArray.length()];
                            int length = 0;
                            for (int i = 0; i < spotArray.length(); i++) {

                                // An entry containing a pipe becomes the fcfs group, split on the
                                // pipe. For example, "menu|shop" gives ["menu","shop"]. A later
                                // piped entry replaces an earlier one.
                                if (spotArray.getString(i) != null && spotArray.getString(i).contains("|")) {
                                    spots.put("fcfs", spotArray.getString(i).split("\\|"));
                                } else if (spotArray.getString(i) != null) {
                                    normalSpot[length] = spotArray.getString(i);
                                    currentState.put(spotArray.getString(i), State.IDLE);
                                    length++;
                                }
                            }
                            // The "spot" key is added only when at least one plain spot exists, so
                            // checkProductSpot can test for the key alone.
                            if (length > 0) {
                                spots.put("spot", normalSpot);
                            }
                        } else {
                            //A null spot list enables the product
                            productState = State.ENABLED;
                        }
                    }

                    if (attributes.has("position")) {
                        // Position is "x,y". For example, "120.5,300" sets posX to 120.5 and posY
                        // to 300.
                        posX = Float.parseFloat(attributes.getString("position").split(",")[0]);
                        posY = Float.parseFloat(attributes.getString("position").split(",")[1]);
                    }
                    if (attributes.has("import_scale")) {
                        import_scale = Float.parseFloat(attributes.getString("import_scale"));
                    }
                    if (attributes.has("scale")) {
                        // Only the first comma-separated value is used. For example, "1.2,0.8"
                        // gives a scale of 1.2.
                        scale = Float.parseFloat(attributes.getString("scale").split(",")[0]);
                    }
                    if (attributes.has("priceBone")) {
                        priceBone = attributes.getString("priceBone");
                    }
                    if (attributes.has("price_font_scale")) {
                        priceScale = Float.parseFloat(attributes.getString("price_font_scale"));
                    }
                    if(attributes.has("timeBone")){
                        timeBone = attributes.getString("timeBone");
                    }
                    if(attributes.has("time_font_scale")){
                        timeScale = Float.parseFloat(attributes.getString("time_font_scale"));
                    }
                    if (attributes.has("stayAlive")) {
                        stayAlive = attributes.getBoolean("stayAlive");
                    }
                    // The literal text "null", in any case, counts as no condition.
                    if (attributes.has("condition_id") && !attributes.getString("condition_id").equalsIgnoreCase("null")) {
                        condition_ID = attributes.getString("condition_id");
                    }
                    if (attributes.has("output_ids")) {
                        // Keeps the raw array text, while the loop below splits each "key|value"
                        // entry. For example, "coins|500" maps coins to 500.
                        outputIDString = attributes.getString("output_ids");
                        JSONArray outputArray = attributes.getJSONArray("output_ids");
                        for (int i = 0; i < outputArray.length(); i++) {
                            String str = outputArray.getString(i);
                            String[] s = str.split("\\|");
                            outputIDS.put(s[0], s[1]);
                        }
                    } else {
                        outputIDString = "";
                    }
                    if (attributes.has("asset_id")) {
                        asset_id = attributes.getString("asset_id");
                    } else {
                        asset_id = "";
                    }

                    if (attributes.has("displayType")) {
                        String displayType = attributes.getString("displayType");
                        // Any value other than "screen" falls back to POPUP, matching the field's
                        // default.
                        switch (displayType) {
                            case "popUp":
                                this.displayType = DisplayType.POPUP;
                                break;
                            case "screen":
                                this.displayType = DisplayType.SCREEN;
                                break;
                            default:
                                this.displayType = DisplayType.POPUP;
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Each URL's last path segment is the local file name. Files go under dirPath, or under
     * dirPath/asset_id when asset_id is set, so asset_id must already be parsed.
     */
    private void loadIAPFiles(JSONArray filesArray) {
        String fileNameForIcon = "";
        try {

            for (int i = 0; i < filesArray.length(); i++) {
                String fileUrl = filesArray.getString(i);
                String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
                // The last file whose name contains "icon" becomes the icon file.
                if (fileName.contains("icon")) {
                    fileNameForIcon = fileName;
                }
                String pathToBeSavedAt = "";
                if (asset_id != null && !asset_id.equals("") && !asset_id.equals("null")) {
                    pathToBeSavedAt = DynamicIAPManager.dirPath + "/" + asset_id + "/" + fileName;
                } else {
                    pathToBeSavedAt = DynamicIAPManager.dirPath + "/" + fileName;
                }
                File saveAtFile = new File(pathToBeSavedAt);
                // Returning here, or on a failed copy or download, skips the rest of the list and
                // leaves the skeleton and icon File fields unassigned.
                if (!isWithinDirPath(saveAtFile)) {
                    DynamicIAPManager.d("Invalid file path " + fileUrl);
                    return;
                }
                // A file already at the target path is reused as is, so a changed server file
                // under the same name is not fetched again.
                if (!saveAtFile.exists()) {
                    // Paths starting with "assets/" are copied from packaged assets; every other
                    // entry is downloaded.
                    if (fileUrl.startsWith("assets/")) {
                        boolean moved = Utility.copyFileFromAssets(fileUrl, pathToBeSavedAt);
                        if (!moved) {
                            DynamicIAPManager.d("Failed to copy file " + fileUrl);
                            return;
                        }
                    } else {
                        boolean downloaded = Utility.downloadFileFromServer(fileUrl, pathToBeSavedAt);
                        if (!downloaded) {
                            DynamicIAPManager.d("Failed to download file " + fileUrl);
                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These paths are fixed names under the asset_id folder, whatever names the files list
        // actually held.
        atlasFile = new File(DynamicIAPManager.dirPath + "/" + asset_id + "/skeleton.atlas");
        pngFile = new File(DynamicIAPManager.dirPath + "/" + asset_id + "/skeleton.png");
        jsonFile = new File(DynamicIAPManager.dirPath + "/" + asset_id + "/skeleton.json");
        skelFile = new File(DynamicIAPManager.dirPath + "/" + asset_id + "/skeleton.skel");
        // With no file name containing "icon", icon.png in the asset folder is assumed.
        if (fileNameForIcon.equalsIgnoreCase("")) {
            iconFile = new File(DynamicIAPManager.dirPath + "/" + asset_id + "/icon.png");
        } else {
            iconFile = new File(DynamicIAPManager.dirPath + "/" + asset_id + "/" + fileNameForIcon);
        }
    }

    /**
     * Both paths are made canonical so ".." segments are resolved before comparing. The separator
     * is appended so that a base of /x/iap does not accept /x/iap2/file. Any IOException counts as
     * outside.
     */
    private static boolean isWithinDirPath(File file) {
        try {
            String base = new File(DynamicIAPManager.dirPath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Relies on spots holding "spot" from loadIAPAttributes. Without plain spots, no icon
     * positions are stored, but scale and icon spots are still read.
     */
    private void loadIAPIcon(JSONObject iconJSON) {
        try {
            String[] spotValStrings = (String[]) spots.get("spot");
            int spotVal = -1;
            if (spotValStrings != null) {
                for (int j = 0; j < spotValStrings.length; j++) {
                    // Names not listed leave spotVal unchanged from the previous entry, so it is
                    // -1 only if no earlier name matched.
                    switch (spotValStrings[j]) {
                        case "menu": {
                            spotVal = 0;
                            break;
                        }
                        case "level_select": {
                            spotVal = 1;
                            break;
                        }
                        case "character_select": {
                            spotVal = 2;
                            break;
                        }
                        case "level_loading": {
                            spotVal = 3;
                            break;
                        }
                        case "level_pause": {
                            spotVal = 4;
                            break;
                        }
                        case "level_complete": {
                            spotVal = 5;
                            break;
                        }
                        case "level_over": {
                            spotVal = 6;
                            break;
                        }
                        case "help": {
                            spotVal = 7;
                            break;
                        }
                        case "credits": {
                            spotVal = 8;
                            break;
                        }
                        case "shop": {
                            spotVal = 9;
                            break;
                        }
                        case "dynamic_iap":
                            spotVal = 10;
                            break;
                    }
                    if (iconJSON.has("spot_position")) {
                        JSONArray spotPositionArray = iconJSON.getJSONArray("spot_position");
                        // The j-th "spot_position" entry pairs with the j-th plain spot. Spots
                        // beyond that list, or a block with no list, use the single "position"
                        // value.
                        if (j < spotPositionArray.length()) {
                            iconPOSX.put(spotVal, Float.parseFloat(spotPositionArray.getString(j).split(",")[0]));
                            iconPOSY.put(spotVal, Float.parseFloat(spotPositionArray.getString(j).split(",")[1]));
                        } else {
                            iconPOSX.put(spotVal, Float.parseFloat(iconJSON.getString("position").split(",")[0]));
                            iconPOSY.put(spotVal, Float.parseFloat(iconJSON.getString("position").split(",")[1]));
                        }
                    } else {
                        iconPOSX.put(spotVal, Float.parseFloat(iconJSON.getString("position").split(",")[0]));
                        iconPOSY.put(spotVal, Float.parseFloat(iconJSON.getString("position").split(",")[1]));
                    }

                }
            }
            // A missing "scale", "import_scale" or "spot" key in the icon block throws, so
            // icon_spot is then never set.
            iconScale = Float.parseFloat(iconJSON.getString("scale"));
            icon_import_scale = Float.parseFloat(iconJSON.getString("import_scale"));
            JSONArray spotArray = iconJSON.getJSONArray("spot");
            String[] normalSpot = new String[spotArray.length()];
            int length = 0;
            for (int i = 0; i < spotArray.length(); i++) {
                if (spotArray.getString(i) != null) {
                    normalSpot[i] = spotArray.getString(i);
                    length++;
                }
            }
            if (length > 0) {
                spots.put("icon_spot", normalSpot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Missing name, price or currency fall back to "Pack", an empty price and an empty currency.
     */
    void loadIAPProductInfo(DictionaryKeyValue productInfo) {
        if (productInfo.get("iap_item_name") != null) productName = productInfo.get("iap_item_name").toString();
        else productName = "Pack";

        if (productInfo.get("iap_item_price") != null) productPrice = productInfo.get("iap_item_price").toString();
        else productPrice = "";

        if (productInfo.get("iap_item_currency") != null) productCurrency = productInfo.get("iap_item_currency").toString();
        else productCurrency = "";

    }

    /**
     * Records the spot for the later state calls, then checks three cases in order. A plain spot
     * matches by name at any state. An fcfs member matches only while the group is still IDLE.
     */
    boolean checkProductSpot(String spotVal) {
        this.currentSpot = spotVal;
        if (spots.containsKey("spot")) {
            String[] spotValString = (String[]) spots.get("spot");
            for (String spotVals : spotValString) {

                if (spotVals.equalsIgnoreCase(spotVal)) {
                    return true;
                }
            }
        }
        if (spots.containsKey("fcfs")) {
            String[] spotValString = (String[]) spots.get("fcfs");
            for (String spotVals : spotValString) {
                if (spotVals.equalsIgnoreCase(spotVal)) {
                    if (fcfsSpotState == State.IDLE)
                        return true;
                }

            }
        }
        // Icon spots match only where the offer was already SHOWN at that plain spot. The fcfs
        // SHOWN test sits outside the name comparison, so it returns true for any non-empty
        // icon_spot list.
        if (spots.containsKey("icon_spot")) {
            String[] spotValString = (String[]) spots.get("icon_spot");
            for (String spotVals : spotValString) {
                if (spotVals.equalsIgnoreCase(spotVal)) {
                    if (currentState.containsKey(spotVal) && currentState.get(spotVal) == State.SHOWN)
                        return true;
                }
                if (fcfsSpotState == State.SHOWN)
                    return true;

            }
        }

        return false;
    }

    /**
     * Same icon rule as checkProductSpot, but applied to the stored currentSpot, and here the fcfs
     * test is reached only on a name match.
     */
    public boolean checkIconSpot() {
        if (spots.containsKey("icon_spot")) {
            String[] spotValString = (String[]) spots.get("icon_spot");
            for (String spotVals : spotValString) {
                if (spotVals.equalsIgnoreCase(currentSpot)) {
                    if (currentState.containsKey(currentSpot) && currentState.get(currentSpot) == State.SHOWN)
                        return true;
                    if (fcfsSpotState == State.SHOWN)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Updates the plain spot's state, the fcfs group state, or both when currentSpot is in both
     * lists. A spot in neither list changes nothing.
     */
    public void setSpotState(State spotState) {
        if (spots.containsKey("spot")) {
            String[] spotValString = (String[]) spots.get("spot");
            for (String spotVals : spotValString) {
                if (spotVals.equalsIgnoreCase(currentSpot)) currentState.put(currentSpot, spotState);
            }
        }
        if (spots.containsKey("fcfs")) {
            String[] spotValString = (String[]) spots.get("fcfs");
            for (String spotVals : spotValString) {
                if (spotVals.equalsIgnoreCase(currentSpot)) fcfsSpotState = spotState;
            }
        }
    }

    public void onPurchaseComplete() {
        productState = State.PURCHASED;
    }

    /**
     * True when currentSpot's plain or fcfs state equals the given state. Otherwise a product that
     * is ENABLED with stayAlive set counts as matching any state.
     */
    boolean checkState(State state) {
        if (spots.containsKey("spot")) {
            String[] spotValString = (String[]) spots.get("spot");
            for (String spotVals : spotValString) {
                if (spotVals.equalsIgnoreCase(currentSpot)) {
                    if (currentState.containsKey(currentSpot) && currentState.get(currentSpot) == state)
                        return true;
                }

            }
        }
        if (spots.containsKey("fcfs")) {
            String[] spotValString = (String[]) spots.get("fcfs");
            for (String spotVals : spotValString) {
                if (spotVals.equalsIgnoreCase(currentSpot)) {
                    if (fcfsSpotState == state)
                        return true;
                }

            }
        }

        return productState == State.ENABLED && stayAlive;
    }
}
