/*
 * Static helpers shared across the game, grouped loosely into array resizing, degree-based
 * trigonometry and angle stepping, 2D polygon and segment geometry, string parsing into numbers,
 * dictionaries and button actions, screen-to-world coordinate conversion, and a few engine glue
 * routines for Spine attachments, UI-thread dispatch and generating animation constants. The class
 * keeps no mutable fields; the coordinate helpers read live global state from GameManager,
 * CameraController and PolygonMap, so their results change with the camera. Many helpers build on
 * each other: parseVector and parseDictionary go through splitCustom, arrangeInOrder walks edges
 * via getInitialEdge and getMatchingEdge, the rotation helpers feed the coordinate and
 * vertex-rotation code, and lerpToZero and smoothstep reuse lerp and clamp.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.buttonAction.ButtonAction;
import com.taltavik.newgameproject.menu.buttons.GUIButtonAbstract;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

/**
 * Holds only static methods and one constant, so callers use it without creating an instance.
 */
public class Utility {
	private static final float SHADOW_DISTANCE_THRESHOLD = 300;

	public static String[] getReverseArray(String[] arr) {
		String[] result = new String[arr.length];
		int j = 0;
		// Reads the source from its last element to its first while writing the result from the
		// front, so {"a","b","c"} becomes {"c","b","a"}; an empty array returns an empty array.
		for (int i = (result.length - 1); i >= 0 && i < arr.length; i--) {
			result[j] = arr[i];
			j++;
		}
		return result;
	}


	public static boolean isCountryIndia() {
		return Game.isCountryIndia;
	}



	/**
	 * Each stretchArray overload allocates a longer array and copies the old elements to the
	 * front, leaving the added slots at the type's default (null, 0 or false); for example a
	 * length-3 int array stretched by 2 becomes {a,b,c,0,0}.
	 */
	public static Bitmap[][] stretchArray(Bitmap[][] arr, int newAdditionelElements) {
		Bitmap[][] toReturn;

		int newLength = arr.length + newAdditionelElements;

		// Only the outer array is new; System.arraycopy copies row references, so the inner Bitmap
		// arrays are shared with the original.
		toReturn = new Bitmap[newLength][];

		System.arraycopy(arr,0, toReturn,0, arr.length);

		return toReturn;
	}

	public static Point[] stretchArray(Point[] arr, int newAdditionelElements) {
		Point[] toReturn;

		int newLength = arr.length + newAdditionelElements;

		toReturn = new Point[newLength];

		System.arraycopy(arr,0, toReturn,0, arr.length);

		return toReturn;
	}

	public static Object[] stretchArray(Object[] arr, int newAdditionelElements) {
		Object[] toReturn;

		int newLength = arr.length + newAdditionelElements;

		toReturn = new Object[newLength];

		System.arraycopy(arr,0, toReturn,0, arr.length);

		return toReturn;
	}

	public static Entity[] stretchArray(Entity[] arr,int newAdditionalElements) {
		Entity[] toReturn;

		int newLength = arr.length + newAdditionalElements;

		toReturn = new Entity[newLength];

		System.arraycopy(arr, 0, toReturn, 0, arr.length);

		return toReturn;
	}

	/**
	 * A positive count grows the array with nulls at the end; a negative count shrinks it, and the
	 * flag picks which end is kept.
	 */
	public static Object[] alterArray(Object[] arr, int newAdditionelElements, boolean useStartAsOldSource) {
		Object[] toReturn;

		int newLength = arr.length + newAdditionelElements;

		toReturn = new Object[newLength];
		
		// The count is made positive here because it is reused below as the start offset in the
		// source when the tail is kept.
		if(newAdditionelElements<0) newAdditionelElements=-newAdditionelElements;
		
		// With useStartAsOldSource true the first elements survive; with it false and a negative
		// count the leading ones are dropped, e.g. length 5 with -2 gives a length-3 array holding
		// arr[2], arr[3], arr[4].
		if (useStartAsOldSource) System.arraycopy(arr,0, toReturn,0, Math.min(newLength, arr.length));
		else System.arraycopy(arr,newAdditionelElements, toReturn,0, Math.min(newLength, arr.length));

		return toReturn;
	}

	/**
	 * As with the Bitmap overload, the new outer array shares its int rows with the original; only
	 * the references are copied.
	 */
	public static int[][] stretchArray(int[][] arr, int newAdditionelElements) {
		int[][] toReturn;

		int newLength = arr.length + newAdditionelElements;

		toReturn = new int[newLength][];

		System.arraycopy(arr,0, toReturn,0, arr.length);

		return toReturn;
	}

	public static int[] stretchArray(int[] arr, int newAdditionelElements) {
		int[] toReturn;

		int newLength = arr.length + newAdditionelElements;

		toReturn = new int[newLength];

		System.arraycopy(arr,0, toReturn,0, arr.length);

		return toReturn;
	}

	public static boolean[] stretchArray(boolean[] arr, int newAdditionelElements) {
		boolean[] toReturn;

		int newLength = arr.length + newAdditionelElements;

		toReturn = new boolean[newLength];

		System.arraycopy(arr,0, toReturn,0, arr.length);

		return toReturn;
	}

	public static SpriteFrame[][] stretchArray(SpriteFrame[][] arr, int newAdditionelElements) {
		SpriteFrame[][] toReturn;

		int newLength = arr.length + newAdditionelElements;

		toReturn = new SpriteFrame[newLength][];

		System.arraycopy(arr, 0, toReturn, 0, arr.length);

		return toReturn;
	}

	public static boolean isElementInArray(int[] array, int checkFor)
	{
		for(int i = 0; i<array.length; i++)
		{
			if(array[i] == checkFor)
				return true;
		}
		return false;
	}

	/**
	 * Moves a one step of fraction t toward zero and snaps the result to exactly zero once its
	 * magnitude falls below 0.3, so a decaying value settles instead of shrinking forever; with
	 * a=1 and t=0.8 the result 0.2 becomes 0.
	 */
	public static float lerpToZero(float a, float t) {
		float value = lerp(a, 0, t);
		if (Math.abs(value) < 0.3f) return 0;
		else return value;
	}
	
	public static float smoothstep(float min, float max, float x) {
		// clamp takes (low, high, value), so x is first mapped to its fraction between min and max
		// and then limited to [0, 1]; the cubic 3t^2 - 2t^3 then gives 0.5 at the midpoint and a
		// flat slope at both ends.
		float x2 = clamp(0, 1, (x-min) / (max-min) );
		return x2 * x2 * (3 - 2*x2);
	}
	
	public static float smoothstep2(float min, float max, float x) {
		float x2 = clamp(0, 1, (x-min) / (max-min) );
		// Uses the quintic 6t^5 - 15t^4 + 10t^3, which like smoothstep maps 0 to 0, 1 to 1 and 0.5
		// to 0.5, but also has zero second derivative at both ends.
		return x2 * x2 * x2 * (x2 * (6*x2 - 15) + 10);
	}

	/**
	 * The trig helpers here take and return degrees, converting through Math.toRadians and
	 * Math.toDegrees.
	 */
	public static float getSin(float angle) {
		return (float) Math.sin(Math.toRadians(angle));
	}

	public static float getCos(float angle) {
		return (float) Math.cos(Math.toRadians(angle));
	}

	public static float getTan(float angle) {
		return (float) Math.tan(Math.toRadians(angle));
	}

	public static float getInverseTan(float value) {
		return (float) Math.toDegrees(Math.atan(value));
	}

