/*
 * Builds and draws a textured ribbon that trails behind an entity or a Spine bone. initialize,
 * reached through BulletTrailPool.createBitmapTrail, picks the texture and sizes the point buffers
 * from the metadata. After that, update refreshes a chain of centre points each frame, and paint
 * turns each pair of neighbouring points into one textured quad. Centre points and their left and
 * right side vertices live in three parallel arrays indexed together, and only the first
 * meshPointCount entries are read. A meshPointCount below 10 makes the chain chase the anchor by
 * interpolation, while 10 or more replays recorded anchor positions.
 */
package com.taltavik.newgameproject.bullets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.FrameAnimation;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

public class BitmapTrail {
    /**
     * Capacity of the side-vertex arrays; meshPoints is sized by its own literal of the same
     * value, and the loops index up to meshPointCount - 1, so meshPointCount has to stay within
     * 16.
     */
    private static final int maxPts = 16;
    /**
     * Index list that splits the four-corner quad in verts into two triangles, 0-1-3 and 3-1-2,
     * which share the 1-3 diagonal.
     */
    private static final short[] traingles = new short[]{0, 1, 3, 3, 1, 2};
    /**
     * One quad of four vertices with five floats each (x, y, packed colour, u, v); it is static,
     * so every trail refills it for each segment immediately before the draw call that reads it.
     */
    private static final float[] verts = new float[5 * 4];
    /**
     * Optional bone whose world position is the anchor; when null, the entity position is used
     * instead.
     */
    private Bone boneToAttach;
    private Bitmap currentTrail;			//if null, then use frame animation
    private FrameAnimation currentTrailAnim;
    private Entity entity;
    private boolean isPlayerBullet;
    private int currentPointIndex = 0;
    /**
     * Gates how often history mode records a point: a point is recorded only on frames where its
     * update() returns true, and initialize activates it.
     */
    private Timer pointRecordInterval = new Timer(0.01f);
    private int vertSpacing = 8;//how much far apart are vertices from center
    /**
     * Amount subtracted from the interpolation factor for each link in follow mode, so links
     * further from the head lag more.
     */
    public float lerpDecrementFactor = 0.01f;
    public float startingLerp = 0.2f;
    /**
     * Number of centre points in use: below 10 selects follow mode, 10 or more selects history
     * mode, and paint draws meshPointCount - 1 quads.
     */
    private int meshPointCount = 5;
    private int alpha = 255;
    //Computed
    private Point startPoint = new Point();
    /**
     * Centre line of the ribbon with the head at index 0; meshPointVert_0 and meshPointVert_1 hold
     * the left and right side vertices for the same index.
     */
    private Point[] meshPoints = new Point[16];
    private Point[] meshPointVert_0;
    private Point[] meshPointVert_1;
    /**
     * Recorded anchor positions in history mode, oldest first, capped at meshPointCount entries.
     */
    private ArrayList<Point> historyPoints;
    /**
     * Fixed set of Point objects reused in rotation for history entries, so recording allocates
     * nothing; initialize sizes it to meshPointCount.
     */
    private ArrayList<Point> pointObjectsBuffer;


    public BitmapTrail() {
        meshPointVert_0 = new Point[maxPts];
        meshPointVert_1 = new Point[maxPts];

        // Every slot is filled up front because update and initialize only write into existing
        // Points and never create them.
        for (int i = 0; i < this.meshPoints.length; i++) {//initialize to avoid null pointer
            this.meshPoints[i] = new Point(0, 0);
            this.meshPointVert_0[i] = new Point(0, 0);
            this.meshPointVert_1[i] = new Point(0, 0);
        }
        this.historyPoints = new ArrayList<Point>();
        this.pointObjectsBuffer = new ArrayList<Point>();
    }



