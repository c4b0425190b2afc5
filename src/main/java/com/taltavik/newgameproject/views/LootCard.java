/*
 * Renders one reward card from an opened crate as a Spine skeleton, with its labels and item image
 * drawn over named bones once the card has flipped open. The constructor loads the shared static
 * skeleton resources and builds the card, star and flash skeletons. It also looks up the bones and
 * works out the three label strings, their widths and the item bitmap from the item's info entry.
 * A pointer release inside the card's bounding boxes starts the click animation, the star
 * animation and the rarity flash, and animationEvent then marks the card opened so paint draws the
 * text and image.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.shop.Information;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.LootCrate;
import com.taltavik.newgameproject.shop.OpenCardScreen;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;

public class LootCard extends GameObject implements SelectableButton {
    private final OpenCardScreen openCardScreen;
    /**
     * Shared by every card; created lazily by loadCardResource and released only by
     * _deallocateStatic, so an instance must not dispose it in its own teardown.
     */
    public static SkeletonResources cardRes;
    private static SkeletonResources starSkeletonRes;
    /**
     * Flash skeleton placed at the card's construction point; it is updated and drawn only while
     * additive is true.
     */
    private SpineSkeleton additiveEffect;
    LootCrate.Item item;
    private SkeletonAnimation starAnim;
    /**
     * Set to 45 only for items divided into parts, otherwise left at 0.
     */
    private float imageRotation;
    /**
     * Count label drawn beside the item image; empty unless getImage sets it to "x1".
     */
    private String subImageString;


    /**
     * Order matters here: loadCardResource must run before the SkeletonAnimation reads cardRes,
     * and each getter below sets its label's scale field as a side effect before paint reads it.
     */
    public LootCard(int entityID, float posX, float posY, LootCrate.Item item, OpenCardScreen openCardScreen) {
        super(entityID);
        this.openCardScreen = openCardScreen;
        this.item = item;
        this.position.x = posX;
        this.position.y = posY;

        loadCardResource();
        animation = new SkeletonAnimation(this, cardRes);
        animation.setState(Constants.LOOT_CARD.LOOT_CARD_IDLE, true, -1);
        starAnim = new SkeletonAnimation(this, starSkeletonRes);

        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);

        openCardsSlot = animation.skeletonAnimation.skeleton.findSlot("openCards");

        nameBone = animation.skeletonAnimation.skeleton.findBone("name");
        imageBone = animation.skeletonAnimation.skeleton.findBone("products");
        upperTitleBone = animation.skeletonAnimation.skeleton.findBone("title");
        bottomTitleBone = animation.skeletonAnimation.skeleton.findBone("bottomTitle");


        name = item.itemID;
        upperTitle = getUpperTitle(item).toUpperCase();
        // Widths are measured once on the uppercased, unscaled text; paint multiplies them by the
        // scale to centre each label without measuring again.
        upperTitleWidth = openCardScreen.viewOpenCrate.whiteFont.stringWidth(upperTitle);
        name = getName(item).toUpperCase();
        nameWidth = openCardScreen.viewOpenCrate.whiteFont.stringWidth(name);
        image = getImage(item);
        bottomTitle = getBottomTitle(item).toUpperCase();
        bottomTitleWidth = openCardScreen.viewOpenCrate.whiteFont.stringWidth(bottomTitle);
        loadAdditive(posX, posY);
    }

    /**
     * Re-entrancy guard: while _deallocateClass runs it is true, so a nested call back into this
     * object returns at once.
     */
    boolean blockDeallocation = false;

    /**
     * Releases the resources shared by all cards; the next constructor call reloads them through
     * loadCardResource.
     */
    public static void _deallocateStatic() {
        if (cardRes != null) cardRes.dispose();
        cardRes = null;

        if (starSkeletonRes != null) starSkeletonRes.dispose();
        starSkeletonRes = null;
    }

    /**
     * Each resource is created only when its field is null, so constructing many cards reuses one
     * loaded copy.
     */
    public static void loadCardResource() {
        if (cardRes == null) {
            cardRes = new SkeletonResources("Images/GUI/Menu/GUIPallate/", 0.7f);
        }

        if (starSkeletonRes == null) {
            starSkeletonRes = new SkeletonResources("Images/GUI/storeItemAssets/stars", 0.5f);
        }
    }

    /**
     * Disposes only per-card objects (flash skeleton, item bitmap, star animation) and drops bone
     * and slot references; the static card and star resources are left for _deallocateStatic.
     */
    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        item = null;
        if (additiveEffect != null) additiveEffect.dispose();
        additiveEffect = null;

        upperTitleBone = null;
        nameBone = null;
        imageBone = null;
        if (image != null) image.dispose();
        image = null;
        bottomTitleBone = null;
        openCardsSlot = null;

        if (starAnim != null) starAnim.deallocate();
        starAnim = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    public void initialize() {

    }

    /**
     * Turns on flash processing in update and paintAdditive, then plays the rarity's flash once
     * without looping; its end is handled in animationStateComplete.
     */
    public void startFlash() {
        additive = true;

        additiveEffect.setAnimation(getAdditiveAnimAnim(item.rarity), false);
    }

    /**
     * Maps a rarity to its flash animation index; a rarity outside these four yields -1.
     */
    private int getAdditiveAnimAnim(LootCrate.ItemRarity rarity) {
        switch (rarity) {
            case Common:
                return AdditiveVFX.CARD_COMMON;
            case Rare:
                return AdditiveVFX.CARD_RARE;
            case Epic:
                return AdditiveVFX.CARD_EPIC;
            case Legendary:
                return AdditiveVFX.CARD_LEGENDARY;
        }
        return -1;
    }

    @Override
    public void buttonSelected(boolean selected) {

    }

    @Override
    public void setScaleMultiplier(float value) {

    }

    @Override
    public boolean isOnPaintGUI() {
        return true;
    }

    @Override
    public boolean ignore() {
        return false;
    }

    @Override
    public boolean onCollision(GameObject collider) {
        return false;
    }

    @Override
    public boolean isBlackLayer() {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void press() {

    }

    @Override
    public void update() {
        animation.updateFrame();
        // The star skeleton follows the image bone, so the card skeleton has to update first to
        // give that bone its world position for this frame.
        starAnim.updateFrame(imageBone.getWorldX(), imageBone.getWorldY(), 0);
        collision.update();
        if (additive) {
            // The root scale is set again on every frame before the flash skeleton is stepped.
            additiveEffect.skeleton.getRootBone().setScale(2f);
            additiveEffect.updateFrame();
        }
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPosition) {
        // The card and its collision are always painted; labels, stars, item image and count
        // appear only once opened has been set by animationEvent.
        SpineSkeleton.paint(g, animation.skeletonAnimation.skeleton);
        collision.paint(g, Point.Zero);

        if (opened) {
            {
                float x = nameBone.getWorldX();
                float y = nameBone.getWorldY();
                float h = openCardScreen.viewOpenCrate.whiteFont.stringHeight();
                // Centres on the bone by scaled width, e.g. nameWidth 200 at nameScale 0.8 moves
                // the text 80 left; the vertical shift uses half the unscaled font height.
                openCardScreen.viewOpenCrate.whiteFont.drawString(name, g, x - (nameWidth * nameScale) / 2, y - h / 2, 255, 255, 255, 255, nameScale);
            }

            {
                float x = upperTitleBone.getWorldX();
                float y = upperTitleBone.getWorldY();
                float h = openCardScreen.viewOpenCrate.whiteFont.stringHeight();
                openCardScreen.viewOpenCrate.whiteFont.drawString(upperTitle, g, x - (upperTitleWidth * upperTitleScale) / 2, y - h / 2, 255, 255, 255, 255, upperTitleScale);
            }

            {
                float x = bottomTitleBone.getWorldX();
                float y = bottomTitleBone.getWorldY();
                float h = openCardScreen.viewOpenCrate.whiteFont.stringHeight();
                openCardScreen.viewOpenCrate.whiteFont.drawString(bottomTitle, g, x - (bottomTitleWidth * bottomTitleScale) / 2, y - h / 2, 255, 255, 255, 255, bottomTitleScale);
            }
            SpineSkeleton.paint(g, starAnim.skeletonAnimation.skeleton);

            //drawItem image
            float x = imageBone.getWorldX();
            float y = imageBone.getWorldY();
            // The image is centred on the image bone and rotated about its own centre, using
            // imageRotation and the scale fields set by getImage.
            Bitmap.drawBitmapFloat(g, image, x - image.getWidth() / 2, y - image.getHeight() / 2, image.getWidth() / 2, image.getHeight() / 2, imageRotation, imageScaleX, imageScaleY);
            // The count string is placed 25 units from the bone on both axes at scale 1.
            openCardScreen.viewOpenCrate.whiteFont.drawString(subImageString, g, x + 25, y + 25, 255, 255, 255, 255, 1);
        }
    }

    @Override
    public float getScreenPosX() {
        return position.x;
    }

    @Override
    public float getScreenPosY() {
        return position.y;
    }

    @Override
    public float getPositionZ() {
        return position.z;
    }

    @Override
    public float getSelectableButtonWidth() {
        return animation.getWidth();
    }

    @Override
    public float getSelectableButtonHeight() {
        return animation.getHeight();
    }

    /**
     * True once animationEvent has fired for this card.
     */
    public boolean isCompletelyOpened() {
        return opened;
    }

    /**
     * Default 1; getImage sets both to 2 for the HUD icons.
     */
    private float imageScaleY = 1, imageScaleX = 1;

    /**
     * Picks the bitmap from the item's info. Part items use the store image, rotated 45 with "x1".
     * Items whose name contains "DRONE" or equals "ADRENALINE" or "AIRSTRIKE" (ignoring case) use
     * the HUD png at double scale with "x1". Other known items use the store image. Ids with no
     * info map to the cash or gold icon for the two currency ids, and to the USD image otherwise.
     */
    private Bitmap getImage(LootCrate.Item item) {
        subImageString = "";

        Information info = InformationCenter.getItem(item.itemID);
        if (info != null) {
            if (info.isDividedIntoParts()) {
                imageRotation = 45;
                subImageString = "x" + 1;
                return new Bitmap("Images/GUI/storeItemAssets/images/" + item.itemID);
            }
            else {
                if (info.name.toUpperCase().contains("Drone".toUpperCase()) || info.name.toUpperCase().equals("adrenaline".toUpperCase()) || info.name.toUpperCase().equals("airstrike".toUpperCase())) {
                    imageScaleX = 2;
                    imageScaleY = 2;
                    subImageString = "x" + 1;
                    return new Bitmap("Images/GUI/GamePlayView/HUD/" + item.itemID + ".png");
                }

                return new Bitmap("Images/GUI/storeItemAssets/images/" + item.itemID);
            }
        }
        else if (item.itemID.equals("RegularCurrency")) {
            return new Bitmap("Images/GUI/cash.png");
        }
        else if (item.itemID.equals("PremiumCurrency")) {
            return new Bitmap("Images/GUI/PC.png");
        }

        return new Bitmap("Images/GUI/storeItemAssets/images/" + "USD.png");
    }

    /**
     * Both info branches return displayName. Currency ids give the amount with a unit, e.g. 500 of
     * RegularCurrency gives "500 cash", which the caller uppercases to "500 CASH". Any other
     * unknown id falls back to the raw id. Always resets nameScale to 0.8.
     */
    private String getName(LootCrate.Item item) {
        nameScale = 0.8f;
        Information info = InformationCenter.getItem(item.itemID);
        if (info != null && info.isDividedIntoParts()) {
            return info.displayName;
        }
        else if (info != null) {
            return info.displayName;
        }
        else if (item.itemID.equals("RegularCurrency")) {
            return item.numbers + " cash";
        }
        else if (item.itemID.equals("PremiumCurrency")) {
            return item.numbers + " gold";
        }

        return item.itemID;
    }

    /**
     * Category label, checked in order: weapon part, info type 9 as gadget, skill via
     * SkillsTracker, an id containing "drone" in any case, then displayName, the currency words,
     * and finally the raw id.
     */
    private String getUpperTitle(LootCrate.Item item) {
        upperTitleScale = 0.8f;
        Information info = InformationCenter.getItem(item.itemID);
        if (info != null) {
            if (info.isDividedIntoParts()) {
                return "weapon part";
            }
            else if (info.type == 9) {
                return "gadget";
            }
        }

        if (SkillsTracker.isSkill(item.itemID)) {
            return "skill";
        }
        if(item.itemID.toUpperCase().contains("Drone".toUpperCase())) return "Drone";
        if (info != null) {
            return info.displayName;
        }
        else if (item.itemID.equals("RegularCurrency")) {
            return "cash";
        }
        else if (item.itemID.equals("PremiumCurrency")) {
            return "gold";
        }
        else return item.itemID;
    }


    /**
     * Parts show progress, e.g. numbers 3 with maxParts 10 gives "Parts: 3 / 10". Skills show
     * hours with a plural, 1 gives "+1 Hour" and 2 gives "+2 Hours". Anything else repeats
     * getName, which also sets nameScale to 0.8 again.
     */
    private String getBottomTitle(LootCrate.Item item) {
        bottomTitleScale = 0.8f;

        Information info = InformationCenter.getItem(item.itemID);
        if (info != null) {
            if (info.isDividedIntoParts()) {
                return "Parts: " + item.numbers + " / " + info.maxParts;
            }
        }

        if (SkillsTracker.isSkill(item.itemID)) {
            return "+" + item.numbers + " Hour" + (item.numbers == 1 ? "" : "s");
        }

        return getName(item);
    }


    private Bone nameBone, imageBone, upperTitleBone, bottomTitleBone;
    private Slot openCardsSlot;
    private Bitmap image;
    private float nameScale;
    private float bottomTitleScale;
    private float upperTitleScale;
    private String name, upperTitle, bottomTitle;
    private float upperTitleWidth, nameWidth, bottomTitleWidth;

    /**
     * Makes sure the shared additive VFX resource is loaded before this card's own flash skeleton
     * is built on it at the given coordinates.
     */
    public void loadAdditive(float x, float y) {
        BitmapCacher.loadAdditiveVFX(false);
        additiveEffect = new SpineSkeleton(this, BitmapCacher.AdditiveVFXResource);
        additiveEffect.skeleton.setX(x);
        additiveEffect.skeleton.setY(y);
    }

    @Override
    public void animationStateComplete(int trackIndex) {
        // Only the four card flash tracks end the flash; any of them hides it and puts the card
        // back into the looping idle state.
        if (trackIndex == AdditiveVFX.CARD_LEGENDARY || trackIndex == AdditiveVFX.CARD_EPIC || trackIndex == AdditiveVFX.CARD_RARE || trackIndex == AdditiveVFX.CARD_COMMON) {
            additive = false;
            animation.setState(Constants.LOOT_CARD.LOOT_CARD_IDLE, true, -1);
        }

    }

    /**
     * Attachment name for the "openCards" slot per rarity; null for any other value.
     */
    public String getAttachmentName(LootCrate.ItemRarity rarity) {
        switch (rarity) {
            case Common:
                return "common";
            case Rare:
                return "rare";
            case Epic:
                return "epic";
            case Legendary:
                return "legendary";
        }
        return null;
    }

    private boolean additive = false;
    private boolean opened = false;

    @Override
    public void animationEvent(int trackIndex, float loopCount, String event) {
        // Whatever the event name, the card now counts as opened and the open-cards slot shows the
        // attachment for the item's rarity.
        opened = true;
        openCardsSlot.setAttachment(animation.skeletonAnimation.skeleton.getAttachment("openCards", getAttachmentName(item.rarity)));
    }

    /**
     * Ignored while isAdditiveAnim is set, once the card is opened, or while the click animation
     * is playing; any non-empty bounding-box name at the point counts as a hit.
     */
    public void pointerReleased(int id, float x, float y) {
        if (isAdditiveAnim) return;
        if (opened) return;
        if (animation.currentState == Constants.LOOT_CARD.LOOT_CARD_CLICK) return;


        if (!"".equals(collision.collisionSpine.getCollidedBoundingBox(x, y))) {
            starAnim.skeletonAnimation.setAnimation(getStarAnim(item.rarity), true);
            animation.setState(Constants.LOOT_CARD.LOOT_CARD_CLICK, false, 1);
            startFlash();
        }
    }

    /**
     * Star animation names are the lowercased rarity names, e.g. Legendary gives "legendary".
     */
    private String getStarAnim(LootCrate.ItemRarity rarity) {
        return rarity.toString().toLowerCase();
    }

    /**
     * Kept apart from paint so the caller can draw the flash in its own pass; nothing is drawn
     * unless a flash is running.
     */
    public void paintAdditive(PolygonSpriteBatch g, Point cameraPosition) {
        if (additive)
            SpineSkeleton.paint(g, additiveEffect.skeleton, true);
    }
}
