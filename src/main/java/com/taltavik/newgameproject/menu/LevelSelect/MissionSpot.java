/*
 * A Spine-animated marker for one level on the level-select map. Its idle animation comes from the
 * level's lock state and boss flag. A press plays a one-shot popUp animation; when an animation
 * state completes, the marker switches to a selected or boss animation, or back to idle if locked,
 * and then calls the owning LevelSelectArea's onClickAnimFinished. Each update applies the
 * selection scale to the root bone, then advances the animation and the collision shape.
 */
package com.taltavik.newgameproject.menu.LevelSelect;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Level;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class MissionSpot extends GameObject {

    /**
     * Animation names are turned into integer ids through PlatformService.getHashCode.
     * animation.setState takes these ids.
     */
    public static final int BOSS_LOCK_ICON = PlatformService.getHashCode("bossLockIcon");
    public static final int BOSS_OPENED = PlatformService.getHashCode("bossOpened");
    public static final int BOSS_OPENED_1 = PlatformService.getHashCode("bossOpened1");
    public static final int BOSS_RUNNING_WEEL = PlatformService.getHashCode("bossRunningWeel");


    public static final int unlockedLevelAnimation = PlatformService.getHashCode("levelOpened");
    public static final int onClick = PlatformService.getHashCode("popUp");
    public static final int selected = PlatformService.getHashCode("levelRunningWeel");
    public static final int lastUnlock = PlatformService.getHashCode("levelOpened1");
    public static final int lockLevelAnimation = PlatformService.getHashCode("lockIcon");
    public Bone rootBone;
    boolean blockDeallocation = false;
    /**
     * Passed to updateFrame on every update. setStateAccordingToLevelState sets it true and a
     * press sets it false.
     */
    boolean temp=true;
    String comingSoon = "Coming Soon";

    private LevelSelectArea referingLevelSelectArea;
    /**
     * Applied to the skeleton's root bone on every update, so 1 leaves the marker unscaled.
     */
    private float selectableBtnScaleMultiplier = 1f;
    private Level referingLevel;
    /**
     * Status code from LevelSelectArea, fixed at construction. It is read again whenever the
     * marker returns to idle.
     */
    int state;

    public MissionSpot(int EntityId, EntityMapInfo entityMapInfo, int levelState, Level referingLevel) {
        super(EntityId, entityMapInfo);
        // The shared indicator data is loaded before the SkeletonAnimation below is built from it.
        BitmapCacher.loadMissionSpotIndicator();
        position = new Point(entityMapInfo.position[0], entityMapInfo.position[1]);
        this.referingLevel = referingLevel;

        animation =new SkeletonAnimation(this,BitmapCacher.missionSpotIndicator);
        state = levelState;
        setStateAccordingToLevelState(state);
        setRootBone();
        animation.updateFrame();
        animation.updateFrame();
        animation.updateFrame();
        // The collision is built from the skeleton only after the initial state is set and three
        // frames have run.
        collision = new CollisionSpine(animation.skeletonAnimation.skeleton);
    }

    public static  void _deallocateStatic() {

    }

    /**
     * References are cleared before calling the area, and the guard stops the area's own call back
     * into this method from recursing.
     */
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;

        rootBone = null;
        referingLevel = null;
        if (referingLevelSelectArea != null) {
            referingLevelSelectArea._deallocateClass();
        }

        referingLevelSelectArea = null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void deallocate() {

    }
    /**
     * lastLevelUnlocked picks lastUnlock, locked picks the lock icon, and any other value picks
     * levelOpened. Each has a boss variant used when isBossMission is true.
     */
    public void setStateAccordingToLevelState(int levelState) {
        temp = true;

        if (levelState == LevelSelectArea.lastLevelUnlocked) {
            if(referingLevel.isBossMission){
                animation.setState(BOSS_OPENED, false, -1);
            } else {
                animation.setState(lastUnlock, false, -1);
            }
        } else if (levelState == LevelSelectArea.locked) {
            if(referingLevel.isBossMission){
                animation.setState(BOSS_LOCK_ICON, false, -1);
            } else {
                animation.setState(lockLevelAnimation, false, -1);
            }
        } else {
            if(referingLevel.isBossMission){
                animation.setState(BOSS_RUNNING_WEEL, false, -1);
            } else {
                animation.setState(unlockedLevelAnimation, false, -1);
            }
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    public void animationEvent(int trackID, float keyFrameNo, String attachedData) {

    }

    public void resetGameObject() {

    }

    public boolean onCollision(GameObject gameObjectA) {
        return false;
    }

    /**
     * Coming-soon levels return before the callback, so onClickAnimFinished never runs for them
     * from here.
     */
    public void animationStateComplete(int trackIndex) {
        if(referingLevel.isComingSoon) {
            return;
        }
        // Unlocked spots move to the selected animation and locked ones fall back to their idle
        // state. Both then notify the area.
        if (state != LevelSelectArea.locked) {
            if (referingLevel.isBossMission) {
                animation.setState(BOSS_OPENED, false, -1);
            } else {
                animation.setState(selected, false, -1);
            }
        } else {
            setStateAccordingToLevelState(state);
        }
        referingLevelSelectArea.onClickAnimFinished();
    }

    public void update() {
        // The scale is set before the frame update so the new scale shows in the same frame and
        // the collision update.
        animation.skeletonAnimation.skeleton.getRootBone().setScale(selectableBtnScaleMultiplier);
        animation.updateFrame(temp);
        collision.update();
    }

    public void delayedUpdate() {

    }

    public void onGUIExternalEvent(int screenID) {
        super.onGUIExternalEvent(screenID);
        // Any external GUI event resets the marker to its idle animation for its stored state.
        setStateAccordingToLevelState(state);
    }

    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPoint) {
        SpineSkeleton.paint(spriteBatch, animation.skeletonAnimation.skeleton, cameraPoint);
    }

    public void setRootBone() {
        if (animation != null && animation.skeletonAnimation != null) {
            this.rootBone = animation.skeletonAnimation.skeleton.getRootBone();
        }
    }

    public void setStatePointerPress() {
        // Sets temp to false, which changes what update passes to updateFrame, and then starts the
        // one-shot popUp state.
        temp=false;
        animation.setState(onClick, true, 1);
    }

    public void setReferingLevelSelectArea(LevelSelectArea referingLevelSelectArea) {
        this.referingLevelSelectArea = referingLevelSelectArea;
    }

    public void setSelectableBtnScaleMultiplier(float selectableBtnScaleMultiplier) {
        this.selectableBtnScaleMultiplier = selectableBtnScaleMultiplier;
    }

}
