package com.quatator.usedcar.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class PatternUtils {

    private static final Pattern PHONE_NUM = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE_NUM.matcher(phone).matches();
    }
}
