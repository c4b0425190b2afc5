/*
 * Drives a 2D game camera from static state shared by the whole game. While a map loads, the add
 * methods register camera nodes by name and createCameraRect stores named rects; init then links
 * each rect to the nodes named in its "belongsTo" attribute and activates a starting node. Each
 * update finds which node the camera and follow object are inside, lets that node move the camera
 * rect, and turns the rect into the map's world offset and the 2D camera scale. If init fails or
 * has not run, update instead centres a screen-sized rect on the primary player. Debug keys toggle
 * overlays and let the view be zoomed by hand.
 */
package com.taltavik.gamemanager.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugEntityEditor;
import com.taltavik.debug.DebugFreeScroller;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;

public class CameraController
{
    //camera rects from the map, each one is linked to the cam nodes it belongs to
	private static DictionaryKeyValue<String,CameraRect> cameraRectList;
	

    ////////////debug variables
	public static boolean isDebug;
	/**
	 * When set, update centres the map on the follow object and leaves the scale alone, and paint
	 * draws the camera border; key 2 toggles it, keys 4 and 5 set it, and a false isDebug clears
	 * it.
	 */
	private static boolean blueBox;
	/**
	 * Recomputed each update as 2 divided by the camera scale and truncated, so the debug border
	 * stays about two screen pixels wide at any zoom.
	 */
	public  static float lineWidth;
	private static ArrayList<CameraEventListerner> eventListerners;
	/////////////
	
	
	public static DictionaryKeyValue<String,CamNode> camNodesForBelongsTo;
    private static boolean initialized;
    public static PolygonMap polygonMap;

	public static boolean isForGUIView;
	public static boolean isForLevelSelectView;
	
	public static NodeConfiguration prevConfiguration;
    /**
     * setCamera and the axis-lock checks read this without a null check, so it must be set before
     * they are called.
     */
    protected static NodeConfiguration cameraConfiguration; //this is the configuration that's actually being used
	public static boolean isFollowingPlayer;//false in gui view or when the follow object is not a player
	
	/**
	 * Order matters: init starts on index 0, and collision searches and getCamNodeFromPoint try
	 * nodes in this order.
	 */
	static ArrayList<CamNode>camNodes;

    protected static CamNode currentNode; //the cam node that is currently active
    /**
     * World-space rect the camera shows; its width sets the zoom, since scale is screen width
     * divided by rect width.
     */
    public static Rect camera;
    /**
     * Copied from camera at the start of each initialized update, before the current node moves
     * the camera, so it holds the previous frame's rect.
     */
    public static Rect prevCamera;
    
	static Entity followObject; //the object that the camera controller should be following
	
	
	/**
	 * Allocated by init, so manual control should only be switched on after a map has been
	 * initialised.
	 */
	private static Rect cameraBeforeManualControl; //camera rect saved when manual control gets enabled
	private static boolean manualControl;
	public static boolean isManualControl() {
		return manualControl;
	}
	/**
	 * Enabling takes a snapshot of the camera rect, which matchScaleBeforeManualControl later uses
	 * as its reference width; disabling keeps the old snapshot.
	 */
	public static void setManualControl(boolean manualControl)
	{
		CameraController.manualControl = manualControl;
		if (manualControl)
		{
			//remember the camera when enabling manual control
			getCameraRect(cameraBeforeManualControl);
		}
	}
	/**
	 * While set, update records the last-frame map position and returns, freezing the camera;
	 * stopCameraMovement sets it, and resumeCameraMovement and a successful init clear it.
	 */
	private static boolean underLockDown;
	
