// Outside SDK (common utility library, served by no registry): its SimpleMap, a plain hash map.
package com.bytedance.common.utility.collection;

import java.util.HashMap;

public class SimpleMap<K, V> extends HashMap<K, V> {
}
