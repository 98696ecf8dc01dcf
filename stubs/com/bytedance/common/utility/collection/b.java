// Outside SDK (common utility library, served by no registry): the short (obfuscated) name under
// which some callers reach CollectionUtils; a(...) is isEmpty(...).
package com.bytedance.common.utility.collection;

import java.util.Collection;
import java.util.Map;

public final class b {
    private b() {
    }

    public static boolean a(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean a(Map<?, ?> map) {
        return CollectionUtils.isEmpty(map);
    }
}
