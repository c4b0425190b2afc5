/*
 * Holds the game's level catalogue and progress as static state. Episode setup parses a JSON list
 * into Level objects and indexes them by an "AREA<area>_MISSION<mission>" key. It then restores
 * the unlock bound, the two-digit ranks and the per-level star scores from Storage. Callers must
 * run initNormal or initBossRush before the lookup and navigation methods, which all read the
 * shared levels list and currentLevel. The selected game mode decides which map path is returned
 * and which view starts play, and index 0 of levels is skipped by rank parsing and by
 * getFirstLevel.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.GameMode;
import com.taltavik.StreetRacer.ViewLevelSelect;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.SideMissionSpots;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * Every member is static, so the class acts as one process-wide registry; _initStatic clears most
 * of it but leaves gameModeArrayList, areaMissionNameVersusId and LevelStarInfo as they were.
 */
public class LevelInfo {
    public static final String KEY_LAST_LEVEL_UNLOCKED_ID = "lastLevelUnlocked";

    /**
     * Storage key for the unlock bound; the stored value is one past the highest level ID reached,
     * and it defaults to 1.
     */
    public static  final String KEY_LAST_LEVEL_UNLOCKED_ID_NEW= "lastLevelUnlocked_NEW";

    public static ArrayList<GameMode> gameModeArrayList = new ArrayList<GameMode>();
    public static ArrayList<com.taltavik.newgameproject.Level> levels;
    /**
     * Maps the key built from each level's area and mission strings to its list index; it is
     * rebuilt on every episode-one setup.
     */
    public static DictionaryKeyValue<String , Integer> areaMissionNameVersusId = new DictionaryKeyValue<>();
    public static boolean isBossRush = false;
    public static NumberPool<com.taltavik.newgameproject.Level> bossRushLevels;
    public static int bossesDefeated = 0;
    public static GameMode currentGameMode = null;
    private static int currentEpisode = 0;

    private static com.taltavik.newgameproject.Level currentLevel = null;

    private static boolean isSetUp = false;
    /**
     * Star scores keyed by level ID plus one; setLevelStarInfo fills them from Storage and
     * setStarForLevel updates them.
     */
    private static DictionaryKeyValue<Integer,Integer> LevelStarInfo = new DictionaryKeyValue<>();

    /**
     * Exclusive bound: a level whose ID is greater than or equal to this value is locked.
     */
    private static int lastLevelUnlockedId = 0;
    public static int lastLevel = 0;
    public static int levelType = 0;
    public static int lastLevelOfEpisode = 0;
    public static final String IN_GAME_RANK_KEY_EPISODE_1 = "InGameRankKeyEpisode1";

    public static final String IN_GAME_RANK_KEY_EPISODE_1_NEW =  "InGameRankKeyEpisode1_NEW";

    /**
     * Two decimal digits per level, starting at list index 1, e.g. "0510" gives level 1 rank 5 and
     * level 2 rank 10.
     */
    private static StringBuffer ingameRankString = null;

    /**
     * Resets per-run state; levels stays empty until initNormal or initBossRush loads data again.
     */
    public static void _initStatic(){
        levels = new ArrayList<>();
        isBossRush = false;
        bossRushLevels = null;
        bossesDefeated = 0;
         currentGameMode = null;
         currentEpisode = 0;
         currentLevel = null;
         isSetUp = false;
         lastLevelUnlockedId = 0;
         lastLevel = 0;
         levelType = 0;
         lastLevelOfEpisode = 0;
         ingameRankString = null;
    }



    private static void setLastLevelUnlockedId() {
        // Reads the stored bound with "1" as the default and writes it straight back, so the key
        // exists after the first launch; a non-numeric stored value makes parseInt throw
        // NumberFormatException.
        lastLevelUnlockedId = Integer.parseInt(Storage.readData(KEY_LAST_LEVEL_UNLOCKED_ID_NEW, "" + 1));
        Storage.saveData(KEY_LAST_LEVEL_UNLOCKED_ID_NEW, lastLevelUnlockedId +"");
    }

    public static int getLastLevelUnlockedId() {
        return lastLevelUnlockedId;
    }

