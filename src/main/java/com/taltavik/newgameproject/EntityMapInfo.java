/*
 * Holds one map entity's placement and map-specific data, parsed from a string dictionary read
 * from the map. There are three parsing paths: populateData for general entities,
 * populateDataForDecoAnim for animated decorations and populateDataDecoPoly for multi-polygon
 * decorations. Each path parses vectors with Utility and turns the "attributes" string into a
 * dictionary, with tint defaulting to opaque white. The copy constructor shares arrays with its
 * source. set() copies values into this object's existing arrays, so those arrays must already
 * exist. _deallocateClass drops every reference and disposes the owned font.
 */
package com.taltavik.newgameproject;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

/**
 * The class *EntityMapInfo* stores the map specific properties of an entity.
 */
public class EntityMapInfo {
    public float[] position;
    public float[] rotation;
    public float[] bounds;
    public float[] scale;
    public float[] tintColor;
    public Bitmap[] texture = null;
    /**
     * Indexed as [polygon][vertex][component], with component 2 being the z value used to order
     * the polygons.
     */
    public float [][][]vertices;
    /**
     * Vertex indices for each polygon, kept aligned with vertices by index.
     */
    public int [][]triangles;
    public float [][][]uvs;
    /**
     * Per-vertex tint for each polygon, set only when the tintColor attribute is a list of vertex
     * colours.
     */
    public float [][][]vertTintColor;
    /**
     * One tint colour per polygon, set only when the tintColor attribute is a bracketed list of
     * single colours.
     */
    public float [][]faceTintColor;
    public String name;
    public GameFont gameFont;
    public String decoAnimPath;
    public String customObjType;
    public DictionaryKeyValue<String, String> attributes;
    public DictionaryKeyValue<String, String> mapEntityData;
    /**
     * True when the attributes contain the key "lowEndDevice", whatever its value.
     */
    public boolean lowEnd;

    public String mapPath; //path for current used map

    boolean blockDeallocation = false;
    /**
     * Static, so it holds the map path of whichever entity last ran populateData, across all
     * instances.
     */
    public static String latestMapPath;

    public EntityMapInfo(){}

    /**
     * Copies references, not contents: this object and the source share their position, rotation,
     * scale, tint and bounds arrays and the attribute dictionary. Texture, font and map data stay
     * null.
     */
    public EntityMapInfo(EntityMapInfo info){
        this.name = info.name;
        this.position = info.position;
        this.rotation = info.rotation;
        this.scale = info.scale;
        this.tintColor = info.tintColor;
        this.attributes = info.attributes;
        this.bounds = info.bounds;
    }

    public static void _deallocateStatic() {
        EntityMapInfo.latestMapPath = null;
    }
    public void _deallocateClass()
    {
        // Guard against re-entering teardown while it is already running.
        if(blockDeallocation)
            return;
        blockDeallocation = true;

        position = null;
        rotation = null;

        bounds = null;
        scale = null;
        tintColor = null;
        texture= null;
        // Of all the references, only the font is disposed here; the others are just dropped.
        if(gameFont!=null){
            gameFont.dispose();
        }

        gameFont = null;
        attributes = null;
        mapEntityData = null;
        vertices = null;
        triangles = null;
        uvs = null;
        
        blockDeallocation = false;
    }

