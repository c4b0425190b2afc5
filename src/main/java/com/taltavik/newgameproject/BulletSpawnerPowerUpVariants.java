/*
 * Builds a registry of player bullet-spawner variants grouped by their namespace attribute.
 * loadMap parses the player-guns map into a temporary PolygonMap and keeps the objects whose name
 * contains BulletSpawner. It groups them by namespace and also indexes each one in the global
 * BulletSpawnerNameTable under name plus namespace. The namespaces then seed a random pool, so
 * loadMap must run before getBulletSpawner or getRandomPowerupVariantName.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.NumberPool;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

public class BulletSpawnerPowerUpVariants {

    public static PolygonMap polygonMap;
    public static NumberPool<Object> pool;
    public static DictionaryKeyValue<String,ArrayList<BulletSpawner>> bulletSpawnerNamespaceMapping;

    /**
     * Returns the group of spawners registered under a namespace.
     */
    public static ArrayList<BulletSpawner> getBulletSpawner(String name){
        return bulletSpawnerNamespaceMapping.get(name);
    }

    public static void loadMap(){

        // Cleared first so that a reload rebuilds the table; it stays null if no spawner has a
        // namespace.
        PolygonMap.BulletSpawnerNameTable = null;

        polygonMap = PolygonMap.createInstance();
        polygonMap.initializePolygonMap(PolygonMap.TYPE_POWERUPS, new String[] {"maps/playerGuns/playerGuns.map"}, null, ".tex", "gameData", new EntityCreatorAlphaGuns2());

        ArrayList<GameObject> bulletSpawnerGameObject = new ArrayList<>();
        for (int i = 0; i < polygonMap.gameObjects.getLength(); i++) {
            GameObject item = polygonMap.gameObjects.elementAt(i);
            if(item.name.contains("BulletSpawner")){
                bulletSpawnerGameObject.addElement(item);
            }
        }

        BulletSpawnerPowerUpVariants.bulletSpawnerNamespaceMapping = new DictionaryKeyValue<String,ArrayList<BulletSpawner>>();

        for (int i = 0; i < bulletSpawnerGameObject.size(); i++) {
            // The cast expects every name match to be a BulletSpawner; any other type throws here.
            BulletSpawner bulletSpawner = (BulletSpawner)bulletSpawnerGameObject.elementAt(i);

            String key = bulletSpawner.entityMapInfo.attributes.get("namespace");
            // Spawners without a namespace are left out of both the groups and the name table.
            if(key == null) continue;

            ArrayList<BulletSpawner> bulletSpawnerArrayList = bulletSpawnerNamespaceMapping.get(key);
            if(bulletSpawnerArrayList == null) bulletSpawnerArrayList = new ArrayList<>();
            bulletSpawnerArrayList.addElement(bulletSpawner);
            // Putting the list back stores it for a namespace seen for the first time; for an
            // existing one it rewrites the same list.
            bulletSpawnerNamespaceMapping.put(key,bulletSpawnerArrayList);

            if(PolygonMap.BulletSpawnerNameTable == null){
                PolygonMap.BulletSpawnerNameTable = new DictionaryKeyValue<>();
            }
            PolygonMap.BulletSpawnerNameTable.put(bulletSpawner.name + key,bulletSpawner);
        }

        polygonMap.allEntitiesCreated();

        // Each namespace is one pool entry, so a variant is picked per group, not per spawner.
        pool = new NumberPool<>(bulletSpawnerNamespaceMapping.getAllKeys());

        // Only the map reference is dropped; the spawners stay reachable through the mapping and
        // the name table.
        polygonMap = null;

    }

    public static String getRandomPowerupVariantName(){
        return (String) pool.getRandomElement();
    }

    /**
     * Builds a new dictionary holding the same key/value pairs; the values are the same string
     * references.
     */
    private static DictionaryKeyValue<String,String> getNewDictionary(DictionaryKeyValue<String,String> dictionaryKeyValue){
        DictionaryKeyValue<String,String> newDictionaryKeyValue = new DictionaryKeyValue<>();
        
        Object [] keys = dictionaryKeyValue.getAllKeys();
        for (int i = 0; i < keys.length; i++) {
            newDictionaryKeyValue.put((String) keys[i],dictionaryKeyValue.get((String) keys[i]));
        }
        
        return newDictionaryKeyValue;
    }

    private static float[] getNewArrayFloat(float[] floats) {

        // Returns a separate array with the same values.
        float[] newFloat = new float[floats.length];
        System.arraycopy(floats, 0, newFloat, 0, floats.length);
        return newFloat;
    }
}
