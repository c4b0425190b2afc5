/*
 * Sets up a scene for trying out bitmap bullet trails and a laser-shaped collision polygon. The
 * constructor loads bullet assets and creates two anonymous entities: one held at (400, 400) whose
 * paint rebuilds the collision quad, and one bouncing vertically at screen centre. It attaches a
 * bullet skeleton to the second entity and builds one trail per entity, each tied to a bone of
 * that skeleton. update advances the entities and the second trail, and paint draws the entities
 * and then the collision outline. Key presses change the trails' starting lerp values, the first
 * trail's point count and the bouncing entity's speed.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.bullets.BitmapTrail;
import com.taltavik.newgameproject.bullets.BulletTrailMetaData;
import com.taltavik.newgameproject.bullets.BulletTrailPool;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

public class ViewTrailTest extends GameView {

    @Override
    public void update() {
        // The entities move before testTrail2 updates, so that trail works from dummyEntity2's
        // position after this frame's move.
        dummyEntity1.update();
        dummyEntity2.update();
        testTrail2.update();


    }

    ArrayList<Point> points = new ArrayList<>();

    ArrayList<Point> points2 = new ArrayList<>();

    Timer t2 = new Timer(.01f);
    Timer t = new Timer(1f);


    @Override
    public void paintGUI(PolygonSpriteBatch ex) {

    }

    @Override
    public void paint(PolygonSpriteBatch ex, float alpha) {
        // dummyEntity1.paint rewrites the collision vertices, so it must run before
        // collision.paint for the outline to show this frame's quad.
        dummyEntity1.paint(ex, Point.Zero);
        dummyEntity2.paint(ex, Point.Zero);
        collision.paint(ex, Point.Zero);
    }

    @Override
    public void paint3D(ModelBatch arg0) {

    }

    BitmapTrail testTrail;
    BitmapTrail testTrail2;
    Entity dummyEntity1;
    Entity dummyEntity2;
    com.taltavik.gamemanager.SkeletonAnimation nonVFXAnim;
    Bone bone;
    Bone bone2;

    int currentPoints = 7;

    public ViewTrailTest() {

        BitmapCacher.loadBullets(false);
        // new float[4][2] starts with four zeroed vertex pairs; dummyEntity1.paint overwrites all
        // four on every paint.
        collision = new CollisionPoly("laserCollider", new float[]{400, 400, 1f}, new float[4][2],
                0f, 400, 0, 400, null);

        dummyEntity2 = new Entity() {

            float dir = 1;

            @Override
            public void animationEvent(int trackIndex, float time, String eventData) {
            }

            @Override
            public void animationStateComplete(int trackIndex) {
            }

            @Override
            public void update() {
                this.position.x = GameManager.screenWidth/2;
                // Moves by velocity.y times dir and reverses once the entity is past either screen
                // edge. For example, with a height of 720, y = 718 and velocity 5, y reaches 723,
                // dir flips, and the next frame returns to 718. A velocity of 0 leaves the entity
                // still.
                this.position.y += velocity.y *dir;

                // bounce between the top and bottom of the screen
                if(this.position.y > GameManager.screenHeight ||
                        this.position.y < 0){
                    dir *= -1;
                }
            }

            @Override
            public void delayedUpdate() {

            }

            @Override
            public void paint(PolygonSpriteBatch ex, Point cam) {

            }

            @Override
            public void resetEntity() {

            }
        };

        dummyEntity1 = new Entity() {

            float dir = 1;
            float theata = 0;

            @Override
            public void animationEvent(int trackIndex, float time, String eventData) {
            }

            @Override
            public void animationStateComplete(int trackIndex) {
            }

            @Override
            public void update() {

                // Only the anonymous class's theata field grows here; paint works from its own
                // local angle.
                theata += 2;
                this.position.x = 400;
                this.position.y = 400;
            }

            @Override
            public void delayedUpdate() {

            }

            @Override
            public void paint(PolygonSpriteBatch ex, Point cam) {
                Bitmap.drawPoint(ex, this.position.x, this.position.y);
                // The laser's far end is the point 800 units right of the entity, rotated about
                // the entity by the angle passed, which here is 0.
                float nx = Utility.getRotatedPointX(this.position.x, this.position.y, this.position.x + 800, this.position.y, 0);
                float ny = Utility.getRotatedPointY(this.position.x, this.position.y, this.position.x + 800, this.position.y, 0);


                Bitmap.drawPoint(ex, nx, ny);

                // The angle comes from the slope between the far end and the entity, which sets
                // the direction used to offset the quad's sides.
                float theata = Utility.getInverseTan((position.y - ny) / (position.x - nx));

                // build a thin quad of the given thickness along the laser line
                float thickness = 8;
                // (-sinOffset, +cosOffset) is a normal to
                // the line, scaled to the thickness.
                float sinOffset = Utility.getSin(theata) * thickness;
                // With an angle of 0 and the far end 800 units right, sinOffset is 0 and cosOffset
                // is 8. The vertices become (0, 8), (0, -8), (800, -8) and (800, 8): an 800 by 16
                // rectangle.
                float cosOffset = Utility.getCos(theata) * thickness;

                float p2x = nx - position.x;
                float p2y = ny - position.y;


                // Always (0, 0): the vertices are kept relative to the entity, and the polygon's
                // position below supplies the world offset.
                float p1x = this.position.x - this.position.x;
                float p1y = this.position.y - this.position.y;

                ViewTrailTest.this.collision.collisionPoly.vertices[0].x = p1x - sinOffset;
                ViewTrailTest.this.collision.collisionPoly.vertices[0].y = p1y + cosOffset;

                ViewTrailTest.this.collision.collisionPoly.vertices[1].x = p1x + sinOffset;
                ViewTrailTest.this.collision.collisionPoly.vertices[1].y = p1y - cosOffset;

                ViewTrailTest.this.collision.collisionPoly.vertices[2].x = p2x + sinOffset;
                ViewTrailTest.this.collision.collisionPoly.vertices[2].y = p2y - cosOffset;


                ViewTrailTest.this.collision.collisionPoly.vertices[3].x = p2x - sinOffset;
                ViewTrailTest.this.collision.collisionPoly.vertices[3].y = p2y + cosOffset;

                // Putting the entity's position into the polygon places the origin-relative quad
                // at (400, 400) in the world.
                ViewTrailTest.this.collision.collisionPoly.position[0] = position.x;
                ViewTrailTest.this.collision.collisionPoly.position[1] = position.y;
            }

            @Override
            public void resetEntity() {

            }
        };

        BulletTrailPool.initStatics();

        nonVFXAnim = new com.taltavik.gamemanager.SkeletonAnimation(dummyEntity2,
                BitmapCacher.enemyBulletResource, true);

        nonVFXAnim.setState(PlatformService.getHashCode("playerBullet22"), false, -1);

        bone = nonVFXAnim.skeletonAnimation.skeleton.findBone("bullet1");
        bone2 = nonVFXAnim.skeletonAnimation.skeleton.findBone("bullet2");

        // Each trail follows its own entity with 16 points and is tied to its own bone of the
        // bullet skeleton.
        testTrail = BulletTrailPool.createBitmapTrail(new BulletTrailMetaData("fireTrail", dummyEntity1, 16, 0, bone), dummyEntity1);
        this.testTrail2 = BulletTrailPool.createBitmapTrail(new BulletTrailMetaData("fireTrail", dummyEntity2, 16, 0, bone2), dummyEntity2);

        t.activate();
        t2.activate();

    }

    public Collision collision;

    @Override
    public void keyPressed(int i, int i1) {
        if (i == 158) {
            // Steps by 0.1 and wraps to 0.1, not 0, once past 1; for example 0.95 becomes 1.05,
            // then 0.1. The same key also raises the bouncing entity's speed by 1.
            testTrail.startingLerp += 0.1;
            if (testTrail.startingLerp > 1f) {
                testTrail.startingLerp = 0.1f;
            }

            dummyEntity2.velocity.y += 1;
        }

        if (i == 170) {
            float val = testTrail.startingLerp;
            // currentPoints starts at 7, so the first press gives 8, which wraps to 2; later
            // presses cycle 3, 4, 5, 2. The rebuilt trail has no bone.
            currentPoints++;
            if (currentPoints > 5) {
                currentPoints = 2;
            }
            testTrail = BulletTrailPool.createBitmapTrail(new BulletTrailMetaData("fireTrail", dummyEntity1, currentPoints, 0, null), dummyEntity1);
            // The old starting lerp is saved before the trail is replaced and copied onto the new
            // one, so rebuilding does not reset it.
            testTrail.startingLerp = val;
            dummyEntity2.velocity.y -= 1;
        }

        if (i == 159) {
            testTrail2.startingLerp += 0.01;
            if (testTrail2.startingLerp > 1f) {
                // Wraps to 0 once past 1 in steps of 0.01.
                testTrail2.startingLerp = 0.0f;
            }
        }

        if (i == 160) {
            testTrail2.startingLerp -= 0.01;
            // Held at 0 rather than wrapping when it goes below zero.
            if (testTrail2.startingLerp < 0f) {
                testTrail2.startingLerp = 0.0f;
            }
        }
    }

    @Override
    public void keyReleased(int i, int i1) {

    }

    @Override
    public void keyRepeated(int i, int i1) {

    }

    @Override
    public void pointerPressed(int i, int i1, int i2) {

    }

    @Override
    public void pointerReleased(int i, int i1, int i2) {

    }

    @Override
    public void pointerDragged(int i, int i1, int i2) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void handleSwipe(int swipeDirection, int speed) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void userInputReceived(int viewID, String input) {

    }

    @Override
    public void userSelectionReceived(int viewID, int item, String[] tag) {

    }
}
