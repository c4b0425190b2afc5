/*
 * Links the entities loaded with a level to their parents, using the parent name each entity
 * carries and a static table that maps names to entities. createInitialChildParentRelation stores
 * the level's entity list and name table in static fields. It then runs searchForParentAndAdd over
 * the loaded entities, the unloaded entities and the player objects, in that order.
 * searchForParentAndAdd reads the static table, so that setup must come first. _deallocateStatic
 * tears down every entity in the table, while deallocate only drops the references.
 */
package com.taltavik.gamemanager;

import com.taltavik.debug.Debug;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.LinkedList;

public class ChildParentManager {

    /**
     * Static state shared by all callers; it is set when a level loads and reset to null by either
     * deallocation method.
     */
    public static LinkedList<Entity> entitesList ;
    public static DictionaryKeyValue<String, Entity> entityNameTable;
    boolean blockDeallocation = false;


    public static void _deallocateStatic() {
        entitesList = null;

        if (entityNameTable != null) {
            Iterator<String> it = entityNameTable.getIterator();

            while (it.moveNext()) {

                // Table values may be null, so each one is checked before its own teardown runs.
                if (entityNameTable.get(it.currentElement()) != null) {
                    entityNameTable.get(it.currentElement())._deallocateClass();
                }
            }
            entityNameTable.clear();
        }

        entityNameTable = null;

    }

    //this is called after level is loaded, and adds parents and their children.
    public static void createInitialChildParentRelation(LinkedList<Entity> allEntities, DictionaryKeyValue<String, Entity> entityNameTable, ArrayList<Entity> unloadedEntities, DictionaryKeyValue<String, GameObject> playerEntity) {
        entitesList = allEntities;
        ChildParentManager.entityNameTable = entityNameTable;
        //loop through all allEntities and check if there parent is already present.
        for (int i = 0; i < allEntities.size(); i++) {
            Entity entity = allEntities.elementAt(i);
            if (entity != null) {
                searchForParentAndAdd(entity);
            }
        }

        for (int i = 0; i < unloadedEntities.size(); i++) {
            Entity entity = unloadedEntities.elementAt(i);
            if (entity != null) {
                searchForParentAndAdd(entity);
            }
        }

        Iterator<String> it = playerEntity.getIterator();
        while (it.moveNext()) {
            Entity entity = playerEntity.get(it.currentElement());
            searchForParentAndAdd(entity);
        }

    }

    //looks up the parent named by parentNameFromMap and adds the entity as its child.
    public static void searchForParentAndAdd(Entity entity) {
        // An entity with no parent name from the map keeps no parent and produces no warning.
        if (entity.parentNameFromMap == null) {
            return;
        }

        Entity parent = entityNameTable.get(entity.parentNameFromMap);
        // A parent with the same name as the entity is skipped, so an entity never becomes its own
        // child.
        if (parent!=null && parent.name.equals(entity.name)) {
            return;
        }
        // A parent whose ID is -1 is treated like a missing one and only produces a warning.
        if (parent != null && parent.ID != -1) {
            parent.addChild(entity);
            Debug.print(entity + " added as child for " + entity.parent);
        } else {
            Debug.print("NO PARENT FOUND WITH NAME " + entity.parentNameFromMap, Debug.WARNING);
        }
    }

    public static void deallocate() {
        entitesList = null;
        entityNameTable = null;
    }

    public void _deallocateClass() {

        if (blockDeallocation) return;

        blockDeallocation = true;


        blockDeallocation = false;

    }


}
