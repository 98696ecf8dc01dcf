// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its request to share a single-media message,
// under the short (obfuscated) names the callers use: a the transaction, b the message.
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.h;

public class g {
    public String a;
    public h b;
}
