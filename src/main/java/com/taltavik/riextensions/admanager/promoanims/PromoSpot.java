package com.taltavik.riextensions.admanager.promoanims;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One place in the game where a promo can appear, with what initSpots reads for it from the promo
 * JSON and the files it fetched.
 */
public class PromoSpot {

    public enum AdType {
        PROMO_ANIM, NATIVE_AD, WEB_VIEW, TRANSPARENT_WEB_VIEW
    }

    public enum SkeletonType {
        JSON, BINARY
    }

    public String spotID;
    public boolean isNativeAd;
    public String animation;
    public int positionX;
    public int positionY;
    public int rotation;
    public float scaleX;
    public float scaleY;
    public String adBone;
    public int adWidth;
    public int adHeight;
    public int buttonWidth;
    public int buttonHeight;
    public int adLoops;
    public String buttonBone;
    public int adBoneRotation;
    public String videoAnimation;
    public String closeButton;
    public String promoUrl;
    public String file_id;
    public float importScale = 1;
    public JSONArray actions;
    public DictionaryKeyValue fileNameExtensionMapping;
    public DictionaryKeyValue buttonAttributes = new DictionaryKeyValue();
    public AdType adType = AdType.PROMO_ANIM;
    public boolean isInitialized;
    public SkeletonType skeletonType = SkeletonType.JSON;
    public File atlasFile;
    public File jsonFile;
    public File skelFile;

    public PromoSpot(String spotID, boolean isNativeAd, String animation, int positionX, int positionY, int rotation, float scaleX, float scaleY,
                     String adBone, int adWidth, int adHeight, int buttonWidth, int buttonHeight, int adLoops, String buttonBone) {
        this.spotID = spotID;
        this.isNativeAd = isNativeAd;
        this.animation = animation;
        this.positionX = positionX;
        this.positionY = positionY;
        this.rotation = rotation;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.adBone = adBone;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
        this.adLoops = adLoops;
        this.buttonBone = buttonBone;
    }

    /**
     * Brings each file into PromoAnimationManager.dirPath: copied when its url starts with
     * "assets/", else downloaded; a file already there is kept. A file named in the extension
     * mapping is saved as "<spotID>_<name>" with the mapped extension, where PromoAdView looks for
     * it. The .atlas, .json and .skel files become the skeleton's; a .skel makes it BINARY. False
     * as soon as one file cannot be had.
     */
    public boolean initializeFiles(JSONArray files, String adType, DictionaryKeyValue fileNameExtensionMapping) throws JSONException {
        for (int i = 0; i < files.length(); i++) {
            String url = files.getString(i);
            String name = url.substring(url.lastIndexOf('/') + 1);
            if (fileNameExtensionMapping != null && fileNameExtensionMapping.get(name) != null) {
                String mappedName = spotID + "_" + name;
                name = mappedName.replace(mappedName.split("\\.")[1], fileNameExtensionMapping.get(name) + "");
            }
            File file = new File(PromoAnimationManager.dirPath + "/" + name);
            if (!file.exists()) {
                boolean fetched = url.startsWith("assets/") ? Utility.copyFileFromAssets(url, file.getPath()) : Utility.downloadFileFromServer(url, file.getPath());
                if (!fetched) {
                    PromoAnimationManager.d("Failed to fetch file " + url);
                    return false;
                }
            }
            if (name.endsWith(".atlas")) atlasFile = file;
            else if (name.endsWith(".json")) jsonFile = file;
            else if (name.endsWith(".skel")) {
                skelFile = file;
                skeletonType = SkeletonType.BINARY;
            }
        }
        return true;
    }
}
