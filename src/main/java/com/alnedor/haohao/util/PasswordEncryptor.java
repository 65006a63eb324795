package com.alnedor.haohao.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：发送给服务器前把明文密码做 SHA-256 单向散列。
 * The same text always gives the same 64 lower-case hex digits, so the server can compare what it
 * receives with what it stored at registration.
 */
public class PasswordEncryptor {

    private static PasswordEncryptor instance;

    private PasswordEncryptor() {
    }

    public static synchronized PasswordEncryptor getInstance() {
        if (instance == null) {
            instance = new PasswordEncryptor();
        }
        return instance;
    }

    /**
     * The text is hashed as UTF-8 bytes, as it is, without trimming.
     */
    public String encrypt(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 SHA-256
            throw new IllegalStateException(e);
        }
    }
}
