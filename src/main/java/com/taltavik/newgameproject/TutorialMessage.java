/*
 * Builds an in-world tutorial prompt from a map entity: the "message" and "controllerMessage"
 * attributes are split into text and key-image units, once with controller images and once with
 * keyboard images. Both unit lists are laid out left to right and handed to the shared tutorial
 * screen on a switch "activate" event, together with this object's UID and any forced actions.
 * When "showActionsInWorld" is set, key images are also drawn centred on the object, following a
 * parent bone. The controller set or the keyboard set is chosen each frame from the latest input
 * device.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.screens.ScreenTutorialMessage;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.inputmapping.AG2Action;
import com.taltavik.platform.inputmapping.InputKeyImages;
import com.taltavik.platform.inputmapping.XboxConstants;
import com.taltavik.platform.inputmapping.XboxMapping;

import java.io.IOException;

public class TutorialMessage extends GameObject {


    /**
     * Unscaled horizontal spacing between in-world key images; paintList multiplies it by the
     * current scale.
     */
    public static final int GAP_BETWEEN_ACTIONS_TO_SHOW_IN_WORLD = 25;
    private GameFont hudFont;

    private ArrayList<ITutorialMessageUnit> controllerParsedList;
    private ArrayList<ITutorialMessageUnit> keyboardParsedList;
    private Bitmap blankControllerBitmap;
    private FrameAnimation[] controllerImagesToShowInWorld;
    private FrameAnimation[] keyImagesToShowInWorld;
    /**
     * Re-entrancy guard for _deallocateClass: while the superclass teardown runs, a nested call
     * returns at once instead of deallocating twice.
     */
    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {

        if(blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();

        blockDeallocation = false;
    }

    public TutorialMessage(EntityMapInfo et)
    {
        // blankControllerBitmap must be loaded before readAttributesAndInit, because parse and the
        // in-world animations use it as the blink frame.
        super(8999, et);
        blankControllerBitmap = new Bitmap("Images/GUI/GamePlayView/tutorialImages/keys/XboxKeys/blank.png");
        readAttributesAndInit(et);
    }

    /**
     * Stays null when the entity has no "actionToForce" attribute; it is passed to the tutorial
     * screen as is.
     */
    private AG2Action[] actionToForce;
    private void readAttributesAndInit(EntityMapInfo et) {

        String message = et.attributes.get("message");
        String controllerMessage = et.attributes.get("controllerMessage");

        // A missing controller text falls back to the keyboard text, so both lists come from the
        // same markup.
        if (controllerMessage == null) {
            controllerMessage = message;
        }

        String actionToForceString = et.attributes.get("actionToForce");
        if(actionToForceString != null) {

            // Comma-separated action names, each parsed in order into one array slot.
            String[] split = Utility.split(actionToForceString, ",");
            actionToForce = new AG2Action[split.length];
            for (int i = 0; i < actionToForce.length; i++) {
                actionToForce[i] = AG2Action.parseAction(split[i]);
            }
        }

        try {
            hudFont = new GameFont("fonts/hudFont/font");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        controllerParsedList = parse(controllerMessage, hudFont,true);
        keyboardParsedList = parse(message, hudFont,false);

        initPositions(controllerParsedList);
        initPositions(keyboardParsedList);

        // The arrays are created only when this attribute exists. paint treats null as "nothing to
        // draw in the world".
        String showActionStr = et.attributes.get("showActionsInWorld", null);

        if(showActionStr != null) {
            String[] split = Utility.split(showActionStr, ",");
            controllerImagesToShowInWorld = new FrameAnimation[split.length];
            keyImagesToShowInWorld = new FrameAnimation[split.length];

            for(int i = 0; i < split.length; i++) {
                AG2Action action = AG2Action.parseAction(split[i]);
                Bitmap controllerKeyImage = getControllerKeyImage(action);
                // Controller images alternate between the key and the blank bitmap at 500 per
                // frame, so they blink. Keyboard images get a single frame and stay steady.
                controllerImagesToShowInWorld[i] = new FrameAnimation(null);
                controllerImagesToShowInWorld[i].addState(new Bitmap[]{controllerKeyImage, blankControllerBitmap}, 500);
                controllerImagesToShowInWorld[i].setState(0,true,-1);

                Bitmap keyboardKeyImage = getKeyboardKeyImage(action);
                keyImagesToShowInWorld[i] = new FrameAnimation(null);
                keyImagesToShowInWorld[i].addState(new Bitmap[]{keyboardKeyImage}, 500);
                keyImagesToShowInWorld[i].setState(0,true,-1);
            }

        }

    }

    /**
     * Stores each unit's centre as its local x, starting from the left edge of the first unit at
     * 0. For example, widths 40, 20 and 60 give centres 20, 50 (20+20+10) and 90 (50+10+30). y is
     * always 0.
     */
    private void initPositions(ArrayList<ITutorialMessageUnit> list) {


        float prevWidth = 0.0f;
        float currX = 0.0f;
        for(int i = 0; i < list.size(); i++) {
            ITutorialMessageUnit unit = list.elementAt(i);

            currX += prevWidth / 2.0f + unit.getWidth() / 2.0f;
            unit.setLocalPosition(new Point(currX,0));
            prevWidth = unit.getWidth();
        }


    }

    /**
     * Bounds are a fixed 200 by 200 square around the position and do not follow scale.
     */
    @Override
    public void updateObjectBounds() {
        left = position.x - 100.0f;
        top = position.y - 100.0f;
        bottom = position.y + 100.0f;
        right = position.x + 100.0f;
    }

    // Splits the message into text parts and action key images; actions are written inside [ ].
    private ArrayList<ITutorialMessageUnit> parse(String message, GameFont hudFont, boolean parseImages) {
        ArrayList<ITutorialMessageUnit> list = new ArrayList<>();

        // With no "[" the whole message becomes one text unit, and the loop below does not run.
        int startSplitIndex = message.indexOf("[", 0);

        if(startSplitIndex == -1)  {
            list.addElement(new TutorialMessageString(message, hudFont));
        }

        int currStartIndex = 0;

        boolean lookForStart = true;

        // Alternates between two states. One adds the text before "[" and then searches for "]".
        // The other turns the name between the brackets into an image unit and then searches for
        // the next "[".
        while(startSplitIndex != -1 || startSplitIndex > list.getLength() - 1) {

            if(lookForStart) {
                String toAdd = message.substring(currStartIndex, startSplitIndex);
                list.addElement(new TutorialMessageString(toAdd, hudFont));
                // Skip the bracket itself so the next substring starts at the action name.
                currStartIndex = startSplitIndex + 1;
                startSplitIndex = message.indexOf("]", currStartIndex);

                lookForStart  = false;
            }
            else {
                AG2Action action = AG2Action.parseAction(message.substring(currStartIndex, startSplitIndex));
                // Controller units blink between the key image and the blank bitmap. Keyboard
                // units are a plain static bitmap.
                if(parseImages) {
                    Bitmap controllerKeyImage = getControllerKeyImage(action);
                    list.addElement(new TutorialMessageFrameAnim(controllerKeyImage, blankControllerBitmap));
                }
                else {
                    Bitmap keyboardKeyImage = getKeyboardKeyImage(action);
                    list.addElement(new TutorialMessageBitmap(keyboardKeyImage));
                }


                currStartIndex = startSplitIndex + 1;
                startSplitIndex = message.indexOf("[", currStartIndex);
                // After the last "]" the remaining tail is added as text, possibly an empty
                // string, so the message always ends with a text unit.
                if(startSplitIndex == -1) {
                    String toAdd = message.substring(currStartIndex, message.length());
                    list.addElement(new TutorialMessageString(toAdd, hudFont));
                }
                lookForStart = true;
            }
        }

        return list;
    }

    /**
     * The mapper may return several bindings joined by commas. Only the first is used, and it is
     * converted by name to a libGDX key code and then looked up in the keyboard image table. The
     * result is null when no image is registered for that code.
     */
    private Bitmap getKeyboardKeyImage(AG2Action action) {
        String key = GameGDX.mapper.getKeyboardKey(action);
        boolean hasExtras = key.length() > 1 && key.contains(",");
        int toKey = 0;
        if(hasExtras) {
            String[] split = Utility.split(key, ",");
            toKey = Input.Keys.valueOf(split[0]);
        }
        else
        {
            toKey = Input.Keys.valueOf(key);

        }



        return InputKeyImages.keyboardImages.get(toKey, null);

    }

    private Bitmap getControllerKeyImage(AG2Action action) {
        String key = GameGDX.mapper.getControllerKey(action);
        // Same first-binding rule as for the keyboard. A single-character key is never split, even
        // if it is a comma.
        boolean hasExtras = key.length() > 1 && key.contains(",");
        if(hasExtras) {
            String[] split = Utility.split(key, ",");
            key = split[0];
        }

        // Axis names are tried first. Only when the axis lookup returns -1 is the name treated as
        // a button, and a failed button lookup is reported through Debug.
        int id = XboxMapping.AxisInput.getID(key);
        int toKey = -1;

        if(id == -1) {
            toKey = XboxConstants.toKey(key);
            if(toKey == -1)
            {
                Debug.print("COULD NOT FIND XBOX KEY: " + key);
            }
        }
        else {
            toKey = id;
        }

        return InputKeyImages.controllerImages.get(toKey, null);
    }

    /**
     * Publishes both unit lists, the UID and the forced actions to the shared gameplay tutorial
     * screen. Calling deactivate clears that screen with nulls and -1.
     */
    public void activate() {
        ((ScreenTutorialMessage)ViewGameplay.tutorialScreenMessage).set(controllerParsedList, keyboardParsedList, UID, actionToForce);
    }

    public void deactivate() {
        ((ScreenTutorialMessage)ViewGameplay.tutorialScreenMessage).set(null, null, -1, null);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void update() {


        // Only the controller animations advance, because the keyboard ones have a single frame.
        if(controllerImagesToShowInWorld != null) {
            for(int i = 0; i < controllerImagesToShowInWorld.length; i++) {
                controllerImagesToShowInWorld[i].updateFrame();
            }
        }


        // When attached to a bone, position and scale are copied from the bone's world values
        // every update.
        if(parentBone != null) {
            position.x = parentBone.getWorldX();
            position.y = parentBone.getWorldY();

            setScale(parentBone.getScaleX());
        }
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCollision(GameObject obj) {
        return false;
    }

    public static void _deallocateStatic() {

    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonBatch, Point cameraPoint) {


        // Both in-world arrays are allocated together, so a non-null keyboard array also means the
        // controller array exists.
        if(keyImagesToShowInWorld != null) {
            FrameAnimation[] animList = GameGDX.isLatestInputKeyboardMouse ? keyImagesToShowInWorld : controllerImagesToShowInWorld;
            paintList(polygonBatch, position.x - cameraPoint.x, position.y - cameraPoint.y,  animList);
        }



    }

    /**
     * Centres the row of images horizontally on x and each image vertically on y, at the object's
     * scale. For example, two 32-wide images at scale 1 give a total width of 32+32+25 = 89. The
     * first image is drawn at x-44.5 and the second at x-44.5+57.
     */
    private void paintList(PolygonSpriteBatch polygonBatch, float x, float y, FrameAnimation[] animList) {

        float scale = getScaleX();
        float gap = GAP_BETWEEN_ACTIONS_TO_SHOW_IN_WORLD * scale;

        float totalWidth = 0.0f;

        for(int i = 0; i < animList.length; i++) {
            totalWidth += animList[i].getWidth() * scale;
        }

        totalWidth = totalWidth + (animList.length - 1) * gap;


        float offset = 0.0f;
        for(int i = 0; i < animList.length; i++) {
            float currX = offset + x;
            currX -= (totalWidth / 2.0f);
            float currY = y - (animList[i].getHeight() * scale) / 2.0f;
            // Draws the bitmap of the animation's current state and frame directly, rather than
            // through the animation's own paint.
            Bitmap.drawBitmap(polygonBatch, animList[i].spriteFrames[animList[i].currentState][animList[i].currentFrame].bitmap,
                    currX, currY, scale);
            offset += animList[i].getWidth() * scale + gap;
        }

    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polygonBatch, Point cameraPoint) {

    }

    @Override
    public void animationStateComplete(int stateid) {

    }

    @Override
    public void animationEvent(int stateId, float frameNo, String eventName) {

    }

    /**
     * One piece of a tutorial line, either text or an image. The local position is the unit's
     * centre, and paint draws the unit centred on that position plus the parent offset. Each unit
     * returns null from whichever of getString or getBitmap does not apply.
     */
    public interface ITutorialMessageUnit {

        void setLocalPosition(Point localPos);
        Point getLocalPosition();
        int getWidth();
        int getHeight();
        String getString();
        Bitmap getBitmap();
        void update();
        void paint(PolygonSpriteBatch gl, float parentX, float parentY);
    }


    /**
     * Its width is measured once, in the constructor. The height is the font's line height.
     */
    public class TutorialMessageString implements ITutorialMessageUnit
    {

        Point localPosition;
        String string;
        GameFont font;
        int width;

        public TutorialMessageString(String string, GameFont font) {
            this.string = string;
            this.font = font;
            width = font.stringWidth(string);
        }

        @Override
        public void setLocalPosition(Point localPosition) {
            this.localPosition = localPosition;
        }

        @Override
        public Point getLocalPosition() {
            return localPosition;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return font.fontHeight;
        }

        @Override
        public Bitmap getBitmap() {
            return null;
        }

        @Override
        public String getString() {
            return string;
        }

        @Override
        public void update()
        {

        }

        @Override
        public void paint(PolygonSpriteBatch gl, float x, float y) {
            hudFont.drawString(gl, string, localPosition.x + x - getWidth() / 2, localPosition.y + y - getHeight() / 2, 1.0f);
        }
    }

    /**
     * Passes null to the base class and overrides every member that would read the base bitmap, so
     * the blinking animation supplies width, height and image. It keeps its own localPosition
     * field, separate from the base one.
     */
    class TutorialMessageFrameAnim extends TutorialMessageBitmap {
        private FrameAnimation animation;
        private Point localPosition;

        public TutorialMessageFrameAnim(Bitmap key, Bitmap blank) {
            super(null);
            animation = new FrameAnimation(null);
            animation.addState(new Bitmap[]{key, blank}, 500);
            animation.setState(0, true, -1);
        }

        @Override
        public void setLocalPosition(Point localPosition) {
            this.localPosition = localPosition;
        }

        @Override
        public Point getLocalPosition() {
            return localPosition;
        }

        @Override
        public int getWidth() {
            return animation.getWidth();
        }

        @Override
        public int getHeight() {
            return animation.getHeight();
        }

        @Override
        public Bitmap getBitmap() {
            return animation.spriteFrames[animation.currentState][animation.currentFrame].bitmap;
        }

        @Override
        public String getString() {
            return null;
        }

        /**
         * Must be called each frame for the key and blank frames to alternate.
         */
        @Override
        public void update() {
            animation.updateFrame();
        }

        @Override
        public void paint(PolygonSpriteBatch gl, float x, float y) {
            Bitmap.drawBitmap(gl, animation.spriteFrames[animation.currentState][animation.currentFrame].bitmap, localPosition.x + x - getWidth() / 2, localPosition.y + y - getHeight() / 2);
        }
    }

    /**
     * Static image unit. Its size is the bitmap's size, and update does nothing.
     */
    class TutorialMessageBitmap implements ITutorialMessageUnit {
        Point localPosition;
        private final Bitmap bitmap;

        public TutorialMessageBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void setLocalPosition(Point localPosition) {
            this.localPosition = localPosition;
        }

        @Override
        public Point getLocalPosition() {
            return localPosition;
        }

        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        public String getString() {
            return null;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void update() {

        }

        @Override
        public void paint(PolygonSpriteBatch gl, float x, float y) {
            Bitmap.drawBitmap(gl, bitmap, localPosition.x + x - getWidth() / 2, localPosition.y + y - getHeight() / 2);
        }
    }

    /**
     * Only the "activate" event is handled. A flag of exactly 1 shows the message, and any other
     * flag hides it.
     */
    @Override
    protected void onSwitchEvent(Switch_v2 switchObject, String event, float flag) {
        switch (event) {
            case "activate":
                if(flag == 1)activate();
                else deactivate();
                break;
        }
    }
}
