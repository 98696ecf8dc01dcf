// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its WeiboException.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
