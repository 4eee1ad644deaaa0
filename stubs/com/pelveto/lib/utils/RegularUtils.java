// Stand-in for the com.pelveto utils library: phone number checks.
package com.pelveto.lib.utils;

public class RegularUtils {

    /**
     * Mainland mobile number: 11 digits starting 13-19.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /**
     * Landline: optional area code (0 and 2-3 digits, optional '-'), then 7-8 digits.
     */
    public static boolean isTel(String text) {
        return text != null && text.matches("(0\\d{2,3}-?)?\\d{7,8}");
    }
}
