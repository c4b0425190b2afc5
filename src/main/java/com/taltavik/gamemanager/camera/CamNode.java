/*
 * A level region that steers a shared camera. Its collision area is built from a bounds attribute,
 * and when the followed point or camera enters it, the node pushes its configuration into
 * CameraController. On each update call it reads the shared camera, prevCamera, configuration and
 * follow point from CameraController. scrollCamera then picks a target centre from offsets and
 * hard limits, and the code smooths scale through the correction field and lerps from prevCamera
 * toward the target. It then applies axis locks and edge anchoring and copies the result into
 * prevCamera as the origin for the next call. While initializingRect is set, update instead blends
 * from startCamera toward the configured camera position, using the static initializeLerp as
 * progress.
 */
package com.taltavik.gamemanager.camera;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

public class CamNode 
{
	/**
	 * The order matches the switch in scrollCamera: scrollFunction 0 runs scrollOnGround and 1
	 * runs scrollAlways.
	 */
	public static final String[] SCROLL_FUNCTIONS = {"scrollOnGround", "scrollAlways"};
	
	/**
	 * Used as the per-call smoothing fraction for offsetX in setOffsetX, and as the fixed per-call
	 * step of initializeLerp in takeCameraOffsetPosition.
	 */
	public static final float SCROLL_ON_GROUND_LERP = 0.02f;
	private static final int NONE = -1;
	private static final int TOP_SIDE = 0, RIGHT_SIDE = 1, BOTTOM_SIDE = 2, LEFT_SIDE = 3;
	public static final int COLLISION_TYPE_CAMERA = 0, COLLISION_TYPE_PLAYER = 1, COLLISION_TYPE_CAMERA_LEFT = 2, COLLISION_TYPE_CAMERA_RIGHT = 3, COLLISION_TYPE_CAMERA_TOP = 4, COLLISION_TYPE_CAMERA_BOTTOM = 5;
	/**
	 * Evaluated once when the class is initialised, so GameManager's screen size must already be
	 * set by then; it keeps the width and height of rebuilt rects proportional.
	 */
	public static final float ASPECT_RATIO = (float)GameManager.screenWidth/(float)GameManager.screenHeight;
	
	protected Rect startCamera;
	/**
	 * Static, so all nodes share one blend progress value running from 0 toward 1; initializeRect
	 * and reInitializeRect reset it to 0.
	 */
	static float initializeLerp;
	
	/**
	 * These references are refreshed from CameraController on every update, because activating a
	 * prime node replaces the shared camera and configuration.
	 */
	protected Rect camera;
	protected Point followPoint;
	protected Rect prevCamera;
	protected boolean initializingRect, initializingOffsetY;
	protected int timesActivated = 0;
	/**
	 * Current offsets of the camera centre from the follow point; activateCamNode copies them from
	 * the node being left so the view does not jump.
	 */
	float offsetX, offsetY;
	

	/**
	 * Guards _deallocateClass against re-entry while it is running.
	 */
	boolean blockDeallocation = false;
	private Rect correctionRect;
	/**
	 * Scale being eased toward config.camScale; after a full update it is rederived from the
	 * camera width and clamped to at least scaleMax.
	 */
	float correction;
	private int anchorSide = NONE;
	private float anchorPosition;

	protected Point cameraCenter;
	public int ID = Constants.ID_NORMAL_CAMNODE;
	public String name;
	public int collisionType;
	
	/**
	 * nodeConfiguration is this node's own parsed settings; config is the shared CameraController
	 * configuration captured in update.
	 */
	public NodeConfiguration nodeConfiguration;
	public NodeConfiguration config;
	public Rect collisionArea;
	public Point position;
	public boolean isColliding;
	
