/*
 * Holds the static list of areas built from the side-mission JSON and the mission currently being
 * played. init must run first: it builds ten areas numbered 1 to 10 and gives each level to the
 * area its getArea value names, and the other lookups then take that 1-based number.
 * checkForTimeUp and checkLevelCompletion compare the selected mission's targets with the running
 * time and wave count, and both return false when no mission is selected.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.newgameproject.Level;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.menu.LevelSelect.LevelSelectArea;
import com.taltavik.platform.ArrayList;

public class AreaInfo {
    public static ArrayList<Area> areaArrayList;
    public static LevelSelectArea selectedMisson;
    /**
     * Returns the first mission in the area whose gameModeId matches, or null; getMissionStamina
     * uses the same search and returns 0 when nothing matches.
     */
    public static Area.MissionInfo getMission(int areaNumber,int ID){
        Area area = areaArrayList.elementAt(areaNumber-1);
        for(int i=0;i<area.missionInfoArrayList.size();i++){
            if(area.missionInfoArrayList.elementAt(i).gameModeId==ID){
                return area.missionInfoArrayList.elementAt(i);
            }
        }
        return null;
    }
    public static int getMissionStamina(int areaNumber,int ID){
        Area area = areaArrayList.elementAt(areaNumber-1);
        for(int i=0;i<area.missionInfoArrayList.size();i++){
            if(area.missionInfoArrayList.elementAt(i).gameModeId==ID){
                return area.missionInfoArrayList.elementAt(i).staminaCost;
            }
        }
        return 0;
    }

    public static boolean checkForTimeUp(){
        if(selectedMisson == null) return false; //when no mission is selected
        // Both -1 and -999 mean the mission has no time limit.
        if(selectedMisson.timeToComplete==-1 || selectedMisson.timeToComplete==-999)
            return false;
        if(ScoreManager.getCurrentTimeInSec()>=selectedMisson.timeToComplete)
            return true;
        else
            return false;
    }


    public static void init() {
        selectedMisson = null;
        FileHandle fileHandle = Gdx.files.internal("jsonFiles/sideMission.json");
        JsonValue jsonVal = new JsonReader().parse(fileHandle);
        areaArrayList = new ArrayList<>();
        for(int i=0;i<10;i++){
            // Area i+1 reads the i-th child of the JSON's first element, so that element must hold
            // at least ten entries.
            Area area=new Area(i+1,jsonVal.get(0).get(i));
            areaArrayList.addElement(area);
        }
        ArrayList<Level> levels=LevelInfo.levels;
        // Levels at positions 0 and 1 go to no area; every later level reads getArea as a 1-based
        // area number.
        for(int i=2;i<levels.size();i++){
            areaArrayList.elementAt(Integer.parseInt(levels.elementAt(i).getArea())-1).addLevel(levels.elementAt(i));
        }
    }

    public static Area getArea(int areaNumber){
        return areaArrayList.elementAt(areaNumber-1);
    }

    public static void increaseGameOverCount(int areaNumber){
        getArea(areaNumber).increaseGameOverCount();
    }

    public static int getGameOverCount(int areaNumber){
        return getArea(areaNumber).getNumberOfGameOverInArea();
    }

    public static boolean checkLevelCompletion(int numberOfWavesCompleted) {
        if(AreaInfo.selectedMisson == null) return false; //when no mission is selected
        if(AreaInfo.selectedMisson.noOfWavesToPlay == -999) return false; //when the mission has no wave target
        // Example: a target of 10 is met once 10 or more waves are completed.
        return AreaInfo.selectedMisson.noOfWavesToPlay <= numberOfWavesCompleted;
    }

    public static int getStaminaRequired(int currentArea) {
        return 0;
    }
}
