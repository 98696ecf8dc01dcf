// Outside SDK (the payment cashier SDK, served by no registry): its pay callback under the short
// (obfuscated) name that some callers use; a(result) is told the result.
package com.android.ttcjpaysdk.b;

public interface b {
    void a(c result);
}