	public CamNode(String name, Point position, DictionaryKeyValue<String, String> attributes, DictionaryKeyValue<String, String> otherAttributes) 
	{
		// The four values are left, top, right, bottom relative to position; e.g. [0,0,200,100] at
		// position (50,30) gives a rect at (50,30) sized 200 by 100.
		float []bounds = Utility.parseVector(attributes.get("bounds"));
		int left = (int)(bounds[0] + position.x), 
				top = (int)(bounds[1] + position.y), 
				right = (int)(bounds[2] + position.x), 
				bottom = (int)(bounds[3] + position.y);
		
		collisionArea = new Rect(left, top, right - left, bottom - top);
		nodeConfiguration = new NodeConfiguration(attributes, otherAttributes, position);
		
		// While camPosition stays null, activateCamNode sets initializingRect to false for this
		// node.
		nodeConfiguration.camPosition = null;
		
		// A missing attribute or an unrecognised value both result in player collision.
		String activationTrigger = otherAttributes.get("activateBy", "playerCollision");
		
		if(activationTrigger.equals("cameraCollision"))
			collisionType = COLLISION_TYPE_CAMERA;
		else if(activationTrigger.equals("playerCollision"))
			collisionType = COLLISION_TYPE_PLAYER;
		else if(activationTrigger.equals("cameraTopCollision"))
			collisionType = COLLISION_TYPE_CAMERA_TOP;
		else if(activationTrigger.equals("cameraRightCollision"))
			collisionType = COLLISION_TYPE_CAMERA_RIGHT;
		else if(activationTrigger.equals("cameraBottomCollision"))
			collisionType = COLLISION_TYPE_CAMERA_BOTTOM;
		else if(activationTrigger.equals("cameraLeftCollision"))
			collisionType = COLLISION_TYPE_CAMERA_LEFT;
		else
			collisionType = COLLISION_TYPE_PLAYER;
		
		this.position = position;
		cameraCenter = new Point();
		this.name = name;
	}
	
	/**
	 * Returns true only when the node is anchored, camScale differs from scaleMax, and the follow
	 * point plus a 50-unit margin lies farther from the anchored edge than the span visible at
	 * scaleMax. E.g. screenHeight 480 and scaleMax 0.5 give 960; with the bottom anchored at 1000
	 * and the follow point at y 30, 1000-30+50=1020>960.
	 */
	private boolean isFollowPointVeryNearToEdge() 
	{
		if(anchorSide != NONE) 
		{
			if(config.scaleMax != config.camScale) 
			{
				if(anchorSide == BOTTOM_SIDE) 
				{
					if(prevCamera.getBottom() - followPoint.y + 50 > GameManager.screenHeight/config.scaleMax)
						return true;
				}else if(anchorSide == TOP_SIDE) 
				{
					if(followPoint.y - prevCamera.getTop() + 50 > GameManager.screenHeight/config.scaleMax)
						return true;
				}else if(anchorSide == RIGHT_SIDE) 
				{
					if(prevCamera.getRight() - followPoint.x + 50 > GameManager.screenWidth/config.scaleMax)
						return true;
				}else if(anchorSide == LEFT_SIDE) 
				{
					if(followPoint.x - prevCamera.getLeft() + 50 > GameManager.screenWidth/config.scaleMax)
						return true;
				}
			}
		}
		return false;
	}