    private static void setLastLevelUnlockedId(int levelId) {
        lastLevelUnlockedId = levelId;
        // The bound is stored one past the given ID so that the level itself counts as unlocked:
        // unlocking ID 4 stores 5, and 4 >= 5 is false in isLevelGreaterThanLastLevelUnlocked.
        lastLevelUnlockedId = lastLevelUnlockedId + 1;

        Storage.saveData(KEY_LAST_LEVEL_UNLOCKED_ID_NEW,lastLevelUnlockedId+"");

    }

    private static void setInGameRanksAndLevelCompleted() {
        // The legacy key wins when present; its string then goes through the same length check,
        // and a short one is moved to the new key by resaveRankString.
        if(Storage.readData(IN_GAME_RANK_KEY_EPISODE_1,null) != null) {
            ingameRankString = new StringBuffer(Storage.readData(IN_GAME_RANK_KEY_EPISODE_1,""));
        }
        else {
            ingameRankString = new StringBuffer(Storage.readData(IN_GAME_RANK_KEY_EPISODE_1_NEW, ""));
        }
        // With no saved ranks, every level gets "00", meaning rank 0 and not completed.
        if (ingameRankString.toString().equals("")) {
            for (int i = 0; i < levels.size(); i++) {
                ingameRankString .append("00");
            }
        } else {
            // A string shorter than levels.size()-4 characters is treated as the old layout and
            // expanded; any other string is used as is and must hold two characters per level from
            // index 1 onward, or charAt throws.
            if(ingameRankString.length() < levels.size()-4){
                ingameRankString = new StringBuffer(resaveRankString(ingameRankString));
            }
        }

        int count = 0;

        // Index 0 is skipped, so the first digit pair belongs to level 1, and count advances by
        // two per level.
        for (int i = 1; i < levels.size(); i++) {
            int rank = Integer.parseInt("" + ingameRankString.charAt(count++) + ingameRankString.charAt(count++));

            levels.elementAt(i).inGameRank = rank;

            // Any nonzero rank marks the level completed, so completion is derived from ranks
            // rather than stored on its own.
            if (levels.elementAt(i).inGameRank > 0) {
                levels.elementAt(i).setLevelCompleted(true);
            }
        }
    }

    // Expands an old rank string to the current level layout described in levelSplit.json
    private static String resaveRankString(StringBuffer ingameRankString) {
        // The first four characters are dropped, and each remaining pair is matched in order with
        // one "area-mission" entry of levelSplit.json. That entry's new ID minus the previous one
        // says how often the pair repeats: if the first two entries map to IDs 2 and 4 and the
        // pairs are "07" and "04", the result is "07070404". The parameter shadows the static
        // field, and the result replaces the legacy key in Storage.
        String oldString = ingameRankString.substring(4);
        JsonReader json = new JsonReader();
        JsonValue base = json.parse(Gdx.files.internal("jsonFiles/levelSplit.json"));
        int splitIndex = 0;
        int levelId = 0;
        String newString = "";
        for(int i = 0;i<oldString.length();i=i+2){
            String levelSplit = base.getString(splitIndex);
            String []params = com.taltavik.gamemanager.Utility.split(levelSplit,"-");
            int nextLevelId = getLevelID(Integer.parseInt(params[0]), Integer.parseInt(params[1]));
            String subString = oldString.substring(i,i+2);
            for (int j = 0;j<nextLevelId-levelId;j++){
                newString += subString;
            }
            splitIndex++;
            levelId = nextLevelId;
        }
        Storage.removeKey(IN_GAME_RANK_KEY_EPISODE_1);
        Storage.saveData(IN_GAME_RANK_KEY_EPISODE_1_NEW,newString);

        return newString;
    }

    public static int getBestRank(com.taltavik.newgameproject.Level level) {
        return level.inGameRank;
    }

    public static void saveRank(com.taltavik.newgameproject.Level level,
                                int rank) {
        // Only the in-memory rank on the Level changes; this method writes nothing to Storage.
        levels.getIndex(level);
        level.inGameRank = rank;

    }

