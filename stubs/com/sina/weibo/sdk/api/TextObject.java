// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its TextObject.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
