/*
 * Shows the price label of a loot crate button, and works it out again before every paint. The
 * constructor splits the "refdata" attribute into an item ID, a purchase code and a wallet
 * currency index. paint then calls setCrateText, which shows "FREE" when the player owns a crate
 * of that kind. It shows an empty string when a rare or legendary crate is locked, and otherwise
 * shows the price from InformationCenter as formatted by setText(String,int,int).
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.shop.InformationCenter;

public class DecorationTextCrateCost extends DecorationText {

    private int currencyCode;
    private String itemID;
    private int purchaseCode;
    /**
     * Re-entry guard: it is true while _deallocateClass runs, so a nested call returns at once
     * instead of tearing the object down twice.
     */
    boolean blockDeallocation = false;

    public DecorationTextCrateCost(EntityMapInfo entityMapInfo) {
        super(entityMapInfo);

        String crateData = entityMapInfo.attributes.get("refdata");
        parse(crateData);
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)return;
        blockDeallocation = true;

        super._deallocateClass();
        blockDeallocation = false;
    }

    /**
     * refdata needs at least three fields separated by "|". For example, "rareCrate|3|code" gives
     * itemID "rareCrate", purchaseCode 3, and currencyCode set to the wallet index of the third
     * field. A non-numeric second field throws NumberFormatException.
     */
    private void parse(String crateData) {
        String[] data = Utility.split(crateData,"\\|");

        itemID = data[0];
        purchaseCode = Integer.parseInt(data[1]);
        currencyCode = PlayerWallet.getIndexOfCurrencyCode(data[2]);
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {

        // The text is refreshed before drawing, so the label follows crate counts and lock state
        // frame by frame. An itemID other than the three crate IDs leaves the text unchanged.
        setCrateText();
        super.paint(polygonSpriteBatch, point);
    }

    public void setCrateText()
    {
        if(itemID.equals("commonCrate"))
        {
            if(PlayerProfile.getNoOfCommonLootCrates()>0)
                setText("FREE");
            else
            {
                if(Game.isPaid)
                    setText(itemID, purchaseCode, currencyCode);
                else
                    setText(itemID, purchaseCode, currencyCode);
            }
        }
        else if(itemID.equals("rareCrate"))
        {
            if(GUIData.isRareCrateLocked()){
                setText("");
            }
            else if(PlayerProfile.getNoOfRareLootCrates()>0)
                setText("FREE");
            else
                setText(itemID, purchaseCode, currencyCode);
        }
        else if(itemID.equals("legendaryCrate"))
        {
            if(GUIData.isLegendaryCrateLocked()){
                setText("");
            }
            else if(PlayerProfile.getNoOfLegendaryLootCrates()>0)
                setText("FREE");
            else
                setText(itemID, purchaseCode, currencyCode);
        }
    }

    public void setText(String itemID, int purchaseCode, int currencyCode)
    {
        String s = "";

        // Only currency index 0 gets the gold symbol, and the price is cast to int. A price of
        // 150.7 under index 0 becomes the gold symbol followed by " 150", while any other index
        // gives just " 150".
        if(currencyCode == 0){
            s = GameFont.SYMBOL_GOLD;
        }
        s += " " + (int) InformationCenter.getPrice(itemID, purchaseCode, currencyCode);
        // Writes the text field directly rather than going through setText(String).
        text = s;
    }

    public static void _deallocateStatic(){
    }
}
