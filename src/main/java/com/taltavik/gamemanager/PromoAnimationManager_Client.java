/*
 * Runs promo ads for the promo spot that the current view reports. Once the base manager reports
 * its spots ready, a background thread loads each spot's atlas on the render thread. It then
 * builds a Spine skeleton and a collision shape per spot, keyed by spot id. Each paint call runs
 * update, which reacts to spot changes, loads the spot's animation and native or web ad, and
 * positions the skeleton and overlay. It then draws the skeleton when the ad type and state allow,
 * while onPointerPressed hit-tests the same collision shape. init must run before anything else,
 * since every other step reads the maps it creates.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.DynamicIAPClient;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.NativeAd;
import com.taltavik.riextensions.admanager.promoanims.PromoAnimationManager;
import com.taltavik.riextensions.admanager.promoanims.PromoSpot;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.ui.webView.implementations.PromoAdView;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages the animation for each of the promo spots depending on the spot set by the current view.
 * <p>
 * **Must call PromoAnimationManager_Client.init() on application start up
 * **Must call PromoAnimationManager_Client.update() for game view ads
 * **Must call PromoAnimationManager_Client.paint() for game view ads
 * **Must call PromoAnimationManager_Client.onPointerPressed() to handle promo clicks for game view ads
 * **Must call PromoAnimationManager_Client.dispose() to dispose this class.
 * */
public class PromoAnimationManager_Client extends PromoAnimationManager implements AnimationEventListener, PromoAnimationManager.PromoAdEventListener {

    /**
     * Singleton set only by init; loadSkeletonAnimation registers it as each skeleton's event
     * listener, so it must exist before spots load.
     */
    public static PromoAnimationManager_Client instance;

    private DictionaryKeyValue spotSkeletons; //It will hold SpineSkeleton file for the spotIds
    private DictionaryKeyValue spotCollisionSpine; //It will hold CollisionSpine object for spine bounds.
    /**
     * Each native ad download event appends here, but only element 0 is ever read, both for
     * showing and for removing its layout.
     */
    public ArrayList<NativeAd> nativeAdList;

    /**
     * Bone whose world position, shifted by the spot position and scaled, gives posX/posY; stays
     * null unless loadPromoAd finds it, or loadNativeAd does when adLoops is non-zero.
     */
    private Bone adBone;
    private Bone buttonBone;
    /**
     * Lower-left corner of the button in screen pixels, found by centring the button size on
     * buttonBone.
     */
    private float btnPOSX;
    private float btnPOSY;
    public SpineSkeleton currentSkeleton;
    private CollisionSpine currentCollisionSpine;
    private float posX;
    private float posY;

    /**
     * Limits impression URL actions to one per spot load; loadSpotAnimation resets it.
     */
    private boolean urlActionPerformed = false;
    /**
     * Set once showAdPopUp has run; until then updateNativeAd does nothing.
     */
    private boolean triggered = false;
    /**
     * Recomputed on every paint, and also gates native and web close clicks in onPointerPressed.
     */
    public boolean paintingSpine = false;
    /**
     * Stops the native skeleton from painting; set when no ad is ready, when one must still
     * download, or when the ad is closed.
     */
    private boolean adClicked = false;

    /**
     * SCALE_FACTOR is to calculate scale factor as the development screen and shipping
     * screen are different.
     * Positions and dimensions are multiplied by SCALE_FACTOR to get the value according
     * to screen
     */
    private float SCALE_FACTOR_WIDTH;
    private float SCALE_FACTOR_HEIGHT;

