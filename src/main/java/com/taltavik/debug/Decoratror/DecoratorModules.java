/*
 * Shared base for decorator modules: loads decoration sets from disk, collects terrain polygons,
 * places entities on points and removes them again. getDecorations turns every entry of a base
 * folder into a DecoratorSettings key read from its settings.json, mapped to the asset handles in
 * that folder. A module then passes generatePoints' result to each settings' SetPoints and calls
 * generate, which consumes those points and returns the created entities by name. RemovePoints
 * takes such a dictionary and removes the matching decorations from the map.
 */
package com.taltavik.debug.Decoratror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

abstract class DecoratorModules {

    /**
     * Reads the file through the internal file resolver and returns only its top-level "settings"
     * object.
     */
    private static JsonValue loadJson(String path){
        String data = Gdx.files.internal(path).readString();
        JsonValue parent = new JsonReader().parse(data);
        return parent.get("settings");
    }
    public abstract void destroy();
    public abstract void init(String s);
    public abstract void keyPressed(int key);

    private static DecoratorSettings loadSettings(String decoratorName,JsonValue jsonValue){
        return new DecoratorSettings(decoratorName,jsonValue);
    }
    private static ArrayList<FileHandle> loadFiles(String imagesPath){
        ArrayList<FileHandle> images = new ArrayList<>();
        FileHandle fileHandle = Gdx.files.internal(imagesPath);
        if (fileHandle.exists()) {
            for (int i = 0; i < fileHandle.list().length; i++) {
                FileHandle FolderHandle = fileHandle.list()[i];
                // Entries whose name contains "setting" in any case, such as settings.json, are
                // skipped; for a subfolder "oak" holding "oak.png" the handle "oak/oak" is added
                // without extension, otherwise the entry itself is added.
                if (!FolderHandle.name().toLowerCase().contains("setting")) {
                    if (FolderHandle.child(FolderHandle.name() + ".png").exists()) {
                        images.addElement(FolderHandle.child(FolderHandle.name()));
                    } else {
                        images.addElement(FolderHandle);
                    }
                }
            }
        }
        return images;
    }
    ArrayList<CollisionPoly> generatePoints(){
        ArrayList<CollisionPoly> pointFilteredTerrains = new ArrayList<>();
        ArrayList<CollisionPoly> collisions = PolygonMap.getInstance().collisions;
        for (int i = 0; i < collisions.size(); i++)
            if (collisions.elementAt(i).name.contains("RI_Terrain"))
                pointFilteredTerrains.addElement(collisions.elementAt(i));
        return pointFilteredTerrains;
    }
    DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>> getDecorations(String path,String decoFolder){
        DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>> decorations =new DictionaryKeyValue<>();
        // Import json settings and images from file location
        FileHandle folder = new FileHandle(decoFolder);
        if (folder.exists()) {
            // Each entry is read as a folder with settings.json; its settings object becomes the
            // key and its asset list the value.
            for (int j = 0; j < folder.list().length; j++) {
                FileHandle file = folder.list()[j];
                JsonValue setting = loadJson(file.path() + "/settings.json");
                ArrayList<FileHandle> decoImages = loadFiles(file.path());
                decorations.put(loadSettings(path,setting),decoImages);
            }
        }
        return decorations;
    }
    public void RemovePoints(DictionaryKeyValue<String, Entity> createdEntities){
        Object[] decoFieldKeys=createdEntities.getAllKeys();
        for (int i = 0; i < decoFieldKeys.length; i++) {
            Entity entitySelected=createdEntities.get(decoFieldKeys[i].toString());
            // Walks backwards so that removing index j leaves the unvisited lower indices in
            // place; every decoration with the same name is removed from the list, marked for
            // removal and has its x and y overwritten.
            for (int j = PolygonMap.getInstance().decorationObjects.size()-1; j >=0; j--) {
                Entity decorator=PolygonMap.getInstance().decorationObjects.elementAt(j);
                if (decorator.name.equals(entitySelected.name)){
                    PolygonMap.getInstance().decorationObjects.removeElementAt(j);
                    decorator.setRemove(true);
                    decorator.position.x = -999999;
                    decorator.position.y = -999999;
                }
            }
        }
    }
    public DictionaryKeyValue<String,Entity> generate(DictionaryKeyValue<DecoratorSettings, ArrayList<FileHandle>> decorations){
        DictionaryKeyValue<String,Entity> createdEntities2=new DictionaryKeyValue<>();
        final Object[] keys = decorations.getAllKeys();
        for (int i = 0, keysLength = keys.length; i < keysLength; i++) {
            DecoratorSettings decoKeys = (DecoratorSettings) keys[i];
            // Points are taken from the end of each settings' list and each used point is removed,
            // so SetPoints must refill the list before the next call.
            for (int pointArrayIndex = decoKeys.pointArray.size()-1; pointArrayIndex >=0; pointArrayIndex--) {
                ArrayList<FileHandle> decoration = decorations.get(decoKeys);
                float attachInGroups = decoKeys.attachInGroups;
                // Group sizes above 1 get a random offset from PlatformService.nextInt(-1, 1).
                if (attachInGroups > 1) attachInGroups += PlatformService.nextInt(-1, 1);
                for (int j = 0; j < attachInGroups; j++) {
                    Point point = null;
                    // The check is needed because the point at this index is removed after use,
                    // shrinking the list while the group loop continues.
                    if (pointArrayIndex < decoKeys.pointArray.size() && pointArrayIndex >= 0) {
                        point = decoKeys.pointArray.elementAt(pointArrayIndex);
                    }
                    if (point != null) {
                        // The shared settings object carries the position to createEntity, with
                        // drawOrder as z.
                        decoKeys.position = new Point(point.x, point.y, decoKeys.drawOrder);

                        // A random asset from the set is chosen for each point; if createEntity
                        // returns null nothing is recorded, but the point is still consumed.
                        Entity temp = DebugDecorator.createEntity(decoration.elementAt(PlatformService.nextInt(decoration.size())).path(), decoKeys);
                        if (temp != null) createdEntities2.put(temp.name, temp);
                        decoKeys.pointArray.removeElementAt(pointArrayIndex);
                    }
                }

            }
        }
        return  createdEntities2;
    }

}
