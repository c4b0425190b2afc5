/*
 * Debug view that hosts a pipeline of decorator modules and turns one asset path plus its settings
 * into a placed decoration entity. onActivate rebuilds the pipeline and initializes each module
 * from a base folder, keyPressed forwards every key to each module, and onDeactivate destroys them
 * and drops the pipeline. Modules call createEntity, which decides from the path and its sibling
 * files whether to build an image or a skeleton animation decoration. Both builders compute a
 * world position from the settings, pick an unused entity name, create the entity through
 * PolygonMap, append it to every grid cell it covers and register its save data with
 * DebugEntityEditor.
 */
package com.taltavik.debug.Decoratror;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.debug.DebugView;
import com.taltavik.debug.EntityUpdatedData;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

import java.io.File;

import javax.swing.JOptionPane;

public class DebugDecorator extends DebugView {
    /**
     * Decorator kind names; BackgroundDecorator passes the same text as BACKGROUND_DECORATOR when
     * loading settings, and setPipeline keys its module by VERTICAL_DECORATOR.
     */
    public static final String PATH_DECORATOR = "Path Decorator";
    public static final String BACKGROUND_DECORATOR="Background Decorator";
    public static final String MIDBACKGROUND_DECORATOR="midBackground Decorator";
    public static final String FIXED_CAMERA_DECORATOR="Fixed Camera Decorator";
    public static final String VERTICAL_DECORATOR="Vertical Decorator";
    private static DebugDecorator instance;
    /**
     * Module name to module; set by the constructor and by onActivate and set to null by
     * onDeactivate, so keyPressed relies on it being set.
     */
    private DictionaryKeyValue<String, DecoratorModules>  pipeline;
    /**
     * Grab box edges, all four written together by SetGrabBox.
     */
    public float grabLeft,grabRight,grabTop,grabBottom;
    private DebugDecorator() {
        setPipeline();
    }
    public static DebugDecorator getInstance(){
        if (instance==null){
            instance=new DebugDecorator();
        }
        return instance;
    }

    /**
     * Returns null without building anything unless debugging is on, a PolygonMap exists and the
     * entity editor controls are shown.
     */
    static Entity createEntity(String dirPath, DecoratorSettings settings) {

        if (!Debug.enabled || PolygonMap.getInstance() == null) return null;
        if (!DebugEntityEditor.controlShown)return null;
        dirPath=dirPath.replace("\\", "/");
        // Parent folder of the asset, e.g. "deco/oak/oak.png" gives "deco/oak"; its files decide
        // the type when the path is not a .png.
        String localPath=dirPath.substring(0,dirPath.lastIndexOf("/"));
        File[] files=new File(localPath).listFiles();
        String type="default";

        if (dirPath.endsWith(".png"))type="decorationImage";
        else if (files != null) {
            for (File file : files) {
                if (file.getAbsolutePath().endsWith(".json") || file.getAbsolutePath().endsWith(".skel")) {
                    type = "decorationAnimation";
                    break;
                }
                if (file.getAbsolutePath().endsWith(".xml")) {
                    type = "decorationVFX";
                    break;
                }
            }
        }
        Entity entity;
        // Only the image and animation types build an entity; VFX and default return null.
        switch (type){
            case "decorationImage":
                entity= createDecoImage(dirPath, settings);
                break;
            case "decorationAnimation":
                entity= createDecoAnimation(dirPath, settings);
                break;
            default:
                entity=null;
                break;
        }
        return entity;
    }

