/*
 * Small string checks; isBlank treats null, empty and whitespace-only text alike.
 */
package com.valrovan.official.util;

public class StringUtils {

    /**
     * null、空串或只含空白字符
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