	public void update() 
	{
		//check if camera is manually controlled
		if(CameraController.isManualControl())
			return;
		// The followed object is cast to Entity, so it must be one.
		config = CameraController.cameraConfiguration;
		camera = CameraController.camera;
		prevCamera = CameraController.prevCamera;
		followPoint = ((Entity)CameraController.followObject).position;
		
		scrollCamera();
		
		//resolve for scale... in anyway.. if scale gets updated, u need to resolve
		if(correction == config.camScale) 
		{
			camera.setWidth(GameManager.screenWidth/config.camScale);
			camera.setHeight(GameManager.screenHeight/config.camScale);
		}else 
		{
			//scroll it smoothly
			camera.setWidth(GameManager.screenWidth/Utility.lerp(correction, config.camScale, 0.3f));
			camera.setHeight(GameManager.screenHeight/Utility.lerp(correction, config.camScale, 0.3f));
			correction = Math.abs(correction - config.camScale) < 0.001f ? config.camScale : correction;
		}

		//check if node is currently anchored
		if(isFollowPointVeryNearToEdge()) 
		{
			//anchor it
			camera.setWidth(prevCamera.getWidth());
			camera.setHeight(prevCamera.getHeight());
			camera.cast(prevCamera);
		}else if(!initializingRect) 
		{
			//lerp camera rect position 
			camera.setX(Utility.lerp(prevCamera.getX(), camera.getX(), config.lerpFactor));
			camera.setY(Utility.lerp(prevCamera.getY(), camera.getY(), config.lerpFactor));
			
			camera.setWidth(Utility.lerp(prevCamera.getWidth(), camera.getWidth(), config.lerpFactor));
			camera.setHeight(Utility.lerp(prevCamera.getHeight(), camera.getHeight(), config.lerpFactor));
		}else 
		{
			// During initialisation the blend handles everything and returns early, skipping
			// locks, anchoring and the correction recomputation.
			takeCameraRectPosition();
			return;
		}
		
		// When not following the player, prevCamera and correction are left unchanged for this
		// call.
		if(!CameraController.isFollowingPlayer)
			return;
		
		if(config.lockScrollX == 1 || config.lockScrollY == 1) 
		{
			lockAxisMovement();
		}
		// The anchored edge is pinned to prevCamera; e.g. RIGHT_SIDE keeps the right edge in place
		// while the width changes.
		if(anchorSide != NONE) 
		{
			//anchor to that side
			switch (anchorSide) {
			case TOP_SIDE:
				camera.setY(prevCamera.getY());
				break;
			case RIGHT_SIDE:
				camera.setX(prevCamera.getRight() - camera.getWidth());
				break;
			case LEFT_SIDE:
				camera.setX(prevCamera.getX());
				break;
			case BOTTOM_SIDE:
				camera.setY(prevCamera.getBottom() - camera.getHeight());
				break;
			}
			
		}
		
		//check here for player visibility
		checkForPlayerVisibility();
		
		prevCamera.cast(camera);
		
		//in the end, resolve correction from the camera width
		correction = GameManager.screenWidth/camera.getWidth();
		if(correction < config.scaleMax)
			correction = config.scaleMax;
	}
	/**
	 * lockDelayTime lives in the shared configuration and drops by one per call; the locks apply
	 * only once it reaches zero.
	 */
	private void lockAxisMovement() 
	{
		if(config.lockDelayTime > 0) 
		{
			config.lockDelayTime --;
			return;
		}
		if(config.lockScrollX == 1) 
		{
			//lock X-Axis
			camera.setX(prevCamera.getX());
		}
		if(config.lockScrollY == 1) 
		{
			//lock Y-Axis
			camera.setY(prevCamera.getY());
		}
	}
	
