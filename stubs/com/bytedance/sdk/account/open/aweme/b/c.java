// Outside SDK (the Douyin open SDK: sign-in and share to Douyin, served by no registry): its media content of a share, under the short
// (obfuscated) name the callers use: a the media object.
package com.bytedance.sdk.account.open.aweme.b;

public class c {
    public d a;
}