    /**
     * Advances the animation frame and recomputes the head and chain points. initialize must run
     * first: it sets the entity used when no bone is attached, and it fills the point buffer whose
     * size is the modulus in history mode.
     */
    public void update() {
        if (currentTrailAnim != null)
            currentTrailAnim.updateFrame();
        // Follow mode: the head snaps to the anchor, and each later point moves a fraction of the
        // way toward its predecessor, keeping its last-frame value as the starting position.
        if (this.meshPointCount < 10) {
            //------------------------------------------------------------------------NORMAL MESH FOLLOW MODE
            if (this.boneToAttach != null) {
                this.startPoint.x = this.boneToAttach.getWorldX();
                this.startPoint.y = this.boneToAttach.getWorldY();
            } else {
                this.startPoint.x = this.entity.position.x;
                this.startPoint.y = this.entity.position.y;
            }

            this.meshPoints[0].x = this.startPoint.x;
            this.meshPoints[0].y = this.startPoint.y;
            // Side vertices are stored as plain horizontal offsets of plus and minus vertSpacing;
            // paint passes them with the segment angle to the Utility rotation helpers.
            this.meshPointVert_0[0].x = this.startPoint.x - this.vertSpacing;
            this.meshPointVert_0[0].y = this.startPoint.y;
            this.meshPointVert_1[0].x = this.startPoint.x + this.vertSpacing;
            this.meshPointVert_1[0].y = this.startPoint.y;
            float lerpValue = this.lerpDecrementFactor;
            float currentLerpVal = this.startingLerp;
            for (int n = 1; n < this.meshPointCount; n++) {

                // The factor is decremented before use, so link 1 already gets startingLerp -
                // lerpDecrementFactor; with 5 points and the defaults, links 1 to 4 use 0.19,
                // 0.18, 0.17 and 0.16.
                currentLerpVal -= lerpValue;
                // Interpolates from this point's previous position toward its predecessor's
                // already-updated position, so the motion ripples from head to tail within one
                // frame.
                this.meshPoints[n].x = Utility.lerp(this.meshPoints[n].x, this.meshPoints[n - 1].x, currentLerpVal);
                this.meshPoints[n].y = Utility.lerp(this.meshPoints[n].y, this.meshPoints[n - 1].y, currentLerpVal);

                this.meshPointVert_0[n].x = this.meshPoints[n].x - this.vertSpacing;
                this.meshPointVert_0[n].y = this.meshPoints[n].y;
                this.meshPointVert_1[n].x = this.meshPoints[n].x + this.vertSpacing;
                this.meshPointVert_1[n].y = this.meshPoints[n].y;
            }
        } else //------------------------------------------------------------------------EXTENSIVE MESH MODE
        {
            // History mode: the anchor is sampled into startPoint, but the drawn head is then
            // taken from the newest recorded point rather than the live anchor.
            if (this.boneToAttach != null) {
                this.startPoint.x = this.boneToAttach.getWorldX();
                this.startPoint.y = this.boneToAttach.getWorldY();
            } else {
                this.startPoint.x = this.entity.position.x;
                this.startPoint.y = this.entity.position.y;
            }

            if(this.pointRecordInterval.update()) {
                //record a new history point, reusing buffered point objects

                Point n2 = (this.pointObjectsBuffer.elementAt((this.currentPointIndex) % this.pointObjectsBuffer.size()));
                n2.x = this.startPoint.x;
                n2.y = this.startPoint.y;

                this.historyPoints.addElement(n2); //add new entry to end
                this.currentPointIndex++;

                // When the ring index has cycled from 0, the slot just overwritten is the object
                // history holds at index 0 once it is full; removing index 0 drops that front
                // copy, leaving the object only at the end.
                if (this.historyPoints.size() > this.meshPointCount) {
                    this.historyPoints.removeElementAt(0);
                }
                // Wraps the ring index back to the first buffer slot after the last one has been
                // used.
                if (this.currentPointIndex >= this.pointObjectsBuffer.size()) {
                    this.currentPointIndex = 0;
                }
            }
            // Skipped until the first recording, so the head keeps the position initialize gave
            // it.
            if(this.historyPoints.getLength()>0) {
                this.startPoint.x = this.historyPoints.elementAt(this.historyPoints.getLength() - 1).x;
                this.startPoint.y = this.historyPoints.elementAt(this.historyPoints.getLength() - 1).y;

                this.meshPoints[0].x = this.startPoint.x;
                this.meshPoints[0].y = this.startPoint.y;
                this.meshPointVert_0[0].x = this.meshPoints[0].x - this.vertSpacing;
                this.meshPointVert_0[0].y = this.meshPoints[0].y;
                this.meshPointVert_1[0].x = this.meshPoints[0].x + this.vertSpacing;
                this.meshPointVert_1[0].y = this.meshPoints[0].y;
            }

            // Links 1 onward are filled from the newest-but-one entry back to the oldest, so N
            // recorded points fill indices 0 to N-1; links beyond the recorded count keep their
            // earlier values.
            int n = 1;
            for (int i = this.historyPoints.getLength() - 2; i >= 0; i--) {
                this.meshPoints[n].x = this.historyPoints.elementAt(i).x;
                this.meshPoints[n].y = this.historyPoints.elementAt(i).y;

                this.meshPointVert_0[n].x = this.meshPoints[n].x - this.vertSpacing;
                this.meshPointVert_0[n].y = this.meshPoints[n].y;
                this.meshPointVert_1[n].x = this.meshPoints[n].x + this.vertSpacing;
                this.meshPointVert_1[n].y = this.meshPoints[n].y;
                n++;
            }
        }

    }

