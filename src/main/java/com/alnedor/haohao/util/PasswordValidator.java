package com.alnedor.haohao.util;

import java.util.regex.Pattern;

/**
 * 密码格式：6—16位字母数字组合，只能是字母和数字，且两者都要有。
 */
public class PasswordValidator {

    private static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

    /**
     * "abc123" is valid; "123456" (digits only), "abcdef" (letters only), "abc12" (too short) and
     * "abc 123" (a space) are not. Null is not valid.
     */
    public static boolean isValid(String password) {
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    public static boolean isValidFormat(String password) {
        return isValid(password);
    }
}
