/*
 * Base for menu buttons that reads its behaviour from map attributes: hide and lock conditions,
 * click sound, linked on/off texts, lock images, a purchase lock and actions tied to cinematics.
 * Names of other entities are resolved through entityNameTable in onCreatedAllObjects, not in the
 * constructor. On each delayed update it re-evaluates the hide and lock conditions, calls the
 * subclass's updateButton, and moves the collision polygon to follow the button's position and
 * rotation. Subclasses supply the press, drag, release and per-frame logic. This class paints
 * image buttons, runs ButtonAction arrays through doAction, and answers cinematic events only for
 * cinematics that this button triggered.
 */
package com.taltavik.newgameproject.menu.buttons;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.GUIData;
import com.taltavik.newgameproject.menu.GUIEntity;
import com.taltavik.newgameproject.menu.SelectableButton;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ShopManagerV2;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.newgameproject.Constants;

public abstract class GUIButtonAbstract  extends GUIEntity implements SelectableButton {
	
	/**
	 * Only VISUAL_TYPE_IMAGE loads textures in setAttributes and is drawn by paintGUIEntity.
	 */
	public static final int VISUAL_TYPE_IMAGE	= 1;
	public static final int VISUAL_TYPE_ANIMATED	= 2;
	public static final int VISUAL_TYPE_INVISIBLE	= 3;
	
	public int referencingCurrencyCode;
	/**
	 * Written by the lock and checkCount conditions; it drives whether the lock and no-click
	 * images are visible.
	 */
	public boolean allowClickButDisableAction;
	public Bitmap currentImage;
	public CollisionPoly collider;
	public String prorityCinematicName;
	public ButtonAction[] actionsOnCinematicEvent;
	public ButtonAction[] actionsOnCinematicEnd;
	public boolean isButtonPressed;
	public DictionaryKeyValue<String, String> attributes;
	public DecorationText onText;
	public DecorationText offText;
	boolean blockDeallocation = false;
	public String [] hideCondition;
	public String [] showLockAndStopClickCondition;
	public String showReasonForLock;
	public int visualType; //If it is animated or normal, based on it we load it in different ways
	/**
	 * Stays -999 until doAction sets it to 100 because a purchase is required.
	 */
	public int referencingAttribute = -999;
	public String referencingItem;
	public String titleForDialogueBox = "Not Available";
	public String showTitleForLock;
	public String noClickMsg;
	/**
	 * Multiplies the entity scale at paint time; buttonSelected resets it to 1.
	 */
	public float selectedBtnScaleMultiplier = 1;
	private Entity attachedEntity; 
	/**
	 * Scale of attachedEntity as recorded when it was resolved or when the button was selected by
	 * keyboard; selection scaling multiplies it and deselection restores it.
	 */
	private float attachedEntityOriginalScale; 

	public Bitmap releasedImage; 
	public Bitmap pushedImage; 
	public DecorationImage noClickAllowedImage; 
	public boolean stopClick; 
	private final boolean _isBlackLayer;
	private int alpha = 255;
	public int soundIdToPlayOnClick;
	DecorationImage lockImage;
	/**
	 * Item id. While that item is not purchased, doAction opens a buy popup instead of running
	 * actions, and the lock image is shown.
	 */
	String checkLockForPurchase;
	boolean selectedByKeyboard;

	/**
	 * Attributes are parsed before anything else. soundToPlay defaults to 157, and the presence of
	 * isBackKey overrides it to 156 whatever its value. A non-numeric soundToPlay makes
	 * Integer.parseInt throw here, since no catch surrounds it.
	 */
	public GUIButtonAbstract(EntityMapInfo eInfo,int visualType,int id) {
		super(eInfo);

		ID = id;
		this.visualType = visualType;
		setAttributes(eInfo);
		_isBlackLayer = Boolean.parseBoolean(eInfo.attributes.get("blackLayer", "false"));

		if (eInfo.attributes.containsKey("checkLock")) {
			checkLockForPurchase = eInfo.attributes.get("checkLock", null);
		}
		soundIdToPlayOnClick = Integer.parseInt(eInfo.attributes.get("soundToPlay", "157"));
		
		if (eInfo.attributes.containsKey("isBackKey")) {
			soundIdToPlayOnClick = 156;
		}

		callDelayedUpdateEvery(90);
	}

