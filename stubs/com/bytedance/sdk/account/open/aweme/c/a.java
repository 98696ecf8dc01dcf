// Outside SDK (the Douyin open SDK: sign-in and share to Douyin, served by no registry): its share messages, under the short
// (obfuscated) names the callers use; a_2 is the share request: h the state, k the media content.
package com.bytedance.sdk.account.open.aweme.c;

import com.bytedance.sdk.account.open.aweme.b.c;

public final class a {
    private a() {
    }

    public static class a_2 {
        public String h;
        public c k;
    }
}