    /**
     * Ratio of the real screen to the design size, e.g. 1080 real over 720 design gives 1.5, so a
     * spot x of 100 lands at 150 pixels. If the lookup throws, both factors stay 0 and every
     * scaled value becomes 0.
     */
    private PromoAnimationManager_Client() {
        try {
            SCALE_FACTOR_WIDTH = (com.taltavik.riextensions.utilities.Utility.getScreenWidth()) / (float) GameManager.screenWidth;
            SCALE_FACTOR_HEIGHT = (com.taltavik.riextensions.utilities.Utility.getScreenHeight()) / (float) GameManager.screenHeight;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Initializes the instance, its data structures and registers it as promo ad listener */
    public static void init() {
        instance = new PromoAnimationManager_Client();
        // The maps and the list must exist before the listener is registered, because the
        // listener's callbacks lead into initialize and the download events.
        instance.spotSkeletons = new DictionaryKeyValue();
        instance.spotCollisionSpine = new DictionaryKeyValue();
        instance.nativeAdList = new ArrayList<>();
        PromoAnimationManager.setPromoAdEventListener(instance);
        PromoAdView.init();
    }

    /**
     * Volatile because the render thread writes it while initialize's background thread polls it.
     */
    static volatile boolean allTexturesLoaded;

    private void initialize() {
        try {
            // Indexed like PROMO_SPOTS; entries stay null for the spots skipped below.
            TextureAtlas[] promoSpotAtlases = new TextureAtlas[PROMO_SPOTS.length]; // creating spot wise atlas instances
            allTexturesLoaded = false;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < PROMO_SPOTS.length; i++) {
                            PromoSpot spot = PROMO_SPOTS[i];
                            // Spots without an animation and transparent web views draw no
                            // skeleton, so they get no atlas.
                            if (spot.animation == null || (spot.adType == PromoSpot.AdType.TRANSPARENT_WEB_VIEW)) continue;
                            promoSpotAtlases[i] = new TextureAtlas(new FileHandle(spot.atlasFile));
                        }
                    } finally {
                        // In finally so the wait loop always ends; if one atlas fails, the later
                        // entries stay null.
                        allTexturesLoaded = true;
                    }
                }
            });

            // textures must be created on the render thread, so wait for it here
            while (!allTexturesLoaded) com.taltavik.riextensions.utilities.Utility.sleepThread(500);

            // Skeletons are built here, on the background thread, once all atlases exist.
            for (int i = 0; i < PROMO_SPOTS.length; i++) {
                PromoSpot spot = PROMO_SPOTS[i];

                switch (spot.adType) {
                    case NATIVE_AD:
                    case PROMO_ANIM:
                    case WEB_VIEW:
                        loadSkeletonAnimation(spot, promoSpotAtlases[i]);
                        break;
                    case TRANSPARENT_WEB_VIEW:
                        // A transparent web view needs only a URL; without one the spot stays
                        // uninitialized and update ignores it.
                        if (spot.promoUrl == null || spot.promoUrl.equalsIgnoreCase("")) continue;
                        spot.isInitialized = true;
                        break;
                }
            }
        } catch (Exception e) {
            if (PromoAnimationManager.isDebug)
                PromoAnimationManager.errorMessages.add("SKELETON INITIALIZE EXCEPTION " + java.util.Arrays.toString(e.getStackTrace()));
            // Reset so the flag does not read as loaded after a failure.
            allTexturesLoaded = false;
            e.printStackTrace();
        }
    }

    private void loadSkeletonAnimation(PromoSpot spot, TextureAtlas atlas) {
        // Returns without marking the spot initialized, so update and paint skip it.
        if (spot.animation == null) return;

        SkeletonData skeletonData = null;
        // For any skeleton type other than JSON or BINARY, skeletonData stays null.
        if (spot.skeletonType == PromoSpot.SkeletonType.JSON) {
            SkeletonJson skeletonJson = new SkeletonJson(atlas);
            // The import scale is applied to bone and attachment sizes while the data is read.
            skeletonJson.setScale(spot.importScale);
            skeletonData = skeletonJson.readSkeletonData(new FileHandle(spot.jsonFile));
        } else if (spot.skeletonType == PromoSpot.SkeletonType.BINARY) {
            SkeletonBinary skeletonBinary = new SkeletonBinary(atlas);
            skeletonBinary.setScale(spot.importScale);
            skeletonData = skeletonBinary.readSkeletonData(new FileHandle(spot.skelFile));
        }

        SpineSkeleton skeleton = new SpineSkeleton(this, atlas, skeletonData);
        skeleton.setListener(instance);
        spotSkeletons.put(spot.spotID, skeleton);
        // The collision shape wraps the same skeleton object, so it follows the animated pose once
        // it is updated.
        spotCollisionSpine.put(spot.spotID, new CollisionSpine(skeleton.skeleton));
        spot.isInitialized = true;
    }

    /**
     * Called from paint every frame; it detects spot changes first, then positions the current
     * spot.
     */
    public void update() {
        try {
            if (GameManager.currentView != null) {
                // The view reports its spot id, with -1 meaning no promo.
                newSpot = GameManager.currentView.getPromoSpot();
                // The platform web view is hidden while any GUI view or the dynamic IAP pack is on
                // screen, and shown again otherwise.
                if (GameManager.currentView.guiViews.size() > 0 || DynamicIAPClient.dynamicPackShowing) {
                    if (PromoAdView.instance != null) PromoAdView.instance.hide();
                } else if (PromoAdView.instance != null) PromoAdView.instance.unhide();
            }

            // While there is no spot, the native layout and the web ad are torn down on every
            // frame.
            if (newSpot == -1) {
                currentSpot = newSpot;
                if (nativeAdList.size() > 0) nativeAdList.get(0).removeLayoutOnViewChange();
                if (PromoAdView.instance != null) PromoAdView.instance.closeAd();
                return;
            }

            // On a change, the old spot's overlays close before onSpotChanged runs; spot is read
            // only after that call.
            if (newSpot != currentSpot) {
                if (nativeAdList.size() > 0) nativeAdList.get(0).removeLayoutOnViewChange();
                if (PromoAdView.instance != null) PromoAdView.instance.closeAd();
                onSpotChanged(newSpot);

                if (newSpot != -1 && spot != null && spot.isInitialized) {
                    try {
                        loadSpotAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed load marks the spot uninitialized, so the guard below skips it
                        // on every later frame.
                        spot.isInitialized = false;
                    }
                }
            }

            if (spot == null || !spot.isInitialized) return;
            updateAdPosition();
            updateAdView(posX,posY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        // With ads disabled, the web ad is closed every frame and update is skipped entirely.
        if (Game.disableAds) {
            if (PromoAdView.instance != null) PromoAdView.instance.closeAd();
            return;
        }
        try {
            update();
            // currentSkeleton is null for transparent web views, which have no skeleton entry, so
            // they are never drawn here.
            if (spot == null || !spot.isInitialized || currentSpot == -1 || currentSkeleton == null)
                return;

            switch (spot.adType) {
                case NATIVE_AD:
                    // The native skeleton shows until adClicked is set.
                    if (!adClicked)
                        paintingSpine = true;
                    else
                        paintingSpine = false;
                    break;
                case PROMO_ANIM:
                    paintingSpine = true;
                    break;
                case WEB_VIEW:
                    // The web view skeleton is drawn only while its overlay is in the SHOWING
                    // state.
                    if (PromoAdView.instance.currentState == PromoAdView.State.SHOWING)
                        paintingSpine = true;
                    else
                        paintingSpine = false;
                    break;
                default:
                    paintingSpine = false;
                    break;
            }

            if (paintingSpine) {
                SpineSkeleton.paint(polygonSpriteBatch, currentSkeleton.skeleton);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to update position of promo views (Native/Web/Transparent) with skeleton
     */
    private void updateAdView(float x, float y) {
        // A web view follows the ad bone, while a transparent view sits at the fixed spot
        // position, e.g. positionX 100 times 1.5 gives 150.
        switch (spot.adType) {
            case NATIVE_AD:
                updateNativeAd();
                break;
            case WEB_VIEW:
                updatePromoView(x, y);
                break;
            case TRANSPARENT_WEB_VIEW:
                updatePromoView(spot.positionX * SCALE_FACTOR_WIDTH, spot.positionY * SCALE_FACTOR_HEIGHT);
                break;
        }

        if (currentSkeleton != null) {
            // The frame advances first, then the collision shape is refreshed from the new pose,
            // so hit tests match what is drawn.
            currentSkeleton.updateFrame();
            currentCollisionSpine.update();
        }
    }

    private void updateNativeAd() {
        // Waits until showAdPopUp has run and an ad bone exists.
        if (!triggered || adBone == null)
            return;

        com.taltavik.riextensions.utilities.Utility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAdList.size() > 0) {
                    NativeAd nativeAd = nativeAdList.get(0);
                }
            }
        });
    }

    /**
     * Shows the native ad of the current spot, or marks the spot as clicked when no ad is available
     */
    private void showAdPopUp() {
        // With no ad to show, the spot is marked clicked so its skeleton stops painting; triggered
        // is still set below.
        if (nativeAdList == null || nativeAdList.size() <= 0 || nativeAdList.get(0) == null || spot == null) {
            paintingSpine = false;
            adClicked = true;
        } else {
            com.taltavik.riextensions.utilities.Utility.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            // Prefers nativeAd1 whenever it is downloaded.
            AdManager.showAd(AdManager.isDownloaded("nativeAd1") ? "nativeAd1" : "nativeAd2");
        }
        triggered = true;
    }

    /**
     * This method updates the skeleton and the ad positions with the skeleton
     */
    private void updateAdPosition() {
        if (currentSkeleton != null) {
            // The position is in design units; scale and rotation go on the root bone, so all
            // child bones inherit them.
            currentSkeleton.skeleton.setPosition(spot.positionX, spot.positionY);
            currentSkeleton.skeleton.getRootBone().setScale(spot.scaleX, spot.scaleY);
            currentSkeleton.skeleton.getRootBone().setRotation(spot.rotation);
        }

        if (adBone != null) {
            // E.g. bone world x 40 plus positionX 100, times 1.5, gives posX 210.
            posX = (adBone.getWorldX() + spot.positionX) * SCALE_FACTOR_WIDTH;
            posY = (adBone.getWorldY() + spot.positionY) * SCALE_FACTOR_HEIGHT;
        }

        if (buttonBone != null) {
            // E.g. bone x 40 plus 100 minus half of a 60 width (30), times 1.5, gives 165.
            btnPOSX = (buttonBone.getWorldX() + spot.positionX - spot.buttonWidth / 2) * SCALE_FACTOR_WIDTH;
            btnPOSY = (buttonBone.getWorldY() + spot.positionY - spot.buttonHeight / 2) * SCALE_FACTOR_HEIGHT;
        }
    }

    /**
     * Method called every time currentSpot is changed
     * set the animation for currentSkeleton, set the reference bones for displaying promoView
     */
    private void loadSpotAnimation() {
        // All per-spot state is cleared so nothing carries over from the previous spot.
        urlActionPerformed = false;
        adClicked = false;
        triggered = false;
        adBone = null;
        buttonBone = null;
        currentSkeleton = (SpineSkeleton) spotSkeletons.get(spot.spotID);
        currentCollisionSpine = (CollisionSpine) spotCollisionSpine.get(spot.spotID);

        switch (spot.adType) {
            case NATIVE_AD:
                loadNativeAd();
                break;
            case PROMO_ANIM:
                if (currentSkeleton != null && currentCollisionSpine != null) {
                    currentSkeleton.setAnimation(spot.animation, true);
                }
                break;
            case WEB_VIEW:
                if (currentSkeleton != null && currentCollisionSpine != null) {
                    loadPromoAd();
                }
                break;
            case TRANSPARENT_WEB_VIEW:
                // Only the URL is loaded here; onPromoAdViewLoaded shows it once that URL finishes
                // loading.
                loadPromoView(spot.spotID, spot.promoUrl, this);
                break;
        }
    }

    private void loadPromoAd() {
        currentSkeleton.setAnimation(spot.animation, true);
        // The ad bone and button bone are looked up by the names stored on the spot.
        adBone = currentSkeleton.skeleton.findBone(spot.adBone);
        if (spot.buttonBone != null)
            buttonBone = currentSkeleton.skeleton.findBone(spot.buttonBone);

        loadPromoView(spot.spotID, spot.promoUrl, this);
    }

    private void loadNativeAd() {
        // A zero button size removes both attributes, but only when both are present; otherwise
        // the scaled sizes are stored.
        if (spot.buttonHeight == 0 && spot.buttonWidth == 0) {
            if (spot.buttonAttributes.containsKey("buttonHeight") && spot.buttonAttributes.containsKey("buttonWidth")) {
                spot.buttonAttributes.remove("buttonHeight");
                spot.buttonAttributes.remove("buttonWidth");
            }
        } else {
            spot.buttonAttributes.put("buttonHeight", spot.buttonHeight * SCALE_FACTOR_HEIGHT);
            spot.buttonAttributes.put("buttonWidth", spot.buttonWidth * SCALE_FACTOR_WIDTH);
        }

        // With adLoops 0 both bones stay null, so updateNativeAd and native close clicks do
        // nothing.
        if (spot.adLoops != 0) {
            adBone = currentSkeleton.skeleton.findBone(spot.adBone);
            if (spot.buttonBone != null)
                buttonBone = currentSkeleton.skeleton.findBone(spot.buttonBone);
        }

        String adName1 = "nativeAd1";
        String adName2 = "nativeAd2";
        // Two ad slots alternate: the ready one is shown and the other is prefetched. When neither
        // is ready, nativeAd1 is requested and the skeleton is hidden; both remaining branches do
        // the same.
        if (AdManager.isDownloaded(adName1)) {
            showAdPopUp();
            AdManager.downloadAd(adName2);
        } else if (AdManager.isDownloaded(adName2)) {
            showAdPopUp();
            AdManager.downloadAd(adName1);
        } else if (!AdManager.isDownloading(adName1) && !AdManager.isDownloading(adName2)) {
            AdManager.downloadAd(adName1);
            adClicked = true;
        } else {
            AdManager.downloadAd(adName1);
            adClicked = true;
        }
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float loopCount, final String eventName) {
        d("Animation Event : " + eventName);

        try {
            // Actions are looked up by event name in the base class's animationEvents table.
            JSONArray actions = animationEvents.get(eventName);
            for (int i = 0; i < actions.length(); i++) {
                final JSONObject action = actions.getJSONObject(i);
                String type = action.getString("type");
                // Only impressionURL actions (any case) act, at most once per spot load, on a new
                // thread so the animation callback is not held up.
                if (!type.equals("sound") && type.equalsIgnoreCase("impressionURL") && !urlActionPerformed) {
                    urlActionPerformed = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Spot details are read when the thread runs, with "unknown" used if
                            // no spot is set.
                            String animationName = "unknown", fileID = "unknown", spotID = "unknown";
                            if (spot != null) {
                                fileID = spot.file_id;
                                animationName = spot.animation;
                                spotID = spot.spotID;
                            }

                            PushMessageManager.impressionAction(action, animationName, fileID, spotID);
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {

    }

    /**
     * Returns true when the press hits the current spot's collision shape and is consumed.
     */
    public boolean onPointerPressed(int x, int y) {
        if (newSpot == -1 || spot == null || !spot.isInitialized || currentCollisionSpine == null)
            return false;

        if (currentCollisionSpine.isCollisionWithPoint(x, y)) {
            switch (spot.adType) {
                case NATIVE_AD:
                    // Native and web presses need an ad bone and a painted skeleton; a promo
                    // animation press is always consumed.
                    if (adBone != null && paintingSpine) {
                        onNativeAdPopUpClick(x, y);
                        return true;
                    }
                    break;
                case WEB_VIEW:
                    if (adBone != null && paintingSpine) {
                        onPromoAdPopUpClick(x, y);
                        return true;
                    }
                    break;
                case PROMO_ANIM:
                    onPromoClicked();
                    return true;
            }
        }
        return false;
    }

    private void onNativeAdPopUpClick(float x, float y) {
        int hashCode = PlatformService.getHashCode(spot.animation);
        // The close press counts only while the spot's main animation, or its video animation, is
        // playing.
        if (currentSkeleton.currentAnimation == hashCode || (spot.videoAnimation != null && currentSkeleton.currentAnimation == PlatformService.getHashCode(spot.videoAnimation))) {
            if (currentCollisionSpine != null && currentCollisionSpine.getCollidedBoundingBox(x, y).contains(spot.closeButton)) {
                adClicked = true;
                // Removes the native layout, and adClicked stops the skeleton painting on the next
                // frame.
                nativeAdList.get(0).removeLayoutOnViewChange();
            }
        }
    }

    private void onPromoAdPopUpClick(float x, float y) {
        int hashCode = PlatformService.getHashCode(spot.animation);
        // The web close press is checked only while the spot's main animation is playing.
        if (currentSkeleton.currentAnimation == hashCode) {
            if (currentCollisionSpine != null && currentCollisionSpine.getCollidedBoundingBox(x, y).contains(spot.closeButton)) {
                PromoAdView.instance.closeAd();
            }
        }
    }

    public static void dispose() {
    }


    public static void d(String message) {
        // Prefixes every message so the client's log lines can be told apart.
        Debug.print("PromoAnimationClient >>> " + message);
    }

    /**
     * called when a native ad is downloaded
     */
    public void onNativeAdDownloadEvent(DictionaryKeyValue dictionaryKeyValue) {
        if (nativeAdList != null) {
            // The ad object arrives under the "AdClass" key and is appended; index 0 stays the one
            // in use.
            nativeAdList.add((NativeAd) dictionaryKeyValue.get("AdClass"));
            d("<<Native ad >> AD name" + dictionaryKeyValue.get("headline"));
        }
    }

    /**
     * called when a native ad is closed after click
     */
    public void onReturnFromNativeAdEvent() {
        if (nativeAdList != null) {
            nativeAdList.get(0).removeLayoutOnViewChange();
            // After the ad returns, its layout is removed and the skeleton stops painting.
            adClicked = true;
        }
    }

    @Override
    public void onPromoInitialized() {
        // initialize blocks while polling for the render thread, so it runs on its own thread
        // instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Debug.print("<<Promo>>All spots initialized");
                initialize();
            }
        }).start();
    }

    public Point promoSelectorPoint;

    @Override
    public void onPromoAdViewLoaded(String url) {
        // Ignores loads for other URLs, such as a load that finishes after the spot has changed.
        if (spot == null || !url.equalsIgnoreCase(spot.promoUrl)) return;

        // The position is passed in design units, while the width and height are scaled to the
        // screen.
        showPromoView(spot.positionX, spot.positionY, spot.adWidth * SCALE_FACTOR_WIDTH, spot.adHeight * SCALE_FACTOR_HEIGHT, spot.rotation);

        // Update buttonSelector points for button
        promoSelectorPoint = new Point();
        promoSelectorPoint.x = spot.positionX;
        promoSelectorPoint.y = spot.positionY;
        promoSelectorPoint.setBtnDimensions(spot.adWidth, spot.adHeight, true);
        ButtonSelector.addButton(promoSelectorPoint, false);
    }
}
