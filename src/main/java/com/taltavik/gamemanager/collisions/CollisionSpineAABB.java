/*
 * Combines the bounding-box attachments of a Spine skeleton into one collider made of child
 * colliders, one per box. The constructor scans the slots and builds each child either as an
 * axis-aligned box or as a polygon, depending on the attachment's name. update() refreshes every
 * child from the skeleton's current world transform and merges their edges into the union bounds.
 * Point, line and collision tests are forwarded to the children. isCollisionWithOther records
 * which children were hit, and most intersection-point queries read only that record, so they
 * depend on a collision test having run first.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.HashSet;
import com.taltavik.platform.Iterator;

public class CollisionSpineAABB extends Collision
{
    /**
     * Children in slot order; the index returned by getIndexOfCollider and accepted by
     * getCollider(int) refers to this order.
     */
    public ArrayList<Collision> collisionList;
    /**
     * Children that reported a hit in isCollisionWithOther; the intersection-point queries other
     * than the CheckAllColliders variant iterate only this set.
     */
    public HashSet<Collision> touchedColliders;
    /**
     * Union of the children's bounds in world units, truncated to int; top is the smallest y and
     * bottom the largest.
     */
    public int left, right, top, bottom;
    /**
     * Set while _deallocateClass runs so that a nested call back into it returns at once instead
     * of freeing things twice.
     */
    boolean blockDeallocation = false;
    SkeletonBounds bounds;
    Skeleton skeleton;
    GameObject gameObject;
    /**
     * Scratch set holding only the hits of the current isCollisionWithOther call; it is cleared at
     * the start of every call.
     */
    private HashSet<Collision> touchedColliders_temp;
    /**
     * Reused result list for the line queries; every call empties and refills this same object.
     */
    private ArrayList<Point> intersectionPoints;

    public CollisionSpineAABB(Skeleton skeleton, GameObject gameObject)
    {
        this(skeleton, gameObject, (String[])null);
    }

    /**
     * Names listed in boundingPolygonNames get a polygon collider and all other boxes get an axis-aligned one. A
     * null boundingPolygonNames means every collider is axis-aligned.
     */
    public CollisionSpineAABB(Skeleton skeleton, GameObject gameObject, String...boundingPolygonNames)
    {
        // Takes the next value of the shared counter as this collider's ID and advances the
        // counter.
        ID = lastId;
        lastId++;
        this.bounds = new SkeletonBounds();
        collisionSpineAABB = this;
        // Advances the object's animation before any attachment is read, so the children start
        // from the current frame.
        if (gameObject != null)
            gameObject.animation.updateFrame();
        this.skeleton = skeleton;
        bounds.update(skeleton, true);
        collisionList = new ArrayList<Collision>();
        this.gameObject = gameObject;
        touchedColliders = new HashSet<Collision>();
        touchedColliders_temp = new HashSet<Collision>();
        intersectionPoints = new ArrayList<Point>();
        Array<Slot> tempSlots = skeleton.getSlots();
        for(int i = 0; i < tempSlots.size; ++i) {
            String slotName = tempSlots.get(i).getData().getName();
            // The attachment is looked up under the slot's own name, so a bounding box stored in a
            // slot under a different name is not turned into a collider.
            Attachment attachment = skeleton.getAttachment(slotName, slotName);
            if(attachment != null && attachment instanceof BoundingBoxAttachment) {
                Collision collision;
                // The polygon choice is made on the attachment's name, while the child itself is
                // given the slot's name.
                if(needsTobeBoundingPolygon(attachment.getName(), boundingPolygonNames))
                    collision = createCollisionBoundingPoly(gameObject, tempSlots.get(i), (BoundingBoxAttachment) attachment, slotName);
                else
                    collision = new CollisionSpineBoundingBox(gameObject, tempSlots.get(i), (BoundingBoxAttachment) attachment, slotName);
                collisionList.addElement(collision);
            }
        }
        // Runs one update so the union bounds and the children's world positions are valid as soon
        // as construction ends.
        update();
    }

    /**
     * Exact, case-sensitive match against the list; a null list or a null attachment name always
     * gives false.
     */
    private boolean needsTobeBoundingPolygon(String attachmentName, String[] boundingPolygonNames) {
        if(boundingPolygonNames == null || attachmentName == null)
            return false;

        for(int i = 0; i < boundingPolygonNames.length; ++i)
            if(boundingPolygonNames[i].equals(attachmentName))
                return true;

        return false;
    }

    /**
     * Copies the attachment's stored x,y pairs into rows of [n][2] and records their bounds, e.g.
     * {0,0, 10,0, 10,5} gives three rows and bounds x 0..10, y 0..5. gameObject must be non-null
     * because its position is read. These are the setup values, which the child's update later
     * replaces with bone-relative world data.
     */
    public CollisionSpineBoundingPolygon createCollisionBoundingPoly(GameObject gameObject, Slot slot, BoundingBoxAttachment attachment, String name) {
        //          Create Bounding Polygon
        float[] position = new float[]{gameObject.position.x, gameObject.position.y, gameObject.position.z };
        float[] boundingPolygon = attachment.getVertices();
        float[][] vertices = new float[boundingPolygon.length/2][2];
        int length = boundingPolygon.length;
        // Starting at the extreme int values lets the first real coordinate replace each of them.
        float xMin = Integer.MAX_VALUE;
        float xMax = Integer.MIN_VALUE;
        float yMin = Integer.MAX_VALUE;
        float yMax = Integer.MIN_VALUE;
        for (int i = 0; i < length; i += 2) {
            float x = boundingPolygon[i];
            float y = boundingPolygon[i + 1];
            xMin = Math.min(xMin, x);
            yMin = Math.min(yMin, y);
            xMax = Math.max(xMax, x);
            yMax = Math.max(yMax, y);
            vertices[i / 2][0] = x;
            vertices[i / 2][1] = y;
        }
        // The int casts truncate toward zero, e.g. 10.7 becomes 10 and -3.2 becomes -3.
        return new CollisionSpineBoundingPolygon(gameObject, slot, attachment, name, position, vertices, (int) xMin, (int)xMax, (int)yMin, (int)yMax);
    }

    /**
     * Frees the children, the pooled points and also the owning gameObject before dropping the
     * references.
     */
    @Override
    public void _deallocateClass()
    {
        if (blockDeallocation)
            return;

        blockDeallocation = true;

        if (collisionList != null)
        {
            for (int i = 0; i < collisionList.size(); i++)
            {
                if (collisionList.elementAt(i) != null)
                    collisionList.elementAt(i)._deallocateClass();
            }
            collisionList.removeAllElements();
        }
        collisionList = null;
        touchedColliders = null;
        bounds = null;
        skeleton = null;
        if (gameObject != null)
            gameObject._deallocateClass();
        gameObject = null;
        touchedColliders_temp = null;
        if (intersectionPoints != null)
        {
            for (int i = 0; i < intersectionPoints.size(); i++)
            {
                if (intersectionPoints.elementAt(i) != null)
                    intersectionPoints.elementAt(i)._deallocateClass();
            }
            intersectionPoints.removeAllElements();
        }
        intersectionPoints = null;
        // Cleared on the way out so the object can be deallocated again later if needed.
        blockDeallocation = false;
    }

    public static void _deallocateStatic()
    {
    }

    /**
     * Linear search that returns the first child with the given name, or -1 if there is none.
     */
    public int getIndexOfCollider(String name)
    {
        for (int i = 0; i < collisionList.size(); i++)
        {
            if (collisionList.elementAt(i).name.equals(name)) return i;
        }
        return -1;
    }

    public Collision getCollider(int index)
    {
        return collisionList.elementAt(index);
    }

    public Collision getCollider(String name)
    {
        int index = getIndexOfCollider(name);
        // Returns null when the name is unknown, instead of passing -1 on to the list.
        return index < 0 ? null : collisionList.elementAt(index);
    }

    /**
     * This method updates the collision objects in the collisionList from the skeleton data. It also updates the top, left, right, bottom values.
     */
    @Override
    public void update()
    {
        // Inverted sentinels are used so that the first child's edges replace them. A hidden child
        // also reports inverted sentinels, so it does not widen the union. For example, children
        // with left 10 and 30 give left 10.
        left = Integer.MAX_VALUE;
        right = Integer.MIN_VALUE;
        top = Integer.MAX_VALUE;
        bottom = Integer.MIN_VALUE;
        for (int i = 0; i < collisionList.size(); i++)
        {
            Collision collision = collisionList.elementAt(i);
            // Each child must refresh from the skeleton before its edges are read, otherwise the
            // union would use the previous frame.
            collision.update();
            left = Math.min(left, (int)collision.getLeft());
            right = Math.max(right, (int)collision.getRight());
            top = Math.min(top, (int)collision.getTop());
            bottom = Math.max(bottom, (int)collision.getBottom());
        }
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPos)
    {
        // Children are only drawn while the debug collision display is on.
        if (Debug.showCollisionsAndPath)
        {
            for (int i = 0; i < collisionList.size(); i++)
                collisionList.elementAt(i).paint(g, cameraPos);
        }
    }

    @Override
    public boolean isCollisionWithPoint(float x, float y)
    {
        for (int i = 0; i < collisionList.size(); i++)
        {
            if (collisionList.elementAt(i).isCollisionWithPoint(x, y)) return true;
        }
        return false;
    }

    @Override
    public boolean isCollisionWithOther(Collision otherCollision)
    {
        // Every child is tested, without stopping at the first hit, so all touching children get
        // recorded in touchedColliders.
        boolean collision = false;
        touchedColliders_temp.clearSet();
        for (int i = 0; i < collisionList.size(); i++)
        {
            Collision thisColl = collisionList.elementAt(i);
            if (thisColl.isCollisionWithOther(otherCollision))
            {
                touchedColliders_temp.addElement(thisColl);
                touchedColliders.addElement(thisColl);
                collision = true;
            }
        }
        if (touchedColliders_temp.size() > 0) collision = true;
        return collision;
    }

    @Override
    public boolean isCollisionWithLine(float x1, float y1, float x2, float y2)
    {
        for (int i = 0; i < collisionList.size(); i++)
        {
            if (collisionList.elementAt(i).isCollisionWithLine(x1, y1, x2, y2)) return true;
        }
        return false;
    }

    @Override
    public float getWidth()
    {
        // Width and height are taken from the union bounds as of the last update().
        return (right - left);
    }

    @Override
    public float getHeight()
    {
        return (bottom - top);
    }

    @Override
    public void setCollisionLayer(String layerName)
    {
        for (int i = 0; i < collisionList.size(); i++)
        {
            collisionList.elementAt(i).setCollisionLayer(layerName);
        }
        // Children get the layer first, and then this collider records it through the base class.
        super.setCollisionLayer(layerName);
    }

    @Override
    public float getTop()
    {
        return top;
    }

    @Override
    public float getBottom()
    {
        return bottom;
    }

    @Override
    public float getRight()
    {
        return right;
    }

    @Override
    public float getLeft()
    {
        return left;
    }

    @Override
    public float[] getPointsOfIntersectionY(float posY)
    {
        // Eight slots holding MAX_VALUE stand for "empty". Results from each touched child fill
        // the free slots in turn, so at most eight points are kept and any extra ones are dropped.
        // Callers must treat MAX_VALUE as "no point".
        float[] intersectionPoints = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        Iterator<Collision> touched = touchedColliders.getIterator();
        while (touched.moveNext())
        {
            float[] points = touched.currentElement().getPointsOfIntersectionY(posY);
            append(intersectionPoints, points, Float.MAX_VALUE);
        }
        return intersectionPoints;
    }

    /**
     * Copies entries of array2, in order, into the slots of array1 that still hold invalidValue.
     * index only advances after a copy, so copying stops at the first invalidValue in array2 or
     * when array1 has no free slot left. Example: array1 {5, M, M} with array2 {7, 8} gives {5, 7,
     * 8}.
     */
    private void append(float[] array1, float[] array2, float invalidValue)
    {
        int index = 0;
        for (int i = 0; i < array1.length; i++)
        {
            if (index >= array2.length) break;
            if ((array1[i] == invalidValue) && (array2[index] != invalidValue))
            {
                array1[i] = array2[index];
                index++;
            }
        }
    }

    /**
     * Adds every element of array2 to the end of array1; the Point objects themselves are shared,
     * not copied.
     */
    private void append(ArrayList array1, ArrayList array2)
    {
        for (int i = 0; i < array2.size(); i++)
        {
            array1.addElement(array2.elementAt(i));
        }
    }

    @Override
    public float[] getPointsOfIntersectionX(float posX)
    {
        float[] intersectionPoints = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        Iterator<Collision> touched = touchedColliders.getIterator();
        while (touched.moveNext())
        {
            float[] points = touched.currentElement().getPointsOfIntersectionX(posX);
            append(intersectionPoints, points, Float.MAX_VALUE);
        }
        return intersectionPoints;
    }

    @Override
    public ArrayList<Point> getPointsOfIntersectionWithLine(Point a, Point b)
    {
        // Clearing the reused list means a result kept by a caller changes on the next call.
        intersectionPoints.removeAllElements();
        Iterator<Collision> touched = touchedColliders.getIterator();
        while (touched.moveNext())
        {
            ArrayList<Point> points = touched.currentElement().getPointsOfIntersectionWithLine(a, b);
            append(intersectionPoints, points);
        }
        return intersectionPoints;
    }

    @Override
    public ArrayList<Point> getPointsOfIntersectionWithLine_CheckAllColliders(Point a, Point b)
    {
        // Unlike the method above, this one asks every child, whether or not it was touched.
        intersectionPoints.removeAllElements();
        for (int i = 0; i < collisionList.size(); i++)
        {
            ArrayList<Point> points = collisionList.elementAt(i).getPointsOfIntersectionWithLine_CheckAllColliders(a, b);
            append(intersectionPoints, points);
        }
        return intersectionPoints;
    }

    @Override
    public boolean getPointsOfIntersectionWithLine(Point point0, Point point1, Point intersectionPoint0, Point intersectionPoint1, Point intersectedColliderPosition)
    {
        // The first touched child that reports an intersection fills the output points, and the
        // search stops there.
        Iterator<Collision> touched = touchedColliders.getIterator();
        while (touched.moveNext())
        {
            if (touched.currentElement().getPointsOfIntersectionWithLine(point0, point1, intersectionPoint0, intersectionPoint1, intersectedColliderPosition))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only drops references; unlike _deallocateClass it frees no children, does not touch
     * gameObject and keeps intersectionPoints.
     */
    @Override
    public void deallocate()
    {

        collisionList = null;
        touchedColliders = null;
        bounds = null;
        skeleton = null;
        gameObject = null;
        touchedColliders_temp = null;
    }

    /**
     * Axis-aligned child that tracks one slot's bounding-box attachment in world space.
     */
    public class CollisionSpineBoundingBox extends com.taltavik.gamemanager.collisions.CollisionAABB {
        private Slot slot;
        private BoundingBoxAttachment boundingBox;
        private float[] vertices;

        public CollisionSpineBoundingBox(GameObject gameObject, Slot slot, BoundingBoxAttachment attachment, String name) {
            super(gameObject);
            this.slot = slot;
            this.name = name;
            boundingBox = attachment;
            // Buffer sized to the attachment's x,y array, which computeWorldVertices fills on
            // every update.
            vertices = new float[attachment.getVertices().length];
        }

        @Override
        public void update() {
            // With no visible attachment the box reports inverted bounds, like the polygon child
            // does, and so drops out of the parent's union.
            if(slot.getAttachment() == null) {
                left = Integer.MAX_VALUE;
                right = Integer.MIN_VALUE;
                top = Integer.MAX_VALUE;
                bottom = Integer.MIN_VALUE;
                return;
            }
            // Converts the attachment's vertices to world coordinates through the slot's bone.
            boundingBox.computeWorldVertices(slot, vertices);
            int length = vertices.length;
            float xMin = Integer.MAX_VALUE;
            float xMax = Integer.MIN_VALUE;
            float yMin = Integer.MAX_VALUE;
            float yMax = Integer.MIN_VALUE;
            for (int i = 0; i < length; i += 2) {
                float x = vertices[i];
                float y = vertices[i + 1];
                xMin = Math.min(xMin, x);
                yMin = Math.min(yMin, y);
                xMax = Math.max(xMax, x);
                yMax = Math.max(yMax, y);
            }
            // Truncated to int in the same way as the parent's union bounds.
            left = (int) xMin;
            right = (int)xMax;
            top = (int)yMin;
            bottom = (int)yMax;
        }
    }

    /**
     * Polygon child whose position follows the slot's bone and whose vertices are stored relative
     * to that bone.
     */
    public class CollisionSpineBoundingPolygon extends CollisionPoly {

        private Slot slot;
        private Bone bone;
        private BoundingBoxAttachment boundingBox;
        private float[] vertices_temp;


        public CollisionSpineBoundingPolygon( GameObject gameObject, Slot slot, BoundingBoxAttachment attachment, String name, float[] position, float[][] vertices, float xMin, float xMax, float yMin, float yMax) {
            super(name, position, vertices, xMin, xMax, yMin, yMax, null);
            this.slot = slot;
            bone = slot.getBone();
            boundingBox = attachment;
            // Scratch buffer for the world-space x,y pairs computed in each update.
            vertices_temp = new float[attachment.getVertices().length];
        }

        @Override
        public void paint(PolygonSpriteBatch g, Point cameraPos) {
            if (Debug.showCollisionsAndPath)
            {
                // Draws the bone-relative vertices, offset by the bone position minus the camera
                // position, in the layer's colour scaled to 0..255.
                Bitmap.drawPolygon(g, this.vertices, 2,this.vertices.length , (int)(this.layerColor.r*255), (int)(this.layerColor.g*255), (int)(this.layerColor.b*255), (int)(this.layerColor.a*255), -cameraPos.x + this.position[0], -cameraPos.y + this.position[1], true);
            }
        }

        @Override
        public void update() {
            Attachment attachment = slot.getAttachment();
            if (attachment == null)
            {
                // A hidden slot collapses the polygon to the origin and reports inverted sentinel
                // bounds, so the parent's min/max ignores it.
                left = Integer.MAX_VALUE;
                right = Integer.MIN_VALUE;
                top = Integer.MAX_VALUE;
                bottom = Integer.MIN_VALUE;
                for (int i = 0; i < vertices.length; ++i)
                    vertices[i].set(0, 0);
                return;
            }
            // The polygon's origin is moved to the bone's world position every frame.
            position[0] = slot.getBone().getWorldX();
            position[1] = slot.getBone().getWorldY();
            boundingBox.computeWorldVertices(slot, vertices_temp);
            int length = vertices_temp.length;
            float xMin = Integer.MAX_VALUE;
            float xMax = Integer.MIN_VALUE;
            float yMin = Integer.MAX_VALUE;
            float yMax = Integer.MIN_VALUE;
            for (int i = 0; i < length; i += 2) {
                float x = vertices_temp[i];
                float y = vertices_temp[i + 1];
                xMin = Math.min(xMin, x);
                yMin = Math.min(yMin, y);
                xMax = Math.max(xMax, x);
                yMax = Math.max(yMax, y);
                // Each vertex is stored relative to the bone, e.g. a bone at (100, 50) and a world
                // vertex at (110, 45) give (10, -5).
                vertices[i / 2].x = x - slot.getBone().getWorldX();
                vertices[i / 2].y = y - slot.getBone().getWorldY();
            }
            left = (int) xMin;
            right = (int)xMax;
            top = (int)yMin;
            bottom = (int)yMax;
        }
    }

}
