/*
 * Static queue of purchase notifications stored as "type>index" strings.
 * showUpgradeBuildSuccessFulMessage shows a message box for the oldest entry and then removes it,
 * one entry per call. Index 100 means a finished build; any other index names the upgraded
 * attribute through StoreConstants.
 */
package com.taltavik.newgameproject.menu;

import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;

public class MessageNotificationOnGUIPurchase {
    public static ArrayList<String> messageNotification = new ArrayList<>();
    public static boolean showMessage = false;

    boolean blockDeallocation = false;
public void _deallocateClass() {
    if (blockDeallocation) return;
    blockDeallocation = true;

    blockDeallocation = false;
}

public static void _deallocateStatic() {
    // Empties and nulls the shared list, so the static methods must not run after this.
    if (messageNotification != null) messageNotification.removeAllElements();
    messageNotification = null;
}


    public static void addToNotificationList(String type, int i){

    }

    public static void showUpgradeBuildSuccessFulMessage(){
        // Nothing is queued, so no message box is shown.
        if(messageNotification.size()<=0)
        return;
        // The entry is split on '>', e.g. "X>3" gives type "X" and index 3; Integer.parseInt
        // throws if the part after '>' is not a number.
        String type = Utility.split(messageNotification.elementAt(0),">")[0];
        int indexToUpgrade =Integer.parseInt(Utility.split(messageNotification.elementAt(0),">")[1]);

        if(indexToUpgrade==100){
            PlatformService.showMessageBox(3, "Congratulations!"  ,InformationCenter.getNameAndTypeComboName(type) +" build completed."  );
        }else{
            PlatformService.showMessageBox(3, "Congratulations!"  ,InformationCenter.getNameAndTypeComboName(type) +"'s "+ StoreConstants.getAttributeName(type, indexToUpgrade).toLowerCase()      +" is Upgraded.");
        }
        // The entry is removed only after its message box is requested.
        messageNotification.removeElementAt(0);

    }
}
