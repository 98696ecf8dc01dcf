/*
 * Builds the full address of the sender-update request from its path through UrlBuilder.
 */
package com.ss.android.pushmanager;

import com.ss.android.common.util.UrlBuilder;

/**
 * Addresses of the push requests.
 */
public class PushUrls {
    public static String getRegisterResultUrl() {
        return UrlBuilder.buildUrl("/cloudpush/update_sender/");
    }
}
