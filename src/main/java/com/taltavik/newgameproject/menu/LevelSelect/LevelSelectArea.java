/*
 * A rectangular touch region on the level-select map, bound to one level. The six-argument
 * constructor looks up the level, works out its lock status, creates a MissionSpot animation
 * entity and adds it to the polygon map, then loads mission parameters from the level's area. A
 * pointer release starts the spot's press animation and plays a sound. When that animation
 * completes, MissionSpot calls onClickAnimFinished, which either enters the level through
 * cinematics and GUI resets or shows an out-of-energy message. The area and its spot point at each
 * other, and deallocation passes between them behind reentry guards.
 */
package com.taltavik.newgameproject.menu.LevelSelect;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationPolygon;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.Area;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.buttons.GUIButtonNormal;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

import java.io.IOException;
import com.taltavik.newgameproject.Constants;

public class LevelSelectArea extends Entity implements SelectableButton{
    /**
     * Info-type values are used by initMissionInfos as indexes into the area's
     * missionInfoArrayList. BOSS_CHALLENGE_INFO has no initializer, so it holds 0.
     */
    public static int TIME_CHALLENGE_INFO = 1;
    public static int WAVE_CHALLENGE_INFO = 2;
    public static int STORY_INFO = 3;
    public static int BOSS_CHALLENGE_INFO;

    /**
     * Holds one of lastLevelUnlocked (0), locked (1) or unlocked (2). The default of 0 is the same
     * as lastLevelUnlocked until the constructor assigns it.
     */
    int status = 0;
    /**
     * Set while _deallocateClass runs, so that the call back from MissionSpot._deallocateClass
     * returns at once instead of recursing.
     */
    boolean blockDeallocation = false;

    /**
     * Bounds in world coordinates, read by containsPoint and the tutorial offsets. The hit test
     * needs left < right and top < bottom.
     */
    public float left, right, top, bottom;
    public int getStaminaReqd;
    Level referingLevel;
    public int noOfWavesToPlay;
    public float xpMultiplierOfArea;
    public float hpMultiplierForArea;
    public float cashMultiplier;
    public float timeToComplete;
    public MissionSpot missionSpot;
    public Area.MissionInfo referencingMission;
    public Area referencingArea;




    /**
     * Shared by every instance. It is loaded by the first constructor that finds it null and is
     * disposed in _deallocateStatic.
     */
    public static GameFont levelFont;
    /**
     * Status codes stored in status and passed to MissionSpot to pick its idle animation.
     */
    public static final int lastLevelUnlocked = 0;
    public static final int locked = 1;
    public static final int unlocked = 2;

    /**
     * Leaves every field at its default: no level, mission spot or mission data is set here.
     */
    public LevelSelectArea(int levelId, EntityMapInfo entityMapInfo) {

    }

    /**
     * The font is nulled after disposal, so the next constructor loads a fresh one.
     */
    public static void _deallocateStatic() {
        if (levelFont != null)
            levelFont.dispose();
        levelFont = null;
    }

    public static void _initStatic() {
        levelFont = null;
    }

