// Outside SDK (the payment cashier SDK, served by no registry): the callers' other name for the pay host
// (core.CJPayHostManager).
package com.android.ttcjpaysdk.api;

public class CJPayHostManager extends com.android.ttcjpaysdk.core.CJPayHostManager {
    protected CJPayHostManager() {
    }
}
