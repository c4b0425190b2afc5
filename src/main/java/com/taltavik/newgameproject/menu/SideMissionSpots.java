/*
 * A level-select spot, placed from map data, that stands for a side mission. The constructor takes
 * its bounds, area and game mode from the entity's attributes, picks a Spine animation and mission
 * info for the mode, and for mode ids 1006 and 1007 chooses a random survival skin map path. Its
 * size as a selectable button comes from the skeleton's "boundingbox" attachment, and highlighting
 * scales the root bone. Releasing a pointer on it selects the mission, then either runs the launch
 * cinematics and GUI actions when the player has enough stamina or shows the out-of-energy dialog.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.GameMode;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.customGuiOBjects.DialogBoxView;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectArea;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.buttons.GUIButtonNormal;
import com.taltavik.newgameproject.menu.buttons.GUIButtonToggle;
import com.taltavik.newgameproject.menu.guiDatabar.GUIDataBarAbstract;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.newgameproject.Constants;

public class SideMissionSpots extends LevelSelectArea {


    int referingArea;
    boolean blockDeallocation = false;
    GameMode gameMode;
    /**
     * Set in the constructor only for game mode ids 1006 and 1007; for other modes both stay null.
     */
    public String mapPath, mapFolderPath;

    /**
     * The blockDeallocation flag stops a nested call from running the teardown twice. The
     * animation is disposed before the base class deallocates.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (animation != null)
            animation.dispose();
        animation = null;
        gameMode = null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    private SpineSkeleton animation;
    /**
     * Animation names are hashed once, when the class loads, and passed to setAnimation as ints.
     */
    public static final int SHIELD = PlatformService.getHashCode("Shield");
    public static final int SKULL = PlatformService.getHashCode("Skull");
    public static final int CLOCK = PlatformService.getHashCode("clock");

    public SideMissionSpots(EntityMapInfo mapInfo) {
        super(2409, mapInfo);
        BitmapCacher.loadSideMission();

        // The bounds are offsets from the entity position. For example, bounds {-50,-40,50,40} at
        // position {300,200} give left 250, top 160, right 350 and bottom 240.
        left = mapInfo.bounds[0] + mapInfo.position[0];
        top = mapInfo.bounds[1] + mapInfo.position[1];
        right = mapInfo.bounds[2] + mapInfo.position[0];
        bottom = mapInfo.bounds[3] + mapInfo.position[1];

        entityMapInfo = mapInfo;
        drawOrder = mapInfo.position[2];
        // Both attributes must hold integer text; Integer.parseInt throws NumberFormatException on
        // a missing or non-numeric value.
        referencingArea = AreaInfo.getArea(Integer.parseInt(mapInfo.attributes.get("area")));
        gameMode = LevelInfo.getGameMode(Integer.parseInt(mapInfo.attributes.get("gameMode")));

        // One of five survival skin folders is chosen at random each time a spot is built, so two
        // spots for the same mode can point at different maps.
        if (gameMode.id == 1006 || gameMode.id == 1007)
            switch (PlatformService.nextInt(1, 6)){
                case 1:
                    mapFolderPath = "maps/survival/1-1_skin";
                    mapPath = "maps/survival/1-1_skin/1-1_skin";
                    break;
                case 2:
                    mapFolderPath = "maps/survival/3-1_skin";
                    mapPath = "maps/survival/3-1_skin/3-1_skin";
                    break;
                case 3:
                    mapFolderPath = "maps/survival/4-1_skin";
                    mapPath = "maps/survival/4-1_skin/4-1_skin";
                    break;
                case 4:
                    mapFolderPath = "maps/survival/4-2_skin";
                    mapPath = "maps/survival/4-2_skin/4-2_skin";
                    break;
                case 5:
                    mapFolderPath = "maps/survival/5-1_skin";
                    mapPath = "maps/survival/5-1_skin/5-1_skin";
                    break;
                default:
                    break;
            }

        // Areas numbered 3 or lower get the basic variant, higher ones the cyborg variant. For
        // example, case 3 with area 5 gives "maps/survival/4-1_skin/4-1_skin_cyborg.map".
        if (gameMode.id == 1006 || gameMode.id == 1007) {
            if (referencingArea.areaNumber <= 3)
                mapPath+="_basic.map";
            else
                mapPath+="_cyborg.map";
        }

        animation = new SpineSkeleton(this, BitmapCacher.sideMissionResource);

        // Each of ids 1005, 1007 and 1006 selects its own looping icon and mission info table; any
        // other id sets neither.
        if(gameMode.id == 1005){
            animation.setAnimation(SKULL,-1);
            initMissionInfos(BOSS_CHALLENGE_INFO);
        } else if (gameMode.id == 1007) {
            animation.setAnimation(CLOCK,-1);
            initMissionInfos(TIME_CHALLENGE_INFO);
        } else if (gameMode.id == 1006) {
            animation.setAnimation(SHIELD,-1);
            initMissionInfos(WAVE_CHALLENGE_INFO);
        }
        // The spot is hidden when its area has not selected this mission's game mode, when the
        // area is locked, or when level (1, 4) is still locked.
        if (!referencingArea.isMissionSelected(referencingMission.gameModeId) || referencingArea.islocked())
            hide = true;
        if (!LevelInfo.getLevel(LevelInfo.getLevelID(1, 4)).isUnLocked())
            hide = true;

        // The skeleton is lifted by half the bounds height. With top 160 and bottom 240, it sits
        // 40 units above the position's y.
        animation.skeleton.setPosition(mapInfo.position[0],
                mapInfo.position[1] + Math.abs(top - bottom)/2);

        position.x = mapInfo.position[0];
        position.y = mapInfo.position[1];
        position.z = mapInfo.position[2];

        // The skeleton is advanced three frames here, before the spot is first painted.
        animation.updateFrame();
        animation.updateFrame();
        animation.updateFrame();

        hide = true;

    }


    @Override
    public void updateObjectBounds() {
        super.updateObjectBounds();
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // The test is strict on every edge and extends 100 units past bottom. With the bounds
        // above, (300, 330) is inside and (250, 200) is not; a hidden spot never contains a point.
        return !hide && x > left && x < right && y > top && y < bottom+100;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();

        // Only in non-Steam builds, each data bar or decoration child loses its "hideCondition"
        // both in the map attributes and in the object field. Each step has its own try, so one
        // failing child does not stop the loop.
        try {


            if (childrenList != null) {
                for (int i = 0; i < childrenList.size(); i++) {
                    if (childrenList.elementAt(i) instanceof GUIDataBarAbstract) {
                        if (!Game.isSteamBuild) {
                            try {
                                childrenList.elementAt(i).entityMapInfo.attributes.remove("hideCondition");
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            try {
                                ((GUIDataBarAbstract) childrenList.elementAt(i)).hideCondition = null;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if(childrenList.elementAt(i) instanceof DecorationImage){
                        if (!Game.isSteamBuild) {
                            try {
                                childrenList.elementAt(i).entityMapInfo.attributes.remove("hideCondition");
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            try {
                                ((DecorationImage) childrenList.elementAt(i)).hideCondition = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }catch (Exception e ){
            e.printStackTrace();
        }

    }

    @Override
    public void update() {
        // Children are only ever set to hidden here, never shown again, whenever the spot is
        // hidden or the build is paid.
        if(hide || Game.isPaid){
            if(childrenList != null){
                for(int i =0;i < childrenList.size();i++){
                    childrenList.elementAt(i).hide = true;
                }
            }
        }

        animation.updateFrame();
    }

    @Override
    public void paint(PolygonSpriteBatch p, Point cPoint) {
        // A hidden spot draws nothing, although update keeps advancing its animation.
        if(hide)
            return;

        SpineSkeleton.paint(p, animation.skeleton, cPoint);
    }

    @Override
    public void setScaleMultiplier(float multiplier) {
        // The scale is relative to the root bone scale saved by buttonSelected(true). For example,
        // a saved scale of 0.8 and a multiplier of 1.25 give 1.0.
        animation.skeleton.getRootBone().setScale(multiplier * attachedEntityOriginalScale);
    }

    @Override
    public void buttonSelected(boolean selected) {
        if (selected) {
            // Selecting saves the current root bone scale as the base for setScaleMultiplier;
            // deselecting puts that saved scale back.
            attachedEntityOriginalScale = animation.skeleton.getRootBone().getScaleX();
        }else {
            animation.skeleton.getRootBone().setScale(attachedEntityOriginalScale);
        }

    }

    @Override
    public float getSelectableButtonWidth() {
        // Returns 0 when the "boundingbox" slot or attachment is missing. Otherwise the result is
        // the x extent of the box, truncated to an int.
        int width =0;

        if(animation.skeleton.findSlot("boundingbox") != null) {
            Attachment attachment = animation.skeleton.getAttachment("boundingbox", "boundingbox");

            if (attachment != null) {
                BoundingBoxAttachment box = (BoundingBoxAttachment) attachment;
                float vertices[] = box.getVertices();
                float maxX=vertices[0],minX=vertices[0];
                // Vertices alternate x and y, so even indices are x values. For example, {0,0,
                // 10,5, -4,20} gives max 10 and min -4, a width of 14.
                for (int i = 2; i < vertices.length - 1; i += 2) {
                    if (vertices[i] > maxX)
                        maxX = vertices[i];
                    if (vertices[i] < minX)
                        minX = vertices[i];

                }
                width = (int) (maxX-minX);
            }
        }

        return width;
    }

    @Override
    public float getSelectableButtonHeight() {
        // Uses the odd indices for y; the loop bound keeps i+1 inside the array. With the same
        // vertices {0,0, 10,5, -4,20}, the height is 20.
        int height = 0;
        if(animation.skeleton.findSlot("boundingbox") != null) {
            Attachment attachment = animation.skeleton.getAttachment("boundingbox", "boundingbox");

            if (attachment != null) {
                BoundingBoxAttachment box = (BoundingBoxAttachment) attachment;
                float vertices[] = box.getVertices();
                float maxY=vertices[1],minY=vertices[1];
                for (int i = 2; i < vertices.length - 1; i += 2) {
                    if (vertices[i+1] > maxY)
                        maxY = vertices[i+1];
                    if (vertices[i+1] < minY)
                        minY = vertices[i+1];

                }
                height = (int) (maxY-minY);
            }
        }
        return height;
    }



    @Override
    public void onPointerRelease(int pointerId, int x, int y) {


        // The spot is stored as the selected mission and its objective is initialised before the
        // stamina check, so this happens even when the player lacks stamina.
        AreaInfo.selectedMisson = this;
        AreaInfo.selectedMisson.referencingMission.initObjective();
        LevelInfo.setGameMode(gameMode.displayName);
        boolean proceed = false;
        //check stamina
        if (PlayerProfile.hasStamina(referencingMission.staminaCost)) {
            proceed = true;


        }





        // This branch only checks stamina with hasStamina; nothing here deducts it.
        if (proceed) {
            SoundManager.play(Constants.SOUND.BUTTON_FORWARD, false);
            //show screen
            ButtonAction s_action = ButtonAction.getAction("playCinematic", "s_Cinematic_Node.050", null);
            // The two cinematics run first, then the mission is reselected and the unhide actions
            // for both guns entities run.
            ButtonAction r_action = ButtonAction.getAction("playCinematic", "s_Cinematic_Node.008", null);
            ButtonAction[] arr = Utility.getActionsFromTheAttribute("unhide>s_GUNS.048,unhide>s_GUNS.043", null);
            s_action.execute(PolygonMap.getInstance(), null);
            r_action.execute(PolygonMap.getInstance(), null);
            //update area info from this button
            AreaInfo.selectedMisson = this;
            AreaInfo.selectedMisson.referencingMission.initObjective();
            for (int i = 0; i < arr.length; i++) {
                arr[i].execute(PolygonMap.getInstance(), null);

            }

            // Every tab looked up by name must exist and be a GUIButtonToggle, or the cast or the
            // call throws.
            GUIButtonToggle tab1 = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.002");
            GUIButtonToggle tab2 = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.016");
            GUIButtonToggle tab3 = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.003");
            GUIButtonToggle tab4 = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.004");
            GUIButtonToggle tab5 = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.014");
            GUIButtonToggle tab6 = (GUIButtonToggle) PolygonMap.entityNameTable.get("s_GUI_Button.011");
            tab1.resetButtonClick();
            tab2.resetButtonClick();
            tab3.resetButtonClick();
            tab4.resetButtonClick();
            tab5.resetButtonClick();
            tab6.resetButtonClick();
            GUIButtonNormal sM = (GUIButtonNormal) PolygonMap.entityNameTable.get("s_GUI_Button.001");
            // Clearing this flag lets the button's action run again when it is clicked.
            sM.allowClickButDisableAction = false;

        } else {//no stamina, show the recharge message
            // The stamina branch shows the recharge message box, then reveals the cross on the
            // view's first GUI element.
            PlatformService.showMessageBox("Out of Energy!", "When your stamina gets depleted you need to either buy an energy drink or wait until it recharges.", "Recharge");
            // The first GUI element of the current view is cast to DialogBoxView; any other type
            // there throws ClassCastException.
            DialogBoxView dialogBoxView = (DialogBoxView) GameManager.currentView.getGuiList().elementAt(0);
            dialogBoxView.cross.visible = true;
            Cinematic cine = (Cinematic) PolygonMap.entityNameTable.get("upperPanel_Cinematic_Node.013");
            // A failure while activating the cinematic is only printed, so the sound below still
            // plays.
            try {
                cine.activate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.play(152, false);
        }
    }

    @Override
    public void animationEvent(int trackIndex, float loopCount, String event) {

    }

    @Override
    public void animationStateComplete(int trackIndex) {

    }


    @Override
    public void delayedUpdate() {

    }
}
