package com.garsanex.timeselector.util;

/**
 * Text checks.
 */
public class TextUtil {

    /** True for null and for "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
