/*
 * Turns touch input into game actions through an on-screen directional pad and two action buttons,
 * and also lets the player drag those controls to new places. Every pointer event is routed by
 * mode: when both currentJumpMode and currentShootMode are 2, touches move the pad and buttons;
 * otherwise they press arrows and buttons. Each control records the id of the pointer holding it,
 * so releases and drags reach the right control during multi-touch. Arrow presses and jump go to
 * the listener, while shoot goes to tapToHoldConverter, and paint reads the same press flags and
 * modes to pick bitmaps. Positions are saved to Storage by saveValuesToStorage and read back when
 * the object is built, which must load bitmaps before placing controls because arrow placement
 * uses bitmap sizes.
 */
package com.taltavik.gamemanager.controller;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.hud.HUDHelpPrompts;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;
import com.taltavik.platform.inputmapping.AG2Action;

public class DpadController extends Controller {
    /**
     * Centre of the whole pad: it is the point that is saved, restored and dragged, and
     * setDPadPositions derives the four arrow centres from it.
     */
    private Point CENTER_POSITION;
    private Point leftPosition;     //Dpad
    private Point rightPosition;
    private Point upPosition;
    private Point downPosition;
    /**
     * Pointer slots hold the id of the pointer pressing each control, or that slot's own negative
     * idle value (-399, -499, -599, -699 here; -199 and -299 for jump and shoot), which
     * initPositions, the release methods and deallocate all restore.
     */
    private int leftPointerId;
    private int rightPointerId;
    private int upPointerId;
    private int downPointerId;
    private Bitmap dpadBitmap;
    private Bitmap dpadBitmapPressed;
    private boolean leftPressed;
    private boolean rightPressed;
    private boolean upPressed;
    private boolean downPressed;
    private Bitmap backgroundCircle;

    /**
     * Button positions are centres; hit tests and drawing subtract half the bitmap size to get the
     * top-left corner.
     */
    private Point jumpPosition;         //Jump
    private boolean isJumpPressed;
    private int jumpPointerId;
    private Point shootPosition;        //Shoot
    private boolean isShootPressed;
    private int shootPointerId;

    private Bitmap jumpBitmap;
    private Bitmap jumpPressedBitmap;
    private Bitmap shootBitmap;
    private Bitmap shootPressedBitmap;

    private boolean isFirstLevel;

    private Bitmap switchBitmap;
    private Bitmap switchPressedBitmap;

    private Bitmap missileBitmap;
    private Bitmap missilePressedBitmap;


    private Bitmap rideInBitmap;
    private Bitmap rideInPressedBitmap;

    private Bitmap rideOutBitmap;
    private Bitmap rideOutPressedBitmap;
    /**
     * Half-extent multiplier for the adjust-mode highlight and the button collision push; for an
     * 80-wide bitmap the box reaches 60 either side of the centre, 120 wide in all. The normal
     * press tests use a literal 1.5f with the same effect.
     */
    private final float TOUCH_SCALE = 1.5f;
    /**
     * Pressed jump and shoot-slot bitmaps are drawn 1.2 times larger around their centre; pressed
     * arrows keep scale 1.
     */
    private final float SCALE_PRESSED = 1.2f;
    /**
     * Set while _deallocateClass runs so a nested call returns at once instead of disposing twice.
     */
    boolean blockDeallocation = false;

    public DpadController(boolean loadDirectly) {
        // Order matters: positions read bitmap sizes, so bitmaps must be loaded before
        // initPositions runs.
        setType();
        loadBitmaps(loadDirectly);
        initPositions();
    }

    @Override
    public void _deallocateClass() {
        // Re-entry guard; the flag is cleared again at the end so a later, separate call still
        // works.
        if(blockDeallocation){return;}
        blockDeallocation=true;
        if(CENTER_POSITION != null) {CENTER_POSITION._deallocateClass();}
        CENTER_POSITION = null;
        if(dpadBitmap != null) {dpadBitmap.dispose();}
        dpadBitmap = null;
        if(dpadBitmapPressed != null) {dpadBitmapPressed.dispose();}
        dpadBitmapPressed = null;
        if(backgroundCircle != null) {backgroundCircle.dispose();}
        backgroundCircle = null;
        if(jumpBitmap != null) {jumpBitmap.dispose();}
        jumpBitmap = null;
        if(jumpPressedBitmap != null) {jumpPressedBitmap.dispose();}
        jumpPressedBitmap = null;
        if(shootBitmap != null) {shootBitmap.dispose();}
        shootBitmap = null;
        if(shootPressedBitmap != null) {shootPressedBitmap.dispose();}
        shootPressedBitmap = null;
        if(missileBitmap != null) {missileBitmap.dispose();}
        missileBitmap = null;
        if(missilePressedBitmap != null) {missilePressedBitmap.dispose();}
        missilePressedBitmap = null;

        if(switchBitmap != null) {switchBitmap.dispose();}
        switchBitmap = null;
        if(switchPressedBitmap != null) {switchPressedBitmap.dispose();}
        switchPressedBitmap = null;

        if(rideInBitmap != null) {rideInBitmap.dispose();}
        rideInBitmap = null;
        if(rideInPressedBitmap != null) {rideInPressedBitmap.dispose();}
        rideInPressedBitmap = null;
        if(rideOutBitmap != null) {rideOutBitmap.dispose();}
        rideOutBitmap = null;
        if(rideOutPressedBitmap != null) {rideOutPressedBitmap.dispose();}
        rideOutPressedBitmap = null;
        // The base class is torn down only after this class's own fields are disposed and nulled.
        super._deallocateClass();

        blockDeallocation=false;
    }

