/*
 * Pins the password rule: 6 to 16 characters, only ASCII letters and digits, with at least one of
 * each; isValidFormat is expected to accept the same text.
 */
package com.alnedor.haohao.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {

    @Test
    public void lettersAndDigitsOfSixToSixteenAreValid() {
        assertTrue(PasswordValidator.isValid("abc123"));
        assertTrue(PasswordValidator.isValid("Abcdef1234567890"));
        assertTrue(PasswordValidator.isValidFormat("1a2B3c"));
    }

    @Test
    public void lengthOutsideSixToSixteenIsRejected() {
        // Both boundaries are checked: 5 and 17 characters fail where 6 and 16 pass.
        assertFalse(PasswordValidator.isValid("abc12"));
        assertFalse(PasswordValidator.isValid("Abcdef12345678901"));
    }

    @Test
    public void onlyDigitsOrOnlyLettersIsRejected() {
        assertFalse(PasswordValidator.isValid("123456"));
        assertFalse(PasswordValidator.isValid("abcdef"));
    }

    @Test
    public void otherCharactersAreRejected() {
        assertFalse(PasswordValidator.isValid("abc 123"));
        assertFalse(PasswordValidator.isValid("abc_123"));
        assertFalse(PasswordValidator.isValid("密码abc123"));
    }
}
