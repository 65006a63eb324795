/*
 * Checks that PasswordEncryptor turns a password into a fixed 64-character hex string, the same
 * for the same input and different when one character differs.
 */
package com.alnedor.haohao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PasswordEncryptorTest {

    @Test
    public void passwordIsSentAsItsSha256Hex() {
        // The expected digest is lowercase, so the output must not be upper-cased.
        assertEquals("6ca13d52ca70c883e0f0bb101e425a89e8624de51db2d2392593af6a84118090",
                PasswordEncryptor.getInstance().encrypt("abc123"));
    }

    @Test
    public void sameTextAlwaysGivesTheSameHash() {
        assertEquals(PasswordEncryptor.getInstance().encrypt("Pass1234"),
                PasswordEncryptor.getInstance().encrypt("Pass1234"));
    }

    @Test
    public void differentTextGivesADifferentHash() {
        assertNotEquals(PasswordEncryptor.getInstance().encrypt("abc123"),
                PasswordEncryptor.getInstance().encrypt("abc124"));
    }
}
