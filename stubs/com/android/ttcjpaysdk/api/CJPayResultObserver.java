// Outside SDK (the payment cashier SDK, served by no registry): its CJPayResultObserver, told the result of
// a pay flow.
package com.android.ttcjpaysdk.api;

public interface CJPayResultObserver {
    void onPayResult(CJPayResult result);
}
