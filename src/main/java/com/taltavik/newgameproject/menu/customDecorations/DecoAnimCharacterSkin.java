/*
 * Shows the player's current skin as a menu animation. Loading the skeleton ignores the passed
 * resources' atlas and data and looks up the shop skeleton for PlayerProfile's current skin in
 * GUIData; only the passed resource path is kept. Setting state always plays heavyGunStand. The
 * object reports itself as inside any rect and always due for update.
 */
package com.taltavik.newgameproject.menu.customDecorations;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.decorations.DecorationAnimation;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class DecoAnimCharacterSkin extends DecorationAnimation {


    public DecoAnimCharacterSkin(SkeletonResources sr, EntityMapInfo eme) {
        super(sr, eme);
    }

    /**
     * Overwrites the inherited skeletonResources field with the shop entry keyed by the current
     * skin.
     */
    public void loadPlayerSkeleton() {
        skeletonResources =  GUIData.allShopSkeletonResources.get(PlayerProfile.getCurrentSkin());

    }

    @Override
    public void loadSkeletonAndSetAnimation(SkeletonResources s) {
        // Must run before the SpineSkeleton is built, because its constructor reads textureAtlas
        // and skeletonData from skeletonResources.
        loadPlayerSkeleton();

        animation = new SkeletonAnimation(this, new SpineSkeleton(this, skeletonResources.textureAtlas, skeletonResources.skeletonData));
        // The path still comes from the argument, so only the visuals switch to the skin.
        animation.skeletonAnimation.path = s.resourcePath;
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
        super.paint(spriteBatch, cameraPoint);
    }

    @Override
    public void setState(SkeletonResources sr, EntityMapInfo eme) {

        // Both arguments are ignored; the animation is picked by the hash of its name.
        animation.setState(PlatformService.getHashCode("heavyGunStand"),false, -1);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect rect) {
        return true;
    }

    @Override
    public boolean shouldUpdateObject(Rect rect) {
        return true;
    }

}
