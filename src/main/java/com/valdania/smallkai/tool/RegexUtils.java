/*
 * Checks whether a string is exactly a mainland China mobile number.
 */
package com.valdania.smallkai.tool;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * The pattern is anchored at both ends; for example, "13812345678" matches ("1", "3", then
     * nine digits), while "12812345678" and "+8613812345678" do not.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland China mobile number: 11 digits, "1" then 3-9; false for null or empty.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