    /**
     * No static state to release.
     */
    public static void _deallocateStatic() {
    }

    @Override
    public void setType() {
        // This class reports 2 as its controller type.
        this.type = 2;
    }

    /**
     * Copies the shared bitmaps from BitmapCacher into fields; the HUD packing mode is selected
     * only when loadDirectly is true, and the previous mode is restored at the end.
     */
    private void loadBitmaps(boolean loadDirectly) {
        if (loadDirectly) {
            Bitmap.setCurrentPackingMode(Bitmap.Packing.HUD);
        }

        // Must run before the copies below, because the fields read BitmapCacher's static bitmaps.
        BitmapCacher.loadDpadControlerAssest();

        backgroundCircle = BitmapCacher.d_pad_backgroundCircle;

        dpadBitmap = BitmapCacher.d_pad_dpadBitmap;
        dpadBitmapPressed = BitmapCacher.d_pad_dpadBitmapPressed;

        jumpBitmap = BitmapCacher.d_pad_jumpBitmap;
        jumpPressedBitmap = BitmapCacher.d_pad_jumpPressedBitmap;

        shootBitmap = BitmapCacher.d_pad_shootBitmap;
        shootPressedBitmap = BitmapCacher.d_pad_shootPressedBitmap;

        missileBitmap = BitmapCacher.d_pad_missileBitmap;
        missilePressedBitmap = BitmapCacher.d_pad_missilePressedBitmap;
        switchBitmap = BitmapCacher.d_pad_switchBitmap;
        switchPressedBitmap = BitmapCacher.d_pad_switchPressedBitmap;

        rideInBitmap = BitmapCacher.d_pad_rideInBitmap;
        rideInPressedBitmap = BitmapCacher.d_pad_rideInPressedBitmap;
        rideOutBitmap = BitmapCacher.d_pad_rideOutBitmap;
        rideOutPressedBitmap = BitmapCacher.d_pad_rideOutPressedBitmap;
        Bitmap.revertToPreviousPackingMode();
    }

    private void initPositions() {
        // Defaults first, then stored overrides, then the arrows are recomputed because the stored
        // centre may differ from the default one that resetPositions used.
        resetPositions();
        fillValuesFromStorage();
        setDPadPositions();

        // Distinct idle values per slot mark that no pointer holds the control.
        jumpPointerId = -199;
        shootPointerId = -299;
        leftPointerId = -399;
        rightPointerId = -499;
        upPointerId = -599;
        downPointerId = -699;
    }

    /**
     * Each arrow sits half a dpad bitmap plus 20% of the circle width from the centre. Example:
     * dpad 60x60 and circle 200 wide give offset 40, so left is at centre.x-70, right at
     * centre.x+70, up at centre.y-70 and down at centre.y+70.
     */
    private void setDPadPositions() {
        float offset = backgroundCircle.getWidth() * 0.2f;
        leftPosition.x = CENTER_POSITION.x - (dpadBitmap.getWidth() / 2) - offset;
        leftPosition.y = CENTER_POSITION.y;

        rightPosition.x = CENTER_POSITION.x + (dpadBitmap.getWidth() / 2) + offset;
        rightPosition.y = CENTER_POSITION.y;

        upPosition.x = CENTER_POSITION.x;
        upPosition.y = CENTER_POSITION.y - (dpadBitmap.getHeight() / 2) - offset;

        downPosition.x = CENTER_POSITION.x;
        downPosition.y = CENTER_POSITION.y + (dpadBitmap.getHeight() / 2) + offset;
    }