	/**
	 * Builds a copy that shares the template's map info, visual type and ID. Because attributes is
	 * the same map object as that map info's attributes, the "parent" entry written by
	 * createColliderAndSetRelation is also seen through the template's entityMapInfo.
	 */
	public GUIButtonAbstract(GUIButtonAbstract backLevelButton, String name) {
		this(backLevelButton.entityMapInfo, backLevelButton.visualType, backLevelButton.ID);
		this.name = name;
		if (backLevelButton.collider != null) {
			createColliderAndSetRelation(name, backLevelButton);
		}
	}

	/**
	 * Conditions are pipe-separated, so "a|b" becomes two checks. titleForLock is read only when
	 * reasonForLock exists. For image buttons texture[0] is the pushed image and texture[1] the
	 * released one, and both are passed through downScaleTexture.
	 */
	protected void setAttributes(EntityMapInfo eInfo) {
		attributes = eInfo.attributes;
		String hide = attributes.get("hideCondition");
		if (hide != null)hideCondition = Utility.split(hide, "\\|");

		hide = eInfo.attributes.get("showLockCondition");
		if (hide != null) showLockAndStopClickCondition = Utility.split(hide, "\\|");

		if (eInfo.attributes.containsKey("reasonForLock")) {
			showReasonForLock = eInfo.attributes.get("reasonForLock");
			showTitleForLock = eInfo.attributes.get("titleForLock");
		}

		referenceData = eInfo.attributes.get("data", "");

		if (visualType	== VISUAL_TYPE_IMAGE) {
			pushedImage = eInfo.texture[0];
			releasedImage = eInfo.texture[1];

			downScaleTexture(pushedImage);
			downScaleTexture(releasedImage);
		}

	}

	public void makeButtonTransparet()
	{
			alpha = 0;
	}

	@Override
	public void _deallocateClass() {
		if (blockDeallocation)return;
		blockDeallocation = true;

		// Only the dispose sits inside the if; the null assignment after it always runs.
		if (releasedImage != null)releasedImage.dispose(); releasedImage=null;
		if (pushedImage != null)pushedImage.dispose(); pushedImage=null;
		if (currentImage != null)currentImage.dispose(); currentImage = null;

		if (onText != null) onText._deallocateClass();
		onText = null;

		if (offText != null) offText._deallocateClass();
		offText = null;

		if (collider != null)collider._deallocateClass();
		collider = null;

		attributes = null;
		actionsOnCinematicEvent = null;
		actionsOnCinematicEnd = null;
		if (noClickAllowedImage != null) noClickAllowedImage._deallocateClass();
		noClickAllowedImage = null;
		
		if (lockImage != null) lockImage._deallocateClass();
		lockImage = null;

		if (attachedEntity != null) attachedEntity._deallocateClass();
		attachedEntity = null;
		super._deallocateClass();
		blockDeallocation = false;
	}

	public static void _deallocateStatic() {
		
	}

