// Outside SDK (common utility library, served by no registry): the callers' other name for WeakContainer.
package com.bytedance.common.utility.collection;

public class ListenerContainer<E> extends WeakContainer<E> {
}
