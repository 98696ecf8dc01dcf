// Outside SDK (common utility library, served by no registry): small working replacement of its
// collection helpers, with the members that this program calls.
package com.bytedance.common.utility.collection;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
