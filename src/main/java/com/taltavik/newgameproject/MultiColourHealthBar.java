/*
 * Splits a maximum HP into stacked 100-HP bar segments, each with its own colour, and answers
 * colour, fill-fraction and segment-count queries for a given current HP. The constructor builds
 * the segment array once. Every getter maps current HP to a segment index through the lost HP, so
 * index 0 drains first and the last index holds the final HP. Negative HP and indices past the
 * array give 0 rather than an exception.
 */
package com.taltavik.newgameproject;

public class MultiColourHealthBar {

    /**
     * HP held by one full segment; only the last segment may hold less.
     */
    public static final int ONE_FRAME_MAX_HP = 100;

    /**
     * RGB rows, assigned from the last segment backwards and wrapping around once there are more
     * segments than rows.
     */
    static int[][] healthBarColours =
            {
                    {255, 0, 0},
                    {7, 121, 234},
                    {69, 219, 79},
                    {255, 240, 10},
                    {1, 63, 135},
                    {51, 255, 204},
                    {255, 127, 0},
                    {102, 153, 255},
                    {0, 153, 0},
                    {255, 204, 0},
                    {113, 0, 211},
                    {255, 153, 255},
                    {255, 153, 102},
                    {51, 255, 102},
                    {255, 255, 51},
                    {255, 102, 255},
                    {51, 153, 255},
                    {255, 153, 51},
                    {153, 51, 255}


            };
    private HealthFrame[] frames;
    private float maxHp;

    public MultiColourHealthBar(float maxHp) {
        this.maxHp = maxHp;
        frames = prepareHealthFrameArray(maxHp);
    }

    public void _deallocateClass() {
        frames = null;
    }

    public static void _deallocateStatic() {

    }

    private HealthFrame[] prepareHealthFrameArray(float maxHp) {

        final int highestFullFrame = (int) (maxHp / ONE_FRAME_MAX_HP);
        final float leftHp = maxHp % ONE_FRAME_MAX_HP;

        // A remainder adds one short segment: maxHp 250 gives 2 full frames plus one of 50, so
        // length 3, while maxHp 200 gives exactly 2 and maxHp 0 gives none.
        final HealthFrame[] frames = new HealthFrame[leftHp > 0 ? highestFullFrame + 1 : highestFullFrame];

        for (int i = 0; i < frames.length; i++) {

            // Colours are assigned from the end, so the last segment always gets the first row;
            // for maxHp 250, frames 0, 1 and 2 get rows 2, 1 and 0.
            final int reverseIndex = frames.length - i - 1;

            final int r = healthBarColours[reverseIndex % healthBarColours.length][0];
            final int g = healthBarColours[reverseIndex % healthBarColours.length][1];
            final int b = healthBarColours[reverseIndex % healthBarColours.length][2];

            // Only the final segment can carry the remainder.
            final float maxHpForThisFrame = (i == frames.length - 1 && leftHp > 0) ? leftHp : ONE_FRAME_MAX_HP;
            frames[i] = new HealthFrame(r, g, b, maxHpForThisFrame);

        }

        return frames;
    }

    // --------------------------------------------------------------------------------------------
    // All getters

    public float getHPFraction(float CurrentHP) {
        if (CurrentHP < 0) {
            return 0;
        }
        float remainingHp = maxHp - CurrentHP;
        // HP lost so far picks the segment, and the remainder gives the position within it. With
        // maxHp 250 and current 140, 110 lost gives frame 1 and a fraction of 1 - 10/100 = 0.9; at
        // current 40, 210 lost gives frame 2 and 1 - 10/50 = 0.8.
        final int frameNo = (int) (remainingHp / ONE_FRAME_MAX_HP);
        // Reached when all HP is gone on a bar with no short segment; for example, maxHp 200 at
        // current 0 gives frame 2 of 2.
        if (frameNo >= frames.length) {
            return 0f;
        }

        float frameStartHp = (remainingHp % ONE_FRAME_MAX_HP);
        return 1.0f - frameStartHp / frames[frameNo].getMaxHP();
    }

    public int getA(float CurrentHP) {
        if (CurrentHP < 0) {
            return 0;
        }
        return 255;
    }

    public int getR(float CurrentHP) {
        if (CurrentHP < 0) {
            return 0;
        }
        int frameIndex = getHealthFrameIndex(CurrentHP);
        if (frameIndex >= frames.length) {
            return 0;
        }
        return frames[frameIndex].getR();

    }

    public int getG(float CurrentHP) {
        if (CurrentHP < 0) {
            return 0;
        }
        int frameIndex = getHealthFrameIndex(CurrentHP);
        if (frameIndex >= frames.length) {
            return 0;
        }
        return frames[frameIndex].getG();
    }

    public int getB(float CurrentHP) {
        if (CurrentHP < 0) {
            return 0;
        }
        int frameIndex = getHealthFrameIndex(CurrentHP);
        if (frameIndex >= frames.length) {
            return 0;
        }
        return frames[frameIndex].getB();
    }


    //skip if last frame or less
    public int getBehindFrameR(float currentHP) {
        if (currentHP < 0) {
            return 0;
        }
        int frameIndex = getHealthFrameIndex(currentHP);
        // The segment shown behind the current one is the next index; on the last segment nothing
        // is behind, so 0 is returned.
        if (frameIndex >= frames.length - 1) {
            return 0;
        }
        return frames[frameIndex + 1].getR();
    }

    public int getBehindFrameG(float currentHP) {
        if (currentHP < 0) {
            return 0;
        }
        int frameIndex = getHealthFrameIndex(currentHP);
        if (frameIndex >= frames.length - 1) {
            return 0;
        }
        return frames[frameIndex + 1].getG();
    }

    public int getBehindFrameB(float currentHP) {
        if (currentHP < 0) {
            return 0;
        }
        int frameIndex = getHealthFrameIndex(currentHP);
        if (frameIndex >= frames.length - 1) {
            return 0;
        }
        return frames[frameIndex + 1].getB();
    }

    public int getHealthFrameIndex(float currentHP) {
        // The cast truncates: with maxHp 250, current 250 and 151 both give 0 (up to 99 lost), and
        // 150 gives 1.
        return (int) ((maxHp - currentHP) / ONE_FRAME_MAX_HP);
    }

    public int getBehindFrameA(float currentHP) {
        if (currentHP < 0) {
            return 0;
        }
        int frameIndex = getHealthFrameIndex(currentHP);
        if (frameIndex >= frames.length - 1) {
            return 0;
        }
        return 255;
    }

    public String getCurrentHealthFrame(float currentHP) {
        if (currentHP <= 0)
            return "0";
        String result = "";
        int frameIndex = getHealthFrameIndex(currentHP);
        // Counts the segments remaining, including the current one; maxHp 250 at current 140 gives
        // 3 - 1 = "2".
        result = (frames.length - frameIndex) + "";
        return result;
    }

    /**
     * Colour and HP capacity of one segment, set once at construction.
     */
    class HealthFrame {
        private int r, g, b;
        private float maxHP;

        HealthFrame(int r, int g, int b, float maxHP) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.maxHP = maxHP;
        }

        public int getR() {
            return r;
        }

        public int getG() {
            return g;
        }

        public int getB() {
            return b;
        }

        public float getMaxHP() {
            return maxHP;
        }
    }

}