	/**
	 * Releases every object the controller holds, including the follow object, then nulls each
	 * reference so the next map starts empty.
	 */
	public static void  _deallocateStatic(){
        if(camNodesForBelongsTo != null){
            Iterator e = camNodesForBelongsTo.getIterator();
            while (e.moveNext()) {
                if(camNodesForBelongsTo.get((String) e.currentElement()) != null){
                    (camNodesForBelongsTo.get((String) e.currentElement()))._deallocateClass();
                }
            }
            camNodesForBelongsTo.clear() ;
        }
        camNodesForBelongsTo = null;
        if(polygonMap != null){polygonMap._deallocateClass();}
        polygonMap = null;
        if(prevConfiguration != null){prevConfiguration._deallocateClass();}
        prevConfiguration = null;
        if(cameraConfiguration != null){cameraConfiguration._deallocateClass();}
        cameraConfiguration = null;
        if(currentNode != null){currentNode._deallocateClass();}
        currentNode = null;
        if(camera != null){camera._deallocateClass();}
        camera = null;
        if(prevCamera != null){prevCamera._deallocateClass();}
        prevCamera = null;
        if(followObject != null){followObject._deallocateClass();}
        followObject = null;
        if(camNodes != null){
            for (int i = 0; i < camNodes.size(); i++) {
                if(camNodes.elementAt(i) != null){
                    camNodes.elementAt(i)._deallocateClass();
                }
            }
            camNodes.removeAllElements();
        }
        camNodes = null;
        cameraRectList = null;

	}
	public void _deallocateClass(){
	}
	public static void init(PolygonMap polygonMap)
    {
        init(polygonMap,false);
    }
	
	//when switching to a new map 
	public static void init(PolygonMap polygonMap, boolean fromCheckPoint)
	{
        linkCamRectToCamNode(); //link with camNode
		CameraController.polygonMap=polygonMap;
        isForGUIView = false;
        blueBox = false;

        // A fresh snapshot rect per map, so manual control never reuses the previous map's camera.
        CameraController.cameraBeforeManualControl = new Rect();
		//if no camera node is found, a default camera rect is placed at the map position
        try 
		{

			// If no nodes were registered, camNodes is null and this throws, which the catch below
			// turns into the fallback camera.
			CameraController.currentNode=(CamNode)camNodes.elementAt(0);
			// From a checkpoint, the first node whose area contains the latest checkpoint becomes
			// the start; if none does, node 0 is kept.
			if (fromCheckPoint)
			{
				CamNode node;
				for (int i = 0; i < camNodes.size(); i++)
				{
					node = (CamNode)camNodes.elementAt(i);
					if(node.isColliding(ViewGameplay.latestCheckPoint.getX(), ViewGameplay.latestCheckPoint.getY())){
						CameraController.currentNode =node;
                        break;
					}
				}
			}
			
			// Activated with no previous node; prevCamera is cloned only afterwards so both rects
			// start identical for the first update.
			currentNode.activateCamNode(null);
			prevCamera = camera.clone();
			followObject = ViewGameplay.playerQuery.getPrimaryPlayer();

        }catch(Exception e){

            Debug.print("CAUGHT EXCEPTION");
            e.printStackTrace();
			initialized = false;
			camera = new Rect(polygonMap.mapPositionInWorldCordinates.x,polygonMap.mapPositionInWorldCordinates.y,
					800.0f,480.0f);
			return;
		}
        underLockDown = false;
        initialized = true;
		// Set only once, from the first successful init, so later maps keep the first reference
		// point.
		if (PolygonMap.refStartPointForGUI == null)
		{
			PolygonMap.refStartPointForGUI = new Point(getCameraRectX(), getCameraRectY());
        }
	}

	/**
	 * Runs one update, then reactivates whichever node is current and resyncs prevCamera, so the
	 * caller must make the wanted node current beforehand.
	 */
	public static void initFromCheckpoint(CamNode camNode)
	{
		CameraController.update();
		if (currentNode != null)
		{
			currentNode.activateCamNode(null);
		}
		if (camera != null)
		{
			prevCamera = camera.clone();
		}
	}
	
	/**
	 * Manual control is turned off before init so no snapshot is taken; the name table is dropped
	 * afterwards because linking is done.
	 */
	public static void onGameStart(boolean fromCheckPoint)
	{
		setManualControl(false);
        init(PolygonMap.getInstance(),fromCheckPoint);
        if(camNodesForBelongsTo != null){
            camNodesForBelongsTo.clear();
            camNodesForBelongsTo = null;
        }
	}