    @Override
    public void resetPositions() {
        leftPosition = new Point();           //Dpad
        rightPosition = new Point();
        upPosition = new Point();
        downPosition = new Point();

        // Default pad centre is 187 pixels in x and 84.5% down the screen; on a 1920x1080 screen
        // that is (187, 912.6), with jump at (1762.56, 961.2) and shoot at (1418.88, 961.2).
        CENTER_POSITION = new Point(187, GameManager.screenHeight * 0.845f);

        jumpPosition = new Point(GameManager.screenWidth * 0.918f, GameManager.screenHeight * 0.89f);             //Jump
        shootPosition = new Point(GameManager.screenWidth * 0.739f, GameManager.screenHeight * 0.89f);            //Shoot

        setDPadPositions();
    }

    private void fillValuesFromStorage() {
        // A stored value of zero counts as "not saved", so a coordinate saved as exactly 0 falls
        // back to the default. Float.parseFloat accepts the "0.0f" default because Java allows an
        // f suffix, but a non-numeric stored string throws NumberFormatException, which is not
        // caught here.
        String centerX = Storage.readData("CENTER_POSITIONX", "0.0f");
        float value = Float.parseFloat(centerX);
        if (value != 0) {
            CENTER_POSITION.x = value;
        }
        String centerY = Storage.readData("CENTER_POSITIONY", "0.0f");
        value = Float.parseFloat(centerY);
        if (value != 0) {
            CENTER_POSITION.y = value;
        }
        String jumpX = Storage.readData("jumpPositionX", "0.0f");
        value = Float.parseFloat(jumpX);
        if (value != 0) {
            jumpPosition.x = value;
        }
        String jumpY = Storage.readData("jumpPositionY", "0.0f");
        value = Float.parseFloat(jumpY);
        if (value != 0) {
            jumpPosition.y = value;
        }
        String shootX = Storage.readData("shootPositionX", "0.0f");
        value = Float.parseFloat(shootX);
        if (value != 0) {
            shootPosition.x = value;
        }
        String shootY = Storage.readData("shootPositionY", "0.0f");
        value = Float.parseFloat(shootY);
        if (value != 0) {
            shootPosition.y = value;
        }
    }

    @Override
    public void pointerPressed(int pointerId, int x, int y) {
        // Both modes equal to 2 means layout-adjust mode; the same test picks the handler in
        // pointerDragged and pointerReleased, so a press and its release always take the same
        // path.
        if (currentJumpMode == 2 && currentShootMode == 2) {
            adjustPositions_pointerPressed(pointerId, x, y);
        } else {
            normal_pointerPressed(pointerId, x, y);
        }
    }

    private void checkForLRUD_pointerPressed(int pointerId, int x, int y) {
        CONTROLLER_DIRECTION direction = this.getControllerDirection(x, y);
        if(direction == CONTROLLER_DIRECTION.LEFT)
        {
            // The move prompt is dismissed on any arrow hit, even when the pointer belongs to a
            // button and the press itself is ignored.
            HUDHelpPrompts.deactivateMove();
            // A pointer that already holds shoot or jump never also steers the pad.
            if (shootPointerId != pointerId && jumpPointerId != pointerId) {
                // Only one direction is held at a time: the listener gets releases for all four
                // directions first, then the new press. Example: a finger sliding from LEFT to UP
                // produces DOWN, UP, RIGHT and LEFT releases followed by an UP press.
                releaseDPad();
                leftPointerId = pointerId;
                rightPressed = false;
                leftPressed = true;
                if (listener != null) {
                    listener.buttonPressed(AG2Action.LEFT);
                }
            }

        }
        else if(direction == CONTROLLER_DIRECTION.RIGHT)
        {
            HUDHelpPrompts.deactivateMove();
            if (shootPointerId != pointerId && jumpPointerId != pointerId) {
                releaseDPad();
                rightPointerId = pointerId;
                rightPressed = true;
                leftPressed = false;
                if (listener != null) {
                    listener.buttonPressed(AG2Action.RIGHT);
                }
            }
        }
        else if(direction == CONTROLLER_DIRECTION.UP)
        {
            HUDHelpPrompts.deactivateMove();
            if (shootPointerId != pointerId && jumpPointerId != pointerId) {
                releaseDPad();
                upPointerId = pointerId;
                downPressed = false;
                upPressed = true;
                if (listener != null) {
                    listener.buttonPressed(AG2Action.UP);
                }
            }
        }
        else if(direction == CONTROLLER_DIRECTION.DOWN)
        {
            HUDHelpPrompts.deactivateMove();
            if (shootPointerId != pointerId && jumpPointerId != pointerId) {
                releaseDPad();
                downPointerId = pointerId;
                downPressed = true;
                upPressed = false;
                if (listener != null) {
                    listener.buttonPressed(AG2Action.DOWN);
                }
            }
        }
    }

