// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its single-media message, under the short
// (obfuscated) names the callers use: a the media.
package com.sina.weibo.sdk.api;

public class h {
    public BaseMediaObject a;
}
