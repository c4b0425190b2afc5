/*
 * Same 0 and R key flow as the path decorator, driven by the "Vertical Decorator" section of the
 * same pathDeco location. A full run places points up the left and right sides of each collider's
 * bounding box via SetVerticalEDGEPoints. The selection branch still uses SetPoints and only trims
 * to the DebugDecorator grab rectangle, creating no entities. generatePoints is overridden to hand
 * every collision polygon in PolygonMap to the settings; ignoredCollider filtering is left to
 * DecoratorSettings.
 */
package com.taltavik.debug.Decoratror;

import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class VerticalDecorator extends DecoratorModules {
    /**
     * Lazy singleton; as with the other decorators, the static createdEntities map survives
     * destroy.
     */
    private static VerticalDecorator instance;
    public DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>> decorations = new DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>>();
    private ArrayList<Point> pointArray = new ArrayList<Point>();
    private static DictionaryKeyValue<String, Entity> createdEntities = new DictionaryKeyValue<>();

    public static VerticalDecorator getInstance() {
        if (instance == null) {
            instance = new VerticalDecorator();
        }
        return instance;
    }

    @Override
    public void init(String parentCotaonerName) {
        // Reads the pathDeco location under the parent container, like PathDecorator, but under
        // its own section name.
        decorations = getDecorations("Vertical Decorator", parentCotaonerName + "/" + "pathDeco");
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
            RemovePoints(createdEntities);
            // Reset so the removed entities are not passed to RemovePoints a second time.
            createdEntities = new DictionaryKeyValue<>();
        }
    }

    private void StartGeneration() {
        if(DebugEntityEditor.getInstance().selectedEntities.size() >0 ) {
            ArrayList<CollisionPoly> polygonMapCollisions = generatePoints();

            for (int i = 0; i < decorations.getAllKeys().length; i++) {
                DecoratorSettings currDecor = (DecoratorSettings) decorations.getAllKeys()[i];
                // This branch samples edges with SetPoints, not the box-side points used in a full
                // run.
                currDecor.SetPoints(polygonMapCollisions);
                cleanArray(currDecor.pointArray);
            }
            System.out.println();
            return;
        }
        // The previous run's entities are handed to RemovePoints and forgotten before new points
        // are built.
        if (createdEntities.size() > 0) {
            RemovePoints(createdEntities);
            createdEntities = new DictionaryKeyValue<>();
        }
        ArrayList<CollisionPoly> polygonMapCollisions = generatePoints();
        for (int i = 0; i < decorations.getAllKeys().length; i++) {
            DecoratorSettings currDecor = (DecoratorSettings) decorations.getAllKeys()[i];
            currDecor.SetVerticalEDGEPoints(polygonMapCollisions);
        }
        createdEntities = generate(decorations);
    }


    @Override
    ArrayList<CollisionPoly> generatePoints() {
        // A fresh list holding the same CollisionPoly objects, so the caller iterates a copy of
        // PolygonMap's collection rather than the collection itself.
        ArrayList<CollisionPoly> validCollisionList = new ArrayList<>();
        for (int i = 0; i < PolygonMap.getInstance().collisions.size(); i++) {
            validCollisionList.addElement(PolygonMap.getInstance().collisions.elementAt(i));
        }
        return validCollisionList;
    }



    /**
     * Same grab-rectangle filter as the path decorator: it works in place, walks backward, and
     * accepts either corner order.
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