    // Each arrow's touch area is three times its bitmap size; the first matching arrow wins.
    private CONTROLLER_DIRECTION getControllerDirection(int x , int y)
    {
        // Boxes reach 1.5 bitmap sizes either side of each arrow centre, so neighbouring boxes
        // overlap and the check order (left, right, up, down) decides. Example with a 60-wide dpad
        // and offset 40: the left box spans centre.x-160 to centre.x+20 and the right box spans
        // centre.x-20 to centre.x+160, so a touch exactly at the centre returns LEFT.
        if (leftPosition != null&dpadBitmap != null && x >= leftPosition.x - (dpadBitmap.getWidth() / 2) * 3 && x <= leftPosition.x + (dpadBitmap.getWidth() / 2) * 3
                && y >= leftPosition.y - (dpadBitmap.getHeight() / 2) * 3 && y <= leftPosition.y + (dpadBitmap.getHeight() / 2) * 3) {

            return CONTROLLER_DIRECTION.LEFT;
        }
        if (rightPosition != null&dpadBitmap != null && x >= rightPosition.x - (dpadBitmap.getWidth() / 2) * 3 && x <= rightPosition.x + (dpadBitmap.getWidth() / 2) * 3
                && y >= rightPosition.y - (dpadBitmap.getHeight() / 2) * 3 && y <= rightPosition.y + (dpadBitmap.getHeight() / 2) * 3) {

            return CONTROLLER_DIRECTION.RIGHT;
        }
        if (upPosition != null && dpadBitmap != null && x >= upPosition.x - (dpadBitmap.getWidth() / 2) * 3 && x <= upPosition.x + (dpadBitmap.getWidth() / 2) * 3
                && y >= upPosition.y - (dpadBitmap.getHeight() / 2) * 3 && y <= upPosition.y + (dpadBitmap.getHeight() / 2) * 3) {
            return CONTROLLER_DIRECTION.UP;
        }
        if (downPosition != null&dpadBitmap != null && x >= downPosition.x - (dpadBitmap.getWidth() / 2) * 3 && x <= downPosition.x + (dpadBitmap.getWidth() / 2) * 3
                && y >= downPosition.y - (dpadBitmap.getHeight() / 2) * 3 && y <= downPosition.y + (dpadBitmap.getHeight() / 2) * 3) {
            return CONTROLLER_DIRECTION.DOWN;
        }
        // When no box is hit the caller changes nothing, so a direction already held stays held.
        return CONTROLLER_DIRECTION.NONE;
    }

    private void normal_pointerPressed(int pointerId, int x, int y) {

        isFirstLevel = false;
        // The pad is checked first, so a pointer just claimed by an arrow fails the slot checks
        // below and cannot also press shoot or jump.
        checkForLRUD_pointerPressed(pointerId, x, y);
        // Shoot box reaches 1.5 half-sizes either side; with an 80-wide bitmap, x must be within
        // 60 of shootPosition.x.
        if (shootPosition != null && shootBitmap != null && x >= shootPosition.x - (shootBitmap.getWidth() / 2) * 1.5f && x <= shootPosition.x + (shootBitmap.getWidth() / 2) * 1.5f && y >= shootPosition.y - (shootBitmap.getHeight() / 2) * 1.5f && y <= shootPosition.y + (shootBitmap.getHeight() / 2) * 1.5f) {
            HUDHelpPrompts.deactivateShoot();
            if (upPointerId != pointerId && downPointerId != pointerId && leftPointerId != pointerId && rightPointerId != pointerId) {
                isShootPressed = true;
                shootPointerId = pointerId;
                // Shoot presses go to tapToHoldConverter rather than the listener; releaseShoot
                // sends the matching buttonReleased.
                tapToHoldConverter.buttonPressed();

            }
        }

        // In jump mode 3, jump presses are ignored; checkJumpPaint also has no case for 3, so the
        // slot is drawn empty.
        if (currentJumpMode != 3 && jumpPosition != null && jumpBitmap != null) {
            if (x >= jumpPosition.x - (jumpBitmap.getWidth() / 2) * 1.5f && x <= jumpPosition.x + (jumpBitmap.getWidth() / 2) * 1.5f && y >= jumpPosition.y - (jumpBitmap.getHeight() / 2) * 1.5f && y <= jumpPosition.y + (jumpBitmap.getHeight() / 2) * 1.5f) {
                HUDHelpPrompts.deactivateJump();
                // The pointerId != jumpPointerId test stops a repeated press from the pointer
                // already holding jump from sending JUMP again.
                if (upPointerId != pointerId && downPointerId != pointerId && leftPointerId != pointerId && rightPointerId != pointerId && shootPointerId != pointerId && pointerId != jumpPointerId) {
                    isJumpPressed = true;
                    jumpPointerId = pointerId;

                    if (listener != null) {
                        listener.buttonPressed(AG2Action.JUMP);
                    }
                }
            }
        }
    }

