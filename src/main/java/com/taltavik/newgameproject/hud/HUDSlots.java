/*
 * Draws the gameplay HUD's weapon and gadget slots and turns taps on them into gun switches or
 * quick-shop actions. The constructor loads the shared backgrounds and sizes the slots. paint then
 * lays out the primary player's three gun groups from LAST_SLOT_CENTER_X leftward along
 * SLOT_CENTER_Y, and pointerReleased repeats the same layout arithmetic to map a touch back to a
 * gun or gadget. Setting rideMissileBitmap through showPlayerRideBullet switches both paint and
 * touch handling into a ride mode with two fixed slots. The minX field is shared: paint records
 * the row's left edge there, pointerReleased reads it and checkTouchForGadgets overwrites it.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.QuickShop;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LinkedDictionaryKeyValue;

import java.io.IOException;

public class HUDSlots {

    /**
     * Vertical distance from the gadget row centre to the quick-buy button; drawSlotAndGadget adds
     * it to GADGET_CENTER_Y.
     */
    private final float QUICK_BUY_GAP_FROM_CENTER_Y = 27;
    private Bitmap slotStandardBG;
    private Bitmap slotGoldenBG;
    private GameFont ammoFont;
    private Bitmap quickBuyBitmap;
    /**
     * Gun icons keyed by Gun.ID. loadGunBitmap fills them lazily during paint, and both teardown
     * methods dispose them.
     */
    private DictionaryKeyValue<Integer, Bitmap> gunBitmaps;
    private DictionaryKeyValue<Integer, Bitmap> gadgetBitmaps;
    private DictionaryKeyValue<Integer, Bitmap> rideMissileBitmaps;
    /**
     * Left bound of the touchable gun row. paint writes it, and checkTouchForGadgets overwrites it
     * with half the screen width, so a gun-row tap gets the drawn edge only if a paint has run
     * since the last gadget check.
     */
    private float minX;
    /**
     * While non-null the HUD is in ride mode: paint and pointerReleased take their early branches
     * instead of drawing and testing gun slots.
     */
    private Bitmap rideMissileBitmap;
    private Bitmap rideMachineGunBitmap;
    /**
     * Static, so it affects every instance; the constructor resets it to false, and it is checked
     * both when drawing and when testing gadget taps.
     */
    public static boolean hideGadgetsSlots = false;
    /**
     * Scale of the equipped gun's slot; other guns use 0.8, and the touch bounds use the same
     * values so hit areas match what is drawn.
     */
    public final float EQUIP_SCALE = 1.0f;
    private final float SLOT_CENTER_Y = 70;
    private final float GADGET_CENTER_Y = 160;
    private final float GAP_BETWEEN_SLOTS = 20;
    private float slotWidth, slotHeight;
    /**
     * Centre x of the rightmost slot; every row is laid out leftward from here.
     */
    private final float LAST_SLOT_CENTER_X;
    private float gunsfontOffset, gadgetfontOffset;


    /**
     * Disposes each bitmap this HUD holds and nulls the fields. blockDeallocation stops a nested
     * call from repeating the teardown while one is running, and it is cleared at the end so a
     * later call still works. The null checks let it run on a partly loaded instance.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        if (slotStandardBG != null) slotStandardBG.dispose();
        slotStandardBG = null;
        if (slotGoldenBG != null) slotGoldenBG.dispose();
        slotGoldenBG = null;
        if (rideMissileBitmap != null) rideMissileBitmap.dispose();
        rideMissileBitmap = null;
        if (rideMachineGunBitmap != null) rideMachineGunBitmap.dispose();
        rideMachineGunBitmap = null;
        if (gunBitmaps != null) {
            // Each cached icon is disposed before clear, since clear only drops the references.
            Iterator<Integer> it = gunBitmaps.getIterator();
            while (it.moveNext()) {
                if (gunBitmaps.get(it.currentElement()) != null) {
                    gunBitmaps.get(it.currentElement()).dispose();
                }
            }
            gunBitmaps.clear();
        }
        gunBitmaps = null;
        if (gadgetBitmaps != null) {
            Iterator<Integer> it = gadgetBitmaps.getIterator();
            while (it.moveNext()) {
                if (gadgetBitmaps.get(it.currentElement()) != null) {
                    gadgetBitmaps.get(it.currentElement()).dispose();
                }
            }
            gadgetBitmaps.clear();
        }
        gadgetBitmaps = null;
        if (rideMissileBitmaps != null) {
            Iterator<Integer> it = rideMissileBitmaps.getIterator();
            while (it.moveNext()) {
                if (rideMissileBitmaps.get(it.currentElement()) != null) {
                    rideMissileBitmaps.get(it.currentElement()).dispose();
                }
            }
            rideMissileBitmaps.clear();
        }
        rideMissileBitmaps = null;
        if (quickBuyBitmap != null) quickBuyBitmap.dispose();
        quickBuyBitmap = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    /**
     * Loads the slot backgrounds, the ammo font and the quick-buy icon, and creates empty icon
     * caches. The constructor needs slotStandardBG from here to size the slots. A font load
     * failure is only printed, leaving ammoFont null.
     */
    private void loadImages() {
        if (slotGoldenBG == null) slotStandardBG = new Bitmap("Images/GUI/GamePlayView/HUD/slotBG.png");
        if (slotGoldenBG == null) slotGoldenBG = new Bitmap("Images/GUI/GamePlayView/HUD/slotBG_golden.png");
        try {
            if (ammoFont == null) ammoFont = new GameFont("Images/GUI/GamePlayView/HUD/gunSlotFont");
        } catch (IOException e) {
            e.printStackTrace();
        }
        quickBuyBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/quickBuy.png");
        gunBitmaps = new DictionaryKeyValue<Integer, Bitmap>();
        gadgetBitmaps = new DictionaryKeyValue<Integer, Bitmap>();
        rideMissileBitmaps = new DictionaryKeyValue<Integer, Bitmap>();
    }

    /**
     * Creates an icon for any gun in the group whose ID is not cached yet, using gun.attachment1
     * as the file name under the HUD image folder. Because paint calls this every frame, the
     * containsKey check keeps each icon to a single load.
     */
    private void loadGunBitmap(DictionaryKeyValue<Integer, Gun> gunSlot) {
        Iterator<Integer> itr = gunSlot.getIterator();
        while (itr.moveNext()) {
            Gun gun = gunSlot.get(itr.currentElement());
            if (gunBitmaps.containsKey(gun.ID) == false) {
                Bitmap bitmap = new Bitmap("Images/GUI/GamePlayView/HUD/" + gun.attachment1);
                gunBitmaps.put(gun.ID, bitmap);
            }
        }
    }

    /**
     * Reentrancy guard for _deallocateClass.
     */
    boolean blockDeallocation = false;

    /**
     * Slot sizes are 70 percent of the standard background. Example: a 200 pixel wide background
     * gives slotWidth 140; on a 1280 wide screen LAST_SLOT_CENTER_X is 1280 - 98 = 1182, so the
     * rightmost slot spans 1112 to 1252. Also points the static QuickShop.font at Game.font2,
     * which the gadget labels draw with.
     */
    public HUDSlots() {

        loadImages();
        hideGadgetsSlots = false;
        slotWidth = slotStandardBG.getWidth()*0.7f;
        slotHeight = slotStandardBG.getHeight()*0.7f;
        LAST_SLOT_CENTER_X = GameManager.screenWidth - slotWidth * 0.7f;
        gunsfontOffset = slotHeight*0.27f;
        gadgetfontOffset = slotHeight*0.25f;
        QuickShop.font = Game.font2;
    }

    public void update() {

    }

    /**
     * Ride mode draws the two ride slots and, unless GameGDX.isAmazonTV is set, the gadget row,
     * taking minX from the leftmost gadget. Otherwise it draws the primary player's gun groups 1,
     * 2 and 3 from right to left, with golden backgrounds for groups 1 and 2 and standard ones for
     * group 3. It then stores the row's left edge in minX.
     */
    public void paint(PolygonSpriteBatch polyBatch) {

        if (rideMissileBitmap != null) {
            drawRideGuns(polyBatch);
            if (!GameGDX.isAmazonTV) {
                minX = drawGadgets(polyBatch) - (EQUIP_SCALE * slotWidth / 2);
            }
            return;
        }
        float xPos = LAST_SLOT_CENTER_X ;
        DictionaryKeyValue<Integer, Gun> gunSlot = PlayerInventory.getSlot1(ViewGameplay.playerQuery.getPrimaryPlayer());
        loadGunBitmap(gunSlot);
        Iterator<Integer> itr = gunSlot.getIterator();
        int i = 0;
        while (itr.moveNext()) {
            Gun gun = gunSlot.get(itr.currentElement());
            // The shift grows with i and accumulates. Example with a step of 160 (slotWidth 140
            // plus the 20 gap) from 1182: the first gun sits at 1182, the second at 1022 and the
            // third at 702, because the code subtracts 160 and then 320.
            xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*i;
            drawSlotAndGun(polyBatch, xPos, gun, 0, 0, 0, 255, slotGoldenBG);
            i++;
        }
        // One extra step separates this group from the next. If group 1 holds two guns at 1182 and
        // 1022, group 2 starts at 862.
        xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*1;
        gunSlot = PlayerInventory.getSlot2(ViewGameplay.playerQuery.getPrimaryPlayer());
        loadGunBitmap(gunSlot);
        itr = gunSlot.getIterator();
        i = 0;
        while (itr.moveNext()) {
            Gun gun = gunSlot.get(itr.currentElement());
            xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*i;
            drawSlotAndGun(polyBatch, xPos, gun, 0, 0, 0, 255, slotGoldenBG);
            i++;
        }
        xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*1;
        gunSlot = PlayerInventory.getSlot3(ViewGameplay.playerQuery.getPrimaryPlayer());
        loadGunBitmap(gunSlot);
        itr = gunSlot.getIterator();
        i = 0;
        while (itr.moveNext()) {
            Gun gun = gunSlot.get(itr.currentElement());
            xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*i;
            drawSlotAndGun(polyBatch, xPos, gun, 0, 0, 0, 255, slotStandardBG);
            i++;
        }
        // Left edge of the last drawn slot at full scale. With group 3's last gun at 542, minX is
        // 542 - 70 = 472, and pointerReleased uses this as its left bound.
        minX = xPos - (EQUIP_SCALE * slotWidth / 2);
    }

    /**
     * Draws the gadget row at GADGET_CENTER_Y, one slot per step leftward from LAST_SLOT_CENTER_X,
     * for the four listed gadget IDs with their counts. Returns the centre x of the last slot
     * drawn, or LAST_SLOT_CENTER_X when the player holds none of them.
     */
    private float drawGadgets(PolygonSpriteBatch polyBatch) {
        float xPos = LAST_SLOT_CENTER_X;
        LinkedDictionaryKeyValue<Integer, Integer> gadgets = new LinkedDictionaryKeyValue<Integer, Integer>();
        Iterator<Integer> itr = PlayerInventory.getGadgetSlots(ViewGameplay.playerQuery.getPrimaryPlayer()).getIterator();
        while (itr.moveNext()) {
            // only these gadgets get a HUD slot
            if (itr.currentElement() == StoreConstants.Gadgets.ChaserDrone.ID_HASHCODE
                    || itr.currentElement() == StoreConstants.Gadgets.MachineGunDrone.ID_HASHCODE
                    || itr.currentElement() == StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE
                    || itr.currentElement() == StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE) {
                gadgets.put(itr.currentElement(), PlayerInventory.getGadgetSlots(ViewGameplay.playerQuery.getPrimaryPlayer()).get(itr.currentElement()));
            }
        }

        itr = gadgets.getIterator();
        int i = 0;
        while (itr.moveNext()) {
            int key = itr.currentElement();
            Integer val = gadgets.get(itr.currentElement());
            // Unlike the gun rows, this position does not accumulate: gadget i sits exactly i
            // steps left of the right end, and checkTouchForGadgets repeats this.
            xPos = LAST_SLOT_CENTER_X - (slotWidth+GAP_BETWEEN_SLOTS) * i;
            drawSlotAndGadget(polyBatch, xPos, val, key, gadgetfontOffset);
            i++;
        }
        return xPos;
    }

    /**
     * Ride mode shows two fixed slots at full scale, the ride missile and the machine gun one step
     * to its left. Both show the backtick label instead of a count.
     */
    private void drawRideGuns(PolygonSpriteBatch polyBatch) {
        float xPos = LAST_SLOT_CENTER_X;
        drawSlotAndImage(polyBatch, xPos, 0, 0, 0, 255, 1f, rideMissileBitmap, slotStandardBG, "`", gunsfontOffset);
        xPos -= (slotWidth+GAP_BETWEEN_SLOTS);
        drawSlotAndImage(polyBatch, xPos, 0, 0, 0, 255, 1f, rideMachineGunBitmap, slotStandardBG, "`", gunsfontOffset);
    }

    /**
     * Draws one gadget icon centred at (xPos, GADGET_CENTER_Y), then either a quick-buy button
     * with its price or a count badge. Draws nothing while hideGadgetsSlots is set. It expects
     * gadgetBitmaps to hold an icon for id.
     */
    private void drawSlotAndGadget(PolygonSpriteBatch polyBatch, float xPos, Integer value, int id, float yOffset) {
        if (hideGadgetsSlots) {
            return;
        }
        Bitmap gadgetBitmap = gadgetBitmaps.get(id);
        Bitmap.drawBitmap(polyBatch, gadgetBitmap, xPos - (gadgetBitmap.getWidth() / 2), GADGET_CENTER_Y - (gadgetBitmap.getHeight() / 2), gadgetBitmap.getWidth() / 2, gadgetBitmap.getHeight() / 2, 0, 1, 1);
        // An empty gadget (count zero or less) shows the quick-buy price, except in the prologue
        // level; when there is no current level the button still shows.
        if (value <= 0 && (LevelInfo.getCurrentLevel() == null || LevelInfo.getCurrentLevel().getID() != Level.PROLOGUE)) {
            float quickBuyX = xPos - quickBuyBitmap.getWidth() / 2;
            float quickBuyY = GADGET_CENTER_Y + QUICK_BUY_GAP_FROM_CENTER_Y;

            Bitmap.drawBitmap(polyBatch, quickBuyBitmap, quickBuyX, quickBuyY);

            // The price is drawn at 0.3 scale and centred on the button, so the measured string
            // width and height are multiplied by the same 0.3.
            QuickShop.font.drawString(polyBatch, " " + HUDManager.quickShopManager.getPriceString(id), quickBuyX +
                            quickBuyBitmap.getWidth() / 2 - QuickShop.font.stringWidth(" " + HUDManager.quickShopManager.getPriceString(id)) * 0.3f / 2, quickBuyY + quickBuyBitmap.getHeight() / 2 - (QuickShop.font.stringHeight() / 2) * 0.3f,
                    0.3f);
        } else {
            // Otherwise the count is drawn on the notification base. The base is positioned from
            // the ammo font's measurements, and the text is centred on it with QuickShop.font at
            // 0.3 scale.
            String s = "" + value;
            float stringWidth = ammoFont.stringWidth(s);
            float stringHeight = ammoFont.stringHeight();
            float scale = 1;
            float yPos = GADGET_CENTER_Y + yOffset * scale;
            float baseX = xPos - stringWidth * scale / 2;
            float baseY = yPos - stringHeight * scale / 2;
            Bitmap.drawBitmap(polyBatch, BitmapCacher.notificatioBase, baseX, baseY);
            QuickShop.font.drawString(s, polyBatch, baseX + BitmapCacher.notificatioBase.getWidth() / 2 - QuickShop.font.stringWidth(s) / 2 * 0.3f, baseY + BitmapCacher.notificatioBase.getHeight() / 2 - QuickShop.font.stringHeight() / 2 * 0.3f, 0XFF, 0XFF, 0XFF, 0XFF, 0.3f);
        }
    }


    /**
     * The equipped gun draws at EQUIP_SCALE and the others at 0.8. The label is the backtick
     * string when remainingBullets is -1 or the infinite ammo skill is active, and the remaining
     * bullet count otherwise.
     */
    private void drawSlotAndGun(PolygonSpriteBatch polyBatch, float xPos, Gun gun, int r, int g, int b, int alpha, Bitmap slotType) {
        float scale = gun.ID == PlayerInventory.getCurrentGun(ViewGameplay.playerQuery.getPrimaryPlayer()).ID ? EQUIP_SCALE : 0.8f;
        drawSlotAndImage(polyBatch, xPos, r, g, b, alpha, scale, gunBitmaps.get(gun.ID), slotType, gun.remainingBullets == -1 || SkillsTracker.infiniteAmmo.isCurrentlyActive() ? "`" : "" + gun.remainingBullets,
                gunsfontOffset);


    }

    /**
     * Draws the background, then the icon, then the label, each centred on (xPos, SLOT_CENTER_Y)
     * and scaled about its own centre, so a 0.8 gun shrinks in place. The label is shifted from
     * the centre by yOffset times scale.
     */
    private void drawSlotAndImage(PolygonSpriteBatch polyBatch, float xPos, int r, int g, int b, int alpha, float scale, Bitmap image, Bitmap slotType, String number,
                                  float yOffset) {

        Bitmap.drawBitmap(polyBatch, slotType, xPos - slotType.getWidth() / 2, SLOT_CENTER_Y - slotType.getHeight() / 2, slotType.getWidth() / 2, slotType.getHeight() / 2, 0, scale, scale, 0xFF, 0xFF, 0xFF, 0xFF);

        Bitmap.drawBitmap(polyBatch, image, xPos - image.getWidth() / 2, SLOT_CENTER_Y - image.getHeight() / 2, image.getWidth() / 2, image.getHeight() / 2, 0, scale, scale);
        ammoFont.drawString(polyBatch, number, xPos - ammoFont.stringWidth(number) * scale / 2, SLOT_CENTER_Y + yOffset * scale - ammoFont.stringHeight() * scale / 2, scale);
    }

    /**
     * In ride mode only gadgets are checked. Otherwise a release inside the gun row's vertical
     * band, between minX and the row's right edge, walks the same layout as paint and switches to
     * the gun it hits. Such a release returns even if it lands in a gap, so only releases outside
     * that area reach the gadget check.
     */
    public void pointerReleased(int id, int mx, int my) {
        if (rideMissileBitmap != null) {
            checkTouchForGadgets(mx, my, LAST_SLOT_CENTER_X);
            return;
        }

        if (my > SLOT_CENTER_Y - EQUIP_SCALE * slotHeight / 2 && my < SLOT_CENTER_Y + EQUIP_SCALE * slotHeight / 2) {
             if (mx > minX && mx < LAST_SLOT_CENTER_X + (EQUIP_SCALE * slotWidth / 2)) {
                 float xPos = LAST_SLOT_CENTER_X ;
                DictionaryKeyValue<Integer, Gun> gunSlot = PlayerInventory.getSlot1(ViewGameplay.playerQuery.getPrimaryPlayer());
                Iterator<Integer> itr = gunSlot.getIterator();
                int i = 0;
                while (itr.moveNext()) {
                    // This offset must stay identical to paint, or a tap would select a different
                    // gun than the one drawn under the finger.
                    xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*i;
                    if (checkForPressAndChangeGun(mx, xPos, gunSlot, itr)) return;
                    i++;
                }

                xPos -= (slotWidth+GAP_BETWEEN_SLOTS);
                gunSlot = PlayerInventory.getSlot2(ViewGameplay.playerQuery.getPrimaryPlayer());
                itr = gunSlot.getIterator();
                 i = 0;
                while (itr.moveNext()) {
                    xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*i;
                    if (checkForPressAndChangeGun(mx, xPos, gunSlot, itr)) return;
                    i++;
                }

                xPos -= (slotWidth+GAP_BETWEEN_SLOTS);
                gunSlot = PlayerInventory.getSlot3(ViewGameplay.playerQuery.getPrimaryPlayer());
                itr = gunSlot.getIterator();
                i = 0;
                while (itr.moveNext()) {
                    xPos -= (slotWidth+GAP_BETWEEN_SLOTS)*i;
                    if (checkForPressAndChangeGun(mx, xPos, gunSlot, itr)) return;
                    i++;
                }
                return;
            }
        }

        checkTouchForGadgets(mx, my, LAST_SLOT_CENTER_X);
    }

    /**
     * Tests the gadget row, whose tappable span runs from half the screen width to the right edge
     * of the last slot; the passed xPos is overwritten. The gadget map is rebuilt with the same
     * four-ID filter as drawGadgets, so index i gives the same x as drawn. Does nothing while
     * hideGadgetsSlots is set.
     */
    private void checkTouchForGadgets(int mx, int my, float xPos) {
        if (hideGadgetsSlots) {
            return;
        }
        float maxX = LAST_SLOT_CENTER_X +  (EQUIP_SCALE * slotWidth / 2);
        // This writes the shared field, so a gun-row test made before the next paint uses half the
        // screen as its left bound.
        minX = GameManager.screenWidth*0.5f;
        if (my > GADGET_CENTER_Y - EQUIP_SCALE * slotHeight / 2 && my < GADGET_CENTER_Y + EQUIP_SCALE * slotHeight / 2) {
             if(mx > minX && mx < maxX) {
                 xPos = LAST_SLOT_CENTER_X;
                LinkedDictionaryKeyValue<Integer, Integer> gadgets = new LinkedDictionaryKeyValue<Integer, Integer>();
                Iterator<Integer> itr = PlayerInventory.getGadgetSlots(ViewGameplay.playerQuery.getPrimaryPlayer()).getIterator();

                while (itr.moveNext()) {
                    if ((itr.currentElement() == StoreConstants.Gadgets.AirStrike.AIRSTRIKE_ID_HASHCODE)
                            || (itr.currentElement() == StoreConstants.Gadgets.ChaserDrone.ID_HASHCODE
                            || (itr.currentElement() == StoreConstants.Gadgets.Adrenaline.ADRENALINE_ID_HASHCODE)
                            || (itr.currentElement() == StoreConstants.Gadgets.MachineGunDrone.ID_HASHCODE))) {
                        gadgets.put(itr.currentElement(), PlayerInventory.getGadgetSlots(ViewGameplay.playerQuery.getPrimaryPlayer()).get(itr.currentElement()));
                    }
                }
                int i = 0;
                itr = gadgets.getIterator();

                while (itr.moveNext()) {
                    xPos = LAST_SLOT_CENTER_X - (slotWidth+GAP_BETWEEN_SLOTS)*i;
                    if (checkForPressAndActivateGadget(mx, xPos, gadgets, itr))
                        return;
                    i++;
                }
            }
        }
    }

    /**
     * The hit width is a full slotWidth whatever the drawn scale. A hit passes the gadget ID to
     * the quick shop when a manager exists and returns true either way, so the search stops at the
     * first slot hit.
     */
    private boolean checkForPressAndActivateGadget(int mx, float xPos, DictionaryKeyValue<Integer, Integer> gadgetSlot, Iterator<Integer> itr) {

        int gadgetId = itr.currentElement();
        float maxX = xPos + 1 * slotWidth / 2;
        float minX = xPos - 1 * slotWidth / 2;
        if (mx > minX && mx < maxX) {
            if (HUDManager.quickShopManager != null)
                HUDManager.quickShopManager.onClickOnHudItem(gadgetId);
            return true;
        }
        return false;
    }


    /**
     * The hit width follows the drawn scale: with slotWidth 140, an unequipped gun at 702 is hit
     * between 646 and 758. A hit clears the change-gun help prompt, then switches the primary
     * player to that gun.
     */
    private boolean checkForPressAndChangeGun(int mx, float xPos, DictionaryKeyValue<Integer, Gun> gunSlot, Iterator<Integer> itr) {
        Gun gun = gunSlot.get(itr.currentElement());
         float scale = (gun.ID == PlayerInventory.getCurrentGun(ViewGameplay.playerQuery.getPrimaryPlayer()).ID) ? EQUIP_SCALE : 0.8f;
        float maxX = xPos + scale * slotWidth / 2;
        float minX = xPos - scale * slotWidth / 2;
        if (mx > minX && mx < maxX) {
            HUDHelpPrompts.deactivateChangeGun();
            PlayerInventory.switchGun(gun, ViewGameplay.playerQuery.getPrimaryPlayer());
             return true;
        }
        return false;
    }

    /**
     * Disposes the font and all bitmaps without null checks. It therefore expects a fully
     * constructed instance not yet torn down by this method or by _deallocateClass. Cache entries
     * are disposed and removed one by one through the iterator.
     */
    public void deallocate() {
        ammoFont.dispose();
        ammoFont = null;
        Iterator<Integer> it = gunBitmaps.getIterator();
        while (it.moveNext()) {
            gunBitmaps.get(it.currentElement()).dispose();
            it.removeCurrentElement();
        }
        it = gadgetBitmaps.getIterator();
        while (it.moveNext()) {
            gadgetBitmaps.get(it.currentElement()).dispose();
            it.removeCurrentElement();
        }
        it = rideMissileBitmaps.getIterator();
        while (it.moveNext()) {
            rideMissileBitmaps.get(it.currentElement()).dispose();
            it.removeCurrentElement();
        }
        gunBitmaps.clear();
        rideMissileBitmaps = null;
        gunBitmaps = null;
        gadgetBitmaps = null;
        quickBuyBitmap.dispose();
        quickBuyBitmap = null;
        slotStandardBG.dispose();
        slotGoldenBG.dispose();
        if (rideMachineGunBitmap != null)
            rideMachineGunBitmap.dispose();
        slotStandardBG = null;

        if (rideMissileBitmap != null)
            rideMissileBitmap.dispose();
        rideMissileBitmap = null;
        rideMachineGunBitmap = null;
    }

    /**
     * Enters ride mode with the cached bitmap for the given ride bullet ID. An unknown ID only
     * logs a warning and leaves the current mode unchanged.
     */
    public void showPlayerRideBullet(int id) {
        if (rideMissileBitmaps.containsKey(id)) {
            rideMissileBitmap = rideMissileBitmaps.get(id);
        } else {
            Debug.print("COULD NOT FIND BULLET IMAGe FOR RIDE: " + id , Debug.WARNING);
        }
    }

    /**
     * Returns paint and touch handling to the gun groups; the bitmap itself stays in
     * rideMissileBitmaps.
     */
    public void hidePlayerRideBullet() {
        rideMissileBitmap = null;
    }
}
