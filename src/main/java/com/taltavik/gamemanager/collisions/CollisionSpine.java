/*
 * Wraps the bounding-box attachments of a Spine Skeleton as a Collision shape. update() rebuilds
 * the polygons and their AABB from the skeleton's current pose; the constructor calls it once, so
 * the skeleton must be updated again after it moves, before any query. Each test runs a cheap AABB
 * check first, then exact checks on the polygons: edge-crossing tests, then vertex containment
 * both ways. The scratch points p1 to p4 are shared by all of those tests. Polygon and spine-AABB
 * opponents are handed back to the other shape's own isCollisionWithOther.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public  class CollisionSpine extends Collision {
	SkeletonBounds bounds;
	Skeleton skeleton;
	/**
	 * Re-entry guard: it stays true during teardown, so a call back into _deallocateClass from the
	 * points or the base class returns at once.
	 */
	boolean blockDeallocation = false;

	public CollisionSpine( Skeleton skeleton, String name){
		ID = lastId ++;

		bounds = new SkeletonBounds();
		this.skeleton = skeleton;

		// isCollisionWithOther picks its branch by which typed back-reference on the other shape
		// is non-null, so this line is what marks this object as a spine shape.
		collisionSpine = this;

		// Fills the bounds now, so the shape can be queried straight after construction.
		update();
	}
	public CollisionSpine(Skeleton skeleton){
		this(skeleton,null);
	}
	public void _deallocateClass() {
		if(blockDeallocation)
			return ;

		blockDeallocation = true;

		bounds = null;
		skeleton = null;

		if(p1!=null) p1._deallocateClass();
		p1 = null;

		if(p2!=null) p2._deallocateClass();
		p2 = null;

		if(p3!=null) p3._deallocateClass();
		p3 = null;

		if(p4!=null) p4._deallocateClass();
		p4 = null;


		// The base teardown runs before the guard is cleared, so any call back into this method
		// during it is ignored.
		super._deallocateClass();

		blockDeallocation = false;
	}
	public static void _deallocateStatic() {

	}

	public void update()
	{
		// Passing true also makes SkeletonBounds compute the min/max box, which the aabb tests and
		// the edge getters below depend on.
		bounds.update(skeleton, true);
	}
	public void paint(PolygonSpriteBatch gl, Point cam)
	{
		if (Debug.showCollisionsAndPath)
		{
			Array<FloatArray> polygons = bounds.getPolygons();
			for (int i = 0, n = polygons.size; i < n; i++)
			{
				FloatArray vertices = polygons.get(i);
				// Vertices are stored as interleaved x,y pairs, so the vertex count is size / 2.
				// Colour channels go from 0..1 floats to 0..255 ints, and the drawing is shifted
				// by the negated camera position.
				Bitmap.drawPolygon(gl, vertices.items, 1, vertices.size / 2, (int)(layerColor.r*255), (int)(layerColor.g*255), (int)(layerColor.b*255), (int)(layerColor.a*255),  -cam.x,  -cam.y);
			}
		}
	}
	public boolean isCollisionWithPoint(float x, float y)
	{
		// The AABB check rejects far points cheaply. containsPoint returns the attachment that
		// holds the point, or null.
		if(bounds.aabbContainsPoint(x, y))
		{
			if(bounds.containsPoint(x,y)!=null)
				return true;
		}
		return false;
	}
	/**
	 * Scratch points reused by the segment tests so that no objects are allocated. They are
	 * overwritten on every call.
	 */
	private Point p1 = new Point();
	private Point p2 = new Point();
	private Point p3 = new Point();
	private Point p4 = new Point();
	public boolean isCollisionWithOther(Collision other)
	{
		if(other.collisionSpine !=null)
		{
			if(!bounds.aabbIntersectsSkeleton(((CollisionSpine) other).bounds ))
				return false;

			Array<FloatArray> polygons2= other.collisionSpine.bounds.getPolygons();
			Array<FloatArray> polygons1 = bounds.getPolygons();
			for (int i =0; i<polygons1.size; i++)
			{
				float polygone1[] =polygons1.get(i).items;
				int n = polygons1.get(i).size;

				for (int s = 0; s < polygons2.size; s++)
				{
					float polygone2[] =polygons2.get(s).items;
					int n2 = polygons2.get(s).size;
					// Edge j joins vertex j/2 to the next vertex, and the modulo closes the
					// polygon. With n=8 (four vertices), j=6 pairs (x3,y3) with (x0,y0).
					for(int j=0; j<n; j=j+2)
					{
						p1.x = polygone1[j];
						p1.y = polygone1[j+1];
						p2.x = polygone1[(j+2)%n];
						p2.y = polygone1[(j+3)%n];

						for(int k=0; k< n2; k=k+2)
						{
							p3.x = polygone2[k];
							p3.y = polygone2[k+1];
							p4.x = polygone2[(k+2)%n2];
							p4.y = polygone2[(k+3)%n2];

							if(Utility.doesLinesSegmentsIntersect(p1, p2, p3, p4))
								return true;
						}
					}
				}
			}
			// Edge crossings miss a polygon lying wholly inside the other one. Testing every
			// vertex of the other shape against this one, and then the reverse, covers that case.
			for(int s = 0; s< polygons2.size; s++)
			{
				float polygone2[] =polygons2.get(s).items;
				for(int k=0; k<polygons2.get(s).size; k=k+2)
				{
					if(isCollisionWithPoint(polygone2[k], polygone2[k+1]))
						return true;
				}
			}
			for(int s = 0; s< polygons1.size; s++)
			{
				float polygone[] =polygons1.get(s).items;
				for(int k=0; k< polygons1.get(s).size; k=k+2)
				{
					if(other.isCollisionWithPoint(polygone[k], polygone[k+1]))
						return true;
				}
			}
		}
		else if(other.collisionAABB!=null)
		{
			CollisionAABB otherBounds = other.collisionAABB;
			// Interval overlap on both axes. Here top is the smaller Y and bottom the larger,
			// matching getTop and getBottom.
			boolean x = (otherBounds.left  <= bounds.getMaxX()) && (otherBounds.right >= bounds.getMinX());
			boolean y = (otherBounds.top <= bounds.getMaxY()) && (otherBounds.bottom >= bounds.getMinY());
			if(!(x && y))
				return false;


			Array<FloatArray> polygons = bounds.getPolygons();
			for(int s = 0; s< polygons.size; s++)
			{
				float polygone[] =polygons.get(s).items;
				int n = polygons.get(s).size;

				for(int j=0; j<n; j=j+2)
				{
					p1.x = polygone[j];
					p1.y = polygone[j+1];
					p2.x = polygone[(j+2)%n];
					p2.y = polygone[(j+3)%n];

					// Each polygon edge is tested against the rectangle's four sides in turn:
					// left, right, top, bottom.
					p3.x = otherBounds.left;
					p3.y = otherBounds.top;
					p4.x = otherBounds.left;
					p4.y = otherBounds.bottom;
					if(Utility.doesLinesSegmentsIntersect(p1, p2, p3, p4))
						return true;

					p3.x = otherBounds.right;
					p3.y = otherBounds.top;
					p4.x = otherBounds.right;
					p4.y = otherBounds.bottom;
					if(Utility.doesLinesSegmentsIntersect(p1, p2, p3, p4))
						return true;

					p3.x = otherBounds.left;
					p3.y = otherBounds.top;
					p4.x = otherBounds.right;
					p4.y = otherBounds.top;
					if(Utility.doesLinesSegmentsIntersect(p1, p2, p3, p4))
						return true;

					p3.x = otherBounds.left;
					p3.y = otherBounds.bottom;
					p4.x = otherBounds.right;
					p4.y = otherBounds.bottom;
					if(Utility.doesLinesSegmentsIntersect(p1, p2, p3, p4))
						return true;
				}

			}

			// A rectangle corner inside a polygon catches the rectangle lying within the skeleton.
			// The loop below catches the reverse case.
			if(isCollisionWithPoint(otherBounds.left, otherBounds.bottom))
				return true;
			if(isCollisionWithPoint(otherBounds.left, otherBounds.top))
				return true;
			if(isCollisionWithPoint(otherBounds.right, otherBounds.bottom))
				return true;
			if(isCollisionWithPoint(otherBounds.right, otherBounds.top))
				return true;

			for(int s = 0; s< polygons.size; s++)
			{
				float polygone[] =polygons.get(s).items;
				int n = polygons.get(s).size;

				// For the usual even n, j<n-1 visits the same vertices as j<n.
				for(int j=0; j<n-1; j=j+2)
				{
					p1.x = polygone[j];
					p1.y = polygone[j+1];
					if(otherBounds.isCollisionWithPoint(p1.x ,p1.y))
						return true;
				}
			}
		}
        else if(other.collisionPoly !=null)
        {
            // Hands the test to the other shape's implementation, with this shape as its argument.
            return other.isCollisionWithOther(this);
        }
		else if(other.collisionSpineAABB !=null)
		{
			return other.isCollisionWithOther(this);
		}
        return false;
        
    }

	public String getCollidedBoundingBox(float x, float y)
	{
		if(bounds.aabbContainsPoint(x, y))
		{
			BoundingBoxAttachment curBBAttachment = bounds.containsPoint(x, y);
			if(curBBAttachment!=null)
				return curBBAttachment.getName();
		}
		// Returns an empty string, not null, when no attachment holds the point.
		return "";
	}

	public boolean isCollisionWithLine(float x1, float y1, float x2, float y2) {

		if(bounds.aabbIntersectsSegment(x1, y1, x2, y2))
		{
			if(bounds.intersectsSegment(x1, y1, x2, y2)!=null)
				return true;
		}
		return false;
	}
 	/**
 	 * The argument is compared with x coordinates: an edge counts only if its x-range strictly
 	 * straddles the argument, and the edge's y at that x is found by linear interpolation. For
 	 * edge (0,0)-(10,20) with argument 5, this gives 20/10*(5-0)+0=10. At most four results are
 	 * kept, and unused slots stay Float.MAX_VALUE.
 	 */
 	public float[] getPointsOfIntersectionY(float y)
	{
		int pos=0;
		float[] intersectionPoints=new float[]{Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE};

		Array<FloatArray> polygons = bounds.getPolygons();
		for(int s = 0; s< polygons.size; s++)
		{
			float polygone[] =polygons.get(s).items;
			int n = polygons.get(s).size;

			for(int j=0; j<n; j=j+2)
			{
				float x1 = polygone[j];
				float y1 = polygone[j+1];
				float x2 = polygone[(j+2)%n];
				float y2 = polygone[(j+3)%n];

				if(x1 < y && x2 > y || x1 > y && x2 < y)
				{
					if (pos< intersectionPoints.length)
						intersectionPoints[pos++] =(y2-y1)/(x2-x1) * (y-x1) + y1;
				}
			}
		}
		// Fires once all four slots are filled, even if exactly four crossings exist.
		if(pos==intersectionPoints.length)
			Debug.print("CANT FIND MORE THAN 4 INTERSECTION POINTS!!!!!", Debug.WARNING);
		// Null means no edge crossed. Otherwise the caller must skip the MAX_VALUE slots.
		if (pos==0)
			return null;
		else
			return intersectionPoints;
	}
	public ArrayList<Point> getPointsOfIntersectionWithLine(Point A, Point B)
	{
		Array<FloatArray> polygons = bounds.getPolygons();
		ArrayList<Point> list = new ArrayList<Point>();

		for(int s = 0; s< polygons.size; s++)
		{
			float polygone[] =polygons.get(s).items;
			int n = polygons.get(s).size;

			for(int j=0; j<n; j=j+2)
			{
				float x1 = polygone[j];
				float y1 = polygone[j+1];
				float x2 = polygone[(j+2)%n];
				float y2 = polygone[(j+3)%n];

				// A null result means this edge and segment AB don't meet. Every hit across all
				// polygons is collected into a new list.
				Point p = Utility.getlineIntersectionPoint(x1, y1, x2, y2, A.x, A.y, B.x, B.y);
				if(p!=null)
					list.addElement(p);
			}
		}
		return list;
	}
	/**
	 * Stops at the first edge that meets AB, in polygon order. It writes the crossing to IP and
	 * that edge's endpoints to P1 and P2. On false, the outputs are left untouched.
	 */
	public boolean getPointsOfIntersectionWithLine(Point A, Point B, Point P1, Point P2, Point IP)
	{
		Array<FloatArray> polygons = bounds.getPolygons();

		for(int s = 0; s< polygons.size; s++)
		{
			float polygone[] =polygons.get(s).items;
			int n = polygons.get(s).size;

			for(int j=0; j<n; j=j+2)
			{
				float x1 = polygone[j];
				float y1 = polygone[j+1];
				float x2 = polygone[(j+2)%n];
				float y2 = polygone[(j+3)%n];

				Point p = Utility.getlineIntersectionPoint(x1, y1, x2, y2, A.x, A.y, B.x, B.y);
				if(p!=null)
				{

					IP.set(p);
					P1.set(x1, y1);
					P2.set(x2, y2);

					return true;
				}
			}
		}
		return false;
	}
	/**
	 * The mirror of the Y variant: edges whose y-range strictly straddles the argument give x =
	 * (arg - y1) / slope + x1. For edge (0,0)-(10,20) with argument 10, the slope is 2, so x =
	 * 10/2 + 0 = 5.
	 */
	public float[] getPointsOfIntersectionX(float x)
	{
		int pos=0;
		float[] intersectionPoints=new float[]{Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE};

		Array<FloatArray> polygons = bounds.getPolygons();
		for(int s = 0; s< polygons.size; s++)
		{
			float polygone[] =polygons.get(s).items;
			int n = polygons.get(s).size;

			for(int j=0; j<n; j=j+2)
			{
				float x1 = polygone[j];
				float y1 = polygone[j+1];
				float x2 = polygone[(j+2)%n];
				float y2 = polygone[(j+3)%n];

				if(y1 < x && y2 > x || y1 > x && y2 < x)
				{
					if (pos< intersectionPoints.length)
						intersectionPoints[pos++] =(x-y1)/((y2-y1)/(x2-x1)) + x1;
				}
			}
		}
		if(pos==intersectionPoints.length)
			Debug.print("CANT FIND MORE THAN 4 INTERSECTION POINTS!!!!!", Debug.WARNING);
		if (pos==0)
			return null;
		else
			return intersectionPoints;
	}
	public float getWidth()
	{
		return bounds.getWidth();
	}
	public float getHeight()
	{
		return bounds.getHeight();
	}

	/**
	 * Top is the minimum Y and bottom the maximum Y, the same convention the AABB comparison above
	 * uses.
	 */
	public float getTop()
	{
		return bounds.getMinY();
	}

	public float getBottom()
	{
		return bounds.getMaxY();
	}
	public float getLeft()
	{
		return bounds.getMinX();
	}
	public float getRight()
	{
		return bounds.getMaxX();
	}

	public Skeleton getSkeleton()
	{
		return skeleton;
	}

	public SkeletonBounds getBounds()
	{
		return bounds;
	}

}
