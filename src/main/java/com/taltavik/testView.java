/*
 * A test view that plays a skeleton animation at screen centre and bends a separate trail skeleton
 * along the pointer path. Each press or drag pushes the touch into a history of
 * TrailLength*TrailBoneAmount points, newest first. setTrailPosition then places the bone for
 * every TrailLength-th point relative to the root bone and rotates it along the path.
 * InitializeTrail must run before any pointer event, since it allocates the arrays those handlers
 * index. Callbacks other than update, paint and the press and drag handlers are empty.
 */
package com.taltavik;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.Bone;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.SpineSkeleton;

public class testView extends GameView implements AnimationEventListener
{
	Point[] points = new Point[36];

	public testView() {
		spineSkeleton = new SpineSkeleton(this, new SkeletonResources("Images/GameObjects/Trail/",1));
		spineSkeleton.skeleton.setPosition(GameManager.screenWidth/2, GameManager.screenHeight/2);

		spineSkeleton.setAnimation("trail1", true);
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
		}


		InitializeTrail();
	}


	/**
	 * Steps only the centre skeleton; the trail skeleton is advanced just four frames in
	 * InitializeTrail.
	 */
	public void update() {
		spineSkeleton.updateFrame();
		time++;
	}
	int time=0;
	SpineSkeleton spineSkeleton;
	public  void paint(PolygonSpriteBatch polygonSpriteBatch, float alpha)
	{
		SpineSkeleton.paint(polygonSpriteBatch, spineSkeleton.skeleton);
	}

	@Override
	public void paint3D(ModelBatch batch) {

	}

	public void paintGUI(PolygonSpriteBatch gSpriteBatch){

	}
	public void keyPressed(int keycode, int rawUnicodeChar) {

	}
	public void keyRepeated(int keycode, int rawUnicodeChar) {

	}
	public void keyReleased(int keycode, int rawUnicodeChar) {

	}


	public void pause() {

	}

	public void resume() {

	}


	public void pointerPressed(int id, int x, int y) {
		pushTrailPoint(0,x,y);
		setTrailPosition(0,x,y);
	}

	private void setTrailPosition( int trailNumber,float x,float y) {
		float angle;
		int b;

		// Bone 1 is turned to face from the newest point (x,y) toward the one before it, with the
		// angle converted to degrees and its sign flipped. The loop below replaces this rotation
		// when it reaches i=7.
		angle = MathUtils.atan2(trailPoints[trailNumber][1].y-y, trailPoints[trailNumber][1].x-x)*-MathUtils.radiansToDegrees;
		getTrailSelfBone(trailNumber,1).setRotation(angle);

		// every TrailLength-th point positions and rotates the next bone
		for (int i = 1; i <= trailPoints[trailNumber].length; i++)
		{
			// b is the bone driven by point i. With TrailLength 7 and 49 points, points 7, 14, …,
			// 49 drive bones 1 to 7, and the other points feed only the angle calculation.
			b=i/TrailLength;
			// Positions are taken relative to the root bone's world position, with y negated, and
			// applied as the bone's local position.
			float posX = ( trailPoints[trailNumber][i-1].x- getTrailSelfBone(trailNumber,0).getWorldX());
			float posY = -(trailPoints[trailNumber][i-1].y-getTrailSelfBone(trailNumber,0).getWorldY());
			if (i%TrailLength==0){
				getTrailSelfBone(trailNumber, b).setPosition(posX,posY);
			}

			if (i-2>=0){
				// The angle runs from the newer point i-2 to the older point i-1, so each bone is
				// rotated to point back along the trail.
				angle = MathUtils.atan2(trailPoints[trailNumber][i-1].y-trailPoints[trailNumber][i-2].y, trailPoints[trailNumber][i-1].x-trailPoints[trailNumber][i-2].x)*MathUtils.radiansToDegrees;
				if (i%TrailLength==0) {
					getTrailSelfBone(trailNumber, b).setRotation(-angle);
				}
			}
		}

	}

	private Bone getTrailSelfBone(int trailNumber,int b) {
		return trailSkeletonBones[trailNumber][b];
	}

	@Override
    public void pointerReleased(int x, int y, int id) {

	}


	public void deallocate() {

	}

	public void onBackKey() {

	}

	public void pointerDragged(int id, int x, int y) {
		pushTrailPoint(0,x,y);
		setTrailPosition(0,x,y);
	}



	private void pushTrailPoint(int trailNumber, float x, float y) {
		// On the first touch, the whole history is filled with copies of that point, so the trail
		// starts collapsed at one spot and no slot is read as null.
		if (trailPoints[trailNumber][0] == null){
			for (int i = 0; i < trailPoints[trailNumber].length; i++){
				trailPoints[trailNumber][i] = new Point(x, y);
			}
		}

		// Shifts every point one slot older and drops the oldest. System.arraycopy handles the
		// overlapping ranges as if copying through a temporary array, and the condition always
		// holds for the 49-point history.
		if (trailPoints[trailNumber].length - 2 + 1 >= 0) {
			System.arraycopy(trailPoints[trailNumber], 0, trailPoints[trailNumber], 1, trailPoints[trailNumber].length - 2 + 1);
		}
		trailPoints[trailNumber][0] = new Point(x, y);
	}


	private boolean trailActive;
	private String TrailAnimationName;
	private int TrailBoneAmount;
	private int TrailLength;
	private SpineSkeleton[] trailSkeleton;
	private Point[][] trailPoints;
	private Bone[][] trailSkeletonBones;
	public static final int SMOOTHNESS = 6;
	public static final int NO_OF_BONE = 6;

	/**
	 * Builds one trail of 7 bones with 7 points each, giving 49 history points and 8 bone slots,
	 * where slot 0 is the root. A failure in setAnimation is only printed, and the skeleton is
	 * still stepped four frames.
	 */
	private void InitializeTrail() {
		TrailAnimationName = "trail1";
		TrailBoneAmount = 7;
		TrailLength = 7;

		trailActive =true;
		if (trailActive){
			trailSkeleton = new SpineSkeleton[1];

			for (int i = 0; i< trailSkeleton.length; i++){
				trailSkeleton[i] = new SpineSkeleton(this, new SkeletonResources("Images/GameObjects/Trail/",1));


				try {
					trailSkeleton[i].setAnimation(TrailAnimationName, true);
				}catch (Exception e){
					e.printStackTrace();
				}
				trailSkeleton[i].updateFrame();
				trailSkeleton[i].updateFrame();
				trailSkeleton[i].updateFrame();
				trailSkeleton[i].updateFrame();
			}
			trailPoints = new Point[1][TrailLength*TrailBoneAmount];
			trailSkeletonBones = new Bone[1][TrailBoneAmount+1];
			setTrailSkeletonBone();

		}
	}

	private void setTrailSkeletonBone() {
		for (int i = 0; i < trailSkeletonBones.length; i++){
			for (int j = 0; j < trailSkeletonBones[i].length; j++){
				// The other slots are looked up by the names t1 to t7, so the skeleton data must
				// contain those bones; otherwise findBone leaves the slot null and
				// setTrailPosition fails on it.
				if (j==0)trailSkeletonBones[i][j] = trailSkeleton[i].skeleton.getRootBone();
				else trailSkeletonBones[i][j] = trailSkeleton[i].skeleton.findBone("t"+j);
			}
		}
	}

	public void userInputReceived(int requestID, String value) 
	{

	}
	public void userSelectionReceived(int requestID, int selectedIndex, String[] fieldValues) 
	{

	}
	public void handleSwipe(int swipeType, int swipeLength) 
	{

	}

	@Override
	public void animationEventOfSkeleton(int skeletonNo, float eventTime, String eventAction) {
		
	}

	@Override
	public void animationInterruptedOfSkeleton(int skeletonNo, int playingAnimationID) {

	}

	@Override
	public void animationStateCompleteOfSkeleton(int skeletonNo) {

	}



}