    public void populateData(PolygonMap polygonMap, DictionaryKeyValue<String, String> entityData) {
        float[] position;
        float[] rotation = null;
        float[] bounds = null;
        // Scale defaults to identity when the map gives none, while rotation and bounds stay null
        // when absent.
        float[] scale = new float[]{1, 1, 1};
        String name = entityData.get("name");
        mapPath = entityData.get("mapPath");
        // Updated on every call, so later code reading latestMapPath sees the most recently parsed
        // map.
        EntityMapInfo.latestMapPath = mapPath;
        position = Utility.parseVector(entityData.get("position"));

        if (entityData.containsKey("rotation"))
            rotation = Utility.parseVector(entityData.get("rotation"));

        if (entityData.containsKey("bounds")) {
            bounds = Utility.parseVector(entityData.get("bounds"));
        }

        float[][][] vertTintColor = null;
        float[][] faceTintColor = null;

        if (entityData.containsKey("scale")) {
            scale = Utility.parseVector(entityData.get("scale"));
        }

        String attributesStr = entityData.get("attributes");
        // The attribute string is split on ";" and each piece on "=", so "HP=20;damage=5" becomes
        // {HP: "20", damage: "5"}.
        DictionaryKeyValue<String, String> attributes = Utility.parseDictionary(Utility.splitCustom(attributesStr, ";"), "=");

        // Uses the tintColor attribute when present; otherwise uses opaque white (1, 1, 1, 1).
        float[] tintColor = attributes != null && attributes.get("tintColor") != null ? Utility.parseVector(attributes.get("tintColor")) : new float[]{1, 1, 1, 1};


        Bitmap texture[] = null;

        if (entityData.containsKey("texture")) {

            texture = getTexture(polygonMap, entityData);
        }

        // The type is trimmed and upper-cased, so " enemy " becomes "ENEMY".
        String customObjType = entityData.get(("type")).trim().toUpperCase();

        if (entityData.containsKey("font")) {
            gameFont =  polygonMap.readFont(entityData.get("font"),mapPath);
            // A font that fails to load is only reported through Debug.print, and gameFont is left
            // null.
            if(gameFont==null)
                Debug.print("TSOP");
        }
        this.name = name;
        this.position = position;
        this.rotation = rotation;
        this.bounds = bounds;
        this.vertTintColor = vertTintColor;
        this.faceTintColor = faceTintColor;
        this.scale = scale;
        this.tintColor = tintColor;
        this.attributes = attributes;
        this.mapEntityData = entityData;
        this.texture = texture;
        this.customObjType = customObjType;
        lowEnd = attributes.containsKey("lowEndDevice");

    }

    /*
     Builds an array of textures from the texture names separated by ","
     */
    protected Bitmap[] getTexture(PolygonMap polygonMap, DictionaryKeyValue<String, String> entityData) {
        // Texture names are comma-separated and each is resolved against mapPath, so "a.png,b.png"
        // gives two bitmaps in that order.
        String[] t = Utility.split(entityData.get("texture"), ",");

        Bitmap[] textArr = new Bitmap[t.length];

        for (int i = 0; i < t.length; i++) {
            textArr[i] = polygonMap.readTexture(t[i],mapPath);
        }

        return textArr;
    }

    /**
     * Fills only identity placement, a white tint and an empty attribute dictionary; bounds,
     * textures and other fields keep their current values.
     */
    public void populateDataWithDefaults() {
        this.name = "";
        position = new float[]{0, 0, 0};
        rotation = new float[]{0, 0, 0};
        scale = new float[]{1, 1, 1};
        tintColor = new float[]{1, 1, 1, 1};
        attributes = new DictionaryKeyValue<>();
    }

    /**
     * Stores the given arrays and dictionary by reference, with no parsing or copying.
     */
    public void populateData(String name, float[] position, float[] rotation, float[] scale, float[] tintColor, DictionaryKeyValue<String, String> attributes) {
        this.name = name;
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
        this.tintColor = tintColor;
        this.attributes = attributes;
    }

    /**
     * Unlike populateData, this parses rotation and scale without checking that they exist, and it
     * loads no textures or fonts. decoAnimPath comes from the "attached_spine_animation_path"
     * attribute, or else from the raw texture string.
     */
    public void populateDataForDecoAnim(PolygonMap polygonMap, DictionaryKeyValue<String, String> entityData) {
        String name = entityData.get("name");
        mapPath = entityData.get("mapPath");
        float[] position = Utility.parseVector(entityData.get("position"));

        float[] rotation = Utility.parseVector(entityData.get("rotation"));

        float[] bounds = null;
        if (entityData.containsKey("bounds")) {
            bounds = Utility.parseVector(entityData.get("bounds"));
        }
        float[] scale = Utility.parseVector(entityData.get("scale"));
        String attributesStr = entityData.get("attributes");

        DictionaryKeyValue<String, String> attributes = Utility.parseDictionary(Utility.splitCustom(attributesStr, ";"), "=");

        float[] tintColor = attributes != null && attributes.get("tintColor") != null ? Utility.parseVector(attributes.get("tintColor")) : new float[]{1, 1, 1, 1};

        String textureStr = entityData.get("texture");
        String decoAnimPath = attributes.containsKey("attached_spine_animation_path") ? attributes.get("attached_spine_animation_path") : textureStr;
        this.name = name;
        this.position = position;
        this.rotation = rotation;
        this.bounds = bounds;
        this.scale = scale;
        this.tintColor = tintColor;
        this.attributes = attributes;
        this.mapEntityData = entityData;
        this.decoAnimPath = decoAnimPath;

    }

