// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its request to share a multi message, under
// the short (obfuscated) names the callers use: a the transaction, b the message.
package com.sina.weibo.sdk.api.a;

public class i {
    public String a;
    public com.sina.weibo.sdk.api.i b;
}
