/*
 * Wraps a libGDX 3D model loaded from an internal binary G3D file, with one ModelInstance and an
 * AnimationController that uses this object as its listener. The model is always loaded on the UI
 * thread, and a constructor called on another thread blocks until that load finishes. setEvent
 * adds events per animation id, and update fires them while it advances the controller by a fixed
 * sixtieth of a second. onLoop clears their fired flags so they fire again on each loop, and onEnd
 * sets a flag that update reports once. paint draws the instance shifted by a camera position.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.UBJsonReader;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;

public class Model3D implements AnimationController.AnimationListener{
    boolean isComplete;

    public Model model;
    public ModelInstance modelInstance;
    public AnimationController controller;
    public AnimationController.AnimationDesc animationDesc;
    /**
     * Scratch vector that every instance shares inside paint; it is null after _deallocateStatic,
     * so paint must not run after that.
     */
    public static Vector3 tempVector3 = new Vector3();
    public Environment environment;
    /**
     * Volatile so the waiting constructor thread sees the write that the posted runnable makes on
     * the UI thread.
     */
    volatile boolean isLoaded = false;
    GameObject gameObject;

    public static Point getWorldPosition(Node node, Point offset, Point position) {
        return null;
    }

    public static Point getGlobalPosition(Node node, Point position) {
        return null;
    }

    public static void setWorldPosition(Node node, Point offset, float x, float y, float z) {
    }

    /**
     * Events per animation id; each array keeps the order in which setEvent added them.
     */
    DictionaryKeyValue<String, Event[]> events;

    public static void _deallocateStatic()
    {
        tempVector3 = null;
    }

    public static void paint(ModelBatch batch, Model3D model3D, Point cameraPos) {
        model3D.modelInstance.transform.getTranslation(tempVector3);
        // setToTranslation resets the whole transform to a pure translation, so any rotation or
        // scale in it is dropped. x and y are shifted by the camera while z is kept, and the
        // result is stored in modelInstance.transform itself.
        model3D.modelInstance.transform.setToTranslation(tempVector3.x - cameraPos.x, tempVector3.y - cameraPos.y, tempVector3.z);
        batch.render(model3D.modelInstance, model3D.environment);
        GameGDX.instance.objectDrawCalls++;
    }

    public Model3D(final String filePath, GameObject gameObject) {
        String path = filePath;
        // A leading slash is stripped so the internal file path is relative, e.g. "/models/a.g3db"
        // becomes "models/a.g3db".
        if(path.startsWith("/"))
        {
            path = path.substring(1);
        }
        isComplete = false;
        this.gameObject = gameObject;
        events = new DictionaryKeyValue<>();
        final UBJsonReader reader = new UBJsonReader();
        final G3dModelLoader modelLoader = new G3dModelLoader(reader);
        // models must be loaded on the UI thread; other threads wait for it
        if (Thread.currentThread().getId() != GameGDX.uiThreadID) {
            isLoaded = false;
            final String loadPath = path;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        model = modelLoader.loadModel(Gdx.files.getFileHandle(loadPath, Files.FileType.Internal));
                    } finally {
                        isLoaded = true;
                    }
                }
            });
            // Polls every 5 ms, so the UI thread must be free to run posted runnables or this wait
            // never ends.
            while (!isLoaded) {
                PlatformService.sleepThread(5);
            }
        }else {
            model = modelLoader.loadModel(Gdx.files.getFileHandle(path, Files.FileType.Internal));
        }
        modelInstance = new ModelInstance(model);
        controller = new AnimationController(modelInstance);
    }

    public void setAnimation(String animationId, int loops) {
        // Passing this as the listener routes the controller's end and loop callbacks to onEnd and
        // onLoop.
        if (animationId != null)
            animationDesc = controller.setAnimation(animationId, loops, this);
        else {
            throw new IllegalArgumentException("animation not found!!!: " + animationId);
        }
    }

    /**
     * Advances the animation by one frame (1/60 s) and fires due events.
     *
     * @return true once after the animation has ended
     */
    public boolean update() {
        controller.update(0.016666668F);
        // animationDesc is null until setAnimation has run, and checkForEvents dereferences it.
        if (animationDesc != null) {
            checkForEvents();
        }
        // onEnd sets isComplete during controller.update above, and it is cleared here so each end
        // is reported once.
        if (isComplete) {
            isComplete = false;
            return true;
        }
        return false;
    }

    boolean blockDeallocation = false;
    public void _deallocateClass()
    {
        // The flag stops a re-entrant call from disposing the model twice; modelInstance and
        // controller keep their references.
        if(blockDeallocation)
        {
            return;
        }
        blockDeallocation = true;
        if (model != null) {
            model.dispose();
            model = null;
        }
        blockDeallocation = false;
    }

    public void setEvent(String animationId, float frame, int dataInt, float dataFloat, String dataString) {
        // The entry is created empty if needed, then removed, copied into an array one longer with
        // the new event last, and put back. Duplicates are kept, and each call copies the whole
        // array.
        if (events.get(animationId) == null) {
            events.put(animationId, new Event[0]);
        }
        Event[] temp = events.remove(animationId);
        Event[] clonedTemp = new Event[temp.length + 1];
        System.arraycopy(temp, 0, clonedTemp, 0, temp.length);
        // frame is stored as the event time in frames at 60 per second; checkForEvents compares
        // frame / 60 with the animation time in seconds, so frame 30 fires at 0.5 s.
        clonedTemp[clonedTemp.length - 1] = new Event(frame, dataInt, dataFloat, dataString);
        events.put(animationId, clonedTemp);
    }

    public void checkForEvents() {
        Event[] event = events.get(animationDesc.animation.id);
        if (event == null) return;
        for (Event value : event) {
            // Each event fires once until resetAllEventsForCurrentAnimation clears its flag; with
            // no gameObject it is still marked fired, but no callback runs.
            if (!value.isFired) {
                if (animationDesc.time >= value.time / 60f) {
                    value.isFired = true;
                    if (gameObject != null) {
                        gameObject.animationEvent(value.dataInt, value.dataFloat, value.dataString);
                    }
                }
            }
        }
    }

    public void resetAllEventsForCurrentAnimation() {
        Event[] event = events.get(animationDesc.animation.id);
        if (event == null) return;
        for (Event value : event) {
            value.isFired = false;
        }
    }

    @Override
    public void onEnd(AnimationController.AnimationDesc animationDesc) {
        isComplete = true;
    }

    @Override
    public void onLoop(AnimationController.AnimationDesc animationDesc) {
        // Clearing the flags on every loop lets the same events fire again in the next pass.
        resetAllEventsForCurrentAnimation();
    }
}
