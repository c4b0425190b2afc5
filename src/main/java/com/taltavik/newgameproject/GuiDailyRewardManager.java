/*
 * Runs a daily-reward screen: a row of seven day panels, plus a claim board that hands out the
 * current day's items through a chain of Spine animations. The static assets from loadAssest, and
 * RankUpObject's rank-up skeleton, must exist before construction, because the constructor and
 * every panel read them. A press on the collect button plays PANNAL_IN on claimAnimation, and each
 * animation-complete callback starts the next clip. Completing the claim press calls
 * currentItem.claim, which gives up to two items per press. After the last items it saves the day
 * and plays PANNAL_OUT, whose completion arms exitTimer so that update leaves the screen. The
 * outer manager and its inner panels share state through statics such as rewards, currentItem and
 * claimAnimation.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonBinary;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GuiScreenDailyReward;
import com.taltavik.newgameproject.menu.RankUpObject;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

import java.io.IOException;

public class GuiDailyRewardManager implements AnimationEventListener {
    /**
     * Animation ids hashed from clip names; a panel plays one of these looping to show whether its
     * day is today, already claimed or still ahead.
     */
    public static final int CURRENT = PlatformService.getHashCode("panelCurrent");
    public static final int DONE = PlatformService.getHashCode("panelDone");
    public static final int FUTURE = PlatformService.getHashCode("panel");
    /**
     * Sound id registered in loadAssest and played together with the button sound on the first
     * collect press.
     */
    private static final int APRRECIATION_SOUND = 10550;
    /**
     * Both collect-button states are loaded statically in loadAssest but released by the instance
     * method _deallocateClass.
     */
    static Bitmap dailyRewardsOn = null;
    static Bitmap dailyRewardsOff = null;
    static SkeletonResources starSkeletonRes;
    /**
     * Seven panels in screen order; element i holds day i+1.
     */
    public static ArrayList<SinglePalete> rewards;
    public static SkeletonResources palleteSkeleton;
    public static Bitmap tick;
    public static GameFont gameFont;
    public static SpineSkeleton claimAnimation;
    public static CollisionSpine claimCollisionSpine;
    public static SpineSkeleton explosionAnimation;
    private static GameFont titleFont;
    public static GUIObject dailyRewards;
    private static Bitmap player;
    /**
     * Set by the first press on the collect button; it stops that branch from running again and
     * gates painting of the claim board.
     */
    public static boolean pressed;
    /**
     * Assigned by the SinglePalete constructor to the panel whose day is today; the outer
     * constructor dereferences it right after building the panels, so one day must match.
     */
    public static SinglePalete currentItem;
    /**
     * Re-entry guard that makes a nested call to _deallocateClass return at once.
     */
    boolean blockDeallocation = false;
    private Bitmap backPanel;
    private Timer exitTimer;
    private SpineSkeleton starsSkeleton1;
    private SpineSkeleton starsSkeleton2;
    private final Bone fillBone;
    /**
     * True from enter until PANNAL_IN completes, and again after the final claim; while set, the
     * claim items are not drawn.
     */
    private boolean hideRewards;

    public GuiDailyRewardManager(){
        this.exitTimer=new Timer(0.5f);
        this.backPanel = new Bitmap("Images/GUI/dailyReward/DownPannel");
        // Static and reassigned on every construction, so only the most recent resources are
        // reachable for _deallocateStatic.
        starSkeletonRes=new SkeletonResources("Images/GUI/storeItemAssets/stars", 0.5f);
        // On a fresh instance this field is always null here, so both star skeletons are created
        // from the shared resources.
        if(starsSkeleton1 ==null)
        {
            starsSkeleton1 =new SpineSkeleton(this, starSkeletonRes);
            starsSkeleton2 =new SpineSkeleton(this, starSkeletonRes);

        }

        pressed=false;
        rewards=new ArrayList<>();
        // All panels share one row at 81.5% of screen height, e.g. 880.2 on a 1080-pixel screen.
        float y= GameManager.screenHeight*0.815f;
        for (int i = 0; i < 7; i++) {
            rewards.addElement(new SinglePalete(0.0f,y,(i+1)));
        }
        // Day 4 is centred, then the panels are spread outward at 1.2 panel widths apart. With
        // width 1920 and panel width 200, days 4 to 7 sit at 960, 1200, 1440 and 1680, and days 3
        // to 1 at 720, 480 and 240.
        rewards.elementAt(3).reposition(GameManager.screenWidth/2);
        // Each rightward panel reads its already placed left neighbour, so this loop must run
        // after day 4 is placed.
        for (int i = 4; i < 7; i++) {
            rewards.elementAt(i).reposition(
                rewards.elementAt(i-1).pos.x+rewards.elementAt(i).collisionSpine.getWidth()*1.2f
            );
        }
        // Runs downward so that each panel reads the neighbour to its right, which has just been
        // placed.
        for (int i =2 ; i>=0 ; i--) {
            rewards.elementAt(i).reposition(
                rewards.elementAt(i+1).pos.x-rewards.elementAt(i).collisionSpine.getWidth()*1.2f
            );
        }
        // The claim board reuses RankUpObject's skeleton resources, so those must be loaded before
        // this constructor runs.
        claimAnimation=new SpineSkeleton(this, RankUpObject.rankUpSkeleton.skeletonResourcesRef);
        claimCollisionSpine=new CollisionSpine(claimAnimation.skeleton);
        // Loads the additive VFX resources that the explosion skeleton on the next line is built
        // from.
        BitmapCacher.loadAdditiveVFX(false);
        explosionAnimation=new SpineSkeleton(this, BitmapCacher.AdditiveVFXResource);
        claimAnimation.skeleton.setPosition(GameManager.screenWidth*0.65f,GameManager.screenHeight*0.4f);
        fillBone = claimAnimation.skeleton.findBone("fill");
        // Needs rewards filled first; the call after it needs currentItem's itemAndAmout, which
        // this fills.
        parseJSON();
        currentItem.setPositionOfItemsOnClaimBoard();
        // The board starts on items 0 and 1; with a single item, endIndex 1 >= length 1, so it
        // becomes -1 and only item 0 is shown.
        currentItem.startIndex=0;
        currentItem.endIndex=currentItem.startIndex+1;
        if(currentItem.endIndex>=currentItem.itemAndAmout.length){
            currentItem.endIndex=-1;
        }
    }

    /**
     * Drops static references without disposing them; starSkeletonRes and the two button bitmaps
     * are left as they are.
     */
    public static void _init() {
        rewards = null;
        palleteSkeleton = null;
        tick = null;
        gameFont = null;
        claimAnimation = null;
        claimCollisionSpine = null;
        explosionAnimation = null;
        titleFont = null;
        dailyRewards = null;
        player = null;
        currentItem = null;
    }


    /**
     * Does nothing while palleteSkeleton is set, so repeated calls load only once until
     * _deallocateStatic clears it.
     */
    public static void loadAssest(){
        if(palleteSkeleton!=null)return;
        SoundManager.add(APRRECIATION_SOUND, "audio/gui/rankUp");
        palleteSkeleton=new SkeletonResources();
        palleteSkeleton.textureAtlas = Bitmap.loadTextuerAtlas("Images/GUI/dailyReward/skeleton" + ".atlas");
        SkeletonBinary skeletonBinary = new SkeletonBinary(palleteSkeleton.textureAtlas);
        // The panel skeleton is read at half scale.
        skeletonBinary.setScale(0.5f);
        palleteSkeleton.skeletonData = skeletonBinary.readSkeletonData(Gdx.files.internal("Images/GUI/dailyReward/skeleton" + ".skel"));
        tick=new Bitmap("Images/GUI/viewLevelSelect/redTick.png");
        // If a font fails to load, the stack trace is printed and that font stays null, leaving
        // later drawString calls without a font.
        try {
            gameFont = new GameFont("fonts/QuickShop/QuickShop");
            titleFont=new GameFont("fonts/rankUpFonts/rankFont/font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        dailyRewardsOn = new Bitmap("Images/GUI/dailyReward/collectButton.png");
        dailyRewardsOff = new Bitmap("Images/GUI/dailyReward/collectButtonPressed.png");
        player = new Bitmap("Images/GUI/dailyReward/dailyRewardsPanel.png");
        // Toggle button whose state 0 is the collect image and state 1 the pressed image, placed
        // at 51% of width and 94% of height.
        dailyRewards = GUIObject.getToggleBitmapGUIObject(222, (int) (GameManager.screenWidth * 0.51f), (int) (GameManager.screenHeight * 0.94f), new Bitmap[]{dailyRewardsOn, dailyRewardsOff});
        dailyRewards.scale=0.5f;

    }


    /**
     * On each line the if guards only the dispose; the reference is set to null either way. The
     * button bitmaps are released by _deallocateClass instead.
     */
    public static void _deallocateStatic(){
        if(rewards!=null)rewards.removeAllElements();rewards=null;
        if(palleteSkeleton!=null)palleteSkeleton.dispose();palleteSkeleton=null;
        if(tick!=null)tick.dispose();tick=null;
        if(gameFont!=null)gameFont.dispose();gameFont=null;
        if(claimAnimation!=null)claimAnimation.dispose();claimAnimation=null;
        if(claimCollisionSpine!=null)claimCollisionSpine._deallocateClass();claimCollisionSpine=null;
        if(explosionAnimation!=null)explosionAnimation.dispose();explosionAnimation=null;
        if(titleFont!=null)titleFont.dispose();titleFont=null;
        if(dailyRewards!=null)dailyRewards._deallocateClass();dailyRewards=null;
        if(player!=null)player.dispose();player=null;
        currentItem=null;
        if(starSkeletonRes!=null)starSkeletonRes.dispose();starSkeletonRes=null;

    }
    /**
     * Hands this object to Deallocator.disposeFields.
     */
    public void deallocate() {
        Deallocator.disposeFields(this,null, false);
    }
    /**
     * Releases this instance's resources and the two static button bitmaps, then lowers the guard
     * so that a later call runs again.
     */
    public void _deallocateClass(){
        if (blockDeallocation)
            return;

        blockDeallocation = true;

        if (backPanel != null) backPanel.dispose();backPanel = null;
        if (starsSkeleton1 != null) starsSkeleton1.dispose();starsSkeleton1 = null;
        if (starsSkeleton2 != null) starsSkeleton2.dispose();starsSkeleton2 = null;
        if (exitTimer != null) exitTimer._deallocateClass();exitTimer = null;
        if (dailyRewardsOn != null) dailyRewardsOn.dispose();dailyRewardsOn = null;
        if (dailyRewardsOff != null) dailyRewardsOff.dispose();dailyRewardsOff = null;


        blockDeallocation = false;

    }


    /**
     * The first child of the JSON root is a list indexed by day. Each entry's reward object maps
     * item names to amounts stored as strings, which are parsed into that day's ItemAndAMount
     * array.
     */
    private void parseJSON() {
        FileHandle json = Gdx.files.internal("jsonFiles/dailyRewards.json");
        JsonReader jsonReader=new JsonReader();
        JsonValue baseJSON=jsonReader.parse(json);
        JsonValue listJson=baseJSON.get(0);
        for (int i = 0; i < rewards.size(); i++) {
            SinglePalete singlePalete = rewards.elementAt(i);
            JsonValue singleRewardJson=listJson.get(i).get("Rewards");
            // The last day picks a reward key in line with the day-7 panel: "Rewards0" until
            // grenadeLauncher is bought, and otherwise a numbered key chosen by
            // PlatformService.nextInt(1,4).
            if(i==rewards.size()-1)
            {
                if(!InformationCenter.isItemPurchased("grenadeLauncher"))
                {
                    singleRewardJson=listJson.get(i).get("Rewards0");
                }
                else
                {
                    singleRewardJson=listJson.get(i).get("Rewards"+ PlatformService.nextInt(1,4));
                }
            }
            singlePalete.itemAndAmout=new ItemAndAMount[singleRewardJson.size];
            for (int j = 0; j < singleRewardJson.size; j++) {
                singlePalete.itemAndAmout[j]=new ItemAndAMount();
                singlePalete.itemAndAmout[j].item=singleRewardJson.get(j).name;
                // Integer.parseInt throws NumberFormatException when an amount is not a plain
                // integer.
                singlePalete.itemAndAmout[j].amount=Integer.parseInt(singleRewardJson.getString(j));
                singlePalete.itemAndAmout[j].setBitmap();
            }
        }
    }
    /**
     * Once the button shows its pressed state, releasing the pointer flips it back and hides it,
     * so the button works once per screen.
     */
    public void pointerRelease(int p_x, int p_y) {
        if(dailyRewards.stateIndex==1){
            dailyRewards.toggle();
            dailyRewards.visible=false;
        }

    }

    /**
     * A tap on the button starts the panel-in sequence; the return keeps the same tap from also
     * counting as a claim press.
     */
    public void pointerpress(int p_x, int p_y) {
        if (!pressed && dailyRewards.containsPoint(p_x, p_y)) {
            pressed=true;
            dailyRewards.toggle();
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD,false);
            SoundManager.play(APRRECIATION_SOUND,false);

            claimAnimation.setAnimation(RankUpObject.PANNAL_IN,1);
            return;
        }
        // Afterwards, a tap inside the claim board's "boundingbox" plays the press clip unless
        // today's panel is already claimed; the claim itself happens when CLAIM_PRESS completes.
        if(currentItem.status!=SinglePalete.CLAIMED && (claimCollisionSpine.getCollidedBoundingBox(p_x,p_y)).equalsIgnoreCase("boundingbox"))
        {
            claimAnimation.setAnimation("claim_press",1);
        }
    }


    /**
     * Advances the panels, the exit timer and the claim-board skeletons once per frame.
     */
    public void update() {

        // The fill bone is collapsed to zero scale on every frame before the board is posed.
        fillBone.setScale(0);
        for (int i = 0; i < rewards.size(); i++) {
            rewards.elementAt(i).update();
        }
        // When the timer armed by PANNAL_OUT fires, it is deactivated and the screen exits, and
        // the rest of the frame is skipped.
        if(exitTimer.update()){
            exitTimer.deactivate();
            GuiScreenDailyReward.exitScreen();
            return;
        }
        starsSkeleton1.updateFrame();
        starsSkeleton2.updateFrame();

        // The board's root scale is reset to 0.65 before each frame update.
        claimAnimation.skeleton.getRootBone().setScale(0.65f);
        claimAnimation.updateFrame();
        explosionAnimation.updateFrame();
        claimCollisionSpine.update();
        // Clears the empty-bar slot after the pose is computed, so that attachment is not drawn.
        claimAnimation.skeleton.findSlot("fillingBar_empty").setAttachment(null);

    }

    /**
     * Paints back to front: dim overlay, panel art, row backing, button, day panels, the claim
     * board once pressed, the claim items, and the explosion on top.
     */
    public void paint(PolygonSpriteBatch g) {

        Bitmap.fillColor(g, 0,0,GameManager.screenWidth,GameManager.screenHeight, 0,0,0,210);
        Bitmap.drawBitmap(g, player, GameManager.screenWidth/2 -player.getWidth()*0.8f/2, GameManager.screenHeight/2 -player.getHeight()*0.8f/2, 0,0,0,0.8f,0.8f);
        // The backing is scaled 0.53 by 0.5, centred horizontally and vertically on the panel row.
        Bitmap.drawBitmap(g, backPanel, GameManager.screenWidth / 2 - backPanel.getWidth() * 0.53f * 0.5f, rewards.elementAt(0).pos.y - backPanel.getHeight() * 0.5f / 2, 0, 0, 0, 0.53f, 0.5f);
        dailyRewards.paint(g);
        for (int i = 0; i < rewards.size(); i++) {
            rewards.elementAt(i).paint(g);
        }
        if(pressed){
            SpineSkeleton.paint(g,claimAnimation.skeleton);
        }
        if(!hideRewards)
            currentItem.paintClaimItems(g);
        SpineSkeleton.paint(g,explosionAnimation.skeleton);

    }

    /**
     * Chains the board's clips: PANNAL_IN, CONGRATULATION_IN, IDLE_RANK_UP, CLAIM_IN, then
     * CLAIM_IDLE. PANNAL_OUT arms the exit timer, and each completed CLAIM_PRESS runs one claim
     * step and clears the pending-award flag.
     */
    @Override
    public void animationStateCompleteOfSkeleton(int animationIndex) {
        if(animationIndex== RankUpObject.PANNAL_IN)
        {
            // The claim items become visible only once the board has slid in.
            hideRewards =false;
            claimAnimation.setAnimation(RankUpObject.CONGRATULATION_IN,false);
        }
        else if(animationIndex== RankUpObject.CONGRATULATION_IN)
        {
            claimAnimation.setAnimation(RankUpObject.IDLE_RANK_UP,false);

        }
        else if(animationIndex== RankUpObject.IDLE_RANK_UP)
        {
            claimAnimation.setAnimation(RankUpObject.CLAIM_IN,false);

        }
        else if(animationIndex== RankUpObject.CLAIM_IN)
        {
            claimAnimation.setAnimation(RankUpObject.CLAIM_IDLE,false);

        }
        else if(animationIndex== RankUpObject.PANNAL_OUT)
        {
            exitTimer.activate();
        }
        else if(animationIndex== RankUpObject.CLAIM_PRESS)
        {
           currentItem.claim();
           DailyRewards.hasAwardToClaim=false;
        }
    }





    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String name) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int i, int index) {

    }





    /**
     * Hides the claim items until the board's entry animation completes.
     */
    public void enter() {
        hideRewards =true;
    }

    /**
     * One day panel: its skeleton, its collision bounds, its status, and the reward list it hands
     * out when it is today's panel.
     */
    public class SinglePalete implements AnimationEventListener {
        /**
         * Per-instance rotation in degrees for itemDisplay; only the day-7 grenade art sets it.
         */
        public int ROTATION=0;
        public static final int CLAIMED=1;
        public static final int CURRENT=2;
        public static final int OTHER=3;
        public SpineSkeleton magicBox;
        Point pos;
        /**
         * Indices into itemAndAmout of the pair shown on the claim board; -1 means that slot is
         * empty.
         */
        public int startIndex;
        public int endIndex;
        SpineSkeleton spineSkeleton;
        CollisionSpine collisionSpine;
        int status;
        Bitmap itemDisplay;
        int day;
        Bitmap tickBitmap;
        ItemAndAMount[] itemAndAmout;
        String display;
        float itemScale=0.5f;
        /**
         * Subtracted from the y position when itemDisplay is drawn.
         */
        private float offsetY;

        public SinglePalete(float x,float y,int a_day){
            day=a_day;
            // Converts the 0-based claim index to a 1-based day. With index 2, dayNow is 3: day 3
            // is CURRENT, days 1 and 2 are CLAIMED, and days 4 to 7 are OTHER.
            int dayNow = DailyRewards.getIndexOfRewardToClaimNow()+1;
            pos=new Point(x,y);
            spineSkeleton=new SpineSkeleton(this,palleteSkeleton);
            spineSkeleton.skeleton.setPosition(pos.x,pos.y);
            collisionSpine=new CollisionSpine(spineSkeleton.skeleton);
            // The skeleton is advanced three frames before collisionSpine.update, and the outer
            // constructor reads collisionSpine.getWidth for spacing right after.
            spineSkeleton.updateFrame();
            spineSkeleton.updateFrame();
            spineSkeleton.updateFrame();
            collisionSpine.update();
            if(a_day== dayNow){
                status=CURRENT;
                currentItem=this;
                spineSkeleton.setAnimation(GuiDailyRewardManager.CURRENT,true);
            }
            else if(a_day<dayNow){
                status=CLAIMED;
                spineSkeleton.setAnimation(DONE,true);
            }
            else {
                status=OTHER;
                spineSkeleton.setAnimation(FUTURE,true);
            }

            // Day 7 shows the grenade launcher art until that item is bought. After that its panel
            // switches to the "day7" clip and gets a mystery box, which replaces the claim items
            // and changes how claim behaves.
            if(a_day==7)
            {
                if(!InformationCenter.isItemPurchased("grenadeLauncher"))
                {
                    offsetY =-30;
                    ROTATION =40;
                    itemDisplay = GUIData.getStoreItemImage("grenadeLauncher");
                }
                else
                {
                    spineSkeleton.setAnimation("day7",true);
                    magicBox = new SpineSkeleton(this,new SkeletonResources("Images/GUI/mystryBox", 0.5f));
                    magicBox.setAnimation("tresureBigStand",true);
                    itemDisplay = new Bitmap("Images/GUI/dailyReward/Day" + a_day);

                }

            }
            else {
                itemDisplay = new Bitmap("Images/GUI/dailyReward/Day" + a_day);
            }
            // Shares the static tick bitmap rather than loading its own.
            tickBitmap=tick;
            display="Day "+a_day;
        }
        public boolean isPositionInside(int x,int y){
           // Matches only the attachment named "boundingbox", ignoring case.
           return (collisionSpine.getCollidedBoundingBox(x,y)).equalsIgnoreCase("boundingbox");
        }

        /**
         * Moves the panel horizontally only; pos.y and the skeleton's y keep their values from
         * construction.
         */
        public void reposition(float posX){
            pos.x=posX;
            spineSkeleton.skeleton.setX(posX);

        }
        public void update(){
            spineSkeleton.updateFrame();
            spineSkeleton.skeleton.getRootBone().setScale(0.95f);
            collisionSpine.update();
            if(magicBox!=null) {
                // The mystery box follows the claim board, 10% of screen height above its origin.
                magicBox.skeleton.setPosition(claimAnimation.skeleton.getX(),claimAnimation.skeleton.getY()+GameManager.screenHeight*0.1f);
                magicBox.updateFrame();
            }

        }
        /**
         * Draws the panel, then a "Day n" label at 0.4 scale centred on x, the item art, a tick
         * when claimed, and a caption.
         */
        public void paint(PolygonSpriteBatch g){
            SpineSkeleton.paint(g,spineSkeleton.skeleton);
            gameFont.drawString(g,display,pos.x-((gameFont.stringWidth(display)/2)*0.4f),pos.y-collisionSpine.getHeight()*0.5f,0.4f);
            Bitmap.drawBitmap(g,itemDisplay,pos.x-((itemDisplay.getWidth()/2)*itemScale),pos.y-((itemDisplay.getHeight()/2)*itemScale)-offsetY,0,0,ROTATION,itemScale,itemScale);
            if(status==CLAIMED ) {
                Bitmap.drawBitmap(g, tickBitmap, pos.x + tickBitmap.getWidth() / 2, pos.y - tickBitmap.getHeight(), 0, 0, 0, 0.6f, 0.6f);
            }
            if(day!=7) {
                // Days 1 to 6 show the first item's amount, so their reward lists must not be
                // empty.
                titleFont.drawString(g, itemAndAmout[0].amount + "", pos.x - (titleFont.stringWidth(itemAndAmout[0].amount + "") * 0.3f / 2), pos.y + (tickBitmap.getHeight()/2), 0.3f);
            }
            else {
                if(InformationCenter.isItemPurchased("grenadeLauncher")) {
                    titleFont.drawString(g, "Mystery", pos.x - (titleFont.stringWidth("Mystery") * 0.3f / 2), pos.y + (tickBitmap.getHeight() / 2), 0.3f);
                }
                else {
                    titleFont.drawString(g, "Grenade", pos.x - (titleFont.stringWidth("Grenade") * 0.3f / 2), pos.y + (tickBitmap.getHeight() / 2), 0.3f);
                    titleFont.drawString(g, "Launcher", pos.x - (titleFont.stringWidth("Launcher") * 0.3f / 2), pos.y + (tickBitmap.getHeight() / 2)+titleFont.stringHeight()*0.3f, 0.3f);
                }
                collisionSpine.paint(g,Point.Zero);
            }

        }

        /**
         * While the mystery box exists, it is drawn in place of the items. Otherwise, only today's
         * panel draws its shown pair with stars behind each item, and adds an "X n" label only
         * when the amount exceeds 1.
         */
        private void paintClaimItems(PolygonSpriteBatch g) {
            if(magicBox!=null)
            {
                SpineSkeleton.paint(g,magicBox.skeleton);
                return;
            }
            if(status==CURRENT)
            {
                if (startIndex != -1) {
                    SpineSkeleton.paint(g, starsSkeleton1.skeleton);
                    Bitmap.drawBitmap(g, itemAndAmout[startIndex].bitmap, itemAndAmout[startIndex].pos.x - itemAndAmout[startIndex].bitmap.getWidth() * 0.8f / 2, itemAndAmout[startIndex].pos.y - itemAndAmout[startIndex].bitmap.getHeight() * 0.8f / 2, 0, 0, 0, 0.8f, 0.8f);
                    if (itemAndAmout[startIndex].amount > 1) {
                        titleFont.drawString(g, "X " + itemAndAmout[startIndex].amount, itemAndAmout[startIndex].pos.x - (titleFont.stringWidth("X " + itemAndAmout[startIndex].amount) * 0.6f / 2), itemAndAmout[startIndex].pos.y + GameManager.screenWidth * 0.04f, 0.6f);
                    }
                }
                if (endIndex != -1) {
                    SpineSkeleton.paint(g, starsSkeleton2.skeleton);
                    Bitmap.drawBitmap(g, itemAndAmout[endIndex].bitmap, itemAndAmout[endIndex].pos.x - itemAndAmout[endIndex].bitmap.getWidth() * 0.8f / 2, itemAndAmout[endIndex].pos.y - itemAndAmout[endIndex].bitmap.getHeight() * 0.8f / 2, 0, 0, 0, 0.8f, 0.8f);
                    if (itemAndAmout[endIndex].amount > 1) {
                        titleFont.drawString(g, "X " + itemAndAmout[endIndex].amount, itemAndAmout[endIndex].pos.x - (titleFont.stringWidth("X " + itemAndAmout[endIndex].amount) * 0.6f / 2), itemAndAmout[endIndex].pos.y + GameManager.screenWidth * 0.04f, 0.6f);
                    }

                }
            }
        }


        /**
         * Called only on currentItem from the outer constructor. Items are placed in pairs 10% of
         * screen width left and right of the board, and an odd last item is centred; all sit 5% of
         * height above the board.
         */
        public void setPositionOfItemsOnClaimBoard() {

            // The loop advances by two for each pair. For 3 items, i=0 places items 0 and 1, the
            // inner i++ moves i to 2, and item 2 is then centred. The star skeletons keep the last
            // positions given to them.
            for (int i = 0; i < itemAndAmout.length; i++) {

                //both
                if(itemAndAmout.length-i>=2){
                    itemAndAmout[i].pos=new Point();
                    itemAndAmout[i+1].pos=new Point();
                    itemAndAmout[i].pos.x=claimAnimation.skeleton.getX()-GameManager.screenWidth*0.1f;
                    itemAndAmout[i].pos.y=claimAnimation.skeleton.getY()+GameManager.screenHeight*0.05f;

                    itemAndAmout[i+1].pos=new Point();
                    itemAndAmout[i+1].pos.x=claimAnimation.skeleton.getX()+GameManager.screenWidth*0.1f;
                    itemAndAmout[i+1].pos.y=claimAnimation.skeleton.getY()+GameManager.screenHeight*0.05f;
                    starsSkeleton1.skeleton.setPosition(itemAndAmout[i].pos.x,itemAndAmout[i].pos.y);
                    starsSkeleton2.skeleton.setPosition(itemAndAmout[i+1].pos.x,itemAndAmout[i+1].pos.y);

                    i++;
                }
                else {
                    itemAndAmout[i].pos=new Point();
                    itemAndAmout[i].pos.x=claimAnimation.skeleton.getX();
                    itemAndAmout[i].pos.y=claimAnimation.skeleton.getY()+GameManager.screenHeight*0.05f;
                    starsSkeleton1.skeleton.setPosition(itemAndAmout[i].pos.x,itemAndAmout[i].pos.y);

                }


            }
            starsSkeleton1.setAnimation("stars",true);
            starsSkeleton2.setAnimation("stars",true);

        }

        /**
         * Mystery box sequence: open, wobble, then idle. After idle, the explosion fires at the
         * box position and magicBox is set to null, so the next claim hands out the listed items.
         */
        @Override
        public void animationStateCompleteOfSkeleton(int animationIndex) {
            if(animationIndex==PlatformService.getHashCode("tresureBigOpen"))
            {
                magicBox.setAnimation("tresureBigOpenWobble",1);
            }
            else if(animationIndex==PlatformService.getHashCode("tresureBigOpenWobble"))
            {
                magicBox.setAnimation("tresureBigOpenIdle",1);
            }
            else if(animationIndex==PlatformService.getHashCode("tresureBigOpenIdle"))
            {
                explosionAnimation.skeleton.setPosition(claimAnimation.skeleton.getX(),claimAnimation.skeleton.getY()+GameManager.screenHeight*0.1f);
                explosionAnimation.setAnimation(AdditiveVFX.POWER_UP_BREAK,1);
                magicBox=null;
            }
        }

        @Override
        public void animationEventOfSkeleton(int trackIndex, float time, String name) {

        }

        @Override
        public void animationInterruptedOfSkeleton(int trackIndex, int animationIndex) {

        }

        /**
         * The first claim with a mystery box only starts opening it, and only from its standing
         * clip; it gives nothing. Otherwise each call gives the shown pair, then either moves to
         * the next pair or finishes.
         */
        public void claim() {
            if(magicBox!=null)
            {

                if(magicBox.currentAnimation==PlatformService.getHashCode("tresureBigStand")){
                    magicBox.setAnimation("tresureBigOpen",1);
                }
                return;
            }
            // The amount is passed to PlayerProfile.giveReward as a string.
            if(startIndex!=-1) {
                PlayerProfile.giveReward(itemAndAmout[startIndex].item, itemAndAmout[startIndex].amount + "");
            }
            if(endIndex!=-1) {
                PlayerProfile.giveReward(itemAndAmout[endIndex].item, itemAndAmout[endIndex].amount + "");
            }



            // With 5 items: the first press gives items 0 and 1 and moves to 2 and 3; the second
            // gives 2 and 3 and moves to 4 and -1; the third gives item 4 and ends. With exactly 2
            // items, endIndex+1 equals the length, so the first press ends.
            if(endIndex!=-1 && endIndex+1 < itemAndAmout.length){

                startIndex=endIndex+1;

                if(startIndex+1 < itemAndAmout.length){

                    endIndex=startIndex+1;

                }
                else{
                    endIndex=-1;
                }

                // The burst plays only while the board stays up. It is skipped while PANNAL_OUT is
                // playing.
                if(claimAnimation.currentAnimation!=RankUpObject.PANNAL_OUT) {
                    explosionAnimation.setAnimation(AdditiveVFX.POWER_UP_BREAK, 1);
                }

            }
            else{
                // status 1 equals CLAIMED, which stops pointerpress from accepting further claim
                // taps. The day is saved before the board plays its exit clip.
                hideRewards=true;
                status=1;
                startIndex=-1;
                endIndex=-1;
                DailyRewards.saveCurrentDataAndUpdateRecord(day);
                claimAnimation.setAnimation(RankUpObject.PANNAL_OUT,false);
            }


        }

        public void onPress() {
        }
    }

    /**
     * One reward entry: the item name taken from the JSON key and its amount. pos is assigned only
     * for today's panel, by setPositionOfItemsOnClaimBoard.
     */
    public class ItemAndAMount{
        public String item;
        public int amount;
        Bitmap bitmap;
        Point pos;
        public void setBitmap(){
            {
                // Items that InformationCenter.hasItem does not report use the rank-up reward art
                // named after the item; the others use the store image.
                if (!InformationCenter.hasItem(item))
                    bitmap = new Bitmap("Images/GUI/rankUpAssests/rewards/" + item);
                else bitmap = GUIData.getStoreItemImage(item);
            }
        }

    }



}