    public static void update()
    {
        // The last-frame map position is stored before the lock check, so a locked camera reports
        // zero movement between frames.
        if(polygonMap == null) return;
	    polygonMap.mapPositionInWorldCordinatesLastFrame.x = polygonMap.mapPositionInWorldCordinates.x;
        polygonMap.mapPositionInWorldCordinatesLastFrame.y = polygonMap.mapPositionInWorldCordinates.y;
        if (Debug.enabled)
			DebugScreenDisplay.addPerformanceStat("cam scale", GameManager.camera2D.getScale());

        if (underLockDown)
		{
			return;
		}
		updateDebugGUI();
		if (followObject == null)
		{
			isFollowingPlayer = false;
		}else
		{
			isFollowingPlayer = (!isForGUIView && ( followObject.ID==Constants.ID_PLAYER ||followObject.ID == Constants.ID_PLAYER_STAND_IN));
		}
		if (initialized && !DebugFreeScroller.showTestObject)
        {
			// Gameplay only searches other nodes once the current one stops colliding; the GUI
			// view re-runs exit and search every frame.
			if (!isForGUIView)
				detectCamNodeCollision();
			else
			{
				detectCamNodeCollisionWithFollowObject();
			}
			prevCamera.cast(camera);
			currentNode.update();
			if (blueBox == false)
            {
                if(!DebugEntityEditor.controlShown){
                    // Offsets the map so the rect's centre lands on the screen centre: camera x
                    // 1000, width 1600, screen width 800 gives 1000 + 800 - 400 = 1400, and scale
                    // 800 / 1600 = 0.5.
                    polygonMap.mapPositionInWorldCordinates.x = camera.getX() + camera.getWidth() / 2 - GameManager.screenWidth / 2;
                    polygonMap.mapPositionInWorldCordinates.y = camera.getY() + camera.getHeight() / 2 - GameManager.screenHeight / 2;
                    float scale = ((float) GameManager.screenWidth / camera.getWidth());
                    GameManager.camera2D.setCamScale((scale));
                }
			}
            else
            {
                // Debug view: the follow object is centred and the scale is left to the zoom keys.
                polygonMap.mapPositionInWorldCordinates.x = followObject.position.x - GameManager.screenWidth / 2;
                polygonMap.mapPositionInWorldCordinates.y = followObject.position.y - GameManager.screenHeight / 2;
            }
        }else
        {
			if(followObject == null)
			{
				followObject = ViewGameplay.playerQuery.getPrimaryPlayer();
			}
            // Not initialized: the player is centred horizontally and placed at 85% of screen
            // height from the offset, and a screen-sized rect is rebuilt each frame.
            PolygonMap.getInstance().mapPositionInWorldCordinates.x = followObject.position.x - GameManager.screenWidth*0.5f;
            PolygonMap.getInstance().mapPositionInWorldCordinates.y = followObject.position.y - GameManager.screenHeight*0.85f;
            camera = new Rect(PolygonMap.getInstance().mapPositionInWorldCordinates.x, PolygonMap.getInstance().mapPositionInWorldCordinates.y, GameManager.screenWidth, GameManager.screenHeight );
        }
	}
	
	/**
	 * Holds the last debug key other than 1 and 2 while it is down; keyReleased resets it to -1
	 * only for that same key.
	 */
	public static int keyPressed = -1;
    private static void updateDebugGUI()
    {
		if (isDebug==false)
		{
			blueBox = false;
		}
		// Scale 0.5 gives a width of 4; scales above 2 truncate to 0.
		lineWidth = (int)(2 / GameManager.camera2D.getScale());
		// Keys 5 and 4 zoom by 1% per frame while held and switch on blueBox, so update stops
		// overwriting the scale from the camera rect.
		if (keyPressed != -1 && Debug.enabled)
		{
			float scale = GameManager.camera2D.getScale();
			switch (keyPressed)
			{
				case Constants.Input.KEYNUM_5:
				{
					blueBox = true;
					GameManager.camera2D.setCamScale((scale * 1.01f));
				}
				break;
				
				case Constants.Input.KEYNUM_4:
				{
					blueBox = true;
					GameManager.camera2D.setCamScale((scale * 0.99f));
				}
				break;
			}
		}

    }
    public static boolean pointerPressed(int x,int y,int index){return false;}
    /**
     * cords is subtracted from world coordinates to place drawings; before init only the camera
     * border can be drawn, since nodes may not exist.
     */
    public static void paint(PolygonSpriteBatch g,Point cords)
    {
		if (!initialized)
		{
			if (blueBox)
			{
				Bitmap.drawBorder(g, camera.getX()-cords.x, camera.getY()-cords.y, camera.getWidth(), camera.getHeight(), 0, 0, 255,255, (int)lineWidth);
			}
			return;
		}
        if (isDebug)
        {
            if(camNodes != null){
                for (int i = 0; i < camNodes.size(); i++)
                {
                    camNodes.elementAt(i).paint(g,cords);
                }
            }
        }
        if(blueBox)
        {
			if (camera != null)
				Bitmap.drawBorder(g, camera.getX()-cords.x, camera.getY()-cords.y, camera.getWidth(), camera.getHeight(), 0, 0, 255,255, (int)lineWidth);
        }
    }
	
