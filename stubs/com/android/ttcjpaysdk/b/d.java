// Outside SDK (the payment cashier SDK, served by no registry): the pay host under the short (obfuscated)
// name that some callers use; a() is getInstance(), k() is release().
package com.android.ttcjpaysdk.b;

import com.android.ttcjpaysdk.core.CJPayHostManager;

public class d extends CJPayHostManager {
    private static final d INSTANCE = new d();

    protected d() {
    }

    public static d a() {
        return INSTANCE;
    }

    public void k() {
        release();
    }
}
