/*
 * Clears the gameplay scene through the static pauseTuts, which can run without any button. It
 * hides every player, then walks the map's entity list once, clearing hideUpdateAndPaint on each
 * entity. Switches whose first rule's actor is a wave manager have their waves paused and reset.
 * Burning enemy effects are ended, and bullets, enemies and entities with ID 422 are marked for
 * removal. It finishes by calling SidePacksManager.hideAllButtons(false).
 */
package com.taltavik.newgameproject.menu.buttonAction;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.newgameproject.WaveManager;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.shop.SidePacksManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Iterator;

public class ButttonActionPausePlayerTuts extends ButtonAction{
    private Switch_v2 entity;

    public ButttonActionPausePlayerTuts(String value) {
    }

    @Override
    public void execute(PolygonMap map, GUIButtonAbstract button) {
        pauseTuts();
    }

    public static void pauseTuts(){
        Iterator<Player> ite = ViewGameplay.playerQuery.getAllPlayers().getIterator();
        while (ite.moveNext()) ite.currentElement().hide=true;

        // size() is read on every pass, so the bound follows the list's current length.
        for(int i = 0; i< PolygonMap.getInstance().entities.size(); i++) {
            Entity entity =  PolygonMap.getInstance().entities.elementAt(i);
            entity.hideUpdateAndPaint = false;
            // 9992: switch, 99998: wave manager
            if (entity.ID == 9992) {
                // The switch is fetched again by name to read its first rule's actor; a switch
                // with an empty rules array throws here.
                entity =  ((Switch_v2)PolygonMap.entityNameTable.get(entity.name)).rules[0].getActor();
                if(entity != null && entity.ID == 99998) {
                    ((WaveManager)entity).pause();
                    ((WaveManager)entity).resetAllWAves();
                }
            } else if (entity.isBullet) {
                    entity.setRemove(true);
            } else if (entity.isEnemy) {
                // The burn effect is hidden and ended only when it exists and is burning, and
                // always before the enemy itself is marked for removal.
                if(((Enemy)entity).fireBurn!=null && ((Enemy)entity).fireBurn.isBurning) {
                    ((Enemy)entity).fireBurn.hide=true;
                    ((Enemy)entity).fireBurn.end();
                }
                entity.setRemove(true);
            } else if (entity.ID == 422) {
                entity.setRemove(true);
            }
        }
        SidePacksManager.hideAllButtons(false);
    }
	public static void _deallocateStatic(){
	}
	boolean blockDeallocation=false;
	public void _deallocateClass(){
		if (blockDeallocation) return;
		blockDeallocation=true;
		if (entity != null)entity._deallocateClass();
		entity =null;
		blockDeallocation=false;
	}
}
