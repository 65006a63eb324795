package com.alnedor.haohao.util;

import java.util.regex.Pattern;

/**
 * 大陆手机号：11位数字，以1开头，第二位是3—9。
 */
public class PhoneUtils {

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * No spaces, dashes or "+86" prefix are accepted. Null is not valid.
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE_PATTERN.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }
}
