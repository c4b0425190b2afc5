/*
 * Callbacks for entity creation, destruction and numbered events with arguments.
 */
package com.taltavik.gamemanager;

public interface EntityLifecycleListener {
    public void onCreate (Entity entity);
    public void onDestroy (Entity entity);
    public void onEvent (int eventId, Entity entity, Object args[]);
}
