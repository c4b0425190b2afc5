/*
 * Holds the compile-time keys and ids shared across the extension. The strings name JSON fields,
 * stored preferences and message entries, and the ints number spots. Because every value is a
 * constant expression, the compiler copies it into each class that reads it, so changing a value
 * means recompiling all of those classes. The class has no behaviour of its own.
 */
package com.taltavik.riextensions;

public class ExtensionConstants {
    //CHARTBOOST VARIABLES POSITION IN JSON FROM Sever
    public static final String CHARTBOOST_APP_ID = "chartboost_app_id";
    public static final String CHARTBOOST_SIGNATURE = "chartboost_signature";

    /**
     * Key naming a locally held server ad entry.
     */
    public static final String SERVER_AD = "serverAdLocal";

    /**
     * Kidoz credentials are looked up by these two keys.
     */
    public static final String KIDOZ_PUBLISHER_ID = "kidoz_publisherId";
    public static final String KIDOZ_TOKEN = "kidoz_token";
    /**
     * Key for the list of promo animation events.
     */
    public static final String ANIMATION_EVENTS = "promo_animation_events";
    //ADCOLONY VARIABLES POSITION IN JSON FROM Sever
    public static final String ADCOLONY_APP_ID = "adColony_app_id";
    public static final String ADCOLONY_MIDDLE = "adColony_middle";
    public static final String ADCOLONY_VIDEO = "adColony_video";
    public static final String ADCOLONY_START = "adColony_start";

    /**
     * Nine spot ids, numbered 0 through 8 with no gaps. Each value is written out explicitly, so
     * reordering the declaration does not renumber anything.
     */
    public static final int SPOT_MENU = 0, SPOT_LEVEL_SELECT = 1, SPOT_CHARACTER_SELECT = 2, SPOT_LEVEL_LOADING = 3, SPOT_LEVEL_PAUSE = 4, SPOT_LEVEL_COMPLETE = 5, SPOT_LEVEL_OVER = 6, SPOT_HELP = 7, SPOT_CREDITS = 8;

    /**
     * The next five keys gate an entry by an inclusive version-name window, an expiry time, a
     * launch-count ceiling and the recorded first launch.
     */
    public static final String MINIMUM_APP_VERSION = "minimum_appVersionName";
    public static final String MAXIMUM_APP_VERSION = "maximum_appVersionName";
    public static final String EXPIRE_ON_TIME = "expire_on_time";
    public static final String MAXIMUM_LAUNCH_COUNT = "maximum_launch_count";
    public static final String FIRST_LAUNCH_DATE = "firstLaunchDate";

    //KEY NAMES INSIDE MESSAGE STRING
    public static final String NOTIFICATION_TYPE = "notification_type";
    /**
     * Entries read out of a message string: its kind, the package it targets, the thread to run on
     * and what it promotes.
     */
    public static final String TARGET_PACKAGE = "target_packageName";
    public static final String THREAD_TYPE = "thread";
    public static final String PROMOTING = "promoting";
    /**
     * Value is the folder name used for promo animation assets.
     */
    public static final String PROMO_ANIMATION_DIR = "promoAnim";

    //for platform notifications
    public static final String PROMO_ACTION_JSON = "promo_action_json";
    /**
     * Keys carried by platform notifications: the action JSON, whether it is registered, the URL,
     * the animation and its import scale.
     */
    public static final String PROMO_ACTION_ISREGISTERED = "promo_action_isregistered";
    public static final String PROMO_URL = "promo_url";
    public static final String PROMO_ANIM = "promo_anim";
    public static final String PROMO_ANIM_IMPORT_SCALE = "import_scale";

    /**
     * Keys inside each action entry of an "actions" array.
     */
    public static final String ACTIONS = "actions";
    public static final String ACTION_TYPE = "type";
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String DIALOG = "dialog";
    public static final String IS_NATIVE_AD = "isNativeAd";
    public static final String EXIT = "exit";
    public static final String FILES = "files";
    public static final String SCALE = "scale";

    //Animation
    public static final String ANIMATION = "animation";
    /**
     * Per-frame animation properties: position, rotation, start delay and sound.
     */
    public static final String POSITION = "position";
    public static final String ROTATION = "rotation";
    public static final String DELAY = "delay";
    public static final String SOUND = "sound";

    public static final String SIGNATURE = "signature";

    /**
     * Top-level section names for log data, dialogs, spots and notifications.
     */
    public static final String LOG_DATA = "log_data";
    public static final String DIALOGBOX = "dialogbox";
    public static final String SPOTS = "spots";
    public static final String NOTIFICATION = "notification";

}
