/*
 * Draws an enemy health bar in one of two modes, chosen by hashing the type string and matching it
 * against the Constants.SHOW_HP_BAR values. A small bar follows a skeleton bone in world space and
 * is drawn with rotation and scale by paint. A big bar is pinned to the screen edge, split into
 * coloured segments by MultiColourHealthBar, and drawn by paintGUI. setHPBarInScreen must run
 * after construction and before update or painting, because it picks the bone or builds the
 * segment helper that those methods read. update eases a displayed HP value toward the entity's
 * real HP each frame, and both paint methods draw from that eased value, so losses drain smoothly.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ColorRGBA;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class HealthBar {
    /**
     * Shared with the caller but torn down by _deallocateClass, so the bar acts as the owner of
     * its entity.
     */
    public Entity entity;
    public boolean fadeOut;
    public boolean bossBar;
    public int hpBarType;

    /**
     * Entity HP seen on the previous fade-out check; a difference means HP changed since then.
     */
    private float oldParentHP;
    /**
     * Runs once per HP change; when it fires, the fade target drops to zero.
     */
    private Timer changeDetectedTimer;
    /**
     * Captured once in setHPBarInScreen as the negated world rotation of the bone, so later bone
     * rotation does not turn the bar.
     */
    private float rotation;

    private int healthBarAlpha = 255;
    private int healthBarAlphaTarget;
    private Point position;

    private int hpGlowCurrentAlpha;
    private float maxHPGlowAlpha;
    private float hpFillBarMaxScale;
    private MultiColourHealthBar multiColourHealthBar;
    /**
     * HP value actually drawn; it trails entity.currentHP and is eased toward it in update.
     */
    private float lerpedEntityHP;

    private SpineSkeleton anim = null;
    private Bone rootBone;
    private boolean showVFX;
    private Bone hpBarBone;
    /**
     * Set for the duration of _deallocateClass so that a nested call back into it returns at once.
     */
    boolean blockDeallocation = false;

    public HealthBar(Entity entity, String type, Point pos) {
        this(entity, type, pos, null);
    }

    public HealthBar(Entity entity, String type, Point pos, Bone hpBarBone) {
        // Types are compared as hash codes, so the string must hash to one of the
        // Constants.SHOW_HP_BAR values or setHPBarInScreen leaves the bar unset.
        this.hpBarType = PlatformService.getHashCode(type);
        position = new Point(pos);
        this.entity = entity;
        this.hpBarBone = hpBarBone;
        this.healthBarAlpha = 255;
        changeDetectedTimer = new Timer(1f);
    }

    public void _deallocateClass()
    {
        // Guards against re-entrant deallocation
        if(blockDeallocation)
        {
            return;
        }

        blockDeallocation = true;


        // The entity is released before the other fields are cleared; the guard above stops a loop
        // if that release reaches this bar again.
        if(entity != null)
            entity._deallocateClass();
        entity = null;


        if(position != null)
            position._deallocateClass();
        position = null;

        if(anim != null)
            anim.dispose();
        anim = null;

        rootBone = null;
        hpBarBone = null;

        if(multiColourHealthBar != null)
            multiColourHealthBar._deallocateClass();
        multiColourHealthBar = null;
        // Cleared again so that a later call is not ignored.
        blockDeallocation = false;
    }

    public static void _deallocateStatic()
    {

    }

    public void setHPBarInScreen() {


        if (hpBarType == Constants.SHOW_HP_BAR.BIG_TYPE || hpBarType == Constants.SHOW_HP_BAR.BIG_TYPE_LEFT) {
            boolean isLeft = hpBarType == Constants.SHOW_HP_BAR.BIG_TYPE_LEFT;
            position.x = GameManager.screenWidth * (isLeft ? 0.04f : 0.96f);
            position.y = GameManager.screenHeight * 0.66f;
            // Full fill scale stretches the thin fill strip to the background's height, e.g.
            // background 400 and fill 4 give 100.
            hpFillBarMaxScale = (BitmapCacher.hpBarBg.getHeight() / BitmapCacher.hpBarFill.getHeight());
            hpGlowCurrentAlpha = 255;
            maxHPGlowAlpha = 255;

            lerpedEntityHP = entity.currentHP;
            // The segment helper exists only for the big types; paintGUI and the VFX path in
            // update read it without a null check.
            multiColourHealthBar = new MultiColourHealthBar(entity.maxHP);
        } else if (hpBarType == Constants.SHOW_HP_BAR.SMALL_TYPE) {
            hpFillBarMaxScale = 1;
            // Bone lookup falls back in order: the bone passed in, then a bone named "hpBarBone"
            // in the entity's skeleton, then the enemy's root bone.
            hpBarBone = (hpBarBone == null) ? entity.gameObject.animation.skeletonAnimation.skeleton.findBone("hpBarBone") : hpBarBone;
            hpBarBone = (hpBarBone == null) ? entity.gameObject.enemy.rootBone : hpBarBone;
            lerpedEntityHP = entity.currentHP;
            rotation = -hpBarBone.getWorldRotationX();

            oldParentHP = entity.currentHP;
            // A fading bar starts invisible and only shows once HP changes, through fadeOutHPBar.
            if (fadeOut) {
                healthBarAlpha = 0;
            }
        }
    }

    public void update() {

        if (hpBarType == Constants.SHOW_HP_BAR.SMALL_TYPE) {
            if (hpBarBone != null) {
                position.x = hpBarBone.getWorldX();
                position.y = hpBarBone.getWorldY();
            }

        }
        if (showVFX) {
            float percentage = multiColourHealthBar.getHPFraction(lerpedEntityHP);
            // Places the VFX at the top of the current fill, e.g. y 500, background 400, fill 4,
            // scale 100, fraction 0.5: 500 + 200 - 200 = 500.
            float yPos = this.position.y + BitmapCacher.hpBarBg.getHeight() / 2 - BitmapCacher.hpBarFill.getHeight() * (hpFillBarMaxScale * percentage);
            anim.skeleton.setY(yPos);
            anim.skeleton.setX(position.x);
            rootBone.setRotation(90);

            anim.updateFrame();
        }



        // The displayed HP catches up faster once the entity is dead, so the empty bar is reached
        // sooner and paint can stop drawing.
        float lerpRate = entity.currentHP <= 0 ? 0.1f : 0.05f;
        lerpedEntityHP = Utility.lerp(lerpedEntityHP, entity.currentHP, lerpRate * entity.deltaTime);
        // Glow brightness tracks the real HP share, e.g. 255 * 50 / 100 = 127.5; for small bars
        // maxHPGlowAlpha is never set in this class, so the target stays zero.
        float glowTarget = maxHPGlowAlpha * entity.currentHP / entity.maxHP;
        float nextGlow = Utility.lerp(hpGlowCurrentAlpha, glowTarget, entity.deltaTime * 0.01f);
        // When rising, the step is rounded up so that the int cast cannot swallow a sub-1 increase
        // each frame, and capped at the target so it cannot overshoot; when falling, the cast
        // truncates toward zero.
        hpGlowCurrentAlpha = (int) (nextGlow > hpGlowCurrentAlpha ? Math.min(Math.ceil(nextGlow), glowTarget) : nextGlow);
        if (fadeOut) {
            fadeOutHPBar();
        }

    }

    private void fadeOutHPBar() {
        // Any HP change snaps the bar to full opacity and restarts the timer, so hits keep it
        // visible.
        if (oldParentHP != entity.currentHP) {
            changeDetectedTimer.activate();
            healthBarAlpha = 255;
            healthBarAlphaTarget = 255;
        }
        healthBarAlpha = (int) Utility.lerp(healthBarAlpha, healthBarAlphaTarget, entity.deltaTime * 0.1f);

        // After the timer fires, the target is zero and the lerp above fades the alpha on later
        // frames until HP changes again.
        if (changeDetectedTimer.update(entity.deltaTime)) {
            healthBarAlphaTarget = 0;
        }
        // Stored after the comparison so the next call detects only changes made since this one.
        oldParentHP = entity.currentHP;

    }

    public void paint(PolygonSpriteBatch polyBatch, Point cPoint) {
        // Keeps drawing after death until the displayed HP has drained to about zero, so the drain
        // is seen before the bar disappears.
        if (hpBarBone == null || (lerpedEntityHP <= 0.1f && entity.currentHP <= 0.0f)) {
            return;
        }
        // Keeps the current source factor and sets the destination factor for normal alpha
        // blending.
        polyBatch.setBlendFunction(polyBatch.getBlendSrcFunc(), GL20.GL_ONE_MINUS_SRC_ALPHA);
        float xPos = position.x - cPoint.x;
        float yPos = position.y - cPoint.y;
        float rotation = this.rotation;
        float xScale = hpBarBone == null ? 1.0f : hpBarBone.getScaleX();
        float yScale = hpBarBone == null ? 1.0f : hpBarBone.getScaleY();

        float hpRatio = lerpedEntityHP / entity.maxHP;

        Bitmap bg = bossBar ? BitmapCacher.hpSmallBossBar : BitmapCacher.hpSmallBar;
        Bitmap.drawBitmap(polyBatch, bg, xPos - bg.getWidth() / 2, yPos - bg.getHeight() / 2, -1f, -1f, -1f, -1f,
                255, 255, 255, healthBarAlpha,
                bg.getWidth() / 2, bg.getHeight() / 2, rotation, xScale, yScale);
        Bitmap fill = bossBar ? BitmapCacher.hpSmallBossFill : BitmapCacher.hpSmallFill;
        // The fill's source width is cut to the HP ratio, e.g. a 100 px fill at 0.3 shows 30 px,
        // drawn between background and frame so the frame overlaps its edge.
        Bitmap.drawBitmap(polyBatch, fill, xPos - fill.getWidth() / 2, yPos - fill.getHeight() / 2, 0f, 0f,
                (fill.getWidth() * (hpRatio)), fill.getHeight(),
                255, 255, 255, healthBarAlpha,
                fill.getWidth() / 2, fill.getHeight() / 2, rotation, xScale, yScale);
        Bitmap frame = bossBar ? BitmapCacher.hpSmallBossFrame : BitmapCacher.hpSmallFrame;
        Bitmap.drawBitmap(polyBatch, frame, xPos - frame.getWidth() / 2, yPos - frame.getHeight() / 2, -1f, -1f, -1f, -1f,
                255, 255, 255, healthBarAlpha,
                frame.getWidth() / 2, frame.getHeight() / 2, rotation, xScale, yScale);

        if (bossBar) {
            // Skull sits to the left of the boss bar
            float bossSkullOffset = (BitmapCacher.hpSmallBossBar.getWidth() * xScale) * 0.5f + (BitmapCacher.hpSmallSkull.getWidth() * xScale) * 0.5f;
            Bitmap.drawBitmap(polyBatch, BitmapCacher.hpSmallSkull, xPos - bossSkullOffset - BitmapCacher.hpSmallSkull.getWidth() / 2, yPos - BitmapCacher.hpSmallSkull.getHeight() / 2, -1f, -1f, -1f, -1f,
                    255, 255, 255, healthBarAlpha, BitmapCacher.hpSmallSkull.getWidth() / 2, BitmapCacher.hpSmallSkull.getHeight() / 2, rotation, xScale, yScale);
        }

        if (Debug.showCollisionsAndPath) {
            Bitmap.drawPoint(polyBatch, position.x, position.y, cPoint, ColorRGBA.Green);
        }
    }

    public void paintGUI(PolygonSpriteBatch polyBatch) {
        float newYPos = -6;
        // Subtracting the negative newYPos moves the frame indicator 6 units down the y axis.
        float enemyFrameYPos = position.y - BitmapCacher.hpBarFrame.getHeight() / 2 - BitmapCacher.bossFrame.getHeight() / 2 - newYPos;

        drawHealthFrameIndicator(polyBatch, position.x, enemyFrameYPos);
        int fillHPYOffset = 0;
        // First pass draws the full-height fill in the colour for the segment behind; the second
        // pass draws the current segment, scaled by its fraction, over it from the same bottom
        // edge, so the lower segment shows through where the top one has drained.
        Bitmap.drawBitmap(polyBatch, BitmapCacher.hpBarFill, 1 + position.x - BitmapCacher.hpBarFill.getWidth() / 2, fillHPYOffset + position.y + BitmapCacher.hpBarBg.getHeight() / 2, 0f, 0f, 0f, 1f,
                -hpFillBarMaxScale,
                multiColourHealthBar.getBehindFrameR(lerpedEntityHP), multiColourHealthBar.getBehindFrameG(lerpedEntityHP), multiColourHealthBar.getBehindFrameB(lerpedEntityHP), multiColourHealthBar.getBehindFrameA(lerpedEntityHP));
        Bitmap.drawBitmap(polyBatch, BitmapCacher.hpBarFill, 1 + position.x - BitmapCacher.hpBarFill.getWidth() / 2, fillHPYOffset + position.y + BitmapCacher.hpBarBg.getHeight() / 2, 0f, 0f, 0f, 1f,
                -(hpFillBarMaxScale * multiColourHealthBar.getHPFraction(lerpedEntityHP)),
                multiColourHealthBar.getR(lerpedEntityHP), multiColourHealthBar.getG(lerpedEntityHP), multiColourHealthBar.getB(lerpedEntityHP), multiColourHealthBar.getA(lerpedEntityHP));

        Bitmap.drawBitmap(polyBatch, BitmapCacher.hpBarFrame, (position.x - BitmapCacher.hpBarFrame.getWidth() / 2), (position.y - BitmapCacher.hpBarFrame.getHeight() / 2));
        // Values below 1 are forced to zero before being used as the glow's alpha.
        hpGlowCurrentAlpha = hpGlowCurrentAlpha < 1 ? 0 : hpGlowCurrentAlpha;
        Bitmap.drawBitmap(polyBatch, BitmapCacher.bossFrame, (position.x - BitmapCacher.bossFrame.getWidth() / 2), (enemyFrameYPos - BitmapCacher.bossFrame.getHeight() / 2));
        Bitmap.drawBitmap(polyBatch, BitmapCacher.bossGlow, (3 + position.x - BitmapCacher.bossGlow.getWidth() / 2), (enemyFrameYPos - BitmapCacher.bossGlow.getHeight() / 2), hpGlowCurrentAlpha);
        Bitmap.drawBitmap(polyBatch, BitmapCacher.bossIcon, (position.x - BitmapCacher.bossIcon.getWidth() / 2), (enemyFrameYPos - BitmapCacher.bossIcon.getHeight() / 2));


        if (Debug.showCollisionsAndPath) {
            Bitmap.drawPoint(polyBatch, position.x, position.y, ColorRGBA.Blue);

        }

        if (showVFX) {
            // The skeleton paint may change the batch's blend functions, so the previous ones are
            // saved here and restored right after it.
            int destFactor = polyBatch.getBlendDstFunc();
            int srcFactor = polyBatch.getBlendSrcFunc();

            SpineSkeleton.paint(polyBatch, anim.skeleton, false);
            polyBatch.setBlendFunction(srcFactor, destFactor);

        }
    }

    private void drawHealthFrameIndicator(PolygonSpriteBatch polyBatch, float x, float y) {
        GameFont GoldBigFont = HUDManager.font;
        // Shows how many health segments remain, as "x" followed by the count.
        String message = "x" + multiColourHealthBar.getCurrentHealthFrame(lerpedEntityHP);
        float mX = 29 + x;
        float mY = 45 + y;
        Bitmap.drawBitmap(polyBatch, BitmapCacher.bossNumberFrame, mX - BitmapCacher.bossNumberFrame.getWidth() / 2, (mY - BitmapCacher.bossNumberFrame.getHeight() / 2));
        // Text is drawn at half scale, so half of the half-scaled width and height is subtracted
        // to centre it on the number frame.
        GoldBigFont.drawString(polyBatch, message, mX - GoldBigFont.stringWidth(message) * 0.5f / 2, mY - GoldBigFont.stringHeight() * 0.5f / 2, 0.5f, 0.5f);
    }

    /**
     * update and paintGUI use multiColourHealthBar while this is on. Turn it on only for a big bar
     * after setHPBarInScreen. It stays off while no VFX skeleton is loaded.
     */
    public void showRegenVFX() {
        showVFX = anim != null;
    }

    public void hideRegenVFX() {
        showVFX = false;
    }
}
