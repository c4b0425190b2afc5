/*
 * Draws an on-screen touch controller and turns touches on it into listener actions. It has a
 * movement joystick, a shoot button and a jump button. When both inherited modes, currentShootMode
 * and currentJumpMode, equal 2, presses, drags and releases go to an adjust mode that moves the
 * controls instead of firing them, and saveValuesToStorage keeps the new layout. Otherwise a touch
 * on the joystick moves the inner circle (knob). Each update() then rounds the knob's angle and
 * presses the matching direction actions, after releasing the ones pressed for the previous angle.
 * Positions, pointer ids and pressed flags are the state these paths share.
 */
package com.taltavik.gamemanager.controller;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.Vector2;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.hud.HUDHelpPrompts;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;
import com.taltavik.platform.inputmapping.AG2Action;

public class VirtualJoystick extends Controller {
    /**
     * Draw scale for the pressed-state bitmaps; they are scaled about their own centre, so the
     * button grows in place.
     */
    private final float SCALE_PRESSED = 1.2f;
    /**
     * Half-extent multiplier for button hit boxes, adjust-mode highlight boxes and collision
     * spacing; a 100-px-wide bitmap answers to touches up to 75 px either side of its centre.
     */
    private final float TOUCH_SCALE  = 1.5f;
    /**
     * The joystick hit area is much larger than its drawing; a 200-px background circle accepts
     * touches up to 350 px from its centre on each axis.
     */
    private final float TOUCH_SCALE_LRUD  = 3.5f;
    /**
     * Draw scale for both joystick circles; the clamp radius below is taken from the unscaled
     * width.
     */
    private final float INITIAL_SCALE = 1.15f;

    /**
     * Re-entrancy guard for _deallocateClass: set during teardown so a nested call returns at
     * once, cleared when the teardown finishes.
     */
    boolean blockDeallocation = false;
    /**
     * Alpha passed for the knob while no finger holds the joystick; a held knob is drawn at 255.
     */
    private int joystickOpacityWithoutPress = 150;

      /**
       * True from a press inside the joystick area until that pointer lets go; it gates knob
       * dragging and selects the knob's alpha.
       */
      private boolean  pointerPressOnJoyStick;
    private boolean  isJumpPressed;
    private boolean  isShootPressed;
    private Bitmap backgroundCircle;
    private Bitmap innerCircleBitmap;
    private Bitmap jumpBitmap;
    private Bitmap shootBitmap;
    private Bitmap jumpPressedBitmap;
    private Bitmap shootPressedBitmap;
    private Bitmap missileBitmap;
    private Bitmap missilePressedBitmap;
    private Bitmap switchBitmap;
    private Bitmap switchPressedBitmap;
    private Bitmap rideInBitmap;
    private Bitmap rideInPressedBitmap;
    private Bitmap rideOutBitmap;
    private Bitmap rideOutPressedBitmap;
    /**
     * Knob centre: it follows the dragging finger, clamped to radius, and snaps back to
     * outerCirclePosition on release; getRoundedAngle reads the offset between the two.
     */
    private Point innerCirclePosition;
    private Point outerCirclePosition;
    private Point jumpPosition;
    private Point shootPosition;

    /**
     * Half the unscaled background width, set in resetPositions; the knob may move at most this
     * far from the centre.
     */
    private int radius;

    /**
     * Adjust-mode drag flags; each is paired with the pointer id below so only the finger that
     * grabbed a control can move or drop it.
     */
    private  boolean adjustControls_draggingJoystick;
    private  boolean adjustControls_draggingJumpButton;
    private  boolean adjustControls_draggingAttackButton;

    /**
     * On release these are set to distinct negative sentinels.
     */
    private  int adjustControls_pointerID_Joystick;
    private  int adjustControls_pointerID_JumpButton;
    private  int adjustControls_pointerID_AttackButton;

    /**
     * Normal-mode owners of each control. Release code resets the jump and shoot ids to negative
     * sentinels.
     */
    private int jumpPointerID;
    private int shootPointerID;
    private int joystickPointerID;
    /**
     * update() stores the rounded angle before and after firing presses, so the next frame knows
     * which direction actions to release.
     */
    private float joystickPreviousAngle;
    private float joystickCurrentAngle;
    private boolean isFirstLevel;

    /**
     * The order matters: resetPositions reads backgroundCircle's width to set radius, so bitmaps
     * must be loaded before positions.
     */
    public VirtualJoystick(boolean hudPacking) {
        super();
        setType();
        loadBitmaps(hudPacking);
        initPositions();
    }

