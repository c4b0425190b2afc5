/*
 * Holds the camera settings of one camera node and lets a node's settings be laid over a running
 * configuration. The property constructor parses a map object's string properties and stores -999
 * for a value that is absent, or 0 for the two lock bytes. merge later uses those values to keep
 * the receiver's own value for camScale, scaleMax, locks, scrollFunction, lerp and offsets, and it
 * copies the remaining fields over as they are. The copy constructor clones an existing
 * configuration and falls back to player-centred defaults on a NullPointerException. paintConfig
 * draws the set values as debug text, and _deallocateClass releases the position, exit node and
 * timer it references.
 */
package com.taltavik.gamemanager.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

public class NodeConfiguration
{


    public static final String LOCK_SCROLL_X = "lockScrollX";
    public static final String LOCK_SCROLL_Y = "lockScrollY";
    public static final String IS_TRAP_PLAYER_Y = "isTrapPlayerY";
    public static final String IS_TRAP_PLAYER_X = "isTrapPlayerX";
    public static final String SCROLL_FUNCTION = "scrollFunction";
    public static final String LERP = "lerp";
    public static final String CAM_OFFSET_X = "offsetX";
    public static final String CAM_OFFSET_Y = "offsetY";
    public static final String ANCHOR = "anchorEdge";
    public static final String SCALE_MAX = "scaleMax";
    public static final String HARD_LIMIT = "hardLimit";

    /**
     * Keys read only by the property constructor; for the timer, max activation and kill keys the
     * value is parsed, while the boss, bonus, music and keepAlive keys count by presence alone.
     */
    private static final String TIMER = "timer";
    private static final String LOCK_DELAY_TIME = "lockDelay";
    private static final String MAX_ACTIVATION = "maxActivation";
    private static final String KILL_PLAYER_WHEN_OUT_OF_SCREEN = "killPlayerWhenOutOfScreen";

    private static final String CAM_SCALE = "scale";

    private static final String IS_BOSS_AREA_NODE = "isBossArea";
    private static final String IS_BONUS_AREA_NODE = "isBonusArea";
    private static final String CONTINUE_MUSIC = "continueMusic";

    private static final String CAN_RESET = "keepAlive";
    public Point camPosition; // X-Y position of this cam node
    public float camScale; // if supported, this can change the camera scales
    /**
     * Stored as the reciprocal of the authored value, e.g. "2" becomes 0.5; -999 when absent,
     * which merge replaces with camScale.
     */
    public float scaleMax;
    public boolean isTrapPlayerX;
    public boolean isTrapPlayerY;
    public byte lockScrollX; // -1 false, 0 N/C, 1 true; lock horizontal scrolling
    public byte lockScrollY; // -1 false, 0 N/C, 1 true; lock vertical scrolling
    public int scrollFunction; // With what animation will the camera scroll to this node
    public float lerpFactor;
    public float camOffsetX;// if supported, the cam will offset x direction by this factor
    public float camOffsetY; // if supported, the cam will offset y direction by this factor
    /**
     * The property constructor turns the authored distances into absolute coordinates around the
     * node position; -999 marks a side with no authored limit.
     */
    public float hardLimit_top, hardLimit_bottom, hardLimit_left, hardLimit_right;// valid scroll area for this node
    public boolean ignoreLimits;
    public int maxActivation;
    /**
     * -999 means unset; paintConfig skips it, but merge still copies it over.
     */
    public int killPlayerWhenOutOfScreen = -999;
    public CamNode exitNode;
    /**
     * The lockDelay property multiplied by 60 and truncated, e.g. 0.5 becomes 30.
     */
    public int lockDelayTime;
    public boolean isBonusAeaNode, isBossAreaNode;
    /**
     * Set while _deallocateClass runs, so a re-entrant call returns at once instead of releasing
     * the children twice.
     */
    boolean blockDeallocation = false;
    public boolean continueMusic;


    /**
     * Created only when the "timer" property is present; its value is passed on as milliseconds.
     */
    public SecretLevelTimer timer;
    public boolean canReset;


