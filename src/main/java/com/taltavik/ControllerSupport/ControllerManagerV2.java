/*
 * Turns libGDX controller events into game key presses. Button events go straight to the static
 * current mapping, while stick and D-pad events are reduced to press and release calls on it. The
 * mapping lives in a static field shared by all callers, and detectCurrentDevice swaps it
 * according to the device name. The stick and D-pad handlers remember the action last pressed on
 * each axis, so a return to centre, or a cross to the other side, can release it. The singleton is
 * created lazily, and creating it resets the mapping to the MadCatsz one.
 */
package com.taltavik.ControllerSupport;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Action;
import com.taltavik.platform.GameGDX;

public class ControllerManagerV2 implements ControllerListener{
    /**
     * Created on first use by getInstance; isInstanceNull lets callers check for it without
     * creating it.
     */
    private static ControllerManagerV2 instance ;
    /**
     * Receives every translated press and release; because it is static, reassigning it in
     * detectCurrentDevice or the constructor changes the target for all callers at once.
     */
    public static RIController currentController;
    /**
     * A stick must be pushed past this deflection before a direction is pressed; the trigger
     * handlers also use X_THRESHOLD as their release point.
     */
    private static final float X_THRESHOLD = 0.40f;
    private static final float Y_THRESHOLD = 0.40f;

    /**
     * A lower bar used only by detectCurrentDevice: a gamepad mapping is adopted once either stick
     * axis reaches 0.2.
     */
    private static final float DEVICE_DETECT_THRESHOLD = 0.2f;


    public static boolean isInstanceNull(){
        return instance == null;
    }

    public ControllerManagerV2()
    {
        // Constructing the manager replaces whatever mapping was current, so a device detected
        // earlier is forgotten.
        currentController = new MadCatszRIController();

    }

    public static ControllerManagerV2 getInstance()
    {
        // Builds the instance on the first call and returns the same one afterwards.
        if(instance == null)
            instance = new ControllerManagerV2();
        return instance;
    }
    /**
     * The held trigger actions, read and written only by handleL2 and handleR2.
     */
    private Action currentActionL2;
    private Action currentActionR2;
    /**
     * The action held from the horizontal stick or from D-pad east/west, or NO_ACTION when none is
     * held; the stick and the D-pad share it, so either one can release the other's press.
     */
    private Action currentXAction = Action.NO_ACTION;
    /**
     * The vertical counterpart; the only action ever stored here is ACCELERATE.
     */
    private Action currentYAction = Action.NO_ACTION;
    @Override
    public void connected(Controller controller) {
        System.out.println("Controller>>>>>>>>>>> Controller connected");

    }

    @Override
    public void disconnected(Controller controller) {
        System.out.println("Controller>>>>>>>>>>> Controller disconnected");
    }

    @Override
    public boolean buttonDown(Controller controller, int keyCode) {
        System.out.println("Controller>>>>>>>>>>> Controller buttonDown");

        // Buttons pass through untranslated, so the mapping decides what each raw keycode means;
        // returning false lets libGDX offer the event to later listeners too.
        currentController.keyPressed(keyCode);
        return false;
    }

    @Override
    public boolean buttonUp(Controller controller, int keyCode) {
        System.out.println("Controller>>>>>>>>>>> Controller button up");
        // A release goes to whichever mapping is current now, which may differ from the one that
        // took the press if detectCurrentDevice swapped it in between.
        currentController.keyReleased(keyCode);
        return false;
    }

    @Override
    public boolean axisMoved(Controller controller, int axisIndex, float value) {
        try
        {
            System.out.println("Controller>>>>>>>>>>> Controller axis moved");

            // Axis 0 is treated as horizontal and axis 1 as vertical; any other index, or a caught
            // throwable, ends at the final return true.
            if(axisIndex == 0)
                return handleXAxis(value);
            else if(axisIndex == 1)
                return handleYAxis(value);
        }catch (Throwable th){
            th.printStackTrace();
        }
        return true;

    }

