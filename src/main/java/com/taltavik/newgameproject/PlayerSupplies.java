package com.taltavik.newgameproject;

import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.platform.DictionaryKeyValue;

public class PlayerSupplies
{
    /**
     * Gun tables keyed by player number, then by gun ID.
     */
    private static DictionaryKeyValue<Integer, DictionaryKeyValue<Integer, Gun>> playerGunTable;
    private static DictionaryKeyValue<Integer, Gun> defaultPlayerGunIDTable;

    public static void init()
    {
        playerGunTable          = new DictionaryKeyValue<>();
        defaultPlayerGunIDTable     = createGunIDTable();
    }

    /** The first player shares the default gun table; later players get a new empty table of their own. */
    public static void addPlayer(Player player)
    {
        addPlayerGuns(player);
    }

    private static void addPlayerGuns(Player player)
    {
        if (playerGunTable.size()==0)
        {
            playerGunTable.put(player.playerNumber, defaultPlayerGunIDTable);
        }
        else
        {
            DictionaryKeyValue<Integer, Gun> gunIDTable = createGunIDTable();
            playerGunTable.put(player.playerNumber, gunIDTable);
        }
    }

    private static DictionaryKeyValue<Integer, Gun> createGunIDTable()
    {
        return new DictionaryKeyValue<>();
    }

    public static void removePlayer(Player player)
    {
          // Removing the first player leaves the default table in place, and getGun(null) still
          // reads it.
          playerGunTable.remove(player.playerNumber);
    }

    public static Gun getGun(Player player, int id)
    {
        // A null player reads the default table, which the first added player also uses.
        if (player == null)     return defaultPlayerGunIDTable.get(id);
        // A player who was never added gives a null table here and a NullPointerException.
        return playerGunTable.get(player.playerNumber).get(id);
    }

    public static void onPlayerCreated(Player player)
    {
        addPlayer(player);
    }

    public static void deallocate()
    {
        if(playerGunTable!=null)
            playerGunTable.clear();
        // init() creates both tables together, so one null check covers both clears.
        if(playerGunTable!=null)
            defaultPlayerGunIDTable.clear();
    }
}