    ///Copies the camera settings of another configuration; falls back to defaults if it is incomplete.
    public NodeConfiguration(NodeConfiguration nodeConfiguration)
    {
        // A null source throws on the first line and lands in the catch. Fields not listed here
        // (exitNode, timer, maxActivation, lockDelayTime, the area flags) keep Java defaults in
        // the copy.
        try
        {
            this.camPosition = new Point(nodeConfiguration.camPosition);
            this.camScale = nodeConfiguration.camScale;
            this.scaleMax = nodeConfiguration.scaleMax;
            this.isTrapPlayerX = nodeConfiguration.isTrapPlayerX;
            this.isTrapPlayerY = nodeConfiguration.isTrapPlayerY;
            this.lockScrollX = nodeConfiguration.lockScrollX;
            this.lockScrollY = nodeConfiguration.lockScrollY;
            this.scrollFunction = nodeConfiguration.scrollFunction;
            this.lerpFactor = nodeConfiguration.lerpFactor;
            this.camOffsetX = nodeConfiguration.camOffsetX;
            this.camOffsetY = nodeConfiguration.camOffsetY;
            this.killPlayerWhenOutOfScreen = nodeConfiguration.killPlayerWhenOutOfScreen;
            this.hardLimit_left  = nodeConfiguration.hardLimit_left;
            this.hardLimit_right = nodeConfiguration.hardLimit_right;
            this.hardLimit_top = nodeConfiguration.hardLimit_top;
            this.hardLimit_bottom = nodeConfiguration.hardLimit_bottom;
        }
        catch (NullPointerException npE)
        {
            Debug.print("SETTING CAMNODE DEFAULT VALUES BECAUSE OF NULLPOINTER EXCEPTION");
            // Defaults centre the camera on the primary player and take the hard limits from the
            // map bounds, so a player and a loaded map must exist here.
            this.camPosition = new Point(((Player) ViewGameplay.playerQuery.getPrimaryPlayer()).position);
            this.camScale = 1.0f;
            this.scaleMax = 1.0f;
            this.isTrapPlayerX = false;
            this.isTrapPlayerY = false;
            this.lockScrollX = -1;
            this.lockScrollY = -1;
            this.scrollFunction = 1;
            this.lerpFactor = 0.1F;
            this.camOffsetX = 0.5f;
            this.camOffsetY = 0.7f;
            killPlayerWhenOutOfScreen=-999;
            setDefaultHardLimits();
        }
    }

    public static void _deallocateStatic() {
    }

