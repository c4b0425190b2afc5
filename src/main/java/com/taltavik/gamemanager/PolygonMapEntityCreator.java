package com.taltavik.gamemanager;

import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.platform.DictionaryKeyValue;

/**
 * The game's part of loading a map: PolygonMap.initializePolygonMap hands each map object it does
 * not build itself to these methods, and reports the entities and colliders it built.
 */
public interface PolygonMapEntityCreator {
    void createGameObject(PolygonMap pm, DictionaryKeyValue<String, String> data);

    void createGUIEntity(PolygonMap pm, DictionaryKeyValue<String, String> data, String type);

    void createCustomObject(PolygonMap pm, DictionaryKeyValue<String, String> data, String type);

    void onEntityCreatedEvent(PolygonMap pm, Entity entity);

    void onColliderCreatedEvent(CollisionPoly colliderPoly, DictionaryKeyValue<String, String> attributes);
}