    /**
     * Draws the ribbon as meshPointCount - 1 quads, offset by the camera position. It reads only
     * what update last wrote, so update should run before it each frame.
     */
    public void paint(PolygonSpriteBatch g, Point pCamPos) {
        // Debug overlay: for each segment, draws in green a crossbar through the computed side
        // vertices and the centre-line segment.
        if (Debug.enabled) {
            for (int i = 0; i < (this.meshPointCount - 1); i++) {
                float angle = (float) (Utility.getAngleOfLineWithHorizontal(this.meshPoints[i], this.meshPoints[i + 1]) + 90.0f);
                float angle_0 = Utility.getRotatedPointX(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_0[i].x, this.meshPointVert_0[i].y, angle);
                float angle_V0 = Utility.getRotatedPointY(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_0[i].x, this.meshPointVert_0[i].y, angle);
                float angle_1 = Utility.getRotatedPointX(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_1[i].x, this.meshPointVert_1[i].y, angle);
                float angle_V1 = Utility.getRotatedPointY(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_1[i].x, this.meshPointVert_1[i].y, angle);
                //draw 0 0 to 0 1 in green
                Bitmap.drawLine(g, angle_0 - pCamPos.x, angle_V0 - pCamPos.y, angle_1 - pCamPos.x, angle_V1 - pCamPos.y, 5, 0, 255, 0, 255);

                //draw centre line in green
                Bitmap.drawLine(g, this.meshPoints[i].x - pCamPos.x, this.meshPoints[i].y - pCamPos.y, this.meshPoints[i + 1].x - pCamPos.x, this.meshPoints[i + 1].y - pCamPos.y, 5, 0, 255, 0, 255);
            }
        }
        // Every vertex gets the same packed white colour; tint and transparency come from the
        // colour and alpha passed to drawTexturedPolygon.
        float colToFloat = Color.WHITE.toFloatBits();
        float lastAngle = 0;
        for (int i = 0; i < (this.meshPointCount - 1); i++) {
            // Segment angle plus 90 is applied to both endpoints of this quad, so neighbouring
            // quads compute the shared point's side vertices with different angles.
            float angle = (float) (Utility.getAngleOfLineWithHorizontal(this.meshPoints[i], this.meshPoints[i + 1]) + 90.0f);
            int clockwise = lastAngle > 0 ? 1 : lastAngle == 0 ? 0 : -1;

            //quad corner 0: point i, left vertex
            //x, y, color, u, v per vertex
            BitmapTrail.verts[0] = Utility.getRotatedPointX(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_0[i].x, this.meshPointVert_0[i].y, angle) - this.startPoint.x;
            // Corner positions are made relative to startPoint, and the draw call adds startPoint
            // minus the camera back as the polygon offset.
            BitmapTrail.verts[1] = Utility.getRotatedPointY(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_0[i].x, this.meshPointVert_0[i].y, angle) - this.startPoint.y;
            BitmapTrail.verts[2] = colToFloat;
            // u runs along the trail in steps of 1/(meshPointCount - 1), so with 5 points segment
            // 2 spans u 0.5 to 0.75 and the texture stretches once over the whole ribbon; v is 0
            // on the left side and 1 on the right.
            BitmapTrail.verts[3] = (1.f / (float)(this.meshPointCount - 1))*i;
            BitmapTrail.verts[4] = 0;

            //quad corner 1: point i+1, left vertex
            BitmapTrail.verts[5] = Utility.getRotatedPointX(this.meshPoints[i + 1].x, this.meshPoints[i + 1].y, this.meshPointVert_0[i + 1].x, this.meshPointVert_0[i + 1].y, angle) - this.startPoint.x;
            BitmapTrail.verts[6] = Utility.getRotatedPointY(this.meshPoints[i + 1].x, this.meshPoints[i + 1].y, this.meshPointVert_0[i + 1].x, this.meshPointVert_0[i + 1].y, angle) - this.startPoint.y;
            BitmapTrail.verts[7] = colToFloat;
            BitmapTrail.verts[8] = (1.f / (float)(this.meshPointCount - 1))*(i+1);
            BitmapTrail.verts[9] = 0;

            //quad corner 2: point i+1, right vertex
            BitmapTrail.verts[10] = Utility.getRotatedPointX(this.meshPoints[i + 1].x, this.meshPoints[i + 1].y, this.meshPointVert_1[i + 1].x, this.meshPointVert_1[i + 1].y, angle) - this.startPoint.x;
            BitmapTrail.verts[11] = Utility.getRotatedPointY(this.meshPoints[i + 1].x, this.meshPoints[i + 1].y, this.meshPointVert_1[i + 1].x, this.meshPointVert_1[i + 1].y, angle) - this.startPoint.y;
            BitmapTrail.verts[12] = colToFloat;
            BitmapTrail.verts[13] = (float)(i+1)*(1.f / (float)(this.meshPointCount - 1));
            BitmapTrail.verts[14] = 1;

            //quad corner 3: point i, right vertex
            BitmapTrail.verts[15] = Utility.getRotatedPointX(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_1[i].x, this.meshPointVert_1[i].y, angle) - this.startPoint.x;
            BitmapTrail.verts[16] = Utility.getRotatedPointY(this.meshPoints[i].x, this.meshPoints[i].y, this.meshPointVert_1[i].x, this.meshPointVert_1[i].y, angle) - this.startPoint.y;
            BitmapTrail.verts[17] = colToFloat;
            BitmapTrail.verts[18] = (float)(i)*(1.f / (float)(this.meshPointCount - 1));
            BitmapTrail.verts[19] = 1;
            // A static bitmap is used when set; otherwise the animation's current-frame bitmap for
            // its current state is drawn, so initialize must have set one of the two.
            if (currentTrail != null)
                Bitmap.drawTexturedPolygon(g, verts, this.startPoint.x - pCamPos.x, this.startPoint.y - pCamPos.y,0,0, 1, 1, traingles, currentTrail, 255, 255, 255, alpha);
            else
                Bitmap.drawTexturedPolygon(g, BitmapTrail.verts, this.startPoint.x - pCamPos.x, this.startPoint.y - pCamPos.y,
                        0, 0, 1, 1, BitmapTrail.traingles, currentTrailAnim.spriteFrames[currentTrailAnim.currentState][currentTrailAnim.currentFrame].bitmap, 255, 255, 255, alpha);
            lastAngle = angle;

        }
    }

