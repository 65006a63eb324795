/*
 * Checks NumberUtils' text helpers: cents given as a String become yuan ("150" → 150 / 100 →
 * "1.50"), doubles are cut to two decimals, and floats print without a needless ".0".
 */
package com.alnedor.haohao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void centsAreShownAsYuanWithTwoDecimals() {
        assertEquals("0.00", NumberUtils.formatCentsToYuan("0"));
        assertEquals("1.50", NumberUtils.formatCentsToYuan("150"));
        assertEquals("199.99", NumberUtils.formatCentsToYuan("19999"));
    }

    @Test
    public void twoDecimalPricesArePadded() {
        assertEquals("1.50", NumberUtils.formatDoubleTwoDecimals(1.5));
        assertEquals("1.23", NumberUtils.formatDoubleTwoDecimals(1.234));
    }

    @Test
    public void floatsLoseOnlyATrailingZero() {
        assertEquals("3", NumberUtils.floatToPlainString(3.0f));
        assertEquals("1.05", NumberUtils.floatToPlainString(1.05f));
    }
}