    public void populateDataDecoPoly(PolygonMap polygonMap, DictionaryKeyValue<String, String> entityData) {
        String name = entityData.get("name");
        mapPath = entityData.get("mapPath");
        float[] position = Utility.parseVector(entityData.get("position"));
        float[] bounds = Utility.parseVector(entityData.get("bounds"));

        float[][][] vertices;
        // A string without a leading "[" is one polygon of "(x,y,z),(x,y,z)" vertices. With a
        // leading "[", it is split on "],[" into polygons and then each polygon on "),(" into
        // vertices.
        if(!entityData.get("vertices").startsWith("[")){
            vertices = new float[][][] { Utility.parseVectors(Utility.splitCustom(entityData.get("vertices"), "),(") ) };
        } else {
            String[] vrts = Utility.splitCustom(entityData.get("vertices"), "],[");
            vertices = new float[vrts.length][][];
            for(int i=0; i< vrts.length; i++){
                vertices[i] = Utility.parseVectors( Utility.splitCustom(vrts[i], "),(") );
            }
        }

        int[][] triangles;

        // The vertices string, not the triangles string, decides which layout the triangles use.
        if(!entityData.get("vertices").startsWith("[")){
            triangles = new int[][] { Utility.typeCastAsInteger(Utility.splitCustom(entityData.get("triangles"), ",")) };
        } else {
            // The flat index list is cut into one chunk per polygon, each as long as that
            // polygon's vertex count and starting at that length times the polygon index; for
            // example, two 4-vertex polygons take tris[0..3] and tris[4..7].
            triangles = new int[vertices.length][];

            int []tris = Utility.typeCastAsInteger(Utility.splitCustom(entityData.get("triangles"), ","));


            for(int i=0; i<vertices.length; i++){
                triangles[i] = new int[vertices[i].length];

                for(int j=0; j< triangles[i].length; j++){
                    triangles[i][j] = tris[triangles[i].length*i+j];
                }
            }

        }

        float[][][] uvs;
        if(!entityData.get("uvs").startsWith("[")){
            uvs = new float[][][] { Utility.parseVectors(Utility.splitCustom(entityData.get("uvs"), "),(") )};
        } else {
            String[] uvArr = Utility.splitCustom(entityData.get("uvs"), "],[");
            uvs = new float[uvArr.length][][];
            for(int i=0; i< uvArr.length; i++){
                uvs[i] = Utility.parseVectors( Utility.splitCustom(uvArr[i], "),(") );
            }
        }

        Bitmap texture;
        Bitmap[] textArray;
        // Several comma-separated names give one texture per polygon in order, while a single name
        // is read once and repeated for every polygon.
        if(entityData.get("texture").contains(",")){
            String[] t = Utility.split(entityData.get("texture"), ",");

            textArray = new Bitmap[t.length];

            for(int i=0; i<t.length; i++){
                textArray[i] = polygonMap.readTexture(t[i], mapPath);
            }
        } else {
            texture = polygonMap.readTexture(entityData.get("texture"), mapPath);
            textArray = new Bitmap[vertices.length];

            for(int i=0; i<textArray.length; i++){
                textArray[i] = texture;
            }
        }

        String attributesStr = entityData.get("attributes");
        DictionaryKeyValue<String, String> attributes = Utility.parseDictionary(Utility.splitCustom(attributesStr, ";"), "=");

        float[] tintColor = new float[]{1, 1, 1, 1};
        if (attributes.containsKey("tintColor")){
            String tintStr = attributes.get("tintColor");
            // There are three tint formats: a value containing "),(" holds per-vertex colours for
            // each polygon, a value starting with "[" holds one colour per polygon, and anything
            // else is one colour for the whole object.
            if(tintStr.contains("),(")) {
                String[] vrts = Utility.splitCustom(attributes.get("tintColor"),"],[");
                vertTintColor = new float[vrts.length][][];
                for(int i=0; i< vrts.length; i++)
                    vertTintColor[i] = Utility.parseVectors( Utility.splitCustom(vrts[i], "),(") );
            } else if(tintStr.startsWith("[")){
                String []t = Utility.splitCustom(attributes.get("tintColor"), "],[");
                faceTintColor = new float[t.length][];
                for(int i=0; i< t.length; i++)
                    faceTintColor[i] = Utility.parseVector(t[i]);
            } else {
                tintColor = Utility.parseVector(attributes.get("tintColor"));
            }
        }

        // sort the polygons by the z of their first vertex
        if(vertices.length>1){

            // Pairwise exchange sort on the first vertex's z, for example z values 5 and 2 swap so
            // 2 comes first. The uvs, triangles and textures move with their polygon so each index
            // still refers to the same polygon.
            for(int i=0; i<vertices.length-1; i++){
                for(int j=i+1; j<vertices.length; j++){
                    if(vertices[i][0][2]>vertices[j][0][2]){
                        float[][]v = vertices[i];
                        float[][]u = uvs[i];
                        int[] t = triangles[i];
                        Bitmap b = textArray[i];
                        vertices[i]=vertices[j];
                        uvs[i]=uvs[j];
                        triangles[i]=triangles[j];
                        textArray[i]=textArray[j];
                        vertices[j]=v;
                        uvs[j]=u;
                        triangles[j]=t;
                        textArray[j]=b;
                        // A tint array is swapped only when it has an entry at index j, so a
                        // shorter tint list is left partly unsorted.
                        if(vertTintColor!=null && j<vertTintColor.length){
                            float[][] vc = vertTintColor[i];
                            vertTintColor[i]=vertTintColor[j];
                            vertTintColor[j]=vc;
                        }
                        if(faceTintColor!=null && j<faceTintColor.length){
                            float[] fc = faceTintColor[i];
                            faceTintColor[i]=faceTintColor[j];
                            faceTintColor[j]=fc;
                        }
                    }
                }
            }
        }

        this.name = name;
        this.position = position;
        // Rotation and scale are always identity here, because the vertex data already gives each
        // point its final placement.
        this.rotation = new float[]{0, 0, 0};
        this.scale = new float[]{1, 1, 1};
        this.vertices = vertices;
        this.triangles = triangles;
        this.uvs = uvs;
        this.bounds = bounds;
        this.tintColor = tintColor;
        this.attributes = attributes;
        this.mapEntityData = entityData;
        this.texture = textArray;
        this.lowEnd = attributes.containsKey("lowEndDevice");
    }

