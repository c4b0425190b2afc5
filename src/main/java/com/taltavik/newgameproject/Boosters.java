/*
 * Builds a booster by name at the primary player's position from a synthetic EntityMapInfo. It
 * keeps the last one built in a static field so stopBoosters can end it. Names are matched in
 * lower case. Names with no case, such as health, drone or spawner, yield null.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class Boosters {
    /**
     * Holds the most recent getBooster result; every call overwrites it, to null when the name
     * matches no case.
     */
    static BoosterParent booster;

    public static final String SHIELD = "shield";
    public static final String LASER = "laser";
    public static final String MAGNET = "magnet";
    public static final String BULLET_SPAWNER = "spawner";
    public static final String HEALTH = "health";
    public static final String DRONE = "drone";
    public static final String DRONE_1 = "drone1";
    public static final String DRONE_2 = "drone2";
    public static final String AIR_STRIKE = "airstrike";


    public static BoosterParent getBooster(String boosterName) {
        EntityMapInfo tmpEntityMapInfo;
        DictionaryKeyValue<String, String> att;
        booster = null;
        tmpEntityMapInfo = new EntityMapInfo();
        Player player = ViewGameplay.playerQuery.getPrimaryPlayer();
        float x = player.position.x;
        float y = player.position.y;
        DictionaryKeyValue keys = new DictionaryKeyValue();
        // Appends a random integer, so repeated boosters of one type usually get distinct names.
        keys.put("name", "BoosterVariant_" + boosterName + "_" + PlatformService.nextInt());
        keys.put("position", "(" + x + ", " + y + " , 9.0)");
        keys.put("type", "gameObject");
        keys.put("mapPath", EntityMapInfo.latestMapPath);
        keys.put("scale", "(" + 1.0f + ", " + 1.0f + ", " + 1.0f + ")");
        keys.put("rotation", "(0, 0, 270)");
        tmpEntityMapInfo.populateData(PolygonMap.getInstance(), keys);
        att = new DictionaryKeyValue<String, String>();
        att.put("enableButton", "true");
        // Replaces whatever attributes populateData produced with just enableButton. Boosters that
        // look up other attributes, such as AirstrikeBooster's velocity, therefore fall back to
        // their config.
        tmpEntityMapInfo.attributes = att;
        switch (boosterName.toLowerCase()) {
            case AIR_STRIKE:
                 booster =new AirstrikeBooster(Constants.AIR_STRIKE_BOOSTER,tmpEntityMapInfo);
                break;
            case MAGNET:
                booster =new MagnetBooster(Constants.MAGNET_BOOSTER,tmpEntityMapInfo);
                break;
            case SHIELD:
                booster =new ShieldBooster(Constants.SHIELD_BOOSTER,tmpEntityMapInfo);
                break;
            case LASER:
                booster =new LaserBooster(Constants.LASER_BOOSTER,tmpEntityMapInfo);
                break;
            // Both drone names build a DroneBooster, differing only in the left or right ID.
            case DRONE_1:
                booster =new DroneBooster(Constants.DRONE_LEFT_BOOSTER,tmpEntityMapInfo);
                break;
            case DRONE_2:
                booster =new DroneBooster(Constants.DRONE_RIGHT_BOOSTER,tmpEntityMapInfo);
                break;
        }

        return booster;
    }

    public static void stopBoosters() {
        // Does nothing unless an earlier getBooster call returned a booster.
        if (booster != null) {
            booster.stopBooster();
        }
    }

}
