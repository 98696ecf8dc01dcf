// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its multi message (text and image), under
// the short (obfuscated) names the callers use: a the text, b the image.
package com.sina.weibo.sdk.api;

public class i {
    public TextObject a;
    public ImageObject b;
}
