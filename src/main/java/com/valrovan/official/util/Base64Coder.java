/*
 * Converts text to and from Base64 over its UTF-8 bytes. NO_WRAP adds no line breaks, e.g. "hi"
 * becomes "aGk=". Decoding bad input throws IllegalArgumentException.
 */
package com.valrovan.official.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 文本与 Base64 互转
 */
public class Base64Coder {

    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeString(String s) {
        return new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
