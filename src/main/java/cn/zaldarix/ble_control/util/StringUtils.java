package cn.zaldarix.ble_control.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Null and "" are empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns null when str is not a decimal integer, so "12a" and null both give null.
     */
    public static Integer toInteger(String str) {
        if (isEmpty(str)) {
            return null;
        }
        try {
            return Integer.valueOf(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
