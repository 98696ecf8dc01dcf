// Outside SDK (performance monitoring library, served by no registry): its ListUtils.
package com.bytedance.framwork.core.utils;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