    @Override
    public void pointerDragged(int pointerId, int x, int y) {
        if (currentJumpMode == 2 && currentShootMode == 2) {
            adjustPositions_pointerDragged(pointerId, x, y);
        } else {
            normal_pointerDragged(pointerId, x, y);
        }
    }

    private void normal_pointerDragged(int pointerId, int x, int y) {
        // Dragging re-runs the press logic only for pointers not holding a button, so a finger
        // sliding across the pad switches direction, while a held button is not re-pressed.
        if (pointerId != shootPointerId && pointerId != jumpPointerId) {
            pointerPressed(pointerId, x, y);
        }
    }

    @Override
    public void pointerReleased(int pointerId, int x, int y) {
        if (currentJumpMode == 2 && currentShootMode == 2) {
            adjustPositions_pointerReleased(pointerId, x, y);
        } else {
            normal_pointerReleased(pointerId, x, y);
        }
    }

    private void normal_pointerReleased(int pointerId, int x, int y) {
        // A release from any pointer that holds neither button clears the whole pad, including a
        // pointer that pressed nothing.
        if (pointerId == shootPointerId) {
            releaseShoot();
        } else if (pointerId == jumpPointerId) {
            releaseJump();
        } else {
            releaseDPad();
        }
    }

    private void releaseShoot() {
        isShootPressed = false;
        // Restoring the idle value keeps a later pointer with a reused id from being mistaken for
        // the old shoot pointer.
        shootPointerId = -299;

        tapToHoldConverter.buttonReleased();
    }

    private void releaseJump() {
        isJumpPressed = false;
        jumpPointerId = -199;

        if (listener != null) {
            listener.buttonReleased(AG2Action.JUMP);
        }
    }

    private void releaseDPad() {
        // All four directions are released together no matter which one was held.
        leftPointerId = -399;
        rightPointerId = -499;
        upPointerId = -599;
        downPointerId = -699;

        downPressed = false;
        upPressed = false;
        leftPressed = false;
        rightPressed = false;
        if (listener != null) {
            listener.buttonReleased(AG2Action.DOWN);
            listener.buttonReleased(AG2Action.UP);
            listener.buttonReleased(AG2Action.RIGHT);
            listener.buttonReleased(AG2Action.LEFT);
        }


    }

    @Override
    public void forceRelease() {
        // Clears every normal press; drag state from adjust mode is left alone, unlike releaseAll.
        releaseShoot();
        releaseDPad();
        releaseJump();
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        // Drawn in this order, so the jump slot ends up on top of the shoot slot, which is on top
        // of the pad.
        drawLRUDBitmaps(polygonSpriteBatch);
        checkShootPaint(polygonSpriteBatch);
        checkJumpPaint(polygonSpriteBatch);
    }