	public abstract void resetButtonWithoutAction();

	
	/**
	 * Clears the lock flag and hides the no-click image. It then rebuilds the click sound exactly
	 * as the constructor does, catching a parse failure. The checkCount condition is applied again
	 * only when no game mode is set or the mode id is 1001.
	 */
	public void resetButtonClick()
	{
		allowClickButDisableAction = false;
		if (noClickAllowedImage!=null)
		{
			noClickAllowedImage.setVisible(false);
		}

		try {

			soundIdToPlayOnClick = Integer.parseInt(entityMapInfo.attributes.get("soundToPlay", "157"));

			if (entityMapInfo.attributes.containsKey("isBackKey")) {
				soundIdToPlayOnClick = 156;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (entityMapInfo.attributes.containsKey("checkCount") && (LevelInfo.currentGameMode == null || LevelInfo.currentGameMode.id == 1001))
		{
			// With checkCount=3 the query passed to GUIData is "checkCount|3", and its result sets
			// both the flag and the no-click image's visibility.
			allowClickButDisableAction = GUIData.getData(this, "checkCount|" + entityMapInfo.attributes.get("checkCount"));
			
			if (noClickAllowedImage!=null)
			{
				noClickAllowedImage.setVisible(allowClickButDisableAction);
			}
		}
	}

	/**
	 * The tutorial offset is 30% of the image size: an image 200 wide gives 60. Without an image
	 * it is 0.
	 */
	public float getTutorialWidthOffset() {
		if (currentImage!=null)
			return currentImage.getWidth()* 0.3f;
		return 0;
	}

	public float getTutorialHeightOffset() {
		if (currentImage!=null)
			return currentImage.getHeight() * 0.3f; 
		return 0;
	}

	public abstract void onPressedEvent(int pointerId,int x, int y);
	public abstract void onDraggedEvent(int pointerId, int x, int y);
	public abstract void onReleasedEvent(int pointerId, int x, int y);
	
	/**
	 * Clones the template's collider as name+"_Collider" and links the two both ways: the
	 * collider's belongsTo holds the button name and the button's parent holds the collider name.
	 * It registers the collider and this button with the map, copies the template's position, and
	 * calls saveOldParameters before the collider is attached, placed and re-gridded.
	 */
	public void createColliderAndSetRelation(String name, GUIButtonAbstract backLevelButton) {
		CollisionPoly collisionToCopy = new CollisionPoly(backLevelButton.collider, name + "_Collider");
		collisionToCopy.attributes.put("belongsTo", name);
		attributes.put("parent", collisionToCopy.name);
		setParentName(attributes);
		
		PolygonMap.getInstance().collisions.addElement(collisionToCopy);
		
		PolygonMap.getInstance().entities.addElement(this);
		PolygonMap.getInstance().buttonList.addElement(this);
		
		this.position.x = backLevelButton.position.x;
		this.position.y = backLevelButton.position.y;
		saveOldParameters();
		setButtonCollider(collisionToCopy);
		collisionToCopy.setPosition(this.position.x, this.position.y);

		collisionToCopy.updateBoundsAndUpdateGrid();
		updatePlatformCollision();	
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean areObjectBoundsInsideRect(Rect screen) {
		if (collider == null)return false;
		if(PolygonMap.refStartPointForGUI == null){
			return false;
		}
		// A screen-overlap test in GUI coordinates. With refStartPointForGUI.x=100, screenWidth
		// 800 and a collider spanning x 850–950: 850-100=750<800 and 950-100=850>0, so it passes
		// on x.
		return (((collider.left - PolygonMap.refStartPointForGUI.x) < GameManager.screenWidth)	&&
				((collider.right- PolygonMap.refStartPointForGUI.x) > 0)  						&&
				((collider.top 	- PolygonMap.refStartPointForGUI.y) < GameManager.screenHeight)&&
				((collider.bottom- PolygonMap.refStartPointForGUI.y) > 0));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreatedAllObjects(){
		// Texts found here are hidden first. setDisplayText then shows onText when the current
		// image is the pushed image, and offText otherwise.
		super.onCreatedAllObjects();
		
		if (attributes.containsKey("onText"))
		{
			onText = (DecorationText) PolygonMap.entityNameTable.get(attributes.get("onText"));
			if (onText != null) onText.setHideText(true);
		}

		if (attributes.containsKey("offText"))
		{
			offText = (DecorationText) PolygonMap.entityNameTable.get(attributes.get("offText"));
			if (offText != null) offText.setHideText(true);
		}
		
		if (attributes.containsKey("attachedEntity"))
		{
			attachedEntity = PolygonMap.entityNameTable.get(attributes.get("attachedEntity"));
			if (attachedEntity != null) attachedEntityOriginalScale = attachedEntity.getScaleX();
		}

		setDisplayText(currentImage == pushedImage);
		
		actionsOnCinematicEvent = getActionsFromTheAttribute(attributes.get("cinematicEvent"));
		actionsOnCinematicEnd = getActionsFromTheAttribute(attributes.get("cinematicEnd"));
		
		 // steamCinematicEnd, when present, replaces the actions read from cinematicEnd.
		 if (attributes.containsKey("steamCinematicEnd")) {
			 actionsOnCinematicEnd = getActionsFromTheAttribute(attributes.get("steamCinematicEnd"));
         }
		 
		prorityCinematicName = attributes.get("priorityCinematicEnd");

		if (entityMapInfo.attributes.containsKey("lockImage"))
		{
			lockImage = (DecorationImage) PolygonMap.entityNameTable.get(entityMapInfo.attributes.get("lockImage"));
			
			// The lock image is reparented under this button only if it has no parent yet.
			if (lockImage != null && lockImage.parent== null)
			{
				lockImage.setParentInvalid();
				addChild(lockImage);
			}
		}
		if (entityMapInfo.attributes.containsKey("noClickLock"))
		{
			noClickAllowedImage = (DecorationImage) PolygonMap.entityNameTable.get(entityMapInfo.attributes.get("noClickLock"));
			
			if (noClickAllowedImage!=null)
			{
				noClickAllowedImage.setVisible(false);
			}
		}
		if (entityMapInfo.attributes.containsKey("noClickMsg"))
		{
			titleForDialogueBox = "Not Available";
			noClickMsg = entityMapInfo.attributes.get("noClickMsg");
		}
		
		if (collider != null) {
			if (collider.attributes.containsKey("isBackKey")) {
				soundIdToPlayOnClick = 156;
			}
		}

		// Every condition is queried, but each result overwrites the flag, so the last condition
		// in the list decides the final value.
		if (showLockAndStopClickCondition != null) {
			for (int i = 0; i < showLockAndStopClickCondition.length; i++) {
				allowClickButDisableAction = GUIData.getData( this, showLockAndStopClickCondition[i]);

				if (lockImage != null) {
					lockImage.setVisible(allowClickButDisableAction);
				}
			}
		} else if (lockImage != null) {
			// With no conditions, the lock image is shown (hide=false) only when checkLock names
			// an item that is not purchased; otherwise it is hidden.
			lockImage.hide = !(checkLockForPurchase != null && !InformationCenter.isItemPurchased(checkLockForPurchase));
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void updateGUIEntity() {
		// hide takes the first true condition and the loop stops there. If none is true it ends
		// false. With no hideCondition, hide is left as it was.
		if (hideCondition != null) {

			for (int i = 0; i < hideCondition.length; i++) {
				hide = GUIData.getData(this, hideCondition[i]);
				if (hide)break;
			}
		}
		if (showLockAndStopClickCondition != null) {
			for (int i = 0; i < showLockAndStopClickCondition.length; i++) {
				allowClickButDisableAction = GUIData.getData( this, showLockAndStopClickCondition[i]);

				if (lockImage != null) {
					lockImage.setVisible(allowClickButDisableAction);
				}
			}
		} else if (lockImage != null) {
			lockImage.hide = !(checkLockForPurchase != null && !InformationCenter.isItemPurchased(checkLockForPurchase));
		}

		// updateButton runs after hide and lock state are refreshed, and the collider is synced
		// afterwards so it follows any move made by updateButton.
		updateButton();

		updatePlatformCollision();

	}

	public abstract void updateButton();
	
	@Override
	public boolean shouldUpdateObject(Rect aabb) {
		// Updates when there is no collider, while a cinematic plays, or when the collider
		// overlaps the screen by the same test as areObjectBoundsInsideRect.
		return (collider == null || isCinematicPlaying ||	(	((collider.left - PolygonMap.refStartPointForGUI.x) < GameManager.screenWidth)	&&
															((collider.right- PolygonMap.refStartPointForGUI.x) > 0)  				&&
															((collider.top 	- PolygonMap.refStartPointForGUI.y) < GameManager.screenHeight)	&&
															((collider.bottom- PolygonMap.refStartPointForGUI.y) > 0))	);
	}
	
	@Override
	public void paintGUIEntity(PolygonSpriteBatch spriteBatch,Point lastShakePosition) {

		// The bitmap is centred on position and rotated about its own centre. It is offset by the
		// shake position and scaled by entity scale times the selection multiplier. Alpha is 255,
		// or 0 after makeButtonTransparet.
		if(visualType == VISUAL_TYPE_IMAGE)
		{
			if(currentImage!=null)
				Bitmap.drawBitmap(spriteBatch, currentImage, position.x - lastShakePosition.x - currentImage.getWidth() / 2,
						position.y - lastShakePosition.y - currentImage.getHeight() / 2,
						currentImage.getWidth() / 2, currentImage.getHeight() / 2,
						rotation,
						getScaleX() * selectedBtnScaleMultiplier, getScaleY() * selectedBtnScaleMultiplier,
						255, 255, 255, alpha);
		}
	}
	
	@Override
	public void onCinematicEvent(String eventName,String eventParams [], Cinematic ownerCinematic)
	{
		// Any event name containing triggerGUIEvent broadcasts a data-item-change GUI event and
		// stops. Other events run actionsOnCinematicEvent only when this button triggered the
		// cinematic.
		if (eventName.contains("triggerGUIEvent")) {
			PolygonMap.getInstance().triggerGUIIExternalEvent(Constants.GUIEvents.GUI_DATA_ITEM_CHANGE);
			return;
		}

		if(name.equals(ownerCinematic.triggedByEntity))
		{
			doAction(actionsOnCinematicEvent);
		}
		else
		{
			super.onCinematicEvent(eventName, eventParams, ownerCinematic);
		}
	};
	
	
	@Override
	public void onCinematicFinishEvent(Cinematic ownerCinematic)
	{
		// Returns unless this button triggered the cinematic. With a priority cinematic name set,
		// the end actions run only when the finishing cinematic has that name; without one, they
		// run for any cinematic this button triggered.
		if(!name.equals(ownerCinematic.triggedByEntity))
			return;

		if(ownerCinematic.triggedByEntity != null)
		{
			if(prorityCinematicName != null || ownerCinematic.triggedByEntity == null || !ownerCinematic.triggedByEntity.equals(name))
			{
				if(prorityCinematicName != null && prorityCinematicName.equals(ownerCinematic.name))
				{
					doAction(actionsOnCinematicEnd);
				}
			}
			else
			{
				doAction(actionsOnCinematicEnd);
			}
		}
		else
		{
			super.onCinematicFinishEvent(ownerCinematic);
		}
		// Clearing the trigger stops later events or finish calls from this cinematic from
		// matching the button again.
		ownerCinematic.triggedByEntity = null;
	}
	
	public void updatePlatformCollision()
	{
		if (collider != null)
		{
			// Shifts by the movement since oldX/oldY, so a move from (10,20) to (15,20) shifts the
			// collider by (5,0). Rotation about the position is then applied.
			collider.shiftPosition(position.x - oldX, position.y - oldY, PolygonMap.getInstance());
			collider.rotate(position, rotation);
		}
	}
	
	@Override
	public void updateAfterCinematicTimeLineUpdate()
	{
		updatePlatformCollision();
	}
	
	@Override
	public void updateFromParent(float parentOldX, float parentOldY, float newParentPosX, float newParentPosY, float parentRotationIncrement)
	{
		super.updateFromParent(parentOldX, parentOldY, newParentPosX, newParentPosY, parentRotationIncrement);
		updatePlatformCollision();
	}
	
	/**
	 * If the collider names a parent, that entity is looked up and this button becomes its child.
	 * The collider is marked to ignore player, bullets, enemies and enemy bullets, both through
	 * the boolean flags and through the colliderProperties bits.
	 */
	public void setButtonCollider(CollisionPoly collider) 
	{
		this.collider = collider;
		
		String parentN = collider.attributes.get("parent");
		
		if (parentN != null)
		{
			parentNameFromMap = parentN;
			PolygonMap.entityNameTable.get(parentN).addChild(this);
		}
		
		this.collider.ignoreEnemyBullet=true;
		this.collider.ignoreEnemy=true;
		this.collider.ignoreBullets=true;
		this.collider.ignorePlayer=true;
		this.collider.colliderProperties = this.collider.colliderProperties | CollisionPoly.IGNORE_PLAYER_COLLIDER;this.collider.colliderProperties = this.collider.colliderProperties | CollisionPoly.IGNORE_BULLET_COLLIDER;this.collider.colliderProperties = this.collider.colliderProperties | CollisionPoly.IGNORE_ENEMY_BULLET_COLLIDER;this.collider.colliderProperties = this.collider.colliderProperties | CollisionPoly.IGNORE_ENEMY_COLLIDER;
	}

	/**
	 * true shows onText and hides offText; false does the opposite.
	 */
	public void setDisplayText(boolean pushed) {
		if (onText != null)onText.setHideText(!pushed);
		if (offText != null)offText.setHideText(pushed);
	}
	
	public ButtonAction[] getActionsFromTheAttribute(String attributeKey) {
		return Utility.getActionsFromTheAttribute(attributeKey, this);
	}

	public void onDialogueBoxAnswered() {
		
	}
	

	public void doAction(ButtonAction actions[]) 
	{
		// The purchase lock comes first. While the item is not purchased it records
		// referencingAttribute=100 and referencingItem from data, opens the buy popup, and runs
		// none of the actions.
		if(checkLockForPurchase != null && !InformationCenter.isItemPurchased(checkLockForPurchase)){
			referencingAttribute = 100;
			referencingItem = referenceData;
			ShopManagerV2.showGadgetsBuyForRCPopUp(checkLockForPurchase, this.name);
		}
		else{
			// A null array does nothing; otherwise the actions run in array order against the map
			// singleton.
			if (actions == null) return;
			for (int i= 0; i < actions.length;i++)
			{
				actions[i].execute(PolygonMap.getInstance(), this);
			}
		}
	}
	

	 public boolean checkIfPositionIsInsideButton(float inputSmookToScreenX, float inputSmookToScreenY) {
         // The hit test uses the collider at its last synced position, and a hidden button never
         // hits. A non-null collider is needed.
         return (collider.isCollision(inputSmookToScreenX, inputSmookToScreenY) && !hide);
     }

	@Override
	public void onPressedEventForTutorial(int pointerId,int x, int y) {
		onPressedEvent(pointerId,x, y);
	}

	@Override
	public void onReleasedEventForTutorial(int pointerId,int x, int y) {
		onReleasedEvent(pointerId,x, y);
	}

	@Override
	public void paintForTutorialGUI(PolygonSpriteBatch spriteBatch,Point lastShakePosition) {
		paintGUIEntity(spriteBatch, lastShakePosition);
		super.paintForTutorialGUI(spriteBatch, lastShakePosition);
	}

	@Override
	public float getScreenPosX() {
		// GUI entities are measured from the GUI reference point, world entities from the map's
		// world position.
		return isGUIEntity? position.x - PolygonMap.refStartPointForGUI.x : position.x - PolygonMap.getInstance().mapPositionInWorldCordinates.x;
	}

	@Override
	public float getScreenPosY() {
		return isGUIEntity? position.y - PolygonMap.refStartPointForGUI.y : position.y - PolygonMap.getInstance().mapPositionInWorldCordinates.y;
	}

	@Override
	public float getPositionZ() {
		return position.z;
	}

	public boolean isPositionInWorldCoordinates() {
		return !isGUIEntity;
	}

	@Override
	public boolean isBlackLayer() {
		return _isBlackLayer;
	}

	@Override
	public void press() {
		// A programmatic press or release uses pointer 1 at the button's own position.
		onPressedEvent(1,(int)position.x ,(int) position.y);
	}

	@Override
	public void release() {
		onReleasedEvent(1,(int) position.x,(int) position.y);
	}
	
	@Override
	public void animationStateComplete(int trackIndex) {

	}

	@Override
	public void animationEvent(int trackIndex, float time, String animEventName) {

	}

	@Override
	public boolean ignore() {
		return hide;
	}

	@Override
	public boolean isOnPaintGUI(){
		return isGUIEntity;
	}

	public float getPositionX() {
		return position.x;
	}

	public float getPositionY() {
		return position.y;
	}
	
	@Override
	public void setScaleMultiplier(float selectedScale__Borrow) {
		selectedBtnScaleMultiplier = selectedScale__Borrow;
		if(attachedEntity != null) {
			attachedEntity.setScale(selectedScale__Borrow * attachedEntityOriginalScale);
		}
	}
	
	@Override
	public void buttonSelected(boolean selectedByKeyboard) {
		// Both branches reset the multiplier to 1. Keyboard selection records the attached
		// entity's current scale as its original, and otherwise that recorded scale is restored.
		this.selectedByKeyboard = selectedByKeyboard;
		if(selectedByKeyboard) {
			selectedBtnScaleMultiplier = 1;
			if(attachedEntity!=null) {
				attachedEntityOriginalScale = attachedEntity.getScaleX();
			}
		}else {
			selectedBtnScaleMultiplier = 1;
			if(attachedEntity!=null) {
				attachedEntity.setScale(attachedEntityOriginalScale);
			}
		}
	}

	@Override
	public void paintOnGUI(PolygonSpriteBatch spriteBatch) {
		super.paintOnGUI(spriteBatch);
	}

	public float getSelectableButtonWidth() {
		return collider.getWidth();
	}

	@Override
	public float getSelectableButtonHeight() {
		return collider.getHeight();
	}
}