    /**
     * Prepares a pooled trail for a new owner from metaData; it must run before update and paint.
     */
    public void initialize(BulletTrailMetaData metaData, Entity pEntity) {
        // Starts the timer that history mode uses to space out recordings.
        this.pointRecordInterval.activate();
        this.boneToAttach = metaData.boneToAttach;
        this.entity = pEntity;

        try {
            // Animated trails are looked up by name first; otherwise a name like "trail3" has
            // "trail" removed and selects staticTrails[2].
            this.currentTrailAnim = BulletTrailPool.animatedTrails.get(metaData.animName);
            if(currentTrailAnim==null)
                this.currentTrail = BulletTrailPool.staticTrails[Integer.parseInt(metaData.animName.replace("trail","")) - 1];
            else
                currentTrail=null;
        } catch (Exception e) {//no such anim or file found
            // A name that isn't a number, or a number outside 1 to staticTrails.length, ends up
            // here and falls back to the first static trail.
            this.currentTrail = BulletTrailPool.staticTrails[0];
        }

        this.meshPointCount = metaData.meshPoints;
        // Collapses every point onto the entity position, so the first frames don't stretch the
        // ribbon back to where a previous use of this pooled object left it.
        for (int i = 0; i < this.meshPoints.length; i++) {
            this.meshPoints[i].x = pEntity.position.x;
            this.meshPoints[i].y = pEntity.position.y;
            this.meshPointVert_0[i].x = pEntity.position.x;
            this.meshPointVert_0[i].y = pEntity.position.y;
            this.meshPointVert_1[i].x = pEntity.position.x;
            this.meshPointVert_1[i].y = pEntity.position.y;
        }

        // With two points there is a single link, whose factor is 0.04 - 0.01 = 0.03 per frame
        // under the default decrement, a slower follow than the 0.19 of longer chains.
        if (metaData.meshPoints == 2) {
            this.startingLerp = 0.04f;
        } else {
            this.startingLerp = 0.2f;
        }
        this.alpha = metaData.alpha;
        this.vertSpacing = metaData.vertSpacing;
        // Drops history from any earlier use; the Point objects in the buffer are kept and rebuilt
        // only when the required count differs.
        this.historyPoints.removeAllElements();
        if (this.pointObjectsBuffer.size() != this.meshPointCount) {
            this.pointObjectsBuffer.removeAllElements();
            for (int i = 0; i < this.meshPointCount; i++) {
                this.pointObjectsBuffer.addElement(new Point(0, 0));
            }
        }
    }

    /**
     * Releases the point storage; update and paint dereference these arrays, so neither may be
     * called afterwards.
     */
    public void deallocate() {
        this.startPoint = null;
        this.meshPoints = null;
        this.meshPointVert_0 = null;
        this.meshPointVert_1 = null;
    }
}
