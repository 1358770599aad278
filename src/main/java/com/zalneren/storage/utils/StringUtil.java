package com.zalneren.storage.utils;

import java.util.regex.Pattern;

/**
 * Phone number checks and masking.
 */
public class StringUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Hides the middle of a number, keeping the first 3 and last 4 characters:
     * "13812345678" becomes "138****5678". Values of 7 characters or fewer are returned unchanged,
     * null as "".
     */
    public static String transformMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() <= 7) {
            return mobile;
        }
        StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
        for (int i = 3; i < mobile.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(mobile.substring(mobile.length() - 4));
        return sb.toString();
    }
}
