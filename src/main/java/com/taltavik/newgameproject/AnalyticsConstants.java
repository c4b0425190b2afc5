/*
 * Groups analytics string keys into three nested classes: event names, event values and parameter
 * names. Every member is a compile-time String constant, so callers write
 * AnalyticsConstants.Events.GAME_VIEW and the like without creating instances of the nested
 * classes.
 */
package com.taltavik.newgameproject;

public class AnalyticsConstants {
    public class Events {
        /**
         * Literal casing varies, as in GameView, game_view_screen and Level_Start. Each literal is
         * the key itself: renaming a field changes nothing recorded, but editing a literal changes
         * the name that is recorded.
         */
        public static final String GAME_VIEW = "GameView";

        public static final String RATE_APP1 = "RateApp";

        public static final String IAP_ITEM_VIEW = "IAPItemView";

        public static final String PLAYER_DIE = "PlayerDie";

        public static final String DEALLOCATE_STATIC = "deallocate_static";
        public static final String IS_TV = "IS_TV";
        public static final String HOME_PRESSED = "HomePressed";

        public static final String STORE_ITEM_CLICK = "StoreItemClick";
        public static final String GAME_VIEW_SCREEN = "game_view_screen";
        public static final String BAD_RATING = "BadRating";

        public static final String DOWNLOAD_FAILED = "downloadFailed";
        public static final String REWARDED_ADS = "rewarded_ad";
        public static final String SAVE_ME_IMPRESSION = "saveMe_impression";
        public static final String CURRENCY_SOURCE = "currencySource";
        public static final String CURRENCY_SINK = "currencySink";
        public static final String FREE_BOOSTER_USED = "freeBoosterUsed";
        public static final String LEVEL_START = "Level_Start";
        public static final String LEVEL_CLEAR = "Level_Clear";
        public static final String LEVEL_FAIL = "Level_Fail";

    }

    public class EventsValues {
        /**
         * Holds values for events rather than event or parameter names.
         */
        public static final String levelClearScreen = "screenLevelClear";
    }

    public class Parameters {
        public static final String VIEW_NAME = "ViewName";
        public static final String SCREEN_NAME = "ScreenName";
        public static final String USER_RATING = "UserRating";
        public static final String PLACE = "place";
        public static final String promptCount = "promptCount";
        /**
         * Sits among the parameter names but holds the value Game rather than a key name.
         */
        public static final String GAME_SCREEN = "Game";
        public static final String ITEM_NAME = "itemName";

        public static final String CURRENCY = "currency";
        public static final String COUNT = "count";
        public static final String PLAYER_POSITION = "playerPosition";

        public static final String LIVES = "lives";
        public static final String LEVEL = "level";
        public static final String REASON = "reason";
        public static final String UNLOCKED_LEVEL = "unlockedLevel";
        public static final String AUTO_PURCHASED_ON_PACK_FULLFILL = "purchasedOnPackFullfill";
        public static final String BUNDLE = "bundle";

    }

}
