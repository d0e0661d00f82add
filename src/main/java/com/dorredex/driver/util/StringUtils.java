package com.dorredex.driver.util;

public class StringUtils {
    /**
     * True for null or a value whose text is empty.
     */
    public static boolean isEmpty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * False for null, "" and text of spaces only.
     */
    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