	/**
	 * The target is camPosition sized screenWidth/camScale, with its height taken from the aspect
	 * ratio. Outside GUI views, the unlocked axes take the scrolled camera position, so only
	 * locked axes are pulled to camPosition. Progress moves lerpFactor of the remaining distance
	 * each call: with 0.1 it runs 0, 0.1, 0.19, 0.271 and so on. It needs config.camPosition and
	 * startCamera to be set.
	 */
	protected void takeCameraRectPosition() 
	{
		
		float width = GameManager.screenWidth / config.camScale;
		float height = width / ASPECT_RATIO;

    	Rect rectToLerpFrom = new Rect(config.camPosition.x, config.camPosition.y, width, height);
    	if(CameraController.isForGUIView) 
    	{
    		// In GUI views this writes the target centre into the followed entity's position.
    		followPoint.x = rectToLerpFrom.getCenterX();
    		followPoint.y = rectToLerpFrom.getCenterY();
    	}else 
    	{
    		//take axis movement in initialised rect itself...
    		if(config.lockScrollX != 1)
    			rectToLerpFrom.setX(camera.getX());
    		if(config.lockScrollY != 1)
    			rectToLerpFrom.setY(camera.getY());
    	}
    		
    	// The end test runs before this call's blend, so one more blended step follows once
    	// progress is within 0.02 of 1.
    	if(Math.abs(initializeLerp - 1) < 0.02f)
    	{
    		initializingRect = false;
    	}
    	
		camera.setX(Utility.lerp(startCamera.getX(), rectToLerpFrom.getX(), initializeLerp));
		camera.setY(Utility.lerp(startCamera.getY(), rectToLerpFrom.getY(), initializeLerp));
		
		camera.setWidth(Utility.lerp(startCamera.getWidth(), rectToLerpFrom.getWidth(), initializeLerp));
		camera.setHeight(Utility.lerp(startCamera.getHeight(), rectToLerpFrom.getHeight(), initializeLerp));
		
		initializeLerp = Utility.lerp(initializeLerp, 1, config.lerpFactor);
		
		prevCamera.cast(camera);
		// Setting correction to camScale makes the next update snap its size instead of easing it.
		correction = config.camScale;
		
	}
	
	/**
	 * Blends from startCamera toward the scrolled camera. Progress rises linearly by 0.02 per
	 * call, so reaching 1 takes 50 calls.
	 */
	private void takeCameraOffsetPosition() 
	{
		scrollCamera();
    	if(initializeLerp >= 1)
    	{
    		initializingOffsetY = false;
    	}
		camera.setX(Utility.lerp(startCamera.getX(), camera.getX(), initializeLerp));
		camera.setY(Utility.lerp(startCamera.getY(), camera.getY(), initializeLerp));
		
		camera.setWidth(Utility.lerp(startCamera.getWidth(), camera.getWidth(), initializeLerp));
		camera.setHeight(Utility.lerp(startCamera.getHeight(), camera.getHeight(), initializeLerp));
		
		initializeLerp += SCROLL_ON_GROUND_LERP;
		
		prevCamera.cast(camera);
		correction = config.camScale;
	}

