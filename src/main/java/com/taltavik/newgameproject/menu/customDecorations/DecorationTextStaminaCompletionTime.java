/*
 * Shows stamina recharge progress. While StaminaRecharger reports recharging, it draws its map
 * text followed by the time left for the next unit; otherwise it draws a fixed fully recharged
 * message.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.player.StaminaRecharger;

public class DecorationTextStaminaCompletionTime extends DecorationText {

    public DecorationTextStaminaCompletionTime(EntityMapInfo e) {
        super(e);
        // Every occurrence of "bar" in the map text, including inside longer words, becomes
        // "block".
        text=text.replace("bar","block");
    }

    public void update(){
        if(hideUpdateAndPaint){return;}
        super.update();
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point cameraPosition){
        if(StaminaRecharger.isCurrentlyRecharging()){
            // Both branches position by the scaled width of the stored text, not of the string
            // actually drawn, and use opaque white.
            gameFont.drawString(text+" "+StaminaRecharger.getStringOfRemaingTimeForNextBar(),polygonSpriteBatch,
                    position.x - ((gameFont.stringWidth(text)*getScaleX()) * (leftOffsetPercent)) - cameraPosition.x,
                    position.y - (topOffsetPercent * (gameFont.stringHeight()*getScaleY())) - cameraPosition.y, 255, 255, 255, 255,getScaleX(),getScaleY());
        } else {
            gameFont.drawString("FULLY RECHARGED",polygonSpriteBatch,
                    position.x - ((gameFont.stringWidth(text)*getScaleX()) * (leftOffsetPercent)) - cameraPosition.x,
                    position.y - (topOffsetPercent * (gameFont.stringHeight()*getScaleY())) - cameraPosition.y, 255, 255, 255, 255,getScaleX(),getScaleY());
        }
    }

}