    @Override
    public void _deallocateClass() {

        // A second call made while teardown is running returns here rather than disposing again.
        if (blockDeallocation) return;
        blockDeallocation = true;

        // Each bitmap is disposed if present, then nulled, so a later call skips it.
        if (backgroundCircle != null) backgroundCircle.dispose();
        backgroundCircle = null;

        if (innerCircleBitmap != null) innerCircleBitmap.dispose();
        innerCircleBitmap = null;

        if (jumpBitmap != null) jumpBitmap.dispose();
        jumpBitmap = null;

        if (jumpPressedBitmap != null) jumpPressedBitmap.dispose();
        jumpPressedBitmap = null;

        if (shootBitmap != null) shootBitmap.dispose();
        shootBitmap = null;

        if (shootPressedBitmap != null) shootPressedBitmap.dispose();
        shootPressedBitmap = null;

        if (missileBitmap != null) missileBitmap.dispose();
        missileBitmap = null;

        if (missilePressedBitmap != null) missilePressedBitmap.dispose();
        missilePressedBitmap = null;

        if (switchBitmap != null) switchBitmap.dispose();
        switchBitmap = null;

        if (switchPressedBitmap != null) switchPressedBitmap.dispose();
        switchPressedBitmap = null;

        if (rideInBitmap != null) rideInBitmap.dispose();
        rideInBitmap = null;

        if (rideInPressedBitmap != null) rideInPressedBitmap.dispose();
        rideInPressedBitmap = null;

        if (rideOutBitmap != null) rideOutBitmap.dispose();
        rideOutBitmap = null;

        if (rideOutPressedBitmap != null) rideOutPressedBitmap.dispose();
        rideOutPressedBitmap = null;

        // Positions are freed through their own _deallocateClass rather than dispose.
        if (outerCirclePosition != null) outerCirclePosition._deallocateClass();
        outerCirclePosition = null;

        if (innerCirclePosition != null) innerCirclePosition._deallocateClass();
        innerCirclePosition = null;

        if (jumpPosition != null) jumpPosition._deallocateClass();
        jumpPosition = null;

        if (shootPosition != null) shootPosition._deallocateClass();
        shootPosition = null;

        // The superclass is torn down last, after this class's own fields; the guard is then
        // lifted so a later full call can run.
        super._deallocateClass();
        blockDeallocation = false;

    }

    public static void _deallocateStatic() {
    }

    /**
     * Switches to the HUD packing mode only when asked, has BitmapCacher load the joystick assets,
     * then copies its static references into fields. The packing mode is reverted afterwards.
     */
    private void loadBitmaps(boolean hudPacking) {
        if (hudPacking) Bitmap.setCurrentPackingMode(Bitmap.Packing.HUD);


        BitmapCacher.loadVirtualJoyStickAssests();

        backgroundCircle = BitmapCacher.backgroundCircle;

        innerCircleBitmap = BitmapCacher.innerCircleBitmap;

        jumpBitmap = BitmapCacher.jumpBitmap;
        jumpPressedBitmap =  BitmapCacher.jumpPressedBitmap;

        shootBitmap = BitmapCacher.shootBitmap;
        shootPressedBitmap = BitmapCacher.shootPressedBitmap;

        missileBitmap = BitmapCacher.missileBitmap;
        missilePressedBitmap =  BitmapCacher.missilePressedBitmap;

        switchBitmap = BitmapCacher.switchBitmap;
        switchPressedBitmap = BitmapCacher.switchPressedBitmap;

        rideInBitmap =BitmapCacher.rideInBitmap;
        rideInPressedBitmap = BitmapCacher.rideInPressedBitmap;

        rideOutBitmap =BitmapCacher.rideOutBitmap;
        rideOutPressedBitmap = BitmapCacher.rideOutPressedBitmap;

        // Undoes the packing-mode change so later loads use the earlier mode.
        Bitmap.revertToPreviousPackingMode();
    }

    private void initPositions(){
        // Defaults first, then any stored overrides, then the knob is re-centred.
        resetPositions();

        fillValuesFromStorage();

        // resetPositions already placed the knob, but before stored coordinates could move the
        // outer circle; copying again keeps the knob centred on the restored joystick.
        innerCirclePosition = new Point(outerCirclePosition);
    }

    @Override
    public void resetPositions() {
        // The joystick x is a fixed 187 px, while the other coordinates scale with the screen. On
        // 1920x1080 the joystick sits at (187, 864), jump at (1762.56, 961.2) and shoot at
        // (1418.88, 961.2).
        outerCirclePosition = new Point(187, GameManager.screenHeight * .80f);

        jumpPosition = new Point(GameManager.screenWidth*.918f, GameManager.screenHeight*.89f);

        shootPosition = new Point(GameManager.screenWidth*.739f, GameManager.screenHeight*.89f);

        // A fresh copy, so moving the knob later does not move the outer circle's Point.
        innerCirclePosition = new Point(outerCirclePosition);

        // Taken from the unscaled width, so a 200-px bitmap gives radius 100 while the circle is
        // drawn 230 px wide at INITIAL_SCALE.
        radius = (int) (backgroundCircle.getWidth() / 2);

    }

