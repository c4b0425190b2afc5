/*
 * Runs a Spine skeleton through a chain of overlay animations, moving from one state to the next
 * in animationStateCompleteOfSkeleton. showCurrentWaveCount() unhides it and starts the wave-count
 * popup, which ends on a title loop. showWaveComplete() starts a countdown timer and plays the
 * title-out and wave-complete states. On reaching the next-wave state it records the time left and
 * pauses the score timer. update() then writes the falling seconds into three digit slots and
 * plays a sound each time the value changes. When the timer finishes, the next-wave-out state
 * leads back to the popup with the new wave number, and the score timer resumes.
 */
package com.taltavik.newgameproject.hud;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineSkeleton;

/**
 * Shows what wave we are on and the countdown overlay
 */
class HUDWaveInfo implements AnimationEventListener {
    private boolean hide;
    /**
     * Slots named "0", "1" and "2" in the skeleton hold the left, middle and right digits.
     */
    private Slot leftNumberSlot, middleNumberSlot, rightNumberSlot;
    /**
     * For each slot, maps a digit 0–9 to that slot's attachment of the same name.
     */
    private DictionaryKeyValue<Integer, Attachment> attachmentsLeftSlot, attachmentsMiddleSlot, attachmentsRightSlot;
    private Timer timer;
    /**
     * Last digit value shown during the countdown, used to play the tick sound only on change.
     */
    private int timeLeft_prevFrame;
    /**
     * Seconds left when the next-wave animation began. Digits update only once the time drops
     * below this.
     */
    private int timeWhenNextWaveAnimStarted;
    private Point position;
    boolean blockDeallocation = false;
    private SpineSkeleton waveCompleteAnim;

    public HUDWaveInfo() {
        BitmapCacher.loadWaveCompleteAnim();
        SoundManager.loadIncrementingSound();

        waveCompleteAnim = new SpineSkeleton(this, BitmapCacher.waveCompleteAnim);
        hide = true;
        position = new Point();

        leftNumberSlot = waveCompleteAnim.skeleton.findSlot("0");
        middleNumberSlot = waveCompleteAnim.skeleton.findSlot("1");
        rightNumberSlot = waveCompleteAnim.skeleton.findSlot("2");
        attachmentsLeftSlot = new DictionaryKeyValue<Integer, Attachment>();
        attachmentsMiddleSlot = new DictionaryKeyValue<Integer, Attachment>();
        attachmentsRightSlot = new DictionaryKeyValue<Integer, Attachment>();
        initAttachments(leftNumberSlot, attachmentsLeftSlot);
        initAttachments(middleNumberSlot, attachmentsMiddleSlot);
        initAttachments(rightNumberSlot, attachmentsRightSlot);
    }

    public void _deallocateClass() {
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        if (timer != null) {
            timer._deallocateClass();
        }
        timer = null;
        if (waveCompleteAnim != null) {
            waveCompleteAnim.dispose();


        }
        waveCompleteAnim = null;
        if (position != null) {
            position._deallocateClass();
        }
        position = null;
        leftNumberSlot = null;
        middleNumberSlot = null;
        rightNumberSlot = null;
        attachmentsLeftSlot = null;
        attachmentsMiddleSlot = null;
        attachmentsRightSlot = null;
        blockDeallocation = false;
    }

    public static void _deallocateStatic() {
    }

    private void initAttachments(Slot slot, DictionaryKeyValue<Integer, Attachment> attachments) {
        for (int i = 0; i < 10; i++) {
            // Looks up the attachment named by the digit string within this slot's index, so each
            // slot keeps its own glyphs.
            Attachment attachment = waveCompleteAnim.skeleton.getAttachment(slot.getData().getIndex(), "" + i);
            attachments.put(i, attachment);
        }
    }


    public void update() {
        if (timer != null) {
            // Once the timer completes, the out-animation starts and timer is cleared. That also
            // stops the countdown block below.
            boolean timerComplete = timer.update();
            if (timerComplete) {
                    waveCompleteAnim.setAnimation(Constants.HUD_WAVE_COUNT.NEXT_WAVE_OUT, 1);
                timer = null;
            }
        }
        if (timer != null && isNextWaveAnim()) {
            int timeLeft = getTimeLeft();
            if (timeLeft < timeWhenNextWaveAnimStarted) {//only count down once the next-wave animation has started

                if (timeLeft != timeLeft_prevFrame) {
                    SoundManager.play(367, false);
                }
                setNumberToAttachments(timeLeft);
                timeLeft_prevFrame = timeLeft;
            }
        }


        // The position is reset to the screen centre every frame before the skeleton is moved
        // there.
        setPositionToCenter();
        updateAnim();
    }

    private int getTimeLeft() {
        // The cast truncates, so 10 max and 3.4 elapsed gives 6.6, shown as 6.
        return (int) (timer.getMaxTime() - timer.getCurrentTimeInSeconds());
    }

    private void updateAnim() {
        waveCompleteAnim.skeleton.setX(position.x);
        waveCompleteAnim.skeleton.setY(position.y);
        waveCompleteAnim.updateFrame();
    }

