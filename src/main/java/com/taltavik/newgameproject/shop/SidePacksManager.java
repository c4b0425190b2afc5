/*
 * Tracks timed shop offers through a lifecycle kept both in static lists and in Storage strings. A
 * pack waits queued, becomes active with an end time, moves to last chance when update finds its
 * time up, and leaves that list through expirePack, which onPurchase also calls. init must run
 * first, since it creates the lists and rebuilds them from the four storage keys that later calls
 * rewrite. Each list change updates the matching comma-separated storage string and the row of
 * on-screen buttons, which paintButtons draws and pointerRelease hit-tests to open the
 * starter-pack screen. expirePack also chains follow-up offers, and
 * checkAndActiveDailyPackOrWeekendPack rotates through offers of item types 13 and 14.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIGameView;
import com.taltavik.newgameproject.menu.GuiScreenStarterPack;
import com.taltavik.newgameproject.menu.SidePackEvents;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.ExtensionManager;

public class SidePacksManager {

    /**
     * Offers currently counting down, persisted under ACTIVE_PACK as comma-separated event|endTime
     * entries.
     */
    public static ArrayList<ActivePacksAndTimeInfo> activePacks;
    /**
     * Offers whose time ran out but that still get a button and the LAST CHANCE label, persisted
     * in the same event|endTime format.
     */
    public static ArrayList<ActivePacksAndTimeInfo> lastChancePacks;
    /**
     * Every known pack keyed by its event name; the other lists are filled with instances fetched
     * from here by name.
     */
    public  static DictionaryKeyValue<String, ActivePacksAndTimeInfo> allPacks;
    /**
     * Packs retired by expirePack, restored from a comma-terminated list of event names and read
     * by isPackExpired.
     */
    private static ArrayList<ActivePacksAndTimeInfo>expiredPacks;
    /**
     * Buttons built by getGUIObjectsForScreen, last-chance packs first; paint and click code pass
     * each button's strName as the event name.
     */
    public static GUIObject[]buttonsOFActivePacks ;
    public static GameFont gameFont ;
    /**
     * Last origin passed to getGUIObjectsForScreen, reused by expirePack so the row is rebuilt in
     * the same place.
     */
    public static int posX ,posY ;
    /**
     * Short lockout after a popup or button press; pointerRelease ignores taps while it is active,
     * and update deactivates it once its update reports true.
     */
    public static Timer stopClick = new Timer(0.5f);
    public static Timer timer= new Timer(2);
    /**
     * Packs held back because a pack of the same category is already shown, persisted under
     * QUEUED_PACK as bare event names.
     */
    private static ArrayList<ActivePacksAndTimeInfo>queuedPacks;
    private static final String STORAGE_KEY_ACTIVE_PACK = "ACTIVE_PACK";
    private static final String STORAGE_KEY_LAST_CHANCE_PACK = "LAST_CHANCE_PACK";
    private static final String STORAGE_KEY_QUEUED_PACK = "QUEUED_PACK";
    private static final String STORAGE_KEY_EXPIRE_PACK = "EXPIRE_PACK";
    /**
     * Order matters: the lists are created before the restore steps add to them, and each restore
     * step looks saved names up in allPacks, so SidePackEvents.initAllPacks runs before them.
     * Buttons are built at 10% of screen width and 75% of height, and launch-count activations are
     * checked last so they see the restored lists.
     */
    public static void  init(){
        timer.activate();
        activePacks = new ArrayList<>();
        lastChancePacks = new ArrayList<>();
        allPacks= new DictionaryKeyValue<>();
        expiredPacks= new ArrayList<>();
        queuedPacks= new ArrayList<>();
        SidePackEvents.initAllPacks();
        initActivePacks();
        initLastShowPack();
        initExpiredPacks();
        initQueuedPacks();
        getGUIObjectsForScreen((int)(GameManager.screenWidth*.1f), (int)(GameManager.screenHeight*.75f));
        seeIfAnyPackShouldBeActivated();

    }

    /**
     * Schedules an event for a later launch by storing ExtensionManager.lauchCount plus value
     * under the event name with _activePackAfter; count 5 and value 1 store 6, which
     * seeIfAnyPackShouldBeActivated acts on once the stored launchCount reaches 6.
     */
    public static void savePackToGetActivatedAfterFewLaunchCOunts(String eventToActivate , int value){
        Storage.saveData(eventToActivate+"_activePackAfter",""+(ExtensionManager.lauchCount+value));
    }

    /**
     * Scans every pack for a due launch-count schedule; -999 stands for a missing key, and the key
     * is removed right after triggering so that schedule is not acted on again.
     */
    public static void seeIfAnyPackShouldBeActivated(){
        Iterator iter = allPacks.getIterator();
        int launchCount = Integer.parseInt(Storage.readData("launchCount","0"));


        while (iter.moveNext()){
            int launchCountWhenShouldBeActive = Integer.parseInt(Storage.readData(allPacks.get((String) iter.currentElement()).eventToActivate+"_activePackAfter","-999"));
            if( launchCountWhenShouldBeActive!=-999 && launchCountWhenShouldBeActive<=launchCount){
                triggerEventForActivation(allPacks.get((String) iter.currentElement()).eventToActivate);
                Storage.removeKey(allPacks.get((String) iter.currentElement()).eventToActivate+"_activePackAfter");
            }
        }
    }

    /**
     * Builds a fresh record for an event with its active duration taken from InformationCenter;
     * nothing is added to any list here.
     */
    public static ActivePacksAndTimeInfo getActivaPacksAndTimeInfo(String eventName,String comboPackID){
        return new ActivePacksAndTimeInfo(eventName, InformationCenter.getActiveTimeInMilliSec(eventName),comboPackID);
    }

    public static void triggerEventForActivation(String name){
        if(Game.isPaid){
        }
    }

    public static void triggerEventForActivationWithoutFakeTime(String name){
        if(Game.isPaid){
        }
    }

    /**
     * Returns true when any active or last-chance pack shares the given pack's combo category. A
     * null entry, a missing comboPackID or a missing category met before a match ends the scan
     * with false, and so does any exception from the lookups.
     */
    private static boolean checkIfPackOfSameCategoryIsPresent(ActivePacksAndTimeInfo pack){
        // Copies both lists so one loop covers active and last-chance packs.
        ArrayList<ActivePacksAndTimeInfo>arr = new ArrayList<>();
        for( int i = 0 ; i < activePacks.size();i++){
            arr.addElement(activePacks.elementAt(i));
        }
        if(lastChancePacks!=null)
        for( int i = 0 ; i < lastChancePacks.size();i++){
            arr.addElement(lastChancePacks.elementAt(i));
        }
        try{
        for( int i = 0 ; i < arr.size();i++){
            if (arr.elementAt(i) == null) return false;
            if (pack.comboPackID == null) return false;
            if (arr.elementAt(i).comboPackID == null) return false;
            if (InformationCenter.getComboPackCategory(pack.comboPackID)==null) return false;

            if(InformationCenter.getComboPackCategory(arr.elementAt(i).comboPackID).equals(InformationCenter.getComboPackCategory(pack.comboPackID))){

                return true;
            }
        }
        }catch (Exception e){
            return false;
        }
        return false;
    }
    private static boolean checkIfPackItemIsAlreadyInList(String pack){

        for( int i = 0 ; i < activePacks.size();i++){
            if(activePacks.elementAt(i).comboPackID.equals(allPacks.get(pack).comboPackID)){
                return true;
            }
        }
        return false;
    }

    public static void activateWithFakeTime(String name){

        saveToListWithFakeTime(allPacks.get(name),activePacks,STORAGE_KEY_ACTIVE_PACK);
    }
    /**
     * Removes every active and last-chance pack whose comboPackID equals the purchased item id,
     * refreshing the map screen and the button row after each removal.
     */
    public static void onPurchase(String mainItemNAme){
        for( int i = 0 ; i < activePacks.size();i++){
            if(activePacks.elementAt(i).comboPackID.equals(mainItemNAme)){
                removeFromActiveList(i);
                ((GUIGameView)GameManager.currentView).setMainGUIMapScreen();
                getGUIObjectsForScreen((int)(GameManager.screenWidth*.1f), (int)(GameManager.screenHeight*.75f));

                // Step back because the removal shifted the next pack into slot i.
                i--;
            }
        }
        for( int i = 0 ; i < lastChancePacks.size();i++){
            if(lastChancePacks.elementAt(i).comboPackID.equals(mainItemNAme)){
                // expirePack drops the matching entry from lastChancePacks, so the list shrinks
                // here too and the index steps back below; expirePack also runs the follow-up
                // chain for that event.
                expirePack(lastChancePacks.elementAt(i).eventToActivate);
                ((GUIGameView)GameManager.currentView).setMainGUIMapScreen();
                getGUIObjectsForScreen((int)(GameManager.screenWidth*.1f), (int)(GameManager.screenHeight*.75f));
                i--;
            }
        }

    }
    /**
     * Called each frame: advances both timers and moves each active pack whose time is up into the
     * last-chance list; any exception is printed, not thrown.
     */
    public static void update(){
        try {
            timer.update();
            if(stopClick.update()){
                stopClick.deactivate();
            }
            if(activePacks==null) return;
            for( int i = 0 ; i < activePacks.size();i++){
                if(activePacks.elementAt(i).isTimeUp()){
                    removeFromActiveListAndAddInLastShow(i);
                    // Step back because the pack at i was removed.
                    i--;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The copy to last chance must come before the removal, since both calls read activePacks at
     * the same index; reversed, the second call would act on the next pack.
     */
    private static void removeFromActiveListAndAddInLastShow(int index) {
        saveToLastShow(index);
        removeFromActiveList(index);
    }
    /**
     * Drops every stored entry that contains the event name as a substring and then removes the
     * object from the in-memory list, so storage and list stay paired. A comma is written only
     * between kept entries.
     */
    private static void removeFromList(ActivePacksAndTimeInfo pack,ArrayList list,String key){
        String saveString = "";
        String packs =Storage.readData(key,"");
        String[] storedPacks = Utility.split(packs,",");
        for (int i = 0; i < storedPacks.length; i++) {
            if(!storedPacks[i].contains(pack.eventToActivate)){
                if(!saveString.equals("")){
                    saveString +=(",");
                }
                saveString  += storedPacks[i];
            }
        }
        Storage.saveData(key,saveString);
        list.removeElement(pack);
    }

    private static void removeFromActiveList(int index){

        removeFromList(activePacks.elementAt(index),activePacks,STORAGE_KEY_ACTIVE_PACK);

    }
    /**
     * Reads the pack at index without removing it and appends it as event|endTime under
     * LAST_CHANCE_PACK.
     */
    private static void saveToLastShow(int index){
        saveToList(activePacks.elementAt(index),lastChancePacks,STORAGE_KEY_LAST_CHANCE_PACK);
    }
    private static void saveToQueList(ActivePacksAndTimeInfo activePacksAndTimeInfo){

        if(!queuedPacks.contains(allPacks.get(activePacksAndTimeInfo.eventToActivate))){
            saveToListWithoutendTime(activePacksAndTimeInfo,queuedPacks,STORAGE_KEY_QUEUED_PACK);
        }
    }

    /**
     * Deletes the event's entry from QUEUED_PACK storage and the object from queuedPacks.
     */
    private static void removeFromQueuedList(ActivePacksAndTimeInfo activePacksAndTimeInfo){
        removeFromList(activePacksAndTimeInfo,queuedPacks,STORAGE_KEY_QUEUED_PACK);
    }

    /**
     * Retires an event: records it as expired, removes it from the last-chance list, activates at
     * most one queued pack, fires follow-up events tied to this one, and rebuilds the button row
     * at the last position.
     */
    public static void expirePack(String eventToActivate){
        // Expired names accumulate with a trailing comma: a stored A, becomes A,B, after B
        // expires.
        String allExpiredPacks = Storage.readData(STORAGE_KEY_EXPIRE_PACK,"");
        allExpiredPacks +=(eventToActivate+",");

        // Items of type 13 or 14, the types checkAndActiveDailyPackOrWeekendPack rotates through,
        // are not recorded as expired here, neither in storage nor in expiredPacks, so
        // isPackExpired stays false for them.
        if(InformationCenter.getItemType(allPacks.get( eventToActivate).comboPackID)==13 ||InformationCenter.getItemType(allPacks.get( eventToActivate).comboPackID)==14){

        }else {
            Storage.saveData(STORAGE_KEY_EXPIRE_PACK,allExpiredPacks);

        }

        for( int i = 0 ; i < lastChancePacks.size();i++){
            if(lastChancePacks.elementAt(i).eventToActivate.equals(eventToActivate)){
                // Clearing showPopup keeps the popup methods from offering this pack again.
                lastChancePacks.elementAt(i).showPopup= false;

                if(InformationCenter.getItemType(allPacks.get( eventToActivate).comboPackID)==13 ||InformationCenter.getItemType(allPacks.get( eventToActivate).comboPackID)==14){

                }else
                expiredPacks.addElement(lastChancePacks.elementAt(i));
                removeFromList(lastChancePacks.elementAt(i),lastChancePacks,STORAGE_KEY_LAST_CHANCE_PACK);


               // Stops at the first match, so only one last-chance entry per event is retired per
               // call.
               break;
            }
        }

        // Runs after the removal so a category freed by this expiry can let a queued pack in.
        checkIfQueuedElementsCanBeActivated();

        // Follow-up chain: each branch below triggers a further offer when a particular event
        // expires, some only while removeAds is unpurchased and a given level is completed.
        if(eventToActivate.equals("EVENT_LEVEL_70_PERCENT")){
            triggerEventForActivation("EVENT_SUPER_SAVER_PACK");

        }
        if(eventToActivate.equals("EVENT_SUPER_SAVER_PACK")){
            triggerEventForActivation("EVENT_CHAMPION");

        }
        if((eventToActivate.equals("EVENT_LEVEL_2_3COMPLETE")||eventToActivate.equalsIgnoreCase("EVENT__GAME_OVER_AREA_2"))&&!InformationCenter.isItemPurchased("removeAds")&&LevelInfo.getLevel(LevelInfo.getLevelID(3,1)).isLevelCompleted()){
            triggerEventForActivation("EVENT_BIG_SAVER");
        }

        if((eventToActivate.equals("EVENT_LEVEL_3_4COMPLETE")||eventToActivate.equalsIgnoreCase("EVENT__GAME_OVER_AREA_3"))&&!InformationCenter.isItemPurchased("removeAds")&&LevelInfo.getLevel(LevelInfo.getLevelID(3,6)).isLevelCompleted()){
            triggerEventForActivation("EVENT_SURVIVAL");

        }

        // Only fires when no active and no last-chance pack remains after this expiry.
        if((eventToActivate.equals("EVENT_LEVEL_2_3COMPLETE")||eventToActivate.equals("EVENT__GAME_OVER_AREA_2")
                || eventToActivate.equals("EVENT_LEVEL_5_2COMPLETE") ||eventToActivate.equals("EVENT__GAME_OVER_AREA_5")
                || eventToActivate.equals("EVENT_LEVEL_3_4COMPLETE") ||eventToActivate.equals("EVENT__GAME_OVER_AREA_3")
                ||  eventToActivate.equals("EVENT_LEVEL_4_2COMPLETE")  ||eventToActivate.equals("EVENT__GAME_OVER_AREA_4")
        )&&activePacks.size()<=0&&lastChancePacks.size()<1){
            triggerEventForActivation("EVENT_HAMMER_PACK");

        }
        // Supply events schedule their starter pack for the next launch, launch count plus one.
        if(eventToActivate.equals("EVENT_GOLD_SUPPLY")){
            savePackToGetActivatedAfterFewLaunchCOunts("EVENT_STARTER_GOLD_PACK",1);
        }
        if(eventToActivate.equals("EVENT_CASH_SUPPLY")){
            savePackToGetActivatedAfterFewLaunchCOunts("EVENT_STARTER_CASH_PACK",1);
        }


        if(isPackExpired("EVENT_SUPER_SAVER_PACK")&&isPackExpired("EVENT_CHAMPION")){
            triggerEventForActivation("EVENT__GAME_OVER_AREA_2");
        }

        // Rebuilt at the stored posX and posY, not at the default origin.
        getGUIObjectsForScreen(posX,posY);
    }
    /**
     * Activates at most one queued pack per call: the first whose category is absent from active
     * and last-chance packs, which is then removed from the queue before the buttons are rebuilt;
     * exceptions are printed.
     */
    public static void checkIfQueuedElementsCanBeActivated(){
        try{
        //SOME QUEU ELEMENT CAN BE ACTIVATE
            if(queuedPacks.size()<=0) return;
        for( int i = 0 ; i < queuedPacks.size();i++){
            if(checkIfPackOfSameCategoryIsPresent(queuedPacks.elementAt(i))==false){
                // activateWithFakeTime adds the allPacks instance to ACTIVE_PACK storage and
                // activePacks, unless its name is already stored there.
                activateWithFakeTime(queuedPacks.elementAt(i).eventToActivate);
                if(queuedPacks.elementAt(i)!=null){
                    removeFromQueuedList(allPacks.get(queuedPacks.elementAt(i).eventToActivate));

                }
                getGUIObjectsForScreen((int)(GameManager.screenWidth*.1f), (int)(GameManager.screenHeight*.75f));
                break;

            }
        }}catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * True only if the allPacks instance for this name was listed by expirePack or restored from
     * EXPIRE_PACK storage.
     */
    public static boolean isPackExpired(String pack){
        return  expiredPacks.contains(allPacks.get(pack));

    }
    private static void initExpiredPacks(){

        String storage = Storage.readData(STORAGE_KEY_EXPIRE_PACK,"");
        String arr[] = Utility.split(storage,",");
        // An empty stored string leaves the list empty instead of adding a lookup for an empty
        // name.
        if(arr[0].equals("")){

        }else
        for (String packName :arr) {
            expiredPacks.addElement(allPacks.get(packName));
        }

    }
    private static void initQueuedPacks(){

        String storage = Storage.readData(STORAGE_KEY_QUEUED_PACK,"");
        String arr[] = Utility.split(storage,",");
        if(arr.length>0){
            if(arr[0].equals("")){
            }else
                for (String packName :arr) {
                    // Queued storage holds bare names, so each one is looked up directly.
                    queuedPacks.addElement(allPacks.get(packName));
                }

        }

    }
    /**
     * Appends the pack as event|endTime to the key's stored list and to list, unless a stored
     * entry already contains the event name as a substring. For example, stored A|100 plus B with
     * endTime 200 gives A|100,B|200, since the comma is added before the new entry is joined on.
     */
    private static void saveToList(ActivePacksAndTimeInfo pack,ArrayList list,String key){
        String saveString = "";
        String packs =Storage.readData(key,"");
        if(!packs.equals("")){
            packs += (",");
        }

        String[] storedPacks = Utility.split(packs,",");
        for (int i = 0; i < storedPacks.length; i++) {
            if(storedPacks[i].contains(pack.eventToActivate)){
                return;
            }
        }

        saveString  = packs + pack.eventToActivate+"|"+pack.endTime;


        Storage.saveData(key,saveString);
        list.addElement(pack);
    }

    /**
     * Rewrites ACTIVE_PACK after gameplay: a pack still at the -999 end time gets its popup flag
     * set and is activated, then each stored pack is marked shown and its current endTime saved.
     * Names missing from allPacks are dropped from the rewritten string.
     */
    public static void resetTimingAfterViewGameply(){

        String packs =Storage.readData(STORAGE_KEY_ACTIVE_PACK,"");

        if(packs.equals("")) {
            return;
        }

        String[] storedPacks = Utility.split(packs,",");


        String saveString = "";

        for (int i = 0; i < storedPacks.length; i++) {
            if(!packs.equals("")&&!packs.equals(" ")){
                String[] packInfo = Utility.split(storedPacks[i],"\\|");

                ActivePacksAndTimeInfo pack = allPacks.get(packInfo[0]);
                if(pack==null) continue;
                if(pack.endTime!=-999){
                    saveString  = saveString + pack.eventToActivate+"|"+pack.endTime;

                }
                else{
                    pack.showPopup = true;
                    pack.activate();
                    saveString  = saveString + pack.eventToActivate+"|"+pack.endTime;
                }

                // A comma follows each kept entry except the one at the last index.
                if(i!=storedPacks.length-1){
                    saveString +=(",");
                }
                pack.saveShownAfterViewGamply();
            }

        }

        Storage.saveData(STORAGE_KEY_ACTIVE_PACK,saveString);



    }
    /**
     * Same stored format and duplicate rule as saveToList; activateWithFakeTime uses it for the
     * active list.
     */
    private static void saveToListWithFakeTime(ActivePacksAndTimeInfo pack,ArrayList list,String key){
        String saveString = "";
        String packs =Storage.readData(key,"");
        if(!packs.equals("")){
            packs += (",");
        }

        String[] storedPacks = Utility.split(packs,",");
        for (int i = 0; i < storedPacks.length; i++) {
            if(storedPacks[i].contains(pack.eventToActivate)){
                return;
            }
        }

        saveString  = packs + pack.eventToActivate+"|"+pack.endTime;


        Storage.saveData(key,saveString);
        list.addElement(pack);
    }
    /**
     * Stores the bare event name, the format initQueuedPacks reads back.
     */
    private static void saveToListWithoutendTime(ActivePacksAndTimeInfo pack,ArrayList list,String key){
        String saveString = "";
        String packs =Storage.readData(key,"");
        if(!packs.equals("")){
            packs += (",");
        }

        String[] storedPacks = Utility.split(packs,",");
        for (int i = 0; i < storedPacks.length; i++) {
            if(storedPacks[i].contains(pack.eventToActivate)){
                return;
            }
        }

        saveString  = packs + pack.eventToActivate;


        Storage.saveData(key,saveString);
        list.addElement(pack);
    }
    /**
     * Restores active packs from event|endTime entries, giving each its saved end time; the first
     * entry without a | ends the restore, leaving any later entries unloaded.
     */
    private static void initActivePacks(){
        String packs =Storage.readData(STORAGE_KEY_ACTIVE_PACK,"");

        if(packs.equals("")) return;

        String[] storedPacks = Utility.split(packs,",");
        for (int i = 0; i < storedPacks.length; i++) {

            String[] packInfo = Utility.split(storedPacks[i],"\\|");
            if(packInfo.length<=1) return;
            allPacks.get(packInfo[0]).setRemaingEndTime(Long.parseLong(packInfo[1]));
            activePacks.addElement(allPacks.get(packInfo[0]));
        }
    }
    /**
     * Only the event name before | is used; the saved time is not reapplied to last-chance packs.
     */
    private static void initLastShowPack(){
        String packs =Storage.readData(STORAGE_KEY_LAST_CHANCE_PACK,"");

        String[] storedPacks = Utility.split(packs,",");
        if(packs.equals("")) return;
        for (int i = 0; i < storedPacks.length; i++) {
            String[] arr = Utility.split(storedPacks[i],"\\|");

            lastChancePacks.addElement(allPacks.get(arr[0]));


        }
    }
    /**
     * Any event not in activePacks, such as a last-chance pack, gets the LAST CHANCE label that
     * paintButtons draws under its button.
     */
    public static String getRemainingTime(String eventtoactivate){

        for( int i = 0 ; i < activePacks.size();i++){
            if(activePacks.elementAt(i).eventToActivate.equals(eventtoactivate)){
                return activePacks.elementAt(i).getRemainingTimeString();
            }
        }
        return "LAST CHANCE";

    }
    /**
     * Same lookup as getRemainingTime, with an Available prefix on the time.
     */
    public static String getRemainingTimeAvailableWord(String eventtoactivate){

        for( int i = 0 ; i < activePacks.size();i++){
            if(activePacks.elementAt(i).eventToActivate.equals(eventtoactivate)){
                return "Available "+activePacks.elementAt(i).getRemainingTimeString();
            }
        }
        return "LAST CHANCE";

    }
    public static boolean isOfferAvailable(){
        if (activePacks.size() > 0 || lastChancePacks.size() > 0) {
            return true;
        }
        return false;
    }
    /**
     * Returns the first active pack that has a real end time, skipping ones still at -999, or null
     * if there is none.
     */
    public static ActivePacksAndTimeInfo getFirstElemnt(){
        for( int i = 0 ; i < activePacks.size();i++){
            if(activePacks.elementAt(i).endTime!=-999){
                return (activePacks.elementAt(i));
            }
        }
        return null;
    }
    public static boolean isLastChance(String eventtoactivate){

        for( int i = 0 ; i < lastChancePacks.size();i++){
            if(lastChancePacks.elementAt(i).eventToActivate.equals(eventtoactivate)){
                return true;
            }
        }
        return false;

    }

    /**
     * Shows the starter-pack screen for the first pack found with showPopup set, creating the
     * shared screen on first use; the flag is left set here, and hasShownPopUp clears it on every
     * pack.
     */
    public static boolean showPopUp(){

        Iterator iter = allPacks.getIterator();
        while (iter.moveNext()){
            if(allPacks.get((String) iter.currentElement()).showPopup){
                if(GUIGameView.guiScreenStarterPack==null){
                    GUIGameView.guiScreenStarterPack = new GuiScreenStarterPack(2010,null,(GUIGameView) GameManager.currentView);
                }
                GUIGameView.guiScreenStarterPack.setReferencingItem(allPacks.get((String) iter.currentElement()));
                stopClick.activate();
                ((GUIGameView)GameManager.currentView).setNonMapScreenOverMainMapScreen(GUIGameView.guiScreenStarterPack);
                return true;
            }
        }
        return false;
    }
    public static void hasShownPopUp(){
        Iterator iter = allPacks.getIterator();

        while (iter.moveNext()){
            allPacks.get((String) iter.currentElement()).showPopup = false;
        }
    }
    /**
     * Variant that skips expired packs and clears the chosen pack's flag before showing it on the
     * given view, so a flagged pack is shown only once by this method.
     */
    public static boolean showPopUp(GUIGameView guiGameView){

        Iterator iter = allPacks.getIterator();

        while (iter.moveNext()){
            if(allPacks.get((String) iter.currentElement()).showPopup&& !expiredPacks.contains(allPacks.get((String) iter.currentElement()))){
                allPacks.get((String) iter.currentElement()).showPopup = false;
                if(GUIGameView.guiScreenStarterPack==null){
                    GUIGameView.guiScreenStarterPack = new GuiScreenStarterPack(2010,null,(GUIGameView) GameManager.currentView);
                }
                GUIGameView.guiScreenStarterPack.setReferencingItem(allPacks.get((String) iter.currentElement()));
                stopClick.activate();
                guiGameView.setNonMapScreenOverMainMapScreen(GUIGameView.guiScreenStarterPack);
                return true;
            }
        }
        return false;
    }
    /**
     * Triggers an area's game-over offer only on the first game over there; area 2 also needs both
     * saver packs expired, and area 8 triggers the AREA_5 event only with removeAds purchased.
     */
    public static void checkAfterGameOver(int areaId){

        int gameOverCOunt = AreaInfo.getGameOverCount(areaId);

        if(areaId == 2 && gameOverCOunt == 1&&isPackExpired("EVENT_SUPER_SAVER_PACK")&&isPackExpired("EVENT_CHAMPION")){
            triggerEventForActivation("EVENT__GAME_OVER_AREA_2");

        }
        if(areaId == 3 && gameOverCOunt == 1){
            triggerEventForActivation("EVENT__GAME_OVER_AREA_3");

        }
        if(areaId == 4 && gameOverCOunt == 1){
            triggerEventForActivation("EVENT__GAME_OVER_AREA_4");

        }
        if(areaId == 8 && gameOverCOunt == 1&&InformationCenter.isItemPurchased("removeAds")){
            triggerEventForActivation("EVENT__GAME_OVER_AREA_5");

        }
    }

    /**
     * Draws each button and, when it is visible, its time label shifted left by half the label
     * width at the 0.9 draw scale, so a 100-px string moves 45 px, and lowered by half the
     * button's scaled height; exceptions are printed.
     */
    public static void paintButtons(PolygonSpriteBatch spriteBatch){
        try {
            if ((activePacks.size() > 0 || lastChancePacks.size() > 0) && buttonsOFActivePacks != null && buttonsOFActivePacks.length>0) {
            for (GUIObject ob : buttonsOFActivePacks) {
                if (ob != null) {
                    ob.paint(spriteBatch);
                    if (ob.visible) {
                        gameFont.drawString(spriteBatch, getRemainingTime(ob.strName), ob.getX() - (gameFont.stringWidth(getRemainingTime(ob.strName))*.90f)/2, ob.getY() + ob.bitmaps[0].getHeight() * ob.scale*.5f, 0.9f);
                    }
                }

            }


        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * true hides every button and false shows them; null slots are skipped.
     */
    public static void hideAllButtons(boolean value){
        if(buttonsOFActivePacks==null) return;
        for (int i = 0; i < buttonsOFActivePacks.length; i++) {
            if(buttonsOFActivePacks[i]==null) continue;

            buttonsOFActivePacks[i].visible = !value;
        }

    }

    /**
     * Lays buttons out left to right from posX: last-chance packs first, then active packs already
     * marked shown after gameplay. Each next button starts one scaled bitmap width further, so a
     * 200-px bitmap at scale 0.7 moves the next one 140 px.
     */
    public static GUIObject[] getGUIObjectsForScreen(int posX, int posY){
        try {
            SidePacksManager.posX = posX;
            SidePacksManager.posY = posY;
            ArrayList<GUIObject> buttons = new ArrayList<>();
            if (lastChancePacks.size() > 0) {
                for( int i = 0 ; i < lastChancePacks.size();i++){
                    GUIObject btn = GUIObject.getToggleBitmapGUIObject(lastChancePacks.elementAt(i).constantsForButton
                            ,lastChancePacks.elementAt(i).eventToActivate
                            , posX, posY
                            , new Bitmap[]{GUIData.getStoreItemImage(lastChancePacks.elementAt(i).comboPackID), GUIData.getStoreItemImage(lastChancePacks.elementAt(i).comboPackID)}
                            , 0.7f, 0.7f);

                    buttons.addElement(btn);
                    posX +=(int)(btn.bitmaps[0].getWidth()*btn.scale);
                }
            }
            if (activePacks.size() > 0) {
                for( int i = 0 ; i < activePacks.size();i++){
                    if(activePacks.elementAt(i).shownAfterViewGameply){
                        GUIObject btn = GUIObject.getToggleBitmapGUIObject(activePacks.elementAt(i).constantsForButton
                                ,activePacks.elementAt(i).eventToActivate
                                , posX, posY
                                , new Bitmap[]{GUIData.getStoreItemImage(activePacks.elementAt(i).comboPackID), GUIData.getStoreItemImage(activePacks.elementAt(i).comboPackID)}
                                , 0.7f, 0.7f);

                        buttons.addElement(btn);
                        posX +=(int)(btn.bitmaps[0].getWidth()*btn.scale);
                    }else continue;

                }
            }
            // Copied into the array that paintButtons, hideAllButtons and pointerRelease read.
            buttonsOFActivePacks = new GUIObject[buttons.size()];
            for( int i = 0; i < buttonsOFActivePacks.length;i++){
                buttonsOFActivePacks[i] =  buttons.elementAt(i);

            }
            return buttonsOFActivePacks;
        }catch (Exception e){
            // Any failure while building resets all offers: popup flags, both lists and both
            // storage keys are cleared, and an empty array is returned.
            Iterator iter = allPacks.getIterator();

            while (iter.moveNext()){
                allPacks.get((String) iter.currentElement()).showPopup = false;
            }
            lastChancePacks.removeAllElements();
            activePacks.removeAllElements();
            buttonsOFActivePacks = new GUIObject[0];
            Storage.removeKey(STORAGE_KEY_ACTIVE_PACK);
            Storage.removeKey(STORAGE_KEY_LAST_CHANCE_PACK);

            return buttonsOFActivePacks;
        }

    }
    /**
     * X of the last press, compared on release to tell a tap from a drag.
     */
    static int posXFirstClicked;
    public static void pointerPress(int x , int y){
        posXFirstClicked = x;

    }
    public static void pointerRelease(int x , int y){
        try {
            // A horizontal move over 15 px counts as a drag, not a tap.
            if ((Math.abs(x-posXFirstClicked)>15)){
                return;
            }
            // Taps are ignored during the lockout after a popup or earlier click, and while the
            // starter-pack screen is already shown.
            if(stopClick.isActive()){
                return;
            }
            if(((GUIGameView)GameManager.currentView).currentScreen instanceof GuiScreenStarterPack){
                return;
            }
            if (buttonsOFActivePacks == null || buttonsOFActivePacks.length <= 0) return;
            // On a hit, plays a sound, points the starter-pack screen at the pack named by the
            // button, starts the lockout and shows that screen over the map.
            for (GUIObject ob : buttonsOFActivePacks) {
                if (ob.containsPoint(x, y)) {
                    SoundManager.play(157, false);
                    if(GUIGameView.guiScreenStarterPack!=null){
                        GUIGameView.guiScreenStarterPack.setReferencingItem(allPacks.get(ob.strName));
                    }
                    stopClick.activate();
                    ((GUIGameView)GameManager.currentView).setNonMapScreenOverMainMapScreen(GUIGameView.guiScreenStarterPack);


                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called when leaving gameplay; the active-pack timing is rewritten by
     * resetTimingAfterViewGameply.
     */
    public static void exitedViewGameplay() {
        resetTimingAfterViewGameply();

    }

    /**
     * Storage keys for the last used index into the type 13 and type 14 item id lists.
     */
    private static String dailyPackLastInt = "dailyPackLastInt";
    private static String weekLastInt = "weekLastInt";

    /**
     * Offers a rotating type-13 pack once the stored IAP_PURCHASED_TIME_LAST is at least 172800000
     * ms old, resetting that time, and a rotating type-14 pack on days 6 and 0 of
     * getTodaysDayOfTheWeek. The first call only seeds the timestamp, so the first type-13 offer
     * waits a full interval.
     */
    public static void checkAndActiveDailyPackOrWeekendPack(){

        if(Storage.readData("IAP_PURCHASED_TIME_LAST",null)==null){
            Storage.saveData("IAP_PURCHASED_TIME_LAST",""+PlatformService.currentTimeMillis());
        }
        long currenttime = PlatformService.currentTimeMillis();
        long time = Long.parseLong(Storage.readData("IAP_PURCHASED_TIME_LAST",""+PlatformService.currentTimeMillis()));

        if(currenttime-time>=172800000){
            Storage.saveData("IAP_PURCHASED_TIME_LAST",""+PlatformService.currentTimeMillis());

            // The index starts from -1, so the first offer uses element 0. When the index reaches
            // the array length, element 0 is used and 0 is stored.
            int lastIntCOntained = Integer.parseInt(Storage.readData(dailyPackLastInt,"-1"));
            lastIntCOntained++;

            String[] arr = StoreConstants.typeAndItemIdsInIt.get("13");
            if(arr.length<=lastIntCOntained) {
                lastIntCOntained = 0;
                Storage.saveData(dailyPackLastInt,""+(lastIntCOntained));
            }


            else{
                Storage.saveData(dailyPackLastInt,""+(lastIntCOntained));


            }
            triggerEventForActivationWithoutFakeTime(getEventIDOfItem(arr[lastIntCOntained]));

        }
        if(PlatformService.getTodaysDayOfTheWeek()==6||PlatformService.getTodaysDayOfTheWeek()==0) {

            // Skipped when the stored weekday pack date is today or yesterday, so a pack given on
            // the first of the two days is not given again on the next.
            if(!Storage.readData("weekdayPackDate","").equalsIgnoreCase(PlatformService.getCurrentDataInYYYY_MM_DD_Format())&&(!Storage.readData("weekdayPackDate","").equalsIgnoreCase(PlatformService.getYesterdayDAteinYYYY_MM_DD_Format()))){

                int lastIntCOntained = Integer.parseInt(Storage.readData(weekLastInt,"-1"));
                lastIntCOntained++;

                String[] arr = StoreConstants.typeAndItemIdsInIt.get("14");
                if(arr.length<=lastIntCOntained) {
                    lastIntCOntained = 0;
                    Storage.saveData(weekLastInt,""+(lastIntCOntained));
                }
                else{
                    Storage.saveData(weekLastInt,""+(lastIntCOntained));

                }
                triggerEventForActivationWithoutFakeTime(getEventIDOfItem(arr[lastIntCOntained]));
                // Recording today's date is what the check above compares against on the following
                // day.
                Storage.saveData("weekdayPackDate",PlatformService.getCurrentDataInYYYY_MM_DD_Format());

            }

        }

    }

    /**
     * Maps a store item id to its event name by comparing each pack's comboPackID
     * case-insensitively, returning null when nothing matches.
     */
    private static String getEventIDOfItem(String instoreID){
        Object[] arr = allPacks.getAllKeys();

        for (int i = 0; i < arr.length; i++) {
            if(allPacks.get((String) (arr[i])).comboPackID.equalsIgnoreCase(instoreID)){
                return  (String) arr[i];
            }

        }


        return null;
    }

}
