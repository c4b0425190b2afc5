/*
 * Axis-aligned integer box collider tied to a GameObject. Each update recomputes the edges from
 * the object's position and either its animation size, a given size or explicit edges, then trims
 * the box by the shrink percentages. The hit tests against points, other colliders and lines read
 * these edges, so update must run after the object moves. Line queries walk the four edges as
 * segments through Utility.getlineIntersectionPoint, reusing scratch points and one result list
 * owned by the instance.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class CollisionAABB extends Collision {
    public int left;
    public int right;
    public int top;
    public int bottom;
    /**
     * Percent of the full width or height to remove, split evenly between both sides by shrink.
     */
    public int shrinkPercentX;
    public int shrinkPercentY;
    private float scaleX;
    private float scaleY;
    protected GameObject gameObject;
    boolean blockDeallocation = false;

    /**
     * Besides its own scratch data, this deallocates the attached GameObject. The shadowing guard
     * matters here: super._deallocateClass calls collisionAABB._deallocateClass, which is this
     * object, and the flag turns that nested call into a no-op.
     */
    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;
        if (gameObject != null)
            gameObject._deallocateClass();
        gameObject = null;
        if (temp1 != null)
            temp1._deallocateClass();
        temp1 = null;
        if (temp2 != null)
            temp2._deallocateClass();
        temp2 = null;
        if (tempIntersectionPts != null) {
            for (int i = 0; i < tempIntersectionPts.size(); i++) {
                if (tempIntersectionPts.elementAt(i) != null)
                    tempIntersectionPts.elementAt(i)._deallocateClass();
            }
            tempIntersectionPts.removeAllElements();
        }
        tempIntersectionPts = null;

        super._deallocateClass();
        blockDeallocation = false;
    }

    public CollisionAABB(GameObject gameObject) {
        this(gameObject, 0, 0);
    }

    public CollisionAABB(GameObject gameObject, int sx, int sy) {
        ID = lastId++;
        this.gameObject = gameObject;
        shrinkPercentX = sx;
        shrinkPercentY = sy;
        // Marks this collider as a box for the type checks that other colliders make in
        // isCollisionWithOther. The edges stay 0 until an update runs, which isZero reports as
        // true.
        this.collisionAABB = this;
        this.scaleX = 1;
        scaleY = 1;

        temp1 = new Point();
        temp2 = new Point();
        tempIntersectionPts = new ArrayList<Point>();
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPos) {

        if (Debug.showCollisionsAndPath == false)
            return;

        float AABB_Corners[] = new float[8];
        AABB_Corners[0] = left;
        AABB_Corners[1] = top;

        AABB_Corners[2] = right;
        AABB_Corners[3] = top;

        AABB_Corners[4] = right;
        AABB_Corners[5] = bottom;

        AABB_Corners[6] = left;
        AABB_Corners[7] = bottom;

        // Layer color components are scaled from 0–1 to 0–255, and the camera position is passed
        // negated as the drawing offset.
        Bitmap.drawPolygon(g, AABB_Corners, (int) CameraController.lineWidth, 4, (int) (layerColor.r * 255), (int) (layerColor.g * 255), (int) (layerColor.b * 255), (int) (layerColor.a * 255), -cameraPos.x, -cameraPos.y);
    }

    @Override
    public void update() {
        // The size is the animation's size times scale, truncated to int. The half-size uses
        // integer division, so width 101 at x 50 gives left 0 and right 100.
        int width = (int) (gameObject.animation.getWidth() * scaleX);
        int height = (int) (gameObject.animation.getHeight() * scaleY);

        left = (int) (gameObject.position.x - width / 2);
        right = (int) gameObject.position.x + width / 2;

        top = (int) gameObject.position.y - height / 2;
        bottom = (int) (gameObject.position.y + height / 2);

        shrink(shrinkPercentX, shrinkPercentY);
    }

    public void update(float width, float height) {
        int scaledWidth = (int) (width * scaleX);
        int scaledHeight = (int) (height * scaleY);

        left = (int) (gameObject.position.x - scaledWidth / 2);
        right = (int) gameObject.position.x + scaledWidth / 2;

        top = (int) gameObject.position.y - scaledHeight / 2;
        bottom = (int) (gameObject.position.y + scaledHeight / 2);

        shrink(shrinkPercentX, shrinkPercentY);

    }

    public void update(float left, float right, float top, float bottom) {
        this.left = (int) left;
        this.right = (int) right;
        this.top = (int) top;
        this.bottom = (int) bottom;
        shrink(shrinkPercentX, shrinkPercentY);
    }

    public void shrink(int sx, int sy) {
        int r = right;
        int l = left;
        int t = top;
        int b = bottom;
        // Each side moves in by size*percent/200, so the total removed is that percent of the
        // size: width 100 with sx 20 moves both sides in by 10, leaving 80. Calling shrink
        // directly on a box that is already shrunk trims it again.
        int x = (r - l) * sx / 200;
        left = l + x;
        right = r - x;

        x = (b - t) * sy / 200;
        top = t + x;
        bottom = b - x;

    }

    @Override
    public boolean isCollisionWithPoint(float x, float y) {
        // Strict comparisons: a point lying exactly on an edge is not inside.
        if (x > left && x < right && y > top && y < bottom) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCollisionWithOther(Collision collision) {
        if (collision.collisionAABB != null) {
            // Open-interval overlap, so boxes that only touch along an edge do not collide.
            if (left < collision.collisionAABB.right && right > collision.collisionAABB.left
                    && top < collision.collisionAABB.bottom && bottom > collision.collisionAABB.top) {
                return true;
            }
        } else if (collision.collisionSpine != null) {
            // For other shapes the test is delegated to that collider, passing this box; a
            // collider with none of the typed fields set yields false.
            return collision.isCollisionWithOther(this);
        } else if (collision.collisionPoly != null) {
            return collision.isCollisionWithOther(this);
        } else if (collision.collisionSpineAABB != null) {
            return collision.isCollisionWithOther(this);
        }

        return false;
    }

    @Override
    public float getWidth() {
        return right - left;
    }

    public void setWidth(float width) {
        int x = (int) (gameObject.position.x - (width / 2));
        // The target left edge is position.x - width/2. Its distance from the current left, times
        // 200 over the current width, becomes the shrink percent used by the next update: left 0,
        // width 100, x 50 and target 80 give 20.
        shrinkPercentX = (int) ((((float) x - left) * 200 / getWidth()));
    }

    @Override
    public float getHeight() {
        return bottom - top;
    }

    public void setHeight(float height) {

        int y = (int) (gameObject.position.y - (height / 2));
        shrinkPercentY = (int) ((((float) y - top) * 200 / getHeight()));
    }


    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float getBottom() {
        return bottom;
    }


    @Override
    public float getLeft() {
        return left;
    }


    @Override
    public float getRight() {
        return right;
    }

    @Override
    public float[] getPointsOfIntersectionY(float y) {
        // The argument is ignored; a vertical line crosses the box at its top and bottom edges.
        return new float[]{top, bottom};
    }

    @Override
    public float[] getPointsOfIntersectionX(float y) {
        return new float[]{left, right};
    }

    /**
     * Scratch state reused by every line query. The returned list is this same instance each time
     * and is cleared by the next call, so callers that keep results must copy them.
     */
    private Point temp1;
    private Point temp2;
    private ArrayList<Point> tempIntersectionPts;

    @Override
    public ArrayList<Point> getPointsOfIntersectionWithLine(Point pt1, Point pt2) {
        float AABB_Corners[] = new float[8];
        AABB_Corners[0] = left;
        AABB_Corners[1] = top;

        AABB_Corners[2] = right;
        AABB_Corners[3] = top;

        AABB_Corners[4] = right;
        AABB_Corners[5] = bottom;

        AABB_Corners[6] = left;
        AABB_Corners[7] = bottom;

        tempIntersectionPts.removeAllElements();

        for (int i = 0; i < AABB_Corners.length; i += 2) {
            temp1.x = AABB_Corners[i];
            temp1.y = AABB_Corners[i + 1];
            // The modulo wraps the last corner back to the first, closing the rectangle: at i 6
            // the edge runs from (left, bottom) to (left, top).
            temp2.x = AABB_Corners[(i + 2) % AABB_Corners.length];
            temp2.y = AABB_Corners[(i + 3) % AABB_Corners.length];
            Point intersection = Utility.getlineIntersectionPoint(temp1, temp2, pt1, pt2);

            if (intersection != null) {
                tempIntersectionPts.addElement(intersection);
            }
        }

        return tempIntersectionPts;
    }

    @Override
    public boolean getPointsOfIntersectionWithLine(Point lineBegin, Point lineEnd, Point ptOnLine1, Point ptOnLine2, Point intersectionPt) {
        float AABB_Corners[] = new float[8];
        AABB_Corners[0] = left;
        AABB_Corners[1] = top;

        AABB_Corners[2] = right;
        AABB_Corners[3] = top;

        AABB_Corners[4] = right;
        AABB_Corners[5] = bottom;

        AABB_Corners[6] = left;
        AABB_Corners[7] = bottom;

        for (int i = 0; i < AABB_Corners.length; i += 2) {
            temp1.x = AABB_Corners[i];
            temp1.y = AABB_Corners[i + 1];
            temp2.x = AABB_Corners[(i + 2) % AABB_Corners.length];
            temp2.y = AABB_Corners[(i + 3) % AABB_Corners.length];
            Point pt = Utility.getlineIntersectionPoint(temp1, temp2, lineBegin, lineEnd);
            if (pt != null) {
                intersectionPt.set(pt);
                ptOnLine1.set(temp1);
                ptOnLine2.set(temp2);
                return true;
            }
        }
        return false;
    }


    public void setScale(float scaleX) {
        this.scaleX = scaleX;
        this.scaleY = scaleX;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setColor(int r, int g, int b) {
        layerColor = new Color(r / 255f, g / 255f, b / 255f, 1);
    }


    public boolean isZero() {
        // True for an all-zero box, as the constructor leaves it before any update, or for exactly
        // the inverted ±99999 edges tested here.
        if ((this.getLeft() == 0 && this.getRight() == 0 && this.getTop() == 0 && this.getBottom() == 0)
                || (this.getLeft() == 99999 && this.getRight() == -99999 && this.getTop() == 99999 && this.getBottom() == -99999)) {
            return true;
        }

        return false;
    }

    public static void _deallocateStatic() {
    }

    // line tested against this box's edges
    @Override
    public boolean isCollisionWithLine(float lx1, float ly1, float lx2, float ly2) {
        // Quick rejection when both endpoints lie beyond the same edge.
        if ((lx1 <= left && lx2 <= left) || (ly1 <= top && ly2 <= top) || (lx1 >= right && lx2 >= right) || (ly1 >= bottom && ly2 >= bottom)) {
            return false;
        }
        // Each following test projects the line onto one edge line and checks that the crossing
        // lies strictly within that edge. A vertical segment at x 5 in a box spanning 0 to 10 gets
        // an infinite slope, so the left and right projections fail, and the top one yields p = 5,
        // which passes.
        float m = (ly1 - ly2) / (lx1 - lx2);
        float p;
        p = ly1 + ((left - lx1) * m);
        if (p > top && p < bottom)
            return true;
        p = ly1 + ((right - lx1) * m);
        if (p > top && p < bottom)
            return true;
        p = lx1 + ((top - ly1) / m);
        if (p > left && p < right)
            return true;
        p = lx1 + ((bottom - ly1) / m);
        if (p > left && p < right)
            return true;
        return false;
    }
}
