// Outside SDK (the Douyin open SDK: sign-in and share to Douyin, served by no registry): its handler of the intents the Douyin app
// sends back, under the short (obfuscated) names the callers use: a(response) a response,
// e() and f() an intent that carries nothing to handle.
package com.bytedance.sdk.account.common.a;

public interface a {
    void a(com.bytedance.sdk.account.common.c.a response);

    void e();

    void f();
}