    public static void initGameModes() {
        // Rebuilds the list on every call, so GameMode objects picked earlier are no longer in it
        // afterwards.
        gameModeArrayList = new ArrayList<>();
        gameModeArrayList.addElement(new GameMode(1001));
        gameModeArrayList.addElement(new GameMode(1002));
        gameModeArrayList.addElement(new GameMode(1004));
        gameModeArrayList.addElement(new GameMode(1005));
        gameModeArrayList.addElement(new GameMode(1007));
        gameModeArrayList.addElement(new GameMode(1006));
        gameModeArrayList.addElement(new GameMode(1008));
        gameModeArrayList.addElement(new GameMode(1009));
    }

    public static void initNormal(int episode) {
         //Sets Available Game Modes.
        initGameModes();

        setCurrentEpisode ( episode );

        // Only episode 1 loads levels; episode 2 and any other value leave levels as it was, yet
        // isSetUp is still set to true below.
        switch ( episode ){
            case 1:
                setUpEpisodeOne();
                break;
            case 2:
                setUpEpisodeTwo();
                break;
            default:
                break;
        }

        isSetUp = true;
        isBossRush = false;
        // AreaInfo.init runs last, after levels and the area/mission map are ready.
        AreaInfo.init();
    }

    public static void initBossRush(){
        // Boss rush does not call initGameModes, so it relies on a mode list built earlier.
        setUpBossRush();

        isSetUp = true;
        isBossRush = true;

        bossesDefeated = 0;
    }

    private static void setUpBossRush(){
        Level[] bossLevels = new Level[]{};
        // The pool is built from the local array, and the opening boss level is drawn from it at
        // random.
        bossRushLevels = new NumberPool<Level>(bossLevels);
        currentLevel = bossRushLevels.getRandomElement();
    }

    private static void setUpEpisodeTwo() {

    }

    private static void setUpEpisodeOne() {
        areaMissionNameVersusId = new DictionaryKeyValue<>();
        levels = new ArrayList<com.taltavik.newgameproject.Level>();
        JsonReader json = new JsonReader();
        // Only the first child of the JSON root is read. Entry i becomes the level created with i,
        // and its map key points back to i; a repeated area/mission pair overwrites the earlier
        // map entry while both levels stay in the list.
        JsonValue levelInfo = json.parse(Gdx.files.internal("jsonFiles/levelInfo.json"));
        for(int i = 0;i<levelInfo.get(0).size;i++){
            com.taltavik.newgameproject.Level level = com.taltavik.newgameproject.Level.createLevel(i, levelInfo.get(0).get(i));
            areaMissionNameVersusId.put("AREA"+level.getArea()+"_"+"MISSION"+level.getMission(), i);
            levels.addElement(level);
        }

        // Index of the final list entry.
        lastLevelOfEpisode = levels.size()-1;

        // Order matters: the unlock bound must be read before the loop below sets lock flags, and
        // ranks need the freshly built levels list.
        setLastLevelUnlockedId();
        setInGameRanksAndLevelCompleted();

        for (int i = 0; i < levels.size(); i++) {
            // Lock state comes only from the unlock bound, not from completion; with the default
            // bound of 1, only IDs below 1 start unlocked.
            boolean unlockStatus = isLevelGreaterThanLastLevelUnlocked(levels.elementAt(i).getID());
            levels.elementAt(i).setUnLocked(!unlockStatus);
        }

        LevelGoldValue.init();
    }


    public static void unlockNextLevel() {
        // The current level's ID plus one is used directly as a list index, so IDs are taken to
        // match list positions; the bound only moves forward, because it is updated only while the
        // next level is still locked.
        Level level = levels.elementAt(currentLevel.getID()+1);
        if(isLevelGreaterThanLastLevelUnlocked(level.getID())) {
            setLastLevelUnlockedId(level.getID());
        }

        //Unlock Next level
        levels.elementAt(currentLevel.getID()+1).setUnLocked(true);
        level.setUnLocked(true);
    }

    private static int initPrevVsNewMapSplitToUnlock(String nextLevelToUnlockPrevVersion) {
        // Converts a legacy 1-based level number into a current ID: "0" yields 1, and any other n
        // reads levelSplit.json entry n-1 as "area-mission" and looks it up through getLevelID.
        int nextLevelToUnlock = 1;

        int levelId  = Integer.parseInt(nextLevelToUnlockPrevVersion);
        JsonReader json = new JsonReader();
        JsonValue base = json.parse(Gdx.files.internal("jsonFiles/levelSplit.json"));
        if(levelId != 0) {
            String levelSplit = base.getString(levelId-1);
            String []params = com.taltavik.gamemanager.Utility.split(levelSplit,"-");
            nextLevelToUnlock = getLevelID(Integer.parseInt(params[0]), Integer.parseInt(params[1]));
        }
        return  nextLevelToUnlock;
    }

