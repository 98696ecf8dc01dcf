// Outside SDK (the payment cashier SDK, served by no registry): the callers' other name for the pay host
// (core.CJPayHostManager), with the cashier configuration under the name cashdeskConfig.
package com.android.ttcjpaysdk.base;

import com.android.ttcjpaysdk.cjdata.CashdeskConfig;

public class PaySession extends com.android.ttcjpaysdk.core.CJPayHostManager {
    public static CashdeskConfig cashdeskConfig = checkoutData;

    protected PaySession() {
    }
}
