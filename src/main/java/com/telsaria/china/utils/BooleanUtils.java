package com.telsaria.china.utils;

/**
 * Checks on Boolean values that may be null.
 */
public class BooleanUtils {

    public static boolean isTrue(Boolean b) {
        return Boolean.TRUE.equals(b);
    }

    public static boolean isFalse(Boolean b) {
        return Boolean.FALSE.equals(b);
    }

    /**
     * False or null.
     */
    public static boolean isNotTrue(Boolean b) {
        return !isTrue(b);
    }

    /**
     * True or null.
     */
    public static boolean isNotFalse(Boolean b) {
        return !isFalse(b);
    }
}