	/**
	 * Also requires a camera rect, which the failed-init fallback and the uninitialised update
	 * branch create.
	 */
	public static boolean isInitialized()
	{
		return initialized && camera != null;
	}

    public static void paintOnGUI(PolygonSpriteBatch g)
    {
        if(currentNode != null){
            // Teleport nodes draw their GUI even outside debug mode.
            if(currentNode.ID == Constants.ID_TELEPORT_CAMNODE)currentNode.paintOnGUI(g);
        }
        if (isDebug == false) return;
        // Shows the inverse of the camera scale, so a scale of 0.5 reads as 2.
        Bitmap.drawString(g,"Current Scale:"+(float)1/GameManager.camera2D.getScale(),0,450,66,133,244,255);
        if(currentNode != null)currentNode.paintOnGUI(g);
        if (cameraConfiguration != null)
        {
            Bitmap.fillColor(g, 0, 0, 200, 150, 195,195,195,200);
            cameraConfiguration.paintConfig(g,new Point(0,0),new Point(0,0),211,0,234,200);
        }
    }

	public static Entity getFollowObject()
	{
		return followObject;
	}

	public static void setFollowObject(Entity followObject)
	{
		CameraController.followObject = followObject;
	}
	
	/**
	* this is used when the camera rect has to be resized when the camera is coming out or going inside the actual camera rect
	*/
    public static void reInitializeCamera()
    {
        currentNode.reInitializeRect();
    }

	/**
	* initializes the rect of the current node with the given rect
	*/
    public static void initializeCamera(Rect pos)
    {
        currentNode.initializeRect(pos);
    }

	/**
	* runs through all cam nodes and sees if camera and follow object is colliding with them
	*/
    private static void detectCamNodeCollision()
    {
		if (camNodes == null) return;
        if (currentNode.isColliding(camera, followObject.position))
        {
            currentNode.collisionStay();
        }else
        {
            if (currentNode.isColliding) currentNode.collisionExit();
            CamNode node;
            for (int i = 0; i < camNodes.size(); i++)
            {
                node = (CamNode)camNodes.elementAt(i);
                if (node.isColliding(camera, followObject.position))
                {
                    node.collisionEnter(currentNode);
                }
            }
        }
    }

    private static void detectCamNodeCollisionWithFollowObject()
    {
		if (camNodes == null) return;
        if (currentNode.isColliding(camera, followObject.position))
        {
            currentNode.collisionStay();
        }
		if (currentNode.isColliding) currentNode.collisionExit();
		CamNode node;
		for (int i = 0; i < camNodes.size(); i++)
		{
			node = (CamNode)camNodes.elementAt(i);
			if (node.isColliding(camera, followObject.position))
			{
				node.collisionEnter(currentNode);
			}
		}

    }

    /*
	*the properties correspond to what has been set at the particular camnode in the map editor
	**/
	public static CamNode addCamNode(float pos[], DictionaryKeyValue<String,String> properties)
	{
		if (camNodes == null) camNodes = new ArrayList<CamNode>();
		String name = properties.get("name");
		String attributes = properties.get("attributes");
		String[] s = Utility.splitCustom(attributes, ";");
		DictionaryKeyValue<String,String> attributeTable= Utility.parseDictionary(s, "=");
		CamNode node = new CamNode(name, new Point(pos[0], pos[1],pos[2]), properties, attributeTable);
		
		camNodes.addElement(node);
		if (camNodesForBelongsTo == null) camNodesForBelongsTo = new DictionaryKeyValue<String,CamNode>();
		camNodesForBelongsTo.put(name, node);
		if( attributeTable.containsKey("belongsTo"))
		{
			GameError.throwError("Only teleport node can become exit node. " + node.name + " is not a teleportnode");
		}
		return node;

	}

