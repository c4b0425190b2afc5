/*
 * Builds the cinematic playback for one entity from a JSON keyframe description, then steps it
 * frame by frame. generateTimeLineManager reads each optional section (location, rotation, game
 * actions, UV, vertices, scale, color and sound). It turns each section into a timeline of sorted
 * KeyFrames, appends it to timeLineList and finally sets maximumNumberOfFrames from the latest
 * last keyframe. The caller then attaches the entity with setEntity and calls update once per
 * tick. On each tick, every timeline that is not skipped decides whether it fires at the current
 * frame; a firing timeline is applied to the actor, after which the frame advances and the end is
 * reported once to the Cinematic. reset, reverse, setCurrentFrame and recalculateMaxFrame
 * reposition playback or refresh the end frame between updates.
 */
package com.taltavik.gamemanager.cinematic;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.debug.DebugScreenDisplay;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonFace;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.timeLine.AnimationStateCinematicTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.AudioCinematicTimeline;
import com.taltavik.gamemanager.cinematic.timeLine.CinematicActionTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.CinematicTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.ColorCinematicTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.LocationCinematicTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.RotationCinematicTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.ScaleCinematicTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.UVCinematicTimeLine;
import com.taltavik.gamemanager.cinematic.timeLine.VertexCinematicTimeLine;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class EntityTimeLineManager {
	
	/**
	 * Unique per instance: the private constructor takes the next value of the static counter
	 * baseUID, so managers are numbered 0, 1, 2 and so on in creation order.
	 */
	public final int UID;
	private static int baseUID;
	
	Entity actor;
	/**
	 * Playback direction: 1 plays forward and -1 plays backward. With 0, update returns at once
	 * without applying or advancing anything.
	 */
	public int direction = 1;
	/**
	 * Keys and fixed values read from the cinematic JSON. Matching is exact and case-sensitive,
	 * and values have their single quotes removed before they are compared or parsed, so "'12'"
	 * parses as 12.
	 */
	public static class JSONKeys
	{
		/**
		 * The LINEAR, CONSTANT and BEZIER values map to KeyFrame.interPolation codes. LINEAR
		 * becomes 0 everywhere. BEZIER becomes 2 only in the location, rotation and scale parsers;
		 * any other value, CONSTANT included, becomes 1.
		 */
		public static final String INTERPOLATION="interpolation";
		
		public static final String LINEAR="LINEAR";
		public static final String TIME="time";	
		
		public static final String CONSTANT="CONSTANT";
		
		public static final String BEZIER="BEZIER";
		/**
		 * A bezier handle row stores these four values in order: left handle frame time, left
		 * handle value, right handle frame time, right handle value.
		 */
		public static final String BEZIER_HANDLE_LEFT_X_FRAMETIME="handle_left_x";
		public static final String BEZIER_HANDLE_LEFT_Y_VALUE="handle_left_y";
		public static final String BEZIER_HANDLE_RIGHT_X_FRAMETIME="handle_right_x";
		public static final String BEZIER_HANDLE_RIGHT_Y_VALUE="handle_right_y";
		
		public static class Scale
		{
			
			public static final String SCALE="Scale";
			public static final String X="x";
			public static final String Y="y";
			public static final String Z="z";
					
		}
		public static class Location
		{
			public static final String LOCATION="Location";
			public static final String X="x";
			public static final String Y="y";
			public static final String Z="z";
			
		}
		public static class Rotation
		{
			/**
			 * This section key is upper case, unlike the Location and Scale keys.
			 */
			public static final String ROTATION="ROTATION";
			public static final String X="x";
			public static final String Y="y";
			public static final String Z="z";
					
		}
		public static class Color
		{
			
			public static final String COLOR="color";
			public static final String R="red";
			public static final String G="green";
			public static final String B="blue";
			public static final String A="alpha";
					
		}
		public static class Audio
		{
			public static final String AUDIO="sound";
			public static final String ACTION = "action";
			public static final String TIME="time";	
			public static final String PITCH="pitch";
			public static final String PAN="pan";
			public static final String VOLUME="volume";
			public static final String LOOPCOUNT="loopCount";
			public static final String PATH="path";
			public static final String NAME="name";
					
		}
		public static class GameAction
		{
			public static final String GAME_ACTION="gameAction";
			public static final String ACTION="action";
			public static final String TIME="time";	
			public static final String ANIMATION="animation";
			
			/**
			 * Positions in the "|"-separated animation action string. For example,
			 * "animation|run|3|1" gives state "run", loop count 3 and force 1, while position 0
			 * holds the action word.
			 */
			public static class Animation
			{
				public static final int STATE = 1;
				public static final int LOOP_COUNT = 2;
				public static final int FORCE = 3;
				
			}
					
		}
		public static class Mesh
		{
			/**
			 * UVS is both the section key and the per-keyframe field that holds the UV string.
			 * Vertex keyframes sit under the Vertices section and carry their data in the verts
			 * field.
			 */
			public static final String UV = "UVS";
			public static final String VERTICES = "verts";
			public static final String VERTICES_TIME_LINE = "Vertices";				
		}

	}
	/**
	 * Timelines in the order generateTimeLineManager added them, which is also the order in which
	 * update applies them each tick.
	 */
	public ArrayList<CinematicTimeLine> timeLineList=new ArrayList<CinematicTimeLine>();

	public Cinematic cinematic;
	
	/**
	 * Playback position in frames. It is fractional because it advances by deltaTime, and it is -1
	 * before the first forward update, as reset sets it.
	 */
	public float currentFrame=-1;
	/**
	 * Largest maxFrame over all timelines. It stays Integer.MIN_VALUE when no section produced a
	 * timeline.
	 */
	public int maximumNumberOfFrames;
	public float playSpeedScale=1;
	
	/**
	 * When frameLimitSet is true and update lands exactly on frameLimit, playback is forced
	 * forward and the limit is cleared.
	 */
	public boolean frameLimitSet = false;
	public float frameLimit;
	/**
	 * Guards the finish callback so that onActorTimeLineFinish fires at most once until reset
	 * clears this flag.
	 */
	boolean isFinished = false;	
	/**
	 * Set only when a non-empty UV section was parsed. generateVertexTimeLine reads it to keep UV
	 * faces in step when it reorders vertex faces.
	 */
	public boolean isUVTimelineExist;	
	/**
	 * Negated difference between the U values of the first vertex of the first face in the first
	 * two UV keyframes, in JSON order.
	 */
	public float uvTimeLineKeyframesDistanceX;
	
	/**
	 * Private, so instances come only from generateTimeLineManager, and each one takes a fresh
	 * UID.
	 */
	private EntityTimeLineManager()
	{
		UID = baseUID++;
	}
	
	/**
	 * Parses every present, non-empty section of json into a timeline and returns the manager with
	 * maximumNumberOfFrames set. A section that is missing or has size 0 adds no timeline. The
	 * actor is not set here, so the caller must call setEntity before update. entityInScene is
	 * used only to make rotation, scale and vertex data relative to its set-up pose.
	 */
	public static EntityTimeLineManager generateTimeLineManager(JsonValue json,Cinematic cinematic,Entity entityInScene)
	{
		EntityTimeLineManager manager = new EntityTimeLineManager();
		manager.cinematic=cinematic;
	
		JsonValue jsonValue=json.get(JSONKeys.Location.LOCATION);
		if (jsonValue != null) {
			if (jsonValue.size > 0)
				generateLocationTimeLine(manager, jsonValue);
		}

		jsonValue = json.get(JSONKeys.Rotation.ROTATION);
		if (jsonValue != null) {
			if (jsonValue.size > 0)
				generateRotationTimeLine(manager, jsonValue,entityInScene);
		}

		// One gameAction array feeds two timelines. Entries whose action contains "animation" go
		// to the animation-state timeline, and all the others go to the action timeline.
		jsonValue = json.get(JSONKeys.GameAction.GAME_ACTION);
		if (jsonValue != null) {
			if (jsonValue.size > 0){
				generateAnimationTimeLine(manager, jsonValue);
				generateActionTimeLine(manager, jsonValue);
			}
		}

        // UV must be parsed before Vertices, because the vertex depth sort looks up the UV
        // timeline already in timeLineList and sets its faces in the same order.
        jsonValue = json.get(JSONKeys.Mesh.UV);
        if (jsonValue != null) {
            if (jsonValue.size > 0) {
            	generateUVTimeLine(manager, jsonValue);
            	manager.isUVTimelineExist = true;
            }
        }

        jsonValue = json.get(JSONKeys.Mesh.VERTICES_TIME_LINE);
        if (jsonValue != null) {
            if (jsonValue.size > 0) {
                generateVertexTimeLine(manager, jsonValue,entityInScene);                
            }
        }
        jsonValue = json.get(JSONKeys.Scale.SCALE);
        if (jsonValue != null) {
			if (jsonValue.size > 0){
				generateScaleTimeLine(manager, jsonValue,entityInScene);
			}
		}

        jsonValue = json.get(JSONKeys.Color.COLOR);
        if (jsonValue != null) {
			if (jsonValue.size > 0){
				generateColorTimeLine(manager, jsonValue,entityInScene);
			}
		}

        jsonValue = json.get(JSONKeys.Audio.AUDIO);
        if (jsonValue != null) {
			if (jsonValue.size > 0){
				generateAudioTimeLine(manager, jsonValue,entityInScene);
			}
		}

		// Runs after all timelines are added, so the end frame covers every section.
		manager.calculateMaxFrame();
		return manager;

	}

	/**
	 * Builds a vertex timeline in which each keyframe holds polygon faces whose x and y come from
	 * the verts string. The positions are rotated by the entity's set-up z rotation and scaled by
	 * its set-up x and y scale, and the faces are sorted by depth.
	 */
	private static void generateVertexTimeLine(EntityTimeLineManager manager,JsonValue jsonValue,Entity entityInScene) {
		VertexCinematicTimeLine vertexCinematicTimeLine = new VertexCinematicTimeLine();
		vertexCinematicTimeLine.keyFramesList = new KeyFrame[jsonValue.size];
		int index = 0;
		for (int j=0; j< jsonValue.size; j++)
		{
			// The time is parsed as a float and then truncated by the int cast, so "12.7" becomes
			// frame 12.
			float frameNumber = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.TIME).replace("'", ""));
			KeyFrame keyFrame = new KeyFrame((int) frameNumber);
			// Only LINEAR (0) and non-LINEAR (1) are told apart here, so a BEZIER entry gets code
			// 1.
			keyFrame.interPolation = jsonValue.get(j).getString(JSONKeys.INTERPOLATION).replace("'", "").equals(JSONKeys.LINEAR) ? 0 : 1;
			keyFrame.index = index;

			 // The verts string looks like "[(x,y,z),(x,y,z)],[(x,y,z),...]". Splitting at "],["
			 // gives one string per face, and the outer brackets left on the first and last pieces
			 // are then removed.
			 String verticesString [] = Utility.split(jsonValue.get(j).getString(JSONKeys.Mesh.VERTICES) , "],\\[");
			 verticesString[0] = verticesString[0].replace("[", "");
			 verticesString[verticesString.length-1] = verticesString[verticesString.length-1].replace("]", "");
			 keyFrame.faces = new PolygonFace[verticesString.length];
			 float[] z = new float[verticesString.length];
			 
			 for (int k = 0; k < verticesString.length; k++) {
				 keyFrame.faces[k] = new PolygonFace();
				 // Within a face, splitting at "),(" gives one "x,y,z" string per vertex. The
				 // leftover brackets and parentheses are removed from the first and last pieces.
				 String temp [] = Utility.split(verticesString[k] , "\\),\\(");
				 temp[0] = temp[0].replace("[", "").replace("(", "");
				 temp[temp.length-1] = temp[temp.length-1].replace("]", "").replace(")", "");
				 
				 // A face's depth is the z of its first vertex. The other vertices' z values are
				 // not read.
				 z[k] = Float.parseFloat(Utility.split(temp[0],",")[2]);
				 
				 // Five floats per vertex: slots 0 and 1 hold position here, slots 3 and 4 are the
				 // UV slots that generateUVTimeLine fills in its own faces, and slot 2 is not
				 // written by this parser.
				 keyFrame.faces[k].vertices = new float[temp.length*5];
				 for (int i = 0; i < keyFrame.faces[k].vertices.length; i+=5) {
					 String temp1 [] = Utility.split(temp[i/5] , ",");
					 float x = Float.parseFloat(temp1[0]);
					 float y = Float.parseFloat(temp1[1]);					 
					 // The rotation and scale are about the origin (0,0). With zero set-up
					 // rotation and scale 2, for example, the point (1,3) is stored as (2,6).
					 keyFrame.faces[k].vertices[i+0] = Utility.getRotatedScaledPointX(0 , 0 ,x ,y , entityInScene.setUpRotation.z, entityInScene.setUpScale.x, entityInScene.setUpScale.y);
					 keyFrame.faces[k].vertices[i+1] = Utility.getRotatedScaledPointY(0 , 0 ,x ,y , entityInScene.setUpRotation.z, entityInScene.setUpScale.x, entityInScene.setUpScale.y);
				}
			}
			 // Sort faces by depth, keeping the matching UV faces in the same order
			 if ( keyFrame.faces.length > 1) {
				 // Exchange sort into ascending z. For each m, any later face with a smaller z is
				 // swapped into slot m, and m then moves to m+1. Faces with z 0.5, 0.1 and 0.3 end
				 // in order 0.1, 0.3, 0.5.
				 for (int m = 0; m < keyFrame.faces.length-1;) {
					 int min = m + 1;
					for (int k = m+1; k < keyFrame.faces.length; k++) {
						if(z[m]>z[k])
						{
							float temp = z[m];
							z[m] = z[k]; 
							z[k] = temp;
							
							PolygonFace tempFace = keyFrame.faces[m];
							keyFrame.faces[m] = keyFrame.faces[k];
							keyFrame.faces[k] = tempFace;
							
							if(manager.isUVTimelineExist)
							{
								// Finds the first UVCinematicTimeLine in timeLineList. It exists
								// because isUVTimelineExist is set only after generateUVTimeLine
								// has added it.
								UVCinematicTimeLine uVCinematicTimeLine = null;
								for (int k2 = 0; k2 < manager.timeLineList.size(); k2++) {
									if(manager.timeLineList.elementAt(k2) instanceof UVCinematicTimeLine)
									{
										uVCinematicTimeLine = ((UVCinematicTimeLine)manager.timeLineList.elementAt(k2));
										break;
									}
								}
								// The UV keyframe is picked by this vertex keyframe's index, which
								// is its position in the JSON array. The same pair of face slots
								// is then swapped.
								KeyFrame uvKeyFrame = uVCinematicTimeLine.keyFramesList[keyFrame.index];
								PolygonFace tempFace2 = uvKeyFrame.faces[m];
								uvKeyFrame.faces[m] = uvKeyFrame.faces[k];
								uvKeyFrame.faces[k] = tempFace2;
							}
						}
					}
					m = min;
				}
			}

			vertexCinematicTimeLine.keyFramesList[index++] = keyFrame;
		}

		// The first and last slots are read only after sortKeyFramesList, so the first keyframe
		// starts playback and the last keyframe's frame becomes maxFrame.
		vertexCinematicTimeLine.sortKeyFramesList();
		vertexCinematicTimeLine.nextKeyFrame = vertexCinematicTimeLine.keyFramesList[0];
		vertexCinematicTimeLine.maxFrame = vertexCinematicTimeLine.keyFramesList[vertexCinematicTimeLine.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(vertexCinematicTimeLine);

	}

	
	
	/**
	 * Builds the scale timeline. Each keyframe stores the JSON scale divided by the entity's
	 * set-up scale, so the values are relative to its initial size.
	 */
	private static void generateScaleTimeLine(EntityTimeLineManager manager,JsonValue jsonValue,Entity entityInScene) {
		ScaleCinematicTimeLine scaleCinematicTimeLine = new ScaleCinematicTimeLine();
		scaleCinematicTimeLine.keyFramesList = new KeyFrame[jsonValue.size];
		int index = 0;
		for (int j=0; j< jsonValue.size; j++)
		{
			
		
				
				float scaleValueX = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.Scale.X).replace("'", ""));
				float scaleValueY = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.Scale.Y).replace("'", ""));
				float scaleValueZ = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.Scale.Z).replace("'", ""));
				float frameNumber = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.TIME).replace("'", ""));

				KeyFrame keyFrame = new KeyFrame((int) frameNumber);
				String interPolation=jsonValue.get(j).getString(JSONKeys.INTERPOLATION).replace("'", "");
				if(interPolation.equals(JSONKeys.LINEAR)){
					keyFrame.interPolation = 0;
				}
				else if(interPolation.equals(JSONKeys.BEZIER)){
					keyFrame.interPolation = 2;
				}
				else{
					keyFrame.interPolation = 1;
				}
				keyFrame.index = index;
				// For example, a JSON x of 2 with setUpScale.x 0.5 stores 4.
				keyFrame.x = scaleValueX /entityInScene.setUpScale.x;
				keyFrame.y = scaleValueY /entityInScene.setUpScale.y;
				keyFrame.z = scaleValueZ /entityInScene.setUpScale.z;

				// Handle rows are read from keys "0" and "1" of bezier_handles into rows 0 and 1.
				// A key that is absent leaves its row as zeros.
				if(jsonValue.get(j).get("bezier_handles")!= null){
					keyFrame.bezierHandles = new float[2][4];
					for(int k=0;k<=1;k++){

						if(jsonValue.get(j).get("bezier_handles").get(k+"") != null){
							keyFrame.bezierHandles[k][0] = Float.parseFloat(jsonValue.get(j).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_LEFT_X_FRAMETIME).replace("'",""));
							keyFrame.bezierHandles[k][1] = Float.parseFloat(jsonValue.get(j).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_LEFT_Y_VALUE).replace("'", ""));;
							keyFrame.bezierHandles[k][2] = Float.parseFloat(jsonValue.get(j).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_RIGHT_X_FRAMETIME).replace("'", ""));
							keyFrame.bezierHandles[k][3] = Float.parseFloat(jsonValue.get(j).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_RIGHT_Y_VALUE).replace("'", ""));
						}
					}
				}

				scaleCinematicTimeLine.keyFramesList[index++] = keyFrame;
		}

		scaleCinematicTimeLine.sortKeyFramesList();
		scaleCinematicTimeLine.nextKeyFrame = scaleCinematicTimeLine.keyFramesList[0];
		scaleCinematicTimeLine.maxFrame = scaleCinematicTimeLine.keyFramesList[scaleCinematicTimeLine.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(scaleCinematicTimeLine);

	}


	/**
	 * Builds the color timeline from red, green, blue and alpha values, which are stored as given
	 * with no reference to the entity.
	 */
	private static void generateColorTimeLine(EntityTimeLineManager manager,JsonValue jsonValue,Entity entityInScene) {
		ColorCinematicTimeLine colorCinematicTimeLine = new ColorCinematicTimeLine();
		colorCinematicTimeLine.keyFramesList = new KeyFrame[jsonValue.size];
		int index = 0;
		for (int j=0; j< jsonValue.size; j++)
		{
				float colorR = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.Color.R).replace("'", ""));
				float colorG = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.Color.G).replace("'", ""));
				float colorB = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.Color.B).replace("'", ""));
				float colorA = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.Color.A).replace("'", ""));
				float frameNumber = Float.parseFloat(jsonValue.get(j).getString(JSONKeys.TIME).replace("'", ""));

				KeyFrame keyFrame = new KeyFrame((int) frameNumber);
				// LINEAR gives 0 and every other value gives 1, so BEZIER is not distinguished for
				// color.
				keyFrame.interPolation = jsonValue.get(j).getString(JSONKeys.INTERPOLATION).replace("'", "") .equals(JSONKeys.LINEAR) ?  0 : 1;
				keyFrame.index = index;
				keyFrame.r = colorR;
				keyFrame.g = colorG;
				keyFrame.b = colorB;
				keyFrame.a = colorA;
				colorCinematicTimeLine.keyFramesList[index++] = keyFrame;
		}

		colorCinematicTimeLine.sortKeyFramesList();
		colorCinematicTimeLine.nextKeyFrame = colorCinematicTimeLine.keyFramesList[0];
		colorCinematicTimeLine.maxFrame = colorCinematicTimeLine.keyFramesList[colorCinematicTimeLine.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(colorCinematicTimeLine);

	}

	/**
	 * Builds the UV timeline. Each keyframe holds faces whose slots 3 and 4 per vertex carry u and
	 * v, parsed from a string nested like the vertex string but with two numbers per vertex.
	 */
	private static void generateUVTimeLine(EntityTimeLineManager manager, JsonValue jsonValue) {

		UVCinematicTimeLine uVCinematicTimeLine = new UVCinematicTimeLine();
		uVCinematicTimeLine.keyFramesList = new KeyFrame[jsonValue.size];
		int index = 0;
		for (int i=0; i< jsonValue.size; i++)
		{
			float frameNumber = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.TIME).replace("'", ""));
			// The int cast runs before Math.round, so a time of 12.7 still becomes frame 12.
			KeyFrame keyFrame = new KeyFrame( Math.round((int) frameNumber));
			keyFrame.interPolation = jsonValue.get(i).getString(JSONKeys.INTERPOLATION).replace("'", "").equals(JSONKeys.LINEAR) ? 0 : 1;
			keyFrame.index = index;

			 String uVString [] = Utility.split(jsonValue.get(i).getString(JSONKeys.Mesh.UV) , "],\\[");
			 uVString[0] = uVString[0].replace("[", "");
			 uVString[uVString.length-1] = uVString[uVString.length-1].replace("]", "");
			 keyFrame.faces = new PolygonFace[uVString.length];
			 for (int k = 0; k < uVString.length; k++) {
				 keyFrame.faces[k] = new PolygonFace();
				 String temp [] = Utility.split(uVString[k] , "\\),\\(");
				 temp[0] = temp[0].replace("[", "").replace("(", "");
				 temp[temp.length-1] = temp[temp.length-1].replace("]", "").replace(")", "");
				 
				 // Same five-float stride as vertex faces, so UV and vertex faces line up slot for
				 // slot. Only slots 3 and 4 are written here.
				 keyFrame.faces[k].vertices = new float[temp.length*5];
				 for (int m = 0; m < keyFrame.faces[k].vertices.length; m+=5) {
					 String temp1 [] = Utility.split(temp[m/5] , ",");
					 keyFrame.faces[k].vertices[m+3] = Float.parseFloat(temp1[0]);
					 keyFrame.faces[k].vertices[m+4] = Float.parseFloat(temp1[1]);					    					 
				}
			 }

			uVCinematicTimeLine.keyFramesList[index++] = keyFrame;
		}
		
		// This step needs at least two UV keyframes and is computed before sorting, so it uses
		// JSON order. A first U of 0.25 and a second of 0.5 give -(0.25-0.5) = 0.25.
		manager.uvTimeLineKeyframesDistanceX = -(uVCinematicTimeLine.keyFramesList[0].faces[0].vertices[3] - uVCinematicTimeLine.keyFramesList[1].faces[0].vertices[3]);
		uVCinematicTimeLine.sortKeyFramesList();
		uVCinematicTimeLine.nextKeyFrame = uVCinematicTimeLine.keyFramesList[0];
		uVCinematicTimeLine.maxFrame = uVCinematicTimeLine.keyFramesList[uVCinematicTimeLine.keyFramesList.length -1].frameNumber;
		manager.timeLineList.addElement(uVCinematicTimeLine);

	}
	/**
	 * Builds the action timeline from gameAction entries whose action does not contain
	 * "animation". Each keyframe keeps the first "|"-field, trimmed, as its action and keeps all
	 * the fields as its parameters; "shake|5" gives action "shake" and parameters ["shake","5"].
	 */
	private static void generateActionTimeLine(EntityTimeLineManager manager,JsonValue jsonValue)
	{
		CinematicActionTimeLine animationCinematicTimeLine = new CinematicActionTimeLine();
		KeyFrame actionKeyFrame[] = new KeyFrame[jsonValue.size];

		int index = 0;
		int i = 0;
		for (i=0; i< jsonValue.size; i++)
		{

			String gameAction = jsonValue.get(i).getString(JSONKeys.GameAction.ACTION).replace("'", "");
			if(!gameAction.contains(JSONKeys.GameAction.ANIMATION)){

			
			float frameNumber = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.TIME).replace("'", ""));
			// The parameter array is stored untrimmed, and index 0 repeats the action name.
			String actionParams [] = Utility.split(gameAction, "\\|");

			KeyFrame keyFrame = new KeyFrame( (int) frameNumber);
			keyFrame.index = index;
			keyFrame.action = actionParams[0].trim();

			keyFrame.actionParameters = actionParams;

			actionKeyFrame[index] = keyFrame;
			index++;
			}
		}
		// When every entry is an animation, no action timeline is added.
		if(index == 0)
			return;
		// actionKeyFrame was sized for all entries, so the matched keyframes are copied into an
		// array of exactly index length before sorting.
		animationCinematicTimeLine.keyFramesList = new KeyFrame[index];
		
		
		for (i=0;i<animationCinematicTimeLine.keyFramesList.length;i++) {
			animationCinematicTimeLine.keyFramesList[i] = actionKeyFrame[i];
		}

		animationCinematicTimeLine.sortKeyFramesList();
		animationCinematicTimeLine.nextKeyFrame = animationCinematicTimeLine.keyFramesList[0];
		animationCinematicTimeLine.maxFrame = animationCinematicTimeLine.keyFramesList[animationCinematicTimeLine.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(animationCinematicTimeLine);

	}
	/**
	 * Builds the animation-state timeline from gameAction entries whose action contains
	 * "animation". Each keyframe takes its state, loop count and force flag from the "|"-fields at
	 * the positions in JSONKeys.GameAction.Animation.
	 */
	private static void generateAnimationTimeLine(EntityTimeLineManager manager,JsonValue jsonValue)
	{
		AnimationStateCinematicTimeLine animationCinematicTimeLine = new AnimationStateCinematicTimeLine();
		KeyFrame actionKeyFrame[] = new KeyFrame[jsonValue.size];

		int index = 0;
		int i = 0;
		for (i=0; i< jsonValue.size; i++)
		{
			String gameAction = jsonValue.get(i).getString(JSONKeys.GameAction.ACTION).replace("'", "");
			if(!gameAction.contains(JSONKeys.GameAction.ANIMATION)){
				continue;
			}
			float frameNumber = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.TIME).replace("'", ""));
			String actionParams [] = Utility.split(gameAction, "\\|");
			// The loop count and force fields must be integers and present, or parsing throws.
			int loopCount = Integer.parseInt(actionParams[JSONKeys.GameAction.Animation.LOOP_COUNT].trim());
			int force = Integer.parseInt(actionParams[JSONKeys.GameAction.Animation.FORCE].trim());

			KeyFrame keyFrame = new KeyFrame( (int) frameNumber);
			keyFrame.index = index;
			keyFrame.animationState = actionParams[JSONKeys.GameAction.Animation.STATE].trim();
			// The state name is also stored as a hash, presumably for fast comparison, using the
			// same PlatformService.getHashCode the audio parser applies to sound paths.
			keyFrame.animationCode = PlatformService.getHashCode(keyFrame.animationState);
			keyFrame.loopCount = loopCount;
			// Only the value 1 turns force on. Any other integer leaves it off.
			keyFrame.force = force==1;

			actionKeyFrame[index] = keyFrame;
			index++;
		}
		if(index == 0)
			return;
		animationCinematicTimeLine.keyFramesList = new KeyFrame[index];
		
		
		for (i=0;i<animationCinematicTimeLine.keyFramesList.length;i++) {
			animationCinematicTimeLine.keyFramesList[i] = actionKeyFrame[i];
		}

		animationCinematicTimeLine.sortKeyFramesList();
		animationCinematicTimeLine.nextKeyFrame = animationCinematicTimeLine.keyFramesList[0];
		animationCinematicTimeLine.maxFrame = animationCinematicTimeLine.keyFramesList[animationCinematicTimeLine.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(animationCinematicTimeLine);

	}
	/**
	 * Builds the rotation timeline. Each keyframe stores the JSON rotation minus the entity's
	 * set-up rotation, so a JSON z of 90 with setUpRotation.z of 30 stores 60.
	 */
	private static void generateRotationTimeLine(EntityTimeLineManager manager,JsonValue jsonValue,Entity entityInScene) {

		RotationCinematicTimeLine rotationCinematicTimeLine = new RotationCinematicTimeLine();
		int index = 0;
		rotationCinematicTimeLine.keyFramesList = new KeyFrame[jsonValue.size];
		for (int i=0; i< jsonValue.size; i++)
		{
			float rotationValueX = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Rotation.X).replace("'", ""));
			float rotationValueY = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Rotation.Y).replace("'", ""));
			float rotationValueZ = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Rotation.Z).replace("'", ""));
			
			
			float frameNumber = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.TIME).replace("'", ""));
					
			KeyFrame keyFrame = new KeyFrame( (int) frameNumber);
			String interPolation=jsonValue.get(i).getString(JSONKeys.INTERPOLATION).replace("'", "");
			if(interPolation.equals(JSONKeys.LINEAR)){
				keyFrame.interPolation = 0;
			}
			else if(interPolation.equals(JSONKeys.BEZIER)){
				keyFrame.interPolation = 2;
			}
			else{
				keyFrame.interPolation = 1;
			}
			keyFrame.index = index;
			keyFrame.x = rotationValueX - entityInScene.setUpRotation.x;
			keyFrame.y = rotationValueY - entityInScene.setUpRotation.y;
			keyFrame.z = rotationValueZ - entityInScene.setUpRotation.z;
			
			
			// Unlike location and scale, rotation keeps a single handle row and reads it only from
			// key "2" of bezier_handles.
			if(jsonValue.get(i).get("bezier_handles")!= null){
				keyFrame.bezierHandles = new float[1][4];
				for(int k=0;k<=0;k++){

					keyFrame.bezierHandles[k][0] = Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(2+"").getString(JSONKeys.BEZIER_HANDLE_LEFT_X_FRAMETIME).replace("'",""));
					keyFrame.bezierHandles[k][1] = Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(2+"").getString(JSONKeys.BEZIER_HANDLE_LEFT_Y_VALUE).replace("'", ""));;
					keyFrame.bezierHandles[k][2] = Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(2+"").getString(JSONKeys.BEZIER_HANDLE_RIGHT_X_FRAMETIME).replace("'", ""));
					keyFrame.bezierHandles[k][3] = Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(2+"").getString(JSONKeys.BEZIER_HANDLE_RIGHT_Y_VALUE).replace("'", ""));
				}
			}

			rotationCinematicTimeLine.keyFramesList[index++] = keyFrame;
		}
		rotationCinematicTimeLine.sortKeyFramesList();
		rotationCinematicTimeLine.nextKeyFrame = rotationCinematicTimeLine.keyFramesList[0];
		rotationCinematicTimeLine.maxFrame = rotationCinematicTimeLine.keyFramesList[rotationCinematicTimeLine.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(rotationCinematicTimeLine);

	}

	/**
	 * Builds the location timeline with positions stored exactly as given, not made relative to
	 * the entity. Interpolation and bezier handles are handled as in the scale parser.
	 */
	private static void generateLocationTimeLine(EntityTimeLineManager manager,JsonValue jsonValue) {
		LocationCinematicTimeLine locationCinematicTimeLine = new LocationCinematicTimeLine();
		locationCinematicTimeLine.keyFramesList = new KeyFrame[jsonValue.size];
		int index = 0;
		for (int i=0; i< jsonValue.size; i++)
		{
			
			float locationValueX = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Location.X).replace("'", ""));
			float locationValueY = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Location.Y).replace("'", ""));
			float locationValueZ = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Location.Z).replace("'", ""));

			float frameNumber = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.TIME).replace("'", ""));

			KeyFrame keyFrame = new KeyFrame((int) frameNumber);
			String interPolation=jsonValue.get(i).getString(JSONKeys.INTERPOLATION).replace("'", "");
			if(interPolation.equals(JSONKeys.LINEAR)){
				keyFrame.interPolation = 0;
			}
			else if(interPolation.equals(JSONKeys.BEZIER)){
				keyFrame.interPolation = 2;
			}
			else{
				keyFrame.interPolation = 1;
			}
			keyFrame.index = index;
			keyFrame.x = locationValueX;
			keyFrame.y = locationValueY;
			keyFrame.z = locationValueZ;

			if(jsonValue.get(i).get("bezier_handles")!= null){
				keyFrame.bezierHandles = new float[2][4];
				for(int k=0;k<=1;k++){
					if(jsonValue.get(i).get("bezier_handles").get(k+"") != null){
						keyFrame.bezierHandles[k][0] =Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_LEFT_X_FRAMETIME).replace("'",""));
						keyFrame.bezierHandles[k][1] = Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_LEFT_Y_VALUE).replace("'", ""));;
						keyFrame.bezierHandles[k][2] =Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_RIGHT_X_FRAMETIME).replace("'", ""));
						keyFrame.bezierHandles[k][3] = Float.parseFloat(jsonValue.get(i).get("bezier_handles").get(k+"").getString(JSONKeys.BEZIER_HANDLE_RIGHT_Y_VALUE).replace("'", ""));
					}
				}
			}
			

			locationCinematicTimeLine.keyFramesList[index++] = keyFrame;
		}

		locationCinematicTimeLine.sortKeyFramesList();
		locationCinematicTimeLine.nextKeyFrame = locationCinematicTimeLine.keyFramesList[0];
		locationCinematicTimeLine.maxFrame = locationCinematicTimeLine.keyFramesList[locationCinematicTimeLine.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(locationCinematicTimeLine);
	}

	/**
	 * Builds the audio timeline. Each keyframe records an action string and, when both path and
	 * name are given, the sound it refers to.
	 */
	private static void generateAudioTimeLine(EntityTimeLineManager manager, JsonValue jsonValue,Entity entityInScene) {
		AudioCinematicTimeline audioCinematicTimeline = new AudioCinematicTimeline();
		audioCinematicTimeline.keyFramesList = new KeyFrame[jsonValue.size];
		for (int i=0; i< jsonValue.size; i++)
		{
			String soundAction = jsonValue.get(i).getString(JSONKeys.Audio.ACTION).replace("'", "");
			
			// As in the other sections, the time string is stripped of quotes before parsing.
			float frameNumber = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.TIME).replace("'", ""));

			KeyFrame keyFrame = new KeyFrame((int) frameNumber);
			// Index follows JSON position directly, because every entry becomes a keyframe.
			keyFrame.index = i;
			keyFrame.soundToPlay = new DictionaryKeyValue<>();
			// Without both path and name, only soundAction is recorded, and soundToPlay stays an
			// empty dictionary.
			if(jsonValue.get(i).has(JSONKeys.Audio.PATH) && jsonValue.get(i).has(JSONKeys.Audio.NAME) ){

				// Backslashes become forward slashes before hashing, so a path written with either
				// separator maps to the same sound ID.
				String soundPath = jsonValue.get(i).getString(JSONKeys.Audio.PATH).replace("'", "").replace("\\",  "/");
				String soundName = jsonValue.get(i).getString(JSONKeys.Audio.NAME).replace("'", "");
				
				int soundPathID = PlatformService.getHashCode(soundPath);

				// For any action other than "stop", the sound is registered and stored under its
				// name, and loop count, volume, pitch and pan become required fields.
				if(!soundAction.equals("stop")){
					SoundManager.add(soundPathID, soundPath);
					keyFrame.soundToPlay.put(soundName,SoundManager.getSoundFromItsID(soundPathID));

					keyFrame.soundLoopCount = Integer.parseInt(jsonValue.get(i).getString(JSONKeys.Audio.LOOPCOUNT).replace("'", ""));
					keyFrame.volume = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Audio.VOLUME).replace("'", ""));
					keyFrame.pitch = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Audio.PITCH).replace("'", ""));
					keyFrame.pan = Float.parseFloat(jsonValue.get(i).getString(JSONKeys.Audio.PAN).replace("'", ""));
				}


				// Name and hash are kept for "stop" as well, so a stop keyframe can identify the
				// sound it refers to.
				keyFrame.soundName=soundName;
				keyFrame.soundHash=soundPathID;
			}

			keyFrame.soundAction=soundAction;

			audioCinematicTimeline.keyFramesList[i] = keyFrame;
		}

		audioCinematicTimeline.sortKeyFramesList();
		audioCinematicTimeline.nextKeyFrame = audioCinematicTimeline.keyFramesList[0];
		audioCinematicTimeline.maxFrame = audioCinematicTimeline.keyFramesList[audioCinematicTimeline.keyFramesList.length - 1].frameNumber;
		manager.timeLineList.addElement(audioCinematicTimeline);
	}

	public static void _deallocateStatic()
	{

	}


	/**
	 * Releases every timeline, then the cinematic and the actor, and nulls all three references.
	 * Because it also deallocates the cinematic and actor, it should run only when neither is
	 * still in use elsewhere.
	 */
	public void _deallocateClass() {
		if(timeLineList!=null){
			for (int i = 0; i < timeLineList.size(); i++) {
				if(timeLineList.elementAt(i)!=null)
					timeLineList.elementAt(i)._deallocateClass();
			}
			timeLineList.removeAllElements();
		}
		timeLineList=null;

		if(cinematic!=null)
			cinematic._deallocateClass();
		cinematic=null;

		if(actor!=null)
			actor._deallocateClass();
		actor=null;

	}
	/**
	 * Plays one tick. It applies each timeline whose type is not in timeLineTypesToSkip at the
	 * current frame, then advances currentFrame. It reads actor and cinematic, so setEntity must
	 * have been called.
	 */
	public  void update(CinematicTimeLine.TimeLineType...timeLineTypesToSkip){

		// Nothing happens when playback is already past the end in its direction or is paused.
		// Only forward overshoot is clamped back to the last frame.
		if((direction==1 && currentFrame> maximumNumberOfFrames)||
				(direction==-1 && currentFrame < 0 )||
				direction == 0)
		{
			if(currentFrame> maximumNumberOfFrames)
				currentFrame = maximumNumberOfFrames;
			return;
		}
		
		for (int timeLineIndex = 0; timeLineIndex < timeLineList.size(); timeLineIndex++) {
			CinematicTimeLine timeLine=timeLineList.elementAt(timeLineIndex);
			boolean applyTimeline=true;
			for (CinematicTimeLine.TimeLineType type : timeLineTypesToSkip) {
				if(timeLine.timeLineType==type)
				{
					applyTimeline=false;
					break;
				}
			}

			if(applyTimeline){
				// Each timeline gets the integer frame, so every fractional frame between 10 and
				// 10.99 is seen as frame 10. Only a true result causes apply and the actor
				// callback.
				boolean tlToBeApplied = timeLine.changeToNextFrameAndCheckForTimelineEnd((int)currentFrame, direction, cinematic, actor);
				if(tlToBeApplied)
				{
					DebugScreenDisplay.addCinematicStat(actor.name + " | "+cinematic.name + " | "+timeLine.timeLineType.name(), (int) currentFrame);
					timeLine.apply(actor ,(int)currentFrame);
					actor.onCinematicTimeLineApplied(timeLine , currentFrame , cinematic);
				}
			}
		}

		// For example, frame 10 with direction 1, playSpeedScale 2 and deltaTime 0.5 moves to 11.
		// With direction -1 the same tick gives 9.
		currentFrame = currentFrame + (direction)*playSpeedScale*actor.deltaTime;
		
		// Reaching or passing the end in the current direction reports the finish once and returns
		// early, skipping the clamps below for this tick.
		if(!isFinished && ((direction == 1 && currentFrame >= maximumNumberOfFrames) || (direction == -1 && currentFrame <= 0))) {
			isFinished = true;
			cinematic.onActorTimeLineFinish(actor, this);
			return;
		}
		
		// Keeps the frame within 0 to maximumNumberOfFrames for the next tick.
		if(currentFrame > maximumNumberOfFrames)
			currentFrame = maximumNumberOfFrames;
		if(currentFrame < 0)
			currentFrame = 0;
		// The comparison is exact, so it fires only when the frame lands precisely on frameLimit,
		// such as after one of the clamps above.
		if(currentFrame == frameLimit && frameLimitSet) {
			direction = 1;
			frameLimitSet = false;
			frameLimit = -1;
		}
	}

	/**
	 * Must be called before update, because update reads the actor's deltaTime and name.
	 */
	public void setEntity(Entity actor) {
		this.actor=actor;
	}

	/**
	 * Takes the largest maxFrame that the timelines already hold. With an empty list the result is
	 * Integer.MIN_VALUE.
	 */
	public  void calculateMaxFrame(){
		int maxFrame=Integer.MIN_VALUE;
		for (int i = 0; i < timeLineList.size(); i++) {

			if(maxFrame<timeLineList.elementAt(i).maxFrame)
				maxFrame=timeLineList.elementAt(i).maxFrame;
		}
		maximumNumberOfFrames=maxFrame;
	}
	/**
	 * Unlike calculateMaxFrame, it first refreshes each timeline's maxFrame from its last
	 * keyframe, so it should be used after keyframes are changed. Each timeline must still hold at
	 * least one keyframe.
	 */
	public void recalculateMaxFrame(){
		int maxFrame=Integer.MIN_VALUE;
		for (int i = 0; i < timeLineList.size(); i++) {
			CinematicTimeLine timeLine = timeLineList.elementAt(i);
			timeLine.maxFrame = timeLine.keyFramesList[timeLine.keyFramesList.length-1].frameNumber;
			if(maxFrame<timeLineList.elementAt(i).maxFrame)
				maxFrame=timeLineList.elementAt(i).maxFrame;
		}
		maximumNumberOfFrames = maxFrame;
	}

	/**
	 * Starts a new run from just outside the range in the current direction: -1 going forward, or
	 * one past the last frame going backward. Each timeline is reset with that direction, and the
	 * finish callback is allowed to fire again.
	 */
	public void reset(){
		isFinished = false;// Important : Do not remove
		currentFrame = -1;
		if (direction == -1) currentFrame = maximumNumberOfFrames + 1; // Reverse timeline
		for (int i = 0; i < timeLineList.size(); i++) {
			timeLineList.elementAt(i).reset(direction);
		}
	}
	/**
	 * Flips the direction and tells each timeline to reverse. currentFrame and isFinished are left
	 * unchanged, so playback resumes backward from where it is.
	 */
	public void reverse() {

		direction = -direction;
		for (int i = 0; i < timeLineList.size(); i++) {

			timeLineList.elementAt(i).reverse();
		}
	}
	public int getUID(){
		return UID;
	}
	/**
	 * Only the position changes here. The timelines' own state and isFinished are not updated.
	 */
	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}
}
