/*
 * Tracks whether one car is owned: it is owned if Game.isPaid is set, if the stored
 * carPurchased_<id> flag parses as true, or if the id is green.
 */
package com.taltavik.StreetRacer;

import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Storage;

public class CarInfo {
    public boolean isCarPurchased;
    public String carPrice = "$1.99";
    public String carID;
    public CarInfo(String id){
        this.carID = id;
        isCarPurchased = Game.isPaid || Boolean.parseBoolean(Storage.readData("carPurchased_"+id,"false"));
        if(id.equals("green")) isCarPurchased = true;
    }

    public void purchaseCar(boolean paid){
        isCarPurchased = true;
        // Only a purchase with paid false is written to storage.
        if(!paid)Storage.saveData("carPurchased_"+carID,"true");
    }

    public void revokeCar() {
        // Revokes only cars without a stored true flag, so stored purchases survive while
        // ownership held only in memory is cleared.
        if(!Boolean.parseBoolean(Storage.readData("carPurchased_"+carID,"false"))){
            isCarPurchased = false;
            Storage.removeKey("carPurchased_"+carID);
        }
    }
}
