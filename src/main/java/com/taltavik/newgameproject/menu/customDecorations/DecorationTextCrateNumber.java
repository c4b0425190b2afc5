/*
 * Draws an "x N" count of the player's unopened loot crates of one rarity, or nothing when the
 * count is zero. The rarity is fixed once from the "refdata" attribute. Each paint reads the
 * current count from PlayerProfile, so the label follows the profile without any event handling.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.shop.LootCrate;

public class DecorationTextCrateNumber extends DecorationText {

    boolean blockDeallocation = false;
    LootCrate.CrateRarity rarity;

    public DecorationTextCrateNumber(EntityMapInfo bodyData) {
        super(bodyData);

        String crateRef = bodyData.attributes.get("refdata");

        // Only "common", "rare" and "legendary" set rarity. Any other value leaves it null, and
        // paint relies on it being set.
        if(crateRef.equals("common"))
            rarity = LootCrate.CrateRarity.Common;
        else if(crateRef.equals("rare"))
            rarity = LootCrate.CrateRarity.Rare;
        else if(crateRef.equals("legendary"))
            rarity = LootCrate.CrateRarity.Legendary;
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation)return;
        blockDeallocation = true;

        rarity = null;
        super._deallocateClass();
        blockDeallocation = false;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, Point point) {

        int no = getNumberOfCrates(rarity);
        // Returning before super.paint means nothing is drawn at zero, and the previous text stays
        // as it was.
        if(no == 0)return;

        setText("x " + no);

        super.paint(polygonSpriteBatch, point);
    }

    private int getNumberOfCrates(LootCrate.CrateRarity rarity) {

        switch (rarity){
            case Common:
                return PlayerProfile.getNoOfCommonLootCrates();
            case Rare:
                return PlayerProfile.getNoOfRareLootCrates();
            case Legendary:
                return PlayerProfile.getNoOfLegendaryLootCrates();

            // Any other rarity constant counts as zero, which hides the label.
            default:
                return 0;
        }
    }

    public static void _deallocateStatic(){

    }
}