	/**
	 * -999 marks scaleMax as unset. For each locked axis, a follow point within 50 units of an
	 * edge makes temp stretch from the opposite edge to 50 past the point, keeping the aspect
	 * ratio, and anchors that opposite edge. E.g. with the top at 0, the bottom at 480 and the
	 * follow y at 20, the height becomes 510, y becomes -30, and the anchor is BOTTOM.
	 */
	private void checkForPlayerVisibility() 
	{
		if(config.scaleMax == -999 || config.lockDelayTime > 0)//CHECK IF IT IS NECESSARY TO CHECK FOR PLAYER VISIBILITY OR NOT...
			return;
		
		Rect temp = camera.clone();
		if(config.lockScrollY == 1) 
		{
			//check for camera if it is visible
			if(followPoint.y < camera.getY() + 50) 
			{
				temp.setHeight(camera.getBottom() - followPoint.y + 50);
				temp.setWidth(temp.getHeight() * ASPECT_RATIO);
				temp.setY(followPoint.y - 50);
				anchorSide = BOTTOM_SIDE;
				anchorPosition = camera.getBottom();
			}else if (followPoint.y > camera.getBottom() - 50) 
			{
				temp.setHeight(followPoint.y + 50 - temp.getTop());
				temp.setWidth(temp.getHeight() * ASPECT_RATIO);
				anchorSide = TOP_SIDE;
				anchorPosition = camera.getTop();
			}
		}
		// The X check runs after the Y check and can override temp's size and anchorSide.
		if(config.lockScrollX == 1) 
		{
			if(followPoint.x < camera.getLeft() + 50) 
			{
				temp.setWidth(camera.getRight() - followPoint.x + 50);
				temp.setHeight(temp.getWidth()/ASPECT_RATIO);
				temp.setX(followPoint.x - 50);
				anchorSide = RIGHT_SIDE;
				anchorPosition = camera.getRight();
			}else if(followPoint.x > camera.getRight() - 50) 
			{
				temp.setWidth(followPoint.x + 50 - temp.getLeft());
				temp.setHeight(temp.getWidth()/ASPECT_RATIO);
				anchorSide = LEFT_SIDE;
				anchorPosition = camera.getLeft();
			}
		}
		
		float newScale = GameManager.screenWidth/temp.getWidth();
		// temp is applied only when its scale stays above scaleMax, so scaleMax bounds how far the
		// view zooms out.
		if(newScale > config.scaleMax) 
		{
			camera.cast(temp);
		}
		if(Math.abs(newScale - config.camScale) < 0.001f)
			anchorSide = NONE;
		
		// Anchoring is also dropped when both lock flags are -1.
		if((config.lockScrollX == -1 && config.lockScrollY == -1) || config.scaleMax == -999)
			anchorSide = NONE;
	}

	
	/**
	 * Draws the area in camera space, green for the current node and grey otherwise. Any exception
	 * here is caught and printed.
	 */
	public void paint(PolygonSpriteBatch g, Point cameraPos) 
	{
		try
		{
			if(CameraController.currentNode.equals(this)) 
				Bitmap.fillColor(g, collisionArea.getX() - cameraPos.x, collisionArea.getY() - cameraPos.y, collisionArea.getWidth(), collisionArea.getHeight(), 0, 255,0,150);
			else 
				Bitmap.fillColor(g, collisionArea.getX() - cameraPos.x, collisionArea.getY() - cameraPos.y, collisionArea.getWidth(), collisionArea.getHeight(), 128,128,128,100);
			
			// paintPoint is a reused field carrying the area's top-left corner to paintConfig.
			paintPoint.x = collisionArea.getLeft();
			paintPoint.y = collisionArea.getTop();
			nodeConfiguration.paintConfig(g, cameraPos, paintPoint);
			
			//Draw some debugString on Cam Node
			if(CameraController.currentNode.equals(this))
			{
				if((config.lockScrollX == 1 || config.lockScrollY == 1) && config.lockDelayTime > 0)
					Bitmap.drawString(g, "Locking in " + (config.lockDelayTime/60), collisionArea.getX() - cameraPos.x, position.y - cameraPos.y, 255, 255, 255, 255);
			}
		}catch(Exception e)
		{
			Debug.print("Exception in CamNode paint :)");
		}
		
	}
	
	/**
	 * Draws a label at fixed screen coordinates on the anchored side; the side labels are rotated
	 * 270 or 90.
	 */
	public void paintOnGUI(PolygonSpriteBatch ps) 
	{
		switch (anchorSide) {
		case TOP_SIDE:
			Bitmap.drawString(ps, "ANCHORED", 350, 0, 255, 0, 0, 150);
			break;
		case RIGHT_SIDE:
			Bitmap.drawString(ps, "ANCHORED", 800, 200, 255, 0, 0, 150, 1, 0, 0, 270);
			break;
		case LEFT_SIDE:
			Bitmap.drawString(ps, "ANCHORED", 0, 200, 255, 0, 0, 150, 1, 0, 0, 90);
			break;
		case BOTTOM_SIDE:
			Bitmap.drawString(ps, "ANCHORED", 350, 450, 255, 0, 0, 150);
			break;

		default:
			break;
		}
	}

	/**
	 * Colliding with itself only sets the flag. Otherwise, if the other node is ready and this
	 * node has not reached maxActivation (-999 means no limit), the other node may remove itself
	 * and this node takes over, inheriting its state.
	 */
	public void collisionEnter(CamNode collidingCamNode) 
	{
		isColliding = true;
		
		if(collidingCamNode.equals(this))
			return;
		
		if(collidingCamNode.isReadyToDeactivate()) 
		{
			//deactivate the colliding node and activate this one
			if(nodeConfiguration.maxActivation != -999 && timesActivated >= nodeConfiguration.maxActivation)
				return;
			
			collidingCamNode.deactivateCamNode(this);
			activateCamNode(collidingCamNode);
		}

	}
	
