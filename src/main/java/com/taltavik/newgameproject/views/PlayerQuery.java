/*
 * Keeps the current players in an insertion-ordered list, plus a table keyed by player number, and
 * lets callers treat them as a group. Most methods walk the list from getAllPlayers and forward
 * one call to each player in turn, such as animation, collision, bounds, children, locking or
 * bonus events. The rest pick a single player or read a flag from one. deallocate ends the
 * object's use: it empties and nulls both containers, and afterwards only getPrimaryPlayer and
 * getSecondaryPlayer check for the null list.
 */
package com.taltavik.newgameproject.views;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;

public class PlayerQuery
{
	/**
	 * Sets the order of every broadcast loop and is the source of the index 0 and index 1 players
	 * returned by the query methods.
	 */
	private ArrayList<Player> players = new ArrayList<>();
	/**
	 * Filled by both addPlayer overloads alongside the list; remove touches only the list.
	 */
	private DictionaryKeyValue<Integer, Player> playersTable = new DictionaryKeyValue<>();
	
	public float getMaxDrawOrder()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		// Starts at -999, so an empty list returns -999 and draw orders at or below it never win;
		// for draw orders 3 and 7.5 the result is 7.5.
		float maxDrawOrder = -999;
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			if (player.drawOrder > maxDrawOrder)
			{
				maxDrawOrder = player.drawOrder;
			}
		}
		return maxDrawOrder;
	}
	
	public boolean allInDieState()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		// Returns false at the first player not in the die state; with no players the loop never
		// runs and the answer is true.
		while (iter.moveNext())
		{
			if(!iter.currentElement().isInDieState())
			{
				return false;
			}
		}
		return true;
	}
	
	public void onBonusExit()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.onBonusExit();
		}
	}
	
	public void onBonusEnter()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.onBonusEnter();
		}
	}

	public void updateAnimation()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.animation.updateFrame();
		}
	}
	
	public void updateCollision()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.collision.update();
		}
	}
	
	public void updateObjectBounds()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.updateObjectBounds();
		}
	}
	
	public void updateChildren()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.updateChildren();
		}
	}

	public void setPosAll(Point start)
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			// Every player gets the same coordinates, so several players all start on one point.
			player.setPosition(start.x, start.y);
		}
	}

	public void setPlayerTrapInScreenX(boolean playerTrapInScreenX)
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.setPlayerTrapInScreenX(playerTrapInScreenX);
		}
	}
	
	public void setPlayerTrapInScreenY(boolean playerTrapInScreenY)
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.setPlayerTrapInScreenY(playerTrapInScreenY);
		}
	}
	
	public void onExternalEventToAll(int Event, Entity entitySender)
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.onExternalEvent(Event, entitySender);
		}
	}
	
	public Point getAnyPlayerPosition()
	{
		// Reads index 0 of the list, so at least one player must have been added.
		return getAllPlayers().elementAt(0).position;
	}
	
	
	//Player Query methods 
	
	public Player getRandomPlayer()
	{
		return players.elementAt(PlatformService.nextInt(players.size()));
	}
	
	public ArrayList<Player> getAllPlayers(){
		return players;
	}
	
	public boolean isBodyColliderTouched(GameObject gameObject)
	{
		// The argument is cast to Player, so any other GameObject throws ClassCastException; the
		// next two methods cast the same way.
		return ((Player)gameObject).isBodyColliderTouched();
	}
	
	public boolean isImmune(GameObject gameObject)
	{
		return ((Player)gameObject).isImmune;
	}
	
	public boolean isNinjaJumping(GameObject gameObject)
	{
		return ((Player)gameObject).isImmune;
	}
	public void deallocate()
	{
		// After this both fields are null, so the iterating methods and addPlayer can no longer be
		// used; getPrimaryPlayer and getSecondaryPlayer return null instead.
		players.removeAllElements();
		playersTable.clear();
		playersTable = null;
		players	= null;
	}
	public void lockAll()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.lock();
		}
	}
	public void unlockAll()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.unlock();
		}
	}
	public void setGUIStateAllPlayers()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.stateManager.setGUIState();
		}
	}
	
	
	public boolean isGUIEntity()
	{
		// getPrimaryPlayer returns null when there are no players, so this needs at least one
		// player.
		return getPrimaryPlayer().isGUIEntity;
	}
	
	public Player getPrimaryPlayer()
	{
		if(players == null)
		{
			return null;
		}
		if(players.size() == 0)
		{
			return null;
		}
		// A player whose own playerNumber is 1 wins over list order; for players numbered 2 then 1
		// the second entry is returned, and if none is numbered 1 the first entry is.
		for (int i = 0; i < players.size(); i++)
		{
			Player player = players.elementAt(i);
			if(player.playerNumber == 1)
			{
				return player;
			}
		}
		return players.elementAt(0);
	}

	//Returns the player at index 1 of the list
	public Player getSecondaryPlayer()
	{
		if(players == null)
		{
			return null;
		}
		// With fewer than two players there is no secondary player, so null is returned.
		if(players.size() <= 1)
		{
			return null;
		}
		return players.elementAt(1);
	}
	
	public void addPlayer(Player newPlayer)
	{
		players.addElement(newPlayer);
		playersTable.put(newPlayer.playerNumber, newPlayer);
	}
	
	public void addPlayer(Player newPlayer, int playerNumber)
	{
		players.addElement(newPlayer);
		// The table key is the given number, not the player's playerNumber field, which
		// getPrimaryPlayer still reads.
		playersTable.put(playerNumber, newPlayer);
	}
	
	public Player getClosestPlayer(Point pos)
	{
		//Always the first player; the position is not used
		return players.elementAt(0);
	}
	
	public void remove(Player player)
	{
		players.removeElement(player);
	}

	public void forceEndSlowMoVisuals()
	{
		Iterator<Player> iter = getAllPlayers().getIterator();
		while (iter.moveNext())
		{
			Player player = iter.currentElement();
			player.forceEndSlowMo();
		}
	}

	public void _deallocateClass()
	{

	}
	
}
