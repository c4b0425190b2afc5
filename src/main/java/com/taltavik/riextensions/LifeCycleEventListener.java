/*
 * Callbacks that ExtensionManager forwards activity lifecycle events to, calling each registered
 * listener in list order.
 */
package com.taltavik.riextensions;

public interface LifeCycleEventListener {
    void onResume(Object layout);

    void onPause(Object layout);

    void onExit(Object layout);

    void onBackKey(Object layout);

    void onActivityResult(int requestCode, int responseCode, Object data);

    void onStart();

    void onStop();
}