    public static void setGameMode(String gameModeName){
        for (int i = 0 ; i<gameModeArrayList.size();i++){
            // Every mode is checked without breaking, so when display names repeat, the last match
            // becomes current, and armory setup runs for each match.
            if(gameModeArrayList.elementAt(i).displayName.equals(gameModeName)){
                currentGameMode = gameModeArrayList.elementAt(i);
                gameModeArrayList.elementAt(i).setSaveMe();
                GunSlotAndEquip.setArmoryAccordingToGameMode(LevelInfo.currentGameMode.id);

                // For any mode other than 1001, the attribute string is parsed into button actions
                // that run at once on the current PolygonMap.
                if (LevelInfo.currentGameMode.id != 1001) {
                    ButtonAction[] buttonActions = Utility.getActionsFromTheAttribute("unhide>s_GUNS.048,unhide>s_GUNS.043", null);
                    
                    for (int j = 0; j < buttonActions.length; j++) {
                        buttonActions[j].execute(PolygonMap.getInstance(), null);
                    }
                }
            }
        }
    }

    public static void resetAllSurvivalSettings() {
        // Armory state is rebuilt before prices change; lives are reset only when none remain, so
        // a player with lives left keeps the count.
        GunSlotAndEquip.init();
        GunSlotAndEquip.onGameLaunch();
        if(PlayerProfile.getLives()<=0) {
            PlayerProfile.resetLives();
        }
        PlayerInventory.initializeGadgetsSlot(null);

        // Airstrike, adrenaline, life and bullet prices all get a multiplier of 0 in this mode.
        InformationCenter.setPriceMulitplier("airstrike", 0f);
        InformationCenter.setPriceMulitplier("adrenaline", 0f);

        InformationCenter.setPriceMulitplier(StoreConstants.Gadgets.ID_LIFE, 0f);
        InformationCenter.setPriceMulitplier(StoreConstants.Gadgets.ID_BULLETS, 0f);


    }
    public static void resetAllForMercenary( ) {
        // Same steps as the survival reset, except gadget slots are left alone and the airstrike
        // multiplier is not changed.
        GunSlotAndEquip.init();
        GunSlotAndEquip.onGameLaunch();
        if(PlayerProfile.getLives()<=0) {
            PlayerProfile.resetLives();
        }
        InformationCenter.setPriceMulitplier("adrenaline", 0f);

        InformationCenter.setPriceMulitplier(StoreConstants.Gadgets.ID_LIFE, 0f);
        InformationCenter.setPriceMulitplier(StoreConstants.Gadgets.ID_BULLETS, 0f);
    }

    public static void setGameMode(int gameMode) {
        // Unlike the name-based overload, this sets only currentGameMode and its save flag; no
        // armory or unhide actions run.
        for (int i = 0 ; i<gameModeArrayList.size();i++){
            if(gameModeArrayList.elementAt(i).id == gameMode){
                currentGameMode = gameModeArrayList.elementAt(i);
                gameModeArrayList.elementAt(i).setSaveMe();
            }
        }
    }

    public static String getNameOfGameMode(int gameMode) {
        for (int i = 0 ; i<gameModeArrayList.size();i++){
            if(gameMode == gameModeArrayList.elementAt(i).id){
                return gameModeArrayList.elementAt(i).displayName;
            }
        }
        // An unknown ID yields an empty name here and null from getGameMode.
        return "";
    }

    public static GameMode getGameMode(int id){
        for (int i = 0 ; i<gameModeArrayList.size();i++){
            if(id == gameModeArrayList.elementAt(i).id){
                return gameModeArrayList.elementAt(i);
            }
        }
        return null;
    }

