/*
 * Null-tolerant equals and hashCode helpers. combineHash folds a field in as result*37 plus its
 * hash, with null counting as 0.
 */
package com.ss.android.http.legacy.util;

public final class ObjectUtils {
    public static int combineHash(int result, Object obj) {
        return (result * 37) + (obj != null ? obj.hashCode() : 0);
    }

    public static boolean equal(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }
}
