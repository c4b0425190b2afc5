/*
 * Formats float amounts as short strings. Values under 1000 become whole numbers, and larger ones
 * are divided by a power of 1000 and given a letter suffix. Values at or above max_value, infinite
 * values and NaN become "MAX".
 */
package com.taltavik.newgameproject;

import java.text.DecimalFormat;

public class NumberUtils {
    private static final double DIGITS_INTERVAL = 1e3;
    private static final double DIGITS = Math.pow(10, 3);
    private static final double MATH_LOG_CONST = Math.log(DIGITS_INTERVAL);
    public static float max_value = 8.999999E34f;
    public final static DecimalFormat exponentOnly = new DecimalFormat("#");
    public final static DecimalFormat roundedFormat = new DecimalFormat("0.#");
    public final static DecimalFormat two_digits_after_decimal = new DecimalFormat("0.0#");
    public final static DecimalFormat three_digits_after_decimal = new DecimalFormat("0.00#");
    private static String[] suffixes = {"K", "M", "B", "T", "Q", "Z", "aa", "ab", "ac", "ad", "ae", "af", "ba", "bb", "bc", "bd", "be", "bf"};

    public static String withSuffix(float f) {
        return formatNumberWithSuffix(f, roundedFormat);
    }

    public static String withSuffix(float f, DecimalFormat decimalFormat) {
        return formatNumberWithSuffix(f, decimalFormat);
    }

    /**
     * The power of 1000 is the whole part of log(value)/log(1000). For 1500 that is 1.06, so
     * exponent 1 and 1500/1000 = 1.5, giving "1.5K" with the default format. For 2500000 it is
     * 2.13, giving 2.5 and "2.5M". Negative numbers are below 1000 and come back unscaled.
     */
    private static String formatNumberWithSuffix(float number, DecimalFormat decimalFormat) {
        if (number >= max_value || Float.isInfinite(number) || Float.isNaN(number)) {
            return "MAX";
        }

        double value = number;
        if (value < DIGITS) {
            return exponentOnly.format(value);
        }

        int exponent = (int) (Math.log(value) / MATH_LOG_CONST);
        if (exponent < 1) {
            exponent = 1;
        }

        value = value / Math.pow(DIGITS_INTERVAL, exponent);
        // Accepted input stays below max_value, so the exponent is at most 11 and the suffix at
        // most "ae"; the modulo therefore never wraps for it.
        return String.format("%s%s", decimalFormat.format(value), suffixes[(exponent - 1) % suffixes.length]);
    }
}
