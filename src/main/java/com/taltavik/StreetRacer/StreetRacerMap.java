/*
 * Loads a racing level from a JSON file and then drives the per-frame projection, drawing and lap
 * counting of a segmented pseudo-3D road. loadMap lists and loads the images, builds the segments
 * through RoadSegmentManager, scatters decorations, traffic and coins onto them, and creates the
 * PlayerCar. update advances the camera along the track by the car's speed, projects every visible
 * segment's edges to the screen and counts laps. paint then draws sky, road layers, sprites and
 * lap banners from those projected edges, so update must run before paint for a frame to show
 * current positions. Both methods write the segments' clip, looped and drawOrderPercent fields.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreetRacerMap {

    /**
     * Whole seconds of the most recently completed lap, taken as lapFrames / 60 when the lap ends.
     */
    private int  lastLapTime;
    private RoadSegmentManager manager;
    private PlayerCar playerCar;
    /**
     * Updates counted since the current lap began; incremented once per update call and reset when
     * a lap completes.
     */
    private int lapFrames;
    /**
     * One-based number of the lap being driven; set to 0 once the final lap is finished.
     */
    private int currentLAP;
    /**
     * Number of laps the level requires, read from the "laps" key.
     */
    public int TotalLaps;
    /**
     * Index of the segment under the player, refreshed on every update.
     */
    private int  playerSegmentIndex;
	/**
	 * Countdown for the whole race; when its update reports completion the game is over. Defaults
	 * to 300 if the level has no "goal".
	 */
	private  Timer goalTimer;
    /**
     * Segment count times RaceUtil.roadLength, passed to RaceUtil.increase with the camera
     * position and used to shift looped segments during projection.
     */
    public float tracklenght;
    /**
     * World z of the camera along the track; the player's car sits at this value plus its own
     * position.z.
     */
    public float cameraZPosition;
    /**
     * Two-digit string drawn after the last lap time, regenerated on each lap completion.
     */
    private String randomMillis;

    /**
     * Passed to RaceUtil.increase every update; its isWrappedAround flag is the only signal update
     * uses to detect a finished lap.
     */
    private  WrapAroundFloat cameraZPositionForTracking;
    /**
     * Image paths gathered during loadMap and loaded as one runtime package; deco images are added
     * only once each.
     */
    public  ArrayList<String> imagesToLoadAndPack;
    public static StreetRacerMap instance;
    /**
     * Best lap in update counts, not seconds; Integer.MAX_VALUE means no lap has finished yet.
     */
    private int bestLapTime;
    /**
     * Fades the lap banner out over its run; started on each lap completion except the last.
     */
    private Timer lapShowTimer;
    /**
     * Fades the final-lap banner; started only when the last lap begins.
     */
    private Timer finalLAPshowTimer;
    private int coinsCollected;
    private int totalCoins;
    /**
     * Formatted lap time keyed by the lap number it belongs to.
     */
    public DictionaryKeyValue<Integer,String>lapTimes;

    /**
     * Creates the shared instance on first call; later calls return the same object.
     */
    public static StreetRacerMap getInstance() {
        if(instance==null){
            instance=new StreetRacerMap();
        }
        return instance;
    }
    /**
     * Sets starting values; initVars sets most of them again at the start of every loadMap.
     */
    public StreetRacerMap(){
        cameraZPositionForTracking=new WrapAroundFloat();
        cameraZPosition=0;
        TotalLaps=0;
        currentLAP=1;
        lapShowTimer =new Timer(3f);
        finalLAPshowTimer =new Timer(3f);
        playerSegmentIndex=0;
        bestLapTime=Integer.MAX_VALUE;
    }

    /**
     * Steps run in a fixed order: images are listed and loaded first, then bitmaps cached, then
     * segments built, and only then are decorations, traffic and coins placed on those segments.
     * Any exception inside the outer try is printed and ends the load early, yet tracklenght and
     * the player car are still set from whatever segments were added.
     */
    public void loadMap(String levelName){
        initVars();
        manager=RoadSegmentManager.getInstance();

        // Segments from a previous level are cleared before new ones are added.
        manager.clear();
        try {
            // The level file is the given name with ".json" appended.
            JSONObject levelJSON =new JSONObject(LoadResources.loadFileAsString(levelName+".json"));
            String roadAssetesPath="";

            // Only one trailing slash is removed, so "city/" becomes "city" and paths join as
            // "Images/roadAssets/city/roadTexture.png". With no key the path stays empty.
            if(levelJSON.has("roadAssetsPath")){ // optional
                roadAssetesPath=levelJSON.getString("roadAssetsPath");
                if(roadAssetesPath.endsWith("/")){
                    roadAssetesPath =roadAssetesPath.substring(0,roadAssetesPath.lastIndexOf('/'));
                }
            }


            /*
            READ DECO IMAGES' NAMES
            */
            imagesToLoadAndPack=new ArrayList<>();
            // First pass over "deco" only gathers image names so they can be loaded before
            // placement; each entry is an object whose "random" or "specific" keys are read and
            // any other key is ignored.
            JSONArray deco = levelJSON.getJSONArray("deco");
            for (int i = 0; i < deco.length(); i++) {
                JSONObject currentDecoSet = deco.getJSONObject(i);
                Iterator<String> type = currentDecoSet.keys();
                while (type.hasNext()) {
                    String key = type.next();

                    if (key.equals("random")) {
                        JSONObject spriteData = currentDecoSet.getJSONObject(key);
                        JSONArray images = spriteData.getJSONArray("images");
                        for (int j = 0; j < images.length(); j++) {
                            // The contains check keeps an image listed once even when several deco
                            // sets name it.
                            if(!imagesToLoadAndPack.contains("Images/decoImages/"+images.get(j) + ".png")){
                                imagesToLoadAndPack.addElement("Images/decoImages/"+images.get(j) + ".png");
                            }
                        }

                    } else if (key.equals("specific")) {
                        JSONObject spriteData = currentDecoSet.getJSONObject(key);
                        JSONArray images = spriteData.getJSONArray("images");
                        for (int j = 0; j < images.length(); j++) {
                            if(!imagesToLoadAndPack.contains("Images/decoImages/"+images.get(j) + ".png")){
                                imagesToLoadAndPack.addElement("Images/decoImages/"+images.get(j) + ".png");
                            }
                        }
                    }
                }

            }

            // turning_1 is always listed, whether or not any deco set names it.
            if(!imagesToLoadAndPack.contains("Images/decoImages/turning_1.png")){
                imagesToLoadAndPack.addElement("Images/decoImages/turning_1.png");
            }


            /*
            LOAD BG IMAGES (SKY AND MOUNTAIN) AND ALL DECO IMAGES
             */

            if (Gdx.files.internal("Images/roadAssets/"+roadAssetesPath+"/roadTexture.png").exists()){
                imagesToLoadAndPack.addElement("Images/roadAssets/"+roadAssetesPath+"/roadTexture.png");
            }else{
                imagesToLoadAndPack.addElement("Images/roadTexture.png");
            }

            if (Gdx.files.internal("Images/roadAssets/"+roadAssetesPath+"/rumble.png").exists()){
                imagesToLoadAndPack.addElement("Images/roadAssets/"+roadAssetesPath+"/rumble.png");
            }else{
                imagesToLoadAndPack.addElement("Images/rumble.png");
            }

            if (Gdx.files.internal("Images/roadAssets/"+roadAssetesPath+"/lane.png").exists()){
                imagesToLoadAndPack.addElement("Images/roadAssets/"+roadAssetesPath+"/lane.png");
            }else{
                imagesToLoadAndPack.addElement("Images/lane.png");
            }

            imagesToLoadAndPack.addElement("Images/Sprites/coinSprites/coin.png");

            // All listed images are loaded as one runtime package before the road and background
            // bitmaps are cached below.
            Bitmap.loadRuntimePackage(imagesToLoadAndPack);

            RoadSegmentManager.getInstance().loadRoadBitmaps(roadAssetesPath);
            BitmapCacherRacingGame.loadSkyAndBGForLevel(roadAssetesPath);
            // The list is read through getInstance(), which is this object when loadMap is called
            // on the shared instance.
            BitmapCacherRacingGame.loadGeneralBitmaps(getInstance().imagesToLoadAndPack);

            /*
            READ ROAD INFO
             */
            lastLapTime=0;
            currentLAP=1;
            // getInt throws when "laps" is missing, which ends the load at this point.
            TotalLaps =levelJSON.getInt("laps");
			JSONArray roads = levelJSON.getJSONArray("roads");

			/*
			LOAD GOAL TIMER
			 */
            if(levelJSON.has("goal")){
                // The goal value becomes the timer's maximum; the goal getters below treat that
                // maximum as seconds.
                int timerSet=levelJSON.getInt("goal");
                goalTimer =new Timer(timerSet);

            }else{
                goalTimer=new Timer(300f);
            }
            /*
            BUILD ROAD
             */
            for (int i = 0; i < roads.length(); i++) {
                String roadParameters = roads.getString(i);
                String[] roadPaarameters = roadParameters.split(",");

                int enterBending = Integer.parseInt(roadPaarameters[0].trim());
                int holdBending = Integer.parseInt(roadPaarameters[1].trim());
                int exitBending = Integer.parseInt(roadPaarameters[2].trim());
                int curve = Integer.parseInt(roadPaarameters[3].trim());
                int height = Integer.parseInt(roadPaarameters[4].trim());

                manager.addRoadWithCurveAndHeight(enterBending, holdBending, exitBending, curve, height);
            }
            /*
            UPDATE GROUNDING COLORS
             */
            if(levelJSON.has("groundRGBLight")){
                String colorLight=levelJSON.getString("groundRGBLight");

                String colors[]=colorLight.trim().split(",");

                int r = Integer.parseInt(colors[0].trim());
                int g = Integer.parseInt(colors[1].trim());
                int b= Integer.parseInt(colors[2].trim());
                int a= Integer.parseInt(colors[3].trim());

                ColorRGBA color=new ColorRGBA(r,g,b,a);
                RoadSegmentManager.lightShade=color;
            }

            if(levelJSON.has("groundRGBDark")){
                String colorDark=levelJSON.getString("groundRGBDark");

                String colorsD[]=colorDark.trim().split(",");

                int r = Integer.parseInt(colorsD[0].trim());
                int g = Integer.parseInt(colorsD[1].trim());
                int b= Integer.parseInt(colorsD[2].trim());
                int a= Integer.parseInt(colorsD[3].trim());

                RoadSegmentManager.darkShade=new ColorRGBA(r,g,b,a);
            }



            /*
            ADD DECORATIONS TO ROAD MAP
            */
            for (int i = 0; i < deco.length(); i++) {
                JSONObject currentDecoSet = deco.getJSONObject(i);
                Iterator<String> type = currentDecoSet.keys();
                while (type.hasNext()) {
                    String key = type.next();

                    if (key.equals("random")) {
                        JSONObject spriteData = currentDecoSet.getJSONObject(key);
                        // Sprites go on every increment-th segment from index 0; for example
                        // increment 5 over 100 segments uses 0, 5, … 95, which is 20 segments.
                        int increment = spriteData.getInt("increment");
                        JSONArray images = spriteData.getJSONArray("images");
                        // Offset is either "min-max" or a single number; "0.5-1.5" gives a random
                        // extra offset between 0.5 and 1.5, while "1" fixes it at 1.
                        String offset = spriteData.getString("offset");
                        float minOffsetR=0;
                        float maxOffsetR=0;
                        // Added to the random offset; 1 unless the set gives "baseOffset".
                        float baseOffset =1;
                        if(offset.contains("-")){
                            String[] offsetRR=offset.split("-");
                            if(offsetRR.length>1){
                                minOffsetR=Float.parseFloat(offsetRR[0]);
                                maxOffsetR=Float.parseFloat(offsetRR[1]);
                            }
                        }else{
                            minOffsetR=Float.parseFloat(offset);
                            maxOffsetR=minOffsetR;
                        }

                        boolean onBothSides =true;
                        float yOffset_Deco=0;
                        if(spriteData.has("baseOffset")){
                            baseOffset=(float) spriteData.getDouble("baseOffset");
                        }

                        if(spriteData.has("onBothSides")){
                            onBothSides =spriteData.getBoolean("onBothSides");
                        }
                        if(spriteData.has("yOffset")){
                            yOffset_Deco =(float) spriteData.getDouble("yOffset");
                        }

                        for (int j = 0; j < manager.getTotalSegements(); j+=increment) {
                                // Both sides get their own randomly chosen image and offset: with
                                // base 1 and range 0.5-1.5 the right sprite lands between 1.5 and
                                // 2.5 and the left one between -2.5 and -1.5.
                                if(onBothSides){
                                    manager.getSegmentAtIndex(j).addSprite(images.getString(PlatformService.nextInt(0,images.length())),PlatformService.nextFloat(minOffsetR,maxOffsetR)+baseOffset,yOffset_Deco);
                                    manager.getSegmentAtIndex(j).addSprite(images.getString(PlatformService.nextInt(0,images.length())),-(PlatformService.nextFloat(minOffsetR,maxOffsetR)+baseOffset),yOffset_Deco);

                                }else{
                                // One side only, picked by the sign of baseOffset and pushed out
                                // by the random amount; base -2 with range 0-1 gives -2 to -3. A
                                // baseOffset of 0 gives offset 0 whatever the range.
                                float sign = Math.signum(baseOffset);
                                manager.getSegmentAtIndex(j).addSprite(images.getString(PlatformService.nextInt(0,images.length())),sign*(Math.abs(baseOffset)+PlatformService.nextFloat(minOffsetR,maxOffsetR)),yOffset_Deco);
                                }
                        }

                    } else if (key.equals("specific")) {
                        JSONObject spriteData = currentDecoSet.getJSONObject(key);
                        JSONArray images = spriteData.getJSONArray("images");
                        // Offset is optional here; without it min and max stay 0, so sprites sit
                        // exactly at baseOffset (or mirrored around it when onBothSides is set).
                        String offset="";
                        if(spriteData.has("offset")){
                            offset=spriteData.getString("offset");
                        }

                        float minOffsetR=0;
                        float maxOffsetR=0;
                        float baseOffset =1;
                        if(!offset.equals("")){
                            if(offset.contains("-")){
                                String[] offsetRR=offset.split("-");
                                if(offsetRR.length>1){
                                    minOffsetR=Float.parseFloat(offsetRR[0]);
                                    maxOffsetR=Float.parseFloat(offsetRR[1]);
                                }
                            }else{
                                minOffsetR=Float.parseFloat(offset);
                                maxOffsetR=minOffsetR;
                            }
                        }

                        // Unlike random sets, specific sets default to one side.
                        boolean onBothSides =false;
                        float yOffset_Deco=0;
                        if(spriteData.has("baseOffset")){
                            baseOffset=(float) spriteData.getDouble("baseOffset");
                        }

                        if(spriteData.has("onBothSides")){
                            onBothSides =spriteData.getBoolean("onBothSides");
                        }
                        // Comma-separated list of segment indices that receive a sprite.
                        String[] indexesSegm = spriteData.getString("segments").split(",");

                        if(spriteData.has("yOffset")){
                            yOffset_Deco =(float) spriteData.getDouble("yOffset");
                        }
                        for (int j = 0; j < indexesSegm.length; j++) {
                            // Each index has its own try, so a bad or out-of-range entry is
                            // printed and skipped while the rest are still placed.
                            try {
                                if(onBothSides){
                                    manager.getSegmentAtIndex(Integer.parseInt(indexesSegm[j])).addSprite(images.getString(PlatformService.nextInt(0,images.length())),PlatformService.nextFloat(minOffsetR,maxOffsetR)+baseOffset,yOffset_Deco);
                                    manager.getSegmentAtIndex(Integer.parseInt(indexesSegm[j])).addSprite(images.getString(PlatformService.nextInt(0,images.length())),-(PlatformService.nextFloat(minOffsetR,maxOffsetR)+baseOffset),yOffset_Deco);
                                }else{
                                    float sign = Math.signum(baseOffset);
                                    manager.getSegmentAtIndex(Integer.parseInt(indexesSegm[j])).addSprite(images.getString(PlatformService.nextInt(0,images.length())),sign*(Math.abs(baseOffset)+PlatformService.nextFloat(minOffsetR,maxOffsetR)),yOffset_Deco);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }


            /*
            ADD TRAFFIC TO ROAD
             */
            if(levelJSON.has("traffic")){
                JSONObject traffic = levelJSON.getJSONObject("traffic");
                int minI;int maxI;
                // Gap between cars as "min-max" integers, or one integer for a fixed gap; a new
                // gap is drawn for each car.
                String increment=traffic.getString("increment");
                String[] incrementT=increment.split("-");
                if(incrementT.length>1){
                    minI=Integer.parseInt(incrementT[0]);
                    maxI=Integer.parseInt(incrementT[1]);
                }else{
                    minI=Integer.parseInt(incrementT[0]);
                    maxI=minI;
                }

                float maxSpeed=0;
                float minSpeed=0;
                String speedRange=traffic.getString("speedRange");
                if(!speedRange.equals("")){
                    if(!speedRange.contains("-")){
                        minSpeed=Float.parseFloat(speedRange);
                        maxSpeed=minSpeed;
                    }else{
                        String[] speedRangeT=speedRange.split("-");
                        if(speedRangeT.length>1){
                            minSpeed=Float.parseFloat(speedRangeT[0]);
                            maxSpeed=Float.parseFloat(speedRangeT[1]);
                        }
                    }
                }
                // Drawn once outside the car loop, so every car in the level gets this same speed.
                float speedRandom= PlatformService.nextFloat(minSpeed,maxSpeed);
                float maxOffcetCar=0;
                float minOffcetCar=0;
                // Lateral range uses "|" as its separator, so a negative lower bound such as
                // "-0.5|0.5" reads as -0.5 and 0.5.
                String offset=traffic.getString("offset");
                if(!offset.equals("")){
                    if(!offset.contains("|")){
                        minOffcetCar=Float.parseFloat(offset);
                        maxOffcetCar=minOffcetCar;
                    }else{
                        String[] offsetT=offset.split("\\|");
                        if(offsetT.length>1){
                            minOffcetCar=Float.parseFloat(offsetT[0]);
                            maxOffcetCar=Float.parseFloat(offsetT[1]);
                        }
                    }
                }
                // The first car goes at a random start within the gap range, and each loop step
                // adds a freshly drawn gap.
                int startPoint=PlatformService.nextInt(minI, maxI);
                for (int k = startPoint; k < manager.getTotalSegements(); k+=PlatformService.nextInt(minI,maxI)) {
                    float offReal=PlatformService.nextFloat(minOffcetCar,maxOffcetCar);
                    manager.getSegmentAtIndex(k).addCar(speedRandom,offReal);
                }


            }

            /*
            ADD COINS TO ROAD
             */
            if(levelJSON.has("coins")){
                JSONObject coins = levelJSON.getJSONObject("coins");
                int start=coins.getInt("startingPoint");
                String increment=coins.getString("increment");
                String[] splitted=increment.split("-");
                int maxNoOfCoins=coins.getInt("maxNoOfCoins");
                // Coins sit on one of these three lateral positions, chosen per group.
                float[] positions=new float[]{0.5f,0.0f,-0.5f};
                int i=start;

                try{
                    // Coins are placed in groups of maxNoOfCoins, three segments apart, then a gap
                    // picked from the dash-separated "increment" values is skipped. For example
                    // start 10, maxNoOfCoins 3 and increment "20-40" puts coins on 10, 13 and 16,
                    // leaves i at 19, then adds 20 or 40.
                    while (i<manager.getTotalSegements()){
                        int random= PlatformService.nextInt(positions.length-1);
                        float offset=positions[random];

                        for (int j=0;j<maxNoOfCoins;j++,i+=3){
                            // totalCoins counts every placed coin and is the denominator in
                            // getCoinsCollectedString.
                            totalCoins++;
                            manager.getSegmentAtIndex(i).addCollectible(offset,0);
                        }

                        int add=Integer.parseInt(splitted[PlatformService.nextInt(splitted.length-1)]);
                        i+=add;

                    }
                }catch(Exception e){
                    e.printStackTrace();
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Computed outside the try, so it reflects however many segments were built even after a
        // failed load.
        tracklenght = manager.getTotalSegements() * RaceUtil.roadLength;

        // The view and this map share the same car object.
        ViewStreetRacerNew.playerCar = new PlayerCar();
        playerCar=ViewStreetRacerNew.playerCar;
    }


    /**
     * Clears every per-race value so reloading a level starts from lap 1 with no times or coins.
     */
    private void initVars() {

        randomMillis="";
        lapShowTimer =new Timer(3f);
        finalLAPshowTimer =new Timer(3f);
        lapTimes=new DictionaryKeyValue<>();


        cameraZPositionForTracking=new WrapAroundFloat();
        lapFrames=0;


        cameraZPosition=0;
        TotalLaps=0;
        currentLAP=1;
        tracklenght=0;
        playerSegmentIndex=0;
        lastLapTime=0;
        bestLapTime=Integer.MAX_VALUE;
        coinsCollected=0;
        totalCoins=0;


    }

    /**
     * Draws back to front: sky, confetti on the level-clear screen, mountain, four road layers,
     * sprites from far to near, the player car, then the lap banners. Sky and mountain are both
     * centred by the sky's size.
     */
    public void paint(PolygonSpriteBatch g) {
        Bitmap.drawBitmap(g, BitmapCacherRacingGame.sky,
                (GameManager.screenWidth / 2f - BitmapCacherRacingGame.sky.getWidth() / 2f),
                (GameManager.screenHeight / 2f - BitmapCacherRacingGame.sky.getHeight() / 2f));

        if(ViewStreetRacerNew.currentScreen!=null) {
            if (ViewStreetRacerNew.currentScreen.ID == Constants.SCREEN_LEVEL_CLEAR) {
                BurstingConfettiGenerator.getInstance().paintGUI(g);
            }
        }
        Bitmap.drawBitmap(g, BitmapCacherRacingGame.moutain,
                (GameManager.screenWidth / 2f - BitmapCacherRacingGame.sky.getWidth() / 2f),
                (GameManager.screenHeight / 2f - BitmapCacherRacingGame.sky.getHeight() / 2f));

        // All four road passes start from the segment at the camera's z and begin with the same
        // clip bound.
        RoadSegment centerSegment = manager.getSegmentAtZ(cameraZPosition);
        renderBgRoad(g,centerSegment, GameManager.screenHeight+112);
        renderActualRoad(g,centerSegment, GameManager.screenHeight+112);
        renderRumble(g,centerSegment, GameManager.screenHeight+112);
        renderLine(g,centerSegment, GameManager.screenHeight + 112);

        // Zeroed every frame before the sprite loop; the value is shown as a debug stat
        // afterwards.
        decoSpritesDrawnLastFrame=0;
        // Walks from the farthest visible offset down to 1 so nearer sprites are drawn over
        // farther ones; offset 0, the camera's own segment, is not drawn here.
        for (int j = StreetRacerCamera.Draw_dist - 1; j > 0; j--) {
            RoadSegment s = manager.getSegmentAtOffset(centerSegment, j);

            s.drawDecoSprites(g);
            s.drawCollectible(g);
            s.drawCars(g);
        }
        DebugScreenDisplay.addGameplayStat("SpritesDrawn",decoSpritesDrawnLastFrame);

        playerCar.paint(g);

		// The banner timers are advanced here in paint, and each is switched off once it reports
		// completion.
		if(finalLAPshowTimer.update()){
			finalLAPshowTimer.deactivate();
		}
		if(lapShowTimer.update()){
			lapShowTimer.deactivate();
		}
		if(finalLAPshowTimer.isActive()){

			// Alpha runs from 255 toward 0 as the timer's ticks approach its maximum, fading the
			// banner out.
			int finalLAPAlpha = (int) (255 - (finalLAPshowTimer.getNoOfTicks() /finalLAPshowTimer.getMaxFrames()) * 255);
			HUDManager.paintFinalLap(g,finalLAPAlpha);
		}
        if(lapShowTimer.isActive()) {
			int lapAlpha= (int) (255-(lapShowTimer.getNoOfTicks()/lapShowTimer.getMaxFrames())*255);
            HUDManager.paintLap(g,lapAlpha);
        }
    }

    /**
     * Per-frame count of decoration sprites shown as a debug stat; reset at each paint.
     */
    public static int decoSpritesDrawnLastFrame=0;

    /**
     * Draws lane lines with a painter's clip. It walks up to Draw_dist segments from start, marks
     * a segment looped when its index is below start's (it belongs to the next lap), and draws
     * only segments whose near edge lies beyond cameraDepth, whose far edge y is below the current
     * maxY, and whose far edge is above the near edge. Each drawn segment lowers maxY to its
     * far-edge y: after one ending at y 300, a later segment ending at 320 is hidden behind it, as
     * behind a hill crest.
     */
    private void renderLine(PolygonSpriteBatch g,RoadSegment start,float maxY){
        int n, segS;
        for (n = 0; n < StreetRacerCamera.Draw_dist && n < manager.getTotalSegements(); n++) {
            segS=start.index;

            RoadSegment renderSegment = manager.getSegmentAtOffset(start,n);
            RoadSegment looped =  renderSegment;

            renderSegment.clip = maxY;

            if (looped.index < segS) {
                looped.looped = true;
            } else {
                looped.looped = false;
            }
            renderSegment.drawOrderPercent = n*1.0f/StreetRacerCamera.Draw_dist;

            if (!(looped.nearEdge.camera.z <= StreetRacerCamera.cameraDepth)) {
                if(!(looped.farEdge.screen.y >= maxY)){
                    if (!(looped.farEdge.screen.y >= looped.nearEdge.screen.y)) {
                        renderSegment.paintLine(g);
                        maxY = looped.farEdge.screen.y;
                    }
                }
            }
        }
    }

    /**
     * Same walk and culling as renderLine, drawing the road surface; each pass starts again from
     * the given maxY, so every layer is clipped the same way.
     */
    private void renderActualRoad(PolygonSpriteBatch g, RoadSegment start,float maxY){
        int n, segS;
        for (n = 0; n < StreetRacerCamera.Draw_dist && n < manager.getTotalSegements(); n++) {
            segS=start.index;

            RoadSegment renderSegment = manager.getSegmentAtOffset(start,n);
            RoadSegment looped =  renderSegment;

            renderSegment.clip = maxY;

            if (looped.index < segS) {
                looped.looped = true;
            } else {
                looped.looped = false;
            }
            renderSegment.drawOrderPercent = n*1.0f/StreetRacerCamera.Draw_dist;

            if (!(looped.nearEdge.camera.z <= StreetRacerCamera.cameraDepth)) {
                if(!(looped.farEdge.screen.y >= maxY)){
                    if (!(looped.farEdge.screen.y >= looped.nearEdge.screen.y)) {
                        renderSegment.render(g);
                        maxY = looped.farEdge.screen.y;
                    }
                }
            }
        }
    }
    /**
     * Same walk and culling as renderLine, drawing the rumble strips.
     */
    private void renderRumble(PolygonSpriteBatch g,RoadSegment start,float maxY){
        int n, segS;
        for (n = 0; n < StreetRacerCamera.Draw_dist && n < manager.getTotalSegements(); n++) {
            segS=start.index;

            RoadSegment renderSegment = manager.getSegmentAtOffset(start,n);
            RoadSegment looped =  renderSegment;

            renderSegment.clip = maxY;

            if (looped.index < segS) {
                looped.looped = true;
            } else {
                looped.looped = false;
            }
            renderSegment.drawOrderPercent = n*1.0f/StreetRacerCamera.Draw_dist;

            if (!(looped.nearEdge.camera.z <= StreetRacerCamera.cameraDepth)) {
                if(!(looped.farEdge.screen.y >= maxY)){
                    if (!(looped.farEdge.screen.y >= looped.nearEdge.screen.y)) {
                        renderSegment.paintRumble(g);
                        maxY = looped.farEdge.screen.y;
                    }
                }
            }

        }
    }
    /**
     * Same walk and culling as renderLine, drawing the background grass; called first so the other
     * road layers cover it.
     */
    private void renderBgRoad(PolygonSpriteBatch g,RoadSegment start, float maxY){
        int n, segS;
        for (n = 0; n < StreetRacerCamera.Draw_dist && n < manager.getTotalSegements(); n++) {
            segS=start.index;

            RoadSegment renderSegment = manager.getSegmentAtOffset(start,n);
            RoadSegment looped =  renderSegment;

            renderSegment.clip = maxY;

            if (looped.index < segS) {
                looped.looped = true;
            } else {
                looped.looped = false;
            }
            renderSegment.drawOrderPercent = n*1.0f/StreetRacerCamera.Draw_dist;

            if (!(looped.nearEdge.camera.z <= StreetRacerCamera.cameraDepth)) {
                if(!(looped.farEdge.screen.y >= maxY)){
                    if (!(looped.farEdge.screen.y >= looped.nearEdge.screen.y)) {
                        renderSegment.renderBgGrass(g);
                        maxY = looped.farEdge.screen.y;
                    }
                }
            }

        }
    }

    private void paintMinimap(PolygonSpriteBatch g){
        float totalSegs = 1.0f / manager.getTotalSegements();
        float posX = 0;
        float  add = -manager.getSegmentAtIndex(0).curve;
        for (int i = 0; i < manager.getTotalSegements(); i++) {
            Bitmap.drawPoint(g,GameManager.screenWidth*0.20f+posX*totalSegs,GameManager.screenHeight-manager.getSegmentAtIndex(i).nearEdge.world.z*totalSegs);

            if(i==playerSegmentIndex){
                Bitmap.drawPoint(g,GameManager.screenWidth*0.20f+posX*totalSegs,GameManager.screenHeight-manager.getSegmentAtIndex(i).nearEdge.world.z*totalSegs, ColorRGBA.Blue);
            }

            posX+=add;
            add+=manager.getSegmentAtIndex(i).curve;
        }

    }

    /**
     * Advances the camera, places the player vertically on the road, projects every visible
     * segment for paint, moves traffic, and handles the goal timer and lap completion.
     */
    public void update() {
    

        // Adds the car's speed to the camera z with tracklenght and the tracking object; the lap
        // check below relies on the flag this object carries.
        cameraZPosition = RaceUtil.increase(cameraZPosition, playerCar.speed, tracklenght,cameraZPositionForTracking);

        RoadSegment interactableSegment=manager.getSegmentAtZ(cameraZPosition);
        float clip = GameManager.screenHeight;
        // Fraction of the way through the camera's current segment; multiplying it by the
        // segment's curve gives a partial bend, so curve 4 at 25% yields cameraX -1.
        float percentRemaining = RaceUtil.percentRemaining(cameraZPosition, RaceUtil.roadLength);
        float cameraX = -(interactableSegment.curve * percentRemaining);
        // The car's segment is found at the camera z plus the car's own z offset, so it can differ
        // from the camera's segment.
        RoadSegment playerSegment = manager.getSegmentAtZ(cameraZPosition+playerCar.position.z);

        playerSegmentIndex=playerSegment.index;
        float playerPercent = RaceUtil.percentRemaining(cameraZPosition+playerCar.position.z, RaceUtil.roadLength);

        // Car height is interpolated between the segment's near and far edge heights so it follows
        // hills smoothly.
        playerCar.position.y= RaceUtil.interpolate(playerSegment.nearEdge.world.y,playerSegment.farEdge.world.y,playerPercent);

        int n, segS;
        float  dx=0;
        // Near edges are shifted by dx and far edges by dx plus cameraX, then cameraX grows by the
        // segment's curve, so curvature accumulates. With curve 2 on every segment, far-edge
        // shifts run 0, 2, 6, 12, bending the road more with distance.
        for (n = 0; n < StreetRacerCamera.Draw_dist && n < manager.getTotalSegements(); n++) {
            segS=interactableSegment.index;

            RoadSegment updateSegment = manager.getSegmentAtOffset(interactableSegment,n);
            RoadSegment looped =  updateSegment;

            updateSegment.clip = clip;

            if (looped.index < segS) {
                looped.looped = true;
            } else {
                looped.looped = false;
            }
            updateSegment.drawOrderPercent = n*1.0f/StreetRacerCamera.Draw_dist;
            // Looped segments subtract tracklenght from the camera z, so segments from the start
            // of the track seen past the finish line project as far ahead rather than behind the
            // camera.
            RaceUtil.project(updateSegment.nearEdge, playerCar.position.x * RaceUtil.roadWidth - dx , playerCar.position.y +  StreetRacerCamera.cameraHeight, cameraZPosition - (looped.looped ? tracklenght : 0), StreetRacerCamera.cameraDepth, GameManager.screenWidth, GameManager.screenHeight,  RaceUtil.roadWidth);
            RaceUtil.project(updateSegment.farEdge, playerCar.position.x * RaceUtil.roadWidth - dx - cameraX , playerCar.position.y +  StreetRacerCamera.cameraHeight, cameraZPosition -  (looped.looped ? tracklenght : 0), StreetRacerCamera.cameraDepth, GameManager.screenWidth, GameManager.screenHeight,  RaceUtil.roadWidth);
            dx+=cameraX;

            cameraX+=updateSegment.curve;

        }

        RoadSegmentManager.getInstance().updateCars();



		// An expired goal timer ends the game. Lap handling runs only when no overlay screen is
		// shown; otherwise the wrap flag stays set and is handled on a later update.
		if(goalTimer.update()){
			ViewStreetRacerNew.setGameOver();
		}else if(cameraZPositionForTracking.isWrappedAround && ViewStreetRacerNew.currentScreen==null){
			cameraZPositionForTracking.isWrappedAround =false;
            randomMillis=""+PlatformService.nextInt(10,99);
			// Seconds are taken as lapFrames / 60, so 150 counted updates become 2.
			lastLapTime=(int)(lapFrames/60f);
			// Stored before lapFrames is reset, since getLapTime reads it.
			lapTimes.put(currentLAP,getLapTime());
			if(lapFrames<bestLapTime){
				bestLapTime=lapFrames;
			}
			this.currentLAP++;
			// Finishing the last lap overshoots TotalLaps, for example lap 3 of 3 makes currentLAP
			// 4; that stops the goal timer, sets currentLAP to 0 and clears the level.
			if(currentLAP> TotalLaps){
				lapShowTimer.deactivate();
				goalTimer.deactivate();
				currentLAP=0;
				ViewStreetRacerNew.setLevelClear();
			}else{
				// Entering the final lap shows both banners and plays the final-lap and
				// lap-complete sounds.
				if(currentLAP== TotalLaps){
					lapShowTimer.activate();
					finalLAPshowTimer.activate();
                    SoundManager.play(Constants.SOUND.FINAL_LAP,1f,false);
                    SoundManager.play(Constants.SOUND.LAP_COMPLETE,1f,false);

                }else{
				    lapShowTimer.activate();
                    SoundManager.play(Constants.SOUND.LAP_COMPLETE,1f,false);
                }
			}
			    // Runs for every completed lap, including the final one.
			    lapFrames=0;
        }
		// Counts every update, including those while an overlay screen is shown.
		this.lapFrames++;

        /**
         * DEBUG
         */
        DebugScreenDisplay.addHelpTips("Road Format is (enter,hold,exit,curve,height)","");
        DebugScreenDisplay.addHelpTips("Press L to Read Changes From JSON","");
        DebugScreenDisplay.addHelpTips("Press W to Reload and Reset Player Pos","");
        DebugScreenDisplay.addGameplayStat("TOTAL SEGMENTS",manager.getTotalSegements());
        DebugScreenDisplay.addGameplayStat("CurrentLevel",LevelInfo.getCurrentLevel().getID()+1);

    }


	/**
	 * Mutable float and wrap flag handed to RaceUtil.increase; update clears the flag after
	 * counting a lap.
	 */
	public class WrapAroundFloat{
		float value=0;
		boolean isWrappedAround =false;
	}

	/**
	 * Gives text such as "2/3", and "0/3" once the race is finished.
	 */
	public String getLapString() {
		return currentLAP+"/"+ TotalLaps;
	}
	public void startGoalTimer(){
		goalTimer.activate();
	}

    public String getLastLapTime() {
        // Minutes and seconds of the last lap followed by the two random digits chosen when it
        // ended.
        return Time.getTimeString_MMSS_WithoutSpace(lastLapTime)+":"+randomMillis;
    }

    public String getCoinsCollectedString() {
	    return coinsCollected+"/"+totalCoins;
    }

    public String getLapTime(){
        // Elapsed time of the lap in progress, from lapFrames / 60.
        return Time.getTimeString_MMSS((int)(lapFrames/60f));
    }
public String getGoalTime(){
        // Remaining race time as the timer's maximum minus its elapsed seconds.
        return ""+Time.getTimeString_MMSS((int)(goalTimer.getMaxTime()-goalTimer.getCurrentTimeInSeconds()));
}

    public int getGoalTimeActual(){
        // Same remaining time as getGoalTime, as a plain number of seconds.
        return (int)(goalTimer.getMaxTime()-goalTimer.getCurrentTimeInSeconds());
    }
public String getGoalTimeStopped(){
        // Remaining time formatted with the formatter's extra boolean argument set to true.
        return ""+Time.getTimeString_MMSS((int)(goalTimer.getMaxTime()-goalTimer.getCurrentTimeInSeconds()),true);
}
    public String getBestTime(){
	    // Shows a zero time until a lap has finished; otherwise converts best-lap update counts to
	    // seconds.
	    if(bestLapTime==Integer.MAX_VALUE){return Time.getTimeString_MMSS(0);}
        return Time.getTimeString_MMSS((int) (bestLapTime / 60f));
    }

    public void onCoinCollected() {
	    // Only increments the count; the coin itself is handled by the caller.
	    coinsCollected++;
    }

    public void deallocate() {
        // Releases resources through the segment manager used by the last loadMap.
        manager.deallocate();

    }
}
