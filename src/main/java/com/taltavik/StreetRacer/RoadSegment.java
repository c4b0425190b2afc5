/*
 * Models one fixed-length slice of the pseudo-3D track and draws it from the screen positions
 * stored on its two edges, which must be projected before any paint method runs. The constructor
 * reads the previous slice's far height from the shared manager singleton, so each slice must be
 * built before it is appended to the manager's list. The background band, road surface, lane dash
 * and rumble strips are each drawn as one quad. The slice also owns the decorations, collectibles
 * and AI cars that sit on it, and passes paint, update and dispose calls on to them.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class RoadSegment {
    public float curve;
    public float holdCurve ;
    public float clip;
    public boolean looped;
    public RoadSegmentEdge nearEdge;
    public RoadSegmentEdge farEdge;
    public int index;
    public float drawOrderPercent;
    private Color tintColor;


    private ArrayList<DecoSprite> decorationsInSegment;
    public ArrayList<AICar> carsInSegment;
    public ArrayList<Collectible> collectibleInSegment;



    public RoadSegment(int index, float curve, float holdCurve , float yPos) {
        this.curve = curve ;
        this.index = index;
        this.tintColor = Color.WHITE;
        nearEdge = new RoadSegmentEdge(index,curve ,yPos);
        farEdge = new RoadSegmentEdge(index,curve ,yPos);
        // Near and far depths are consecutive multiples of the road length, so slice n's far edge
        // lies at the same depth as slice n+1's near edge.
        nearEdge.world.z = index*RaceUtil.roadLength;
        farEdge.world.z =(index+1)*RaceUtil.roadLength;
        // lastY() returns the far height of the last slice already in the list, so the road stays
        // continuous vertically while this slice is not yet added.
        nearEdge.world.y = RoadSegmentManager.getInstance().lastY();
        farEdge.world.y = yPos;
        this.holdCurve = holdCurve;
        decorationsInSegment = new ArrayList<>();
        carsInSegment =new ArrayList<>();
        collectibleInSegment =new ArrayList<>();
    }

    public void renderBgGrass(PolygonSpriteBatch g2){
        paintBgGrass(g2, nearEdge.screen.x, nearEdge.screen.y, farEdge.screen.x, farEdge.screen.y, nearEdge.width, farEdge.width);
    }

    public void paintLine(PolygonSpriteBatch g2){
        // Lane dashes go only on even-indexed slices and rumble only on odd ones, so the two
        // alternate along the road; each is skipped if its bitmap is not loaded.
        if(index%2==0 && RoadSegmentManager.getInstance().laneLine!=null)
        paintLaneLine(g2, nearEdge.screen.x, nearEdge.screen.y, farEdge.screen.x, farEdge.screen.y, nearEdge.width, farEdge.width);
    }
    public void paintRumble(PolygonSpriteBatch g2){
        if(index%2!=0 && RoadSegmentManager.getInstance().rumble!=null)
        paintRumbles(g2, nearEdge.screen.x, nearEdge.screen.y, farEdge.screen.x, farEdge.screen.y, nearEdge.width, farEdge.width);
    }
    public void render(PolygonSpriteBatch g2){

        paintRoad(g2, nearEdge.screen.x, nearEdge.screen.y, farEdge.screen.x, farEdge.screen.y, nearEdge.width, farEdge.width);
    }

    private void paintBgGrass(PolygonSpriteBatch batch, float x1, float y1, float x2, float y2, float w1, float w2) {
        // The band colour moves from darkShade at drawOrderPercent 0 to lightShade at 1, one
        // channel at a time.
        float r1 = RaceUtil.interpolate(RoadSegmentManager.darkShade.R, RoadSegmentManager.lightShade.R,drawOrderPercent);
        float g1 = RaceUtil.interpolate(RoadSegmentManager.darkShade.G, RoadSegmentManager.lightShade.G,drawOrderPercent);
        float b1 = RaceUtil.interpolate(RoadSegmentManager.darkShade.B, RoadSegmentManager.lightShade.B,drawOrderPercent);
        float a1 = RaceUtil.interpolate(RoadSegmentManager.darkShade.A, RoadSegmentManager.lightShade.A,drawOrderPercent);
          // The band spans vertically between the far and near edge rows and extends the same
          // margin past both screen sides.
          Bitmap.fillColor2(batch, -62.8f  , y2 , GameManager.screenWidth+125.6f ,y1- y2,(int)r1,(int)g1,(int)b1,(int)a1);
    }

    private void paintLaneLine(PolygonSpriteBatch batch, float x1, float y1, float x2, float y2, float w1, float w2) {


        // The dash half-width is 1.25% of the road half-width, so for w1 = 400 the near end spans
        // x1-5 to x1+5.
        float i1=w1*0.0125f;
        float i2=w2*0.0125f;

        // Each vertex packs x, y, colour bits and u, v; u runs 0 to 1 across the quad and v runs 0
        // at the near edge to 1 at the far edge.
        float[] flColorTexturePosition ={
                x1-i1, y1, Color.WHITE.toFloatBits(),0.0f, 0.0f,
                x1+i1, y1, Color.WHITE.toFloatBits(),1.0f, 0.0f,
                x2+i2, y2, Color.WHITE.toFloatBits(), 1.0f, 1.0f,
                x2-i2, y2, Color.WHITE.toFloatBits(), 0.0f, 1.0f
        };
        // Indices 0,1,3 and 3,1,2 split the four corners into two triangles; the tint is passed as
        // 0 to 255 channels.
        Bitmap.drawTexturedPolygon(batch, flColorTexturePosition, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, new short[]{0, 1, 3, 3, 1, 2}, RoadSegmentManager.getInstance().laneLine, (int)(tintColor.r*255), (int)(tintColor.g*255), (int)(tintColor.b*255), (int)(tintColor.a*255));
    }

    private void paintRoad(PolygonSpriteBatch batch, float x1, float y1, float x2, float y2, float w1, float w2) {
        // w is used as a half-width: the quad runs from x-w to x+w at each edge.
        float[] flColorTexturePosition ={
                x1-w1, y1, Color.WHITE.toFloatBits(),0.0f, 0.0f,
                x1+w1, y1, Color.WHITE.toFloatBits(),1.0f, 0.0f,
                x2+w2, y2, Color.WHITE.toFloatBits(), 1.0f, 1.0f,
                x2-w2, y2, Color.WHITE.toFloatBits(), 0.0f, 1.0f
        };
        Bitmap.drawTexturedPolygon(batch, flColorTexturePosition, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, new short[]{0, 1, 3, 3, 1, 2}, RoadSegmentManager.getInstance().roadTexture, (int)(tintColor.r*255), (int)(tintColor.g*255), (int)(tintColor.b*255), (int)(tintColor.a*255));
    }
    private void paintRumbles(PolygonSpriteBatch batch, float x1, float y1, float x2, float y2, float w1, float w2) {


        // Each rumble strip is a tenth of the road half-width wide, placed just outside the road
        // edge; for x1 = 500 and w1 = 400 the near left strip spans 60 to 100 and the right one
        // 900 to 940.
        float i1=w1/10;
        float i2=w2/10;

        float[] flColorTexturePosition ={
                x1-w1-i1, y1, Color.WHITE.toFloatBits(),0.0f, 0.0f,
                x1-w1, y1, Color.WHITE.toFloatBits(),1.0f, 0.0f,
                x2-w2, y2, Color.WHITE.toFloatBits(), 1.0f, 1.0f,
                x2-w2-i2, y2, Color.WHITE.toFloatBits(), 0.0f, 1.0f
        };
        Bitmap.drawTexturedPolygon(batch, flColorTexturePosition, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, new short[]{0, 1, 3, 3, 1, 2}, RoadSegmentManager.getInstance().rumble, (int)(tintColor.r*255), (int)(tintColor.g*255), (int)(tintColor.b*255), (int)(tintColor.a*255));



        float[] flColorTexturePosition2 ={
                x1+w1+i1, y1, Color.WHITE.toFloatBits(),0.0f, 0.0f,
                x1+w1, y1, Color.WHITE.toFloatBits(),1.0f, 0.0f,
                x2+w2, y2, Color.WHITE.toFloatBits(), 1.0f, 1.0f,
                x2+w2+i2, y2, Color.WHITE.toFloatBits(), 0.0f, 1.0f
        };
        Bitmap.drawTexturedPolygon(batch, flColorTexturePosition2, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, new short[]{0, 1, 3, 3, 1, 2}, RoadSegmentManager.getInstance().rumble, (int)(tintColor.r*255), (int)(tintColor.g*255), (int)(tintColor.b*255), (int)(tintColor.a*255));

    }



    public void addSprite(String sprite, float offset ,  float yOffset ){
        // Turning markers are dropped here; the two-argument overload below has no such filter and
        // is the one the manager uses for turning_1.
        if(!sprite.equals("turning_1") && !sprite.equals("turningNight_1")) {
            DecoSprite decoSprite = new DecoSprite(sprite, offset, yOffset);
            decorationsInSegment.addElement(decoSprite);
        }
    }
    public void addSprite(String sprite, float offset ){
        decorationsInSegment.addElement(new DecoSprite(sprite,offset , 0));
    }

    public void addCollectible(float offset  ,float type){
        collectibleInSegment.addElement(new Collectible(offset,type));
    }

    public void addCar(float speed ,float offset){
        AICar aiCar = new AICar(this);
        aiCar.maxSpeed =speed ;
        aiCar.xOffset=offset;
        carsInSegment.addElement(aiCar);
        // The car is also added to the manager's global traffic list, so it is updated and cleared
        // from there as well as from this slice.
        RoadSegmentManager.getInstance().traffic.addElement(aiCar);
    }
    public void addCar(AICar aiCar){
        // The car is first removed from its current slice, so it sits in only one slice's list;
        // the global traffic list is not touched.
        if(aiCar.segment != null)  aiCar.segment.removeCar(aiCar);
        aiCar.segment=this;
        carsInSegment.addElement(aiCar);
    }

    protected void removeCar(AICar aiCar) {
        carsInSegment.removeElement(aiCar);
    }

    public void drawDecoSprites(PolygonSpriteBatch batch) {
        for (int i = 0; i < decorationsInSegment.size(); i++) {
            decorationsInSegment.elementAt(i).paint(batch,this);
        }
    }
    public void drawCollectible(PolygonSpriteBatch batch) {
        for (int i = 0; i < collectibleInSegment.size(); i++) {
            collectibleInSegment.elementAt(i).paint(batch,this);
        }
    }

    public void drawCars(PolygonSpriteBatch batch) {
        for (int i = 0; i < carsInSegment.size(); i++) {
            carsInSegment.elementAt(i).paint(batch);
        }
    }

    public void update() {
        for (int i = 0; i < carsInSegment.size(); i++) {
            carsInSegment.elementAt(i).update();
        }
    }

    /**
     * Owned cars, collectibles and decorations are disposed, but the lists are left holding them.
     */
    public void dispose() {
        for (int i = 0; i < carsInSegment.size(); i++) {
            carsInSegment.elementAt(i).dispose();
        }

       for (int i = 0; i < collectibleInSegment.size(); i++) {
            collectibleInSegment.elementAt(i).dispose();
        }

        for (int i = 0; i < decorationsInSegment.size(); i++) {
            decorationsInSegment.elementAt(i).dispose();
        }


    }
}