	/**
	 * Same as addCamNode, but the node is inserted at index 0 so init starts on it.
	 */
	public static CamNode addCamNodeToBeFirstNode(float pos[], DictionaryKeyValue<String,String> properties)
	{
		if (camNodes == null) camNodes = new ArrayList<CamNode>();
		String name = properties.get("name");
		String attributes = properties.get("attributes");
		String[] s = Utility.splitCustom(attributes, ";");
		DictionaryKeyValue<String,String> attributeTable= Utility.parseDictionary(s, "=");
		CamNode node = new CamNode(name, new Point(pos[0], pos[1],pos[2]), properties, attributeTable);

		camNodes.insertElementAt(0,node);
		if (camNodesForBelongsTo == null) camNodesForBelongsTo = new DictionaryKeyValue<String,CamNode>();
		camNodesForBelongsTo.put(name, node);
		if( attributeTable.containsKey("belongsTo"))
		{
			GameError.throwError("Only teleport node can become exit node. " + node.name + " is not a teleportnode");
		}
		return node;

	}

	/**
	 * Only stored here; linking to nodes waits for init, so rects may be added before their parent
	 * nodes.
	 */
	public static void createCameraRect(float[] pos, DictionaryKeyValue<String,String> properties)
    {
        if (cameraRectList == null) cameraRectList = new  DictionaryKeyValue<String,CameraRect>();
        CameraRect cameraRect = new CameraRect(pos,properties);
        cameraRectList.put(cameraRect.nameInMap,cameraRect);
    }

    private static class CameraRect
    {
    	public float left, top, bottom, right, scale;
    	String nameInMap, parentNodes[];
        Point position; //point describing the position of camera rect relative to the entire map rect

		/**
		 * Bounds are offset by the map position and truncated: bounds 100,50,900,530 at 0,0 on an
		 * 800-wide screen give scale 800 / 800 = 1, and a zero-width rect gives an infinite scale.
		 */
		CameraRect(float[] pos, DictionaryKeyValue<String, String> properties)
		{
			//get parents
			parentNodes = Utility.split(Utility.parseDictionary(Utility.splitCustom(properties.get("attributes"), ";"), "=").get("belongsTo"), ",");
			nameInMap = properties.get("name");
			float[] rect  = Utility.parseVector(properties.get("bounds"));
			this.left = (int)(rect[0] + pos[0]);
			this.top = (int)(rect[1] + pos[1]);
			this.right = (int)(rect[2] + pos[0]);
			this.bottom = (int)(rect[3] + pos[1]);
			this.scale = (float)GameManager.screenWidth / (float)(right - left);
			position = new Point(pos[0], pos[1],pos[2]);
		}
    }

    /**
     * Links a rect at once instead of waiting for init, so every parent named in belongsTo must
     * already be registered; each parent may receive only one rect.
     */
    public static void addCamRect(float pos[], DictionaryKeyValue<String,String> properties)
    {
    	CamNode node;
    	String[] parentNames = Utility.split(Utility.parseDictionary(Utility.splitCustom(properties.get("attributes"), ";"), "=").get("belongsTo"), ",");
    	float[] rect  = Utility.parseVector(properties.get("bounds"));
    	String nameInMap = properties.get("name");
    	float left, top, bottom, right, scale;
		for (String parentNode : parentNames)
		{
			node = camNodesForBelongsTo.get(parentNode);
			if (node == null)
			{
    			GameError.throwError("Unable to find parentNode for " + nameInMap);
			}
			
			left = (int)(rect[0] + pos[0]);
			top = (int)(rect[1] + pos[1]);
			right = (int)(rect[2] + pos[0]);
			bottom = (int)(rect[3] + pos[1]);
			
			
			scale = (float)GameManager.screenWidth / (float)(right - left);
			node.nodeConfiguration.camScale = scale;
			if (node.nodeConfiguration.camPosition != null)
			{
    			GameError.throwError(node.name + " already has it's Rect assigned. Cannot assign " + nameInMap);
			}
			Debug.print(nameInMap + "Assigned to " + node.name);
			node.nodeConfiguration.camPosition = new Point(left, top,pos[2]);
		}
    }
	
	
	/**
	 * Gives the next map empty node containers; stored camera rects and listeners are kept.
	 */
	public static void reset()
	{
		camNodes = new ArrayList<CamNode>();
		camNodesForBelongsTo = new DictionaryKeyValue<String,CamNode>();
        isForGUIView = false;
		currentNode = null;
	}
	
