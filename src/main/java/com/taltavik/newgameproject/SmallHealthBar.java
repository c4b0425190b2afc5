/*
 * Draws a small health bar that follows a parent entity, showing the parent's HP as a partly
 * filled bitmap layered between an empty bar and a frame, with a boss variant that also draws a
 * skull. Each update eases a displayed HP value toward the parent's current HP, can fade the bar
 * out once HP stops changing, and snaps the bar to a parent bone when one is set. Without a bone,
 * the bar follows the parent through the movement and rotation increments passed to
 * updateFromParent. Per-object settings come from the entity's map attributes, falling back to a
 * CSV config that is loaded once and shared statically by every instance.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;

public class SmallHealthBar extends GameObject {
    private boolean fadeOut;
    private Timer changeDetectedTimer;
    private int healthBarAlphaTarget;
    private float lerpedEntityHP;
    private float oldParentHP;
    private boolean inheritRotation;
    private boolean inheritRotationFromParentBone;
    private boolean ignoreParentBoneScale;
    private boolean bossBar;
    /**
     * Shared by all instances and built lazily by loadConstantsFromConfig; readConfigString reads
     * its defaults from here.
     */
    public static ConfigrationAttributes configrationAttributes;
    private int healthBarAlpha = 255;

    boolean blockDeallocation = false;

    public SmallHealthBar()
    {
        super(Constants.ObjectID.ID_SMALL_HEALTH);
        // Must run before readAttributes, because every attribute lookup falls back to the static
        // config.
        SmallHealthBar.loadConstantsFromConfig();
        BitmapCacher.loadHealthBar();
        readAttributes();
        // One-second window: fadeOutHPBar restarts it on every HP change and lowers the alpha
        // target when it runs out.
        changeDetectedTimer = new Timer(1.0f);
        healthBarAlpha = 255;
    }
    public SmallHealthBar(EntityMapInfo eme)
    {
        super(Constants.ObjectID.ID_SMALL_HEALTH, eme);
        SmallHealthBar.loadConstantsFromConfig();
        BitmapCacher.loadHealthBar();
        readAttributes();
        changeDetectedTimer = new Timer(1.0f);
        healthBarAlpha = 255;
    }

    public static void loadConstantsFromConfig() {
        // Only the first call reads the CSV; later instances reuse the same config.
        if (SmallHealthBar.configrationAttributes == null) {
            SmallHealthBar.configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/SmallHealthBar.csv");
        }
    }

    private void readAttributes()
    {
        // The keys are phrased negatively, so their values are inverted; a value other than "true"
        // (ignoring case) parses as false, which means rotation is inherited.
        inheritRotationFromParentBone = !Boolean.parseBoolean(readConfigString("dontRotateWithParentBone"));
        ignoreParentBoneScale = Boolean.parseBoolean(readConfigString("ignoreParentBoneScale"));
        inheritRotation = !Boolean.parseBoolean(readConfigString("dontRotateWithParent"));
        // hide is the inverse of "visible", so any value other than "true" hides the bar.
        hide = !Boolean.parseBoolean(readConfigString("visible"));
        bossBar = Boolean.parseBoolean(readConfigString("bossBar"));
        fadeOut = Boolean.parseBoolean(readConfigString("fadeOutBar"));

    }

    @Override
    public void updateFromParent(float incX, float incY, float incRotation, float px, float py){
        // With no movement or rotation there is nothing to pass on, so children are not updated
        // either.
        if(incRotation == 0 && incY == 0 && incX == 0) return;
        // Bone-attached bars take their transform from attachToParentBone in update instead.
        if(parentBone != null) return;
        saveOldParameters();
        position.x += incX;
        position.y += incY;
        if(inheritRotation)
        {
            // The translated position is rotated around the parent's position, and the difference
            // from the current position is added, so the bar swings around the parent as the
            // parent turns.
            float _rotX = Utility.getRotatedPointX(parent.position.x, parent.position.y, position.x, position.y,  px,  py);
            float _rotY = Utility.getRotatedPointY(parent.position.x, parent.position.y, position.x, position.y,  px,  py);
            float addedX = _rotX - position.x;
            float addedY = _rotY - position.y;
            rotation += incRotation;
            position.x += addedX;
            position.y += addedY;
        }
        // The bar is registered again in the map grid only when a map exists and gameObject is
        // set.
        if (PolygonMap.getInstance() != null)
        if (gameObject != null) {
            PolygonMap.getInstance().mapGrid.addGameObjectToCell(this);
        }
        updateChildren();
    }

    private float readConfigValue(String key) {
        // The entity's own attribute wins and the CSV value is the default; Float.parseFloat
        // throws if the chosen string is not a number.
        return Float.parseFloat(entityMapInfo.attributes.get(key, SmallHealthBar.configrationAttributes.config.get(key)));
    }

    private String readConfigString(String key) {
        return entityMapInfo.attributes.get(key, SmallHealthBar.configrationAttributes.config.get(key));
    }
    
    @Override
    public void initialize() {

    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
    }

    @Override
    public void update() {
        // The displayed HP is eased first, then the fade reacts to HP changes, then the bar is
        // placed on the bone.
        lerpHP();
        if(fadeOut) {
            fadeOutHPBar();
        }
        if(parentBone != null) attachToParentBone();
    }

    private void lerpHP() {
        // The displayed HP falls twice as fast once the parent is dead: the factor is 0.1 ×
        // deltaTime instead of 0.05 × deltaTime.
        float lerpSpeed = parent.currentHP <= 0 ? 0.1f : 0.05f;
        lerpedEntityHP = Utility.lerp(lerpedEntityHP, parent.currentHP, lerpSpeed * deltaTime);
    }

    private void attachToParentBone()
    {
        position.x = parentBone.getWorldX();
        position.y = parentBone.getWorldY();
        if(inheritRotationFromParentBone){
            rotation = parentBone.getRotation();
        }
        // The bone's scale is copied unless the config sets ignoreParentBoneScale.
        if(!ignoreParentBoneScale){
            setScale(parentBone.getScaleX(),parentBone.getScaleY());
        }
    }

    private void fadeOutHPBar()
    {
        // Any change in HP, up or down, makes the bar fully opaque again and restarts the timer.
        if(oldParentHP != parent.currentHP){
            changeDetectedTimer.activate();
            healthBarAlpha = 255;
            healthBarAlphaTarget = 255;
        }
        // The alpha eases by a fixed factor per call, not scaled by deltaTime, and the int cast
        // truncates the result.
        healthBarAlpha = (int) Utility.lerp(healthBarAlpha,healthBarAlphaTarget,0.1f);
        // When the timer expires the target drops to 0, so the bar fades until the next HP change.
        if(changeDetectedTimer.update(deltaTime)){
            healthBarAlphaTarget = 0;
        }
        // Stored so that the next call can detect a change.
        oldParentHP = parent.currentHP;
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public boolean shouldUpdateObject(Rect camera)
    {
        // Culling defers to the parent, so the bar updates and is drawn exactly when its owner is.
        return parent.shouldUpdateObject(camera);
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect camera)
    {
        return parent.areObjectBoundsInsideRect(camera);
    }

    @Override
    public void updateObjectBounds() {
        // A fixed 200 × 200 box around the position, independent of bitmap size and scale.
        left = position.x - 100;
        right = position.x + 100;
        top = position.y - 100;
        bottom = position.y + 100;
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    protected void onSwitchEvent(Switch_v2 lockedBy, String className, String attribute) {
        // A switch event named "visible" shows the bar when its attribute is "true" and hides it
        // otherwise.
        if (className.equalsIgnoreCase("visible")) {
            this.hide = !attribute.equalsIgnoreCase("true");
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polyBatch, Point cameraPos) {
        if(parent == null || parent.hide || hide) return;
        // Once the parent is dead and the displayed HP has drained to 0.1 or less, nothing is
        // drawn.
        if(lerpedEntityHP <= 0.1f && parent.currentHP <= 0) return;

        float drawX = position.x - cameraPos.x;
        float drawY = position.y - cameraPos.y;
        float aabbRot = rotation;
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        // Fraction of the fill to show; for example, a displayed HP of 30 with maxHP 120 gives
        // 0.25.
        float percent = lerpedEntityHP/parent.maxHP;

        // empty bar
        Bitmap bar = bossBar ? BitmapCacher.hpSmallBossBar : BitmapCacher.hpSmallBar;
        // The layers are drawn in the order bar, fill, frame, so the frame overlays the fill; each
        // is centred on the position and rotated and scaled about its own centre.
        Bitmap.drawBitmap(polyBatch, bar, drawX - (bar.getWidth()/2), drawY - (bar.getHeight()/2), -1,-1,-1,-1, 255,255,255,healthBarAlpha, bar.getWidth()/2, bar.getHeight()/2, aabbRot, scaleX, scaleY);

        // fill
        Bitmap fill = bossBar ? BitmapCacher.hpSmallBossFill : BitmapCacher.hpSmallFill;
        // The source width is cropped to width × percent from the left edge while the draw offset
        // still uses the full width, so the fill shrinks toward the left; at 0.25 an 80-pixel fill
        // draws 20 pixels.
        Bitmap.drawBitmap(polyBatch, fill, drawX - (fill.getWidth()/2), drawY - (fill.getHeight()/2), 0, 0,fill.getWidth()*percent, fill.getHeight(), 255,255,255,healthBarAlpha, fill.getWidth()/2, fill.getHeight()/2, aabbRot, scaleX, scaleY);

        // frame
        Bitmap frame = bossBar ? BitmapCacher.hpSmallBossFrame : BitmapCacher.hpSmallFrame;
        Bitmap.drawBitmap(polyBatch, frame, drawX - (frame.getWidth()/2), drawY - (frame.getHeight()/2), -1, -1,-1,-1, 255,255,255,healthBarAlpha, frame.getWidth()/2, frame.getHeight()/2, aabbRot, scaleX, scaleY);

        if(bossBar){
            // The skull sits left of the boss frame with the edges touching: half the scaled frame
            // width plus half the scaled skull width from the centre, offset along x only.
            float skullX = drawX - (BitmapCacher.hpSmallBossFrame.getWidth()*scaleX*0.5f) - (BitmapCacher.hpSmallSkull.getWidth()*scaleX*0.5f) ;
            Bitmap skull = BitmapCacher.hpSmallSkull;
            Bitmap.drawBitmap(polyBatch, skull, skullX - (skull.getWidth()/2), drawY - (skull.getHeight()/2), -1, -1,-1,-1, 255,255,255,healthBarAlpha, skull.getWidth()/2, skull.getHeight()/2, aabbRot, scaleX, scaleY);

        }
        if(Debug.enabled) Bitmap.drawPoint(polyBatch, position.x, position.y, cameraPos, ColorRGBA.Yellow);
    }

    @Override
    protected void paintDebug(PolygonSpriteBatch polyBatch, Point cameraPos)
    {
        super.paintDebug(polyBatch, cameraPos);
        Bitmap.drawPoint(polyBatch, position.x - cameraPos.x, position.y - cameraPos.y, ColorRGBA.Yellow);
    }

    @Override
    public void resetGameObject() {

    }

    @Override
    public void onExternalEvent(int eventType, Entity sender) 
    {

    }

    @Override
    public void deallocate() {

    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
    }

    @Override
    public void animationEvent(int trackID, float actionTime, String eventName) {

    }

    @Override
    public void animationStateComplete(int trackID) {

    }
}