	public void collisionExit() 
	{
		isColliding = false;
	}

	public void collisionStay() 
	{
		
	}
	
	public boolean isReadyToDeactivate() 
	{
		// Unconditionally true in this class.
		return true;
	}
	/**
	 * The centre starts as the current camera centre. An unknown scrollFunction logs a message and
	 * leaves the camera position unchanged.
	 */
	public void scrollCamera() 
	{
		//set the position of cameraCenter
		cameraCenter.x = Utility.mean(camera.getLeft(), camera.getRight());
		cameraCenter.y = Utility.mean(camera.getTop(), camera.getBottom());
		switch (config.scrollFunction) {
		case 0:
			scrollOnGround();
			break;
		case 1:
			scrollAlways();
			break;
		default:
			if(Debug.enabled)
				DebugScreenDisplay.addGameplayStat("CameraController", "Scroll function is absent for CamNode " + name);
			Debug.print("Scroll function is absent for CamNode " + name);
			break;
		}
	}
	protected void scrollAlways() 
	{
		setOffsetX();
		setOffsetY();
		
		resolveCameraPositionWRTBounds();
		
		camera.setX(cameraCenter.x - camera.getWidth()/2);
		camera.setY(cameraCenter.y - camera.getHeight()/2);
	}

	/**
	 * The vertical target changes only while the primary player is on the ground; in the air
	 * offsetY and centre y keep the current camera centre.
	 */
	private void scrollOnGround() 
	{
		setOffsetX();
		if(ViewGameplay.playerQuery.getPrimaryPlayer().isOnGround)
			setOffsetY();
		
		resolveCameraPositionWRTBounds();
		
		camera.setX(cameraCenter.x - camera.getWidth()/2);
		camera.setY(cameraCenter.y - camera.getHeight()/2);
	}

	public static void _deallocateStatic() 
	{
	}
	
	/**
	 * Each non-null reference is passed to _deallocateClass and then set to null.
	 */
	public void _deallocateClass() 
	{
		if(blockDeallocation)
			return;
		blockDeallocation = true;
		if (nodeConfiguration != null)
			nodeConfiguration._deallocateClass();
		nodeConfiguration = null;
		if (config != null)
			config._deallocateClass();
		config = null;
		if (collisionArea != null)
			collisionArea._deallocateClass();
		collisionArea = null;
		if (position != null)
			position._deallocateClass();
		position = null;
		if (prevCamera != null)
			prevCamera._deallocateClass();
		prevCamera = null;
		if (camera != null)
			camera._deallocateClass();
		camera = null;
		if (correctionRect != null)
			correctionRect._deallocateClass();
		correctionRect = null;
		if (cameraCenter != null)
			cameraCenter._deallocateClass();
		cameraCenter = null;
		if (followPoint != null)
			followPoint._deallocateClass();
		followPoint = null;
		if (startCamera != null)
			startCamera._deallocateClass();
		startCamera = null;
		if (paintPoint != null)
			paintPoint._deallocateClass();
		paintPoint = null;

		blockDeallocation = false;
	}
	
	/**
	 * The target offset is width*(0.5-camOffsetX); e.g. width 800 and camOffsetX 0.3 give 160. For
	 * a player it is signed by facingDirection and eased only while velocity.x exceeds 2;
	 * otherwise offsetX keeps its previous value.
	 */
	private void setOffsetX() 
	{
		float temp = 0.5f - (config.camOffsetX);
		float offSetToLerp = camera.getWidth() * temp;

		
		//check if the target Entity is character or not...
		if(CameraController.followObject.ID != Constants.ID_PLAYER && CameraController.followObject.ID != Constants.ID_PLAYER_STAND_IN)
			offsetX = Utility.lerp(offsetX, offSetToLerp, SCROLL_ON_GROUND_LERP);
		else 
		{
			//flip the offset according to the player's facing direction
			offSetToLerp = ViewGameplay.playerQuery.getPrimaryPlayer().facingDirection * offSetToLerp;
			
			//check if the player is sliding... 
			if(ViewGameplay.playerQuery.getPrimaryPlayer().velocity.x > 2) 
			{
				offsetX = Utility.lerp(offsetX, offSetToLerp, SCROLL_ON_GROUND_LERP);
			}
		}
		cameraCenter.x = followPoint.x + offsetX;
	}
	