	public static CamNode getCurrentNode()
	{
		return currentNode;
	}
	
	public static void setCurrentNode(CamNode currentNode)
	{
		CameraController.currentNode = currentNode;
	}
	
	
	/**
	 * Key 1 toggles debug, key 2 forces debug on and toggles the blue box, and any other key is
	 * held for the zoom handling in update.
	 */
	public static void keyPressed(int key)
	{
		if (Debug.enabled)
		{
			switch (key)
			{
				case Constants.Input.KEYNUM_1:
				{
					isDebug = !isDebug;
				}
				break;
				case Constants.Input.KEYNUM_2:
				{
					isDebug = true;
					blueBox = !blueBox;
				}
				break;
				default:
					keyPressed = key;
					break;
			}
		}
	}
	
	public static void keyReleased(int key)
	{
		if (key == keyPressed) keyPressed = -1;
	}
	
    public static void getPositionOfRect(String name)
    {
    }
	
	/**
	 * Copies into the caller's rect, so callers keep their own instance.
	 */
	public static void getCameraRect(Rect cameraRect)
	{
		cameraRect.cast(camera);
	}
	
	public static float getCameraCenterX()
	{
		return (camera.left + camera.right)/2;
	}
	
	public static float getCameraCenterY()
	{
		return (camera.top + camera.bottom)/2;
	}
	public static float getCameraRectX()
	{
			return camera.left;
	}
	
	public static float getCameraRectY()
	{
		return camera.top;
	}
	
	public static float getCameraRectWidth()
	{
			return camera.getWidth();
	}
	
	public static float getCameraRectHeight()
	{
		return camera.getHeight();
	}
	
	/**
	 * Right edge is derived from left plus width rather than read from camera.right.
	 */
	public static float getCameraRectRight()
	{
			return getCameraRectX() + getCameraRectWidth();
	}
	
	public static float getCameraRectLeft()
	{
			return getCameraRectX();
	}
	
	public static float getCameraRectBottom()
	{
		return camera.bottom;
	}
	
	public static float getCameraRectTop()
	{
		return camera.top;
	}

    public static void addEventListener(CameraEventListerner listeren){
        if(eventListerners==null)eventListerners = new ArrayList<CameraEventListerner>();
        eventListerners.addElement(listeren);
    }

	public static void removeEventListener(CameraEventListerner listeren){
		if(eventListerners== null)return;
		eventListerners.removeElement(listeren);
	}

	/*
	* action labled "belongsTo" indicates this entity is exit node for the belonging nodes.
	* */
	public static TeleportNode addTeleportNode(float pos[], DictionaryKeyValue<String,String> properties)
	{
		if (camNodes == null) camNodes = new ArrayList();
		String name =properties.get("name");
		DictionaryKeyValue<String,String> attributeTable = Utility.parseDictionary(Utility.splitCustom(properties.get("attributes"), ";"), "=");
		TeleportNode node = new TeleportNode(name, new Point(pos[0], pos[1],pos[2]), properties, attributeTable);
		
		camNodes.addElement(node);
		if (camNodesForBelongsTo == null) camNodesForBelongsTo = new DictionaryKeyValue<String,CamNode>();
		camNodesForBelongsTo.put(name, node);
		if( attributeTable.containsKey("belongsTo"))
		{
			addExitNode(attributeTable.get("belongsTo"), node);
		}
		return node;

	}
	
	public static void shakeTranslateCamera(int time, float magnitude, int frequency)
    {
    	shakeTranslateCamera(time, magnitude, frequency, false);
	}
    public static void spineShake(int animationId,int time,String spine){
        GameManager.camera2D.spineShake(animationId, time,spine);
    }
    public static void spineShake(int animationId,String spine){
        spineShake(animationId, 1,spine);
    }
	//this is only a translate effect, isEarthQuake is ignored
    public static void shakeTranslateCamera(int time, float magnitude, int frequency, boolean isEarthQuake)
    {
    	GameManager.camera2D.shakeTranslateCamera(time, magnitude, frequency);
       
	}

