// Outside SDK (the Weibo open SDK: sign-in and share, served by no registry): its Utility.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