    private static Entity createDecoAnimation(String dirPath,DecoratorSettings settings) {
        // folderName is the last segment of the parent folder, used as texture key and in the save
        // record, e.g. "deco/oak" gives "oak".
        String localPath=dirPath.substring(0,dirPath.lastIndexOf("/"));
        String folderName = localPath.substring(localPath.lastIndexOf("/") + 1);
        File[] files=new File(localPath).listFiles();
        String json=null;
        String name=null;
        if (files != null) {
            for (File file : files) {
                // When several skeleton files exist the last one listed wins; a .json path later
                // selects JSON loading in SkeletonResources.
                if (file.getAbsolutePath().endsWith(".json"))
                    json=file.getAbsolutePath();
                else if (file.getAbsolutePath().endsWith(".skel"))
                    json=file.getAbsolutePath();
                // name ends up as the last listed file whose path relative to the folder does not
                // contain "skeleton"; it is the base for the unique entity name.
                if (!file.getAbsolutePath().replace("\\","/").replace(localPath, "").contains("skeleton")) {
                    name = file.getName();
                }
            }
        }
        SkeletonResources skeletonResources=null;
        if (json!=null){
            try{
                skeletonResources=new SkeletonResources(localPath,settings.scale,json.endsWith(".json"));
            }
            catch (Exception e){
                e.printStackTrace();
                // A load failure is reported in a dialog and no entity is made.
                JOptionPane.showMessageDialog(null, "decorationAnimation could not be loaded. Look in console...");
                return null;
            }

        }
        float heightDiff=0;
        String animName=null;
        if (skeletonResources != null) {
            // The first animation of the skeleton is the one written into the entity attributes.
            animName = skeletonResources.skeletonData.getAnimations().get(0).getName();
            heightDiff = skeletonResources.skeletonData.getHeight() / 2;
        }
        // x is shifted by the skeleton width times positionOffsetX before conversion to world
        // coordinates, e.g. position.x 100, width 50 and offset 0.5 give 125.
        float x=Utility.getWorldCoOrdinateX(settings.position.x + skeletonResources.skeletonData.getWidth() * settings.positionOffsetX);
        float y;
        if (settings.attachFromBottom) {
            // Attaching from the bottom moves the point down by half the skeleton height times
            // scale, e.g. y 100, height 40 and scale 2 give 60, before the offsetY term is added.
            float positionWithoutHeightDiff = settings.position.y - heightDiff * settings.scale;
            y = Utility.getWorldCoOrdinateY(positionWithoutHeightDiff + skeletonResources.skeletonData.getHeight() * settings.positionOffsetY);
        }
        else
            y=Utility.getWorldCoOrdinateY(settings.position.y + skeletonResources.skeletonData.getHeight() * settings.positionOffsetY);
        float z=settings.position.z;

        // append a number until the entity name is unused
        int counter=0;
        String uniqueName=name;
        // Each try appends the counter to the base name rather than to the last try, e.g. "oak",
        // "oak1", "oak2".
        while (PolygonMap.entityNameTable.get(uniqueName)!=null){
            counter++;
            uniqueName=name+counter;
        }
        DictionaryKeyValue<String, String> inputs = new DictionaryKeyValue<>();
        inputs.put("type", "decorationAnimation");
        inputs.put("name", uniqueName);
        inputs.put("position", "(" + x + "," + y + "," + z + ")");
        inputs.put("rotation", "(0,0,0)");
        inputs.put("scale", "(1,1,1)");
        // Fixed rotation, scale and tint go into the creation inputs; rotation and tint are then
        // overwritten on the entity from the settings.
        inputs.put("tint", "(0.733226,0.733226,0.733226,1.0)");
        inputs.put("texture", folderName);
        inputs.put("attributes", "animToSet="+animName);

        inputs.printAll();
        // The resources are stored under folderName, the same key given as texture, before the
        // entity is created.
        PolygonMap.getInstance().skeletonResourcesList.put(folderName,skeletonResources);
        Entity entity = PolygonMap.getInstance().createDecorationAnimation(inputs);
        entity.create();
        PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(entity);
        entity.tintColor=settings.Color;
        entity.rotation=settings.rotation;
        // Appends the entity to each covered cell's decoEntityArray by growing it by one and
        // filling the last slot; a failure for one cell is printed and the remaining cells still
        // run.
        for (int i = 0; i < entity.cellID.length; i++) {
            try {
                PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray, 1);
                PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray.length - 1] = entity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The save record gets comma-prefixed key=value pairs, e.g.
        // ",type=decorationAnimation,texture=oak,animToSet=idle,ref=oak.png,hashCode=...", plus
        // the folder path, and is stored in DebugEntityEditor.dict keyed by the entity.
        EntityUpdatedData data = new EntityUpdatedData(entity);
        data.additionalInfoToWrite = ",type=decorationAnimation";
        data.additionalInfoToWrite += ",texture=" + folderName + ",animToSet=" + animName + ",ref=" + name;
        data.additionalInfoToWrite += ",hashCode=" + entity.hashCode();
        data.dirPath=localPath;
        DebugEntityEditor.dict.put(entity, data);
        return entity;
    }