    @Override
    public boolean povMoved(Controller controller, int povIndex, PovDirection direction) {
        try{
            System.out.println("Controller>>>>>>>>>>> Controller povMovved");

            Action action = Action.NO_ACTION;
            switch (direction) {
                // Centre releases the held horizontal action if there is one, or else the held
                // vertical one; with nothing held it breaks out and returns true without a press.
                case center:
                    if(currentXAction !=Action.NO_ACTION){
                        currentController.keyReleased(currentXAction.keycode);
                        currentXAction = Action.NO_ACTION;
                        return true;
                    }else if (currentYAction !=Action.NO_ACTION){
                        currentController.keyReleased(currentYAction.keycode);
                        currentYAction = Action.NO_ACTION;
                        return true;
                    }

                    break;
                case north:
                    action = Action.ACCELERATE;
                    break;
                // South and the four diagonals below leave action as NO_ACTION, so they press
                // nothing.
                case south:
                    action = Action.NO_ACTION;
                    break;
                case east:
                    action = Action.MOVE_FORWARD;
                    break;
                case west:
                    action = Action.MOVE_BACKWARD;
                    break;
                case northEast:
                    break;
                case northWest:
                    break;
                case southEast:
                    break;
                case southWest:
                    break;
            }

            // North is stored in the vertical slot and east or west in the horizontal slot, so the
            // next centre event knows which keycode to release.
            if(action!=Action.NO_ACTION) {
                if (action == Action.ACCELERATE || action == Action.NO_ACTION)
                    currentYAction = action;
                else currentXAction = action;
                currentController.keyPressed(action.keycode);
            }
            return true;
        }catch (Throwable th){
            th.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean xSliderMoved(Controller controller, int sliderIndex, boolean value) {
        System.out.println("Controller>>>>>>>>>>> Controller xslidermoved");

        return false;
    }

    @Override
    public boolean ySliderMoved(Controller controller, int sliderIndex, boolean value) {
        System.out.println("Controller>>>>>>>>>>> Controller yslidemmoved");

        return false;
    }

    @Override
    public boolean accelerometerMoved(Controller controller, int accelerometerIndex, Vector3 acceleration) {
        return false;
    }

    /**
     * With 0.40 as the bar: 0.6 presses MOVE_FORWARD, -0.6 presses MOVE_BACKWARD, and 0.3 releases
     * whichever is held.
     */
    private boolean handleXAxis(float value){
        try {
            Action action = Action.NO_ACTION;
            if (Math.abs(value) > X_THRESHOLD) {
                if (value > 0)
                    action = Action.MOVE_FORWARD;
                else
                    action = Action.MOVE_BACKWARD;
            }

            // A value of exactly 0.40 passes neither comparison, so action stays NO_ACTION and the
            // method returns false without a press or release.
            if (Math.abs(value) < X_THRESHOLD) {
                if (currentXAction != Action.NO_ACTION) {
                    currentController.keyReleased(currentXAction.keycode);
                    currentXAction = Action.NO_ACTION;
                    return true;
                }
                return false;
            }
            if (action != Action.NO_ACTION) {
                // Going from -0.6 to 0.6 releases MOVE_BACKWARD before pressing MOVE_FORWARD; when
                // the same action comes in again, keyPressed is called again with no release
                // first.
                if (currentXAction != Action.NO_ACTION && currentXAction != action)
                    currentController.keyReleased(currentXAction.keycode);
                currentController.keyPressed(action.keycode);
                currentXAction = action;
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Only a value below -0.40, such as -0.8, presses ACCELERATE; 0.8 leaves action as NO_ACTION,
     * so nothing is pressed or released and the method returns false.
     */
    private boolean handleYAxis(float value){
        try{
            Action action = Action.NO_ACTION;
            if(Math.abs(value) > Y_THRESHOLD) {
                if (value < 0)
                    action = Action.ACCELERATE;
                else
                    action = Action.NO_ACTION;
            }

            if(Math.abs(value) < Y_THRESHOLD){
                if(currentYAction !=Action.NO_ACTION) {
                    currentController.keyReleased(currentYAction.keycode);
                    currentYAction = Action.NO_ACTION;
                    return true;
                }
                return false;
            }
            if(action!=Action.NO_ACTION) {
                currentController.keyPressed(action.keycode);
                currentYAction = action;
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Only a magnitude of exactly 1 selects CAMERA_CHANGE; 0.7 is above the release point but
     * selects nothing, so it returns false and keeps any held action.
     */
    private boolean handleR2(float value){
        try{
            Action action = Action.NO_ACTION;
            if(Math.abs(value) == 1)
                action = Action.CAMERA_CHANGE;
            if(Math.abs(value) < X_THRESHOLD){
                if(currentActionR2!=Action.NO_ACTION) {
                    currentController.keyReleased(currentActionR2.keycode);
                    currentActionR2 = Action.NO_ACTION;
                    return true;
                }
                return false;
            }
            if(action!=Action.NO_ACTION) {
                currentController.keyPressed(action.keycode);
                currentActionR2 = action;
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Any magnitude under 1 selects CAMERA_CHANGE, but under 0.40 the release branch returns
     * first; so 0.7 presses CAMERA_CHANGE, while 1.0 presses nothing and returns false.
     */
    private boolean handleL2(float value){
        try{
            Action action = Action.NO_ACTION;
            if (Math.abs(value) < 1)
                action = Action.CAMERA_CHANGE;

            if (Math.abs(value) < X_THRESHOLD) {
                if (currentActionL2 != Action.NO_ACTION) {
                    currentController.keyReleased(currentActionL2.keycode);
                    currentActionL2 = Action.NO_ACTION;
                    return true;
                }
                return false;
            }
            if (action != Action.NO_ACTION) {
                currentController.keyPressed(action.keycode);
                currentActionL2 = action;
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;

    }

    // Picks the key mapping from the device name; gamepads switch only once the stick moves past the detect threshold.
    public static void detectCurrentDevice(String name, int player, float xAxis, float yAxis){
        // name must be non-null; the stored name is lowercased too, so a device that reports the
        // same name again keeps its existing mapping.
        String lname = name.toLowerCase();
        if(currentController!= null && lname.equalsIgnoreCase(currentController.name))
            return;
        // The brand checks run in this order, so a name holding both "madcatz" and "xbox" gets the
        // MadCatsz mapping; "Xbox Wireless Controller" with its stick at (0.1, 0.05) keeps the old
        // mapping, and at (0.5, 0) it switches.
        if(lname.toLowerCase().contains(("madcatz")) || lname.toLowerCase().contains("mad catz")){
            if(!checkMoveBelowThreshHold(xAxis,yAxis)) {
                currentController = new MadCatszRIController();
                currentController.name = lname;
            }
        }else if(lname.toLowerCase().contains(("logitech"))){
            if(!checkMoveBelowThreshHold(xAxis,yAxis))
            {
                currentController = new LogitechController();
                currentController.name = lname;
            }
        }else if(lname.toLowerCase().contains(("xbox"))){
            if(!checkMoveBelowThreshHold(xAxis,yAxis))
            {
                currentController = new XBoxRIController();
                currentController.name = lname;
            }
        }else if(lname.toLowerCase().contains("remote")){

            // Names containing "remote" switch at once, with no stick movement needed.
            currentController = new FireTvRemoteRIController();
            currentController.name = lname;
        }else{
            // An unrecognised name on a TV build with the game running gets FireTvRemoteApp
            // straight away; anywhere else it falls back to MadCatsz once the stick moves.
            if(GameGDX.instance!=null && Game.isTv){
                currentController = new FireTvRemoteApp();
                currentController.name = lname;
            }else
            if(!checkMoveBelowThreshHold(xAxis,yAxis)) {
                currentController = new MadCatszRIController();
                currentController.name = lname;
            }
        }
    }

    /**
     * Both axes must be strictly inside 0.2: (0.19, -0.1) gives true, and 0.2 on either axis gives
     * false.
     */
    public static boolean checkMoveBelowThreshHold(float x, float y){
        return Math.abs(x) < DEVICE_DETECT_THRESHOLD && Math.abs(y) < DEVICE_DETECT_THRESHOLD;
    }
}