	/**
	 * Returns the current node's setting, or -999 when there is no node or config.
	 */
	public static int killPlayerWhenOutOfScreen(){
        if(currentNode != null && currentNode.config != null)
            return currentNode.config.killPlayerWhenOutOfScreen;
		return -999;
	}
	
	public static CamNode addLevelSelectNode(float pos[], DictionaryKeyValue<String,String> properties)
	{
		if (camNodes == null) camNodes = new ArrayList();
		String name = properties.get("name");
		DictionaryKeyValue<String,String> attributeTable = Utility.parseDictionary(Utility.splitCustom(properties.get("attributes"), ";"), "=");
		LevelSelectNode node = new LevelSelectNode(name, new Point(pos[0], pos[1],pos[2]), properties, attributeTable);
		camNodes.addElement(node);
		if (camNodesForBelongsTo == null) camNodesForBelongsTo = new DictionaryKeyValue<String,CamNode>();
		camNodesForBelongsTo.put(name, node);
		return node;
	}

	public static void stopCameraMovement()
	{
		underLockDown = true;
	}
	
	public static void resumeCameraMovement()
	{
		underLockDown = false;
	}
	
	public static boolean checkCameraIsLocked()
	{
		return underLockDown;
	}
	
	/**
	 * Takes the node out of the nodes the camera is tested against.
	 */
	public static void removeNode(CamNode node)
	{
		// Only leaves the collision list; the node stays reachable by name in the lookup table.
		camNodes.removeElement(node);
	}

	/**
	 * A parent can have only one exit node, and a second assignment raises an error.
	 */
	public static void addExitNode(String parentName, TeleportNode teleportNode)
	{
		CamNode parentNode = camNodesForBelongsTo.get(parentName);
		
		if (parentNode.nodeConfiguration.exitNode != null)
		{
			GameError.throwError(parentNode.name + " already has exit node (" + ((TeleportNode)parentNode.nodeConfiguration.exitNode).name + ") assigned. Cannot assign " + teleportNode.name);
		}
		parentNode.nodeConfiguration.exitNode = teleportNode;
		Debug.print(teleportNode.name + " assigned to " + parentNode.name + " as exit node");
	}

	public static boolean isBonusNodeActivated()
	{
		return currentNode != null && (currentNode.nodeConfiguration.isBonusAeaNode);
	}
	
	/**
	 * Activates the exit node with the bonus node as the previous node, returning the camera to
	 * the area the exit node covers.
	 */
	public static void exitFromBonusNode()
	{
		if (currentNode.nodeConfiguration.exitNode == null)
		{
			GameError.throwError("Bonus area teleportNode "+ currentNode.name + " has no exit node assigned");
		}
		currentNode.nodeConfiguration.exitNode.activateCamNode(currentNode);
	}
	
	/**
	 * Sets both camera and prevCamera so there is no blend from the old frame; a 1600-wide rect on
	 * an 800-wide screen gives scale 0.5, and the offsets are truncated to whole numbers, unlike
	 * in update.
	 */
	public static void setCamera(Rect cameraRect)
    {
        if(DebugEntityEditor.controlShown) return;
		//moves the camera instantly to the given rect

		camera.cast(cameraRect);
    	prevCamera.cast(cameraRect);
    	cameraConfiguration.camScale = ((float)GameManager.screenWidth / cameraRect.getWidth());
    	currentNode.correction = cameraConfiguration.camScale;
        polygonMap.mapPositionInWorldCordinates.x = (int)(cameraRect.getX() + cameraRect.getWidth() / 2 - GameManager.screenWidth / 2);
        polygonMap.mapPositionInWorldCordinates.y = (int)(cameraRect.getY() + cameraRect.getHeight() / 2 - GameManager.screenHeight / 2);
		float scale = ((float) GameManager.screenWidth / cameraRect.getWidth());
		GameManager.camera2D.setCamScale((scale));
    }

	public static void setCameraRotation(float angle)
	{
		GameManager.camera2D.setRotation(angle);
	}