    /**
     * Overrides each default coordinate with its stored value. A missing key yields the default
     * "0.0f", which Float.parseFloat reads as 0. Zero means "keep the default", so each axis is
     * restored independently, and a coordinate saved as exactly 0 is not restored. Malformed
     * stored text makes parseFloat throw NumberFormatException.
     */
    private void fillValuesFromStorage() {
        float tempoutercirclePositionX = Float.parseFloat(Storage.readData("outerCirclePositionX", "0.0f"));
        if (tempoutercirclePositionX != 0) {
            outerCirclePosition.x = tempoutercirclePositionX;
        }

        float tempOuterCirclePositionY = Float.parseFloat(Storage.readData("outerCirclePositionY", "0.0f"));
        if (tempOuterCirclePositionY != 0) {
            outerCirclePosition.y = tempOuterCirclePositionY;
        }

        float tempJumpPositionX = Float.parseFloat(Storage.readData("jumpPositionX", "0.0f"));
        if (tempJumpPositionX != 0) {
            jumpPosition.x = tempJumpPositionX;
        }

        float tempJumpPositionY = Float.parseFloat(Storage.readData("jumpPositionY", "0.0f"));
        if (tempJumpPositionY != 0) {
            jumpPosition.y = tempJumpPositionY;
        }

        float tempShootPositionX = Float.parseFloat(Storage.readData("shootPositionX", "0.0f"));
        if (tempShootPositionX != 0) {
            shootPosition.x = tempShootPositionX;
        }

        float tempShootPositionY = Float.parseFloat(Storage.readData("shootPositionY", "0.0f"));
        if (tempShootPositionY != 0) {
            shootPosition.y = tempShootPositionY;
        }
    }

