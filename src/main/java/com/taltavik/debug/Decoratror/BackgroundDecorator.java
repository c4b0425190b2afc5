/*
 * Singleton decorator module that regenerates background decorations on key 0 and removes them on
 * key R. Key 0 clears the entities from the previous run, hands the terrain polygons to every
 * loaded settings set, then places new decorations and keeps them by name.
 */
package com.taltavik.debug.Decoratror;

import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class BackgroundDecorator extends DecoratorModules{
    private static BackgroundDecorator instance;
    /**
     * Static, so the last generated set, keyed by entity name, outlives destroy() and any new
     * instance.
     */
    private static DictionaryKeyValue<String, Entity> createdEntities=new DictionaryKeyValue<>();
    public DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>> decorations=new DictionaryKeyValue<>();

    public static BackgroundDecorator getInstance(){
        if (instance==null)instance=new BackgroundDecorator();
        return instance;
    }

    @Override
    public void destroy() {
        instance=null;
    }

    @Override
    public void keyPressed(int key) {
        if (key==Constants.Input.KEYNUM_0){
            try {
                StartGeneration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (key==Constants.Input.R){
            RemovePoints(createdEntities);
        }
    }

    private void StartGeneration(){
        // Generation is skipped while the entity editor has any selection.
        if (DebugEntityEditor.getInstance().selectedEntities.size()>0)return;
        if (createdEntities.size()>0){
            RemovePoints(createdEntities);
            // RemovePoints leaves the dictionary filled, so it is replaced here before refilling.
            createdEntities=new DictionaryKeyValue<>();
        }
        ArrayList<CollisionPoly> pointFilteredTerrains = generatePoints();
        // SetPoints must run before generate, which consumes each settings' point list.
        for (int i = 0; i < decorations.getAllKeys().length; i++) {
            ((DecoratorSettings) decorations.getAllKeys()[i]).SetPoints(pointFilteredTerrains);
        }
        createdEntities=generate(decorations);
    }

    @Override
    public void init(String s) {
        // Settings sets come from the "background" subfolder of the given base folder.
        decorations= getDecorations("Background Decorator", s +"/background");
    }

}
