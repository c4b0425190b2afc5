/*
 * Tracks one area's side missions, its levels and its stored game-over count. The constructor
 * parses one MissionInfo per JSON child. It then either draws two of them as the active selection
 * or rebuilds the selection from the stored string, which holds four underscore-separated fields
 * per mission: ID, chosen index, posX and posY, with -999 as the unset marker. onMissionComplete
 * swaps a finished mission for the unselected one and rewrites the string through
 * resetStorageString, while MissionInfo.saveMissionString patches one mission's fields in place.
 * Because the string is split on "_", mission IDs must not contain an underscore.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class Area {
    public float timeToComplete=10;
    public NumberPool<Integer> gameModes=new NumberPool<>(new Integer[]{1005,1007,1006});
    public static final String STORAGE_INDEX_OF_WAVE_SELECTED="INDEX_OF_WAVE_SELECTED";
    public ArrayList<Level> levelsInArea;
    public String STORAGE_KEY_MISSONS_SELECTED;
    public ArrayList<MissionInfo> missionInfoArrayList;
    public ArrayList<MissionInfo> selectedMissionsArrayList;
    public NumberPool<Integer> typeOfMissions;
    public int areaNumber;
    public final String STORAGE_KEY_GAME_OVER_IN_AREA;
    private boolean locked;
    private int numberOfGameOverInArea;

    public Area(int areaNo,JsonValue jvAreaInfo){
        // Both keys are built from the area number, so for area 3 they are "3_SELECTED_MISSIONS"
        // and "3__GAMEOVER_COUNT"; each area keeps its own stored values.
        STORAGE_KEY_MISSONS_SELECTED=areaNo+"_SELECTED_MISSIONS";
        STORAGE_KEY_GAME_OVER_IN_AREA=areaNo+"__GAMEOVER_COUNT";
        // The count starts at 0 when nothing is stored yet.
        numberOfGameOverInArea = Integer.parseInt(Storage.readData(STORAGE_KEY_GAME_OVER_IN_AREA, "0"));
        levelsInArea=new ArrayList<>();
        this.areaNumber=areaNo;
        missionInfoArrayList=new ArrayList<MissionInfo>();
        selectedMissionsArrayList=new ArrayList<MissionInfo>();
        // Missions are kept in JSON order, and onMissionComplete relies on list positions 0, 1 and
        // 2 standing for the three missions.
        for (int i=0;i<jvAreaInfo.size;i++){
            JsonValue mission=jvAreaInfo.get(i);
            MissionInfo mInfo=new MissionInfo(mission);
            missionInfoArrayList.addElement(mInfo);

        }
        // Pool of list positions used for the first draw, which needs at least three missions in
        // the area JSON.
        typeOfMissions=new NumberPool<Integer>(new Integer[]{0,1,2});
        // An empty stored value means no selection has been saved for this area yet.
        if(Storage.readData(STORAGE_KEY_MISSONS_SELECTED,"").equals("")) {
            // Two draws from the pool form the starting selection; whether both draws can give the
            // same mission depends on NumberPool.
            selectedMissionsArrayList.addElement(missionInfoArrayList.elementAt(typeOfMissions.getRandomElement()));
            selectedMissionsArrayList.addElement(missionInfoArrayList.elementAt(typeOfMissions.getRandomElement()));
            String misstionData="";
            for(int i=0;i<selectedMissionsArrayList.size();i++){
                // Each entry is written as ID, index and two -999 positions, for example
                // "BossChallenge_0_-999_-999", with a "_" between entries but none at the end.
                misstionData+=selectedMissionsArrayList.elementAt(i).ID+"_"+ selectedMissionsArrayList.elementAt(i).indexSelected+"_"+"-999_-999";
                if(i!=selectedMissionsArrayList.size()-1)
                    misstionData+="_";
            }
            Storage.saveData(STORAGE_KEY_MISSONS_SELECTED,misstionData);
        }else{
            String mission_Data = Storage.readData(STORAGE_KEY_MISSONS_SELECTED,"");
            String[] missiondatas=Utility.split(mission_Data,"_");

            // Steps four fields at a time: i holds the ID, i+1 the index, and i+2 and i+3 the
            // positions.
            for(int i=0;i<missiondatas.length;i+=4) {

                for (int j = 0; j < missionInfoArrayList.size(); j++) {

                    // Finds the parsed mission with this ID; a stored ID with no match adds
                    // nothing to the selection.
                    if (missionInfoArrayList.elementAt(j).ID.equals(missiondatas[i])) {
                        selectedMissionsArrayList.addElement(missionInfoArrayList.elementAt(j));
                        missionInfoArrayList.elementAt(j).indexSelected = Integer.parseInt(missiondatas[i + 1]);
                        // A stored -999 means the mission was reset on completion, so a new index
                        // is drawn before the objective text is built from it.
                        if(missionInfoArrayList.elementAt(j).indexSelected==-999){
                            missionInfoArrayList.elementAt(j).selectAnIdex();
                        }
                        // Must run after the index is set, because the text reads
                        // numberOfWavesToPlay and time at that index.
                        missionInfoArrayList.elementAt(j).initObjective();
                        missionInfoArrayList.elementAt(j).posX=Float.parseFloat(missiondatas[i+2]);
                        missionInfoArrayList.elementAt(j).posY=Float.parseFloat(missiondatas[i+3]);
                        // Writes the resolved index back so a new draw is kept; the stored
                        // position is kept as loaded.
                        missionInfoArrayList.elementAt(j).saveMissionString(missionInfoArrayList.elementAt(j).indexSelected,missionInfoArrayList.elementAt(j).posX,missionInfoArrayList.elementAt(j).posY);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Saves right after each increment, so the stored count stays equal to the field.
     */
    public void increaseGameOverCount(){
        numberOfGameOverInArea++;
        Storage.saveData(STORAGE_KEY_GAME_OVER_IN_AREA, numberOfGameOverInArea + "");
    }

    public int getNumberOfGameOverInArea() {
        return numberOfGameOverInArea;
    }

    public void addLevel(Level level){
        levelsInArea.addElement(level);
    }
    /**
     * The replacement is the one of the first three missions that is not selected, assuming two
     * are selected. Example: with missions 2 and 1 selected and 1 completing, the replacement is
     * 0, so the selection becomes 2 and 0. The replacement is chosen before the removal because
     * the choice reads the current selection.
     */
    public void onMissionComplete(MissionInfo missionInfo){
        MissionInfo mInfo;
        if(selectedMissionsArrayList.contains(missionInfoArrayList.elementAt(0)) && selectedMissionsArrayList.contains(missionInfoArrayList.elementAt(1))){
            mInfo=missionInfoArrayList.elementAt(2);
        }else if(selectedMissionsArrayList.contains(missionInfoArrayList.elementAt(2)) && selectedMissionsArrayList.contains(missionInfoArrayList.elementAt(1))){
            mInfo=missionInfoArrayList.elementAt(0);
        }else {
            mInfo=missionInfoArrayList.elementAt(1);
        }
        selectedMissionsArrayList.removeElement(missionInfo);
        // Resetting the index and position to -999 makes the mission draw a new index when it is
        // selected again.
        missionInfo.indexSelected=-999;
        missionInfo.posX=missionInfo.posY=-999;
        selectedMissionsArrayList.addElement(mInfo);
        resetStorageString();
    }
    /**
     * Rebuilds the whole stored string from the current selection. Any selected mission still at
     * index -999 gets a new index and objective here, which resolves the replacement added by
     * onMissionComplete before saving. Unlike the constructor's format, every field, including the
     * last, is followed by "_".
     */
    private void resetStorageString(){
        String mission_Data="";
        for(int i=0;i<selectedMissionsArrayList.size();i++){
            mission_Data+=selectedMissionsArrayList.elementAt(i).ID+"_";
            int index=selectedMissionsArrayList.elementAt(i).indexSelected;
            if(index==-999){
                selectedMissionsArrayList.elementAt(i).selectAnIdex();
                selectedMissionsArrayList.elementAt(i).initObjective();
                index=selectedMissionsArrayList.elementAt(i).indexSelected;

            }
            mission_Data+=index+"_";
            mission_Data+=selectedMissionsArrayList.elementAt(i).posX+"_";
            mission_Data+=selectedMissionsArrayList.elementAt(i).posY+"_";
        }
        Storage.saveData(STORAGE_KEY_MISSONS_SELECTED,mission_Data);
    }
    /**
     * Holds one mission's settings from JSON together with its chosen index and saved position.
     * The index picks both the wave target from numberOfWavesToPlay and the timer from time.
     */
    public class MissionInfo{
        public int indexSelected=-999;
        public float posX=-999;
        public float posY=-999;
        public float hpMultiplier,xpMultiplier,cashMultiplier;
        public float cashReward,goldReward;
        public String ID;
        public int gameModeId;
        public float[] numberOfWavesToPlay;
        public float[] time;
        private String goal,objective;
        public int staminaCost;
        public float powerRiffle1;
        public float powerPistol;
        public float powerMelee;
        public MissionInfo(JsonValue mission){
            // The JSON entry's name becomes the ID. "BossChallenge", "TimeChallenge" and
            // "WaveChallenge" map to mode ids 1005, 1007 and 1006, and any other name leaves
            // gameModeId at 0.
            this.ID=mission.name;
            if(ID.equals("BossChallenge"))
                gameModeId=1005;
            else if(ID.equals("TimeChallenge"))
                gameModeId=1007;
            else if(ID.equals("WaveChallenge"))
                gameModeId=1006;
            numberOfWavesToPlay=getArray(mission.getString("Waves"));
            time=getArray(mission.getString("Timer"));
            // indexSelected is still -999 here, so every new mission draws an index bounded by the
            // number of wave targets.
            if(indexSelected==-999) {
                if (numberOfWavesToPlay != null) {
                    indexSelected = PlatformService.nextInt(numberOfWavesToPlay.length);
                }
            }
            // WaveChallenge has no timer, so its time array becomes -999 entries of the same
            // length as the waves, which keeps selectAnIdex's bound equal to the wave count.
            if(mission.name.equals("WaveChallenge")){
                this.time=new float[numberOfWavesToPlay.length];
                for(int i=0;i<numberOfWavesToPlay.length;i++){
                    this.time[i]=-999;
                }

            }
            hpMultiplier=Float.parseFloat(mission.getString("hpMultiplier"));
            xpMultiplier=Float.parseFloat(mission.getString("xpMultiplier"));
            cashMultiplier=Float.parseFloat(mission.getString("cashMultiplier"));
            cashReward=Float.parseFloat(mission.getString("cash"));
            goldReward=Float.parseFloat(mission.getString("gold"));
            staminaCost=Integer.parseInt(mission.getString("staminaCost"));
            // The stamina cost drops to zero when Game.isPaid is set.
            if(Game.isPaid)staminaCost=0;
            // The three power values are optional; parsing stops at the first one that fails, and
            // that value and the ones after it stay at 0.
            try {
                powerRiffle1 = Float.parseFloat(mission.getString("riflePower"));
                powerPistol = Float.parseFloat(mission.getString("pistolPower"));
                powerMelee = Float.parseFloat(mission.getString("meleePower"));
            }catch (Exception e){

            }
            initObjective();
        }

        /**
         * Rewrites only the four-field group whose ID matches and copies the same values into this
         * object. When the ID is not in the stored string, neither the stored groups nor this
         * object's fields change.
         */
        public void saveMissionString(int indexSelected,float posX,float posY){
            String mission_Data="";
            String[] missiondatas=Utility.split(Storage.readData(STORAGE_KEY_MISSONS_SELECTED,""),"_");
            for(int i=0;i<missiondatas.length;i+=4) {
                if (missiondatas[i].equals(ID)) {
                    missiondatas[i + 1] = indexSelected + "";
                    missiondatas[i + 2] = posX + "";
                    missiondatas[i + 3] = posY + "";
                    this.posX=posX;
                    this.posY=posY;
                    this.indexSelected=indexSelected;
                }
            }
            for(int i=0;i<missiondatas.length;i++){
                mission_Data+=missiondatas[i];
                if(i!=missiondatas.length-1)
                    mission_Data+="_";
            }
            Storage.saveData(STORAGE_KEY_MISSONS_SELECTED,mission_Data);
        }

        /**
         * Parses a comma-separated list, so "5,10,15" becomes {5, 10, 15}; an entry that is not a
         * number throws NumberFormatException.
         */
        public float[] getArray(String data){
            String[] activityIdsStrings=Utility.split(data, ",");
            float[] activityids=new float[activityIdsStrings.length];
            for(int i=0;i<activityids.length;i++)
                activityids[i]=Float.parseFloat(activityIdsStrings[i]);
            return activityids;
        }

        /**
         * Example: with waves {5, 10, 15} and index 1, a wave challenge gives "Complete wave 10"
         * and "Goal: Wave 10". The time challenge adds " within " and time[1] formatted by
         * Time.getMins.
         */
        public void initObjective(){
            if(indexSelected==-999){
                objective=" ";
            }
            if(gameModeId==1005){
                objective="Defeat the boss";
                this.goal="Goal: Defeat the boss";
            }else if(gameModeId==1006){
                objective="Complete wave "+((int) numberOfWavesToPlay[indexSelected]);
                goal="Goal: Wave "+((int) numberOfWavesToPlay[indexSelected]);
            }else{
                objective="Complete wave "+(( int) numberOfWavesToPlay[indexSelected])+" within "+ Time.getMins(( int)time[indexSelected]);
                goal="Goal: Wave  "+(( int) numberOfWavesToPlay[indexSelected]);
            }
        }

        public String getObjective(){

            return objective;
        }

        /**
         * The bound is time.length, which for WaveChallenge equals the wave count.
         */
        public void selectAnIdex(){
            indexSelected=PlatformService.nextInt(time.length);
        }

        public String getGoal(){
            return goal;
        }
    }

    /**
     * Returns true when any selected mission has the given mode id, for example 1007 while the
     * time challenge is selected.
     */
    public boolean isMissionSelected(int gameModeId){
        for(int i=0;i<selectedMissionsArrayList.size();i++){
            if(selectedMissionsArrayList.elementAt(i).gameModeId==gameModeId)
                return true;
        }
        return false;
    }

    /**
     * An area counts as locked only when none of its levels is unlocked, so an area with no levels
     * is locked.
     */
    public boolean islocked() {
       for(int i=0;i<levelsInArea.size();i++){
           if(levelsInArea.elementAt(i).isUnLocked())
               return false;
       }
       return true;
    }
}