    private void drawLRUDBitmaps(PolygonSpriteBatch polygonSpriteBatch) {
        // The move prompt is drawn before the circle, so the circle and arrows cover it where they
        // overlap.
        HUDHelpPrompts.paintMove(polygonSpriteBatch, CENTER_POSITION);
        // The circle is centred on CENTER_POSITION, with its origin at its own centre, no rotation
        // and scale 1.
        Bitmap.drawBitmap(polygonSpriteBatch, backgroundCircle, CENTER_POSITION.x - backgroundCircle.getWidth() / 2, CENTER_POSITION.y - backgroundCircle.getHeight() / 2, backgroundCircle.getWidth() / 2, backgroundCircle.getHeight() / 2, 0, 1, 1);
        // The arrow bitmap is drawn unrotated for right; left, up and down reuse it rotated 180,
        // 90 and 270 degrees about its own centre.
        if (!rightPressed) {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmap, rightPosition.x - dpadBitmap.getWidth() / 2, rightPosition.y - dpadBitmap.getHeight() / 2);
        } else {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmapPressed, rightPosition.x - dpadBitmapPressed.getWidth() / 2, rightPosition.y - dpadBitmapPressed.getHeight() / 2);
        }
        if (!leftPressed) {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmap, leftPosition.x - dpadBitmap.getWidth() / 2, leftPosition.y - dpadBitmap.getHeight() / 2, dpadBitmap.getWidth() / 2, dpadBitmap.getHeight() / 2, 180, 1, 1);
        } else {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmapPressed, leftPosition.x - dpadBitmapPressed.getWidth() / 2, leftPosition.y - dpadBitmapPressed.getHeight() / 2, dpadBitmapPressed.getWidth() / 2, dpadBitmapPressed.getHeight() / 2, 180, 1, 1);
        }
        if (!upPressed) {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmap, upPosition.x - dpadBitmap.getWidth() / 2, upPosition.y - dpadBitmap.getHeight() / 2, dpadBitmap.getWidth() / 2, dpadBitmap.getHeight() / 2, 90, 1, 1);
        } else {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmapPressed, upPosition.x - dpadBitmapPressed.getWidth() / 2, upPosition.y - dpadBitmapPressed.getHeight() / 2, dpadBitmapPressed.getWidth() / 2, dpadBitmapPressed.getHeight() / 2, 90, 1, 1);
        }
        if (!downPressed) {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmap, downPosition.x - dpadBitmap.getWidth() / 2, downPosition.y - dpadBitmap.getHeight() / 2, dpadBitmap.getWidth() / 2, dpadBitmap.getHeight() / 2, 270, 1, 1);
        } else {
            Bitmap.drawBitmap(polygonSpriteBatch, dpadBitmapPressed, downPosition.x - dpadBitmapPressed.getWidth() / 2, downPosition.y - dpadBitmapPressed.getHeight() / 2, dpadBitmapPressed.getWidth() / 2, dpadBitmapPressed.getHeight() / 2, 270, 1, 1);
        }
    }

    private void checkShootPaint(PolygonSpriteBatch polygonSpriteBatch) {
        if (currentShootMode == 2 && currentJumpMode == 2) {
            // Adjust-mode highlight: a white rectangle with alpha 150 over the TOUCH_SCALE box, so
            // an 80x80 bitmap gets a 120x120 highlight centred on the button.
            Bitmap.fillColor(polygonSpriteBatch, shootPosition.x - (shootBitmap.getWidth() / 2) * TOUCH_SCALE, shootPosition.y - (shootBitmap.getHeight() / 2) * TOUCH_SCALE, shootBitmap.getWidth() * TOUCH_SCALE, shootBitmap.getHeight() * TOUCH_SCALE, 255, 255, 255, 150);
        }

        // Shoot mode 3 keeps the shoot slot but shows the switch bitmaps; presses still go through
        // tapToHoldConverter.
        if (currentShootMode != 3) {
            HUDHelpPrompts.paintShoot(polygonSpriteBatch, shootPosition);
            if (isShootPressed) {
                Bitmap.drawBitmap(polygonSpriteBatch, shootPressedBitmap, shootPosition.x - shootPressedBitmap.getWidth() / 2, shootPosition.y - shootPressedBitmap.getHeight() / 2, shootPressedBitmap.getWidth() / 2, shootPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);
            } else {
                Bitmap.drawBitmap(polygonSpriteBatch, shootBitmap, shootPosition.x - shootBitmap.getWidth() / 2, shootPosition.y - shootBitmap.getHeight() / 2);
            }
        } else {
            if (isShootPressed) {
                Bitmap.drawBitmap(polygonSpriteBatch, switchPressedBitmap, shootPosition.x - switchPressedBitmap.getWidth() / 2, shootPosition.y - switchPressedBitmap.getHeight() / 2, switchPressedBitmap.getWidth() / 2, switchPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);
            } else {
                Bitmap.drawBitmap(polygonSpriteBatch, switchBitmap, shootPosition.x - switchBitmap.getWidth() / 2, shootPosition.y - switchBitmap.getHeight() / 2);
            }

        }
    }

    private void checkJumpPaint(PolygonSpriteBatch polygonSpriteBatch) {

        if (currentShootMode == 2 && currentJumpMode == 2) {
            Bitmap.fillColor(polygonSpriteBatch, jumpPosition.x - (jumpBitmap.getWidth() / 2) * TOUCH_SCALE, jumpPosition.y - (jumpBitmap.getHeight() / 2) * TOUCH_SCALE, jumpBitmap.getWidth() * TOUCH_SCALE, jumpBitmap.getHeight() * TOUCH_SCALE, 255, 255, 255, 150);
        }

        // The jump slot's picture follows the mode: 1 and 2 show jump, 4 missile, 5 ride-in, 6
        // ride-out, and any other mode draws nothing.
        switch (currentJumpMode) {
            case 1:
            case 2:
                HUDHelpPrompts.paintJump(polygonSpriteBatch, jumpPosition);
                if (isJumpPressed) {
                    Bitmap.drawBitmap(polygonSpriteBatch, jumpPressedBitmap, jumpPosition.x - jumpPressedBitmap.getWidth() / 2, jumpPosition.y - jumpPressedBitmap.getHeight() / 2, jumpPressedBitmap.getWidth() / 2, jumpPressedBitmap.getHeight() / 2, 0, SCALE_PRESSED, SCALE_PRESSED);
                } else {
                    Bitmap.drawBitmap(polygonSpriteBatch, jumpBitmap, jumpPosition.x - jumpBitmap.getWidth() / 2, jumpPosition.y - jumpBitmap.getHeight() / 2);
                }
                break;
            case 4:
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

    @Override
    public void keyPressed(int keyCode) {
        // Keys are ignored; this controller reacts only to pointer events.
        return;
    }

    @Override
    public void keyReleased(int keyCode) {

    }

    @Override
    public void saveValuesToStorage() {
        // Floats are stored as strings; fillValuesFromStorage parses them back when the controller
        // is next constructed.
        Storage.saveData("CENTER_POSITIONX", "" + CENTER_POSITION.x);
        Storage.saveData("CENTER_POSITIONY", "" + CENTER_POSITION.y);
        Storage.saveData("jumpPositionX", "" + jumpPosition.x);
        Storage.saveData("jumpPositionY", "" + jumpPosition.y);
        Storage.saveData("shootPositionX", "" + shootPosition.x);
        Storage.saveData("shootPositionY", "" + shootPosition.y);
    }


    @Override
    public void deallocate() {
        // A one-element list holding the listener is passed with this object to
        // Deallocator.disposeFields; afterwards every press flag and pointer slot is put back to
        // its idle value.
        ArrayList<Object> deallocateNotList = new ArrayList<Object>();
        deallocateNotList.addElement(listener);
        Deallocator.disposeFields(this, deallocateNotList , false);

        isJumpPressed = false;
        isShootPressed = false;
        rightPressed = false;
        leftPressed = false;
        upPressed = false;
        downPressed = false;

        jumpPointerId = -199;
        shootPointerId = -299;
        leftPointerId = -399;
        rightPointerId = -499;
        upPointerId = -599;
        downPointerId = -699;
    }

    @Override
    public void readValuesFromStorage() {

    }

    @Override
    public void update() {

    }

    @Override
    public void releaseAll() {
        // Ends any adjust-mode drags and all normal presses, then asks the listener to reset every
        // button.
        releaseAttack_AdjustControls();
        releaseJump_AdjustControls();
        releaseDPad_AdjustControls();
        releaseDPad();
        releaseJump();
        releaseShoot();
        if (this.listener != null) {
            this.listener.resetAllButtons();
        }

    }
    //<editor-fold desc="ADJUST CONTROLS">
    private boolean adjustControls_draggingAttackButton, adjustControls_draggingJumpButton, adjustControls_draggingDPad;
    /**
     * Adjust-mode state: which element is being dragged and by which pointer; each drag ends only
     * when that same pointer is released.
     */
    private int adjustControls_pointerID_AttackButton, adjustControls_pointerID_JumpButton, adjustControls_pointerID_DPad;

    private void adjustPositions_pointerPressed(int pointerId, int x, int y) {
        // Grab priority is jump, then shoot, then pad; the pad's grab area is three dpad bitmaps
        // high and wide around its centre, and a touch elsewhere starts no drag.
        if (isPointInsideBitmap(jumpBitmap, jumpPosition, x, y)) {
            adjustControls_draggingJumpButton = true;
            adjustControls_pointerID_JumpButton = pointerId;
        } else if (isPointInsideBitmap(shootBitmap, shootPosition, x, y)) {
            adjustControls_draggingAttackButton = true;
            adjustControls_pointerID_AttackButton = pointerId;
        } else if (isPointInsideBitmap(dpadBitmap.getHeight() * 3, dpadBitmap.getWidth() * 3, CENTER_POSITION, x, y)) {
            adjustControls_draggingDPad = true;
            adjustControls_pointerID_DPad = pointerId;
        }
    }

    /**
     * point1 is the button just moved and point2 the other one. The axis with the larger distance
     * is tested, and if the TOUCH_SCALE boxes overlap on it, point2 is pushed until they just
     * touch. Example with both buttons 100 wide: point1 at (500,900) and point2 at (560,910) give
     * |dy| 10 < |dx| 60, so the horizontal case applies; 575 > 485, so point2.x becomes 650.
     */
    void detectAndResolveCollision(Point point1, Point point2, Bitmap bitmap1, Bitmap bitmap2) {
        if (Math.abs(point1.y - point2.y) < Math.abs(point1.x - point2.x)) {   // horizontal Collision
            if (point1.x > point2.x) {
                if (point1.x - (bitmap1.getWidth() / 2) * TOUCH_SCALE < point2.x + (bitmap2.getWidth() / 2) * TOUCH_SCALE) {
                    point2.x = point1.x - (bitmap1.getWidth() / 2) * TOUCH_SCALE - (bitmap2.getWidth() / 2) * TOUCH_SCALE;
                }
            }
            if (point1.x < point2.x) {
                if (point1.x + (bitmap1.getWidth() / 2) * TOUCH_SCALE > point2.x - (bitmap2.getWidth() / 2) * TOUCH_SCALE) {
                    point2.x = point1.x + (bitmap1.getWidth() / 2) * TOUCH_SCALE + (bitmap2.getWidth() / 2) * TOUCH_SCALE;
                }
            }
        } else {    // vertical Collision
            // Equal distances take the vertical branch; identical points match neither inner test,
            // so nothing is pushed.
            if (point1.y > point2.y) {
                if (point1.y - (bitmap1.getHeight() / 2) * TOUCH_SCALE < point2.y + (bitmap2.getHeight() / 2) * TOUCH_SCALE) {
                    point2.y = point1.y - (bitmap1.getHeight() / 2) * TOUCH_SCALE - (bitmap2.getHeight() / 2) * TOUCH_SCALE;
                }
            }
            if (point1.y < point2.y) {
                if (point1.y + (bitmap1.getHeight() / 2) * TOUCH_SCALE > point2.y - (bitmap2.getHeight() / 2) * TOUCH_SCALE) {
                    point2.y = point1.y + (bitmap1.getHeight() / 2) * TOUCH_SCALE + (bitmap2.getHeight() / 2) * TOUCH_SCALE;
                }
            }
        }
    }

    private void adjustPositions_pointerDragged(int pointerId, int x, int y) {
        if (adjustControls_draggingAttackButton && adjustControls_pointerID_AttackButton == pointerId) {
            // The dragged element is centred on the finger, with no offset kept from where it was
            // grabbed.
            shootPosition.x = x;
            shootPosition.y = y;
            // The moved button stays under the finger and the other button is pushed aside;
            // dragging the pad moves no button.
            detectAndResolveCollision(shootPosition, jumpPosition, shootBitmap, jumpBitmap);

        } else if (adjustControls_draggingJumpButton && adjustControls_pointerID_JumpButton == pointerId) {
            jumpPosition.x = x;
            jumpPosition.y = y;
            detectAndResolveCollision(jumpPosition, shootPosition, jumpBitmap, shootBitmap);

        } else if (adjustControls_draggingDPad && adjustControls_pointerID_DPad == pointerId) {
            CENTER_POSITION.x = x;
            CENTER_POSITION.y = y;
            // Arrow centres are recomputed from the new pad centre.
            setDPadPositions();
        }
        // Logs the pointer id on every adjust-mode drag event.
        Debug.print("ID " + pointerId);
    }

    private void adjustPositions_pointerReleased(int pointerId, int x, int y) {
        // Only the pointer that started a drag ends it; other releases in adjust mode do nothing.
        if (adjustControls_draggingAttackButton && adjustControls_pointerID_AttackButton == pointerId) {
            releaseAttack_AdjustControls();
        } else if (adjustControls_draggingJumpButton && adjustControls_pointerID_JumpButton == pointerId) {
            releaseJump_AdjustControls();
        } else if (adjustControls_draggingDPad && adjustControls_pointerID_DPad == pointerId) {
            releaseDPad_AdjustControls();
        }
    }

    private void releaseDPad_AdjustControls() {
        adjustControls_draggingDPad = false;
        // Idle values for the adjust-mode pointer slots.
        adjustControls_pointerID_DPad = -675;
    }

    private void releaseJump_AdjustControls() {
        adjustControls_draggingJumpButton = false;
        adjustControls_pointerID_JumpButton = -984;
    }

    private void releaseAttack_AdjustControls() {
        adjustControls_draggingAttackButton = false;
        adjustControls_pointerID_AttackButton = -546;
    }
    //</editor-fold>

    private enum CONTROLLER_DIRECTION
    {
        /**
         * NONE is returned when the touch hits no arrow box, and checkForLRUD then does nothing.
         */
        LEFT,
        RIGHT,
        UP,
        DOWN,
        NONE;
    }
}
