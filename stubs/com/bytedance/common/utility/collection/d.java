// Outside SDK (common utility library, served by no registry): the short (obfuscated) name under
// which some callers reach WeakContainer; a(...) adds, b(...) removes.
package com.bytedance.common.utility.collection;

public class d<E> extends WeakContainer<E> {
    public void a(E e) {
        add(e);
    }

    public void b(E e) {
        remove(e);
    }
}
