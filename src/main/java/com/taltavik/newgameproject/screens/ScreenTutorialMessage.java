/*
 * Shows a tutorial hint popup on the GUI layer: a Spine skeleton plays a pop-up animation, and a
 * list of message units is drawn relative to the skeleton's "shake" bone. Callers hand in two unit
 * lists through set(), one for controller input and one for keyboard/mouse input. Both lists
 * update each frame, but only the one matching the most recent input device is painted. A UID
 * passed to set() stops the same hint from restarting, and set() also forces the primary player's
 * input actions to the ones given.
 */
package com.taltavik.newgameproject.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.TutorialMessage;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.AG2Action;

public class ScreenTutorialMessage extends Screen
{

    /**
     * Loaded once in the constructor and reused for every popup. init() rewinds it to "popUp" each
     * time a new hint is set.
     */
    private SpineSkeleton animation;


    /**
     * Keyboard/Mouse input tips
     */
    private ArrayList<TutorialMessage.ITutorialMessageUnit> keyboardList;
    /**
     * Controller Input tips
     */
    private ArrayList<TutorialMessage.ITutorialMessageUnit> controllerList;

    /**
     * Starts at 0 by Java's default, so a first set() call with UID 0 is ignored as a repeat.
     */
    private int currentUID;
    /**
     * The message units are drawn at this bone's world position each frame, so they move with
     * whatever motion the animation gives the bone.
     */
    private Bone shakeBone;

    /**
     * Anchor for the skeleton as fractions of screen size. For example, on a 1920x1080 screen it
     * sits at 460.8, 950.4. The values are fixed when the instance is created.
     */
    float posX = GameManager.screenWidth * 0.24f;
    float posY = GameManager.screenHeight * 0.88f;

    public ScreenTutorialMessage(int id, GameView parent)
    {
        super(id, parent);
        controllerList = null;
        // The skeleton resources are loaded at scale 0.49. The bone lookup on the next line needs
        // the skeleton to already exist.
        animation = new SpineSkeleton(this,new SkeletonResources("Images/GUI/GamePlayView/tutorialImages/anim",0.49f));
        shakeBone = animation.skeleton.findBone("shake");
    }

    public static void _initStatic() {
    }

    @Override
    public void initScreen() {
    }

    @Override
    public void updateScreen() {
        // Updating and painting run while either list is set; set() assigns both together.
        if(controllerList != null || keyboardList != null)
        {
            if(controllerList != null) updateList(controllerList);
            if(keyboardList != null) updateList(keyboardList);
            // The animation advances only while a hint is active, so it stays frozen between
            // hints.
            animation.updateFrame();
        }
    }

    /**
     * Update all the ITutorialMessageUnit entries of the list
     * @param list
     */
    private void updateList(ArrayList<TutorialMessage.ITutorialMessageUnit> list)
    {
        Iterator<TutorialMessage.ITutorialMessageUnit> ite = list.getIterator();
        while(ite.moveNext())
        {
            ite.currentElement().update();
        }
    }


    @Override
    public void paintScreen(PolygonSpriteBatch polygonSpriteBatch)
    {

    }

    @Override
    public void paintScreenGUI(PolygonSpriteBatch polygonSpriteBatch)
    {
        // Matches the update condition, so nothing is painted once both lists are null.
        if(keyboardList == null && controllerList == null) return;

        SpineSkeleton.paint(polygonSpriteBatch, animation.skeleton);
        // The bone position is read after the skeleton paints, so the units use the current
        // frame's bone world coordinates.
        float currentX = shakeBone.getWorldX();
        float currentY = shakeBone.getWorldY();

        // Only one list is drawn. A null list for the active device draws just the skeleton,
        // because paintList returns early.
        if(GameGDX.isLatestInputKeyboardMouse)
        {
            //Means we are using Mouse and Keyboard
            paintList(polygonSpriteBatch, currentX, currentY,keyboardList);
        }
        else
        {
            paintList(polygonSpriteBatch, currentX, currentY, controllerList);
        }
    }

    /**
     * Paint all the ITutorialMessageUnit one by one
     * @param list
     */
    private void paintList(PolygonSpriteBatch polygonSpriteBatch, float bx1,float by1, ArrayList<TutorialMessage.ITutorialMessageUnit> list)
    {
        if(list == null) return;
        //Paint from front-to-back
        Iterator<TutorialMessage.ITutorialMessageUnit> ite = list.getIterator();
        while(ite.moveNext())
        {
            ite.currentElement().paint(polygonSpriteBatch, bx1,by1);
        }
    }

    @Override
    public void enter() { }

    @Override
    public void exit() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void keyPressed(int i) { }

    @Override
    public void keyReleased(int i) { }

    @Override
    public void keyRepeated(int i) { }

    @Override
    public void onBackKey() { }

    @Override
    public void pointerPressed(int i, int i1, int i2) { }

    @Override
    public void pointerDragged(int i, int i1, int i2) { }

    @Override
    public void pointerReleased(int i, int i1, int i2) { }

    @Override
    public void userInputReceived(String s) { }

    @Override
    public void userSelectionReceived(int i, int i1, String[] strings) { }

    @Override
    public void handleSwipe(int i, int i1) { }

    /**
     * Places the skeleton and starts "popUp" without looping. The single updateFrame poses it
     * before the next paint, so the popup does not show for one frame in its default pose.
     */
    private void init()
    {
        animation.skeleton.setPosition(posX,posY);
        animation.setAnimation("popUp",false);
        animation.updateFrame();
    }

    /**
     * Set basic information about the starting of the tutorial
     * @param controllerList
     * @param keyboardList
     */
    public void set(ArrayList<TutorialMessage.ITutorialMessageUnit> controllerList,
                    ArrayList<TutorialMessage.ITutorialMessageUnit> keyboardList,int UID, AG2Action[] inputActions)
    {
        // A repeated UID is ignored so the same trigger never restarts the popup, and nothing
        // changes while the camera is under manual control. The popup animation restarts only when
        // at least one list is given.
        if(UID == currentUID || CameraController.isManualControl()) return;
        // The forced input actions are applied before the lists change, and they are applied even
        // when both lists are null. A call with two nulls and a new UID clears the popup but still
        // sets the forced actions.
        ViewGameplay.playerQuery.getPrimaryPlayer().setInputActionToForce(inputActions);
        this.controllerList = controllerList;
        this.keyboardList = keyboardList;
        currentUID = UID;
        // With both lists null, the hint is cleared: updateScreen and paintScreenGUI then do
        // nothing.
        if(this.controllerList != null || this.keyboardList != null) init();
    }

    @Override
    public void deallocate() {
        // Field cleanup is handed to Deallocator, which works on this instance's fields.
        Deallocator.disposeFields(this, null, false);
    }
}
