/*
 * Pins the mobile number rule of isMobileNumber and isValidPhone: exactly eleven bare digits
 * starting with 1, with no separators and no "+86" prefix.
 */
package com.alnedor.haohao.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void elevenDigitsStartingWithOneAreAMobileNumber() {
        assertTrue(PhoneUtils.isMobileNumber("13812345678"));
        assertTrue(PhoneUtils.isValidPhone("19912345678"));
    }

    @Test
    public void wrongLengthOrPrefixIsRejected() {
        assertFalse(PhoneUtils.isMobileNumber("1381234567"));
        assertFalse(PhoneUtils.isMobileNumber("138123456789"));
        assertFalse(PhoneUtils.isMobileNumber("23812345678"));
        // A second digit of 2 fails while 3 and 9 pass, so a leading 1 alone is not enough.
        assertFalse(PhoneUtils.isMobileNumber("12812345678"));
    }

    @Test
    public void separatorsAndCountryCodeAreRejected() {
        assertFalse(PhoneUtils.isValidPhone("138-1234-5678"));
        assertFalse(PhoneUtils.isValidPhone("+8613812345678"));
    }
}