    @Override
    public void readValuesFromStorage() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        // Drawing order sets layering: joystick first, then shoot, then jump on top.
        drawLRUDBitmaps(polygonSpriteBatch);
        checkShootPaint(polygonSpriteBatch);
        checkJumpPaint(polygonSpriteBatch);

    }

    /**
     * Draws the shoot slot. Mode 3 shows the switch-weapon bitmap with no help prompt; any other
     * mode shows the shoot bitmap and its prompt. The pressed flag picks the enlarged pressed art
     * in either case.
     */
    public void checkShootPaint(PolygonSpriteBatch polygonSpriteBatch){
        // both modes 2: controls are being repositioned, highlight the touch area
        if (currentShootMode == 2 && currentJumpMode == 2) {
            // A white box at alpha 150 covering the same TOUCH_SCALE area the press and collision
            // code use.
            Bitmap.fillColor(polygonSpriteBatch, shootPosition.x - shootBitmap.getWidth() / 2 * TOUCH_SCALE, shootPosition.y - shootBitmap.getHeight() / 2 * TOUCH_SCALE, shootBitmap.getWidth() * TOUCH_SCALE, shootBitmap.getHeight() * TOUCH_SCALE, 255, 255, 255, 150);
        }

        if (currentShootMode != 3) {
            //  shoot bitmap
            HUDHelpPrompts.paintShoot(polygonSpriteBatch, shootPosition);

            if (isShootPressed) {

                // Position minus half size centres the bitmap on shootPosition; the origin at half
                // size makes SCALE_PRESSED grow it about that centre.
                Bitmap.drawBitmap(polygonSpriteBatch, shootPressedBitmap, shootPosition.x - shootPressedBitmap.getWidth() / 2, shootPosition.y - shootPressedBitmap.getHeight() / 2, shootPressedBitmap.getWidth() / 2, shootPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);


            } else {

                Bitmap.drawBitmap(polygonSpriteBatch, shootBitmap, shootPosition.x - shootBitmap.getWidth() / 2, shootPosition.y - shootBitmap.getHeight() / 2);

            }

        } else {
            // Switching weapon
            if (isShootPressed) {

                Bitmap.drawBitmap(polygonSpriteBatch, switchPressedBitmap, shootPosition.x - switchPressedBitmap.getWidth() / 2, shootPosition.y - switchPressedBitmap.getHeight() / 2, switchPressedBitmap.getWidth() / 2, switchPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);

            } else {

                Bitmap.drawBitmap(polygonSpriteBatch,switchBitmap,shootPosition.x-switchBitmap.getWidth()/2,shootPosition.y-switchBitmap.getHeight()/2);

            }


        }
    }

    /**
     * Draws the jump slot by currentJumpMode. Modes 1 and 2 show jump with its help prompt, 4 the
     * missile, 5 ride-in and 6 ride-out. Any other mode, including 3, draws nothing here apart
     * from the adjust-mode highlight.
     */
    private void checkJumpPaint(PolygonSpriteBatch polygonSpriteBatch){
        if (currentShootMode == 2 && currentJumpMode == 2) {
            Bitmap.fillColor(polygonSpriteBatch, jumpPosition.x - jumpBitmap.getWidth() / 2 * TOUCH_SCALE, jumpPosition.y - jumpBitmap.getHeight() / 2 * TOUCH_SCALE, jumpBitmap.getWidth() * TOUCH_SCALE, jumpBitmap.getHeight() * TOUCH_SCALE, 255, 255, 255, 150);
        }

        switch (currentJumpMode) {
            case 1:
            case 2:
                //  jump bitmap

                HUDHelpPrompts.paintJump(polygonSpriteBatch, jumpPosition);

                if (isJumpPressed) {
                    Bitmap.drawBitmap(polygonSpriteBatch, jumpPressedBitmap, jumpPosition.x - jumpPressedBitmap.getWidth() / 2, jumpPosition.y - jumpPressedBitmap.getHeight() / 2, jumpPressedBitmap.getWidth() / 2, jumpPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);
                } else {
                    Bitmap.drawBitmap(polygonSpriteBatch, jumpBitmap, jumpPosition.x - jumpBitmap.getWidth() / 2, jumpPosition.y - jumpBitmap.getHeight() / 2);
                }

                break;
            case 4:
                // Missile bitmap

                if (isJumpPressed) {
                    Bitmap.drawBitmap(polygonSpriteBatch, missilePressedBitmap, jumpPosition.x - missilePressedBitmap.getWidth() / 2, jumpPosition.y - missilePressedBitmap.getHeight() / 2, missilePressedBitmap.getWidth() / 2, missilePressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);
                } else {
                    Bitmap.drawBitmap(polygonSpriteBatch, missileBitmap, jumpPosition.x - missileBitmap.getWidth() / 2, jumpPosition.y - missileBitmap.getHeight() / 2);
                }

                break;
            case 5:



                if (isJumpPressed) {
                    Bitmap.drawBitmap(polygonSpriteBatch, rideInPressedBitmap, jumpPosition.x - rideInPressedBitmap.getWidth() / 2, jumpPosition.y - rideInPressedBitmap.getHeight() / 2, rideInPressedBitmap.getWidth() / 2, rideInPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);
                } else {
                    Bitmap.drawBitmap(polygonSpriteBatch, rideInBitmap, jumpPosition.x - rideInBitmap.getWidth() / 2, jumpPosition.y - rideInBitmap.getHeight() / 2);

                }

                break;
            case 6:



                if (isJumpPressed) {
                    Bitmap.drawBitmap(polygonSpriteBatch, rideOutPressedBitmap, jumpPosition.x - rideOutPressedBitmap.getWidth() / 2, jumpPosition.y - rideOutPressedBitmap.getHeight() / 2, rideOutPressedBitmap.getWidth() / 2, rideOutPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);
                } else {
                    Bitmap.drawBitmap(polygonSpriteBatch, rideOutBitmap, jumpPosition.x - rideOutBitmap.getWidth() / 2, jumpPosition.y - rideOutBitmap.getHeight() / 2);

                }

                break;
        }
    }

    private void drawLRUDBitmaps(PolygonSpriteBatch polygonSpriteBatch){
        // Debug overlay values are only pushed when gameplay attributes are shown.
        if (DebugScreenDisplay.showGameplayAttributes) {
            DebugScreenDisplay.addGameplayStat("Controller inner circle ", innerCirclePosition);
            DebugScreenDisplay.addGameplayStat("pointerPressOnJoyStick ", pointerPressOnJoyStick);
        }


        HUDHelpPrompts.paintMove(polygonSpriteBatch, outerCirclePosition);
        // The background circle is always drawn, centred on outerCirclePosition at INITIAL_SCALE.
        Bitmap.drawBitmap(polygonSpriteBatch, backgroundCircle, outerCirclePosition.x - backgroundCircle.getWidth() / 2, outerCirclePosition.y - backgroundCircle.getHeight() / 2, backgroundCircle.getWidth() / 2, backgroundCircle.getHeight() / 2, 0, INITIAL_SCALE, INITIAL_SCALE);


        // A held knob is drawn fully opaque; an idle one uses joystickOpacityWithoutPress, with
        // its position truncated to whole pixels.
        if (pointerPressOnJoyStick) {
            Bitmap.drawBitmap(polygonSpriteBatch, innerCircleBitmap, innerCirclePosition.x - innerCircleBitmap.getWidth() / 2, innerCirclePosition.y - innerCircleBitmap.getHeight() / 2, innerCircleBitmap.getWidth() / 2, innerCircleBitmap.getHeight() / 2, 0, INITIAL_SCALE, INITIAL_SCALE, 255.0f);
        } else {
            Bitmap.drawBitmap(polygonSpriteBatch, innerCircleBitmap, (int) innerCirclePosition.x - innerCircleBitmap.getWidth() / 2, (int) innerCirclePosition.y - innerCircleBitmap.getHeight() / 2, innerCircleBitmap.getWidth() / 2, innerCircleBitmap.getHeight() / 2, 0, INITIAL_SCALE, INITIAL_SCALE, joystickOpacityWithoutPress);
        }
    }

    @Override
    public void deallocate() {
        // The listener and both circle positions go into the exception list passed to
        // Deallocator.disposeFields. The pressed flags are cleared afterwards so no button stays
        // drawn as held.
        ArrayList<Object> exceptions = new ArrayList<>();
        exceptions.addElement(listener);
        exceptions.addElement(innerCirclePosition);
        exceptions.addElement(outerCirclePosition);
        Deallocator.disposeFields(this, exceptions, false);
        isJumpPressed = false;
        isShootPressed = false;
    }

    @Override
    public void releaseAll() {
        // Ends every adjust-mode drag and every normal-mode hold. The normal releases notify the
        // listener (jump and all four directions) and the tap-to-hold converter; resetAllButtons
        // then follows.
        releaseAttack_AdjustControls();
        releaseJoystick_AdjustControls();
        releaseJump_AdjustControls();
        releaseJoystick();
        releaseJump();
        releaseShoot();
        if (listener != null)
            listener.resetAllButtons();
    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        // Both modes equal to 2 means the controls are being moved, so touches reposition them
        // instead of firing actions.
        if (currentShootMode == 2 && currentJumpMode == 2)
            adjustPositions_pointerPressed(pointerId,x,y);
        else
            normal_pointerPressed(pointerId,x,y);
    }

    private void normal_pointerPressed(int pointerId, int x, int y) {
        // One touch is tested against the joystick, shoot and jump areas in turn, and each test is
        // independent. A touch inside overlapping areas therefore presses all of them.
        checkForLRUD(pointerId, x, y);


        if (shootPosition != null) {
            if (shootBitmap !=null) {
                // Accepts the touch inside a box centred on the shoot button with TOUCH_SCALE
                // half-extents. Shoot feeds tapToHoldConverter rather than the listener.
                if (x > shootPosition.x - shootBitmap.getHeight() / 2 * TOUCH_SCALE && y > shootPosition.y - shootBitmap.getHeight() / 2 * TOUCH_SCALE && x < shootPosition.x + shootBitmap.getWidth() / 2 * TOUCH_SCALE && y < shootPosition.y + shootBitmap.getHeight() / 2 * TOUCH_SCALE) {
                    HUDHelpPrompts.deactivateShoot();
                    isShootPressed = true;
                    shootPointerID = pointerId;
                    tapToHoldConverter.buttonPressed();
                }
            }
        }

        // Mode 3 draws no jump button, so touches there are ignored.
        if (currentJumpMode == 3) return;

        if (jumpPosition != null) {
            // Same box test as shoot, around jumpPosition; a hit reports JUMP straight to the
            // listener.
            if (x > jumpPosition.x - jumpBitmap.getHeight() / 2 * TOUCH_SCALE && y > jumpPosition.y - jumpBitmap.getHeight() / 2 * TOUCH_SCALE && x < jumpPosition.x + jumpBitmap.getWidth() / 2 * TOUCH_SCALE && y < jumpPosition.y + jumpBitmap.getHeight() / 2 * TOUCH_SCALE) {


                HUDHelpPrompts.deactivateJump();
                isJumpPressed = true;
                jumpPointerID = pointerId;

                if (listener != null)
                    listener.buttonPressed(AG2Action.JUMP);
            }


        }

    }

    private void checkForLRUD(int pointerId, int x, int y) {

        isFirstLevel = false;

        if (outerCirclePosition!=null) {
            if (backgroundCircle!=null) {
                // Inside the enlarged joystick box the pointer takes ownership.
                if (x > outerCirclePosition.x - backgroundCircle.getHeight() / 2 * TOUCH_SCALE_LRUD && y > outerCirclePosition.y - backgroundCircle.getHeight() / 2 * TOUCH_SCALE_LRUD && x < outerCirclePosition.x + backgroundCircle.getWidth() / 2 * TOUCH_SCALE_LRUD && y < outerCirclePosition.y + backgroundCircle.getHeight() / 2 * TOUCH_SCALE_LRUD) {
                    HUDHelpPrompts.deactivateMove();
                    pointerPressOnJoyStick = true;
                    joystickPointerID = pointerId;
                    // The drag handler runs at once, so the knob jumps to the touch point on the
                    // press itself rather than waiting for the first move.
                    pointerDragged(pointerId, x, y);
                }
            }
        }
    }

    @Override
    public void pointerDragged(int pointerId, int x, int y) {
        
        // Only the pointer that started on the joystick moves the knob; other fingers' drags are
        // ignored in normal mode.
        if (currentShootMode == 2 && currentJumpMode == 2) {
            adjustPositions_pointerDragged(pointerId, x, y);
        } else if (pointerPressOnJoyStick && pointerId == joystickPointerID) {

            if (outerCirclePosition != null) {
                // Offset from the joystick centre to the finger; its length is capped at radius,
                // and the knob is placed along its direction. With radius 100, a finger at
                // (+30,+40) gives m=2500, so c=50 and the knob sits under the finger. A finger at
                // (+120,+160) gives m=40000, so c=100, and the unit vector (0.6,0.8) puts the knob
                // at (+60,+80).
                final Vector2 differnceVector = Vector2.getdiffernceVector(outerCirclePosition.x, outerCirclePosition.y, x, y);
                float m = differnceVector.getSquaredMagnitude();
                float c;
                // clamp the inner circle to the joystick radius
                if (m < (radius * radius)) {
                    c = (float) Math.sqrt(m);
                } else {
                    c = (float) radius;
                }

                differnceVector.selfNormalize();
                innerCirclePosition.x = outerCirclePosition.x + (c * differnceVector.x);
                innerCirclePosition.y = outerCirclePosition.y + (c * differnceVector.y);
            }
        }


    }

    @Override
    public void pointerReleased(int pointerId, int x, int y) {
        // Uses the same mode test as pressPressed, so adjust-mode drags end through the adjust
        // handler.
        if (currentShootMode==2 && currentJumpMode == 2)
            adjustPositions_pointerReleased(pointerId,x,y);
        else
            normal_pointerReleased(pointerId,x,y);
    }

    private void normal_pointerReleased(int pointerId, int x, int y) {
        // The joystick claim is checked first; a pointer that owns the joystick does not also
        // release shoot here.
        if (pointerId == joystickPointerID && pointerPressOnJoyStick) {
            releaseJoystick();
        }else {
            if (isShootPressed && pointerId == shootPointerID) {
                releaseShoot();
            }
        }
        // In mode 3 jump presses were never accepted, so jump releases are skipped too.
        if (currentJumpMode == 3) return;

        // Jump is checked apart from the joystick and shoot, so one pointer may end a jump hold
        // alongside either.
        if (isJumpPressed && pointerId == jumpPointerID) {
            releaseJump();
        }
    }

    private void releaseShoot() {
        // The pressed flag is cleared as well, so a stale id alone never counts as a hold.
        isShootPressed = false;
        shootPointerID = -299;
        tapToHoldConverter.buttonReleased();
    }

    private void releaseJump() {
        isJumpPressed = false;
        jumpPointerID = -99;
        if (listener != null)
            listener.buttonReleased(AG2Action.JUMP);
    }

    /**
     * Re-centres the knob and releases all four directions whatever was pressed, so the listener
     * ends with no direction held.
     */
    private void releaseJoystick() {
        pointerPressOnJoyStick = false;
        innerCirclePosition.x = (outerCirclePosition.x);
        innerCirclePosition.y = (outerCirclePosition.y);

        if (listener != null) {
            listener.buttonReleased(AG2Action.DOWN);
            listener.buttonReleased(AG2Action.UP);
            listener.buttonReleased(AG2Action.RIGHT);
            listener.buttonReleased(AG2Action.LEFT);
        }
    }

    /**
     * Angle at which the joystick is dragged, rounded to 8 directions if the listener needs diagonals, else to 4.
     */
    public float getRoundedAngle(){
        // The two special cases remap a helper result of 360 to 180 when the knob lies left of the
        // centre, and a result of 270 to 90 when the knob's y is smaller than the centre's.
        final float angle = (float) Utility.getAngleOfLineWithHorizontal(outerCirclePosition, innerCirclePosition);
        if (angle == 360) {
            if (outerCirclePosition.x > innerCirclePosition.x)
                return 180;
        }
        if (angle ==270) {
         if (innerCirclePosition.y < outerCirclePosition.y)
             return 90;
        }
        final int numberOfSides = (listener != null && listener.diagonalsNeeded()) ? 8 : 4;
        // Integer division gives 45 for eight sides and 90 for four.
        float unitAngle = 360 / numberOfSides;

        // Angle 0 is returned unchanged and matches none of the direction checks, so update
        // presses nothing for it.
        if(angle==0)return angle;
        // Adding half a sector before truncating rounds to the nearest sector. With eight sides,
        // 100 becomes 122.5; 122.5/45 truncates to 2, so the result is 90 (up). With four sides,
        // 100+45=145, and 145/90 gives index 1, again 90.
        int index = (int) (Utility.wrapAngle(angle+unitAngle/2.0f)/unitAngle);
        final float roundedAngle = index *unitAngle;
        // Index 0 is reported as 360, so "right" is always 360. For example, 350 with eight sides
        // becomes 372.5, wraps to 12.5 and gives index 0, so the result is 360.
        return  (roundedAngle==0)?360:roundedAngle;
    }

    /**
     * The direction checks compare exact rounded values: right is 360, never 0, and diagonals
     * exist only when getRoundedAngle used eight sectors.
     */
    public boolean isJoystickDraggedDownRight(float angle) {
        return angle == 315;
    }

    public boolean isJoystickDraggedRight(float angle) {
        return angle == 360;
    }

    public boolean isJoystickDraggedUpRight(float angle) {
        return angle == 45;
    }

    public boolean isJoystickDraggedUp(float angle) {
        return angle == 90;
    }

    public boolean isJoystickDraggedUpLeft(float angle) {
        return angle == 135;
    }

    public boolean isJoystickDraggedLeft(float angle) {
        return angle == 180;
    }

    public boolean isJoystickDraggedDownLeft(float angle) {
        return angle == 225;
    }

    public boolean isJoystickDraggedDown(float angle) {
        return angle == 270;
    }

    @Override
    public void update() {
        // Skipped when either mode is 2, so the joystick fires no directions while controls are
        // being arranged.
        if (currentShootMode != 2 && currentJumpMode != 2){
            joystickCurrentAngle = getRoundedAngle();
            // Each direction release-and-press pair releases the previous frame's actions before
            // pressing the current ones. This runs every update, so an unchanged direction gets
            // release then press of the same actions each frame.
            checkAngleJoystickPressed();
            joystickPreviousAngle = getRoundedAngle();
        }
    }

    /**
     * Straight directions press one action and diagonals press two; an angle matching no direction
     * fires nothing, not even releases.
     */
    private void checkAngleJoystickPressed() {
        if (listener!=null){
            if (isJoystickDraggedDown(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.DOWN);
            } else if (isJoystickDraggedUp(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.UP);
            } else if (isJoystickDraggedRight(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.RIGHT);
            } else if (isJoystickDraggedLeft(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.LEFT);
            } else if (isJoystickDraggedUpRight(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.UP);
                listener.buttonPressed(AG2Action.RIGHT);
            } else if (isJoystickDraggedUpLeft(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.UP);
                listener.buttonPressed(AG2Action.LEFT);
            } else if (isJoystickDraggedDownRight(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.DOWN);
                listener.buttonPressed(AG2Action.RIGHT);
            } else if (isJoystickDraggedDownLeft(joystickCurrentAngle)) {
                checkAngleJoystickReleased();
                listener.buttonPressed(AG2Action.DOWN);
                listener.buttonPressed(AG2Action.LEFT);
            }
        }
    }

    /**
     * Releases whatever joystickPreviousAngle pressed, mirroring the press table, so switching
     * from up-right to up ends RIGHT while UP is pressed again.
     */
    private void checkAngleJoystickReleased() {
        if (listener != null) {
            if (isJoystickDraggedDown(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.DOWN);
            } else if (isJoystickDraggedUp(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.UP);
            } else if (isJoystickDraggedRight(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.RIGHT);
            } else if (isJoystickDraggedLeft(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.LEFT);
            } else if (isJoystickDraggedUpRight(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.UP);
                listener.buttonReleased(AG2Action.RIGHT);
            } else if (isJoystickDraggedUpLeft(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.UP);
                listener.buttonReleased(AG2Action.LEFT);
            } else if (isJoystickDraggedDownRight(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.DOWN);
                listener.buttonReleased(AG2Action.RIGHT);
            } else if (isJoystickDraggedDownLeft(joystickPreviousAngle)) {
                listener.buttonReleased(AG2Action.DOWN);
                listener.buttonReleased(AG2Action.LEFT);
            }
        }
    }

    @Override
    public void keyPressed(int k) {

    }

    @Override
    public void keyReleased(int k) {

    }

    //------------------------------
    //     adjust control methods
    //------------------------------

    private void adjustPositions_pointerPressed(int pointerId,int x,int y){
        // Grabs at most one control per press, trying jump, then shoot, then the joystick; a touch
        // over overlapping controls picks the first in that order.
        if (isPointInsideBitmap(jumpBitmap  ,jumpPosition,x,y))  {adjustControls_draggingJumpButton   = true;  adjustControls_pointerID_JumpButton   = pointerId; }
        else if (isPointInsideBitmap(shootBitmap,shootPosition,x,y)) {adjustControls_draggingAttackButton = true;  adjustControls_pointerID_AttackButton = pointerId;}
        else if (isPointInsideBitmap(backgroundCircle,outerCirclePosition,x,y)) {adjustControls_draggingJoystick = true;  adjustControls_pointerID_Joystick = pointerId; }
       
    }

    /**
     * Pushes second out of first's TOUCH_SCALE box along whichever axis separates them more, until
     * the two boxes just touch. Example: both 100 px wide, level, first.x=500 and second.x=450.
     * Then |dy|=0 is below |dx|=50, so the x axis is used; 500-75=425 is less than 450+75=525, so
     * second.x becomes 500-75-75=350.
     */
    void detectAndResolveCollision(Point first,Point second,Bitmap firstBitmap,Bitmap secondBitmap){
        // first is being dragged by finger, second is moved to resolve collision
       
        if (Math.abs(first.y-second.y)< Math.abs(first.x-second.x)) {
            // adjust x coords
          
            if (first.x > second.x && (first.x- firstBitmap.getWidth()/2* TOUCH_SCALE) < second.x + (secondBitmap.getWidth() / 2 * (TOUCH_SCALE))) {
                second.x = first.x- (firstBitmap.getWidth()/2* TOUCH_SCALE)-(secondBitmap.getWidth() / 2 * (TOUCH_SCALE));
            }
            // Mirror case: second lies to the right and is pushed to first.x plus both
            // half-extents.
            if (first.x < second.x && (first.x + firstBitmap.getWidth()/2* TOUCH_SCALE) > (second.x - (secondBitmap.getWidth() / 2 * (TOUCH_SCALE)))) {
                second.x = first.x+ (firstBitmap.getWidth()/2* TOUCH_SCALE)+( secondBitmap.getWidth() / 2 * (TOUCH_SCALE));
            }
        } else {
            // adjust y coords
            if (first.y> second.y && (first.y-firstBitmap.getHeight()/2*TOUCH_SCALE) < (second.y + secondBitmap.getHeight()/2*TOUCH_SCALE)) {
                // Vertical pushes use heights and follow the same rule: second ends flush above or
                // below first.
                second.y = first.y-(firstBitmap.getHeight()/2* TOUCH_SCALE)-( secondBitmap.getHeight() / 2 * (TOUCH_SCALE));
            }
            if (first.y< second.y && (first.y + firstBitmap.getHeight()/2* TOUCH_SCALE) > (second.y-(secondBitmap.getHeight() / 2 * (TOUCH_SCALE)))) {
                second.y = first.y+(firstBitmap.getHeight()/2* TOUCH_SCALE)+( secondBitmap.getHeight() / 2 * (TOUCH_SCALE));
            }
        }
    }

    private void adjustPositions_pointerDragged(int pointerId,int x,int y){
        
        if (adjustControls_draggingAttackButton && adjustControls_pointerID_AttackButton == pointerId) { 
            
            // The button centre follows the finger, then the other button is pushed clear; the
            // joystick takes no part in collision checks.
            shootPosition.x = x;  shootPosition.y = y;
            detectAndResolveCollision(shootPosition, jumpPosition, shootBitmap, jumpBitmap);
        }
        else if (adjustControls_draggingJumpButton && adjustControls_pointerID_JumpButton == pointerId) {
           
            jumpPosition.x = x;
            jumpPosition.y = y;

            detectAndResolveCollision(jumpPosition,shootPosition,jumpBitmap,shootBitmap);
        }
        else if (adjustControls_draggingJoystick && adjustControls_pointerID_Joystick == pointerId) {
           
            // Moving the joystick moves both circles, keeping the knob centred on the new spot.
            outerCirclePosition.x = x; outerCirclePosition.y = y;
            innerCirclePosition.x = x; innerCirclePosition.y = y; 
        }
    }

    private void adjustPositions_pointerReleased(int pointerId,int x,int y){
        // Only the finger that grabbed a control can drop it; other fingers' releases are ignored.
        if (adjustControls_draggingAttackButton &&    adjustControls_pointerID_AttackButton == pointerId)  {releaseAttack_AdjustControls(); } 
        else if (adjustControls_draggingJumpButton && adjustControls_pointerID_JumpButton == pointerId)    {releaseJump_AdjustControls(); }
        else if (adjustControls_draggingJoystick &&   adjustControls_pointerID_Joystick == pointerId)     {releaseJoystick_AdjustControls(); }
        
    }

    private void releaseJoystick_AdjustControls(){
        adjustControls_draggingJoystick  =false;
        // Each adjust release also writes a different negative sentinel id.
        adjustControls_pointerID_Joystick=-675;
    }

    private void releaseJump_AdjustControls(){ 
        adjustControls_draggingJumpButton=false;
        adjustControls_pointerID_JumpButton =-984;
    }

    private void releaseAttack_AdjustControls(){
        adjustControls_draggingAttackButton=false;
        adjustControls_pointerID_AttackButton=-546;
    }

    //------------------------------


    @Override
    public void saveValuesToStorage() {
        // Writes the current coordinates as float text under the keys fillValuesFromStorage reads,
        // so a layout moved in adjust mode survives restarts. A coordinate of exactly 0 is saved
        // but not restored.
        Storage.saveData("outerCirclePositionX", outerCirclePosition.x + "");
        Storage.saveData("outerCirclePositionY", outerCirclePosition.y + "");
        Storage.saveData("jumpPositionX", jumpPosition.x + "");
        Storage.saveData("jumpPositionY", jumpPosition.y + "");
        Storage.saveData("shootPositionX", shootPosition.x + "");
        Storage.saveData("shootPositionY", shootPosition.y + "");
    }

    @Override
    public void forceRelease() {
        // Ends normal-mode holds only, with their listener and converter notifications; adjust
        // drags and resetAllButtons are left alone.
        releaseJoystick();
        releaseShoot();
        releaseJump();
    }

    @Override
    public void setType() {
        // Sets the inherited type field; the constructor calls this first.
        type = 3;
    }

}
