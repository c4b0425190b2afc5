/*
 * Draws up to three text lines with currency and clock icons on a shop button, in one of four
 * layouts chosen by the "data" attribute: unlock rank, locked item, purchase price with build
 * time, or speed-up of a running build. Each update re-derives the layout and fills the lines from
 * InformationCenter for the GUI's current selection. It then places them relative to the button's
 * collider, and paint draws the lines before the icons. Currency and clock bitmaps come from
 * BitmapCacher and are shared with other instances.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.menu.multiStateButtons.GUIButtonPurchaseAndUnlock;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.Bitmap;

public class DecorationTextUnlockInfo extends DecorationText {

    /**
     * Each line stays null until its layout fills it, and keeps its last value when a later pass
     * returns early; a null line is not painted.
     */
    String line1;
    String line2;
    String line3;

    Point positionOfLineFirst;
    Point positionOfLineSecond;
    Point positionOfLine3;
    Bitmap currencyBitmap;
    Bitmap timeBitmap;
    /**
     * Holds one of the layout constants below; it stays 0, which matches no layout, until setType
     * recognises the data attribute.
     */
    int type;
    /**
     * The rank layout sets this to 2 so the level number prints at double size.
     */
    int secondLineScale=1;
    /**
     * The purchase layout raises this to 0.6, and it stays there afterwards.
     */
    float scaleCurrencyIcon=0.5f;
    public static final int LOCKED=1;
    public static final int CAN_BUY=2;
    public static final int SPEED_BUILD=3;
    public static final int CAN_UNLOCK_BY_RANK=4;
    public static final int DONT_CARE=5;
    /**
     * 0 selects the "PC" icon and any other value the "RC" icon. 2 also switches the purchase
     * price to unrounded text and shows an IAP currency code instead of an icon.
     */
    public int currencyCode;
    boolean blockDeallocation=false;
    /**
     * Taken from belongsTo; its collider supplies the vertical rows for most layouts.
     */
    public GUIButtonAbstract guiButtonAbstract;

    public String data;

    public DecorationTextUnlockInfo(EntityMapInfo e) {
        super(e);


        // setType calls data.equals, so the entry must carry a "data" attribute. positionOfLine3
        // stays null until the speed-build layout creates it.
        data=e.attributes.get("data",null);
        positionOfLineFirst =new Point();
        positionOfLineSecond=new Point();

        setType();
        setTimeAndCurrecyImage(true);
        setScale(e.scale[0],e.scale[1]);
    }

    public DecorationTextUnlockInfo(EntityMapInfo e,DecorationTextUnlockInfo source) {
        // Copies the font and data from the source label; the line positions stay null until
        // setPositionAccordingToType assigns them.
        super(e,source);

        gameFont=source.gameFont;
        data=source.entityMapInfo.attributes.get("data",null);
        if(belongsTo instanceof GUIButtonAbstract)guiButtonAbstract=(GUIButtonAbstract) belongsTo;
        setType();
        setTimeAndCurrecyImage(true);
    }

    private void setTextAccordingToType(){
        // Without a linked button naming an item nothing changes, even in layouts that read the
        // GUI's selection rather than the button.
        if(guiButtonAbstract==null ||guiButtonAbstract.referencingItem==null ||guiButtonAbstract.referencingItem.equals(""))return;

        if(type==CAN_UNLOCK_BY_RANK){
            if(guiButtonAbstract==null)return;
            line1="Unlocks at Level";
            line2=""+InformationCenter.getUnlockRank(guiButtonAbstract.referencingItem);
        } else

        if(type==DecorationTextUnlockInfo.LOCKED){
            // The -999 attribute leaves the lines as they were.
            if(GUIData.getCurrentAttributeSelected()==-999)return;
            line1="Unlocks at";
            line2="Level "+InformationCenter.getUnlockRank(GUIData.getCurrentItemSelected());

        } else if(type==DecorationTextUnlockInfo.CAN_BUY){
            if(GUIData.getCurrentAttributeSelected()==-999)return;
            // Attributes 100 and 101, and attributes the item does not offer, always get a price.
            // Any other attribute gets one only while InformationCenter allows an upgrade.
            if(GUIData.getCurrentAttributeSelected()!=101){
                if(GUIData.getCurrentAttributeSelected()!=100){
                    if(InformationCenter.getItem(GUIData.getCurrentItemSelected()).isAttributeAvailable(GUIData.getCurrentAttributeSelected())){
                        if(InformationCenter.canUpgrade(GUIData.getCurrentItemSelected(),GUIData.getCurrentAttributeSelected())){
                        } else {
                            return;
                        }
                    }
                }
            }
            // Currency code 2 keeps the full price text, e.g. 4.99, while other codes cut it to a
            // whole number, e.g. 120.0 becomes 120.
            line1=""+(currencyCode==2?""+InformationCenter.getPrice(GUIData.getCurrentItemSelected(), GUIData.getCurrentAttributeSelected(),currencyCode):""+(int)InformationCenter.getPrice(GUIData.getCurrentItemSelected(), GUIData.getCurrentAttributeSelected(),currencyCode));
            line2= InformationCenter.getBuildTime(GUIData.getCurrentItemSelected(),GUIData.getCurrentAttributeSelected(),currencyCode);

        } else if(type==DecorationTextUnlockInfo.SPEED_BUILD){
            line1="Building";
            // Line two is the remaining build time, and line three the speed-up cost for that
            // time.
            line2= Time.getTimeStringTruncated(ItemBuilder.getRemainingBuildTime(GUIData.getCurrentItemSelected(),GUIData.getCurrentAttributeSelected()));
            line3=""+ InformationCenter.getSpeedUpBuildCostForRemainingTime(GUIData.getCurrentItemSelected(),GUIData.getCurrentAttributeSelected(),currencyCode);
        }
    }

    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // Links the button once all map objects exist, so the lines are filled before the first
        // update.
        if(belongsTo instanceof GUIButtonAbstract)guiButtonAbstract=(GUIButtonAbstract) belongsTo;
        setTextAccordingToType();
    }

    public void onGUIExternalEvent(int eventCode) {
        super.onGUIExternalEvent(eventCode);
        // Any GUI event resets the scale to the x scale from the map entry.
        setScale(entityMapInfo.scale[0]);
    }

    private void setPositionAccordingToType(){
        // Passing false only fills icons that are still null, so icons set by resetCurrencyCode
        // are kept.
        setTimeAndCurrecyImage(false);
        if(type==CAN_UNLOCK_BY_RANK){
            if(line1==null)return;
            secondLineScale=2;
            positionOfLineFirst=new Point(position.x-6, position.y);
            // Centres line two under line one at double size. With line widths 100 and 10 at scale
            // 1, x is position.x + 50 − 10 = position.x + 40, and y is two font heights below
            // position.y.
            positionOfLineSecond=new Point(position.x+((gameFont.stringWidth(line1)/2)*getScaleX())-((gameFont.stringWidth(line2)*getScaleX() * secondLineScale)/2 ), position.y+gameFont.stringHeight()*secondLineScale);
        } else

        if(type==LOCKED){
            if(guiButtonAbstract==null || line1==null || line2==null || guiButtonAbstract.position==null)return;
            secondLineScale=1;
            // Both lines are centred on the button's x using unscaled text width, at a quarter and
            // a half of the collider height below its top.
            positionOfLineFirst=new Point((guiButtonAbstract.position.x-gameFont.stringWidth(line1)/2),guiButtonAbstract.collider.top + guiButtonAbstract.collider.getHeight()*0.25f);
            positionOfLineSecond=new Point((guiButtonAbstract.position.x-gameFont.stringWidth(line2)/2),guiButtonAbstract.collider.top + guiButtonAbstract.collider.getHeight()*0.5f);

        } else if(type==CAN_BUY){
            scaleCurrencyIcon=0.6f;
            if(guiButtonAbstract==null ||guiButtonAbstract.collider==null)return;
            // Text starts to the right of the icon column: a clock 50 wide gives an offset of 50 ×
            // 1.3 × 0.6 = 39.
            positionOfLineFirst=new Point(position.x+((timeBitmap.getWidth()*1.3f)* scaleCurrencyIcon),guiButtonAbstract.collider.top + guiButtonAbstract.collider.getHeight()*0.25f);
            positionOfLineSecond=new Point(position.x+((timeBitmap.getWidth()*1.3f)* scaleCurrencyIcon),guiButtonAbstract.collider.top + guiButtonAbstract.collider.getHeight()*0.5f);
            // Purchase-and-unlock buttons priced in currency 1 lift both lines by 21% of the
            // button height.
            if((guiButtonAbstract).referencingCurrencyCode==1 && (((guiButtonAbstract instanceof GUIButtonPurchaseAndUnlock)))){
                positionOfLineFirst.y-=guiButtonAbstract.collider.getHeight()*0.21f;
                positionOfLineSecond.y-=guiButtonAbstract.collider.getHeight()*0.21f;
            }
        } else if(type==SPEED_BUILD){
            if(guiButtonAbstract==null)return;
            if(guiButtonAbstract.collider==null)return;
            // Places rows at 18%, 38% and 58% of the collider height; lines two and three are
            // indented past the icons as in the purchase layout.
            positionOfLineFirst=new Point(position.x,guiButtonAbstract.collider.top + guiButtonAbstract.collider.getHeight()*0.18f);
            positionOfLineSecond=new Point(position.x+((timeBitmap.getWidth()*1.3f)* scaleCurrencyIcon), guiButtonAbstract.collider.top + guiButtonAbstract.collider.getHeight()*0.38f);
            positionOfLine3=new Point(position.x+((timeBitmap.getWidth()*1.3f)* scaleCurrencyIcon),guiButtonAbstract.collider.top + guiButtonAbstract.collider.getHeight()*0.58f);
        }
    }

    @Override
    public void update(){
        if(hideUpdateAndPaint){return;}
        super.update();

        if(guiButtonAbstract==null && belongsTo instanceof GUIButtonAbstract)guiButtonAbstract=(GUIButtonAbstract) belongsTo;
        // Type, text and position run in this order because placement measures the freshly set
        // lines. Any exception is printed and dropped, so one failing lookup does not stop the
        // frame.
        try {
            setType();
            setTextAccordingToType();
            setPositionAccordingToType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition){
        if(line1!=null){
            paintText( polygonSpriteBatch,  cameraPosition, line1, positionOfLineFirst,getScaleX());
        }
        if(line2!=null){
            // Only line two takes secondLineScale.
            paintText( polygonSpriteBatch,  cameraPosition, line2, positionOfLineSecond,getScaleX()*secondLineScale);
        }
        if(line3!=null){
            paintText( polygonSpriteBatch,  cameraPosition, line3, positionOfLine3,getScaleX());
        }
        paintSymbols(polygonSpriteBatch,cameraPosition);
    }

    public void paintText(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition , String txt, Point position,float scale) {
        // Anchors the text by leftOffsetPercent and topOffsetPercent of its scaled size, minus the
        // camera offset, and draws it opaque white.
        gameFont.drawString(txt,polygonSpriteBatch,
                position.x - ((gameFont.stringWidth(txt)*scale) * (leftOffsetPercent)) - cameraPosition.x,
                position.y - (topOffsetPercent * (gameFont.stringHeight()*scale)) - cameraPosition.y, 255, 255, 255, 255,scale,scale);

    }

    public void _deallocateClass(){
        if(blockDeallocation){return;}
        blockDeallocation=true;
        // Guarded against re-entry; this teardown also tears down the linked button.
        if(positionOfLineFirst!=null)positionOfLineFirst._deallocateClass();
        positionOfLineFirst=null;
        if(positionOfLineSecond!=null)positionOfLineSecond._deallocateClass();
        positionOfLineSecond=null;
        if(positionOfLine3!=null)positionOfLine3._deallocateClass();
        positionOfLine3=null;
        if(guiButtonAbstract!=null)guiButtonAbstract._deallocateClass();
        guiButtonAbstract=null;
        // BitmapCacher images are static and shared with other instances, so only bitmaps outside
        // the cache are disposed.
        if(currencyBitmap!=null && currencyBitmap!=BitmapCacher.pcCurrencyBitmap && currencyBitmap!=BitmapCacher.rcCurrencyBitmap)currencyBitmap.dispose();
        currencyBitmap=null;
        if(timeBitmap!=null && timeBitmap!=BitmapCacher.timeBitmap)timeBitmap.dispose();
        timeBitmap=null;
        super._deallocateClass();
        blockDeallocation=false;
    }


    public void paintSymbols(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition){
        if(type==DecorationTextUnlockInfo.CAN_BUY){
            if(currencyCode==2){
                // Prints the item's IAP currency code centred over the icon column instead of
                // drawing a bitmap.
                gameFont.drawString(""+InformationCenter.getIAPCurrecyCode(GUIData.getCurrentItemSelected()),polygonSpriteBatch,position.x-cameraPosition.x+(scaleCurrencyIcon*timeBitmap.getWidth()/2)-(gameFont.stringWidth(""+InformationCenter.getIAPCurrecyCode(GUIData.getCurrentItemSelected()))*0.5f ),positionOfLineFirst.y-cameraPosition.y-gameFont.stringHeight()/2);

            } else {
                Bitmap.drawBitmap(polygonSpriteBatch,currencyBitmap, position.x - cameraPosition.x, positionOfLineFirst.y - currencyBitmap.getHeight() * scaleCurrencyIcon / 2- cameraPosition.y, 0.0F, 0.0F, 0.0F, scaleCurrencyIcon, scaleCurrencyIcon, 255.0F);
            }
            // Draws the clock in the icon column, vertically centred on line two.
            if(timeBitmap!=null) Bitmap.drawBitmap(polygonSpriteBatch,timeBitmap, position.x - cameraPosition.x, positionOfLineSecond.y - timeBitmap.getHeight() * scaleCurrencyIcon / 2- cameraPosition.y, 0.0F, 0.0F, 0.0F, scaleCurrencyIcon, scaleCurrencyIcon, 255.0F);
        } else if(type==SPEED_BUILD){
            if(timeBitmap!=null) Bitmap.drawBitmap(polygonSpriteBatch,timeBitmap, position.x - cameraPosition.x, positionOfLineSecond.y - timeBitmap.getHeight() * scaleCurrencyIcon / 2- cameraPosition.y, 0.0F, 0.0F, 0.0F,scaleCurrencyIcon, scaleCurrencyIcon, 255.0F);
            // Speed build puts the clock beside line two, and the currency icon beside line three
            // once that position exists.
            if(currencyBitmap!=null && positionOfLine3!=null)Bitmap.drawBitmap(polygonSpriteBatch,currencyBitmap, position.x - cameraPosition.x, positionOfLine3.y - currencyBitmap.getHeight() * scaleCurrencyIcon / 2- cameraPosition.y, 0.0F, 0.0F, 0.0F,scaleCurrencyIcon , scaleCurrencyIcon , 255.0F);
        }
    }

    public void setType(){
        // An unrecognised value leaves type unchanged, so no layout branch runs.
        if(data.equals("itemPriceAndUnlockRank")){
            type=DecorationTextUnlockInfo.LOCKED;
        } else if(data.equals("itemPriceAndPurchaseInfo")){
            type=DecorationTextUnlockInfo.CAN_BUY;
        }else if(data.equals("itemSpeedBuild")){
            type=DecorationTextUnlockInfo.SPEED_BUILD;
        } else if(data.equals("unlockRankInfo")){
            type=DecorationTextUnlockInfo.CAN_UNLOCK_BY_RANK;
        }
    }

    public void resetCurrencyCode(int currencyCode){
        this.currencyCode=currencyCode;
        // In a paid build code 2 becomes 1, giving the RC icon and a whole-number price.
        if(Game.isPaid){
            if(currencyCode==2){
                this.currencyCode=1;
            }
        }
        // Clearing the icon first and passing true forces a fresh icon for the new code.
        currencyBitmap=null;
        setTimeAndCurrecyImage(true);
    }

    private void setTimeAndCurrecyImage(boolean setNew){
        if(currencyBitmap==null || setNew){
            currencyBitmap=getCurrencyImage();
        }
        if(timeBitmap==null || setNew){
            timeBitmap=BitmapCacher.timeBitmap;
        }
    }




    /**
     * Loads each currency image at most once into BitmapCacher and returns the shared copy; 0
     * gives "PC" and every other code "RC".
     */
    public Bitmap getCurrencyImage(){
        if(currencyCode==0){
            if(BitmapCacher.pcCurrencyBitmap ==null){
                BitmapCacher.pcCurrencyBitmap = GUIData.getStoreItemImage("PC");
            }
            return BitmapCacher.pcCurrencyBitmap;
        } else {
            if(BitmapCacher.rcCurrencyBitmap ==null){
                BitmapCacher.rcCurrencyBitmap = GUIData.getStoreItemImage("RC");
            }
            return BitmapCacher.rcCurrencyBitmap;
        }
    }

    public static void _deallocateStatic(){
    }

}