    /**
     * Copies numbers into this object's existing arrays, which must be non-null and at least as
     * long as the source's. Bounds are skipped when the source has none. Textures and the font are
     * shared by reference, and the dictionaries are copied into the ones this object already
     * holds.
     */
    public void set(EntityMapInfo e) {
        name = e.name;
        System.arraycopy(e.position, 0, this.position, 0, e.position.length);
        System.arraycopy(e.rotation, 0, this.rotation, 0, e.rotation.length);
        if (e.bounds != null) {
            System.arraycopy(e.bounds, 0, this.bounds, 0, e.bounds.length);
        }
        System.arraycopy(e.scale, 0, this.scale, 0, e.scale.length);
        System.arraycopy(e.tintColor, 0, this.tintColor, 0, e.tintColor.length);
        this.texture = e.texture;
        this.gameFont = e.gameFont;
        this.decoAnimPath = e.decoAnimPath;
        Utility.copyDictionary(e.attributes, this.attributes);
        if (e.mapEntityData != null) Utility.copyDictionary(e.mapEntityData, this.mapEntityData);
        this.customObjType = e.customObjType;
        this.mapPath = e.mapPath;
    }

    public String toString() {
    // Falls back to the default Object text until map data has been parsed.
    if(this.mapEntityData==null)
        return super.toString();

        return mapEntityData.toString();
    }
}
