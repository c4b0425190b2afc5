/*
 * Gives static entry points for game-services sign-in, leaderboards, achievements and player
 * statistics, with its state held in static fields. connect returns the stored status code, and
 * isConnected reports false. getPlayerStats hands back the shared PlayerStatistics instance, and
 * setPlayerStatsListener stores the callback that receives loaded statistics.
 */
package com.taltavik.riextensions.gpgs;

public class GPGS {

    private static GPGS instance;
    public static boolean isGPGSConnectThreadRunning = false;

    /**
     * Outcome codes start at 1, so a status of 0 matches none of them.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_USER_CANCELLED = 3;

    private static int statusCode;

    private static int RC_SIGN_IN = 9001;

    // Set to true while in the process of resolving a sign-in error.
    private boolean isResolvingConnectionFailure = false;

    // Set to true when signing in or out.
    private boolean mSignInClicked = false;

    private static LeaderBoardScore[] scores;

    private static PlayerStateListener playerStateListener;

    /**
     * Private, so getInstance is the only way to create the single instance.
     */
    private GPGS() {
    }

    private static GPGS getInstance() {
        if (instance == null) instance = new GPGS();
        return instance;
    }

    public static void init()
    {

    }

    public static void connectGooglePlayGames()
    {

    }

    public static int connect()
    {
        return statusCode;
    }

    public static void disconnect() {

    }

    public static boolean isConnected() {
        return false;
    }

    public static void showLeaderBoard(String id) {

    }

    public static void showAllLeaderboards() {

    }

    public static void incrementAchievement(String achievementId, int count) {

    }

    public static void unlockAchievement(String achievementId) {

    }

    public static void showAchievements() {

    }

    public static void submitScore(String leaderboardId, long score) {

    }

    public static PlayerStatistics getPlayerStats() {
        // Null until a PlayerStatistics has been built with no arguments or passed to setinstance.
        return PlayerStatistics.getInstance();
    }

    public interface PlayerStateListener {

        void onPlayerStatsload(PlayerStatistics playerStatistics);
    }

    public static void setPlayerStatsListener(PlayerStateListener psl) {
        playerStateListener = psl;
    }

}
