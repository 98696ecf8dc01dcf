// Outside SDK (common utility library, served by no registry): the short (obfuscated) name under
// which some callers reach ThreadPlus; a() is start().
package com.bytedance.common.utility.b;

import com.bytedance.common.utility.concurrent.ThreadPlus;

public class f extends ThreadPlus {
    public f() {
        super();
    }

    protected f(byte unused) {
        super(unused);
    }

    public void a() {
        start();
    }
}