	/**
	 * Takes x before y, the reverse of Math.atan2's argument order; the result is in degrees in
	 * [-180, 180].
	 */
	public static float getInverseTan(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y, x));
	}

	/**
	 * Integer arithmetic multiplies before dividing and truncates, so percent(7, 50) is 3; a large
	 * value times the percentage can overflow int.
	 */
	public static int percent(int value, int percentage) {
		return value * percentage / 100;
	}

	/**
	 * Even-odd ray casting: it counts how many polygon edges a horizontal ray from (x, y) toward
	 * +x crosses, and an odd count means inside. polySides holds one {x, y} pair per vertex;
	 * returnInside false returns the opposite answer.
	 */
	public static boolean isPointInsidePolygon(float x, float y, float[][] polySides, boolean returnInside) {
		boolean inside = false;
		int N = polySides.length;
		// j trails i by one, starting at the last vertex, so every edge including the closing edge
		// from the last vertex to the first is tested exactly once.
		for (int i = 0, j = N - 1; i < N; j = i++) {
			float xi = polySides[i][0];
			float yi = polySides[i][1];
			float xj = polySides[j][0];
			float yj = polySides[j][1];

			// The half-open test (one end <= y, the other > y) counts a vertex the ray passes
			// through only once, and it is never true for a horizontal edge, so the division by
			// (yj - yi) below never sees zero.
			boolean intersect = ((yi <= y) && (y < yj)) || ((yj <= y) && (y < yi));
			// Computes the x where the edge crosses height y; the crossing counts only if it lies
			// to the right of the point.
			if (intersect && (x < ((xj - xi) * (y - yi) / (yj - yi) + xi))) {
				inside = !inside;
			}
		}

		if (returnInside) return inside;
		else return !inside;
	}

	/**
	 * Same even-odd crossing test as the array overload, reading vertices from Point objects and
	 * always returning true for inside.
	 */
	public static boolean isPointInsidePolygon(float x, float y, Point[] vertices) {
		boolean inside = false;
		int N = vertices.length;
		for (int i = 0, j = N - 1; i < N; j = i++) {
			float xi = vertices[i].x;
			float yi = vertices[i].y;
			float xj = vertices[j].x;
			float yj = vertices[j].y;

			boolean intersect = ((yi <= y) && (y < yj)) || ((yj <= y) && (y < yi));
			if (intersect && (x < ((xj - xi) * (y - yi) / (yj - yi) + xi))) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * Returns the midpoint of points[0] and points[1] only; any further elements are ignored and
	 * fewer than two throws.
	 */
	public static Point mean(Point[] points) {
		return new Point(mean(points[0].x, points[1].x), mean(points[0].y, points[1].y));
	}

	/**
	 * Tests against the polygon shifted by the given translation without allocating a moved copy,
	 * so local-space vertices can be checked against a world-space point.
	 */
	public static boolean isPointInsidePolygon(float x, float y, Point[] vertices, float xTranslation, float yTranslation) {
		boolean inside = false;
		int N = vertices.length;
		for (int i = 0, j = N - 1; i < N; j = i++) {
			float yi = (vertices[i].y + yTranslation);
			float yj = (vertices[j].y + yTranslation);
			float xi = (vertices[i].x + xTranslation);
			float xj = (vertices[j].x + xTranslation);

			boolean intersect = ((yi <= y) && (y < yj)) || ((yj <= y) && (y < yi));
			if (intersect && (x < ((xj - xi) * (y - yi) / (yj - yi) + xi))) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * Returns the x of p rotated about o by angle degrees; with the y formula below, rotating (1,
	 * 0) about the origin by 90 gives (0, -1), which points up in y-down screen coordinates.
	 */
	public static float getRotatedPointX(float oX, float oY, float pX, float pY, float angle) {
		return oX + (pX - oX) * getCos(angle) + (pY - oY) * getSin(angle);
	}

	public static float getRotatedPointY(float oX, float oY, float pX, float pY, float angle) {
		return (oY - ((pX - oX) * getSin(angle)) + ((pY - oY) * getCos(angle)));
	}

	/**
	 * Scales the offset from o on each axis before rotating it, so a point can be transformed by
	 * scale and rotation around a pivot in one call.
	 */
	public static float getRotatedScaledPointX(float oX, float oY, float pX, float pY, float angle, float scaleX, float scaleY) {
		return (oX + ((pX - oX) * scaleX * getCos(angle)) + ((pY - oY)* scaleY * getSin(angle)));
	}

	public static float getRotatedScaledPointY(float oX, float oY, float pX, float pY, float angle, float scaleX, float scaleY) {
		return (oY - ((pX - oX) * scaleX * getSin(angle)) + ((pY - oY) * scaleY * getCos(angle)));
	}

	/**
	 * Works out the angle by quadrant instead of atan2 and then returns 360 minus it, so angles
	 * grow in the upward-on-screen direction: an offset of (1, -1) lands in quadrant 4, gives 315
	 * here and is returned as 45; (1, 1) is returned as 315.
	 */
	public static double getAngleOfLineWithHorizontal_Math(Point oP, Point p) {
		Point secondLine = new Point(p.x - oP.x, p.y - oP.y);

		int quad = 1;
		float ang = 90.0f;

		if ((secondLine.x < 0) && (secondLine.y >= 0))
			quad = 2;
		else if (secondLine.x < 0 && secondLine.y < 0)
			quad = 3;
		else if (secondLine.x >= 0 && secondLine.y < 0)
			quad = 4;

		// This is the squared length; coincident points return 0 before any division happens.
		float length = secondLine.x * secondLine.x + secondLine.y * secondLine.y;
		if (length == 0)
			return 0;
		float distance = 1.0f / (float) Math.sqrt(length);
		secondLine.x *= distance;
		secondLine.y *= distance;
		// Normalising keeps the y/x ratio unchanged, so atan of its absolute value gives the angle
		// measured from the x axis within the quadrant; a vertical line (x exactly 0) is taken as
		// 90.
		if (secondLine.x == 0 || Float.isNaN(distance))
			ang = 90.0f;
		else
			ang = (float) Math.toDegrees((float) Math.atan(Math.abs(secondLine.y / secondLine.x)));

		// Converts the within-quadrant angle into a full 0 to 360 angle measured counterclockwise
		// in math axes.
		if (quad == 2)
			ang = 180.0f - ang;
		else if (quad == 3)
			ang = 180.0f + ang;
		else if (quad == 4)
			ang = 360.0f - ang;

		return (360.0f - ang);
	}


	/**
	 * Negates the atan2 angle of the offset so that upward on a y-down screen is positive; (1, -1)
	 * gives 45 and (1, 1) gives -45, matching getAngleOfLineWithHorizontal_Math modulo 360.
	 */
	public static double getAngleOfLineWithHorizontal(Point oP, Point p) {
		double angle = getInverseTan(p.x - oP.x, p.y - oP.y);
		angle = -angle;
		return angle;
	}

	public static double getAngleOfLineWithHorizontal(float oX, float oY, float pX, float pY) {
		double angle = getInverseTan(pX - oX, pY - oY);
		angle = -angle;
		return angle;
	}

	public static float degreeToRadian(float degree) {
		return (float) (degree * Math.PI / 180);
	}

	public static float radianToDegree(float degree) {
		return (float) (degree * 180 / Math.PI);
	}

	/**
	 * Splits on a literal separator, not a regular expression, and keeps empty pieces: "a,,b,"
	 * with "," gives {"a", "", "b", ""}. A null input is treated as empty and yields {""}.
	 */
	public static String[] splitCustom(String original, String seperator) {
		ArrayList nodes = new ArrayList();
		String str = original;
		if (original == null) str = "";

		// Each pass cuts off the text before the next separator and continues on the remainder, so
		// the piece after the last separator is added once the loop ends.
		int index = str.indexOf(seperator);
		while (index != -1) {
			nodes.addElement(str.substring(0, index));
			str = str.substring(index + seperator.length());

			index = str.indexOf(seperator);
		}
		nodes.addElement(str);
		String[] result = new String[nodes.size()];
		for (int loop = 0; loop < nodes.size(); loop++)
			result[loop] = (String) nodes.elementAt(loop);
		return result;
	}

	/**
	 * Delegates to String.split, so delim is a regular expression and trailing empty strings are
	 * dropped: "a,,b," gives {"a", "", "b"}, unlike splitCustom.
	 */
	public static String[] split(String str, String delim) {
		return str.split(delim);
	}

	/**
	 * Literal-delimiter split that appends its pieces into the caller's list; anything already in
	 * nodes is included at the front of the returned array.
	 */
	public static String[] split(String str, String delim, ArrayList nodes) {
		String sTemp;

		int index = str.indexOf(delim);
		while (index != -1) {
			nodes.addElement(str.substring(0, index));
			str = str.substring(index + delim.length());
			index = str.indexOf(delim);
		}
		nodes.addElement(str);
		int count = nodes.size();
		String[] splitted = new String[count];
		for (int i = 0; i < count; i++) {
			sTemp = (String) nodes.elementAt(i);
			splitted[i] = sTemp;
		}
		return splitted;
	}

	/**
	 * Integer.parseInt is applied without trimming, so a piece with spaces or a non-numeric piece
	 * throws NumberFormatException.
	 */
	public static int[] parseInt(String[] source) {
		int[] target = new int[source.length];
		for (int len = 0; len < source.length; len++)
			target[len] = Integer.parseInt(source[len]);
		return target;
	}


	public static Point getRandomPointInScreen() {

		// Picks a point inside the current camera rectangle, truncating its bounds to ints before
		// asking PlatformService for random values.
		int x = PlatformService.nextInt((int) CameraController.getCameraRectX(), (int) CameraController.getCameraRectRight());
		int y = PlatformService.nextInt((int) CameraController.getCameraRectY(), (int) CameraController.getCameraRectBottom());

		return new Point(x, y);
	}

	public static com.badlogic.gdx.math.Vector2 add(com.badlogic.gdx.math.Vector2 v1, com.badlogic.gdx.math.Vector2 v2) {
		return new com.badlogic.gdx.math.Vector2(v1.x + v2.x, v1.y + v2.y);
	}

	public static com.badlogic.gdx.math.Vector2 sub(com.badlogic.gdx.math.Vector2 v1, com.badlogic.gdx.math.Vector2 v2) {
		return new com.badlogic.gdx.math.Vector2(v1.x - v2.x, v1.y - v2.y);
	}

	public static com.badlogic.gdx.math.Vector2 mul(com.badlogic.gdx.math.Vector2 v1, float factor) {
		return new com.badlogic.gdx.math.Vector2(v1.x * factor, v1.y * factor);
	}

	public static float[] add(float[] v1, float[] v2) {
		// The result has v1's length and v2 must be at least that long; elements are summed
		// pairwise.
		float[] v3 = new float[v1.length];
		for (int i = 0; i < v3.length; i++)
			v3[i] = v1[i] + v2[i];
		return v3;
	}

	public static float[] parseVector(String strVector) // string must be comma
	// separated
	{
		// Strips round and square brackets so inputs such as "(1, 2)" or "[1,2]" parse the same.
		strVector = strVector.replace("(", "");
		strVector = strVector.replace(")", "");
		strVector = strVector.replace("[", "");
		strVector = strVector.replace("]", "");

		String[] split = splitCustom(strVector, ",");
		float[] vector = new float[split.length];
		for (int i = 0; i < vector.length; i++) {
			// Blank entries stay at the array's default 0 instead of throwing, so "(1, 2,)" gives
			// {1, 2, 0}.
			if (!split[i].trim().equalsIgnoreCase("")) vector[i] = Float.parseFloat(split[i].trim());
		}
		return vector;
	}

	public static float[][] parseVectors(String[] strVectors) // string must be
	// comma separated
	{
		// Each string is parsed independently by parseVector, so rows can differ in length.
		float[][] vectors = new float[strVectors.length][];
		for (int i = 0; i < vectors.length; i++) {
			vectors[i] = parseVector(strVectors[i]);
		}
		return vectors;
	}

	/**
	 * Splits each entry on the separator and keeps it only when it yields exactly two pieces; keys
	 * and values are trimmed, and entries with no separator or more than one are skipped.
	 */
	public static DictionaryKeyValue<String, String> parseDictionary(String[] vector, String seperator)
	{
		DictionaryKeyValue<String, String> dic = new DictionaryKeyValue<>();
		for (int i = 0; i < vector.length; i++) {
			String[] split = Utility.splitCustom(vector[i], seperator);
			if (split.length == 2) {
				dic.put(split[0].trim(), split[1].trim());
			}
		}

		return dic;
	}

	/**
	 * Same as parseInt above: no trimming, and a non-numeric entry throws NumberFormatException.
	 */
	public static int[] typeCastAsInteger(String[] split) {
		int[] v = new int[split.length];
		for (int i = 0; i < v.length; i++) {
			v[i] = Integer.parseInt(split[i]);
		}
		return v;
	}

	/**
	 * Walks an open chain of edges (each row of lines holds two vertex indices stored as floats)
	 * from one end to the other and returns both the reordered vertices under "verts" and their
	 * original indices under "indices".
	 */
	public static DictionaryKeyValue<Object, Object> arrangeInOrder2(float[][] vertices, float[][] lines) {
		int[] indices = new int[vertices.length];
		float[][] newVertices = new float[vertices.length][2];
		float[][] linesCopy = new float[lines.length][2];
		// Each row is copied, so marking an edge with -99 below leaves the caller's lines as they
		// were.
		for (int i = 0; i < lines.length; i++) linesCopy[i] = lines[i].clone();

		// getInitialEdge returns the first two vertex indices that touch exactly one edge, which
		// are the two ends of an open chain.
		int[] initialEdge = getInitialEdge(linesCopy);
		int currentIndex = initialEdge[1];
		// Starts from whichever end vertex has the smaller x, so the ordering runs left to right
		// when the ends differ in x.
		if (vertices[initialEdge[0]][0] < vertices[initialEdge[1]][0]) currentIndex = initialEdge[0];

		// Example: lines {{2,0},{0,1}} have ends 1 and 2; starting at 2, edge {2,0} leads to 0,
		// then edge {0,1} leads to 1, and no unused edge remains, so the order is 2, 0, 1.
		for (int i = 0; i < vertices.length; i++) {
			newVertices[i] = vertices[currentIndex];
			indices[i] = currentIndex;
			float[] matchingEdge = getMatchingEdge(linesCopy, currentIndex);
			if (matchingEdge == null) break;
			currentIndex = (int) ((matchingEdge[0] == currentIndex) ? matchingEdge[1] : matchingEdge[0]);
			// Setting the first index to -99 marks the edge as used, so getMatchingEdge skips it
			// and the walk never goes back along it.
			matchingEdge[0] = -99;
		}
		DictionaryKeyValue<Object, Object> map = new DictionaryKeyValue<>();
		map.put("verts", newVertices);
		map.put("indices",indices);

		return map;
	}

	/**
	 * Same walk as arrangeInOrder2, returning only the reordered vertex rows, which are the
	 * caller's own row arrays rather than copies.
	 */
	public static float[][] arrangeInOrder(float[][] vertices, float[][] lines) {
		float[][] newVertices = new float[vertices.length][2];
		float[][] linesCopy = new float[lines.length][2];
		// Each row is copied, so marking an edge with -99 below leaves the caller's lines as they
		// were.
		for (int i = 0; i < lines.length; i++) linesCopy[i] = lines[i].clone();

		int[] initialEdge = getInitialEdge(linesCopy);
		int currentIndex = initialEdge[1];
		if (vertices[initialEdge[0]][0] < vertices[initialEdge[1]][0]) currentIndex = initialEdge[0];

		for (int i = 0; i < vertices.length; i++) {
			newVertices[i] = vertices[currentIndex];
			float[] matchingEdge = getMatchingEdge(linesCopy, currentIndex);
			if (matchingEdge == null) break;
			currentIndex = (int) ((matchingEdge[0] == currentIndex) ? matchingEdge[1] : matchingEdge[0]);
			matchingEdge[0] = -99;
		}

		return newVertices;
	}

	/**
	 * Returns the first edge row that still touches vertex and is not marked used, or null when
	 * none is left, which ends the walk in the ordering methods.
	 */
	public static float[] getMatchingEdge(float[][] edges, int vertex) {
		for (int i = 0; i < edges.length; i++) {
			if ((edges[i][0] == vertex || edges[i][1] == vertex) && edges[i][0] != -99) return edges[i];
		}
		return null;
	}

	/**
	 * Looks for vertex indices that appear in exactly one edge; if fewer than two are found, the
	 * unfilled slots stay 0, so a closed loop gives {0, 0}.
	 */
	public static int[] getInitialEdge(float[][] array) {
		int i2 = 0;
		int[] res = new int[2];
		// The bound is inclusive because a chain of E edges has E + 1 vertices, numbered 0 to E.
		for (int ii = 0; ii <= array.length; ii++) {
			int c = 0;
			for (int i = 0; i < array.length; i++) {
				if (array[i][0] == ii || array[i][1] == ii) {
					c++;
					// Counting stops at two, since any vertex with more than one edge cannot be an
					// end.
					if (c > 1) break;
				}
			}
			if (c == 1) {
				res[i2++] = ii;
				if (i2 == 2) return res;
			}
		}
		return res;
	}

	public static float getDistanceBetweenTwoPoints(Point p1, Point p2) {
		return getDistanceBetweenTwoPoints(p1.x, p1.y, p2.x, p2.y);
	}

	public static float getDistanceBetweenTwoPoints(float x1, float y1, float x2, float y2) {
		float xpos = x1 - x2;
		float ypos = y1 - y2;

		return (float) Math.sqrt((xpos * xpos) + (ypos * ypos));
	}

	public static float getSquareDistanceBetweenTwoPoints(Point p1, Point p2) {
		return getSquareDistanceBetweenTwoPoints(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * Skips the square root, so it is cheaper for comparing distances; compare it only with other
	 * squared distances.
	 */
	public static float getSquareDistanceBetweenTwoPoints(float x1, float y1, float x2, float y2) {
		float xpos = x1 - x2;
		float ypos = y1 - y2;

		return ((xpos * xpos) + (ypos * ypos));
	}

	/**
	 * Starts from data[0], so an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static float getLeastValueFromArray(float[] data) {
		float min = data[0];
		for (int iCc = 1; iCc < data.length; iCc++) {
			min = Math.min(min, data[iCc]);
		}

		return min;
	}

	/**
	 * Returns the value itself; on a tie the earlier element wins because only a strictly smaller
	 * difference replaces it.
	 */
	public static float getClosestValueFromArray(float[] data, float value) {
		int nearest = 0;
		float minDiff = Math.abs(value - data[nearest]);

		for (int iCc = 1; iCc < data.length; iCc++) {
			float v = Math.abs(value - data[iCc]);
			if (v < minDiff) {
				minDiff = v;
				nearest = iCc;
			}
		}

		return data[nearest];
	}

	/**
	 * Checks only even indices 0, 2, 4 and so on, such as the first component of interleaved
	 * pairs, and returns the index, not the value.
	 */
	public static int getClosestValueFromArray_alternate(float[] data, float value) {
		int nearest = 0;
		float minDiff = Math.abs(value - data[nearest]);

		for (int iCc = 2; iCc < data.length; iCc += 2) {
			float v = Math.abs(value - data[iCc]);
			if (v < minDiff) {
				minDiff = v;
				nearest = iCc;
			}
		}

		return nearest;
	}

	/**
	 * Same search as getClosestValueFromArray but returns the index; ties keep the earlier index.
	 */
	public static int getIndexOfClosestValueFromArray(float[] data, float value) {
		int nearest = 0;
		float minDiff = Math.abs(value - data[nearest]);

		for (int iCc = 1; iCc < data.length; iCc++) {
			float v = Math.abs(value - data[iCc]);
			if (v < minDiff) {
				minDiff = v;
				nearest = iCc;
			}
		}

		return nearest;
	}

	public static void printFloatArray(float[] arr) {
		for (int iCc = 0; iCc < arr.length; iCc++) {
			Debug.print(iCc + ": " + arr[iCc], Debug.INFO);
		}
	}

	public static void printIntArray(int[] arr) {
		for (int iCc = 0; iCc < arr.length; iCc++) {
			Debug.print(iCc + ": " + arr[iCc], Debug.INFO);
		}
	}

	public static void printPointArray(Point[] arr) {
		for (int iCc = 0; iCc < arr.length; iCc++) {
			Debug.print(iCc + " " + arr[iCc], Debug.INFO);
		}
	}

	public static <T> void printArray(T[] arr) {
		for (int iCc = 0; iCc < arr.length; iCc++) {
			Debug.print(iCc + " " + arr[iCc], Debug.INFO);
		}
	}

	// Brings an angle into the range [0, 360).
	public static float wrapAngle(float angle) {
		// Whole turns are removed by truncated division: 725 becomes 5, and -30 becomes -30 + 360
		// = 330. For an exact negative multiple such as -360, two turns are added to give 360,
		// which is then reset to 0.
		if (angle >= 360) {
			angle -= (((int) (angle / (float) 360)) * 360);
		}
		if (angle < 0) {
			angle += ((((int) (-angle / (float) 360)) + 1) * 360);
			if (angle == 360) {
				angle = 0;
			}
		}
		return angle;
	}

	/*
	 * Method to smoothly change between angles.
	 * @param startAngle the current angle
	 * @param stopAngle the target angle
	 * @param speedAngle the speed angle
	 * @return start angle after speedAngle has been applied to it
	 */
	public static float approachAngle(float startAngle, float stopAngle, float speedAngle) {
		// Both angles are wrapped first and the step direction comes from comparing the wrapped
		// values, not the circular distance: start 350 and stop 10 give a downward step, so it
		// passes through 340, 330 and so on. Once a step would reach or pass the target, the
		// target itself is returned.
		float startAngleDegrees = wrapAngle(startAngle);
		float stopAngleDegrees = wrapAngle(stopAngle);
		if (startAngleDegrees == stopAngleDegrees) return startAngleDegrees;
		int addAmount;

		// We determine if start angle is smaller than stop angle in which case we increment, otherwise we decrement.
		if (stopAngleDegrees < startAngleDegrees) addAmount = -1;
		else addAmount = 1;

		// We increment the start angle by a the add amount times the speed angle.
		startAngleDegrees += (addAmount * speedAngle);

		if ((addAmount == 1 && startAngleDegrees >= stopAngleDegrees) || (addAmount == -1 && startAngleDegrees <= stopAngleDegrees)) return stopAngleDegrees;
		return startAngleDegrees;
	}

	/**
	 * The camera scale is the number of screen pixels per world unit, as getScreenWidth divides by
	 * it.
	 */
	public static float getScreenScale() {
		return GameManager.camera2D.getScale();
	}

	/**
	 * Visible width in world units, e.g. an 800-pixel screen at scale 2 shows 400 units.
	 */
	public static float getScreenWidth() {
		return GameManager.screenWidth / GameManager.camera2D.getScale();
	}

	/**
	 * With angle 0 the rotation helper reduces to centre + (x - centre) / scale, with the map's
	 * world offset added: screen width 800, scale 2 and x 600 give 400 + 100 = 500 plus the
	 * offset.
	 */
	public static float getWorldCoOrdinateX(float x) {
		return getRotatedScaledPointX(GameManager.screenWidth / 2, GameManager.screenHeight / 2, x, 0, 0, 1 / GameManager.camera2D.getScale(), 1 / GameManager.camera2D.getScale()) + PolygonMap.getInstance().mapPositionInWorldCordinates.x;
	}

	/**
	 * Mirrors getWorldCoOrdinateX on the y axis, using the screen's vertical centre and the map's
	 * y offset.
	 */
	public static float getWorldCoOrdinateY(float y) {
		return getRotatedScaledPointY(GameManager.screenWidth / 2, GameManager.screenHeight / 2, 0, y, 0, 1 / GameManager.camera2D.getScale(), 1 / GameManager.camera2D.getScale()) + PolygonMap.getInstance().mapPositionInWorldCordinates.y;
	}

	/**
	 * Maps a world x to screen pixels by taking its offset from the camera rectangle's centre,
	 * scaling it, and adding half the screen width.
	 */
	public static float getScreenCoOrdinateX(float x) {
		float ResultantX = (x - (CameraController.getCameraRectX() + CameraController.getCameraRectWidth() / 2)) * GameManager.camera2D.getScale();
		return ResultantX + GameManager.screenWidth / 2;
	}

	public static float getScreenCoOrdinateY(float y) {
		float ResultantY = (y - (CameraController.getCameraRectY() + CameraController.getCameraRectHeight() / 2)) * GameManager.camera2D.getScale();
		return ResultantY + GameManager.screenHeight / 2;
	}

	/**
	 * The grace value is a fraction of the image size added on every side: a 100-wide image at x
	 * 50 with grace 0.1 accepts x from 40 to 160. The test is inclusive at every edge.
	 */
	public static boolean isPointInsideBitmap(Bitmap image, Point imagePoint, int x, int y, float percentGracePoint) {
		float lowerY = imagePoint.y - image.getHeight() * percentGracePoint;
		float lowerX = imagePoint.x - image.getWidth() * percentGracePoint;
		float upperY = imagePoint.y + image.getHeight() + image.getHeight() * percentGracePoint;
		float upperX = imagePoint.x + image.getWidth() + image.getWidth() * percentGracePoint;

		return x >= lowerX && x <= upperX && y >= lowerY && y <= upperY;

	}

	/**
	 * Computes the rotated images of the unit vectors (1, 0) and (0, 1) once, so each vertex needs
	 * only multiplications and no trigonometry. destination must hold non-null Points and be at
	 * least as long as source.
	 */
	public static void rotateVertices(Point centre,Point[] source,float angle, Point[] destination) {
		float p1x = getRotatedPointX(0, 0, 1, 0, angle);
		float p1y = getRotatedPointY(0, 0, 1, 0, angle);
		float p2x = getRotatedPointX(0, 0, 0, 1, angle);
		float p2y = getRotatedPointY(0, 0, 0, 1, angle);

		float tempX;
		float tempY;
		// Both offsets are read into temporaries before anything is written, so source and
		// destination may be the same array.
		for (int iCc = 0; iCc < source.length; iCc++) {
			tempX = source[iCc].x - centre.x;
			tempY = source[iCc].y - centre.y;
			destination[iCc].x = tempX * p1x + tempY * p2x + centre.x;
			destination[iCc].y = tempX * p1y + tempY * p2y + centre.y;
		}
	}

	public static void rotateVertices(Point[] source, float angle, Point[] destination) {
		rotateVertices(Point.Zero,source,angle,destination);
	}


	/**
	 * Returns the unit vector from p1 to p2; equal points give NaN components because of the
	 * division by zero length.
	 */
	public static Point getDirectionVector(Point p1, Point p2) {
		Point dirVector = new Point();
		dirVector.x = p2.x - p1.x;
		dirVector.y = p2.y - p1.y;
		float dist = (float) Math.sqrt(dirVector.x * dirVector.x + dirVector.y * dirVector.y);
		dirVector.x /= dist;
		dirVector.y /= dist;
		return dirVector;
	}

	public static Point getDirectionVector(float p1x, float p1y, float p2x, float p2y) {
		Point dirVector = new Point();
		dirVector.x = p2x - p1x;
		dirVector.y = p2y - p1y;
		float dist = (float) Math.sqrt(dirVector.x * dirVector.x + dirVector.y * dirVector.y);
		dirVector.x /= dist;
		dirVector.y /= dist;
		return dirVector;
	}

	/**
	 * Allocates two Points per comparison; ties keep the earlier index, and an empty array returns
	 * 0.
	 */
	public static int getNearestPoint(float[][] points, Point p) {
		int nearest = 0;
		for (int i = 0; i < points.length; i++) {
			if (getSquareDistanceBetweenTwoPoints(p, new Point(points[i][0], points[i][1])) < getSquareDistanceBetweenTwoPoints(p, new Point(points[nearest][0], points[nearest][1]))) nearest = i;
		}
		return nearest;
	}

	public static float[] parseFloatArray(String[] strings) {
		float[] array = new float[strings.length];
		for (int iCc = 0; iCc < array.length; iCc++) {
			array[iCc] = Float.parseFloat(strings[iCc]);
		}
		return array;
	}

	/**
	 * Only checks that target lies inside the segment's bounding box, which equals lying on the
	 * segment only when target is already known to be collinear, as in doesLinesSegmentsIntersect.
	 */
	public static boolean isPointOnLineSegment(Point p1, Point p2, Point target) {
		return (target.x <= Math.max(p1.x, p2.x) && target.x >= Math.min(p1.x, p2.x) && (target.y <= Math.max(p1.y, p2.y) && target.y >= Math.min(p1.y, p2.y)));
	}

	public static boolean isPointOnLineSegment(float x1, float y1, float x2, float y2, float targetx, float targety) {
		return (targetx <= Math.max(x1, x2) && targetx >= Math.min(x1, x2) && (targety <= Math.max(y1, y2) && targety >= Math.min(y1, y2)));
	}


	/**
	 * Sign of the cross product of (p2 - p1) and (p3 - p2): 0 means collinear, 1 a clockwise turn
	 * in y-up axes, 2 a counterclockwise one. For (0,0), (1,0), (1,1) the value is -1, so it
	 * returns 2.
	 */
	public static int getOrientation(Point p1, Point p2, Point p3) {
		float val = (p2.y - p1.y) * (p3.x - p2.x) - (p3.y - p2.y) * (p2.x - p1.x);
		if (val == 0) return 0;
		return (val > 0) ? 1 : 2;
	}

	/**
	 * The segments intersect when each one's endpoints lie on opposite sides of the other;
	 * otherwise a collinear endpoint that falls within the other segment also counts, so touching
	 * endpoints and overlapping collinear segments return true.
	 */
	public static boolean doesLinesSegmentsIntersect(Point L1a, Point L1b, Point L2a, Point L2b) {
		int orientation1 = getOrientation(L1a, L1b, L2a);
		int orientation2 = getOrientation(L1a, L1b, L2b);
		int orientation3 = getOrientation(L2a, L2b, L1a);
		int orientation4 = getOrientation(L2a, L2b, L1b);

		// General case
		if (orientation1 != orientation2 && orientation3 != orientation4) return true;

		//special cases
		if (orientation1 == 0 && isPointOnLineSegment(L1a, L1b, L2a)) return true;
		if (orientation2 == 0 && isPointOnLineSegment(L1a, L1b, L2b)) return true;
		if (orientation3 == 0 && isPointOnLineSegment(L2a, L2b, L1a)) return true;
		if (orientation4 == 0 && isPointOnLineSegment(L2a, L2b, L1b)) return true;

		return false;
	}



	public static boolean doesLinesSegmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		int orientation1 = getOrientation(x1, y1, x2, y2, x3, y3);
		int orientation2 = getOrientation(x1, y1, x2, y2, x4, y4);
		int orientation3 = getOrientation(x3, y3, x4, y4, x1, y1);
		int orientation4 = getOrientation(x3, y3, x4, y4, x2, y2);

		// General case
		if (orientation1 != orientation2 && orientation3 != orientation4) return true;


		//special cases
		if (orientation1 == 0 && isPointOnLineSegment(x1, y1, x2, y2, x3, y3)) return true;
		if (orientation2 == 0 && isPointOnLineSegment(x1, y1, x2, y2, x4, y4)) return true;
		if (orientation3 == 0 && isPointOnLineSegment(x3, y3, x4, y4, x1, y1)) return true;
		if (orientation4 == 0 && isPointOnLineSegment(x3, y3, x4, y4, x2, y2)) return true;

		return false;
	}

	/**
	 * Float version of getOrientation with the same 0, 1, 2 encoding; isTriangleClockWise relies
	 * on 1.
	 */
	public static int getOrientation(float x1, float y1, float x2, float y2, float x3, float y3) {
		float val = (y2 - y1) * (x3 - x2) - (y3 - y2) * (x2 - x1);
		if (val == 0) return 0;
		return (val > 0) ? 1 : 2;

	}


	/**
	 * Returns the foot of the perpendicular from (x3, y3) onto the infinite line through the first
	 * two points, which must differ or a becomes zero.
	 */
	public static Point getProjectionPointOnLine(float x1, float y1, float x2, float y2, float x3, float y3) {
		float dy = y2 - y1;
		float dx = x2 - x1;
		float a = dy * dy + dx * dx;
		// d is the signed perpendicular distance divided by the line length; stepping along the
		// normal (-dy, dx) by d lands on the line. For the line (0,0)-(2,0) and point (1,3), d is
		// -1.5 and the result is (1, 0).
		float d = ((x3 - x1) * dy - (y3 - y1) * dx) / a;
		Point point = new Point();
		point.x = x3 - dy * d;
		point.y = y3 + d * dx;
		return point;
	}

	/**
	 * Shoelace formula over the closed vertex list; the absolute value makes the winding order
	 * irrelevant. The rectangle (0,0), (2,0), (2,1), (0,1) sums to -4, giving area 2.
	 */
	public static float getAreaOfPolygon(float[] xPoints, float[] yPoints) {
		int n = xPoints.length;
		float area = 0;
		int j = n - 1;
		for (int i = 0; i < n; j = i++) area += (xPoints[j] + xPoints[i]) * (yPoints[j] - yPoints[i]);
		return Math.abs(area / 2);
	}

	/**
	 * Reads vertices from a flat array in which each vertex takes step floats, x first and y next;
	 * trailing floats that do not fill a whole vertex are ignored.
	 */
	public static float getAreaOfPolygon(float[] points, int step) {
		int length = points.length / step * step;

		float area = 0;
		// j starts at the last vertex so the closing edge from it back to the first vertex is
		// included.
		int j = length - step;
		for (int i = 0; i < length; j = i, i += step) {
			// j++ moves j from the previous vertex's x to its y, so the term is (xPrev + x) *
			// (yPrev - y); the loop header then sets j to the current vertex.
			area += (points[j++] + points[i]) * (points[j] - points[i + 1]);
		}

		return Math.abs(area / 2);
	}

	/**
	 * Partitions the inclusive range [left, right] around the element at the middle index by
	 * moving i up and j down and swapping, then recurses on each side. Elements must be Integer
	 * objects: anything else fails the cast, and null fails unboxing.
	 */
	public static void quickSort(int left, int right, Object[] arr) {
		int i = left, j = right;
		Object tmp;
		int pivot = (right - left) / 2 + left;

		while (i <= j) {
			while (((Integer) arr[i]) < ((Integer) arr[pivot])) i++;
			while (((Integer) arr[j]) > ((Integer) arr[pivot])) j--;
			if (i <= j) {
				tmp = arr[i];
				arr[i] = arr[j];
				arr[j] = tmp;
				i++;
				j--;
			}
		}

		// Recurses only on ranges with more than one element, which ends the recursion.
		if (left < j) quickSort(left, j, arr);
		if (i < right) quickSort(i, right, arr);
	}

	/**
	 * Gives the smaller angle between two directions, in [0, 180]: 350 and 10 differ by 340, which
	 * becomes 20.
	 */
	public static float getCircularDistance(float angle1, float angle2) {
		float val = Math.abs(angle2 - angle1) % 360;
		if (val > 180) val = 360 - val;
		return val;
	}

	/**
	 * Values below 10000 are printed in full; larger ones are truncated by integer division, so
	 * 15999 gives "15K" and 2500000 gives "2M". Negative values are always printed in full.
	 */
	public static String addKiloMillionSuffix(int i) {
		if (i < 10000) return i + "";
		if (i < 1000000) return "" + i / 1000 + "K";
		if (i < 1000000000) return "" + i / 1000000 + "M";
		return "" + i / 1000000000 + "B";
	}

	// Samples the polygon's bounds at regular steps and rejects it if any scan line crosses it more than four times.
	public static boolean checkPolygonForMultipleProjections(CollisionPoly collPoly, int divisions) {
		// Checks divisions + 1 vertical lines and divisions + 1 horizontal lines, evenly spaced
		// across the bounding box from its left and top edges to its right and bottom edges.
		float width = collPoly.right - collPoly.left;
		float height = collPoly.bottom - collPoly.top;
		float stepX = width / divisions;
		float stepY = height / divisions;

		for (int i = 0; i <= divisions; i++) {
			if (numberOfIntersectionsInY(collPoly, collPoly.left + stepX * i) > 4) return false;
			if (numberOfIntersectionsInX(collPoly, collPoly.top + i * stepY) > 4) return false;
		}
		return true;
	}

	/**
	 * Counts polygon edges, offset by the polygon's position, that cross the horizontal line at y;
	 * the modulo adds the closing edge from the last vertex to the first.
	 */
	private static int numberOfIntersectionsInX(CollisionPoly collPoly, float y) {
		int count = 0;
		for (int i = 0; i < collPoly.vertices.length; i++) {
			Point p1 = collPoly.vertices[i];
			Point p2 = collPoly.vertices[(i + 1) % collPoly.vertices.length];
			// The strict comparisons mean an edge that only touches the line at a vertex, or lies
			// on it, is not counted.
			if ((p1.y + collPoly.position[1] < y && p2.y + collPoly.position[1] > y) || (p1.y + collPoly.position[1] > y && p2.y + collPoly.position[1] < y)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Vertical counterpart of numberOfIntersectionsInX, comparing x coordinates against the line
	 * at x.
	 */
	private static int numberOfIntersectionsInY(CollisionPoly collPoly, float x) {
		int count = 0;
		for (int i = 0; i < collPoly.vertices.length; i++) {
			Point p1 = collPoly.vertices[i];
			Point p2 = collPoly.vertices[(i + 1) % collPoly.vertices.length];

			if ((p1.x + collPoly.position[0] < x && p2.x + collPoly.position[0] > x) || (p1.x + collPoly.position[0] > x && p2.x + collPoly.position[0] < x)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Solves p0 + t*(p1 - p0) = p2 + s*(p3 - p2) and returns the point only when both parameters
	 * are in [0, 1], meaning the crossing lies on both segments.
	 */
	public static Point getlineIntersectionPoint(float p0_x, float p0_y, float p1_x, float p1_y, float p2_x, float p2_y, float p3_x, float p3_y) {
		float s1_x, s1_y, s2_x, s2_y;
		s1_x = p1_x - p0_x;
		s1_y = p1_y - p0_y;
		s2_x = p3_x - p2_x;
		s2_y = p3_y - p2_y;

		double denominator = -s2_x * s1_y + s1_x * s2_y;
		// A zero denominator means parallel or collinear segments, which return null even if they
		// overlap.
		if (denominator == 0) return null;

		double s, t;
		s = (-s1_y * (p0_x - p2_x) + s1_x * (p0_y - p2_y)) / denominator;
		t = (s2_x * (p0_y - p2_y) - s2_y * (p0_x - p2_x)) / denominator;

		// Example: (0,0)-(2,2) and (0,2)-(2,0) give a denominator of -8 and s = t = 0.5, returning
		// (1, 1).
		if (s >= 0 && s <= 1 && t >= 0 && t <= 1) return new Point((float) (p0_x + (t * s1_x)), (float) (p0_y + (t * s1_y)));
		return null;
	}

	public static Point getlineIntersectionPoint(Point p0, Point p1, Point p2, Point p3) {
		return getlineIntersectionPoint(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
	}

	/**
	 * Tests overlap, not containment: true when any part of the entity's box is inside the rect.
	 * Edges that only touch do not count because every comparison is strict.
	 */
	public static boolean isEntityInsideRect(Entity entity, Rect rect) {
		return entity.left < rect.right && entity.right > rect.left && entity.top < rect.bottom && entity.bottom > rect.top;
	}

	/**
	 * Strict on every side, so a point exactly on the entity's border is outside.
	 */
	public static boolean isPointInsideEntity(Entity entity, float x, float y) {
		return entity.left < x && entity.right > x && entity.top < y && entity.bottom > y;
	}

	/**
	 * get order of complexity
	 *
	 * @param vertices
	 * @return the smaller of the number of left turns and right turns along the polygon
	 */
	public static int getOrderOfComplexity(float[][] vertices) {
		// Counts left and right turns at each vertex; collinear triples count as neither. A convex
		// polygon turns only one way, so it scores 0.
		int numConvexTypes = 0;
		int numNonConvexTypes = 0;

		int numPoints = vertices.length;

		// Fewer than three vertices cannot turn, so the answer is 0.
		if (numPoints < 3) return 0;

		for (int i = 0; i < numPoints; i++) {
			int iNext = (i + 1) % numPoints;
			int iNextNext = (i + 2) % numPoints;

			double crossProduct = (double) ((vertices[iNext][0] - vertices[i][0]) * (vertices[iNextNext][1] - vertices[iNext][1])) - (vertices[iNext][1] - vertices[i][1]) * (vertices[iNextNext][0] - vertices[iNext][0]);

			if (crossProduct < 0) {
				numNonConvexTypes++;
			} else if (crossProduct > 0) {
				numConvexTypes++;
			}
		}

		return Math.min(numConvexTypes, numNonConvexTypes);
	}

	/**
	 * Adds +1 for each positive turn (counterclockwise in y-up axes) and -1 for each negative
	 * turn, then reports the sign of the balance.
	 */
	public static int isClockWise(float[][] vertices)
	{
		int numClockWises = 0;

		int numPoints = vertices.length;

		if (numPoints < 3) return 0;

		for (int i = 0; i < numPoints; i++) {
			int iNext = (i + 1) % numPoints;
			int iNextNext = (i + 2) % numPoints;

			double crossProduct = (double) ((vertices[iNext][0] - vertices[i][0]) * (vertices[iNextNext][1] - vertices[iNext][1])) - (vertices[iNext][1] - vertices[i][1]) * (vertices[iNextNext][0] - vertices[iNext][0]);

			if (crossProduct < 0) {
				numClockWises--;
			} else if (crossProduct > 0) {
				numClockWises++;
			}
		}

		// A positive balance returns -1 and a negative one returns 1, so 1 means mostly clockwise
		// turns in y-up axes, which appear counterclockwise on a y-down screen.
		if (numClockWises > 0) {
			return -1;

		} else if (numClockWises < 0) {
			return 1;
		}

		return 0;//for straight line
	}

	/**
	 * @param vertices
	 * @return 1 for a convex polygon   0 for not a polygon   -1 for a concave polygon
	 */
	public static int isConvex(float[][] vertices) {
		// Bit 1 records a negative turn and bit 2 a positive one; seeing both, value 3, means the
		// polygon turns both ways.
		int numCWTypes = 0;

		int numPoints = vertices.length;

		if (numPoints < 3) return 0;

		for (int i = 0; i < numPoints; i++) {
			int iNext = (i + 1) % numPoints;
			int iNextNext = (i + 2) % numPoints;

			double crossProduct = (double) ((vertices[iNext][0] - vertices[i][0]) * (vertices[iNextNext][1] - vertices[iNext][1])) - (vertices[iNext][1] - vertices[i][1]) * (vertices[iNextNext][0] - vertices[iNext][0]);

			if (crossProduct < 0) {
				numCWTypes |= 1;
			} else if (crossProduct > 0) {
				numCWTypes |= 2;
			}

			// Returns as soon as both turn directions have been seen, without checking the
			// remaining vertices.
			if (numCWTypes == 3) return -1;
		}

		if (numCWTypes != 0) {
			return 1;
		}
		return 0;//for straight line
	}

	/**
	 * Returns radians, not degrees, and is not wrapped, so the result can be anywhere in (-2π,
	 * 2π).
	 */
	public static double angleBetween2Lines(Point line1_p1, Point line1_p2, Point line2_p1, Point line2_p2) {
		double angle1 = Math.atan2(line1_p1.y - line1_p2.y, line1_p1.x - line1_p2.x);
		double angle2 = Math.atan2(line2_p1.y - line2_p2.y, line2_p1.x - line2_p2.x);
		return angle1 - angle2;
	}


	public static float getSlopeOfLine(Point p1, Point p2) {
		// For a vertical line, the x difference is nudged to a tiny nonzero value.
		float deltaX = p1.x - p2.x;
		// With the nudge the slope becomes a very large number whose sign follows the y
		// difference.
		if (deltaX == 0) deltaX = 0.00000001f;
		return (p1.y - p2.y) / deltaX;
	}


	/**
	 * Moves start toward stop by amount and returns stop exactly once it would be reached or
	 * passed: start 5, stop 7, amount 3 gives 7.
	 */
	public static float approach(float start, float stop, float amount) {
		if (start == stop) return start;
		int addAmount;
		if (stop < start) addAmount = -1;
		else addAmount = 1;

		float value = start + amount * addAmount;

		if ((addAmount == 1 && value >= stop) || (addAmount == -1 && value <= stop)) return stop;
		return value;
	}


	/**
	 * Maps an ordered pair of non-negative ints to one distinct int by numbering the diagonals:
	 * (2, 3) gives 5*6/2 + 3 = 18 while (3, 2) gives 17. Large inputs overflow int.
	 */
	public static int getCombinedInt_Ordered(int a, int b) {
		return ((a + b) * (a + b + 1) / 2) + b;
	}

	/**
	 * Puts the larger value first, so (2, 3) and (3, 2) both give 17.
	 */
	public static int getCombinedInt_Unordered(int a, int b) {
		int max = (a > b) ? a : b;
		int min = (max == a) ? b : a;

		return getCombinedInt_Ordered(max, min);
	}

	/**
	 * Returns z limited to [x, y]; the first two arguments are the bounds, e.g. clamp(0, 1, 1.4)
	 * is 1.
	 */
	public static float clamp(float x, float y, float z) {
		return (z < x) ? x : (z > y) ? y : z;
	}

	/**
	 * Not implemented.
	 *
	 * @param array
	 * @param strideLen        Stride of the array; which is nothing but the no of elements in the array that are consider as one point
	 * @param indicesOfPolygon A list of indices in the array that must be considered
	 * @return always 0
	 */
	public static float getAreaOfPolygon(float[] array, int strideLen, short[] indicesOfPolygon, int noOfIndicesToConsider) {

		return 0.0f;
	}

	/**
	 * Sums all lengths first so the result is allocated once, then copies the arrays in argument
	 * order; with no arguments it returns an empty array.
	 */
	public static String[] combineStringArray(String[]... list) {
		int i = 0;
		for (String[] arr : list) {
			i += arr.length;
		}
		String[] res = new String[i];
		i = 0;
		for (String[] arr : list) {
			System.arraycopy(arr, 0, res, i, arr.length);
			i += arr.length;
		}
		return res;
	}

	public static Bitmap[] getArray(Bitmap image) {
		return new Bitmap[]{image};
	}

	/**
	 * Expects entries like "name>value" separated by commas; each one is split on '>' and its two
	 * parts are passed to ButtonAction.getAction. An entry without '>' throws
	 * ArrayIndexOutOfBoundsException, and null or empty input gives no actions.
	 */
	public static ButtonAction[] getActionsFromTheAttribute(String actionAttribute, GUIButtonAbstract reference) {
		if (actionAttribute == null || actionAttribute.equals("")) return new ButtonAction[0];
		String[] actionIntermediate = split(actionAttribute, ",");
		ButtonAction[] actions = new ButtonAction[actionIntermediate.length];

		for (int i = 0; i < actionIntermediate.length; i++) {
			String[] splits = split(actionIntermediate[i], ">");
			actions[i] = ButtonAction.getAction(splits[0], splits[1], reference);
		}

		return actions;
	}

	/**
	 * Counts characters of the decimal text, so a minus sign counts: -5 gives 2.
	 */
	public static int getNumberOfDigits(int n) {
		return String.valueOf(n).length();
	}

	/**
	 * The first point is one spacing past starting and the last lands at starting + length: 4
	 * points over length 100 from 0 gives x = 25, 50, 75, 100.
	 */
	public static Point[] getEquiDistantHorizontalPoints(float Y, float starting, int numberOfPoints, float length) {
		Point[] points = new Point[numberOfPoints];
		float extra = length / numberOfPoints;

		for (int i = 0; i < points.length; i++) {
			points[i] = new Point(starting + extra * (i + 1), Y);
		}

		return points;
	}

	/**
	 * Inverse of getValueFromFraction: a 10, b 20 and value 15 give 0.5, and values outside the
	 * range give fractions below 0 or above 1.
	 */
	public static float getFraction(float a, float b, float value) {
		return (value - a) / ((b - a));
	}

	/**
	 * Overloads taking a precomputed sin and cos let callers transforming many points with the
	 * same angle skip repeated trigonometry.
	 */
	public static float getRotatedPointX(float oX, float oY, float pX, float pY, float sin, float cos) {
		return oX + (pX - oX) * cos + (pY - oY) * sin;
	}

	public static float getRotatedPointY(float oX, float oY, float pX, float pY, float sin, float cos) {
		return oY - (pX - oX) * sin + (pY - oY) * cos;
	}

	public static float getRotatedScaledPointX(float oX, float oY, float pX, float pY, float sin, float cos, float scaleX, float scaleY) {
		return oX + (pX - oX) * scaleX * cos + (pY - oY) * scaleY * sin;
	}

	/**
	 * Uses the same formula as getRotatedScaledPointX with precomputed sin and cos.
	 */
	public static float getRotatedScaledPointXOpt(float oX, float oY, float pX, float pY, float sin, float cos, float scaleX, float scaleY) {
		return oX + (pX - oX) * scaleX * cos + (pY - oY) * scaleY * sin;
	}

	public static float getRotatedScaledPointY(float oX, float oY, float pX, float pY, float sin, float cos, float scaleX, float scaleY) {
		return oY - (pX - oX) * scaleX * sin + (pY - oY) * scaleY * cos;
	}

	public static float getRotatedScaledPointYOpt(float oX, float oY, float pX, float pY, float sin, float cos, float scaleX, float scaleY) {
		return oY - (pX - oX) * scaleX * sin + (pY - oY) * scaleY * cos;
	}

	// Signed shortest angular difference from one angle to another, in [-180, 180).
	public static float getShortest(float from, float to) {
		// Java's % keeps the sign of the dividend, so adding 540 before the second % keeps the
		// operand positive; from 350 to 10 gives (-340 + 540) % 360 - 180 = 20.
		return ((to - from) % 360 + 540) % 360 - 180;
	}

	public static int getSign(float value) {
		if (value < 0) return -1;
		if (value > 0) return 1;
		return 0;
	}

	/**
	 * Zero counts as positive here and returns 1, unlike getSign.
	 */
	public static int getSignNonZero(float value) {
		if (value < 0) return -1;
		return 1;
	}

	/**
	 * a at fraction 0 and b at fraction 1; 10, 20 and 0.5 give 15.
	 */
	public static float getValueFromFraction(float a, float b, float fraction) {
		return a + (fraction * (b - a));
	}

	public static float interpolate(float xStart, float yStart, float x, float xEnd, float yEnd) {
		float deltaX = (xEnd - xStart);
		// A zero-width range is replaced with a tiny width so the division below cannot divide by
		// zero.
		if (deltaX == 0) {
			deltaX = 1e-13f;
		}
		float yDelta = (yEnd - yStart);

		return ((x - xStart) * yDelta) / deltaX + yStart;
	}

	/**
	 * Clears the lowest set bit and checks whether anything remains; zero also passes, since 0 &
	 * -1 is 0.
	 */
	public static boolean isPowerOf2(int x) {

		return (x & (x - 1)) == 0;

	}

	//************************************************************
	//	Maths

	/**
	 * Returns the interpolated value between two values.
	 *
	 * @param a the starting value
	 * @param b the finishing value
	 * @param t the normalized distance between starting and finishing value
	 */
	public static float lerp(float a, float b, float t) {
		return a + t * (b - a);
	}

	public static float mean(float a, float b) {
		return (a + b) / 2f;
	}

	/**
	 * Linearly interpolates between two angles going in the shortest arc between the two angles.
	 *
	 * @param fromDegrees starting angle in degrees
	 * @param toDegrees   target angle in degrees
	 * @param progress    current progress between the two angles in the range [0,1]
	 * @return the interpolated shortest arc angle in degrees
	 */
	public static float lerpAngle(float fromDegrees, float toDegrees, float progress) {
		// The +360+180 keeps the % operand positive and centres delta in [-180, 180); from 350 to
		// 10 at progress 0.5 gives delta 20 and result (350 + 10 + 360) % 360 = 0.
		float delta = (((toDegrees - fromDegrees) + 360 + 180) % 360) - 180;
		return (fromDegrees + delta * progress + 360) % 360;
	}

	//************************************************************

	public static int roundUp(float d) {
		// Casting truncates toward zero, which already equals the ceiling for negative values: 2.1
		// gives 3, and -1.5 gives -1.
		int truncateddouble = (int) d;


		if (d > truncateddouble) return (truncateddouble + 1);
		else return truncateddouble;
	}

	public static float roundNumber(float num, int decimalPlaces) {
		int multiplyValue = 10;
		// The multiplier is 10 raised to decimalPlaces, with a floor of 10, so any value below 2
		// rounds to one decimal place.
		for (int temp = 1; temp < decimalPlaces; temp++) {
			multiplyValue *= 10;
		}
		num *= multiplyValue;

		// round half up at the requested number of decimal places
		long longToReturn;
		// The fractional part decides rounding half up: 1.237 at two places becomes 123.7, rounds
		// to 124, and returns 1.24.
		if (num - (int) num >= 0.5f) longToReturn = (int) (num + 1);
		else longToReturn = (int) num;
		return longToReturn / (float) multiplyValue;
	}

	/**
	 * Adding 360 keeps the % operand non-negative for steps down to -360 from a non-negative
	 * angle: 10 stepped by -20 gives 350.
	 */
	public static float stepAngle(float angle, float step) {
		return (angle + step + 360) % 360;
	}


	/**
	 * Pairs the i-th key with the i-th value from the two arrays and puts each pair into
	 * destination.
	 */
	public static void copyDictionary(DictionaryKeyValue<String, String> source, DictionaryKeyValue<String, String> destination) {
		Object[] keys = source.getAllKeys();
		Object[] values = source.getAllValues();
		String keyTemp;

		for (int i = 0, n = keys.length; i < n; i++) {
			keyTemp = (String) keys[i];
			destination.put(keyTemp, (String) values[i]);
		}

	}
	/**
	 * Runs the task at once when already on the thread recorded in GameGDX.uiThreadID; otherwise
	 * libGDX queues it through postRunnable to run on its application thread later.
	 */
	public static void runOnUiThread(Runnable runnable) {
		if (Thread.currentThread().getId() == GameGDX.uiThreadID) runnable.run();
		else Gdx.app.postRunnable(runnable);
	}

	/**
	 * From v^2 = 2gh, the launch speed needed to reach the height is sqrt(2gh); the flight takes
	 * 2v/g, so the horizontal speed is range*g/(2v). With g 10, height 5 and range 40: v 10, x
	 * speed 20, y speed -10, negative because up is negative y.
	 */
	public static Point getProjectileFromHeightAndRange(float height, float range, float gravity) {
		float verticalSpeed = (float) Math.sqrt(gravity * 2 * height);
		return new Point(range * gravity / (2 * verticalSpeed), -verticalSpeed);
	}

	/**
	 * Replaces the texture shown by a slot whose attachment must be a RegionAttachment, otherwise
	 * the cast throws ClassCastException.
	 */
	public static void applyTextureToAttachment(Slot slot, Bitmap bitmap) {
		RegionAttachment attachment = (RegionAttachment) slot.getAttachment();
		TextureRegion region = attachment.getRegion();
		region.setTexture(bitmap.image);
		// An unpacked bitmap uses its whole texture; a packed one takes the sprite's region after
		// its flip is reset, so a flipped sprite does not flip the attachment.
		if (bitmap.packedType == Bitmap.Packing.NONE) {
			region.setRegion(0, 0, bitmap.getWidth(), bitmap.getHeight());
		} else {
			bitmap.sprite.setFlip(false, false);
			region.setRegion(bitmap.sprite);
		}
		attachment.setRegion(region);
	}

	// Normalizes a path to use forward slashes with a leading and trailing slash.
	public static String correctFormat(String path) {
		// Example: "a\b" becomes "/a/b/", while a path that already has both slashes is returned
		// unchanged.
		String result = path.replace("\\", "/");
		if (!result.endsWith("/")) result = result + "/";
		if (!result.startsWith("/")) result = "/" + result;
		return result;
	}

	/**
	 * @param maxHeight Height of the arc
	 * @param startX    Horizontal position of the start point
	 * @param endX      Horizontal position of the end point
	 * @param gravity   Acceleration due to gravity
	 * @return launch velocity
	 */
	public static Point calculateAngularVelocity(float maxHeight, float startX, float endX, float gravity) {
		// The range is made positive, so the returned x speed is always non-negative and the
		// caller supplies the direction.
		float range = Math.abs(startX - endX);
		// For a landing at launch height, tan(angle) = 4H/R; H equal to R/4 gives 45 degrees.
		float angle = (float) Math.toDegrees(Math.atan(4 * maxHeight / range));

		// From R = v^2 sin(2θ)/g, the launch speed is sqrt(R g / sin 2θ); at 45 degrees that is
		// sqrt(R g).
		float speed = (float) Math.sqrt((range * gravity) / Math.sin(Math.toRadians(2 * angle)));

		float xSpeed = getCos(angle) * speed;
		float ySpeed = -speed * getSin(angle);

		return new Point(xSpeed, ySpeed);
	}

	/**
	 * Removes a trailing ".0" before an optional suffix at the end: "20.0K" becomes "20K" and
	 * "500.0" becomes "500", while "15.5K" is unchanged.
	 */
	public static String addKiloMillionSuffixAndRemoveDecimalPoint(String string) {
		String result = addKiloMillionSuffix(string);
		// The regex is anchored with $ and group 1 keeps the suffix letter, if any, in the
		// replacement.
		return result.replaceAll("\\.0([KMB]?)$", "$1");
	}

	/**
	 * Float division keeps one or more decimals: "15500" gives "15.5K" and "20000" gives "20.0K";
	 * values under 10000 print as floats such as "500.0". A non-numeric string throws
	 * NumberFormatException.
	 */
	public static String addKiloMillionSuffix(String string) {
		float v = Float.parseFloat(string);

		if (v < 10000) return v + "";
		if (v < 1000000) return (v / 1000) + "K";
		if (v < 1000000000) return (v / 1000000) + "M";
		return (v / 1000000000) + "B";
	}

	/**
	 * With no arguments it returns -Float.MAX_VALUE.
	 */
	public static float getMaxValue(float... floats) {
		float max = -Float.MAX_VALUE;
		for (float f : floats) {
			if (f >= max) max = f;
		}
		return max;
	}

	/**
	 * With no arguments it returns Float.MAX_VALUE.
	 */
	public static float getMinValue(float... floats) {
		float min = Float.MAX_VALUE;
		for (float f : floats) {
			if (f <= min) min = f;
		}
		return min;
	}

	/**
	 * Standard 3D cross product; both arrays need at least three elements.
	 */
	public static float[] crossProduct(float[] vector1, float[] vector2) {
		return new float[]{vector1[1] * vector2[2] - vector1[2] * vector2[1],
				vector1[2] * vector2[0] - vector1[0] * vector2[2],
				vector1[0] * vector2[1] - vector1[1] * vector2[0]};
	}

	/**
	 * Input the x &  y values of three points in a triangle
	 *
	 * @param points
	 * @return true if the triangle is clockwise;   false if the triangle is anticlockwise
	 */
	public static boolean isTriangleClockWise(float[] points) {
		// Expects x1, y1, x2, y2, x3, y3 in order; orientation 1 is a clockwise turn in y-up axes.
		return Utility.getOrientation(points[0], points[1], points[2], points[3], points[4], points[5]) == 1;
	}


	/**
	 * Compares case-insensitively by upper-casing both strings; a null argument throws
	 * NullPointerException.
	 */
	public static boolean isEqual(String arg1, String arg2) {
		return arg1.toUpperCase().equals(arg2.toUpperCase());
	}

	public static boolean contains(String arg1, String substring) {
		return arg1.toUpperCase().contains(substring.toUpperCase());
	}

	/**
	 * Prints to standard output one Java constant declaration per animation in the skeleton's
	 * data, naming each constant with parseAndCreateAnimConstantString and setting it to a
	 * PlatformService.getHashCode call on the animation name.
	 */
	public static void generateAnimConstantsCode(Skeleton skeleton) {

		com.badlogic.gdx.utils.Array<com.esotericsoftware.spine.Animation> anim = skeleton.getData().getAnimations();
		for (int i = 0; i < anim.size; i++) {
			String animName = anim.get(i).getName();

			// Builds the call as source text, so the hash is computed only when the generated code
			// runs.
			String animNameCode = "PlatformService.getHashCode(\""+animName+"\")";

			String finalCode = "public static final int " + parseAndCreateAnimConstantString(animName) + " = "+animNameCode+";";

			System.out.println(""+finalCode);
		}
	}

	/**
	 * Drops one leading and one trailing underscore, splits on underscores and camel-case
	 * boundaries, then upper-cases and joins with underscores: "idle_runFast" becomes
	 * "IDLE_RUN_FAST".
	 */
	public static String parseAndCreateAnimConstantString(String name) {
		ArrayList<String> finalAnimStrings = new ArrayList<>();
		String[] animString = split(removePrePostUnderscore(name), "_");

		for (int i = 0; i < animString.length; i++) {
			ArrayList<String> split = splitByCamelCase(animString[i]);
			for (int j = 0; j < split.size(); j++) {
				finalAnimStrings.addElement(split.elementAt(j));
			}
		}

		String finalAnimString = "";
		for (int i = 0; i < finalAnimStrings.size(); i++) {
			String str = finalAnimStrings.elementAt(i).toUpperCase();
			if (i > 0) finalAnimString += "_";
			finalAnimString += str;
		}
		return finalAnimString;
	}

	/**
	 * Removes at most one underscore from each end.
	 */
	private static String removePrePostUnderscore(String name) {
		if (name.startsWith("_")) name = name.substring(1);
		if (name.endsWith("_")) name = name.substring(0, name.length() - 1);
		return name;
	}

	/**
	 * Starts a new piece before each uppercase letter or digit and adds the remaining piece at the
	 * last character: "runFast" gives {"run", "Fast"}. An empty string gives an empty list, and an
	 * uppercase letter or digit at index 0 adds an empty first piece.
	 */
	public static ArrayList<String> splitByCamelCase(String fullString) {
		ArrayList<String> arr = new ArrayList<String>();

		int start = 0;
		for (int i = 0; i < fullString.length(); i++) {
			char c = fullString.charAt(i);
			if (Character.isUpperCase(c) || Character.isDigit(c)) {
				arr.addElement(fullString.substring(start, i));
				start = i;
			}
			// The last piece is added inside the loop on the final character.
			if (i == fullString.length() - 1) arr.addElement(fullString.substring(start, fullString.length()));
		}

		return arr;
	}
}