	/**
	 * Unlike X, the vertical offset is applied at once, without easing.
	 */
	private void setOffsetY() 
	{
		float temp = 0.5f - (config.camOffsetY);
		float offSetToLerp = camera.getHeight() * temp;
		
		offsetY = offSetToLerp;
		cameraCenter.y = followPoint.y + offsetY;
	}
	
	/**
	 * -999 marks unset numeric fields and 0 marks unset lock flags. The method returns true only
	 * when nothing is missing; otherwise it prints every missing item.
	 */
	public boolean isPrimeNode() 
	{
		String not = "";
		if(nodeConfiguration.camPosition == null)
			not += "[*]Cam Rect is missing\n";
		if(nodeConfiguration.camOffsetX == -999)
			not += "[*]offsetX is missing\n";
		if(nodeConfiguration.camOffsetY == -999)
			not += "[*]offsetY is missing\n";
		if(nodeConfiguration.lockScrollX == 0)
			not += "[*]lockScrollX is missing\n";
		if(nodeConfiguration.lockScrollY == 0)
			not += "[*]lockScrollY is missing\n";
		if(nodeConfiguration.scrollFunction == -999)
			not += "[*]scrollFunction is missing\n";
		if(nodeConfiguration.lerpFactor == -999)
			not += "[*]lerp is missing\n";
		
		
		if(not.equals("")) 
		{
			return true;
		}
		
		Debug.print("CamNode " + name + " is not primeNode for following reasons\n" + not);
		return false;
	}

	/**
	 * A null argument is a prime activation: it copies this configuration into a new shared one
	 * and builds a fresh camera from camPosition and camScale. Otherwise the node merges into the
	 * existing configuration and inherits correction, prevCamera and offsets from the node being
	 * left.
	 */
	public void activateCamNode(CamNode collidingCamNode) 
	{
		if(collidingCamNode == null) 
		{
			if(!isPrimeNode())
				GameError.throwError(name + " should be primeNode!!!");
			
			//copy this nodeConfiguration in CameraController
			CameraController.cameraConfiguration = new NodeConfiguration(nodeConfiguration);
			CameraController.camera = new Rect(CameraController.cameraConfiguration.camPosition.x, CameraController.cameraConfiguration.camPosition.y, GameManager.screenWidth/CameraController.cameraConfiguration.camScale, GameManager.screenHeight/CameraController.cameraConfiguration.camScale);
			initializingRect = nodeConfiguration.camPosition != null ? true : false;
			correction = nodeConfiguration.camScale;
		}else 
		{
			CameraController.cameraConfiguration.merge(nodeConfiguration);
			correction = collidingCamNode.correction;
			CameraController.setCurrentNode(this);
			initializingRect = nodeConfiguration.camPosition != null ? true : false;
			prevCamera = collidingCamNode.prevCamera;
			offsetX = collidingCamNode.offsetX;
			offsetY = collidingCamNode.offsetY;
		}
		
		// The blend starts from a clone, so later camera changes do not move startCamera.
		if(initializingRect || initializingOffsetY)
			initializeRect(CameraController.camera.clone());
		
		//Now Set Player Trap according to NodeConfig
		setPlayerTrapAsPerCamNode();
		timesActivated++;
	}