    public static void setLevel(int id) {
        // Ignored entirely in boss rush. A match always switches the mode to 1001 before making
        // the level current, and no match raises a GameError.
        if (isBossRush) {
            return;
        }
        for (int i = 0; i < levels.size(); i++) {
            Level level = levels.elementAt(i);
            if (id == level.getID()) {
                setGameMode(1001);
                setCurrentLevel(level);
                return;
            }
        }
        GameError.throwError("Level not found in list: " + id);

    }
    public static void setLevel(String areaId,String missonId) {
        for (int i = 0; i < levels.size(); i++) {
            Level level = levels.elementAt(i);
            // Area and mission are compared as exact strings, so "7" does not match a stored "07";
            // the match is then resolved again by ID through setLevel(int).
            if (missonId.equals(level.getMission()) && areaId.equals(level.getArea())) {

            setLevel(level.getID());
            return;
            }
        }
        GameError.throwError("Level not found in list: " + areaId +"mission "+missonId);

    }

    public static com.taltavik.newgameproject.Level getLevel(int id) {
        // Linear search by ID that returns null for an unknown ID; getLevelByLevelID repeats the
        // same search.
        for (int i = 0; i < levels.size(); i++) {

            com.taltavik.newgameproject.Level level = levels.elementAt(i);
            if (id == level.getID())
                return level;
        }
        return null;
    }

    public static com.taltavik.newgameproject.Level getLevel(int area,int mission) {
        // Builds the key without padding the mission, unlike getLevelID, so area 1 mission 7 looks
        // up "AREA1_MISSION7".
        return levels.elementAt(areaMissionNameVersusId.get("AREA"+area+"_"+"MISSION"+mission
        ));
    }

    public static int getLevelID(int area,int mission) {
        // Pads missions below 10 to two digits: area 1 mission 7 looks up "AREA1_MISSION07".
        String strmission = mission<10?"0"+mission:mission+"";
        return areaMissionNameVersusId.get("AREA"+area+"_"+"MISSION"+strmission
        );
    }




    public static void resetCurrentSelectedLevelToNull() {
        currentLevel = null;

    }
    public static com.taltavik.newgameproject.Level getCurrentLevel() {
        return currentLevel;
    }

    private static void setCurrentLevel(com.taltavik.newgameproject.Level level) {
        currentLevel = level;
    }

    public static boolean isLevelGreaterThanLastLevelUnlocked(int level) {
            // Equality also counts: with a bound of 5, level 5 is reported greater and therefore
            // stays locked.
            if (level >= lastLevelUnlockedId) {
            return true;
        }
        return false;
    }

    public static Level getLaterLevel(Level a, Level b) {
        // On equal IDs the second argument is returned.
        if (a.getID() > b.getID()) {
            return a;
        } else {
            return b;
        }
    }

    public static int getLevel(String name){
        // Returns the list index of the first case-insensitive name match, and 0 when none
        // matches, which looks the same as a match at index 0.
        for (int i = 0; i < levels.size(); i++) {
            com.taltavik.newgameproject.Level level = levels.elementAt(i);
            if (level.getName().equalsIgnoreCase(name))
                return i;
        }
        return 0;
    }

    public static com.taltavik.newgameproject.Level getNextLevel() {
        if (isBossRush) {
            return null;
        }

        // Returns null when the current level is the final list entry; boss rush is rejected
        // above.
        int index = levels.getIndex(currentLevel);

        if (index == (levels.size() - 1)) {
            return null;
        }
        return levels.elementAt(++index);
    }

    public static com.taltavik.newgameproject.Level getPreviousLevel() {
        if (isBossRush) {
            return null;
        }
        int index = levels.getIndex(currentLevel);

        if (index == 0) {
            return null;

        }
        return levels.elementAt(--index);
    }

    public static com.taltavik.newgameproject.Level getFirstLevel() {
        if (isBossRush) {
            return null;
        }
        // Index 1 is the first playable level; index 0 is skipped here and in rank parsing.
        return levels.elementAt(1);
    }

