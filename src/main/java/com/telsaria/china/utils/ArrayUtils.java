package com.telsaria.china.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections, maps and arrays.
 */
public class ArrayUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean isEmpty(T[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static <T> boolean isNotEmpty(T[] a) {
        return !isEmpty(a);
    }

    /**
     * Whether the array holds an element equal to value (null matches null).
     */
    public static <T> boolean isInArray(T[] array, T value) {
        if (array == null) return false;
        for (T element : array) {
            if (element == null ? value == null : element.equals(value)) return true;
        }
        return false;
    }
}
