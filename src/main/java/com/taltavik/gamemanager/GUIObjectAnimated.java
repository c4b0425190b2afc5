/*
 * GUI element driven by a Spine skeleton, whose hit testing uses a CollisionSpine built on the
 * same skeleton. Four animation names, for enter, idle, clicked and exit, are hashed into ids, and
 * setState plays the matching one. Completion callbacks from the skeleton move enter to idle,
 * report a finished click to the listener and return to idle, and report exits. update waits out
 * any initial delay, can copy position, scale, rotation or tint from a followed bone, then
 * advances the skeleton. setPosition refreshes the inherited hit box fields from the collision
 * shape.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GUIObjectEventListener;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class GUIObjectAnimated extends GUIObject implements AnimationEventListener {

    protected CollisionSpine collisionSpine;

    public SpineSkeleton spineSkeleton;
    private int[] animations;
    protected int currentAnimation;

    /**
     * State values also index the animations array.
     */
    public static final int STATE_ENTER = 0, STATE_IDLE = 1, STATE_CLICKED = 2, STATE_EXIT = 3;
    public String debugString;
    protected int currentState;
    public float initialDelayInMilliseconds = 0;

    /**
     * Bit flags combined with OR for assignFollowBone, so FOLLOW_POSITION | FOLLOW_SCALE is 0x06.
     */
    public static final short FOLLOW_POSITION = 0x02;
    public static final short FOLLOW_SCALE = 0x04;
    public static final short FOLLOW_ROTATION = 0x08;
    public static final short FOLLOW_TINT = 0x10;
    public int levelID;

    protected short followProperties = 0;
    protected Bone followBone;
    private Bone levelNameBone;

    boolean blockDeallocation;

    protected GUIObjectAnimated(int ID) {
        super(ID);
        blockDeallocation = false;
    }

    public static GUIObjectAnimated getSimpleAnimatedGUIObjectForPaletteSkeleton(int id, SpineSkeleton skeleton, float x, float y, String[] animations, GUIObjectEventListener eventListener) {
        GUIObjectAnimated obj = new GUIObjectAnimated(id);
        obj.spineSkeleton = skeleton;
        obj.collisionSpine = new CollisionSpine(skeleton.skeleton);
        // The skeleton is advanced and the collision shape refreshed once, so bounds exist before
        // setPosition reads them.
        obj.spineSkeleton.updateFrame();
        obj.collisionSpine.update();
        // Registers this object so the skeleton's completion callbacks drive the state machine.
        skeleton.setListener(obj);

        obj.setAnimations(animations);
        obj.setState(STATE_ENTER);

        obj.eventListener = eventListener;

        obj.setPosition((int) x, (int) y);
        obj.update();

        // Null when the skeleton has no such bone, which turns off the level label in paint(batch,
        // fnt).
        obj.levelNameBone = skeleton.skeleton.findBone("levelNumber");
        return obj;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        if (blockDeallocation) return;
        blockDeallocation = true;
        // This class's blockDeallocation hides the parent's field, so the parent's
        // _deallocateClass, called below, checks its own separate flag.
        if (spineSkeleton != null)
            spineSkeleton.dispose();

        spineSkeleton = null;

        if (collisionSpine != null)
            collisionSpine._deallocateClass();

        collisionSpine = null;
        followBone = null;
        animations = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    public void setPosition(float horizontalPos, float verticalPos) {

        x = horizontalPos;
        y = verticalPos;
        // The collision shape is updated after the move so the bounds follow the skeleton. The hit
        // box comes only from those bounds, truncated to whole numbers; scale and scaleCollider
        // play no part.
        spineSkeleton.skeleton.setPosition(x, y);
        collisionSpine.update();
        left = (int) collisionSpine.getLeft();
        right = (int) collisionSpine.getRight();
        top = (int) collisionSpine.getTop();
        bottom = (int) collisionSpine.getBottom();
    }

    @Override
    public void update() {
        // The delay drops by a fixed 16.6666 per call, not by elapsed time. A delay of 40 returns
        // early on three calls and proceeds on the fourth; paint also draws nothing during the
        // delay.
        if (initialDelayInMilliseconds > 0) {
            initialDelayInMilliseconds -= 16.6666f;
            return;
        }

        // Following needs both flags and a bone. Position goes through setPosition so the hit box
        // follows too; scale and rotation go to the root bone, and tint copies the colour of the
        // followed bone's whole skeleton.
        if (followProperties != 0 && followBone != null) {
            if ((followProperties & FOLLOW_POSITION) != 0)
                setPosition(followBone.getWorldX(), followBone.getWorldY());

            if ((followProperties & FOLLOW_SCALE) != 0)
                spineSkeleton.skeleton.getRootBone().setScale(followBone.getScaleX(), followBone.getScaleY());

            if ((followProperties & FOLLOW_ROTATION) != 0)
                spineSkeleton.skeleton.getRootBone().setRotation(followBone.getRotation());

            if ((followProperties & FOLLOW_TINT) != 0)
                spineSkeleton.skeleton.setColor(followBone.getSkeleton().getColor());
        }

        // -999 marks an absent animation; the skeleton then stays in the setup pose and is not
        // advanced.
        if (currentAnimation != -999) {
            spineSkeleton.updateFrame();
            collisionSpine.update();
        }
    }

    @Override
    public void paint(PolygonSpriteBatch batch) {
        if (initialDelayInMilliseconds > 0) return;
        SpineSkeleton.paint(batch, spineSkeleton.skeleton);
        collisionSpine.paint(batch, Point.Zero);
        if (debugString != null)
            Bitmap.drawString(batch, debugString, left, getY());
    }

    @Override
    public boolean containsPoint(int x, int y) {
        // Every hit also restarts the clicked animation and plays the click sound; the listener is
        // told only when that animation completes.
        boolean res = collisionSpine.isCollisionWithPoint(x, y);
        if (res) {
            setState(STATE_CLICKED);
            Game.playClickSound();
        }
        return res;
    }

    @Override
    public void paintBorder(PolygonSpriteBatch batch) {

    }

    @Override
    public void toggle() {

    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void deallocate() {
        if (collisionSpine != null)
            collisionSpine._deallocateClass();
        collisionSpine = null;
        if (spineSkeleton != null)
            spineSkeleton.dispose();
        spineSkeleton = null;
    }

    @Override
    public int getID() {
        return ID;
    }

    public int[] setAnimations(String[] animations) {
        // Needs at least four names, in the order enter, idle, clicked, exit; a null name becomes
        // -999.
        this.animations = new int[]{
                animations[0] != null ? PlatformService.getHashCode(animations[0]) : -999,
                animations[1] != null ? PlatformService.getHashCode(animations[1]) : -999,
                animations[2] != null ? PlatformService.getHashCode(animations[2]) : -999,
                animations[3] != null ? PlatformService.getHashCode(animations[3]) : -999
        };
        return this.animations;
    }

    public void setAnimations(int[] arr) {
        this.animations = arr;
    }

    /**
     * Only idle loops. A value outside the four states sets currentState without changing the
     * animation.
     */
    public void setState(int state) {
        currentState = state;
        switch (currentState) {
            case STATE_ENTER:
                setAnimation(animations[0], false);
                break;
            case STATE_IDLE:
                setAnimation(animations[1], true);
                break;
            case STATE_CLICKED:
                setAnimation(animations[2], false);
                break;
            case STATE_EXIT:
                setAnimation(animations[3], false);
                break;
        }
    }

    public void onClick() {
    }

    @Override
    public void animationStateCompleteOfSkeleton(int animationID) {

        // Ids are checked in the order enter, idle, clicked, exit. A clicked completion tells the
        // listener before returning to idle and before the onClick hook. An exit tells the
        // listener and keeps the state.
        if (animationID == animations[0]) setState(STATE_IDLE);
        else if (animationID == animations[1]) {

        } else if (animationID == animations[2]) {
            if (eventListener != null)
                eventListener.onGUIObjectClicked(this);
            setState(STATE_IDLE);
            onClick();
        } else if (animationID == animations[3]) {
            if (eventListener != null)
                eventListener.onGUIObjectExited(this);
        }
    }

    @Override
    public void animationEventOfSkeleton(int animationID, float delta, String eventName) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int oldAniId, int newAnimId) {

    }

    /**
     * properties is a mask of FOLLOW_ flags; update applies them on every call until they are
     * reassigned.
     */
    public void assignFollowBone(Bone bone, short properties) {
        followProperties = properties;
        followBone = bone;
    }

    private void setAnimation(int animationID, boolean loop) {
        // An absent animation resets the bones to the setup pose instead of playing anything.
        if (animationID == -999)
            spineSkeleton.skeleton.setBonesToSetupPose();
        else
            spineSkeleton.setAnimation(animationID, loop);

        currentAnimation = animationID;
    }

    public void moveObject(float x, float y) {
        // Moves relative to the current centre through setPosition, so the hit box is refreshed
        // too.
        setPosition(this.x + x, this.y + y);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void paint(PolygonSpriteBatch batch, GameFont fnt) {
        if (initialDelayInMilliseconds > 0) return;
        SpineSkeleton.paint(batch, spineSkeleton.skeleton);
        collisionSpine.paint(batch, Point.Zero);
        if (debugString != null)
            Bitmap.drawString(batch, debugString, left, getY());

        // The level number is drawn in white at scale 2 at the bone's world position, only for
        // levels up to the last unlocked id.
        if (levelNameBone != null) {
            if (levelID <= LevelInfo.getLastLevelUnlockedId())
                drawStringAtCenterOfPoint(batch, "" + levelID, levelNameBone.getWorldX(), levelNameBone.getWorldY(), fnt, 2, 255, 255, 255);
        }
    }

    private void drawStringAtCenterOfPoint(PolygonSpriteBatch _batch, String str, float cx, float cy, GameFont fnt, float scale, int r, int g, int b) {
        fnt.drawString(str, _batch, cx - fnt.stringWidth(str) / 1.7f * scale, cy - fnt.stringHeight() / 2.0f * scale, r, g, b, 255, scale);
    }

    public float getWidth() {
        // Returns a float from the collision shape, not the inherited int width field.
        return collisionSpine.getWidth();
    }
}