    /**
     * Fills the digit slots from the left. 7 shows only the left slot. 42 shows 4 and 2. 356 shows
     * 3, 5 and 6. Values above 999 are clamped to 999.
     */
    private void setNumberToAttachments(int timeLeft) {
        if (timeLeft < 10) {
            Attachment attachmentLeft = attachmentsLeftSlot.get(timeLeft);
            leftNumberSlot.setAttachment(attachmentLeft);
            middleNumberSlot.setAttachment(null);
            rightNumberSlot.setAttachment(null);
        } else if (timeLeft < 100) {
            int decimal = timeLeft / 10;
            int remainder = timeLeft % 10;
            Attachment attachmentLeft = attachmentsLeftSlot.get(decimal);
            leftNumberSlot.setAttachment(attachmentLeft);
            Attachment attachmentMiddle = attachmentsMiddleSlot.get(remainder);
            middleNumberSlot.setAttachment(attachmentMiddle);
            rightNumberSlot.setAttachment(null);
        } else {
            if (timeLeft > 999) {
                timeLeft = 999;
            }
            int hundred = timeLeft / 100;
            int remainderAfterHundred = timeLeft % 100;
            int decimal = remainderAfterHundred / 10;
            int remainder = remainderAfterHundred % 10;
            Attachment attachmentLeft = attachmentsLeftSlot.get(hundred);
            leftNumberSlot.setAttachment(attachmentLeft);
            Attachment attachmentMiddle = attachmentsMiddleSlot.get(decimal);
            middleNumberSlot.setAttachment(attachmentMiddle);
            Attachment attachmentRight = attachmentsRightSlot.get(remainder);
            rightNumberSlot.setAttachment(attachmentRight);
        }
    }

    public void paint(PolygonSpriteBatch polygonSpriteBatch) {
        // Stays hidden until showCurrentWaveCount is first called.
        if (hide) {
            return;
        }

        SpineSkeleton.paint(polygonSpriteBatch, waveCompleteAnim.skeleton);
    }


    /**
     * Animation events are ignored. Only completions advance the chain.
     */
    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String eventName) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int currentAnimation) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int currentAnimation) {
        // The two states started with -1 (title loop and next-wave loop) have no branch here. They
        // are left only through showWaveComplete or the timer finishing in update().
        int newAnim;
        if (currentAnimation == Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_POPUP_IN) {
            newAnim = Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_POPUP_LOOP;
            waveCompleteAnim.setAnimation(newAnim, 1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_POPUP_LOOP) {
            newAnim = Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_POPUP_OUT;
            waveCompleteAnim.setAnimation(newAnim, 1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_POPUP_OUT) {
            newAnim = Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_TITLE_IN;
            waveCompleteAnim.setAnimation(newAnim, 1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_TITLE_IN) {
            newAnim = Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_TITLE_LOOP;
            waveCompleteAnim.setAnimation(newAnim, -1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_TITLE_OUT) {
            newAnim = Constants.HUD_WAVE_COUNT.WAVE_COMPLETE_IN;
            waveCompleteAnim.setAnimation(newAnim, 1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.WAVE_COMPLETE_IN) {
            newAnim = Constants.HUD_WAVE_COUNT.WAVE_COMPLETE_IDLE;
            waveCompleteAnim.setAnimation(newAnim, 1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.WAVE_COMPLETE_IDLE) {
            newAnim = Constants.HUD_WAVE_COUNT.WAVE_COMPLETE_OUT;
            waveCompleteAnim.setAnimation(newAnim, 1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.WAVE_COMPLETE_OUT) {
            newAnim = Constants.HUD_WAVE_COUNT.NEXT_WAVE_IN;
            waveCompleteAnim.setAnimation(newAnim, 1);
            // Records the seconds left at this moment, which gates the digit countdown in
            // update().
            timeWhenNextWaveAnimStarted = getTimeLeft();
            ScoreManager.pauseTimer();
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.NEXT_WAVE_IN) {
            newAnim = Constants.HUD_WAVE_COUNT.NEXT_WAVE_LOOP;
            waveCompleteAnim.setAnimation(newAnim, -1);
        } else if (currentAnimation == Constants.HUD_WAVE_COUNT.NEXT_WAVE_OUT) {
            newAnim = Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_POPUP_IN;
            waveCompleteAnim.setAnimation(newAnim, 1);
            // Replaces the countdown digits with the new wave number.
            setWaveCountAnimation();
            ScoreManager.resumeTimer();
        }

    }

    private void setWaveCountAnimation() {
        waveCompleteAnim.setAnimation(Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_POPUP_IN, 1);
        // Shows the wave about to be played: with 4 waves completed, the overlay shows 5.
        int currentLevel = PlayerProfile.getWavesCompleted() + 1;
        setNumberToAttachments(currentLevel);
    }

    private boolean isNextWaveAnim() {
        return (waveCompleteAnim.currentAnimation == Constants.HUD_WAVE_COUNT.NEXT_WAVE_IN || waveCompleteAnim.currentAnimation == Constants.HUD_WAVE_COUNT.NEXT_WAVE_LOOP || waveCompleteAnim.currentAnimation == Constants.HUD_WAVE_COUNT.NEXT_WAVE_OUT);
    }

    public void showCurrentWaveCount() {
        // Acts only the first time. hide is never set back to true, so later calls do nothing.
        if(hide){
            hide = false;

            setWaveCountAnimation();
        }

    }

    public void showWaveComplete(float countDown) {
        // Each call replaces any running timer and restarts the countdown.
        timer = new Timer(countDown);
        timer.activate();
        // 999 differs from any value the countdown can show, so the first displayed second plays
        // the tick sound.
        timeLeft_prevFrame = 999;

        // Leaves the title loop, which starts the completion chain.
        waveCompleteAnim.setAnimation(Constants.HUD_WAVE_COUNT.CURRENT_WAVE_COUNT_TITLE_OUT, 1);


    }

    private void setPositionToTopOfScreen() {
        position.x = GameManager.screenWidth * 0.5f;
        position.y = GameManager.screenHeight * 0.15f;
    }

    private void setPositionToCenter() {
        position.x = GameManager.screenWidth * 0.5f;
        position.y = GameManager.screenHeight * 0.5f;

    }

    public void deallocate() {
        waveCompleteAnim.dispose();
    }
}