    public static boolean isLastLevel(com.taltavik.newgameproject.Level level) {
         if (isBossRush) {
            return false;
        }
        // The last playable level is the one just before the final list entry: with 10 levels,
        // that is index 8.
        int index = levels.getIndex(level);
        if (index == (levels.size() - 2)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLastLevel() {
        return isLastLevel(currentLevel);
    }

    public static boolean isFirstLevel() {
        // Unlike its neighbours, this does not check boss rush.
        int index = levels.getIndex(currentLevel);
        if (index == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static void setNextBossRushLevel(){
        int currentLevelId = currentLevel.getID();

        // Draws once more if the same level came up, so a repeat is less likely but still possible
        // after the second draw.
        currentLevel = bossRushLevels.getRandomElement();
        Debug.print("NEXXT BOSSS: " + currentLevel);

        if(currentLevel.getID() == currentLevelId){
            currentLevel = bossRushLevels.getRandomElement();
        }
    }

    public static boolean isAerialLevel() {
        // Each of these checks compares levelType, which is set outside this class, against one
        // fixed value, so at most one of them returns true.
        return (levelType == 22);
    }

    public static boolean isWaterLevel() {
        return (levelType == 11);
    }

    public static boolean isLandLevel() {
        return (levelType == 33);
    }

    public static boolean initDone() {
        return isSetUp;
    }

    public static int getCurrentEpisode() {
        return currentEpisode;
    }

    private static void setCurrentEpisode(int episodeNumber) {
         currentEpisode = episodeNumber;
    }

    public static String getLevelMapPath(Level level) {
        // Any mode other than 1001 takes its map from the mode-specific method, which never calls
        // back here for such modes; with no mode or with mode 1001, the path is built from the
        // level.
        if(currentGameMode!=null && currentGameMode.id != 1001) {
            return getMapPathAccordingToLevelAndGameMode();
        }
        if (currentGameMode!=null && currentGameMode.id != 1001) {
            return getMapPathAccordingToLevelAndGameMode();
        }
        // A level named "prologue" in any letter case uses its fixed map; otherwise area "1" and
        // mission "03" give "maps/streetRacer/area1/level03/level03".
        if (level.getName().equalsIgnoreCase("prologue")) {
            return "maps/episode1/prologue/prologue.map";
        }

        return "maps/streetRacer/area"+level.getArea()+"/level" + level.getMission()+"/level" + level.getMission();
    }

    public static String getLevelFolderPathOfCurrentLevelOrMode(Level level){
        // Puts "0" in front of the area text: episode 1, area "2" and mission "4" give
        // "maps/episode1/area02/mission4".
        return "maps/episode"+level.getEpisode()+"/area0"+level.getArea()+"/mission"+level.getMission();
    }

    public static Level getLevelByLevelID(int id){
        for (int i = 0; i < levels.size(); i++) {
            Level level = levels.elementAt(i);
            if (id == level.getID()) {
                return level;
            }
        }
        return null;
    }

    public static String getAreaOfLevelByID(int id){
        // An unknown ID makes getLevelByLevelID return null, so this throws NullPointerException.
        return getLevelByLevelID(id).getArea();
    }

    public static boolean isBossLevel(int mission){
            // Every fifth mission counts as a boss: 5, 10 and 15 return true, and so does 0.
            return mission % 5 == 0;
    }

    public static void startGameAccordingToMode(){
            // Needs a mode set beforehand; mode 1001 opens the story view, and every other mode
            // goes straight to gameplay.
            if(LevelInfo.currentGameMode.id == 1001){
                Game.changeView(Constants.VIEW_STORY_VIEW);
            }
            else{
                Game.changeView(Constants.VIEW_GAMEPLAY);
            }
    }

    public static String getMapPathAccordingToLevelAndGameMode(){
        // Modes 1002 and 1004 pick a lighter map folder on devices reported as under 1 GB. Modes
        // 1006 and 1007 take the path from the side mission selected in AreaInfo, which must be a
        // SideMissionSpots, and any other listed mode yields null.
        if(LevelInfo.currentGameMode!= null &&  LevelInfo.currentGameMode.id != 1001){
            if(LevelInfo.currentGameMode.id == 1002){
                if(PlatformService.isLessThan1Gb()){
                    return "maps/survival/saviour_1GB/saviour.map";
                }
                return "maps/survival/saviour/saviour.map";
            }
            else if(LevelInfo.currentGameMode.id == 1004){

                if(PlatformService.isLessThan1Gb()){
                    return "maps/survival/mercenary_1GB/mercenary.map";
                }
                return "maps/survival/mercenary/mercenary.map";
            }
            else if(LevelInfo.currentGameMode.id == 1008){
                return "maps/survival/bossRush/bossRush.map";
            }
            else if(LevelInfo.currentGameMode.id == 1009){
                return "maps/survival/timeTrial/timeTrial.map";
            } else if (LevelInfo.currentGameMode.id == 1005) {
                return "maps/survival/bossAreas/bossAreas.map";
            } else if(LevelInfo.currentGameMode.id == 1007||
                    LevelInfo.currentGameMode.id == 1006){
                SideMissionSpots sideMissionSpot = (SideMissionSpots) AreaInfo.selectedMisson;
                return sideMissionSpot.mapPath;
            }
            return null;
        }
        else{
            return getLevelMapPath(getCurrentLevel());
        }

    }

    public static boolean checkHasSSRankInArea(int area) {
        // The area argument is used as a level ID. The walk moves forward through consecutive
        // levels while each has rank 10 and returns true on reaching one marked as the final
        // mission of its area, so levels 4, 5 and 6 at rank 10, with 6 final, give true for 4. A
        // lower rank ends it with false, and running past the last level throws
        // NullPointerException.
        boolean showSSTrophy = false;

        Level level = getLevel(area);
        if(level.inGameRank == 10){
            if(level.isFinalMissonOfArea){
                showSSTrophy = true;
            } else {
                while (true) {
                    level = getLevel(area + 1);
                    if(level.inGameRank == 10){
                        if(level.isFinalMissonOfArea){
                            showSSTrophy = true;
                            break;
                        }
                    } else {
                        break;
                    }
                    area++;
                }
            }
        }

        return showSSTrophy;
    }

    public static void unlock1Level() {
        // Unlocks the level with ID 1 without touching the stored bound, so the change is not
        // saved.
        getLevel(1).setUnLocked(true);
    }

    public static int getLevelStar(int levelNo) {
        // Keys are level ID plus one, so level ID 0 is read from key 1.
        return LevelStarInfo.get(levelNo);
    }

    public static void setLevelStarInfo() {
        // Loads keys 1 through TOTAL_LEVEL_COUNT and treats a missing stored value as 0.
        for(int i = 0;i < ViewLevelSelect.TOTAL_LEVEL_COUNT;i++){
            LevelStarInfo.put(i + 1,Integer.parseInt(Storage.readData("LevelStarInfo_Level" + (i + 1),"0")));
        }
    }

    public static void setStarForLevel(float timeTaken) {

        // Faster runs get fewer stars: 30 seconds gives 1, 55 gives 2, and 70 or more gives 3.
        if(timeTaken < 40){
            LevelStarInfo.put(currentLevel.getID() + 1,1);
        }else
        if(timeTaken < 70){
            LevelStarInfo.put(currentLevel.getID() + 1,2);
        }
        else{
            LevelStarInfo.put(currentLevel.getID() + 1,3);
        }

        // The latest result is always saved under the "LevelStarInfo_LevelCurrent" key. The
        // "LevelStarInfo_Level" key keeps the larger of the stored and new values, so a stored 3
        // and a new 2 returns early and 3 stays; the in-memory map keeps the new value either way.
        Storage.saveData("LevelStarInfo_LevelCurrent" + (currentLevel.getID() + 1) ,String.valueOf(LevelStarInfo.get(currentLevel.getID() + 1)));
        String star = (Storage.readData("LevelStarInfo_Level" + (currentLevel.getID() + 1),"0"));
        if(star != null){
            if(Integer.parseInt(Storage.readData("LevelStarInfo_Level" + (currentLevel.getID() + 1),"0")) > LevelStarInfo.get(currentLevel.getID() + 1)){
                return;
            }
        }

        Storage.saveData("LevelStarInfo_Level" + (currentLevel.getID() + 1) ,String.valueOf(LevelStarInfo.get(currentLevel.getID() + 1)));

    }

    public static int getsizeOfList() {

        return levels.size();
    }

    public static boolean isNightLevel(int id){
        // Converts the ID to a 1-based number. The listed values form two runs spaced by 8, 3
        // through 43 and 6 through 46, so ID 10 (number 11) is a night level.
        int mission = id + 1;
        return (mission ==  3 || mission == 11 || mission == 19 || mission == 27 || mission == 35 || mission == 43 || mission == 6 || mission == 14 || mission == 22 || mission == 30 || mission == 38 || mission == 46);
    }

    public static void resetAttributes(){

    }
}
