/*
 * Editor tool that places decorations on collision polygon edges, using the "Path Decorator"
 * settings loaded in init, when the 0 key is pressed. With entities selected in the entity editor,
 * it only computes each setting's SetPoints list and trims it to the DebugDecorator grab
 * rectangle, creating nothing. With nothing selected, it removes the entities from the previous
 * run, rebuilds points for every setting, and stores what generate returns so the R key can remove
 * them later.
 */
package com.taltavik.debug.Decoratror;

import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class PathDecorator extends DecoratorModules {
    /**
     * Lazy singleton. destroy clears only this reference, while createdEntities is static and
     * outlives it, so a new instance still sees entities created earlier.
     */
    private static PathDecorator instance;
    public DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>> decorations = new DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>>();
    private ArrayList<Point> pointArray = new ArrayList<Point>();
    private static DictionaryKeyValue<String, Entity> createdEntities = new DictionaryKeyValue<>();

    public static PathDecorator getInstance() {
        if (instance == null) {
            instance = new PathDecorator();
        }
        return instance;
    }

    @Override
    public void init(String parentCotaonerName) {
        decorations = getDecorations("Path Decorator", parentCotaonerName + "/" + "pathDeco");
    }

    @Override
    public void destroy() {
        instance = null;
    }

    @Override
    public void keyPressed(int key) {
        // Exceptions from generation are printed, not rethrown, so a bad setting does not escape
        // key handling.
        if (key == Constants.Input.KEYNUM_0) try {
            StartGeneration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (key == Constants.Input.R) {
            RemovePoints(createdEntities);
            // Replaced with an empty map so a later generation does not pass the same entities to
            // RemovePoints again.
            createdEntities = new DictionaryKeyValue<>();
        }
    }

    private void StartGeneration() {
        if (DebugEntityEditor.getInstance().selectedEntities.size() > 0) {

            ArrayList<CollisionPoly> polygonMapCollisions = generatePoints();

            for (int i = 0; i < decorations.getAllKeys().length; i++) {
                DecoratorSettings currDecor = (DecoratorSettings) decorations.getAllKeys()[i];
                currDecor.SetPoints(polygonMapCollisions);
                // Trims the setting's own list in place; the returned reference is that same list.
                cleanArray(currDecor.pointArray);

            }
            System.out.println();
            return;
        }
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




    /**
     * Keeps only points whose x and y both lie between the grab corners, in either order, so the
     * rectangle works however it was dragged. It walks backward so removeElementAt does not shift
     * indices still to be visited. Grab corners are converted with getWorldCoOrdinate before
     * comparing.
     */
    private ArrayList<Point> cleanArray(ArrayList<Point> pointArray) {
        float grabLeft = Utility.getWorldCoOrdinateX(DebugDecorator.getInstance().grabLeft);
        float grabTop = Utility.getWorldCoOrdinateY(DebugDecorator.getInstance().grabTop);
        float grabRight = Utility.getWorldCoOrdinateX(DebugDecorator.getInstance().grabRight);
        float grabBottom = Utility.getWorldCoOrdinateY(DebugDecorator.getInstance().grabBottom);

        for (int i = pointArray.size() - 1; i >= 0; i--) {
            Point point = pointArray.elementAt(i);
            if ((point.x >= grabLeft && point.x <= grabRight) || (point.x >= grabRight && point.x <= grabLeft)) {
                if ((point.y >= grabTop && point.y <= grabBottom) || (point.y >= grabBottom && point.y <= grabTop)) {
                    System.out.println();
                } else {
                    pointArray.removeElementAt(i);
                }
            } else {
                pointArray.removeElementAt(i);
            }
        }
        return pointArray;
    }
}
