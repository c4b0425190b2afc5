/*
 * withSuffix prints values below 1000 as they are, scales larger ones by their group of three
 * digits ("1.5M" for 1500000), and prints infinity as "MAX".
 */
package com.taltavik.newgameproject;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {
    @Test
    public void largeValuesTakeTheSuffixOfTheirGroupOfThreeDigits() {
        assertEquals("999", NumberUtils.withSuffix(999f));
        assertEquals("1.5M", NumberUtils.withSuffix(1500000f));
        assertEquals("MAX", NumberUtils.withSuffix(Float.POSITIVE_INFINITY));
    }
}
