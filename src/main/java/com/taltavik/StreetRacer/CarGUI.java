/*
 * Builds and drives one car card on the car-select screen: a pulsing panel with the car image and
 * either a select button or a price button, chosen by the car's CarInfo.isCarPurchased. Both
 * toggle buttons are created up front at the same spot. pointerPress shows the pressed image for
 * whichever button applies, and pointerRelease clears it and acts: it either saves the chosen skin
 * and moves to level select, or starts an in-app purchase for the car. paint re-checks
 * isCarPurchased every frame to choose which button to draw.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.Storage;

public class CarGUI {
    public Bitmap displayImage;
    public Bitmap panel;
    public GUIObject purchaseButton;
    public GUIObject selectButton;
    public Point position;
    public String id;
    public CarInfo carInfo;
    /**
     * Button ids handed to GUIObject for the purchase and select toggles.
     */
    public final int carPurchaseButton = 100;
    public final int carSelectButton = 101;

    public CarGUI(String id, Point position) {
        this.id = id;

        displayImage = new Bitmap("Images/GUIStreetRacer/viewCarSelect/cars/" + id + ".png");
        panel = new Bitmap("Images/GUIStreetRacer/viewCarSelect/singlepannel.png");
        // Both buttons sit at the card's centre x and 65% of the panel height below its centre y;
        // e.g. a 400-pixel panel at y 300 puts them at y 560.
        purchaseButton  = GUIObject.getToggleBitmapGUIObject(carPurchaseButton, position.x, position.y +  panel.getHeight() * .65f ,new Bitmap[]{new Bitmap("Images/GUIStreetRacer/viewCarSelect/buttons/price.png"),new Bitmap("Images/GUIStreetRacer/viewCarSelect/buttons/pricePressed.png")});
        selectButton = GUIObject.getToggleBitmapGUIObject(carSelectButton, position.x, position.y +  panel.getHeight() * .65f,new Bitmap[]{new Bitmap("Images/GUIStreetRacer/viewCarSelect/buttons/select.png"),new Bitmap("Images/GUIStreetRacer/viewCarSelect/buttons/selectPressed.png")});

        this.position =  position;
        // Requires an entry for id in PlayerData.carInfo, since setSelector and every pointer and
        // paint call dereference carInfo.
        carInfo = PlayerData.carInfo.get(id);
        setSelector();
    }

    /**
     * Registers with ButtonSelector only the button that matches the current ownership.
     */
    public void setSelector() {
        if(carInfo.isCarPurchased){
            ButtonSelector.addButton(selectButton);
        } else {
            ButtonSelector.addButton(purchaseButton);
        }
    }

    public void pointerRelease(int x,int y){
        // Pressed looks are cleared first, so a release outside the button still resets them.
        if(selectButton != null)selectButton.stateIndex = 0;
        if(purchaseButton != null)purchaseButton.stateIndex =0;

        if(carInfo.isCarPurchased){
            if(selectButton.containsPoint(x,y)){
                PlayerData.playerCarSkin = id;
                // Persists the chosen skin id before switching views.
                Storage.saveData(PlayerData.KEY_STORAGE_PLAYER, id);
                Game.changeView(Constants.VIEW_LEVEL_SELECT);
            }
        } else{
            if(purchaseButton.containsPoint(x,y)){
                IAPManager.purchaseProduct(PlayerData.carInfo.get(id).carID,null);
            }
        }

    }

    public void pointerPress(int x, int y){
        if(carInfo.isCarPurchased){
            if(selectButton.containsPoint(x,y))selectButton.stateIndex = 1;
        } else{
            if(purchaseButton.containsPoint(x,y))purchaseButton.stateIndex = 1;
        }
    }

    int rotation = 1;
    float scale = 1f;
    float temp;
    public void paint(PolygonSpriteBatch pbp) {
        // rotation counts up to 179 and then wraps to 0, feeding a repeating angle to getSin.
        rotation++;
        rotation%=180;
        temp = Utility.getSin(rotation);
        // Eases scale a fifth of the way toward 1 + 0.06 × sin each frame; e.g. from 1.0 toward
        // 1.06 it moves to 1.012.
        scale = Utility.lerp(scale,1+ temp * 0.06f,0.2f);
        
        // Panel is drawn centred on position at the pulsing scale.
        Bitmap.drawBitmap(pbp,panel,position.x - panel.getWidth() * scale/2,position.y - panel.getHeight()*scale/2,scale);
        if(carInfo.isCarPurchased){
            selectButton.paint(pbp);
        } else {
            purchaseButton.paint(pbp);
            // Price text at 1.2× size, centred on the button's x and lifted 6 pixels above its
            // centre.
            Game.font2.drawString(carInfo.carPrice,pbp,purchaseButton.getX() - Game.font2.stringWidth(carInfo.carPrice) * 1.2f /2,purchaseButton.getY() - Game.font2.stringHeight() * 1.2f /2 - 6,255,255,255,255,1.2f);
        }
        // Car image drawn last, over panel and button, centred on position.
        Bitmap.drawBitmap(pbp,displayImage,position.x -  displayImage.getWidth()/2 * scale,position.y - displayImage.getHeight()* scale * .5f,scale);
    }
}
