/*
 * Decorator for the "Fixed Camera Decorator" settings from pathDeco that acts only when nothing is
 * selected in the entity editor. On 0 it removes the previous run's entities, builds SetPoints
 * edge points for each setting, and keeps generate's result in the static createdEntities map. On
 * R it passes that map to RemovePoints.
 */
package com.taltavik.debug.Decoratror;

import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class midBackgroundDecorator extends DecoratorModules {
    /**
     * Lazy singleton; destroy clears only this reference, not the static createdEntities map.
     */
    private static midBackgroundDecorator instance;
    public DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>> decorations = new DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>>();
    private ArrayList<Point> pointArray = new ArrayList<Point>();
    private static DictionaryKeyValue<String, Entity> createdEntities = new DictionaryKeyValue<>();

    public static midBackgroundDecorator getInstance() {
        if (instance == null) {
            instance = new midBackgroundDecorator();
        }
        return instance;
    }

    @Override
    public void init(String parentCotaonerName) {
        decorations = getDecorations("Fixed Camera Decorator", parentCotaonerName + "/" + "pathDeco");
    }

    @Override
    public void destroy() {
        instance = null;
    }

    @Override
    public void keyPressed(int key) {
        if (key == Constants.Input.KEYNUM_0) try {
            StartGeneration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (key == Constants.Input.R) {
            // Unlike in the other decorators, the map is not replaced here, so the next 0 press
            // passes the same entries to RemovePoints again.
            RemovePoints(createdEntities);
        }
    }

    private void StartGeneration() {
        // Any selection makes 0 do nothing; this decorator does no grab-rectangle trimming.
        if (DebugEntityEditor.getInstance().selectedEntities.size() >0 ) return;
        if (createdEntities.size() > 0) {
            RemovePoints(createdEntities);
            createdEntities = new DictionaryKeyValue<>();
        }
        ArrayList<CollisionPoly> polygonMapCollisions = generatePoints();
        for (int i = 0; i < decorations.getAllKeys().length; i++) {
            DecoratorSettings currDecor = (DecoratorSettings) decorations.getAllKeys()[i];
            currDecor.SetPoints(polygonMapCollisions);
        }
        createdEntities = generate(decorations);
    }
}
