/*
 * Owns the ordered list of road slices, the global AI traffic list and the three road bitmaps,
 * through one lazily created shared instance. Track is built by appending runs of slices whose
 * curve and height are eased over enter, hold and exit phases. Lookups by depth or by offset wrap
 * modulo the slice count, so the track behaves as a loop.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.Gdx;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class RoadSegmentManager {

    private ArrayList<RoadSegment> roadSegments;
    public ArrayList<AICar> traffic;
    public  static ColorRGBA lightShade = new ColorRGBA(243,165,78,255);
    public  static ColorRGBA darkShade = new ColorRGBA(228,222,120,255);
    public Bitmap laneLine;
    public Bitmap roadTexture;
    public Bitmap rumble;


    public static RoadSegmentManager instance ;

    public static RoadSegmentManager getInstance() {
        if (instance == null) {
            instance = new RoadSegmentManager();
        }
        return instance;
    }
    private RoadSegmentManager() {
        traffic = new ArrayList<>();
        roadSegments = new ArrayList<>();
    }

    public void loadRoadBitmaps(String themeName){
        // Each texture comes from the theme folder when that file exists, otherwise from the
        // default image of the same name.
        if(  Gdx.files.internal("Images/roadAssets/"+themeName+"/roadTexture.png").exists() )
        roadTexture = new Bitmap("Images/roadAssets/"+themeName+"/roadTexture.png");
        else roadTexture = new Bitmap("Images/roadTexture.png");

        if(  Gdx.files.internal("Images/roadAssets/"+themeName+"/rumble.png").exists() )
        rumble = new Bitmap("Images/roadAssets/"+themeName+"/rumble.png");
        else rumble = new Bitmap("Images/rumble.png");

        if(  Gdx.files.internal("Images/roadAssets/"+themeName+"/lane.png").exists() )
        laneLine = new Bitmap("Images/roadAssets/"+themeName+"/lane.png");
        else laneLine = new Bitmap("Images/lane.png");


    }

    public RoadSegment getSegmentAtZ(float z){
        // Depth is turned into a slice count and wrapped; with 100 slices, a depth of 250 road
        // lengths gives slice 50.
        return roadSegments.elementAt((int) ((z/RaceUtil.roadLength)%roadSegments.size()));
    }
    public RoadSegment getSegmentAtIndex(int index){
       return roadSegments.elementAt(index);
    }

    public float lastY(){
        // An empty track starts at height 0.
        return (roadSegments.getLength() ==0)? 0 :roadSegments.elementAt(roadSegments.size()-1).farEdge.world.y;
    }
    public void addRoadWithCurveAndHeight(int enter ,int hold,int exit,float curve,float newHeight){
        float lastY =lastY();
        // The target height is newHeight road lengths above the current end height.
        float offsetY=lastY()+RaceUtil.roadLength* newHeight;
        int totalSegment = enter + hold +exit;
        for (int i = 0; i <enter ; i++) {
            // Curve eases from 0 up to curve over the enter phase, while height eases over all
            // enter+hold+exit slices; with 10 per phase, the fifth hold slice uses t = 15/30 =
            // 0.5.
            roadSegments.addElement(new RoadSegment(roadSegments.size(),RaceUtil.easIn(0,curve, i/(enter*1.0f)),curve,RaceUtil.easeInOut(lastY,offsetY,i/(totalSegment*1.0f))));
        }
        for (int i = 0; i <hold ; i++) {
            roadSegments.addElement(new RoadSegment(roadSegments.size(),curve,curve, RaceUtil.easeInOut(lastY,offsetY, (i+enter)/(totalSegment*1.0f))));
            // On curved runs every fifth hold slice gets a turning sign on the side opposite the
            // curve's sign; a curve of 3 puts it at offset -1.1.
            if(i%5==0 && curve!=0) roadSegments.elementAt(roadSegments.size()-1).addSprite("turning_1",-(Math.signum(curve)*1.1f));
        }
        for (int i = 0; i <exit ; i++) {
            roadSegments.addElement(new RoadSegment(roadSegments.size(),RaceUtil.easeInOut(curve,0, i/(exit*1.0f)),curve,RaceUtil.easeInOut(lastY,offsetY, (i+enter+hold)/(totalSegment*1.0f))));
        }
    }

    public RoadSegment getSegmentAtOffset(RoadSegment roadSegment,float offset){

        // The offset is added to the index before wrapping, and the sum is truncated to an int.
        return roadSegments.elementAt((int) ((roadSegment.index+offset)%roadSegments.size()));
    }
    public int getTotalSegements(){
        return roadSegments.size();
    }

    public void addStraightRoad(){

    }

    public void addStraight( int length){
        // With zero curve and height, this appends 3 × length flat, straight slices.
        addRoadWithCurveAndHeight(length,length,length,0,0);
    }
    public void addHill( int length,int height ){
        addRoadWithCurveAndHeight(length,length,length,0,height);
    }

    public void clear() {
        // Empties both lists without disposing anything in them.
        traffic.removeAllElements();
        roadSegments.removeAllElements();
    }

    /**
     * Textures are nulled after disposal, so later lane and rumble paints are skipped; the traffic
     * list is not cleared here.
     */
    public void deallocate(){
        if(roadTexture!=null)  roadTexture.dispose();
        roadTexture=null;
        if(rumble!=null)  rumble.dispose();
        rumble=null;
        if(laneLine!=null)  laneLine.dispose();
        laneLine=null;
        for (int i = 0; i < roadSegments.size(); i++) {
            roadSegments.elementAt(i).dispose();
        }
        roadSegments.removeAllElements();
    }

    public void updateCars() {
        for (int i = 0; i < traffic.size(); i++) {
            traffic.elementAt(i).update();
        }
    }
}
