/*
 * Tracks one timed pack offer. The constructor stores the duration and the event name, and reads
 * back a saved flag keyed by that event. activate() starts the countdown by setting endTime to the
 * current time plus activeTime and raising showPopup. The remaining-time and time-up queries then
 * compare endTime with the current clock. Each instance also takes its own button constant from a
 * shared static counter.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class ActivePacksAndTimeInfo {
    public String eventToActivate;
    public boolean showPopup;
    public String comboPackID;
    /**
     * -999 is a sentinel meaning the countdown has not started. isTimeUp checks for it; the other
     * time methods subtract from it directly.
     */
    long endTime =-999;
    long activeTime;
    public int constantsForButton;
    public static int GUI_BUTTON_CONSTANTS =1200;
    public boolean shownAfterViewGameply;
    public ActivePacksAndTimeInfo( String comboPackID, long activeTime,String eventToActivate)
    {
        this.comboPackID = comboPackID ;
        this.activeTime = activeTime ;
        this.eventToActivate = eventToActivate ;
        // The post-increment gives each new instance the counter's current value and then advances
        // the shared counter, so the first instance gets 1200 and the next gets 1201.
        this.constantsForButton = GUI_BUTTON_CONSTANTS++;
        // Reads the flag that saveShownAfterViewGamply writes under the same key; a key that is
        // not yet stored yields "false".
        shownAfterViewGameply=Boolean.parseBoolean(Storage.readData("shownAfterViewGmply_"+eventToActivate,"false"));
    }
    public void activate()
    {
        this.endTime = PlatformService.currentTimeMillis_Safe() +activeTime ;
        showPopup = true ;
    }
    /**
     * Takes an absolute end timestamp, not a duration like the one activate() adds to the clock.
     */
    public void setRemaingEndTime(long endTime2)
    {
        this.endTime = endTime2;
    }

    public long getRemainingTimeInMiliSec(){
        return endTime- PlatformService.currentTimeMillis_Safe() ;
    }

    public String getRemainingTimeString()
    {
        // The separators blink: on even seconds the colons are kept, and on odd seconds they
        // become spaces, so "01:23" is shown as "01 23".
        if(SidePacksManager.timer.getCurrentTimeInSeconds()%2==0){
            return Time.getTimeStringTruncatedIgnrDay(endTime- PlatformService.currentTimeMillis_Safe()) ;
        }else {
            return Time.getTimeStringTruncatedIgnrDay(endTime- PlatformService.currentTimeMillis_Safe()).replaceAll(":"," ") ;
        }
    }
    public boolean isTimeUp(){
        // A countdown that was never started reports not expired; otherwise it is up once the
        // current time passes endTime.
        if(endTime!=-999) {
            return endTime - PlatformService.currentTimeMillis_Safe() < 0;
        }else {
            return false ;
        }
    }

    public void saveShownAfterViewGamply() {
        shownAfterViewGameply=true;
        // Saving under the key the constructor reads lets the flag survive a restart.
        Storage.saveData("shownAfterViewGmply_"+eventToActivate,"true");
    }
}
