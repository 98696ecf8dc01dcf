// Outside SDK (performance monitoring library, served by no registry): its ArrayUtils.
package com.bytedance.framwork.core.utils;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The index of the first element that is an instance of type, or -1. */
    public static int indexOfFirst(Object[] array, Class<?> type) {
        if (array != null && type != null) {
            for (int i = 0; i < array.length; i++) {
                if (type.isInstance(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
}