    /**
     * merge copies the exitNode reference, so releasing a merged configuration also releases the
     * exit node that the source configuration still points to.
     */
    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (camPosition != null) {
            camPosition._deallocateClass();
        }
        camPosition = null;
        if (exitNode != null) {
            exitNode._deallocateClass();
        }
        exitNode = null;
        if (timer != null) {
            timer._deallocateClass();
        }
        timer = null;
        blockDeallocation = false;
    }

    public NodeConfiguration(DictionaryKeyValue<String, String> eventProperties, DictionaryKeyValue<String, String> objectProperties, Point camNodePos)
    {
        // Example: scaleMax "4" is stored as 0.25, and a value below 1 is reported through
        // GameError before the reciprocal is taken.
        if (objectProperties.containsKey(SCALE_MAX))
        {
            scaleMax = Float.parseFloat(objectProperties.get(SCALE_MAX));

            if (scaleMax < 1.0f) {
                GameError.throwError("Scale max cannot be less than 1 for " + eventProperties.get("name"));
            }

            scaleMax = 1.0f / scaleMax;
        }
        else
        {
            scaleMax = -999;
        }



        // Only an exact lowercase "true" gives 1, any other value gives -1, and an absent key
        // gives 0, which merge reads as "leave unchanged".
        if (objectProperties.containsKey(LOCK_SCROLL_X))
            lockScrollX = objectProperties.get(LOCK_SCROLL_X).equals("true") ? (byte) 1 : -1;
        else
            lockScrollX = 0;

        if (objectProperties.containsKey(LOCK_SCROLL_Y))
            lockScrollY = objectProperties.get(LOCK_SCROLL_Y).equals("true") ? (byte) 1 : -1;
        else
            lockScrollY = 0;

        // Trap flags stay false when their key is absent; X needs lowercase "true" while Y accepts
        // any letter case.
        if (objectProperties.containsKey(IS_TRAP_PLAYER_X))
            isTrapPlayerX = objectProperties.get(IS_TRAP_PLAYER_X).equals("true");

        if (objectProperties.containsKey(IS_TRAP_PLAYER_Y))
            isTrapPlayerY = objectProperties.get(IS_TRAP_PLAYER_Y).equalsIgnoreCase("true");

        // scrollFunction becomes the index of the matching name in CamNode.SCROLL_FUNCTIONS,
        // compared without case, e.g. a match on the third entry gives 2; it stays -999 when the
        // key is absent, and an unknown name is reported.
        String scrollFun = objectProperties.get(SCROLL_FUNCTION);
        scrollFunction = -999;

        if (scrollFun != null)
        {
            for (int i = 0; i < CamNode.SCROLL_FUNCTIONS.length; i++) {
                if (scrollFun.equalsIgnoreCase(CamNode.SCROLL_FUNCTIONS[i])) {
                    scrollFunction = i;
                    break;
                }
            }

            if (scrollFunction == -999) {
                GameError.throwError("Unrecognized scrollFunction " + scrollFun + " for " + eventProperties.get("name"));
            }
        }

        if (objectProperties.containsKey(LERP))
            lerpFactor = Float.parseFloat(objectProperties.get(LERP));
        else
            lerpFactor = -999;

        // The "-999" default string makes an absent offset parse to the -999 sentinel.
        camOffsetX = Float.parseFloat(objectProperties.get(CAM_OFFSET_X, "-999"));
        camOffsetY = Float.parseFloat(objectProperties.get(CAM_OFFSET_Y, "-999"));
        ignoreLimits = Boolean.parseBoolean(objectProperties.get("ignoreLimits","false"));


        if (ignoreLimits)
        {
            setDefaultHardLimits();
        }
        else
        {
            // Authored limits are distances from the node. With the node at (1000, 500),
            // hardLimit_left 300 gives 700, hardLimit_right 300 gives 1300, hardLimit_top 200
            // gives 300, and hardLimit_bottom 200 gives 700; the -999 check runs before
            // conversion.
            hardLimit_top = Float.parseFloat(objectProperties.get("hardLimit_top", "-999"));
            hardLimit_left = Float.parseFloat(objectProperties.get("hardLimit_left", "-999"));
            hardLimit_bottom = Float.parseFloat(objectProperties.get("hardLimit_bottom", "-999"));
            hardLimit_right = Float.parseFloat(objectProperties.get("hardLimit_right", "-999"));

            if (hardLimit_top != -999)
                hardLimit_top = camNodePos.y - hardLimit_top;
            if (hardLimit_bottom != -999)
                hardLimit_bottom = camNodePos.y + hardLimit_bottom;
            if (hardLimit_right != -999)
                hardLimit_right = camNodePos.x + hardLimit_right;
            if (hardLimit_left != -999)
                hardLimit_left = camNodePos.x - hardLimit_left;
        }



        if (objectProperties.containsKey(CAM_SCALE))
        {
            // Stored as a reciprocal: "2" gives 0.5, and "0" gives positive infinity by float
            // division.
            camScale = 1.0f / (Float.parseFloat(objectProperties.get(CAM_SCALE)));
        }
        else
        {
            camScale = -999;
        }



        if (objectProperties.containsKey(MAX_ACTIVATION))
            maxActivation = (int) Float.parseFloat(objectProperties.get(MAX_ACTIVATION));
        else
            maxActivation = -999;

        // The delay applies only when at least one axis is locked; otherwise it is 0 even if
        // lockDelay is authored.
        if ((lockScrollX == 1) || (lockScrollY == 1))
        {
            if (objectProperties.containsKey(LOCK_DELAY_TIME))
                lockDelayTime = (int) (Float.parseFloat(objectProperties.get(LOCK_DELAY_TIME)) * 60);
            else
                lockDelayTime = 0;
        }
        else
        {
            lockDelayTime = 0;
        }


        //killPlayerWhenOutOfScreen
        if (objectProperties.containsKey(KILL_PLAYER_WHEN_OUT_OF_SCREEN))
        {
            // Parsed with Integer.parseInt, so a decimal value such as "1.0" throws
            // NumberFormatException.
            killPlayerWhenOutOfScreen = Integer.parseInt(objectProperties.get(KILL_PLAYER_WHEN_OUT_OF_SCREEN));
        }
        else
        {
            killPlayerWhenOutOfScreen=-999;
        }

        // Presence alone sets these, so even a value of "false" turns them on.
        isBonusAeaNode = objectProperties.containsKey(IS_BONUS_AREA_NODE);
        isBossAreaNode = objectProperties.containsKey(IS_BOSS_AREA_NODE);
        continueMusic = objectProperties.containsKey(CONTINUE_MUSIC);

        if (objectProperties.containsKey(TIMER) )
        {
            // Integer.parseInt, so the value must be a whole number of milliseconds.
            int timerValue = Integer.parseInt(objectProperties.get(TIMER));
            timer = new SecretLevelTimer(timerValue);
        }
        else
        {
            timer = null;
        }

        canReset = objectProperties.containsKey(CAN_RESET);
    }


    void setDefaultHardLimits()
    {
        // Needs the PolygonMap singleton to hold a loaded map, since the defaults are its
        // dimension rectangle.
        Rect mapDimensionRect = PolygonMap.getInstance().getDimensionRect();

        hardLimit_top = mapDimensionRect.getTop();
        hardLimit_left = mapDimensionRect.getLeft();
        hardLimit_bottom = mapDimensionRect.getBottom();
        hardLimit_right = mapDimensionRect.getRight();
    }



    /// New Config values will overwrite the original values.
    ///Basically this will be the value that will be used to configure the camera.
    public void merge(NodeConfiguration newConfig)
    {
        if (newConfig == null)
        {
            GameError.throwError("newConfig is null");
        }
        // The property constructor never sets camPosition, so a node config leaves the position
        // alone. When one is present, the coordinates are copied into the receiver's existing
        // Point, which must be non-null.
        if (newConfig.camPosition != null)
        {
            this.camPosition.x = newConfig.camPosition.x;
            this.camPosition.y = newConfig.camPosition.y;
            this.camPosition.z = newConfig.camPosition.z;
        }

        // Each guarded block below keeps the receiver's value when the incoming one holds its
        // sentinel.
        if (newConfig.camScale != -999)
        {
            this.camScale = newConfig.camScale;
        }

        // Runs after camScale has been merged: with a new camScale of 0.5 and no scaleMax,
        // scaleMax becomes 0.5.
        if (newConfig.scaleMax == -999)
        {
            this.scaleMax = this.camScale;
        }
        else
        {
            this.scaleMax = newConfig.scaleMax;
        }

        if (newConfig.lockScrollX != 0)
        {
            this.lockScrollX = newConfig.lockScrollX;
        }

        if (newConfig.lockScrollY != 0)
        {
            this.lockScrollY = newConfig.lockScrollY;
        }

        if (newConfig.scrollFunction != -999)
        {
            this.scrollFunction = newConfig.scrollFunction;
        }

        if (newConfig.lerpFactor != -999)
        {
            this.lerpFactor = newConfig.lerpFactor;
        }

        if (newConfig.camOffsetX != -999)
        {
            this.camOffsetX = newConfig.camOffsetX;
        }

        if (newConfig.camOffsetY != -999)
        {
            this.camOffsetY = newConfig.camOffsetY;
        }

        // From here the fields are overwritten without a sentinel check, so -999, false or null
        // values replace the receiver's. The timer, canReset and ignoreLimits are not merged.
        isTrapPlayerX = newConfig.isTrapPlayerX;
        isTrapPlayerY = newConfig.isTrapPlayerY;
        lockDelayTime = newConfig.lockDelayTime;
        maxActivation = newConfig.maxActivation;
        killPlayerWhenOutOfScreen = newConfig.killPlayerWhenOutOfScreen;

        isBonusAeaNode = newConfig.isBonusAeaNode;
        isBossAreaNode = newConfig.isBossAreaNode;
        continueMusic = newConfig.continueMusic;


        // The reference is shared, not copied.
        this.exitNode = newConfig.exitNode;

        // Hard limits are taken as they are, including -999 sides and map-bound defaults.
        this.hardLimit_top = newConfig.hardLimit_top;
        this.hardLimit_bottom = newConfig.hardLimit_bottom;
        this.hardLimit_right = newConfig.hardLimit_right;
        this.hardLimit_left = newConfig.hardLimit_left;

    }


    public void paintConfig(PolygonSpriteBatch writeOn, Point parentOffset, Point origin)
    {
        // Draws in opaque red.
        paintConfig(writeOn, parentOffset, origin, 255, 0, 0, 255);
    }
    public void paintConfig(PolygonSpriteBatch writeOn, Point parentOffset, Point origin, int r, int g, int b, int a)
    {

        // count stacks entries 12.5 units apart below origin minus parentOffset; each drawn entry
        // adds one, and entries holding a sentinel are skipped, so no blank lines appear.
        int count = 0;
        if (camPosition != null)
        {
            Bitmap.drawString(writeOn, "camPosition: " + camPosition, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }
        if (camScale != -999)
        {
            // Shows the reciprocal to get back the authored value, e.g. a stored 0.5 prints 2.0.
            Bitmap.drawString(writeOn, "camScale: " + (1.0f / camScale), origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }

        if (scaleMax != -999)
        {
            Bitmap.drawString(writeOn, "scaleMax: " + (1.0f / scaleMax), origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }


        Bitmap.drawString(writeOn, "isTrapPlayerX: " + isTrapPlayerX, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
        count += 1;
        Bitmap.drawString(writeOn, "isTrapPlayerY: " + isTrapPlayerY, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
        count += 1;
        if (lockScrollX !=0)
        {
            // A -1 byte prints FALSE.
            Bitmap.drawString(writeOn, "lockX: " + ((lockScrollX == 1) ? "TRUE" : "FALSE"), origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }
        if (lockScrollY !=0)
        {
            Bitmap.drawString(writeOn, "lockY: " + (lockScrollY == 1 ? "TRUE" : "FALSE"), origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }
        if (scrollFunction != -999)
        {
            // The index is valid because the constructor only assigns positions found in the same
            // array.
            Bitmap.drawString(writeOn, "scrollFunction: " + CamNode.SCROLL_FUNCTIONS[scrollFunction], origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }
        if (lerpFactor != -999)
        {
            Bitmap.drawString(writeOn, "lerp: " + lerpFactor, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }
        if (camOffsetX != -999)
        {
            Bitmap.drawString(writeOn, "camOffsetX: " + camOffsetX, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }
        if (camOffsetY != -999)
        {
            Bitmap.drawString(writeOn, "camOffsetY: " + camOffsetY, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }

        if (maxActivation != -999)
        {
            Bitmap.drawString(writeOn, "maxActivation: " + maxActivation, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
            count += 1;
        }


        if (killPlayerWhenOutOfScreen !=-999)
        {
            // The last entry, so count is not advanced.
            Bitmap.drawString(writeOn, "killPlayerWhenOutOfScreen: " + killPlayerWhenOutOfScreen, origin.x - parentOffset.x, origin.y - parentOffset.y + count * 12.5f, r, g, b, a, 0.5f);
        }


    }


    @Override
    public String toString()
    {
        // Prints raw stored values (reciprocal scales, lock bytes, function index), unlike
        // paintConfig.
        return "camPosition:" + camPosition +
                "\ncamScale:" + camScale +
                "\nscaleMax:" + scaleMax +
                "\nisTrapPlayerX:" + isTrapPlayerX +
                "\nisTrapPlayerY:" + isTrapPlayerY +
                "\nlockX:" + lockScrollX +
                "\nlockY:" + lockScrollY +
                "\nscrollFunction:" + scrollFunction +
                "\nlerp:" + lerpFactor +
                "\ncamOffsetX:" + camOffsetX +
                "\ncamOffsetY:" + camOffsetY;
    }

}
