/*
 * Pins formatPrice: two decimals, half-up rounding, plain notation and a dot in any locale.
 */
package com.alnedor.haohao.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class PriceFormatTest {

    @Test
    public void priceAlwaysHasTwoDecimals() {
        assertEquals("1.50", NumberUtils.formatPrice(1.5));
        assertEquals("2.00", NumberUtils.formatPrice(2));
        assertEquals("0.50", NumberUtils.formatPrice(0.5));
        assertEquals("0.00", NumberUtils.formatPrice(0));
    }

    @Test
    public void extraDecimalsRoundHalfUp() {
        assertEquals("1.23", NumberUtils.formatPrice(1.234));
        // The double nearest 2.675 lies just below it, so "2.68" needs rounding on the decimal
        // value, not the binary one.
        assertEquals("2.68", NumberUtils.formatPrice(2.675));
    }

    @Test
    public void largePricesAreNotInScientificNotation() {
        // Double.toString would print 1.0E7 here.
        assertEquals("10000000.00", NumberUtils.formatPrice(1.0E7));
    }

    @Test
    public void decimalPointDoesNotFollowTheLocale() {
        Locale before = Locale.getDefault();
        // The German locale uses a comma as decimal separator; the finally block restores the old
        // default for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.50", NumberUtils.formatPrice(1.5));
            assertEquals("1.50", NumberUtils.formatDoubleTwoDecimals(1.5));
        } finally {
            Locale.setDefault(before);
        }
    }
}
