/*
 * Keeps a gun table per player, keyed by playerNumber, each table mapping a gun ID to one Gun
 * instance made by that gun's create(). init must run before players are added or guns looked up.
 * When no player is registered, the next player added gets the default table itself, so that
 * player and null-player lookups share the same Gun objects. Any player added while others are
 * registered gets a freshly built table with its own instances. deallocate empties both tables
 * without discarding them.
 */
package com.taltavik.newgameproject;

import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.guns.FireGun;
import com.taltavik.newgameproject.player.guns.Gun;
import com.taltavik.newgameproject.player.guns.HammerGun;
import com.taltavik.newgameproject.player.guns.HomingGun;
import com.taltavik.newgameproject.player.guns.LaserGun;
import com.taltavik.newgameproject.player.guns.MachineGun5;
import com.taltavik.newgameproject.player.guns.NuclearBlaster;
import com.taltavik.newgameproject.player.guns.PlasmaGun;
import com.taltavik.newgameproject.player.guns.RocketLauncher1;
import com.taltavik.newgameproject.player.guns.ShotGun5;
import com.taltavik.newgameproject.player.guns.Smg4;
import com.taltavik.newgameproject.player.guns.ThunderGun;
import com.taltavik.newgameproject.player.guns.WeaponX;
import com.taltavik.newgameproject.player.guns.WideGun;
import com.taltavik.platform.DictionaryKeyValue;

public class PlayerSupplies
{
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
            // Sharing rule: with players 1 and 2 added in order, player 1 uses the default table
            // and player 2 a new one; if every player is removed, the next one added gets the
            // default table again.
            playerGunTable.put(player.playerNumber, defaultPlayerGunIDTable);
        }
        else
        {
            // The table built here is already filled with a new instance of each gun.
            DictionaryKeyValue<Integer, Gun> gunIDTable = createGunIDTable();
            playerGunTable.put(player.playerNumber, gunIDTable);
        }
    }

    /**
     * One of each gun read through PlayerSupplies.getGun (the guns with a create()), keyed by the
     * ID their getInstance asks for.
     */
    private static DictionaryKeyValue<Integer, Gun> createGunIDTable()
    {
        DictionaryKeyValue<Integer, Gun> table = new DictionaryKeyValue<>();
        // Thirteen guns, each created anew on every call.
        Gun[] guns = {FireGun.create(), HammerGun.create(), HomingGun.create(), LaserGun.create(), ThunderGun.create(),
                MachineGun5.create(), RocketLauncher1.create(), ShotGun5.create(), Smg4.create(), WeaponX.create(),
                WideGun.create(), PlasmaGun.create(), NuclearBlaster.create()};
        for (Gun gun : guns)
        {
            table.put(gun.ID, gun);
        }
        return table;
    }

    public static void removePlayer(Player player)
    {
          // Only the mapping is dropped; if this player held the default table, that table remains
          // for null-player lookups.
          playerGunTable.remove(player.playerNumber);
    }

    /**
     * A null player reads the default table; any other player must have been added first, since
     * its table is looked up without a check.
     */
    public static Gun getGun(Player player, int id)
    {
        if (player == null)     return defaultPlayerGunIDTable.get(id);
        return playerGunTable.get(player.playerNumber).get(id);
    }

    public static void onPlayerCreated(Player player)
    {
        addPlayer(player);
    }

    /**
     * Clearing the default table also empties the table of whichever player was given it.
     */
    public static void deallocate()
    {
        if(playerGunTable!=null)
            playerGunTable.clear();
        if(playerGunTable!=null)
            defaultPlayerGunIDTable.clear();
    }
}