	/**
	 * Returns the first node in list order that collides with the point and the current camera, or
	 * null.
	 */
	public static CamNode getCamNodeFromPoint(float x, float y)
	{
		CamNode node;
		Point p = new Point(x,y);
		for (int i = 0;i<camNodes.size(); i++)
		{
			node = (CamNode)camNodes.elementAt(i);
			if (node.isColliding(camera, p))
			{
				return node;
			}
		}
		return null;
	}
	/**
	 * Names are compared ignoring case, and the first match in list order wins.
	 */
	public static CamNode getCamNode(String name){
		for (int i = 0;i<camNodes.size(); i++)
		{
			if(name.equalsIgnoreCase(camNodes.elementAt(i).name))
				return camNodes.elementAt(i);
		}
		return null;
	}
	public static boolean isXAxisLocked()
	{
		// Only the value 1 counts as locked.
		return cameraConfiguration.lockScrollX == 1;
	}
	public static boolean isYAxisLocked()
	{
		return cameraConfiguration.lockScrollY == 1;
	}
	
	public static void resetCamNodes(){
		for (int i = 0; i<camNodes.size(); i++){
			camNodes.elementAt(i).reset();
		}
	}

    /**
     * Links every stored rect to its parents, raising errors for unknown parents or a parent that
     * already has a rect.
     */
    public static void linkCamRectToCamNode(){
        if (cameraRectList == null) return;
        Iterator e = cameraRectList.getIterator();
        while (e.moveNext()) {
            linkToCamNodes(cameraRectList.get((String) e.currentElement()));
        }
    }
	
	public static void linkToCamNodes(CameraRect camRect)
	{
		String[] parentNodes = camRect.parentNodes;
		String nameInMap = camRect.nameInMap;
		CamNode parentNode;
		for (String parentNodeName : parentNodes)
		{
			parentNode = camNodesForBelongsTo.get(parentNodeName);
			if (parentNode == null)
			{
				GameError.throwError("Unable to find parentNode for " + nameInMap);
			}
			
			// Edges are truncated to whole numbers, and scale is screen width over rect width:
			// left 200 and right 1000 on an 800-wide screen give 1.
			int left = (int)(camRect.left);
			int top = (int)(camRect.top);
			int right = (int)(camRect.right);
			float bottom = camRect.bottom;
			float scale = (float)GameManager.screenWidth / (float)(right - left);

			parentNode.nodeConfiguration.camScale = scale;
			if (parentNode.nodeConfiguration.camPosition != null)
			{
				GameError.throwError(parentNode.name + " already has it's Rect assigned. Cannot assign " + nameInMap);
			}
			Debug.print(nameInMap + "Assigned to " + parentNode.name);
			parentNode.nodeConfiguration.camPosition = new Point(left, top,camRect.position.z);
		}
	}

	/**
	 * Casts every node to LevelSelectNode, so it only suits maps whose list holds level select
	 * nodes; each node in the given area is activated with the current node as previous.
	 */
	public static void activate(int area,boolean initialize){
		for(int i=0;i<camNodes.size();i++){
			LevelSelectNode node = (LevelSelectNode)camNodes.elementAt(i);
			if(node.area == area)
				node.activateCamNode(getCurrentNode());
			if(initialize)LevelSelectNode.initializeLerp = 1;
		}

	}
	/**
	 * Only drops references, apart from releasing the follow object, so that the next map rebuilds
	 * everything.
	 */
	public static void deallocate(){
		eventListerners = null;
		camNodesForBelongsTo = null;
		polygonMap = null;
		prevConfiguration = null;
		cameraConfiguration = null;
		currentNode = null;
		if(followObject!=null)
			followObject.deallocateEntity();
		followObject = null;

		camNodes = null;
		cameraRectList = null;
	}
	/**
	 * Re-targets the primary player, then notifies listeners in the order they were added.
	 */
	public static void onTeleportEnded()
	{
		setFollowObject(ViewGameplay.playerQuery.getPrimaryPlayer());
		for (int i = 0; eventListerners != null &&i < eventListerners.size(); i++)
		{
			eventListerners.elementAt(i).onTeleportEnded();
		}
	
	}
	
	/**
	 * Only acts under manual control: a snapshot 1600 wide and a rect 800 wide give a scale of 2.
	 */
	public static void matchScaleBeforeManualControl(Rect rect)
	{
		if (!isManualControl()) return;
		float scale = cameraBeforeManualControl.getWidth() / rect.getWidth();
		rect.setScale(scale);
	}

	public static void stopShaking() {
		GameManager.camera2D.stopShaking();
	}
}