    /**
     * The guard is set before calling the spot, because MissionSpot._deallocateClass calls this
     * method back. It is cleared at the end so the object can be deallocated again later.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        if (missionSpot != null) {
            missionSpot._deallocateClass();
        }
        missionSpot = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    /**
     * Xs/XE become left/right and Ys/YE become top/bottom.
     */
    public LevelSelectArea(EntityMapInfo entityMapInfo, int levelId,float Xs,float XE,float Ys,float YE) {
        this.left = Xs;
        this.right = XE;
        this.top = Ys;
        this.bottom = YE;

        // A failed lookup is only printed, so referingLevel stays null and the status check below
        // would then throw.
        try {
            referingLevel = LevelInfo.levels.elementAt(levelId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.entityMapInfo = entityMapInfo;
        if (levelFont == null) {
            try {
                levelFont = new GameFont("fonts/levelSelectAreaFont/levelSelectAreaFont");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Rotation is forced to zero on all three axes before the mission spot reads this map
        // info.
        entityMapInfo.rotation= new float[]{0,0,0};
        // The last-unlocked check comes first, so that level gets lastLevelUnlocked even though
        // isUnLocked would also be true for it.
        if(levelId==LevelInfo.getLastLevelUnlockedId()){
            status = lastLevelUnlocked;
        } else if(referingLevel.isUnLocked()){
            status = unlocked;
        } else {
            status = locked;
        }
        // The back reference is set before the spot joins the map, because the spot's
        // animationStateComplete calls onClickAnimFinished on it.
        missionSpot = new MissionSpot(10,entityMapInfo,status,referingLevel);
        missionSpot.setReferingLevelSelectArea(this);

        PolygonMap.getInstance().entities.addElement(missionSpot);

        position = new Point(entityMapInfo.position[0], entityMapInfo.position[1]);
        // The level's area is stored as a string and parsed as an int. A non-numeric value throws
        // NumberFormatException.
        referencingArea = AreaInfo.getArea(Integer.parseInt(referingLevel.getArea()));
        // Story mission settings are the default until initMissionInfos is called with another
        // info type.
        initMissionInfos(STORY_INFO);
    }
    @Override
    public void delayedUpdate() {

    }

    @Override
    public void update() {
    }

    public void resetEntity(){

    }

    /**
     * Copies one mission configuration from the area into this object's fields. A single chosen
     * index picks both the wave count and the time limit, so both arrays need an entry at that
     * index. For example, indexSelected 2 with waves {3,5,8} and times {60,90,120} gives 8 waves
     * and 120.
     */
    public void initMissionInfos(int infoType) {
        Area.MissionInfo missionInfo = referencingArea.missionInfoArrayList.elementAt(infoType);
        int selectedCount = 0;
        // -999 means no fixed index, so one is picked at random
        if (missionInfo.indexSelected == -999) {
            // The random index is drawn over the length of numberOfWavesToPlay and then also used
            // to read time.
            selectedCount = PlatformService.nextInt(missionInfo.numberOfWavesToPlay.length);
        } else {
            selectedCount = missionInfo.indexSelected;
        }
        noOfWavesToPlay = (int) missionInfo.numberOfWavesToPlay[selectedCount];
        xpMultiplierOfArea = missionInfo.xpMultiplier;
        hpMultiplierForArea = missionInfo.hpMultiplier;
        cashMultiplier = missionInfo.cashMultiplier;
        timeToComplete = missionInfo.time[selectedCount];
        referencingMission = missionInfo;
    }

    @Override
    public float getTutorialWidthOffset() {
        // Half the width. abs makes the result independent of edge order: for left 100 and right
        // 300 it returns 100.
        return Math.abs(left - right) / 2;
    }

    @Override
    public float getTutorialHeightOffset() {
        return Math.abs(top - bottom) / 2;
    }

    /**
     * The comparisons are strict, so a point exactly on an edge is outside. For example, x equal
     * to left misses.
     */
    public boolean containsPoint(float x, float y) {
        if ((x > left && x < right && y > top && y < bottom))
            return true;
        return false;
    }

    /**
     * The press animation starts whatever the status. Locked levels get no sound here; their
     * feedback comes later from onClickAnimFinished.
     */
    public void onPointerRelease(final int pointerId, int x, int y) {
        missionSpot.setStatePointerPress();
        if ((status == lastLevelUnlocked || status == unlocked )) {
            if (!referingLevel.isComingSoon && PlayerProfile.hasStamina(referingLevel.getStaminaRequired())) {
                SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            } else{
                SoundManager.play(Constants.SOUND.GUI_INSUFFICIENT, false);
            }
        }
    }

    /**
     * Runs when the spot's press animation completes. Locked levels get the insufficient sound,
     * coming-soon levels get nothing, and otherwise stamina decides between entering the level and
     * the out-of-energy box.
     */
    public void onClickAnimFinished() {
        if (status != lastLevelUnlocked && status != unlocked) {
            SoundManager.play(Constants.SOUND.GUI_INSUFFICIENT, false);
            return;
        }
        if (referingLevel.isComingSoon) {
            return;
        }
        boolean hasEnergy=PlayerProfile.hasStamina(referingLevel.getStaminaRequired());
        if (hasEnergy) {
            LevelInfo.setLevel(referingLevel.getID());
            // Both cinematics run before the unhide actions and button resets that follow.
            ButtonAction action = ButtonAction.getAction("playCinematic", "s_Cinematic_Node.050", null);
            ButtonAction action1 = ButtonAction.getAction("playCinematic", "s_Cinematic_Node.008", null);
            ButtonAction actionsHideLevel[] = Utility.getActionsFromTheAttribute( "unhide>s_GUNS.048,unhide>s_GUNS.043", null);
            action.execute(PolygonMap.getInstance(), null);
            action1.execute(PolygonMap.getInstance(), null);

            for(int i = 0; i < actionsHideLevel.length; i++){
                actionsHideLevel[i].execute(PolygonMap.getInstance(),null);
            }
            ((DecorationPolygon) PolygonMap.entityNameTable.get("levelSelectGUI_Deco_Polygon.005")).setVisible(true);
            GUIButtonToggle btnShop = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.002");
            GUIButtonToggle btnUpgrades = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.016");
            GUIButtonToggle btnSkillTree = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.003");
            GUIButtonToggle btnInventory = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.004");

            btnShop.resetButtonClick();
            btnUpgrades.resetButtonClick();
            btnSkillTree.resetButtonClick();

            ((GUIButtonNormal) PolygonMap.entityNameTable.get("s_GUI_Button.001")).allowClickButDisableAction = false;
            btnInventory.resetButtonClick();

        } else{
            // The box's close cross is made visible so the player can dismiss it without
            // recharging.
            PlatformService.showMessageBox(2021,"Out of Energy!","When your stamina gets depleted you need to either buy an energy drink or wait until it recharges.","Recharge").cross.visible=true;
        }

    }

    public void press() {

    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        // Draws this area's screen coordinates as text at its world position, offset by the camera
        // point.
        Bitmap.drawString(polygonSpriteBatch,getScreenPosX()+", "+getScreenPosY(),position.x - point.x, position.y - point.y);
    }

    @Override
    public void paintForTutorialGUIOnPaint(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        // Tutorial painting is handed to the mission spot: its normal paint first, then its
        // tutorial overlay.
        missionSpot.paint(polygonSpriteBatch, point);
        missionSpot.paintForTutorialGUIOnPaint(polygonSpriteBatch, point);
    }

    @Override
    public boolean isOnPaintGUI() {
        return false;
    }

    public boolean isBlackLayer() {
        return false;
    }


    @Override
    public void onPressedEventForTutorial(int pointerId, int x, int y) {

    }

    @Override
    public void onReleasedEventForTutorial(int pointerId, int x, int y) {
        // Touch input arrives in screen space and is converted to world space before the hit test
        // against the world-space bounds.
        if (this.containsPoint(Utility.getWorldCoOrdinateX(x), Utility.getWorldCoOrdinateY(y))) {
            this.onPointerRelease(pointerId, x, y);
            GUIGameView.tutorailGame.shouldShowBlur = true;
        }
    }

    public void animationEvent(int trackIndex, float loopCount, String event) {
    }

    public void animationStateComplete(int trackIndex) {
    }

    public void paintEntity(PolygonSpriteBatch polygonSpriteBatch, Point point) {
        super.paintEntity(polygonSpriteBatch, point);
    }


    @Override
    public float getScreenPosX() {
        return Utility.getScreenCoOrdinateX(position.x);
    }

    @Override
    public float getScreenPosY() {
        return Utility.getScreenCoOrdinateY(position.y);
    }

    public float getPositionZ() {
        return position.z;
    }

    @Override
    public void release() {
        // Lets a button selector trigger this area with no touch. onPointerRelease ignores the
        // coordinates, so passing the world position as ints has no effect.
        onPointerRelease(0, (int) position.x, (int) position.y);
    }

    @Override
    public boolean ignore() {
        return hide;
    }

    public float attachedEntityOriginalScale;

    @Override
    public void setScaleMultiplier(float value) {
        // Scales relative to the scale captured in buttonSelected(true). Called before that, the
        // multiplier is applied to 0.
        missionSpot.setSelectableBtnScaleMultiplier(value * attachedEntityOriginalScale);
    }

    @Override
    public void buttonSelected(boolean status) {
        // Selection records the spot's current scale and deselection restores it, so these calls
        // must come in pairs with select first.
        if (status) {
            attachedEntityOriginalScale = missionSpot.getScaleX();
        } else {
            missionSpot.setScale(attachedEntityOriginalScale);
        }
    }

        @Override
        public float getSelectableButtonWidth() {
            return missionSpot.animation.getWidth();
        }

        @Override
        public float getSelectableButtonHeight() {
            return missionSpot.animation.getHeight();

        }


        /**
         * Reports the trimmed level text when a level is bound, and the default Object text
         * otherwise.
         */
        public String toString(){

            if (referingLevel!=null){
                return (referingLevel.toString().trim());
            }
            return super.toString();
        }

}