	private void setPlayerTrapAsPerCamNode() 
	{
		if(nodeConfiguration.isTrapPlayerX) 
		{
			ViewGameplay.playerQuery.setPlayerTrapInScreenX(true);
		}else
			ViewGameplay.playerQuery.setPlayerTrapInScreenX(false);
		
		if(nodeConfiguration.isTrapPlayerY) 
		{
			ViewGameplay.playerQuery.setPlayerTrapInScreenY(true);
		}else 
			ViewGameplay.playerQuery.setPlayerTrapInScreenY(false);
			
	}
	
	/**
	 * Resets the static progress that all nodes share.
	 */
	public void initializeRect(Rect prevRect) 
	{
		initializingRect = true;
		initializeLerp = 0;
		startCamera = prevRect;
	}

	/**
	 * The node removes itself from the controller only once its activation limit is reached and
	 * canReset is false.
	 */
	public void deactivateCamNode(CamNode collidingCamNode) 
	{
		//Make sure it has satisfied MaxActivation First
		if(nodeConfiguration.maxActivation != -999 && timesActivated >= nodeConfiguration.maxActivation) 
		{
			if(!nodeConfiguration.canReset)
				CameraController.removeNode(this);
		}
	}
	
	/**
	 * Camera collision uses strict rect overlap, so shared edges do not count. Every other type,
	 * including the camera-side ones, tests whether the point lies strictly inside the area.
	 */
	public boolean isColliding(Rect playerRect, Point point) 
	{
		if(collisionType == COLLISION_TYPE_CAMERA) 
		{
			if(	playerRect.getLeft() < collisionArea.getRight() 	&&
				playerRect.getRight() > collisionArea.getLeft()		&&
				playerRect.getTop() < collisionArea.getBottom() 	&&
				playerRect.getBottom() > collisionArea.getTop()) 
			{
				return true;
			}
		}else
		{
			if(point.x > collisionArea.getLeft() && point.x < collisionArea.getRight() && point.y > collisionArea.getTop() && point.y < collisionArea.getBottom()) 
				return true;
			else 
				return false;
		}
		return false;
	}
	
	public boolean isColliding(float x, float y) 
	{
		// Points on the border are outside.
		if(x > collisionArea.getLeft() && x < collisionArea.getRight() && y > collisionArea.getTop() && y < collisionArea.getBottom()) 
			return true;

		return false;
	}
	
	private Point paintPoint = new Point();
	public String toString() 
	{
		return name;
	}

	/**
	 * Restarts the blend from the current camera instead of a rect passed in.
	 */
	public void reInitializeRect() 
	{
		initializingRect = true;
		initializeLerp = 0;
		startCamera = camera.clone();
	}

	public void reset() 
	{
		if(nodeConfiguration.canReset)
			timesActivated = 0;
	}
	
	/**
	 * -999 disables a limit. Left is tested before right and bottom before top, so if the camera
	 * is wider or taller than the range, left or bottom wins. E.g. with width 800, hardLimit_left
	 * 0 and centre x 300, the left edge is -100, which moves the centre to 400.
	 */
	private void resolveCameraPositionWRTBounds()
	{
		if(config.lockScrollX != 1)
		{
			if(cameraCenter.x - camera.getWidth()/2 <= config.hardLimit_left && config.hardLimit_left != -999)
			{
				cameraCenter.x = config.hardLimit_left + camera.getWidth()/2;
			} else if(cameraCenter.x + camera.getWidth()/2 >= config.hardLimit_right && config.hardLimit_right != -999)
			{
				cameraCenter.x = config.hardLimit_right - camera.getWidth()/2;
			}
		}
		
		if(config.lockScrollY != 1)
		{
			if(cameraCenter.y + camera.getHeight()/2 >= config.hardLimit_bottom && config.hardLimit_bottom != -999)
			{
				cameraCenter.y = config.hardLimit_bottom - camera.getHeight()/2;
			} else if(cameraCenter.y - camera.getHeight()/2 <= config.hardLimit_top && config.hardLimit_top != -999)
			{
				cameraCenter.y = config.hardLimit_top + camera.getHeight()/2;
			}
		}
	}

}
