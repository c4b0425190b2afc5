/*
 * Keeps help-prompt state in static fields shared across the game: four prompt bitmaps and four
 * show flags. init prepares the prompts and leaves the change-gun prompt hidden. The activate and
 * deactivate methods each flip one flag, and each paint method checks its own flag. Either
 * _deallocateStatic or deallocate disposes the bitmaps and leaves them null.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;

public class HUDHelpPrompts {
    private static final int CHANGE_GUN_OFFSET = 70;
    private static final int JUMP_SHOOT_OFFSET = 130;
    private static final int MOVE_OFFSET = 160;
    private static Bitmap changeGun;
    private static Bitmap jump;
    private static Bitmap shoot;
    private static Bitmap move;

    private static boolean showChangeGun;
    private static boolean showJump;
    private static boolean showShoot;
    private static boolean showMove;

    /**
     * Re-entry guard for _deallocateClass.
     */
    boolean blockDeallocation =false;

    public static void _deallocateStatic(){
        // The null checks let teardown run twice, or before init, without failing on a missing
        // bitmap.
        HUDHelpPrompts.setFlags(false);
        if(changeGun!=null){
            changeGun.dispose();
        }
        changeGun = null;

        if(jump!=null){
            jump.dispose();
        }
        jump = null;

        if(shoot!=null){
            shoot.dispose();
        }
        shoot = null;

        if(move!=null){
            move.dispose();
        }
        move = null;

    }

    public static void init() {
        HUDHelpPrompts.loadImages();
        HUDHelpPrompts.setFlags(true);

        // This runs after setFlags(true), so the change-gun prompt always starts hidden until
        // activateChangeGun is called.
        deactivateChangeGun();
    }

    public static void paintChangeGun(PolygonSpriteBatch pbp, float x, float y) {
        if(showChangeGun) {


        }

    }

    public static void paintJump(PolygonSpriteBatch pbp, Point point) {
        if (showJump) {

        }
    }

    public static void paintShoot(PolygonSpriteBatch pbp, Point point) {
        if (showShoot) {

        }

    }

    public static void paintMove(PolygonSpriteBatch pbp, Point currentPoint) {
        if (showMove) {

        }

    }

    private static void setFlags(boolean value) {

    }

    private static void loadImages() {

    }

    public static void activateChangeGun() {
        showChangeGun = true;
    }

    public static void deactivateChangeGun(){
        showChangeGun = false;
    }

    public static void deactivateShoot() {
        showShoot = false;
    }

    public static void deactivateJump() {
        showJump = false;
    }

    public static void deactivateMove() {
        showMove = false;
    }

    public static void deallocate() {


        // Disposes all four bitmaps before nulling any; it ends in the same state as
        // _deallocateStatic.
        HUDHelpPrompts.setFlags(false);
        if(changeGun!=null){
            changeGun.dispose();
        }

        if(jump!=null){
            jump.dispose();
        }

        if(shoot!=null){
            shoot.dispose();
        }

        if(move!=null){
            move.dispose();
        }

        changeGun = null;
        jump = null;
        shoot = null;
        move = null;

    }


    public void _deallocateClass(){
        // The guard stops a nested call from running teardown twice, and the flag is cleared again
        // on the way out.
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        blockDeallocation = false;

    }

}