    /**
     * Same steps as createDecoAnimation but sized from the bitmap, with the settings scale in the
     * inputs on all three axes and empty attributes.
     */
    private static Entity createDecoImage(String dirPath,DecoratorSettings settings) {
        Bitmap bitmap =new Bitmap(dirPath);
        float x=Utility.getWorldCoOrdinateX(settings.position.x + bitmap.getWidth() * settings.positionOffsetX);
        float heightDiff;
        float y;
        if (settings.attachFromBottom) {
            // heightDiff holds y moved down by half the bitmap height times scale, e.g. y 200,
            // height 64 and scale 1.5 give 152.
            heightDiff = settings.position.y - bitmap.getHeight() / 2.0f * settings.scale;
            y = Utility.getWorldCoOrdinateY(heightDiff + bitmap.getHeight() * settings.positionOffsetY);
        }
        else
            y=Utility.getWorldCoOrdinateY(settings.position.y + bitmap.getHeight() * settings.positionOffsetY);
        float z=settings.position.z;
        float scaleX = settings.scale;
        float scaleY = settings.scale;
        float scaleZ = settings.scale;

        // append a number until the entity name is unused
        int counter=0;
        // Names start from the full asset path, so the counter is appended to that path.
        String name=dirPath;
        while (PolygonMap.entityNameTable.get(name)!=null){
            counter++;
            name=dirPath+counter;
        }
        // Here folderName is the file name after the last slash, e.g. "deco/oak/oak.png" gives
        // "oak.png", and is the key under which the bitmap is stored in textures.
        String folderName = dirPath.substring(dirPath.lastIndexOf("/") + 1);

        DictionaryKeyValue<String, String> inputs = new DictionaryKeyValue<>();
        inputs.put("type", "decorationImage");
        inputs.put("name", name);
        inputs.put("position", "(" + x + "," + y + "," + z + ")");
        inputs.put("rotation", "(0,0,0)");
        inputs.put("scale", "(" + scaleX + "," + scaleY + "," + scaleZ + ")");
        inputs.put("texture", folderName);
        inputs.put("attributes", "");

        inputs.printAll();
        PolygonMap.getInstance().textures.put(folderName, bitmap);
        Entity entity = PolygonMap.getInstance().createDecorationImage(inputs);
        entity.create();
        PolygonMap.getInstance().mapGrid.addDecorationEntityToCell(entity);
        entity.rotation=settings.rotation;
        for (int i = 0; i < entity.cellID.length; i++) {
            try {
                PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray = Utility.stretchArray(PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray, 1);
                PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray[PolygonMap.getInstance().mapGrid.grid[entity.cellID[i]].decoEntityArray.length - 1] = entity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tint comes from the settings and is set after the grid insertion; the inputs carry no
        // tint.
        entity.tintColor=settings.Color;
        EntityUpdatedData data = new EntityUpdatedData(entity);
        data.additionalInfoToWrite = ",type=decorationImage";
        data.additionalInfoToWrite += ",texture=" + folderName;
        data.additionalInfoToWrite += ",hashCode=" + entity.hashCode();
        // The save record keeps the full asset path, not the parent folder as for animations.
        data.dirPath=dirPath;
        DebugEntityEditor.dict.put(entity, data);
        return entity;
    }

    @Override
    public void deallocate() {

    }

    @Override
    public void update() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, float v) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {

    }

    @Override
    public void handleSwipe(int i, int i1) {

    }

    /**
     * Builds a fresh pipeline, since onDeactivate leaves it null, then initializes each module
     * from a fixed base folder.
     */
    @Override
    public void onActivate(String s) {
        setPipeline();
        for (Object s1:pipeline.getAllKeys()) {
            pipeline.get(s1.toString()).init("C:/Users/devuser/Desktop/automated");
        }
    }

    /**
     * Holds one module, the VerticalDecorator singleton, under VERTICAL_DECORATOR.
     */
    private void setPipeline() {
        pipeline=new DictionaryKeyValue<>();
        pipeline.put(VERTICAL_DECORATOR,VerticalDecorator.getInstance());
    }

    @Override
    public void onDeactivate(String s) {
        // Destroys each module before dropping the pipeline; keyPressed must not run again until
        // onActivate sets it.
        for (Object s1:pipeline.getAllKeys()) {
            pipeline.get(s1.toString()).destroy();
        }
        pipeline=null;
    }

    @Override
    public void userInputReceived(int i, String s) {
    }

    @Override
    public void userSelectionReceived(int i, int i1, String[] strings) {

    }

    @Override
    public void keyPressed(int key, int actionCode) {
        // Each key is passed to every module in the pipeline.
        for (Object s1 : pipeline.getAllKeys()) {
            pipeline.get(s1.toString()).keyPressed(key);
        }
    }

    @Override
    public void keyRepeated(int i, int i1) {

    }

    @Override
    public void keyReleased(int i, int i1) {

    }

    @Override
    public void pointerPressed(int i, int i1, int i2) {

    }

    @Override
    public void pointerDragged(int i, int i1, int i2) {

    }

    @Override
    public void pointerReleased(int i, int i1, int i2) {

    }
    /**
     * Stores the four grab box edges in one call.
     */
    public void SetGrabBox(float left,float right,float top,float bottom){
        grabLeft=left;
        grabRight=right;
        grabTop=top;
        grabBottom=bottom;
    }
}
